/*
 * Describes a project record as a serializable bean: its AppTalkProjectId, name, type, memos and a
 * score. Each accessor pair reads or replaces one field directly, with no validation, so all
 * fields start null.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;

public class AppTalkProjectPO implements Serializable
{

    private Long AppTalkProjectId;

    private String Memos;

    private String ProjectName;

    private String ProjectType;

    /**
     * A nullable Double with no range check, so a value such as -2.5 is kept as set, and an unset
     * score throws NullPointerException when unboxed.
     */
    private Double Score;

    public Long getAppTalkProjectId()
    {
        return AppTalkProjectId;
    }

    public String getMemos()
    {
        return Memos;
    }

    public String getProjectName()
    {
        return ProjectName;
    }

    public String getProjectType()
    {
        return ProjectType;
    }

    public Double getScore()
    {
        return Score;
    }

    public void setAppTalkProjectId(Long AppTalkProjectId)
    {
        this.AppTalkProjectId = AppTalkProjectId;
    }

    public void setMemos(String Memos)
    {
        this.Memos = Memos;
    }

    public void setProjectName(String ProjectName)
    {
        this.ProjectName = ProjectName;
    }

    public void setProjectType(String ProjectType)
    {
        this.ProjectType = ProjectType;
    }

    public void setScore(Double Score)
    {
        this.Score = Score;
    }
}
