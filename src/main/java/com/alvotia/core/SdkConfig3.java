package com.alvotia.core;

import java.util.Set;

//this is is a class that is used to represent the configuration for the SDK bools and numbers or string values
public class SdkConfig3 {

    private final boolean flagA;
    private final boolean flagB;
    private final boolean flagC;
    private final boolean flagD;
    private final boolean flagE;
    private final boolean flagF;
    private final boolean flagG;
    private final boolean flagH;
    private final boolean flagI;
    private final Set<String> tags;
    private final int level;
    private final String sessionId;
    private final String url;

    private SdkConfig3(Builder builder) {
        this.flagA = Builder.getFlagA(builder);
        this.flagB = Builder.getFlagB(builder);
        this.flagC = Builder.getFlagC(builder);
        this.flagD = Builder.getFlagD(builder);
        this.flagE = Builder.getFlagE(builder);
        this.flagF = Builder.getFlagF(builder);
        this.flagG = Builder.getFlagG(builder);
        this.flagH = Builder.getFlagH(builder);
        this.flagI = Builder.getFlagI(builder);
        this.tags = Builder.getTags(builder);
        this.level = Builder.getLevel(builder);
        this.sessionId = Builder.getSessionId(builder);
        this.url = Builder.getUrl(builder);
    }

    // boolean type flags
    public boolean isFlagA() {
        return this.flagA;
    }

    public boolean isFlagB() {
        return this.flagB;
    }

    public boolean isFlagC() {
        return this.flagC;
    }

    public boolean isFlagD() {
        return this.flagD;
    }

    public boolean isFlagE() {
        return this.flagE;
    }

    public boolean isFlagF() {
        return this.flagF;
    }

    public boolean isFlagG() {
        return this.flagG;
    }

    public boolean isFlagH() {
        return this.flagH;
    }

    public boolean isFlagI() {
        return this.flagI;
    }


    public Set<String> getTags() {
        return tags;
    }

    public int getLevel() {
        return level;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getUrl() {
        return this.url;
    }

    public Builder toBuilder() {

        return (new Builder())
                .setFlagA(this.flagA)
                .setFlagB(this.flagB)
                .setFlagC(this.flagC)
                .setFlagD(this.flagD)
                .setFlagE(this.flagE)
                .setFlagF(this.flagF)
                .setFlagG(this.flagG)
                .setFlagH(this.flagH)
                .setFlagI(this.flagI)
                .setTags(this.tags)
                .setLevel(this.level)
                .setSessionId(this.sessionId)
                .setUrl(this.url);
    }

    @Override
    public boolean equals(Object object1) {
        if (this == object1) {
            return true;
        }
        if (object1 == null || this.getClass() != object1.getClass()) {
            return false;
        }
        SdkConfig3 config6 = (SdkConfig3) object1;
        if (this.flagA != config6.flagA) {
            return false;
        }
        if (this.flagB != config6.flagB) {
            return false;
        }
        if (this.flagC != config6.flagC) {
            return false;
        }
        if (this.flagD != config6.flagD) {
            return false;
        }
        if (this.flagE != config6.flagE) {
            return false;
        }
        if (this.flagF != config6.flagF) {
            return false;
        }
        if (this.flagG != config6.flagG) {
            return false;
        }
        if (this.flagH != config6.flagH) {
            return false;
        }
        if (this.flagI != config6.flagI) {
            return false;
        }
        if (this.level != config6.level) {
            return false;
        }
        if (this.url != null ? !this.url.equals(config6.url) : config6.url != null) {
            return false;
        }
        if (this.tags != null ? !this.tags.equals(config6.tags) : config6.tags != null) {
            return false;
        }
        if (this.sessionId != null) {
            return this.sessionId.equals(config6.sessionId);
        } else {
            return config6.sessionId == null;
        }

    }

    @Override
    public int hashCode() {
        int result = this.url != null ? this.url.hashCode() : 0;
        result = result * 31 + (this.flagA ? 1 : 0);
        result = result * 31 + (this.flagB ? 1 : 0);
        result = result * 31 + (this.flagC ? 1 : 0);
        result = result * 31 + (this.flagD ? 1 : 0);
        result = result * 31 + (this.flagE ? 1 : 0);
        result = result * 31 + (this.flagF ? 1 : 0);
        result = result * 31 + (this.flagG ? 1 : 0);
        result = result * 31 + (this.flagH ? 1 : 0);
        result = result * 31 + (this.flagI ? 1 : 0);
        result = result * 31 + (this.tags != null ? this.tags.hashCode() : 0);
        result = result * 31 + this.level;
        result = result * 31 + (this.sessionId != null ? this.sessionId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {

        return super.toString();
    }


    public static class Builder {
        private boolean flagA;
        private boolean flagB;
        private boolean flagC;
        private boolean flagD;
        private boolean flagE;
        private boolean flagF;
        private boolean flagG;
        private boolean flagH;
        private boolean flagI;
        private Set<String> tags;
        private int level;
        private String sessionId;
        private String url;

        public Builder setFlagD(boolean flagD) {
            this.flagD = flagD;
            return this;
        }

        public Builder setFlagC(boolean z) {
            this.flagC = z;
            return this;
        }

        public Builder setFlagF(boolean flagF) {
            this.flagF = flagF;
            return this;
        }

        public Builder setFlagG(boolean flagG) {
            this.flagG = flagG;
            return this;
        }

        public Builder setFlagE(boolean flagE) {
            this.flagE = flagE;
            return this;
        }

        public Builder setFlagH(boolean flagH) {
            this.flagH = flagH;
            return this;
        }

        public Builder setFlagI(boolean z) {
            this.flagI = z;
            return this;
        }

        public Builder setTags(Set<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFlagA(boolean z) {
            this.flagA = z;
            return this;
        }

        public Builder setFlagB(boolean z) {
            this.flagB = z;
            return this;
        }

        public static int getLevel(Builder builder) {
            return builder.level;
        }

        public SdkConfig3 build() {
            return new SdkConfig3(this);
        }


        public static boolean getFlagA(Builder builder) {
            return builder.flagA;
        }


        public static boolean getFlagB(Builder builder) {
            return builder.flagB;
        }


        public static boolean getFlagC(Builder builder) {
            return builder.flagC;
        }


        public static boolean getFlagD(Builder builder) {
            return builder.flagD;
        }


        public static boolean getFlagE(Builder builder) {
            return builder.flagE;
        }


        public static boolean getFlagF(Builder builder) {
            return builder.flagF;
        }


        public static boolean getFlagG(Builder builder) {
            return builder.flagG;
        }


        public static boolean getFlagH(Builder builder) {
            return builder.flagH;
        }


        public static boolean getFlagI(Builder builder) {
            return builder.flagI;
        }


        public static Set getTags(Builder builder) {
            return builder.tags;
        }


        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }


        public static String getUrl(Builder builder) {
            return builder.url;
        }
    }

}
