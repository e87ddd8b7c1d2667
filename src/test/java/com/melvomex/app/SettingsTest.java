/*
 * Checks the settings screen in SetupActivity, where each row carries the string resource id of
 * its label as its tag. Toggling message reception is saved as a reminder state through
 * PrefInfoUtil and pushed into the chat options. A newly built SetupActivity reads the state back,
 * so the test rebuilds the activity to see what was stored. It also checks the contact row's text
 * and that the About row opens AboutActivity.
 */
package com.melvomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.melvomex.app.activity.AboutActivity;
import com.melvomex.app.activity.SetupActivity;
import com.melvomex.applib.model.HXSDKModel;
import com.melvomex.applib.utils.PrefInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The reminder toggles, About, contact us. */
public class SettingsTest extends AppTestCase {

	/**
	 * Finds the row whose tag is the given label id inside the setup container, then that row's
	 * check box.
	 */
	private static CheckBox toggle(SetupActivity setup, int rowId) {
		return (CheckBox) setup.findViewById(R.id.mSetupContainer).findViewWithTag(rowId)
				.findViewById(R.id.mWidgetRowToggle);
	}

	@Test
	public void togglesAreSavedPushedAndReadBack() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertTrue(toggle(setup, R.string.setup_voice).isChecked());
		toggle(setup, R.string.setup_recieive_msg).performClick();
		// Turning reception off stores state 3 and clears notification, sound and vibration in the
		// chat options. It also stores false under the message-sound key.
		assertEquals(3, PrefInfoUtil.fetchReminderState(app()));
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		assertFalse(options.getNotificationEnable() || options.getNoticedBySound() || options.getNoticedByVibrate());
		assertFalse(PrefInfoUtil.getValue(app(), HXSDKModel.KEY_MSG_SOUND, true));

		setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		// After a rebuild, both toggles read back as off and the shake toggle is disabled while
		// reception is off.
		assertFalse(toggle(setup, R.string.setup_recieive_msg).isChecked());
		assertFalse(toggle(setup, R.string.setup_voice).isChecked());
		assertFalse(toggle(setup, R.string.setup_shake).isEnabled());

		toggle(setup, R.string.setup_recieive_msg).performClick();
		// Turning reception back on stores 4 and enables shake again. Turning voice off then
		// stores 1, leaving vibration on and sound off.
		assertEquals(4, PrefInfoUtil.fetchReminderState(app()));
		assertTrue(toggle(setup, R.string.setup_shake).isEnabled());
		toggle(setup, R.string.setup_voice).performClick();
		assertEquals(1, PrefInfoUtil.fetchReminderState(app()));
		assertTrue(EMChatManager.getInstance().getChatOptions().getNoticedByVibrate());
		assertFalse(EMChatManager.getInstance().getChatOptions().getNoticedBySound());
		// A fresh activity shows voice off and shake on, so both were saved.
		setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertFalse(toggle(setup, R.string.setup_voice).isChecked());
		assertTrue(toggle(setup, R.string.setup_shake).isChecked());
	}

	@Test
	public void aboutShowsNameAndVersionAndContactRowShowsText() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		View contact = setup.findViewById(R.id.mSetupContainer).findViewWithTag(R.string.setup_contact_us);
		assertTrue(texts(contact).contains("service@example.com"));
		setup.findViewById(R.id.mSetupContainer).findViewWithTag(R.string.setup_about).performClick();
		// AboutActivity is built from the very intent the About row started, so it gets whatever
		// that intent carries. Its whole window text must be exactly one line: the name and
		// version.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				shadowOf(setup).getNextStartedActivity()).setup().get();
		assertEquals(java.util.List.of("MelvoMex 1.0"), texts(about.getWindow().getDecorView()));
	}
}
