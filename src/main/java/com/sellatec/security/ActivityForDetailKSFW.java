/*
 * Quick-services menu with a back button and four rows. One row opens ActivityForLDZY. Two rows
 * show a confirm dialog and, on confirm, place a call with ACTION_CALL, which dials directly and
 * needs the CALL_PHONE permission. The last row opens ActivityForJYZX only once the stored
 * if_identify flag is true; otherwise it shows a toast asking the user to complete profile
 * verification.
 */
package com.sellatec.security;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellatec.security.util.SharedTools;
import com.sellatec.security.view.CustomDialog;

public class ActivityForDetailKSFW extends BaseAty{

	private TextView button_back;
	private RelativeLayout layout_ldzy;
	private RelativeLayout layout_xljy;
	private RelativeLayout layout_12351;
	private RelativeLayout layout_jyzx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_ksfw);
		initView();
		setListener();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_ksfw_back:
			finish();
			break;
		case R.id.ksfw_ldzy_layout:
			Intent intent = new Intent();
			intent.setClass(this, ActivityForLDZY.class);
			startActivity(intent);
			break;
		case R.id.ksfw_xljy_layout:
			// The custom dialog's title and message are fixed placeholder text; the positive
			// button places the call.
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
			customBuilder.setTitle("标题")
					.setMessage("提示内容")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Cancel only closes the dialog.
									dialog.dismiss();
								}
							}).setPositiveButton("呼叫",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									 Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+("400-0000000")));  
							    	 ActivityForDetailKSFW.this.startActivity(intent);
								}

							});

			CustomDialog dialog = customBuilder.create();
			dialog.show();
			break;
		case R.id.ksfw_12351_layout:
			new AlertDialog.Builder(this).setMessage("拨打电话").setPositiveButton("呼叫:12351",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+("12351")));  
					    	 ActivityForDetailKSFW.this.startActivity(intent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).show();
			break;
		case R.id.ksfw_jyzx_layout:
			// The flag defaults to false, so a user for whom it was never stored gets the toast,
			// and the break skips opening the screen.
			boolean isIdendify = SharedTools.getBoolean("if_identify", false);
			if(!isIdendify){
				Toast.makeText(this, "请完成个人资料认证", Toast.LENGTH_LONG).show();
				break;
			}
			Intent intent2 = new Intent();
			intent2.setClass(this, ActivityForJYZX.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		button_back = (TextView)findViewById(R.id.button_ksfw_back);
		layout_ldzy = (RelativeLayout)findViewById(R.id.ksfw_ldzy_layout);
		layout_xljy = (RelativeLayout)findViewById(R.id.ksfw_xljy_layout);
		layout_12351 = (RelativeLayout)findViewById(R.id.ksfw_12351_layout);
		layout_jyzx = (RelativeLayout)findViewById(R.id.ksfw_jyzx_layout);
	}

	/**
	 * onCreate does not call this, and the screen loads no data.
	 */
	@Override
	protected void processBiz() {
		
	}

	@Override
	protected void setListener() {
		// All five views send their clicks to onClick, which switches on the view id.
		button_back.setOnClickListener(this);
		layout_jyzx.setOnClickListener(this);
		layout_ldzy.setOnClickListener(this);
		layout_12351.setOnClickListener(this);
		layout_xljy.setOnClickListener(this);
	}
}
