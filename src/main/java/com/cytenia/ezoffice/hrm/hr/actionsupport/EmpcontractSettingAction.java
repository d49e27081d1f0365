/*
 * Serves the contract-type settings screens. Each action first checks the caller against
 * RIGHT_CODE, then either returns a view name or writes a result with printResult and returns
 * null. The list-data action pages HRContractTypePO rows through an HQL page, marks which types
 * contracts already use, and emits JSON with pager counts and rows. Save and update reject a name
 * that another type already holds before EmployeeContractBD persists the change; the type field
 * carries the form data for save and update and is loaded by type_modify for the modify view.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.personnelmanager.bd.EmployeeContractBD;
import com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class EmpcontractSettingAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;	
	private static Logger logger = Logger.getLogger(EmpcontractSettingAction.class.getName());
	public static final String MODULE_CODE = "EmpcontractSettingAction";
	public static final String PRIMARY_KEY = "id";
	/**
	 * Right code passed to judgeCallRight by every action; all but type_modify pass an empty
	 * module code, and type_modify passes MODULE_CODE.
	 */
	public static final String RIGHT_CODE = "07*02*01";
	
	/**
	 * Bound form object: filled from the request for save and update, and set from the store by
	 * type_modify for the modify view.
	 */
	private HRContractTypePO type;

	public HRContractTypePO getType() {
		return type;
	}

	public void setType(HRContractTypePO type) {
		this.type = type;
	}
	
	//初始化合同类型List页面
	public String type_list() throws Exception {
		//权限判断
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		
		return "empcontractsetting_list";
	}
	//初始化合同类型List页面的ListData数据值的页面
	@SuppressWarnings("unchecked")
	public String type_list_data() throws Exception {
		String viewSQL;
		String whereSQL;
		String fromSQL;
		
		request.getSession(true).getAttribute("domainId").toString();
		
		Page page;	
		//排序
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		// Default order is sortNo, then id descending.
		String sortColumns = " order by po.sortNo,po.id desc ";
		// The caller's sort field is used only if it is made of word characters and dots, and the
		// direction is kept only if it is asc or desc in any case, else blanked; e.g. field name
		// with direction up gives " order by po.name ".
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("[\\w.]+")){
			if(!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())){
				orderByType = "";
			}
			sortColumns=" order by po."+orderByFieldName+" "+orderByType;
		}
		//设置分页显示内容
		int pageSize = CommonUtils.getUserPageSize(request);
		// startPage is 0 when the parameter is absent; a non-numeric value makes parseInt throw.
		int startPage = 0;
		if (request.getParameter("startPage") != null) {
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		//设置显示列,表名
		viewSQL = "po.id,po.name,po.memos,po.sortNo";
		fromSQL = "com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO po";
		whereSQL="";

		page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, sortColumns);
		page.setPageSize(pageSize);
		page.setCurrentPage(startPage);
		List<Object[]> list = page.getResultList();
		
		//查询删除操作标识。
		Map map=new HashMap();
		if(list!=null&&list.size()>0){
			//拼装主键list2sql的sql语句
			String sql="";
			// Joins the first column (the id) of each page row with commas; e.g. ids 3 and 7 give
			// "3,7" once the trailing comma is cut.
			for(int i=0;i<list.size();i++){
				Object[] objects=list.get(i);
				sql+=objects[0].toString()+",";
			}
			if(sql.length()>0){
				sql = sql.substring(0, sql.length()-1);
				// Finds which of this page's type ids some ContractVO refers to; the map keys
				// those ids as strings for the lookup below.
				String tempsql="select tpo.id from " +
						"com.cytenia.org.vo.usermanager.ContractVO po,"+
						"com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO tpo"+
						" where po.contractStyle.id=tpo.id "+
						" and tpo.id in ("+sql+")";
				List tempresult = new Dbutil().getDataListByHQL(tempsql, new HashMap());
				if(tempresult!=null&&tempresult.size()>0){
					for(int x=0;x<tempresult.size();x++){
						if(tempresult.get(x)!=null){
							map.put(tempresult.get(x).toString(), tempresult.get(x).toString());
						}
					}
				}
			}
		}

		//已被合同引用的类型不可删除
		CollectionUtil u = new CollectionUtil();
		List returnlist = new ArrayList();
		int k = 1;
		for(Object[] os : list) {
			// Widens each row by one slot (k is 1); the new last slot gets no when the type is in
			// use and yes otherwise, which fills the candelete column named in the JSON field
			// list.
			Object[] objects = u.getExtendArray(os, k);
			if(map.get(objects[0].toString())!=null){
				objects[os.length]="no";
			}else{
				objects[os.length]="yes";
			}
			returnlist.add(objects);
		}
		List extendlist = returnlist;
		
		//设置JSON内容
		int datapageCount = page.getPageCount();
		int pageCount = page.getRecordCount();		
		JacksonUtil util = new JacksonUtil();
		String datajsonarray = util.writeArrayJSON("po.id,po.name,po.memos,po.sortNo,candelete",extendlist, PRIMARY_KEY, MODULE_CODE);
		datajsonarray = "{pager:{pageCount:" + datapageCount + ",recordCount:"
			+ pageCount + "},data:" + datajsonarray + "}";	
		//返回JSON对象
		this.printResult("success", datajsonarray);
		// Null because the JSON response is already written.
		return null;
	}
	//合同类型增加页面
	public String type_add() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		return "empcontractsetting_add";
	}
	//合同类型增加
	public String type_save() throws Exception {		
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		// Puts the trimmed name, with single quotes doubled, into the HQL literal; any match stops
		// the save with a duplicate-name message.
		String sql = "select po.name from com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO po where po.name='"+type.getName().trim().replace("'", "''")+"'";
		CommonBD commondb = new CommonBD();
		List list = commondb.getListByHQL(sql); 
		if (list != null && list.size() > 0){
			this.printResult("名称重复,请重新输入！");
			return null;
		}
		
		EmployeeContractBD empcontract = new EmployeeContractBD();	
		Long.valueOf(empcontract.saveType(type));	
		this.printResult("success");
		return null;
	}
	//合同类型修改页面
	public String type_modify() throws Exception {
		if(!judgeCallRight(MODULE_CODE,RIGHT_CODE)){
			return "noright";
		}		
		//获取合同类型参数
		Long id =new Long(request.getParameter("id"));		
		EmployeeContractBD empcontract = new EmployeeContractBD();	
		type = empcontract.loadType(id);
		return "empcontractsetting_modify";
	}
	//合同类型修改更新
	public String type_update() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		// Same duplicate check as save, but with bound parameters and excluding the row being
		// updated, so a type that keeps its own name passes.
		String sql = "select po.name from com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO po where po.name=:name and po.id<>:id";
		Dbutil dbutil = new Dbutil();
		HashMap hashMap = new HashMap();
		hashMap.put("name", type.getName().trim());
		hashMap.put("id", type.getId());
		
		List list = dbutil.getDataListByHQL(sql, hashMap);
		if (list != null && list.size() > 0){
			this.printResult("名称重复,请重新输入！");
			return null;
		}
		
		EmployeeContractBD empcontract = new EmployeeContractBD();	
		empcontract.updateType(type,type.getId());
		this.printResult("success");
		return null;
	}
	//合同类型删除
	public String type_delete() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		EmployeeContractBD empcontractBD = new EmployeeContractBD();		
		// deleteType gets the raw id parameter; success is printed only when it returns true, and
		// otherwise nothing is written.
		boolean result = empcontractBD.deleteType(request.getParameter("id"));
		if(result) {
			this.printResult("success");
		}
		return null;
	}
	//合同类型批量删除
	public String type_batch_delete() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		EmployeeContractBD empcontractBD = new EmployeeContractBD();		
		// Passes the same id parameter to deleteType as single delete; whether it can name several
		// types is decided there.
		boolean result = empcontractBD.deleteType(request.getParameter("id"));
		if(result) {
			this.printResult("success");
		}
		return null;
	}
}
