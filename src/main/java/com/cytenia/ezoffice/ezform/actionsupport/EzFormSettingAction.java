/*
 * Serves the admin screens for linkage settings attached to a form. The list action returns a
 * paged JSON view of a form's settings, and the add and edit screens get their field and table
 * choices from initData. The save and update actions rebuild a SettingPO's whole object graph from
 * parallel request parameter arrays. A SettingPO owns TrigPO entries, each with one DataSourcePO,
 * its table rows and its field rows, and it also owns RelaPO entries. Every child gets a back
 * reference to its parent and a zero-based sort number taken from the order of non-empty rows.
 * Actions either return a view name, return "noright" when a check fails, or write the body with
 * printResult and return null.
 */
package com.cytenia.ezoffice.ezform.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.bd.EzFormBD;
import com.cytenia.ezoffice.ezform.bd.EzFormSettingBD;
import com.cytenia.ezoffice.ezform.po.DataSourcePO;
import com.cytenia.ezoffice.ezform.po.FormPO;
import com.cytenia.ezoffice.ezform.po.RelaPO;
import com.cytenia.ezoffice.ezform.po.SettingPO;
import com.cytenia.ezoffice.ezform.po.TrigFieldPO;
import com.cytenia.ezoffice.ezform.po.TrigPO;
import com.cytenia.ezoffice.ezform.po.TrigTablePO;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Holds formId, settingId and name for a single action call; every handler builds its own business
 * delegates instead of sharing state.
 */
public class EzFormSettingAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(EzFormSettingAction.class.getName());
	/**
	 * Used both as the right code passed to judgeCallRight and as the module argument to
	 * writeArrayJSON in the list output.
	 */
	public static final String MODULE_CODE = "EzFormSettingAction";
	/**
	 * Only formSettingList reads this field; saveEzFormSetting and initData read the formId
	 * request parameter into locals that hide it.
	 */
	private String formId; //表单ID
	private String settingId;// 设置ID
	private String name; // 设置名称

	
	//初始化查询页面
	public String initEzFormSettingList()throws Exception{
		// The page needs both the session role check and the call right registered under the
		// "EzFormAction" code, not under MODULE_CODE.
		if(!checkOperateRights()) return "noright";
		if (!judgeCallRight("EzFormAction", "")) {//判断是否有权限
			return "noright";
		}
		return "initEzFormSettingList";
	}	
	
	//查询列表
	public String formSettingList() throws Exception{
		if(!checkOperateRights()) return "noright";
		logger.debug("查询列表开始");
		// A session is created if none exists. Missing userId or orgId attributes make toString
		// throw NullPointerException before any query runs.
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		
		// A missing startPage means page 0. A non-numeric value throws NumberFormatException from
		// parseInt.
		int pageSize = CommonUtils.getUserPageSize(request);		
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		String viewSQL = "po.settingId, po.name, fpo.formName";
		String fromSQL = "com.cytenia.ezoffice.ezform.po.SettingPO po join po.formPO fpo ";
		// The three strings are the select list, the entity join and the filter of an HQL query.
		// The domain id is appended as a number, so rows from other domains never appear.
		String whereSQL = "where po.domainId=" + domainId;
		
		// formId goes into the query text only as a number
		String formIdVal = (formId != null && formId.trim().matches("-?\\d+")) ? formId.trim() : "null";
		whereSQL =whereSQL +" and fpo.formId="+formIdVal;
		
		//排序
		HashMap orderByMap = new HashMap();
		String orderBy = " order by ";
		// Sorts newest first. settingId breaks ties between equal creation dates, which keeps
		// paging stable.
		orderBy += " po.createDate desc, po.settingId desc";

		// Page size and current page must be set before getResultList, because the page object
		// reads them when it runs the query.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		// Each Object[] holds the select-list values in the order of viewSQL. The names in arr
		// must keep that same order.
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		String[] arr = new String[] { "settingId", "name", "formName" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "settingId", MODULE_CODE);
		// Wraps the row array in an object literal that also carries the page count and the record
		// count for the client grid.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("查询列表结束");
		// Returns null because the response body has already been written, so no view is rendered.
		return null;
	}
	
	
	//打开新增页面
	public String addEzFormSetting() throws Exception{
		if(!checkOperateRights()) return "noright";
		// Fills the request attributes the add page needs: table info, system tables and the three
		// field lists.
		initData();
		return "addEzFormSetting";
	}

	public String loadEzFormSetting() throws Exception{
		if(!checkOperateRights()) return "noright";
		if(!judgeCallRight(MODULE_CODE, "")) return "noright";
		// A blank settingId ends the call with "noright" instead of attempting a load.
		if(CommonUtils.isEmpty(settingId, true)) return "noright";
		
		EzFormSettingBD sbd = new EzFormSettingBD();
		// new Long throws NumberFormatException on a non-numeric id. The second argument true is
		// what separates this call from the one in updateEzFormSetting.
		SettingPO settingPO = sbd.loadSettingPO(new Long(settingId),true);
		// Copies the stored name into the action's field so the getName accessor returns it after
		// the load.
		name = settingPO.getName();
		request.setAttribute("settingPO", settingPO);

		// Runs after settingPO is stored on the request, so the edit page gets the saved setting
		// and the same choice lists as the add page.
		initData();
		return "loadEzFormSetting";
	}
	
	//新增保存
	public String saveEzFormSetting() throws Exception {
		if(!checkOperateRights()) return "noright";
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		
		// Reads the parameter directly rather than the formId field. A missing or non-numeric
		// value makes new Long throw.
		String formId = request.getParameter("formId");
		FormPO formPO = new FormPO();
		// A FormPO carrying only its id links the new setting to an existing form without loading
		// that form.
		formPO.setFormId(new Long(formId));
		
		
		// Creator, organisation, date and domain are taken from the session and the clock, never
		// from the request.
		SettingPO settingPO = new SettingPO();
		settingPO.setFormPO(formPO);
		String name = request.getParameter("name");
		settingPO.setName(name);
		settingPO.setCreateUserId(new Long(userId));
		settingPO.setCreateOrgId(new Long(orgId));
		settingPO.setCreateDate(new Date());
		settingPO.setDomainId(domainId);
		
		//settingPO对应的联动ID触发表字段
		String[] trigFieldId=request.getParameterValues("trigFieldId");
		Set trigSet=new HashSet();
		//存在触发表信息
		if(trigFieldId!=null){
			String[] g_component_no = request.getParameterValues("g_component_no");
			String[] trigTableCon = request.getParameterValues("trigTableCon");
			String[] outTrigTableCon = request.getParameterValues("outTrigTableCon");
			String[] ds = request.getParameterValues("ds");
			// i counts every submitted row, while j and m count only the TrigPOs actually built.
			// Both are incremented once per TrigPO, so they stay equal. For example, trigFieldId
			// ["5","","7"] yields two TrigPOs with sortNo 0 and 1, read from indexes 0 and 2.
			int j=0;
			int m=0;
			for(int i=0;i<trigFieldId.length;i++){
				if(FormHelper.isNotEmpty(trigFieldId[i])){
					String gno = g_component_no[i];
					// The per-row choice arrives under "dataSourse" plus the row's component
					// number. Only "localSys" takes the local branch; any other value, including a
					// missing one, takes the external branch and is stored as the data source
					// type.
					String dataSourse = request.getParameter("dataSourse"+gno);
					if("localSys".equals(dataSourse)){
						
						// Local rows take their condition text from trigTableCon. External rows
						// take it from outTrigTableCon at the same index.
						TrigPO trigPO=new TrigPO();
						trigPO.setTrigFieldId(new Long(trigFieldId[i]));
						trigPO.setTrigTableCon(trigTableCon[i]);
						trigPO.setSortNo(new Integer(j));
						trigPO.setSettingPO(settingPO);
						j++;
						//数据源
						Set sourceSet=new HashSet();
						DataSourcePO dataSourcePO=new DataSourcePO();
						dataSourcePO.setTrigPO(trigPO);
						dataSourcePO.setSort_no(new Integer(m));
						dataSourcePO.setDataSource_type(dataSourse);
						dataSourcePO.setDataSource(ds[i]);
						m++;
						sourceSet.add(dataSourcePO);
						trigPO.setSourceSet(sourceSet);
						//关联表
						String[] refTableName=request.getParameterValues("_refTableName_"+gno);
						String[] refTableAlias=request.getParameterValues("_refTableAlias_"+gno);
						Set tableSet=new HashSet();
						if(refTableName!=null){
							int k=0;
							// For example, names ["a","","b"] give table rows a with sortNo 0 and
							// b with sortNo 1, using aliases from indexes 0 and 2.
							for(int idx=0;idx<refTableName.length;idx++){
								if(FormHelper.isNotEmpty(refTableName[idx])){
									TrigTablePO tablePO=new TrigTablePO();
									tablePO.setRefTableName(refTableName[idx]);
									tablePO.setRefTableAlias(refTableAlias[idx]);
									tablePO.setTrigPO(trigPO);
									tablePO.setSortNo(new Integer(k));
									tableSet.add(tablePO);
									k++;
								}
							}
						}
						trigPO.setTableSet(tableSet);
						//查询条件赋值
						String[] fullName_0=request.getParameterValues("_fullName_0_"+gno);
						String[] fieldName_0=request.getParameterValues("_fieldName_0_"+gno);
						String[] tableName_0=request.getParameterValues("_tableName_0_"+gno);
						String[] paramSetFlag_0=request.getParameterValues("_paramSetFlag_0_"+gno);
						String[] formField_0=request.getParameterValues("_formField_0_"+gno);
						//往settingPO中填充TrigFieldPO类
						Set fieldSet=new HashSet();
						// The condition and result loops each restart k at 0 but add to one shared
						// fieldSet. A condition row and a result row can therefore carry the same
						// sortNo.
						if(fieldName_0!=null){
							int k=0;
							for(int idx=0;idx<fieldName_0.length;idx++){
								if(FormHelper.isNotEmpty(fieldName_0[idx])){
									TrigFieldPO fieldPO=new TrigFieldPO();
									fieldPO.setFullName(fullName_0[idx]);
									fieldPO.setTableName(tableName_0[idx]);
									fieldPO.setFieldName(fieldName_0[idx]);
									fieldPO.setFormField(formField_0[idx]);
									fieldPO.setParamSetFlag(paramSetFlag_0[idx]);
									fieldPO.setTrigPO(trigPO);
									fieldPO.setSortNo(new Integer(k));
									fieldSet.add(fieldPO);
									k++;
								}
							}
						}
						//查询结果赋值
						String[] fullName_1=request.getParameterValues("_fullName_1_"+gno);
						String[] fieldName_1=request.getParameterValues("_fieldName_1_"+gno);
						String[] tableName_1=request.getParameterValues("_tableName_1_"+gno);
						String[] paramSetFlag_1=request.getParameterValues("_paramSetFlag_1_"+gno);
						String[] formField_1=request.getParameterValues("_formField_1_"+gno);
						//往settingPO中填充TrigFieldPO类
						if(fieldName_1!=null){
							int k=0;
							for(int idx=0;idx<fieldName_1.length;idx++){
								if(FormHelper.isNotEmpty(fieldName_1[idx])){
									TrigFieldPO fieldPO=new TrigFieldPO();
									fieldPO.setFullName(fullName_1[idx]);
									fieldPO.setTableName(tableName_1[idx]);
									fieldPO.setFieldName(fieldName_1[idx]);
									fieldPO.setFormField(formField_1[idx]);
									fieldPO.setParamSetFlag(paramSetFlag_1[idx]);
									fieldPO.setTrigPO(trigPO);
									fieldPO.setSortNo(new Integer(k));
									fieldSet.add(fieldPO);
									k++;
								}
							}
						}
						// Each TrigPO gets its own fieldSet instance, so field rows never mix
						// between triggers.
						trigPO.setFieldSet(fieldSet);
						
						trigSet.add(trigPO);
					}
					else{
						// An external trigger keeps the same numbering and data-source handling as
						// a local one. Only the condition text and its child rows are taken from
						// different fields.
						TrigPO trigPO=new TrigPO();
						trigPO.setTrigFieldId(new Long(trigFieldId[i]));
						trigPO.setTrigTableCon(outTrigTableCon[i]);
						trigPO.setSortNo(new Integer(j));
						trigPO.setSettingPO(settingPO);
						j++;
						//外部数据源
						Set sourceSet=new HashSet();
						DataSourcePO dataSourcePO=new DataSourcePO();
						dataSourcePO.setTrigPO(trigPO);
						dataSourcePO.setSort_no(new Integer(m));
						dataSourcePO.setDataSource_type(dataSourse);
						dataSourcePO.setDataSource(ds[i]);
						m++;
						sourceSet.add(dataSourcePO);
						trigPO.setSourceSet(sourceSet);
						//关联表,填充默认值
						Set tableSet=new HashSet();
						TrigTablePO tablePO=new TrigTablePO();
						tablePO.setRefTableName("");
						tablePO.setRefTableAlias("");
						tablePO.setTrigPO(trigPO);
						tablePO.setSortNo(new Integer(0));
						tableSet.add(tablePO);
						trigPO.setTableSet(tableSet);
						//查询条件赋值
						String[] fullName_0=request.getParameterValues("_fullName_out_"+gno);
						String[] paramSetFlag_0=request.getParameterValues("_paramSetFlag_out_"+gno);
						String[] formField_0=request.getParameterValues("_formField_out_"+gno);
						//往settingPO中填充TrigFieldPO类
						Set fieldSet=new HashSet();
						// Condition and result rows share fieldSet and restart their sort numbers
						// at 0, just like in the local branch.
						if(fullName_0!=null){
							int k=0;
							for(int idx=0;idx<fullName_0.length;idx++){
								if(FormHelper.isNotEmpty(fullName_0[idx])){
									TrigFieldPO fieldPO=new TrigFieldPO();
									fieldPO.setFullName(fullName_0[idx]);
									fieldPO.setTableName("");
									fieldPO.setFieldName("");
									fieldPO.setFormField(formField_0[idx]);
									fieldPO.setParamSetFlag(paramSetFlag_0[idx]);
									fieldPO.setTrigPO(trigPO);
									fieldPO.setSortNo(new Integer(k));
									fieldSet.add(fieldPO);
									k++;
								}
							}
						}
						//查询结果赋值
						String[] fullName_1=request.getParameterValues("_fullName_out1_"+gno);
						String[] paramSetFlag_1=request.getParameterValues("_paramSetFlag_out1_"+gno);
						String[] formField_1=request.getParameterValues("_formField_out1_"+gno);
						//往settingPO中填充TrigFieldPO类
						if(fullName_1!=null){
							int k=0;
							for(int idx=0;idx<fullName_1.length;idx++){
								if(FormHelper.isNotEmpty(fullName_1[idx])){
									TrigFieldPO fieldPO=new TrigFieldPO();
									fieldPO.setFullName(fullName_1[idx]);
									fieldPO.setTableName("");
									fieldPO.setFieldName("");
									fieldPO.setFormField(formField_1[idx]);
									fieldPO.setParamSetFlag(paramSetFlag_1[idx]);
									fieldPO.setTrigPO(trigPO);
									fieldPO.setSortNo(new Integer(k));
									fieldSet.add(fieldPO);
									k++;
								}
							}
						}
						trigPO.setFieldSet(fieldSet);
						
						trigSet.add(trigPO);
					}
				}
			}
		}		
		
		
		// With no trigFieldId parameter at all, the setting is saved with an empty trigger set.
		settingPO.setTrigSet(trigSet);
		
		//settingPO对应的联动ID字段关联
		String[] srcFieldId=request.getParameterValues("srcFieldId");
		String[] srcFieldVal=request.getParameterValues("srcFieldVal");
		String[] destFieldId=request.getParameterValues("destFieldId");
		String[] destFieldOpt=request.getParameterValues("destFieldOpt");
		Set relaSet=new HashSet();
		if(srcFieldId!=null){
			int j=0;
			// As with triggers, j counts only the relations actually kept. Blank source ids leave
			// no gap in the sort numbers.
			for(int i=0;i<srcFieldId.length;i++){
				if(FormHelper.isNotEmpty(srcFieldId[i])){
					RelaPO relaPO=new RelaPO();
					relaPO.setSrcFieldId(new Long(srcFieldId[i]));
					relaPO.setSrcFieldVal(srcFieldVal[i]);
					// Only the two ids are converted to numbers. The source value and the
					// destination option are stored as submitted strings.
					relaPO.setDestFieldId(new Long(destFieldId[i]));
					relaPO.setDestFieldOpt(destFieldOpt[i]);
					relaPO.setSortNo(new Integer(j));
					relaPO.setSettingPO(settingPO);
					relaSet.add(relaPO);
					j++;
				}
			}
		}
		settingPO.setRelaSet(relaSet);
		EzFormSettingBD sbd=new EzFormSettingBD();
		// The whole graph, with all its back references already set, is handed over in one call.
		long ret=sbd.saveSettingPO(settingPO);
		// Success is written only when the result is not -1. Otherwise nothing is written and the
		// client receives an empty body.
		if(ret!=-1){
			this.printResult("success");
		}
		return null;
	}
	
	
	
	//修改
	public String updateEzFormSetting() throws Exception {
		if(!checkOperateRights()) return "noright";
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		
		// Uses the settingId field rather than a request parameter. A null or non-numeric value
		// makes new Long throw.
		String id = settingId;
		
		EzFormSettingBD sbd=new EzFormSettingBD();
		// Passes false where loadEzFormSetting passes true. The loaded entity is then changed in
		// place.
		SettingPO settingPO = sbd.loadSettingPO(new Long(id),false);
		// Both domain ids are turned into strings before comparing, so a null on either side
		// compares as "null" instead of throwing. A setting from another domain returns "noright"
		// before anything is changed.
		if(settingPO == null || !String.valueOf(domainId).equals(String.valueOf(settingPO.getDomainId()))) return "noright";
		
		String name = request.getParameter("name");
		settingPO.setName(name);
		
		//settingPO对应的联动ID触发表字段
		String[] trigFieldId=request.getParameterValues("trigFieldId");
		Set trigSet=new HashSet();
		//存在触发表信息
		if(trigFieldId!=null){
			String[] g_component_no = request.getParameterValues("g_component_no");
			String[] trigTableCon = request.getParameterValues("trigTableCon");
			String[] outTrigTableCon = request.getParameterValues("outTrigTableCon");
			String[] ds = request.getParameterValues("ds");
			int j=0;
			int m=0;
			for(int i=0;i<trigFieldId.length;i++){
				// Just as in saving, rows with a blank trigger field id are skipped without using
				// up a sort number.
				if(FormHelper.isNotEmpty(trigFieldId[i])){
					String gno = g_component_no[i];
					String dataSourse = request.getParameter("dataSourse"+gno);
					if("localSys".equals(dataSourse)){
						
						TrigPO trigPO=new TrigPO();
						trigPO.setTrigFieldId(new Long(trigFieldId[i]));
						trigPO.setTrigTableCon(trigTableCon[i]);
						trigPO.setSortNo(new Integer(j));
						trigPO.setSettingPO(settingPO);
						j++;
						//数据源
						Set sourceSet=new HashSet();
						DataSourcePO dataSourcePO=new DataSourcePO();
						dataSourcePO.setTrigPO(trigPO);
						dataSourcePO.setSort_no(new Integer(m));
						dataSourcePO.setDataSource_type(dataSourse);
						dataSourcePO.setDataSource(ds[i]);
						m++;
						sourceSet.add(dataSourcePO);
						trigPO.setSourceSet(sourceSet);
						//关联表
						String[] refTableName=request.getParameterValues("_refTableName_"+gno);
						String[] refTableAlias=request.getParameterValues("_refTableAlias_"+gno);
						Set tableSet=new HashSet();
						if(refTableName!=null){
							int k=0;
							for(int idx=0;idx<refTableName.length;idx++){
								if(FormHelper.isNotEmpty(refTableName[idx])){
									TrigTablePO tablePO=new TrigTablePO();
									tablePO.setRefTableName(refTableName[idx]);
									tablePO.setRefTableAlias(refTableAlias[idx]);
									tablePO.setTrigPO(trigPO);
									tablePO.setSortNo(new Integer(k));
									tableSet.add(tablePO);
									k++;
								}
							}
						}
						trigPO.setTableSet(tableSet);
						//查询条件赋值
						String[] fullName_0=request.getParameterValues("_fullName_0_"+gno);
						String[] fieldName_0=request.getParameterValues("_fieldName_0_"+gno);
						String[] tableName_0=request.getParameterValues("_tableName_0_"+gno);
						String[] paramSetFlag_0=request.getParameterValues("_paramSetFlag_0_"+gno);
						String[] formField_0=request.getParameterValues("_formField_0_"+gno);
						//往settingPO中填充TrigFieldPO类
						Set fieldSet=new HashSet();
						if(fieldName_0!=null){
							int k=0;
							for(int idx=0;idx<fieldName_0.length;idx++){
								if(FormHelper.isNotEmpty(fieldName_0[idx])){
									TrigFieldPO fieldPO=new TrigFieldPO();
									fieldPO.setFullName(fullName_0[idx]);
									fieldPO.setTableName(tableName_0[idx]);
									fieldPO.setFieldName(fieldName_0[idx]);
									fieldPO.setFormField(formField_0[idx]);
									fieldPO.setParamSetFlag(paramSetFlag_0[idx]);
									fieldPO.setTrigPO(trigPO);
									fieldPO.setSortNo(new Integer(k));
									fieldSet.add(fieldPO);
									k++;
								}
							}
						}
						//查询结果赋值
						String[] fullName_1=request.getParameterValues("_fullName_1_"+gno);
						String[] fieldName_1=request.getParameterValues("_fieldName_1_"+gno);
						String[] tableName_1=request.getParameterValues("_tableName_1_"+gno);
						String[] paramSetFlag_1=request.getParameterValues("_paramSetFlag_1_"+gno);
						String[] formField_1=request.getParameterValues("_formField_1_"+gno);
						//往settingPO中填充TrigFieldPO类
						if(fieldName_1!=null){
							int k=0;
							for(int idx=0;idx<fieldName_1.length;idx++){
								if(FormHelper.isNotEmpty(fieldName_1[idx])){
									TrigFieldPO fieldPO=new TrigFieldPO();
									fieldPO.setFullName(fullName_1[idx]);
									fieldPO.setTableName(tableName_1[idx]);
									fieldPO.setFieldName(fieldName_1[idx]);
									fieldPO.setFormField(formField_1[idx]);
									fieldPO.setParamSetFlag(paramSetFlag_1[idx]);
									fieldPO.setTrigPO(trigPO);
									fieldPO.setSortNo(new Integer(k));
									fieldSet.add(fieldPO);
									k++;
								}
							}
						}
						trigPO.setFieldSet(fieldSet);
						
						trigSet.add(trigPO);
					}
					else{
						// The external branch again adds one empty placeholder table row and
						// stores empty table and field names on its field rows.
						TrigPO trigPO=new TrigPO();
						trigPO.setTrigFieldId(new Long(trigFieldId[i]));
						trigPO.setTrigTableCon(outTrigTableCon[i]);
						trigPO.setSortNo(new Integer(j));
						trigPO.setSettingPO(settingPO);
						j++;
						//外部数据源
						Set sourceSet=new HashSet();
						DataSourcePO dataSourcePO=new DataSourcePO();
						dataSourcePO.setTrigPO(trigPO);
						dataSourcePO.setSort_no(new Integer(m));
						dataSourcePO.setDataSource_type(dataSourse);
						dataSourcePO.setDataSource(ds[i]);
						m++;
						sourceSet.add(dataSourcePO);
						trigPO.setSourceSet(sourceSet);
						//关联表,填充默认值
						Set tableSet=new HashSet();
						TrigTablePO tablePO=new TrigTablePO();
						tablePO.setRefTableName("");
						tablePO.setRefTableAlias("");
						tablePO.setTrigPO(trigPO);
						tablePO.setSortNo(new Integer(0));
						tableSet.add(tablePO);
						trigPO.setTableSet(tableSet);
						//查询条件赋值
						String[] fullName_0=request.getParameterValues("_fullName_out_"+gno);
						String[] paramSetFlag_0=request.getParameterValues("_paramSetFlag_out_"+gno);
						String[] formField_0=request.getParameterValues("_formField_out_"+gno);
						//往settingPO中填充TrigFieldPO类
						Set fieldSet=new HashSet();
						if(fullName_0!=null){
							int k=0;
							for(int idx=0;idx<fullName_0.length;idx++){
								if(FormHelper.isNotEmpty(fullName_0[idx])){
									TrigFieldPO fieldPO=new TrigFieldPO();
									fieldPO.setFullName(fullName_0[idx]);
									fieldPO.setTableName("");
									fieldPO.setFieldName("");
									fieldPO.setFormField(formField_0[idx]);
									fieldPO.setParamSetFlag(paramSetFlag_0[idx]);
									fieldPO.setTrigPO(trigPO);
									fieldPO.setSortNo(new Integer(k));
									fieldSet.add(fieldPO);
									k++;
								}
							}
						}
						//查询结果赋值
						String[] fullName_1=request.getParameterValues("_fullName_out1_"+gno);
						String[] paramSetFlag_1=request.getParameterValues("_paramSetFlag_out1_"+gno);
						String[] formField_1=request.getParameterValues("_formField_out1_"+gno);
						//往settingPO中填充TrigFieldPO类
						if(fullName_1!=null){
							int k=0;
							for(int idx=0;idx<fullName_1.length;idx++){
								if(FormHelper.isNotEmpty(fullName_1[idx])){
									TrigFieldPO fieldPO=new TrigFieldPO();
									fieldPO.setFullName(fullName_1[idx]);
									fieldPO.setTableName("");
									fieldPO.setFieldName("");
									fieldPO.setFormField(formField_1[idx]);
									fieldPO.setParamSetFlag(paramSetFlag_1[idx]);
									fieldPO.setTrigPO(trigPO);
									fieldPO.setSortNo(new Integer(k));
									fieldSet.add(fieldPO);
									k++;
								}
							}
						}
						// Each rebuilt TrigPO points back to the loaded settingPO, not to a new
						// instance.
						trigPO.setFieldSet(fieldSet);
						
						trigSet.add(trigPO);
					}
				}
			}
		}		
		
		// Replaces the loaded trigger set outright. Triggers missing from the request are not kept
		// in the object.
		settingPO.setTrigSet(trigSet);
		
		//settingPO对应的联动ID字段关联
		String[] srcFieldId=request.getParameterValues("srcFieldId");
		String[] srcFieldVal=request.getParameterValues("srcFieldVal");
		String[] destFieldId=request.getParameterValues("destFieldId");
		String[] destFieldOpt=request.getParameterValues("destFieldOpt");
		Set relaSet=new HashSet();
		if(srcFieldId!=null){
			int j=0;
			for(int i=0;i<srcFieldId.length;i++){
				if(FormHelper.isNotEmpty(srcFieldId[i])){
					RelaPO relaPO=new RelaPO();
					relaPO.setSrcFieldId(new Long(srcFieldId[i]));
					relaPO.setSrcFieldVal(srcFieldVal[i]);
					relaPO.setDestFieldId(new Long(destFieldId[i]));
					relaPO.setDestFieldOpt(destFieldOpt[i]);
					relaPO.setSortNo(new Integer(j));
					relaPO.setSettingPO(settingPO);
					relaSet.add(relaPO);
					j++;
				}
			}
		}
		settingPO.setRelaSet(relaSet);
		
		// Reuses the delegate that loaded the setting. Just as in saving, a result of -1 writes
		// nothing.
		long ret=sbd.modifySettingPO(settingPO);
		if(ret!=-1){
			this.printResult("success");
		}
		return null;
	}
	
	//选择字段
	public String selectField() throws Exception {
		if (!checkOperateRights()) return "noright";

		return "selectField";
	}
		
	//根据联动条件查询字段，供弹出窗口
	public String selectFieldList() throws Exception {
 
        //获取session的domainID
        Long domainId = CommonUtils.getSessionDomainId(request);
        // Missing filter parameters become empty strings, so the delegate never receives null for
        // them.
        String tableName=request.getParameter("tableName")!=null?request.getParameter("tableName"):"";
        String filedName=request.getParameter("filedName")!=null?request.getParameter("filedName"):"";
        String fieldSysName=request.getParameter("fieldSysName")!=null?request.getParameter("fieldSysName"):"";
        // tables is the comma-separated list of tables to search. When it is empty, the response
        // is an empty data array with zero counts.
        String tables=request.getParameter("tables");
        logger.debug("tableName:"+tableName);
        logger.debug("filedName:"+filedName);
        logger.debug("fieldSysName:"+fieldSysName);
        logger.debug("tables:"+tables);
        int pageCount = 0;
        int recordCount = 0;
        List list = new ArrayList();
        String[][]fields=null;
        // One trailing comma is removed before splitting, so "a,b," becomes ["a","b"].
        if(FormHelper.isNotEmpty(tables)){
        	if(tables.endsWith(",")){
        		tables = tables.substring(0,tables.length()-1);
            }
            // Only lines up to sysTables are affected by the dbopt handling, and the result of the
            // table query is used below.
            String[] tableArr = tables.split(",");
            DbOpt dbopt = null;
     
            // Lists the table names registered for the session's domain, sorted by name.
            String sysTableSql = "select field_table_name from wf_oa_relatefield where domain_id=" + domainId +" order by field_table_name";
            dbopt = new DbOpt();
            String[] sysTables = dbopt.executeQueryToStrArr1(sysTableSql);
            String sys_table = "";
            // Joins the names with no separator, so the test further down is a substring search. A
            // table name that appears inside another name, or across a join point, counts as
            // found.
            for(int i=0;i<sysTables.length;i++){
            	sys_table +=sysTables[i];
            }

        	EzFormSettingBD sbd = new EzFormSettingBD();
	 		fields = sbd.getFieldsByTableName(tableArr,tableName, filedName, fieldSysName, domainId+"");
	 		// All rows come back as a single page. recordCount counts the rows returned by the
	 		// delegate, not the ID rows added below.
	 		if(fields!=null && fields.length>0){
	        	pageCount = 1;
	        	recordCount=fields.length;
	        	String use_name = "";
	        	for(int i=0;i<fields.length;i++){
	        		String table_name = fields[i][0];
	        		// A table that is not found in sys_table gets a synthetic ID row the first
	        		// time its name differs from the previous row's. This relies on rows of one
	        		// table being adjacent; a table that reappears later gets a second ID row.
	        		if(sys_table.indexOf(table_name)==-1 && !table_name.equals(use_name)){
	        			
	        			sys_table = sys_table.replaceAll(table_name,"");
	        			use_name = table_name;
	        			// The synthetic row reuses the table's system and display names and adds
	        			// the column name table plus "_id", shown as "ID". For example, table t1
	        			// yields ["t1", show, "t1_id", "ID"] placed before t1's own fields.
	        			list.add(new String[]{fields[i][0],fields[i][1],fields[i][0]+"_id","ID"});
	        		}
	        		// Every delegate row is added, whether or not an ID row was inserted before
	        		// it.
	        		list.add(fields[i]);
	        	}
	        }
        }
		// The four names map by position onto each row array, so rows from getFieldsByTableName
		// must use the same order: table system name, table display name, field system name, field
		// display name.
		String[] arr = new String[] { "t_sysname","t_showname","f_sysname","f_showname"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		// Uses the same pager and data envelope as formSettingList.
		this.printResult("success", json);
		return null;
	}
	
	
	public String deleteEzFormSetting() throws Exception{
		// This action checks only the call right for MODULE_CODE and does not call
		// checkOperateRights.
		if(!judgeCallRight(MODULE_CODE, "")) return "noright";
		// A blank id writes nothing. A non-numeric id throws from new Long.
		if(!CommonUtils.isEmpty(settingId,true)){
			EzFormSettingBD sbd = new EzFormSettingBD();
			boolean ret = sbd.deleteSettingPO(new Long(settingId));
			if(ret){
				this.printResult("success");
			}
		}
		return null;
	}
	
	
	//批量删除
	public String batchDeleteEzFormSetting() throws Exception{
		if(!checkOperateRights()) return "noright";
		// settingId is passed on unparsed as one string, so any split into several ids happens
		// inside batchDelSettingPO.
		if(!CommonUtils.isEmpty(settingId)){
			EzFormSettingBD sbd = new EzFormSettingBD();
			// Success is written only when the delegate returns true. Otherwise the response body
			// stays empty.
			boolean ret = sbd.batchDelSettingPO(settingId);
			if(ret){
				this.printResult("success");
			}
		}
		return null;
	}
	
	//为新增和修改加载字段列表
	private void initData(){
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		// A missing formId reaches the field-list queries as null.
		String formId=request.getParameter("formId");
		
		ManagerBD mbd = new ManagerBD();
		boolean isSystemManager = false;
		//判断是否是域管理员
		if(mbd.hasRight(userId,"00*01*01")){
			isSystemManager = true;
		}
		// Builds a rights condition on t.createdOrg and t.createdEmp for the user, which
		// getScopeWhere then narrows using the session's orgIdString.
		String where = mbd.getRightFinalWhere(userId, orgId, "00*01*03", "t.createdOrg", "t.createdEmp");
		 

		EzFormBD bd = new EzFormBD();
		// The session value is concatenated with "", so a missing orgIdString is passed on as the
		// text "null".
		String scopeWhere = isSystemManager ? "1=1" : bd.getScopeWhere(userId, session.getAttribute("orgIdString")+"", where);
		where = isSystemManager ? "1=1" : where;
		
		EzFormSettingBD sbd = new EzFormSettingBD();
		String tableInfo[][] = sbd.getTableInfo(domainId+"", scopeWhere);
		// A null result becomes an empty array, so the page always receives an array it can loop
		// over.
		if (tableInfo == null) {
			tableInfo = new String[0][0];
		}
		request.setAttribute("tableInfo", tableInfo);
		
		// 赋值系统表
		String[][] sysTables = sbd.getSysTables(domainId+"");
		request.setAttribute("sysTableInfo", sysTables);
		
		//赋值联动ID字段,包含标题字段
		String filterShow="208, 111, 115, 116, 117, 118, 203, 302, 401, 402, 501, 606, 701, 703, 708, 801, 802, 803, 804, 805, 806, 807, 808, 999";
     	List fieldList = sbd.getFieldsByFormIdAndFilter(formId, domainId+"", filterShow);
     	request.setAttribute("fieldList", fieldList);
     	
     	// 赋值 联动查询条件左边字段
     	String filterShow2 = "102, 103, 104, 107, 108, 109, 111, 113, 115, 116, 117, 118, 201, 202, 203, 204, 207, 208, 210, 211, 212, 213, 214, 215, 302, 401, 402, 404, 405, 501, 601, 602, 603, 604, 605, 606, 607, 701, 702, 703, 704, 705, 706, 707, 708, 801, 802, 803, 804, 805, 806, 807, 808, 999";
     	List fieldList2 = sbd.getFieldsByFormIdAndFilter(formId, domainId+"", filterShow2);
     	request.setAttribute("fieldList2", fieldList2);
     	
     	// 赋值 联动查询结果左边字段
     	String filterShow3 = "102, 107, 108, 109, 111, 113, 116, 117, 118, 201, 202, 203, 204, 207, 208, 213, 215, 302, 401, 402, 501, 601, 602, 603, 604, 605, 606, 607, 701, 702, 703, 706, 707, 708, 801, 802, 803, 804, 805, 806, 807, 808, 999";
     	// All three lists are scoped to the same form id and domain. They differ only in their
     	// filter.
     	List fieldList3 = sbd.getFieldsByFormIdAndFilter(formId, domainId+"", filterShow3);
     	request.setAttribute("fieldList3", fieldList3);
	}

	/**
	 * 判断当前用户是否有操作权限
	 */
	@Override
	public boolean checkOperateRights() throws Exception {
		
		HttpSession session = request.getSession(true);
		// getSession(true) returns a session, so the attribute branch is the one taken. A missing
		// attribute becomes the text "null", which contains neither digit and therefore denies
		// access.
		String sysManager =  session != null ? session.getAttribute("sysManager")+"" : "";
		boolean sysRole = false , defineRole = false;
		
		// This is a substring test, so any value containing 1, such as "1" or "13", sets both
		// flags.
		if(sysManager.indexOf("1")>=0){
			sysRole = true;
			defineRole = true;
		}
		// A value containing 3 but not 1, such as "3", sets only defineRole, which is still enough
		// to pass.
		if(sysManager.indexOf("3")>=0){
			defineRole = true;
		}
		// Either flag grants access, so the method returns true exactly when the attribute value
		// contains 1 or 3. For example, "2" returns false.
		if(!sysRole && !defineRole){
			return false;
		}
		return true;
	}

	/**
	 * formSettingList uses this value only after checking it is numeric.
	 */
	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	/**
	 * updateEzFormSetting, loadEzFormSetting and both delete actions all read the id from this
	 * field.
	 */
	public String getSettingId() {
		return settingId;
	}

	public void setSettingId(String settingId) {
		this.settingId = settingId;
	}

	/**
	 * After loadEzFormSetting this returns the stored setting's name. saveEzFormSetting and
	 * updateEzFormSetting read name from the request into locals and leave this field unchanged.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
