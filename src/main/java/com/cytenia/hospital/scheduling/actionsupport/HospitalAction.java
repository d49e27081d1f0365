/*
 * Serves the hospital shift-scheduling screens. It handles weekly schedule sets (list, add form,
 * view or edit, save, update, delete), a search over past sets, a monthly or yearly statistics
 * report, base settings, and the shift-head definitions that hold named time ranges. Most list
 * handlers share one path. They read the session user and org, look up the user's right scope
 * through ManagerBD, and turn its type code ("0" to "4") into extra HQL conditions. They then run
 * the query through a paged Hibernate query from PageFactory, append derived columns to each row,
 * and write a pager-plus-data JSON text with printResult before returning null. Form handlers
 * instead fill request attributes and return a view name. The po field carries a shift head
 * between the view or load handlers and the save or modify handlers.
 */
package com.cytenia.hospital.scheduling.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.hospital.scheduling.bd.HospitalBD;
import com.cytenia.hospital.scheduling.po.HospitalBaseSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassWeekSetPO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * @describe Action类
 */
public class HospitalAction extends BaseActionSupport {
	/**
	 * Shared by every handler for debug traces of ids, parameters and the results returned by
	 * HospitalBD.
	 */
	private static Logger logger = Logger.getLogger(HospitalAction.class.getName());
	
	/**
	 * Shift head read by hospitalClassHeadSetSave and hospitalClassHeadSetModi without a null
	 * check, so it must be filled through setPo before they run; hospitalClassHeadSetView and
	 * hospitalClassHeadSetLoad also fill it with the loaded record.
	 */
	private HospitalClassHeadSetPO po ;
	public HospitalClassHeadSetPO getPo() {
		return po;
	}

	public void setPo(HospitalClassHeadSetPO po) {
		this.po = po;
	}
	
	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeSql(Object value) {
		// Doubling each quote keeps a value inside a single-quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; String.valueOf turns a null value into the text null, which is then
		// quoted like any other value.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 排班设置list
	 * @return
	 */
	public String setClassList(){
		// Only prepares the list page: it sets rightScope and rightOrgId from the user's right
		// scope and returns setclassList on every path. Missing userId or orgId session attributes
		// throw a NullPointerException, and non-numeric ones throw a NumberFormatException.
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		HospitalBD hospitalBD = new HospitalBD();
		
		ManagerBD managerBD = new ManagerBD();
		// Without the right, no scope attributes are set and the page gets neither rightScope nor
		// rightOrgId.
		if(managerBD.hasRight(userId.toString(), "")){//判断是否有设置标题权限
			List _list = managerBD.getRightScope(String.valueOf(userId), "");
			
			String rightType = "";
			String defineOrgs = "";
			List orgList = null;
			
			// Only the first rights row is used; its element 0 is the scope type code and element
			// 1 the custom org string, both taken as text so that a null element becomes null.
			if (_list != null && _list.size() > 0) {
				Object[] obj = (Object[]) _list.get(0);
				rightType = obj[0] + "";
				defineOrgs = obj[1] + "";
				if ("0".equals(rightType)) {// 全部
					request.setAttribute("rightScope", "0");
					request.setAttribute("rightOrgId", "");
				} else if ("1".equals(rightType)) { // 自己部门所有人员
					request.setAttribute("rightScope", "1");
					request.setAttribute("rightOrgId", "");
				} else if ("2".equals(rightType)) { // 管理部门（包括本部门及所有子部门）
					// Scope type 2 covers the user's org and its children; the row ids are joined
					// with commas, so rows 5, 7 and 9 give 5,7,9.
					orgList = hospitalBD.getSons(String.valueOf(orgId));
					if (orgList != null && orgList.size() > 0) {
						String orgIds = "";
						for (int i = 0; i < orgList.size(); i++) {
							Object[] _obj = (Object[]) orgList.get(i);
							// The last id gets no trailing comma, so the joined text can be
							// dropped straight into an IN list.
							if(i == orgList.size() - 1){
								orgIds += _obj[0];
							}else{
								orgIds += _obj[0] + ",";
							}
						}
						request.setAttribute("rightScope", "2");
						request.setAttribute("rightOrgId", orgIds);
						// Returns early with the same view; when getSons yields nothing, control
						// falls through and no scope attributes are set.
						return "setclassList";
					}
				} else if ("3".equals(rightType)) { // 只管理自己所在部门
					request.setAttribute("rightScope", "3");
					// Here rightOrgId is the Long org id, whereas the other branches store
					// strings.
					request.setAttribute("rightOrgId", orgId);						
				} else if ("4".equals(rightType)) { // 自定义
					if (defineOrgs != null && !"".equals(defineOrgs) && !"null".equals(defineOrgs)) {
						String orgIds = "";

						// The custom scope text is star-delimited: *3**8* becomes ,3,,8, after the
						// replace and ,3,8, after collapsing double commas, and the substring
						// between the first and last comma gives 3,8. With fewer than two commas
						// the substring bounds are invalid and a StringIndexOutOfBoundsException
						// is thrown.
						defineOrgs = defineOrgs.replace('*', ',');
						defineOrgs = defineOrgs.replaceAll(",,", ",");
						orgIds = defineOrgs.substring(defineOrgs.indexOf(",") + 1, defineOrgs.lastIndexOf(","));
                        request.setAttribute("rightScope", "4");
						request.setAttribute("rightOrgId", orgIds);
					}
				}
			}
		}
		return "setclassList";
	}
	
	/**
	 * 排班设置list的数据
	 * @return
	 */
	public String setClassListData(){	
		// Returns one JSON page of schedule sets, narrowed by an optional date range, the user's
		// right scope, a department name filter and an optional sort.
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		HospitalBD hospitalBD = new HospitalBD();

		String searchDept=request.getParameter("searchDept");
		String beginTime=request.getParameter("beginTime");
		String endTime=request.getParameter("endTime");
		String databaseType = SystemCommon.getDatabaseType();
		
		String where = "";
		// A set is kept when the search start or end falls within its beginDate to endDate, or the
		// search range covers it fully. Both bounds are escaped first because they are placed
		// inside quoted literals; one branch compares the text directly, the other converts it
		// with EZOFFICE.FN_STRTODATE.
		if(!CommonUtils.isEmpty(beginTime)&&!CommonUtils.isEmpty(endTime)){
			beginTime = escapeSql(beginTime);
			endTime = escapeSql(endTime);
        	if(databaseType.indexOf("")>=0){
        		where += " and ('" + beginTime + "' between beginDate and endDate or "
    			 + " '" +endTime+"' between beginDate and endDate or ('"+beginTime+"'<=beginDate and '"+endTime+"'>=endDate) )";
        	}else{
        		where += " and (EZOFFICE.FN_STRTODATE('" + beginTime + "','S') between beginDate and endDate or "
    			 + " EZOFFICE.FN_STRTODATE('" +endTime+"','S') between beginDate and endDate or "
    			 +" (EZOFFICE.FN_STRTODATE('"+beginTime+"','S')<=beginDate and EZOFFICE.FN_STRTODATE('"+endTime+"','S')>=endDate)) ";
        	}		
        }
		ManagerBD managerBD = new ManagerBD();		
		// Users without the right see only sets of their own org.
		if (!managerBD.hasRight(userId.toString(), "")) {// 没有权限只能查询自己的
			where += " and PO.OrgId ="+orgId+" ";
		}else{
			List _list = managerBD.getRightScope(String.valueOf(userId), "");
			String rightType = "";
			String defineOrgs = "";
			List orgList = null;
			
			if (_list != null && _list.size() > 0) {
				Object[] obj = (Object[]) _list.get(0);
				rightType = obj[0] + "";
				defineOrgs = obj[1] + "";
				// Scope 0 adds no condition, scope 1 allows the own org or sets the user created,
				// and scope 3 allows only the own org. Scope 2 limits to the child org list and
				// adds nothing when that list is empty.
				if ("0".equals(rightType)) {// 全部
					where +="";						
					request.setAttribute("rightScope", "0");
					request.setAttribute("rightOrgId", "");
				} else if ("1".equals(rightType)) { // 自己部门所有人员
					where += " and (PO.OrgId =" + orgId+" or PO.createId ="
					+ userId+")";
					request.setAttribute("rightScope", "1");
					request.setAttribute("rightOrgId", "");
				} else if ("2".equals(rightType)) { // 管理部门（包括本部门及所有子部门）
					orgList = hospitalBD.getSons(String.valueOf(orgId));
					if (orgList != null && orgList.size() > 0) {
						String orgIds = "";
						for (int i = 0; i < orgList.size(); i++) {
							Object[] _obj = (Object[]) orgList.get(i);
							if(i == orgList.size() - 1){
								orgIds += _obj[0];
							}else{
								orgIds += _obj[0] + ",";
							}
						}
						where += " and PO.OrgId in (" + orgIds+")";
						request.setAttribute("rightScope", "2");
						request.setAttribute("rightOrgId", orgIds);
					}
				} else if ("3".equals(rightType)) { // 只管理自己所在部门
					where += " and PO.OrgId =" + orgId+" ";
					request.setAttribute("rightScope", "3");
					request.setAttribute("rightOrgId", orgId);						
				} else if ("4".equals(rightType)) { // 自定义
					// For scope 4 a custom scope text that is empty or the word null falls to the
					// else branch, which limits the query to ID 0.
					if (defineOrgs != null && !"".equals(defineOrgs) && !"null".equals(defineOrgs)) {
						String orgIds = "";
						defineOrgs = defineOrgs.replace('*', ',');
						defineOrgs = defineOrgs.replaceAll(",,", ",");
						orgIds = defineOrgs.substring(defineOrgs.indexOf(",") + 1, defineOrgs.lastIndexOf(","));
						
						where +=" and (PO.OrgId =" + orgId+""+orgIds+"))";
                        request.setAttribute("rightScope", "4");
						request.setAttribute("rightOrgId", orgIds);
					} else {
						where +=" and PO.ID =0";
					}
				}
			}
		}
		
		// Page size comes from the user's settings; startPage must be numeric or Integer.parseInt
		// throws, and a missing startPage leaves page 0.
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName")!=null)?request.getParameter("orderByFieldName"):"";
		String orderByType = (request.getParameter("orderByType")!=null)?request.getParameter("orderByType"):"";
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}				
		String viewSQL = " PO.ID,PO.OrgId,PO.orgName,PO.createName,PO.beginDate,PO.endDate,PO.createId ";
		String fromSQL = " com.cytenia.hospital.scheduling.po.HospitalClassSetPO PO ";
		String whereSQL = "where 1=1 "+where;		
		String order = " order by PO.beginDate desc,PO.ID desc ";	
		Map varMap = new HashMap();

		// The department name is bound as the named parameter :searchDept with wildcards on both
		// sides, so Card becomes %Card% and matches any orgName containing it.
		if(!CommonUtils.isEmpty(searchDept)){
			whereSQL +=" and PO.orgName like :searchDept ";
			varMap.put("searchDept","%"+searchDept+"%");
		}
		String selOrgId = request.getParameter("");
		if(!CommonUtils.isEmpty(selOrgId)){	
			whereSQL +="";
			varMap.put("","" + selOrgId);
		}
		// A custom sort is used only when the field is one or more word characters and the
		// direction is zero or more, so beginDate with asc gives order by PO.beginDate asc, while
		// anything with spaces or punctuation keeps the default newest-first order.
		if(orderByFieldName!=null&&!"".equals(orderByFieldName)
				&&orderByFieldName.matches("\\w+")&&orderByType.matches("\\w*")){
			order = " order by PO."+orderByFieldName+" "+orderByType;
		}
		// The four clause pieces and the bound variables go to the page object, which runs both
		// the row query and the count behind getPageCount and getRecordCount.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();	
		
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 1;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for(Object[] item : list){			
			// Each row is widened by one slot. Elements 4 and 5 are beginDate and endDate in the
			// viewSQL column order, formatted as yyyy-MM-dd and joined into the extra period
			// column at index item.length.
			Object[] arr_ = collectionUtil.getExtendArray(item, addLength);
			String period = sdf.format((Date) arr_[4])+""+sdf.format((Date) arr_[5]);		
			arr_[item.length] = period;
			newList.add(arr_);			
		}
		list = newList;		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();	
		
		JacksonUtil util = new JacksonUtil();	
		// Names map to row positions, seven query columns plus period; reordering viewSQL requires
		// reordering this array.
		String[] fields = new String[] {"","OrgId","orgName","createName","beginDate","endDate","createId","period"};
		String json = util.writeArrayJSON(fields, list);
		// The pager object carries pageCount and recordCount beside the data array for the client
		// grid.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		return null;
	}
		
	/**
    * 排班设置页面
    * @return
    */
	public String setClassAdd(){
		// Prepares the add form. It picks the org list from the right scope, loads an existing set
		// when ClassSetId is given, computes the dates of the current week and, for a chosen org,
		// lists its employees and can move the week forward or back.
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String selOrgId = request.getParameter("");
		SimpleDateFormat sdf = new SimpleDateFormat("");
		HospitalBD hosBD = new HospitalBD();
		OrganizationBD obd = new OrganizationBD();
		ManagerBD managerBD = new ManagerBD();
		List _list = managerBD.getRightScope(String.valueOf(userId), "");		
		String rightType = "";
		String defineOrgs = "";
		List orgList = null;
		if (_list != null && _list.size() > 0) {
			Object[] obj = (Object[]) _list.get(0);
			rightType = obj[0] + "";
			defineOrgs = obj[1] + "";
			// Scope 0, or no rights row at all, offers every valid org; scope 1 offers none; scope
			// 2 the child orgs; scope 4 the custom orgs. Scope 3 leaves orgList null and flags
			// isTheOrg for the page instead.
			if ("0".equals(rightType)) {// 全部	
				orgList = obd.getValidOrgs();
			} else if ("1".equals(rightType)) { // 自己部门所有人员
				orgList = null;
			} else if ("2".equals(rightType)) { // 管理部门（包括本部门及所有子部门）
				orgList = hosBD.getSons(String.valueOf(orgId));
			} else if ("3".equals(rightType)) { // 只管理自己所在部门
				request.setAttribute("isTheOrg", "true");						
			} else if ("4".equals(rightType)) { // 自定义
				if (defineOrgs != null && !"".equals(defineOrgs) && !"null".equals(defineOrgs)) {
					String orgIds = "";
					defineOrgs = defineOrgs.replace('*', ',');
					defineOrgs = defineOrgs.replaceAll(",,", ",");
					// Same star-to-comma parsing as in setClassList: *3**8* yields 3,8, and fewer
					// than two commas throws.
					orgIds = defineOrgs.substring(defineOrgs.indexOf(",") + 1, defineOrgs.lastIndexOf(","));
										
					orgList = hosBD.getCustomOrg(orgIds);
				} else {
					orgList = null;
				}
			}
		}else{
			orgList = obd.getValidOrgs();
		}
		// A missing ClassSetId is treated as empty, so no set is loaded; a non-numeric one throws
		// a NumberFormatException.
		String ClassSetId = (request.getParameter("ClassSetId") == null) ? "" : request.getParameter("ClassSetId");
		if(!"".equals(ClassSetId)){
			HospitalClassSetPO classSetPO = hosBD.loadHospitalClassSetPO(new Long(ClassSetId));
			request.setAttribute("classSetPO", classSetPO);
		}
		// Setting DAY_OF_WEEK to 2 (Calendar.MONDAY) moves within the current week as the default
		// locale defines it, so on a Sunday in a Sunday-first locale this gives the following day.
		// Adding one day six times then yields Tuesday through Sunday.
		Calendar next = Calendar.getInstance();   
        next.set(Calendar.DAY_OF_WEEK, 2);//1代表星期天，2代表星期一    
        // thisMonday and thisSunday are stored as Date objects here, while the str attributes hold
        // formatted text.
        request.setAttribute("thisMonday", next.getTime());
        request.setAttribute("strMonday",sdf.format(next.getTime()));     
        next.add(Calendar.DAY_OF_YEAR,1);  
        request.setAttribute("strTuesday",sdf.format(next.getTime()));  
        next.add(Calendar.DAY_OF_YEAR,1);         
        request.setAttribute("strWednesday",sdf.format(next.getTime())); 
        next.add(Calendar.DAY_OF_YEAR,1);      
        request.setAttribute("strThursday",sdf.format(next.getTime()));  
        next.add(Calendar.DAY_OF_YEAR,1);    
        request.setAttribute("strFriday",sdf.format(next.getTime()));     
        next.add(Calendar.DAY_OF_YEAR,1);     
        request.setAttribute("strSaturday",sdf.format(next.getTime())); 
        next.add(Calendar.DAY_OF_YEAR,1);
        request.setAttribute("strSunday",sdf.format(next.getTime()));
        request.setAttribute("thisSunday", next.getTime());
		
	// Shift heads are fetched by the selected org id even when it is null or empty; the employee
	// part below runs only for a real id.
	List classHeadList = hosBD.getClassHeadListByScopId(selOrgId);
		request.setAttribute("classHeadList", classHeadList);
		
		if(selOrgId!=null&&!"null".equals(selOrgId)&&!"".equals(selOrgId)){
			
			List userIdList = hosBD.getEmpByOrgId(new Long(selOrgId));
			request.setAttribute("userIdList", userIdList);
			// Employee ids end with a trailing comma, so ids 4 and 9 give 4,9, for the page.
			String userIds = "";
			if(userIdList!=null&&userIdList.size()>0){
				for(int ii=0;ii<userIdList.size();ii++){
					Object[] obj = (Object[])userIdList.get(ii);
					userIds += obj[0]+",";
				}
			}
			logger.debug("userIds----->"+userIds);
			request.setAttribute("userIds", userIds);
		
	        String moveType = request.getParameter("moveType");
	        if("".equals(moveType)){
	        	// Submitted week dates have dashes replaced by slashes so the Date(String)
	        	// constructor can parse them; a missing parameter throws a NullPointerException.
	        	Date thisMonday = new Date(request.getParameter("thisMonday").replaceAll("-", "/"));
	        	Date thisSunday = new Date(request.getParameter("thisSunday").replaceAll("-", "/"));
	        	next.setTime(thisMonday);
	            // Shifts the submitted Monday back seven days and rewrites every day attribute
	            // from it, keeping the page's week consistent.
	            next.add(Calendar.DAY_OF_YEAR,-7);
	            request.setAttribute("thisMonday", next.getTime());
		        request.setAttribute("strMonday",sdf.format(next.getTime()));     
		        next.add(Calendar.DAY_OF_YEAR,1);  
		        request.setAttribute("strTuesday",sdf.format(next.getTime()));  
		        next.add(Calendar.DAY_OF_YEAR,1);         
		        request.setAttribute("strWednesday",sdf.format(next.getTime())); 
		        next.add(Calendar.DAY_OF_YEAR,1);      
		        request.setAttribute("strThursday",sdf.format(next.getTime()));  
		        next.add(Calendar.DAY_OF_YEAR,1);    
		        request.setAttribute("strFriday",sdf.format(next.getTime()));     
		        next.add(Calendar.DAY_OF_YEAR,1);     
		        request.setAttribute("strSaturday",sdf.format(next.getTime())); 
		        next.add(Calendar.DAY_OF_YEAR,1);
		        request.setAttribute("strSunday",sdf.format(next.getTime()));
		        request.setAttribute("thisSunday", next.getTime());
	        }else if("".equals(moveType)){
	        	Date thisMonday = new Date(request.getParameter("thisMonday").replaceAll("-", "/"));
	        	Date thisSunday = new Date(request.getParameter("thisSunday").replaceAll("-", "/"));
	        	next.setTime(thisMonday);
	            // Shifts the submitted Monday forward seven days and recomputes all seven day
	            // attributes the same way.
	            next.add(Calendar.DAY_OF_YEAR,7);
	            request.setAttribute("thisMonday", next.getTime());
		        request.setAttribute("strMonday",sdf.format(next.getTime()));     
		        next.add(Calendar.DAY_OF_YEAR,1);  
		        request.setAttribute("strTuesday",sdf.format(next.getTime()));  
		        next.add(Calendar.DAY_OF_YEAR,1);         
		        request.setAttribute("strWednesday",sdf.format(next.getTime())); 
		        next.add(Calendar.DAY_OF_YEAR,1);      
		        request.setAttribute("strThursday",sdf.format(next.getTime()));  
		        next.add(Calendar.DAY_OF_YEAR,1);    
		        request.setAttribute("strFriday",sdf.format(next.getTime()));     
		        next.add(Calendar.DAY_OF_YEAR,1);     
		        request.setAttribute("strSaturday",sdf.format(next.getTime())); 
		        next.add(Calendar.DAY_OF_YEAR,1);
		        request.setAttribute("strSunday",sdf.format(next.getTime()));
		        request.setAttribute("thisSunday", next.getTime());
	        }
		}
		
		// Stored last, after the week handling; it holds the list chosen from the right scope, or
		// null.
		request.setAttribute("orgList", orgList);
		
		return "setclassAdd";
	}
	
	/**
	 * 排班设置modi
	 * @return
	 */
	public String setClassModi(){
	    // Loads one set for view, edit or export. ClassSetId is required, since new Long on null
	    // or non-numeric text throws a NumberFormatException, and the act parameter picks the
	    // view: modi, exp, or the plain view otherwise.
	    String act = request.getParameter("act");
	    String ClassSetId = request.getParameter("ClassSetId");
	    logger.debug("ClassSetId--setClassModi--->"+ClassSetId);
	    SimpleDateFormat sdf = new SimpleDateFormat("");
	    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

		HospitalBD hosBD = new HospitalBD();
		OrganizationBD obd = new OrganizationBD();
		HospitalClassSetPO classSetPO = hosBD.loadHospitalClassSetPO(new Long(ClassSetId));
		//org list
		List orgList = obd.getValidOrgs();
		request.setAttribute("classSetPO", classSetPO);
		
		// Employee rows of the set's own org and their comma-terminated id text are given to the
		// page, as in setClassAdd.
		List userIdList = hosBD.getEmpByOrgId(classSetPO.getOrgId());
		request.setAttribute("userIdList", userIdList);
		String userIds = "";
		if(userIdList!=null&&userIdList.size()>0){
			for(int ii=0;ii<userIdList.size();ii++){
				Object[] obj = (Object[])userIdList.get(ii);
				userIds += obj[0]+",";
			}
		}
		logger.debug("userIds----->"+userIds);
		request.setAttribute("userIds", userIds);
		
		Calendar next = Calendar.getInstance(); 
        // Day labels start from the stored beginDate and step one day at a time, so the set's
        // first day is labelled Monday. thisMonday and thisSunday are yyyy-MM-dd strings here
        // rather than Dates.
        next.setTime(classSetPO.getBeginDate());
        request.setAttribute("thisMonday", sdf1.format(next.getTime()));
        request.setAttribute("strMonday",sdf.format(next.getTime()));     
        next.add(Calendar.DAY_OF_YEAR,1);  
        request.setAttribute("strTuesday",sdf.format(next.getTime()));  
        next.add(Calendar.DAY_OF_YEAR,1);         
        request.setAttribute("strWednesday",sdf.format(next.getTime())); 
        next.add(Calendar.DAY_OF_YEAR,1);      
        request.setAttribute("strThursday",sdf.format(next.getTime()));  
        next.add(Calendar.DAY_OF_YEAR,1);    
        request.setAttribute("strFriday",sdf.format(next.getTime()));     
        next.add(Calendar.DAY_OF_YEAR,1);     
        request.setAttribute("strSaturday",sdf.format(next.getTime())); 
        next.add(Calendar.DAY_OF_YEAR,1);
        request.setAttribute("strSunday",sdf.format(next.getTime()));
        request.setAttribute("thisSunday", sdf1.format(next.getTime()));
		
		List classHeadList = hosBD.getClassHeadListByScopId(classSetPO.getOrgId().toString());	
		request.setAttribute("classHeadList", classHeadList);

		request.setAttribute("orgList", orgList);
		// The shift-head display list is loaded only here, for rendering shift codes in the view,
		// edit and export pages.
		List classHeadDisList = hosBD.getClassHeadDisList();
		request.setAttribute("classHeadDisList", classHeadDisList);
		if("modi".equals(act)){
			return "setclassModi";
		}else if("exp".equals(act)){
			return "setclassExp";
		}
		return "setclassView";
	}
	
	/**
	 * 排班设置save
	 * @return
	 */
	public String setClassSave(){	
		// Creates a new set for the selected org from the submitted week. It needs userId, orgId
		// and userName in the session, and domainId falls back to 0 when absent.
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String userName = session.getAttribute("userName").toString();
		Long domainId = (session.getAttribute("domainId") == null) ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString()); 
		String selOrgId = request.getParameter("");
		logger.debug("selOrgId--setClassSave--->"+selOrgId);
		HospitalBD hosBD = new HospitalBD();
		OrganizationBD obd = new OrganizationBD();
		HospitalClassSetPO classSetPO = new HospitalClassSetPO();
        OrganizationVO orgVO = obd.getOrgByOrgId(selOrgId);
        logger.debug("orgVO--setClassSave--->"+orgVO);
        // An org id that resolves to no org skips saving and prints an empty result instead of
        // success.
        if(orgVO!=null){
            classSetPO.setOrgName(orgVO.getOrgName());
            classSetPO.setOrgId(new Long(selOrgId));
			logger.debug("thisMonday--setClassSave--->"+request.getParameter("thisMonday"));
			logger.debug("thisSunday--setClassSave--->"+request.getParameter("thisSunday"));
			String thisMonday = request.getParameter("thisMonday");
	        // Dashes become slashes so Date(String) can parse the submitted Monday and Sunday into
	        // beginDate and endDate.
	        classSetPO.setBeginDate(new Date(thisMonday.replaceAll("-", "/")));
	        String thisSunday = request.getParameter("thisSunday");
	        classSetPO.setEndDate(new Date(thisSunday.replaceAll("-", "/")));
            classSetPO.setCreateId(userId);
            classSetPO.setCreateName(userName);
            classSetPO.setCreateOrg(orgId);
            classSetPO.setDomainId(domainId);
            classSetPO.setRemark(request.getParameter("remarkAll"));
            
            Set sWeekSetPO = new HashSet();
            String[] empId = request.getParameterValues("");
            String[] MondaySet = request.getParameterValues("MondaySet");
            String[] TuesdaySet = request.getParameterValues("TuesdaySet");
            String[] WednesdaySet = request.getParameterValues("WednesdaySet");
            String[] ThursdaySet = request.getParameterValues("ThursdaySet");
            String[] FridaySet = request.getParameterValues("FridaySet");
            String[] SaturdaySet = request.getParameterValues("SaturdaySet");
            String[] SundaySet = request.getParameterValues("SundaySet");
            String[] remark = request.getParameterValues("remark");
            // Each employee index reads the same position from every day array and from remark, so
            // each array must have at least as many entries as the employee array, or an
            // ArrayIndexOutOfBoundsException is thrown. Each day value must parse as a Long.
            if(empId!=null){
	            for(int i=0;i<empId.length;i++){
	            	HospitalClassWeekSetPO classWeekSetPO = new HospitalClassWeekSetPO();
	            	classWeekSetPO.setEmpId(new Long(empId[i]));
	            	classWeekSetPO.setMondaySet(new Long(MondaySet[i]));
	            	classWeekSetPO.setTuesdaySet(new Long(TuesdaySet[i]));
	            	classWeekSetPO.setWednesdaySet(new Long(WednesdaySet[i]));
	            	classWeekSetPO.setThursdaySet(new Long(ThursdaySet[i]));
	            	classWeekSetPO.setFridaySet(new Long(FridaySet[i]));
	            	classWeekSetPO.setSaturdaySet(new Long(SaturdaySet[i]));
	            	classWeekSetPO.setSundaySet(new Long(SundaySet[i]));
	            	classWeekSetPO.setRemark(remark[i]);
	            	classWeekSetPO.setDomainId(domainId);
	            	// Rows go into a HashSet with no sort value, unlike setClassUpdate, which
	            	// numbers them.
	            	sWeekSetPO.add(classWeekSetPO);
	            }
            }
            classSetPO.setHospitalClassWeekSetPO(sWeekSetPO);
	        Long result = hosBD.saveHospitalClassSetPO(classSetPO);
	        logger.debug("result--setClassSave--->"+result);
	        // A non-null id from the save leads to success; a null id prints nothing.
	        if(result!=null||"-2".equals(result)){
				printResult("success");
			}
		}else{
			printResult("");
		}
		return null;
	}
	
	/**
	 * 排班设置如有修改保存
	 * @return
	 */
	public String setClassUpdate(){
		// Replaces the remark and the whole collection of employee week rows of an existing set.
		// ClassSetId is required, and domainId defaults to 0 when the session lacks it.
		HttpSession session = request.getSession(true);
		Long domainId = (session.getAttribute("domainId") == null) ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString()); 

	    String ClassSetId = request.getParameter("ClassSetId");
	    logger.debug("ClassSetId--setClassUpdate--->"+ClassSetId);
		HospitalBD hosBD = new HospitalBD();
		
        HospitalClassSetPO classSetPO = hosBD.loadHospitalClassSetPO(new Long(ClassSetId));	
        classSetPO.setRemark(request.getParameter("remarkAll"));
        
        Set sWeekSetPO = new HashSet();
        String[] empId = request.getParameterValues("");
        String[] MondaySet = request.getParameterValues("MondaySet");
        String[] TuesdaySet = request.getParameterValues("TuesdaySet");
        String[] WednesdaySet = request.getParameterValues("WednesdaySet");
        String[] ThursdaySet = request.getParameterValues("ThursdaySet");
        String[] FridaySet = request.getParameterValues("FridaySet");
        String[] SaturdaySet = request.getParameterValues("SaturdaySet");
        String[] SundaySet = request.getParameterValues("SundaySet");
        String[] remark = request.getParameterValues("remark");
        // The same parallel-array rules as in setClassSave apply: every day array and remark need
        // an entry for each employee index.
        if(empId!=null){
        	int sort = 1;
            for(int i=0;i<empId.length;i++){
            	HospitalClassWeekSetPO classWeekSetPO = new HospitalClassWeekSetPO();
            	classWeekSetPO.setEmpId(new Long(empId[i]));
            	classWeekSetPO.setMondaySet(new Long(MondaySet[i]));
            	classWeekSetPO.setTuesdaySet(new Long(TuesdaySet[i]));
            	classWeekSetPO.setWednesdaySet(new Long(WednesdaySet[i]));
            	classWeekSetPO.setThursdaySet(new Long(ThursdaySet[i]));
            	classWeekSetPO.setFridaySet(new Long(FridaySet[i]));
            	classWeekSetPO.setSaturdaySet(new Long(SaturdaySet[i]));
            	classWeekSetPO.setSundaySet(new Long(SundaySet[i]));
            	classWeekSetPO.setRemark(remark[i]);
            	classWeekSetPO.setDomainId(domainId);
            	// Sort numbers follow submission order from 1, so three employees get 1, 2 and 3;
            	// the page order survives even though the rows sit in an unordered set.
            	classWeekSetPO.setSort(new Long(sort+""));
            	sWeekSetPO.add(classWeekSetPO);
            	sort++;
            }
        }
        // The new set takes the place of the previous rows, and success is printed only when the
        // update reports true.
        classSetPO.setHospitalClassWeekSetPO(sWeekSetPO);       
        boolean result = hosBD.updateHospitalClassSetPO(classSetPO);
        logger.debug("result--setClassUpdate--->"+result);  
        if (result) {
            printResult("success");
        }
		return null;
	}
	
	/**
	 * 排班设置del
	 * @return
	 */
	public String setClassDel(){	
		HospitalBD hospitalBD = new HospitalBD();
		String id = request.getParameter("");
		// One trailing comma is removed, so 12,15, becomes 12,15 before it reaches delSetClass; a
		// missing id parameter throws a NullPointerException here.
		if(id.endsWith(",")){
			id = id.substring(0, id.length()-1);
		}
		boolean delsuccess=hospitalBD.delSetClass(id);
		if (delsuccess){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 导入历史班次搜索页面
	 * @return
	 */
	public String importHisForm(){
		// Just passes the selected org id back to the search form.
		String selOrgId = request.getParameter("");
		request.setAttribute("",selOrgId);
		return "importHisForm";
	}
	
	/**
	 * 导入历史班次搜索数据
	 * @return
	 */
	public String importHisFormData(){
		// Lists past schedule sets of one org for importing. There is no right-scope narrowing
		// here; the date filter applies only when isDate is 1.
		String selOrgId = request.getParameter("");
		String beginTime = request.getParameter("beginTime");
		String endTime = request.getParameter("endTime");
		String isDate = request.getParameter("isDate");
		
		String where = "";
		String databaseType = SystemCommon.getDatabaseType();
		if("1".equals(isDate)){
			// If isDate is 1 but a bound is missing, escapeSql yields the text null, which is then
			// compared as a literal.
			beginTime = escapeSql(beginTime);
			endTime = escapeSql(endTime);
			if(databaseType.indexOf("")>=0){
        		where += " and ('" + beginTime + "' between beginDate and endDate or "
    			 + " '" +endTime+"' between beginDate and endDate or ('"+beginTime+"'<=beginDate and '"+endTime+"'>=endDate) )";
        	}else{
        		where += " and (EZOFFICE.FN_STRTODATE('" + beginTime + "','S') between beginDate and endDate or "
    			 + " EZOFFICE.FN_STRTODATE('" +endTime+"','S') between beginDate and endDate or "
    			 +" (EZOFFICE.FN_STRTODATE('"+beginTime+"','S')<=beginDate and EZOFFICE.FN_STRTODATE('"+endTime+"','S')>=endDate)) ";
        	}		
		}
		// 部门ID只接受数字
		where += "and PO.OrgId ="+((selOrgId!=null&&selOrgId.matches("\\d+"))?selOrgId:"0");
		
		// The selected org id is echoed back to the page for the next request.
		request.setAttribute("",selOrgId);
	
		
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName")!=null)?request.getParameter("orderByFieldName"):"";
		String orderByType = (request.getParameter("orderByType")!=null)?request.getParameter("orderByType"):"";
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}				
		String viewSQL = " PO.ID,PO.OrgId,PO.orgName,PO.createName,PO.beginDate,PO.endDate ";
		String fromSQL = " com.cytenia.hospital.scheduling.po.HospitalClassSetPO PO ";
		String whereSQL = "where 1=1 "+where;		
		String order = " order by PO.beginDate desc,PO.ID desc ";	
		Map varMap = new HashMap();	
		// Same sort rule as the other lists: word characters only, otherwise the default
		// newest-first order.
		if(orderByFieldName!=null&&!"".equals(orderByFieldName)
				&&orderByFieldName.matches("\\w+")&&orderByType.matches("\\w*")){
			order = " order by PO."+orderByFieldName+" "+orderByType;
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();	
		
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 1;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for(Object[] item : list){			
			// Same period column as setClassListData, built from elements 4 and 5, here appended
			// after six query columns.
			Object[] arr_ = collectionUtil.getExtendArray(item, addLength);
			String period = sdf.format((Date) arr_[4])+""+sdf.format((Date) arr_[5]);		
			arr_[item.length] = period;
			newList.add(arr_);			
		}
		list = newList;		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();	
		
		JacksonUtil util = new JacksonUtil();	
		// Seven names for six query columns plus period; there is no createId column in this list.
		String[] fields = new String[] {"","OrgId","orgName","createName","beginDate","endDate","period"};
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		return null;
	}
	
	
	/**
	 * 统计报表
	 * @return
	 */
	public String setClassStat(){	
		// Builds the statistics report. It flags whether overtime is configured, collects
		// employees of the chosen departments and loads monthly (type 1) or yearly (type 2) work
		// figures, unless the request only switched the report type.
		HospitalBD hosBD = new HospitalBD();
		String searchselFormType = request.getParameter("searchselFormType");
		String searchselFormDeptId = request.getParameter("searchselFormDeptId");
		String searchstatYearList = request.getParameter("searchstatYearList");
		List userIdList = null;
		List baseList = hosBD.loadHospitalBaseSet();//基础设置
		//判断是否进行了加班设置
		String hasOverWorkSet = "0";//0：没有设置
		// Overtime counts as configured when any base setting has type 4 and use 1; the loop does
		// not stop early, and a later row cannot clear the flag.
		if(baseList!=null){
			for(int i=0;i<baseList.size();i++){
				HospitalBaseSetPO po = (HospitalBaseSetPO)baseList.get(i);
				if("4".equals(po.getSetType())&&"1".equals(po.getSetUse())){
					hasOverWorkSet="1";//1：设置了
				}
			}
		}
		request.setAttribute("hasOverWorkSet", hasOverWorkSet);
		
		if(searchselFormDeptId!=null&&!"null".equals(searchselFormDeptId)&&!"".equals(searchselFormDeptId)){
			// The department text drops its first and last characters and splits on double stars,
			// so *3**8* gives 3 and 8; each id must be numeric.
			String[] searchselFormDeptIds = searchselFormDeptId.substring(1, searchselFormDeptId.length()-1).split("\\*\\*");
			userIdList = new ArrayList();
			for(int i=0;i<searchselFormDeptIds.length;i++){
				// Employee rows of all chosen departments are concatenated into one list in
				// department order.
				List _userIdList = hosBD.getEmpByOrgId(new Long(searchselFormDeptIds[i]));
				for(int j=0;j<_userIdList.size();j++){
					Object[] obj = (Object[])_userIdList.get(j);
					userIdList.add(obj);
				}
			}
		}
		
		request.setAttribute("userIdList", userIdList);
		// isChangeType of 1 means the user only switched report type, so the year list is
		// refreshed but no work figures are loaded.
		String isChangeType = (request.getParameter("isChangeType") == null) ? "" : request.getParameter("isChangeType");
		if("1".equals(searchselFormType)){
			List statYearList = hosBD.getStatYearList("yyyy-MM");
			request.setAttribute("statYearList", statYearList);
			// For the monthly report the period text must contain a dash after its first
			// character; it splits into year a[0] and month a[1]. A missing period parameter
			// throws a NullPointerException once departments were chosen.
			if(userIdList!=null&&searchstatYearList.indexOf("-")>0&&!"1".equals(isChangeType)){
				String[] a = searchstatYearList.split("-");
				List dayWorkList = hosBD.getDayWorkList(userIdList, a[0], a[1]);
				request.setAttribute("workList", dayWorkList);
			}
		}else if("2".equals(searchselFormType)){
			List statYearList = hosBD.getStatYearList("yyyy");
			request.setAttribute("statYearList", statYearList);
			if(userIdList!=null&&!"1".equals(isChangeType)){
				// The yearly report passes the period text unsplit as the year.
				List nightWorkList = hosBD.getNightWorkList(userIdList, searchstatYearList);
				request.setAttribute("workList", nightWorkList);
			}
		}
	
		if("exp".equals(request.getParameter("act"))){
			return "setClassStatExp";
		}
		return "setClassStat";
	}
	//基础设置
	public String loadHospitalBaseSet(){
		// Loads every base setting row for the settings page.
		HospitalBD hospitalBD = new HospitalBD();
		List list = hospitalBD.loadHospitalBaseSet();
		request.setAttribute("hospitalBaseSetList", list);
		return "hospitalBaseSet";		
	}
	
	/**
	 * Saves base settings from four parallel arrays, matched by position inside
	 * HospitalBD.saveHospitalBaseSet; domainId defaults to 0. Success is printed only when the
	 * returned text equals success, and a null return throws a NullPointerException.
	 */
	public String saveHospitalBaseSet(){
		HttpSession session = request.getSession(true);
		Long domainId = (session.getAttribute("domainId") == null) ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString()); 
		String[] ID = request.getParameterValues("");
		String[] SetType = request.getParameterValues("SetType");
		String[] SetContent = request.getParameterValues("SetContent");
		String[] SetUse = request.getParameterValues("SetUse");
		HospitalBD hospitalBD = new HospitalBD();
		String info=hospitalBD.saveHospitalBaseSet(ID,SetType,SetContent,SetUse,domainId);
		request.setAttribute("info", info);
		if (info.equals("success")) {
            printResult("success");
		} 
		return null;		
	}
	
	/**
	 * 班次基础信息	list
	 * @return
	 */
	public String hospitalClassHeadSetList() {
           return "hospitalClassHeadSetList";
	}
	
	/**
	 * 班次基础信息 list data
	 * @return
	 */
	public String hospitalClassHeadSetListData(){
		// Returns one JSON page of shift heads. An optional time window keeps heads with a range
		// that covers it, rights narrow the rows by creator or creating org, and a name filter and
		// sort may be added.
		String where = " ";
		String headName = (request.getParameter("headName")==null)?"":request.getParameter("headName");
		String startTime = (request.getParameter("startTime")==null)?"":request.getParameter("startTime");
		String endTime = (request.getParameter("endTime")==null)?"":request.getParameter("endTime");
		if(!CommonUtils.isEmpty(startTime)&&!CommonUtils.isEmpty(endTime)){
			HospitalBD bd = new HospitalBD();
			List list = new ArrayList();
			list = bd.getClassHeadList();
			
			if(list!=null&&list.size()>0){
				// Times must be HH:mm, read at fixed positions and packed as hour*100+minute, so
				// 08:30 gives 830; shorter text throws a StringIndexOutOfBoundsException and
				// non-digits a NumberFormatException.
				int sh = Integer.parseInt(startTime.substring(0,2));
				int sm = Integer.parseInt(startTime.substring(3,5));
				int st = sh*100+sm;		
				int eh = Integer.parseInt(endTime.substring(0,2));
				int em = Integer.parseInt(endTime.substring(3,5));
				int et = eh*100+em;		
				
    			where += " and (1<>1 ";
    			for(int i=0;i<list.size();i++){
    				Object[] obj = (Object[])list.get(i);
    				String id = (obj[0]==null)?"":obj[0].toString();
    				String headTimeSet = (obj[2]==null)?"":obj[2].toString();
    				if(!CommonUtils.isEmpty(headTimeSet)){
    				// A head's time set is comma-separated HH:mm-HH:mm ranges, such as
    				// 08:00-12:00,14:00-18:00, each packed the same way as the search window.
    				String[] objs_0 = headTimeSet.split(",");
    				boolean flag = false;
    				for(int j=0;j<objs_0.length;j++){
    					String[] objs_1 = objs_0[j].split("-");
    					int _sh = Integer.parseInt(objs_1[0].toString().substring(0,2));
    					int _sm = Integer.parseInt(objs_1[0].toString().substring(3,5));
    					int _st = _sh*100+_sm;		
    					int _eh = Integer.parseInt(objs_1[1].toString().substring(0,2));
    					int _em = Integer.parseInt(objs_1[1].toString().substring(3,5));
    					int _et = _eh*100+_em;	
    					// An end below the start means the range wraps past midnight. For a
    					// wrapping head 22:00-06:00 (2200, 600) and a window 23:00-23:30 (2300,
    					// 2330), the first inner test passes and 2300>=2200 sets the flag. For a
    					// plain head 08:00-12:00 and a window 09:00-10:00, the else branch finds
    					// 900>=800 and 1000<=1200 and sets it.
    					if(_et<_st||et>st){
    						if(_et<=_st&&et>=st){
    							if(st>=_st){
    								flag = true;
    							}
    						}else if(st>=_st&&et<=_et){
    							flag = true;
    						}
    					}
    				}
    				if(flag){
    					where += "" + id;
    				}    				
    				}
    			}    			
    			where += ")";
			}	
			request.setAttribute("startTime", startTime);	
			request.setAttribute("endTime", endTime);
		}
		
		
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		// 判断是否有设置班次权限；有权限，根据管理权限显示记录
		ManagerBD managerBD = new ManagerBD();
		if (managerBD.hasRight(userId.toString(), "")) {
			List _list = managerBD.getRightScope(String.valueOf(userId), "");
			String rightType = "";
			String defineOrgs = "";
			if (_list != null && _list.size() > 0){			
				Object[] obj = (Object[]) _list.get(0);
				rightType = obj[0] + "";
				defineOrgs = obj[1] + "";
				logger.debug("rightType----->"+rightType);
				logger.debug("defineOrgs----->"+defineOrgs);
				// Shift heads are scoped by who created them: scope 1 means the user's own heads
				// only, scopes 2 to 4 filter on createOrg, and an empty custom scope limits the
				// query to ID 0.
				if ("0".equals(rightType)) {// 全部
					where += "";
				} else if ("1".equals(rightType)) { // 自己部门所有人员
					where += " and po.createId =" + userId;
				} else if ("2".equals(rightType)) { // 管理部门（包括本部门及所有子部门）
					HospitalBD hosBD = new HospitalBD();
					List orgList = hosBD.getSons(String.valueOf(orgId));
					if (orgList != null && orgList.size() > 0) {
						String orgIds = "";
						for (int i = 0; i < orgList.size(); i++) {
							Object[] _obj = (Object[]) orgList.get(i);
							if(i == orgList.size() - 1){
								orgIds += _obj[0];
							}else{
								orgIds += _obj[0] + ",";
							}
						}
						where += " and po.createOrg in (" + orgIds
								+ ")";
					}
				} else if ("3".equals(rightType)) { // 只管理自己所在部门
					where += " and po.createOrg =" + orgId;
				} else if ("4".equals(rightType)) { // 自定义
					if (defineOrgs != null && !"".equals(defineOrgs) && !"null".equals(defineOrgs)){
						String orgIds = "";
						defineOrgs = defineOrgs.replace('*', ',');
						defineOrgs = defineOrgs.replaceAll(",,", ",");
						// Same star-to-comma parsing as the other handlers, so *3**8* yields 3,8.
						orgIds = defineOrgs.substring(defineOrgs.indexOf(",") + 1, defineOrgs.lastIndexOf(","));
						where += " and po.createOrg in (" + orgIds +")";
					}else {
						where += " and po.ID =0";
					}
				}
				
			}
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName")!=null)?request.getParameter("orderByFieldName"):"";
		String orderByType = (request.getParameter("orderByType")!=null)?request.getParameter("orderByType"):"";
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		String viewSQL =" po.ID,po.HeadName,po.HeadTimeSet,po.Displayset,po.scopView,po.scopId,po.createId,po.createOrg ";
		String fromSQL =" com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO po ";
		String whereSQL = "where 1=1 " +where;
		String order = " order by po.ID desc ";
		Map varMap = new HashMap();
		// The name filter is bound as :headName with surrounding wildcards rather than
		// concatenated into the query.
		if(!"".equals(headName)){
			whereSQL += " and po.HeadName like :headName ";
			varMap.put("headName", "%"+headName+"%");
		}
		if(orderByFieldName!=null&&!"".equals(orderByFieldName)
				&&orderByFieldName.matches("\\w+")&&orderByType.matches("\\w*")){
			order = " order by po."+orderByFieldName+" "+orderByType;
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();
		
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		// Two extra slots per row: the display text of the time set from getClassHeadDisplay, and
		// the boolean from IsHospitalClassHeadSetPO for the head's id.
		int addLength = 2;
		
		for(Object[] item:list){
			Object[] arr_ = collectionUtil.getExtendArray(item, addLength);
			HospitalBD hospitalBD = new HospitalBD();
			String headtimeset = (arr_[2]==null)?"":arr_[2].toString();
			if (!"".equals(headtimeset)) {
				headtimeset = hospitalBD.getClassHeadDisplay(headtimeset);
			}
			
			String classHeadId = (arr_[0]==null)?"":arr_[0].toString();
			boolean falg = hospitalBD.IsHospitalClassHeadSetPO(classHeadId);
			
			arr_[item.length] = headtimeset;
			arr_[item.length+1] = falg;
			
			newList.add(arr_);
		}
		list = newList;
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
	
		JacksonUtil util = new JacksonUtil();
		// Ten names for the eight query columns plus _headtimeset and flag, in row position order.
		String[] fields = new String[] {"","HeadName","HeadTimeSet","Displayset","scopView","scopId","createId","createOrg","_headtimeset","flag"};
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		return null;
	}
	
	/**
	 * 班次基础信息 add
	 * @return
	 */
	public String hospitalClassHeadSetAdd(){		
		return "hospitalClassHeadSetAdd";
	}
	/**
	 * 班次基础信息 view
	 * @return
	 */
	public String hospitalClassHeadSetView(){
		// Loads a head by id through the generic loader, given the entity class name, and exposes
		// it through po and the HeadTimeSet attribute only when found.
		String id = request.getParameter("");
		HospitalClassHeadSetPO po = new HospitalClassHeadSetPO();
		HospitalBD bd = new HospitalBD();
		po = bd.LoadHospitalClassHeadSetPO(id, "com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO");
		if(po!=null){
			setPo(po);
			request.setAttribute("HeadTimeSet", po.getHeadTimeSet());
		}
		return "hospitalClassHeadSetView";
	}
	/**
	 * 班次基础信息修改 读取数据
	 */
	public String hospitalClassHeadSetLoad() {
		// With no id nothing is loaded and the empty add form opens; with an id the form opens
		// pre-filled, with the head name from the request echoed back as head_name.
		String id = request.getParameter("");
		if(!CommonUtils.isEmpty(id)){
			String head_name = request.getParameter("headName");
			HospitalClassHeadSetPO po = new HospitalClassHeadSetPO();
			HospitalBD bd = new HospitalBD();
			po = bd.LoadHospitalClassHeadSetPO(id, "com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO");
			if(po!=null){
				setPo(po);
			}	
			request.setAttribute("head_name", head_name);
			request.setAttribute("HeadTimeSet", po.getHeadTimeSet());
		}
		return "hospitalClassHeadSetAdd";
	}
	/**
	 * 班次基础信息 添加记录
	 * @return
	 * @throws HibernateException 
	 */
	public String hospitalClassHeadSetSave() throws HibernateException {
		// Creates a shift head from po plus the submitted start and end time arrays. It needs
		// userId and orgId in the session; domainId defaults to 0.
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		Long domainId = (session.getAttribute("domainId") == null) ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString()); 
		
		HospitalBD bd = new HospitalBD();
		HospitalClassHeadSetPO poo = new HospitalClassHeadSetPO();
		poo.setHeadName(po.getHeadName());
		String[] startTime = request.getParameterValues("startTime");
		String[] endTime = request.getParameterValues("endTime");
		String HeadTimeSet = "";
		
		// Pairs with a blank side are skipped. The comma is left off only at the last index, so
		// the pairs 08:00/12:00 and 14:00/18:00 give 08:00-12:00,14:00-18:00, and a blank final
		// pair leaves a trailing comma, which String.split drops when the list handler reads it.
		// Missing arrays throw a NullPointerException, and fewer end times than start times throw
		// an ArrayIndexOutOfBoundsException.
		if(startTime.length>0&&endTime.length>0){
			for(int i=0;i<startTime.length;i++){
				if(startTime[i] == null||"".equals(startTime[i])
						||endTime[i] == null||"".equals(endTime[i])){
					continue;
				}else{ 
					if(i == startTime.length - 1){
						HeadTimeSet += startTime[i] + "-" + endTime[i];
					}else{
						HeadTimeSet += startTime[i] + "-" + endTime[i] + ",";
					}
				}
			}
		}
		poo.setHeadTimeSet(HeadTimeSet);
		poo.setDisplayset(po.getDisplayset());
		poo.setScopView(po.getScopView());
		poo.setScopId(po.getScopId());
		poo.setCreateId(userId);
		poo.setCreateOrg(orgId);
		poo.setDomainId(domainId);
		
		// The head is saved only when IsCanAddHospitalClassSetPO accepts the name; otherwise an
		// empty result is printed.
		if(bd.IsCanAddHospitalClassSetPO(po.getHeadName())){
			Long result = bd.saveHospitalClassSetPO(poo);
			logger.debug("result--hospitalClassHeadSetSave--->" + result);
			printResult("success");
		} else {
			printResult("");
		}
		return null;
	}
	
	/**
	 * 班次基础信息 修改记录
	 * @return
	 * @throws HibernateException 
	 */
	public String hospitalClassHeadSetModi() throws HibernateException {
		// Updates a shift head with a hand-built SQL statement. The text values go through
		// escapeSql because they sit in quoted literals, while the numeric ID is appended as is.
		HospitalClassHeadSetPO poo = new HospitalClassHeadSetPO();
		HospitalBD bd = new HospitalBD();
		poo.setID(po.getID().longValue());
		poo.setHeadName(po.getHeadName());
		String[] startTime = request.getParameterValues("startTime");
		String[] endTime = request.getParameterValues("endTime");
		String HeadTimeSet = "";
		// The time set is rebuilt exactly as in hospitalClassHeadSetSave, with the same skipping
		// and comma rules.
		if(startTime.length>0&&endTime.length>0){
			for(int i=0;i<startTime.length;i++){
				if(startTime[i] == null||"".equals(startTime[i])
						||endTime[i] == null||"".equals(endTime[i])){
					continue;
				}else{ 
					if(i == startTime.length - 1){
						HeadTimeSet += startTime[i] + "-" + endTime[i];
					}else{
						HeadTimeSet += startTime[i] + "-" + endTime[i] + ",";
					}					
				}
			}
		}
				
		poo.setHeadTimeSet(HeadTimeSet);
		poo.setDisplayset(po.getDisplayset());
		poo.setScopView(po.getScopView());
		poo.setScopId(po.getScopId());		
		
		
		StringBuffer str = new StringBuffer();
		str.append("update oa_hospital_classheadset set headname ='"+ escapeSql(poo.getHeadName()) + "' " 
				+ ",headtimeset ='" + escapeSql(poo.getHeadTimeSet()) + "'");
		str.append(" ,displayset ='" + escapeSql(poo.getDisplayset()) + "'");
		// Scope id and scope view are written only when a scope id was submitted, so an empty
		// scope keeps the stored values.
		if(poo.getScopId()!=null&&!"".equals(poo.getScopId())){
            str.append(" ,scopid ='"+escapeSql(poo.getScopId())+"' ,scopview ='"+escapeSql(poo.getScopView())+"'");
		}
		str.append(" where id =" + poo.getID());
		// IsCanUpdateHospitalClassSetPO receives both the name and this record's ID, so the name
		// check can treat the record itself apart from the others.
		if(bd.IsCanUpdateHospitalClassSetPO(poo.getHeadName(),poo.getID().toString())){
			boolean result = bd.ModiOrDelHospitalClassHeadSetPO(str.toString());
			logger.debug("result--hospitalClassHeadSetModi--->" + result);	
			printResult("success");
		}else{
			printResult("");
		}		
		return null;
	}	
	/**
	 * 班次基础信息 del操作
	 * @return
	 */
	 public String hospitalClassHeadSetDel(){
		// Deletes shift heads from a comma-separated id list after one trailing comma is stripped,
		// so 4,7, becomes 4,7.
		String id = request.getParameter("");
		if(!CommonUtils.isEmpty(id)&&id.endsWith(",")){
			id = id.substring(0, id.length()-1);
		}
		
		StringBuffer str = new StringBuffer();
		HospitalBD bd = new HospitalBD();
		boolean result = false;
		// 只接受逗号分隔的数字ID
		if(id!=null&&id.matches("\\d+(,\\d+)*")){
			str.append("delete oa_hospital_classheadset where id " +
					"in(" +id+")");
			result = bd.ModiOrDelHospitalClassHeadSetPO(str.toString());
		}
		logger.debug("result--hospitalClassHeadSetDel--->" + result);
		// Success is printed whether or not the delete ran; only the debug log shows the real
		// result.
		printResult("success");
		return null;
	}
}
