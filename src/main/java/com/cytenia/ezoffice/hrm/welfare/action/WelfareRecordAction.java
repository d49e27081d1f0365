/*
 * Handles welfare distribution records in a Struts dispatch action: listing and exporting them,
 * showing one employee's own records, preparing the batch-add form, and saving, modifying,
 * deleting and sending records. Every handler first checks for a window timeout and, if one is
 * found, forwards to "windowOvertime". Data goes through WelfareRecordBD and WelfareTypeBD, and
 * the results are put into request attributes for the forwarded view. The list pages build HQL
 * fragments for Page, step back one page when the requested page comes back empty, and then load
 * the detail rows for the ids on the page into "ffMx". The save and modify handlers rebuild parent
 * and detail objects from parallel request arrays laid out by person and welfare item.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.welfare.bd.WelfareRecordBD;
import com.cytenia.ezoffice.hrm.welfare.bd.WelfareTypeBD;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareFfMxPO;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareFfPO;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * The class has no fields, so all state moves through request parameters and request attributes;
 * each public method has the Struts signature so DispatchAction can route to it by name.
 */
public class WelfareRecordAction extends DispatchAction {
	/**
	 * Loads no data and only forwards to the "select" view after the timeout check.
	 */
	public ActionForward select(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
			if (CommonUtils.windowOvertime(request)) {//超时判断
				return mapping.findForward("windowOvertime");
			}
			return mapping.findForward("select");
	}
	/**
	 * Prepares the batch-add form: the employees of the session domain, the standards for the
	 * chosen month range, and the xj values for the chosen year.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		if (CommonUtils.windowOvertime(request)) {//超时判断
			return mapping.findForward("windowOvertime");
		}
		//取得当前单位ID
		Long domainId = CommonUtils.getSessionDomainId(request);
		String ffYear = request.getParameter("ffYear");			    
		initList(request);
		List empList = null;
		WelfareRecordBD bd = new WelfareRecordBD();
		try{
			empList = bd.getEmployeeList(domainId);
		}catch(Exception e){
			e.printStackTrace();
		}
		request.setAttribute("empList",empList);
		// Seeding with "-1" keeps the comma-separated id list valid when there are no employees;
		// employees 5 and 9 give "-1,5,9". The id is read from column 0 of each employee row.
		String userIds = "-1";
		if(empList != null){
			if(empList.size() > 0){
				for(int i=0;i < empList.size();i++){
					Object[] obj = (Object[])empList.get(i);
					userIds += ","+obj[0];
				}
			}
		}
		//-----------得到相应月份标准
		String ffMonth1Str = request.getParameter("ffMonth1");
		String ffMonth2Str = request.getParameter("ffMonth2");
		// parseInt throws NumberFormatException when ffMonth1 or ffMonth2 is missing or not
		// numeric, and this method does not catch it.
		int ffMonth1 = Integer.parseInt(ffMonth1Str);
		int ffMonth2 = Integer.parseInt(ffMonth2Str);
		Map bzMap = null;
		try{
			// If this call fails, the error is printed, bzMap stays null, and the view gets a null
			// attribute. The xj lookup below behaves the same way.
			bzMap = bd.getBonusStandardByUserIds(userIds, ffMonth1, ffMonth2);
		}catch(Exception e){
			e.printStackTrace();
		}
		request.setAttribute("bzMap",bzMap);
		Map xjMap = null;
		try{
			xjMap = bd.getXjByUserIds(userIds,ffYear);
		}catch(Exception e){
			e.printStackTrace();
		}
		request.setAttribute("xjMap",xjMap);
	    
		return mapping.findForward("add"); 
	}
	/**
	 * Deletes by the "id" parameter, then rebuilds the page through list() with the same request,
	 * so the list filters and pager.offset of that request still apply.
	 */
	public ActionForward del(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		if (CommonUtils.windowOvertime(request)) {//超时判断
			return mapping.findForward("windowOvertime");
		}
		try{
			new WelfareRecordBD().del(request.getParameter("id"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return list(mapping, form, request, response);
	}
	public ActionForward load(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		if (CommonUtils.windowOvertime(request)) {//超时判断
			return mapping.findForward("windowOvertime");
		}
		CommonUtils.getSessionDomainId(request);
		initList(request);		
		String id = request.getParameter("id");
		WelfareRecordBD bd = new WelfareRecordBD();
		WelfareFfPO po = null;
		try{
			// If loading fails, po stays null and the modify view is still shown.
			po = bd.load(id);
		}catch(Exception e){
			e.printStackTrace();
		}
		request.setAttribute("po",po);
		return mapping.findForward("modify"); 
	}
	/**
	 * send() takes no arguments here. The list is then rebuilt with the current request's filters.
	 */
	public ActionForward send(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		if (CommonUtils.windowOvertime(request)) {//超时判断
			return mapping.findForward("windowOvertime");
		}
		try{
			new WelfareRecordBD().send();
		}catch(Exception e){
			e.printStackTrace();
		}
		return list(mapping, form, request, response);
	}
	/**
	 * Builds a paged HQL query over WelfareFfPO joined to its employee and organization. With type
	 * "export" it returns every matching row in one page and forwards to the export view.
	 */
	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		if (CommonUtils.windowOvertime(request)) {//超时判断
			return mapping.findForward("windowOvertime");
		}
		CommonUtils.getSessionDomainId(request);
		
		String type = request.getParameter("type");
		initList(request);
		/**************************************************
		 * 查询条件
		 **************************************************/
		String empName = request.getParameter("empName");
		String orgId = request.getParameter("orgId");
		String ffYear = request.getParameter("ffYear");		
		String conditionSQL = " ";
		// Single quotes in the name are doubled before the name is put inside the LIKE pattern, so
		// the literal stays closed.
		if(!CommonUtils.isEmpty(empName)){
			conditionSQL += " and poo.empName like '%" + empName.replace("'", "''") + "%'";
		}
		// orgId is used only when it is an optionally signed integer such as "12" or "-3". A value
		// like "12a" is dropped, and no organization filter is applied.
		if(!CommonUtils.isEmpty(orgId) && orgId.matches("-?\\d+")){
			conditionSQL += " and vo.orgId =" + orgId + " ";
		}

		if(!CommonUtils.isEmpty(ffYear)){
			// ffYear is compared as a quoted string, with quotes doubled in the same way as
			// empName.
			conditionSQL += " and po.ffYear = '" + ffYear.replace("'", "''") + "' ";
		}

		/*************************************************************
		 * 分页信息
		 **************************************************************/
		// 每页显示条数
		int pageSize = com.cytenia.common.util.CommonUtils.getUserPageSize(request);
		if("export".equals(type)){
			// A page size this large lets a single page hold every row for the export.
			pageSize = 999999;
		}
		int offset = 0;
	
		if (request.getParameter("pager.offset") != null) {
	
			// A non-numeric pager.offset makes parseInt throw.
			offset = Integer.parseInt(request.getParameter("pager.offset"));
	
		}
		// Pages are numbered from 1; offset 40 with page size 20 gives page 3.
		int currentPage = offset / pageSize + 1;
		/*********************************************
		 * @sql select组成部分
		 ********************************************/
		String viewSQL = "po.id, poo.empName, po.orgName, po.ffYear, po.ffDate, po.ffStatus";
		/**********************************
		 * @sql from组成部分
		 **********************************/
		String fromSQL = "from com.cytenia.ezoffice.hrm.welfare.po.WelfareFfPO po join po.emp poo, com.cytenia.org.vo.organizationmanager.OrganizationVO vo";

		/**********************************************
		 * @sql where从句主体
		 **********************************************/
		String whereSQL = "where po.orgId=vo.orgId";

		whereSQL += conditionSQL;
		// Rows are grouped by ffStatus first, then by the organization's orgIdString, then by
		// employee name.
		whereSQL += " order by po.ffStatus, vo.orgIdString, poo.empName";
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		/****************************************************************************************
		 * 解决当最后一页多条记录同时删除后,再次fanye导致列表显示不正常的问题
		 ****************************************************************************************/
		if (list.size() == 0 && offset >= pageSize) {
			offset = offset - pageSize;
			currentPage = offset / pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list = page.getResultList();
			request.setAttribute("new.offset", offset + "");
			request.setAttribute("pager.realCurrent", currentPage + "");
		}
		
		// The count is read after any step back, so it matches the list that is shown.
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		// Names the request parameters the pager carries from page to page.
		request.setAttribute("pageParameters", "action,empName,orgId,ffYear");
		Map ffMx = new HashMap(0);
		if(list != null){
			if(list.size() > 0){
				// Column 0 is po.id, as set in viewSQL. The "-1" seed gives a valid id list, for
				// example "-1,3,7" for ids 3 and 7.
				String ffIds = "-1";
				for(int i=0;i<list.size();i++){
					Object[] obj = (Object[])list.get(i);
					ffIds += "," + obj[0];
				}
				try{
					// On failure ffMx stays the empty map, so the view still gets a non-null
					// attribute.
					ffMx = new WelfareRecordBD().getFfMxByIds(ffIds);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		request.setAttribute("ffMx",ffMx);
		if("export".equals(type)){
			return mapping.findForward("export");
		}else{
			return mapping.findForward("list"); 
		}
	}
	//保存批量添加福利
	public ActionForward saveWelfare(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		if (CommonUtils.windowOvertime(request)) {//超时判断
			return mapping.findForward("windowOvertime");
		}
		//取得相应标识
		String ffYear = request.getParameter("ffYear");
        String itemSize = request.getParameter("itemSize"); //补贴项数量
        // itemSize must be numeric. It is the stride of the flattened per-item arrays.
        int i_itemSize = Integer.parseInt(itemSize);
        String ffMonth1 = request.getParameter("ffMonth1"); //开始月份
        String ffMonth2 = request.getParameter("ffMonth2"); //结束月份

        //按人员总记录数得到相应数组
        String[] orgId = request.getParameterValues("orgId");
        String[] orgName = request.getParameterValues("orgName");
        String[] empId = request.getParameterValues("empId");
        //实际按 人员序号*补贴项数量 + 补贴项序号 得到数组中相应位置的数值
        String[] bonusStandardId = request.getParameterValues("bonusStandardId");//补贴项ID
        String[] bonusStandard = request.getParameterValues("bonusStandard");//--------------补贴标准
        String[] ffMonths = request.getParameterValues("ffMonths");//--------------本次发放月数
        String[] xj = request.getParameterValues("xj");
        String[] kbye = request.getParameterValues("kbye");
        String[] changeJin = request.getParameterValues("changeJin");
        // When no empId values are posted, nothing is saved, but the exit flag is still set and
        // the add view is returned.
        if(empId != null){
        	if(empId.length > 0){
        		List list = new ArrayList(0);
	        	for(int i=0;i < empId.length;i++){//every person
		        	WelfareFfPO ffPO = new WelfareFfPO();
		        	EmployeeVO emp = new EmployeeVO();
		        	emp.setEmpId(Long.parseLong(empId[i]));
		        	ffPO.setEmp(emp);
		        	// orgId and orgName are indexed per person, so they must have at least as many
		        	// entries as empId.
		        	ffPO.setOrgId(Long.valueOf(orgId[i]));
		        	ffPO.setOrgName(orgName[i]);
		        	ffPO.setFfStatus("0");
		        	ffPO.setFfYear(ffYear);
		        	ffPO.setFfMonth1(new Integer(ffMonth1));
		        	ffPO.setFfMonth2(new Integer(ffMonth2));
		
		        	 HashSet s=new HashSet();
		        	for(int j=0;j<i_itemSize;j++) {//every bonustype
		        		WelfareFfMxPO ffMxPO = new WelfareFfMxPO();
		        		WelfareTypePO typePO = new WelfareTypePO();
		        		// With itemSize 3, the second item (j=1) of the third person (i=2) is at
		        		// index 2*3+1 = 7. Every per-item array must hold empId.length*itemSize
		        		// entries.
		        		typePO.setId(Long.valueOf(bonusStandardId[i*i_itemSize + j]));
		        		ffMxPO.setWelfareType(typePO);
		        		// Only null entries get defaults here: "0" for months and "0.00" for xj
		        		// and kbye. changeJin and bonusStandard below are instead checked with
		        		// isEmpty.
		        		ffMxPO.setFfMonths(new BigDecimal((ffMonths[i*i_itemSize + j]!=null)?ffMonths[i*i_itemSize + j]:"0"));
		        		ffMxPO.setXj(new BigDecimal((xj[i*i_itemSize + j]!=null)?xj[i*i_itemSize + j]:"0.00"));
		                ffMxPO.setKbye(new BigDecimal((kbye[i*i_itemSize + j]!=null)?kbye[i*i_itemSize + j]:"0.00"));
		                String cj = changeJin[i*i_itemSize + j];
		                if(CommonUtils.isEmpty(cj)){
		        			cj = "0.00";
		        		}
		                ffMxPO.setChangeJin(new BigDecimal(cj));
		                String bt = bonusStandard[i*i_itemSize + j];
		        		if(CommonUtils.isEmpty(bt)){
		        			bt = "0.00";
		        		}
		        		// The standard is stored as the string it was posted as, or "0.00"; it is
		        		// not parsed into a number.
		        		ffMxPO.setBzs(bt);
		        		// Each detail points back to its parent record, and the parent gets the
		        		// set of details after the loop.
		        		ffMxPO.setFf(ffPO);
		        		s.add(ffMxPO);
		        	}
		        	ffPO.setFfMx(s);
		        	list.add(ffPO);
		        }
        		try{
			        // The whole list is saved in one call. A failure is rethrown as
			        // RuntimeException, so the exit flag is not set and no forward happens.
			        new WelfareRecordBD().saveWelfareRecord(list);
		        }catch(Exception e){
		        	e.printStackTrace();
		        	System.out.println("--保存福利记录出错--");
		        	throw new RuntimeException(e);
        		}
        	}
        }
        // Tells the add view that the save finished.
        request.setAttribute("exit","true");//----------------保存后，关闭页面
		return mapping.findForward("add"); 
	}
	/**
	 * Rebuilds records in the same flattened layout as saveWelfare and passes them to
	 * updateWelfareRecord. Unlike saveWelfare, it does not set the month range, and a null month
	 * count defaults to "0.00".
	 */
	public ActionForward modifyWelfare(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		if (CommonUtils.windowOvertime(request)) {//超时判断
			return mapping.findForward("windowOvertime");
		}
		//取得相应标识
		String id = request.getParameter("id");
		String ffYear = request.getParameter("ffYear");
      String itemSize = request.getParameter("itemSize"); //补贴项数量
      int i_itemSize = Integer.parseInt(itemSize);
      //按人员总记录数得到相应数组
      String[] orgId = request.getParameterValues("orgId");
      String[] orgName = request.getParameterValues("orgName");
      String[] empId = request.getParameterValues("empId");
      //实际按 人员序号*补贴项数量 + 补贴项序号 得到数组中相应位置的数值
      String[] bonusStandardId = request.getParameterValues("bonusStandardId");//补贴项ID
      String[] bonusStandard = request.getParameterValues("bonusStandard");//--------------补贴标准
      String[] ffMonths = request.getParameterValues("ffMonths");//------------本次发放月数
      String[] xj = request.getParameterValues("xj");
      String[] kbye = request.getParameterValues("kbye");
      String[] changeJin = request.getParameterValues("changeJin");
      if(empId != null){
      	if(empId.length > 0){
      		List list = new ArrayList(0);
	        	for(int i=0;i < empId.length;i++){//every person
		        	WelfareFfPO ffPO = new WelfareFfPO();
		        	// Every record built in this loop gets the same "id" parameter. new Long
		        	// throws when id is missing or not numeric.
		        	ffPO.setId(new Long(id));
		        	EmployeeVO emp = new EmployeeVO();
		        	emp.setEmpId(Long.parseLong(empId[i]));
		        	ffPO.setEmp(emp);
		        	ffPO.setOrgId(Long.valueOf(orgId[i]));
		        	ffPO.setOrgName(orgName[i]);
		        	// The status is reset to "0" on every modify.
		        	ffPO.setFfStatus("0");
		        	ffPO.setFfYear(ffYear);

		        	 HashSet s=new HashSet();
		        	for(int j=0;j<i_itemSize;j++) {//every bonustype
		        		WelfareFfMxPO ffMxPO = new WelfareFfMxPO();
		        		WelfareTypePO typePO = new WelfareTypePO();
		        		typePO.setId(Long.valueOf(bonusStandardId[i*i_itemSize + j]));
		        		ffMxPO.setWelfareType(typePO);
		        		ffMxPO.setFfMonths(new BigDecimal((ffMonths[i*i_itemSize + j]!=null)?ffMonths[i*i_itemSize + j]:"0.00"));
		        		ffMxPO.setXj(new BigDecimal((xj[i*i_itemSize + j]!=null)?xj[i*i_itemSize + j]:"0.00"));
		                ffMxPO.setKbye(new BigDecimal((kbye[i*i_itemSize + j]!=null)?kbye[i*i_itemSize + j]:"0.00"));
		                String cj = changeJin[i*i_itemSize + j];
		                if(CommonUtils.isEmpty(cj)){
		        			cj = "0.00";
		        		}
		                ffMxPO.setChangeJin(new BigDecimal(cj));

		                String bt = bonusStandard[i*i_itemSize + j];
		        		if(CommonUtils.isEmpty(bt)){
		        			bt = "0.00";
		        		}
		        		ffMxPO.setBzs(bt);

		        		ffMxPO.setFf(ffPO);
		        		s.add(ffMxPO);
		        	}
		        	ffPO.setFfMx(s);
		        	list.add(ffPO);
		        }
        		try{
			        // A failure is rethrown in the same way as in saveWelfare, skipping the exit
			        // flag.
			        new WelfareRecordBD().updateWelfareRecord(list);
		        }catch(Exception e){
		        	e.printStackTrace();
		        	System.out.println("--修改福利记录出错--");
		        	throw new RuntimeException(e);
      		}
      	}
      }
      // The exit flag goes with the modify view so that the view can close after the update.
      request.setAttribute("exit","true");//----------------保存后，关闭页面
		return mapping.findForward("modify"); 
	}
	/**
	 * 得到相应的福利类型
	 *
	 */
	private void initList(HttpServletRequest request){
		WelfareTypeBD bd = new WelfareTypeBD();
    List list = bd.getWelfareTypeListWithForm(CommonUtils.getSessionDomainId(request));
    request.setAttribute("itemList",list);
	}

	/**
	 * Lists only the session user's records that have ffStatus '1', filtered by year and ordered
	 * by the starting month. It uses the same paging fallback and detail loading as list().
	 */
	public ActionForward mylist(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		if (CommonUtils.windowOvertime(request)) {//超时判断
			return mapping.findForward("windowOvertime");
		}
		//取得当前人员ID 及单位ID
		CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		initList(request);
		/**************************************************
		 * 查询条件
		 **************************************************/
		String ffYear = request.getParameter("ffYear");		
		String conditionSQL = " ";
		if(!CommonUtils.isEmpty(ffYear)){
			// The year filter doubles quotes in the same way as in list().
			conditionSQL += " and po.ffYear = '" + ffYear.replace("'", "''") + "' ";
		}

		/*************************************************************
		 * 分页信息
		 **************************************************************/
		// 每页显示条数
		int pageSize = com.cytenia.common.util.CommonUtils.getUserPageSize(request);
		int offset = 0;
	
		if (request.getParameter("pager.offset") != null) {
	
			offset = Integer.parseInt(request.getParameter("pager.offset"));
	
		}
		int currentPage = offset / pageSize + 1;
		/*********************************************
		 * @sql select组成部分
		 ********************************************/
		String viewSQL = "po.id, poo.empName, po.orgName, po.ffYear, po.ffDate, po.ffStatus, po.ffMonth1, po.ffMonth2";
		/**********************************
		 * @sql from组成部分
		 **********************************/
		String fromSQL = "from com.cytenia.ezoffice.hrm.welfare.po.WelfareFfPO po join po.emp poo, com.cytenia.org.vo.organizationmanager.OrganizationVO vo";

		/**********************************************
		 * @sql where从句主体
		 **********************************************/
		String whereSQL = "where po.orgId=vo.orgId";
		// The session user id is put into the HQL, so the list is limited to the caller's own
		// records whatever parameters are posted.
		whereSQL += " and poo.empId=" + userId;
		whereSQL += " and po.ffStatus='1'";
		whereSQL += conditionSQL;
		// ffMonth1 and ffMonth2 are selected here, so the view can show each record's month range.
		whereSQL += " order by po.ffMonth1";
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		/****************************************************************************************
		 * 解决当最后一页多条记录同时删除后,再次fanye导致列表显示不正常的问题
		 ****************************************************************************************/
		if (list.size() == 0 && offset >= pageSize) {
			offset = offset - pageSize;
			currentPage = offset / pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list = page.getResultList();
			request.setAttribute("new.offset", offset + "");
			request.setAttribute("pager.realCurrent", currentPage + "");
		}
		
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		// Same pager parameter names as list(), although only ffYear is read by this handler.
		request.setAttribute("pageParameters", "action,empName,orgId,ffYear");
		Map ffMx = new HashMap(0);
		if(list != null){
			if(list.size() > 0){
				String ffIds = "-1";
				for(int i=0;i<list.size();i++){
					Object[] obj = (Object[])list.get(i);
					ffIds += "," + obj[0];
				}
				try{
					// Details are loaded only for the record ids on the current page.
					ffMx = new WelfareRecordBD().getFfMxByIds(ffIds);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		request.setAttribute("ffMx",ffMx);
		return mapping.findForward("mylist"); 
	}
	/**
	 * Shows a single record by id. The same user and status filters as mylist apply, so another
	 * user's record, or one not in status '1', gives an empty list.
	 */
	public ActionForward mydetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		if (CommonUtils.windowOvertime(request)) {//超时判断
			return mapping.findForward("windowOvertime");
		}
		//取得当前人员ID 及单位ID
		CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		initList(request);	
		/**************************************************
		 * 查询条件
		 **************************************************/
		String id = request.getParameter("id");
		
		/*************************************************************
		 * 分页信息
		 **************************************************************/
		// 每页显示条数
		int pageSize = com.cytenia.common.util.CommonUtils.getUserPageSize(request);
		int offset = 0;
	
		if (request.getParameter("pager.offset") != null) {
	
			offset = Integer.parseInt(request.getParameter("pager.offset"));
	
		}
		int currentPage = offset / pageSize + 1;
		/*********************************************
		 * @sql select组成部分
		 ********************************************/
		String viewSQL = "po.id, poo.empName, po.orgName, po.ffYear, po.ffDate, po.ffStatus, po.ffMonth1, po.ffMonth2";
		/**********************************
		 * @sql from组成部分
		 **********************************/
		String fromSQL = "from com.cytenia.ezoffice.hrm.welfare.po.WelfareFfPO po join po.emp poo, com.cytenia.org.vo.organizationmanager.OrganizationVO vo";

		/**********************************************
		 * @sql where从句主体
		 **********************************************/
		String whereSQL = "where po.orgId=vo.orgId";
		// Together with the status filter below, a record is returned only if it belongs to the
		// caller and has status '1'.
		whereSQL += " and poo.empId=" + userId;
		whereSQL += " and po.ffStatus='1'";
		// 非数字的ID不拼入语句，按不存在的记录查询
		whereSQL += " and po.id=" + ((id != null && id.matches("-?\\d+")) ? id : "-1");
		whereSQL += " order by po.ffMonth1";
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		/****************************************************************************************
		 * 解决当最后一页多条记录同时删除后,再次fanye导致列表显示不正常的问题
		 ****************************************************************************************/
		if (list.size() == 0 && offset >= pageSize) {
			offset = offset - pageSize;
			currentPage = offset / pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list = page.getResultList();
			request.setAttribute("new.offset", offset + "");
			request.setAttribute("pager.realCurrent", currentPage + "");
		}
		
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters", "action,empName,orgId,ffYear");
		Map ffMx = new HashMap(0);
		if(list != null){
			if(list.size() > 0){
				String ffIds = "-1";
				for(int i=0;i<list.size();i++){
					Object[] obj = (Object[])list.get(i);
					ffIds += "," + obj[0];
				}
				try{
					// The detail map holds rows only for the one record found, or stays empty when
					// none matched.
					ffMx = new WelfareRecordBD().getFfMxByIds(ffIds);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		request.setAttribute("ffMx",ffMx);
		return mapping.findForward("mydetail"); 
	}
}
