/*
 * Holds one carousel page's image URL and title; toString prints both.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 轮播
 * 
 */
public class ScrollViewPageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imgUrl;

	public String title;

	@Override
	public String toString() {
		return "ScrollViewPageBean [imgUrl=" + imgUrl + ", title=" + title
				+ "]";
	}

}
