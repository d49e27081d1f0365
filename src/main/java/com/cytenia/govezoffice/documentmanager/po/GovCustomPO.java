/*
 * Keeps one custom document form as a plain bean with getters and setters and no logic. It stores
 * the designed page and print contents, the checked fields, the body template reference, font
 * settings, the people who may modify or manage the form, and who created it. Numbers that must
 * always exist are primitive ints. Ids that may be absent are Longs, so they read null when never
 * set.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.util.Date;

/**
 * 自定义公文表单: a custom document form (send 0, receive 1, review 2) with its designed page content, print content, checked fields and body template; govFormId is the form's id as its fields and pages name it.
 */
public class GovCustomPO implements java.io.Serializable {
	private Long id;
	/**
	 * A second id separate from the row id; the two need not be equal, and lookups by the form's
	 * number must use this one.
	 */
	private Long govFormId;
	private String govFormName;
	/**
	 * A primitive int, so a form whose type is never set reads 0 and is taken as a send form.
	 */
	private int govFormType;
	/**
	 * Plain text; nothing here splits it or checks it against GovCustomCheckedFieldPO rows.
	 */
	private String govCheckField;
	/**
	 * The page design and the print design are separate strings. Changing one leaves the other as
	 * it was, so both must be updated when a form changes in both views.
	 */
	private String govFormContent;
	private String govPrintFormContent;
	/**
	 * The template's id is held as a String while the other ids here are Longs. The template's
	 * name is stored beside it and is not derived from it.
	 */
	private String templateId;
	private String templateName;
	/**
	 * Font type and word size are both text, not numbers, and no check limits their values.
	 */
	private String govFontType;
	private String govWordSize;
	/**
	 * Each id string is stored with its name string and set independently; nothing here keeps a
	 * name list in step with its id list.
	 */
	private String canModifyEmpId;
	private String canModifyEmpName;
	private String canManageEmpId;
	private String canManageEmpName;
	/**
	 * One string for all the groups; splitting it is left to the reader.
	 */
	private String rangGroupIds;
	private Long domainId;
	private Long createEmp;
	private Long createOrg;
	/**
	 * No setter here updates it as a side effect; it changes only through setLastModifyTime.
	 */
	private Date lastModifyTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getGovFormId() {
		return govFormId;
	}

	public void setGovFormId(Long govFormId) {
		this.govFormId = govFormId;
	}

	public String getGovFormName() {
		return govFormName;
	}

	public void setGovFormName(String govFormName) {
		this.govFormName = govFormName;
	}

	public int getGovFormType() {
		return govFormType;
	}

	public void setGovFormType(int govFormType) {
		this.govFormType = govFormType;
	}

	public String getGovCheckField() {
		return govCheckField;
	}

	public void setGovCheckField(String govCheckField) {
		this.govCheckField = govCheckField;
	}

	public String getGovFormContent() {
		return govFormContent;
	}

	public void setGovFormContent(String govFormContent) {
		this.govFormContent = govFormContent;
	}

	public String getGovPrintFormContent() {
		return govPrintFormContent;
	}

	public void setGovPrintFormContent(String govPrintFormContent) {
		this.govPrintFormContent = govPrintFormContent;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getGovFontType() {
		return govFontType;
	}

	public void setGovFontType(String govFontType) {
		this.govFontType = govFontType;
	}

	public String getGovWordSize() {
		return govWordSize;
	}

	public void setGovWordSize(String govWordSize) {
		this.govWordSize = govWordSize;
	}

	public String getCanModifyEmpId() {
		return canModifyEmpId;
	}

	public void setCanModifyEmpId(String canModifyEmpId) {
		this.canModifyEmpId = canModifyEmpId;
	}

	public String getCanModifyEmpName() {
		return canModifyEmpName;
	}

	public void setCanModifyEmpName(String canModifyEmpName) {
		this.canModifyEmpName = canModifyEmpName;
	}

	public String getCanManageEmpId() {
		return canManageEmpId;
	}

	public void setCanManageEmpId(String canManageEmpId) {
		this.canManageEmpId = canManageEmpId;
	}

	public String getCanManageEmpName() {
		return canManageEmpName;
	}

	public void setCanManageEmpName(String canManageEmpName) {
		this.canManageEmpName = canManageEmpName;
	}

	public String getRangGroupIds() {
		return rangGroupIds;
	}

	public void setRangGroupIds(String rangGroupIds) {
		this.rangGroupIds = rangGroupIds;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Long getCreateEmp() {
		return createEmp;
	}

	public void setCreateEmp(Long createEmp) {
		this.createEmp = createEmp;
	}

	public Long getCreateOrg() {
		return createOrg;
	}

	public void setCreateOrg(Long createOrg) {
		this.createOrg = createOrg;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this record.
	 */
	public Date getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
}
