/*
 * Turns a reply string into T. A null parse result becomes an AppException carrying the raw text;
 * otherwise postRequest's return value is what parse returns.
 */
package com.melvomex.applib.utils;

import com.component.http.ICallback;
import com.component.http.error.AppException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把返回的 JSON 转为子类声明的类型 T; postRequest 在后台线程运行, onSuccess / onFailure 在主线程
 */
public abstract class JsonCallback<T> implements ICallback<T> {

	@Override
	public T parse(String content) throws AppException {
		// T is read from the direct generic superclass, so the concrete class must extend
		// JsonCallback with a real type argument, e.g. new JsonCallback<ResultModel<User>>() {}.
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		T t = GsonUtil.toObject(content, type);
		if (t == null) {
			throw new AppException("unreadable reply: " + content);
		}
		return postRequest(t);
	}

	public T postRequest(T t) {
		return t;
	}
}
