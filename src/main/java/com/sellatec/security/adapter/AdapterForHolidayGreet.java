/*
 * Shows a list of greeting strings, one text row each, using the layout_holiday_greet_item layout.
 * The caller's list is held by reference. Each row's TextView is cached in a HolderView in the
 * view tag, so recycled rows skip the lookup.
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

public class AdapterForHolidayGreet extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<String> greetList = null;

	public AdapterForHolidayGreet(Context mContext, List<String> list) {
		
		inflater = LayoutInflater.from(mContext);
		greetList = list;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return greetList == null ? 0 : greetList.size();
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
		HolderView hv = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_holiday_greet_item, null);
			hv = new HolderView();
			hv.greet = (TextView) convertView.findViewById(R.id.holiday_greet_content);
			convertView.setTag(hv);
		}else {
			hv = (HolderView) convertView.getTag();
		}
		
		// Each call overwrites the text, so a recycled row does not keep the previous greeting.
		hv.greet.setText(greetList.get(position));
		
		return convertView;
	}
	
	static class HolderView {
		public TextView greet;
	}

}
