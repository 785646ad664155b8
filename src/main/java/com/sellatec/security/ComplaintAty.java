/*
 * Shows a complaint form with name, contact and content fields and sends it to the server. onClick
 * checks the three trimmed fields in order. submitComplaint then packs them, with the stored user
 * number, into a JSON request tagged with the Submit_Compalient string id. The handler matches
 * that same id in msg.what, shows a success toast and clears the form.
 */
package com.sellatec.security;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;

/**
 * 
 * @Description :维权投诉
 *
 */
public class ComplaintAty  extends BaseAty{
	private TextView txt_title,txt_back;
	private EditText edt_name;
	private EditText edt_contact;
	private EditText edt_content;
	private Button btn_submit;
	
	/**
	 * Replies are routed by msg.what, which is compared with the R.string id passed as the request
	 * code to RequestBaseBean; any other code is ignored.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.string.Submit_Compalient:
				Toast.makeText(ComplaintAty.this, "提交成功", Toast.LENGTH_SHORT).show();
				// The fields are emptied only in this branch, so a reply with any other code
				// leaves the typed text in place.
				edt_name.setText("");
				edt_contact.setText("");
				edt_content.setText("");
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   setContentView(R.layout.activity_complaint);
		// initView must run first, because processBiz and setListener use the views it looks up.
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// trim() makes a whitespace-only entry count as empty. Validation stops at the first
			// empty field, so each tap shows at most one error toast.
			String curName=edt_name.getEditableText().toString().trim();
			if(curName.length()<=0)
			{
				Toast.makeText(ComplaintAty.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
				return;
			 }
			String curCont=edt_contact.getEditableText().toString().trim();
			if(curCont.length()<=0)
			{
				Toast.makeText(ComplaintAty.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
				return;
			 }
			String curContent=edt_content.getEditableText().toString().trim();
			if(curContent.length()<=0)
			{
				Toast.makeText(ComplaintAty.this, "投诉内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			 }
			submitComplaint(curName,curCont,curContent);
			break;
		case R.id.txt_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		txt_back=(TextView) findViewById(R.id.txt_back);
		txt_title=(TextView) findViewById(R.id.txt_title);
		
		edt_name=(EditText) findViewById(R.id.edt_name);
		edt_contact=(EditText) findViewById(R.id.edt_contact);
		edt_content=(EditText) findViewById(R.id.edt_content);
		btn_submit=(Button) findViewById(R.id.btn_submit);
	}

	@Override
	protected void processBiz() {
	  txt_title.setText("维权投诉");
	}

	@Override
	protected void setListener() {
		txt_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}
	
	private void submitComplaint(String name,String phone,String content){
		JSONObject jsonObject = new JSONObject();
		// The cmd text is read from the same string resource whose id is used as the request code,
		// so the command and the reply routing come from one constant.
		jsonObject.put("cmd", getResources().getString(R.string.Submit_Compalient));
		jsonObject.put("name", name);
		jsonObject.put("phone", phone);
		jsonObject.put("content", content);
		// userNum comes from the shared value stored under "user", falling back to an empty string
		// when nothing is stored.
		jsonObject.put("userNum", SharedTools.getString("user", ""));
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.Submit_Compalient, jsonObject, handler, true, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

}
