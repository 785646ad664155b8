/*
 * Holds a test's score and its result strings, and joins those strings into one display line.
 */
package com.sellatec.security.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 测试结果
 * 
 */
public class BeanForTestResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<String> resultArray;

	public String score;
	

	@Override
	public String toString() {
		return super.toString();
	}
	
	/**
	 * @return result display string in Test result screen
	 */
	public String getResultString() {
		StringBuffer sb = new StringBuffer("");
		if( resultArray != null && resultArray.size() > 0 ) {
			// Puts '=' between items but not at either end: [A, B, C] gives A=B=C, and a null or
			// empty list gives an empty string.
			for( int i = 0; i < resultArray.size(); i++ ) {
				sb.append(resultArray.get(i));
				if( i < resultArray.size() - 1 ) {
					sb.append("=");
				}
			}
		}
		return sb.toString();
		
	}

}
