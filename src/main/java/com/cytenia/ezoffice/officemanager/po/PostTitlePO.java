/*
 * Holds one post title entry, its series and its domain id as a serializable value object whose
 * identity is the numeric id alone. equals, hashCode and toString all read only id, so the title,
 * series and domain take no part in comparison or hashing.
 */
package com.cytenia.ezoffice.officemanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * PostTitle(岗位称谓)实现类.
 * 
 */
public class PostTitlePO implements Serializable {

	/** 主键. */
	private long id;

	/** 岗位称谓系列. */
	private String postTitleSeries;

	/** 岗位称谓. */
	private String postTitle;

	/** 域Id. */
	private String domainId;

	/**
	 * Checks if is equals.
	 * 
	 * @param other
	 *            Object
	 * @return true if both have the same id
	 */
	public boolean equals(final Object other) {
		if (!(other instanceof PostTitlePO)) {
			return false;
		}
		PostTitlePO castOther = (PostTitlePO) other;
		// Since id is a primitive long that starts at 0, two unsaved instances both with id 0 are
		// equal and hash alike, so a HashSet keeps only one of them.
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public String getDomainId() {
		return domainId;
	}

	public long getId() {
		return id;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public String getPostTitleSeries() {
		return postTitleSeries;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public void setPostTitleSeries(String postTitleSeries) {
		this.postTitleSeries = postTitleSeries;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}

}
