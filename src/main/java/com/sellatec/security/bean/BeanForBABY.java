/*
 * Holds one news-style item with author, image, link, name and company fields. Equality and
 * hashing both use newsId alone, so sets and maps treat items that share a newsId as one entry
 * whatever their other fields hold.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 培训学习
 * 
 */
public class BeanForBABY implements Serializable {

	private static final long serialVersionUID = 1L;
	public String type;
	public String newsId;
	public String summary;
	public String title;
	public String author;
	public String newsTime;
	public String newsImg;
	public String newsUrl;
	public String name;
	public String companyName;
	@Override
	public String toString() {
		return "DataBean [newsId=" + newsId + "summary=" + summary + ", title=" + title
				+ "author=" + author + "newsTime=" + newsTime + "newsImg=" + newsImg
				+ ", newsUrl=" + newsUrl + ", type=" + type + "]";
	}
	
	@Override
	public boolean equals(Object o) {
		  if ( !(o instanceof BeanForBABY)) {
		   return false;
		  } else {
		   BeanForBABY other = (BeanForBABY) o;
		   // Only newsId is compared, and this object's newsId must be set before it is compared.
		   return this.newsId.equals(other.newsId);
		  }

		 }

	@Override
	public int hashCode() {
		// equal items share newsId, so they share its hash
		return newsId == null ? 0 : newsId.hashCode();
	}

}
