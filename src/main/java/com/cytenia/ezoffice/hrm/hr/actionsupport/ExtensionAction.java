/*
 * Lists, adds, edits and deletes the custom extension fields of one module, answering the grid
 * with paged JSON and the forms with lookup maps. The list query is built from the session domain,
 * the module, the tableId and type filters and optional sorting, then run through a Hibernate
 * page. filed_add and filed_modify both call setParam to put the table, type and show-type maps in
 * the request before their form is shown. filed_save and filed_update take the bound filed, add
 * session data to it and pass it to ExtensionBD. Methods that write the response themselves return
 * null, so no result page is chosen.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.extension.po.ExtensionFieldPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;

public class ExtensionAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ExtensionAction.class.getName());
	public static final String MODULE_CODE = "ExtensionAction";
	/**
	 * Key name and module code handed to writeArrayJSON with the field rows.
	 */
	public static final String PRIMARY_KEY = "extFieldId";
	public static final String RIGHT_CODE = "07*02*01";
	/**
	 * Table id that the type filter splits on: type "1" keeps only fields of this table, and any
	 * other non-empty type keeps fields of all other tables.
	 */
	private static final String EXT_TABLE_ID = "ORG_EMPLOYEE";
	private ExtensionFieldPO filed;
	private String type;
	
	/**
	 * Bound as :module in both the field list and the table lookup, scoping those two queries to
	 * one module.
	 */
	private String module;
	private String tableId;
	
	
	
	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public ExtensionFieldPO getFiled() {
		return filed;
	}

	public void setFiled(ExtensionFieldPO filed) {
		this.filed = filed;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}
	
	public ExtensionAction(){}
	
	/**
	 * 查询页面
	 */
	public String filed_list() throws Exception{
		return "filed_list";
	}
	
	/**
	 * 查询自定义字段
	 */
	public String filed_list_data() throws Exception{
		
		// Expects domainId, userId and orgId in the session; if one is missing, toString throws
		// before any query runs.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		
		String extFieldName = request.getParameter("extFieldName")!=null ? request.getParameter("extFieldName") : "";
		
		// The domain id is written into the text, while module and the name filter travel as named
		// parameters in map.
		String whereSQL = "where po.domainId=" + domainId + " and po.extTable.extModule=:module";
		Map map = new HashMap();
		map.put("module", module);
		// Example: extFieldName "phone" binds "%phone%", matching any name that contains it; an
		// empty or absent value adds no condition.
		if(!"".equals(extFieldName)){
			whereSQL += " and  po.extFieldName like :extFieldName ";
			map.put("extFieldName", "%"+extFieldName+"%");
		}
		
		String orderByFieldName = request.getParameter("orderByFieldName")!=null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType")!=null ? request.getParameter("orderByType") : "";
		String orderSQL = " order by po.extTable.extTableSort, po.extFieldSort , po.extFieldId desc ";
		//排序字段只接受属性名，排序方式只接受asc/desc
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_.]+")){
			if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
				orderByType = "";
			}
			orderSQL = " order by po." + orderByFieldName + " " + orderByType;
		} 
		
		int userPageSize = CommonUtils.getUserPageSize(request) ;
		int i = 0;
		// startPage stays 0 when absent; non-numeric text makes parseInt throw
		// NumberFormatException.
		if (request.getParameter("startPage") != null)
			i = Integer.parseInt(request.getParameter("startPage"));
		
		
		// For the asset module only, the row filter that ManagerBD builds for this user, org and
		// right code is ANDed in, with po.orgId and po.empId as the columns it refers to.
		if("asset".equalsIgnoreCase(module)){
			ManagerBD bd = new ManagerBD();
			String rightCode = "2011*0105*05";//资产管理查看自定义字段权限
			String rightWhere = bd.getRightFinalWhere((String.valueOf(userId)),(String.valueOf(orgId)),rightCode,"po.orgId","po.empId");
			whereSQL = whereSQL + " and ("+rightWhere+") ";
		}
		
		
		if(!StringUtils.isEmpty(tableId)){
			whereSQL += " and po.extTable.extTableId=:tableId ";
			map.put("tableId", tableId);
		}
		
		if(!StringUtils.isEmpty(type)){
			if("1".equals(type)){
				whereSQL += " and po.extTable.extTableId='"+EXT_TABLE_ID+"' ";
			}else{
				whereSQL += " and po.extTable.extTableId<>'"+EXT_TABLE_ID+"' ";
			}
		}
		
		
		
		// The same column string is also passed to writeArrayJSON with the rows, so adding or
		// moving a column here changes both the query and the JSON input.
		String viewSQL =  "po.extFieldId,po.extFieldName,po.extFieldSort,po.extFieldIsnull"
						+ ",po.extFieldVisible,po.extFieldDefaultValue,po.extFieldMaxlength,po.extFieldCssClass";
		
		
		viewSQL += ",po.extFieldCssStyle,po.empId,po.empName,po.orgId,po.orgName,po.domainId,po.extFieldCreateDate";
		viewSQL += ",po.extTable.extTableName,po.extShow.extShowName,po.extType.extTypeName, po.extFieldRealName";
		
		String fromWhere = "from com.cytenia.ezoffice.extension.po.ExtensionFieldPO po";
		Page page = PageFactory.getHibernatePage(viewSQL, fromWhere,whereSQL,orderSQL);
		page.setPageSize(userPageSize);
		page.setCurrentPage(i);
		page.setVarMap(map);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
		
		// Wraps the rows as {pager:{pageCount,recordCount},data:[...]}, with keys left unquoted,
		// the same wrapper the other grids here use.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount + "},data:"+json+"}";
		printResult("success",json);
		
		return null;
	}
	
	/**
	 * 添加自定义字段页面
	 */
	public String filed_add() throws Exception{
		setParam();
		return "filed_add";
	}
	
	
	/**
	 * 保存自定义字段
	 */
	public String filed_save() throws Exception{
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long empId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String empName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		
		// Owner, organization, domain and creation date always come from the session and the
		// clock, replacing whatever the form sent for them.
		filed.setDomainId(domainId);
		filed.setEmpId(empId);
		filed.setEmpName(empName);
		filed.setOrgId(orgId);
		filed.setOrgName(orgName);
		filed.setExtFieldCreateDate(new Date());
		// A return of -2 is taken as a duplicate field and answered with the exists message; any
		// other value, including null, counts as success.
		Long verify = new ExtensionBD().addExtField(filed);
		if(verify != null && verify.longValue() == -2){
			printResult("自定义字段已经存在！");
			return null;
		}
		printResult("success");
		return null;
	}
	
	/**
	 * 编辑自定义字段页面
	 */
	public String filed_modify() throws Exception{
		// A missing or non-numeric extFieldId makes the Long constructor throw
		// NumberFormatException.
		filed = new ExtensionBD().load(new Long(request.getParameter("extFieldId")));
		setParam();
		return "filed_modify";
	}
	
	/**
	 * 存入参数到request
	 */
	private void setParam() throws Exception{
		//获取扩展表，并将结果以Map形式存入request中
		ExtensionBD bd = new ExtensionBD();
		// Builds three maps of id to name for the form's choices: tables, field types and show
		// types. LinkedMap keeps insertion order, so the options appear in each query's sort
		// order.
		Dbutil dbutil = new Dbutil();
		Map map = new HashMap();
		String sqlWhere = "";
		String sqlOrder = "";
		String hql1 = "";
		String hqlSelect1   = "select po.extTableId,po.extTableName ";
		String hqlFrom1     =  " from com.cytenia.ezoffice.extension.po.ExtensionTablePO po ";
		String hqlWhere1    =  hql1 + " where po.extModule=:module ";
		       
		// Table choices follow the same tableId and type rules as the field list, so a form opened
		// with those filters offers only the matching tables.
		if(!StringUtils.isEmpty(tableId)){
			hqlWhere1 += " and po.extTableId=:tableId ";
			map.put("tableId", tableId);
		}
		
		if(!StringUtils.isEmpty(type)){
			if("1".equals(type)){
				hqlWhere1 += " and po.extTableId='"+EXT_TABLE_ID+"' ";
			}else{
				hqlWhere1 += " and po.extTableId<>'"+EXT_TABLE_ID+"' ";
			}
		}
		
		// hqlOrder1 holds the where clause plus the order by, so it is the whole tail of the
		// query; module is added to map just below, before the query runs.
		String hqlOrder1    =  hqlWhere1 + " order by po.extTableSort ";
		       map.put("module", module);
		List list = dbutil.getDataListByHQL(hqlSelect1 + hqlFrom1 + hqlOrder1, map);
		Map tableMap = new LinkedMap();
		for(Object[] os : (List<Object[]>)list){
			tableMap.put(os[0].toString(), os[1].toString());
		}
		request.setAttribute("tableMap", tableMap);
		
		//获取扩展字段类型，并将结果以Map形式存入request中
		String hqlSelect2   = "select po.extTypeId,po.extTypeName ";
		String hqlFrom2     =  " from com.cytenia.ezoffice.extension.po.ExtensionTypePO po ";
		// hql1 is empty, so types and show types are read without any filter and only ordered by
		// their sort column.
		String hqlWhere2    =  hql1 + "";
		String hqlOrder2    =  hqlWhere2 + " order by po.extTypeSort ";
		list = bd.getResultList(hqlSelect2, hqlFrom2, hqlOrder2);
		Map typeMap = new LinkedMap();
		for(Object[] os : (List<Object[]>)list){
			typeMap.put(os[0].toString(), os[1].toString());
		}
		request.setAttribute("typeMap", typeMap);
		
		//获取扩展字段显示类型，并将结果以Map形式存入request中
		String hqlSelect3   = "select po.extShowId,po.extShowName ";
		String hqlFrom3     =  " from com.cytenia.ezoffice.extension.po.ExtensionShowPO po ";
		String hqlWhere3    =  hql1 + "";
		String hqlOrder3    =  hqlWhere3 + " order by po.extShowSort ";
		list = bd.getResultList(hqlSelect3, hqlFrom3, hqlOrder3);
		Map showMap = new LinkedMap();
		for(Object[] os : (List<Object[]>)list){
			showMap.put(os[0].toString(), os[1].toString());
		}
		request.setAttribute("showMap", showMap);
	}
	
	/**
	 * 更新自定义字段
	 */
	public String filed_update() throws Exception{
		Long domainId = CommonUtils.getSessionDomainId(request);
		// Only the domain is reset from the session; owner and creation date are kept as they came
		// with the submitted filed.
		filed.setDomainId(domainId);
		
		Long verify = new ExtensionBD().updateExtField(filed);
		if(verify != null && verify.longValue() == -2){
			printResult("自定义字段已经存在！");
			return null;
		}
		
		printResult("success");
		return null;
	}
	
	/**
	 * 删除自定义字段
	 */
	public String filed_delete() throws Exception{
		// Success is written once the call returns; an exception from ExtensionBD escapes instead,
		// and a missing or non-numeric id throws in the Long constructor.
		new ExtensionBD().delete(new Long(request.getParameter("extFieldId")));
		printResult("success");
		return null;
	}
	
	/**
	 * 批量删除自定义字段
	 */
	public String filed_batch_delete() throws Exception{
		// The extFieldId parameter is passed to batchDel as unparsed text.
		new ExtensionBD().batchDel(request.getParameter("extFieldId"));
		printResult("success");
		return null;
	}
}
