/*
 * Lists EmployActiveBean entries in two row styles, chosen per entry by its getType value: item
 * rows are inflated from activity_train_item and menu rows from activity_train_item2. Because the
 * adapter reports two view types, the list recycles a row only into a position of the same type.
 * That keeps the tag cast in getView matched to the holder class. Each row shows the entry's icon
 * resource and content text.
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
import com.sellatec.security.bean.EmployActiveBean;

import java.util.List;

public class EmployActiveAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<EmployActiveBean> list;

	/**
	 * These are the row type codes; getType must return one of them, since Android expects view
	 * types from 0 up to getViewTypeCount minus one.
	 */
	public static final int VALUE_ITEM = 0;
	public static final int VALUE_MENU = 1;

	public EmployActiveAdapter(Context context, List<EmployActiveBean> doclist) {
		inflater = LayoutInflater.from(context);
		list = doclist;
	}

	@Override
	public int getCount() {
		// The list must be non-null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the item id, so ids are not stable across changes to the
		// list.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		EmployActiveBean eab = list.get(position);
		return eab.getType();
	}

	// Item rows and menu rows use different layouts and holders
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holder = null;
		HolderViewMenu hvm = null;
		EmployActiveBean bean = list.get(position);
		// The same type value picks the layout when a row is inflated and the holder class when a
		// row is reused.
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
			case VALUE_ITEM:
				convertView = inflater.inflate(R.layout.activity_train_item,
						null);
				holder = new HolderView();
				holder.img_icon = (ImageView) convertView
						.findViewById(R.id.img_icon);
				holder.txt_title = (TextView) convertView
						.findViewById(R.id.txt_item);
				holder.next_icon = (ImageView) convertView
						.findViewById(R.id.next_icon);
				convertView.setTag(holder);
				break;
			case VALUE_MENU:
				convertView = inflater.inflate(R.layout.activity_train_item2,
						null);
				hvm = new HolderViewMenu();
				hvm.img_icon = (ImageView) convertView
						.findViewById(R.id.img_icon);
				hvm.txt_title = (TextView) convertView
						.findViewById(R.id.txt_item);
				convertView.setTag(hvm);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case VALUE_ITEM:
				holder = (HolderView) convertView.getTag();
				break;
			case VALUE_MENU:
				hvm = (HolderViewMenu) convertView.getTag();
				break;

			default:
				break;
			}
		}
		if (bean != null) {
			switch (type) {
			// Example: an entry whose getType is 1 got a HolderViewMenu above, so hvm is set and
			// holder is null; only the branch that matches the type touches its holder.
			case VALUE_ITEM:
				holder.img_icon.setImageResource(list.get(position)
						.getIconBefore());
				holder.txt_title.setText(list.get(position).getContent());
				break;
			case VALUE_MENU:
				hvm.img_icon.setImageResource(list.get(position)
						.getIconBefore());
				hvm.txt_title.setText(list.get(position).getContent());
				break;
			default:
				break;
			}

		}
		return convertView;
	}

	class HolderView {
		ImageView img_icon;
		TextView txt_title;
		ImageView next_icon;
	}

	class HolderViewMenu {
		ImageView img_icon;
		TextView txt_title;
	}

}
