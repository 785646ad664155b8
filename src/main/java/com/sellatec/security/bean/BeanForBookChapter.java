/*
 * Describes one chapter of a book: the owning bookId, its chapterId, a description and a URL.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 获取书籍的子信息
 * 
 */
public class BeanForBookChapter implements Serializable {

	private static final long serialVersionUID = 1L;

	public String bookId;

	public String chapterUrl;
	
	public String chapterDescription;
	
	public String chapterId;
	
	public String id;

	/**
	 * The id field is left out, so two objects that differ only in id print the same.
	 */
	@Override
	public String toString() {
		return "DataBean [bookId=" + bookId + ", chapterUrl=" + chapterUrl + ", chapterDescription=" + chapterDescription + ", chapterId=" + chapterId + "]";
	}

}
