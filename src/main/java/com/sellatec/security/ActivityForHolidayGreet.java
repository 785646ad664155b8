/*
 * Lists two fixed greeting texts in a list view under a title taken from the launching intent,
 * with a back label that closes the screen. initData must run before initView because the adapter
 * is built from greetList.
 */
package com.sellatec.security;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellatec.security.adapter.AdapterForHolidayGreet;

import java.util.ArrayList;
import java.util.List;

public class ActivityForHolidayGreet extends BaseAty {

	private List<String> greetList = null;
	private ListView greetListView = null;
	private AdapterForHolidayGreet afhg = null;
	
	private TextView txt_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_holiday_greet);
		// The order matters here: if initView ran first, the adapter would receive a null list.
		initData();
		initView();
	}
	
	private void initData(){
		greetList = new ArrayList<String>();
		greetList.add("五一劳动节将到，温馨贴士送你五个礼，第一，健康开心见面礼，第二，幸福美满大回礼，第三，工作顺利幸运礼，第四，甜美爱情神秘礼，第五，生活如意节日礼。提前祝你五一快乐！");
		greetList.add("勤奋成大器，劳动最光荣，用你勤劳的双手，装扮美丽的人生路；劳逸相结合，疲劳易伤身，及时自我调节，拥有持久的劳动力。五一劳动节来临，平日里忙碌辛苦的你，为下一个征程整装待发！");
	}
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initView() {
		txt_title = (TextView)findViewById(R.id.txt_title);
		
		String title = this.getIntent().getStringExtra("title");
		// Without a "title" extra, the layout's own title text stays.
		if(title != null){
			txt_title.setText(title);
		}
		
		TextView back = (TextView)findViewById(R.id.txt_back);
		// The back label gets its own listener; the activity's onClick is empty and handles
		// nothing.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityForHolidayGreet.this.finish();
			}
		});
		
		greetListView = (ListView)findViewById(R.id.holiday_greet_listView);
		afhg = new AdapterForHolidayGreet(this, greetList);
		greetListView.setAdapter(afhg);
	}

	@Override
	protected void processBiz() {
		
	}

	@Override
	protected void setListener() {
		
	}

}
