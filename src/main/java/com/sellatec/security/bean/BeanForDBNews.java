/*
 * Holds one news item together with an isread marker. Equality and hashing use newsId alone, so
 * lists and sets match items by newsId regardless of their read state or any other field.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 档保新闻S点
 * 
 */
public class BeanForDBNews implements Serializable {

	private static final long serialVersionUID = 1L;
	public String type;
	public String newsId;
	public String summary;
	public String title;
	public String author;
	public String newsTime;
	public String newsImg;
	public String newsUrl;
	public String isread;
	

	@Override
	public String toString() {
		return "DataBean [newsId=" + newsId + "summary=" + summary + ", title=" + title
				+ "author=" + author + "newsTime=" + newsTime + "newsImg=" + newsImg
				+ ", newsUrl=" + newsUrl + ", type=" + type + ", isread=" + isread + "]";
	}
	
	@Override
	public boolean equals(Object o) {
		  if ( !(o instanceof BeanForDBNews)) {
		   return false;
		  } else {
		   BeanForDBNews other = (BeanForDBNews) o;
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
