/*
 * Fetches the current user's profile and car details and shows them as label and value rows.
 * onCreate reuses the reminder layout, sets the title and starts an asynchronous request with the
 * car ID. callback parses the reply as a JSON array and turns each object into a fixed sequence of
 * labelled rows. It then binds arrayList to the list through initview.
 */
package com.talvofen.zxandroid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;
import com.talvofen.tool.Pub;
import com.talvofen.zxandroid.adapter.Adapter_Simple_User;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailActive  extends Activity implements AsynHttpPost.HttpCallBack{

	private ListView listView_user;// 负责主题显示
	private Adapter_Simple_User adapter_ListView_user;// 负责ListView的绑定
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixing);
		
		TextView title = (TextView)findViewById(R.id.txtitle);
		title.setText("我的信息");
		String CarID = Pub.getCarID();
		String url  = "http://www.server.example:8090/index.php?c=phone&a=user&id="+CarID;
		// The list is bound only when callback runs, so the screen shows no rows until the reply
		// arrives.
		AsynHttpPost.httpPost(url, this);
	}

	private void initview() {
		listView_user = (ListView) findViewById(R.id.listView_tx);
		adapter_ListView_user = new Adapter_Simple_User(this, arrayList);
		listView_user.setAdapter(adapter_ListView_user);
	}
	
	
	private void addvalue(String title,String value) {
		hashMap = new HashMap<String, String>();
		hashMap.put("title", title);
		hashMap.put("content", value);
		arrayList.add(hashMap);
	}
	@Override
	public void callback(String jsondata) {

		try {
			// Cleared so a repeated callback does not duplicate rows.
			arrayList.clear();
			JSONArray jsonObjs = new JSONArray(jsondata);
 			// Every object in the array adds its own block of 17 rows, and an empty array leaves
 			// the list empty.
 			for(int i =0;i<jsonObjs.length();i++)
 			{
 				JSONObject jsonObj = jsonObjs.getJSONObject(i);
 				// getString throws when a key is missing, so one absent field stops the parse
 				// there; rows added before it stay.
 				String Name = jsonObj.getString("Name");
 				addvalue("用户名：", Name);
 				String Tel = jsonObj.getString("Tel");
 				addvalue("电话：", Tel);
 				String Address = jsonObj.getString("Address");
 				addvalue("地址：", Address);
 				String Sex = jsonObj.getString("Sex");
 				addvalue("性别：", Sex);
 				String Regtime = jsonObj.getString("Regtime");
 				addvalue("注册时间：", Regtime);
 				String hobby = jsonObj.getString("hobby");
 				addvalue("爱好：", hobby);
 				String Carnumber = jsonObj.getString("Carnumber");
 				addvalue("车牌号：", Carnumber);
 				String Carlevel = jsonObj.getString("Carlevel");
 				
	 				
 				// Level codes map to display names: "10" is administrator, "1" to "3" are gold,
 				// platinum and diamond, and any other value, e.g. "5", shows as an ordinary
 				// member.
 				if(Carlevel.equals("10"))
	 			{
 					Carlevel = "管理员";
	 			}
	 			else if(Carlevel.equals("1"))
	 			{
	 				Carlevel = "黄金会员";
	 			}else if(Carlevel.equals("2"))
	 			{
	 				Carlevel = "白金会员";
	 			}else if(Carlevel.equals("3"))
	 			{
	 				Carlevel = "钻石会员";
	 			}else
	 			{
	 				Carlevel = "普通会员";
	 			}
 				
 				
 				addvalue("会员等级：", Carlevel);
 				String Carbrand = jsonObj.getString("Carbrand");
 				addvalue("品牌：", Carbrand);
 				String Carcolor = jsonObj.getString("Carcolor");
 				addvalue("颜色：", Carcolor);
 				String Cartype = jsonObj.getString("Cartype");
 				addvalue("车型号：", Cartype);
 				String Maintainperiod = jsonObj.getString("Maintainperiod");
 				// The period gets a week suffix, e.g. "12" is shown as "12周".
 				addvalue("维修周期：", Maintainperiod+"周");	
 				String Starttime = jsonObj.getString("Starttime");
 				addvalue("上次维修时间：", Starttime);
 				String Endtime = jsonObj.getString("Endtime");	
 				addvalue("下次维修时间：", Endtime);
 				String Lastinspection = jsonObj.getString("Lastinspection");
 				addvalue("上次年检时间：", Lastinspection);
				String Nextinspection = jsonObj.getString("Nextinspection");	
				addvalue("下次年检时间：", Nextinspection);
				String Carmile = jsonObj.getString("Carmile");	
				addvalue("当前历程数：", Carmile);
									
 			}
		} catch (JSONException e) {
			// Rows added before the failing field remain and are still shown by the initview call
			// below.
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
		// Called after both success and a JSON error, creating a new adapter each time.
		initview();
	}
}
