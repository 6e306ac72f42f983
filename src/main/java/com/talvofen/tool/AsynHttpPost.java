/*
 * Sends a POST with no body to the given URL and reports through one callback method. On success
 * it passes the response body and on failure the error message, so callers can tell the two apart
 * only by whether the text parses.
 */
package com.talvofen.tool;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 异步POST请求，结果在主线程交给回调
 */
public class AsynHttpPost {

	public interface HttpCallBack {
		void callback(String jsondata);
	}

	public static void httpPost(String url, final HttpCallBack callBack) {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				callBack.callback(responseInfo.result);
			}

			// 失败信息不是JSON，交给调用者的JSONException处理
			@Override
			public void onFailure(HttpException error, String msg) {
				callBack.callback(msg);
			}
		});
	}
}
