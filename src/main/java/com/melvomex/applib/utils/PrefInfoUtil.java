/*
 * Reads and writes app settings in one private SharedPreferences file, melvomex_setting. Named
 * accessors for login name, reminder state and user info sit on top of typed getValue/setValue
 * overloads, and each of these opens the file on every call. A null context or empty key makes
 * reads return the caller's default and makes writes do nothing. User info passes through DesEnc
 * on the way in and out, so reading it through getUserInfo is what turns it back into plain JSON.
 */
package com.melvomex.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melvomex.app.utils.DesEnc;

public class PrefInfoUtil {
    public static final String PREF_FILE_NAME = "melvomex_setting";
    public static final String KEY_LOGIN_NAME = "login_name";
    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_MSG_REMINDER_VALUE = "MSG_REMINDER_VALUE";

    public static String getLoginName(Context context){
        return getValue(context,KEY_LOGIN_NAME, "");
    }

    public static void setLoginName(Context context, String loginName){
        setValue(context, KEY_LOGIN_NAME, loginName);
    }

    /**
     * Returns 0 when no reminder state has been saved yet.
     */
    public static int fetchReminderState(Context context) {
        return getValue(context, KEY_MSG_REMINDER_VALUE, 0);
    }

    public static void setReminderState(Context context, int state) {
        setValue(context, KEY_MSG_REMINDER_VALUE, state);
    }

    /**
     * A missing or empty value comes back as "" without decoding; anything else is decoded back to
     * the JSON text.
     */
    public static String getUserInfo(Context context){
        String json = getValue(context,KEY_USER_INFO, "");
        if(!TextUtils.isEmpty(json)) {
            json = DesEnc.decode(json);
        }
        return json;
    }

    /**
     * Only non-empty text is encoded: an empty string is stored as is, and null goes to putString,
     * which SharedPreferences treats as removing the key.
     */
    public static void setUserInfo(Context context,String userJson){
        if(!TextUtils.isEmpty(userJson)){
            userJson = DesEnc.encode(userJson);
        }
        setValue(context, KEY_USER_INFO, userJson);
    }

    /*...................Boolean..................*/
    public static boolean getValue(Context context, String key, boolean defValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            return sp.getBoolean(key, defValue);
        }
        return defValue;
    }

    public static void setValue(Context context, String key,boolean value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            // commit writes to disk before returning, and its success flag is ignored.
            editor.commit();
        }
    }

    /*...................String..................*/
    public static String getValue(Context context, String key, String defValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            return sp.getString(key, defValue);
        }
        return defValue;
    }

    public static void setValue(Context context, String key,String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /*...................Int..................*/
    public static int getValue(Context context, String key, int defValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            return sp.getInt(key, defValue);
        }
        return defValue;
    }

    public static void setValue(Context context, String key,int value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }
}
