/*
 * Stand-in for the outside HTTP library com.component.http: a failed request.
 */
package com.component.http.error;

public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	public AppException(String message) {
		super(message);
	}
}
