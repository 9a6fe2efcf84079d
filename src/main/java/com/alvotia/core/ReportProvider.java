package com.alvotia.core;

public interface ReportProvider {
    void submit(TimedReport report);

    TimedReport getOutcome();
}
