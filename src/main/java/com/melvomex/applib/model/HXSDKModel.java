/*
 * Writes the message notification, sound and vibrate switches as booleans through PrefInfoUtil,
 * using the context given at construction. It only writes these values, and the keys are public
 * constants.
 */
package com.melvomex.applib.model;

import android.content.Context;

import com.melvomex.applib.utils.PrefInfoUtil;

/**
 * 聊天消息提醒的设置, 保存在 PrefInfoUtil
 */
public class HXSDKModel {
	public static final String KEY_MSG_NOTIFICATION = "setting_msg_notification";
	public static final String KEY_MSG_SOUND = "setting_msg_sound";
	public static final String KEY_MSG_VIBRATE = "setting_msg_vibrate";
	private Context context;

	public HXSDKModel(Context context) {
		this.context = context;
	}

	public void setSettingMsgNotification(boolean enabled) {
		PrefInfoUtil.setValue(context, KEY_MSG_NOTIFICATION, enabled);
	}

	public void setSettingMsgSound(boolean enabled) {
		PrefInfoUtil.setValue(context, KEY_MSG_SOUND, enabled);
	}

	public void setSettingMsgVibrate(boolean enabled) {
		PrefInfoUtil.setValue(context, KEY_MSG_VIBRATE, enabled);
	}
}
