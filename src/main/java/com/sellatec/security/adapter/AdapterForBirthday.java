/*
 * Shows birthday reminders: each row has a person's portrait, name and birth date, the days left
 * until the next birthday and the age reached then. getView binds the row and calls getLastDay.
 * getLastDay compares the birthday's day of the year in the current year with today's, and moves
 * to the next year when this year's birthday has passed.
 */
package com.sellatec.security.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.R;
import com.sellatec.security.bean.BeanForDBBN;
import com.sellatec.security.util.JudgeDate;
import com.sellatec.security.view.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 生日提醒适配器
 */
public class AdapterForBirthday extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the one passed in, which may be null; getCount
	 * treats null as zero rows.
	 */
	private List<BeanForDBBN> birthList = new ArrayList<BeanForDBBN>();

	private LayoutInflater inflater;


	public AdapterForBirthday(Context mContext, List<BeanForDBBN> list){
		inflater = LayoutInflater.from(mContext);
		this.birthList = list;
	}

	@Override
	public int getCount() {
		return birthList == null ? 0 : birthList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holder;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.layout_birthday_item, null);
			holder = new HolderView();
			holder.personalIcon = (CircleImageView) convertView.findViewById(R.id.personal_portrait_taker);
			holder.personalName = (TextView) convertView.findViewById(R.id.personal_name);
			holder.birthday = (TextView) convertView.findViewById(R.id.birth_date);
			holder.countdown_text = (TextView) convertView.findViewById(R.id.countdown_text);
			holder.countdown_dafault_text = (TextView) convertView.findViewById(R.id.countdown_dafault_text);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}
		BeanForDBBN bd = birthList.get(position);

		// A null or empty iconUrl falls back to the default head image, which is set explicitly so
		// a recycled row does not keep the previous person's portrait.
		if (bd.iconUrl == null || "".equals(bd.iconUrl)){
			holder.personalIcon.setImageResource(R.drawable.head_default);
		}else{
			ImageLoader.getInstance().displayImage(bd.iconUrl, holder.personalIcon);
		}

		holder.personalName.setText(bd.personalName);
		holder.birthday.setText(bd.personalBirth);

		// Recomputed from the current clock on every bind, so the countdown follows today's date.
		BirthdayCountdown countdown = getLastDay(bd.personalBirth);
		holder.countdown_text.setText(countdown.lastDay +"");
		holder.countdown_dafault_text.setText("后" + countdown.birthAge + "岁生日");

		return convertView;
	}

	/**
	 * 计算距离下次生日的天数及届时的年龄
	 * @param birth 格式(yyyy-MM-dd)
	 * @return 剩余天数和年龄
     */
	@SuppressLint("SimpleDateFormat")
	private BirthdayCountdown getLastDay(String birth){

		BirthdayCountdown countdown = new BirthdayCountdown();
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
		Calendar birthCalendar = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// If birth is invalid or fails to parse, birthCalendar stays at now. That yields 0 days and an
		// age of 0.
		if (JudgeDate.isDate(birth,"yyyy-MM-dd")) {
			try {
				birthCalendar.setTime(dateFormat.parse(birth));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// The birth year is read before the next line overwrites the year, because the age needs
		// it.
		int  birthYear = birthCalendar.get(Calendar.YEAR);
		// Moving the birth date into the current year gives its day of year to compare with today.
		// Because Calendar is lenient by default, a 29 February birth becomes 1 March in a
		// non-leap year.
		birthCalendar.set(Calendar.YEAR,currentYear);
		int birthDay = birthCalendar.get(Calendar.DAY_OF_YEAR);
		// A birthday that falls today gives 0 days and the age reached today.
		if(birthDay >= currentDay){
			countdown.lastDay = birthDay - currentDay;
			countdown.birthAge = currentYear - birthYear;
		}else{
			// Once this year's birthday has passed, the next year's is used. For example, if today
			// is day 300 of a 365-day year and the birthday is day 10, lastDay is 10 + 365 - 300 =
			// 75, and someone born 30 years before this year turns 31.
			birthCalendar.set(Calendar.YEAR,currentYear + 1);
			countdown.birthAge = currentYear + 1 - birthYear;
			// 今年剩余天数需按今年实际天数计算（闰年366天）
			countdown.lastDay = birthCalendar.get(Calendar.DAY_OF_YEAR) + calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - currentDay;
		}
		return countdown;
	}

	static class HolderView {
		public CircleImageView personalIcon;
		public TextView personalName,birthday,countdown_text,countdown_dafault_text;
	}

	static class BirthdayCountdown{
		public int lastDay = 0;
		public int birthAge = 0;
	}

	public static class Birthday{
		public String aa;
		public String bb;
		public String iconUrl = "";
		public String personalName;
		public String birthday = "";
		public int iconId;
	}
}
