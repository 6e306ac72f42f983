/*
 * Lists the car's bookings, reusing the reminder layout with its title set in code. onCreate
 * requests the booking list for the car ID in Pub. callback reads the optional book array into one
 * text row per booking and records each BookingID by position. initview then binds the list, so a
 * tap opens BookDetailActive with that ID.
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
import com.talvofen.zxandroid.adapter.Adapter_LB;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookActive extends Activity implements AsynHttpPost.HttpCallBack {
	private ListView listView_tx;
	private Adapter_LB adapter_ListView;
	private HashMap<Integer, String> IDMap = new HashMap<Integer, String>();
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap;
	private int alarmtype=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixing);

		String CarID = Pub.getCarID();
		TextView title = (TextView) findViewById(R.id.txtitle);
		title.setText("我的预约");

		String url = Pub.url + "index.php?c=phone&a=booklist&id=" + CarID;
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
				Intent intent = new Intent(BookActive.this,
						BookDetailActive.class);
				String ID = IDMap.get(position);
				intent.putExtra("id", ID);
				startActivity(intent);
			}

		});
	}

	/**
	 * Rows carry only a content key, unlike the title/content rows used by the other lists.
	 */
	private void addvalue(String value) {
		hashMap = new HashMap<String, String>();
		hashMap.put("content", value);
		arrayList.add(hashMap);
	}

	@Override
	public void callback(String jsondata) {
		try {
			arrayList.clear();
			JSONObject jsons = new JSONObject(jsondata);
			// isNull is true when book is absent or JSON null, so the list is shown empty instead
			// of throwing.
			if (!jsons.isNull("book")) {
				JSONArray items = jsons.getJSONArray("book");
				for (int i = 0; i < items.length(); i++) {
					JSONObject jsonObj = items.getJSONObject(i);
					String BookID = jsonObj.getString("BookingID");
					// Keyed by loop index so it matches the row position added below in the same
					// pass.
					IDMap.put(i, BookID);
					String Bookingopertime = jsonObj
							.getString("Bookingopertime");
					String Bookingtype = jsonObj.getString("Bookingtype");
					// Row text is the reformatted date plus a type word and a suffix, e.g.
					// "2015-03-08" with type "0" gives 2015年03月08日保养预约; any type other than "0"
					// takes the other word.
					String name = Pub.getdate(Bookingopertime);
					if (Bookingtype.equals("0")) {
						name += "保养";
					} else {
						name += "维修";
					}
					name += "预约";
					addvalue(name);
				}
			}
		} catch (JSONException e) {
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Runs after the try/catch, so the list is bound even when parsing stops early.
		initview();
	}

}
