/*
 * Acts as the start screen. login and reg take a View, the signature used for click handlers named
 * in layout XML, and open Home and RegActive. isok sends a POST through xUtils HttpUtils and
 * writes each stage of the request into textView1: start, progress, the body on success, or the
 * failure message.
 */
package com.talvofen.zxandroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;

public class MainActivity extends FragmentActivity {
	private PreferencesCookieStore preferencesCookieStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void login(View v) {
    	Intent intent = new Intent();
    	intent.setClass(this, Home.class);
    	startActivity(intent);
	}

	public void reg(View v) {
		startActivity(new Intent(this, RegActive.class));
	}

	public void isok() {
		HttpUtils http = new HttpUtils();
		// The argument is in milliseconds, so 1000 * 10 keeps cached responses for ten seconds.
		http.configCurrentHttpCacheExpiry(1000 * 10);

		http.send(HttpRequest.HttpMethod.POST, "http://192.168.1.10/zxqx/index.php?c=phone",
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						TextView resultText = (TextView) findViewById(R.id.textView1);
						resultText.setText("conn...");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						TextView resultText = (TextView) findViewById(R.id.textView1);
						// Progress is shown as current/total, for example "512/2048".
						resultText.setText(current + "/" + total);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						TextView resultText = (TextView) findViewById(R.id.textView1);
						resultText.setText("response:" + responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						TextView resultText = (TextView) findViewById(R.id.textView1);
						resultText.setText(msg);
					}
				});
	}

}
