/*
 * Shows the first page of notices in a plain ListView and opens a notice's URL in the web detail
 * screen on tap. onCreate runs the BaseAty setup steps and then sends one request for page 0 with
 * 10 items. The reply comes to handler, which replaces the adapter with a new one over the
 * returned list.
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

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.adapter.AnnounceAdapter;
import com.sellatec.security.bean.AnnounceBean;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;

import java.util.ArrayList;

public class AnnounceAty extends BaseAty {

	private TextView txt_back, txt_title;
	private AnnounceAdapter adapter;
	private ListView lv;
	private ArrayList<AnnounceBean> list;

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.string.Get_Notice:
				// msg.obj is cast to the notice list without a check; a null obj leaves the
				// current adapter on screen.
				list = (ArrayList<AnnounceBean>) msg.obj;
				if (list != null) {
					adapter = new AnnounceAdapter(AnnounceAty.this, list);
					lv.setAdapter(adapter);
				}
				break;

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

		getNotice("0", "10");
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
		txt_back.setText("返回");
		txt_title.setText("通知公告");
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// There is no header row here, so position indexes list directly; list is the same
				// list given to the adapter.
				AnnounceBean ab = list.get(position);
				Intent intent = new Intent(AnnounceAty.this, ActivityForDetailWebContent.class);
				intent.putExtra("web_url", ab.newsUrl);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void setListener() {
		txt_back.setOnClickListener(this);

	}

	private void getNotice(String page, String count) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", "GetNewsByType");
		jsonObject.put("page", page);
		jsonObject.put("count", count);
		jsonObject.put("type", "4");
		// The reply is tagged with R.string.Get_Notice, which is the case handler matches.
		RequestBaseBean requestBean = new RequestBaseBean(AnnounceAty.this,
				R.string.Get_Notice, jsonObject, handler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

}
