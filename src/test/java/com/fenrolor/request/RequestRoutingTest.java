/*
 * Checks the reply handling against the test server from AppTestBase. JsonParser is given a real
 * login reply, an area list, a refused login and a non-JSON page, and each must come back as a
 * BeanBase with the expected code, message and data. The second test sends a refused login and a
 * request to a closed port through two listeners, one overriding only onError and one only
 * onFailure. The recorded call order shows that both a refusal and a network failure reach
 * whichever of the two the listener overrides.
 */
package com.fenrolor.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.bean.UserInfo;
import com.fenrolor.guaguahuode.dh.AppTestBase;
import com.fenrolor.utils.JsonParser;

/** The reply rules every job rests on: JsonParser's envelope and Request/IRequest's routing of failures. */
public class RequestRoutingTest extends AppTestBase {
	@Test
	public void jsonParserReadsObjectsListsAndFailures() {
		String phone = newPhone();
		memberWithShop(phone, "secret1");
		BeanBase user = JsonParser.parse(post("member/loginMember", null, "phone", phone, "password", "secret1"),
				UserInfo.class.getName());
		assertEquals(0, user.getCode());
		assertEquals("Shop " + phone, ((UserInfo) user.getData()).getTradeName());
		// The area list comes back as an ArrayList of OpenArea, so getData needs a cast before its
		// sub-areas can be read.
		ArrayList<?> areas = (ArrayList<?>) JsonParser.parse(post("area/getAllArea", null), OpenArea.class.getName()).getData();
		assertEquals("杭州市", ((OpenArea) areas.get(0)).getSub().get(0).getName());
		BeanBase refused = JsonParser.parse(post("member/loginMember", null, "phone", phone, "password", "wrong12"),
				UserInfo.class.getName());
		// A wrong password still gives a parsed envelope, code 2 with the server's message, not a
		// network error.
		assertEquals(2, refused.getCode());
		assertEquals("手机号或密码错误", refused.getMsg());
		// A body that is not JSON, such as a gateway error page, is reported as NETWORK_ERROR with
		// the fixed network message and no data.
		BeanBase failed = JsonParser.parse("<html>502 Bad Gateway</html>", UserInfo.class.getName());
		assertEquals(JsonParser.NETWORK_ERROR, failed.getCode());
		assertEquals("网络异常,请检查你的网络", failed.getMsg());
		assertNull(failed.getData());
	}

	@Test
	public void refusalsAndNetworkFailuresReachTheOverrideAScreenWrote() throws Exception {
		Activity screen = launch();
		String phone = newPhone();
		memberWithShop(phone, "secret1");
		int port;
		// Binding port 0 takes a free port, and closing the socket at once leaves nothing
		// listening there, so the later request cannot connect.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		final List<String> calls = new ArrayList<>();
		IRequest errorOnly = new IRequest() {
			@Override
			public void onSuccess(BeanBase base) {
				calls.add("success");
			}

			@Override
			public void onError() {
				calls.add("error");
			}
		};
		IRequest failureOnly = new IRequest() {
			@Override
			public void onSuccess(BeanBase base) {
				calls.add("success");
			}

			@Override
			public void onFailure() {
				calls.add("failure");
			}
		};
		for (IRequest listener : new IRequest[] { errorOnly, failureOnly }) {
			// Counts are taken relative to before, because calls keeps growing across both
			// listeners.
			int before = calls.size();
			RequestUtils.getInstance().login(screen, phone, "wrong12", listener);
			assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog of new Request(ctx, true)
			waitFor("refusal", () -> calls.size() == before + 1);
			// Once the callback has run, the loading dialog must already be dismissed.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("手机号或密码错误", toast());
			// This Request is built with false, so no loading dialog is expected here.
			new Request(screen, false).request("http://127.0.0.1:" + port + "/gghd-interface/member/loginMember", null,
					null, UserInfo.class.getName(), listener);
			waitFor("network failure", () -> calls.size() == before + 2);
			assertEquals("网络异常,请检查你的网络", toast());
		}
		assertEquals(Arrays.asList("error", "error", "failure", "failure"), calls);
	}
}
