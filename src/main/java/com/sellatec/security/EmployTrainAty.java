/*
 * Shows four fixed training categories and opens the screen that goes with each. The click
 * listener reads the tapped TrainBean and switches on its index rather than its position. Indexes
 * 1 to 3 open LawsAty with that index as the int extra category, which LawsAty uses to choose its
 * request. Index 4 opens ActivityForQuestionPage with TESTTYPE 2.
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

import com.sellatec.security.adapter.TrainAdapter;
import com.sellatec.security.bean.TrainBean;

import java.util.ArrayList;

public class EmployTrainAty extends BaseAty {
	private static final String TAG = EmployTrainAty.class.getSimpleName();
	private TextView txt_title, txt_back;
	private ListView lv;
	private ArrayList<TrainBean> list;
	private TrainAdapter adapter;

	/**
	 * No case is matched, so every message goes to the default branch.
	 */
	Handler handler = new Handler() {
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
		list = new ArrayList<TrainBean>();
		list.add(new TrainBean(1, "法律法规"));
		list.add(new TrainBean(2, "职业技能"));
		list.add(new TrainBean(3, "通用能力"));
		list.add(new TrainBean(4, "能力考试"));
		adapter = new TrainAdapter(EmployTrainAty.this, list);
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
		txt_back = (TextView) findViewById(R.id.txt_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		lv = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void processBiz() {
		txt_title.setText("职工培训");
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looking up the bean ties the switch to each entry's index, so reordering the
				// list entries would not change which screen a given entry opens.
				TrainBean tb = list.get(position);
				switch (tb.index) {
				case 1:
					Intent intent = new Intent(EmployTrainAty.this,
							LawsAty.class);
					// category is put as an int; LawsAty reads it with getIntExtra, so it must
					// stay an int for that lookup to find it.
					intent.putExtra("category", tb.index);
					intent.putExtra("title", "法律法规");
					startActivity(intent);
					break;
				case 2:
					Intent intent2 = new Intent(EmployTrainAty.this,
							LawsAty.class);
					intent2.putExtra("category", tb.index);
					intent2.putExtra("title", "职业技能");
					startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent(EmployTrainAty.this,
							LawsAty.class);
					intent3.putExtra("category", tb.index);
					intent3.putExtra("title", "通用能力");
					startActivity(intent3);
					break;
				case 4:
					Intent intent4 = new Intent(EmployTrainAty.this,
							ActivityForQuestionPage.class);
					intent4.putExtra("TESTTYPE", 2);
					intent4.putExtra("title", "能力测试");
					startActivity(intent4);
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
