/*
 * Holds one content record as a serializable bean: its own id, an AppTalkId, the text, memos and a
 * score. Each getter returns its field and each setter replaces it without checks, so every field
 * starts null and stays null until set.
 */
package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;

public class AppTalkContentPO implements Serializable
{
    private String AppTalkContent;

    private Long AppTalkContentId;

    private Long AppTalkId;

    private String Memos;

    /**
     * A Double wrapper, so an unset score is null, and unboxing it, as in double d = getScore(),
     * throws NullPointerException.
     */
    private Double Score;

    public String getAppTalkContent()
    {
        return AppTalkContent;
    }

    public Long getAppTalkContentId()
    {
        return AppTalkContentId;
    }

    public Long getAppTalkId()
    {
        return AppTalkId;
    }

    public String getMemos()
    {
        return Memos;
    }

    public Double getScore()
    {
        return Score;
    }

    public void setAppTalkContent(String AppTalkContent)
    {
        this.AppTalkContent = AppTalkContent;
    }

    public void setAppTalkContentId(Long AppTalkContentId)
    {
        this.AppTalkContentId = AppTalkContentId;
    }

    public void setAppTalkId(Long AppTalkId)
    {
        this.AppTalkId = AppTalkId;
    }

    public void setMemos(String Memos)
    {
        this.Memos = Memos;
    }

    public void setScore(Double Score)
    {
        this.Score = Score;
    }
}
