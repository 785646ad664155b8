/*
 * Builds the home screen: a nine-entry menu grid, a sliding news carousel, and buttons for
 * notifications and the personal center. Each time the screen resumes it sends three asynchronous
 * requests through RequestDataUtils, and all three reply to the shared mHandler. Each reply
 * arrives with msg.what set to the string resource id of its command. From those replies the
 * handler sets the badge count on the first menu item, shows or hides the new-notification marker,
 * and rebuilds the carousel pages. Pressing back twice within two seconds finishes the activity
 * and ends the process.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.adapter.AdapterForMenuGridView;
import com.sellatec.security.bean.BeanForNormal;
import com.sellatec.security.bean.BeanForNormalList;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;
import com.sellatec.security.view.AbSlidingPlayView;
import com.sellatec.security.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主页面
 */
public class ActivityForMainPage extends BaseAty {
	/** 主页面菜单 */
	private MyGridView menu_main_gridview = null;
	/** 菜单数据 */
	private List<MenuItem> menuList = new ArrayList<MenuItem>();
	/** 菜单适配器 */
	private AdapterForMenuGridView menu_gridview_adapter = null;
	/** 通知通告 */
	private ImageView button_main_notify = null;
	/** 个人中心 */
	private ImageView button_main_personal_center = null;
	/** 通知通告-新通知 */
	private ImageView button_main_notify_new = null;
	/** 精华新闻 */
	private AbSlidingPlayView ab_sliding_playview = null;
	/** 精华新闻 */
	private ArrayList<View> essenceViews = new ArrayList<View>();
	/** 精华新闻数据对象 */
	private BeanForNormalList newsListObject = null;
	/** 退出计数 */
	private int exitCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_main);
		// initView must run first, because setListener attaches listeners to the views it looks
		// up; a view still null here is skipped, so its taps would do nothing.
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests are sent on every resume, not only on create, so counts and carousel refresh
		// whenever the user comes back, for example from the notification screen.
		processBiz();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_main_notify:// 通知通告
			Intent intent = new Intent(this, ActivityForTZGG.class);
			startActivity(intent);
			break;
		case R.id.button_main_personal_center:// 个人中心
			Intent intent2 = new Intent(this, ActivityForPersonalCenter.class);
			startActivity(intent2);
			break;
		}
	}

	@Override
	protected void initView() {
		button_main_notify = (ImageView) findViewById(R.id.button_main_notify);
		button_main_notify_new = (ImageView) findViewById(R.id.button_main_notify_new);
		button_main_personal_center = (ImageView) findViewById(R.id.button_main_personal_center);
		initMenuView();
		initSlidingView();
	}

	/**
	 * 初始化菜单列表
	 */
	private void initMenuView() {
		menu_main_gridview = (MyGridView) findViewById(R.id.menu_main_gridview);
		// Clearing first keeps repeated calls from duplicating entries. The order of the adds
		// below fixes grid positions 0 to 8, which onMenuClick maps to screens. The handler also
		// writes the news badge into menuList.get(0), so reordering means updating both.
		menuList.clear();
		MenuItem menu = new MenuItem(getResources().getString(R.string.txt_menu_gonghuiyaowen), R.drawable.main_menu_gonghuiyaowen, 0);
		menuList.add(menu);
		MenuItem menu1 = new MenuItem(getResources().getString(R.string.txt_menu_gonghuizhineng), R.drawable.main_menu_gonghuizhineng, 0);
		menuList.add(menu1);
		MenuItem menu2 = new MenuItem(getResources().getString(R.string.txt_menu_zhigonghuodong), R.drawable.main_menu_zhigonghuodong, 0);
		menuList.add(menu2);
		MenuItem menu3 = new MenuItem(getResources().getString(R.string.txt_menu_zhigongpeixun), R.drawable.main_menu_zhigongpeixun, 0);
		menuList.add(menu3);
		MenuItem menu4 = new MenuItem(getResources().getString(R.string.txt_menu_kuaisufuwu), R.drawable.main_menu_kuaisufuwu, 0);
		menuList.add(menu4);
		MenuItem menu5 = new MenuItem(getResources().getString(R.string.txt_menu_qinqingguanhuai), R.drawable.main_menu_qinqingfuwu, 0);
		menuList.add(menu5);
		MenuItem menu6 = new MenuItem(getResources().getString(R.string.txt_menu_meitixiaoxi), R.drawable.main_menu_meitixiaoxi, 0);
		menuList.add(menu6);
		MenuItem menu7 = new MenuItem(getResources().getString(R.string.txt_menu_zaixiandiaocha), R.drawable.main_menu_zaixiandiaocha, 0);
		menuList.add(menu7);
		MenuItem menu8 = new MenuItem(getResources().getString(R.string.txt_menu_baoanbangyang), R.drawable.main_menu_baoanbangyang, 0);
		menuList.add(menu8);
		menu_gridview_adapter = new AdapterForMenuGridView(menuList, this);
		menu_main_gridview.setAdapter(menu_gridview_adapter);
	}

	/**
	 * 初始化精华新闻区域
	 */
	private void initSlidingView() {
		ab_sliding_playview = (AbSlidingPlayView) findViewById(R.id.main_page_essence_show);
		// Automatic play starts with no pages; pages are added later, when the news response
		// reaches mHandler.
		ab_sliding_playview.setPlayType(1);
		ab_sliding_playview.setSleepTime(3000);
		ab_sliding_playview.startPlay();
		ab_sliding_playview.setOnItemClickListener(new com.sellatec.security.view.AbSlidingPlayView.AbOnItemClickListener() {
			public void onClick(int position) {
			}
		});
		ab_sliding_playview.setOnPageChangeListener(new com.sellatec.security.view.AbSlidingPlayView.AbOnChangeListener() {
			@Override
			public void onChange(int position) {

			}
		});
	}

	@Override
	protected void processBiz() {
		getNotifycationCount();
		getNewsCount();
		getEssenceNews();
	}

	/**
	 * 获取是否有新通知的数量
	 */
	@SuppressLint("SimpleDateFormat")
	private void getNotifycationCount() {
		// The marker is hidden before asking, and only a reply above zero shows it again, so a
		// failed, empty or zero reply leaves it hidden.
		if (button_main_notify_new != null) {
			button_main_notify_new.setVisibility(View.GONE);
		}
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_get_notify_count));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		String time = df.format(new Date());
		// Sends the time stored under "first_time_for_tzgg", or the current time formatted as
		// yyyy-MM-dd HH:mm:ss when nothing is stored.
		jsonObject.put("time", SharedTools.getString("first_time_for_tzgg", time));
		// The command's resource id passed here comes back as msg.what, which is how mHandler
		// tells this reply from the other two.
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.cmd_get_notify_count, jsonObject, mHandler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	/**
	 * 获取工会要闻的数量
	 */
	@SuppressLint("SimpleDateFormat")
	private void getNewsCount() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_get_ghyw_count));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		String time = df.format(new Date());
		jsonObject.put("time", SharedTools.getString("first_time_for_ghyw", time));
		// The phone is the stored "user" value, or an empty string when none is saved.
		jsonObject.put("phone", SharedTools.getString("user", ""));
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.cmd_get_ghyw_count, jsonObject, mHandler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	/**
	 * 获取精华新闻
	 */
	private void getEssenceNews() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_get_news));
		// Every parameter is sent as a string. A count of four matches the four placeholder pages
		// the handler builds when no list comes back.
		jsonObject.put("page", "0");
		jsonObject.put("count", "4");
		jsonObject.put("type", "1");
		jsonObject.put("phone", SharedTools.getString("user", ""));
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.cmd_get_news, jsonObject, mHandler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	@Override
	protected void setListener() {
		if (button_main_notify != null) {
			button_main_notify.setOnClickListener(this);
		}
		if (button_main_personal_center != null) {
			button_main_personal_center.setOnClickListener(this);
		}
		if (menu_main_gridview != null) {
			menu_main_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The grid position is passed through unchanged, so it must line up with the
					// add order in initMenuView.
					onMenuClick(position);
				}
			});
		}
	}

	/**
	 * 点击菜单
	 * 
	 * @param position
	 */
	private void onMenuClick(int position) {
		Intent intent = new Intent();
		// Each case corresponds to the position of the same entry in initMenuView, for example 6
		// (the eighth add from the end) opening PhoneMagaAty.
		switch (position) {
		case 0:
			intent.setClass(this, ActivityForDetailGHYW.class);
			break;
		case 1:
			intent.setClass(this, ActivityForDetailGHZN.class);
			break;
		case 2:
			intent.setClass(this, ActivityForDetailZGHD.class);
			break;
		case 3:
			intent.setClass(this, ActivityForDetailZGPX.class);
			break;
		case 4:
			intent.setClass(this, ActivityForDetailKSFW.class);
			break;
		case 5:
			intent.setClass(this, ActivityForDetailQQGH.class);
			break;
		case 6:
			intent.setClass(this, PhoneMagaAty.class);
			break;
		case 7:
			intent.setClass(this, ActivityForDetailZXDC.class);
			// Only the survey entry passes extras: TESTTYPE 2 and a fixed title.
			intent.putExtra("TESTTYPE", 2);
			intent.putExtra("title", "在线调查");
			break;
		case 8:
			intent.setClass(this, ActivityForDetailBABY.class);
			break;
		}
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so the default handling never closes the activity; exitApp
		// decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitApp() {
		// Trace: the first press sets the count to 1, shows the toast and starts a 2000 ms timer
		// that resets it to 0. A second press before the reset makes it 2 and exits. A press after
		// the reset counts as a first press again.
		exitCount++;
		if (exitCount == 1) {
			Toast.makeText(this, "再按一下返回键可退出程序", Toast.LENGTH_SHORT).show();
			new CountDownTimer(2000, 500) {
				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					exitCount = 0;
				}
			}.start();
		}
		if (exitCount == 2) {
			finish();
			// After finish, the app's own process is killed, and System.exit follows.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * 主页面菜单项对象
	 */
	public static class MenuItem {
		/** 图标资源 */
		public int menuIcon = 0;
		/** 文字 */
		public String menuString = null;
		/** 工会要闻-最新项目 */
		public int ghywNewCount = 0;

		/**
		 * The text comes first and the icon second, the reverse of the field order; the callers
		 * pass 0 as the starting badge.
		 */
		public MenuItem(String menuString, int icon, int ghywNewCount) {
			this.menuIcon = icon;
			this.menuString = menuString;
			this.ghywNewCount = ghywNewCount;
		}
	}

	/**
	 * 处理结果
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// msg.obj depends on msg.what: a String for the two count commands and a BeanForNormalList
		// for the news command.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.string.cmd_get_ghyw_count:// 工会要闻
				String count = (String) msg.obj;
				int newCount = 0;
				try {
					// A non-numeric or null string makes parseInt throw, so the count stays 0; for
					// example "abc" gives 0 and clears the badge.
					newCount = Integer.parseInt(count);
				} catch (Exception e) {
				}
				menuList.get(0).ghywNewCount = newCount;
				// The adapter is told to redraw so the changed badge on the first item appears.
				menu_gridview_adapter.notifyDataSetChanged();
				break;
			case R.string.cmd_get_notify_count:// 新通知
				String notifyCount = (String) msg.obj;
				int newNotifyCount = 0;
				try {
					newNotifyCount = Integer.parseInt(notifyCount);
				} catch (Exception e) {
				}
				if (newNotifyCount > 0) {
					if (button_main_notify_new != null) {
						button_main_notify_new.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.string.cmd_get_news:// 新闻
				newsListObject = (BeanForNormalList) msg.obj;
				// A null result leaves the current carousel pages as they are.
				if (newsListObject != null) {
					essenceViews.clear();
					if (newsListObject.newsList == null) {
						// With no list in the reply, four placeholder pages are built with the
						// default image and a fixed title.
						for (int i = 0; i < 4; i++) {
							View v = LayoutInflater.from(ActivityForMainPage.this).inflate(R.layout.item_essence_viewpager, null);
							ImageView essence = (ImageView) v.findViewById(R.id.essence_viewpager_item);
							essence.setImageResource(R.drawable.ap_default);
							TextView title = (TextView) v.findViewById(R.id.essence_viewpager_item_desc);
							title.setText("表彰全国劳动模范和先进工作者大会隆重举行");
							essenceViews.add(v);
						}
					} else {
						for (int i = 0; i < newsListObject.newsList.size(); i++) {
							View v = LayoutInflater.from(ActivityForMainPage.this).inflate(R.layout.item_essence_viewpager, null);
							ImageView essence = (ImageView) v.findViewById(R.id.essence_viewpager_item);
							TextView title = (TextView) v.findViewById(R.id.essence_viewpager_item_desc);
							BeanForNormal bean = newsListObject.newsList.get(i);
							// A null or empty image URL shows the default drawable. A null summary
							// shows the fixed title, while an empty summary is shown as empty
							// text.
							if (bean.newsImg != null && !bean.newsImg.equals("")) {
								ImageLoader.getInstance().displayImage(bean.newsImg, essence);
							} else {
								essence.setImageResource(R.drawable.ap_default);

							}
							if (bean.summary != null) {
								title.setText(bean.summary);
							} else {
								title.setText("表彰全国劳动模范和先进工作者大会隆重举行");
							}
							essenceViews.add(v);
						}
					}
					// Old pages are removed before the new ones are added, so repeated resumes
					// replace the carousel instead of growing it.
					ab_sliding_playview.removeAllViews();
					ab_sliding_playview.addViews(essenceViews);
				}
				break;
			}
		};
	};
}
