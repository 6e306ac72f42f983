/*
 * Binds "title" to simple_title and "content" to simple_content in simple_item; WareActivity fills
 * title with the product name and content with the ￥ price.
 */
package com.talvofen.zxandroid.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.talvofen.zxandroid.R;

import java.util.ArrayList;
import java.util.HashMap;

// 名称与内容
public class Adapter_Simple extends SimpleAdapter {
	public Adapter_Simple(Context context, ArrayList<HashMap<String, String>> arrayList) {
		super(context, arrayList, R.layout.simple_item, new String[] { "title", "content" },
				new int[] { R.id.simple_title, R.id.simple_content });
	}
}
