/*
 * Pairs two user ids for a role handover; the class only carries the values and moves no roles
 * itself.
 */
package com.cytenia.org.vo.rolemanager;

import java.io.Serializable;

/**
 * 角色移交: the user who hands his roles over and the one who receives them.
 */
public class HandRoleVO implements Serializable {

	/**
	 * Primitive longs read 0 until set, so an unset id cannot be told apart from an explicit 0.
	 */
	private long roleDeliverId;
	private long roleRecieveId;

	public long getRoleDeliverId() {
		return roleDeliverId;
	}

	public void setRoleDeliverId(long roleDeliverId) {
		this.roleDeliverId = roleDeliverId;
	}

	public long getRoleRecieveId() {
		return roleRecieveId;
	}

	public void setRoleRecieveId(long roleRecieveId) {
		this.roleRecieveId = roleRecieveId;
	}
}
