/*
 * Workflow callbacks for meeting-room bookings. save, update, back and complete read the submitted
 * form from the request and session, build a BoardRoomApplyPO through setPO, and write it with
 * BoardRoomBD. update, complete, toSendUser and boardroomApplyComplete then notify participants by
 * inner mail, template or system message, IM and WeiXin; complete and boardroomApplyComplete also
 * create calendar events. Participant ids travel as '$'-wrapped lists such as "$1$$2$", which
 * getSendUserIds flattens to "1,2". synProcessStatus handles status changes that arrive without a
 * request.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.SysUtils;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.util.BeanUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BdroomAppAccessoryPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.message.bd.messageSettingBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class BoardRoomWorkFlow{
	private static Logger logger = Logger.getLogger(BoardRoomWorkFlow.class.getName());

	public Long save(HttpServletRequest httpServletRequest){
		logger.debug("+++++BoardRoomWorkFlow save");
		HttpSession session = httpServletRequest.getSession(true);
		// The session must hold the locale, userId and userName. If any of them is missing,
		// toString throws before anything is saved.
		String local = session.getAttribute(org.apache.struts.Globals.LOCALE_KEY).toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		
		// A resubmission is handled entirely by update, and save returns the id that update
		// returns.
		if ("1".equals(httpServletRequest.getParameter("sw_resubmit_flag"))){
			Long boardroomApplyId = update(httpServletRequest);
			return boardroomApplyId;
		}
		
		String p_wf_openType = httpServletRequest.getParameter("p_wf_openType") == null ? "" : httpServletRequest.getParameter("p_wf_openType").toString();
		// A restart that carries a record id deletes the process instance for module "15" of that
		// record, then updates the existing booking instead of adding a new one.
		if (p_wf_openType.equals("reStart") && httpServletRequest.getParameter("p_wf_recordId") != null && !"null".equals(httpServletRequest.getParameter("p_wf_recordId"))){
			String p_wf_processId = httpServletRequest.getParameter("p_wf_processId");//获取流程id
			String p_wf_tableId = httpServletRequest.getParameter("p_wf_tableId") ;//获取表单id
			String p_wf_recordId = httpServletRequest.getParameter("p_wf_recordId");//获取流程实例id
			
			BPMInstanceBD wBD = new BPMInstanceBD();
			wBD.deleteProcessInstance("15", p_wf_recordId, userId);
			
			Long boardroomApplyId = update(httpServletRequest);
			return boardroomApplyId;
		}
		
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		// A missing boardroomId becomes 0. A missing or non-numeric boardroomApplyType makes
		// Long.valueOf throw.
		Long boardroomId = !isEmpty(httpServletRequest.getParameter("boardroomId")) ? Long.valueOf(httpServletRequest.getParameter("boardroomId")) : new Long(0);
		
		Long boardroomApplyTypeId = Long.valueOf(httpServletRequest.getParameter("boardroomApplyType"));
		BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
		// Flag 1 builds the booking the same way as an update does, but from a fresh form.
		boardroomApplyPO = setPO(httpServletRequest, 1);
		// The new booking's id is the result of save.
		Long Id = boardRoomBD.addBoardroomApply(boardroomApplyPO, boardroomId, boardroomApplyTypeId, "");
		
		
		return Id;
	}
	
	public Long update(HttpServletRequest httpServletRequest){
		logger.debug("+++++BoardRoomWorkFlow update");
		HttpSession session = httpServletRequest.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		// The booking id parameter is required; a missing or non-numeric value throws here.
		Long boardroomApplyId = Long.valueOf(httpServletRequest.getParameter("boardRoomApplyPO.boardroomApplyId"));
		BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
		// setPO does not set the id, so it is set afterwards to make the modify target the
		// existing row.
		boardroomApplyPO = setPO(httpServletRequest, 0);
		boardroomApplyPO.setBoardroomApplyId(boardroomApplyId);
		
		Long boardroomId = new Long((httpServletRequest.getParameter("boardroomId") == null ? "0" : httpServletRequest.getParameter("boardroomId")));
		Long boardroomApplyType  = new Long((httpServletRequest.getParameter("boardroomApplyType") == null ? "0" : httpServletRequest.getParameter("boardroomApplyType")));
		
		boolean result =  boardRoomBD.modiBoardroomApply(boardroomApplyPO, boardroomApplyId, boardroomId, boardroomApplyType, "");
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// destineDate must be yyyy-MM-dd. On a parse failure the trace is printed and now
			// keeps the current time, so the messages below show today's date.
			now.setTime(formatter.parse(httpServletRequest.getParameter("destineDate")));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Date destineDate = now.getTime();
		SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat fomatter1 = new SimpleDateFormat("yyyy年MM月dd日   HH:mm分");
		
		// Begin and end are seconds since midnight. 34200 gives 34200/3600 = 9 and (34200%3600)/60
		// = 30, shown in the template message as "9:30", without the zero padding the mail subject
		// uses.
		int destineDateBeginTime = Integer.parseInt(httpServletRequest.getParameter("destineDateBeginTime"));
		int destineDateEndTime = Integer.parseInt(httpServletRequest.getParameter("destineDateEndTime"));
		
		String motif = httpServletRequest.getParameter("boardRoomApplyPO.motif");//会议主题
		String boardRoomName = boardRoomBD.selectBoardroom(boardroomId).getName();//会议室名称
		String m_address = httpServletRequest.getParameter("m_address");
		// A blank or "null" address falls back to the room name.
		if(m_address==null||"null".equals(m_address)||"".equals(m_address)){
			m_address = boardRoomName;
		}
		String message = fomatter.format(destineDate)+
		destineDateBeginTime/3600 +
		":"+(destineDateBeginTime%3600)/60+"-"+destineDateEndTime/3600+":"+
		(destineDateEndTime%3600)/60+"在"+m_address+"召开"+motif+"  "+
		fomatter1.format(new Date());
	
			if(result){
				// This list of ids from the six role fields is replaced below by the attribute ids
				// before it is used.
				String _userIdStr = getSendUserIds(new String[]{boardroomApplyPO.getAttendeeEmpId(),
						httpServletRequest.getParameter("boardRoomApplyPO.emcee"), 
						httpServletRequest.getParameter("boardRoomApplyPO.nonvotingEmpId"), 
						httpServletRequest.getParameter("boardRoomApplyPO.attendeeLeaderId"), 
						httpServletRequest.getParameter("boardRoomApplyPO.swPersonId"), 
						httpServletRequest.getParameter("boardRoomApplyPO.notePerson")});
				String __sendUserIds_new_new_ids = "";
				// Mail and the template message in this branch go only to the ids in the request
				// attribute __sendUserIds_new_new. That attribute is a '$'-wrapped list: "$3$$5$"
				// becomes "3,5". Without it no mail is sent.
				if(!isEmpty(httpServletRequest.getAttribute("__sendUserIds_new_new"))){
					String __sendUserIds_new_new = (String)httpServletRequest.getAttribute("__sendUserIds_new_new");
					__sendUserIds_new_new_ids = __sendUserIds_new_new.substring(1,__sendUserIds_new_new.length()-1).replaceAll("\\$\\$", ",");
					String local = session.getAttribute(org.apache.struts.Globals.LOCALE_KEY).toString();

					String mailsubject = "";
					String mailcontent = "";

					SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
					String contextPath = httpServletRequest.getContextPath();
					String basePath = httpServletRequest.getScheme()+"://"+httpServletRequest.getServerName() + ":"+httpServletRequest.getServerPort();
					
					// Pads to two digits: 9 hours gives "09" and 5 minutes gives "05".
					String dateBeginHH = destineDateBeginTime / 3600 + "";
					if(dateBeginHH.length() < 2){
						dateBeginHH = "0"+dateBeginHH;
					}
					String dateBeginMM = (destineDateBeginTime % 3600) / 60 + "";
					if(dateBeginMM.length() < 2){
						dateBeginMM = "0"+dateBeginMM;
					}
					String dateEndHH = destineDateEndTime / 3600 + "";
					if(dateEndHH.length() < 2){
						dateEndHH = "0"+dateEndHH;
					}
					String dateEndMM = (destineDateEndTime % 3600) / 60 + "";
					if(dateEndMM.length() < 2){
						dateEndMM = "0"+dateEndMM;
					}
					
					// The locale picks the subject text. en_us writes the date as yyyy-MM-dd,
					// zh_tw uses the traditional wording, and any other locale the simplified one.
					if("en_us".equals(local)){
						mailsubject = motif + " meeting will be held from " + fomatter2.format(destineDate) + " "+dateBeginHH+":"+dateBeginMM+"-"+dateEndHH+":"+dateEndMM+" at "+boardRoomName+"";
						
					}else if("zh_tw".equals(local)){
						mailsubject = fomatter.format(destineDate)+dateBeginHH+":"+dateBeginMM+"-"+dateEndHH+":"+dateEndMM+"在"+boardRoomName+"召開"+motif;
					}else{
						mailsubject = fomatter.format(destineDate)+dateBeginHH+":"+dateBeginMM+"-"+dateEndHH+":"+dateEndMM+"在"+boardRoomName+"召开"+motif;
					}
					mailcontent = mailsubject;
					HttpSession session1 = httpServletRequest.getSession(true);
					String domainId1 = (session1.getAttribute("domainId") == null ? "0" : session1.getAttribute("domainId").toString());
					SysUtils utils = new SysUtils();
					String[] mailRemindType = utils.getMailRemindType(domainId1);
					String mailremind_type = mailRemindType[0];
					// Unless the first mail remind type for the domain is "1", the content gets a
					// localized line and a link to the booking view.
					if(!"1".equals(mailremind_type)){
						if("en_us".equals(local)){
							mailcontent += "\n Directly through the following links to view the details: \n";
						}else if("zh_tw".equals(local)){
							mailcontent += "\n通過以下鏈接地址直接查看詳情：\n";
						}else{
							mailcontent += "\n通过以下链接地址直接查看详情：\n";
						}
						//查看urlString
						String link = "boardRoom!selectBoardroomApplyView.action?boardroomApplyId=" + boardroomApplyId + "&type=view&executeStatus=false&meetingId=" + URLEncoder.encode(String.valueOf(httpServletRequest.getParameter("meetingId")), StandardCharsets.UTF_8) +"&p_wf_moduleId=15&p_wf_openType=modifyView&p_wf_recordId="+boardroomApplyId;
						link = CommonUtils.getUniUrl(link);
						mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+link+"',isFull:'false',winName:''})>" + basePath+ link + "</a>";
					}
					
					String mailfromName = Resource.getValue(local,"mail","mail.sysSender");
					DbOpt dbopt = null;
					String res[][] = null;
					String mailtoId = "";
					String mailtoName = "";
					try{
						dbopt =  new DbOpt();
						// Looks up name and id for the attribute ids. Each row adds "$id$" to
						// mailtoId and "name," to mailtoName, so ids 3 and 5 give "$3$$5$".
						Object[] param = {__sendUserIds_new_new_ids.split(",")};
						String sql = "select emp_id, empname from org_employee where emp_id in (?)" ;
						res = dbopt.executeQueryToStrArr2(sql, 2, param);
						if(res.length > 0){
							for(int i=0; i<res.length; i++){
								mailtoId +="$"+res[i][0]+"$";
								mailtoName +=res[i][1]+",";
							}
						}
						dbopt.close();
					} catch ( Exception e ) {
						// A failed lookup is only printed. mailtoId then stays empty, and the mail
						// below is skipped.
						System.out.println("BoardRoomWorkFlow complete error on sendMail:"+e.getMessage());
					} finally {
						try {
							dbopt.close();
						} catch (SQLException e) {}
					}
					
					if (!isEmpty(mailtoId)) {
						InnerMailBD innermailBD = new InnerMailBD();
						String mail_account = CommonUtils.getSessionUserAccount(httpServletRequest);
						String mail_pass = CommonUtils.getSessionUserPassword(httpServletRequest);
						try{
							// The mail is sent as the current user with the session's mail account
							// and password. Any failure is ignored.
							innermailBD.sendInnerMail(mailsubject, mailcontent, "0", userName, new Long(userId), mailtoId, mailtoName, session.getAttribute("domainId").toString(), mail_account, mail_pass,true);
						}catch(Exception e){
						}
						
					}
				}
				// The template message needs three things: remind_sms equal to "sms", the right
				// "09*01*01" for the user, and a message setting that allows this notice type in
				// the domain.
				if("sms".equals(httpServletRequest.getParameter("remind_sms"))){
					ManagerBD mamBD = new ManagerBD();
					if (mamBD.hasRight(session.getAttribute("userId").toString(),"09*01*01")) {
						userName = session.getAttribute("userName").toString();
						String orgName = session.getAttribute("orgName").toString();
						String domainId = (session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString());
						//short message
						messageSettingBD messageSetting = new messageSettingBD();
						if(messageSetting.judgePurviewMessage("会议通知", domainId)){
							//发送模式消息
							MessageBD messageSend = new MessageBD();
							
							// The message goes only to the attribute ids, never to the role-field
							// list built above.
							if(!isEmpty(__sendUserIds_new_new_ids)){
								_userIdStr = __sendUserIds_new_new_ids;
								messageSend.modelSendMsg(_userIdStr, message, "", domainId, session.getAttribute("userId").toString()); 
							}
						}
						
					}
				}
			} else {
				// A failed modify returns -1 and sends nothing.
				boardroomApplyId = Long.valueOf("-1");
			}
		
		return boardroomApplyId;
	}
	
	public Long back(HttpServletRequest httpServletRequest){
		logger.debug("+++++BoardRoomWorkFlow back");
		
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Long boardroomApplyId = Long.valueOf(httpServletRequest.getParameter("boardRoomApplyPO.boardroomApplyId"));
		// The room from boardroomId (0 when absent) gets door number 1 through modiDoorNumber
		// before the booking itself changes.
		BoardRoomPO boardroomPO = new BoardRoomBD().selectBoardroom(Long.valueOf((httpServletRequest.getParameter("boardroomId") == null ? "0" : httpServletRequest.getParameter("boardroomId"))));
		if (boardroomPO != null){
			boardroomPO.setDoorNumber(Long.valueOf("1"));
			new BoardRoomBD().modiDoorNumber(boardroomPO);
		}
		BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
		boardroomApplyPO = setPO(httpServletRequest, 0);
		boardroomApplyPO.setBoardroomApplyId(boardroomApplyId);
		String type = httpServletRequest.getParameter("type");
		// Type "0" sets status -2 and any other type sets 3, overriding the status that setPO
		// chose.
		if ("0".equals(type)){
			boardroomApplyPO.setStatus(Integer.valueOf("-2"));
		} else {
			boardroomApplyPO.setStatus(Integer.valueOf("3"));
		}
		Long boardroomId = new Long((httpServletRequest.getParameter("boardroomId") == null ? "0" : httpServletRequest.getParameter("boardroomId")));
		Long boardroomApplyType  = new Long((httpServletRequest.getParameter("boardroomApplyType") == null ? "0" : httpServletRequest.getParameter("boardroomApplyType")));
		
		boolean result =  boardRoomBD.modiBoardroomApply(boardroomApplyPO, boardroomApplyId, boardroomId, boardroomApplyType, "");
		
		// backBoardroomApply runs for each meeting-time id of the booking whether or not the
		// modify succeeded.
		List timeList = boardRoomBD.getMeetingTimeIdByApplyId(boardroomApplyId);
		if (timeList != null && timeList.size() >0){
			for (int i = 0; i < timeList.size(); i++){
				boardRoomBD.backBoardroomApply(boardroomApplyId, timeList.get(i) + "");
			}
		}
		
		if(!result){
			// A failed modify returns -2 instead of the id.
			boardroomApplyId = Long.valueOf("-2");
		}
		
		return boardroomApplyId;
	}
	
	public Long complete(HttpServletRequest httpServletRequest){
		logger.debug("+++++BoardRoomWorkFlow complete");
		HttpSession session = httpServletRequest.getSession(true);
		String local = session.getAttribute(org.apache.struts.Globals.LOCALE_KEY).toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String applyEmp = "";//申请人id
		String applyEmpName = ""; //申请人姓名
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Long boardroomApplyId = Long.valueOf(httpServletRequest.getParameter("boardRoomApplyPO.boardroomApplyId"));
		BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
		boardroomApplyPO = setPO(httpServletRequest, 0);
		boardroomApplyPO.setBoardroomApplyId(boardroomApplyId);
		// Status is forced to 0 after setPO, whatever the form sent.
		boardroomApplyPO.setStatus(Integer.valueOf("0"));
		
		Long boardroomId = new Long(httpServletRequest.getParameter("boardroomId") == null ? "0" : httpServletRequest.getParameter("boardroomId"));
		Long boardroomApplyType  = new Long(httpServletRequest.getParameter("boardroomApplyType") == null ? "0" : httpServletRequest.getParameter("boardroomApplyType"));
		
		boolean result =  boardRoomBD.modiBoardroomApply(boardroomApplyPO, boardroomApplyId, boardroomId, boardroomApplyType, "");
		if(!result){
			// The steps below still run after a failed modify, using the id as it now stands.
			boardroomApplyId = Long.valueOf("-1");
		}
		
		Realtimemessage util = new Realtimemessage();
		// Joins the '$'-wrapped id lists of the emcee, the nonvoting members, the note person and
		// the leaders. For example, "$1$" followed by "$2$" gives "$1$$2$".
		String receivers = httpServletRequest.getParameter("boardRoomApplyPO.emcee")+
		(httpServletRequest.getParameter("boardRoomApplyPO.nonvotingEmpId") == null ? "" : httpServletRequest.getParameter("boardRoomApplyPO.nonvotingEmpId"))+
		(httpServletRequest.getParameter("boardRoomApplyPO.notePerson") == null ? "" : httpServletRequest.getParameter("boardRoomApplyPO.notePerson"))+
		(httpServletRequest.getParameter("boardRoomApplyPO.attendeeLeaderId") == null ? "" : httpServletRequest.getParameter("boardRoomApplyPO.attendeeLeaderId"));
		
		String attendeeEmpIds =httpServletRequest.getParameter("boardRoomApplyPO.attendeeEmpId") == null ? "" : httpServletRequest.getParameter("boardRoomApplyPO.attendeeEmpId");
		String users = "";
		UserBD _userBD = new UserBD();
		// A comma separator is added only when some accounts were found for these ids.
		String _receivers = _userBD.getUserAccountByIds(receivers);
		if(_receivers != null && !_receivers.equals("") && !_receivers.equals("null") && !_receivers.equals(",")){
			users += _receivers;
		}
		if(users != null && !users.equals("") && !users.equals("null")){
			users += ",";
		}
		if(attendeeEmpIds != null && !attendeeEmpIds.equals("")){
			String aIds = attendeeEmpIds.replaceAll("\\$\\$", ",");
			aIds = aIds.substring(1,aIds.length()-1);
			
			String arr[] = aIds.split(",");
			String newIds = "";
			// More than 500 attendees are looked up in chunks of 500, each rewrapped as "$a$$b$".
			// Example: 1200 ids give three lookups of 500, 500 and 200, and each chunk's ids are
			// also added to receivers.
			if(arr.length> 500){
				int n = arr.length/500;
				for(int i=0;i*500<arr.length;i++){
					String str = "";
					for(int j=0;j<500 && (i*500+j)<arr.length;j++){
						str += arr[i*500+j] +",";
					}
					if(!"".equals(str)&&str.length()>0){
						str = "$"+str.substring(0,str.length()-1)+"$";
						str = str.replaceAll(",", "\\$\\$");
						users += ","+_userBD.getUserAccountByIds(str);
						receivers+=str;
					}
				}
			}else{
				// Up to 500 attendees are looked up in one call with the submitted '$' string.
				users += _userBD.getUserAccountByIds(attendeeEmpIds);
				receivers+=attendeeEmpIds;
			}
		}
		// attendIds keeps the '$'-wrapped form for the events, and attends joins the participants'
		// names in the same order.
		String attendIds = receivers;
		String attends = httpServletRequest.getParameter("boardRoomApplyPO.emceeName")+
		(httpServletRequest.getParameter("boardRoomApplyPO.nonvoting") == null ? "" : httpServletRequest.getParameter("boardRoomApplyPO.nonvoting"))+
		(httpServletRequest.getParameter("boardRoomApplyPO.notePersonName") == null ? "" : httpServletRequest.getParameter("boardRoomApplyPO.notePersonName"))+
		(httpServletRequest.getParameter("boardRoomApplyPO.attendeeLeader") == null ? "" : httpServletRequest.getParameter("boardRoomApplyPO.attendeeLeader"))+
		(httpServletRequest.getParameter("boardRoomApplyPO.attendee") == null ? "" : httpServletRequest.getParameter("boardRoomApplyPO.attendee"));
		// Only the first slot is filled, so getSendUserIds just flattens and deduplicates:
		// "$1$$2$$2$" gives "1,2".
		receivers = getSendUserIds(new String[]{receivers, "", "", "", "", ""});
		
		Calendar now = Calendar.getInstance();
		SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");//会议室申请发短信时的时间格式
		SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");//选择的时间用的时间格式
		//会议室预定时间的开始结束时间	
		String destineDate[] = httpServletRequest.getParameterValues("destineDate");
		String startHour[] = httpServletRequest.getParameterValues("startHour");
		String startMinutes[] = httpServletRequest.getParameterValues("startMinutes");
		String endHour[] = httpServletRequest.getParameterValues("endHour");
		String endMinutes[] = httpServletRequest.getParameterValues("endMinutes");
		
		String times = "";
		int j=0;
		// Index 1 is skipped just as in setPO, so the listed times match the stored meeting times.
		// Each kept row adds "yyyy年MM月dd日HH:MM-HH:MM " using getTime's padding, and the trailing
		// space is cut below.
		for(int i=0; i<destineDate.length; i++){
			if(i==1)continue;
			try {
				now.setTime(fomatter2.parse(destineDate[i].toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			times += fomatter.format(now.getTime())+getTime(startHour[i].toString())+":"+getTime(startMinutes[i].toString())+"-"+getTime(endHour[i].toString())+":"+getTime(endMinutes[i].toString())+" ";
			j+=1;
		}
		if(!times.equals("") && !times.equals("null")){
			times=times.substring(0,times.length()-1);
		}
		
		String destineDateBeginTime[] = httpServletRequest.getParameterValues("destineDateBeginTime");
		String destineDateEndTime[] = httpServletRequest.getParameterValues("destineDateEndTime");
		
		String motif = httpServletRequest.getParameter("boardRoomApplyPO.motif");//会议主题
		// The room name comes from the database. When it is blank, the submitted boardroomName is
		// used.
		String boardRoomName = boardRoomBD.selectBoardroom(boardroomId).getName();//会议室名称
		if (boardRoomName == null || boardRoomName.equals("")){
			boardRoomName = httpServletRequest.getParameter("boardroomName") == null ? "" : httpServletRequest.getParameter("boardroomName");
		}
		String m_address = httpServletRequest.getParameter("m_address");
		if(m_address==null||"null".equals(m_address)||"".equals(m_address)){
			m_address = boardRoomName;
		}
		String mailsubject = "";
		if("en_us".equals(local)){
			// The English subject names the room, while the Chinese subjects use m_address, which
			// may be the submitted address.
			mailsubject = motif + " meeting will be held from " + times + " at "+boardRoomName+"";
		}else if("zh_tw".equals(local)){
			mailsubject = times+"在"+m_address+"召開"+motif;
		}else{
			mailsubject = times+"在"+m_address+"召开"+motif;
		}
		
		EventBD eventBD = new EventBD();
		// Creates one event per meeting date (index 1 skipped again) and per receiver, owned by
		// that receiver. The loop needs destineDateBeginTime and destineDateEndTime to line up
		// with destineDate by index.
		if(receivers != null && !"".equals(receivers)){
			String receiversAccount[] = receivers.split(",");
			String eventIds="";
			for(int i=0; i<destineDate.length; i++){
				String tmp_event_ids = "";
				if(i==1)continue;
				try {
					now.setTime(fomatter2.parse(destineDate[i].toString()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				for(int k=0;k<receiversAccount.length;k++){
					DbOpt dbopt = null;
					String empid = "";
					String empname = "";
					try {
						dbopt = new DbOpt();
						String sql = "select emp_id,empname from org_employee where emp_id=?";
						String[][] emp = dbopt.executeQueryToStrArr2(sql, 2, new Object[]{receiversAccount[k]});
						// continue inside the try still runs the finally block, which closes the
						// connection. A receiver id with no employee row therefore gets no event.
						if(emp==null) continue;
						if(emp!=null){
							empid = emp[0][0];
							empname = emp[0][1];
						}
						dbopt.close();
					} catch (Exception e) {
						System.out.println("error on boardroomworkflow:::::新增日志:"+e.getMessage());
						e.printStackTrace();
					} finally {
						try {
							dbopt.close();
						} catch (SQLException e) {
						}
					}
					
					// The event's start and end day are both the meeting day in milliseconds.
					// Begin and end come from the same index as the date.
					String eventId = eventBD.meetingAddEvent_(motif, boardRoomName, mailsubject, new Long(now.getTime().getTime()), new Long(now.getTime().getTime()), 
							Integer.valueOf(destineDateBeginTime[i].toString()), Integer.valueOf(destineDateEndTime[i].toString()), new Integer(0),
							new Integer(1), new Long(24*60*60) ,new Integer(0), //会议是在一天内开始和结束的
							new Long(empid), empname, new Long(domainId), attendIds, attends);
					
					eventIds +=eventId + ",";
					tmp_event_ids +=eventId + ",";
				}
				DbOpt dbopt_obm = null;
				try{
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					String tmp_destineDate = dateFormat.format(now.getTime());
					dbopt_obm = new DbOpt();
					StringBuffer obm_sql = new StringBuffer();
					// After all receivers of one date, their event ids are written as a comma list
					// to the meeting-time row that matches this date, start, end and booking id. A
					// failure is only printed.
					obm_sql.append("update OA_BOARDROOM_MEETINGTIME set EVENTID='");
					obm_sql.append(tmp_event_ids.substring( 0, tmp_event_ids.length() - 1 ));
					obm_sql.append("' where MEETINGTIME=EZOFFICE.FN_STRTODATE('"); 
					obm_sql.append(tmp_destineDate); 
					obm_sql.append("','S') and startTime=");
					obm_sql.append(new Integer(destineDateBeginTime[i].toString())); 
					obm_sql.append(" and endTime=");
					obm_sql.append(new Integer(destineDateEndTime[i].toString())); 
					obm_sql.append(" and APPLYID=");
					obm_sql.append(boardroomApplyId); 
					dbopt_obm.executeUpdate(obm_sql.toString());
					dbopt_obm.close();
				} catch(Exception e){
					System.out.println(e.getMessage());
					e.printStackTrace();
				}finally {
					try {
						dbopt_obm.close();
					} catch (SQLException e) {
					}
				}
			}
			// All event ids of every date are stored on the booking as one comma list.
			boardRoomBD.setEvent(boardroomApplyId, eventIds.substring(0,eventIds.length()-1));
		}
		
		// This list from the six role fields is the recipient list for the system message below.
		String _userIdStr = getSendUserIds(new String[]{boardroomApplyPO.getAttendeeEmpId(),
				httpServletRequest.getParameter("boardRoomApplyPO.emcee"), 
				httpServletRequest.getParameter("boardRoomApplyPO.nonvotingEmpId"), 
				httpServletRequest.getParameter("boardRoomApplyPO.attendeeLeaderId"), 
				httpServletRequest.getParameter("boardRoomApplyPO.swPersonId"), 
				httpServletRequest.getParameter("boardRoomApplyPO.notePerson")});
		String contextPath = httpServletRequest.getContextPath();
		String basePath = httpServletRequest.getScheme()+"://"+httpServletRequest.getServerName() + ":"+httpServletRequest.getServerPort();
		String mailcontent = mailsubject;
		
		SysUtils utils = new SysUtils();
		String[] mailRemindType = utils.getMailRemindType(domainId);
		String mailremind_type = mailRemindType[0];
		if(!"1".equals(mailremind_type)){
			if("en_us".equals(local)){
				mailcontent += "\n Directly through the following links to view the details: \n";
			}else if("zh_tw".equals(local)){
				mailcontent += "\n通過以下鏈接地址直接查看詳情：\n";
			}else{
				mailcontent += "\n通过以下链接地址直接查看详情：\n";
			}
			//查看urlString
			String link = "boardRoom!selectBoardroomApplyView.action?boardroomApplyId=" + httpServletRequest.getParameter("boardRoomApplyPO.boardroomApplyId") + "+'&type=view&executeStatus=false&meetingId=" + httpServletRequest.getParameter("meetingId") +"&p_wf_moduleId=15&p_wf_openType=modifyView&p_wf_recordId="+httpServletRequest.getParameter("boardRoomApplyPO.boardroomApplyId");
			// This link replaces the one built just above. meetingId is encoded as UTF-8, and the
			// booking id comes from the request, not from the modify result.
			link = "boardRoom!selectBoardroomApplyView.action?boardroomApplyId=" + httpServletRequest.getParameter("boardRoomApplyPO.boardroomApplyId") + "&type=view&executeStatus=false&meetingId=" + URLEncoder.encode(String.valueOf(httpServletRequest.getParameter("meetingId")), StandardCharsets.UTF_8) +"&p_wf_moduleId=15&p_wf_openType=modifyView&p_wf_recordId="+httpServletRequest.getParameter("boardRoomApplyPO.boardroomApplyId");
			link = CommonUtils.getUniUrl(link);
			mailcontent+= "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+link+"',isFull:'false',winName:''})>" + basePath+ link + "</a>";
		}
		DbOpt dbopt = null;
		String res[][] = null;
		String mailtoId = "";
		String mailtoName = "";
		try{
			dbopt =  new DbOpt();
			// Mail recipients are re-read from the saved booking, so they reflect what was stored.
			// The applicant becomes the sender. mailtoId joins the '$'-wrapped id columns, and
			// mailtoName joins the name columns.
			String sql1= "select attendee,attendeeEmpId,nonvoting,nonvotingEmpId,attendeeLeader,attendeeLeaderId,NOTEPERSON,NOTEPERSONNAME," +
					"emcee,emceename,swperson,swpersonid,APPLYEMP,APPLYEMPNAME " +
					" from oa_boardroomapply  where boardroomapplyid=" + boardroomApplyId;
			res = dbopt.executeQueryToStrArr2(sql1, 14);
			if(res.length > 0){
				String attendee = res[0][0];     String attendeeEmpId 	= res[0][1];
				String nonvoting = res[0][2];    String nonvotingEmpId  = res[0][3];
				String attendeeLeader = res[0][4];String attendeeLeaderId = res[0][5];
				String notePerson = res[0][6];String notePersonName = res[0][7];
				String emcee0 = res[0][8];String emceename = res[0][9];
				String swperson = isEmpty(res[0][10])?"":res[0][10];String swpersonid = isEmpty(res[0][11])?"":res[0][11];
				
				// 申请人作为邮件发件人
				applyEmp = isEmpty(res[0][12])?"":res[0][12];
				applyEmpName = isEmpty(res[0][13])?"":res[0][13];
				
				mailtoId = attendeeEmpId + nonvotingEmpId + attendeeLeaderId+emcee0+swpersonid+notePerson;
				mailtoName = attendee + nonvoting + attendeeLeader + notePersonName+emceename+swperson;
			}
			dbopt.close();
		} catch ( Exception e ) {
			System.out.println("BoardRoomWorkFlow complete error on sendMail:"+e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e) {}
		}
		
		Resource.getValue(local,"mail","mail.sysSender");
		String mail_account = CommonUtils.getSessionUserAccount(httpServletRequest);
		String mail_pass = CommonUtils.getSessionUserPassword(httpServletRequest);
		InnerMailBD innermailBD = new InnerMailBD();
		logger.debug("+++++BoardRoomWorkFlow applyEmpName:"+applyEmpName);
		logger.debug("+++++BoardRoomWorkFlow applyEmp:"+applyEmp);
		
		try{
			// The mail goes out in the applicant's name. If the row was not found, applyEmp is ""
			// and new Long throws inside the try, so only a debug line is logged.
			innermailBD.sendInnerMail(mailsubject, mailcontent, "0", applyEmpName, new Long(applyEmp), mailtoId, mailtoName, session.getAttribute("domainId").toString(), mail_account, mail_pass,true);
		}catch(Exception ex){
			logger.debug("+++++cuowu:"+ex.getMessage());
		}
		
		// 短信提醒
		if("sms".equals(httpServletRequest.getParameter("remind_sms"))){
			ManagerBD mamBD = new ManagerBD();
			if (mamBD.hasRight(session.getAttribute("userId").toString(),"09*01*01")) {
				messageSettingBD messageSetting = new messageSettingBD();
				if(messageSetting.judgePurviewMessage("会议通知", domainId)){
					String _YEAR = Integer.toString(now.get(java.util.Calendar.YEAR));
					String _MONTH = Integer.toString(now.get(java.util.Calendar.MONTH)+1);
					String _DATE = Integer.toString(now.get(java.util.Calendar.DATE));
					String _message = "";
					
					String emceeName = httpServletRequest.getParameter("boardRoomApplyPO.emceeName");
					if(emceeName != null){
						// The emcee name loses its last character, the separator after the name:
						// "A," becomes "A".
						emceeName = emceeName.substring(0,emceeName.length()-1);
					}else{
						emceeName = "";
					}											
					_message = times+" 由 "
							+ emceeName+"主持" + "在"+m_address+"召开" + motif + "，请您准时参会。详情请登录办公系统查看并及时回复。";
					
					MessageModelSend sendMsg = new MessageModelSend();
					// The message goes to the role-field ids through MessageModelSend. The outcome
					// is only printed.
					boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", _message, _userIdStr, "", httpServletRequest);					
					if(sendSuccess){ 
						System.out.println("会议通知 短信提醒发送成功！");
					}else{ 
						System.out.println("会议通知 短信提醒发送未成功！");
					}
				}
				
			}
		}
		
		// 微信会议提醒
		Map params = new HashMap();
		params.put("boardroomApplyId",boardroomApplyId);
		
		// WeiXin uses the booking's meeting time as {date, start seconds, end seconds}. Any
		// failure, including a short array, is printed and skipped.
		String results_[] = boardRoomBD.getBoardroomMeetingTimeByAppId(boardroomApplyId + "");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		try{
			Date dates = format.parse(results_[0]);
			String date =  new SimpleDateFormat("yyyy年MM月dd日").format(dates);
			long start_time = Long.valueOf(results_[1].toString());
			long end_time = Long.valueOf(results_[2].toString());
			
			String dateBeginHH = start_time / 3600 + "";
			if(dateBeginHH.length() < 2){
				dateBeginHH = "0"+dateBeginHH;
			}
			String dateBeginMM = (start_time % 3600) / 60 + "";
			if(dateBeginMM.length() < 2){
				dateBeginMM = "0"+dateBeginMM;
			}
			String dateEndHH = end_time / 3600 + "";
			if(dateEndHH.length() < 2){
				dateEndHH = "0"+dateEndHH;
			}
			String dateEndMM = (end_time % 3600) / 60 + "";
			if(dateEndMM.length() < 2){
				dateEndMM = "0"+dateEndMM;
			}		
			String dateTime=date+dateBeginHH+":"+dateBeginMM+"-"+dateEndHH+":"+dateEndMM;	
			
			String title = "新会议："+boardroomApplyPO.getEmceeName()+"在"+dateTime+"的"+boardroomApplyPO.getMotif()+"等待您的参与！";
			WeiXinBD weixinbd = new WeiXinBD();
			// Receivers here is the flattened, deduplicated id list built earlier.
			weixinbd.sendMsg(receivers, title, null, null,null, "meeting", params);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// IM提醒
		if("im".equals(httpServletRequest.getParameter("remind_im"))){
			util.sendNotify(users, "会议通知", mailsubject);
		}
		
		return boardroomApplyId;
	}
	
	public Long untread(HttpServletRequest httpServletRequest){
		System.out.println("+++++BoardRoomWorkFlow untread");
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Long boardroomApplyId = Long.valueOf(httpServletRequest.getParameter("boardRoomApplyPO.boardroomApplyId"));
		// Returns the id when dissentBoardroomApply succeeds and -1 when it does not.
		boolean result =  boardRoomBD.dissentBoardroomApply(boardroomApplyId);
		if(!result){
			boardroomApplyId = Long.valueOf("-1");
		}
		
		return boardroomApplyId;
	}
	
	public String cancel(HttpServletRequest httpServletRequest){
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String p_wf_recordId = (httpServletRequest.getParameter("p_wf_recordId") == null ? "" : httpServletRequest.getParameter("p_wf_recordId").toString());
		// Always reports "1" and changes no booking.
		String result = "1";
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public BoardRoomApplyPO setPO(HttpServletRequest httpServletRequest, int flag){
		HttpSession session = httpServletRequest.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		// BeanUtil.fillBean fills the PO from request parameters named boardRoomApplyPO.*.
		BoardRoomApplyPO boardroomApplyPO = (BoardRoomApplyPO)BeanUtil.fillBean(BoardRoomApplyPO.class, "boardRoomApplyPO", httpServletRequest);
		boardroomApplyPO.setDomainId(domainId);
		// Status defaults to 1; only a submitted status of "0" keeps 0.
		boardroomApplyPO.setStatus(new Integer(1));
		if (httpServletRequest.getParameter("boardRoomApplyPO.status") != null && "0".equals(httpServletRequest.getParameter("boardRoomApplyPO.status"))){
			boardroomApplyPO.setStatus(new Integer(0));
		}
		// The chosen reminders are joined with '|': im plus mail gives "im|mail".
		// boardroomApplyComplete reads this string back later.
		String isNotRemind = "";
		String remindIm = (httpServletRequest.getParameter("remind_im") == null ? "" : httpServletRequest.getParameter("remind_im"));
		String remindSms = (httpServletRequest.getParameter("remind_sms") == null ? "" : httpServletRequest.getParameter("remind_sms"));
		String remindMail = (httpServletRequest.getParameter("remind_mail") == null ? "" : httpServletRequest.getParameter("remind_mail"));
		if (remindIm != null && !remindIm.equals("") && !remindIm.equals("null")){
			isNotRemind += remindIm + "|";
		}
		if (remindSms != null && !remindSms.equals("") && !remindSms.equals("null")){
			isNotRemind += remindSms + "|";
		}
		if (remindMail != null && !remindMail.equals("") && !remindMail.equals("null")){
			isNotRemind += remindMail + "|";
		}
		if (isNotRemind.endsWith("|")){
			isNotRemind = isNotRemind.substring(0, isNotRemind.length() -1);
		}
		boardroomApplyPO.setIsNotRemind(isNotRemind);
		
		
		// 会议室预定时间
		Calendar now = Calendar.getInstance();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// 会议室预定时间的开始时间与结束时间
		String destineDate[] = httpServletRequest.getParameterValues("destineDate");
		String startHour[] = httpServletRequest.getParameterValues("startHour");
		String startMinutes[] = httpServletRequest.getParameterValues("startMinutes");
		String endHour[] = httpServletRequest.getParameterValues("endHour");
		String endMinutes[] = httpServletRequest.getParameterValues("endMinutes");
		
		Set timeSet = new HashSet(0);
	
		int j=0;
		// Each kept row becomes one meeting time. Start and end are seconds since midnight, so
		// 9:30 gives 9*3600 + 30*60 = 34200. sortNum counts the kept rows from 0. Index 1 is never
		// stored.
		for(int i=0; i<destineDate.length; i++){
			if(i==1)continue;
			BoardroomMeetingTimePO timePO = new BoardroomMeetingTimePO();
			timePO.setApply(boardroomApplyPO);
			try {
				// A bad date prints the trace and reuses the previous value of now, which is today
				// on the first row.
				now.setTime(sf.parse(destineDate[i].toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			timePO.setMeetingDate(now.getTime());
			// 开始时间
			timePO.setStartTime(String.valueOf(Integer.parseInt(startHour[i])*60*60+Integer.parseInt(startMinutes[i])*60));
			// 结束时间
			timePO.setEndTime(String.valueOf(Integer.parseInt(endHour[i])*60*60+Integer.parseInt(endMinutes[i])*60));
			// 显示顺序
			timePO.setSortNum(new Integer(j));
			// 状态
			timePO.setStatus(new Integer(0));
			// 录入时间
			timePO.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			timePO.setType("0");
			timeSet.add(timePO);
			j+=1;
		}
		
		boardroomApplyPO.setMeetingTime(timeSet);
		if(flag==1){
			if(!isEmpty(httpServletRequest.getParameter("boardRoomApplyPO.attendeeEmpId"))){
				// The selection is split into user, group and organization ids, and groups and
				// organizations are expanded into member ids. Example: users "1,2" and group
				// member "3" give "1,2,3,", which becomes "$1$2$3$". The three replaceAll steps
				// turn it into "$$1$$2$$3$$", and cutting the ends leaves "$1$$2$$3$". Empty
				// pieces collapse the same way.
				ConversionString con = new ConversionString(httpServletRequest.getParameter("boardRoomApplyPO.attendeeEmpId"));
				String userIdStr = con.getUserIdString() + ",";
				userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
				userIdStr += getUserByOrg(con.getOrgIdString());
				boardroomApplyPO.setAttendeeEmpId("$"+userIdStr.replace(',', '$'));
				
				String temp = boardroomApplyPO.getAttendeeEmpId() == null?"":boardroomApplyPO.getAttendeeEmpId();
				temp = temp.replaceAll("\\$\\$", "\\$");
				temp = temp.replaceAll("\\$", "\\$\\$");
				temp = temp.replaceAll("\\$\\$\\$", "\\$");
				boardroomApplyPO.setAttendeeEmpId(temp.substring(1, temp.length()-1));
				
				String tmp_users = boardroomApplyPO.getAttendeeEmpId();
				if(!"".equals(tmp_users)&&tmp_users!=null){
					// The list is flattened to "1,2,3", filtered by getActUsers to active
					// employees, and rewrapped: "1,3" becomes "$1$$3$".
					tmp_users = tmp_users.replaceAll("\\$\\$", ",");
					tmp_users = tmp_users.substring(1, tmp_users.length()-1);
					
					tmp_users = "$"+getActUsers(tmp_users)+"$";
					tmp_users = tmp_users.replaceAll(",", "\\$\\$");
					boardroomApplyPO.setAttendeeEmpId(tmp_users);
				}
			}
		}else{
			if(!isEmpty(httpServletRequest.getParameter("boardRoomApplyPO.attendeeEmpId"))){
				// Same expansion and active-user filtering as the branch above.
				ConversionString con = new ConversionString(httpServletRequest.getParameter("boardRoomApplyPO.attendeeEmpId"));
				String userIdStr = con.getUserIdString() + ",";
				userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
				userIdStr += getUserByOrg(con.getOrgIdString());
				boardroomApplyPO.setAttendeeEmpId("$"+userIdStr.replace(',', '$'));
				
				String temp = boardroomApplyPO.getAttendeeEmpId() == null?"":boardroomApplyPO.getAttendeeEmpId();
				temp = temp.replaceAll("\\$\\$", "\\$");
				temp = temp.replaceAll("\\$", "\\$\\$");
				temp = temp.replaceAll("\\$\\$\\$", "\\$");
				boardroomApplyPO.setAttendeeEmpId(temp.substring(1, temp.length()-1));
				
				String tmp_users = boardroomApplyPO.getAttendeeEmpId();
				if(!"".equals(tmp_users)&&tmp_users!=null){
					tmp_users = tmp_users.replaceAll("\\$\\$", ",");
					tmp_users = tmp_users.substring(1, tmp_users.length()-1);
					
					tmp_users = "$"+getActUsers(tmp_users)+"$";
					tmp_users = tmp_users.replaceAll(",", "\\$\\$");
					boardroomApplyPO.setAttendeeEmpId(tmp_users);
				}
			}
		}
		
		Set Accessory = new HashSet();
		BdroomAppAccessoryPO bdroomAppAccessoryPO;
		String boardroomFileName = (httpServletRequest.getParameter("boardroomFileName") == null ? "" : httpServletRequest.getParameter("boardroomFileName").toString());
		String boardroomSaveName = (httpServletRequest.getParameter("boardroomSaveName") == null ? "" : httpServletRequest.getParameter("boardroomSaveName").toString());

		// File names and save names are '|' lists paired by index. An empty file name adds no
		// attachment.
		if(boardroomFileName != null && !boardroomFileName.equals("") && !boardroomFileName.equals("null")){
			String[] fileName = boardroomFileName.split("\\|");
			String[] saveName = boardroomSaveName.split("\\|");
			for(int i = 0; i<fileName.length; i++){
				if (!"".equals(fileName[i])){
					bdroomAppAccessoryPO = new BdroomAppAccessoryPO();
					bdroomAppAccessoryPO.setAccessoryname(fileName[i]);
					bdroomAppAccessoryPO.setAccessorysavename(saveName[i]);
					Accessory.add(bdroomAppAccessoryPO);
				}
			}
		}
		boardroomApplyPO.setBdRoomAppAccessory(Accessory);
		
		return boardroomApplyPO;
	}
	
	public String[] getUserByUseraccounts(String useraccounts){
		// Returns {emp_id, empname}, or null when no employee has that account. After a query
		// error the array holds "" twice.
		String info[] = new String[2];
		DbOpt dbopt = null;
		String empid = "";
		String empname = "";
		try {
			dbopt = new DbOpt();
			String sql = "select emp_id,empname from org_employee where useraccounts=?";
			String[][] emp = dbopt.executeQueryToStrArr2(sql, 2, new Object[]{useraccounts});
			if(emp!=null){
				empid = emp[0][0];
				empname = emp[0][1];
			}else{
				info = null;
			}
			dbopt.close();
		} catch (Exception e) {
			System.out.println("error on boardroomworkflow:::::新增日志:"+e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		if(info != null){
			info[0] = empid;
			info[1] = empname;
		}
		return info;
	}
	
	/**
	 * For each org id, reads its ORGIDSTRING and collects the employees of every organization
	 * whose ORGIDSTRING contains it. Ids are deduplicated through the ","+orgIds check, and the
	 * result ends with a comma, as in "4,5,". Errors are swallowed, and whatever was gathered is
	 * returned.
	 */
	private String getUserByOrg(String orgIdStr){
		String orgIds = "";
		
		if(orgIdStr == null || orgIdStr.length() < 1) return orgIds;
		
		String[] orgIdArr = orgIdStr.split(",");
		
		DbOpt dbopt = null;
		ResultSet rs = null;
		try {
			dbopt = new DbOpt();
			
			for(int i=0; i<orgIdArr.length; i++){
				String orgCode = dbopt.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID="+Long.valueOf(orgIdArr[i].trim()));
				
				rs = dbopt.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%" + orgCode + "%')");
				
				if (rs != null){
					Object empId;
					while (rs.next()){
						empId = rs.getObject(1);
						if (empId != null && (","+orgIds).indexOf(","+empId.toString()+",") < 0)
							orgIds += empId.toString() + ",";
					}
					
					rs.close();
				}
			}
			
			dbopt.close();
		} catch (Exception e) {
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		return orgIds;
		
	}
	
	private String getActUsers(String userIdsStr){
		String returnStr = "";
		// Input containing anything besides digits, commas and whitespace gives "" at once. The
		// result is a comma list of the active, non-deleted employees that have an account.
		if(!userIdsStr.matches("[\\d,\\s]*")) return returnStr;
		DbOpt dbopt = null;
		try{
			dbopt = new DbOpt();
			String sql1 = "select EMP_ID from org_employee  where USERISACTIVE =1 and USERACCOUNTS !=' ' and USERACCOUNTS is not null  and USERISDELETED=0 and ";
			StringBuffer sql = new StringBuffer(sql1);
			
			String[] arr = userIdsStr.split(",");
			List<String[]> list = new ArrayList<String[]>();
			if(arr!= null && arr.length>0){
				
				// 每批最多800个id查询
				if(arr.length>800){
					int n = arr.length/800;
					for(int i=0;i*800<arr.length;i++){
						String str = "";
						for(int j=0;j<800 && (i*800+j)<arr.length;j++){
							str += arr[i*800+j] +",";
						}
						if(!"".equals(str)){
							str = str.substring(0,str.length()-1);
							String[] userArr = dbopt.executeQueryToStrArr1(sql1+"EMP_ID in ("+str+")");
							if(userArr!= null && userArr.length >0)
								list.add(userArr);
						}
					}
				}else{
					sql.append("EMP_ID in ("+userIdsStr+")");
					String[] userArr = dbopt.executeQueryToStrArr1(sql1+"EMP_ID in ("+userIdsStr+")");
					if(userArr!= null && userArr.length >0)
						list.add(userArr);
				}
			}
			
			if(list!=null && list.size()>0){
				for(int i=0;i<list.size();i++){
					String[] _userStr = list.get(i);
					for(int j=0;j<_userStr.length;j++){
						returnStr += _userStr[j]+",";
					}
				}
			}
			
			if(!"".equals(returnStr)){
				returnStr = returnStr.substring(0, returnStr.length()-1);
			}
			
			dbopt.close();
		}catch(Exception e){
			System.out.println("---错误："+e.getMessage());
			e.printStackTrace();
		}finally {
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		return returnStr;
	}
	
	private String getUserByGroup(String groupIdStr){
		String userStr = "";
		
		if(groupIdStr == null || groupIdStr.length() < 1) return userStr;
		
		String[] groupIdArr = groupIdStr.split(",");
		
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			
			for(int i=0; i<groupIdArr.length; i++){
				// Each group's member string is '$'-wrapped. Strings of one character or less are
				// skipped.
				String empIdStr = dbopt.executeQueryToStr("select GROUPUSERSTRING from ORG_GROUP where GROUP_ID="+Long.valueOf(groupIdArr[i].trim()));
				if(empIdStr != null && empIdStr.length() > 1)
					userStr += empIdStr;
			}
			
			dbopt.close();
		} catch (Exception e) {
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		// "$1$$2$" and "$3$" join to "$1$$2$$3$". Cutting the outer characters and replacing "$$"
		// gives "1,2,3".
		if(userStr != null && userStr.length() > 1)
			userStr = userStr.substring(1, userStr.length()-1).replaceAll("\\$\\$", ",");
		
		return userStr;
	}
	
	public void delete(HttpServletRequest httpServletRequest){
		System.out.println("+++++BoardRoomWorkFlow delete");
		// Without a booking id nothing is deleted.
		if(!isEmpty(httpServletRequest.getParameter("boardRoomApplyPO.boardroomApplyId"))){
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			Long boardroomApplyId = Long.valueOf(httpServletRequest.getParameter("boardRoomApplyPO.boardroomApplyId"));
			boardRoomBD.deleteBoardroomApply(boardroomApplyId);
		}
	}
	
	/**
	 * Adds recipients to an existing booking. When BoardRoomBD.toSendUser returns "1", it notifies
	 * ids and names by IM, inner mail and template message about the first meeting time the
	 * booking's set yields. It returns "1" only after that path completes, otherwise "0".
	 */
	public String toSendUser(String boardroomApplyId,String ids, String names, HttpServletRequest request){
		String result = "0";
		
		if(isEmpty(boardroomApplyId)) 
			return result;
		
		HttpSession session = request.getSession(true);
		String domainId = (String) session.getAttribute("domainId");
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String local = session.getAttribute(org.apache.struts.Globals.LOCALE_KEY).toString();
		
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String flag = boardRoomBD.toSendUser(boardroomApplyId, ids, names);
		if("1".equals(flag)){
			Map map = boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));
			BoardRoomApplyPO boardroomApplyPO = (BoardRoomApplyPO)map.get("boardroomApplyPO");
			
			Set meetingSet = boardroomApplyPO.getMeetingTime();
			Iterator itor = meetingSet.iterator();
			if(itor == null) return result;
			
			BoardroomMeetingTimePO mtpo = (BoardroomMeetingTimePO)itor.next();
			if(mtpo == null) return result;
			
			Realtimemessage util = new Realtimemessage();
			String receivers = ids;
			String mailsubject = "";
			String mailcontent = "";
			
			Date destineDate = mtpo.getMeetingDate();
			
			SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
			SimpleDateFormat fomatter1 = new SimpleDateFormat("yyyy年MM月dd日   HH:mm分");
			SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
			int destineDateBeginTime = Integer.parseInt(mtpo.getStartTime());
			int destineDateEndTime  = Integer.parseInt(mtpo.getEndTime());
			String motif = boardroomApplyPO.getMotif();//会议主题
			String boardRoomName = boardroomApplyPO.getBoardroom().getName();//会议室名称
			String dateBeginHH = destineDateBeginTime / 3600 + "";
			if(dateBeginHH.length() < 2){
				dateBeginHH = "0"+dateBeginHH;
			}
			String dateBeginMM = (destineDateBeginTime % 3600) / 60 + "";
			if(dateBeginMM.length() < 2){
				dateBeginMM = "0"+dateBeginMM;
			}
			String dateEndHH = destineDateEndTime / 3600 + "";
			if(dateEndHH.length() < 2){
				dateEndHH = "0"+dateEndHH;
			}
			String dateEndMM = (destineDateEndTime % 3600) / 60 + "";
			if(dateEndMM.length() < 2){
				dateEndMM = "0"+dateEndMM;
			}
			
			String m_address = request.getParameter("m_address");
			if(m_address==null||"null".equals(m_address)||"".equals(m_address)){
				m_address = boardRoomName;
			}
			if("en_us".equals(local)){
				mailsubject = motif + " meeting will be held from " + fomatter2.format(destineDate) + " "+dateBeginHH+":"+dateBeginMM+"-"+dateEndHH+":"+dateEndMM+" at "+boardRoomName+"";
				
			}else if("zh_tw".equals(local)){
				mailsubject = fomatter.format(destineDate)+dateBeginHH+":"+dateBeginMM+"-"+dateEndHH+":"+dateEndMM+"在"+m_address+"召開"+motif;
			}else{
				mailsubject = fomatter.format(destineDate)+dateBeginHH+":"+dateBeginMM+"-"+dateEndHH+":"+dateEndMM+"在"+m_address+"召开"+motif;
			}
			
			// The IM notice is sent here without checking any reminder option.
			util.sendNotify(new UserBD().getUserAccountByIds(receivers), "会议通知", mailsubject);
			

			final String CONTEXT_URL = request.getContextPath();
			
			String basePath = request.getScheme()+"://"+request.getServerName() + ":"+request.getServerPort();
			
			//邮件信息
			mailcontent = mailsubject;
			SysUtils utils = new SysUtils();
			String[] mailRemindType = utils.getMailRemindType(domainId);
			String mailremind_type = mailRemindType[0];
			if(!"1".equals(mailremind_type)){
				if("en_us".equals(local)){
					mailcontent += "\n Directly through the following links to view the details: \n";
				}else if("zh_tw".equals(local)){
					mailcontent += "\n通過以下鏈接地址直接查看詳情：\n";
				}else{
					mailcontent += "\n通过以下链接地址直接查看详情：\n";
				}
				//查看urlString
				String link = "boardRoom!selectBoardroomApplyView.action?boardroomApplyId=" + boardroomApplyId + "&type=view&executeStatus=false&meetingId=" + mtpo.getId()  +"&p_wf_moduleId=15&p_wf_openType=modifyView&p_wf_recordId="+boardroomApplyId;
				link = CommonUtils.getUniUrl(link);
			
				mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+link+"',isFull:'false',winName:''})>" + basePath+ link + "</a>";
			}
			DbOpt dbopt = null;
			String res[][] = null;
			// 收件人
			String mailtoId = ids;
			String mailtoName = names;
			String mailfromName = Resource.getValue(local,"mail","mail.sysSender");
			
			InnerMailBD innermailBD = new InnerMailBD();
			String mail_account = CommonUtils.getSessionUserAccount(request);
			String mail_pass = CommonUtils.getSessionUserPassword(request);
			try{
				innermailBD.sendInnerMail(mailsubject, mailcontent, "0", userName, new Long(userId), mailtoId, mailtoName, session.getAttribute("domainId").toString(), mail_account, mail_pass,true);
			}catch(Exception e){
		
			}
			
			// Only slot 1 is set, so ids is parsed like the emcee slot. "$3$$5$" becomes
			// "$$3$$5$$", split on "$$" into "", "3", "5", giving "3,5".
			String[] ss = new String[6];
			ss[1] = ids;
			String _userIdStr = getSendUserIds(ss);
			
			ManagerBD mamBD = new ManagerBD();
			// The template message depends only on the right "09*01*01" and the domain setting,
			// not on remind_sms.
			if (mamBD.hasRight(session.getAttribute("userId").toString(),"09*01*01")) {
				userName = session.getAttribute("userName").toString();
				String orgName = session.getAttribute("orgName").toString();
				
				//short message
				messageSettingBD messageSetting = new messageSettingBD();
				if(messageSetting.judgePurviewMessage("会议通知", domainId)){
					
					String _message = fomatter.format(destineDate)+
					destineDateBeginTime/3600 +
					":"+(destineDateBeginTime%3600)/60+"-"+destineDateEndTime/3600+":"+
					(destineDateEndTime%3600)/60+"在"+m_address+"召开"+motif+"  ("+
					fomatter1.format(new Date())+")";
					
					//发送模式消息
					MessageBD messageSend = new MessageBD();
					
					boolean sendSuccess = messageSend.modelSendMsg(_userIdStr, _message, "", domainId, session.getAttribute("userId").toString()); 
					if(sendSuccess){ 
						System.out.println("会议通知 短信提醒发送成功！");
					}else{ 
						System.out.println("会议通知 短信提醒发送未成功！");
					}
					
					
				}
				
			}
			
			result = "1";
			
		}
		
		return result;
	}
	
	/**
	 * The six slots are attendees, emcee, nonvoting members, leaders, sw person and note person,
	 * each a '$'-wrapped list. The result is a comma list with blanks removed and duplicates
	 * dropped, first occurrence kept. Example: attendees "$1$$2$" and emcee "$2$" give "1,2".
	 */
	public String getSendUserIds(String[] params){
		String result = "";
		
		String p_attendeeEmpId = params[0];
		String p_emcee = params[1];
		String p_nonvotingEmpId = params[2];
		String p_attendeeLeaderId = params[3];
		String p_swPersonId = params[4];
		String p_notePerson = params[5];
		//接收方 格式：（$属性$分隔）
		String userIdStr = "";//出席人
		if(!isEmpty(p_attendeeEmpId)){
			userIdStr = p_attendeeEmpId;
			
			// Attendees: "$$" and then any "$" become commas, runs of commas collapse, and the
			// first and last characters are cut. "$1$$2$" gives "$1,2$", then ",1,2,", then "1,2".
			userIdStr = userIdStr.replaceAll("\\$\\$", ",");
			userIdStr = userIdStr.replaceAll("\\$\\$", ",");
			userIdStr = userIdStr.replaceAll("\\$\\$", ",");
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.replaceAll("\\$", ",");
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.replaceAll(",,", ",");
			
			userIdStr = userIdStr.length()>1?userIdStr.substring(1,userIdStr.length()-1):"";
		}
		String s0 = "";//主持人：
		if(!isEmpty(p_emcee)){
	    	// Wrapping in '$' and splitting on "$$" gives "$7$" → "$$7$$" → "", "7", so s0 is
	    	// ",7,". Later collapsing and dedupe remove the blanks.
	    	String emcee = "$" + p_emcee + "$";
			String[] tmp0 =emcee.split("\\$\\$");
			for(int i = 0; i < tmp0.length; i++){
				s0 += tmp0[i] + ",";
			}
		}
		String s1 = "";
		if(!isEmpty(p_nonvotingEmpId)){
			String nonvotingEmpId = "$" + p_nonvotingEmpId + "$";
			String[] tmp1 = nonvotingEmpId.split("\\$\\$");
			for(int i =0; i < tmp1.length; i++){
				s1 += tmp1[i] + ",";
			}
		}
		String s2 = "";
		if(!isEmpty(p_attendeeLeaderId)){
			String attendeeLeaderId = "$" + p_attendeeLeaderId + "$";
			String[] tmp2 = attendeeLeaderId.split("\\$\\$");
			for(int i = 0; i < tmp2.length; i++){
				s2 += tmp2[i] + ",";
			}
		}
		String s3 = "";
		if(!isEmpty(p_swPersonId)){
			String swPersonId = "$" + p_swPersonId + "$";
			String[] tmp3= swPersonId.split("\\$\\$");
			for(int i = 0; i < tmp3.length; i++){
				s3 += tmp3[i] + ",";
			}
			
		}
		String s4 = "";
		if(!isEmpty(p_notePerson)){//记录人
			String notePerson = "$" + p_notePerson + "$";
			String[] tmp3= notePerson.split("\\$\\$");
			for(int i = 0; i < tmp3.length; i++){
				s4 += tmp3[i] + ",";
			}
			
		}
		String _userIdStr = userIdStr+s0+s1+s2+s3+s4;
		_userIdStr = _userIdStr.replaceAll(",,", ",");
		_userIdStr = _userIdStr.replaceAll(",,", ",");
		_userIdStr = _userIdStr.replaceAll(",,", ",");
		// 去重
		String[] _aaa = _userIdStr.split(",");
		String _bbb = ",";
		for(int i=0;i < _aaa.length;i++){
			if(!"".equals(_aaa[i])){
				if(_bbb.indexOf(","+_aaa[i]+",")==-1){
					_bbb += _aaa[i] + ",";
				}
			}
		}
		_userIdStr = _bbb.length() > 1 ? _bbb.substring(1, _bbb.length()-1) : "";
		
		result = _userIdStr;
		
		return result;
	}
	
	/**
	 * null, blank text, or the exact text "null" count as empty. Non-strings are judged by
	 * toString(). The "null" check is made on the untrimmed text, so " null " is not empty.
	 */
	protected boolean isEmpty(Object o){
		if(o == null) return true;
		String s = null;
		if(!(o instanceof String)){
			s = o.toString();
		} else {
			s = (String) o;
		}
		if(s == null || s.trim().length() == 0 || "null".equals(s))
			return true;
		return false;
	}
	
	private String getTime(String str){
	    	
	    	// Pads a single character: "9" becomes "09". Longer or empty text is returned
	    	// unchanged.
	    	if(str.length()==1){
	    		str = "0" + str;
	    	}
	    	return str;
	    }
	
		/**
		 * Called with the workflow's variables instead of a request. Status "-1" runs
		 * boardroomApplyBack, "100" runs boardroomApplyComplete, and any other value changes
		 * nothing. A missing status throws on equals. The returned map is always empty.
		 */
		public Map synProcessStatus(Map inVarMap){
			Map resultMap = new HashMap();
			String p_wf_recordId = (String)inVarMap.get("p_wf_recordId");
			String p_wf_workStatus = (String)inVarMap.get("p_wf_workStatus");
			if(p_wf_workStatus.equals("-1")){
				boardroomApplyBack(p_wf_recordId);
			}else if(p_wf_workStatus.equals("100")){
				boardroomApplyComplete(inVarMap);
			}
			return resultMap;
		}
		
		public void boardroomApplyBack(String recordId){
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			BoardRoomApplyPO boardroomApplyPO  = new BoardRoomApplyPO();
			Map map = boardRoomBD.selectBoardroomApply(new Long(recordId));
			boardroomApplyPO = (BoardRoomApplyPO)map.get("boardroomApplyPO");
			
			// An application with no room looks up room 0.
			BoardRoomPO boardRoomPO = boardRoomBD.selectBoardroom(!StringUtils.isEmpty(boardroomApplyPO.getBoardroom())?boardroomApplyPO.getBoardroom().getBoardroomId():new Long(0));
			if (boardRoomPO != null){
				// The room gets door number 1 through modiBoardroom before the application is
				// saved with status -2.
				boardRoomPO.setDoorNumber(Long.valueOf("1"));
				Object[] obj = new Object[1];
				new BoardRoomBD().modiBoardroom(boardRoomPO, obj);
			}
			Long boardroomId = boardRoomPO != null ? boardRoomPO.getBoardroomId() : new Long(0);
			// The type id is 0 when the application has no type.
			Long boardroomApplyType  = boardroomApplyPO.getBdroomAppType() != null ? boardroomApplyPO.getBdroomAppType().getBdroomAppTypeId() : new Long(0);
			boardroomApplyPO.setStatus(Integer.valueOf("-2"));
			
			boardRoomBD.modiBoardroomApply(boardroomApplyPO, new Long(recordId), boardroomId, boardroomApplyType, "");
		}
		
		public void boardroomApplyComplete(Map inMap){
			String domainId = (String)inMap.get("domainId");
			String userId = (String)inMap.get("p_wf_curUserId");		
			String boardroomApplyId = (String)inMap.get("p_wf_recordId");
			String im = ""; //选择“即时消息提醒”则返回字符串”im“
			String sms = ""; //选择”手机短信提醒“则返回字符串”sms“
			String mail = ""; //选择″邮件提醒″则返回字符串″mail″
			String realTime = (String)inMap.get("realTime");
			
			// There is no session here, so every text uses the simplified-Chinese wording.
			String local = "zh_cn";
			
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			BoardRoomApplyPO boardroomApplyPO  = new BoardRoomApplyPO();
			Map map = boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));
			boardroomApplyPO = (BoardRoomApplyPO)map.get("boardroomApplyPO");
			// Status 0 is saved first, from the loaded application and its own room and type.
			boardroomApplyPO.setStatus(0);
			Long boardroomId = boardroomApplyPO.getBoardroom().getBoardroomId();
			Long boardroomApplyType  = boardroomApplyPO.getBdroomAppType().getBdroomAppTypeId();
			boardRoomBD.modiBoardroomApply(boardroomApplyPO, new Long(boardroomApplyId), boardroomId, boardroomApplyType, "");
			
			String isNotRemind = boardroomApplyPO.getIsNotRemind();
			if (isNotRemind != null && !isNotRemind.equals("") && !isNotRemind.equals("null")){
				// Only the first match in the order im, sms, mail is taken: "sms|mail" sets sms
				// alone.
				if (isNotRemind.indexOf("im") > -1){
					im = "im";
				} else if (isNotRemind.indexOf("sms") > -1){
					sms = "sms";
				} else if (isNotRemind.indexOf("mail") > -1){
					mail = "mail";
				}
			}
			
			BoardRoomPO boardRoomPO = boardRoomBD.selectBoardroom(!StringUtils.isEmpty(boardroomApplyPO.getBoardroom())?boardroomApplyPO.getBoardroom().getBoardroomId():new Long(0));
			
			Realtimemessage util = new Realtimemessage();
			// Receivers are the stored emcee, nonvoting and leader id lists; the attendees are
			// added below.
			String receivers = boardroomApplyPO.getEmcee()+
			(boardroomApplyPO.getNonvotingEmpId() == null ? "" : boardroomApplyPO.getNonvotingEmpId())+
			(boardroomApplyPO.getAttendeeLeaderId() == null ? "" : boardroomApplyPO.getAttendeeLeaderId());
			
			String attendeeEmpIds =boardroomApplyPO.getAttendeeEmpId() == null ? "" : boardroomApplyPO.getAttendeeEmpId();
			String users = "";
			UserBD _userBD = new UserBD();
			users += _userBD.getUserAccountByIds(receivers);
			if(attendeeEmpIds != null && !attendeeEmpIds.equals("")){
				String aIds = attendeeEmpIds.replaceAll("\\$\\$", ",");
				aIds = aIds.substring(1,aIds.length()-1);
				
				String arr[] = aIds.split(",");
				String newIds = "";
				// Same 500-id chunking as in complete. Here a comma always comes before the
				// attendees' accounts.
				if(arr.length> 500){
					int n = arr.length/500;
					for(int i=0;i*500<arr.length;i++){
						String str = "";
						for(int j=0;j<500 && (i*500+j)<arr.length;j++){
							str += arr[i*500+j] +",";
						}
						if(!"".equals(str)&&str.length()>0){
							str = "$"+str.substring(0,str.length()-1)+"$";
							str = str.replaceAll(",", "\\$\\$");
							users += ","+_userBD.getUserAccountByIds(str);
							receivers+=str;
						}
					}
				}else{
					users += ","+_userBD.getUserAccountByIds(attendeeEmpIds);
					receivers+=attendeeEmpIds;
				}
			}
			String attendIds = receivers;
			String attends = boardroomApplyPO.getEmceeName()+
			(boardroomApplyPO.getNonvoting() == null ? "" : boardroomApplyPO.getNonvoting())+
			(boardroomApplyPO.getAttendeeLeader() == null ? "" : boardroomApplyPO.getAttendeeLeader())+
			(boardroomApplyPO.getAttendee() == null ? "" : boardroomApplyPO.getAttendee());
			receivers = getSendUserIds(new String[]{receivers, "", "", "", "", ""});
			
			Set meetingTime = boardroomApplyPO.getMeetingTime();
			Iterator itor = meetingTime.iterator();
			Calendar now = Calendar.getInstance();
			SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");//会议室申请发短信时的时间格式
			SimpleDateFormat fomatter1 = new SimpleDateFormat("yyyy年MM月dd日   HH:mm分");
			SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");//选择的时间用的时间格式
			
			String motif = boardroomApplyPO.getMotif();//会议主题
			String boardRoomName = boardRoomPO.getName();//会议室名称
			String times = "";
			int j=0;
			// Builds the time text from every stored meeting time, in the set's iteration order. A
			// start of 34200 seconds gives "09:30".
			while(itor.hasNext()){		
				BoardroomMeetingTimePO tt = (BoardroomMeetingTimePO)itor.next();
				now.setTime(tt.getMeetingDate());
				
				int startTime = Integer.parseInt(tt.getStartTime());
				int endTime = Integer.parseInt(tt.getEndTime());
				
				String dateBeginHH = startTime / 3600 + "";
				if(dateBeginHH.length() < 2){
					dateBeginHH = "0"+dateBeginHH;
				}
				String dateBeginMM = (startTime % 3600) / 60 + "";
				if(dateBeginMM.length() < 2){
					dateBeginMM = "0"+dateBeginMM;
				}
				String dateEndHH = endTime / 3600 + "";
				if(dateEndHH.length() < 2){
					dateEndHH = "0"+dateEndHH;
				}
				String dateEndMM = (endTime % 3600) / 60 + "";
				if(dateEndMM.length() < 2){
					dateEndMM = "0"+dateEndMM;
				}
				times += fomatter.format(now.getTime())+dateBeginHH+":"+dateBeginMM+"-"+dateEndHH+":"+dateEndMM+" ";
				j+=1;
			}
			// The address is the room's location, or the room name when the location is blank.
			String m_address = boardRoomPO.getLocation()!=null?boardRoomPO.getLocation():"";
			if(m_address==null||"null".equals(m_address)||"".equals(m_address)){
				m_address = boardRoomName;
			}
			String mailsubject = "";
			if("en_us".equals(local)){
				mailsubject = motif + " meeting will be held from " + times + " at "+boardRoomName+"";
			}else if("zh_tw".equals(local)){
				mailsubject = times+"在"+m_address+"召開"+motif;
			}else{
				mailsubject = times+"在"+m_address+"召开"+motif;
			}
			
			EventBD eventBD = new EventBD();
			if(receivers != null && !"".equals(receivers)){
				String receiversAccount[] = receivers.split(",");
				String eventIds="";
				itor = meetingTime.iterator();
				// One event per stored meeting time and receiver, as in complete. A receiver with
				// no employee row is skipped.
				while(itor.hasNext()){	
					String tmp_event_ids = "";
					BoardroomMeetingTimePO tt = (BoardroomMeetingTimePO)itor.next();
					now.setTime(tt.getMeetingDate());
					
					int startTime = Integer.parseInt(tt.getStartTime());
					int endTime = Integer.parseInt(tt.getEndTime());
					
					for(int k=0;k<receiversAccount.length;k++){
						DbOpt dbopt = null;
						String empid = "";
						String empname = "";
						try {
							dbopt = new DbOpt();
							String sql = "select emp_id,empname from org_employee where emp_id=?";
							String[][] emp = dbopt.executeQueryToStrArr2(sql, 2, new Object[]{receiversAccount[k]});
							if(emp==null) continue;
							if(emp!=null){
								empid = emp[0][0];
								empname = emp[0][1];
							}
							dbopt.close();
						} catch (Exception e) {
							System.out.println("error on boardroomworkflow:::::新增日志:"+e.getMessage());
							e.printStackTrace();
						} finally {
							try {
								dbopt.close();
							} catch (Exception e) {
							}
						}
						
						String eventId = eventBD.meetingAddEvent_(motif, boardRoomName, mailsubject, new Long(now.getTime().getTime()), new Long(now.getTime().getTime()), 
								startTime, endTime, new Integer(0),
								new Integer(1), new Long(24*60*60) ,new Integer(0), //会议是在一天内开始和结束的
								new Long(empid), empname, new Long(domainId), attendIds, attends);
						
						
						eventIds +=eventId + ",";
						tmp_event_ids +=eventId + ",";
					}
					DbOpt dbopt_obm = null;
					try{
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						String tmp_destineDate = dateFormat.format(now.getTime());
						dbopt_obm = new DbOpt();
						StringBuffer obm_sql = new StringBuffer();
						obm_sql.append("update OA_BOARDROOM_MEETINGTIME set EVENTID='");
						obm_sql.append(tmp_event_ids.substring( 0, tmp_event_ids.length() - 1 ));
						obm_sql.append("' where MEETINGTIME=EZOFFICE.FN_STRTODATE('"); 
						obm_sql.append(tmp_destineDate); 
						obm_sql.append("','S') and startTime=");
						obm_sql.append(new Integer(startTime)); 
						obm_sql.append(" and endTime=");
						obm_sql.append(new Integer(endTime)); 
						obm_sql.append(" and APPLYID=");
						obm_sql.append(boardroomApplyId); 
						dbopt_obm.executeUpdate(obm_sql.toString());
						dbopt_obm.close();
					} catch(Exception e){
						System.out.println(e.getMessage());
						e.printStackTrace();
					}finally {
						try {
							dbopt_obm.close();
						} catch (Exception e) {
						}
					}
				}
				// The event ids are written to the booking only when at least one event was
				// created.
				if(eventIds.length()>0){
					boardRoomBD.setEvent(new Long(boardroomApplyId), eventIds.substring(0,eventIds.length()-1));
				}
				
			}
						
			String _userIdStr = getSendUserIds(new String[]{boardroomApplyPO.getAttendeeEmpId(), 
					boardroomApplyPO.getEmcee(), 
					boardroomApplyPO.getNonvotingEmpId(), 
					boardroomApplyPO.getAttendeeLeaderId(), 
					boardroomApplyPO.getSwPersonId(), 
					boardroomApplyPO.getNotePerson()});
			
			PropertiesUtil.getInstance().getRootPath();
			ConfigXMLReader reader = new ConfigXMLReader();
			// The base path for the link comes from the OAIP Server setting, since no request is
			// available.
			String basePath = reader.getAttribute("OAIP","Server") ;
			
			String mailcontent = mailsubject;
			SysUtils utils = new SysUtils();
			String[] mailRemindType = utils.getMailRemindType(domainId);
			String mailremind_type = mailRemindType[0];
			if(!"1".equals(mailremind_type)){
				if("en_us".equals(local)){
					mailcontent += "\n Directly through the following links to view the details: \n";
				}else if("zh_tw".equals(local)){
					mailcontent += "\n通過以下鏈接地址直接查看詳情：\n";
				}else{
					mailcontent += "\n通过以下链接地址直接查看详情：\n";
				}
				//查看urlString
				String link = "boardRoom!selectBoardroomApplyView.action?boardroomApplyId=" + boardroomApplyPO.getBoardroomApplyId() + "&boardroomName='+encodeURIComponent('"+boardRoomName+"')+'&type=view&executeStatus=false&meetingId=" + "&p_wf_moduleId=15&p_wf_openType=modifyView&p_wf_recordId="+boardroomApplyPO.getBoardroomApplyId();
				// This second link replaces the first and carries the trimmed room name inside
				// encodeURIComponent.
				link = "boardRoom!selectBoardroomApplyView.action?boardroomApplyId=" + boardroomApplyPO.getBoardroomApplyId() + "&boardroomName='+encodeURIComponent('"+boardRoomName.trim()+"')&type=view&executeStatus=false&meetingId=" + "&p_wf_moduleId=15&p_wf_openType=modifyView&p_wf_recordId="+boardroomApplyPO.getBoardroomApplyId();
				
				link = CommonUtils.getUniUrl(link);
				
				mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+link+"',isFull:'false',winName:''})>" + basePath+ link + "</a>";
			}
			DbOpt dbopt = null;
			String res[][] = null;
			String mailtoId = "";
			String mailtoName = "";
			try{
				dbopt =  new DbOpt();
				// Reads the stored participants again. The mail is sent from the configured system
				// sender name with sender id 0, and any failure is ignored.
				String sql1= "select attendee,attendeeEmpId,nonvoting,nonvotingEmpId,attendeeLeader,attendeeLeaderId,NOTEPERSON,NOTEPERSONNAME,emcee,emceename,swperson,swpersonid " +
                        " from oa_boardroomapply  where boardroomapplyid=" + boardroomApplyId;
				res = dbopt.executeQueryToStrArr2(sql1, 12);
				if(res.length > 0){
					String attendee = res[0][0];                        String attendeeEmpId = res[0][1];
					String nonvoting = res[0][2];                        String nonvotingEmpId = res[0][3];
					String attendeeLeader = res[0][4];                    String attendeeLeaderId = res[0][5];
					String notePerson = res[0][6];							String notePersonName = res[0][7];
					String emcee0 = res[0][8];						String emceename = res[0][9];
					String swperson = isEmpty(res[0][10])?"":res[0][10];			String swpersonid = isEmpty(res[0][11])?"":res[0][11];
					mailtoId = attendeeEmpId + nonvotingEmpId + attendeeLeaderId+emcee0+swpersonid;
					mailtoName = attendee + nonvoting + attendeeLeader + notePersonName+emceename+swperson;
				}
				dbopt.close();
			} catch ( Exception e ) {
				System.out.println("BoardRoomWorkFlow complete error on sendMail:"+e.getMessage());
			} finally {
				try {
					dbopt.close();

				} catch (Exception e) {

				}
			}
			String posterName =    Resource.getValue(local,"mail","mail.sysSender");
			
			InnerMailBD innermailBD = new InnerMailBD();
			try{
				innermailBD.sendInnerMail(mailsubject, mailcontent, posterName, new Long("0"), mailtoId, mailtoName, domainId);
			}catch(Exception e){
		
			}
			
			// IM提醒
			if ("im".equals(im)){
				util.sendNotify(users, "会议通知", mailsubject);
			}
			
			// 微信会议提醒
			Map params = new HashMap();
			params.put("boardroomApplyId",boardroomApplyId);
			
			// The WeiXin notice uses the booking's meeting time {date, start, end}. A failure is
			// only printed.
			String results_[] = boardRoomBD.getBoardroomMeetingTimeByAppId(boardroomApplyId);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			
			try{
				Date dates = format.parse(results_[0]);
				String date =  new SimpleDateFormat("yyyy年MM月dd日").format(dates);
				long start_time = Long.valueOf(results_[1].toString());
				long end_time = Long.valueOf(results_[2].toString());
				
				String dateBeginHH = start_time / 3600 + "";
				if(dateBeginHH.length() < 2){
					dateBeginHH = "0"+dateBeginHH;
				}
				String dateBeginMM = (start_time % 3600) / 60 + "";
				if(dateBeginMM.length() < 2){
					dateBeginMM = "0"+dateBeginMM;
				}
				String dateEndHH = end_time / 3600 + "";
				if(dateEndHH.length() < 2){
					dateEndHH = "0"+dateEndHH;
				}
				String dateEndMM = (end_time % 3600) / 60 + "";
				if(dateEndMM.length() < 2){
					dateEndMM = "0"+dateEndMM;
				}		
				String dateTime=date+dateBeginHH+":"+dateBeginMM+"-"+dateEndHH+":"+dateEndMM;	
				
				String title = "新会议："+boardroomApplyPO.getEmceeName()+"在"+dateTime+"的"+boardroomApplyPO.getMotif()+"等待您的参与！";
			    WeiXinBD weixinbd = new WeiXinBD();
				weixinbd.sendMsg(receivers, title, null, null,null, "meeting", params);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// 直接在库中将申请状态置为通过
			boardroomApplyPO.setStatus(Integer.valueOf("0"));
			// Writes status 0 directly with SQL after the notices, then loads the booking again.
			updateStatus(boardroomApplyId);
			Map maptest = boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));
			BoardRoomApplyPO boardroomApplyPO1 = new BoardRoomApplyPO();
			boardroomApplyPO1 = (BoardRoomApplyPO)maptest.get("boardroomApplyPO");
			boardroomApplyPO1.getStatus().toString();
		}
		
		public boolean updateStatus(String boardroomApplyId){
			List resultList = null;
			boolean result = false;
			// The id is bound as the named parameter :boardroomApplyId. The method returns
			// Dbutil's result, or false when the update throws.
			String sql = "update oa_boardroomapply set status = 0 where boardroomapplyid =:boardroomApplyId";
			Map<String,Object> varMap = new HashMap<String, Object>();	
			varMap.put("boardroomApplyId",boardroomApplyId);
			Dbutil dbu = new Dbutil();
			try {
			    result = dbu.excuteBySQLWithVarMap(sql, varMap);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			return result;
		}
	
}
