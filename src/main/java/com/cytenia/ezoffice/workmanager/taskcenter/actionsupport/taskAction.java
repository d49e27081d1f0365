/*
 * Shows one task. It first checks that taskId is all digits, then reads the viewer's userId and
 * domainId from the session. It asks TaskBD for the task and then for its reports, and places
 * taskPO, accessoryList and taskReportList on the request for the selectSingleTask view.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.workmanager.taskcenter.bd.TaskBD;

import java.util.Map;

/**
 * 任务中心 (taskCenter): one task as the portlets' links open it.
 */
public class taskAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * 查看任务：任务（taskPO）、附件与汇报；不是数字的 taskId 答 illegal
	 */
	public String selectSingleTask() {
		String taskId = request.getParameter("taskId");
		// The digits-only test rejects null, empty, signed or non-numeric ids before Long.valueOf
		// sees them.
		if (taskId == null || !taskId.matches("\\d+")) {
			return NO_ILLEGAL;
		}
		Long userId = Long.valueOf(request.getSession().getAttribute("userId").toString());
		Object domainId = request.getSession().getAttribute("domainId");
		TaskBD taskBD = new TaskBD();
		// On the bean side this call also deletes the viewer's pending-read rows for the task. If
		// it fails, an empty map comes back and the request attributes are set to null.
		Map task = taskBD.selectSingleTask(userId, Long.valueOf(taskId));
		request.setAttribute("taskPO", task.get("taskPO"));
		request.setAttribute("accessoryList", task.get("accessory"));
		// When the session holds no domainId, the value 0 is passed, so reports are then matched
		// against domain 0.
		Map reports = taskBD.selectTaskReport(userId, Long.valueOf(taskId), Long.valueOf(domainId == null ? "0" : domainId.toString()));
		request.setAttribute("taskReportList", reports.get("taskReportList"));
		return "selectSingleTask";
	}
}
