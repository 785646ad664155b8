/*
 * Shows the signed-in user's profile, points and sign-in state. On each resume it requests user
 * info, and the reply is stored in the static Constant.userInfo, which setViewContent then copies
 * into the views. The "if_qiandao" preference records whether the user has signed in. It is set
 * from the server's tag field and again after an add-point reply, and the sign-in button uses it
 * to either open the sign-in record or add 10 points. The click handler also opens the detail
 * screens and logs out.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.bean.BeanForUserMessage;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;
import com.sellatec.security.view.CircleImageView;

/**
 * 个人中心
 */
public class ActivityForPersonalCenter extends BaseAty {
	/** 返回按钮 */
	private TextView button_back = null;
	/** 显示用户名 */
	private TextView show_name = null;
	/** 显示用户标签 */
	private TextView show_mark = null;
	/** 用户头像 */
	private CircleImageView show_photo = null;
	/** 是否认证图标 */
	private ImageView icon_if_identify = null;
	/** 个人信息 */
	private RelativeLayout personal_message = null;
	/** 显示积分 */
	private TextView show_jifen = null;
	/** 签到 */
	private TextView button_qiandao = null;
	/** 积分明细 */
	private RelativeLayout layout_jifenmingxi = null;
	/** 缓存清除 */
	private RelativeLayout layout_huancunqingchu = null;
	/** 关于 */
	private RelativeLayout layout_guanyu = null;
	/** 下一页标识 */
	private LinearLayout to_pm = null;
	/** 用户头像地址 */
	private String photo_url = "";
	/** 用户积分 */
	private String jifen = "0";
	/** 用户注销 */
	private Button button_logout = null;
	/** 积分抽奖 */
	private RelativeLayout layout_jfcj = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_personal_center);
		initView();
		// setListener does not check for null here, so initView must find every view first.
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		processBiz();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.button_pc_back:
			finish();
			break;
		case R.id.button_pc_next:
			intent.setClass(this, ActivityForPersonalMessage.class);
			// The value is an empty string until setViewContent has seen a non-empty icon URL.
			intent.putExtra("photo_url", photo_url);
			startActivity(intent);
			break;
		case R.id.pc_qianming_textview:
			// When the key is absent, the default true opens the sign-in record; only a stored
			// false leads to updateJF.
			if (SharedTools.getBoolean("if_qiandao", true)) {
				intent.setClass(this, ActivityForDetailQDRL.class);
				intent.putExtra("jifen", jifen);
				startActivity(intent);
			} else {
				updateJF();
			}
			break;
		case R.id.pc_jfmx_layout:
			intent.setClass(this, ActivityForDetailJFXQ.class);
			intent.putExtra("jifen", jifen);
			startActivity(intent);
			break;
		case R.id.pc_hcqc_layout:
			Toast.makeText(this, "已成功清除缓存！", Toast.LENGTH_LONG).show();
			break;
		case R.id.pc_jfcj_layout:
			intent.setClass(this, ActivityForDetailJFCJ.class);
			intent.putExtra("jifen", jifen);
			startActivity(intent);
			break;
		case R.id.button_logout:
			intent.setClass(this, ActivityForLogin.class);
			// CLEAR_TOP together with finish leaves the login screen in front after logout.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * 更新积分
	 */
	private void updateJF() {
		// This check uses a default of false, unlike onClick, but both read the same stored value
		// whenever the key exists.
		if (!SharedTools.getBoolean("if_qiandao", false)) {
			try {
				// A non-numeric point value returns early, with no change on screen and no request
				// sent.
				Integer.parseInt(jifen);
			} catch (Exception e) {
				return;
			}
			// For example "25" becomes 35, then "35". The screen is updated before any reply, and
			// the request sends the new total, not the increment.
			jifen = Integer.parseInt(jifen) + 10 + "";
			show_jifen.setText("积分：" + jifen);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("cmd", getResources().getString(R.string.cmd_add_point));
			jsonObject.put("phone", SharedTools.getString("user", ""));
			jsonObject.put("point", jifen);
			jsonObject.put("type", "1");
			RequestBaseBean requestBean = new RequestBaseBean(this, R.string.cmd_add_point, jsonObject, mHandler, true);
			RequestDataUtils.getInatance().requestData(requestBean);
		}
	}

	@Override
	protected void initView() {
		button_back = (TextView) findViewById(R.id.button_pc_back);
		show_name = (TextView) findViewById(R.id.pc_name_textview);
		show_mark = (TextView) findViewById(R.id.pc_desc_textview);
		show_photo = (CircleImageView) findViewById(R.id.pc_photo_view);
		icon_if_identify = (ImageView) findViewById(R.id.icon_pc_verify);
		personal_message = (RelativeLayout) findViewById(R.id.pc_message_layout);
		show_jifen = (TextView) findViewById(R.id.pc_jifen_textview);
		button_qiandao = (TextView) findViewById(R.id.pc_qianming_textview);
		layout_jifenmingxi = (RelativeLayout) findViewById(R.id.pc_jfmx_layout);
		layout_huancunqingchu = (RelativeLayout) findViewById(R.id.pc_hcqc_layout);
		layout_guanyu = (RelativeLayout) findViewById(R.id.pc_gy_layout);
		to_pm = (LinearLayout) findViewById(R.id.button_pc_next);
		button_logout = (Button) findViewById(R.id.button_logout);
		layout_jfcj = (RelativeLayout) findViewById(R.id.pc_jfcj_layout);
	}

	@Override
	protected void processBiz() {
		loadData();
		// The icon comes from the stored flag, showing unverified by default, and is set while the
		// user-info request is still pending.
		if (SharedTools.getBoolean("if_identify", false)) {
			icon_if_identify.setImageResource(R.drawable.icon_pc_verify);
		} else {
			icon_if_identify.setImageResource(R.drawable.icon_pc_unverify);
		}
	}

	/**
	 * 设置数据
	 */
	private void setViewContent() {
		if (Constant.userInfo.iconUrl != null && !Constant.userInfo.iconUrl.equals("")) {
			ImageLoader.getInstance().displayImage(Constant.userInfo.iconUrl, show_photo);
			// photo_url only changes when the URL is non-empty; otherwise it keeps its earlier
			// value.
			photo_url = Constant.userInfo.iconUrl;
		} else {
			show_photo.setImageResource(R.drawable.bg_default_pc_photo);
		}
		// A null name or mark leaves whatever text the view already shows.
		if (Constant.userInfo.name != null) {
			show_name.setText(Constant.userInfo.name);
		}
		if (Constant.userInfo.mark != null) {
			show_mark.setText(Constant.userInfo.mark);
		}
		// A null or empty point value shows 0 and resets jifen to "0", so updateJF can always
		// parse it.
		if (Constant.userInfo.point != null && !Constant.userInfo.point.equals("")) {
			show_jifen.setText("积分：" + Constant.userInfo.point);
			jifen = Constant.userInfo.point;
		} else {
			show_jifen.setText("积分：" + 0);
			jifen = "0";
		}
		// Tag "0" means not signed in: the flag is set false and the label offers +10. Tag "1"
		// sets it true. Any other value changes neither the flag nor the label.
		if (Constant.userInfo.tag != null && !Constant.userInfo.tag.equals("")) {
			if (Constant.userInfo.tag.equals("0")) {// 未签到
				SharedTools.setBoolean("if_qiandao", false);
				button_qiandao.setText("签到+10");
			} else if (Constant.userInfo.tag.equals("1")) {
				SharedTools.setBoolean("if_qiandao", true);
				button_qiandao.setText("签到记录");
			}
		}
	}

	/**
	 * 加载个人信息
	 */
	private void loadData() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_get_user_info));
		jsonObject.put("phone", SharedTools.getString("user", ""));
		jsonObject.put("type", "1");
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.cmd_get_user_info, jsonObject, mHandler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);
		personal_message.setOnClickListener(this);
		show_jifen.setOnClickListener(this);
		button_qiandao.setOnClickListener(this);
		layout_jifenmingxi.setOnClickListener(this);
		layout_huancunqingchu.setOnClickListener(this);
		layout_guanyu.setOnClickListener(this);
		layout_jfcj.setOnClickListener(this);
		to_pm.setOnClickListener(this);
		button_logout.setOnClickListener(this);
	}

	/**
	 * 处理结果
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// msg.what is the command's string resource id that was passed to RequestBaseBean.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.string.cmd_get_user_info:// 个人信息
				BeanForUserMessage temp = (BeanForUserMessage) msg.obj;
				if (temp != null) {
					// Only a non-null reply replaces the static Constant.userInfo, which
					// setViewContent reads.
					Constant.userInfo = temp;
					setViewContent();
				}
				break;
			case R.string.cmd_add_point:// 增加积分
				// The reply object is not read; receiving this message alone marks the user as
				// signed in and switches the label to the record entry.
				SharedTools.setBoolean("if_qiandao", true);
				button_qiandao.setText("签到记录");
				break;
			}

		};
	};
}
