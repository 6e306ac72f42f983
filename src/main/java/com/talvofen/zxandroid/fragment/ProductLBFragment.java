/*
 * Shows a category list filled with ten identical sample rows, bound through
 * Adapter_ListView_LeiBie. Tapping any row opens WareActivity. callback does nothing, so the list
 * never changes from network data.
 */
package com.talvofen.zxandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.talvofen.tool.AsynHttpPost;
import com.talvofen.zxandroid.R;
import com.talvofen.zxandroid.WareActivity;
import com.talvofen.zxandroid.adapter.Adapter_ListView_LeiBie;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductLBFragment extends Fragment implements AsynHttpPost.HttpCallBack{

	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private ListView listView_lb;
	private Adapter_ListView_LeiBie adapter_ListView_lb;
	private HashMap<String, String> hashMap;
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.productlb, container, false);
		ViewUtils.inject(this, view);
		// 加载数据
		initData();
		// 加载listview等界面
		initview(view);
		return view;
	}

	// 测试数据
	private void initData()
	{
		// The list is a fragment field that survives view recreation, so clearing it stops the
		// rows from doubling to twenty.
		arrayList.clear();
		for (int i = 0; i < 10; i++) {				
			hashMap = new HashMap<String, String>();
			// "img" holds the text "R.drawable.lt", not the integer resource id.
			hashMap.put("img", "R.drawable.lt");
			hashMap.put("name", "轮胎");
			arrayList.add(hashMap);
	       } 
	}
	
	// 初始化页面
	private void initview(View view)
	{
		// 取得listview对象
		listView_lb=(ListView)view.findViewById(R.id.listView_lb);
        // 创建数组适配器
	 	// 创建自定义数组适配器
        adapter_ListView_lb=new Adapter_ListView_LeiBie(this.getActivity(), arrayList);
        // 设置listview适配器
        listView_lb.setAdapter(adapter_ListView_lb);
        // 设置项目点击监听器
        listView_lb.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The intent carries no extras, so every row opens the same screen whatever its
				// position.
				Intent intent=new Intent(getActivity(),WareActivity.class);
				startActivity(intent);
			}			
		});
	}
	/**
	 * This is a no-op, and the sample data stays in place.
	 */
	@Override
	public void callback(String jsondata) {
	}
}
