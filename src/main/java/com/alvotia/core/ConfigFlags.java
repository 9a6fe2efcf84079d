/*
 * Source-retained annotation type holding two int flag constants: one for enabled and zero for
 * disabled.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConfigFlags {
	int FLAG_ENABLED = 1;
	int FLAG_DISABLED = 0;
}
