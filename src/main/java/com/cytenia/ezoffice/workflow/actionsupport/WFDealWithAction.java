/*
 * Serves the workflow to-do lists as pages and JSON pages, plus form-field search, full-text
 * search, related-document lists, counts by package and by urgency, soft delete, attention flags
 * and flow messages. Page parameters fill the fields. view() turns them into HQL fragments in
 * viewSql, fromSql and whereSql and into named parameters in varMap, which list(), pagelist2 and
 * pagelist3 read after calling it. Query rows are positional arrays. dealObj, dealSortObj,
 * dealObj_relation and dealObjColor copy each row and append display values read from fixed cell
 * indexes. The field-name lists handed to JacksonUtil.writeArrayJSON follow the same order, so
 * select lists, indexes and name lists must change together.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezlucene.common.util.LuceneUtil;
import com.cytenia.ezlucene.webClient.LuceneClient;
import com.cytenia.ezoffice.bpm.bd.BPMFlowMessageBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.bd.QueryFieldBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.kq.actionsupport.KQRecordAction;
import com.cytenia.ezoffice.monitor.bd.QueryFieldDealBD;
import com.cytenia.ezoffice.monitor.bd.WFDealSearchBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workmanager.worklog.bd.WorkLogBD;
import com.cytenia.i18n.Resource;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.ezflowservice.EzFlowDesignerService;
import com.cytenia.service.api.ezflowservice.EzFlowMainService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Entry methods return a result name for a page. list, getSortInitList, getWorkFlowLuceneList,
 * realtionList, deleteWork, setAttention, cancelAttention and getMessagelist instead write their
 * answer through printResult and return null. Query state is kept in instance fields and shared
 * between the methods that build a query and those that run it.
 */
public class WFDealWithAction extends BaseActionSupport
{

	private static final long serialVersionUID = 2470469476213222212L;
    private static Logger logger = Logger.getLogger(WFDealWithAction.class.getName());
    
	//待办事宜查询项
	private String workTitle;//未使用，查询时取请求参数 workTitle
	private String startUserName;//来自页面，拟稿人
	private String pressDeal;//来自页面，超期标记, 0-未超期   1-已超期
	private String searchStatus; //来自页面，1-办理中   100-已办理   -1-退回   -2-取消
	private String underUserId;//来自页面，下属
	private String searchDealPerson;//来自页面，查询办理人
	private String searchBeginDate;//来自页面，查询的起始时间
	private String searchEndDate;//来自页面，查询的截至时间
	private boolean searchDate = false;//未使用
	private String workDoneWithDateBegin;//来自页面，归档时间的开始时间
	private String workDoneWithDateEnd;//来自页面，归档时间的截至时间    
    //查询待办页面类型
	private String openType;//页面的open参数， 比如 waitingDeal  myUser...
	//查询流程相关
	private String processID;//来自页面，流程id
	//查询流程相关
	private String searchProcessIds = "";//流程id列表，未传时根据分类id换算
	private String searchPackageIds;//来自页面，下拉选择的分类id列表， 使用','隔开
	private String last_processName; //未使用
	private String searchUserId="";//来自页面， 分析模式下要查询的用户id
	private String submitOrg; //来自页面，单位部门
	private String emergence; //来自页面，待办事宜等级
	/**
	 * Locale key for the Resource lookups. dealwithList, view and realtionList overwrite it from
	 * the session, and the row builders read it. getSortInitList reads the session locale into a
	 * local variable only, so dealSortObj sees this field as it stands there.
	 */
	private String local = "zh_CN";
	/**
	 * When this is "1" and relationProjectlist is anything but "1", view() limits results to rows
	 * with isezFlow=0.
	 */
	private String relation = "0";
	public static final String MODULE_CODE = "WFDealWithAction";
	private String viewSql;//返回结果的查询字段
	private String fromSql;//返回结果的查询表 及其 表之间的关联
	private String whereSql;//返回结果的查询条件语句
	/**
	 * When true, dealwithList forwards to analysisList before any other choice, and view() lets a
	 * non-empty searchUserId replace the employee whose work is listed.
	 */
	private boolean analysis = false;

	/**
	 * Default page title. initHtmlTitle replaces it for the openType values it knows and leaves it
	 * unchanged for others, such as relation.
	 */
	private String htmlTitle = "待办文件";
	private String employeeId;//来自页面， 查看指定人员的待办

	private String from = "workflow";

	private Integer noTreatment = null;//来自页面，是否未处理的筛选

	private String search_attention;//来自页面，是否关注的筛选，关注-取消关注

	private String relationProjectlist ="0";

	private String infoId = "";
	private String relationtype ="";
	private String rprocessId = "0";
	private String rtableId = "0";
	private String rrecordId = "0";
	private String relationIFrame = "relationIFrame";
	private String relationModule = "flow";//关联模块modecode
	
	/**
	 * Named parameters for the query assembled in view(). view() replaces the map; list() then
	 * adds process filters to it, and pagelist2 and pagelist3 pass it to their native SQL. Every
	 * placeholder left in whereSql therefore needs its key here.
	 */
	private Map varMap = new HashMap();
	/**
	 * HTML of the search inputs for one form table. sortInitList fills it through
	 * QueryFieldDealBD, and the page reads it through getSearchPart.
	 */
	private String searchPart;
	
	//留言查询内容
	private String messageContent;

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	/**
	 * 流程相关的列表页面入口，准备查询栏的枚举数据并按 openType 返回对应页面
	 */
	public String dealwithList( ) {
		// Ends with the nomoduleright result when the workflow module right is off, before the
		// session or request is touched.
		if (!WhirCoreModuleManager.getModuleRight("workflow")) {
			return "nomoduleright";
		}
		logger.debug("开始待办等列表页面");
		// The session must hold the locale attribute; calling toString on a missing one throws
		// NullPointerException.
		local = request.getSession().getAttribute("org.apache.struts.action.LOCALE").toString();
		//超期字段枚举
		List pressDealList = new ArrayList();
		// Options for the overdue filter: id "0" is not overdue and "1" is overdue. These are the
		// same values view() tests in the pressDeal request parameter.
		Map map0 = new HashMap();
		map0.put("id", "0");
		map0.put("name", Resource.getValue(local,"filetransact","file.nooverdue"));
		Map map1 = new HashMap();
		map1.put("id", "1");
		map1.put("name", Resource.getValue(local,"filetransact","file.overdue"));
		pressDealList.add(map0);
		pressDealList.add(map1);
		request.setAttribute("pressDealList", pressDealList);
		
		//当前状态枚举
		List searchStatusList = new ArrayList();
		// An empty id means all statuses. With it, view() adds no single-status condition: myTask
		// keeps its default status set and dealed adds no archive condition.
		Map sall = new HashMap();
		sall.put("id", "");
		sall.put("name", Resource.getValue(local,"filetransact","file.total"));
		
		Map s1 = new HashMap();
		s1.put("id", "1");
		s1.put("name", Resource.getValue(local,"workflow","workflow.Transacting"));
		Map s100 = new HashMap();
		s100.put("id", "100");
		s100.put("name", Resource.getValue(local,"workflow","workflow.Transacted"));
		Map sBack = new HashMap();
		sBack.put("id", "-1");
		sBack.put("name", Resource.getValue(local,"workflow","workflow.Return"));
		Map scancel = new HashMap();
		scancel.put("id", "-2");
		scancel.put("name", Resource.getValue(local,"workflow","workflow.Cancel"));
		searchStatusList.add(sall);
		searchStatusList.add(s1);	
		searchStatusList.add(s100);

		// Returned (-1) and cancelled (-2) are offered only on the myTask page, matching the
		// statuses myTask queries in view(). openType must be non-null here, because every
		// comparison calls equals on it.
		if(openType.equals("myTask")){
			searchStatusList.add(sBack);
			searchStatusList.add(scancel);
		}
		request.setAttribute("searchStatusList", searchStatusList);
		//领导查看部下待办
		if(openType.equals("myUnderWaitingDeal")){
			WorkLogBD workLogBD = new WorkLogBD();
			// WorkLogBD returns rows whose first two cells are a subordinate's id and name. They
			// become id/name maps for the underling selector, whose choice comes back as
			// underUserId.
			List underlist = workLogBD.getDownEmployeeList(request.getSession().getAttribute("userId")+"");
			
			List underlistMap = new ArrayList();
			if(underlist != null && underlist.size() > 0){
				Object[] empObj = null;
				for(int i=0; i<underlist.size(); i++){
					empObj = (Object[])underlist.get(i);
					Map map = new HashMap();
					map.put("id",empObj[0]);
					map.put("name",empObj[1]);
					underlistMap.add(map);
				}
			}
			request.setAttribute("underlingUser", underlistMap);
		}
		// The title is set before the result is chosen, so analysis and relation pages get it too.
		initHtmlTitle();
		
		// Result order matters: analysis wins over openType, then relation, then the default list
		// page.
		if(analysis){
			return "analysisList";
		}
		
		if(openType.equals("relation")){
			return "relationList";
		}
		
		// sourceType decides which module ids view() admits. "fw" admits modules 2 and 34, "sw"
		// admits module 3, and anything else admits all other modules. It is echoed to the page so
		// later list requests send it back.
		String sourceType = request.getParameter("sourceType") == null ? "" : request.getParameter("sourceType");
		request.setAttribute("sourceType", sourceType);
		
		return "dealwithList";
	}
	
	/**
	 * 取的来自“更多”页面选中的分类id，再根据其组合查询出所有归属的流程id
	 */
	private void initProcessIdsWithPackageIds(){
		// The ids pass through EncryptUtil.sqlcode first; the queries below bind them as a list
		// parameter rather than splicing them.
		searchPackageIds = EncryptUtil.sqlcode(searchPackageIds);
		// Translates only when package ids were picked and no explicit process ids came from the
		// page. A caller-supplied searchProcessIds is left untouched.
		if(searchPackageIds != null && !searchPackageIds.equals("") && !searchPackageIds.equals("null") && (searchProcessIds == null || searchProcessIds.equals("") || searchProcessIds.equals("null"))){
			//旧流程
			String oldsql = "select   w.wf_workflowprocess_id "+
							" from wf_workflowprocess w "+
							" where  w.wf_package_id in (:vPackageIds)";
			//新流程
			String newSql = "select d.id "+
							" from ez_flow_de_designer d, ez_flow_re_pack_pde pd, wf_package p "+
							" where d.processid = pd.processid_ "+
							"  and pd.packageid_ = p.packagecode "+
							"  and p.wf_package_id in (:vPackageIds) ";
			// Each comma-separated package id becomes one element of the IN list; "5,7" yields
			// ["5","7"].
			String[] searchPackageIdArr = searchPackageIds.split(",");
			List<String> searchPackageIdList = new ArrayList<String>();
			for(String str : searchPackageIdArr){
				searchPackageIdList.add(str);
			}
			// Both queries share one parameter map. The old query finds processes by package id
			// directly; the new one goes from the designer table through the pack link table and
			// matches the package code.
			Dbutil dbutil = new Dbutil();
			Map varMap = new HashMap();
			varMap.put("vPackageIds", searchPackageIdList);
			// Reset before appending so ids from both queries build up from scratch. If a query
			// throws, the string keeps whatever was appended before the failure and the exception
			// is only printed.
			searchProcessIds = "";
			try{
				List<Object[]> oldList = dbutil.getDataListBySQL(oldsql, varMap);
				List<Object[]> newList = dbutil.getDataListBySQL(newSql, varMap);
				
				// Every id is appended with a trailing comma, old processes first. For example,
				// old 11 and 12 plus new 31 give "11,12,31,".
				if(oldList != null && oldList.size() > 0){
					for(Object[] obj : oldList){
						searchProcessIds += obj[0]+",";
					}
				}
				if(newList != null && newList.size() > 0){
					for(Object[] obj : newList){
						searchProcessIds += obj[0]+",";
					}
				}
				if(searchProcessIds != null && !searchProcessIds.equals("") && !searchProcessIds.equals("null")){
					searchProcessIds.substring(0, searchProcessIds.length()-1);
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	//根据页面不同来判断标题名字
	private void initHtmlTitle(){
		// The pending, subordinates' pending and transfer pages share one title. The same three
		// openType values also share workStatus 0 in view().
		if(openType.equals("waitingDeal") || openType.equals("myUnderWaitingDeal") || openType.equals("tran")){
			htmlTitle = Resource.getValue(local,"filetransact","file.underdo");
		}
		if(openType.equals("waitingRead")){
			htmlTitle = Resource.getValue(local,"filetransact","file.underview");
		}
		if(openType.equals("dealed")){
			htmlTitle = Resource.getValue(local,"filetransact","file.handledtask");
		}
		if(openType.equals("readed")){
			htmlTitle = Resource.getValue(local,"filetransact","file.viewed");
		}
		if(openType.equals("myTask")){
			htmlTitle = Resource.getValue(local,"filetransact","file.mydocument");
		}
	}
	
	//只是参数的组合过程（根据来自页面的参数 来组合一些hql需要的参数）
	public void view() 
	{
		// Builds the list query for the current openType into viewSql, fromSql, whereSql and
		// varMap. Nothing is executed here; callers read those fields right after the call.
		logger.debug("进入 view");
		logger.debug("openType :"+openType);
		// All four outputs are reset first, so a second call on the same instance starts from
		// empty fragments and a new parameter map.
		viewSql = "";
		fromSql = "";
		whereSql = "";
		varMap = new HashMap();
    	HttpSession httpSession = request.getSession(true);
		// Locale and userId must be in the session. wfCurEmployeeId is parsed as a Long in most
		// branches below, so a non-numeric id fails there.
		local = httpSession.getAttribute("org.apache.struts.action.LOCALE").toString();
		// Page dates arrive as yyyy-MM-dd and get a time of day appended before they are parsed
		// with this pattern.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar nowCalendar = Calendar.getInstance();
		simpleDateFormat.format(nowCalendar.getTime());
		// userId falls back to an empty string. It is used only for the leader pattern in the
		// myUnderWaitingDeal branch.
		String userId = httpSession.getAttribute("userId") == null ? "" : httpSession.getAttribute("userId").toString();
		String wfCurEmployeeId = httpSession.getAttribute("userId").toString();
		// 查看他人的待办等：仅限考勤记录权限（KQ*01*01）
		if(!(employeeId == null || employeeId.equals("") || employeeId.equals("null")) && judgeCallRight("", KQRecordAction.RIGHT_CODE)){
			wfCurEmployeeId = employeeId;
		}
	
		// Status used by the final else branch for openType values not matched below. The first
		// four named pages get 0, 2, 101 or 102.
		String workStatus = "0";//状态

		if(openType.equals("waitingDeal") || openType.equals("myUnderWaitingDeal") || openType.equals("tran")){
			workStatus = "0";
		}
		if(openType.equals("waitingRead")){
			workStatus = "2";
		}
		if(openType.equals("dealed")){
			workStatus = "101";
		}	
		if(openType.equals("readed")){
			workStatus = "102";
		}
		// Column order is fixed. dealObj and dealObjColor read cells by position: 2 title, 3
		// workDeadLine, 8 table id, 9 record id, 14 process id, 25 archive date, 26 urgency, 31
		// process deadline, 32 handler id, 33 step deadline, 41 status. The JSON names are this
		// string plus the computed names added in list().
		viewSql = "aaa.workFileType, aaa.workCurStep, aaa.workTitle, aaa.workDeadLine, aaa.workSubmitPerson, aaa.workSubmitTime, aaa.workType,"+
	    " aaa.workActivity, aaa.workTableId, aaa.workRecordId, aaa.wfWorkId, aaa.workSubmitPerson, aaa.wfSubmitEmployeeId,"+
	    " aaa.workViewDate, aaa.workProcessId, aaa.workStepCount,aaa.workMainLinkFile, aaa.workSubmitTime, aaa.workCurStep, aaa.creatorCancelLink,"+
		" aaa.isStandForWork, aaa.standForUserId, aaa.standForUserName,aaa.workCreateDate,aaa.submitOrg,aaa.workDoneWithDate,aaa.emergence,"+
		"aaa.initActivity,aaa.initActivityName,aaa.tranType, aaa.tranFromPersonId, aaa.processDeadlineDate,aaa.wfCurEmployeeId,aaa.workDeadlineDate,aaa.fromUserId,aaa.fromUserName,aaa.submitOrg,aaa.isForkTask,aaa.forkStepCount,aaa.forkId,aaa.fromforkActivityId ,aaa.workStatus ";
	
		// Cells 42 to 47: isezFlow, ezFlowTaskId, ezFlowProcessInstanceId, noTreatment, attention
		// and moduleId. dealObj defaults moduleId to "1" when it is null.
		viewSql += ",aaa.isezFlow,aaa.ezFlowTaskId,aaa.ezFlowProcessInstanceId,aaa.noTreatment,aaa.attention,aaa.moduleId ";
		
		// Joining EmployeeVO as vvv lets the handler-name filter and the leader filter work. Each
		// branch below ties the two with aaa.wfCurEmployeeId=vvv.empId.
		fromSql = " com.cytenia.ezoffice.workflow.po.WFWorkPO aaa, com.cytenia.org.vo.usermanager.EmployeeVO vvv ";
		// Holds filters that each start with " and ". Every branch except the final else appends
		// it to whereSql.
		String searchWhereSql="";
		
		//查询起始时间、截止时间
		if(searchBeginDate != null && !searchBeginDate.equals("null") && !searchBeginDate.equals("")){
			try {
				// A start date is widened to the first second of that day. If parsing fails, the
				// condition is left out and no parameter is added.
				Date var_searchBeginDate = simpleDateFormat.parse(searchBeginDate+" 00:00:00");
				//起始时间
				searchWhereSql +=  "  and   aaa.workSubmitTime  >=:var_searchBeginDate ";
				varMap.put("var_searchBeginDate", var_searchBeginDate);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if(searchEndDate != null && !searchEndDate.equals("null") && !searchEndDate.equals("")){
			try {
				// The end date is widened to 23:59:59, so items submitted at any time on that day
				// are included.
				Date var_searchEndDate = simpleDateFormat.parse(searchEndDate+" 23:59:59");
				//截止时间
				searchWhereSql +=  "  and   aaa.workSubmitTime <=:var_searchEndDate ";
				varMap.put("var_searchEndDate", var_searchEndDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Same whole-day widening for the archive date range on workDoneWithDate.
		if(workDoneWithDateBegin != null && !workDoneWithDateBegin.equals("null") && !workDoneWithDateBegin.equals("")){
			try {
				Date var_workDoneWithDateBegin = simpleDateFormat.parse(workDoneWithDateBegin+" 00:00:00");
				//归档的 起始时间
				searchWhereSql +=  "  and   aaa.workDoneWithDate  >=:var_workDoneWithDateBegin ";
				varMap.put("var_workDoneWithDateBegin", var_workDoneWithDateBegin);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if(workDoneWithDateEnd != null && !workDoneWithDateEnd.equals("null") && !workDoneWithDateEnd.equals("")){
			try {
				Date var_workDoneWithDateEnd = simpleDateFormat.parse(workDoneWithDateEnd+" 23:59:59");
				//归档的 截止时间
				searchWhereSql +=  "  and   aaa.workDoneWithDate <=:var_workDoneWithDateEnd ";
				varMap.put("var_workDoneWithDateEnd", var_workDoneWithDateEnd);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		// The field must be non-empty to enter this block, but the request parameter pressDeal
		// decides which condition applies. Both must therefore carry the value.
		if(pressDeal!=null && !"".equals(pressDeal)){
			SystemCommon.getDatabaseType();
			// Not overdue: with a step deadline (workDeadLine other than '-1'), now must not be
			// past workDeadlineDate. Without one, the process deadline must be null, empty or
			// still ahead.
			if("0".equals(request.getParameter("pressDeal"))){  //未超期
				searchWhereSql +=  " and ((aaa.workDeadLine<>'-1' and  :var_nowToLocaleString <= aaa.workDeadlineDate) or (aaa.workDeadLine='-1' and (aaa.processDeadlineDate is null or aaa.processDeadlineDate=''  or  :var_nowToLocaleString <= aaa.processDeadlineDate))) ";
				varMap.put("var_nowToLocaleString", nowCalendar.getTime());
			}else if("1".equals(request.getParameter("pressDeal"))){
				//已经超期
				searchWhereSql +=  " and ((aaa.workDeadLine<>'-1' and :var_nowToLocaleString > aaa.workDeadlineDate)   or ( :var_nowToLocaleString  > aaa.processDeadlineDate)) ";
				// Overdue: the step deadline has passed, or the process deadline has passed
				// regardless of workDeadLine. Both branches bind the same current time.
				varMap.put("var_nowToLocaleString", nowCalendar.getTime());
			}
		}
		
		//关注 取消关注 查询
		logger.debug("search_attention:"+search_attention);
		// Only "0" and "1" are accepted, bound as Integer. Any other value leaves attention
		// unfiltered.
		if(search_attention != null && !"".equals(search_attention) && (search_attention.equals("0") || search_attention.equals("1"))){
			searchWhereSql += " and  aaa.attention =:v_search_attention ";
			
			varMap.put("v_search_attention", new Integer(search_attention));
		}
		
		// The title filter reads the request parameter, not the workTitle field, and matches
		// anywhere in the title; "plan" binds "%plan%".
		String workTitle = request.getParameter("workTitle") == null ? "" : request.getParameter("workTitle").toString();
		
		if (workTitle != null && !workTitle.equals("")) {
				searchWhereSql += " and aaa.workTitle like  :var_workTitle";
				varMap.put("var_workTitle", "%"+workTitle+"%");
		}
		
		// Submitting unit, matched as a substring in the same way.
		if (submitOrg != null && !"".equals(submitOrg)) {
			searchWhereSql += " and aaa.submitOrg like :var_submitOrg ";
			varMap.put("var_submitOrg", "%"+submitOrg+"%");
		}

		// Matches the current handler's name through the joined EmployeeVO.
		if (searchDealPerson!=null && !"".equals(searchDealPerson)){
			searchWhereSql += " and vvv.empName like :var_searchDealPerson ";
			varMap.put("var_searchDealPerson", "%"+searchDealPerson+"%");
			logger.debug("处理searchDealPerson");
		}	
		logger.debug("searchWhereSql1:"+searchWhereSql);
		// Presence is checked on the request parameter, but the bound value is the startUserName
		// field.
		if (request.getParameter("startUserName")!=null && !"".equals(request.getParameter("startUserName"))) {
			
				searchWhereSql += " and aaa.workSubmitPerson like :var_startUserName ";
				varMap.put("var_startUserName", "%"+startUserName+"%");
		}
		
		// Related-item mode keeps only non-ez-flow work unless relationProjectlist is "1".
		if(relation.equals("1") && !relationProjectlist.equals("1")){
			searchWhereSql += " and aaa.isezFlow=0 ";
		}
		
		// Only in analysis mode can searchUserId change whose work is listed. It also overrides an
		// employeeId accepted above.
		if(analysis && searchUserId != null && !searchUserId.equals("") && !searchUserId.equals("null")){
			wfCurEmployeeId = searchUserId;
		}		
		logger.debug("openType:"+openType);
		// Every branch except the last uses this for its module filter.
		String sourceType = request.getParameter("sourceType") == null ? "" : request.getParameter("sourceType");
		if(openType.equals("waitingDeal"))
		{
			// Any urgency other than empty or the text "null" is bound as a string.
			String emergenceSql = "";
			if(emergence!=null && !emergence.equals("") && !emergence.equals("null")){
				emergenceSql = " and  aaa.emergence=:var_emergence ";
				varMap.put("var_emergence", emergence);
			}
			
			// Pending list: status 0 for the chosen employee. Both placeholders are bound as Long
			// right after, so wfCurEmployeeId must be numeric.
			whereSql = " where aaa.wfCurEmployeeId=vvv.empId and aaa.workStatus =:var_workStauts and aaa.wfCurEmployeeId =:var_wf_CurEmployeeId "+emergenceSql+searchWhereSql;
			varMap.put("var_workStauts", new Long("0"));
			varMap.put("var_wf_CurEmployeeId", new Long(wfCurEmployeeId));

			// noTreatment 0 or 1 adds the flag filter. null or any other number lists both kinds.
			if(noTreatment != null && (noTreatment == 0 || noTreatment == 1)){
				whereSql +=" and aaa.noTreatment=:v_noTreatment ";
				varMap.put("v_noTreatment", noTreatment);
			}
			
			// sourceType narrows modules: "fw" gives 2 or 34, "sw" gives 3, and anything else
			// excludes all three. The ordering appended next puts higher urgency first, then rows
			// with a process deadline ahead of those without, earliest deadline first, and newest
			// wfWorkId last.
			if("fw".equals(sourceType)){
				whereSql += " and (aaa.moduleId = 2 or aaa.moduleId = 34) ";
			}else if("sw".equals(sourceType)){
				whereSql += " and aaa.moduleId = 3 ";
			}else{
				whereSql += " and aaa.moduleId != 2 and aaa.moduleId != 3 and aaa.moduleId != 34";
			}
			// 过滤已删除的待办
			whereSql += " and aaa.workListControl = 1 and aaa.workDelete = 0 " +
					"order by aaa.emergence desc,case when aaa.processDeadlineDate is null then 1 else 0 end,aaa.processDeadlineDate asc, aaa.wfWorkId desc";
			logger.debug(" waitingDeal  whereSql:"+whereSql);
		}
		else if(openType.equals("waitingRead"))
		{
			// To-read list: status 2, newest first. The deletion flags are written into the base
			// clause here rather than appended later.
			whereSql = " where aaa.wfCurEmployeeId=vvv.empId and aaa.workStatus =:var_workStauts and aaa.wfCurEmployeeId =:var_wf_CurEmployeeId "+searchWhereSql+" and aaa.workListControl = 1 and aaa.workDelete = 0 ";
			if("fw".equals(sourceType)){
				whereSql += " and (aaa.moduleId = 2 or aaa.moduleId = 34) ";
			}else if("sw".equals(sourceType)){
				whereSql += " and aaa.moduleId = 3 ";
			}else{
				whereSql += " and aaa.moduleId != 2 and aaa.moduleId != 3 and aaa.moduleId != 34";
			}
			whereSql += " order by aaa.wfWorkId desc ";
			varMap.put("var_workStauts", new Long("2"));
			varMap.put("var_wf_CurEmployeeId", new Long(wfCurEmployeeId));
		}else if(openType.equals("readed"))
		{
			// Read list: the same shape as to-read, with status 102.
			whereSql = " where aaa.wfCurEmployeeId=vvv.empId and aaa.workStatus =:var_workStauts and aaa.wfCurEmployeeId =:var_wf_CurEmployeeId "+searchWhereSql+" and aaa.workListControl = 1 and aaa.workDelete = 0 ";
			if("fw".equals(sourceType)){
				whereSql += " and (aaa.moduleId = 2 or aaa.moduleId = 34) ";
			}else if("sw".equals(sourceType)){
				whereSql += " and aaa.moduleId = 3 ";
			}else{
				whereSql += " and aaa.moduleId != 2 and aaa.moduleId != 3 and aaa.moduleId != 34";
			}
			whereSql += " order by aaa.wfWorkId desc ";
			varMap.put("var_workStauts", new Long("102"));
			varMap.put("var_wf_CurEmployeeId", new Long(wfCurEmployeeId));
		}else if(openType.equals("dealed"))
		{
			//紧急程度查询
			String emergenceSql = "";
			// Urgency is accepted here only as one of the strings "0" to "4". Other values are
			// ignored rather than bound.
			if("0".equals(emergence) || "1".equals(emergence) || "2".equals(emergence) || "3".equals(emergence) || "4".equals(emergence) ){
				emergenceSql = " and  aaa.emergence=:var_emergence ";
				varMap.put("var_emergence", emergence);
			}
			
			// Handled list, status 101, with the optional urgency condition placed before the
			// employee condition.
			whereSql = " where  aaa.wfCurEmployeeId=vvv.empId and  aaa.workStatus =:var_workStauts "+emergenceSql+" and aaa.wfCurEmployeeId =:var_wf_CurEmployeeId "+searchWhereSql+" and aaa.workListControl = 1 and aaa.workDelete = 0";
			varMap.put("var_workStauts", new Long("101")); 
			varMap.put("var_wf_CurEmployeeId", new Long(wfCurEmployeeId));
			// searchStatus "1" keeps handled items not yet archived (workDoneWithDate null), and
			// "100" keeps archived ones. Other values add nothing.
			if(searchStatus!=null && !searchStatus.equals("") && !searchStatus.equals("null")){
				//已办未结
				if(searchStatus.equals("1")){
					whereSql +=" and aaa.workDoneWithDate is null ";
				}
				//已办已结
				if(searchStatus.equals("100")){
					whereSql +=" and aaa.workDoneWithDate is not  null ";
				}
				
				
			}	
			if("fw".equals(sourceType)){
				whereSql += " and (aaa.moduleId = 2 or aaa.moduleId = 34) ";
			}else if("sw".equals(sourceType)){
				whereSql += " and aaa.moduleId = 3 ";
			}else{
				whereSql += " and aaa.moduleId != 2 and aaa.moduleId != 3 and aaa.moduleId != 34";
			}
			whereSql += " order by aaa.wfWorkId desc";
		}else if(openType.equals("myTask"))
		{
			// Own documents default to statuses 1, 100, -1 and -2. A searchStatus replaces that
			// set with one status, parsed as Long, so it must be numeric.
			String statusSql = " and  aaa.workStatus in (1,100,-1,-2) ";
			if(searchStatus!=null && !searchStatus.equals("") && !searchStatus.equals("null")){
				statusSql = " and aaa.workStatus=:var_searchStatus ";
				varMap.put("var_searchStatus", new Long(searchStatus));
			}
			
			// This branch binds no workStatus placeholder; the employee id is its one fixed
			// parameter.
			whereSql = " where aaa.wfCurEmployeeId=vvv.empId  "+statusSql+" and aaa.wfCurEmployeeId =:var_wf_CurEmployeeId "+searchWhereSql+" and aaa.workListControl = 1 and aaa.workDelete = 0 ";
			if("fw".equals(sourceType)){
				whereSql += " and (aaa.moduleId = 2 or aaa.moduleId = 34) ";
			}else if("sw".equals(sourceType)){
				whereSql += " and aaa.moduleId = 3 ";
			}else{
				whereSql += " and aaa.moduleId != 2 and aaa.moduleId != 3 and aaa.moduleId != 34";
			}
			whereSql += " order by aaa.wfWorkId desc ";
			varMap.put("var_wf_CurEmployeeId", new Long(wfCurEmployeeId));
		}
		else if(openType.equals("myUnderWaitingDeal")){
			String emergenceSql = "";
			if(emergence!=null && !emergence.equals("") && !emergence.equals("null")){
				emergenceSql = " and  aaa.emergence=:var_emergence ";
				varMap.put("var_emergence", emergence);
			}
			
			String underUsersql = "";
			// A chosen subordinate is bound as a string. Otherwise every active, undeleted
			// employee with an account whose empLeaderId contains $userId$ is included.
			if(underUserId != null && !underUserId.equals("") && !underUserId.equals("null")){
				underUsersql = " and   aaa.wfCurEmployeeId=:var_underUserId ";
				varMap.put("var_underUserId", underUserId);
			}else{
				underUsersql = " and  vvv.empLeaderId like :var_empLeaderId  and vvv.userIsActive=1 and vvv.userIsDeleted=0 and vvv.userAccounts != ' '";
				// With userId 15 the pattern is "%$15$%". It matches a leader list such as
				// "$3$$15$" but not "$115$".
				varMap.put("var_empLeaderId", "%$"+userId+"$%");
			}
			
			// No var_wf_CurEmployeeId here: the employee restriction comes only from underUsersql.
			whereSql = " where aaa.wfCurEmployeeId=vvv.empId and aaa.workStatus =:var_workStauts "+underUsersql+emergenceSql+searchWhereSql+" and aaa.workListControl = 1 and aaa.workDelete = 0 ";
			varMap.put("var_workStauts", new Long("0"));
			if("fw".equals(sourceType)){
				whereSql += " and (aaa.moduleId = 2 or aaa.moduleId = 34) ";
			}else if("sw".equals(sourceType)){
				whereSql += " and aaa.moduleId = 3 ";
			}else{
				whereSql += " and aaa.moduleId != 2 and aaa.moduleId != 3 and aaa.moduleId != 34";
			}
			whereSql += " order by aaa.emergence desc, aaa.wfWorkId desc";
		}else if(openType.equals("tran")){
			
			String emergenceSql = "";
			if(emergence!=null && !emergence.equals("") && !emergence.equals("null")){
				emergenceSql = " and  aaa.emergence=:var_emergence ";
				varMap.put("var_emergence", emergence);
			}
			
			//转办流程 对应的查询
			ManagerBD mbd = new ManagerBD();
			String curUserId = request.getSession(true).getAttribute("userId").toString();
			String curOrgId = request.getSession(true).getAttribute("orgId").toString();
			
			// The transfer list is limited by the rights condition ManagerBD builds for code
			// 02*03*02 for the current user and org, applied to ddd.orgId and aaa.wfCurEmployeeId.
			// Unlike the other branches, it does not bind the viewing user as handler.
			String tranWhereSql = " and aaa.wfCurEmployeeId=ddd.empId  and ( " + mbd.getRightFinalWhere(curUserId,curOrgId,"02*03*02", "ddd.orgId", "aaa.wfCurEmployeeId") + " ) ";
			
			// Adds EmployeeOrgVO as ddd for the rights join. pagelist2 and pagelist3 add the
			// matching org_organization_user table when openType is tran.
			fromSql = " com.cytenia.ezoffice.workflow.po.WFWorkPO aaa,  com.cytenia.org.vo.usermanager.EmployeeOrgVO ddd, com.cytenia.org.vo.usermanager.EmployeeVO vvv ";
			whereSql = " where aaa.wfCurEmployeeId=vvv.empId and aaa.workStatus =:var_workStauts "+tranWhereSql+emergenceSql+searchWhereSql+" and aaa.workListControl = 1 and aaa.workDelete = 0 ";
			varMap.put("var_workStauts", new Long("0"));
			if("fw".equals(sourceType)){
				whereSql += " and (aaa.moduleId = 2 or aaa.moduleId = 34) ";
			}else if("sw".equals(sourceType)){
				whereSql += " and aaa.moduleId = 3 ";
			}else{
				whereSql += " and aaa.moduleId != 2 and aaa.moduleId != 3 and aaa.moduleId != 34";
			}
			whereSql += " order by aaa.emergence desc, aaa.wfWorkId desc";
		}
		else
		{
			// Fallback for other openType values: only status, employee and deletion flags, with
			// no search filters and no module filter.
			whereSql = " where aaa.wfCurEmployeeId=vvv.empId and aaa.workStatus =:var_workStauts and aaa.wfCurEmployeeId =:var_wf_CurEmployeeId  and aaa.workListControl = 1 and aaa.workDelete = 0 order by aaa.wfWorkId desc";
			varMap.put("var_workStauts", new Long(workStatus));
			varMap.put("var_wf_CurEmployeeId", new Long(wfCurEmployeeId));
		}
		logger.debug("结束 view  whereSql:"+whereSql);
		logger.debug("结束 view");
    }
    //待办等列表的数据查询
	public String list( )
    {
		logger.debug("开始  待办等的 list ");
		// view() must run first. It resets varMap and whereSql, which the steps below extend, so
		// calling it later would drop the process filter.
		view();
		//调用之前处理 packageIds转换为processIds
		initProcessIdsWithPackageIds();
		request.getSession(true);
		// whereSQL is a working copy, so the whereSql field keeps exactly what view() produced.
		String whereSQL = whereSql;
		//流程过滤条件处理
		if (processID != null && processID.trim().length()>0 && !processID.toUpperCase().equals("NULL"))
		{
			// processID takes precedence over searchProcessIds and must be numeric. replaceFirst
			// puts the condition right after the first "where", giving " where
			// aaa.workProcessId=:var_processID and aaa.wfCurEmployeeId=…".
			whereSQL = whereSql.replaceFirst("where", "where aaa.workProcessId=:var_processID and ");
			varMap.put("var_processID", new Long(processID));
		}else if (searchProcessIds != null && searchProcessIds.trim().length()>0 && !searchProcessIds.toUpperCase().equals("NULL"))
		{
			// String.split drops trailing empty strings, so "11,12,31," yields three ids. Each
			// must parse as a Long.
			String[] searchProcessIdArr = searchProcessIds.split(",");
			List<Long> searchProcessIdList = new ArrayList<Long>();
			for(String str : searchProcessIdArr){
				searchProcessIdList.add(new Long(str));
			}
			whereSQL = whereSql.replaceFirst("where", "where aaa.workProcessId in (:var_searchProcessIDs ) and ");
			varMap.put("var_searchProcessIDs", searchProcessIdList);
		}
		// The page size comes from the user's settings. startPage, when present, is parsed as an
		// int.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage") != null)
		{
		  currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		// Both order parameters pass through EncryptUtil.sqlcode before being spliced into the
		// HQL.
		orderByFieldName = EncryptUtil.sqlcode(orderByFieldName);
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		orderByType = EncryptUtil.sqlcode(orderByType); //过滤SQL防止SQL注入
		logger.debug("orderByFieldName----->"+orderByFieldName);
		if(orderByFieldName!=null && !"".equals(orderByFieldName)){
			// Only these sort keys change the order. The chosen key is put in front of the
			// ordering view() set, which stays as the tie-break. "_banliqixian" sorts by step
			// deadline, then process deadline.
			if(orderByFieldName.equals("_banliqixian")){
				whereSQL = whereSQL.replaceAll("order by", "order by aaa.workDeadlineDate "+orderByType+", aaa.processDeadlineDate "+orderByType+",");
			}else if(orderByFieldName.equals("submitOrg") || orderByFieldName.equals("workSubmitTime") || orderByFieldName.equals("attention")){
				// For example, workSubmitTime with desc turns "order by aaa.wfWorkId desc" into
				// "order by workSubmitTime desc,  aaa.wfWorkId desc".
				whereSQL = whereSQL.replaceAll("order by", "order by "+orderByFieldName+" "+orderByType+", ");
			}
		}
		// Relation view mode: keeps only work items linked to infoId through RelationDataPO. The
		// clause goes before the order by, which every view() branch leaves in whereSql.
		if("view".equals(request.getParameter("relationtype"))){
			String[] tmp = whereSQL.split("order by");
			
			// infoId defaults to -1 when the parameter is missing.
			String infoId = request.getParameter("infoId") ==null?"-1":request.getParameter("infoId");
			//拼接进查询语句，只接受数字
			if(!EncryptUtil.isNumeric(infoId)){
				infoId = "-1";
			}
			
			// This changes the fromSql field itself, so the untreated count below also joins
			// RelationDataPO.
			fromSql += ",com.cytenia.ezoffice.relation.po.RelationDataPO relpo";
			
			whereSQL = tmp[0] + "and aaa.wfWorkId=relpo.relationInfoId and  relpo.infoId="+infoId+" and relpo.relationObjectType='flow' order by"+tmp[1];
		}
		
		logger.debug("hql:select "+viewSql+"  from "+fromSql+" where "+ whereSQL);
		// The page runs viewSql, fromSql and whereSQL as HQL with varMap. Size, current page and
		// parameters are set before results and counts are read.
		Page page = PageFactory.getHibernatePage(viewSql, fromSql, whereSQL, "");
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
		
		// noTreatmentNum is computed only for waitingDeal; other pages report "0".
		String noTreatmentNum = "0";
		if(openType.equals("waitingDeal")){

			// With a flag filter active, the count is rerun with v_noTreatment forced to 1.
			// Without a filter, the page's record count is reported.
			if(noTreatment != null && (noTreatment == 0 || noTreatment == 1)){

				// The count query cannot carry the order by, so only the part before it is kept.
				String[] tmp = whereSQL.split("order by");
				whereSQL = tmp[0];
				
				String hql = "select count(*)  from  "+fromSql+" "+ whereSQL;
				
				// Overwrites the parameter in the shared varMap after the page query has already
				// run.
				varMap.put("v_noTreatment", new Integer("1"));
				Dbutil dbutil = new Dbutil();
				try {
					logger.debug("noTreatment  hql:"+hql);
					List noTreatmentlist = dbutil.getDataListByHQL(hql,varMap);
					
					noTreatmentNum = noTreatmentlist.get(0).toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				noTreatmentNum = recordCount+"";
			}
		}
		JacksonUtil util = new JacksonUtil();
		List resutList = new ArrayList();
		
		// For pending and transfer pages, handler names are fetched in one query keyed by
		// wfCurEmployeeId (cell 32). dealObj reads this map only for tran rows.
		Map<String,Object[]> empMap = new HashMap<String,Object[]>();
	
		//待办事宜; 或是使用转办功能的转办事宜
		if(openType.equals("tran") ||openType.equals("waitingDeal")){
			//收集当前办理人id，批量查询姓名
			List<Long> emplist = new ArrayList<Long>();
			Object[] obj = null;
			if(list != null && list.size()>0){
				for(int i=0;i<list.size();i++){
					obj = (Object[])list.get(i);
					// Cell 32 must hold a numeric id; a null cell becomes the text "null" and new
					// Long throws.
					emplist.add(new Long(""+obj[32]));
				}
				empMap = getEmpInfoByEmpId(emplist);
			}
		}
			
		if(list != null && list.size()>0)
		{
			for(int i=0;i<list.size();i++)
			{
				resutList.add(dealObj((Object[])list.get(i), empMap));
			}
		}
		
		// Names of the seven values dealObj appends, in the same order, after the select columns.
		String tempView = ",aaa._workStatus,aaa._huanji_str,aaa._workTitle,aaa._curDisActivityName,aaa._curDisEmpName, aaa._overDate,aaa._banliqixian ";
		String json = util.writeArrayJSON(viewSql+tempView,resutList,"wfWorkId,ezFlowTaskId,ezFlowProcessInstanceId","WFDealWithAction,WFDealWithAction,WFDealWithAction");
		// Response shape: {pager:{pageCount:…,recordCount:…},data:[…],noTreatmentNum:…}.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+",noTreatmentNum:"+noTreatmentNum+"}";
		printResult("success",json);
        logger.debug("结束 待办列表的list");
        // Returns null because printResult has already written the response.
        return null;
    }
	
	/**
	 * Prepares the form-field search page for one process. It finds the form table of a new
	 * (isEzflow "1") or old process, then sets the search HTML and list fields, and for old
	 * processes the page id and hidden field names, as request attributes.
	 */
	public String sortInitList(){//展示进入列表时候页面
		HttpSession session = request.getSession(true);
		String local  = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgIdString").toString();
		String domainId = CommonUtils.getSessionDomainId(request)+"";
		
		String processID = request.getParameter("processID");
		logger.debug("processID:"+processID);
		
		String isEzflow = request.getParameter("isEzflow");
		logger.debug("isEzflow:"+isEzflow);
		
		String tableId = "";
		String tableName = "";
		String concealFieldString = "";
		
		// isEzflow must be present. "1" selects the designer-based lookup; anything else selects
		// the old process tables.
		if(isEzflow.equals("1")){
			//新流程
			//根据processid获取key和表单csv;
		    EzFlowDesignerService designerService = new EzFlowDesignerService();
		   
		    String keyAndFormCode  = designerService.getKeyAndFormCodeById(processID);
		    logger.debug("keyAndFormCode:"+keyAndFormCode);
		    // The service answers "key;formCode". "k1;f9" splits at the first ';' into key "k1"
		    // and form key "f9", both handed to the page for getSortInitList. A reply without ';'
		    // makes substring throw.
		    String key = keyAndFormCode.substring(0,keyAndFormCode.indexOf(";"));
		    String whir_formKey = keyAndFormCode.substring(keyAndFormCode.indexOf(";")+1,keyAndFormCode.length());
		    request.setAttribute("key", key);
		    request.setAttribute("whir_formKey", whir_formKey);
			//转换表单csv到表头
		    WFDealSearchBD wfBD = new WFDealSearchBD();
		    // Row 0 of the returned array holds the table id in cell 0 and the table name in cell
		    // 1.
		    String [][] formTable = wfBD.getTableIDAndName(whir_formKey);
		    tableId = formTable[0][0];
			tableName = formTable[0][1];		    
		   
		}else{
			//旧流程	
		
			CustomFormBD customBD = new CustomFormBD();
			ProcessBD pBD = new ProcessBD();
			String pageId="";
			
			// Cell 4 of the first process row is the form page id. When it is empty, tableId stays
			// empty.
			List list = pBD.getProcInfo(processID);
			
			if(list != null){
				Object[] obj = (Object[])list.get(0);
				pageId = obj[4] == null ? "" : obj[4].toString();	
				if(!CommonUtils.isEmpty(pageId)){
					String [][] formTable = customBD.getTableIDAndName(pageId);
					tableId = formTable[0][0];
					tableName = formTable[0][1];	
				}
			}
			request.setAttribute("pageId", pageId);
			
			// Hidden field names are wrapped as $name$ and concatenated, so a and b give "$a$$b$".
			// getSortInitList searches this string for "$fieldName$".
			List hiddenlist = pBD.getHiddenFieldList(processID);
			String str = "";
			for(int i=0; i<hiddenlist.size(); i++){
				str = hiddenlist.get(i)+"";
				concealFieldString += "$"+str+"$";
			}
			request.setAttribute("concealFieldString", concealFieldString);
		}
	    QueryFieldDealBD qfbd = new QueryFieldDealBD();
	    // When no form was found, both helpers receive the empty table id.
	    searchPart = qfbd.getSearchHTML(tableId, local);
	    
		//根据表单csv获取显示字段数组
	    QueryFieldBD qbd = new QueryFieldBD();
		String[][] listFields = qbd.getListField(tableId);
		
		request.setAttribute("listFields", listFields);	
		return "sortInitList";
	}
	
	/**
	 * 按流程表单字段查询的列表数据
	 */
	public String getSortInitList(){
		// Runs the field-level search for one process. It builds native SQL over the form table,
		// its sub-tables and WF_WORK, formats form values for display, appends seven computed
		// values per row and writes JSON.
		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);
		session.getAttribute("org.apache.struts.action.LOCALE").toString();
		// userId is the default employee and is also compared with each row's submitter when
		// hiding fields.
		String userId = session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgIdString").toString();
		
		// These parameters come back from the page that sortInitList prepared. processID is bound
		// as a string.
		String whir_formKey = request.getParameter("whir_formKey");
		String key = request.getParameter("key");
		String processID = request.getParameter("processID");
	    String pageId= request.getParameter("pageId");
		logger.debug("whir_formKey:"+whir_formKey);
		logger.debug("key:"+key);
		logger.debug("processID:"+processID);
		logger.debug("pageId:"+pageId);
		String tableId = "";
		String tableName = "";
		
		WFDealSearchBD wfBD = new WFDealSearchBD();
		CustomFormBD customBD = new CustomFormBD();
		String isEzflow = request.getParameter("isEzflow");
		logger.debug("isEzflow:"+isEzflow);
		// New flows take the table from whir_formKey and old ones from pageId. isEzflow must be
		// present.
		if(isEzflow.equals("1")){
			//新流程
			 //转换表单csv到表头
		    String [][] formTable = wfBD.getTableIDAndName(whir_formKey);
		    tableId = formTable[0][0];
			tableName = formTable[0][1];
		}else{
			//旧流程
			String [][] formTable = customBD.getTableIDAndName(pageId);
			tableId = formTable[0][0];
			tableName = formTable[0][1];
		}
		logger.debug("tableId:"+tableId);
		logger.debug("tableName:"+tableName);
		QueryFieldBD qbd = new QueryFieldBD();
		
		String tblId = tableId;
		request.setAttribute("tblId", tblId);
		String[] subTable=null;
		if(isEzflow.equals("1")){
			//新流程
			subTable = wfBD.getForeignTables(whir_formKey);
		}else{
			//旧流程
			subTable  = customBD.getForeignTable(pageId);
		}
		// Builds the FROM head by left-joining each sub-table on main_id = sub_FOREIGNKEY. For
		// example, main T_A with sub-table T_B gives "T_A left join T_B on T_A_id=T_B_FOREIGNKEY".
		int index=0;
		String tableStr=tableName;
		while(subTable!=null && subTable.length>0 && index<subTable.length){
			// A sub-table whose name occurs inside the main table name after its first character
			// is skipped.
			if(tableName.indexOf(subTable[index])>0){
				index++;
				continue;
			}
			tableStr += " left join "+subTable[index]+" on " + tableName+"_id="+subTable[index]+"_FOREIGNKEY";
			index++;
		}
		logger.debug("tableStr:"+tableStr);
		// queryFields covers the query fields of the main and sub-tables. processQueryFields reads
		// their values from the request, fills varMap and returns rows whose cell 2 is a ready
		// condition.
		String[][] queryFields = qbd.getQueryFieldContainsSubTable(tblId);
		
	    Map varMap = new HashMap();
		String[][] paras = qbd.processQueryFields(queryFields,varMap,request);
	
		// listFields rows are read below by cell: 0 field id, 2 column name, 4 display code, 6
		// field type, 7 decimals.
		String[][] listFields = qbd.getListField(tblId);
		
		//导出EXECL（CSV）处理标记
		String exportData = request.getParameter("exportData") == null ? "0" : request.getParameter("exportData");
		logger.debug("exportData:"+exportData);
		int pageSize = CommonUtils.getUserPageSize(request);
		// The sort column passes through EncryptUtil.sqlcode and is placed first in orderSQL.
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		orderByFieldName = EncryptUtil.sqlcode(orderByFieldName);
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		//排序方式只接受 asc/desc
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
			orderByType = "";
		}
		int currentPage = 0;
		if(request.getParameter("startPage") != null)
		{
		  currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Column 0 is the distinct main-table id and columns 1..n are the list fields. With n list
		// fields, the WF_WORK columns start at n+1.
		String viewSQL = " distinct "+tableName+"_id ";
		if(listFields!=null && listFields.length>0){
			for(int i=0;i<listFields.length;i++){
				viewSQL = viewSQL + ", "+listFields[i][2];
			}
		}
		logger.debug("viewSQL:"+viewSQL);
		// A requested employeeId is honored only if it is numeric and the caller holds the
		// attendance-record right, because it is spliced into the SQL as a literal below.
		String wfCurEmployeeId = session.getAttribute("userId").toString();
		logger.debug("employeeId:"+employeeId);
		if(!(employeeId == null || employeeId.equals("") || employeeId.equals("null")) && EncryptUtil.isNumeric(employeeId) && judgeCallRight("", KQRecordAction.RIGHT_CODE)){
			wfCurEmployeeId = employeeId;
		}
		// WF_WORK columns in a fixed order that dealSortObj reads from offset n+1: +3 deadline
		// flag, +13 process id, +22 archive date, +28 process deadline, +29 handler id, +30 step
		// deadline, +37 status, +38 isezflow, +43 moduleId. The arr name list below mirrors this
		// order.
		viewSQL += ",aaa.WORKFILETYPE, aaa.WORKCURSTEP, aaa.WORKTITLE, aaa.WORKDEADLINE, aaa.WORKSUBMITPERSON, aaa.WORKSUBMITTIME, aaa.WORKTYPE, aaa.WORKACTIVITY, aaa.WORKTABLE_ID, aaa.WORKRECORD_ID, aaa.WF_WORK_ID, aaa.WF_SUBMITEMPLOYEE_ID, aaa.WORKALLOWCANCEL, aaa.WORKPROCESS_ID, aaa.WORKSTEPCOUNT, aaa.WORKMAINLINKFILE, aaa.CREATORCANCELLINK, aaa.ISSTANDFORWORK, aaa.STANDFORUSERID, aaa.STANDFORUSERNAME, aaa.WORKCREATEDATE, aaa.SUBMITORG, aaa.WORKDONEWITHDATE, aaa.emergence,aaa.INITACTIVITY, aaa.initActivityName, aaa.tranType, aaa.tranFromPersonId, aaa.processDeadlineDate,aaa.WF_CUREMPLOYEE_ID, aaa.workDeadlineDate, aaa.fromUserId, aaa.fromUserName,aaa.isForkTask, aaa.forkStepCount, aaa.forkId, aaa.fromforkActivityId ,aaa.WORKSTATUS, aaa.ISEZFLOW, aaa.EZFLOWTASKID, aaa.EZFLOWPROCESSINSTANCEID, aaa.noTreatment, aaa.attention, aaa.moduleId ";
		
		//处理部分
		String fromSQL = tableStr+", WF_WORK aaa, org_employee vvv ";
		if(openType.equals("tran")){
			fromSQL = tableStr+", WF_WORK aaa, org_organization_user ddd, org_employee vvv ";
		}
		// Ties each form row to its work item and restricts the result to the requested process.
		String whereSQL = " where "+tableName+"_ID=aaa.WORKRECORD_ID and aaa.WORKPROCESS_ID=:processID ";
		varMap.put("processID",processID);
		if(!CommonUtils.isEmpty(startUserName)){
			whereSQL = whereSQL + " and aaa.workSubmitPerson like :startUserName ";
			varMap.put("startUserName", "%"+startUserName+"%");
		}

		String parameters = "";
		logger.debug("paras----->"+paras);
		// Only non-empty conditions are appended, each prefixed with " and ".
		if(paras!=null && paras.length>0){
			parameters += " ";
			for(int i=0;i<paras.length;i++){
				if(!CommonUtils.isEmpty(paras[i][2])){
					parameters += " and "+paras[i][2];
				}
			}
			logger.debug("parameters----->"+parameters);
			whereSQL += parameters;
		}
		
		// Status literals per page, spliced into the SQL: 0 for waitingDeal, myUnderWaitingDeal
		// and tran; 2 for waitingRead; 102 for readed; 101 for dealed.
		String workStatus = "0";//状态
		logger.debug("openType----->"+openType);
		if(openType.equals("waitingDeal") || openType.equals("myUnderWaitingDeal") || openType.equals("tran")){
			workStatus = "0";
		}
		if(openType.equals("waitingRead")){
			workStatus = "2";
		}
		if(openType.equals("readed")){
			workStatus = "102";
		}
		if(openType.equals("dealed")){
			workStatus = "101";
		}
		// These branches inline status and employee id as literals instead of binding them.
		if(openType.equals("waitingDeal")){
			whereSQL += " and aaa.WF_CUREMPLOYEE_ID=vvv.emp_id and aaa.WORKSTATUS ="+workStatus+" and aaa.WF_CUREMPLOYEE_ID ="+wfCurEmployeeId+" ";
			whereSQL += " and aaa.workListControl = 1 and aaa.workDelete = 0 ";
			logger.debug("noTreatment----->"+noTreatment);
			if(noTreatment != null && (noTreatment == 0 || noTreatment == 1)){
				whereSQL +=" and aaa.noTreatment=:v_noTreatment ";
				varMap.put("v_noTreatment", noTreatment);
			}
		}else if(openType.equals("waitingRead")){
			whereSQL += " and aaa.WF_CUREMPLOYEE_ID=vvv.emp_id and aaa.workStatus ="+workStatus+" and aaa.WF_CUREMPLOYEE_ID ="+wfCurEmployeeId+" ";
			whereSQL += " and aaa.workListControl = 1 and aaa.workDelete = 0 ";
		}else if(openType.equals("readed")){
			whereSQL += " and aaa.WF_CUREMPLOYEE_ID=vvv.emp_id and aaa.workStatus ="+workStatus+" and aaa.WF_CUREMPLOYEE_ID ="+wfCurEmployeeId+" ";
			whereSQL += " and aaa.workListControl = 1 and aaa.workDelete = 0 ";
		}else if(openType.equals("dealed")){
			whereSQL += " and aaa.WF_CUREMPLOYEE_ID=vvv.emp_id and aaa.workStatus ="+workStatus+" and aaa.WF_CUREMPLOYEE_ID ="+wfCurEmployeeId+" ";
			whereSQL += " and aaa.workListControl = 1 and aaa.workDelete = 0 ";
		}else if(openType.equals("myTask")){
			// Own documents: statuses 1, 100, -1 and -2, with no searchStatus choice in this
			// query.
			whereSQL += " and aaa.WF_CUREMPLOYEE_ID=vvv.emp_id and aaa.workStatus in (1,100,-1,-2) and aaa.WF_CUREMPLOYEE_ID ="+wfCurEmployeeId+" ";
			whereSQL += " and aaa.workListControl = 1 and aaa.workDelete = 0 ";
		}else if(openType.equals("myUnderWaitingDeal")){
			String underUsersql = "";
			
			// Same subordinate rule as view(), either one chosen id or everyone whose leader list
			// holds $userId$.
			if(!CommonUtils.isEmpty(underUserId)){
				underUsersql = " and aaa.WF_CUREMPLOYEE_ID=:var_underUserId ";
				varMap.put("var_underUserId", underUserId);
			}else{
				underUsersql = " and vvv.empLeaderId like :var_empLeaderId and vvv.userIsActive=1 and vvv.userIsDeleted=0 and vvv.userAccounts !=' ' ";
				varMap.put("var_empLeaderId", "%$"+userId+"$%");
			}
			whereSQL += " and aaa.WF_CUREMPLOYEE_ID=vvv.emp_id and aaa.workStatus =:var_workStauts "+underUsersql+" ";
			whereSQL += " and aaa.workListControl = 1 and aaa.workDelete = 0 ";
			varMap.put("var_workStauts", new Long("0"));
		}else if(openType.equals("tran")){
			ManagerBD mbd = new ManagerBD();
			String curUserId = request.getSession(true).getAttribute("userId").toString();
			String curOrgId = request.getSession(true).getAttribute("orgId").toString();
			
			// Same rights condition as view() for code 02*03*02, given the native columns
			// ddd.org_id and aaa.WF_CUREMPLOYEE_ID.
			String tranWhereSql = " and aaa.WF_CUREMPLOYEE_ID=ddd.EMP_ID  and ( " + mbd.getRightFinalWhere(curUserId,curOrgId,"02*03*02", "ddd.org_id", "aaa.WF_CUREMPLOYEE_ID") + " ) ";
			
			whereSQL += " and aaa.WF_CUREMPLOYEE_ID=vvv.emp_id and aaa.workStatus =:var_workStauts "+tranWhereSql+" and aaa.workListControl = 1 and aaa.workDelete = 0 ";
			varMap.put("var_workStauts", new Long("0"));
		}else{
			whereSQL += " and aaa.WF_CUREMPLOYEE_ID=vvv.emp_id and aaa.workStatus =:var_workStauts and aaa.WF_CUREMPLOYEE_ID =:var_wf_CurEmployeeId  and aaa.workListControl = 1 and aaa.workDelete = 0 ";
			varMap.put("var_workStauts", new Long(workStatus));
			varMap.put("var_wf_CurEmployeeId", new Long(wfCurEmployeeId));
		}
		
		// The requested sort column comes first, then urgency descending and newest work id. Field
		// F with asc gives "order by  F asc, emergence desc, WF_WORK_ID desc ".
		String orderSQL =  " order by ";
		if(!CommonUtils.isEmpty(orderByFieldName)){
			orderSQL += " "+orderByFieldName+" "+orderByType+",";
		}
		orderSQL += " emergence desc, WF_WORK_ID desc ";
		
		logger.debug("viewSQL----->"+viewSQL);
		logger.debug("fromSQL----->"+fromSQL);
		logger.debug("whereSQL----->"+whereSQL);
		logger.debug("orderSQL----->"+orderSQL);
		Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		page.setExtType("1");	
		List<Object[]> list = page.getResultList();	
		
		if(list!=null)
			logger.debug("list大小:"+list.size());
		
		//隐藏字段列表，格式 $字段名$
		String concealFieldString= request.getParameter("concealFieldString");
		
		logger.debug("concealFieldString--getSortInitList--->"+concealFieldString);
		logger.debug("userId--getSortInitList--->"+userId);
		List newList = new ArrayList<Object[]>();
		if(list!=null){
			CustomFormBD formBd = new CustomFormBD();
			// The list-field cells 1..n of each row are rewritten in place for display, before the
			// computed values are appended.
			for(int i=0,s=list.size();i<s;i++){
				Object[] obj = list.get(i);
				if(listFields!=null && listFields.length>0){
					// Cell n+12 is WF_SUBMITEMPLOYEE_ID, offset +11 in the WF_WORK block.
					String submitUserId = obj[listFields.length + 12] == null ? "" : obj[listFields.length + 12].toString();
					logger.debug("submitUserId--getSortInitList--->"+submitUserId);
					for(int j=1,n=listFields.length;j<=n;j++){
						// obj[j] pairs with listFields[j-1] because cell 0 is the table id.
						String dataVal = obj[j]!=null ? String.valueOf(obj[j]) : "";
						
						String fieldId = listFields[j - 1][0];
						String fieldName = listFields[j - 1][2];
						String fieldShow = listFields[j - 1][4];
						String fieldType = listFields[j - 1][6];
						String fieldDecnum = listFields[j - 1][7];
						logger.debug("fieldName--getSortInitList--->"+fieldName);
						logger.debug("fieldShow--getSortInitList--->"+fieldShow);
						//控制隐藏字段
						if(!CommonUtils.isEmpty(concealFieldString) && concealFieldString.indexOf("$"+fieldName+"$")>-1 && submitUserId.equals(userId)){
							// Blanks the value when the field is listed as $name$ in
							// concealFieldString and the row's submitter equals the current user.
							// This runs before any formatting branch.
							obj[j] = "";
						}else if(",216,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length()>0){
								if(dataVal != null && dataVal.length()>0 && dataVal.indexOf(";") >0){
									dataVal = dataVal.substring(0, dataVal.indexOf(";"));
								}
								else{
									dataVal = "";
								}
								obj[j] = dataVal;
						}else if(",102,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length()>0){
								// Display code 102 shows six asterisks whenever a value exists.
								obj[j] = "******";
						}else if(",103,104,105,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length()>0){
								// Codes 103 to 105 get their display text from CustomFormBD. An
								// empty or &nbsp; answer falls back to the stored value.
								String _value = formBd.getFieldShowValue(fieldName,fieldShow,dataVal,fieldId);
								if((CommonUtils.isEmpty(_value) || "&nbsp;".equals(_value)) && !CommonUtils.isEmpty(dataVal)) _value = dataVal;
								obj[j] = _value;
						}else if(",210,211,212,214,704,705,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length()>0){
								if(dataVal != null && dataVal.length()>0 && dataVal.indexOf(";") >0){
									dataVal = dataVal.substring(0, dataVal.indexOf(";"));
									}
								else
								{
									dataVal = "";
								}
								obj[j] = dataVal;
						}else if(",115,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length()>0){
								String fieldValue = dataVal;
								// Attachments stored as id:name pairs joined by '::'. "a:x::b:y"
								// becomes the names "x,y," then "|" then the ids "a,b,"; export
								// keeps only "a,b,".
								if(fieldValue.indexOf(":") > 0){
									String[] tempFile = null;
									if(fieldValue.indexOf("::") > 0)  {
										tempFile = fieldValue.split("::");
									}else{
										tempFile = new String[1];
										tempFile[0] = fieldValue;
					}
									String tempStr = "",tempStr2 = "";
									if(tempFile != null)
									{
										for(int k = 0; k < tempFile.length; k++) {
											tempStr += tempFile[k].split(":")[1] + ",";
											tempStr2 += tempFile[k].split(":")[0] + ",";
						}
										tempStr += "|" + tempStr2;
									}
									
									if("1".equals(exportData)){	
										obj[j] = tempStr2;  //导出EXECL报表时显示附件ID
									}else{
										obj[j] = tempStr;
									}
									
								}else{
									// Other attachment form, names;ids: "x,y;a,b" gives
									// "x,y,|a,b,". Entries with a blank name are dropped along
									// with their id, and a value without ';' becomes empty.
									String tempStr="",tempStr2="";
									String[] _s = dataVal.split(";");
									if(_s.length>1){
										String _s1=_s[0].replaceAll(",,", "");
										String _s2=_s[1].replaceAll(",,", "");
										String[] _s3=_s1.split(",");
										String[] _s4=_s2.split(",");
										for (int i0=0; i0<_s3.length; i0++) {
											if(!CommonUtils.isEmpty(_s3[i0].trim())){
												tempStr +=  _s3[i0] + ",";
												tempStr2 +=  _s4[i0] + ",";
													}
											}
										tempStr += "|" + tempStr2;
										}
									if("1".equals(exportData)){
										obj[j] =  tempStr2;  //导出EXECL报表时显示附件ID
									}else{
										obj[j] =  tempStr;
					}
				}
								
						}else if(",110,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length()>0){
							// Long text is cut to its first 10 characters plus "......" on screen,
							// but export keeps it whole.
							String value = dataVal;
							String value0 = "";
							if("1".equals(exportData)){
								value0 = value+"";
							}else{
								if(value.length()>10){
									value0 = value.substring(0, 10)+"......";
								}else{
									value0 = value+"";
								}
							}
							obj[j] = value0;
						}else if(",801,802,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length()>0){
								if(dataVal != null && dataVal.length()>0 && dataVal.indexOf(";") >0){
									dataVal = dataVal.split(";")[1];
								}
								else{
									dataVal = "";
					}
								obj[j] = dataVal;
				}else{
								
								// All other values are shown as stored, except numbers.
								// fieldDecnum gives the number of decimals, with 2 used when it is
								// missing or not an integer.
								String value = dataVal;
								//处理数字千分位，对应精度
								int digitNum = 2;
								try {
									digitNum = Integer.parseInt(fieldDecnum);
								} catch (Exception e) {}
								if("1000001".equals(fieldType) || ",203,301,606,".indexOf(fieldShow)>=0){
									value = FormHelper.formatNumber(dataVal,digitNum,true);
								}	
							obj[j] = value;
						}
				}
				}
				
				// Rows are kept even without list fields, just unformatted.
				newList.add(obj);
			
				
			}
		}

		List resutList = new ArrayList();
		
		Map<String,Object[]> empMap = new HashMap<String,Object[]>();
		
		//字段个数
		int fieldsLen = 0;
		// fieldsLen is n; the WF_WORK block begins at n+1.
		if(listFields!=null && listFields.length>0){
			fieldsLen = listFields.length;
		}
		
		//待办事宜; 或是使用转办功能的转办事宜
		if(openType.equals("tran") ||openType.equals("waitingDeal")){
			//收集当前办理人id，批量查询姓名
			List<Long> emplist = new ArrayList<Long>();
			Object[] obj = null;
			if(newList != null && newList.size()>0){
				for(int i=0;i<newList.size();i++){
					obj = (Object[])newList.get(i);
					logger.debug("empId----->"+obj[fieldsLen+1+29]);
					// Cell n+30 is WF_CUREMPLOYEE_ID and must be numeric for the bulk name lookup.
					emplist.add(new Long(""+obj[fieldsLen+1+29]));
				}
				empMap = getEmpInfoByEmpId(emplist);
			}
		}
			
		if(newList != null && newList.size()>0)
		{
			int num_newList = newList.size();
			for(int i=0;i<num_newList;i++){
				// dealSortObj receives n+1, the offset of the WF_WORK block.
				resutList.add(dealSortObj((Object[])newList.get(i),empMap,fieldsLen+1));
			}
		}
		
		int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        
        int num =0;
        
        //根据列表字段数组加上必要的流程公共字段数组
    	String[] arr = new String[1] ;
    	// Rows hold 1 + n + 44 query columns plus 7 computed values, hence n+52 names. With 3 list
    	// fields that is 55: arr[4] is workFileType and arr[54] is _banliqixian.
    	int cols = fieldsLen + 52;
    	arr = new String[cols];
    	//主表ID
    	arr[0] = tableName+"_id";
    	//显示字段
    	num = fieldsLen;
    	if(num>0){
    		for(int i=0;i<num;i++){
    			arr[i+1] = listFields[i][2];
    		}
    	}
    	//公共字段
    	//工作表单类型
    		arr[cols-51] = "workFileType";
    	//当前步骤
    		arr[cols-50] = "workCurStep";	
    	//办理事宜名称
    		arr[cols-49] = "workTitle";	
    	//办理期限
    		arr[cols-48] = "workDeadLine";	
    	//创建者
    		arr[cols-47] = "workSubmitPerson";	
    	//创建时间
    		arr[cols-46] = "workSubmitTime";	
    	//工作类型
    		arr[cols-45] = "workType";	
    	//当前环节
    		arr[cols-44] = "workActivity";	
    	//表ID
    		arr[cols-43] = "workTableId";	
    	//表记录ID
    		arr[cols-42] = "workRecordId";	
    	//工作流任务ID
    		arr[cols-41] = "wfWorkId";	
    	//流程提交人ID
    		arr[cols-40] = "wfSubmitEmployeeId";	
    	//可否取回
    		arr[cols-39] = "workAllowCancel";	
    	//流程ID
    		arr[cols-38] = "workProcessId";	
    	//步数
    		arr[cols-37] = "workStepCount";	
    	//工作关联文件ID
    		arr[cols-36] = "workMainLinkFile";	
    	//发起人手动授权取回
    		arr[cols-35] = "creatorCancelLink";	
    	//是否代办
    		arr[cols-34] = "isStandForWork";	
    	//代办人ID
    		arr[cols-33] = "standForUserId";	
    	//代办人名字
    		arr[cols-32] = "standForUserName";
    	//工作创建时间
    		arr[cols-31] = "workCreateDate";
    	//拟稿单位
    		arr[cols-30] = "submitOrg";
    	//归档时间
    		arr[cols-29] = "workDoneWithDate";
    	//紧急程度
    		arr[cols-28] = "emergence";    	
    	//初始环节
    		arr[cols-27] = "initActivity";  
    	//初始环节名称
    		arr[cols-26] = "initActivityName";
    	//转办标志
    		arr[cols-25] = "tranType";
    	//转办的提交人Id
    		arr[cols-24] = "tranFromPersonId";
    	//办结期限时间
    		arr[cols-23] = "processDeadlineDate";
    	//当前处理人Id
    		arr[cols-22] = "wfCurEmployeeId";
    	//当前环节办理期限时间
    		arr[cols-21] = "workDeadlineDate";
    	//退回发起人
    		arr[cols-20] = "fromUserId";
    	//退回发起人的名字
    		arr[cols-19] = "fromUserName";  
    	//是否是合并拆分节点
    		arr[cols-18] = "isForkTask";
    	//合并拆分的步数
    		arr[cols-17] = "forkStepCount";
    	//合并拆分合并的id
    		arr[cols-16] = "forkId";
    	//合并拆分退回的id
    		arr[cols-15] = "fromforkActivityId";  	
    	//工作状态
    		arr[cols-14] = "workStatus";  	
    	//是否自由流程
    		arr[cols-13] = "isezFlow";  	
    	//关联的工作流任务Id
    		arr[cols-12] = "ezFlowTaskId";  	
    	//关联的工作流流程实例Id
    		arr[cols-11] = "ezFlowProcessInstanceId";  	
    	//是否未处理
    		arr[cols-10] = "noTreatment";  	
    	//关注
    		arr[cols-9] = "attention";
    	//模块id：2、34 发文，3 收文
    		arr[cols-8] = "moduleId";
    	//列表显示用的计算字段
    		arr[cols-7] = "_workStatus";
    		// The last seven names match the values dealSortObj puts at len..len+6, in order.
    		arr[cols-6] = "_huanji_str";
    		arr[cols-5] = "_workTitle";
    		arr[cols-4] = "_curDisActivityName";
    		arr[cols-3] = "_curDisEmpName";
    		arr[cols-2] = "_overDate";  
    		arr[cols-1] = "_banliqixian";  
		JacksonUtil util2 = new JacksonUtil();
		// arr supplies the names in row order. This response carries no noTreatmentNum.
		String json = util2.writeArrayJSON(arr,resutList,"wfWorkId,ezFlowTaskId,ezFlowProcessInstanceId","WFDealWithAction,WFDealWithAction,WFDealWithAction");
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		logger.debug("json----->"+json);
		printResult("success",json);
        logger.debug("查询列表结束");
        return null;
    }
	
	
	/**
	 * Only forwards to the full-text search page.
	 */
	public String getWorkFlowLucene( ){
		return "getWorkFlowLucene";
	}
	/**
	 * 全文检索
	 * @return
	 * @throws Exception
	 */
	public String getWorkFlowLuceneList( ) throws Exception
	{
		// retrievalKey goes unchanged to LuceneClient, which returns matching record ids from the
		// workflow index as a comma-separated string.
		String retrievalKey = request.getParameter("retrievalKey");
		logger.debug("retrievalKey----->"+retrievalKey);
		LuceneClient luceneClient = new LuceneClient();  //全文检索获取的记录id
		String lids = luceneClient.getIdByLucenceRestult("", "workflow", retrievalKey);
		{
			logger.debug("lids----->"+lids);
			// The session user id, as a Long, is inlined into the myTask condition below.
			Long wfCurEmployeeId = CommonUtils.getSessionUserId(request);
			// Same 48-column layout as view(), except that cell 13 is workAllowCancel.
			// dealObjColor reads the same indexes as dealObj.
			String view_sql =  "aaa.workFileType, aaa.workCurStep, aaa.workTitle, aaa.workDeadLine, aaa.workSubmitPerson, aaa.workSubmitTime, aaa.workType, aaa.workActivity, aaa.workTableId, aaa.workRecordId, aaa.wfWorkId, aaa.workSubmitPerson, aaa.wfSubmitEmployeeId, aaa.workAllowCancel, aaa.workProcessId, aaa.workStepCount,aaa.workMainLinkFile, aaa.workSubmitTime, aaa.workCurStep, aaa.creatorCancelLink, aaa.isStandForWork, aaa.standForUserId, aaa.standForUserName,aaa.workCreateDate,aaa.submitOrg,aaa.workDoneWithDate,aaa.emergence, aaa.initActivity,aaa.initActivityName,aaa.tranType, aaa.tranFromPersonId, aaa.processDeadlineDate, aaa.wfCurEmployeeId,aaa.workDeadlineDate,aaa.fromUserId,aaa.fromUserName,aaa.submitOrg, aaa.isForkTask,aaa.forkStepCount,aaa.forkId,aaa.fromforkActivityId ,aaa.workStatus, aaa.isezFlow,aaa.ezFlowTaskId,aaa.ezFlowProcessInstanceId,aaa.noTreatment,aaa.attention,aaa.moduleId ";
			String from_sql = " com.cytenia.ezoffice.workflow.po.WFWorkPO aaa, com.cytenia.org.vo.usermanager.EmployeeVO vvv ";
			
			//处理部分
			String where_sql="";
			String order_sql = "";
			if(!CommonUtils.isEmpty(lids))
			{
				// Only moduleId 1 items are searched, and each returned id adds an OR on
				// workRecordId. "4,9" yields " and (1=2  or aaa.workRecordId=4  or
				// aaa.workRecordId=9 )".
				where_sql += "where aaa.moduleId =1 ";
				
				String[] lidsObj = lids.split(",");
				where_sql += " and (1=2 ";
				for(int i=0;i<lidsObj.length;i++)
				{
					where_sql += " or aaa.workRecordId="+lidsObj[i]+" ";
				}
				where_sql += ")";
				//按检索结果的顺序排序
				order_sql = " order by EZOFFICE.FN_INDEX_NUM('"+lids+"',aaa.workRecordId) ";
			}
			else
			{
				// With no hits, "1=2" gives an empty page while the date and status clauses
				// appended later stay valid.
				where_sql += "where 1=2 ";
				order_sql = " order by aaa.wfWorkId desc ";
			}

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Date bounds go into the field varMap with the same whole-day widening as view().
			if(searchBeginDate!=null && !searchBeginDate.equals("null") && !searchBeginDate.equals("")){
					try {
						Date var_searchBeginDate = simpleDateFormat.parse(this.searchBeginDate+" 00:00:00");
						//起始时间
						where_sql += " and aaa.workSubmitTime  >=:var_searchBeginDate ";
						varMap.put("var_searchBeginDate", var_searchBeginDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
			}
			if(searchEndDate!=null && !searchEndDate.equals("null") && !this.searchEndDate.equals("")){
				try {
					 Date var_searchEndDate = simpleDateFormat.parse(searchEndDate+" 23:59:59");
					//截止时间
					 where_sql += " and aaa.workSubmitTime <=:var_searchEndDate ";
					varMap.put("var_searchEndDate", var_searchEndDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			logger.debug("openType----->"+openType);
			String statusSql = "";
			// Own documents restrict to the user's rows, statuses and deletion flags. Other pages
			// only join the handler, so hits of any user are listed.
			if(openType.equals("myTask")){
				statusSql = " and  aaa.workStatus in (1,100,-1,-2) ";
				where_sql +=" and aaa.wfCurEmployeeId=vvv.empId  "+statusSql+" and aaa.wfCurEmployeeId ="+wfCurEmployeeId+" ";
		 		where_sql  += " and aaa.workListControl = 1 and aaa.workDelete = 0 ";
			}else{
				where_sql += " and aaa.wfCurEmployeeId=vvv.empId ";
			}
			logger.debug("hql----->select "+view_sql+" from "+from_sql+" "+ where_sql+" "+order_sql);

			int pageSize = CommonUtils.getUserPageSize(request);
			int currentPage = 0;
            if(request.getParameter("startPage") != null)
	        {
	          currentPage = Integer.parseInt(request.getParameter("startPage"));
	        }
            
            // Here the order clause is passed to the page separately from the where clause.
            Page page = PageFactory.getHibernatePage(view_sql, from_sql, where_sql, order_sql);
            page.setPageSize(pageSize);
    		page.setCurrentPage(currentPage);
    		page.setVarMap(varMap);
    		List list = page.getResultList();
            
    		int pageCount = page.getPageCount();
            int recordCount = page.getRecordCount();
            
			JacksonUtil util = new JacksonUtil();
			List<Object[]> resutList = new ArrayList<Object[]>();
			Map<String, Object[]> empMap = new HashMap<String, Object[]>();
			if(list != null && list.size()>0)
			{
				for(int i=0, num = list.size();i< num;i++)
				{
					// The empty name map sends dealObjColor to per-row getCurEmpName lookups. On
					// the tran page the map lookup finds nothing and shows an empty name.
					resutList.add(dealObjColor((Object[])list.get(i),empMap,retrievalKey));
				}
			}
			
			// Two extra names follow the seven standard ones: the highlighted title and the
			// positionPersion marker.
			String tempView = ",aaa._workStatus,aaa._huanji_str,aaa._workTitle,aaa._curDisActivityName,aaa._curDisEmpName, aaa._overDate,aaa._banliqixian,workTitleColor,positionPersion";
			String json = util.writeArrayJSON(view_sql+tempView,resutList,"wfWorkId,ezFlowTaskId,ezFlowProcessInstanceId","WFDealWithAction,WFDealWithAction,WFDealWithAction");
			json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
			logger.debug("json----->"+json);
			printResult("success",json);
		}
		return null;
	    
	}

	/**
	 * Maps each emp_id, as text, to its [emp_id, empname] row. On a query failure the map is
	 * returned empty or partly filled, and the error is only printed.
	 */
	private Map getEmpInfoByEmpId(List<Long> list){
		Map<String,Object[]> resultMap = new HashMap<String,Object[]>();
		String sql = " select emp_id,empname from  org_employee   where  emp_id in (:v_list)";
		Map varMap = new HashMap();
		varMap.put("v_list", list);
		Dbutil dbutil = new Dbutil();
		try {
			// The id list is bound as an IN list. list() and getSortInitList call this only when
			// they have rows, so the list is non-empty there.
			List resultList = dbutil.getDataListBySQL(sql, varMap);
			Object[] obj = null;
			for(int i=0; i<resultList.size(); i++){
				obj = (Object[])resultList.get(i);
				resultMap.put(""+obj[0], obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultMap;
	}
	
	
	/**
     * 关联列表查询：当前用户经手过的流程，同一单据只按查询条件展示
     * @return
     */
	public String realtionList(){
		// Related-document list: items whose record the current user has handled at some point,
		// filtered by page criteria, with dealObj_relation adding the display values.
		logger.debug("开始  realtionList等的 list ");
		viewSql = "";
		fromSql = "";
		whereSql = "";
		varMap = new HashMap();
    	HttpSession httpSession = request.getSession(true);
		local = httpSession.getAttribute("org.apache.struts.action.LOCALE").toString();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar nowCalendar = Calendar.getInstance();
		simpleDateFormat.format(nowCalendar.getTime());
		String userId = httpSession.getAttribute("userId") == null ? "" : httpSession.getAttribute("userId").toString();
	
		viewSql = "aaa.workFileType, aaa.workCurStep, aaa.workTitle, aaa.workDeadLine, aaa.workSubmitPerson, aaa.workSubmitTime, aaa.workType,"+
			    " aaa.workActivity, aaa.workTableId, aaa.workRecordId, aaa.wfWorkId, aaa.workSubmitPerson, aaa.wfSubmitEmployeeId,"+
			    " aaa.workAllowCancel, aaa.workProcessId, aaa.workStepCount,aaa.workMainLinkFile, aaa.workSubmitTime, aaa.workCurStep, aaa.creatorCancelLink,"+
				" aaa.isStandForWork, aaa.standForUserId, aaa.standForUserName,aaa.workCreateDate,aaa.submitOrg,aaa.workDoneWithDate,aaa.emergence,"+
				"aaa.initActivity,aaa.initActivityName,aaa.tranType, aaa.tranFromPersonId, aaa.processDeadlineDate,aaa.wfCurEmployeeId,aaa.workDeadlineDate,aaa.fromUserId,aaa.fromUserName,aaa.submitOrg,aaa.isForkTask,aaa.forkStepCount,aaa.forkId,aaa.fromforkActivityId ,aaa.workStatus ";
		
		// Here moduleId is cell 45, right after the three flow ids. There are no noTreatment or
		// attention columns.
		viewSql += ",aaa.isezFlow,aaa.ezFlowTaskId,aaa.ezFlowProcessInstanceId ,aaa.moduleId ";
		
		// No EmployeeVO join, so no handler-name filter applies in this list.
		fromSql = " com.cytenia.ezoffice.workflow.po.WFWorkPO aaa  ";
		String searchWhereSql="";
		
		//查询起始时间、截止时间
		if(searchBeginDate != null && !searchBeginDate.equals("null") && !searchBeginDate.equals("")){
			try {
				Date var_searchBeginDate = simpleDateFormat.parse(searchBeginDate+" 00:00:00");
				//起始时间
				searchWhereSql +=  "  and   aaa.workSubmitTime  >=:var_searchBeginDate ";
				varMap.put("var_searchBeginDate", var_searchBeginDate);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if(searchEndDate != null && !searchEndDate.equals("null") && !searchEndDate.equals("")){
			try {
				Date var_searchEndDate = simpleDateFormat.parse(searchEndDate+" 23:59:59");
				//截止时间
				searchWhereSql +=  "  and   aaa.workSubmitTime <=:var_searchEndDate ";
				varMap.put("var_searchEndDate", var_searchEndDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Unlike view(), the text "null" counts as empty for title, unit and submitter.
		String workTitle = request.getParameter("workTitle") == null ? "" : request.getParameter("workTitle").toString();
		
		if (workTitle != null && !workTitle.equals("") && !workTitle.equals("null")) {
				searchWhereSql += " and aaa.workTitle like  :var_workTitle";
				varMap.put("var_workTitle", "%"+workTitle+"%");
		}
		
		if (submitOrg != null && !submitOrg.equals("null") && !"".equals(submitOrg.trim())) {
			searchWhereSql += " and aaa.submitOrg like :var_submitOrg ";
			varMap.put("var_submitOrg", "%"+submitOrg+"%");
		}

		logger.debug("searchWhereSql1:"+searchWhereSql);
		if (request.getParameter("startUserName")!=null && !"".equals(request.getParameter("startUserName").trim()) 
				&&!"null".equals(request.getParameter("startUserName").trim())) {
			
				searchWhereSql += " and aaa.workSubmitPerson like :var_startUserName ";
				varMap.put("var_startUserName", "%"+startUserName+"%");
		}
		

		logger.debug("openType:"+openType);

			String statusSql = " and  aaa.workStatus in (1,100) ";//不显示退回(-1)的
			// A chosen searchStatus replaces the default 1/100 set and must be numeric.
			if(searchStatus!=null && !searchStatus.equals("") && !searchStatus.equals("null")){
				statusSql = " and   aaa.workStatus=:var_searchStatus ";
				varMap.put("var_searchStatus", new Long(searchStatus));
			}
			// No deletion or module filter here, only workListControl = 1 plus the shared filters.
			whereSql = " where  aaa.workListControl = 1 "+statusSql+searchWhereSql;
			//只取当前用户经手过的单据
			String existsSql = " and exists " +
					" (select  t.workTableId " +
					" from com.cytenia.ezoffice.workflow.po.WFWorkPO t " +
					"  where  t.workRecordId=aaa.workRecordId " +
					"  and  t.workTableId=aaa.workTableId " +
					"  and  t.isezFlow=aaa.isezFlow " +
					"  and ( (aaa.isezFlow=1 and t.ezFlowProcessInstanceId=aaa.ezFlowProcessInstanceId ) or aaa.isezFlow=0 )" +
					" and  t.wfCurEmployeeId=:var_wf_CurEmployeeId ) ";
			
			// The exists clause matches rows of the same table and record (and, for ez flows, the
			// same process instance) whose handler is this user, bound here as a Long.
			varMap.put("var_wf_CurEmployeeId", new Long(httpSession.getAttribute("userId")+""));
			
			String whereSQL = whereSql+existsSql;
			
			int pageSize = CommonUtils.getUserPageSize(request);
			int currentPage = 0;
		    if(request.getParameter("startPage") != null)
		    {
		      currentPage = Integer.parseInt(request.getParameter("startPage"));
		    }
		    //-- 添加排序
		    String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		    // Newest first by default. workSubmitTime is the only sort key honored, and it is
		    // placed before the id ordering.
		    String orderbySql=  " order by aaa.wfWorkId desc ";
		    String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		    //排序方式只接受 asc/desc
		    if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
		    	orderByType = "";
		    }
		    if(orderByFieldName!=null && !"".equals(orderByFieldName) && "workSubmitTime".equals(orderByFieldName)){
		    	orderbySql = "order by "+orderByFieldName+" "+orderByType+",aaa.wfWorkId desc";
			}
		    
		    
			Page page = PageFactory.getHibernatePage(viewSql, fromSql, whereSQL, orderbySql);
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
			
	        int pageCount = page.getPageCount();
	        int recordCount = page.getRecordCount();
			JacksonUtil util = new JacksonUtil();
			List resutList = new ArrayList();
			if(list != null && list.size()>0)
			{
				for(int i=0;i<list.size();i++)
				{
					resutList.add(dealObj_relation((Object[])list.get(i)));
				}
			}
			String tempView = ",aaa._workStatus,aaa._huanji_str,aaa._workTitle,aaa._curDisActivityName,aaa._curDisEmpName, aaa._overDate,aaa._banliqixian ";
			String json = util.writeArrayJSON(viewSql+tempView,resutList,"wfWorkId,ezFlowTaskId,ezFlowProcessInstanceId","WFDealWithAction,WFDealWithAction,WFDealWithAction");
			util.writeArrayJSON("",list);
			// Same pager and data shape as list(), without noTreatmentNum.
			json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
			
			printResult("success",json);
	        logger.debug("结束 待办列表的list");
	        return null;
		
	}
	
	/**
	 * Appends seven display values to a 46-column relation row: status, urgency, title, activity,
	 * handler names, an overdue flag that stays false, and an empty deadline.
	 */
	private Object[] dealObj_relation(Object[] obj){
		int len = obj.length;
		Object[] dealobj = new Object[len+7];
		for(int i=0;i<obj.length;i++){
			dealobj[i] = obj[i];
		}
		String _workStatus = "0";
		String isEzFlow = obj[42] == null ? "" : obj[42].toString();
		String ezFlowTaskId = obj[43] == null ? "" : obj[43].toString();
		String ezFlowProcessInstanceId = obj[44] == null ? "" : obj[44].toString();
		String batchupdate = "";
		// A null workStatus is treated as 100, completed.
		_workStatus = obj[41] == null ? "100" : obj[41].toString();	
		String titleStart = obj[4]+Resource.getValue(local,"workflow","workflowAnalysis.Initiated");
		String titleEnd = Resource.getValue(local,"workflow","workflow.isindoing");		
		String nowActivity = "";
		if(_workStatus.equals("-1")){
			titleEnd = Resource.getValue(local,"workflow","workflow.isbeback");
		}
		if(_workStatus.equals("-2")){
			titleEnd = Resource.getValue(local,"workflow","workflow.isbecancel");
		}		
		if(_workStatus.equals("100")){
			titleEnd = Resource.getValue(local,"workflow","workflow.iscomplete");
		}
		if(_workStatus.equals("-3")){
			titleEnd = Resource.getValue(local,"workflow","workflow.isdelete");
		}
		String huanji_str = "";
		String huanji_int = obj[26] == null ? "" : obj[26].toString();
		huanji_str = huanji_int; 
		if(!isEzFlow.equals("1")){
			titleStart = "";
			titleEnd = "";
		}
		boolean overDate = false;

		String _workTitle = obj[2].toString();
		String curDisActivityName = "";
		String curDisEmpName = "&nbsp;";
		// Status 1 and unknown statuses show the current step and look up handler names. Statuses
		// 100, -1, -2 and -3 show a localized label and a blank name.
		if(_workStatus.equals("1")){
			curDisActivityName = obj[1] == null ? "" : obj[1]+"";
			// Passes process id 14, table id 8, record id 9, handler 32, the tran request
			// parameter, no initActivity, and process instance id 44.
			curDisEmpName = getCurEmpName(obj[14]+"",obj[8]+"",obj[9]+"",obj[32]+"",request.getParameter("tran"),null,obj[44]+"");
		}else if(_workStatus.equals("100")){
			curDisActivityName = Resource.getValue(local,"workflow","workflow.Transacted");
			curDisEmpName = " ";
		}else if(_workStatus.equals("-1")){
			curDisActivityName = Resource.getValue(local,"workflow","workflow.Return");
			curDisEmpName = " ";
		}else if(_workStatus.equals("-2")){
			curDisActivityName = Resource.getValue(local,"workflow","workflow.Cancel");
			curDisEmpName = " ";
		}else if(_workStatus.equals("-3")){
			curDisActivityName = Resource.getValue(local,"workflow","workflow.newactivitybuttondelete");
			curDisEmpName = " ";
		}else{
			curDisActivityName = obj[1] == null ? "" : obj[1]+"";
			curDisEmpName = getCurEmpName(obj[14]+"",obj[8]+"",obj[9]+"",obj[32]+"",request.getParameter("tran"),null,obj[44]+"");
		}

		if(curDisActivityName==null || curDisActivityName.equals("null"))curDisActivityName="";

		String temp_banliqixian = "";
		// A title starting with 您 or 你 has that character replaced by the submitter name from cell
		// 4. Submitter Z and title 你的申请 give Z的申请.
		if(_workTitle.startsWith("您") || _workTitle.startsWith("你"))_workTitle=obj[4]+_workTitle.substring(1);
		dealobj[len] = _workStatus;
		dealobj[len+1] = huanji_str;
		dealobj[len+2] = _workTitle;
		dealobj[len+3] = curDisActivityName;
		dealobj[len+4] = curDisEmpName;
		dealobj[len+5] = overDate;
		dealobj[len+6] = temp_banliqixian;
		return dealobj;
	}
    
    /**
     * 查询列表的 最后一个列表数据变换
     * @param obj
     * @param empMap
     * @param listFieldsLen
     * @return
     */
    private Object[] dealSortObj(Object[] obj,Map<String,Object[]> empMap,int listFieldsLen){
		
		// obj layout: cell 0 table id, cells 1..n list fields, then WF_WORK columns at
		// listFieldsLen (n+1) plus the offsets used below.
		int len = obj.length;
		logger.debug("len----->"+len);
		Object[] dealobj = new Object[len+7];
		//obj是从数据库中查到的， 而dealobj是经过处理后返回给页面的参数
		for(int i=0;i<obj.length;i++){
			dealobj[i] = obj[i];
		}
		
		// Offset +6 is WORKTYPE. It decides the fallback activity label near the end.
		String workType = obj[listFieldsLen+6] == null ? "" : obj[listFieldsLen+6].toString();
		String _workStatus = "0";
		String isEzFlow = obj[listFieldsLen+38] == null ? "" : obj[listFieldsLen+38].toString();
		String ezFlowTaskId = obj[listFieldsLen+39] == null ? "" : obj[listFieldsLen+39].toString();
		String ezFlowProcessInstanceId = obj[listFieldsLen+40] == null ? "" : obj[listFieldsLen+40].toString();
		String moduleId = obj[listFieldsLen+43] == null ? "1" : obj[listFieldsLen+43].toString();
		logger.debug("isEzFlow----->"+isEzFlow);
		logger.debug("ezFlowTaskId----->"+ezFlowTaskId);
		logger.debug("ezFlowProcessInstanceId----->"+ezFlowProcessInstanceId);
		logger.debug("moduleId----->"+moduleId);
		String batchupdate = "";
		
		if(openType.equals("waitingDeal")){
			_workStatus = "0";
		}
		if(openType.equals("waitingRead")){
			_workStatus = "2";
		}
		if(openType.equals("dealed")){
			// Handled items become 1012 when archived (offset +22 non-empty) and 1011 otherwise.
			if(!CommonUtils.isEmpty(obj[listFieldsLen+22])){
				_workStatus = "1012";
			}else{
				_workStatus = "1011";
			}
		}
		if(openType.equals("readed")){
			_workStatus = "102";
		}
		if(openType.equals("myUnderWaitingDeal")){
			_workStatus = "0";
		}
		if(openType.equals("tran")){
			_workStatus = "0";
		}
		if(openType.equals("myTask")){
			// Own documents keep the row's status, with null or empty read as 100.
			_workStatus = (obj[listFieldsLen+37]==null || obj[listFieldsLen+37]=="" )?"100":obj[listFieldsLen+37].toString();
		}
		String huanji_str = "";
		String _workTitle = "";
		boolean overDate = false;
		
		// The step deadline counts only when WORKDEADLINE (offset +3) is not "-1".
		if(!obj[listFieldsLen+3].toString().equals("-1")){
			if(!CommonUtils.isEmpty(obj[listFieldsLen+30])){
				String workDeadlineDate = obj[listFieldsLen+30].toString();
				// Text such as "yyyy-MM-dd HH:mm:ss.S" is cut at '.', or loses its last two
				// characters when there is no '.'. Then '-' becomes '/' so Date(String) can parse
				// "yyyy/MM/dd HH:mm:ss".
				int dindex = workDeadlineDate.indexOf(".");
				
				if(dindex>0){
					workDeadlineDate = workDeadlineDate.substring(0,dindex);
				}else {
					workDeadlineDate = workDeadlineDate.substring(0,workDeadlineDate.length()-2);
				}	
				Date tmpDate = new Date(workDeadlineDate.replaceAll("-","/"));
				if(tmpDate.before(new Date())){
					overDate = true;
				}
			}
		}
	
		// A passed process deadline (offset +28) also marks the row overdue, whatever WORKDEADLINE
		// says.
		if(!CommonUtils.isEmpty(obj[listFieldsLen+28])){
			logger.debug("obj[listFieldsLen+28]----->"+obj[listFieldsLen+28]);
			String processDeadlineDate = obj[listFieldsLen+28].toString();
			int pindex = processDeadlineDate.indexOf(".");
			
			if(pindex>0){
				processDeadlineDate = processDeadlineDate.substring(0,pindex);
			}else {
				processDeadlineDate = processDeadlineDate.substring(0,processDeadlineDate.length()-2);
			}	
			
			Date tmpDate = new Date(processDeadlineDate.replaceAll("-","/"));
			if(tmpDate.before(new Date())){
				overDate = true;
			}
		}
		
		String curDisActivityName = "";
		String curDisEmpName = "&nbsp;";
		
		logger.debug("obj[listFieldsLen+22]----->"+obj[listFieldsLen+22]);
		
		// An archived item shows the Transacted label, except on the read page.
		if(!CommonUtils.isEmpty(obj[listFieldsLen+22]) && !openType.equals("readed")){
			curDisActivityName = Resource.getValue(local,"workflow","workflow.Transacted");
			curDisEmpName = " ";
		}else{
			if(_workStatus.equals("0")){
				curDisActivityName = obj[listFieldsLen+25] == null ? "" : obj[listFieldsLen+25]+"";
				if(!openType.equals("myUnderWaitingDeal")){
					// Pending rows take the handler name from the bulk map by handler id (offset
					// +29). Subordinates' rows call getCurEmpName instead, with initActivity from
					// offset +24.
					Object[] empObj = empMap.get(""+obj[listFieldsLen+29]);
					curDisEmpName = empObj == null ? "" : empObj[1]+"";
				}else{
					curDisEmpName = getCurEmpName(obj[listFieldsLen+13]+"",obj[listFieldsLen+8]+"",obj[listFieldsLen+9]+"",obj[listFieldsLen+29]+"",request.getParameter("tran"),obj[listFieldsLen+24]+"",obj[listFieldsLen+40]+"");
				}
			}else if(_workStatus.equals("100")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Transacted");
				curDisEmpName = " ";
			}else if(_workStatus.equals("-1")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Return");
				curDisEmpName = " ";
			}else if(_workStatus.equals("-2")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Cancel");
				curDisEmpName = " ";
			}else if(_workStatus.equals("-3")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.newactivitybuttondelete");
				curDisEmpName = " ";
			}else{
				curDisActivityName = obj[listFieldsLen+1] == null ? "" : obj[listFieldsLen+1]+"";
				curDisEmpName = getCurEmpName(obj[listFieldsLen+13]+"",obj[listFieldsLen+8]+"",obj[listFieldsLen+9]+"",obj[listFieldsLen+29]+"",request.getParameter("tran"),null,obj[listFieldsLen+40]+"");
			}
			// WORKACTIVITY "0" forces the Transacted label after the status-based choice.
			if((obj[listFieldsLen+7]+"").equals("0")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Transacted");
			}
		}
		
		// An empty activity shows 办理中 when WORKTYPE is "0", otherwise nothing.
		if(curDisActivityName==null || curDisActivityName.equals("null") || "".equals(curDisActivityName)){
			if(workType.equals("0")){
				curDisActivityName = "办理中";
			}else{
				curDisActivityName = "";
			}
		}
		
		String temp_banliqixian = "";
		// Shown deadline: the step deadline with its last two characters and any fraction removed.
		// When WORKDEADLINE is "-1", the process deadline is shown the same way, or the localized
		// file.haveno text if there is none.
		if(!obj[listFieldsLen+3].toString().equals("-1")){
			if(!CommonUtils.isEmpty(obj[listFieldsLen+30]) && !obj[listFieldsLen+30].toString().equals("null")){
				temp_banliqixian = obj[listFieldsLen+30].toString().substring(0,obj[listFieldsLen+30].toString().length()-2);
				if(temp_banliqixian.indexOf(".")> 1){
					temp_banliqixian = temp_banliqixian.substring(0,temp_banliqixian.indexOf("."));
				}
			}else{
				temp_banliqixian = "";
			}
		}else{
			if(!CommonUtils.isEmpty(obj[listFieldsLen+28])	&& !obj[listFieldsLen+28].toString().equals("null") && 
					!obj[listFieldsLen+28].toString().equals("")){
				String tmpStr = obj[listFieldsLen+28].toString();
				tmpStr = tmpStr.substring(0,tmpStr.length()-2);
				if(tmpStr.indexOf(".") > 1){
					tmpStr = tmpStr.substring(0,tmpStr.indexOf("."));
				}
				temp_banliqixian = tmpStr;
			}else{
				temp_banliqixian = Resource.getValue(local,"filetransact","file.haveno");
			}
			
		}
	
		logger.debug("_workStatus----->"+_workStatus);
		logger.debug("huanji_str----->"+huanji_str);
		logger.debug("_workTitle----->"+_workTitle);
		logger.debug("curDisActivityName----->"+curDisActivityName);
		logger.debug("curDisEmpName----->"+curDisEmpName);
		logger.debug("overDate----->"+overDate);
		logger.debug("temp_banliqixian----->"+temp_banliqixian);
		// The seven values land at len..len+6, matching the last seven names of arr in
		// getSortInitList.
		dealobj[len] = _workStatus;
		dealobj[len+1] = huanji_str;
		dealobj[len+2] = _workTitle;
		dealobj[len+3] = curDisActivityName;
		dealobj[len+4] = curDisEmpName;
		dealobj[len+5] = overDate;
		dealobj[len+6] = temp_banliqixian;
		return dealobj;
	}
	

    /**
     * Appends seven display values, chosen by openType, to a row from view() or the full-text
     * query. The row must have at least 48 cells in view()'s order.
     */
    private Object[] dealObj(Object[] obj,Map<String,Object[]> empMap){
		
		int len = obj.length;
		Object[] dealobj = new Object[len+7];
		for(int i=0;i<obj.length;i++){
			dealobj[i] = obj[i];
		}
		String _workStatus = "0";
		String isEzFlow = obj[42] == null ? "" : obj[42].toString();
		String ezFlowTaskId = obj[43] == null ? "" : obj[43].toString();
		String ezFlowProcessInstanceId = obj[44] == null ? "" : obj[44].toString();
		// moduleId defaults to "1" when null, which counts as a non-document module below.
		String moduleId = obj[47] == null ? "1" : obj[47].toString();
		String batchupdate = "";
		
		if(openType.equals("waitingDeal")){
			_workStatus = "0";
		}
		if(openType.equals("waitingRead")){
			_workStatus = "2";
		}
		// Handled items become 1012 when workDoneWithDate (cell 25) is set, 1011 otherwise.
		if(openType.equals("dealed")){
			if(obj[25] != null){
				_workStatus = "1012";
			}else{
				_workStatus = "1011";
			}
		}
		if(openType.equals("readed")){
			_workStatus = "102";
		}
		if(openType.equals("myUnderWaitingDeal")){
			_workStatus = "0";
		}
		if(openType.equals("tran")){
			_workStatus = "0";
		}
		if(openType.equals("myTask")){
			_workStatus = obj[41] == null ? "100" : obj[41].toString();
		}
		String titleStart = obj[4]+Resource.getValue(local,"workflow","workflowAnalysis.Initiated");
		String titleEnd = Resource.getValue(local,"filetransact","file.waityourdeal");
		String proxyTitle = "";
		String nowActivity = "";
		if(openType.equals("waitingDeal") || openType.equals("myUnderWaitingDeal") || openType.equals("tran")){
			titleEnd = Resource.getValue(local,"filetransact","file.waityourdeal");
		}
		if(openType.equals("waitingRead")){
			titleEnd = Resource.getValue(local,"workflow","workflow.wationgyouread");
		}
		if(openType.equals("readed") || openType.equals("dealed")){
			titleEnd = Resource.getValue(local,"filetransact","file.hascomplete");
		}
		if(obj[10] != null && obj[10].toString().equals("100")){
			nowActivity = Resource.getValue(local,"workflow","workflow.Transacted")+"！";
		}else{
			nowActivity = obj[13] == null ? "&nbsp;" : obj[13].toString();
		}
		if(openType.equals("myTask")){
			
			titleStart = Resource.getValue(local,"workflow","workflow.youstart");
			titleEnd = Resource.getValue(local,"workflow","workflow.isindoing");
			
			if(_workStatus.equals("-1")){
				titleEnd = Resource.getValue(local,"workflow","workflow.isbeback");
			}
			if(_workStatus.equals("-2")){
				titleEnd = Resource.getValue(local,"workflow","workflow.isbecancel");
				
			}		
			if(_workStatus.equals("100")){
				titleEnd = Resource.getValue(local,"workflow","workflow.iscomplete");
			}
			if(_workStatus.equals("-3")){
				titleEnd = Resource.getValue(local,"workflow","workflow.isdelete");
			}
		}
		String huanji_str = "";
		String huanji_int = obj[26] == null ? "" : obj[26].toString();
		huanji_str = huanji_int; 
		
		if(isEzFlow.equals("1") && !moduleId.equals("2") && !moduleId.equals("3") && !moduleId.equals("34")){

			if(obj[20] != null && obj[20].toString().equals("1")){
				if(obj[22] != null && !obj[22].toString().equals("")){
				titleEnd += "（"+Resource.getValue(local,"workflow","workflow.instead")+obj[22]+Resource.getValue(local,"workflow","workflow.insteadDeal")+"）";
				proxyTitle = "（"+Resource.getValue(local,"workflow","workflow.instead")+obj[22]+Resource.getValue(local,"workflow","workflow.insteadDeal")+"）";
				}
			}
		}else{
			titleStart = "";
			titleEnd = "";
			if(obj[20] != null && obj[20].toString().equals("1")){
				if(obj[22] != null && !obj[22].toString().equals("")){
					String endStr = "（"+Resource.getValue(local,"workflow","workflow.instead")+obj[22]+Resource.getValue(local,"workflow","workflow.insteadDeal")+"）";
					if(!obj[2].toString().endsWith(endStr)){
						proxyTitle = endStr;
					}
				}
			}
		}
		
		boolean overDate = false;
		// The step deadline in cell 33 counts only when workDeadLine (cell 3) is not "-1". Parsing
		// follows the same cut-and-slash rule as dealSortObj.
		if(!obj[3].toString().equals("-1")){
			if(obj[33] != null){
				String workDeadlineDate = obj[33].toString();
				int dindex = workDeadlineDate.indexOf(".");
				
				if(dindex>0){
					workDeadlineDate = workDeadlineDate.substring(0,dindex);
				}else {
					workDeadlineDate = workDeadlineDate.substring(0,workDeadlineDate.length()-2);
				}	
				Date tmpDate = new Date(workDeadlineDate.replaceAll("-","/"));
				if(tmpDate.before(new Date())){
					overDate = true;
				}
			}
		}
	
		if(!CommonUtils.isEmpty(obj[31])){
			// Cell 31 arrives from HQL as a Date and is compared with now directly.
			Date tmpDate = (Date)obj[31];
			if(tmpDate.before(new Date())){
				overDate = true;
			}
		}
		
		String _workTitle = obj[2].toString()+proxyTitle;
		String curDisActivityName = "";
		String curDisEmpName = "&nbsp;";

		// An archived item (cell 25 set) shows Transacted, except on the read page.
		if(obj[25] != null && !openType.equals("readed")){
			curDisActivityName = Resource.getValue(local,"workflow","workflow.Transacted");
			curDisEmpName = " ";
		}
		else
		{
			if(_workStatus.equals("0")){
				curDisActivityName = obj[28] == null ? "" : obj[28]+"";
				// Transfer rows use the bulk map. Ez flow rows call getCurEmpName without
				// initActivity; other pending rows pass initActivity (cell 27) to add that
				// condition.
				if(openType.equals("tran")){
					Object[] empObj = empMap.get(""+obj[32]);
					curDisEmpName = empObj == null ? "" : empObj[1]+"";
				}else if(isEzFlow.equals("1")){
					curDisEmpName = getCurEmpName(obj[14]+"",obj[8]+"",obj[9]+"",obj[32]+"",request.getParameter("tran"),null,obj[44]+"");
				}else{
					curDisEmpName = getCurEmpName(obj[14]+"",obj[8]+"",obj[9]+"",obj[32]+"",request.getParameter("tran"),obj[27]+"",obj[44]+"");
				}
			}else if(_workStatus.equals("100")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Transacted");
				curDisEmpName = " ";
			}else if(_workStatus.equals("-1")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Return");
				curDisEmpName = " ";
			}else if(_workStatus.equals("-2")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Cancel");
				curDisEmpName = " ";
			}else if(_workStatus.equals("-3")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.newactivitybuttondelete");
				curDisEmpName = " ";
			}else{
				curDisActivityName = obj[1] == null ? "" : obj[1]+"";
				curDisEmpName = getCurEmpName(obj[14]+"",obj[8]+"",obj[9]+"",obj[32]+"",request.getParameter("tran"),null,obj[44]+"");
			}
			// workActivity "0" forces the Transacted label after the status-based choice.
			if((obj[7]+"").equals("0")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Transacted");
			}
		}
		
		if(curDisActivityName==null || curDisActivityName.equals("null"))curDisActivityName="";

		String temp_banliqixian = "";
		// The shown deadline follows the same rule as dealSortObj, with the step deadline in cell
		// 33 and the process deadline in cell 31.
		if(!obj[3].toString().equals("-1")){
			if(obj[33] != null && !obj[33].toString().equals("null")){
				temp_banliqixian = obj[33].toString().substring(0,obj[33].toString().length()-2);
				if(temp_banliqixian.indexOf(".")> 1){
					temp_banliqixian = temp_banliqixian.substring(0,temp_banliqixian.indexOf("."));
				}
			}else{
				temp_banliqixian = "";
			}
		}else{
			if(obj[31] != null && !obj[31].toString().equals("null") && 
					!obj[31].toString().equals("")){
				String tmpStr = obj[31].toString();
				tmpStr = tmpStr.substring(0,tmpStr.length()-2);
				if(tmpStr.indexOf(".") > 1){
					tmpStr = tmpStr.substring(0,tmpStr.indexOf("."));
				}
				temp_banliqixian = tmpStr;
			}else{
				temp_banliqixian = Resource.getValue(local,"filetransact","file.haveno");
			}
			
		}

		// Seven values at len..len+6, matching the names list() appends after viewSql.
		dealobj[len] = _workStatus;
		dealobj[len+1] = huanji_str;
		dealobj[len+2] = _workTitle;
		dealobj[len+3] = curDisActivityName;
		dealobj[len+4] = curDisEmpName;
		dealobj[len+5] = overDate;
		dealobj[len+6] = temp_banliqixian;
		return dealobj;
	}
	

   /**
    * Counts the current list per package and process for the sort tree page. It reuses view()'s
    * where clause in two native queries, one for old processes and one for designer-based ones,
    * merges the results and orders package names by WF_PACKAGE sort.
    */
   public String pagelist2( )
    {
		logger.debug("开始pagelist2");
		view();
		request.getSession(true);
		// Old processes: ISEZFLOW=0 rows joined to their process and package. Each grouped row
		// gives package name, process name, count, process id, sort, package id, moduleId and
		// ISEZFLOW.
		String sqlStr = "SELECT PACKAGENAME,bbb.WORKFLOWPROCESSNAME,count(WF_WORK_ID),aaa.WORKPROCESS_ID,ccc.sort," +
				"ccc.wf_package_id,aaa.moduleId,aaa.ISEZFLOW FROM ezoffice.WF_WORK aaa  " +
				" left join ezoffice.WF_WORKFLOWPROCESS bbb on aaa.WORKPROCESS_ID = bbb.WF_WORKFLOWPROCESS_ID " +
				" left join ezoffice.WF_PACKAGE ccc  on bbb.WF_PACKAGE_ID=ccc.WF_PACKAGE_ID "
				+ ("tran".equals(request.getParameter("openType"))?" ,ezoffice.org_organization_user ddd ":"")+",org_employee vvv "
				+ whereSql.split(" order by")[0]+"  and  aaa.ISEZFLOW=0" +
				"  group by PACKAGENAME,ccc.sort,ccc.wf_package_id,bbb.WORKFLOWPROCESSNAME," +
				"aaa.WORKPROCESS_ID,bbb.PROCESSSORT,aaa.moduleId,aaa.ISEZFLOW  order by ccc.sort," +
				"ccc.wf_package_id desc,  PACKAGENAME,bbb.WORKFLOWPROCESSNAME,bbb.PROCESSSORT desc, " +
				"aaa.WORKPROCESS_ID asc";
		
		// New processes: WF_WORK joined to the designer table, then through ez_flow_re_pack_pde to
		// the package by package code. The count sits in cell 2, as in the old query.
		String sqlStr1 = "select ep.PACKAGENAME,ed.processname, COUNT(aaa.WF_WORK_ID) ,aaa.WORKPROCESS_ID," +
				"ep.sort,ep.packagecreateddate,aaa.moduleId,aaa.ISEZFLOW  " +
				"from  ez_flow_de_designer ed ,wf_package ep ,ez_flow_re_pack_pde  edp ," +
				"WF_WORK aaa " +
				("tran".equals(request.getParameter("openType"))?" ,ezoffice.org_organization_user " +
						"ddd ":"") +
				",org_employee vvv "
				+whereSql.split(" order by")[0]+" and  ed.processid=edp.processid_ " +
				"and ep.packagecode=edp.packageid_  and aaa.workprocess_id=ed.id " +
				"group by ep.PACKAGENAME,ep.sort,ep.packagecreateddate," +
				"ed.processname,aaa.WORKPROCESS_ID,ed.sort,aaa.moduleId,aaa.ISEZFLOW  " +
				"order by ep.sort,ep.packagecreateddate desc, ep.PACKAGENAME ,ed.processname," +
				"ed.sort desc "	;	
		logger.debug(" pagelist2  sqlStr:"+sqlStr);
		logger.debug(" pagelist2  sqlStr1:"+sqlStr1);
		Dbutil dbutil = new Dbutil();
		List packageList = new ArrayList();
		List packageList2 = new ArrayList();
		List sortList = new ArrayList();
		List sortList2 = new ArrayList();
		
		
		try{
			// Property names whose columns are spelled differently are rewritten, for example
			// wfCurEmployeeId to wf_CurEmployee_Id. The placeholder :var_wf_CurEmployeeId does not
			// contain "wfCurEmployeeId" and stays unchanged.
			sqlStr = sqlStr.replaceAll("ddd.empId", "ddd.emp_id")
				           .replaceAll("ddd.orgId", "ddd.org_id")
				           .replaceAll("vvv.empId", "vvv.emp_Id")
				           .replaceAll("wfCurEmployeeId","wf_CurEmployee_Id");
			
			sqlStr1 = sqlStr1.replaceAll("ddd.empId", "ddd.emp_id")
	           .replaceAll("ddd.orgId", "ddd.org_id")
	           .replaceAll("vvv.empId", "vvv.emp_Id")
	           .replaceAll("wfCurEmployeeId","wf_CurEmployee_Id");
			
			logger.debug("sqlStr----->"+sqlStr);
			logger.debug("sqlStr1----->"+sqlStr1);
			
			// Both queries take the varMap that view() filled.
			sortList = dbutil.getDataListBySQL(sqlStr, this.varMap);
			sortList2 = dbutil.getDataListBySQL(sqlStr1, this.varMap);
			if(sortList != null)
			{
				int size = sortList.size();
				Object[] obj = null;
				String pName = "";
				for(int i=0;i<size;i++)
				{
					obj = (Object[])sortList.get(i);
					pName =obj[0]+"";
					// Package names are kept once each, in first-seen order.
					if(!packageList.contains(pName))
						packageList.add(pName);
						
				}
			}
			
			if(sortList2 != null)
			{
				// sortList ends up holding both result sets; the sortList2 attribute is set to an
				// empty list.
				sortList.addAll(sortList2);
				
				int size = sortList2.size();
				Object[] obj = null;
				String pName = "";
				for(int i=0;i<size;i++)
				{
					obj = (Object[])sortList2.get(i);
					pName =obj[0]+"";
					if(!packageList.contains(pName))
						packageList.add(obj[0]);
				}
			}
			
			//按分类的排序重新排列分类名称
			if(packageList != null && packageList.size() > 0){
				// Reorders the distinct names by package sort, newest package id, then name. If
				// this returns nothing, the first-seen order stays.
				String packagesql = " SELECT PACKAGENAME from WF_PACKAGE where PACKAGENAME  in (:v_packageNameList) order by sort, wf_package_id desc, PACKAGENAME  ";
				Map varMap = new HashMap();
				varMap.put("v_packageNameList", packageList);
				List ppList = dbutil.getDataListBySQL(packagesql, varMap);
				if(ppList != null && ppList.size() > 0){
					packageList = new ArrayList();
					Object[] pObj = null;
					for(int i=0; i<ppList.size(); i++){
						pObj = (Object[])ppList.get(i);
						if(!packageList.contains(""+pObj[0])){
							packageList.add(""+pObj[0]);
						}
					}
					
				}
				
			}
			request.setAttribute("sortList", sortList);
			request.setAttribute("sortList2", new ArrayList());
			request.setAttribute("packageList", packageList);
			request.setAttribute("packageList2", packageList2);
			
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
			// On failure the page still gets sortList as far as it was filled, and no packageList
			// attribute.
			request.setAttribute("sortList", sortList);
		}
		 
    	logger.debug("结束pagelist2");
        return "sortList";
    }
  /**
   * Counts the current list per urgency level 0 to 4 for the urgency panel. The urgency filter
   * itself is removed first, so each level can be counted.
   */
  public String pagelist3( )
   {
		logger.debug("开始pagelist3");
		view();
		request.getSession(true);
		// A numeric processID is spliced in after the first "where"; any other value is ignored.
		String processId = request.getParameter("processID");
		//拼接进查询语句，只接受数字
		if (processId != null && processId.trim().length()>0 && !processId.toUpperCase().equals("NULL") && EncryptUtil.isNumeric(processId))
		{
			whereSql = whereSql.replaceFirst("where", "where aaa.workProcess_Id="+processId+" and ");
		}
		
		// Removes the urgency condition view() may have added, matched with its exact double
		// space, together with its parameter.
		String emerCond = "and  aaa.emergence=:var_emergence";
		if(whereSql.indexOf(emerCond) != -1){
			whereSql = whereSql.substring(0,whereSql.indexOf(emerCond))+whereSql.substring(whereSql.indexOf(emerCond)+emerCond.length(), whereSql.length());
			varMap.remove("var_emergence");
		}
		// Each count wraps the where clause without its order by and adds emergence='0' through
		// '4'.
		String emer0 = "SELECT count(*) from wf_work aaa,org_employee vvv "+whereSql.split(" order by")[0]+" and emergence='0'";
		String emer1 = "SELECT count(*) from wf_work aaa,org_employee vvv "+whereSql.split(" order by")[0]+" and emergence='1'";
		String emer2 = "SELECT count(*) from wf_work aaa,org_employee vvv "+whereSql.split(" order by")[0]+" and emergence='2'";
		String emer3 = "SELECT count(*) from wf_work aaa,org_employee vvv "+whereSql.split(" order by")[0]+" and emergence='3'";
		String emer4 = "SELECT count(*) from wf_work aaa,org_employee vvv "+whereSql.split(" order by")[0]+" and emergence='4'";
    	DbOpt dboptemer = null;
    	// The transfer page needs the org table ddd in FROM and the ddd and vvv names rewritten to
    	// columns, as in pagelist2.
    	if("tran".equals(request.getParameter("openType"))){
			emer0 = "SELECT count(*) from wf_work aaa ,ezoffice.org_organization_user ddd,org_employee vvv  "+whereSql.split(" order by")[0]+" and emergence='0'";
			emer1 = "SELECT count(*) from wf_work aaa ,ezoffice.org_organization_user ddd,org_employee vvv  "+whereSql.split(" order by")[0]+" and emergence='1'";
			emer2 = "SELECT count(*) from wf_work aaa ,ezoffice.org_organization_user ddd,org_employee vvv  "+whereSql.split(" order by")[0]+" and emergence='2'";
			emer3 = "SELECT count(*) from wf_work aaa ,ezoffice.org_organization_user ddd,org_employee vvv  "+whereSql.split(" order by")[0]+" and emergence='3'";
			emer4 = "SELECT count(*) from wf_work aaa ,ezoffice.org_organization_user ddd,org_employee vvv  "+whereSql.split(" order by")[0]+" and emergence='4'";
			
			emer0 = emer0.replaceAll("ddd.empId", "ddd.emp_id")
		           .replaceAll("ddd.orgId", "ddd.org_id")
		           .replaceAll("vvv.empId", "vvv.emp_Id");
			emer1 = emer1.replaceAll("ddd.empId", "ddd.emp_id")
	           .replaceAll("ddd.orgId", "ddd.org_id")
	           .replaceAll("vvv.empId", "vvv.emp_Id");
			emer2 = emer2.replaceAll("ddd.empId", "ddd.emp_id")
	           .replaceAll("ddd.orgId", "ddd.org_id")
	           .replaceAll("vvv.empId", "vvv.emp_Id");
			emer3 = emer3.replaceAll("ddd.empId", "ddd.emp_id")
	           .replaceAll("ddd.orgId", "ddd.org_id")
	           .replaceAll("vvv.empId", "vvv.emp_Id");
			emer4 = emer4.replaceAll("ddd.empId", "ddd.emp_id")
	           .replaceAll("ddd.orgId", "ddd.org_id")
	           .replaceAll("vvv.empId", "vvv.emp_Id");
		}
		Dbutil dbutil = new Dbutil();
		try{
			dboptemer = new DbOpt();
			// wfCurEmployeeId and vvv.empId are rewritten on every count so the native columns
			// match.
			List list0 = dbutil.getDataListBySQL(emer0.replaceAll("wfCurEmployeeId", "wf_CurEmployee_Id").replaceAll("vvv.empId", "vvv.emp_Id"), varMap);
			if(list0!=null && list0.size()>=0)
			{
				// Each count query yields one row, whose first cell becomes the attribute.
				request.setAttribute("emer0", ((Object[])list0.get(0))[0]);
			}
			else
			{
				request.setAttribute("emer0", "0");
			}
			List list1 = dbutil.getDataListBySQL(emer1.replaceAll("wfCurEmployeeId", "wf_CurEmployee_Id").replaceAll("vvv.empId", "vvv.emp_Id"), varMap);

			if(list1!=null && list1.size()>=0)
			{
				request.setAttribute("emer1", ((Object[])list1.get(0))[0]);
			}
			else
			{
				request.setAttribute("emer1", "0");
			}
			List list2 = dbutil.getDataListBySQL(emer2.replaceAll("wfCurEmployeeId", "wf_CurEmployee_Id").replaceAll("vvv.empId", "vvv.emp_Id"), varMap);
			if(list2!=null && list2.size()>=0)
			{
				request.setAttribute("emer2", ((Object[])list2.get(0))[0]);
			}
			else
			{
				request.setAttribute("emer2", "0");
			}
			List list3 = dbutil.getDataListBySQL(emer3.replaceAll("wfCurEmployeeId", "wf_CurEmployee_Id").replaceAll("vvv.empId", "vvv.emp_Id"), varMap);
			if(list3!=null && list3.size()>=0)
			{
				request.setAttribute("emer3", ((Object[])list3.get(0))[0]);
			}
			else
			{
				request.setAttribute("emer3", "0");
			}
			List list4 = dbutil.getDataListBySQL(emer4.replaceAll("wfCurEmployeeId", "wf_CurEmployee_Id").replaceAll("vvv.empId", "vvv.emp_Id"), varMap);
			if(list4!=null && list4.size()>=0)
			{
				request.setAttribute("emer4", ((Object[])list4.get(0))[0]);
			}
			else
			{
				request.setAttribute("emer4", "0");
			}

			
		}catch(Exception ex)
		{
			ex.printStackTrace();
			// Any failure sets all five counts to "0", overwriting counts already set.
			request.setAttribute("emer0", "0");
			request.setAttribute("emer1", "0");
			request.setAttribute("emer2", "0");
			request.setAttribute("emer3", "0");
			request.setAttribute("emer4", "0");
		}
		 
    	logger.debug("结束pagelist3");
        return "emergenceList";
    }
    
  /**
   * 删除待办：只是设置主表 WORKDELETE=1，正常的查询条件中会过滤
   * @return
   */
	public String  deleteWork(){
		// The five parameters are parallel comma lists: position i in each describes the same work
		// item. All must have at least as many entries as wfWorkId.
		String wfWorkIds = request.getParameter("wfWorkId");
		String ezFlowTaskIds = request.getParameter("ezFlowTaskId");
		String ezFlowProcessInstanceIds = request.getParameter("ezFlowProcessInstanceId");
		String isezFlows = request.getParameter("isezFlow");
		
		String workRecordIds = request.getParameter("workRecordId");
		HttpSession session = request.getSession();
		String userId = session.getAttribute("userId")+"";
		// Every statement is limited to rows whose handler is the session user.
		String myIdsql = " and wf_curemployee_id="+userId+" ";
		if(!(wfWorkIds ==null || wfWorkIds.equals("") || wfWorkIds.equals("null"))){
			String ezFlow_delteTaskIds = "";
			String ezFlow_deleteProcesIds = "";
			String[] wfWorkIdArr = wfWorkIds.split(",");
			String[] ezFlowTaskIdArr = ezFlowTaskIds.split(",");
			String [] ezFlowProcessInstanceIdArr = ezFlowProcessInstanceIds.split(",");
			String[] isezFlowArr = isezFlows.split(",");
			String[] workRecordIdArr = workRecordIds.split(",");
			
			ArrayList sqlList = new ArrayList();
			for(int i=0;i<wfWorkIdArr.length;i++){
				//拼接进语句的id只接受数字
				if(!EncryptUtil.isNumeric(wfWorkIdArr[i])){
					continue;
				}
				// Both kinds get workDelete = 1. Ez flow items also record their task id, or on
				// the myTask page their process instance id.
				if(isezFlowArr[i].equals("1")){
					//自由流程：我的文件按流程实例记录，其他按任务记录
					if(openType.equals("myTask")){
						ezFlow_deleteProcesIds += ezFlowProcessInstanceIdArr[i]+",";
					}else{
						ezFlow_delteTaskIds += ezFlowTaskIdArr[i]+",";
					}
					
					sqlList.add("update ezoffice.wf_work set workDelete = 1 where wf_work_id = "+wfWorkIdArr[i]+myIdsql);
				}else{
					sqlList.add("update ezoffice.wf_work set workDelete = 1 where wf_work_id = "+wfWorkIdArr[i]+myIdsql);
					// With isGovSendFileLoadAction=1 and a numeric record id, the send-file record
					// is deleted only if this user's work row points at it.
					if(request.getParameter("isGovSendFileLoadAction") != null && request.getParameter("isGovSendFileLoadAction").toString().equals("1")
							&& EncryptUtil.isNumeric(workRecordIdArr[i])){
						sqlList.add("delete from gov_documentsendfile  where documentsendfile_id = "+ workRecordIdArr[i]
								+" and exists (select 1 from ezoffice.wf_work where wf_work_id = "+wfWorkIdArr[i]+" and workrecord_id = "+workRecordIdArr[i]+myIdsql+")");
					}
				}
			}
			
			//清理自由流程已办的历史任务
			if(!(ezFlow_delteTaskIds == null || ezFlow_delteTaskIds.equals("") || ezFlow_delteTaskIds.equals("null"))){
				// Task ids reach the service with a trailing comma, for example "t1,t2,".
				EzFlowMainService mainService = new EzFlowMainService();
				mainService.deleteDealedHisTask(ezFlow_delteTaskIds);
			}
			
			if(!(ezFlow_deleteProcesIds == null || ezFlow_deleteProcesIds.equals("") || ezFlow_deleteProcesIds.equals("null"))){
			}
			
			if(sqlList.size() > 0){
				WorkFlowBD workFlowBD = new WorkFlowBD();
				// All statements go to WorkFlowBD together as one list.
				workFlowBD.updateTable(sqlList);
			}
			 
		}
		// Reports success whether or not anything changed.
		printResult("success");
		return null;
	}
	
	/**
	 * 关注
	 * @return
	 */
	public String setAttention(){

		// Sets attention to 1 for the given comma-separated work ids, with the array bound as the
		// IN list. Errors are only printed, and success is still reported.
		String wfWorkIds = request.getParameter("wfWorkId");
		
		if(!(wfWorkIds ==null || wfWorkIds.equals("") || wfWorkIds.equals("null"))){
			
			String[] wfWorkIdArr = wfWorkIds.split(",");
			
			Dbutil dbutil = new Dbutil();
			String sql = " update  wf_work  set attention =1 where wf_work_id in(:v_workIds) ";
			Map varMap = new HashMap();
			varMap.put("v_workIds", wfWorkIdArr);

			try {
				
				dbutil.excuteBySQLWithVarMap(sql, varMap);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		printResult("success");
		return null;
		
	}
	
	/**
	 * 取消关注
	 * @return
	 */
	public String cancelAttention(){
		
		// Counterpart of setAttention: sets attention back to 0 for the given ids.
		String wfWorkIds = request.getParameter("wfWorkId");
		
		if(!(wfWorkIds ==null || wfWorkIds.equals("") || wfWorkIds.equals("null"))){
			
			String[] wfWorkIdArr = wfWorkIds.split(",");

			Dbutil dbutil = new Dbutil();
			String sql = " update  wf_work  set attention =0  where wf_work_id in(:v_workIds) ";
			Map varMap = new HashMap();
			varMap.put("v_workIds", wfWorkIdArr);
			
			try {
				
				dbutil.excuteBySQLWithVarMap(sql, varMap);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		printResult("success");
		return null;
	}
	
	
	//待办中心使用的菜单
	public String menu(){
		// _from "transcenter" selects the transaction-center menu; any other value selects the
		// normal menu.
		String _from = request.getParameter("_from");
		if(_from!=null && "transcenter".equals(_from)){
			return "bmp_menu_transcenter";
		}
		
		return "menu";
	}
	
	/**
	 * Returns the names of everyone holding an active item (workstatus 0, worklistcontrol 1) for a
	 * process, table and record. Each name is followed by a space or by a localized transfer mark.
	 */
	public String getCurEmpName(String processId,String tableId,String recordId,String wfCurEmployeeId,String tran,String initActivity,String ezflowprocessinstanceid)
	{
		// Uses a plain JDBC connection from DataSourceBase; statement and connection are closed in
		// finally.
		DataSourceBase dsb = new DataSourceBase();
		DataSource ds = dsb.getDataSource();
		Connection con = null;
		PreparedStatement sta = null;
		StringBuffer empNameStr = new StringBuffer();
		try 
		{
			con = ds.getConnection();
			List<String> params = new ArrayList<String>();
			String sql = "select empname,TRANTYPE,worktype ,isezflow from org_employee,wf_work where emp_id=wf_curemployee_id and workstatus=0 and worklistcontrol=1 and workprocess_id=? and worktable_id=? and workrecord_id=?";
			params.add(processId);
			params.add(tableId);
			params.add(recordId);
			// Callers pass obj[x]+"", so a null cell arrives as the text "null" and is treated as
			// absent.
			if(initActivity!=null && !initActivity.equals("null") && !initActivity.equals("")){
				sql = sql + " and  initActivity=?";
				params.add(initActivity);
			}
			
			//转办时只查当前处理人
			if("1".equals(tran)){
				// With tran "1" the query is rebuilt with the handler id as fourth parameter, and
				// the initActivity check is added again.
				sql = "select empname,TRANTYPE,worktype ,isezflow from org_employee,wf_work where emp_id=wf_curemployee_id and workstatus=0 and worklistcontrol=1 and workprocess_id=? and worktable_id=? and workrecord_id=? and wf_curemployee_id=?";
				params.clear();
				params.add(processId);
				params.add(tableId);
				params.add(recordId);
				params.add(wfCurEmployeeId);
				if(initActivity!=null && !initActivity.equals("null") && !initActivity.equals("")){
					sql = sql + " and  initActivity=?";
					params.add(initActivity);
				}
			}
			// The process-instance filter applies in both modes whenever it is given.
			if(ezflowprocessinstanceid!=null && !ezflowprocessinstanceid.equals("") && !ezflowprocessinstanceid.equals("null")){
				sql = sql + "  and  ezflowprocessinstanceid=?";
				params.add(ezflowprocessinstanceid);
			}
			
			logger.debug("getCurEmpName--sqlsql--->"+sql);
			sta = con.prepareStatement(sql);
			// Parameters are bound as strings, in list order.
			for(int i=0; i<params.size(); i++){
				sta.setString(i+1, params.get(i));
			}
			ResultSet rs = sta.executeQuery();
			while(rs.next())
			{
				int worktype =rs.getInt(3);
				String isezflow = rs.getString(4)+"";
				// TRANTYPE "0" or "1": a pending ez flow item (worktype 0) gets a plain name, any
				// other item the transfer mark. Other values, including null, give a plain name.
				// Rows A (TRANTYPE null) and B (TRANTYPE "1", isezflow 0) give "A B(mark)".
				if("1".equals(rs.getString(2)) || "0".equals(rs.getString(2))){
					if(isezflow.equals("1") && worktype == 0){
						 empNameStr.append(rs.getString(1) +" ");
					}else{
						//名字后标注转办
						empNameStr.append(rs.getString(1) +"("+Resource.getValue(local,"workflow","workflow.newactivitybuttontran")+")");
					}
				}else{
					empNameStr.append(rs.getString(1) +" ");
				}
			}
			logger.debug("empNameStrempNameStr----->"+empNameStr);
		    rs.close();			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				sta.close();
				con.close();
				
			}catch(SQLException ex)
			{
				ex.printStackTrace();
			}
		}
		// After an error, whatever names were collected are returned. An empty string means nobody
		// was found or the query failed.
		return empNameStr.toString();
	}
	
	/**
	 * 查询当前办理人姓名，结果不返回，始终返回 null
	 * @param processId
	 * @param tableId
	 * @param recordId
	 * @param wfCurEmployeeId
	 * @param tran
	 * @param initActivity
	 * @param ezflowprocessinstanceid
	 * @return
	 */
	public Map getCurEmpNameMap(String processId,String tableId,String recordId,String wfCurEmployeeId,String tran,String initActivity,String ezflowprocessinstanceid)
	{
		// Builds and runs the same query as getCurEmpName, with the same parameter rules and name
		// formatting, but the collected names stay local.
		DataSourceBase dsb = new DataSourceBase();
		DataSource ds = dsb.getDataSource();
		Connection con = null;
		PreparedStatement sta = null;
		StringBuffer empNameStr = new StringBuffer();
		try 
		{
			con = ds.getConnection();
			List<String> params = new ArrayList<String>();
			String sql = "select empname,TRANTYPE,worktype ,isezflow from org_employee,wf_work where emp_id=wf_curemployee_id and workstatus=0 and worklistcontrol=1 and workprocess_id=? and worktable_id=? and workrecord_id=?";
			params.add(processId);
			params.add(tableId);
			params.add(recordId);
			if(initActivity!=null && !initActivity.equals("null") && !initActivity.equals("")){
				sql = sql + " and  initActivity=?";
				params.add(initActivity);
			}
			
			//转办时只查当前处理人
			if("1".equals(tran)){
				sql = "select empname,TRANTYPE,worktype ,isezflow from org_employee,wf_work where emp_id=wf_curemployee_id and workstatus=0 and worklistcontrol=1 and workprocess_id=? and worktable_id=? and workrecord_id=? and wf_curemployee_id=?";
				params.clear();
				params.add(processId);
				params.add(tableId);
				params.add(recordId);
				params.add(wfCurEmployeeId);
				if(initActivity!=null && !initActivity.equals("null") && !initActivity.equals("")){
					sql = sql + " and  initActivity=?";
					params.add(initActivity);
				}
			}
			if(ezflowprocessinstanceid!=null && !ezflowprocessinstanceid.equals("") && !ezflowprocessinstanceid.equals("null")){
				sql = sql + "  and  ezflowprocessinstanceid=?";
				params.add(ezflowprocessinstanceid);
			}
			
			
			logger.debug("getCurEmpNamegetCurEmpNamegetCurEmpNamegetCurEmpName  sqlsql :"+sql);
			sta = con.prepareStatement(sql);
			for(int i=0; i<params.size(); i++){
				sta.setString(i+1, params.get(i));
			}
			ResultSet rs = sta.executeQuery();
			while(rs.next())
			{
				int worktype =rs.getInt(3);
				String isezflow = rs.getString(4)+"";
				if("1".equals(rs.getString(2)) || "0".equals(rs.getString(2))){
					if(isezflow.equals("1") && worktype == 0){
						 empNameStr.append(rs.getString(1) +" ");
					}else{
						//名字后标注转办
						empNameStr.append(rs.getString(1) +"("+Resource.getValue(local,"workflow","workflow.newactivitybuttontran")+")");
					}
				}else{
					empNameStr.append(rs.getString(1) +" ");
				}
			}
			logger.debug("empNameStrempNameStr  empNameStrempNameStr :"+empNameStr);
		    rs.close();			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				sta.close();
				con.close();
				
			}catch(SQLException ex)
			{
				ex.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 查询所有的 empId Name 的 map
	 * @param empIds
	 * @return
	 */
	public Map getAllEmpNameMap(List empIds){
		// Maps emp_id text to empname text for the given ids, bound as an IN list. Failures yield
		// an empty or partial map.
		Map rMap = new HashMap();
		String sql = " select  emp_id, empname   from     org_employee    where  emp_id  in (:empIds)  ";
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("empIds", empIds);
		try {
			List list = dbutil.getDataListBySQL(sql, varMap);
			if(list != null && list.size() > 0){
				Object[] obj = null;
				for(int i=0; i<list.size(); i++){
					obj = (Object[])list.get(i);
					rMap.put(obj[0]+"", obj[1]+"");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rMap;
	}
	
	/**
	 * 待办事宜提醒信息查看
	 *
	 */
	public String flowMessageList(){
		//查看后更新留言的已读用户
		HttpSession session = request.getSession(true);
		// Marks flow messages read for the session user, with an empty second argument, before
		// forwarding to the message page.
		String curUserId = session.getAttribute("userId").toString();
		BPMFlowMessageBD bd = new BPMFlowMessageBD();
		
		bd.updateMessageReadUser(curUserId, "");
		
		return "flowMessageList";
	}
	/**
	 * 留言列表查询
	 * @return
	 */
	public String getMessagelist(){
		// Lists flow messages as JSON. messageType myFlowMessage gives the user's own messages;
		// anything else gives messages by others on records where the user has work items.
		// Messages flagged deleted are left out.
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		
		String messageType = request.getParameter("messageType") == null?"":request.getParameter("messageType");
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage") != null)
		{
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		if("myFlowMessage".equals(messageType)){
			//查询个人留言
			viewSQL.append("po.messageId, po.messageTitle, po.messageContent, po.messageDate, po.messageActivity, po.messageDealName, ")
			.append("po.messageSaveName, po.messageFileName, po.messageType ");
			fromSQL.append("com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO po ");
			whereSQL.append("where po.messageUserId =:curUserId and (po.messageIsDel is null or po.messageIsDel =0) ");
			orderSQL.append("order by po.messageDate desc ");
		}else{
			//查询他人在我经手流程中的留言
			viewSQL.append("po.messageId, po.messageTitle, po.messageContent, po.messageDate, po.messageActivity, po.messageDealName, ")
			.append("po.messageSaveName, po.messageFileName, po.messageType ");
			fromSQL.append("com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO po ");
			whereSQL.append("where po.messageUserId !=:curUserId and (po.messageIsDel is null or po.messageIsDel =0) and po.messageRecordId+0 in ( ")
			.append("select aaa.workRecordId from com.cytenia.ezoffice.workflow.po.WFWorkPO aaa where aaa.wfCurEmployeeId =:curUserId ) ");
			orderSQL.append("order by po.messageDate desc ");
		}
		
		Map varMap = new HashMap();
		// curUserId is bound as a string, in the main clause and in the subquery alike.
		varMap.put("curUserId", ""+curUserId+"");
		
		//查询留言
		if(messageContent!=null && !messageContent.equals("")){
			// The keyword matches title, content or file name as a substring.
			whereSQL.append("and (po.messageTitle like :messageContent or po.messageContent like :messageContent or po.messageFileName like :messageContent) ");
			varMap.put("messageContent", "%"+messageContent+"%");
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		// Names follow the nine select columns in order.
		String[] fields = {
				"messageId",
				"messageTitle",
				"messageContent",
				"messageDate",
				"messageActivity",
				"messageDealName",
				"messageSaveName",
				"messageFileName",
				"messageType"};
		String json = util.writeArrayJSON(fields,list,"messageId","WFDealWithAction");
		
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		logger.debug("json--获取留言列表--->"+json);
		printResult("success",json);
		
		return null;
	}

	
    /**
     * Same as dealObj, for full-text hits, plus two more values: the title with search keywords
     * marked in red, and the positionPersion marker.
     */
    private Object[] dealObjColor(Object[] obj,Map<String,Object[]> empMap,String retrievalKey){
		
		int len = obj.length;
		Object[] dealobj = new Object[len+9];
		for(int i=0;i<obj.length;i++){
			dealobj[i] = obj[i];
		}
		String _workStatus = "0";
		String isEzFlow = obj[42] == null ? "" : obj[42].toString();
		String ezFlowTaskId = obj[43] == null ? "" : obj[43].toString();
		String ezFlowProcessInstanceId = obj[44] == null ? "" : obj[44].toString();
		String moduleId = obj[47] == null ? "1" : obj[47].toString();
		String batchupdate = "";
		
		if(openType.equals("waitingDeal")){
			_workStatus = "0";
		}
		if(openType.equals("waitingRead")){
			_workStatus = "2";
		}
		if(openType.equals("dealed")){
			if(obj[25] != null){
				_workStatus = "1012";
			}else{
				_workStatus = "1011";
			}
		}
		if(openType.equals("readed")){
			_workStatus = "102";
		}
		if(openType.equals("myUnderWaitingDeal")){
			_workStatus = "0";
		}
		if(openType.equals("tran")){
			_workStatus = "0";
		}
		if(openType.equals("myTask")){
			_workStatus = obj[41] == null ? "100" : obj[41].toString();
		}
		String titleStart = obj[4]+Resource.getValue(local,"workflow","workflowAnalysis.Initiated");
		String titleEnd = Resource.getValue(local,"filetransact","file.waityourdeal");
		String proxyTitle = "";
		String nowActivity = "";
		if(openType.equals("waitingDeal") || openType.equals("myUnderWaitingDeal") || openType.equals("tran")){
			titleEnd = Resource.getValue(local,"filetransact","file.waityourdeal");
		}
		if(openType.equals("waitingRead")){
			titleEnd = Resource.getValue(local,"workflow","workflow.wationgyouread");
		}
		if(openType.equals("readed") || openType.equals("dealed")){
			titleEnd = Resource.getValue(local,"filetransact","file.hascomplete");
		}
		if(obj[10] != null && obj[10].toString().equals("100")){
			nowActivity = Resource.getValue(local,"workflow","workflow.Transacted")+"！";
		}else{
			nowActivity = obj[13] == null ? "&nbsp;" : obj[13].toString();
		}
		if(openType.equals("myTask")){
			
			titleStart = Resource.getValue(local,"workflow","workflow.youstart");
			titleEnd = Resource.getValue(local,"workflow","workflow.isindoing");
			
			if(_workStatus.equals("-1")){
				titleEnd = Resource.getValue(local,"workflow","workflow.isbeback");
			}
			if(_workStatus.equals("-2")){
				titleEnd = Resource.getValue(local,"workflow","workflow.isbecancel");
				
			}		
			if(_workStatus.equals("100")){
				titleEnd = Resource.getValue(local,"workflow","workflow.iscomplete");
			}
			if(_workStatus.equals("-3")){
				titleEnd = Resource.getValue(local,"workflow","workflow.isdelete");
			}
		}
		String huanji_str = "";
		String huanji_int = obj[26] == null ? "" : obj[26].toString();
		huanji_str = huanji_int; 
		
		if(isEzFlow.equals("1") && !moduleId.equals("2") && !moduleId.equals("3") && !moduleId.equals("34")){

			if(obj[20] != null && obj[20].toString().equals("1")){
				if(obj[22] != null && !obj[22].toString().equals("")){
				titleEnd += "（"+Resource.getValue(local,"workflow","workflow.instead")+obj[22]+Resource.getValue(local,"workflow","workflow.insteadDeal")+"）";
				proxyTitle = "（"+Resource.getValue(local,"workflow","workflow.instead")+obj[22]+Resource.getValue(local,"workflow","workflow.insteadDeal")+"）";
				}
			}
		}else{
			titleStart = "";
			titleEnd = "";
			if(obj[20] != null && obj[20].toString().equals("1")){
				if(obj[22] != null && !obj[22].toString().equals("")){
					String endStr = "（"+Resource.getValue(local,"workflow","workflow.instead")+obj[22]+Resource.getValue(local,"workflow","workflow.insteadDeal")+"）";
					if(!obj[2].toString().endsWith(endStr)){
						proxyTitle = endStr;
					}
				}
			}
		}
		
		boolean overDate = false;
		if(!obj[3].toString().equals("-1")){
			if(obj[33] != null){
				String workDeadlineDate = obj[33].toString();
				int dindex = workDeadlineDate.indexOf(".");
				
				if(dindex>0){
					workDeadlineDate = workDeadlineDate.substring(0,dindex);
				}else {
					workDeadlineDate = workDeadlineDate.substring(0,workDeadlineDate.length()-2);
				}	
				Date tmpDate = new Date(workDeadlineDate.replaceAll("-","/"));
				if(tmpDate.before(new Date())){
					overDate = true;
				}
			}
		}
	
		if(!CommonUtils.isEmpty(obj[31])){
			Date tmpDate = (Date)obj[31];
			if(tmpDate.before(new Date())){
				overDate = true;
			}
		}
		
		String _workTitle = obj[2].toString()+proxyTitle;
		String curDisActivityName = "";
		String curDisEmpName = "&nbsp;";

		if(obj[25] != null && !openType.equals("readed")){
			curDisActivityName = Resource.getValue(local,"workflow","workflow.Transacted");
			curDisEmpName = " ";
		}
		else
		{
			if(_workStatus.equals("0")){
				curDisActivityName = obj[28] == null ? "" : obj[28]+"";
				if(openType.equals("tran")){
					Object[] empObj = empMap.get(""+obj[32]);
					curDisEmpName = empObj == null ? "" : empObj[1]+"";
				}else if(isEzFlow.equals("1")){
					curDisEmpName = getCurEmpName(obj[14]+"",obj[8]+"",obj[9]+"",obj[32]+"",request.getParameter("tran"),null,obj[44]+"");
				}else{
					curDisEmpName = getCurEmpName(obj[14]+"",obj[8]+"",obj[9]+"",obj[32]+"",request.getParameter("tran"),obj[27]+"",obj[44]+"");
				}
			}else if(_workStatus.equals("100")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Transacted");
				curDisEmpName = " ";
			}else if(_workStatus.equals("-1")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Return");
				curDisEmpName = " ";
			}else if(_workStatus.equals("-2")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Cancel");
				curDisEmpName = " ";
			}else if(_workStatus.equals("-3")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.newactivitybuttondelete");
				curDisEmpName = " ";
			}else{
				curDisActivityName = obj[1] == null ? "" : obj[1]+"";
				curDisEmpName = getCurEmpName(obj[14]+"",obj[8]+"",obj[9]+"",obj[32]+"",request.getParameter("tran"),null,obj[44]+"");
			}
			if((obj[7]+"").equals("0")){
				curDisActivityName = Resource.getValue(local,"workflow","workflow.Transacted");
			}
		}
		
		if(curDisActivityName==null || curDisActivityName.equals("null"))curDisActivityName="";

		String temp_banliqixian = "";
		if(!obj[3].toString().equals("-1")){
			if(obj[33] != null && !obj[33].toString().equals("null")){
				temp_banliqixian = obj[33].toString().substring(0,obj[33].toString().length()-2);
				if(temp_banliqixian.indexOf(".")> 1){
					temp_banliqixian = temp_banliqixian.substring(0,temp_banliqixian.indexOf("."));
				}
			}else{
				temp_banliqixian = "";
			}
		}else{
			if(obj[31] != null && !obj[31].toString().equals("null") && 
					!obj[31].toString().equals("")){
				String tmpStr = obj[31].toString();
				tmpStr = tmpStr.substring(0,tmpStr.length()-2);
				if(tmpStr.indexOf(".") > 1){
					tmpStr = tmpStr.substring(0,tmpStr.indexOf("."));
				}
				temp_banliqixian = tmpStr;
			}else{
				temp_banliqixian = Resource.getValue(local,"filetransact","file.haveno");
			}
			
		}
		// LuceneUtil splits the search text into keywords.
		LuceneUtil luceneUtil = new LuceneUtil();//获取检索词的分词
		List luceneKeyList = new ArrayList();
		if(retrievalKey != null && !retrievalKey.equals("") && !retrievalKey.equals("null")){
			luceneKeyList = luceneUtil.getkeywords(retrievalKey);
		}
		
		String workTitleColor=_workTitle;//用于标题显示关键字的颜色
		if(luceneKeyList != null && luceneKeyList.size()>0){
			for (int ii = 0; ii <luceneKeyList.size(); ii++)
			{
				// Dots, single spaces and null entries are skipped.
				if(".".equals(luceneKeyList.get(ii)) || luceneKeyList.get(ii)==null || " ".equals(luceneKeyList.get(ii)))
					continue;
				// Each occurrence of a keyword K in the title is wrapped, so "aKb" becomes "a" + a
				// red-styled label around K + "b".
				workTitleColor = workTitleColor.replaceAll(luceneKeyList.get(ii)+"", "<label  Style=\"color:#FF0000;\">" + luceneKeyList.get(ii)+"</label>");
			}
		}
		
		// positionPersion is "none" when no handler name is shown, and a single space otherwise.
		String positionPersion=" ";
		if(" ".equals(curDisEmpName) || curDisEmpName =="&nbsp;"||curDisEmpName ==null )
			positionPersion="none";//没有办理人时标记为 none

		// Nine values land at len..len+8, matching the nine names added in getWorkFlowLuceneList.
		dealobj[len] = _workStatus;
		dealobj[len+1] = huanji_str;
		dealobj[len+2] = _workTitle;
		dealobj[len+3] = curDisActivityName;
		dealobj[len+4] = curDisEmpName;
		dealobj[len+5] = overDate;
		dealobj[len+6] = temp_banliqixian;
		dealobj[len+7] = workTitleColor;
		dealobj[len+8] = positionPersion;
		return dealobj;
	}

	
	public String getWorkTitle() {
		return workTitle;
	}
	public void setWorkTitle(String workTitle) {
		this.workTitle = workTitle;
	}
	public String getStartUserName() {
		return startUserName;
	}
	public void setStartUserName(String startUserName) {
		this.startUserName = startUserName;
	}
	public String getPressDeal() {
		return pressDeal;
	}
	public void setPressDeal(String pressDeal) {
		this.pressDeal = pressDeal;
	}	
	public String getSearchStatus() {
		return searchStatus;
	}
	public void setSearchStatus(String searchStatus) {
		this.searchStatus = searchStatus;
	}	
	public String getUnderUserId() {
		return underUserId;
	}
	public void setUnderUserId(String underUserId) {
		this.underUserId = underUserId;
	}
	public String getSearchDealPerson() {
		return searchDealPerson;
	}
	public void setSearchDealPerson(String searchDealPerson) {
		this.searchDealPerson = searchDealPerson;
	}	
	public String getSearchBeginDate() {
		return searchBeginDate;
	}
	public void setSearchBeginDate(String searchBeginDate) {
		this.searchBeginDate = searchBeginDate;
	}	
	public String getSearchEndDate() {
		return searchEndDate;
	}
	public void setSearchEndDate(String searchEndDate) {
		this.searchEndDate = searchEndDate;
	}	
	
	public boolean isSearchDate() {
		return searchDate;
	}
	public void setSearchDate(boolean searchDate) {
		this.searchDate = searchDate;
	}
	public String getOpenType() {
		return openType;
	}
	/**
	 * openType must be set before dealwithList, view, list, getSortInitList and the row builders
	 * run, because they call equals on it.
	 */
	public void setOpenType(String openType) {
		this.openType = openType;
	}
	public String getProcessID() {
		return processID;
	}
	public void setProcessID(String processID) {
		this.processID = processID;
	}
	public String getLast_processName() {
		return last_processName;
	}
	public void setLast_processName(String last_processName) {
		this.last_processName = last_processName;
	}
	public String getEmergence() {
		return emergence;
	}
	public void setEmergence(String emergence) {
		this.emergence = emergence;
	}
	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public String getSearchUserId() {
		return searchUserId;
	}
	/**
	 * Used only when analysis is true.
	 */
	public void setSearchUserId(String searchUserId) {
		this.searchUserId = searchUserId;
	}
	public boolean isAnalysis() {
		return analysis;
	}
	public void setAnalysis(boolean analysis) {
		this.analysis = analysis;
	}
	public String getHtmlTitle() {
		return htmlTitle;
	}
	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}
	public String getRelationProjectlist() {
		return relationProjectlist;
	}
	public void setRelationProjectlist(String relationProjectlist) {
		this.relationProjectlist = relationProjectlist;
	}
	public String getRelationtype() {
		return relationtype;
	}
	public void setRelationtype(String relationtype) {
		this.relationtype = relationtype;
	}
	public String getRprocessId() {
		return rprocessId;
	}
	public void setRprocessId(String rprocessId) {
		this.rprocessId = rprocessId;
	}
	public String getRtableId() {
		return rtableId;
	}
	public void setRtableId(String rtableId) {
		this.rtableId = rtableId;
	}
	public String getRrecordId() {
		return rrecordId;
	}
	public void setRrecordId(String rrecordId) {
		this.rrecordId = rrecordId;
	}
	public String getRelationIFrame() {
		return relationIFrame;
	}
	public void setRelationIFrame(String relationIFrame) {
		this.relationIFrame = relationIFrame;
	}
	public String getRelationModule() {
		return relationModule;
	}
	public void setRelationModule(String relationModule) {
		this.relationModule = relationModule;
	}
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getEmployeeId() {
		return employeeId;
	}
	/**
	 * Honored only when the caller holds the attendance-record right; getSortInitList also
	 * requires it to be numeric.
	 */
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getSubmitOrg() {
		return submitOrg;
	}
	public void setSubmitOrg(String submitOrg) {
		this.submitOrg = submitOrg;
	}
	public Integer getNoTreatment() {
		return noTreatment;
	}
	/**
	 * Only 0 and 1 filter the pending list; null or other values list both kinds.
	 */
	public void setNoTreatment(Integer noTreatment) {
		this.noTreatment = noTreatment;
	}

	public String getWorkDoneWithDateBegin() {
		return workDoneWithDateBegin;
	}
	public void setWorkDoneWithDateBegin(String workDoneWithDateBegin) {
		this.workDoneWithDateBegin = workDoneWithDateBegin;
	}
	public String getWorkDoneWithDateEnd() {
		return workDoneWithDateEnd;
	}
	public void setWorkDoneWithDateEnd(String workDoneWithDateEnd) {
		this.workDoneWithDateEnd = workDoneWithDateEnd;
	}
	public String getSearch_attention() {
		return search_attention;
	}
	public void setSearch_attention(String search_attention) {
		this.search_attention = search_attention;
	}
	public String getSearchProcessIds() {
		return searchProcessIds;
	}
	public void setSearchProcessIds(String searchProcessIds) {
		// A non-empty value here makes list() skip the package-to-process translation.
		this.searchProcessIds = searchProcessIds;
	}
	public String getSearchPackageIds() {
		return searchPackageIds;
	}
	public void setSearchPackageIds(String searchPackageIds) {
		// Comma-separated package ids, turned into process ids by list() when searchProcessIds is
		// empty.
		this.searchPackageIds = searchPackageIds;
	}
	public String getSearchPart() {
		return searchPart;
	}
	public void setSearchPart(String searchPart) {
		this.searchPart = searchPart;
	}
	
}
