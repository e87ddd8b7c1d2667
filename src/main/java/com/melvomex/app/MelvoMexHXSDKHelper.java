/*
 * Adds a user-profile manager to the base helper. Logout first clears the saved user JSON and the
 * in-memory current user, then hands off to the base logout.
 */
package com.melvomex.app;

import com.easemob.EMCallBack;
import com.melvomex.applib.controller.HXSDKHelper;
import com.melvomex.applib.utils.PrefInfoUtil;

public class MelvoMexHXSDKHelper extends HXSDKHelper {
	private UserProfileManager userProfileManager = new UserProfileManager();

	public UserProfileManager getUserProfileManager() {
		return userProfileManager;
	}

	/**
	 * 同时清除保存的和内存中的用户
	 */
	@Override
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		PrefInfoUtil.setUserInfo(appContext, "");
		MyCache.getInstance().setCurrUser(null);
		super.logout(unbindDeviceToken, callback);
	}
}
