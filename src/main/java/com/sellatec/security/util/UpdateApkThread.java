/*
 * Downloads a file from url into filePath/fileName on its own thread, then asks the system to open
 * it as an Android package. Any exception during the download is logged and ends the thread
 * without launching the installer.
 */
package com.sellatec.security.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，下载完成后打开安装界面
 */
public class UpdateApkThread extends Thread {
	private String url;
	private String filePath;
	private String fileName;
	private Context context;

	public UpdateApkThread(String url, String filePath, String fileName, Context context) {
		this.url = url;
		this.filePath = filePath;
		this.fileName = fileName;
		this.context = context;
	}

	@Override
	public void run() {
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[1024 * 8];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			Log.e("UpdateApkThread", "download failed: " + url, e);
			return;
		} finally {
			// Runs on both success and failure, before the installer intent is sent.
			if (conn != null) {
				conn.disconnect();
			}
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because context may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
