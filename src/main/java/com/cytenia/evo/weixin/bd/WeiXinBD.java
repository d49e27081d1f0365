/*
 * Removes users from, and bulk-syncs organizations and employees to, the enterprise WeChat address
 * book through the webApp push service. synAllOrgnization reads all active organization and
 * employee ids, closes the database handle, and then pushes organizations before employees one id
 * at a time. Each reply is judged by isSuccess and tallied in a SynStatisticsNumBO.
 */
package com.cytenia.evo.weixin.bd;

import com.cytenia.evo.weixin.bo.SynStatisticsNumBO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.integration.push.PushUtil;
import com.cytenia.integration.push.WebAppPushUtil;
import com.cytenia.plugins.sys.impl.OrgImpl;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 微信企业号业务代理：消息推送（sendMsg，即 PushUtil 的推送）、人员删除与组织人员全量同步。
 * 发往微信的内容都经 webappInfo/serverAddress 所指的 webApp 服务转发（sysmodule=weixin）。
 */
public class WeiXinBD extends PushUtil {

	private static Logger logger = Logger.getLogger(WeiXinBD.class.getName());

	/**
	 * 从微信通讯录删除人员
	 */
	public String delUser(String userId) {
		Map varMap = new HashMap();
		varMap.put("sysmodule", "weixin");
		varMap.put("empId", userId);
		varMap.put("isDelOrDis", "0");
		// The reply text is returned as received, for the caller to judge.
		String result = new WebAppPushUtil().sendMsg("/syncOrgUser/deleteEmp.controller", varMap);
		logger.debug("WeiXinBD delUser " + userId + ":" + result);
		return result;
	}

	/**
	 * 把全部在用组织（按级别）与未删除人员同步到微信通讯录，返回成功与失败的条数
	 */
	public SynStatisticsNumBO synAllOrgnization() throws Exception {
		SynStatisticsNumBO bo = new SynStatisticsNumBO();
		String[][] orgs;
		String[][] emps;
		DbOpt db = new DbOpt();
		try {
			// Organizations are read in orglevel, then orgordercode, order, so they go out level
			// by level.
			orgs = db.executeQueryToStrArr2("select org_id from org_organization where orgstatus=0 order by orglevel, orgordercode", 1);
			emps = db.executeQueryToStrArr2("select emp_id from org_employee where userisdeleted=0 order by emp_id", 1);
		} finally {
			// The handle is closed before any push, so no database connection is held during the
			// remote calls.
			db.close();
		}
		OrgImpl orgImpl = new OrgImpl();
		// Every organization is sent before any employee. One failed push is only counted and does
		// not stop the loop.
		for (int i = 0; orgs != null && i < orgs.length; i++) {
			String result = orgImpl.webappAddOrUpdateOrg("/syncOrgUser/addOrUpdOrg.controller", orgs[i][0], "0");
			bo.count(true, isSuccess(result));
		}
		WebAppPushUtil push = new WebAppPushUtil();
		for (int i = 0; emps != null && i < emps.length; i++) {
			Map varMap = new HashMap();
			varMap.put("sysmodule", "weixin");
			varMap.put("empId", emps[i][0]);
			varMap.put("syncType", "0");
			bo.count(false, isSuccess(push.sendMsg("/syncOrgUser/addOrUpdEmp.controller", varMap)));
		}
		return bo;
	}

	private static boolean isSuccess(String result) {
		// Null, "", "0", or a reply containing the text "没有开启" counts as failure. Any other reply,
		// such as "1", counts as success.
		return result != null && !"".equals(result) && !"0".equals(result) && result.indexOf("没有开启") < 0;
	}
}
