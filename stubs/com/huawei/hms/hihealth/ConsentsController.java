// Stand-in for HMS Health Kit's ConsentsController: ends the app's authorisation.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;

public class ConsentsController {
	private final HuaweiHiHealth.Store store;

	ConsentsController(HuaweiHiHealth.Store store) {
		this.store = store;
	}

	public Task<Void> cancelAuthorization(boolean flag) {
		store.authorized = false;
		return Task.success(null);
	}
}
