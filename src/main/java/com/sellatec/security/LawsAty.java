/*
 * Loads one page of articles for a training category, lists them, and opens an article's URL on
 * tap. onCreate reads the int extra category and calls one of three request builders. Each sends
 * GetNewsByType with a type string and its own R.string request code. The handler, keyed by that
 * code, replaces the shared list and sets a new LawsAdapter, and the click listener reads that
 * same list.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.adapter.LawsAdapter;
import com.sellatec.security.bean.LawsBean;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;

import java.util.ArrayList;

public class LawsAty  extends BaseAty{
	private static final String TAG=LawsAty.class.getSimpleName();
	private TextView txt_title,txt_back;
	private ListView lv;
	private ArrayList<LawsBean>list;
	private LawsAdapter adapter;
	
	/**
	 * The three cases run the same code; the separate request codes only tell which request a
	 * reply answers.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.string.Get_Laws:
				// msg.obj is assigned to the field first; the adapter is replaced only when that
				// list holds at least one item.
				list=(ArrayList) msg.obj;
				if(list!=null&&list.size()>0)
				{
					 Log.e(TAG, list.toString());
					 adapter=new LawsAdapter(LawsAty.this, list);
					 lv.setAdapter(adapter);
				}
				break;
			case R.string.Get_Vocational_Skills:
				list=(ArrayList) msg.obj;
				if(list!=null&&list.size()>0)
				{
					 Log.e(TAG, list.toString());
					 adapter=new LawsAdapter(LawsAty.this, list);
					 lv.setAdapter(adapter);
				}
				break;
			case R.string.Get_Capability:
				list=(ArrayList) msg.obj;
				if(list!=null&&list.size()>0)
				{
					 Log.e(TAG, list.toString());
					 adapter=new LawsAdapter(LawsAty.this, list);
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
		// With no category extra, the default 0 matches no case and no request is sent, so the
		// list stays empty. Example: category 2 from EmployTrainAty calls getVocationalSkills with
		// page "0" and count "10".
		int category = getIntent().getIntExtra("category", 0);
		switch (category) {
		case 1:
			getLaws("0", "10");
			break;
		case 2:
			getVocationalSkills("0", "10");
			break;
		case 3:
			getCapability("0", "10");
			break;
		default:
			break;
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
		txt_back=(TextView) findViewById(R.id.txt_back);
		txt_title=(TextView) findViewById(R.id.txt_title);
		lv=(ListView) findViewById(R.id.listView);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list is read at click time, so a click refers to the latest reply. ActivityForDetailWebContent
				// gets only the URL here, with no title.
				LawsBean lb=list.get(position);
				Log.e(TAG, lb.toString());
				Intent intent=new Intent(LawsAty.this,ActivityForDetailWebContent.class);
				intent.putExtra("web_url", lb.newsUrl);
				startActivity(intent);
			}
			
		});
	}

	@Override
	protected void processBiz() {
	  txt_back.setText("返回");
		// A missing title extra leaves the layout's own title text unchanged.
		String title=getIntent().getStringExtra("title");
		if(title!=null) txt_title.setText(title);
	}

	@Override
	protected void setListener() {
		txt_back.setOnClickListener(this);
	}
	
	/**
	 * page and count are sent as strings. Type "1" selects this category, and Get_Laws is the code
	 * the handler matches for the reply.
	 */
	private void getLaws(String page,String count){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd","GetNewsByType");
		jsonObject.put("page", page);
		jsonObject.put("count", count);
		jsonObject.put("type", "1");
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.Get_Laws,
				jsonObject, handler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
	/**
	 * Same request as getLaws, but with type "2" and the reply code Get_Vocational_Skills.
	 */
	private void getVocationalSkills(String page,String count){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd","GetNewsByType");
		jsonObject.put("page", page);
		jsonObject.put("count", count);
		jsonObject.put("type", "2");
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.Get_Vocational_Skills,
				jsonObject, handler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
	/**
	 * Same request as getLaws, but with type "3" and the reply code Get_Capability.
	 */
	private void getCapability(String page,String count){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd","GetNewsByType");
		jsonObject.put("page", page);
		jsonObject.put("count", count);
		jsonObject.put("type", "3");
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.Get_Capability,
				jsonObject, handler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
}
