/*
 * Seeds the in-memory Health Kit with step and heart-rate points for yesterday and today, then
 * checks the module's read and summation replies. HostExample.parse turns 'day-1 08:00' into epoch
 * milliseconds and 'day' into a yyyyMMdd number, so expected dates come from LocalDate.now().
 */
package com.tools.huaweihealth;

import static com.tools.huaweihealth.HostExample.list;
import static com.tools.huaweihealth.HostExample.reply;
import static com.tools.huaweihealth.HostExample.value;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.huawei.hms.hihealth.data.DataType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class DataReadTest {
	private static final String STEPS = "dataType: 'DT_CONTINUOUS_STEPS_DELTA'";

	private HuaweiHealthModule module;

	@Before
	public void setUp() throws Exception {
		// Today's step points are inserted out of start order; the Health Kit sorts by start time,
		// so replies must not follow insertion order.
		module = HostExample.start(HostExample.parse("{samplePoints: ["
				+ "{" + STEPS + ", startTime: 'day-1 08:00', endTime: 'day-1 09:00', values: {steps_delta: 500}},"
				+ "{" + STEPS + ", startTime: 'day 00:20', endTime: 'day 00:30', values: {steps_delta: 2400}},"
				+ "{" + STEPS + ", startTime: 'day 00:00', endTime: 'day 00:10', values: {steps_delta: 1200}},"
				+ "{dataType: 'DT_INSTANTANEOUS_HEART_RATE', startTime: 'day-1 08:30', endTime: 'day-1 08:30', values: {bpm: 72.5}},"
				+ "{dataType: 'DT_INSTANTANEOUS_HEART_RATE', startTime: 'day 00:15', endTime: 'day 00:15', values: {bpm: 80}}]}"));
	}

	/**
	 * LocalDate's ISO text plus the time gives the yyyy-MM-dd HH:mm:ss form the replies' dates are
	 * expected in.
	 */
	private static String date(int days, String time) {
		return LocalDate.now().plusDays(days) + " " + time;
	}

	@Test
	public void readGivesTheTypesPointsInTheRange() throws Exception {
		// The range ends at today 00:15, so the 00:20 to 00:30 point is outside it: two points,
		// yesterday's 500 first, then 1200.
		JSONArray sampleSets = list(module, "read", "{" + STEPS
				+ ", startTime: 'day-1 00:00', endTime: 'day 00:15', timeUnit: 'MILLISECONDS'}");
		assertEquals(1, sampleSets.size());
		assertEquals(DataType.DT_CONTINUOUS_STEPS_DELTA.getName(), sampleSets.getJSONObject(0).getString("name"));
		JSONArray points = sampleSets.getJSONObject(0).getJSONArray("samplePointList");
		assertEquals(2, points.size());
		assertEquals(date(-1, "08:00:00"), points.getJSONObject(0).getString("startDate"));
		assertEquals(date(-1, "09:00:00"), points.getJSONObject(0).getString("endDate"));
		assertEquals("steps_delta", points.getJSONObject(0).getJSONArray("dataList").getJSONObject(0).getString("name"));
		assertEquals("500", value(points.getJSONObject(0)));
		assertEquals("1200", value(points.getJSONObject(1)));

		// With start after end the Health Kit's read returns a failed task, reported as onFailure.
		assertEquals("onFailure", reply(module, "read", "{" + STEPS
				+ ", startTime: 'day 00:15', endTime: 'day-1 00:00', timeUnit: 'MILLISECONDS'}").getString("eventType"));
	}

	@Test
	public void readTodaySummationSumsTodaysPoints() throws Exception {
		JSONArray points = list(module, "readTodaySummation", "{" + STEPS + "}");
		assertEquals(1, points.size());
		assertEquals(date(0, "00:00:00"), points.getJSONObject(0).getString("startDate"));
		// Today's points give 1200 + 2400 = 3600; the sum ends at the current time, so only its
		// start is checked.
		assertEquals("3600", value(points.getJSONObject(0)));
	}

	@Test
	public void readDailySummationSumsEachDay() throws Exception {
		// Yesterday holds only the 500 point and today 1200 + 2400, so one sum per day: 500, then
		// 3600.
		JSONArray points = list(module, "readDailySummation", "{" + STEPS + ", startDate: 'day-1', endDate: 'day'}");
		assertEquals(2, points.size());
		assertEquals("500", value(points.getJSONObject(0)));
		assertEquals(date(0, "00:00:00"), points.getJSONObject(1).getString("startDate"));
		assertEquals("3600", value(points.getJSONObject(1)));

		assertEquals("onFailure",
				reply(module, "readDailySummation", "{" + STEPS + ", startDate: 'day', endDate: 'day-1'}").getString("eventType"));
		// This number is not a valid yyyyMMdd date, so parsing it fails and so does the task.
		assertEquals("onFailure",
				reply(module, "readDailySummation", "{" + STEPS + ", startDate: 20261332, endDate: 'day'}").getString("eventType"));
	}

	@Test
	public void readLatestDataGivesEachKnownTypesLatestPointInOrder() throws Exception {
		JSONArray points = list(module, "readLatestData", "{dataTypes: ['DT_INSTANTANEOUS_HEART_RATE', 'NO_SUCH_TYPE', "
				+ "'DT_CONTINUOUS_DISTANCE_DELTA', 'DT_CONTINUOUS_STEPS_DELTA']}");
		// Four names but three entries: the unknown name is expected to be dropped, while the
		// distance type, known but without points, leaves an empty object in its place.
		assertEquals(3, points.size());
		// Latest is by end time: today's 00:15 reading beats yesterday's 72.5, and the step point
		// ending at 00:30 holds 2400.
		assertEquals("80.0", value(points.getJSONObject(0)));
		assertEquals(0, points.getJSONObject(1).size());
		assertEquals("2400", value(points.getJSONObject(2)));
	}
}
