/*
 * Builds com.component.http.Request objects for the app's API center, its upload page and WeChat's
 * OAuth endpoints; none are sent here. API requests share url, derived from host, and carry an
 * operation code plus a URI-encoded JSON payload.
 */
package com.melvomex.applib.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.component.http.Request;
import com.melvomex.app.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestHelper {

    /**
     * Each entry is appended as &key=value, then the first & is dropped, so {a=1, b=2} gives
     * a=1&b=2 in HashMap order. Keys and values are not encoded, an empty map gives "", and a null
     * map throws NullPointerException.
     */
    public static String composeContent(HashMap<String, String> paramMap) {
        StringBuilder  builder = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        if (builder.length() > 0) {
            builder.delete(0, 1);
        }
        return builder.toString();
    }

    // The server's host; the system property melvomex.server points it at another machine.
    static String host = System.getProperty("melvomex.server", "http://203.0.113.10:88");
    static String url = host + "/apicenter";
    /**
     * Only data is URI-encoded and code goes in raw. The GET content starts with ? while the POST
     * variant leaves it off. A null data throws NullPointerException.
     */
    public static Request getRequest(String code, JSONObject data) {
        Request result;
        if (!TextUtils.isEmpty(url)) {
            String dataString = Uri.encode(data.toString());
            result = new Request(url, Request.RequestMethod.GET);
            result.content = "?code=" + code + "&data=" + dataString;
        } else {
            result = null;
        }
        return result;
    }
    public static Request getRequestForPost(String code, JSONObject data) {
        Request result;
        if (!TextUtils.isEmpty(url)) {
            String dataString = Uri.encode(data.toString());
            result = new Request(url, Request.RequestMethod.POST);
            result.content = "code=" + code + "&data=" + dataString;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * The same ?uid= string is appended to the upload path and also set as the content.
     */
    public static Request getUploadRequestForPost(String uid) {
        StringBuilder builder = new StringBuilder();
        builder.append("?uid=");
        builder.append(uid);
        String path = host + "/upload.jsp"+builder.toString();
        Request result = new Request(path, Request.RequestMethod.POST);
        result.content = builder.toString();
        return result;
    }

    /**
     * Exchanges a WeChat authorization code for a token, sending the app id and key from Constant
     * as appid and secret.
     */
    public static Request getWxRequestToken(String code) {
        String appId = Constant.WX_APP_ID;
        String appKey = Constant.WX_APP_KEY;
        Request result = new Request("https://api.weixin.qq.com/sns/oauth2/access_token", Request.RequestMethod.GET);
        result.content = "appid=" + appId + "&secret=" + appKey + "&code=" + code + "&grant_type=authorization_code";
        return result;
    }

    public static Request getWxRequestUser(String access_token,String openid) {
        Request result = new Request(Constant.REQ_WX_URL_GET_USER_INFO, Request.RequestMethod.GET);
        result.content = "access_token=" + access_token + "&openid=" + openid;
        return result;
    }
}
