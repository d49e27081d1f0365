/*
 * Serializable feedback object; both constructors defer to the abstract superclass, and the second
 * one passes the feedback id.
 */
package com.cytenia.ezoffice.pressdeal.po;

import java.io.Serializable;

public class OaPersonoaFeedbackPO extends AbstractOaPersonoaFeedback
		implements Serializable {

	/**
	 * 默认构造方法
	 */
	public OaPersonoaFeedbackPO() {
	}

	/**
	 * 只有id的构造方法
	 */
	public OaPersonoaFeedbackPO(Long feedbackId) {
		super(feedbackId);
	}
}
