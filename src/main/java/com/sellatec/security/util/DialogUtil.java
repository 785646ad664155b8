/*
 * Shows dialogs for request handling: one shared progress spinner, a retry prompt that reports the
 * user's choice to a listener, and an error message box. The spinner lives in a static field, so
 * showing a new one first dismisses the old one. errorDialogShow also dismisses the spinner before
 * showing the error.
 */
package com.sellatec.security.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sellatec.security.bean.RequestBaseBean;

/**
 * 进度框、重试框和错误提示框
 */
public class DialogUtil {
	/**
	 * Shared by all callers; progressDialogDismiss resets it to null after every dismissal.
	 */
	private static ProgressDialog progressDialog;

	public interface requestFailureListener {
		void retry();

		void cancel();
	}

	/** 显示进度框，同一时间只有一个 */
	public static void progressDialogShow(Context context, String message) {
		progressDialogDismiss();
		// A finishing Activity is skipped, and because the old spinner was already dismissed, the
		// call ends with no spinner shown.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void progressDialogDismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/** 请求失败时的重试框 */
	public static void retryDialogShow(Context context, String message, final requestFailureListener listener) {
		// Not cancelable, so the dialog closes only through a button; listener must be non-null
		// because both buttons call it.
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.retry();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.cancel();
					}
				})
				.show();
	}

	/** 显示服务端返回的错误描述 */
	public static void errorDialogShow(RequestBaseBean requestBean, String message) {
		progressDialogDismiss();
		if (requestBean.ctx instanceof Activity && ((Activity) requestBean.ctx).isFinishing()) {
			return;
		}
		new AlertDialog.Builder(requestBean.ctx)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定", null)
				.show();
	}
}
