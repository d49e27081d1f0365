/*
 * Serializable press object whose state all sits in the abstract superclass, which gets the press
 * id from the second constructor.
 */
package com.cytenia.ezoffice.pressdeal.po;

import java.io.Serializable;

public class OaPersonoaPressPO extends AbstractOaPersonoaPress implements
		Serializable {

	/**
	 * 默认构造方法
	 */
	public OaPersonoaPressPO() {
	}

	/**
	 * 只有id的构造方法
	 */
	public OaPersonoaPressPO(Long pressId) {
		super(pressId);
	}
}
