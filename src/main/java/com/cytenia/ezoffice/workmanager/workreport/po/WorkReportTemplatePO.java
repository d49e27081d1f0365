/*
 * Holds one template and who may use it. WorkReportTemplateBD matches a user against
 * templateUseEmp, templateUseOrg and templateUseGroup with like patterns. A template with all
 * three empty or null is offered to everyone. WorkReportTemplateEJBBean keeps templateName unique
 * within a templateDomainId.
 */
package com.cytenia.ezoffice.workmanager.workreport.po;

import java.io.Serializable;

/**
 * 工作汇报模板：名称、内容与使用范围（人 $id$、组织 *id*、群组 @id@）
 */
public class WorkReportTemplatePO implements Serializable {
    private Long id;
    /**
     * Must differ from every other template name in the same domain, or save and update answer
     * "repeat".
     */
    private String templateName;
    private String templateContent;
    private String templateDescript;
    private String templateUseRange;
    /**
     * Searched with like "%$<user id>$%", so each id needs a dollar sign on both sides.
     */
    private String templateUseEmp;
    /**
     * Searched with like "%*<org id>*%" once for each org id of the user.
     */
    private String templateUseOrg;
    /**
     * Searched with like "%@<group id>@%" once for each group the user belongs to.
     */
    private String templateUseGroup;
    /**
     * createdEmp and createdOrg are the columns the management-list right check is built on.
     * updateWorkReportTemplate does not copy them from its input, so they keep their saved values.
     */
    private Long createdEmp;
    private String createdEmpName;
    private Long createdOrg;
    /**
     * Scopes name uniqueness and both template lists. On update, the stored value overrides the
     * one sent.
     */
    private Long templateDomainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    public String getTemplateDescript() {
        return templateDescript;
    }

    public void setTemplateDescript(String templateDescript) {
        this.templateDescript = templateDescript;
    }

    public String getTemplateUseRange() {
        return templateUseRange;
    }

    public void setTemplateUseRange(String templateUseRange) {
        this.templateUseRange = templateUseRange;
    }

    public String getTemplateUseEmp() {
        return templateUseEmp;
    }

    public void setTemplateUseEmp(String templateUseEmp) {
        this.templateUseEmp = templateUseEmp;
    }

    public String getTemplateUseOrg() {
        return templateUseOrg;
    }

    public void setTemplateUseOrg(String templateUseOrg) {
        this.templateUseOrg = templateUseOrg;
    }

    public String getTemplateUseGroup() {
        return templateUseGroup;
    }

    public void setTemplateUseGroup(String templateUseGroup) {
        this.templateUseGroup = templateUseGroup;
    }

    public Long getCreatedEmp() {
        return createdEmp;
    }

    public void setCreatedEmp(Long createdEmp) {
        this.createdEmp = createdEmp;
    }

    public String getCreatedEmpName() {
        return createdEmpName;
    }

    public void setCreatedEmpName(String createdEmpName) {
        this.createdEmpName = createdEmpName;
    }

    public Long getCreatedOrg() {
        return createdOrg;
    }

    public void setCreatedOrg(Long createdOrg) {
        this.createdOrg = createdOrg;
    }

    public Long getTemplateDomainId() {
        return templateDomainId;
    }

    public void setTemplateDomainId(Long templateDomainId) {
        this.templateDomainId = templateDomainId;
    }
}
