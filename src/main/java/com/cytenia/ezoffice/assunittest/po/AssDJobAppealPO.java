/*
 * Holds one appeal as a serializable bean. It records who appealed, by id and name, and when, the
 * appeal text, the department, the tenant, a task type and a workflow status. Every field is set
 * by a plain setter with no validation, so ids and their matching names are kept in step only by
 * the caller. The class holds no references to other beans, so serializing it writes just these
 * scalar values.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;
import java.util.Date;

public class AssDJobAppealPO implements Serializable
{
    /**
     * The getter returns the stored mutable Date itself, so changing the returned object also
     * changes this appeal's time.
     */
    private Date appealTime; // 申诉时间

    private Long appealerId; // 申诉人Id

    private String appealerName; // 申诉人姓名

    /**
     * Free text with no length or emptiness check, so an empty string is stored as readily as full
     * content.
     */
    private String content;// 申诉内容

    private Long depID; // 部门ID

    private String depName; // 部门名称

    private Long id; // ID

    private String taskType;// 任务类型

    private Long unitID; // 租户ID

    private String unitName; // 租户名称

    private Long workFlowStatus; // 流程状态

    public Date getAppealTime()
    {
        return appealTime;
    }

    public Long getAppealerId()
    {
        return appealerId;
    }

    public String getAppealerName()
    {
        return appealerName;
    }

    public String getContent()
    {
        return content;
    }

    public Long getDepID()
    {
        return depID;
    }

    public String getDepName()
    {
        return depName;
    }

    public Long getId()
    {
        return id;
    }

    public String getTaskType()
    {
        return taskType;
    }

    public Long getUnitID()
    {
        return unitID;
    }

    public String getUnitName()
    {
        return unitName;
    }

    public Long getWorkFlowStatus()
    {
        return workFlowStatus;
    }

    public void setAppealTime(Date appealTime)
    {
        this.appealTime = appealTime;
    }

    public void setAppealerId(Long appealerId)
    {
        this.appealerId = appealerId;
    }

    public void setAppealerName(String appealerName)
    {
        this.appealerName = appealerName;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDepID(Long depID)
    {
        this.depID = depID;
    }

    public void setDepName(String depName)
    {
        this.depName = depName;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setTaskType(String taskType)
    {
        this.taskType = taskType;
    }

    public void setUnitID(Long unitID)
    {
        this.unitID = unitID;
    }

    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }

    /**
     * Any Long or null is stored, because no status values are defined or checked in this class.
     */
    public void setWorkFlowStatus(Long workFlowStatus)
    {
        this.workFlowStatus = workFlowStatus;
    }

}
