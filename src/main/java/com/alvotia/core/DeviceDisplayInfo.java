/*
 * Collects three display facts for a TripleKey: the default display's id, the screen size in
 * pixels and a density label. Each getter reads the Context that the constructor stored in
 * ContextHolder. Each getter catches its own failures and returns null, or "unknown" for the
 * density label, so an unreadable value comes back as a fallback instead of an Exception.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

public class DeviceDisplayInfo implements DeviceInfoProvider {

    private static final String DENSITY_PREFIX = "density-";

    public static final String TAG = LogTags.formatTag(DeviceDisplayInfo.class);

    /**
     * Stores the context in ContextHolder. The getters read it from there rather than from a field
     * of this object.
     */
    public DeviceDisplayInfo(Context context) {
        ContextHolder.init(context);
    }

    /**
     * Returns the default display's id as a decimal string. It returns null when there is no
     * window manager or display, or when any call throws.
     */
    private String getDisplayId() {
        String displayId = null;
        try {
            Context context = ContextHolder.getContext();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    displayId = String.valueOf(display.getDisplayId());
                }
            }
        } catch (Throwable t) {
            /* nothing to do */
        }
        return displayId;
    }

    /**
     * Returns height followed by width with no separator, e.g. 2400 and 1080 give "24001080". On
     * API 30+ it uses the maximum window bounds, on API 17 to 29 the default display's real
     * metrics, and below 17 or on any failure it returns null.
     */
    @Override
    public String getScreenSize() {
        String screenSize = null;
        try {
            Context context = ContextHolder.getContext();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                if (ValidationUtils.isSdkAtLeast30()) {
                    final WindowMetrics metrics = windowManager.getMaximumWindowMetrics();
                    String height = metrics.getBounds().height() + "";
                    String width = metrics.getBounds().width() + "";
                    screenSize = height + width;
                } else {
                    if (ValidationUtils.isSdkAtLeast17()) {
                        Display display = windowManager.getDefaultDisplay();
                        DisplayMetrics realMetrics = new DisplayMetrics();
                        if (display != null) {
                            display.getRealMetrics(realMetrics);
                            screenSize = realMetrics.heightPixels + "" + realMetrics.widthPixels;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            /* nothing to do */
        }
        return screenSize;
    }

    /**
     * Returns "" for the standard density buckets listed in the switch and "density-" plus the dpi
     * for any other, e.g. 420 gives "density-420". It returns "unknown" when resources are null or
     * an Exception is thrown.
     */
    private String getDensityLabel() {
        String densityId = "unknown";
        try {
            Context context = ContextHolder.getContext();
            Resources resources = context.getResources();
            if (resources != null) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                if (metrics == null) {
                    // A missing metrics object is replaced with a new one instead of failing, so
                    // the switch still runs.
                    metrics = new DisplayMetrics();
                }
                int dpi = metrics.densityDpi;
                /* Standard density buckets get an empty label, any other density is reported by value */
                switch (dpi) {
                    case DisplayMetrics.DENSITY_LOW:
                    case DisplayMetrics.DENSITY_MEDIUM:
                    case DisplayMetrics.DENSITY_TV:
                    case DisplayMetrics.DENSITY_HIGH:
                    case DisplayMetrics.DENSITY_XHIGH:
                    case DisplayMetrics.DENSITY_400:
                    case DisplayMetrics.DENSITY_XXHIGH:
                    case DisplayMetrics.DENSITY_XXXHIGH:
                        densityId = "";
                        break;
                    default:
                        densityId = DENSITY_PREFIX + dpi;
                        break;
                }
            }
        } catch (Exception e) {
        }
        return densityId;
    }

    /**
     * Key, value and tag are the display id, screen size and density label; the first two may be
     * null.
     */
    @Override
    public TripleKey collectDeviceInfo() {
        return new TripleKey.Builder()
                .setKey(getDisplayId())
                .setValue(getScreenSize())
                .setTag(getDensityLabel())
                .build();
    }

}
