package com.alvotia.core;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

public class WallpaperInfoProvider implements ModelSource {

    private static final String TAG = LogTags.formatTag(WallpaperInfoProvider.class);
    private static final int TAG_PLACEHOLDER = 50;

    private final FeatureFlags settings;

    public WallpaperInfoProvider(final Context context, final FeatureFlags config) {
        ContextHolder.init(context);
        this.settings = config;
    }

    private String getWallpaperThumbnail() {
        String result = null;

        if (settings.isUsed()) {
            try {
                final WallpaperManager wallpaperManager = WallpaperManager
                        .getInstance(ContextHolder.getContext());

                if (wallpaperManager != null) {
                    final Drawable wallpaperDrawable = wallpaperManager.getDrawable();

                    if (wallpaperDrawable != null) {
                        result = DrawableHashing.hashDrawable(wallpaperDrawable, TAG_PLACEHOLDER);
                    }

                    wallpaperManager.forgetLoadedWallpaper();
                }
            } catch (Exception e) {
                result = null;
            }
        }

        return result;
    }

    private Integer getWallpaperId() {
        Integer result = null;

        if (ValidationUtils.isSdkAtLeast24()) {
            try {
                final WallpaperManager wallpaperManager = WallpaperManager
                        .getInstance(ContextHolder.getContext());

                if (wallpaperManager != null) {
                    result = wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
                }
            } catch (Exception e) {
                // IGNORE
            }
        }

        return result;
    }

    @Override
    public StringIntPair getModel() {
        return new StringIntPair(getWallpaperThumbnail(), getWallpaperId());
    }

}
