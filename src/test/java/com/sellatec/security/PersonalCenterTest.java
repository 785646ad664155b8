/*
 * Robolectric tests for the personal center and the screens it opens: profile and sign-in, the
 * sign record calendar, the points detail list, the prize wheel, editing personal details and
 * uploading an ID photo. Each test first seeds state, either user records, awards or limits on the
 * SERVICE object, or login flags through logIn or logInNewUser. It then starts activities and uses
 * waitFor to wait for asynchronous loads before asserting. Afterwards it checks both the views and
 * what SERVICE recorded. The helpers read text and drawable resource ids, count adapter rows past
 * header and footer views, and fake a camera result that resolves through a RoboCursor to a file
 * in the cache directory.
 */
package com.sellatec.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.ResquestClient;
import com.sellatec.security.util.SharedTools;
import com.sellatec.security.view.KCalendar;
import com.sellatec.security.view.XListView;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PersonalCenterTest extends AppTestBase {
	/**
	 * PHONE is the account whose SERVICE record the logIn tests seed and inspect; NEW_PHONE is the
	 * user that logInNewUser stores.
	 */
	static final String PHONE = "13800138000", NEW_PHONE = "13912345678";
	/** The wheel's cells in the order awardId 1-8 fills them. */
	static final int[] CELLS = { R.id.jfcj_item_1, R.id.jfcj_item_2, R.id.jfcj_item_3, R.id.jfcj_item_5, R.id.jfcj_item_8,
			R.id.jfcj_item_7, R.id.jfcj_item_6, R.id.jfcj_item_4 };

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int resId(Drawable d) {
		// A missing drawable maps to 0, so comparisons against resource ids fail instead of
		// throwing; otherwise this returns the resource the shadow recorded when the drawable was
		// created.
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Sets the login flags directly without a login request, and as an unidentified user, so
	 * screens read from SharedTools see NEW_PHONE.
	 */
	static void logInNewUser() {
		SharedTools.setString("user", NEW_PHONE);
		SharedTools.setBoolean("ISLOGIN", true);
		SharedTools.setBoolean("if_identify", false);
	}

	static ActivityForPersonalCenter center(String name) {
		ActivityForPersonalCenter pc = start(ActivityForPersonalCenter.class);
		// The name appears only after the profile request returns, so waiting on it ensures that
		// later reads of points or icons see loaded data.
		waitFor(() -> text(pc, R.id.pc_name_textview).equals(name));
		return pc;
	}

	static View row(ListView list, int position) {
		// XListView wraps its adapter with header and footer views, so this asks the wrapped
		// adapter and position is a data index; passing a null convertView builds a fresh row from
		// the adapter's current data.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
	}

	static int rows(ListView list) {
		// Counts data rows only, as total minus headers and footers, and gives 0 while no adapter
		// is set so waitFor can poll before the first load.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Clicks the photo view and answers the camera intent with a picture the media store holds. */
	static byte[] takePhoto(Activity a, int photoId, String name) throws Exception {
		// The file holds a short marker payload, and the same bytes are returned so callers can
		// compare them with what the service stored.
		File f = new File(a.getCacheDir(), name);
		byte[] bytes = ("jpeg " + name).getBytes();
		Files.write(f.toPath(), bytes);
		click(a, photoId);
		Intent camera = next(a);
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// Maps the content URI to a cursor whose _data column holds the file path, so resolving
		// that URI leads to the written file.
		Uri uri = Uri.parse("content://camera/photos/" + name);
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(List.of("_data"));
		cursor.setResults(new Object[][] { { f.getPath() } });
		shadowOf(a.getContentResolver()).setCursor(uri, cursor);
		// The result arrives twice, first with a null data intent and then with the URI; the
		// following assertions only hold if the null result leaves the screen usable.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(uri));
		return bytes;
	}

	static byte[] uploaded(String url) {
		// Stored files are keyed by URL path alone, so the host and port in the saved URL play no
		// part in the lookup.
		return SERVICE.files.get(URI.create(url).getPath());
	}

	@Test
	public void profileSignInCacheClearAndLogout() {
		logIn();
		ActivityForMainPage main = start(ActivityForMainPage.class);
		click(main, R.id.button_main_personal_center);
		// Starting from the intent the main page produced checks the navigation as well as the
		// screen.
		ActivityForPersonalCenter pc = start(next(main), ActivityForPersonalCenter.class);
		waitFor(() -> text(pc, R.id.pc_name_textview).equals("张伟"));
		assertEquals("安全第一，服务至上", text(pc, R.id.pc_desc_textview));
		assertEquals("积分：150", text(pc, R.id.pc_jifen_textview));
		assertEquals("签到+10", text(pc, R.id.pc_qianming_textview));
		assertEquals(R.drawable.icon_pc_verify, resId(((ImageView) pc.findViewById(R.id.icon_pc_verify)).getDrawable()));
		ImageView photo = pc.findViewById(R.id.pc_photo_view);
		// The photo loads asynchronously, so the test waits until the drawable is no longer the
		// default placeholder.
		waitFor(() -> resId(photo.getDrawable()) != R.drawable.bg_default_pc_photo);

		// Signing in raises the points from 150 to 160, relabels the button as the record link and
		// appends a sign whose timestamp starts with today's ISO date.
		click(pc, R.id.pc_qianming_textview);
		waitFor(() -> text(pc, R.id.pc_qianming_textview).equals("签到记录"));
		assertEquals("积分：160", text(pc, R.id.pc_jifen_textview));
		JSONArray signs = SERVICE.user(PHONE).getJSONArray("signs");
		assertTrue(signs.getString(signs.size() - 1).startsWith(LocalDate.now().toString()));

		click(pc, R.id.pc_hcqc_layout);
		assertEquals("已成功清除缓存！", ShadowToast.getTextOfLatestToast());
		// Logout must both start the login screen and finish the personal center.
		click(pc, R.id.button_logout);
		assertEquals(ActivityForLogin.class.getName(), next(pc).getComponent().getClassName());
		assertTrue(pc.isFinishing());
	}

	@Test
	public void signInWhenSignedTodayOpensTheRecord() {
		JSONArray signs = SERVICE.user(PHONE).getJSONArray("signs");
		// Adding today's sign before login makes the page open already signed, so the click opens
		// the record instead; the count stays 4 (three seeded plus this one) and the points stay
		// 150.
		signs.add(LocalDate.now() + " 07:00:00");
		logIn();
		ActivityForPersonalCenter pc = center("张伟");
		assertEquals("签到记录", text(pc, R.id.pc_qianming_textview));
		click(pc, R.id.pc_qianming_textview);
		Intent record = next(pc);
		assertEquals(ActivityForDetailQDRL.class.getName(), record.getComponent().getClassName());
		assertEquals("积分：150", text(pc, R.id.pc_jifen_textview));
		assertEquals(4, signs.size());

		ActivityForDetailQDRL r = start(record, ActivityForDetailQDRL.class);
		// Expected record: the current month's signs cut to yyyy-MM-dd, and the count text is
		// built from the month number and that count, e.g. 2 signs give "…签到2天".
		List<String> month = new ArrayList<>();
		for (Object s : signs) {
			if (((String) s).startsWith(YearMonth.now().toString())) {
				month.add(((String) s).substring(0, 10));
			}
		}
		waitFor(() -> text(r, R.id.txt_qdrl_qdcount).equals(LocalDate.now().getMonthValue() + "月份签到" + month.size() + "天"));
		KCalendar calendar = r.findViewById(R.id.qdrl_calendar);
		for (int day = 1; day <= YearMonth.now().lengthOfMonth(); day++) {
			String date = YearMonth.now().atDay(day).toString();
			// Calendar cells are found by their ISO date tag; signed days must show white text and
			// others black.
			TextView cell = calendar.findViewWithTag(date);
			assertEquals(date, month.contains(date) ? Color.WHITE : Color.BLACK, cell.getCurrentTextColor());
		}
	}

	@Test
	public void pointsDetailPages() {
		JSONArray points = SERVICE.user(PHONE).getJSONArray("points");
		// Eight +5 entries dated today raise the total from 150 to 190 and the list from 5 to 13
		// entries; the first page shows 10, newest first, so "在线学习8" at 09:08 heads it.
		for (int i = 1; i <= 8; i++) {
			JSONObject p = new JSONObject();
			p.put("point", "+5");
			p.put("pointAddDes", "在线学习" + i);
			p.put("pointAddTime", LocalDate.now() + " 09:0" + i + ":00");
			points.add(p);
		}
		logIn();
		ActivityForPersonalCenter pc = center("张伟");
		click(pc, R.id.pc_jfmx_layout);
		ActivityForDetailJFXQ d = start(next(pc), ActivityForDetailJFXQ.class);
		assertEquals("190", text(d, R.id.txt_jifen_count));
		XListView list = d.findViewById(R.id.listview_jfxq);
		waitFor(() -> rows(list) == 10);
		assertEquals("在线学习8", ((TextView) row(list, 0).findViewById(R.id.txt_for_jfxq_reason)).getText().toString());
		// After the remaining 3 rows load, nothing is left, so the load-more footer must hide; the
		// oldest entry, +100, ends the list.
		View more = MainPageTest.more(list);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitFor(() -> rows(list) == 13);
		View last = row(list, 12);
		assertEquals("参加岗位培训", ((TextView) last.findViewById(R.id.txt_for_jfxq_reason)).getText().toString());
		assertEquals("+100", ((TextView) last.findViewById(R.id.txt_for_jfxq_jfcount)).getText().toString());
		assertEquals(View.GONE, more.getVisibility());
		// Pulling to refresh must reset to the first page of 10 and show load-more again, which
		// the second click then drains.
		MainPageTest.pull(list);
		waitFor(() -> rows(list) == 10 && more.getVisibility() == View.VISIBLE);
		more.performClick();
		waitFor(() -> rows(list) == 13);
	}

	@Test
	public void aFailedRequestClosesTheProgressAndOffersARetry() throws Exception {
		logIn();
		// Binding port 0 takes a free port, and closing the socket at once leaves nothing
		// listening there, so the first request fails.
		try (ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
			ResquestClient.setURL("http://127.0.0.1:" + closed.getLocalPort() + "/");
		}
		ActivityForDetailJFXQ d = start(ActivityForDetailJFXQ.class);
		// Waits for the retry dialog's message, then requires that every other shown dialog, such
		// as a progress dialog, is no longer showing.
		waitFor(() -> d.getString(R.string.retryMes).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertTrue(shown == retry || !shown.isShowing());
		}
		// The URL is restored before retry is pressed, so the repeated request succeeds and loads
		// the 5 seeded rows.
		ResquestClient.setURL(Constant.URL);
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		XListView list = d.findViewById(R.id.listview_jfxq);
		waitFor(() -> rows(list) == 5);
	}

	@Test
	public void drawStopsOnTheDrawnCellThenRecordsAndRules() {
		SERVICE.random = new Random(4099); // draws awardId 1 (充电宝), then awardId 5 (谢谢参与)
		logIn();
		ActivityForPersonalCenter pc = center("张伟");
		click(pc, R.id.pc_jfcj_layout);
		ActivityForDetailJFCJ d = start(next(pc), ActivityForDetailJFCJ.class);
		// The last cell is filled last in CELLS order, so a non-empty text means every award name
		// has been placed.
		waitFor(() -> !text(d, CELLS[7]).isEmpty());
		for (int i = 0; i < 8; i++) {
			assertEquals(SERVICE.awards.get(i).getString("awardName"), text(d, CELLS[i]));
		}
		// Indices 0 and 4 are awardIds 1 and 5 from the seeded Random; only the prize at index 0
		// gets the congratulation prefix in its toast, and after stopping only the drawn cell
		// keeps the selected background.
		for (int drawn : new int[] { 0, 4 }) {
			String prize = SERVICE.awards.get(drawn).getString("awardName");
			click(d, R.id.jfcj_item_start_bt);
			waitFor(() -> (drawn == 0 ? "恭喜您抽中" + prize : prize).equals(ShadowToast.getTextOfLatestToast()));
			for (int i = 0; i < 8; i++) {
				assertEquals(i == drawn, resId(d.findViewById(CELLS[i]).getBackground()) == R.drawable.bg_jfcj_item_select);
			}
		}

		click(d, R.id.button_jfcj_cjjl);
		ActivityForDetailCJJL records = start(next(d), ActivityForDetailCJJL.class);
		ListView list = records.findViewById(R.id.listview_cjjl);
		// The two draws above appear newest first, so the non-prize draw is row 0.
		waitFor(() -> rows(list) == 2);
		assertEquals("谢谢参与", ((TextView) row(list, 0).findViewById(R.id.cjjl_desc)).getText().toString());
		// The rules page opens from the wheel screen, and its back button must finish it.
		click(d, R.id.button_jfcj_cjgz);
		ActivityForCJGZ rules = start(next(d), ActivityForCJGZ.class);
		click(rules, R.id.button_cjgz_back);
		assertTrue(rules.isFinishing());
	}

	@Test
	public void noDrawsLeftStopsTheWheel() {
		// With no draws allowed the service refuses, and the test checks the wheel stops and
		// nothing is recorded.
		SERVICE.drawsPerDay = 0;
		logIn();
		ActivityForDetailJFCJ d = start(ActivityForDetailJFCJ.class);
		click(d, R.id.jfcj_item_start_bt);
		waitFor(() -> "您今天抽奖次数已经用完，请明天继续抽奖！".equals(ShadowToast.getTextOfLatestToast()));
		int lit = -1;
		for (int i = 0; i < 8; i++) {
			// Keeps the last lit index, or -1 if no cell is lit.
			lit = resId(d.findViewById(CELLS[i]).getBackground()) == R.drawable.bg_jfcj_item_select ? i : lit;
		}
		// 700 ms of real time lets any running animation move on; the lit cell must be the same
		// afterwards.
		long later = System.currentTimeMillis() + 700;
		waitFor(() -> System.currentTimeMillis() > later);
		for (int i = 0; i < 8; i++) {
			assertEquals(i == lit, resId(d.findViewById(CELLS[i]).getBackground()) == R.drawable.bg_jfcj_item_select);
		}
		assertTrue(SERVICE.user(PHONE).getJSONArray("draws").isEmpty());
	}

	@Test
	public void personalDetailsUploadWithoutPhotoFileForVerifiedUser() {
		// Verified user: the fields come prefilled from the profile and the name field is
		// disabled.
		logIn();
		ActivityForPersonalCenter pc = center("张伟");
		click(pc, R.id.button_pc_next);
		Intent open = next(pc);
		ActivityForPersonalMessage pm = start(open, ActivityForPersonalMessage.class);
		assertEquals("110101199003071234", text(pm, R.id.edit_personal_id));
		assertEquals("北京京安保安服务有限公司", text(pm, R.id.edit_personal_company));
		assertEquals("BA2015001234", text(pm, R.id.edit_personal_id_index));
		assertFalse(pm.findViewById(R.id.edit_personal_name).isEnabled());

		click(pm, R.id.edit_personal_company);
		Intent pick = next(pm);
		ActivityForSelectCompanyName s = start(pick, ActivityForSelectCompanyName.class);
		ListView index = s.findViewById(R.id.list_index), companies = s.findViewById(R.id.list_company);
		// Index position 8 scrolls the company list so position 14 is first visible; picking
		// position 16 finishes the picker.
		index.performItemClick(null, 8, 0);
		idle();
		assertEquals(14, companies.getFirstVisiblePosition());
		companies.performItemClick(null, 16, 0);
		assertTrue(s.isFinishing());
		// The picker's result code and intent are passed back to the form by hand, because the two
		// activities were started separately.
		shadowOf(pm).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals("华安保安服务有限公司", text(pm, R.id.edit_personal_company));

		click(pm, R.id.button_next);
		// Saving with no new photo: no next screen follows, the icon stays the photo_url passed
		// in, and no file is uploaded.
		waitFor(pm::isFinishing);
		assertEquals("个人信息已保存", ShadowToast.getTextOfLatestToast());
		assertNull(next(pm));
		JSONObject u = SERVICE.user(PHONE);
		assertEquals("华安保安服务有限公司", u.getString("companyName"));
		assertEquals(open.getStringExtra("photo_url"), u.getString("icon"));
		assertTrue(SERVICE.files.isEmpty());
	}

	@Test
	public void uploadWithPhotoFileThenUnverifiedUserGoesOnToIdUpload() throws Exception {
		logInNewUser();
		ActivityForPersonalCenter pc = center("李娜");
		// NEW_PHONE is unverified, so the unverified icon shows and saving leads on to ID upload.
		assertEquals(R.drawable.icon_pc_unverify, resId(((ImageView) pc.findViewById(R.id.icon_pc_verify)).getDrawable()));
		click(pc, R.id.button_pc_next);
		ActivityForPersonalMessage pm = start(next(pc), ActivityForPersonalMessage.class);
		View id = pm.findViewById(R.id.edit_personal_id);
		assertTrue(id.requestFocus());
		// Moving focus off the ID field fills the age, here this year minus 1988.
		pm.findViewById(R.id.edit_personal_name).requestFocus();
		String age = String.valueOf(LocalDate.now().getYear() - 1988);
		assertEquals(age, text(pm, R.id.edit_personal_nianling));
		click(pm, R.id.button_next);
		// Saving before a photo is taken is refused with a toast.
		assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

		byte[] photo = takePhoto(pm, R.id.personal_photo, "face.jpg");
		click(pm, R.id.button_next);
		waitFor(pm::isFinishing);
		assertEquals(ActivityForUploadId.class.getName(), next(pm).getComponent().getClassName());
		JSONObject u = SERVICE.user(NEW_PHONE);
		// The service holds the exact bytes written by takePhoto, found through the stored icon
		// URL, and the computed age.
		assertArrayEquals(photo, uploaded(u.getString("icon")));
		assertEquals(age, u.getString("age"));
	}

	@Test
	public void idPhotoUpload() throws Exception {
		logInNewUser();
		ActivityForUploadId up = start(ActivityForUploadId.class);
		// The first upload goes through the camera and a content URI resolved by the cursor.
		byte[] photo = takePhoto(up, R.id.upload_id_picture_taker, "id.jpg");
		click(up, R.id.button_submit);
		waitFor(up::isFinishing);
		assertArrayEquals(photo, uploaded(SERVICE.user(NEW_PHONE).getString("idPhoto")));

		ActivityForUploadId again = start(ActivityForUploadId.class);
		File f = new File(again.getCacheDir(), "id2.jpg");
		Files.write(f.toPath(), "jpeg id2".getBytes());
		click(again, R.id.upload_id_picture_taker);
		// The second upload returns a file URI directly, with no cursor, and the service's idPhoto
		// must then hold the new file's bytes.
		shadowOf(again).receiveResult(next(again), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		click(again, R.id.button_submit);
		waitFor(again::isFinishing);
		assertArrayEquals("jpeg id2".getBytes(), uploaded(SERVICE.user(NEW_PHONE).getString("idPhoto")));
	}
}
