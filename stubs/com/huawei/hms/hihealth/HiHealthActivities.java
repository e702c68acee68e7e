// Stand-in for HMS Health Kit's HiHealthActivities: the activity types of workouts. The module
// looks its public constants up by name.
package com.huawei.hms.hihealth;

public final class HiHealthActivities {
	public static final String RUNNING = "running";
	public static final String WALKING = "walking";
	public static final String CYCLING = "cycling";

	private HiHealthActivities() {
	}
}
