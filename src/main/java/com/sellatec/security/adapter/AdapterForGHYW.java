/*
 * Binds a list of BeanForNormal entries to rows of the item_for_ghyw_list layout, each showing a
 * title, a summary and an image. Images load asynchronously through the ImageLoader singleton with
 * the shared Constant.options. Child views are cached in a HolderView kept in each row's tag.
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
import com.sellatec.security.bean.BeanForNormal;
import com.sellatec.security.util.Constant;

import java.util.ArrayList;

public class AdapterForGHYW extends BaseAdapter {
	private ArrayList<BeanForNormal> lists = null;
	private LayoutInflater inflater = null;
	
	public AdapterForGHYW(Context context, ArrayList<BeanForNormal> lists) {
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no rows.
		return lists == null ? 0 : lists.size();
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
		HolderView holder = null;
		// Only rows with no recycled view are inflated and looked up; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_for_ghyw_list, null);
			holder = new HolderView();
			holder.ghywTitle = (TextView)convertView.findViewById(R.id.title_ghyw_item);
			holder.ghywDesc = (TextView)convertView.findViewById(R.id.desc_ghyw_item);
			holder.ghywIcon = (ImageView)convertView.findViewById(R.id.icon_ghyw_item);
			convertView.setTag(holder);
		}else {
			holder = (HolderView)convertView.getTag();
		}
		
		// A recycled view without a tag yields a null holder, and the row is then returned with
		// its old contents.
		if (holder != null) {
			BeanForNormal bfg = lists.get(position);
			holder.ghywTitle.setText(bfg.title);
			holder.ghywDesc.setText(bfg.summary);
			ImageLoader.getInstance().displayImage(bfg.newsImg, holder.ghywIcon, Constant.options);
		}
		return convertView;
	}
	
	static class HolderView {
		public TextView ghywTitle = null;
		public TextView ghywDesc = null;
		public ImageView ghywIcon = null;
	}

}
