/*
 * Backs a staff locate and attendance admin module. A request names a method in `action`, and
 * `execute` calls it by reflection. Page methods return a view name. Each `*Data` method checks
 * the window timeout and the user's right code, then builds a result in one of two ways: a paged
 * HQL query over `UserInfoPO` joined to users, or a remote attendance service whose base address
 * `getURL` reads from configuration, with its JSON reply fetched by `getURLContent`. Rows with
 * `isInWhiteList = 1` are left out of user lists and sent to the remote reports as `unexpectUids`.
 * Results go back through `printResult` as `{pager:{...},data:[...]}`.
 */
package com.cytenia.ezoffice.locateservice.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.locateservice.bd.LocateServiceBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * Struts action whose fields are filled from request parameters by their setters before `execute`
 * runs.
 */
public class LocateServiceAction extends BaseActionSupport{
	
	private static final Log log = LogFactory.getLog(LocateServiceAction.class);
	//模块代码
	private static final String MODULE_CODE = "locateservice";
	
	/**
	 * Bound from the request and read by `addWhite` as the ids to add; `batchDelWhite` reads its
	 * own `ids` parameter straight from the request instead.
	 */
	String ids;
	
	/**
	 * Exact name of the public no-argument method `execute` will invoke, for example
	 * `userListData`.
	 */
	String action;
	
	String username;
	
	String orgname;
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	/**
	 * `getMethod(action)` finds only public no-argument methods by exact name, and the invoked
	 * method's return value becomes the Struts result. The `*Data` methods return null, so they
	 * write the response themselves and no view is rendered. A null or unknown `action`, or any
	 * exception thrown inside the target, is logged here and `""` is returned.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public String execute() {
		try{
			Class idNullClass = this.getClass();
			Method m = idNullClass.getMethod(action);
			return (String) m.invoke(this);
		}catch (Exception e) {
			e.printStackTrace();
			log.error(e);
		}
		return "";
	}
	
	/**
	 * Only selects the list view; its rows are loaded by a separate `userListData` request.
	 */
	public String userList() throws Exception{
		return "userList";
	}
	
	/**
	 * Writes one page of users the caller may see, with the last locate time taken from the remote
	 * service where it has one. The whole body sits in a try block, so any failure still writes a
	 * valid pager with an empty data list.
	 */
	public String userListData(){
		List list = new ArrayList();
		String recordCount = "0";
		String pageCount = "0";
		try {
			HttpServletRequest request = ServletActionContext.getRequest();
			// Page size comes from the user's own settings, not from the request.
			int pageSize = CommonUtils.getUserPageSize(request);
			String orderByFieldName = request.getParameter("orderByFieldName")!= null ? request.getParameter("orderByFieldName") : "";
			String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
			int currentPage = 0;
			// A non-numeric `startPage` throws NumberFormatException here; the catch below turns
			// that into an empty result.
			if (request.getParameter("startPage") != null) {
				currentPage = Integer.parseInt(request.getParameter("startPage"));
			}
			// A session without `userId` throws NullPointerException on `toString`, which the
			// outer catch also turns into an empty list.
			String userId = request.getSession().getAttribute("userId").toString();
			// When the window has timed out the method returns without writing anything, so the
			// client gets an empty body.
			if(CommonUtils.windowOvertime(request)) return null; // 判断window窗口是否超时
			/** 获得域ID **/
			CommonUtils.getSessionDomainId(request);
			String name= request.getParameter("username");
			String orgname= request.getParameter("orgname");
			int offset=0;
		    if (request.getParameter("pager.offset")!=null){
			    offset = Integer.parseInt(request.getParameter("pager.offset") );
			}
		    // Column order matters later: index 1 (`empId`) builds the uid list and the map
		    // lookup, and index 4 (`lastLocateTime`) is overwritten with remote times.
		    String viewSQL = " t4.orgNameString, t1.empId, t1.empName, t1.empSex, t2.lastLocateTime";
	        // The right join keeps users who have no `UserInfoPO` row yet; for them the `t2`
	        // columns are null.
	        String fromSQL = "   com.cytenia.ezoffice.locateservice.po.UserInfoPO t2 right join t2.user t1  join t1.organizations t4 ";
			// Keeps active, undeleted mobile users. The `IS NULL` branch counts users without an
			// info row as not white-listed, so they stay in the list.
			String whereSQL="where t1.mobileUserFlag = '1'  and  t1.userIsDeleted !=1 and t1.userIsActive =1 and (t2.isInWhiteList != 1 or t2.isInWhiteList IS NULL) ";
			HttpSession httpSession = request.getSession(true);
		    ManagerBD managerBD=new ManagerBD();
			// Limits rows to the caller's own record or to the org and employee scope that
			// `getRightFinalWhere` builds for right code `GLS*01*01` over `t4.orgId` and
			// `t1.empId`.
			String wherePara=" t1.empId="+httpSession.getAttribute("userId")+" or ("+managerBD.getRightFinalWhere(httpSession.getAttribute("userId").toString(), httpSession.getAttribute("orgId").toString(), "GLS*01*01", "t4.orgId", "t1.empId")+")";
			wherePara=wherePara+" or ("+managerBD.getRightFinalWhere(httpSession.getAttribute("userId").toString(), httpSession.getAttribute("orgId").toString(), "GLS*01*01", "t4.orgId", "t1.empId")+")";
			whereSQL=whereSQL+" and ("+wherePara+") ";
			if (!CommonUtils.isEmpty(name)) {
				// Quotes are removed because the value is placed inside a quoted `like` literal in
				// the HQL text.
				name = name.replaceAll("'","");
				whereSQL += " and t1.empName like '%"+name+"%'";
			}
			if (!CommonUtils.isEmpty(orgname)) {
				orgname = orgname.replaceAll("'","");
				whereSQL += " and t4.orgNameString like '%"+orgname+"%'";
			}
			
			ManagerBD mbd = new ManagerBD();
			// The right is checked only after the query text is built; a caller without
			// `GLS*01*01` gets no response body.
			if(!mbd.hasRight(String.valueOf(userId), "GLS*01*01")){
				return null;
			}
			
			// Rows are ordered by org, then duty level, then the user order code, then name. The
			// `orderByFieldName` and `orderByType` parameters read above do not change this order.
			String orderFiled = " order by  t4.orgIdString,t1.empDutyLevel,t1.userOrderCode,t1.empName";
			Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderFiled);
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			list = page.getResultList();
			// If the requested page is past the end, for example after rows vanished, the method
			// steps back one page. With offset 40 and pageSize 20: offset becomes 20 and
			// currentPage becomes 20/20+1 = 2. The corrected values are published as `new.offset`
			// and `pager.realCurrent` for the pager.
			if (list.size() == 0 && offset >= pageSize) {
				offset = offset - pageSize;
				currentPage = offset/pageSize+1;
				page.setPageSize(pageSize);
				page.setCurrentPage(currentPage);
				list = page.getResultList();
				request.setAttribute("new.offset", offset+"");//修改上一页的offset
				request.setAttribute("pager.realCurrent", currentPage+"");//修改上一页的予告当前页
			}
			recordCount = String.valueOf(page.getRecordCount());
			
			// Starting with `-1` means the `uids` parameter is never empty; rows with empIds 5 and
			// 9 give `-1,5,9`.
			String uids = "-1";
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				uids += ","+obj[1];
			}
			String url = getURL()+"/finalist/attendance/lastLocate?uids="+uids;
			// `getURLContent` wraps the reply body in square brackets, so `JSONArray.fromObject`
			// sees a one-element array holding the service's top-level object.
			String jsonString = getURLContent(url);
			
			JSONArray array = JSONArray.fromObject(jsonString);
			Map map = new HashMap();
			if(array.size()>0){
				Iterator iter = array.iterator();
				while(iter.hasNext()){
					JSONObject jsonObject = (JSONObject)iter.next();
					jsonObject.get("totalCount");
					UserBD ubd = new UserBD();
					JSONArray locateList = (JSONArray)jsonObject.get("list");
					if(locateList!=null){
						Iterator itemIter = locateList.iterator();
						while(itemIter.hasNext()){
							JSONObject item = (JSONObject)itemIter.next();
							String uid = item.get("uid").toString();
							// For each uid, the last sign-out time is preferred and the last
							// sign-in time is the fallback when sign-out is null or empty. A uid
							// with neither gets no map entry.
							String lastTime = (String)item.get("lastSignOut");
							if(lastTime==null||"".equals(lastTime)){
								lastTime = (String)item.get("lastSignIn");
								if(lastTime!=null){
									map.put(uid, lastTime);
								}
							}else{
								map.put(uid, lastTime);
							}
						}
					}
				}
			}
			// Remote times replace column 4 only where the map has the row's empId. Other rows
			// keep the database `lastLocateTime`.
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String date = (String) map.get(obj[1].toString());
				if(date!=null){
					obj[4] = date;
				}
			}
			pageCount = String.valueOf(page.getPageCount());
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList();
		}

		JacksonUtil util = new JacksonUtil();
		// Property names match the selected columns by position, so this array must change
		// together with `viewSQL`.
		String[] propertyName = { "orgNameString", "empId", "empName", "empSex", "lastLocateTime" };
		String json = util.writeArrayJSON(propertyName, list, "id", MODULE_CODE);

		// The pager object is built by hand with unquoted keys; the client has to accept that
		// loose JSON form.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null; 
	}
	
	public String whiteList(){
		return "whiteList";
	}
	
	/**
	 * Lists white-listed users, guarded by right code `GLS*01*04`. Unlike `userListData` it has no
	 * catch, so query errors propagate to `execute`, which logs them and writes nothing.
	 */
	public String whiteListData(){
		HttpServletRequest request = ServletActionContext.getRequest();
		if(CommonUtils.windowOvertime(request)) return null; // 判断window窗口是否超时
		/** 获得域ID **/
		CommonUtils.getSessionDomainId(request);
		String name= request.getParameter("username");
		String userId = request.getSession().getAttribute("userId").toString();
		ManagerBD mbd = new ManagerBD();
		if(!mbd.hasRight(String.valueOf(userId), "GLS*01*04")){
			return null;
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName")!= null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " t4.orgName, t1.empId, t1.empName, t1.empSex,t1.deptLeaderNames,t1.empDuty,t2.lastLocateTime";
        // The left join starts from `UserInfoPO`, so only users with an info row flagged
        // `isInWhiteList = 1` appear. The empty order argument leaves the row order to the query.
        String fromSQL = "   com.cytenia.ezoffice.locateservice.po.UserInfoPO t2 left join t2.user t1  join t1.organizations t4 ";
		String whereSQL="where t2.isInWhiteList = 1 ";
		if (!CommonUtils.isEmpty(name)) {
			name = name.replaceAll("'","");
			whereSQL += " and t1.empName like '%"+name+"%'";
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, "");
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		
		List list = new ArrayList();
		list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		
		JacksonUtil util = new JacksonUtil();
		// Seven names, one for each selected column in `viewSQL` order.
		String[] propertyName = { "orgName", "empId", "empName", "empSex","deptLeaderNames","empDuty","lastLocateTime" };
		String json = util.writeArrayJSON(propertyName, list, "id", MODULE_CODE);

		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null; 
	}
	
	
	/**
	 * Removes several white-list entries using the raw `ids` request parameter. Errors from
	 * `delWhite` are only printed, and the method then returns the `whiteList` view name so the
	 * list page is shown again.
	 */
	public String batchDelWhite(){
		HttpServletRequest request = ServletActionContext.getRequest();
		if(CommonUtils.windowOvertime(request)) return null; // 判断window窗口是否超时
		/** 获得域ID **/
		CommonUtils.getSessionDomainId(request);
		ManagerBD mbd = new ManagerBD();
		if(!mbd.hasRight(request.getSession().getAttribute("userId").toString(), "GLS*01*04")){
			return null;
		}
		LocateServiceBD bd = new LocateServiceBD();
		String ids = request.getParameter("ids");
		try {
			bd.delWhite(ids);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.whiteList();
	}
	
	public String deleteWhite(){
		HttpServletRequest request = ServletActionContext.getRequest();
		if(CommonUtils.windowOvertime(request)) return null; // 判断window窗口是否超时
		/** 获得域ID **/
		CommonUtils.getSessionDomainId(request);
		ManagerBD mbd = new ManagerBD();
		if(!mbd.hasRight(request.getSession().getAttribute("userId").toString(), "GLS*01*04")){
			return null;
		}
		// `id` takes precedence; `empId` is the fallback. If both are absent, `delWhite` receives
		// null.
		String id = request.getParameter("id");
		LocateServiceBD bd = new LocateServiceBD();
		try {
			if(id!=null){
				bd.delWhite(id);
			}else{
				id = request.getParameter("empId");
				bd.delWhite(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// `success` is written even when `delWhite` threw, because that exception is swallowed
		// above.
		printResult("success");
		return null;
	}
	
	/**
	 * Streams an `.xls` attendance report for every matching record. The rows are fetched from the
	 * remote `reportList` endpoint in one request, skipping white-listed users.
	 */
	public String exportExcel() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpServletResponse response = ServletActionContext.getResponse();
		if(CommonUtils.windowOvertime(request)) return null; // 判断window窗口是否超时
		/** 获得域ID **/
		CommonUtils.getSessionDomainId(request);
		String name= request.getParameter("username");
		String queryItem = request.getParameter("queryItem");
		String queryBeginDate = request.getParameter("queryBeginDate");
		String queryEndDate = request.getParameter("queryEndDate");
		String userId = request.getParameter("uid");
		ManagerBD mbd = new ManagerBD();
		if(!mbd.hasRight(request.getSession().getAttribute("userId").toString(), "GLS*01*03")){
			return null;
		}
		// Callers whose `GLS*01*03` scope is self-only always export their own records, whatever
		// `uid` they sent.
		if(isSelfScope(mbd, request.getSession().getAttribute("userId").toString())){
			userId = request.getSession().getAttribute("userId").toString();
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
	    if (request.getParameter("pager.offset")!=null){
		    offset = Integer.parseInt(request.getParameter("pager.offset") );
		}
	    int currentPage = offset/pageSize+1;
	    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
	    // Page size and page number are overwritten so one request of up to 100000 records returns
	    // everything; the offset-based page computed above is not used.
	    pageSize = 100000;
	    currentPage = 1;
		String url = getURL()+"/finalist/attendance/reportList?pageSize="+pageSize+"&pageNum="+currentPage;
		LocateServiceBD bd = new LocateServiceBD();
		List list1 =bd.getWhiteList();
		String unexpectUids = "-1";
		// The white list is appended in reverse order after `-1`, so the ids `[3,7]` give
		// `-1,7,3`. Because of the `-1` prefix, the emptiness check below always passes and
		// `unexpectUids` is always sent.
		for(int i=list1.size()-1;i>=0;i--){
			unexpectUids +=","+list1.get(i);
		}
		if(!CommonUtils.isEmpty(unexpectUids)){
			url +="&unexpectUids="+unexpectUids;
		}
		
		if (!CommonUtils.isEmpty(name)) {
			name = name.replaceAll("'","");
			try {
				// The name is URL-encoded as UTF-8 so non-ASCII names survive in the query string.
				name= URLEncoder.encode(name,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			url +="&name="+name;
		}
		
		if (!CommonUtils.isEmpty(queryItem)) {
			// Both dates are required once `queryItem` is set. Slashes become dashes, and parsing
			// and reformatting with `yyyy-MM-dd` normalises the value before it is sent.
			url +="&beginDate="+sdf1.format(sdf1.parse(queryBeginDate.replaceAll("/", "-")))+"&endDate="+sdf1.format(sdf1.parse(queryEndDate.replaceAll("/", "-")));
		}
		
		url += "&uids="+encodeParam(userId);
		
		String jsonString = getURLContent(url);
		
		JSONArray array = JSONArray.fromObject(jsonString);
		String recordCount = "0";
		List list = new ArrayList();
		if(array.size()>0){
			Iterator iter = array.iterator();
			while(iter.hasNext()){
				JSONObject jsonObject = (JSONObject)iter.next();
				Object o1 = jsonObject.get("totalCount");
				if(o1!=null){
					recordCount =  o1.toString();
				}
				UserBD ubd = new UserBD();
				JSONArray locateList = (JSONArray)jsonObject.get("list");
				if(locateList!=null){
					Iterator itemIter = locateList.iterator();
					while(itemIter.hasNext()){
						JSONObject item = (JSONObject)itemIter.next();
						// Row slots: 0 name, 1 organisation from the local user record, 2 sign
						// date, 3 first sign-in, 4 last sign-out, 5 sign count, 7 remote id. Slot
						// 6 stays null here.
						String itemArray[] = new String[8];
						itemArray[0] = item.get("name").toString();
						itemArray[2] = item.get("signDate").toString();
						itemArray[3] = item.get("firstSignIn").toString();
						itemArray[4] = item.get("lastSignOut").toString();
						itemArray[5] = item.get("signCount").toString();
						itemArray[7] = item.get("id").toString();
						// json-lib renders a JSON null as the text `null`, so that string means
						// there is no id to look up.
						if(!"null".equals(itemArray[7])){
							List info = ubd.getUserInfo(new Long(itemArray[7]));
							if (info.size() > 0) {
								Object[] array2 = (Object[]) info.get(0);
								// The organisation is taken from column 36 when the user-info row
								// is longer than 36, otherwise from column 9.
								if(array2.length>36){
									itemArray[1] = (String)array2[36];
								}else{
									itemArray[1] = (String)array2[9];
								}
							}
						}
						list.add(itemArray);
					}
				}
			}
		}
		try {
			 // 设定输出文件头
			 response.setContentType("application/vnd.ms-excel");
			 
			 // The GBK bytes of the Chinese file name are re-read as ISO-8859-1, so the header
			 // carries those raw bytes unchanged for the browser.
			 response.setHeader("Content-disposition", "attachment;filename=" + new String("考勤信息".getBytes("GBK"), "iso8859-1") + ".xls");
			 // 创建Excel的工作书簿对象
			 OutputStream os = response.getOutputStream();
			 WritableWorkbook wwb = Workbook.createWorkbook(os);
			Label label = null;
			WritableSheet sheet = null;
			
			int cols = 0;
			String[] exportFieldsName={"姓名","组织","日期","签到时间","签退时间","考勤次数"};
			if (exportFieldsName != null) {
				cols = exportFieldsName.length;
			}
			/**计算总共需要创建几个sheet**/
			int sheetnum;
			// Each sheet holds up to 10000 data rows; for example, 25000 rows give 25000/10000+1 =
			// 3 sheets.
			sheetnum = list.size() / 10000 + 1;
			
			// This first sheet gets no header. When there are no rows it holds only the `无数据`
			// placeholder at column 1, row 2.
			sheet = wwb.createSheet("考勤信息", 0);
			if (list.isEmpty()) { //如果数据为空，给出相应的提示。
				label = new Label(0, 1, "无数据"); // 表示第一列第二行
				sheet.addCell(label);
			}
			
			for (int i = 0; i < sheetnum; i++) {

				sheet = wwb.createSheet("第" + (i + 1) + "页", i);
				
				  // Header cells go in row 0 of each page sheet. Only six titles exist, so row
				  // slots 6 and 7 are never exported.
				  for (int j = 0; j < cols; j++) 
				  { 
				  // 对单元格赋值 
					  label = new Label(j, 0, exportFieldsName[j]);
					  sheet.addCell(label); 
					  label = null; 
				  }
				 
				int curRow = 1;
				// Sheet i covers rows 10000*i up to 10000*(i+1) or the list end, whichever comes
				// first. Data starts at row 1, under the header.
				for (int k = 10000 * i; k < 10000 * (i + 1) && k < list.size(); k++) {
					// The rows are `String[]`, which Java array covariance allows to be read as
					// `Object[]`.
					Object[] obj = (Object[]) list.get(k);
					
					label = new Label(0, curRow, (obj[0] == null ? "" : obj[0].toString()));
					sheet.addCell(label);
					
					label = new Label(1, curRow, (obj[1] == null ? "" : obj[1].toString()));
					sheet.addCell(label);
					
					label = new Label(2, curRow, (obj[2] == null ? "" : obj[2].toString()));
					sheet.addCell(label);
					
					label = new Label(3, curRow, (obj[3] == null ? "" : obj[3].toString()));
					sheet.addCell(label);
					
					label = new Label(4, curRow, (obj[4] == null ? "" : obj[4].toString()));
					sheet.addCell(label);
					
					label = new Label(5, curRow, (obj[5] == null ? "" : obj[5].toString()));
					sheet.addCell(label);
					curRow++;
				}
			}
			// 回写数据到页面
			wwb.write();
			// 关闭Excel工作簿对象
			wwb.close();
			// The workbook is written and closed before the response stream is flushed. Any
			// failure in this block is only printed, so the client may receive a partial file.
			response.getOutputStream().flush();
			response.getOutputStream().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String userAttendanceList(){
		return "userAttendanceList";
	}
	
	/**
	 * Same user query as `userListData`, but guarded by right code `GLS*01*03`. It has no
	 * page-back adjustment and no catch, so errors reach `execute` and nothing is written.
	 */
	public String userAttendanceListData() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		ServletActionContext.getResponse();
		if(CommonUtils.windowOvertime(request)) return null; // 判断window窗口是否超时
		/** 获得域ID **/
		CommonUtils.getSessionDomainId(request);
		String name= request.getParameter("username");
		String orgname= request.getParameter("orgname");
		String userId = request.getSession().getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName")!= null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " t4.orgNameString, t1.empId, t1.empName, t1.empSex, t2.lastLocateTime";
        String fromSQL = "   com.cytenia.ezoffice.locateservice.po.UserInfoPO t2 right join t2.user t1  join t1.organizations t4 ";
		String whereSQL="where t1.mobileUserFlag = '1'  and  t1.userIsDeleted !=1 and t1.userIsActive =1 and (t2.isInWhiteList != 1 or t2.isInWhiteList IS NULL) ";
		HttpSession httpSession = request.getSession(true);
	    ManagerBD managerBD=new ManagerBD();
		// The visibility scope is built from `GLS*01*03` here, so the rows listed match the
		// attendance-view right and not the locate-list right.
		String wherePara=" t1.empId="+httpSession.getAttribute("userId")+" or ("+managerBD.getRightFinalWhere(httpSession.getAttribute("userId").toString(), httpSession.getAttribute("orgId").toString(), "GLS*01*03", "t4.orgId", "t1.empId")+")";
		wherePara=wherePara+" or ("+managerBD.getRightFinalWhere(httpSession.getAttribute("userId").toString(), httpSession.getAttribute("orgId").toString(), "GLS*01*03", "t4.orgId", "t1.empId")+")";
		whereSQL=whereSQL+" and ("+wherePara+") ";
		if (!CommonUtils.isEmpty(name)) {
			name = name.replaceAll("'","");
			whereSQL += " and t1.empName like '%"+name+"%'";
		}
		if (!CommonUtils.isEmpty(orgname)) {
			orgname = orgname.replaceAll("'","");
			whereSQL += " and t4.orgNameString like '%"+orgname+"%'";
		}
		
		ManagerBD mbd = new ManagerBD();
		if(!mbd.hasRight(String.valueOf(userId), "GLS*01*03")){
			return null;
		}
		String orderFiled = " order by  t4.orgIdString,t1.empDutyLevel,t1.userOrderCode,t1.empName";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderFiled);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List list = new ArrayList();
		list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		
		String uids = "-1";
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = (Object[]) list.get(i);
			uids += ","+obj[1];
		}
		// Same `-1`-prefixed uid list and last sign-out / sign-in merge as in `userListData`.
		String url = getURL()+"/finalist/attendance/lastLocate?uids="+uids;
		String jsonString = getURLContent(url);
		
		JSONArray array = JSONArray.fromObject(jsonString);
		Map map = new HashMap();
		if(array.size()>0){
			Iterator iter = array.iterator();
			while(iter.hasNext()){
				JSONObject jsonObject = (JSONObject)iter.next();
				jsonObject.get("totalCount");
				UserBD ubd = new UserBD();
				JSONArray locateList = (JSONArray)jsonObject.get("list");
				if(locateList!=null){
					Iterator itemIter = locateList.iterator();
					while(itemIter.hasNext()){
						JSONObject item = (JSONObject)itemIter.next();
						String uid = item.get("uid").toString();
						String lastTime = (String)item.get("lastSignOut");
						if(lastTime==null||"".equals(lastTime)){
							lastTime = (String)item.get("lastSignIn");
							if(lastTime!=null){
								map.put(uid, lastTime);
							}
						}else{
							map.put(uid, lastTime);
						}
					}
				}
			}
		}
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = (Object[]) list.get(i);
			String date = (String) map.get(obj[1].toString());
			if(date!=null){
				obj[4] = date;
			}
		}
		
		String pageCount = String.valueOf(page.getPageCount());
		
		JacksonUtil util = new JacksonUtil();
		String[] propertyName = { "orgNameString", "empId", "empName", "empSex", "lastLocateTime" };
		String json = util.writeArrayJSON(propertyName, list, "id", MODULE_CODE);
		
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null; 
	}
	
	public String attendanceInfoList(){
		return "attendanceInfoList";
	}
	
	/**
	 * Pages daily attendance summaries from the remote `reportList` endpoint for the chosen user,
	 * or for the caller when no `uid` is given.
	 */
	public String attendanceInfoListData() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest();
		ServletActionContext.getResponse();
		if(CommonUtils.windowOvertime(request)) return null; // 判断window窗口是否超时
		/** 获得域ID **/
		CommonUtils.getSessionDomainId(request);
		String userId = request.getSession().getAttribute("userId").toString();
		ManagerBD mbd = new ManagerBD();
		if(!mbd.hasRight(String.valueOf(userId), "GLS*01*03")){
			return null;
		}
		String name= request.getParameter("username");
		request.getParameter("queryItem");
		String queryBeginDate = request.getParameter("queryBeginDate");
		String queryEndDate = request.getParameter("queryEndDate");
		String uid = request.getParameter("uid");
		if(uid == null || "".equals(uid)){
			uid = userId;
		}
		ManagerBD managerBD=new ManagerBD();
		// The scope type comes from the first row's column 0 of the `GLS*01*03` right scope. `"1"`
		// forces the caller's own uid, and with no scope rows `"0"` is kept.
		List rightList=managerBD.getRightScope(userId, "GLS*01*03");
		String scopeType="0";
		if(rightList!=null && rightList.size()>0){
			Object[] objRight=(Object[])rightList.get(0);
			scopeType=objRight[0].toString();
		}
		if("1".equals(scopeType)){
			uid = userId;
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName")!= null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		
		// Unlike the export, the remote request uses the caller's page size and `startPage`
		// directly.
		String url = getURL()+"/finalist/attendance/reportList?pageSize="+pageSize+"&pageNum="+currentPage;
		LocateServiceBD bd = new LocateServiceBD();
		List list1 =bd.getWhiteList();
		String unexpectUids = "-1";
		for(int i=list1.size()-1;i>=0;i--){
			unexpectUids +=","+list1.get(i);
		}
		if(!CommonUtils.isEmpty(unexpectUids)){
			url +="&unexpectUids="+unexpectUids;
		}
		
		if (!CommonUtils.isEmpty(name)) {
			name = name.replaceAll("'","");
			try {
				name= URLEncoder.encode(name,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// With self-only scope, a non-empty name filter is replaced by the session `userName`,
			// wrapped in single quotes and not URL-encoded.
			if("1".equals(scopeType)){
				url +="&name='"+request.getSession().getAttribute("userName")+"'";
			}else{
				url +="&name="+name;
			}
		}
		
		url += "&uids="+encodeParam(uid);
		
		// Begin and end dates are optional and independent; each one sent is normalised to
		// `yyyy-MM-dd`.
		if (!CommonUtils.isEmpty(queryBeginDate)) {
			url +="&beginDate="+sdf1.format(sdf1.parse(queryBeginDate.replaceAll("/", "-")));
		}
		if (!CommonUtils.isEmpty(queryEndDate)) {
			url +="&endDate="+sdf1.format(sdf1.parse(queryEndDate.replaceAll("/", "-")));
		}
		
		String jsonString = getURLContent(url);
		
		JSONArray array = JSONArray.fromObject(jsonString);
		String recordCount = "0";
		List list = new ArrayList();
		if(array.size()>0){
			Iterator iter = array.iterator();
			while(iter.hasNext()){
				JSONObject jsonObject = (JSONObject)iter.next();
				// A JSON null element is skipped; such an element appears when the reply body is
				// the literal `null`.
				if(jsonObject.isNullObject())continue;
				Object o1 = jsonObject.get("totalCount");
				if(o1!=null){
					recordCount =  o1.toString();
				}
				UserBD ubd = new UserBD();
				JSONArray locateList = (JSONArray)jsonObject.get("list");
				if(locateList!=null){
					Iterator itemIter = locateList.iterator();
					while(itemIter.hasNext()){
						JSONObject item = (JSONObject)itemIter.next();
						String itemArray[] = new String[8];
						itemArray[0] = item.get("name").toString();
						itemArray[2] = item.get("signDate").toString();
						itemArray[3] = item.get("firstSignIn").toString();
						itemArray[4] = item.get("lastSignOut").toString();
						itemArray[5] = item.get("signCount").toString();
						itemArray[7] = item.get("id").toString();
						if(!"null".equals(itemArray[7])){
							List info = ubd.getUserInfo(new Long(itemArray[7]));
							if (info.size() > 0) {
								Object[] array2 = (Object[]) info.get(0);
								if(array2.length>36){
									itemArray[1] = (String)array2[36];
								}else{
									itemArray[1] = (String)array2[9];
								}
							}
						}
						list.add(itemArray);
					}
				}
				
			}
		}
		// 总页数向上取整
		String pageCount = String.valueOf((Integer.parseInt(recordCount)/pageSize)
				+((Integer.parseInt(recordCount)%pageSize)>0?1:0));
		
		
		// The `pageCount` computed just above is the ceiling of recordCount / pageSize, where
		// recordCount is the remote `totalCount`; 45 records with pageSize 20 give 2+1 = 3. The
		// eight property names map to the eight row slots, with slot 6 (`attendId`) left null by
		// this method.
		JacksonUtil util = new JacksonUtil();
		String[] propertyName = { "name", "orgname", "signDate", "firstSignIn", "lastSignOut", "signCount", "attendId", "id" };
		String json = util.writeArrayJSON(propertyName, list, "id", MODULE_CODE);
		
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null; 
	}

	public String attendanceDetailList(){
		return "attendanceDetailList";
	}
	/**
	 * Pages sign-in and sign-out detail for one user and date from the remote `detail` endpoint.
	 * The caller's user id replaces `userid` when the caller's `GLS*01*03` scope is self-only.
	 */
	public String attendanceDetailListData(){
		HttpServletRequest request = ServletActionContext.getRequest();
		ServletActionContext.getResponse();
		if(CommonUtils.windowOvertime(request)) return null; // 判断window窗口是否超时
		/** 获得域ID **/
		CommonUtils.getSessionDomainId(request);
		String name= request.getParameter("username");
		String queryItem = request.getParameter("queryItem");
		String queryBeginDate = request.getParameter("queryBeginDate");
		String queryEndDate = request.getParameter("queryEndDate");
		String userId = request.getSession().getAttribute("userId").toString();
		ManagerBD mbd = new ManagerBD();
		if(!mbd.hasRight(userId, "GLS*01*03")){
			return null;
		}
		String userid = request.getParameter("userid");
		if(userid!=null){
			userid=userid.replaceAll("'", "");
		}
		if(isSelfScope(mbd, userId)){
			userid = userId;
		}
		String date = request.getParameter("date");
		if(date!=null){
			date=date.replaceAll("'", "");
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName")!= null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		// Values go into the query string through `encodeParam`, which URL-encodes them as UTF-8.
		String url = getURL()+"/finalist/attendance/detail?signDate="+encodeParam(date)+"&uid="+encodeParam(userid)+"&pageSize="+pageSize+"&pageNum="+currentPage;
		
		
		if (!CommonUtils.isEmpty(userid)) {
			url +="&uid="+encodeParam(userid);
		}
		
		// When `queryItem` is set, the dates are passed as typed, URL-encoded but not reformatted
		// as in the report methods.
		if (!CommonUtils.isEmpty(queryItem)) {
			name = name.replaceAll("'","");
			url +="&beginDate="+encodeParam(queryBeginDate)+"&endDate="+encodeParam(queryEndDate);
		}
		String jsonString = getURLContent(url);
		
		JSONArray array = JSONArray.fromObject(jsonString);
		String recordCount = "0";
		List list = new ArrayList();
		Iterator iter = array.iterator();
		while(iter.hasNext()){
			JSONObject jsonObject = (JSONObject)iter.next();
			if(jsonObject.isNullObject())continue;
			UserBD ubd = new UserBD();
			JSONArray locateList = (JSONArray)jsonObject.get("list");
			if(locateList!=null){
				Iterator itemIter = locateList.iterator();
				while(itemIter.hasNext()){
					JSONObject item = (JSONObject)itemIter.next();
					String itemArray[] = new String[8];
					itemArray[0] = item.get("name").toString();
					// `date` is cast rather than converted with `toString`, so a missing date
					// leaves slot 2 null. The other fields become the text `null` instead.
					itemArray[2] = (String)item.get("date");
					itemArray[3] = item.get("signIn").toString();
					itemArray[4] = item.get("signOut").toString();
					itemArray[5] = item.get("workTime").toString();
					itemArray[6] = item.get("attendId").toString();
					itemArray[7] = item.get("uid").toString();
					if(!"null".equals(itemArray[7])){
						List info = ubd.getUserInfo(new Long(itemArray[7]));
						if (info.size() > 0) {
							Object[] itemUser = (Object[]) info.get(0);
							if(itemUser.length>36){
								itemArray[1] = (String)itemUser[36];
							}else{
								itemArray[1] = (String)itemUser[9];
							}
						}
					}
					list.add(itemArray);
				}
			}
			// The record count is the number of rows gathered so far, not a remote total, so
			// `pageCount` is derived from what this reply returned.
			recordCount = String.valueOf(list.size());
		}
		
		// 总页数向上取整
		String pageCount = String.valueOf((Integer.parseInt(recordCount)/pageSize)
				+((Integer.parseInt(recordCount)%pageSize)>0?1:0));
		JacksonUtil util = new JacksonUtil();
		String[] propertyName = { "name", "org", "date", "signIn", "signOut", "workTime", "attendId", "uid" };
		String json = util.writeArrayJSON(propertyName, list, "id", MODULE_CODE);
		
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null; 
	}
	
	/**
	 * Adds white-list entries from the `ids` field set by the framework. `success` is written even
	 * if `addWhite` threw, because that exception is only printed.
	 */
	public String addWhite(){
		HttpServletRequest request = ServletActionContext.getRequest();
		ServletActionContext.getResponse();
		if(CommonUtils.windowOvertime(request)) return null; // 判断window窗口是否超时
		/** 获得域ID **/
		CommonUtils.getSessionDomainId(request);
		ManagerBD mbd = new ManagerBD();
		if(!mbd.hasRight(request.getSession().getAttribute("userId").toString(), "GLS*01*04")){
			return null;
		}
		LocateServiceBD bd = new LocateServiceBD();
		try {
			bd.addWhite(ids);
		} catch (Exception e) {
			e.printStackTrace();
		}
		printResult("success");
		return null;
	}
	
	/**
	 * Parses a fixed JSON literal and walks its elements without storing or returning anything.
	 */
	public String test(){
		ServletActionContext.getRequest();
		ServletActionContext.getResponse();

		String jsonString = "{'totalCount':30,'totalPage':'pageSize': 'pageNum':'list':[{id,'用户id'name,         '用户姓名'phone,         '电话'signDate,       '签到日期'signCount,     '总签到次数'}]}";
		JSONArray array = JSONArray.fromObject(jsonString);
		List list = new ArrayList();
		Iterator iter = array.iterator();
		while(iter.hasNext()){
			JSONObject jsonObject = (JSONObject)iter.next();
		}
		return null;
	
	}

    /**
     * Standalone probe: fetches one fixed page, prints a success marker and the body to stderr on
     * HTTP 200, or a failure marker otherwise. It reads with the platform default charset.
     */
    public static void main(String[] args) {
        String urlStr= "http://localhost:7001/defaultroot/desktop.jsp"; 
        
        try {
			URL url = new URL(urlStr);
			URLConnection URLconnection = url.openConnection();
			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			int responseCode = httpConnection.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK){
				System.err.println("成功");
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(urlStream));
				String sCurrentLine = "";
				String sTotalString = "";
				while ((sCurrentLine = bufferedReader.readLine()) != null) {
					sTotalString += sCurrentLine;
				}
				System.err.println(sTotalString);
				if(sTotalString.equals("OK")){
				}
			}else {
				System.err.println("失败");
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Performs a GET with caching disabled. On HTTP 200 it reads the body as UTF-8 and joins the
     * lines with no separator, so line breaks are dropped. The result is wrapped in square
     * brackets so callers can parse it as a JSON array: `{"totalCount":3}` becomes
     * `[{"totalCount":3}]`. Any other status, or any exception, returns null.
     */
    private String getURLContent(String urlStr){
    	try {
    		URL url = new URL(urlStr);
    		URLConnection URLconnection = url.openConnection();
    		HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
    		httpConnection.setUseCaches(false);
    		int responseCode = httpConnection.getResponseCode();
    		if(responseCode == HttpURLConnection.HTTP_OK){
    			InputStream urlStream = httpConnection.getInputStream();
    			BufferedReader bufferedReader = new BufferedReader(
    					new InputStreamReader(urlStream,"utf-8"));
    			String sCurrentLine = "";
    			String sTotalString = "";
    			while ((sCurrentLine = bufferedReader.readLine()) != null) {
    				sTotalString += sCurrentLine;
    			}
    			sTotalString = "["+sTotalString+"]";
    			return sTotalString;
    		}else {
    			return null;
    		}
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
    /**
     * Puts the empIds of all white-listed users, capped at 10000 rows, into the `whiteList`
     * request attribute and selects the `locatePersonList` view. Right `GLS*01*02` is checked
     * before the domain id is read.
     */
    public String locatePersonList(){
		HttpServletRequest request = ServletActionContext.getRequest();
		ServletActionContext.getResponse();
		if(CommonUtils.windowOvertime(request)) return null; // 判断window窗口是否超时
		String userId = request.getSession().getAttribute("userId").toString();
		ManagerBD mbd = new ManagerBD();
		if(!mbd.hasRight(String.valueOf(userId), "GLS*01*02")){
			return null;
		}
		
		/** 获得域ID **/
		CommonUtils.getSessionDomainId(request);
		request.getParameter("ids");
		String viewSQL = " t1.empId ";
		String fromSQL = "   com.cytenia.ezoffice.locateservice.po.UserInfoPO t2 left join t2.user t1  ";
		String whereSQL="where t2.isInWhiteList = 1 ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, "");
		page.setPageSize(10000);
		List list = page.getResultList();
		request.setAttribute("whiteList", list);
		return "locatePersonList";
	}
    
    /** 考勤查看权限(GLS*01*03)的范围是否仅本人 */
    private boolean isSelfScope(ManagerBD mbd, String userId){
    	// True only when the first scope row's column 0 is `"1"`; a null or empty scope list gives
    	// false.
    	List rightList = mbd.getRightScope(userId, "GLS*01*03");
    	return rightList!=null && rightList.size()>0 && "1".equals(((Object[])rightList.get(0))[0].toString());
    }
    
    /**
     * Null passes through as null, and string concatenation then appends the text `null` to a URL.
     * If UTF-8 were unsupported, the raw value would be returned.
     */
    private String encodeParam(String value){
    	if(value == null){
    		return null;
    	}
    	try {
    		return URLEncoder.encode(value, "utf-8");
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    		return value;
    	}
    }
    
    /**
     * The base address is read from configuration on every call, from section `LBS`, attribute
     * `etongurl`. Callers append paths such as `/finalist/attendance/reportList`.
     */
    private String getURL(){
    	ConfigXMLReader reader = new ConfigXMLReader();
		String url = reader.getAttribute("LBS", "etongurl");
		return url;
    }
}
