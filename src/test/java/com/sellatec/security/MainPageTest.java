package com.sellatec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.database.TableNews;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.SharedTools;
import com.sellatec.security.view.MyGridView;
import com.sellatec.security.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Runs the main page and the news screens it opens against the staff service started by
 * AppTestBase. It checks badges, menu targets, list paging, pull refresh, read marks, tab restore
 * and the double-back exit. The helpers rely on XListView's header row at adapter position 0 and
 * footer row at the end: rows counts data rows, row and clickRow shift by one, and more reaches
 * the footer text. Replies arrive on other threads, so list checks go through waitFor, and next
 * reads the intent a click started instead of launching it.
 */
public class MainPageTest extends AppTestBase {
	/**
	 * Format for the timestamps the test stores in preferences before the main page starts.
	 */
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static ActivityForMainPage main() {
		logIn();
		return start(ActivityForMainPage.class);
	}

	static Intent menu(ActivityForMainPage a, int position) {
		MyGridView grid = a.findViewById(R.id.menu_main_gridview);
		// Builds the item view from the adapter and clicks it at the same position, as a tap
		// would; the returned intent is the screen the menu started.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
		return next(a);
	}

	static <T extends Activity> T open(Intent intent, Class<T> cls) {
		// Fails before launching if the intent targets another screen.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(intent, cls);
	}

	static int rows(XListView lv) {
		// Subtracts the header and footer rows. It returns 0 while no adapter is set, so waitFor
		// can poll before the first reply.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - 2;
	}

	static View row(XListView lv, int i) {
		// Uses adapter position i+1, since the header holds position 0.
		return lv.getAdapter().getView(i + 1, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static TextView more(XListView lv) {
		// The last adapter position is the footer LinearLayout, and its first child is the
		// load-more text.
		return (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
	}

	static Intent clickRow(Activity a, XListView lv, int i) {
		// Clicks at position i+1, the position the list's click handlers receive for data row i.
		lv.performItemClick(row(lv, i), i + 1, 0);
		return next(a);
	}

	static void pull(XListView lv) {
		// The header only grows when the first visible position is 0, so this scrolls up until the
		// first row is fully shown.
		while (lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0).getTop() < 0) {
			lv.scrollListBy(-10000);
		}
		idle();
		// Down at y 0, a move to y 300 and up: the header grows by 300 / 1.5 = 200 px, past the 50
		// dp threshold at densities up to 4, so the release starts onRefresh.
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 300, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 300, 0));
	}

	static JSONObject news(String id) {
		// Finds a seeded item by newsId; get() throws if no item has that id.
		return SERVICE.news.stream().filter(n -> n.getString("newsId").equals(id)).findFirst().get();
	}

	static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void mainPageShowsBadgesCarouselAndOpensTheMenus() {
		// Stores two timestamps, 84 hours and 3 days old, before the page starts. With the seeded
		// news the page then shows a badge of 5 on the first menu and the notify dot.
		SharedTools.setString("first_time_for_ghyw", LocalDateTime.now().minusHours(84).format(TIME));
		SharedTools.setString("first_time_for_tzgg", LocalDateTime.now().minusDays(3).format(TIME));
		ActivityForMainPage a = main();
		MyGridView grid = a.findViewById(R.id.menu_main_gridview);
		ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.main_page_essence_show)).getChildAt(0);
		View dot = a.findViewById(R.id.button_main_notify_new);
		waitFor(() -> pager.getAdapter().getCount() == 4 && dot.getVisibility() == View.VISIBLE
				&& !text(grid.getAdapter().getView(0, null, grid), R.id.textview_menu_new).isEmpty());
		assertEquals("5", text(grid.getAdapter().getView(0, null, grid), R.id.textview_menu_new));
		// findViewById on the pager returns the first description view it holds, which is expected
		// to carry news 101's summary.
		assertEquals(news("101").getString("summary"), text(pager, R.id.essence_viewpager_item_desc));
		// The expected screens, in grid order for positions 0 to 8.
		Class<?>[] screens = { ActivityForDetailGHYW.class, ActivityForDetailGHZN.class, ActivityForDetailZGHD.class,
				ActivityForDetailZGPX.class, ActivityForDetailKSFW.class, ActivityForDetailQQGH.class, PhoneMagaAty.class,
				ActivityForDetailZXDC.class, ActivityForDetailBABY.class };
		assertEquals(9, grid.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			assertEquals(screens[i].getName(), menu(a, i).getComponent().getClassName());
		}
		click(a, R.id.button_main_notify);
		assertEquals(ActivityForTZGG.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void unionNewsTabsLoadMoreAndOpenThePage() {
		ActivityForDetailGHYW g = open(menu(main(), 0), ActivityForDetailGHYW.class);
		XListView lv = g.findViewById(R.id.listview_ghyw);
		// The first page has 10 rows, and one load-more tap brings the total to 12.
		waitFor(() -> rows(lv) == 10);
		assertEquals(news("2101").getString("title"), text(row(lv, 0), R.id.title_ghyw_item));
		more(lv).performClick();
		waitFor(() -> rows(lv) == 12);
		// Row 11 is the last loaded item, news 2112, whose url is passed to the web screen as
		// web_url.
		Intent web = clickRow(g, lv, 11);
		assertEquals(ActivityForDetailWebContent.class.getName(), web.getComponent().getClassName());
		assertEquals(news("2112").getString("newsUrl"), web.getStringExtra("web_url"));

		click(g, R.id.linear_news_2);
		String tab = g.getString(R.string.txt_ghyw_tab_sjyw);
		// Each tab's fragment is tagged with its tab title string, so the second list is found
		// through the fragment manager.
		XListView lv2 = g.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.listview_ghyw);
		waitFor(() -> rows(lv2) == 2);
		assertEquals(news("2201").getString("title"), text(row(lv2, 0), R.id.title_ghyw_item));
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("event: " + tab)));

		click(g, R.id.linear_news_1);
		// Back on the first tab the list shows 10 rows again, and a further load-more reaches 12.
		waitFor(() -> rows(lv) == 10);
		more(lv).performClick();
		waitFor(() -> rows(lv) == 12);
	}

	@Test
	public void unionFunctionsOpenIntroductionCardPageAndCall() {
		ActivityForDetailGHZN z = open(menu(main(), 1), ActivityForDetailGHZN.class);
		click(z, R.id.ghzn_ghjs_layout);
		ActivityForDetailGHJS j = open(next(z), ActivityForDetailGHJS.class);
		XListView lv = j.findViewById(R.id.listview_ghjs);
		waitFor(() -> rows(lv) == 3);
		// Three rows fit in one page, so the footer stays hidden.
		assertEquals(View.GONE, more(lv).getVisibility());
		assertEquals(news("3102").getString("newsUrl"), clickRow(j, lv, 1).getStringExtra("web_url"));

		click(z, R.id.ghzn_jkhd_layout);
		Intent card = next(z);
		assertEquals(ActivityForDetailWebContent.class.getName(), card.getComponent().getClassName());
		assertEquals(Constant.URL_GHZN_JLHD, card.getStringExtra("web_url"));

		click(z, R.id.ghzn_12351_layout);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the dialog starts ACTION_CALL with the number as tel: data.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = next(z);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12351", call.getDataString());
	}

	@Test
	public void roleModelsRefreshAndOpenThePage() {
		ActivityForDetailBABY b = open(menu(main(), 8), ActivityForDetailBABY.class);
		XListView lv = b.findViewById(R.id.listview_baby);
		waitFor(() -> rows(lv) == 2);
		assertEquals(news("601").getString("title"), text(row(lv, 0), R.id.name_baby_item));
		// Adds an item under "6" to the service; the pull then refetches and shows it first.
		JSONObject added = SERVICE.addNews("6", "新的保安榜样", "事迹");
		pull(lv);
		waitFor(() -> rows(lv) == 3);
		assertEquals("新的保安榜样", text(row(lv, 0), R.id.name_baby_item));
		assertEquals(added.getString("newsUrl"), clickRow(b, lv, 0).getStringExtra("web_url"));
	}

	@Test
	public void noticesOpenThePageAndStayRead() {
		ActivityForMainPage a = main();
		click(a, R.id.button_main_notify);
		ActivityForTZGG t = open(next(a), ActivityForTZGG.class);
		XListView lv = t.findViewById(R.id.listview_12351_zgfww);
		waitFor(() -> rows(lv) == 3);
		// Row 1 (news 702) starts unread, so its notify icon is visible.
		assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.icon_12351_zgfww_notify).getVisibility());
		assertEquals(news("702").getString("newsUrl"), clickRow(t, lv, 1).getStringExtra("web_url"));
		// Opening a row marks it read in TableNews, and a freshly built row view hides the icon.
		assertEquals("true", TableNews.getInstance(t).getNewsById("702").isread);
		assertEquals(View.INVISIBLE, row(lv, 1).findViewById(R.id.icon_12351_zgfww_notify).getVisibility());

		SERVICE.addNews("7", "新通知", "内容");
		pull(lv);
		waitFor(() -> rows(lv) == 4);
		assertEquals("新通知", text(row(lv, 0), R.id.title_12351_zgfww_item));
		// After the new notice, 702 sits at row 2 and stays read through the refresh.
		assertEquals(View.INVISIBLE, row(lv, 2).findViewById(R.id.icon_12351_zgfww_notify).getVisibility());

		ActivityForTZGG again = start(ActivityForTZGG.class);
		XListView lv2 = again.findViewById(R.id.listview_12351_zgfww);
		waitFor(() -> rows(lv2) == 4);
		// A new screen reads the read marks from the database: row 1 is still unread and row 2 is
		// read.
		assertEquals(View.VISIBLE, row(lv2, 1).findViewById(R.id.icon_12351_zgfww_notify).getVisibility());
		assertEquals(View.INVISIBLE, row(lv2, 2).findViewById(R.id.icon_12351_zgfww_notify).getVisibility());
	}

	@Test
	public void listsLoadMoreOnlyWhileMoreAndRefreshReplacesFirstPage() {
		ActivityForDetailGHYW g = start(ActivityForDetailGHYW.class);
		XListView lv = g.findViewById(R.id.listview_ghyw);
		waitFor(() -> rows(lv) == 10);
		assertEquals(View.VISIBLE, more(lv).getVisibility());
		more(lv).performClick();
		waitFor(() -> rows(lv) == 12);
		// 12 rows means the second page held fewer than a full page, so the footer hides.
		assertEquals(View.GONE, more(lv).getVisibility());

		JSONObject added = SERVICE.addNews("21", "最新要闻", "摘要");
		pull(lv);
		// The refresh replaces the loaded pages with the new first page: the new item comes first
		// and 2109 moves to row 9.
		waitFor(() -> rows(lv) == 10);
		assertEquals(added.getString("title"), text(row(lv, 0), R.id.title_ghyw_item));
		assertEquals(news("2109").getString("title"), text(row(lv, 9), R.id.title_ghyw_item));
		assertEquals(View.VISIBLE, more(lv).getVisibility());
		more(lv).performClick();
		waitFor(() -> rows(lv) == 13);
		assertEquals(View.GONE, more(lv).getVisibility());

		// Selects the second tab, then recreates the activity as a configuration change would.
		ActivityController<ActivityForDetailGHYW> c = Robolectric.buildActivity(ActivityForDetailGHYW.class).setup();
		c.get().findViewById(R.id.linear_news_2).performClick();
		ActivityForDetailGHYW again = c.recreate().get();
		ViewGroup tabs = again.findViewById(R.id.tab_content);
		int shown = 0;
		for (int t = 0; t < tabs.getChildCount(); t++) {
			shown += tabs.getChildAt(t).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(2, tabs.getChildCount());
		// After restore the tab container holds exactly two tab views and only one is shown, so
		// restored fragments are not added twice.
		assertEquals(1, shown);
		XListView restored = again.findViewById(R.id.listview_ghyw);
		waitFor(() -> rows(restored) == 10);
		assertEquals(added.getString("title"), text(row(restored, 0), R.id.title_ghyw_item));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		ActivityForMainPage a = main();
		back(a);
		assertEquals("再按一下返回键可退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// After 2.1 s the earlier press no longer counts, so this press again only shows the
		// toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		back(a);
		assertFalse(a.isFinishing());
		// System.exit would stop the test JVM, so this manager turns it into an exception.
		// checkPermission is left empty so the manager can be removed afterwards.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			back(a);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// The exit still leaves the activity finishing and the process marked as killed.
		assertTrue(a.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
