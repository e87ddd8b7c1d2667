/*
 * Stand-in for the outside HTTP library com.component.http, which no registry serves: runs requests
 * on HttpURLConnection off the UI thread and hands the reply to the callback on the main thread.
 */
package com.component.http;

import android.os.Handler;
import android.os.Looper;

import com.component.http.error.AppException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager {
	private static final RequestManager instance = new RequestManager();
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static RequestManager getInstance() {
		return instance;
	}

	public void performRequest(final Request request) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				deliver(request, request.callback);
			}
		});
	}

	private <T> void deliver(Request request, final ICallback<T> callback) {
		Runnable done;
		try {
			final T result = callback.parse(execute(request));
			done = new Runnable() {
				public void run() {
					callback.onSuccess(result);
				}
			};
		} catch (final AppException e) {
			done = new Runnable() {
				public void run() {
					callback.onFailure(e);
				}
			};
		}
		new Handler(Looper.getMainLooper()).post(done);
	}

	/**
	 * Runs the request on the calling thread and returns the reply body.
	 */
	public String execute(Request request) throws AppException {
		try {
			String url = request.url;
			boolean get = request.method == Request.RequestMethod.GET;
			if (get && request.content != null) {
				url += request.content.startsWith("?") ? request.content : "?" + request.content;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (!get) {
				byte[] body = request.data != null ? request.data : request.content.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new AppException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			throw new AppException(e.toString());
		}
	}
}
