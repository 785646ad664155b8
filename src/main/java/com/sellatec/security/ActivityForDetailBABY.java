/*
 * Shows a paged news list in an XListView, fetched with type "6", and opens a tapped item's URL in
 * ActivityForDetailWebContent. loadData builds the JSON request and passes it to RequestDataUtils
 * together with mHandler. handleMessage reads the reply and merges it according to the shared
 * state field. The refresh and load-more callbacks set that field just before calling loadData.
 * The page, state, hasMore and lists fields are shared between those callbacks and the handler.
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
import com.sellatec.security.adapter.AdapterForBABY;
import com.sellatec.security.bean.BeanForNormal;
import com.sellatec.security.bean.BeanForNormalList;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.view.XListView;

import java.util.ArrayList;

public class ActivityForDetailBABY extends BaseAty{
	private TextView back_button = null; 
	private XListView listview_baby = null;
	private AdapterForBABY adapter = null;
	/**
	 * The adapter receives this list by reference, and the handler changes it in place instead of
	 * replacing it, so new rows appear after notifyDataSetChanged.
	 */
	private ArrayList<BeanForNormal> lists=new ArrayList<BeanForNormal>();
	// STATE_NORMAL: initial load, STATE_REFRESH: pull-to-refresh, STATE_MORE: load more
	protected int state = Constant.STATE_NORMAL;
	/**
	 * Zero-based page index sent to the server; refresh resets it to 0 and each load-more adds
	 * one.
	 */
	private int page = 0;
	private boolean hasMore = false;
	private BeanForNormalList newsListObject = null;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The reply is cast from msg.obj without looking at msg.what. A null object skips
			// every update, including stopRefresh and stopLoadMore.
			newsListObject = (BeanForNormalList) msg.obj;
			if(newsListObject!=null ){
				 try {
					// hasMore is true only when the reply's string parses to 1. "0", "2", text
					// that is not a number, or null (which makes parseInt throw) all leave it
					// false.
					if(Integer.parseInt(newsListObject.hasMore)==1){
						hasMore = true;
					}else{
						hasMore = false;
					}
				} catch (Exception e) {
					hasMore = false;
				}
				 
					switch (state) {
					case Constant.STATE_NORMAL:
						if (newsListObject.newsList != null) {
							if (newsListObject.newsList != null && !newsListObject.newsList.isEmpty()) {

								lists.addAll(newsListObject.newsList);
								// The first load creates the adapter here. If the first reply's
								// list is empty, adapter stays null, and the refresh or load-more
								// branch creates it once rows arrive.
								adapter = new AdapterForBABY(ActivityForDetailBABY.this, lists);
								listview_baby.setAdapter(adapter);
								listview_baby.setPullLoadEnable(false);
							} 
							// Whatever was set just above, pull-to-load ends up enabled exactly
							// when hasMore is true.
							if(hasMore){
								listview_baby.setPullLoadEnable(true);
							}else{
								listview_baby.setPullLoadEnable(false);
							}
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}

						}

						break;
					case Constant.STATE_REFRESH:
						listview_baby.stopRefresh();
						// On refresh, a null or empty list keeps the old rows and the current
						// pull-to-load setting; only a non-empty reply clears and replaces lists.
						if (newsListObject.newsList != null && !newsListObject.newsList.isEmpty()) {
							lists.clear();
							lists.addAll(newsListObject.newsList);
							if (adapter == null) {
								adapter = new AdapterForBABY(ActivityForDetailBABY.this, lists);
								listview_baby.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							if(!hasMore){
								listview_baby.setPullLoadEnable(false);
							}else{
								listview_baby.setPullLoadEnable(true);
							}
						}
						break;
					case Constant.STATE_MORE:
						// The load-more indicator is stopped before the empty check, so it ends
						// even when no rows come back.
						listview_baby.stopLoadMore();
						if (newsListObject.newsList != null && !newsListObject.newsList.isEmpty()) {
							lists.addAll(newsListObject.newsList);
							if (adapter == null) {
								adapter = new AdapterForBABY(ActivityForDetailBABY.this, lists);
								listview_baby.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}else{
							listview_baby.setPullLoadEnable(false);
						}
						// This check runs after the if/else above, so hasMore alone decides the
						// final setting. For example, an empty page with hasMore "1" still leaves
						// load-more on.
						if(hasMore){
							listview_baby.setPullLoadEnable(true);
						}else{
							listview_baby.setPullLoadEnable(false);
						}
						break;
					}
				
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_baby);
		// initView runs first because setListener uses back_button and replies to processBiz write
		// to listview_baby.
		initView();
		processBiz();
		setListener();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_baby_back:
			ActivityForDetailBABY.this.finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void initView() {
		back_button = (TextView) findViewById(R.id.button_baby_back);
		listview_baby = (XListView)findViewById(R.id.listview_baby);
		listview_baby.setPullRefreshEnable(true);
		listview_baby.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = Constant.STATE_REFRESH;
				page = 0;
				loadData(page, Constant.count);
			}

			@Override
			public void onLoadMore() {
				state = Constant.STATE_MORE;
				// The page is bumped before the request is sent. After the initial page 0,
				// successive load-mores ask for pages 1, 2, 3.
				page = page + 1;
				loadData(page, Constant.count);
			}
		});
		listview_baby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent();
				intent.setClass(ActivityForDetailBABY.this, ActivityForDetailWebContent.class);
				// Tap positions are one ahead of lists indices, so position 1 opens lists.get(0);
				// the intent carries the bean's newsUrl and an empty page_title.
				BeanForNormal bean = lists.get(position - 1);
				if (bean != null) {
					intent.putExtra("page_title", "");
					intent.putExtra("web_url", bean.newsUrl);
					startActivity(intent);
				}
			}
		});
	}
	private void loadData(int page,int count) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd",this.getResources().getString(R.string.cmd_get_news));
		jsonObject.put("page", Integer.toString(page));
		jsonObject.put("count", Integer.toString(count));
		jsonObject.put("type", "6");
		// The same string resource id used for the cmd value is passed to RequestBaseBean, along
		// with mHandler, which handles the reply.
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.cmd_get_news,jsonObject, mHandler,true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
	@Override
	protected void processBiz() {
		// Initial request for page 0 while state is still STATE_NORMAL, so the reply takes the
		// first-load branch.
		loadData(0, Constant.count);
	}
	@Override
	protected void setListener() {
		back_button.setOnClickListener(this);
	}
	
}
