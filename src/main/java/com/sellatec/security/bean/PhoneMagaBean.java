/*
 * Holds one magazine entry: an int position plus title, summary, time, link and image URL;
 * toString prints all six.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 手机杂志
 * 
 */
public class PhoneMagaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so an entry whose index is never set reads 0.
	 */
	public int index;

	public String title;

	public String summary;

	public String newsTime;

	public String newsUrl;

	public String imgUrl;

	@Override
	public String toString() {
		return "PhoneMagaBean [index=" + index + ", title=" + title
				+ ", imgUrl=" + imgUrl + ", summary=" + summary + ", newsTime="
				+ newsTime + ", newsUrl=" + newsUrl + "]";
	}

}
