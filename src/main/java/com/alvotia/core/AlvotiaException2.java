/*
 * Exception thrown by the JSON conversion code, carrying a message and, optionally, the underlying
 * cause.
 */
package com.alvotia.core;

public class AlvotiaException2 extends LocatedException {

  private static final long serialVersionUID4 = -8016750570813760376L;

  public AlvotiaException2(final String message, final Exception exception) {
    super(message, exception);
  }

  public AlvotiaException2(final String message) {
    super(message);
  }
}
