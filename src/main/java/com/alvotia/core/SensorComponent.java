/*
 * Turns bus data into EnvironmentSample levels stamped with the clock's elapsed time. It keeps the
 * latest PayloadBatch and a SampleStats summary of the latest EventBatch. When a TimedValue2
 * reaches statusObservable, it first tries LevelFilter on the status key and then
 * ScoreLevelEvaluator on the stored sample's items, taking the first nonzero level. Otherwise it
 * uses SignalClassifier on the stored stats, whose result is emitted even when zero; with no stats
 * the level is 0. onDeviceEvent subscribes and clears state, onAuthEvent dispatches the status
 * holder, and unregister drops the subscriptions.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.Collection;

public class SensorComponent extends BaseComponent {
    private static final String TAG = LogTags.formatTag(SensorComponent.class);
    /**
     * These ranges are passed to the settings reader as the defaults for highRange and lowRange,
     * and DEFAULT_LEVEL as the default for levelThreshold.
     */
    private static final IntRange HIGH_RANGE_DEFAULT = IntRange.of(-110, -90);
    private static final IntRange LOW_RANGE_DEFAULT = IntRange.of(-70, -50);
    private static final int DEFAULT_LEVEL = 75;
    public SignalClassifier resolver;
    public LevelFilter scoreCalculator;
    public ScoreLevelEvaluator ruleEvaluator;
    /**
     * Latest batch from the bus; it is null until one arrives and again after onDeviceEvent.
     */
    public PayloadBatch currentSample;
    /**
     * Summary of the latest non-null EventBatch; a null batch leaves it unchanged.
     */
    public SampleStats lastLocation;
    public Holder<PayloadBatch> sampleObservable;
    public Holder<EventBatch> apiObservable;
    public Holder<TimedValue2> statusObservable;

    /**
     * emit reads the elapsed time from this on every sample, so a clock must be set on the
     * builder.
     */
    private final TimestampTracker clock;

    private SensorComponent(final SensorComponentBuilder sensorComponentBuilder) {
        super(SensorComponentBuilder.getOptions(sensorComponentBuilder));
        ContextHolder.init(SensorComponentBuilder.getContext(sensorComponentBuilder));

        clock = SensorComponentBuilder.getClock(sensorComponentBuilder);

        // Settings are read here in the constructor, so setSettings must be called before build.
        scoreCalculator =
                new LevelFilter(
                        SensorComponentBuilder.getSettings(sensorComponentBuilder).getInt(
                                SettingKeys.levelThreshold,
                                DEFAULT_LEVEL
                        )
                );

        ruleEvaluator =
                new ScoreLevelEvaluator(
                        SensorComponentBuilder.getSettings(sensorComponentBuilder).getObject(SettingKeys.lowRange, LOW_RANGE_DEFAULT),
                        SensorComponentBuilder.getSettings(sensorComponentBuilder).getObject(SettingKeys.highRange, HIGH_RANGE_DEFAULT)
                );

        resolver = new SignalClassifier(SensorComponentBuilder.getSettings(sensorComponentBuilder));

        // Each holder routes its results through the static dispatch methods into the private
        // handlers.
        sampleObservable =
                new Holder<PayloadBatch>(new ScanResultAdapter<PayloadBatch>(this) {
                    @Override
                    public void onSuccess(PayloadBatch value) {
                        dispatchSample(SensorComponent.this, value);
                    }
                });

        apiObservable =
                new Holder<EventBatch>(new ScanResultAdapter<EventBatch>(this) {
                    @Override
                    public void onSuccess(EventBatch value) {
                        dispatchApi(SensorComponent.this, value);
                    }
                });

        statusObservable =
                new Holder<TimedValue2>(new AbstractHandler(this) {
                    @Override
                    public void handleEvent(TimedValue2 value) {
                        dispatchStatus(SensorComponent.this, value);
                    }

                    // An SdkError skips the status step and re-evaluates from the stored sample.
                    @Override
                    public void handleSignal(SdkError signal) {
                        dispatchRefresh(SensorComponent.this);
                    }
                });
    }

    /**
     * A null status falls straight through to the sample-based step.
     */
    private void handleStatus(TimedValue2 status) {
        if (status != null) {
            handleOkStatus(status);
        } else {
            evaluateSample();
        }
    }

    /**
     * Example: with no stored batch, or an evaluator result of 0, the level comes from
     * fallbackState.
     */
    private void evaluateSample() {
        if (currentSample != null) {
            Collection<CellInfoSnapshot> validSamples = currentSample.getItems();
            int level = ruleEvaluator.evaluate(validSamples);

            if (isNonZero(level)) {
                emit(new EnvironmentSample(level, clock.getElapsed()));
            } else {
                fallbackState();
            }
        } else {
            fallbackState();
        }
    }

    private void refresh() {
        evaluateSample();
    }

    /**
     * Every evaluation path ends here or in an earlier emit, so each status or error produces
     * exactly one sample.
     */
    private void fallbackState() {
        int level = 0;

        if (lastLocation != null) {
            level = resolver.classify(lastLocation);
        }

        emit(new EnvironmentSample(level, clock.getElapsed()));
    }

    @Override
    public void onDataEvent() {
    }

    /**
     * Publishes the status holder wrapped in ValueHolder2; values later given to its handler reach
     * handleStatus, and SdkErrors reach refresh.
     */
    @Override
    public void onAuthEvent() {
        dispatchEvent(new ValueHolder2(statusObservable));
    }

    /**
     * Subscribes first and then clears the stored sample and summary before registering, so each
     * device event starts with no stored data.
     */
    @Override
    public void onDeviceEvent() {
        bus.addSubscription(PayloadBatch.class, sampleObservable);
        bus.addSubscription(EventBatch.class, apiObservable);
        lastLocation = null;
        currentSample = null;

        register();
    }

    /**
     * Removes only the two bus subscriptions added in onDeviceEvent; the stored sample and summary
     * are kept.
     */
    @Override
    public void unregister() {
        super.unregister();
        bus.removeSubscription(PayloadBatch.class, sampleObservable);
        bus.removeSubscription(EventBatch.class, apiObservable);
    }

    /**
     * Accepts null, which makes the next evaluation go to fallbackState.
     */
    private void setSample(PayloadBatch sample) {
        currentSample = sample;
    }

    private void setApi(EventBatch location) {
        if (location != null) {
            lastLocation = SampleStats.fromSamples(location.getEvents());
        }
    }

    /**
     * Example: if the filter maps the key to 3, then 3 is emitted and the stored data is not
     * consulted.
     */
    private void handleOkStatus(TimedValue2 status) {
        StatusCode2 key = status.getKey();
        int level = scoreCalculator.evaluate(key);

        if (isNonZero(level)) {
            emit(new EnvironmentSample(level, clock.getElapsed()));
        } else {
            evaluateSample();
        }
    }

    private void emit(EnvironmentSample level) {
        dispatchEvent(level);
    }

    private boolean isNonZero(int level) {
        return level != 0;
    }

    /**
     * Context and dispatcher are fixed in the constructor; clock and settings start as null until
     * their setters are called.
     */
    public static class SensorComponentBuilder {
        private final Context context;
        private final TaskDispatcher options;
        private TimestampTracker clock;
        private SettingsReader settings;

        public SensorComponentBuilder(Context context, TaskDispatcher options) {
            this.context = context;
            this.options = options;
        }

        public static Context getContext(SensorComponentBuilder sensorComponentBuilder) {
            return sensorComponentBuilder.context;
        }

        public static TaskDispatcher getOptions(SensorComponentBuilder sensorComponentBuilder) {
            return sensorComponentBuilder.options;
        }

        public static TimestampTracker getClock(SensorComponentBuilder sensorComponentBuilder) {
            return sensorComponentBuilder.clock;
        }

        public static SettingsReader getSettings(SensorComponentBuilder sensorComponentBuilder) {
            return sensorComponentBuilder.settings;
        }

        public SensorComponentBuilder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public SensorComponentBuilder setSettings(
                SettingsReader settings) {

            this.settings = settings;
            return this;
        }

        public SensorComponent build() {
            return new SensorComponent(this);
        }
    }

    /**
     * Static bridges that the anonymous handlers call to reach the private methods.
     */
    public static void dispatchSample(SensorComponent component, PayloadBatch value) {
        component.setSample(value);
    }

    public static void dispatchApi(SensorComponent component, EventBatch value) {
        component.setApi(value);
    }

    public static void dispatchStatus(SensorComponent component, TimedValue2 value) {
        component.handleStatus(value);
    }

    public static void dispatchRefresh(SensorComponent component) {
        component.refresh();
    }
}
