/*
 * A ServiceBean subtype with the same fields and constructor, used to type the lists of
 * rights-menu items.
 */
package com.sellatec.security.bean;

/**
 * 维权菜单条目：图标和文字，同职工服务条目
 * 
 */
public class EmployRightBean extends ServiceBean {

	private static final long serialVersionUID = 1L;

	public EmployRightBean(int index, String content, int iconBefore) {
		super(index, content, iconBefore);
	}

}
