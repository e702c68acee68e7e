// Stand-in for HMS Health Kit's ReadOptions: a data type to read, over a time range.
package com.huawei.hms.hihealth.options;

import com.huawei.hms.hihealth.data.DataType;

import java.util.concurrent.TimeUnit;

/**
 * Holds the data type and time range that its builder sets, and converts each stored time to the
 * caller's unit when read.
 */
public class ReadOptions {
	private final DataType dataType;
	private final long startTime;
	private final long endTime;
	private final TimeUnit timeUnit;

	private ReadOptions(Builder builder) {
		dataType = builder.dataType;
		startTime = builder.startTime;
		endTime = builder.endTime;
		timeUnit = builder.timeUnit;
	}

	public DataType getDataType() {
		return dataType;
	}

	public long getStartTime(TimeUnit unit) {
		return unit.convert(startTime, timeUnit);
	}

	public long getEndTime(TimeUnit unit) {
		return unit.convert(endTime, timeUnit);
	}

	public static class Builder {
		private DataType dataType;
		private long startTime;
		private long endTime;
		private TimeUnit timeUnit;

		public Builder read(DataType dataType) {
			this.dataType = dataType;
			return this;
		}

		public Builder setTimeRange(long startTime, long endTime, TimeUnit timeUnit) {
			this.startTime = startTime;
			this.endTime = endTime;
			this.timeUnit = timeUnit;
			return this;
		}

		public ReadOptions build() {
			return new ReadOptions(this);
		}
	}
}
