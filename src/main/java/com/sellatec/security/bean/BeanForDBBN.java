/*
 * Holds a person's icon URL, name, birth date and sex as strings; toString prints all four under
 * the label DataBean.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 账户管理基本信息
 * 
 */
public class BeanForDBBN implements Serializable {

	private static final long serialVersionUID = 1L;

	public String iconUrl;

	public String personalName;

	public String personalBirth;

	public String personalSex;

	@Override
	public String toString() {
		return "DataBean [iconUrl=" + iconUrl + ", personalName=" + personalName + ", personalBirth=" + personalBirth + ", personalSex="
				+ personalSex + "]";
	}

}
