/*
 * Wraps a list of BeanForBABY items with a hasMore value kept as a string.
 */
package com.sellatec.security.bean;

import java.io.Serializable;
import java.util.List;

/**
 * base news data
 * 
 */
public class BeanForBABYList implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<BeanForBABY>newsList;
	public String hasMore;
	

}
