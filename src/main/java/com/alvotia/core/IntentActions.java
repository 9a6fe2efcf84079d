/*
 * Intent action strings, each made of the package name followed by an upper-case action word.
 */
package com.alvotia.core;

public class IntentActions {

    public static final String VISIT_EVENT = "com.alvotia.core.VISIT_EVENT";

    public static final String EXTRAS_PROCESSED_LOCALIZATION_EVENT
            = "com.alvotia.core.EXTRAS_PROCESSED_LOCALIZATION_EVENT";
}
