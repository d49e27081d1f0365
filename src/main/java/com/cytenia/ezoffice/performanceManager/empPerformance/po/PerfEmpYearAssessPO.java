/*
 * Holds one yearly assessment record as a mutable bean: the assessing user, the init and modi
 * grade and score groups, four Long flags, notify recipients, two file name strings, the user and
 * organisation, and a creation date. A 23-argument constructor fills every field except assessId,
 * which only setAssessId writes, while the no-argument constructor leaves all 24 fields null. No
 * accessor checks or converts its value, so consistency between related fields rests entirely on
 * the callers.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfEmpYearAssessPO implements Serializable {
	private Long     planId;
	private Long     assessUserId;
	private String   assessUserName;
	/**
	 * initGradeId, assessInitScore and initGradeName form one group, and modiGradeId,
	 * assessModiScore and modiGradeName form a parallel one; nothing here keeps a group's id,
	 * score and name consistent, so callers must set them together.
	 */
	private Long     initGradeId;
	private Double   assessInitScore;
	private String   initGradeName;
	private Long     modiGradeId;
	private Double   assessModiScore;
	private String   modiGradeName;
	private String   assessModiRemark;  
	/**
	 * The four flags are boxed Long, not boolean, so each can hold null as well as any number;
	 * this class gives no meaning to particular values.
	 */
	private Long     feedbackFlag;
	private Long     notifyFlag;
	private Long     appealFlag;
	private Long     selfFlag;
	
	/**
	 * Kept as two separate strings; nothing here ties the id string to the name string, so any
	 * pairing between them rests on the callers.
	 */
	private String   notifyUserIdString;
	private String   notifyUserNameString;
	
	/**
	 * fileName and fileSaveName are independent; setting one never changes the other.
	 */
	private String   fileName;
	private String   fileSaveName;
	private Long     userId;
	private String   userName;
	private Long     orgId;
	private String   orgName;
	private Date     createDate;
	
	/**
	 * Not a constructor parameter: stays null until setAssessId is called, even after the full
	 * constructor.
	 */
	private Long     assessId;
	
	
	
	
	
	/**
	 * Parameters follow the field declaration order. Ten are Long and ten are String, so swapping
	 * two neighbours of the same type, such as feedbackFlag and notifyFlag, still compiles and
	 * stores values in the wrong fields.
	 */
	public PerfEmpYearAssessPO(Long planId, Long assessUserId,
			String assessUserName, Long initGradeId,
			Double assessInitScore, String initGradeName, Long modiGradeId,
			Double assessModiScore, String modiGradeName,
			String assessModiRemark, Long feedbackFlag, Long notifyFlag,
			Long appealFlag, Long selfFlag, String notifyUserIdString,
			String notifyUserNameString, String fileName, String fileSaveName,
			Long userId, String userName, Long orgId, String orgName,
			Date createDate) {
		super();
		this.planId = planId;
		this.assessUserId = assessUserId;
		this.assessUserName = assessUserName;
		this.initGradeId = initGradeId;
		this.assessInitScore = assessInitScore;
		this.initGradeName = initGradeName;
		this.modiGradeId = modiGradeId;
		this.assessModiScore = assessModiScore;
		this.modiGradeName = modiGradeName;
		this.assessModiRemark = assessModiRemark;
		this.feedbackFlag = feedbackFlag;
		this.notifyFlag = notifyFlag;
		this.appealFlag = appealFlag;
		this.selfFlag = selfFlag;
		this.notifyUserIdString = notifyUserIdString;
		this.notifyUserNameString = notifyUserNameString;
		this.fileName = fileName;
		this.fileSaveName = fileSaveName;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.createDate = createDate;
	}
	/**
	 * Leaves all 24 fields null, assessId included.
	 */
	public PerfEmpYearAssessPO() {
		super();
	}
	public Long getAppealFlag() {
		return appealFlag;
	}
	public Long getAssessId() {
		return assessId;
	}
	public Double getAssessInitScore() {
		return assessInitScore;
	}
	public String getAssessModiRemark() {
		return assessModiRemark;
	}
	public Double getAssessModiScore() {
		return assessModiScore;
	}
	public Long getAssessUserId() {
		return assessUserId;
	}
	public String getAssessUserName() {
		return assessUserName;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public Long getFeedbackFlag() {
		return feedbackFlag;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFileSaveName() {
		return fileSaveName;
	}
	public Long getInitGradeId() {
		return initGradeId;
	}
	public String getInitGradeName() {
		return initGradeName;
	}
	public Long getModiGradeId() {
		return modiGradeId;
	}
	public String getModiGradeName() {
		return modiGradeName;
	}
	public Long getNotifyFlag() {
		return notifyFlag;
	}
	public String getNotifyUserIdString() {
		return notifyUserIdString;
	}
	public String getNotifyUserNameString() {
		return notifyUserNameString;
	}
	public Long getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public Long getPlanId() {
		return planId;
	}
	public Long getSelfFlag() {
		return selfFlag;
	}
	public Long getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setAppealFlag(Long appealFlag) {
		this.appealFlag = appealFlag;
	}
	/**
	 * The only writer of assessId.
	 */
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}
	public void setAssessInitScore(Double assessInitScore) {
		this.assessInitScore = assessInitScore;
	}
	public void setAssessModiRemark(String assessModiRemark) {
		this.assessModiRemark = assessModiRemark;
	}
	public void setAssessModiScore(Double assessModiScore) {
		this.assessModiScore = assessModiScore;
	}
	public void setAssessUserId(Long assessUserId) {
		this.assessUserId = assessUserId;
	}
	public void setAssessUserName(String assessUserName) {
		this.assessUserName = assessUserName;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setFeedbackFlag(Long feedbackFlag) {
		this.feedbackFlag = feedbackFlag;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileSaveName(String fileSaveName) {
		this.fileSaveName = fileSaveName;
	}
	public void setInitGradeId(Long initGradeId) {
		this.initGradeId = initGradeId;
	}
	public void setInitGradeName(String initGradeName) {
		this.initGradeName = initGradeName;
	}
	public void setModiGradeId(Long modiGradeId) {
		this.modiGradeId = modiGradeId;
	}
	public void setModiGradeName(String modiGradeName) {
		this.modiGradeName = modiGradeName;
	}
	public void setNotifyFlag(Long notifyFlag) {
		this.notifyFlag = notifyFlag;
	}
	public void setNotifyUserIdString(String notifyUserIdString) {
		this.notifyUserIdString = notifyUserIdString;
	}
	public void setNotifyUserNameString(String notifyUserNameString) {
		this.notifyUserNameString = notifyUserNameString;
	}
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setPlanId(Long planId) {
		this.planId = planId;
	}
	public void setSelfFlag(Long selfFlag) {
		this.selfFlag = selfFlag;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
   
	
}
