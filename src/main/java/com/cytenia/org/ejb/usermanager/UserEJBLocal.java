/*
 * The in-container business interface for users. Callers pass a UserPO with several id arrays, or
 * pass OaBrowseScopeVO and OaPasswordHistoryPO value objects. No method declares RemoteException,
 * but every method declares a broad Exception that callers must catch or rethrow. Ids arrive as
 * Long, String or String[], and results are loosely typed: raw List, Map, HashMap, String, Integer
 * or Boolean.
 */
package com.cytenia.org.ejb.usermanager;

import com.cytenia.org.vo.usermanager.OaBrowseScopeVO;
import com.cytenia.org.vo.usermanager.OaPasswordHistoryPO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface UserEJBLocal extends EJBLocalObject {
  
    /**
     * sDeptId, sPostId, sRoleId, sUserGroupId and sRightIds are arrays, but sDomainIds is a single
     * String. update below takes this same parameter list.
     */
    public Map add(UserPO user,String[] sDeptId,String[] sPostId,String[] sRoleId,String[] sUserGroupId,String sDomainIds,String[] sRightIds)throws Exception;    

    /**
     * This method takes both a Long id and a String account. It returns the concrete HashMap type
     * rather than Map.
     */
    public HashMap getUserRelativeInfo(Long lUserId,String strAccount) throws Exception; 
	
    /**
     * This overloads delete(String) below. A bare null argument matches both versions and will not
     * compile, so cast it to choose one.
     */
    public String delete(String[] strUserIds)throws Exception;    
	public String disable(String[] strUserIds)throws Exception; 
	public String recover(String[] strUserIds)throws Exception; 
	/**
	 * open returns a boolean, while the sibling delete, disable and recover methods return String.
	 */
	public boolean open(String[] strUserIds)throws Exception; 
	
	public String getUserAccountByIds(String userIds)throws Exception; 

	public String getUserNameById(String userId) throws Exception;
	/**
	 * The parameters match add, but this method returns an Integer instead of a Map.
	 */
	public Integer update(UserPO user,String[] sDeptId,String[] sPostId,String[] sRoleId,String[] sUserGroupId,String sDomainIds,String[] sRightIds)throws Exception;  
	public List getUserInfo(Long lUserId)throws Exception;
	public String getUserDefaultDomain(String strUserId)throws Exception;
	public List getUserDomain(String strUserId)throws Exception;	

	/**
	 * The single-id overload of delete. It returns boolean, whereas the array form returns String.
	 */
	public boolean delete(String strUserId)throws Exception;
	
    public Integer getUserNum()throws Exception;
	public Boolean getRtxLogin(String strRtxType)throws Exception;    
	public Integer getIsChangePwd(String strUserId)throws Exception;   
	public Integer getMailBoxSize(String strUserId)throws Exception;   
	public Integer getNetDiskSize(String strUserId)throws Exception;   
	public String getSignature(String strUserId)throws Exception;   
	public Boolean isHasScopeName(String strScopeName)throws Exception;
	/**
	 * The save and update methods take the whole OaBrowseScopeVO, while delete and lookup take
	 * only a String scope id.
	 */
	public String saveBrowseScope(OaBrowseScopeVO vo)throws Exception;
	public String delBrowseScope(String strScopeId)throws Exception;
	public List getBrowseScope(String strScopeId)throws Exception;
	public String updateBrowseScope(OaBrowseScopeVO vo)throws Exception;
	public List getBrowseScopeListByUserId(String strUserId)throws Exception;
	/**
	 * Every argument here is a String, including iScopeId.
	 */
	public String updateEmpScope(String iScopeId,String sScopeInfo,String sOwnerId)throws Exception;
	public String getPasswordIsRepeat(String sUserId, String sNewPassword,String sOldPassword) throws Exception;
	public String savePasswordHistory(OaPasswordHistoryPO vo)throws Exception;
	public String getLatestModiPasswordDate(String sUserId)throws Exception;
	public String getIsAdCheckByAccount(String sAccount)throws Exception;
	public String[] getUserIdStrAndUserNameStr(String sDomain)throws Exception;
	public String copyUser(String[] userIds)throws Exception;
	public String updateBatch(String[] iDs)throws Exception;

	public String sleepUser(String[] userIds)throws Exception;
	public String recoverSleep(String[] userIds)throws Exception;
	public Map getUserInfoByAccount(String sAccount)throws Exception;
	public String[] getUserMobilePush(String sAccounts)throws Exception;
}
