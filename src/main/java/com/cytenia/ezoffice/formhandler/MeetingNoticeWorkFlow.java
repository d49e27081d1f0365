/*
 * Turns a meeting-notice form posted through the workflow engine into stored records and, on
 * completion, into notices sent to attendees. setPO reads the request into a
 * BoardroomMeetingNoticePO with its time slots, tags and attachments, and setSonPO reads the
 * agenda rows. save, update, back, complete and mobileBack persist these through BoardRoomBD. When
 * a boardroom id is posted, save also creates a linked boardroom application and stores its id on
 * the notice. update, back and complete then copy the subject, type, phone, address, attendees and
 * times onto that application. complete also records a receipt per attendee and sends inner mail,
 * SMS, instant messages and mobile messages according to the remind-type string stored on the
 * notice.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.SysUtils;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BdroomMeetingNoticeAccessoryPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.boardroom.po.ConferenceTagPO;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.message.bd.messageSettingBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Holds no state besides the logger, so each callback builds its own BoardRoomBD and other
 * helpers, and one instance can serve any number of requests.
 */
public class MeetingNoticeWorkFlow{
	private static Logger logger = Logger.getLogger(MeetingNoticeWorkFlow.class.getName());

	  /**
	   * Creates a new notice and returns its generated id under "infoId". The session must hold
	   * userId, userName, orgId and orgName, because each is read with toString and a missing one
	   * throws NullPointerException. A reStart open with a usable p_wf_recordId creates nothing:
	   * it deletes the old process instance and returns whatever update returns for that record.
	   */
	  public Map save(HttpServletRequest httpServletRequest, Integer p_wf_recordStatus) {
		logger.debug("MeetingNoticeWorkFlow save--------------------------");
	    Map<String, Object> resultMap = new HashMap<String, Object>();
	    HttpSession ht = httpServletRequest.getSession(true);
	    String userId = ht.getAttribute("userId").toString();
	    String userName = ht.getAttribute("userName").toString();
	    String orgId = ht.getAttribute("orgId").toString();
	    String orgName = ht.getAttribute("orgName").toString();
	    BPMInstanceBD bpibd=new BPMInstanceBD();
	    /**  取表单传过来的工作流参数  start */
	    String p_wf_pool_processId="";//取关联业务主键
	    if(httpServletRequest.getParameter("p_wf_pool_processId")!=null){
	    p_wf_pool_processId=httpServletRequest.getParameter("p_wf_pool_processId").toString();}
	    
	    String p_wf_processDefinitionKey="";//取流程业务主键
	    if(httpServletRequest.getParameter("p_wf_processDefinitionKey")!=null){
	    p_wf_processDefinitionKey=httpServletRequest.getParameter("p_wf_processDefinitionKey").toString();	    }
	    
	    String p_wf_openType="";//取流程打开类型
	    if(httpServletRequest.getParameter("p_wf_openType")!=null){
	    	p_wf_openType=httpServletRequest.getParameter("p_wf_openType").toString();
	    }
	    
	    String templateId=""; //获取模板类型
	    if(httpServletRequest.getParameter("meetingNotice_doc")!=null)
	    	templateId = httpServletRequest.getParameter("meetingNotice_doc").toString();

	    // Any non-empty saveDraft value changes the status from the "0" that setPO assigns to
	    // "-3"; the parameter's actual content is not examined.
	    String saveDraft = "";
	    if(httpServletRequest.getParameter("saveDraft")!=null){
	    	saveDraft=httpServletRequest.getParameter("saveDraft").toString();}
	    // The reStart check rejects only a missing id or the literal text "null", so an empty
	    // p_wf_recordId still takes this branch; update then falls back to the videoApplyId
	    // parameter.
	    if(p_wf_openType.equals("reStart")&&httpServletRequest.getParameter("p_wf_recordId")!=null&&!"null".equals(httpServletRequest.getParameter("p_wf_recordId"))){
    	//重新发起流程生成新的父子表flow
    	String p_wf_processInstanceId =httpServletRequest.getParameter("p_wf_recordId");
	    // The old process instance is removed before update rewrites the notice row under the same
	    // record id, so the row is reused rather than duplicated.
	    bpibd.deleteProcessInstance("555", p_wf_processInstanceId, userId);
    	Map resultMap2=update(httpServletRequest,p_wf_recordStatus);
    	return  resultMap2;
    }
	    /**  取表单传过来的工作流参数  end */
	    BoardRoomBD boardRoomBD = new BoardRoomBD();
	    BoardroomMeetingNoticePO po= new BoardroomMeetingNoticePO() ;
	    List list =null;
	    // setPO builds exactly one notice PO and returns it as the first and only element of the
	    // list.
	    list = setPO(httpServletRequest,99);
	    po =(BoardroomMeetingNoticePO)list.get(0);
	    // The creation timestamp and the creator's name, id and organisation come from the session
	    // rather than the form, so a client cannot post them.
	    po.setMeetingDate(new Date());
	    po.setMeetingcreateName(userName);
	    po.setMeetingcreateId(userId);
	    po.setMeetingcreateOrgId(orgId);
	    po.setMeetingcreateOrgName(orgName);
	    po.setProcessId(p_wf_pool_processId);
	    po.setProcessDefinitionKey(p_wf_processDefinitionKey);
	    if(!"".equals(saveDraft))
	    	po.setStatus("-3");
	    // A non-empty record id other than "null" marks this save as a resend of an existing
	    // notice. The old id is kept in isResend, and complete later uses it to write a "changed
	    // from ... to ..." message instead of a plain announcement.
	    if(httpServletRequest.getParameter("p_wf_recordId")!=null&&!"null".equals(httpServletRequest.getParameter("p_wf_recordId")) && !"".equals(httpServletRequest.getParameter("p_wf_recordId"))){
	    	po.setIsResend(httpServletRequest.getParameter("p_wf_recordId"));
	    	//修改status状态
	    	boardRoomBD.updateStatusById(Long.valueOf(po.getIsResend()));
	    }else {
	    	po.setIsResend("");
	    }
	    // isEmpty treats null, blank and the literal "null" alike, so all three become room id 0,
	    // meaning no linked boardroom application. A non-numeric value throws
	    // NumberFormatException from Long.valueOf.
	    Long boardroomId = !isEmpty(httpServletRequest.getParameter("boardroomId"))?
	    		Long.valueOf(httpServletRequest.getParameter("boardroomId")):new Long(0l) ;
	    if(boardroomId.longValue()!=0){
	    	BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
	    	// The linked application gets fixed values for status, directlyPublish, formCode,
	    	// domainId and isNewOrOld; only the fields copied from the notice vary between
	    	// requests.
	    	boardroomApplyPO.setStatus(Integer.valueOf("0"));	
	    	boardroomApplyPO.setDirectlyPublish("1");
	    	boardroomApplyPO.setFormCode("meeting");
	    	
	    	boardroomApplyPO.setMotif(po.getMeetingMotif());	
	    	boardroomApplyPO.setNewBoardroomApplyType(po.getMeetingType());	
	        boardroomApplyPO.setApplyEmp(Long.valueOf(userId));
	        boardroomApplyPO.setApplyEmpName(userName);
	        boardroomApplyPO.setApplyOrg(Long.valueOf(orgId));
	        boardroomApplyPO.setApplyOrgName(orgName);
	        Calendar now=Calendar.getInstance();
	        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");		
			try {
				// Formatting today's date with the date-only pattern and parsing it back drops the
				// clock part, so a call at 14:35 stores an apply date of 00:00 of the same day.
				// The parse reads text produced by the same formatter, so the catch is not reached
				// in practice.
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
			// The new application's id is written onto the notice before the notice is inserted,
			// so the stored notice row already carries the link that update, back, complete and
			// delete read back later.
			Long normalBoardroomId =  boardRoomBD.addBoardroomApplyByMeetingNotice(boardroomApplyPO,boardroomId.longValue());	
			po.setNormalBoardroomId(new StringBuilder().append(normalBoardroomId).toString());//保存普通会议室申请流ID
	    }
	    // The returned id is the foreign key for the agenda rows below and the value returned to
	    // the workflow; boardroomId is passed even when it is 0.
	    Long Id = boardRoomBD.addMeetingNoticeApply(po,boardroomId);
	    BoardroomMeetingNoticeSonPO sonPo = new BoardroomMeetingNoticeSonPO();
	    // setSonPO dereferences the meetingtitle array without a null check, so agenda rows are
	    // built only when at least one title was posted.
	    if(httpServletRequest.getParameterValues("meetingtitle")!=null){//日程安排不为空时
	    	List list_son = null;
			list_son =  setSonPO(httpServletRequest,1,Id);
			for(int i=0;i<list_son.size();i++){
		    	sonPo =(BoardroomMeetingNoticeSonPO)list_son.get(i);		    	
		    	boardRoomBD.addMeetingNoticeSonApply(sonPo);
		    }
	    }
	    resultMap.put("infoId", Id);   
	    return resultMap;
	  }
	  
	  /**
	   * Same as the reStart branch of save: deletes the process instance named by p_wf_recordId
	   * for the session user and then rewrites the existing notice through update.
	   */
	  public Map reSave(HttpServletRequest httpServletRequest, Integer p_wf_recordStatus) {
		    HttpSession ht = httpServletRequest.getSession(true);
		    String userId = ht.getAttribute("userId").toString();
		    Map resultMap = new HashMap();
		    BPMInstanceBD bpibd=new BPMInstanceBD();
		    String p_wf_processInstanceId =httpServletRequest.getParameter("p_wf_recordId");
		    String processId =httpServletRequest.getParameter("p_wf_pool_processId");
		    bpibd.deleteProcessInstance("555", p_wf_processInstanceId, userId);
		    resultMap=update(httpServletRequest,p_wf_recordStatus);
		    return resultMap;
		  }

	  /**
	   * Rewrites an existing notice and its agenda rows from the form and returns the notice id
	   * under "infoId". The id comes from p_wf_recordId, or from videoApplyId when that parameter
	   * is empty or "null". When both are empty the id stays null.
	   */
	  public Map update(HttpServletRequest httpServletRequest,
	      Integer p_wf_recordStatus) {
		  Map resultMap = new HashMap();
		    System.out.println("newFlow+++++VideoBoardRoomWorkFlow update");
		    HttpSession ht = httpServletRequest.getSession(true);
		    String userId = ht.getAttribute("userId").toString();
		    String userName = ht.getAttribute("userName").toString();
		    BoardRoomBD boardRoomBD = new BoardRoomBD();

		    String p_wf_processInstanceId = "";
			String p_wf_taskId = "";
		    if (httpServletRequest.getParameter("p_wf_processInstanceId") != null) {
		      p_wf_processInstanceId = httpServletRequest.getParameter(
		          "p_wf_processInstanceId").toString();
		    }
		    if (httpServletRequest.getParameter("p_wf_taskId") != null) {
			      p_wf_taskId = httpServletRequest.getParameter(
			          "p_wf_taskId").toString();
			    }
		    String p_wf_recordId="";
		    if(httpServletRequest.getParameter("p_wf_recordId")!=null) {
		    	p_wf_recordId = httpServletRequest.getParameter("p_wf_recordId").toString();
			}
	    	// p_wf_recordId was defaulted to "" above, so the null test is never true here; the
	    	// empty and "null" tests are what trigger the videoApplyId fallback.
	    	if (p_wf_recordId == null || p_wf_recordId.equals("") || p_wf_recordId.equals("null")) {
	    		p_wf_recordId = httpServletRequest.getParameter("videoApplyId")==null?"":
				  httpServletRequest.getParameter("videoApplyId").toString();
	    	}
			String templateId="";
			if(httpServletRequest.getParameter("meetingNotice_doc")!=null) {
				templateId = httpServletRequest.getParameter("meetingNotice_doc").toString();
			}
			  Long meetingNoticeId= null;
			  if(p_wf_recordId!=null && p_wf_recordId.equals("")==false && p_wf_recordId.equals("null")==false) {
				  meetingNoticeId = Long.valueOf(p_wf_recordId);
			  }
			  //会议申请单
		    BoardroomMeetingNoticePO po= new BoardroomMeetingNoticePO() ;
		    // The PO from setPO carries status "0" and no id, so the id is set from the record id
		    // before the rewrite.
		    List list = setPO(httpServletRequest,0);
		    po =(BoardroomMeetingNoticePO)list.get(0);
		    po.setId(meetingNoticeId);
		    // A missing boardroomId becomes 0, but an empty string reaches the Long constructor
		    // unchanged and throws NumberFormatException.
		    Long boardroomId = new Long(httpServletRequest.getParameter("boardroomId")==null?"0":httpServletRequest.getParameter("boardroomId"));
		    
			//获取当前会议申请单关联的普通会议室申请流，存在时同步修改
			Map noticeMap = boardRoomBD.getMeetingNoticeApplyById(meetingNoticeId);
		    // The link to the boardroom application lives only on the stored notice and is not
		    // posted by the form, so the stored copy is loaded to find it.
		    BoardroomMeetingNoticePO noticePo= (BoardroomMeetingNoticePO)noticeMap.get("noticePo");
		    String normalBoardroomId = noticePo.getNormalBoardroomId();
			// The application is synchronised only when the stored link is a real id, that is, not
			// null, not empty and not the text "null".
			if(normalBoardroomId != null && normalBoardroomId.equals("") == false && normalBoardroomId.equals("null")==false) {
				Map map = boardRoomBD.selectBoardroomApply(new Long(normalBoardroomId));
			    BoardRoomApplyPO normalPo = new BoardRoomApplyPO();
			    normalPo = (BoardRoomApplyPO)map.get("boardroomApplyPO");
			    normalPo.setMotif(po.getMeetingMotif());		//会议议题
			    normalPo.setNewBoardroomApplyType(po.getMeetingType());	//会议类型
			    normalPo.setLinkTelephone(po.getMeetingLinkphone());	//联系人电话
		        normalPo.setAddr(po.getMeetingAddress());	//地点
		        normalPo.setAttendee(po.getMeetingattenderName());	//与会人员名称
		        normalPo.setAttendeeEmpId(po.getMeetingattenderId());	//与会人员ID
		        normalPo.setMeetingTime(po.getMeetingTime());		//会议时间
				// The posted boardroomId is passed along with the updated application, so a room
				// changed on the form reaches the linked application as well.
				boardRoomBD.modiBoardRoomApplyByNotice(normalPo,boardroomId);
				// The PO from setPO has no link of its own, so the stored application id is copied
				// onto it before the notice row is rewritten.
				po.setNormalBoardroomId(normalBoardroomId+"");//保存普通会议室申请流ID
			}
		    boardRoomBD.modiMeetingNoticeApply(po,meetingNoticeId,boardroomId);
		    //更新日程安排表单
		    boolean flag = boardRoomBD.deleteMeetingNoticeApply(meetingNoticeId);
		    if(flag){
			    BoardroomMeetingNoticeSonPO sonPo = new BoardroomMeetingNoticeSonPO();
			    if(httpServletRequest.getParameterValues("meetingtitle")!=null){//日程安排不为空时
			    	List list_son = null;
					list_son =  setSonPO(httpServletRequest,1,meetingNoticeId);
					for(int i=0;i<list_son.size();i++){
				    	sonPo =(BoardroomMeetingNoticeSonPO)list_son.get(i);		    	
				    	boardRoomBD.addMeetingNoticeSonApply(sonPo);
				    }
			    }
		    }
		    resultMap.put("infoId", meetingNoticeId); 
		    return resultMap;
	  }

	  /**
	   * Handles a send-back: rewrites the notice from the form with status "3" and returns its id
	   * under "infoId", or -2 when modiMeetingNoticeApply reports failure. p_wf_recordId must be
	   * numeric, because Long.valueOf throws on null or text.
	   */
	  public Map back(HttpServletRequest httpServletRequest, Integer p_wf_recordStatus) {
		 Map resultMap = new HashMap();
		 System.out.println("newFlow+++++videoBoardRoomWorkFlow back");
		 BoardRoomBD boardRoomBD = new BoardRoomBD();
		 Long meetingNoticeId = Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
		 Long boardroomId = new Long(httpServletRequest.getParameter("boardroomId")==null?"0":httpServletRequest.getParameter("boardroomId"));
		 //会议申请单
		 BoardroomMeetingNoticePO po= new BoardroomMeetingNoticePO() ;
		 List list = setPO(httpServletRequest,0);
		 po =(BoardroomMeetingNoticePO)list.get(0);
		 po.setId(meetingNoticeId);
		 po.setStatus("3");
		  
		 //更新普通会议室申请单上的状态
		 //获取当前会议申请单
		    Map noticeMap = boardRoomBD.getMeetingNoticeApplyById(meetingNoticeId);
		    BoardroomMeetingNoticePO noticePo= (BoardroomMeetingNoticePO)noticeMap.get("noticePo");
		    String normalBoardroomId = noticePo.getNormalBoardroomId();

		    // Same synchronisation as in update: the linked application is rewritten from the form
		    // values, and the stored link is carried onto the new PO.
		    if(normalBoardroomId != null && normalBoardroomId.equals("") == false && normalBoardroomId.equals("null")==false) {
			    Map map = boardRoomBD.selectBoardroomApply(new Long(normalBoardroomId));	
			    BoardRoomApplyPO normalPo = new BoardRoomApplyPO();
			    normalPo = (BoardRoomApplyPO)map.get("boardroomApplyPO");
			    normalPo.setMotif(po.getMeetingMotif());		//会议议题
			    normalPo.setNewBoardroomApplyType(po.getMeetingType());	//会议类型
			    normalPo.setLinkTelephone(po.getMeetingLinkphone());	//联系人电话
		        normalPo.setAddr(po.getMeetingAddress());	//地点
		        normalPo.setAttendee(po.getMeetingattenderName());	//与会人员名称
		        normalPo.setAttendeeEmpId(po.getMeetingattenderId());	//与会人员ID
		        normalPo.setMeetingTime(po.getMeetingTime());		//会议时间
				boardRoomBD.modiBoardRoomApplyByNotice(normalPo,boardroomId);
				po.setNormalBoardroomId(normalBoardroomId+"");//保存普通会议室申请流ID
		    }	 
		 boolean result = boardRoomBD.modiMeetingNoticeApply(po,meetingNoticeId,boardroomId);
		 //更新日程安排表单
		 boolean flag = boardRoomBD.deleteMeetingNoticeApply(meetingNoticeId);
		 // Agenda rows are replaced only when the preceding delete succeeds. The agenda result
		 // does not affect the returned id; only the notice rewrite does.
		 if(flag){
			 BoardroomMeetingNoticeSonPO sonPo = new BoardroomMeetingNoticeSonPO();
			 if(httpServletRequest.getParameterValues("meetingtitle")!=null){//日程安排不为空时
				List list_son = null;
		    	list_son =  setSonPO(httpServletRequest,1,meetingNoticeId);
		    	for(int i=0;i<list_son.size();i++){
				    	sonPo =(BoardroomMeetingNoticeSonPO)list_son.get(i);		    	
				    	boardRoomBD.addMeetingNoticeSonApply(sonPo);
				}
			 }
		 }
		 // The caller sees -2 instead of the record id when the notice rewrite failed, although
		 // the linked application may already have been changed.
		 if(!result){meetingNoticeId=Long.valueOf("-2");}
		 resultMap.put("infoId", meetingNoticeId);
		 return resultMap;
	  }

	  /**
	   * Final approval: marks the notice with status "1" and a completion date, rewrites it with
	   * its agenda and linked application, creates receipt rows for resolved attendees, and sends
	   * notices on the channels named in the stored remind type. Returns the id under "infoId", or
	   * -1 when the rewrite failed.
	   */
	  public Map complete(HttpServletRequest httpServletRequest, Integer p_wf_recordStatus) throws ParseException {
		    Map resultMap = new HashMap();
		    System.out.println("newFlow+++++videoBoardRoomWorkFlow complete");
		    HttpSession ht = httpServletRequest.getSession(true);
		    // The Struts locale attribute must exist because it is read with toString. Its value
		    // selects the English text for "en_us" and the Chinese text otherwise.
		    String local = ht.getAttribute("org.apache.struts.action.LOCALE").toString();
		    // domainId defaults to "0" here, but the inner-mail call further down reads the
		    // attribute again without a default.
		    String domainId = ht.getAttribute("domainId")==null?"0":ht.getAttribute("domainId").toString();
		    String userId = ht.getAttribute("userId").toString();
		    String userName = ht.getAttribute("userName").toString();
		    String orgId = ht.getAttribute("orgId").toString();
		    String orgName = ht.getAttribute("orgName").toString();
		    String applyEmp = "";
		    String applyEmpName = "";
		    BoardRoomBD boardRoomBD = new BoardRoomBD();
		    Long meetingNoticeId = Long.valueOf(httpServletRequest.getParameter(
		        "p_wf_recordId"));
		    String p_wf_processInstanceId = "";
		    String p_wf_recordId = "";
		    String p_wf_taskId = "";
		    if (httpServletRequest.getParameter("p_wf_processInstanceId") != null) {
		      p_wf_processInstanceId = httpServletRequest.getParameter(
		          "p_wf_processInstanceId").toString();
		    }
		    if (httpServletRequest.getParameter("p_wf_recordId") != null) {
		      p_wf_recordId = httpServletRequest.getParameter("p_wf_recordId").
		          toString();
		    }
		    if (httpServletRequest.getParameter("p_wf_taskId") != null) {
			      p_wf_taskId = httpServletRequest.getParameter("p_wf_taskId").
			          toString();
		    }
		    //会议申请单
		    
		    BoardroomMeetingNoticePO po= new BoardroomMeetingNoticePO() ;
		    List list = setPO(httpServletRequest,0);
		    po =(BoardroomMeetingNoticePO)list.get(0);
		    po.setId(meetingNoticeId);
		    po.setStatus("1");
		    po.setCompleteDate(new Date());
		    String templateId="";
			if(httpServletRequest.getParameter("meetingNotice_doc")!=null)
				templateId = httpServletRequest.getParameter("meetingNotice_doc").toString();
			// A template stored on the notice, for example one chosen when the flow was restarted,
			// takes precedence over the template posted in meetingNotice_doc.
			String temp_id = boardRoomBD.getMeetingNoticeDocById(meetingNoticeId);//重新发起则使用重新发起时选择的模板
			if(temp_id != null && temp_id.equals("") == false && temp_id.equals("null")==false)
				po.setTemplateId(temp_id);
			else
				po.setTemplateId(templateId);
			Long boardroomId = new Long(httpServletRequest.getParameter("boardroomId")==null?"0":httpServletRequest.getParameter("boardroomId"));
		    //更新普通会议室申请单上的状态
		    //获取当前会议申请单
		    Map noticeMap = boardRoomBD.getMeetingNoticeApplyById(meetingNoticeId);
		    BoardroomMeetingNoticePO noticePo= (BoardroomMeetingNoticePO)noticeMap.get("noticePo");
		    String normalBoardroomId = noticePo.getNormalBoardroomId();

		    if(normalBoardroomId != null && normalBoardroomId.equals("") == false && normalBoardroomId.equals("null")==false) {
			    Map map = boardRoomBD.selectBoardroomApply(new Long(normalBoardroomId));	
			    BoardRoomApplyPO normalPo = new BoardRoomApplyPO();
			    normalPo = (BoardRoomApplyPO)map.get("boardroomApplyPO");
			    normalPo.setMotif(po.getMeetingMotif());		//会议议题
			    normalPo.setNewBoardroomApplyType(po.getMeetingType());	//会议类型
			    normalPo.setLinkTelephone(po.getMeetingLinkphone());	//联系人电话
		        normalPo.setAddr(po.getMeetingAddress());	//地点
		        normalPo.setAttendee(po.getMeetingattenderName());	//与会人员名称
		        normalPo.setAttendeeEmpId(po.getMeetingattenderId());	//与会人员ID
		        normalPo.setMeetingTime(po.getMeetingTime());		//会议时间
				boardRoomBD.modiBoardRoomApplyByNotice(normalPo,boardroomId);
				po.setNormalBoardroomId(normalBoardroomId+"");//保存普通会议室申请流ID
		    }		    
		    boolean result = boardRoomBD.modiMeetingNoticeApply(po,meetingNoticeId,boardroomId);
		    //更新日程安排表单
		    boolean flag = boardRoomBD.deleteMeetingNoticeApply(meetingNoticeId);
		    if(flag){
			    BoardroomMeetingNoticeSonPO sonPo = new BoardroomMeetingNoticeSonPO();
			    if(httpServletRequest.getParameterValues("meetingtitle")!=null){//日程安排不为空时
			    	List list_son = null;
			    	list_son =  setSonPO(httpServletRequest,1,meetingNoticeId);
			    	for(int i=0;i<list_son.size();i++){
					    	sonPo =(BoardroomMeetingNoticeSonPO)list_son.get(i);		    	
					    	boardRoomBD.addMeetingNoticeSonApply(sonPo);
					}
			    }
		    }
		    //获取签收人，并插入签收表
		    if(!result){meetingNoticeId=Long.valueOf("-1");}
		    // setPO stores resolved attendees as "$id$" pairs. For example, "$12$$34$" becomes
		    // "$12,34$" and then "12,34", which splits into 12 and 34. An empty value splits into
		    // one empty entry, which the loop skips.
		    String allIds = po.getAttenderIdForUser();
		    allIds = allIds.replaceAll("\\$\\$", ",");
			allIds = allIds.replaceAll("\\$", "");
			String[] id = allIds.split(",");
			for(int i=0;i<id.length;i++){
				if(!id[i].toString().equals("")){
				  UserBD userBd = new UserBD();
				  String user_name = userBd.getUserNameById(id[i]);
				  // A receipt row is inserted only when this user has none yet for the notice, so
				  // repeated completion does not duplicate receipts. After a failed rewrite the id
				  // used here is -1.
				  boolean ishave = boardRoomBD.getMeetingReceiptDataByUserId(meetingNoticeId,id[i]);
				  if(!ishave){
				  BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
				  rpo.setNoticeId(meetingNoticeId);
				  rpo.setUserId(id[i]);
				  rpo.setUserName(user_name);
				  boardRoomBD.saveMeetingReceipt(rpo); 
				}
				  }
			}
			// The notice is reloaded because isResend, the remind type and the tag name are stored
			// values that the form PO does not carry.
			Map newMap = boardRoomBD.getMeetingNoticeApplyById(meetingNoticeId);
			BoardroomMeetingNoticePO newPo= (BoardroomMeetingNoticePO)newMap.get("noticePo");
			String isResend = newPo.getIsResend();
			
			String remindType = newPo.getMeetingRemindType();
			// "-1" contains none of the words mail, sms, im or mobile, so a notice without a
			// remind type sends nothing.
			if(remindType==null||remindType.equals("")||remindType.equals("null"))
				remindType = "-1";
			// Resend branch: the subject compares the original notice's subject, address and
			// stored times with the newly posted ones.
			if(isResend != null && !"".equals(isResend) && !"null".equals(isResend)){
				//重新发起：取原会议申请单的议题、地点和时间
				Map oldMap = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(isResend));
				BoardroomMeetingNoticePO oldPo = (BoardroomMeetingNoticePO)oldMap.get("noticePo");
				// Each row is a String array holding the meeting date text, then the start and end
				// times as seconds since midnight, matching what setPO stores.
				List results = boardRoomBD.getMeetingNoticeApplyTimeById(isResend);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String[] olddestineDate = new String[results.size()];
				String[] oldstartHour = new String[results.size()];
				String[] oldstartMinutes = new String[results.size()];
				String[] oldendHour = new String[results.size()];
				String[] oldendMinutes = new String[results.size()];
				for(int i1=0;i1<results.size();i1++){
					String[] obj = (String[])results.get(i1);
					try {
						Date dates = format.parse(obj[0]);
						olddestineDate[i1] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					//开始、结束时间按秒存储，拆成两位的时和分
					long start_time = Long.valueOf(obj[1].toString());
					long end_time = Long.valueOf(obj[2].toString());
					// Splits the stored seconds into zero-padded hours and minutes. For example,
					// 34200 gives 34200/3600 = 9, so "09", and 34200%3600/60 = 30, so "30".
					String dateBeginHH = String.valueOf(start_time/3600);
					if(dateBeginHH.length()<2){
						dateBeginHH = "0"+dateBeginHH;
					}
					String dateBeginMM = String.valueOf(start_time%3600/60);
					if(dateBeginMM.length()<2){
						dateBeginMM = "0"+dateBeginMM;
					}
					String dateEndHH = String.valueOf(end_time/3600);
					if(dateEndHH.length()<2){
						dateEndHH = "0"+dateEndHH;
					}
					String dateEndMM = String.valueOf(end_time%3600/60);
					if(dateEndMM.length()<2){
						dateEndMM = "0"+dateEndMM;
					}
					oldstartHour[i1] = dateBeginHH;
					oldstartMinutes[i1] = dateBeginMM;
					oldendHour[i1] = dateEndHH;
					oldendMinutes[i1] = dateEndMM;
				}
				Calendar now=Calendar.getInstance();
				SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
				SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
				String oldtimes = "";
				// Builds the old time text in the same shape as getTime over arrays, but every
				// stored row is used; index 1 is skipped only for form arrays. Each slot becomes
				// the formatted date followed by HH:MM-HH:MM and a trailing space.
				for(int i2=0,j=0;i2<olddestineDate.length;i2++){
					try {
						now.setTime(fomatter2.parse(olddestineDate[i2].toString()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					oldtimes = oldtimes+fomatter.format(now.getTime())+getTime(oldstartHour[i2].toString())+":"+getTime(oldstartMinutes[i2].toString())+"-"+getTime(oldendHour[i2].toString())+":"+getTime(oldendMinutes[i2].toString())+" ";
					j++;
				}
				// Drops the final separator space; an empty result is left as it is.
				if(!oldtimes.equals("")&&!oldtimes.equals("null")){
					oldtimes = oldtimes.substring(0,oldtimes.length()-1);
				}
				String oldmotif = oldPo.getMeetingMotif();
				String oldaddress = oldPo.getMeetingAddress();
			    String[] destineDate = httpServletRequest.getParameterValues("destineDate");	
			    String[] startHour = httpServletRequest.getParameterValues("startHour");	
			    String[] startMinutes = httpServletRequest.getParameterValues("startMinutes");
			    String[] endHour = httpServletRequest.getParameterValues("endHour");
				String[] endMinutes = httpServletRequest.getParameterValues("endMinutes");
				// getTime skips index 1 of the posted arrays, which is the same row that setPO
				// leaves out of the stored time set.
				String newtimes=getTime(destineDate,startHour,startMinutes,endHour,endMinutes);
				String[] destineDateBeginTime = httpServletRequest.getParameterValues("destineDateBeginTime");
				String[] destineDateEndTime = httpServletRequest.getParameterValues("destineDateEndTime");
				String newmotif = po.getMeetingMotif();
				String newaddress = po.getMeetingAddress();
				String meetingtagName = newPo.getMeetingTagName();
				String mailsubject = "";
				// The subject is chosen by locale. The zh_tw branch and the default branch build
				// the same text.
				if("en_us".equals(local)){
					mailsubject = oldmotif + " meeting held from " + oldtimes + " at " + oldaddress + "change to" + newmotif + " meeting held from " + newtimes + " at " + newaddress;
				}else if("zh_tw".equals(local)){
				  mailsubject = "\u539F" + oldtimes + "\u6807\u9898\u4E3A\uFF1A" + oldmotif + "\uFF08" + oldaddress + "\uFF09" + "\u7684\u4F1A\u8BAE\uFF0C\u53D8\u66F4\u4E3A:" + newtimes + "\u6807\u9898\u4E3A\uFF1A" + newmotif + "\uFF08" + newaddress + "\uFF09";
				}else{
				  mailsubject = "\u539F" + oldtimes + "\u6807\u9898\u4E3A\uFF1A" + oldmotif + "\uFF08" + oldaddress + "\uFF09" + "\u7684\u4F1A\u8BAE\uFF0C\u53D8\u66F4\u4E3A:" + newtimes + "\u6807\u9898\u4E3A\uFF1A" + newmotif + "\uFF08" + newaddress + "\uFF09";
				}
				String mailcontent = mailsubject;
				//在邮件正文中添加本流程链接
				SysUtils utils = new SysUtils();
				// The first element of the domain's mail remind setting decides the link: anything
				// other than "1" appends a link to the process to the mail body.
				String mail_remind_type[] = utils.getMailRemindType(domainId);
				String mailremind_type = mail_remind_type[0];
				if(!"1".equals(mailremind_type)){
					if("en_us".equals(local)){
					mailcontent += "\n Directly through the following links to view the details: \n";
					}else if("zh_tw".equals(local)){
					mailcontent += "\n\u901a\u904e\u4EE5\u4E0B\u93C8\u63A5\u5730\u5740\u76F4\u63A5\u67E5\u770B\u8A73\u60C5\uFF1A\n";
					}else{
					mailcontent += "\n\u901A\u8FC7\u4EE5\u4E0B\u94FE\u63A5\u5730\u5740\u76F4\u63A5\u67E5\u770B\u8BE6\u60C5\uFF1A\n";
					}
					// The default link opens the process by instance id and record id in mailView
					// mode.
					String flowurl = "/ezflowopen!updateProcess.action?p_wf_processInstanceId="+p_wf_processInstanceId+"&p_wf_recordId="+p_wf_recordId+"&p_wf_openType=mailView" + "&mailForm=mailView";
					// encodeParam keeps null as null, so judgeNull below can still tell that no
					// verifyCode was posted.
					String verifyCode = encodeParam(httpServletRequest.getParameter("verifyCode"));
					// When judgeNull accepts both the encoded code and the task id, and
					// ezFlowTaskId appears after the code's first character, the link targets the
					// task and carries the code. The process-instance variant is tried only when
					// the task id is not accepted.
					if(EzFlowUtil.judgeNull(verifyCode)&&EzFlowUtil.judgeNull(p_wf_taskId)){
						   if(verifyCode.indexOf("ezFlowTaskId")>0){
							   flowurl = "/ezflowopen!updateProcess.action?ezFlowTaskId="+p_wf_taskId+"&p_wf_recordId="+p_wf_recordId+"&p_wf_openType=mailView&verifyCode="+verifyCode+ "&mailForm=mailView";
						   }
					}else if(EzFlowUtil.judgeNull(verifyCode)&&EzFlowUtil.judgeNull(p_wf_processInstanceId)){
						if(verifyCode.indexOf("ezFlowProcessInstanceId")>0){
							   flowurl = "/ezflowopen!updateProcess.action?ezFlowProcessInstanceId="+p_wf_processInstanceId+"&p_wf_recordId="+p_wf_recordId+"&p_wf_openType=mailView&verifyCode="+verifyCode+ "&mailForm=mailView";
						   }
					}
					 flowurl= CommonUtils.getUniUrl(flowurl);
					 // The visible link text is the absolute URL built from scheme, host and port,
					 // while the onclick handler opens the relative URL.
					 String basePath = httpServletRequest.getScheme()+"://"+httpServletRequest.getServerName()+":"+httpServletRequest.getServerPort();
					mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+flowurl+"',isFull:'false',winName:''})>"+basePath+flowurl+"</a>";
				}
				DbOpt dbopt = null;	  
				String res[][] = null;
				String mailtoId = "";
				String mailtoName = "";
				String receive  = "";
				String receiveName ="";
				try { 
					dbopt = new DbOpt();
					// Creator and attendee data are read back from the stored row rather than the
					// form, so the notice goes to what was actually saved.
					String sql1 = "select meetingmotif,meetingcreateid,meetingcreatename,meetingattenderid,meetingattendername,ATTENDERIDFORUSER from OA_BOARDROOM_MEETINGNOTICE   where id="+meetingNoticeId;
					res = dbopt.executeQueryToStrArr2(sql1, 6);					
					if(res.length > 0){
						String meetingmotif = res[0][0];
						String meetingcreateid = res[0][1];
						String meetingcreatename = res[0][2];
						String meetingattenderid = res[0][3];
						String meetingattendername = res[0][4];
						String attendIdForUser = res[0][5];
						// Stripping the dollar signs turns a creator id such as "$5$" into "5".
						// The inner-mail call later parses it as the sender id, and when no row is
						// found it stays "" and that call throws inside its own catch.
						applyEmp = meetingcreateid.replaceAll("\\$", "");
						applyEmpName = meetingcreatename;
						// The resolved attendee string from setPO, with secretaries in place of
						// leaders and group members expanded, replaces the raw attender ids
						// whenever it holds a value.
						if(attendIdForUser!=null&&!attendIdForUser.equals("")&&!attendIdForUser.equals("null")){
							meetingattenderid=attendIdForUser;
						}
						// The creator is prefixed to the attendees. For example, creator 5 with
						// "$12$$34$" gives "$5$$12$$34$", which getSendUserIds turns into
						// "5,12,34" with duplicates removed.
						mailtoId = "$"+applyEmp+"$"+meetingattenderid;
						mailtoName = meetingcreatename+","+meetingattendername;
						receive  = mailtoId;
						//整理接收人ID并去重
						receive = getSendUserIds(new String[]{receive,"","","","",""});
						receiveName = mailtoName;
					}			
					dbopt.close();
				}catch (Exception e) {
						System.out.println("VideoBoardRoomWorkFlow complete error on sendMail:"+e.getMessage());
				}finally {
					try {
						dbopt.close();
					} catch (SQLException e) {
					}
				}	
				String sysSender = Resource.getValue(local, "mail", "mail.sysSender");
				String mail_account = CommonUtils.getSessionUserAccount(httpServletRequest);
				String mail_pass = CommonUtils.getSessionUserPassword(httpServletRequest);
				//发送站内信息
				InnerMailBD innermailBD = new InnerMailBD();

				// Inner mail failures are swallowed, so the SMS, instant-message and mobile
				// channels still run.
				if(remindType.indexOf("mail")!=-1){
					try{
					innermailBD.sendInnerMail(mailsubject, mailcontent, "0", applyEmpName, new Long(applyEmp), mailtoId, mailtoName, ht.getAttribute("domainId").toString(), mail_account, mail_pass, true);
					} catch (Exception e) {
					}	
				}
				if(remindType.indexOf("sms")!=-1){
				  String message = mailsubject;
				  // SMS text is the subject without the link, sent to the de-duplicated id list.
				  messageNotice(message,receive,httpServletRequest,domainId);  
				}		
				if(remindType.indexOf("im")!=-1){
					ManagerBD manage = new ManagerBD(); 
					// Instant messages go to the accounts that ManagerBD returns for the id list,
					// under a fixed localized title.
					String accounts = manage.getEmployeesAccounts(receive);
					Realtimemessage util  =new Realtimemessage();
					util.sendNotify(accounts,"\u4F1A\u8BAE\u901A\u77E5",mailsubject);	
				}
				// Mobile messages are sent one per non-empty id and carry the notice id in params;
				// in this branch the text is the change subject.
				if(remindType.indexOf("mobile")!=-1){
					Map params = new HashMap();
					params.put("noticeId", meetingNoticeId);
					try {
						String temp = mailsubject;
						WeiXinBD weixinbd = new WeiXinBD();
						if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(receive)){
							String[] useridArr = receive.split(",");
							for (int g = 0; g < useridArr.length; g++) {
								if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(useridArr[g])) {
									weixinbd.sendMsg(useridArr[g], temp, null, null, null, "newMeeting", params);
								}
							}	
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
			    // Branch for a first-time notice: the subject announces the posted times, address
			    // and subject, and no comparison is made.
			    String[] destineDate = httpServletRequest.getParameterValues("destineDate");	
			    String[] startHour = httpServletRequest.getParameterValues("startHour");	
			    String[] startMinutes = httpServletRequest.getParameterValues("startMinutes");
			    String[] endHour = httpServletRequest.getParameterValues("endHour");
				String[] endMinutes = httpServletRequest.getParameterValues("endMinutes");
				String times=getTime(destineDate,startHour,startMinutes,endHour,endMinutes);
				String[] destineDateBeginTime = httpServletRequest.getParameterValues("destineDateBeginTime");
				String[] destineDateEndTime = httpServletRequest.getParameterValues("destineDateEndTime");
				String meetingtagName = newPo.getMeetingTagName();
				String motif = po.getMeetingMotif();
				String address = po.getMeetingAddress();
				  String mailfile = FormHelper.getRequestParamValueByFieldName("meetingfile",0,"_fileName",httpServletRequest);
				  String mailfileSaveName = FormHelper.getRequestParamValueByFieldName("meetingfile",0,"_saveName",httpServletRequest);
				  String mailsubject = "";
				if("en_us".equals(local)){
					mailsubject = motif + " meeting will be held from " + times + " at " + address;
				}else if("zh_tw".equals(local)){
				  mailsubject = times + "\u5728" + address + "\u53EC\u958B\u6807\u9898\u4E3A\uFF1A" + motif + "\u7684\u4F1A\u8BAE";	
				}else{
				  mailsubject = times + "\u5728" + address + "\u53EC\u5F00\u6807\u9898\u4E3A\uFF1A" + motif + "\u7684\u4F1A\u8BAE";
				}
				String mailcontent = mailsubject;
				//在邮件正文中添加本流程链接
				SysUtils utils = new SysUtils();
				String mail_remind_type[] = utils.getMailRemindType(domainId);
				String mailremind_type = mail_remind_type[0];
				if(!"1".equals(mailremind_type)){
					if("en_us".equals(local)){
					mailcontent += "\n Directly through the following links to view the details: \n";
					}else if("zh_tw".equals(local)){
					mailcontent += "\n\u901a\u904e\u4EE5\u4E0B\u93C8\u63A5\u5730\u5740\u76F4\u63A5\u67E5\u770B\u8A73\u60C5\uFF1A\n";
					}else{
					mailcontent += "\n\u901A\u8FC7\u4EE5\u4E0B\u94FE\u63A5\u5730\u5740\u76F4\u63A5\u67E5\u770B\u8BE6\u60C5\uFF1A\n";
					}
					String flowurl = "/ezflowopen!updateProcess.action?p_wf_processInstanceId="+p_wf_processInstanceId+"&p_wf_recordId="+p_wf_recordId+"&p_wf_openType=mailView" + "&mailForm=mailView";
					String verifyCode = encodeParam(httpServletRequest.getParameter("verifyCode"));
					if(EzFlowUtil.judgeNull(verifyCode)&&EzFlowUtil.judgeNull(p_wf_taskId)){
						   if(verifyCode.indexOf("ezFlowTaskId")>0){
							   flowurl = "/ezflowopen!updateProcess.action?ezFlowTaskId="+p_wf_taskId+"&p_wf_recordId="+p_wf_recordId+"&p_wf_openType=mailView&verifyCode="+verifyCode+ "&mailForm=mailView";
						   }
					}else if(EzFlowUtil.judgeNull(verifyCode)&&EzFlowUtil.judgeNull(p_wf_processInstanceId)){
						if(verifyCode.indexOf("ezFlowProcessInstanceId")>0){
							   flowurl = "/ezflowopen!updateProcess.action?ezFlowProcessInstanceId="+p_wf_processInstanceId+"&p_wf_recordId="+p_wf_recordId+"&p_wf_openType=mailView&verifyCode="+verifyCode+ "&mailForm=mailView";
						   }
					}
					 flowurl= CommonUtils.getUniUrl(flowurl);
					 String basePath = httpServletRequest.getScheme()+"://"+httpServletRequest.getServerName()+":"+httpServletRequest.getServerPort();
					mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+flowurl+"',isFull:'false',winName:''})>"+basePath+flowurl+"</a>";
				}
				DbOpt dbopt = null;	  
				String res[][] = null;
				String mailtoId = "";
				String mailtoName = "";
				String receive  = "";
				String receiveName ="";
				try { 
					dbopt = new DbOpt();
					String sql1 = "select meetingmotif,meetingcreateid,meetingcreatename,meetingattenderid,meetingattendername,ATTENDERIDFORUSER from OA_BOARDROOM_MEETINGNOTICE   where id="+meetingNoticeId;
					res = dbopt.executeQueryToStrArr2(sql1, 6);					
					if(res.length > 0){
						String meetingmotif = res[0][0];
						String meetingcreateid = res[0][1];
						String meetingcreatename = res[0][2];
						String meetingattenderid = res[0][3];
						String meetingattendername = res[0][4];
						String attendIdForUser = res[0][5];
						applyEmp = meetingcreateid.replaceAll("\\$", "");
						applyEmpName = meetingcreatename;
						if(attendIdForUser!=null&&!attendIdForUser.equals("")&&!attendIdForUser.equals("null")){
							meetingattenderid=attendIdForUser;
						}
						mailtoId = "$"+applyEmp+"$"+meetingattenderid;
						mailtoName = meetingcreatename+","+meetingattendername;
						receive  = mailtoId;
						//整理接收人ID并去重
						receive = getSendUserIds(new String[]{receive,"","","","",""});
					}			
					dbopt.close();
				}catch (Exception e) {
					e.printStackTrace();
						System.out.println("VideoBoardRoomWorkFlow complete error on sendMail:"+e.getMessage());
				}finally {
					try {
						dbopt.close();
					} catch (SQLException e) {
					}
				}	
				String sysSender = Resource.getValue(local, "mail", "mail.sysSender");
				String mail_account = CommonUtils.getSessionUserAccount(httpServletRequest);
				String mail_pass = CommonUtils.getSessionUserPassword(httpServletRequest);
				//发送站内信息
				InnerMailBD innermailBD = new InnerMailBD();

				if(remindType.indexOf("mail")!=-1){
					try{
					// The session domainId is read here without the "0" default used at the start,
					// so a missing attribute throws a NullPointerException. The surrounding catch
					// swallows it, so only the mail is skipped.
					innermailBD.sendInnerMail(mailsubject, mailcontent, "0", applyEmpName, new Long(applyEmp), mailtoId, mailtoName, ht.getAttribute("domainId").toString(), mail_account, mail_pass, true);
					} catch (Exception e) {
					}	
				}
				if(remindType.indexOf("sms")!=-1){
				  String message = mailsubject;
				  messageNotice(message,receive,httpServletRequest,domainId);  
				}	
				if(remindType.indexOf("im")!=-1){
					ManagerBD manage = new ManagerBD(); 
					String accounts = manage.getEmployeesAccounts(receive);
					Realtimemessage util  =new Realtimemessage();
					util.sendNotify(accounts,"\u4F1A\u8BAE\u901A\u77E5",mailsubject);	
				}
				if(remindType.indexOf("mobile")!=-1){
					Map params = new HashMap();
					params.put("noticeId", meetingNoticeId);
					try {
						// The mobile reminder text is built separately from the mail subject, from
						// fixed localized text around the times, address and subject.
						String temp = "\u4F1A\u8BAE\u63D0\u9192\uFF1A" + times + "\u5728" + address + "\u7684" + motif + "\u9700\u8981\u60A8\u7684\u53C2\u52A0\uFF01";
						WeiXinBD weixinbd = new WeiXinBD();
						if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(receive)){
							String[] useridArr = receive.split(",");
							for (int g = 0; g < useridArr.length; g++) {
								if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(useridArr[g])) {
									weixinbd.sendMsg(useridArr[g], temp, null, null, null, "newMeeting", params);
								}
							}	
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		    resultMap.put("infoId", meetingNoticeId);
		    return resultMap;
	  }
 	  /**
    *发送短信
    */
  public void messageNotice(String _message, String receiveId, HttpServletRequest request,String domainId){
      // SMS is sent only when judgePurviewMessage allows the meeting-notice module for the domain.
      // The send result is only printed, and the caller gets no feedback.
      messageSettingBD messageSetting = new messageSettingBD();
      if(messageSetting.judgePurviewMessage("会议通知",domainId)){
          MessageModelSend sendMsg=new MessageModelSend();
          boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", _message, receiveId, "", request, "1");
          if(sendSuccess){
              System.out.println("会议通知 短信提醒发送成功！");
          }else{
              System.out.println("会议通知 短信提醒发送未成功！");
          }
      }         
  }
	  /**
	   * Creates personal calendar events: one per receiver for every posted date except index 1.
	   * It then writes each slot's comma-joined event ids onto the matching stored time row and
	   * stores all ids on the notice. The begin and end time arrays must line up with destineDate
	   * and hold seconds since midnight, as setPO stores them.
	   */
	  public void addEvent(String receivers,String[] destineDate,String motif,String mailsubject
	  		,String[] destineDateBeginTime,String[] destineDateEndTime,String domainId,String attends,String newaddress,Long meetingNoticeId){
		String	attendIds = receivers; 
		Calendar now=Calendar.getInstance();
		SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
		EventBD eventBD = new EventBD();
		if(receivers !=null && !"".equals(receivers)){
		 	String[] receiversAccount = receivers.split(",");
		 	String eventIds = "";
		 	for(int j=0;j<destineDate.length;j++){
		 		String tmp_event_ids = "";
  			  // Index 1 is skipped here as in setPO and getTime, so array positions still match
  			  // the stored time rows.
  			  if(j!=1){
		  	     try {
					now.setTime(fomatter2.parse(destineDate[j].toString()));
			  		 } catch (ParseException e) {
					  e.printStackTrace();
			  		 }
	  			for(int i=0;i<receiversAccount.length;i++){
	  			  	 logger.debug("receiversAccount[i]:"+receiversAccount[i]);
					 DbOpt dbopt = null;
					 String empid = "";
					 String empname = "";
					 try {
		   				dbopt = new DbOpt();
			  			//查找员工ID与员工姓名
			  			long receiverId = Long.parseLong(receiversAccount[i].trim());
			  			String sql = "select emp_id,empname from org_employee where emp_id="+receiverId;
			  			String emp[][] = dbopt.executeQueryToStrArr2(sql);	
						if(emp ==null){
							//查不到该员工时不为其添加日程
							continue;
						}
						else if(emp != null){
							logger.debug("BoardRoomWorkFlow++++emp[0][0]:"+emp[0][0]);
							logger.debug("BoardRoomWorkFlow++++emp[0][1]:"+emp[0][1]);
			
							empid = emp[0][0];
							empname = emp[0][1];
						}
					    dbopt.close();
					 }catch (Exception e) {
						System.out.println("error on boardroomworkflow:::::新增日志:"+e.getMessage());
					    e.printStackTrace();
					 }finally {
							try {
								dbopt.close();
							} catch (SQLException e) {
							}
					}
					// Start and end are both the slot date at midnight, as the Calendar was set
					// from a date-only parse. The slot's begin and end seconds are passed
					// separately.
					String eventId = eventBD.meetingAddEvent_(motif, newaddress, mailsubject, new Long(now.getTime().getTime()), new Long(now.getTime().getTime()), new Integer(destineDateBeginTime[j].toString()), new Integer(destineDateEndTime[j].toString()), new Integer(0), new Integer(1), new Long(24*3600), new Integer(0), new Long(empid),empname, new Long(domainId),attendIds,attends);
					eventIds += eventId+",";	
					tmp_event_ids += eventId+",";
				  }//for(int i=0;i<receiversAccount.length;i++){
				DbOpt dbopt_obm = null;
	  			 	try{			
	  					//更新日程安排对应的EVENT
	  					SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	  					String tmp_destineDate = dateFormat.format(now.getTime());
	  					dbopt_obm = new DbOpt();
	  					StringBuffer obm_sql = new StringBuffer();
	  					obm_sql.append("update oa_boardroom_meetingnoticetime set EVENTID='");
	  					// Removes the trailing comma from this slot's ids. The row is matched by
	  					// date, start seconds, end seconds and notice id, so these must equal the
	  					// values stored by setPO.
	  					obm_sql.append(tmp_event_ids.substring(0,tmp_event_ids.length() - 1));
	  					obm_sql.append("' where MEETINGTIME=");
	  					obm_sql.append("EZOFFICE.FN_STRTODATE('");
	  					obm_sql.append(tmp_destineDate);
	  					obm_sql.append("','S') and startTime=");
	  					obm_sql.append(new Integer(destineDateBeginTime[j].toString()));
	  					obm_sql.append(" and endTime=");
	  					obm_sql.append(new Integer(destineDateEndTime[j].toString()));
	  					obm_sql.append(" and NOTICEID=");
	  					obm_sql.append(meetingNoticeId);
	  					dbopt_obm.executeUpdate(obm_sql.toString());
	  					dbopt_obm.close();
	  				}catch (Exception e) {
	  					System.out.println(e.getMessage());
	  					e.printStackTrace();
	  				}finally {
	  					try {
	  						dbopt_obm.close();
	  					} catch (SQLException e) {
	  					}
	  				}
  			  }//if(j!=1){
		 	}
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			// Stores every event id created for the notice as one comma-joined string, with the
			// trailing comma removed.
			boardRoomBD.setEventForNotice(meetingNoticeId, eventIds.substring(0,eventIds.length() -1));
		}
	  }

	  /**
	   * Formats the posted slots as readable text, skipping index 1. Each slot is the date in the
	   * year-month-day pattern followed by start and end as HH:MM-HH:MM, with single-digit parts
	   * padded; for example, 9, 30, 11 and 0 give "09:30-11:00". Slots are separated by single
	   * spaces. All five arrays must be non-null and as long as destineDate.
	   */
	  public String getTime(String[] destineDate,String[] startHour,String[] startMinutes,String[] endHour,String[] endMinutes){
	  	 Calendar now=Calendar.getInstance();
	  	 SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
	  	 SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
	  	 String times = "";
	  	 for(int i=0,j=0;i<destineDate.length;i++){
			if(i!=1){
				try {
				 	now.setTime(fomatter2.parse(destineDate[i].toString()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				times = times+fomatter.format(now.getTime())+getTime(startHour[i].toString())+":"+getTime(startMinutes[i].toString())+"-"+getTime(endHour[i].toString())+":"+getTime(endMinutes[i].toString())+" ";
				j++;
			}			  
	  	 }	 
	  	
	  	 // Removes the separator after the last slot; an empty array yields "".
	  	 if(!times.equals("")&&!times.equals("null")){
	  		times = times.substring(0,times.length()-1);						  		
		 }
	  	 return 	times;	 
	  }
	  /**
	   * Merges up to six dollar-delimited id strings into one comma-separated list without
	   * duplicates or empty entries; the position of each string in params sets only how it is
	   * parsed. The first string is fully normalised, and the others are split on "$$" after being
	   * wrapped in "$".
	   */
	  public String getSendUserIds(String[] params){
			String result = "";
			String p_attendeeEmpId = params[0];			//与会人员
			String p_emcee = params[1];					//议题召集人
			String p_nonvotingEmpId = params[2];		//会议列席人员
			String p_attendeeLeaderId = params[3];			//相关部门领导
			String p_swPersonId = params[4];			//相关部门秘书
			String p_notePerson = params[5];			//纪要接收人
			String userIdStr = "";
			String s0 = "";
			String s1 = "";
			String s2 = "";
			String s3 = "";
			String s4 = "";
			//录入数据组成短信接收人	//与会人员       
		    if(isEmpty(p_attendeeEmpId) == false){
		    	userIdStr = p_attendeeEmpId;
		    	// replaceAll already replaces every "$$" in one pass, so each later identical call
		    	// finds nothing to change.
		    	userIdStr = userIdStr.replaceAll("\\$\\$", ",");
		   	   	userIdStr = userIdStr.replaceAll("\\$\\$", ",");
		   	 	userIdStr = userIdStr.replaceAll("\\$\\$", ",");
		   	 	// Each ",," pass roughly halves a run of commas, so three passes collapse runs of
		   	 	// up to 8 commas to one: 8, then 4, then 2, then 1.
		   	 	userIdStr = userIdStr.replaceAll(",,", ",");
		   	 	userIdStr = userIdStr.replaceAll(",,", ",");
		   	 	userIdStr = userIdStr.replaceAll(",,", ",");
		   	 	userIdStr = userIdStr.replaceAll("\\$", ",");
		   	 	userIdStr = userIdStr.replaceAll(",,", ",");
		   	 	userIdStr = userIdStr.replaceAll(",,", ",");
		   	 	userIdStr = userIdStr.replaceAll(",,", ",");
		   	 	// After "$" became ",", the first and last characters are the separators from the
		   	 	// outer dollar signs. For example, "$5$" becomes ",5," and then "5"; a
		   	 	// one-character result becomes empty.
		   	 	if(userIdStr.length()>1){
		   	 		userIdStr = userIdStr.substring(1, userIdStr.length()-1);
		   	 	}else{
		   	 		userIdStr = "";
		   	 	}
		    }
		    	//录入数据组成短信接收人	//会议议题召集人
		    if(isEmpty(p_emcee) == false){
	    	 	// Wrapping and splitting on "$$" turns "$7$$8$" into "$$7$$8$$", which gives "",
	    	 	// "7" and "8", so s0 becomes ",7,8,". The stray commas are collapsed and skipped
	    	 	// later.
	    	 	String emcee= "$"+p_emcee+"$";
         		String[] tmp0 = emcee.split("\\$\\$");
	     		for(int i=0;i<tmp0.length;i++){
	     			s0+=tmp0[i]+",";
	     		}
    		}
     		//录入数据组成短信接收人	// 会议列席人员
    		if(isEmpty(p_nonvotingEmpId) == false){
    			String nonvotingEmpId= "$"+p_nonvotingEmpId+"$";
         		String[] tmp1 = nonvotingEmpId.split("\\$\\$");
	     		for(int i=0;i<tmp1.length;i++){
	     			s1+=tmp1[i]+",";
	     		}
    		}
    	 	//录入数据组成短信接收人	//会议相关部门领导
    		if(isEmpty(p_attendeeLeaderId) == false){
	    	 	String attendeeLeaderId= "$"+p_attendeeLeaderId+"$";
         		String[] tmp2 = attendeeLeaderId.split("\\$\\$");
	     		for(int i=0;i<tmp2.length;i++){
	     			s2+=tmp2[i]+",";
	     		}
    		}
            //录入数据组成短信接收人	// 会议相关部门秘书
    		if(isEmpty(p_swPersonId) == false){
    			String swPersonId= "$"+p_swPersonId+"$";
         		String[] tmp3 = swPersonId.split("\\$\\$");
	     		for(int i=0;i<tmp3.length;i++){
	     			s3+=tmp3[i]+",";
	     		}
    		}
    		if(isEmpty(p_notePerson) == false){
    			String notePerson= "$"+p_notePerson+"$";
         		String[] tmp3 = notePerson.split("\\$\\$");
	     		for(int i=0;i<tmp3.length;i++){
	     			s4+=tmp3[i]+",";
	     		}
    		}
    		String _userIdStr = userIdStr+s0+s1+s2+s3+s4;
    		//去重复人员
        	_userIdStr = _userIdStr.replaceAll(",,", ",");
	     	_userIdStr = _userIdStr.replaceAll(",,", ",");
	     	_userIdStr = _userIdStr.replaceAll(",,", ",");
    		// De-duplicates while keeping first-seen order. The accumulator starts and ends with a
    		// comma, so searching for ",id," matches whole ids only, and 1 is not mistaken for
    		// part of 12.
    		String[] _aaa = _userIdStr.split(",");
        	String _bbb = ",";
			for(int i=0;i<_aaa.length;i++){
				if(!"".equals(_aaa[i])&&_bbb.indexOf(","+_aaa[i]+",")==-1){
					_bbb +=_aaa[i]+",";
				}
			}
        	// Removes the leading and trailing commas of the accumulator; when no id was kept, the
        	// result is "".
        	if(_bbb.length()>1){
		   	 		_bbb = _bbb.substring(1, _bbb.length()-1);
		   	 	}else{
		   	 		_bbb = "";
		   	 	}
        	_userIdStr = _bbb;
		    //返回人员ID
		    result = _userIdStr;
			return result;
	  }
	  /**
	   * Builds the notice PO from the request and returns it as a one-element list. Besides
	   * reading parameters, it inserts any conference tag not yet stored and queries groups,
	   * organisations and leader mappings to resolve attendees. Status is set to "0"; callers
	   * override it as needed.
	   */
	  public List setPO(HttpServletRequest httpServletRequest,int addFlag){
			List list = new ArrayList();
			HttpSession ht = httpServletRequest.getSession(true);
		  	String domainId = ht.getAttribute("domainId")==null?"0":ht.getAttribute("domainId").toString();
			BoardroomMeetingNoticePO po= new BoardroomMeetingNoticePO() ;
		    Calendar now=Calendar.getInstance();
		    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		  	// A missing or empty meeting type becomes 0; a non-numeric value throws
		  	// NumberFormatException.
		  	String applyType = httpServletRequest.getParameter("newBoardroomApplyType")==null?"0":
		  		httpServletRequest.getParameter("newBoardroomApplyType").toString();
		  	if(applyType.equals(""))applyType="0";
		  	po.setMeetingType(Long.valueOf(applyType));//会议类型
		  	String meetingtagName = httpServletRequest.getParameter("meetingtagName")==null?"":
				  httpServletRequest.getParameter("meetingtagName").toString();
		  	po.setMeetingTagName(meetingtagName);//议题标签名称
		  	
		  	// Checkbox-style fields fall back to fixed defaults when FormHelper returns null: sign
		  	// "0", summary "1", receipt "0", event "1".
		  	String meetingSign = FormHelper.getRequestParamValueByFieldName("meetingSign", 0, "", httpServletRequest);
		  	if(meetingSign==null)
		  		meetingSign="0";
		  	po.setMeetingSign(meetingSign);//会议签到
		  	
		  	String meetingSummary = FormHelper.getRequestParamValueByFieldName("meetingSummary", 0, "", httpServletRequest);
		  	if(meetingSummary==null)
		  		meetingSummary="1";
		  	po.setMeetingSummary(meetingSummary);//会议纪要
		  	
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			ConferenceTagPO po_tag = null;
			String tag_id = "";
			String tagName = "";
			// Tag names are split on commas, trimmed, and blank ones are dropped; for example, "a,
			// ,b" gives the names "a,b". Each name is looked up, and missing ones are inserted
			// with domain 0, so the ids are listed in the same order as the names.
			if(!meetingtagName.equals("")){
				String[] tag_name = meetingtagName.split(",");
				for(int i=0;i<tag_name.length;i++){
					if(tag_name[i].trim().equals(""))continue;
					tagName += tag_name[i].trim()+",";
					po_tag = boardRoomBD.loadConferenceTagByName(tag_name[i].trim());
					if(po_tag!=null)
						tag_id += po_tag.getId()+",";
					else{
						ConferenceTagPO po_new = new ConferenceTagPO();
						po_new.setTagName(tag_name[i].trim());
						po_new.setDomainId(0L);
						Long id  = boardRoomBD.addConferenceTag(po_new);
						tag_id += id+",";
					}
				}
				if(tag_id.length()>0)
					tag_id = tag_id.substring(0, tag_id.length()-1);
				if(tagName.length()>0)
					tagName = tagName.substring(0, tagName.length()-1);
			}
			po.setMeetingTagId(tag_id);//议题标签ID
			// Replaces the raw tag text set earlier with the cleaned, comma-joined list so that
			// names and ids correspond.
			po.setMeetingTagName(tagName);//议题标签名称
		  	
			String motif = httpServletRequest.getParameter("meetingmotif")==null?"":
				  httpServletRequest.getParameter("meetingmotif");
		  	po.setMeetingMotif(motif);//会议议题
		  	
		  	String meetingparticipantsName = httpServletRequest.getParameter("attendee")==null?"":
				  httpServletRequest.getParameter("attendee").toString();
		  	String meetingparticipantsId = httpServletRequest.getParameter("attendeeEmpId")==null?"":
				  httpServletRequest.getParameter("attendeeEmpId").toString();
		  	po.setMeetingattenderName(meetingparticipantsName);//与会人员
		  	po.setMeetingattenderId(meetingparticipantsId);
            // Each value of new_component_whir$cust_chr is a suffix naming a pair of fields,
            // whir$cust_chr<suffix>_Id and _Name. The ids are concatenated without a separator,
            // while the names are joined with commas.
            String[] radomChrs = httpServletRequest.getParameterValues("new_component_whir$cust_chr");
			String attendee = "";
			String attendeeEmpId = "";
			if(radomChrs!=null && radomChrs.length>0){
				for(int i=0;i<radomChrs.length;i++){
					String ChrId = httpServletRequest.getParameter("whir$cust_chr"+radomChrs[i]+"_Id")==null?"":
						  httpServletRequest.getParameter("whir$cust_chr"+radomChrs[i]+"_Id");
					String ChrName = httpServletRequest.getParameter("whir$cust_chr"+radomChrs[i]+"_Name")==null?"":
						  httpServletRequest.getParameter("whir$cust_chr"+radomChrs[i]+"_Name");
					attendeeEmpId += ChrId;
					if(i==(radomChrs.length-1))
						attendee += ChrName;
					else
						attendee += ChrName+",";				
				}
			}
			// The chooser values replace the plain attendee fields only when both the collected
			// names and the collected ids are non-empty.
			if(!"".equals(attendee)&&!"".equals(attendeeEmpId)){
				meetingparticipantsName = attendee;
				meetingparticipantsId = attendeeEmpId;
			  	po.setMeetingattenderName(meetingparticipantsName);//与会人员
			  	po.setMeetingattenderId(meetingparticipantsId);
			}
			System.out.println("meetingparticipantsName:"+meetingparticipantsName+"------------------meetingparticipantsId:"+meetingparticipantsId);
			//参会人员回显
			if(isEmpty(meetingparticipantsId)==false){
			   ConversionString con = new ConversionString(meetingparticipantsId);
			   String userIdStr = con.getUserIdString();
			   // Group members come back as a comma list and are re-wrapped as "$id$" without
			   // duplicates. An empty group result still adds a single "$$".
			   String group=getUserByGroup(con.getGroupIdString());
			   String [] group_id=group.split(",");
			   String newgroupIdStr ="";
			   for(int s=0;s<group_id.length;s++){
				   if(newgroupIdStr.indexOf("$"+group_id[s]+"$")==-1){
					   newgroupIdStr += "$"+group_id[s]+"$";
				   }				   
			   }
			   String swyId="";
			   String orgids=con.getOrgIdString();
			   if(orgids!=null&&!orgids.equals("")&&!orgids.equals("null")){
				   // For organisations, getSWYIdByOrgId supplies the ids, which are appended
				   // exactly as returned.
				   swyId = boardRoomBD.getSWYIdByOrgId(orgids);
			   }
			   String[] user_id = userIdStr.split(",");
			   String newUserIdStr = "";
			   // Each attendee is replaced by the ids that getMSIdByLeaderId returns for them, or
			   // kept when that is empty; duplicates are skipped by searching for "$id$". For
			   // example, user 12 mapped to "40,41" and unmapped user 13 give "$40$$41$$13$".
			   for(int m=0;m<user_id.length;m++){
				   String msIds = boardRoomBD.getMSIdByLeaderId(user_id[m]);
				   if(!msIds.equals("")){
					   if(msIds.indexOf(",")!=-1){
						   String[] ms_id = msIds.split(",");
						   for(int j=0;j<ms_id.length;j++){
							   if(newUserIdStr.indexOf("$"+ms_id[j].toString()+"$")==-1){
								   newUserIdStr += "$"+ms_id[j].toString()+"$";
							   }
						   }
					   }else{
						   if(newUserIdStr.indexOf("$"+msIds+"$")==-1){
							   newUserIdStr += "$"+msIds+"$";
						   }
					   }
				   }else{
					   if(newUserIdStr.indexOf("$"+user_id[m]+"$")==-1){
						   newUserIdStr += "$"+user_id[m]+"$";
					   }
				   }
			   }
		       // The order is mapped users, then organisation ids, then group members. complete
		       // splits this string to create receipts and to address notices.
		       userIdStr = newUserIdStr + swyId + newgroupIdStr;
			   po.setAttenderIdForUser(userIdStr);//参会人员+人员ID
		 	}else{
		 		po.setAttenderIdForUser("");
		 	}
		    
		  	String meetingaddress = httpServletRequest.getParameter("meetingaddress")==null?"":
				  httpServletRequest.getParameter("meetingaddress");
		  	po.setMeetingAddress(meetingaddress);//会议地点
		  	
		  	String meetinglinkman = httpServletRequest.getParameter("meetinglinkman")==null?"":
				  httpServletRequest.getParameter("meetinglinkman");
		  	po.setMeetingLinkman(meetinglinkman);//联系人
		  	
		  	String meetinglinkphone = httpServletRequest.getParameter("meetinglinkphone")==null?"":
				  httpServletRequest.getParameter("meetinglinkphone");
		  	po.setMeetingLinkphone(meetinglinkphone);//联系电话
		  	
		  	String meetingremark = httpServletRequest.getParameter("meetingremark")==null?"":
				  httpServletRequest.getParameter("meetingremark");
		  	po.setMeetingRemark(meetingremark);//备注说明
		  	//会议内容
		  	String meetingContent =	httpServletRequest.getParameter("meetingContent")==null?"":
				  httpServletRequest.getParameter("meetingContent");
		  	po.setMeetingContent(meetingContent);
		  	
		  	String meetingreceipt = FormHelper.getRequestParamValueByFieldName("meetingreceipt", 0, "", httpServletRequest);
		  	if(meetingreceipt==null)
		  		meetingreceipt="0";
		  	po.setMeetingReceipt(meetingreceipt);//会议回执
		  	
		  	String meetingevent = FormHelper.getRequestParamValueByFieldName("meetingevent", 0, "", httpServletRequest);
		  	if(meetingevent==null)
		  		meetingevent="1";
		  	po.setMeetingEvent(meetingevent);//加入个人日程
		  	// The non-empty values of remind_im, remind_sms, remind_mail and remind_mobile are
		  	// joined with "|" in that order, and the trailing "|" is removed. complete later tests
		  	// this string by substring for each channel word.
		  	String isNotRemind = ""; 
			String remindIm =httpServletRequest.getParameter("remind_im")==null?"":httpServletRequest.getParameter("remind_im");
			String remindSms =httpServletRequest.getParameter("remind_sms")==null?"":httpServletRequest.getParameter("remind_sms");
			String remindMail =httpServletRequest.getParameter("remind_mail")==null?"":httpServletRequest.getParameter("remind_mail");
			String remindMobile =httpServletRequest.getParameter("remind_mobile")==null?"":httpServletRequest.getParameter("remind_mobile");
			
			if(remindIm!=null&&!remindIm.equals("")&&!remindIm.equals("null")){
				isNotRemind+=remindIm+"|";
			}
			if(remindSms!=null&&!remindSms.equals("")&&!remindSms.equals("null")){
				isNotRemind+=remindSms+"|";
			}
			if(remindMail!=null&&!remindMail.equals("")&&!remindMail.equals("null")){
				isNotRemind+=remindMail+"|";
			}
			if(remindMobile!=null&&!remindMobile.equals("")&&!remindMobile.equals("null")){
				isNotRemind+=remindMobile+"|";
			}
			if(isNotRemind.endsWith("|")){
				isNotRemind = isNotRemind.substring(0, isNotRemind.length()-1);
			}
			po.setMeetingRemindType(isNotRemind);//提醒方式
			po.setDomainId(Long.valueOf(domainId));
			po.setStatus("0");
		    //会议时间
		    String[] destineDate = httpServletRequest.getParameterValues("destineDate");	
		    String[] startHour = httpServletRequest.getParameterValues("startHour");	
		    String[] startMinutes = httpServletRequest.getParameterValues("startMinutes");
		    String[] endHour = httpServletRequest.getParameterValues("endHour");
			String[] endMinutes = httpServletRequest.getParameterValues("endMinutes");			  
			// Each posted slot except index 1 becomes a time PO. sortNum counts only the kept
			// slots, giving 0, 1, 2 and so on, which carries the order that the HashSet does not
			// keep. Start and end are stored as seconds, so 9:30 becomes 9*3600 + 30*60 = 34200.
			// destineDate must be present, and blank hours or minutes throw NumberFormatException.
			Set timeSet=new HashSet(0);
			int   k=0;	
			for(int i=0;i<destineDate.length;i++){
			if(i!=1){
			  BoardroomMeetingNoticeTimePO timePO= new BoardroomMeetingNoticeTimePO();
			  timePO.setNotice(po);
			  try {
					// On a parse failure the Calendar keeps its earlier value, which for the first
					// slot is the current date and time.
					now.setTime(sf.parse(destineDate[i].toString()));
			  } catch (ParseException e) {
					e.printStackTrace();
			  }
				timePO.setMeetingDate(now.getTime());//会议日期
		        timePO.setStartTime(String.valueOf(Integer.parseInt(startHour[i]) * 3600 + Integer.parseInt(startMinutes[i]) * 60));
		        timePO.setEndTime(String.valueOf(Integer.parseInt(endHour[i]) * 3600 + Integer.parseInt(endMinutes[i]) * 60));
	        	timePO.setSortNum(new Integer(k));
	        	timePO.setStatus(new Integer(0));
	        	timePO.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	        	timePO.setType("0");//0、日程  1、会务服务
			  	
	        	timeSet.add(timePO);
				k++;
			}
			}
			po.setMeetingTime(timeSet);
		  	// The template from the templateid field is stored here; complete may replace it with
		  	// the stored or posted template.
		  	String template = FormHelper.getRequestParamValueByFieldName("templateid", 0, "", httpServletRequest);
		  	po.setTemplateId(template);//会议模板
		  	
		  	String boardroomFileName = FormHelper.getRequestParamValueByFieldName("meetingfile",0,"_fileName",httpServletRequest);
		  	String boardroomSaveName = FormHelper.getRequestParamValueByFieldName("meetingfile",0,"_saveName",httpServletRequest);
			LinkedHashSet Accessory = new LinkedHashSet();
			if(!(boardroomFileName==null||boardroomFileName.equals("")||(boardroomFileName.equals("null")))){
			// File names and save names are pipe-separated lists matched by index. Blank names are
			// skipped, and the LinkedHashSet keeps the upload order.
			String[] fileName = boardroomFileName.split("\\|");//批量Accessory;
			String[] saveName = boardroomSaveName.split("\\|");
			for(int i=0;i<fileName.length;i++){
				  if(!"".equals(fileName[i])){
					  BdroomMeetingNoticeAccessoryPO bdroomAppAccessoryPO = new BdroomMeetingNoticeAccessoryPO();
					  bdroomAppAccessoryPO.setAccessoryname(fileName[i]);
					  bdroomAppAccessoryPO.setAccessorysavename(saveName[i]);
					  Accessory.add(bdroomAppAccessoryPO);
				  }				  
				}
			}
			
			po.setBdRoomAppAccessory(Accessory);//上传附件
			
			list.add(po);
			return list;
	  }
	  /**
	   * Builds one agenda PO per posted meetingtitle, linked to the notice id; the caller must
	   * ensure meetingtitle exists. For each chooser, the suffix at position j names that row's
	   * _Name and _Id fields, whose first values are stored as "name;id". A suffix array shorter
	   * than the title array throws ArrayIndexOutOfBoundsException.
	   */
	  public List setSonPO(HttpServletRequest httpServletRequest,int addFlag,Long id) {
	    List list = new ArrayList();
	    HttpSession ht = httpServletRequest.getSession(true);
		 String[] meetingtitle = httpServletRequest.getParameterValues("meetingtitle");
		  
		    for(int j=0;j<meetingtitle.length;j++){
		    	BoardroomMeetingNoticeSonPO sonPO = new BoardroomMeetingNoticeSonPO();
		    	sonPO.setMeetingtitle(meetingtitle[j]);
		    	sonPO.setForeignkey(id);
		    	String[] _rnd_name_1 = httpServletRequest.getParameterValues("new_component_meetingattendleader");
		    	if(_rnd_name_1 == null){
		    		sonPO.setMeetingattendleader("");
		    		sonPO.setMeetingattendleaderid("");
		    	}else{
			    	String param_name_1 = "meetingattendleader"+_rnd_name_1[j];
			    	String[] meetingattendleader = httpServletRequest.getParameterValues(param_name_1+"_Name");
			    	String[] meetingattendleaderId = httpServletRequest.getParameterValues(param_name_1+"_Id");
			    	
			    	sonPO.setMeetingattendleader(meetingattendleader[0] + ";" + meetingattendleaderId[0]);
			    	sonPO.setMeetingattendleaderid(meetingattendleaderId[0]);
		    	}
		    	
		    	//列席领导
		    	String[] _rnd_name_2 = httpServletRequest.getParameterValues("new_component_meetingreportunit");
		    	if(_rnd_name_2 == null){
		    		sonPO.setMeetingreportunit("");
		    		sonPO.setMeetingreportunitid("");
		    	}
		    	else{
			    	String param_name_2 = "meetingreportunit"+_rnd_name_2[j];
			    	String[] meetingreportunit = httpServletRequest.getParameterValues(param_name_2+"_Name");
			    	String[] meetingreportunitId = httpServletRequest.getParameterValues(param_name_2+"_Id");
			    	sonPO.setMeetingreportunit(meetingreportunit[0] + ";" + meetingreportunitId[0]);
			    	sonPO.setMeetingreportunitid(meetingreportunitId[0]);
		    	}
		    	
		    	//列席内容
		    	String[] _rnd_name_3 = httpServletRequest.getParameterValues("new_component_meetingattendunit");
		    	if(_rnd_name_3 == null){
		    		sonPO.setMeetingattendunit("");
		    		sonPO.setMeetingattendunitid("");
		    	}
		    	else{
			    	String param_name_3 = "meetingattendunit"+_rnd_name_3[j];
			    	String[] meetingattendunit = httpServletRequest.getParameterValues(param_name_3+"_Name");
			    	String[] meetingattendunitId = httpServletRequest.getParameterValues(param_name_3+"_Id");
			    	sonPO.setMeetingattendunit(meetingattendunit[0] + ";" + meetingattendunitId[0]);
			    	sonPO.setMeetingattendunitid(meetingattendunitId[0]);
		    	}
		    	
		    	
		    	//参会人员
		    	{
			    	String[] _rnd_name_5 = httpServletRequest.getParameterValues("new_component_whir$cust_chr");
			    	if(_rnd_name_5 == null){
			    		sonPO.setMeetingChr("");
		            }else{
						   String param_name_5 = "whir$cust_chr"+_rnd_name_5[j];
						   String[] chrName = httpServletRequest.getParameterValues(param_name_5+"_Name");
						   String[] chrId = httpServletRequest.getParameterValues(param_name_5+"_Id");
			    		sonPO.setMeetingChr(chrName[0] + ";" +chrId[0]);	
			         }
		    	}
		    	//附件
		    	String[] _rnd_name_4 = httpServletRequest.getParameterValues("new_component_meetingattachment");
		    	if(_rnd_name_4 != null){
			    	String param_name_4 = "meetingattachment"+_rnd_name_4[j];
			    	String[] param_saveName = httpServletRequest.getParameterValues(param_name_4+"_saveName");
			    	
			    	// The row's attachments are read only when a save-name field exists, and file
			    	// names are aligned with save names by index.
			    	if(param_saveName !=null && param_saveName[0] != null){
			    		String fileName = httpServletRequest.getParameterValues(param_name_4+"_fileName")[0];
			    		String saveName = param_saveName[0];
				    	
			    		String fileNameArr[] = splitStr(fileName,"\\|");	
			    		String saveNameArr[] = splitStr(saveName,"\\|");
				    
			    		boolean flag = true;
			    		String saveFileTemp = "";
			    		String fileFileTemp = "";
			    		for(int k = 0;k<saveNameArr.length;k++){
			    			// Save names that are null, blank or equal to the literal this check
			    			// excludes are dropped, together with the file name at the same index.
			    			if(saveNameArr[k] != null && saveNameArr[k].equals("aaaaaa")==false && saveNameArr[k].trim().equals("")==false){
			    				flag = false;
				    							    				
			    				saveFileTemp += saveNameArr[k] +",";
			    				fileFileTemp += fileNameArr[k] +",";
			    			}
			    		}
			    		if(!flag){
			    			// Stored as save names, then ";", then file names, each entry followed
			    			// by a comma. For example, save names "s1|s2" and file names "f1|f2"
			    			// give "s1,s2,;f1,f2,". Nothing is set when no entry survives.
			    			sonPO.setMeetingattachment(saveFileTemp+";"+fileFileTemp);
			    		}
			    	}
		    	
		    	}
		    	list.add(sonPO);
		    }
		    
		    return list;
	  }
	  public String[] splitStr(String str ,String regex){
		  // The separator is a regular expression, so callers pass "\\|" for a literal pipe.
		  // Trailing empty entries are discarded by String.split.
		  return str.split(regex);
	  }
	  /**
	   * Removes a notice when p_wf_recordId holds a value: first the linked boardroom application,
	   * then the time rows one by one, then the notice itself through the call with a null time
	   * id.
	   */
	  public void delete(HttpServletRequest httpServletRequest, Integer p_wf_recordStatus) {
		    System.out.println("newFlow+++++BoardRoomWorkFlow delete");
		    if(!isEmpty(httpServletRequest.getParameter("p_wf_recordId"))){
			    BoardRoomBD boardRoomBD = new BoardRoomBD();
			    Long meetingNoticeId = Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
			    //会议通知生成的普通会议室申请
			    BoardroomMeetingNoticePO noticePo = (BoardroomMeetingNoticePO)boardRoomBD.getMeetingNoticeApplyById(meetingNoticeId).get("noticePo");
			    if(!isEmpty(noticePo.getNormalBoardroomId())){
				    boardRoomBD.deleteBoardroomApply(Long.valueOf(noticePo.getNormalBoardroomId()));
			    }
			    //逐个删除会议时间，会议通知随其最后一个时间删除
			    BoardroomMeetingNoticeTimePO timePO = boardRoomBD.getNoticeTimePO(meetingNoticeId.longValue());
			    // The loop stops as soon as no time row remains or a delete returns false, so a
			    // failing delete cannot loop forever.
			    while(timePO != null && boardRoomBD.deleteMeetingNoticeApply(meetingNoticeId, timePO.getId().toString())){
				    timePO = boardRoomBD.getNoticeTimePO(meetingNoticeId.longValue());
			    }
			    boardRoomBD.deleteMeetingNoticeApply(meetingNoticeId, null);
			}
	  }
	
	  private String getTime(String str) {
			// Pads a single character with a leading zero, so "7" becomes "07". Longer and empty
			// strings are returned unchanged.
			str = (str.length() == 1 ? "0" + str : str);
			return str;
		}
	  /**
	   * Returns null for null input, so callers can still detect that no value was posted. UTF-8
	   * is a charset that every Java platform must support, so the empty-string fallback is not
	   * reached in practice.
	   */
	  private static String encodeParam(String s) {
			if (s == null) {
				return null;
			}
			try {
				return URLEncoder.encode(s, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return "";
			}
		}
	  /**
	   * Treats null, whitespace-only text and the exact text "null" as empty; any other object is
	   * judged by its toString value.
	   */
	  public boolean isEmpty(Object o) {
			if (o == null) {
				return true;
			}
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
	  
	  /**
	   * Collects the members of the listed groups from each group's stored GROUPUSERSTRING and
	   * returns them comma-separated. The group ids must be numeric, and a parse or query error is
	   * swallowed and ends the loop.
	   */
	  public String getUserByGroup(String groupIdStr){
		  	String userStr="";
			if(groupIdStr!=null&&groupIdStr.length()>=1){
				String[] groupIdArr = groupIdStr.split(",");
				DbOpt dbopt = null;
				String empIdStr="";
				try {				
					dbopt = new DbOpt();
					for(int i = 0;i<groupIdArr.length;i++){
						 long groupId = Long.parseLong(groupIdArr[i].trim());
						 empIdStr = dbopt.executeQueryToStr("select GROUPUSERSTRING from ORG_GROUP where GROUP_ID="+groupId);
						 // Member strings of one character or less are skipped; the rest are
						 // concatenated unchanged.
						 if(empIdStr!=null&&empIdStr.length()>1){
							 userStr+=empIdStr;
						 }
					}
				    dbopt.close();
				}catch (Exception e) {
				}finally {
					try {
						dbopt.close();
					} catch (SQLException e) {
					}
					// Runs even after an error, so a partial result is still normalised. For
					// example, "$3$$4$" plus "$5$" gives "$3$$4$$5$", then "3$$4$$5", then
					// "3,4,5".
					if(userStr!=null&&userStr.length()>1){
					 userStr = userStr.substring(1,userStr.length()-1).replaceAll("\\$\\$", ",");					 
					}
				}
			}
			return userStr;
	  }
	  
	  /**
	   * Returns the employees of each listed organisation and of every organisation whose
	   * ORGIDSTRING contains that organisation's own ORGIDSTRING, as a comma list with a trailing
	   * comma such as "5,6,". Errors are swallowed, leaving what was collected so far.
	   */
	  public String getUserByOrg(String orgIdStr){
		  	String  orgIds="";
			if(orgIdStr!=null&&orgIdStr.length()>=1){
				String[] orgIdArr = orgIdStr.split(",");
				DbOpt dbopt = null;
				ResultSet rs = null;
				try {				
					dbopt = new DbOpt();
					String orgCode="";
					for(int i = 0;i<orgIdArr.length;i++){
						long orgId = Long.parseLong(orgIdArr[i].trim());
						orgCode = dbopt.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID="+orgId);
						rs = dbopt.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%"+orgCode+"%')");
						if(rs!=null){
							while (rs.next()) {
								 Object empId = rs.getObject(1);
					             // Prefixing a comma lets the ",id," search match whole ids, so an
					             // employee found through several organisations is added once.
					             if(empId!=null&&(","+orgIds).indexOf(","+empId.toString()+",")<0){
					            	 orgIds += empId.toString()+",";
					             }
					        }
					        rs.close();
						}
						
					}
				    dbopt.close();
				}catch (Exception e) {
				}finally {
					try {
						dbopt.close();
					} catch (SQLException e) {
					}
				}
			 }
			return orgIds;
	  }
	  
	  public String getActUsers(String userIdsStr){
		  	String returnStr = "";		  
		  	// Only digits, commas and whitespace are accepted, since the ids are placed directly
		  	// into an IN clause; any other input returns "".
		  	if(!userIdsStr.matches("[\\d,\\s]*")) return returnStr;
		  	DbOpt dbopt = null;
      	try {
      		dbopt = new DbOpt();

      		// Keeps only employees who are active, have a non-blank account and are not deleted.
      		String sql1 = "select EMP_ID from org_employee "+
  				" where USERISACTIVE =1 and USERACCOUNTS !=' ' and USERACCOUNTS is not null "+
  				" and USERISDELETED=0 and ";
			StringBuffer sql = new StringBuffer();
			sql.append(sql1);
  		
  			String[] arr = userIdsStr.split(",");
  			List list = new ArrayList();
  			if(arr!=null&&arr.length>0){
  				// Lists longer than 800 ids are queried in batches of up to 800. For example, 1700
  				// ids give three queries for indexes 0–799, 800–1599 and 1600–1699.
  				if(arr.length>800){
  					int n = arr.length/800;
  					for(int i = 0;i*800<arr.length;i++){
  						String str1="";
  						for(int j = 0;i*800+j<arr.length && j < 800;j++){
  							str1 = str1 + arr[i*800+j] +",";
  						}
  						if(!"".equals(str1)){
  							str1 = str1.substring(0,str1.length()-1);
  							String[] userArr  = dbopt.executeQueryToStrArr1(sql1 + "EMP_ID in ("+str1+")");
  							if(userArr!=null&&userArr.length>0){			
  								list.add(userArr);
  							}
  						}
  					}
  				}else{
  				  	sql.append("EMP_ID in ("+userIdsStr+")");
  					String[] userArr  = dbopt.executeQueryToStrArr1(sql1 + "EMP_ID in ("+userIdsStr+")");
  					if(userArr!=null&&userArr.length>0){
  						list.add(userArr);
  					}
  				}
  			}
  				
  			// The results of all batches are joined in query order into one comma list without a
  			// trailing comma.
  			if(list!=null&&list.size()>0){
  				for(int n = 0;n<list.size();n++){
  					String[] _userStr = (String[])list.get(n);
  					for(int i=0;i<_userStr.length;i++){
  						returnStr += _userStr[i]+",";
  					}
  				}				
  			
  			}
  			if(!"".equals(returnStr)){
  				returnStr = returnStr.substring(0,returnStr.length() - 1);
  			}
  			dbopt.close();
      	} catch (Exception e) {
      		System.out.println("---错误："+e.getMessage());
      		e.printStackTrace();
      	} finally {
      		try {
				dbopt.close();
			} catch (SQLException e) {
			}
      	}
		
  		return returnStr;
	  }
	  /**
	   * Sets status 0 on the boardroom application with the given id, binding the id as a named
	   * parameter. Returns what the database helper reports, or false when it throws.
	   */
	  public boolean updateStatus(String boardroomApplyId){
		  List resultList = null;
	  	  boolean result = false;
	  	  String sql = "update oa_boardroomapply " +
	  	  		     "set status = 0 " +
	  	  		     "where boardroomapplyid =:boardroomApplyId";
	  	  Map<String, Object> varMap = new HashMap<String, Object>(); 
	  	  varMap.put("boardroomApplyId", boardroomApplyId); 
	  	  Dbutil dbu=  new Dbutil();
	  	  try {
	  		  result = dbu.excuteBySQLWithVarMap(sql,varMap);
	  	  } catch (Exception e) {
	  		e.printStackTrace();
		  }
	  	  return result;
	  }
	  
	  //转为领导日程
	  public void addEvent2(String ids,String names,LeaderEventPO leaderEventPO,String[] destineDate,String[] beginHour,
			  String[] beginMinutes,String[] endHour,String[] endMinutes,String[] destineDateBeginTime,String[] destineDateEndTime,Long meetingNoticeId,HttpServletRequest request) throws ParseException{
		  String eventIds = "";
		  Calendar now=Calendar.getInstance();
		  SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
		  LeaderEventBD eventBD=new LeaderEventBD();
		  for(int j=0;j<destineDate.length;j++){
	 		 String tmp_event_ids = "";
			  if(j!=1){
		  	     try {
					now.setTime(fomatter2.parse(destineDate[j].toString()));
			  		 } catch (ParseException e) {
					  e.printStackTrace();
			  		 }
		  		// The posted date text is used as given, so it must already be in yyyy-MM-dd form.
		  		// Hours and minutes are padded so that, for example, 9 and 5 give "09:05" and the
		  		// text parses with the HH:mm pattern.
		  		String startDate = destineDate[j]+" "+(beginHour[j].length()==1?"0"+beginHour[j]:beginHour[j])+":"+(beginMinutes[j].length()==1?"0"+beginMinutes[j]:beginMinutes[j]);
		    	String endDate = destineDate[j]+" "+(endHour[j].length()==1?"0"+endHour[j]:endHour[j])+":"+(endMinutes[j].length()==1?"0"+endMinutes[j]:endMinutes[j]);
		    	Date begindate=DateUtils.convertStringToDate("yyyy-MM-dd HH:mm", startDate);
			    Date enddate=DateUtils.convertStringToDate("yyyy-MM-dd HH:mm", endDate);
			    leaderEventPO.setLeaderBegin(begindate);
			    leaderEventPO.setLeaderEnd(enddate);
			    String eventId="";
			    if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(ids)){
			    	leaderEventPO.setLeaderId(ids);
			    	leaderEventPO.setLeaderName(names);
					eventId=eventBD.saveLeaderEventFromMeet(leaderEventPO);
			    }
		  		 if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(eventId)){
			    	 eventId+=",";
			     }

				// A failed file copy is printed and does not stop the event id from being
				// recorded.
				try {
					copyFileToLeader(leaderEventPO.getSaveFileName(),request);
				} catch (Exception e){
					e.printStackTrace();
				}
				eventIds += eventId;
		  		 tmp_event_ids += eventId;
		  		 System.out.println("eventIds======"+eventIds+"===========tmp_event_ids====="+tmp_event_ids);
		  		 // A slot with no saved event leaves tmp_event_ids empty, and then no time row is
		  		 // updated.
		  		 if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(tmp_event_ids)){		
		  		 DbOpt dbopt_obm = null;
		  			 	try{			
		  					//更新日程安排对应的EVENT
		  					SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		  					String tmp_destineDate = dateFormat.format(now.getTime());
		  					dbopt_obm = new DbOpt();
		  					StringBuffer obm_sql = new StringBuffer();
		  					obm_sql.append("update oa_boardroom_meetingnoticetime set EVENTID='");
		  					obm_sql.append(tmp_event_ids.substring(0,tmp_event_ids.length() - 1));
		  					obm_sql.append("' where MEETINGTIME=");
		  					obm_sql.append("EZOFFICE.FN_STRTODATE('");
		  					obm_sql.append(tmp_destineDate);
		  					obm_sql.append("','S') and startTime=");
		  					obm_sql.append(new Integer(destineDateBeginTime[j].toString()));
		  					obm_sql.append(" and endTime=");
		  					obm_sql.append(new Integer(destineDateEndTime[j].toString()));
		  					obm_sql.append(" and NOTICEID=");
		  					obm_sql.append(meetingNoticeId);
		  					dbopt_obm.executeUpdate(obm_sql.toString());
		  					dbopt_obm.close();
		  				}catch (Exception e) {
		  					System.out.println(e.getMessage());
		  					e.printStackTrace();
		  				}finally {
		  					try {
		  						dbopt_obm.close();
		  					} catch (SQLException e) {
		  					}
		  				}  			 
		  		 }
			  }//if(j!=1){
		  }
		  System.out.println("eventIds----------------------"+eventIds);
			// Only ids that were actually created are stored on the notice, with the trailing
			// comma removed.
			if(!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(eventIds)){
				BoardRoomBD boardRoomBD = new BoardRoomBD();
				String ss = eventIds.substring(0,eventIds.length() -1);
				boardRoomBD.setEventForNotice(meetingNoticeId, ss);
			}
	  }
	/**
	 * Copies each pipe-separated saved file name from the custom-form upload folder to the leader
	 * upload folder under the same subfolder name. The subfolder is the first six characters of
	 * the whole string, so every file uses the first name's prefix, and input shorter than six
	 * characters throws.
	 */
	public void copyFileToLeader(String fromFile, HttpServletRequest request) throws FileNotFoundException,IOException {
		if(StringUtils.isNotEmpty(fromFile)){
			String[] fileStr = fromFile.split("\\|");
			for (int k=0;k<fileStr.length;k++){
				String year_month = fromFile.substring(0,6);
				//获取源路径地址
				String path_f = request.getSession().getServletContext().getRealPath("/upload/customform") + "/" + year_month + "/" + fileStr[k];
				String path_t = request.getSession().getServletContext().getRealPath("/upload/leader") + "/" + year_month + "/" +fileStr[k];
				//判断存放路径是否存在
				File file = new File(request.getSession().getServletContext().getRealPath("/upload/leader") + "/" + year_month);
				//判断指定路径是否是一个目录,若不是，那么久创建这个目录
				if(!file.exists() && !file.isDirectory()){
					System.out.println("//不存在");
					file.mkdir();
				}
				FileInputStream fis = new FileInputStream(path_f);
				FileOutputStream fos = new FileOutputStream(path_t);
				int len = 0;
				byte[] buf = new byte[1024];
				// Copies in 1024-byte chunks until read returns -1.
				while((len=fis.read(buf))!=-1){
					fos.write(buf,0,len);
				}
				fis.close();
				fos.close();
			}
		}
	}

	/**
	 * Reacts to a status pushed by the workflow: "-1" triggers mobileBack for the record, and
	 * every other status, including "100", changes nothing. The returned map is always empty, and
	 * a missing p_wf_workStatus throws NullPointerException.
	 */
	public Map synProcessStatus(Map inVarMap){
		Map resultMap = new HashMap();
		String p_wf_recordId=(String)inVarMap.get("p_wf_recordId");
		String p_wf_workStatus=(String)inVarMap.get("p_wf_workStatus");
		if(p_wf_workStatus.equals("-1")){//反审的情况
			mobileBack(p_wf_recordId);
		}else if(p_wf_workStatus.equals("100")){//销毁的情况
		}
		return resultMap;
	}
	/**
	 * Handles a send-back that arrives without a form: the stored notice is reused as the PO, its
	 * room id is taken from the stored meeting when present (otherwise 0), and it is rewritten
	 * with status "3". Unlike back, it does not touch the linked application and adds no agenda
	 * rows after the one-argument delete.
	 */
	public void mobileBack(String p_wf_recordId) {
		Map resultMap = new HashMap();
		 System.out.println("newFlow+++++mobileBack back");
		 BoardRoomBD boardRoomBD = new BoardRoomBD();
		 Map noticeMap = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(p_wf_recordId));
		 BoardroomMeetingNoticePO po= (BoardroomMeetingNoticePO)noticeMap.get("noticePo");
		 BoardRoomPO boardRoomPO = boardRoomBD.selectBoardroom(!StringUtils.isEmpty(po.getMeetingId())?po.getMeetingId().getBoardroomId():new Long(0l));
		 Long boardroomId = boardRoomPO != null ? boardRoomPO.getBoardroomId() : new Long(0l);
		 po.setId(Long.valueOf(p_wf_recordId));
		 po.setStatus("3");
		 boardRoomBD.modiMeetingNoticeApply(po,Long.valueOf(p_wf_recordId),boardroomId);
		 //更新日程安排表单
		 boardRoomBD.deleteMeetingNoticeApply(Long.valueOf(p_wf_recordId));
	}
}
