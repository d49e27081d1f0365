/*
 * Wraps OrgWrapEJB calls that read and change a user's home organisations, display organisations
 * and part-time organisations. Each method creates its own PersonalWorkEJBProxy and passes string
 * ids or string arrays through a ParameterGenerator sized to its put calls. Failures are printed
 * and swallowed, so each method returns its starting value instead: null, 2, an empty string or an
 * empty list.
 */
package com.cytenia.ezoffice.personalwork.setup.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.setup.ejb.OrgWrapEJBHome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class OrgWrapBD {

	private static Logger logger = Logger.getLogger(OrgWrapBD.class.getName());

	/** 
	 * getWrapList:获取当前用户所归属的机构信息
	 * @param userId  用户Id
	 * @param domainId 所属域Id
	 * @return Map 
	 */
	public Map getWrapList(String userId,String domainId) {
		Map result = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			try {

				EJBProxy ejbProxy = new PersonalWorkEJBProxy("OrgWrapEJB",
						"OrgWrapEJBLocal", OrgWrapEJBHome.class);
				pg.put(userId,"String");
				pg.put(domainId,"String");
				// Null when the call throws; otherwise the map is whatever the EJB returns.
				result = ((Map)ejbProxy.invoke("getWrapList", pg
						.getParameters()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			
		}
		return result;
	}
	
	/**
	 * modifyWrapOrg:修改用户归属机构与显示机构之间的关系
	 * @param orgIds 归属机构
	 * @param showOrgIds 显示机构，可以为多个
	 * @param userId 用户Id
	 * @param domainId 所属域Id
	 * @return 成功返回0，失败返回2
	 */
	public int modifyWrapOrg(String[] orgIds,String[] showOrgIds,String userId,
			String domainId){
		// 2 is kept when anything throws. 0 is set only after invoke completes, and the EJB's own
		// return value is never read.
		int result=2;
		ParameterGenerator pg = new ParameterGenerator(4);
		try {
			try {

				EJBProxy ejbProxy = new PersonalWorkEJBProxy("OrgWrapEJB",
						"OrgWrapEJBLocal", OrgWrapEJBHome.class);
				pg.put(orgIds,String[].class);
				pg.put(showOrgIds,String[].class);
				pg.put(userId,"String");
				pg.put(domainId,"String");
				ejbProxy.invoke("modifyWrapOrg", pg
						.getParameters());
				result=0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			
		}
		return result;
	}
	
	/**
	 * 获取兼职机构集合
	 * @param userId 用户Id
	 * @return 兼职机构
	 */
	public String getSidelineOrg(String userId) {
		String sidelineOrg="";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			try {

				EJBProxy ejbProxy = new PersonalWorkEJBProxy("OrgWrapEJB",
						"OrgWrapEJBLocal", OrgWrapEJBHome.class);
				pg.put(userId,"String");
				// The cast result replaces the empty default, so a null from the EJB reaches the
				// caller as null.
				sidelineOrg = ((String)ejbProxy.invoke("getSidelineOrg", pg
						.getParameters()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			
		}
		return sidelineOrg;
	}
	
	/**
	 * 获取显示机构集合
	 * @param userid 用户Id
	 * @return 显示机构列表
	 */
	public List getShowOrgList(String userid){
		List list=new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			try {

				EJBProxy ejbProxy = new PersonalWorkEJBProxy("OrgWrapEJB",
						"OrgWrapEJBLocal", OrgWrapEJBHome.class);
				pg.put(userid,"String");
				// The empty default list survives only on failure; a null returned by the EJB
				// replaces it.
				list = ((List)ejbProxy.invoke("getShowOrgList", pg.getParameters()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			
		}
		return list;
	}
}
