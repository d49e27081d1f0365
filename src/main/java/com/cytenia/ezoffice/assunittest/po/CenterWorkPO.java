/*
 * Holds one centre-work record as a serializable bean. It points to a CenterWorkBasePO, keeps two
 * raw Sets and has its own year, creator, tenant, department in charge and status fields.
 * CenterWorkTaskPO points back to this class through its centWork field, so serializing a task
 * also writes the CenterWorkPO it refers to, that object's base record and both Sets. Java
 * serialization follows such back-references without looping.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class CenterWorkPO implements Serializable
{
    /** 年度 */
    private String annual;

    /**
     * Held by reference and never copied. The base object's annual, createOrgId, createUserId and
     * domainId are fields separate from this object's own, and these setters never sync them, so
     * the two sets of values can differ.
     */
    private CenterWorkBasePO centWorkBase;

    /**
     * This Set and centWorkTasks2 are raw, so their element types are unchecked. Each setter keeps
     * the caller's instance and each getter returns it, so edits made on either side change this
     * object.
     */
    private Set centWorkTasks;

    private Set centWorkTasks2;

    /** 创建时间 */
    private Date createDate;

    /** 创建时所在的部门ID */
    private Long createOrgId;

    /** 创建人ID */
    private Long createUserId;

    /** 当前租户ID */
    private Long domainId;

    /** 中心工作ID */
    private Long id;

    /** 主管部门ID */
    private Long respDeptId;

    /** 主管部门 */
    private String respDeptName;

    /** 中心工作状态 */
    private String status;

    public String getAnnual()
    {
        return annual;
    }

    public CenterWorkBasePO getCentWorkBase()
    {
        return centWorkBase;
    }

    public Set getCentWorkTasks()
    {
        return centWorkTasks;
    }

    public Set getCentWorkTasks2()
    {
        return centWorkTasks2;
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

    public Long getId()
    {
        return id;
    }

    public Long getRespDeptId()
    {
        return respDeptId;
    }

    public String getRespDeptName()
    {
        return respDeptName;
    }

    public String getStatus()
    {
        return status;
    }

    public void setAnnual(String annual)
    {
        this.annual = annual;
    }

    public void setCentWorkBase(CenterWorkBasePO centWorkBase)
    {
        this.centWorkBase = centWorkBase;
    }

    public void setCentWorkTasks(Set centWorkTasks)
    {
        this.centWorkTasks = centWorkTasks;
    }

    public void setCentWorkTasks2(Set centWorkTasks2)
    {
        this.centWorkTasks2 = centWorkTasks2;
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

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setRespDeptId(Long respDeptId)
    {
        this.respDeptId = respDeptId;
    }

    public void setRespDeptName(String respDeptName)
    {
        this.respDeptName = respDeptName;
    }

    /**
     * Any String or null is stored, because no status values are defined or checked in this class.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }
}
