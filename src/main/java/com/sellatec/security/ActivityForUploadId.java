/*
 * Lets the user take an identity photo with the system camera and upload it. onActivityResult
 * turns the camera result into a URI string held in picture_url. That string is either the
 * returned URI or, when only a thumbnail bitmap comes back, a new media library entry. On submit,
 * getPhotoFile resolves the URI to a file path, and doSubmit sends that file as a multipart upload
 * with the request JSON as a form field. Any message delivered to mHandler closes the screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.bean.RequestUploadBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class ActivityForUploadId extends BaseAty {

	private static final String LOG_TAG = "ActivityForUploadId";
	
	private TextView button_back = null;

	private ImageView photo_taker = null;
	private Button button_submit = null;
	/**
	 * Request code matched in onActivityResult to recognise the camera result.
	 */
	private static final int PHOTO_REQUEST_SYSTEM = 10010;
	
	/**
	 * Null until a photo is returned; it is set to an empty string when the camera result yields
	 * no usable URI, which getPhotoFile treats as no photo.
	 */
	private String picture_url;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){

		// Finishes on any message, whatever the upload result.
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_id_picture);
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_upload_back:
			this.finish();
			break;
		case R.id.upload_id_picture_taker:
			Intent getImageByCamera= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
			startActivityForResult(getImageByCamera, PHOTO_REQUEST_SYSTEM);
			break;
		case R.id.button_submit:
			doSubmit();
			break;
		default:
			break;
		}
	}

	/**
	 * Only logs when no photo file exists, so the user stays on the screen.
	 */
	private void doSubmit() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_upload_user_id));
		jsonObject.put("phone", SharedTools.getString("user", ""));
		jsonObject.put("type", "1");
		File file = getPhotoFile();
		if(file != null && file.exists()){
			Log.d(LOG_TAG, "dev.tester on button_upload file ok "+ file.getAbsolutePath());
			jsonObject.put("imgName", file.getName());
			HashMap<String, String> params = new HashMap<String, String>();
			// The request JSON is nested under a request key and sent as one string form field
			// next to the file.
			JSONObject jsObj = new JSONObject();
			jsObj.put("request", jsonObject);
			params.put("anbaozhijia", JSON.toJSONString(jsObj));
			params.put("Content-Disposition", "form-data");
			params.put("Content-Type", "multipart/form-data");
			RequestUploadBean bean = new RequestUploadBean(this, R.string.cmd_upload_user_id, Constant.uploadSFZURL, params, file, mHandler, true);
			RequestDataUtils.getInatance().uploadFile(bean);
		}else {
			Log.d(LOG_TAG, "dev.tester on button_upload file Nok ");
		}
	}

	private File getPhotoFile() {
		// no photo taken yet
		if (picture_url == null || picture_url.length() == 0) {
			return null;
		}
		// Asks the media provider for the DATA column, the stored file path, of the image behind
		// the URI.
		Uri uri = Uri.parse(picture_url);
		String[] proj = { MediaStore.Images.Media.DATA };  
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		if (actualimagecursor == null || actualimagecursor.getCount() == 0) {
			return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? new File(uri.getPath()) : null;
		}
		int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
		// Only the first row is read, since a URI for one image yields one row.
		actualimagecursor.moveToFirst();  
		String img_path = actualimagecursor.getString(actual_image_column_index);  
		return new File(img_path);
	}

	@Override
	protected void initView() {
		button_back = (TextView) findViewById(R.id.button_upload_back);

		photo_taker = (ImageView) findViewById(R.id.upload_id_picture_taker);
		button_submit = (Button) findViewById(R.id.button_submit);
	}

	@Override
	protected void processBiz() {
	}

	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);

		photo_taker.setOnClickListener(this);
		button_submit.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			String url = "";
			switch (requestCode) {
			case PHOTO_REQUEST_SYSTEM:
				// A null result Intent leaves picture_url at its earlier value.
				if (data == null) {
					break;
				}
				Uri uri = data.getData();
				if(uri == null){
					// camera returned only a thumbnail bitmap; store it in the media library
					Bundle bundle = data.getExtras();  
					if(bundle != null){  
						try {
							ContentResolver cr = getContentResolver();  
							// insertImage stores the bitmap under a time-based title and returns
							// the new entry's content URI string, which picture_url then holds.
							url = MediaStore.Images.Media.insertImage(cr, (Bitmap) bundle.getParcelable("data"), getPhotoFileName(), "this is a Photo");  
							Log.d(LOG_TAG, "dev.tester on onActivityResult save picture and uri = "+ url);
						} catch (Exception e) {
							Log.d(LOG_TAG, "dev.tester on onActivityResult e = "+ e.getMessage());
						}  
					}  
				}else {
					url = uri.toString();
					Log.d(LOG_TAG, "dev.tester on onActivityResult else uri = "+ url);
				}
				// Set even when url stayed empty after a failed save, which clears any earlier
				// photo.
				picture_url = url;
				ImageLoader.getInstance().displayImage(picture_url, photo_taker);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Builds a name from IMG_, the date as yyyyMMdd, an underscore, the time as HHmmss and .jpg;
	 * java.sql.Date is a java.util.Date, so the formatter accepts it.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
}
