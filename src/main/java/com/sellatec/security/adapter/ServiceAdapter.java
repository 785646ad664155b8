/*
 * Binds any ServiceBean subtype into the activity_train_item row, taking the icon from iconBefore
 * and the text from content. Subclasses such as EmployRightAdapter and TrainAdapter only pass
 * their lists through, so they share this binding.
 */
package com.sellatec.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellatec.security.R;
import com.sellatec.security.bean.ServiceBean;

import java.util.List;

/**
 * 职工服务菜单条目：图标和文字，下一级箭头保持布局原样。
 */
public class ServiceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The wildcard lets subclasses pass lists of EmployRightBean or TrainBean without copying
	 * them.
	 */
	private List<? extends ServiceBean> list;

	public ServiceAdapter(Context context, List<? extends ServiceBean> doclist) {
		inflater = LayoutInflater.from(context);
		list = doclist;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_train_item, null);
			holder = new HolderView();
			holder.img_icon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_item);
			// Looked up and cached but never changed here, so the arrow keeps whatever the layout
			// defines.
			holder.next_icon = (ImageView) convertView
					.findViewById(R.id.next_icon);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		ServiceBean bean = list.get(position);
		// A null entry skips binding and leaves the row's views as they were.
		if (bean != null) {
			holder.img_icon.setImageResource(bean.iconBefore);
			holder.txt_title.setText(bean.content);
		}
		return convertView;
	}

	class HolderView {
		ImageView img_icon;
		TextView txt_title;
		ImageView next_icon;
	}

}
