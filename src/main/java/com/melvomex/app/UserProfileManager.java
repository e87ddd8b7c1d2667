/*
 * Reads the current user from MyCache and uploads a new avatar for that user synchronously.
 */
package com.melvomex.app;

import com.component.http.Request;
import com.component.http.RequestManager;
import com.google.gson.reflect.TypeToken;
import com.melvomex.app.domain.User;
import com.melvomex.applib.model.request.ResultModel;
import com.melvomex.applib.utils.GsonUtil;
import com.melvomex.applib.utils.RequestHelper;

/**
 * 当前用户的资料
 */
public class UserProfileManager {

	public User getCurrentUserInfo() {
		return MyCache.getInstance().getCurrUser();
	}

	/**
	 * 上传头像, 在后台线程调用; 返回新头像的地址, 失败时为 null
	 */
	public String uploadUserAvatar(byte[] data) {
		// A user must be in MyCache, because the upload request is built from that user's id.
		Request request = RequestHelper.getUploadRequestForPost(getCurrentUserInfo().getUserId());
		request.data = data;
		try {
			ResultModel<String> result = GsonUtil.toObject(RequestManager.getInstance().execute(request),
					new TypeToken<ResultModel<String>>() {
					}.getType());
			// Only a result code of "1" counts as success. Any parse or request exception also
			// yields null.
			return result != null && "1".equals(result.getResult()) ? result.getData() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
