/*
 * Read-only view of an assignee identity; OrgInfoVO implements it.
 */
package com.cytenia.ezflow.vo;

public interface IdentityVO {
	public String getType();
	public String getId();
	public String getName();
	public String getIdentityId();
	public String getIdentityName();
	public String getIdentityCode();
}
