package com.alvotia.core;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.BaseBundle;

public class JobWorkItem extends ThrowingTask {
   public final JobTriggeredService service;
   public final Context context;
   public final JobParameters parameters;

   public JobWorkItem(JobTriggeredService service, Context context, JobParameters parameters) {
      this.service = service;
      this.context = context;
      this.parameters = parameters;
   }

   @Override
   public void runTask() {
      try {
         RegionConfigStore.getInstance().load(this.context);
         BaseBundle extras = this.parameters.getExtras().isEmpty() ? this.parameters.getTransientExtras() : this.parameters.getExtras();
         extras.getString(ConfigRegistry.JobExtraNames.jobDescriptionExtra());
         int id = this.parameters.getJobId();
         TaskChain.getInstance().then(new JobWorkItemTask(this, id)).start();
      } catch (Throwable e) {
      }

   }
}
