/*
 * Holds a base record for centre work as a serializable bean: a year, a name, the creator's
 * department and user, the tenant, an id and a score. CenterWorkPO holds a reference to an
 * instance of this class through its centWorkBase field. The accessors copy nothing and check
 * nothing, so one instance can be shared by several CenterWorkPO objects and changes made through
 * any of them are seen by all.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;
import java.util.Date;

public class CenterWorkBasePO implements Serializable
{
    /**
     * Text kept apart from createDate, and nothing derives one from the other, so the two can
     * disagree.
     */
    private String annual;// 年度

    private String centWorkName;// 中心工作名称

    private Date createDate;// 创建日期

    private Long createOrgId;// 部门ID

    private Long createUserId;// 人员ID

    private Long domainId;// 租户ID

    private Long id;// ID

    /**
     * A nullable Double with no range check, so unboxing an unset score throws
     * NullPointerException.
     */
    private Double score;// 分值

    public String getAnnual()
    {
        return annual;
    }

    public String getCentWorkName()
    {
        return centWorkName;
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

    public Double getScore()
    {
        return score;
    }

    public void setAnnual(String annual)
    {
        this.annual = annual;
    }

    public void setCentWorkName(String centWorkName)
    {
        this.centWorkName = centWorkName;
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

    public void setScore(Double score)
    {
        this.score = score;
    }

}
