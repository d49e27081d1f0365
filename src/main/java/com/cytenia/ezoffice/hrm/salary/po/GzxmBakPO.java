/*
 * Serializable owner bean with an id and a raw, untyped Set of detail rows; adding a row to bakMx
 * does not set that row's bak field.
 */
package com.cytenia.ezoffice.hrm.salary.po;

import java.util.Set;

/**
 * 工资字段相关清单备份
 */
public class GzxmBakPO implements java.io.Serializable{

	private Long bakId;

	public Long getBakId() {
		return bakId;
	}
	public void setBakId(Long bakId) {
		this.bakId = bakId;
	}
	
	private Set bakMx;

	public Set getBakMx() {
		return bakMx;
	}
	public void setBakMx(Set bakMx) {
		this.bakMx = bakMx;
	}

	
}
