/*
 * Shows one maintenance or repair record as two lists: record details and a fee breakdown.
 * onCreate reads the record ID and type from the intent, retitles both headings when type is "1",
 * and requests the record. callback parses the maitain array into detail rows and the PerPrice
 * object into fee rows, then initview binds both lists. Tapping fee row 1 to 6 opens
 * MaintainPriceActive with the record ID and that position as the fee type.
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
import com.talvofen.zxandroid.adapter.Adapter_Simple_detail;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoyangDetailActive extends Activity implements AsynHttpPost.HttpCallBack {

	private ListView listView_simple;
	private Adapter_Simple_detail adapter_simple_ListView;
	private ListView listView_price;

	private Adapter_Simple adapter_price;

	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> arrayList1 = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> arrayList2 = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap;
	/**
	 * Kept so the fee-row click handler can pass the record ID on.
	 */
	private String maintainID = "0";
	private String maintainType = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_baoyangdetail);
		Intent intent = getIntent();
		String ID = intent.getStringExtra("id");
		maintainType = intent.getStringExtra("type");
		if (maintainType.equals("1")) {
			TextView byTitle = (TextView) findViewById(R.id.tv_by_detail_title);
			byTitle.setText("维修详情");
			TextView clTitle = (TextView) findViewById(R.id.bycl_detail_title);
			clTitle.setText("维修费用");
		}
		maintainID = ID;
		String url = Pub.url + "index.php?c=phone&a=baoyangdetail&id=" + ID;
		AsynHttpPost.httpPost(url, this);
	}

	private void initview() {
		listView_simple = (ListView) findViewById(R.id.listView_baoyang_detail);
		adapter_simple_ListView = new Adapter_Simple_detail(this, arrayList);
		listView_simple.setAdapter(adapter_simple_ListView);

		listView_price = (ListView) findViewById(R.id.listView_bycl_detail_item);
		adapter_price = new Adapter_Simple(this, arrayList1);
		listView_price.setAdapter(adapter_price);
		listView_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 0 is the column header row and 7 is the total, so only the six fee rows
				// open a breakdown, from diagnose at 1 to other at 6; e.g. tapping the material
				// fee row at position 3 sends type 3.
				if (position > 0 && position < 7) {
					Intent intent = new Intent(BaoyangDetailActive.this,
							MaintainPriceActive.class);
					intent.putExtra("id", maintainID);
					intent.putExtra("type", position);
					startActivity(intent);
				}
			}

		});
	}

	// 增加项值
	private void addvalue2arrayList(String key, String value,
			ArrayList<HashMap<String, String>> arrayList) {
		// A new map per row; rows are title/content pairs appended to whichever list is passed.
		hashMap = new HashMap<String, String>();
		hashMap.put("title", key);
		hashMap.put("content", value);
		arrayList.add(hashMap);
	}

	/**
	 * addvalue, addvalue1 and addvalue2 bind the helper to arrayList, arrayList1 and arrayList2
	 * respectively.
	 */
	private void addvalue(String key, String value) {
		addvalue2arrayList(key, value, arrayList);
	}

	private void addvalue1(String key, String value) {
		addvalue2arrayList(key, value, arrayList1);
	}

	private void addvalue2(String key, String value) {
		addvalue2arrayList(key, value, arrayList2);
	}

	@Override
	public void callback(String jsondata) {
		try {
			arrayList.clear();
			JSONObject jsons = new JSONObject(jsondata);
			// 保养信息
			JSONArray baoyangs = jsons.getJSONArray("maitain");

			// Stays "0" when maitain is empty; otherwise the last entry's Maintainprice becomes
			// the total row.
			String totalprice = "0";
			for (int i = 0; i < baoyangs.length(); i++) {
				JSONObject jsonObj = baoyangs.getJSONObject(i);
				String Maintainname = jsonObj.getString("Maintainname");
				addvalue("维修名称", Maintainname);
				String Maintaintime = jsonObj.getString("Maintaintime");
				addvalue("进厂日期", Maintaintime);
				String Maintainprice = jsonObj.getString("Maintainprice");
				totalprice = Maintainprice;

				// If this value cannot be read as an int, the JSONException ends parsing, so the
				// remaining detail and fee rows are not added.
				int status = jsonObj.getInt("Maintainstatus");
				String state = "";
				// Codes 0, 1 and 2 each get their own label; any other value, e.g. 3 or -1, gets
				// the final label.
				if (status == 0) {
					state = "缺料待修";
				} else if (status == 1) {
					state = "修理中";
				} else if (status == 2) {
					state = "待交付";
				} else {
					state = "已完工";
				}
				addvalue("保养状态", state);
				String Lastmaintain = jsonObj.getString("Lastmaintain");
				addvalue("上次维修时间", Lastmaintain);
				String Maintainmile = jsonObj.getString("Maintainmile");
				addvalue("历程数", Maintainmile);
			}

			// 维修费用
			JSONObject jsonObj = jsons.getJSONObject("PerPrice");

			// The header row occupies position 0, which puts the fee rows at positions 1 to 6 as
			// the click handler expects.
			addvalue1("维修费用", "金 额（元）");
			String totaldiagnose = jsonObj.getString("totaldiagnose");
			// Each amount is the server's string with a yuan sign prefixed; no arithmetic is done
			// on it.
			addvalue1("诊断费", "￥" + totaldiagnose);
			String totalcheck = jsonObj.getString("totalcheck");
			addvalue1("检测费", "￥" + totalcheck);
			String totaloutsock = jsonObj.getString("totaloutsock");
			addvalue1("材料费", "￥" + totaloutsock);
			String totalmworking = jsonObj.getString("totalmworking");
			addvalue1("工时费", "￥" + totalmworking);
			String totalprocess = jsonObj.getString("totalprocess");
			addvalue1("加工费", "￥" + totalprocess);
			String totalotherpay = jsonObj.getString("totalotherpay");
			addvalue1("其他费用", "￥" + totalotherpay);
			// The total is the record's Maintainprice, not a sum of the fees above.
			addvalue1("合计金额", "￥" + totalprice);

		} catch (JSONException e) {
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Lists are bound even after a parse failure, with whatever rows were built.
		initview();
	}
}
