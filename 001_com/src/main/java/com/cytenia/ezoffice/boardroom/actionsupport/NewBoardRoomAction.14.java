package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.i18n.Resource;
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

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction
{
	
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class
			.getName());
    /**
     * 会议通知
     * 发送给其他人 start
     */
    public String sendToOtherDeal() throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();
		session.getAttribute("domainId").toString();
		String ids = request.getParameter("ids") == null ? "" : request.getParameter("ids");
		String names = request.getParameter("names") == null ? "" : request.getParameter("names");
		String noticeId = request.getParameter("noticeId") == null ? "" : request.getParameter("noticeId");
		String isNotRemind = "";
		String remind_im = (request.getParameter("remind_im") == null ? "" : request.getParameter("remind_im"));
		String remind_sms = (request.getParameter("remind_sms") == null ? "" : request.getParameter("remind_sms"));
		String remind_mail = (request.getParameter("remind_mail") == null ? "" : request.getParameter("remind_mail"));
		String remind_mobile = (request.getParameter("remind_mobile") == null ? "" : request.getParameter("remind_mobile"));
		if(remind_im!=null&&!remind_im.equals("")&&!remind_im.equals("null")){isNotRemind +=remind_im+"|";}
		if(remind_sms!=null&&!remind_sms.equals("")&&!remind_sms.equals("null")){isNotRemind +=remind_sms+"|";}
		if(remind_mail!=null&&!remind_mail.equals("")&&!remind_mail.equals("null")){isNotRemind +=remind_mail+"|";}
		if(remind_mobile!=null&&!remind_mobile.equals("")&&!remind_mobile.equals("null")){isNotRemind +=remind_mobile+"|";}
		if(isNotRemind.endsWith("|")){
			isNotRemind = isNotRemind.substring(0, isNotRemind.length()-1);
		}
		String remind_type = isNotRemind;
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean flag = false;
		if (ids != null && !"".equals(ids) && !"null".equals(ids)) {
			Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
			BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map.get("noticePo");
			po.setSendSummary(ids);
			flag = boardRoomBD.sendToOtherDeal(po, Long.valueOf(noticeId));
		} 

		if (flag) {
			printResult("success");
		} else {
			printResult("failure");
		}
		/**会议发给与会人员**/
		String mailsubject = "";
		String mailcontent = "";
		String mailtoId = "";
		String mailtoName="";
		String posterName = "";
		List res2 = (List) boardRoomBD.getNoticeMeetingTimeById(noticeId);
		String[] res1 = (String[]) boardRoomBD.getReceiveMailUserForMeetingNotice(noticeId);
        String motif="";
        String address="";
        if(res1!=null){
        	motif = StringUtils.isEmpty(res1[0])?"":res1[0];
        	address = StringUtils.isEmpty(res1[5])?"":res1[5];
        }
        if (res2 != null) {
            String oldtimes="";
            if(res2 !=null ){
    			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    			String[] olddestineDate = new String[res2.size()];
    			String[] oldstartHour = new String[res2.size()];
    			String[] oldstartMinutes = new String[res2.size()];
    			String[] oldendHour = new String[res2.size()];
    			String[] oldendMinutes = new String[res2.size()];
    			for (int i = 0; i < res2.size(); i++) {
    				String[] obj = (String[]) res2.get(i);
    				Date dates;
    				try {
    					dates = format.parse(obj[0]);
    					olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}

    				long start_time = (Long.valueOf(obj[1].toString()));
    				long end_time = (Long.valueOf(obj[2].toString()));
    				String dateBeginHH = start_time / 3600 + "";
    				if (dateBeginHH.length() < 2) {
    					dateBeginHH = "0" + dateBeginHH;
    				}
    				String dateBeginMM = (start_time % 3600) / 60 + "";
    				if (dateBeginMM.length() < 2) {
    					dateBeginMM = "0" + dateBeginMM;
    				}
    				String dateEndHH = (end_time) / 3600 + "";
    				if (dateEndHH.length() < 2) {
    					dateEndHH = "0" + dateEndHH;
    				}
    				String dateEndMM = ((end_time) % 3600) / 60 + "";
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
    			SimpleDateFormat fomatter2 = new SimpleDateFormat(
    					"yyyy-MM-dd");
    			int j = 0;
    			for (int i = 0; i < olddestineDate.length; i++) {
    				try {
    					now.setTime(fomatter2.parse(olddestineDate[i].toString()));
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}
    				oldtimes = oldtimes + fomatter.format(now.getTime()) +
    					getTime(oldstartHour[i].toString()) + ":" +
    					getTime(oldstartMinutes[i].toString()) +
    					"-" + getTime(oldendHour[i].toString()) +
    					":" + getTime(oldendMinutes[i].toString()) +
    					" ";
    				j++;
    			}
    			if (!oldtimes.equals("") && !oldtimes.equals("null")) {
    				oldtimes = oldtimes.substring(0, oldtimes.length() - 1);
    			}
    		}
            String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
			posterName = Resource.getValue(local, "mail","mail.sysSender");
			mailsubject = motif +"的会议纪要等待您的上传。";
			mailcontent = mailsubject;
			MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
//		取得接收人员IDS
			String meetingattenderid = "";
			if (!flow.isEmpty(ids)) {
				meetingattenderid = ids;
			}
			mailtoId = "$"+meetingattenderid+"$";
			mailtoName = names;
        }
		if(remind_type.indexOf("mail")!=-1){

			String mail_account = CommonUtils.getSessionUserAccount(request);
			String mail_pass = CommonUtils.getSessionUserPassword(request);
			InnerMailBD innermailBD = new InnerMailBD();
			innermailBD.sendInnerMail(mailsubject, mailcontent, "0", userName, new Long(
					userId), mailtoId, mailtoName, session.getAttribute("domainId")
					.toString(), mail_account, mail_pass, true);
		}
		MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
		//取得会议纪要抄送人IDS
		String receivers = flow.getSendUserIds(new String[]{mailtoId,"","","","",""});
		if(remind_type.indexOf("im")!=-1){
			ManagerBD manage=new ManagerBD();
			String accounts = manage.getEmployeesAccounts(receivers);
			Realtimemessage util = new Realtimemessage();
			util.sendNotify(accounts, "会议通知", mailsubject);
		}
		if(remind_type.indexOf("sms")!=-1){
			MessageModelSend sendMsg = new MessageModelSend();
			boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", mailsubject, receivers, "", request, "1");
			if(sendSuccess){
				System.out.println("会议通知 短信提醒发送成功！");
			}else{
				System.out.println("会议通知 短信提醒发送未成功！");
			}
		}
		if(remind_type.indexOf("mobile")!=-1){
			
			//微信报文
			Map params = new HashMap();
			params.put("noticeId", noticeId);
			try {
				String title = mailsubject;
				WeiXinBD weixinbd = new WeiXinBD();
				if(!CommonUtils.isEmpty(receivers)){//抄送人不为空，发送微信
					String[] useridArr = receivers.split(",");
					for (int g = 0; g < useridArr.length; g++) {
						if(!CommonUtils.isEmpty(useridArr[g])){
							weixinbd.sendMsg(useridArr[g],title, null, null, null, "newMeeting", params);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return null;
    }
    /***
     * 会议通知 发送给其他人 end
     */

    /***
     * 会议通知列表页
     */
    public String bdroomMeetingNotice() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" :
	    session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		List boardroomApplyType = boardRoomBD.selectNewBoardroomType(domainId);
		request.setAttribute("boardroomApplyTypeList", boardroomApplyType);
		//判断有无添加权限
		if(!hasAddRight()){
			request.setAttribute("noAddRight", "1");
		}
		// 判断是否有会议管理模块权限
		if (!WhirCoreModuleManager.getModuleRight("newMeetingManagement")) {
			return "nomoduleright";
		} else {
			return "bdroomMeetingNotice";
		}
    }

    /**
     * 取得会议通知记录（所有）
     */
    public String bdroomMeetingNoticeData() throws Exception {
    	HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" :
            session.getAttribute("domainId").toString();
        session.getAttribute("userId").toString();
        session.getAttribute("userName").toString();
        String orgIdString = session.getAttribute("orgIdString").toString();
        String orgId = session.getAttribute("orgId").toString(); // 申请人员部门ID
        session.getAttribute("orgName").toString();
		logger.debug("会议通知查询列表开始");
		orgIdString = orgIdString.replace("$$", ",");
		orgIdString = orgIdString.replace("$", "");
		orgIdString.split(",");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String orderByFieldName = ((request.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName")
				: "");
		orderByFieldName = orderByFieldName.replaceAll(" ", "");
		String orderByType = ((request.getParameter("orderByType") != null) ? request
				.getParameter("orderByType")
				: "");
		// 排序方式只允许 asc / desc
		if (!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())) {
			orderByType = "asc";
		}
		String view = " po.id,po.id,npo.typeName,po.meetingMotif, po.meetingcreateId,po.meetingcreateName,po.meetingcreateOrgId,po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,min(poo.meetingDate),min(poo.startTime),min(poo.endTime),po.id,po.id,po.id,po.id,po.processId,po.processDefinitionKey,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.isDirectlySend ";

		String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo, com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO npo";
		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId").toString(); //当前人员ID
		
		String searchMotif=request.getParameter("searchMotif");
		String searchStartDate=request.getParameter("searchStartDate")==null?"":request.getParameter("searchStartDate").toString();
		String searchEndDate=request.getParameter("searchEndDate")==null?"":request.getParameter("searchEndDate").toString();
		String searchAttendName=request.getParameter("searchAttendName");
		String searchCreateName=request.getParameter("searchCreateName");
		String searchTag = request.getParameter("searchTag");
		String meetingType = request.getParameter("meetingType");
		String dbtype =SystemCommon.getDatabaseType();
		String where = " where po.id=poo.notice and po.meetingType = npo.id and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3";
		where+=" and (";
		if(new ManagerBD().hasRight(curUserId,"07*20*04")){//会议通知管理权限
			where += " 1=1 or ";
		}
		where += " ( (";
		
		where += "1=1";

		where+=") and (po.meetingcreateId like '%"+curUserId+"%' or po.attenderIdForUser like '%$"+curUserId+"$%' or po.meetingreceiptId like '%$"+curUserId+"$%'";
		if (new ManagerBD().hasRight(curUserId,"07*20*05")) {// 申请单位内查询权限
			// SQL 中加上申请单位内查询的条件
			String dataType = SystemCommon.getDatabaseType();
			if (dataType.indexOf("oracle")>=0) {// oracle
				where += " or " + orgId + " like CONCAT(CONCAT('%',po.meetingcreateOrgId),'%') ";
			}  else {// 其他数据库
				where += (" or " + orgId + " like '%'+po.meetingcreateOrgId+'%'");
			} 
		}	
		where += " )))";
		if(searchMotif!=null && !"".equals(searchMotif)){
			where+=" and po.meetingMotif like :searchMotif ";
			varMap.put("searchMotif", "%"+searchMotif+"%");
		}
		if(searchStartDate!=null && !searchStartDate.equals("")){
			searchStartDate=searchStartDate+" 00:00:00";
			where+=" and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}
		if(searchEndDate!=null && !searchEndDate.equals("")){
			searchEndDate=searchEndDate+" 23:59:59";
			where+=" and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";	
			varMap.put("searchEndDate", searchEndDate);
		}
		if(searchAttendName!=null && !"".equals(searchAttendName)){
			where+=" and po.meetingattenderName like :searchAttendName ";
			varMap.put("searchAttendName", "%"+searchAttendName+"%");
		}	
		if(searchCreateName!=null && !"".equals(searchCreateName)){
			where+=" and po.meetingcreateName like :searchCreateName  ";
			varMap.put("searchCreateName", "%"+searchCreateName+"%");
		}			
		if(searchTag!=null && !"".equals(searchTag)){
			where+=" and po.meetingTagName like :searchTag  ";
			varMap.put("searchTag", "%"+searchTag+"%");
		}			
		if(meetingType!=null && !"".equals(meetingType) && !"0".equals(meetingType)){
			where+=" and po.meetingType =:meetingType  ";
			varMap.put("meetingType", meetingType);
		}			
		where+=" and po.domainId="+domainId;
		String groupby =" group by po.id,npo.typeName,po.meetingMotif,po.meetingcreateId,po.meetingcreateName,po.meetingcreateOrgId,po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,po.processId,po.processDefinitionKey,po.meetingReceipt,po.isDirectlySend";
		String order = "  order by min(poo.meetingDate) desc,min(poo.startTime) desc,min(poo.endTime) desc";
		order = groupby+order;
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
				if (orderByFieldName.equals("createDate")) {
				if("oracle".equals(dbtype)){					
					order = groupby+" order by po.meetingDate " + orderByType;
				}else{
					order = groupby+" order by po.meetingDate " + orderByType;
				}
			}
		}
		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (list != null && list.size() != 0) {
			ManagerBD managerBD = new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[])list.get(i);
				String p_wf_recordId = obj[0]+"";
				String beginHours = "";
				String beginMinutes = "";
				String endHours = "";
				String endMinutes = "";
				if(obj[13] != null && !"".equals(obj[13].toString())) {
					beginHours = String.valueOf(Integer.parseInt(obj[13].toString()) / 3600);
					beginMinutes = String.valueOf((Integer.parseInt(obj[13].toString()) - Integer.parseInt(obj[13].toString()) / 3600 * 3600) / 60);
					
					if (beginHours.length() == 1) {
						beginHours = "0" + beginHours;
					}
					if (beginMinutes.length() == 1) {
						beginMinutes = "0" + beginMinutes;
					}
				}
				
				if(obj[14] != null && !"".equals(obj[14].toString())) {
					endHours = String.valueOf(Integer.parseInt(obj[14].toString()) / 3600);
					endMinutes = String.valueOf((Integer.parseInt(obj[14].toString()) - Integer.parseInt(obj[14].toString()) / 3600 * 3600) / 60);
					
					if (endHours.length() == 1) {
						endHours = "0" + endHours;
					}
					if (endMinutes.length() == 1) {
						endMinutes = "0" + endMinutes;
					}
				}
				
				String meetingTime = "";//拼接日期+时间
				String startTime = ""; //拼接 日期 + 开始时间
				String endTime = "";	//拼接 日期 + 结束时间
				if(!"".equals(obj[12].toString())){
					meetingTime += (obj[12].toString()).substring(0, 10);
				} else {
					meetingTime += " ";
				}
				
				meetingTime = meetingTime + " ";
				if(obj[12] != null && !"".equals(obj[13].toString())) {
					meetingTime += (beginHours + ":" + beginMinutes);
				} else {
					meetingTime += " ";
				}
				startTime =meetingTime; 
	
				meetingTime += "-";
				if(obj[12] != null && !"".equals(obj[14].toString())) {
					meetingTime += endHours + ":" + endMinutes;
					endTime = (obj[12].toString()).substring(0, 10) + " "+ endHours + ":" + endMinutes;
				} else {
					meetingTime = meetingTime + " ";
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
				
				//是否有修改和删除权限
				boolean hasAuth = false;
				String applyEmp = obj[4]+""; //申请人
				if(session.getAttribute("userId").toString().equals(applyEmp)){
					hasAuth=true;
				}
				if(managerBD.hasRight(curUserId,"07*20*04")){
					hasAuth=true;
				}
				obj[27] = hasAuth;
				list.remove(i);
				list.add(i,obj);
			}
		}
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = new String[] { "id","meetingId","typeName","meetingMotif",
				"meetingcreateId","meetingcreateName","meetingcreateOrgId","meetingcreateOrgName","createDate","meetingattenderId","status","meetingAddress","meetingDate",
				"startTime","endTime","meeting_Id","meetingTimeStatus","meetingTimeSortNum","meetingTimeType",
				"processId","processDefinitionKey","meetingReceipt","compareToStime","compareToEtime","btime","etime","p_wf_recordId","hasAuth","isDirectlySend"};
		JacksonUtil util=new JacksonUtil();
		String json=util.writeArrayJSON(arr, list,"p_wf_recordId", "NewBoardRoomAction");	
		 json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		 printResult("success", json); 
		logger.debug("会议通知记录查询列表结束");
 		return null;
    }
	
	public String myBdroomMeetingNotice() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" :
	    session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		List boardroomApplyType = boardRoomBD.selectNewBoardroomType(domainId);
		request.setAttribute("boardroomApplyTypeList", boardroomApplyType);
		//判断有无添加权限
		if(!hasAddRight()){
			request.setAttribute("noAddRight", "1");
		}
		return "myBdroomMeetingNotice";
	}
}
