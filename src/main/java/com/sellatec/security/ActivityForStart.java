/*
 * Splash screen that waits 3000 ms and then opens the guide on the first launch, the main page
 * when the stored login flag is set, or the login screen otherwise. The first-launch flag is then
 * cleared so later launches skip the guide, and the splash finishes itself.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sellatec.security.util.SharedTools;

@SuppressLint("HandlerLeak") 
public class ActivityForStart extends BaseAty {
	
	private static final int MSG_START = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_start);
		Message msg = new Message();
		msg.what = MSG_START;
		// The delayed message is the only trigger for leaving this screen.
		mhandler.sendMessageDelayed(msg, 3000);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void processBiz() {
		
	}

	@Override
	protected void setListener() {
		
	}

	private Handler mhandler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_START:
				Intent intent;
				// First launch is checked before login, so the guide wins even if the login flag
				// is set; the flag defaults to true when nothing has been stored yet.
				if(SharedTools.getBoolean("ISFIRST", true)){
					intent = new Intent(ActivityForStart.this, ActivityForGuide.class);
				}
				else if(SharedTools.getBoolean("ISLOGIN", false)){
					intent = new Intent(ActivityForStart.this, ActivityForMainPage.class);
				}
				else{
					intent = new Intent(ActivityForStart.this, ActivityForLogin.class);
				}
				startActivity(intent);
				//设置非第一次登录
				SharedTools.setBoolean("ISFIRST", false);
				finish();
				break;
			default:break;
			}
			
		}
		
	};
}
