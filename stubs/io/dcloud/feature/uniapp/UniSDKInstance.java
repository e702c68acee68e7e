// Stand-in for the uni-app SDK's instance: the page that runs the module, in the app's Activity.
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
	private final Context context;

	public UniSDKInstance(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
