/*
 * Holds one name/value pair. The constructor sets both parts, and both stay changeable through
 * their setters.
 */
package com.cytenia.ezoffice.ezform.ui;

/**
 * One choice of a list field: the text shown (name) and the value stored (value).
 */
public class ValueBean {

	private String name;

	private String value;

	public ValueBean(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
