// Stand-in for HMS Health Kit's DataType: a kind of health data, with a dotted name and its fields.
// The module looks its public constants up by name.
package com.huawei.hms.hihealth.data;

import java.util.Arrays;
import java.util.List;

public class DataType {
	public static final DataType DT_CONTINUOUS_STEPS_DELTA = new DataType("com.huawei.continuous.steps.delta",
			new Field("steps_delta", Field.FORMAT_INT32));
	public static final DataType DT_CONTINUOUS_DISTANCE_DELTA = new DataType("com.huawei.continuous.distance.delta",
			new Field("distance", Field.FORMAT_FLOAT));
	public static final DataType DT_INSTANTANEOUS_HEART_RATE = new DataType("com.huawei.instantaneous.heart_rate",
			new Field("bpm", Field.FORMAT_FLOAT));

	private final String name;
	private final List<Field> fields;

	DataType(String name, Field... fields) {
		this.name = name;
		this.fields = Arrays.asList(fields);
	}

	public String getName() {
		return name;
	}

	public List<Field> getFields() {
		return fields;
	}
}
