/*
 * A plain ViewPager subclass whose two constructors only pass their arguments through, for use in
 * layouts.
 */
package com.sellatec.security.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 手机杂志页顶部轮播用的 ViewPager。
 */
public class ScrollViewPager extends ViewPager {

	public ScrollViewPager(Context context) {
		super(context);
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
