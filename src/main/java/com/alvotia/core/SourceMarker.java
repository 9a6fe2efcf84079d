/*
 * Source-retained annotation that declares three int constants: NONE 0, FIRST 1 and UNSET -1.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceMarker {
	int NONE = 0;
	int FIRST = 1;
	int UNSET = -1;
}
