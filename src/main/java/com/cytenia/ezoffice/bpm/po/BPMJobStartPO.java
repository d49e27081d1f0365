/*
 * Serializable bean for a process start planned for a later time. It carries the definition, the
 * business record, the starter and their organisation, form and module data, message settings and
 * the chosen next activities with their handlers. It only stores and returns values: nothing here
 * checks fields or ties them to each other, so callers must supply consistent data. The int fields
 * (gateNum, moduleId, noteType, mailType, priority) read 0 when never set, while the object fields
 * read null.
 */
package com.cytenia.ezoffice.bpm.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * 定时发起的流程（到时由 BPMJob 发起）
 */
public class BPMJobStartPO implements Serializable{
	private static final long serialVersionUID = 1L;
	//定时任务主键
	private Long startJobId;
	//流程定义id
	private String processDefId;
	//业务记录id
	private Long recordId;
	//流程变量
	private String processallVariables;
	//汇聚数
	private int gateNum;
	//发起人id
	private Long startUserId;
	//发起人部门id
	private Long startOrgIds;
	//标题
	private String title;
	//定时发起时间
	private Date startTime;
	//表单编码
	private String formCode;
	//模块id
	private int moduleId;
	//办理提示
	private String dealTips;
	//短信内容
	private String noteContent;
	//短信提醒
	private int noteType;
	//邮件提醒
	private int mailType;
	//消息来源
	private String msgfrom;
	//紧急程度
	private int priority;
	//草稿id
	private String draftId;
	//域
	private Long domainId;
	//选中的下一节点与办理人
	private Set<BPMJobStartChoosedActPO> setChoosedActs;
	public Long getStartJobId() {
		return startJobId;
	}
	public void setStartJobId(Long startJobId) {
		this.startJobId = startJobId;
	}
	public String getProcessDefId() {
		return processDefId;
	}
	public void setProcessDefId(String processDefId) {
		this.processDefId = processDefId;
	}
	public Long getRecordId() {
		return recordId;
	}
	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}
	/**
	 * Kept as one string exactly as given; nothing in this class parses or checks it.
	 */
	public String getProcessallVariables() {
		return processallVariables;
	}
	public void setProcessallVariables(String processallVariables) {
		this.processallVariables = processallVariables;
	}
	/**
	 * Reads 0 when never set, so a caller cannot tell an unset count from a real zero.
	 */
	public int getGateNum() {
		return gateNum;
	}
	public void setGateNum(int gateNum) {
		this.gateNum = gateNum;
	}
	public Long getStartUserId() {
		return startUserId;
	}
	public void setStartUserId(Long startUserId) {
		this.startUserId = startUserId;
	}
	public Long getStartOrgIds() {
		return startOrgIds;
	}
	public void setStartOrgIds(Long startOrgIds) {
		this.startOrgIds = startOrgIds;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Returns the stored Date itself, so changing that object on the caller's side also moves this
	 * planned start time.
	 */
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		// Stores the given Date without copying it; null is accepted.
		this.startTime = startTime;
	}
	public String getFormCode() {
		return formCode;
	}
	public void setFormCode(String formCode) {
		this.formCode = formCode;
	}
	public int getModuleId() {
		return moduleId;
	}
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}
	public String getDealTips() {
		return dealTips;
	}
	public void setDealTips(String dealTips) {
		this.dealTips = dealTips;
	}
	public String getNoteContent() {
		return noteContent;
	}
	public void setNoteContent(String noteContent) {
		this.noteContent = noteContent;
	}
	public int getNoteType() {
		return noteType;
	}
	public void setNoteType(int noteType) {
		this.noteType = noteType;
	}
	public int getMailType() {
		return mailType;
	}
	public void setMailType(int mailType) {
		this.mailType = mailType;
	}
	public String getMsgfrom() {
		return msgfrom;
	}
	public void setMsgfrom(String msgfrom) {
		this.msgfrom = msgfrom;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public String getDraftId() {
		return draftId;
	}
	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}
	public Long getDomainId() {
		return domainId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	/**
	 * Returns the live set, so adding or removing entries through it changes this start's chosen
	 * activities directly.
	 */
	public Set<BPMJobStartChoosedActPO> getSetChoosedActs() {
		return setChoosedActs;
	}
	/**
	 * Stores the given set itself, not a copy; null is accepted and is then returned as is by the
	 * getter.
	 */
	public void setSetChoosedActs(Set<BPMJobStartChoosedActPO> setChoosedActs) {
		this.setChoosedActs = setChoosedActs;
	}
}
