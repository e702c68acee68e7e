/*
 * Drives the module's auth, getAuth and cancelAuth calls through HostExample against the in-memory
 * Health Kit and checks the replies sent to the callback. HostExample.call answers the consent
 * screen by handing its intent back with RESULT_OK, so the Health Kit grants the scopes that
 * intent carries and sets the store's authorised flag, which later getAuth calls read.
 */
package com.tools.huaweihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.hihealth.SettingController;
import com.huawei.hms.hihealth.data.Scopes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
	private static final JSONObject NONE = new JSONObject();
	private static final JSONObject STEPS_AND_HEART_RATE = JSON
			.parseObject("{scopes: ['HEALTHKIT_STEP_READ', 'HEALTHKIT_HEARTRATE_READ']}");

	private HuaweiHealthModule module;

	@Before
	public void setUp() throws Exception {
		module = HostExample.start(NONE);
	}

	@Test
	public void testAnswersNothing() throws Exception {
		// An empty list means the callback was never called during the call.
		assertTrue(HostExample.call(module, "test", NONE).isEmpty());
	}

	@Test
	public void authGrantsTheScopesAsked() throws Exception {
		JSONObject reply = HostExample.call(module, "auth", STEPS_AND_HEART_RATE).get(0);
		assertEquals(true, reply.getBoolean("status"));
		assertEquals(0, reply.getIntValue("code"));
		JSONObject result = reply.getJSONObject("result");
		// The Health Kit fills openId and accessToken with random UUIDs, so only their presence
		// can be checked.
		assertNotNull(result.getString("openId"));
		assertNotNull(result.getString("accessToken"));
		// The granted scopes are kept in a LinkedHashSet, so the list follows the order of the
		// request.
		assertEquals(Scopes.HEALTHKIT_STEP_READ, result.getJSONArray("scopeList").getJSONObject(0).getString("uri"));
		assertEquals(Scopes.HEALTHKIT_HEARTRATE_READ, result.getJSONArray("scopeList").getJSONObject(1).getString("uri"));
	}

	@Test
	public void authRefusesAnUnknownScopeAndFailsWithoutAResult() throws Exception {
		JSONObject refusal = HostExample.call(module, "auth", JSON.parseObject("{scopes: ['HEALTHKIT_NO_SUCH_READ']}"))
				.get(0);
		assertEquals(false, refusal.getBoolean("status"));
		assertEquals(SettingController.ERROR_INVALID_SCOPE, refusal.getIntValue("code"));
		// The Health Kit builds this message from the scope string in the intent; null there means
		// the unknown name reached it as null.
		assertEquals("invalid scope: null", refusal.getString("msg"));

		List<JSONObject> replies = HostExample.call(module, "auth", STEPS_AND_HEART_RATE);
		// A later result with a null intent carries no scopes, so the Health Kit parses it to
		// null; reply 0 is the grant from the first result and reply 1 the failure this one
		// causes.
		module.onActivityResult(1002, Activity.RESULT_OK, null);
		assertEquals("onFail", replies.get(1).getString("eventType"));
		assertEquals(-1, replies.get(1).getIntValue("code"));
	}

	@Test
	public void getAuthFollowsAuthAndCancelAuth() throws Exception {
		assertEquals("onFail", HostExample.call(module, "getAuth", NONE).get(0).getString("eventType"));
		HostExample.call(module, "auth", STEPS_AND_HEART_RATE);
		assertEquals("onSuccess", HostExample.call(module, "getAuth", NONE).get(0).getString("eventType"));
		HostExample.call(module, "cancelAuth", NONE);
		assertEquals("onFail", HostExample.call(module, "getAuth", NONE).get(0).getString("eventType"));
	}

	@Test
	public void cancelAuthSucceeds() throws Exception {
		HostExample.call(module, "auth", STEPS_AND_HEART_RATE);
		JSONObject reply = HostExample.call(module, "cancelAuth", NONE).get(0);
		assertEquals(true, reply.getBoolean("status"));
		assertEquals("onSuccess", reply.getString("eventType"));
	}
}
