/*
 * Source-retained annotation with three int modes, 0 to 2; it is discarded after compilation.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ScanMode2 {

    int MODE_OFF = 0;
    int MODE_ON = 1;
    int MODE_EXTRA = 2;

}
