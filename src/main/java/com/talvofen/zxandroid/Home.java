/*
 * Builds the main menu grid and the bottom tab area. Each grid tap starts the screen at the same
 * index of SCREENS and passes that index's TYPES entry as the "type" extra. Each bottom button
 * swaps a fragment from TABS into realtabcontent, and the first tab is shown on start.
 */
package com.talvofen.zxandroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talvofen.zxandroid.adapter.Adapter_LB;
import com.talvofen.zxandroid.fragment.BookFragment;
import com.talvofen.zxandroid.fragment.ContactFragment;
import com.talvofen.zxandroid.fragment.ProductLBFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class Home extends FragmentActivity {
	// 菜单：名称、页面与其type参数
	private static final String[] MENU = { "我的保单", "我的保养", "我的维修", "我的预约", "提醒", "我的信息",
			"修改信息", "修改密码", "行业动态", "维修知识", "最新活动", "汽车知识", "商品类别" };
	/**
	 * MENU, SCREENS and TYPES are read by the same index, so all three must keep thirteen entries
	 * in one order; position 2, "我的维修", opens BaoyangActive with type "1".
	 */
	private static final Class<?>[] SCREENS = { BaodanActive.class, BaoyangActive.class,
			BaoyangActive.class, BookActive.class, TixingActive.class, UserDetailActive.class,
			UserDetailModifyActive.class, ModifyPasswdActive.class, ZhishiActive.class,
			ZhishiActive.class, ZhishiActive.class, HuodongActive.class, ProductLBActive.class };
	/**
	 * A null entry is still put as the extra, so the started screen reads a null type.
	 */
	private static final String[] TYPES = { null, "0", "1", null, null, null, null, null, "1", "2",
			"3", null, null };
	// 底部按钮对应的页面
	private static final Class<?>[] TABS = { BookFragment.class, ProductLBFragment.class,
			ContactFragment.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		for (String name : MENU) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("content", name);
			arrayList.add(hashMap);
		}
		GridView gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new Adapter_LB(this, arrayList));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Home.this, SCREENS[position]);
				intent.putExtra("type", TYPES[position]);
				startActivity(intent);
			}
		});
		showTab(0);
	}

	// 底部按钮：按其位置切换页面
	public void showTab(View v) {
		// The button's index among its parent's children picks the tab, so the buttons must be
		// direct children of one parent in TABS order; the second button shows ProductLBFragment.
		showTab(((ViewGroup) v.getParent()).indexOfChild(v));
	}

	private void showTab(int index) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.realtabcontent, Fragment.instantiate(this, TABS[index].getName()))
				.commit();
	}
}
