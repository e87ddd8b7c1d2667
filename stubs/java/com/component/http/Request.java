/*
 * Stand-in for the outside HTTP library com.component.http, which no registry serves: one request.
 */
package com.component.http;

public class Request {
	public enum RequestMethod {
		GET, POST
	}

	public final String url;
	public final RequestMethod method;
	/** POST: the body; GET: the query. */
	public String content;
	/** When set, POST sends these bytes as the body instead of content. */
	public byte[] data;
	ICallback<?> callback;

	public Request(String url, RequestMethod method) {
		this.url = url;
		this.method = method;
	}

	public void setCallback(ICallback<?> callback) {
		this.callback = callback;
	}
}
