// Stand-in for HMS Health Kit's Field: a named value of a data type, a whole number or a decimal.
package com.huawei.hms.hihealth.data;

public final class Field {
	public static final int FORMAT_INT32 = 1;
	public static final int FORMAT_FLOAT = 2;

	private final String name;
	private final int format;

	Field(String name, int format) {
		this.name = name;
		this.format = format;
	}

	public String getName() {
		return name;
	}

	public int getFormat() {
		return format;
	}
}
