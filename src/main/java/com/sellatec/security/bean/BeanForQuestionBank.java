/*
 * Holds one question bank entry: its id, title and tag, all of which toString prints under the
 * label DataBean.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 题库
 * 
 */
public class BeanForQuestionBank implements Serializable {

	private static final long serialVersionUID = 1L;
	public String questionId;
	public String title;
	public String tag;

	@Override
	public String toString() {
		return "DataBean [questionId=" + questionId + ", title=" + title
				+ ", tag=" + tag + "]";
	}

}
