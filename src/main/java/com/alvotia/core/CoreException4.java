/*
 * Runtime exception type for core failures; the cause-only constructor derives its message from
 * the cause with LocatedException.describeThrowable.
 */
package com.alvotia.core;

public class CoreException4 extends LocatedException {

  private static final long serialVersionUID6 = 965524162439211216L;

  public CoreException4(String message, Throwable cause) {
    super(message, cause);
  }

  public CoreException4(String message) {
    super(message);
  }

  public CoreException4(Throwable cause) {
    this(LocatedException.describeThrowable(cause), cause);
  }
}
