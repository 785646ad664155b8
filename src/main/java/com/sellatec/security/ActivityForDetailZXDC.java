/*
 * Shows a paged list of question banks with pull-to-refresh and load-more. loadData sends a
 * request with channelid, page and count, and mHandler receives a BeanForQuestionBankList. The
 * state field, set just before each request, tells the handler whether to build the first page,
 * replace the rows or append to them. hasMore from the reply decides whether load-more stays
 * enabled. Tapping a row opens ActivityForQuestionPage for that row's questionId.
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
import com.sellatec.security.bean.BeanForQuestionBank;
import com.sellatec.security.bean.BeanForQuestionBankList;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityForDetailZXDC extends BaseAty
{
	private TextView button_back = null; // 返回按钮
	private XListView listview_zxdc = null; // 在线对策列表
	protected int state = Constant.STATE_NORMAL; // STATE_NORMAL 首次加载, STATE_REFRESH 刷新, STATE_MORE 加载更多
	private List<BeanForQuestionBank> lists = new ArrayList<BeanForQuestionBank>();
	/**
	 * Zero-based page sent to the server; a refresh resets it to 0 and load-more increments it
	 * before requesting, so after two load-mores it is 2.
	 */
	private int page = 0; // 页数标识
	private boolean hasMore = false; // 是否还有更多
	private BeanForQuestionBankList beanForBankList = null; // 对策列表的基类
	private AdapterForDetailQuestionBanks adapter = null; // 适配器
	private String channelid; // 类型ID（1 能力测试 2 答题）
	private TextView txt_title;// 标题

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Every message is treated as a list reply without checking what; a null obj leaves
			// the rows and the list state unchanged.
			beanForBankList = (BeanForQuestionBankList) msg.obj;
			if (beanForBankList != null)
			{
				try
				{
					// The reply's hasMore is a string: 1 means more pages, while any other number,
					// null or non-numeric text ends as false through the catch.
					if (Integer.parseInt(beanForBankList.hasMore) == 1)
					{
						hasMore = true;
					} else
					{
						hasMore = false;
					}
				} catch (Exception e)
				{
					hasMore = false;
				}
				switch (state)
				{

					case Constant.STATE_NORMAL:
						// 第一次下载数据进这里
						if (beanForBankList.questionsList != null)
						{
							// An empty first page creates no adapter; the adapter stays null until
							// a later non-empty refresh or load-more builds it.
							if (beanForBankList.questionsList != null
									&& !beanForBankList.questionsList.isEmpty())
							{
								lists.addAll(beanForBankList.questionsList);
								adapter =
										new AdapterForDetailQuestionBanks(ActivityForDetailZXDC.this,
												lists);
								listview_zxdc.setAdapter(adapter);
								listview_zxdc.setPullLoadEnable(false);
							}
							if (hasMore)
							{
								listview_zxdc.setPullLoadEnable(true);
							} else
							{
								listview_zxdc.setPullLoadEnable(false);
							}

							if (adapter != null)
							{
								adapter.notifyDataSetChanged();
							}
						}
						break;
					case Constant.STATE_REFRESH:
					case Constant.STATE_MORE:
						// 下拉刷新 replaces the list with the first page, 上拉加载 appends the next one
						if (state == Constant.STATE_REFRESH)
						{
							// The pull indicator is stopped before the data is checked, so it ends
							// even when the page comes back empty.
							listview_zxdc.stopRefresh();
						} else
						{
							listview_zxdc.stopLoadMore();
						}
						if (beanForBankList.questionsList != null
								&& !beanForBankList.questionsList.isEmpty())
						{
							// Rows are cleared only once a non-empty page has arrived, so a
							// refresh that returns nothing keeps the previous rows on screen.
							if (state == Constant.STATE_REFRESH)
							{
								lists.clear();
							}
							lists.addAll(beanForBankList.questionsList);
							if (adapter == null)
							{
								adapter =
										new AdapterForDetailQuestionBanks(ActivityForDetailZXDC.this,
												lists);
								listview_zxdc.setAdapter(adapter);
							} else
							{
								adapter.notifyDataSetChanged();
							}
						}
						// Load-more is switched off once the server reports no further pages.
						listview_zxdc.setPullLoadEnable(hasMore);
						break;
					default:
						break;
				}
			}
		};
	};



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_zxdc);
		// 默认是1: 能力测试
		int testType = getIntent().getIntExtra("TESTTYPE", 1);
		try
		{
			// TESTTYPE defaults to 1 when the extra is absent, which gives a channelid of 1.
			channelid = Integer.toString(testType);
		} catch (Exception e)
		{
			channelid = "1";
			return; // 转换int出异常
		}
		// initView runs before processBiz, so listview_zxdc exists before any reply reaches the
		// handler.
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_zxdc_back:
				finish();
				break;
		}
	}

	@Override
	protected void initView()
	{
		button_back = (TextView) findViewById(R.id.button_zxdc_back);
		listview_zxdc = (XListView) findViewById(R.id.listview_zxdc);
		listview_zxdc.setPullRefreshEnable(true);
		listview_zxdc.setXListViewListener(new XListView.IXListViewListener()
		{

			@Override
			public void onRefresh()
			{
				state = Constant.STATE_REFRESH;
				page = 0;
				loadData(page, Constant.count);
			}

			@Override
			public void onLoadMore()
			{
				state = Constant.STATE_MORE;
				page++;
				loadData(page, Constant.count);
			}
		});

		listview_zxdc.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				Intent intent = new Intent();
				intent.setClass(ActivityForDetailZXDC.this, ActivityForQuestionPage.class);
				intent.putExtra("TESTTYPE", 2); // 1: 能力测试 ，2 答题
				// The code treats position 0 as a row ahead of the data, so position 1 opens
				// lists.get(0).
				intent.putExtra("questionbankid", lists.get(position - 1).questionId);
				// txt_title is assigned further down in initView, after this listener is
				// registered but before any tap can run this code.
				intent.putExtra("title", txt_title.getText().toString());
				startActivity(intent);
			}
		});
		// 标题,手动赋值
		txt_title = (TextView) findViewById(R.id.activity_title);
		String title=getIntent().getStringExtra("title");
		if (title!=null && title.trim().length()>0) {
			txt_title.setText(title);
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param page 页数
	 * @param count 每页条数
	 */
	private void loadData(int page, int count)
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_zxdc_get_question_list));
		jsonObject.put("channelid", channelid);
		// page and count are sent as strings; type is fixed at 2, whatever channelid holds.
		jsonObject.put("page", Integer.toString(page));
		jsonObject.put("count", Integer.toString(count));
		jsonObject.put("type", "2"); // 2: 答题
		RequestBaseBean requestBean =
				new RequestBaseBean(this, R.string.cmd_zxdc_get_question_list, jsonObject, mHandler,
						true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	@Override
	protected void processBiz()
	{
		// The first load always asks for page 0 with Constant.count rows, while state is still STATE_NORMAL.
		loadData(0, Constant.count);
	}

	@Override
	protected void setListener()
	{
		button_back.setOnClickListener(this);
	}
}
