// Stand-in for HMS Health Kit's DataController: reads the sample points in the app's store and
// computes every answer from them.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Field;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.options.ReadOptions;
import com.huawei.hms.hihealth.result.ReadReply;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataController {
	private static final TimeUnit MS = TimeUnit.MILLISECONDS;

	private final HuaweiHiHealth.Store store;

	DataController(HuaweiHiHealth.Store store) {
		this.store = store;
	}

	/** Stores the set's points; for HostExample and the tests. */
	public Task<Void> insert(SampleSet sampleSet) {
		store.samplePoints.addAll(sampleSet.getSamplePoints());
		return Task.success(null);
	}

	/** One sample set with the points of the type that lie in the range, in start order. */
	public Task<ReadReply> read(ReadOptions options) {
		DataType dataType = options.getDataType();
		long start = options.getStartTime(MS);
		long end = options.getEndTime(MS);
		if (null == dataType) {
			return Task.failure(new IllegalArgumentException("unknown data type"));
		}
		if (start > end) {
			return Task.failure(new IllegalArgumentException("start time is after end time"));
		}
		SampleSet sampleSet = new SampleSet(dataType, pointsIn(dataType, start, end));
		return Task.success(new ReadReply(Collections.singletonList(sampleSet)));
	}

	/** The sums of today's points, as one point from the start of the day to now; empty without points. */
	public Task<SampleSet> readTodaySummation(DataType dataType) {
		if (null == dataType) {
			return Task.failure(new IllegalArgumentException("unknown data type"));
		}
		LocalDate today = LocalDate.now();
		List<SamplePoint> points = pointsIn(dataType, millis(today), millis(today.plusDays(1)));
		List<SamplePoint> sums = new ArrayList<>();
		if (!points.isEmpty()) {
			sums.add(sum(dataType, millis(today), System.currentTimeMillis(), points));
		}
		return Task.success(new SampleSet(dataType, sums));
	}

	/** The sums of each day's points, dates as yyyyMMdd numbers, one point for each day that has any. */
	public Task<SampleSet> readDailySummation(DataType dataType, int startDate, int endDate) {
		if (null == dataType) {
			return Task.failure(new IllegalArgumentException("unknown data type"));
		}
		LocalDate first;
		LocalDate last;
		try {
			first = LocalDate.parse(String.valueOf(startDate), DateTimeFormatter.BASIC_ISO_DATE);
			last = LocalDate.parse(String.valueOf(endDate), DateTimeFormatter.BASIC_ISO_DATE);
		} catch (DateTimeParseException e) {
			return Task.failure(new IllegalArgumentException("not a date: " + e.getParsedString()));
		}
		if (first.isAfter(last)) {
			return Task.failure(new IllegalArgumentException("start date is after end date"));
		}
		List<SamplePoint> sums = new ArrayList<>();
		for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
			long next = millis(day.plusDays(1));
			List<SamplePoint> points = pointsIn(dataType, millis(day), next);
			if (!points.isEmpty()) {
				sums.add(sum(dataType, millis(day), next - 1, points));
			}
		}
		return Task.success(new SampleSet(dataType, sums));
	}

	/** The point with the latest end time of each type that has any. */
	public Task<Map<DataType, SamplePoint>> readLatestData(List<DataType> dataTypes) {
		Map<DataType, SamplePoint> latest = new HashMap<>();
		for (SamplePoint point : store.samplePoints) {
			if (dataTypes.contains(point.getDataType())) {
				latest.merge(point.getDataType(), point,
						(a, b) -> b.getEndTime(MS) > a.getEndTime(MS) ? b : a);
			}
		}
		return Task.success(latest);
	}

	private List<SamplePoint> pointsIn(DataType dataType, long from, long to) {
		List<SamplePoint> points = new ArrayList<>();
		for (SamplePoint point : store.samplePoints) {
			if (point.getDataType() == dataType && point.liesIn(from, to)) {
				points.add(point);
			}
		}
		points.sort(Comparator.comparingLong(point -> point.getStartTime(MS)));
		return points;
	}

	private static long millis(LocalDate day) {
		return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** A whole-number field sums to a whole number. */
	private static SamplePoint sum(DataType dataType, long start, long end, List<SamplePoint> points) {
		SamplePoint total = new SamplePoint(dataType, start, end, MS);
		for (Field field : dataType.getFields()) {
			double sum = 0;
			for (SamplePoint point : points) {
				sum += point.getFieldValue(field).doubleValue();
			}
			total.setFieldValue(field, sum);
		}
		return total;
	}
}
