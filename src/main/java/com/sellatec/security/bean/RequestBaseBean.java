package com.sellatec.security.bean;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.util.SharedTools;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * class for preparing requests
 * 
 */
public class RequestBaseBean {
	public Context ctx;

	public Handler mHandler;

	public boolean isAlertProgressDialog = true;

	public boolean isAlertRetryDialog = true;

	public Map<String, String> datas;

	public int dataType;

	public boolean isShowProgressDialog = true;

	public InputStream dataStream;

	public String haveMore;

	public String errorStr;

	public String dataStr;

	public boolean isEncrypt;

	/**
	 * 当有图片上传时使用
	 * 
	 */
	public RequestBaseBean(Context ctx, int dataType, JSONObject requestData,
			Handler mHandler, String contentType, boolean showProgressDialog) {
		// The body is wrapped as {"request": requestData} and sent as JSON text under the form key
		// anbaozhijia.
		JSONObject jsObj = new JSONObject();
		jsObj.put("request", requestData);
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("anbaozhijia", JSON.toJSONString(jsObj));
		// A non-empty contentType marks a multipart upload with that content type; null or empty falls
		// back to JSON.
		if ( contentType != null && !contentType.equals("")) {
			datas.put("Content-Disposition", "form-data");
			datas.put("Content-type", contentType);
		} else {
			datas.put("Content-type", "application/json");
		}

		this.ctx = ctx;
		this.mHandler = mHandler;
		this.datas = datas;
		this.dataType = dataType;
		// showProgressDialog drives only the progress dialog; the retry and alert flags keep their true defaults.
		this.isShowProgressDialog = showProgressDialog;
	}

	/**
	 * used for shared in all app
	 * 
	 */
	public RequestBaseBean(Context ctx, int dataType, JSONObject requestData,
			Handler mHandler, boolean showProgressDialog) {
		// Adds the stored user phone into requestData itself, so the caller's object is changed before
		// wrapping.
		requestData.put("phone", SharedTools.getString("user", ""));
		JSONObject jsObj = new JSONObject();
		jsObj.put("request", requestData);
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("anbaozhijia", JSON.toJSONString(jsObj));
		datas.put("Content-type", "application/json");

		this.ctx = ctx;
		this.mHandler = mHandler;
		this.datas = datas;
		this.dataType = dataType;
		this.isShowProgressDialog = showProgressDialog;
	}

	/**
	 * sends requestData as given, without adding the stored user
	 * 
	 * @param isEncrypt
	 *            not used
	 * 
	 */
	public RequestBaseBean(Context ctx, int dataType, JSONObject requestData,
			Handler mHandler, boolean showProgressDialog, boolean isEncrypt) {
		JSONObject jsObj = new JSONObject();
		jsObj.put("request", requestData);
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("anbaozhijia", JSON.toJSONString(jsObj));
		datas.put("Content-type", "application/json");

		this.ctx = ctx;
		this.mHandler = mHandler;
		this.datas = datas;
		this.dataType = dataType;
		this.isShowProgressDialog = showProgressDialog;
	}

	/**
	 * Uses the map as given, with no request wrapper or content type; isShowProgressDialog stays
	 * true.
	 */
	public RequestBaseBean(Context ctx, int dataType,
			Map<String, String> formData, Handler mHandler) {
		this.ctx = ctx;
		this.mHandler = mHandler;
		this.datas = formData;
		this.dataType = dataType;
	}
}
