// Stand-in for HMS Health Kit's HealthRecord: one health event of a HealthDataTypes type, with its
// sub-data as sample sets.
package com.huawei.hms.hihealth.data;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HealthRecord extends TimeSpan {
	private final DataType dataType;
	private final List<SampleSet> subDataDetails;

	public HealthRecord(DataType dataType, long startTime, long endTime, TimeUnit timeUnit,
			List<SampleSet> subDataDetails) {
		super(startTime, endTime, timeUnit);
		this.dataType = dataType;
		this.subDataDetails = subDataDetails;
	}

	public DataType getDataType() {
		return dataType;
	}

	public List<SampleSet> getSubDataDetails() {
		return subDataDetails;
	}
}
