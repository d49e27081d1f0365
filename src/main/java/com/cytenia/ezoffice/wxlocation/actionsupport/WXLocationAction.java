/*
 * Serves the location-attendance screens: page actions that load the attendance-source table for a
 * view, JSON data actions for paged record and detail lists, an Excel export and a batch delete.
 * Each data action builds an HQL query from column, entity, where and order fragments, binds named
 * parameters through a map, and runs it through a Page from PageFactory. The results are turned
 * into JSON by JacksonUtil, wrapped with pager counts and written by printResult. Most actions
 * first check the session user with ManagerBD.hasRight; the "my" variant instead limits rows to
 * the session user's own records.
 */
package com.cytenia.ezoffice.wxlocation.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.wxlocation.bd.WXLocationBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * Data actions return null, so Struts renders no view and the response body is only what
 * printResult or the Excel writer produced.
 */
public class WXLocationAction extends BaseActionSupport{
	private static final Log log = LogFactory.getLog(WXLocationAction.class);
	/**
	 * Puts the attendance-source table from WXLocationBD into the "modelList" request attribute,
	 * then forwards to the list view for all users.
	 */
	public String wxLocationList(){
		WXLocationBD bd = new WXLocationBD();
		String[][] modelList = bd.getAttendanceSource();
		request.setAttribute("modelList", modelList);
		return "wxLocationList";
	}
	
	/**
	 * Loads the same source table as wxLocationList and differs only in the result name, which
	 * selects the personal list view.
	 */
	public String myWxLocationList(){
		WXLocationBD bd = new WXLocationBD();
		String[][] modelList = bd.getAttendanceSource();
		request.setAttribute("modelList", modelList);
		return "myWxLocationList";
	}
	
	/**
	 * Returns one page of all users' records as JSON, filtered by optional name, department,
	 * location, source and date text.
	 */
	public String wxLocationListData(){
		log.debug("查询开始-----------------------");
		HttpServletRequest request = ServletActionContext.getRequest();
		// When the window has timed out, the action returns before writing anything.
		if (CommonUtils.windowOvertime(request))
			return null;
		CommonUtils.getSessionDomainId(request);
		// A "userId" session attribute must exist, or toString throws a NullPointerException.
		String userId=request.getSession().getAttribute("userId").toString();
		String username=request.getParameter("username");
		// orgname, searchStartDate, location and source are dereferenced with toString, so the
		// request must send all four, even if empty; username alone may be absent.
		String orgname=request.getParameter("orgname").toString();
		String searchDate = request.getParameter("searchStartDate").toString();
		log.debug("searchDate--------------"+searchDate);
		String location = request.getParameter("location").toString();
		String source = request.getParameter("source").toString();
		ManagerBD mbd=new ManagerBD();
		// Without this right the action returns null and writes no JSON, so the client receives an
		// empty response.
		boolean isTrue = mbd.hasRight(String.valueOf(userId), "GLS*01*05");
		if(!isTrue){
			return null;
		}
		
		
		int pageSize = CommonUtils.getUserPageSize(request);// 每页显示几行
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";// 排序大项
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";// 排序小项
		// The page number defaults to 0 when startPage is absent; a non-numeric value makes
		// parseInt throw NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));// 当前页号
		}
		String viewSQL = " t1.id, t1.presentTime, t1.userName, t1.orgName, t1.presentAddress,t1.attendanceSource,t1.record ";// 查询显示的字段
		String fromSQL = " com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO t1";
		// "1=1" lets every optional filter below be appended as " and ..." whatever filters came
		// before it.
		String whereSQL = " where 1=1 ";      //增加条件
		String orderSQL = " order by t1.presentTime desc ";// 排序字段
		Map varMap = new HashMap();
		if (!CommonUtils.isEmpty(username)) {
			whereSQL += " and t1.userName like :username ";
			// Text filters are substring matches: a username of "li" is bound as "%li%" and
			// matches any userName containing "li".
			varMap.put("username", '%' + username + '%');
		}
		if(!CommonUtils.isEmpty(orgname)){
			whereSQL += " and t1.orgName like :orgname ";
			varMap.put("orgname",'%' + orgname + '%');
		}
		if(!CommonUtils.isEmpty(location)){
			whereSQL += " and t1.presentAddress like :location ";
			varMap.put("location",'%' + location + '%');
		}
		if(!CommonUtils.isEmpty(source)){
			// Source is compared exactly, not with like, because it is a code value.
			whereSQL += " and t1.attendanceSource = :source ";
			varMap.put("source",source);
		}
		if(!CommonUtils.isEmpty(searchDate)){
			// presentTime is matched with like against the date text, so a partial date string
			// selects every record whose time contains it.
			whereSQL += " and t1.presentTime like :searchDate ";
			varMap.put("searchDate",'%' + searchDate + '%');
		}
		
		// The parameter map, page size and page number must all be set before getResultList;
		// record and page counts are read only after the query has run.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderSQL);
		page.setVarMap(varMap);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List list = page.getResultList();
		log.debug("-----------------list:"+list.size());
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
	
		JacksonUtil util = new JacksonUtil();
		// The field names are assigned by position to the seven columns of viewSQL, so both lists
		// must keep the same order.
		String json = util.writeArrayJSON(new String[] { "id","presentTime","userName","orgName","presentAddress", "attendanceSource","record" }, list, "id", "wxlocation");
		
		// The client receives {pager:{pageCount:N,recordCount:M},data:[...]}, with keys left
		// unquoted.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success",json);
		log.debug("查询结束-----------------------");
		return null;
	}
	
	/**
	 * Lists only the session user's own records, so it has no rights check and no name or
	 * department filters.
	 */
	public String myWxLocationListData(){
		log.debug("myWxLocationListData查询开始-----------------------");
		HttpServletRequest request = ServletActionContext.getRequest();
		if (CommonUtils.windowOvertime(request))
			return null;
		CommonUtils.getSessionDomainId(request);
		String userId=request.getSession().getAttribute("userId").toString();
		String searchDate = request.getParameter("searchStartDate").toString();
		String location = request.getParameter("location").toString();
		String source = request.getParameter("source").toString();
	
		int pageSize = CommonUtils.getUserPageSize(request);// 每页显示几行
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));// 当前页号
		}
		String viewSQL = " t1.id, t1.presentTime, t1.userName, t1.orgName, t1.presentAddress,t1.attendanceSource,t1.record ";// 查询显示的字段
		String fromSQL = " com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO t1";
		// The session userId is written directly into the where clause, so every other filter
		// narrows the user's own rows.
		String whereSQL = " where 1=1 and t1.userId="+userId+" ";      //增加条件
		String orderSQL = " order by t1.presentTime desc ";// 排序字段
		Map varMap = new HashMap();
		if(!CommonUtils.isEmpty(location)){
			whereSQL += " and t1.presentAddress like :location ";
			varMap.put("location",'%' + location + '%');
		}
		if(!CommonUtils.isEmpty(source)){
			whereSQL += " and t1.attendanceSource = :source ";
			varMap.put("source",source);
		}
		if(!CommonUtils.isEmpty(searchDate)){
			whereSQL += " and t1.presentTime like :searchDate ";
			varMap.put("searchDate",'%' + searchDate + '%');
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderSQL);
		page.setVarMap(varMap);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List list = page.getResultList();
		log.debug("-----------------list:"+list.size());
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
	
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(new String[] { "id","presentTime","userName","orgName","presentAddress", "attendanceSource","record" }, list, "id", "wxlocation");
		
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success",json);
		log.debug("myWxLocationListData查询结束-----------------------");
		return null;
	}
	
	
	
	/**
	 * Copies the id, date, username and orgname parameters into request attributes so the detail
	 * view can show the header and request its rows.
	 */
	public String wxLocationDetail(){
		HttpServletRequest request = ServletActionContext.getRequest();
		String id = request.getParameter("id");
		String date = request.getParameter("date");
		String username = request.getParameter("username");
		String orgname = request.getParameter("orgname");
		request.setAttribute("id", id);
		request.setAttribute("date", date);
		request.setAttribute("username", username);
		request.setAttribute("orgname", orgname);
		return "detail";
	}
	
	/**
	 * Returns the address rows (time, place, picture, remark) recorded under one attendance
	 * record, oldest first.
	 */
	public String wxLocationDetailListData(){
		log.debug("wxLocationDetailListData查询开始-----------------------");
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpServletResponse response = ServletActionContext.getResponse();
		// The encoding is set before anything is written so the JSON text is sent as UTF-8.
		response.setCharacterEncoding("utf-8");
		if(CommonUtils.windowOvertime(request)){
			return null;
		}
		String id = request.getParameter("id");
		log.debug("-------------id----------"+id);
		String userId=request.getSession().getAttribute("userId").toString();
		// Here the right does not block the request; it only decides whether the rows are limited
		// to the user's own records below.
		boolean isTrue = new ManagerBD().hasRight(userId, "GLS*01*05");
		
		int pageSize = CommonUtils.getUserPageSize(request);// 每页显示几行
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));// 当前页号
		}
		String viewSQL = " t1.wxId, t1.presentTime, t1.presentAddress,t1.picture,t1.remark";// 查询显示的字段
		String fromSQL = " com.cytenia.ezoffice.wxlocation.po.WxWorkAttendanceAddressPO t1";
		String whereSQL = " where 1=1 ";      //增加条件
		if(!isTrue){
			// Users without the right see only address rows whose wxId belongs to an attendance
			// record with their own userId.
			whereSQL += " and t1.wxId in (select a.id from com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO a where a.userId="+userId+") ";
		}
		String orderBySql = " order by t1.presentTime asc";// 排序字段
		Map varMap = new HashMap();
		// With an empty id, no record filter is added and every row the user may see is returned.
		if (!CommonUtils.isEmpty(id)) {
			whereSQL += " and t1.wxId = :id ";
			varMap.put("id", id);
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderBySql);
		page.setVarMap(varMap);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List list = page.getResultList();
		log.debug("-----------------list:"+list.size());
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
	
		JacksonUtil util = new JacksonUtil();
		// The "id" key is filled from the first column, t1.wxId, so each row carries its parent
		// record's id, not its own.
		String json = util.writeArrayJSON(new String[] { "id","presentTime","presentAddress","picture","remark" }, list, "id", "wxlocation");
		
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success",json);
		log.debug("wxLocationDetailListData查询结束-----------------------");
		return null;
	}
	
	/**
	 * Exports the records matching the list filters as an Excel download, written straight to the
	 * response.
	 */
	public String export(){
		String userId=request.getSession().getAttribute("userId").toString();
		if(!new ManagerBD().hasRight(userId, "GLS*01*05")){
			return null;
		}
		// These parameters are read without toString, so absent ones reach isEmpty as null instead
		// of throwing.
		String username = request.getParameter("username");
		String orgname = request.getParameter("orgname");
		String searchStartDate = request.getParameter("searchStartDate");
		String location = request.getParameter("location");
		String source = request.getParameter("source");
		
		// A single page of up to 9999 rows is requested, so only that many records reach the
		// spreadsheet.
		int pageSize = 9999;// 每页显示几行
		int currentPage = 1;
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append(" po.id,po.userName,po.orgName,po.presentAddress,po.presentTime,po.attendanceSource,po.record ");
		fromSQL.append(" com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO po");
		whereSQL.append(" where 1=1 ");
		// With no direction given, the export is ordered by time ascending, unlike the descending
		// on-screen list.
		orderSQL.append(" order by po.presentTime ");
		Map varMap = new HashMap();
		if(!CommonUtils.isEmpty(username)){
			whereSQL.append(" and po.userName like :username ");
			varMap.put("username", '%' + username + '%');
		}
		if(!CommonUtils.isEmpty(orgname)){
			whereSQL.append(" and po.orgName like :orgname ");
			varMap.put("orgname", '%' + orgname + '%');
		}
		
		if(!CommonUtils.isEmpty(searchStartDate)){
			whereSQL.append(" and po.presentTime like :searchDate ");
			varMap.put("searchDate", '%' + searchStartDate + '%');
		}
		if(!CommonUtils.isEmpty(location)){
			whereSQL.append(" and po.presentAddress like :location ");
			varMap.put("location", '%' + location + '%');
		}
		if(!CommonUtils.isEmpty(source)){
			whereSQL.append(" and po.attendanceSource = :source ");
			varMap.put("source", source);
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setVarMap(varMap);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List list = page.getResultList();
		List newList = new ArrayList();
		String title="微信定位列表导出";
		// Each header entry is {label, type, output type}; the rows built below must supply their
		// values in this same six-column order.
		String[][] header = {{"部门", "String", ""},{"姓名", "String", ""},{"定位时间", "String", ""},{"定位地点", "String", ""},{"来源", "String", ""},{"签到次数", "String", ""} };
		if (list != null && list.size() > 0) {
			String date = "";
			String name = "";
			String org="";
			String address="";
			String time="";
			String attendanceSource="";
			String record="";
			for (int i = 0; i < list.size(); i++) {
				// Indices follow this query's column order (id, userName, orgName, presentAddress,
				// presentTime, source, record); the id in obj[0] is not exported.
				Object[] obj = (Object[]) list.get(i);
				name = obj[1] == null ? "" : obj[1].toString();
				org = obj[2] == null ? "" : obj[2].toString();
				address = obj[3] == null ? "" : obj[3].toString();
				time = obj[4] == null ? "" : obj[4].toString();
				// The date column takes the first ten characters of the time text, for example the
				// date part of a "yyyy-MM-dd HH:mm:ss" string.
				if(time.length() >10){
					date = time.substring(0,10);
				}
				attendanceSource = obj[5] == null ? "" : obj[5].toString();
				// Source codes "1" and "2" are replaced by their display labels; any other value
				// is exported unchanged.
				if("1".equals(attendanceSource)){
					attendanceSource="客户端";
				}else if("2".equals(attendanceSource)){
					attendanceSource="企业号";
				}
				record = obj[6] == null ? "" : obj[6].toString();
				String[] newobj = {org,name,date,address,attendanceSource,record};
				newList.add(newobj);
			}
		}
		String result = "";
		ExcelExport export = new ExcelExport();
		result = export.installExcelTitleAndHeader(title, header);
		// Each record becomes one <rows> element with one column per header entry, appended after
		// the title and header markup.
		for (int j = 0; j < newList.size(); j++) {
			result += "<rows>";
			String[] exportobj = (String[]) newList.get(j);
			for (int n = 0; n < header.length; n++) {
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val, type, outType);
			}
			result += "</rows>";
		}
		log.debug("result--导出微信定位列表页面--->" + result);
		// dataToExcel writes the built markup to the response, so nothing may be written to it
		// before this call.
		export.dataToExcel(response, result);
		return null;
		
	}
	
	/**
	 * Deletes the records named by the id parameter, after the same rights check as the other
	 * admin actions.
	 */
	public String batchDelete() throws Exception {
		String userId=request.getSession().getAttribute("userId").toString();
		if(!new ManagerBD().hasRight(userId, "GLS*01*05")){
			return null;
		}
		String id = request.getParameter("id");
		WXLocationBD bd = new WXLocationBD();
		int result = bd.deleteAttendanceSource(id);
		// A positive count from deleteAttendanceSource reports "success"; zero sends the failure
		// message text instead.
		if(result>0){
			log.debug("删除成功");
			printResult("success");
		}else{
			printResult("删除失败");
		}
		return null;
	}
}
