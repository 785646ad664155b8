/*
 * Robolectric tests for the start of the app and for account handling: the splash delay, the
 * three-page guide, the version check and download, login, and registration. Login and
 * registration tests fill the EditTexts and click through the login and register helpers. They
 * then check toasts, dialogs, the next started intent, the stored SharedTools values and SERVICE
 * records. The version tests set verCode and forceUpdate on SERVICE.version before the login
 * screen starts, and waitForInstaller polls for the package-archive view intent.
 */
package com.sellatec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.sellatec.security.util.SharedTools;
import com.sellatec.security.util.StorageUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class StartAndAccountTest extends AppTestBase {

	@Test
	public void splashOpensGuideOnFirstStartThenLogin() {
		ActivityForStart a = start(ActivityForStart.class);
		// Nothing starts at 2900 ms but the guide has started by 3100 ms, and the first start
		// clears ISFIRST, so the second start goes to login after 3 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, next(a));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(ActivityForGuide.class.getName(), next(a).getComponent().getClassName());
		assertEquals(false, SharedTools.getBoolean("ISFIRST", true));

		ActivityForStart b = start(ActivityForStart.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(ActivityForLogin.class.getName(), next(b).getComponent().getClassName());
	}

	@Test
	public void guideEnterOnThirdPageOpensLoginOrMainPage() {
		ActivityForGuide g = enterFromGuide();
		assertEquals(ActivityForLogin.class.getName(), next(g).getComponent().getClassName());
		assertTrue(g.isFinishing());
		// With ISLOGIN set, the same button leads to the main page instead.
		SharedTools.setBoolean("ISLOGIN", true);
		assertEquals(ActivityForMainPage.class.getName(), next(enterFromGuide()).getComponent().getClassName());
	}

	private static ActivityForGuide enterFromGuide() {
		ActivityForGuide g = start(ActivityForGuide.class);
		ViewPager pager = g.findViewById(R.id.guide_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The enter button is missing until the third page is shown; setCurrentItem(2) followed by
		// idle brings it in.
		assertNull(g.findViewById(R.id.button_guide_page_into));
		pager.setCurrentItem(2);
		idle();
		click(g, R.id.button_guide_page_into);
		return g;
	}

	@Test
	public void newerVersionIsOfferedThenDownloadedAndOpened() {
		// With verCode 2 on the service, the login screen stores newversion "1" and offers a
		// dialog without navigating; accepting it downloads security-2.0.apk into the StorageUtils
		// directory and opens it.
		SERVICE.version.put("verCode", "2");
		SERVICE.version.put("verName", "2.0");
		ActivityForLogin a = start(ActivityForLogin.class);
		waitFor(() -> "1".equals(SharedTools.getString("newversion", "")));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertNull(next(a));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = waitForInstaller(a);
		File apk = new File(StorageUtils.getFileDir(a), "security-2.0.apk");
		assertEquals(Uri.fromFile(apk), install.getData());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void forcedUpdateDownloadsWithoutAskingAndCurrentVersionOffersNothing() {
		ActivityForLogin a = start(ActivityForLogin.class);
		// The service's default version gives newversion "0" and no dialog; with forceUpdate true
		// the download and installer follow with no dialog shown.
		waitFor(() -> "0".equals(SharedTools.getString("newversion", "")));
		assertNull(next(a));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

		SERVICE.version.put("verCode", "2");
		SERVICE.version.put("forceUpdate", "true");
		ActivityForLogin b = start(ActivityForLogin.class);
		waitForInstaller(b);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	private static Intent waitForInstaller(ActivityForLogin a) {
		// The one-element array lets the lambda keep the intent it polled, since a lambda cannot
		// assign a local.
		Intent[] got = new Intent[1];
		waitFor(() -> (got[0] = next(a)) != null);
		assertEquals(Intent.ACTION_VIEW, got[0].getAction());
		assertEquals("application/vnd.android.package-archive", got[0].getType());
		return got[0];
	}

	@Test
	public void loginByPhoneOrIdStoresUserAndOpensMainPage() {
		// Phone login stores the user and password and sets if_identify true; login by ID number
		// stores the ID as the user with if_identify false, and the center then shows that
		// account's name.
		ActivityForLogin a = login("13800138000", "12345678");
		waitFor(() -> a.isFinishing());
		assertEquals(ActivityForMainPage.class.getName(), next(a).getComponent().getClassName());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13800138000", SharedTools.getString("user", ""));
		assertEquals("12345678", SharedTools.getString("password", ""));
		assertTrue(SharedTools.getBoolean("if_identify", false));

		ActivityForLogin b = login("110105198805120021", "abcd1234");
		waitFor(() -> b.isFinishing());
		assertEquals(ActivityForMainPage.class.getName(), next(b).getComponent().getClassName());
		assertEquals("110105198805120021", SharedTools.getString("user", ""));
		assertFalse(SharedTools.getBoolean("if_identify", true));
		PersonalCenterTest.center("李娜");
	}

	private static ActivityForLogin login(String user, String password) {
		ActivityForLogin a = start(ActivityForLogin.class);
		((EditText) a.findViewById(R.id.edittext_login_user)).setText(user);
		((EditText) a.findViewById(R.id.edittext_login_pwd)).setText(password);
		click(a, R.id.button_login);
		return a;
	}

	@Test
	public void loginChecksRefuseBadInputBeforeAsking() {
		// Cases: empty user, empty password, 7 and 17 characters around the 8 to 16 limit, and a
		// 5-digit user that is neither phone nor ID; each must toast, start nothing and stay open.
		String[][] cases = { { "", "12345678", "用户名不能为空!" }, { "13800138000", "", "密码不能为空!" },
				{ "13800138000", "1234567", "密码为8~16位！" }, { "110101199003071234", "12345678901234567", "密码为8~16位！" },
				{ "12345", "12345678", "用户名请输入手机号或者身份证号!" } };
		for (String[] c : cases) {
			ActivityForLogin a = login(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertNull(next(a));
			assertFalse(a.isFinishing());
		}
	}

	@Test
	public void refusedLoginShowsServiceDescription() {
		// The service's refusal message appears in a dialog, and no user is stored.
		ActivityForLogin a = login("13800138000", "wrongpass1");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "密码错误".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertNull(next(a));
		assertEquals("", SharedTools.getString("user", ""));
	}

	@Test
	public void registerFromLoginGetsCheckCodeAndRegisters() {
		ActivityForLogin login = start(ActivityForLogin.class);
		click(login, R.id.button_login_register);
		ActivityForRegister r = start(next(login), ActivityForRegister.class);
		((EditText) r.findViewById(R.id.edittext_register_phone)).setText("13711112222");
		// Requesting a code must make the service hold one for this phone; the wrong code "1" then
		// gives an error dialog and creates no user.
		click(r, R.id.button_get_checkcode);
		waitFor(() -> "请注意接收验证码短信息".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(SERVICE.checkCodes.containsKey("13711112222"));

		((EditText) r.findViewById(R.id.edittext_register_pwd)).setText("pass12345");
		((EditText) r.findViewById(R.id.edittext_register_pwd_2)).setText("pass12345");
		((EditText) r.findViewById(R.id.edittext_register_checkcode)).setText("1");
		click(r, R.id.button_register);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "验证码错误".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertNull(SERVICE.user("13711112222"));
		((EditText) r.findViewById(R.id.edittext_register_checkcode)).setText(SERVICE.checkCodes.get("13711112222"));
		click(r, R.id.button_register);
		waitFor(() -> r.isFinishing());
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		assertEquals("pass12345", SERVICE.user("13711112222").getString("password"));
	}

	@Test
	public void registerChecksRefuseBadInputAndTakenPhone() {
		ActivityForRegister r = start(ActivityForRegister.class);
		// Cases: a 7-digit phone, empty passwords, 7 characters, and mismatched passwords; a phone
		// that is already registered then gives a dialog and the screen stays open.
		String[][] cases = { { "1371111", "pass12345", "pass12345", "你输入的不是有效电话号码！" },
				{ "13711112222", "", "", "密码不能为空！" }, { "13711112222", "pass123", "pass123", "密码为8~16位！" },
				{ "13711112222", "pass12345", "pass12346", "密码输入不一致！" } };
		for (String[] c : cases) {
			register(r, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		assertNull(SERVICE.user("13711112222"));

		register(r, "13800138000", "pass12345", "pass12345");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "该手机号已注册".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertFalse(r.isFinishing());
	}

	/**
	 * Leaves the check code field as it is, so the local checks fail before any code would be
	 * needed.
	 */
	private static void register(ActivityForRegister r, String phone, String pwd, String pwd2) {
		((EditText) r.findViewById(R.id.edittext_register_phone)).setText(phone);
		((EditText) r.findViewById(R.id.edittext_register_pwd)).setText(pwd);
		((EditText) r.findViewById(R.id.edittext_register_pwd_2)).setText(pwd2);
		click(r, R.id.button_register);
	}
}
