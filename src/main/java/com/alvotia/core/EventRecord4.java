/*
 * An immutable record of a source, timestamp, version, label, code and level, built only through
 * the nested EventRecordBuilder because the constructor is private. The builder collects values
 * through chained setters, build hands the builder to the constructor, and the constructor reads
 * each value back through the builder's static accessors. toBuilder copies every field into a new
 * builder, so a changed copy can be made without touching the original. equals and hashCode cover
 * all six fields, and a null field is equal only to null.
 */
package com.alvotia.core;

public class EventRecord4 {

    private final String source;
    private final Long timestamp;
    private final int version;
    private final String label;
    private final Integer code;
    private final Integer level;

    public String getLabel() {
        return label;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getCode() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        EventRecord4 that = (EventRecord4) obj;

        if (version != that.version) {
            return false;
        }
        // Each nullable field is compared with equals when set, and when unset the other side must
        // also be null.
        if (source != null ? !source.equals(that.source) : that.source != null) {
            return false;
        }
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null) {
            return false;
        }
        if (label != null ? !label.equals(that.label) : that.label != null) {
            return false;
        }
        if (code != null ? !code.equals(that.code) : that.code != null) {
            return false;
        }
        return level != null ? level.equals(that.level) : that.level == null;
    }

    /**
     * The has methods report whether an optional field was set; version is a primitive int and has
     * no such check.
     */
    public boolean hasLabel() {
        return this.label != null;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the usual multiply-by-31 step, using 0 for null, so records
        // that are equal under equals get equal hashes.
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + version;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        return result;
    }

    public int getVersion() {
        return version;
    }

    public String getSource() {
        return source;
    }

    public boolean hasLevel() {
        return this.level != null;
    }

    @Override
    public String toString() {
        // Gives Object's default text, the class name plus the hex of hashCode, which here is
        // derived from the fields.
        return super.toString();
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public boolean hasCode() {
        return this.code != null;
    }

    public EventRecordBuilder toBuilder() {
        return new EventRecordBuilder().setSource(source).setTimestamp(timestamp).setVersion(version).setLabel(label).setCode(code).setLevel(level);
    }

    private EventRecord4(EventRecordBuilder builder) {
        this.source = EventRecordBuilder.sourceOf(builder);
        this.version = EventRecordBuilder.versionOf(builder);
        this.label = EventRecordBuilder.labelOf(builder);
        this.code = EventRecordBuilder.codeOf(builder);
        this.level = EventRecordBuilder.levelOf(builder);
        this.timestamp = EventRecordBuilder.timestampOf(builder);
    }

    public static class EventRecordBuilder {
        
        /**
         * Source defaults to "unknown" when setSource is never called; setSource(null) still
         * stores null.
         */
        private String source = "unknown";
        private Long timestamp;
        /**
         * Version defaults to 0 when not set.
         */
        private int version;
        private String label;
        private Integer code;
        private Integer level;

        public EventRecordBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public EventRecordBuilder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventRecordBuilder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public EventRecordBuilder setVersion(int version) {
            this.version = version;
            return this;
        }

        public EventRecordBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public EventRecordBuilder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public EventRecord4 build() {
            return new EventRecord4(this);
        }

        /**
         * The outer constructor reads values through these accessors; because they are public, any
         * caller can read a builder's current values too.
         */
        public static String sourceOf(EventRecordBuilder x) {
            return x.source;
        }

        public static String labelOf(EventRecordBuilder x) {
            return x.label;
        }

        public static int versionOf(EventRecordBuilder x) {
            return x.version;
        }

        public static Long timestampOf(EventRecordBuilder x) {
            return x.timestamp;
        }

        public static Integer codeOf(EventRecordBuilder x) {
            return x.code;
        }

        public static Integer levelOf(EventRecordBuilder x) {
            return x.level;
        }

    }
}
