/*
 * Loads one type of news as a paged list from the server and shows it in a pull-to-refresh list
 * that opens each item in a web detail screen. Each request goes out through loadData, and the
 * reply comes back as msg.obj on mHandler. The handler stamps the current time into shared
 * preferences, reads hasMore, and then replaces or appends rows according to the state field. The
 * list callbacks and processBiz must set state and page before each request, because the handler
 * reads state only when the reply arrives.
 */
package com.sellatec.security.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.ActivityForDetailWebContent;
import com.sellatec.security.R;
import com.sellatec.security.adapter.AdapterForGHYW;
import com.sellatec.security.bean.BeanForNormal;
import com.sellatec.security.bean.BeanForNormalList;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;
import com.sellatec.security.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 工会要闻的fragment
 ***/
@SuppressLint("ValidFragment")
public class FragmentForGHYW extends BaseFragment {

	/**
	 * Tells the handler how to merge the next reply: STATE_NORMAL and STATE_REFRESH replace the
	 * rows, and STATE_MORE appends them.
	 */
	protected int state = Constant.STATE_NORMAL;
	/**
	 * Zero-based page sent to the server. A refresh resets it to 0, and each load-more raises it
	 * first, so the first load-more after page 0 asks for page 1 with 10 rows.
	 */
	private int page = 0;
	private boolean hasMore = false;
	private BeanForNormalList newsListObject = null;
	private XListView listview_ghyw = null;
	private AdapterForGHYW adapter = null;
	/**
	 * Backing list handed to the adapter; it is changed in place so that notifyDataSetChanged
	 * shows the new rows.
	 */
	private ArrayList<BeanForNormal> lists = new ArrayList<BeanForNormal>();

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			// a reply that arrives after the screen was recreated has no list to fill
			if (!isAdded()) {
				return;
			}
			// Records when the last reply arrived, for example "2024-01-05 09:30:00", under the
			// key FIRST_TIME_FOR_GHYW.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = df.format(new Date());
			SharedTools.setString(Constant.FIRST_TIME_FOR_GHYW, "" + time);
			newsListObject = (BeanForNormalList) msg.obj;
			if (newsListObject != null) {
				try {
					// hasMore arrives as text: "1" means more pages, while any other number, null
					// or non-numeric text throws or fails the test and gives false.
					if (Integer.parseInt(newsListObject.hasMore) == 1) {
						hasMore = true;
					} else {
						hasMore = false;
					}
				} catch (Exception e) {
					hasMore = false;
				}
				switch (state) {
				case Constant.STATE_NORMAL:
					// In normal state a non-empty reply rebuilds the adapter over lists, and an
					// empty reply leaves the rows already shown.
					if (newsListObject.newsList != null) {
						if (newsListObject.newsList != null
								&& !newsListObject.newsList.isEmpty()) {
							lists.clear();
							lists.addAll(newsListObject.newsList);
							adapter = new AdapterForGHYW(getActivity(), lists);
							listview_ghyw.setAdapter(adapter);
							listview_ghyw.setPullLoadEnable(false);
						}
						if (hasMore) {
							listview_ghyw.setPullLoadEnable(true);
						} else {
							listview_ghyw.setPullLoadEnable(false);
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					break;
				case Constant.STATE_REFRESH:
					// The spinner stops before the contents are checked, so an empty reply still
					// ends the refresh.
					listview_ghyw.stopRefresh();
					if (newsListObject.newsList != null
							&& !newsListObject.newsList.isEmpty()) {
						lists.clear();
						lists.addAll(newsListObject.newsList);
						if (adapter == null) {
							adapter = new AdapterForGHYW(getActivity(), lists);
							listview_ghyw.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						if (!hasMore) {
							listview_ghyw.setPullLoadEnable(false);
						} else {
							listview_ghyw.setPullLoadEnable(true);
						}
					}
					break;

				case Constant.STATE_MORE:
					listview_ghyw.stopLoadMore();
					if (newsListObject.newsList != null
							&& !newsListObject.newsList.isEmpty()) {
						// Appends rather than replaces, so 10 rows plus a page of 10 gives 20
						// rows.
						lists.addAll(newsListObject.newsList);
						if (adapter == null) {
							adapter = new AdapterForGHYW(getActivity(), lists);
							listview_ghyw.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						listview_ghyw.setPullLoadEnable(false);
					}
					// This hasMore check sets the final pull-load state whether or not rows were
					// added.
					if (hasMore) {
						listview_ghyw.setPullLoadEnable(true);
					} else {
						listview_ghyw.setPullLoadEnable(false);
					}
					break;
				}
			}
		}
	};
	/**
	 * Sent to the server as "type" and restored from the arguments in onCreateView.
	 */
	int newsType;

	/** Used when the system recreates the fragment; the type comes back from the arguments. */
	public FragmentForGHYW() {
	}

	/**
	 * Puts the type in the arguments so that a fragment rebuilt by the system through the empty
	 * constructor gets it back.
	 */
	public FragmentForGHYW(int type) {
		newsType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}
	
	public static FragmentForGHYW newInstance(int type) {
		return new FragmentForGHYW(type);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		newsType = getArguments().getInt("type");
		// The view is inflated without a parent, so its layout parameters come from the inflated
		// root alone.
		View layout = inflater.inflate(R.layout.fragment_layout_for_news, null);
		findViewById(layout);
		setListener();
		return layout;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void findViewById(View layout) {
		listview_ghyw = (XListView) layout.findViewById(R.id.listview_ghyw);
		listview_ghyw.setPullRefreshEnable(true);
		listview_ghyw.setXListViewListener(new XListView.IXListViewListener() {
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
		listview_ghyw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActivityForDetailWebContent.class);
				// The click position is reduced by one to index lists.
				BeanForNormal bean = lists.get(position-1);
				if(bean != null){
					intent.putExtra("page_title", "工会要闻");
					intent.putExtra("web_url", bean.newsUrl);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from page 0, so coming back from the detail screen fetches the first
		// page again.
		processBiz();
	}

	@Override
	public void processBiz() {
		state = Constant.STATE_NORMAL;
		page = 0;
		loadData(0, Constant.count);
	}

	/**
	 * Builds the request with page, count and type as strings and the command name from resources,
	 * and passes mHandler so the reply comes back to it.
	 */
	private void loadData(int page,int count){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd",
				getResources().getString(R.string.cmd_get_news));
		jsonObject.put("page", Integer.toString(page));
		jsonObject.put("count", Integer.toString(count));
		jsonObject.put("type", Integer.toString(newsType));
		RequestBaseBean requestBean = new RequestBaseBean(getActivity(),
				R.string.cmd_get_news, jsonObject, mHandler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
	
	@Override
	public void setListener() {

	}

	@Override
	public void loadData() {

	}

}
