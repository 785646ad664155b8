/*
 * Shows a paged list of records in an XListView, fetched with the cmd_jfcj_cjjl command and type
 * "1", with pull-to-refresh and load-more. loadData sends the request along with mHandler.
 * handleMessage acts only on messages whose what equals R.string.cmd_jfcj_cjjl, reads a
 * BeanForCJJLList from msg.obj, and merges its lotteryList into lists according to state. The
 * XListView callbacks set state and page right before each request, so the handler follows the
 * last gesture started. Tapping a row does nothing.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.adapter.AdapterForCJJL;
import com.sellatec.security.bean.BeanForCJJL;
import com.sellatec.security.bean.BeanForCJJLList;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.view.XListView;

import java.util.ArrayList;

public class ActivityForDetailCJJL extends BaseAty {
	private TextView button_cjjl_back = null;  
	private XListView listview_cjjl = null;
	// STATE_NORMAL: initial load, STATE_REFRESH: pull-to-refresh, STATE_MORE: load more
	protected int state = Constant.STATE_NORMAL;
	private int page = 0;
	private boolean  hasMore = false;
	/**
	 * The adapter holds this same list instance, which is changed in place and then followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<BeanForCJJL> lists = new ArrayList<BeanForCJJL>();
	private BeanForCJJLList beanForCJJLList = null;
	private AdapterForCJJL adapter  = null;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Only messages tagged with this command's string resource id are handled, the
				// same id loadData passes to RequestBaseBean. Any other what falls to default and
				// is ignored.
				case R.string.cmd_jfcj_cjjl:
					beanForCJJLList = (BeanForCJJLList)msg.obj;
					if (beanForCJJLList != null ){
						try {
							// hasMore becomes true only when the string parses to 1. Null or text
							// that is not a number throws, and the catch sets it false.
							if(Integer.parseInt(beanForCJJLList.hasMore)==1){
								hasMore = true;
							}else{
								hasMore = false;
							}
						} catch (Exception e) {
							hasMore = false;
						}
						switch (state) {
						case Constant.STATE_NORMAL:
							// First load: rows are appended and a new adapter is attached. With an
							// empty lotteryList no adapter exists yet, so the later branches build
							// one when rows arrive.
							if (beanForCJJLList.lotteryList != null) {
								if (beanForCJJLList.lotteryList != null && !beanForCJJLList.lotteryList.isEmpty()) {
									lists.addAll(beanForCJJLList.lotteryList);
									adapter = new AdapterForCJJL(ActivityForDetailCJJL.this, lists);
									listview_cjjl.setAdapter(adapter);
									listview_cjjl.setPullLoadEnable(false);
								} 
								if(hasMore){
									listview_cjjl.setPullLoadEnable(true);
								}else{
									listview_cjjl.setPullLoadEnable(false);
								}
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
							break;
						case Constant.STATE_REFRESH:
							// The refresh indicator stops before the empty check, so a refresh
							// that returns no rows ends the spinner but keeps the existing rows.
							listview_cjjl.stopRefresh();
							if (beanForCJJLList.lotteryList != null && !beanForCJJLList.lotteryList.isEmpty()) {
								lists.clear();
								lists.addAll(beanForCJJLList.lotteryList);
								if (adapter == null) {
									adapter = new AdapterForCJJL(ActivityForDetailCJJL.this, lists);
									listview_cjjl.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
								if(!hasMore){
									listview_cjjl.setPullLoadEnable(false);
								}else{
									listview_cjjl.setPullLoadEnable(true);
								}
							}
							break;
						case Constant.STATE_MORE:
							// On load-more, an empty page disables pull-to-load, but the hasMore
							// check below runs next and decides the final setting.
							listview_cjjl.stopLoadMore();
							if (beanForCJJLList.lotteryList != null && !beanForCJJLList.lotteryList.isEmpty()) {
								lists.addAll(beanForCJJLList.lotteryList);
								if (adapter == null) {
									adapter = new AdapterForCJJL(ActivityForDetailCJJL.this, lists);
									listview_cjjl.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
							}else{
								listview_cjjl.setPullLoadEnable(false);
							}
							if(hasMore){
								listview_cjjl.setPullLoadEnable(true);
							}else{
								listview_cjjl.setPullLoadEnable(false);
							}
							break;
						}
					}
					break;
				default:
					break;
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_cjjl);
		initView();
		processBiz();
		setListener();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cjjl_back:
			ActivityForDetailCJJL.this.finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void initView() {
		button_cjjl_back = (TextView) findViewById(R.id.button_cjjl_back);
		listview_cjjl = (XListView)findViewById(R.id.listview_cjjl);
		listview_cjjl.setPullRefreshEnable(true);
		listview_cjjl.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = Constant.STATE_REFRESH;
				// Refresh always restarts from page 0, and the reply then clears lists before
				// adding rows.
				page = 0;
				loadData(page, Constant.count);
			}
			@Override
			public void onLoadMore() {
				state = Constant.STATE_MORE;
				// The page advances before the request is sent. After the initial page 0,
				// successive load-mores request pages 1, 2, 3.
				page = page + 1;
				loadData(page, Constant.count);
			}
		});
		// The listener is attached but its body is empty, so tapping a row has no effect.
		listview_cjjl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			}
		});
	}
	private void loadData(int page,int count) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd",this.getResources().getString(R.string.cmd_jfcj_cjjl));
		// page and count are sent as decimal strings; for example, page 2 becomes "2".
		jsonObject.put("page", Integer.toString(page));
		jsonObject.put("count", Integer.toString(count));
		jsonObject.put("type", "1");
		RequestBaseBean requestBean = new RequestBaseBean(ActivityForDetailCJJL.this, R.string.cmd_jfcj_cjjl,jsonObject, mHandler,true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
	@Override
	protected void processBiz() {
		// Initial load at page 0, handled under STATE_NORMAL.
		loadData(0, Constant.count);
	}
	@Override
	protected void setListener() {
		button_cjjl_back.setOnClickListener(this);
	}
	
}
