/*
 * Covers app start and the login session. Without a saved user, MainActivity finishes and opens
 * LoginActivity; after signIn stores MEMBER, it shows three tabs with SportFindFragment first.
 * LoginActivity prefills the saved login name, refuses an empty password and reports a wrong one.
 * With the right password it finishes, opens MainActivity and stores the user. Logging out from
 * the profile tab clears both the stored user and MyCache's current user, then returns to login.
 */
package com.melvomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melvomex.app.activity.LoginActivity;
import com.melvomex.app.activity.MainActivity;
import com.melvomex.app.activity.RegisterActivity;
import com.melvomex.app.fragment.SelfFragment;
import com.melvomex.app.fragment.SportFindFragment;
import com.melvomex.app.utils.UserUtils;
import com.melvomex.app.widget.row.ContainerView;
import com.melvomex.applib.utils.PrefInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, log out. */
public class StartTest extends AppTestCase {

	@Test
	public void startWithoutSavedUserOpensLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no saved user, MainActivity is already finishing once setup returns.
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startWithSavedUserShowsThreeTabs() {
		signIn(MEMBER);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// containsAll lets the window hold other text besides the three tab labels.
		assertTrue(texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("发现", "我的群组", "我")));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mContainer) instanceof SportFindFragment);
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenKeepsUser() throws Exception {
		PrefInfoUtil.setLoginName(app(), "13900000000");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText username = (EditText) login.findViewById(R.id.username);
		EditText password = (EditText) login.findViewById(R.id.password);
		// The saved login name is put into the username field when the screen opens.
		assertEquals("13900000000", username.getText().toString());
		login.findViewById(R.id.mLoginBtn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		password.setText("wrong");
		login.findViewById(R.id.mLoginBtn).performClick();
		// The password check answers asynchronously, so the test waits for the error toast instead
		// of reading it at once.
		waitFor(() -> ShadowToast.getTextOfLatestToast().equals("用户名或密码错误"));

		password.setText("123456");
		login.findViewById(R.id.mLoginBtn).performClick();
		waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// With 123456 the login succeeds, and the user read back afterwards has id 2.
		assertEquals("2", UserUtils.getUserInfo(app()).getUserId());

		// getNextStartedActivity removes the intent it returns. Since the MainActivity intent was
		// already taken, the next one must be RegisterActivity.
		login.findViewById(R.id.mRegister).performClick();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutFromProfileOpensLoginAndForgetsUser() {
		signIn(MEMBER);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mTabSelf).performClick();
		// Idling the main looper lets the tab's fragment transaction commit before the container's
		// fragment is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		SelfFragment self = (SelfFragment) main.getSupportFragmentManager().findFragmentById(R.id.mContainer);
		ContainerView container = (ContainerView) self.getView().findViewById(R.id.mSelfProfileContainer);
		container.findViewWithTag(R.string.btn_logout).findViewById(R.id.mWidgetRowLabel).performClick();
		// Runs whatever the logout click queued on the main looper before the checks below.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertNull(UserUtils.getUserInfo(app()));
		assertNull(MyCache.getInstance().getCurrUser());
	}
}
