package com.cytenia.ezoffice.boardroom.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.SysUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDraftService;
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

public class NewBoardRoomAction extends BPMOpenFlowBaseAction
{
    private static Logger logger=Logger.getLogger(NewBoardRoomAction.class.getName());
    
    /*
     * Directly publishes a meeting notice: saves the notice, its schedule lines and
     * receipts, then sends the mail, SMS, instant and mobile reminders.
     */
    public String directlyPublish()
    {

        DbOpt dbopt = null;
        String result = "fail";
        HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		boolean resFlag = false;
        String[] radomChrs = request.getParameterValues("new_component_whir$cust_chr");//取得所有随机字符串，分开处理
		String attendee = "";
		String attendeeEmpId = "";
		if(radomChrs!=null&&radomChrs.length>0){
			for(int i=0;i<radomChrs.length;i++){
				String ChrId = request.getParameter("whir$cust_chr"+radomChrs[i]+"_Id")==null?"":request.getParameter("whir$cust_chr"+radomChrs[i]+"_Id");
				String ChrName = request.getParameter("whir$cust_chr"+radomChrs[i]+"_Name")==null?"":request.getParameter("whir$cust_chr"+radomChrs[i]+"_Name");
				attendeeEmpId =attendeeEmpId+ChrId;
				if(i==radomChrs.length-1)
					attendee =attendee+ChrName;
				else
					attendee =attendee+ChrName+",";
			}
		}
		if(!"".equals(attendee)&&!"".equals(attendeeEmpId)){
			request.setAttribute("attendee", attendee);
			request.setAttribute("attendeeEmpId", attendeeEmpId);
		}
		String shsj = "";
		String ytId=request.getParameter("issue_Id")==null?"":request.getParameter("issue_Id");
		String p_wf_openType = request.getParameter("p_wf_openType")==null?"":request.getParameter("p_wf_openType").toString();
		//取得模板ID
		String templateId = request.getParameter("meetingNotice_doc")==null?"":request.getParameter("meetingNotice_doc").toString();
		String formId = request.getParameter("formId")==null?"":request.getParameter("formId").toString();
		String formCode = request.getParameter("formCode")==null?"":request.getParameter("formCode").toString();
		
		//增加会议室控制功能 会议室ID start
        Long boardroomId = !isEmpty(request.getParameter("boardroomId")) ? Long.valueOf(request.getParameter("boardroomId")) : new Long(0);
        //增加会议室控制功能 会议室ID end
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		BoardroomMeetingNoticePO po = new BoardroomMeetingNoticePO();
		MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
        
		Long noticeId = null;
        
		try{
    		List list = flow.setPO(this.request,1);
    		po = (BoardroomMeetingNoticePO) list.get(0);
    		po.setYtId(ytId);
    		po.setMeetingDate(new Date());
    		
    		String[] destineDate = request.getParameterValues("destineDate");
    		String[] startHour = request.getParameterValues("startHour");
    		String[] startMinutes = request.getParameterValues("startMinutes");
    		String[] endHour = request.getParameterValues("endHour");
    		String[] endMinutes = request.getParameterValues("endMinutes");
    		//获取会议时间
    		String shtimes = flow.getTime(destineDate, startHour, startMinutes,endHour, endMinutes);
    		po.setHysj(shtimes);
    		
    		
    		//直接发布公共参数初次新增数据设置
    		po.setMeetingcreateName(userName);
    		po.setMeetingcreateId(userId);
    		po.setMeetingcreateOrgId(orgId);
    		po.setMeetingcreateOrgName(orgName);
    		//流程相关参数
    		po.setProcessId(p_wf_pool_processId);
    		po.setProcessDefinitionKey(p_wf_processDefinitionKey);
    		po.setFormId(formId);
    		po.setFormCode(formCode);
            
            
            po.setCompleteDate(new Date());
            po.setStatus("4");//4为直接发布的标识
            po.setIsDirectlySend("0");
    		//增加 草稿重发功能 start
    		//从草稿箱中来的
            if(request.getParameter("p_wf_recordId")!=null && !"null".equals(request.getParameter("p_wf_recordId")) && !"".equals(request.getParameter("p_wf_recordId")))
    		{
               po.setIsResend(request.getParameter("p_wf_recordId"));
            	// 改变原来表单状态
               boardRoomBD.updateStatusById(Long.valueOf(request.getParameter("p_wf_recordId")));
               logger.debug("--------------------p_wf_openType:"+p_wf_openType);
    		}else{
    			logger.debug("-----------\u672a\u8d70\u8349\u7a3f\u7bb1---------");
    			po.setIsResend("");
    		}
    		//重发设置处理完毕
             //增加会议室控制功能 会议室ID start
            if(boardroomId!=0){
            	BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
            	boardroomApplyPO.setStatus(Integer.valueOf("0"));
            	boardroomApplyPO.setDirectlyPublish("1");
            	boardroomApplyPO.setFormCode("meeting");
            	boardroomApplyPO.setMotif(po.getMeetingMotif());
            	boardroomApplyPO.setNewBoardroomApplyType(po.getMeetingType());
            	boardroomApplyPO.setApplyEmp(Long.valueOf(userId));
            	boardroomApplyPO.setApplyEmpName(userName);
            	boardroomApplyPO.setApplyOrg(Long.valueOf(orgId));
            	boardroomApplyPO.setApplyOrgName(orgName);
                Calendar now = Calendar.getInstance();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    now.setTime(sf.parse(sf.format(new Date())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            	boardroomApplyPO.setApplyDate(now.getTime());
            	boardroomApplyPO.setLinkTelephone(po.getMeetingLinkphone());
            	boardroomApplyPO.setAddr(po.getMeetingAddress());
            	boardroomApplyPO.setAttendee(po.getMeetingattenderName());
            	boardroomApplyPO.setAttendeeEmpId(po.getMeetingattenderId());
            	boardroomApplyPO.setMeetingTime(po.getMeetingTime());
            	boardroomApplyPO.setDomainId("0");
            	boardroomApplyPO.setIsNewOrOld("15");
            	//会议室申请表
            	Long normalBoardroomId = boardRoomBD.addBoardroomApplyByMeetingNotice(boardroomApplyPO, boardroomId.longValue());
            	po.setNormalBoardroomId(normalBoardroomId+"");
            }
             //增加会议室控制功能 会议室ID end
    		noticeId = boardRoomBD.addMeetingNoticeApply(po, boardroomId);
    		
    		
    		//添加保存会议时间开始
    		BoardroomMeetingNoticeSonPO sonPo = new BoardroomMeetingNoticeSonPO();
            if(request.getParameterValues("meetingtitle") != null)
            {
                List list_son = null;
                list_son = flow.setSonPO(this.request, 1, noticeId);
                for (int i = 0; i < list_son.size(); i++) {
                	sonPo = (BoardroomMeetingNoticeSonPO) list_son.get(i);
                	boardRoomBD.addMeetingNoticeSonApply(sonPo);
                }
            }
    		//保存会议时间结束
    		//主表操作完毕
    		if(  p_wf_openType.equals("fromDraft"))
             {
             	EzFlowProcessDraftService draftService= new EzFlowProcessDraftService();
             	Map deleteMap= new HashMap();
             	deleteMap.put("business_key", p_wf_recordId);
             
             	deleteMap.put("whir_formkey",p_wf_formKey);
             	draftService.deleteByCriteria(deleteMap);
             }
		}catch(Exception e){
			logger.debug("\u76f4\u63a5\u53d1\u5e03\u51fa\u9519\uff01");
			e.printStackTrace();
			return null;
		}
		result = "success";
		String allIds = po.getAttenderIdForUser();
		allIds = allIds.replaceAll("\\$\\$", ",");
		allIds = allIds.replaceAll("\\$", ""); 
        String[] id = allIds.split(","); 

        for(int i=0;i<id.length;i++){
            if(id[i].toString().equals("")){
            	continue;
            }
            UserBD userBd = new UserBD();
            String user_name = userBd.getUserNameById(id[i]);
            //避免出现会议接收人重复的情形
            boolean ishave = boardRoomBD.getMeetingReceiptDataByUserId(noticeId,id[i]);
            if(!ishave)
            {
                BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
                rpo.setNoticeId(noticeId);
                rpo.setUserId(id[i]);
                rpo.setUserName(user_name);
                boardRoomBD.saveMeetingReceipt(rpo);           
            }
        }
        //保存到会议接收人
        
        Map newMap = boardRoomBD.getMeetingNoticeApplyById(noticeId);
        BoardroomMeetingNoticePO newPo = (BoardroomMeetingNoticePO)newMap.get("noticePo");
        //对新旧数据的处理
        String isResend = newPo.getIsResend();
        String remindType = newPo.getMeetingRemindType();
        if( remindType==null||remindType.equals("") ||remindType.equals("null") ){
        	remindType = "-1";
        }
        
        if(isResend == null ||"".equals(isResend) ||"null".equals(isResend))
        {
        	resFlag = true;
            //获取会议时间
            String[] destineDate = request.getParameterValues("destineDate");
            String[] startHour = request.getParameterValues("startHour");
            String[] startMinutes = request.getParameterValues("startMinutes");
            String[] endHour = request.getParameterValues("endHour");
            String[] endMinutes = request.getParameterValues("endMinutes");
            
            String times = flow.getTime(destineDate, startHour, startMinutes,
                    endHour, endMinutes);
            shsj = times;
            String[] destineDateBeginTime = request.getParameterValues("destineDateBeginTime");
            String[] destineDateEndTime = request.getParameterValues("destineDateEndTime");
            for (int i = 0; i < startHour.length; i++)
            {
                destineDateBeginTime[i] = Integer.parseInt(startHour[i])*60*60+Integer.parseInt(startMinutes[i])*60+"";
                destineDateEndTime[i] =  Integer.parseInt(endHour[i])*60*60+Integer.parseInt(endMinutes[i])*60+"";
            }
            
            String motif = po.getMeetingMotif();
            String address = po.getMeetingAddress();
            String mailsubject="";
            

            newPo.getMeetingTagName();
            if("en_us".equals(local))
            {
                mailsubject = motif+" meeting will be held from "+times+" at "+address ;
            }    
            else if("zh_tw".equals(local))
            {
                mailsubject = times+"\u5728"+address+"\u53ec\u958b\u6807\u9898\u4e3a\uff1a"+motif+"\u7684\u4f1a\u8bae";
            }
            else{
                mailsubject = times+"\u5728"+address+"\u53ec\u5f00\u6807\u9898\u4e3a\uff1a"+motif+"\u7684\u4f1a\u8bae";
            }
            
            String mailcontent = mailsubject;
            //验证邮件提醒方式，若为不提醒，则通过浏览器打开；否则邮件正文发送一个链接，点击直接浏览。
            
            SysUtils utils = new SysUtils();
        	String[] mailRemindType = utils.getMailRemindType(domainId);
        	String mailremind_type = mailRemindType[0];
        	if(!"1".equals(mailremind_type)){
            
        	if("en_us".equals(local))
            {
            mailcontent += "\n Directly through the following links to view the details: \n";
            }
        	else if("zh_tw".equals(local))
            {
            mailcontent += "\n\u901a\u904e\u4ee5\u4e0b\u93c8\u63a5\u5730\u5740\u76f4\u63a5\u67e5\u770b\u8a73\u60c5\uff1a\n";
            }
        	else{
            mailcontent += "\n\u901a\u8fc7\u4ee5\u4e0b\u94fe\u63a5\u5730\u5740\u76f4\u63a5\u67e5\u770b\u8be6\u60c5\uff1a\n";
            }
            String flowurl = "/newBoardRoom!readMeetingNotice.action?directlyType=4&p_wf_recordId="+noticeId+"&p_wf_openType=mailView&p_wf_moduleId=555&isView=true&executeStatus=true&fromAdr=userList&status=4&meetingReceipt="+po.getMeetingReceipt();
            flowurl = CommonUtils.getUniUrl(flowurl);
            
            String basePath = request.getScheme()+"://"+request.getServerName()+":"+request.getServerPort();
            mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+flowurl+"',isFull:'false',winName:''})>"+basePath+flowurl+"</a>";
            
            }
            
            //获取接收人
    		String mailtoId = "";
    		String mailtoName = "";
    		String receive = "";
    		String receiveName = "";
    		String applyEmp = "";
    		String applyEmpName = "";
    		try{
    			dbopt = new DbOpt();
    			po.getMeetingMotif();

    			String meetingcreateid = po.getMeetingcreateId();
    			String meetingcreatename = po.getMeetingcreateName();
    			String meetingattenderid = po.getMeetingattenderId();
    			String meetingattendername = po.getMeetingattenderName();
    			
    			applyEmp = meetingcreateid.replaceAll("\\$", "");		
    			applyEmpName = meetingcreatename;	
    			//applyEmp 为申请人id,applyEmpName为申请人名称
    			
    			//参与人(虚拟人)
    			if(!flow.isEmpty(meetingattenderid))
    			{
    				ConversionString con = new ConversionString(meetingattenderid);
    				String userIdStr = con.getUserIdString();
    				String group = this.getUserByGroup(con.getGroupIdString());
    				String[] group_id =group.split(",");	
    				String newgroupIdStr = "";
    				for(int s=0;s<group_id.length;s++)
    				{
    					if(newgroupIdStr.indexOf(group_id[s]) == -1)
    					{
    						newgroupIdStr += "$"+group_id[s]+"$";
    					}
    				}		
    				String swyId = "";		
    				String orgids = con.getOrgIdString();	
    				if( orgids !=null && !orgids.equals("") && !orgids.equals("null"))
    				{
    					swyId =  boardRoomBD.getSWYIdByOrgId(orgids);
    				}
    				String[] user_id = userIdStr.split(",");
    				String newUserIdStr = "";
    				for(int m=0;m<user_id.length;m++)
    				{
    					String msIds =  boardRoomBD.getMSIdByLeaderId(user_id[m]);
    					if(!msIds.equals(""))
    					{
    						if(msIds.indexOf(",") !=-1)
    						{
    							String[] ms_id = msIds.split(",");
    							for(int k=0;k<ms_id.length;k++)
    							{
    								if(newUserIdStr.indexOf(ms_id[k].toString()) == -1 )
    								{
    									newUserIdStr += "$"+ms_id[k].toString()+"$";
    								}
    							}
    						}
    						else
    						{
    							if(newUserIdStr.indexOf(msIds) == -1)
    							{
    								newUserIdStr+="$"+msIds+"$";
    							}
    						}						
    					}
    					else
    					{
    						if(newUserIdStr.indexOf(user_id[m]) == -1)
    						{
    							newUserIdStr+="$"+user_id[m]+"$";
    						}
    					}
    				}	
    				userIdStr = newUserIdStr+swyId+newgroupIdStr;
    				String temp = userIdStr.replaceAll("\\$\\$", "\\$");
    				temp = temp.replaceAll("\\$", "\\$\\$");
    				temp = temp.replaceAll("\\$\\$\\$","\\$");
    				if(!"".equals(temp) && temp != null){
    					temp = temp.replaceAll("\\$\\$", ",");
    					temp = temp.substring(1,temp.length()-1);
    					temp = "$"+flow.getActUsers(temp)+"$";
    					temp = temp.replaceAll(",", "\\$\\$");
    				}
    				
    				meetingattenderid = temp;
    			}
    			
    			//发给申请人和参与人 
    			mailtoId = "$"+applyEmp+"$"+meetingattenderid;
    			mailtoName = meetingcreatename+","+meetingattendername;
    			receive = mailtoId;
    			receive = flow.getSendUserIds(new String[]{receive, "", "", "",
    							"", ""});
    			receiveName = mailtoName;
    			dbopt.close();
    		} catch (Exception e)
    		{
    			System.out.println("VideoBoardRoomWorkFlow complete error on sendMail:"
    							+ e.getMessage());
    		} finally
    		{
    			try
    			{
    				dbopt.close();
    			} catch (SQLException e)
    			{
    			}
    		}
    		

            Resource.getValue(local,"mail","mail.sysSender");
            
                
            
            // 内部邮件账号
            String mail_account = CommonUtils.getSessionUserAccount(request);
            // 邮件帐号密码
            String mail_pass = CommonUtils.getSessionUserPassword(request);
            //邮件处理
            InnerMailBD innermailBD = new InnerMailBD();
            
            if(remindType.indexOf("mail") != -1){
	            try
	            {
	                innermailBD.sendInnerMail(mailsubject, mailcontent, "0",applyEmpName,new Long(applyEmp),mailtoId,mailtoName,session.getAttribute("domainId").toString(),mail_account,mail_pass,true);     
	            }
	            catch(Exception e)
	            {
	                
	            }
            }
            //系统消息处理
            po.getMeetingEvent();
            if(remindType.indexOf("sms") != -1){
            	flow.messageNotice(mailsubject,receive,request,domainId);
            }
            //实时消息处理
            if(remindType.indexOf("im") != -1){
            	 ManagerBD manage = new ManagerBD();
            	String accounts = manage.getEmployeesAccounts(receive);
            	//发布短消息
            	Realtimemessage util = new Realtimemessage();
            	util.sendNotify(accounts, "\u4f1a\u8bae\u901a\u77e5",mailsubject);
            }
            if(remindType.indexOf("mobile") != -1){
	            Map params = new HashMap();
	            params.put("noticeId", noticeId);
	            try {
	            	String title = "\u4f1a\u8bae\u63d0\u9192\uff1a"+times+"\u5728"+address+"\u7684"+motif+"\u9700\u8981\u60a8\u7684\u53c2\u52a0\uff01";
	                WeiXinBD weixinbd = new WeiXinBD();
	                if(!CommonUtils.isEmpty(receive)){
	                	String[] useridArr = receive.split(",");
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

        }else 
        {
            Map oldMap = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(isResend));
            BoardroomMeetingNoticePO oldPo = (BoardroomMeetingNoticePO)oldMap.get("noticePo");
            //原会议时间
            List results = boardRoomBD.getMeetingNoticeApplyTimeById(isResend);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String[] olddestineDate = new String[results.size()];
            String[] oldstartHour = new String[results.size()];
            String[] oldstartMinutes = new String[results.size()];
            String[] oldendHour = new String[results.size()];
            String[] oldendMinutes = new String[results.size()];
            for (int i = 0; i < results.size(); i++)
            {
                String[] obj = (String[]) results.get(i);
                try {
                    Date dates = format.parse(obj[0]);
                    olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //开始、结束时间以秒计，换算为时、分
                long start_time = Long.valueOf(obj[1].toString());
                long end_time = Long.valueOf(obj[2].toString());
                String dateBeginHH = start_time/3600L+"";
                if(dateBeginHH.length()<2){
                	dateBeginHH = "0"+dateBeginHH;
                }
                String dateBeginMM = start_time%3600L/60L+"";
                if(dateBeginMM.length()<2){
                	dateBeginMM = "0"+dateBeginMM;
                }
                String dateEndHH = end_time/3600L+"";
                if(dateEndHH.length()<2){
                	dateEndHH = "0"+dateEndHH;
                }
                String dateEndMM = end_time%3600L/60L+"";
                if(dateEndMM.length()<2){
                	dateEndMM = "0"+dateEndMM;
                }
                oldstartHour[i] = dateBeginHH;
                oldstartMinutes[i] = dateBeginMM;
                oldendHour[i] = dateEndHH;
                oldendMinutes[i] = dateEndMM;
            }
            Calendar now = Calendar.getInstance();
            SimpleDateFormat fomatter = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
            SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
            String oldtimes = "";
            int j = 0;
            for (int i = 0; i < olddestineDate.length; i++)
            {
                try {
                    now.setTime(fomatter2.parse(olddestineDate[i].toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                oldtimes = oldtimes+fomatter.format(now.getTime())+getTime(oldstartHour[i].toString())+":"
                        +getTime(oldstartMinutes[i].toString())+"-"+getTime(oldendHour[i].toString())+":"
                        +getTime(oldendMinutes[i].toString())+" ";
                j++;
            }
            if(!oldtimes.equals("") && !oldtimes.equals("null")){
            	oldtimes = oldtimes.substring(0, oldtimes.length()-1);
            }
            
            String oldmotif = oldPo.getMeetingMotif();
            String oldaddress = oldPo.getMeetingAddress();
            
            
            String[] destineDate1 = request.getParameterValues("destineDate");
            String[] startHour1 = request.getParameterValues("startHour");
            String[] startMinutes1 = request.getParameterValues("startMinutes");
            String[] endHour1 = request.getParameterValues("endHour");
            String[] endMinutes1 = request.getParameterValues("endMinutes");
            
            String newtimes = flow.getTime(destineDate1, startHour1, startMinutes1,
            		endHour1, endMinutes1);
            shsj = newtimes;
            String[] destineDateBeginTime1 = request.getParameterValues("destineDateBeginTime");
            String[] destineDateEndTime1 = request.getParameterValues("destineDateEndTime");
            for (int i = 0; i < startHour1.length; i++)
            {
            	destineDateBeginTime1[i] = Integer.parseInt(startHour1[i])*60*60+Integer.parseInt(startMinutes1[i])*60+"";
            	destineDateEndTime1[i] =  Integer.parseInt(endHour1[i])*60*60+Integer.parseInt(endMinutes1[i])*60+"";
            }
            
            String newmotif = po.getMeetingMotif();
            String newaddress = po.getMeetingAddress();

            newPo.getMeetingTagName();
            
             
            String mailsubject="";
            if("en_us".equals(local)){
                mailsubject = oldmotif+" meeting held from "+oldtimes+" at "+oldaddress+"change to"+newmotif+" meeting held from "+newtimes+" at "+newaddress ;
            }
            else if("zh_tw".equals(local)){
                mailsubject = "\u539f"+ oldtimes+ "\u6807\u9898\u4e3a\uff1a"+oldmotif+"\uff08"+oldaddress+"\uff09\u7684\u4f1a\u8bae\uff0c\u53d8\u66f4\u4e3a:"+newtimes+"\u6807\u9898\u4e3a\uff1a"+newmotif+"\uff08"+newaddress+"\uff09";
            }
            else{
                mailsubject = "\u539f"+oldtimes+ "\u6807\u9898\u4e3a\uff1a"+oldmotif+"\uff08"+oldaddress+"\uff09\u7684\u4f1a\u8bae\uff0c\u53d8\u66f4\u4e3a:"+newtimes+"\u6807\u9898\u4e3a\uff1a"+newmotif+"\uff08"+newaddress+"\uff09";
            }
            
            String mailcontent = mailsubject;
            //验证邮件提醒方式，若为不提醒，则通过浏览器打开；否则邮件正文发送一个链接，点击直接浏览。
            
            SysUtils utils = new SysUtils();
        	String[] mailRemindType = utils.getMailRemindType(domainId);
        	String mailremind_type = mailRemindType[0];
        	if(!"1".equals(mailremind_type)){
        	if("en_us".equals(local)){
            mailcontent += "\n Directly through the following links to view the details: \n";
            }
        	else if("zh_tw".equals(local)){
            mailcontent += "\n\u901a\u904e\u4ee5\u4e0b\u93c8\u63a5\u5730\u5740\u76f4\u63a5\u67e5\u770b\u8a73\u60c5\uff1a\n";
            }
        	else{
            mailcontent += "\n\u901a\u8fc7\u4ee5\u4e0b\u94fe\u63a5\u5730\u5740\u76f4\u63a5\u67e5\u770b\u8be6\u60c5\uff1a\n";
            }
            String flowurl = "/newBoardRoom!readMeetingNotice.action?directlyType=4&p_wf_recordId="+noticeId+"&p_wf_openType=mailView&p_wf_moduleId=555&isView=true&executeStatus=true&fromAdr=userList&status=4&meetingReceipt="+po.getMeetingReceipt();
            flowurl = CommonUtils.getUniUrl(flowurl);
            
            String basePath = request.getScheme()+"://"+request.getServerName()+":"+request.getServerPort();
            mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+flowurl+"',isFull:'false',winName:''})>"+basePath+flowurl+"</a>";
            }
            
            
            //获取接收人
    		String mailtoId = "";
    		String mailtoName = "";
    		String receive = "";
    		String receiveName = "";
    		String applyEmp = "";
    		String applyEmpName = "";
    		try{
    			dbopt = new DbOpt();
    			po.getMeetingMotif();

    			String meetingcreateid = po.getMeetingcreateId();
    			String meetingcreatename = po.getMeetingcreateName();
    			String meetingattenderid = po.getMeetingattenderId();
    			String meetingattendername = po.getMeetingattenderName();
    			
    			applyEmp = meetingcreateid.replaceAll("\\$", "");		
    			applyEmpName = meetingcreatename;	
    			//applyEmp 为申请人id,applyEmpName为申请人名称
    			
    			//参与人(虚拟人)
    			if(!flow.isEmpty(meetingattenderid))
    			{
    				ConversionString con = new ConversionString(meetingattenderid);
    				String userIdStr = con.getUserIdString();
    				String group = this.getUserByGroup(con.getGroupIdString());
    				String[] group_id =group.split(",");	
    				String newgroupIdStr = "";
    				for(int s=0;s<group_id.length;s++)
    				{
    					if(newgroupIdStr.indexOf(group_id[s]) == -1)
    					{
    						newgroupIdStr += "$"+group_id[s]+"$";
    					}
    				}		
    				String swyId = "";		
    				String orgids = con.getOrgIdString();	
    				if( orgids !=null && !orgids.equals("") && !orgids.equals("null"))
    				{
    					swyId =  boardRoomBD.getSWYIdByOrgId(orgids);
    				}
    				String[] user_id = userIdStr.split(",");
    				String newUserIdStr = "";
    				for(int m=0;m<user_id.length;m++)
    				{
    					String msIds =  boardRoomBD.getMSIdByLeaderId(user_id[m]);
    					if(!msIds.equals(""))
    					{
    						if(msIds.indexOf(",") !=-1)
    						{
    							String[] ms_id = msIds.split(",");
    							for(int k=0;k<ms_id.length;k++)
    							{
    								if(newUserIdStr.indexOf(ms_id[k].toString()) == -1 )
    								{
    									newUserIdStr += "$"+ms_id[k].toString()+"$";
    								}
    							}
    						}
    						else
    						{
    							if(newUserIdStr.indexOf(msIds) == -1)
    							{
    								newUserIdStr+="$"+msIds+"$";
    							}
    						}						
    					}
    					else
    					{
    						if(newUserIdStr.indexOf(user_id[m]) == -1)
    						{
    							newUserIdStr+="$"+user_id[m]+"$";
    						}
    					}
    				}	
    				userIdStr = newUserIdStr+swyId+newgroupIdStr;
    				String temp = userIdStr.replaceAll("\\$\\$", "\\$");
    				temp = temp.replaceAll("\\$", "\\$\\$");
    				temp = temp.replaceAll("\\$\\$\\$","\\$");
    				if(!"".equals(temp) && temp != null){
    					temp = temp.replaceAll("\\$\\$", ",");
    					temp = temp.substring(1,temp.length()-1);
    					temp = "$"+flow.getActUsers(temp)+"$";
    					temp = temp.replaceAll(",", "\\$\\$");
    				}
    				
    				meetingattenderid = temp;
    			}
    			
    			//发给申请人和参与人 
    			mailtoId = "$"+applyEmp+"$"+meetingattenderid;
    			mailtoName = meetingcreatename+","+meetingattendername;
    			receive = mailtoId;
    			receive = flow.getSendUserIds(new String[]{receive, "", "", "",
    							"", ""});
    			receiveName = mailtoName;
    			dbopt.close();
    		} catch (Exception e)
    		{
    			System.out.println("VideoBoardRoomWorkFlow complete error on sendMail:"
    							+ e.getMessage());
    		} finally
    		{
    			try
    			{
    				dbopt.close();
    			} catch (SQLException e)
    			{
    			}
    		}
    		

            Resource.getValue(local,"mail","mail.sysSender");
            
            // 内部邮件账号
            String mail_account = CommonUtils.getSessionUserAccount(request);
            // 邮件帐号密码
            String mail_pass = CommonUtils.getSessionUserPassword(request);
            //邮件处理
            InnerMailBD innermailBD = new InnerMailBD();
            
            if(remindType.indexOf("mail") != -1){
	            try
	            {
	                innermailBD.sendInnerMail(mailsubject, mailcontent, "0",applyEmpName,new Long(applyEmp),mailtoId,mailtoName,session.getAttribute("domainId").toString(),mail_account,mail_pass,true);     
	            }
	            catch(Exception e)
	            {
	                
	            }
            }
            //系统消息处理
            po.getMeetingEvent();
            if(remindType.indexOf("sms") != -1){
            	flow.messageNotice(mailsubject,receive,request,domainId);
            }
            //实时消息处理
            if(remindType.indexOf("im") != -1){
            	 ManagerBD manage = new ManagerBD();
            	String accounts = manage.getEmployeesAccounts(receive);
            	//发布短消息
            	Realtimemessage util = new Realtimemessage();
            	util.sendNotify(accounts, "\u4f1a\u8bae\u901a\u77e5",mailsubject);
            }
            if(remindType.indexOf("mobile") != -1){
	            Map params = new HashMap();
	            params.put("noticeId", noticeId);
	            try {
	            	String title = mailsubject;
	                WeiXinBD weixinbd = new WeiXinBD();
	                if(!CommonUtils.isEmpty(receive)){
	                	String[] useridArr = receive.split(",");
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


        }
        try {
			updateYtzjData(shsj, ytId, resFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
        printResult(result);
        logger.debug("\u76f4\u63a5\u53d1\u5e03\u7ed3\u675f");
        return null;
    }
    
}
