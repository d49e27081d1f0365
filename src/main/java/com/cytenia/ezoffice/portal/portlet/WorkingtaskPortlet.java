/*
 * Renders the in-progress task portlet for the session user. It reads the user and domain ids from
 * the session and loads the portlet's stored settings through PortletCache and ConfMap. It then
 * asks TaskBD for the user's principal tasks and maps at most limitNum of them into ItemVO rows.
 * The rows are wrapped in a ModuleVO and exposed as the "mvo" request attribute. The passed-in
 * portletType is returned unchanged.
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

/**
 * 在办任务栏
 */
public class WorkingtaskPortlet implements IPortlet {

	@Override
	@SuppressWarnings("unchecked")
	public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception {

		// 获取session中登录用户的信息
		HttpSession session = request.getSession(true);

		// userId falls back to "" when absent, and new Long("") below throws
		// NumberFormatException, so render needs a session that holds userId; domainId falls back
		// to "0" instead.
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute("orgIdString").toString() : "";
		String domain_id = session.getAttribute("domainId") != null ? session.getAttribute("domainId").toString() : "0";

		// 根据portlet id从缓存中取出这个portlet的设置
		String portletSetting = (String) PortletCache.get(portletSettingId);
		ConfMap conf = new ConfMap(portletSetting);

		// 取出这个portlet的前台配置参数
		int limitNum = Integer.parseInt(conf.get("limitNum"));
		conf.get("limitChar");

		List listOut = new ArrayList();

		ModuleVO mvo = new ModuleVO();

		// ========= 取出在办任务的数据开始==================
		List list = new TaskBD().selectPrincipalTask(new Long(userId), new Integer("1"), new Long(domain_id), "" /* 搜索关键字 */, // keyValue
				"" /* 任务分类 */// taskType
		);
		String title = "";
		String taskEndTime = "";
		String createdEmpName = "";
		String taskFinishRate = "";
		String priority = "";

		if (list != null) {
			// The loop stops at the smaller of limitNum and the list size, e.g. limitNum 5 with 3
			// tasks gives 3 items.
			for (int i = 0; i < limitNum && i < list.size(); i++) {
				ItemVO cd = new ItemVO();
				TaskVO vo = (TaskVO) list.get(i);
				// The detail link carries both the task id and the task's isArranged flag.
				String hhref = rootPath + "/taskCenter!selectSingleTask.action?modi=1&cansees=1&taskId=" + vo.getTaskId() + "&isArranged=" + vo.getIsArranged();

				// 链接
				cd.setLink(hhref);

				// 作者
				createdEmpName = vo.getCreatedEmpName();

				cd.setName(createdEmpName);

				// 工作完结时间
				taskEndTime = vo.getTaskEndTimeFormat();

				cd.setTime(taskEndTime);

				// 主题
				title = vo.getTaskTitle();

				cd.setTitle(title);

				// 进度
				taskFinishRate = vo.getTaskFinishRate() != null ? vo.getTaskFinishRate().toString() : "";

				// The finish rate travels in the poptitle slot and is "" when the task has none.
				cd.setPoptitle(taskFinishRate);

				// 优先程度
				if (vo.getTaskPriority() == null || (vo.getTaskPriority() != null && vo.getTaskPriority().intValue() == 0)) {
					priority = "一般";
				} else if ((vo.getTaskPriority() != null && vo.getTaskPriority().intValue() == 1)) {
					priority = "快办";
				} else {
					priority = "即办";
				}

				cd.setIsConf(priority);

				listOut.add(cd);
			}

			mvo.setItemList(listOut);

			// The attribute is set only when the list is non-null, so a null result leaves "mvo"
			// unset by this call.
			request.setAttribute("mvo", mvo);
		}

		return portletType;
	}

}
