// Part of the stand-in for HMS Health Kit: the start and end time that points, records and record
// read options share.
package com.huawei.hms.hihealth.data;

import java.util.concurrent.TimeUnit;

public abstract class TimeSpan {
	private final long startMillis;
	private final long endMillis;

	protected TimeSpan(long startTime, long endTime, TimeUnit timeUnit) {
		if (null == timeUnit) {
			throw new IllegalArgumentException("time unit is null");
		}
		if (startTime > endTime) {
			throw new IllegalArgumentException("start time is after end time");
		}
		startMillis = timeUnit.toMillis(startTime);
		endMillis = timeUnit.toMillis(endTime);
	}

	public long getStartTime(TimeUnit timeUnit) {
		return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
	}

	public long getEndTime(TimeUnit timeUnit) {
		return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
	}

	/** Whether this span starts at or after fromMillis and ends at or before toMillis. */
	public boolean liesIn(long fromMillis, long toMillis) {
		return startMillis >= fromMillis && endMillis <= toMillis;
	}
}
