/*
 * Static helpers that convert objects to and from JSON with Gson, returning null instead of
 * throwing on null, empty or unparseable input.
 */
package com.melvomex.applib.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    /**
     * A null object gives null; each call builds its own Gson.
     */
    public static <T> String toJson(T t){
        String json=null;
        if(t!=null){
            Gson gson = new Gson();
            json = gson.toJson(t);
        }
        return json;
    }

    /**
     * Null or empty text skips parsing, and a parse error is logged and gives null.
     */
    public static <T> T toObject(String json, Class<T> classOfT){
        T t = null;
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            try {
                t = gson.fromJson(json, classOfT);
            }catch (Exception e){
                Log.e("GsonUtil", e.getMessage());
            }
        }
        return t;
    }

    /**
     * Takes a parameterized Type but has no empty-text check.
     */
    public static <T> T toObject(String json, Type type){
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, type);
        }catch (Exception e){
            Log.e("GsonUtil", e.getMessage());
        }
        return t;
    }
}
