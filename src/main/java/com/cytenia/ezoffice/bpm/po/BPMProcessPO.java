/*
 * Holds the configuration of one process template: its type, form, start address, links to an
 * older process and to an EzFlow definition, creation data, and who may start it. Start rights
 * appear twice, as raw Sets of users, orgs, groups and packages, and as flat String fields of ids
 * and codes. Nothing here keeps those two views in step. Only addPackageId and addPackageCode do
 * more than copy a value: each appends one $-wrapped item to a String, so repeated calls build the
 * list one item at a time.
 */
package com.cytenia.ezoffice.bpm.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * 流程配置表
 *
 */
public class BPMProcessPO  implements Serializable{
    private Long poolProcessId;//模版ID
    private int poolProcessType;//流程类型
    private int poolFormType;//表单类型
    private String poolStartUrl;//发起地址
    private String poolProcessName;//流程名称
    private Long poolOldProcessId;//原流程ID
    private Long poolOldFormId;//原流程表单ID
    private String poolEzFlowProcessKey;//EzFlow模版KEY
    private String poolEzFlowProcessDefId;//EzFlow模版ID
    private String poolEzFlowProcessFormKey;//表单key
    private Long poolProcessFormId;//表单ID
    private Date poolProcessCreateTime;//创建时间
    /**
     * poolProcessSort is a boxed Long, so it can be null, and unboxing a null value throws
     * NullPointerException.
     */
    private Long poolProcessSort;
    private Long poolCreateUserId;//创建人
    private Long poolCreateOrgId;//创建人主岗ID
    /**
     * The int fields poolModuleId, poolProcessType and poolFormType read 0 until set, so a stored
     * 0 cannot be told apart from a value that was never set.
     */
    private int poolModuleId;//模块ID
    /**
     * These Sets have no element type, so reading an element needs a cast, and a wrong element
     * type only shows up at that cast.
     */
    private Set packages;//授权码
    private Set canStartUsers;//可发起人员
    private Set canStartOrgs;//可发起机构
    private Set canStartGroups;//可发起角色
    /**
     * String forms of the start rights; this class neither builds nor parses them, apart from the
     * package pair further down.
     */
    private String canStartUserIds;//可发起人员
    private String canStartOrgIds;//可发起机构
    private String canStartGroupIdS;//可发起角色
    private String canStartUserCodes;//可发起人员编码
    private String canStartOrgCodes;//可发起机构编码
    private String canStartGroupCodes;//可发起角色编码
    
    /**
     * packageIds is filled either by setPackageIds, which stores any text as given, or by
     * addPackageId, which appends $-wrapped items; mixing the two puts both formats in one String.
     */
    private String packageIds;
    private String packageCodes;
    
    /**
     * phoneStatus and ipadStatus are free Strings, with no allowed values defined in this class.
     */
    private String phoneStatus;
    
    private String ipadStatus;

	public Long getPoolProcessId() {
		return poolProcessId;
	}

	public void setPoolProcessId(Long poolProcessId) {
		this.poolProcessId = poolProcessId;
	}
	
	public int getPoolProcessType() {
		return poolProcessType;
	}

	public void setPoolProcessType(int poolProcessType) {
		this.poolProcessType = poolProcessType;
	}
	
	public String getPoolProcessName() {
		return poolProcessName;
	}

	public void setPoolProcessName(String poolProcessName) {
		this.poolProcessName = poolProcessName;
	}

	public Long getPoolOldProcessId() {
		return poolOldProcessId;
	}

	public void setPoolOldProcessId(Long poolOldProcessId) {
		this.poolOldProcessId = poolOldProcessId;
	}

	public Long getPoolOldFormId() {
		return poolOldFormId;
	}

	public void setPoolOldFormId(Long poolOldFormId) {
		this.poolOldFormId = poolOldFormId;
	}

	public String getPoolEzFlowProcessKey() {
		return poolEzFlowProcessKey;
	}

	public void setPoolEzFlowProcessKey(String poolEzFlowProcessKey) {
		this.poolEzFlowProcessKey = poolEzFlowProcessKey;
	}

	public String getPoolEzFlowProcessDefId() {
		return poolEzFlowProcessDefId;
	}

	public void setPoolEzFlowProcessDefId(String poolEzFlowProcessDefId) {
		this.poolEzFlowProcessDefId = poolEzFlowProcessDefId;
	}

	public String getPoolEzFlowProcessFormKey() {
		return poolEzFlowProcessFormKey;
	}

	public void setPoolEzFlowProcessFormKey(String poolEzFlowProcessFormKey) {
		this.poolEzFlowProcessFormKey = poolEzFlowProcessFormKey;
	}

	public Long getPoolProcessFormId() {
		return poolProcessFormId;
	}

	public void setPoolProcessFormId(Long poolProcessFormId) {
		this.poolProcessFormId = poolProcessFormId;
	}

	/**
	 * Returns the stored Set itself, so changes made through it also change this object's
	 * packages.
	 */
	public Set getPackages() {
		return packages;
	}

	public void setPackages(Set packages) {
		this.packages = packages;
	}
	public Set  getCanStartUsers() {
		return canStartUsers;
	}
	public void setCanStartUsers(Set canStartUsers) {
		this.canStartUsers = canStartUsers;
	}
	public Set getCanStartOrgs() {
		return canStartOrgs;
	}
	public void setCanStartOrgs(Set canStartOrgs) {
		this.canStartOrgs = canStartOrgs;
	}
	public Set getCanStartGroups() {
		return canStartGroups;
	}
	public void setCanStartGroups(Set canStartGroups) {
		this.canStartGroups = canStartGroups;
	}
	
	public String getCanStartUserIds() {
		return canStartUserIds;
	}
	public void setCanStartUserIds(String canStartUserIds) {
		this.canStartUserIds = canStartUserIds;
	}
	public String getCanStartOrgIds() {
		return canStartOrgIds;
	}
	public void setCanStartOrgIds(String canStartOrgIds) {
		this.canStartOrgIds = canStartOrgIds;
	}
	public String getCanStartGroupIdS() {
		return canStartGroupIdS;
	}
	public void setCanStartGroupIdS(String canStartGroupIdS) {
		this.canStartGroupIdS = canStartGroupIdS;
	}
	
	
	public String getCanStartUserCodes() {
		return canStartUserCodes;
	}

	public void setCanStartUserCodes(String canStartUserCodes) {
		this.canStartUserCodes = canStartUserCodes;
	}

	public String getCanStartOrgCodes() {
		return canStartOrgCodes;
	}

	public void setCanStartOrgCodes(String canStartOrgCodes) {
		this.canStartOrgCodes = canStartOrgCodes;
	}

	public String getCanStartGroupCodes() {
		return canStartGroupCodes;
	}

	public void setCanStartGroupCodes(String canStartGroupCodes) {
		this.canStartGroupCodes = canStartGroupCodes;
	}
	
	

	public String getPackageIds() {
		return packageIds;
	}

	public void setPackageIds(String packageIds) {
		this.packageIds = packageIds;
	}

	public String getPackageCodes() {
		return packageCodes;
	}

	public void setPackageCodes(String packageCodes) {
		this.packageCodes = packageCodes;
	}
	
//   每项以$开头、以$结尾
	public void addPackageId(String pId){
		// A null field, or the literal text null, counts as empty and is replaced instead of
		// appended to. Example: addPackageId with 12 gives $12$, and a later call with 7 gives
		// $12$$7$, so each item keeps its own pair of $ signs. Repeats are not checked, so adding
		// 7 twice stores it twice. A null pId is turned into the text null by string
		// concatenation, which gives $null$.
		if(packageIds == null||packageIds.equals("null")){
			packageIds="$"+pId+"$";
		}else{
			packageIds=packageIds+"$"+pId+"$";
		}
	}
	
//   每项以$开头、以$结尾
	public void addPackageCode(String pCode){
		// Same rule as addPackageId, applied to the code list. Example: a null field plus code A
		// gives $A$, then code B gives $A$$B$. A null code is appended as $null$.
		if(packageCodes == null||packageCodes.equals("null")){
			packageCodes="$"+pCode+"$";
		}else{
			packageCodes=packageCodes+"$"+pCode+"$";
		}
	}

	public Date getPoolProcessCreateTime() {
		return poolProcessCreateTime;
	}

	public void setPoolProcessCreateTime(Date poolProcessCreateTime) {
		this.poolProcessCreateTime = poolProcessCreateTime;
	}

	public Long getPoolProcessSort() {
		return poolProcessSort;
	}
	public void setPoolProcessSort(Long poolProcessSort) {
		this.poolProcessSort = poolProcessSort;
	}

	public int getPoolModuleId() {
		return poolModuleId;
	}

	public void setPoolModuleId(int poolModuleId) {
		this.poolModuleId = poolModuleId;
	}

	public int getPoolFormType() {
		return poolFormType;
	}

	public void setPoolFormType(int poolFormType) {
		this.poolFormType = poolFormType;
	}

	public String getPoolStartUrl() {
		return poolStartUrl;
	}

	public void setPoolStartUrl(String poolStartUrl) {
		this.poolStartUrl = poolStartUrl;
	}

	public Long getPoolCreateUserId() {
		return poolCreateUserId;
	}

	public void setPoolCreateUserId(Long poolCreateUserId) {
		this.poolCreateUserId = poolCreateUserId;
	}

	public Long getPoolCreateOrgId() {
		return poolCreateOrgId;
	}

	public void setPoolCreateOrgId(Long poolCreateOrgId) {
		this.poolCreateOrgId = poolCreateOrgId;
	}

	public String getPhoneStatus() {
		return phoneStatus;
	}

	public void setPhoneStatus(String phoneStatus) {
		this.phoneStatus = phoneStatus;
	}

	public String getIpadStatus() {
		return ipadStatus;
	}

	public void setIpadStatus(String ipadStatus) {
		this.ipadStatus = ipadStatus;
	}

    
}
