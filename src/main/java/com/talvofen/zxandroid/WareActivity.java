/*
 * Loads the wares of one product category and lists them by name and price. The category comes
 * from the "type" extra. The answer arrives in callback, which parses a JSON array and only then
 * gives the list its adapter.
 */
package com.talvofen.zxandroid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;
import com.talvofen.tool.Pub;
import com.talvofen.zxandroid.adapter.Adapter_Simple;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某类别的商品
 */
public class WareActivity extends Activity implements AsynHttpPost.HttpCallBack {
	private ListView listView_ware;
	private Adapter_Simple adapter_ListView;
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ware_a);
		String type = getIntent().getStringExtra("type");
		// A missing type extra joins the URL as the text "null".
		String url = Pub.url + "index.php?c=phone&a=product&type=" + type;
		AsynHttpPost.httpPost(url, this);
	}

	private void initview() {
		listView_ware = (ListView) findViewById(R.id.listView_ware);
		adapter_ListView = new Adapter_Simple(this, arrayList);
		listView_ware.setAdapter(adapter_ListView);
	}

	@Override
	public void callback(String jsondata) {
		try {
			// Cleared so that a repeated answer replaces the rows; on a parse error, the rows read
			// before the bad element stay.
			arrayList.clear();
			JSONArray jsonObjs = new JSONArray(jsondata);
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject jsonObj = jsonObjs.getJSONObject(i);
				hashMap = new HashMap<String, String>();
				hashMap.put("title", jsonObj.getString("Productname"));
				hashMap.put("content", "￥" + jsonObj.getString("Productprice"));
				arrayList.add(hashMap);
			}
		} catch (JSONException e) {
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Runs after success and failure alike, so once any answer arrives the list gets an
		// adapter, empty when nothing parsed.
		initview();
	}
}
