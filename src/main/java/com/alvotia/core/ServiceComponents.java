package com.alvotia.core;

public interface ServiceComponents extends Marker {
    TaskCallback2 provideComponent01();

    LocationService2 provideComponent02();

    AppActionMonitor provideComponent03();

    ThrowingTask2 provideComponent04();

    SimProvider provideComponent05();

    CompletionCallback provideComponent06();

    Refreshable provideComponent07();

    FeatureFlags provideComponent08();

    RequestSender provideComponent09();

    Trigger provideComponent10();

    StateSource provideComponent11();

    ValueProvider provideComponent12();

    CipherEngine provideComponent13();

    SdkComponents3 provideComponent14();

    StateCallback provideComponent15();

    StandbyBucketProvider provideComponent16();

    SettingsReader provideComponent17();

    BuildInfoSource provideComponent18();

    ErrorHandler provideComponent19();

    ConsentManager provideComponent20();

    CrashHandler provideComponent21();

    CipherEngine provideComponent22();

    ScanListener provideComponent23();

    Callback2 provideComponent24();

    ErrorReporter provideComponent25();

    TaskDispatcher provideComponent26();

    TimestampTracker provideComponent27();

    KeyValueStore provideComponent28();

    Lifecycle provideComponent29();

    ConfigSource provideComponent30();

    Releasable provideComponent31();

    Callback3 provideComponent32();

    SystemStateProvider provideComponent33();

    ScanSource provideComponent34();
}
