/*
 * Lists the car's maintenance or repair records, chosen by the "type" extra. A type of "1"
 * retitles the screen, and the type is sent to the server along with the car ID from Pub. callback
 * maps each JSON entry to a name/time row and records its MaintainID by position. initview then
 * binds the list, and a tap forwards that row's ID and the same type to BaoyangDetailActive.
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
import com.talvofen.tool.Pub;
import com.talvofen.zxandroid.adapter.Adapter_Simple;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoyangActive extends Activity implements AsynHttpPost.HttpCallBack {
	private ListView listView_by;
	private Adapter_Simple adapter_ListView;
	private HashMap<Integer, String> IDMap = new HashMap<Integer, String>();
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap;
	/**
	 * Replaced from the intent in onCreate and reused when opening a detail screen.
	 */
	private String maintaintype = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoyang);
		Intent intent = getIntent();
		maintaintype = intent.getStringExtra("type");

		String CarID = Pub.getCarID();
		// Only "1" changes the heading; the value goes into the URL unchanged in every case.
		if (maintaintype.equals("1")) {
			TextView bytitle = (TextView) findViewById(R.id.bytitle);
			bytitle.setText("我的维修");
		}

		String url = Pub.url + "index.php?c=phone&a=baoyang&id=" + CarID
				+ "&type=" + maintaintype;
		AsynHttpPost.httpPost(url, this);
	}

	private void initview() {
		listView_by = (ListView) findViewById(R.id.listView_baoyang);
		adapter_ListView = new Adapter_Simple(this, arrayList);
		listView_by.setAdapter(adapter_ListView);
		listView_by.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(BaoyangActive.this,
						BaoyangDetailActive.class);
				String ID = IDMap.get(position);
				intent.putExtra("id", ID);
				// Forwarded so the detail screen makes the same title choice.
				intent.putExtra("type", maintaintype);

				startActivity(intent);
			}

		});

	}

	// 增加项值
	private void addvalue2arrayList(String key, String value) {
		// Rows use keys title and content; here title is the record name and content its time.
		hashMap = new HashMap<String, String>();
		hashMap.put("title", key);
		hashMap.put("content", value);
		arrayList.add(hashMap);
	}

	@Override
	public void callback(String jsondata) {
		try {
			arrayList.clear();
			JSONArray jsonObjs = new JSONArray(jsondata);
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject jsonObj = jsonObjs.getJSONObject(i);
				String id = jsonObj.getString("MaintainID");
				// Stored under index i, matching the row appended in the same pass, so click
				// position i maps to this record.
				IDMap.put(i, id);
				String name = jsonObj.getString("Maintainname");
				String time = jsonObj.getString("Maintaintime");
				addvalue2arrayList(name, time);
			}
		} catch (JSONException e) {
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Runs after the try/catch, so a parse failure still shows the rows added so far.
		initview();
	}

}
