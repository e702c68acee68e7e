// Stand-in for HMS Health Kit's entry point. Health Kit keeps a phone's health data and the app's
// authorisation; here each app gets one store in memory, which all of its controllers share.
package com.huawei.hms.hihealth;

import android.content.Context;

import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.data.HealthRecord;
import com.huawei.hms.hihealth.data.SamplePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class HuaweiHiHealth {
	/** What Health Kit holds for one app. */
	static final class Store {
		boolean authorized;
		final List<SamplePoint> samplePoints = new ArrayList<>();
		final List<ActivityRecord> activityRecords = new ArrayList<>();
		final List<HealthRecord> healthRecords = new ArrayList<>();
	}

	private static final Map<Context, Store> STORES = new WeakHashMap<>();

	private HuaweiHiHealth() {
	}

	private static Store store(Context context) {
		return STORES.computeIfAbsent(context.getApplicationContext(), app -> new Store());
	}

	public static SettingController getSettingController(Context context) {
		return new SettingController(store(context));
	}

	public static DataController getDataController(Context context) {
		return new DataController(store(context));
	}

	public static ConsentsController getConsentsController(Context context) {
		return new ConsentsController(store(context));
	}

	public static ActivityRecordsController getActivityRecordsController(Context context) {
		return new ActivityRecordsController(store(context));
	}

	public static HealthRecordController getHealthRecordController(Context context) {
		return new HealthRecordController(store(context));
	}
}
