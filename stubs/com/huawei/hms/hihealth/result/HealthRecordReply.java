// Stand-in for HMS Health Kit's HealthRecordReply: the health records that a read found.
package com.huawei.hms.hihealth.result;

import com.huawei.hms.hihealth.data.HealthRecord;

import java.util.List;

public class HealthRecordReply {
	private final List<HealthRecord> healthRecords;

	public HealthRecordReply(List<HealthRecord> healthRecords) {
		this.healthRecords = healthRecords;
	}

	public List<HealthRecord> getHealthRecords() {
		return healthRecords;
	}
}
