/*
 * Collects app and install details into a DeviceInfoEvent2 and keeps the latest one both in an
 * in-memory cache and in AppInfoStore. getStatus builds the event. It recomputes the digest and
 * length of the files directory only when the last-update time or SDK version differs from the
 * previous event, and it can attach a string delivered by an asynchronous listener. getSettings
 * reuses the cached or stored event and returns its pair of longs only while its timestamp and SDK
 * version still match the current ones. Feature switches and the listener timeout are read from
 * SettingsReader.
 */
package com.alvotia.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class DeviceSnapshotProvider implements SettingsProvider {

    /**
     * build does not check any of the four collaborators. The provider later dereferences each of
     * them without a null check, so all four must be set.
     */
    public static class Builder {
        private AppInfoStore store;
        private SettingsReader config;
        private BuildInfoSource provider;
        private KeyValueStore source;

        public Builder setSource(KeyValueStore source) {
            this.source = source;
            return this;
        }

        public Builder setProvider(BuildInfoSource provider) {
            this.provider = provider;
            return this;
        }

        public Builder setConfig(SettingsReader config) {
            this.config = config;
            return this;
        }

        public Builder setStore(AppInfoStore store) {
            this.store = store;
            return this;
        }

        public DeviceSnapshotProvider build() {
            return new DeviceSnapshotProvider(this);
        }

        /**
         * These static accessors let the private provider constructor read the builder's fields.
         */
        public static KeyValueStore getSource(Builder b) { return b.source; }
        public static BuildInfoSource getProvider(Builder b) { return b.provider; }
        public static SettingsReader getConfig(Builder b) { return b.config; }
        public static AppInfoStore getStore(Builder b) { return b.store; }
    }

    private static final boolean enabled = true;
    /**
     * Default for KEY_192 when the setting is absent, so collecting the listener value is off
     * unless configured.
     */
    private static final boolean collectEnabledFlag = false;

    /**
     * Listener wait of 1000 ms, used when KEY_193 is not configured.
     */
    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(1);

    private final KeyValueStore source;
    private final BuildInfoSource provider;
    private final SettingsReader config;
    private final AppInfoStore store;

    /**
     * Holds the most recent event built by getStatus and starts as null. While it is empty,
     * getSettings and the upload branch of getStatus fall back to store.load.
     */
    public final AtomicReference<DeviceInfoEvent2> cache;

    private DeviceSnapshotProvider(Builder builder) {
        source = Builder.getSource(builder);
        provider = Builder.getProvider(builder);
        config = Builder.getConfig(builder);
        store = Builder.getStore(builder);

        cache = new AtomicReference<>(null);
    }

    private long readTimeout() {
        return config.getLong(SettingKeys.KEY_193, timeoutMillis);
    }

    private boolean isCollectEnabled() {
        return config.getBoolean(SettingKeys.KEY_192, collectEnabledFlag);
    }

    /**
     * Returns true only when uploads are allowed and the previous event cannot vouch for the
     * current one. That is the case when previous is null, lacks LongA or timestamp A, or has a
     * different timestamp A or SDK version. Example: previous (timestamp 1000, SDK 33) against
     * current (2000, 33) counts as changed. With KEY_191 off, this method always returns false.
     */
    private boolean isChanged(DeviceInfoEvent2 current, DeviceInfoEvent2 previous) {
        return isUploadAllowed() && (previous == null || previous.getLongA() == null || previous.getLongTimestampA() == null
                || !previous.getLongTimestampA().equals(current.getLongTimestampA())
                || previous.getIntA() == null
                || !previous.getIntA().equals(current.getIntA()));
    }

    private boolean isUploadAllowed() {
        // KEY_191 defaults to true, so uploads stay on unless config turns them off.
        return config.getBoolean(SettingKeys.KEY_191, true);
    }

    @Override
    public LongPair getSettings() {
        // With uploads disabled, null is returned before any source or store read.
        if (!isUploadAllowed()) {
            return null;
        }

        Long lastUpdateTime = source.getLongValue();
        Integer currentSDK = DeviceInfo3.SDK_VERSION;
        DeviceInfoEvent2 cached = cache.get();
        // An empty cache falls back to the persisted event, so a value saved by an earlier
        // getStatus can still be reused.
        if (cached == null) {
            cached = store.load();
        }
        // This probe carries only the two fields that isChanged compares: timestamp A and SDK
        // version.
        DeviceInfoEvent2 newDeviceInfo =
                new DeviceInfoEvent2.Builder()
                        .setTimestampA(lastUpdateTime)
                        .setIntA(currentSDK)
                        .build();
        // Null means nothing was saved, or the timestamp or SDK changed since the pair was
        // computed. Otherwise the saved LongA and LongB are returned as they are, and LongB may be
        // null.
        return (cached == null || isChanged(newDeviceInfo, cached))
                ? null
                : new LongPair(cached.getLongA(), cached.getLongB());
    }

    @Override
    public DeviceInfoEvent2 getStatus() {
        Long lastUpdate = source.getLongValue();
        Long firstInstall = source.getFirstInstallTime();
        InstallSource installSource = provider.getInstallSource();
        String displayName = source.getDisplayName();
        String packageName = source.getPackageName();
        Integer sdkVersion = DeviceInfo3.SDK_VERSION;
        PackageInfoSnapshot pkg = source.getCurrentActivity();

        String version = null;
        Long apkBuildTime = null;
        // pkg can be null. In that case version and apkBuildTime stay null in the event.
        if (pkg != null) {
            version = pkg.getVersionName();
            apkBuildTime = pkg.getFirstInstallTime();
        }

        DeviceInfoEvent2.Builder builder = new DeviceInfoEvent2.Builder()
                .setTimestampA(lastUpdate)
                .setTimestampB(firstInstall)
                .setStringA(displayName)
                .setLongC(apkBuildTime)
                .setStringB(version)
                .setStringC(packageName)
                .setLocationInfo(installSource)
                .setIntA(sdkVersion);

        if (isUploadAllowed()) {
            DeviceInfoEvent2 prev = cache.get();
            if (prev == null) {
                prev = store.load();
            }

            // When nothing changed, the previous digest and length are carried forward and the
            // file read is skipped.
            Long hash = prev != null ? prev.getLongA() : null;
            Long size = prev != null ? prev.getLongB() : null;
            // This intermediate build only feeds isChanged. The same builder goes on being filled
            // and is built again at the end.
            DeviceInfoEvent2 newDeviceInfo = builder.build();
            if (isChanged(newDeviceInfo, prev)) {
                // A change triggers a fresh digest of the files directory. Both values stay null
                // when getFilesDir returns null, because computeDigest returns null for a null
                // file.
                File filesDir = source.getFilesDir();
                hash = computeDigest(filesDir);
                size = filesDir != null ? filesDir.length() : null;
            }
            builder = builder.setLongA(hash).setLongB(size);
        }

        // If the in-memory cached event already has StringD, that value is reused. Otherwise
        // fetchValue blocks for up to the configured timeout. Unlike the upload branch, this
        // branch does not fall back to the store.
        if (isCollectEnabled()) {
            DeviceInfoEvent2 prev = cache.get();
            String value = prev != null && prev.getStringD() != null
                    ? prev.getStringD()
                    : fetchValue();
            builder.setStringD(value);
        }

        DeviceInfoEvent2 result = builder.build();
        // Each call replaces the cache and persists the result, and later getSettings and
        // getStatus calls compare against it.
        cache.set(result);
        store.save(result);
        return result;
    }

    // Waits up to the configured timeout for the listener to deliver a value.
    public String fetchValue() {
        try {
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicReference<String> result = new AtomicReference<String>(null);
            source.registerListener(new StringListener() {
                @Override
                public void onResult(String v) {
                    result.set(v);
                    latch.countDown();
                }
            });
            latch.await(readTimeout(), TimeUnit.MILLISECONDS);
            return result.get();
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Streams the file in 8192-byte chunks into the object created by reflection. For each chunk
     * it calls the method named by ConstantStrings2.second with (buffer, 0, read). It then calls
     * the no-argument method named by ConstantStrings2.third, whose result must be a Long. A null
     * file gives null, and so does any failure, such as a missing class, a read error or a wrong
     * return type.
     */
    public Long computeDigest(File file) {
        if (file == null) {
            return null;
        }

        InputStream is = null;
        try {
            // The digest class and its methods are resolved by reflection.
            Object digester = Class.forName(ConstantStrings2.first).newInstance();
            is = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // A read of 0 bytes is skipped, and the loop ends only when read returns -1 at end of
            // stream.
            do {
                read = is.read(buffer);
                if (read > 0) {
                    Method m = digester.getClass().getMethod(
                            ConstantStrings2.second, new Class[]{byte[].class, int.class, int.class});
                    m.invoke(digester, buffer, 0, read);
                }
            } while (read != -1);

            Method m = digester.getClass().getMethod(ConstantStrings2.third);
            Long digest = (Long) m.invoke(digester);
            return digest;
        } catch (Throwable ignore) {
        } finally {
            // The stream is closed whether or not the digest succeeded, and errors from close are
            // ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }
}
