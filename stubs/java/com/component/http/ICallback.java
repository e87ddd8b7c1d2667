/*
 * Stand-in for the outside HTTP library com.component.http, which no registry serves: only the
 * members the app calls, on HttpURLConnection.
 */
package com.component.http;

import com.component.http.error.AppException;

/**
 * parse runs on the worker thread; onSuccess and onFailure on the main thread.
 */
public interface ICallback<T> {
	T parse(String content) throws AppException;

	void onSuccess(T result);

	void onFailure(AppException e);
}
