/*
 * Source-only int constants for two levels: low is 1 and high is 2.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LevelFlags {

  int LEVEL_LOW = 1;
  int LEVEL_HIGH = 2;

}
