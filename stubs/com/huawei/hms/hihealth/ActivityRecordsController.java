// Stand-in for HMS Health Kit's ActivityRecordsController: reads the activity records in the app's
// store.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.options.ActivityRecordReadOptions;
import com.huawei.hms.hihealth.result.ActivityRecordReply;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityRecordsController {
	private static final TimeUnit MS = TimeUnit.MILLISECONDS;

	private final HuaweiHiHealth.Store store;

	ActivityRecordsController(HuaweiHiHealth.Store store) {
		this.store = store;
	}

	/** Stores the record; for HostExample and the tests. */
	public Task<Void> addActivityRecord(ActivityRecord activityRecord) {
		store.activityRecords.add(activityRecord);
		return Task.success(null);
	}

	/** The records that lie in the interval and whose type is in the list (every type when it is empty). */
	public Task<ActivityRecordReply> getActivityRecord(ActivityRecordReadOptions options) {
		List<String> types = options.getActivityTypeList();
		List<ActivityRecord> records = new ArrayList<>();
		for (ActivityRecord record : store.activityRecords) {
			if (record.liesIn(options.getStartTime(MS), options.getEndTime(MS))
					&& (types.isEmpty() || types.contains(record.getActivityType()))) {
				records.add(record);
			}
		}
		return Task.success(new ActivityRecordReply(records, options.getDataType()));
	}
}
