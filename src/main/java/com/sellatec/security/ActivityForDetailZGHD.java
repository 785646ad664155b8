/*
 * Shows a fixed grid of icons. processBiz builds ZGHDBean entries from hard-coded index and
 * drawable pairs into itemList and hands that list to an AdapterForZHHDList set on the grid. The
 * item click listener is set earlier in onCreate but reads itemList only at click time, so it sees
 * the list that processBiz has filled.
 */
package com.sellatec.security;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sellatec.security.adapter.AdapterForZHHDList;
import com.sellatec.security.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ActivityForDetailZGHD extends BaseAty
{
	private TextView button_back = null; // 返回按钮
	private MyGridView actives_gridview = null; // 活动条目
	private AdapterForZHHDList adapter = null; // 适配器
	private List<ZGHDBean> itemList = new ArrayList<ZGHDBean>(); // 条目数据

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_zghd);
		initView();
		setListener();
		processBiz();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_zghd_back:
				finish();
				break;
		}
	}

	@Override
	protected void initView()
	{
		button_back = (TextView) findViewById(R.id.button_zghd_back);
		actives_gridview = (MyGridView) findViewById(R.id.zghd_gridview);
	}

	@Override
	protected void processBiz()
	{
		// Clearing first keeps a repeated call from doubling the entries.
		itemList.clear();
		ZGHDBean bean = new ZGHDBean(0, R.drawable.icon_zghd_xqxz);
		itemList.add(bean);
		ZGHDBean bean1 = new ZGHDBean(1, R.drawable.icon_zghd_whhd);
		itemList.add(bean1);
		ZGHDBean bean2 = new ZGHDBean(2, R.drawable.icon_zghd_whsl);
		itemList.add(bean2);
		ZGHDBean bean3 = new ZGHDBean(3, R.drawable.icon_zghd_jb121);
		itemList.add(bean3);
		// The index is not the grid position: this fifth entry sits at position 4 but carries
		// index 5.
		ZGHDBean bean4 = new ZGHDBean(5, R.drawable.icon_zghd_add);
		itemList.add(bean4);

		adapter = new AdapterForZHHDList(this, itemList);
		actives_gridview.setAdapter(adapter);
	}

	@Override
	protected void setListener()
	{
		button_back.setOnClickListener(this);
		actives_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// The lookup is by grid position, and the switch then keys on the bean's index,
				// not on the position.
				ZGHDBean bean = itemList.get(position);
				switch (bean.index)
				{
				
				}
			}
		});
	}

	/**
	 * 条目数据bean
	 *
	 */
	public static class ZGHDBean
	{
		/**
		 * index identifies the entry for click handling, separately from its position; iconId is a
		 * drawable resource id.
		 */
		public int index; // 索引
		public int iconId; // 图标

		public ZGHDBean(int index, int iconId)
		{
			super();
			this.index = index;
			this.iconId = iconId;
		}
	}
}
