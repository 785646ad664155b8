/*
 * Lists family contacts read from the local TableQQTH table and offers an add button that opens
 * ActivityForAddFamilyItem. processBiz runs from onResume, not onCreate, so the list is loaded on
 * first display and reloaded after returning from the add screen. afft is built once over
 * familyList, which processBiz refills in place before notifying afft.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatec.security.adapter.AdapterForFamilytalk;
import com.sellatec.security.bean.BeanForDBFT;
import com.sellatec.security.database.TableQQTH;

import java.util.ArrayList;
import java.util.List;

public class ActivityForFamilytalkList extends BaseAty
{
	private ListView listView = null;
	private TextView txt_title;// 标题
	
	private AdapterForFamilytalk afft = null;
	private List<BeanForDBFT> familyList = new ArrayList<BeanForDBFT>();
	private ImageView button_add_family = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_family_talk);
		initView();
		setListener();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		processBiz();
	}

	// 按钮等事件的
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.txt_back:
				finish();
				break;
			case R.id.button_add_ph_list:
				Intent intent = new Intent();
				intent.setClass(ActivityForFamilytalkList.this, ActivityForAddFamilyItem.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void initView()
	{
		//初始化标题
		txt_title = (TextView) findViewById(R.id.txt_title);
		// The title comes from the title extra; without it, the layout's own text stays.
		String title=getIntent().getStringExtra("title");
		if (title!=null) {
			txt_title.setText(title);
		}
		//初始化图标
		TextView back = (TextView) findViewById(R.id.txt_back);
		// Click listeners are attached here, which is why setListener is empty.
		back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.family_list_listView);
		afft = new AdapterForFamilytalk(this, familyList);
		listView.setAdapter(afft);
		button_add_family = (ImageView) findViewById(R.id.button_add_ph_list);
		button_add_family.setOnClickListener(this);
	}

	// 加载数据
	@Override
	protected void processBiz()
	{
		List<BeanForDBFT> temp = TableQQTH.getInstance(this).getAllPeaple();
		// Rows are replaced only when the table returns entries; a null or empty result keeps
		// whatever was shown before.
		if (temp != null && temp.size() > 0)
		{
			familyList.clear();
			familyList.addAll(temp);
		}
		// 更新数据
		if (afft != null)
		{
			afft.notifyDataSetChanged();
		}
	}

	@Override
	protected void setListener()
	{

	}
}
