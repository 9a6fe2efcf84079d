package com.alvotia.core;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

public class UserInfoCollector implements HasAuthSignal {
    public UserInfoCollector(Context context) {
        ContextHolder.init(context);
    }

    @Override
    public ReportFlags getSignal() {
        if (!ValidationUtils.isSdkAtLeast17()) {
            return null;
        }
        try {
            UserManager um = (UserManager) ContextHolder.getContext().getSystemService(Context.USER_SERVICE);
            UserHandle uh = android.os.Process.myUserHandle();
            Integer userProfilesCount = null;
            Boolean isSystemUser = null;
            Boolean isQuietModeEnabled = null;
            Boolean isMultiuserSupported = null;
            Boolean isUserUnlocked = null;
            Boolean isDemoUser = null;
            Boolean isManagedProfile = null;
            Boolean isDeviceInHeadlessSystemUserMode = null;
            Boolean isUserForeground = null;
            Boolean isProfile = null;

            if (ValidationUtils.isSdkAtLeast21()) {
                List<UserHandle> userProfiles = um.getUserProfiles();
                if (userProfiles != null) {
                    userProfilesCount = userProfiles.size();
                }
            }
            if (ValidationUtils.isSdkAtLeast23()) {
                isSystemUser = um.isSystemUser();
            }
            if (ValidationUtils.isSdkAtLeast24()) {
                isQuietModeEnabled = um.isQuietModeEnabled(uh);
                isMultiuserSupported = UserManager.supportsMultipleUsers();
                isUserUnlocked = um.isUserUnlocked();
            }
            if (ValidationUtils.isSdkAtLeast25()) {
                isDemoUser = um.isDemoUser();
            }
            if (ValidationUtils.isSdkAtLeast30()) {
                isManagedProfile = um.isManagedProfile();
            }
            if (ValidationUtils.isSdkAtLeast31()) {
                isDeviceInHeadlessSystemUserMode = UserManager.isHeadlessSystemUserMode();
                isUserForeground = um.isUserForeground();
            }
            if (ValidationUtils.isSdkAtLeast33()) {
                isProfile = um.isProfile();
            }
            return new ReportFlags.Builder()
                    .setManagedProfile(isManagedProfile)
                    .setProfile(isProfile)
                    .setQuietModeEnabled(isQuietModeEnabled)
                    .setDemoUser(isDemoUser)
                    .setSystemUser(isSystemUser)
                    .setHeadlessSystemUserMode(isDeviceInHeadlessSystemUserMode)
                    .setMultipleUsersSupported(isMultiuserSupported)
                    .setUserUnlocked(isUserUnlocked)
                    .setUserForeground(isUserForeground)
                    .setUserProfileCount(userProfilesCount)
                    .build();
        } catch (Throwable ignore) {
            return null;
        }
    }
}
