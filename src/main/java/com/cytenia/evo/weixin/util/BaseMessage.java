/*
 * Holds the receiver, sender, creation time and message type that every reply shares. Subclasses
 * add the body of each reply type, and IMsgListener returns this type.
 */
package com.cytenia.evo.weixin.util;

/**
 * 回复消息的公共部分
 */
public class BaseMessage {

	private String toUserName;
	private String fromUserName;
	private long createTime;
	private String msgType;

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
