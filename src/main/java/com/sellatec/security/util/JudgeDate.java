/*
 * Checks that a whole string is a real date in a given SimpleDateFormat pattern.
 */
package com.sellatec.security.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class JudgeDate {

	/** 判断文字是否是该格式下的真实日期（严格校验，如2015-02-30不算） */
	public static boolean isDate(String text, String pattern) {
		if (text == null || text.length() == 0) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		// A valid date followed by extra characters parses, but the index stops short of the
		// length, so the check fails.
		return format.parse(text, pos) != null && pos.getIndex() == text.length();
	}
}
