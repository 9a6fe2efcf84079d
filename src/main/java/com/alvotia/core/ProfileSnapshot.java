package com.alvotia.core;

public class ProfileSnapshot {
    private String label;
    private int code;
    private String token;
    private String region;
    private Integer minVersion;
    private Integer maxVersion;

    public Integer getMinVersion() {
        return this.minVersion;
    }

    public String getLabel() {
        return this.label;
    }

    public Integer getMaxVersion() {
        return this.maxVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ProfileSnapshot track = (ProfileSnapshot)o;
            if (this.code != track.code) {
                return false;
            } else {
                if (this.label != null) {
                    if (!this.label.equals(track.label)) {
                        return false;
                    }
                } else if (track.label != null) {
                    return false;
                }

                if (this.token != null) {
                    if (!this.token.equals(track.token)) {
                        return false;
                    }
                } else if (track.token != null) {
                    return false;
                }

                if (this.region != null) {
                    if (!this.region.equals(track.region)) {
                        return false;
                    }
                } else if (track.region != null) {
                    return false;
                }

                if (this.minVersion != null) {
                    if (!this.minVersion.equals(track.minVersion)) {
                        return false;
                    }
                } else if (track.minVersion != null) {
                    return false;
                }

                return this.maxVersion != null ? this.maxVersion.equals(track.maxVersion) : track.maxVersion == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.label != null ? this.label.hashCode() : 0;
        result = 31 * result + this.code;
        result = 31 * result + (this.token != null ? this.token.hashCode() : 0);
        result = 31 * result + (this.region != null ? this.region.hashCode() : 0);
        result = 31 * result + (this.minVersion != null ? this.minVersion.hashCode() : 0);
        result = 31 * result + (this.maxVersion != null ? this.maxVersion.hashCode() : 0);
        return result;
    }

    public String getToken() {
        return this.token;
    }

    public String getRegion() {
        return this.region;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getCode() {
        return this.code;
    }

    private ProfileSnapshot(ProfileSnapshot.Builder builder) {
        this.label = ProfileSnapshot.Builder.readLabel(builder);
        this.code = ProfileSnapshot.Builder.readCode(builder);
        this.token = ProfileSnapshot.Builder.readToken(builder);
        this.region = ProfileSnapshot.Builder.readRegion(builder);
        this.minVersion = ProfileSnapshot.Builder.readMinVersion(builder);
        this.maxVersion = ProfileSnapshot.Builder.readMaxVersion(builder);
    }

    public ProfileSnapshot(ProfileSnapshot.Builder builder, ProfileSnapshotMarker marker) {
        this(builder);
    }

    public static class Builder {
        private String label;
        private int code;
        private String token;
        private String region;
        private Integer minVersion;
        private Integer maxVersion;

        public Builder() {
        }

        public static int readCode(ProfileSnapshot.Builder builder) {
            return builder.code;
        }

        public static String readLabel(ProfileSnapshot.Builder builder) {
            return builder.label;
        }

        public static String readToken(ProfileSnapshot.Builder builder) {
            return builder.token;
        }

        public static String readRegion(ProfileSnapshot.Builder builder) {
            return builder.region;
        }

        public static Integer readMaxVersion(ProfileSnapshot.Builder builder) {
            return builder.maxVersion;
        }

        public static Integer readMinVersion(ProfileSnapshot.Builder builder) {
            return builder.minVersion;
        }

        public ProfileSnapshot.Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public ProfileSnapshot.Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public ProfileSnapshot.Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public ProfileSnapshot.Builder setMaxVersion(Integer maxVersion) {
            this.maxVersion = maxVersion;
            return this;
        }

        public ProfileSnapshot.Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public ProfileSnapshot.Builder setMinVersion(Integer minVersion) {
            this.minVersion = minVersion;
            return this;
        }

        public ProfileSnapshot build() {
            return new ProfileSnapshot(this, null);
        }
    }
}
