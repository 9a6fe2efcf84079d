package com.alvotia.core;

public class UpdateConfig {
    private ByteCache config;
    private final UpdateMode mode;
    private String version;

    public enum UpdateMode {
        DISABLED,
        DEFAULT,
        FORCE_UPDATE
    }

    public static UpdateConfig createDisabled() {
        return new UpdateConfig(UpdateMode.DISABLED);
    }

    public ByteCache getConfig() {
        return this.config;
    }

    public String getVersion() {
        return this.version;
    }

    public UpdateMode getMode() {
        return this.mode;
    }

    public boolean isDefaultMode() {
        return getMode() == UpdateMode.DEFAULT;
    }

    private UpdateConfig(UpdateMode mode) {
        this.mode = mode;
    }

    public UpdateConfig(String version, UpdateMode mode, ByteCache config) {
        this.version = version;
        this.mode = mode;
        this.config = config;
    }
}
