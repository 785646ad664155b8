/*
 * Collects a name, phone number and message, checks them when the commit button is pressed, and
 * sends them as one JSON command through RequestDataUtils before closing. The request carries the
 * string resource id R.string.cmd_commit_feedback together with mHandler, and mHandler's switch
 * uses that same id to pick out the reply, whose text it shows as a toast. initView must run
 * before setListener, which wires both buttons to onClick.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityForJYZX extends BaseAty{

	private TextView button_back;
	
	private Button button_commit;
	
	private EditText edit_name;
	private EditText edit_phone;
	private EditText edit_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_jyzx);
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.button_jyzx_back:
			finish();
			break;
		case R.id.button_commit:
			doCommit();
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what)
        	{
        	case R.string.cmd_commit_feedback:
        		String h_txt = (String)msg.obj;
        		if(h_txt != null)
        		{
        			Toast.makeText(ActivityForJYZX.this, h_txt, Toast.LENGTH_LONG).show();
        		}
        		break;
        	}
		}
	};
	
	/**
	 * The checks run in this order: name, phone format, account match, content. The first failure
	 * shows its toast, nothing is sent and the form stays open; a sent form closes the screen.
	 */
	private void doCommit(){
		String name = edit_name.getText().toString();
		if(name != null && !name.equals("")){
			String phone = edit_phone.getText().toString();
			if(phone != null && !phone.equals("") && isMobileNO(phone)){
				// a phone number that differs from the logged-in account is rejected
				String userName = SharedTools.getString("user", "");
				// The account check only applies when the stored user name has the same length as
				// the phone. A stored "13812345678" with an entered "13912345678" is rejected.
				// With no stored user, the default "" has length 0, which differs from 11, so the
				// phone is accepted.
				if((userName.length() == phone.length()) && (!phone.equals(userName))){
					Toast.makeText(this, "联系方式与当前账号不符，请重新填写", Toast.LENGTH_LONG).show();
				}
				else{
					String coutent = edit_content.getText().toString();
					if(coutent != null && !coutent.equals("")){
						JSONObject json = new JSONObject();
						// cmd holds the text of the string resource, while the int passed to
						// RequestBaseBean is the resource id itself; type is always "1".
						json.put("cmd", this.getResources().getString(R.string.cmd_commit_feedback));
						json.put("name", name);
						json.put("phone", phone);
						json.put("content", coutent);
						json.put("type", "1");
						RequestBaseBean brb = new RequestBaseBean(this, R.string.cmd_commit_feedback, json, mHandler, true);
				    	RequestDataUtils.getInatance().requestData(brb);
				    	// The screen closes right after queuing the request, without waiting for
				    	// the reply.
				    	finish();
					}
					else{
						Toast.makeText(this, "请填写咨询内容！", Toast.LENGTH_LONG).show();
					}
				}
			}
			else{
				Toast.makeText(this, "请填写正确的联系方式", Toast.LENGTH_LONG).show();
			}
		}
		else{
			Toast.makeText(this, "请填写姓名！", Toast.LENGTH_LONG).show();
		}
	}
	
    public boolean isMobileNO(String mobiles) {	    	
    	// Accepts exactly 11 digits starting with 13x, 15x or 18x. Within 15x the class [^4,\D]
    	// excludes 4, so "15412345678" fails while "15012345678" passes.
    	Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
    	Log.e("abc", "isMobileNO");
    	Matcher m = p.matcher(mobiles);
    	return m.matches();
    }

	@Override
	protected void initView() {
		button_back = (TextView)findViewById(R.id.button_jyzx_back);
		button_commit = (Button)findViewById(R.id.button_commit);
		edit_content = (EditText)findViewById(R.id.edit_jyzx_content);
		edit_name = (EditText)findViewById(R.id.edit_jyzx_name);
		edit_phone = (EditText)findViewById(R.id.edit_jyzx_phone);
	}

	@Override
	protected void processBiz() {
		
	}

	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);
		button_commit.setOnClickListener(this);
	}

}
