/*
 * Drives three WheelViews in the given view as a year, month and day picker. The year wheel spans
 * 1900–2100 and the month wheel 1–12. When a drag changes the year or month, updateDays rebuilds
 * the day wheel for that month's length before the listener gets the new yyyy-MM-dd string; a day
 * change is just reported. initDateTimePicker sets the starting date and notifies no one.
 */
package com.sellatec.security.view;

import android.view.View;

import com.sellatec.security.R;
import com.sellatec.security.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择：layout_for_timepicker 里的年、月、日三个滚轮，每次改动报告选中的 yyyy-MM-dd。
 */
public class WheelManager {
	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	/** 屏幕高度，用来定滚轮文字大小 */
	public int screenheight;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private OnTimeChangedListener timeChangedListener;

	public WheelManager(View view) {
		wv_year = (WheelView) view.findViewById(R.id.wheel_year);
		wv_month = (WheelView) view.findViewById(R.id.wheel_month);
		wv_day = (WheelView) view.findViewById(R.id.wheel_day);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		WheelView.OnWheelChangedListener yearMonthListener = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
				onTimeChanged();
			}
		};
		wv_year.setOnWheelChangedListener(yearMonthListener);
		wv_month.setOnWheelChangedListener(yearMonthListener);
		wv_day.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				onTimeChanged();
			}
		});
	}

	/**
	 * 设置滚轮的日期
	 * @param month 从 0 开始的月份
	 */
	public void initDateTimePicker(int year, int month, int day) {
		if (screenheight > 0) {
			// The text size is one fortieth of the screen height: 800 px gives 20 px text.
			float textSize = screenheight / 40f;
			wv_year.setTextSize(textSize);
			wv_month.setTextSize(textSize);
			wv_day.setTextSize(textSize);
		}
		// Items are offsets from the first value, so year 2024 is item 124 and day 15 is item 14.
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setCurrentItem(month);
		// The day adapter must match the new year and month before the day is set; otherwise a day
		// past the old month's end would be clamped.
		updateDays();
		wv_day.setCurrentItem(day - 1);
	}

	public void setTimeChangedListener(OnTimeChangedListener listener) {
		timeChangedListener = listener;
	}

	/**
	 * 日滚轮跟着年月的天数
	 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// WheelView.setAdapter clamps the current day into the new range, so the 31st becomes the
		// 28th when February 2023 is chosen.
		c.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		wv_day.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	private void onTimeChanged() {
		if (timeChangedListener != null) {
			timeChangedListener.onTimeChanged(getTime());
		}
	}

	/**
	 * 选中的日期 yyyy-MM-dd
	 */
	private String getTime() {
		// Month and day items are zero-based, so one is added to each to get the date.
		return String.format(Locale.US, "%04d-%02d-%02d", START_YEAR + wv_year.getCurrentItem(),
				wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
	}

	public interface OnTimeChangedListener {
		void onTimeChanged(String pickdate);
	}
}
