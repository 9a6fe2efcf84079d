package com.alvotia.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class ValidationUtils {
    public final static int MIN_SDK_VERSION = 14;
    private ValidationUtils() {}

    private static final String[] requiredPermissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    public static boolean isMainThread() throws RuntimeException {
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    public static boolean isRegistered(JsonPayload p) {
        return p != null && !isEmpty(p.getPayload());
    }

    public static boolean isSdkVersion(int version) {
        return Build.VERSION.SDK_INT == version;
    }

    public static boolean isSdkBelow23() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isSdkBelow29() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean isSdkBelow32() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2;
    }

    public static boolean isSdkAtLeast33() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isSdkAtLeast31() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isSdkAtLeast30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isSdkAtLeast29() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    public static boolean isSdkAtLeast28() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P;
    }

    public static boolean isSdkAtLeast26() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    public static boolean isSdkAtLeast25() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    public static boolean isSdkAtLeast24() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isSdkAtLeast23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSdkAtLeast22() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isSdkAtLeast21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isSdkAtLeast19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isSdkAtLeast18() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isSdkAtLeast17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isSdkAtLeast16() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isSdkAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static void checkRegistered(JsonPayload p) throws CoreException, AlvotiaRuntimeException {
        requireMinimumSdk();

        if (!isRegistered(p)) {
            throw new CoreException("You must register your application with an id before using this service");
        }
    }

    /**
     * Throws if the device runs below the minimum supported SDK version.
     */
    public static void requireMinimumSdk() throws AlvotiaRuntimeException {
        if (!isSdkAtLeast14()) {
            String e = String.format(Locale.US, "This device SDK version is below the minimum required version. " +
                            "Minimum: %s, Current %s",
                    MIN_SDK_VERSION, Build.VERSION.SDK_INT);
            throw new AlvotiaRuntimeException(e);
        }
    }

    public static void assertNotOnMainThread(String caller) throws RuntimeException {
        if (isMainThread()) {
            throw new RuntimeException("[" + caller + "] You can't execute this operation on the UI Thread");
        }
    }

    public static void assertOnMainThread(String caller) throws RuntimeException {
        if (!isMainThread()) {
            throw new RuntimeException("[" + caller + "] You need to be on the UI Thread to perform this operation");
        }
    }

    public static void requireNonNull(Object obj) {
        Objects.requireNonNull(obj, "Argument cannot be null");
    }

    public static void requireNonNullWithName(final Object obj, final String objName) {
        if (obj == null) {
            throw new NullPointerException("Argument" + " '" + objName + "' cannot be null");
        }
    }

    public static void requireNonNegative(long number) {
        if (number < 0) {
            throw new IllegalArgumentException("Argument cannot be negative");
        }
    }

    public static void requireNullOrNonNegative(Integer number) {
        if (number != null && number < 0) {
            throw new IllegalArgumentException("Argument should be null or non negative");
        }
    }

    public static void requireNonNullPositiveInt(Integer number) {
        if (number == null || number <= 0) {
            throw new IllegalArgumentException("Argument should be non null and positive");
        }
    }

    public static void requireNonNullPositiveDouble(Double number) {
        if (number == null || number <= 0) {
            throw new IllegalArgumentException("Argument should be non null and positive");
        }
    }

    public static void requirePositive(long number) {
        if (number <= 0) {
            throw new IllegalArgumentException("Argument should be positive");
        }
    }

    /**
     * Determines if the given collection is empty (null or zero size)
     *
     * @param collection The collection to be evaluated
     * @return {@code true} if {@code collection} is null or have size equal to 0; {@code false} otherwise.
     */
    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    public static void requireNonEmpty(String arg) {
        if (isEmpty(arg)) {
            throw new IllegalArgumentException("Argument cannot be null or empty");
        }
    }

    public static void requireNonEmptyCollection(Collection<?> arg) {
        if (isEmptyCollection(arg)) {
            throw new IllegalArgumentException("Argument cannot be null or empty");
        }
    }

    public static boolean isValidPattern(String patternStr) {
        return patternStr.matches(StringDecoder.labelFive());
    }

    public static boolean isEmpty(final String value) {
        return value == null || value.length() == 0;
    }

    public static boolean allNonEmpty(String... args) {
        if ((args == null) || (args.length == 0)) {
            return false;
        }

        for (String arg : args) {
            if (isEmpty(arg)) {
                return false;
            }
        }

        return true;
    }

    public static void checkPiiIdentifier(String value, String identifier) {
        if (InputValidator.isValidDocument(value)) {
            Logger.error(String.format(Locale.getDefault(), "Invalid %s received: you should not use personable identifiable information (such as email or civil registration numbers) as %s. Please hash your value beforehand.", identifier, identifier));
        } else if (InputValidator.isValidContact(value)) {
            Logger.warn(String.format(Locale.getDefault(), "Possible invalid %s received: you should not use personable identifiable information (such as email or civil registration numbers) as %s. If you are using one, please hash your value beforehand.", identifier, identifier));
        }
    }

    public static boolean checkInitialized(Context moduleName, String packageName) {
        if (moduleName == null) {
            Logger.error(String.format(
                    Locale.US,
                    "Calling Alvotia SDK %s before initialization. Please call init() in your Application onCreate() method",
                    packageName));
            return false;
        } else {
            return true;
        }
    }

    public static void ensurePermissions(Context context) {
        checkRequiredPermissions(context);
    }

    public static void checkRequiredPermissions(Context context) {
        for (String permission : requiredPermissions) {
            if (!hasPermission(context, permission)) {
                Logger.error("Missing required permission: " + permission + ". It's required to include the permission "
                        + "in your AndroidManifest file");
            }
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAndroidXAvailable() {
        try {
            Class.forName("androidx.core.app.NotificationManagerCompat");
            Class.forName("androidx.core.app.NotificationCompat");
            return true;
        } catch (ClassNotFoundException e) {
            Logger.error("Configuration error: Missing required library 'AndroidX Core'");
            return false;
        }
    }
}
