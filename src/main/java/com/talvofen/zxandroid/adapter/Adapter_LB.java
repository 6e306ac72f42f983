/*
 * Shows each map's "content" value in lb_content of leibie_item; other keys are ignored, and Home
 * fills only "content" for its menu.
 */
package com.talvofen.zxandroid.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.talvofen.zxandroid.R;

import java.util.ArrayList;
import java.util.HashMap;

// 单行文字
public class Adapter_LB extends SimpleAdapter {
	public Adapter_LB(Context context, ArrayList<HashMap<String, String>> arrayList) {
		super(context, arrayList, R.layout.leibie_item, new String[] { "content" },
				new int[] { R.id.lb_content });
	}
}
