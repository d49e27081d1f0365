/*
 * A plain bean with no logic, holding one row that says how a given field of a given menu is
 * shown. The menu id, the field id and controlType are all text, so callers compare controlType
 * with equals against "1", "2" or "3".
 */
package com.cytenia.ezoffice.customize.customermenu.po;

/** How a customised menu shows one field of its form (table OA_CUSTMENU_FIELDCONTROL): controlType 1 read-only, 2 writable, 3 hidden. */
public class CustomerFieldControlPO {

	/**
	 * A Long, so it is null on a new object until a value is set.
	 */
	private Long id;

	private String menuId;

	private String fieldId;

	private String fieldName;

	private String controlType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getControlType() {
		return controlType;
	}

	public void setControlType(String controlType) {
		this.controlType = controlType;
	}
}
