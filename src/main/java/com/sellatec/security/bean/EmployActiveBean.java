/*
 * Models one selectable list entry: its position, text, an int icon value and a selection state
 * held in type, each read and written through its getter and setter.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 可选择的条目
 * 
 */
public class EmployActiveBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int index;

	private String content;
	
	private int iconBefore;
	
	private int type;//0，表示未选中，1，表示选中
	
	

	/**
	 * Sets all four fields at once and checks none of them, so any int can reach type.
	 */
	public EmployActiveBean(int index, String content, int iconBefore, int type) {
		super();
		this.index = index;
		this.content = content;
		this.iconBefore = iconBefore;
		this.type = type;
	}



	@Override
	public String toString() {
		// Prints only index and content; iconBefore and type are left out.
		return "EmployActiveBean [index=" + index + ", content=" + content
				+ "]";
	}



	public int getIndex() {
		return index;
	}



	public void setIndex(int index) {
		this.index = index;
	}



	public String getContent() {
		return content;
	}



	public void setContent(String content) {
		this.content = content;
	}



	public int getIconBefore() {
		return iconBefore;
	}



	public void setIconBefore(int iconBefore) {
		this.iconBefore = iconBefore;
	}



	public int getType() {
		return type;
	}



	public void setType(int type) {
		this.type = type;
	}

	
	
}
