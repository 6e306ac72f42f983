/*
 * Shows a fixed menu of eight reminder categories (upcoming and expired policies, inspections, VIP
 * and maintenance) and opens a detail screen for the tapped one. genData fills arrayList before
 * initview hands it to the adapter. The tapped row's position is passed as the "id" extra, so the
 * order of the addvalue calls defines the category codes the detail screen switches on.
 */
package com.talvofen.zxandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvofen.zxandroid.adapter.Adapter_LB;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提醒
 *
 */
public class TixingActive extends Activity{
	private HashMap<Integer, String> IDMap = new HashMap<Integer, String>();
	private ListView listView_tx;// 负责主题显示
	private Adapter_LB adapter_ListView;// 负责ListView的绑定
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixing);
		initview();
	}
	private void initview() {
		// genData must run before the adapter is built, or the list starts with no rows.
		genData();
		listView_tx = (ListView) findViewById(R.id.listView_tx);
		adapter_ListView = new Adapter_LB(this, arrayList);
		listView_tx.setAdapter(adapter_ListView);
		listView_tx.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(TixingActive.this,
						TixingListActive.class);
				// Position 0..7 maps directly to the alarm type that TixingListActive reads, e.g.
				// the fifth row sends 4.
				intent.putExtra("id", position);
				startActivity(intent);
			}
		});
	}
	
	private void genData() {
		addvalue("将要到期的保单");
		addvalue("将要到期的年检");
		addvalue("将要到期的VIP");
		addvalue("将要到期的保养");
		addvalue("已过期的保单");
		addvalue("已过期的年检");
		addvalue("已过期的VIP");
		addvalue("已过期的保养");
	}
	private void addvalue(String value)
	{
		// A new map for each row, since reusing the shared field's map would make every row show
		// the last value added.
		hashMap = new HashMap<String, String>();
		hashMap.put("content", value);
		arrayList.add(hashMap);
	}
}
