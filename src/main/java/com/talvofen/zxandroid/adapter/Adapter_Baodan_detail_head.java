/*
 * Adds nothing to Adapter_Simple_detail, so any change to that layout or key mapping also changes
 * these rows.
 */
package com.talvofen.zxandroid.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

// 保单详情项：与详情项同样显示名称与内容
public class Adapter_Baodan_detail_head extends Adapter_Simple_detail {
	public Adapter_Baodan_detail_head(Context context, ArrayList<HashMap<String, String>> arrayList) {
		super(context, arrayList);
	}
}
