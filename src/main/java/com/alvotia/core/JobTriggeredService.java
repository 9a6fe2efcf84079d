package com.alvotia.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

public class JobTriggeredService extends JobService {
   private static final String TAG = LogTags.formatTag(JobTriggeredService.class);

   private static void postToAlvotiaThread(ThrowingTask task) {
      TaskChain.getInstance().on(AlvotiaExecutors.getSecondaryRunner()).then(task).submit();
   }

   @Override
   public boolean onStartJob(JobParameters parameters) {
      try {
         if (!FeatureGate.isEnabled()) {
            return false;
         }

         Context context = this.getApplicationContext();
         postToAlvotiaThread(new JobWorkItem(this, context, parameters));
      } catch (Throwable e) {
      }

      return true;
   }

   @Override
   public boolean onStopJob(JobParameters params) {
      return true;
   }
}
