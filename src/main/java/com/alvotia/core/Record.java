/*
 * Immutable record of attributes, name, type, an enabled flag, a code and a value, built only
 * through the nested Builder. The private constructor copies the builder's fields through its
 * static accessors, so later builder changes do not alter a built Record, though the attribute map
 * is stored by reference and stays shared with the builder. toBuilder hands every field back for a
 * changed copy. equals and hashCode both cover all six fields, so equal records hash alike.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.Map;

public class Record implements Marker4 {
    private final Map<String, Serializable> attributes;
    private final String type;
    private final boolean enabled;
    private final String name;
    private final String code;
    private final String value;

    public Map<String, Serializable> getAttributes() {
        return attributes;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = this == o;
        // Comparing runtime classes means an instance of a subclass never equals a plain Record,
        // even when every field matches.
        if (!ret && o != null && getClass() == o.getClass()) {
            final Record other = (Record)o;
            // The enabled flag is checked first; then each field is compared in turn, with two
            // nulls counted as equal.
            if (this.enabled == other.enabled) {
                ret = this.attributes != null
                        ? this.attributes.equals(other.attributes)
                        : other.attributes == null;
                if (ret) {
                    ret = this.name != null
                            ? this.name.equals(other.name)
                            : other.name == null;
                    if (ret) {
                        ret = this.type != null
                                ? this.type.equals(other.type)
                                : other.type == null;
                        if (ret) {
                            ret = this.code != null
                                    ? this.code.equals(other.code)
                                    : other.code == null;
                            if (ret) {
                                ret = this.value != null
                                        ? this.value.equals(other.value)
                                        : other.value == null;
                            }
                        }
                    }
                }
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Example: with every reference field null and enabled true, the steps give 0, 0, 0, 1,
        // 31, 961, so the hash is 961.
        int result = this.attributes != null ? this.attributes.hashCode() : 0;
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        result = 31 * result + (this.type != null ? this.type.hashCode() : 0);
        result = 31 * result + (this.enabled ? 1 : 0);
        result = 31 * result + (this.code != null ? this.code.hashCode() : 0);
        result = 31 * result + (this.value != null ? this.value.hashCode() : 0);
        return result;
    }

    public String getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Record.Builder toBuilder() {
        // Carries code back through setSuccessMessage and value through setFailureMessage, which
        // are the setters that fill those fields.
        return (new Record.Builder()).setAttributes(this.attributes).setName(this.name).setType(this.type).setEnabled(this.enabled).setSuccessMessage(this.code).setFailureMessage(this.value);
    }

    @Override
    public String toString() {
        // Object's default is used, so the text is the class name and the hex form of the hashCode
        // above, not the field values.
        return super.toString();
    }

    public String getType() {
        return type;
    }

    /**
     * Fields are read through the builder's static accessors rather than its private fields, one
     * accessor per field.
     */
    private Record(Record.Builder builder) {
        this.attributes = Builder.attributesOf(builder);
        this.name = Builder.nameOf(builder);
        this.type = Builder.typeOf(builder);
        this.enabled = Builder.isEnabledOf(builder);
        this.code = Builder.codeOf(builder);
        this.value = Builder.valueOf(builder);
    }

    public static class Builder {
        private Map<String, Serializable> attributes;
        private String name;
        private boolean enabled;
        private String type;
        private String code;
        private String value;

        public static String nameOf(Record.Builder y) {
            return y.name;
        }

        public static Map<String, Serializable> attributesOf(Record.Builder y) {
            return y.attributes;
        }

        public static String typeOf(Record.Builder y) {
            return y.type;
        }

        public static boolean isEnabledOf(Record.Builder y) {
            return y.enabled;
        }

        public static String valueOf(Record.Builder y) {
            return y.value;
        }

        public static String codeOf(Record.Builder y) {
            return y.code;
        }

        public Record.Builder setFailureMessage(String value) {
            this.value = value;
            return this;
        }

        public Record.Builder setAttributes(Map<String, Serializable> attributes) {
            this.attributes = attributes;
            return this;
        }

        public Record.Builder setSuccessMessage(String code) {
            this.code = code;
            return this;
        }

        public Record.Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Record.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Record.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Record build() {
            return new Record(this);
        }

        public Builder() {
        }
    }
}
