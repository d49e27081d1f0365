/*
 * Propagates department changes to downstream channels in a fixed order: the real-time message
 * service, the transfer center when it is enabled, an operation log row, and a web app push.
 * Failures in the real-time step are printed and skipped. The log step, however, throws on bad
 * session or id data, which stops the later push. The returned text comes from the web app push.
 */
package com.cytenia.plugins.sys.impl;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.integration.push.WebAppPushUtil;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.plugins.sys.OrgInterface;
import com.cytenia.service.client.GeneralClient;
import com.cytenia.service.client.SystemClient;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 自定义实现类，包括部门处理信息以及是否成功
 */
public class OrgImpl implements OrgInterface{
	
	public String addOrg(String orgId,HttpServletRequest request){
		String result="0";
		System.out.println("--addOrg--success--");
		// 增加消息通道数据
		try {
			Realtimemessage realtimemessage = new Realtimemessage();
			realtimemessage.syncPart("", orgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//当开启使用消息队列【中间接口】时再操作
		GeneralClient gc = new GeneralClient();
		// isUseTransCenter gates only the SystemClient call; the other steps run either way.
		if (gc.isUseTransCenter()) {
			SystemClient sc = new SystemClient();
			sc.addOrgById(orgId);
		}

		//记录操作日志
		HttpSession session =request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		// The domain id is turned to text and parsed back, so it and the org id must be numeric,
		// or Long.parseLong throws NumberFormatException.
		String domainId = CommonUtils.getSessionDomainId(request)+"";
		ezmobile_syncOrgAndUser es = new ezmobile_syncOrgAndUser();
		String syncType = "addDept";
		Long userOrgId = Long.parseLong(orgId);
		Long createrId = Long.parseLong(userId);
		String createrName = userName;
		Long domain_id = Long.parseLong(domainId);
		es.saveezmobile_syncOrgAndUser(syncType, userOrgId, createrId, createrName, domain_id);
		
		//开启Webapp端消息推送数据
		result = webappAddOrUpdateOrg("/syncOrgUser/addOrUpdOrg.controller",orgId,"0");
		return result;
	}

	public String updateOrg(String orgId,HttpServletRequest request){
		String result="0";
		System.out.println("--updateOrg--success--");
		// 增加消息通道数据
		try {
			Realtimemessage realtimemessage = new Realtimemessage();
			realtimemessage.updateDept(orgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//当开启使用消息队列【中间接口】时再操作
		GeneralClient gc = new GeneralClient();
		if (gc.isUseTransCenter()) {
			SystemClient sc = new SystemClient();
			sc.updateOrgById(orgId);
		}

		//记录操作日志
		HttpSession session =request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String domainId = CommonUtils.getSessionDomainId(request)+"";
		ezmobile_syncOrgAndUser es = new ezmobile_syncOrgAndUser();
		String syncType = "updateDept";
		Long userOrgId = Long.parseLong(orgId);
		Long createrId = Long.parseLong(userId);
		String createrName = userName;
		Long domain_id = Long.parseLong(domainId);
		es.saveezmobile_syncOrgAndUser(syncType, userOrgId, createrId, createrName, domain_id);

		//开启Webapp端消息推送数据
		result = webappAddOrUpdateOrg("/syncOrgUser/addOrUpdOrg.controller",orgId,"1");
		return result;
	}

	public String deleteOrg(String[] orgId,HttpServletRequest request){
		String result="0";
		System.out.println("--deleteOrg--success--");
		// 更新消息通道数据
		try {
			Realtimemessage realtimemessage = new Realtimemessage();
			realtimemessage.deleteDept(orgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//当开启使用消息队列【中间接口】时再操作
		GeneralClient gc = new GeneralClient();
		if (gc.isUseTransCenter()) {
			SystemClient sc = new SystemClient();
			sc.deleteOrgById(orgId);
	    }
		
		// Unlike the real-time and transfer-center steps above, which take the whole array,
		// logging and pushing run once per id. result keeps the last push's response, and an empty
		// array returns "0".
		for (int i = 0; i <orgId.length; i++) {
			String orgTemp = orgId[i];
			//记录操作日志
			HttpSession session =request.getSession(true);
			String userId = session.getAttribute("userId").toString();
			String userName = session.getAttribute("userName").toString();
			String domainId = CommonUtils.getSessionDomainId(request)+"";
			ezmobile_syncOrgAndUser es = new ezmobile_syncOrgAndUser();
			String syncType = "delDept";
			Long userOrgId = Long.parseLong(orgTemp);
			Long createrId = Long.parseLong(userId);
			String createrName = userName;
			Long domain_id = Long.parseLong(domainId);
			es.saveezmobile_syncOrgAndUser(syncType, userOrgId, createrId, createrName, domain_id);

			//开启Webapp端消息推送数据
			Map varMap = new HashMap();
			varMap.put("orgId", orgTemp);
			String url = "/syncOrgUser/deleteOrg.controller";
			WebAppPushUtil push = new WebAppPushUtil();
			result = push.sendMsg(url, varMap);
		}
		return result;
	}

	/**
	 * Webapp端消息推送数据
	 * 
	 * @param url
	 * @param orgId
	 * @param type
	 * @return
	 */
	public String webappAddOrUpdateOrg(String url,String orgId,String type){
		String result="0";
		try {
			Map varMap = new HashMap();
			OrganizationBD bd = new OrganizationBD();
			OrganizationVO po = bd.getOrgByOrgId(orgId);
			// A missing department still triggers a push, with an empty map.
			if (po != null) {
				varMap.put("orgId",orgId);
				varMap.put("orgName",po.getOrgName());
				// Values joined with "" become text, so a null parent id or order code is sent as
				// "null"; orgLevel and orgstatus go in as returned.
				varMap.put("parentId",po.getOrgParentOrgId()+"");
				varMap.put("orderstr",po.getOrgOrderCode()+"");
				varMap.put("domainId",po.getDomainId()+"");
				varMap.put("syncType", type);
				varMap.put("orgHasJunior", po.getOrgHasJunior()+"");
				varMap.put("orgNameString", po.getOrgNameString());
				varMap.put("orgIdString", po.getOrgIdString());
				varMap.put("orgLevel", po.getOrgLevel());
				varMap.put("orgstatus", po.getOrgStatus());
			} 
			WebAppPushUtil push = new WebAppPushUtil();
			result = push.sendMsg(url, varMap);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
}
