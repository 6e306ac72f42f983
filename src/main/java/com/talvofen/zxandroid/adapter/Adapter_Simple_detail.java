/*
 * Binds title and content to itemtitle and itemcontent in simple_detail_item;
 * Adapter_Baodan_detail_head inherits this mapping, so changes here reach both adapters.
 */
package com.talvofen.zxandroid.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.talvofen.zxandroid.R;

import java.util.ArrayList;
import java.util.HashMap;

// 详情项：名称与内容
public class Adapter_Simple_detail extends SimpleAdapter {
	public Adapter_Simple_detail(Context context, ArrayList<HashMap<String, String>> arrayList) {
		super(context, arrayList, R.layout.simple_detail_item, new String[] { "title", "content" },
				new int[] { R.id.itemtitle, R.id.itemcontent });
	}
}
