package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.SysUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.formhandler.VideoBoardRoomWorkFlow;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.message.bd.messageSettingBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;
import java.sql.SQLException;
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

/*
 * Request handlers for video boardroom applications: opening the add and
 * modify pages, loading rooms and attachments, saving approval and
 * additional data, and sending the related mail, system, instant and mobile
 * reminders.
 */
@SuppressWarnings({ "rawtypes","serial","unchecked" })
public class NewBoardRoomAction  extends BPMOpenFlowBaseAction {
	
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());
     
	  /**会议信息*/
	  private VideoBoardroomApplyPO videoBoardroomApplyPO;
      
	  
	  /**
	   * 进入视频会议室申请页面
	   * **/  
	  public String add() throws Exception{
		  
		   
		    String boardroomId = request.getParameter("boardroomId");
		    String applyDate = request.getParameter("applyDate");
		    request.setAttribute("searchStartDate", applyDate);
		    //根据会议室ID获取视频会议室明细
		   HttpSession session = request.getSession(true);
		   String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		   List list = getVideoBoardroomById(boardroomId,domainId);
		   request.setAttribute("list1", list);
		   //设置工作流初始参数
		   setStartInfo(new HashMap());   
		   p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/newBoardRoom!modify.action";
		   String applyId = request.getParameter("applyId");
		   BoardRoomBD boardRoomBD = new BoardRoomBD();
		   if(applyId != null && !"".equals(applyId) && !"null".equals(applyId)){
			 //根据申请ID获取申请明细
		      Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(applyId));
			  videoBoardroomApplyPO = (VideoBoardroomApplyPO) map.get("videoPo");
			 //取出经过转换的日期
			  request.setAttribute("meetingDate", new SimpleDateFormat("yyyy-MM-dd").parse(applyDate));
			  request.setAttribute("startTime",request.getParameter("startTime"));
			  request.setAttribute("endTime",request.getParameter("endTime"));
			  List accessoryList = (List)map.get("accessory");
				
				String boardroomFileName = ""; 
				String boardroomSaveName = "";
		
				
				if(accessoryList!=null){
					for(int i=0;i<accessoryList.size();i++){
						Object[] obj = (Object[])(Object[])accessoryList.get(i);
						  boardroomFileName +=(String)obj[0] + "|";
						  boardroomSaveName += (String)obj[1] + "|";
		
					}	
				}
			if(boardroomFileName.equals("") || boardroomFileName.equals("null")){
			       
			}else{
			           boardroomFileName = boardroomFileName.substring(0,boardroomFileName.length() - 1);
			           boardroomSaveName = boardroomSaveName.substring(0,boardroomSaveName.length() - 1);
			}
				
				 request.setAttribute("boardroomFileName", boardroomFileName);
				 request.setAttribute("boardroomSaveName", boardroomSaveName);
			   
			  return "listModify";
		    
		   }
		   
		   return "add";
	  }
	  
	  
	  //根据ID获取视频会议室基本信息
	  public List getVideoBoardroomById(String boardroomId,String domainId){
		  
		    String[] ids =boardroomId.split(",");
		    List idList = new ArrayList();
		    for(int i=0;i<ids.length;i++){
		     idList.add(ids[i]);
		    }
		     
                    int pageSize = 9999;
                    int currentPage = 1;
                    String viewSQL = " boardRoomPO.id,boardRoomPO.classifyId,po.classifyName,boardRoomPO.name,boardRoomPO.equipmentName,boardRoomPO.ip,boardRoomPO.administratorId," +
		                        "boardRoomPO.administratorName,boardRoomPO.phone,boardRoomPO.maxnumber,boardRoomPO.supportId," +
		                        "boardRoomPO.supportName ,boardRoomPO.remark,boardRoomPO.isApproval ";
		    
		  
		    String fromSQL =" com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO boardRoomPO ,com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO po";
                                   
		     String whereSQL = " where boardRoomPO.classifyId = po.id ";  
			    whereSQL += " and boardRoomPO.domainId="+domainId;
		     String order = " order by boardRoomPO.id desc ";  
		     Map varMap = new HashMap();
		     whereSQL += " and boardRoomPO.id in(:boardroomId) ";
		     varMap.put("boardroomId",idList);
		     
		     Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
		     page.setPageSize(pageSize);
		     page.setCurrentPage(currentPage);
		     page.setVarMap(varMap);
		     List list = page.getResultList();
		     return list;
	  	
	  }
	
	 public String saveVideoApprovalData() throws Exception {
		
		  HttpSession session = request.getSession(true);
		  String domainId = session.getAttribute("domainId") == null ? "0"
		  		: session.getAttribute("domainId").toString();
		  String  userId = session.getAttribute("userId").toString();
		  String  userName = session.getAttribute("userName").toString();
		  String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		  
		  String p_wf_pool_processId = request.getParameter("p_wf_pool_processId") == null ? "" : request.getParameter("p_wf_pool_processId").toString();
          String p_wf_processDefinitionKey = request.getParameter("p_wf_processDefinitionKey") == null ? "" : request.getParameter("p_wf_processDefinitionKey").toString();
	      String applyModify = request.getParameter("applyModify") == null ? "" : request.getParameter("applyModify").toString();
          
		  VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
		  VideoBoardRoomWorkFlow flow = new VideoBoardRoomWorkFlow();       
	
          List list =flow.setPO(request, 1);
          if(!applyModify.equals("")){
        	  //如果是修改，则使用该方法修改
        	  list =flow.setPOForUpdate(request, 1);
          }
          po = (VideoBoardroomApplyPO) list.get(0);
          po.setProcessId(p_wf_pool_processId);
          po.setProcessDefinitionKey(p_wf_processDefinitionKey);
          po.setIsResend("");
          po.setStatus("1");
          po.setIsSendDirect("1");//是否已直接发送
          BoardRoomBD boardRoomBD = new BoardRoomBD();
          Long Id = boardRoomBD.addVideoBoardroomApply(po);
          if(!applyModify.equals(""))
          {
        	  //如果是修改数据，则要将原数据删除
        	  String applyId = request.getParameter("videoBoardroomApplyPO.videoApplyId") == null ? "" : request.getParameter("videoBoardroomApplyPO.videoApplyId").toString();
        	  boardRoomBD.deleteVideoBoardroomApply(applyId,"");
          }
          String qzVideoApplyId = request.getParameter("qzVideoApplyId") == null ? "" : request.getParameter("qzVideoApplyId").toString();
          String qzboardroomid = request.getParameter("qzboardroomid")== null ? "" : request.getParameter("qzboardroomid");
          flow.qzRemind(qzVideoApplyId,qzboardroomid, boardRoomBD, po.getRemindType(),local,request , userName,userId,domainId);
          //发送内部邮件

          String applyEmp="";
	      String applyEmpName="";
          String applyName = po.getApplyEmpName();
          String mainVenue = po.getMainVenue();
          String mailtoId = "";
          String mailtoName = "";
          Calendar now = Calendar.getInstance();
          SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
          SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
          String destineDate = request.getParameter("destineDate");
          if (destineDate == null) {
				destineDate = fomatter2.format(new Date());
			}
          String startHour = request.getParameter("startHour");
          String startMinutes = request.getParameter("startMinutes");
          String endHour = request.getParameter("endHour");
          String endMinutes = request.getParameter("endMinutes");
          String times = "";
          try {
				now.setTime(fomatter2.parse(destineDate.toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		  times += fomatter.format(now.getTime()) + getTime(startHour.toString()) + ":" + getTime(startMinutes.toString()) + "-" + getTime(endHour.toString()) + ":" + getTime(endMinutes.toString()) + " ";
          if(times.equals("") || times.equals("null")){
	       
		  }else{
			   times = times.substring(0,times.length() - 1);
		  }
          String motif = po.getMotif();
          String remindType = po.getRemindType();
          //提醒形式（邮件提醒）
          if(remindType.indexOf("mail")!=-1){
        	  String mailsubject = "";
        	  if("en_us".equals(local)){
        		  mailsubject = "The theme of "+applyName+" application time for the "+times+" meeting room: "+motif+" application is successful, the main venue:"+mainVenue;
        	  }else{
        		  mailsubject = applyName + "申请的时间为：" + times + "主题为：" + motif + "的会议室申请成功，主会场：" + mainVenue;
        	  }
        	  
			  String mailcontent = mailsubject;
			  //邮件提醒类型不为1时附上查看详情的链接
			  SysUtils utils = new SysUtils();
			  String[] mailRemindType = utils.getMailRemindType(domainId);
		      String mailremind_type=mailRemindType[0];
			  if(!"1".equals(mailremind_type))
			  {
				  if("en_us".equals(local)){
					  mailcontent = mailcontent + "\n Directly through the following links to view the details: \n" ;
				  }else if("zh_tw".equals(local)){
					  mailcontent = mailcontent + "\n通過以下鏈接地址直接查看詳情：\n" ;
				  }else{
					  mailcontent = mailcontent + "\n通过以下链接地址直接查看详情：\n" ;
				  }
			      String flowurl = "/newBoardRoom!viewAdditional.action?flag=look&p_wf_recordId="+ Id + "&p_wf_moduleId=888&p_wf_openType=mailView&mailForm=mailView"; 
			      flowurl = CommonUtils.getUniUrl(flowurl);
			      String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort(); 
			      mailcontent = mailcontent+ "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+flowurl+"',isFull:'false',winName:''})>" + basePath + flowurl + "</a>";
				  
			  } 
			    DbOpt dbopt = null;
				String[][] res = null;
 			    try {
						//获得数据库对象
					  dbopt = new DbOpt();
					  //选中符合要求的项
					  String sql1 = "select motif,applyemp,applyempname,attendeeLeader,attendeeLeaderId,mainvenue,supportId,supportName,administrator,administratorName from oa_new_videoboardroomapply  " + " where videoapplyid=" + Id;
					   res = dbopt.executeQueryToStrArr2(sql1, 10);
					   if(res.length > 0){
					    	  String motif_ = res[0][0];
							  String applyemp = res[0][1];
							  String applyempname = res[0][2];
							  String attendeeLeader = res[0][3];
							  String attendeeLeaderId = res[0][4];
							  String mainvenue = res[0][5];
							  String supportId = res[0][6];
							  String supportName = res[0][7];
							  String administrator = res[0][8];
							  String administratorName = res[0][9];
							  applyEmp=applyemp.replaceAll("\\$", "");
							  applyEmpName=applyempname;
							  mailtoId = applyemp+attendeeLeaderId+administrator;
							  mailtoName=applyempname+","+attendeeLeader+","+administratorName;
					    }
					  //关闭连接
				      dbopt.close();
				      
				    } catch(Exception e)  {
				      System.out.println("VideoBoardRoomWorkFlow complete error on sendMail:" + e.getMessage());
				    } finally  {
				      try {
				           dbopt.close();
				       } catch (SQLException ex2) {
				       }
					              
					}						 
					//发送邮件
					String mail_account="";
					String mail_pass="";
					Resource.getValue(local,"mail","mail.sysSender"); 
					
					mail_account = CommonUtils.getSessionUserAccount(request);
					mail_pass = CommonUtils.getSessionUserPassword(request);
 			        InnerMailBD innermailBD=new InnerMailBD();
 			        try {
 				        innermailBD.sendInnerMail(mailsubject, mailcontent, "0", applyEmpName, new Long(applyEmp), mailtoId, mailtoName, session.getAttribute("domainId").toString(), mail_account, mail_pass, true);
 				     }
 				     catch(Exception e) {
 				          
 					 }
           }
 		   String receiveId ="";
 		   receiveId = flow.getSendUserIds(new String[]{mailtoId,"","","","",""});
           String _message="申请关于召开标题为："+motif+"，时间为："+times+"的会议室，详情请登录办公系统查看并及时回复。";
           if(remindType.indexOf("sms") != -1){
        	   messageSettingBD messageSetting=new messageSettingBD();
        	   if(messageSetting.judgePurviewMessage("会议通知", domainId)){
        		    MessageModelSend sendMsg = new MessageModelSend();
   				    boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", _message ,receiveId, "", request,"1");
     		        if(sendSuccess) {
     					System.out.println("会议通知 短信提醒发送成功！");
     				}else {
     					System.out.println("会议通知 短信提醒发送未成功！");
     				}
     		    }
     		} 
             //即时消息
             if(remindType.indexOf("im") != -1){
              ManagerBD manage = new ManagerBD();
		       String accounts = manage.getEmployeesAccounts(receiveId);
		       Realtimemessage util = new Realtimemessage();
		       util.sendNotify(accounts, "视频会议室申请", _message);
		      }
           //微信消息
           if(remindType.indexOf("mobile") != -1)
           {
        	   Map params = new HashMap();
        	   params.put("videoApplyId", Id);
    		   try
    		   {
    		       String title = _message;
    		       WeiXinBD weixinbd = new WeiXinBD();
    		       if(!CommonUtils.isEmpty(receiveId))
    		       {
    		             String []useridArr = receiveId.split(",");
    		             for(int g = 0;g<useridArr.length;g++)
    		             {
    		                   if(!CommonUtils.isEmpty(useridArr[g]))
    		                   {
		                	      weixinbd.sendMsg(useridArr[g],title,null,null,null,"videoMeeting",params);
    		                   }
    		             }
    		       }
    		   }catch(Exception e)
    		   {
    		        e.printStackTrace();
    		   }
          }
		  return null;
	  }
	  
	  /***
	   * 修改申请状态
	   * ***/
	  public String modifyVideoApplyData() throws Exception {
		  String videoApplyId = request.getParameter("videoBoardroomApplyPO.videoApplyId");
		  String applyStatus = request.getParameter("applyStatus");
		  String isSendDirect = request.getParameter("isSendDirect"); // 通过流程发送还是直接发送
		  BoardRoomBD boardRoomBD = new BoardRoomBD();
		  VideoBoardRoomWorkFlow boardRoomWorkFlow = new VideoBoardRoomWorkFlow();
		  VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
		  List list = boardRoomWorkFlow.setPOForUpdate(request,0);
		  po = (VideoBoardroomApplyPO) list.get(0);
		  po.setStatus(applyStatus);
		  po.setVideoApplyId(Long.valueOf(videoApplyId));
		  po.setIsSendDirect(isSendDirect);
		  boolean result = boardRoomBD.modiVideoBoardroomApply(po,Long.valueOf(videoApplyId));
		  if(result){
			   printResult("success");
		   }else{
		        printResult("fail");
		   }
		  return null;
	  }
		
		
		/**
		 * 进入修改页面
		 * 
		 * @throws Exception
		 */
		public String modify() throws Exception 
		{
			logger.debug("p_wf_openType----->" + p_wf_openType);
			if (CommonUtils.isEmpty(p_wf_openType)||"modifyView".equals(p_wf_openType))
			{
				if (!judgeCallRight("NewBoardRoomAction", ""))
				{
					return "noright";
				}
			}
			/* 获取申请ID*/
			String videoApplyId = request.getParameter("p_wf_recordId");
			logger.debug("videoApplyId----->" + videoApplyId);
			 BoardRoomBD boardRoomBD = new BoardRoomBD();
			//根据申请ID和视频会议室ID获取视频会议室及申请明细
			Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(videoApplyId));
			videoBoardroomApplyPO = (VideoBoardroomApplyPO) map.get("videoPo");
			 //视频会议室ID(可能多个)
			String videobdroomid = videoBoardroomApplyPO.getVideoBoardroomId();
			HttpSession session = request.getSession(true);
			String domainId = session.getAttribute("domainId") == null ? "0"
					: session.getAttribute("domainId").toString();
			List list = getVideoBoardroomById(videobdroomid,domainId);
			request.setAttribute("list1", list);
			//申请会议ID
		    videoBoardroomApplyPO.getMeetingId();
		    
		   VideoBoardroomTimePO po = boardRoomBD.getBoardroomVideoTimeById(Long.valueOf(videoApplyId));
		   request.setAttribute("meetingDate", po.getMeetingDate());
		   request.setAttribute("startTime",po.getStartTime());
		   request.setAttribute("endTime",po.getEndTime());
		   List accessoryList = (List)map.get("accessory");
			
			String boardroomFileName = ""; 
			String boardroomSaveName = "";
	
			
			if(accessoryList!=null){
				for(int i=0;i<accessoryList.size();i++){
					Object[] obj = (Object[])(Object[])accessoryList.get(i);
					  boardroomFileName +=(String)obj[0] + "|";
					  boardroomSaveName += (String)obj[1] + "|";
	
				}	
			}
		if(boardroomFileName.equals("") || boardroomFileName.equals("null")){
		       
		}else{
		           boardroomFileName = boardroomFileName.substring(0,boardroomFileName.length() - 1);
		           boardroomSaveName = boardroomSaveName.substring(0,boardroomSaveName.length() - 1);
		}
			
			 request.setAttribute("boardroomFileName", boardroomFileName);
			 request.setAttribute("boardroomSaveName", boardroomSaveName);
		     request.setAttribute("searchStartDate", new SimpleDateFormat("yyyy-MM-dd").format(po.getMeetingDate()));
			//是否直接送发
		    String isSendDirect = videoBoardroomApplyPO.getIsSendDirect();
			
		    //设置流程更新信息
			
			if (!setUpdateInfo(new HashMap()))
			{
				//已直接发送的申请仍进入编辑页面
				if(!isSendDirect.equals("1")){
				  return "noright";
				}
			}
			
			p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/newBoardRoom!modify.action";
			
			if(null != request.getParameter("flag")){
				p_wf_modiButton = "EmailSend,Print";
				return "checkVideoApply";
    		}
			//视频会议申请详情
			return "modify";
		}  
		
		/**
		 * 查看当前页面
		 */
		public String videoBoardroomAdditional() throws Exception{
			p_wf_modiButton = "";
			return "videoBoardroomAdditional";
		}
		
		/**
		 * 保存补充申请数据
		 */
		public String saveAdditionalData() throws Exception {
			
			VideoBoardRoomWorkFlow flow = new VideoBoardRoomWorkFlow();
		    List list =flow.setPO(request, 1);
		    VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
			po = (VideoBoardroomApplyPO) list.get(0);
			po.setProcessId(p_wf_pool_processId); 
			po.setProcessDefinitionKey(p_wf_processDefinitionKey);
			po.setIsResend(""); 
			po.setStatus("4");
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			boardRoomBD.addVideoBoardroomApply(po);
			printResult("success");
			return null;
			
		}
}
