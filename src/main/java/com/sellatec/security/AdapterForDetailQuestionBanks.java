/*
 * Lists question banks by title only, reusing the news item layout with its description and icon
 * hidden. getView inflates a row once and keeps its views in a HolderView tag, so recycled rows
 * skip the lookups.
 */
package com.sellatec.security;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellatec.security.bean.BeanForQuestionBank;

import java.util.List;

public class AdapterForDetailQuestionBanks extends BaseAdapter {
	private List<BeanForQuestionBank> lists = null;
	private LayoutInflater inflater = null;

	public AdapterForDetailQuestionBanks(Context context,
			List<BeanForQuestionBank> lists) {
		this.lists = lists;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return lists == null ? 0 : lists.size();
	}

	/**
	 * Returns no item and id 0, so callers read the bean from their own list by position.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_for_ghyw_list, null);
			holder = new HolderView();

			holder.ghywTitle = (TextView) convertView.findViewById(R.id.title_ghyw_item);
			holder.ghywDesc = (TextView) convertView.findViewById(R.id.desc_ghyw_item);
			holder.ghywIcon = (ImageView) convertView.findViewById(R.id.icon_ghyw_item);

			// Hidden once when the row is inflated; recycled rows keep them hidden.
			holder.ghywDesc.setVisibility(View.GONE);
			holder.ghywIcon.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		if (holder != null) {
			BeanForQuestionBank bfg = lists.get(position);
			holder.ghywTitle.setText(bfg.title);
		}

		return convertView;
	}

	static class HolderView {
		public TextView ghywTitle = null;
		public TextView ghywDesc = null;
		public ImageView ghywIcon = null;
	}

}
