/*
 * Holds one points entry: the amount, a description and a time, all strings; toString shows only
 * Object's default form.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 积分详情
 * 
 */
public class BeanForJFXQ implements Serializable {

	private static final long serialVersionUID = 1L;

	public String point;

	public String pointAddDes;
	
	public String pointAddTime;

	@Override
	public String toString() {
		return super.toString();
	}

}
