/*
 * Binds "time" to simple_title and "price" to simple_content of simple_item, so its maps need
 * those two keys rather than title and content.
 */
package com.talvofen.zxandroid.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.talvofen.zxandroid.R;

import java.util.ArrayList;
import java.util.HashMap;

// 保单：购买时间与价格
public class Adapter_ListView_Baodan extends SimpleAdapter {
	public Adapter_ListView_Baodan(Context context, ArrayList<HashMap<String, String>> arrayList) {
		super(context, arrayList, R.layout.simple_item, new String[] { "time", "price" },
				new int[] { R.id.simple_title, R.id.simple_content });
	}
}
