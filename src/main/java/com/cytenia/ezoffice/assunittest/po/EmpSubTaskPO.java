/*
 * Holds one sub-task as a serializable bean: an assessment method, a planned finish value, scores,
 * a sort number, statuses and a reference to its EmpTaskPO. Through that reference a sub-task
 * reaches the whole EmpTaskPO and EmpWorkPO chain, so serializing one sub-task writes that chain
 * too. None of the setters validates its input or keeps the back-reference in step with the
 * parent's Sets.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;

public class EmpSubTaskPO implements Serializable
{
    /** 实得分 */
    private Double actualScore;

    /** 考核方法 */
    private String assessmentMethod;

    /** 所属部门工作 */
    private EmpTaskPO empTask;

    /** 计划完成时间 */
    private String planFinishDate;

    /** 报告状态 */
    private String reportStatus;

    /** 分数 */
    private Double score;

    /** 评分说明 */
    private String scoreDesc;

    /** 排序号 */
    private Integer sortNo;

    /** 状态 */
    private String status;

    /** 子任务ID */
    private Long subTaskId;

    public Double getActualScore()
    {
        return actualScore;
    }

    public String getAssessmentMethod()
    {
        return assessmentMethod;
    }

    public EmpTaskPO getEmpTask()
    {
        return empTask;
    }

    /**
     * Returned as the raw String it was set with. Unlike the Date fields in the related classes,
     * it is never parsed or checked for format, so String.compareTo on two of these values
     * compares text, not dates.
     */
    public String getPlanFinishDate()
    {
        return planFinishDate;
    }

    public String getReportStatus()
    {
        return reportStatus;
    }

    public Double getScore()
    {
        return score;
    }

    public String getScoreDesc()
    {
        return scoreDesc;
    }

    public Integer getSortNo()
    {
        return sortNo;
    }

    public String getStatus()
    {
        return status;
    }

    public Long getSubTaskId()
    {
        return subTaskId;
    }

    public void setActualScore(Double actualScore)
    {
        this.actualScore = actualScore;
    }

    public void setAssessmentMethod(String assessmentMethod)
    {
        this.assessmentMethod = assessmentMethod;
    }

    /**
     * Sets only this side, so the sub-task is not added to either empSubTasks Set of the given
     * EmpTaskPO unless the caller adds it there.
     */
    public void setEmpTask(EmpTaskPO empTask)
    {
        this.empTask = empTask;
    }

    public void setPlanFinishDate(String planFinishDate)
    {
        this.planFinishDate = planFinishDate;
    }

    public void setReportStatus(String reportStatus)
    {
        this.reportStatus = reportStatus;
    }

    public void setScore(Double score)
    {
        this.score = score;
    }

    public void setScoreDesc(String scoreDesc)
    {
        this.scoreDesc = scoreDesc;
    }

    public void setSortNo(Integer sortNo)
    {
        this.sortNo = sortNo;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setSubTaskId(Long subTaskId)
    {
        this.subTaskId = subTaskId;
    }
}
