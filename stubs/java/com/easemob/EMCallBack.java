/*
 * Stand-in for the easemob chat SDK, which can't be had here: the callback of a chat operation.
 */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
