/*
 * Holds one news article's id, title, summary, time, link, image and author as strings; toString
 * prints all seven under the LawsBean label.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 档保资讯
 * 
 */
public class LawsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String newsId;
	
	public String summary;
	
	public String title;
	
	public String newsTime;
	
	public String newsUrl;
	
	public String newsImg;
	
	public String author;

	@Override
	public String toString() {
		return "LawsBean [newsId=" + newsId + ", title=" + title
				+ ", newsImg=" + newsImg + ", author=" + author
				+ ", newsUrl=" + newsUrl + ", newsTime" + newsTime 
				+ ",summary=" + summary + "]";
	}

}
