/*
 * Shows a static screen whose only action is the back button, which finishes the activity.
 */
package com.sellatec.security;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 用于显示常见故障
 */
public class ActivityForCJGZ extends BaseAty {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_cjgz);
		initView();
		processBiz();
		setListener();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cjgz_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void initView() {
		TextView button_cjgz_back = (TextView)findViewById(R.id.button_cjgz_back);
		// The listener is attached here, so setListener has nothing left to do.
		button_cjgz_back.setOnClickListener(this);
	}
	
	@Override
	protected void processBiz() {
	}
	
	@Override
	protected void setListener() {
	}
}
