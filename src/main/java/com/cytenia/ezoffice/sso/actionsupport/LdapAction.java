/*
 * Serves a user's personal LDAP account settings: initLdap reads the logged-in user's identity
 * from the session and puts two lists from LdapBD into the request for the "initLdap" view.
 * saveLdap takes the form's three parallel arrays, decrypts each password with RSAUtils, and hands
 * them to LdapBD.ldapSave. Both methods need a session that already holds userId, orgId,
 * orgIdString, userName, orgName and userAccount, because calling toString on a missing attribute
 * fails. The arrays are filled through their setters before saveLdap runs.
 */
package com.cytenia.ezoffice.sso.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.RSAUtils;
import com.cytenia.ezoffice.sso.bd.LdapBD;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * @描述 Ldap个人设置
 */
public class LdapAction extends BaseActionSupport 
{
	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(LdapAction.class.getName());
	
	/**
	 * These are parallel arrays: the entries at index i of all three belong to the same setting,
	 * so their lengths must match when saveLdap runs.
	 */
	private String[] ldapsetid;
	private String[] ldapsetaccount;
	private String[] ldapsetpassword;
	
	/**
	 * 
	 * @描述 初始化Ldap
	 * @return
	 * @throws Exception
	 */
	public String initLdap() throws Exception 
	{
		// http请求和响应的会话
		HttpSession session = request.getSession(true);
		CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userAccount = session.getAttribute("userAccount").toString();
		LdapBD bd = new LdapBD();
		List ldapsetList = bd.getLdapsetList(userAccount, userId, orgId, orgIdString);
		List ldapList = bd.getLdapList(userAccount, userId, orgId, orgIdString);
		request.setAttribute("ldapsetList", ldapsetList);
		request.setAttribute("ldapList", ldapList);
		return "initLdap";
	}
	
	/**
	 * 
	 * @描述 保存Ldap
	 * @return
	 * @throws Exception
	 */
	public String saveLdap() throws Exception 
	{
		// http请求和响应的会话
		HttpSession session = request.getSession(true);
		CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userAccount = session.getAttribute("userAccount").toString();

		// Decrypts every submitted password into a new array of the same length, which keeps index
		// i aligned with ldapsetid[i] and ldapsetaccount[i]. ldapsetpassword must be non-null
		// here.
		String[] ldapsetpassword1 = new String[ldapsetpassword.length];
		for (int i = 0; i < ldapsetpassword.length; i++)
			ldapsetpassword1[i] = RSAUtils.decryptStringByJs(ldapsetpassword[i], true);
		LdapBD bd = new LdapBD();
		// Only a result of "1" from ldapSave prints success; any other result writes nothing. The
		// method returns null in both cases.
		if ("1".equals(bd.ldapSave(userAccount, userName, ldapsetid, ldapsetaccount, ldapsetpassword1)))
			printResult("success");
		return null;
	}
	
	/**
	 * 
	 * @描述 跳转
	 * @return
	 * @throws Exception
	 */
	public String jump() throws Exception 
	{
		return "jump";
	}

	public String[] getLdapsetid() 
	{
		return ldapsetid;
	}

	public void setLdapsetid(String[] ldapsetid) 
	{
		this.ldapsetid = ldapsetid;
	}

	public String[] getLdapsetaccount() 
	{
		return ldapsetaccount;
	}

	public void setLdapsetaccount(String[] ldapsetaccount) 
	{
		this.ldapsetaccount = ldapsetaccount;
	}

	public String[] getLdapsetpassword() 
	{
		return ldapsetpassword;
	}

	public void setLdapsetpassword(String[] ldapsetpassword) 
	{
		this.ldapsetpassword = ldapsetpassword;
	}
}
