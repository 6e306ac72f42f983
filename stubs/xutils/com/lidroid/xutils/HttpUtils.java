// Stand-in for the xUtils 2 library (com.lidroid.xutils), which no package registry serves:
// sends one HTTP request off the main thread and calls the callback back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
	private static final String LEGAL = "-._~:/?#[]@!$&'()*+,;=";
	private static final int TIMEOUT = 10 * 1000;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	// Answers to POST are never cached, so there is no cache for this to set.
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestCallBack<T> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final byte[] body = request(method, url, callBack);
					mainHandler.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>(
									(T) new String(body, StandardCharsets.UTF_8)));
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.toString(), e), e.toString());
						}
					});
				}
			}
		}).start();
	}

	private <T> byte[] request(HttpRequest.HttpMethod method, String url,
			final RequestCallBack<T> callBack) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(encode(url)).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(0);
			conn.getOutputStream().close();
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new Exception("HTTP " + code + " " + conn.getResponseMessage());
			}
			final long total = conn.getContentLength();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				final long current = out.size();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onLoading(total, current, false);
					}
				});
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	// Percent-encodes what may not stand in a URL as it is (callers pass values such as
	// Chinese text and spaces unencoded); an %XX already there stays as it is.
	static String encode(String url) {
		byte[] bytes = url.getBytes(StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			boolean escaped = b == '%' && i + 2 < bytes.length
					&& Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0;
			if (escaped || (b < 0x80 && (Character.isLetterOrDigit(b) || LEGAL.indexOf(b) >= 0))) {
				sb.append((char) b);
			} else {
				sb.append('%').append(String.format("%02X", b));
			}
		}
		return sb.toString();
	}
}
