/*
 * Holds a user's profile and points data as strings, ranging from icon URL and phone to company
 * name and age.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 个人积分
 * 
 */
public class BeanForUserMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public String iconUrl;

	public String name;

	public String mark;
	
	public String phone;
	
	public String sfzNum;
	
	public String point;
	
	public String companyName;
	
	public String secNum;
	
	public String recruitment;
	
	public String tag;
	
	public String age;

	@Override
	public String toString() {
		// Leaves out recruitment, tag and age, so toString shows only eight of the eleven fields.
		return "DataBean [iconUrl=" + iconUrl + "name=" + name + ", mark=" + mark + "phone=" + phone 
					+ "sfzNum="+ sfzNum + "point=" + point + ", companyName=" + companyName + ", secNum=" + secNum + "]";
	}

}
