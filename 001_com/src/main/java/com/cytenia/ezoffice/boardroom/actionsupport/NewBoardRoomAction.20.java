package com.cytenia.ezoffice.boardroom.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {

	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class
			.getName());

	private String searchStartDate;
	private String searchEndDate;

	/**
	 * 会议使用情况统计结果显示
	 * 
	 * @throws Exception
	 */
	public String meetingNoticeUseRecordListData() throws Exception {
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		// These results are discarded. A missing userId, userName, orgId or orgName in the session
		// still throws NullPointerException here, before any query runs.
		session.getAttribute("userId").toString();
		session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();

		logger.debug("会议统计查询列表开始");
		int pageSize = CommonUtils.getUserPageSize(request);

		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A startPage that is not an integer throws NumberFormatException.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String view = " po.meetingType as meeting_type,tpo.type_name as meeting_type_name,"
				+ "sum(case when po.status =1 or po.status=4 then 1  else 0 end ) sconvene , "
				+ "sum(case when po.status =2 then 1  else 0 end ) scancel ";
		String from = "oa_boardroom_meetingnotice po,oa_boardroom_meetingnoticetime ntpo,oa_new_boardroom_type tpo";

		Map varMap = new HashMap();
		session.getAttribute("userId").toString();

		String searchStartDate = request.getParameter("searchStartDate") == null ? ""
				: request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate") == null ? ""
				: request.getParameter("searchEndDate").toString();

		String searchType = request.getParameter("searchType");

		String where = " where po.id=ntpo.noticeid and po.meetingType=tpo.id and po.status in(1,2,4)";

		if (searchStartDate != null && !searchStartDate.equals("")) { // 按照会议时间查询
			// The time of day is appended so a date-only start bound includes the whole first day.
			searchStartDate = searchStartDate + " 00:00:00";
			where += " and ntpo.meetingtime  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}

		if (searchEndDate != null && !searchEndDate.equals("")) { // 按照会议时间查询
			// Appending 23:59:59 makes the end date inclusive of its whole day.
			searchEndDate = searchEndDate + " 23:59:59";
			where += " and ntpo.meetingtime <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate", searchEndDate);
		}
		where += " and po.domain_Id=" + domainId;
		// groupBy stays empty because the GROUP BY clause is appended to where instead.
		String groupBy = "";
		// Without a searchType, the rows are not grouped, so the sum columns aggregate without a
		// group by.
		if (searchType != null && !"".equals(searchType)) {
			// 按会议类型统计会议
			if (searchType.equals("type")) {
				where += " group by po.meetingType,tpo.type_name  ";
			} else if (searchType.equals("createUser")) {
				// 按创建人统计会议
				view = " po.meetingcreateId as create_id,po.meetingcreateName as create_name,"
						+ "sum(case when po.status =1 or po.status=4 then 1  else 0 end ) sconvene , "
						+ "sum(case when po.status =2 then 1  else 0 end ) scancel";
				where += " group by po.meetingcreateId,po.meetingcreateName ";
			}
		}

		Page page = PageFactory.getJdbcPage(view, from, where, groupBy);

		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		com.cytenia.component.util.JacksonUtil util = new com.cytenia.component.util.JacksonUtil();
		String json = "";
		// Only "createUser" and "type" produce rows. Any other value leaves json empty, so the
		// data value in the response is empty.
		if (searchType.equals("createUser")) {
			String[] arr = { "meetingcreateId", "meetingcreateName", "convene",
					"cancel" };
			json = util.writeArrayJSON(arr, list, "meetingcreateId",
					"NewBoardRoomAction");
		} else if (searchType.equals("type")) {
			String[] arr = { "meetingType", "typeName", "convene", "cancel" };
			json = util.writeArrayJSON(arr, list, "meetingType",
					"NewBoardRoomAction");
		}

		// The response is a JavaScript-style object literal with unquoted keys, not strict JSON.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		logger.debug("会议统计数据结束");
		return null;
	}

	/**
	 * 会议列表查看
	 * 
	 * @throws Exception
	 */
	public String seeMeetingStatistics() throws Exception {
		// These values are kept in fields so the returned view can prefill its date filters.
		searchStartDate = request.getParameter("searchStartDate") != null ? request
				.getParameter("searchStartDate") : "";
		searchEndDate = request.getParameter("searchEndDate") != null ? request
				.getParameter("searchEndDate") : "";
		return "seeMeetingStatistics";
	}

	/**
	 * 查看会议统计数据
	 * 
	 * @throws Exception
	 */
	public String seeMeetingStatisticsData() throws Exception {
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		session.getAttribute("userId").toString();
		session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();

		logger.debug("查看会议统计数据开始");
		int pageSize = CommonUtils.getUserPageSize(request);

		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		// The view holds 29 columns to match the 29 names in arr. Slots 21 to 26 repeat
		// po.meetingReceipt only as placeholders that the loop overwrites; slot 27 keeps the real
		// meetingReceipt value.
		String view = " po.id,po.id,npo.typeName,po.meetingMotif, po.meetingcreateId,po.meetingcreateName,po.meetingcreateOrgId,"
				+ "po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,poo.meetingDate,"
				+ "poo.startTime,poo.endTime,poo.id,poo.status,poo.sortNum,poo.type,po.processId,po.processDefinitionKey,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,"
				+ "po.meetingReceipt,po.meetingReceipt,po.isDirectlySend ";
		// This query is HQL, so from names entity classes and where uses mapped property names.
		// The statistics query above uses table and column names instead.
		String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo, com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO npo";

		Map varMap = new HashMap();
		session.getAttribute("userId").toString();

		String status = request.getParameter("status") == null ? ""
				: request.getParameter("status").toString();
		String meetingType = request.getParameter("meetingType") == null ? ""
				: request.getParameter("meetingType").toString();
		String createId = request.getParameter("create") == null ? ""
				: request.getParameter("create").toString();
		String searchStartDate = request.getParameter("startDate") == null ? ""
				: request.getParameter("startDate").toString();
		String searchEndDate = request.getParameter("endDate") == null ? ""
				: request.getParameter("endDate").toString();

		String where = " where po.id=poo.notice and po.meetingType = npo.id ";
		if (status != null && !"".equals(status)) { // 按照会议状态查询
			// A status of more than one character is split into single-character codes, so "124"
			// becomes ["1","2","4"]. This assumes every status code is one digit.
			if (status.length() > 1) {
				List statusList = new ArrayList();
				for (int i = 0; i < status.length(); i++) {
					statusList.add(status.substring(i, i + 1));
				}
				where += " and po.status in (:status) ";
				varMap.put("status", statusList);
			} else {
				where += " and po.status = :status ";
				varMap.put("status", status);
			}
		}

		if (searchStartDate != null && !searchStartDate.equals("")) {
			searchStartDate = searchStartDate + " 00:00:00";
			where += " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}

		if (searchEndDate != null && !searchEndDate.equals("")) {
			searchEndDate = searchEndDate + " 23:59:59";
			where += " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate", searchEndDate);
		}

		if (meetingType != null && !"".equals(meetingType)) {
			where += " and po.meetingType =:meetingType ";
			varMap.put("meetingType", meetingType);
		}
		if (createId != null && !"".equals(createId)) {
			where += " and po.meetingcreateId like :createId  ";
			varMap.put("createId", createId);
		}
		where += " and po.domainId=" + domainId;
		String order = "  order by poo.meetingDate desc,poo.startTime desc";
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			// only a plain property name and asc/desc may reach the order clause
			if (orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")
					&& ("".equals(orderByType)
							|| "asc".equalsIgnoreCase(orderByType)
							|| "desc".equalsIgnoreCase(orderByType))) {
				// If validation fails, the default order by meeting date and start time is kept.
				order = " order by poo." + orderByFieldName + " " + orderByType;
			}
		}
		Page page = PageFactory.getHibernatePage(view, from, where, order);

		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		if (list != null && list.size() != 0) {
			new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String p_wf_recordId = obj[0] + "";
				String beginHours = "";
				String beginMinutes = "";
				String endHours = "";
				String endMinutes = "";

				// obj[13] holds the start time as seconds since midnight. For example, 34200 gives
				// 34200/3600 = 9 hours and (34200 - 32400)/60 = 30 minutes, padded to "09" and
				// "30".
				if (obj[13] != null && !"".equals(obj[13].toString())) {
					beginHours = String.valueOf(Integer.parseInt(obj[13]
							.toString()) / 3600);
					beginMinutes = String.valueOf((Integer.parseInt(obj[13]
							.toString())
							- Integer.parseInt(obj[13].toString()) / 3600
							* 3600) / 60);
					if (beginHours.length() == 1) {
						beginHours = "0" + beginHours;
					}
					if (beginMinutes.length() == 1) {
						beginMinutes = "0" + beginMinutes;
					}
				}

				if (obj[14] != null && !"".equals(obj[14].toString())) {
					endHours = String.valueOf(Integer.parseInt(obj[14]
							.toString()) / 3600);
					endMinutes = String.valueOf((Integer.parseInt(obj[14]
							.toString())
							- Integer.parseInt(obj[14].toString()) / 3600
							* 3600) / 60);
					if (endHours.length() == 1) {
						endHours = "0" + endHours;
					}
					if (endMinutes.length() == 1) {
						endMinutes = "0" + endMinutes;
					}
				}

				String meetingTime = "";
				String startTime = "";
				String endTime = "";
				if (!"".equals(obj[12].toString())) {
					meetingTime += obj[12].toString().substring(0, 10);
				} else {
					meetingTime += " ";
				}
				meetingTime += " ";
				if (obj[12] != null && !"".equals(obj[13].toString())) {
					meetingTime += beginHours + ":" + beginMinutes;
				} else {
					meetingTime += " ";
				}
				// startTime is taken before "-" is appended, so it has the form "yyyy-MM-dd
				// HH:mm". This matches sdf, which lets plain string comparison order the times
				// chronologically.
				startTime = meetingTime;

				meetingTime += "-";
				if (obj[12] != null && !"".equals(obj[14].toString())) {
					meetingTime += endHours + ":" + endMinutes;
					endTime = obj[12].toString().substring(0, 10) + " "
							+ endHours + ":" + endMinutes;
				} else {
					meetingTime += " ";
				}
				obj[12] = meetingTime;
				Date d = new Date();
				String _thisTime = sdf.format(d);

				// st > 0 means the meeting has started. et > 0 means it has not yet ended. When
				// endTime is empty, et is negative.
				int st = _thisTime.compareTo(startTime);
				int et = endTime.compareTo(_thisTime);
				// Slots 21 to 26 are overwritten with computed values, so their queried content is
				// discarded. Slot 27 (meetingReceipt) and slot 28 are left as queried.
				obj[21] = st;
				obj[22] = et;
				obj[23] = beginHours + ":" + beginMinutes;
				obj[24] = endHours + ":" + endMinutes;
				obj[25] = p_wf_recordId;
				// hasAuth is always true here.
				boolean hasAuth = true;
				String applyEmp = obj[4] + "";
				obj[26] = hasAuth;
				// Removing and re-inserting at the same index keeps the row in its original
				// position.
				list.remove(i);
				list.add(i, obj);
			}
		}

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = { "id", "meetingId", "typeName", "meetingMotif",
				"meetingcreateId", "meetingcreateName", "meetingcreateOrgId",
				"meetingcreateOrgName", "createDate", "meetingattenderId",
				"status", "meetingAddress", "meetingDate", "startTime",
				"endTime", "meeting_Id", "meetingTimeStatus",
				"meetingTimeSortNum", "meetingTimeType", "processId",
				"processDefinitionKey", "compareToStime", "compareToEtime",
				"btime", "etime", "p_wf_recordId", "hasAuth", "meetingReceipt",
				"isDirectlySend" };
		com.cytenia.component.util.JacksonUtil util = new com.cytenia.component.util.JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "p_wf_recordId",
				"NewBoardRoomAction");

		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		logger.debug("查看会议统计数据列表结束");
		return null;
	}

	public String saveMeetingReceiptLook() throws Exception {
		HttpSession session = request.getSession(true);

		// domainId defaults to "0" when the session has none.
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();

		BoardRoomBD boardRoomBD = new BoardRoomBD();

		String noticeId = request.getParameter("noticeId");

		String userId = session.getAttribute("userId").toString();
		session.getAttribute("userName").toString();
		String currentdate = request.getParameter("currentdate");
		String isReceipt = "";
		BoardroomMeetingReceiptPO repo = boardRoomBD
				.getHaveReceiptDataByIdAndUserId(noticeId, userId);
		if (repo != null) {
			// The look date is recorded only the first time. A stored text "null" counts as unset.
			if (repo.getLookdate() == null || repo.getLookdate().equals("")
					|| repo.getLookdate().equals("null")) {
				repo.setLookdate(currentdate);
			}
			isReceipt = boardRoomBD.updateMeetingReceipt(repo);
		}

		// flag is 0 unless the update returned "-1". When no receipt row exists, isReceipt stays
		// empty, so flag is also 0.
		if (!("-1".equals(isReceipt + ""))) {
			String result = "{'flag':'0'}";
			printResult("success", result);
		} else {
			String result = "{'flag':'1'}";
			printResult("success", result);
		}
		return null;
	}

}
