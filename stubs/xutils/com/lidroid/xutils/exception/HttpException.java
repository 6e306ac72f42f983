// Stand-in for the xUtils 2 library (com.lidroid.xutils), which no package registry serves:
// the failure that HttpUtils.send hands to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
