package com.talvofen.zxandroid;

import android.app.Activity;
import android.os.Bundle;

public class mainHomeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
