/*
 * Lists every saved birthday row from TableSRTX in a ListView through AdapterForBirthday, and
 * opens ActivityForAddBirthNotify from the add button. The rows are reloaded in onResume, so
 * entries saved on the add screen appear on return.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatec.security.adapter.AdapterForBirthday;
import com.sellatec.security.bean.BeanForDBBN;
import com.sellatec.security.database.TableSRTX;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示添加的所有生日项
 */
public class ActivityForBirthNotify extends BaseAty {

	private TextView txt_title;
	private TextView button_back;
	private ListView birthday_listview = null;
	private AdapterForBirthday afb = null;
	/**
	 * The same list instance is handed to the adapter, so it is changed in place rather than
	 * replaced.
	 */
	private List<BeanForDBBN> birthList = new ArrayList<BeanForDBBN>();
	private ImageView button_add_birth = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_birthday_notify);
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list every time the screen comes back
		// to the front.
		processBiz();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_back:
			finish();
			break;
		case R.id.button_add_birth:
			Intent intent = new Intent();
			intent.setClass(this, ActivityForAddBirthNotify.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		// Uses the caller's "title" extra when given, otherwise a default title.
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			txt_title.setText(title);
		} else {
			txt_title.setText("生日提醒");
		}
		button_back = (TextView) findViewById(R.id.txt_back);
		birthday_listview = (ListView)findViewById(R.id.birthday_listView);
		afb = new AdapterForBirthday(this, birthList);
		birthday_listview.setAdapter(afb);
		button_add_birth = (ImageView)findViewById(R.id.button_add_birth);
	}
	
	@Override
	protected void processBiz() {
		List<BeanForDBBN> temp = TableSRTX.getInstance(this).getAllPeaple();
		// The list is replaced only when the table returns at least one row. An empty or null
		// result leaves the rows already shown.
		if (temp != null && temp.size() > 0) {
			// Clearing and refilling keeps the adapter's reference valid, and notifyDataSetChanged
			// then redraws the rows.
			birthList.clear();
			birthList.addAll(temp);
			if (afb != null) {
				afb.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);
		button_add_birth.setOnClickListener(this);
	}
}
