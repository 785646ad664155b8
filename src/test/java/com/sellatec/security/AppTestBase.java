package com.sellatec.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sellatec.security.stub.StaffService;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.ResquestClient;
import com.sellatec.security.util.SharedTools;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in staff service once, points the app at it, and gives each test fresh service
 * state, preferences and database handles.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {
	static final StaffService SERVICE = new StaffService();

	static {
		try {
			SERVICE.start(Integer.parseInt(System.getProperty("security.server").replaceAll(".*:", "")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Sets security.server to a free loopback port before the app (and so Constant) is loaded. */
	public static class Runner extends RobolectricTestRunner {
		static {
			try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
				System.setProperty("security.server", "http://127.0.0.1:" + s.getLocalPort());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}
	}

	@Before
	public void resetState() throws Exception {
		SERVICE.load();
		ResquestClient.setURL(Constant.URL);
		for (String name : new String[] { "database.DatabaseHelper.mDb", "database.TableNews.single", "database.TableNews.mDb",
				"database.TableQQTH.single", "database.TableQQTH.mDb", "database.TableSRTX.single", "database.TableSRTX.mDb",
				"util.RequestDataUtils.instance" }) {
			int dot = name.lastIndexOf('.');
			Field f = Class.forName("com.sellatec.security." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void settle() {
		idle();
	}

	/** Logs the seeded verified user in, as a successful login stores it. */
	static void logIn() {
		SharedTools.setString("user", "13800138000");
		SharedTools.setString("password", "12345678");
		SharedTools.setBoolean("ISLOGIN", true);
		SharedTools.setBoolean("if_identify", true);
	}

	static <T extends Activity> T start(Class<T> cls) {
		return start(new Intent(RuntimeEnvironment.getApplication(), cls), cls);
	}

	static <T extends Activity> T start(Intent intent, Class<T> cls) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		return c.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (replies come back on the client's threads). */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The next activity the given one started, or null. */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		idle();
	}
}
