package com.alvotia.core;

public class ReportFlags {
    private final Boolean flagA;
    private final Boolean flagB;
    private final Boolean flagC;
    private final Boolean flagD;
    private final Boolean flagE;
    private final Boolean flagF;
    private final Boolean flagG;
    private final Boolean flagH;
    private final Boolean flagI;
    private final Integer level;

    public static class Builder {
        private Boolean flagA;
        private Boolean flagB;
        private Boolean flagC;
        private Boolean flagD;
        private Boolean flagE;
        private Boolean flagF;
        private Boolean flagG;
        private Boolean flagH;
        private Boolean flagI;
        private Integer level;

        public Builder withFlagA(Boolean isSharp) {
            this.flagA = isSharp;
            return this;
        }

        public Builder withFlagB(Boolean isUnifiable) {
            this.flagB = isUnifiable;
            return this;
        }

        public Builder withFlagC(Boolean isScrambled) {
            this.flagC = isScrambled;
            return this;
        }

        public Builder withFlagD(Boolean z) {
            this.flagD = z;
            return this;
        }

        public Builder withFlagE(Boolean usesNamed) {
            this.flagE = usesNamed;
            return this;
        }

        public Builder withFlagF(Boolean isVulnerable) {
            this.flagF = isVulnerable;
            return this;
        }

        public Builder withFlagG(Boolean isAdHoc) {
            this.flagG = isAdHoc;
            return this;
        }

        public Builder withFlagH(Boolean isPublic) {
            this.flagH = isPublic;
            return this;
        }

        public Builder withFlagI(Boolean isSocial) {
            this.flagI = isSocial;
            return this;
        }

        public Builder withLevel(Integer securityLevel) {
            this.level = securityLevel;
            return this;
        }

        public ReportFlags build() {
            return new ReportFlags(this);
        }
    }

    public Boolean getFlagA() {
        return this.flagA;
    }

    public Boolean getFlagB() {
        return this.flagB;
    }

    public Boolean getFlagC() {
        return this.flagC;
    }

    public Boolean getFlagD() {
        return this.flagD;
    }

    public Boolean getFlagE() {
        return this.flagE;
    }

    public Boolean getFlagF() {
        return this.flagF;
    }

    public Boolean getFlagG() {
        return this.flagG;
    }

    public Boolean getFlagH() {
        return this.flagH;
    }

    public Boolean getFlagI() {
        return this.flagI;
    }

    public Integer getLevel() {
        return this.level;
    }

    private ReportFlags(Builder builder) {
        this.flagA = builder.flagA;
        this.flagB = builder.flagB;
        this.flagC = builder.flagC;
        this.flagD = builder.flagD;
        this.flagE = builder.flagE;
        this.flagF = builder.flagF;
        this.flagG = builder.flagG;
        this.flagH = builder.flagH;
        this.flagI = builder.flagI;
        this.level = builder.level;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportFlags that = (ReportFlags) o;
        if (this.flagA != null) {
            if (!this.flagA.equals(that.flagA)) {
                return false;
            }
        } else if (that.flagA != null) {
            return false;
        }
        if (this.flagB != null) {
            if (!this.flagB.equals(that.flagB)) {
                return false;
            }
        } else if (that.flagB != null) {
            return false;
        }
        if (this.flagC != null) {
            if (!this.flagC.equals(that.flagC)) {
                return false;
            }
        } else if (that.flagC != null) {
            return false;
        }
        if (this.flagD != null) {
            if (!this.flagD.equals(that.flagD)) {
                return false;
            }
        } else if (that.flagD != null) {
            return false;
        }
        if (this.flagE != null) {
            if (!this.flagE.equals(that.flagE)) {
                return false;
            }
        } else if (that.flagE != null) {
            return false;
        }
        if (this.flagF != null) {
            if (!this.flagF.equals(that.flagF)) {
                return false;
            }
        } else if (that.flagF != null) {
            return false;
        }
        if (this.flagG != null) {
            if (!this.flagG.equals(that.flagG)) {
                return false;
            }
        } else if (that.flagG != null) {
            return false;
        }
        if (this.flagH != null) {
            if (!this.flagH.equals(that.flagH)) {
                return false;
            }
        } else if (that.flagH != null) {
            return false;
        }
        if (this.flagI != null) {
            if (!this.flagI.equals(that.flagI)) {
                return false;
            }
        } else if (that.flagI != null) {
            return false;
        }
        if (this.level != null) {
            z = this.level.equals(that.level);
        } else if (that.level != null) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int result = (this.flagA != null ? this.flagA.hashCode() : 0) * 31;
        result = (result + (this.flagB != null ? this.flagB.hashCode() : 0)) * 31;
        result = (result + (this.flagC != null ? this.flagC.hashCode() : 0)) * 31;
        result = (result + (this.flagD != null ? this.flagD.hashCode() : 0)) * 31;
        result = (result + (this.flagE != null ? this.flagE.hashCode() : 0)) * 31;
        result = (result + (this.flagF != null ? this.flagF.hashCode() : 0)) * 31;
        result = (result + (this.flagG != null ? this.flagG.hashCode() : 0)) * 31;
        result = (result + (this.flagH != null ? this.flagH.hashCode() : 0)) * 31;
        result = (result + (this.flagI != null ? this.flagI.hashCode() : 0)) * 31;
        return result + (this.level != null ? this.level.hashCode() : 0);
    }
}
