/*
 * Holds one score entry as a serializable bean: its AppTalkScoreId, the AppTalkId and
 * AppTalkContentId it refers to, an actual score and Pergroup. The accessors only store and return
 * references, so nothing checks that the two ids point at existing records.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;

public class AppTalkScorePO implements Serializable
{
    /**
     * Nothing here ties this value to the Score of AppTalkContentPO, so an actual score of 7.5
     * against a content Score of 5.0 is accepted as is.
     */
    private Double actualscore;

    private Long AppTalkContentId;

    private Long AppTalkId;

    private Long AppTalkScoreId;

    private Long Pergroup;

    public Double getActualscore()
    {
        return actualscore;
    }

    public Long getAppTalkContentId()
    {
        return AppTalkContentId;
    }

    public Long getAppTalkId()
    {
        return AppTalkId;
    }

    public Long getAppTalkScoreId()
    {
        return AppTalkScoreId;
    }

    public Long getPergroup()
    {
        return Pergroup;
    }

    public void setActualscore(Double actualscore)
    {
        this.actualscore = actualscore;
    }

    public void setAppTalkContentId(Long AppTalkContentId)
    {
        this.AppTalkContentId = AppTalkContentId;
    }

    public void setAppTalkId(Long AppTalkId)
    {
        this.AppTalkId = AppTalkId;
    }

    public void setAppTalkScoreId(Long AppTalkScoreId)
    {
        this.AppTalkScoreId = AppTalkScoreId;
    }

    public void setPergroup(Long Pergroup)
    {
        this.Pergroup = Pergroup;
    }
}
