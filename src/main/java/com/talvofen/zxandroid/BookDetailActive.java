/*
 * Shows the details of one booking. onCreate reads the "id" extra, sets the screen title and posts
 * to the bookdetail URL with that id, passing this activity as the AsynHttpPost.HttpCallBack.
 * callback turns the response's "book" array into title/content rows in arrayList, then initview
 * binds those rows to the list. Rows are built only in callback, so the list shows nothing until a
 * response is handled. initview runs even after a parse error and shows whatever rows were added
 * before it.
 */
package com.talvofen.zxandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;
import com.talvofen.zxandroid.adapter.Adapter_Simple_detail;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailActive extends Activity implements AsynHttpPost.HttpCallBack {
	private Adapter_Simple_detail adapter_ListView;
	private HashMap<String, String> hashMap;
	private HashMap<Integer, String> IDMap = new HashMap<Integer, String>();
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private ListView listView_tx;
	private int alarmtype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixing);

		Intent intent = getIntent();
		String ID = intent.getStringExtra("id");
		TextView title = (TextView) findViewById(R.id.txtitle);
		title.setText("预约详情");

		String url = "http://www.carservice.example:8090/index.php?c=phone&a=bookdetail&id="
				+ ID;
		AsynHttpPost.httpPost(url, this);
	}

	/**
	 * Runs only from callback, after arrayList is filled, so the adapter is created with the
	 * parsed rows. The item click handler does nothing.
	 */
	private void initview() {
		listView_tx = (ListView) findViewById(R.id.listView_tx);
		adapter_ListView = new Adapter_Simple_detail(this, arrayList);
		listView_tx.setAdapter(adapter_ListView);

		listView_tx.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

			}

		});
	}

	/**
	 * Each call appends a new map with "title" and "content" keys, so rows appear in the order of
	 * the calls. hashMap only ever points at the last row added.
	 */
	private void addvalue(String key, String value) {
		hashMap = new HashMap<String, String>();
		hashMap.put("title", key);
		hashMap.put("content", value);
		arrayList.add(hashMap);
	}

	@Override
	public void callback(String jsondata) {
		try {
			// Clearing first stops a repeated callback from duplicating rows.
			arrayList.clear();
			JSONObject jsons = new JSONObject(jsondata);

			// isNull is true both for a missing key and for JSON null, so either case gives an
			// empty list that is still bound by initview.
			if (!jsons.isNull("book")) {
				JSONArray items = jsons.getJSONArray("book");

				// Each booking adds four rows in a fixed order: booking time, start time, type,
				// then status.
				for (int i = 0; i < items.length(); i++) {
					JSONObject jsonObj = items.getJSONObject(i);
					String Bookingtime = jsonObj.getString("Bookingtime");
					addvalue("预约时间", Bookingtime);

					String Bookingopertime = jsonObj
							.getString("Bookingopertime");
					addvalue("预约开始时间", Bookingopertime);

					String Bookingtype = jsonObj.getString("Bookingtype");
					String str = "";
					// Only "0" maps to the first type label; any other value, including an
					// unexpected one, gets the second.
					if (Bookingtype.equals("0")) {
						str += "保养";
					} else {
						str += "维修";
					}

					String status = "";
					String Bookingstatus = jsonObj.getString("Bookingstatus");

					addvalue("预约类型", str);
					// Codes "0", "1" and "2" each have their own label and any other code falls to
					// the last one. For "1" the type text is prefixed, so Bookingtype "1" with
					// Bookingstatus "1" gives 维修 followed by 处理中.
					if (Bookingstatus.equals("0")) {
						status = "取消";
					} else if (Bookingstatus.equals("1")) {
						status = str+"处理中";
					} else if (Bookingstatus.equals("2")) {
						status = "预约中";
					} else {
						status = "完成";
					}
					addvalue("当前状态", status);
				}
			}
		} catch (JSONException e) {
			// getString throws when a field is missing, so the loop stops at that item and rows
			// added before it stay in the list.
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		initview();
	}
}
