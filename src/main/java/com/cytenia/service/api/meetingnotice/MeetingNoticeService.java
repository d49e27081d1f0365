/*
 * Acts as the service layer for meeting notices, receipts and attendee feedback. Most methods
 * create a fresh MeetingNoticeDAO, BoardRoomBD, BoardRoomEJBBean or Dbutil on each call and
 * delegate to it. On any exception they print the stack trace and return a fallback value (null,
 * "", "0", "-1", false, 0 or the delegate's prior result) instead of throwing, so callers must
 * check the returned value. The class has no fields, so calls share no state. getSendUserIds
 * merges five "$"-delimited id strings into one deduplicated comma list. addEvent creates a leader
 * schedule entry for each booked date, copies attachments through copyFileToLeader (guarded by
 * isInsideFolder), and writes the new event ids back to the notice's time rows and to the notice
 * itself.
 */
package com.cytenia.service.api.meetingnotice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.ejb.BoardRoomEJBBean;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomPersons;
import com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.service.dao.meetingnotice.MeetingNoticeDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重要会议通知接口
 */
public class MeetingNoticeService {
	
	/**
	  * <p>方法描述：获取重要会议通知列表</p>
	  * <p>方法参数：userId:用户id;orgId:组织id;meetingMotif:会议通知标题;handleType:处理类型(0全部，1待办，2已办)</p>
	  * <p>返回类型：List</p>
	  */
	public List getMeetingNoticeList(String userId,String orgId, String meetingMotif,String handleType){
		// Stays null if the DAO throws, so callers have to handle a null list as well as an empty
		// one.
		List vectorList = null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		
		try{
			vectorList = dao.getMeetingNoticeList(userId,orgId,meetingMotif,handleType);
		}catch(Exception e){
			e.printStackTrace();
		}
		return vectorList;
	}
	
	/**
	  * <p>方法描述：获取参加、列席人员</p>
	  * <p>方法参数：id:会议通知id</p>
	  * <p>返回类型：Map</p>
	 */
	public Map getMeetingNoticeApplyById(Long id){
		// Null is returned when the DAO call throws.
		Map list=null;
		com.cytenia.service.dao.meetingnotice.MeetingNoticeDAO dao=new com.cytenia.service.dao.meetingnotice.MeetingNoticeDAO();
		try {
			list=dao.getMeetingNoticeApplyById(id);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return list;
	}
	
	/**
	  * <p>方法描述：根据会议通知id获取子表数据</p>
	  * <p>方法参数：noticeid:会议通知id</p>
	  * <p>返回类型：List</p>
	  */
	public List getMeetingNoticeSonDataByNoticeId(Long noticeid){
		List list=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			list=dao.getMeetingNoticeSonDataByNoticeId(noticeid);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return list;
	}
	
	/**
	  * <p>方法描述：根据id拿到会议申请信息</p>
	  * <p>方法参数：id</p>
	  * <p>返回类型：List--NoticeID,BEGINDATETIME,ENDDATETIME,BOARDROOMNAME,CONVENER</p>
	 */
	public List getMeetingNoticeApplyTimeById(String id){
		// This empty list is replaced by whatever the DAO returns; it is only returned as-is if
		// the DAO call throws.
		List list=new ArrayList();
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			list=dao.getMeetingNoticeApplyTimeById(id);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return list;
	}
	
	/**
	  * <p>方法描述：根据回执人id拿到回执</p>
	  * <p>方法参数：noticeId:会议通知id,userId:回执人id</p>
	  * <p>返回类型：String</p>
	  */
	public String getReceiptByIdAndUserId(String noticeId,String userId){
		// The empty string is the result when the DAO throws, which callers cannot tell apart from
		// a stored empty receipt.
		String receipt="";
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			receipt=dao.getReceiptByIdAndUserId(noticeId, userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return receipt;
	}
	/**
	 * <p>方法描述：根据回执人id拿到回执(待确定)</p>
	 * <p>方法参数：noticeId:会议通知id,userId:回执人id</p>
	 * <p>返回类型：String</p>
	 */
	public String getReceiptByIdAndUserId3(String noticeId,String userId){
		String receipt="";
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			receipt=dao.getReceiptByIdAndUserId3(noticeId, userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return receipt;
	}
	
	/**
	 * <p>方法描述：根据回执人id拿到回执(延期)</p>
	 * <p>方法参数：noticeId:会议通知id,userId:回执人id</p>
	 * <p>返回类型：String</p>
	 */
	public String getReceiptByIdAndUserId4(String noticeId,String userId){
		String receipt="";
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			receipt=dao.getReceiptByIdAndUserId4(noticeId, userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return receipt;
	}
	
	/**
	  * <p>方法描述：根据回执人id拿到回执(转授权)</p>
	  * <p>方法参数：noticeId:会议通知id,userId:回执人id</p>
	  * <p>返回类型：BoardroomMeetingReceiptPO</p>
	  */
	public BoardroomMeetingReceiptPO getReceiptDataByIdAndUserId(String noticeId,String userId){
		// Null on failure, which matches the result for a user with no receipt only if the DAO
		// also returns null in that case.
		BoardroomMeetingReceiptPO receiptPo=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			receiptPo=dao.getReceiptDataByIdAndUserId(noticeId, userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return receiptPo;
	}
	
	/**
	  * <p>方法描述：根据回执人id拿到对象</p>
	  * <p>方法参数：noticeId:会议通知id,userId:回执人id</p>
	  * <p>返回类型：BoardroomMeetingReceiptPO</p>
	  */
	public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId(String noticeId, String userId){
		BoardroomMeetingReceiptPO po=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			po=dao.getReceiptPOByIdAndUserId(noticeId, userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return po;
	}
	
	/**
	 * <p>方法描述：根据回执人id拿到对象(待确定)</p>
	 * <p>方法参数：noticeId:会议通知id,userId:回执人id</p>
	 * <p>返回类型：BoardroomMeetingReceiptPO</p>
	 */
	public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId5(String noticeId, String userId){
		BoardroomMeetingReceiptPO po=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			po=dao.getReceiptPOByIdAndUserId5(noticeId, userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return po;
	}
	
	/**
	 * <p>方法描述：根据回执人id拿到对象(延期)</p>
	 * <p>方法参数：noticeId:会议通知id,userId:回执人id</p>
	 * <p>返回类型：BoardroomMeetingReceiptPO</p>
	 */
	public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId4(String noticeId, String userId){
		BoardroomMeetingReceiptPO po=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			po=dao.getReceiptPOByIdAndUserId4(noticeId, userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return po;
	}
	
	/**
	  * <p>方法描述：根据回执人id拿到对象(转授权)</p>
	  * <p>方法参数：noticeId:会议通知id,userId:回执人id</p>
	  * <p>返回类型：BoardroomMeetingReceiptPO</p>
	  */
	public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId2(String noticeId, String userId){
		BoardroomMeetingReceiptPO po=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			po=dao.getReceiptPOByIdAndUserId2(noticeId, userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return po;
	}
	
	/**
	  * <p>方法描述：保存回执</p>
	  * <p>方法参数：BoardroomMeetingReceiptPO</p>
	  * <p>返回类型：msg</p>
	 */
	public Long saveMeetingReceipt(BoardroomMeetingReceiptPO po){
		// Null on failure; otherwise whatever Long the DAO returns for the saved receipt.
		Long msg=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			msg=dao.saveMeetingReceipt(po);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return msg;
	}
	
	/**
	  * <p>方法描述：修改回执</p>
	  * <p>方法参数：BoardroomMeetingReceiptPO</p>
	  * <p>返回类型：msg</p>
	  */
	public String updateMeetingReceipt(BoardroomMeetingReceiptPO po){
		// "0" is returned when the DAO throws; otherwise the DAO's own status string is passed
		// through.
		String msg="0";
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			msg=dao.updateMeetingReceipt(po);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return msg;
	}
	
	/**
	  * <p>方法描述：添加回执信息</p>
	  * <p>方法参数：noticeId会议通知ID,attendId与会人员Id</p>
	  * <p>返回类型：boolean</p>
	  */
	public boolean saveMeetingNoticeForReceipt(Long noticeId,String attendId){
		// False both when the DAO reports failure and when it throws.
		boolean msg=false;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			msg=dao.saveMeetingNoticeForReceipt(noticeId,attendId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return msg;
	}
	
	/**
	  * <p>方法描述：一位数的时间字符串前补0</p>
	  * <p>方法参数：str</p>
	  * <p>返回类型：str</p>
	  */
	private String getTime(String str){
		// Pads only single-character values, so "7" becomes "07" while "07" and "123" pass
		// unchanged; an empty string stays empty and a null argument throws NullPointerException.
		return str.length()==1?"0"+str:str;
	}
	
	/**
	 * Treats null, whitespace-only text and the literal text "null" as empty; any other object is
	 * judged by its toString(), so a Long of 5 is not empty.
	 */
	public boolean isEmpty(Object object){
		if(object==null){
			return true;
		}
		String str=null;
		if(!(object instanceof String)){
			str=object.toString();
		}else{
			str=(String)object;
		}
		if(str == null || str.trim().length() == 0 || "null".equals(str)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	  * <p>方法描述：获取当前会议通知申请的用户id</p>
	  * <p>方法参数：params:参加人员、主持人、列席人员、参加领导、事务人员的id串</p>
	  * <p>返回类型：userIdStr</p>
	  */
	public String getSendUserIds(String[] params){
		// params must hold at least five entries, in the order attendees, emcee, nonvoting
		// attendees, attending leaders, affairs staff; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		String result = "";
		String p_attendeeEmpId = params[0];
		String p_emcee = params[1];
		String p_nonvotingEmpId = params[2];
		String p_attendeeLeaderId = params[3];
		String p_swPersonId = params[4];
		
		String userIdStr = "";
		if(!isEmpty(p_attendeeEmpId)){
			userIdStr = p_attendeeEmpId;
			// Example "$1$$2$": "$$" becomes "," giving "$1,2$", the single "$" pass gives
			// ",1,2,", and the substring below drops the first and last characters, giving "1,2".
			// That trim assumes the value starts and ends with "$".
			userIdStr = userIdStr.replaceAll("\\$\\$", ",");
			userIdStr = userIdStr.replaceAll("\\$\\$", ",");
			userIdStr = userIdStr.replaceAll("\\$\\$", ",");
			// Each replaceAll pass roughly halves a run of commas (four become two), so three
			// passes reduce any run of up to eight commas to one.
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.replaceAll("\\$", ",");//替换掉全部
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.replaceAll(",,", ",");
			userIdStr = userIdStr.length() > 1 ? userIdStr.substring(1,userIdStr.length()-1) : "";
		}
		String s0 = "";
		if(!isEmpty(p_emcee)){
			// Wrapping in "$" lets the split on "$$" separate ids; "$3$$4$" becomes "$$3$$4$$",
			// which splits into "", "3", "4" and appends ",3,4,". The leading empty piece only
			// adds a comma that is collapsed later.
			String emcee = "$" + p_emcee + "$";
			String[] tmp0 = emcee.split("\\$\\$");
			for(int i=0;i<tmp0.length;i++){
				s0 = s0+tmp0[i]+",";
			}
		}
		String s1 = "";
		if(!isEmpty(p_nonvotingEmpId)){
			String nonvotingEmpId = "$" + p_nonvotingEmpId + "$";
			String[] tmp1 = nonvotingEmpId.split("\\$\\$");
			for(int i=0;i<tmp1.length;i++){
				s1 = s1+tmp1[i]+",";
			}
		}
		String s2 = "";
		if(!isEmpty(p_attendeeLeaderId)){
			String attendeeLeaderId = "$" + p_attendeeLeaderId + "$";
			String[] tmp2 = attendeeLeaderId.split("\\$\\$");
			for(int i=0;i<tmp2.length;i++){
				s2 = s2+tmp2[i]+",";
			}
		}
		String s3 = "";
		if(!isEmpty(p_swPersonId)){
			String swPersonId = "$" + p_swPersonId + "$";
			String[] tmp3 = swPersonId.split("\\$\\$");
			for(int i=0;i<tmp3.length;i++){
				s3 = s3+tmp3[i]+",";
			}
		}
		// "-1" is always appended as the last element, so even when all five inputs are empty the
		// result is "-1" rather than an empty string.
		String _userIdStr = userIdStr+","+s0+s1+s2+s3+"-1";
		_userIdStr = _userIdStr.replaceAll(",,", ",");
		_userIdStr = _userIdStr.replaceAll(",,", ",");
		_userIdStr = _userIdStr.replaceAll(",,", ",");
		String[] _aaa = _userIdStr.split(",");
		// _bbb keeps a comma at both ends so indexOf(","+id+",") matches whole ids only; "1" is
		// not mistaken for part of ",11,". The first occurrence of each id keeps its position.
		String _bbb = ",";
		for(int i=0;i<_aaa.length;i++){
			if("".equals(_aaa[i])){
				continue;
			}
			if(_bbb.indexOf(","+_aaa[i]+",")==-1){
				_bbb = _bbb+_aaa[i]+",";
			}
		}
		// Because "-1" is always present, _bbb is at least ",-1," and this strips only its outer
		// commas.
		_userIdStr = _bbb.length()>1 ? _bbb.substring(1,_bbb.length()-1) : "";
		result = _userIdStr;
		return result;
	}
	
	/**
	  * <p>方法描述：根据会议室申请Id拿到会议室申请附件</p>
	  * <p>方法参数：boardroomApplyId会议室申请ID</p>
	  * <p>返回类型：List</p>
	  */
	public List getboardroomApplyPOList(String boardroomApplyId){
		List resultList=null;
		// The apply id is bound as the named parameter :boardroomApplyId through varMap; each row
		// holds the display name and the saved file name.
		String selSql="select a.name,a.savename from oa_bdroomappaccessory a where a.boardroomapplyid =:boardroomApplyId";
		Map<String,Object> varMap=new HashMap<String,Object>();
		varMap.put("boardroomApplyId", boardroomApplyId);
		Dbutil dbu=new Dbutil();
		try{
			resultList=dbu.getDataListBySQL(selSql, varMap);
		}catch(Exception e){
			e.printStackTrace();
		}
		return resultList;
	}
	
	/**
	  * <p>方法描述：保存回复人内容</p>
	  * <p>方法参数：applyId申请id,userId申请人Id,status回复人状态,content填写的反馈内容</p>
	  * <p>返回类型：result</p>
	  */
	public String saveBoardFedBack(String applyId,String userId,String userName,String orgId,String orgName,String status,String content){
		// "-1" unless every step succeeds; a non-numeric applyId, userId or orgId makes new Long
		// throw NumberFormatException, which is caught and reported as "-1".
		String result="-1";
		try{
			//加入反馈信息到与会人员表
			BoardRoomApplyPO brap=new BoardRoomApplyPO();
			// The apply object carries only its id, which is enough to link the new person row to
			// the existing application.
			brap.setBoardroomApplyId(new Long(applyId));
			BoardroomPersons po=new BoardroomPersons();
			po.setApply(brap);
			po.setEmpId(new Long(userId));
			po.setEmpName(userName);
			po.setOrgId(new Long(orgId));
			po.setOrgName(orgName);
			po.setStatus(status);
			po.setContent(content);
			po.setReplyDate(new Date());
			BoardRoomBD bd=new BoardRoomBD();
			bd.addBoardroomPersons(po);
			result="0";
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	  * <p>方法描述：判断是否查看过会议申请</p>
	  * <p>方法参数：userId申请人Id,applyId申请id</p>
	  * <p>返回类型：result</p>
	  */
	public String checkIsLook(String applyId,String userId){
		// Returns "0" when a row for this application and user exists in oa_boardroom_persons, "1"
		// when none does, and "-1" when the query fails.
		String result="1";
		String sql="";
		Dbutil dbuAddr=new Dbutil();
		Map<String,Object> varMap=new HashMap<String,Object>();
		try{
			sql="select id from oa_boardroom_persons where applyid=:applyId and empid =:userId ";
			varMap.put("applyId", applyId);
			varMap.put("userId", userId);
			List list=dbuAddr.getDataListBySQL(sql, varMap);
			if(list!=null&&list.size()>0){
				result="0";
			}
		}catch(Exception e){
			result="-1";
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	  * <p>方法描述：更新回复人状态</p>
	  * <p>方法参数：applyId申请id,status回复人状态</p>
	  * <p>返回类型：result</p>
	  */
	public String updateAttendState(String applyId,String status,String userId){
		// "0" only when updateSignBoardroomInfo returns true; a false result or a non-numeric
		// applyId both give "-1".
		String result="-1";
		try{
			BoardRoomBD bd=new BoardRoomBD();
			boolean flag=bd.updateSignBoardroomInfo(Long.parseLong(applyId), status, userId);
			if(flag){
				result="0";
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * <p>方法描述：根据默认流程ID获取流程</p>
	 * <p>方法参数：defaultProcessId</p>
	 * <p>返回类型：list</p>
	 */
	public List getProcessByDefaultProcessId(String defaultProcessId){
		List resultList=null;
		// Only rows with pool_process_type 1 are matched, so an id of any other process type
		// yields an empty result.
		String selSql="select pool_process_name,pool_ezflowprocess_defid,pool_ezflowprocess_formkey from ez_bpmpool_process where pool_process_id=:pool_process_id and pool_process_type=1";
		Map varMap=new HashMap();
		varMap.put("pool_process_id", defaultProcessId);
		Dbutil dbu=new Dbutil();
		try{
			resultList=dbu.getDataListBySQL(selSql, varMap);
		}catch(Exception e){
			e.printStackTrace();
		}
		return resultList;
	}
	/**
	  * <p>方法描述：根据会议通知ID获取会议时间条</p>
	  * <p>方法参数：noticeId会议通知ID</p>
	  * <p>返回类型：List</p>
	  */
	public List getNoticeMeetingTimeById(String noticeId){
		// Keeps the empty list only when the EJB call throws; otherwise the bean's own result is
		// returned.
		List res=new ArrayList();
		BoardRoomEJBBean ejbBean= new BoardRoomEJBBean();
		try {
			res=ejbBean.getMeetingNoticeApplyTimeById(noticeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	  * <p>方法描述：根据会议会议申请ID获取需要发送邮件人员</p>
	  * <p>方法参数：applyId会议申请ID</p>
	  * <p>返回类型：res</p>
	  */
	public String[] getReceiveMailUserForMeetingNotice(String applyId){
		String[] res=null;
		BoardRoomEJBBean ejbBean= new BoardRoomEJBBean();
		try {
			res=ejbBean.getReceiveMailUserForMeetingNotice(applyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	  * <p>方法描述：根据单位ID获取对应的ID</p>
	  * <p>方法参数：orgIds</p>
	  * <p>返回类型：swyId</p>
	  */
	public String getSWYIdByOrgId(String orgIds){
		String swyId="";
		BoardRoomEJBBean ejbBean= new BoardRoomEJBBean();
		try{
			swyId=ejbBean.getSWYIdByOrgId(orgIds);
		}catch(Exception e){
			e.printStackTrace();
		}
		return swyId;
	}
	/**
	  * <p>方法描述：根据会议室申请类型，转换为配置文件中值</p>
	  * <p>方法参数：会议室申请类型</p>
	  * <p>返回类型：newBoardRoomTypePO</p>
	  */
	public NewBoardRoomTypePO selectNewBoardroomAppType(Long id){
		NewBoardRoomTypePO newBoardRoomTypePO=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			newBoardRoomTypePO=dao.selectNewBoardroomAppType(id);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return newBoardRoomTypePO;
	}
	
	public Long getNotHandleNum(String userId,String meetingMotif) {
		// 0 is also the failure value, so callers cannot tell a failed count from no pending
		// notices.
		Long num = 0l;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			num = dao.getNotHandleNum(userId, meetingMotif);
		} catch (Exception e1) {
			e1.printStackTrace();
		}          
		return num;
	}
	/**
	 * The hour, minute and time arrays run parallel to destineDate and must be at least as long.
	 * The single leaderEventPO is reused and mutated on each pass, so its begin and end times end
	 * up as those of the last processed date.
	 */
	public void addEvent(String ids,String names,LeaderEventPO leaderEventPO,String[] destineDate,String[] beginHour,String[] beginMinutes,String[] endHour,String[] endMinutes,String[] destineDateBeginTime,String[] destineDateEndTime,Long meetingNoticeId) throws Exception{
		String eventIds = "";
		Calendar now = Calendar.getInstance();
		SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
		LeaderEventBD eventBD = new LeaderEventBD();
		for(int index=0;index<destineDate.length;index++){
			// 下标为1的日期不生成日程
			if(index==1){
				continue;
			}
			String tmp_event_ids =  "";
			try {
				// If parsing fails, now keeps its previous value (the current time on the first
				// pass), and the update below then targets that date.
				now.setTime(fomatter2.parse(destineDate[index]
						.toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Example: beginHour "9" and beginMinutes "5" give "<date> 09:05", matching the
			// "yyyy-MM-dd HH:mm" pattern parsed below.
			String startDate = destineDate[index] + " "+ getTime(beginHour[index]) + ":"+ getTime(beginMinutes[index]);
			String endDate = destineDate[index] + " " + getTime(endHour[index]) + ":"+ getTime(endMinutes[index]);

			Date begindate = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",startDate);
			Date enddate = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",endDate);

			leaderEventPO.setLeaderBegin(begindate);
			leaderEventPO.setLeaderEnd(enddate);
			String	eventId = "";
			// An event is saved only when leader ids are given; otherwise eventId stays "" and no
			// time row is updated for this date.
			if(!CommonUtils.isEmpty(ids)){
				leaderEventPO.setLeaderId(ids);
				leaderEventPO.setLeaderName(names);
				eventId = eventBD.saveLeaderEventFromMeet(leaderEventPO);
			}
			// The trailing comma lets ids from several dates be concatenated; it is trimmed again
			// before each use.
			if(!CommonUtils.isEmpty(eventId)){
				eventId=eventId + ",";
			}
			// The same attachment list is copied on every processed date, and a copy failure is
			// only printed and does not stop the loop.
			try {
				copyFileToLeader(leaderEventPO.getSaveFileName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			eventIds = eventIds + eventId; 
			// tmp_event_ids holds only this date's id, whereas eventIds accumulates the ids of all
			// dates.
			tmp_event_ids = tmp_event_ids + eventId;
			System.out.println("eventIds======"+eventIds+"===========tmp_event_ids====="+tmp_event_ids);
			if(!CommonUtils.isEmpty(tmp_event_ids)){
				DbOpt dbopt_obm = null;
				try {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					String tmp_destineDate = dateFormat.format(now.getTime());
					dbopt_obm = new DbOpt();
					StringBuffer obm_sql = new StringBuffer();
					// The statement is built by concatenating text. The begin and end times pass
					// through new Integer, so non-numeric values throw NumberFormatException,
					// which is caught and printed below.
					obm_sql.append("update oa_boardroom_meetingnoticetime set EVENTID='");
					obm_sql.append(tmp_event_ids.substring(0,tmp_event_ids.length()-1));
					obm_sql.append("' where MEETINGTIME=EZOFFICE.FN_STRTODATE('");
					obm_sql.append(tmp_destineDate);
					obm_sql.append("','S') and startTime=");
					obm_sql.append(new Integer(destineDateBeginTime[index].toString()));
					obm_sql.append(" and endTime=");
					obm_sql.append(new Integer(destineDateEndTime[index].toString()));
					obm_sql.append(" and NOTICEID=");
					obm_sql.append(meetingNoticeId);
					// close is called here and again in finally, where a SQLException from the
					// second close is ignored.
					dbopt_obm.executeUpdate(obm_sql.toString());
					dbopt_obm.close();
				} catch (Exception e) {
					System.out.println(e.getMessage());
					e.printStackTrace();
				}finally{
					try {
						dbopt_obm.close();
					} catch (SQLException e) {
				    }
			    }
			}
		}
		System.out.println("eventIds----------------------"+eventIds);
		// Example: ids "11," and "12," give "11,12," trimmed to "11,12", which is stored on the
		// notice; nothing is stored when no event was created.
		if(!CommonUtils.isEmpty(eventIds)){
			MeetingNoticeDAO dao=new MeetingNoticeDAO();
			String ss = eventIds.substring(0,eventIds.length()-1);
			dao.setEventForNotice(meetingNoticeId,ss);
		}
	}
	//把上传的附件复制到领导日程中
	public void copyFileToLeader(String fromFile) throws IOException{
		if(StringUtils.isNotEmpty(fromFile))
		{
			// Several attachments are passed as one string separated by "|".
			String[] fileStr = fromFile.split("\\|");
			for(int k=0;k<fileStr.length;k++)
			{
				// The folder is taken from the first six characters of the whole string, not of
				// each name, so every file uses the first name's folder; a string shorter than six
				// characters throws StringIndexOutOfBoundsException.
				String year_month = fromFile.substring(0, 6);
				// Resolves the class-path root as a file path, decoding URI escapes such as %20
				// through getPath.
				String path = java.net.URI.create(this.getClass().getClassLoader().getResource("/").toString()).getPath();
			    // This drops the slash before a drive letter of the class-path root and everything from
			    // "/WEB-INF/" on. If the root has no "/WEB-INF/", indexOf returns -1 and substring
			    // throws.
			    path = path.substring(path.indexOf(":") == 2 ? 1 : 0, path.indexOf("/WEB-INF/"));
			    String path_f = path+"/upload/customform"+"/"+year_month+"/"+fileStr[k];
			    String path_t = path+"/upload/leader"+"/"+year_month+"/"+fileStr[k];
			    // Both canonical paths must lie under their upload folders, so a name containing
			    // ".." that escapes them is rejected before any file is opened or created.
			    if(!isInsideFolder(new File(path+"/upload/customform"), new File(path_f))
			    		|| !isInsideFolder(new File(path+"/upload/leader"), new File(path_t))){
			    	throw new IOException("Invalid file name: "+fileStr[k]);
			    }
			    File file = new File(path+"/upload/leader"+"/"+year_month);
			    // mkdir creates only the last folder level; if upload/leader itself is missing,
			    // the output stream below fails with an IOException.
			    if(!file.exists()&&!file.isDirectory()){
			    	System.out.println("//不存在");
			    	file.mkdir();
			    }
				// Copies in 1024-byte chunks, overwriting any existing file of the same name in
				// the leader folder.
				FileInputStream fis = new FileInputStream(path_f);
				FileOutputStream fos = new FileOutputStream(path_t);
				
				int len = 0;
				byte[] buf = new byte[1024];
				while((len = fis.read(buf))!=-1){
					fos.write(buf, 0, len);
				}
				fis.close();
				fos.close();
			}
		}
	}
	
	/**
	 * Canonical paths resolve "." and ".." segments. Adding File.separator means a sibling folder
	 * sharing the prefix, such as "customform2", is not inside, and neither is the base folder
	 * itself.
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException{
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.startsWith(basePath + File.separator);
	}
	
	/**
	  * <p>方法描述：根据ID获取回执信息</p>
	  * <p>方法参数：id申请ID</p>
	  * <p>返回类型：result</p>
	  */
	public List getReceiptById(Long id){
		// Null is returned when the DAO throws.
		List result=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			result=dao.getReceiptById(id);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取与会处长列表(参加/列席)(转授权)
	 * @param id 申请ID
	 * @return List
	 */
	public List getReceiptLookById(Long id){
		// Null on failure, as with the other list lookups here.
		List result=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			result=dao.getReceiptLookById(id);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}
	
	/**
	  * <p>方法描述：获取与会处长列表(参加/列席)</p>
	  * <p>方法参数：id申请ID</p>
	  * <p>返回类型：result</p>
	  */
	public List getReceiptAttendById(Long id){
		// Null on failure, so an empty attendee list and a failed query may need to be told apart
		// by the caller.
		List result=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			result=dao.getReceiptAttendById(id);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}
	
	/**
	  * <p>方法描述：获取与会的处长之外的人员(参加/列席)</p>
	  * <p>方法参数：id申请ID</p>
	  * <p>返回类型：result</p>
	  */
	public List getOtherAttendById(Long id){
		// Null on failure; otherwise the DAO's list of non-director attendees.
		List result=null;
		MeetingNoticeDAO dao=new MeetingNoticeDAO();
		try {
			result=dao.getOtherAttendById(id);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}
}
