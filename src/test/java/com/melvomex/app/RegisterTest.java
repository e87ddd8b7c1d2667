/*
 * Drives RegisterActivity under Robolectric through its checks in order: a bad phone number,
 * sending a code and the countdown, an empty password, an empty code, a wrong code, then the right
 * code. A second test covers the agreement link and its bundled page. Each assertion reads the
 * latest toast through ShadowToast. The code steps rely on the test server from AppTestCase, whose
 * codes map holds the code sent to each phone number.
 */
package com.melvomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.melvomex.app.activity.RegisterActivity;
import com.melvomex.app.activity.UserAgreementActivity;
import com.melvomex.applib.utils.PrefInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register with a code; the user agreement. */
public class RegisterTest extends AppTestCase {

	@Test
	public void registerWithCode() throws Exception {
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		EditText tel = (EditText) register.findViewById(R.id.username);
		final Button codeButton = (Button) register.findViewById(R.id.mCodeBtn);
		tel.setText("1234");
		codeButton.performClick();
		// "1234" is too short to be a phone number, so the code button only shows the
		// invalid-number toast.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		tel.setText("13700001111");
		codeButton.performClick();
		codeButton.performClick();
		// The count includes the invalid-number toast from above, so this waits for two more
		// toasts after the valid number is sent.
		waitFor(() -> ShadowToast.shownToastCount() == 3);
		// Real time must pass before the countdown's pending tick is due; idling the main looper
		// then runs it, so the label shows 59 seconds and the button is no longer clickable.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("59秒", codeButton.getText().toString());
		assertFalse(codeButton.isClickable());
		assertEquals("发送验证成功", ShadowToast.getTextOfLatestToast());

		register.findViewById(R.id.mRegisterBtn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) register.findViewById(R.id.password)).setText("654321");
		register.findViewById(R.id.mRegisterBtn).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

		EditText code = (EditText) register.findViewById(R.id.mCode);
		// Picks a code that surely differs from the one the server sent: 111111 if the sent code
		// is 000000, otherwise 000000. Registration must fail and the activity stays open.
		code.setText("000000".equals(server.codes.get("13700001111")) ? "111111" : "000000");
		register.findViewById(R.id.mRegisterBtn).performClick();
		waitFor(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());

		// The code the server recorded for this number succeeds, so the activity finishes and the
		// number is saved as the login name.
		code.setText(server.codes.get("13700001111"));
		register.findViewById(R.id.mRegisterBtn).performClick();
		waitFor(register::isFinishing);
		assertEquals("13700001111", PrefInfoUtil.getLoginName(app()));
	}

	@Test
	public void agreementLinkShowsBundledPage() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Under Robolectric the click only records the started intent, so the agreement activity
		// is built separately below. Its first content child is the WebView whose last loaded URL
		// is checked, and the asset itself must have bytes.
		register.findViewById(R.id.mAgreement).performClick();
		assertEquals(UserAgreementActivity.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		ViewGroup content = (ViewGroup) agreement.findViewById(android.R.id.content);
		String url = shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
		assertEquals("file:///android_asset/agreement.html", url);
		assertTrue(app().getAssets().open("agreement.html").available() > 0);
	}
}
