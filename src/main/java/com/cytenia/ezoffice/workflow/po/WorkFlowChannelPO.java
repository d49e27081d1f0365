/*
 * Links a workflow process, held only by its processId, to a full information channel object,
 * under its own workFlowChannelId. Equality and hashing use only workFlowChannelId. So two links
 * with the same id match even if they point at different channels or processes.
 */
package com.cytenia.ezoffice.workflow.po;

import com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class WorkFlowChannelPO  implements Serializable {

	private Long workFlowChannelId;
	/**
	 * Kept as the whole InformationChannelPO reference, while the process side is only a numeric
	 * id.
	 */
	private InformationChannelPO channel;  //栏目
	
    private Long processId;

	public boolean equals(Object other)
    {
        if (!(other instanceof WorkFlowChannelPO))
            return false;
        WorkFlowChannelPO castOther = (WorkFlowChannelPO) other;

        return new EqualsBuilder().append(this.getWorkFlowChannelId(),
                castOther.getWorkFlowChannelId()).isEquals();
    }

    public InformationChannelPO getChannel() {
		return channel;
	}

	public Long getProcessId() {
		return processId;
	}

	public Long getWorkFlowChannelId() {
		return workFlowChannelId;
	}
	
	/**
	 * Uses the same single id as equals, so equal objects hash alike; a null id hashes to 17*37 =
	 * 629.
	 */
	public int hashCode()
    {
        return new HashCodeBuilder().append(getWorkFlowChannelId()).toHashCode();
    }
	
	public void setChannel(InformationChannelPO channel) {
		this.channel = channel;
	}
	
	public void setProcessId(Long processId) {
		this.processId = processId;
	}
	
	public void setWorkFlowChannelId(Long workFlowChannelId) {
		this.workFlowChannelId = workFlowChannelId;
	}
	
}
