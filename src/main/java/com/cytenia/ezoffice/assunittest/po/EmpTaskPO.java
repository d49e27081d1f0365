/*
 * Holds one work item as a serializable bean: an item name, target requirements, a sort number and
 * an id. It keeps two raw Sets and a reference up to its EmpWorkPO, and EmpSubTaskPO points back
 * here through empTask. The accessors store and return references as they are, so the object graph
 * stays consistent only if callers set both directions.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;
import java.util.Set;

public class EmpTaskPO implements Serializable
{
    /**
     * This Set and empSubTasks2 are raw, so their contents are unchecked and need casts when read.
     * Each setter keeps the caller's instance, so changes to that Set are seen here.
     */
    private Set empSubTasks;

    private Set empSubTasks2;

    /**
     * Held by reference, so changes to the EmpWorkPO are seen through every task that points to
     * it.
     */
    private EmpWorkPO empWork;

    private String itemName;

    /** 目标要求 */
    private String objRequirements;

    /** 排序号 */
    private Integer sortNo;

    /** ID */
    private Long taskId;

    public Set getEmpSubTasks()
    {
        return empSubTasks;
    }

    public Set getEmpSubTasks2()
    {
        return empSubTasks2;
    }

    public EmpWorkPO getEmpWork()
    {
        return empWork;
    }

    public String getItemName()
    {
        return itemName;
    }

    public String getObjRequirements()
    {
        return objRequirements;
    }

    public Integer getSortNo()
    {
        return sortNo;
    }

    public Long getTaskId()
    {
        return taskId;
    }

    public void setEmpSubTasks(Set empSubTasks)
    {
        this.empSubTasks = empSubTasks;
    }

    public void setEmpSubTasks2(Set empSubTasks2)
    {
        this.empSubTasks2 = empSubTasks2;
    }

    public void setEmpWork(EmpWorkPO empWork)
    {
        this.empWork = empWork;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public void setObjRequirements(String objRequirements)
    {
        this.objRequirements = objRequirements;
    }

    public void setSortNo(Integer sortNo)
    {
        this.sortNo = sortNo;
    }

    public void setTaskId(Long taskId)
    {
        this.taskId = taskId;
    }
}
