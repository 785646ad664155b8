/*
 * Holds a book's id and its bookFront value; toString prints both under the label DataBean.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 获取书籍的子信息
 * 
 */
public class BeanForBook implements Serializable {

	private static final long serialVersionUID = 1L;
	public String bookId;
	public String bookFront;

	@Override
	public String toString() {
		return "DataBean [bookId=" + bookId  + ", bookFront=" + bookFront + "]";
	}

}
