/*
 * Shared static values for the whole app: preference and intent keys, request URLs built on
 * SERVER, list state codes, the page size and download status codes. userInfo and options are
 * mutable statics filled at runtime, and MyApplication sets options at startup.
 */
package com.sellatec.security.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sellatec.security.bean.BeanForUserMessage;

public class Constant {
	public static final String SHAREDNAME = "security";
	public static final String ATYTITLE = "title";// 表示acticivity的title
	public static final String ATYURL = "loadurl";// 表示activity加载的url
	// The staff service address: the system property security.server, else the address given here.
	public static final String SERVER = System.getProperty("security.server", "http://203.0.113.10:8090");
	/**
	 * Ends with "?" so a query string can be appended directly.
	 */
	public static final String URL = SERVER + "/XYTemplate/secure/staff.shtml?";
	public static final String HTTP_REQUEST = "request";
	/**
	 * Error codes are kept as strings, so callers compare them as text.
	 */
	public static final String ERROR_FILE_EXIST = "100";
	public static final String ERROR_URL = "101";
	public static final String ERROR_NOMEMORY = "102";
	public static final String ERROR_DOWNLOAD_INTERRUPT = "103";
	public static final String RECEIVER_ACTION = "com.sellatec.download.receiver";
	public static final String SERVICE_ACTION = "com.sellatec.download.DownloadService";
	public static final String uploadSFZURL = SERVER + "/XYTemplate/secSfzUpload/info.shtml";
	public static final String uploadURL = SERVER + "/XYTemplate/secUpload/info.do";

	public static final String CARDNUM = "cardnum";
	public static final String CARDPWD = "cardpwd";
	public static final String PHONENUM = "phonenum";
	public static final String PWD = "password";
	public static final String ISLOGIN = "ISLOGIN";
	public static final String USER = "user";
	public static final String TESTTYPE = "TESTTYPE";
	public static final String QUESTIONBANKID = "questionbankid";
	public static final String ISFIRST = "ISFIRST";
	public static final String NEWVERSION = "newversion";
	
	public static final String URL_GHZN_JLHD = SERVER + "/XYTemplate/makehtml/jingcard.html";
	public static final String URL_GHZN_GHJS = SERVER + "/XYTemplate/makehtml/labourSummary.html";
	public static final String URL_ZGHD_12351 = "http://hotline.example/template/10001/mobile/mobile.jsp";
	
	public static final String KEY_IF_IDENTIFY = "if_identify";//标记是否已经去服务站认证
	public static final String IF_QIANDAO = "if_qiandao";//标记是否已经去签到了

	/**
	 * Null until code elsewhere stores the logged-in user.
	 */
	public static BeanForUserMessage userInfo = null;
	/**
	 * Null until MyApplication.initOptions runs in Application.onCreate.
	 */
	public static DisplayImageOptions options;

	public static final String EMPLOYSERVICE = "employservice"; // 是否显示就业服务信息框

	// app的三种状态
	public static final int STATE_NORMAL = 1001;// 普通状态
	/**
	 * Distinct values that FragmentForGHYW switches on to choose between replacing and appending
	 * rows.
	 */
	public static final int STATE_REFRESH = 1002;// 刷新状态
	public static final int STATE_MORE = 1003;// 加载更多状态
	/**
	 * Page size sent as "count" with every list request.
	 */
	public static final int count = 10;// 每页条数

	// 下载状态
	public static final int STATUS_DEFAULT = 0;// 初始状态
	/**
	 * Status values are not in step order and are only compared for equality.
	 */
	public static final int STATUS_DOWNLOADING = 1;// 下载中状态
	public static final int STATUS_PAUSE = 3;// 暂停状态
	public static final int STATUS_COMPLETE = 5;// 下载完成状态
	public static final int STATUS_INSTALL = 2;// 安装状态
	
	public static final String FIRST_TIME_FOR_TZGG = "first_time_for_tzgg";
	/**
	 * Preference key under which FragmentForGHYW writes the time of its last reply.
	 */
	public static final String FIRST_TIME_FOR_GHYW = "first_time_for_ghyw";
	
}
