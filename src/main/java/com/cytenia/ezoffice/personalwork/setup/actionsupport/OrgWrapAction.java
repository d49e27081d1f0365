/*
 * Lets the user choose which organisations appear on their home page and which are folded.
 * modiOrgWrap loads the saved settings and all organisations through OrgWrapBD. It keeps only
 * those whose scope includes the user and puts them into request attributes for the edit page.
 * updateOrgWrap passes the submitted choices back to OrgWrapBD.
 */
package com.cytenia.ezoffice.personalwork.setup.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.personalwork.setup.bd.OrgWrapBD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 个人设置 - 单位主页显示
 */
public class OrgWrapAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	// 定义log4j
	private static Logger logger = Logger.getLogger(OrgWrapAction.class.getName());
	
	/**
	 * 跳转到 修改单位页面
	 * @return
	 */
	public String modiOrgWrap(){
		logger.debug("进入 个人设置-单位主页显示 修改页面 开始...");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String orgIds = CommonUtils.getSessionOrgIdString(request);
		HttpSession session = request.getSession(true);
		// The session must hold ownerGroupIdStr, because toString is called on it before any
		// check.
		String ownerGroupIdStr = session.getAttribute("ownerGroupIdStr").toString();
		
		if(domainId == null || "".equals(domainId) ||
			userId == null || "".equals(userId)){
			return null;
		}
		OrgWrapBD bd = new OrgWrapBD();
		Map map = bd.getWrapList(userId.toString(),domainId.toString());
		//获取用户所有单位列表
		List olist = (List) map.get("allorg");
		//权限范围内的单位列表
		List oList = new ArrayList();
		if (olist != null && olist.size() > 0) {
			for (int i = 0; i < olist.size(); i++) {
				Object[] ob = (Object[]) olist.get(i);
				// Columns 4 to 6 of each row hold user, organisation and group scope text; the
				// non-empty parts are joined into one scope string.
				String scopeuser = ob[4] == null ? "" : ob[4].toString();
				String scopeorg = ob[5] == null ? "" : ob[5].toString();
				String scopegroup = ob[6] == null ? "" : ob[6].toString();

				String scope = "";
				if (scopeuser != null && !"".equals(scopeuser)) {
					scope = scope + scopeuser;
				}
				if (scopeorg != null && !"".equals(scopeorg)) {
					scope = scope + scopeorg;
				}
				if (scopegroup != null && !"".equals(scopegroup)) {
					scope = scope + scopegroup;
				}
				
				// A row is kept for the page only when CommonUtils.isContainsScope returns true
				// for the joined scope and the session's user, org, org id string and groups.
				boolean flag = CommonUtils.isContainsScope(scope.toString(),userId.toString(), orgId.toString(),
						orgIds, ownerGroupIdStr, true);
				if (flag) {
					oList.add(ob);
				}
			}
		}
		// wrap and showOrgIds come straight from the BD map, while allorg is replaced by the
		// filtered list.
		request.setAttribute("wrap",map.get("wrap"));
		request.setAttribute("showOrgIds",map.get("showOrgIds"));
		request.setAttribute("allorg",oList);
		//获取用户兼职部门信息
		String sideinfo = bd.getSidelineOrg(userId.toString());
		request.setAttribute("sidelineOrg",sideinfo);
		return "modiOrgWrap";
	}

	/**
	 * 修改单位信息
	 * @return
	 */
	public String updateOrgWrap(){
		//表示更新结果
		logger.debug("修改 个人设置-单位主页显示 信息 开始...");
		String updateResult = "false";
		//获取domainId,userId
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		
		if(domainId == null || "".equals(domainId) ||
				userId == null || "".equals(userId)){
			return null;
		}
		
		//用户需要折叠显示的单位信息
		String wrapedOrgId[] = null;
		//用户需要显示的单位信息
		String showOrgId[] = null;
		//获取折叠单位
		wrapedOrgId = request.getParameterValues("wrapedOrg");
		//获取显示单位
		showOrgId = request.getParameterValues("showOrg");
		OrgWrapBD bd = new OrgWrapBD();
		bd.modifyWrapOrg(wrapedOrgId,showOrgId,userId.toString(),domainId.toString());
        // This is set unconditionally after the call, so success is written whenever modifyWrapOrg
        // returns without an exception.
        updateResult = "true";
		if("true".equals(updateResult)){
			printResult("success");
		}
		return null;
	}

}
