/*
 * Holds the data gathered when a new workflow item is started, all as plain strings, with one
 * setter and one getter per field and no logic between them. Each setter stores its argument
 * unchanged, so null, empty or badly formed values pass straight through to whatever later reads
 * the getters. The parent-process fields and the sub-process flag start at "0" and cancelHref
 * starts at an empty string, so a caller that never sets them reads those defaults rather than
 * null. Every other field reads null until it is set. No field depends on another, so the setters
 * can be called in any order.
 */
package com.cytenia.ezoffice.workflow.vo;

import java.io.Serializable;

/**
 * Every field is a String, so an instance can be serialized whole; any field added later must
 * itself be serializable, or serializing a non-null value of it will fail.
 */
public class NewWorkVO implements Serializable {

	/**
	 * The deadline is kept as text, and no date format is checked here, so any string, or null, is
	 * accepted.
	 */
	private String processDeadlineDate;//流程期限
	private String processType;//流程类型
	private String processName;//流程名称
	private String processId;//流程ID
	private String tableId;//表的id
	private String moduleId;//模块ID
	/**
	 * Held as a String rather than a boolean, so the text that means yes or no is agreed by
	 * callers and not checked here.
	 */
	private String mainLinkFile;//是否是主送件

	public void setProcessDeadlineDate(String processDeadlineDate) {
		this.processDeadlineDate = processDeadlineDate;
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setMainLinkFile(String mainLinkFile) {
		this.mainLinkFile = mainLinkFile;
	}

	/**
	 * Overwrites the "0" default; passing null stores null and does not restore the default.
	 */
	public void setPareProcActiId(String pareProcActiId) {
		this.pareProcActiId = pareProcActiId;
	}

	public void setPareStepCount(String pareStepCount) {
		this.pareStepCount = pareStepCount;
	}

	public void setPareTableId(String pareTableId) {
		this.pareTableId = pareTableId;
	}

	/**
	 * Like the parent fields, this replaces a "0" default, and null is stored as given.
	 */
	public void setIsSubProcWork(String isSubProcWork) {
		this.isSubProcWork = isSubProcWork;
	}

	public void setPareRecordId(String pareRecordId) {
		this.pareRecordId = pareRecordId;
	}

	/**
	 * Emergence has no default, so getEmergence returns null until this is called.
	 */
	public void setEmergence(String emergence) {
		this.emergence = emergence;
	}

	/**
	 * Replaces the empty-string default; passing null leaves getCancelHref returning null instead
	 * of "".
	 */
	public void setCancelHref(String cancelHref) {
		this.cancelHref = cancelHref;
	}

	public void setTitleFieldName(String titleFieldName) {
		this.titleFieldName = titleFieldName;
	}


	/**
	 * Stored apart from titleFieldName, so nothing here keeps a title field and its value in step;
	 * callers should set both together.
	 */
	public void setTitleFieldName_value(String titleFieldName_value) {
		this.titleFieldName_value = titleFieldName_value;
	}

	public void setRandomProcUser(String randomProcUser) {
		this.randomProcUser = randomProcUser;
	}

	public void setNextActivityName(String nextActivityName) {
		this.nextActivityName = nextActivityName;
	}

	public void setNextActivityId(String nextActivityId) {
		this.nextActivityId = nextActivityId;
	}


	public void setLastActivityId(String lastActivityId) {
		this.lastActivityId = lastActivityId;
	}

	public void setLastActivityName(String lastActivityName) {
		this.lastActivityName = lastActivityName;
	}

	public void setAllowStandFor(String allowStandFor) {
		this.allowStandFor = allowStandFor;
	}

	/**
	 * The press type, deal type, time type and time are independent strings, and no combination is
	 * checked, so a caller may set any subset of them.
	 */
	public void setPressMotionTimeType(String pressMotionTimeType) {
		this.pressMotionTimeType = pressMotionTimeType;
	}

	public void setPressTime(String pressTime) {
		this.pressTime = pressTime;
	}

	public void setPressType(String pressType) {
		this.pressType = pressType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setDeadLineTime(String deadLineTime) {
		this.deadLineTime = deadLineTime;
	}

	public void setPressDealType(String pressDealType) {
		this.pressDealType = pressDealType;
	}

	public void setOperId(String operId) {
		this.operId = operId;
	}

	public void setPressMotionTime(String pressMotionTime) {
		this.pressMotionTime = pressMotionTime;
	}

	/**
	 * The need flag, user type and pass-round id are set separately, so this object can hold a
	 * user type or id while mainNeedPassRound says no pass-round is needed.
	 */
	public void setMainPassRoundUserType(String mainPassRoundUserType) {
		this.mainPassRoundUserType = mainPassRoundUserType;
	}

	public void setMainNeedPassRound(String mainNeedPassRound) {
		this.mainNeedPassRound = mainNeedPassRound;
	}

	public void setPassRoundId(String passRoundId) {
		this.passRoundId = passRoundId;
	}

	public void setApproveMode(String approveMode) {
		this.approveMode = approveMode;
	}

	public void setCurFieldStr(String curFieldStr) {
		this.curFieldStr = curFieldStr;
	}

	public void setLocalLanguage(String localLanguage) {
		this.localLanguage = localLanguage;

	}

	public void setDealTips(String dealTips) {
		this.dealTips = dealTips;
	}

	public String getProcessDeadlineDate() {
		return processDeadlineDate;
	}

	public String getProcessType() {
		return processType;
	}

	public String getProcessName() {
		return processName;
	}

	public String getProcessId() {
		return processId;
	}

	public String getTableId() {
		return tableId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public String getMainLinkFile() {
		return mainLinkFile;
	}

	/**
	 * Returns "0" when the setter was never called, because of the field initializer near the end
	 * of the class.
	 */
	public String getPareProcActiId() {
		return pareProcActiId;
	}

	public String getPareStepCount() {
		return pareStepCount;
	}

	public String getPareTableId() {
		return pareTableId;
	}

	public String getIsSubProcWork() {
		return isSubProcWork;
	}

	public String getPareRecordId() {
		return pareRecordId;
	}

	public String getEmergence() {
		return emergence;
	}

	/**
	 * Returns "" rather than null when never set.
	 */
	public String getCancelHref() {
		return cancelHref;
	}

	public String getTitleFieldName() {
		return titleFieldName;
	}

	public String getTitleFieldName_value() {
		return titleFieldName_value;
	}

	public String getRandomProcUser() {
		return randomProcUser;
	}

	public String getNextActivityName() {
		return nextActivityName;
	}

	public String getNextActivityId() {
		return nextActivityId;
	}

	public String getLastActivityId() {
		return lastActivityId;
	}

	public String getLastActivityName() {
		return lastActivityName;
	}

	public String getAllowStandFor() {
		return allowStandFor;
	}

	public String getPressMotionTimeType() {
		return pressMotionTimeType;
	}

	public String getPressTime() {
		return pressTime;
	}

	public String getPressType() {
		return pressType;
	}

	public String getUserType() {
		return userType;
	}

	public String getDeadLineTime() {
		return deadLineTime;
	}

	public String getPressDealType() {
		return pressDealType;
	}

	public String getOperId() {
		return operId;
	}

	public String getPressMotionTime() {
		return pressMotionTime;
	}

	public String getMainNeedPassRound() {
		return mainNeedPassRound;
	}

	public String getMainPassRoundUserType() {
		return mainPassRoundUserType;
	}

	public String getPassRoundId() {
		return passRoundId;
	}

	public String getApproveMode() {
		return approveMode;
	}

	public String getCurFieldStr() {
		return curFieldStr;
	}

	public String getLocalLanguage() {
		return localLanguage;
	}

	public String getDealTips() {
		return dealTips;
	}

	/**
	 * These initializers run as part of construction, before any setter, so a fresh instance
	 * always reads "0" for the parent and sub-process fields.
	 */
	private String isSubProcWork = "0";//是否含有子流程
	private String pareProcActiId = "0";//父活动ID
	private String pareStepCount = "0";//父步骤计数
	private String pareTableId = "0";//父表ID
	private String pareRecordId = "0";//父记录ID
	/**
	 * With no initializer this stays null until setEmergence runs.
	 */
	private String emergence;//紧急程度 (普通，紧急，特急)
	private String cancelHref = "";//相对链接
	private String titleFieldName;//流程的标题id
	private String titleFieldName_value;//流程的标题值


	private String dealTips;//提示信息
	private String randomProcUser;//随机抽取用户的id
	private String nextActivityId;//下一步的活动
	private String nextActivityName;//下个节点的名称
	private String lastActivityId;//返回的活动id
	private String lastActivityName;//向前返回步骤
	private String allowStandFor;//允许代理办理


	private String pressType;   //督办的方式
	private String pressDealType;//督办的办理类型
	private String pressMotionTimeType;//督办时限类型
	private String pressMotionTime;//督办时限
	private String deadLineTime;//办理截止时间
	private String pressTime;//  下次督办时间
	private String userType;   //传阅类型
	/**
	 * No comment or default is given; it is null until setOperId is called.
	 */
	private String operId;
	private String mainNeedPassRound;//是否需要传阅
	private String mainPassRoundUserType;  //传阅用户类型（用传阅人 ，流程角色用户）
	private String passRoundId;//传阅用户id

	private String approveMode;//传阅签批方式

	/**
	 * Like operId, both of these stay null until their setters run.
	 */
	private String curFieldStr;
	private String localLanguage;

}
