// Stand-in for the vendor profiling SDK's touch and motion collector (outside code that can't be had),
// not the real thing: watches the app's touches (taps and scrolls) and, while sampling, its motion sensors.
package com.dalsalio.TrustDefender.RL.profiling;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ProfileCollector {
	private static final long FLAG_ACCELEROMETER = 0x200000000L;
	private static final long FLAG_GYROSCOPE = 0x400000000L;
	private static final long FLAG_MAGNETIC_FIELD = 0x800000000L;
	private static final float tapSlopPx = 24f;

	private static final List<Tap> taps = new ArrayList<Tap>();
	private static final List<String> scrolls = new ArrayList<String>();
	private static final Map<Integer, float[]> lastReadings = new HashMap<Integer, float[]>();

	private static SensorManager sensorManager;
	private static DataCache cache;
	private static long sensorFlags;
	private static int samplingTime;
	private static int samplingInterval;
	private static int cacheTime;
	private static int rows;

	private static float downX;
	private static float downY;
	private static long downTime;

	private static final SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			synchronized (ProfileCollector.class) {
				lastReadings.put(event.sensor.getType(), event.values.clone());
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	private ProfileCollector() {
	}

	static synchronized void init(Context ctx, int maxRows) {
		rows = maxRows;
		sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		Context app = ctx.getApplicationContext();
		if (app instanceof Application) {
			((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityResumed(Activity activity) {
					watchTouches(activity.getWindow());
				}

				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				}

				@Override
				public void onActivityStarted(Activity activity) {
				}

				@Override
				public void onActivityPaused(Activity activity) {
				}

				@Override
				public void onActivityStopped(Activity activity) {
				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				}

				@Override
				public void onActivityDestroyed(Activity activity) {
				}
			});
		}
	}

	static synchronized void configureSensors(long flags, int samplingTimeSec, int samplingIntervalMs,
			int cacheTimeSec, int maxRows) {
		sensorFlags = flags;
		samplingTime = samplingTimeSec;
		samplingInterval = samplingIntervalMs;
		cacheTime = cacheTimeSec;
		rows = maxRows;
	}

	static synchronized void startSensors() {
		if (sensorManager == null) return;

		register(FLAG_ACCELEROMETER, Sensor.TYPE_ACCELEROMETER);
		register(FLAG_GYROSCOPE, Sensor.TYPE_GYROSCOPE);
		register(FLAG_MAGNETIC_FIELD, Sensor.TYPE_MAGNETIC_FIELD);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				sensorManager.unregisterListener(sensorListener);
			}
		}, samplingTime * 1000L);
	}

	static synchronized Map<String, String> getTapData() {
		long oldest = System.currentTimeMillis() - cacheTime * 1000L;
		Map<String, String> data = new HashMap<String, String>();
		for (Tap tap : taps) {
			if ((cacheTime == 0) || (tap.time >= oldest)) {
				data.put("tap" + data.size(), tap.record);
			}
		}
		taps.clear();
		return data;
	}

	static synchronized String getScrollData() {
		String data = join(scrolls);
		scrolls.clear();
		return data;
	}

	static synchronized void setCache(DataCache dataCache) {
		cache = dataCache;
	}

	static String join(List<String> records) {
		StringBuilder out = new StringBuilder();
		for (String record : records) {
			if (out.length() > 0) {
				out.append(';');
			}
			out.append(record);
		}
		return out.toString();
	}

	private static void register(long flag, int type) {
		Sensor sensor = sensorManager.getDefaultSensor(type);
		if (((sensorFlags & flag) != 0) && (sensor != null)) {
			sensorManager.registerListener(sensorListener, sensor, samplingInterval * 1000);
		}
	}

	private static void watchTouches(Window window) {
		final Window.Callback original = window.getCallback();
		if (original == null || Proxy.isProxyClass(original.getClass())) return;

		window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
				new Class<?>[] {Window.Callback.class}, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if ("dispatchTouchEvent".equals(method.getName())) {
							onTouch((MotionEvent) args[0]);
						}
						try {
							return method.invoke(original, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				}));
	}

	private static synchronized void onTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				downTime = event.getEventTime();
				break;
			case MotionEvent.ACTION_UP:
				float dx = event.getX() - downX;
				float dy = event.getY() - downY;
				long duration = event.getEventTime() - downTime;
				if (Math.hypot(dx, dy) < tapSlopPx) {
					String tap = event.getX() + "," + event.getY() + "," + duration + readings();
					add(taps, new Tap(System.currentTimeMillis(), tap));
					if (cache != null) {
						cache.addTap(tap);
					}
				} else {
					String scroll = dx + "," + dy + "," + duration;
					add(scrolls, scroll);
					if (cache != null) {
						cache.addScroll(scroll);
					}
				}
				break;
			default:
				break;
		}
	}

	private static <T> void add(List<T> records, T record) {
		records.add(record);
		if ((rows > 0) && (records.size() > rows)) {
			records.remove(0);
		}
	}

	private static String readings() {
		StringBuilder out = new StringBuilder();
		for (float[] values : lastReadings.values()) {
			for (float value : values) {
				out.append(',').append(value);
			}
		}
		return out.toString();
	}

	private static final class Tap {
		final long time;
		final String record;

		Tap(long time, String record) {
			this.time = time;
			this.record = record;
		}
	}
}
