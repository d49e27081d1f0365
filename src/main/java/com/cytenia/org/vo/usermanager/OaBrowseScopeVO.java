package com.cytenia.org.vo.usermanager;

import java.io.Serializable;
import java.util.Date;

/**
 * <b>描述: </b><br>
 * 关联范围
 */
public class OaBrowseScopeVO implements Serializable{
	
	/**
	 * 关联范围ID
	 */
	private Long scopeId;

	/**
	 * 关联范围名称
	 */
	private String scopeName;

	/**
	 * 新建人
	 */
	private String createemp;

	/**
	 * 新建人ID
	 */
	private String createempid;

	/**
	 * 关联范围类型
	 */
	private String scopeType; 

	/**
	 * 可使用的部门ID列表
	 */
	private String scopeOrgids; 

	/**
	 * 可使用的部门名称列表
	 */
	private String scopeOrgnames; 

	/**
	 * 可使用的部门用户ID列表
	 */
	private String scopeUserids; 

	/**
	 * 可使用的部门用户名称列表
	 */
	private String scopeUsernames; 

	/**
	 * 扩展字段
	 */
	private String standbyStr; 

	/**
	 * 新建时间
	 */
	private Date createdate;
	
	/**
	 * 有权限使用的部门ID
	 */
	private String useScopeOrgids; 
	
	/**
	 * 有权限使用的部门组ID
	 */
	private String useScopeGroupids; 

	/**
	 * Fills every field except scopeId, useScopeOrgids and useScopeGroupids. Those stay null until
	 * their setters are called.
	 */
	public OaBrowseScopeVO(String scopeName, String createemp,
			String createempid, String scopeType, String scopeOrgids,
			String scopeOrgnames, String scopeUserids,
			String scopeUsernames, String standbyStr,
			Date createdate) {
		this.scopeName = scopeName;
		this.createemp = createemp;
		this.createempid = createempid;
		this.scopeType = scopeType;
		this.scopeOrgids = scopeOrgids;
		this.scopeOrgnames = scopeOrgnames;
		this.scopeUserids = scopeUserids;
		this.scopeUsernames = scopeUsernames;
		this.standbyStr = standbyStr;
		this.createdate = createdate;
	}
	

	
	/**
	 * Leaves every field null.
	 */
	public OaBrowseScopeVO(){

	}

	/**
	 * @return 返回 createdate 属性值
	 */
	public Date getCreatedate() {
		return createdate;
	}

	/**
	 * @return 返回 createemp 属性值
	 */
	public String getCreateemp() {
		return createemp;
	}

	/**
	 * @return 返回 createempid 属性值
	 */
	public String getCreateempid() {
		return createempid;
	}

	/**
	 * @return 返回 scopeId 属性值
	 */
	public Long getScopeId() {
		return scopeId;
	}

	/**
	 * @return 返回 scopeName 属性值
	 */
	public String getScopeName() {
		return scopeName;
	}

	/**
	 * @return 返回 scopeOrgids 属性值
	 */
	public String getScopeOrgids() {
		return scopeOrgids;
	}

	/**
	 * @return 返回 scopeOrgnames 属性值
	 */
	public String getScopeOrgnames() {
		return scopeOrgnames;
	}

	/**
	 * @return 返回 scopeType 属性值
	 */
	public String getScopeType() {
		return scopeType;
	}

	/**
	 * @return 返回 scopeUserids 属性值
	 */
	public String getScopeUserids() {
		return scopeUserids;
	}

	/**
	 * @return 返回 scopeUsernames 属性值
	 */
	public String getScopeUsernames() {
		return scopeUsernames;
	}

	/**
	 * @return 返回 standbyStr 属性值
	 */
	public String getStandbyStr() {
		return standbyStr;
	}



	/**
	 * @return 返回 useScopeGroupids 属性值
	 */
	public String getUseScopeGroupids() {
		return useScopeGroupids;
	}



	/**
	 * @return 返回 useScopeOrgids 属性值
	 */
	public String getUseScopeOrgids() {
		return useScopeOrgids;
	}



	/**
	 * @param createdate
	 *            为createdate赋值
	 */
	public void setCreatedate(Date createdate) {
		// Stores the Date reference as given. A caller that mutates it later changes this object's
		// creation time.
		this.createdate = createdate;
	}

	/**
	 * @param createemp
	 *            为createemp赋值
	 */
	public void setCreateemp(String createemp) {
		this.createemp = createemp;
	}

	/**
	 * @param createempid
	 *            为createempid赋值
	 */
	public void setCreateempid(String createempid) {
		this.createempid = createempid;
	}

	/**
	 * @param scopeId
	 *            为scopeId赋值
	 */
	public void setScopeId(Long scopeId) {
		this.scopeId = scopeId;
	}

	/**
	 * @param scopeName
	 *            为scopeName赋值
	 */
	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}

	/**
	 * @param scopeOrgids
	 *            为scopeOrgids赋值
	 */
	public void setScopeOrgids(String scopeOrgids) {
		// The id list and its name list are separate fields, set independently. Nothing here keeps
		// scopeOrgids and scopeOrgnames in the same length or order.
		this.scopeOrgids = scopeOrgids;
	}

	/**
	 * @param scopeOrgnames
	 *            为scopeOrgnames赋值
	 */
	public void setScopeOrgnames(String scopeOrgnames) {
		this.scopeOrgnames = scopeOrgnames;
	}

	/**
	 * @param scopeType
	 *            为scopeType赋值
	 */
	public void setScopeType(String scopeType) {
		this.scopeType = scopeType;
	}

	/**
	 * @param scopeUserids
	 *            为scopeUserids赋值
	 */
	public void setScopeUserids(String scopeUserids) {
		// As with the org lists, scopeUserids and scopeUsernames are not checked against each
		// other. Either may be null or empty while the other is filled.
		this.scopeUserids = scopeUserids;
	}

	/**
	 * @param scopeUsernames
	 *            为scopeUsernames赋值
	 */
	public void setScopeUsernames(String scopeUsernames) {
		this.scopeUsernames = scopeUsernames;
	}

	/**
	 * @param standbyStr
	 *            为standbyStr赋值
	 */
	public void setStandbyStr(String standbyStr) {
		this.standbyStr = standbyStr;
	}



	/**
	 * @param useScopeGroupids
	 *            为useScopeGroupids赋值
	 */
	public void setUseScopeGroupids(String useScopeGroupids) {
		// Neither constructor sets useScopeGroupids or useScopeOrgids; only their setters do.
		this.useScopeGroupids = useScopeGroupids;
	}



	/**
	 * @param useScopeOrgids
	 *            为useScopeOrgids赋值
	 */
	public void setUseScopeOrgids(String useScopeOrgids) {
		this.useScopeOrgids = useScopeOrgids;
	}

}
