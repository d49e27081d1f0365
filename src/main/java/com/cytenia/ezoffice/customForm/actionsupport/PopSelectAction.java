/*
 * Serves the pop-up selection dialogs of form fields. Each dialog has an entry method and a list
 * method. The entry method puts column keys, header names or search-form HTML into request
 * attributes and returns a view name. The list method prints a JSON page of rows through
 * printResult and returns null. There are four families: rows from a field's own SQL
 * (selectOutterDataForPop*), fixed HR reference tables (intSelectHRMData/selectHRMDataList),
 * registered Action services named by ds (selectOutterData*), and custom-form tables named in the
 * field's link description (initPopSelectList, initPopSelectListPad, popSelectList). All of them
 * rely on fieldId or ds being set on the instance before the call. The entry methods also leave
 * searchPart, sysTableName and mainTableId on the instance for the view.
 */
package com.cytenia.ezoffice.customForm.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.extds.Action;
import com.cytenia.component.extds.DBTools;
import com.cytenia.component.extds.GlobalObject;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.bd.QueryFieldBD;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.ezform.frontHtml.Utils;
import com.cytenia.ezoffice.ezform.ui.FormUser;
import com.cytenia.ezoffice.ezform.ui.UIBD;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.i18n.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 选择生成list层的内容，数据
 */
public class PopSelectAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(PopSelectAction.class.getName());
	//应用根路径
	private String rootPath = PropertiesUtil.getInstance().getRootPath();
	
	/**
	 * Full service name passed to GlobalObject.getServiceByFullname to obtain the Action that
	 * supplies query SQL, headers and search results for selectOutterData and
	 * selectOutterDataList.
	 */
	private String ds;
	private String selectType;
	/**
	 * Key for every UIBD and customForm UIBD lookup. The field-based methods index row 0 of those
	 * lookups, so they expect it to name an existing field.
	 */
	private String fieldId;
	//选择索引值
	private String fieldValue;
	//选择返回 所需要值
	private String fieldName;
	//选择索引值
	private String popIndex;
			
	//选择返回 所需要值
	private String showFieldName;
	
	/**
	 * Set to "0" by the field-based entry methods and to the Action's link index by the
	 * selectOutterData methods, then exposed as the request attribute of the same name.
	 */
	private String linkIndex;
	/**
	 * Copied from the Action's query index in the selectOutterData methods and exposed as a
	 * request attribute.
	 */
	private String queryIndex;
	//主数据表id
	private String mainTableId;
	//显示字段
	private String showField;
	
	//查询区内容
	private String searchPart;
	//表名
	private String sysTableName;

	/**
	 * 进入选择列表界面
	 * @return
	 */
	public String selectOutterDataForPop() throws Exception {
		// Only the header arrays are used here; the SQL in the map is run later by
		// selectOutterDataForPopList when the dialog asks for rows.
		Map resultMap = getSearchSQLMapForPop();
		String[] listHeaderArr = (String[])resultMap.get("listHeaderArr");
		String[] listHeaderNameArr = (String[])resultMap.get("listHeaderNameArr");
		request.setAttribute("listHeaderArr",listHeaderArr);
		request.setAttribute("listHeaderNameArr",listHeaderNameArr);
		// Overwrites any value bound to the instance, so this dialog always starts with link index
		// 0.
		linkIndex = "0";
		request.setAttribute("linkIndex",linkIndex);
		return "selectOutterDataForPop";
	}
	
	/**
	 * 选择数据
	 * @return
	 * @throws Exception
	 */
	public String selectOutterDataForPopList() throws Exception{
		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);
		CommonUtils.getSessionDomainId(request);
		// Calling toString on these session attributes makes the request fail with a
		// NullPointerException when the session has no userId or orgId, so a logged-in session is
		// a precondition.
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		// startPage stays 0 when the parameter is absent. A non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		int startPage = 0;
		if(request.getParameter("startPage") != null ){
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// The map supplies the headers. The SQL actually executed is read again below from the
		// field's extended settings.
		Map resultMap = getSearchSQLMapForPop();
		String viewSQL = (String)resultMap.get("viewSQL");
		String[] listHeaderArr = (String[])resultMap.get("listHeaderArr");
		String[] listHeaderNameArr = (String[])resultMap.get("listHeaderNameArr");
		request.setAttribute("listHeaderArr",listHeaderArr);
		request.setAttribute("listHeaderNameArr",listHeaderNameArr);
		
		logger.debug("selectType:"+selectType);
		logger.debug("fieldId:"+fieldId);
		logger.debug("fieldValue:"+fieldValue);
		logger.debug("fieldName:"+fieldName);
		logger.debug("popIndex:"+popIndex);
		
		UIBD cbd = new UIBD();
		// Only row 0 of the extended settings is read: column 0 is the input type, column 1 the
		// datasource name and column 2 the SQL whose full result is fetched.
		String[][] ret = cbd.getFieldExtInfoByFieldId(fieldId);
		String inType = ret[0][0];
		String ds = ret[0][1];
		String field_sql = ret[0][2];
		
		// A DBTools bound to the field's own datasource. A query failure is logged and leaves list
		// null, which produces an empty page with zero counts.
		DBTools dbt = new DBTools(ds);
		String[][] list = null;
		try {
			list = dbt.executeQueryToStrArr2(field_sql,1);
		} catch (Exception e) {
			logger.debug("field_sql:"+field_sql);
			e.printStackTrace();
		} finally {
			// Closing in finally releases the DBTools whether the query succeeded or threw. A
			// failure while closing is only printed.
			try {
				dbt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		int pageCount = 0;
		int recordCount = 0;

		List newList = new ArrayList();
		// Paging happens in memory over the full result. Example: 31 rows, pageSize 15 and
		// startPage 3 give recordCount 31, pageCount 3 and rows 30..30, one row.
		if(list != null){
			recordCount = list != null ? list.length : 0;
			pageCount = computePageCount(recordCount,pageSize);
			
			int from = (startPage - 1) * pageSize;
			int i = 0;
			// The loop stops at the end of the data or after pageSize rows, whichever comes first,
			// so the last page can be short.
			for(int j=from; j < recordCount && i < pageSize; j++,i++){
				newList.add(list[j]);
			}
		}
			
		String[] arr = listHeaderArr;		

		JacksonUtil util = new JacksonUtil();
		// JacksonUtil pairs each row array with the single column key from listHeaderArr.
		String json = util.writeArrayJSON(arr, newList);
		// The wrapper is assembled by hand with unquoted keys: pager holds pageCount and
		// recordCount, and data holds the serialized rows.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		this.printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}

	/**
	 * Builds the map from row 0 of the field's extended settings. Column 2 becomes viewSQL, column
	 * 7 the only column key and column 6 its display name. The remaining local SQL parts are not
	 * put into the map.
	 */
	private Map getSearchSQLMapForPop() throws Exception{
		Long domainId = CommonUtils.getSessionDomainId(request);
		String recoredId = request.getParameter("recoredId") == null ? "" : request.getParameter("recoredId");
		Map result = new HashMap();
		String viewSQL = "";
		String fromSQL = "";
		String whereSQL = "";
		String orderBy = "";
		String[] listHeaderArr = null;
		String[] listHeaderNameArr = null;
		
		UIBD cbd = new UIBD();
		String[][] ret = cbd.getFieldExtInfoByFieldId(fieldId);
		String inType = ret[0][0];
		String ds = ret[0][1];
		String fieldvalue_sql = ret[0][2];
		listHeaderArr = new String[]{ret[0][7]};
		listHeaderNameArr = new String[]{ret[0][6]};
		result.put("viewSQL",fieldvalue_sql);
		result.put("listHeaderArr", listHeaderArr);
		result.put("listHeaderNameArr", listHeaderNameArr);
		
		return result;
	}

	/**
	 * Returns the marker "newHytz" unchanged and "" for an empty id. Otherwise it returns
	 * meetingcreateid from the first OA_BOARDROOM_MEETINGNOTICE row with that id, bound through
	 * the named parameter :id. The result is "" when no row matches or the column is null.
	 */
	public String queryHyfbrId(String recoredId) throws Exception{
		if("newHytz".equals(recoredId)){
			return "newHytz";
		}else{
			if(!"".equals(recoredId)){
				String sql = "select meetingcreateid from OA_BOARDROOM_MEETINGNOTICE where id = :id";
				Map varMap = new HashMap();
				varMap.put("id", recoredId);
				Dbutil db = new Dbutil();
				List list = db.getDataListBySQL(sql, varMap);
				if(list != null && list.size() > 0){
					Object[] obj = (Object[]) list.get(0);
					// Guards only the first column of the first row. The query selects a single
					// column, so obj[0] is the only value.
					if((obj[0] != null)){
						return obj[0].toString();
					}
				}
			}else{
				return "";
			}
		}
		return "";
	}
	
	/**
	 * 选择人员信息
	 * @return
	 * @throws Exception
	 */
	public String intSelectHRMData() throws Exception {
		// getSearchSQLMap also sets showFieldName on the instance as a side effect of parsing the
		// field's link description.
		Map resultMap = getSearchSQLMap();
		String[] listHeaderArr = (String[])resultMap.get("listHeaderArr");
		String[] listHeaderNameArr = (String[])resultMap.get("listHeaderNameArr");
		request.setAttribute("listHeaderArr",listHeaderArr);
		request.setAttribute("listHeaderNameArr",listHeaderNameArr);
		linkIndex = "0";
		request.setAttribute("linkIndex",linkIndex);
		return "intSelectHRMData";
	}
	
	/**
	 * 选择人员信息 数据
	 * @return
	 * @throws Exception
	 */
	public String selectHRMDataList() throws Exception{
		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);
		CommonUtils.getSessionDomainId(request);
		// As in the other list methods, the session must carry userId and orgId or toString
		// throws.
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 0;
		if(request.getParameter("startPage") != null ){
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Map resultMap = getSearchSQLMap();
		String viewSQL = (String)resultMap.get("viewSQL");
		String fromSQL = (String)resultMap.get("fromSQL");
		String whereSQL = (String)resultMap.get("whereSQL");
		String[] listHeaderArr = (String[])resultMap.get("listHeaderArr");
		String[] listHeaderNameArr = (String[])resultMap.get("listHeaderNameArr");
		request.setAttribute("listHeaderArr",listHeaderArr);
		request.setAttribute("listHeaderNameArr",listHeaderNameArr);
		
		logger.debug("selectType:"+selectType);
		logger.debug("fieldId:"+fieldId);
		logger.debug("fieldValue:"+fieldValue);
		logger.debug("fieldName:"+fieldName);
		logger.debug("popIndex:"+popIndex);
		
		Map paramMap = new HashMap();
		String orderBy = "";
		// getSearchSQLMap always stores a String under orderBy, so the " order by " prefix is
		// always added. The map's value is whatever the table branch and filter produced.
		if (resultMap.get("orderBy")!=null) {
			orderBy = " order by ";
			orderBy +=resultMap.get("orderBy");
		}
		// Unlike the in-memory paging of the other list methods, the Page pages in the database
		// from the four SQL parts, and it also reports pageCount and recordCount.
		Page page = PageFactory.getJdbcPage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(startPage);
		List list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
			
		String[] arr = listHeaderArr;		

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		this.printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}
	/**
	 * Picks the HR reference table from the field's link description, restricts it to the session
	 * domain, then merges in the field's own filter and ordering. It returns the SQL parts and the
	 * header arrays in a map.
	 */
	private Map getSearchSQLMap() throws Exception{
		Long domainId = CommonUtils.getSessionDomainId(request);
		Map result = new HashMap();
		String viewSQL = "";
		String fromSQL = "";
		String whereSQL = "";
		String orderBy = "";
		String[] listHeaderArr = null;
		String[] listHeaderNameArr = null;
		String val = fieldValue;
		String tableName = "";
		
		if(!CommonUtils.isEmpty(fieldId)){
			UIBD cbd = new UIBD();
			String[][] ret = cbd.getFieldInfoByFieldId(fieldId);
			if(ret != null){
				// Column 19 holds the link description. Its first character is dropped, and the
				// rest must look like [x.a][y.b]. Example: "0[f.unit_name][t.hr_unit_setting]"
				// yields showFieldName unit_name and tableName hr_unit_setting.
				val = ret[0][19];				//关联字段描述
				val = val.substring(1);
				if(val.startsWith("[") && val.indexOf("][") != -1 && val.endsWith("]")){
					String subval = val.substring(1,val.length()-1);
					String[] temp = subval.split("\\]\\[");
					// There is no local of this name here, so this assigns the instance field
					// showFieldName.
					showFieldName = temp[0].substring(temp[0].indexOf(".")+1);
					tableName = temp[1].substring(temp[1].indexOf(".")+1);
				}
			}
		}
		Map paramsMap = new HashMap();
		// paramsMap receives the current user's attributes, which processSQLWithParam substitutes
		// into the field's filter text.
		FormUser formUser = FormHelper.createFormUserWithDB(request);
		FormHelper.setAttrMap(paramsMap,formUser);
		String filterWhere = "";
		String filterOrderby = "";
		// This is the customForm UIBD, not the imported ezform UIBD; the two classes share a
		// simple name, so it is written fully qualified.
		com.cytenia.ezoffice.customForm.ui.UIBD ubd = new com.cytenia.ezoffice.customForm.ui.UIBD();
		String[][] fieldInfoArr = ubd.getFieldExtInfoByFieldId(fieldId);
		if(fieldInfoArr != null && fieldInfoArr.length>0){
			String fieldShow = fieldInfoArr[0][5];
			// The filter applies only when column 5 is 404 or 405. The surrounding commas stop
			// partial matches, so a value like "40" is not found.
			if(",404,405,".indexOf(","+fieldShow+",") != -1){
				String inType = fieldInfoArr[0][0];
				String fieldvalue_filter = fieldInfoArr[0][2];
				logger.debug("fieldvalue_filter:"+fieldvalue_filter);
				fieldvalue_filter = FormHelper.processSQLWithParam(fieldvalue_filter,paramsMap);
				logger.debug("fieldvalue_filter:"+fieldvalue_filter);
				if(!CommonUtils.isEmpty(fieldvalue_filter)){
					// Prepending a space lets " where " and " order by " be found even at the very
					// start. Searching happens on a lowercase copy, while slicing uses the
					// original text so its case is kept.
					fieldvalue_filter = " "+fieldvalue_filter.trim();
					String fieldvalue_filter_temp = fieldvalue_filter.toLowerCase();
					int orderPos = fieldvalue_filter_temp.indexOf(" order by ");
					if(fieldvalue_filter_temp.startsWith(" where ")){
						if(orderPos != -1){
							// 7 is the length of " where " and 10 the length of " order by ".
							// Example: " where a=1 order by b desc" gives filterWhere "a=1" and
							// filterOrderby "b desc ".
							filterWhere = fieldvalue_filter.substring(7,orderPos);
							filterOrderby = fieldvalue_filter.substring(orderPos+10)+" ";
						}else{
							filterWhere = fieldvalue_filter.substring(7);
						}
					}else{
						if(orderPos != -1){
							filterWhere = fieldvalue_filter.substring(0,orderPos);
							filterOrderby = fieldvalue_filter.substring(orderPos+10)+" ";
						}else{
							filterWhere = fieldvalue_filter;
						}
					}
				}
			}
		}
		logger.debug("filterWhere:"+filterWhere);
		logger.debug("filterOrderby:"+filterOrderby);
		
		// The name is compared case-insensitively against a fixed list. An unlisted table leaves
		// the headers null and every SQL part empty. Only the first viewSQL column is a header; an
		// extra column such as sort_no is selected alongside it.
		if("hr_unit_setting".equalsIgnoreCase(tableName)){
			//单位设置
			listHeaderArr = new String[]{"unit_name"};
			listHeaderNameArr = new String[]{"单位名称"};
			viewSQL = "unit_name";
			fromSQL = "hr_unit_setting";
			// Tables with a del_flag column keep only rows with del_flag '0', and every branch
			// except contract types restricts rows to the session domain.
			whereSQL = "where del_flag='0' and domain_id="+domainId;
			orderBy = "unit_name asc";
		}else if("hr_dept_kind".equalsIgnoreCase(tableName)){
			//部门性质
			listHeaderArr = new String[]{"dept_kind_name"};
			listHeaderNameArr = new String[]{"部门性质"};
			viewSQL = "dept_kind_name";
			fromSQL = "hr_dept_kind";
			whereSQL = "where del_flag='0' and domain_id="+domainId;
			orderBy = "dept_kind_name asc";
		}else if("hr_party_setting".equalsIgnoreCase(tableName)){
			//党组织
			listHeaderArr = new String[]{"party_name"};
			listHeaderNameArr = new String[]{"党组名称"};
			viewSQL = "party_name, sort_no";
			fromSQL = "hr_party_setting";
			whereSQL = "where del_flag='0' and domain_id="+domainId;
			orderBy = "sort_no asc, party_name asc";
		}else if("oa_duty".equalsIgnoreCase(tableName)){
			//职务
			listHeaderArr = new String[]{"dutyname"};
			listHeaderNameArr = new String[]{"职务名称"};
			viewSQL = "dutyname, dutylevel";
			fromSQL = "oa_duty";
			whereSQL = "where domain_id="+domainId;
			orderBy = "dutylevel asc, dutyname asc";
		}else if("gj_station".equalsIgnoreCase(tableName)){
			//岗位
			listHeaderArr = new String[]{"station_name"};
			listHeaderNameArr = new String[]{"岗位名称"};
			viewSQL = "station_name";
			fromSQL = "gj_station";
			whereSQL = "where domain_id="+domainId;
			orderBy = "station_name asc";
		}else if("oa_person_position".equalsIgnoreCase(tableName)){
			//职称
			listHeaderArr = new String[]{"position_name"};
			listHeaderNameArr = new String[]{"职称名称"};
			viewSQL = "position_name, position_sort";
			// The matched name oa_person_position reads its rows from the table
			// oa_personal_positions.
			fromSQL = "oa_personal_positions";
			whereSQL = "where domain_id="+domainId;
			orderBy = "position_sort asc, position_name asc";
		}else if("gj_empchangetype".equalsIgnoreCase(tableName)){
			//员工调动
			listHeaderArr = new String[]{"empchangetype"};
			listHeaderNameArr = new String[]{"调整类型"};
			viewSQL = "empchangetype";
			fromSQL = "gj_empchangetype";
			whereSQL = "where domain_id="+domainId;
			orderBy = "empchangetype asc";
		}else if("oa_trainclass".equalsIgnoreCase(tableName)){
			//培训
			listHeaderArr = new String[]{"train_name"};
			listHeaderNameArr = new String[]{"名称"};
			viewSQL = "train_name";
			fromSQL = "oa_trainclass";
			// These tables carry the domain in a column named domain rather than domain_id.
			whereSQL = "where domain="+domainId;
			orderBy = "train_name asc";
		}else if("oa_sysdict".equalsIgnoreCase(tableName)){
			listHeaderArr = new String[]{"svalue"};
			listHeaderNameArr = new String[]{"名称"};
			viewSQL = "svalue, scateid";
			fromSQL = "oa_sysdict";
			whereSQL = "where domain_id="+domainId;
			orderBy = "scateid asc, ssort asc";
		}else if("oa_hortationpunishclass".equalsIgnoreCase(tableName)){
			//奖惩
			listHeaderArr = new String[]{"hp_name"};
			listHeaderNameArr = new String[]{"奖惩名称"};
			viewSQL = "hp_name, hp_type";
			fromSQL = "oa_hortationpunishclass";
			whereSQL = "where domain="+domainId;
			orderBy = "hp_type asc, hp_name asc";
		}else if("oa_workaddress".equalsIgnoreCase(tableName)){
			//工作地
			listHeaderArr = new String[]{"work_address"};
			listHeaderNameArr = new String[]{"地址"};
			viewSQL = "work_address";
			fromSQL = "oa_workaddress";
			whereSQL = "where domain="+domainId;
			orderBy = "work_address asc";
		}else if("oa_personal_kind".equalsIgnoreCase(tableName)){
			listHeaderArr = new String[]{"kind_name"};
			listHeaderNameArr = new String[]{"名称"};
			viewSQL = "kind_name, kind_sort";
			fromSQL = "oa_personal_kind";
			whereSQL = "where domain_id="+domainId;
			orderBy = "kind_sort asc, kind_name asc";
		}else if("hr_person_type".equalsIgnoreCase(tableName)){
			listHeaderArr = new String[]{"type_name"};
			listHeaderNameArr = new String[]{"名称"};
			viewSQL = "type_name, sort_no";
			fromSQL = "hr_person_type";
			whereSQL = "where del_flag='0' and domain_id="+domainId;
			orderBy = "sort_no asc, type_name asc";
		}else if("org_employee_contract_type".equalsIgnoreCase(tableName)){
			listHeaderArr = new String[]{"name"};
			listHeaderNameArr = new String[]{"名称"};
			viewSQL = "name, sort_no";
			fromSQL = "org_employee_contract_type";
			// Contract types have no domain column, so "where 1=1" keeps the later " and (filter)"
			// append syntactically valid.
			whereSQL = "where 1=1";
			orderBy = "sort_no asc, name asc";
		}
		
		if(!CommonUtils.isEmpty(filterWhere)){
			// The field filter is parenthesized so an OR inside it cannot escape the domain
			// restriction.
			whereSQL += " and ("+filterWhere+") ";
		}
		if(!CommonUtils.isEmpty(filterOrderby)){
			// The field's ordering takes precedence over the table default. Example: "b desc " and
			// "unit_name asc" become "b desc , unit_name asc".
			orderBy = filterOrderby +", "+ orderBy;
		}
		result.put("viewSQL",viewSQL);
		result.put("fromSQL", fromSQL);
		result.put("whereSQL", whereSQL);
		result.put("orderBy", orderBy);
		result.put("listHeaderArr", listHeaderArr);
		result.put("listHeaderNameArr", listHeaderNameArr);
		
		return result;
	}
	
	/**
	 * 选择外部数据
	 * @return
	 * @throws Exception
	 */
	public String selectOutterData() throws Exception {
		logger.debug("selectType:"+selectType);
		logger.debug("ds:"+ds);
		// The Action registered under ds supplies the SQL and display headers. The column keys
		// come from parsing that SQL's select list, so both arrays must have the same order and
		// length.
		Action act = (Action)GlobalObject.getServiceByFullname(ds,Action.class);
		this.linkIndex = act.getLinkIndex()+"";
		this.queryIndex = act.getQueryIndex()+"";
		request.setAttribute("linkIndex",linkIndex);
		request.setAttribute("queryIndex", queryIndex);
		String querySql = act.getQuerySql();
		String[] listHeaderNameArr = act.getListHeaderArr();
		String[] listHeaderArr = getQueryFields(querySql);
		request.setAttribute("listHeaderNameArr", listHeaderNameArr);
		request.setAttribute("listHeaderArr", listHeaderArr);
		return "selectOutterData";
	}
	
	/**
	 * 选择外部数据
	 * @return
	 * @throws Exception
	 */
	public String selectOutterDataList() throws Exception{
		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);
		CommonUtils.getSessionDomainId(request);
		// All five session attributes are dereferenced, and each is a precondition for this
		// request.
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userAccount = session.getAttribute("userAccount").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		logger.debug("startPage:"+request.getParameter("startPage"));
		logger.debug("ds:"+ds);
		int startPage = 0;
		if(request.getParameter("startPage") != null ){
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		Action act = (Action)GlobalObject.getServiceByFullname(ds,Action.class);
		this.linkIndex = act.getLinkIndex()+"";
		this.queryIndex = act.getQueryIndex()+"";
		String querySql = act.getQuerySql();
		String[] listHeaderNameArr = act.getListHeaderArr();
		String[] listHeaderArr = getQueryFields(querySql);
		request.setAttribute("listHeaderNameArr", listHeaderNameArr);
		request.setAttribute("listHeaderArr", listHeaderArr);
		
		logger.debug("selectType:"+selectType);
		logger.debug("fieldName:"+fieldName);
		logger.debug("popIndex:"+popIndex);
		
		// The typed search text is the only parameter passed to the Action's search. An absent
		// parameter becomes "".
		String queryName = (request.getParameter("queryName") == null)?"":request.getParameter("queryName");
		String[] params = new String[]{queryName};
		//替换会话变量后查询，查询完再还原原始SQL
		String newQuerySql = querySql;
		if(newQuerySql.indexOf("$orgId") != -1){
			newQuerySql = newQuerySql.replace("$orgId",orgId);
		}
		if(newQuerySql.indexOf("$orgName") != -1){
			newQuerySql = newQuerySql.replace("$orgName",orgName);
		}
		if(newQuerySql.indexOf("$userId") != -1){
			newQuerySql = newQuerySql.replace("$userId",userId);
		}
		if(newQuerySql.indexOf("$userName") != -1){
			newQuerySql = newQuerySql.replace("$userName",userName);
		}
		if(newQuerySql.indexOf("$userAccount") != -1){
			newQuerySql = newQuerySql.replace("$userAccount",userAccount);
		}
		// The Action instance comes from the registry, so its SQL is swapped only for this search
		// and put back immediately afterwards.
		act.setQuerySql(newQuerySql);
		List list = act.search(params);
		act.setQuerySql(querySql);
		
		int pageCount = 0;
		int recordCount = 0;

		List newList = new ArrayList();
		// Same in-memory paging as selectOutterDataForPopList. The Action returns all matches and
		// this method slices out one page of at most pageSize entries.
		if(list != null){
			recordCount = list != null ? list.size() : 0;
			pageCount = computePageCount(recordCount,pageSize);
			
			int from = (startPage - 1) * pageSize;
			int i = 0;
			for(int j=from; j < recordCount && i < pageSize; j++,i++){
				newList.add(list.get(j));
			}
		}
			
		String[] arr = listHeaderArr;		

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, newList);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		this.printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}
	
	/**
	 * Extracts the column keys from the select list. It takes the text after the first "select "
	 * and before the first " from ", splits it on commas and strips any prefix up to the first
	 * dot. Example: "select a.id, a.name, code from t" gives id, name, code. Matching is
	 * case-sensitive, so lowercase keywords are expected.
	 */
	private String[] getQueryFields(String sql) {
		logger.debug("sql:"+sql);
		String[] ret = null;
		
		String tempSql = sql.trim();
		
		tempSql = tempSql.substring(tempSql.indexOf("select ")+6);
		tempSql = tempSql.substring(0,tempSql.indexOf(" from "));
		tempSql = tempSql.trim();
		logger.debug("tempSql:"+tempSql);
		String[] tempSqlArr = tempSql.split(",");
		for(int i=0;i<tempSqlArr.length;i++){
			if(tempSqlArr[i].indexOf(".") != -1){
				String s = tempSqlArr[i].substring(tempSqlArr[i].indexOf(".")+1);
				tempSqlArr[i] = s.trim();
			}else{
				tempSqlArr[i] = tempSqlArr[i].trim();
			}
			logger.debug("tempSqlArr["+i+"]:" + tempSqlArr[i]);
		}
		return tempSqlArr;
	}

	/**
	 * 进入选择列表界面
	 * @return
	 */
	public String initPopSelectList() throws Exception {
		HttpSession session = request.getSession(true);
		String recoredId = request.getParameter("recoredId") == null ? "" : request.getParameter("recoredId");
		// hyFbrId is computed from recoredId through queryHyfbrId and published for the view at
		// the end of the method.
		String hyFbrId = queryHyfbrId(recoredId);
		
		// The Struts locale attribute must be in the session here. Unlike popSelectList, there is
		// no zh_CN fallback.
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		String type = this.selectType;
		String val = this.fieldValue;
		String field = this.fieldName;
		String tableName = "";
		String showFieldName = "";
		String table = "";
		String showField = "";
		logger.debug("field:"+field);
		logger.debug("val:"+val);
		if (!CommonUtils.isEmpty(fieldId)) {
			UIBD cbd = new UIBD();
			String[][] ret = cbd.getFieldInfoByFieldId(fieldId);
			if(ret != null){
				val = ret[0][19];				//关联字段描述
				// Column 5 of the field info is kept on the instance as mainTableId and published
				// for the view.
				mainTableId = ret[0][5];		//主数据id
				val = val.substring(1);
				// Splitting "[t_main.f_show][t_ref.f_val]" gives tableName t_main and
				// showFieldName f_show from the first part, and table t_ref and showField f_val
				// from the second. Only table and showField are used afterwards.
				if(val.startsWith("[") && val.indexOf("][") != -1 && val.endsWith("]")){
					val = val.substring(1,val.length()-1);
					String[] temp = val.split("\\]\\[");
					tableName = temp[0].substring(0,temp[0].indexOf("."));
					showFieldName = temp[0].substring(temp[0].indexOf(".")+1);
					logger.debug("temp[1]------------"+temp[0]);
					table = temp[1].substring(0,temp[1].indexOf("."));
					// These locals shadow the instance fields of the same name, so the instance
					// showField is not changed. The value reaches the view through the request
					// attribute instead.
					showField = temp[1].substring(temp[1].indexOf(".")+1);
				}
			}
		}
		logger.debug("showField------------"+showField);
		sysTableName = table;
		QueryFieldBD qBD = new QueryFieldBD();
		// The referenced table's name resolves to its form-table id, which keys the list-field and
		// query-field lookups below.
		String tblId =qBD.getTableIdByTableName(table); //表ID
		request.setAttribute("tblId",tblId);
		request.setAttribute("mainTableId",mainTableId);
		request.setAttribute("showField",showField);
		request.setAttribute("tableName",sysTableName);
		String listFields[][] = qBD.getListField(tblId);
		request.setAttribute("listFields",listFields);
		String[][] queryFields = qBD.getQueryFieldNoSubTable(tblId);
		//拼接查询条件的隐藏域
		String[][] paras = null;
		String[] validDateFields = null;
		String[] validDateExp = null;
		if(queryFields != null && queryFields.length>0){
			// Slot 0 of each paras row holds the column name (query field column 2), slot 1 the
			// posted type from name_type, and slot 3 hidden-input HTML. The hidden input echoes
			// the submitted values so the search form keeps them. Slot 2 stays unused here.
			paras = new String[queryFields.length][4];
			validDateFields = new String[queryFields.length];
			validDateExp = new String[queryFields.length];
			for (int i = 0; i < queryFields.length; i++) {
				String sysFieldName = queryFields[i][2];
				paras[i][0] = sysFieldName;
				paras[i][1] = request.getParameter(sysFieldName+"_type") ;
				// By default each field keeps its single submitted value, HTML-encoded, in a
				// hidden input with id name_hid. The branches below replace this for ranges,
				// checkboxes and dates.
				paras[i][3] = "<input type='hidden' id='"+paras[i][0]+"_hid' value='"+ FormHelper.encodeHTML(request.getParameter(paras[i][0]))+"'/>";
				
				// Kind 403 fields store their name and column 4 always in slot 0 of the valid-date
				// arrays and keep the default hidden input.
				if("403".equals(queryFields[i][3])){
					validDateFields[0] = sysFieldName;
					validDateExp[0] = queryFields[i][4];
				}else if("integer".equals(paras[i][1]) && request.getParameter(sysFieldName+"_begin").length()>0 && request.getParameter(sysFieldName+"_end").length()>0){
					String begin = FormHelper.encodeHTML(request.getParameter(sysFieldName+"_begin"));
					String end = FormHelper.encodeHTML(request.getParameter(sysFieldName+"_end"));
					paras[i][3] = "<input type='hidden' id='"+paras[i][0]+"_begin_hid' value='"+ begin + "'/>"+
									"<input type='hidden' id='"+paras[i][0]+"_end_hid' value='"+ end + "'/>";
				}else if( ("varchar".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) ||
						  ("raidonumber".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) ||
						  ("raidovarchar".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) ||
						  ("selectnumber".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) ||
						  ("selectvarchar".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) ){
					//保留默认隐藏域
				}else if("checkbox".equals(paras[i][1]) && request.getParameter(sysFieldName) != null && request.getParameter(sysFieldName).length()>0) {
					//复选框参数要获取多次,形如 sampleCheckbox=副处长&sampleCheckbox=处长
					String[] values = request.getParameterValues(sysFieldName); 
					// Checkbox values arrive as repeated parameters. Each value is encoded and
					// followed by a comma, so "a" and "b" become value='a,b,'.
					paras[i][3] = "<input type='hidden' id='"+paras[i][0]+"_che' value='";
					for(int j=0; j<values.length; j++){
						paras[i][3] += FormHelper.encodeHTML(values[j]) +",";
					}
					paras[i][3] += "'/>";
				}else if(("radiovarchar".equals(paras[i][1]) && request.getParameter(sysFieldName) != null && request.getParameter(sysFieldName).length()>0) ||
						("radionumber".equals(paras[i][1]) && request.getParameter(sysFieldName) != null && request.getParameter(sysFieldName).length()>0) ){
					//保留默认隐藏域
				}else if("date".equals(paras[i][1]) || "time".equals(paras[i][1]) || "datetime".equals(paras[i][1])){
					String start = "";
					String end = "";
					// Date and time fields are echoed only when name+"date" equals "1". The flag
					// itself is written back in a dateHid input.
					if("1".equals(request.getParameter(sysFieldName+"date"))){
							start = FormHelper.encodeHTML(request.getParameter(sysFieldName+"_start")); 
							end = FormHelper.encodeHTML(request.getParameter(sysFieldName+"_end"));
							paras[i][3] = "<input type='hidden' id='"+paras[i][0]+"_start_hid' value='"+ start +"'/>"+
										"<input type='hidden' id='"+paras[i][0]+"_end_hid' value='"+ end +"'/>"+
										"<input type='hidden' id='"+paras[i][0]+"dateHid' value='"+ request.getParameter(sysFieldName+"date") +"' />";
					}
				}else if("number".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0){
					//保留默认隐藏域
				}else if("float".equals(paras[i][1])){
					//保留默认隐藏域
				}
			}
		}
		// Each column name maps to the input HTML that QueryFieldBD generates from the query
		// field's id (column 0).
		HashMap map = new HashMap();
		if(queryFields!=null && queryFields.length>0){
			for (int i = 0; i < queryFields.length; i++) {	
				map.put(queryFields[i][2], qBD.getQueryFieldHTML(queryFields[i][0]));
			}
		}else{
			searchPart = "";
		}
		StringBuffer sbf = new StringBuffer("");
		if(queryFields!=null && queryFields.length>0){
			int pt = 0 ;
			int colms = 3; //每行显示列数
			// Lays the fields out three per row, each as a title cell and an input cell. Example:
			// 4 fields give rows = 2; fields 0–2 fill the first row and field 3 the second, after
			// which pt reaches 4 and both loops stop.
			int rows = queryFields.length/colms + 1; //总行数
			HashMap dateMap = new HashMap();
			for (int j = 0; j < rows; j++) {
				sbf.append("<tr>");
				for( int i = 0; i < colms; i++ ) {
					// Inputs whose HTML contains WdatePicker do not take a grid cell. They are
					// collected by label (column 1) and rendered later as full-width rows, still
					// advancing pt.
					if(pt <= (queryFields.length - 1) && (map.get(queryFields[pt][2]) != null) && map.get(queryFields[pt][2]).toString().indexOf("WdatePicker") > 0){
						if(paras!=null && paras.length>0){
							dateMap.put(queryFields[pt][1], map.get(queryFields[pt][2]).toString() + paras[pt][3]);
						}else{
							dateMap.put(queryFields[pt][1], map.get(queryFields[pt][2]).toString());
						}
						pt ++;
					}else{
						if(pt <= (queryFields.length - 1)){
							if(paras!=null && paras.length>0){
								sbf.append("<td class='whir_td_searchtitle'>").append(queryFields[pt][1]).append("：").append("</td>")
							   	  .append("<td class='whir_td_searchinput'>").append(map.get(queryFields[pt][2]).toString()+(paras[pt][3]!=null?paras[pt][3]:""))
							   	  .append("</td>");
							}else{
								sbf.append("<td class='whir_td_searchtitle'>").append(queryFields[pt][1]).append("：").append("</td>")
								  .append("<td class='whir_td_searchinput'>").append(map.get(queryFields[pt][2]).toString())
								  .append("</td>");
							}
						}
						// Stopping as soon as pt passes the last field avoids emitting empty cells
						// or an extra empty row when the count divides evenly by three.
						if( ++pt >= queryFields.length){
							break;
						}
					}
				}
				sbf.append("</tr>");
				if( pt >= queryFields.length){
					break;
				}
			}

			
			//对日期特殊处理
			if(dateMap != null && dateMap.size() > 0){
				Iterator it = dateMap.keySet().iterator();
				while(it.hasNext()){
					String key = (String)it.next();
					sbf.append("<tr><td class='whir_td_searchtitle'>");
					sbf.append(key+"：");
					sbf.append("</td><td colspan='5' class='whir_td_searchinput'>");
					sbf.append(dateMap.get(key)+"</td></tr>");
				}
			}
			
			String searchnow = Resource.getValue(local,"common","comm.searchnow");
			String clear = Resource.getValue(local,"common","comm.clear");
			// The toolbar spans all six columns. Its button captions are localized with the
			// session locale.
			sbf.append("<tr><td class='SearchBar_toolbar' colspan=6>"+
					"<input type=\"button\" class=\"btnButton4font\" onClick=\"refreshTheListForm('queryForm');\" value=\"" +
					searchnow+"\"/>\n" +
					"<input type=\"button\" class=\"btnButton4font\" onClick=\"resetTheForm(this);\" value=\"" + clear +"\"/>" +
					"</td></tr>");
			searchPart = sbf.toString();
		}
		request.setAttribute("hyFbrId",hyFbrId);
		return "initPopSelectList";
	}
	

	/**
	 *列表值选择
	 * @return
	 */
	public String popSelectList() throws Exception {
		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);
		// The locale falls back to zh_CN when the session has none.
		String local = session.getAttribute("org.apache.struts.action.LOCALE") != null ? session.getAttribute("org.apache.struts.action.LOCALE").toString() : "zh_CN";
		String type = selectType;
		String val = fieldValue;
		String field = fieldName;
		String tableName = "";
		String showFieldName = "";
		String table = "";
		String showField = "";
		logger.debug("fieldId:"+fieldId);
		// Parses the link description the same way as initPopSelectList; table and showField come
		// from the second bracketed part.
		if (!CommonUtils.isEmpty(fieldId)) {
			UIBD cbd = new UIBD();
			String[][] ret = cbd.getFieldInfoByFieldId(fieldId);
			if(ret != null){
				val = ret[0][19];				//关联字段描述
				logger.debug("val:"+val);
				val = val.substring(1);
				if(val.startsWith("[") && val.indexOf("][") != -1 && val.endsWith("]")){
					val = val.substring(1,val.length()-1);
					String[] temp = val.split("\\]\\[");
					tableName = temp[0].substring(0,temp[0].indexOf("."));
					showFieldName = temp[0].substring(temp[0].indexOf(".")+1);
					table = temp[1].substring(0,temp[1].indexOf("."));
					showField = temp[1].substring(temp[1].indexOf(".")+1);
				}
			}
		}
		logger.debug("table:"+table);
		QueryFieldBD qBD = new QueryFieldBD();
		boolean isRefFlow = false;
		new CustomerMenuDB();
		String tblId = qBD.getTableIdByTableName(table); //表ID
		request.setAttribute("tblId",tblId);
		logger.debug("tblId:"+tblId);
		String tableStr = table;
		String[][] queryFields = qBD.getQueryFieldNoSubTable(tblId);
		request.setAttribute("queryFields",queryFields);
		//拼接SQL条件
		String[][] paras = null;
		String databaseType = SystemCommon.getDatabaseType();
		String valideDateCondition = "";
		String[] validDateFields = null;
		String[] validDateExp = null;
		if(queryFields != null && queryFields.length>0){
			// Slot 2 of each paras row receives the SQL condition for that query field, built from
			// the posted type and values. A null slot 2 means no condition.
			paras = new String[queryFields.length][4];
			validDateFields = new String[queryFields.length];
			validDateExp = new String[queryFields.length];
			for (int i = 0; i < queryFields.length; i++) {
				String sysFieldName = queryFields[i][2];
				paras[i][0] = sysFieldName;
				paras[i][1] = request.getParameter(sysFieldName+"_type") ;
				
				if("403".equals(queryFields[i][3])){
					validDateFields[0] = sysFieldName;
					validDateExp[0] = queryFields[i][4];
				}else if("varchar".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) {
					// Text is escaped with sqlText and numbers are validated with sqlNumber before
					// being inlined. The N prefix marks the literal as a national-character
					// (Unicode) string.
					paras[i][2] =  paras[i][0] + " like N'%" + sqlText(request.getParameter(sysFieldName)) +"%' ";
				}else if("raidonumber".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) {
					paras[i][2] =  paras[i][0] + " = " + sqlNumber(request.getParameter(sysFieldName)) ;
				}else if("raidovarchar".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) {
					paras[i][2] =  paras[i][0] + " = N'" + sqlText(request.getParameter(sysFieldName)) +"' ";
				}else if("selectnumber".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) {
					paras[i][2] =  paras[i][0] + " = " + sqlNumber(request.getParameter(sysFieldName)) ;
				}else if("selectvarchar".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) {
					paras[i][2] =  paras[i][0] + " = N'" + sqlText(request.getParameter(sysFieldName)) +"' ";
				}else if("checkbox".equals(paras[i][1]) && request.getParameter(sysFieldName) != null && request.getParameter(sysFieldName).length()>0) {
					//复选框参数要获取多次,形如 sampleCheckbox=副处长&sampleCheckbox=处长
					String[] values = request.getParameterValues(sysFieldName); 
					// The clause starts at 1<>1 so every value can be appended with " or ". Each
					// value matches a whole item of a comma-separated column. Example: value a
					// matches "a", "a,x", "x,a,y" and "x,a".
					paras[i][2] = " ( 1<>1 ";
					for(int j=0; j<values.length; j++){
						String checkVal = sqlText(values[j]);
						paras[i][2] += " or "+ paras[i][0] + " = N'"+ checkVal + "' or "+ paras[i][0] + " like N'"+ checkVal + ",%' or "+ paras[i][0] + " like N'%,"+ checkVal + ",%' or "+ paras[i][0] + " like N'%,"+ checkVal + "' ";
					}
					paras[i][2] += ") ";
				}else if("radiovarchar".equals(paras[i][1]) && request.getParameter(sysFieldName) != null && request.getParameter(sysFieldName).length()>0) {
					paras[i][2] =  paras[i][0] +" like N'%"+sqlText(request.getParameter(sysFieldName))+"%' ";
				}else if("radionumber".equals(paras[i][1]) && request.getParameter(sysFieldName) != null && request.getParameter(sysFieldName).length()>0) {
					paras[i][2] =  paras[i][0] +" = "+sqlNumber(request.getParameter(sysFieldName));
				}else if("date".equals(paras[i][1]) || "time".equals(paras[i][1]) || "datetime".equals(paras[i][1])){
					String start = "";
					String end = "";
					// A date-type condition is added only when name+"date" equals "1". Otherwise
					// slot 2 stays null and the field does not filter.
					if("1".equals(request.getParameter(sysFieldName+"date"))){
							start = sqlText(request.getParameter(sysFieldName+"_start")); 
							end = sqlText(request.getParameter(sysFieldName+"_end"));
							if("date".equals(paras[i][1])){
								// The date syntax depends on the database type: Oracle uses
								// to_date, MySQL compares strings directly, and others cast to
								// datetime.
								if("oracle".equals(databaseType)){
									paras[i][2] = "to_date("+ paras[i][0]+", 'YYYY-MM-DD')"+
												  " between to_date('"+ start +"','YYYY-MM-DD') and to_date('"+ end+"','YYYY-MM-DD') ";
								}else if("mysql".equals(databaseType)){
									paras[i][2] = paras[i][0] +" between '"+ start + "' and '" + end +"'";
								}else{
									paras[i][2] = " cast("+  paras[i][0] +" as datetime)" +  " between cast('"+ start +"' as datetime) and cast('"+ end +"' as datetime) ";
								}
							}else if("time".equals(paras[i][1])){
								if("oracle".equals(databaseType)){
									// On Oracle the end bound gets :59 and the start :00, so the
									// whole end minute is included. Example: 08:30 to 09:15
									// becomes 08:30:00 to 09:15:59. Other databases use strict
									// greater-than and less-than comparisons.
									paras[i][2] = "to_date("+ paras[i][0]+":00"+", 'HH:MI:SS') "+
									  " between to_date('"+ start+":00"+"','HH:MI:SS') and to_date('"+ end+":59"+"','HH:MI:SS') ";
								}else{
									paras[i][2] =  paras[i][0] + " > '" + start +"' and " + paras[i][0] + "< '"+ end + "'";
								}
							}else if("datetime".equals(paras[i][1])){
								if("oracle".equals(databaseType)){
									paras[i][2] = "to_date("+ paras[i][0]+", 'YYYY-MM-DD HH:MI:SS') "+
									" between to_date('"+ start +"','YYYY-MM-DD HH:MI') and to_date('"+ end+"','YYYY-MM-DD HH:MI') ";
								}else if("mysql".equals(databaseType)){
									paras[i][2] = paras[i][0] +" between '"+ start + "' and '" + end +"'";
								}else{
									paras[i][2] = " cast("+  paras[i][0] + " as datetime) "+  " between cast('"+ start +"' as datetime) and cast('"+ end +"' as datetime) ";
								}
							}
					}
				}else if("number".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0){
					paras[i][2] =  paras[i][0] +" = " + sqlNumber(request.getParameter(sysFieldName));
				}else if("float".equals(paras[i][1])){
					//闭区间
					if( request.getParameter(sysFieldName+"_begin") != null && request.getParameter(sysFieldName+"_begin").trim().length()>0 &&
						request.getParameter(sysFieldName+"_end") != null && request.getParameter(sysFieldName+"_end").trim().length()>0){
						
						paras[i][2] =  paras[i][0]+" >= " + sqlNumber(request.getParameter(sysFieldName+"_begin"));
						paras[i][2] += " and " + paras[i][0]+" <= " + sqlNumber(request.getParameter(sysFieldName+"_end"));
					}else if(request.getParameter(sysFieldName+"_begin") != null && request.getParameter(sysFieldName+"_begin").trim().length()>0){
						paras[i][2] =  paras[i][0]+" >= " + sqlNumber(request.getParameter(sysFieldName+"_begin"));
					}else if(request.getParameter(sysFieldName+"_end") != null && request.getParameter(sysFieldName+"_end").trim().length()>0){
						paras[i][2] =  paras[i][0]+" <= " + sqlNumber(request.getParameter(sysFieldName+"_end"));
					}
				}else if("integer".equals(paras[i][1])){
					if( request.getParameter(sysFieldName+"_begin") != null && request.getParameter(sysFieldName+"_begin").trim().length()>0 &&
							request.getParameter(sysFieldName+"_end") != null && request.getParameter(sysFieldName+"_end").trim().length()>0){
							
							paras[i][2] =  paras[i][0]+" >= " + sqlNumber(request.getParameter(sysFieldName+"_begin"));
							paras[i][2] += " and " + paras[i][0]+" <= " + sqlNumber(request.getParameter(sysFieldName+"_end"));
					}else if(request.getParameter(sysFieldName+"_begin") != null && request.getParameter(sysFieldName+"_begin").trim().length()>0){
						paras[i][2] =  paras[i][0]+" >= " + sqlNumber(request.getParameter(sysFieldName+"_begin"));
					}else if(request.getParameter(sysFieldName+"_end") != null && request.getParameter(sysFieldName+"_end").trim().length()>0){
						paras[i][2] =  paras[i][0]+" <= " + sqlNumber(request.getParameter(sysFieldName+"_end"));
					}
				}
			}
		}
		String listFields[][] = qBD.getListField(tblId);
		if(listFields == null){
			logger.debug("字段未设置列表显示");
		}
		
		StringBuffer sbf = new StringBuffer("");
		String[][] datas = null;
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName") != null)?request.getParameter("orderByFieldName"):"";
		String orderByType = (request.getParameter("orderByType") != null)?request.getParameter("orderByType"):"";
		if(!CommonUtils.isEmpty(orderByFieldName)){
			// The requested sort column is kept only if it equals table_id or a list field's name
			// (column 2), compared case-insensitively. Otherwise it is cleared. The sort direction
			// is kept only for asc or desc.
			boolean listed = orderByFieldName.trim().equalsIgnoreCase(table + "_id");
			if(listFields != null){
				for(int i = 0; i < listFields.length; i++){
					if(orderByFieldName.trim().equalsIgnoreCase(listFields[i][2])){
						listed = true;
					}
				}
			}
			orderByFieldName = listed ? orderByFieldName.trim() : "";
		}
		if(!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())){
			orderByType = "";
		}
		// A non-numeric startPage makes Integer.parseInt throw NumberFormatException.
		int startPage = 0;
		if(request.getParameter("startPage") != null ){
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		//添加字段
		String viewSQL = " "+ table +"_id ";
		if(listFields!=null && listFields.length>0){
			for(int i = 0; i < listFields.length; i++){
				viewSQL += ", "+ listFields[i][2];
			}
		}
		
		String fromSQL = tableStr;
		isRefFlow = false;
		// Counts the leading non-list columns in each row; 1 is the id column. It sizes the header
		// array below.
		int addCol = 1;
		
		if(isRefFlow && "oracle".equals(databaseType)){
			addCol = 3;
			viewSQL +=", D.WORKCURSTEP,D.WORKSTATUS ";
			fromSQL += " left join WF_WORK D on "+ table+"_ID=D.WORKRECORD_ID where D.WORKSTATUS = 0 or D.WORKSTATUS = 100 ";
		}else if(isRefFlow){
			addCol = 3;
			viewSQL +=", D.WORKCURSTEP,D.WORKSTATUS ";
			fromSQL += " left join WF_WORK D on "+ table+"_ID=D.WORKRECORD_ID where D.WORKSTATUS = 0 or D.WORKSTATUS = 100 ";
		}
		
		// Starting from 1=1 lets every later condition be appended with " and ".
		String whereSQL = "where 1=1 ";
		
		// Same filter split as getSearchSQLMap: the field's 404/405 filter is divided into a WHERE
		// part and an ORDER BY part after user attributes are substituted.
		Map paramsMap = new HashMap();
		FormUser formUser = FormHelper.createFormUserWithDB(request);
		FormHelper.setAttrMap(paramsMap,formUser);
		String filterWhere = "";
		String filterOrderby = "";
		com.cytenia.ezoffice.customForm.ui.UIBD ubd = new com.cytenia.ezoffice.customForm.ui.UIBD();
		String[][] fieldInfoArr = ubd.getFieldExtInfoByFieldId(fieldId);
		if(fieldInfoArr != null && fieldInfoArr.length>0){
			String fieldShow = fieldInfoArr[0][5];
			if(",404,405,".indexOf(","+fieldShow+",") != -1){
				String inType = fieldInfoArr[0][0];
				String fieldvalue_filter = fieldInfoArr[0][2];
				logger.debug("fieldvalue_filter:"+fieldvalue_filter);
				fieldvalue_filter = FormHelper.processSQLWithParam(fieldvalue_filter,paramsMap);
				logger.debug("fieldvalue_filter:"+fieldvalue_filter);
				if(!CommonUtils.isEmpty(fieldvalue_filter)){
					fieldvalue_filter = " "+fieldvalue_filter.trim();
					String fieldvalue_filter_temp = fieldvalue_filter.toLowerCase();
					int orderPos = fieldvalue_filter_temp.indexOf(" order by ");
					if(fieldvalue_filter_temp.startsWith(" where ")){
						if(orderPos != -1){
							filterWhere = fieldvalue_filter.substring(7,orderPos);
							filterOrderby = fieldvalue_filter.substring(orderPos+10)+" ";
						}else{
							filterWhere = fieldvalue_filter.substring(7);
						}
					}else{
						if(orderPos != -1){
							filterWhere = fieldvalue_filter.substring(0,orderPos);
							filterOrderby = fieldvalue_filter.substring(orderPos+10)+" ";
						}else{
							filterWhere = fieldvalue_filter;
						}
					}
				}
			}
		}
		logger.debug("filterWhere:"+filterWhere);
		logger.debug("filterOrderby:"+filterOrderby);
		
		if(!CommonUtils.isEmpty(filterWhere)){
			whereSQL += " and ("+filterWhere+") ";
		}
		
		String viewScopeWhere = " (1=1 or "+ table + "_ORG is null or "+ table + "_org='' ) ";
		
		String parameters = "";
		// Only fields that produced a condition contribute, each joined with " and ". Example: two
		// conditions c1 and c2 give "  and c1 and c2".
		if(paras!=null && paras.length>0){
			parameters += " ";
			for(int i=0;i<paras.length;i++){
				if(paras[i][2] != null && paras[i][2].length()>0){
					parameters += " and "+  paras[i][2];
				}
			}
			whereSQL += parameters;
		}
		
		if(!CommonUtils.isEmpty(viewScopeWhere)){
			whereSQL += " and " +  viewScopeWhere;
		}
		
		// The ORDER BY is assembled in three steps. The user's column comes first. The filter's
		// ordering follows unless it already mentions that column. table_id DESC always ends the
		// clause, so the trailing commas are closed. Example: name asc and filter "sort_no " give
		// name asc, sort_no , t_id DESC.
		String orderBy = " order by ";
		
		if(!CommonUtils.isEmpty(orderByFieldName)){
			orderBy += " "+ orderByFieldName + " "+ orderByType + ",";
			if(!CommonUtils.isEmpty(filterOrderby) && filterOrderby.toLowerCase().indexOf(orderByFieldName.toLowerCase()) == -1){
				orderBy += " "+filterOrderby+",";
			}
		}else{
			if(!CommonUtils.isEmpty(filterOrderby)){
				orderBy += filterOrderby+",";
			}
		}
		
		orderBy += " "+ table +"_id DESC ";
		
		logger.debug("viewSQL:"+viewSQL);
		logger.debug("fromSQL:"+fromSQL);
		logger.debug("whereSQL:"+whereSQL);
		logger.debug("orderBy:"+orderBy);
		// Paging is done in the database. pageCount and recordCount come from the Page rather than
		// from the returned list.
		Page page = PageFactory.getJdbcPage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(startPage);
		List<Object[]> list = page.getResultList();
		
		List newList = new ArrayList();
		if(list != null){
			CustomFormBD formBd = new CustomFormBD();
			for(int i=0;i<list.size();i++){
				Object[] obj = list.get(i);
				// Index 0 is the id and stays unchanged. Every list column is converted in place
				// according to its display code (column 4) and type (column 6). This loop relies
				// on listFields being set whenever rows come back.
				for(int j=1;j<=listFields.length;j++){
					String dataVal = obj[j] != null ? String.valueOf(obj[j]) : "";
					String fieldId = listFields[j - 1][0];
					String fieldName = listFields[j - 1][2];
					String fieldShow = listFields[j - 1][4];
					String fieldType = listFields[j - 1][6];
					// Codes 103, 104 and 105 are replaced by the display value that CustomFormBD
					// resolves from the field name, code, stored value and field id.
					if(",103,104,105,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length()>0){
						String _value = formBd.getFieldShowValue(fieldName,fieldShow,dataVal,fieldId);
						obj[j] = _value;
					}else if(",210,211,212,214,704,705,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length() >0){
						// The stored form is text;rest, and only the part before the first ';' is
						// shown. Example: "abc;42" shows "abc". A value without ';' after position
						// 0 shows empty.
						if( dataVal != null && dataVal.length()>0 && dataVal.indexOf(";") > 0){
							dataVal = dataVal.substring(0, dataVal.indexOf(";"));
						}else{
							dataVal = "";
						}
						obj[j] = dataVal;
					}else if(",115,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length() > 0){
						String tempStr = "";
						if(!"whir$issue".equals(table)){
							// The part after the first ';' is shown with ",," removed and trailing
							// commas trimmed. Example: "x;a,b," shows "a,b". For table whir$issue
							// the raw value is kept and "showtype-115" is appended.
							tempStr = (dataVal != null && dataVal.length()>0 && dataVal.indexOf(";") > 0)?dataVal.split(";")[1].replaceAll(",,", ""):"";
							while(tempStr.length() >0 && tempStr.endsWith(",")){
								tempStr = tempStr.substring(0, tempStr.length() - 1);
							}
						}else{
							tempStr = dataVal+ "showtype-115";
						}
						obj[j] = tempStr;
					}else if(",110,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length() > 0){
						String value = dataVal;
						String value0 = "";
						// Long text is cut to its first 10 characters plus "......". Example: a
						// 12-character value shows its first 10 characters and the dots.
						if(value.length() > 10)
							value0 = value.substring(0, 10)+ "......";
						else
							value0 = value;
						obj[j] = value0;
					}else if(",801,802,".indexOf(fieldShow) >= 0 && dataVal != null && dataVal.length() > 0){
						if( dataVal != null && dataVal.length()>0 && dataVal.indexOf(";") > 0){
							// Codes 801 and 802 show only the segment after the first ';', or
							// empty when there is no ';' past position 0.
							dataVal = dataVal.split(";")[1];
						}else{
							dataVal = "";
						}
						obj[j] = dataVal;
					}else{
						String value = dataVal;
						// Type 1000001 values are reformatted through
						// CustomerMenuDB.getFloatString; other values are passed through as text.
						if("1000001".equals(fieldType)){
							value = new CustomerMenuDB().getFloatString(value);
						}
						obj[j] = value;
					}
				}
				newList.add(obj);
			}
		}
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
			
		String[] arr = new String[1];
		if(listFields!=null){
			// The keys follow the viewSQL column order: table_id first, then each list field name.
			// writeArrayJSON can then pair keys with row values by position. Example: two list
			// fields and addCol 1 give three keys.
			arr = new String[listFields.length + addCol];
			arr[0] = table + "_id";
			for(int i = 0; i < listFields.length; i++){
				arr[i + 1] = listFields[i][2];
			}
			if(addCol > 1){
				arr[listFields.length + addCol - 2] = "WORKCURSTEP";
				arr[listFields.length + addCol - 1] = "WORKSTATUS";
			}
		}	
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, newList);
		// Besides the pager and data, the response carries the table name so the caller knows
		// which table the ids belong to.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},table:'"+table+"',data:" + json + "}";
		this.printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}
	
	/**
	 * 进入选择列表
	 * @return
	 */
	public String initPopSelectListPad() throws Exception {
		// Builds the same search form as initPopSelectList, with the same hidden inputs and
		// three-column layout. The differences: the locale falls back to zh_CN, there is no
		// meeting-creator lookup, and every path returns the view initPopSelectListPad.
		HttpSession session = request.getSession(true);
		String local = session.getAttribute("org.apache.struts.action.LOCALE") != null ? session.getAttribute("org.apache.struts.action.LOCALE").toString() : "zh_CN";
		String type = this.selectType;
		String val = this.fieldValue;
		String field = this.fieldName;
		String tableName = "";
		String showFieldName = "";
		String table = "";
		String showField = "";
		logger.debug("field:"+field);
		logger.debug("val:"+val);
		if (!CommonUtils.isEmpty(this.fieldId)) {
			UIBD cbd = new UIBD();
			String[][] ret = cbd.getFieldInfoByFieldId(this.fieldId);
			if(ret != null){
				// mainTableId is read from column 5 before the link description is parsed, and is
				// published for the view below.
				this.mainTableId = ret[0][5];
				val = ret[0][19];				//关联字段描述
				val = val.substring(1);
				if(val.startsWith("[") && val.indexOf("][") != -1 && val.endsWith("]")){
					val = val.substring(1,val.length()-1);
					String[] temp = val.split("\\]\\[");
					tableName = temp[0].substring(0,temp[0].indexOf("."));
					showFieldName = temp[0].substring(temp[0].indexOf(".")+1);
					table = temp[1].substring(0,temp[1].indexOf("."));
					showField = temp[1].substring(temp[1].indexOf(".")+1);
				}
			}
		}
		// sysTableName becomes the referenced table from the second bracketed part, or "" when the
		// description does not match the bracket format.
		sysTableName = table;
		QueryFieldBD qBD = new QueryFieldBD();
		String tblId =qBD.getTableIdByTableName(table); //表ID
		request.setAttribute("tblId",tblId);
		request.setAttribute("mainTableId",mainTableId);
		request.setAttribute("showField",showField);
		request.setAttribute("tableName",sysTableName);
		String listFields[][] = qBD.getListField(tblId);
		request.setAttribute("listFields",listFields);
		String[][] queryFields = qBD.getQueryFieldNoSubTable(tblId);
		//拼接查询条件的隐藏域
		String[][] paras = null;
		String[] validDateFields = null;
		String[] validDateExp = null;
		if(queryFields != null && queryFields.length>0){
			paras = new String[queryFields.length][4];
			validDateFields = new String[queryFields.length];
			validDateExp = new String[queryFields.length];
			for (int i = 0; i < queryFields.length; i++) {
				String sysFieldName = queryFields[i][2];
				paras[i][0] = sysFieldName;
				paras[i][1] = request.getParameter(sysFieldName+"_type") ;
				paras[i][3] = "<input type='hidden' id='"+paras[i][0]+"_hid' value='"+ FormHelper.encodeHTML(request.getParameter(paras[i][0]))+"'/>";
				
				// Same per-field echo rules as initPopSelectList: kind 403 goes to slot 0, integer
				// ranges need both bounds, checkboxes are joined with commas, and dates require
				// the name+"date" flag.
				if("403".equals(queryFields[i][3])){
					validDateFields[0] = sysFieldName;
					validDateExp[0] = queryFields[i][4];
				}else if("integer".equals(paras[i][1]) && request.getParameter(sysFieldName+"_begin").length()>0 && request.getParameter(sysFieldName+"_end").length()>0){
					String begin = FormHelper.encodeHTML(request.getParameter(sysFieldName+"_begin"));
					String end = FormHelper.encodeHTML(request.getParameter(sysFieldName+"_end"));
					paras[i][3] = "<input type='hidden' id='"+paras[i][0]+"_begin_hid' value='"+ begin + "'/>"+
									"<input type='hidden' id='"+paras[i][0]+"_end_hid' value='"+ end + "'/>";
				}else if( ("varchar".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) ||
						  ("raidonumber".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) ||
						  ("raidovarchar".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) ||
						  ("selectnumber".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) ||
						  ("selectvarchar".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0) ){
					//保留默认隐藏域
				}else if("checkbox".equals(paras[i][1]) && request.getParameter(sysFieldName) != null && request.getParameter(sysFieldName).length()>0) {
					//复选框参数要获取多次,形如 sampleCheckbox=副处长&sampleCheckbox=处长
					String[] values = request.getParameterValues(sysFieldName); 
					paras[i][3] = "<input type='hidden' id='"+paras[i][0]+"_che' value='";
					for(int j=0; j<values.length; j++){
						paras[i][3] += FormHelper.encodeHTML(values[j]) +",";
					}
					paras[i][3] += "'/>";
				}else if(("radiovarchar".equals(paras[i][1]) && request.getParameter(sysFieldName) != null && request.getParameter(sysFieldName).length()>0) ||
						("radionumber".equals(paras[i][1]) && request.getParameter(sysFieldName) != null && request.getParameter(sysFieldName).length()>0) ){
					//保留默认隐藏域
				}else if("date".equals(paras[i][1]) || "time".equals(paras[i][1]) || "datetime".equals(paras[i][1])){
					String start = "";
					String end = "";
					if("1".equals(request.getParameter(sysFieldName+"date"))){
							start = FormHelper.encodeHTML(request.getParameter(sysFieldName+"_start")); 
							end = FormHelper.encodeHTML(request.getParameter(sysFieldName+"_end"));
							paras[i][3] = "<input type='hidden' id='"+paras[i][0]+"_start_hid' value='"+ start +"'/>"+
										"<input type='hidden' id='"+paras[i][0]+"_end_hid' value='"+ end +"'/>"+
										"<input type='hidden' id='"+paras[i][0]+"dateHid' value='"+ request.getParameter(sysFieldName+"date") +"' />";
					}
				}else if("number".equals(paras[i][1]) && request.getParameter(sysFieldName).length()>0){
					//保留默认隐藏域
				}else if("float".equals(paras[i][1])){
					//保留默认隐藏域
				}
			}
		}
		HashMap map = new HashMap();
		if(queryFields!=null && queryFields.length>0){
			for (int i = 0; i < queryFields.length; i++) {	
				map.put(queryFields[i][2], qBD.getQueryFieldHTML(queryFields[i][0]));
			}
		}else{
			searchPart = "";
		}
		StringBuffer sbf = new StringBuffer("");
		if(queryFields!=null && queryFields.length>0){
			int pt = 0 ;
			int colms = 3; //每行显示列数
			// Three fields per row, with rows = n/3 + 1. Example: 6 fields give rows 3, but the
			// loops stop once pt reaches 6, so only two rows are written.
			int rows = queryFields.length/colms + 1; //总行数
			HashMap dateMap = new HashMap();
			for (int j = 0; j < rows; j++) {
				sbf.append("<tr>");
				for( int i = 0; i < colms; i++ ) {
					if(pt <= (queryFields.length - 1) && (map.get(queryFields[pt][2]) != null) && map.get(queryFields[pt][2]).toString().indexOf("WdatePicker") > 0){
						if(paras!=null && paras.length>0){
							dateMap.put(queryFields[pt][1], map.get(queryFields[pt][2]).toString() + paras[pt][3]);
						}else{
							dateMap.put(queryFields[pt][1], map.get(queryFields[pt][2]).toString());
						}
						pt ++;
					}else{
						if(pt <= (queryFields.length - 1)){
							if(paras!=null && paras.length>0){
								sbf.append("<td class='whir_td_searchtitle'>").append(queryFields[pt][1]).append("：").append("</td>")
							   	  .append("<td class='whir_td_searchinput'>").append(map.get(queryFields[pt][2]).toString()+(paras[pt][3]!=null?paras[pt][3]:""))
							   	  .append("</td>");
							}else{
								sbf.append("<td class='whir_td_searchtitle'>").append(queryFields[pt][1]).append("：").append("</td>")
								  .append("<td class='whir_td_searchinput'>").append(map.get(queryFields[pt][2]).toString())
								  .append("</td>");
							}
						}
						if( ++pt >= queryFields.length){
							break;
						}
					}
				}
				sbf.append("</tr>");
				if( pt >= queryFields.length){
					break;
				}
			}

			
			//对日期特殊处理
			if(dateMap != null && dateMap.size() > 0){
				Iterator it = dateMap.keySet().iterator();
				while(it.hasNext()){
					String key = (String)it.next();
					sbf.append("<tr><td class='whir_td_searchtitle'>");
					sbf.append(key+"：");
					sbf.append("</td><td colspan='5' class='whir_td_searchinput'>");
					sbf.append(dateMap.get(key)+"</td></tr>");
				}
			}
			
			String searchnow = Resource.getValue(local,"common","comm.searchnow");
			String clear = Resource.getValue(local,"common","comm.clear");
			sbf.append("<tr><td class='SearchBar_toolbar' colspan=6>"+
					"<input type=\"button\" class=\"btnButton4font\" onClick=\"refreshTheListForm('queryForm');\" value=\"" +
					searchnow+"\"/>\n" +
					"<input type=\"button\" class=\"btnButton4font\" onClick=\"resetTheForm(this);\" value=\"" + clear +"\"/>" +
					"</td></tr>");
			// searchPart holds the finished form HTML for the view. When the table has no query
			// fields it was set to "" above.
			this.searchPart = sbf.toString();
			return "initPopSelectListPad";
		}
		return "initPopSelectListPad";
	}
	
	/**
	 * 选择字段时,带出关联字段 
	 * @return
	 */
	public String getUserInfo() {
		// Answers with a JSON object of the employee's organization name, organization path,
		// position and duty, taken from columns 4, 6, 11 and 10 of the first user-info row.
		// success is the string "true", or "false" when empId is empty or no row is found.
		String empId = request.getParameter("empId");
		logger.debug("getUserInfo:empId:"+empId);
		StringBuffer json = new StringBuffer();
		json.append("{");
		if(!CommonUtils.isEmpty(empId)){
			Utils ubd = new Utils();
			String[][] userInfo = ubd.getUserInfo(empId); //用户信息
			if(userInfo != null && userInfo.length>0){
				//部门
				json.append("\"orgname\":\"" + userInfo[0][4] + "\",");
				json.append("\"orgnamestring\":\"" + userInfo[0][6] + "\",");
				json.append("\"empposition\":\"" + userInfo[0][11] + "\",");
				json.append("\"empduty\":\"" + userInfo[0][10] + "\",");
				
				json.append("\"success\":\"true\"");
			}else{
				json.append("\"success\":\"false\"");
			}
		}else{
			json.append("\"success\":\"false\"");
		}
		json.append("}");
		printJsonResult(json.toString());
		return null;
	}
	

	/**
	 * Doubles single quotes so the value fits inside a quoted SQL literal. Example: O'Neil becomes
	 * O''Neil. On MySQL backslashes are also doubled, because MySQL treats backslash as an escape
	 * inside string literals. null is returned unchanged.
	 */
	private String sqlText(String value){
		if(value == null){
			return value;
		}
		String s = value.replace("'", "''");
		if("mysql".equals(SystemCommon.getDatabaseType())){
			s = s.replace("\\", "\\\\");
		}
		return s;
	}

	/**
	 * Trims the value and constructs a BigDecimal only to check that it is a number; a non-number
	 * such as "1a" throws NumberFormatException out of the list method. The trimmed text is
	 * returned unnormalized, so " 1.50 " gives "1.50". null passes through.
	 */
	private String sqlNumber(String value){
		if(value == null){
			return value;
		}
		String v = value.trim();
		new java.math.BigDecimal(v);
		return v;
	}


	/**
	 * Ceiling division: 31 records at 15 per page give 2 with remainder 1, so 3 pages. 0 records
	 * give 0 pages. pageSize must be positive, since 0 makes the division throw
	 * ArithmeticException.
	 */
	private int computePageCount(int recordCount,int pageSize){
		int pc = 0;
		
		pc = recordCount / pageSize;
		int mod = recordCount % pageSize;
		
		if(mod != 0){
			pc = pc + 1;
		}
		
		return pc;
	}
	
	
	
	
	
	/****    getter setter   ****/
	
	public String getSelectType() {
		return selectType;
	}
	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}
	public String getFieldValue() {
		return fieldValue;
	}
	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getPopIndex() {
		return popIndex;
	}
	public void setPopIndex(String popIndex) {
		this.popIndex = popIndex;
	}
	public String getShowFieldName() {
		return showFieldName;
	}
	public void setShowFieldName(String showFieldName) {
		this.showFieldName = showFieldName;
	}

	public String getLinkIndex() {
		return linkIndex;
	}

	public void setLinkIndex(String linkIndex) {
		this.linkIndex = linkIndex;
	}

	public String getQueryIndex() {
		return queryIndex;
	}

	public void setQueryIndex(String queryIndex) {
		this.queryIndex = queryIndex;
	}

	public String getMainTableId() {
		return mainTableId;
	}

	public void setMainTableId(String mainTableId) {
		this.mainTableId = mainTableId;
	}

	public String getShowField() {
		return showField;
	}

	public void setShowField(String showField) {
		this.showField = showField;
	}

	/**
	 * Holds the search-form HTML left by initPopSelectList or initPopSelectListPad. It is "" when
	 * the table has no query fields, and null before either entry method has run.
	 */
	public String getSearchPart() {
		return searchPart;
	}

	public void setSearchPart(String searchPart) {
		this.searchPart = searchPart;
	}

	/**
	 * Set by the custom-form entry methods to the referenced table parsed from the field's link
	 * description.
	 */
	public String getSysTableName() {
		return sysTableName;
	}

	public void setSysTableName(String sysTableName) {
		this.sysTableName = sysTableName;
	}

	public String getFieldId() {
		return fieldId;
	}

	/**
	 * Must be set before any field-based entry or list method runs; those methods read row 0 of
	 * lookups keyed by this id.
	 */
	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getDs() {
		return ds;
	}

	public void setDs(String ds) {
		this.ds = ds;
	}
}
