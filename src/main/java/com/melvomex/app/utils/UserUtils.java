/*
 * Fills avatar and nickname views from one of two user sources: the user JSON saved in
 * preferences, parsed on every call, or the current user held by the chat SDK helper's profile
 * manager. Each pair of setters differs only in which source it reads.
 */
package com.melvomex.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvomex.app.Constant;
import com.melvomex.app.MelvoMexHXSDKHelper;
import com.melvomex.app.MyCache;
import com.melvomex.app.domain.User;
import com.melvomex.applib.controller.HXSDKHelper;
import com.melvomex.applib.utils.GsonUtil;
import com.melvomex.applib.utils.PrefInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户相关的一些工具类
 * 
 */
public class UserUtils {

	/**
	 * Returns null when nothing is saved, leaving the cache untouched; otherwise it parses the
	 * JSON and also stores the result as the cached current user.
	 */
	public static User getUserInfo(Context context){
		String userInfo = PrefInfoUtil.getUserInfo(context);
		User user = null;
		if(!TextUtils.isEmpty(userInfo)){
			user = GsonUtil.toObject(userInfo, User.class);
			MyCache.getInstance().setCurrUser(user);
		}
		return user;
	}
	
	/**
	 * 显示本地保存用户的头像
	 */
	public static void setUserAvatar(Context context, String username,ImageView imageView) {
		User user = getUserInfo(context);
		// With no saved user, a null URL is passed and ImageLoader applies the shared display
		// options.
		ImageLoader.getInstance().displayImage(user == null ? null : user.getHeadUrl(), imageView,
				Constant.imageOptions);
	}
	
	public static void setCurrentUserAvatar(Context context,ImageView imageView){
	    // The cast requires the helper singleton to be a MelvoMexHXSDKHelper; any other subtype
	    // throws ClassCastException.
	    User user = ((MelvoMexHXSDKHelper)HXSDKHelper.getInstance()).getUserProfileManager().getCurrentUserInfo();
	    ImageLoader.getInstance().displayImage(user == null ? null : user.getHeadUrl(), imageView, Constant.imageOptions);
	}

	/**
	 * 设置用户昵称
	 */
	public static void setUserNick(Context context, String username,TextView textView){
		// Falls back to the passed username when nothing is saved.
		User user = getUserInfo(context);
		if(user != null){
			textView.setText(user.getNick());
		}else{
			textView.setText(username);
		}
	}
	
	/**
     * 设置当前用户昵称
     */
    public static void setCurrentUserNick(TextView textView){
        User user = ((MelvoMexHXSDKHelper)HXSDKHelper.getInstance()).getUserProfileManager().getCurrentUserInfo();
        // With a null view or no current user the text is left as it was.
        if(textView != null && user != null){
        	textView.setText(user.getNick());
        }
    }

}
