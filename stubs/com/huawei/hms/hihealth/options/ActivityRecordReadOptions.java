// Stand-in for HMS Health Kit's ActivityRecordReadOptions: the activity records to read, by time
// interval and activity type, and the data type of their sample sets.
package com.huawei.hms.hihealth.options;

import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.TimeSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityRecordReadOptions extends TimeSpan {
	private final DataType dataType;
	private final List<String> activityTypes;

	private ActivityRecordReadOptions(Builder builder) {
		super(builder.startTime, builder.endTime, builder.timeUnit);
		dataType = builder.dataType;
		activityTypes = builder.activityTypes;
	}

	public DataType getDataType() {
		return dataType;
	}

	/** HiHealthActivities values; every type is read when empty. */
	public List<String> getActivityTypeList() {
		return activityTypes;
	}

	public static class Builder {
		private long startTime;
		private long endTime;
		private TimeUnit timeUnit;
		private DataType dataType;
		private List<String> activityTypes = new ArrayList<>();

		public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
			this.startTime = startTime;
			this.endTime = endTime;
			this.timeUnit = timeUnit;
			return this;
		}

		/** The stand-in holds no app's records apart, so every read is from all apps. */
		public Builder readActivityRecordsFromAllApps() {
			return this;
		}

		public Builder read(DataType dataType) {
			this.dataType = dataType;
			return this;
		}

		public Builder setActivityTypeList(List<String> activityTypes) {
			this.activityTypes = activityTypes;
			return this;
		}

		/** Throws IllegalArgumentException when the time unit or data type is null or the start is after the end. */
		public ActivityRecordReadOptions build() {
			if (null == dataType) {
				throw new IllegalArgumentException("data type is null");
			}
			return new ActivityRecordReadOptions(this);
		}
	}
}
