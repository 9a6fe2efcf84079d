/*
 * Immutable value object for a device event with eleven nullable fields: five Longs, four Strings,
 * one InstallSource and one Integer. A fluent Builder collects the values, and each setter returns
 * the same builder. The private constructor copies them once through the builder's static getters,
 * so build is the only way to get an instance. equals and hashCode both cover all eleven fields
 * and treat null as a value in its own right, so events built from identical inputs compare equal
 * and hash alike.
 */
package com.alvotia.core;

public class DeviceInfoEvent2 {

    private final InstallSource locationInfo;

    private final Long longC;

    private final String stringA;
    private final String stringC;
    private final String stringD;
    private final String stringB;

    private final Long longA;
    private final Long longB;
    private final Long timestampA;
    private final Long timestampB;

    private final Integer intA;

    /**
     * Each build reads the builder's values at that moment, so a builder reused after build
     * produces further instances with whatever it then holds.
     */
    private DeviceInfoEvent2(final Builder builder) {
        this.timestampA = Builder.getTimestampA(builder);
        this.timestampB = Builder.getTimestampB(builder);
        this.stringA = Builder.getStringA(builder);
        this.longA = Builder.getLongA(builder);
        this.longB = Builder.getLongB(builder);
        this.longC = Builder.getLongC(builder);
        this.stringB = Builder.getStringB(builder);
        this.stringC = Builder.getStringC(builder);
        this.stringD = Builder.getStringD(builder);
        this.locationInfo = Builder.getLocationInfo(builder);
        this.intA = Builder.getIntA(builder);
    }

    public Long getLongB() {
        return longB;
    }

    public Long getLongC() {
        return longC;
    }

    public String getStringA() {
        return stringA;
    }

    public Long getLongTimestampB() {
        return timestampB;
    }

    public String getStringD() {
        return stringD;
    }

    public InstallSource getLocationInfo() {
        return locationInfo;
    }

    public Long getLongTimestampA() {
        return timestampA;
    }

    public Integer getIntA() {
        return intA;
    }

    public Long getLongA() {
        return longA;
    }

    public String getStringC() {
        return stringC;
    }

    public String getStringB() {
        return stringB;
    }

    @Override
    public boolean equals(final Object obj) {
        // equals uses getClass instead of instanceof, so an instance of a subclass never equals a
        // DeviceInfoEvent2, even when every field matches.
        if (this == obj) {
            return true;
        } else if(obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final DeviceInfoEvent2 event = (DeviceInfoEvent2) obj;

        // Each line compares one field without risking a null dereference. Two nulls match, and a
        // null never matches a non-null. Otherwise the field's own equals decides, and the first
        // mismatch returns false.
        if ((timestampA != null) ? !timestampA.equals(event.timestampA) : event.timestampA != null) return false;
        if((timestampB != null) ? !timestampB.equals(event.timestampB) : event.timestampB != null) return false;
        if((stringA != null) ? !stringA.equals(event.stringA) : event.stringA != null) return false;
        if((longA != null) ? !longA.equals(event.longA) : event.longA != null) return false;
        if((longB != null) ? !longB.equals(event.longB) : event.longB != null) return false;
        if((longC != null) ? !longC.equals(event.longC) : event.longC != null) return false;
        if((stringB != null) ? !stringB.equals(event.stringB) : event.stringB != null) return false;
        if((stringC != null) ? !stringC.equals(event.stringC) : event.stringC != null) return false;
        if((stringD != null) ? !stringD.equals(event.stringD) : event.stringD != null) return false;
        if((locationInfo != null) ? !locationInfo.equals(event.locationInfo) : event.locationInfo != null) return false;

        return (intA != null) ? intA.equals(event.intA) : event.intA == null;
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual multiplier 31, in the same order as equals, and a null
        // field adds 0. Arithmetic wraps on int overflow. Example: if every field is null the
        // result is 0. If only intA is 7, every earlier step leaves 0 and the last step gives 7.
        int res = 0;

        res = 31 * res + ((timestampA != null) ? timestampA.hashCode() : 0);
        res = 31 * res + ((timestampB != null) ? timestampB.hashCode() : 0);

        res = 31 * res + ((stringA != null) ? stringA.hashCode() : 0);
        res = 31 * res + ((longA != null) ? longA.hashCode() : 0);
        res = 31 * res + ((longB != null) ? longB.hashCode() : 0);
        res = 31 * res + ((longC != null) ? longC.hashCode() : 0);
        res = 31 * res + ((stringB != null) ? stringB.hashCode() : 0);
        res = 31 * res + ((stringC != null) ? stringC.hashCode() : 0);
        res = 31 * res + ((stringD != null) ? stringD.hashCode() : 0);
        res = 31 * res + ((locationInfo != null) ? locationInfo.hashCode() : 0);

        res = 31 * res + ((intA != null) ? intA.hashCode() : 0);

        return res;
    }

    @Override
    public String toString() {
        // The superclass is Object, so the output is the class name plus the identity hash and
        // shows no field values.
        return super.toString();
    }

    /**
     * Every field starts null and stays null unless its setter is called, and build passes nulls
     * through as they are.
     */
    public static class Builder {

        private Long timestampA;
        private Long timestampB;

        private String stringA;
        private String stringC;

        private Long longA;
        private Long longB;
        private Long longC;

        private String stringB;
        private String stringD;

        private InstallSource locationInfo;

        private Integer intA;

        public Builder setTimestampA(final Long timestamp) {
            this.timestampA = timestamp;
            return this;
        }

        public Builder setStringA(final String string) {
            this.stringA = string;
            return this;
        }

        public Builder setLongA(final Long value) {
            this.longA = value;
            return this;
        }

        public Builder setLongB(final Long value) {
            this.longB = value;
            return this;
        }

        public Builder setLongC(final Long value) {
            this.longC = value;
            return this;
        }

        public Builder setStringB(final String string) {
            this.stringB = string;
            return this;
        }

        public Builder setStringC(final String string) {
            this.stringC = string;
            return this;
        }

        public Builder setStringD(final String string) {
            this.stringD = string;
            return this;
        }

        public Builder setTimestampB(final Long timestamp) {
            this.timestampB = timestamp;
            return this;
        }

        public Builder setLocationInfo(final InstallSource response) {
            this.locationInfo = response;
            return this;
        }

        public Builder setIntA(final Integer value) {
            this.intA = value;
            return this;
        }

        /**
         * The static getters take the builder as an argument; the event's private constructor uses
         * them to read the builder's private fields.
         */
        public static Long getTimestampB(final Builder builder) {
            return builder.timestampB;
        }

        public static String getStringA(final Builder builder) {
            return builder.stringA;
        }

        public static Long getLongA(final Builder builder) {
            return builder.longA;
        }

        public static Long getLongB(final Builder builder) {
            return builder.longB;
        }

        public static Long getLongC(final Builder builder) {
            return builder.longC;
        }

        public static String getStringC(final Builder builder) {
            return builder.stringC;
        }

        public static String getStringB(final Builder builder) {
            return builder.stringB;
        }

        public static String getStringD(final Builder builder) {
            return builder.stringD;
        }

        public static Long getTimestampA(final Builder builder) {
            return builder.timestampA;
        }

        public static InstallSource getLocationInfo(final Builder builder) {
            return builder.locationInfo;
        }

        public static Integer getIntA(final Builder builder) {
            return builder.intA;
        }

        public DeviceInfoEvent2 build() {
            return new DeviceInfoEvent2(this);
        }
    }
}
