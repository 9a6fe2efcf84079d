package com.alvotia.core;

/**
 * A factory class to build a new {@link WipeableBytes}.
 */
public class TrackerFactory {

    /**
     * Create a new {@link WipeableBytes}.
     *
     * @return A new {@link WipeableBytes}.
     */
    public static WipeableBytes create() {
        return StringDecoder.newWipeableBytes();
    }
}
