/*
 * Carries an award's name and id; toString shows Object's default class name and hash, not these
 * fields.
 */
package com.sellatec.security.bean;

import java.io.Serializable;

/**
 * 奖品信息
 * 
 */
public class BeanForAward implements Serializable {

	private static final long serialVersionUID = 1L;

	public String awardName;

	public String awardId;

	@Override
	public String toString() {
		return super.toString();
	}

}
