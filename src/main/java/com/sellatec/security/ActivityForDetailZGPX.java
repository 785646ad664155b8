/*
 * Menu screen that sends each row to another screen: onClick switches on the view id, finishing on
 * back and building an Intent for each row. The two FLFG rows open the same ActivityForDetailFLFG
 * and differ only in the page_title string and the request_type extra, 51 or 52. processBiz is
 * empty and onCreate does not call it.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivityForDetailZGPX extends BaseAty
{
	private TextView button_back = null;
	private RelativeLayout layout_flfg = null;
	private RelativeLayout layout_zyjn = null;
	private RelativeLayout layout_tynl = null;

	private RelativeLayout layout_nlcs=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_zgpx);
		initView();
		setListener();
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.button_zgpx_back:
				finish();
				break;
			case R.id.zgpx_flfg_layout:
				intent.setClass(this, ActivityForDetailFLFG.class);
				intent.putExtra("page_title", getResources().getString(R.string.txt_zgpx_flfg));
				intent.putExtra("request_type", "51");
				startActivity(intent);
				break;
			case R.id.zgpx_zyjn_layout:
				intent.setClass(this, ActivityForDetailFLFG.class);
				intent.putExtra("page_title", getResources().getString(R.string.txt_zgpx_zyjn));
				intent.putExtra("request_type", "52");
				startActivity(intent);
				break;
			case R.id.zgpx_tynl_layout:
				intent.setClass(this, ActivityForTYNL.class);
				startActivity(intent);
				break;
			case R.id.zgpx_nlcs_layout:
				// This row builds its own Intent and passes TESTTYPE as an int, which must stay an
				// int because ActivityForDetailZXDC reads it with getIntExtra; the title is a
				// literal string.
				Intent intent1=new Intent(this, ActivityForDetailZXDC.class);
				intent1.putExtra("TESTTYPE",  1);
				intent1.putExtra("title",  "能力测试");
				startActivity(intent1);
				break;
		}
	}

	@Override
	protected void initView()
	{
		button_back = (TextView) findViewById(R.id.button_zgpx_back);
		layout_flfg = (RelativeLayout) findViewById(R.id.zgpx_flfg_layout);
		layout_zyjn = (RelativeLayout) findViewById(R.id.zgpx_zyjn_layout);
		layout_tynl = (RelativeLayout) findViewById(R.id.zgpx_tynl_layout);
		layout_nlcs = (RelativeLayout) findViewById(R.id.zgpx_nlcs_layout);
	}

	@Override
	protected void processBiz()
	{

	}

	@Override
	protected void setListener()
	{
		// Each listener is set only when its view was found, so a layout missing one of these ids
		// leaves that row inert instead of throwing.
		if (button_back != null)
		{
			button_back.setOnClickListener(this);
		}
		if (layout_flfg != null)
		{
			layout_flfg.setOnClickListener(this);
		}
		if (layout_zyjn != null)
		{
			layout_zyjn.setOnClickListener(this);
		}
		if (layout_tynl != null)
		{
			layout_tynl.setOnClickListener(this);
		}
		if (layout_nlcs != null) {
			layout_nlcs.setOnClickListener(this);
		}
	}
}
