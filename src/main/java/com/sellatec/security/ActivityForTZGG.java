/*
 * Shows a paged list of notice items fetched from the server and backed by the local news table,
 * which keeps a read flag for each item. loadData sends a request, and the reply arrives in
 * mHandler. The state field, set by the pull-to-refresh and load-more callbacks before each
 * request, decides whether the reply is appended to lists or replaces it. Each server item is
 * looked up in the table by newsId and reused if present; otherwise it is saved as unread, so read
 * flags survive reloads. Tapping an item marks it read in the table and opens its URL in the web
 * detail screen.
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
import com.sellatec.security.adapter.AdapterFor12351ZHFWWList;
import com.sellatec.security.bean.BeanForDBNews;
import com.sellatec.security.bean.BeanForNormal;
import com.sellatec.security.bean.BeanForNormalList;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.database.TableNews;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;
import com.sellatec.security.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivityForTZGG extends BaseAty {

	private TextView back_button = null;
	private TextView txt_title = null;
	private XListView listview_tzgg = null;
	private AdapterFor12351ZHFWWList adapter = null;
	/**
	 * Backing list shared by the adapter and the item click listener; the adapter is given this
	 * same instance, so changes show after notifyDataSetChanged.
	 */
	private ArrayList<BeanForDBNews> lists = new ArrayList<BeanForDBNews>();
	/**
	 * Scratch list rebuilt for each reply before it is merged into lists.
	 */
	private ArrayList<BeanForDBNews> tempList = new ArrayList<BeanForDBNews>();
	/**
	 * Selects how mHandler merges the next reply; it stays STATE_NORMAL for the first load from
	 * processBiz until a pull gesture changes it.
	 */
	protected int state = Constant.STATE_NORMAL;
	/**
	 * Zero-based page index sent to the server; it is reset to 0 on refresh and incremented before
	 * each load-more, so the first load-more asks for page 1.
	 */
	private int page = 0;
	private boolean hasMore = false;
	private BeanForNormalList newsListObject = null;
	
	/**
	 * Runs on the main thread for each reply; msg.obj is cast to BeanForNormalList, and a null obj
	 * changes nothing but the stored time.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){

		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			// Records the time of every reply, even an empty one, under first_time_for_tzgg in the
			// shared settings.
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time=df.format(new Date());
			SharedTools.setString("first_time_for_tzgg", "" + time);
			newsListObject = (BeanForNormalList) msg.obj;
			if (newsListObject != null) {
				// hasMore is true only when the server sends exactly 1; any other number, a null
				// or a non-numeric value gives false, for example "0" gives false and "abc" throws
				// NumberFormatException, which also gives false.
				try {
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
					if (newsListObject.newsList != null) {
						if (newsListObject.newsList != null
								&& !newsListObject.newsList.isEmpty()) {
							tempList.clear();
							for (BeanForNormal bean : newsListObject.newsList) {
								BeanForDBNews news = null;
								// Items already stored keep their saved copy, including isread, so
								// an item the user has opened stays marked read; new items are
								// stored as unread before they are shown.
								if (TableNews.getInstance(ActivityForTZGG.this)
										.exist(bean.newsId)) {
									news = TableNews
											.getInstance(ActivityForTZGG.this)
											.getNewsById(bean.newsId);
								} else {
									news = new BeanForDBNews();
									news.author = bean.author;
									news.isread = "false";
									news.newsId = bean.newsId;
									news.newsImg = bean.newsImg;
									news.newsTime = bean.newsTime;
									news.newsUrl = bean.newsUrl;
									news.summary = bean.summary;
									news.title = bean.title;
									news.type = bean.type;
									TableNews.getInstance(ActivityForTZGG.this)
											.saveNews(news);
								}
								tempList.add(news);
							}

							// Appends without clearing and builds a new adapter over lists;
							// pull-load is first turned off and then set from hasMore below.
							lists.addAll(tempList);
							adapter = new AdapterFor12351ZHFWWList(
									ActivityForTZGG.this, lists);
							listview_tzgg.setAdapter(adapter);
							listview_tzgg.setPullLoadEnable(false);
						}

						// Runs even when the reply list is empty, so a reply with no items still
						// decides whether load-more is offered.
						if (hasMore) {
							listview_tzgg.setPullLoadEnable(true);
						} else {
							listview_tzgg.setPullLoadEnable(false);
						}

						if (adapter != null)
							adapter.notifyDataSetChanged();
					}
					break;
				case Constant.STATE_REFRESH:
					// Stops the refresh spinner before any check, so it ends even on an empty
					// reply.
					listview_tzgg.stopRefresh();
					if (newsListObject.newsList != null
							&& !newsListObject.newsList.isEmpty()) {
						tempList.clear();
						for (BeanForNormal bean : newsListObject.newsList) {
							BeanForDBNews news = null;
							if (TableNews.getInstance(ActivityForTZGG.this)
									.exist(bean.newsId)) {
								news = TableNews
										.getInstance(ActivityForTZGG.this)
										.getNewsById(bean.newsId);
							} else {
								news = new BeanForDBNews();
								news.author = bean.author;
								news.isread = "false";
								news.newsId = bean.newsId;
								news.newsImg = bean.newsImg;
								news.newsTime = bean.newsTime;
								news.newsUrl = bean.newsUrl;
								news.summary = bean.summary;
								news.title = bean.title;
								news.type = bean.type;

								TableNews.getInstance(ActivityForTZGG.this)
										.saveNews(news);
							}
							tempList.add(news);
						}
						// Refresh replaces the whole list with page 0; on an empty reply the old
						// items are kept.
						lists.clear();
						lists.addAll(tempList);

						// lists is the same instance the adapter holds, so once an adapter exists,
						// notifying it is enough.
						if (adapter == null) {
							adapter = new AdapterFor12351ZHFWWList(
									ActivityForTZGG.this, lists);
							listview_tzgg.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}

						if (!hasMore) {
							listview_tzgg.setPullLoadEnable(false);
						} else {
							listview_tzgg.setPullLoadEnable(true);
						}
					}

					break;
				case Constant.STATE_MORE:
					// Stops the load-more footer first, so it ends on any reply.
					listview_tzgg.stopLoadMore();
					if (newsListObject.newsList != null
							&& !newsListObject.newsList.isEmpty()) {
						tempList.clear();
						for (BeanForNormal bean : newsListObject.newsList) {
							BeanForDBNews news = null;
							if (TableNews.getInstance(ActivityForTZGG.this)
									.exist(bean.newsId)) {
								news = TableNews
										.getInstance(ActivityForTZGG.this)
										.getNewsById(bean.newsId);
							} else {
								news = new BeanForDBNews();
								news.author = bean.author;
								news.isread = "false";
								news.newsId = bean.newsId;
								news.newsImg = bean.newsImg;
								news.newsTime = bean.newsTime;
								news.newsUrl = bean.newsUrl;
								news.summary = bean.summary;
								news.title = bean.title;
								news.type = bean.type;

								TableNews.getInstance(ActivityForTZGG.this)
										.saveNews(news);
							}
							tempList.add(news);
						}
						lists.addAll(tempList);
						adapter.notifyDataSetChanged();
					} else {
						// An empty page turns load-more off, and the hasMore check just below then
						// sets it again from the server flag.
						listview_tzgg.setPullLoadEnable(false);
					}
					if (hasMore) {
						listview_tzgg.setPullLoadEnable(true);
					} else {
						listview_tzgg.setPullLoadEnable(false);
					}
					break;
				default:
					break;
				}
			}
		}
	};

	
	@Override
	protected void onResume() {
		// Redraws the rows on return, so changes made to the items, such as the isread flag set on
		// tap, are picked up.
		super.onResume();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before processBiz, which writes txt_title and starts the first load,
		// and before setListener, which uses back_button.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_12351_zgfww);
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_12351_zgfww_back:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initView() {
		back_button = (TextView) findViewById(R.id.button_12351_zgfww_back);
		txt_title = (TextView) findViewById(R.id.txt_12351_title);
		listview_tzgg = (XListView) findViewById(R.id.listview_12351_zgfww);

		listview_tzgg.setPullRefreshEnable(true);
		// Each callback sets state before it calls loadData, so mHandler knows how to merge that
		// reply.
		listview_tzgg.setXListViewListener(new XListView.IXListViewListener() {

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
		listview_tzgg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(ActivityForTZGG.this,
						ActivityForDetailWebContent.class);
				// the list header view takes position 0
				BeanForDBNews bean = lists.get(position - 1);
				// Marks the item read by deleting its row and saving the changed bean again; the
				// same object in lists is changed, so the row updates on the next notify.
				if (bean != null) {
					bean.isread = "true";
					TableNews.getInstance(ActivityForTZGG.this)
							.deleteByNewsID(bean.newsId);
					TableNews.getInstance(ActivityForTZGG.this).saveNews(bean);
					// An empty page title is passed, so the detail screen gets only the item URL.
					intent.putExtra("page_title", "");
					intent.putExtra("web_url", bean.newsUrl);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void processBiz() {
		txt_title.setText("通知公告");
		loadData(page, Constant.count);
	}

	/**
	 * Sends page and count as strings, so page 2 goes out as "2"; the reply is delivered to
	 * mHandler, which is passed along with the command's string id.
	 */
	private void loadData(int page, int count) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put ("cmd", this.getResources().getString(R.string.cmd_get_news));
		jsonObject.put("page", Integer.toString(page));
		jsonObject.put("count", Integer.toString(count));
		jsonObject.put("type", "7");
		RequestBaseBean requestBean = new RequestBaseBean(this,
				R.string.cmd_get_news, jsonObject, mHandler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	@Override
	protected void setListener() {
		back_button.setOnClickListener(this);
	}

}
