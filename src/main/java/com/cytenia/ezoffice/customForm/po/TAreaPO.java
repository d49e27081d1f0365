/*
 * Plain persistent bean for one area of a form page. It holds an id, a name, a table name, an
 * action string and a link back to the owning TPagePO, all through bare getters and setters with
 * no checks.
 */
package com.cytenia.ezoffice.customForm.po;

/** An area of a form (table TAREA): "form1" holds the main table, each other area a sub-table. */
public class TAreaPO {

	private Long id;

	private String areaName;

	private String areaTable;

	private String areaAction;

	/**
	 * This is the owning page. TEltPO links to both an area and a page, so a page can be reached
	 * from an element directly or through its area.
	 */
	private TPagePO tpage;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaTable() {
		return areaTable;
	}

	public void setAreaTable(String areaTable) {
		this.areaTable = areaTable;
	}

	public String getAreaAction() {
		return areaAction;
	}

	public void setAreaAction(String areaAction) {
		this.areaAction = areaAction;
	}

	public TPagePO getTpage() {
		return tpage;
	}

	public void setTpage(TPagePO tpage) {
		this.tpage = tpage;
	}
}
