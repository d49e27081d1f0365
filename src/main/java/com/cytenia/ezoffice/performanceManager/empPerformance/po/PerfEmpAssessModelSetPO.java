/*
 * Describes one assessment template. It stores the template's name, year, duty and type, the
 * assessed people, a count formula with its display text, status and validity flags, and the
 * creator's id, name, organization and creation time. It is a plain serializable holder: the full
 * constructor fills every field except the key, and each setter changes one field. No method
 * parses or validates a value or keeps two fields in step. For example, the id and name strings of
 * the assessed people are stored independently, as are the formula and its display text.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 绩效评估模板设置的PO类
 */
public class PerfEmpAssessModelSetPO implements Serializable {
	
	/**
	 * 主键ID
	 */
	private Long modelId;
	
	/**
	 * 模板名称
	 */
	private String modelName;
	
	/**
	 * 考核年度
	 */
	private String assessYear;
	
	/**
	 * 考核岗位id
	 */
	private Long dutyId;
	
	/**
	 * 考核岗位名称
	 */
	private String dutyName;
	
	
	/**
	 * 模板类别
	 */
	private Long modelType;
	
	/**
	 * 考核对象Id
	 */
	private String userIdString;
	
	/**
	 * 考核对象姓名
	 */
	private String userNameString;
	
	/**
	 * 统计公式
	 */
	private String countFormula;
	
	/**
	 * 统计公式显示
	 */
	private String countFormulaShow;
	
	/**
	 * 状态标记
	 */
	private Long  statusFlag;
	
	/**
	 * 新建人ID
	 */
	private Long userId;
	
	/**
	 * 新建人姓名
	 */
	private String userName;
	
	/**
	 * 新建人所在机构id
	 */
	private Long orgId;
	
	
	/**
	 * 新建人所在机构name
	 */
	private String orgName;

	/**
	 * 有效标记
	 */
	private Long  validFlag;
	
	/**
	 * 新建时间
	 */
	private Date  createDate;


	/**
	 * modelId is not a parameter, so a template built here has a null key until setModelId runs.
	 * The sixteen arguments are positional, with several adjacent Strings and Longs, so a swap
	 * such as userIdString with userNameString compiles without error.
	 */
	public PerfEmpAssessModelSetPO(String modelName, String assessYear,
			Long dutyId, String dutyName, Long modelType, String userIdString,
			String userNameString, String countFormula,
			String countFormulaShow, Long statusFlag, Long userId,
			String userName, Long orgId, String orgName, Long validFlag,
			Date createDate) {
		super();
		this.modelName = modelName;
		this.assessYear = assessYear;
		this.dutyId = dutyId;
		this.dutyName = dutyName;
		this.modelType = modelType;
		this.userIdString = userIdString;
		this.userNameString = userNameString;
		this.countFormula = countFormula;
		this.countFormulaShow = countFormulaShow;
		this.statusFlag = statusFlag;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.validFlag = validFlag;
		this.createDate = createDate;
	}


	/**
	 * Leaves all fields null, for filling through the setters.
	 */
	public PerfEmpAssessModelSetPO() {
		super();
	}


	public String getAssessYear() {
		return assessYear;
	}


	public String getCountFormula() {
		return countFormula;
	}


	public String getCountFormulaShow() {
		return countFormulaShow;
	}


	public Date getCreateDate() {
		return createDate;
	}


	public Long getDutyId() {
		return dutyId;
	}


	public String getDutyName() {
		return dutyName;
	}


	public Long getModelId() {
		return modelId;
	}


	public String getModelName() {
		return modelName;
	}


	public Long getModelType() {
		return modelType;
	}


	public Long getOrgId() {
		return orgId;
	}


	public String getOrgName() {
		return orgName;
	}


	public Long getStatusFlag() {
		return statusFlag;
	}


	public Long getUserId() {
		return userId;
	}


	/**
	 * Returns the assessed people's ids as one String exactly as set; this class neither splits it
	 * nor checks that it matches userNameString.
	 */
	public String getUserIdString() {
		return userIdString;
	}


	public String getUserName() {
		return userName;
	}


	public String getUserNameString() {
		return userNameString;
	}


	public Long getValidFlag() {
		return validFlag;
	}


	public void setAssessYear(String assessYear) {
		this.assessYear = assessYear;
	}


	/**
	 * Setting the formula leaves countFormulaShow unchanged, so both setters are needed to keep
	 * the stored formula and its display text consistent.
	 */
	public void setCountFormula(String countFormula) {
		this.countFormula = countFormula;
	}


	public void setCountFormulaShow(String countFormulaShow) {
		this.countFormulaShow = countFormulaShow;
	}


	/**
	 * Stores the caller's Date reference, so later changes to that Date object also change this
	 * template's creation time.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}


	public void setDutyId(Long dutyId) {
		this.dutyId = dutyId;
	}


	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}


	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}


	public void setModelName(String modelName) {
		this.modelName = modelName;
	}


	public void setModelType(Long modelType) {
		this.modelType = modelType;
	}


	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}


	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}


	public void setStatusFlag(Long statusFlag) {
		this.statusFlag = statusFlag;
	}


	public void setUserId(Long userId) {
		this.userId = userId;
	}


	public void setUserIdString(String userIdString) {
		this.userIdString = userIdString;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public void setUserNameString(String userNameString) {
		this.userNameString = userNameString;
	}


	public void setValidFlag(Long validFlag) {
		this.validFlag = validFlag;
	}


	
	
	
}
