package com.cytenia.service.parse;

import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomPersons;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.service.api.boardroom.BoardroomService;
import com.cytenia.service.common.AbstractParse;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jdom.Element;

public class BoardroomParse extends AbstractParse {
	
	public String getDateForUserAttend() {
		Element root = doc.getRootElement();
		Element domainElement = root.getChild("domain");
		String domainId = domainElement.getValue();
		Element userIdElement = root.getChild("userId");
		String userId = userIdElement.getValue();
		int pageSize =99999;
		int currentPage =1;

		StringBuffer sb = new StringBuffer();
		String msgContent = "获取用户需参加会议的日期成功！";
		String msgType = "0";
		// 条件的拼装
		try {
			String select = " poo.meetingDate ";
			String from = " com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO join boardRoomApplyPO.meetingTime poo ";
			// quotes are doubled so the user id stays inside the HQL string literals
			String safeUserId = userId.replace("'", "''");
			StringBuilder sbf = new StringBuilder();
			sbf.append(" where (boardRoomApplyPO.emcee like '%$").append(safeUserId);
			sbf.append("$%' or boardRoomApplyPO.attendeeEmpId like '%").append(safeUserId);
			sbf.append("%' or boardRoomApplyPO.attendeeLeaderId like '%$").append(safeUserId);
			sbf.append("$%' or boardRoomApplyPO.nonvotingEmpId like '%$").append(safeUserId);
			sbf.append("$%' or boardRoomApplyPO.notePerson like '%$").append(safeUserId);
			sbf.append("$%' or boardRoomApplyPO.swPersonId like '%$").append(safeUserId);
			sbf.append("$%') and boardRoomApplyPO.status=0 and boardRoomApplyPO.domainId=").append(Long.parseLong(domainId.trim())).append(" ");
			String where = sbf.toString();
			String orderby = " group by poo.meetingDate order by poo.meetingDate ";
			Page page = PageFactory.getHibernatePage(select, from, where,
					orderby);
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			List list = page.getResultList();
			page.getRecordCount();
			if (list != null && list.size() > 0) {
				sb.append("<dateList>");
				for (int i = 0; i < list.size(); i++) {
					Date mDate = (Date) list.get(i);
					String year = new SimpleDateFormat("yyyy").format(mDate);
					String month = new SimpleDateFormat("MM").format(mDate);
					String day = new SimpleDateFormat("dd").format(mDate);
					if(month.startsWith("0")){
						month = month.replace("0", "");
					}
					if(day.startsWith("0")){
						day = day.replace("0", "");
					}
					sb.append("<meetingDate>").append(year)
					.append(month).append(day).append("</meetingDate>");
				}
				sb.append("</dateList>");
			}
		}catch (Exception e) {
			msgType = "1";
			msgContent = "获取用户需参加会议的日期失败！";
			e.printStackTrace();
		}
		setMessage(msgType, msgContent);
		return sb.toString();
	}
	/**
	 * 保存会议反馈
	 */
	public String saveBoardFedBack(){
		Element root = doc.getRootElement();
		Element domainElement = root.getChild("domain");
		domainElement.getValue();
		Element userIdElement = root.getChild("userId");
		String userId = userIdElement.getValue();
		Element userNameElement = root.getChild("userName");
		String userName = userNameElement.getValue();
		Element applyIdElement = root.getChild("applyId");
		String applyId = applyIdElement.getValue();
		String orgId = root.getChild("orgId").getValue();
		String orgName = root.getChild("orgName").getValue();
		String status = root.getChild("status").getValue();
		String content = root.getChild("content").getValue();
		StringBuffer sb = new StringBuffer();
		String msgContent = "保存会议反馈失败！";
		String msgType = "0";
		String state_person = status;
		if(status.equals("2")){
			state_person = "0";
		}
		try{
			BoardroomService service = new BoardroomService();
			String resFlag = service.saveBoardFedBack(applyId, userId, userName, orgId, orgName, state_person, content);
			if("0".equals(resFlag)){
				String resFlag_= service.updateAttendState(applyId, status,userId);
				if("0".equals(resFlag_)){
					msgType = "1";
					msgContent = "保存会议反馈成功！";
					sb.append("<resultInfo>").append("保存成功").append("</resultInfo>");
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		setMessage(msgType, msgContent);
		return sb.toString();
	}
	/**
	 * 获取该用户的会务流程列表
	 */
	public String getListByBoardApply(){
		Element root = doc.getRootElement();
		Element domainElement = root.getChild("domain");
		domainElement.getValue();
		Element userIdElement = root.getChild("userId");
		String userId = userIdElement.getValue();
		Element orgIdStringElement = root.getChild("orgIdString");
		String orgIdString = orgIdStringElement.getValue();
		Element boardroomIdElement = root.getChild("boardroomId");
		String boardroomId = boardroomIdElement.getValue();
		StringBuffer sb = new StringBuffer();
		String msgContent = "获取会务申请流程列表失败！";
		String msgType = "1";
		try{
			BoardroomService service = new BoardroomService();
			Map inmap = new HashMap();
			inmap.put("boardroomId",boardroomId);
			Map defaultProcessIdMap = service.getDefaultProcessId(inmap);
			String defaultProcessId = (String)defaultProcessIdMap.get("defaultProcessId");
			if("-1".equals(defaultProcessId)){
				BPMProcessBD bpmpbd = new BPMProcessBD();
				List Options = bpmpbd.getUserProcessListWithNoPackage(userId,orgIdString,"","15",null);
				if(Options!=null && Options.size()>0){

					Object[] obj;
					String processId;
					String processName;
					String processType;
					String defid;
					String formKey;
					boolean flag = false;
					sb.append("<processList>");
					sb.append("<isDefaultProcess>0</isDefaultProcess>");
					for(int k=0;k<Options.size();k++) {
						obj = (Object[]) Options.get(k);
						processId = obj[0]+"";
						processName = obj[1]+"";
						processType = obj[2]+"";
						defid = obj[7]+"";
						formKey = obj[6]+"";
						if("1".equals(processType)){
							flag = true;
							sb.append("<process>");
							sb.append("<processId>").append(processId).
							append("</processId>");
							sb.append("<processName>").append(processName).
							append("</processName>");
							sb.append("<pool_ezflowprocess_defid>").append(defid).
							append("</pool_ezflowprocess_defid>");	
							sb.append("<pool_ezflowprocess_formKey>").append(formKey).
							append("</pool_ezflowprocess_formKey>");
							sb.append("</process>");
						}
					}
					if(!flag){
						sb.append("<process>");
						sb.append("<processId>").append("").
						append("</processId>");
						sb.append("<processName>").append("").
						append("</processName>");
						sb.append("<pool_ezflowprocess_defid>").append("").
						append("</pool_ezflowprocess_defid>");	
						sb.append("<pool_ezflowprocess_formKey>").append("").
						append("</pool_ezflowprocess_formKey>");
						sb.append("</process>");
					}
					sb.append("</processList>");	
				}
				msgContent = "获取会务申请流程列表成功！";
				msgType = "0";	
			}else{
				List processList = service.getProcessByDefaultProcessId(defaultProcessId);
				Object[] obj;
				obj = null;
				if (processList != null) {
					obj = (Object[]) processList.get(0);
				}
				sb.append("<processList>");
				sb.append("<isDefaultProcess>1</isDefaultProcess>");
				if (processList == null) {
					sb.append("<process>");
					sb.append("<processId>").append("").
					append("</processId>");
					sb.append("<processName>").append("").
					append("</processName>");
					sb.append("<pool_ezflowprocess_defid>").append("").
					append("</pool_ezflowprocess_defid>");	
					sb.append("<pool_ezflowprocess_formKey>").append("").
					append("</pool_ezflowprocess_formKey>");
					sb.append("</process>");
				} else {
					sb.append("<process>");
					sb.append("<processId>").append(defaultProcessId).
					append("</processId>");
					sb.append("<processName>").append(obj[0]).
					append("</processName>");
					sb.append("<pool_ezflowprocess_defid>").append(obj[1]).
					append("</pool_ezflowprocess_defid>");	
					sb.append("<pool_ezflowprocess_formKey>").append(obj[2]).
					append("</pool_ezflowprocess_formKey>");
					sb.append("</process>");
				}
				sb.append("</processList>");	
				msgContent = "获取会务申请流程列表成功！";
				msgType = "0";
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		setMessage(msgType, msgContent);
		return sb.toString();
	}
	/**
	 * 添加查看用户
	 */
	public String addLookUser(){
		Element root = doc.getRootElement();
		String applyId = root.getChild("applyId")==null?"":root.getChild("applyId").getValue();
		String userId = root.getChild("userId")==null?"":root.getChild("userId").getValue();
		String userName = root.getChild("userName")==null?"":root.getChild("userName").getValue();
		String orgId = root.getChild("orgId")==null?"":root.getChild("orgId").getValue();
		String orgName = root.getChild("orgName")==null?"":root.getChild("orgName").getValue();
		String msgContent = "添加查看用户成功！";
		String msgType = "1";
		try {
			BoardroomService service = new BoardroomService();
			String result = service.checkIsLook(applyId,userId);
			if("1".equals(result)){
				BoardRoomBD boardRoomBD = new BoardRoomBD();
				BoardRoomApplyPO brap = new BoardRoomApplyPO();
				brap.setBoardroomApplyId(Long.valueOf(applyId));
				BoardroomPersons bp = new BoardroomPersons();
				bp.setApply(brap);
				bp.setEmpId(new Long(userId));
				bp.setEmpName(userName);
				bp.setOrgId(new Long(orgId));
				bp.setOrgName(orgName);
				bp.setStatus("100000");
				bp.setReplyDate(new Date());
				boardRoomBD.addBoardroomPersons(bp);
			}else if("-1".equals(result)){
				msgContent="添加查看用户失败！";
				msgType = "0";
			}	
		} catch (Exception e) {
			msgContent="添加查看用户失败！";
			msgType = "0";
			e.printStackTrace();
		}
		setMessage(msgType, msgContent);
		return "";
	}
	
	// 1 already 2 yes 0 no
	public String modiBoardroomExecuteStatus() {
		Element root = doc.getRootElement();
		String applyId = root.getChild("applyId")==null?"":root.getChild("applyId").getValue();
		String meetingId = root.getChild("meetingId")==null?"":root.getChild("meetingId").getValue();
		String empId = root.getChild("empId") == null ? "" : root.getChild("empId").getValue();
		String empName = root.getChild("empName") == null ? "" : root.getChild("empName").getValue();
		String orgId = root.getChild("orgId") == null ? "" : root.getChild("orgId").getValue();
		String orgName = root.getChild("orgName") == null ? "" : root.getChild("orgName").getValue();
		BoardroomService s = new BoardroomService();
		int res = s.modiBoardroomExecuteStatus(Long.valueOf(applyId),
				Long.valueOf(meetingId),Long.valueOf(empId),empName,Long.valueOf(orgId),orgName);
		if(res == 1) {
			setMessage("1","已经签到");
		}else if(res == 2) {
			setMessage("2","签到成功");
		}else {
			setMessage("0","签到失败");
		}
		return "";
	}
}
