/*
 * Holds app-wide constants used by activities and adapters: the code countdown, the login name
 * that may create groups, the sport-type names, and image-loading options. Sport types are looked
 * up by 1-based id through getSportTypeName.
 */
package com.melvomex.app;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 常量
 */
public class Constant {
	// 验证码倒计时(秒)
	public static final int TIMER_DEFAULT_TIME = 60;
	// 管理员账号, 可新建群组
	public static final String ADMIN_LOGIN_NAME = "13800000000";

	// 运动类型, id = 下标 + 1 (与 DataInit 一致)
	public static final String[] SPORT_TYPE_LIST = { "跑步", "健身", "游泳", "羽毛球", "篮球", "足球", "乒乓球", "网球",
			"舞蹈", "台球", "高尔夫", "骑行", "瑜伽", "武术", "马术", "溜冰" };

	public static final String WX_APP_ID = "";
	public static final String WX_APP_KEY = "";
	public static final String REQ_WX_URL_GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";

	/**
	 * Every image shows the default avatar while loading, for an empty URI and on failure, and is
	 * cached in memory and on disk.
	 */
	public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar)
			.showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * Group pictures share this same options object.
	 */
	public static DisplayImageOptions defaultGroupOptions = imageOptions;

	public static String getSportTypeName(int id) {
		// Only ids 1 to the list length are valid, so id 1 gives index 0 (the first name) and id 0
		// or 17 gives an empty name.
		if (id < 1 || id > SPORT_TYPE_LIST.length) {
			return "";
		}
		return SPORT_TYPE_LIST[id - 1];
	}
}
