/*
 * Shows a paged list of news entries fetched from the server, with pull-to-refresh and load-more,
 * and opens a tapped entry's URL in ActivityForDetailWebContent. onCreate wires the views, then
 * processBiz requests page 0. loadData passes mHandler as the reply target of every request, so
 * all replies come back through handleMessage. The listener callbacks set state and page before
 * requesting. handleMessage then reads that shared state to decide whether a reply builds,
 * replaces or extends lists, the one backing list that the adapter is built on and that item
 * clicks index into.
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
import com.sellatec.security.adapter.AdapterForGHJS;
import com.sellatec.security.bean.BeanForNormal;
import com.sellatec.security.bean.BeanForNormalList;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.view.XListView;

import java.util.ArrayList;

public class ActivityForDetailGHJS extends BaseAty {
	private TextView button_back = null;
	
	private XListView listview_ghjs = null;
	private AdapterForGHJS adapter = null;
	
	/**
	 * STATE_NORMAL means first load, STATE_REFRESH pull-to-refresh, STATE_MORE load-more.
	 */
	protected int state = Constant.STATE_NORMAL;
	/**
	 * Zero-based page last requested: refresh resets it to 0, and load-more adds one before each
	 * request.
	 */
	private int page = 0;
	/**
	 * Set from each reply's hasMore field; it decides whether the load-more footer stays enabled.
	 */
	private boolean hasMore = false;
	
	/**
	 * Rows shown in the list: refresh clears and refills it, load-more appends to it, and item
	 * clicks read from it.
	 */
	private ArrayList<BeanForNormal> lists = new ArrayList<BeanForNormal>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_ghjs);
		initView();
		processBiz();
		setListener();
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_ghjs_back:
			finish();
			break;
		}
	}

	
	protected void initView() {
		button_back = (TextView) findViewById(R.id.button_ghjs_back);
		
		listview_ghjs = (XListView)findViewById(R.id.listview_ghjs);
		listview_ghjs.setPullRefreshEnable(true);
		listview_ghjs.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = Constant.STATE_REFRESH;
				page = 0;
				loadData(page, Constant.count);
			}

			@Override
			public void onLoadMore() {
				state = Constant.STATE_MORE;
				page++;
				loadData(page, Constant.count);
			}
		});
	
		listview_ghjs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?>  arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				intent.setClass(ActivityForDetailGHJS.this, ActivityForDetailWebContent.class);
				// position is offset by one from lists, so row position 1 reads lists.get(0).
				BeanForNormal bean = lists.get(position-1);
				if(bean != null){
					intent.putExtra("page_title", getResources().getString(R.string.txt_ghzn_ghjs));
					intent.putExtra("web_url", bean.newsUrl);
					startActivity(intent);
				}
			}
			
		});
	}
	
private BeanForNormalList newsListObject = null;
@SuppressLint("HandlerLeak")
private Handler mHandler = new Handler(){
	@Override
	public void handleMessage(Message msg) {
		newsListObject = (BeanForNormalList)msg.obj;
		if(newsListObject != null){
			try{
				// Only a hasMore of "1" enables more pages; any other number, a null or text that
				// does not parse counts as no pages left.
				if(Integer.parseInt(newsListObject.hasMore)==1){
					hasMore = true;
				}else{
					hasMore = false;
				}
			}catch(Exception e){
				hasMore = false;
			}
			// The same reply is merged differently depending on which request last set state: STATE_NORMAL
			// builds the adapter, STATE_REFRESH replaces, STATE_MORE appends.
			switch(state){
			case Constant.STATE_NORMAL:
				// An empty first reply creates no adapter, so the list has none until a later
				// refresh or load-more reply brings rows.
				if(newsListObject.newsList != null){
					if(newsListObject.newsList != null && !newsListObject.newsList.isEmpty()){
	        			lists.addAll(newsListObject.newsList);
	        			adapter = new AdapterForGHJS(ActivityForDetailGHJS.this,lists);
	        			listview_ghjs.setAdapter(adapter);
	        			listview_ghjs.setPullLoadEnable(false);
	        		}
					if(hasMore){
						listview_ghjs.setPullLoadEnable(true);
					}else{
						listview_ghjs.setPullLoadEnable(false);
					}
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case Constant.STATE_REFRESH:
				listview_ghjs.stopRefresh();
				 // An empty or missing list in a refresh reply keeps the current rows and leaves
				 // the load-more setting as it was; only the refresh indicator is stopped.
				 if (newsListObject.newsList != null&& !newsListObject.newsList
							.isEmpty()) {
					 	lists.clear();
					 	lists.addAll(newsListObject.newsList);
					 	if(adapter == null){
					 		adapter = new AdapterForGHJS(ActivityForDetailGHJS.this,lists);
					 		listview_ghjs.setAdapter(adapter);
					 	}else{
					 		adapter.notifyDataSetChanged();
					 	}
						
						if(!hasMore){
							listview_ghjs.setPullLoadEnable(false);
						}else{
							listview_ghjs.setPullLoadEnable(true);
						}
					}
				break;
			case Constant.STATE_MORE:
				listview_ghjs.stopLoadMore();
				 // Rows are appended after the existing ones. An empty page disables load-more,
				 // but the hasMore check below then sets it again from the reply.
				 if (newsListObject.newsList != null&& !newsListObject.newsList
							.isEmpty()) {
					 		lists.addAll(newsListObject.newsList);
							if (adapter == null) {
								adapter = new AdapterForGHJS(ActivityForDetailGHJS.this,lists);
								listview_ghjs.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
				 	
							}else{
								listview_ghjs.setPullLoadEnable(false);
							}
				if(hasMore){
					listview_ghjs.setPullLoadEnable(true);
				}else{
					listview_ghjs.setPullLoadEnable(false);
				}
				break;
				
			default:
				break;
			}
		}
	}
};

/**
 * 加载网络数据
 * @param page
 * @param count
 */
private void loadData(int page,int count){
	// Builds the request body with page and count as strings and a fixed type of "31"; the reply
	// is delivered later to mHandler, not returned here.
	JSONObject jsonObject = new JSONObject();
	jsonObject.put("cmd",getResources().getString(R.string.cmd_get_news));
	jsonObject.put("page", Integer.toString(page));
	jsonObject.put("count", Integer.toString(count));
	jsonObject.put("type", "31");
	RequestBaseBean requestBean = new RequestBaseBean(ActivityForDetailGHJS.this, R.string.cmd_get_news,jsonObject, mHandler, true);
	RequestDataUtils.getInatance().requestData(requestBean);
}

	@Override
	protected void processBiz() {
		// On first creation page is 0 and state is still STATE_NORMAL, so this reply goes through
		// the adapter-building branch.
		loadData(page, Constant.count);
		
	}

	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);
	}

}
