/*
 * Loads a user's personal and car details from the server for the car ID held by Pub, fills the
 * form with them, and lets the user edit and send them back. onCreate binds the views and sends
 * the detail request. The one callback serves both requests and tells them apart by the reply: a
 * reply with a "user" key fills the fields and builds the hobby, brand and color option lists, and
 * any other reply is read as the update result. The choice rows open dialogs only once those lists
 * exist. The date rows share year, month, day and m_currentTextview with one date listener, so
 * setTime must run before updateTime.
 */
package com.talvofen.zxandroid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;
import com.talvofen.tool.Pub;
import com.talvofen.zxandroid.adapter.Adapter_Simple_User;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailModifyActive extends Activity implements AsynHttpPost.HttpCallBack {
	/**
	 * Starts as "1" and is replaced by the UserID from the detail reply; sendModify sends it as
	 * the UserID parameter, so an update sent before that reply arrives carries "1".
	 */
	private String userID="1";
	//用户信息
	private EditText user_name,user_phone,user_addr;
	private RadioGroup radioGroup;
	private RadioButton radio_man,radio_woman;
	//车辆信息
	private TextView user_hobby,user_cartype,user_carbrand,user_carcolor,
	user_maintainperiod,user_lastmaintai,user_nextmaintai,
	user_lastinspection,user_nextinspection,user_carmile;
	
	
	private LinearLayout ll_user_hobby,ll_user_carbrand,ll_user_carcolor,
	ll_user_lastmaintai,ll_user_nextmainta,
	ll_user_lastinspection,ll_user_nextinspection;
	
	/**
	 * Index picked in the open single-choice dialog; changechoice sets it to the starting index
	 * when the dialog opens, each tap updates it, and the confirm button reads it.
	 */
	private int resultID=0;
	
	private ListView listView_user;
	private Adapter_Simple_User adapter_ListView_user;
	private HashMap<String, String> hashMap;
	
	/**
	 * Hobby names from the reply's "hobbys" array; they stay null until a detail reply is parsed,
	 * and changehobby does nothing while they are null.
	 */
	private String[] hobbys; // 最终要被填充的数据
	private String[] brands;
	private String[] colors;
	/**
	 * Holds one checked flag per entry of hobbys, at the same index, and the multi-choice dialog
	 * edits it in place.
	 */
	private boolean[] selected;
	/**
	 * Index of the displayed brand and color within brands and colors, found by matching text;
	 * each stays 0 when no entry matches.
	 */
	private int selectedbrand,selectedcolor;
	
	/**
	 * Maps a list position to the server's brand or color ID at the same index in brands or
	 * colors.
	 */
	private HashMap<Integer,String> brandIDMap = new HashMap<Integer,String>();
	private HashMap<Integer,String> colorIDMap = new HashMap<Integer,String>();
	//个人日历
		private DatePickerDialog.OnDateSetListener Datelistener=new DatePickerDialog.OnDateSetListener(){
		       @Override
			public void onDateSet(DatePicker view,int myyear,int monthOfYear, int dayOfMonth)
		       {    
		    	   // Store the picked date in the shared fields; monthOfYear is zero-based, and
		    	   // updateTime adds one when it writes the text.
		    	   year = myyear;
		    	   month = monthOfYear;
		    	   day = dayOfMonth;
		    	   updateTime();
		       }                      
		    };
		    
		//-----------------------------------个人日历
			    private int year;
			    /**
			     * Zero-based month, as DatePickerDialog uses it.
			     */
			    private int month;
			    private int day;
			    /**
			     * The date row the open picker edits; setTime sets it before showing the dialog,
			     * so the shared listener knows which view to update.
			     */
			    private TextView m_currentTextview;		
			    		    
			    @Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					setContentView(R.layout.usermodify);
					initview();
					// 网络读取最新数据填充到对应控件中
					
					String CarID = Pub.getCarID();
					String url = "http://www.carcare.example:8090/index.php?c=phone&a=userdetail&id="+CarID;
					// The reply arrives in callback and is written into the views that initview
					// has just bound, so initview must run before this request.
					AsynHttpPost.httpPost(url, this);
				}
			    private void initview()
			    {
			    	user_name = (EditText)findViewById(R.id.user_name);
					radioGroup = (RadioGroup)findViewById(R.id.user_sex);
					radio_man = (RadioButton)findViewById(R.id.radio0);
				    radio_woman = (RadioButton)findViewById(R.id.radio1);
				    user_phone = (EditText)findViewById(R.id.user_phone);
				    user_addr = (EditText)findViewById(R.id.user_addr);
				    user_hobby = (TextView)findViewById(R.id.user_hobby);
				    user_cartype = (TextView)findViewById(R.id.user_cartype);
				    user_carbrand = (TextView)findViewById(R.id.user_carbrand);
				    user_carcolor = (TextView)findViewById(R.id.user_carcolor);
				    user_maintainperiod = (TextView)findViewById(R.id.user_maintainperiod);
				    user_lastmaintai = (TextView)findViewById(R.id.user_lastmaintai);
				    user_nextmaintai = (TextView)findViewById(R.id.user_nextmaintai);
				    user_lastinspection = (TextView)findViewById(R.id.user_lastinspection);
				    user_nextinspection = (TextView)findViewById(R.id.user_nextinspection);
				    user_carmile = (TextView)findViewById(R.id.user_carmile);
				    
					//选择项点击事件
					ll_user_hobby = (LinearLayout)findViewById(R.id.ll_user_hobby);
					ll_user_hobby.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							changehobby();
						}
					});
					
					ll_user_carbrand = (LinearLayout)findViewById(R.id.ll_user_carbrand);
					ll_user_carbrand.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Passes selectedbrand by value; the confirm button writes the new
							// index back, using the str == brands check in changechoice.
							changechoice(brands,selectedbrand,user_carbrand);
						}
					});
					ll_user_carcolor = (LinearLayout)findViewById(R.id.ll_user_carcolor);
					ll_user_carcolor.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							changechoice(colors,selectedcolor,user_carcolor);
						}
					});
					ll_user_lastmaintai = (LinearLayout)findViewById(R.id.ll_user_lastmaintai);
					ll_user_lastmaintai.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Every date row opens the same picker and records which text view it
							// should fill.
							setTime(user_lastmaintai);
						}
					});
					ll_user_nextmainta = (LinearLayout)findViewById(R.id.ll_user_nextmainta);
					ll_user_nextmainta.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							setTime(user_nextmaintai);
						}
					});
					ll_user_lastinspection = (LinearLayout)findViewById(R.id.ll_user_lastinspection);
					ll_user_lastinspection.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							setTime(user_lastinspection);
						}
					});
					ll_user_nextinspection = (LinearLayout)findViewById(R.id.ll_user_nextinspection);
					ll_user_nextinspection.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							setTime(user_nextinspection);
						}
					});
					//提交按钮
					Button btsubmit = (Button)findViewById(R.id.btn_cfmmodify);
					btsubmit.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							sendModify();
						}
					});
			    }
			    @SuppressLint("NewApi")
				//发送修改
			    private void sendModify()
			    {
					String name = user_name.getText().toString();
					
					// Any checked id other than radio1 is sent as "男", including -1 when nothing
					// is checked.
					int id = radioGroup.getCheckedRadioButtonId();
					String sex = "男";
					if (id == R.id.radio1){ 
						sex = "女"; 
					} 					
					
					String phone = user_phone.getText().toString(); 
					String addr = user_addr.getText().toString();
					
					String hobby = user_hobby.getText().toString();
					String cartype = user_cartype.getText().toString();
					String carbrand = user_carbrand.getText().toString();
					String carcolor = user_carcolor.getText().toString();
					String maintainperiod = user_maintainperiod.getText().toString();
					String lastmaintai = user_lastmaintai.getText().toString();
					String nextmaintai = user_nextmaintai.getText().toString();
					String lastinspection = user_lastinspection.getText().toString();
					String nextinspection = user_nextinspection.getText().toString();
					String carmile = user_carmile.getText().toString();
					
					
					// The update goes only when the name is non-empty. Each field, including brand
					// and color as their displayed text, is encoded as a query parameter so spaces
					// and non-ASCII text survive in the URL.
					if(!name.isEmpty()){
						String CarID = Pub.getCarID();
						String url = "http://www.carcare.example:8090/index.php?c=phone&a=userupdate&id="+CarID
								+"&name="+Uri.encode(name)
								+"&sex="+Uri.encode(sex)
								+"&phone="+Uri.encode(phone)
								+"&addr="+Uri.encode(addr)
								+"&hobbys="+Uri.encode(hobby)
								+"&UserID="+Uri.encode(userID)
								+"&selectbrand="+Uri.encode(carbrand)
								+"&selectcolor="+Uri.encode(carcolor)
								+"&cartype="+Uri.encode(cartype)
								+"&Maintainperiod="+Uri.encode(maintainperiod)
								+"&Lastmaintain="+Uri.encode(lastmaintai)
								+"&Nextmaintai="+Uri.encode(nextmaintai)
								+"&Lastinspection="+Uri.encode(lastinspection)
								+"&Nextinspection="+Uri.encode(nextinspection)
								+"&Carmile="+Uri.encode(carmile);
						
						// The reply comes to callback, which treats any reply without a "user" key
						// as the update result.
						AsynHttpPost.httpPost(url, this);
					}
					else
					{
						Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_LONG).show();
					}
					
			    }
			    
			    
				//对话框
			
				private void changechoice(final String[] str,int select,final TextView tv)
				{
					// Option arrays are null until the detail reply is parsed, so a tap before
					// then does nothing.
					if(str == null)
						return;
					// Starting from the current index means that confirming without a tap keeps
					// the current choice.
					resultID = select;
					new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle("请选择")
					.setSingleChoiceItems(str, select,
					    new DialogInterface.OnClickListener() {                 
					     public void onClick(DialogInterface dialog, int whichButton) {
					      resultID = whichButton;
					     }
					    }
					).setPositiveButton("确定",
					    new DialogInterface.OnClickListener() {                    
					     public void onClick(DialogInterface dialog, int whichButton) {
					      tv.setText(str[resultID]); 
					      // Brands and colors are told apart by array identity, so any array other
					      // than brands updates selectedcolor. For example, with brands
					      // {"A","B","C"} and selectedbrand 1, the dialog opens on B; tapping C
					      // sets resultID to 2, and confirming shows "C" and stores 2.
					      if(str == brands) selectedbrand = resultID; else selectedcolor = resultID;
					     }
					    }
					).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int whichButton) {
					     
					 }
					}).create().show();
				}
				private void changehobby()
				{
					// Hobby names are null until the detail reply is parsed, so a tap before then
					// does nothing.
					if(hobbys == null)
						return;
					new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle("请选择")
					.setMultiChoiceItems(hobbys, selected, new DialogInterface.OnMultiChoiceClickListener(){  
					    @Override  
					    public void onClick(DialogInterface arg0, int whichButton,boolean isChecked){  
					      // Each toggle writes straight into selected, so the flags keep their new
					      // values even when the dialog is cancelled.
					      selected[whichButton] = isChecked;
					   }  
					  })  
					  .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
					          
					   public void onClick(DialogInterface dialog, int whichButton) {  
					      // Joins the checked names, each preceded by a space; for example,
					      // checked "X" and "Z" give " X Z".
					      String selectedStr = "";  
					    for (int i = 0; i < selected.length; i++) {  
					     if (selected[i] == true) {    
					      selectedStr += (" " + hobbys[i]);  
					     }  
					    } 
					    user_hobby.setText(selectedStr);
					   }  
					  })  
					  .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
					   public void onClick(DialogInterface dialog, int whichButton) {  
					          
					   }  
					  })  
					  .create().show(); 
				}
			    private void setTime(TextView tv)
				{
			    	m_currentTextview = tv;
			    	
					
					// Reads the row's text as year-month-day and falls back to 2015-01-01 (month
					// 0) when it does not split into three parts. For example, "2016-3-9" gives
					// year 2016, month 2 and day 9. A part that is not a number makes parseInt
					// throw NumberFormatException.
					String dateTime = m_currentTextview.getText().toString();
					year = 2015;
					month = 0;
					day = 1;
					if(dateTime!=null)
					{
						String[] list = dateTime.split("-");
						if(list.length == 3)
						{
							year = Integer.parseInt(list[0]);
							month = Integer.parseInt(list[1])-1;
							day = Integer.parseInt(list[2]);
						}
					}
					
					DatePickerDialog dpd=new DatePickerDialog(this,Datelistener,year,month,day);
			    	dpd.show();
				}
			    private void updateTime()
			    {
			    	if(m_currentTextview!=null)
			    	{
			    		// Writes without zero padding, so year 2016, month 2 and day 9 give
			    		// "2016-3-9", which setTime parses back the same way.
			    		m_currentTextview.setText(new StringBuilder().append(year).append("-").append(month+1).append("-").append(day));
			    	}
			    }
			 	@Override
				public void callback(String jsondata) {
					try {
						JSONObject jsons= new JSONObject(jsondata);
						// A "user" key marks a detail reply; it also needs "hobbys", "brands" and
						// "colors" arrays, because a missing one throws JSONException.
						if(!jsons.isNull("user"))
						{
							JSONArray jsonObjs= jsons.getJSONArray("user"); 
							// Each element writes into the same views, so with several users the
							// last one wins.
							for(int i =0;i<jsonObjs.length();i++){ 
								JSONObject jsonObj = jsonObjs.getJSONObject(i); 
								String Name = jsonObj.getString("Name");
								user_name.setText(Name);
								userID = jsonObj.getString("UserID");
								String Tel = jsonObj.getString("Tel"); 
								user_phone.setText(Tel);
								String Address = jsonObj.getString("Address");
								user_addr.setText(Address);
								String Sex = jsonObj.getString("Sex");
								// Any Sex value other than "男" checks the woman button.
								if(Sex.equals("男"))
								{
									radio_man.setChecked(true);
									radio_woman.setChecked(false);
								}
								else
								{
									radio_man.setChecked(false);
									radio_woman.setChecked(true);
								}
								String hobby  = jsonObj.getString("hobby");
								user_hobby.setText(hobby);
								String Carlevel = jsonObj.getString("Carlevel");
								if(Carlevel.equals("10")||Carlevel.equals("1")||Carlevel.equals("2")||Carlevel.equals("3"))
								{
									
								}
								String Carbrand = jsonObj.getString("Carbrand"); 
								user_carbrand.setText(Carbrand);
								String Carcolor = jsonObj.getString("Carcolor"); 
								user_carcolor.setText(Carcolor);
								String Cartype = jsonObj.getString("Cartype"); 
								user_cartype.setText(Cartype);
								String Maintainperiod = jsonObj.getString("Maintainperiod");
								user_maintainperiod.setText(Maintainperiod);
								String Starttime = jsonObj.getString("Starttime"); 
								user_lastmaintai.setText(Starttime);
								String Endtime = jsonObj.getString("Endtime"); 
								user_nextmaintai.setText(Endtime);
								String Lastinspection = jsonObj.getString("Lastinspection"); 
								user_lastinspection.setText(Lastinspection);
								String Nextinspection = jsonObj.getString("Nextinspection"); 
								user_nextinspection.setText(Nextinspection);
								String Carmile = jsonObj.getString("Carmile");
								user_carmile.setText(Carmile);
	
							} 
		
							JSONArray jsonhobbys = jsons.getJSONArray("hobbys"); 
							// Read after the loop, so it holds the hobby text just set from the
							// reply. The match is a substring test: the text " Golf Fishing" marks
							// both "Golf" and "Fishing", and it also marks any name contained in
							// another name.
							String curhobbys =  (String)user_hobby.getText();
							
							selected = new boolean[jsonhobbys.length()];
							hobbys = new String[jsonhobbys.length()];
							for(int i =0;i<jsonhobbys.length();i++){ 
								JSONObject jsonhobby = jsonhobbys.getJSONObject(i); 
								String Hobbyname = jsonhobby.getString("Hobbyname"); 
								hobbys[i] = Hobbyname;
								if(curhobbys.contains(Hobbyname))
								{
									selected[i] = true;
								}
								else
								{
									selected[i] = false;
								}
							}
							JSONArray jsonbrands = jsons.getJSONArray("brands"); 
							String curbrand =  (String) user_carbrand.getText();
							brands = new String[jsonbrands.length()];
							for(int i =0;i<jsonbrands.length();i++){ 
								JSONObject jsonbrand = jsonbrands.getJSONObject(i);
								String CarbrandID = jsonbrand.getString("CarbrandID");
								brandIDMap.put( i, CarbrandID);
								String brand = jsonbrand.getString("Carbrand"); 
								brands[i] = brand; 
								// Brand and color are picked by exact text match; when names
								// repeat, the last match wins.
								if(curbrand.equals(brand))
								{
									selectedbrand = i;
								}
							}
							JSONArray jsoncolors = jsons.getJSONArray("colors"); 
							String curcolor =  (String) user_carcolor.getText();
							colors = new String[jsoncolors.length()];
							for(int i =0;i<jsoncolors.length();i++){ 
								JSONObject jsoncolor = jsoncolors.getJSONObject(i);
								String ColorID = jsoncolor.getString("ColorID");
								colorIDMap.put( i, ColorID);
								String color = jsoncolor.getString("Color"); 
								colors[i] = color;
								if(curcolor.equals(color))
								{
									selectedcolor = i;
								}
							}
							
						}
						else if(jsons.getString("result").equals("0"))
						{
							Toast.makeText(this, "修改成功！", Toast.LENGTH_LONG).show();
							Intent intent = new Intent();
					        intent.setClass(UserDetailModifyActive.this,Home.class);
					        startActivity(intent);
						}
						else
						{
							Toast.makeText(this, "修改失败！", Toast.LENGTH_LONG).show();
						}
						
					} catch (JSONException e) {
						// A parse failure only shows a toast; fields set before the failure keep
						// their values.
						Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
}
