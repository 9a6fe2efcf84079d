/*
 * Source-retained annotation type grouping a fallback "unknown" string with eight blank string
 * constants for names, tags, keys and other fields.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DefaultValues {
	String UNKNOWN_VALUE = "unknown";
	String EMPTY_NAME = "";
	String EMPTY_TAG = "";
	String EMPTY_KEY = "";
	String EMPTY_LABEL = "";
	String EMPTY_SOURCE = "";
	String EMPTY_VERSION = "";
	String EMPTY_REGION = "";
	String EMPTY_PREFIX = "";
}
