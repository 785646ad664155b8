/*
 * Sends form-encoded POST requests through ResquestClient and turns the JSON replies into Handler
 * messages for the calling screens. requestData chooses the service URL with detailUrl, posts the
 * bean's datas, copies a command-specific slice of response.data into the bean's dataStr and posts
 * a status code to baseHandler. baseHandler parses dataStr with fastjson into beans or lists and
 * forwards them to the bean's own handler, or it shows retry and error dialogs. uploadFile takes a
 * shorter path and reports status codes, with the raw bean, straight to the bean's handler. Both
 * methods share the progress dialog kept by DialogUtil.
 */
package com.sellatec.security.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sellatec.security.R;
import com.sellatec.security.bean.AnnounceBean;
import com.sellatec.security.bean.BeanForAward;
import com.sellatec.security.bean.BeanForBook;
import com.sellatec.security.bean.BeanForBookChapter;
import com.sellatec.security.bean.BeanForCJJLList;
import com.sellatec.security.bean.BeanForJFXQList;
import com.sellatec.security.bean.BeanForNormalList;
import com.sellatec.security.bean.BeanForQuestionBankList;
import com.sellatec.security.bean.BeanForTestResult;
import com.sellatec.security.bean.BeanForUserMessage;
import com.sellatec.security.bean.BeanForVersion;
import com.sellatec.security.bean.LawsBean;
import com.sellatec.security.bean.QuestionaireBean;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.bean.RequestUploadBean;

import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Only one instance exists, obtained through getInatance. The command id carried by every bean is
 * an R.string resource id, used only as a switch key in the methods below.
 */
public class RequestDataUtils {
	private static RequestDataUtils instance;
	/**
	 * Value of response.resultCode that marks a successful call; any other value is treated as a
	 * business error whose text comes from response.description.
	 */
	public final static String RESULT_CODE_SUCCESS = "1000";

	/**
	 * Status codes posted as msg.what to baseHandler or, for uploads, to the caller's handler.
	 * NETWORK_OK is also sent as arg1 to callers whose what is the command id, while a cancelled
	 * retry sends arg1 -1.
	 */
	public final static int NETWORK_OK = 1;
	public final static int NETWORK_ERROR = 2;
	public final static int SERVER_ERROR = 3;
	public final static int REQUEST_ERROR = 4;

	/**
	 * Creates the instance lazily, checking again inside a class lock so that concurrent first
	 * calls build only one object. baseHandler is built with the instance by Handler's no-argument
	 * constructor, so it binds to the looper of the thread that makes the first call, and that
	 * thread must have a looper.
	 */
	public static RequestDataUtils getInatance() {
		if (instance == null) {
			synchronized (RequestDataUtils.class) {
				if (instance == null) {
					instance = new RequestDataUtils();
				}
			}
		}
		return instance;
	}

	private RequestDataUtils() {
		
	}

	/**
	 * Sends one command described by requestBean, which needs ctx, dataType and datas set. Results
	 * reach requestBean.mHandler only through baseHandler, so a bean without mHandler still gets
	 * dialogs but no data.
	 */
	public void requestData(final RequestBaseBean requestBean) {
		// The progress dialog appears only when both flags are set; baseHandler dismisses it on
		// success under the same test.
		if (requestBean.isShowProgressDialog && requestBean.isAlertProgressDialog) {
			DialogUtil.progressDialogShow(requestBean.ctx,requestBean.ctx.getResources().getString(R.string.downloading));
		}
		// The bean's datas map becomes the form fields of the POST.
		RequestParams params = new RequestParams(requestBean.datas);
		Log.i("RequestDataUtils", "dev.tester on requestData params = "+ params.toString());
		// Runs before post because it chooses the URL the client posts to; commands it does not
		// list leave the client's URL as it was.
		detailUrl(requestBean.dataType, requestBean.ctx);
		ResquestClient.post(params, new JsonHttpResponseHandler() {
			// Covers a transport failure or a non-2xx reply. checkNetwork tells the two error
			// codes apart: with a network present the server is blamed (SERVER_ERROR), otherwise
			// the code is NETWORK_ERROR, and both lead baseHandler to offer a retry of the same
			// bean.
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				Log.i("RequestDataUtils", "dev.tester on onFailure response + " + errorResponse);
				Message errMes = baseHandler.obtainMessage();
				errMes.obj = requestBean;
				if (NetworkUtils.checkNetwork(requestBean.ctx)) {
					errMes.what = SERVER_ERROR;
				} else {
					errMes.what = NETWORK_ERROR;
				}
				baseHandler.sendMessage(errMes);
				// Dismissed here only under isAlertProgressDialog; for SERVER_ERROR baseHandler
				// dismisses it again without checking any flag.
				if (requestBean.isAlertProgressDialog) {
					DialogUtil.progressDialogDismiss();
				}
			}

			// Reads the envelope response.resultCode, description and data. A missing key or a
			// wrong type throws and lands in the catch, which reports SERVER_ERROR, so a malformed
			// reply is offered for retry rather than shown as an error message.
			@Override
			public void onSuccess(int statusCode, Header[] headers,	JSONObject response) {
				Message msg = baseHandler.obtainMessage();
				Log.i("RequestDataUtils", "dev.tester on onSuccess response + " + response);
				try {
					String resultCode = response.getJSONObject("response").getString("resultCode");
					if (RESULT_CODE_SUCCESS.equals(resultCode)) {
						// Each command stores a different slice of response.data as text, and
						// baseHandler later parses it by the same dataType. A command absent here
						// keeps whatever dataStr already held but is still reported as NETWORK_OK.
						// Example: for cmd_get_notify_count with data {"count":"3"}, dataStr
						// becomes "3" and the caller receives that String.
						switch (requestBean.dataType) {
							case R.string.cmd_get_signlog:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").getJSONArray("signList").toString();
								break;
							case R.string.cmd_check_code:
								// A fixed message text is stored; nothing from the reply body is
								// read for this command.
								requestBean.dataStr = new String("请注意接收验证码短信息");
								break;
							case R.string.cmd_update_version:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").toString();
								break;
							case R.string.cmd_login_by_phone:
							case R.string.cmd_login_by_id:
								// Joins description and the boolean data.identify with '=':
								// description "ok" with identify true gives "ok=true", which the
								// caller receives as this combined string.
								requestBean.dataStr = new StringBuilder(response
										.getJSONObject("response").getString("description")).append("=")
										.append(response.getJSONObject("response").getJSONObject("data").getBoolean("identify")).toString();
								break;
							case R.string.cmd_register_user:
							case R.string.cmd_commit_feedback:
							case R.string.Submit_Compalient:
								requestBean.dataStr = response.getJSONObject("response").getString("description");
								break;
							case R.string.cmd_get_user_info:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").toString();
								break;
							case R.string.Hot_Line:
							case R.string.Employee_Card:
							case R.string.Union_function:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").getString("sourceUrl");
								break;
							case R.string.Get_BackPay:
							case R.string.Get_Phone_Maga:
							case R.string.Get_Laws:
							case R.string.Get_Vocational_Skills:
							case R.string.Get_Notice:
							case R.string.Get_Capability:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").getJSONArray("newsList").toString();
								break;
							case R.string.cmd_get_news:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").toString();
								break;
							case R.string.cmd_get_notify_count:
							case R.string.cmd_get_ghyw_count:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").getString("count");
								break;
							case R.string.cmd_add_point:
								requestBean.dataStr = response.getJSONObject("response").getString("description");
								break;
							case R.string.cmd_jfcj_get_jiangpin_list:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").getJSONArray("awardList").toString();
								break;
							case R.string.cmd_jfcj:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").getString("awardId");
								break;
							case R.string.cmd_get_jifen_xiangqing:
							case R.string.cmd_jfcj_cjjl:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").toString();
								break;
							case R.string.cmd_get_books:
								// Here data is itself an array, unlike the other commands, where
								// data is an object.
								requestBean.dataStr = response.getJSONObject("response").getJSONArray("data").toString();
								break;
							case R.string.cmd_get_book_chapterlist:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").getJSONArray("chaptersList").toString();
								break;
							case R.string.cmd_zxdc_get_question_list:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").toString();
								break;
							case R.string.GiveSuggest:
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").toString();
								break;
							case R.string.cmd_get_question:
								// questionsList is read with getString, so the array arrives as
								// JSON text for baseHandler's parseArray.
								requestBean.dataStr = response.getJSONObject("response").getJSONObject("data").getString("questionsList");
								break;
						}
						msg.what = NETWORK_OK;
					} else {
						// A resultCode other than 1000 puts the server's description into
						// errorStr, which the REQUEST_ERROR branch of baseHandler shows.
						requestBean.errorStr = response.getJSONObject("response").getString("description");
						msg.what = REQUEST_ERROR;
					}
					msg.obj = requestBean;
					baseHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message errMes = baseHandler.obtainMessage();
					errMes.what = SERVER_ERROR;
					errMes.obj = requestBean;
					baseHandler.sendMessage(errMes);
				}
			}
		});
	}
	
	/**
	 * Posts params plus an optional file to requestBean.httpUrl. It does not go through
	 * baseHandler: NETWORK_OK, SERVER_ERROR, NETWORK_ERROR or REQUEST_ERROR goes as msg.what
	 * straight to mHandler with the bean as obj, with no fastjson parsing and no retry or error
	 * dialog.
	 */
	public void uploadFile(final RequestUploadBean requestBean){
		if(requestBean.isShowProgressDialog && requestBean.isAlertProgressDialog){
			DialogUtil.progressDialogShow(requestBean.mContext,requestBean.mContext.getResources().getString(R.string.downloading));
		}
		RequestParams params = new RequestParams(requestBean.params);
		if(requestBean.uploadFile != null){
			try {
				// If the file cannot be opened, the exception is only printed and the request is
				// sent without the file.
				params.put(RequestUploadBean.UPLOAD_FILE_FIELD, requestBean.uploadFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// The bean's own URL is used here instead of the choice detailUrl makes.
		ResquestClient.setURL(requestBean.httpUrl);
		Log.d("", "dev.tester on uploadFile http = " + requestBean.httpUrl);
		ResquestClient.post(params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, 	JSONObject errorResponse) {
				Log.e("RequestHelper", "dev.tester on onFailure response = " + errorResponse);
				// With no mHandler the failure is reported to no one; only the dialog is closed.
				Message errMes = null;
				if (requestBean.mHandler != null) {
					errMes = requestBean.mHandler.obtainMessage();
				}
				if (errMes != null) {
					errMes.obj = requestBean;
					if (NetworkUtils.checkNetwork(requestBean.mContext)) {
						errMes.what = SERVER_ERROR;
					} else {
						errMes.what = NETWORK_ERROR;
					}
					requestBean.mHandler.sendMessage(errMes);
				}
				// On failure the dialog closes under isAlertProgressDialog alone, while on success
				// both flags are required.
				if (requestBean.isAlertProgressDialog) {
					DialogUtil.progressDialogDismiss();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,	JSONObject response) {
				if (requestBean.mHandler != null) {
					Message msg = requestBean.mHandler.obtainMessage();
					try {
						Log.e("RequestHelper", "dev.tester on onSuccess response = " + response);
						String resultCode = response.getJSONObject("response").getString("resultCode");
						Log.e("RequestHelper", "dev.tester on onSuccess status = " + resultCode);
						if (RESULT_CODE_SUCCESS.equals(resultCode)) {
							// Only cmd_upload_user_info stores a result (the description); other
							// upload commands report NETWORK_OK with dataStr unchanged.
							switch (requestBean.dataType) {
							case R.string.cmd_upload_user_info:
								requestBean.dataStr = response.getJSONObject("response").getString("description");
								break;
							}
							msg.what = NETWORK_OK;
						} else {
							requestBean.errorStr = response.getJSONObject("response").getString("description");
							msg.what = REQUEST_ERROR;
						}
						msg.obj = requestBean;
						requestBean.mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						Message errMes = requestBean.mHandler.obtainMessage();
						errMes.what = SERVER_ERROR;
						errMes.obj = requestBean;
						requestBean.mHandler.sendMessage(errMes);
					}
				}
				if (requestBean.isShowProgressDialog && requestBean.isAlertProgressDialog) {
					DialogUtil.progressDialogDismiss();
				}
			}
		});
	}

	// Points the client at the staff service for the commands that use it.
	private void detailUrl(int dataType, Context ctx) {
		// default is written first but matches only ids not listed, so its position does not
		// change the outcome; every listed command gets Constant.URL.
		switch (dataType) {
			default:
				break;
			case R.string.GiveSuggest:
			case R.string.cmd_get_question:
			case R.string.Hot_Line:
			case R.string.Employee_Card:
			case R.string.Union_function:
			case R.string.Submit_Compalient:
			case R.string.Get_BackPay:
			case R.string.Get_Phone_Maga:
			case R.string.Get_Notice:
			case R.string.Get_Capability:
			case R.string.Get_Vocational_Skills:
			case R.string.Get_Laws:
			case R.string.cmd_commit_feedback:
			case R.string.cmd_login_by_id:
			case R.string.cmd_login_by_phone:
			case R.string.cmd_register_user:
			case R.string.cmd_check_code:
			case R.string.cmd_get_book_chapterlist:
			case R.string.cmd_get_books:
			case R.string.cmd_get_notify_count:
			case R.string.cmd_get_ghyw_count:
			case R.string.cmd_get_user_info:
			case R.string.cmd_get_news:
			case R.string.cmd_update_version:
				ResquestClient.setURL(Constant.URL);
				break;
		}
	}

	/**
	 * Offers retry or cancel for a failed request. ctx is cast to Activity, so the bean's context
	 * must be an Activity, and once it is finishing no dialog is shown and the caller gets no
	 * message.
	 */
	private void showRetryDialog(final RequestBaseBean request) {
		if (!((Activity) request.ctx).isFinishing()) {
			DialogUtil.retryDialogShow(request.ctx, request.ctx
				.getResources().getString(R.string.retryMes),
				new DialogUtil.requestFailureListener() {
					@Override
					public void retry() {
						// Re-sends the same bean with its datas, dataType and flags, so the
						// progress dialog and URL choice run again, and another failure brings
						// this dialog back.
						instance.requestData(request);
					}
					@Override
					public void cancel() {
						if (request.mHandler != null) {
							// Reports the cancel with what = dataType and arg1 = -1 and a null
							// obj, so callers tell it from success by arg1, since NETWORK_OK is 1.
							request.mHandler.obtainMessage(request.dataType, -1, 0).sendToTarget();
						}
					}
				});
		}
	}

	/**
	 * Handles the status codes posted by requestData on its looper and turns them into dialogs or
	 * typed results for the caller.
	 */
	@SuppressLint("HandlerLeak")
	Handler baseHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case NETWORK_OK:
					RequestBaseBean rbb = (RequestBaseBean) msg.obj;
					Message mes = new Message();
					Log.d("RequestDataUtils", "dev.tester on baseHandler requestBean.dataStr + " + rbb.dataStr);
					// Parses dataStr by dataType: parseObject for single objects, parseArray for
					// lists, and the plain String for text commands. For example, the signList
					// JSON text of cmd_get_signlog becomes a List of String. Unlisted ids leave
					// mes.obj null.
					switch (rbb.dataType) {
						default:
							break;
						case R.string.cmd_get_user_info:
							mes.obj = JSON.parseObject(rbb.dataStr, BeanForUserMessage.class);
							break;
						case R.string.cmd_add_point:
						case R.string.cmd_get_notify_count:
						case R.string.cmd_get_ghyw_count:
						case R.string.cmd_upload_user_info:
						case R.string.cmd_register_user:
						case R.string.cmd_commit_feedback:
						case R.string.cmd_check_code:
						case R.string.cmd_login_by_phone:
						case R.string.cmd_login_by_id:
						case R.string.Hot_Line:
						case R.string.Employee_Card:
						case R.string.Union_function:
						case R.string.Submit_Compalient:
							mes.obj = rbb.dataStr;
							break;
						case R.string.cmd_get_signlog:
							mes.obj = JSON.parseArray(rbb.dataStr, String.class);
							break;
						case R.string.cmd_update_version:
							mes.obj = JSON.parseObject(rbb.dataStr, BeanForVersion.class);
							break;
						case R.string.cmd_get_news:
							mes.obj = JSON.parseObject(rbb.dataStr, BeanForNormalList.class);
							break;
						case R.string.cmd_jfcj_get_jiangpin_list:
							mes.obj = JSON.parseArray(rbb.dataStr, BeanForAward.class);
							break;
						case R.string.cmd_jfcj:
							mes.obj = rbb.dataStr;
							break;
						case R.string.cmd_jfcj_cjjl:
							mes.obj = JSON.parseObject(rbb.dataStr, BeanForCJJLList.class);
							break;
						case R.string.cmd_get_jifen_xiangqing:
							mes.obj = JSON.parseObject(rbb.dataStr, BeanForJFXQList.class);
							break;
						case R.string.cmd_get_books:
							mes.obj = JSON.parseArray(rbb.dataStr, BeanForBook.class);
							break;
						case R.string.cmd_zxdc_get_question_list:
							mes.obj = JSON.parseObject(rbb.dataStr, BeanForQuestionBankList.class);
							break;
						case R.string.cmd_get_book_chapterlist:
							mes.obj = JSON.parseArray(rbb.dataStr, BeanForBookChapter.class);
							break;
						case R.string.GiveSuggest:
							mes.obj = JSON.parseObject(rbb.dataStr, BeanForTestResult.class);
							break;
						case R.string.cmd_get_question:
							mes.obj = JSON.parseArray(rbb.dataStr, QuestionaireBean.class);
							break;
						case R.string.Get_BackPay:
						case R.string.Get_Phone_Maga:
						case R.string.Get_Laws:
						case R.string.Get_Vocational_Skills:
						case R.string.Get_Capability:
							mes.obj = JSON.parseArray(rbb.dataStr, LawsBean.class);
							break;
						case R.string.Get_Notice:
							mes.obj = JSON.parseArray(rbb.dataStr, AnnounceBean.class);
							break;
					}
					// The caller's handler sees what as the command id and arg1 as NETWORK_OK,
					// with the parsed value in obj; the new Message is targeted at rbb.mHandler by
					// sendMessage.
					mes.what = rbb.dataType;
					mes.arg1 = NETWORK_OK;
					if (rbb.mHandler != null) {
						rbb.mHandler.sendMessage(mes);
					}
					if (rbb.isShowProgressDialog && rbb.isAlertProgressDialog) {
						DialogUtil.progressDialogDismiss();
					}
					break;
				case SERVER_ERROR:
					// a failed or unreadable reply: close the progress dialog, then offer a retry
					DialogUtil.progressDialogDismiss();
				// SERVER_ERROR falls through to here, so both codes show the retry dialog; for
				// NETWORK_ERROR the progress dialog is closed only by onFailure's own dismissal.
				case NETWORK_ERROR:
					RequestDataUtils.this.showRetryDialog((RequestBaseBean) msg.obj);
					break;
				// Shows the server's description for a business error; if that call throws, a
				// default message from resources is shown instead.
				case REQUEST_ERROR:
					RequestBaseBean bean = (RequestBaseBean) msg.obj;
					try {
						DialogUtil.errorDialogShow(bean, bean.errorStr);
					} catch (Exception e) {
						e.printStackTrace();
						DialogUtil.errorDialogShow(bean, bean.ctx.getString(R.string.errorDefaultMes));
					}
					break;
			}
		}
	};
}
