/*
 * Registration screen: a button click reads five text fields, rejects the input with a toast if
 * the name, plate number or password is empty or the two password entries differ, and otherwise
 * builds a GET-style query string of URL-encoded values and hands it to AsynHttpPost with this
 * activity as the callback. The reply is parsed as JSON, and its "result" field decides the
 * outcome: "0" shows success and opens MainActivity, and any other value shows failure.
 */
package com.talvofen.zxandroid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class RegActive extends Activity implements AsynHttpPost.HttpCallBack {
	
	private Button btsubmit;//提交
	private EditText tv_userName;
	private EditText tv_phone;
	private EditText tv_carno;
	private EditText tv_password;   
	private EditText tv_cfmpassword;   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);

		// These lookups find views only after setContentView has loaded the reg layout, so they
		// must stay after it.
		tv_userName=(EditText) findViewById(R.id.et_reg_zh);
		tv_carno=(EditText) findViewById(R.id.et_reg_carno);
		tv_phone=(EditText) findViewById(R.id.et_reg_phone);
		tv_password=(EditText) findViewById(R.id.et_reg_mima); 	
		tv_cfmpassword=(EditText) findViewById(R.id.et_regconfirm_mima); 	
		//---------------- 初始化提交按钮
		btsubmit=(Button) findViewById(R.id.btn_reg1);
		btsubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendRegMsg();// 发送数据请求
			}
		});

	
	}
	
	//发送数据函数
	@SuppressLint("NewApi")
	private void sendRegMsg() {
		// Values are read at click time, so each submit uses whatever text is currently in the
		// fields.
		String name=tv_userName.getText().toString();
		String carno=tv_carno.getText().toString();
		String phone=tv_phone.getText().toString();
		String password=tv_password.getText().toString(); 
		String cfmpassword=tv_cfmpassword.getText().toString(); 
		//没有判断手机号，判断密码是不是数字组成等
		if(name.isEmpty()) {
			Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_LONG).show();
			return;
		}
		if(carno.isEmpty()) {
			Toast.makeText(this, "车牌号不能为空！", Toast.LENGTH_LONG).show();
			return;
		}
		if(password.isEmpty()) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_LONG).show();
			return;
		}
		// The confirmation value is only compared here and is never sent.
		if(!password.equals(cfmpassword)) {
			Toast.makeText(this, "2次输入密码不相同！", Toast.LENGTH_LONG).show();
			return;
		}
		// Each value is encoded so that separators cannot split the query; for example, a name of
		// "a b&c" is sent as "a+b%26c".
		String urlStr = "http://www.carservice.example:8090/index.php?"
				+ "c=phone&a=reg&name="+encode(name)+"&carno="+encode(carno)+"&phone="+encode(phone)+"&password="+encode(password);
		AsynHttpPost.httpPost(urlStr,this);
	}

	// URL-encodes a query parameter value
	private static String encode(String value) {
		try {
			// UTF-8 is a charset every Java platform must support.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public void callback(String jsondata) {
		try {
			JSONObject jsonObject = new JSONObject(jsondata);
			// getString throws JSONException if the reply is not JSON or has no "result" key, and
			// both cases reach the catch below.
			String result=jsonObject.getString("result");
			if(result.equals("0"))
			{
				Toast.makeText(this, "注册成功！", Toast.LENGTH_LONG).show();
				Intent intent=new Intent();
				// finish is not called, so this screen stays on the back stack beneath
				// MainActivity.
				intent.setClass(RegActive.this, MainActivity.class); 
				startActivity(intent);  
			}
			else
				Toast.makeText(this, "注册失败！", Toast.LENGTH_LONG).show();
		
		} catch (JSONException e) {
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	
	}
}
