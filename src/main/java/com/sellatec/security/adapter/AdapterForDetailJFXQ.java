/*
 * Lists points-detail entries, each showing the reason, the point amount and the time it was
 * added. Rows are inflated once and reused through a holder kept in the view's tag.
 */
package com.sellatec.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellatec.security.R;
import com.sellatec.security.bean.BeanForJFXQ;

import java.util.List;

/**
 * 积分详情的列表
 */
public class AdapterForDetailJFXQ extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<BeanForJFXQ> lists = null;

	public AdapterForDetailJFXQ(Context context, List<BeanForJFXQ> list) {
		lists = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int arg0) {
		// getItem and getItemId return null and 0 for every row, so data must be read from the
		// list by position.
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
			convertView = inflater.inflate(R.layout.item_for_jfxq, null);
			holder = new HolderView();

			holder.jfReason = (TextView) convertView
					.findViewById(R.id.txt_for_jfxq_reason);
			holder.jfCount = (TextView) convertView
					.findViewById(R.id.txt_for_jfxq_jfcount);
			holder.jfTime = (TextView) convertView
					.findViewById(R.id.txt_for_jfxq_data);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// All three texts are set on every bind, overwriting whatever a recycled row showed.
		BeanForJFXQ bean = lists.get(position);
		holder.jfReason.setText(bean.pointAddDes);
		holder.jfCount.setText(bean.point);
		holder.jfTime.setText(bean.pointAddTime);
		return convertView;
	}

	public static class HolderView {
		public TextView jfReason, jfCount, jfTime;
	}

}
