/*
 * Shows a list of titles for the content type given in the launching intent's "type" extra, and
 * opens the detail screen for a tapped item. onCreate sets the heading from the type ("1", "2" or
 * anything else) and requests the list. callback parses the reply into arrayList and IDMap and
 * then calls initview to attach the adapter. Tapping position n sends IDMap's ContentID for n as
 * the "id" extra to ZhishiDetailActive.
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

public class ZhishiActive extends Activity implements AsynHttpPost.HttpCallBack {
	/**
	 * Maps a list position to its ContentID; it is filled in the same order as arrayList, so
	 * positions line up.
	 */
	private HashMap<Integer, String> IDMap = new HashMap<Integer, String>();
	//listview数据
	private ListView listView_tx;
	private Adapter_LB adapter_ListView;
	private HashMap<String, String> hashMap;
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixing);
		
		Intent intent=getIntent();
		String type = intent.getStringExtra("type");
		String url = "http://www.carcare.example:8090/index.php?c=phone&a=zhishi&type="+type;
		TextView tv = (TextView)this.findViewById(R.id.txtitle);
		if(type.equals("1"))
		{
			tv.setText("行业动态");
		}
		else if(type.equals("2"))
		{
			tv.setText("维修知识");
		}
		else
		{
			tv.setText("最新活动");
		}
		AsynHttpPost.httpPost(url, this);
	}
	private void initview()
	{
		// 初始化列表控件
		listView_tx = (ListView) findViewById(R.id.listView_tx);
		adapter_ListView = new Adapter_LB(this, arrayList);
		listView_tx.setAdapter(adapter_ListView);
		listView_tx.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(ZhishiActive.this, ZhishiDetailActive.class);
				String ID = IDMap.get(position);
				intent.putExtra("id", ID);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Each row is a map with the single key "content".
	 */
	private void addvalue(String value) {
		// 1.为Map填充数据
		hashMap = new HashMap<String, String>();
		hashMap.put("content", value);
		// 2.向ListView中添加一条数据
		arrayList.add(hashMap);
		
	}
	@Override
	public void callback(String jsondata) {
		try {
			//解析Json数组, 注意使用JSONArray
			JSONArray jsonObjs= new JSONArray(jsondata);
			for(int i =0;i<jsonObjs.length();i++){ 
				JSONObject jsonObj = jsonObjs.getJSONObject(i); 
				String id  = jsonObj.getString("ContentID");
				IDMap.put(i, id);
				String title = jsonObj.getString("title"); 
				addvalue(title);
			} 
		   } catch (JSONException e) {
		    // JSON 解析错误
		    Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
		    e.printStackTrace();
		}
		// Runs even after a parse error, so the list shows whatever rows were added before the
		// failure.
		initview();
	}

}
