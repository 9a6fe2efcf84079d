/*
 * A component that turns location snapshots into a consent-based permission flag. After
 * unregister() subscribes to SnapshotConfig, the first snapshot with a payload becomes
 * pendingResult and is geocoded on a background executor. The result's key is checked against the
 * locator's consented types. When that changes permissionGranted, the checker, SdkConfigManager
 * and locator are updated and a FlagEvent is dispatched. pendingCount tracks geocoding tasks in
 * flight, so register() runs only once none remain.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class StateMonitor extends BaseComponent {
    private static final String TAG = LogTags.formatTag(StateMonitor.class);
    private final LocationGateway executor;
    private final ConsentManager locator;
    /**
     * Set only by setPendingResult and only while null, so later snapshots are ignored until it is
     * cleared.
     */
    public LocationHolder pendingResult;
    public Holder<SnapshotConfig> eventListener;
    /**
     * Counts geocoding tasks still running. fetchAsync increments it, and both success and error
     * decrement it.
     */
    private final AtomicInteger pendingCount;
    /**
     * Holds the last flag applied. unregister() loads it from permissionChecker, and
     * refreshPermission compares against it so events fire only on change.
     */
    public boolean permissionGranted;
    public PermissionChecker permissionChecker;

    public static class Builder {
        private final Context context;
        private LocationGateway executor;
        private final TaskDispatcher eventBus;
        private ConsentManager locator;

        public Builder(final Context context, final TaskDispatcher eventBus) {
            this.context = context;
            this.eventBus = eventBus;
        }

        public Builder setExecutor(final LocationGateway executor) {
            this.executor = executor;
            return this;
        }

        public Builder setLocator(final ConsentManager locator) {
            this.locator = locator;
            return this;
        }

        public StateMonitor build() {
            return new StateMonitor(this);
        }
    }

    /**
     * executor and locator are not checked here, yet fetchAsync and refreshPermission call them,
     * so builder callers need to set both.
     */
    private StateMonitor(final Builder builder) {
        super(builder.eventBus);
        ContextHolder.init(builder.context);
        pendingCount = new AtomicInteger();
        permissionChecker = new PermissionChecker(builder.context);
        executor = builder.executor;
        locator = builder.locator;
        eventListener = new Holder<SnapshotConfig>(
                new AbstractEventHandler2(this) {

                    @Override
                    public void processResult(SnapshotConfig event) {
                        setPendingResult(event.getPayload());
                    }

                    @Override
                    public void processError(SdkError event) {

                    }
                });
    }

    @Override
    public void onExit() {
        // Requests a snapshot through eventListener only while none is held.
        if (pendingResult == null) {
            dispatchEvent(SourceKind.ofSecondary(eventListener));
        }
    }

    @Override
    public void onDeviceEvent() {
        // Drops the held snapshot and stops listening. register() runs now only if no geocoding is
        // in flight; otherwise onTaskFinished does it.
        pendingResult = null;
        bus.unsubscribe(SnapshotConfig.class, eventListener);
        if (pendingCount.get() == 0) {
            pendingResult = null;
            register();
        }
    }

    @Override
    public void onDataEvent() {

    }

    @Override
    public void onAuthEvent() {

    }

    private void onTaskFinished() {
        // When the last running task finishes, it posts a register() that runs only if isReady()
        // still holds when the posted task executes.
        if (pendingCount.decrementAndGet() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isReady()) {
                        pendingResult = null;
                        register();
                    }
                }
            });
        }
    }

    private void fetchAsync(final LocationHolder holder) {
        // The counter rises before the task is submitted, so onDeviceEvent never sees 0 while a
        // geocode is queued.
        pendingCount.incrementAndGet();
        TaskChain.create()
                .on(AlvotiaExecutors.getBackgroundExecutor())
                .supply(
                        new CallableTask<ProfileRecord>() {
                            @Override
                            public ProfileRecord compute() {
                                return executor.geocode(holder.getLatitude(), holder.getLongitude());
                            }
                        }
                )
                .then(
                        new VoidTask<ProfileRecord>() {
                            @Override
                            public void run(ProfileRecord result) {
                                onTaskFinished();
                                refreshPermission(result);
                            }
                        }
                )
                .onError(
                        new ThrowingCallback() {
                            @Override
                            public void handle(final Throwable t) {
                                onTaskFinished();
                                uncaughtException(Thread.currentThread(), t);
                            }
                        }
                )
                .execute();
    }

    /**
     * Ignores null payloads and any snapshot that arrives while one is held, so each held snapshot
     * starts one geocode.
     */
    private void setPendingResult(final LocationHolder holder) {
        if (holder != null && pendingResult == null) {
            pendingResult = holder;
            fetchAsync(holder);
        }
    }

    /**
     * Runs via postIfActive and is skipped when the snapshot was cleared meanwhile or geocoding
     * returned null. Example: with permissionGranted false and the profile key among the consented
     * types, the flag becomes true, the checker enters limited mode, FlagEvent(true) is
     * dispatched, and tracking and motion are enabled. A second identical result changes nothing.
     */
    private void refreshPermission(final ProfileRecord profile) {
        postIfActive(new Runnable() {
            @Override
            public void run() {
                if (pendingResult != null && profile != null) {
                    boolean which = locator.getConsentedTypes().contains(profile.getKey());
                    if (which != permissionGranted) {
                        permissionGranted = which;
                        permissionChecker.setLimitedMode(permissionGranted);
                        final FlagEvent event = new FlagEvent(permissionGranted);
                        dispatchEvent(event);
                        SdkConfigManager.getInstance(ContextHolder.getContext()).setLocationTrackingEnabled(permissionGranted);
                        locator.setMotionEnabled(permissionGranted);
                    }
                }
            }
        });
    }

    /**
     * After the base teardown, starts listening for SnapshotConfig and reloads permissionGranted
     * from the checker, so refreshPermission compares against the stored mode.
     */
    @Override
    public void unregister() {
        super.unregister();
        bus.subscribe(SnapshotConfig.class, eventListener);
        permissionGranted = permissionChecker.isLimitedMode();
    }
}
