/*
 * Holds one announcement entry as public fields: an int position, title, a new flag, summary, time
 * and link; toString prints every field under the AnnounceBean label.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 内部S点新闻
 * 
 */
public class AnnounceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int index;

	public String title;

	public boolean isNew;

	public String summary;

	public String newsTime;

	public String newsUrl;

	@Override
	public String toString() {
		return "AnnounceBean [index=" + index + ", title=" + title + ", isNew="
				+ isNew + ", summary=" + summary + ", newsTime=" + newsTime
				+ ", newsUrl=" + newsUrl + "]";
	}

}
