/*
 * Collects a user's personal details and a profile photo, checks them, and uploads them as one
 * multipart request. onCreate finds the views, then processBiz fills the fields from
 * Constant.userInfo and stored preferences and decides whether an existing photo URL can be
 * reused, then setListener attaches the handlers. Clicks open the camera or the company picker,
 * and their results come back through onActivityResult, which updates picture_url and
 * if_need_upload_file. doUpload reads those two fields to choose between sending a local file and
 * sending the existing image URL, and mHandler receives the server reply and leaves the screen.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.bean.RequestUploadBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;
import com.sellatec.security.view.CircleImageView;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityForPersonalMessage extends BaseAty {
	private static final String LOG_TAG = "ActivityForPersonalMessage";

	private TextView button_back;
	private Button button_next;
	private EditText edit_personal_phone_number, edit_personal_nianling,
			edit_personal_jiguan, edit_personal_name, edit_personal_id_number,
			edit_personal_id, edit_personal_qianming;
	private TextView edit_personal_company;
	private CircleImageView photo_taker;

	private String picture_url;
	/**
	 * Request codes that let onActivityResult tell a camera result from a company-picker result.
	 */
	private static final int PHOTO_REQUEST_SYSTEM = 10010, CN_REQUEST = 10011;

	/**
	 * When if_need_upload_file is true, doUpload must turn picture_url into a local file and
	 * attach it; when false, picture_url is an already hosted image sent as imageUrl. if_identify
	 * caches the preference read in processBiz.
	 */
	private boolean if_need_upload_file = true, if_identify;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RequestDataUtils.NETWORK_OK:
				RequestUploadBean bean = (RequestUploadBean) msg.obj;
				if (bean.dataStr != null) {
					Toast.makeText(ActivityForPersonalMessage.this,
							bean.dataStr, Toast.LENGTH_LONG).show();
				}
				// users not yet identified continue with the ID upload page
				if (!SharedTools.getBoolean("if_identify", false)) {
					Intent intent = new Intent();
					intent.setClass(ActivityForPersonalMessage.this,
							ActivityForUploadId.class);
					startActivity(intent);
				}
				// Runs in both cases, so a successful save always closes this screen.
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_personal_message);

		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_pm_back:
			finish();
			break;
		case R.id.personal_photo:
			// No output file is passed to the camera, so the result arrives either as a URI or as
			// a thumbnail bitmap in the extras, which onActivityResult handles.
			Intent getImageByCamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(getImageByCamera, PHOTO_REQUEST_SYSTEM);
			break;
		case R.id.edit_personal_company:
			Intent intent = new Intent();
			intent.setClass(this, ActivityForSelectCompanyName.class);
			startActivityForResult(intent, CN_REQUEST);
			break;
		case R.id.button_next:
			doUpload();
			break;
		}
	}

	/**
	 * Checks in order: ID present, ID format, name present, with a toast and false on the first
	 * failure; other fields are sent as typed, even when empty. True only means the request was
	 * handed to RequestDataUtils, not that the server accepted it.
	 */
	private boolean doUpload() {
		String id = edit_personal_id.getText().toString();
		Log.d(LOG_TAG, "lei.chen on doUpload id = " + id);
		if (id == null || id.equals("")) {
			Toast.makeText(this, "身份证号码不能为空",
					Toast.LENGTH_LONG).show();
			return false;
		}

		if (!isID(id)) {
			Toast.makeText(this, "请输入正确身份证号",
					Toast.LENGTH_LONG).show();
			return false;
		}

		String name = edit_personal_name.getText().toString();
		if (name == null || name.equals("")) {
			Toast.makeText(this, "姓名不能为空",
					Toast.LENGTH_LONG).show();
			return false;
		}

		String signature = edit_personal_qianming.getText().toString();
		String jiguan = edit_personal_jiguan.getText().toString();
		String nianling = edit_personal_nianling.getText().toString();
		String phone = edit_personal_phone_number.getText().toString();
		String company = edit_personal_company.getText().toString();
		String id_num = edit_personal_id_number.getText().toString();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd",
				getResources().getString(R.string.cmd_upload_user_info));
		jsonObject.put("sfzNum", id);
		jsonObject.put("trueName", name);
		jsonObject.put("recruitment", jiguan);
		jsonObject.put("age", nianling);
		jsonObject.put("phone", phone);
		jsonObject.put("companyName", company);
		jsonObject.put("secNum", id_num);
		jsonObject.put("mark", signature);
		jsonObject.put("type", "1");

		// On the URL branch file stays null and is passed to the bean as null.
		File file = null;
		if (if_need_upload_file) {
			// imageUrl is blank here because the image travels as the file part, and imgName
			// carries that file's name.
			jsonObject.put("imageUrl", "");

			file = getPhotoFile();
			// If a capture failed and left picture_url empty, getPhotoFile returns null and the
			// upload stops at this toast.
			if (file == null || !file.exists()) {
				Toast.makeText(this, "请上传头像",
						Toast.LENGTH_LONG).show();
				return false;
			}
			Log.d(LOG_TAG, "lei.chen on button_upload file ok "
					+ file.getAbsolutePath());
			jsonObject.put("imgName", file.getName());
			HashMap<String, String> params = new HashMap<String, String>();

			// The command object is wrapped under "request" and serialized into the single form
			// field "anbaozhijia"; the Content-Disposition and Content-Type entries go into the
			// same parameter map.
			JSONObject jsObj = new JSONObject();
			jsObj.put("request", jsonObject);
			params.put("anbaozhijia", JSON.toJSONString(jsObj));

			params.put("Content-Disposition", "form-data");
			params.put("Content-Type", "multipart/form-data");
			RequestUploadBean bean = new RequestUploadBean(this,
					R.string.cmd_upload_user_info,
					Constant.uploadURL,
					params, file, mHandler, true);
			RequestDataUtils.getInatance().uploadFile(bean);
		} else {
			// Reuse branch: the hosted URL set in processBiz is sent as imageUrl and no file name
			// is given.
			jsonObject.put("imageUrl", picture_url);
			jsonObject.put("imgName", "");
			HashMap<String, String> params = new HashMap<String, String>();

			JSONObject jsObj = new JSONObject();
			jsObj.put("request", jsonObject);
			params.put("anbaozhijia", JSON.toJSONString(jsObj));

			params.put("Content-Disposition", "form-data");
			params.put("Content-Type", "multipart/form-data");
			RequestUploadBean bean = new RequestUploadBean(this,
					R.string.cmd_upload_user_info,
					Constant.uploadURL,
					params, file, mHandler, true);
			RequestDataUtils.getInatance().uploadFile(bean);
		}

		return true;
	}

	/**
	 * Turns a content URI into a filesystem path by querying the media store's DATA column;
	 * returns null when picture_url is null or empty.
	 */
	private File getPhotoFile() {
		File file = null;

		if (picture_url != null && !picture_url.equals("")) {
			Uri uri = Uri.parse(picture_url);
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
			if (actualimagecursor == null || actualimagecursor.getCount() == 0) {
				return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? new File(uri.getPath()) : null;
			}
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Only the first row is read; a single-image URI gives one row.
			actualimagecursor.moveToFirst();
			String img_path = actualimagecursor
					.getString(actual_image_column_index);
			file = new File(img_path);
		}

		return file;
	}

	/**
	 * The whole string must match: 15 characters (14 digits and one letter or digit) or 18 (17
	 * digits and one). Eighteen digits pass; 16 characters fail.
	 */
	public boolean isID(String id) {
		Pattern p = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
		Matcher m = p.matcher(id);
		return m.matches();
	}

	@Override
	protected void initView() {
		button_back = (TextView) findViewById(R.id.button_pm_back);
		button_next = (Button) findViewById(R.id.button_next);
		edit_personal_id = (EditText) findViewById(R.id.edit_personal_id);
		edit_personal_company = (TextView) findViewById(R.id.edit_personal_company);
		edit_personal_name = (EditText) findViewById(R.id.edit_personal_name);
		edit_personal_qianming = (EditText) findViewById(R.id.edit_personal_qianming);
		edit_personal_phone_number = (EditText) findViewById(R.id.edit_personal_phone_number);
		edit_personal_id_number = (EditText) findViewById(R.id.edit_personal_id_index);
		edit_personal_jiguan = (EditText) findViewById(R.id.edit_personal_jiguan);
		edit_personal_nianling = (EditText) findViewById(R.id.edit_personal_nianling);
		photo_taker = (CircleImageView) findViewById(R.id.personal_photo);
	}

	@Override
	protected void processBiz() {
		if (Constant.userInfo != null) {
			// The empty-string prefix turns sfzNum into text whatever its type.
			edit_personal_id.setText(""+Constant.userInfo.sfzNum);
			edit_personal_company.setText(Constant.userInfo.companyName);
			edit_personal_name.setText(Constant.userInfo.name);
			edit_personal_qianming.setText(Constant.userInfo.mark);
			// The phone number comes from the stored "user" preference, not from userInfo.
			edit_personal_phone_number.setText(SharedTools.getString("user", ""));
			edit_personal_id_number.setText(Constant.userInfo.secNum);
			edit_personal_jiguan.setText(Constant.userInfo.recruitment);
			edit_personal_nianling.setText(Constant.userInfo.age);
		}

		if_identify = SharedTools.getBoolean("if_identify", false);
		// Identified users cannot edit their ID, name or second number, and the button is
		// relabelled as submit.
		if (if_identify) {
			edit_personal_id.setEnabled(false);
			edit_personal_name.setEnabled(false);
			edit_personal_id_number.setEnabled(false);
			button_next.setText(getResources().getString(R.string.txt_submit));
		}

		picture_url = getIntent().getStringExtra("photo_url");
		Log.d(LOG_TAG, "lei.chen on processBiz picture_url = " + picture_url);
		if (picture_url != null && !picture_url.equals("")
				&& photo_taker != null) {
			// A photo URL passed in is already hosted, so no file has to be uploaded unless the
			// user takes a new picture.
			if_need_upload_file = false;

			ImageLoader.getInstance().displayImage(picture_url, photo_taker);
		}
	}

	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);
		button_next.setOnClickListener(this);
		photo_taker.setOnClickListener(this);
		edit_personal_id
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (!hasFocus) {
							// derive the age from the birth year in the ID number
							String id = edit_personal_id.getText().toString();
							// Age is filled in only when focus leaves a field holding a valid ID.
							if (id != null && !id.equals("") && isID(id)) {
								Calendar cal = Calendar.getInstance();
								int currentYear = cal.get(Calendar.YEAR);
								int birthYear = currentYear;
								try {
									// For 18 characters, characters 6 to 9 are the year; for 15,
									// characters 6 and 7 get "19" in front, so "85" becomes 1985
									// and the age shown is the current year minus 1985.
									birthYear = Integer.parseInt(id.length() == 15
											? "19" + id.substring(6, 8) : id.substring(6, 10));
								} catch (Exception e) {
									birthYear = currentYear;
								}
								edit_personal_nianling.setText(""
										+ (currentYear - birthYear));
							}
						}
					}
				});
		edit_personal_company.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled activities change nothing, so the previous photo and company stay.
		if (resultCode == RESULT_OK) {
			String url = "";
			switch (requestCode) {
			case PHOTO_REQUEST_SYSTEM:
				if (data == null) {
					break;
				}
				Uri uri = data.getData();
				if (uri == null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// store the returned thumbnail in the media store
						try {
							ContentResolver cr = this.getContentResolver();
							// insertImage returns the URI string of the new media row; if it
							// throws, url stays empty.
							url = MediaStore.Images.Media.insertImage(cr,
									(Bitmap) bundle.getParcelable("data"),
									getPhotoFileName(), "this is a Photo");
							Log.d(LOG_TAG, "lei.chen on onActivityResult save picture and uri = " + url);
						} catch (Exception e) {
							Log.d(LOG_TAG,
									"lei.chen on onActivityResult e = "
											+ e.getMessage());
						}
					}
				} else {
					url = uri.toString();
					Log.d(LOG_TAG, "lei.chen on onActivityResult else uri = " + url);
				}
				// Even an empty url replaces picture_url and forces a file upload, so doUpload
				// will then ask for a photo.
				picture_url = url;
				if_need_upload_file = true;
				ImageLoader.getInstance().displayImage(picture_url,
						photo_taker);
				break;
			case CN_REQUEST:
				if (data != null) {
					String companyName = data.getStringExtra("company_name");
					// A missing company_name extra leaves the current text unchanged.
					if (companyName != null) {
						edit_personal_company.setText(companyName);
					}
				}
				break;
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

}
