/*
 * Links a person, given by PersonId and PersonName, to an AppTalkId under its own AppTalkPersonid
 * key, as a serializable bean. The fields are read and written only through plain accessors with
 * no checks, so any of them may be null.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;

public class AppTalkPersonPO implements Serializable
{

    private Long AppTalkId;

    private Long AppTalkPersonid;

    /**
     * Kept as a String rather than a Boolean, so any text or null is accepted and nothing here
     * maps it to true or false.
     */
    private String hasAppTalk;

    private Long PersonId;

    private String PersonName;

    public Long getAppTalkId()
    {
        return AppTalkId;
    }

    public Long getAppTalkPersonid()
    {
        return AppTalkPersonid;
    }

    public String getHasAppTalk()
    {
        return hasAppTalk;
    }

    public Long getPersonId()
    {
        return PersonId;
    }

    public String getPersonName()
    {
        return PersonName;
    }

    public void setAppTalkId(Long AppTalkId)
    {
        this.AppTalkId = AppTalkId;
    }

    public void setAppTalkPersonid(Long AppTalkPersonid)
    {
        this.AppTalkPersonid = AppTalkPersonid;
    }

    public void setHasAppTalk(String hasAppTalk)
    {
        this.hasAppTalk = hasAppTalk;
    }

    public void setPersonId(Long PersonId)
    {
        this.PersonId = PersonId;
    }

    public void setPersonName(String PersonName)
    {
        this.PersonName = PersonName;
    }
}
