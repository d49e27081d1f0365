package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction
{
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());
	private String action;
	private BoardRoomPO boardRoomPO;
	private VideoBoardRoomPO videoBoardRoomPO;
	private String boardroomId;		// 会议室ID
	private String principal;
	private String principalName;
	private String userScopeId;
	private String principalMiddle;
	private String principalMiddleName;
	private String principalLow;
	private String principalLowName;
	private String type;
	@SuppressWarnings("unchecked")
	public String newVideoBoardRoomViewData() throws Exception{
		logger.debug("newVideoBoardRoomViewData++++begin:");
		HttpSession session = request.getSession(true);
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = (session.getAttribute("domainId") == null ? "0" :  session.getAttribute("domainId").toString());
		String orgIdString = session.getAttribute("orgIdString").toString();
		ManagerBD managerBD = new ManagerBD();
		boolean flag = managerBD.hasRightTypeName(session.getAttribute("userId").toString(), "会议管理", "视频会议室管理");
		int pageSize = CommonUtils.getUserPageSize(this.request);
		int currentPage = 0;
		if (request.getParameter("startPage")!= null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL =" boardRoomPO.id,po.classifyName,boardRoomPO.name,boardRoomPO.equipmentName,boardRoomPO.ip,boardRoomPO.administratorName,boardRoomPO.phone,boardRoomPO.maxnumber,boardRoomPO.maxnumber,boardRoomPO.orgId,boardRoomPO.createId ";
		String fromSQL = " com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO boardRoomPO, com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO po ";
		String whereSQL = " where boardRoomPO.classifyId = po.id ";
		String order = " order by boardRoomPO.classifyId desc,boardRoomPO.id desc";
		String where = "";
		Map varMap = new HashMap();
		String classify = (request.getParameter("classify")==null ? "" :request.getParameter("classify"));
		if (!"".equals(classify) && !classify.equals("0")){
			where+=" and boardRoomPO.classifyId = :classifyId ";
			varMap.put("classifyId", classify);
		}
		String searchBoardRomeName = (request.getParameter("searchBoardRomeName")==null ? "" :request.getParameter("searchBoardRomeName"));
		if (!"".equals(searchBoardRomeName)){
			where+=" and boardRoomPO.name like :name ";
			varMap.put("name", "%"+searchBoardRomeName+"%");
		}
		String equipmentName = (request.getParameter("equipmentName")==null ? "" :request.getParameter("equipmentName"));
		if (!"".equals(equipmentName)){
			where+=" and boardRoomPO.equipmentName like :equipmentName ";
			varMap.put("equipmentName", "%"+equipmentName+"%");
		}
		whereSQL = whereSQL + where;
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL,order);
        page.setPageSize(pageSize);
        //设置当前页数
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List list = page.getResultList();
        //页面总数
        int pageCount = page.getPageCount();
        //总记录数
        int recordCount = page.getRecordCount();
        JacksonUtil jacksonUtil = new JacksonUtil();
        String json = null;
        if(list!=null&&list.size()!=0){
        	for (int i = 0; i < list.size(); i++) {
        		boolean modiRight = false;
        		Object[] obj = null;
        		obj = (Object[])list.get(i);
        		if (flag) modiRight = true;
        		if(modiRight)obj[8] = "true";
        		else obj[8] = "false";
        		list.remove(i);
        		list.add(i, obj);
			}
        }
        String[] arr = {"boardroomId","classifyName","name","equipmentName","ip","administratorName","phone","maxnumber","modiRight"};
        json = jacksonUtil.writeArrayJSON(arr, list, "boardroomId","NewBoardRoomAction");
        json="{pager:{pageCount:" + pageCount + ",recordCount:"+recordCount+"},data:" + json + "}";
        printResult("success", json);
		return null;
	}
	
	public String addNewBoardroomView() throws Exception{
		/**
		 * 新建会议室跳转页面
		 */
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		this.action = "add";
		BPMProcessBD bpmpbd = new BPMProcessBD();
		List list = bpmpbd.getAllProcessListWithNoPackage(userId+"",orgId+"","15","1",true);
		request.setAttribute("boradRoomApplyFlowlist", list);
		/**
		 * 检查当前用户是否有权限添加会议室,结果返回到jsp文件中.
		 */
		if (!hasAddRight()){
			request.setAttribute("noAddRight","1");
		}
		return "boardroomAdd";
	}
	
	@SuppressWarnings("unchecked")
	public String selectNewBoardroomView() throws Exception{
		HttpSession session = this.request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String tag = "";
		this.action = "modi";
		boardRoomPO = boardRoomBD.selectBoardroom(new Long(boardroomId));
		Set bdRoomEqu = boardRoomPO.getBoardRoomEquipment();
		request.setAttribute("bdRoomEqu",bdRoomEqu);
		BPMProcessBD bpmpbd = new BPMProcessBD();
		List list = bpmpbd.getAllProcessListWithNoPackage(userId+"",orgId+"","15","1",true);
		request.setAttribute("boradRoomApplyFlowlist", list);
		this.principal = "";
		this.principalName = "";
		this.principalMiddle = "";
		this.principalMiddleName = "";
		this.principalLow = "";
		this.principalLowName = "";
		if (boardRoomPO.getLimit().equals( new Integer(1))){
			String userIds = boardRoomPO.getScopeEmp();
			if (userIds == null || "null".equals(userIds)) userIds = "";
			String orgIds = boardRoomPO.getScopeOrg();
			if (orgIds == null || "null".equals(orgIds)) orgIds = "";
			String groupIds = boardRoomPO.getScopeGroup();
			if (groupIds == null || "null".equals(groupIds)) groupIds = "";
			this.principal = userIds + orgIds + groupIds;
			this.principalName = boardRoomPO.getScope();
			
			String userIdsMiddle = boardRoomPO.getScopeEmpMiddle();
			if (userIdsMiddle == null || "null".equals(userIdsMiddle)) userIdsMiddle = "";
			String orgIdsMiddle = boardRoomPO.getScopeOrgMiddle();
			if (orgIdsMiddle == null || "null".equals(orgIdsMiddle)) orgIdsMiddle = "";
			String groupIdsMiddle = boardRoomPO.getScopeGroupMiddle();
			if (groupIdsMiddle == null || "null".equals(groupIdsMiddle)) groupIdsMiddle = "";
			this.principalMiddle = userIdsMiddle + orgIdsMiddle + groupIdsMiddle;
			this.principalMiddleName = boardRoomPO.getScopeMiddle();
			
			String userIdsLow = boardRoomPO.getScopeEmpLow();
			if (userIdsLow == null || "null".equals(userIdsLow)) userIdsLow = "";
			String orgIdsLow = boardRoomPO.getScopeOrgLow();
			if (orgIdsLow == null || "null".equals(orgIdsLow)) orgIdsLow = "";
			String groupIdsLow = boardRoomPO.getScopeGroupLow();
			if (groupIdsLow == null || "null".equals(groupIdsLow)) groupIdsLow = "";
			this.principalLow = userIdsLow + orgIdsLow + groupIdsLow;
			this.principalLowName = boardRoomPO.getScopeLow();
		}
		request.setAttribute("boardroomId",  boardRoomPO.getBoardroomId().toString());
		String depict = boardRoomPO.getDepict() == null ? "" : boardRoomPO.getDepict();
		if (depict != null && !depict.equals("null")&& !depict.equals("")) {
			depict = StringUtils.HtmlToText(depict);
		}
		request.setAttribute("depict",depict);
		if ("view".equals(type)) {
			tag = "boardroomView";
		} else if ("modi".equals(type)) {
				tag = "boardroomAdd";
		} else if ("detail".equals(type)) {
			StringUtils stringUtils = new StringUtils();
			if (boardRoomPO.getDepict()!=null && !boardRoomPO.getDepict().equals("")  && !boardRoomPO.getDepict().equals("")){
			}
			
			
			tag = "boardroomDetail";
		}
		return tag;
	}
	
	@SuppressWarnings("unchecked")
	public String addNewVideoBoardroomView() throws Exception{
		/**
		 * 新建视频会议室跳转页面
		 */
		BoardRoomBD bd = new BoardRoomBD();
		String type = request.getParameter("type");
		if (type.equals("add")){
			this.action = "add";
		}else{
			this.action = "modi";
			Long id = Long.valueOf(request.getParameter("id"));
			videoBoardRoomPO = bd.getVideoBoardroomById(id);
			this.userScopeId = "";
			String userIds = videoBoardRoomPO.getUserScopeEmp();
			if (userIds == null || "null".equals(userIds)) userIds = "";
			String orgIds = videoBoardRoomPO.getUserScopeOrg();
			if (orgIds == null || "null".equals(orgIds)) orgIds = "";
			String groupIds = videoBoardRoomPO.getUserScopeGroup();
			if (groupIds == null || "null".equals(groupIds)) groupIds = "";
			this.userScopeId = userIds + orgIds + groupIds;
		}
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = (session.getAttribute("domainId") == null ? "0" :  session.getAttribute("domainId").toString());
		List list = bd.getVideoBoardroomClassify(domainId);
		request.setAttribute("classifyList", list);
		return "videoBoardroomAdd";
	}
	
	public String addVideoBoardroom() throws Exception{
		/**
		 * 添加或修改视频会议室
		 */
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = (session.getAttribute("domainId") == null ? "0" :  session.getAttribute("domainId").toString());
		String userScopeId = request.getParameter("userScopeId")!=null?request.getParameter("userScopeId"):"";
		BoardRoomBD bd = new BoardRoomBD();
		videoBoardRoomPO.setDomainId(Long.valueOf(domainId));
		videoBoardRoomPO.setCreateId(userId);
		videoBoardRoomPO.setCreateName(userName);
		videoBoardRoomPO.setOrgId(orgId);
		videoBoardRoomPO.setOrgName(orgName);
		if (userScopeId != null && !"".equals(userScopeId) && !"null".equals(userScopeId)){
			ConversionString conversionString = new ConversionString(userScopeId);
			videoBoardRoomPO.setUserScopeEmp(conversionString.getUserString());
			videoBoardRoomPO.setUserScopeOrg(conversionString.getOrgString());
			videoBoardRoomPO.setUserScopeGroup(conversionString.getGroupString());
		}else{
			videoBoardRoomPO.setUserScopeEmp("");
			videoBoardRoomPO.setUserScopeOrg("");
			videoBoardRoomPO.setUserScopeGroup("");
		}
		if (userScopeId != null && !"".equals(userScopeId) && !"null".equals(userScopeId)){
			videoBoardRoomPO.setUserLimit("1");
		}else{
			videoBoardRoomPO.setUserLimit("0");
		}
		int result = 0;
		if (type.equals("add")){
			result = bd.addVideoBoardroom(videoBoardRoomPO);
		}else{
			result = bd.modiVideoBoardroom(videoBoardRoomPO);
		}
		if (result == 0) printResult("success");
		else if (result == 1) printResult("会议室不能重复,请重新填写!");
		return null;
	}
	public String selectVideoBoardroomView() throws Exception{
		BoardRoomBD bd = new BoardRoomBD();
		String videoId = request.getParameter("videoId");
		videoBoardRoomPO = bd.getVideoBoardroomById(Long.valueOf(videoId));
		this.userScopeId = "";
		String userIds = videoBoardRoomPO.getUserScopeEmp();
		if (userIds == null || "null".equals(userIds)) userIds = "";
		String orgIds = videoBoardRoomPO.getUserScopeOrg();
		if (orgIds == null || "null".equals(orgIds)) orgIds = "";
		String groupIds = videoBoardRoomPO.getUserScopeGroup();
		if (groupIds == null || "null".equals(groupIds)) groupIds = "";
		this.userScopeId = userIds + orgIds + groupIds;
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null ? "0" :  session.getAttribute("domainId").toString());
		List list = bd.getVideoBoardroomClassify(domainId);
		request.setAttribute("classifyList", list);
		return "selectVideoBoardroomView";
	}
	
	public String deleteBatchVideoBoardroom() throws Exception{
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean result = true;
		if (request.getParameter("id")!= null && !"".equals(request.getParameter("id"))){
			String id = request.getParameter("id");
			java.util.List list = boardRoomBD.getVideoBoardroomApplyById(id);
			for (int i=0;i<list.size();i++){
				String applyId = list.get(i).toString();
				BPMInstanceBD bd = new BPMInstanceBD();
				bd.deleteProcessInstance("888", applyId, userId);
			}
			result = boardRoomBD.deleteVideoBoardroom(id);
		} 
		if (result){
			printResult("success");
		}
		return null;
	}
	
	//时间设置开始
	@SuppressWarnings("unchecked")
	public String timeManagement() throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		java.util.List list = boardRoomBD.getTimeSet();
		request.setAttribute("timeList", list);
		return "timeManagement";
	}
	
	public String boardRoomApplyView() throws Exception{
		String tag="";
		if(request.getParameter("init")!=null && "0".equals(request.getParameter("init"))){
			 if("weeklyView".equals(request.getParameter("type")))tag="weeklyView";
			 else if("dayView".equals(request.getParameter("type")))tag="init";
			 else if("listView".equals(request.getParameter("type")))tag="listView";
		}
		String searchStartDate = (request.getParameter("searchStartDate")==null ? "":request.getParameter("searchStartDate"));
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
  	  	if (searchStartDate==null || "".equals(searchStartDate)){
  	  		searchStartDate = sf.format(new Date());
  	  	}
  	  	Date ddate=null;
  	  	try {
  	  	    ddate = DateUtils.convertStringToDate("yyyy-MM-dd", searchStartDate);
  	  	} catch(ParseException e) {
  	  	}
  	  	if ("weeklyView".equals(request.getParameter("type"))){
  	  		request.setAttribute("day0", DateUtils.getWeek(searchStartDate,"1","yyyy-MM-dd"));
			request.setAttribute("day1", DateUtils.getWeek(searchStartDate,"2","yyyy-MM-dd"));
			request.setAttribute("day2", DateUtils.getWeek(searchStartDate,"3","yyyy-MM-dd"));
			request.setAttribute("day3", DateUtils.getWeek(searchStartDate,"4","yyyy-MM-dd"));
			request.setAttribute("day4", DateUtils.getWeek(searchStartDate,"5","yyyy-MM-dd"));
			request.setAttribute("day5", DateUtils.getWeek(searchStartDate,"6","yyyy-MM-dd"));
			request.setAttribute("day6", DateUtils.getWeek(searchStartDate,"0","yyyy-MM-dd"));
			Calendar prev = Calendar.getInstance();
			prev.setTime(ddate);
			prev.add(Calendar.DATE,-7);
			String y = String.valueOf(prev.get(Calendar.YEAR));
			String m = String.valueOf(prev.get(Calendar.MONTH)+1);
			String d = String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("prevWeek", y+"-"+m+"-"+d);
			Calendar next = Calendar.getInstance();
			next.setTime(ddate);
			next.add(Calendar.DATE, 7);
			y = String.valueOf(next.get(Calendar.YEAR));
			m = String.valueOf(next.get(Calendar.MONTH)+1);
			d = String.valueOf(next.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("nextWeek", y+"-"+m+"-"+d);
  	  	} else {
			Calendar prev = Calendar.getInstance();
			prev.setTime(ddate);
			prev.add(Calendar.DATE,-1);
			String y = String.valueOf(prev.get(Calendar.YEAR));
			String m = String.valueOf(prev.get(Calendar.MONTH)+1);
			String d = String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("prevDay", y+"-"+m+"-"+d);
			Calendar next = Calendar.getInstance();
			next.setTime(ddate);
			next.add(Calendar.DATE, 1);
			y = String.valueOf(next.get(Calendar.YEAR));
			m = String.valueOf(next.get(Calendar.MONTH)+1);
			d = String.valueOf(next.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("nextDay", y+"-"+m+"-"+d);
			SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
			request.setAttribute("currentDay", sf0.format(new Date()).toString());
  	  	}
  	  	return tag;
	}
	
}
