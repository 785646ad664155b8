/*
 * Shows a menu screen of three rows plus a back button, all handled by one onClick. One row opens
 * ActivityForDetailGHJS, one opens ActivityForDetailWebContent on the fixed Constant.URL_GHZN_JLHD
 * address, and one asks for confirmation before dialing the number shown in its dialog. onCreate
 * only inflates the layout, finds views and sets listeners; processBiz has an empty body and is
 * not called here.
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

import com.sellatec.security.util.Constant;

public class ActivityForDetailGHZN extends BaseAty  {
	private TextView button_back;
	
	
	private RelativeLayout layout_ghjs = null;
	private RelativeLayout layout_jkhd = null;
	private RelativeLayout layout_12351 = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_ghzn);
		initView();
		setListener();
	}

	@Override
	public void onClick(View v) {
		// One Intent serves the two navigation cases; the back and call cases do not use it.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.button_ghzn_back:
			finish();
			break;
		case R.id.ghzn_ghjs_layout:
			intent.setClass(ActivityForDetailGHZN.this, ActivityForDetailGHJS.class);
			intent.putExtra("page_title", getResources().getString(R.string.txt_ghzn_ghjs));
			startActivity(intent);
			break;
		case R.id.ghzn_jkhd_layout:
			intent.setClass(ActivityForDetailGHZN.this, ActivityForDetailWebContent.class);
			intent.putExtra("page_title", getResources().getString(R.string.txt_ghzn_jkhd));
			intent.putExtra("web_url", Constant.URL_GHZN_JLHD);
			startActivity(intent);
			break;
		case R.id.ghzn_12351_layout:
			// The call starts only on the positive button. ACTION_CALL dials right away without
			// showing the dialer and needs the CALL_PHONE permission.
			new AlertDialog.Builder(this).setMessage("拨打电话:12351")  
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri  
			                    .parse("tel:12351"));  
			            startActivity(intent);  
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					// Cancel does nothing itself; the dialog closes on either button press.
					@Override  
		            public void onClick(DialogInterface dialog, int which) {  
		            }  
		        })
		    .show();
			break;
		
		}
	}

	@Override
	protected void initView() {
		button_back = (TextView) findViewById(R.id.button_ghzn_back);
		
		layout_ghjs = (RelativeLayout) findViewById(R.id.ghzn_ghjs_layout);
		layout_jkhd = (RelativeLayout) findViewById(R.id.ghzn_jkhd_layout);
		layout_12351 = (RelativeLayout) findViewById(R.id.ghzn_12351_layout);
	}

	@Override
	protected void processBiz() {
		
	}

	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);
		layout_ghjs.setOnClickListener(this);
		layout_jkhd.setOnClickListener(this);
		layout_12351.setOnClickListener(this);
	}
	

}
