package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmHelperReceiver extends BroadcastReceiver {

    private static final String TAG = LogTags.formatTag(AlarmHelperReceiver.class);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The alarm set by Collector fires here: the due alarms are sent to their targets and the
        // next alarm is set.
        if (!ConfigRegistry.AlarmEventNames.alarmTriggeredEventClassName().equals(intent.getAction())) {
            return;
        }
        final PendingResult result = goAsync();
        AlvotiaExecutors.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Collector.getInstance(context).processDue();
                } finally {
                    result.finish();
                }
            }
        });
    }
}
