/*
 * Lists product categories with the "typename" text in lbwz and the "Productlbphoto" value as an
 * image address in lbtb.
 */
package com.talvofen.zxandroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.talvofen.zxandroid.BitmapHelp;
import com.talvofen.zxandroid.R;

import java.util.ArrayList;
import java.util.HashMap;

// 商品类别：名称与图片（图片地址由BitmapHelp加载）
public class Adapter_producttype extends SimpleAdapter {
	public Adapter_producttype(final Context context, ArrayList<HashMap<String, String>> arrayList) {
		super(context, arrayList, R.layout.productlbitem, new String[] { "typename", "Productlbphoto" },
				new int[] { R.id.lbwz, R.id.lbtb });
		setViewBinder(new ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String text) {
				// For image views, BitmapHelp loads the bound text as the image address, and
				// returning true stops SimpleAdapter from binding them; false leaves text views to
				// its default text binding.
				if (view instanceof ImageView) {
					BitmapHelp.getBitmapUtils(context.getApplicationContext()).display((ImageView) view, text);
					return true;
				}
				return false;
			}
		});
	}
}
