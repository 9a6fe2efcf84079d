/*
 * Base class for components driven by a TaskDispatcher event bus. register subscribes five
 * Holder-wrapped adapters, one per event class, and unregister removes the same instances. Each
 * adapter's onFailure callback does not act inline: it posts a Runnable to the dispatcher under
 * getName() on SdkFacade.DEFAULT_QUEUE, and that task updates the shared state field, calls a
 * subclass hook and, for start and resume, dispatches a follow-up event. The is* predicates read
 * state, so they reflect only the tasks that have already run. None of the hooks fire until
 * register has been called.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;

public abstract class BaseComponent implements Thread.UncaughtExceptionHandler {
	@Retention(RetentionPolicy.SOURCE)
	public @interface Marker {}

	/**
	 * Set by unregister; isActive counts it as active and isUnregistered tests for it.
	 */
	public static final int STATE_INIT_ONE = 1;

	public static final int STATE_INIT = 0;
	public static final int STATE_STARTED = 2;
	public static final int STATE_STOPPED = 3;
	public static final int STATE_REGISTERED = 4;
	public TaskDispatcher bus;
	/**
	 * Holds one of the STATE_ constants; starts at STATE_INIT and is rewritten by register,
	 * unregister and the posted start, stop and resume tasks.
	 */
	public int state;
	public Holder<ComponentStartEvent> startHandler;
	public Holder<NoopMetric> stopHandler;
	private final Holder<NoOpComponent> dataHandler;
	private final Holder<EmptyCallback> exitHandler;
	/**
	 * Private value set only by the resume task; read by isResumed and isActive.
	 */
	private static final int STATE_RESUMED = 5;
	public Holder<EmptyValue> resumeHandler;
	
	public BaseComponent(final TaskDispatcher dispatcher) {
		this.bus = dispatcher;
		this.state = STATE_INIT;
		// The start task sets STATE_STARTED before calling onAuthEvent, so the hook already sees
		// isActive() true; NoOpCallback is dispatched only after the hook returns.
		this.startHandler = new Holder<>(new ScanResultAdapter<ComponentStartEvent>(this) {
			@Override
			public void onFailure(final ComponentStartEvent event) {
				dispatcher.postTask(BaseComponent.this.getName(), SdkFacade.DEFAULT_QUEUE, new Runnable() {
					@Override
					public void run() {
						BaseComponent.this.state = STATE_STARTED;
						BaseComponent.this.onAuthEvent();
						dispatcher.dispatchEvent(new NoOpCallback());
					}
				});
			}
		});
		// The stop task calls onDeviceEvent before setting STATE_STOPPED, so during the hook the
		// predicates still report the earlier state; CollectorStoppedEvent follows the state
		// change.
		this.stopHandler = new Holder<>(new ScanResultAdapter<NoopMetric>(this) {
			@Override
			public void onFailure(final NoopMetric event) {
				dispatcher.postTask(BaseComponent.this.getName(), SdkFacade.DEFAULT_QUEUE, new Runnable() {
					@Override
					public void run() {
						BaseComponent.this.onDeviceEvent();
						BaseComponent.this.state = STATE_STOPPED;
						dispatcher.dispatchEvent(new CollectorStoppedEvent());
					}
				});
			}
		});
		// Data events leave state unchanged and only run onDataEvent on the queue.
		this.dataHandler = new Holder<>(new ScanResultAdapter<NoOpComponent>(this) {
			@Override
			public void onFailure(final NoOpComponent event) {
				dispatcher.postTask(BaseComponent.this.getName(), SdkFacade.DEFAULT_QUEUE, new Runnable() {
					@Override
					public void run() {
						BaseComponent.this.onDataEvent();
					}
				});
			}
		});
		// Exit events run onExit, which is empty unless a subclass overrides it; state is not
		// changed.
		this.exitHandler = new Holder<>(new ScanResultAdapter<EmptyCallback>(this) {
			@Override
			public void onFailure(final EmptyCallback event) {
				dispatcher.postTask(BaseComponent.this.getName(), SdkFacade.DEFAULT_QUEUE, new Runnable() {
					@Override
					public void run() {
						BaseComponent.this.onExit();
					}
				});
			}
		});
		// The resume task sets STATE_RESUMED before onEnter, so isActive() is true inside the
		// hook, and then dispatches NoopEvent.
		this.resumeHandler = new Holder<>(new ScanResultAdapter<EmptyValue>(this) {
			@Override
			public void onFailure(final EmptyValue event) {
				dispatcher.postTask(BaseComponent.this.getName(), SdkFacade.DEFAULT_QUEUE, new Runnable() {
					@Override
					public void run() {
						BaseComponent.this.state = STATE_RESUMED;
						BaseComponent.this.onEnter();
						dispatcher.dispatchEvent(new NoopEvent());
					}
				});
			}
		});
	}
	
	private String getTag() {
		return LogTags.formatTag(getName());
	}
	
	private boolean isResumed() {
		return STATE_RESUMED == this.state;
	}
	
	/**
	 * Serves as the task key for every postTask call here and as the input to getTag, so
	 * subclasses that override it change both.
	 */
	public String getName() {
		return this.getClass().getSimpleName();
	}
	
	public abstract void onAuthEvent();
	
	/**
	 * Subscriptions are added before state changes and the event is sent, so listeners of
	 * ComponentRegisteredEvent already see isRegistered() true.
	 */
	public void register() {
		this.bus.addSubscription(ComponentStartEvent.class, this.startHandler);
		this.bus.addSubscription(NoopMetric.class, this.stopHandler);
		this.bus.addSubscription(NoOpComponent.class, this.dataHandler);
		this.bus.addSubscription(EmptyCallback.class, this.exitHandler);
		this.bus.addSubscription(EmptyValue.class, this.resumeHandler);
		this.state = STATE_REGISTERED;
		this.bus.dispatchEvent(new ComponentRegisteredEvent());
	}

	public boolean isReady() {
		return STATE_STOPPED == this.state;
	}

	/**
	 * True for states 1, 2 and 5. Because unregister sets 1, a component that has just been
	 * unregistered still counts as active.
	 */
	public boolean isActive() {
		return STATE_STARTED == this.state || STATE_INIT_ONE == this.state || STATE_RESUMED == this.state;
	}

	public boolean isRegistered() {
		return STATE_REGISTERED == this.state;
	}

	public boolean isUnregistered() {
		return STATE_INIT_ONE == this.state;
	}

	@Override
	public void uncaughtException(Thread t, Throwable err) {
		this.bus.dispatchEvent(new UncaughtExceptionEvent(Thread.currentThread(), err, SdkFacade.DEFAULT_QUEUE));
	}
	
	/**
	 * Removal passes the same Holder references that register added. No event is dispatched,
	 * unlike register.
	 */
	public void unregister() {
		this.bus.removeSubscription(ComponentStartEvent.class, this.startHandler);
		this.bus.removeSubscription(NoopMetric.class, this.stopHandler);
		this.bus.removeSubscription(NoOpComponent.class, this.dataHandler);
		this.bus.removeSubscription(EmptyCallback.class, this.exitHandler);
		this.bus.removeSubscription(EmptyValue.class, this.resumeHandler);
		this.state = STATE_INIT_ONE;
	}
	
	public void post(Runnable task) {
		this.bus.postTask(this.getName(), SdkFacade.DEFAULT_QUEUE, task);
	}
	
	/**
	 * Runs the task on the caller's thread. Any Throwable, including Errors, is caught and sent as
	 * an UncaughtExceptionEvent through this.dispatchEvent rather than propagated.
	 */
	public void runSafely(Runnable task) {
		try {
			task.run();
		} catch (Throwable ex) {
			this.dispatchEvent(new UncaughtExceptionEvent(Thread.currentThread(), ex, SdkFacade.DEFAULT_QUEUE));
		}
	}

	/**
	 * The state is checked when the queued task runs, not when it is posted. For example, a task
	 * posted while STARTED is skipped if the stop task sets STOPPED before it runs.
	 */
	public void postIfActive(final Runnable task) {
		bus.postTask(getName(), SdkFacade.DEFAULT_QUEUE, new Runnable() {
			@Override
			public void run() {
				if (BaseComponent.this.isActive()) {
					task.run();
				}
			}
		});
	}
	
	public abstract void onDeviceEvent();
	
	public void onEnter() {}
	
	public void onExit() {}
	
	public abstract void onDataEvent();
	
	/**
	 * Forwards to the bus unless the component is both resumed and ready. dispatchEventTo and
	 * dispatchCommand apply the same guard.
	 */
	public void dispatchEvent(Marker4 event) {
		if (this.isResumed() && isReady()) {
		} else {
			this.bus.dispatchEvent(event);
		}
	}

	public void dispatchEventTo(Marker4 event, Collection<? extends EventSubscription> listeners) {
		if (this.isResumed() && isReady()) {
		} else {
			this.bus.dispatchEventTo(event, listeners);
		}
	}

	public void dispatchCommand(Marker2 command, Collection<? extends EventSubscription> listeners) {
		if (isResumed() && isReady()) {
		} else {
			this.bus.dispatchCommand(command, listeners);
		}
	}
}
