/*
 * Reuses the AdapterForGHYW rows unchanged; the constructor only passes the context and item list
 * up.
 */
package com.sellatec.security.adapter;

import android.content.Context;

import com.sellatec.security.bean.BeanForNormal;

import java.util.ArrayList;

/**
 * 法律法规、职业技能列表：标题、摘要和图片，同工会要闻列表。
 */
public class AdapterForFLFG extends AdapterForGHYW {

	public AdapterForFLFG(Context context, ArrayList<BeanForNormal> lists) {
		super(context, lists);
	}

}
