/*
 * A Serializable menu item: content holds the row text, iconBefore holds a drawable resource id
 * that ServiceAdapter shows, and index keeps the value given at construction.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 带图标的菜单条目
 * 
 */
public class ServiceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int index;

	public String content;

	public int iconBefore;

	public ServiceBean(int index, String content, int iconBefore) {
		super();
		this.index = index;
		this.content = content;
		this.iconBefore = iconBefore;
	}

}
