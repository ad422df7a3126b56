package com.velvevel.util;

/**
 * One named timer of the Profiler: the time between startMeasuring and stopMeasuring.
 */
class TimingMetric {
	private final String eventName;
	private final String key;
	private long startTime;
	private Long duration;

	TimingMetric(String eventName, String key) {
		this.eventName = eventName;
		this.key = key;
	}

	void startMeasuring() {
		startTime = System.currentTimeMillis();
		duration = null;
	}

	/**
	 * @return milliseconds since startMeasuring
	 */
	Long stopMeasuring() {
		duration = System.currentTimeMillis() - startTime;
		return duration;
	}

	/**
	 * @return the measured time, null while still measuring
	 */
	Long getDuration() {
		return duration;
	}
}
