package com.alvotia.core;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryInfoProvider implements LongProvider{
    private final static String TAG = LogTags.formatTag(MemoryInfoProvider.class);
    private final SystemStateProvider systemInfo;

    public MemoryInfoProvider(final Context context, final SystemStateProvider systemInfo) {
        ContextHolder.init(context);
        this.systemInfo = systemInfo;
    }

    private ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager.MemoryInfo value = null;

        try {
            value = systemInfo.getMemoryInfo();
        } catch (Exception e) {
        }

        return value;
    }

    @Override
    public Long get() {
        Long value = null;

        try {
            final ActivityManager.MemoryInfo info = readMemoryInfo();

            if (info != null) {
                value = info.totalMem;
            }
        } catch(Exception e) {
        }

        return value;
    }
}
