/*
 * Lists holidays as rows with a name, a date and a weekday, each read from a Holiday object in the
 * caller's list, which is kept by reference. Rows are recycled, with their three text views cached
 * in a HolderView in the view tag. Holiday is a plain value type whose text fields start as empty
 * strings rather than null.
 */
package com.sellatec.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellatec.security.R;

import java.util.List;

/***
 * 节假日列表，Adapter
 */
public class AdapterForHoliday extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Holiday> holidayList = null;

	public AdapterForHoliday(Context mContext, List<Holiday> list) {
		inflater = LayoutInflater.from(mContext);
		holidayList = list;
	}

	@Override
	public int getCount() {
		// A null list means no rows.
		return (holidayList == null ? 0 : holidayList.size());
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads straight from holidayList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_holidy_item, null);
			holderView = new HolderView();
			holderView.holidayName = (TextView) convertView
					.findViewById(R.id.holiday_name);
			holderView.holidayDate = (TextView) convertView
					.findViewById(R.id.holiday_date);
			holderView.holidayWeek = (TextView) convertView
					.findViewById(R.id.holiday_week);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// Each element is dereferenced here, so entries in the list must be non-null.
		Holiday holiday = holidayList.get(position);
		holderView.holidayName.setText(holiday.holidayName);
		holderView.holidayDate.setText(holiday.holidayDate);
		holderView.holidayWeek.setText(holiday.holidayWeek);
		return convertView;
	}

	static class HolderView {
		public TextView holidayName;
		public TextView holidayDate;
		public TextView holidayWeek;
	}

	/***
	 * 节假日实体对象。
	 */
	public static class Holiday{
		public Holiday() {}
		public String holidayName = "";
		public String holidayDate = "";
		public int y;
		public int n;
		public int r;
		public String holidayWeek = "";
	}
}
