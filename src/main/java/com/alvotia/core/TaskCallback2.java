package com.alvotia.core;

public interface TaskCallback2 {
   void execute();

   void cancel();
}
