/*
 * A ServiceBean whose iconBefore is always 0, because its only constructor sets it that way.
 */
package com.sellatec.security.bean;

/**
 * 职工培训条目：只有文字，没有图标
 * 
 */
public class TrainBean extends ServiceBean {

	private static final long serialVersionUID = 1L;

	public TrainBean(int index, String content) {
		super(index, content, 0);
	}

}
