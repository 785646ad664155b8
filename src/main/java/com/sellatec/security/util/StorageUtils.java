/*
 * Picks storage directories, preferring app-specific external storage when it is mounted and
 * falling back to internal storage otherwise.
 */
package com.sellatec.security.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 本地存储目录
 */
public class StorageUtils {

	/** 图片的磁盘缓存目录 */
	public static File getBitmapsDir(Context context) {
		File dir = getDiskCacheDir(context, "bitmaps");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 下载安装包的保存目录 */
	public static String getFileDir(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalFilesDir(null);
		}
		// getExternalFilesDir can return null even when the state is mounted, so the fallback is
		// checked separately.
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/** 缓存目录下名为uniqueName的子目录（有SD卡时用SD卡上的缓存目录） */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		// The subdirectory is not created here; getBitmapsDir creates it with mkdirs.
		return new File(cacheDir, uniqueName);
	}
}
