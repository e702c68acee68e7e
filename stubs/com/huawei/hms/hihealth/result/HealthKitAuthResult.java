// Stand-in for HMS Health Kit's HealthKitAuthResult: what the consent screen gave, the account of a
// grant or the error of a refusal.
package com.huawei.hms.hihealth.result;

import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class HealthKitAuthResult {
	private final AuthAccount authAccount;
	private final int errorCode;
	private final Status status;

	public HealthKitAuthResult(AuthAccount authAccount, int errorCode, Status status) {
		this.authAccount = authAccount;
		this.errorCode = errorCode;
		this.status = status;
	}

	public boolean isSuccess() {
		return 0 == errorCode;
	}

	public AuthAccount getAuthAccount() {
		return authAccount;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public Status getStatus() {
		return status;
	}
}
