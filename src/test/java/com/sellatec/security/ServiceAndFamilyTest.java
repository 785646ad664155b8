/*
 * Robolectric tests for the quick-service screens (labour offices, phone calls, consultation form)
 * and the family-care screens (contacts, holidays, birthdays). The open and openKept helpers check
 * that the latest started intent targets the expected class before starting it. openKept keeps the
 * controller so a list screen can be paused and resumed to reload after a child screen saves. The
 * call helper runs a dialog press and returns the dialled URI. Consultations are checked in
 * SERVICE.feedback, contacts in TableQQTH and birthdays in TableSRTX; assertBirthdayRow recomputes
 * the countdown and age each row should show.
 */
package com.sellatec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.bean.BeanForDBBN;
import com.sellatec.security.database.TableQQTH;
import com.sellatec.security.database.TableSRTX;
import com.sellatec.security.util.SharedTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class ServiceAndFamilyTest extends AppTestBase {

	static <T extends Activity> T open(Activity from, Class<T> cls) {
		Intent i = next(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(i, cls);
	}

	/**
	 * Returns the controller rather than the activity so the test can drive pause and resume after
	 * a child screen finishes.
	 */
	static <T extends Activity> ActivityController<T> openKept(Activity from, Class<T> cls) {
		Intent i = next(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Sets text directly, with no key input; addBirthdayChecks also uses it to write a date into
	 * the birthday button.
	 */
	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Presses the dialog's call button and returns the number dialled. */
	static String call(Activity a, Runnable press) {
		press.run();
		// Idling lets work posted by the dialog's click handler run before the started intent is
		// read.
		idle();
		Intent i = next(a);
		assertEquals(Intent.ACTION_CALL, i.getAction());
		return i.getData().toString();
	}

	static void alertPositive() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Sends down, move and up at x=10 from y=100, so a positive dy drags downward by dy pixels in
	 * one gesture.
	 */
	static void drag(View wheel, float dy) {
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
	}

	/** Days to the next birthday and the age then, as the birthday row shows them. */
	static void assertBirthdayRow(View row, LocalDate birth) {
		LocalDate today = LocalDate.now();
		// Takes the birthday in the current year, or next year if it has already passed, so today
		// counts as 0 days; e.g. a birth yesterday in 2001 gives about 364 days and an age of next
		// year minus 2001.
		LocalDate next = birth.withYear(today.getYear());
		if (next.isBefore(today)) {
			next = next.plusYears(1);
		}
		assertEquals(birth.toString(), text(row, R.id.birth_date));
		assertEquals(String.valueOf(ChronoUnit.DAYS.between(today, next)), text(row, R.id.countdown_text));
		assertEquals("后" + (next.getYear() - birth.getYear()) + "岁生日", text(row, R.id.countdown_dafault_text));
	}

	@Test
	public void quickServiceOfficesCallsAndConsultation() {
		logIn();
		ActivityForDetailKSFW k = start(ActivityForDetailKSFW.class);
		click(k, R.id.ksfw_ldzy_layout);
		ActivityForLDZY l = open(k, ActivityForLDZY.class);
		ExpandableListView list = (ExpandableListView) l.findViewById(R.id.ldzy_list);
		// Clicking group 1 expands it, so flat position 2 becomes that group's first child.
		assertEquals("东城区劳动监察大队", text(list.getChildAt(0), R.id.txt_group_item));
		list.performItemClick(list.getChildAt(1), 1, 1);
		idle();
		View child = list.getChildAt(2);
		assertEquals("西城区前半壁街33号104", text(child, R.id.txt_child_address));
		// The child's phone row opens an alert, and its positive button dials.
		assertEquals("tel:66206191", call(l, () -> {
			child.findViewById(R.id.child_phone_layout).performClick();
			alertPositive();
		}));

		// This row uses a dialog with its own dialog_positive view instead of an AlertDialog
		// button.
		assertEquals("tel:400-0000000", call(k, () -> {
			click(k, R.id.ksfw_xljy_layout);
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		}));
		assertEquals("tel:12351", call(k, () -> {
			click(k, R.id.ksfw_12351_layout);
			alertPositive();
		}));

		click(k, R.id.ksfw_jyzx_layout);
		ActivityForJYZX j = open(k, ActivityForJYZX.class);
		type(j, R.id.edit_jyzx_name, "张三");
		type(j, R.id.edit_jyzx_phone, "13800138000");
		type(j, R.id.edit_jyzx_content, "加班费怎么算？");
		click(j, R.id.button_commit);
		// The form finishes at once, and the toast arrives when the request returns; the stored
		// feedback carries type 1.
		assertTrue(j.isFinishing());
		waitFor(() -> "提交成功，我们会尽快与您联系".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject f = SERVICE.feedback.get(0);
		assertEquals("张三 13800138000 加班费怎么算？ 1", f.getString("name") + " " + f.getString("phone") + " " + f.getString("content") + " " + f.getString("type"));
	}

	@Test
	public void familyCareContactsHolidaysAndBirthdays() {
		ActivityForDetailQQGH q = start(ActivityForDetailQQGH.class);
		click(q, R.id.qqgh_qqth_layout);
		ActivityController<ActivityForFamilytalkList> fc = openKept(q, ActivityForFamilytalkList.class);
		click(fc.get(), R.id.button_add_ph_list);
		ActivityForAddFamilyItem add = open(fc.get(), ActivityForAddFamilyItem.class);
		click(add, R.id.family_item_head_taker);
		// The camera result is delivered with null data first, then with a content URI, which must
		// be saved as iconUrl.
		Intent cam = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		shadowOf(add).receiveResult(cam, Activity.RESULT_OK, null);
		shadowOf(add).receiveResult(cam, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/3")));
		type(add, R.id.family_item_name_edittext, "妈妈");
		type(add, R.id.family_ph_edittext, "13912345678");
		click(add, R.id.button_save_family_item);
		assertTrue(add.isFinishing());
		// Pausing and resuming the kept list screen makes it reload after the add screen has
		// saved.
		fc.pause().resume();
		ListView fl = (ListView) fc.get().findViewById(R.id.family_list_listView);
		idle();
		assertEquals(1, fl.getCount());
		assertEquals("妈妈", text(fl.getChildAt(0), R.id.personal_name));
		assertEquals("13912345678", text(fl.getChildAt(0), R.id.personal_phone));
		assertEquals("content://media/external/images/media/3", TableQQTH.getInstance(add).getAllPeaple().get(0).iconUrl);

		click(q, R.id.qqgh_jrwh_layout);
		ActivityForHolidayNotify h = open(q, ActivityForHolidayNotify.class);
		ListView hl = (ListView) h.findViewById(R.id.holiday_listView);
		// Six holidays are listed; row 1 opens a greeting page with 2 entries.
		assertEquals(6, hl.getCount());
		hl.performItemClick(hl.getChildAt(1), 1, 1);
		ActivityForHolidayGreet g = open(h, ActivityForHolidayGreet.class);
		assertEquals("节日问候", text(g.getWindow().getDecorView(), R.id.txt_title));
		ListView gl = (ListView) g.findViewById(R.id.holiday_greet_listView);
		assertEquals(2, gl.getCount());
		assertTrue(text(gl.getChildAt(0), R.id.holiday_greet_content).startsWith("五一劳动节将到"));

		click(q, R.id.qqgh_srtx_layout);
		ActivityController<ActivityForBirthNotify> bc = openKept(q, ActivityForBirthNotify.class);
		click(bc.get(), R.id.button_add_birth);
		ActivityForAddBirthNotify b = open(bc.get(), ActivityForAddBirthNotify.class);
		type(b, R.id.personal_name_edittext, "爸爸");
		// Choosing female must be saved as personalSex false, as the last assertion checks.
		click(b, R.id.female);
		click(b, R.id.button_click_to_set_birthday);
		View year = b.findViewById(R.id.wheel_year);
		assertTrue(year.isShown());
		// One step is a fifth of the wheel height, and the test treats it as one row; the expected
		// date follows from where each wheel starts, so changing the step or the drag lengths
		// changes the date.
		float step = year.getHeight() / 5f;
		assertTrue(step > 0);
		drag(year, 36 * step);
		drag(b.findViewById(R.id.wheel_month), -12 * step);
		drag(b.findViewById(R.id.wheel_day), 40 * step);
		LocalDate birth = LocalDate.of(LocalDate.now().getYear() - 36, 12, 1);
		assertEquals(birth.toString(), text(b.getWindow().getDecorView(), R.id.button_click_to_set_birthday));
		click(b, R.id.personal_birth_head_taker);
		Intent bcam = shadowOf(b).getNextStartedActivityForResult().intent;
		shadowOf(b).receiveResult(bcam, Activity.RESULT_OK, null);
		shadowOf(b).receiveResult(bcam, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		click(b, R.id.button_save_birth);
		assertTrue(b.isFinishing());
		bc.pause().resume();
		ListView bl = (ListView) bc.get().findViewById(R.id.birthday_listView);
		idle();
		assertEquals(1, bl.getCount());
		assertEquals("爸爸", text(bl.getChildAt(0), R.id.personal_name));
		assertBirthdayRow(bl.getChildAt(0), birth);
		BeanForDBBN saved = TableSRTX.getInstance(b).getAllPeaple().get(0);
		assertEquals("false content://media/external/images/media/7", saved.personalSex + " " + saved.iconUrl);
	}

	/**
	 * Starts a fresh form for each case, requires it to stay open and returns the latest toast.
	 */
	static String commit(String name, String phone, String content) {
		ActivityForJYZX j = start(ActivityForJYZX.class);
		type(j, R.id.edit_jyzx_name, name);
		type(j, R.id.edit_jyzx_phone, phone);
		type(j, R.id.edit_jyzx_content, content);
		click(j, R.id.button_commit);
		assertFalse(j.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void consultationFormChecksAndIdentifyGate() {
		logIn();
		// Logged in but not identified, the consultation row only shows a toast and starts
		// nothing.
		SharedTools.setBoolean("if_identify", false);
		ActivityForDetailKSFW k = start(ActivityForDetailKSFW.class);
		click(k, R.id.ksfw_jyzx_layout);
		assertEquals("请完成个人资料认证", ShadowToast.getTextOfLatestToast());
		assertNull(next(k));

		assertEquals("请填写姓名！", commit("", "13800138000", "内容"));
		// Refused cases: a 154 prefix, 10 digits, and a number other than the logged-in account;
		// the empty-content case follows.
		assertEquals("请填写正确的联系方式", commit("张三", "15412345678", "内容"));
		assertEquals("请填写正确的联系方式", commit("张三", "1380013800", "内容"));
		assertEquals("联系方式与当前账号不符，请重新填写", commit("张三", "13900139000", "内容"));
		assertEquals("请填写咨询内容！", commit("张三", "13800138000", ""));
		// After idling, the feedback list is still empty, so no refused form reached the service.
		idle();
		assertEquals(0, SERVICE.feedback.size());
	}

	@Test
	public void addBirthdayChecks() {
		ActivityForAddBirthNotify b = start(ActivityForAddBirthNotify.class);
		click(b, R.id.button_save_birth);
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		type(b, R.id.personal_name_edittext, "爸爸");
		click(b, R.id.button_save_birth);
		assertEquals("请设置生日日期！", ShadowToast.getTextOfLatestToast());
		// An impossible date such as 2015-02-30 is refused with the same message as no date.
		type(b, R.id.button_click_to_set_birthday, "2015-02-30");
		click(b, R.id.button_save_birth);
		assertEquals("请设置生日日期！", ShadowToast.getTextOfLatestToast());
		assertTrue(!b.isFinishing() && TableSRTX.getInstance(b).getAllPeaple().isEmpty());
	}

	@Test
	public void addContactChecks() {
		ActivityForAddFamilyItem a = start(ActivityForAddFamilyItem.class);
		type(a, R.id.family_ph_edittext, "13912345678");
		click(a, R.id.button_save_family_item);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.family_item_name_edittext, "妈妈");
		type(a, R.id.family_ph_edittext, "");
		click(a, R.id.button_save_family_item);
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(!a.isFinishing() && TableQQTH.getInstance(a).getAllPeaple().isEmpty());
	}

	@Test
	public void birthdayListDaysLeftAndAge() {
		LocalDate today = LocalDate.now();
		// Birthdays today, tomorrow, yesterday and in 100 days, in different years, cover the
		// 0-day case and both sides of today; rows are expected in insertion order.
		LocalDate[] births = { today.withYear(1990), today.plusDays(1).withYear(1985), today.minusDays(1).withYear(2001),
				today.plusDays(100).withYear(1970) };
		ActivityForAddBirthNotify ctx = start(ActivityForAddBirthNotify.class);
		for (int i = 0; i < births.length; i++) {
			BeanForDBBN bean = new BeanForDBBN();
			bean.personalName = "p" + i;
			bean.personalBirth = births[i].toString();
			TableSRTX.getInstance(ctx).savePeaple(bean);
		}
		ListView list = (ListView) start(ActivityForBirthNotify.class).findViewById(R.id.birthday_listView);
		idle();
		for (int i = 0; i < births.length; i++) {
			assertBirthdayRow(list.getChildAt(i), births[i]);
		}
	}
}
