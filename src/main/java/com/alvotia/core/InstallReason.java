/*
 * Source-retained annotation holding five String constants, from "none" to "error"; the annotation
 * itself is dropped after compilation.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InstallReason {
    String NONE = "none";
    String FRESH_INSTALL = "fresh_install";
    String BACKUP = "backup";
    String UPGRADE = "upgrade";
    String ERROR = "error";
}
