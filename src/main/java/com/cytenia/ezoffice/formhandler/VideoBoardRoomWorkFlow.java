/*
 * Handles the workflow callbacks for video meeting room applications: it copies request and
 * session values into one VideoBoardroomApplyPO, together with its meeting-time and attachment
 * sets, and stores it through BoardRoomBD, then sends notices. save, update, back and complete
 * each build the PO with setPO or setPOForUpdate, write it, and most end with qzRemind, which
 * warns the owners of bookings this application displaced. complete also notifies the applicant,
 * approver and administrators by inner mail, SMS, instant message or mobile push, as the
 * remindType list directs. No state is shared between calls beyond the static logger, and every
 * call creates its own BD objects. The session must already hold userId, userName and the Struts
 * locale attribute.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.SysUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomAppAccessoryPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.message.bd.messageSettingBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 电子流类
 * @Title VideoBoardRoomWorkFlow.java
 */
public class VideoBoardRoomWorkFlow {
	/**
	 * Written to only in qzRemind, when sending a displacement mail fails.
	 */
	private static Logger logger =Logger.getLogger(VideoBoardRoomWorkFlow.class.getName());
	/**
	 * Starts the workflow for a new or returned application and returns a map whose "infoId" is
	 * the stored record id. On a "reStart" open it hands the whole job to update. Otherwise it
	 * builds the PO and inserts it as a new row. If the form came back from a returned step, the
	 * old record is first marked and its time slots are released. Finally qzRemind tells the
	 * owners of displaced bookings.
	 */
	@SuppressWarnings("rawtypes")
	/**
	 * 启动电子流
	 * @param httpServletRequest
	 * @param status
	 * @return
	 */
	public Map save(HttpServletRequest httpServletRequest,Integer status) {
		System.out.println("VideoBoardRoomWorkFlow save--------------------------");
		Map resultMap = new HashMap();
		HttpSession session = httpServletRequest.getSession(true);
		// domainId falls back to "0". userId, userName and the locale are dereferenced without a
		// null check, so a session that lacks any of them throws NullPointerException here.
		String domainId = session.getAttribute("domainId")==null ? "0" : session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String local=session.getAttribute("org.apache.struts.action.LOCALE").toString();
		
		BPMInstanceBD bpibd = new BPMInstanceBD();
		String p_wf_pool_processId = httpServletRequest.getParameter("p_wf_pool_processId")==null?"":httpServletRequest.getParameter("p_wf_pool_processId").toString();
		String p_wf_processDefinitionKey = httpServletRequest.getParameter("p_wf_processDefinitionKey")==null?"":httpServletRequest.getParameter("p_wf_processDefinitionKey").toString();
		String p_wf_openType = httpServletRequest.getParameter("p_wf_openType")==null?"":httpServletRequest.getParameter("p_wf_openType").toString();
		String p_wf_processInstanceId = httpServletRequest.getParameter("p_wf_processInstanceId")==null?"":httpServletRequest.getParameter("p_wf_processInstanceId").toString();
		// The reStart path needs p_wf_recordId to be present and not the literal "null". The old
		// process instance is dropped and the existing record is rewritten in place by update, so
		// no new row is inserted.
		if(p_wf_openType.equals("reStart") && httpServletRequest.getParameter("p_wf_recordId")!=null && !"null".equals(httpServletRequest.getParameter("p_wf_recordId"))){
			String processKey = httpServletRequest.getParameter("p_wf_pool_processId");
			String recordId = httpServletRequest.getParameter("p_wf_recordId");
			
			// Removes the running process instance bound to this record before update stores the
			// new form values.
			bpibd.deleteProcessInstance("888", recordId, userId);
			
			Map map1 = this.update(httpServletRequest,status);
			return map1;
		}
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String boardroomId = !isEmpty(httpServletRequest.getParameter("boardroomId"))?httpServletRequest.getParameter("boardroomId"):"";
		VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
		List list = null;
		/**
		 * 当从被退回页面进入时，处理申请表单信息
		 */
		if(httpServletRequest.getParameter("p_wf_recordId")!=null && !"null".equals(httpServletRequest.getParameter("p_wf_recordId")) && !"".equals(httpServletRequest.getParameter("p_wf_recordId"))){
			list = this.setPOForUpdate(httpServletRequest,9);
		}else{
			list = this.setPO(httpServletRequest,1);
		}
		
		// Both builders always return a list holding exactly one PO.
		po = (VideoBoardroomApplyPO)list.get(0);
		po.setProcessId(p_wf_pool_processId);
		po.setProcessDefinitionKey(p_wf_processDefinitionKey);
		// isSendDirect is forced to "0" on every path that writes an application: save, update,
		// back and complete.
		po.setIsSendDirect("0");
		/**
		 * 	当业务信息不为空时，从被退回页面进入，则更新原申请记录的状态
		 */
		if(httpServletRequest.getParameter("p_wf_recordId")!=null && !"null".equals(httpServletRequest.getParameter("p_wf_recordId")) && !"".equals(httpServletRequest.getParameter("p_wf_recordId"))){
			// isResend keeps the id of the record being resubmitted, and a fresh application gets
			// "". Long.valueOf throws NumberFormatException if that id is not numeric.
			po.setIsResend(httpServletRequest.getParameter("p_wf_recordId"));
			//处理原记录状态和时间占用
			boardRoomBD.updateStatusByIdForVideo(Long.valueOf(po.getIsResend()));
			boardRoomBD.releaseTimeForVideo(Long.valueOf(po.getIsResend()));
		}else{
			po.setIsResend("");
		}
		// The id returned for the inserted row is the one sent back as infoId.
		Long Id = boardRoomBD.addVideoBoardroomApply(po);
		/**
		 * 发送抢占提醒
		 */
		String qzVideoApplyId =  httpServletRequest.getParameter("qzVideoApplyId")==null?"":httpServletRequest.getParameter("qzVideoApplyId").toString();//抢占该记录的记录ID
		String qzboardroomid = httpServletRequest.getParameter("qzboardroomid")==null?"":httpServletRequest.getParameter("qzboardroomid");//申请时选择的会议室ID
		//获取提醒类型
		String remindType = po.getRemindType();
		this.qzRemind(qzVideoApplyId, qzboardroomid, boardRoomBD, remindType, local, httpServletRequest, userName, userId, domainId);
		
		resultMap.put("infoId", Id);
		return resultMap;
	}
	
	/**
	 * 被退回重新进入时调用
	 * 
	 * @param request
	 * @param status
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public Map reSave(HttpServletRequest request,Integer status){
		// Same steps as the reStart branch of save: drop the process instance bound to
		// p_wf_recordId, then rewrite the record through update and return its map.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		Map resultMap = new HashMap();
		BPMInstanceBD bpibd = new BPMInstanceBD();
		String recordId = request.getParameter("p_wf_recordId");
		String processKey = request.getParameter("p_wf_pool_processId");
		bpibd.deleteProcessInstance("888", recordId, userId);
		resultMap = this.update(request, status);
		
		return resultMap;
	}
	
	/**
	 * Rewrites an existing application from the returned-form fields and returns its id as
	 * "infoId". The id comes from p_wf_recordId, or from videoApplyId when that is absent. The
	 * displacement notice is then sent just as in save.
	 */
	@SuppressWarnings("rawtypes")
	public Map update(HttpServletRequest httpServletRequest,Integer status) {
		Map resultMap = new HashMap();
		System.out.println("newFlow+++++VideoBoardRoomWorkFlow update");
		HttpSession session = httpServletRequest.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String domainId = session.getAttribute("domainId")==null ? "0" : session.getAttribute("domainId").toString();
		String local=session.getAttribute("org.apache.struts.action.LOCALE").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		
		String p_wf_processInstanceId=httpServletRequest.getParameter("p_wf_processInstanceId")==null?"":httpServletRequest.getParameter("p_wf_processInstanceId").toString();
		String p_wf_taskId=httpServletRequest.getParameter("p_wf_taskId")==null?"":httpServletRequest.getParameter("p_wf_taskId").toString();
		String p_wf_recordId=httpServletRequest.getParameter("p_wf_recordId")==null?"":httpServletRequest.getParameter("p_wf_recordId").toString();
		
		// The fallback treats null, empty and literal "null" alike. If videoApplyId is also
		// missing, videoApplyId stays null and infoId is null.
		if(p_wf_recordId==null || p_wf_recordId.equals("") || p_wf_recordId.equals("null")){
			p_wf_recordId=httpServletRequest.getParameter("videoApplyId")==null?"":httpServletRequest.getParameter("videoApplyId").toString();
		}
		Long videoApplyId = null;
		// A non-numeric id makes Long.valueOf throw NumberFormatException, so nothing is written.
		if(p_wf_recordId!=null && !p_wf_recordId.equals("") && !p_wf_recordId.equals("null")){
			videoApplyId = Long.valueOf(p_wf_recordId);
		}
		VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
		List list = this.setPOForUpdate(httpServletRequest, 0);
		
		po = (VideoBoardroomApplyPO)list.get(0);
		po.setVideoApplyId(videoApplyId);
		po.setIsSendDirect("0");
		// The boolean result of the modify call is not checked here, so infoId is the record id
		// whatever the outcome.
		boardRoomBD.modiVideoBoardroomApply(po,videoApplyId);
		/**
		 * 发送抢占提醒
		 */
		String qzVideoApplyId =  httpServletRequest.getParameter("qzVideoApplyId")==null?"":httpServletRequest.getParameter("qzVideoApplyId").toString();//抢占该记录的记录ID
		String qzboardroomid = httpServletRequest.getParameter("qzboardroomid")==null?"":httpServletRequest.getParameter("qzboardroomid");//申请时选择的会议室ID
		//获取提醒类型
		String remindType = po.getRemindType();
		this.qzRemind(qzVideoApplyId, qzboardroomid, boardRoomBD, remindType, local, httpServletRequest, userName, userId, domainId);
		
		resultMap.put("infoId", videoApplyId);
		return resultMap;
	}
	
	/**
	 * Stores the form with status "3" on the record named by p_wf_recordId. infoId is that id, or
	 * -2 when modiVideoBoardroomApply reports failure, which callers can tell apart from the -1
	 * used by complete. No notices are sent.
	 */
	@SuppressWarnings("rawtypes")
	public Map back(HttpServletRequest httpServletRequest,Integer status) {
		Map resultMap = new HashMap();
		System.out.println("newFlow+++++videoBoardRoomWorkFlow back");
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		
		// p_wf_recordId is required. A null or non-numeric value throws NumberFormatException
		// before anything is written.
		Long applyId = Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
		
		VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
		List list = this.setPOForUpdate(httpServletRequest, 0);
		po = (VideoBoardroomApplyPO)list.get(0);
		po.setIsSendDirect("0");
		po.setStatus("3");
		
		boolean result = boardRoomBD.modiVideoBoardroomApply(po,applyId);
		if(!result){
			applyId=Long.valueOf("-2");
		}
		resultMap.put("infoId", applyId);
		return resultMap;
	}
	
	/**
	 * Final step of the workflow. It stores the form with status "1", or returns -1 as infoId if
	 * the write fails. It then formats the meeting time and notifies the applicant, approver and
	 * administrator through each channel named in remindType. Last, it sends the displacement
	 * notices for any bookings taken over.
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	public Map complete(HttpServletRequest httpServletRequest,Integer status) {
		Map resultMap = new HashMap();
		System.out.println("newFlow+++++videoBoardRoomWorkFlow complete");
		HttpSession session = httpServletRequest.getSession(true);
		String local=session.getAttribute("org.apache.struts.action.LOCALE").toString();
		String domainId = session.getAttribute("domainId")==null ? "0" : session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String applyEmp = "";
		String applyEmpName = "";
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		
		// Required. A missing or non-numeric p_wf_recordId throws NumberFormatException before any
		// write.
		Long applyId = Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
		
		
		String p_wf_processInstanceId=httpServletRequest.getParameter("p_wf_processInstanceId")==null?"":httpServletRequest.getParameter("p_wf_processInstanceId").toString();
		String p_wf_recordId=httpServletRequest.getParameter("p_wf_recordId")==null?"":httpServletRequest.getParameter("p_wf_recordId").toString();
		String p_wf_taskId=httpServletRequest.getParameter("p_wf_taskId")==null?"":httpServletRequest.getParameter("p_wf_taskId").toString();
		
		VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
		List list = this.setPOForUpdate(httpServletRequest, 0);
		
		po = (VideoBoardroomApplyPO)list.get(0);
		po.setVideoApplyId(applyId);
		// Status "1" is what distinguishes a completed application from the "0" set by the
		// builders and the "3" set by back.
		po.setStatus("1");
		po.setIsSendDirect("0");
		// The applicant name and main venue come from the submitted form, not from the database,
		// and are used in the mail subject.
		String applyName=po.getApplyEmpName();
		String mainVenue=po.getMainVenue();
		boolean result = boardRoomBD.modiVideoBoardroomApply(po,applyId);
		if(!result){
			applyId=Long.valueOf("-1");
		}
		//会议室申请成功，发起申请邮件通知申请人
		String mailtoId = "";
		String mailtoName = "";
		Calendar now = Calendar.getInstance();
		SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
		// A missing destineDate defaults to today, formatted with the same yyyy-MM-dd pattern, so
		// the parse below succeeds.
		String destineDate = httpServletRequest.getParameter("destineDate");
		if(destineDate==null){
			destineDate = fomatter2.format(new Date());
		}

		// The four time parts are required. A null part throws NullPointerException at the
		// toString calls below.
		String startHour = httpServletRequest.getParameter("startHour");
		String startMinutes = httpServletRequest.getParameter("startMinutes");
		String endHour = httpServletRequest.getParameter("endHour");
		String endMinutes = httpServletRequest.getParameter("endMinutes");
		String times = "";//时间
		try {
			// If parsing fails, now keeps the current time, so the text shows today's date.
			now.setTime(fomatter2.parse(destineDate.toString()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// The date is printed as year年month月day日, followed by zero-padded hours and minutes. For
		// example startHour "9", startMinutes "5", endHour "10", endMinutes "30" append
		// "09:05-10:30 ", with a trailing space.
		times=times+fomatter.format(now.getTime())+getTime(startHour.toString())+":"+getTime(startMinutes.toString())+"-"+getTime(endHour.toString())+":"+getTime(endMinutes.toString())+" ";
		if(!times.equals("") && !times.equals("null")){
			// Cuts off the single trailing space that the line above adds.
			times=times.substring(0, times.length()-1);
		}
		String motif=po.getMotif();
		String remindType = po.getRemindType();
		// remindType is the comma-joined list built by the PO builders, such as "mail,sms". Each
		// channel is chosen by a substring test on it.
		if(remindType.indexOf("mail")!=-1){
			String mailsubject="";
			// Only "en_us" gets an English subject. Every other locale, including zh_tw, gets the
			// Chinese one.
			if("en_us".equals(local))
	        {
			 mailsubject="The theme of "+applyName+" application time for the "+times + " meeting room: "+motif+" application is successful, the main venue:"+mainVenue;
	        }else
	        {
	         mailsubject=applyName+"申请的时间为："+times+"主题为："+motif+"的会议室申请成功，主会场："+mainVenue;
	        }
			String mailcontent = mailsubject;
			SysUtils utils=new SysUtils();
			// When the first entry of the domain's mail remind setting is anything but "1", a link
			// to the record is added to the body in the user's language.
			String[] mailRemindType=utils.getMailRemindType(domainId);
			String mailremind_type=mailRemindType[0];
			if(!"1".equals(mailremind_type))
			{   if("en_us".equals(local))
		        {
				 mailcontent+="\n Directly through the following links to view the details: \n";
		        }else if("zh_tw".equals(local))
		         {
		        	  mailcontent+="\n通過以下鏈接地址直接查看詳情：\n";
		         }
		        else
		        {
		         mailcontent+="\n通过以下链接地址直接查看详情：\n";
		        }
				// The default link opens the process view for this instance. It is replaced by a
				// verifyCode-bearing link only when verifyCode contains the task or instance
				// marker after position 0, since indexOf must be greater than 0.
				String flowurl="/ezflowopen!updateProcess.action?p_wf_processInstanceId="+p_wf_processInstanceId+"&p_wf_recordId="+p_wf_recordId+"&p_wf_openType=mailView&mailForm=mailView&flag=look";
				String verifyCode = httpServletRequest.getParameter("verifyCode");
				// When both verifyCode and the task id pass EzFlowUtil.judgeNull, only the
				// task-based link is tried. The instance-based link is considered only when that
				// first test fails.
				if((EzFlowUtil.judgeNull(verifyCode) && EzFlowUtil.judgeNull(p_wf_taskId))){
					if(verifyCode.indexOf("ezFlowTaskId")>0){
						// encodeParam URL-encodes verifyCode as UTF-8 so it can sit inside the
						// query string.
						flowurl="/newBoardRoom!modify.action?ezFlowTaskId="+p_wf_taskId+"&p_wf_recordId="+p_wf_recordId+"&p_wf_openType=mailView&verifyCode="+encodeParam(verifyCode)+"&mailForm=mailView&flag=look";
					}
				}else if((EzFlowUtil.judgeNull(verifyCode) && EzFlowUtil.judgeNull(p_wf_processInstanceId))){
					if(verifyCode.indexOf("ezFlowProcessInstanceId")>0){
						flowurl="/ezflowopen!updateProcess.action?ezFlowProcessInstanceId="+p_wf_processInstanceId+"&p_wf_recordId="+p_wf_recordId+"&p_wf_openType=mailView&verifyCode="+encodeParam(verifyCode)+"&mailForm=mailView&flag=look";
					}
			    }
				flowurl=CommonUtils.getUniUrl(flowurl);
				String basePath=httpServletRequest.getScheme()+"://"+httpServletRequest.getServerName()+":"+httpServletRequest.getServerPort();
				mailcontent+="<a href='javascript:void(0);' onclick=javascript:openWin({url:'"
		        	+flowurl+"',isFull:'false',winName:''})>"+basePath+flowurl+"</a>";
			}
			DbOpt dbopt = null;	
			String[][] res = null;
			try{
				dbopt = new DbOpt();
				String motif_;
				String applyemp;
				String applyempname;
				String attendeeLeader;
				String attendeeLeaderId;
				String mainvenue;
				String supportId;
				String supportName;
				String administrator;
				String administratorName;
				
				// Recipients are read back from the stored row. applyId is a Long, so the query
				// text holds only its digits.
				String sql1="select motif,applyemp,applyempname,attendeeLeader,attendeeLeaderId,mainvenue,supportId,supportName,administrator,administratorName from oa_new_videoboardroomapply   where videoapplyid="+applyId;
				// Asks for ten columns in select order. Only the first row is used, and with no
				// row every recipient field stays "".
				res=dbopt.executeQueryToStrArr2(sql1,10);
				if(res.length>0)
				{
					motif_=res[0][0];
					applyemp=res[0][1];
					applyempname=res[0][2];
					attendeeLeader=res[0][3];
					attendeeLeaderId=res[0][4];
					mainvenue=res[0][5];
					supportId=res[0][6];
					supportName=res[0][7];
					administrator=res[0][8];
					administratorName=res[0][9];
					// applyemp is stored "$id$"-wrapped, so removing every "$" gives the numeric
					// sender id. mailtoId joins the wrapped ids directly: "$12$"+"$34$"+"$56$"
					// gives "$12$$34$$56$".
					applyEmp=applyemp.replaceAll("\\$", "");
					applyEmpName=applyempname;
					mailtoId=applyemp+attendeeLeaderId+administrator;
					mailtoName=applyempname+","+attendeeLeader+","+administratorName;
					
				}
				// The DbOpt is closed here and closed again in finally. Any SQLException from the
				// second close is ignored.
				dbopt.close();
			}catch(Exception e){
				System.out.println("VideoBoardRoomWorkFlow complete error on sendMail:"+e.getMessage());
			}finally {
				
				try {
					dbopt.close();
				} catch (SQLException e) {				
				}	
			}
			Resource.getValue(local,"mail","mail.sysSender");
			
			// The mail is sent with the session user's account and password.
			String mail_account = CommonUtils.getSessionUserAccount(httpServletRequest);
			String mail_pass = CommonUtils.getSessionUserPassword(httpServletRequest);
			InnerMailBD innermailBD = new InnerMailBD();
			  try{
				  // If no row was read, applyEmp is "" and new Long throws. The empty catch then
				  // swallows it, so that case sends no mail and raises no error.
				  innermailBD.sendInnerMail(mailsubject,mailcontent,
					"0",applyEmpName,new Long(applyEmp),mailtoId,mailtoName,
					session.getAttribute("domainId").toString(),mail_account,mail_pass,true);					
			  }catch(Exception e){
			  }
		}
		//提醒接收人
		String receiveId = "";
		// mailtoId is still empty when mail was not chosen or no row was read. It is then built
		// from the submitted PO's "$"-wrapped applicant, approver and administrator ids.
		if("".equals(mailtoId)){
			mailtoId = po.getApplyEmp()+po.getAttendeeLeaderId()+po.getAdministrator();
		}
		 // Only the first of the six slots is filled, so getSendUserIds just turns the "$"-wrapped
		 // string into a comma list with duplicates removed.
		 String[]param = new String[]{mailtoId,"","","","","",};
		 receiveId = this.getSendUserIds(param );
		 // The SMS, IM and mobile text is always Chinese, whatever the locale.
		 String _message = "申请关于召开标题为："+motif+"，时间为："+times+"的会议室，详情请登录办公系统查看并及时回复。";
		if(remindType.indexOf("sms")!=-1){
			messageSettingBD  messageSetting = new messageSettingBD();
			// An SMS is sent only if messageSettingBD allows the "会议通知" message category in this
			// domain. The result is only printed.
			if(messageSetting.judgePurviewMessage("会议通知",domainId)){
				MessageModelSend sendMsg = new MessageModelSend();
				boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", _message, receiveId, "", httpServletRequest, "1");						
				if(sendSuccess){
					System.out.println("会议通知 短信提醒发送成功！");
				}else{
					System.out.println("会议通知 短信提醒发送未成功！");
				}
			}
		 }
		
		
			//即时消息
		if(remindType.indexOf("im")!=-1){
			ManagerBD manage = new ManagerBD();
			// Instant messages go to accounts, so the comma list of user ids is first converted
			// through ManagerBD.
			String accounts = manage.getEmployeesAccounts(receiveId);
			Realtimemessage util = new Realtimemessage();
			util.sendNotify(accounts,"视频会议室申请",_message);
		 }

		//移动端推送
		if(remindType.indexOf("mobile")!=-1){
			// Each non-empty user id gets its own push, carrying videoApplyId. Exceptions are
			// printed and not rethrown, so the displacement notices below still run.
			Map params = new HashMap();
			params.put("videoApplyId", applyId);
			try {
				String title = _message;
				WeiXinBD weixinbd=new WeiXinBD();
				if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(receiveId)){
					String[] useridArr = receiveId.split(",");
					for(int g=0;g<useridArr.length;g++){
						if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(useridArr[g]))
							weixinbd.sendMsg(useridArr[g],title,null,null, null, "videoMeeting",params);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		//会议室申请成功，发起抢占通知
		String qzVideoApplyId =  httpServletRequest.getParameter("qzVideoApplyId")==null?"":httpServletRequest.getParameter("qzVideoApplyId").toString();//抢占该记录的记录ID
		String qzboardroomid = httpServletRequest.getParameter("qzboardroomid")==null?"":httpServletRequest.getParameter("qzboardroomid");//申请时选择的会议室ID
		// Runs after the applicant's notices. Its own channels come from this application's
		// remindType.
		this.qzRemind(qzVideoApplyId, qzboardroomid, boardRoomBD, remindType, local, httpServletRequest, userName, userId, domainId);
		
		resultMap.put("infoId", applyId);
		return resultMap;
	}
	
	/**
	 * 抢占通知
	 * @param qzVideoApplyId
	 * @param qzboardroomid
	 */
	public void qzRemind(String qzVideoApplyId,String qzboardroomid,BoardRoomBD boardRoomBD,String remindType,String local,HttpServletRequest httpServletRequest,String userName,String userId,String domainId){
		// Warns the owners of displaced bookings. Each id in qzVideoApplyId is loaded, and its
		// rooms that appear in qzboardroomid are gathered with their administrators. A Chinese
		// notice is built from that booking's stored date and times. The current user sends it to
		// the original applicant and those administrators through every channel in remindType. An
		// empty qzVideoApplyId does nothing, and a null one throws NullPointerException.
		SimpleDateFormat  ft= new SimpleDateFormat("yyyy年MM月dd日");
		if(!qzVideoApplyId.equals("")){
			String[] applyIds = qzVideoApplyId.split(",");
			for(int k=0;k<applyIds.length;k++){
				String applyId = applyIds[k];
				// The apply PO is read from the returned map under the "videoPo" key.
				Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(applyId));
				VideoBoardroomApplyPO videoPo = (VideoBoardroomApplyPO)map.get("videoPo");
				String createName = videoPo.getApplyEmpName();
				String createId = videoPo.getApplyEmp();
				String admin = "";
				String adminId = "";
				String motif = videoPo.getMotif();//会议主题
				String videobdroomName = "";
				String videobdroom = videoPo.getVideoBoardroomId();
				String[] rooms = videobdroom.split(",");
				for(int s=0;s<rooms.length;s++){
					// A room of the displaced booking counts when its id occurs anywhere in the
					// qzboardroomid string.
					if(qzboardroomid.indexOf(rooms[s])>=0){
						VideoBoardRoomPO roomPo = boardRoomBD.getVideoBoardroomById(Long.valueOf(rooms[s]));
						String bdroomName = roomPo.getName();
						videobdroomName = videobdroomName+bdroomName+",";
						admin = admin+roomPo.getAdministratorName()+",";
						// Administrator ids are wrapped as "$id$" so createId+adminId has the same
						// format getSendUserIds expects as its first slot.
						adminId = adminId+"$"+roomPo.getAdministratorId()+"$";
					}
				}
				// Names and administrators are trimmed of their trailing comma only when at least
				// one room matched. Otherwise both stay "".
				if(videobdroomName.endsWith(",")){
					videobdroomName = videobdroomName.substring(0, videobdroomName.length()-1);//会议室Name
					admin = admin.substring(0, admin.length()-1);//管理员姓名Name
				}
				//time
				VideoBoardroomTimePO timePo = boardRoomBD.getBoardroomVideoTimeById(Long.valueOf(applyId));
				Date date = timePo.getMeetingDate();
				String sTime = timePo.getStartTime();
				// Start and end are stored as seconds since midnight, and only the minutes are
				// zero-padded. For example 34200 gives 34200/3600=9 and 34200%3600/60=30, so
				// "9:30". 32700 gives 9 and 5, so "9:05".
				String s_time = Integer.parseInt(sTime)/3600+":"+Integer.parseInt(sTime)%3600/60;
				if(((Integer.parseInt(sTime)%3600/60)+"").length()==1){
					s_time = Integer.parseInt(sTime)/3600+":0"+Integer.parseInt(sTime)%3600/60;	
				}
				String eTime = timePo.getEndTime();
				String e_time = Integer.parseInt(eTime)/3600+":"+Integer.parseInt(eTime)%3600/60;
				if(((Integer.parseInt(eTime)%3600/60)+"").length()==1){
					e_time = Integer.parseInt(eTime)/3600+":0"+Integer.parseInt(eTime)%3600/60;	
				}
				//内部消息content
				String title = "原计划于"+ft.format(date)+" "+s_time+"-"+e_time+"召开的"+motif+"因"+videobdroomName+"有紧急会议被占用，请您调整会议室或会议时间。";
				if(remindType.indexOf("mail")!=-1){
					String mail_account = CommonUtils.getSessionUserAccount(httpServletRequest);
					String mail_pass = CommonUtils.getSessionUserPassword(httpServletRequest);
					InnerMailBD innermailBD = new InnerMailBD();
					  try{
						  // The current user is the sender. Recipient ids are the applicant's
						  // "$"-wrapped id followed by the "$"-wrapped administrator ids. Names
						  // are the applicant and then the comma list of administrators.
						  innermailBD.sendInnerMail(title,title,
							"0",userName,new Long(userId),createId+adminId,createName+","+admin,
							domainId,mail_account,mail_pass,true);					
					  }catch(Exception ex){
						  ex.printStackTrace();
						  logger.debug("抢占发送邮件出错");
					  }
				}
				
				// One recipient list per displaced booking, shared by the SMS, IM and mobile
				// channels below.
				String receiveId = this.getSendUserIds(new String[]{createId+adminId,"","","","",""});
				if(remindType.indexOf("sms")!=-1){
					messageSettingBD  messageSetting = new messageSettingBD();
					if(messageSetting.judgePurviewMessage("会议通知",domainId)){
						MessageModelSend sendMsg = new MessageModelSend();
						boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", title, receiveId, "", httpServletRequest, "1");						
						if(sendSuccess){
							System.out.println("会议通知 短信提醒发送成功！");
						}else{
							System.out.println("会议通知 短信提醒发送未成功！");
						}
					}
				 }
					//即时消息
				if(remindType.indexOf("im")!=-1){
					ManagerBD manage = new ManagerBD();
					String accounts = manage.getEmployeesAccounts(receiveId);
					Realtimemessage util = new Realtimemessage();
					util.sendNotify(accounts,"视频会议室申请",title);
				 }

				 
				 //移动端推送
				 if(remindType.indexOf("mobile")!=-1){
				 		Map params = new HashMap();
						// applyId here is the displaced booking's id, still a String, not the
						// current application's id.
						params.put("videoApplyId", applyId);
						try {
							WeiXinBD weixinbd=new WeiXinBD();
							if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(receiveId)){
								String[] useridArr = receiveId.split(",");
								for(int g=0;g<useridArr.length;g++){
									if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(useridArr[g]))
										weixinbd.sendMsg(useridArr[g],title,null,null, null, "videoMeeting",params);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					 }
			}
		}
	}
	
	/**
	 * Removes the application named by p_wf_recordId through deleteBoardroomApply. It does nothing
	 * when isEmpty treats that parameter as empty. A non-empty, non-numeric value throws
	 * NumberFormatException.
	 */
	public void delete(HttpServletRequest httpServletRequest,Integer status) {
		System.out.println("newFlow+++++BoardRoomWorkFlow delete");
		if(!isEmpty(httpServletRequest.getParameter("p_wf_recordId"))){
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			Long boardroomApplyId = Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
			boardRoomBD.deleteBoardroomApply(boardroomApplyId);
		}
	}
	/**
	 * 获取发送提醒的人的id
	 * @param params 依次为参会人、主持人、列席人、审批人、服务人员、记录人的id串
	 * @return
	 */
	public String getSendUserIds(String[] params){
		// Merges up to six "$"-delimited id strings into one comma list with duplicates removed,
		// keeping first-seen order. The first slot goes through dollar-to-comma replacement. The
		// other five are wrapped in "$" and split on "$$", and each piece is appended with a
		// comma. Every slot must be non-null, because params[i] is read directly and isEmpty only
		// skips the empty ones.
		String result = "";
		String p_attendeeEmpId = params[0];
		String p_emcee = params[1];
		String p_nonvotingEmpId = params[2];
		String p_attendeeLeaderId = params[3];
		String p_swPersonId = params[4];
		String p_notePerson = params[5];
		String userIdStr = "";
		if(!isEmpty(p_attendeeEmpId)){
			userIdStr = p_attendeeEmpId;
			// The first slot's "$$" separators become commas, then doubled commas collapse, and
			// any remaining single "$" becomes a comma. For example "$12$$34$" becomes "$12,34$"
			// and then ",12,34,".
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
			// Drops the first and last character, the commas left from the outer "$", so ",12,34,"
			// becomes "12,34". A result of length 0 or 1 becomes "".
			userIdStr = userIdStr.length() > 1 ? userIdStr.substring(1, userIdStr.length()-1) : "";
		}
		String s0 = "";
		if(!isEmpty(p_emcee)){
			String emcee = "$"+ p_emcee +"$";
			String[] tmp0 = emcee.split("\\$\\$");
			for(int i=0;i<tmp0.length;i++){
				s0 += tmp0[i]+",";
			}
		}
		String s1 = "";
		if(!isEmpty(p_nonvotingEmpId)){
			String nonvotingEmpId = "$"+ p_nonvotingEmpId +"$";
			String[] tmp1 = nonvotingEmpId.split("\\$\\$");
			for(int i=0;i<tmp1.length;i++){
				s1 += tmp1[i]+",";
			}
		}
		String s2 = "";
		if(!isEmpty(p_attendeeLeaderId)){
			String attendeeLeaderId = "$"+ p_attendeeLeaderId +"$";
			String[] tmp2 = attendeeLeaderId.split("\\$\\$");
			for(int i=0;i<tmp2.length;i++){
				s2 += tmp2[i]+",";
			}
		}
		String s3 = "";
		if(!isEmpty(p_swPersonId)){
			String swPersonId = "$"+ p_swPersonId +"$";
			String[] tmp3 = swPersonId.split("\\$\\$");
			for(int i=0;i<tmp3.length;i++){
				s3 += tmp3[i]+",";
			}
		}
		String s4 = "";
		if(!isEmpty(p_notePerson)){
			String notePerson = "$"+ p_notePerson +"$";
			String[] tmp3 = notePerson.split("\\$\\$");
			for(int i=0;i<tmp3.length;i++){
				s4 += tmp3[i]+",";
			}
		}
		String _userIdStr = userIdStr +
		s0+s1+s2+s3+s4;
		
		// Removes the doubled commas that appear where one slot's text is joined to the next.
		_userIdStr = _userIdStr.replaceAll(",,", ",");
		_userIdStr = _userIdStr.replaceAll(",,", ",");
		_userIdStr = _userIdStr.replaceAll(",,", ",");
		
		// _bbb is kept as ",a,b," so a whole id is matched between commas. "1" is then not
		// mistaken for part of "12". Blank entries are skipped, so "12,34,12" gives ",12,34,".
		String[] _aaa = _userIdStr.split(",");
		String _bbb = ",";
		for(int i=0;i<_aaa.length;i++){
			if (!"".equals(_aaa[i])) {
				if (_bbb.indexOf("," + _aaa[i] + ",") == -1) {
					_bbb += _aaa[i] + ",";
				}
			}
		}
		// Strips the leading and trailing comma. With no ids _bbb stays "," and the result is "".
		_userIdStr = _bbb.length() > 1 ? _bbb.substring(1, _bbb.length()-1) : "";
		result = _userIdStr;
		return result;
	}
	
	
	//判断是否为空
	protected boolean isEmpty(Object o) {
		// Treats null, a string that is blank after trimming, and the literal "null" as empty.
		// Non-strings are tested through their toString().
		if (o == null) return true;
		String s = null;
		if (!(o instanceof String)) {
			s = o.toString();
		} else {
			s = (String) o;
		}
		if (s == null || s.trim().length() == 0 || "null".equals(s)) {
			return true;
		}
		return false;
	}
	
	private String getTime(String str){
    	// Pads a single character to two digits, so "5" becomes "05". Longer and empty strings are
    	// unchanged, and null throws NullPointerException.
    	str = (str.length()==1)?("0"+str):(str);
    	return str;
    }

	private String encodeParam(String value){
		try {
			// UTF-8 is always available in Java, so the "" fallback is not reached in practice.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	
	/**
	 * 更改申请记录状态
	 * @param boardroomApplyId
	 * @return
	 */
	public boolean updateStatus(String boardroomApplyId){
		// Sets status 0 on the oa_boardroomapply row, binding the id as a named parameter. It
		// returns Dbutil's result, or false when an exception is caught and printed.
		List resultList = null;
		boolean result = false;
		String sql="update oa_boardroomapply set status = 0 where boardroomapplyid =:boardroomApplyId";
		Map<String,Object> varMap=new HashMap<String,Object>();
		varMap.put("boardroomApplyId", boardroomApplyId);
		Dbutil dbu=new Dbutil();
		try {
			result = dbu.excuteBySQLWithVarMap(sql,varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 *
	 * @param request
	 * @param flag
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List setPO(HttpServletRequest request,int flag){

		// Builds a single apply PO from the new-application form, which uses plain, unprefixed
		// parameter names. The status is "0" and the applicant id is "$"-wrapped. The meeting-time
		// set holds either one date or the expanded recurring dates, and the attachment set comes
		// from pipe-separated names. The result is a one-element list.
		List list = new ArrayList();
		HttpSession session = request.getSession(true);
		String domainId=session.getAttribute("domainId")==null ? "0" : session.getAttribute("domainId").toString();
		VideoBoardroomApplyPO boardroomApplyPO = new VideoBoardroomApplyPO();

		// now is reused to parse every date. If a parse fails, the previous value is kept, which
		// is the current time or an earlier parsed date, and that is stored instead.
		Calendar now=Calendar.getInstance();
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
		
		String qzboardroomid = request.getParameter("qzboardroomid")==null?"":request.getParameter("qzboardroomid");//抢占的会议室ID
		boardroomApplyPO.setQzboardroomid(qzboardroomid);
		
		String boardroomId = request.getParameter("videoBoardroomId")==null?"":request.getParameter("videoBoardroomId");//视频会议室ID
		boardroomApplyPO.setVideoBoardroomId(boardroomId);
		
		String supportId = request.getParameter("supportId")==null?"":request.getParameter("supportId");//服务人员编号
		boardroomApplyPO.setSupportId(supportId);
		
		String supportName = request.getParameter("supportName")==null?"":request.getParameter("supportName");//服务人员名称
		boardroomApplyPO.setSupportName(supportName);
		
		String administrator = request.getParameter("administrator")==null?"":request.getParameter("administrator");//管理员编号
		boardroomApplyPO.setAdministrator(administrator);
		
		String administratorName = request.getParameter("administratorName")==null?"":request.getParameter("administratorName");//管理员名称
		boardroomApplyPO.setAdministratorName(administratorName);
		
		String boardroomcode = request.getParameter("boardroomCode")==null?"":request.getParameter("boardroomCode");//会议编码
		boardroomApplyPO.setBoardroomCode(boardroomcode.trim());
		
		String motif = request.getParameter("motif")==null?"":request.getParameter("motif");//会议主题
		boardroomApplyPO.setMotif(motif.trim());
		
		String boardroomNumber = request.getParameter("boardroomNumber")==null?"":request.getParameter("boardroomNumber");//参加人数
		boardroomApplyPO.setBoardroomNumber(boardroomNumber);
		
		String mainVenue = request.getParameter("mainVenue")==null?"":request.getParameter("mainVenue");//主会场
		boardroomApplyPO.setMainVenue(mainVenue.trim());
		
		String venueLevel = request.getParameter("venueLevel")==null?"":request.getParameter("venueLevel");//级别
		boardroomApplyPO.setVenueLevel(venueLevel);
		
		// Multi-valued fields are joined with commas, so ["a","b"] becomes "a,b". With no values
		// the field is "".
		String[] specialNeeds = request.getParameterValues("specialNeeds");//所需服务，逗号分隔保存
		String needs = "";
		if(specialNeeds!=null&&specialNeeds.length>0)
		{
			for(int i=0;i<specialNeeds.length;i++)
			{
				needs+=specialNeeds[i]+",";
			}
			needs = needs.substring(0,needs.length()-1);
		}
		boardroomApplyPO.setSpecialNeeds(needs);
		
		// The later channel checks do substring tests on this list, for example "mail,sms".
		String[] remindType = request.getParameterValues("remindType");//提醒类型，逗号分隔保存
		String types = "";//mail,sms,im,mobile
		if(remindType!=null&&remindType.length>0)
		{
			for(int i=0;i<remindType.length;i++)
			{
				types+=remindType[i]+",";
			}
			types = types.substring(0,types.length()-1);
		}
		boardroomApplyPO.setRemindType(types);
		
		String otherNeeds = request.getParameter("otherNeeds")==null?"":request.getParameter("otherNeeds");//其他要求
		boardroomApplyPO.setOtherNeeds(otherNeeds.trim());
		
		String isRegularMeeting = request.getParameter("isRegularMeeting")==null?"":request.getParameter("isRegularMeeting");//是否定期召开
		boardroomApplyPO.setIsRegularMeeting(isRegularMeeting);
		String dqModule = request.getParameter("dqModule")==null?"":request.getParameter("dqModule");//定期模块选择
		boardroomApplyPO.setDqModule(dqModule);
		String dqDate = "";
		// The recurrence fields are read only when dqModule is "0". Any other value clears them,
		// and a single meeting on destineDate is stored instead.
		if(dqModule.equals("0")){
			String repeatApply = request.getParameter("repeatApply")==null?"":request.getParameter("repeatApply");//定期描述类型 日：day  周：week  月：month  年：year
			boardroomApplyPO.setRepeatApply(repeatApply);
			String formEchoBeginDate = request.getParameter("formEchoBeginDate")==null?"":request.getParameter("formEchoBeginDate");//定期描述起始时间
			if(formEchoBeginDate!=null && !formEchoBeginDate.equals("")&&!formEchoBeginDate.equals("null")){
				try{
					now.setTime(sf.parse(formEchoBeginDate));
				}
				catch (ParseException e) {
					e.printStackTrace();
				}
				boardroomApplyPO.setFormEchoBeginDate(now.getTime());
			}
			dqDate = formEchoBeginDate;
			String formEchoEndDate = request.getParameter("formEchoEndDate")==null?"":request.getParameter("formEchoEndDate");//定期描述结束时间
			if(formEchoEndDate!=null && !formEchoEndDate.equals("")&&!formEchoEndDate.equals("null")){
				try{
					now.setTime(sf.parse(formEchoEndDate));
				}
				catch (ParseException e) {
					e.printStackTrace();
				}
				boardroomApplyPO.setFormEchoEndDate(now.getTime());
			}
			// repeatApplyData holds onTimeMode_day for "day" and a comma list of weekday names for
			// "week". For "month" it is the day number. Any other repeatApply value is treated as
			// yearly and stores "month,day".
			if(repeatApply.equals("day"))
			{
				//日周期每天是否作息选择 0表示不是，1表示是
				String onTimeMode_day=request.getParameter("onTimeMode_day")==null?"":request.getParameter("onTimeMode_day");
				boardroomApplyPO.setRepeatApplyData(onTimeMode_day);
			}else if(repeatApply.equals("week"))
			{
				//星期几的选择 数组[sunday, monday, tuesday, wednesday,thursday,friday,saturday]
				String[] onTimeMode_week = request.getParameterValues("onTimeMode_week");
				String week = "";//只需保存type  如：monday, tuesday,
				if(onTimeMode_week!=null&&onTimeMode_week.length>0)
				{
					for(int i=0;i<onTimeMode_week.length;i++)
					{
						week+=onTimeMode_week[i]+",";
					}
					week = week.substring(0,week.length()-1);
				}
				boardroomApplyPO.setRepeatApplyData(week);
			}else if(repeatApply.equals("month"))
			{
				//月的那一天选择 格式：1 or 2
				String onTimeMode_month = request.getParameter("onTimeMode_month")==null?"":request.getParameter("onTimeMode_month");
				boardroomApplyPO.setRepeatApplyData(onTimeMode_month);
			}else
			{
				//年的哪一月哪一天选择  格式：1,1
				String onTimeMode_year_month = request.getParameter("onTimeMode_year_month")==null?"":request.getParameter("onTimeMode_year_month");
				String onTimeMode_year_day = request.getParameter("onTimeMode_year_day")==null?"":request.getParameter("onTimeMode_year_day");
				boardroomApplyPO.setRepeatApplyData(onTimeMode_year_month+","+onTimeMode_year_day);
			}
		}else{
			boardroomApplyPO.setRepeatApply("");
			boardroomApplyPO.setRepeatApplyData("");
			boardroomApplyPO.setFormEchoBeginDate(null);
			boardroomApplyPO.setFormEchoEndDate(null);
		}
		String attendeeLeaderName = request.getParameter("attendeeLeader")==null?"":request.getParameter("attendeeLeader");//审批人
		String attendeeLeaderId = request.getParameter("attendeeLeaderId")==null?"":request.getParameter("attendeeLeaderId");//审批人ID
		boardroomApplyPO.setAttendeeLeaderName(attendeeLeaderName);
		boardroomApplyPO.setAttendeeLeaderId(attendeeLeaderId);
		/**设置   时间的  start  开始、结束时间按当天秒数保存*/

		

		//开始 时间
		String destineDate = request.getParameter("destineDate");
		String startHour = request.getParameter("startHour");//时
		String startMinutes = request.getParameter("startMinutes");//分
		String endHour = request.getParameter("endHour");
		String endMinutes = request.getParameter("endMinutes");
		// Times are kept as seconds since midnight, so 9:30 becomes 9*3600+30*60=34200. A missing
		// or non-numeric part throws NumberFormatException.
		boardroomApplyPO.setStartTime(Integer.parseInt(startHour)*3600+Integer.parseInt(startMinutes)*60+"");
		boardroomApplyPO.setEndTime(Integer.parseInt(endHour)*3600+Integer.parseInt(endMinutes)*60+"");
		
		/**设置   时间的  end*/
		
		String applyEmpName = request.getParameter("applyEmpName")==null?"":request.getParameter("applyEmpName");//申请人姓名
		String applyEmp = request.getParameter("applyEmp")==null?"0":request.getParameter("applyEmp");//申请人ID
		// The applicant id is stored wrapped, so the default "0" becomes "$0$". complete strips
		// the dollars again when mailing.
		boardroomApplyPO.setApplyEmp("$"+applyEmp+"$");
		boardroomApplyPO.setApplyEmpName(applyEmpName);
		
		String applyOrgName = request.getParameter("applyOrgName")==null?"":request.getParameter("applyOrgName"); 
		String applyOrg = request.getParameter("applyOrg")==null?"0":request.getParameter("applyOrg");//申请人部门
		boardroomApplyPO.setApplyOrg(applyOrg);
		boardroomApplyPO.setApplyOrgName(applyOrgName);

		String applyDate = request.getParameter("applyDate")==null?"":request.getParameter("applyDate");//申请人申请时间
		if(applyDate!=null && !applyDate.equals("")&&!applyDate.equals("null")){
			try{
				now.setTime(sf.parse(applyDate));
			}
			catch (ParseException e) {
				e.printStackTrace();
			}
			boardroomApplyPO.setApplyDate(now.getTime());
		}
		
		String linkTelephone = request.getParameter("linkTelePhone")==null?"":request.getParameter("linkTelePhone");
		boardroomApplyPO.setLinkTelePhone(linkTelephone);
		
		// A non-numeric domainId in the session throws NumberFormatException.
		boardroomApplyPO.setDomainId(Long.valueOf(domainId));
		boardroomApplyPO.setStatus("0");//设置会议室申请状态为0
		/**
		 *根据 选择的周期选项 添加会议时间  VideoBoardroomTimePO集合 开始
		 */
		
		List<Date> result = new ArrayList();
		// Expands the recurrence between the begin and end dates into individual meeting dates.
		// Both dates come from yyyy-MM-dd parses, so they sit at midnight and one-day steps land
		// exactly on later days.
		if(dqModule.equals("0")){
			String repeat = boardroomApplyPO.getRepeatApply();//定期描述类型 日：day  周：week  月：month  年：year
			Date begin = boardroomApplyPO.getFormEchoBeginDate();//定期描述起始时间
			Date end = boardroomApplyPO.getFormEchoEndDate();//定期描述结束时间
			String onTimeMode = boardroomApplyPO.getRepeatApplyData();//日：0或1  周：如monday,tuesday,sunday  月：1   年：1,1
			if(repeat.equals("day"))
			{
				// With "0" every day from begin through end is included. The loop adds days before
				// end, then end itself, so begin Monday and end Wednesday gives Monday, Tuesday
				// and Wednesday. A begin later than end yields only end.
				if(onTimeMode.equals("0"))//0：每天；否则只取周一到周五
				{
					Calendar tempStart = Calendar.getInstance();
					tempStart.setTime(begin);
					Calendar tempEnd = Calendar.getInstance();
					tempEnd.setTime(end);
					while (tempStart.before(tempEnd)) {
						result.add(tempStart.getTime());
						tempStart.add(Calendar.DAY_OF_YEAR, 1);
					}
					result.add(tempEnd.getTime());
				}else
				{
					Calendar tempStart = Calendar.getInstance();
					tempStart.setTime(begin);
					Calendar tempEnd = Calendar.getInstance();
					tempEnd.setTime(end);
					//用小于
					while (tempStart.before(tempEnd)) {
						// DAY_OF_WEEK-1 is 0 for Sunday and 6 for Saturday, so only Monday to
						// Friday are added inside the loop. The end date is checked separately
						// afterwards.
						if(tempStart.get(Calendar.DAY_OF_WEEK)-1!=0 && tempStart.get(Calendar.DAY_OF_WEEK)-1!=6){
							result.add(tempStart.getTime());
						}
						tempStart.add(Calendar.DAY_OF_YEAR, 1);
					}
					if(tempEnd.get(Calendar.DAY_OF_WEEK)-1!=0 && tempStart.get(Calendar.DAY_OF_WEEK)-1!=6){
						result.add(tempEnd.getTime());
					}
				}
			}else if(repeat.equals("week"))
			{
				Calendar cal= Calendar.getInstance();
				cal.setTime(begin);
				Calendar cal1=Calendar.getInstance();
				cal1.setTime(end);
				// cal1 is one day past end, so the after() test keeps end itself in range.
				cal1.add(Calendar.DAY_OF_MONTH, 1);
				boolean bContinue = true;//继续标志
				while(bContinue && cal1.getTime().after(cal.getTime())){
					// Weekdays are matched by substring in the comma list, so "monday,friday" adds
					// every Monday and Friday between begin and end.
					if(onTimeMode.indexOf("monday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("tuesday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("wednesday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("thursday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.THURSDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("friday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("saturday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("sunday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
						result.add(cal.getTime());
					}
					cal.add(Calendar.DAY_OF_MONTH, 1);
				}
			}else if(repeat.equals("month"))
			{
				Calendar cal= Calendar.getInstance();
				cal.setTime(begin);
				// Adds begin, every day strictly before end, and end, whenever their day of month
				// equals onTimeMode. For example "15" adds the 15th of each month in the range. A
				// non-numeric onTimeMode throws NumberFormatException.
				if(cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(onTimeMode)){
					result.add(begin);
				}
				boolean bContinue = true;//继续标志
				while(bContinue){
					cal.add(Calendar.DAY_OF_MONTH, 1);
					if(end.after(cal.getTime())){
						if(cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(onTimeMode)){
							result.add(cal.getTime());
							continue;
						}else{
							continue;
						}
					}
					break;
				}
				cal.setTime(end);
				if(cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(onTimeMode)){
					result.add(end);
				}
			}else
			{
				// The stored text is "month,day" with a 1-based month, while Calendar.MONTH is
				// 0-based, hence the -1. "3,8" matches MONTH 2 on day 8. Both parts must be
				// non-empty numbers, or the split or parse throws.
				String[] year = onTimeMode.split(",");
				String mode_year_month = year[0];
				String mode_year_day = year[1];
				Calendar cal= Calendar.getInstance();
				cal.setTime(begin);
				if(cal.get(Calendar.MONTH)==Integer.parseInt(mode_year_month)-1 && cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(mode_year_day)){
					result.add(begin);
				}
				boolean bContinue = true;//继续标志
				while(bContinue){
					cal.add(Calendar.DAY_OF_MONTH, 1);
					if(end.after(cal.getTime())){
						if(cal.get(Calendar.MONTH)==Integer.parseInt(mode_year_month)-1 && cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(mode_year_day)){
							result.add(cal.getTime());
							continue;
						}else{
							continue;
						}
					}
					break;
				}
				cal.setTime(end);
				if(cal.get(Calendar.MONTH)==Integer.parseInt(mode_year_month)-1 && cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(mode_year_day)){
					result.add(end);
				}
			}
		}
	     
	     // Recurring bookings get one time PO per expanded date. Each one links back to the apply
	     // PO and carries the same start and end seconds. The status is 0, the sort number 0, the
	     // type "0", and createDate is the current timestamp.
	     Set  timeSet=new HashSet(0);
		 if(dqModule.equals("0")){
			 for(int j = 0 ;j<result.size();j++){
				 VideoBoardroomTimePO timePO = new VideoBoardroomTimePO();
				 timePO.setVideoId(boardroomApplyPO);
				 timePO.setMeetingDate(result.get(j));
				 timePO.setStartTime(Integer.parseInt(startHour)*3600+Integer.parseInt(startMinutes)*60+"");
				 timePO.setEndTime(Integer.parseInt(endHour)*3600+Integer.parseInt(endMinutes)*60+"");
				 timePO.setSortNum(new Integer(0));
				 timePO.setStatus(new Integer(0));
			     timePO.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
				 timePO.setType("0");
				 timeSet.add(timePO);
			 }
			   boardroomApplyPO.setMeetingTime(timeSet);
		 }else{
			 VideoBoardroomTimePO timePO = new VideoBoardroomTimePO();
			 timePO.setVideoId(boardroomApplyPO);
			 try{
				// A non-recurring booking needs destineDate. A null value throws
				// NullPointerException, and an unparsable one leaves now at its last value.
				now.setTime(sf.parse(destineDate.toString()));
			 }
			 catch (ParseException e) {
				e.printStackTrace();
			 }
			 timePO.setMeetingDate(now.getTime());
			 timePO.setStartTime(Integer.parseInt(startHour)*3600+Integer.parseInt(startMinutes)*60+"");
			 timePO.setEndTime(Integer.parseInt(endHour)*3600+Integer.parseInt(endMinutes)*60+"");
			 timePO.setSortNum(new Integer(0));
			 timePO.setStatus(new Integer(0));
			 timePO.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			 timePO.setType("0");
			 timeSet.add(timePO);
			 boardroomApplyPO.setMeetingTime(timeSet);
		 }
		/*****添加会议时间  VideoBoardroomTimePO集合 结束*************/

		/*****添加会议室附带文件  VideoBoardroomAppAccessoryPO集合  开始*************/
		 Set  Accessory=new HashSet();
		 // File and save names are parallel lists separated by "|". For example "a.doc|b.pdf" with
		 // "x1|x2" gives two attachment POs. Empty file names are skipped, and saveName must have
		 // an entry at every used index.
		 String boardroomFileName = request.getParameter("boardroomFileName")==null?"":request.getParameter("boardroomFileName").toString(); //文件名称
         String boardroomSaveName = request.getParameter("boardroomSaveName")==null?"":request.getParameter("boardroomSaveName").toString(); //文件保存名称

		 if(boardroomFileName!=null && !boardroomFileName.equals("") && !boardroomFileName.equals("null")){
			 String[] fileName = boardroomFileName.split("\\|");
			 String[] saveName = boardroomSaveName.split("\\|");
			 for(int i=0;i<fileName.length;i++){
				 if(!"".equals(fileName[i])){
				 	 VideoBoardroomAppAccessoryPO bdroomAppAccessoryPO=new VideoBoardroomAppAccessoryPO();
					 bdroomAppAccessoryPO.setAccessoryname(fileName[i]);
					 bdroomAppAccessoryPO.setAccessorysavename(saveName[i]);
					 Accessory.add(bdroomAppAccessoryPO);
				 }
			 }
		}	
		boardroomApplyPO.setVideoBdRoomAppAccessory(Accessory);
		/*****添加会议室附带文件  VideoBoardroomAppAccessoryPO集合  结束*************/
		
		list.add(boardroomApplyPO);
		return list;

	}
	
	
	/**
	 *
	 * @param request
	 * @param flag
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List setPOForUpdate(HttpServletRequest request,int flag){

		// Same construction as setPO, but for the returned or edit form. Most fields come from
		// "videoBoardroomApplyPO."-prefixed names, while the recurrence options, times and
		// attachments keep plain names. The applicant id is stored exactly as submitted, with no
		// "$" wrapping, and the approver name is read from attendeeLeaderName.
		List list = new ArrayList();
		HttpSession session = request.getSession(true);
		String domainId=session.getAttribute("domainId")==null ? "0" : session.getAttribute("domainId").toString();
		VideoBoardroomApplyPO boardroomApplyPO = new VideoBoardroomApplyPO();

		Calendar now=Calendar.getInstance();
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
		
		String qzboardroomid = request.getParameter("qzboardroomid")==null?"":request.getParameter("qzboardroomid");//抢占的会议室ID
		boardroomApplyPO.setQzboardroomid(qzboardroomid);
		
		String supportId = request.getParameter("supportId")==null?"":request.getParameter("supportId");//服务人员编号
		boardroomApplyPO.setSupportId(supportId);
		
		String supportName = request.getParameter("supportName")==null?"":request.getParameter("supportName");//服务人员名称
		boardroomApplyPO.setSupportName(supportName);
		
		String administrator = request.getParameter("administrator")==null?"":request.getParameter("administrator");//管理员编号
		boardroomApplyPO.setAdministrator(administrator);
		
		String administratorName = request.getParameter("administratorName")==null?"":request.getParameter("administratorName");//管理员名称
		boardroomApplyPO.setAdministratorName(administratorName);
		
		String boardroomId = request.getParameter("videoBoardroomApplyPO.videoBoardroomId")==null?"":request.getParameter("videoBoardroomApplyPO.videoBoardroomId");//视频会议室ID
		boardroomApplyPO.setVideoBoardroomId(boardroomId);
		
		String boardroomcode = request.getParameter("videoBoardroomApplyPO.boardroomCode")==null?"":request.getParameter("videoBoardroomApplyPO.boardroomCode");//会议编码
		boardroomApplyPO.setBoardroomCode(boardroomcode.trim());
		
		String motif = request.getParameter("videoBoardroomApplyPO.motif")==null?"":request.getParameter("videoBoardroomApplyPO.motif");//会议主题
		boardroomApplyPO.setMotif(motif.trim());
		
		String dqModule = request.getParameter("dqModule")==null?"":request.getParameter("dqModule");//定期模块选择
		boardroomApplyPO.setDqModule(dqModule);
		String dqDate = "";
		// Recurrence handling matches setPO, except that the begin and end dates come from
		// prefixed parameter names.
		if(dqModule.equals("0")){
			String repeatApply = request.getParameter("repeatApply")==null?"":request.getParameter("repeatApply");//定期描述类型 日：day  周：week  月：month  年：year
			boardroomApplyPO.setRepeatApply(repeatApply);
			String formEchoBeginDate = request.getParameter("videoBoardroomApplyPO.formEchoBeginDate")==null?"":request.getParameter("videoBoardroomApplyPO.formEchoBeginDate");//定期描述起始时间
			if(formEchoBeginDate!=null && !formEchoBeginDate.equals("")&&!formEchoBeginDate.equals("null")){
				try{
					now.setTime(sf.parse(formEchoBeginDate));
				}
				catch (ParseException e) {
					e.printStackTrace();
				}
				boardroomApplyPO.setFormEchoBeginDate(now.getTime());
			}
			dqDate = formEchoBeginDate;
			String formEchoEndDate = request.getParameter("videoBoardroomApplyPO.formEchoEndDate")==null?"":request.getParameter("videoBoardroomApplyPO.formEchoEndDate");//定期描述结束时间
			if(formEchoEndDate!=null && !formEchoEndDate.equals("")&&!formEchoEndDate.equals("null")){
				try{
					now.setTime(sf.parse(formEchoEndDate));
				}
				catch (ParseException e) {
					e.printStackTrace();
				}
				boardroomApplyPO.setFormEchoEndDate(now.getTime());
			}
			if(repeatApply.equals("day"))
			{
				//日周期每天是否作息选择 0表示不是，1表示是
				String onTimeMode_day=request.getParameter("onTimeMode_day")==null?"":request.getParameter("onTimeMode_day");
				boardroomApplyPO.setRepeatApplyData(onTimeMode_day);
			}else if(repeatApply.equals("week"))
			{
				//星期几的选择 数组[sunday, monday, tuesday, wednesday,thursday,friday,saturday]
				String[] onTimeMode_week = request.getParameterValues("onTimeMode_week");
				String week = "";//只需保存type  如：monday, tuesday,
				if(onTimeMode_week!=null&&onTimeMode_week.length>0)
				{
					for(int i=0;i<onTimeMode_week.length;i++)
					{
						week+=onTimeMode_week[i]+",";
					}
					week = week.substring(0,week.length()-1);
				}
				boardroomApplyPO.setRepeatApplyData(week);
			}else if(repeatApply.equals("month"))
			{
				//月的那一天选择 格式：1 or 2
				String onTimeMode_month = request.getParameter("onTimeMode_month")==null?"":request.getParameter("onTimeMode_month");
				boardroomApplyPO.setRepeatApplyData(onTimeMode_month);
			}else
			{
				//年的哪一月哪一天选择  格式：1,1
				String onTimeMode_year_month = request.getParameter("onTimeMode_year_month")==null?"":request.getParameter("onTimeMode_year_month");
				String onTimeMode_year_day = request.getParameter("onTimeMode_year_day")==null?"":request.getParameter("onTimeMode_year_day");
				boardroomApplyPO.setRepeatApplyData(onTimeMode_year_month+","+onTimeMode_year_day);
			}
		}else{
			boardroomApplyPO.setRepeatApply("");
			boardroomApplyPO.setRepeatApplyData("");
			boardroomApplyPO.setFormEchoBeginDate(null);
			boardroomApplyPO.setFormEchoEndDate(null);
		}
		
		String boardroomNumber = request.getParameter("videoBoardroomApplyPO.boardroomNumber")==null?"":request.getParameter("videoBoardroomApplyPO.boardroomNumber");//参加人数
		boardroomApplyPO.setBoardroomNumber(boardroomNumber);
		
		String mainVenue = request.getParameter("videoBoardroomApplyPO.mainVenue")==null?"":request.getParameter("videoBoardroomApplyPO.mainVenue");//主会场
		boardroomApplyPO.setMainVenue(mainVenue.trim());
		
		String venueLevel = request.getParameter("venueLevel")==null?"":request.getParameter("venueLevel");//级别
		boardroomApplyPO.setVenueLevel(venueLevel);
		
		String[] specialNeeds = request.getParameterValues("specialNeeds");//所需服务，逗号分隔保存
		String needs = "";
		if(specialNeeds!=null&&specialNeeds.length>0)
		{
			for(int i=0;i<specialNeeds.length;i++)
			{
				needs+=specialNeeds[i]+",";
			}
			needs = needs.substring(0,needs.length()-1);
		}
		boardroomApplyPO.setSpecialNeeds(needs);
		
		String[] remindType = request.getParameterValues("remindType");//提醒类型，逗号分隔保存
		String types = "";
		if(remindType!=null&&remindType.length>0)
		{
			for(int i=0;i<remindType.length;i++)
			{
				types+=remindType[i]+",";
			}
			types = types.substring(0,types.length()-1);
		}
		boardroomApplyPO.setRemindType(types);
		
		String otherNeeds = request.getParameter("videoBoardroomApplyPO.otherNeeds")==null?"":request.getParameter("videoBoardroomApplyPO.otherNeeds");//其他要求
		boardroomApplyPO.setOtherNeeds(otherNeeds.trim());
		
		String isRegularMeeting = request.getParameter("isRegularMeeting")==null?"":request.getParameter("isRegularMeeting");//是否定期召开
		boardroomApplyPO.setIsRegularMeeting(isRegularMeeting);
		
		String attendeeLeaderName = request.getParameter("videoBoardroomApplyPO.attendeeLeaderName")==null?"":request.getParameter("videoBoardroomApplyPO.attendeeLeaderName");//审批人
		String attendeeLeaderId = request.getParameter("videoBoardroomApplyPO.attendeeLeaderId")==null?"":request.getParameter("videoBoardroomApplyPO.attendeeLeaderId");//审批人ID
		boardroomApplyPO.setAttendeeLeaderName(attendeeLeaderName);
		boardroomApplyPO.setAttendeeLeaderId(attendeeLeaderId);
		/**设置   时间的  start  开始、结束时间按当天秒数保存*/

		

		//开始 时间
		String destineDate = request.getParameter("destineDate");
		String startHour = request.getParameter("startHour");//时
		String startMinutes = request.getParameter("startMinutes");//分
		String endHour = request.getParameter("endHour");
		String endMinutes = request.getParameter("endMinutes");
		// Seconds since midnight as in setPO. A missing startHour, startMinutes, endHour or
		// endMinutes throws.
		boardroomApplyPO.setStartTime(Integer.parseInt(startHour)*3600+Integer.parseInt(startMinutes)*60+"");
		boardroomApplyPO.setEndTime(Integer.parseInt(endHour)*3600+Integer.parseInt(endMinutes)*60+"");
		
		/**设置   时间的  end*/
		
		String applyEmpName = request.getParameter("videoBoardroomApplyPO.applyEmpName")==null?"":request.getParameter("videoBoardroomApplyPO.applyEmpName");//申请人姓名
		String applyEmp = request.getParameter("videoBoardroomApplyPO.applyEmp")==null?"0":request.getParameter("videoBoardroomApplyPO.applyEmp");//申请人ID
		// Unlike setPO, the id is kept as sent, and the default is "0" rather than "$0$".
		boardroomApplyPO.setApplyEmp(applyEmp);
		boardroomApplyPO.setApplyEmpName(applyEmpName);
		
		String applyOrgName = request.getParameter("videoBoardroomApplyPO.applyOrgName")==null?"":request.getParameter("videoBoardroomApplyPO.applyOrgName"); 
		String applyOrg = request.getParameter("videoBoardroomApplyPO.applyOrg")==null?"0":request.getParameter("videoBoardroomApplyPO.applyOrg");//申请人部门
		boardroomApplyPO.setApplyOrg(applyOrg);
		boardroomApplyPO.setApplyOrgName(applyOrgName);

		String applyDate = request.getParameter("videoBoardroomApplyPO.applyDate")==null?"":request.getParameter("videoBoardroomApplyPO.applyDate");//申请人申请时间
		if(applyDate!=null && !applyDate.equals("")&&!applyDate.equals("null")){
			try{
				now.setTime(sf.parse(applyDate));
			}
			catch (ParseException e) {
				e.printStackTrace();
			}
			boardroomApplyPO.setApplyDate(now.getTime());
		}
		
		String linkTelephone = request.getParameter("videoBoardroomApplyPO.linkTelePhone")==null?"":request.getParameter("videoBoardroomApplyPO.linkTelePhone");
		boardroomApplyPO.setLinkTelePhone(linkTelephone);
		
		boardroomApplyPO.setDomainId(Long.valueOf(domainId));
		boardroomApplyPO.setStatus("0");//设置会议室申请状态为0
		/**
		 *根据 选择的周期选项 添加会议时间  VideoBoardroomTimePO集合 开始
		 */
		
		List<Date> result = new ArrayList();
		// Same date expansion as setPO: daily, weekday-only, weekly by name, monthly by day, and
		// yearly by month and day.
		if(dqModule.equals("0")){
			String repeat = boardroomApplyPO.getRepeatApply();//定期描述类型 日：day  周：week  月：month  年：year
			Date begin = boardroomApplyPO.getFormEchoBeginDate();//定期描述起始时间
			Date end = boardroomApplyPO.getFormEchoEndDate();//定期描述结束时间
			String onTimeMode = boardroomApplyPO.getRepeatApplyData();//日：0或1  周：如monday,tuesday,sunday  月：1   年：1,1
			if(repeat.equals("day"))
			{
				if(onTimeMode.equals("0"))//0：每天；否则只取周一到周五
				{
					Calendar tempStart = Calendar.getInstance();
					tempStart.setTime(begin);
					Calendar tempEnd = Calendar.getInstance();
					tempEnd.setTime(end);
					while (tempStart.before(tempEnd)) {
						result.add(tempStart.getTime());
						tempStart.add(Calendar.DAY_OF_YEAR, 1);
					}
					result.add(tempEnd.getTime());
				}else
				{
					Calendar tempStart = Calendar.getInstance();
					tempStart.setTime(begin);
					Calendar tempEnd = Calendar.getInstance();
					tempEnd.setTime(end);
					//用小于
					while (tempStart.before(tempEnd)) {
						if(tempStart.get(Calendar.DAY_OF_WEEK)-1!=0 && tempStart.get(Calendar.DAY_OF_WEEK)-1!=6){
							result.add(tempStart.getTime());
						}
						tempStart.add(Calendar.DAY_OF_YEAR, 1);
					}
					if(tempEnd.get(Calendar.DAY_OF_WEEK)-1!=0 && tempStart.get(Calendar.DAY_OF_WEEK)-1!=6){
						result.add(tempEnd.getTime());
					}
				}
			}else if(repeat.equals("week"))
			{
				Calendar cal= Calendar.getInstance();
				cal.setTime(begin);
				Calendar cal1=Calendar.getInstance();
				cal1.setTime(end);
				cal1.add(Calendar.DAY_OF_MONTH, 1);
				boolean bContinue = true;//继续标志
				while(bContinue && cal1.getTime().after(cal.getTime())){
					if(onTimeMode.indexOf("monday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("tuesday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("wednesday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("thursday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.THURSDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("friday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("saturday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY){
						result.add(cal.getTime());
					}
					if(onTimeMode.indexOf("sunday")!=-1 && cal.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
						result.add(cal.getTime());
					}
					cal.add(Calendar.DAY_OF_MONTH, 1);
				}
			}else if(repeat.equals("month"))
			{
				Calendar cal= Calendar.getInstance();
				cal.setTime(begin);
				if(cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(onTimeMode)){
					result.add(begin);
				}
				boolean bContinue = true;//继续标志
				while(bContinue){
					cal.add(Calendar.DAY_OF_MONTH, 1);
					if(end.after(cal.getTime())){
						if(cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(onTimeMode)){
							result.add(cal.getTime());
							continue;
						}else{
							continue;
						}
					}
					break;
				}
				cal.setTime(end);
				if(cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(onTimeMode)){
					result.add(end);
				}
			}else
			{
				String[] year = onTimeMode.split(",");
				String mode_year_month = year[0];
				String mode_year_day = year[1];
				Calendar cal= Calendar.getInstance();
				cal.setTime(begin);
				if(cal.get(Calendar.MONTH)==Integer.parseInt(mode_year_month)-1 && cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(mode_year_day)){
					result.add(begin);
				}
				boolean bContinue = true;//继续标志
				while(bContinue){
					cal.add(Calendar.DAY_OF_MONTH, 1);
					if(end.after(cal.getTime())){
						if(cal.get(Calendar.MONTH)==Integer.parseInt(mode_year_month)-1 && cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(mode_year_day)){
							result.add(cal.getTime());
							continue;
						}else{
							continue;
						}
					}
					break;
				}
				cal.setTime(end);
				if(cal.get(Calendar.MONTH)==Integer.parseInt(mode_year_month)-1 && cal.get(Calendar.DAY_OF_MONTH)==Integer.parseInt(mode_year_day)){
					result.add(end);
				}
			}
		}
	     
	     // Builds the meeting-time set exactly as setPO does. One PO is made per expanded date, or
	     // a single one on destineDate when dqModule is not "0".
	     Set  timeSet=new HashSet(0);
		 if(dqModule.equals("0")){
			 for(int j = 0 ;j<result.size();j++){
				 VideoBoardroomTimePO timePO = new VideoBoardroomTimePO();
				 timePO.setVideoId(boardroomApplyPO);
				 timePO.setMeetingDate(result.get(j));
				 timePO.setStartTime(Integer.parseInt(startHour)*3600+Integer.parseInt(startMinutes)*60+"");
				 timePO.setEndTime(Integer.parseInt(endHour)*3600+Integer.parseInt(endMinutes)*60+"");
				 timePO.setSortNum(new Integer(0));
				 timePO.setStatus(new Integer(0));
			     timePO.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
				 timePO.setType("0");
				 timeSet.add(timePO);
			 }
			   boardroomApplyPO.setMeetingTime(timeSet);
		 }else{
			 VideoBoardroomTimePO timePO = new VideoBoardroomTimePO();
			 timePO.setVideoId(boardroomApplyPO);
			 try{
				now.setTime(sf.parse(destineDate.toString()));
			 }
			 catch (ParseException e) {
				e.printStackTrace();
			 }
			 timePO.setMeetingDate(now.getTime());
			 timePO.setStartTime(Integer.parseInt(startHour)*3600+Integer.parseInt(startMinutes)*60+"");
			 timePO.setEndTime(Integer.parseInt(endHour)*3600+Integer.parseInt(endMinutes)*60+"");
			 timePO.setSortNum(new Integer(0));
			 timePO.setStatus(new Integer(0));
			 timePO.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			 timePO.setType("0");
			 timeSet.add(timePO);
			 boardroomApplyPO.setMeetingTime(timeSet);
		 }
		/*****添加会议时间  VideoBoardroomTimePO集合 结束*************/

		/*****添加会议室附带文件  VideoBoardroomAppAccessoryPO集合  开始*************/
		 Set  Accessory=new HashSet();
		 // Attachments use the same plain "|"-separated parameters as the new-application form.
		 String boardroomFileName = request.getParameter("boardroomFileName")==null?"":request.getParameter("boardroomFileName").toString(); //文件名称
         String boardroomSaveName = request.getParameter("boardroomSaveName")==null?"":request.getParameter("boardroomSaveName").toString(); //文件保存名称

		 if(boardroomFileName!=null && !boardroomFileName.equals("") && !boardroomFileName.equals("null")){
			 String[] fileName = boardroomFileName.split("\\|");
			 String[] saveName = boardroomSaveName.split("\\|");
			 for(int i=0;i<fileName.length;i++){
				 if(!"".equals(fileName[i])){
				 	 VideoBoardroomAppAccessoryPO bdroomAppAccessoryPO=new VideoBoardroomAppAccessoryPO();
					 bdroomAppAccessoryPO.setAccessoryname(fileName[i]);
					 bdroomAppAccessoryPO.setAccessorysavename(saveName[i]);
					 Accessory.add(bdroomAppAccessoryPO);
				 }
			 }
		}
		boardroomApplyPO.setVideoBdRoomAppAccessory(Accessory);
		/*****添加会议室附带文件  VideoBoardroomAppAccessoryPO集合  结束*************/
		
		list.add(boardroomApplyPO);
		return list;

	}
}
