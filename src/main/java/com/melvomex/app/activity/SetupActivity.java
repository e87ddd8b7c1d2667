/*
 * Runs the notification settings screen: three linked toggles (receive messages, sound, vibrate)
 * plus About and Contact rows. onCreate loads the stored reminder code into the remind, sound and
 * shake fields and only then builds the rows, so the toggles start from the saved values. Each
 * toggle tap comes back through onRowChanged, which flips a field. onCheckedChanged then makes the
 * three fields agree, saves the matching code, redraws the three toggle rows and pushes the values
 * to the chat SDK options and the helper model.
 */
package com.melvomex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.melvomex.app.R;
import com.melvomex.app.widget.row.BaseRowDescriptor;
import com.melvomex.app.widget.row.ContainerView;
import com.melvomex.app.widget.row.GroupDescriptor;
import com.melvomex.app.widget.row.OnRowChangedListener;
import com.melvomex.app.widget.row.OneRowDescriptor;
import com.melvomex.app.widget.row.ToggleRowDescriptor;
import com.melvomex.app.widget.row.ToggleRowView;
import com.melvomex.applib.controller.HXSDKHelper;
import com.melvomex.applib.utils.PrefInfoUtil;

import java.util.ArrayList;

public class SetupActivity extends BaseActivity implements OnRowChangedListener {
	private ContainerView mSetupContainer;
	/**
	 * Stay false until fetchReminderState runs; a stored code other than 0 to 4 leaves all three
	 * false.
	 */
	private boolean remind, sound, shake;
	private EMChatOptions chatOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mSetupContainer = (ContainerView) findViewById(R.id.mSetupContainer);

		// Fetched once and reused by every onCheckedChanged call, so it must be set before any row
		// can change.
		chatOptions = EMChatManager.getInstance().getChatOptions();
		fetchReminderState();
		initData();
	}

	@Override
	public void back(View v) {
		finish();
	}

	// Stored states: 0/4 all on, 1 vibrate only, 2 sound only, 3 off
	private void fetchReminderState() {
		int reminderState = PrefInfoUtil
				.fetchReminderState(getApplicationContext());
		if (reminderState == 4
				|| reminderState == 0) {
			remind = true;
			shake = true;
			sound = true;
		} else if (reminderState == 2) {
			remind = true;
			shake = false;
			sound = true;
		} else if (reminderState == 1) {
			remind = true;
			shake = true;
			sound = false;
		}
		// Code 3 is not matched by the branches above, so this separate check acts as one more
		// else-if.
		if (reminderState == 3) {
			remind = false;
			shake = false;
			sound = false;
		}
	}

	public void initData() {
		ArrayList<GroupDescriptor> mContainerDescriptors = new ArrayList<GroupDescriptor>();

		ArrayList<BaseRowDescriptor> mAccountSafeRowDescriptors = new ArrayList<BaseRowDescriptor>();

		mAccountSafeRowDescriptors.add(new ToggleRowDescriptor(
				R.string.setup_recieive_msg,
				getString(R.string.setup_recieive_msg), remind));

		// The extra remind argument ties the sound and vibrate rows to the receive switch;
		// onCheckedChanged rebuilds them with the same argument so the redraw stays consistent.
		mAccountSafeRowDescriptors.add(new ToggleRowDescriptor(
				R.string.setup_voice, getString(R.string.setup_voice), sound,
				remind));

		mAccountSafeRowDescriptors.add(new ToggleRowDescriptor(
				R.string.setup_shake, getString(R.string.setup_shake), shake,
				remind));

		GroupDescriptor mAccountGroupDescriptor = new GroupDescriptor(
				mAccountSafeRowDescriptors);
		mContainerDescriptors.add(mAccountGroupDescriptor);

		ArrayList<BaseRowDescriptor> mMoreRowDescriptors = new ArrayList<BaseRowDescriptor>();

		mMoreRowDescriptors.add(new OneRowDescriptor(R.string.setup_about, -1,
				getString(R.string.setup_about), "", true));

		mMoreRowDescriptors.add(new OneRowDescriptor(R.string.setup_contact_us,
				-1, getString(R.string.setup_contact_us), getString(R.string.contact_us),
				false));

		GroupDescriptor mMoreGroupDescriptor = new GroupDescriptor(
				mMoreRowDescriptors);
		mContainerDescriptors.add(mMoreGroupDescriptor);

		// Passing this as listener routes row taps to onRowChanged, which receives the string
		// resource id given to each descriptor as its row id.
		mSetupContainer.initializeData(mContainerDescriptors, this);
		mSetupContainer.notifyDataChanged();

	}

	@Override
	public void onRowChanged(int rowId) {
		// The Contact Us row has no case, so tapping it does nothing here.
		switch (rowId) {
		case R.string.setup_recieive_msg:
			// Turning receive on or off forces sound and vibrate to its new value, so enabling it
			// restores both, which maps to code 4.
			remind = !remind;
			if (remind) {
				sound = true;
				shake = true;
			} else {
				sound = false;
				shake = false;
			}
			onCheckedChanged();

			break;
		case R.string.setup_voice:
			sound = !sound;
			onCheckedChanged();
			break;
		case R.string.setup_shake:
			shake = !shake;
			onCheckedChanged();
			break;
		case R.string.setup_about:
			startActivity(new Intent(SetupActivity.this, AboutActivity.class));
			break;
		}
	}

	/**
	 * Normalises the fields and stores a code. Example: all on, user turns vibrate off, so sound
	 * && !shake stores 2. If sound is then turned off too, the !sound && !shake branch also turns
	 * remind off and stores 3, matching what fetchReminderState reads back.
	 */
	public void onCheckedChanged() {
		if (!remind) {
			remind = false;
			shake = false;
			sound = false;
			PrefInfoUtil.setReminderState(getApplicationContext(),
					3);

		} else {
			remind = true;
			if (sound && shake) {
				sound = true;
				shake = true;
				PrefInfoUtil.setReminderState(getApplicationContext(),
						4);

			} else if (!sound && !shake) {
				// State 3 is all off, so receive goes off with them.
				remind = false;
				sound = false;
				shake = false;
				PrefInfoUtil.setReminderState(getApplicationContext(),
						3);

			} else if (sound && !shake) {
				sound = true;
				shake = false;

				PrefInfoUtil.setReminderState(getApplicationContext(),
						2);

			} else if (!sound && shake) {
				sound = false;
				shake = true;

				PrefInfoUtil.setReminderState(getApplicationContext(),
						1);

			}
		}

		// Rows are looked up by a tag equal to their string resource id; the cast expects these
		// rows to be ToggleRowView instances.
		ToggleRowView mNewMsgReminder = (ToggleRowView) mSetupContainer
				.findViewWithTag(R.string.setup_recieive_msg);
		mNewMsgReminder.notifyDataChanged(new ToggleRowDescriptor(
				R.string.setup_recieive_msg,
				getString(R.string.setup_recieive_msg), remind));

		ToggleRowView mNewMsgReminderVoice = (ToggleRowView) mSetupContainer
				.findViewWithTag(R.string.setup_voice);
		mNewMsgReminderVoice.notifyDataChanged(new ToggleRowDescriptor(
				R.string.setup_voice, getString(R.string.setup_voice), sound,
				remind));

		ToggleRowView mNewMsgReminderShake = (ToggleRowView) mSetupContainer
				.findViewWithTag(R.string.setup_shake);
		mNewMsgReminderShake.notifyDataChanged(new ToggleRowDescriptor(
				R.string.setup_shake, getString(R.string.setup_shake), shake,
				remind));

		// Options are changed on the shared object and then handed back with setChatOptions so the
		// SDK applies them.
		chatOptions.setNotificationEnable(remind);
		chatOptions.setNoticeBySound(sound);
		chatOptions.setNoticedByVibrate(shake);
		EMChatManager.getInstance().setChatOptions(chatOptions);

		// Mirrors the same three flags into the helper's model so both places hold the same
		// values.
		HXSDKHelper.getInstance().getModel().setSettingMsgNotification(remind);
		HXSDKHelper.getInstance().getModel().setSettingMsgSound(sound);
		HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(shake);
	}

}
