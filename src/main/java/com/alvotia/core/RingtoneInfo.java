/*
 * Immutable ringtone, alarm and notification values plus a ringer state, set once through the
 * Builder and read through getters.
 */
package com.alvotia.core;

public class RingtoneInfo {
    private final String ringtone;
    private final String alarm;
    private final String notification;
    private final int ringerState;

    /**
     * Fields left unset stay null for the three strings and 0 for the ringer state.
     */
    public static class Builder {
        private String ringtone;
        private String alarm;
        private String notification;
        private int ringerState;

        public Builder setRingtone(String ringtone) {
            this.ringtone = ringtone;
            return this;
        }

        public Builder setAlarm(String alarm) {
            this.alarm = alarm;
            return this;
        }

        public Builder setNotification(String notification) {
            this.notification = notification;
            return this;
        }

        public Builder setRingerState(int ringerState) {
            this.ringerState = ringerState;
            return this;
        }

        public RingtoneInfo build() {
            return new RingtoneInfo(this);
        }
    }

    /**
     * Copies the builder's current values, so changing the builder afterwards does not change an
     * object that was already built.
     */
    private RingtoneInfo(Builder builder) {
        this.ringtone = builder.ringtone;
        this.alarm = builder.alarm;
        this.notification = builder.notification;
        this.ringerState = builder.ringerState;
    }

    public String getRingtone() {
        return ringtone;
    }

    public String getAlarm() {
        return alarm;
    }

    public String getNotification() {
        return notification;
    }

    public int getRingerState() {
        return ringerState;
    }
}
