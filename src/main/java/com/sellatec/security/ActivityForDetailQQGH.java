/*
 * Menu screen whose rows open other screens: onClick switches on the clicked view id, finishing on
 * the back button and starting ActivityForFamilytalkList, ActivityForHolidayNotify or
 * ActivityForBirthNotify for the three matching layouts. initView must run before setListener,
 * because setListener calls setOnClickListener on the fields that initView fills, with no null
 * checks.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivityForDetailQQGH extends BaseAty
{
	private TextView button_back = null;
	private RelativeLayout layout_qqth = null; // 亲情通话布局
	private RelativeLayout layout_jrwh = null; // 节日问候布局
	private RelativeLayout layout_srtx = null; // 生日提醒布局
	private RelativeLayout layout_ltgh = null; // 亲情
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_qqgh);
		initView();
		setListener();
	}

	@Override
	public void onClick(View v)
	{
		// A fresh Intent is built for each click; the back case leaves it unused, and each start
		// case only sets its target class and passes no extras.
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.button_qqgh_back:
				finish();
				break;
			case R.id.qqgh_qqth_layout:
				intent.setClass(this, ActivityForFamilytalkList.class);
				startActivity(intent);
				break;
			case R.id.qqgh_jrwh_layout:
				intent.setClass(this, ActivityForHolidayNotify.class);
				startActivity(intent);
				break;
			case R.id.qqgh_srtx_layout:
				intent.setClass(this, ActivityForBirthNotify.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void initView()
	{
		button_back = (TextView) findViewById(R.id.button_qqgh_back);
		layout_qqth = (RelativeLayout) findViewById(R.id.qqgh_qqth_layout);
		layout_jrwh = (RelativeLayout) findViewById(R.id.qqgh_jrwh_layout);
		layout_srtx = (RelativeLayout) findViewById(R.id.qqgh_srtx_layout);
		layout_ltgh = (RelativeLayout) findViewById(R.id.qqgh_ltgh_layout);
	}

	/**
	 * Empty, and onCreate never calls it.
	 */
	@Override
	protected void processBiz()
	{

	}

	@Override
	protected void setListener()
	{
		button_back.setOnClickListener(this);
		layout_jrwh.setOnClickListener(this);
		layout_qqth.setOnClickListener(this);
		layout_srtx.setOnClickListener(this);
		layout_ltgh.setOnClickListener(this);
	}
}
