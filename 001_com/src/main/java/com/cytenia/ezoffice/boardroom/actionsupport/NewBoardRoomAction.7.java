package com.cytenia.ezoffice.boardroom.actionsupport;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.ToolBox;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.formhandler.VideoBoardRoomWorkFlow;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
	private static Logger logger = Logger
			.getLogger(NewBoardRoomAction.class.getName());
	private String type;

	/**
	 * 删除一条会议室申请
	 * 
	 * @exception Exception
	 */
	public String delMyBoardroomApply() throws Exception {
		
	    HttpSession session = request.getSession(true);
	    String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();

		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String boardroomApplyId = request.getParameter("boardroomApplyId");
		String boardroomId = request.getParameter("boardroomId");
		String meetingTimeId = request.getParameter("meetingTimeId");
		boolean delResult=true;
		if (boardroomApplyId != null && boardroomId != null) {
			delResult = boardRoomBD.canceledBoardroomApply(Long.valueOf(boardroomApplyId), meetingTimeId);
			if(delResult){
				//发送邮件
				Map sendMailInfo = boardRoomBD.selectBoardroomApply(Long
						.valueOf(boardroomApplyId));
				boardRoomBD.sendMail(boardroomApplyId,domainId,request);
	            //日志记录-----------开始------------
	            BoardRoomApplyPO boardroomApplyPO = (BoardRoomApplyPO) sendMailInfo
	            .get("boardroomApplyPO");
	    		Long eventId = boardroomApplyPO.getEventId();
	    		LogBD bd = new LogBD();
	    		//以下记录日志操作
	    		Date date = new Date();
	            bd.log(session.getAttribute("userId").toString(), session.getAttribute("userName").toString(), session.getAttribute("orgName").toString(),
	  				"oa_officemanager_meeting", "综合办公-会务管理", date, date, "3", "删除会议室申请-" + boardroomApplyPO.getMotif(),
	  				session.getAttribute("userIP").toString(),domainId);
	    		
	    		
	    		
	    		//短信通知相关人员--------------开始-----------
	    		int destineDateBeginTime = Integer.parseInt(request.getParameter("beginTime"));
	    		int destineDateEndTime = Integer.parseInt(request.getParameter("endTime"));
	    		String boardRoomName = request.getParameter("boardRoomName");
	    		String motif = request.getParameter("motif");
	    		String emcee = request.getParameter("emcee");
	    		String attendeeEmpId = request.getParameter("attendeeEmpId");
	    		if(attendeeEmpId == null || "null".equals(attendeeEmpId)){
	    			attendeeEmpId = "";
	    		}
	    		String nonvotingEmpId = request.getParameter("nonvotingEmpId");
	    		if(nonvotingEmpId == null || "null".equals(nonvotingEmpId)){
	    			nonvotingEmpId = "";
	    		}
	    		String attendeeLeaderId = request.getParameter("attendeeLeaderId");
	    		if(attendeeLeaderId == null || "null".equals(attendeeLeaderId)){
	    			attendeeLeaderId = "";
	    		}
				String destineDateStr = request.getParameter("destineDate");
	    		Calendar now = Calendar.getInstance();
	            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	            try {
					now.setTime(sf.parse(destineDateStr));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Date destineDate = now.getTime();
	    		 SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
	    		 SimpleDateFormat fomatter1 = new SimpleDateFormat("yyyy年MM月dd日   HH:mm分");
	             String begin_hour = (destineDateBeginTime/3600)+"";
	             String begin_minter = (destineDateBeginTime%3600/60)+"";
	             if(begin_hour.length()==1){
	            	 begin_hour = "0"+begin_hour;
	             }
	             if(begin_minter.length()==1){
	            	 begin_minter = "0"+begin_minter;
	             }
	             String end_hour = (destineDateEndTime/3600)+"";
	             String end_minter = (destineDateEndTime%3600/60)+"";
	             if(end_hour.length()==1){
	            	 end_hour = "0"+end_hour;
	             }
	             if(end_minter.length()==1){
	            	 end_minter = "0"+end_minter;
	             }
	             String message = fomatter1.format(new Date()) + "取消原定于" + fomatter.format(destineDate) + begin_hour + ":" + begin_minter + "-" + end_hour + ":" + end_minter
			            + " 在" + boardRoomName +"召开的主题为："+motif+"的会议";
	             // 发送短信
				Realtimemessage util = new Realtimemessage();
				// 需要通知的人员Id
				String receivers = emcee+attendeeEmpId+nonvotingEmpId+attendeeLeaderId;
				// 按用户账号发送通知
				util.sendNotify(new UserBD().getUserAccountByIds(receivers), "取消会议通知", message);
				
				//系统消息提醒
				VideoBoardRoomWorkFlow vdrwm = new VideoBoardRoomWorkFlow();
		   		receivers = vdrwm.getSendUserIds(new String[]{receivers,"","","","",""});
		   		MessageModelSend sendMsg =new MessageModelSend();
		   		boolean _bool = sendMsg.sendSystemMessage("会议通知", message, receivers, "", request,"1");//发送系统消息
				if (_bool) {
					System.out.println("会议通知 短信提醒发送成功！");
				} else {
					System.out.println("会议通知 短信提醒发送未成功！");
				}
			}
		}
		if (delResult) {
			printResult("success");
		}
		return null;
	}

	/**
	 * API:导出excel表格
	 * 
	 * @exception Exception
	 *                程序内部错误
	 */
	public void exportExcel() throws Exception {
	    HttpSession session = request.getSession(true);
	    String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();

		BoardRoomBD boardroomBD = new BoardRoomBD();
		String view = " boardRoomApplyPO.boardroomApplyId,boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.location,boardRoomApplyPO.applyEmpName,boardRoomApplyPO.applyOrgName" +
		",poo.meetingDate,poo.startTime,poo.endTime,boardRoomApplyPO.motif,poo.status,boardRoomApplyPO.status,po.typeName ";
		String from = " com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO  join boardRoomApplyPO.meetingTime poo,com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO po";

		String curUserId = session.getAttribute("userId").toString();
		
		String searchBoardRomeName=request.getParameter("searchBoardRomeName");
		if(searchBoardRomeName!=null&&!"".equals(searchBoardRomeName)&&!("undefind").equals(searchBoardRomeName))
		{
			searchBoardRomeName=request.getParameter("searchBoardRomeName");
		}
		else
		{
			searchBoardRomeName = "";
		}
		
		String searchStartDate=request.getParameter("searchStartDate");
		if(searchStartDate!=null&&!"".equals(searchStartDate)&&!("undefind").equals(searchStartDate))
		{
			searchStartDate=request.getParameter("searchStartDate")+" 00:00:00";
		}
		else
		{
			searchStartDate = "";
		}
		
		String searchEndDate=request.getParameter("searchEndDate");
		if(searchEndDate!=null&&!"".equals(searchEndDate)&&!("undefind").equals(searchEndDate))
		{
			searchEndDate=request.getParameter("searchEndDate")+" 23:59:59";
		}
		else
		{
			searchEndDate = "";
		}
		
		String searchApplyName=request.getParameter("searchApplyName");
		if(searchApplyName!=null&&!"".equals(searchApplyName)&&!("undefind").equals(searchApplyName))
		{
			searchApplyName=request.getParameter("searchApplyName");
		}
		else
		{
			searchApplyName = "";
		}
		
		String applyOrgName=request.getParameter("applyOrgName");
		if(applyOrgName!=null&&!"".equals(applyOrgName)&&!("undefind").equals(applyOrgName))
		{
			applyOrgName=request.getParameter("applyOrgName");
		}
		else
		{
			applyOrgName = "";
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		
		String where = " where boardRoomApplyPO.newBoardroomApplyType=po.id and boardRoomApplyPO.status <> 1";
        where = where + " and (";
		 if(new ManagerBD().hasRight(curUserId,"07*20*03")){		    	
	    	 //管理范围条件
			    ManagerBD managerBD=new ManagerBD();
			    String  rightCode="07*20*03";
		        String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(),
	                   session.getAttribute("orgId").toString(),
	                   rightCode,
	                   "boardRoomApplyPO.applyOrg", //mm部门ID字段
	                   "boardRoomApplyPO.applyEmp");//mm人员ID字段
		        where += whereTmp;
		    }else{//不涉及管理权限
	             where += "1<>1 ";
	        }
		 
		 where = where + " or (("+" 1=1 ";
		 where += ")and (boardRoomApplyPO.emcee like '%$"+curUserId+"$%' or boardRoomApplyPO.attendeeEmpId like '%$"+curUserId+"$%' or boardRoomApplyPO.applyEmp='"+curUserId+"' or boardRoomApplyPO.attendeeLeaderId like '%$"+curUserId+"$%' or boardRoomApplyPO.notePerson like '%$"+curUserId+"$%' or boardRoomApplyPO.nonvotingEmpId like '%$"+curUserId+"$%')))";
		 
		 
		Map varMap = new HashMap();
		if(searchBoardRomeName!=null&&!"".equals(searchBoardRomeName)){
			where += " and boardRoomPO.name like :searchBoardRomeName ";
			varMap.put("searchBoardRomeName", "%"+searchBoardRomeName+"%");
		}
		if(applyOrgName!=null&&!"".equals(applyOrgName)){
			where += " and boardRoomApplyPO.applyOrgName like :applyOrgName ";
			varMap.put("applyOrgName", "%"+applyOrgName+"%");
		}
		if (searchStartDate != null && !searchStartDate.equals("")) {
            if(searchStartDate.length()<=10){
            	searchStartDate = searchStartDate+" 00:00:00";
            }
            where += " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') "; 
            varMap.put("searchStartDate", searchStartDate);
        }
        if (searchEndDate != null && !searchEndDate.equals("")) {
        	if(searchEndDate.length()<=10){
            	searchEndDate = searchEndDate+" 23:59:59";
            }
        	where += " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
            varMap.put("searchEndDate", searchEndDate);
        } 
        if(searchApplyName!=null&&!"".equals(searchApplyName)){
			where += " and boardRoomApplyPO.applyEmpName like :searchApplyName ";
			varMap.put("searchApplyName", "%"+searchApplyName+"%");
		}
        //加上域的条件
        where+=" and boardRoomApplyPO.domainId="+domainId;
        
		String order = "  order by poo.meetingDate desc,poo.startTime desc";

		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(99999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		
		List list = page.getResultList();
		String title = "会议室使用记录";
        //字段名称--变量类型--转换后格式
		
		String[][] arr = { { "会议时间", "String", "" }, 
				           { "会议室名称", "String", "" },
                           { "申请人", "String", "" },
                           { "申请人部门", "String", "" },
                           { "状态", "String", "" } 
                           };
		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List list1 = new ArrayList();
		if (list != null && list.size() != 0) {
			ManagerBD mbd=new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object obj[] = (Object[]) list.get(i);
				//时间
				String beginHours = "";
				String beginMinutes = "";
				String endHours = "";
				String endMinutes = "";
				if(obj[7] != null && !"".equals(obj[7].toString())){//转换开始时间
					beginHours = String.valueOf(Integer.parseInt((obj[7].toString())) / 3600);//取整
					beginMinutes = String.valueOf((Integer.parseInt((obj[7].toString())) - Integer.parseInt((obj[7].toString())) / 3600 * 3600) / 60);//取分钟
					if(beginHours.length()==1){
						beginHours = "0"+beginHours;
					}if(beginMinutes.length()==1){
						beginMinutes = "0"+beginMinutes;
					}
				}
				if(obj[8] != null && !"".equals(obj[8].toString())){//转换结束时间
					endHours = String.valueOf(Integer.parseInt((obj[8].toString())) / 3600);//取整
					endMinutes = String.valueOf((Integer.parseInt((obj[8].toString())) - Integer.parseInt((obj[8].toString())) / 3600 * 3600) / 60);//取分钟
					if(endHours.length()==1){
						endHours = "0"+endHours;
					}if(endMinutes.length()==1){
						endMinutes = "0"+endMinutes;
					}
				}
				
				String meetingTime = "";
				String startTime = "";
				String endTime = "";
				if(obj[6] != null && !"".equals(obj[6].toString())){
					meetingTime += obj[6].toString().substring(0,10);
				}else{
					meetingTime += " ";
				}
				meetingTime += " ";
				if(obj[7] != null && !"".equals(obj[7].toString())){
					meetingTime += beginHours+":"+beginMinutes;
				}else{
					meetingTime += " ";
				}
				startTime = meetingTime;
				meetingTime += "-";
				if(obj[7] != null && !"".equals(obj[8].toString())){
					meetingTime += endHours+":"+endMinutes;
					endTime = obj[6].toString().substring(0, 10)+" "+endHours+":"+endMinutes;
				}else{
					meetingTime += " ";
				}
				//状态
				Date d = new Date();
				String _thisTime = sdf.format(d);
				String type= (String)obj[12]+"";//类型
				String status = "";
				if ("-1".equals((String) obj[11].toString())) {//取消
					status = "取消";
				} else if ("-2".equals((String) obj[11].toString())||"3".equals((String) obj[11].toString())) {
					status = "退回";
				} else {
					if("1".equals((String) obj[10].toString())){
						status = "结束";
					}else{
						if (_thisTime.compareTo(startTime) >= 0 && endTime.compareTo(_thisTime) >= 0) {
							status = "进行中";
						} else if (_thisTime.compareTo(endTime) >= 0) {
							status = "结束";
						} else {
							status = "已预订";
						}
					}
				}
				Object obj1[] = new Object[5];
				obj1[0] = meetingTime;
				obj1[1] = obj[2];
				obj1[2] = obj[4];
				obj1[3] = obj[5];
				obj1[4] = status;
				list1.add(obj1);
			}
		}
		if (list1 != null && list1.size() != 0) {
			for (int i = 0; i < list1.size(); i++) {
				Object obj[] = (Object[]) list1.get(i);
				result += "<rows>";
				for (int j = 0; j < arr.length; j++) {
					String val = obj[j].toString();
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val, type, outType);
				}
				result += "</rows>";
			}
		}
		test.dataToExcel(response, result);
	}

	/**
	 * 功能描述：检索主页面中的条件拼装
	 */
	private String scopeWhere(String rightType, String rightName) {
		HttpSession session = request.getSession(true);
		ManagerBD mbd = new ManagerBD();
		return mbd.getRightFinalWhere(
				// 用户Id
				session.getAttribute("userId").toString(),
				// 用户组织
				session.getAttribute("orgId").toString(),
				// 角色组织
				session.getAttribute("orgIdString").toString(),
				// 获取模块Id
				rightType,
				// rightName --> 获取权限名称
				rightName,
				// 部门创建人Id
				"boardRoomPO.createdOrg",
				// 人员创建人Id
				"boardRoomPO.createdEmp");
	}
	
	/**
	 * 视频会议专用的权限验证方法
	 * @param rightType
	 * @param rightName
	 * @return
	 */
	private String scopeWhereForVideo(String rightType, String rightName) {
		HttpSession session = request.getSession(true);
		ManagerBD mbd = new ManagerBD();
		return mbd.getRightFinalWhere(
				// 用户Id
				session.getAttribute("userId").toString(),
				// 用户组织
				session.getAttribute("orgId").toString(),
				// 角色组织
				session.getAttribute("orgIdString").toString(),
				// 获取模块Id
				rightType,
				// rightName --> 获取权限名称
				rightName,
				// 部门创建人Id
				"boardRoomPO.orgId",
				// 人员创建人Id
				"boardRoomPO.createId");
	}

	/**
	 * 功能描述：检索新建权限
	 */
	private boolean hasAddRight() {
		HttpSession session = request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		return managerBD.hasRightTypeName(session.getAttribute("userId")
				.toString(), "会议管理", "新建");
	}

	/**
	 * 功能描述：得到会议室列表
	 */
	public void boardRoomList(HttpServletRequest httpServletRequest) {
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		HttpSession session = httpServletRequest.getSession(true);
        String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();

		String defaultProcessId = request.getParameter("p_wf_pool_processId")==null?"":request.getParameter("p_wf_pool_processId");
		//拼装当前用户的查询权限范围条件，使用统一方法
		ManagerBD mbd = new ManagerBD();
	    String scopeEmp = "boardRoomPO.scopeEmp";
	    String scopeOrg = "boardRoomPO.scopeOrg";
	    String scopeGroup = "boardRoomPO.scopeGroup";
	    String whereScopePara ="(" + mbd.getScopeFinalWhere(session.getAttribute("userId")+"", 
	    		session.getAttribute("orgId")+"", 
	    		session.getAttribute("orgIdString")+"", 
	    		scopeEmp, 
	    		scopeOrg,
				scopeGroup) + ")";        
		 //拼装当前用户兼职组织的查询范围条件
		ToolBox toolBox = new ToolBox();
		List sidelineOrgList = toolBox.getSidelineOrgList(session.getAttribute("userId")+"");
	    for(int i=0; i<sidelineOrgList.size(); i++){                    
	        List _list = (List)sidelineOrgList.get(i);                    
	        whereScopePara = whereScopePara + " or (" + 
	        mbd.getScopeFinalWhere(session.getAttribute("userId")+"", 
		    		_list.get(0)+"", 
		    		_list.get(1)+"", 
		    		scopeEmp, 
		    		scopeOrg,
					scopeGroup) + ")";
	    }

		String where = " where (("+whereScopePara+") or boardRoomPO.limit=0)  and boardRoomPO.domainId="+domainId+" order by boardRoomPO.boardroomId desc";

		String view = " boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.boardroomType,boardRoomPO.location,boardRoomPO.cost,boardRoomPO.emphasis,boardRoomPO.doorNumber,boardRoomPO.defaultProcessId ";
		String from = " com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO ";

        List list = boardRoomBD.export2Excel(view, from, where);
        if(defaultProcessId!=null&&!defaultProcessId.equals("")&&!defaultProcessId.equals("null")){
        	if(list!=null&&list.size()>0){
        		for(int i=0;i<list.size();i++){
        			Object[] obj=(Object[])list.get(i);
        			String processId=obj[7]+"";
        			if(!processId.equals("-1")&&!processId.equals(defaultProcessId)){
        				list.remove(i);
        				i--;
        			}
        		}
        	}
        }
        httpServletRequest.setAttribute("boardRoomList", list);
	}
	/**
	 * 进入查看页面按钮事件
	 * @return
	 */
	public String readOldMeeting(){
        logger.debug("开始进入阅读页面");
        if(!setUpdateInfo(new HashMap()))
        {
        }
        p_wf_modiButton="";
        String noticeId = (request.getParameter("p_wf_recordId")==null)?"":request.getParameter("p_wf_recordId");
        BoardRoomBD boardRoomBD=new BoardRoomBD();
        Map map=boardRoomBD.selectBoardroomApply(Long.valueOf(noticeId));
        BoardRoomApplyPO boardroomApplyPO = (BoardRoomApplyPO) map.get("boardroomApplyPO");
        request.setAttribute("boardRoomApplyPO",boardroomApplyPO);
        return "readOldMeeting";
	}
}
