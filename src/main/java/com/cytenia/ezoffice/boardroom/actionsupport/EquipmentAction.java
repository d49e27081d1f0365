/*
 * Handles the web requests for equipment, equipment types and equipment borrowing applications.
 * Each public method reads request parameters and the session attributes userId, orgId,
 * orgIdString and domainId, then calls EquipmentBD, BoardRoomBD, ManagerBD or the workflow
 * classes. Page methods return a view name. Ajax, save and delete methods write their answer
 * through printResult or the response writer and return null. List queries are built as HQL text:
 * domain filter, search filters as named parameters, then a permission clause from the private
 * scope helpers, paged through PageFactory. Bound fields such as equipmentPO carry data between
 * the request, the methods and the views.
 */
package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.bd.EquipmentBD;
import com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentTypePO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 设备Action
 */
public class EquipmentAction extends BPMOpenFlowBaseAction {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(EquipmentAction.class.getName());
	/**
	 * Bound from the request through its setter; addEquipmentType and modiEquipmentType read its
	 * name and id without creating it, so it must already be filled when they run;
	 * selectEquipmentTypeView replaces it with the stored record for display.
	 */
	private EquipmentTypePO equipmentTypePO;
	/**
	 * Filled from the submitted form before addEquipment or modiEquipment run, which only add
	 * status, domain and scope to it; selectEquipmentView and addEquipmentApplyView replace it
	 * with a loaded or empty record for their pages.
	 */
	private EquipmentPO equipmentPO;
	/**
	 * Set by addEquipmentApplyView to a new application prefilled for the current user, and by
	 * selectEquipmentApplyView to the stored application shown by the workflow page.
	 */
	private EquipmentApplyPO equipmentApplyPO;
	private String equipmentSortId;
	private String equipmentId;
	private String equipmentApplyId;
	/**
	 * Set by the page methods so that a view shared by several of them, such as equipmentAdd or
	 * equipmentTypeAdd, can tell which mode it was opened in.
	 */
	private String action;
	// 设备管理查询条件
	private String searchCode;
	/**
	 * The search fields below are bound from the request and read only by equipmentView2, where
	 * null, empty or the literal text "null" all mean the filter is left out.
	 */
	private String searchEquipmentName;
	private String searcEquipmentType;
	private String searchStoreManName;
	private String searchManageDeptName;
	/**
	 * Holds the person, organisation and group scope strings joined together by
	 * selectEquipmentView for the edit page; saving reads the "principal" request parameter
	 * directly instead of this field.
	 */
	private String principal;

	/**
	 * Passed to JacksonUtil.writeArrayJSON together with the key column name whenever a list is
	 * turned into JSON.
	 */
	public final static String MODULE_CODE = "EquipmentAction";

	public EquipmentAction() {
		super();
	}

	// 撤销申请
	public String restituteEquipmentApply() throws Exception {
		// Cancels one application by equipmentApplyId. result starts true, so a missing or empty
		// id prints "success" without calling the BD, while a false answer from
		// restituteEquipmentApply prints nothing at all.
		EquipmentBD equipmentBD = new EquipmentBD();
		boolean result = true;
		if(request.getParameter("equipmentApplyId")!=null&&!"".equals(request.getParameter("equipmentApplyId")))
		{
			// Long.valueOf throws NumberFormatException for a non-numeric id, so only a numeric
			// parameter reaches the BD.
			result = equipmentBD.restituteEquipmentApply(Long.valueOf(request.getParameter("equipmentApplyId")));
		}
		
		if(result)printResult("success");
		return null;
	}

	// 设备使用记录查询WEB页面
	public String equipmentUseView() throws Exception {
		// Only picks the usage-record page; its rows are fetched afterwards by equipmentUseView2.
		return "equipmentUseList";
	}
	
	// 设备使用记录查询列表ajax
	public String equipmentUseView2() throws Exception {
		// Returns one page of borrowing applications as JSON. The where clause starts with the
		// session domain, adds each non-empty filter as a named parameter, then ANDs the
		// maintenance permission clause. Start and end seconds are folded into readable date-time
		// text before serialising. The output shape is {pager:{pageCount,recordCount},data:[...]}.
		logger.debug("使用情况列表开始");
		HttpSession session = request.getSession(true);
		// A session without domainId falls back to "0", which keeps the where clause valid.
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();

		String strDatecheckbox = request.getParameter("searchDatecheckbox");
		String searchStartDate = request.getParameter("searchStartDate") == null ? ""
				: request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate") == null ? ""
				: request.getParameter("searchEndDate").toString();

		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";

		// Without startPage the first page is used; a non-numeric value makes parseInt throw.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// Column order matters: indexes 5 to 8 (startDate, startTime, endDate, endTime) are
		// rewritten below, and the JSON field names at writeArrayJSON must follow the same order.
		String selectedField = " equipmentApplyPO.equipmentApplyId,equipment.code,equipment.name,equipmentApplyPO.empName,equipmentApplyPO.orgName,equipmentApplyPO.startDate,equipmentApplyPO.startTime,equipmentApplyPO.endDate,equipmentApplyPO.endTime,equipmentApplyPO.status,equipmentApplyPO.empId ";
		String tableName = "com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO equipmentApplyPO join equipmentApplyPO.equipment equipment";
		Map mapVar = new HashMap();
		String dateWhere1 = " where equipmentApplyPO.domainId="+domainId;
		if(request.getParameter("searchEquipmentName")!=null && !"".equals(request.getParameter("searchEquipmentName")))
		{
			String searchName = request.getParameter("searchEquipmentName");
			dateWhere1 += " and equipment.name like :searchEquipmentName ";
			// The value is wrapped in % so the LIKE matches anywhere in the name, and it goes in
			// as a named parameter rather than as text in the query.
			mapVar.put("searchEquipmentName","%" + searchName + "%");
		}
		if(request.getParameter("searchEmpName")!=null && !"".equals(request.getParameter("searchEmpName")))
		{
			String searchName = request.getParameter("searchEmpName");
			dateWhere1 += " and equipmentApplyPO.empName like :searchEmpName ";
			mapVar.put("searchEmpName","%" + searchName + "%");
		}
		if(request.getParameter("searchOrgName")!=null && !"".equals(request.getParameter("searchOrgName")))
		{
			String searchName = request.getParameter("searchOrgName");
			dateWhere1 += " and equipmentApplyPO.orgName like :searchOrgName ";
			mapVar.put("searchOrgName","%" + searchName + "%");
		}
		if (searchStartDate != null && !searchStartDate.equals("")) {
			// Adding 00:00:00 here and 23:59:59 below makes both bounds cover whole days; both
			// bounds test startDate, so the range picks applications by the day they begin.
			String searchStartDateVar = searchStartDate + " 00:00:00";
			dateWhere1 += " and equipmentApplyPO.startDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			mapVar.put("searchStartDate",searchStartDateVar);
		}
		if (searchEndDate != null && !searchEndDate.equals("")) {
			String searchEndDateVar = searchEndDate + " 23:59:59";
			dateWhere1 += " and equipmentApplyPO.startDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			mapVar.put("searchEndDate",searchEndDateVar);
		}
			
		String orderByVar = " order by equipmentApplyPO.equipmentApplyId desc ";

		// The permission clause is put in parentheses so any OR inside it cannot escape the AND
		// with the domain and search filters.
		Page page = PageFactory.getHibernatePage(selectedField, tableName, dateWhere1 + " and ( "+this.scopeWhere2(request, "设备管理", "维护") + " ) ", orderByVar);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		// Page size, page number and the named-parameter map must all be set before getResultList,
		// which runs the query.
		page.setVarMap(mapVar);
		List lst = null;
		lst = page.getResultList();
		if(lst!=null&&lst.size()!=0){
			for(int i=0;i<lst.size();i++){
				Object[] obj = (Object[]) lst.get(i);
				// 开始、结束时间由秒数转换为 HH:mm
				String a = "";
				String b = "";
				String c = "";
				String d = "";
				// startTime holds seconds after midnight: 30600 gives 30600/3600 = 8 and (30600 -
				// 28800)/60 = 30, padded to "08:30". A missing value leaves both parts empty, so
				// the text then ends with a bare colon.
				if(obj[6]!=null&&!"".equals(obj[6].toString())){
					a = String.valueOf(Integer.parseInt(obj[6].toString())/3600);
					b = String.valueOf((Integer.parseInt(obj[6].toString()) - (Integer.parseInt(obj[6].toString())/3600)*3600)/60);
					if(a.length()==1){
						a = "0"+a;
					}
					if(b.length()==1){
						b = "0"+b;
					}
				}
				// Keeps the first ten characters of the date, the yyyy-MM-dd part, and appends the
				// time; the date value must therefore print to at least ten characters.
				obj[5] = obj[5].toString().substring(0, 10) + " "+ a+":"+b;
				if(obj[8]!=null&&!"".equals(obj[8].toString())){
					c = String.valueOf(Integer.parseInt(obj[8].toString())/3600);
					d = String.valueOf((Integer.parseInt(obj[8].toString()) - (Integer.parseInt(obj[8].toString())/3600)*3600)/60);
					if(c.length()==1){
						c = "0"+c;
					}
					if(d.length()==1){
						d = "0"+d;
					}
				}
				obj[7] = obj[7].toString().substring(0, 10) + " "+ c+":"+d;
				// Removing and re-adding at the same index swaps in the updated row without
				// shifting the others, so the loop index stays valid.
				lst.remove(i);
				lst.add(i, obj);
			}
		}
		int maxpage = page.getPageCount();
		int maxrecord = page.getRecordCount();
		JacksonUtil jacksonUtil = new JacksonUtil();
		String json = jacksonUtil.writeArrayJSON(new String[] {"equipmentApplyId", "code",
				"name", "empName", "orgName", "startDate", "startTime","endDate","endTime","status","empId" }, lst,
				"equipmentApplyId", MODULE_CODE);
		// The pager numbers come from the same Page object, so they describe the filtered and
		// permission-limited result.
		printResult("success", "{pager:{pageCount:" + maxpage
				+ ",recordCount:" + maxrecord + "},data:" + json + "}");
		logger.debug("使用情况查询列表结束");
		return null;
	}
	
	// 设备申请查看
	public String selectEquipmentApplyView() throws Exception {
		// Opens an application from the workflow. p_wf_recordId is required and must be numeric.
		// The type parameter picks "view" (print only) or "modi" (editable); any other value
		// returns an empty view name.
		EquipmentBD equipmentBD = new EquipmentBD();
		String go = "";
		Long recordId = Long.valueOf(request.getParameter("p_wf_recordId"));
		String viewType = request.getParameter("type");
		equipmentApplyPO = equipmentBD.selectEquipmentApply(recordId);
		String cancelReason = null;
		WorkFlowCommonBD wfc = new WorkFlowCommonBD();
		// Workflow information is looked up with table id "14", the same id deleteBatchEquipment
		// uses when removing process instances for applications.
		Map iparam = wfc.getWorkInfo("14", request.getParameter("p_wf_recordId"));
		String tableId = request.getParameter("p_wf_tableId");
		// When the page does not pass p_wf_tableId, the table id recorded for this workflow record
		// is used, so the cancel reason can still be looked up.
		if(iparam!=null && tableId==null){
			tableId = iparam.get("tableId")+"";
		}
		if(tableId!=null){
			cancelReason = equipmentBD.getCancelReason(tableId, request.getParameter("p_wf_recordId"));
		}
		// The equipment is reloaded by the id held in the application, so the page shows the
		// current equipment record rather than the copy joined to the application.
		equipmentPO = equipmentBD.selectEquipment(this.equipmentApplyPO
				.getEquipment().getEquipmentId());
		equipmentId = equipmentPO.getEquipmentId().toString();
		request.setAttribute("cancelReason", cancelReason);
		// An empty update map is handed to the workflow base class before the view is chosen.
		super.setUpdateInfo(new HashMap());
		if ("view".equals(viewType)) {
			this.p_wf_modiButton = "Print";
			go = "equipmentApplyView";
		} else if ("modi".equals(viewType)) {
			go = "equipmentApplyModi";
		}
		return go;
	}
	
	//判断是否有重复借用的内容
	public String equipmentgetsource() throws Exception{
		// Answers an ajax check with plain text: "1" when the requested period does not clash with
		// any lent booking of the equipment, "0" when it does. startdate and enddate must be
		// numeric in the same yyyyMMdd-plus-time layout as the keys built below, or parseLong
		// throws.
		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Cache_Control", "no-cache");
		EquipmentBD equipmentBD = new EquipmentBD();
		this.equipmentId = request.getParameter("equipmentId");
		String sdate = request.getParameter("startdate");
		String edate = request.getParameter("enddate");
		long startdate = Long.parseLong(sdate);
		long enddate = Long.parseLong(edate);
		// Only applications with status 2 count as bookings, the status that exportExcel labels as
		// lent. numericIdList rejects a non-numeric equipmentId before it is concatenated into the
		// query.
		List list = equipmentBD.getListByHQL(" po.startDate,po.startTime,po.endDate,po.endTime "," com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO po ", " where po.status=2 and po.equipment.equipmentId="+numericIdList(equipmentId));
		String result = "1";
		if(list!=null && list.size()>0){
			for(int i=0;i<list.size();i++){
				Object[] o = (Object[])list.get(i);
				// Each booking becomes one comparable number: the date with dashes removed
				// followed by the stored time text, so later moments compare as larger numbers as
				// long as the time text keeps a constant width.
				String s1 = o[0].toString().substring(0,10).replaceAll("-", "")+o[1].toString();
				String s2 = o[2].toString().substring(0,10).replaceAll("-", "")+o[3].toString();
				long st1 = Long.parseLong(s1);
				long st2 = Long.parseLong(s2);
				// Three ways to clash: the request starts inside a booking, ends inside it, or
				// covers it. Example with booking 150 to 300: a request 100 to 200 clashes on the
				// second test, while a request 300 to 400 does not, because a booking may start
				// exactly when another ends.
				if((startdate>=st1&&startdate<st2)||(enddate>st1&&enddate<=st2)||(startdate<=st1&&enddate>=st2)){
					result = "0";
					break;
				}
			}
		}
		try {
			// Write errors are only logged; the method still returns null, so the page gets no
			// answer in that case.
			PrintWriter out = response.getWriter();
			out.print(result);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("[EquipmentAction][method=equipmentgetsource]异常:"+e);
		}
		return null;
	}
	
	//添加设备申请
	public String addEquipmentApplyView() throws Exception {
		// userId, userName, orgName, domainId, orgId and orgIdString must all be in the session,
		// or toString throws a NullPointerException.
		HttpSession session = request.getSession(true);
		String empId = session.getAttribute("userId").toString();
		String empName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String orgIdStr = request.getSession().getAttribute("orgIdString").toString();
		
		EquipmentBD equipmentBD = new EquipmentBD();
		equipmentPO = new EquipmentPO();
		// The text "null" is treated like a missing id, because pages may pass an unset value that
		// way.
		if(request.getParameter("equipmentId")!=null&&!"".equals(request.getParameter("equipmentId"))&&!"null".equals(request.getParameter("equipmentId"))){
			equipmentId = request.getParameter("equipmentId");
			equipmentPO = equipmentBD.selectEquipment(new Long(
					equipmentId));

			request.setAttribute("equipmentId",equipmentId);
		}else{
			// With no equipment chosen, the page gets a selection list limited to the user's
			// domain.
			String wherePub = " where po.domainId="+domainId;
			ManagerBD managerBD = new ManagerBD();
			String userIds = "";
			String scopeWhere = managerBD.getScopeFinalWhere(empId,
					orgId.toString(), orgIdStr, "po.scopePersonID",
					"po.scopeOrgID", "po.scopeUserGroup");
			// An equipment item is offered when the user created it, falls inside its person,
			// organisation or group scope, or has all three scope fields empty, which makes it
			// open to everyone.
			wherePub = wherePub+" "+" and (po.createdEmp ="+empId+" or ("+scopeWhere+") " +
					" or ((po.scopePersonID is null or po.scopePersonID ='') " +
					" and (po.scopeOrgID is null or po.scopeOrgID = '') " +
					" and (po.scopeUserGroup is null or po.scopeUserGroup ='')))";
			List list = equipmentBD.getListByHQL(
					" po.equipmentId,po.code,po.name ",
					" com.cytenia.ezoffice.boardroom.po.EquipmentPO po ", wherePub);
			request.setAttribute("equipmentList",list);
		}
		
		super.setStartInfo(new HashMap());
		// The workflow form opens selectEquipmentApplyView in modi mode, so a new application is
		// edited on the same page that later shows it.
		super.p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/equipment!selectEquipmentApplyView.action?type=modi";
		super.p_wf_modiButton = "Send,Relation,Print";
		// The new application is prefilled with the current user and organisation and with today
		// as both start and end date; the form changes these before sending.
		equipmentApplyPO = new EquipmentApplyPO();
		equipmentApplyPO.setEmpId(new Long(empId));
		equipmentApplyPO.setEmpName(empName);
		equipmentApplyPO.setOrgId(new Long(orgId.longValue()));
		equipmentApplyPO.setOrgName(orgName);
		equipmentApplyPO.setStartDate(new Date());
		equipmentApplyPO.setEndDate(new Date());
		equipmentApplyPO.setDomainId(domainId);
		return "equipmentApplyAdd";
	}
	
	// 设备详细日程安排
	public String statuDetail() throws Exception {
		// Builds a three-day schedule for one equipment item. searchStartDate is parsed as
		// yyyy-MM-dd; if parsing fails the stack trace is printed and the calendar keeps the
		// current time, so the schedule starts today.
		HttpSession session = request.getSession(true);
		LogBD logDatabaseBase = new LogBD();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		equipmentId = request.getParameter("equipmentId");//获得设备id
		request.setAttribute("equipmentId", equipmentId);
		List statuList = new ArrayList();
		List listDate = new ArrayList();
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		//跳到三天的显示界面
		if(request.getParameter("searchStartDate") !=null ){
			try {
				cal.setTime(sdf1.parse(request.getParameter("searchStartDate")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			date=cal.getTime();
		}
		String[] voiturePlace;
		// Despite the name, this is the number of days shown: the first day plus two more.
		int MonthCount = 3;
		statuList.add(date);
		voiturePlace =  boardRoomBD.getEquipmentInfo(equipmentId, sdf1.format(date));
		listDate.add(voiturePlace);
		for(int i=1;i<MonthCount;i=i+1){
			Date date1 = new Date();
			// Each later day is the start time plus i times 86400 seconds, e.g. i = 2 adds 172800
			// seconds, and the date is formatted back to yyyy-MM-dd for getEquipmentInfo.
			long i1 = (date.getTime()/1000) + i * 24*60*60;			
			date1.setTime(i1*1000);
			statuList.add(date1);
			voiturePlace = boardRoomBD.getEquipmentInfo(equipmentId,sdf1.format(date1));
			listDate.add(voiturePlace);
		}
		request.setAttribute("searchDate", statuList);
		request.setAttribute("voiturePlace", listDate);
		return "statusDetail";
	}
	
	// 设备批量删除
	public String deleteBatchEquipment() throws Exception {
		// Deletes several equipment items given as a comma-separated equipmentId; numericIdList
		// throws on any non-numeric part before the ids enter the query.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		equipmentId = numericIdList(request.getParameter("equipmentId"));
		EquipmentBD equipmentBD = new EquipmentBD();
		String wf_tableId = "14";
		// The application ids must be read before the equipment is deleted, because the query
		// reaches the applications through their join to the equipment.
		List applyAllId = equipmentBD.getListByHQL(" apo.equipmentApplyId " ," com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO apo join apo.equipment bpo ", " where  bpo.equipmentId in ("+equipmentId+")");//获得设备申请id
		boolean result= equipmentBD.deleteBatchEquipment(equipmentId);
		if(result){
			BPMInstanceBD processBD = new BPMInstanceBD();
			if(applyAllId!=null&&applyAllId.size()>0){
				for(int i=0;i<applyAllId.size();i++){
					 // Process instances are removed under table id "14" only after the equipment
					 // delete reports success; a failed delete leaves the workflow data untouched
					 // and prints nothing.
					 processBD.deleteProcessInstance(wf_tableId,applyAllId.get(i)+"",userId);
				}
			}
		}
		//返回成功标志给页面
		if (result) 
			printResult("success");
		return null;
	}
	
	// 修改设备信息
	public String modiEquipment() throws Exception {
		// Saves an edited equipment record held in equipmentPO. The equipmentType parameter must
		// be numeric; it is handed to the BD as the type id. Status is reset to 0 and the scope is
		// rebuilt from "principal" on every save.
		HttpSession session = request.getSession(true);
		Date modifyDate = new Date();
		String empId = session.getAttribute("userId").toString();
		String empName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logDatabaseBase = new LogBD();
		EquipmentBD equipmentBD = new EquipmentBD();
		Long sortId = Long.valueOf(request.getParameter("equipmentType"));
		String result = "";
		equipmentPO.setStatus(new Integer(0));
		equipmentPO.setDomainId(domainId);
		ConversionString cs;
		// ConversionString splits the one principal string into separate person, organisation and
		// group strings, stored in the three scope fields the list queries check.
		cs = new ConversionString(this.request.getParameter("principal"));
		equipmentPO.setScopePersonID(cs.getUserString());
		equipmentPO.setScopeOrgID(cs.getOrgString());
		equipmentPO.setScopeUserGroup(cs.getGroupString());
		// The type list is put on the request even though the method answers with printResult.
		List equipmentTypeList = equipmentBD.selectEquipmentType(domainId);
		request.setAttribute("equipmentTypeList", equipmentTypeList);
		// A false result is reported as a duplicate equipment code; on success one log entry with
		// operation code "2" is written, the same code modiEquipmentType uses, while the add
		// methods use "1".
		boolean isOK = equipmentBD.modiEquipment(equipmentPO, sortId);
		if (isOK) {
			// 日志开始
			logDatabaseBase.log(empId, empName, orgName,
					" oa_officemanager_equipmentMgr",
					"综合办公-设备管理", modifyDate,
					new Date(),
					"2",
					"综合办公-设备管理",
					session.getAttribute("userIP").toString(), domainId);
			// 日志结束
			result = "success";
			// 返回成功标志给页面
			printResult(result);

			return null;
		}
		if (!isOK) {
			result = "设备编码重复，请重新填写！";
			// 返回失败标志给页面
			printResult(result);
			return null;

		}
		result = "success";
		// 返回成功标志给页面
		printResult(result);
		return null;
	}
	
	// 查看设备页面
	public String selectEquipmentView() throws Exception {
		// Loads one equipment item for view, edit or detail pages. equipmentId must be numeric and
		// the record must have a type, because the sort id is read from it at once.
		HttpSession session=request.getSession(true);
		EquipmentBD equipmentBD = new EquipmentBD();
		String viewType = "";
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		Long id = Long.valueOf(request.getParameter("equipmentId"));
		String viewPage = request.getParameter("type");
		equipmentPO = equipmentBD.selectEquipment(id);
		Long sortId= equipmentPO.getEquipmentType().getEquipmentSortId();
		String principalScopePersonID = CommonUtils.isEmpty(equipmentPO.getScopePersonID()) ? "" : equipmentPO.getScopePersonID();
		String principalScopeOrgID = CommonUtils.isEmpty(equipmentPO.getScopeOrgID()) ? "" : equipmentPO.getScopeOrgID();
		String principalUserGroup = CommonUtils.isEmpty(equipmentPO.getScopeUserGroup()) ? "" : equipmentPO.getScopeUserGroup();
		// Empty scope parts become "" so the combined string never contains the text "null".
		principal = principalScopePersonID+""+principalScopeOrgID+""+principalUserGroup;
		List equipmentTypeList = equipmentBD.selectEquipmentType(domainId);
		request.setAttribute("equipmentTypeList", equipmentTypeList);
		request.setAttribute("equipmentSortId", sortId);
		request.setAttribute("equipmentId", id);
		
		// "modi" reuses the add page with action set to modiEquipment, so the form knows to save
		// through modiEquipment; an unknown type returns an empty view name.
		if ("view".equals(viewPage)) {
			viewType = "equipmentView";
			action = "equipmentView";
		} else if ("modi".equals(viewPage)) {
			viewType = "equipmentAdd";
			action = "modiEquipment";
		} else if ("detail".equals(viewPage)) {
			viewType = "equipmentDetail";
			action = "equipmentDetail";
		}
		return viewType;
	}
	
	// 设备添加
	public String addEquipment() throws Exception {
		// Saves a new equipment item from equipmentPO, stamping the creator and creating
		// organisation from the session; those two fields are what the scope helpers filter on for
		// managers.
		HttpSession session = request.getSession(true);
		Date modifyDate = new Date();
		String empId = session.getAttribute("userId").toString();
		String empName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logDatabaseBase = new LogBD();
		EquipmentBD equipmentBD = new EquipmentBD();
		Long createEmp = new Long(session.getAttribute("userId").toString());
		Long createOrg = new Long(session.getAttribute("orgId").toString());
		Long sortId = Long.valueOf(request.getParameter("equipmentType"));
		equipmentPO.setStatus(new Integer(0));
		equipmentPO.setDomainId(domainId); 
		equipmentPO.setCreatedEmp(createEmp);
		equipmentPO.setCreatedOrg(createOrg);
		ConversionString cs;
		cs = new ConversionString(this.request.getParameter("principal"));
		equipmentPO.setScopePersonID(cs.getUserString());
		equipmentPO.setScopeOrgID(cs.getOrgString());
		equipmentPO.setScopeUserGroup(cs.getGroupString());
		List equipmentTypeList = equipmentBD.selectEquipmentType(domainId);
		request.setAttribute("equipmentTypeList", equipmentTypeList);
		// On false only the duplicate-code message is printed and no log is written; on success
		// the log entry uses operation code "1" before "success" is printed.
		boolean isOK = equipmentBD.addEquipment(equipmentPO, sortId);
		if (isOK) {
			// 日志开始
			logDatabaseBase.log(empId, empName, orgName,
					" oa_officemanager_equipmentMgr",
					"综合办公-设备管理", modifyDate,
					new Date(),
					"1",
					"综合办公-设备管理",
					session.getAttribute("userIP").toString(), domainId);
			// 日志结束
		} else {
			if (!isOK) {
				// 返回失败标志给页面
				printResult("设备编码重复，请重新填写！");
				return null;
			}
		}
		// 返回成功标志给页面
		printResult("success");
		return null;
	}
	
	// 添加设备页面
	public String addEquipmentView() throws Exception {
		// Opens the shared add page in add mode with the domain's equipment types for the type
		// selector.
		action = "addEquipmentView";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		EquipmentBD equipmentBD = new EquipmentBD();
		List equipmentTypeList = equipmentBD.selectEquipmentType(domainId);
		request.setAttribute("equipmentTypeList", equipmentTypeList);
		return "equipmentAdd";
	}
	
	//设备查询页面
	public String equipmentView() throws Exception {
		// Chooses between the plain list page and, when init is "0", the day-view page. Missing
		// rights are passed to the page as flags set to "1".
		String viewType = "equipmentList";
		if (!this.hasAddRight(request)) {
			request.setAttribute("noAddRight", "1");
		}
		if (!this.hasModiRight(request)) {
			request.setAttribute("noModiRight", "1");
		}
		// The day view needs the previous and next day around searchStartDate, defaulting to
		// today, so the page can step one day at a time.
		if(request.getParameter("init")!=null &&"0".equals(request.getParameter("init"))){
			viewType = "init";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String searchstartdate = request.getParameter("searchStartDate");
			if(searchstartdate==null){
				 searchstartdate = sdf.format(new Date());
			}
			
        	Calendar calendar = java.util.Calendar.getInstance();  
        	calendar.setTime(strToDate(searchstartdate));
        	// Calendar.add moves across month and year ends, e.g. the first of a month minus one
        	// day gives the last day of the previous month.
        	calendar.add(java.util.Calendar.DAY_OF_MONTH, -1);	
			String prevyear = String.valueOf((calendar.get(Calendar.YEAR)));
			// Month and day are not zero-padded, so prevDay and nextDay take the yyyy-M-d form,
			// the same form as currentDay below.
			String prevmonth = String.valueOf((calendar.get(Calendar.MONTH)+1));
			String prevday = String.valueOf(calendar.get(Calendar.DATE));
			request.setAttribute("prevDay", prevyear + "-" + prevmonth + "-" + prevday);
        	
        	Calendar calendar2 = java.util.Calendar.getInstance();  
        	calendar2.setTime(strToDate(searchstartdate));
        	calendar2.add(java.util.Calendar.DAY_OF_MONTH, 1);	
			String nextyear = String.valueOf((calendar2.get(Calendar.YEAR)));
			String nextmonth = String.valueOf((calendar2.get(Calendar.MONTH)+1));
			String nextday = String.valueOf(calendar2.get(Calendar.DATE));
			request.setAttribute("nextDay", nextyear + "-" + nextmonth + "-" + nextday);
			
			//当前日期
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-M-d");
			String currentdate = sdf2.format(new Date()).toString();
			request.setAttribute("currentDay", currentdate);
		}
		return viewType;
	}
	
	//设备查询页面2
	public String equipmentView2() throws Exception {
		// Serves the equipment list in two modes. With init "0" it fills request attributes for
		// the equipment day-view page and returns that view; otherwise it prints a JSON page of
		// equipment rows with two added flags. Both modes apply the domain, search filters and the
		// user's scope rules.
		logger.debug("设备查询列表开始");
		HttpSession session = request.getSession(true);
		EquipmentBD equipmentBD = new EquipmentBD();
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		
		// userId falls back to "0" here, but the userId, orgId and orgIdString attributes are
		// still read without a null check further down.
		String userId = session.getAttribute("userId")==null?"0":session.getAttribute("userId").toString();  
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String searchstartdate = request.getParameter("searchStartDate");
			String init = request.getParameter("init")==null ? "" : request.getParameter("init").toString();
			// Same previous, next and current day calculation as equipmentView, repeated here
			// because the ajax request renders its own view.
			if(init!=null && "0".equals(init)){
				if(searchstartdate==null){
					searchstartdate = sdf.format(new Date());
				}
				Calendar calendar = java.util.Calendar.getInstance();  
	        	calendar.setTime(strToDate(searchstartdate));
	        	calendar.add(java.util.Calendar.DAY_OF_MONTH, -1);	
				String prevyear = String.valueOf((calendar.get(Calendar.YEAR)));
				String prevmonth = String.valueOf((calendar.get(Calendar.MONTH)+1));
				String prevday = String.valueOf(calendar.get(Calendar.DATE));
				request.setAttribute("prevDay", prevyear + "-" + prevmonth + "-" + prevday);
				
				Calendar calendar2 = java.util.Calendar.getInstance();  
	        	calendar2.setTime(strToDate(searchstartdate));
	        	calendar2.add(java.util.Calendar.DAY_OF_MONTH, 1);	
				String nextyear = String.valueOf((calendar2.get(Calendar.YEAR)));
				String nextmonth = String.valueOf((calendar2.get(Calendar.MONTH)+1));
				String nextday = String.valueOf(calendar2.get(Calendar.DATE));
				request.setAttribute("nextDay", nextyear + "-" + nextmonth + "-" + nextday);
				//当前日期
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-M-d");
				String currentdate = sdf2.format(new Date()).toString();
				request.setAttribute("currentDay", currentdate);
			}
		//限制数据管理权限子管理员看到的设备信息
		String rightWhere = scopeWhere(request, "设备管理", "维护");
		rightWhere += " and equipmentPO.domainId="+domainId;
		String maintenanceEquipmentIds = new EquipmentBD().maintenanceEquipment(rightWhere);
		request.setAttribute("maintenanceEquipmentIds", maintenanceEquipmentIds);
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";

		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// scopeOrgID is selected three times so each row has slots 11, 12 and 13; in the list mode
		// slots 12 and 13 are overwritten with the isApplyer and haveId flags.
		String selectedField = " equipmentPO.equipmentId,equipmentPO.code,equipmentPO.name,equipmentType.name,equipmentPO.cost,equipmentPO.manageDeptName,equipmentPO.status,equipmentPO.standard,equipmentPO.storeManID,equipmentPO.storeManName,equipmentPO.scopePersonID,equipmentPO.scopeOrgID,equipmentPO.scopeOrgID,equipmentPO.scopeOrgID,equipmentPO.scopeUserGroup";
		String tableName = " com.cytenia.ezoffice.boardroom.po.EquipmentPO equipmentPO join equipmentPO.equipmentType equipmentType ";

		String dateWhere = " where equipmentPO.domainId=" + domainId;
		Map mapVar = new HashMap();

		if (this.searchCode != null && !"".equals(this.searchCode)
				&& !"null".equals(this.searchCode)) {
			dateWhere += " and equipmentPO.code like :searchCode ";
			mapVar.put("searchCode", "%" + searchCode + "%");
		}

		if (this.searchEquipmentName != null
				&& !"".equals(this.searchEquipmentName)
				&& !"null".equals(this.searchEquipmentName)) {
			dateWhere += " and equipmentPO.name like :searchEquipmentName ";
			mapVar.put("searchEquipmentName", "%" + searchEquipmentName + "%");
		}

		if (this.searcEquipmentType != null
				&& !"".equals(this.searcEquipmentType)
				&& !"null".equals(this.searcEquipmentType)) {
			dateWhere += " and equipmentType.name like :searcEquipmentType ";
			mapVar.put("searcEquipmentType", "%" + searcEquipmentType + "%");
		}

		if (this.searchStoreManName != null
				&& !"".equals(this.searchStoreManName)
				&& !"null".equals(this.searchStoreManName)) {
			dateWhere += " and equipmentPO.storeManName like :searchStoreManName ";
			mapVar.put("searchStoreManName", "%" + searchStoreManName + "%");

		}
		if (this.searchManageDeptName != null
				&& !"".equals(this.searchManageDeptName)
				&& !"null".equals(this.searchManageDeptName)) {
			dateWhere += " and equipmentPO.manageDeptName like :searchManageDeptName ";
			mapVar.put("searchManageDeptName", "%" + searchManageDeptName + "%");
		}
		
		// These session attributes must exist; a missing one makes toString throw.
		Long userId2= new Long(session.getAttribute("userId").toString());
		Long orgId= new Long(session.getAttribute("orgId").toString());
		String orgIdStr= request.getSession().getAttribute("orgIdString").toString();
		String where2 = "";
			// The trailing comma is cut so the ids form a valid IN list; equipment the user can
			// maintain is then shown even when outside its usage scope.
			if (maintenanceEquipmentIds != null
					&& !"".equals(maintenanceEquipmentIds)) {
				if (maintenanceEquipmentIds.endsWith(",")) {
					maintenanceEquipmentIds = maintenanceEquipmentIds
							.substring(0,
									maintenanceEquipmentIds.length() - 1);
				}
				where2 = " or equipmentPO.equipmentId in ("
						+ maintenanceEquipmentIds + ") ";
			}
		
		// In day-view mode the maintenance exception is dropped, so only equipment the user may
		// use is listed.
		if("0".equals(request.getParameter("init"))){
			where2 = "";
		}
		String orderByVar = " order by equipmentPO.equipmentId desc  ";
		ManagerBD managerBD = new ManagerBD();
		String where = managerBD.getScopeFinalWhere(userId2.toString(), orgId.toString(), orgIdStr, "equipmentPO.scopePersonID",
				"equipmentPO.scopeOrgID", "equipmentPO.scopeUserGroup");
		// Visibility rule: in the user's person, organisation or group scope, in the maintainable
		// ids in list mode, or with all three scope fields empty.
		dateWhere = dateWhere +" and (( "+where+") "
				+ where2
				+ " or ((equipmentPO.scopePersonID is null or equipmentPO.scopePersonID='') "
				+ " and (equipmentPO.scopeOrgID is null or equipmentPO.scopeOrgID='') "
				+ " and (equipmentPO.scopeUserGroup is null or equipmentPO.scopeUserGroup='')))";
		// Only equipmentTypeName and storeManName change the order; "asc" sorts ascending and any
		// other orderByType, including empty, sorts descending.
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			if (orderByFieldName.equals("equipmentTypeName")) {
				if (orderByType.equals("asc")) {
					orderByVar = " order by equipmentType.name  ";
				} else {
					orderByVar = " order by equipmentType.name desc  ";
				}
			}
			if (orderByFieldName.equals("storeManName")) {
				if (orderByType.equals("asc")) {
					orderByVar = " order by equipmentPO.storeManName  ";
				} else {
					orderByVar = " order by equipmentPO.storeManName desc  ";
				}
			}

		}

		Page page = PageFactory.getHibernatePage(selectedField, tableName,
				dateWhere, orderByVar);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(mapVar);
		List lst = null;
		lst = page.getResultList();
		boolean isApplyer=false;
		JacksonUtil jacksonUtil = new JacksonUtil();
		String json = null;
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		// The user's group ids are fetched once and reused for every row's group-scope test.
		String[] groups = boardRoomBD.getGroupIdByUserId(userId.toString());
		if(init!=null && "0".equals(init)){
			List list1 = new ArrayList();
			if(lst!=null&&lst.size()!=0){
				BoardRoomBD br = new BoardRoomBD();
				for(int i=0;i<lst.size();i++){
					Object[] obj = (Object[]) lst.get(i);
					// getEquipmentInfo returns one string per slot for this equipment on the
					// search date; the loops below read indexes 0 to 287, so the array must have
					// at least 288 entries.
					String[] str = br.getEquipmentInfo(obj[0].toString(),searchstartdate);
					// Day-view row layout: 0 equipment id, 1 name, 2 flag for slots 0 to 95, 3 to
					// 26 one flag per hour, 27 flag for slots 240 to 287, 28 whether the user may
					// use the equipment.
					Object[] obj2 = new Object[29];
					obj2[0] = obj[0];
					obj2[1] = obj[2];
					boolean amTwenty = false;
					boolean pmFour = false;
					// A flag is "yes" as soon as one slot in its range holds anything other than
					// "false".
					for(int j=0;j<24*4;j++){
						if(!str[j].equals("false")){
							amTwenty = true ;
							
							break;
						}
					}
					for (int j=4*60;j<4*72;j++){
						if(!str[j].equals("false")){
							pmFour = true ;
							
							break;
						}					
					}
					if(amTwenty){
						obj2[2]= "yes";
					}else{
						obj2[2]= "no";
					}
					if(pmFour){
						obj2[27]= "yes";
					}else{
						obj2[27]= "no";
					}
					// Hour j covers the six slots from 96 + j*6, e.g. hour 2 reads slots 108 to
					// 113; the first non-"false" slot sets "yes" and stops, otherwise the hour
					// stays "no".
					for (int j=0;j<24;j++){
						for(int k=0;k<6;k++){
							if(str[24*4+j*6+k].equals("false")){
								obj2[3+j]= "no";
							}else{
								obj2[3+j]= "yes";
								break;
							}
						}
					}
					//判断当前用户是否在设备的使用范围内
					boolean ifHasWritePeopleAndPrincipal = false ;
					// Concatenating with "" turns a null column into the text "null", which is why
					// the test below rejects "null" as well as empty.
					String applyerId = obj[10]+"";//使用范围-人员
					String principal2 = obj[11]+"";//使用范围-组织
					String principal3 = obj[14]+"";//使用范围-群组
					//使用范围均为空时所有人都可使用
					if((applyerId!=null && !"".equals(applyerId) && !"null".equals(applyerId))
							||(principal2!=null && !"".equals(principal2) && !"null".equals(principal2))
							||(principal3!=null && !"".equals(principal3) && !"null".equals(principal3))){
						// containsId needs a whole-number match, so user 12 is not found inside a
						// scope listing 123.
						if(containsId(applyerId, userId)){
							ifHasWritePeopleAndPrincipal=true;
						}
						if(obj[11]!=null){
							String orgIdStrtmp = obj[11].toString();
							if(orgIdStrtmp!=null&&!orgIdStrtmp.equals("")&&orgIdStrtmp.length()>1){
								// The organisation scope loses its first and last character and is
								// split on "**", e.g. "*5**7*" gives 5 and 7; each id matches when
								// orgIdString, with '$' turned into '*', contains "*5*" or "*7*".
								orgIdStrtmp = orgIdStrtmp.substring(1,orgIdStrtmp.length()-1);
								String[] orgIdStrs = orgIdStrtmp.split("\\*\\*");
								if(orgIdStrs!=null){
									for(int o=0;o<orgIdStrs.length;o++){
										if(orgIdStr.replace('$', '*').indexOf("*"+orgIdStrs[o]+"*")>-1){
											ifHasWritePeopleAndPrincipal=true;
											break;
										}
									}
								}
							}
						}
						if(obj[14]!=null && groups!=null && groups.length>0){
							for(int k=0;k<groups.length;k++){
								// Group scope matches when it holds the group id between @ signs,
								// e.g. "@3@@9@" for a user in group 9.
								if(principal3.indexOf("@"+groups[k]+"@")>-1){
									ifHasWritePeopleAndPrincipal=true;
									break;
								}
							}
						}
					}else{
						// With no person, organisation or group scope the equipment is open to
						// everyone.
						ifHasWritePeopleAndPrincipal = true ;
					}
					if(ifHasWritePeopleAndPrincipal){
						obj2[28]="true";
					}else{
						obj2[28]="false";
					}
					list1.add(obj2);
				}
			}
			//ajax方式
			request.setAttribute("list1", list1);
			request.setAttribute("listSize", list1.size());
			request.setAttribute("recordCount", page.getRecordCount());
			request.setAttribute("pageCount", page.getPageCount());
			return "equipmentInit_ajax";
		}else{
			// Same scope test as the day view, but the answer is written into the existing row
			// rather than a new array.
			if(lst!=null&&lst.size()!=0){
				for(int i=0;i<lst.size();i++){
					Object[] obj = (Object[]) lst.get(i);
					
					isApplyer=false;
					//判断当前用户是否在设备的使用范围内
					String applyerId = obj[10]+"";//使用范围-人员
					String principal2 = obj[11]+"";//使用范围-组织
					String principal3 = obj[14]+"";//使用范围-群组
					//使用范围均为空时所有人都可使用
					if((applyerId!=null && !"".equals(applyerId) && !"null".equals(applyerId))
							||(principal2!=null && !"".equals(principal2) && !"null".equals(principal2))
							||(principal3!=null && !"".equals(principal3) && !"null".equals(principal3))){
						if(containsId(applyerId, userId)){
							isApplyer=true;
						}
						if(obj[11]!=null){
							String orgIdStrtmp = obj[11].toString();
							if(orgIdStrtmp!=null&&!orgIdStrtmp.equals("")&&orgIdStrtmp.length()>1){
								orgIdStrtmp = orgIdStrtmp.substring(1,orgIdStrtmp.length()-1);
								String[] orgIdStrs = orgIdStrtmp.split("\\*\\*");
								if(orgIdStrs!=null){
									for(int o=0;o<orgIdStrs.length;o++){
										if(orgIdStr.replace('$', '*').indexOf("*"+orgIdStrs[o]+"*")>-1){
											isApplyer=true;
											break;
										}
									}
								}
							}
						}
						if(obj[14]!=null && groups!=null && groups.length>0){
							for(int k=0;k<groups.length;k++){
								if(principal3.indexOf("@"+groups[k]+"@")>-1){
									isApplyer=true;
									break;
								}
							}
						}
					}else{
						isApplyer = true;
					}
					if(isApplyer){
						obj[12] ="true";
					}else{
						obj[12] ="false";
					}
					// haveId marks equipment the user can maintain, checked as a whole id inside
					// the maintenance list.
					if(containsId(maintenanceEquipmentIds, obj[0].toString())){
						obj[13] ="true";
					}else{
						obj[13] ="false";
					}
					lst.remove(i);
					lst.add(i, obj);
				}
			}
			// The fourteen JSON names map to row slots 0 to 13, so slots 12 and 13 go out as
			// isApplyer and haveId; slot 14, the group scope, is not listed.
			json = jacksonUtil.writeArrayJSON(new String[] {"equipmentId",
							"code", "name", "equipmentTypeName", "cost", "manageDeptName","status","standard","storeManID","storeManName","scopePersonID","scopeOrgID","isApplyer","haveId" }, lst,
							"equipmentId", MODULE_CODE);
		}
		
		int maxpage = page.getPageCount();
		int maxrecord = page.getRecordCount();
		printResult("success", "{pager:{pageCount:" + maxpage
				+ ",recordCount:" + maxrecord + "},data:" + json + "}");
		logger.debug("设备查询列表结束");
		return null;
	}
	
	// 设备类型修改
	public String modiEquipmentType() throws Exception {
		// Renames an equipment type held in equipmentTypePO. The duplicate test excludes the
		// type's own sort id, so keeping the same name is not a clash.
		HttpSession session = request.getSession(true);
		Date modifyDate = new Date();
		String empId = session.getAttribute("userId").toString();
		String empName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logDatabaseBase = new LogBD();
		EquipmentBD equipmentBD = new EquipmentBD();
		String result = "";
		boolean isRepeatName = false;
		// The name is put into the condition as a quoted literal, so escapeQuote doubles any
		// single quote first.
		isRepeatName = equipmentBD
				.isRepeatName(
						"com.cytenia.ezoffice.boardroom.po.EquipmentTypePO equipmentTypePO",
						"equipmentTypePO.equipmentSortId <> "
								+ this.equipmentTypePO.getEquipmentSortId()
								+ " and equipmentTypePO.name ='"
								+ escapeQuote(this.equipmentTypePO.getName()) + "'");
		if (isRepeatName) {
			result = "您填写的内容已存在，请重新填写。";
			// 返回失败标志给页面
			printResult(result);
			return null;
		} else {
			// "success" is printed whether or not modiEquipmentType reports success; the log entry
			// is written only when it does.
			boolean booleanValue = equipmentBD
					.modiEquipmentType(this.equipmentTypePO);
			if (booleanValue) {
				// 日志开始
				logDatabaseBase.log(empId, empName, orgName,
						" oa_officemanager_equipmentMgr",
						"综合办公-设备管理",
						modifyDate, new Date(), "2",
						"综合办公-设备管理", session
								.getAttribute("userIP").toString(), domainId);
				// 日志结束
				// 返回成功标志给页面
				printResult("success");

				return null;
			}
			// 返回成功标志给页面
			printResult("success");

			return null;

		}
	}
	
	// 设备类型添加
	public String addEquipmentType() throws Exception {

		// Creates an equipment type, stamping creator, organisation and domain before the
		// duplicate check; the creator fields are what scopeWhereForEquipmentType filters on.
		HttpSession session = request.getSession(true);
		Date modifyDate = new Date();
		String empId = session.getAttribute("userId").toString();
		String empName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logDatabaseBase = new LogBD();
		EquipmentBD equipmentBD = new EquipmentBD();
		Long createEmp = new Long(session.getAttribute("userId").toString());
		Long createOrg = new Long(session.getAttribute("orgId").toString());
		this.equipmentTypePO.setCreatedEmp(createEmp);
		this.equipmentTypePO.setCreatedOrg(createOrg);
		this.equipmentTypePO.setDomainId(domainId);
		// Duplicate names are checked only within the session's domain, with the name's quotes
		// escaped.
		boolean isRepeatName = equipmentBD
				.isRepeatName(
						"com.cytenia.ezoffice.boardroom.po.EquipmentTypePO equipmentTypePO",
						"equipmentTypePO.name ='" + escapeQuote(this.equipmentTypePO.getName()) +"' and equipmentTypePO.domainId = "+domainId);
		if (isRepeatName) {
			// 返回失败标志给页面
			printResult("您填写的内容已存在，请重新填写。");
			return null;
		} else {
			boolean booleanValue = equipmentBD
					.addEquipmentType(this.equipmentTypePO);
			if (booleanValue) {
				// 日志开始
				logDatabaseBase.log(empId, empName, orgName,
						" oa_officemanager_equipmentMgr",
						"综合办公-设备管理",
						modifyDate, new Date(), "1",
						"综合办公-设备管理", session
								.getAttribute("userIP").toString(), domainId);
				// 日志结束
				// 返回成功标志给页面
				printResult("success");

				return null;
			}
			// 返回成功标志给页面
			printResult("success");

			return null;

		}
	}
	
	// 设备类型添加页面
	public String addEquipmentTypeView() throws Exception {
		// Opens the shared type page in add mode; selectEquipmentTypeView opens the same page with
		// a loaded record.
		action = "addEquipmentTypeView";
		return "equipmentTypeAdd";
	}
	
	// 设备类型查看页面
	public String selectEquipmentTypeView() throws Exception {

		action = "selectEquipmentTypeView";
		String sortId = request.getParameter("equipmentSortId");
		this.equipmentSortId = sortId;
		EquipmentBD equipmentBD = new EquipmentBD();
		// equipmentSortId must be numeric or the Long constructor throws; it is also kept in the
		// field for the page.
		equipmentTypePO = equipmentBD.selectEquipmentType(new Long(sortId));
		return "equipmentTypeAdd";
	}
	
	// 设备类型删除
	public String deleteEquipmentType() throws Exception {

		// 设备类型编号
		String sortId = request.getParameter("equipmentSortId");
		this.equipmentSortId = sortId;
		// 删除的返回标志
		String result = "";
		EquipmentBD equipmentBD = new EquipmentBD();
		// The BD answers with a string; success is recognised only by "true_" somewhere in it, and
		// any other answer is reported as a type that still contains equipment.
		String sortIdLenth = equipmentBD.deleteBatchEquipmentType(sortId);
		if (sortIdLenth.indexOf("true_") >= 0) {
			result = "success";
		} else {
			result = "您选择的设备类别包含设备信息，无法删除!";
		}
		printResult(result);
		return null;
	}

	//设备类型列表页面
	public String equipmentTypeView() throws Exception {
		// Only sets the add and modify right flags; the rows come from equipmentTypeView2.
		if (!this.hasAddRight(request)) {
			request.setAttribute("noAddRight", "1");
		}
		if (!this.hasModiRight(request)) {
			request.setAttribute("noModiRight", "1");
		}
		return "equipmentTypeList";
	}
	
	//设备类型查询页面
	public String equipmentTypeView2() throws Exception {
		// Lists equipment types of the domain that the user may maintain, as JSON; the map of
		// named parameters stays empty and the sort parameters are read but never change the
		// order.
		logger.debug("设备类型查询列表开始");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";

		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String selectedField = " equipmentTypePO.equipmentSortId,equipmentTypePO.name ";
		String tableName = " com.cytenia.ezoffice.boardroom.po.EquipmentTypePO equipmentTypePO ";

		String dateWhere = " where equipmentTypePO.domainId="+domainId;
		// The type permission clause is ANDed straight after the domain filter, using
		// equipmentTypePO as the alias for the creator fields.
		dateWhere += " and " + this.scopeWhereForEquipmentType(request, "设备管理", "维护");
		Map mapVar = new HashMap();

		String orderByVar = " order by equipmentTypePO.equipmentSortId desc ";

		Page page = PageFactory.getHibernatePage(selectedField, tableName,
				dateWhere, orderByVar);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(mapVar);
		List lst = null;
		lst = page.getResultList();

		int maxpage = page.getPageCount();
		int maxrecord = page.getRecordCount();
		JacksonUtil jacksonUtil = new JacksonUtil();
		String json = jacksonUtil.writeArrayJSON(new String[] {
						"equipmentSortId", "name" }, lst, "equipmentSortId", MODULE_CODE);
		printResult("success", "{pager:{pageCount:" + maxpage
				+ ",recordCount:" + maxrecord + "},data:" + json + "}");
		logger.debug("设备类型查询列表结束");
		return null;
	}
	
	//导出数据查询
	public void exportExcel() throws Exception{
		// Exports the same usage records as equipmentUseView2, with the same filters and
		// permission clause, to an Excel sheet. Because the query runs through CommonBD as a
		// single string, the date bounds are written into the text with escapeQuote instead of
		// being passed as named parameters. The search parameters are passed into mapVar, which
		// this query never uses.
		logger.debug("导出数据查询开始");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		
		String strDatecheckbox = request.getParameter("searchDatecheckbox");
		String searchStartDate = request.getParameter("searchStartDate") == null ? ""
				: request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate") == null ? ""
				: request.getParameter("searchEndDate").toString();

		StringBuilder strB = new StringBuilder("");
		// The column order is the same as in equipmentUseView2, so the same indexes 5 to 9 are
		// reworked below.
		strB.append("select equipmentApplyPO.equipmentApplyId,equipment.code,equipment.name,equipmentApplyPO.empName,equipmentApplyPO.orgName,equipmentApplyPO.startDate,equipmentApplyPO.startTime,equipmentApplyPO.endDate,equipmentApplyPO.endTime,equipmentApplyPO.status,equipmentApplyPO.empId ");
		strB.append(" from com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO equipmentApplyPO join equipmentApplyPO.equipment equipment");	
		Map mapVar = new HashMap();
		String dateWhere1 = " where equipmentApplyPO.domainId="+domainId;
		if(request.getParameter("searchEquipmentName")!=null && !"".equals(request.getParameter("searchEquipmentName")))
		{
			String searchName = request.getParameter("searchEquipmentName");
			dateWhere1 += " and equipment.name like :searchEquipmentName ";
			mapVar.put("searchEquipmentName","%" + searchName + "%");
		}
		if(request.getParameter("searchEmpName")!=null && !"".equals(request.getParameter("searchEmpName")))
		{
			String searchName = request.getParameter("searchEmpName");
			dateWhere1 += " and equipmentApplyPO.empName like :searchEmpName ";
			mapVar.put("searchEmpName","%" + searchName + "%");
		}
		if(request.getParameter("searchOrgName")!=null && !"".equals(request.getParameter("searchOrgName")))
		{
			String searchName = request.getParameter("searchOrgName");
			dateWhere1 += " and equipmentApplyPO.orgName like :searchOrgName ";
			mapVar.put("searchOrgName","%" + searchName + "%");
		}
		if (searchStartDate != null && !searchStartDate.equals("")) {
			String searchStartDateVar = searchStartDate + " 00:00:00";
			// The bound is written into the query text as a quoted literal, so escapeQuote doubles
			// any single quote in the request value.
			dateWhere1 += " and equipmentApplyPO.startDate  >= EZOFFICE.FN_STRTODATE('"+escapeQuote(searchStartDateVar)+"','L') ";
		}
		if (searchEndDate != null && !searchEndDate.equals("")) {
			String searchEndDateVar = searchEndDate + " 23:59:59";
			dateWhere1 += " and equipmentApplyPO.startDate <= EZOFFICE.FN_STRTODATE('"+escapeQuote(searchEndDateVar)+"','L')  ";
		}
		strB.append(dateWhere1 + " and ( "+this.scopeWhere2(request, "设备管理", "维护") + " ) ").append(" order by equipmentApplyPO.equipmentApplyId desc ");
		CommonBD cbd = new CommonBD();
		List lst = cbd.getListByHQL(strB.toString());
		if(lst!=null&&lst.size()!=0){
			for(int i=0;i<lst.size();i++){
				Object[] obj = (Object[]) lst.get(i);
				Object[] obj1 = new Object[7];
				// 开始、结束时间由秒数转换为 HH:mm
				String a = "";
				String b = "";
				String c = "";
				String d = "";
				if(obj[6]!=null&&!"".equals(obj[6].toString())){
					a = String.valueOf(Integer.parseInt(obj[6].toString())/3600);
					b = String.valueOf((Integer.parseInt(obj[6].toString()) - (Integer.parseInt(obj[6].toString())/3600)*3600)/60);
					if(a.length()==1){
						a = "0"+a;
					}
					if(b.length()==1){
						b = "0"+b;
					}
				}
				obj[5] = obj[5].toString().substring(0, 10) + " "+ a+":"+b;
				if(obj[8]!=null&&!"".equals(obj[8].toString())){
					c = String.valueOf(Integer.parseInt(obj[8].toString())/3600);
					d = String.valueOf((Integer.parseInt(obj[8].toString()) - (Integer.parseInt(obj[8].toString())/3600)*3600)/60);
					if(c.length()==1){
						c = "0"+c;
					}
					if(d.length()==1){
						d = "0"+d;
					}
				}
				obj[7] = obj[7].toString().substring(0, 10) + " "+ c+":"+d;
				// Status codes become labels; a code not listed here keeps its original value.
				if("1".equals(obj[9].toString()))obj[9] = "审核中";
				else if("-2".equals(obj[9].toString()))obj[9] = "已取消";
				else if("3".equals(obj[9].toString()))obj[9] = "已退回";
				else if("4".equals(obj[9].toString()))obj[9] = "已归还";
				else if("2".equals(obj[9].toString()))obj[9] = "已借";
				// Each row is cut down to seven columns in the order of gridHeading: code, name,
				// borrower, department, start, end, status.
				obj1[0] = obj[1];
				obj1[1] = obj[2];
				obj1[2] = obj[3];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				obj1[5] = obj[7];
				obj1[6] = obj[9];
				lst.remove(i);
				logger.debug("数组元素---->" + Arrays.toString(obj));
				lst.add(i, obj1);
			}
		}
		String tableName = "设备使用记录表";// 标题
		// 导出表格的头
		String[][] gridHeading = { { "编码", "String", "" },
				{ "设备名称", "String", "" }, { "借用人", "String", "" },
				{ "借用部门", "String", "" }, { "借用时间", "String", "" },
				{ "用完时间", "String", "" }, { "状态", "String", "" } };

		ExcelExport excleExport = new ExcelExport();

		// 组合成需要导出的格式
		String excelXML = excleExport.installExcelTitleAndHeader(tableName,
				gridHeading);
		if (lst != null && lst.size() != 0) {
			for (int i = 0; i < lst.size(); i++) {
				Object[] objects = (Object[]) lst.get(i);
				// Every row is appended as its own <rows> element after the title and header, and
				// the growing XML text is carried into the next row.
				String lstXML = excelXML + "<rows>";
				for (int j = 0; j < gridHeading.length; j++) {

					String content = "";
					// Null, empty and the text "null" all become an empty cell.
					if (objects[j] != null&& !objects[j].toString().equals("")&& !objects[j].toString().equals("null")) {
						content = objects[j].toString();
					}
					String type = gridHeading[j][1];
					String dataFormat = gridHeading[j][2];
					lstXML = lstXML+ excleExport.installExcelColumn(content, type,dataFormat);
				}
				excelXML = lstXML + "</rows>";
			}
		}
		logger.debug("list大小---->"+lst.size());
		logger.debug("导出数据list----->" + lst);
		excleExport.dataToExcel(response, excelXML);
		logger.debug("导出数据查询结束");
	}

	//导入数据
	public String importExcel() throws Exception {
		// Imports equipment from a file already uploaded under /upload/fileimport. The file name
		// must have at least six characters; the first six name its sub-folder.
		HttpSession hs = request.getSession(true);
		String domainId = hs.getAttribute("domainId") == null ? "0" : hs
				.getAttribute("domainId").toString();

		Long userId = new Long(hs.getAttribute("userId").toString());
		Long orgId = new Long(hs.getAttribute("orgId").toString());
		String fileName = request.getParameter("fileName");
		// A name with "..", '/' or '\' is refused, so the path built below stays inside the upload
		// folder.
		if (fileName.indexOf("..") > -1 || fileName.indexOf('/') > -1 || fileName.indexOf('\\') > -1) {
			this.printJsonResult("导入失败！");
			return null;
		}
		String folder = fileName.substring(0, 6);
		String filePath = request.getSession().getServletContext()
				.getRealPath("/upload/fileimport")
				+ "/" + folder + "/" + fileName;

		EquipmentBD equipmentTypeBD = new EquipmentBD();
		String result = "";
		try {
			// An exception from importData is only printed and leaves result empty, which is
			// reported as a failed import.
			result = equipmentTypeBD.importData(filePath, userId, orgId,
					domainId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result.equals("success")) {
			this.printJsonResult("success");
		} else if (result.indexOf("failure") > -1) {
			// A result like "failure_<message>" sends back the text after the first underscore;
			// everything other than "success" and such failures gets the generic message.
			String erinfo = result.split("_")[1];
			this.printJsonResult(erinfo);
		} else {
			this.printJsonResult("导入失败！");
		}

		return null;
	}
	
	private String scopeWhere2(HttpServletRequest request, String moduleName,
			String rightName) {
		// Returns the maintenance permission clause for queries that join equipment under the
		// alias "equipment", such as the usage list and the export. The three scope helpers differ
		// only in the alias used for createdOrg and createdEmp, which must match the alias in the
		// query they are added to.
		HttpSession session = request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdStr = session.getAttribute("orgIdString").toString();
		String result = managerBD.getRightFinalWhere(userId, orgId, orgIdStr,
				moduleName, rightName, "equipment.createdOrg",
				"equipment.createdEmp");
		return result;
	}
	
	private String scopeWhere(HttpServletRequest request, String moduleName,
			String rightName) {
		// Same clause with the alias "equipmentPO", used by equipmentView2 to find the equipment
		// ids the user may maintain.
		HttpSession session = request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdStr = session.getAttribute("orgIdString").toString();
		String result = managerBD.getRightFinalWhere(userId, orgId, orgIdStr,
				moduleName, rightName, "equipmentPO.createdOrg",
				"equipmentPO.createdEmp");
		return result;
	}
	
	private String scopeWhereForEquipmentType(HttpServletRequest request,
			String moduleName, String rightName) {
		// Same clause with the alias "equipmentTypePO", used by the type list.
		HttpSession session = request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdStr = session.getAttribute("orgIdString").toString();
		// 获得总的权限条件
		String result = managerBD.getRightFinalWhere(userId, orgId, orgIdStr,
				moduleName, rightName, "equipmentTypePO.createdOrg",
				"equipmentTypePO.createdEmp");
		return result;
	}
	/**
	 * Parses yyyy-MM-dd from position 0. SimpleDateFormat.parse with a ParsePosition returns null
	 * instead of throwing when the text does not match, and any text after a valid date is
	 * ignored.
	 */
	private static Date strToDate(String strDate) {
		// 注意：SimpleDateFormat构造函数的样式与strDate的样式必须相符
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(strDate, pos);
		return strtodate;
	}
	// 转义查询语句字符串常量中的单引号
	private static String escapeQuote(String value) {
		// Doubles each single quote so the value stays inside a quoted HQL literal, e.g. a'b
		// becomes a''b; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}
	// 校验逗号分隔的id串中每一项均为数字
	private static String numericIdList(String ids) {
		// Returns the input unchanged after checking it; any non-empty part that is not a whole
		// number makes Long.parseLong throw, blank parts as in "1,,2" are skipped, and null is
		// returned as null.
		if (ids != null) {
			String[] parts = ids.split(",");
			for (int i = 0; i < parts.length; i++) {
				String part = parts[i].trim();
				if (part.length() > 0) {
					Long.parseLong(part);
				}
			}
		}
		return ids;
	}
	// 判断分隔的id串中是否包含完整的指定id
	private static boolean containsId(String ids, String id) {
		// Finds id only as a whole number: each hit must have no digit just before or just after
		// it. Example: in "12,345" the id 34 is rejected because '3' precedes it, while 345
		// matches at index 3. ids must not be null.
		int from = ids.indexOf(id);
		while (from > -1) {
			int end = from + id.length();
			boolean startOk = from == 0 || !Character.isDigit(ids.charAt(from - 1));
			boolean endOk = end == ids.length() || !Character.isDigit(ids.charAt(end));
			if (startOk && endOk) {
				return true;
			}
			from = ids.indexOf(id, from + 1);
		}
		return false;
	}
	// 添加设备的权限
	private boolean hasAddRight(HttpServletRequest request) {
		// Checks the "维护" right of module "设备管理" for the session user; hasModiRight makes exactly
		// the same check, so both page flags always agree.
		HttpSession session = request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		String userId = session.getAttribute("userId").toString();
		return managerBD.hasRightTypeName(userId, "设备管理", "维护");

	}

	// 修改设备的权限
	private boolean hasModiRight(HttpServletRequest request) {
		// Same check as hasAddRight.
		HttpSession session = request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		String userId = session.getAttribute("userId").toString();
		return managerBD.hasRightTypeName(userId, "设备管理", "维护");
	}

	// get---set方法
	
	public EquipmentTypePO getEquipmentTypePO() {
		return equipmentTypePO;
	}

	public void setEquipmentTypePO(EquipmentTypePO equipmentTypePO) {
		// The setters below are how request values reach the fields used by the action methods and
		// the views.
		this.equipmentTypePO = equipmentTypePO;
	}

	public EquipmentPO getEquipmentPO() {
		return equipmentPO;
	}

	public void setEquipmentPO(EquipmentPO equipmentPO) {
		this.equipmentPO = equipmentPO;
	}

	public EquipmentApplyPO getEquipmentApplyPO() {
		return equipmentApplyPO;
	}

	public void setEquipmentApplyPO(EquipmentApplyPO equipmentApplyPO) {
		this.equipmentApplyPO = equipmentApplyPO;
	}

	public String getEquipmentSortId() {
		return equipmentSortId;
	}

	public void setEquipmentSortId(String equipmentSortId) {
		this.equipmentSortId = equipmentSortId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

	public String getSearchEquipmentName() {
		return searchEquipmentName;
	}

	public void setSearchEquipmentName(String searchEquipmentName) {
		this.searchEquipmentName = searchEquipmentName;
	}

	public String getSearcEquipmentType() {
		return searcEquipmentType;
	}

	public void setSearcEquipmentType(String searcEquipmentType) {
		this.searcEquipmentType = searcEquipmentType;
	}

	public String getSearchStoreManName() {
		return searchStoreManName;
	}

	public void setSearchStoreManName(String searchStoreManName) {
		this.searchStoreManName = searchStoreManName;
	}

	public String getSearchManageDeptName() {
		return searchManageDeptName;
	}

	public void setSearchManageDeptName(String searchManageDeptName) {
		this.searchManageDeptName = searchManageDeptName;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public String getEquipmentApplyId() {
		return equipmentApplyId;
	}

	public void setEquipmentApplyId(String equipmentApplyId) {
		this.equipmentApplyId = equipmentApplyId;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

}
