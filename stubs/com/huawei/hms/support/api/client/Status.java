// Stand-in for HMS's Status: the message of a result.
package com.huawei.hms.support.api.client;

public class Status {
	private final String statusMessage;

	public Status(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
}
