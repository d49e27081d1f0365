/*
 * Fills a portlet with the session user's tasks from TaskBD.selectSettleTask. Each of the first
 * limitNum TaskVO results becomes an ItemVO carrying a task detail link, the creator name, the
 * formatted end time, the title, the finish rate in poptitle and a priority label in isConf. The
 * items are set on the request as "mvo" inside a ModuleVO.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.ezoffice.workmanager.taskcenter.bd.TaskBD;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ScheduledtaskPortlet implements IPortlet {

	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {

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

		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		confMap.get("limitChar");
		
		List listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();
		
		TaskBD tbd = new TaskBD();
		
		// userId and domainId go through Long.valueOf, so a session without userId, which gives an
		// empty string, throws NumberFormatException here. The second argument is always 1.
		List<?> list = tbd.selectSettleTask(Long.valueOf(userId), Integer.valueOf("1"), Long.valueOf(domainId), "", "");
		
		String taskEndTime = "";
		String createdEmpName = "";
		String taskFinishRate = "";
		String priority = "";
		String title = "";
		
		// When the query returns null, no "mvo" attribute is set on the request.
		if (list != null) {
			for (int i = 0; i < limitNum && i < list.size(); i++) {
				
				ItemVO cd = new ItemVO();
				TaskVO vo = (TaskVO)list.get(i);
				// The detail link passes the task's id and isArranged flag along with fixed modi
				// and cansees values.
				String hhref = rootPath +"/taskCenter!selectSingleTask.action?modi=1&cansees=1&taskId="+vo.getTaskId()+"&isArranged="+vo.getIsArranged();
				cd.setLink(hhref);
				
				createdEmpName = vo.getCreatedEmpName();
				cd.setName(createdEmpName);
				
				taskEndTime = vo.getTaskEndTimeFormat();
				
				cd.setTime(taskEndTime);
				title = vo.getTaskTitle();
				
				cd.setTitle(title);
				
				// The finish rate is shown as the popup title text through its toString form.
				taskFinishRate = vo.getTaskFinishRate().toString();
				
				cd.setPoptitle(taskFinishRate);
				
				// Priority 0 and 1 each map to their own label, and every other value, including
				// negatives, gets the third label.
				if(vo.getTaskPriority().intValue()==0)
					priority = "一般";
				else if(vo.getTaskPriority().intValue()==1)
					priority = "快办";
				else
					priority = "即办";
				
				cd.setIsConf(priority);
				
				
				listOut.add(cd);
			}
			
			mvo.setItemList(listOut);
			request.setAttribute("mvo", mvo);
		}
		
		return portletType;
	}
}
