/*
 * Lists article titles from the huodong endpoint and opens ZhishiDetailActive for the one that is
 * tapped. onCreate sets the title and posts the request. callback parses a top-level JSON array,
 * storing each ContentID in IDMap under its array index and each title as a "content" row, then
 * initview binds the rows and installs the click handler. IDMap and arrayList are filled with the
 * same index, which is what lets a list position be turned back into an id.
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
import com.talvofen.zxandroid.adapter.Adapter_LB;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuodongActive extends Activity implements AsynHttpPost.HttpCallBack {
	private Adapter_LB adapter_ListView;
	private HashMap<String, String> hashMap;
	private HashMap<Integer, String> IDMap = new HashMap<Integer, String>();
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private ListView listView_tx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixing);

		String url = "http://www.carservice.example:8090/index.php?c=phone&a=huodong";
		TextView title = (TextView) findViewById(R.id.txtitle);
		title.setText("汽车知识");
		AsynHttpPost.httpPost(url, this);
	}

	private void initview() {
		listView_tx = (ListView) findViewById(R.id.listView_tx);
		adapter_ListView = new Adapter_LB(this, arrayList);
		listView_tx.setAdapter(adapter_ListView);

		listView_tx.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(HuodongActive.this,
						ZhishiDetailActive.class);
				// position matches the index i used in callback because rows are added in array
				// order. A position with no entry yields a null "id" extra.
				String ID = IDMap.get(position);
				intent.putExtra("id", ID);
				startActivity(intent);
			}

		});
	}

	private void addvalue(String value) {
		hashMap = new HashMap<String, String>();
		hashMap.put("content", value);
		arrayList.add(hashMap);
	}

	@Override
	public void callback(String jsondata) {
		try {
			// Only arrayList is cleared here. IDMap entries are overwritten index by index.
			arrayList.clear();
			// The response must be a JSON array at its top level; anything else throws, and the
			// list is then bound empty.
			JSONArray jsonObjs = new JSONArray(jsondata);
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject jsonObj = jsonObjs.getJSONObject(i);
				String id = jsonObj.getString("ContentID");
				IDMap.put(i, id);

				String title = jsonObj.getString("title");
				addvalue(title);
			}
		} catch (JSONException e) {
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		initview();
	}
}
