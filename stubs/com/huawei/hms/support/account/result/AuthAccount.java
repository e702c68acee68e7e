// Stand-in for HMS's AuthAccount: the account of an authorisation and the scopes it grants.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.Set;

public class AuthAccount {
	private final String openId;
	private final String accessToken;
	private final Set<Scope> authorizedScopes;

	public AuthAccount(String openId, String accessToken, Set<Scope> authorizedScopes) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.authorizedScopes = authorizedScopes;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public Set<Scope> getAuthorizedScopes() {
		return authorizedScopes;
	}
}
