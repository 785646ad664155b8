/*
 * Fills a grid of main-page menu cells from ActivityForMainPage.MenuItem entries, each cell
 * showing a label and an icon resource. Only the first cell can also carry a badge with a new-item
 * count. Cell views are cached in a HolderView in the tag and reused as the grid scrolls.
 */
package com.sellatec.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellatec.security.ActivityForMainPage;
import com.sellatec.security.R;

import java.util.List;

public class AdapterForMenuGridView extends BaseAdapter {
	private Context mContext = null;
	/**
	 * Held by reference, so a changed ghywNewCount shows up once the grid rebinds its cells.
	 */
	private List<ActivityForMainPage.MenuItem> menuList = null;
	private LayoutInflater inflater;

	public AdapterForMenuGridView(List<ActivityForMainPage.MenuItem> menuList, Context context) {
		this.menuList = menuList;
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return menuList == null ? 0 : menuList.size();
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
			convertView = inflater.inflate(R.layout.item_gridview_main_menu,
					null);
			hv = new HolderView();
			hv.menuDesc = (TextView) convertView
					.findViewById(R.id.textview_menu_item);
			hv.menuIcon = (ImageView) convertView
					.findViewById(R.id.textview_menu_icon);
			hv.ghywNew = (TextView) convertView
					.findViewById(R.id.textview_menu_new);
			convertView.setTag(hv);
		} else {
			hv = (HolderView) convertView.getTag();
		}
		if (hv != null) {
			ActivityForMainPage.MenuItem item = menuList.get(position);
			hv.menuDesc.setText(item.menuString);
			hv.menuIcon.setImageResource(item.menuIcon);
			// Example: position 0 with ghywNewCount 3 shows a visible badge reading "3". Position
			// 0 with a count of 0, or any other position, hides the badge, which also clears a
			// badge left on a recycled cell.
			if (position == 0 && item.ghywNewCount > 0) {
				hv.ghywNew.setVisibility(View.VISIBLE);
				hv.ghywNew.setText(Integer.toString(item.ghywNewCount));
			} else {
				hv.ghywNew.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	static class HolderView {
		public TextView menuDesc = null;
		public ImageView menuIcon = null;
		public TextView ghywNew = null;
	}

}
