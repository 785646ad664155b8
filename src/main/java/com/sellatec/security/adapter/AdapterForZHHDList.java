/*
 * Fills a grid with one icon per ActivityForDetailZGHD.ZGHDBean, reusing the main-menu cell
 * layout. The label and badge views of that layout are hidden when a cell is first inflated. Only
 * the icon is rebound as cells are recycled.
 */
package com.sellatec.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellatec.security.ActivityForDetailZGHD;
import com.sellatec.security.R;

import java.util.List;

/**
 * 职工活动图标格子：每格只有图标，文字和角标隐藏。
 */
public class AdapterForZHHDList extends BaseAdapter {
	/**
	 * Holds the caller's list object as given, so changes to it show after notifyDataSetChanged;
	 * getCount treats null as empty.
	 */
	private List<ActivityForDetailZGHD.ZGHDBean> itemList = null;
	private LayoutInflater inflater;

	public AdapterForZHHDList(Context context, List<ActivityForDetailZGHD.ZGHDBean> itemList) {
		this.itemList = itemList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView hv = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_main_menu,
					null);
			hv = new HolderView();
			hv.itemDesc = (TextView) convertView
					.findViewById(R.id.textview_menu_item);
			hv.itemIcon = (ImageView) convertView
					.findViewById(R.id.textview_menu_icon);
			hv.itemNew = (TextView) convertView
					.findViewById(R.id.textview_menu_new);
			// Hidden once, at inflate time; recycled cells keep the GONE state, so the bind step
			// does not have to repeat it.
			hv.itemDesc.setVisibility(View.GONE);
			hv.itemNew.setVisibility(View.GONE);
			convertView.setTag(hv);
		} else {
			hv = (HolderView) convertView.getTag();
		}
		if (hv != null) {
			ActivityForDetailZGHD.ZGHDBean bean = itemList.get(position);
			// iconId is a drawable resource id; it is set on every bind so that a recycled cell
			// shows the current item's image.
			hv.itemIcon.setImageResource(bean.iconId);
		}
		return convertView;
	}

	static class HolderView {
		public TextView itemDesc = null;
		public ImageView itemIcon = null;
		public TextView itemNew = null;
	}

}
