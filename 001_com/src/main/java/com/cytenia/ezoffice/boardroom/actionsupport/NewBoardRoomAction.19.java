package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction{
	
	private String searchStartDate;
	private String searchEndDate;
	
	/**
	 * 待上会-->已上会
	 * @return
	 * @throws Exception
	 */
	public String sendToEnd() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session
				.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String noticeId = request.getParameter("noticeId")==null?"0":request.getParameter("noticeId");
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean result = boardRoomBD.updateSendToEnd(Long.valueOf(noticeId),userId);
		BoardroomMeetingReceiptPO po = boardRoomBD.getReceiptPOByIdAndUserId2(noticeId, userId);
		if(po !=null){
		po.setStatus("1");
		po.setReceiptDate(new Date());
		boardRoomBD.updateMeetingReceipt(po);
		}
		if(result){
			printResult("success");
		}else{
			printResult("fail");
		}
		return null;
	}
	/**
	 * 取消会议通知申请，并提醒参会人员
	 * 
	 * @return
	 * @throws Exception
	 */
	public String cancleMeetingNoticeApply() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session
				.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String applyId = request.getParameter("applyId");
		String meetingmotif = request.getParameter("motif");
		String meetingcreateid = request.getParameter("applyEmp");
		String meetingattenderid = request.getParameter("attendeeId");
		String meetingaddress = request.getParameter("address");
		String status = request.getParameter("status");
		String meetingTimeId = request.getParameter("meetingTimeId");
		boolean result = true;
		if(applyId != null && meetingTimeId != null){
			Long applyId0 = Long.valueOf(applyId);
			result = boardRoomBD.cancleMeetingNoticeApply(applyId0,meetingTimeId);
			
			Map noticeMap = boardRoomBD.getMeetingNoticeApplyById(Long.parseLong(applyId));
			BoardroomMeetingNoticePO noticePo = (BoardroomMeetingNoticePO) noticeMap.get("noticePo");
			String normalBoardroomId = noticePo.getNormalBoardroomId();
			if (normalBoardroomId != null && !normalBoardroomId.equals("")
					&& !normalBoardroomId.equals("null")) {
				boardRoomBD.deleteEraseBoardroomApply(Long.parseLong(normalBoardroomId));
			}
			if(!status.equals("4")){
				//同步流程实例
				BPMInstanceBD bd = new BPMInstanceBD() ;
				bd.deleteProcessInstance_fromNew("555",applyId,userId);
			}
			
			if (result) {
				Map newMap = boardRoomBD.getMeetingNoticeApplyById(applyId0);
				BoardroomMeetingNoticePO newPo = (BoardroomMeetingNoticePO) newMap
						.get("noticePo");
				String remindType = newPo.getMeetingRemindType();
				if(remindType == null||remindType.equals("") ||remindType.equals("null")){
					remindType="-1";
				}
				if(remindType.indexOf("mail")!=-1){
					boardRoomBD.sendMailForMeetingNotice(applyId, meetingTimeId,
							domainId, request);
				}
				List res2 = boardRoomBD.getNoticeMeetingTimeById(applyId);
				String oldtimes="";
				if (res2 != null) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

					String[] olddestineDate = new String[res2.size()];
					String[] oldstartHour = new String[res2.size()];
					String[] oldstartMinutes = new String[res2.size()];
					String[] oldendHour = new String[res2.size()];
					String[] oldendMinutes = new String[res2.size()];
					for (int i = 0; i < res2.size(); i++) {
						String[] obj = (String[]) res2.get(i);
						String time = obj[0].toString();
						olddestineDate[i] = format.format(format.parse(time));

						long start_time = Long.valueOf(obj[1].toString());
						long end_time = Long.valueOf(obj[2].toString());
						String dateBeginHH = (start_time / 3600) + "";
						if (dateBeginHH.length() < 2) {
							dateBeginHH = "0" + dateBeginHH;
						}
						String dateBeginMM = ((start_time % 3600) / 60) + "";
						if (dateBeginMM.length() < 2) {
							dateBeginMM = "0" + dateBeginMM;
						}
						String dateEndHH = (end_time / 3600) + "";
						if (dateEndHH.length() < 2) {
							dateEndHH = "0" + dateEndHH;
						}
						String dateEndMM = ((end_time % 3600) / 60) + "";
						if (dateEndMM.length() < 2) {
							dateEndMM = "0" + dateEndMM;
						}

						oldstartHour[i] = dateBeginHH;
						oldstartMinutes[i] = dateBeginMM;
						oldendHour[i] = dateEndHH;
						oldendMinutes[i] = dateEndMM;
					}
					Calendar now = Calendar.getInstance();
					SimpleDateFormat fomatter = new SimpleDateFormat(
							"yyyy年MM月dd日");
					SimpleDateFormat fomatter2 = new SimpleDateFormat(
							"yyyy-MM-dd");
					int j=0;
					for (int i = 0; i < olddestineDate.length; i++) {
						try {
							now.setTime(fomatter2.parse(olddestineDate[i].toString()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						oldtimes=oldtimes+fomatter.format(now.getTime()) + getTime(oldstartHour[i].toString()) + ":"
						+ getTime(oldstartMinutes[i].toString()) + "-"
						+ getTime(oldendHour[i].toString()) + ":"
						+ getTime(oldendMinutes[i].toString())+" ";
						j++;
					}
					if(!oldtimes.equals("") && !oldtimes.equals("null")){
						oldtimes=oldtimes.substring(0, oldtimes.length()-1);
					}
				}
				String message = "原"+oldtimes+"  主题为：" + meetingmotif + "（" + meetingaddress + "）的会议因故取消！";
				MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();

				if (!flow.isEmpty(meetingattenderid)) {

					ConversionString con = new ConversionString(meetingattenderid);
					String userIdStr = con.getUserIdString() + ",";
					userIdStr = userIdStr
							+ this.getUserByGroup(con.getGroupIdString())
							+ ",";
					userIdStr = userIdStr
							+ this.getUserByOrg(con.getOrgIdString());

					userIdStr = "$" + userIdStr.replace(',', '$');

					String temp = userIdStr.replaceAll("\\$\\$", "\\$");
					temp = temp.replaceAll("\\$", "\\$\\$");
					temp = temp.replaceAll("\\$\\$\\$", "\\$");

					if (!"".equals(temp) && temp != null) {
						temp = temp.replaceAll("\\$\\$", ",");
						temp = temp.substring(1, temp.length() - 1);
						temp = "$" + flow.getActUsers(temp) + "$";
						temp = temp.replaceAll(",", "\\$\\$");
					}
					meetingattenderid = temp;
				}
				String receivers = meetingcreateid + meetingattenderid;
				receivers = flow.getSendUserIds(new String[] { receivers, "",
						"", "", "", "" });
				if(remindType.indexOf("im")!=-1){
					ManagerBD manage = new ManagerBD();
					String accounts = manage.getEmployeesAccounts(receivers);
					Realtimemessage util = new Realtimemessage();
					util.sendNotify(accounts, "取消会议通知", message);
				}
				if(remindType.indexOf("sms")!=-1){
					/**
					 * 	短信消息通知提醒
					 */
					MessageModelSend sendMsg = new MessageModelSend();
					boolean sendSuccess = sendMsg.sendSystemMessage("会议通知",message,receivers,"",request,"1");
					if (sendSuccess) {
						System.out.println("会议通知 短信提醒发送成功！");
					}else{
						System.out.println("会议通知 短信提醒发送未成功！");
						
					}
				}
				if(remindType.indexOf("mobile")!=-1){
					Map params = new HashMap();
					params.put("noticeId", applyId);
					try {
						String title = message;
						WeiXinBD weixinbd = new WeiXinBD();
						if(!CommonUtils.isEmpty(receivers)){
							String[] useridArr = receivers.split(",");
							for(int g=0;g<useridArr.length;g++){
								if(!CommonUtils.isEmpty(useridArr[g])){
									weixinbd.sendMsg(useridArr[g], title, null, null, null, "newMeeting", params);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				Map map = boardRoomBD.getMeetingNoticeApplyById(applyId0);
				BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map
						.get("noticePo");
				po.getEventId();
				LogBD logBD = new LogBD();// 日志类
				Date date = new Date();
				logBD.log(session.getAttribute("userId").toString(), session
						.getAttribute("userName").toString(), session
						.getAttribute("orgName").toString(),
						"oa_officemanager_meeting", "综合办公-会议管理",
						date, date, "3", "删除会议通知申请"+"-"+po.getMeetingMotif(), session
								.getAttribute("userIP").toString(),domainId);
			}
		}
		String selSql = "select whir$cust_ytId,meetingMotif from OA_BOARDROOM_MEETINGNOTICE where id = :meetingId";
		String meetingMotif="";
		Dbutil db = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("meetingId", applyId);
		List list = db.getDataListBySQL(selSql, varMap);
		String ytId = "";
		if(list != null && list.size()>0){
			Object[] obj = (Object[]) list.get(0);
			ytId = obj[0].toString();
			meetingMotif = obj[1].toString();
		}
		String ytIdString =  "";
		//保存更新字议题的状态的最新时间
		String ytShsjString = "";
		//修改议题的状态
		if(!"".equals(ytId)){
			String[] ytIds = ytId.split(",");
			for(int n=0;n<ytIds.length;n++){
				varMap.put("ytIdLike", "%"+ytIds[n]+"%");
				String sql = "select top 1 whir$cust_hysj,id from OA_BOARDROOM_MEETINGNOTICE"
					+ " where id != :meetingId and status = '4' and  whir$cust_ytid like :ytIdLike Order BY whir$cust_hysj ";
				List dateList = db.getDataListBySQL(sql, varMap);
				if(dateList != null && dateList.size()>0){
					Object[] obj = (Object[]) dateList.get(0);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日HH:mm");
					String newTime = obj[0] == null ? "" : obj[0].toString();
					String newTime1 = newTime.split("-")[0];
					Date date1 = sdf.parse(newTime1);
					sdf = new SimpleDateFormat("yyyyMMddHHmm");
					long newTimes = Long.parseLong(sdf.format(date1));
					Date date = new Date();
					long curTime = Long.parseLong(sdf.format(date));
					if(newTimes < curTime){
						newTime = "false";
					}
					if(n == ytIds.length - 1){
						ytIdString += ytIds[n];
						ytShsjString +=newTime;
					}else{
						ytIdString += ytIds[n] + ",";
						ytShsjString += newTime + ",";
					}
				}else{
					if(n == ytIds.length - 1){
						ytIdString += ytIds[n];
						ytShsjString +="false";
					}else{
						ytIdString += ytIds[n] + ",";
						ytShsjString += "false,";
					}	
				}
			}
		}
		String flag = "2";
		updateYtTable(ytShsjString,ytIdString,meetingMotif,flag);
		if (result) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}
	/**
	 * 删除会议通知
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteMeetingNoticeApply() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session
				.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String applyId = request.getParameter("applyId");
		String meetingId = request.getParameter("meetingId");
		//更新议题状态
		String selSql = "select whir$cust_ytId,meetingMotif from OA_BOARDROOM_MEETINGNOTICE where id = :meetingId";
		String meetingMotif = "";
		Dbutil db = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("meetingId", meetingId);
		List list = db.getDataListBySQL(selSql, varMap);
		String ytId = "";
		if(list != null && list.size()>0){
			Object[] obj = (Object[]) list.get(0);
			ytId = obj[0].toString();
			meetingMotif = obj[1].toString();
		}
		String ytIdString =  "";
		//保存更新字议题的状态的最新时间
		String ytShsjString = "";
		//修改议题的状态
		if(!"".equals(ytId)){
			String[] ytIds = ytId.split(",");
			for(int n=0;n<ytIds.length;n++){
				varMap.put("ytIdLike", "%"+ytIds[n]+"%");
				String sql = "select top 1 whir$cust_hysj,id from OA_BOARDROOM_MEETINGNOTICE"
					+ " where id != :meetingId and status = '4' and  whir$cust_ytid like :ytIdLike Order BY whir$cust_hysj ";
				System.out.println("sql="+sql);
				List dateList = db.getDataListBySQL(sql, varMap);
				if(dateList != null && dateList.size()>0){
					Object[] obj = (Object[]) dateList.get(0);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日HH:mm");
					String newTime = obj[0] == null ? "" : obj[0].toString();
					String newTime1 = newTime.split("-")[0];
					Date date1 = sdf.parse(newTime1);
					sdf = new SimpleDateFormat("yyyyMMddHHmm");
					long newTimes = Long.parseLong(sdf.format(date1));
					Date date = new Date();
					long curTime = Long.parseLong(sdf.format(date));
					if(newTimes < curTime){
						newTime = "false";
					}
					if(n == ytIds.length - 1){
						ytIdString += ytIds[n];
						ytShsjString +=newTime;
					}else{
						ytIdString += ytIds[n] + ",";
						ytShsjString += newTime + ",";
					}
				}else{
					if(n == ytIds.length - 1){
						ytIdString += ytIds[n];
						ytShsjString +="false";
					}else{
						ytIdString += ytIds[n] + ",";
						ytShsjString += "false,";
					}	
				}
			}
		}
		
		String flag = "1";
		updateYtTable(ytShsjString,ytIdString,meetingMotif,flag);
		boolean result = boardRoomBD.deleteMeetingNoticeApply(Long
						.valueOf(applyId),meetingId);
		if (result) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}
	public void updateYtTable(String ytShsjString,String ytIdString,String meetingMotif,String czFlag) throws Exception{
		System.out.println(ytIdString+"ytIdString------------ytShsjString"+ytShsjString);
		if(!"".equals(ytIdString)){
			String[] ytIds = ytIdString.split(",");
			String[] shsj = ytShsjString.split(",");
			String sql = "update whir$issue set whir$issue_shsj = :shsj, whir$issue_isSh = :shStatus where whir$issue_id = :ytId ";
			Dbutil db = new Dbutil();
			String status = "未上会";
			boolean flag = false;
			for(int i=0;i<ytIds.length;i++){
				Map varMap = new HashMap();
				if(shsj[i] == null || "false".equals(shsj[i])){
					varMap.put("shsj", "");
					varMap.put("shStatus", "未上会");
					varMap.put("ytId", ytIds[i]);
					db.excuteBySQLWithVarMap(sql, varMap);
				}else{
					varMap.put("shsj", shsj[i]);
					varMap.put("shStatus", "已上会");
					varMap.put("ytId", ytIds[i]);
					db.excuteBySQLWithVarMap(sql, varMap);
				}	
			}
			Map newMap = new HashMap();
			StringBuffer inBuf = new StringBuffer();
			for(int i=0;i<ytIds.length;i++){
				if(i > 0){
					inBuf.append(",");
				}
				inBuf.append(":ytId").append(i);
				newMap.put("ytId" + i, ytIds[i]);
			}
			String sql2 = "select whir$issue_title,whir$issue_owner,whir$issue_shsj,whir$issue_sbr from whir$issue where whir$issue_id in ("+inBuf.toString()+")";
			List list = db.getDataListBySQL(sql2, newMap);
			if(list != null && list .size()>0){
				for(int i=0;i<list.size();i++){
					Object[] obj = (Object[]) list.get(i);
					String title = obj[0] == null ? "" : obj[0].toString();
					String fbrId = obj[1] == null ? "" : obj[1].toString();
					String shsj1 = obj[2] == null ? "" : obj[2].toString();
					String fbrName = obj[3] == null ? "" : obj[3].toString();
					sendMailToYtfbr(shsj1,title,fbrId,fbrName,czFlag,meetingMotif);
				}
			}
		}	
	}
	public String meetingNoticeUseRecordList() throws Exception{
		String searchType=request.getParameter("searchType");
		searchStartDate=request.getParameter("searchStartDate")!=null?request.getParameter("searchStartDate"):"";
		searchEndDate=request.getParameter("searchEndDate")!=null?request.getParameter("searchEndDate"):"";
		request.setAttribute("searchType", searchType);
		return "statistics";
	}
}
