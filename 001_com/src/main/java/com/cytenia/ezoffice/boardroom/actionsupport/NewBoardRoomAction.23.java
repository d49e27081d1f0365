package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.org.bd.usermanager.UserBD;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());

	public String getCellPhone() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String id = request.getParameter("id") == null ? "" : request.getParameter("id");
		id = id.replaceAll("\\$", "");
		UserBD bd = new UserBD();
		String phone = bd.getUserPO(Long.valueOf(id)).getEmpMobilePhone();
		if ((phone != null) && (!phone.trim().equals("")) && (!phone.trim().equals("null"))) {
			String result = "{'phone':" + phone + "}";
			printResult("success", result);
		} else
		{
			String result = "{'phone':\"null\"}";
			printResult("success", result);
		}

		return null;
	}
	
	private String getUserByGroup(String groupIdStr){
		String userStr = "";
		if ((groupIdStr == null) || (groupIdStr.length() < 1)) {
			return userStr;
		}
		String[] groupIdArr = groupIdStr.split(",");
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			for (int i = 0; i < groupIdArr.length; i++) {
				// ids are put into the SQL text, so only numeric ones are queried
				if (!groupIdArr[i].trim().matches("-?\\d+")) {
					continue;
				}
				String empIdStr = dbopt.executeQueryToStr("select GROUPUSERSTRING from ORG_GROUP where GROUP_ID=" + groupIdArr[i]);
				if ((empIdStr != null) && (empIdStr.length() > 1)) {
					userStr = userStr + empIdStr;
				}
			}
			dbopt.close();
		} catch (Throwable e) {
		} finally {
			try {
				dbopt.close();
			} catch (SQLException localSQLException2) {
			}
			if ((userStr != null) && (userStr.length() > 1)) {
				userStr = userStr.substring(1, userStr.length() - 1).replaceAll("\\$\\$", ",");
			}
		}
		return userStr;
	}
	
	private String getUserByOrg(String orgIdStr){
		String orgIds = "";
		if ((orgIdStr == null) || (orgIdStr.length() < 1)) {
			return orgIds;
		}
		String[] orgIdArr = orgIdStr.split(",");
		DbOpt dbopt = null;
		ResultSet rs = null;
		try {
			dbopt = new DbOpt();
			for (int i = 0; i < orgIdArr.length; i++) {
				// ids are put into the SQL text, so only numeric ones are queried
				if (!orgIdArr[i].trim().matches("-?\\d+")) {
					continue;
				}
				String orgCode = dbopt.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID=" + orgIdArr[i]);
				
				rs = dbopt.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%" + orgCode + "%')");
			
				if (rs != null) {
					while (rs.next()) {
						Object empId = rs.getObject(1);
						if ((empId != null) && (orgIds.indexOf(empId.toString()) < 0)) {
							orgIds = orgIds + empId.toString() + ",";
						}
					}
					rs.close();
				}
			}
			dbopt.close();
		} catch (Throwable exception) {
		} finally {
			try {
				dbopt.close();
			} catch (SQLException localSQLException2) {
			}
		}
		return orgIds;
	}
	
	public boolean isEmpty(Object o) {
		if (o == null)
			return true;

		String s = null;

		if (!(o instanceof String)) 
			s = o.toString();
		else
			s = (String) o;
		
		if ((s == null) || (s.trim().length() == 0) || ("null".equals(s))) {
			return true;
		}
		return false;
	}

	public String sendToMyProcess() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String noticeId = request.getParameter("noticeId");
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = session.getAttribute("userName").toString();
		String isReceipt = "-1";
		StringBuffer sb = new StringBuffer("");
		String leaderidstring = "";
		String sql = "select leaderid from oa_leader where meetid = :noticeid";
		Map<String, String> map1 = new HashMap<String, String>();
		Dbutil db = new Dbutil();
		map1.put("noticeid", noticeId);
		List<Object[]> leaderIdList = db.getDataListBySQL(sql, map1);
		if (null!=leaderIdList && leaderIdList.size()>0) {	
			for (int j = 0; j < leaderIdList.size(); j++) {
				Object[] obj = (Object[]) leaderIdList.get(j);
				String id = (obj[0] == null) ? "" : obj[0].toString();
				sb.append("$" + id + "$");
			}
		}
		leaderidstring = sb.toString();
		leaderidstring = leaderidstring.replaceAll(",", "\\$\\$");
		if (leaderidstring.indexOf("$" + userId + "$") == -1) {
			isReceipt = "1";
			sendToMyProcess2(domainId, userId, userName, orgId, noticeId);
		}
		
		//flag 0 已添加到领导日程 1 领导日程中已存在
		if (!"-1".equals(isReceipt)) {
			String result = "{'flag':'0'}";
			printResult("success", result);
		} else {
			String result = "{'flag':'1'}";
			printResult("success", result);
		}

		return null;
	}

	/**
	 * 将会议通知添加为领导日程
	 * @throws ParseException 
	 * @throws NumberFormatException 
	 */
	public void sendToMyProcess2(String domainId,String userId,String userName,String orgId,String noticeId) throws NumberFormatException, ParseException{
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Map map = boardRoomBD.getMeetingNoticeApplyById(Long.parseLong(noticeId));
		BoardroomMeetingNoticePO newpo = (BoardroomMeetingNoticePO) map.get("noticePo");
		List accessoryList = (List) map.get("accessory");							
		List meetingtimeList = (List) map.get("meetingtime");	
		String boardroomFileName = "";
		String boardroomSaveName = "";
		if (!CommonUtils.isEmpty(accessoryList) && accessoryList.size() > 0) {
			for (int y = 0; y < accessoryList.size(); y++) {
				Object[] obj = (Object[])(Object[]) accessoryList.get(y);
				String filename = (obj[0] == null) ? "" : obj[0].toString();
				String savename = (obj[1] == null) ? "" : obj[1].toString();
				if (!CommonUtils.isEmpty(filename) && !CommonUtils.isEmpty(savename)) {
					boardroomFileName = boardroomFileName + filename + "|";
					boardroomSaveName = boardroomSaveName + savename + "|";
				}
			}
		}
		if (!CommonUtils.isEmpty(boardroomFileName)) {
			boardroomFileName = boardroomFileName.substring(0,boardroomFileName.length() - 1);
		}
		if (!CommonUtils.isEmpty(boardroomSaveName)) {
			boardroomSaveName = boardroomSaveName.substring(0,boardroomSaveName.length() - 1);
		}
		//增加起始时间
		String[] destineDate = new String[meetingtimeList.size()+1];
		String[] startHour = new String[meetingtimeList.size() + 1];
		String[] startMinutes = new String[meetingtimeList.size() + 1];
		String[] endHour = new String[meetingtimeList.size() + 1];
		String[] endMinutes = new String[meetingtimeList.size() + 1];
		String[] destineDateBeginTime = new String[meetingtimeList.size() + 1];
		String[] destineDateEndTime = new String[meetingtimeList.size() + 1];
		if (!CommonUtils.isEmpty(meetingtimeList) && meetingtimeList.size() > 0) {
			for (int k = 0; k < meetingtimeList.size(); k++) {
				Object[] obj = (Object[])meetingtimeList.get(k);
				String date = (obj[0] == null) ? "0" : obj[0].toString().substring(0, 10);
				String  startTime = (obj[1] == null) ? "0" : obj[1].toString();
				String  endTime = (obj[2] == null) ? "0" : obj[2].toString();
				String beginHour = Long.parseLong(startTime) / 3600 + "";
				String beginMinutines = (Long.parseLong(startTime) % 3600) / 60 + "";
				String lastHour = Long.parseLong(endTime) / 3600 + "";
				String lastMinutines = (Long.parseLong(endTime) % 3600) / 60 + "";
				if(k<1){
					destineDate[k] = date;
					startHour[k] = beginHour;
					startMinutes[k] = beginMinutines;
					endHour[k] = lastHour;
					endMinutes[k] = lastMinutines;
					destineDateBeginTime[k] = startTime;
					destineDateEndTime[k] = endTime;
				}
				if(k==1){
					destineDate[k] = destineDate[k-1];
					startHour[k] = startHour[k-1];
					startMinutes[k] = startMinutes[k-1];
					endHour[k] = endHour[k-1];
					endMinutes[k] = endMinutes[k-1];
					destineDateBeginTime[k] =destineDateBeginTime[k-1];
					destineDateEndTime[k] =destineDateEndTime[k-1];
					destineDate[k+1] = date;
					startHour[k+1] = beginHour;
					startMinutes[k+1] = beginMinutines;
					endHour[k+1] = lastHour;
					endMinutes[k+1] = lastMinutines;
					destineDateBeginTime[k+1] = startTime;
					destineDateEndTime[k+1] = endTime;
				}
				if(k>1){
					destineDate[k+1] = date;
					startHour[k+1] = beginHour;
					startMinutes[k+1] = beginMinutines;
					endHour[k+1] = lastHour;
					endMinutes[k+1] = lastMinutines;
					destineDateBeginTime[k+1] = startTime;
					destineDateEndTime[k+1] = endTime;
				}
			}
		}
		
		LeaderEventPO leaderEventPO = new LeaderEventPO();
		leaderEventPO.setDomainId(Long.parseLong(domainId));
		leaderEventPO.setCreateEmp(Long.parseLong(userId));
		leaderEventPO.setCreateEmpName(userName);
		leaderEventPO.setCreateOrgId(orgId);
		leaderEventPO.setCreateTime(new Date());
		leaderEventPO.setIsLeaderRemind("0");
		leaderEventPO.setRemindType("");
		leaderEventPO.setLeaderTag(newpo.getMeetingTagName()); //重要程度：普通、重要
		leaderEventPO.setRealFileName(boardroomFileName); //附件 filename
		leaderEventPO.setSaveFileName(boardroomSaveName); //附件 savename
		leaderEventPO.setMeetId(Long.parseLong(noticeId));
		//日程内容
		String mailsubject = "";
		List res2 = boardRoomBD.getNoticeMeetingTimeById(noticeId);
		String[] res1 = boardRoomBD.getReceiveMailUserForMeetingNotice(noticeId);
		String motif = "";
		String address = "";	
		//会议召集信息
		if (res1!=null) {
			motif = ( StringUtils.isEmpty(res1[0]) ) ? "" : res1[0];
			address = ( StringUtils.isEmpty(res1[5]) ) ? "" : res1[5];
		}
		if (res2!=null) {
			String oldtimes = "";
			if (res2 != null) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String[] olddestineDate = new String[res2.size()];
				String[] oldstartHour = new String[res2.size()];
				String[] oldstartMinutes = new String[res2.size()];
				String[] oldendHour = new String[res2.size()];
				String[] oldendMinutes = new String[res2.size()];
				for (int i = 0; i < res2.size(); i++) {
					String[] obj = (String[])(String[])res2.get(i);
					try {
						Date dates = format.parse(obj[0]);
						olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					long start_time = Long.valueOf(obj[1].toString());
					long end_time = Long.valueOf(obj[2].toString());						
					String dateBeginHH = start_time / 3600 + "";
					if (dateBeginHH.length() < 2) {
						dateBeginHH = "0" + dateBeginHH;
					}
					String dateBeginMM = (start_time % 3600) / 60 + "";
					if (dateBeginMM.length() < 2) {
						dateBeginMM = "0" + dateBeginMM;
					}
					String dateEndHH = end_time / 3600 + "";
					if (dateEndHH.length() < 2) {
						dateEndHH = "0" + dateEndHH;
					}
					String dateEndMM = (end_time % 3600) / 60 + "";
					if (dateEndMM.length() < 2) {
						dateEndMM = "0" + dateEndMM;
					}
					oldstartHour[i] = dateBeginHH;
					oldstartMinutes[i] = dateBeginMM;
					oldendHour[i] = dateEndHH;
					oldendMinutes[i] = dateEndMM;						
				}						
				Calendar now = Calendar.getInstance();
				SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
				SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
				int j = 0;
				for (int i =0;i<olddestineDate.length;i++) {
					try {
						now.setTime(fomatter2.parse(olddestineDate[i].toString()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					oldtimes += fomatter.format(now.getTime())+getTime(oldstartHour[i].toString())+":"+getTime(oldstartMinutes[i].toString())+
							"-"+getTime(oldendHour[i].toString())+":"+getTime(oldendMinutes[i].toString())+" ";		
					j++;
				}
				if (!oldtimes.equals("") && !oldtimes.equals("null")) {
					oldtimes = oldtimes.substring(0, oldtimes.length() - 1);
				}
			}
			mailsubject = "请您参加 "+oldtimes+" 在 "+address+" 召开的标题为："+motif+"的会议";
		}
		leaderEventPO.setWorkCotent(mailsubject);
		MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
		flow.addEvent2(userId, userName, leaderEventPO, destineDate, startHour, startMinutes, endHour, endMinutes, destineDateBeginTime,
				 destineDateEndTime,Long.parseLong(noticeId),request);
	
	}
	
	//会议通知回执添加次级表
	public String saveSonTable() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD(); 
		String noticeId = request.getParameter("noticeId") == null ? "0" : request.getParameter("noticeId");  //主表
		String title = request.getParameter("title") == null ? "" : request.getParameter("title");
		String leaderId = request.getParameter("leaderId") == null ? "" : request.getParameter("leaderId");
		String leaderName = request.getParameter("leaderName") == null ? "" : request.getParameter("leaderName");
		String reportunitId = request.getParameter("reportunitId") == null ? "" : request.getParameter("reportunitId");
		String reportunitName = request.getParameter("reportunitName") == null ? "" : request.getParameter("reportunitName");
		String attendunitId = request.getParameter("attendunitId") == null ? "" : request.getParameter("attendunitId");
		String attendunitName = request.getParameter("attendunitName") == null ? "" : request.getParameter("attendunitName");
		String fileName = request.getParameter("fileName") == null ? "" : request.getParameter("fileName");
		String saveName = request.getParameter("saveName") == null ? "" : request.getParameter("saveName");
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = session.getAttribute("userName").toString();
		boolean result = false;
		if (!title.equals("")) {	
			//先删除原有记录
			boolean flag = boardRoomBD.deleteMeetingNoticeApply(Long.valueOf(noticeId));
			//逐条添加次级表记录及其附件，各字段以 ## 分隔
			if (flag==true) {
				String[] titles = title.split("##");
				String[] leaderIds = leaderId.split("##");
				String[] leaderNames = leaderName.split("##");
				String[] reportunitIds = reportunitId.split("##");
				String[] reportunitNames = reportunitName.split("##");
				String[] attendunitIds = attendunitId.split("##");
				String[] attendunitNames = attendunitName.split("##");
				String[] fileNames = fileName.split("##");
				String[] saveNames = saveName.split("##");
				for (int j =0;j<titles.length;j++) {
					BoardroomMeetingNoticeSonPO sonPo = new BoardroomMeetingNoticeSonPO();
					sonPo.setMeetingtitle(titles[j]);
					sonPo.setForeignkey(Long.valueOf(noticeId));
					sonPo.setMeetingattendleader(leaderNames[j]+";"+leaderIds[j]);
					sonPo.setMeetingattendleaderid(leaderIds[j]);
					sonPo.setMeetingreportunit(reportunitNames[j]+";"+reportunitIds[j]);
					sonPo.setMeetingreportunitid(reportunitIds[j]);
					sonPo.setMeetingattendunit(attendunitNames[j]+";"+attendunitIds[j]);
					sonPo.setMeetingattendunitid(attendunitIds[j]);
					if (saveNames != null && saveNames[j] != null) {
						String file_Name = fileNames[j];
						String save_Name = saveNames[j];						
						String[] fileNameArr = splitStr(file_Name, "\\|");
						String[] saveNameArr = splitStr(save_Name, "\\|");
						boolean flag_ = true;
						String saveFileTemp = "", fileFileTemp = "";
						for (int k = 0; k < saveNameArr.length; k++) {
							if ((saveNameArr[k] != null) && 
								(!saveNameArr[k].equals("aaaaaa")) && 
								(!saveNameArr[k].trim().equals(""))) {
								flag_ = false;
								saveFileTemp = saveFileTemp + saveNameArr[k] + ",";
								fileFileTemp = fileFileTemp + fileNameArr[k] + ",";
							}
						}
						if (!flag_) {
							sonPo.setMeetingattachment(saveFileTemp + ";" + fileFileTemp);
						}
					}
					boardRoomBD.addMeetingNoticeSonApply(sonPo);
				}
			}		
			result = true;
		}
		if (result) {
			this.printResult("success");
		} else {
			this.printResult("fail");
		}
		return null;
	}
	
	public String[] splitStr(String str, String regex) {
		return str.split(regex);
	}
	
	
	//判断是否已有人回执，有人回执则不能撤销
	public String cancleToSend() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String noticeId = request.getParameter("noticeId") == null ? "0" : request.getParameter("noticeId");
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = session.getAttribute("userName").toString();
		String result = "1";
		BoardroomMeetingReceiptPO po = boardRoomBD.getTurnToOtherByIdAndUserId(noticeId, userId);
		if (po!=null) {
			String canCancel = "true";
			String attenderId = po.getAttendId();
			if (!(attenderId == null)) {
				if (attenderId.indexOf("$$") !=-1) {
					attenderId = attenderId.replaceAll("\\$\\$", ",");
				}
				//去掉人员id首尾的$
				attenderId = attenderId.substring(1, attenderId.length() - 1);
				String[] attendIds = attenderId.split(",");
				BoardroomMeetingReceiptPO spo = new BoardroomMeetingReceiptPO();
				for (int i =0;i<attendIds.length;i++) {
					//发送人员回执表			
					BoardroomMeetingReceiptPO rpo = boardRoomBD.getReceiptPOByIdAndUserId2(noticeId, attendIds[i]);
					if (rpo==null) {					
						spo = boardRoomBD.getReceiptPOByIdAndUserId(noticeId, attendIds[i]);
						//此人已回执不可被退回
						if (spo!=null) {
							canCancel = "false";
						} else {
						//已被别人撤销
							canCancel = "ybcb";
						}
					}
				}
				if (canCancel.equals("false")) {
					result = "2";  //已回执，不可撤销
					logger.debug("已有人回执无法撤办");
				} else if (canCancel.equals("ybcb")) {
					result = "3"; //已被撤销
					logger.debug("已被别人撤办");
				} else {
					//批量删除上次安排的日程信息并更新归档库信息
					for (int i =0;i<attendIds.length;i++) {
						BoardroomMeetingReceiptPO rpo = boardRoomBD.getReceiptPOByIdAndUserId2(noticeId, attendIds[i]);
						boardRoomBD.deleteZFData(rpo.getId());
						//删除补录数据(领导日程，重要日程，归档安排)
						boardRoomBD.deleteMeetingNoticeForReceipt(Long.valueOf(noticeId), rpo.getUserId());		  
					}				
					//清空回执字段以便重新发送
					po.setAttendId(null);
					po.setStatus(null);
					po.setRemark(null);
					po.setAttendName(null);
					po.setReceiptDate(null);
					boardRoomBD.updateMeetingReceipt(po);
					result = "0";
				}
			}
		}
		if (result.equals("0")) {
			this.printResult("success");
		} else if (result.equals("2")) {
			this.printResult("handle");
		} else if (result.equals("1")) {
			this.printResult("fail");
		} else if (result.equals("3")){
			this.printResult("ybcb");
		}
		return null;
	}
}
