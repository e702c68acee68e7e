package com.tools.huaweihealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.hihealth.HiHealthActivities;
import com.huawei.hms.hihealth.HuaweiHiHealth;
import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.HealthDataTypes;
import com.huawei.hms.hihealth.data.HealthRecord;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the uni-app host, which no registry serves: it creates the module in an Activity, calls its
 * UniJSMethod methods by name as JavaScript does, and plays the consent screen. Run it with
 * {@code mvn -q test -Dtest=HostExample -Dcalls=FILE} (FILE defaults to example/calls.json); it prints
 * {@code method: <reply JSON>}, a line per reply.
 *
 * The file's "calls" array holds {"method", "options"}; its arrays "samplePoints", "activityRecords"
 * and "healthRecords" seed the Health Kit stand-in first. Any string "day", "day-1", "day+2" stands
 * for that date as a yyyyMMdd number, and "day-1 08:30" for that local time in milliseconds.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	private static final Pattern DAY = Pattern.compile("[\"']day([+-]\\d+)?(?: (\\d\\d:\\d\\d))?[\"']");

	@Test
	public void run() throws Exception {
		String file = System.getProperty("calls", "example/calls.json");
		JSONObject calls = parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		HuaweiHealthModule module = start(calls);
		for (JSONObject call : list(calls.getJSONArray("calls"))) {
			String method = call.getString("method");
			for (JSONObject reply : call(module, method, call.getJSONObject("options"))) {
				System.out.println(method + ": " + reply.toJSONString());
			}
		}
	}

	/** Parses JSON text (fastjson takes single quotes and bare names too), with the "day" strings put in as numbers. */
	static JSONObject parse(String text) {
		Matcher matcher = DAY.matcher(text);
		StringBuffer resolved = new StringBuffer();
		while (matcher.find()) {
			LocalDate day = LocalDate.now().plusDays(null == matcher.group(1) ? 0 : Integer.parseInt(matcher.group(1)));
			matcher.appendReplacement(resolved, null == matcher.group(2) ? day.format(DateTimeFormatter.BASIC_ISO_DATE)
					: String.valueOf(day.atTime(LocalTime.parse(matcher.group(2))).atZone(ZoneId.systemDefault())
							.toInstant().toEpochMilli()));
		}
		return JSON.parseObject(matcher.appendTail(resolved).toString());
	}

	/** Seeds the stand-in with the data's arrays, then creates the module in a new Activity as uni-app does. */
	static HuaweiHealthModule start(JSONObject data) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (SampleSet sampleSet : sampleSets(data.getJSONArray("samplePoints"))) {
			HuaweiHiHealth.getDataController(activity).insert(sampleSet);
		}
		for (JSONObject record : list(data.getJSONArray("activityRecords"))) {
			HuaweiHiHealth.getActivityRecordsController(activity).addActivityRecord(new ActivityRecord(
					record.getString("appId"), record.getString("appVersion"),
					(String) constant(HiHealthActivities.class, record.getString("activityType")),
					record.getLongValue("startTime"), record.getLongValue("endTime"), TimeUnit.MILLISECONDS,
					sampleSets(record.getJSONArray("samplePoints"))));
		}
		for (JSONObject record : list(data.getJSONArray("healthRecords"))) {
			HuaweiHiHealth.getHealthRecordController(activity).addHealthRecord(new HealthRecord(
					(DataType) constant(HealthDataTypes.class, record.getString("dataType")),
					record.getLongValue("startTime"), record.getLongValue("endTime"), TimeUnit.MILLISECONDS,
					sampleSets(record.getJSONArray("samplePoints"))));
		}
		HuaweiHealthModule module = new HuaweiHealthModule();
		module.mUniSDKInstance = new UniSDKInstance(activity);
		return module;
	}

	/**
	 * Calls the module's UniJSMethod of that name; when it starts an Activity for a result, hands that
	 * intent back with RESULT_OK, as the consent screen does. The list gets every reply, later ones too.
	 */
	static List<JSONObject> call(HuaweiHealthModule module, String name, JSONObject options) throws Exception {
		List<JSONObject> replies = new ArrayList<>();
		UniJSCallback callback = data -> replies.add((JSONObject) data);
		Method method = HuaweiHealthModule.class.getMethod(name, JSONObject.class, UniJSCallback.class);
		if (!method.isAnnotationPresent(UniJSMethod.class)) {
			throw new IllegalArgumentException(name + " is not a UniJSMethod");
		}
		method.invoke(module, options, callback);
		Context context = module.mUniSDKInstance.getContext();
		ShadowActivity.IntentForResult started = shadowOf((Activity) context).getNextStartedActivityForResult();
		if (null != started) {
			module.onActivityResult(started.requestCode, Activity.RESULT_OK, started.intent);
		}
		return replies;
	}

	/** The first reply to a call whose options are JSON text. */
	static JSONObject reply(HuaweiHealthModule module, String method, String options) throws Exception {
		return call(module, method, parse(options)).get(0);
	}

	/** The result's list in the first reply to a call whose options are JSON text. */
	static JSONArray list(HuaweiHealthModule module, String method, String options) throws Exception {
		return reply(module, method, options).getJSONObject("result").getJSONArray("list");
	}

	/** The first field's value in a sample point of a reply. */
	static String value(JSONObject samplePoint) {
		return samplePoint.getJSONArray("dataList").getJSONObject(0).getString("value");
	}

	/** The points, each {dataType, startTime, endTime, values: {field name: value}}, one sample set per type. */
	private static List<SampleSet> sampleSets(JSONArray points) throws Exception {
		Map<DataType, List<SamplePoint>> byType = new LinkedHashMap<>();
		for (JSONObject point : list(points)) {
			DataType dataType = (DataType) constant(DataType.class, point.getString("dataType"));
			SamplePoint samplePoint = new SamplePoint(dataType, point.getLongValue("startTime"),
					point.getLongValue("endTime"), TimeUnit.MILLISECONDS);
			JSONObject values = point.getJSONObject("values");
			for (String field : values.keySet()) {
				samplePoint.setFieldValue(dataType.getFields().stream().filter(f -> f.getName().equals(field))
						.findFirst().orElseThrow(), values.getDouble(field));
			}
			byType.computeIfAbsent(dataType, type -> new ArrayList<>()).add(samplePoint);
		}
		List<SampleSet> sampleSets = new ArrayList<>();
		byType.forEach((dataType, samplePoints) -> sampleSets.add(new SampleSet(dataType, samplePoints)));
		return sampleSets;
	}

	private static Object constant(Class<?> clazz, String name) throws Exception {
		return clazz.getField(name).get(null);
	}

	private static List<JSONObject> list(JSONArray array) {
		return null == array ? Collections.emptyList() : array.toJavaList(JSONObject.class);
	}
}
