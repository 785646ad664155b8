/*
 * Shows six fixed holiday entries in a list, and tapping any row opens the greeting screen with a
 * fixed title. initData fills holidayList before initView hands it to the adapter, so that order
 * in onCreate must hold. The title shown is always the same fixed text, whatever extra the intent
 * carries.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatec.security.adapter.AdapterForHoliday;
import com.sellatec.security.adapter.AdapterForHoliday.Holiday;

import java.util.ArrayList;
import java.util.List;

public class ActivityForHolidayNotify extends BaseAty{

	private TextView txt_title;
	
	private ListView holiday_listview = null;
	private AdapterForHoliday afh = null;
	private List<Holiday> holidayList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_holiday_notify);
		initData();
		initView();
	}
	
	private void initData(){
		holidayList = new ArrayList<Holiday>();
		// Each entry sets n, y and r as numbers alongside the display strings. The two forms are
		// filled separately, so changing a date means editing both, as in h1 with y = 9, r = 26
		// and holidayDate "09月26日".
		Holiday h1 = new Holiday();
		h1.n = 2015;
		h1.y = 9;
		h1.r = 26;
		h1.holidayDate = "09月26日";
		h1.holidayName = "中秋节";
		h1.holidayWeek = "周六";
		// Entries are added in code order, not date order: h3 with n = 2015, y = 1 comes after h2
		// with y = 10.
		holidayList.add(h1);
		
		Holiday h2 = new Holiday();
		h2.n = 2015;
		h2.y = 10;
		h2.r = 1;
		h2.holidayDate = "10月01日";
		h2.holidayName = "国庆节";
		h2.holidayWeek = "周四";
		holidayList.add(h2);
		
		Holiday h3 = new Holiday();
		h3.n = 2015;
		h3.y = 1;
		h3.r = 1;
		h3.holidayDate = "01月01日";
		h3.holidayName = "元旦";
		h3.holidayWeek = "周四";
		holidayList.add(h3);
		
		Holiday h4 = new Holiday();
		h4.n = 2016;
		h4.y = 2;
		h4.r = 7;
		h4.holidayDate = "02月07日";
		h4.holidayName = "春节";
		h4.holidayWeek = "周日";
		holidayList.add(h4);
		
		Holiday h5 = new Holiday();
		h5.n = 2015;
		h5.y = 5;
		h5.r = 1;
		h5.holidayDate = "05月01日";
		h5.holidayName = "劳动节";
		h5.holidayWeek = "周五";
		holidayList.add(h5);
		
		Holiday h6 = new Holiday();
		h6.n = 2015;
		h6.y = 6;
		h6.r = 22;
		h6.holidayDate = "06月22日";
		h6.holidayName = "端午节";
		h6.holidayWeek = "周一";
		holidayList.add(h6);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initView() {
		txt_title = (TextView)findViewById(R.id.txt_title);
		
		String title = this.getIntent().getStringExtra("title");
		if(title != null){
			if(title.equals("生日提醒")){
				
			}
		}
		txt_title.setText("节日问候");
		
		TextView back = (TextView)findViewById(R.id.txt_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityForHolidayNotify.this.finish();
			}
		});
		
		holiday_listview = (ListView)findViewById(R.id.holiday_listView);
		afh = new AdapterForHoliday(this, holidayList);
		holiday_listview.setAdapter(afh);
		holiday_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is not used, so every row opens the same greeting list with
				// the same title.
				Intent intent = new Intent();
		  		intent.setClass(ActivityForHolidayNotify.this, ActivityForHolidayGreet.class);
		  		intent.putExtra("title", "节日问候");
		  		startActivity(intent);
			}
		});
	}

	@Override
	protected void processBiz() {
		
	}

	@Override
	protected void setListener() {
		
	}
}
