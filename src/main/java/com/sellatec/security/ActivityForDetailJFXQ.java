/*
 * Shows a paged list of points details under the points total taken from the intent extra "jifen".
 * processBiz requests page 0. Pull-to-refresh and load-more first set state and page, then call
 * loadData. Every reply comes back to mHandler, which reads hasMore and then, depending on state,
 * appends, replaces, or first creates the adapter. It finishes by turning load-more on or off.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.adapter.AdapterForDetailJFXQ;
import com.sellatec.security.bean.BeanForJFXQ;
import com.sellatec.security.bean.BeanForJFXQList;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;
import com.sellatec.security.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityForDetailJFXQ extends BaseAty{

	private TextView button_back;
	private TextView text_xyjf = null;
	private List<BeanForJFXQ> lists = new ArrayList<BeanForJFXQ>();
	private XListView listview_jfxq = null;
	//刷新方式：下拉刷新  : STATE_REFRESH    上拉加载更多  :STATE_MORE   默认:STATE_NORMAL
	protected int state = Constant.STATE_NORMAL;
	//分页加载记录
	private int page = 0;
	//是否有下一页
	private boolean hasMore = false;
	/**
	 * The latest reply; each message overwrites it.
	 */
	private BeanForJFXQList beanForList = null;
	//数据适配器
	private AdapterForDetailJFXQ adapter = null;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A null obj skips every branch below, including stopRefresh and stopLoadMore.
			beanForList = (BeanForJFXQList) msg.obj;
			if (beanForList != null) {
				//是否有下一页
				try {
					// hasMore arrives as a string: "1" enables the next page, any other number or
					// an unparsable value disables it.
					if(Integer.parseInt(beanForList.hasMore) == 1){
						hasMore = true;
					}else{
						hasMore = false;
					}
				} catch (Exception e) {
					hasMore = false;
				}
				switch (state) {
				// The first load appends the page to lists and builds a new adapter over that same
				// list, so later notifyDataSetChanged calls see later additions.
				case Constant.STATE_NORMAL:  //默认获取数据的
					if (beanForList.pointDesList != null) {
						if (beanForList .pointDesList != null
								&& !beanForList.pointDesList.isEmpty()) {
							lists.addAll(beanForList.pointDesList);
							adapter = new AdapterForDetailJFXQ(ActivityForDetailJFXQ.this, lists);
							listview_jfxq.setAdapter(adapter);
							// This is overridden at once by the hasMore check below.
							listview_jfxq.setPullLoadEnable(false);
						}
						//是否有下一页
						if (hasMore) {
							listview_jfxq.setPullLoadEnable(true);
						} else {
							listview_jfxq.setPullLoadEnable(false);
						}
					}
					break;
				case Constant.STATE_REFRESH:  //下拉刷新的
					// The refresh indicator is stopped before the data check, so an empty first
					// page leaves the old rows and the load-more setting as they were.
					listview_jfxq.stopRefresh();
					if (beanForList.pointDesList != null
							&& !beanForList.pointDesList.isEmpty()) {
						//刷新得到的第一页替换原有列表
						lists.clear();
						lists.addAll(beanForList.pointDesList);
						//适配器未初始化时新建并设置，否则通知刷新
						if(adapter==null){
							adapter = new AdapterForDetailJFXQ(ActivityForDetailJFXQ.this, lists);
							listview_jfxq.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
						//是否有下一页
						if (hasMore) {
							listview_jfxq.setPullLoadEnable(true);
						} else {
							listview_jfxq.setPullLoadEnable(false);
						}
					}
					break;
				case Constant.STATE_MORE:  //上拉加载的
					// The final hasMore check decides load-more in every case, after the
					// empty-page branch. page stays incremented even when the page is empty.
					listview_jfxq.stopLoadMore();
					if (beanForList.pointDesList != null
							&& !beanForList.pointDesList.isEmpty()) {
						lists.addAll(beanForList.pointDesList);
						if (adapter == null) {
							adapter = new AdapterForDetailJFXQ(ActivityForDetailJFXQ.this, lists);
							listview_jfxq.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						listview_jfxq.setPullLoadEnable(false);
					}
					//是否有下一页
					if (hasMore) {
						listview_jfxq.setPullLoadEnable(true);
					} else {
						listview_jfxq.setPullLoadEnable(false);
					}
					break;
				default:
					break;
				}
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_jfxq);
		initView();
		processBiz();
		setListener();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_jfxq_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void initView() {
		button_back = (TextView)findViewById(R.id.button_jfxq_back);
		text_xyjf = (TextView)findViewById(R.id.txt_jifen_count);
		listview_jfxq = (XListView)findViewById(R.id.listview_jfxq);
		listview_jfxq.setPullRefreshEnable(true);
		// Refresh resets page to 0. Load-more increments page before the request: after the first
		// load at page 0, the first load-more asks for page 1.
		listview_jfxq.setXListViewListener(new XListView.IXListViewListener() {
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
	
	}
	/**
	 * page and count are sent as strings together with the stored user phone; Constant.count is
	 * the page size for every request.
	 */
	private void loadData(int page, int count) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_get_jifen_xiangqing));
		jsonObject.put("phone", SharedTools.getString("user", ""));
		jsonObject.put("page", Integer.toString(page));
		jsonObject.put("count", Integer.toString(count));
		jsonObject.put("type", "1");
		RequestBaseBean requestBean = new RequestBaseBean(ActivityForDetailJFXQ.this,R.string.cmd_get_jifen_xiangqing,jsonObject,mHandler,true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	@Override
	protected void processBiz() {
		String jifen = getIntent().getStringExtra("jifen");
		text_xyjf.setText(jifen);
		loadData(0, Constant.count);
	}

	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);
	}
}
