/*
 * Gathers what an upload request needs: the target URL, the file, header entries, the Handler to
 * reply to, and progress and dialog flags. The constructor copies the given header map into both
 * httpHead and params, so the two start with the same entries. Result fields such as errorStr and
 * dataStr are left for later code to fill.
 */
package com.sellatec.security.bean;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * upload pic
 * 
 */
public class RequestUploadBean {
	public Context mContext;

	public Handler mHandler;
	public boolean isShowProgressDialog = true;
	public boolean isAlertProgressDialog = true;
	public boolean isAlertRetryDialog = true;

	public int dataType;

	public InputStream dataStream;

	public String httpUrl = null;

	public static final String UPLOAD_FILE_FIELD = "uploadfile";

	public Map<String, String> params = new HashMap<String, String>();

	public File uploadFile = null;

	public Map<String, String> httpHead = new HashMap<String, String>();

	public String errorStr;

	public String strData;

	public String dataStr;

	public String haveMore;

	public RequestUploadBean(Context context, int dataType, String httpUrl,
			Map<String, String> httpHead, File uploadFile, Handler mHandler,
			boolean showProgress) {
		this.mContext = context;
		// An empty map leaves httpHead as its empty default.
		if (httpHead != null && httpHead.size() != 0) {
			this.httpHead.clear();
			this.httpHead.putAll(httpHead);
		}
		this.params.putAll(httpHead);

		this.uploadFile = uploadFile;
		this.httpUrl = httpUrl;
		this.dataType = dataType;
		this.mHandler = mHandler;
		this.isShowProgressDialog = showProgress;
	}
}
