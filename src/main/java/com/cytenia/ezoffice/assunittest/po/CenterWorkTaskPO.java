/*
 * Holds one task of a centre-work record as a serializable bean: a name, a score and an actual
 * score, a scoring standard and description, a sort number, a status, a report status and a
 * back-reference to its CenterWorkPO. The scalar fields are stored as given with no checks.
 * Following centWork from a task reaches the whole CenterWorkPO graph.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;

public class CenterWorkTaskPO implements Serializable
{
    /** 实得分 */
    private Double actualScore;

    /**
     * setCentWork sets only this side and does not add the task to either Set of the CenterWorkPO.
     * For both sides to agree, the caller must update the Set as well.
     */
    private CenterWorkPO centWork;

    /** 报告状态 */
    private String reportStatus;

    /** 分数 */
    private Double score;

    /** 评分说明 */
    private String scoreDesc;

    /** 评分标准 */
    private String scoreStandard;

    /** 排序号 */
    private Integer sortNo;

    /** 状态 */
    private String status;

    /** ID */
    private Long taskId;

    /** 工作内容 */
    private String taskName;

    /**
     * Returns the stored value unchanged, and nothing compares it with score, so an actual score
     * of 12.5 against a score of 10.0 is accepted.
     */
    public Double getActualScore()
    {
        return actualScore;
    }

    public CenterWorkPO getCentWork()
    {
        return centWork;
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

    public String getScoreStandard()
    {
        return scoreStandard;
    }

    /**
     * Nullable, and nothing here enforces unique or consecutive values, so sort numbers 1, 2, 2
     * are all accepted.
     */
    public Integer getSortNo()
    {
        return sortNo;
    }

    public String getStatus()
    {
        return status;
    }

    public Long getTaskId()
    {
        return taskId;
    }

    public String getTaskName()
    {
        return taskName;
    }

    public void setActualScore(Double actualScore)
    {
        this.actualScore = actualScore;
    }

    public void setCentWork(CenterWorkPO centWork)
    {
        this.centWork = centWork;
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

    public void setScoreStandard(String scoreStandard)
    {
        this.scoreStandard = scoreStandard;
    }

    public void setSortNo(Integer sortNo)
    {
        this.sortNo = sortNo;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setTaskId(Long taskId)
    {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName)
    {
        this.taskName = taskName;
    }
}
