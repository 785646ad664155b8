/*
 * Shows a fixed four-entry list of staff activities and opens a web detail page for the first
 * three. onCreate builds the entries only after initView has found the ListView. The click
 * listener set in processBiz maps list positions to page titles passed to
 * ActivityForDetailWebContent. No request is sent, so the handler has nothing to route.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatec.security.adapter.EmployActiveAdapter;
import com.sellatec.security.bean.EmployActiveBean;

import java.util.ArrayList;

public class EmployActiveAty extends BaseAty{
	private TextView txt_title,txt_back;
	private ListView lv;
	private ArrayList<EmployActiveBean>list;
	private EmployActiveAdapter adapter;
	
	/**
	 * Every message falls to the default branch and is dropped.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_train);
		initView();
		processBiz();
		setListener();
		list=new ArrayList<EmployActiveBean>();
		// The last argument picks the row kind for EmployActiveAdapter: the first three entries
		// use VALUE_ITEM and the fourth uses VALUE_MENU.
		list.add(new EmployActiveBean(1, "兴趣小组", R.drawable.favgroup, EmployActiveAdapter.VALUE_ITEM));
		list.add(new EmployActiveBean(2, "文化活动", R.drawable.culturalatcive, EmployActiveAdapter.VALUE_ITEM));
		list.add(new EmployActiveBean(3, "文化沙龙", R.drawable.culturalsalong, EmployActiveAdapter.VALUE_ITEM));
		list.add(new EmployActiveBean(4, "健步121", R.drawable.jianbu121, EmployActiveAdapter.VALUE_MENU));
	
		adapter=new EmployActiveAdapter(EmployActiveAty.this, list);
		lv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		lv=(ListView) findViewById(R.id.listView);
	}

	@Override
	protected void processBiz() {
		txt_back.setText("返回");
		txt_title.setText("职工活动");
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(EmployActiveAty.this,ActivityForDetailWebContent.class);
				// Only positions 0 to 2 start an activity; position 3, the VALUE_MENU row, falls
				// to the default. The intent carries only page_title, with no web_url extra.
				switch (position) {
				case 0:
					intent.putExtra("page_title", "兴趣小组");
					startActivity(intent);
					break;
				case 1:
					intent.putExtra("page_title", "文化活动");
					startActivity(intent);
					break;
				case 2:
					intent.putExtra("page_title", "文化沙龙");
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void setListener() {
		txt_back.setOnClickListener(this);
	}

}
