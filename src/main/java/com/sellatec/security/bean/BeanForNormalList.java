/*
 * Wraps a list of BeanForNormal items with a hasMore value kept as a string.
 */
package com.sellatec.security.bean;

import java.io.Serializable;
import java.util.List;

/**
 * base news data
 * 
 */
public class BeanForNormalList implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<BeanForNormal> newsList;
	public String hasMore;

}
