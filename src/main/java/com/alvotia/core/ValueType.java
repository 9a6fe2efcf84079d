/*
 * Source-only string constants naming the value types "bool" and "string".
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ValueType {
    String BOOL_TYPE = "bool";

    String STRING_TYPE = "string";
}
