/*
 * Holds a person's icon URL, name, phone and company as strings; toString prints all four under
 * the label DataBean.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 反馈返回基本信息
 * 
 */
public class BeanForDBFT implements Serializable {

	private static final long serialVersionUID = 1L;

	public String iconUrl;

	public String personalName;

	public String personalPhone;

	public String personalCompany;
	

	@Override
	public String toString() {
		return "DataBean [iconUrl=" + iconUrl + ", personalName=" + personalName + ", personalPhone=" + personalPhone + ", personalCompany="
				+ personalCompany + "]";
	}

}
