/*
 * A plain persistent bean that links a channel id to a process id.
 */
package com.cytenia.ezoffice.information.channelmanager.po;

import java.io.Serializable;

/**
 * The flow chosen for an information channel (ChannelAction, ISOChannelAction: the processId the
 * channel is saved with), one per channel, under the channel's own id.
 */
public class ChannelProcessPO implements Serializable {
	private Long channelId;
	/**
	 * The chosen flow. Being a boxed Long, it may be null.
	 */
	private Long processId;

	public Long getChannelId() {
		return channelId;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public Long getProcessId() {
		return processId;
	}

	public void setProcessId(Long processId) {
		this.processId = processId;
	}
}
