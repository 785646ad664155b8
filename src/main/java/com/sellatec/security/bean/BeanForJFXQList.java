/*
 * Wraps a list of BeanForJFXQ points entries with a hasMore string; toString prints Object's
 * default form.
 */
package com.sellatec.security.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分详情
 * 
 */
public class BeanForJFXQList implements Serializable {

	private static final long serialVersionUID = 1L;

	public String hasMore;

	public List<BeanForJFXQ> pointDesList;
	
	@Override
	public String toString() {
		return super.toString();
	}

}
