/*
 * Base class for the Robolectric tests. It starts the test ApiServer once and publishes its
 * address in the melvomex.server property. It also signs users in, runs the main looper while
 * waiting for replies, and collects on-screen text for assertions. After every test the chat
 * session is logged out, which also closes the user's database.
 */
package com.melvomex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvomex.app.domain.User;
import com.melvomex.app.utils.UserUtils;
import com.melvomex.applib.controller.HXSDKHelper;
import com.melvomex.applib.utils.PrefInfoUtil;
import com.melvomex.server.ApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric against the server replacement in stubs/ on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static final String ADMIN = "{\"userId\":\"1\",\"loginName\":\"13800000000\",\"nickName\":\"管理员\"}";
	protected static final String MEMBER = "{\"userId\":\"2\",\"loginName\":\"13900000000\",\"nickName\":\"小明\"}";
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The static field lives across test classes in one JVM, so only the first class starts a
		// server. Port 0 is passed, and the real port is read back with getPort.
		if (server == null) {
			server = ApiServer.start(0, "stubs/server-data.json");
			System.setProperty("melvomex.server", "http://127.0.0.1:" + server.getPort());
		}
	}

	@After
	public void logout() {
		HXSDKHelper.getInstance().logout(false, null);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Saves the user as LoginActivity does and loads it as MainActivity does. */
	protected static User signIn(String userJson) {
		// The JSON is saved, then read back through UserUtils, and its userId becomes the chat
		// login id.
		PrefInfoUtil.setUserInfo(app(), userJson);
		User user = UserUtils.getUserInfo(app());
		HXSDKHelper.getInstance().login(user.getUserId());
		return user;
	}

	/** Runs the main looper until the condition holds, as replies arrive from other threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Ten-second deadline. The looper is idled before the first check and after each 20 ms
		// sleep, so callbacks that worker threads posted run before the condition is read again.
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** What the shown text views below the view show (their text, else their hint), in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Hidden views are skipped together with their whole subtree. The TextView check comes
		// first, so buttons and edit texts count as text, and an empty text falls back to the
		// hint.
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0)
				texts.add(shown.toString());
		} else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
