/*
 * Sets up shared services when the app process starts. onCreate first hands the application
 * context to SharedTools and then configures the global ImageLoader singleton. It then builds the
 * default display options stored in Constant.options. These steps run before any screen is
 * created, so later preference writes and image loads find them ready.
 */
package com.sellatec.security.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.sellatec.security.R;

import java.io.File;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SharedTools.setContext(getApplicationContext());
		initImageLoader(getApplicationContext());
		initOptions();
	}

	/** 初始化加载图片的类 */
	public void initImageLoader(Context context) {
		// The disk cache lives in the bitmap folder that StorageUtils chooses.
		File cacheDir = StorageUtils.getBitmapsDir(getApplicationContext());
		// LIFO order loads the most recently requested images first, and cache files are named by
		// the MD5 of the image URI. 100 * 1024 * 1024 gives 104,857,600 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(100 * 1024 * 1024) // 100 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiscCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	private void initOptions() {
		// One placeholder serves for loading, empty URIs and failures. RGB_565 stores 2 bytes per
		// pixel instead of 4, at the cost of transparency.
		Constant.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_loading)// 设置图片在加载过程中显示的图片
				.showImageForEmptyUri(R.drawable.icon_default_loading)// 设置为Uri为空（null）时的Drawable。
				.showImageOnFail(R.drawable.icon_default_loading)// 设置在加载图片显示失败时显示的图片
				.resetViewBeforeLoading(true)// 设置图片在下载加载前是否重置ImageView
				.cacheInMemory(true)// 是否缓存在内存中
				.cacheOnDisk(true) // 是否缓存在SDCard中
				.imageScaleType(ImageScaleType.EXACTLY) // 图片的扩展类型
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码配置
				.displayer(new SimpleBitmapDisplayer()) // 设置图片在下载完毕后显示的样式
				.build();// 创建该DisplayImageOptions实例
	}

}
