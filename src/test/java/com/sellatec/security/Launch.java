package com.sellatec.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

/**
 * The start command (see README): starts the stand-in staff service and the app's splash screen,
 * runs it through its delay and prints the screen it opens.
 */
public class Launch extends AppTestBase {

	@Test
	public void start() {
		System.out.println("staff service: " + SERVICE.baseUrl());
		Activity splash = AppTestBase.start(ActivityForStart.class);
		System.out.println("showing: " + splash.getClass().getSimpleName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent intent = next(splash);
		Activity opened = AppTestBase.start(intent, loadClass(intent));
		System.out.println("showing: " + opened.getClass().getSimpleName() + " (" + opened.getTitle() + ")");
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> loadClass(Intent intent) {
		try {
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
