package com.alvotia.core;

import java.util.Arrays;
import java.util.List;

public class ModuleRegistrar implements CompletionCallback  {
    private final TaskDispatcher dispatcher;
    public EventSubscription<Marker4> observable;

    public ModuleRegistrar(TaskDispatcher dispatcher, final Processor processor) {
        this.dispatcher = dispatcher;
        this.observable = new EventSubscription<>(CoreModules.eventsModule, "", new EventListener<Marker4>() {
            @Override
            public void onEvent(Marker4 event) {
                com.alvotia.core.Record record = processor.route(event);
                if (record != null)
                    ModuleRegistrar.this.dispatcher.dispatch(record);
            }
        });
    }

    @Override
    public void setUp() {
        for (Class<? extends Marker4> klass : this.getModuleClasses())
            dispatcher.register(klass, observable);
    }

    public List<Class<? extends Marker4>> getModuleClasses() {
        return Arrays.asList(
                Outcome.class,
                StringMapEntry.class,
                ValueWrapper3.class,
                DeviceEvent.class,
                MarkerBase.class,
                PayloadHolder.class,
                SignalSnapshot.class,
                ContactsCollector.class,
                ResultHolder.class,
                MeasurementRecord2.class,
                Interval.class,
                Fingerprint.class,
                SessionRecordWrapper.class,
                ConfigHolder.class);
    }
}
