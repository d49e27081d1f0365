/*
 * Serves the staff whereabouts screens. The entry methods set default dates and the user's state
 * settings on the request and return a view name, and list() answers the grid's data request as
 * text written with printResult. saveOnduty() stores the current user's per-day statuses, and the
 * two export methods write Excel output. The query fields, filled through their setters, are
 * shared by the entry pages, list() and the exports. list() and both exports build a Hibernate
 * query over employees joined to their organizations, filtered by session domain, optional
 * employee and department filters and a ManagerBD right scope. They then pass the rows to render
 * helpers that merge in statuses from PersonondutyBD.
 */
package com.cytenia.ezoffice.workmanager.persononduty.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.workmanager.persononduty.bd.PersonondutyBD;
import com.cytenia.ezoffice.workmanager.persononduty.po.PersonondutyPO;
import com.cytenia.ezoffice.workmanager.persononduty.util.CalendarUtil;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Per-request query state lives in the instance fields, while domain, user and organization ids
 * are read from the session in each handler.
 */
public class PersonondutyAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(PersonondutyAction.class.getName());
	
	public final static String MODULE_CODE = "PersonondutyAction";
	
	/**
	 * The code is passed both to judgeCallRight for the entry checks and to
	 * ManagerBD.getRightFinalWhere, which turns the user's scope into a where fragment.
	 */
	public static final String PERSONONDUTY_QUERY_RIGHT = "04*10*01"; //去向查询权限
    public static final String PERSONONDUTY_STATISTIC_RIGHT = "04*10*01"; //去向统计权限
    
    private PersonondutyPO onduty;
    private String ondutyId;
    
    //去向查询相关参数
    private String menuType = ""; //操作权限，myDep-我的部门，search-查询，statistic-统计
    private String queryEmpId = ""; //查询人员id
    private String queryEmpName = ""; //查询人员姓名
    private String queryOrgId = ""; //查询部门id
    private String queryOrgName = ""; //查询部门名称
    private String queryPeriodReferDate = ""; //去向查询，时间段，参照日期
    private String queryPeriodReferOffset = ""; //去向查询，时间段，searchDateNum
    private String queryByTimeFrom = ""; //去向查询，条件，开始时间
    private String queryByTimeTo = ""; //去向查询，条件，结束时间

	public PersonondutyPO getOnduty() {
		return onduty;
	}
	public void setOnduty(PersonondutyPO onduty) {
		this.onduty = onduty;
	}
	public String getOndutyId() {
		return ondutyId;
	}
	public void setOndutyId(String ondutyId) {
		this.ondutyId = ondutyId;
	}
	public String getMenuType() {
		return menuType;
	}
	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}
	public String getQueryEmpId() {
		return queryEmpId;
	}
	public void setQueryEmpId(String queryEmpId) {
		this.queryEmpId = queryEmpId;
	}
	public String getQueryEmpName() {
		return queryEmpName;
	}
	public void setQueryEmpName(String queryEmpName) {
		this.queryEmpName = queryEmpName;
	}
	public String getQueryOrgId() {
		return queryOrgId;
	}
	public void setQueryOrgId(String queryOrgId) {
		this.queryOrgId = queryOrgId;
	}
	public String getQueryOrgName() {
		return queryOrgName;
	}
	public void setQueryOrgName(String queryOrgName) {
		this.queryOrgName = queryOrgName;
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
	public String getQueryByTimeFrom() {
		return queryByTimeFrom;
	}
	public void setQueryByTimeFrom(String queryByTimeFrom) {
		this.queryByTimeFrom = queryByTimeFrom;
	}
	public String getQueryByTimeTo() {
		return queryByTimeTo;
	}
	public void setQueryByTimeTo(String queryByTimeTo) {
		this.queryByTimeTo = queryByTimeTo;
	}
	
	/**
	 * Builds one page of employees for the grid, renders it into rows and writes the reply through
	 * printResult, returning null instead of a view name. The select lists empId, empName and
	 * empNumber in that order because every render helper reads them as obj[0], obj[1] and obj[2].
	 */
	public String list() throws Exception {
		logger.debug("查询 人员去向 列表开始");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		
		StringBuffer sbViewSQL = new StringBuffer();
		sbViewSQL.append("po.empId, po.empName, po.empNumber ");
		sbViewSQL.append("");
		
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.org.vo.usermanager.EmployeeVO po ");
		sbFromSQL.append("join po.organizations poo ");
		
		StringBuffer sbWhereSQL = new StringBuffer();
		Map varMap = new HashMap();
		// The 1=1 lets each later clause start with and. The domain id is a session Long and is
		// appended directly, while user-typed filters go through named parameters in varMap.
		sbWhereSQL.append("where 1=1 and po.userIsDeleted=0 and po.userIsActive=1 and po.userAccounts is not null ");
		sbWhereSQL.append("and po.domainId=").append(domainId); //企业识别
		sbWhereSQL.append("");
		sbWhereSQL.append("");
		
		logger.debug("menuType=["+menuType+"]");
		
		// myDep limits the rows to the user's own organization and leaves the user out, because
		// renderOndutyList adds the user's own row separately. search and statistic wrap the
		// ManagerBD scope in parentheses so its own or-terms stay grouped. A null menuType appends
		// 1=2 so nothing matches.
		if(menuType != null) {
			if("myDep".equals(menuType)) {
				sbWhereSQL.append(" and poo.orgId =").append(orgId);
				sbWhereSQL.append(" and po.empId !=").append(userId);
			} else if("search".equals(menuType) || "statistic".equals(menuType)) {
				ManagerBD managerBD = new ManagerBD();
				String right_v = managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), PERSONONDUTY_QUERY_RIGHT, "poo.orgId", "po.empId");
				sbWhereSQL.append(" and (").append(right_v).append(")");
			}
		} else {
			sbWhereSQL.append(" and 1=2 ");
		}
		
		logger.debug("queryEmpId=["+queryEmpId+"]");
		logger.debug("queryEmpName=["+queryEmpName+"]");
		
		if(queryEmpId != null && !"".equals(queryEmpId)) {
			sbWhereSQL.append(" and po.empId =:queryEmpId");
			varMap.put("queryEmpId", queryEmpId);
		}
		if(queryEmpName != null && !"".equals(queryEmpName)) {
			sbWhereSQL.append(" and po.empName like :queryEmpName");
			// The wildcards go into the bound value, not the query text, so a filter of abc
			// becomes %abc% and matches anywhere in the name.
			varMap.put("queryEmpName", "%"+queryEmpName+"%");
		}
		if(queryOrgId != null && !"".equals(queryOrgId)) {
			sbWhereSQL.append(" and poo.orgId =:queryOrgId");
			varMap.put("queryOrgId", queryOrgId);
		}
		if(queryOrgName != null && !"".equals(queryOrgName)) {
			// The same pattern is bound under two names, one for the main department name and one
			// for the part-time department name.
			sbWhereSQL.append(" and ( poo.orgName like :queryOrgName");
			sbWhereSQL.append("    or po.sidelineOrgName like :queryOrgName1 ) "); //兼职部门名称查询
			varMap.put("queryOrgName", "%"+queryOrgName+"%");
			varMap.put("queryOrgName1", "%"+queryOrgName+"%");
		}
		logger.debug("sbWhereSQL=["+sbWhereSQL.toString()+"]");
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		//排序字段和方向只接受合法取值
		if(!orderByFieldName.matches("[A-Za-z0-9_.]+")) {
			orderByFieldName = "";
		}
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by ");
		if(orderByFieldName != null && !"".equals(orderByFieldName)) {
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		}else{//默认排序
			sbOrderSQL.append(" po.userOrderCode ");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// startPage defaults to 0 when absent. A non-numeric value makes parseInt throw, and
		// list() lets that exception propagate.
		if(request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// The four fragments go to PageFactory as select, from, where and order by, and the :name
		// markers in the where text are bound from varMap.
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(),sbFromSQL.toString(),sbWhereSQL.toString(),sbOrderSQL.toString());
		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// pageCount and recordCount count queried employees only. In myDep mode the rendered list
		// has one extra row, the user's own, at the top.
		List list = page.getResultList();
		int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        List renderList = null;
        StringBuffer sbViewJsonArr = new StringBuffer();
        JacksonUtil util = new JacksonUtil();
        String json = "";
        // For myDep and search, the week is derived from the reference date and offset, and
        // periods is a comma list split into the keys for the seven day columns. The column list
        // names ten fields, or eleven with modiFlag for myDep, to match the array widths the
        // helpers build.
        if(menuType != null && ("myDep".equals(menuType) || "search".equals(menuType))) {
        	CalendarUtil cUtil = new CalendarUtil();
        	String sDate = cUtil.getPeriodsOfWeekBeginDate(queryPeriodReferDate, queryPeriodReferOffset);
        	String eDate = cUtil.getPeriodsOfWeekEndDate(queryPeriodReferDate, queryPeriodReferOffset);
        	String periods = cUtil.getPeriodsOfWeek(queryPeriodReferDate, queryPeriodReferOffset);
        	sbViewJsonArr.append("po.empId, po.empName, po.empNumber, po.monday, po.tuesday, ");
        	sbViewJsonArr.append("po.wednesday, po.thursday, po.friday, po.saturday, po.sunday ");
        	//获取去向状态设置map
        	PersonondutyBD bd = new PersonondutyBD();
        	// Its values are used as the background color for a status text; a status with no
        	// entry is shown without color.
        	Map stateSetMap = bd.getUserStateSetMap(userId);
        	if("myDep".equals(menuType)) {
        		sbViewJsonArr.append(", po.modiFlag ");
        		renderList = renderOndutyList(list,domainId,userId,userName,sDate,eDate,periods,stateSetMap);
        	} else {
        		renderList = renderOndutySearchList(list,domainId,sDate,eDate,periods,stateSetMap);
        	}
        	String periodsJson = cUtil.getPeriodsOfWeekJson(queryPeriodReferDate, queryPeriodReferOffset);
        	json = util.writeArrayJSON(sbViewJsonArr.toString(), renderList);
        	// The reply is a JavaScript object literal with unquoted keys and single-quoted dates,
        	// wrapping pager counts, the week bounds, the periods and the data rows.
        	json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "}, sDate:'" + sDate + "', eDate:'" + eDate + "', periods:"+periodsJson+", data:" + json + "}";
        } else if(menuType != null && "statistic".equals(menuType)) {
        	PersonondutyBD bd = new PersonondutyBD();
        	// Each stateList row is an Object[] whose obj[0] names a column po.state plus that id.
        	// With three states the columns are empId, empName, empNumber, three state columns,
        	// stateOtherSum and stateRowSum, eight in all, matching the stateListSize+5 row width.
        	List stateList = bd.getUserStateSetList(userId+"");
        	int stateListSize = stateList.size();
        	// The stats cover only the employees on this page, over queryByTimeFrom to
        	// queryByTimeTo, which ondutyStatisticList defaults to the current month.
        	Map statMap = bd.getUserStateStatList(list, stateList, domainId+"", queryByTimeFrom, queryByTimeTo);
        	renderList = renderOndutyStatisticList(list,stateListSize,statMap);
        	sbViewJsonArr.append("po.empId, po.empName, po.empNumber");
        	for(int i = 0; i < stateListSize; i ++) {
        		Object[] obj = (Object[])stateList.get(i);
        		sbViewJsonArr.append(", ").append("po.state"+obj[0]);
        	}
        	sbViewJsonArr.append(", po.stateOtherSum, po.stateRowSum");
        	json = util.writeArrayJSON(sbViewJsonArr.toString(), renderList);
        	json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "}, data:" + json + "}";
        }
		// For a menuType other than the three known values, json stays empty and that empty text
		// is written.
		printResult("success", json);
		logger.debug("查询 人员去向 列表结束");
		return null;
	}
	/**
	 * Returns the current user's row first, then one row per queried employee. Each row has 11
	 * cells: id, name, number, seven day statuses and a modify flag. Statuses are looked up by
	 * empId plus an underscore plus the period, so periods must split into at least seven entries.
	 * The user's row takes its flag from getCanModifyFlagStr for the week, and every other row
	 * gets seven zeros.
	 */
	private List renderOndutyList(List list, Long domainId, Long userId, String userName, String sDate, String eDate, String periods, Map stateSetMap) {
		List resList = new ArrayList();
		String[] periodsArr = periods.split(",");
		PersonondutyBD bd = new PersonondutyBD();
		String myEmpNumber = bd.getMyEmpNumber(userId);
		Map myOndutyMap = bd.getPersonondutyMap(userId.toString(), domainId, sDate, eDate);
		// The user's own row is built from session values and getMyEmpNumber rather than from the
		// query, because the myDep where clause excludes the user.
		Object[] myOnduty = new Object[11];
		myOnduty[0] = userId.toString();
		myOnduty[1] = userName;
		myOnduty[2] = myEmpNumber;
		String canModifyFlagStr = bd.getCanModifyFlagStr(sDate,eDate);
		myOnduty[10] = canModifyFlagStr;
		for(int i=0; i<7; i++) {
			String onDutyStatus = "";
			onDutyStatus = myOndutyMap.get(userId+"_"+periodsArr[i])==null?"":myOndutyMap.get(userId+"_"+periodsArr[i]).toString();
			myOnduty[i+3] = onDutyStatus;
		}
		resList.add(myOnduty);
		if(list != null && list.size() > 0) {
			// All ids on the page are joined, for example 7,9,12, so a single getPersonondutyMap
			// call fetches the week's statuses for everyone instead of one call per person.
			StringBuffer sbUserIds = new StringBuffer();
			int listSize = list.size();
			for(int i = 0; i < listSize; i ++) {
				Object[] obj = (Object[])list.get(i);
				sbUserIds.append(i==0?"":",").append(obj[0]);
			}
			Map ondutyMap = bd.getPersonondutyMap(sbUserIds.toString(), domainId, sDate, eDate);
			for(int i = 0; i < listSize; i ++) {
				Object[] obj = (Object[])list.get(i);
				Object[] _obj = new Object[11];
				_obj[0] = obj[0];
				_obj[1] = obj[1];
				_obj[2] = obj[2];
				for(int j=0; j<7; j++) {
					String onDutyStatus = "";
					onDutyStatus = ondutyMap.get(obj[0]+"_"+periodsArr[j])==null?"":ondutyMap.get(obj[0]+"_"+periodsArr[j]).toString();
					// A status with a configured color is escaped and wrapped in a div with that
					// background. Any other status, including an empty one, is only escaped, so
					// status text is shown as text rather than markup.
					if(!"".equals(onDutyStatus) && stateSetMap.get(onDutyStatus) != null) {
						onDutyStatus = "<div style=\"background-color:"+stateSetMap.get(onDutyStatus)+";\">"+escapeHtml(onDutyStatus)+"</div>";
					} else {
						onDutyStatus = escapeHtml(onDutyStatus);
					}
					_obj[j+3] = onDutyStatus;
				}
				//第11位为"是否可以修改"标记
				_obj[10] = "0000000";
				resList.add(_obj);
			}
			return resList;
		} else {
			return resList;
		}
	}
	/**
	 * Uses the same lookup as the myDep helper but has no own-user row and no flag column, so each
	 * row has ten cells. A null or empty page gives an empty list.
	 */
	private List renderOndutySearchList(List list, Long domainId, String sDate, String eDate, String periods, Map stateSetMap) {
		List resList = new ArrayList();
		if(list != null && list.size() > 0) {
			StringBuffer sbUserIds = new StringBuffer();
			int listSize = list.size();
			for(int i = 0; i < listSize; i ++) {
				Object[] obj = (Object[])list.get(i);
				sbUserIds.append(i==0?"":",").append(obj[0]);
			}
			PersonondutyBD bd = new PersonondutyBD();
			Map ondutyMap = bd.getPersonondutyMap(sbUserIds.toString(), domainId, sDate, eDate);
			String[] periodsArr = periods.split(",");
			for(int i = 0; i < listSize; i ++) {
				Object[] obj = (Object[])list.get(i);
				Object[] _obj = new Object[10];
				_obj[0] = obj[0];
				_obj[1] = obj[1];
				_obj[2] = obj[2];
				for(int j=0; j<7; j++) {
					String onDutyStatus = "";
					onDutyStatus = ondutyMap.get(obj[0]+"_"+periodsArr[j])==null?"":ondutyMap.get(obj[0]+"_"+periodsArr[j]).toString();
					if(!"".equals(onDutyStatus) && stateSetMap.get(onDutyStatus) != null) {
						onDutyStatus = "<div style=\"background-color:"+stateSetMap.get(onDutyStatus)+";\">"+escapeHtml(onDutyStatus)+"</div>";
					} else {
						onDutyStatus = escapeHtml(onDutyStatus);
					}
					_obj[j+3] = onDutyStatus;
				}
				resList.add(_obj);
			}
			return resList;
		} else {
			return resList;
		}
	}
	/**
	 * Builds plain String rows for Excel: employee number, then name, then the seven stored
	 * statuses with no HTML. These nine cells follow the header order in exportQueryExcel, and a
	 * null number or name becomes an empty string.
	 */
	private List renderOndutySearchList_export(List list, Long domainId, String sDate, String eDate, String periods, Map stateSetMap) {
		List resList = new ArrayList();
		if(list != null && list.size() > 0) {
			StringBuffer sbUserIds = new StringBuffer();
			int listSize = list.size();
			for(int i = 0; i < listSize; i ++) {
				Object[] obj = (Object[])list.get(i);
				sbUserIds.append(i==0?"":",").append(obj[0]);
			}
			PersonondutyBD bd = new PersonondutyBD();
			Map ondutyMap = bd.getPersonondutyMap(sbUserIds.toString(), domainId, sDate, eDate);
			String[] periodsArr = periods.split(",");
			for(int i = 0; i < listSize; i ++) {
				Object[] obj = (Object[])list.get(i);
				String[] _obj = new String[9];
				_obj[0] = obj[2]==null?"":obj[2].toString();
				_obj[1] = obj[1]==null?"":obj[1].toString();
				for(int j=0; j<7; j++) {
					String onDutyStatus = "";
					onDutyStatus = ondutyMap.get(obj[0]+"_"+periodsArr[j])==null?"":ondutyMap.get(obj[0]+"_"+periodsArr[j]).toString();
					_obj[j+2] = onDutyStatus;
				}
				resList.add(_obj);
			}
			return resList;
		} else {
			return resList;
		}
	}
	
	/**
	 * Each row holds id, name and number, then the counts from element 3 of the employee's statMap
	 * entry, which is keyed by the empId text, in a row of stateListSize+5 cells. An employee with
	 * no entry gets "0" in all stateListSize+2 count cells. A page-total row labelled 当前页合计 is
	 * appended after the employees, and an empty page gets no total row.
	 */
	private List renderOndutyStatisticList(List list, int stateListSize, Map statMap) {
		List resList = new ArrayList();
		if(list != null && list.size() > 0) {
			int listSize = list.size();
			Object[] colSumObj = new Object[stateListSize+5];
			colSumObj[0] = "";
			colSumObj[1] = "";
			colSumObj[2] = "当前页合计";
			for(int i=0; i<stateListSize+2; i++) {
				colSumObj[i+3] = "0";
			}
			for(int i = 0; i < listSize; i ++) {
				Object[] obj = (Object[])list.get(i);
				Object[] _obj = new Object[stateListSize+5];
				_obj[0] = obj[0];
				_obj[1] = obj[1];
				_obj[2] = obj[2];
				Object[] __obj = (Object[])statMap.get(obj[0].toString());
				if(__obj == null) {
					for(int j=0; j<stateListSize+2; j++) {
						_obj[j+3] = "0";
					}
				} else {
					List _stateList = (List)__obj[3];
					if(_stateList != null && _stateList.size() > 0) {
						int _stateListSize = _stateList.size();
						for(int j=0; j<_stateListSize; j++) {
							_obj[j+3] = _stateList.get(j);
							// Counts are carried as strings and summed by parsing. For two
							// employees with 2 and 3 in a column, the total cell becomes "5", and
							// a non-numeric count makes parseInt throw.
							colSumObj[j+3] = Integer.parseInt(colSumObj[j+3]+"") + Integer.parseInt(_obj[j+3]+"")+"";
						}
					}
				}
				resList.add(_obj);
			}
			resList.add(colSumObj);
			return resList;
		} else {
			return resList;
		}
	}
	/**
	 * This is the Excel form of the statistic rows, with stateListSize+4 cells and no id: number,
	 * name, the counts and the two sum columns. The total row's label sits in the first cell. Each
	 * count is cast to String, so the stat list must hold strings for this path.
	 */
	private List renderOndutyStatisticList_export(List list, int stateListSize, Map statMap) {
		List resList = new ArrayList();
		if(list != null && list.size() > 0) {
			int listSize = list.size();
			String[] colSumObj = new String[stateListSize+4];
			colSumObj[0] = "当前页合计";
			colSumObj[1] = "";
			for(int i=0; i<stateListSize+2; i++) {
				colSumObj[i+2] = "0";
			}
			for(int i = 0; i < listSize; i ++) {
				Object[] obj = (Object[])list.get(i);
				String[] _obj = new String[stateListSize+4];
				_obj[0] = obj[2]==null?"":obj[2].toString();
				_obj[1] = obj[1]==null?"":obj[1].toString();
				Object[] __obj = (Object[])statMap.get(obj[0].toString());
				if(__obj == null) {
					for(int j=0; j<stateListSize+2; j++) {
						_obj[j+2] = "0";
					}
				} else {
					List _stateList = (List)__obj[3];
					if(_stateList != null && _stateList.size() > 0) {
						int _stateListSize = _stateList.size();
						for(int j=0; j<_stateListSize; j++) {
							_obj[j+2] = (String)_stateList.get(j);
							colSumObj[j+2] = Integer.parseInt(colSumObj[j+2]+"") + Integer.parseInt(_obj[j+2]+"")+"";
						}
					}
				}
				resList.add(_obj);
			}
			resList.add(colSumObj);
			return resList;
		} else {
			return resList;
		}
	}
	
	/**
	 * Opens the user's own week view, setting today as the reference date and putting the user's
	 * state settings on the request. Without a session user it returns null.
	 */
	public String ondutyList() {
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId == null || "".equals(userId)) {
			return null;
		}
		//设置查询参照日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cI = Calendar.getInstance(); 
		queryPeriodReferDate = sdf.format(cI.getTime());
		//获得用户去向设置
		PersonondutyBD bd = new PersonondutyBD();
		List stateSetList = bd.getUserStateSetList(userId+"");
		request.setAttribute("stateSetList", stateSetList);
		return "ondutyList";
	}
	/**
	 * The query right is checked first, and users without it get the noright result. Otherwise the
	 * reference date defaults to today.
	 */
	public String ondutySearchList() {
		//判断权限
		if(!judgeCallRight("", PERSONONDUTY_QUERY_RIGHT)) {
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId == null || "".equals(userId)) {
			return null;
		}
		
		//设置查询参照日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cI = Calendar.getInstance(); 
		queryPeriodReferDate = sdf.format(cI.getTime());
		
		return "ondutySearchList";
	}
	public String ondutyStatisticList() {
		//判断权限
		if(!judgeCallRight("", PERSONONDUTY_STATISTIC_RIGHT)) {
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId == null || "".equals(userId)) {
			return null;
		}
		// The range defaults to the current month so far. queryByTimeTo is formatted first as
		// today, and only then does setting DATE to 1 move the same Calendar to the first of the
		// month for queryByTimeFrom; swapping these steps would make both values the first.
		Calendar cI = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		queryByTimeTo = sdf.format(cI.getTime());
		cI.set(Calendar.DATE, 1);
		queryByTimeFrom = sdf.format(cI.getTime());
		PersonondutyBD bd = new PersonondutyBD();
		List stateSetList = bd.getUserStateSetList(userId+"");
		request.setAttribute("stateSetList", stateSetList);
		return "ondutyStatisticList";
	}
	/**
	 * Saves the current user's statuses from two comma lists paired by position, such as
	 * dutyStatusParas a,b with two year-month-day dates in dutyDateParas. Two statuses with three
	 * dates are rejected before any save. Errors put strInnerErrorInfo on the request and return
	 * the error view; success writes a success result and returns null.
	 */
	public String saveOnduty() {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		if(domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId)) {
			return null;
		}
		boolean hasInnerError = false;
		String strInnerErrorInfo = "";
		String dutyStatusParas = request.getParameter("dutyStatusParas") != null ? request.getParameter("dutyStatusParas").toString() : "";
		String dutyDateParas = request.getParameter("dutyDateParas") != null ? request.getParameter("dutyDateParas").toString() : "";
		StringBuffer saveResult = new StringBuffer();
		if("".equals(dutyStatusParas) || "".equals(dutyDateParas)) {
			hasInnerError = true;
			strInnerErrorInfo = "未获取到“去向状态”参数或“去向日期”参数。";
		} else {
			String[] dutyStatusParasArr = dutyStatusParas.split(",");
			String[] dutyDateParasArr = dutyDateParas.split(",");
			int dutyStatusParasArrLen = dutyStatusParasArr.length;
			int dutyDateParasArrLen = dutyDateParasArr.length;
			if(dutyStatusParasArrLen != dutyDateParasArrLen) {
				hasInnerError = true;
				strInnerErrorInfo = "获取到的“去向状态”参数与“去向日期”参数个数不匹配。";
			} else {
				// One PO and one Calendar are reused for every entry, so only the status and the
				// date change between saves. The Calendar keeps the current time of day, because
				// set with year, month and day changes only the date fields.
				PersonondutyPO po = new PersonondutyPO();
				po.setDomainId(domainId);
				po.setEmpId(userId);
				po.setOrgId(orgId);
				Calendar cI = Calendar.getInstance();
				PersonondutyBD bd = new PersonondutyBD();
				for(int i = 0; i < dutyStatusParasArrLen; i ++) {
					po.setDutyStatus(dutyStatusParasArr[i]);
					String[] dutyDateStrArr = dutyDateParasArr[i].split("-");
					// Calendar months start at 0, so the month part is reduced by 1. Each date
					// must split on - into at least three numeric parts, or parseInt or the array
					// access throws.
					cI.set(Integer.parseInt(dutyDateStrArr[0]), Integer.parseInt(dutyDateStrArr[1])-1, Integer.parseInt(dutyDateStrArr[2]));
					po.setDutyDate(cI.getTime());
					// Each result is appended and checked only after the loop, so a failed save
					// does not stop later entries from being saved. Any false in the joined
					// results turns the whole request into the unknown-error view.
					saveResult.append(bd.saveOnduty(po)).append(",");
				}
			}
		}
		if(hasInnerError) {
			request.setAttribute("strInnerErrorInfo", strInnerErrorInfo);
			return "error";
		}
		if(saveResult.toString().indexOf("false") >= 0) {
			request.setAttribute("strInnerErrorInfo", "保存出现未知错误。");
			return "error";
		}
		printResult("success");
		return null;
	}
	/**
	 * Excel version of the search. It uses the same filters as list() but has no myDep branch,
	 * ignores the sort parameters, and sorts by userOrderCode. The right scope is added when
	 * menuType is search or statistic; any other menuType exports no rows.
	 */
	public String exportQueryExcel() {
		//判断权限 
		if(!judgeCallRight("",PERSONONDUTY_QUERY_RIGHT)) {
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		if(domainId == null || "".equals(domainId) || userId == null || "".equals(userId)) {
			return null;
		}
		
		StringBuffer sbViewSQL = new StringBuffer();
		Map varMap = new HashMap();
		sbViewSQL.append("po.empId, po.empName, po.empNumber ");
		
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.org.vo.usermanager.EmployeeVO po ");
		sbFromSQL.append("join po.organizations poo ");
		
		StringBuffer sbWhereSQL = new StringBuffer();
		sbWhereSQL.append("where 1=1 and po.userIsDeleted=0 and po.userIsActive=1 and po.userAccounts is not null ");
		sbWhereSQL.append("and po.domainId= ").append(domainId); //企业识别
		
		logger.debug("!!!queryEmpId=["+queryEmpId+"]");
		logger.debug("!!!queryEmpName=["+queryEmpName+"]");
		
		if(queryEmpId != null && !"".equals(queryEmpId)) {
			sbWhereSQL.append(" and po.empId =:queryEmpId ");
			varMap.put("queryEmpId", queryEmpId);
		}
		if(queryEmpName != null && !"".equals(queryEmpName)) {
			sbWhereSQL.append(" and po.empName like :queryEmpName ");
			varMap.put("queryEmpName", "%"+queryEmpName+"%");
		}
		if(queryOrgId != null && !"".equals(queryOrgId)) {
			sbWhereSQL.append(" and poo.orgId =:queryOrgId ");
			varMap.put("queryOrgId", queryOrgId);
		}
		if(queryOrgName != null && !"".equals(queryOrgName)) {
			sbWhereSQL.append(" and ( poo.orgName like :queryOrgName ");
			sbWhereSQL.append("    or po.sidelineOrgName like :queryOrgName1 ) "); //兼职部门名称查询
			varMap.put("queryOrgName", "%"+queryOrgName+"%");
			varMap.put("queryOrgName1", "%"+queryOrgName+"%");
		}
		
		if("search".equals(menuType) || "statistic".equals(menuType)) {
			ManagerBD managerBD = new ManagerBD();
			String right_v = managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), PERSONONDUTY_QUERY_RIGHT, "poo.orgId", "po.empId");
			sbWhereSQL.append(" and (").append(right_v).append(")");
		} else {
			sbWhereSQL.append(" and 1=2 ");
		}
		
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by po.userOrderCode ");
		
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(),sbFromSQL.toString(),sbWhereSQL.toString(),sbOrderSQL.toString());
		
		// A page size of 999999 with current page 1 takes the matching rows in a single page
		// rather than the user's page size.
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List list = page.getResultList();
		
    	CalendarUtil cUtil = new CalendarUtil();
    	String sDate = cUtil.getPeriodsOfWeekBeginDate(queryPeriodReferDate, queryPeriodReferOffset);
    	String eDate = cUtil.getPeriodsOfWeekEndDate(queryPeriodReferDate, queryPeriodReferOffset);
    	String periods = cUtil.getPeriodsOfWeek(queryPeriodReferDate, queryPeriodReferOffset);
		//获取去向状态设置map
		PersonondutyBD bd = new PersonondutyBD();
		Map stateSetMap = bd.getUserStateSetMap(userId);
		List excelList = renderOndutySearchList_export(list,domainId,sDate,eDate,periods,stateSetMap);
		
		String excelTitle = "去向查询";
		// Each header entry is a label, a type and an output type. Row cells are read by the same
		// index, so this array and renderOndutySearchList_export must keep the same nine-column
		// order.
		String[][] excelArr = new String[][]{{"工号","String",""},{"人员","String",""},{"星期一","String",""},{"星期二","String",""},{"星期三","String",""},{"星期四","String",""},{"星期五","String",""},{"星期六","String",""},{"星期天","String",""}};
		StringBuffer s = new StringBuffer();
		ExcelExport excelExport = new ExcelExport();
		s.append(excelExport.installExcelTitleAndHeader(excelTitle, excelArr));
		if(excelList != null && excelList.size() > 0) {
			int excelListSize = excelList.size();
			for(int i = 0; i < excelListSize; i++) {
				// Each data row is wrapped in rows tags, and each cell is built by
				// installExcelColumn from its value and its column's type pair.
				s.append("<rows>");
				String[] obj = (String[])excelList.get(i);
				for(int j=0; j<excelArr.length; j ++) {
					String val = obj[j];
					String type = excelArr[j][1];
					String outType = excelArr[j][2];
					s.append(excelExport.installExcelColumn(val,type,outType));
				}
				s.append("</rows>");
			}
		}
		// The workbook text is written to the response here, and the method returns null rather
		// than a view name.
		excelExport.dataToExcel(response,s.toString());
		return null;
	}
	/**
	 * Excel version of the statistic list. It uses the same filters and right-scope handling as
	 * the query export, takes all rows in one page sorted by userOrderCode, and counts over
	 * queryByTimeFrom to queryByTimeTo.
	 */
	public String exportStatisticExcel() {
		//判断权限 
		if(!judgeCallRight("",PERSONONDUTY_QUERY_RIGHT)) {
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		if(domainId == null || "".equals(domainId) || userId == null || "".equals(userId)) {
			return null;
		}
		
		StringBuffer sbViewSQL = new StringBuffer();
		Map varMap = new HashMap();
		sbViewSQL.append("po.empId, po.empName, po.empNumber ");
		
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.org.vo.usermanager.EmployeeVO po ");
		sbFromSQL.append("join po.organizations poo ");
		
		StringBuffer sbWhereSQL = new StringBuffer();
		sbWhereSQL.append("where 1=1 and po.userIsDeleted=0 and po.userIsActive=1 and po.userAccounts is not null ");
		sbWhereSQL.append("and po.domainId= ").append(domainId); //企业识别
		
		if(queryEmpId != null && !"".equals(queryEmpId)) {
			sbWhereSQL.append(" and po.empId =:queryEmpId ");
			varMap.put("queryEmpId", queryEmpId);
		}
		if(queryEmpName != null && !"".equals(queryEmpName)) {
			sbWhereSQL.append(" and po.empName like :queryEmpName ");
			varMap.put("queryEmpName", "%"+queryEmpName+"%");
		}
		if(queryOrgId != null && !"".equals(queryOrgId)) {
			sbWhereSQL.append(" and poo.orgId =:queryOrgId ");
			varMap.put("queryOrgId", queryOrgId);
		}
		if(queryOrgName != null && !"".equals(queryOrgName)) {
			sbWhereSQL.append(" and ( poo.orgName like :queryOrgName ");
			sbWhereSQL.append("    or po.sidelineOrgName like :queryOrgName1 ) "); //兼职部门名称查询
			varMap.put("queryOrgName", "%"+queryOrgName+"%");
			varMap.put("queryOrgName1", "%"+queryOrgName+"%");
		}
		
		if("search".equals(menuType) || "statistic".equals(menuType)) {
			ManagerBD managerBD = new ManagerBD();
			String right_v = managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), PERSONONDUTY_STATISTIC_RIGHT, "poo.orgId", "po.empId");
			sbWhereSQL.append(" and (").append(right_v).append(")");
		} else {
			sbWhereSQL.append(" and 1=2 ");
		}
		
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by po.userOrderCode ");
		
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(),sbFromSQL.toString(),sbWhereSQL.toString(),sbOrderSQL.toString());
		
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List list = page.getResultList();
		
		PersonondutyBD bd = new PersonondutyBD();
		List stateList = bd.getUserStateSetList(userId+"");
    	int stateListSize = stateList.size();
    	Map statMap = bd.getUserStateStatList(list, stateList, domainId+"", queryByTimeFrom, queryByTimeTo);
    	List excelList = renderOndutyStatisticList_export(list,stateListSize,statMap);
		
		String excelTitle = "去向统计";
		// The headers follow the row layout: number, name, one column per state labelled by obj[1]
		// of its stateList row, then 其它 and 合计. With three states the array has seven columns.
		String[][] excelArr = new String[stateListSize + 4][3];
		excelArr[0][0] = "工号";
		excelArr[0][1] = "String";
		excelArr[0][2] = "";
		excelArr[1][0] = "姓名";
		excelArr[1][1] = "String";
		excelArr[1][2] = "";
		for(int i = 0; i < stateListSize; i ++) {
    		Object[] obj = (Object[])stateList.get(i);
    		excelArr[i+2][0] = obj[1]==null?"":obj[1].toString();
    		excelArr[i+2][1] = "String";
    		excelArr[i+2][2] = "";
		}
		excelArr[stateListSize+2][0] = "其它";
		excelArr[stateListSize+2][1] = "String";
		excelArr[stateListSize+2][2] = "";
		excelArr[stateListSize+3][0] = "合计";
		excelArr[stateListSize+3][1] = "String";
		excelArr[stateListSize+3][2] = "";
		StringBuffer s = new StringBuffer();
		ExcelExport excelExport = new ExcelExport();
		s.append(excelExport.installExcelTitleAndHeader(excelTitle, excelArr));
		if(excelList != null && excelList.size() > 0) {
			int excelListSize = excelList.size();
			for(int i = 0; i < excelListSize; i++) {
				s.append("<rows>");
				String[] obj = (String[])excelList.get(i);
				for(int j=0; j<excelArr.length; j ++) {
					String val = obj[j];
					String type = excelArr[j][1];
					String outType = excelArr[j][2];
					s.append(excelExport.installExcelColumn(val,type,outType));
				}
				s.append("</rows>");
			}
		}
		excelExport.dataToExcel(response,s.toString());
		return null;
	}
	
	/**
	 * Replaces the five HTML-special characters with entities and copies every other character.
	 * For example, a<b & c becomes a&lt;b &amp; c, and a null input gives an empty string.
	 */
	private static String escapeHtml(String str) {
		if(str == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(str.length());
		for(int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch(c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns the undone result name without reading any request or session state.
	 */
	public String undone(){
		return "undone";
	}
}
