/*
 * Loads and lists the reminder records of one category for the current car. onCreate reads the
 * category code from the "id" extra, sets the matching title and starts an asynchronous request
 * carrying the car ID and the type. The network layer later calls callback with the reply.
 * callback rebuilds arrayList from that category's JSON array, with a header row first, and only
 * then calls initview to bind the list, so the list stays empty until a reply arrives.
 */
package com.talvofen.zxandroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;
import com.talvofen.tool.Pub;
import com.talvofen.zxandroid.adapter.Adapter_Simple_detail;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TixingListActive  extends Activity implements AsynHttpPost.HttpCallBack{
	private HashMap<Integer, String> IDMap = new HashMap<Integer, String>();
	private ListView listView_tx;// 负责主题显示
	private Adapter_Simple_detail adapter_ListView;// 负责ListView的绑定
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap;
	/**
	 * Category code 0..7, in the order of the menu screen's rows.
	 */
	private int alarmtype = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixing);
		// A missing extra yields 0, which shows the upcoming-policy list.
		alarmtype = getIntent().getIntExtra("id", 0);
		 String CarID = Pub.getCarID();
		 TextView title = (TextView)findViewById(R.id.txtitle);

		// Codes outside 0..7 leave the layout's own title text unchanged.
		switch (alarmtype) {
		
		case 0:
			title.setText("将要到期的保单");
			break;

		case 1:
			title.setText("将要到期的年检");
			break;

		case 2:
			title.setText("将要到期的VIP");
			break;
		case 3:
			title.setText("将要到期的保养");
			break;
		case 4:
			title.setText("已过期的保单");
			break;
		case 5:
			title.setText("已过期的年检");
			break;
		case 6:
			title.setText("已过期的VIP");
			break;
		case 7:
			title.setText("已过期的保养");
			break;
		default:
			break;
		}
		// The type is sent as the same number, e.g. tapping the fifth menu row sends type=4 and
		// gets the expired-policy records.
		String url  = "http://www.server.example:8090/index.php?c=phone&a=tixing&id="+CarID+"&type="+alarmtype;
		AsynHttpPost.httpPost(url, this);
	}

	/**
	 * Called from callback; each call builds a new adapter over the current arrayList and replaces
	 * the old one.
	 */
	private void initview() {
		listView_tx = (ListView) findViewById(R.id.listView_tx);
		adapter_ListView = new Adapter_Simple_detail(this, arrayList);
		listView_tx.setAdapter(adapter_ListView);
		listView_tx.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}
	
	
	/**
	 * Each row is a map with "title" and "content" keys for the adapter; the shared field gets a
	 * fresh map on every call.
	 */
	private void addvalue(String title,String value) {
		hashMap = new HashMap<String, String>();
		hashMap.put("title", title);
		hashMap.put("content", value);
		arrayList.add(hashMap);
	}
	@Override
	public void callback(String jsondata) {
		try {
			// Clearing first keeps a repeated callback from appending a second set of rows.
			arrayList.clear();
			JSONObject jsons = new JSONObject (jsondata);
			// Each branch adds a header row naming the two columns, then reads one array key; if
			// that key is null or absent, only the header is shown.
			if (alarmtype == 0) {	
				addvalue("到期时间", "购买价格");
				if (jsons.isNull("safe") == false)
				{
					JSONArray item  = jsons.getJSONArray("safe");
					for(int i =0;i<item.length();i++)
	 				{
	 					JSONObject jsonObj = item.getJSONObject(i);
	 					String Safeenddate = jsonObj.getString("Safeenddate");
	 					String Safetotalprice = jsonObj.getString("Safetotalprice");
	 					// The price gets a yuan sign prefix, e.g. "1200" is shown as "￥1200".
	 					addvalue(Safeenddate, "￥"+Safetotalprice);
	 				}	
				}				
			} else if (alarmtype == 1) {	
				addvalue("上次年检日期", "下次年检日期");
				if (jsons.isNull("inspection") == false)
				{
					JSONArray item  = jsons.getJSONArray("inspection");
					for(int i =0;i<item.length();i++)
	 				{
	 					JSONObject jsonObj = item.getJSONObject(i);
	 					String Lastinspection = jsonObj.getString("Lastinspection");
	 					String Nextinspection = jsonObj.getString("Nextinspection");
	 					addvalue(Lastinspection, Nextinspection);
	 				}	
				}				
			} else if (alarmtype == 2) {	
				addvalue("VIP到期时间", "购买价格");
				if (jsons.isNull("vip") == false)
				{
					JSONArray item  = jsons.getJSONArray("vip");
					for(int i =0;i<item.length();i++)
	 				{
	 					JSONObject jsonObj = item.getJSONObject(i);
	 					String Endtime = jsonObj.getString("Endtime");
	 					String Vipprice = jsonObj.getString("Vipprice");
	 					addvalue(Endtime, "￥"+Vipprice);
	 				}	
				}				
			} else if (alarmtype == 3) {	
				addvalue("上次维修日期", "下次维修日期");
				if (jsons.isNull("maintain") == false)
				{
					JSONArray item  = jsons.getJSONArray("maintain");
					for(int i =0;i<item.length();i++)
	 				{
	 					JSONObject jsonObj = item.getJSONObject(i);
	 					String Lastmaintain = jsonObj.getString("Lastmaintain");
	 					String Nextmaintai = jsonObj.getString("Nextmaintai");
	 					addvalue(Lastmaintain, Nextmaintai);
	 				}	
				}				
			} else if (alarmtype == 4) {	
				addvalue("到期时间", "购买价格");
				// Codes 4 to 6 repeat the reads for codes 0 to 2, using the "out"-prefixed keys
				// for expired records.
				if (jsons.isNull("outsafe") == false)
				{
					JSONArray item  = jsons.getJSONArray("outsafe");
					for(int i =0;i<item.length();i++)
	 				{
	 					JSONObject jsonObj = item.getJSONObject(i);
	 					String Safeenddate = jsonObj.getString("Safeenddate");
	 					String Safetotalprice = jsonObj.getString("Safetotalprice");
	 					addvalue(Safeenddate, "￥"+Safetotalprice);
	 				}	
				}				
			} else if (alarmtype == 5) {	
				addvalue("上次年检日期", "下次年检日期");
				if (jsons.isNull("outinspection") == false)
				{
					JSONArray item  = jsons.getJSONArray("outinspection");
					for(int i =0;i<item.length();i++)
	 				{
	 					JSONObject jsonObj = item.getJSONObject(i);
	 					String Lastinspection = jsonObj.getString("Lastinspection");
	 					String Nextinspection = jsonObj.getString("Nextinspection");
	 					addvalue(Lastinspection, Nextinspection);
	 				}	
				}				
			} else if (alarmtype == 6) {	
				addvalue("VIP到期时间", "购买价格");
				if (jsons.isNull("outvip") == false)
				{
					JSONArray item  = jsons.getJSONArray("outvip");
					for(int i =0;i<item.length();i++)
	 				{
	 					JSONObject jsonObj = item.getJSONObject(i);
	 					String Endtime = jsonObj.getString("Endtime");
	 					String Vipprice = jsonObj.getString("Vipprice");
	 					addvalue(Endtime, "￥"+Vipprice);
	 				}	
				}				
			} else {	
				// Any code other than 0 to 6 lands here, including 7 and out-of-range values, and
				// reads the expired-maintenance array.
				addvalue("上次维修日期", "下次维修日期");
				if (jsons.isNull("outmaintain") == false)
				{
					JSONArray item  = jsons.getJSONArray("outmaintain");
					for(int i =0;i<item.length();i++)
	 				{
	 					JSONObject jsonObj = item.getJSONObject(i);
	 					String Lastmaintain = jsonObj.getString("Lastmaintain");
	 					String Nextmaintai = jsonObj.getString("Nextmaintai");
	 					addvalue(Lastmaintain, Nextmaintai);
	 				}	
				}				
			}
		} catch (JSONException e) {
			// If parsing fails partway, the rows added before the failure remain and are still
			// bound below.
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
		// Runs after both success and a JSON error, so the list view is set up once any reply
		// arrives.
		initview();
	}
}
