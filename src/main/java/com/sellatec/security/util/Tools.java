/*
 * Extracts the last path segment of a URL string.
 */
package com.sellatec.security.util;

public class Tools {

	/** 取url最后一个"/"后面的文件名 */
	public static String getNameByUrl(String url) {
		// Without a slash, -1 + 1 is 0, so the whole string is returned.
		return url.substring(url.lastIndexOf("/") + 1);
	}
}
