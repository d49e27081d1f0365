/*
 * Renders a portlet listing the workflows the session user may start, picked either by workflow
 * package or by explicit process ids taken from the portlet's cached settings. Session attributes
 * supply the user and org identifiers. The settings XML from PortletCache is parsed into a
 * ConfMap, and BPMProcessBD.getUserProcess_scene is queried with either the package ids or the
 * process ids. Each returned row adds one entry to a map stored on the request as "itemMap", keyed
 * by its third column with the fourth as label. portletType is always returned unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ProcessScenePortlet implements IPortlet {
	// 日志对象
	private static Logger logger = Logger
			.getLogger(ProcessScenePortlet.class.getName());

	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		
		List list = new ArrayList();// 存放信息列表
		Map itemMap = new HashMap();
		ModuleVO mvo = new ModuleVO();
		HttpSession session = request.getSession(true);// 获取session对象

		// A missing session attribute becomes an empty string, except domainId, which defaults to
		// "0".
		String userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session
				.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session
				.getAttribute("orgIdString").toString()
				: "";
		String domainId = session.getAttribute("domainId") != null ? session
				.getAttribute("domainId").toString() : "0";

		// 获取门户Setting
		String settingsXml = (String) PortletCache.get(portletSettingId);
		// 生成Setting的Map对象--传入解析后的xml字符串
		ConfMap confMap = new ConfMap(settingsXml);

		String processType = confMap.get("processType");// 1 指定流程包 2指定流程的场景
		// A missing, empty or literal "null" processType defaults to "1", so package mode is the
		// default. Any other value, not only "2", takes the process id branch.
		processType = processType == null || "".equals(processType)
				|| "null".equals(processType) ? "1" : processType;

		String sceneType = confMap.get("sceneType");// 1常用场景2最新场景
		sceneType = sceneType == null || "".equals(sceneType)
				|| "null".equals(sceneType) ? "1" : sceneType;
		
		BPMProcessBD bpmbd = new BPMProcessBD();
		if ("1".equals(processType)) {
			String wfPackageId = confMap.get("wfPackageId");// 流程包id
			wfPackageId = wfPackageId == null || "".equals(wfPackageId)
					|| "null".equals(wfPackageId) ? ""
					: wfPackageId;
			// With no package configured the method returns before any "itemMap" attribute is set,
			// so the view must cope with it being absent.
			if (wfPackageId == null || "".equals(wfPackageId)
					|| "null".equals(wfPackageId))
				return portletType;

			String packageId = "";
			// Only one trailing comma is stripped, e.g. "12,34," becomes "12,34".
			if(wfPackageId.endsWith(",")){
				packageId = wfPackageId.substring(0, wfPackageId.length()-1);
			}else{
				packageId = wfPackageId;
			}
			
			List canStartList = new ArrayList();
			if (packageId != null && !"".equals(packageId)
					&& !"null".equals(packageId)) {
				// In package mode the ids go in the sixth argument and the process id argument
				// stays empty.
				canStartList = bpmbd.getUserProcess_scene(userId,//用户ID
						orgIdString,//部门ID
						"", "", "",
						packageId,//wfPackageId
						"");
			}

			// 循环取出可用流程
			for (int i = 0; canStartList != null && i < canStartList.size(); i++) {
				Object obj[] = (Object[]) canStartList.get(i);
				String wfId = obj[2] != null ? obj[2].toString() : "";
				String wfName = obj[3] != null ? obj[3].toString() : "";
				if (wfId != null && !"".equals(wfId)) {
					itemMap.put(wfId, wfName);
				}
			}

			request.setAttribute("itemMap", itemMap);
		}else{
			String wfPackageId2 = confMap.get("wfPackageId2");// 流程场景发起页面ids
			wfPackageId2 = wfPackageId2 == null || "".equals(wfPackageId2)
			|| "null".equals(wfPackageId2) ? ""
			: wfPackageId2;
			String processIds = "";
			// Strips a single trailing comma from the id list in the same way as package mode.
			if(wfPackageId2.endsWith(",")){
				processIds = wfPackageId2.substring(0, wfPackageId2.length()-1);
			}else{
				processIds = wfPackageId2;
			}
			
			List canStartList = new ArrayList();
			if (processIds != null && !"".equals(processIds)
					&& !"null".equals(processIds)) {
				// Here the ids go in the fifth, process id argument with the package argument
				// empty. An empty id list skips the query but still sets an empty "itemMap" below.
				canStartList = bpmbd.getUserProcess_scene(userId,//用户ID
						orgIdString,//部门ID
						"", "", processIds,//processId
						"",//wfPackageId
						"");
			}
			
			for (int i = 0; canStartList != null && i < canStartList.size(); i++) {
				Object obj[] = (Object[]) canStartList.get(i);
				String wfId = obj[2] != null ? obj[2].toString() : "";
				String wfName = obj[3] != null ? obj[3].toString() : "";
				if (wfId != null && !"".equals(wfId)) {
					itemMap.put(wfId, wfName);
				}
			}

			request.setAttribute("itemMap", itemMap);
		}

		return portletType;
	}

}
