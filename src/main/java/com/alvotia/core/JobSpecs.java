/*
 * Fixed specs for error reporting and two event uploads, each with its own name and a consecutive
 * pair of ids from 61901 to 61906; the accessors always return the same shared instances.
 */
package com.alvotia.core;

public class JobSpecs {
    private static final JobSpec ERROR_REPORT = new JobSpec("alvotia_error_report", 61901, 61902);
    private static final JobSpec PRIMARY_UPLOAD = new JobSpec("alvotia_events_primary", 61903, 61904);
    private static final JobSpec SECONDARY_UPLOAD = new JobSpec("alvotia_events_secondary", 61905, 61906);

    public static JobSpec errorReportJob() {
        return ERROR_REPORT;
    }

    public static JobSpec primaryUploadJob() {
        return PRIMARY_UPLOAD;
    }

    public static JobSpec secondaryUploadJob() {
        return SECONDARY_UPLOAD;
    }
}
