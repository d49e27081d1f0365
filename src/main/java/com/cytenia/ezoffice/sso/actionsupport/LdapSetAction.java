/*
 * Administers LDAP settings entries. Each action first calls checkOperateRights, which tests the
 * session's sysManager value, and returns "noright" when access is refused; it then works on an
 * LdapsetPO through LdapBD. addLdapSet and loadLdapSet prepare the form with the scope range and a
 * default or stored PO, saveLdapSet and modifyLdapSet fill in the creator and scope fields before
 * persisting, and the delete actions remove entries. Every successful change is recorded through
 * LogBD with an operation code. listLdapSet builds a paged Hibernate query, blanks the password
 * column and returns the rows as JSON.
 */
package com.cytenia.ezoffice.sso.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.sso.bd.LdapBD;
import com.cytenia.ldap.po.LdapsetPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * @描述 Ldap设置
 */
public class LdapSetAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(LdapSetAction.class.getName());
	/**
	 * Holds the same text as the literal passed to judgeCallRight and JacksonUtil.writeArrayJSON.
	 */
	public static final String MODULE_CODE = "LdapSetAction";
	
	/**
	 * Id of the entry to load or delete. loadLdapSet turns it into a Long, so it must be numeric
	 * there, while the delete actions pass it to ldapsetDel unchanged.
	 */
	private String ldapsetid;
	private String ldapsetname;
	private LdapsetPO ldapsetPO;
	/**
	 * Combined scope id string. saveLdapSet and modifyLdapSet split it with ConversionString into
	 * user, org and group parts, and loadLdapSet rebuilds it by joining the stored parts in that
	 * same order.
	 */
	private String scopeIds;
	/**
	 * Extra name/value pairs matched by index; saveLdapSet and modifyLdapSet pack them into one
	 * dominoth string.
	 */
	private String[] dominothName;
	private String[] dominothValue;
	/**
	 * Scope range computed by LdapBD.getScopeRange for the current user; it is also put into the
	 * request for the form.
	 */
	private String range;
	
	/**
	 * 
	 * @描述 初始化LdapSet设置
	 * @return
	 * @throws Exception
	 */
	public String initLdapSetList() throws Exception 
	{
		if (!this.checkOperateRights()) return "noright";
		return "initLdapSetList";
	}
	
	/**
	 * 
	 * @描述 跳转到增加Ldap
	 * @return
	 * @throws Exception
	 */
	public String addLdapSet() throws Exception 
	{
		if (!this.checkOperateRights()) return "noright";
		// http请求和响应的会话
		HttpSession session = request.getSession(true);
		// Any "1" in sysManager marks the user as system manager for the scope range; for example
		// "13" gives isSysManager "1" and "3" gives "0".
		String sysManager = session.getAttribute("sysManager").toString();
		String isSysManager = "0";
		if (sysManager.indexOf("1") >= 0)
			isSysManager = "1";
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = session.getAttribute("domainId").toString();
		LdapBD bd = new LdapBD();
		range = bd.getScopeRange(userId, orgId, isSysManager, domainId);
		request.setAttribute("range", range);
		LdapsetPO ldapsetPO = new LdapsetPO();
		
		// A new entry starts with method, state, winopen and urltype all set to 1, so the form
		// opens with these defaults.
		ldapsetPO.setMethod(new Long(1L));
		ldapsetPO.setState(new Long(1L));
		ldapsetPO.setWinopen(new Long(1L));
		ldapsetPO.setUrltype(new Long(1L));
		this.setLdapsetPO(ldapsetPO);
		return "addLdapSet";
	}
	
	/**
	 * 
	 * @描述 添加Ldap
	 * @return
	 * @throws Exception
	 */
	public String saveLdapSet() throws Exception //添加LdapSet
	{
		if (!this.checkOperateRights()) return "noright";
		// http请求和响应的会话
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		// The current user and organisation replace whatever creator ids came with the submitted
		// PO.
		ldapsetPO.setCreateUserId(new Long(userId));
		ldapsetPO.setCreateOrgId(new Long(orgId));
		ConversionString conversionString = new ConversionString(scopeIds);
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
		ldapsetPO.setScopeUserIds(scopeUserIds);
		ldapsetPO.setScopeOrgIds(scopeOrgIds);
		ldapsetPO.setScopeGroupIds(scopeGroupIds);
		// Commas are removed from each name and value so that "," can separate a name from its
		// value and ";" can end each pair; for names ["a,b","c"] and values ["x","y"] the result
		// is "ab,x;c,y;". The loop runs over dominothName, so dominothValue must be at least as
		// long. If either array is null the string stays empty.
		String dominoth = "";
		if ((dominothName != null) && (dominothValue != null))
			for (int k = 0; k < dominothName.length; k++)
				dominoth = dominoth + dominothName[k].replaceAll(",", "") + "," + dominothValue[k].replaceAll(",", "") + ";";
		ldapsetPO.setDominoth(dominoth);
		LdapBD bd = new LdapBD();
		String logContent = bd.ldapsetAddSave(this.ldapsetPO);
		// An empty result ends the request with nothing printed; "0" means the URL is already
		// taken, and any other value counts as success.
		if (CommonUtils.isEmpty(logContent)) return null;
		if ("0".equals(logContent))
			printResult("URL已经存在，请重新输入！");
		else
		{
			// The log records the entry's name rather than the value returned by ldapsetAddSave.
			// The "1" in the call below marks the operation as an add; modifyLdapSet uses "2" and
			// the delete actions use "3".
			logContent = this.ldapsetPO.getLdapsetname();
			LogBD log = new LogBD();
			Date logDate = new Date();
			log.log(userId, userName, orgName, "system_unifiedlogin_setup", "系统管理", logDate, logDate, "1", logContent, 
			          session.getAttribute("userIP").toString(), String.valueOf(domainId));
			printResult("success");
		}
		return null;
	}
	
	/**
	 * @描述 Ldap详细信息
	 * @return
	 * @throws Exception
	 */
	public String loadLdapSet() throws Exception //详细信息
	{
		if (!this.checkOperateRights()) return "noright";
		// Besides the session role check, judgeCallRight must also allow this module before an
		// entry is shown.
		if (!this.judgeCallRight("LdapSetAction", "")) return "noright";
		// http请求和响应的会话
		HttpSession session = request.getSession(true);
		String sysManager = session.getAttribute("sysManager").toString();
		String isSysManager = "0";
		if (sysManager.indexOf("1") >= 0)
			isSysManager = "1";
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = session.getAttribute("domainId").toString();
		LdapBD bd = new LdapBD();
		range = bd.getScopeRange(userId, orgId, isSysManager, domainId);
		request.setAttribute("range", range);
		// ldapsetid must parse as a Long. The stored PO then supplies both the scope ids and the
		// dominoth string for the form.
		LdapsetPO ldapsetPO = bd.loadLdapsetPO(new Long(ldapsetid));
		// Rebuilds the combined scope string as user ids, then org ids, then group ids, skipping
		// empty parts, so the form can send it back to modifyLdapSet.
		scopeIds = "";
		if (!CommonUtils.isEmpty(ldapsetPO.getScopeUserIds())) 
			scopeIds = scopeIds + ldapsetPO.getScopeUserIds();
		if (!CommonUtils.isEmpty(ldapsetPO.getScopeOrgIds())) 
			scopeIds = scopeIds + ldapsetPO.getScopeOrgIds();
		if (!CommonUtils.isEmpty(ldapsetPO.getScopeGroupIds()))
			scopeIds = scopeIds + ldapsetPO.getScopeGroupIds();
		request.setAttribute("dominoth", ldapsetPO.getDominoth());
		this.setLdapsetPO(ldapsetPO);
		return "loadLdapSet";
	}
	
	/**
	 * @描述 修改Ldap
	 * @return
	 * @throws Exception
	 */
	public String modifyLdapSet() throws Exception //修改LdapSet
	{
		if (!this.checkOperateRights()) return "noright";
		// http请求和响应的会话
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		// Follows the same preparation as saveLdapSet: creator ids are reset to the current user
		// and organisation, the scope string is split into its three parts, and the name/value
		// pairs are packed into dominoth before ldapsetModiSave runs.
		ldapsetPO.setCreateUserId(new Long(userId));
		ldapsetPO.setCreateOrgId(new Long(orgId));
		ConversionString conversionString = new ConversionString(scopeIds);
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
		ldapsetPO.setScopeUserIds(scopeUserIds);
		ldapsetPO.setScopeOrgIds(scopeOrgIds);
		ldapsetPO.setScopeGroupIds(scopeGroupIds);
		String dominoth = "";
		if ((dominothName != null) && (dominothValue != null))
			for (int k = 0; k < dominothName.length; k++)
				dominoth = dominoth + dominothName[k].replaceAll(",", "") + "," + dominothValue[k].replaceAll(",", "") + ";";
		ldapsetPO.setDominoth(dominoth);
		LdapBD bd = new LdapBD();
		String logContent = bd.ldapsetModiSave(this.ldapsetPO);
		// Uses the same outcome rules as saveLdapSet, and a success is logged with code "2".
		if (CommonUtils.isEmpty(logContent)) return null;
		if ("0".equals(logContent))
			printResult("URL已经存在，请重新输入！");
		else
		{
			logContent = this.ldapsetPO.getLdapsetname();
			LogBD log = new LogBD();
			Date logDate = new Date();
			log.log(userId, userName, orgName, "system_unifiedlogin_setup", "系统管理", logDate, logDate, "2", logContent, 
			          session.getAttribute("userIP").toString(), String.valueOf(domainId));
			printResult("success");
		}
		return null;
	}
	
	/**
	 * @描述 删除Ldap
	 * @return
	 * @throws Exception
	 */
	public String deleteLdapSet() throws Exception //删除LdapSet
	{
		if (!this.checkOperateRights()) return "noright";
		if (!this.judgeCallRight("LdapSetAction", "")) return "noright";
		// An empty id stops the action before any deletion.
		if (CommonUtils.isEmpty(ldapsetid)) return null;
		LdapBD bd = new LdapBD();
		// ldapsetDel returns the text to log. When that text is empty, nothing is logged or
		// printed; the session is read only after a deletion has produced log text.
		String logContent = bd.ldapsetDel(ldapsetid);
		if (CommonUtils.isEmpty(logContent))
		{
			return null;
		}
		// http请求和响应的会话
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		
		LogBD log = new LogBD();
		Date logDate = new Date();
		log.log(userId, userName, orgName, "system_unifiedlogin_setup", "系统管理", logDate, logDate, 
		          "3", logContent, session.getAttribute("userIP").toString(), String.valueOf(domainId));
		printResult("success");
		return null;
	}
	
	/**
	 * @描述 批量删除Ldap
	 * @return
	 * @throws Exception
	 */
	public String batchDelLdapSet() throws Exception //批量删除LdapSet
	{
		if (!this.checkOperateRights()) return "noright";
		// Runs the same steps as deleteLdapSet: ldapsetid goes unchanged to ldapsetDel, and a
		// non-empty result is logged under code "3".
		if (CommonUtils.isEmpty(ldapsetid)) return null;
		LdapBD bd = new LdapBD();
		String logContent = bd.ldapsetDel(ldapsetid);
		if (CommonUtils.isEmpty(logContent))
			return null;
		// http请求和响应的会话
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		LogBD log = new LogBD();
		Date logDate = new Date();
		log.log(userId, userName, orgName, "system_unifiedlogin_setup", "系统管理", logDate, logDate,
		          "3", logContent, session.getAttribute("userIP").toString(), String.valueOf(domainId));
		printResult("success");
		return null;
	}
	
	/**
	 * @描述 列表
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	public String listLdapSet() throws Exception 
	{
		if (!this.checkOperateRights()) return "noright";
		logger.debug("查询列表开始");
		// http请求和响应的会话
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		// startPage is optional and defaults to page 0; a non-numeric value makes parseInt throw.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		// The seven selected columns line up by position with arrField below, so index 4 is
		// po.domainuserpwd.
		String viewSQL = "po.ldapsetid,po.ldapsetname,po.ldapseturl,po.domainuseraccount,po.domainuserpwd,po.dominoth,po.state";
		String fromSQL = "com.cytenia.ldap.po.LdapsetPO po";
		String whereSQL = "where 1=1";
		Map varMap = new HashMap();
		
		if (!CommonUtils.isEmpty(ldapsetname))
		{
			// The name filter is bound as a parameter and wrapped in % so it matches anywhere in
			// the name; for "mail" the bound value is "%mail%".
			whereSQL = whereSQL + " and po.ldapsetname like :ldapsetname ";
			varMap.put("ldapsetname", "%" + ldapsetname + "%");
		}
		
		ManagerBD managerBD = new ManagerBD();
		// ManagerBD builds a condition on the creator organisation and creator user columns for
		// the current user. It is wrapped in parentheses so it is ANDed as a whole with the
		// earlier conditions.
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "00*01*03", "po.createOrgId", "po.createUserId");
		whereSQL = whereSQL + " and (" + rigthtwhere + ") ";
		
		String orderBy = " order by ";
		orderBy = orderBy + "po.ldapsetid desc";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> aList = page.getResultList();
		// Clears the password column in every row before the rows become JSON, so stored domain
		// passwords are not sent in the response.
		if (aList != null)
			for (Object[] row : aList)
				row[4] = "";
		int pageCount = page.getPageCount();
		int totalCount = page.getRecordCount();
		String[] arrField = {"ldapsetid", "ldapsetname", "ldapseturl", "domainuseraccount", "domainuserpwd", "dominoth", "state"};
		JacksonUtil jacksonUtil = new JacksonUtil();
		String resultDataJson = jacksonUtil.writeArrayJSON(arrField, aList, "ldapsetid", "LdapSetAction");
		// Wraps the rows with the paging totals; with 3 pages and 25 records the result starts
		// {pager:{pageCount:3,recordCount:25},data:.
		resultDataJson = "{pager:{pageCount:" + pageCount + ",recordCount:" + totalCount + "},data:" + resultDataJson + "}";
		printResult("success", resultDataJson);
		logger.debug("查询列表结束");
		return null;
	}

	@Override
	public boolean checkOperateRights() throws Exception //判断权限
	{
		// http请求和响应的会话
		HttpSession session = request.getSession(true);
		// A missing attribute becomes the string "null" when concatenated, which contains neither
		// digit, so access is refused.
		String sysManager = session != null ? session.getAttribute("sysManager") + "" : "";
		boolean roleFlag = false;
		boolean powerFlag = false;
		// A "1" anywhere in sysManager sets both flags and a "3" sets powerFlag, so either digit
		// grants access; for example "2" returns false and "23" returns true.
		if (sysManager.indexOf("1") >= 0) 
			roleFlag = powerFlag = true;
		if (sysManager.indexOf("3") >= 0) 
			powerFlag = true;
		if ((roleFlag == false) && (powerFlag == false)) 
			return false;
		return true;
	}

	public String getLdapsetid() 
	{
		return ldapsetid;
	}

	public void setLdapsetid(String ldapsetid) 
	{
		this.ldapsetid = ldapsetid;
	}
	
	public String getLdapsetname() 
	{
		return ldapsetname;
	}

	public void setLdapsetname(String ldapsetname) 
	{
		this.ldapsetname = ldapsetname;
	}

	public LdapsetPO getLdapsetPO() 
	{
		return ldapsetPO;
	}

	public void setLdapsetPO(LdapsetPO ldapsetPO) 
	{
		this.ldapsetPO = ldapsetPO;
	}

	public String getScopeIds() 
	{
		return scopeIds;
	}

	public void setScopeIds(String scopeIds) 
	{
		this.scopeIds = scopeIds;
	}

	public String[] getDominothName() 
	{
		return dominothName;
	}

	public void setDominothName(String[] dominothName) 
	{
		this.dominothName = dominothName;
	}

	public String[] getDominothValue() 
	{
		return dominothValue;
	}

	public void setDominothValue(String[] dominothValue) 
	{
		this.dominothValue = dominothValue;
	}
}
