package com.alvotia.core;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class PeriodicJobScheduler implements JobSchedulable {
   public static final long dayMillis;
   private static final int JOB_ID = 22;
   private final Controller jobStore;
   private static final String TAG = LogTags.formatTag(PeriodicJobScheduler.class);

   public PeriodicJobScheduler(Context context, Controller pendingJobStore) {
      ContextHolder.init(context);
      this.jobStore = pendingJobStore;
   }

   @Override
   public void onStop() {
      this.jobStore.setLevel(22);
      this.jobStore.setLevel(ConfigRegistry.MixedCodeNames.secondaryMixedCodeId());
      this.jobStore.setLevel(ConfigRegistry.MixedCodeNames.primaryMixedCodeId());
   }

   @Override
   public void onStart() {
      this.jobStore.setLevel(ConfigRegistry.ScheduleCodes.scheduleCodeId());
   }

   @Override
   public void onFlush() {
      JobInfo2.Builder builder = (new JobInfo2.Builder())
              .setLevel(ConfigRegistry.ScheduleCodes.scheduleCodeId())
              .setLabel(ConfigRegistry.RandomTokenNames.eighthTokenName())
              .setTag(LocationIntents.describeAction(ConfigRegistry.RandomTokenNames.eighthTokenName()))
              .setStartMillis(dayMillis)
              .setEndMillis(dayMillis)
              .setTimeoutMs(dayMillis)
              .setOwner(LocationReceiver.class);
      if (ValidationUtils.isSdkAtLeast26()) {
         builder.setTarget(LocationReceiverJobService.class);
      }

      this.jobStore.accepts(builder.build());
   }

   static {
      dayMillis = TimeUnit.DAYS.toMillis(1L);
   }
}
