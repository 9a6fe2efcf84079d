/*
 * An immutable holder for five storage figures, stored exactly as passed in. Each is a boxed Long,
 * so any figure may be null when it is unknown. The constructor does not check that the figures
 * agree with each other.
 */
package com.alvotia.core;

public class DeviceStorageInfo {
    private final Long totalSpace;
    private final Long freeSpace;
    private final Long usedSpace;
    private final Long availableSpace;
    private final Long cacheSize;

    /**
     * The argument order matters: total, free, used, available, then cache. All five have the same
     * type, so a swap still compiles.
     */
    public DeviceStorageInfo(Long totalSpace, Long freeSpace, Long usedSpace, Long availableSpace, Long cacheSize) {
        this.totalSpace = totalSpace;
        this.freeSpace = freeSpace;
        this.usedSpace = usedSpace;
        this.availableSpace = availableSpace;
        this.cacheSize = cacheSize;
    }

    public Long getTotalSpace() {
        return totalSpace;
    }

    public Long getFreeSpace() {
        return freeSpace;
    }

    public Long getUsedSpace() {
        return usedSpace;
    }

    public Long getAvailableSpace() {
        return availableSpace;
    }

    public Long getCacheSize() {
        return cacheSize;
    }
}
