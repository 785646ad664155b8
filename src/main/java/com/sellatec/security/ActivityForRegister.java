/*
 * Registers a new account with a phone number, a password and a verification code. onClick sends
 * the user to doGetCheckCode, which asks the server to send a code to a checked number, or to
 * doRegister, which checks the number and both passwords and submits them with the typed code.
 * Both requests reply through mHandler, keyed by the command's resource id, which shows the
 * server's text and closes the screen after a registration reply.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityForRegister extends BaseAty {
	private TextView button_goto_login = null;
	private TextView button_get_checkcode = null;
	private ImageView button_back = null;
	private Button button_register = null;

	private EditText edit_phone_number = null, edit_check_code = null,
			edit_password = null, edit_password_2 = null;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The server text is shown as a toast, and the screen stays open so the code can be
			// typed.
			case R.string.cmd_check_code:
				String result = (String) msg.obj;
				Toast.makeText(ActivityForRegister.this, result,
						Toast.LENGTH_LONG).show();
				break;
			case R.string.cmd_register_user:
				String result1 = (String) msg.obj;
				// A null registration result keeps the screen open so the user can try again.
				if (result1 != null) {
					Toast.makeText(ActivityForRegister.this, result1,
							Toast.LENGTH_LONG).show();
					
					finish();
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_register);

		initView();
		setListener();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_back_button:
			finish();
			break;
		case R.id.button_get_checkcode:
			doGetCheckCode();
			break;
		case R.id.button_register:
			doRegister();
			break;
		// The login link and the back button both just close this screen.
		case R.id.button_login_register:
			finish();
			break;
		}
	}

	@Override
	protected void initView() {
		button_goto_login = (TextView) findViewById(R.id.button_login_register);
		button_get_checkcode = (TextView) findViewById(R.id.button_get_checkcode);
		button_back = (ImageView) findViewById(R.id.register_back_button);
		button_register = (Button) findViewById(R.id.button_register);
		edit_check_code = (EditText) findViewById(R.id.edittext_register_checkcode);
		edit_phone_number = (EditText) findViewById(R.id.edittext_register_phone);
		edit_password = (EditText) findViewById(R.id.edittext_register_pwd);
		edit_password_2 = (EditText) findViewById(R.id.edittext_register_pwd_2);
	}

	@Override
	protected void processBiz() {
		// Puts the device's number in the phone field when one can be read.
		String phoneNum = getPhoneNumber();
		if (phoneNum != null) {
			edit_phone_number.setText(phoneNum);
		}
	}

	@Override
	protected void setListener() {
		// Each listener is set only if its view was found in the layout.
		if (button_goto_login != null) {
			button_goto_login.setOnClickListener(this);
		}
		if (button_get_checkcode != null) {
			button_get_checkcode.setOnClickListener(this);
		}
		if (button_back != null) {
			button_back.setOnClickListener(this);
		}
		if (button_register != null) {
			button_register.setOnClickListener(this);
		}
	}

	/**
	 * Checks in order: phone format, password present, length, match with the second entry; the
	 * first failure shows a toast and returns without a request.
	 */
	private void doRegister() {
		String phoneNum = edit_phone_number.getText().toString();

		if (!isMobileNO(phoneNum)) {
			Toast.makeText(this, "你输入的不是有效电话号码！", Toast.LENGTH_SHORT).show();
			return;
		}

		String password = edit_password.getText().toString();
		if (password == null || password.equals("")) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both bounds are inclusive: 7 characters are rejected, 8 and 16 are accepted, 17
		// rejected.
		if (!(password.length() <= 16 && password.length() >= 8)) {
			Toast.makeText(this, "密码为8~16位！", Toast.LENGTH_SHORT).show();
			return;
		}
		String password2 = edit_password_2.getText().toString();
		if (!password.equals(password2)) {
			Toast.makeText(this, "密码输入不一致！", Toast.LENGTH_SHORT).show();
			return;
		}
		// to do register
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd",
				getResources().getString(R.string.cmd_register_user));
		jsonObject.put("phone", phoneNum);
		jsonObject.put("password", password);
		// The code isn't checked here and may be empty; the server decides.
		jsonObject.put("checkCode", edit_check_code.getText().toString());
		jsonObject.put("phoneType", "1");
		RequestBaseBean requestBean = new RequestBaseBean(
				ActivityForRegister.this, R.string.cmd_register_user,
				jsonObject, mHandler, true, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	/**
	 * Only the number format is checked before the code request is sent.
	 */
	private void doGetCheckCode() {
		String phoneNum = edit_phone_number.getText().toString();

		if (!isMobileNO(phoneNum)) {
			Toast.makeText(this, "你输入的不是有效电话号码！", Toast.LENGTH_SHORT).show();
			return;
		}

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd",
				getResources().getString(R.string.cmd_check_code));
		jsonObject.put("phone", phoneNum);
		jsonObject.put("phoneType", "1");
		RequestBaseBean requestBean = new RequestBaseBean(
				ActivityForRegister.this, R.string.cmd_check_code, jsonObject,
				mHandler, true, true);
		RequestDataUtils.getInatance().requestData(requestBean);

	}

	/**
	 * Needs exactly 11 digits starting with 13 or 18 followed by any digit, or 15 followed by any
	 * digit but 4. 13812345678 matches; 15412345678 and 1381234567 do not.
	 */
	public boolean isMobileNO(String mobiles) {
		Log.e("abc", "isMobileNO");
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Reads the SIM's line number; when none is reported it shows a toast and returns null.
	 */
	public String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNum = tm.getLine1Number();
		if (phoneNum == null) {
			Toast.makeText(this, "无法获取手机号码，请手动输入后再获取验证码", Toast.LENGTH_LONG)
					.show();
			phoneNum = null;
		} else {
			// drop the international prefix
			if (-1 != phoneNum.indexOf("+")) {
				phoneNum = phoneNum.substring(3);
			}
		}

		return phoneNum;
	}

}
