/*
 * Uses the same title and content keys as Adapter_Simple, but binds them to useritemtitle and
 * useritemcontent in its own simple_user_item layout.
 */
package com.talvofen.zxandroid.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.talvofen.zxandroid.R;

import java.util.ArrayList;
import java.util.HashMap;

// 用户信息项：名称与内容
public class Adapter_Simple_User extends SimpleAdapter {
	public Adapter_Simple_User(Context context, ArrayList<HashMap<String, String>> arrayList) {
		super(context, arrayList, R.layout.simple_user_item, new String[] { "title", "content" },
				new int[] { R.id.useritemtitle, R.id.useritemcontent });
	}
}
