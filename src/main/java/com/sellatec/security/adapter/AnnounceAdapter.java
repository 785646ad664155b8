/*
 * Binds AnnounceBean items into the same row layout that the GHYW and laws lists use, filling in
 * the title and summary. The icon view of that layout is hidden when a row is inflated, and
 * recycled rows keep it hidden.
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
import com.sellatec.security.bean.AnnounceBean;

import java.util.ArrayList;

/**
 * 通知公告列表：标题和摘要。AnnounceBean 没有图片，所以图标隐藏。
 */
public class AnnounceAdapter extends BaseAdapter {
	/**
	 * Kept as the caller's list object; getCount treats null as an empty list.
	 */
	private ArrayList<AnnounceBean> lists = null;
	private LayoutInflater inflater = null;

	public AnnounceAdapter(Context context, ArrayList<AnnounceBean> lists) {
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_for_ghyw_list, null);
			holder = new HolderView();
			holder.announceTitle = (TextView)convertView.findViewById(R.id.title_ghyw_item);
			holder.announceDesc = (TextView)convertView.findViewById(R.id.desc_ghyw_item);
			holder.announceIcon = (ImageView)convertView.findViewById(R.id.icon_ghyw_item);
			// Done only for newly inflated rows; a recycled row was built by this adapter, so its
			// icon is already GONE.
			holder.announceIcon.setVisibility(View.GONE);
			convertView.setTag(holder);
		}else {
			holder = (HolderView)convertView.getTag();
		}

		// Title and summary are both rewritten on every bind, so a recycled row shows only the
		// current announcement.
		if (holder != null) {
			AnnounceBean ab = lists.get(position);
			holder.announceTitle.setText(ab.title);
			holder.announceDesc.setText(ab.summary);
		}
		return convertView;
	}

	static class HolderView {
		public TextView announceTitle = null;
		public TextView announceDesc = null;
		public ImageView announceIcon = null;
	}

}
