/*
 * Shows the active_qrcode layout and does nothing else.
 */
package com.talvofen.zxandroid;

import android.app.Activity;
import android.os.Bundle;

public class QRcode extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_qrcode);
	}
}
