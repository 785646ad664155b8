package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 职工培训条目
 * 
 */
public class TrainBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int index;

	public String content;

	public TrainBean(int index, String content) {
		super();
		this.index = index;
		this.content = content;
	}

	@Override
	public String toString() {
		return "TrainBean [index=" + index + ", content=" + content + "]";
	}

}
