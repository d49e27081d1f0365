/*
 * Holds one work plan as a serializable bean: a year, an audit status, creator and tenant ids, a
 * fill date, the filling department and responsible person, the owning department and a raw Set of
 * tasks. EmpTaskPO points here through empWork, and this class keeps its own Set of tasks, so the
 * two directions are linked only when callers set both. Each field is set and returned directly
 * with no validation, and ids and their names change independently.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class EmpWorkPO implements Serializable
{
    /** 年度 */
    private String annual;

    /** 审核状态 */
    private String auditStatus;

    /** 创建时间 */
    private Date createDate;

    /** 创建时所在的部门ID */
    private Long createOrgId;

    /** 创建人ID */
    private Long createUserId;

    /** 当前租户ID */
    private Long domainId;

    /**
     * A raw Set of unchecked type. EmpTaskPO.setEmpWork does not add to it, so a task that refers
     * to this work plan is missing here until the caller adds it.
     */
    private Set empTasks;

    /**
     * java.util.Date is mutable and the getter returns the stored instance, so changing that
     * instance changes this plan's fill date too.
     */
    private Date fillDate;

    /**
     * The filling department pair and the owner department pair are set on their own. Nothing
     * requires the filling department to equal the owner department, or a name to match its id.
     */
    private Long fillDeptId;

    private String fillDeptName;

    /** 责任人 */
    private Long fillPersonId;

    /** 责任人姓名 */
    private String fillPersonName;

    /** ID */
    private Long id;

    /** 所在部门ID */
    private Long ownerDeptId;

    /** 所在部门名称 */
    private String ownerDeptName;

    public String getAnnual()
    {
        return annual;
    }

    /**
     * Any String or null is stored, because this class defines or checks no audit status values.
     */
    public String getAuditStatus()
    {
        return auditStatus;
    }

    public Date getCreateDate()
    {
        return createDate;
    }

    public Long getCreateOrgId()
    {
        return createOrgId;
    }

    public Long getCreateUserId()
    {
        return createUserId;
    }

    public Long getDomainId()
    {
        return domainId;
    }

    public Set getEmpTasks()
    {
        return empTasks;
    }

    public Date getFillDate()
    {
        return fillDate;
    }

    public Long getFillDeptId()
    {
        return fillDeptId;
    }

    public String getFillDeptName()
    {
        return fillDeptName;
    }

    public Long getFillPersonId()
    {
        return fillPersonId;
    }

    public String getFillPersonName()
    {
        return fillPersonName;
    }

    public Long getId()
    {
        return id;
    }

    public Long getOwnerDeptId()
    {
        return ownerDeptId;
    }

    public String getOwnerDeptName()
    {
        return ownerDeptName;
    }

    public void setAnnual(String annual)
    {
        this.annual = annual;
    }

    public void setAuditStatus(String auditStatus)
    {
        this.auditStatus = auditStatus;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    public void setCreateOrgId(Long createOrgId)
    {
        this.createOrgId = createOrgId;
    }

    public void setCreateUserId(Long createUserId)
    {
        this.createUserId = createUserId;
    }

    public void setDomainId(Long domainId)
    {
        this.domainId = domainId;
    }

    public void setEmpTasks(Set empTasks)
    {
        this.empTasks = empTasks;
    }

    public void setFillDate(Date fillDate)
    {
        this.fillDate = fillDate;
    }

    public void setFillDeptId(Long fillDeptId)
    {
        this.fillDeptId = fillDeptId;
    }

    public void setFillDeptName(String fillDeptName)
    {
        this.fillDeptName = fillDeptName;
    }

    public void setFillPersonId(Long fillPersonId)
    {
        this.fillPersonId = fillPersonId;
    }

    public void setFillPersonName(String fillPersonName)
    {
        this.fillPersonName = fillPersonName;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setOwnerDeptId(Long ownerDeptId)
    {
        this.ownerDeptId = ownerDeptId;
    }

    public void setOwnerDeptName(String ownerDeptName)
    {
        this.ownerDeptName = ownerDeptName;
    }
}
