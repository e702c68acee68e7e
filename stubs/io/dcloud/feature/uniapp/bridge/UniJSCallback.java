// Stand-in for the uni-app SDK's UniJSCallback: hands a reply back to the JavaScript caller.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
	/** Sends data to the caller and keeps the callback usable for further replies. */
	void invokeAndKeepAlive(Object data);
}
