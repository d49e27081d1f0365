/*
 * Serves the leader-schedule screens: a paged JSON list of events, a week or work-week grid sent
 * as JSON or as an Excel export, the add, edit and view forms, and save, update, delete and batch
 * delete. Request values reach the fields through the setters before an action method runs, and
 * the domain, user and org ids come from the session. For the grid, EventBD supplies the leader
 * rows and an event map, CalendarUtil turns the display type, reference date and offset into a
 * date range and an array of date strings, and the render helpers build one morning row and one
 * afternoon row per leader. Data actions write their output with printResult and return null,
 * while form actions return a view name and put lists and right flags into request attributes.
 */
package com.cytenia.ezoffice.workmanager.event.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.event.util.EventUtil;
import com.cytenia.i18n.Resource;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class EventLeaderAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(EventLeaderAction.class.getName());
	
	/**
	 * 领导日程新增权限
	 */
	private static final String LEADER_EVENT_ADD_RIGHT = "ldrc*01*01";
	
	/**
	 * 领导日程管理权限
	 */
	private static final String LEADER_EVENT_MANAGE_RIGHT = "ldrc*01*02";
	
	/**
	 * Bound form object; saveLeaderEvent and updateLeaderEvent stamp creator fields on it and pass
	 * it to EventBD, so it must be bound before they run or the first setter call throws a
	 * NullPointerException.
	 */
	private OaLeaderEventPO leaderEvent;
	
	/**
	 * Parsed with new Long in the modify, view and delete actions, so a non-numeric value throws
	 * NumberFormatException there.
	 */
	private String leaderEventId;
	
	/**
	 * Only the value "1" means export: list() then writes nothing, and displayList() streams Excel
	 * instead of JSON.
	 */
	private String exportFlag;
	
	/**
	 * Empty means no leader filter in list(); displayList passes it as is to the leader list and
	 * event map queries.
	 */
	private String queryLeaderId = "";
	
	/**
	 * "workweek" or "week" picks the grid view, the Excel title and the Excel columns; empty makes
	 * displayList write nothing.
	 */
	private String displayType = "";
	
	/**
	 * Together with the offset, fixes the period CalendarUtil computes; leaderEventDisplay
	 * defaults it to today as yyyy-MM-dd.
	 */
	private String queryPeriodReferDate = "";
	
	private String queryPeriodReferOffset = "";
	
	/**
	 * Date shown in the form as yyyy-MM-dd: today in addLeaderEvent, the loaded event's date in
	 * modiLeaderEvent.
	 */
	private String formEventDate;

	/**
	 * 保存领导日程的值object
	 * @param leaderEvent
	 */
	public void setLeaderEvent(OaLeaderEventPO leaderEvent) {
		this.leaderEvent = leaderEvent;
	}

	/**
	 * 获取领导日程的值对象
	 * @return
	 */
	public OaLeaderEventPO getLeaderEvent() {
		return leaderEvent;
	}
	
	/**
	 * 保存领导日程id
	 * @param leaderEventId
	 */
	public void setLeaderEventId(String leaderEventId) {
		this.leaderEventId = leaderEventId;
	}

	/**
	 * 获取领导日程id
	 * @return
	 */
	public String getLeaderEventId() {
		return leaderEventId;
	}
	
	public void setExportFlag(String exportFlag) {
		this.exportFlag = exportFlag;
	}

	public String getExportFlag() {
		return exportFlag;
	}

	public void setQueryLeaderId(String queryLeaderId) {
		this.queryLeaderId = queryLeaderId;
	}

	public String getQueryLeaderId() {
		return queryLeaderId;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getQueryPeriodReferDate() {
		return queryPeriodReferDate;
	}

	public void setQueryPeriodReferDate(String queryPeriodReferDate) {
		this.queryPeriodReferDate = queryPeriodReferDate;
	}

	public String getQueryPeriodReferOffset() {
		return queryPeriodReferOffset;
	}

	public void setQueryPeriodReferOffset(String queryPeriodReferOffset) {
		this.queryPeriodReferOffset = queryPeriodReferOffset;
	}

	public String getFormEventDate() {
		return formEventDate;
	}

	public void setFormEventDate(String formEventDate) {
		this.formEventDate = formEventDate;
	}

	/**
	 * 查询领导日程列表
	 * @return
	 * @throws Exception
	 */
	public String list() throws Exception{
		
		logger.debug("查询 领导日程 列表开始");
		
		// 查询字段
		StringBuffer sbViewSQL = new StringBuffer();
		sbViewSQL.append(" po.eventId, po.leaderName, po.leaderId, po.eventDate, po.dayType, ");
		sbViewSQL.append(" po.eventContent, po.createEmp, po.createEmpId, po.createdate, po.leaderType ");
		
		// 表名称
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO po ");
				sbFromSQL.append("");
		// 查询条件
		StringBuffer sbWhereSQL = new StringBuffer();
		// The constant condition lets every optional filter below start with "and".
		sbWhereSQL.append("where 1=1 ");
		
		Map varMap = new HashMap();
		
		// The filter is added only for a non-empty id, and the value goes in as a named parameter,
		// so the text never enters the query string.
		if (queryLeaderId != null && !"".equals(queryLeaderId)) {
			
			sbWhereSQL.append(" and po.leaderId=:queryLeaderId ");
			
			varMap.put("queryLeaderId", queryLeaderId);
			
		}
		
		// 排序字段
    	String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName"):"";
    	
    	// 排序类型
    	String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType"):"";
    	
    	// 排序类型只允许asc/desc
    	if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
    		// Any other direction is blanked, so the order clause then carries no direction and
    		// the query uses its default.
    		orderByType = "";
    	}
    	
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by ");
		// 根据请求参数判定为排序还是默认排序（排序字段只允许合法的属性名）
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			
			// Only a name matching the identifier pattern reaches the clause; for example
			// orderByFieldName=eventDate and orderByType=DESC give " order by  po.eventDate DESC",
			// while "eventDate;x" fails the pattern and falls back to the default order.
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
			
		} else {
			
			// Default order puts the highest eventId first.
			sbOrderSQL.append(" po.eventId desc ");
			
		}
		
    	// 每页数据量
        int pageSize = CommonUtils.getUserPageSize(request);
        
    	// 默认为第一页
        int currentPage = 0;
        if(request.getParameter("startPage") != null){
        	// Without startPage the page stays 0; a non-numeric value throws
        	// NumberFormatException.
        	currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        
    	// 取分页page对象
    	Page page = 
    		PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), 
    										sbWhereSQL.toString(), sbOrderSQL.toString());
    	
    	// 如果是导出操作，则不查询分页接口
    	if (exportFlag == null || !"1".equals(exportFlag)) {
    		
    		// Size, page and parameters are set before getResultList, since they shape the query
    		// the page runs.
    		page.setPageSize(pageSize);
    		
    		page.setCurrentPage(currentPage);
    		
    		page.setVarMap(varMap);

    		List list = page.getResultList();
            int pageCount = page.getPageCount();
            int recordCount = page.getRecordCount();
            // 视图列的json
            StringBuffer sbViewJsonArr = new StringBuffer();
            // This column list mirrors the select list above, so writeArrayJSON can name each
            // value of a result row; both lists must change together.
            sbViewJsonArr.append(" po.eventId, po.leaderName, po.leaderId, po.eventDate, po.dayType, ");
            sbViewJsonArr.append(" po.eventContent, po.createEmp, po.createEmpId, po.createdate, po.leaderType ");

            JacksonUtil util = new JacksonUtil();
            String json = util.writeArrayJSON(sbViewJsonArr.toString(), list);
            // Wraps the rows with paging totals; with 3 pages and 45 records the output is
            // {pager:{pageCount:3,recordCount:45},data:[...]} with unquoted keys.
            json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:" + json + "}";

            printResult("success", json);
    	}
    	
    	logger.debug("查询 领导日程 列表结束");
    	
    	// Null because the response body has already been written.
    	return null;
    }

	/**
	 * 展示领导日程列表
	 * @return
	 * @throws Exception
	 */
	public String displayList() throws Exception{
	    
		logger.debug("查询 领导日程 视图开始");
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		Long userId = CommonUtils.getSessionUserId(request);
		
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		String whir_locale = LocaleUtils.getLocale(request);
		
		// With no display type nothing is queried or written.
		if (displayType != null && !"".equals(displayType)) {
			
			EventBD bd = new EventBD();
			
			// 取领导列表
			List leaderList = bd.getLeaderList(domainId, LEADER_EVENT_ADD_RIGHT, queryLeaderId, userId, orgId);
			
			// 取可管理的领导id，用于标记可管理的条目
			String leaderIds = bd.getLeaderIds(domainId, userId, orgId, LEADER_EVENT_ADD_RIGHT, LEADER_EVENT_MANAGE_RIGHT);
			
			CalendarUtil cUtil = new CalendarUtil();
			
			// Begin and end come from the same three inputs, so both ends of the range follow one
			// period rule.
			Calendar cFrom = cUtil.getQueryBeginDate(displayType, queryPeriodReferDate, queryPeriodReferOffset);
		    
			Calendar cTo = cUtil.getQueryEndDate(displayType, queryPeriodReferDate, queryPeriodReferOffset);
			
			// 查询周期json串
			String periodJson = cUtil.getQueryPeriodJson(displayType, cFrom, cTo, whir_locale);
			
			// 获取查询日期的数组
			String[] queryPeriodArr = cUtil.getQueryPeriodArr(cFrom, cTo);
			
			// 如果是导出操作
			if (exportFlag != null && "1".equals(exportFlag)) {
				
				Calendar _cFrom = Calendar.getInstance();
				
				_cFrom.setTimeInMillis(cFrom.getTimeInMillis() - 1000);
				
				// The map is read with keys of the form leaderId_date_halfDay, built in
				// renderLeaderEventExportList from queryPeriodArr, so its date strings must match
				// those the map is keyed with.
				Map eventContentMap = bd.getLeaderEventContentMap(queryLeaderId, cFrom.getTime(), cTo.getTime());
				
				List excelList = renderLeaderEventExportList(leaderList, queryPeriodArr, eventContentMap);
				
				ExcelExport excelExport = new ExcelExport();
				String excelTitle = "领导日程-";
				// Any type other than "workweek" gets the plain week title.
				if ("workweek".equals(displayType)) {
					// 设置excel标题
					excelTitle += "工作周";
				} else {
					// 设置excel标题
					excelTitle += "周";
				}
				
				// 设置excel格式与列
				String[][] excelArr = getExcelArr(displayType, queryPeriodArr);

				// 安装excel标题和列头
				String result = excelExport.installExcelTitleAndHeader(excelTitle, excelArr);
				
				/***************************************拼接显示列所需要的值开始***********************************************/
				if (excelList != null && excelList.size() > 0) {
					// 数据显示长度
					int excelListSize = excelList.size();
					// Each row of excelList becomes one rows element whose cells are added in
					// column order.
					for (int i = 0; i < excelListSize; i++) {

						result += "<rows>";
						
						String[] obj = (String[]) excelList.get(i);
						
						// Cell j of a row pairs with column j of excelArr; a week row has 2 + 7 =
						// 9 cells against 9 columns and a work-week row 2 + 5 = 7, so the period
						// array must hold exactly 7 or 5 dates.
						for(int j=0; j<excelArr.length; j++)
						{
							// 取得显示数据，全部按照字符串处理
							String val = obj[j];
							
							// 设置属性
							String type = excelArr[j][1];
							// Column type and output type from excelArr tell installExcelColumn
							// how to format each value, and every value is passed as a string.
							String outType = excelArr[j][2];
							
							result += (excelExport.installExcelColumn(val, type, outType));
						}
						result += "</rows>";
					}
				}
				/*****************************************拼接显示列所需要的值结束*********************************************/
				excelExport.dataToExcel(response, result);
				
			} else {
			
				Calendar _cFrom = Calendar.getInstance();
				
				_cFrom.setTimeInMillis(cFrom.getTimeInMillis() - 1000);
				
				// Same key scheme as the export map, but the values are placed inside a JSON array
				// by renderLeaderEventDisplayList.
				Map eventMap = bd.getLeaderEventMap(queryLeaderId, cFrom.getTime(), cTo.getTime());
				
				// 渲染成显示数据的list
				List renderList = renderLeaderEventDisplayList(leaderList, queryPeriodArr, eventMap, userId.toString(), leaderIds, whir_locale);
				
	    		EventUtil eUtil = new EventUtil();
	    		
	    		String json = eUtil.writeJsonForLeaderEvent(renderList, queryPeriodArr);
				
				// The grid rows and the period description go out together so the page can label
				// its columns.
				json = "{data:"+json+", periodJson:"+periodJson+"}";
				
				this.printResult("success", json);
				
			}
		}
		
		logger.debug("查询 领导日程 视图结束");

		return null;
	}
	
	/**
	 * Builds the header rows as name, type and output type: leader name, half-day, then one
	 * weekday label joined with its date string, reading queryPeriodArr indexes 0 to 4 for
	 * "workweek" and 0 to 6 for "week"; any other type yields null.
	 */
	private String[][] getExcelArr(String displayType, String[] queryPeriodArr) {
		if ("workweek".equals(displayType)) {
			String[][] excelArr = 
			{
					{"领导名称", "String",""},
					{"时间","String",""},
					{"星期一"+queryPeriodArr[0],"String",""},
					{"星期二"+queryPeriodArr[1],"String",""},
					{"星期三"+queryPeriodArr[2],"String",""},
					{"星期四"+queryPeriodArr[3],"String",""},
					{"星期五"+queryPeriodArr[4],"String",""}
			};
			return excelArr;
		} else if ("week".equals(displayType)) {
			String[][] excelArr = 
			{
					{"领导名称", "String",""},
					{"时间","String",""},
					{"星期一"+queryPeriodArr[0],"String",""},
					{"星期二"+queryPeriodArr[1],"String",""},
					{"星期三"+queryPeriodArr[2],"String",""},
					{"星期四"+queryPeriodArr[3],"String",""},
					{"星期五"+queryPeriodArr[4],"String",""},
					{"星期六"+queryPeriodArr[5],"String",""},
					{"星期天"+queryPeriodArr[6],"String",""}
			};
			return excelArr;
		} else {
			return null;
		}
		
	}
	
	/**
	 * 将领导日程数据渲染为界面显示用的数据list
	 * @param leaderList
	 * @param queryPeriodArr
	 * @param eventMap
	 * @param userIdStr
	 * @param leaderIds
	 * @param whir_locale
	 * @return
	 */
	private List renderLeaderEventDisplayList (List leaderList, String[] queryPeriodArr, 
												Map eventMap, String userIdStr, 
												String leaderIds, String whir_locale) {
		// Each leader row is read as an Object array with the id at index 0 and the name at index
		// 1; an empty or null list gives an empty result.
		List retList = new ArrayList();
		
		if (leaderList != null && leaderList.size() > 0) {
			// 每个领导生成上午、下午两条记录
			int leaderlistSize = leaderList.size();
			for (int i = 0; i < leaderlistSize; i++) {
				Object[] obj = (Object[]) leaderList.get(i);
				
				Object[] _obj = null;
				
				// 第一列为领导名称，第二列为上午/下午，第三列为是否可管理标记，其他列为查询日期的日程
				int colsNum = 3 + queryPeriodArr.length;
				
				// j 0 is the morning row and j 1 the afternoon row, and j is also the last part of
				// the event key.
				for (int j=0; j<2; j++) {
					_obj = new Object[colsNum];
					_obj[0] = obj[1];
					_obj[1] = j==0 ? Resource.getValue(whir_locale, "personalwork", "schedule.morning") : Resource.getValue(whir_locale, "personalwork", "schedule.afternoon");
					// Marks the row manageable when the leader is the current user or when the id
					// appears in leaderIds wrapped in dollar signs; the delimiters keep "$12$"
					// from matching leader 112.
					_obj[2] = (userIdStr.equals(obj[0].toString()) || 
								leaderIds.indexOf("$" + obj[0].toString() + "$") >= 0) ? "1" : "0";
					
					for (int k=0; k<queryPeriodArr.length; k++) {
						StringBuffer key = new StringBuffer();
						// For leader 12 the morning key is "12_" + date + "_0"; a missing entry
						// becomes the empty array {data:[]}.
						key.append(obj[0]).append("_").append(queryPeriodArr[k]).append("_").append(j);
						// 根据eventMap取日程内容
						_obj[k+3] = "{data:["+
									((eventMap != null && eventMap.get(key.toString()) != null) ? (eventMap.get(key.toString()).toString()) : "")+
									"]}";
					}
					// Two rows per leader, so n leaders give 2n rows in leader order.
					retList.add(_obj);
				}
			}
			return retList;
		} else {
			return retList;
		}
	}
	
	/**
	 * 将领导日程数据渲染为导出用的数据list
	 * @param leaderList
	 * @param queryPeriodArr
	 * @param eventMap
	 * @return
	 */
	private List renderLeaderEventExportList (List leaderList, String[] queryPeriodArr, 
												Map eventMap) {
		List retList = new ArrayList();
		
		if (leaderList != null && leaderList.size() > 0) {
			// 每个领导生成上午、下午两条记录
			int leaderlistSize = leaderList.size();
			for (int i = 0; i < leaderlistSize; i++) {
				Object[] obj = (Object[]) leaderList.get(i);
				
				String[] _obj = null;
				
				// 第一列为领导名称，第二列为上午/下午，其他列为查询日期的日程
				int colsNum = 2 + queryPeriodArr.length;
				
				for (int j=0; j<2; j++) {
					_obj = new String[colsNum];
					// Index 1 of the leader row holds the name, as in the display list.
					_obj[0] = obj[1].toString();
					// Half-day labels here are fixed Chinese text, unlike the locale lookup used
					// for the display grid.
					_obj[1] = j==0 ? "上午" : "下午";
					
					for (int k=0; k<queryPeriodArr.length; k++) {
						StringBuffer key = new StringBuffer();
						// Same key as the display list, so one map layout serves both; a missing
						// entry becomes an empty cell.
						key.append(obj[0]).append("_").append(queryPeriodArr[k]).append("_").append(j);
						// 根据eventMap取日程内容
						_obj[k+2] = 
									((eventMap != null && eventMap.get(key.toString()) != null) ? (eventMap.get(key.toString()).toString()) : "");
					}
					retList.add(_obj);
				}
			}
			return retList;
		} else {
			return retList;
		}
	}

	/**
	 * 领导日程主页面
	 * @return
	 */
	public String leaderEventList() {

		Long domainId = CommonUtils.getSessionDomainId(request);
		
		Long userId = CommonUtils.getSessionUserId(request);
		
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		if (domainId != null && !"".equals(domainId)) {

			EventBD bd = new EventBD();
			
			// 取领导列表
			List queryLeaderList = bd.getLeaderList(domainId, LEADER_EVENT_ADD_RIGHT, "", userId, orgId);
			
			// Leader choices for the filter on the main page; when domainId is null the attribute
			// is left unset.
			request.setAttribute("queryLeaderList", queryLeaderList);
		}
		
		return "leaderEventList";
	}
	
	/**
	 * 显示领导日程
	 * @return
	 */
	public String leaderEventDisplay() {
		
	    Long domainId = CommonUtils.getSessionDomainId(request);
		
		Long userId = CommonUtils.getSessionUserId(request);
		
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		if (domainId != null && !"".equals(domainId)) {
			
			// With no reference date the view opens on the period that contains today.
			if (queryPeriodReferDate == null || "".equals(queryPeriodReferDate)) {
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		    	queryPeriodReferDate = sdf.format(Calendar.getInstance().getTime());
			}
	    	
		    EventBD bd = new EventBD();
				
			// 取领导列表
			List queryLeaderList = bd.getLeaderList(domainId, LEADER_EVENT_ADD_RIGHT, "", userId, orgId);
	    	
			request.setAttribute("queryLeaderList", queryLeaderList);
			
			// 检测是否有领导日程的新增权限
	    	ManagerBD mBD = new ManagerBD();
	    	
	    	// Both right flags go to the page as the strings "true" or "false".
	    	boolean hasAddRight = mBD.hasRight(userId.toString(), LEADER_EVENT_ADD_RIGHT);
	    	
	    	request.setAttribute("hasAddRight", hasAddRight+"");
	    	
	    	// 检测是否有领导日程的管理权限
	    	boolean hasManagerRight = mBD.hasRight(userId.toString(), LEADER_EVENT_MANAGE_RIGHT);
	    	
	    	request.setAttribute("hasManagerRight", hasManagerRight+"");
	    	
	    	// Only "workweek" and "week" map to views; any other type falls through to return
	    	// null.
	    	if (displayType != null && "workweek".equals(displayType)) {
	    		
		    	return "displayByWorkweek";
		    	
	    	} else if (displayType != null && "week".equals(displayType)) {
	    		
	    		return "displayByWeek";
	    		
	    	}
		}
		
		return null;
	}

	/**
	 * 新增领导日程
	 * @return
	 */
	public String addLeaderEvent() {
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		Long userId = CommonUtils.getSessionUserId(request);
		
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		String userName = CommonUtils.getSessionUserName(request);
		
		if (domainId != null && !"".equals(domainId)) {
    	
	    	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    	// A new event's date starts as today.
	    	formEventDate = sdf.format(Calendar.getInstance().getTime());
	    	
			EventBD bd = new EventBD();
	    	
	    	List leaderList = new ArrayList();
			// This five-argument call, with the add and manage rights, returns the leaders the
			// user may enter events for.
			leaderList = bd.getLeaderList(domainId, userId, orgId, LEADER_EVENT_ADD_RIGHT, LEADER_EVENT_MANAGE_RIGHT);
	    	
			// 检测是否有领导日程的新增权限
	    	ManagerBD mBD = new ManagerBD();
	    	
	    	boolean hasAddRight = mBD.hasRight(userId.toString(), LEADER_EVENT_ADD_RIGHT);
	    	
	    	request.setAttribute("hasAddRight", hasAddRight+"");
			
			// 如果无领导，则当前人为领导
			if (hasAddRight && (leaderList == null || leaderList.size() == 0)) {
				// The fallback row has the same id-then-name layout as leader rows, so the form
				// handles it like any other leader.
				Object[] obj = new Object[2];
				obj[0] = userId;
				obj[1] = userName;
				leaderList = new ArrayList();
				leaderList.add(obj);
			}
			
			request.setAttribute("leaderList", leaderList);
			
			// 检测是否有领导日程的管理权限
	    	boolean hasManagerRight = mBD.hasRight(userId.toString(), LEADER_EVENT_MANAGE_RIGHT);
	    	
	    	request.setAttribute("hasManagerRight", hasManagerRight+"");
		}
		
		return "addLeaderEvent";
	}
	
	/**
	 * 修改领导日程
	 * @return
	 */
	public String modiLeaderEvent() {
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		Long userId = CommonUtils.getSessionUserId(request);
		
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		String userName = CommonUtils.getSessionUserName(request);
		
        if (domainId != null && !"".equals(domainId) && leaderEventId != null && !"".equals(leaderEventId))
        {
        	// Throws NumberFormatException for a non-numeric id.
        	Long id = new Long(leaderEventId);
        	OaLeaderEventPO leaderEvent =null;
        	EventBD bd = new EventBD();
        	leaderEvent = bd.loadLeaderEvent(id);
        	// Stores the loaded event in the field, since only the field is reachable from the
        	// form.
        	setLeaderEvent(leaderEvent);
        	
    		// If nothing is loaded, formEventDate keeps whatever value it had.
    		if (leaderEvent != null) {
            	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            	formEventDate = sdf.format(leaderEvent.getEventDate());
    		}
	    	
			List leaderList = new ArrayList();
			leaderList = bd.getLeaderList(domainId, userId, orgId, LEADER_EVENT_ADD_RIGHT, LEADER_EVENT_MANAGE_RIGHT);
	    	
			// 检测是否有领导日程的新增权限
	    	ManagerBD mBD = new ManagerBD();
	    	
	    	boolean hasAddRight = mBD.hasRight(userId.toString(), LEADER_EVENT_ADD_RIGHT);
	    	
	    	request.setAttribute("hasAddRight", hasAddRight+"");
			
			// 如果无领导，则当前人为领导
			if (hasAddRight && (leaderList == null || leaderList.size() == 0)) {
				Object[] obj = new Object[2];
				obj[0] = userId;
				obj[1] = userName;
				leaderList = new ArrayList();
				leaderList.add(obj);
			}
			
			request.setAttribute("leaderList", leaderList);
			
			// 检测是否有领导日程的管理权限
	    	boolean hasManagerRight = mBD.hasRight(userId.toString(), LEADER_EVENT_MANAGE_RIGHT);
	    	
	    	request.setAttribute("hasManagerRight", hasManagerRight+"");
        }
		
		return "modiLeaderEvent";
	}
	
	/**
	 * 查看领导日程
	 * @return
	 */
	public String viewLeaderEvent() {
		
        if (leaderEventId != null && !"".equals(leaderEventId))
        {
        	// The loaded event, possibly null, is placed in the field for the view.
        	Long id = new Long(leaderEventId);
        	OaLeaderEventPO leaderEvent = null;
        	EventBD bd = new EventBD();
        	leaderEvent = bd.loadLeaderEvent(id);
        	setLeaderEvent(leaderEvent);
        }
		
		return "viewLeaderEvent";
	}
	
	/**
     * 保存领导日程，成功时输出success
     *
     * @return null
     */
    public String saveLeaderEvent()
    {
        boolean result = false;
        
        Long userId = CommonUtils.getSessionUserId(request);
        String userName = CommonUtils.getSessionUserName(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String orgName = CommonUtils.getSessionOrgName(request);

        // Saving needs a user id and name and an org id and name from the session; otherwise
        // nothing is saved and nothing is printed.
        if (userId != null && !"".equals(userId) && userName != null && !"".equals(userName) &&
                orgId != null && !"".equals(orgId) && orgName != null && !"".equals(orgName))
        {
        	
            // Creator fields always come from the session, replacing anything submitted with the
            // form.
            leaderEvent.setCreateEmpId(userId.toString());
            leaderEvent.setCreateEmp(userName);
            leaderEvent.setCreateOrgId(orgId.toString());
            leaderEvent.setCreateOrg(orgName);
            leaderEvent.setCreatedate(new Date());

            EventBD bd = new EventBD();
            
            // 领导id为-1时，为当前人可管理的每个领导各保存一条
            if ("-1".equals(leaderEvent.getLeaderId())) {
            	
            	// The leader id "-1" stands for every leader the user may enter events for.
            	Long domainId = CommonUtils.getSessionDomainId(request);
        		
            	List leaderList = new ArrayList();
        		
        		if (domainId != null && !"".equals(domainId)) {
        			leaderList = bd.getLeaderList(domainId, userId, orgId, LEADER_EVENT_ADD_RIGHT, LEADER_EVENT_MANAGE_RIGHT);
        			if (leaderList != null && leaderList.size() > 0) {
        				int leaderListSize = leaderList.size();
        				// One bound object is reused: each pass replaces leader id and name and
        				// saves again, and result holds only the outcome of the last save.
        				for (int i=0; i<leaderListSize; i++) {
        					Object[] obj = (Object[]) leaderList.get(i);
        					leaderEvent.setLeaderId(obj[0].toString());
        					leaderEvent.setLeaderName(obj[1].toString());
                	    	result = bd.saveLeaderEvent(leaderEvent);
        				}
        			}
        		}
            } else {
            	result = bd.saveLeaderEvent(leaderEvent);
            }
        }
        
        // On failure nothing is written, so the caller gets an empty response instead of
        // "success".
        if (result)
        {
        	this.printResult("success");
        }
        
        return null;
    }
    
    /**
     * 修改领导日程，成功时输出success
     * 
     * @return null
     */
    public String updateLeaderEvent() {
        String result = "false";
        
        Long userId = CommonUtils.getSessionUserId(request);
        String userName = CommonUtils.getSessionUserName(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String orgName = CommonUtils.getSessionOrgName(request);

        if (userId != null && !"".equals(userId) && userName != null && !"".equals(userName) &&
                orgId != null && !"".equals(orgId) && orgName != null && !"".equals(orgName)) {
            
            leaderEvent.setCreateEmpId(userId.toString());
            leaderEvent.setCreateEmp(userName);
            leaderEvent.setCreateOrgId(orgId.toString());
            leaderEvent.setCreateOrg(orgName);
            // An update also resets the creator fields and the creation date to the current user
            // and time.
            leaderEvent.setCreatedate(new Date());

            EventBD bd = new EventBD();  
	    	result = bd.updateLeaderEvent(leaderEvent);

        }

        // The update reports success with the string "1", not a boolean.
        if ("1".equals(result)) {
        	this.printResult("success");
        }
        
        return null;
    }

	/**
 	 * 删除领导日程
 	 * @return 
 	 */
    public String deleteLeaderEvent() {
        String result = "false";

        if (leaderEventId != null && !"".equals(leaderEventId))
        {
        	Long id = new Long(leaderEventId);
        	EventBD bd = new EventBD();
        	result = bd.deleteLeaderEvent(id);
        }

        // Success here is the string "true".
        if ("true".equals(result))
        {
        	this.printResult("success");
        }
        
        return null;
    }

    public String batchDeleteLeaderEvent() {
        String result = "false";
        String ids = request.getParameter("ids") == null?"":request.getParameter("ids").toString();
        if (ids != null && !"".equals(ids)) {
            // One trailing comma is dropped, so "3,5,7," becomes "3,5,7" before it is handed to
            // EventBD.
            if (ids.endsWith(","))
            {
                ids = ids.substring(0, ids.length() - 1);
            }

            EventBD bd = new EventBD();
            result = bd.batchDeleteLeaderEvent(ids);
        }

        if ("true".equals(result))
        {
            this.printResult("success");
        }
        return null;
    }
}
