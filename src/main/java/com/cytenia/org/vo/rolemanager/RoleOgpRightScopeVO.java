/*
 * Carries one right-scope record as a mutable bean whose setters and getters store and return each
 * value unchanged. The explicit empty constructor leaves the object fields null and the one
 * primitive field at zero.
 */
package com.cytenia.org.vo.rolemanager;

import java.io.Serializable;

public class RoleOgpRightScopeVO implements Serializable {
	public RoleOgpRightScopeVO(){
		
	}
	private Long id;
	private Long ogpId;
	private Long rightId;
	/**
	 * Primitive short, so it starts at 0 and can never be null, unlike the other fields; an unset
	 * type cannot be told apart from a stored 0.
	 */
	private short rightScopeType;
	private String rightScopeScope;
	private String rightScopeUser;
	private String rightScopeGroup;
	private String rightScope;
	/**
	 * Held as a String here, while RoleClassVO and RoleOgpVO hold domainId as a Long, so moving
	 * the value between these objects needs a conversion.
	 */
	private String domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOgpId() {
		return ogpId;
	}

	public void setOgpId(Long ogpId) {
		this.ogpId = ogpId;
	}

	public short getRightScopeType() {
		return rightScopeType;
	}

	public void setRightScopeType(short rightScopeType) {
		this.rightScopeType = rightScopeType;
	}

	public String getRightScopeScope() {
		return rightScopeScope;
	}

	public void setRightScopeScope(String rightScopeScope) {
		this.rightScopeScope = rightScopeScope;
	}

	public String getRightScopeUser() {
		return rightScopeUser;
	}

	public void setRightScopeUser(String rightScopeUser) {
		this.rightScopeUser = rightScopeUser;
	}

	public String getRightScopeGroup() {
		return rightScopeGroup;
	}

	public void setRightScopeGroup(String rightScopeGroup) {
		this.rightScopeGroup = rightScopeGroup;
	}

	public String getRightScope() {
		return rightScope;
	}

	public void setRightScope(String rightScope) {
		this.rightScope = rightScope;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public Long getRightId() {
		return rightId;
	}

	public void setRightId(Long rightId) {
		this.rightId = rightId;
	}
}
