package com.velvevel.util;

import java.util.HashMap;

/**
 * Process-wide singleton holding named timers, looked up by key.
 */
public class Profiler {
	private static volatile Profiler mInstance = null;
	private HashMap<String, TimingMetric> timingMetrics = new HashMap<String, TimingMetric>();

	private Profiler() {

	}

	/**
	 * Get the instance of the Profiler singleton
	 * 
	 * @return the shared Profiler instance
	 */
	public static Profiler getInstance() {
		// volatile on mInstance lets the unlocked first check see only a fully constructed
		// instance.
		if (mInstance == null) {
			synchronized (Profiler.class) {
				if (mInstance == null) {
					mInstance = new Profiler();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Begin measuring a metric
	 * 
	 * @param key
	 *            uniquely identifies a metric
	 */
	public synchronized void startMeasuring(String eventName, String key) {

		TimingMetric metric = new TimingMetric(eventName, key);
		metric.startMeasuring();
		// Reusing a key replaces the earlier metric and restarts its timing.
		timingMetrics.put(key, metric);
	}

	/**
	 * Stop measuring a metric
	 * 
	 * @param key
	 *            uniquely identifies a metric
	 * @return metric Elapsed time since startMeasuring() was called, null if startMeasuring() was
	 *         not called with this key prior
	 */
	public synchronized Long stopMeasuring(String key) {

		TimingMetric metric = timingMetrics.get(key);

		return metric != null ? metric.stopMeasuring() : null;
	}

	/**
	 * Returns null for a key never passed to startMeasuring.
	 */
	public synchronized Long getDuration(String key) {

		TimingMetric metric = timingMetrics.get(key);

		return metric != null ? metric.getDuration() : null;
	}

}
