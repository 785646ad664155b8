/*
 * Stand-in for the analytics SDK class com.umeng.analytics.MobclickAgent. This is NOT the real
 * library: it sends nothing to any server, it only writes each event to the local log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
		Log.i("MobclickAgent", "event: " + eventId);
	}
}
