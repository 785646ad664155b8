/*
 * Collects a contact's name, company and phone plus an optional camera head photo, and saves them
 * as a BeanForDBFT through TableQQTH. It follows the same initView, processBiz, setListener order
 * in onCreate as the birthday screen. The camera result reaches onActivityResult, which keeps the
 * image URI in picture_url until save.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.bean.BeanForDBFT;
import com.sellatec.security.database.TableQQTH;
import com.sellatec.security.view.CircleImageView;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 用于添加通讯录
 */
public class ActivityForAddFamilyItem extends BaseAty {

	private static final String LOG_TAG = "ActivityForAddFamilyItem";
	private CircleImageView family_head_View = null;
	private EditText family_name = null;
	private EditText family_company = null;
	private EditText family_ph = null;
	private TextView button_save_family = null;
	private static final int PHOTO_REQUEST_SYSTEM = 10010;
	/**
	 * Stays null until a capture returns, and is saved as iconUrl either way.
	 */
	private String picture_url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_add_family_item);
		initView();
		processBiz();
		setListener();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_back:
			finish();
			break;
		case R.id.button_save_family_item:
			// Name and phone must be non-empty, and they are checked in that order. Text of only
			// spaces passes both checks.
			String name = family_name.getText().toString();
			if (name == null || name.equals("")) {
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			String phone = family_ph.getText().toString();
			if (phone == null || phone.equals("")) {
				Toast.makeText(this, "电话不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			// The company is optional, so an empty string is stored when it is left blank.
			String company = family_company.getText().toString();
			BeanForDBFT bean = new BeanForDBFT();
			bean.iconUrl = picture_url;
			bean.personalName = name;
			bean.personalPhone = phone;
			bean.personalCompany = company;
			// Saves the row and closes the screen in one step. Nothing is saved when a required
			// field is missing.
			TableQQTH.getInstance(this).savePeaple(bean);
			finish();
			break;
		case R.id.family_item_head_taker:
			Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// No output extra is given, so the camera app replies with a data URI or a bitmap in
			// the "data" extra.
			startActivityForResult(getImageByCamera, PHOTO_REQUEST_SYSTEM);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initView() {
		TextView button_back = (TextView)findViewById(R.id.txt_back);
		button_back.setOnClickListener(this);
		family_head_View = (CircleImageView)findViewById(R.id.family_item_head_taker);
		family_name = (EditText)findViewById(R.id.family_item_name_edittext);
		family_company = (EditText)findViewById(R.id.family_item_company_edittext);
		family_ph = (EditText)findViewById(R.id.family_ph_edittext);
		button_save_family = (TextView)findViewById(R.id.button_save_family_item);
	}
	
	@Override
	protected void processBiz() {
	}
	
	@Override
	protected void setListener() {
		family_head_View.setOnClickListener(this);
		button_save_family.setOnClickListener(this);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, or one with no result intent, leaves picture_url unchanged.
		if (resultCode == RESULT_OK) {
			String headUrl = "";
			switch (requestCode) {
			case PHOTO_REQUEST_SYSTEM:
				if (data == null) {
					break;
				}
				Uri imageUri = data.getData();
				// When there is no URI, the thumbnail bitmap is inserted into the media store and
				// its returned URI string is used. An exception leaves headUrl empty.
				if (imageUri == null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						try {
							ContentResolver cr = getContentResolver();
							String uri = MediaStore.Images.Media.insertImage(cr, 
									(Bitmap)bundle.getParcelable("data"), getPhotoFileName(), "this is a Photo");
							headUrl = uri;
							Log.d(LOG_TAG, "dev.user on onActivityResult save picture and uri = " + uri );
						} catch (Exception e) {
							Log.d(LOG_TAG, "dev.user on onActivityResult e = " + e.getMessage() );
						}
					}
				} else {
					headUrl = imageUri.toString();
					Log.d(LOG_TAG, "dev.user on onActivityResult else uri = " + headUrl );
				}
				// Assigned even when no URI could be made, so picture_url may then be the empty
				// string.
				picture_url = headUrl;
				ImageLoader.getInstance().displayImage(picture_url, family_head_View);
				break;
			default:
				break;
			}
		}
	}
	@SuppressLint("SimpleDateFormat")
	public String getPhotoFileName () {
		// Builds a name of "IMG_", the date and time in the pattern below, and ".jpg", which is
		// used as the media store title.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
}
