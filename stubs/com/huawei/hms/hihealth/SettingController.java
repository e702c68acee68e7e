// Stand-in for HMS Health Kit's SettingController. Authorisation is a sign-in service, so this is a
// plain stand-in: the consent screen's intent carries the requested scopes, and handing it back
// grants them.
package com.huawei.hms.hihealth;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.Scopes;
import com.huawei.hms.hihealth.result.HealthKitAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class SettingController {
	/** The stand-in's own error code for a requested scope that is null or none of Scopes' values. */
	public static final int ERROR_INVALID_SCOPE = 50001;
	private static final String EXTRA_SCOPES = "scopes";

	private final HuaweiHiHealth.Store store;

	SettingController(HuaweiHiHealth.Store store) {
		this.store = store;
	}

	public Intent requestAuthorizationIntent(String[] scopes, boolean flag) {
		return new Intent("com.huawei.hms.hihealth.action.AUTHORIZE").putExtra(EXTRA_SCOPES, scopes);
	}

	/** null when the intent carries no scopes; a refusal when one is unknown; else a grant, in force from now. */
	public HealthKitAuthResult parseHealthKitAuthResultFromIntent(Intent data) {
		String[] scopes = null == data ? null : data.getStringArrayExtra(EXTRA_SCOPES);
		if (null == scopes || 0 == scopes.length) {
			return null;
		}
		Set<Scope> granted = new LinkedHashSet<>();
		for (String scope : scopes) {
			if (!isScope(scope)) {
				return new HealthKitAuthResult(null, ERROR_INVALID_SCOPE, new Status("invalid scope: " + scope));
			}
			granted.add(new Scope(scope));
		}
		store.authorized = true;
		AuthAccount account = new AuthAccount(UUID.randomUUID().toString(), UUID.randomUUID().toString(), granted);
		return new HealthKitAuthResult(account, 0, new Status("success"));
	}

	/** true while an authorisation is in force. */
	public Task<Boolean> getHealthAppAuthorization() {
		return Task.success(store.authorized);
	}

	private static boolean isScope(String scope) {
		for (java.lang.reflect.Field field : Scopes.class.getFields()) {
			try {
				if (field.get(null).equals(scope)) {
					return true;
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return false;
	}
}
