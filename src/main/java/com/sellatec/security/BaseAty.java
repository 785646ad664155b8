/*
 * Base for the screens here. It hides the window title and declares the three setup steps the
 * screens call from onCreate, in the order initView, processBiz, setListener, and it holds a
 * shared spinner dialog. Subclasses also act as click listeners for their own views.
 */
package com.sellatec.security;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

public abstract class BaseAty extends FragmentActivity implements View.OnClickListener {

	public static final int SUCCESS = 1;
	public static final int ERROE = 2;
	public static final int OTHER = 3;

	public ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, so subclasses call super.onCreate first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected abstract void initView();

	protected abstract void processBiz();

	protected abstract void setListener();
	
	public void showDialog(Context context){
		// Each call makes a new dialog and replaces the reference, so dismissDialog reaches only
		// the latest one.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
	}
	
	public void showDialog(Context context , String message){
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
	}
	
	public void dismissDialog(){
		// Skipped when no dialog is showing; the reference is cleared only after a dismiss.
		if(dialog == null || !dialog.isShowing()) return;
		dialog.dismiss();
		dialog = null;
	}
}
