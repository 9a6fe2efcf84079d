package com.alvotia.core;

public class InlineRunner implements TaskExecutor {

	@Override
	public void execute(Runnable runnable) {
		execute(runnable, new TimingState());
	}

	// runs the task on the calling thread when that is not the main thread; delayed tasks and
	// tasks from the main thread go to the background executor
	@Override
	public void execute(Runnable runnable, TimingState schedule) {
		if (schedule.getDelay() > 0 || ValidationUtils.isMainThread()) {
			AlvotiaExecutors.getBackgroundExecutor().execute(runnable, schedule);
			return;
		}
		try {
			runnable.run();
		} catch (Throwable error) {
			TaskScheduler.reportFailure(schedule.getErrorCallback(), error);
		}
	}
}
