// Stand-in for HMS Health Kit's HealthRecordReadOptions: the health records of a type to read, by
// time interval, and the sub data types to give with them.
package com.huawei.hms.hihealth.options;

import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.TimeSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HealthRecordReadOptions extends TimeSpan {
	private final DataType dataType;
	private final List<DataType> subDataTypes;

	private HealthRecordReadOptions(Builder builder) {
		super(builder.startTime, builder.endTime, builder.timeUnit);
		dataType = builder.dataType;
		subDataTypes = builder.subDataTypes;
	}

	public DataType getDataType() {
		return dataType;
	}

	/** All sub-data is given when empty. */
	public List<DataType> getSubDataTypeList() {
		return subDataTypes;
	}

	public static class Builder {
		private long startTime;
		private long endTime;
		private TimeUnit timeUnit;
		private DataType dataType;
		private List<DataType> subDataTypes = new ArrayList<>();

		public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
			this.startTime = startTime;
			this.endTime = endTime;
			this.timeUnit = timeUnit;
			return this;
		}

		/** The stand-in holds no app's records apart, so every read is from all apps. */
		public Builder readHealthRecordsFromAllApps() {
			return this;
		}

		public Builder readByDataType(DataType dataType) {
			this.dataType = dataType;
			return this;
		}

		public Builder setSubDataTypeList(List<DataType> subDataTypes) {
			this.subDataTypes = subDataTypes;
			return this;
		}

		/** Throws IllegalArgumentException when the time unit or data type is null or the start is after the end. */
		public HealthRecordReadOptions build() {
			if (null == dataType) {
				throw new IllegalArgumentException("data type is null");
			}
			return new HealthRecordReadOptions(this);
		}
	}
}
