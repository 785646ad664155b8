/*
 * Shows a paged news list whose type and title come from the launching Intent, with the type
 * defaulting to "51", and opens a tapped item's URL in ActivityForDetailWebContent. processBiz
 * reads the extras, settles request_type, then calls loadData. Every later refresh or load-more
 * request reuses that request_type. mHandler receives each reply, sets hasMore and merges newsList
 * into lists according to state, which the XListView callbacks set right before each request. The
 * adapter shares lists, so in-place changes show after notifyDataSetChanged.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.adapter.AdapterForFLFG;
import com.sellatec.security.bean.BeanForNormal;
import com.sellatec.security.bean.BeanForNormalList;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.view.XListView;

import java.util.ArrayList;

public class ActivityForDetailFLFG extends BaseAty{
	private TextView txt_title = null; 
	private TextView back_button = null;
	private XListView listview_flfg = null;
	private AdapterForFLFG adapter = null;
	private ArrayList<BeanForNormal> lists=new ArrayList<BeanForNormal>();
	// STATE_NORMAL: initial load, STATE_REFRESH: pull-to-refresh, STATE_MORE: load more
	protected int state = Constant.STATE_NORMAL;
	/**
	 * The type sent to the server. processBiz overwrites it from the "request_type" extra, so this
	 * initial value applies only until then.
	 */
	private String request_type = "51";
	private int page = 0;
	private boolean hasMore = false;
	private BeanForNormalList newsListObject = null;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.what is not checked here. A null reply skips every update, including stopRefresh
			// and stopLoadMore.
			newsListObject = (BeanForNormalList) msg.obj;
			if( newsListObject!=null ){
				 try {
					// For example, hasMore "1" enables load-more, while "0", null or "yes" leaves
					// it false; null and non-numbers are caught by the catch.
					if( Integer.parseInt( newsListObject.hasMore ) == 1 ){
						hasMore = true;
					} else {
						hasMore = false;
					}
				} catch (Exception e) {
					hasMore = false;
				}
				 
					switch (state) {
					case Constant.STATE_NORMAL:
					    // First-load branch: it appends rows and attaches a new adapter. If the
					    // first list is empty, adapter stays null until a refresh or load-more
					    // with rows creates it.
					    if(newsListObject.newsList != null) {
							if(newsListObject.newsList != null && !newsListObject.newsList.isEmpty()) {
								lists.addAll(newsListObject.newsList);
								adapter = new AdapterForFLFG(ActivityForDetailFLFG.this, lists);
								listview_flfg.setAdapter(adapter);
								listview_flfg.setPullLoadEnable(false);
							} 
							if(hasMore){
								listview_flfg.setPullLoadEnable(true);
							}else{
								listview_flfg.setPullLoadEnable(false);
							}
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}

						}

						break;
					case Constant.STATE_REFRESH:
						// Refresh replaces lists only when rows come back; an empty reply keeps
						// the current rows and the current pull-to-load setting.
						listview_flfg.stopRefresh();
						if(newsListObject.newsList != null && !newsListObject.newsList.isEmpty()) {
							lists.clear();
							lists.addAll(newsListObject.newsList);
							if (adapter == null) {
								adapter = new AdapterForFLFG(ActivityForDetailFLFG.this, lists);
								listview_flfg.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							if(!hasMore){
								listview_flfg.setPullLoadEnable(false);
							}else{
								listview_flfg.setPullLoadEnable(true);
							}
						}
						break;
					case Constant.STATE_MORE:
						// Load-more appends to lists. The hasMore check after the if/else sets the
						// final pull-to-load state, so an empty page with hasMore "1" still leaves
						// it on.
						listview_flfg.stopLoadMore();
						if (newsListObject.newsList != null && !newsListObject.newsList.isEmpty()) {
							lists.addAll(newsListObject.newsList);
							if (adapter == null) {
								adapter = new AdapterForFLFG(ActivityForDetailFLFG.this, lists);
								listview_flfg.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}else{
							listview_flfg.setPullLoadEnable(false);
						}
						if(hasMore){
							listview_flfg.setPullLoadEnable(true);
						}else{
							listview_flfg.setPullLoadEnable(false);
						}
						break;
					}
				
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_flfg);
		initView();
		processBiz();
		setListener();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_flfg_back:
			ActivityForDetailFLFG.this.finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void initView() {
		txt_title = (TextView)findViewById(R.id.title_flfg);
		back_button = (TextView) findViewById(R.id.button_flfg_back);

		listview_flfg = (XListView)findViewById(R.id.listview_flfg);
		listview_flfg.setPullRefreshEnable(true); 
		listview_flfg.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = Constant.STATE_REFRESH;
				page = 0;
				loadData(page, Constant.count);
			}
			@Override
			public void onLoadMore() {
				state = Constant.STATE_MORE;
				page = page + 1;
				loadData(page, Constant.count);
			}
		});
		listview_flfg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent();
				intent.setClass(ActivityForDetailFLFG.this, ActivityForDetailWebContent.class);
				// Tap positions are offset by one from lists, so position 1 maps to lists.get(0).
				BeanForNormal bean = lists.get(position - 1);
				if (bean != null) {
					intent.putExtra("page_title", "");
					intent.putExtra("web_url", bean.newsUrl);
					startActivity(intent);
				}
			}
		});
	}
	@Override
	protected void processBiz() {
		// processBiz runs after initView, so txt_title has already been found when the title extra
		// is applied. A missing title leaves the layout's text.
		Intent intent = getIntent();
		String title = intent.getStringExtra("page_title");
		this.request_type = intent.getStringExtra("request_type");
		if( title != null ){
			this.txt_title.setText(title);
		}
		// fall back to the default type when missing or not numeric
		if( this.request_type != null ){
			try{
				// The parsed number is thrown away and the original string is what gets sent. For
				// example, "12" is sent as "12", while "12a" or an empty string becomes "51".
				Integer.parseInt(this.request_type);
			}catch(Exception e){
				this.request_type = "51";
			}
		}else{
			this.request_type = "51";
		}
		// page is still 0 here, so this is the initial load and is handled as STATE_NORMAL.
		loadData(page, Constant.count);
	}
	private void loadData(int page,int count) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd",this.getResources().getString(R.string.cmd_get_news));
		jsonObject.put("page", Integer.toString(page));
		jsonObject.put("count", Integer.toString(count));
		// request_type is the string settled in processBiz, so refresh and load-more keep using
		// the same type.
		jsonObject.put("type", request_type);
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.cmd_get_news,jsonObject, mHandler,true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
	@Override
	protected void setListener() {
		back_button.setOnClickListener(this);
	}
	
}
