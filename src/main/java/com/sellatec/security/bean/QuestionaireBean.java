/*
 * Holds one questionnaire question: its id, title, an int type and three string lists for choices,
 * answers and the user's selections. Equality and hashing use id alone.
 */
package com.sellatec.security.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Questionarie question answers
 * 
 */
public class QuestionaireBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String title;

	/**
	 * The three lists start empty rather than null, so items can be added without creating a list
	 * first.
	 */
	public ArrayList<String> selects = new ArrayList<String>();

	public int type;

	public ArrayList<String> answers = new ArrayList<String>();

	public ArrayList<String> userSel = new ArrayList<String>();

	@Override
	public String toString() {
		return "QuestionaireBean [id=" + id + ", title=" + title
				+ ", selects=" + selects.toString() + ", type=" + type
				+ ", answers=" + answers.toString() + ", userSel=" + userSel
				+ "]";
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof QuestionaireBean)) {
			return false;
		} else {
			QuestionaireBean other = (QuestionaireBean) o;
			return this.id.equals(other.id);
		}

	}

	@Override
	public int hashCode() {
		// Uses only id, matching equals; id must be set before the bean goes into a hash set or
		// map.
		return this.id.hashCode();
	}

}
