/*
 * Seeds the in-memory Health Kit with two of today's activity records and two health records, then
 * checks how the module's getActivityRecord and getHealthRecord filter them and how they report
 * errors. HostExample resolves each record's activityType and dataType name to its constant and
 * groups each record's points into one sample set per data type.
 */
package com.tools.huaweihealth;

import static com.tools.huaweihealth.HostExample.list;
import static com.tools.huaweihealth.HostExample.reply;
import static com.tools.huaweihealth.HostExample.value;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.hihealth.HiHealthActivities;
import com.huawei.hms.hihealth.data.DataType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	/**
	 * Options covering today from local midnight to the next midnight, which holds every seeded
	 * record.
	 */
	private static final String TODAY = "startTime: 'day 00:00', endTime: 'day+1 00:00', timeUnit: 'MILLISECONDS'";

	private HuaweiHealthModule module;

	@Before
	public void setUp() throws Exception {
		// The running record carries a steps and a heart-rate sample set, the walking and
		// bradycardia records none; the tachycardia record has heart-rate and step sub-data.
		module = HostExample.start(HostExample.parse("{activityRecords: ["
				+ "{appId: 'app.run', appVersion: '1.0', activityType: 'RUNNING', startTime: 'day 08:00', endTime: 'day 09:00',"
				+ " samplePoints: [{dataType: 'DT_CONTINUOUS_STEPS_DELTA', startTime: 'day 08:00', endTime: 'day 09:00', values: {steps_delta: 6000}},"
				+ " {dataType: 'DT_INSTANTANEOUS_HEART_RATE', startTime: 'day 08:30', endTime: 'day 08:30', values: {bpm: 140}}]},"
				+ "{appId: 'app.walk', appVersion: '2.0', activityType: 'WALKING', startTime: 'day 10:00', endTime: 'day 11:00', samplePoints: []}],"
				+ "healthRecords: ["
				+ "{dataType: 'DT_HEALTH_RECORD_TACHYCARDIA', startTime: 'day 12:00', endTime: 'day 12:10',"
				+ " samplePoints: [{dataType: 'DT_INSTANTANEOUS_HEART_RATE', startTime: 'day 12:05', endTime: 'day 12:05', values: {bpm: 130}},"
				+ " {dataType: 'DT_CONTINUOUS_STEPS_DELTA', startTime: 'day 12:00', endTime: 'day 12:10', values: {steps_delta: 20}}]},"
				+ "{dataType: 'DT_HEALTH_RECORD_BRADYCARDIA', startTime: 'day 13:00', endTime: 'day 13:10', samplePoints: []}]}"));
	}

	@Test
	public void getActivityRecordGivesTheTypesAskedWithTheDataRead() throws Exception {
		// The type is asked by name while the stored record holds HiHealthActivities.RUNNING's
		// value, as the activityType check shows; only the running record should match.
		JSONArray records = list(module, "getActivityRecord",
				"{" + TODAY + ", dataType: 'DT_CONTINUOUS_STEPS_DELTA', activityTypes: ['RUNNING']}");
		assertEquals(1, records.size());
		JSONObject run = records.getJSONObject(0);
		assertEquals("app.run", run.getString("appId"));
		assertEquals("1.0", run.getString("appVersion"));
		assertEquals(HiHealthActivities.RUNNING, run.getString("activityType"));
		JSONArray sampleSets = run.getJSONArray("sampleSetList");
		// The running record has steps and heart-rate sets, but only the set of the asked data
		// type is expected back.
		assertEquals(1, sampleSets.size());
		assertEquals(DataType.DT_CONTINUOUS_STEPS_DELTA.getName(), sampleSets.getJSONObject(0).getString("name"));
		assertEquals("6000", value(sampleSets.getJSONObject(0).getJSONArray("samplePointList").getJSONObject(0)));

		// An empty activityTypes list filters nothing in the Health Kit, so both records come
		// back.
		assertEquals(2, list(module, "getActivityRecord", "{" + TODAY + ", dataType: 'DT_CONTINUOUS_STEPS_DELTA', activityTypes: []}")
				.size());
		// End before start is expected to fail with onError, the event name these record reads use
		// where data reads use onFailure.
		assertEquals("onError", reply(module, "getActivityRecord", "{startTime: 'day 09:00', endTime: 'day 08:00', "
				+ "timeUnit: 'MILLISECONDS', dataType: 'DT_CONTINUOUS_STEPS_DELTA', activityTypes: []}").getString("eventType"));
	}

	@Test
	public void getHealthRecordGivesTheTypesRecordsWithTheSubDataAsked() throws Exception {
		JSONArray records = list(module, "getHealthRecord",
				"{" + TODAY + ", dataType: 'DT_HEALTH_RECORD_TACHYCARDIA', subdataTypes: ['DT_INSTANTANEOUS_HEART_RATE']}");
		assertEquals(1, records.size());
		assertEquals(LocalDate.now() + " 12:00:00", records.getJSONObject(0).getString("startDate"));
		// The reply is expected to put the record's end time under sendDate.
		assertEquals(LocalDate.now() + " 12:10:00", records.getJSONObject(0).getString("sendDate"));
		JSONArray subData = records.getJSONObject(0).getJSONArray("sampleSetList");
		// Of the tachycardia record's two sub-data sets, only the heart-rate set asked for
		// remains.
		assertEquals(1, subData.size());
		assertEquals(DataType.DT_INSTANTANEOUS_HEART_RATE.getName(), subData.getJSONObject(0).getString("name"));

		// With no sub-data types asked, all of the record's sets are kept: heart rate and steps.
		assertEquals(2, list(module, "getHealthRecord", "{" + TODAY + ", dataType: 'DT_HEALTH_RECORD_TACHYCARDIA', subdataTypes: []}")
				.getJSONObject(0).getJSONArray("sampleSetList").size());
		// An unknown record type name is expected to give onError rather than an empty list.
		assertEquals("onError", reply(module, "getHealthRecord",
				"{" + TODAY + ", dataType: 'DT_NO_SUCH_RECORD', subdataTypes: []}").getString("eventType"));
	}
}
