/*
 * Immutable options for one send, made only through its Builder, which passes its two flags and
 * callback to the private constructor. Unset flags are false and an unset callback is null.
 */
package com.alvotia.core;

public class RequestOptions {
    private final boolean forced;
    private final boolean retryable;
    private final Callback4 callback;

    private RequestOptions(Builder builder) {
        // The builder's first flag becomes the forced flag and its second flag becomes the
        // retryable flag, so setFirstFlag(true) makes isForced() return true.
        this.forced = builder.firstFlag;
        this.retryable = builder.secondFlag;
        this.callback = builder.callback;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public Callback4 getCallback() {
        return callback;
    }

    /**
     * Each setter returns the same builder so calls can be chained, and build() can be called more
     * than once, each time making a new options object from the current values.
     */
    public static class Builder {
        private boolean firstFlag;
        private boolean secondFlag;
        private Callback4 callback;

        public Builder setFirstFlag(boolean firstFlag) {
            this.firstFlag = firstFlag;
            return this;
        }

        public Builder setSecondFlag(boolean secondFlag) {
            this.secondFlag = secondFlag;
            return this;
        }

        public Builder setCallback(Callback4 callback) {
            this.callback = callback;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
