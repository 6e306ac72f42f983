/*
 * Fetches one content item using the "id" extra and shows its HTML in a WebView. callback parses
 * the reply as an array and loads each item's "content" into the same view, so when there are
 * several items the last one loaded stays on screen.
 */
package com.talvofen.zxandroid;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhishiDetailActive extends Activity implements AsynHttpPost.HttpCallBack {
	private HashMap<Integer, String> IDMap = new HashMap<Integer, String>();
	private WebView webView_zhishi;
	private HashMap<String, String> hashMap;
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhishi);
		String ID = getIntent().getStringExtra("id");
		String url = "http://www.carcare.example:8090/index.php?c=phone&a=zhishidetail&id="+ID;
		AsynHttpPost.httpPost(url, this);
	}
	private void initview()
	{
		// 初始化网页控件
		webView_zhishi  =(WebView) findViewById(R.id.webView_zs);
	}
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
				// The ID is read but not used; a missing "ContentID" key still throws
				// JSONException, which ends the loop.
				jsonObj.getString("ContentID");
				String content = jsonObj.getString("content");
				
				webView_zhishi  =(WebView) findViewById(R.id.webView_zs);
				// The about:blank base URL gives relative links and images in the HTML no server
				// base to resolve against.
				webView_zhishi.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
			} 
		   } catch (JSONException e) {
		    // JSON 解析错误
		    Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
		    e.printStackTrace();
		}
		initview();
	}

}
