// Stand-in for the xUtils 2 library (com.lidroid.xutils), which no package registry serves:
// the answer of a request, as HttpUtils.send hands it to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
