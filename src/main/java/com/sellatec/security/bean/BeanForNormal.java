/*
 * Holds a general item reused across several displays, with news-style fields plus name and
 * companyName. Equality and hashing key on newsId alone.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * bean for many display purpose
 * 
 */
public class BeanForNormal implements Serializable {

	private static final long serialVersionUID = 1L;
	public String newsId;
	public String summary;
	public String title;
	public String newsTime;
	public String newsImg;
	public String newsUrl;
	public String type;
	public String author;
	public String name;
	public String companyName;

	@Override
	public String toString() {
		// Leaves out name and companyName, so two items that differ only in those fields print
		// alike.
		return "DataBean [newsId=" + newsId + "summary=" + summary + ", title=" + title
				+ "author=" + author + "newsTime=" + newsTime + "newsImg=" + newsImg
				+ ", newsUrl=" + newsUrl + ", type=" + type + "]";
	}
	
	@Override
	public boolean equals(Object o) {
		  if ( !(o instanceof BeanForNormal)) {
		   return false;
		  } else {
		   BeanForNormal other = (BeanForNormal) o;
		   // Only newsId decides equality, and this object's newsId must be set first.
		   return this.newsId.equals(other.newsId);
		  }

		 }

	@Override
	public int hashCode() {
		// equal items share newsId, so they share its hash
		return newsId == null ? 0 : newsId.hashCode();
	}

}
