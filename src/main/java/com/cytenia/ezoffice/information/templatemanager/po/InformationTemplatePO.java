package com.cytenia.ezoffice.information.templatemanager.po;

import java.io.Serializable;

/**
 * 信息模板: a body that information is started from, offered to the users, organisations and
 * groups of its use range (TemplateAction, TemplateBD).
 */
public class InformationTemplatePO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String templateTitle;
	private String templateRemark;
	private String templateContent;
	private String useRangeName;
	private String useEmp;
	private String useOrg;
	private String useGroup;
	private String domainId;
	private Long createdEmp;
	private Long createdOrg;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTemplateTitle() {
		return templateTitle;
	}

	public void setTemplateTitle(String templateTitle) {
		this.templateTitle = templateTitle;
	}

	public String getTemplateRemark() {
		return templateRemark;
	}

	public void setTemplateRemark(String templateRemark) {
		this.templateRemark = templateRemark;
	}

	public String getTemplateContent() {
		return templateContent;
	}

	public void setTemplateContent(String templateContent) {
		this.templateContent = templateContent;
	}

	public String getUseRangeName() {
		return useRangeName;
	}

	public void setUseRangeName(String useRangeName) {
		this.useRangeName = useRangeName;
	}

	public String getUseEmp() {
		return useEmp;
	}

	public void setUseEmp(String useEmp) {
		this.useEmp = useEmp;
	}

	public String getUseOrg() {
		return useOrg;
	}

	public void setUseOrg(String useOrg) {
		this.useOrg = useOrg;
	}

	public String getUseGroup() {
		return useGroup;
	}

	public void setUseGroup(String useGroup) {
		this.useGroup = useGroup;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}
}
