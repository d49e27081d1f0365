package com.cytenia.ezoffice.boardroom.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.StringUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.formhandler.VideoBoardRoomWorkFlow;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Function:会议室
 */
public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());
	private VideoBoardroomApplyPO videoBoardroomApplyPO;
	private String type;
	/**
	 * 导出Excel
	 * 
	 * @throws Exception
	 */
	public void exportExcelForVideo() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		logger.debug("导出会议使用记录查询列表开始");
		int pageSize = 99999;
		int currentPage = 1;
		String view = " po.videoApplyId,po.meetingId,po.videoBoardroomId,po.motif, po.applyEmpName,po.applyOrgName,po.applyDate,po.mainVenue,po.status, poo.meetingDate,poo.startTime,poo.endTime,poo.id,poo.status,poo.sortNum,poo.type,po.applyEmp,po.attendeeLeaderId,po.processId,po.processDefinitionKey,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.applyOrg ";
		String from = " com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po, com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo ";
		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId").toString();
		String searchMotif = request.getParameter("searchMotif");
		String searchStartDate = request.getParameter("searchStartDate") == null ? "" : request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate") == null ? "" : request.getParameter("searchEndDate").toString();
		String searchApplyName = request.getParameter("searchApplyName");
		String searchStatus = request.getParameter("searchStatus");
		String id = request.getParameter("id");
		String where = " where po.videoApplyId=poo.videoId  and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3 ";
		where = where + " and (";
		if (new ManagerBD().hasRight(curUserId, "07*20*03")) {
			ManagerBD managerBD = new ManagerBD();
			String rightCode = "07*20*03";
			String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), rightCode, "po.applyOrg", "po.applyEmp");
			List right_List = managerBD.getRightScope(userId, "07*20*03");
			Object[] obj_Right = (Object[]) right_List.get(0);
			String scope_Type = obj_Right[0].toString();
			if (scope_Type.equals("1")) {
				String[] condition = whereTmp.split("=");
				where = where + condition[0] + "='$" + condition[1].replace(")", "") + "$')";
			} else if (scope_Type.equals("4")) {
				where = where + whereTmp.replaceAll("\\%\\$", "%").replaceAll("\\$\\%", "%");
			} else {
				where = where + whereTmp;
			}
		} else {
			where = where + "1<>1 ";
		}

		where = where + " or ((";
		where = where + "1=1";
		where = where + ") and (po.applyEmp like '%$" + curUserId + "$%' or po.attendeeLeaderId like '%$" + curUserId + "$%')))";
		if (id != null && !"".equals(id)) {
			String[] ids = id.split(",");
			where = where + " and po.videoApplyId in (:id)";
			varMap.put("id", ids);
		}
		if (searchMotif != null && !"".equals(searchMotif)) {
			where = where + " and po.motif like :searchMotif ";
			varMap.put("searchMotif", "%" + searchMotif + "%");
		}
		if (searchStartDate != null && !searchStartDate.equals("")) {
			searchStartDate = searchStartDate + " 00:00:00";
			where = where + " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}
		if (searchEndDate != null && !searchEndDate.equals("")) {
			searchEndDate = searchEndDate + " 23:59:59";
			where = where + " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate", searchEndDate);
		}
		if (searchApplyName != null && !"".equals(searchApplyName)) {
			where = where + " and po.applyEmpName like :searchApplyName ";
			varMap.put("searchApplyName", "%" + searchApplyName + "%");
		}
		if (searchStatus != null && !"9".equals(searchStatus)) {
			where = where + " and po.status =:searchStatus  ";
			varMap.put("searchStatus", searchStatus);
		}

		where = where + " and po.domainId=" + domainId;
		String order = "  order by poo.meetingDate desc,poo.startTime desc";
		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		String title = "视频会议室使用记录";
		String arr[][] = { { "会议主题", "String", "" }, { "会议时间", "String", "" }, { "会场", "String", "" }, { "申请人", "String", "" }, { "申请人部门", "String", "" }, { "申请时间", "String", "" }, { "状态", "String", "" } };
		String result = "";
		ExcelExport test = new ExcelExport();
		// 插入excelTitle和excelHeader
		result = test.installExcelTitleAndHeader(title, arr);

		SimpleDateFormat sdf = new SimpleDateFormat(("yyyy-MM-dd HH:mm"));
		List list1 = new ArrayList();
		if (list != null && list.size() != 0) {
			ManagerBD managerBD = new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String beginHours = "";
				String beginMinutes = "";
				String endHours = "";
				String endMinutes = "";
				if (obj[10] != null && !"".equals(obj[10].toString())) {
					beginHours = String.valueOf(Integer.parseInt(obj[10].toString()) / 3600);
					beginMinutes = String.valueOf((Integer.parseInt(obj[10].toString()) - (Integer.parseInt(obj[10].toString()) / 3600) * 3600) / 60);
					if (beginHours.length() == 1)
						beginHours = "0" + beginHours;
					if (beginMinutes.length() == 1)
						beginMinutes = "0" + beginMinutes;
				}
				if (obj[11] != null && !"".equals(obj[11].toString())) {
					endHours = String.valueOf(Integer.parseInt(obj[11].toString()) / 3600);
					endMinutes = String.valueOf((Integer.parseInt(obj[11].toString()) - (Integer.parseInt(obj[11].toString()) / 3600) * 3600) / 60);
					if (endHours.length() == 1)
						endHours = "0" + endHours;
					if (endMinutes.length() == 1)
						endMinutes = "0" + endMinutes;
				}
				String meetingTime = "";
				String startTime = "";
				String endTime = "";
				if (!"".equals(obj[9].toString()))
					meetingTime = meetingTime + obj[9].toString().substring(0, 10);
				else
					meetingTime = meetingTime + " ";
				meetingTime = meetingTime + " ";
				if (obj[9] != null && !"".equals(obj[10].toString())) {
					meetingTime = meetingTime + beginHours + ":" + beginMinutes;
				} else {
					meetingTime = meetingTime + " ";
				}
				startTime = meetingTime;
				meetingTime = meetingTime + "-";
				if (obj[9] != null && !"".equals(obj[11].toString())) {
					meetingTime = meetingTime + endHours + ":" + endMinutes;
					endTime = obj[9].toString().substring(0, 10) + " " + endHours + ":" + endMinutes;
				} else {
					meetingTime = meetingTime + " ";
				}
				obj[9] = meetingTime;

				Date d = new Date();
				String _thisTime = sdf.format(d);
				int st = _thisTime.compareTo(startTime);
				int et = endTime.compareTo(_thisTime);
				obj[20] = st;
				obj[21] = et;
				obj[22] = beginHours + ":" + beginMinutes;
				obj[23] = endHours + ":" + endMinutes;
				obj[24] = p_wf_recordId;
				String status = "";
				if ("2".equals(obj[8].toString())) {
					status = "取消";
				} else if ("3".equals(obj[8].toString())) {
					status = "退回";
				} else if ((_thisTime.compareTo(startTime) >= 0 && endTime.compareTo(_thisTime) >= 0) || ("0".equals(obj[8].toString()))) {
					status = "预订中";
				} else if (_thisTime.compareTo(endTime) >= 0) {
					status = "结束";
				} else {
					status = "已办结";
				}
				Object obj1[] = new Object[7];
				obj1[0] = obj[3];
				obj1[1] = meetingTime;
				obj1[2] = obj[7];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				obj1[5] = (obj[6] + "").substring(0, 10);
				obj1[6] = status;
				list1.add(obj1);
			}

		}
		if (list1 != null && list1.size() != 0) {
			for (int i = 0; i < list1.size(); i++) {
				Object[] obj = (Object[]) list1.get(i);
				result = result + "<rows>";
				for (int j = 0; j < arr.length; j++) {
					String val = obj[j] == null ? "" : obj[j].toString();
					String type = arr[j][1];
					String outType = arr[j][2];
					result = result + test.installExcelColumn(val, type, outType);
				}
				result = result + "</rows>";
			}
		}
		test.dataToExcel(response, result);
	}

	/**
	 * 视频会议室申请修改
	 * 
	 * @return
	 * @throws Exception
	 */
	public String videoBoardroomApplyModify() throws Exception {
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String applyId = request.getParameter("applyId");
		Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(applyId));
		videoBoardroomApplyPO = (VideoBoardroomApplyPO) map.get("videoPo");
		String meetingId = videoBoardroomApplyPO.getMeetingId();
		List accessoryList = (List) map.get("accessory");
		String boardroomFileName = "";
		String boardroomSaveName = "";
		if (accessoryList != null) {
			for (int i = 0; i < accessoryList.size(); i++) {
				Object[] obj = (Object[]) accessoryList.get(i);
				boardroomFileName += (String) obj[0] + "|";
				boardroomSaveName += (String) obj[1] + "|";
			}
		}
		if (!boardroomFileName.equals("") && !boardroomFileName.equals("null")) {
			boardroomFileName = boardroomFileName.substring(0, boardroomFileName.length() - 1);
			boardroomSaveName = boardroomSaveName.substring(0, boardroomSaveName.length() - 1);
		}

		request.setAttribute("boardroomFileName", boardroomFileName);
		request.setAttribute("boardroomSaveName", boardroomSaveName);
		String applyDate = request.getParameter("applyDate");
		request.setAttribute("searchStartDate", applyDate);
		request.setAttribute("meetingDate", new SimpleDateFormat("yyyy-MM-dd").parse(applyDate));
		request.setAttribute("startTime", request.getParameter("startTime"));
		request.setAttribute("endTime", request.getParameter("endTime"));

		String videobdroomid = videoBoardroomApplyPO.getVideoBoardroomId();
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		List list = this.getVideoBoardroomById(videobdroomid, domainId);
		request.setAttribute("list1", list);
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/newBoardRoom!modify.action";
		p_wf_modiButton="Send";
		return "listModifyNew";
	}

	/**
	 * 修改
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveVideoBoardroomApply() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();

		String videoApplyId = request.getParameter("videoBoardroomApplyPO.videoApplyId");
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String receivers = "";
		VideoBoardRoomWorkFlow boardRoomWorkFlow = new VideoBoardRoomWorkFlow();
		VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
		List list = boardRoomWorkFlow.setPOForUpdate(request, 0);
		po = (VideoBoardroomApplyPO) list.get(0);
		po.setStatus(videoBoardroomApplyPO.getStatus());
		po.setVideoApplyId(Long.valueOf(videoApplyId));
		boardRoomBD.modiVideoBoardroomApply(po, Long.valueOf(videoApplyId));
		
		printResult(("success"));
		
		return null;
	}

	/**
	 * 删除视频会议室申请
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteVideoBoardroomApply() throws Exception {
		HttpSession session = request.getSession(true);
		String userName = session.getAttribute("userName").toString();
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();

		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String applyId = request.getParameter("applyId");
		String meetingTimeId = request.getParameter("meetingTimeId");
		String motif = request.getParameter("motif");
		String applyemp = request.getParameter("applyEmp");
		String attendeeLeaderId = request.getParameter("attendeeLeaderId");
		String mainvenue = request.getParameter("mainVenue");
		String applyempname = request.getParameter("applyEmpName");
		String beginTime = request.getParameter("beginTime");
		String endTime = request.getParameter("endTime");
		String meetingtime = request.getParameter("destineDate");
		boolean isOver = true;
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = ft.format(new Date());
		if (ft.parse(meetingtime).getTime() < ft.parse(nowDate).getTime()) {
			isOver = true;
		} else if (ft.parse(meetingtime).getTime() == ft.parse(nowDate).getTime()) {
			// 当前时刻距当天零点的秒数，与预订结束时间的单位一致
			Calendar now = Calendar.getInstance();
			long nowSecond = now.get(Calendar.HOUR_OF_DAY) * 3600L + now.get(Calendar.MINUTE) * 60L + now.get(Calendar.SECOND);
			if (nowSecond < Long.valueOf(endTime)) {// 未到预订的时间点
				isOver = false;
			} else {
				isOver = true;// 即将过期/已过期
			}
		} else {
			isOver = false;
		}
		boolean result = true;
		// 删除预定的会议application
		if (applyId != null && meetingTimeId != null) {
			Long applyId0 = Long.valueOf(applyId);
			Map map = boardRoomBD.getVideoBoardroomApplyById(applyId0);
			VideoBoardroomApplyPO applyPO = (VideoBoardroomApplyPO) map.get("videoPo");
			String status = applyPO.getStatus();
			String remindType = applyPO.getRemindType();
			String administrator = applyPO.getAdministrator();
			String isDirectly = applyPO.getIsSendDirect();
			if (isDirectly.equals("0")) {
				BPMInstanceBD bd = new BPMInstanceBD();
				bd.deleteProcessInstance_fromNew("888", applyId, userId);
			}
			if (status.equals("1") && !isOver) {// 状态为1且没超过预定的时间点时发消息提醒
				if (remindType == null || remindType.equals("")) {// 不提醒

				} else {
					if (remindType.indexOf("mail") != -1) {// 邮件提醒
						try {
							boardRoomBD.sendMailForVideoBdroom(applyId, meetingTimeId, domainId, request, "delete");
						} catch (Exception e) {
							e.printStackTrace();
							logger.debug("cancleVideoBoardroomApply发送邮件提醒失败！");
						}
					}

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
					if (res1!=null) {
						applyempname=StringUtils.isEmpty(res1[2])?"":res1[2];
						mainvenue=StringUtils.isEmpty(res1[5])?"":res1[5];
					}
					String times = sdf1.format(date1) + " " + start + ":" + start_time + "-" + end + ":" + end_time;
					String message = applyempname + "申请的" + times + "主题为：" + motif + "的会议已被" + userName + "删除，主会场：" + mainvenue + "。";
					//接收人获取方式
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
										weixinbd.sendMsg(useridArr[g], title, null, null, null, "videoMeeting", params);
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
		// 删除预定的会议
		result = boardRoomBD.deleteVideoBoardroomApply(applyId, meetingTimeId);
		if (result) {
			printResult(("success"));
		} else {
			printResult(("failure"));
		}
		return null;
	}
}
