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
import com.sellatec.security.bean.BeanForNormal;
import com.sellatec.security.util.Constant;

import java.util.ArrayList;

/**
 * 法律法规、职业技能列表：标题、摘要和图片。
 */
public class AdapterForFLFG extends BaseAdapter {
	private ArrayList<BeanForNormal> lists = null;
	private LayoutInflater inflater = null;

	public AdapterForFLFG(Context context, ArrayList<BeanForNormal> lists) {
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
			holder.flfgTitle = (TextView)convertView.findViewById(R.id.title_ghyw_item);
			holder.flfgDesc = (TextView)convertView.findViewById(R.id.desc_ghyw_item);
			holder.flfgIcon = (ImageView)convertView.findViewById(R.id.icon_ghyw_item);
			convertView.setTag(holder);
		}else {
			holder = (HolderView)convertView.getTag();
		}

		if (holder != null) {
			BeanForNormal bfn = lists.get(position);
			holder.flfgTitle.setText(bfn.title);
			holder.flfgDesc.setText(bfn.summary);
			ImageLoader.getInstance().displayImage(bfn.newsImg, holder.flfgIcon, Constant.options);
		}
		return convertView;
	}

	static class HolderView {
		public TextView flfgTitle = null;
		public TextView flfgDesc = null;
		public ImageView flfgIcon = null;
	}

}
