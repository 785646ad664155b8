/*
 * Binds LawsBean items into the shared GHYW row layout: title, summary, and an image that the
 * Universal Image Loader loads from newsImg with Constant.options. Rows are recycled through a
 * tagged HolderView, and every bind rewrites all three views.
 */
package com.sellatec.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.R;
import com.sellatec.security.bean.LawsBean;
import com.sellatec.security.util.Constant;

import java.util.ArrayList;

/**
 * 资讯列表（法律法规、职业技能、通用能力、手机杂志）：标题、摘要和图片。
 */
public class LawsAdapter extends BaseAdapter {
	private ArrayList<LawsBean> lists = null;
	private LayoutInflater inflater = null;

	public LawsAdapter(Context context, ArrayList<LawsBean> lists) {
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a ListView can be given this adapter before any data
		// arrives.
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
		// Unlike in AnnounceAdapter, the icon view stays visible because this adapter fills it on
		// every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_for_ghyw_list, null);
			holder = new HolderView();
			holder.lawsTitle = (TextView)convertView.findViewById(R.id.title_ghyw_item);
			holder.lawsDesc = (TextView)convertView.findViewById(R.id.desc_ghyw_item);
			holder.lawsIcon = (ImageView)convertView.findViewById(R.id.icon_ghyw_item);
			convertView.setTag(holder);
		}else {
			holder = (HolderView)convertView.getTag();
		}

		if (holder != null) {
			LawsBean lb = lists.get(position);
			holder.lawsTitle.setText(lb.title);
			holder.lawsDesc.setText(lb.summary);
			// The load starts on every bind, so a recycled row's ImageView is pointed at the
			// current item's newsImg; the loader fills it asynchronously.
			ImageLoader.getInstance().displayImage(lb.newsImg, holder.lawsIcon, Constant.options);
		}
		return convertView;
	}

	static class HolderView {
		public TextView lawsTitle = null;
		public TextView lawsDesc = null;
		public ImageView lawsIcon = null;
	}

}
