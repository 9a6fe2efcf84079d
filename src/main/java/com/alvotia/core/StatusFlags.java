package com.alvotia.core;

public class StatusFlags {
    private int level;
    private boolean active;
    private boolean verified;
    private boolean trusted;

    public StatusFlags(int level, boolean active, boolean verified, boolean trusted) {
        this.level = level;
        this.active = active;
        this.verified = verified;
        this.trusted = trusted;
    }

    public boolean getActive() {
        return active;
    }

    public int getLevel() {
        return level;
    }

    public boolean getTrusted() {
        return trusted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatusFlags that = (StatusFlags) o;

        if (this.level != that.level) return false;
        if (this.active != that.active) return false;
        if (this.verified != that.verified) return false;
        return this.trusted == that.trusted;
    }

    @Override
    public int hashCode() {
        int result = level;
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + (verified ? 1 : 0);
        result = 31 * result + (trusted ? 1 : 0);
        return result;
    }

    public boolean getVerified() {
        return verified;
    }
}
