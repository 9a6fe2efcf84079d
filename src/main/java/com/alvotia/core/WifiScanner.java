/*
 * Collects Wi-Fi scan results into a cached EventBatch and delivers it to callers that ask through
 * ApiWrapper events on the bus. requestScan reuses a result under two seconds old; otherwise it
 * queues the caller and arms a timeout, and completion arrives as a broadcast that the receiver
 * posts on to performScan. The lifecycle hooks share the receiver flag, the pending set and the
 * cached result. unregister subscribes and seeds the cache, onAuthEvent registers the receiver and
 * replays the cache, onDataEvent drops the receiver, and onDeviceEvent clears everything before
 * calling register.
 */
package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WifiScanner extends BaseComponent {

    public static final String TAG = LogTags.formatTag(WifiScanner.class);

    private static final boolean DEBUG = false;
    /**
     * unregister seeds the cache only from results whose newest timestamp is younger than this,
     * 3,600,000 ms.
     */
    private static final long MAX_AGE = TimeUnit.MINUTES.toMillis(60);
    /**
     * A cached batch at most 2,000 ms old answers a new request without waiting for a scan.
     */
    private static final long MIN_INTERVAL = TimeUnit.SECONDS.toMillis(2);
    public static final long DEFAULT_SCAN_TIMEOUT = TimeUnit.SECONDS.toMillis(15);
    private final PowerMonitor wifi;
    private final TimestampTracker clock;
    private final SettingsReader settings;
    public ScanResultReceiver scanReceiver;
    /**
     * Callbacks waiting for the current scan; because this is a set, the same holder added twice
     * is answered once.
     */
    public Set<Holder<EventBatch>> pendingCallbacks;
    /**
     * True from arming the timeout until finish or performScan runs; while it is set, new requests
     * only join pendingCallbacks.
     */
    public boolean scanInProgress;
    /**
     * Most recent batch, reused by requestScan and replayed by onAuthEvent; cleared by
     * onDeviceEvent.
     */
    public EventBatch lastResult;
    private DebouncedTimer pendingTimer;
    public boolean receiverRegistered;
    /**
     * The last accepted result list; a list matching it is treated as a repeat rather than as new
     * data.
     */
    public WifiScanSnapshot2 scanHistory;
    public Holder<ApiWrapper> resultListener;

    /**
     * clock, wifi and settings must be set before build, because the scanner calls them without
     * null checks.
     */
    public static class Builder {

        private final Context context;
        private final TaskDispatcher dispatcher;
        private TimestampTracker clock;
        private PowerMonitor wifi;
        private SettingsReader settings;

        public Builder(Context context, TaskDispatcher dispatcher) {
            this.context = context;
            this.dispatcher = dispatcher;
        }

        public static Context getContext(Builder b) {
            return b.context;
        }

        public static TaskDispatcher getDispatcher(Builder b) {
            return b.dispatcher;
        }

        public static SettingsReader getSettings(Builder b) {
            return b.settings;
        }

        public static TimestampTracker getClock(Builder b) {
            return b.clock;
        }

        public static PowerMonitor getWifi(Builder b) {
            return b.wifi;
        }

        public Builder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public Builder setWifi(PowerMonitor wifi) {
            this.wifi = wifi;
            return this;
        }

        public Builder setSettings(SettingsReader settings) {
            this.settings = settings;
            return this;
        }

        public WifiScanner build() {
            return new WifiScanner(this);
        }
    }

    public WifiScanner(Builder builder) {
        super(Builder.getDispatcher(builder));
        // Stores the context in ContextHolder, from which receiver registration later reads it
        // back.
        ContextHolder.init(Builder.getContext(builder));
        scanReceiver = new ScanResultReceiver();
        pendingCallbacks = new HashSet<>();
        scanInProgress = false;
        this.settings = Builder.getSettings(builder);
        this.clock = Builder.getClock(builder);
        this.wifi = Builder.getWifi(builder);
        // Each ApiWrapper delivered to this subscription becomes a scan request, answered on the
        // wrapper's source holder.
        this.resultListener = new Holder<ApiWrapper>(new ScanResultAdapter<ApiWrapper>(this) {
            @Override
            public void onSuccess(ApiWrapper result) {
                requestScan(result.getSource());
            }
        });
        this.scanHistory = new WifiScanSnapshot2();
    }

    public long getMinInterval() {
        return MIN_INTERVAL;
    }

    public long getScanTimeout() {
        return settings.getLong(SettingKeys.WIFI_SCAN_TIMEOUT, DEFAULT_SCAN_TIMEOUT);
    }

    private boolean isBackgroundScanAllowed() {
        // Off unless settings enable it; it decides whether a stale scan can be answered with only
        // the connected access point.
        return settings.getBoolean(SettingKeys.WIFI_CONNECTION_FALLBACK, false);
    }

    @Override
    public void onAuthEvent() {

        if (wifi.isEnabled()) {
            registerScanReceiver();
        }
        if (lastResult != null) {
            dispatchEvent(lastResult);
        }
    }

    @Override
    public void onDeviceEvent() {

        // Waiting callbacks are dropped without an answer, and the timer is cancelled so it cannot
        // fire into the reset state.
        pendingCallbacks.clear();
        if (pendingTimer != null) {
            pendingTimer.cancel();
        }
        if (receiverRegistered) {
            unregisterScanReceiver();
        }
        bus.removeSubscription(ApiWrapper.class, resultListener);
        scanInProgress = false;
        lastResult = null;
        register();
    }

    @Override
    public void onDataEvent() {

        if (receiverRegistered) {
            unregisterScanReceiver();
        }
    }

    @Override
    public void unregister() {

        // Runs the base step first, then subscribes resultListener; this is the point where
        // requests start flowing in.
        super.unregister();
        bus.addSubscription(ApiWrapper.class, resultListener);
        if (wifi.isEnabled()) {
            WifiConnectionInfo connInfo = wifi.getConnectionInfo();
            Boolean isAppCategory = wifi.isUrgent();
            List<ScanResult> results = wifi.getScanResults();
            if (!scanHistory.matches(results)) {
                // A fresh scan seeds the cache only when there are results, a connection and a
                // newest timestamp under MAX_AGE; a stale scan falls back to the connected access
                // point, if that is allowed.
                if (wifi.isFreshScan()) {

                    scanHistory.setScanResults(results);
                    List<WifiScanSnapshot> events = toRecords(results);
                    Long latest = maxTimestamp(events);
                    if (events != null && connInfo != null && isRecent(latest)) {
                        lastResult = new EventBatch.Builder()
                                .setEvents(events)
                                .setMetadata(connInfo)
                                .setTimestamp(latest)
                                .setUrgent(isAppCategory)
                                .build();
                    }
                } else if (isBackgroundScanAllowed() && connInfo != null) {
                    // The fallback batch is stamped with the current elapsed time rather than with
                    // a scan time.
                    lastResult = new EventBatch.Builder()
                            .setEvents(buildSingleRecord(connInfo))
                            .setMetadata(connInfo)
                            .setTimestamp(clock.getElapsed())
                            .setUrgent(isAppCategory)
                            .build();
                }
            }
        }
    }

    public void registerScanReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // The flags overload exists from API 33; RECEIVER_NOT_EXPORTED blocks other apps'
        // broadcasts. The handler makes onReceive run on the executor for this component's name.
        if (ValidationUtils.isSdkAtLeast33()) {
            ContextHolder.getContext().registerReceiver(scanReceiver, intentFilter, "", bus.getExecutor(getName()).getHandler(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextHolder.getContext().registerReceiver(scanReceiver, intentFilter, "", bus.getExecutor(getName()).getHandler());
        }

        receiverRegistered = true;
    }

    private void unregisterScanReceiver() {
        if (receiverRegistered) {
            ContextHolder.getContext().unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Three cases, checked in order. A recent cached batch answers only this callback at once.
     * With no scan running, the callback is queued and a timeout armed. With a scan running, it
     * just joins the queue. Example: a batch cached at 10,000 ms and a request at 11,500 ms give
     * 1,500 ≤ 2,000, so the cache is used.
     */
    private void requestScan(final Holder<EventBatch> callback) {
        long timestamp = clock.getElapsed();
        if (lastResult != null && (timestamp - lastResult.getTimestamp() <= getMinInterval())) {
            dispatchEventTo(lastResult, Collections.singletonList(callback));
        } else if (!scanInProgress) {
            pendingCallbacks.add(callback);
            // If scanning is not allowed, the request fails at once with service unavailable, and
            // that answer also reaches anything already queued.
            if (wifi.isScanAllowed()) {
                scanInProgress = true;
                pendingTimer = new DebouncedTimer(bus.getExecutor(getName()), new TaskCallback() {
                    @Override
                    public void onTimeout() {
                        // The check runs on the component's own queue; the guard skips the failure
                        // if performScan has already answered everyone.
                        postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                if (scanInProgress && !pendingCallbacks.isEmpty()) {
                                    finish(SdkError.ofTimeout(7));
                                }
                            }
                        });
                    }
                });
                pendingTimer.reset(getScanTimeout());
            } else {
                finish(SdkError.ofServiceUnavailable(7));
            }
        } else {
            pendingCallbacks.add(callback);
        }
    }

    /**
     * Sends a copy of the waiting set with the error and then clears the original, so the clear
     * does not empty the dispatched set.
     */
    private void finish(SdkError error) {
        scanInProgress = false;
        dispatchCommand(error, new HashSet<>(pendingCallbacks));
        pendingCallbacks.clear();
    }

    // Answers all pending callbacks: fresh scan results when available, otherwise the
    // connected access point alone if that fallback is allowed.
    private void performScan() {
        // The timeout is stopped first, so the timer cannot report a second outcome for the same
        // scan.
        scanInProgress = false;
        if (pendingTimer != null) {
            pendingTimer.cancel();
        }
        List<ScanResult> results = wifi.getScanResults();
        // An unchanged result list is answered with a policy error rather than by sending the old
        // data again.
        if (scanHistory.matches(results)) {
            dispatchCommand(SdkError.ofPolicy(7), new HashSet<>(pendingCallbacks));
            pendingCallbacks.clear();
        } else {
            WifiConnectionInfo connInfo = wifi.getConnectionInfo();
            Boolean isAppCategory = wifi.isUrgent();
            boolean scanUpToDate = wifi.isFreshScan();
            List<WifiScanSnapshot> events = toRecords(results);
            // At most one path applies: fresh data needs an up-to-date scan with results, and the
            // fallback needs a stale scan, the setting and a connection.
            boolean canUseFreshData = scanUpToDate && events != null;
            boolean canUseFallback = !scanUpToDate && isBackgroundScanAllowed() && connInfo != null;
            if (!canUseFreshData && !canUseFallback) {
                dispatchCommand(SdkError.ofServiceUnavailable(7), new HashSet<>(pendingCallbacks));
                pendingCallbacks.clear();
            } else {
                scanHistory.setScanResults(results);
                Long latest = maxTimestamp(events);
                // The timestamp is the newest record time, or the current elapsed time when no
                // record has one, as on the fallback path.
                lastResult = new EventBatch.Builder()
                        .setEvents(canUseFreshData ? events : buildSingleRecord(connInfo))
                        .setMetadata(connInfo)
                        .setTimestamp(latest != null ? latest : clock.getElapsed())
                        .setUrgent(isAppCategory)
                        .build();
                dispatchEventTo(lastResult, new HashSet<>(pendingCallbacks));
                pendingCallbacks.clear();
            }
        }
    }

    private boolean isRecent(Long age) {
        // Example: now 5,000,000 ms and latest 1,500,000 give an age of 3,500,000, below
        // 3,600,000, so the result counts as recent; a null latest never does.
        return age != null && MAX_AGE > clock.getElapsed() - age;
    }

    public List<WifiScanSnapshot> toRecords(List<ScanResult> results) {
        return results == null ? null : buildRecords(results, wifi.getConnectionInfo());
    }

    private static List<WifiScanSnapshot> buildRecords(List<ScanResult> results, WifiConnectionInfo connInfo) {
        List<WifiScanSnapshot> records = new ArrayList<>();
        String bssid = connInfo != null ? connInfo.getBssid() : null;
        for (ScanResult sr : results) {
            // An entry is flagged when its BSSID equals the connected one; with no connection,
            // nothing is flagged.
            records.add(WifiScanSnapshot.fromScanResult(sr, bssid != null && bssid.equals(sr.BSSID)));
        }
        return records;
    }

    private Long maxTimestamp(List<WifiScanSnapshot> events) {
        Long maxTimestamp = null;

        // Returns null when the list is null, empty or has no timestamped entry; for example,
        // timestamps 300, none and 700 give 700.
        if (events != null && events.size() > 0) {
            for (WifiScanSnapshot event : events) {
                if (event.hasTimestamp()) {
                    maxTimestamp = Math.max(event.getTimestamp(), maxTimestamp != null ? maxTimestamp : 0);
                }
            }
        }
        return maxTimestamp;
    }

    public Collection<WifiScanSnapshot> buildSingleRecord(WifiConnectionInfo connInfo) {
        ArrayList<WifiScanSnapshot> event = new ArrayList<>();
        event.add(new WifiScanSnapshot.WifiScanBuilder().withBssid(connInfo.getBssid())
                .withSsid(connInfo.getSsid())
                .withLevel(connInfo.getRssi())
                .withFrequency(connInfo.getFrequency())
                .withMeasured(true)
                .build());
        return event;
    }

    public class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            WifiScanner.this.post(new Runnable() {
                @Override
                public void run() {
                    // wifi state broadcasts only complete the scan once wifi is disabled
                    if (intent.hasExtra(WifiManager.EXTRA_WIFI_STATE)) {
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                            performScan();
                        }
                    } else {
                        // Any other matched action, here the scan-results broadcast, completes the
                        // pending scan.
                        performScan();
                    }
                }
            });
        }
    }
}
