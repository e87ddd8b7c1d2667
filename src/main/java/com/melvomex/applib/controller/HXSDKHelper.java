/*
 * Holds the process-wide chat session in the most recently constructed instance. onInit must run
 * before getModel or logout, because both need the application context. login and logout move hxId
 * and the group-sync flag between signed-in and cleared states.
 */
package com.melvomex.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.melvomex.app.db.DbOpenHelper;
import com.melvomex.applib.model.HXSDKModel;

/**
 * 聊天 SDK 的帮助类: 当前聊天账号, 群组同步状态, 提醒设置, 退出登录
 */
public class HXSDKHelper {
	/**
	 * Set by the constructor, so getInstance returns null until an instance exists, and each new
	 * instance replaces the previous one.
	 */
	private static HXSDKHelper me;
	protected Context appContext;
	private HXSDKModel model;
	private String hxId;
	private boolean groupsSynced;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public void onInit(Context context) {
		appContext = context.getApplicationContext();
		model = new HXSDKModel(appContext);
	}

	/**
	 * 以该聊天账号登录聊天, 登录完成后群组即视为已同步
	 */
	public void login(String hxId) {
		// Stored before the request goes out, so getHXId already returns the id while login is
		// pending. groupsSynced turns true only in the success callback.
		this.hxId = hxId;
		EMChatManager.getInstance().login(hxId, new EMCallBack() {
			@Override
			public void onSuccess() {
				groupsSynced = true;
			}

			@Override
			public void onError(int code, String message) {
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	public String getHXId() {
		return hxId;
	}

	public boolean isGroupsSyncedWithServer() {
		return groupsSynced;
	}

	public HXSDKModel getModel() {
		return model;
	}

	/**
	 * 退出聊天, 关闭当前用户的数据库
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMChatManager.getInstance().logout();
		// The chat session ends and the user's database closes before the id and the sync flag are
		// cleared. A non-null callback then gets onSuccess.
		DbOpenHelper.getInstance(appContext).closeDB();
		hxId = null;
		groupsSynced = false;
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
