/*
 * Robolectric tests for screens that the main menu does not start: each test starts its activity
 * directly, clicks list rows and checks the intent that follows, with its title and web address.
 * Rows are built and clicked through the list's adapter, so they need not be on screen. Where the
 * target comes from a service request, opened waits for the intent; elsewhere next is read at
 * once. The complaint tests check each field's refusal toast and the record SERVICE receives.
 */
package com.sellatec.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UnlinkedScreensTest extends AppTestBase {

	static ListView list(Activity a) {
		return a.findViewById(R.id.listView);
	}

	/**
	 * Builds the row view from the adapter rather than the list's children, so any position works
	 * whether laid out or not; the position is also passed as the item id.
	 */
	static void row(Activity a, int pos) {
		ListView lv = list(a);
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		idle();
	}

	static String rowText(Activity a, int pos, int id) {
		ListView lv = list(a);
		return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the activity has started an intent and returns it, carried out of the lambda in
	 * a one-element array.
	 */
	static Intent opened(Activity a) {
		Intent[] got = new Intent[1];
		waitFor(() -> (got[0] = next(a)) != null);
		return got[0];
	}

	static void assertWebPage(Intent i, String title, String url) {
		assertEquals(ActivityForDetailWebContent.class.getName(), i.getComponent().getClassName());
		assertEquals(title, i.getStringExtra("page_title"));
		assertEquals(url, i.getStringExtra("web_url"));
	}

	/**
	 * Mirrors the address format of news pages that list rows are expected to open.
	 */
	static String newsUrl(String id) {
		return SERVICE.baseUrl() + "/XYTemplate/makehtml/news/" + id + ".html";
	}

	@Test
	public void announcementsOpenTheNoticePage() {
		AnnounceAty a = start(AnnounceAty.class);
		// The list fills asynchronously, so there is no adapter until the load ends.
		waitFor(() -> list(a).getAdapter() != null);
		assertEquals(2, list(a).getAdapter().getCount());
		assertEquals("关于开展年度体检的通知", rowText(a, 0, R.id.title_ghyw_item));
		row(a, 1);
		assertWebPage(next(a), null, newsUrl("402"));
	}

	/**
	 * The three activity rows open the web screen with their own title and no address; a fourth
	 * row starts nothing.
	 */
	@Test
	public void activityRowsOpenTheWebPageWithTheirTitle() {
		EmployActiveAty a = start(EmployActiveAty.class);
		String[] titles = { "兴趣小组", "文化活动", "文化沙龙" };
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], rowText(a, i, R.id.txt_item));
			row(a, i);
			assertWebPage(next(a), titles[i], null);
		}
		row(a, 3);
		assertEquals(null, next(a));
	}

	@Test
	public void serviceRowsAskForThePageOrOpenReminders() {
		EmployServiceAty a = start(EmployServiceAty.class);
		String[] titles = { "工会职能", "京卡-互动服务卡", "职工服务热线" };
		String[] pages = { "labourFunction", "jingcard", "hotline12351" };
		for (int i = 0; i < 3; i++) {
			// Each service row's page address comes back from a request, so its intent is awaited;
			// rows 3 and 4 open the birthday and holiday reminder screens at once.
			row(a, i);
			assertWebPage(opened(a), titles[i], SERVICE.baseUrl() + "/XYTemplate/makehtml/" + pages[i] + ".html");
		}
		row(a, 3);
		assertEquals(ActivityForBirthNotify.class.getName(), next(a).getComponent().getClassName());
		row(a, 4);
		assertEquals(ActivityForHolidayNotify.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void trainingOpensTheThreeListsAndTheTest() {
		EmployTrainAty a = start(EmployTrainAty.class);
		String[] titles = { "法律法规", "职业技能", "通用能力" };
		String[] first = { "全市保安员技能大赛开幕", "巡逻岗位技能要点", "沟通与服务礼仪" };
		LawsAty laws = null;
		// Each of the first three rows opens LawsAty with its own title and list. laws keeps the
		// last one, the general ability list, whose second row opens news 302.
		for (int i = 0; i < 3; i++) {
			row(a, i);
			laws = start(next(a), LawsAty.class);
			LawsAty l = laws;
			waitFor(() -> list(l).getAdapter() != null);
			assertEquals(titles[i], ((TextView) laws.findViewById(R.id.txt_title)).getText().toString());
			assertEquals(first[i], rowText(laws, 0, R.id.title_ghyw_item));
		}
		row(laws, 1);
		assertWebPage(next(laws), null, newsUrl("302"));
		// Row 3 opens the question page as test type 2.
		row(a, 3);
		Intent test = next(a);
		assertEquals(ActivityForQuestionPage.class.getName(), test.getComponent().getClassName());
		assertEquals(2, test.getIntExtra("TESTTYPE", 0));
	}

	@Test
	public void rightsRowsOpenBackPayCallAndComplaint() {
		RightAty a = start(RightAty.class);
		row(a, 0);
		assertWebPage(opened(a), "如果欠薪了怎么办", newsUrl("701"));
		for (int i = 1; i < 3; i++) {
			row(a, i);
			// Rows 1 and 2 each show a dialog with the number, and its positive button starts an
			// ACTION_CALL to that number.
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("01012345678", shadowOf(d).getMessage().toString());
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			Intent call = next(a);
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:01012345678", call.getDataString());
		}
		row(a, 3);
		assertEquals(ComplaintAty.class.getName(), next(a).getComponent().getClassName());
	}

	static void fill(Activity a, String name, String contact, String content) {
		((EditText) a.findViewById(R.id.edt_name)).setText(name);
		((EditText) a.findViewById(R.id.edt_contact)).setText(contact);
		((EditText) a.findViewById(R.id.edt_content)).setText(content);
		click(a, R.id.btn_submit);
	}

	@Test
	public void complaintChecksEachFieldBeforeSending() {
		ComplaintAty a = start(ComplaintAty.class);
		// A name of only spaces counts as empty, as do an empty contact and content of only
		// spaces. Each gets its own toast, and no dialog appears.
		fill(a, " ", "13800138000", "拖欠工资");
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		fill(a, "张伟", "", "拖欠工资");
		assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
		fill(a, "张伟", "13800138000", "  ");
		assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void complaintIsReceivedAndTheFormCleared() {
		ComplaintAty a = start(ComplaintAty.class);
		// Logging in after the screen has started still puts the logged-in number into the
		// complaint as userNum.
		logIn();
		fill(a, "张伟", "13700001111", "三个月未发工资");
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, SERVICE.complaints.size());
		JSONObject c = SERVICE.complaints.get(0);
		assertEquals("张伟", c.getString("name"));
		assertEquals("13700001111", c.getString("phone"));
		assertEquals("三个月未发工资", c.getString("content"));
		assertEquals("13800138000", c.getString("userNum"));
		// After the success toast, all three fields are cleared.
		for (int id : new int[] { R.id.edt_name, R.id.edt_contact, R.id.edt_content }) {
			assertEquals("", ((EditText) a.findViewById(id)).getText().toString());
		}
	}
}
