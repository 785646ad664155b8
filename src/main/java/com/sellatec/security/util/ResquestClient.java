/*
 * Posts form parameters through one shared AsyncHttpClient to a static URL that starts as
 * Constant.URL; setURL retargets every later post from any caller.
 */
package com.sellatec.security.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 全局唯一的网络请求客户端，请求发往当前设置的地址
 */
public class ResquestClient {
	private static AsyncHttpClient client = new AsyncHttpClient();
	private static String url = Constant.URL;

	public static void setURL(String httpUrl) {
		url = httpUrl;
	}

	public static void post(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}
}
