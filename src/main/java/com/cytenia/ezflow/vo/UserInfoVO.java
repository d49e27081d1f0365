/*
 * Holds a workflow user's identity, department, duty and leader data, and fills in missing fields
 * when they are first read. Many getters check their field and, when it is missing, call
 * getUserInfo. That method looks the user up by account, or by userId when the account fails
 * EzFlowUtil.judgeNull, and copies the result in through resetUserInfo. The three leader lists are
 * resolved the same way from stored id strings. Each lookup uses the active Activiti command
 * context's user info interface when one exists, and a new EzFlowTransactorService otherwise.
 * Loaded values stay in the fields, so later reads make no further calls unless a value is still
 * missing.
 */
package com.cytenia.ezflow.vo;

import com.cytenia.ezflow.service.UserInfoService;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.service.api.ezflowservice.EzFlowTransactorService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.impl.context.Context;
import org.apache.log4j.Logger;

public class UserInfoVO implements IdentityVO,Serializable{
private static Logger logger = Logger.getLogger(UserInfoVO.class.getName());
/**
 * Exposed only through getType and has no setter, so every instance reports "user".
 */
private String type="user";
private static final long serialVersionUID = 1L;
/**
 * 人员ID
 */
private String userId;
/**
 * 人员名字
 */
private String userName;
/**
 * 人员帐号
 */
private String userAccount;
/**
 * 主部门
 */
private OrgInfoVO orgVO;

/**
 * 主部门领导
 */
private List<UserInfoVO> leaders;
/**
 * leaderIds, departLeaderIds and chargeLeaderIds are the id strings that getLeaders,
 * getDepartLeaders and getChargeLeaders turn into user lists; getUserInfo fills them when they are
 * still null.
 */
private String leaderIds;

/**
 * 分管部门领导
 */
private List<UserInfoVO> departLeaders;
private String departLeaderIds;

private List<UserInfoVO> chargeLeaders;
/**
 * 分管领导ID字符串
 */

private String chargeLeaderIds;

private String sidelineorg;//兼职部门
/**
 * 岗位
 */
private String dutyName;
/**
 * 职务级别
 */
private String dutyLevel;

/**
 * 是否代理人标志 1为代理人。0为正常用户
 */
private int isStandFor=0;

/**
 * Set only through their setters; their getters never start a lookup.
 */
private String myProxyUserId;
private String myProxyUserName;
private String myProxyUserAccount;

private String domainId;

/**
 * Fields not given here, such as dutyName or orgVO, are loaded on first read through getUserInfo,
 * so a caller may pass just an id or just an account.
 */
public UserInfoVO(String id,String userName,String userAccount){
	this.userId = id;
	this.userName = userName;
	this.userAccount = userAccount;
}
public UserInfoVO(String id,String userName,String userAccount,int isStandFor){
	this.userId = id;
	this.userName = userName;
	this.userAccount = userAccount;
	this.isStandFor = isStandFor;
}

/**
 * Leaves every field unset; a lazy getter then calls getUserInfo, which makes no lookup unless
 * userId or userAccount has been set first.
 */
public UserInfoVO() {
}
/**
 * 人员ID
 * @return String
 */
public String getUserId() {
	// Loads only when EzFlowUtil.judgeNull rejects the current id, and getUserName and
	// getUserAccount use the same check; resetUserInfo copies userId back, so the returned id can
	// differ from the one that was set.
	if(!EzFlowUtil.judgeNull(userId)){
	  getUserInfo();	
	}
	return userId;
}
/**
 * 人员ID
 * @param userId String
 */
public void setUserId(String userId) {
	this.userId = userId;
}
/**
 * 人员名字
 * @return String
 */
public String getUserName() {
	if(!EzFlowUtil.judgeNull(userName)){
	  getUserInfo();	
	}
	return userName;
}
/**
 * 人员名字
 * @param userName String
 */
public void setUserName(String userName) {
	this.userName = userName;
}
/**
 * 人员帐号
 * @return String
 */
public String getUserAccount() {
	if(!EzFlowUtil.judgeNull(userAccount)){
		  getUserInfo();	
		}
	return userAccount;
}
/**
 * 人员帐号
 * @param userAccount String
 */
public void setUserAccount(String userAccount) {
	this.userAccount = userAccount;
}
public int getIsStandFor() {
	return isStandFor;
}
public void setIsStandFor(int isStandFor) {
	
	this.isStandFor = isStandFor;
}
/**
 * 代理人ID
 * @return
 */
public String getMyProxyUserId() {
	return myProxyUserId;
}
/**
 * 代理人ID
 * @param myProxyUserId
 */
public void setMyProxyUserId(String myProxyUserId) {
	this.myProxyUserId = myProxyUserId;
}
/**
 * 代理人名字
 * @return
 */
public String getMyProxyUserName() {
	
	return myProxyUserName;
}
/**
 * 代理人名字
 * @param myProxyUserName
 */
public void setMyProxyUserName(String myProxyUserName) {
	this.myProxyUserName = myProxyUserName;
}
/**
 * 代理人帐号
 * @return
 */
public String getMyProxyUserAccount() {
	
	return myProxyUserAccount;
}
/**
 * 代理人帐号
 * @param myProxyUserAccount
 */
public void setMyProxyUserAccount(String myProxyUserAccount) {
	this.myProxyUserAccount = myProxyUserAccount;
}
/**
 * 人员岗位
 * @return
 */
public String getDutyName() {
	// Uses a plain null check, so an empty duty name is returned as it is, and a name still null
	// after loading starts a new lookup on every call.
	if(dutyName==null){
		getUserInfo();
	}
	return dutyName;
}
/**
 * 人员岗位
 * @param dutyName
 */
public void setDutyName(String dutyName) {
	this.dutyName = dutyName;
}
/**
 * 岗位级别
 * @return
 */
public String getDutyLevel() {
	// Goes through getDutyLevelInfo rather than getUserInfo because resetUserInfo never copies a
	// level; a level that stays null is looked up again on each call.
	if(dutyLevel==null){
		getDutyLevelInfo();
	}
	return dutyLevel;
}
/**
 * 岗位级别
 * @param dutyLevel
 */
public void setDutyLevel(String dutyLevel) {
	this.dutyLevel = dutyLevel;
}
/**
 * 主部门分管领导
 * @return
 */
public List<UserInfoVO> getLeaders() {
	// The built list is cached, the empty one included, so the id string is read only on the first
	// call; a null lookup result leaves leaders null and the work repeats next time.
	if(leaders==null){
		if(leaderIds==null){
			getUserInfo();
		}
		// An id string that is present but fails judgeNull gives an empty list with no lookup.
		if(EzFlowUtil.judgeNull(this.leaderIds)){
		   getLeadersIfo();
		}else{
			leaders= new ArrayList<UserInfoVO>(); 
		}
	}
	return leaders;
}

/**
 * 主部门分管领导
 * @param leaders
 */
public void setLeaders(List<UserInfoVO> leaders) {
	this.leaders = leaders;
}

/**
 * 我分管部门领导
 * @return
 */
public List<UserInfoVO> getDepartLeaders() {

	if(departLeaders==null){
		if(departLeaderIds==null){
			getUserInfo();
		}
		if(departLeaderIds!=null){
		 // Strips one leading "0", so "0abc" becomes "abc" and "00abc" keeps one "0"; the stripped
		 // value is stored back, so getDepartLeaderIds returns it afterwards.
		 if(departLeaderIds.startsWith("0")){//如果第一个为0，需要剔除
			 departLeaderIds =  departLeaderIds.substring(1);
		 }
		}
		
		if(EzFlowUtil.judgeNull(this.departLeaderIds)){
		     getDepartLeadersInfo();	
		}else{
			departLeaders = new ArrayList<UserInfoVO>();
		}
	}
	
	
	return departLeaders;
}
/**
 * 我分管部门领导
 * @param departLeaders
 */
public void setDepartLeaders(List<UserInfoVO> departLeaders) {
	this.departLeaders = departLeaders;
}
/**
 * 分管院领导
 * @return
 */
public List<UserInfoVO> getChargeLeaders() {
	if(chargeLeaders==null){
		// These trace lines go to standard output, not to the class logger.
		System.out.println("chargeLeaders==null");
		if(chargeLeaderIds==null){
			getUserInfo();
		}
		System.out.println("chargeLeaderIds:"+chargeLeaderIds);
		if(chargeLeaderIds!=null){
		   // The same single leading-"0" strip as in getDepartLeaders, also stored back into
		   // chargeLeaderIds.
		   if(chargeLeaderIds.startsWith("0")){//如果第一个为0，需要剔除
        	   chargeLeaderIds =  chargeLeaderIds.substring(1);
           }
		}
		System.out.println("chargeLeaderIds2:"+chargeLeaderIds);
		if(EzFlowUtil.judgeNull(this.chargeLeaderIds)){
		     getChargeLeaderInfo();    
		}else{
			chargeLeaders = new ArrayList();
		}
		
	}
	// This runs even when the list was cached; reading the first leader's id can start that
	// leader's own getUserInfo if its id fails judgeNull.
	if(chargeLeaders!=null && chargeLeaders.size()>0){
	System.out.println("chargeLeaders.size():"+chargeLeaders.size());
	UserInfoVO vv = chargeLeaders.get(0);
	System.out.println("chargeLeaders.size() vv.getUserId:"+vv.getUserId());
	}else{
		System.out.println("chargeLeaders.size()  is null:");
	}
	
	return chargeLeaders;
}
/**
 * 分管院领导
 * @param chargeLeaders
 */
public void setChargeLeaders(List<UserInfoVO> chargeLeaders) {
	this.chargeLeaders = chargeLeaders;
}
/**
 * 主部门领导ID字符串
 * @return
 */
public String getLeaderIds() {
	// Returns the raw field with no lookup, unlike getLeaders; it stays null until getUserInfo or
	// the setter fills it.
	return leaderIds;
}
/**
 * 主部门领导ID字符串
 * @param leaderIds
 */
public void setLeaderIds(String leaderIds) {
	this.leaderIds = leaderIds;
}
/**
 * 分管部门ID字符串
 * @return
 */
public String getDepartLeaderIds() {
	return departLeaderIds;
}
/**
 * 分管部门ID字符串
 * @param departLeaderIds
 */
public void setDepartLeaderIds(String departLeaderIds) {
	this.departLeaderIds = departLeaderIds;
}
/**
 * 分管院领导ID字符串
 * @return
 */
public String getChargeLeaderIds() {
	return chargeLeaderIds;
}
/**
 * 分管院领导ID字符串
 * @param chargeLeaderIds
 */
public void setChargeLeaderIds(String chargeLeaderIds) {
	this.chargeLeaderIds = chargeLeaderIds;
}
/**
 * 单位ID串
 * @return
 */
public String getDomainId() {
	return domainId;
}
/**
 * 单位ID串
 * @param domainId
 */
public void setDomainId(String domainId) {
	this.domainId = domainId;
}
/**
 * 重新取得当前实体的基本信息
 *
 */
public void getUserInfo(){
	// The account is the preferred key; when neither the account nor userId passes judgeNull,
	// nothing is loaded and every field keeps its value.
	if(!EzFlowUtil.judgeNull(this.userAccount)){
		if(EzFlowUtil.judgeNull(this.userId)){
			// A fresh EzFlowTransactorService is created for each call made outside a command
			// context.
			if(Context.getCommandContext()!=null){
			UserInfoVO vo = Context.getCommandContext().getUserInfoInterface().getUserInfoVOByUserId(this.userId);
			resetUserInfo(vo);
			}else{
				EzFlowTransactorService ezFlowTransactorService=new EzFlowTransactorService();
				UserInfoVO vo=ezFlowTransactorService.getUserInfoVOByUserId(this.userId);
			    resetUserInfo(vo);
				}
		}
	}else{
		if(Context.getCommandContext()!=null){
			logger.debug("userAccount:"+this.userAccount);
			UserInfoVO vo =Context.getCommandContext().getUserInfoInterface().getUserInfoVOByAccount(this.userAccount);
			resetUserInfo(vo);
		}else{
			EzFlowTransactorService ezFlowTransactorService=new EzFlowTransactorService();
			UserInfoVO vo=ezFlowTransactorService.getUserInfoVOByAccount(this.userAccount);
		    resetUserInfo(vo);
			}
	}
}
/**
 * A null result leaves every field as it was. Fields of vo are read directly, so no lookups start on
 * vo itself. dutyLevel, the leader lists, domainId and the proxy fields are not copied.
 */
private void resetUserInfo(UserInfoVO vo){
	if(vo!=null){
		this.chargeLeaderIds = vo.getChargeLeaderIds();
		this.departLeaderIds = vo.getDepartLeaderIds();
		this.leaderIds = vo.getLeaderIds();
		this.userId = vo.userId;
		this.userName = vo.userName;
		this.userAccount = vo.userAccount;
		this.sidelineorg=vo.sidelineorg;
		this.dutyName = vo.dutyName;
		this.orgVO = vo.orgVO;
	}
}
/**
 * 取得分管院领导信息
 *
 */
private void getChargeLeaderInfo(){
	// The id string passes through EzFlowUtil.dealStrForIn with '$' before the lookup, as it does
	// in getLeadersIfo and getDepartLeadersInfo; the result replaces the list as returned.
	if(Context.getCommandContext()!=null){
	this.chargeLeaders = Context.getCommandContext().getUserInfoInterface().getUserInfoVOsByEmpIds(EzFlowUtil.dealStrForIn(this.chargeLeaderIds,'$', null));
	}else{
		EzFlowTransactorService ezFlowTransactorService=new EzFlowTransactorService();
		this.chargeLeaders = ezFlowTransactorService.getUserInfoVOsByEmpIds(EzFlowUtil.dealStrForIn(this.chargeLeaderIds, '$',null));
	}
}
/**
 * 取得部门领导信息
 *
 */
private void getLeadersIfo(){
	if(Context.getCommandContext()!=null){
	this.leaders=Context.getCommandContext().getUserInfoInterface().getUserInfoVOsByEmpIds(EzFlowUtil.dealStrForIn(this.leaderIds, '$',null));
	}else{
		EzFlowTransactorService ezFlowTransactorService=new EzFlowTransactorService();
		this.leaders = ezFlowTransactorService.getUserInfoVOsByEmpIds(EzFlowUtil.dealStrForIn(this.leaderIds, '$',null));
	}
}
/**
 * 取得分管部门信息
 */
private void getDepartLeadersInfo(){
	if(Context.getCommandContext()!=null){
	this.departLeaders = Context.getCommandContext().getUserInfoInterface().getUserInfoVOsByEmpIds(EzFlowUtil.dealStrForIn(this.departLeaderIds, '$',null));
	}else{
		EzFlowTransactorService ezFlowTransactorService=new EzFlowTransactorService();
		this.departLeaders = ezFlowTransactorService.getUserInfoVOsByEmpIds(EzFlowUtil.dealStrForIn(this.departLeaderIds, '$',null));  
	}
}
/**
 * 取得人员职务级别信息
 *
 */
private void getDutyLevelInfo(){
	if(Context.getCommandContext()!=null){
		// Calls getDutyName rather than reading the field, so a missing duty name is loaded first;
		// inside a command context the level comes from a new UserInfoService.
		this.dutyLevel = new UserInfoService().getDutyLevelBydutyName(this.getDutyName());
	
	}else{
		EzFlowTransactorService ezFlowTransactorService=new EzFlowTransactorService();
		this.dutyLevel=ezFlowTransactorService.getDutyLevelBydutyName(this.getDutyName());
	}
}


	public String getSidelineorg() {
		if(null==sidelineorg){
			this.getUserInfo();
		}
		return sidelineorg;
	}

	public void setSidelineorg(String sidelineorg) {
		this.sidelineorg = sidelineorg;
	}
	public String getType() {
		return type;
	}
	/**
	 * Wraps the account in '$' on both sides, so account "abc" gives "$abc$"; getUserAccount may
	 * load the record first, and a missing account gives "$null$".
	 */
	public String getId() {
		return "$"+this.getUserAccount()+"$";
	}

	/**
	 * Reads userName directly, so unlike getUserName it never loads; the comma is always appended,
	 * giving "null," when the name is unset.
	 */
	public String getName() {
		return userName+",";
	}

	public OrgInfoVO getOrgVO() {
		if(orgVO==null){
			this.getUserInfo();
		}
		return orgVO;
	}
	public void setOrgVO(OrgInfoVO orgVO) {
		this.orgVO = orgVO;
	}
	
	/**
	 * The getIdentity methods delegate to the lazy getters, so each of them may start a lookup.
	 */
	public String getIdentityId() {
		
		return this.getUserId();
	}

	
	public String getIdentityName() {
		
		return this.getUserName();
	}
	/**
	 * Kept apart from orgVO; no lookup fills it.
	 */
	private OrgInfoVO noworgVO;
	

	public String getIdentityCode() {
		return this.getUserAccount();
	}

	public OrgInfoVO getNoworgVO() {
		return noworgVO;
	}

	public void setNoworgVO(OrgInfoVO noworgVO) {
		this.noworgVO = noworgVO;
	}


}
