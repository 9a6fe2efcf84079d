/*
 * Carries how a cached reply should be handled: an UpdateMode, plus, for enabled modes, a version
 * and the ByteCache to write into.
 */
package com.alvotia.core;

public class UpdateConfig {
    private ByteCache config;
    private final UpdateMode mode;
    private String version;
    private byte[] result;

    public enum UpdateMode {
        DISABLED,
        DEFAULT,
        FORCE_UPDATE
    }

    /**
     * The disabled form has no version, cache or result, so shouldDeliver is false for it.
     */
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

    /**
     * A reply is kept in the cache only for a policy that updates it and holds a reply.
     */
    public boolean shouldDeliver() {
        return getMode() != UpdateMode.DISABLED && config != null && result != null;
    }

    public UpdateConfig getCallback() {
        return this;
    }

    /**
     * Writes the reply into the cache under this instance's version. Config must be non-null,
     * which a createDisabled instance does not meet.
     */
    public void deliver(byte[] reply) {
        config.write(version, reply);
    }

    public byte[] getResult() {
        return result;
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
