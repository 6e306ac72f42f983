/*
 * Lists product categories and opens WareActivity for the one that is tapped. onCreate posts to
 * the producttype endpoint. callback turns the JSON array into rows with "typename" and
 * "Productlbphoto" keys and stores each BTypeID in IDMap by its index. initview then binds the
 * adapter and the click listener. Looking up a tapped position in IDMap works because rows and ids
 * are added in the same order.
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
import com.talvofen.zxandroid.adapter.Adapter_producttype;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductLBActive extends Activity implements AsynHttpPost.HttpCallBack {
	private Adapter_producttype adapter_ListView_lb;
	private HashMap<String, String> hashMap;
	private HashMap<Integer, String> IDMap = new HashMap<Integer, String>();
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private ListView listView_lb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productlb);
		String url = "http://www.carservice.example:8090/index.php?c=phone&a=producttype";
		AsynHttpPost.httpPost(url, this);
	}

	private void initview() {
		listView_lb = (ListView) findViewById(R.id.listView_lb);
		adapter_ListView_lb = new Adapter_producttype(this, arrayList);
		listView_lb.setAdapter(adapter_ListView_lb);
		listView_lb.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(ProductLBActive.this,
						WareActivity.class);
				// The category id is passed as a String extra named "type"; tapping the third row
				// sends IDMap.get(2).
				intent.putExtra("type", IDMap.get(position));
				startActivity(intent);
			}

		});
	}

	private void addvalue(String key, String value) {
		hashMap = new HashMap<String, String>();
		hashMap.put(key, value);
		arrayList.add(hashMap);
	}

	@Override
	public void callback(String jsondata) {
		try {
			// Only arrayList is cleared. IDMap keys are overwritten by index on each parse.
			arrayList.clear();
			JSONArray jsonObjs = new JSONArray(jsondata);
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject jsonObj = jsonObjs.getJSONObject(i);
				String id = jsonObj.getString("BTypeID");
				IDMap.put(i, id);

				// Each item gets a fresh map, so rows share no state. hashMap is left pointing at
				// the last row.
				hashMap = new HashMap<String, String>();
				String typeName = jsonObj.getString("BTypeName");
				hashMap.put("typename", typeName);
				String Productlbphoto = jsonObj.getString("Productlbphoto");
				hashMap.put("Productlbphoto", Productlbphoto);
				arrayList.add(hashMap);
			}
		} catch (JSONException e) {
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		initview();
	}
}
