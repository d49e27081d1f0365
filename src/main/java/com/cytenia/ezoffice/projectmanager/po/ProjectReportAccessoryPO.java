/*
 * Serializable bean for one attachment of a project report, holding the attachment id, name and
 * saved name, plus the domain, project and report ids. It declares no constructor, so Java
 * supplies the public no-argument one.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;

public class ProjectReportAccessoryPO implements Serializable {
	private Long accessoryid;
	private String accessoryname;
	private String accessorysavename;
	/**
	 * The field keeps an underscore name, matched by getDomain_id and setDomain_id, unlike the
	 * camel-case domainId used by the other beans.
	 */
	private Long domain_id;
	private Long projectId;
	private Long projectReportId;

	public Long getAccessoryid() {
		return accessoryid;
	}

	public String getAccessoryname() {
		return accessoryname;
	}

	public String getAccessorysavename() {
		return accessorysavename;
	}

	public Long getDomain_id() {
		return domain_id;
	}

	public Long getProjectId() {
		return projectId;
	}

	public void setAccessoryid(Long accessoryid) {
		this.accessoryid = accessoryid;
	}

	public void setAccessoryname(String accessoryname) {
		this.accessoryname = accessoryname;
	}

	public void setAccessorysavename(String accessorysavename) {
		this.accessorysavename = accessorysavename;
	}

	public void setDomain_id(Long domainId) {
		domain_id = domainId;
	}

	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}

	public Long getProjectReportId() {
		return projectReportId;
	}

	public void setProjectReportId(Long projectReportId) {
		this.projectReportId = projectReportId;
	}

}
