/*
 * Turns a StatusItem into localized text from the app's resources: a yes or no answer from isOk, a
 * label chosen by the item's numeric code, and a troubleshooting hint chosen by the same code for
 * items that are not ok. Only codes 1 to 7 have text, and any other code yields an empty string.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.R;

public class StatusMessages {
    /**
     * The answer depends on isOk alone; the code plays no part.
     */
    public static String getYesNoText(StatusItem statusItem, Context context) {
        return statusItem.isOk() ? context.getResources().getString(R.string.alvotia_yes) :  context.getResources().getString(R.string.alvotia_no);
    }

    /**
     * Returns the label whether or not the item is ok; an unknown code gives an empty string, so
     * callers can't tell it apart from a missing label.
     */
    public static String getStatusText(StatusItem statusItem, Context context) {
        switch (statusItem.getCode()) {
            case 4:
                return context.getResources().getString(R.string.alvotia_permissions_granted);
            case 2:
                return context.getResources().getString(R.string.alvotia_location_enabled);
            case 3:
                return context.getResources().getString(R.string.alvotia_wifi_enabled);
            case 1:
                return context.getResources().getString(R.string.alvotia_internet_available);
            case 5:
                return context.getResources().getString(R.string.alvotia_privacy_consent_given);
            case 6:
                return context.getResources().getString(R.string.alvotia_account_id_set);
            case 7:
                return context.getResources().getString(R.string.alvotia_device_data_sent);
            default:
                return "";
        }
    }

    /**
     * Items that are ok return an empty string before the code is read, so hints appear only for
     * failing items. The cases pair code for code with getStatusText, so a new code needs a case
     * in both switches.
     */
    public static String getTroubleshootingText(StatusItem statusItem, Context context) {
        if (statusItem.isOk()) {
            return "";
        }
        switch (statusItem.getCode()) {
            case 4:
                return context.getResources().getString(R.string.alvotia_permissions_troubleshooting);
            case 2:
                return context.getResources().getString(R.string.alvotia_location_troubleshooting);
            case 3:
                return context.getResources().getString(R.string.alvotia_wifi_troubleshooting);
            case 1:
                return context.getResources().getString(R.string.alvotia_connectivity_troubleshooting);
            case 5:
                return context.getResources().getString(R.string.alvotia_privacy_troubleshooting);
            case 6:
                return context.getResources().getString(R.string.alvotia_account_id_troubleshooting);
            case 7:
                return context.getResources().getString(R.string.alvotia_installation_data_sent_troubleshooting);
            default:
                return "";
        }
    }
}
