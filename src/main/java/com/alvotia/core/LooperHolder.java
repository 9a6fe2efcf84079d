/*
 * Lazily starts one shared background HandlerThread and hands out its Looper; the class lock makes
 * concurrent first calls create only one thread.
 */
package com.alvotia.core;

import android.os.HandlerThread;
import android.os.Looper;

public class LooperHolder {

  private static Looper looper;

  public static Looper getLooper() {
    synchronized (LooperHolder.class) {
      if (looper == null) {
        final HandlerThread thread = new HandlerThread("Alvotia");
        thread.start();
        looper = thread.getLooper();
      }
    }
    return looper;
  }

}
