/*
 * A mapped bean for one category used by the training plans, with no logic; typeSort is text, so
 * callers compare it with equals against "5", "6" or "7".
 */
package com.cytenia.ezoffice.eduplan.po;

/**
 * 培训计划的分类 (typeSort: 5 工作类别, 6 部门, 7 巡查人员)。
 */
public class EduPlanTypePO implements java.io.Serializable {
	private Long typeId;
	private String typeName;
	private String typeSort;
	private String khbmSort;

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeSort() {
		return typeSort;
	}

	public void setTypeSort(String typeSort) {
		this.typeSort = typeSort;
	}

	public String getKhbmSort() {
		return khbmSort;
	}

	public void setKhbmSort(String khbmSort) {
		this.khbmSort = khbmSort;
	}
}
