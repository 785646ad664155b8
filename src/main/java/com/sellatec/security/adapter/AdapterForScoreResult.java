/*
 * Binds GradeScoreBean items to grid cells that show the question number on a green or red
 * background, depending on whether the answer was correct. Cells are recycled through a tagged
 * HolderView.
 */
package com.sellatec.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellatec.security.R;
import com.sellatec.security.bean.GradeScoreBean;

import java.util.ArrayList;

/**
 * 答题结果格子：显示题号，答对为绿色，答错为红色。
 */
public class AdapterForScoreResult extends BaseAdapter {
	/**
	 * Needed to resolve the color resources each time a cell is bound.
	 */
	private Context mContext = null;
	private ArrayList<GradeScoreBean> lists = null;
	private LayoutInflater inflater = null;

	public AdapterForScoreResult(Context context, ArrayList<GradeScoreBean> lists) {
		this.mContext = context;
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
			convertView = inflater.inflate(R.layout.item_for_score_result, null);
			holder = new HolderView();
			holder.scoreNum = (TextView) convertView.findViewById(R.id.txt_score_num);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Both the number text and the color are set on every bind, so a recycled cell does not
		// keep the previous item's color.
		if (holder != null) {
			GradeScoreBean gsb = lists.get(position);
			holder.scoreNum.setText(String.valueOf(gsb.id));
			// getColor turns the resource id into a color value, because setBackgroundColor takes
			// a color and not a resource id.
			holder.scoreNum.setBackgroundColor(mContext.getResources().getColor(
					gsb.correct ? R.color.green : R.color.red));
		}
		return convertView;
	}

	static class HolderView {
		public TextView scoreNum = null;
	}

}
