/*
 * One-shot delayed call of a ThrowingFunction on a TaskExecutor, with the outcome reported to a
 * Callback at most once. A Builder supplies the function, executor and delay. The task copies
 * these values and keeps the Builder, so the setters update both and copy() yields a fresh task
 * with the current settings. schedule() wraps the call in a TaskCallback and hands it to the
 * executor with a TimingState. When it fires, the result or thrown error goes through complete or
 * fail, which race on the shared done flag.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeferredTask {
	@Nullable
	private ThrowingFunction callback;

	@Nullable
	private TaskExecutor executor;

	@Nullable
	private TaskCallback scheduled;

	/**
	 * Set by the first complete or fail, or by a cancel that reached a pending call. After that,
	 * schedule() does nothing and no further callback is delivered.
	 */
	@NonNull
	private final AtomicBoolean done;

	private long delayMillis;
	private final Builder config;

	private DeferredTask(@NonNull Builder config) {
		this.config = config;
		callback = Builder.getCallback(config);
		executor = Builder.getExecutor(config);
		delayMillis = Builder.getDelay(config);
		scheduled = null;
		done = new AtomicBoolean(false);
	}

	public static ThrowingFunction callbackOf(DeferredTask task) {
		return task.callback;
	}

	public static void complete(@NonNull DeferredTask task, @Nullable Object result, @Nullable Callback callback) {
		task.complete(result, callback);
	}

	public static void fail(@NonNull DeferredTask task, @Nullable Throwable e, @Nullable Callback callback) {
		task.fail(e, callback);
	}

	public void setDelay(long delay) {
		this.delayMillis = delay;
		config.withDelay(delay);
	}

	/**
	 * Cancels and marks the task done only when a scheduled call is still pending. If nothing was
	 * scheduled, done stays false and the task can still be scheduled.
	 */
	public void cancel() {
		if (scheduled != null && scheduled.isPending()) {
			scheduled.cancel();
			done.set(true);
		}
	}

	/**
	 * The copy shares this task's Builder, so later setter calls on either task change the
	 * settings that future copies of both will see; the copy's done flag starts false.
	 */
	public DeferredTask copy() {
		return new DeferredTask(config);
	}

	public void schedule(@Nullable final Object result, boolean ignoreDelay, @Nullable final Callback callback) {
		schedule(result, ignoreDelay, 0, callback);
	}

	// Zero means "not set"; otherwise the shorter of both delays wins
	private long effectiveDelay(long override) {
		if (override == 0) {
			return delayMillis;
		}

		if (delayMillis == 0) {
			return override;
		}

		// For example, delayMillis 500 with override 200 gives 200. Override 0 gives 500, and
		// delayMillis 0 with override 300 gives 300.
		return Math.min(delayMillis, override);
	}

	public void schedule(
		@Nullable final Object result,
		boolean ignoreDelay,
		long override,
		@Nullable final Callback callback
	) {
		if (done.get()) {
			return;
		}

		// Each call replaces the stored TaskCallback, so cancel() only reaches the most recent
		// scheduling.
		scheduled = new TaskCallback() {
			@Override
			public void onTimeout() {
				try {
					DeferredTask.complete(DeferredTask.this, callbackOf(DeferredTask.this).apply(result), callback);
				} catch (Throwable e) {
					DeferredTask.fail(DeferredTask.this, e, callback);
				}
			}
		};

		TimingState schedule = new TimingState();
		schedule.setDelay(effectiveDelay(override));
		// ignoreDelay becomes the running flag. MainThreadExecutor, for one, then runs the call
		// inline when already on the main thread instead of posting it after the delay.
		schedule.setRunning(ignoreDelay);
		schedule.setErrorCallback(new TimingState.ErrorCallback() {
			@Override
			public void onError(Throwable e) {
				DeferredTask.fail(DeferredTask.this, e, callback);
			}
		});

		executor.execute(scheduled, schedule);
	}

	private void complete(@Nullable Object result, @Nullable Callback callback) {
		// compareAndSet lets only the first outcome through, so a later error or a second timeout
		// is ignored. A null callback still marks the task done.
		if (done.compareAndSet(false, true) && callback != null) {
			callback.onSuccess(result);
		}
	}

	private void fail(@Nullable Throwable e, @Nullable Callback callback) {
		if (done.compareAndSet(false, true) && callback != null) {
			callback.onError(e);
		}
	}

	public boolean isDone() {
		return done.get();
	}

	public void setCallback(@Nullable ThrowingFunction callback) {
		this.callback = callback;
		config.withCallback(callback);
	}

	public void setExecutor(@Nullable TaskExecutor executor) {
		this.executor = executor;
		config.withExecutor(executor);
	}

	@Nullable
	public ThrowingFunction getCallback() {
		return callback;
	}

	@Nullable
	public TaskExecutor getExecutor() {
		return executor;
	}

	public long getDelay() {
		return delayMillis;
	}

	public interface Callback<T> {

		void onSuccess(T result);

		void onError(Throwable e);
	}

	@NonNull
	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		@Nullable
		private ThrowingFunction callback = null;

		@Nullable
		private TaskExecutor executor = null;

		private long delayMillis = 0;

		@Nullable
		public static TaskExecutor getExecutor(@NonNull Builder builder) {
			return builder.executor;
		}

		@Nullable
		public static ThrowingFunction getCallback(@NonNull Builder builder) {
			return builder.callback;
		}

		public static long getDelay(@NonNull Builder builder) {
			return builder.delayMillis;
		}

		@Nullable
		public ThrowingFunction getCallback() {
			return callback;
		}

		@NonNull
		public Builder withCallback(@Nullable ThrowingFunction callback) {
			this.callback = callback;
			return this;
		}

		public long getDelay() {
			return delayMillis;
		}

		@NonNull
		public Builder withTask(@Nullable final Runnable task) {
			// Both withTask overloads wrap the task in a ThrowingTask that becomes the callback,
			// and clear the callback when given null; a Callable's return value is discarded.
			this.callback = task != null ? new ThrowingTask() {
				@Override
				public void runTask() throws Throwable {
					task.run();
				}
			} : null;

			return this;
		}

		@NonNull
		public Builder withTask(@Nullable final Callable task) {
			this.callback = task != null ? new ThrowingTask() {
				@Override
				public void runTask() throws Throwable {
					task.call();
				}
			} : null;

			return this;
		}

		@NonNull
		public Builder withDelay(long delayMillis) {
			this.delayMillis = delayMillis;
			return this;
		}

		@NonNull
		public Builder withExecutor(@Nullable TaskExecutor executor) {
			this.executor = executor;
			return this;
		}

		@NonNull
		public DeferredTask build() {
			return new DeferredTask(this);
		}
	}
}
