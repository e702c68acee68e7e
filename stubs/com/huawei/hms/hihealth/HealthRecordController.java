// Stand-in for HMS Health Kit's HealthRecordController: reads the health records in the app's store.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.HealthRecord;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.options.HealthRecordReadOptions;
import com.huawei.hms.hihealth.result.HealthRecordReply;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HealthRecordController {
	private static final TimeUnit MS = TimeUnit.MILLISECONDS;

	private final HuaweiHiHealth.Store store;

	HealthRecordController(HuaweiHiHealth.Store store) {
		this.store = store;
	}

	/** Stores the record; for HostExample and the tests. */
	public Task<Void> addHealthRecord(HealthRecord healthRecord) {
		store.healthRecords.add(healthRecord);
		return Task.success(null);
	}

	/** The records of the type that lie in the interval, with the sub-data of the types asked (all when none are). */
	public Task<HealthRecordReply> getHealthRecord(HealthRecordReadOptions options) {
		List<DataType> subDataTypes = options.getSubDataTypeList();
		List<HealthRecord> records = new ArrayList<>();
		for (HealthRecord record : store.healthRecords) {
			if (record.getDataType() == options.getDataType()
					&& record.liesIn(options.getStartTime(MS), options.getEndTime(MS))) {
				List<SampleSet> subData = new ArrayList<>();
				for (SampleSet sampleSet : record.getSubDataDetails()) {
					if (subDataTypes.isEmpty() || subDataTypes.contains(sampleSet.getDataType())) {
						subData.add(sampleSet);
					}
				}
				records.add(new HealthRecord(record.getDataType(), record.getStartTime(MS), record.getEndTime(MS), MS,
						subData));
			}
		}
		return Task.success(new HealthRecordReply(records));
	}
}
