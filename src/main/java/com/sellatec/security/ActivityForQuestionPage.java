/*
 * Shows a survey's questions in a list. onCreate sets up the views with a default title, reads the
 * test type and question bank id from the intent, requests the first page of questions, and then
 * applies any title passed in. The reply arrives in handler, keyed by the command's string
 * resource id, and the list is bound to a QuestionaireAdapter that also receives the channel id.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.adapter.QuestionaireAdapter;
import com.sellatec.security.bean.QuestionaireBean;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;

import java.util.ArrayList;

public class ActivityForQuestionPage extends BaseAty {
	private TextView txt_back, txt_title;
	private ListView lv;

	private ArrayList<QuestionaireBean> list;
	private QuestionaireAdapter adapter;

	/**
	 * Kept as a string for the request body and parsed back to an int for the adapter.
	 */
	private String channelid;
	private String questionId;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.what is the same resource id given to RequestBaseBean, and msg.obj holds the
			// parsed question list.
			case R.string.cmd_get_question:
				list = (ArrayList<QuestionaireBean>) msg.obj;
				if (list != null && list.size() > 0) {
					adapter = new QuestionaireAdapter(ActivityForQuestionPage.this,
							list, Integer.parseInt(channelid));
					lv.setAdapter(adapter);
				} else {
					Toast.makeText(ActivityForQuestionPage.this, "暂时没有测试题目……",
							Toast.LENGTH_LONG).show();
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
		// A missing extra gives type 1, which becomes channel "1".
		int testType = getIntent().getIntExtra("TESTTYPE", 1);
		try {
			channelid = Integer.toString(testType);
		} catch (Exception e) {
			channelid = "1";
			return;
		}

		try {
			// questionId is null when the extra is absent, and it is sent as is.
			questionId = getIntent().getStringExtra("questionbankid");
		} catch (Exception e) {
			questionId = "";
			return;
		}

		// Asks for page "0" with a count of "10", so only the first ten questions are requested.
		getQuestionList("0", "10", channelid);

		// Runs after processBiz, so a non-blank title from the intent replaces the default title
		// set there.
		String title = getIntent().getStringExtra("title");
		if (title != null && title.trim().length() > 0) {
			txt_title.setText(title);
		}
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
		txt_title.setText("在线调查");
		// The rows are not clickable, and the transparent selector and divider hide row
		// highlighting and separators.
		lv.setClickable(false);
		lv.setSelector(getResources().getDrawable(android.R.color.transparent));
		lv.setDivider(getResources().getDrawable(android.R.color.transparent));
	}

	@Override
	protected void setListener() {
		txt_back.setOnClickListener(this);
	}

	/**
	 * Sends the command, channel, paging values, questionId and the stored "user" phone in one
	 * JSON request; the result returns through handler.
	 */
	private void getQuestionList(String page, String count,
			String channelid) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd",
				getResources().getString(R.string.cmd_get_question));
		jsonObject.put("channelid", channelid);
		jsonObject.put("page", page);
		jsonObject.put("count", count);
		jsonObject.put("questionId", questionId);
		jsonObject.put("phone", SharedTools.getString("user", ""));

		RequestBaseBean requestBean = new RequestBaseBean(ActivityForQuestionPage.this,
				R.string.cmd_get_question, jsonObject, handler, false);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
}
