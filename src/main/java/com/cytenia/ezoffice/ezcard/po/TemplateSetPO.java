/*
 * Serializable holder for a template setting record, tying a template id and name to scope id and
 * name strings, its creator and the creator's org, a deletion flag and a domain. Each method only
 * reads or assigns one field, so any rule on these values lives in the code that fills the object.
 */
package com.cytenia.ezoffice.ezcard.po;

import java.io.Serializable;

public class TemplateSetPO implements Serializable {
    /**
     * The first nine fields are public, so code can change them without going through the setters.
     * The two creator org fields are private and reachable only through their accessors.
     */
    public Long templateSetId;
    public String templateId;
    public String templateName;
    /**
     * Scope ids and scope names are each held as a single string; nothing here splits them or
     * checks that the two line up.
     */
    public String templateSetScopeIds;
    public String templateSetScopeNames;
    public Long templateSetCreateId;
    public String templateSetCreateName;
    public String templateSetIsDel;
    /**
     * domainId is a String here, while OrderSetPO keeps its domainId as a Long, so a value must be
     * converted when it moves between the two.
     */
    public String domainId;
    private Long templateSetCreateOrgId;
    private String templateSetCreateOrgName;

    public Long getTemplateSetCreateOrgId() {
        return this.templateSetCreateOrgId;
    }

    public void setTemplateSetCreateOrgId(Long templateSetCreateOrgId) {
        this.templateSetCreateOrgId = templateSetCreateOrgId;
    }

    public String getTemplateSetCreateOrgName() {
        return this.templateSetCreateOrgName;
    }

    public void setTemplateSetCreateOrgName(String templateSetCreateOrgName) {
        this.templateSetCreateOrgName = templateSetCreateOrgName;
    }
    
    public Long getTemplateSetId() {
		return templateSetId;
	}
	public void setTemplateSetId(Long templateSetId) {
		this.templateSetId = templateSetId;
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
	public String getTemplateSetScopeIds() {
		return templateSetScopeIds;
	}
	public void setTemplateSetScopeIds(String templateSetScopeIds) {
		this.templateSetScopeIds = templateSetScopeIds;
	}
	public String getTemplateSetScopeNames() {
		return templateSetScopeNames;
	}
	public void setTemplateSetScopeNames(String templateSetScopeNames) {
		this.templateSetScopeNames = templateSetScopeNames;
	}
	public Long getTemplateSetCreateId() {
		return templateSetCreateId;
	}
	public void setTemplateSetCreateId(Long templateSetCreateId) {
		this.templateSetCreateId = templateSetCreateId;
	}
	public String getTemplateSetCreateName() {
		return templateSetCreateName;
	}
	public void setTemplateSetCreateName(String templateSetCreateName) {
		this.templateSetCreateName = templateSetCreateName;
	}
	public String getTemplateSetIsDel() {
		return templateSetIsDel;
	}
	public void setTemplateSetIsDel(String templateSetIsDel) {
		this.templateSetIsDel = templateSetIsDel;
	}
	public String getDomainId() {
		return domainId;
	}
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
}
