package com.alvotia.core;

import android.content.Context;

public class ComponentFactory implements SdkComponents3 {
    private final Controller controller;
    private final SecureKeyStore modules;
    private final ScoreProvider settings;
    private final AppInfoProvider deviceInfo;

    private ComponentFactory(Builder builder) {
        ScheduledJobManager jobScheduler = null;
        if (ValidationUtils.isSdkAtLeast26()) {
            jobScheduler = ScheduledJobManager.getInstance(builder.context);
        }
        controller = new DefaultController(builder.context, jobScheduler, Collector.getInstance(builder.context));
        settings = new DensityProvider(builder.context);
        deviceInfo = new PackageQueries(builder.context, RuntimeEnvironment.getInstance());
        modules = new KeyStoreManager(builder.context);
    }

    @Override
    public SecureKeyStore getModules() {
        return modules;
    }

    @Override
    public ScoreProvider getSettings() {
        return settings;
    }

    @Override
    public Controller getNetworkClient() {
        return controller;
    }

    @Override
    public Controller getSecureStore() {
        return getNetworkClient();
    }

    @Override
    public AppInfoProvider getDeviceInfo() {
        return deviceInfo;
    }

    public static class Builder {
        public Context context;

        public Builder() {
        }

        public Builder withContext(Context x) {
            context = x;
            return this;
        }

        public ComponentFactory build() {
            ValidationUtils.requireNonNull(context);
            return new ComponentFactory(this);
        }
    }
}
