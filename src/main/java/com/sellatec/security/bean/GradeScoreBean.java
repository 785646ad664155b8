package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * gradeScoreBean for answer test or to back test
 * 
 */
public class GradeScoreBean implements Serializable, Comparable<GradeScoreBean> {

	private static final long serialVersionUID = 1L;

	public Integer id;// index
	public boolean correct;// true when the question was answered right, false when wrong

	public GradeScoreBean(Integer id, boolean correct) {
		this.id = id;
		this.correct = correct;
	}

	@Override
	/** 实现Comparable接口，排序规则如下，按照id-key进行排序 */
	public int compareTo(GradeScoreBean another) {
		// Compares by id alone, ignoring correct, so sorting puts smaller ids first; unboxing throws
		// NullPointerException if either id is null.
		if (id > another.id)
			return 1;
		else if (id < another.id)
			return -1;
		else
			return 0;

	}
	
	@Override
	public String toString() {
		return "GradeScoreBean [id=" + id + ", flag=" + correct + "]";
	}

}
