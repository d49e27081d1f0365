/*
 * Serves the current user's workflow draft box: listing drafts as paged JSON, and deleting one or
 * several drafts. Both delete paths first run isOwnDraft, a count query against the draft table.
 * They then delete through EzFlowProcessDraftService and remove job-start records keyed by the
 * draft id. list builds one parameter map from the session account, the paging offset and the
 * filter fields held by this action, then queries rows and a count. If the requested page is empty
 * it falls back one page. Rows become Object[] arrays in dealResultList and are printed inside a
 * pager wrapper.
 */
package com.cytenia.ezflow.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.bd.BPMJobStartBD;
import com.cytenia.i18n.Resource;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDraftService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.activiti.engine.impl.persistence.entity.WhirEzFlowProcessDraftEntity;
import org.apache.log4j.Logger;

/**
 * <b>类描述：<br>
 * 流程草稿箱action
 */

public class EzFlowDraftAction extends EzFlowBaseAction {

	/**
	 * Passed to JacksonUtil twice in list, paired with the id column and the p_wf_recordId column.
	 */
	public final static String MODULE_CODE = "WFDealWithAction";

	private static Logger logger = Logger.getLogger(EzFlowDraftAction.class
			.getName());

	private String whir_remindtitle;// 提醒标题

	private String start_create_time;// 开始时间
	private String end_create_time;// 结束时间

	/**
	 * Holds a single draft id for delete and a comma-separated id list for batchDelete; both go
	 * through isOwnDraft first.
	 */
	private String id;// 草稿id

	private boolean searchDateType = false;

	/**
	 * Overwritten from the session locale on every dealResultList call and used for the Resource
	 * title lookups.
	 */
	private String local = "zh_CN";

	/**
	 * 草稿箱列表页面跳转
	 * 
	 * @return
	 */
	public String draftList() {
		logger.debug("开始进入草稿箱列表");

		logger.debug("结束进入草稿箱列表");
		return "draftList";
	}

	/**
	 * 删除草稿
	 * 
	 * @return
	 */
	public String delete() {
		logger.debug("开始删除草稿");
		// Returns the "noright" result without deleting anything when any given draft belongs to
		// another user.
		if (!isOwnDraft(id)) {
			return "noright";
		}
		EzFlowProcessDraftService draftService = new EzFlowProcessDraftService();
		Map map = new HashMap();
		map.put("id", id);

		// The id returned by the service is what keys the job-start cleanup on the next lines.
		String draftId = draftService.delete(map);

		BPMJobStartBD jobStartBD = new BPMJobStartBD();
		jobStartBD.deleteJobStartByDraftId(draftId);

		printResult("success");
		logger.debug("结束删除草稿");

		return null;
	}

	/**
	 * 批量删除草稿
	 * 
	 * @return
	 */
	public String batchDelete() {
		logger.debug("开始批量删除草稿");
		// Copied onto the request before the ownership check, so the "noright" result also sees
		// it.
		request.setAttribute("from", request.getParameter("from"));
		if (!isOwnDraft(id)) {
			return "noright";
		}

		EzFlowProcessDraftService draftService = new EzFlowProcessDraftService();
		Map map = new HashMap();
		map.put("ids", id);
		draftService.batchDelete(map);

		BPMJobStartBD jobStartBD = new BPMJobStartBD();
		// Receives the whole comma-separated string, not the ids one by one.
		jobStartBD.deleteJobStartByDraftId(id);

		printResult("success");
		logger.debug("结束批量删除草稿");

		return null;
	}

	/**
	 * 所给草稿（多个id以逗号分隔）是否都是当前用户的：草稿箱列表按创建人帐号只列出当前用户的草稿
	 * 
	 * @param ids
	 * @return
	 */
	private boolean isOwnDraft(String ids) {
		Map varMap = new HashMap();
		// A null id is treated as an empty string; the split array is bound to the :ids list
		// parameter of the IN clause.
		varMap.put("ids", (ids == null ? "" : ids).split(","));
		// Concatenating with "" turns a missing session attribute into the text "null".
		varMap.put("userAccount", request.getSession().getAttribute("userAccount") + "");
		try {
			// Counts the listed drafts whose creator is missing or differs from the current
			// account; ownership holds only when this count is 0.
			Object[] others = new Dbutil().getFirstDataBySQL("select count(*) from EZ_FLOW_RU_PROCDRAFT where ID_ in (:ids)"
					+ " and (CREATE_USERACCOUNT_ is null or CREATE_USERACCOUNT_<>:userAccount)", varMap);
			// A null result or any exception yields false, so the caller denies the operation.
			return others != null && "0".equals(others[0] + "");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取当前登陆用户草稿箱列表
	 * 
	 * @return
	 */
	public String list() {
		// 获取用户信息
		HttpSession session = request.getSession();
		String userAccount = session.getAttribute("userAccount") + "";
		String userId = session.getAttribute("userId") + "";
		String userName = session.getAttribute("userName") + "";
		String userType = "0";
		EzFlowProcessDraftService draftService = new EzFlowProcessDraftService();
		Map map = new HashMap();
		int pageSize = CommonUtils.getUserPageSize(request);

		String off = "0";
		int nowStartPage = 0;
		if (request.getParameter("startPage") != null) {
			// startPage is 1-based: page 3 with pageSize 15 gives off = 30. A non-numeric value
			// throws NumberFormatException.
			nowStartPage = Integer.parseInt(request.getParameter("startPage"));
			// 上一页结束的记录数
			off = (nowStartPage - 1) * pageSize + "";
		}
		map.put("pageSize", String.valueOf(pageSize));
		map.put("off", off);
		map.put("whir_remindtitle", whir_remindtitle);
		// Dashes become slashes, so a yyyy-MM-dd value is passed to the service as yyyy/MM/dd.
		if ((start_create_time != null) && !(start_create_time.equals(""))) {
			start_create_time = start_create_time.replaceAll("-", "/");
		}
		if ((end_create_time != null) && !(end_create_time.equals(""))) {
			end_create_time = end_create_time.replaceAll("-", "/");
		}
		logger.debug("start_create_time:" + start_create_time);
		logger.debug("end_create_time:" + end_create_time);
		map.put("start_create_time", start_create_time);
		map.put("end_create_time", end_create_time);
		// Always set to "1", independent of the searchDateType field.
		request.setAttribute("searchDateType", "1");
		map.put("userAccount", userAccount);
		List list = draftService.list(map);
		Long count = draftService.listCount(map);

		// An empty page beyond the first is retried one page back: page 3 with pageSize 15 retries
		// with off = 15.
		if (list.size() <= 0) {
			if (nowStartPage > 1) {
				off = (nowStartPage - 2) * pageSize + "";
				map.put("off", off);
				count = draftService.listCount(map);
				list = draftService.list(map);
			}

		}

		// Ceiling division: count 31 with pageSize 15 gives 2, and the remainder of 1 makes it 3
		// pages.
		long pageCount = (count / pageSize);
		if (count % pageSize != 0) {
			pageCount += 1;
		}

		list = dealResultList(list);

		// Column names must stay in the same order as the Object[] built in dealResultList.
		String[] nameList={"id", "orgName","time", "p_wf_processId",
				"p_wf_recordId", "title", "processName","due_date","jobStartTime"};
		// 生成json字符串
		JacksonUtil jacksonUtil = new JacksonUtil();
		String jsonString = jacksonUtil.writeArrayJSON(nameList, list,"id,p_wf_recordId",  MODULE_CODE+ "," + MODULE_CODE);
		// The wrapper is built by string concatenation with unquoted keys: pager carries pageCount
		// and recordCount, and data carries the rows.
		jsonString = "{pager:{pageCount:" + pageCount + ",recordCount:" + count
				+ "},data:" + jsonString + "}";

		printResult("success", jsonString);
		return null;
	}

	/**
	 * 实体类转换赋值
	 * 
	 * @param list
	 * @return
	 */
	private List dealResultList(List list) {
		local = request.getSession().getAttribute("org.apache.struts.action.LOCALE").toString();
		List resultList = new ArrayList();

		// A null or empty input yields an empty list.
		if ((list != null) && (list.size() > 0)) {
			int size = list.size();
			WhirEzFlowProcessDraftEntity entity = null;
			Object[] objList = null;
			String id = "";
			String orgName = "";
			String time = "";
			String processId = "";
			String recordId = "";
			String title = "";
			String processName = "";
			String due_date = "";
			String jobSartTime = "";
			// One minute-precision formatter is shared by the create, due and job-start times.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			for (int i = 0; i < size; i++) {
				entity = (WhirEzFlowProcessDraftEntity) list.get(i);
				id = entity.getId();
				orgName = entity.getCreate_orgname();
				time = format.format(entity.getCreate_time());
				processId = entity.getProc_def_id();
				recordId = entity.getBusiness_key();
				// The title is a localized prefix, then the draft's remind title, then a localized
				// suffix.
				title = Resource.getValue(local, "workflow", "workflow.you")
						+ entity.getWhir_remindtitle()
						+ Resource.getValue(local, "workflow", "workflow.watingforsend");
				// Missing process names, due dates and job-start times become a single space.
				processName = (entity.getProc_def_name() != null) ? entity.getProc_def_name() : " ";
				due_date = (entity.getDue_date() != null) ? format.format(entity.getDue_date()) : " ";
				logger.debug("entity.getJobStartTime() :" + entity.getJobStartTime());
				jobSartTime = (entity.getJobStartTime() != null) ? format.format(entity.getJobStartTime()) : " ";
				objList = new Object[] { id, orgName, time,
						processId, recordId, title, processName,due_date, jobSartTime };

				resultList.add(objList);

			}

			return resultList;
		} else {
			return resultList;
		}
	}

	public String getWhir_remindtitle() {
		return whir_remindtitle;
	}

	public void setWhir_remindtitle(String whir_remindtitle) {
		this.whir_remindtitle = whir_remindtitle;
	}

	public String getStart_create_time() {
		return start_create_time;
	}

	public void setStart_create_time(String start_create_time) {
		this.start_create_time = start_create_time;
	}

	public String getEnd_create_time() {
		return end_create_time;
	}

	public void setEnd_create_time(String end_create_time) {
		this.end_create_time = end_create_time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isSearchDateType() {
		return searchDateType;
	}

	public void setSearchDateType(boolean searchDateType) {
		this.searchDateType = searchDateType;
	}

}
