/*
 * Shows one category of fees for a record. The int "type" extra selects which of six fee kinds is
 * requested, which title is shown and which JSON array is read. onCreate posts the request and
 * sets the title. callback adds a header row and then one name/price row per item, and initview
 * binds the rows to the list. pricetype is shared by onCreate and callback, so the same value
 * picks both the URL and the parse branch.
 */
package com.talvofen.zxandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class MaintainPriceActive extends Activity implements AsynHttpPost.HttpCallBack {
	private HashMap<String, String> hashMap;
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private Adapter_Simple_detail adapter_simple_ListView;
	private ListView listView_simple;
	/**
	 * Values 1 to 6 select the six fee kinds. onCreate always replaces this initial value from the
	 * intent.
	 */
	private int pricetype = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintainpricedetail);

		Intent intent = getIntent();
		String ID = intent.getStringExtra("id");
		// Falls back to 1 when the extra is absent, which selects the first fee kind.
		pricetype = intent.getIntExtra("type", 1);

		String url = "http://www.carservice.example:8090/index.php?c=phone&a=maintainPrice&id="
				+ ID + "&type=" + pricetype;
		AsynHttpPost.httpPost(url, this);

		TextView title = (TextView) findViewById(R.id.tv_mt_price_title);
		// A type outside 1 to 6 leaves the title as the layout has it, and callback then adds no
		// rows at all, not even a header.
		switch (pricetype) {
		case 1:
			title.setText("诊断费详情");
			break;
		case 2:
			title.setText("检查费详情");
			break;
		case 3:
			title.setText("材料费详情");
			break;
		case 4:
			title.setText("工时费详情");
			break;
		case 5:
			title.setText("加工费详情");
			break;
		case 6:
			title.setText("其它费详情");
			break;
		}
	}

	/**
	 * Called once per callback, after the rows are built. It creates a new adapter over arrayList
	 * each time.
	 */
	private void initview() {
		listView_simple = (ListView) findViewById(R.id.listView_mtprice_detail);
		adapter_simple_ListView = new Adapter_Simple_detail(this, arrayList);
		listView_simple.setAdapter(adapter_simple_ListView);
	}

	private void addvalue(String key, String value) {
		hashMap = new HashMap<String, String>();
		hashMap.put("title", key);
		hashMap.put("content", value);
		arrayList.add(hashMap);
	}

	@Override
	public void callback(String jsondata) {
		// Rows are appended to whatever arrayList already holds.
		try {
			JSONObject jsons = new JSONObject(jsondata);

			if (pricetype == 1) {
				// The header row is added before the array is checked, so a missing or null array
				// still shows the column headers with no items under them.
				addvalue("诊断项", "诊断价格");
				if (!jsons.isNull("diagnose")) {
					JSONArray items = jsons.getJSONArray("diagnose");

					for (int i = 0; i < items.length(); i++) {
						JSONObject jsonObj = items.getJSONObject(i);
						String Diagnosename = jsonObj.getString("Diagnosename");
						String Diagnoseprice = jsonObj
								.getString("Diagnoseprice");
						// The price is shown with a full-width yen sign in front, so Diagnoseprice
						// "80" is shown as "￥80".
						addvalue(Diagnosename, "￥" + Diagnoseprice);
					}
				}
			} else if (pricetype == 2) {
				addvalue("检查项", "检查价格");
				if (!jsons.isNull("check")) {
					JSONArray items = jsons.getJSONArray("check");

					for (int i = 0; i < items.length(); i++) {
						JSONObject jsonObj = items.getJSONObject(i);
						String Checkname = jsonObj.getString("Checkname");
						String Checkprice = jsonObj.getString("Checkprice");
						addvalue(Checkname, "￥" + Checkprice);
					}
				}
			} else if (pricetype == 3) {
				addvalue("材料名称", "材料价格");
				if (!jsons.isNull("outsock")) {
					JSONArray items = jsons.getJSONArray("outsock");

					for (int i = 0; i < items.length(); i++) {
						JSONObject jsonObj = items.getJSONObject(i);
						String Productname = jsonObj.getString("Productname");
						String Outstocktotalprice = jsonObj
								.getString("Outstocktotalprice");
						addvalue(Productname, "￥" + Outstocktotalprice);
					}
				}
			} else if (pricetype == 4) {
				addvalue("工时名称", "工时价格");
				if (!jsons.isNull("mworking")) {
					JSONArray items = jsons.getJSONArray("mworking");

					for (int i = 0; i < items.length(); i++) {
						JSONObject jsonObj = items.getJSONObject(i);
						String Mworkingname = jsonObj.getString("Mworkingname");
						// The labour rows read the price from the Mworkingtotalprice key.
						String Mworkingprice = jsonObj
								.getString("Mworkingtotalprice");
						addvalue(Mworkingname, "￥" + Mworkingprice);
					}
				}
			} else if (pricetype == 5) {
				addvalue("加工项", "加工价格");
				if (!jsons.isNull("process")) {
					JSONArray items = jsons.getJSONArray("process");

					for (int i = 0; i < items.length(); i++) {
						JSONObject jsonObj = items.getJSONObject(i);
						String Processname = jsonObj.getString("Processname");
						String Processprice = jsonObj
								.getString("Processprice");
						addvalue(Processname, "￥" + Processprice);
					}
				}
			} else if (pricetype == 6) {
				addvalue("其它项", "其它价格");
				if (!jsons.isNull("otherpay")) {
					JSONArray items = jsons.getJSONArray("otherpay");

					for (int i = 0; i < items.length(); i++) {
						JSONObject jsonObj = items.getJSONObject(i);
						String Otherpayname = jsonObj.getString("Otherpayname");
						String Otherpayprice = jsonObj
								.getString("Otherpayprice");
						addvalue(Otherpayname, "￥" + Otherpayprice);
					}
				}
			}
		} catch (JSONException e) {
			// A missing field in any item stops that loop. Rows added before it, including the
			// header, are still shown because initview runs after the catch.
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		initview();
	}
}
