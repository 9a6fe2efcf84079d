package com.alvotia.core;

public class MotionActivity {
    public String getType() {
        return type;
    }

    public boolean isStationary() {
        return type.equals("stationary");
    }

    public boolean isInTransit() {
        return type.equals("transit");
    }

    public boolean isUnknown() {
        return type.equals("unknown");
    }

    public static MotionActivity unknown() {
        return new MotionActivityBuilder().setType("unknown").build();
    }

    public MotionActivityBuilder toBuilder() {
        return
                new MotionActivityBuilder()
                .setType(type)
                .setDetection(detection)
                .setSpeed(speed)
                .setExtras(extras);
    }

    public SpeedEstimate getExtras() {
        return extras;
    }

    public double getSpeed() {
        return speed;
    }

    public static class MotionActivityBuilder {
        public static DeviceIdentity detectionOf(MotionActivityBuilder ab) {
            return ab.detection;
        }

        public static String typeOf(MotionActivityBuilder ab) {
            return ab.type;
        }

        public static double speedOf(MotionActivityBuilder ab) {
            return ab.speed;
        }

        public static SpeedEstimate extrasOf(MotionActivityBuilder ab) {
            return ab.extras;
        }

        public MotionActivityBuilder setDetection(DeviceIdentity detection) {
            this.detection = detection;
            return this;
        }

        public MotionActivityBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public MotionActivityBuilder setSpeed(double speed) {
            this.speed = speed;
            return this;
        }

        public MotionActivityBuilder setExtras(SpeedEstimate extras) {
            this.extras = extras;
            return this;
        }

        public MotionActivity build() {
            return new MotionActivity(this);
        }

        private DeviceIdentity detection;
        private String type = "unknown";
        private double speed;
        private SpeedEstimate extras;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MotionActivity that = (MotionActivity) o;
        if (Double.compare(that.speed, speed) != 0) return false;
        if (!type.equals(that.type)) return false;
        if (detection != null ? !detection.equals(that.detection) : that.detection != null) {
            return false;
        }
        return extras != null ? extras.equals(that.extras) : that.extras == null;
    }

    public int getConfidence() {
        if (!hasDetection()) {
            return 0;
        } else {
            Sample appInfo = detection.getAppInfo();
            return appInfo != null ? appInfo.getLevel() : 0;
        }
    }

    public boolean isReliable() {
        return hasDetection() && detection.hasWifiOrCellInfo();
    }

    @Override public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + (detection != null ? detection.hashCode() : 0);
        long temp = Double.doubleToLongBits(speed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        return result;
    }

    public DeviceIdentity getDetection() {
        return detection;
    }

    public boolean hasDetection() {
        return detection != null;
    }

    public boolean hasExtras() {
        return extras != null;
    }

    @Override public String toString() {
        return super.toString();
    }

    private MotionActivity(MotionActivityBuilder builder) {
        this.type = MotionActivityBuilder.typeOf(builder);
        this.detection = MotionActivityBuilder.detectionOf(builder);
        this.speed = MotionActivityBuilder.speedOf(builder);
        this.extras = MotionActivityBuilder.extrasOf(builder);
    }

    private final String type;
    private final DeviceIdentity detection;
    private final double speed;
    private final SpeedEstimate extras;
}
