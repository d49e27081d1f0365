/*
 * Holds one record keyed by AppTalkId as a serializable bean. The record carries a department id
 * and name, a project id, a year and a flag. The accessors read and write the fields directly,
 * with no validation or conversion, so any value may be null.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;

public class AppTalkPO implements Serializable
{
    private Long AppTalkDepID;

    private String AppTalkDepName;

    private Long AppTalkId;

    private Long AppTalkProjectId;

    /**
     * The year is plain text and its format is not checked here, so an empty string is stored as
     * readily as any other.
     */
    private String AppTalkYear;

    /**
     * Any String or null is accepted, because this class defines no allowed flag values.
     */
    private String flag;

    public Long getAppTalkDepID()
    {
        return AppTalkDepID;
    }

    public String getAppTalkDepName()
    {
        return AppTalkDepName;
    }

    public Long getAppTalkId()
    {
        return AppTalkId;
    }

    public Long getAppTalkProjectId()
    {
        return AppTalkProjectId;
    }

    public String getAppTalkYear()
    {
        return AppTalkYear;
    }

    public String getFlag()
    {
        return flag;
    }

    public void setAppTalkDepID(Long AppTalkDepID)
    {
        this.AppTalkDepID = AppTalkDepID;
    }

    public void setAppTalkDepName(String AppTalkDepName)
    {
        this.AppTalkDepName = AppTalkDepName;
    }

    public void setAppTalkId(Long AppTalkId)
    {
        this.AppTalkId = AppTalkId;
    }

    public void setAppTalkProjectId(Long AppTalkProjectId)
    {
        this.AppTalkProjectId = AppTalkProjectId;
    }

    public void setAppTalkYear(String AppTalkYear)
    {
        this.AppTalkYear = AppTalkYear;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }
}
