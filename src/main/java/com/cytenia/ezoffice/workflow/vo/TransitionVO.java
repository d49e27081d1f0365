/*
 * Describes one line between workflow nodes by its own id, a fromId and a toId, plus a name, and
 * can point to another TransitionVO.
 */
package com.cytenia.ezoffice.workflow.vo;

import java.io.Serializable;

/**
 * 节点之间的线
 */
public class TransitionVO implements Serializable {
    public long getId() {
        return id;
    }

    public long getFromId() {
        return fromId;
    }

    public String getName() {
        return name;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    /**
     * These are primitive longs, so an id that was never set reads as 0, not null.
     */
    private long id;
    private long fromId;
    private long toId;

    public void setId(long id) {
        this.id = id;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public long getToId() {
        return toId;
    }

    public TransitionVO getSourceVO() {
        return sourceVO;
    }

    public void setSourceVO(TransitionVO sourceVO) {
        this.sourceVO = sourceVO;
    }

    /**
     * Any TransitionVO, including this one, may be stored here, and null means no link.
     */
    private TransitionVO sourceVO;

}
