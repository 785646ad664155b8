/*
 * Holds one lottery record: its id, the award text and the lottery time, all as strings.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 抽奖纪录
 * 
 */
public class BeanForCJJL implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String award;

	public String lotteryTime;

	@Override
	public String toString() {
		return "DataBean [id=" + id + ", award=" + award + ", awalotteryTimerd=" + lotteryTime + "]";
	}

}
