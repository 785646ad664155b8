/*
 * Shows TrainBean rows through ServiceAdapter, which passes each bean's fixed icon value 0 to
 * setImageResource.
 */
package com.sellatec.security.adapter;

import android.content.Context;

import com.sellatec.security.bean.TrainBean;

import java.util.List;

/**
 * 职工培训条目：只有文字，同职工服务菜单。
 */
public class TrainAdapter extends ServiceAdapter {

	public TrainAdapter(Context context, List<TrainBean> doclist) {
		super(context, doclist);
	}

}
