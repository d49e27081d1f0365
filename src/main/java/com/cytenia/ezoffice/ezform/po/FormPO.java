package com.cytenia.ezoffice.ezform.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializing a form also writes its modulePO and, through it, the module's parent chain. No
 * accessor copies or validates its value.
 */
public class FormPO implements Serializable {
	private Long formId;
	/**
	 * formGuid and formId are separate identifiers, and neither setter fills in the other.
	 */
	private String formGuid;
	private String formName;
	private String formType;
	// 表单编号
	private String formCode;
	private FormModulePO modulePO;

	private String formDesc;

	/**
	 * formXML, formEvents, formJsp, formJspMobile and formContent are independent strings.
	 * Changing one leaves the others as they were, so callers must set each one whose content
	 * should agree.
	 */
	private String formXML;

	private String formEvents;

	private String formJsp;

	/**
	 * formVersion is an Integer and stays null until set. Unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer formVersion;

	/**
	 * scopeNames and the three scope id lists are stored separately. Setting one never updates the
	 * others, so callers keep them in step.
	 */
	private String scopeNames;

	private String scopeUserIds;

	private String scopeOrgIds;

	private String scopeGroupIds;

	private Long createUserId;

	private Long createOrgId;

	private Date createDate;

	private Long domainId;

	// mobile form
	private String formJspMobile;
	
	private String formContent;
	
	private String sysAttr;

	// Property accessors
	public String getFormJspMobile() {
		return formJspMobile;
	}

	public void setFormJspMobile(String formJspMobile) {
		this.formJspMobile = formJspMobile;
	}

	/**
	 * @return the formName
	 */
	public String getFormName() {
		return formName;
	}

	/**
	 * @return the modulePO
	 */
	public FormModulePO getModulePO() {
		return modulePO;
	}

	/**
	 * @return the formDesc
	 */
	public String getFormDesc() {
		return formDesc;
	}

	/**
	 * @return the createDate
	 */
	public Date getCreateDate() {
		// This returns the stored Date itself, so changing the result also changes this form.
		return createDate;
	}

	/**
	 * @return the formVersion
	 */
	public Integer getFormVersion() {
		return formVersion;
	}

	/**
	 * @return the scopeGroupIds
	 */
	public String getScopeGroupIds() {
		return scopeGroupIds;
	}

	/**
	 * @return the formJsp
	 */
	public String getFormJsp() {
		return formJsp;
	}

	/**
	 * @return the formXML
	 */
	public String getFormXML() {
		return formXML;
	}

	/**
	 * @return the scopeUserIds
	 */
	public String getScopeUserIds() {
		return scopeUserIds;
	}

	/**
	 * @return the formGuid
	 */
	public String getFormGuid() {
		return formGuid;
	}

	/**
	 * @return the scopeOrgIds
	 */
	public String getScopeOrgIds() {
		return scopeOrgIds;
	}

	/**
	 * @return the formEvents
	 */
	public String getFormEvents() {
		return formEvents;
	}

	 
	/**
	 * @return the formCode
	 */
	public String getFormCode() {
		return formCode;
	}

	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}

	/**
	 * @return the formType
	 */
	public String getFormType() {
		return formType;
	}

	/**
	 * @return the createOrgId
	 */
	public Long getCreateOrgId() {
		return createOrgId;
	}

	/**
	 * @return the scopeNames
	 */
	public String getScopeNames() {
		return scopeNames;
	}

	/**
	 * @return the createUserId
	 */
	public Long getCreateUserId() {
		return createUserId;
	}

	/**
	 * @param formId
	 *            the formId to set
	 */
	public void setFormId(Long formId) {
		this.formId = formId;
	}
	/**
	 * @param formName
	 *            the formName to set
	 */
	public void setFormName(String formName) {
		this.formName = formName;
	}

	/**
	 * @param modulePO
	 *            the modulePO to set
	 */
	public void setModulePO(FormModulePO modulePO) {
		this.modulePO = modulePO;
	}

	/**
	 * @param formDesc
	 *            the formDesc to set
	 */
	public void setFormDesc(String formDesc) {
		this.formDesc = formDesc;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * @param formVersion
	 *            the formVersion to set
	 */
	public void setFormVersion(Integer formVersion) {
		this.formVersion = formVersion;
	}

	/**
	 * @param scopeGroupIds
	 *            the scopeGroupIds to set
	 */
	public void setScopeGroupIds(String scopeGroupIds) {
		this.scopeGroupIds = scopeGroupIds;
	}

	/**
	 * @param formJsp
	 *            the formJsp to set
	 */
	public void setFormJsp(String formJsp) {
		this.formJsp = formJsp;
	}

	/**
	 * @param formXML
	 *            the formXML to set
	 */
	public void setFormXML(String formXML) {
		this.formXML = formXML;
	}

	/**
	 * @param scopeUserIds
	 *            the scopeUserIds to set
	 */
	public void setScopeUserIds(String scopeUserIds) {
		this.scopeUserIds = scopeUserIds;
	}

	/**
	 * @param formGuid
	 *            the formGuid to set
	 */
	public void setFormGuid(String formGuid) {
		this.formGuid = formGuid;
	}

	/**
	 * @param scopeOrgIds
	 *            the scopeOrgIds to set
	 */
	public void setScopeOrgIds(String scopeOrgIds) {
		this.scopeOrgIds = scopeOrgIds;
	}

	/**
	 * @param formEvents
	 *            the formEvents to set
	 */
	public void setFormEvents(String formEvents) {
		this.formEvents = formEvents;
	}

	 
	/**
	 * @param formCode
	 *            the formCode to set
	 */
	public void setFormCode(String formCode) {
		this.formCode = formCode;
	}

	/**
	 * @param domainId
	 *            the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param formType
	 *            the formType to set
	 */
	public void setFormType(String formType) {
		this.formType = formType;
	}

	/**
	 * @param createOrgId
	 *            the createOrgId to set
	 */
	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	/**
	 * @param scopeNames
	 *            the scopeNames to set
	 */
	public void setScopeNames(String scopeNames) {
		this.scopeNames = scopeNames;
	}

	/**
	 * @param createUserId
	 *            the createUserId to set
	 */
	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public Long getFormId() {
		return formId;
	}

	public String getFormContent() {
		return formContent;
	}

	public void setFormContent(String formContent) {
		this.formContent = formContent;
	}

	public String getSysAttr() {
		return sysAttr;
	}

	public void setSysAttr(String sysAttr) {
		this.sysAttr = sysAttr;
	}

    private String editorType;

    public String getEditorType() {
        return editorType;
    }

    public void setEditorType(String editorType) {
        this.editorType = editorType;
    }

    private String fontFamily;

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    private String fontSize;

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }
}
