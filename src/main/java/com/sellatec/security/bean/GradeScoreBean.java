package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * gradeScoreBean for answer test or to back test
 * 
 */
public class GradeScoreBean implements Serializable, Comparable<GradeScoreBean> {

	private static final long serialVersionUID = 1L;

	public Integer id;// index
	public boolean flag;// true, mean the id is selected, false mean not

	public GradeScoreBean(Integer id, boolean flag) {
		this.id = id;
		this.flag = flag;
	}

	@Override
	/** 实现Comparable接口，排序规则如下，按照id-key进行排序 */
	public int compareTo(GradeScoreBean another) {
		// Compares by id alone, ignoring flag, so sorting puts smaller ids first; unboxing throws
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
		return "GradeScoreBean [id=" + id + ", flag=" + flag + "]";
	}

}
