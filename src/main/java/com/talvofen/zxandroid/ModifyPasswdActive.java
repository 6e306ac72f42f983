/*
 * Changes the account password. A button click runs sendModifyPasswd, which checks the three
 * fields and then sends the URL-encoded new password, with the id from Pub.getCarID, to the
 * modifypasswd endpoint. callback reads "result" from the reply and shows a success toast for "0"
 * and a failure toast for any other value. Each check stops at the first failure and shows a
 * toast, so a request is sent only when all the checks pass.
 */
package com.talvofen.zxandroid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;
import com.talvofen.tool.Pub;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswdActive extends Activity implements AsynHttpPost.HttpCallBack {
	private EditText tv_oldpasswd;
	private EditText tv_newpasswd;
	private EditText tv_cfmpasswd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifypasswd);

		tv_oldpasswd = (EditText) findViewById(R.id.et_modify_orgmima);
		tv_newpasswd = (EditText) findViewById(R.id.et_modify_mima);
		tv_cfmpasswd = (EditText) findViewById(R.id.et_modifyconfirm_mima);
		Button btn_cfm = (Button) findViewById(R.id.btn_modify);
		
		btn_cfm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendModifyPasswd();
			}
		});
	}

	@SuppressLint("NewApi")
	private void sendModifyPasswd() {
		String oldpasswd = tv_oldpasswd.getText().toString();
		String password = tv_newpasswd.getText().toString();
		String cfmpassword = tv_cfmpasswd.getText().toString();
		// Checks run in this order: the old password is not empty, the new one is not empty, and
		// the new one equals the confirmation. An empty confirmation under a non-empty new
		// password fails the equality check.
		if (oldpasswd.isEmpty()) {
			Toast.makeText(this, "原密码不能为空！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		if (password.isEmpty()) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		if (!password.equals(cfmpassword)) {
			Toast.makeText(this, "2次输入密码不相同！", Toast.LENGTH_LONG).show();
			return;
		}
		
		String encodedPassword;
		try {
			// Encoding keeps characters such as & or = from breaking the query string; for example
			// "a&b" is sent as "a%26b".
			encodedPassword = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		String CarID = Pub.getCarID();
		String url = "http://www.carservice.example:8090/index.php?c=phone&a=modifypasswd&id="
				+ CarID + "&newpasswd=" + encodedPassword;
		AsynHttpPost.httpPost(url, this);
	}

	@Override
	public void callback(String jsondata) {
		try {
			JSONObject jsons = new JSONObject(jsondata);
			// A reply without "result" throws and gets the generic JSONException toast instead of
			// either outcome message.
			String result = jsons.getString("result");
			if (result.equals("0")) {
				Toast.makeText(this, "修改成功！", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "修改失败！", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			Toast.makeText(this, "JSONException:", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
