/*
 * Immutable settings made of one int and four booleans. The builder's fields are nullable, so any
 * value left unset falls back to a public static default. The defaults are mutable and read only
 * at construction, so changing one affects only settings built afterwards. equals and hashCode
 * cover all five fields.
 */
package com.alvotia.core;

public class ScanSettings2 {

    public static boolean defaultFlagD = false;
    /**
     * An unset intValue becomes Integer.MAX_VALUE.
     */
    public static int defaultIntA = Integer.MAX_VALUE;
    public static boolean defaultFlagA = false;

    public static boolean defaultFlagB = false;
    public static boolean defaultFlagC = true;

    private final boolean flagD;
    private final int intValue;
    private final boolean flagB;
    private final boolean flagC;
    private final boolean flagA;

    /**
     * Defaults are not paired by letter. flagB falls back to defaultFlagC (true); flagC, flagD and
     * flagA fall back to defaultFlagA, defaultFlagB and defaultFlagD, which are all false.
     * Example: a builder with only setIntValue(10) gives intValue 10, flagB true and the other
     * three flags false.
     */
    private ScanSettings2(final Builder builder) {
        this.intValue = (Builder.getIntValue(builder) != null) ? Builder.getIntValue(builder) : defaultIntA;
        this.flagB = (Builder.getFlagB(builder) != null) ? Builder.getFlagB(builder) : defaultFlagC;
        this.flagC = (Builder.getFlagC(builder) != null) ? Builder.getFlagC(builder) : defaultFlagA;
        this.flagD = (Builder.getFlagD(builder) != null) ? Builder.getFlagD(builder) : defaultFlagB;
        this.flagA = (Builder.getFlagA(builder) != null) ? Builder.getFlagA(builder) : defaultFlagD;
    }

    public boolean isFlagA() {
        return flagA;
    }

    public int getIntValue() {
        return intValue;
    }

    public boolean isFlagB() {
        return flagB;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        // Because this uses instanceof, an instance of a subclass can compare equal when the five
        // fields match.
        if((obj == null) || !(obj instanceof ScanSettings2)) {
            return false;
        }

        final ScanSettings2 that = (ScanSettings2) obj;

        return intValue == that.intValue && flagB == that.flagB && flagC == that.flagC && flagD == that.flagD && flagA == that.flagA;
    }

    @Override
    public int hashCode() {
        // Example: intValue 1 with only flagB true gives 1, then 32, 992, 30752 and finally
        // 953312. Larger values wrap on int overflow.
        int res = 0;

        res = res * 31 + intValue;

        res = 31 * res + (flagB ? 1 : 0);
        res = 31 * res + (flagC ? 1 : 0);
        res = 31 * res + (flagD ? 1 : 0);
        res = 31 * res + (flagA ? 1 : 0);

        return res;
    }

    public boolean isFlagC() {
        return flagC;
    }

    @Override
    public String toString() {
        // The superclass is Object, so the output is the class name plus the identity hash.
        return super.toString();
    }

    public boolean isFlagD() {
        return flagD;
    }

    /**
     * Every field starts null, and passing null to a setter brings back the static default for
     * that value.
     */
    public static class Builder {

        private Integer intValue;
        private Boolean flagB;
        private Boolean flagC;
        private Boolean flagD;
        private Boolean flagA;

        public Builder setIntValue(final Integer intValue) {
            this.intValue = intValue;
            return this;
        }

        public Builder setFlagB(final Boolean value) {
            this.flagB = value;
            return this;
        }

        public Builder setFlagC(final Boolean value) {
            this.flagC = value;
            return this;
        }

        public Builder setFlagD(final Boolean value) {
            this.flagD = value;
            return this;
        }

        public static Boolean getFlagA(final Builder builder) {
            return builder.flagA;
        }

        public static Integer getIntValue(final Builder builder) {
            return builder.intValue;
        }

        public Builder setFlagA(final Boolean value) {
            this.flagA = value;
            return this;
        }

        public static Boolean getFlagB(final Builder builder) {
            return builder.flagB;
        }

        public static Boolean getFlagC(final Builder builder) {
            return builder.flagC;
        }

        public static Boolean getFlagD(final Builder builder) {
            return builder.flagD;
        }

        public ScanSettings2 build() {
            return new ScanSettings2(this);
        }
    }
}
