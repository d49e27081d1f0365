/*
 * Serializable bean holding one report file's id, its two names and a domain id; each accessor
 * only stores or returns its field, with no checks or defaults.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.po;


import java.io.Serializable;

/**
 * A file of a task report (OA_TASKREPORTACCESSORY): its shown and saved names.
 */
public class TaskReportAccessoryPO implements Serializable {
	private Long accessoryId;
	private String accessoryname;
	private String accessorysavename;
	/**
	 * The field keeps its underscore, so its accessors are getDomain_id and setDomain_id; any
	 * mapping or reflection that binds this field must use that exact spelling.
	 */
	private Long domain_id;

	public Long getAccessoryId() {
		return accessoryId;
	}

	public void setAccessoryId(Long accessoryId) {
		this.accessoryId = accessoryId;
	}

	public String getAccessoryname() {
		return accessoryname;
	}

	public void setAccessoryname(String accessoryname) {
		this.accessoryname = accessoryname;
	}

	public String getAccessorysavename() {
		return accessorysavename;
	}

	public void setAccessorysavename(String accessorysavename) {
		this.accessorysavename = accessorysavename;
	}

	public Long getDomain_id() {
		return domain_id;
	}

	public void setDomain_id(Long domain_id) {
		this.domain_id = domain_id;
	}


}
