package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());

	public String cancleVideoBoardroomApply() throws Exception {
		HttpSession session = request.getSession(true);
		String userName = session.getAttribute("userName").toString();
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String applyId = request.getParameter("applyId");
		String motif = request.getParameter("motif");
		// 会议申请人，
		// 申请人名称，
		// 关联会议创建人
		// 主会场名称
		String applyemp = request.getParameter("applyEmp");
		String attendeeLeaderId = request.getParameter("attendeeLeaderId");
		String mainvenue = request.getParameter("mainVenue");
		String applyempname = request.getParameter("applyEmpName");
		String beginTime = request.getParameter("beginTime");// 开始时间
		String endTime = request.getParameter("endTime");// 结束时间
		String meetingtime = request.getParameter("destineDate"); // 申请会议时间
		boolean isOver = true; // 会议是否结束
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		String nowDate = ft.format(new Date());
		if (ft.parse(meetingtime).getTime() < ft.parse(nowDate).getTime()) {
			isOver = true;// 小于当前时间，已经结束
		} else if (ft.parse(meetingtime).getTime() == ft.parse(nowDate).getTime()) {// 等于当前时间
			// 当前时间换算为当天的秒数，与结束时间比较
			String[] nowHms = format.format(new Date()).split(":");
			long nowSecond = Long.parseLong(nowHms[0]) * 3600L + Long.parseLong(nowHms[1]) * 60L
					+ Long.parseLong(nowHms[2]);
			if (nowSecond < Long.valueOf(endTime)) {
				isOver = false;// 当天 且 未结束
			} else {
				isOver = true;// 当天 且 已结束
			}
		} else {
			isOver = false;// 大于当前时间，未开始
		}
		String meetingTimeId = request.getParameter("meetingTimeId");
		boolean result = true;
		if (applyId != null && meetingTimeId != null) {
			Long applyId0 = Long.valueOf(applyId);
			Map map = boardRoomBD.getVideoBoardroomApplyById(applyId0);
			VideoBoardroomApplyPO applyPO = (VideoBoardroomApplyPO) map.get("videoPo");
			String status = applyPO.getStatus();
			String remindType = applyPO.getRemindType();
			String administrator = applyPO.getAdministrator();// 管理员
			String isDirectly = applyPO.getIsSendDirect();// 是否直接发起
			// 发起时候删除流程
			if (isDirectly.equals("0")) {
				if (status.equals("1")) {
					BPMInstanceBD bd = new BPMInstanceBD();
					bd.deleteProcessInstance_fromNew("888", applyId, userId);
				}
			}
			result = boardRoomBD.cancleVideoBoardroomApply(applyId0, meetingTimeId);
			if (result && status.equals("1") && !isOver) {// 审核通过才发邮件，短信
				if (remindType != null && !remindType.equals("")) {

					if (remindType.indexOf("mail") != -1) {
						try {
							boardRoomBD.sendMailForVideoBdroom(applyId, meetingTimeId, domainId, request, "cancel"); // 邮件提醒
						} catch (Exception e) {
							e.printStackTrace();
							logger.debug("cancleVideoBoardroomApply发送邮件提醒失败！");
						}
					}
					/**
					 * 取消会议进行消息提醒
					 */
					long starttime = Long.parseLong(beginTime);
					long endtime = Long.parseLong(endTime);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");

					Date date1 = null;
					try {
						date1 = sdf.parse(meetingtime);
					} catch (ParseException ex) {
						ex.printStackTrace();
					}
					String start_time = starttime % 3600 / 60 + "";
					String end_time = endtime % 3600 / 60 + "";
					if (starttime % 3600 / 60 == 0) {
						start_time = "00";
					}
					if (endtime % 3600 / 60 == 0) {
						end_time = "00";
					}
					if (start_time.length() == 1) {
						start_time = "0" + start_time;
					}
					if (end_time.length() == 1) {
						end_time = "0" + end_time;
					}
					String start = starttime / 3600 + "";
					if (start.length() == 1) {
						start = "0" + start;
					}
					String end = endtime / 3600 + "";
					if (end.length() == 1) {
						end = "0" + end;
					}
					String[] res1 = boardRoomBD.getReceiveMailUserForVideoBdroom(applyId);
					if (res1 != null) {
						applyempname = StringUtils.isEmpty(res1[2]) ? "" : res1[2];
						mainvenue = StringUtils.isEmpty(res1[5]) ? "" : res1[5];
					}
					String times = sdf1.format(date1) + " " + start + ":" + start_time + "-" + end + ":" + end_time;
					String message = applyempname + "申请的" + times + "主题为：" + motif + "的会议已被" + userName + "取消，主会场：" + mainvenue
							+ "。";
					MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
					String receivers = applyemp + attendeeLeaderId + administrator;
					receivers = flow.getSendUserIds(new String[] { receivers, "", "", "", "", "" });

					if (remindType.indexOf("im") != -1) {
						ManagerBD manage = new ManagerBD();
						String accounts = manage.getEmployeesAccounts(receivers);
						Realtimemessage util = new Realtimemessage();
						util.sendNotify(accounts, "取消视频会议室申请", message);
					}
					if (remindType.indexOf("sms") != -1) {
						MessageModelSend sendMsg = new MessageModelSend();
						boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", message, receivers, "", request, "1");
						if (sendSuccess) {
							System.out.println("会议通知 短信提醒发送成功！");
						} else {
							System.out.println("会议通知 短信提醒发送未成功！");
						}

					}
					if (remindType.indexOf("mobile") != -1) {
						Map params = new HashMap();
						params.put("videoApplyId", applyId);
						try {
							String title = message;
							WeiXinBD weixinbd = new WeiXinBD();
							if (!CommonUtils.isEmpty(receivers)) {
								String[] useridArr = receivers.split(",");
								for (int g = 0; g < useridArr.length; g++) {
									if (!CommonUtils.isEmpty(useridArr[g])) {
										weixinbd.sendMsg(useridArr[g], title, null, null, null, "videoMeeting",
												params);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			}
		}
		if (result) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}



	/**
	 * 查询可选的视频会议室，排除已选中的会议室
	 */
	public String selectBoardroomView() throws Exception {
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String videobdroomid = request.getParameter("videobdroomid");
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String openType = request.getParameter("openType");
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		List idList = boardRoomBD.getAllVideoBoardroom(domainId, userId, openType);
		String ids = "";
		if (idList.size() > 0) {
			for (int i = 0; i < idList.size(); i++) {
				String obj = idList.get(i) + "";
				if (videobdroomid.indexOf(obj) == -1) {
					ids += obj + ",";
				}
			}
			if (!"".equals(ids)) {
				ids = ids.substring(0, ids.length() - 1);
			} else {
				ids = "1";
			}
		}
		List list = getVideoBoardroomById(ids, domainId);
		request.setAttribute("list1", list);
		return "boardroomViewForProcess";
	}

	/**
	 * 会议小结页面
	 */
	public String meetingSummary() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		BoardRoomBD bd = new BoardRoomBD();
		// 获取会议类型
		List boardroomApplyType = bd.selectNewBoardroomType(domainId);
		request.setAttribute("boardroomApplyTypeList", boardroomApplyType);
		return "meetingSummary";
	}

	/**
	 * 会议小结列表数据
	 */
	public String meetingSummaryData() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		session.getAttribute("userName").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();// 用户兼职单位id
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();

		logger.debug("会议通知查询列表开始");
		orgIdString = orgIdString.replace("$$", ",");
		orgIdString = orgIdString.replace("$", "");
		orgIdString.split(",");

		int pageSize = CommonUtils.getUserPageSize(request);// 每页条数
		int currentPage = 0;// 当前页
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String orderByFieldName = request.getParameter("orderByFieldName") != null
				? request.getParameter("orderByFieldName")
				: "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType")
				: "";
		String view = " po.id,po.id,npo.typeName,po.meetingMotif, po.meetingcreateId,po.meetingcreateName,po.meetingcreateOrgId,"
				+ "po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,min(poo.meetingDate),min(poo.startTime),min(poo.endTime),"
				+

				"po.id,po.id,po.id,po.id,po.processId,po.processDefinitionKey,"
				+ "po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.isDirectlySend,po.isUploadSummary,po.uploadDate,po.uploadUserName,po.sendSummary,po.summaryWord ";
		String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo, "
				+ "com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO npo";
		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId").toString();
		String searchMotif = request.getParameter("searchMotif");
		String searchStartDate = request.getParameter("searchStartDate") == null ? ""
				: request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate") == null ? ""
				: request.getParameter("searchEndDate").toString();
		String searchAttendName = request.getParameter("searchAttendName");
		String searchCreateName = request.getParameter("searchCreateName");
		String searchTag = request.getParameter("searchTag");
		String meetingType = request.getParameter("meetingType");
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		SimpleDateFormat format_hms = new SimpleDateFormat("HH:mm:ss");
		Date nowDate = format.parse(format.format(new Date()));
		String nowEndTime = format_hms.format(new Date());
		String[] times = nowEndTime.split(":");
		String second = (Integer.parseInt(times[0]) * 3600 + Integer.parseInt(times[1]) * 60
				+ Integer.parseInt(times[2])) + "";
		SystemCommon.getDatabaseType();
		String where = " where po.id=poo.notice and po.meetingType = npo.id and po.status<>0 and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3";
		where += " and (";
		where += " ( ";
		where += "1=1";
		where += ") and ((po.meetingcreateId like '%" + curUserId + "%' and po.sendToOtherDeal is null) or po.sendSummary like '%" + curUserId + "%'";
		where += " ) and po.meetingSummary='0' and (poo.meetingDate<:nowDate or (poo.meetingDate=:nowDate and poo.endTime<" + second + ")))";
		varMap.put("nowDate", nowDate);

		if (searchMotif != null && !"".equals(searchMotif)) {
			where += " and po.meetingMotif like :searchMotif ";
			varMap.put("searchMotif", "%" + searchMotif + "%");
		}
		if (searchStartDate != null && !searchStartDate.equals("")) {
			searchStartDate += (" 00:00:00");
			where += " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";// 查询开始时间
			varMap.put("searchStartDate", searchStartDate);
		}
		if (searchEndDate != null && !searchEndDate.equals("")) {
			searchEndDate += (" 23:59:59");
			where += " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";// 查询结束时间
			varMap.put("searchEndDate", searchEndDate);
		}
		if (searchAttendName != null && !"".equals(searchAttendName)) {
			where += " and po.meetingattenderName like :searchAttendName ";
			varMap.put("searchAttendName", "%" + searchAttendName + "%");
		}
		if (searchCreateName != null && !"".equals(searchCreateName)) {
			where += " and po.meetingcreateName like :searchCreateName  ";
			varMap.put("searchCreateName", "%" + searchCreateName + "%");
		}

		if (searchTag != null && !"".equals(searchTag)) {
			where += " and po.meetingTagName like :searchTag  ";
			varMap.put("searchTag", "%" + searchTag + "%");
		}

		if (meetingType != null && !"".equals(meetingType) && !"0".equals(meetingType)) {
			where += " and po.meetingType =:meetingType  ";
			varMap.put("meetingType", meetingType);
		}
		where += " and po.domainId=" + domainId;
		String groupby = " group by po.id,npo.typeName,po.meetingMotif,po.meetingcreateId,po.meetingcreateName,"
				+ "po.meetingcreateOrgId,po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,"
				+ "po.processId,po.processDefinitionKey,po.meetingReceipt,po.isDirectlySend,po.isUploadSummary,po.uploadDate,po.uploadUserName,po.sendSummary,po.summaryWord";
		String order = " "
				+ " order by min(poo.meetingDate) desc,min(poo.startTime) desc,min(poo.endTime) desc";
		order = groupby + order;
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.equals("createDate")) {
			// 排序方向只接受 asc / desc
			String safeOrderType = "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType)
					? orderByType : "";
			order = groupby + " order by po.meetingDate " + safeOrderType;
		}
		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(pageSize);// 每页条数
		page.setCurrentPage(currentPage);// 当前页
		page.setVarMap(varMap);
		List list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		if (list != null && list.size() != 0) {
			new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String p_wf_recordId = obj[0] + "";
				// 开始、结束时间格式化为[HH:mm]格式
				String beginHours = "";
				String beginMinutes = "";
				String endHours = "";
				String endMinutes = "";
				if (!(obj[13] == null || "".equals(obj[13].toString()))) {
					beginHours = String.valueOf(Integer.parseInt(obj[13].toString()) / 3600);
					beginMinutes = String.valueOf((Integer.parseInt(obj[13].toString())
							- (Integer.parseInt(obj[13].toString()) / 3600) * 3600) / 60);
					if (beginHours.length() == 1) {
						beginHours = "0" + beginHours;
					}
					if (beginMinutes.length() == 1) {
						beginMinutes = "0" + beginMinutes;
					}
				}
				if (!(obj[14] == null || "".equals(obj[14].toString()))) {
					endHours = String.valueOf(Integer.parseInt(obj[14].toString()) / 3600);
					endMinutes = String.valueOf((Integer.parseInt(obj[14].toString())
							- (Integer.parseInt(obj[14].toString()) / 3600) * 3600) / 60);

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
				if (!("".equals(obj[12].toString()))) {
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

				startTime = meetingTime;

				meetingTime += "-";
				if (obj[12] != null && !"".equals(obj[14].toString())) {
					meetingTime += endHours + ":" + endMinutes;
					endTime = obj[12].toString().substring(0, 10) + " " + endHours + ":" + endMinutes;
				} else {
					meetingTime += " ";
				}

				obj[12] = meetingTime;
				Date d = new Date();
				String _thisTime = sdf.format(d);
				int st = _thisTime.compareTo(startTime);
				int et = endTime.compareTo(_thisTime);
				obj[22] = st;
				obj[23] = et;
				obj[24] = beginHours + ":" + beginMinutes;
				obj[25] = endHours + ":" + endMinutes;
				obj[26] = p_wf_recordId;

				if (obj[32] != null) {
					String sendSummary = obj[32].toString();
					if (sendSummary.indexOf(userId) != -1) {
						obj[32] = "0";
					} else {
						obj[32] = "1";
					}
				} else {
					obj[32] = "1";
				}

				list.remove(i);
				list.add(i, obj);
			}
		}

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = { "id", "meetingId", "typeName", "meetingMotif", "meetingcreateId", "meetingcreateName",
				"meetingcreateOrgId", "meetingcreateOrgName", "createDate", "meetingattenderId", "status",
				"meetingAddress", "meetingDate", "startTime", "endTime",

				"meeting_Id", "meetingTimeStatus", "meetingTimeSortNum", "meetingTimeType", "processId",
				"processDefinitionKey", "meetingReceipt", "compareToStime", "compareToEtime", "btime", "etime",
				"p_wf_recordId", "hasAuth", "isDirectlySend", "isUploadSummary", "uploadDate", "uploadUserName",
				"sendToOther", "summaryWord" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "p_wf_recordId", "NewBoardRoomAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("会议通知记录查询列表结束");
		return null;
	}

	/**
	 * 上传会议小结
	 */
	public String uploadSummary() throws Exception {

		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();
		session.getAttribute("domainId").toString();
		String noticeId = request.getParameter("noticeId") == null ? "" : request.getParameter("noticeId");
		String word = request.getParameter("fieldvalue_116") == null ? ""
				: request.getParameter("fieldvalue_116").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
		BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map.get("noticePo");
		po.setSummaryWord(word);
		boolean flag = boardRoomBD.uploadSummary(po, Long.valueOf(noticeId), userId, userName);
		if (flag) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}


}
