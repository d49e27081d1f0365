/*
 * Holds one job report as a serializable bean: the report content, attachments, the assessed
 * person's department, the reporter by id and name, the report time, a task type and a workflow
 * status. Apart from the attachment Set, every field is a scalar or a Date stored as given. None
 * of the setters validates or links its field to another.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class AssDJobReportPO implements Serializable
{
    private String content; // 工作情况及完成效果

    /**
     * A raw Set, so its element type is unchecked: callers must cast the elements, and a wrong
     * cast fails only when an element is read, with ClassCastException. The setter keeps the
     * caller's Set instance, so later changes to that Set show up here. Serializing this report
     * also serializes the elements, which must themselves be Serializable or a
     * NotSerializableException is thrown.
     */
    private Set dealAccessorys; // 附件

    private Long depID; // 被考核人所在部门ID

    private String depName; // 被考核人所在部门名称

    private Long jobReportId; // 主键

    private String reporter; // 填报人名称

    private Long reporterID; // 填报人id

    /**
     * The stored Date is returned by reference, so mutating it through the getter changes this
     * report's time.
     */
    private Date reporterTime; // 填报时间

    private String taskType;// 任务类型

    private Long workFlowStatus; // 流程状态

    public String getContent()
    {
        return content;
    }

    public Set getDealAccessorys()
    {
        return dealAccessorys;
    }

    public Long getDepID()
    {
        return depID;
    }

    public String getDepName()
    {
        return depName;
    }

    public Long getJobReportId()
    {
        return jobReportId;
    }

    public String getReporter()
    {
        return reporter;
    }

    public Long getReporterID()
    {
        return reporterID;
    }

    public Date getReporterTime()
    {
        return reporterTime;
    }

    public String getTaskType()
    {
        return taskType;
    }

    public Long getWorkFlowStatus()
    {
        return workFlowStatus;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDealAccessorys(Set dealAccessorys)
    {
        this.dealAccessorys = dealAccessorys;
    }

    public void setDepID(Long depID)
    {
        this.depID = depID;
    }

    public void setDepName(String depName)
    {
        this.depName = depName;
    }

    public void setJobReportId(Long jobReportId)
    {
        this.jobReportId = jobReportId;
    }

    public void setReporter(String reporter)
    {
        this.reporter = reporter;
    }

    public void setReporterID(Long reporterID)
    {
        this.reporterID = reporterID;
    }

    public void setReporterTime(Date reporterTime)
    {
        this.reporterTime = reporterTime;
    }

    public void setTaskType(String taskType)
    {
        this.taskType = taskType;
    }

    public void setWorkFlowStatus(Long workFlowStatus)
    {
        this.workFlowStatus = workFlowStatus;
    }

}
