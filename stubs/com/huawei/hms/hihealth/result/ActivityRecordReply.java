// Stand-in for HMS Health Kit's ActivityRecordReply: the activity records that a read found, and
// their sample sets of the data type read.
package com.huawei.hms.hihealth.result;

import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SampleSet;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecordReply {
	private final List<ActivityRecord> activityRecords;
	private final DataType dataType;

	public ActivityRecordReply(List<ActivityRecord> activityRecords, DataType dataType) {
		this.activityRecords = activityRecords;
		this.dataType = dataType;
	}

	public List<ActivityRecord> getActivityRecords() {
		return activityRecords;
	}

	public List<SampleSet> getSampleSet(ActivityRecord activityRecord) {
		List<SampleSet> sampleSets = new ArrayList<>();
		for (SampleSet sampleSet : activityRecord.getSampleSets()) {
			if (sampleSet.getDataType() == dataType) {
				sampleSets.add(sampleSet);
			}
		}
		return sampleSets;
	}
}
