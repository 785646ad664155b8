/*
 * Shows a list of BeanForDBFT entries as rows with a round portrait, a name and a phone number.
 * The constructor keeps the caller's list by reference. Each row's child views are cached in a
 * HolderView held in the view tag, so recycled rows skip the lookups.
 */
package com.sellatec.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.R;
import com.sellatec.security.bean.BeanForDBFT;
import com.sellatec.security.view.CircleImageView;

import java.util.List;

public class AdapterForFamilytalk extends BaseAdapter {

	private LayoutInflater inflater;

	private List<BeanForDBFT> fiList = null;

	public AdapterForFamilytalk(Context mContext, List<BeanForDBFT> list) {
		inflater = LayoutInflater.from(mContext);
		fiList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return fiList == null ? 0 : fiList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads row data straight from fiList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_for_family_talk_item, null);
			holder = new HolderView();
			holder.personalIcon = (CircleImageView) convertView
					.findViewById(R.id.family_talk_personal_portrait);
			holder.personalName = (TextView) convertView
					.findViewById(R.id.personal_name);
			holder.personalPH = (TextView) convertView
					.findViewById(R.id.personal_phone);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		BeanForDBFT fi = fiList.get(position);
		// A null or empty URL shows the default head image, which also replaces any portrait left
		// in a recycled row.
		if (fi.iconUrl != null && !fi.iconUrl.equals("")) {
			ImageLoader.getInstance().displayImage(fi.iconUrl,
					holder.personalIcon);
		} else {
			holder.personalIcon.setImageResource(R.drawable.head_default);
		}

		holder.personalName.setText(fi.personalName);
		holder.personalPH.setText(fi.personalPhone);
		return convertView;
	}

	static class HolderView {
		public CircleImageView personalIcon;
		public TextView personalName;
		public TextView personalPH;
	}

}
