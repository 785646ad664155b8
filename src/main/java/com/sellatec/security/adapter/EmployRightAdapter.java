/*
 * Shows EmployRightBean rows with ServiceAdapter's icon-and-text layout; the subtype fits its
 * List<? extends ServiceBean> parameter.
 */
package com.sellatec.security.adapter;

import android.content.Context;

import com.sellatec.security.bean.EmployRightBean;

import java.util.List;

/**
 * 维权菜单条目：图标和文字，同职工服务菜单。
 */
public class EmployRightAdapter extends ServiceAdapter {

	public EmployRightAdapter(Context context, List<EmployRightBean> doclist) {
		super(context, doclist);
	}

}
