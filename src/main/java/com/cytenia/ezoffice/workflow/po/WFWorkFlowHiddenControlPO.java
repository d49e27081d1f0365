/*
 * Holds one hidden-field entry for a workflow process as a serializable object, carrying a domain
 * id and a link to its process. Both equals and hashCode are based only on hiddenControlId, so two
 * instances with the same id are equal even when their other fields differ.
 */
package com.cytenia.ezoffice.workflow.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 流程隐藏的控件表
 * 
 * WFWorkFlowHiddenControl表类
 */
public class WFWorkFlowHiddenControlPO implements Serializable {
	private String domainId;
	/**
	 * 隐藏的控件id
	 */
	private String hiddenFieldId;
	/**
	 * 唯一id
	 */
	private Long hiddenControlId;
	
	/**
	 * Back-reference to the owning process; it plays no part in equality.
	 */
	private WFWorkFlowProcessPO wfWorkFlowProcess;
	
	public boolean equals(Object other) {
		// The instanceof check returns false for null and for other types, but accepts subclasses.
		if (!(other instanceof WFWorkFlowHiddenControlPO))
			return false;
		WFWorkFlowHiddenControlPO castOther = (WFWorkFlowHiddenControlPO) other;
		return new EqualsBuilder().append(this.getHiddenControlId(),
				castOther.getHiddenControlId()).isEquals();
	}
	public String getDomainId() {
		return domainId;
	}
	public Long getHiddenControlId() {
		return hiddenControlId;
	}
	public String getHiddenFieldId() {
		return hiddenFieldId;
	}

	public WFWorkFlowProcessPO getWfWorkFlowProcess() {
		return wfWorkFlowProcess;
	}
	
	/**
	 * Uses the same single id as equals; changing the id while the object sits in a hash-based set
	 * makes it unreachable there.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getHiddenControlId())
				.toHashCode();
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setHiddenControlId(Long hiddenControlId) {
		this.hiddenControlId = hiddenControlId;
	}

	public void setHiddenFieldId(String hiddenFieldId) {
		this.hiddenFieldId = hiddenFieldId;
	}

	public void setWfWorkFlowProcess(WFWorkFlowProcessPO wfWorkFlowProcess) {
		this.wfWorkFlowProcess = wfWorkFlowProcess;
	}
	
}
