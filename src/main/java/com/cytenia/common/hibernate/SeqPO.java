package com.cytenia.common.hibernate;

import java.io.Serializable;

/**
 * The single row of oa_seq that the mysql branch of getTableId counts up.
 */
public class SeqPO implements Serializable {

    private Long id;
    private Long seq;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSeq() {
        return seq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }
}
