/*
 * Backs the attendance-check screens: each public method reads request parameters and session
 * attributes, calls CheckworkBD, HospitalBD or ManagerBD, and then either returns a view name or
 * writes a reply through printResult and returns null. List screens come in pairs. One method
 * returns the page view. A matching ...Data method joins view, from, where and order strings into
 * an HQL query, pages it through PageFactory, and wraps the rows as
 * {pager:{pageCount,recordCount},data:[...]}. Visibility comes from a right-scope lookup whose
 * type 0 to 4 becomes a where fragment of OR-ed conditions. The instance fields carry form and
 * filter values between request binding and the views, and the three private helpers at the end
 * check the text that goes into hand-built SQL.
 */
package com.cytenia.hospital.checkwork.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.hospital.checkwork.bd.CheckworkBD;
import com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO;
import com.cytenia.hospital.scheduling.bd.HospitalBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Every method creates its own CheckworkBD, ManagerBD or HospitalBD, so no data object outlives
 * one call; only the fields below carry values from request binding to view rendering.
 */
public class CheckworkAction extends BaseActionSupport
{
	/**
	 * Used only for debug traces of parameters, scope values and built JSON.
	 */
	private static Logger logger = Logger.getLogger(CheckworkAction.class.getName());
	/**
	 * Form object for the month spot-check settings: checkWorkBaseSetSave reads it, and
	 * checkWorkBaseSetAdd and checkWorkBaseSetView fill it for their views.
	 */
	private CheckWorkBaseSetPO baseSetPO;
	/**
	 * Form object for leave class settings: leaveClassSetSave reads it, and leaveClassSetAdd fills
	 * it from the stored record.
	 */
	private CheckWorkLeaveClassSetPO leaveClassSetPO;
	/**
	 * This field and the next two are optional filters for checkWorkBaseSetListData; each
	 * non-empty value becomes a LIKE condition wrapped in % on both sides.
	 */
	private String checkerName;
	private String scopView;
	private String checkWorkReportName;
	/**
	 * This field and the next are filled by checkWorkBaseSetAdd from the loaded record, so the
	 * edit view gets the current checker id and department id as text.
	 */
	private String checkCheckerId;
	private String checkScopId;
	/**
	 * This field and the next are filled by leaveClassSetAdd from the loaded record.
	 */
	private String checkClassName;
	private String checkClassDisplayName;
	
	public CheckWorkBaseSetPO getBaseSetPO()
	{
		return baseSetPO;
	}

	public void setBaseSetPO(CheckWorkBaseSetPO baseSetPO)
	{
		this.baseSetPO = baseSetPO;
	}

	public CheckWorkLeaveClassSetPO getLeaveClassSetPO() {
		return leaveClassSetPO;
	}

	public void setLeaveClassSetPO(CheckWorkLeaveClassSetPO leaveClassSetPO) {
		this.leaveClassSetPO = leaveClassSetPO;
	}

	public String getCheckerName()
	{
		return checkerName;
	}
	
	public void setCheckerName(String checkerName)
	{
		this.checkerName = checkerName;
	}
	
	public String getScopView()
	{
		return scopView;
	}
	
	public void setScopView(String scopView)
	{
		this.scopView = scopView;
	}

	public String getCheckWorkReportName()
	{
		return checkWorkReportName;
	}

	public void setCheckWorkReportName(String checkWorkReportName)
	{
		this.checkWorkReportName = checkWorkReportName;
	}

	public String getCheckCheckerId()
	{
		return checkCheckerId;
	}

	public void setCheckCheckerId(String checkCheckerId)
	{
		this.checkCheckerId = checkCheckerId;
	}
	
	public String getCheckScopId()
	{
		return checkScopId;
	}

	public void setCheckScopId(String checkScopId)
	{
		this.checkScopId = checkScopId;
	}

	public String getCheckClassName() {
		return checkClassName;
	}

	public void setCheckClassName(String checkClassName) {
		this.checkClassName = checkClassName;
	}

	public String getCheckClassDisplayName() {
		return checkClassDisplayName;
	}

	public void setCheckClassDisplayName(String checkClassDisplayName) {
		this.checkClassDisplayName = checkClassDisplayName;
	}
	
/**
* 考勤监察填写
* @return String
*/
	public String checkWorkWriteList(){
		
		// Both session attributes must be present and numeric: toString on a missing attribute
		// throws NullPointerException, and new Long throws NumberFormatException on non-digits.
		HttpSession session=request.getSession(true);
		Long userId=new Long(session.getAttribute("userId").toString());	//当前用户ID
		Long orgId=new Long(session.getAttribute("orgId").toString());
		CheckworkBD bd = new CheckworkBD();
		
		// Only a non-null result marks the user as a checker, and that result must hold at least
		// four entries, read by position as id, name, department text and department id.
		List checkerList = bd.isChecker(userId);
		if (checkerList != null) {
			request.setAttribute("ischecker", "true");
			request.setAttribute("CheckWorkId", checkerList.get(0));    //当前考勤人员ID
			request.setAttribute("CheckWorkReportName", checkerList.get(1));    //当前考勤人员姓名
			request.setAttribute("scopView", checkerList.get(2));   //考勤科室
			request.setAttribute("scopId", checkerList.get(3));   //考勤科室ID
		}
		
		//权限设置
		ManagerBD managerBD = new ManagerBD();
		HospitalBD hosBD = new HospitalBD();
		// Scope attributes are set only when the user holds this right; without it, rightScope and
		// rightOrgId stay unset and the view gets at most the checker attributes.
		if(managerBD.hasRight(userId.toString(), "YL*02*03")){
			List _list= managerBD.getRightScope(String.valueOf(userId),"YL*02*03");
			String rightType = "";
			String defineOrgs = "";
			List orgList = null;
			if(_list!=null && _list.size()>0){
				// Only the first scope row is used: position 0 is the scope type and position 1
				// the defined organization list. Both are turned into text by concatenation, so a
				// null becomes the text null.
				Object[] obj = (Object[])_list.get(0);
				rightType = obj[0]+"";
				defineOrgs = obj[1]+"";
				// Types 0 and 1 send just the type, with an empty organization list.
				if("0".equals(rightType)){
					request.setAttribute("rightScope", "0");
					request.setAttribute("rightOrgId", "");
				}else if("1".equals(rightType)){
					request.setAttribute("rightScope", "1");
					request.setAttribute("rightOrgId", "");
				}else if("2".equals(rightType)){
					// Type 2 joins position 0 of each getSons row into a comma list, so rows [3]
					// and [8] give 3,8. When getSons returns nothing, no scope attribute is set.
					orgList = hosBD.getSons(String.valueOf(orgId));
					if(orgList!=null && orgList.size()>0){
						String orgIds = "";
						for(int i=0;i<orgList.size();i++){
							Object[] _obj = (Object[])orgList.get(i);
							if(i==orgList.size()-1){
								orgIds += _obj[0];
							}else{
								orgIds += _obj[0]+",";
							}
						}
						request.setAttribute("rightScope", "2");
						request.setAttribute("rightOrgId", orgIds);
						// This early return gives the same view name as the end of the method.
						return "checkWorkWriteList";
					}
				}else if("3".equals(rightType)){
					request.setAttribute("rightScope", "3");
					// Type 3 sends the session organization id itself, as a Long.
					request.setAttribute("rightOrgId", orgId);
				}else if("4".equals(rightType)){
					if((defineOrgs!=null && !"".equals(defineOrgs) && !"null".equals(defineOrgs))){
						String orgIds = "";
						// Type 4 turns a star-delimited list into plain ids. For example, *12**34*
						// becomes ,12,,34, after the swap, then ,12,34, after doubled commas
						// collapse, then 12,34 after the cut between the first and last comma. The
						// list must contain a star: with none, lastIndexOf gives -1 and substring
						// throws StringIndexOutOfBoundsException.
						defineOrgs = defineOrgs.replace('*', ',');
						defineOrgs = defineOrgs.replaceAll(",,", ",");
						orgIds = defineOrgs.substring(defineOrgs.indexOf(",")+1,defineOrgs.lastIndexOf(","));
						request.setAttribute("rightScope", "4");
						request.setAttribute("rightOrgId", orgIds);
					}
				}
			}
		}
		return "checkWorkWriteList";
	}
	/**
	 * Builds the JSON page of monthly check records visible to the current user. Each scope type
	 * opens an always-false group, 1<>1, and ORs in one PO.CheckerId test per allowed employee, so
	 * an empty group matches no rows. For example, type 1 with user 42 yields and (1<>1 or
	 * PO.CheckerId =42 ). Type 0 adds no filter at all.
	 */
	public String checkWorkWriteListData(){
		HttpSession session=request.getSession(true);
		Long userId=new Long(session.getAttribute("userId").toString());	//当前用户ID
		Long orgId=new Long(session.getAttribute("orgId").toString());
		CheckworkBD bd = new CheckworkBD();
		// Fetched up front because types 2, 3 and 4 and the no-right branch add the user's own id
		// only when this result is non-null.
		List checkerList = bd.isChecker(userId);
		String where = "";		
		//权限控制
		ManagerBD managerBD = new ManagerBD();
		HospitalBD hosBD = new HospitalBD();
		if(managerBD.hasRight(userId.toString(), "YL*02*03")){
			List _list= managerBD.getRightScope(String.valueOf(userId),"YL*02*03");
			String rightType = "";
			String defineOrgs = "";
			List orgList = null;
			List empList = null;
			if(_list!=null && _list.size()>0){
				Object[] obj = (Object[])_list.get(0);
				rightType = obj[0]+"";
				defineOrgs = obj[1]+"";
				logger.debug("rightType--------->"+rightType);
				logger.debug("defineOrgs--------->"+defineOrgs);
				if("0".equals(rightType)){
					where += "";
				}else if("1".equals(rightType)){
					where += " and (1<>1 ";
					where +=" or PO.CheckerId ="+userId;
					where +=" )";
				}else if("2".equals(rightType)){
					where += " and (1<>1 ";
					// The child organizations of the session organization are joined into a comma
					// list, exactly as in checkWorkWriteList.
					orgList = hosBD.getSons(String.valueOf(orgId));
					if(orgList!=null && orgList.size()>0){
						String orgIds = "";
						for(int i=0;i<orgList.size();i++){
							Object[] _obj = (Object[])orgList.get(i);
							if(i==orgList.size()-1){
								orgIds += _obj[0];
							}else{
								orgIds += _obj[0]+",";
							}
						}
						// Employees of those organizations supply the CheckerId values, taken from
						// position 0 of each row.
						empList = bd.getOrgEmployeeByOrgIds(orgIds);
						if(empList!=null && empList.size()>0){
							for(int j=0;j<empList.size();j++){
								Object[] emp_obj = (Object[])empList.get(j);
								where +=" or PO.CheckerId ="+emp_obj[0];
							}
						}
					}
					// A checker also sees their own records on top of those of the scope's
					// employees.
					if(checkerList!=null){
						where +=" or PO.CheckerId ="+userId;
					}
					where +=" )";
				}else if("3".equals(rightType)){
					where += " and (1<>1 ";
					// Type 3 uses only the session organization's employees, without its children.
					empList = bd.getOrgEmployeeByOrgIds(String.valueOf(orgId));
					if(empList!=null && empList.size()>0){
						for(int j=0;j<empList.size();j++){
							Object[] emp_obj = (Object[])empList.get(j);
							where +=" or PO.CheckerId ="+emp_obj[0];
						}
					}
					if(checkerList!=null){
						where +=" or PO.CheckerId ="+userId;
					}
					where +=" )";
				}else if("4".equals(rightType)){
					where += " and (1<>1 ";
					if((defineOrgs!=null && !"".equals(defineOrgs) && !"null".equals(defineOrgs))){
						String orgIds = "";
						defineOrgs = defineOrgs.replace('*', ',');
						defineOrgs = defineOrgs.replaceAll(",,", ",");
						// Same star-list parsing as in checkWorkWriteList, so *12**34* yields
						// 12,34, with the same need for at least one star.
						orgIds = defineOrgs.substring(defineOrgs.indexOf(",")+1,defineOrgs.lastIndexOf(","));
						empList = bd.getOrgEmployeeByOrgIds(orgIds); 
						if(empList!=null && empList.size()>0){
							for(int j=0;j<empList.size();j++){
								Object[] emp_obj = (Object[])empList.get(j);
								where +=" or PO.CheckerId ="+emp_obj[0];
							}
						}
					}
					if(checkerList!=null){
						where +=" or PO.CheckerId ="+userId;
					}
					where +=" )";
				}
			}
		} else {
			
			// Without the right, a checker is limited to their own records, while a non-checker
			// gets no where fragment and so sees every record.
			if(checkerList!=null){
				where += " and PO.CheckerId =" + userId;
				
			}
		}
		
		// The page number comes from startPage and defaults to 0 when the parameter is absent; a
		// non-numeric value throws NumberFormatException.
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "");
		String orderByType = (request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "");
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " PO.ID,PO.monthSet,PO.CheckWorkName,PO.CheckerId,PO.CheckerName,PO.scopView,PO.scopId,PO.status ";
		String fromSQL = " com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO PO ";
		// whereSQL ends with the fragment built above; 1=1 lets every fragment begin with and.
		String whereSQL = " where 1=1 " + where;
		String order = " order by PO.monthSet desc,PO.ID desc ";
		Map varMap = new HashMap();
		// A client-chosen sort replaces the default of newest month first, then highest ID, only
		// when isSafeOrderBy accepts both the field and the direction.
		if (orderByFieldName != null && !"".equals(orderByFieldName) && isSafeOrderBy(orderByFieldName, orderByType))
		{
			order = " order by PO." + orderByFieldName + " " + orderByType;
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		// Named placeholders in the query would be filled from this map; this query has none, so
		// the map stays empty.
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// The key names map the positions of each result row to JSON keys, so their order must
		// match viewSQL.
		String[] fields = new String[]
		{ "ID", "monthSet", "CheckWorkName", "CheckerId", "CheckerName", "scopView", "scopId", "status" };
		String json = util.writeArrayJSON(fields, list);
		// The wrapper is written by hand around the Jackson array, with unquoted keys pager and
		// data.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		printResult("success", json);
		return null;
	}
	
	/**
	 * Prepares the fill-in form. With a checkid, the stored record is loaded, and its checker and
	 * stored month drive the checker list and week list. Without one, the current user is the
	 * checker, and the weeks come from the checkMonth parameter or, when that is empty, from
	 * today. Month text is parsed as yyyy-MM, so any other form makes ParseException escape the
	 * method.
	 */
	public String checkWorkWriteAdd() throws Exception{
		
		HttpSession session=request.getSession(true);
		Long userId=new Long(session.getAttribute("userId").toString());	//当前用户ID
		String act = request.getParameter("act");
		String checkMonth = request.getParameter("checkMonth");
		String	checkid = request.getParameter("checkid");
		
		CheckworkBD bd = new CheckworkBD();
		List weekList = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		logger.debug("checkMonth--checkWorkWriteAdd--->"
				+ checkMonth);
		logger.debug("checkid--checkWorkWriteAdd--->"
				+ checkid);
		if(!CommonUtils.isEmpty(checkid)){
			// The loaded record is dereferenced right away, so a checkid with no stored record
			// fails at the next line.
			CheckWorkMonthCheckPO monthCheckPO = bd.loadCheckWorkMonthCheckPO(checkid);
			request.setAttribute("monthCheckPO", monthCheckPO);
			List checkerViewList = bd.getCheckerViewList(monthCheckPO.getCheckerId());
			request.setAttribute("checkerViewList", checkerViewList);
			weekList = bd.getCheckerWeekList(sdf.parse(monthCheckPO.getMonthSet()));
			request.setAttribute("weekList", weekList);
		} else {
			List checkerViewList = bd.getCheckerViewList(userId);
			request.setAttribute("checkerViewList", checkerViewList);
			if(!CommonUtils.isEmpty(checkMonth)){
				weekList = bd.getCheckerWeekList(sdf.parse(checkMonth));
			} else {
				weekList = bd.getCheckerWeekList(new Date());
			}
			request.setAttribute("weekList", weekList);
		}
		
		// The act parameter is handed to the view unchanged in both modes.
		request.setAttribute("act", act);
		
		return "checkWorkWriteAdd";
	}
	
	
	/**
	 * Saves the form. A reportId that is not absent, empty or the text null selects the mode modi;
	 * otherwise the mode is add. CheckworkBD then reads the fields straight from the request. The
	 * reply is success after the call in both modes.
	 */
	public String checkWorkWriteSave(){
		CheckworkBD bd = new CheckworkBD();
		
		String[] workEmpId = request.getParameterValues("workEmpId");
		String act = request.getParameter("act");
		if (request.getParameter("reportId") != null
				&& !"null".equals(request.getParameter("reportId"))
				&& !"".equals(request.getParameter("reportId"))) {
				
			//修改更新动作
			bd.savecheckworkform("modi",request);
			
		} else {
			//添加动作
			bd.savecheckworkform("add",request);
		}

		printResult("success");

		return null;
	
	}
	
	/**
	 * Read-only form: it loads the record named by checkid and derives the checker list and week
	 * list the same way as the edit path of checkWorkWriteAdd. A record with no matching id or an
	 * unparsable month fails with an exception.
	 */
	public String checkWorkWriteView() throws Exception{
		String checkid = request.getParameter("checkid");
		
		logger.debug("checkid--checkWorkWriteView--->"
				+ checkid);
		
		CheckworkBD bd = new CheckworkBD();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		CheckWorkMonthCheckPO monthCheckPO = bd.loadCheckWorkMonthCheckPO(checkid);
		request.setAttribute("monthCheckPO", monthCheckPO);
		List checkerViewList = bd.getCheckerViewList(monthCheckPO.getCheckerId());
		request.setAttribute("checkerViewList", checkerViewList);
		List weekList = bd.getCheckerWeekList(sdf.parse(monthCheckPO.getMonthSet()));
		request.setAttribute("weekList", weekList);
		
		return "checkWorkWriteView";
		
	}
	
	public String checkWorkWriteDel(){
		CheckworkBD bd = new CheckworkBD();
		// The ID parameter must be a decimal number, or new Long throws NumberFormatException. A
		// false result sends the fixed failure text instead of success.
		boolean result = bd.deleteCheckWorkWrite(new Long(request.getParameter("ID")));
		if (result)
		{
			printResult("success");
		}
		else
		{
			printResult("\u027e\ufffd\ufffd\u02a7\ufffd\u0723\ufffd");
		}
		return null;

	}
	
	
	/**
	* 实加人数统计
	* @return String
	*/
	public String checkWorkStat(){
		
		// Headcount statistics screen. Its first step loads the user's statistics settings.
		HttpSession session=request.getSession(true);
		Long userId=new Long(session.getAttribute("userId").toString());	//当前用户ID
		
		String act = request.getParameter("act");
		CheckworkBD bd = new CheckworkBD();
		// The settings are read by position: the scope id text, then the list of selectable years,
		// then the list of months. A null or empty result leaves those three attributes unset.
		List SetList = bd.getCheckerWorkstatSet(userId);
		String scoptId="";
		if(SetList!=null && SetList.size()>0){
			scoptId = (String)SetList.get(0);
			request.setAttribute("scoptId", scoptId);
			List listyear = (List)SetList.get(1);
			request.setAttribute("listyear", listyear);
			List listmonth = (List)SetList.get(2);
			request.setAttribute("listmonth", listmonth);
			
		} 
		// Date.getYear counts from 1900 and getMonth from 0, hence the offsets. Months below 10
		// are zero-padded, so month 3 is sent as 03, giving two-digit defaults for the month
		// selectors.
		Date todayDate = new Date();
		int year = todayDate.getYear()+1900;
		int month = todayDate.getMonth()+1;
		if(month<10){
			request.setAttribute("month", "0"+String.valueOf(month));
		} else {
			request.setAttribute("month", String.valueOf(month));
		}
		
		request.setAttribute("year", String.valueOf(year));
		
		// Both search and exp run the query, and only exp switches to the export view, so the
		// export shows the same list the search would. The range bounds are built as
		// year-dash-month text from four parameters, and a missing parameter appears in them as
		// the text null.
		if("search".equals(act) || "exp".equals(act)){
			//查询
			String searchDeptId = request.getParameter("searchDeptId");
			String beginYear = request.getParameter("beginYear");
			String beginMonth = request.getParameter("beginMonth");
			String endYear = request.getParameter("endYear");
			String endMonth = request.getParameter("endMonth");
			List ststList = bd.getCheckerWorkStstList(searchDeptId, beginYear+"-"+beginMonth, endYear+"-"+endMonth);
			request.setAttribute("ststList", ststList);
		}
		if("exp".equals(act)){
			return "expcheckWorkStat";
		} else {
			return "checkWorkStat";
		}
		
	}
	
	
	
	
	/**
	* 人员变更表
	* @return String
	*/
	public String gotoEmpChangList(){
		
		return "gotoEmpChangList";
		
	}
	
	/**
	 * Pages employee change records joined to their employee, narrowed by an optional organization
	 * filter and the right scope, then adds the old and new organization names to each row before
	 * writing JSON.
	 */
	public String gotoEmpChangListData() throws ParseException{
		
		HttpSession session=request.getSession(true);
		String where = "";
		//查询条件
		String empChangeNewOrg = request.getParameter("empChangeNewOrg") == null?"":request.getParameter("empChangeNewOrg");
		// The organization filter matches a change when either its old or its new organization is
		// one of the ids from getSons; if getSons returns nothing, no filter is added.
		if(!"".equals(empChangeNewOrg)){
			HospitalBD hosBD = new HospitalBD();
			List orgList = hosBD.getSons(empChangeNewOrg);
			if(orgList!=null && orgList.size()>0){
				where += " and (1<>1 ";
				for(int i=0;i<orgList.size();i++){
					Object[] _obj = (Object[])orgList.get(i);
					where +=" or ECpo.empChangeOldOrg ="+_obj[0]+" or ECpo.empChangeNewOrg ="+_obj[0];
				}
				where +=") ";
			}
		}
		//权限控制
		Long userId=new Long(session.getAttribute("userId").toString());	//当前用户ID
		Long orgId=new Long(session.getAttribute("orgId").toString());
		ManagerBD managerBD = new ManagerBD();
		HospitalBD hosBD = new HospitalBD();
		// The scope lookup here also reads position 3 of the scope row, an employee list delimited
		// by $, alongside the organization list at position 1.
		if(managerBD.hasRight(userId.toString(), "YL*02*04")){
			List _list= managerBD.getRightScope(String.valueOf(userId),"YL*02*04");
			String rightType = "";
			String defineOrgs = "";
			String defineEmpIds = "";
			List orgList = null;
			if(_list!=null && _list.size()>0){
				Object[] obj = (Object[])_list.get(0);
				rightType = obj[0]+"";
				defineOrgs = obj[1]+"";
				defineEmpIds = obj[3]+"";
				logger.debug("defineOrgs--------->"+defineOrgs);
				logger.debug("defineEmpIds--------->"+defineEmpIds);
				if("0".equals(rightType)){
					where += "";
				}else if("1".equals(rightType)){
					where += " and (1<>1 ";
					where +=" or ECpo.empChangeEmpId ="+userId;
					where +=" )";
				}else if("2".equals(rightType)){
					where += " and (1<>1 ";
					// Type 2 matches changes into or out of any child of the session organization,
					// while type 3 matches only the session organization itself.
					orgList = hosBD.getSons(String.valueOf(orgId));
					if(orgList!=null && orgList.size()>0){
						for(int i=0;i<orgList.size();i++){
							Object[] _obj = (Object[])orgList.get(i);
							where +=" or ECpo.empChangeOldOrg ="+_obj[0]+" or ECpo.empChangeNewOrg ="+_obj[0]+" ";
						}
					}
					where +=" )";
				}else if("3".equals(rightType)){
					where += " and (1<>1 ";
					where+=" or ECpo.empChangeOldOrg ="+orgId+" or ECpo.empChangeNewOrg ="+orgId+" ";
					where +=" )";
				}else if("4".equals(rightType)){
					where += " and (1<>1 ";
					if(!CommonUtils.isEmpty(defineOrgs)){
						String orgIds = "";
						// Type 4 ORs both defined lists into one group: each organization id
						// matches the old or new side, and each employee id matches the changed
						// employee. A list that yields empty text adds nothing.
						defineOrgs = defineOrgs.replace('*', ',');
						defineOrgs = defineOrgs.replaceAll(",,", ",");
						orgIds = defineOrgs.substring(defineOrgs.indexOf(",")+1,defineOrgs.lastIndexOf(","));
						if(!CommonUtils.isEmpty(orgIds)){
							String[] orgIdsObj = orgIds.split(",");
							for(int k=0;k<orgIdsObj.length;k++ ){
								where += " or ECpo.empChangeOldOrg ="+orgIdsObj[k]+" or ECpo.empChangeNewOrg ="+orgIdsObj[k]+" ";
							}
						}
					}
					if(!CommonUtils.isEmpty(defineEmpIds)){
						String empIds = "";
						// For example, $5$$7$ becomes ,5,,7, after the swap, ,5,7, after
						// collapsing, and 5,7 after the cut, giving two employee conditions.
						defineEmpIds = defineEmpIds.replace('$', ',');
						defineEmpIds = defineEmpIds.replaceAll(",,", ",");
						empIds = defineEmpIds.substring(defineEmpIds.indexOf(",")+1,defineEmpIds.lastIndexOf(","));
						if(!CommonUtils.isEmpty(empIds)){
							String[] empIdsObj = empIds.split(",");
							for(int k=0;k<empIdsObj.length;k++ ){
								where += " or ECpo.empChangeEmpId ="+empIdsObj[k];
							}
						}
					}
					
					where +=" )";
				}
			}
		}
		
		
		where+=" and ECpo.empChangeEmpId =Evo.empId";
		
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "");
		String orderByType = (request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "");
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " ECpo.empChangeId,ECpo.empChangeDate,Evo.userAccounts,Evo.empName,ECpo.empChangeOldOrg,ECpo.empChangeNewOrg ";
		// The two entities are joined only through the ECpo.empChangeEmpId =Evo.empId condition
		// appended last, outside every scope branch, so it applies to every query.
		String fromSQL = " com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO ECpo,com.cytenia.org.vo.usermanager.EmployeeVO Evo ";
		String whereSQL = " where 1=1 " + where;
		String order = " order by ECpo.empChangeDate desc,ECpo.empChangeId desc ";
		
		String beginTime =  request.getParameter("beginTime");
		String endTime =  request.getParameter("endTime");
		
		Map varMap = new HashMap();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Dates cover whole days: the start gets 00:00:00 and the end 23:59:59, so equal begin and
		// end dates cover that one day. Each value must be yyyy-MM-dd, or parse throws
		// ParseException.
		if(beginTime!=null && !"".equals(beginTime)){
			whereSQL+=" and ECpo.empChangeDate >= :beginTime ";
			varMap.put("beginTime", sdf.parse(beginTime+" 00:00:00"));
		}
		if(endTime!=null && !"".equals(endTime)){
			whereSQL+=" and ECpo.empChangeDate <= :endTime ";
			varMap.put("endTime", sdf.parse(endTime+" 23:59:59"));
		}
		if (orderByFieldName != null && !"".equals(orderByFieldName) && isSafeOrderBy(orderByFieldName, orderByType))
		{
			order = " order by ECpo." + orderByFieldName + " " + orderByType;
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		//补充原部门、新部门名称
		CollectionUtil collectionUtil = new CollectionUtil();
		CheckworkBD checkWorkBd = new CheckworkBD();
		Object[] arr_ = null;
		List newList = new ArrayList();
		String oldOrgName = "";
		String newOrgName = "";
		
		// Each row gains two slots after its six columns. Positions 6 and 7 receive the names of
		// the organizations whose ids sit at positions 4 and 5, or empty text when an id is null
		// or empty.
		int addLength = 2;
		
		for(Object[] item : list){
			// The extended array must be at least two longer than the row, because the names are
			// written at item.length and item.length+1.
			arr_ = collectionUtil.getExtendArray(item, addLength);
			oldOrgName = "";
			newOrgName = "";
			if(arr_[4]!=null && !("".equals(arr_[4].toString()))){
				// getOrgName is called once per non-empty id, so a page of n rows makes up to 2n
				// lookups.
				oldOrgName = checkWorkBd.getOrgName(arr_[4]+"");
			}
			if(arr_[5]!=null && !("".equals(arr_[5].toString()))){
				newOrgName = checkWorkBd.getOrgName(arr_[5]+"");
			}
			arr_[item.length] = oldOrgName;
			arr_[item.length+1] = newOrgName;
			newList.add(arr_);
		}
		list = newList;
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// The last two keys label the added name slots, so this list has eight entries for the six
		// queried columns.
		String[] fields = new String[]
		{ "empChangeId", "empChangeDate", "userAccounts", "empName","empChangeOldOrg","empChangeNewOrg","oldOrgName","newOrgName"};
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		printResult("success", json);
		return null;
	}
	
	
	/**
	* 月度考核
	* @return String
	*/
	public String checkWorkMonthCheckList(){
		
		return "checkWorkMonthCheckList";
		
	}
	
	
	/**
	 * Pages monthly check records for the review screen, optionally filtered by status and by an
	 * exact monthSet match with searchDate. Both values are bound as named parameters through
	 * varMap, not concatenated.
	 */
	public String checkWorkMonthCheckListData(){
		
		String where = "";
		String searchDate = request.getParameter("searchDate")==null?"":request.getParameter("searchDate");
		String status = request.getParameter("status")==null?"":request.getParameter("status");
			
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "");
		String orderByType = (request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "");
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " po.ID,po.CheckerId,po.CheckerName,po.scopView,po.scopId,po.status,po.monthSet ";
		String fromSQL = " com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO po ";
		// whereSQL ends with a space, which lets the fragments below start without one.
		String whereSQL = " where 1=1 " + where;
		// Default order is newest month first and, within a month, lowest ID first.
		String order = " order by po.monthSet desc,po.ID asc ";
		Map varMap = new HashMap();
		if (status != null && !"".equals(status)) {
			whereSQL += "and po.status = :status ";
			varMap.put("status", status);
		}
		if (searchDate != null && !"".equals(searchDate)) {
			whereSQL += "and po.monthSet = :searchDate ";
			varMap.put("searchDate", searchDate);
		}		
		if (orderByFieldName != null && !"".equals(orderByFieldName) && isSafeOrderBy(orderByFieldName, orderByType))
		{
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[]
		{ "ID", "CheckerId", "CheckerName",  "scopView", "scopId", "status","monthSet"};
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		printResult("success", json);
		return null;
		
	}

	//--------------------------------------月度抽查设置------------------------------------------------
	//月度抽查设置列表
	public String checkWorkBaseSetList(){
		return "checkWorkBaseSetList";
	}
	/**
	 * Pages month spot-check settings with LIKE filters from the bound fields, and marks each row
	 * with whether its department is already in use.
	 */
	public String checkWorkBaseSetListData(){
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "");
		String orderByType = (request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "");
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " po.ID,po.CheckerId,po.CheckerName,po.CheckWorkReportName,po.scopView,po.scopId,po.domainId ";
		String fromSQL = " com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO po ";
		String whereSQL = " where 1=1 ";
		String order = " order by po.ID desc ";
		Map varMap = new HashMap();
		if (checkerName != null && !"".equals(checkerName)) {
			whereSQL += "and po.CheckerName like :checkerName ";
			varMap.put("checkerName", "%"+checkerName+"%");
		}
		if (scopView != null && !"".equals(scopView)) {
			whereSQL += "and po.scopView like :scopView ";
			varMap.put("scopView", "%"+scopView+"%");
		}
		if (checkWorkReportName != null && !"".equals(checkWorkReportName)) {
			whereSQL += "and po.CheckWorkReportName like :checkWorkReportName ";
			varMap.put("checkWorkReportName", "%"+checkWorkReportName+"%");
		}
		if (orderByFieldName != null && !"".equals(orderByFieldName) && isSafeOrderBy(orderByFieldName, orderByType))
		{
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		//追加是否已被使用的标记
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		Object[] arr_ = null;		
		int addLength = 1;
		// Each row is extended by one slot holding the IsCheckWorkUse result, keyed by the scope
		// id at position 5 and stored at position 7 under the key flag.
		CheckworkBD checkworkBD = new CheckworkBD();
		for(Object[] item : list){
			arr_ = collectionUtil.getExtendArray(item, addLength);
			boolean _flag = checkworkBD.IsCheckWorkUse(arr_[5]+"");
			arr_[item.length] = _flag;
			newList.add(arr_);
		}
		list = newList;
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[]
		{ "ID","CheckerId", "CheckerName", "CheckWorkReportName", "scopView", "scopId", "domainId","flag"};
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		logger.debug("json--checkWorkBaseSetListData--->"+json);
		printResult("success", json);
		return null;
	}

	//月度抽查设置 新增/修改
	public String checkWorkBaseSetAdd(){

		// With an ID, the record is loaded by id and entity class name and copied into baseSetPO
		// and the check fields for the edit view; without one, the form opens empty.
		String id = request.getParameter("ID");
		if(id!=null && !"".equals(id)){
			CheckWorkBaseSetPO po = new CheckWorkBaseSetPO();
			CheckworkBD bd = new CheckworkBD();
			po = bd.LoadCheckWorkBaseSetPO(id, "com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO");
			if(po!=null){
				setBaseSetPO(po);
				this.setCheckCheckerId(po.getCheckerId()+"");
				this.setCheckScopId(po.getScopId());
			}
		}
		return "checkWorkBaseSetAdd";
	}

	//考勤考核基本统计设置保存
	public String checkWorkBaseSetSave(){
		CheckworkBD bd = new CheckworkBD();
		// baseSetPO is read without a null check, so it must have been bound from the request. An
		// ID on it selects update; otherwise a new record is saved with the session domain, or 0
		// when the session has none.
		if(baseSetPO.getID()!=null && !"".equals(baseSetPO.getID())){
			boolean result = false;
			// The update is plain SQL text, so the numeric ID and checker id are written only
			// after isNumericId accepts them, and text fields go in quotes through escapeSql. If
			// either check fails, result stays false and the failure text is sent. A null
			// checkerId passes and is appended as the word null.
			if(isNumericId(String.valueOf(baseSetPO.getID()))
					&& (baseSetPO.getCheckerId() == null || isNumericId(String.valueOf(baseSetPO.getCheckerId())))){
				StringBuffer str = new StringBuffer();
				str.append("update oa_checkwork_baseset set checkerid =");
				str.append(baseSetPO.getCheckerId());
				// escapeSql doubles quotes, so a'b is written as a''b inside the literal; a null
				// field becomes the text null.
				str.append(" ,checkername='").append(escapeSql(baseSetPO.getCheckerName())).append("' ,");
				str.append("checkworkreportname ='").append(escapeSql(baseSetPO.getCheckWorkReportName())).append("' ,scopid ='").append(escapeSql(baseSetPO.getScopId())).append("' ,");
				str.append("scopview ='").append(escapeSql(baseSetPO.getScopView())).append("' where id =").append(String.valueOf(baseSetPO.getID()).trim());
				result = bd.ModiOrDelCheckWorkBaseSetPO(str.toString());
			}
			if (result)
			{
				printResult("success");
			}
			else
			{
				printResult("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\u0723\ufffd");
			}
		}else{
			HttpSession session=request.getSession(true);
			Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
			baseSetPO.setDomainId(domainId);
			// Any returned value above 0 counts as saved.
			Long result = bd.saveCheckWorkBaseSetPO(baseSetPO);
			if (result>0)
			{
				printResult("success");
			}
			else
			{
				printResult("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\u0723\ufffd");
			}
		}
		return null;
	}

	//(信息查看，以及修改前信息获取)
	public String checkWorkBaseSetView(){

		// The ID parameter is passed on without checks; when no record is found, baseSetPO keeps
		// its prior value.
		String id = request.getParameter("ID");
			CheckWorkBaseSetPO po = new CheckWorkBaseSetPO();
			CheckworkBD bd = new CheckworkBD();
			po = bd.LoadCheckWorkBaseSetPO(id, "com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO");
			if(po!=null){
				setBaseSetPO(po);
			}
		return "checkWorkBaseSetView";
	}

	//月度抽查设置 删除
	public String checkWorkBaseSetDel(){

		// Two parameters are accepted: ID, a comma list, takes priority over id, a single value.
		// List entries that fail isNumericId are dropped, so 3,x,5 deletes ids 3 and 5. A list
		// with no valid entry yields (1<>1 ) and deletes nothing. The reply is success in every
		// case.
		String id = request.getParameter("id");
		String ids = request.getParameter("ID");
		CheckworkBD bd = new CheckworkBD();
		boolean isDel = false;
		if(ids != null && !"null".equals(ids) && !"".equals(ids)){
			String[] idss = ids.split(",");

			String sql1 = " (1<>1 ";
			for(int i=0;i<idss.length;i++){
				if(isNumericId(idss[i])){
					sql1 +=" or id="+idss[i];
				}
			}
			sql1 +=") ";

			sql1 = " delete from oa_checkwork_baseset where "+sql1;

			isDel = bd.ModiOrDelCheckWorkBaseSetPO(sql1);
		}else if(isNumericId(id)){
			StringBuffer str = new StringBuffer();
			str.append("delete from oa_checkwork_baseset where id =").append(id);
			isDel = bd.ModiOrDelCheckWorkBaseSetPO(str.toString());
		}
		printResult("success");
		return null;
	}
	//---------------------------------离职班次设置------------------------------------------
	public String leaveClassSetList(){
		return "leaveClassSetList";
	}
	/**
	 * Pages leave class settings with no filters and no client sort, adding an in-use flag per
	 * row.
	 */
	public String leaveClassSetListData(){
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " po.ID,po.ClassName,po.ClassDisplayName,po.isAtt,po.remark,po.domainId ";
		String fromSQL = " com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO po ";
		String whereSQL = " where 1=1 ";
		String order = " order by po.ID desc ";
		Map varMap = new HashMap();
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		Object[] arr_ = null;		
		int addLength = 1;
		CheckworkBD checkworkBD = new CheckworkBD();
		for(Object[] item : list){
			arr_ = collectionUtil.getExtendArray(item, addLength);
			// The flag comes from IsLeaveclasssetUse keyed by the ID at position 0 and is stored
			// at position 6, the key flag.
			boolean _flag = checkworkBD.IsLeaveclasssetUse(arr_[0]+"");
			arr_[item.length] = _flag;
			newList.add(arr_);
		}
		list = newList;
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[]
		{ "ID","ClassName", "ClassDisplayName", "isAtt", "remark", "domainId","flag"};
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	public String leaveClassSetAdd(){
		CheckworkBD checkworkBD = new CheckworkBD();
		String leaveId = request.getParameter("ID");
		if(leaveId!=null && !"".equals(leaveId)){
			// The loaded record is dereferenced right away, so the ID must name a stored record.
			CheckWorkLeaveClassSetPO po = checkworkBD.loadLeaveClassSet(leaveId);
			setLeaveClassSetPO(po);
			this.setCheckClassName(po.getClassName());
			this.setCheckClassDisplayName(po.getClassDisplayName());
		}
		return "leaveClassSetAdd";
	}
	public String leaveClassSetSave(){
		HttpSession session=request.getSession(true);
		// The session domain, or 0 when absent, is set on the record on both the update and the
		// save path.
		Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		
		String info = "";
		CheckworkBD checkworkBD = new CheckworkBD();
		// A non-null ID with non-empty text selects update; otherwise the record is saved as new.
		if(leaveClassSetPO.getID() != null && leaveClassSetPO.getID().toString()!= null && !"".equals(leaveClassSetPO.getID().toString())){
			//更新数据
			leaveClassSetPO.setDomainId(domainId);
			info = checkworkBD.updateLeaveClassSet(leaveClassSetPO);
			request.setAttribute("info", info);
		}else{
			//保存数据
			leaveClassSetPO.setDomainId(domainId);
			info = checkworkBD.saveLeaveClassSet(leaveClassSetPO);
			request.setAttribute("info", info);
		}
		// Only the exact text success from CheckworkBD counts as success; any other result sends
		// the fixed failure text. The same text is also left on the request as info.
		if("success".equals(info)){
			printResult("success");
		}else{
			printResult("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\u0723\ufffd");
		}
		return null;
	}
	public String removeLeaveClassSet(){
		String leaveIds = request.getParameter("ID");
		CheckworkBD checkworkBD = new CheckworkBD();
		// The ID parameter is passed on as received, and the reply is success whatever count comes
		// back.
		int num = checkworkBD.removeLeaveClassSet(leaveIds);
		printResult("success");
		return null;
	}

	//排序字段只允许为标识符，排序方式只允许为空、asc或desc
	private static boolean isSafeOrderBy(String fieldName, String type){
		// The field must be word characters only (letters, digits or underscore), and the type
		// must be empty, asc or desc in any case. monthSet with DESC passes, while monthSet desc
		// as a field fails on the space. Callers put the field after an alias and a dot.
		return fieldName.matches("\\w+")
				&& ("".equals(type) || "asc".equalsIgnoreCase(type) || "desc".equalsIgnoreCase(type));
	}

	//单引号转义，用于拼接SQL字符串常量
	private static String escapeSql(Object value){
		// String.valueOf turns null into the text null, and each single quote is doubled, so a'b
		// becomes a''b, the form a quoted SQL literal needs.
		return String.valueOf(value).replace("'", "''");
	}

	private static boolean isNumericId(String value){
		// An optional minus sign and digits are accepted after trimming: " 15 " and -3 pass, while
		// 1,2 and empty text fail. Null returns false without throwing.
		return value != null && value.trim().matches("-?\\d+");
	}
}
