package com.cytenia.common.hibernate;

import java.io.Serializable;

/**
 * The key counter that HibernateBase.getTableId reads on mysql: one row, id 1, in EZOFFICE.oa_seq,
 * the table DataSourceBase.getTableId counts in too.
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
