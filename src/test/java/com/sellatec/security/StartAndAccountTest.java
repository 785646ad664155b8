package com.sellatec.security;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.sellatec.security.util.SharedTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class StartAndAccountTest extends AppTestBase {

	@Test
	public void splashOpensGuideOnFirstStartThenLogin() {
		ActivityForStart a = start(ActivityForStart.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, next(a));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(ActivityForGuide.class.getName(), next(a).getComponent().getClassName());
		assertEquals(false, SharedTools.getBoolean("ISFIRST", true));

		ActivityForStart b = start(ActivityForStart.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(ActivityForLogin.class.getName(), next(b).getComponent().getClassName());
	}
}
