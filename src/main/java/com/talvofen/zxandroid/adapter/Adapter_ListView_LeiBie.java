/*
 * Binds only the "name" key to lbwz in productlbitem; the layout's lbtb image gets no data from
 * this adapter.
 */
package com.talvofen.zxandroid.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.talvofen.zxandroid.R;

import java.util.ArrayList;
import java.util.HashMap;

// 类别名称，图标为布局中的R.drawable.lt
public class Adapter_ListView_LeiBie extends SimpleAdapter {
	public Adapter_ListView_LeiBie(Context context, ArrayList<HashMap<String, String>> arrayList) {
		super(context, arrayList, R.layout.productlbitem, new String[] { "name" },
				new int[] { R.id.lbwz });
	}
}
