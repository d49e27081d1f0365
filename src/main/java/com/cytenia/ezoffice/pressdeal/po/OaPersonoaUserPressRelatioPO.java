/*
 * Serializable user-to-press link object; all state lives in the abstract superclass, and the
 * second constructor hands it the entity id.
 */
package com.cytenia.ezoffice.pressdeal.po;

import java.io.Serializable;

public class OaPersonoaUserPressRelatioPO extends
		AbstractOaPersonoaUserPressRelatio implements Serializable {

	/**
	 * 默认构造方法
	 */
	public OaPersonoaUserPressRelatioPO() {
	}

	/**
	 * 只有id的构造方法
	 */
	public OaPersonoaUserPressRelatioPO(Long entityId) {
		super(entityId);
	}
}
