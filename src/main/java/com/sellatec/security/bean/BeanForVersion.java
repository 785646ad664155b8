/*
 * Holds an app version record: a URL, name, description, code and a forceUpdate flag, all strings;
 * toString prints all five.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 版本
 * 
 */
public class BeanForVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	public String verUrl;

	public String verName;

	public String verDesc;

	public String verCode;

	public String forceUpdate;


	@Override
	public String toString() {
		return "VersionBean [verUrl=" + verUrl + ", verDesc=" + verDesc
				+ ", verCode=" + verCode + ", forceUpdate=" + forceUpdate
				+ ", verName=" + verName + "]";
	}

}
