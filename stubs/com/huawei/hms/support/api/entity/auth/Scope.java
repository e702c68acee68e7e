// Stand-in for HMS's Scope: one authorised scope URI.
package com.huawei.hms.support.api.entity.auth;

public class Scope {
	private final String scopeUri;

	public Scope(String scopeUri) {
		this.scopeUri = scopeUri;
	}

	public String getScopeUri() {
		return scopeUri;
	}

	/** The Parcelable flags of the scope: none. */
	public int describeContents() {
		return 0;
	}
}
