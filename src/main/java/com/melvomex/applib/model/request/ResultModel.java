/*
 * Read-only wrapper for a server reply: result code, message and a payload of type T. With no
 * setters, only reflection such as JSON parsing fills it.
 */
package com.melvomex.applib.model.request;

/**
 * 接口返回: result "1" 成功, "0" 失败
 */
public class ResultModel<T> {
	private String result;
	private String msg;
	private T data;

	public String getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}

	@Override
	public String toString() {
		return "ResultModel [result=" + result + ", msg=" + msg + ", data=" + data + "]";
	}
}
