/*
 * Displays one web page in a WebView, with the title and URL taken from the launching Intent's
 * page_title and web_url extras. initView configures the WebView and processBiz reads the extras
 * and loads the page, so initView has to run first.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 
 * 这个页面用来显示网页的内容
 */
public class ActivityForDetailWebContent extends BaseAty
{
	private TextView txt_title = null;
	private TextView button_back = null;
	private WebView webview = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_only_webview);
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_web_back:
				finish();
				break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView()
	{
		txt_title = (TextView) findViewById(R.id.title_web_page);
		button_back = (TextView) findViewById(R.id.button_web_back);
		webview = (WebView) findViewById(R.id.webview);
		// JavaScript, DOM storage and file access are all enabled for whatever page the URL points
		// to.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setAllowFileAccess(true);
		// 设置加载进来的页面自适应手机屏幕
		webview.getSettings().setUseWideViewPort(true);
		// Together with the wide view port, this zooms out so the page's full width fits the
		// screen.
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		/*
		 * 设置初始加载的大小占手机屏幕的大小
		 */
		webview.setInitialScale(150);
		
		/** 支持缩放 **/
		webview.getSettings().setSupportZoom(true);
		/** 不显示内置缩放控件 **/
		webview.getSettings().setBuiltInZoomControls(false);
		/** 请求焦点 **/
		webview.requestFocus();

		/** 查询能否后退 **/
		webview.canGoBack();
	}

	@Override
	protected void processBiz()
	{
		Intent intent = getIntent();
		String title = intent.getStringExtra("page_title");
		// A missing extra leaves the layout's own title text in place.
		if (txt_title != null && title != null)
		{
			txt_title.setText(title);
		}
		String webUrl = intent.getStringExtra("web_url");
		Log.e("ActivityForDetailWebContent", "wei.chen on processBiz webUrl = " + webUrl);
		if (webview != null && webUrl != null)
		{
			// Passing true clears the disk cache files as well as memory, so each opening fetches
			// the page again; a null URL skips loading altogether.
			webview.clearCache(true);// 清除缓存
			webview.loadUrl(webUrl);// 加载一个URL
		}
	}

	@Override
	protected void setListener()
	{
		button_back.setOnClickListener(this);
	}
}
