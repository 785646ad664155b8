/*
 * Wraps a list of BeanForCJJL lottery records with a hasMore value kept as a string.
 */
package com.sellatec.security.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖纪录
 * 
 */
public class BeanForCJJLList implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String hasMore;
	
	public List<BeanForCJJL> lotteryList;
	
	

	

}
