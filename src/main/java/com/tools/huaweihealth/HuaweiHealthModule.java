/*
 * Bridges a uni-app page to the HiHealth SDK: JavaScript calls the annotated methods with an
 * options object and a callback, and the answers come back as JSON. Each data method first calls
 * initController, or fetches a per-call controller, to get its SDK controller. It then turns
 * option strings into SDK constants through the reflection helpers, starts an asynchronous Task,
 * and flattens the resulting sample sets, sample points and fields into nested JSON arrays.
 * Authorization is split across two calls: auth launches the SDK consent screen, and
 * onActivityResult later reads the outcome and answers the callback that auth saved in
 * mAuthUniJSCallback. Every reply goes through sendMessage, so the payload shape is the same for
 * all methods.
 */
package com.tools.huaweihealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.ActivityRecordsController;
import com.huawei.hms.hihealth.ConsentsController;
import com.huawei.hms.hihealth.DataController;
import com.huawei.hms.hihealth.HealthRecordController;
import com.huawei.hms.hihealth.HuaweiHiHealth;
import com.huawei.hms.hihealth.SettingController;
import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Field;
import com.huawei.hms.hihealth.data.HealthRecord;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.options.ActivityRecordReadOptions;
import com.huawei.hms.hihealth.options.HealthRecordReadOptions;
import com.huawei.hms.hihealth.options.ReadOptions;
import com.huawei.hms.hihealth.result.ActivityRecordReply;
import com.huawei.hms.hihealth.result.HealthKitAuthResult;
import com.huawei.hms.hihealth.result.HealthRecordReply;
import com.huawei.hms.hihealth.result.ReadReply;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.entity.auth.Scope;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * A uni-app module; one instance holds the lazily created controllers and the cached reflection
 * classes across JavaScript calls.
 */
public class HuaweiHealthModule extends UniModule {
	private static final String TAG = "HuaweiHealthModule";

	/**
	 * These three controllers stay null until initController creates them, then they are reused
	 * for the life of the module instance.
	 */
	private ConsentsController mConsentsController;
	private DataController mDataController;
	private SettingController mSettingController;
	/**
	 * Not read or written by any method here.
	 */
	private UniJSCallback mUniJSCallback;
	/**
	 * Holds the callback from the latest auth call, because the consent result arrives later in
	 * onActivityResult rather than in auth itself; a second auth call replaces it.
	 */
	private UniJSCallback mAuthUniJSCallback;

	/**
	 * Request code passed to startActivityForResult in auth and matched again in onActivityResult
	 * to pick out the consent result.
	 */
	private static final int REQUEST_AUTH = 1002;

	/**
	 * Class objects loaded on first use by the matching reflection helper and kept so that
	 * Class.forName runs at most once per successful load.
	 */
	Class<?> HiHealthActivitiesclazz = null;
	Class<?> HealthDataTypeclazz = null;
	Class<?> DataTypeclazz = null;
	Class<?> Scopesclazz = null;

	/**
	 * Builds the common reply {status, code, msg, eventType}; invokeAndKeepAlive leaves the
	 * callback usable, so the same JavaScript callback may receive more than one message. A null
	 * callback drops the message silently.
	 */
	public void sendMessage(UniJSCallback uniJSCallback, boolean status, int code, String msg, String eventType) {
		JSONObject content = new JSONObject();
		try {
			content.put("status", status);
			content.put("code", code);
			content.put("msg", msg);
			content.put("eventType", eventType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != uniJSCallback) {
			uniJSCallback.invokeAndKeepAlive(content);
		}
	}

	/**
	 * Same as the overload above, plus a "result" entry carrying the method's data, for example
	 * {"list": [...]} from the read methods.
	 */
	public void sendMessage(UniJSCallback uniJSCallback, boolean status, int code, String msg, String eventType,
			JSONObject result) {
		JSONObject content = new JSONObject();
		try {
			content.put("status", status);
			content.put("code", code);
			content.put("msg", msg);
			content.put("eventType", eventType);
			content.put("result", result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != uniJSCallback) {
			uniJSCallback.invokeAndKeepAlive(content);
		}
	}

	/**
	 * 初始化 controller
	 */
	public void initController() {
		// Each controller is created only if still null, so repeated calls are cheap. Every method
		// that uses mSettingController, mDataController or mConsentsController calls this first,
		// because nothing else creates them.
		Context context = mUniSDKInstance.getContext();
		// 获取授权管理对象
		if (null == mSettingController) {
			mSettingController = HuaweiHiHealth.getSettingController(context);
		}
		// 获取数据管理对象
		if (null == mDataController) {
			mDataController = HuaweiHiHealth.getDataController(context);
		}
		// 获取同意书管理对象
		if (null == mConsentsController) {
			mConsentsController = HuaweiHiHealth.getConsentsController(context);
		}
	}

	/**
	 * 测试
	 * 
	 * @param options
	 * @param uniJSCallback
	 */
	@UniJSMethod(uiThread = true)
	public void test(JSONObject options, UniJSCallback uniJSCallback) {
		// 初始化 controller
		initController();
	}

	/**
	 * 授权
	 * 
	 * @param options
	 * @param uniJSCallback
	 */
	@UniJSMethod(uiThread = true)
	public void auth(JSONObject options, UniJSCallback uniJSCallback) {
		// Saved before the consent screen opens, because onActivityResult answers through this
		// field and not through a direct reply here.
		mAuthUniJSCallback = uniJSCallback;
		// Each entry is the name of a public static field on the SDK Scopes class; getScopes
		// returns its value, or null when the name is unknown.
		JSONArray scopes = options.getJSONArray("scopes");
		Activity context = (Activity) mUniSDKInstance.getContext();
		// 初始化 controller
		initController();
		// The array has one slot per requested name, so an unknown name leaves null in its slot
		// instead of shrinking the array.
		String[] scopes_arr = new String[scopes.size()];
		for (int i = 0; i < scopes.size(); i++) {
			scopes_arr[i] = getScopes(scopes.getString(i));
		}
		// Opens the SDK authorization screen from the host Activity; the result is delivered to
		// onActivityResult with REQUEST_AUTH as its request code.
		context.startActivityForResult(mSettingController.requestAuthorizationIntent(scopes_arr, true), REQUEST_AUTH);
	}

	/**
	 * 获取授权状态查询授权是否有效
	 * 
	 * @param options
	 * @param uniJSCallback
	 */
	@UniJSMethod(uiThread = true)
	public void getAuth(JSONObject options, UniJSCallback uniJSCallback) {
		// 初始化 controller
		initController();
		// 获取授权状态
		mSettingController.getHealthAppAuthorization().addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// 发生异常
				sendMessage(uniJSCallback, false, -1, e.getMessage(), "onFail");
			}
		}).addOnSuccessListener(new OnSuccessListener<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				// true means the user currently has a valid health data authorization; false is
				// reported as a failure with code -1, the same code used when the Task itself
				// fails.
				if (aBoolean) {
					// 表示有有效的健康数据授权
					sendMessage(uniJSCallback, true, 0, "onSuccess", "onSuccess");
				} else {
					// 表示没有有效的健康数据授权
					sendMessage(uniJSCallback, false, -1, "onFail", "onFail");
				}
			}
		});
	}

	/**
	 * 取消授权
	 * 
	 * @param options
	 * @param uniJSCallback
	 */
	@UniJSMethod(uiThread = true)
	public void cancelAuth(JSONObject options, UniJSCallback uniJSCallback) {
		// 初始化 controller
		initController();
		// The success and failure listeners are attached separately to this same Task; only one of
		// them runs, sending either code 0 or -1 with the exception message.
		Task<Void> task = mConsentsController.cancelAuthorization(false);
		task.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				// 执行成功的处理
				sendMessage(uniJSCallback, true, 0, "onSuccess", "onSuccess");
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// 执行失败的处理，比如异常处理
				sendMessage(uniJSCallback, false, -1, e.getMessage(), "onFailure");
			}
		});
	}

	/**
	 * 读取健康与运动数据
	 * 
	 * @param options
	 * @param uniJSCallback
	 */
	@UniJSMethod(uiThread = true)
	public void read(JSONObject options, UniJSCallback uniJSCallback) {
		// fastjson's getLongValue yields 0 when the key is missing, so an absent bound becomes the
		// epoch start rather than an error.
		long startTime = options.getLongValue("startTime");
		long endTime = options.getLongValue("endTime");
		// Resolved by name through reflection on DataType; the name must match a public static
		// field exactly.
		DataType dataType = getDataType(options.getString("dataType"));
		// Expects the name of a TimeUnit constant such as "MILLISECONDS", which applies to both
		// startTime and endTime.
		TimeUnit timeUnit = options.getObject("timeUnit", TimeUnit.class);
		// 初始化 controller
		initController();
		// A single-type read over the given time range; the SDK returns its data as a ReadReply of
		// sample sets.
		ReadOptions readOptions = new ReadOptions.Builder().read(dataType)
				.setTimeRange(startTime, endTime, timeUnit)
				.build();
		Task<ReadReply> task = mDataController.read(readOptions);
		task.addOnSuccessListener(new OnSuccessListener<ReadReply>() {
			@Override
			public void onSuccess(ReadReply readReply) {
				// 调用成功
				JSONArray arrList = new JSONArray();
				// A null reply still produces a success message with an empty "list", so callers
				// cannot tell it apart from a range that has no data.
				if (null != readReply) {
					for (SampleSet sampleSet : readReply.getSampleSets()) {
						// 调用成功
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// Each sample set becomes {name, samplePointList}, where each point is
						// {name, startDate, endDate, dataList}.
						String sampleSetName = sampleSet.getDataType().getName();
						JSONObject item = new JSONObject();
						item.put("name", sampleSetName);
						JSONArray arrsamplePointList = new JSONArray();
						for (SamplePoint samplePoint : sampleSet.getSamplePoints()) {
							String samplePointName = samplePoint.getDataType().getName();
							String samplePointStartDate = format
									.format(new Date(samplePoint.getStartTime(TimeUnit.MILLISECONDS)));
							String samplePointEndDate = format
									.format(new Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS)));
							JSONObject samplePointItem = new JSONObject();
							samplePointItem.put("name", samplePointName);
							samplePointItem.put("startDate", samplePointStartDate);
							samplePointItem.put("endDate", samplePointEndDate);
							JSONArray arrfields = new JSONArray();
							// Walks every field the point's data type declares, so dataList has
							// one {name, value} entry per field in the SDK's field order.
							for (Field field : samplePoint.getDataType().getFields()) {
								// 收集所有字段的字段名和值
								String fieldName = field.getName();
								// Every value is sent as a string through toString, so numbers
								// arrive in JavaScript as text and must be parsed there.
								String fieldValue = samplePoint.getFieldValue(field).toString();
								JSONObject fieldItem = new JSONObject();
								fieldItem.put("name", fieldName);
								fieldItem.put("value", fieldValue);
								arrfields.add(fieldItem);
							}
							samplePointItem.put("dataList", arrfields);
							arrsamplePointList.add(samplePointItem);
						}
						item.put("samplePointList", arrsamplePointList);
						arrList.add(item);
					}
				}
				JSONObject result = new JSONObject();
				result.put("list", arrList);
				// The whole nested structure goes out in one message only after all sample sets
				// have been converted.
				sendMessage(uniJSCallback, true, 0, "onSuccess", "onSuccess", result);
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// 执行失败的处理，比如异常处理
				sendMessage(uniJSCallback, false, -1, e.getMessage(), "onFailure");
			}
		});
	}

	/**
	 * 读取今日统计
	 * 
	 * @param options
	 * @param uniJSCallback
	 */
	@UniJSMethod(uiThread = true)
	public void readTodaySummation(JSONObject options, UniJSCallback uniJSCallback) {
		// Reads the sum for the current day for one data type; an unknown name resolves to null
		// before the request is made.
		DataType dataType = getDataType(options.getString("dataType"));
		// 初始化 controller
		initController();
		// Unlike read, this Task yields one SampleSet, so the reply's "list" holds sample points
		// directly, with no sample-set wrapper.
		Task<SampleSet> task = mDataController.readTodaySummation(dataType);
		task.addOnSuccessListener(new OnSuccessListener<SampleSet>() {
			public void onSuccess(SampleSet sampleSet) {
				// 调用成功
				JSONArray arrList = new JSONArray();
				// A null set gives an empty list but still reports success with code 0.
				if (null != sampleSet) {
					// 调用成功
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// 获取采样点数组
					for (SamplePoint samplePoint : sampleSet.getSamplePoints()) {
						String samplePointName = samplePoint.getDataType().getName();
						String samplePointStartDate = format
								.format(new Date(samplePoint.getStartTime(TimeUnit.MILLISECONDS)));
						String samplePointEndDate = format
								.format(new Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS)));
						JSONObject samplePointItem = new JSONObject();
						samplePointItem.put("name", samplePointName);
						samplePointItem.put("startDate", samplePointStartDate);
						samplePointItem.put("endDate", samplePointEndDate);
						JSONArray arrfields = new JSONArray();
						for (Field field : samplePoint.getDataType().getFields()) {
							// 收集所有字段的字段名和值
							String fieldName = field.getName();
							String fieldValue = samplePoint.getFieldValue(field).toString();
							JSONObject fieldItem = new JSONObject();
							fieldItem.put("name", fieldName);
							fieldItem.put("value", fieldValue);
							arrfields.add(fieldItem);
						}
						samplePointItem.put("dataList", arrfields);
						arrList.add(samplePointItem);
					}
				}
				JSONObject result = new JSONObject();
				result.put("list", arrList);
				sendMessage(uniJSCallback, true, 0, "onSuccess", "onSuccess", result);
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// 执行失败的处理，比如异常处理
				sendMessage(uniJSCallback, false, -1, e.getMessage(), "onFailure");
			}
		});
	}

	/**
	 * 读取按天聚合结果
	 * 
	 * @param options
	 * @param uniJSCallback
	 */
	@UniJSMethod(uiThread = true)
	public void readDailySummation(JSONObject options, UniJSCallback uniJSCallback) {
		// fastjson's getIntValue yields 0 for a missing key; both values go unchanged to
		// readDailySummation.
		int startDate = options.getIntValue("startDate");
		int endDate = options.getIntValue("endDate");
		DataType dataType = getDataType(options.getString("dataType"));
		// 初始化 controller
		initController();
		// The answer is one SampleSet whose points are converted the same way readTodaySummation
		// converts them, giving a flat list of points.
		Task<SampleSet> task = mDataController.readDailySummation(dataType,startDate, endDate);
		task.addOnSuccessListener(new OnSuccessListener<SampleSet>() {
			@Override
			public void onSuccess(SampleSet sampleSet) {
				JSONArray arrList = new JSONArray();
				if (null != sampleSet) {
					// A single formatter serves all points of this set, since the callback
					// converts them one after another.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					for (SamplePoint samplePoint : sampleSet.getSamplePoints()) {
						// 获取单个DataType数据统计结果
						String samplePointName = samplePoint.getDataType().getName();
						String samplePointStartDate = format
								.format(new Date(samplePoint.getStartTime(TimeUnit.MILLISECONDS)));
						String samplePointEndDate = format
								.format(new Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS)));
						JSONObject samplePointItem = new JSONObject();
						samplePointItem.put("name", samplePointName);
						samplePointItem.put("startDate", samplePointStartDate);
						samplePointItem.put("endDate", samplePointEndDate);
						JSONArray arrfields = new JSONArray();
						for (Field field : samplePoint.getDataType().getFields()) {
							// 收集所有字段的字段名和值
							String fieldName = field.getName();
							String fieldValue = samplePoint.getFieldValue(field).toString();
							JSONObject fieldItem = new JSONObject();
							fieldItem.put("name", fieldName);
							fieldItem.put("value", fieldValue);
							arrfields.add(fieldItem);
						}
						samplePointItem.put("dataList", arrfields);
						arrList.add(samplePointItem);
					}
				}
				JSONObject result = new JSONObject();
				result.put("list", arrList);
				sendMessage(uniJSCallback, true, 0, "onSuccess", "onSuccess", result);
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// 执行失败的处理，比如异常处理
				sendMessage(uniJSCallback, false, -1, e.getMessage(), "onFailure");
			}
		});
	}

	/**
	 * 读取多种数据最新的一条
	 * 
	 * @param options
	 * @param uniJSCallback
	 */
	@UniJSMethod(uiThread = true)
	public void readLatestData(JSONObject options, UniJSCallback uniJSCallback) {
		// Each entry is a DataType field name; names that do not resolve are dropped in the loop
		// below.
		JSONArray dataTypes = options.getJSONArray("dataTypes");
		// 初始化 controller
		initController();

		// Holds only the types that resolved; this list both forms the request and later sets the
		// order of the reply.
		List<DataType> dataTypeList = new ArrayList<>();
		for (int i = 0; i < dataTypes.size(); i++) {
			DataType dataType = getDataType(dataTypes.getString(i));
			if (null != dataType) {
				dataTypeList.add(dataType);
			}
		}
		// The SDK returns a map from each requested type to its newest sample point; types without
		// data may have no entry.
		Task<Map<DataType, SamplePoint>> task = mDataController.readLatestData(dataTypeList);
		task.addOnSuccessListener(new OnSuccessListener<Map<DataType, SamplePoint>>() {
			@Override
			public void onSuccess(Map<DataType, SamplePoint> samplePointMap) {
				JSONArray sampleList = new JSONArray();
				if (null != samplePointMap) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// Iterating the request list instead of the map keeps the reply in request
					// order. A type with no map entry still gets an empty object {}, so list
					// positions match resolved names: for ["A", "unknown", "B"] with data only for
					// B, the list is [{}, {B point}].
					for (DataType dataType : dataTypeList) {
						JSONObject samplePointItem = new JSONObject();
						if (samplePointMap.containsKey(dataType)) {
							// 调用成功
							// 获取采样点数组
							SamplePoint samplePoint = samplePointMap.get(dataType);
							String samplePointName = samplePoint.getDataType().getName();
							String samplePointStartDate = format
									.format(new Date(samplePoint.getStartTime(TimeUnit.MILLISECONDS)));
							String samplePointEndDate = format
									.format(new Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS)));
							samplePointItem.put("name", samplePointName);
							samplePointItem.put("startDate", samplePointStartDate);
							samplePointItem.put("endDate", samplePointEndDate);
							JSONArray arrfields = new JSONArray();
							for (Field field : samplePoint.getDataType().getFields()) {
								// 收集所有字段的字段名和值
								String fieldName = field.getName();
								String fieldValue = samplePoint.getFieldValue(field).toString();
								JSONObject fieldItem = new JSONObject();
								fieldItem.put("name", fieldName);
								fieldItem.put("value", fieldValue);
								arrfields.add(fieldItem);
							}
							samplePointItem.put("dataList", arrfields);
						}
						// Added outside the containsKey branch, so the empty object keeps its
						// place for a type with no data.
						sampleList.add(samplePointItem);
					}
				}
				JSONObject result = new JSONObject();
				result.put("list", sampleList);
				sendMessage(uniJSCallback, true, 0, "onSuccess", "onSuccess", result);
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// 执行失败的处理，比如异常处理
				sendMessage(uniJSCallback, false, -1, e.getMessage(), "onFailure");
			}
		});
	}

	/**
	 * 读取运动记录
	 * 
	 * @param options
	 * @param uniJSCallback
	 */
	@UniJSMethod(uiThread = true)
	public void getActivityRecord(JSONObject options, UniJSCallback uniJSCallback) {
		// This controller is fetched on each call instead of being cached like the others, so
		// initController is not needed here.
		Activity context = (Activity) mUniSDKInstance.getContext();
		ActivityRecordsController controller = HuaweiHiHealth.getActivityRecordsController(context);
		long startTime = options.getLongValue("startTime");
		long endTime = options.getLongValue("endTime");
		TimeUnit timeUnit = options.getObject("timeUnit", TimeUnit.class);
		DataType dataType = getDataType(options.getString("dataType"));
		// Names are resolved through HiHealthActivities; unknown names return null and are left
		// out, so the filter can become shorter than requested.
		JSONArray activityTypes = options.getJSONArray("activityTypes");
		List<String> activityList = new ArrayList<>();
		for (int i = 0; i < activityTypes.size(); i++) {
			String hiHealthActivities = getHiHealthActivities(activityTypes.getString(i));
			if (null != hiHealthActivities) {
				activityList.add(hiHealthActivities);
			}
		}
		ActivityRecordReadOptions activityRecordReadOptions;
		// Builder validation errors are caught and reported once with eventType "onError", and the
		// method returns before any request is sent.
		try {
			// Reads records written by every app, not only this one, limited to the given
			// interval, data type and activity types.
			activityRecordReadOptions = new ActivityRecordReadOptions.Builder()
					.setTimeInterval(startTime, endTime, timeUnit).readActivityRecordsFromAllApps()
					.read(dataType).setActivityTypeList(activityList).build();
		} catch (Exception e) {
			sendMessage(uniJSCallback, false, -1, e.getLocalizedMessage(), "onError");
			return;
		}
		Task<ActivityRecordReply> task = controller.getActivityRecord(activityRecordReadOptions);
		task.addOnSuccessListener(new OnSuccessListener<ActivityRecordReply>() {
			@Override
			public void onSuccess(ActivityRecordReply activityRecordReply) {
				// The record list is read without a null check, unlike the data methods above.
				List<ActivityRecord> activityRecordsList = activityRecordReply.getActivityRecords();
				JSONArray arrList = new JSONArray();
				// Null records are skipped; each remaining record becomes {appId, appVersion,
				// activityType, sampleSetList}.
				for (ActivityRecord activityRecord : activityRecordsList) {
					if (null == activityRecord) {
						continue;
					}
					// 调用成功
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					JSONObject item = new JSONObject();
					String appId = activityRecord.getAppId();
					String appVersion = activityRecord.getAppVersion();
					String activityType = activityRecord.getActivityType();
					item.put("appId", appId);
					item.put("appVersion", appVersion);
					item.put("activityType", activityType);
					JSONArray arrsampleSetList = new JSONArray();
					// The reply maps each record to its own sample sets, so the sets are looked up
					// per record and not taken from a shared list.
					for (SampleSet sampleSet : activityRecordReply.getSampleSet(activityRecord)) {
						String sampleSetName = sampleSet.getDataType().getName();
						JSONObject sampleSetItem = new JSONObject();
						sampleSetItem.put("name", sampleSetName);
						JSONArray arrsamplePointList = new JSONArray();
						for (SamplePoint samplePoint : sampleSet.getSamplePoints()) {
							String samplePointName = samplePoint.getDataType().getName();
							String samplePointStartDate = format
									.format(new Date(samplePoint.getStartTime(TimeUnit.MILLISECONDS)));
							String samplePointEndDate = format
									.format(new Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS)));
							JSONObject samplePointItem = new JSONObject();
							samplePointItem.put("name", samplePointName);
							samplePointItem.put("startDate", samplePointStartDate);
							samplePointItem.put("endDate", samplePointEndDate);
							JSONArray arrfields = new JSONArray();
							for (Field field : samplePoint.getDataType().getFields()) {
								// 收集所有字段的字段名和值
								String fieldName = field.getName();
								String fieldValue = samplePoint.getFieldValue(field).toString();
								JSONObject fieldItem = new JSONObject();
								fieldItem.put("name", fieldName);
								fieldItem.put("value", fieldValue);
								arrfields.add(fieldItem);
							}
							samplePointItem.put("dataList", arrfields);
							arrsamplePointList.add(samplePointItem);
						}
						sampleSetItem.put("samplePointList", arrsamplePointList);
						arrsampleSetList.add(sampleSetItem);
					}
					item.put("sampleSetList", arrsampleSetList);
					arrList.add(item);
				}
				JSONObject result = new JSONObject();
				result.put("list", arrList);
				sendMessage(uniJSCallback, true, 0, "onSuccess", "onSuccess", result);
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// 执行失败的处理，比如异常处理
				sendMessage(uniJSCallback, false, -1, e.getMessage(), "onFailure");
			}
		});
	}

	/**
	 * 读取健康档案数据
	 * 
	 * @param options
	 * @param uniJSCallback
	 */
	@UniJSMethod(uiThread = true)
	public void getHealthRecord(JSONObject options, UniJSCallback uniJSCallback) {
		// The main type is looked up on HealthDataTypes through getHealthDataType, while subtypes
		// use DataType, so the two option fields take names from different classes.
		Activity context = (Activity) mUniSDKInstance.getContext();
		long startTime = options.getLongValue("startTime");
		long endTime = options.getLongValue("endTime");
		TimeUnit timeUnit = options.getObject("timeUnit", TimeUnit.class);
		DataType dataType = getHealthDataType(options.getString("dataType"));
		JSONArray subdataTypes = options.getJSONArray("subdataTypes");
		// Fetched per call, like the controller in getActivityRecord.
		HealthRecordController controller = HuaweiHiHealth.getHealthRecordController(context);
		List<DataType> subdataTypeList = new ArrayList<>();
		// Unresolved subtype names are dropped, so the sub-type list may be shorter than
		// requested.
		for (int i = 0; i < subdataTypes.size(); i++) {
			DataType subdataType = getDataType(subdataTypes.getString(i));
			if (null != subdataType) {
				subdataTypeList.add(subdataType);
			}
		}
		HealthRecordReadOptions healthRecordReadOptions;
		// Same pattern as getActivityRecord: a builder exception becomes one "onError" message and
		// an early return.
		try {
			healthRecordReadOptions = new HealthRecordReadOptions.Builder().setTimeInterval(startTime, endTime, timeUnit)
					.readHealthRecordsFromAllApps()
					.readByDataType(dataType).setSubDataTypeList(subdataTypeList).build();
		} catch (Exception e) {
			sendMessage(uniJSCallback, false, -1, e.getLocalizedMessage(), "onError");
			return;
		}
		Task<HealthRecordReply> task = controller.getHealthRecord(healthRecordReadOptions);
		task.addOnSuccessListener(new OnSuccessListener<HealthRecordReply>() {
			@Override
			public void onSuccess(HealthRecordReply healthRecordReply) {
				List<HealthRecord> healthRecordList = healthRecordReply.getHealthRecords();
				// Created once per reply and shared by the record times and the sample point times
				// below.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				JSONArray arrList = new JSONArray();
				for (HealthRecord healthRecord : healthRecordList) {
					if (null == healthRecord) {
						continue;
					}
					// 调用成功
					JSONObject item = new JSONObject();
					// The record's own interval is formatted with the same default time zone
					// formatter; the end time is stored under the key "sendDate".
					String startDate = format.format(new Date(healthRecord.getStartTime(TimeUnit.MILLISECONDS)));
					String sendDate = format.format(new Date(healthRecord.getEndTime(TimeUnit.MILLISECONDS)));
					item.put("startDate", startDate);
					item.put("sendDate", sendDate);
					JSONArray arrsampleSetList = new JSONArray();
					// A record's sub-data details are sample sets, converted into the same {name,
					// samplePointList} shape used by read.
					for (SampleSet sampleSet : healthRecord.getSubDataDetails()) {
						JSONObject sampleSetItem = new JSONObject();
						sampleSetItem.put("name", sampleSet.getDataType().getName());
						JSONArray arrsamplePointList = new JSONArray();
						for (SamplePoint samplePoint : sampleSet.getSamplePoints()) {
							String samplePointName = samplePoint.getDataType().getName();
							String samplePointStartDate = format
									.format(new Date(samplePoint.getStartTime(TimeUnit.MILLISECONDS)));
							String samplePointEndDate = format
									.format(new Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS)));
							JSONObject samplePointItem = new JSONObject();
							samplePointItem.put("name", samplePointName);
							samplePointItem.put("startDate", samplePointStartDate);
							samplePointItem.put("endDate", samplePointEndDate);
							JSONArray arrfields = new JSONArray();
							for (Field field : samplePoint.getDataType().getFields()) {
								// 收集所有字段的字段名和值
								String fieldName = field.getName();
								String fieldValue = samplePoint.getFieldValue(field).toString();
								JSONObject fieldItem = new JSONObject();
								fieldItem.put("name", fieldName);
								fieldItem.put("value", fieldValue);
								arrfields.add(fieldItem);
							}
							samplePointItem.put("dataList", arrfields);
							arrsamplePointList.add(samplePointItem);
						}
						sampleSetItem.put("samplePointList", arrsamplePointList);
						arrsampleSetList.add(sampleSetItem);
					}
					item.put("sampleSetList", arrsampleSetList);
					arrList.add(item);
				}
				JSONObject result = new JSONObject();
				result.put("list", arrList);
				sendMessage(uniJSCallback, true, 0, "onSuccess", "onSuccess", result);
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// 执行失败的处理，比如异常处理
				sendMessage(uniJSCallback, false, -1, e.getMessage(), "onFailure");
			}
		});
	}

	/**
	 * 反射工具
	 * 
	 * @param name
	 * @return
	 */
	private String getHiHealthActivities(String name) {
		// Loads HiHealthActivities once and caches it in the field; later calls skip
		// Class.forName. Lookup failures are only logged.
		if (HiHealthActivitiesclazz == null)
			try {
				HiHealthActivitiesclazz = Class.forName("com.huawei.hms.hihealth.HiHealthActivities");
			} catch (ClassNotFoundException e) {
				Log.d(TAG, "getHiHealthActivities-ClassNotFoundException: " + e.getLocalizedMessage());
			}
		Log.d(TAG, "getHiHealthActivities-HiHealthActivitiesclazz: " + HiHealthActivitiesclazz);
		java.lang.reflect.Field field = null;
		try {
			// getField finds public fields only, including inherited ones; a missing name is
			// logged and leaves field null.
			field = HiHealthActivitiesclazz.getField(name);
		} catch (NoSuchFieldException e) {
			Log.d(TAG, "getHiHealthActivities-NoSuchFieldException: " + e.getLocalizedMessage());
		}
		Log.d(TAG, "getHiHealthActivities-field: " + field);
		String result = null;
		if (field != null) {
			try {
				// field.get(null) reads a static field's value; the result is cast to String, and
				// the method returns null when no field was found or access failed.
				result = (String) field.get(null);
			} catch (IllegalAccessException e) {
				Log.d(TAG, "getHiHealthActivities-IllegalAccessException: " + e.getLocalizedMessage());
			}
		}
		return result;
	}

	/**
	 * 反射工具
	 * 
	 * @param name
	 * @return
	 */
	private DataType getHealthDataType(String name) {
		// Same lookup as getHiHealthActivities, but on HealthDataTypes, and the field value is
		// cast to DataType.
		if (HealthDataTypeclazz == null)
			try {
				HealthDataTypeclazz = Class.forName("com.huawei.hms.hihealth.data.HealthDataTypes");
			} catch (ClassNotFoundException e) {
				Log.d(TAG, "getHealthDataType-ClassNotFoundException: " + e.getLocalizedMessage());
			}
		Log.d(TAG, "getHealthDataType-HealthDataTypeclazz: " + HealthDataTypeclazz);
		java.lang.reflect.Field field = null;
		try {
			field = HealthDataTypeclazz.getField(name);
		} catch (NoSuchFieldException e) {
			Log.d(TAG, "getHealthDataType-NoSuchFieldException: " + e.getLocalizedMessage());
		}
		Log.d(TAG, "getHealthDataType-field: " + field);
		DataType result = null;
		if (field != null) {
			try {
				result = (DataType) field.get(null);
			} catch (IllegalAccessException e) {
				Log.d(TAG, "getHealthDataType-IllegalAccessException: " + e.getLocalizedMessage());
			}
		}
		return result;
	}

	/**
	 * 反射工具
	 * 
	 * @param name
	 * @return
	 */
	private DataType getDataType(String name) {
		// Same pattern on DataType itself: public static DataType constants are looked up by their
		// field name, and the Class object is cached in DataTypeclazz.
		if (DataTypeclazz == null)
			try {
				DataTypeclazz = Class.forName("com.huawei.hms.hihealth.data.DataType");
			} catch (ClassNotFoundException e) {
				Log.d(TAG, "getDataType-ClassNotFoundException: " + e.getLocalizedMessage());
			}
		Log.d(TAG, "getDataType-DataTypeclazz: " + DataTypeclazz);
		java.lang.reflect.Field field = null;
		try {
			field = DataTypeclazz.getField(name);
		} catch (NoSuchFieldException e) {
			Log.d(TAG, "getDataType-NoSuchFieldException: " + e.getLocalizedMessage());
		}
		Log.d(TAG, "getDataType-field: " + field);
		DataType result = null;
		if (field != null) {
			try {
				// Returns the constant object, so callers compare it and use it as a map key
				// exactly like the SDK's own constants.
				result = (DataType) field.get(null);
			} catch (IllegalAccessException e) {
				Log.d(TAG, "getDataType-IllegalAccessException: " + e.getLocalizedMessage());
			}
		}
		return result;
	}

	/**
	 * 反射工具
	 * 
	 * @param name
	 * @return
	 */
	private String getScopes(String name) {
		// Same pattern on Scopes, with String values; unlike the other helpers it does not log the
		// class or the field it found.
		if (Scopesclazz == null)
			try {
				Scopesclazz = Class.forName("com.huawei.hms.hihealth.data.Scopes");
			} catch (ClassNotFoundException e) {
				Log.d(TAG, "getScopes-ClassNotFoundException: " + e.getLocalizedMessage());
			}
		java.lang.reflect.Field field = null;
		try {
			field = Scopesclazz.getField(name);
		} catch (NoSuchFieldException e) {
			Log.d(TAG, "getScopes-NoSuchFieldException: " + e.getLocalizedMessage());
		}
		String result = null;
		if (field != null) {
			try {
				result = (String) field.get(null);
			} catch (IllegalAccessException e) {
				Log.d(TAG, "getScopes-IllegalAccessException: " + e.getLocalizedMessage());
			}
		}
		return result;
	}

	/**
	 * super runs first so the base module still handles the result; only REQUEST_AUTH is processed
	 * here, and other request codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_AUTH) {
			// Reads the consent outcome from the returned Intent; a null result is reported to the
			// saved auth callback as a failure with code -1.
			HealthKitAuthResult result = mSettingController.parseHealthKitAuthResultFromIntent(data);
			if (null == result) {
				if (null != mAuthUniJSCallback) {
					sendMessage(mAuthUniJSCallback, false, -1, "onFail", "onFail");
				}
				return;
			}
			// On success the payload carries openId, accessToken and, when present, scopeList; a
			// message is sent only when getAuthAccount is not null.
			if (result.isSuccess()) {
				JSONObject item = new JSONObject();
				if (result.getAuthAccount() != null) {
					AuthAccount authAccount = result.getAuthAccount();
					String openId = authAccount.getOpenId();
					String accessToken = authAccount.getAccessToken();
					item.put("openId", openId);
					item.put("accessToken", accessToken);
					if (null != authAccount.getAuthorizedScopes()) {
						Set<Scope> scopes = authAccount.getAuthorizedScopes();
						JSONArray scopeArr = new JSONArray();
						for (Scope scope : scopes) {
							JSONObject scopeItem = new JSONObject();
							String uri = scope.getScopeUri();
							// describeContents is the Parcelable flags value of the Scope object
							// and is sent unchanged next to its URI.
							int describeContents = scope.describeContents();
							scopeItem.put("uri", uri);
							scopeItem.put("describeContents", describeContents);
							scopeArr.add(scopeItem);
						}
						item.put("scopeList", scopeArr);

					}
					if (null != mAuthUniJSCallback) {
						sendMessage(mAuthUniJSCallback, true, 0, "onSuccess", "onSuccess", item);
					}
				}
				// Ends processing after the success branch, whether or not a message was sent.
				return;

			} else {
				if (null != mAuthUniJSCallback) {
					// On refusal or error the SDK error code replaces -1 as the code, so callers
					// can tell SDK errors apart from the local failures.
					int errorCode = result.getErrorCode();
					String msg = result.getStatus().getStatusMessage();
					// An empty or null status message falls back to "onFail", so msg is never
					// empty in the reply.
					if (TextUtils.isEmpty(msg)) {
						msg = "onFail";
					}
					sendMessage(mAuthUniJSCallback, false, errorCode, msg, "onFail");
				}
			}
		}
	}

}
