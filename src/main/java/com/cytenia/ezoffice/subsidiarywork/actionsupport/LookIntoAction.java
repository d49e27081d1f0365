/*
 * Backs the online-survey pages: it lists surveys visible to the session user, creates, updates
 * and deletes them, and gates voting and the viewing of results. Each action reads the session
 * user, org and domain through CommonUtils. It then does its work through LookIntoBD and
 * ManagerBD, writes JSON or a result view, and for writes records a LogBD entry with type "1"
 * (add), "2" (modify) or "3" (delete). getNetSurveyOperateId builds the comma-wrapped id list that
 * both the list JSON and updateNetSurvey check an id against. Save and update can also notify the
 * survey range by inner mail or real-time message, depending on the "chk" request values.
 */
package com.cytenia.ezoffice.subsidiarywork.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.subsidiarywork.bd.LookIntoBD;
import com.cytenia.ezoffice.subsidiarywork.po.NetSurveyItemPO;
import com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO;
import com.cytenia.ezoffice.subsidiarywork.po.NetSurveyVotePO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class LookIntoAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;
	private static Logger logger=Logger.getLogger(LookIntoAction.class.getName());
	/**
	 * Passed to judgeCallRight and to JacksonUtil.writeArrayJSON alongside the right code.
	 */
	private static final String MODULE_CODE="LookIntoAction";//模块（动作）名称,用于权限判断
	/**
	 * Right code handed to every permission check and to ManagerBD.getRightFinalWhere to build the
	 * manageable-records filter.
	 */
	private static final String RIGHT_CODE = "07*08*02";//综合办公-》办公管理-》网上调查-》列表
	private NetSurveyPO netSurveyPO;
	private NetSurveyItemPO netSurveyItemPO;
	private NetSurveyVotePO netSurveyVotePO;
	private String searchContent;
	private String searchStatus;
	private String surveyRange;
	/**
	 * Raw combined selection of who may see results; ConversionString splits it into user, org and
	 * group strings before storage.
	 */
	private String surveyResultScope;
	/**
	 * Texts of options added in this request; passed to LookIntoBD.add on save and to
	 * updateNetSurvey as new items.
	 */
	private String[] newItems  ;
	private String id  ;
	/**
	 * Option rows loaded by LookIntoBD.load; voteList reads column 1 of each row as the option id.
	 */
	private String[][] items  ;
	/**
	 * Parallel to updateItems: the element at index i names the option whose new text is
	 * updateItems[i].
	 */
	private String[] updateItemsIds;
	private String[] updateItems;
	private String delItems ;
	private List voteList;
	/**
	 * Set only by voteList from the result-scope checks, so the view can hide or show vote totals.
	 */
	private boolean voteViewRight;
	private String hasVote;
	private String itemId;
	
	public NetSurveyPO getNetSurveyPO() {
		return netSurveyPO;
	}
	public void setNetSurveyPO(NetSurveyPO netSurveyPO) {
		this.netSurveyPO = netSurveyPO;
	}
	public NetSurveyItemPO getNetSurveyItemPO() {
		return netSurveyItemPO;
	}
	public void setNetSurveyItemPO(NetSurveyItemPO netSurveyItemPO) {
		this.netSurveyItemPO = netSurveyItemPO;
	}
	public NetSurveyVotePO getNetSurveyVotePO() {
		return netSurveyVotePO;
	}
	public void setNetSurveyVotePO(NetSurveyVotePO netSurveyVotePO) {
		this.netSurveyVotePO = netSurveyVotePO;
	}
	public String getSearchContent() {
		return searchContent;
	}
	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}
	public String getSearchStatus() {
		return searchStatus;
	}
	public void setSearchStatus(String searchStatus) {
		this.searchStatus = searchStatus;
	}
	public String getSurveyRange() {
		return surveyRange;
	}
	public void setSurveyRange(String surveyRange) {
		this.surveyRange = surveyRange;
	}
	public String getSurveyResultScope() {
		return surveyResultScope;
	}
	public void setSurveyResultScope(String surveyResultScope) {
		this.surveyResultScope = surveyResultScope;
	}
	public String[] getNewItems() {
		return newItems;
	}
	public void setNewItems(String[] newItems) {
		this.newItems = newItems;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String[][] getItems() {
		return items;
	}
	public void setItems(String[][] items) {
		this.items = items;
	}
	public String[] getUpdateItemsIds() {
		return updateItemsIds;
	}
	public void setUpdateItemsIds(String[] updateItemsIds) {
		this.updateItemsIds = updateItemsIds;
	}
	public String[] getUpdateItems() {
		return updateItems;
	}
	public void setUpdateItems(String[] updateItems) {
		this.updateItems = updateItems;
	}
	public String getDelItems() {
		return delItems;
	}
	public void setDelItems(String delItems) {
		this.delItems = delItems;
	}
	public List getVoteList() {
		return voteList;
	}
	public void setVoteList(List voteList) {
		this.voteList = voteList;
	}
	public boolean isVoteViewRight() {
		return voteViewRight;
	}
	public void setVoteViewRight(boolean voteViewRight) {
		this.voteViewRight = voteViewRight;
	}
	public String getHasVote() {
		return hasVote;
	}
	public void setHasVote(String hasVote) {
		this.hasVote = hasVote;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	/**
	 * 网上调查列表数据
	 *
	 */
	public String lookIntoListData() {
		// Filter: rows the user created, rows allowed by the right-code where clause, rows whose
		// org range holds "*orgId*", or rows whose user range holds "$userId$". All of these are
		// kept inside one parenthesised OR group and then ANDed with the domain.
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId  = CommonUtils.getSessionOrgId(request);
		Long domainId=CommonUtils.getSessionDomainId(request);
		ManagerBD mdb=new ManagerBD();
		String wherePara=mdb.getRightFinalWhere(userId+"",orgId+"",RIGHT_CODE,"po.createdOrg","po.createdEmp");
		// The pieces here are session numbers and ManagerBD output; the free-text search values
		// below are bound through varMap as named parameters rather than concatenated.
		wherePara=" po.createdEmp="+userId+" or ("+wherePara+") or po.surveyRange like '%*"+orgId+"*%' or po.surveyRangUserIds like '%$"+userId+"$%' ";
		StringBuffer where = new StringBuffer("where 1=1 and (");
		where.append(wherePara).append(") and po.domainId="+domainId+" ");
		Map varMap = new HashMap();
		if ((searchContent != null) && (!"".equals(searchContent))) {
			where.append(" and po.surveyContent like :searchContent");
			varMap.put("searchContent", "%" + searchContent + "%");
		}
		if ((searchStatus != null) && (!"".equals(searchStatus))) {
			where.append(" and po.surveyStatus=:searchStatus");
			varMap.put("searchStatus", searchStatus);
		}
		String order = " order by po.id desc ";
		int pageSize = CommonUtils.getUserPageSize(request);
		// Pages are 1-based, and a missing startPage shows the first page; a non-numeric value
		// throws NumberFormatException from parseInt.
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " po.id,po.surveyContent,po.surveyRangeName,po.surveyStatus ";
		String fromSQL = " com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO po ";
		String whereSQL = where.toString();
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// Wrapped in commas, e.g. ",3,17,", so that testing ",7," cannot match inside 17.
		String canOperateId=getNetSurveyOperateId();//可以操作的id，逗号分隔
		List list1=new ArrayList();
		for(int i=0;i<list.size();i++){
			Object[] obj=(Object[])list.get(i);
			// Each row is copied one slot longer so the canOperate flag can be appended. For
			// example, a row [17, text, name, 1] becomes [17, text, name, 1, "1"] when 17 is in
			// the operate list.
			Object[] obj1=Arrays.copyOf(obj,obj.length+1);
			if(canOperateId.indexOf(","+obj[0].toString()+",")==-1){
				obj1[obj.length]="0";//不能操作
			}else{
				obj1[obj.length]="1";//能操作
			}
			list1.add(obj1);
		}
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON("id,surveyContent,surveyRangeName,surveyStatus,canOperate", list1, "id", MODULE_CODE);
		// The client expects the page counts beside the row array, wrapped as
		// {pager:{...},data:[...]}.
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		return null;
	}
	public String saveNetSurvey() {
		Date startDate = new Date();
		Long userId    = CommonUtils.getSessionUserId(request);
		Long orgId     = CommonUtils.getSessionOrgId(request);
		Long domainId  = CommonUtils.getSessionDomainId(request);
		String userName=CommonUtils.getSessionUserName(request);
		String orgName =CommonUtils.getSessionOrgName(request);
		LogBD   logBD    =new LogBD();
		LookIntoBD bd=new LookIntoBD(); 
		// LookIntoBD.add reads this array by position, so each index must hold the field named in
		// its trailing comment; the order of assignment does not matter, only the slot.
		Object[] obj=new Object[15];
		obj[0] = netSurveyPO.getSurveyBeginTime();//surveyBeginTime
		obj[1] = netSurveyPO.getSurveyEndTime();//surveyEndTime
		obj[2] = netSurveyPO.getSurveyContent();//surveyContent
		obj[3] = netSurveyPO.getSurveyType();//surveyType
		obj[5] = netSurveyPO.getSurveyStatus();//surveyStatus
		obj[7] = newItems;//string[]
		obj[8] = domainId;//domainId
		ConversionString conversionScope = new ConversionString(surveyResultScope);
		obj[9] = netSurveyPO.getSurveyResultScopeName();//surveyResultScopeName
		obj[10]= conversionScope.getUserString();//surveyResultScopeUser
		obj[11]= conversionScope.getOrgString();//surveyResultScopeOrg
		obj[12]= conversionScope.getGroupString();//surveyResultScopeGroup
		ConversionString conversionRange = new ConversionString(surveyRange);
		obj[6] = netSurveyPO.getSurveyRangeName();//surveyRangeName
		// Slot 4 gets only the org part of the range, and slot 13 the user part; the mail step
		// below falls back from 13 to 4.
		obj[4] = conversionRange.getOrgString();//surveyRange
		obj[13]= conversionRange.getUserString();//surveyRangUserIds
		obj[14]= conversionRange.getGroupString();//surveyRangGroupIds
		bd.add(obj,userId+"",orgId+"");
		Date endDate    = new Date();
		logBD.log(userId+"",userName,orgName,"oa_officemanager_lookinto","综合办公-网上调查",startDate,endDate,"1","新增","",domainId+"");	
		
		//查询提醒方式
		int surveyStatus = netSurveyPO.getSurveyStatus();//网上调查状态
		// "chk" may carry several values: "1" requests a real-time message and "2" an inner mail;
		// both may be present.
		String[] isRemind = request.getParameterValues("chk");//判断是否提醒
		if(isRemind != null && isRemind.length >0) {
			String survcontent = obj[2].toString();
			StringUtils sUtil = new StringUtils();
			// HTML is stripped so the mail subject and message show plain survey text.
			String contentt = sUtil.HtmlToText(survcontent);
			boolean byMessage = remindsByMessage(isRemind);
			boolean byInnerMail = remindsByInnerMail(isRemind);
			// Notifications go out only when surveyStatus is 0. Recipients are the range user ids
			// if any were chosen, otherwise the range org string, with the range display name
			// passed alongside.
			if(surveyStatus==0&&byInnerMail)	{//草稿不提醒		
				InnerMailBD imbd = new InnerMailBD();
				HttpSession session = request.getSession();
				String mail_pass = CommonUtils.getSessionUserPassword(request);
				String mail_account = CommonUtils.getSessionUserAccount(request);
				boolean result = true;
				// Mail failures are printed and swallowed, so the survey stays saved and the
				// request still answers success.
				try {
					result = imbd.sendInnerMail("网上调查:"+contentt, "有新网上调查，请到系统首页查看", "1", 
							session.getAttribute("userName")+"", new Long(session.getAttribute("userId")+""), obj[13]!=null && !"".equals(obj[13]+"")?obj[13]+"":obj[4]+"", netSurveyPO.getSurveyRangeName(), domainId+"", mail_account, mail_pass, true);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}//内部邮件
			if(surveyStatus==0&&byMessage)	{//草稿不提醒		
				// The message goes to the user-id part of the range only, not to orgs or groups.
				Realtimemessage util = new Realtimemessage();
				util.sendNotify(obj[13].toString(), "待办文件提醒", "网上调查:"+contentt);
			}//消息提醒
		}//有提醒
		
		printResult("success");
		return null;
	}

	/**
	 * Returns true if any entry equals "1". For example, ["2","1"] gives true, and an empty array
	 * gives false.
	 */
	public boolean remindsByMessage(String[] isRemind){
		boolean flag = false;		
		for(int i=0;i<isRemind.length;i++){		
			if("1".equals(isRemind[i])){	//消息							
				flag = true;										
			}}
		return flag;			
	}
	/**
	 * Same scan as remindsByMessage but looking for "2". For example, ["2","1"] gives true.
	 */
	public boolean remindsByInnerMail(String[] isRemind){
		boolean flag = false;		
		for(int i=0;i<isRemind.length;i++){			
			if("2".equals(isRemind[i])){  //内部邮件
				flag = true;	
			}}
		return flag;
	}
	/**
	 * 修改网上调查
	 * @return
	 */
	public String updateNetSurvey(){
		// Two gates: the general right code, then membership of this survey's id in the set the
		// user may operate on. Either failing returns "noright" before anything is written.
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		if (getNetSurveyOperateId().indexOf(","+String.valueOf(netSurveyPO.getId())+",") == -1) {
			return "noright";
		}
		Date startDate = new Date();
		Long userId   = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userName=CommonUtils.getSessionUserName(request);
		String orgName =CommonUtils.getSessionOrgName(request);
		LogBD   logBD   =new LogBD();
		LookIntoBD bd=new LookIntoBD();
		// The combined selections are split and copied onto the posted PO before it is handed to
		// LookIntoBD.updateNetSurvey with the option add, rename and delete lists.
		ConversionString conversionString = new ConversionString(surveyResultScope);
		netSurveyPO.setSurveyResultScopeUser(conversionString.getUserString());
		netSurveyPO.setSurveyResultScopeOrg(conversionString.getOrgString());
		netSurveyPO.setSurveyResultScopeGroup(conversionString.getGroupString());
		conversionString = new ConversionString(surveyRange);
		netSurveyPO.setSurveyRange(conversionString.getOrgString());
		netSurveyPO.setSurveyRangUserIds(conversionString.getUserString());
		netSurveyPO.setSurveyRangGroupIds(conversionString.getGroupString());
		boolean result=bd.updateNetSurvey(netSurveyPO,updateItems,updateItemsIds,newItems,delItems);	
		Date endDate    = new Date();
		logBD.log(userId+"",userName,orgName,"oa_officemanager_lookinto","综合办公-网上调查",startDate,endDate,"2","修改——删除："+delItems,"",domainId+"");
		// The positional array is rebuilt only to feed the same notification logic used by
		// saveNetSurvey; it is not passed to LookIntoBD here.
		Object[] obj=new Object[15];
		obj[0] = netSurveyPO.getSurveyBeginTime();//surveyBeginTime
		obj[1] = netSurveyPO.getSurveyEndTime();//surveyEndTime
		obj[2] = netSurveyPO.getSurveyContent();//surveyContent
		obj[3] = netSurveyPO.getSurveyType();//surveyType
		obj[5] = netSurveyPO.getSurveyStatus();//surveyStatus
		obj[7] = newItems;//string[]
		obj[8] = domainId;//domainId
		ConversionString conversionScope = new ConversionString(surveyResultScope);
		obj[9] = netSurveyPO.getSurveyResultScopeName();//surveyResultScopeName
		obj[10]= conversionScope.getUserString();//surveyResultScopeUser
		obj[11]= conversionScope.getOrgString();//surveyResultScopeOrg
		obj[12]= conversionScope.getGroupString();//surveyResultScopeGroup
		ConversionString conversionRange = new ConversionString(surveyRange);
		obj[6] = netSurveyPO.getSurveyRangeName();//surveyRangeName
		obj[4] = conversionRange.getOrgString();//surveyRange
		obj[13]= conversionRange.getUserString();//surveyRangUserIds
		obj[14]= conversionRange.getGroupString();//surveyRangGroupIds
		//查询提醒方式
		int surveyStatus = netSurveyPO.getSurveyStatus();//网上调查状态
		String[] isRemind = request.getParameterValues("chk");//判断是否提醒
		boolean byMessage = false;
		boolean byInnerMail = false;
		if(isRemind != null  && isRemind.length >0){
			String survcontent = obj[2].toString();
			StringUtils sUtil = new StringUtils();
			String contentt = sUtil.HtmlToText(survcontent);
			byMessage = remindsByMessage(isRemind);
			byInnerMail = remindsByInnerMail(isRemind);
		    if(surveyStatus==0&&byInnerMail)	{//草稿不提醒		
		    	InnerMailBD imbd = new InnerMailBD();
				HttpSession session = request.getSession();
				String mail_pass = CommonUtils.getSessionUserPassword(request);
				String mail_account = CommonUtils.getSessionUserAccount(request);
				boolean result1 = true;
				try {
					result1 = imbd.sendInnerMail("网上调查:"+contentt, "有新网上调查，请到系统首页查看", "1", 
							session.getAttribute("userName")+"", new Long(session.getAttribute("userId")+""), obj[13]!=null && !"".equals(obj[13]+"")?obj[13]+"":obj[4]+"", netSurveyPO.getSurveyRangeName(), domainId+"", mail_account, mail_pass, true);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }//内部邮件
		    if(surveyStatus==0&&byMessage){		
		    	Realtimemessage util = new Realtimemessage();
		    	util.sendNotify(obj[13].toString(), "待办文件提醒", "网上调查:"+contentt);
			}//消息提醒
		}//有提醒
		// Success is printed only when the update returned true; otherwise the method returns null
		// with no body written.
		if(result){
			printResult("success");
		}
		return null;
	}

	
	public String batchDelete(){
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		Date startDate = new Date();
		Long userId   = CommonUtils.getSessionUserId(request);
		CommonUtils.getSessionOrgId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userName=CommonUtils.getSessionUserName(request);
		String orgName =CommonUtils.getSessionOrgName(request);
		LookIntoBD bd=new LookIntoBD();	
		// A trailing comma is appended before handing the id string to delBatch; for example, id
		// "4,9" becomes "4,9,".
		bd.delBatch(id+",");
		LogBD   logBD   =new LogBD();
		Date endDate    = new Date();
		logBD.log(userId+"",userName,orgName,"oa_officemanager_lookinto","综合办公-网上调查",startDate,endDate,"3","删除id"+id,"",domainId+"");
		printResult("success");		
		return null;
		
	}
	/**
	 * 网上调查列表
	 *
	 */
	public String lookIntoList() {
		// The module licence is checked before the user right, giving "nomoduleright" rather than
		// "noright" when the module is off.
		if (!WhirCoreModuleManager.getModuleRight("officemanager_netsurvey")) {//综合办公-办公管理模块没有权限
			return "nomoduleright";
		}
		if (!judgeCallRight("", RIGHT_CODE)) {//综合办公-办公管理-网上调查-维护网上调查权限
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		ManagerBD mdb=new ManagerBD();
		// addRight and modiRight are both derived from the same hasRight check on RIGHT_CODE, so
		// they are always set together.
		if(mdb.hasRight(userId+"", RIGHT_CODE)){
			request.setAttribute("addRight", "1"); 
		}
		if(mdb.hasRight(userId+"",RIGHT_CODE)){
			request.setAttribute("modiRight", "1"); 
		}
		return "lookIntoList";
	}
	
	/*
	 * 新增网上调查
	 */
	public String addNetSurvey(){
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "lookIntoAdd";
	}
	/*
	 * 
	 * 修改页面加载
	 */
	public String modiNetSurvey() {
		if (!judgeCallRight(MODULE_CODE, RIGHT_CODE)) {
			return "noright";
		}
		if (id != null) {
			LookIntoBD bd = new LookIntoBD();
			// load returns a map with "netSurveyPO" and the "items" option rows; both go into
			// fields the edit view reads.
			Map result = bd.load(id);
			setNetSurveyPO((NetSurveyPO)result.get("netSurveyPO"));
			setItems((String[][])result.get("items"));
			// Rebuilds the combined selection string in the order user ids, orgs, groups, with
			// null parts as empty text. On resubmit, saveNetSurvey and updateNetSurvey split it
			// back with ConversionString.
			setSurveyRange((netSurveyPO.getSurveyRangUserIds() != null ? netSurveyPO.getSurveyRangUserIds() : "")
					+ (netSurveyPO.getSurveyRange() != null ? netSurveyPO.getSurveyRange() : "")
					+ (netSurveyPO.getSurveyRangGroupIds() != null ? netSurveyPO.getSurveyRangGroupIds() : ""));//对象
			setSurveyResultScope((netSurveyPO.getSurveyResultScopeUser() != null ? netSurveyPO.getSurveyResultScopeUser() : "")
					+ (netSurveyPO.getSurveyResultScopeOrg() != null ? netSurveyPO.getSurveyResultScopeOrg() : "")
					+ (netSurveyPO.getSurveyResultScopeGroup() != null ? netSurveyPO.getSurveyResultScopeGroup() : ""));//范围
		}
		return "lookIntoModi";
	}
	/*
	 * 
	 * 浏览页面加载
	 */
	public String viewNetSurvey(){
		if (!judgeCallRight(MODULE_CODE, RIGHT_CODE)) {
			return "noright";
		}
		return "lookIntoView";
	}
	
	
	/**
	 * 投票结果列表
	 * @return
	 * @throws Exception
	 */
	public String voteList() throws Exception{
		Long userId   = CommonUtils.getSessionUserId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		//得到选项
		LookIntoBD bd = new LookIntoBD();
		// id must name an existing survey; the loaded PO and options are used both for display and
		// for the viewing check below.
		Map result = bd.load(id);
		String itemIds="";
		String [][] items = (String[][])result.get("items");
		setItems(items);
		// Collects option ids as a comma-terminated list, e.g. ids 5, 6 and 7 give "5,6,7,", for
		// LookIntoBD.voteList.
		for(int i=0;i<items.length;i++){
			itemIds+=items[i][1]+",";
		}
		itemIds=itemIds+"";
		setVoteList(bd.voteList(id,itemIds));
		//判断当前用户是否有权限查看投票结果
		//得到兼职部门
		NewEmployeeBD empBD=new NewEmployeeBD();	
		// A part-time (sideline) org list lets users outside the result orgs still qualify when
		// one of their extra orgs matches.
		List singleEmpList = empBD.selectSingle(userId);
		String sideLineOrgStr = "";
		if(singleEmpList != null && singleEmpList.size() > 0){
			Object[] empObj = (Object[])singleEmpList.get(0);
			EmployeeVO empVO = (EmployeeVO)empObj[0];
			sideLineOrgStr = empVO.getSidelineOrg() != null ? empVO.getSidelineOrg():"";
		}
		// flag1 is the user match, flag2 the main-org match and flag3 the sideline-org match. With
		// no scope name all stay at their defaults, so flag1 and flag2 being true lets everyone
		// view.
		boolean flag1 = true;
		boolean flag2 = true;
		boolean flag3 = false;
		NetSurveyPO netSurveyPO = (NetSurveyPO)result.get("netSurveyPO");
		setNetSurveyPO(netSurveyPO);
		String surveyResultName = netSurveyPO.getSurveyResultScopeName();
		String surveyResultUser = netSurveyPO.getSurveyResultScopeUser();
		String surveyResultOrg = netSurveyPO.getSurveyResultScopeOrg();
		String surveyResultGroup = netSurveyPO.getSurveyResultScopeGroup();
		if(surveyResultName != null && !"".equals(surveyResultName)){
			// The user scope stores ids as "$id$" tokens; a null user scope counts as no match.
			if(surveyResultUser == null || surveyResultUser.indexOf("$"+userId+"$") == -1)
				flag1 = false;
			if(surveyResultOrg != null && !"".equals(surveyResultOrg)){
				// The org scope is stored as "*a**b*". Wrapping and splitting on "**" yields the
				// ids: "*12**34*" becomes "**12**34**" and splits to ["", "12", "34"], and the
				// empty entry is skipped.
				String[] tt = ("*"+surveyResultOrg+"*").split("\\*\\*");
				if(tt != null && tt.length>0){
					for(String str:tt){
						if(str != null && !"".equals(str)){
							// flag2 ends true only if some scope org appears as "$id$" in the
							// session org string; a miss sets it false but the loop continues to
							// later ids.
							if(orgIdString != null && orgIdString.indexOf("$"+str+"$") != -1){
								flag2 = true;
								break;
							}else{
								flag2 = false;
								// Once any sideline org in "*id*" form matches, further sideline
								// checks are skipped.
								if(!flag3){
									if(sideLineOrgStr.indexOf("*"+str+"*") != -1)
										flag3 = true;
								}
							}
						}
					}
				}
			}else if(!flag1){
				flag2 = false;
			}
		}
		boolean voteViewRight = flag1 || flag2 || flag3;
		setVoteViewRight(voteViewRight);
		return "voteList";
	}

	/**
	 * 提交投票
	 * @return
	 */
	public String voteAdd() {
		Long userId   = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);	
		String surveyId = request.getParameter("surveyId");
		String itemIds = request.getParameter("itemsIds");
		LookIntoBD bd = new LookIntoBD();
		//判断该用户是否可以查看本次调查
		boolean isRights = false;
		DbOpt dbopt=null;
		try{
			dbopt=new DbOpt();
			//调查编号直接拼入SQL，只接受数字
			if (surveyId != null && !surveyId.matches("-?\\d+")) {
				throw new IllegalArgumentException("invalid surveyId");
			}
			//得到查看范围
			String sql = "select SURVEYRANGE from OA_NETSURVEY where SURVEY_ID = "+surveyId+" and DOMAIN_ID = "+domainId;
			String result = dbopt.executeQueryToStr(sql);
			logger.debug("------------------------voteAdd sql:"+sql);
			//得到查看对象
			String sql2 = "select SURVEYRANGUSERIDS from OA_NETSURVEY where SURVEY_ID = "+surveyId+" and DOMAIN_ID = "+domainId;
			String result2 =dbopt.executeQueryToStr(sql2);
			logger.debug("------------------------voteAdd sql2:"+sql2);
			String temp=null;
			
			NewEmployeeBD empBD=new NewEmployeeBD();		
			List singleEmpList = empBD.selectSingle(userId);
			String sidelineorgStr = "";
			if(singleEmpList != null && singleEmpList.size() > 0){
				Object[] empObj = (Object[])singleEmpList.get(0);
				EmployeeVO empVO = (EmployeeVO)empObj[0];
				sidelineorgStr = empVO.getSidelineOrg() != null ? empVO.getSidelineOrg() : "";
			}
			boolean flag3 = false;
			// If both the org range and the user range are empty, the survey is open to all and
			// isRights becomes true without further checks.
			if((result != null && !(result.equals(""))) || (result2 != null && !(result2.equals("")))){										
				StringBuffer buffer = new StringBuffer();			
				// The session org string is "$a$$b$" style. Wrapping and splitting on "$$" gives
				// each org id, which is then looked up as "*id*" in the range; for example,
				// "$3$$8$" yields 3 and 8.
				temp = buffer.append("$").append(orgIdString).append("$").toString();
				String[] temp1=temp.split("\\$\\$");							
				for (int i=0;i<temp1.length;i++){
					if (temp1[i]!=null && !"".equals(temp1[i])){
						if(result != null && result.indexOf("*"+temp1[i]+"*") != -1){	   										
							isRights=true;	
							break;										
						}}						
				}			
				if(result != null && !"".equals(result)){
					String[] tt = ("*"+result+"*").split("\\*\\*");
					if(tt != null && tt.length>0){
						for(int i = 0;i<tt.length;i++){
							if(tt[i] != null && !"".equals(tt[i])){
								// Sideline orgs qualify the same way as main orgs: any range org
								// appearing as "*id*" in the employee's sideline string sets
								// flag3.
								if(!flag3 && sidelineorgStr.indexOf("*"+tt[i]+"*") != -1){
									flag3 = true;
									break;
								}
							}
						}
					}
				}
				isRights = isRights || flag3;
				if (!isRights){	
					// The user-id list is consulted only when no org matched; a user id listed as
					// "$id$" grants the vote.
					if (result2.indexOf("$"+userId+"$") != -1) {
						isRights = true;
					}
					else {
						isRights = false;
					}
				}
			}
			else{
				isRights = true;
			}
			//没有设定范围人员对象，默认都能查看
			dbopt.close();
		}catch(Exception ee){
			ee.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		logger.debug("------------------------------------->voteAdd isRights:"+isRights);
		//拥有权限才能投票
		String retString="true";
		if(!isRights)
			retString = "noRights";
		else
			retString= bd.voteAdd(surveyId,itemIds,userId+"",domainId+"");
		logger.debug("------------------------------------->voteAdd retString:"+retString);
		if ("repeat".equals(retString)) {
			printJsonResult("您不可以重复投票！");
		}else if ("noRights".equals(retString)) {
			printJsonResult("您没有提交权限！");
		}else if ("true".equals(retString)) {
			printJsonResult("投票成功！");
		}else {
			printJsonResult("投票失败！");
		}
		
		return null;
	}
	
	/**
	 * 得到可以操作的ID(网上调查编号):返回为逗号分隔的字符串
	 * @return
	 */
	private String getNetSurveyOperateId(){
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId  = CommonUtils.getSessionOrgId(request);
		Long domainId=CommonUtils.getSessionDomainId(request);
		ManagerBD mdb=new ManagerBD();
		StringBuffer modiWhere=null;
		// Same right-code filter as the list, but without the range clauses: only surveys the user
		// created or may manage by right.
		String modiWherePara=mdb.getRightFinalWhere(userId+"",orgId+"",RIGHT_CODE,"po.createdOrg","po.createdEmp");
		modiWhere = new StringBuffer("where 1=1 and ( po.createdEmp="+userId+" or ("+modiWherePara+")");
		
		modiWhere.append(") and po.domainId="+domainId+" ");
		Page page=PageFactory.getHibernatePage(" po.id ",  " com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO po ",modiWhere.toString(),"");
		// The page size of 9999 fetches all matching ids in one page, so surveys beyond that count
		// would not appear in the list.
		page.setPageSize(9999);
		page.setCurrentPage(1);
		List oprList=page.getResultList();
		// The result starts and ends with a comma, e.g. ",3,17,", and is just "," when nothing
		// matches, which makes every indexOf test fail.
		String canOperateID=",";
		if(oprList.size()>0){
			for(int i=0;i<oprList.size();i++){
				canOperateID+=String.valueOf(oprList.get(i))+",";
			}
			return canOperateID;
		}else{
			return canOperateID;
		}
	}
	
}
