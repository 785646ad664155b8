/*
 * Robolectric tests that open the app's screens from the main page menu grid and then use them as
 * a user would. They page and refresh the training lists, open a book chapter as a cached PDF, and
 * answer a survey through to its scored result. Each test reaches its first screen through menu,
 * which logs in and clicks one grid cell. open then checks that the started intent names the
 * expected activity before starting it. Loading is asynchronous, so steps after a request wait
 * with waitFor before asserting. Some tests first add records to SERVICE so that its lists span
 * more than one page or carry extra options.
 */
package com.sellatec.security;

import static com.sellatec.security.MainPageTest.more;
import static com.sellatec.security.MainPageTest.pull;
import static com.sellatec.security.MainPageTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.artifex.mupdf.MuPDFActivity;
import com.sellatec.security.util.StorageUtils;
import com.sellatec.security.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class TrainingSurveyTest extends AppTestBase {

	/**
	 * Menu cell 2 opens a grid of exactly five icon cells in this order, and each cell's text view
	 * is GONE.
	 */
	@Test
	public void workerActivitiesShowFiveIcons() {
		ActivityForDetailZGHD a = open(menu(2), ActivityForDetailZGHD.class);
		GridView grid = a.findViewById(R.id.zghd_gridview);
		int[] icons = { R.drawable.icon_zghd_xqxz, R.drawable.icon_zghd_whhd, R.drawable.icon_zghd_whsl,
				R.drawable.icon_zghd_jb121, R.drawable.icon_zghd_add };
		assertEquals(5, grid.getChildCount());
		for (int i = 0; i < 5; i++) {
			ImageView icon = grid.getChildAt(i).findViewById(R.id.textview_menu_icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.textview_menu_item).getVisibility());
		}
	}

	@Test
	public void trainingListsBooksChaptersAndAbilityTest() throws Exception {
		// Nine extra law items of type "51" make the list longer than one page: the first load
		// shows 10 rows, and the more footer fetches the 11th.
		for (int i = 0; i < 9; i++) {
			SERVICE.addNews("51", "法规" + i, "");
		}
		ActivityForDetailZGPX p = open(menu(3), ActivityForDetailZGPX.class);
		click(p, R.id.zgpx_flfg_layout);
		ActivityForDetailFLFG laws = open(next(p), ActivityForDetailFLFG.class);
		XListView lv = laws.findViewById(R.id.listview_flfg);
		waitFor(() -> rows(lv) == 10);
		View more = more(lv);
		assertEquals(View.VISIBLE, more.getVisibility());
		// The more footer appends the next page, so the count goes from 10 to 11 and position 11
		// is the last item.
		more.performClick();
		waitFor(() -> rows(lv) == 11);
		assertEquals("保安服务管理条例", title(lv, 11));
		// A pull reloads from the first page, which drops the count back to 10 and shows the
		// footer again, so the second page is fetched once more before the row is clicked.
		pull(lv);
		waitFor(() -> rows(lv) == 10 && more.getVisibility() == View.VISIBLE);
		more.performClick();
		waitFor(() -> rows(lv) == 11);
		clickRow(lv, 11);
		Intent web = next(laws);
		assertEquals(ActivityForDetailWebContent.class.getName(), web.getComponent().getClassName());
		assertEquals(SERVICE.baseUrl() + "/XYTemplate/makehtml/news/5102.html", web.getStringExtra("web_url"));
		// For the professional skills cell only the "request_type" extra is checked, and it must
		// be "52".
		click(p, R.id.zgpx_zyjn_layout);
		assertEquals("52", next(p).getStringExtra("request_type"));

		click(p, R.id.zgpx_tynl_layout);
		ActivityForTYNL books = open(next(p), ActivityForTYNL.class);
		ListView bl = books.findViewById(R.id.listview_tynl);
		// Two books are listed; position 1 is the second book, and its second chapter is checked
		// by title.
		waitFor(() -> bl.getChildCount() == 2);
		clickRow(bl, 1);
		ActivityForTYNLBookChapter chapters = open(next(books), ActivityForTYNLBookChapter.class);
		ListView cl = chapters.findViewById(R.id.book_chapters_listview);
		waitFor(() -> cl.getChildCount() == 2);
		assertEquals("第二章 急救常识", ((TextView) cl.getChildAt(1).findViewById(R.id.item_book_chapter)).getText().toString());
		clickRow(cl, 1);
		// The one-element array lets the waitFor lambda store the intent it finds, since a lambda
		// may only capture effectively final locals.
		Intent[] pdf = new Intent[1];
		waitFor(() -> (pdf[0] = next(chapters)) != null);
		assertEquals(MuPDFActivity.class.getName(), pdf[0].getComponent().getClassName());
		File file = new File(pdf[0].getData().getPath());
		// The viewer is handed a file inside the "pdfs" disk cache directory, and that file's text
		// names book 2, chapter 2.
		assertEquals(StorageUtils.getDiskCacheDir(chapters, "pdfs").getCanonicalPath(), file.getParentFile().getCanonicalPath());
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Book 2, chapter 2"));

		// Ten banks are added to channel "1" alongside the one already there, making 11: ten on
		// the first page and one on the next.
		for (int i = 0; i < 10; i++) {
			SERVICE.banks.add(new JSONObject().fluentPut("questionId", "10" + i).fluentPut("channelid", "1")
					.fluentPut("title", "测试" + i).fluentPut("tag", ""));
		}
		click(p, R.id.zgpx_nlcs_layout);
		ActivityForDetailZXDC test = open(next(p), ActivityForDetailZXDC.class);
		XListView tl = test.findViewById(R.id.listview_zxdc);
		waitFor(() -> rows(tl) == 10);
		assertEquals("保安员通用能力测试", title(tl, 1));
		View testMore = more(tl);
		testMore.performClick();
		// Once the last page is in, the footer is hidden and position 11 holds the last bank
		// added, "测试9".
		waitFor(() -> rows(tl) == 11 && testMore.getVisibility() == View.GONE);
		assertEquals("测试9", title(tl, 11));
		pull(tl);
		waitFor(() -> rows(tl) == 10 && testMore.getVisibility() == View.VISIBLE);
	}

	/**
	 * Menu cell 6 opens the magazine list, whose first row's title is checked.
	 */
	@Test
	public void mediaListsMagazineItems() {
		PhoneMagaAty a = open(menu(6), PhoneMagaAty.class);
		ListView lv = a.findViewById(R.id.listView);
		waitFor(() -> lv.getChildCount() > 0);
		assertEquals("坚守岗位二十年", ((TextView) lv.getChildAt(0).findViewById(R.id.title_ghyw_item)).getText().toString());
	}

	/**
	 * Menu cell 7 opens the survey list, and position 2 is its second bank. Choosing B for
	 * question 1 and A plus B for question 2 scores 100, with both questions answered right.
	 */
	@Test
	public void onlineSurveyFromMenuToResult() {
		ActivityForDetailZXDC a = open(menu(7), ActivityForDetailZXDC.class);
		XListView lv = a.findViewById(R.id.listview_zxdc);
		waitFor(() -> rows(lv) == 2);
		assertEquals("职工权益知多少", title(lv, 2));
		clickRow(lv, 2);
		ActivityForQuestionPage q = open(next(a), ActivityForQuestionPage.class);
		ListView ql = q.findViewById(R.id.listView);
		waitFor(() -> ql.getChildCount() == 2);
		option(ql, 0, R.id.txt_imgB);
		option(ql, 1, R.id.txt_imgA);
		option(ql, 1, R.id.txt_imgB);
		option(ql, 1, R.id.btn_submit);
		Intent[] r = new Intent[1];
		waitFor(() -> (r[0] = next(q)) != null);
		ActivityForShowQuestionResult res = open(r[0], ActivityForShowQuestionResult.class);
		assertEquals("得分：100分", text(res, R.id.txt_score));
		assertEquals("已答2题，答对2题", text(res, R.id.txt_score_des));
	}

	@Test
	public void questionPageSelectsRefusesUnansweredAndGrades() {
		// Gives the second question of the second bank two more options, so it offers five and its
		// E row reads "E.人民法院".
		SERVICE.banks.get(1).getJSONArray("questions").getJSONObject(1).getJSONArray("selects").addAll(Arrays.asList("劳动仲裁", "人民法院"));
		Intent i = new Intent().putExtra("TESTTYPE", 2).putExtra("questionbankid", "2").putExtra("title", "在线调查");
		ActivityForQuestionPage q = start(i.setClass(RuntimeEnvironment.getApplication(), ActivityForQuestionPage.class), ActivityForQuestionPage.class);
		ListView ql = q.findViewById(R.id.listView);
		waitFor(() -> ql.getChildCount() == 2);
		// Question 1 takes one choice: picking B clears A, and picking B again clears B, which
		// leaves the question unanswered.
		option(ql, 0, R.id.txt_imgA);
		option(ql, 0, R.id.txt_imgB);
		assertFalse(ql.getChildAt(0).findViewById(R.id.txt_imgA).isSelected());
		assertTrue(ql.getChildAt(0).findViewById(R.id.txt_imgB).isSelected());
		option(ql, 0, R.id.txt_imgB);
		assertFalse(ql.getChildAt(0).findViewById(R.id.txt_imgB).isSelected());
		assertEquals("E.人民法院", ((TextView) ql.getChildAt(1).findViewById(R.id.txt_selE)).getText().toString());
		// Question 2 takes several: B is clicked twice and so cancelled, which leaves A, C and E
		// chosen, sent as [1,3,5].
		for (int id : new int[] { R.id.txt_imgA, R.id.txt_imgB, R.id.txt_imgC, R.id.txt_imgB, R.id.txt_imgE }) {
			option(ql, 1, id);
		}
		assertTrue(ql.getChildAt(1).findViewById(R.id.txt_imgA).isSelected());
		assertTrue(ql.getChildAt(1).findViewById(R.id.txt_imgC).isSelected());
		// While question 1 is unanswered, submit only shows a toast and nothing reaches
		// SERVICE.results.
		option(ql, 1, R.id.btn_submit);
		assertEquals("有未完成题目,请完成后再提交", ShadowToast.getTextOfLatestToast());
		assertTrue(SERVICE.results.isEmpty());
		option(ql, 0, R.id.txt_imgB);
		option(ql, 1, R.id.btn_submit);
		Intent[] r = new Intent[1];
		waitFor(() -> (r[0] = next(q)) != null);
		JSONObject sent = SERVICE.results.get(0);
		// Answers are sent as 1-based option numbers per question, in the order they were chosen.
		assertEquals("[[2],[1,3,5]]", sent.getJSONArray("answerList").toJSONString());
		ActivityForShowQuestionResult res = open(r[0], ActivityForShowQuestionResult.class);
		// One right answer out of two gives 50 points; the answer grid colours the first question
		// green and the second red.
		assertEquals("得分：50分", text(res, R.id.txt_score));
		assertEquals("已答2题，答对1题", text(res, R.id.txt_score_des));
		GridView grid = res.findViewById(R.id.answer_gridview);
		int right = ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor();
		int wrong = ((ColorDrawable) grid.getChildAt(1).getBackground()).getColor();
		assertEquals(res.getResources().getColor(R.color.green), right);
		assertEquals(res.getResources().getColor(R.color.red), wrong);

		// The page stays usable after a submit: choosing B again appends 2 to question 2's list,
		// and a second submit records a second result.
		option(ql, 1, R.id.txt_imgB);
		option(ql, 1, R.id.btn_submit);
		waitFor(() -> SERVICE.results.size() == 2);
		assertEquals("[[2],[1,3,5,2]]", SERVICE.results.get(1).getJSONArray("answerList").toJSONString());
	}

	/** Clicks the main page's menu cell and returns the intent it starts. */
	private static Intent menu(int position) {
		logIn();
		ActivityForMainPage m = start(ActivityForMainPage.class);
		GridView grid = m.findViewById(R.id.menu_main_gridview);
		// The position doubles as the child index, so each menu cell must be laid out as a child,
		// starting from index 0.
		grid.performItemClick(grid.getChildAt(position), position, 0);
		return next(m);
	}

	private static <T extends android.app.Activity> T open(Intent i, Class<T> cls) {
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(i, cls);
	}

	private static void clickRow(AbsListView lv, int position) {
		// Scrolling to the position first makes its row a laid-out child. The child index is then
		// the position minus the first visible one, so a row off screen, such as 11, can still be
		// clicked.
		lv.setSelection(position);
		idle();
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, 0);
		idle();
	}

	private static String title(ListView lv, int position) {
		// Uses the same scroll-then-offset lookup as clickRow, then reads the row's title text.
		lv.setSelection(position);
		idle();
		return ((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(R.id.title_ghyw_item)).getText().toString();
	}

	/**
	 * Reads the row as a direct child index, so it reaches only rows already on screen, such as
	 * the two questions used here.
	 */
	private static void option(ListView lv, int row, int id) {
		lv.getChildAt(row).findViewById(id).performClick();
		idle();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
