/*
 * onResult() reads the active network from ConnectivityManager and the memory info from
 * SystemStateProvider, and dispatches both as one MeasurementRecord2 under a fixed key, stamped
 * with the current Date. Instances are made through builder().
 */
package com.alvotia.core;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;

// Publishes the state of the active network, and whether memory runs low.
public class DefaultNetworkMonitor implements Callback3 {
    private static final String KEY = "network_state";
    private final Context context;
    private final TaskDispatcher taskDispatcher;
    private final SystemStateProvider systemStateProvider;

    private DefaultNetworkMonitor(Builder builder) {
        this.context = builder.context;
        this.taskDispatcher = builder.taskDispatcher;
        this.systemStateProvider = builder.systemStateProvider;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onResult() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        ActivityManager.MemoryInfo memoryInfo = systemStateProvider.getMemoryInfo();
        String label = networkInfo != null ? networkInfo.getTypeName() : null;
        // With no active network, the type and detail are null but the state is reported as
        // DISCONNECTED, so consumers always get a state name.
        String state = networkInfo != null ? networkInfo.getState().name() : NetworkInfo.State.DISCONNECTED.name();
        String detail = networkInfo != null ? networkInfo.getDetailedState().name() : null;
        // Low memory is encoded as 1, or 0 otherwise. The memory info is dereferenced without a
        // null check, so a null from the provider throws NullPointerException.
        taskDispatcher.dispatchEvent(new MeasurementRecord2(KEY, new Date(), label, null, null,
                memoryInfo.lowMemory ? 1 : 0, state, detail));
    }

    public static class Builder {
        private Context context;
        private TaskDispatcher taskDispatcher;
        private SystemStateProvider systemStateProvider;
        private SettingsReader taskRunner;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTaskDispatcher(TaskDispatcher taskDispatcher) {
            this.taskDispatcher = taskDispatcher;
            return this;
        }

        public Builder setSystemStateProvider(SystemStateProvider systemStateProvider) {
            this.systemStateProvider = systemStateProvider;
            return this;
        }

        public Builder setTaskRunner(SettingsReader taskRunner) {
            this.taskRunner = taskRunner;
            return this;
        }

        public DefaultNetworkMonitor build() {
            return new DefaultNetworkMonitor(this);
        }
    }
}
