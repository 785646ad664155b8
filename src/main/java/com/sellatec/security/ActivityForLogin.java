/*
 * Runs a login screen. On creation it fills the user and password fields from SharedTools, sends a
 * version check request and wires click listeners. Tapping login checks the input, treats the user
 * name as either a mobile number or an ID number, and sends the matching login request through
 * RequestDataUtils with handler as the reply target. The handler tells replies apart by message
 * code. A login reply stores the credentials and opens the main page. A version reply compares the
 * server version code with the installed one and then either offers an APK download through
 * UpdateApkThread or starts it at once.
 */
package com.sellatec.security;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.bean.BeanForVersion;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;
import com.sellatec.security.util.StorageUtils;
import com.sellatec.security.util.Tools;
import com.sellatec.security.util.UpdateApkThread;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录页面
 * 
 */
public class ActivityForLogin extends BaseAty {

	private EditText edt_login_user, edt_login_pwd;
	private Button btn_login;
	private TextView txt_forgetPwd, txt_register;
	private String userName, password;

	/**
	 * Holds the last version reply given to the handler and stays null until then.
	 */
	private BeanForVersion bfv = null;// 版本信息bean;
	/**
	 * Set on the first download and not cleared anywhere in this class, so it also blocks any
	 * later download attempt.
	 */
	private UpdateApkThread updateThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// initView must run before setListener, because setListener calls methods on the views
		// that initView looks up.
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// The forget-password view also gets this listener, but it has no case here, so its clicks
		// fall to default and do nothing.
		case R.id.button_login_register:// 注册
			intent.setClass(ActivityForLogin.this, ActivityForRegister.class);
			startActivity(intent);
			break;
		case R.id.button_login:// 登录
			doLogin();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void initView() {
		btn_login = (Button) findViewById(R.id.button_login);
		edt_login_user = (EditText) findViewById(R.id.edittext_login_user);
		edt_login_pwd = (EditText) findViewById(R.id.edittext_login_pwd);
		txt_forgetPwd = (TextView) findViewById(R.id.button_forget_pwd2);
		txt_register = (TextView) findViewById(R.id.button_login_register);

		edt_login_user.setText(SharedTools.getString("user", ""));
		edt_login_pwd.setText(SharedTools.getString("password", ""));
	}

	@Override
	protected void processBiz() {
		isNewVersion();

	}

	@Override
	protected void setListener() {
		btn_login.setOnClickListener(this);
		txt_register.setOnClickListener(this);
		txt_forgetPwd.setOnClickListener(this);
	}

	/**
	 * One handler serves every request made here. msg.what carries the R.string id passed to
	 * RequestBaseBean, and that id picks the branch below.
	 */
	MyHandler handler = new MyHandler(this) {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case R.string.cmd_login_by_phone:
			case R.string.cmd_login_by_id:
				String result = (String) msg.obj;
				// A reply shaped like "text=true" is split into a toast text and the if_identify
				// flag. With no "=" or more than one, neither is set, but the login still goes
				// ahead.
				if (result != null && result.indexOf("=") > -1) {
					String[] temp = result.split("=");
					if (temp.length == 2) {
						try {
							boolean flag = Boolean.parseBoolean(temp[1]);
							SharedTools.setBoolean("if_identify", flag);
						} catch (Exception e) {
							SharedTools.setBoolean("if_identify", false);
						}
						Toast.makeText(ActivityForLogin.this, temp[0],
								Toast.LENGTH_LONG).show();
					}

				}
				// Saves the userName and password from the last doLogin call and clears if_qiandao
				// before the main page replaces this screen.
				SharedTools.setString("user", userName);
				SharedTools.setString("password", password);
				SharedTools.setBoolean("if_qiandao", false);
				Intent intent = new Intent(ActivityForLogin.this,
						ActivityForMainPage.class);
				startActivity(intent);
				finish();
				break;
			case R.string.cmd_update_version:
				bfv = (BeanForVersion) msg.obj;
				if (bfv != null) {
					try {
						PackageInfo pi = getPackageManager().getPackageInfo(
								getPackageName(), 0);
						// A non-numeric verCode leaves -1, so it never counts as newer than an
						// installed code of zero or more.
						int versionCode = -1;
						try {
							versionCode = Integer.parseInt(bfv.verCode);
						} catch (Exception e) {
						}
						// Example: a server code of "12" against installed 11 sets newversion to
						// "1", while a server code of "11" sets it to "0".
						if (versionCode > pi.versionCode) {// 有新版本的时，
							SharedTools.setString("newversion", "1");
							boolean forceUpdate = false;
							try {
								// parseBoolean gives true only for "true" in any letter case. Any
								// other value, including null, means the user is asked first
								// through updateVersion.
								forceUpdate = Boolean.parseBoolean(bfv.forceUpdate);
							} catch (Exception e) {
							}
							if (forceUpdate) {// 强制更新
								downLoadApk(bfv.verUrl);
							} else {
								updateVersion(bfv.verUrl);
							}
						} else {
							SharedTools.setString("newversion", "0");
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}

				break;

			default:
				break;
			}
		}

	};

	/**
	 * 验证版本信息
	 */
	private void isNewVersion() {
		// Sends only the command name, and the reply comes back to handler under
		// cmd_update_version.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources()
				.getString(R.string.cmd_update_version));

		RequestBaseBean requestBean = new RequestBaseBean(this,
				R.string.cmd_update_version, jsonObject, handler, true);

		RequestDataUtils.getInatance().requestData(requestBean);
	}

	/**
	 * 弹出提示对话框，进行下载新版本
	 * 
	 * @param url
	 */
	private void updateVersion(final String url) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("软件升级")
				.setMessage(
						"尊敬的用户,您当前使用的版本过旧,为保证您正常使用,请下载安装最新版.")
				.setPositiveButton(
						"更新",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								downLoadApk(url);
							}
						})
				.setNegativeButton(
						"取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		alert.create().show();
	}

	/**
	 * 下载最新版本
	 */
	private void downLoadApk(String url) {
		if (updateThread != null) {
			Toast.makeText(ActivityForLogin.this, "正在下载，请稍后再试",
					Toast.LENGTH_SHORT).show();
		} else {
			// The directory comes from StorageUtils and the file name is taken from the URL by
			// Tools.getNameByUrl.
			String filePath = StorageUtils.getFileDir(ActivityForLogin.this);
			updateThread = new UpdateApkThread(url, filePath,
					Tools.getNameByUrl(url), ActivityForLogin.this);
			updateThread.start();
		}
	}

	/**
	 * 进行登录验证
	 */
	private void doLogin() {
		userName = edt_login_user.getText().toString();
		// getText().toString() gives an empty string for an empty field, so the equals check is
		// the one that catches it.
		if (userName == null || userName.equals("")) {
			Toast.makeText(ActivityForLogin.this, "用户名不能为空!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		password = edt_login_pwd.getText().toString();
		if (password == null || password.equals("")) {
			Toast.makeText(ActivityForLogin.this, "密码不能为空!",
					Toast.LENGTH_SHORT).show();
		} else if (isMobileNO(userName)) {// 手机号登陆
			if (password.length() < 8 || password.length() > 16) {
				Toast.makeText(this, "密码为8~16位！", Toast.LENGTH_SHORT).show();
			} else {
				loginByPhone(userName, password);
			}

		} else if (isID(userName)) {// ID 号登陆
			if (password.length() < 8 || password.length() > 16) {
				Toast.makeText(this, "密码为8~16位！", Toast.LENGTH_SHORT).show();
			} else {
				loginById(userName, password);
			}

		} else {
			Toast.makeText(ActivityForLogin.this, "用户名请输入手机号或者身份证号!",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 验证手机格式
	 * 
	 * @param mobiles
	 * @return
	 */
	public boolean isMobileNO(String mobiles) {
		Log.e("abc", "isMobileNO");
		// Needs exactly 11 digits: a prefix of 13x, 18x, or 15x where x is any digit except 4,
		// then eight more digits. Example: "13812345678" matches, but "15412345678" does not.
		String rMobile = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(rMobile);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 验证身份证格式
	 * 
	 * @param id
	 * @return
	 */
	public boolean isID(String id) {
		// matches() must cover the whole string. That means 14 digits plus one letter or digit (15
		// characters), or 17 digits plus one letter or digit (18 characters), such as 17 digits
		// followed by X.
		String rId = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
		Pattern p = Pattern.compile(rId);
		Matcher m = p.matcher(id);
		return m.matches();
	}

	public String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null. In that case the toast asks the user to type the number
		// in, and null is returned.
		String phoneNum = tm.getLine1Number();
		if (phoneNum == null) {

			Toast.makeText(this, "无法获取手机号码，请手动输入后再获取验证码",
					Toast.LENGTH_LONG).show();
			phoneNum = null;

		} else {
			if (-1 != phoneNum.indexOf("+")) {// 去掉号码前的国家码，如"+86"
				// Drops the first three characters whenever a "+" appears anywhere in the string,
				// e.g. "+8613812345678" becomes "13812345678".
				phoneNum = phoneNum.substring(3);
			}
		}

		return phoneNum;

	}

	/**
	 * 用手机号进行登录
	 * 
	 * @param phone
	 *            手机号
	 * @param password
	 *            密码
	 */
	private void loginByPhone(String phone, String password) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd",
				getResources().getString(R.string.cmd_login_by_phone));
		jsonObject.put("phone", phone);
		jsonObject.put("password", password);
		// Phone login sends phoneType "1" and passes an extra true to RequestBaseBean, which the
		// ID login does not.
		jsonObject.put("phoneType", "1");

		RequestBaseBean requestBean = new RequestBaseBean(this,
				R.string.cmd_login_by_phone, jsonObject, handler, true, true);

		RequestDataUtils.getInatance().requestData(requestBean);
	}

	/**
	 * 用ID进行登录
	 * 
	 * @param id
	 *            身份证号
	 * @param pwd
	 *            密码
	 */
	private void loginById(String id, String pwd) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_login_by_id));
		// The ID number goes under sfzNum with type "1". Its reply reaches the same handler branch
		// as the phone login.
		jsonObject.put("sfzNum", id);
		jsonObject.put("password", pwd);
		jsonObject.put("type", "1");

		RequestBaseBean requestBean = new RequestBaseBean(this,
				R.string.cmd_login_by_id, jsonObject, handler, true);

		RequestDataUtils.getInatance().requestData(requestBean);
	}

	static class MyHandler extends Handler {
		WeakReference<ActivityForLogin> mActivity;

		/**
		 * Keeps only a weak reference to the activity it is given.
		 */
		MyHandler(ActivityForLogin activity) {
			mActivity = new WeakReference<ActivityForLogin>(activity);
		}
	}

}
