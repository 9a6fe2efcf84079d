/*
 * Assembles DeviceInfo2 reports about the app, device, network and consent state, and a
 * StatusFlags summary of Play Services support. setSecondary creates a report and runs a fixed
 * sequence of fill steps on it. Each step copies values from a provider, from DeviceInfo3, or from
 * the Context registered with ContextHolder. getSecondary is the restricted call. The restricted
 * flag together with ConsentManager.isConsentRequired decides whether the installation id,
 * telephony details and network details are collected. The builder supplies every provider, and
 * the constructor registers the context with ContextHolder.
 */
package com.alvotia.core;

import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class RequestParamsFactory implements ValueProvider {
    /**
     * Holds the builder's appId and is copied into each report's deviceId.
     */
    private final String tags;
    private final TimestampTracker timeProvider;
    private final ScoreProvider idProvider;
    private final ConsentManager stateProvider;
    private final FeatureFlags filter;
    private final AppInfoProvider installedPackages;

    public static class RequestParamsFactoryBuilder {
        private String appId;
        private Context context;
        private TimestampTracker timeProvider;
        private ScoreProvider idProvider;
        private ConsentManager deviceInfo;
        private FeatureFlags filter;
        private AppInfoProvider appInfo;

        public static String getAppId(RequestParamsFactoryBuilder requestParamsFactoryBuilder) {
            return requestParamsFactoryBuilder.appId;
        }

        public static Context getContext(RequestParamsFactoryBuilder requestParamsFactoryBuilder) {
            return requestParamsFactoryBuilder.context;
        }

        public static TimestampTracker getTimeProvider(RequestParamsFactoryBuilder requestParamsFactoryBuilder) {
            return requestParamsFactoryBuilder.timeProvider;
        }

        public static ScoreProvider getIdProvider(RequestParamsFactoryBuilder requestParamsFactoryBuilder) {
            return requestParamsFactoryBuilder.idProvider;
        }

        public static FeatureFlags getFilter(RequestParamsFactoryBuilder requestParamsFactoryBuilder) {
            return requestParamsFactoryBuilder.filter;
        }

        public static AppInfoProvider getAppInfo(RequestParamsFactoryBuilder requestParamsFactoryBuilder) {
            return requestParamsFactoryBuilder.appInfo;
        }

        public static ConsentManager getDeviceInfo(RequestParamsFactoryBuilder requestParamsFactoryBuilder) {
            return requestParamsFactoryBuilder.deviceInfo;
        }

        public RequestParamsFactoryBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public RequestParamsFactoryBuilder setAppId(String str) {
            this.appId = str;
            return this;
        }

        public RequestParamsFactoryBuilder setTimeProvider(TimestampTracker timestampTracker) {
            this.timeProvider = timestampTracker;
            return this;
        }

        public RequestParamsFactoryBuilder setIdProvider(ScoreProvider scoreProvider) {
            this.idProvider = scoreProvider;
            return this;
        }

        public RequestParamsFactoryBuilder setDeviceInfo(ConsentManager consentManager) {
            this.deviceInfo = consentManager;
            return this;
        }

        public RequestParamsFactoryBuilder setFilter(FeatureFlags featureFlags) {
            this.filter = featureFlags;
            return this;
        }

        public RequestParamsFactoryBuilder setAppInfo(AppInfoProvider appInfoProvider) {
            this.appInfo = appInfoProvider;
            return this;
        }

        public RequestParamsFactory build() {
            return new RequestParamsFactory(this);
        }
    }

    private RequestParamsFactory(RequestParamsFactoryBuilder requestParamsFactoryBuilder) {
        ContextHolder.init(RequestParamsFactoryBuilder.getContext(requestParamsFactoryBuilder));
        this.tags = RequestParamsFactoryBuilder.getAppId(requestParamsFactoryBuilder);
        this.timeProvider = RequestParamsFactoryBuilder.getTimeProvider(requestParamsFactoryBuilder);
        this.idProvider = RequestParamsFactoryBuilder.getIdProvider(requestParamsFactoryBuilder);
        this.stateProvider = RequestParamsFactoryBuilder.getDeviceInfo(requestParamsFactoryBuilder);
        this.filter = RequestParamsFactoryBuilder.getFilter(requestParamsFactoryBuilder);
        this.installedPackages = RequestParamsFactoryBuilder.getAppInfo(requestParamsFactoryBuilder);
    }

    private void fillDeviceIds(DeviceInfo2 report, Context context, boolean restricted) {
        // packageName gets the installation id only when consent is required or the call is
        // unrestricted. enabled is true only when the device is not restricted and consent is
        // required. Example: restricted=true with isConsentRequired false leaves packageName unset
        // and sets enabled to false.
        if (this.stateProvider.isConsentRequired() || !restricted) {
            report.packageName = DeviceInfo3.getInstallationId(context);
        }
        report.sessionId = DeviceInfo3.getOrCreateInstallId(context);
        report.deviceId = this.tags;
        report.enabled = DeviceInfo3.isNotRestricted(context) && this.stateProvider.isConsentRequired();
    }

    private void fillNetwork(DeviceInfo2 report, Context context) {
        NetworkInfo networkInfo = ConnectivityChecker.getActiveNetworkInfo(context);
        // Both fields stay unset when there is no active network or it is neither connected nor
        // connecting. The subtype is recorded only for type 0, ConnectivityManager.TYPE_MOBILE.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            report.region = String.valueOf(networkInfo.getType());
            if (networkInfo.getType() == 0) {
                report.carrier = String.valueOf(networkInfo.getSubtype());
            }
        }
    }

    private void fillUniqueId(DeviceInfo2 report) {
        // retryCount receives the current hour of day from CalendarUtils.
        report.retryCount = CalendarUtils.currentHourOfDay();
    }

    private void fillBuildInfo(DeviceInfo2 report) {
        report.userId = DeviceInfo3.MODEL;
        report.osVersion = DeviceInfo3.MANUFACTURER;
        report.locale = DeviceInfo3.DEVICE;
        report.score = this.idProvider.getScore();
    }

    private void fillStateFlags(DeviceInfo2 report) {
        report.model = this.stateProvider.getConsentString();
        report.status = this.stateProvider.getConsentType();
    }

    private void fillTimestamp(DeviceInfo2 report) {
        report.timestamp = this.timeProvider.getElapsed();
    }

    private void fillPackageName(DeviceInfo2 report, Context context) {
        report.token = context.getPackageName();
    }

    private void setVersionInfo(DeviceInfo2 report) {
        // The two literals have to change together: 61900 equals 6*10000 + 19*100 + 0 for
        // "6.19.0".
        report.brand = "6.19.0";
        report.count = 61900;
    }

    private void setSdkInfo(DeviceInfo2 report) {
        report.installId = DeviceInfo3.DEFAULT_KEY;
        report.level = DeviceInfo3.SDK_VERSION;
    }

    private void fillPackages(DeviceInfo2 report) {
        String[] supportedAbis = this.installedPackages.getSupportedAbis();
        // errors is always replaced with a new list, which stays empty when getSupportedAbis
        // returns null.
        report.setErrors(new ArrayList());
        if (supportedAbis != null) {
            Collections.addAll(report.getErrors(), supportedAbis);
        }
    }

    private void fillFilteredTags(DeviceInfo2 report) {
        // Reads the list set by fillPackages, so it has to run after that step. Each entry for
        // which filter.isOverridden is true goes into flags, and duplicates collapse because flags
        // is a set.
        report.setFlags(new HashSet());
        if (report.getErrors() != null) {
            for (String str : report.getErrors()) {
                if (this.filter.isOverridden(str)) {
                    report.getFlags().add(str);
                }
            }
        }
    }

    private void fillInstanceId(DeviceInfo2 report) {
        report.setLabels(SdkRegistry.getInstance().getDescriptorClassNames());
    }

    private void fillTelephony(DeviceInfo2 report, Context context) {
        // "phone" is Context.TELEPHONY_SERVICE. All four lists come from DeviceInfo3 helpers over
        // the same TelephonyManager.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        report.extras = DeviceInfo3.getSimCountries(telephonyManager);
        report.tags = DeviceInfo3.getNetworkCountries(telephonyManager);
        report.paths = DeviceInfo3.getSimOperatorNames(telephonyManager);
        report.warnings = DeviceInfo3.getNetworkOperatorNames(telephonyManager);
    }

    private void fillTimeOffset(DeviceInfo2 report) {
        report.appVersion = this.timeProvider.describe();
    }

    @Override
    public DeviceInfo2 getSecondary() {
        // Always the restricted call, so the installation id, telephony and network collection
        // depend only on isConsentRequired.
        return setSecondary(true);
    }

    // Telephony and network details are only collected when consent allows it or the caller asks for the full set.
    private void fillParams(DeviceInfo2 report, Context context, boolean restricted) {
        // Order matters only where steps share data: fillPackages has to come before
        // fillFilteredTags, which reads the list it sets. Every other step writes its own fields.
        fillTimeOffset(report);
        fillTimestamp(report);
        fillUniqueId(report);
        fillPackageName(report, context);
        setVersionInfo(report);
        setSdkInfo(report);
        fillBuildInfo(report);
        fillDeviceIds(report, context, restricted);
        fillStateFlags(report);
        fillPackages(report);
        fillFilteredTags(report);
        fillInstanceId(report);
        if (this.stateProvider.isConsentRequired() || !restricted) {
            fillTelephony(report, context);
            fillNetwork(report, context);
        }
    }

    @Override
    public DeviceInfo2 setSecondary(boolean restricted) {
        // Has to be called off the main thread. The check runs before any data is gathered.
        ValidationUtils.assertNotOnMainThread("Get UserRequestParams");
        DeviceInfo2 report = new DeviceInfo2();
        fillParams(report, ContextHolder.getContext(), restricted);
        return report;
    }

    @Override
    public StatusFlags getPrimary() {
        // All four checks use the context registered with ContextHolder. StatusFlags takes them in
        // a different order from the one queried here: version code, advertising id API,
        // geofencing API, then overall availability.
        boolean playServicesAvailable = PlayServicesHelper.setLevel(ContextHolder.getContext());
        boolean advertisingIdApi = PlayServicesHelper.hasAdvertisingIdApi(ContextHolder.getContext());
        boolean geofencingApi = PlayServicesHelper.hasGeofencingApi(ContextHolder.getContext());
        int versionCode = PlayServicesHelper.getPlayServicesVersionCode(ContextHolder.getContext());
        return new StatusFlags(versionCode, advertisingIdApi, geofencingApi, playServicesAvailable);
    }
}
