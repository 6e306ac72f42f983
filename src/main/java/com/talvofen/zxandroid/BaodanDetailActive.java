/*
 * Shows one policy as two lists: a header of date rows, and the insured items with prices followed
 * by a total. The policy ID comes from the "id" extra that BaodanActive sets. callback reads the
 * response object's safeData and safeitem arrays into title/content rows via addvalue2arrayList,
 * then initview binds both lists to the same adapter class.
 */
package com.talvofen.zxandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;
import com.talvofen.tool.Pub;
import com.talvofen.zxandroid.adapter.Adapter_Baodan_detail_head;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaodanDetailActive extends Activity implements AsynHttpPost.HttpCallBack {

	private ListView listView_head;// 保单
	private Adapter_Baodan_detail_head adapter_ListView_head;
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private ListView listView_item;// 保险项
	private Adapter_Baodan_detail_head adapter_ListView_item;
	private ArrayList<HashMap<String, String>> arrayList1 = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_baodandetail);
		Intent intent=getIntent();
		String ID=intent.getStringExtra("id");
		String url=Pub.url + "index.php?c=phone&a=baodandetail&id="+ID;
		AsynHttpPost.httpPost(url,this);
	}

	private void initview() {
		listView_head = (ListView) findViewById(R.id.listView_detail_head);
		adapter_ListView_head = new Adapter_Baodan_detail_head(this, arrayList);
		listView_head.setAdapter(adapter_ListView_head);

		listView_item = (ListView) findViewById(R.id.listView_bddeail_item);
		adapter_ListView_item = new Adapter_Baodan_detail_head(this, arrayList1);
		listView_item.setAdapter(adapter_ListView_item);
	}

	// 增加项值
	private void addvalue2arrayList(String key, String value,
			ArrayList<HashMap<String, String>> arrayList) {
		// A new map per call, so rows never share an instance; the hashMap field only ends up
		// holding the latest row.
		hashMap = new HashMap<String, String>();
		hashMap.put("title", key);
		hashMap.put("content", value);
		arrayList.add(hashMap);
	}

	@Override
	public void callback(String jsondata) {
		try {
			arrayList.clear();
			JSONObject jsons = new JSONObject(jsondata);
			JSONArray baodanhead = jsons.getJSONArray("safeData");
			// Stays empty if safeData has no entries; with several entries each adds its own three
			// date rows and the last entry's price is the one kept.
			String totalprice = "";
			for (int i = 0; i < baodanhead.length(); i++) {
				JSONObject jsonObj = baodanhead.getJSONObject(i);
				String Safebuydate = jsonObj.getString("Safebuydate");
				addvalue2arrayList("购买时间", Safebuydate, arrayList);
				String Safestartdate = jsonObj.getString("Safestartdate");
				addvalue2arrayList("开始时间", Safestartdate, arrayList);
				String Safeenddate = jsonObj.getString("Safeenddate");
				addvalue2arrayList("结束时间", Safeenddate, arrayList);
				totalprice = jsonObj.getString("Safetotalprice");
			}
			// 保险项
			JSONArray baodanitem = jsons.getJSONArray("safeitem");
			// Column header row goes first, so the item list reads: header, one row per insured
			// item, then the total row.
			addvalue2arrayList("保险项", "价格", arrayList1);
			for (int j = 0; j < baodanitem.length(); j++) {
				JSONObject jsonObj = baodanitem.getJSONObject(j);
				String Safename = jsonObj.getString("Safename");
				String Slistprice = jsonObj.getString("Slistprice");
				addvalue2arrayList(Safename, Slistprice, arrayList1);
			}
			// The total comes from safeData, not from adding up the item prices above.
			addvalue2arrayList("总计", totalprice, arrayList1);
		} catch (JSONException e) {
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Runs even after a parse failure, binding whatever rows were built.
		initview();
	}

}
