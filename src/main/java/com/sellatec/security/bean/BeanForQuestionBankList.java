/*
 * Wraps a list of BeanForQuestionBank entries with a hasMore value kept as a string.
 */
package com.sellatec.security.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题库
 * 
 */
public class BeanForQuestionBankList implements Serializable {

	private static final long serialVersionUID = 1L;

	public String hasMore;
	
	public List<BeanForQuestionBank> questionsList;

	@Override
	public String toString() {
		// Prints the list's size rather than its items, and 0 when the list is null.
		return "BeanForQuestionBankList [hasMore=" + hasMore 
				+ "question bank count=" + (questionsList == null ? 0 : questionsList.size()) 
				+ "]";
	}

}
