// Stand-in for HMS Health Kit's ActivityRecord: one workout, such as a run, with its sample sets.
package com.huawei.hms.hihealth.data;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityRecord extends TimeSpan {
	private final String appId;
	private final String appVersion;
	private final String activityType;
	private final List<SampleSet> sampleSets;

	/** activityType is a HiHealthActivities value. */
	public ActivityRecord(String appId, String appVersion, String activityType, long startTime, long endTime,
			TimeUnit timeUnit, List<SampleSet> sampleSets) {
		super(startTime, endTime, timeUnit);
		this.appId = appId;
		this.appVersion = appVersion;
		this.activityType = activityType;
		this.sampleSets = sampleSets;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getActivityType() {
		return activityType;
	}

	public List<SampleSet> getSampleSets() {
		return sampleSets;
	}
}
