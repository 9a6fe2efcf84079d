package com.alvotia.core;

public interface HasAuthSignal {
    ReportFlags getSignal();
}
