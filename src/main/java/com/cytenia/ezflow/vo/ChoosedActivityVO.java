/*
 * Serializable bean describing an activity chosen for a process step. It holds identifiers,
 * display name, type, step number, reminder type, priority and choice flags, plus separate
 * TransactorInfoVO groups for handling and for reading. Most string fields start with fixed
 * defaults, so a new instance returns non-null values for them, while activityId and
 * processDealUserWithRepeat start null.
 */
package com.cytenia.ezflow.vo;

import java.io.Serializable;

/**
 * 活动设置vo内部需要包含TransactorInfoVO对象
 *
 */
public class ChoosedActivityVO implements Serializable{
	private static final long serialVersionUID = 1L;
	private String activityId;
	/**
	 * The name, type and reminder defaults are fixed literal strings that stay in place until a
	 * setter replaces them.
	 */
	private String activityName = "testActivityName";
	/**
	 * Handling and reading assignee groups start null; toString skips whichever is still null.
	 */
	private TransactorInfoVO dealTransactorInfoVO;
	private TransactorInfoVO readTransactorInfoVO;
	
	private String activityType = "zhongjian";
	private String processInstanceId = "";
	/**
	 * Step number starts at 0 until set.
	 */
	private int activityStep = 0;
	private String noteRemindType = "no";
	// 节点优先级
	private String priority = "10";
	
	//去重复同一环节
	private String processDealUserWithRepeat ;
	//是否勾选过
	private String defaultChooseType="0";
	
	//是否必选
	private String mustChooseType="0";

	public String getDefaultChooseType() {
		return defaultChooseType;
	}

	public void setDefaultChooseType(String defaultChooseType) {
		this.defaultChooseType = defaultChooseType;
	}

	public String getMustChooseType() {
		return mustChooseType;
	}

	public void setMustChooseType(String mustChooseType) {
		this.mustChooseType = mustChooseType;
	}

	public String getProcessDealUserWithRepeat() {
		return processDealUserWithRepeat;
	}

	public void setProcessDealUserWithRepeat(String processDealUserWithRepeat) {
		this.processDealUserWithRepeat = processDealUserWithRepeat;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public TransactorInfoVO getDealTransactorInfoVO() {
		return dealTransactorInfoVO;
	}

	public void setDealTransactorInfoVO(TransactorInfoVO dealTransactorInfoVO) {
		this.dealTransactorInfoVO = dealTransactorInfoVO;
	}

	public TransactorInfoVO getReadTransactorInfoVO() {
		return readTransactorInfoVO;
	}

	public void setReadTransactorInfoVO(TransactorInfoVO readTransactorInfoVO) {
		this.readTransactorInfoVO = readTransactorInfoVO;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public int getActivityStep() {
		return activityStep;
	}

	public void setActivityStep(int activityStep) {
		this.activityStep = activityStep;
	}

	public String getNoteRemindType() {
		return noteRemindType;
	}

	public void setNoteRemindType(String noteRemindType) {
		this.noteRemindType = noteRemindType;
	}

	/**
	 * Builds a line with id and name, then a line for the handling group and one for the reading
	 * group. Each line ends with a newline even when its group is null, and a separator row closes
	 * the text.
	 */
	public String toString(){
		String s = "";
		s = "activityId:"+activityId+"|activityName:"+activityName+"\n";
		if(dealTransactorInfoVO!=null){
			s+="|dealTransactorInfoVO:"+dealTransactorInfoVO.toString();
		}
		s+="\n";
		if(readTransactorInfoVO!=null){
			s+="|readTransactorInfoVO:"+readTransactorInfoVO.toString();
		}
		s+="\n";
		s+="======================================";
		return s;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
