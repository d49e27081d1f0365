/*
 * Holds one task template record: its name, type, times, creator, principals, checkers,
 * participants, budget, its place in a task tree, and a Set of related entries. Every member is a
 * plain field with a getter and setter that stores or returns it without checks, conversion or
 * derived values. Because of that, the class keeps no rule between its fields, and callers must
 * keep related fields consistent. As a Serializable, it can be written with standard Java
 * serialization only if the Set and its elements are serializable at that moment.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class ProjectTaskModelPO implements Serializable{
	/**
	 * 工作流程ID
	 */
	private Long ProcessID; 
	/**
	 * 父任务Id串
	 */
	private String PARENTIDSTRING;
	/**
	 * 创建人名字
	 */
	private String CREATEDEMPNAME;
	/**
	 * 任务名称
	 */
	private String TASKNAME; 
	/**
	 * 预计完成时间
	 */
	private Date TASKENDTIME;
	/**
	 * 任务负责人ID（单人）
	 */
	private Long TASKPRINCIPAL;	
	/**
	 * 任务类型
	 */
	private String TASKTYPE;
	/**
	 * 父任务ID
	 */
	private Long TASKPARENTID;
	/**
	 * 任务基本（最顶层的任务ID）
	 */
	private Long TASKBASEID;
	/**
	 * 创建人部门ID
	 */
	private Long CREATEDORG;
	/**
	 * 开始时间
	 */
	private Date TASKBEGINTIME;
	/**
	 * 任务负责人名字 （单人）
	 */
	private String TASKPRINCIPALNAME;
	/**
	 * id (主键)
	 */
	private Long id;
	/**
	 * Stored as free text; nothing here parses or validates it, so its format is whatever the
	 * caller passes to setWorkTime.
	 */
	private String workTime; 
	/**
	 * Set separately from TASKCHECKERNAMES; nothing here keeps the two strings aligned.
	 */
	private String TASKCHECKERS;
	/**
	 * 审核或批准人
	 */
	private String TASKCHECKERNAMES;
	/**
	 * 所属的单位id
	 */
	private Long domainId;
	/**
	 * 任务时限 
	 */
	private String tasktimelimit;	
	/**
	 * 任务负责人
	 */
	private String taskPrincipals;	
	//任务多负责人
	private String taskPrincipalNames;
	/**
	 * 任务优先级
	 */
	private Long tasksortcode;
	/**
	 * 任务的前置任务id
	 */
	private Long preTaskId;
	/**
	 * 任务参与人名字串
	 */
	private String joinPersonNames;	
	/**
	 * 任务参与人ID串
	 */
	private String joinPersonIds;	
	/**
	 * This is a boxed Long, so an unset value stays null rather than 0; the same holds for every
	 * Long, Double and Date field here, while budgetCost is the only primitive.
	 */
	private Long ProjectModelID;
	/**
	 * 计划附件集合
	 */
	private Set ProjectTaskModelAcc;	
	/**
	 * 创建人
	 */	
	private Long CREATEDEMP;
	/**
	 * 是否里程碑
	 */
	private Long ISLANDMARK;
	/**
	 * 创建人部门名字
	 */
	private String CREATEDORGNAME;
	/**
	 * 任务顺序号
	 */
	private Long TASKORDERCODE;
	/**
	 * 任务是否有下级任务
	 */
	private Long TASKHASJUNIOR;
	
	/**
	 * 任务描述
	 */
	private String TASKDESCRIPTION;
	
	/**
	 * 任务预算经费
	 */
	private Double taskBudget;
	
	/**
	 * 任务花销经费
	 */
	private float budgetCost;
	
	/**
	 * 流程Id
	 */
	private Long flowId;
	
	public Long getProcessID() {
		return ProcessID;
	}
	public String getPARENTIDSTRING() {
		return PARENTIDSTRING;
	}
	public String getCREATEDEMPNAME() {
		return CREATEDEMPNAME;
	}
	public String getTASKNAME() {
		return TASKNAME;
	}	
	public  Date getTASKENDTIME() {
		return TASKENDTIME;
	}
	/**
	 * TASKPRINCIPAL and TASKPRINCIPALNAME are separate from the taskPrincipals and
	 * taskPrincipalNames strings; no accessor copies one form into the other.
	 */
	public Long getTASKPRINCIPAL() {
		return TASKPRINCIPAL;
	}
	public String getTASKTYPE() {
		return TASKTYPE;
	}
	/**
	 * TASKPARENTID, TASKBASEID and PARENTIDSTRING each change only through their own setter, so a
	 * caller that moves a task must update all three or they will disagree.
	 */
	public Long getTASKPARENTID() {
		return TASKPARENTID;
	}
	public Long getTASKBASEID() {
		return TASKBASEID;
	}

	public Long getCREATEDORG() {
		return CREATEDORG;
	}

	public Date getTASKBEGINTIME() {
		return TASKBEGINTIME;
	}
	public String getTASKCHECKERS() {
		return TASKCHECKERS;
	}
	public String getTASKPRINCIPALNAME() {
		return TASKPRINCIPALNAME;
	}
	public Long getId() {
		return id;
	}
	public String getWorkTime() {
		return workTime;
	}
	
	public String getTASKCHECKERNAMES() {
		return TASKCHECKERNAMES;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}	
	public void setProcessID(Long ProcessID){
		this.ProcessID=ProcessID;
	}
	public void setPARENTIDSTRING(String PARENTIDSTRING){
		this.PARENTIDSTRING=PARENTIDSTRING;
	}
	public void setCREATEDEMPNAME(String CREATEDEMPNAME){
		this.CREATEDEMPNAME=CREATEDEMPNAME;
	}
	public void setTASKNAME(String TASKNAME){
		this.TASKNAME=TASKNAME;
	}
	/**
	 * Stores the caller's Date object itself, so later changes to that Date also change this
	 * task's end time; setTASKBEGINTIME behaves the same.
	 */
	public void setTASKENDTIME(Date TASKENDTIME){
		this.TASKENDTIME=TASKENDTIME;
	}
	public void setTASKPRINCIPAL(Long TASKPRINCIPAL){
		this.TASKPRINCIPAL=TASKPRINCIPAL;
	}
	
	public void setTASKTYPE(String TASKTYPE){
		this.TASKTYPE=TASKTYPE;
	}
	public void setTASKPARENTID(Long TASKPARENTID){
		this.TASKPARENTID=TASKPARENTID;
	}
	public void setTASKBASEID(Long TASKBASEID){
		this.TASKBASEID=TASKBASEID;
	}
	
	public void setCREATEDORG(Long CREATEDORG){
		this.CREATEDORG=CREATEDORG;
	}
	public void setTASKBEGINTIME(Date TASKBEGINTIME){
		this.TASKBEGINTIME=TASKBEGINTIME;
	}
	public void setTASKCHECKERS(String TASKCHECKERS){
		this.TASKCHECKERS=TASKCHECKERS;
	}
	public void setTASKPRINCIPALNAME(String TASKPRINCIPALNAME){
		this.TASKPRINCIPALNAME=TASKPRINCIPALNAME;
	}
	public void setId(Long id){
		this.id=id;
	}
	public void setWorkTime(String workTime){
		this.workTime=workTime;
	}
	public void setTasktimelimit(String tasktimelimit) {
		this.tasktimelimit = tasktimelimit;
	}
	public void setTaskPrincipals(String taskPrincipals) {
		this.taskPrincipals = taskPrincipals;
	}
	public void setTaskPrincipalNames(String taskPrincipalNames) {
		this.taskPrincipalNames = taskPrincipalNames;
	}
	public void setTasksortcode(Long tasksortcode) {
		this.tasksortcode = tasksortcode;
	}
	/**
	 * A single Long, so at most one preceding task can be recorded per instance; it stays null
	 * until set.
	 */
	public void setPreTaskId(Long preTaskId) {
		this.preTaskId = preTaskId;
	}
	
	/**
	 * joinPersonIds and joinPersonNames are independent strings; nothing here splits them or
	 * checks that they hold the same number of entries.
	 */
	public void setJoinPersonIds(String joinPersonIds) {
		this.joinPersonIds = joinPersonIds;
	}
	public void setJoinPersonNames(String joinPersonNames) {
		this.joinPersonNames = joinPersonNames;
	}
	public void setProjectModelID(Long ProjectModelID){
		this.ProjectModelID = ProjectModelID;
	}
	/**
	 * The Set is raw, so the compiler checks no element types; the same object is stored and later
	 * returned by getProjectTaskModelAcc, so changes through either reference show in this task.
	 */
	public void setProjectTaskModelAcc(Set ProjectTaskModelAcc){
		this.ProjectTaskModelAcc = ProjectTaskModelAcc;
	}
	public void setTASKCHECKERNAMES(String TASKCHECKERNAMES) {
		this.TASKCHECKERNAMES = TASKCHECKERNAMES;
	}
	public Long getDomainId() {
		return domainId;
	}
	public String getTasktimelimit() {
		return tasktimelimit;
	}
	public String getTaskPrincipals() {
		return taskPrincipals;
	}
	public String getTaskPrincipalNames() {
		return taskPrincipalNames;
	}
	public Long getTasksortcode() {
		return tasksortcode;
	}
	public Long getPreTaskId() {
		return preTaskId;
	}
	public String getJoinPersonIds() {
		return joinPersonIds;
	}
	public String getJoinPersonNames() {
		return joinPersonNames;
	}
	public Long getProjectModelID() {
		return ProjectModelID;
	}
	public Set getProjectTaskModelAcc(){
		return ProjectTaskModelAcc;
	}
	public void setCREATEDEMP(Long CREATEDEMP) {
		this.CREATEDEMP = CREATEDEMP;
	}
	public Long getCREATEDEMP() {
		return CREATEDEMP;
	}
	/**
	 * ISLANDMARK and TASKHASJUNIOR are Longs, not booleans, so they can be null, and this class
	 * puts no limit on which numbers they hold.
	 */
	public void setISLANDMARK(Long ISLANDMARK) {
		this.ISLANDMARK = ISLANDMARK;
	}
	public Long getISLANDMARK() {
		return ISLANDMARK;
	}
	public void setCREATEDORGNAME(String CREATEDORGNAME) {
		this.CREATEDORGNAME = CREATEDORGNAME;
	}
	public String getCREATEDORGNAME() {
		return CREATEDORGNAME;
	}
	public void setTASKORDERCODE(Long TASKORDERCODE) {
		this.TASKORDERCODE = TASKORDERCODE;
	}
	public Long getTASKORDERCODE() {
		return TASKORDERCODE;
	}
	public void setTASKHASJUNIOR(Long TASKHASJUNIOR) {
		this.TASKHASJUNIOR = TASKHASJUNIOR;
	}
	public Long getTASKHASJUNIOR() {
		return TASKHASJUNIOR;
	}
	/**
	 * @param tASKDESCRIPTION the TASKDESCRIPTION to set
	 */
	public void setTASKDESCRIPTION(String tASKDESCRIPTION) {
		TASKDESCRIPTION = tASKDESCRIPTION;
	}
	/**
	 * @return the TASKDESCRIPTION
	 */
	public String getTASKDESCRIPTION() {
		return TASKDESCRIPTION;
	}
	/**
	 * 任务预算经费
	 */
	public void setTaskBudget(Double taskBudget) {
		// Accepts null and any value, including negatives; nothing compares it with budgetCost.
		this.taskBudget = taskBudget;
	}
	/**
	 * 任务预算经费
	 */
	public Double getTaskBudget() {
		return taskBudget;
	}
	/**
	 * 任务花销经费
	 */
	public void setBudgetCost(float budgetCost) {
		// A float keeps about seven significant digits: 1234567.89 is stored as 1234567.875, the
		// nearest float, unlike the Double used for taskBudget.
		this.budgetCost = budgetCost;
	}
	/**
	 * 任务花销经费
	 * @return float
	 */
	public float getBudgetCost() {
		// Returns 0.0 when no cost was ever set, since the primitive field cannot be null.
		return budgetCost;
	}
	/**
	 * 流程ID
	 */
	public void setFlowId(Long flowId) {
		this.flowId = flowId;
	}
	/**
	 * 流程ID
	 */
	public Long getFlowId() {
		return flowId;
	}
	
	
	
}
