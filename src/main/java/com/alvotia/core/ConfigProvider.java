/*
 * Builds three ManagerConfig objects (common, dispatch and device) from settings values with fixed
 * defaults, and rebuilds all three whenever a ConfigUpdatedEvent arrives. The common config also
 * carries ScanSettings2 entries by key: entries parsed from a JSON map in settings override a
 * static table of defaults. Instances come from ConfigProviderBuilder. setUp subscribes the update
 * handler to the bus, and start publishes the current common config as a KeyedConfig tagged
 * "common". Only the common config is ever published; the dispatch and device configs are reached
 * through their getters.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ConfigProvider implements ConfigSource {
    @RuntimeMarker
    public static final Map<String, ScanSettings2> defaultConfigs = new HashMap();
    /**
     * Floor for every retention value. clampToMinimum raises anything below 3,600,000 ms up to
     * this value.
     */
    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    public TaskDispatcher bus;
    private final SettingsReader settings;
    /**
     * Each config is replaced with a new object on every update rather than changed in place, so a
     * caller holding an earlier reference keeps the old values.
     */
    private ManagerConfig commonConfig;
    private ManagerConfig dispatchConfig;
    private ManagerConfig deviceConfig;
    /**
     * Created in the constructor but registered with the bus only in setUp.
     */
    public EventSubscription<ConfigUpdatedEvent> subscription;

    /**
     * The constructor reads settings immediately to build all three configs, so setSettings has to
     * be called before build. The bus is first used in setUp and start.
     */
    public static class ConfigProviderBuilder {
        private SettingsReader settings;
        private TaskDispatcher bus;

        public static SettingsReader getSettings(ConfigProviderBuilder configProviderBuilder) {
            return configProviderBuilder.settings;
        }

        public static TaskDispatcher getBus(ConfigProviderBuilder configProviderBuilder) {
            return configProviderBuilder.bus;
        }

        public ConfigProviderBuilder setBus(TaskDispatcher taskDispatcher) {
            this.bus = taskDispatcher;
            return this;
        }

        public ConfigProviderBuilder setSettings(SettingsReader settingsReader) {
            this.settings = settingsReader;
            return this;
        }

        public ConfigProvider build() {
            return new ConfigProvider(this);
        }
    }

    static {
        // Keys come from three separate constant tables, so a later put with an equal key would
        // replace an earlier entry. Several keys share a combination: KEY_13 and KEY_16 both get
        // flags A, B and D with int value 1.
        Map<String, ScanSettings2> map = defaultConfigs;
        map.put(KeyTable.KEY_11, new ScanSettings2.Builder().setFlagA(true).setFlagB(true).build());
        map.put(KeyTable.KEY_09, new ScanSettings2.Builder().setFlagB(true).setFlagD(true).setFlagA(true).build());
        map.put(KeyTable.KEY_04, new ScanSettings2.Builder().setIntValue(4).build());
        map.put(KeyTable.KEY_13, new ScanSettings2.Builder().setFlagB(true).setIntValue(1).setFlagD(true).setFlagA(true).build());
        map.put(KeyTable.KEY_16, new ScanSettings2.Builder().setFlagB(true).setIntValue(1).setFlagD(true).setFlagA(true).build());
        map.put(KeyTable.KEY_14, new ScanSettings2.Builder().setFlagA(true).setIntValue(1).build());
        map.put(KeyTable.KEY_15, new ScanSettings2.Builder().setFlagA(true).setFlagD(true).setFlagB(true).setIntValue(1).build());
        map.put(ConstantStrings.textConstant07, new ScanSettings2.Builder().setFlagA(true).setFlagB(true).build());
        map.put(ConstantStrings.textConstant15, new ScanSettings2.Builder().setFlagA(true).setFlagB(true).build());
        map.put(ConstantStrings.textConstant10, new ScanSettings2.Builder().setFlagB(true).build());
        map.put(ConstantStrings.textConstant11, new ScanSettings2.Builder().setFlagB(true).build());
        map.put(PrefKeys.keyOne, new ScanSettings2.Builder().setIntValue(1).build());
        map.put(ConstantStrings.textConstant06, new ScanSettings2.Builder().setIntValue(2).build());
        map.put(ConstantStrings.textConstant05, new ScanSettings2.Builder().setIntValue(2).build());
        map.put(ConstantStrings.textConstant01, new ScanSettings2.Builder().setIntValue(3).build());
        map.put(ConstantStrings.textConstant03, new ScanSettings2.Builder().setIntValue(3).build());
        map.put(ConstantStrings.textConstant04, new ScanSettings2.Builder().setIntValue(1).build());
        map.put(ConstantStrings.textConstant14, new ScanSettings2.Builder().setFlagA(true).build());
        map.put(ConstantStrings.textConstant19, new ScanSettings2.Builder().setFlagA(true).setFlagB(true).setFlagD(true).build());
        map.put(ConstantStrings.textConstant20, new ScanSettings2.Builder().setFlagA(true).setFlagB(true).setFlagD(true).build());
    }

    /**
     * These static accessors let the anonymous update handler reach private state. Each setter
     * returns the value it stores.
     */
    public static SettingsReader getSettings(ConfigProvider provider) {
        return provider.settings;
    }

    public static ManagerConfig getCommonConfig(ConfigProvider provider) {
        return provider.commonConfig;
    }

    public static ManagerConfig setDeviceConfig(ConfigProvider provider, ManagerConfig config) {
        provider.deviceConfig = config;
        return config;
    }

    public static void publishCommonConfig(ConfigProvider provider, ManagerConfig config) {
        provider.sendConfig(config);
    }

    public static ManagerConfig setDispatchConfig(ConfigProvider provider, ManagerConfig config) {
        provider.dispatchConfig = config;
        return config;
    }

    public static ManagerConfig setCommonConfig(ConfigProvider provider, ManagerConfig config) {
        provider.commonConfig = config;
        return config;
    }

    /**
     * Example: a stored retention of 600,000 ms (ten minutes) becomes 3,600,000 ms, while the
     * default of 86,400,000 ms (one day) passes through unchanged.
     */
    private static long clampToMinimum(long millis) {
        return Math.max(millis, ONE_HOUR_MILLIS);
    }

    /**
     * All three configs are built here, so the getters return values even before setUp or start.
     * The subscription listens on configurationModule with an empty name.
     */
    private ConfigProvider(ConfigProviderBuilder configProviderBuilder) {
        this.bus = ConfigProviderBuilder.getBus(configProviderBuilder);
        this.settings = ConfigProviderBuilder.getSettings(configProviderBuilder);
        this.commonConfig = buildCommonConfig(this.settings);
        this.dispatchConfig = buildDispatchConfig(this.settings);
        this.deviceConfig = buildDeviceConfig(this.settings);
        this.subscription = new EventSubscription<>(CoreModules.configurationModule, "", createUpdateHandler());
    }

    // Rebuilds all configs from the current settings and republishes the common one.
    private EventListener<ConfigUpdatedEvent> createUpdateHandler() {
        return new EventListener<ConfigUpdatedEvent>() {
            @Override
            public void onEvent(ConfigUpdatedEvent configUpdatedEvent) {
                // The three configs are rebuilt from the same settings one after another, and then
                // the new common config is published. Dispatch and device changes produce no event
                // and show up only on the next getter call.
                ConfigProvider provider = ConfigProvider.this;
                ConfigProvider.setCommonConfig(provider, provider.buildCommonConfig(ConfigProvider.getSettings(provider)));
                ConfigProvider provider2 = ConfigProvider.this;
                ConfigProvider.setDispatchConfig(provider2, provider2.buildDispatchConfig(ConfigProvider.getSettings(provider2)));
                ConfigProvider provider3 = ConfigProvider.this;
                ConfigProvider.setDeviceConfig(provider3, provider3.buildDeviceConfig(ConfigProvider.getSettings(provider3)));
                ConfigProvider provider4 = ConfigProvider.this;
                ConfigProvider.publishCommonConfig(provider4, ConfigProvider.getCommonConfig(provider4));
            }
        };
    }

    @Override
    public void setUp() {
        // Until this runs, ConfigUpdatedEvent does not reach this provider and the configs stay as
        // built in the constructor.
        this.bus.subscribe(ConfigUpdatedEvent.class, this.subscription);
    }

    @Override
    public void start() {
        // Publishes whichever common config is current: the one built at construction or the
        // latest rebuilt one.
        sendConfig(this.commonConfig);
    }

    @Override
    public ManagerConfig getDispatchConfig() {
        return this.dispatchConfig;
    }

    @Override
    public ManagerConfig getDeviceConfig() {
        return this.deviceConfig;
    }

    @Override
    public ManagerConfig getConfig() {
        return this.commonConfig;
    }

    public ManagerConfig buildDispatchConfig(SettingsReader settingsReader) {
        // Each value falls back to its default when the setting is absent: retention 86,400,000 ms
        // (clamped to at least one hour), chunk size 1,048,576, batch size 500, and both booleans
        // true. The KEY_085 value (default 307,200) is passed unclamped to the builder's
        // getRetentionMs call, which returns the builder so the chain continues.
        return new ManagerConfig.Builder().setRetentionMs(Long.valueOf(clampToMinimum(settingsReader.getLong(SettingKeys.KEY_082, 86400000L)))).setChunkSize(Long.valueOf(settingsReader.getLong(SettingKeys.KEY_083, 1048576L))).setBatchSize(Integer.valueOf(settingsReader.getInt(SettingKeys.KEY_084, 500))).setEnabled(Boolean.valueOf(settingsReader.getBoolean(SettingKeys.KEY_087, true))).setUploadEnabled(Boolean.valueOf(settingsReader.getBoolean(SettingKeys.KEY_086, true))).getRetentionMs(Long.valueOf(settingsReader.getLong(SettingKeys.KEY_085, 307200L))).build();
    }

    public ManagerConfig buildDeviceConfig(SettingsReader settingsReader) {
        // Same shape and defaults as the dispatch config but read from its own keys. It also adds
        // a debug flag from KEY_081, the same key the common config reads, defaulting to false.
        return new ManagerConfig.Builder().setRetentionMs(Long.valueOf(clampToMinimum(settingsReader.getLong(SettingKeys.KEY_088, 86400000L)))).setChunkSize(Long.valueOf(settingsReader.getLong(SettingKeys.KEY_089, 1048576L))).setBatchSize(Integer.valueOf(settingsReader.getInt(SettingKeys.KEY_090, 500))).setEnabled(Boolean.valueOf(settingsReader.getBoolean(SettingKeys.KEY_095, true))).setUploadEnabled(Boolean.valueOf(settingsReader.getBoolean(SettingKeys.KEY_092, true))).getRetentionMs(Long.valueOf(settingsReader.getLong(SettingKeys.KEY_091, 307200L))).setDebug(Boolean.valueOf(settingsReader.getBoolean(SettingKeys.KEY_081, false))).build();
    }

    public ManagerConfig buildCommonConfig(SettingsReader settingsReader) {
        // Same defaults as the dispatch config under its own keys, plus the shared KEY_081 debug
        // flag and feature flags built by mergeDefaults from the JSON map under KEY_074. When that
        // map is absent the empty default HashMap is passed, so the flags are exactly the
        // defaultConfigs table.
        return new ManagerConfig.Builder().setRetentionMs(Long.valueOf(clampToMinimum(settingsReader.getLong(SettingKeys.KEY_075, 86400000L)))).setChunkSize(Long.valueOf(settingsReader.getLong(SettingKeys.KEY_076, 1048576L))).setBatchSize(Integer.valueOf(settingsReader.getInt(SettingKeys.KEY_077, 500))).setEnabled(Boolean.valueOf(settingsReader.getBoolean(SettingKeys.KEY_080, true))).setUploadEnabled(Boolean.valueOf(settingsReader.getBoolean(SettingKeys.KEY_079, true))).getRetentionMs(Long.valueOf(settingsReader.getLong(SettingKeys.KEY_078, 307200L))).setFeatureFlags(mergeDefaults(settingsReader.getJsonMap(SettingKeys.KEY_074, new HashMap()))).setDebug(Boolean.valueOf(settingsReader.getBoolean(SettingKeys.KEY_081, false))).build();
    }

    // Parsed entries win; defaults fill in any key that is missing or failed to parse.
    private static Map<String, ScanSettings2> mergeDefaults(Map<String, JSONObject> map) {
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, JSONObject> entry : map.entrySet()) {
            try {
                // An entry whose JSON fails in ConfigPayload or build throws AlvotiaException2 and
                // is dropped without notice. Example: settings {x: bad, y: good} keep y's parsed
                // value, and x gets the default only if defaultConfigs has x.
                hashMap.put(entry.getKey(), new ConfigPayload(entry.getValue()).build());
            } catch (AlvotiaException2 ignored) {
            }
        }
        // Defaults are added only for keys still missing, so a parsed entry is never overwritten.
        // The default ScanSettings2 objects go into the result as the same instances held in
        // defaultConfigs.
        for (Map.Entry<String, ScanSettings2> entry2 : defaultConfigs.entrySet()) {
            if (!hashMap.containsKey(entry2.getKey())) {
                hashMap.put(entry2.getKey(), entry2.getValue());
            }
        }
        return hashMap;
    }

    private void sendConfig(ManagerConfig managerConfig) {
        // The tag is always "common", whether this is called from start or from the update
        // handler.
        this.bus.publish(new KeyedConfig("common", managerConfig));
    }
}
