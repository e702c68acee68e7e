// Stand-in for HMS Health Kit's Scopes: the URIs of the data an app may ask to read. The module
// looks its public constants up by name.
package com.huawei.hms.hihealth.data;

public final class Scopes {
	public static final String HEALTHKIT_STEP_READ = "https://www.huawei.com/healthkit/step.read";
	public static final String HEALTHKIT_DISTANCE_READ = "https://www.huawei.com/healthkit/distance.read";
	public static final String HEALTHKIT_HEARTRATE_READ = "https://www.huawei.com/healthkit/heartrate.read";
	public static final String HEALTHKIT_ACTIVITY_RECORD_READ = "https://www.huawei.com/healthkit/activityrecord.read";
	public static final String HEALTHKIT_HEARTHEALTH_READ = "https://www.huawei.com/healthkit/hearthealth.read";

	private Scopes() {
	}
}
