package com.alvotia.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class MainThreadExecutor implements TaskExecutor {
	private final Handler handler;

	public MainThreadExecutor() {
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void execute(@NonNull Runnable runnable) {
		execute(runnable, new TimingState());
	}

	@Override
	public void execute(@NonNull Runnable runnable, @NonNull TimingState schedule) {
		// Runs inline only when immediate execution is requested and the caller is on the main thread
		boolean shouldSuppress = schedule.isRunning() && ValidationUtils.isMainThread();

		if (shouldSuppress) {
			runnable.run();
		} else {
			handler.postDelayed(runnable, schedule.getDelay());
		}
	}
}
