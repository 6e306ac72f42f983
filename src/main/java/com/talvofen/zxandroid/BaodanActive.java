/*
 * Lists the current car's policies. onCreate requests them for the car ID held in Pub. callback
 * turns the returned JSON array into rows and records each row's SafeID by position, and only then
 * does initview bind the list, so tapping row n opens BaodanDetailActive with row n's ID.
 */
package com.talvofen.zxandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;
import com.talvofen.tool.Pub;
import com.talvofen.zxandroid.adapter.Adapter_ListView_Baodan;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaodanActive extends Activity implements AsynHttpPost.HttpCallBack {
	private ListView listView_bd;
	private Adapter_ListView_Baodan adapter_ListView_bd;
	/**
	 * Row position to SafeID, keyed with the same index i as the row appended to arrayList in that
	 * loop pass, so click positions line up with IDs.
	 */
	private HashMap<Integer, String> IDMap = new HashMap<Integer, String>();
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baodan);
		String CarID = Pub.getCarID();
		String url = Pub.url + "index.php?c=phone&a=baodan&id=" + CarID;
		AsynHttpPost.httpPost(url, this);
	}

	private void initview() {
		listView_bd = (ListView) findViewById(R.id.listView_bd);
		adapter_ListView_bd = new Adapter_ListView_Baodan(this, arrayList);
		listView_bd.setAdapter(adapter_ListView_bd);
		listView_bd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(BaodanActive.this,
						BaodanDetailActive.class);
				String ID = IDMap.get(position);
				intent.putExtra("id", ID);
				startActivity(intent);
			}

		});

	}

	@Override
	public void callback(String jsondata) {
		try {
			// Cleared before parsing so a repeated callback does not append the same rows twice.
			arrayList.clear();
			JSONArray jsonObjs = new JSONArray(jsondata);
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject jsonObj = jsonObjs.getJSONObject(i);
				String SafeID = jsonObj.getString("SafeID");
				String Safebuydate = jsonObj.getString("Safebuydate");
				String totalprice = jsonObj.getString("Safetotalprice");
				hashMap = new HashMap<String, String>();
				hashMap.put("SafeID", SafeID);
				// Rows use keys SafeID, time and price; time is the purchase date passed through
				// Pub.getdate, e.g. 2015-03-08 shown as 2015年03月08日.
				hashMap.put("time", Pub.getdate(Safebuydate));
				hashMap.put("price", totalprice);
				arrayList.add(hashMap);
				IDMap.put(i, SafeID);
			}
		} catch (JSONException e) {
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Called after the try/catch, so the list is still bound when parsing fails, showing any
		// rows added before the exception.
		initview();
	}

}
