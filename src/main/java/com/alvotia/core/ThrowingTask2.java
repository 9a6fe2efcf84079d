/*
 * A unit of work whose run can fail with NetworkUnavailableException, which callers must handle.
 */
package com.alvotia.core;

public interface ThrowingTask2 {

  void run() throws NetworkUnavailableException;

}
