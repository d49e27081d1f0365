/*
 * Plain bean for one element on a form page. It holds an id, a name, a table string and two
 * separate links, one to its TAreaPO and one to its TPagePO.
 */
package com.cytenia.ezoffice.customForm.po;

/** A field placed on a form (table TELT): eltName "fieldId-fieldName-...", eltTable the field name. */
public class TEltPO {

	private Long id;

	private String eltName;

	private String eltTable;

	/**
	 * The area and the page are set independently. Nothing here checks that this area belongs to
	 * the same page as tpage, so callers must keep the two consistent.
	 */
	private TAreaPO tarea;

	private TPagePO tpage;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getEltName() {
		return eltName;
	}

	public void setEltName(String eltName) {
		this.eltName = eltName;
	}

	public String getEltTable() {
		return eltTable;
	}

	public void setEltTable(String eltTable) {
		this.eltTable = eltTable;
	}

	public TAreaPO getTarea() {
		return tarea;
	}

	public void setTarea(TAreaPO tarea) {
		this.tarea = tarea;
	}

	public TPagePO getTpage() {
		return tpage;
	}

	public void setTpage(TPagePO tpage) {
		this.tpage = tpage;
	}
}
