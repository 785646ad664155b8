/*
 * Lets the user enter a name, pick a sex, take a head photo with the camera and choose a birthday
 * on a wheel picker, then saves them as one BeanForDBBN row through TableSRTX. onCreate calls
 * initView, then processBiz, then setListener. The wheel picker writes each picked date into the
 * birthday TextView, and saving reads the date back from that view. The show and hide animations
 * toggle the picker, and their end callbacks keep isTimerPickerShow in step. A camera result comes
 * back through onActivityResult, which stores the image URI in picture_url and shows it in the
 * round head view.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.bean.BeanForDBBN;
import com.sellatec.security.database.TableSRTX;
import com.sellatec.security.util.JudgeDate;
import com.sellatec.security.util.ScreenInfo;
import com.sellatec.security.view.CircleImageView;
import com.sellatec.security.view.WheelManager;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 用于添加生日提醒
 */
public class ActivityForAddBirthNotify extends BaseAty {

	private static final String LOG_TAG = "ActivityForAddBirthNotify";
	private static final int PHOTO_REQUEST_SYSTEM = 10010;
	private CircleImageView personal_headImageView = null;
	private EditText personal_name = null;
	private TextView personal_birthday_text = null;
	private RadioGroup sexGroup = null;
	private WheelManager wheeleManager = null;
	@SuppressLint("SimpleDateFormat")
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//用于将生日显示具体化
	private TextView saveBirth = null;
	private View timepickerview = null;
	/**
	 * Set only in the animation end callbacks, so it reports the state after the last finished
	 * show or hide.
	 */
	private boolean isTimerPickerShow = false;
	private Animation animShow;
	private Animation animHide;
	/**
	 * Stays true until the sex group reports the female button, so an untouched group saves as
	 * male.
	 */
	private boolean isMale = true;
	/**
	 * Remains null if no photo is taken, and a null iconUrl is then saved with the bean.
	 */
	private String picture_url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_add_birth_item);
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
		case R.id.button_save_birth:
			// The name is checked before the date, so an empty name is reported first and nothing
			// is saved until both checks pass. A name of only spaces passes this check.
			String userName = personal_name.getText().toString();
			if (userName == null || userName.equals("")) {
				Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_LONG).show();
				return;
			}
			String time = personal_birthday_text.getText().toString();
			if (!JudgeDate.isDate(time, "yyyy-MM-dd")) {
				Toast.makeText(this, "请设置生日日期！", Toast.LENGTH_LONG).show();
				return;
			}
			BeanForDBBN bean = new BeanForDBBN();
			bean.iconUrl = picture_url;
			bean.personalName = userName;
			bean.personalBirth = time;
			// Boolean.toString stores the sex as the text "true" or "false".
			bean.personalSex = Boolean.toString(isMale);
			TableSRTX.getInstance(this).savePeaple(bean);
			// Closing here returns to the birthday list, whose onResume reloads the rows from
			// TableSRTX.
			finish();
			break;
		case R.id.personal_birth_head_taker:
			// No output extra is set, so the camera app returns its picture as a small bitmap in
			// the "data" extra, which onActivityResult handles.
			Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(getImageByCamera, PHOTO_REQUEST_SYSTEM);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initView() {
		animShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_timepicker);
		animHide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_timepicker);
		TextView back = (TextView)findViewById(R.id.txt_back);
		back.setOnClickListener(this);
		personal_headImageView = (CircleImageView)findViewById(R.id.personal_birth_head_taker);
		personal_name = (EditText)findViewById(R.id.personal_name_edittext);
		sexGroup = (RadioGroup)findViewById(R.id.group_sex);
		personal_birthday_text = (TextView)findViewById(R.id.button_click_to_set_birthday);
		saveBirth = (TextView)findViewById(R.id.button_save_birth);
		// Must run after personal_birthday_text is looked up, because initTimerPickerView reads
		// its text.
		initTimerPickerView();
	}
	
	/**
	 * Description : 日期选择框
	 */
	private void initTimerPickerView() {
		// Inflated with no parent, hidden, and only added to timer_picker_layout at the end of
		// this method.
		timepickerview = LayoutInflater.from(this).inflate(R.layout.layout_for_timepicker, null);
		timepickerview.setVisibility(View.GONE);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheeleManager = new WheelManager(timepickerview);
		wheeleManager.screenheight = screenInfo.getHeight();
		String time = personal_birthday_text.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// If the text is not a valid yyyy-MM-dd date, the calendar keeps the current time, so the
		// wheel opens on today.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Calendar.MONTH is zero-based and is passed on unchanged, so a March birthday gives month
		// 2.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheeleManager.initDateTimePicker(year, month, day);
		// Each wheel change is written into the birthday text, which the save check and the next
		// picker opening both read.
		wheeleManager.setTimeChangedListener(new WheelManager.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(String pickdate) {
				if (personal_birthday_text != null) {
					personal_birthday_text.setText(pickdate);
				}
			}
		});
		LinearLayout timerview = (LinearLayout)findViewById(R.id.timer_picker_layout);
		timerview.addView(timepickerview);
	}
	
	@Override
	protected void processBiz() {
	}
	
	@Override
	protected void setListener() {
		animShow.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isTimerPickerShow = true;
				timepickerview.setVisibility(View.VISIBLE);
			}
		});
		animHide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isTimerPickerShow = false;
				timepickerview.setVisibility(View.GONE);
			}
		});
		personal_headImageView.setOnClickListener(this);
		saveBirth.setOnClickListener(this);
		sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkID) {
				switch (checkID) {
				case R.id.male:
					isMale = true;
					break;
				case R.id.female:
					isMale = false;
					break;
				default:
					break;
				}
			}
		});
		personal_birthday_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap parses the current text again, so the wheel reopens on the last picked
				// date rather than on the date it was created with.
				String time = personal_birthday_text.getText().toString();
				Calendar calendar = Calendar.getInstance();
				if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				// Rebuilds the wheel manager on the same inflated picker view when the field has
				// been cleared.
				if (wheeleManager == null) {
					ScreenInfo screenInfo = new ScreenInfo(ActivityForAddBirthNotify.this);
					wheeleManager = new WheelManager(timepickerview);
					wheeleManager.screenheight = screenInfo.getHeight();
				}
				wheeleManager.initDateTimePicker(year, month, day);
				Log.d(LOG_TAG, "dev.user on onClick isTimerPickerShow =  " + isTimerPickerShow);
				// The hide animation ends by setting the view to GONE, and the show animation ends
				// by marking the picker as shown.
				if (isTimerPickerShow) {
					timepickerview.startAnimation(animHide);
				} else {
					// The view is made visible before the show animation starts, because an
					// animation on a GONE view is not drawn.
					timepickerview.setVisibility(View.VISIBLE);
					timepickerview.startAnimation(animShow);
				}
				
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, or one with no result intent, leaves picture_url as it was.
		if (resultCode == RESULT_OK) {
			String headUrl = "";
			switch (requestCode) {
			case PHOTO_REQUEST_SYSTEM:
				if (data == null) {
					break;
				}
				// Some camera apps return a content URI in the data, and others return only the
				// bitmap extra.
				Uri imageUri = data.getData();
				if (imageUri == null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						try {
							ContentResolver cr = getContentResolver();
							// Saves the thumbnail bitmap into the media store under a name from
							// getPhotoFileName and returns its content URI as a string. Any
							// exception is logged and headUrl stays empty.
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
				// Reached even when the bundle was null or the insert failed, so picture_url can
				// become the empty string.
				picture_url = headUrl;
				Log.d(LOG_TAG, "dev.user on onActivityResult headUrl = " + headUrl );
				// Shows the image from the same URI string that will be saved as the bean's
				// iconUrl.
				ImageLoader.getInstance().displayImage(headUrl, personal_headImageView);
				break;
			default:
				break;
			}
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public String getPhotoFileName () {
		// Gives "IMG_" followed by the date as yyyyMMdd, an underscore, the time as HHmmss, and
		// ".jpg".
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
}
