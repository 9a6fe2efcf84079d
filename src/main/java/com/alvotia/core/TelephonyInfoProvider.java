package com.alvotia.core;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyInfoProvider implements DataProvider {
    private static final String TAG = LogTags.formatTag(DataProvider.class);
    private final FeatureFlags featureFlags;

    public TelephonyInfoProvider(Context ctx, FeatureFlags featureFlags) {
        ContextHolder.init(ctx);
        this.featureFlags = featureFlags;
    }

    private Integer getNetworkType(TelephonyManager telephonyManager) {
        if (!featureFlags.isOverridden("android.permission.READ_PHONE_STATE")) {
            return null;
        }
        try {
            if (ValidationUtils.isSdkAtLeast30()) {
                return telephonyManager.getDataNetworkType();
            }

            if (ValidationUtils.isSdkAtLeast24()) {
                return telephonyManager.getNetworkType();
            }

        } catch (Throwable throwable) {
        }
        return null;
    }

    private Integer getPhoneType(TelephonyManager telephonyManager) {
        try {
            return telephonyManager.getPhoneType();
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override
    public SignalConfig fetch() {
        try {
            Context ctx = ContextHolder.getContext();
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService("phone");
            if (telephonyManager != null) {
                return new SignalConfig.SignalConfigBuilder()
                        .setLabels(DeviceInfo3.getSimCountries(telephonyManager))
                        .setGroups(DeviceInfo3.getNetworkCountries(telephonyManager))
                        .setIds(DeviceInfo3.getSimOperatorNames(telephonyManager))
                        .setTags(DeviceInfo3.getNetworkOperatorNames(telephonyManager))
                        .setToken(getNetworkOperator(telephonyManager))
                        .setCount(getNetworkType(telephonyManager))
                        .setLimit(getPhoneType(telephonyManager))
                        .build();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private String getNetworkOperator(TelephonyManager telephonyManager) {
        try {
            return telephonyManager.getNetworkOperator();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
