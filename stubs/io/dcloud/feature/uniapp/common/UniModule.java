// Stand-in for the uni-app SDK's UniModule: the base of a native module that the host creates.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
	/** Set by the host after it creates the module. */
	public UniSDKInstance mUniSDKInstance;

	/** The host hands on each result of the app's Activity here. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
