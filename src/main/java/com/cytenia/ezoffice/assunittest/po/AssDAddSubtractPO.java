/*
 * Holds one add-or-subtract entry as a serializable bean. It records who filled it in and when,
 * the chosen department, a detail type, the tenant, a task category and a workflow status. Each id
 * comes with a separate name field, and the setters change each side on its own, so the class
 * never checks that a name matches its id. All fields are wrapper or reference types that default
 * to null.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;
import java.util.Date;

public class AssDAddSubtractPO implements Serializable
{

    /**
     * Stored as text apart from createrDate, and no setter derives one from the other, so the year
     * and the date can disagree unless the caller keeps them in step.
     */
    private String creatYear; // 年度

    /**
     * java.util.Date is mutable and the getter returns the stored instance, so calling setTime on
     * the returned value also changes this object's date.
     */
    private Date createrDate; // 加减分日期

    private Long createrID; // 填写人

    private String createrName; // 填写人姓名

    private Long depID; // 已选参考部门ID

    private String depName; // 已选参考部门名称

    private Long id; // 主键

    private String taskType;// 任务分类

    private Long typeId; // 加减分细节类型id

    private String typeName; // 加减分细节类型名称

    private Long unitID; // 租户id

    private String unitName; // 租户名称

    /**
     * A Long with no set of values defined in this class, so any number or null is accepted.
     */
    private Long workFlowStatus; // 流程状态

    public String getCreatYear()
    {
        return creatYear;
    }

    public Date getCreaterDate()
    {
        return createrDate;
    }

    public Long getCreaterID()
    {
        return createrID;
    }

    public String getCreaterName()
    {
        return createrName;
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

    public Long getTypeId()
    {
        return typeId;
    }

    public String getTypeName()
    {
        return typeName;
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

    public void setCreatYear(String creatYear)
    {
        this.creatYear = creatYear;
    }

    public void setCreaterDate(Date createrDate)
    {
        this.createrDate = createrDate;
    }

    public void setCreaterID(Long createrID)
    {
        this.createrID = createrID;
    }

    public void setCreaterName(String createrName)
    {
        this.createrName = createrName;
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

    public void setTypeId(Long typeId)
    {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public void setUnitID(Long unitID)
    {
        this.unitID = unitID;
    }

    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }

    public void setWorkFlowStatus(Long workFlowStatus)
    {
        this.workFlowStatus = workFlowStatus;
    }

}
