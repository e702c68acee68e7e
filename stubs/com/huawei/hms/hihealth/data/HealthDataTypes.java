// Stand-in for HMS Health Kit's HealthDataTypes: the types of health records. The module looks its
// public constants up by name.
package com.huawei.hms.hihealth.data;

public final class HealthDataTypes {
	public static final DataType DT_HEALTH_RECORD_TACHYCARDIA = new DataType("com.huawei.health.record.tachycardia");
	public static final DataType DT_HEALTH_RECORD_BRADYCARDIA = new DataType("com.huawei.health.record.bradycardia");

	private HealthDataTypes() {
	}
}
