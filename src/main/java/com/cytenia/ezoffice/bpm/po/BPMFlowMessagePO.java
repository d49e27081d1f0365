/*
 * Holds one workflow message as a plain serializable value object: a title and content, the
 * sender's user and department, the process definition, running instance, record, activity and
 * task it refers to, and, for attachments, two file names. Every field starts as null and is only
 * read or written through its own getter and setter, which store the given value without checks or
 * conversion, so callers decide what each string may contain.
 */
package com.cytenia.ezoffice.bpm.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable lets an instance be written out whole, since every field is a String, Long or Date,
 * and each of those types is itself serializable.
 */
public class BPMFlowMessagePO implements Serializable{
	//消息主键
	private Long messageId;
	//消息标题
	private String messageTitle;
	//消息内容
	private String messageContent;
	//消息日期
	private Date messageDate;
	//消息发送者ID
	private Long messageUserId;
	//消息发送者用户名
	private String messageUserName;
	//消息发送者部门id
	private Long messageOrgId;
	//消息发送者部门名称
	private String messageOrgName;
	//定义流程ID
	private String messageProcessId;
	//运行流程ID
	private String messageProcinstId;
	//流程主表纪录ID
	private String messageRecordId;
	//是否最新版本
	private String messageIsNew;
	//流程活动ID
	private String messageActivity;
	//流程活动名称
	private String messageDealName;
	//任务id
	private String messageTaskId;
	//是否为删除状态的消息
	private String messageIsDel;
	//消息类型 0为代办消息、1为传阅消息、2为归档附件消息,
	private String messageType;
	//消息接受者,为逗号分隔的字符串
	private String messageReadUser;
	//附件名称
	private String messageSaveName;
	//附件上传的名称
	private String messageFileName;
	
	/**
	 * Returns the recipients as one stored string; splitting on commas is left to the caller, and
	 * null means the setter was never called or was given null.
	 */
	public String getMessageReadUser() {
		return messageReadUser;
	}
	public void setMessageReadUser(String messageReadUser) {
		this.messageReadUser = messageReadUser;
	}
	public Long getMessageId() {
		return messageId;
	}
	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}
	public String getMessageTitle() {
		return messageTitle;
	}
	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public Date getMessageDate() {
		return messageDate;
	}
	/**
	 * Keeps the caller's Date object itself, not a copy, so later changes made to that Date also
	 * show through getMessageDate.
	 */
	public void setMessageDate(Date messageDate) {
		this.messageDate = messageDate;
	}
	public Long getMessageUserId() {
		return messageUserId;
	}
	public void setMessageUserId(Long messageUserId) {
		this.messageUserId = messageUserId;
	}
	public String getMessageUserName() {
		return messageUserName;
	}
	public void setMessageUserName(String messageUserName) {
		this.messageUserName = messageUserName;
	}
	public Long getMessageOrgId() {
		return messageOrgId;
	}
	public void setMessageOrgId(Long messageOrgId) {
		this.messageOrgId = messageOrgId;
	}
	public String getMessageOrgName() {
		return messageOrgName;
	}
	public void setMessageOrgName(String messageOrgName) {
		this.messageOrgName = messageOrgName;
	}
	public String getMessageProcessId() {
		return messageProcessId;
	}
	public void setMessageProcessId(String messageProcessId) {
		this.messageProcessId = messageProcessId;
	}
	public String getMessageProcinstId() {
		return messageProcinstId;
	}
	public void setMessageProcinstId(String messageProcinstId) {
		this.messageProcinstId = messageProcinstId;
	}
	public String getMessageRecordId() {
		return messageRecordId;
	}
	public void setMessageRecordId(String messageRecordId) {
		this.messageRecordId = messageRecordId;
	}
	/**
	 * The flag is kept as a String and never interpreted here; any value, including null, is
	 * accepted.
	 */
	public String getMessageIsNew() {
		return messageIsNew;
	}
	public void setMessageIsNew(String messageIsNew) {
		this.messageIsNew = messageIsNew;
	}
	public String getMessageActivity() {
		return messageActivity;
	}
	public void setMessageActivity(String messageActivity) {
		this.messageActivity = messageActivity;
	}
	public String getMessageDealName() {
		return messageDealName;
	}
	public void setMessageDealName(String messageDealName) {
		this.messageDealName = messageDealName;
	}
	public String getMessageTaskId() {
		return messageTaskId;
	}
	public void setMessageTaskId(String messageTaskId) {
		this.messageTaskId = messageTaskId;
	}
	/**
	 * Like the version flag, the deleted marker is a free String, so comparing it is up to the
	 * code that reads it.
	 */
	public String getMessageIsDel() {
		return messageIsDel;
	}
	public void setMessageIsDel(String messageIsDel) {
		this.messageIsDel = messageIsDel;
	}
	/**
	 * The type codes listed on the field are not checked; setMessageType stores whatever string it
	 * is given.
	 */
	public String getMessageType() {
		return messageType;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	/**
	 * The two attachment names are stored separately, and nothing here ties them to each other or
	 * to the message type.
	 */
	public String getMessageSaveName() {
		return messageSaveName;
	}
	public void setMessageSaveName(String messageSaveName) {
		this.messageSaveName = messageSaveName;
	}
	public String getMessageFileName() {
		return messageFileName;
	}
	public void setMessageFileName(String messageFileName) {
		this.messageFileName = messageFileName;
	}

}
