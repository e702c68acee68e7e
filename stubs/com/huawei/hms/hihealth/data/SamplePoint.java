// Stand-in for HMS Health Kit's SamplePoint: the values of one data type's fields over a time span.
package com.huawei.hms.hihealth.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SamplePoint extends TimeSpan {
	private final DataType dataType;
	private final Map<Field, Number> values = new HashMap<>();

	/** Every field starts at 0. */
	public SamplePoint(DataType dataType, long startTime, long endTime, TimeUnit timeUnit) {
		super(startTime, endTime, timeUnit);
		this.dataType = dataType;
		for (Field field : dataType.getFields()) {
			setFieldValue(field, 0);
		}
	}

	public DataType getDataType() {
		return dataType;
	}

	/** A whole-number field keeps its value as a long, a decimal one as a double. */
	public void setFieldValue(Field field, Number value) {
		values.put(field, field.getFormat() == Field.FORMAT_INT32 ? (Number) value.longValue()
				: (Number) value.doubleValue());
	}

	/** The field's value; its toString is the value as text, such as "1200" or "72.5". */
	public Number getFieldValue(Field field) {
		return values.get(field);
	}
}
