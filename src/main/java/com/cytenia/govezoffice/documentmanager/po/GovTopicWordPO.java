/*
 * Serializable data holder for a topic word: its name, a domain id string, and the ids of the
 * employee and organization that created it. Equality, hashing and toString all rest only on id.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GovTopicWordPO implements Serializable {
	/**
	 * Primitive long, so an unset id is 0 rather than null, and every new instance starts at 0.
	 */
	private long id;
	private String topicWordName;
	private String domainId;
	private Long createdEmp;
	private Long createdOrg;
	
	 /**
	  * Compares primitive ids, so any two instances never given an id both hold 0 and are equal.
	  */
	 public boolean equals(Object other) {
        if ( !(other instanceof GovTopicWordPO) ) return false;
        GovTopicWordPO castOther = (GovTopicWordPO) other;
        return new EqualsBuilder().append(this.getId(), castOther.getId())
                .isEquals();
    }

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public String getDomainId() {
		return domainId;
	}
	public long getId() {
		return id;
	}
	public String getTopicWordName() {
		return topicWordName;
	}
	/**
	 * Hashes only the id, matching equals.
	 */
	public int hashCode() {
        return new HashCodeBuilder().append(this.getId()).toHashCode();
    }
	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}
	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setTopicWordName(String topicWordName) {
		this.topicWordName = topicWordName;
	}
    public String toString() {
        return new ToStringBuilder(this).append("id", getId())
                .toString();
    }
}
