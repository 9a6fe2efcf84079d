/*
 * Reads battery details from the sticky battery-changed broadcast, fetched once in the constructor
 * by registering a null receiver, and turns them into a Reading. Each private getter pulls one
 * extra from that saved Intent and get combines them, so values do not refresh after construction.
 * When no sticky Intent was returned, get yields null.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryState implements Provider2 {
    private final Intent batteryIntent;

    public BatteryState(Context context) {
        ContextHolder.init(context);
        IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // Newer SDKs use the registerReceiver overload that takes a flags argument; older ones use
        // the plain form.
        if (ValidationUtils.isSdkAtLeast33()) {
            this.batteryIntent = ContextHolder.getContext().registerReceiver(null, batteryFilter, 4);
        } else {
            this.batteryIntent = ContextHolder.getContext().registerReceiver(null, batteryFilter);
        }
    }

    private int getHealth() {
        Intent intent = this.batteryIntent;
        if (intent == null) {
            return 2;
        }
        // Returns 1 when the health extra is 2 and 0 otherwise; the 2 for a missing Intent never
        // reaches get, which checks for null first.
        return intent.getIntExtra("health", 0) == 2 ? 1 : 0;
    }

    private Integer getLevelPercent() {
        Intent intent = this.batteryIntent;
        if (intent == null) {
            return null;
        }
        int level = intent.getIntExtra("level", -1);
        int scale = this.batteryIntent.getIntExtra("scale", -1);
        // The result is truncated toward zero: level 1 with scale 3 gives 33.33, stored as 33.
        return Integer.valueOf((int) (((float) level / scale) * 100.0f));
    }

    private boolean isPresent() {
        Intent intent = this.batteryIntent;
        return (intent == null || intent.getExtras() == null || !this.batteryIntent.getExtras().getBoolean("present")) ? false : true;
    }

    private String getTechnology() {
        Intent intent = this.batteryIntent;
        if (intent != null) {
            return intent.getStringExtra("technology");
        }
        return null;
    }

    private Integer getVoltage() {
        Intent intent = this.batteryIntent;
        if (intent != null) {
            return Integer.valueOf(intent.getIntExtra("voltage", 0));
        }
        return null;
    }

    private int getPlugType() {
        Intent intent = this.batteryIntent;
        if (intent != null) {
            // Plugged values 1 and 2 pass through, 4 becomes 3, and anything else, including a
            // missing extra read as 0, gives 0.
            int plugType = intent.getIntExtra("plugged", 0);
            if (plugType == 1) {
                return 1;
            }
            if (plugType == 2) {
                return 2;
            }
            if (plugType != 4) {
                return 0;
            }
            return 3;
        }
        return 0;
    }

    private Double getTemperature() {
        Intent intent = this.batteryIntent;
        if (intent != null) {
            // The extra is divided by 10, so a reading of 315 becomes 31.5.
            return Double.valueOf(intent.getIntExtra("temperature", 0) / 10.0d);
        }
        return null;
    }

    private boolean isCharging() {
        Intent intent = this.batteryIntent;
        if (intent == null) {
            return false;
        }
        int status = intent.getIntExtra("status", -1);
        // Status 2 or 5 counts as charging; a missing extra reads as -1 and gives false.
        return status == 2 || status == 5;
    }

    @Override // com.alvotia.core.Provider2
    public Reading get() {
        if (this.batteryIntent != null) {
            // Mapping into Reading: technology to label, level to priority, temperature to score,
            // voltage to count, presence to enabled, charging to flagged, plug type to startIndex
            // and health to endIndex.
            return new Reading.Builder().setLabel(getTechnology()).setPriority(getLevelPercent()).setScore(getTemperature()).setCount(getVoltage()).setEnabled(isPresent()).setFlagged(isCharging()).setStartIndex(getPlugType()).setEndIndex(getHealth()).build();
        }
        return null;
    }
}
