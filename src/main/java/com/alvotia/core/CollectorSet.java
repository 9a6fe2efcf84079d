/*
 * Coordinates a list of child components as one unit on the shared event bus. It starts the
 * children, counts the start, stop and resume reports they send, and emits one aggregate event
 * once every child has reported. startIfNeeded is the entry point: it subscribes the error
 * handler, then queues a task that sets state 2, subscribes the six counting and broadcast
 * handlers, calls unregister on each child and dispatches ComponentStartEvent. resetState clears
 * all seven subscriptions, the three counters and the started flag together, after which the set
 * can be started again.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CollectorSet extends BaseComponent {

    private static final String TAG = LogTags.formatTag(CollectorSet.class);

    private final List<BaseComponent> collectors;
    private final int collectorCount;
    /**
     * Guards startIfNeeded so that only one caller wins the false-to-true switch; resetState
     * switches it back.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    private final Holder<NoOpCallback> enterHandler;
    private final Holder<CollectorStoppedEvent> exitHandler;
    private final Holder<NoopEvent> dwellHandler;
    private final Holder<UncaughtExceptionEvent> errorHandler;

    /**
     * Each counter is compared with == against collectorCount, so each aggregate event fires once
     * per cycle: with 3 collectors the third report fires it, and a fourth gives 4, which does
     * not. These are plain ints, reset only in resetState.
     */
    private int stoppedCount;
    private int startedCount;
    private int resumedCount;

    public CollectorSet(Context context, TaskDispatcher scheduler, List<BaseComponent> collectors) {
        super(scheduler);
        // Hands the application context on, not the context that was passed in.
        ContextHolder.init(context.getApplicationContext());
        enterHandler = new Holder<>(new ScanResultAdapter<NoOpCallback>(this) {
            @Override
            public void onFailure(NoOpCallback event) {
                onCollectorStarted();
            }
        });
        exitHandler = new Holder<>(new ScanResultAdapter<CollectorStoppedEvent>(this) {
            @Override
            public void onFailure(CollectorStoppedEvent event) {
                onCollectorStopped();
            }
        });
        dwellHandler = new Holder<>(new ScanResultAdapter<NoopEvent>(this) {
            @Override
            public void onFailure(NoopEvent event) {
                onCollectorResumed();
            }
        });
        errorHandler = new Holder<>(new ScanResultAdapter<UncaughtExceptionEvent>(this) {
            @Override
            public void onFailure(UncaughtExceptionEvent event) {
                uncaughtException(event.getThread(), event.getThrowable());
            }
        });
        // With no collectors, no per-collector report will ever arrive, so when collectorCount is
        // 0 the start, stop and resume broadcasts complete the cycle directly.
        startHandler = new Holder<>(new ScanResultAdapter<ComponentStartEvent>(this) {
            @Override
            public void onFailure(ComponentStartEvent event) {
                if (collectorCount == 0) {
                    onCollectorsReady();
                }
            }
        });
        stopHandler = new Holder<>(new ScanResultAdapter<NoopMetric>(this) {
            @Override
            public void onFailure(NoopMetric event) {
                if (collectorCount == 0) {
                    resetState();
                }
            }
        });
        resumeHandler = new Holder<>(new ScanResultAdapter<EmptyValue>(this) {
            @Override
            public void onFailure(EmptyValue event) {
                if (collectorCount == 0) {
                    onAllCollectorsResumed();
                }
            }
        });

        this.collectors = collectors;
        // The size is read once here, so the thresholds stay fixed even though the list itself is
        // kept by reference.
        this.collectorCount = collectors.size();
    }

    private void onCollectorStarted() {
        startedCount++;
        if (startedCount == collectorCount) {
            onCollectorsReady();
        }
    }

    private void onCollectorsReady() {
        bus.dispatchEvent(new EmptyListener());
    }

    private void onAllCollectorsResumed() {
        bus.dispatchEvent(new EmptyPayload());
    }

    private void onCollectorResumed() {
        resumedCount++;
        if (resumedCount == collectorCount) {
            onAllCollectorsResumed();
        }
    }

    private void onCollectorStopped() {
        stoppedCount++;
        if (stoppedCount == collectorCount) {
            resetState();
        }
    }

    /**
     * Ends a cycle: drops all seven subscriptions so later events are not counted, sets state 4,
     * zeroes the counters and clears started so startIfNeeded can run again, then announces the
     * stop with DefaultCallback2.
     */
    private void resetState() {
        bus.removeSubscription(UncaughtExceptionEvent.class, errorHandler);
        bus.removeSubscription(ComponentStartEvent.class, startHandler);
        bus.removeSubscription(NoopMetric.class, stopHandler);
        bus.removeSubscription(EmptyValue.class, resumeHandler);
        bus.removeSubscription(NoOpCallback.class, enterHandler);
        bus.removeSubscription(CollectorStoppedEvent.class, exitHandler);
        bus.removeSubscription(NoopEvent.class, dwellHandler);
        state = 4;
        startedCount = 0;
        stoppedCount = 0;
        resumedCount = 0;
        started.compareAndSet(true, false);
        bus.dispatchEvent(new DefaultCallback2());
    }

    /**
     * Runs before the queued start task, so from then on failures reach uncaughtException through
     * errorHandler.
     */
    public void startCollectors() {
        state = 1;
        bus.getExecutor(getName());
        bus.addSubscription(UncaughtExceptionEvent.class, errorHandler);
    }

    public boolean isStarted() {
        return started.get();
    }

    /**
     * Delegates to startIfNeeded with no callback and dispatches no event of its own.
     */
    public void stopCollectors() {
        startIfNeeded(null);
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        // Turns any uncaught failure into a NoopMetric broadcast, which stopHandler acts on only
        // when there are no collectors.
        bus.dispatchEvent(new NoopMetric());
    }

    @Override
    public void onDeviceEvent() {
    }

    @Override
    public void onDataEvent() {
    }

    @Override
    public void onAuthEvent() {
    }

    @Override
    public void unregister() {
        // The handlers are subscribed before the loop over the children, so events the children
        // raise in response are already counted.
        bus.addSubscription(ComponentStartEvent.class, startHandler);
        bus.addSubscription(NoopMetric.class, stopHandler);
        bus.addSubscription(EmptyValue.class, resumeHandler);
        bus.addSubscription(NoOpCallback.class, enterHandler);
        bus.addSubscription(CollectorStoppedEvent.class, exitHandler);
        bus.addSubscription(NoopEvent.class, dwellHandler);
        for (BaseComponent collector : collectors) {
            collector.unregister();
        }
    }

    public void startIfNeeded(final Runnable callback) {
        // Starts only when this call wins the started flag and the component is unregistered or
        // inactive. If the flag is won but the component is registered and active, started stays
        // true and only the callback is queued.
        if (started.compareAndSet(false, true) && (isUnregistered() || !isActive())) {
            startCollectors();
            // The start steps are queued on the default queue under this component's name. Inside
            // the task, the callback runs only after ComponentStartEvent has been dispatched.
            bus.postTask(getName(), SdkFacade.DEFAULT_QUEUE, new Runnable() {
                @Override
                public void run() {
                    state = 2;
                    unregister();
                    bus.dispatchEvent(new ComponentStartEvent());
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        } else if (callback != null) {
            // When no start is needed, the callback is still queued, so callers get it either way.
            bus.postTask(getName(), SdkFacade.DEFAULT_QUEUE, callback);
        }
    }
}
