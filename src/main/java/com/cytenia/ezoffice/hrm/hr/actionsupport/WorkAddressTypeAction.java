/*
 * Serves the list, add, edit and delete pages and data requests for work-address type records as a
 * Struts2 action. View actions return a result name, while the data actions write their answer
 * through printResult and return null. Every action first checks access: the account "admin", or a
 * sysManager session value containing "1", skips judgeCallRight, and otherwise a failed check
 * returns "noright". The shared workAddressTypePO field is filled from request parameters for save
 * and update, and loaded from the database by modify for the edit page.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.personnelmanager.po.WorkAddressTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class WorkAddressTypeAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(WorkAddressTypeAction.class.getName());
	/**
	 * Passed to writeArrayJSON when building the list JSON, and to judgeCallRight only by the
	 * modify action.
	 */
	public static final String MODULE_CODE = "WorkAddressTypeAction";
	/**
	 * Key column name given to writeArrayJSON together with the list rows.
	 */
	public static final String PRIMARY_KEY = "type_id";
	public static final String RIGHT_CODE = "07*02*01";
	
	/**
	 * Struts fills this from parameters named workAddressTypePO.*, and save and update read the
	 * type name and the id from it.
	 */
	public WorkAddressTypePO workAddressTypePO;
	public WorkAddressTypePO getWorkAddressTypePO() {
		return workAddressTypePO;
	}
	public void setWorkAddressTypePO(WorkAddressTypePO workAddressTypePO) {
		this.workAddressTypePO = workAddressTypePO;
	}
	//地点类别列表
	public String workaddresstype_list() throws Exception{
		
		HttpSession session = request.getSession();
		// Concatenating with "" turns a missing attribute into the text "null", so indexOf("1")
		// simply fails instead of throwing.
		String sysManager = session != null ? ""+session.getAttribute("sysManager") : "";
		String userAccount = session != null ? ""+session.getAttribute("userAccount") : "";
		boolean sysRole = false;
		boolean userRole = false;
		boolean defineRole = false;
		if(sysManager.indexOf("1") >= 0) {
			// 系统管理角色
			sysRole = true;
		}
		if(!"admin".equals(userAccount)){
			if (!sysRole ) {//不是超级用户管理员或系统管理员，则按照权限设置判断
				if(!judgeCallRight("",RIGHT_CODE)){
					return "noright";
				}
			}
		}
		return "workaddresstype_list";
	}
	//列表查询
	@SuppressWarnings("all")
	public String workaddresstype_list_data() throws Exception{
		logger.debug("查询列表开始");
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		// The value is discarded, but toString throws when the session has no domainId, so the
		// query never runs in that case.
		session.getAttribute("domainId").toString();
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		//语句拼装
		String order = " order by po.ordercode,po.type_id desc ";
		//获取用户设置的每页数据条数
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// With no startPage parameter the page stays 0; a non-numeric value throws
		// NumberFormatException.
		if(request.getParameter("startPage") !=null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		//查询的字段
		String viewSQL = "po.type_id,po.typeName,po.ordercode";
		String fromSQL = " "+WorkAddressTypePO.class.getName()+" po ";
		
		StringBuffer hql_w = new StringBuffer();
		ManagerBD managerBD = new ManagerBD();
		
		hql_w.append("where 1=1");
		// Builds a scope condition on the creator's org and user columns for right code
		// "hrs*01*01", which differs from RIGHT_CODE; it is added only for users whose sysManager
		// lacks "1".
		String right_v = managerBD.getRightFinalWhere(userId.toString(),orgId.toString(),"hrs*01*01","po.createOrgId","po.createID");
		String sysManager = session != null ? ""+session.getAttribute("sysManager") : "";
		if(sysManager.indexOf("1") < 0) {
			//非系统管理员按权限范围过滤
			hql_w.append(" and ("+right_v+")");
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, hql_w.toString(), order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		String databaseType = SystemCommon.getDatabaseType();//获取数据库类型
		List<Object[]> list = page.getResultList();//分页查询
		//查询工作地点表中已使用的地点类别，这些类别不能删除
		Map idsMap = new HashMap();
		// Joins the ids of the current page into a comma list for the in-use query, e.g. rows 3
		// and 7 give "3,7," and then "3,7" after the trailing comma is cut.
		if(list!=null && list.size() > 0){
			String ids = "";
			for(int i=0;i<list.size();i++){
				Object[] o = list.get(i);
				// Throws NumberFormatException on a non-numeric id before it is joined into the
				// query text; the parsed value is not kept.
				Long.parseLong(o[0].toString());
				ids += (o[0].toString())+",";
			}
			if(ids.length() > 0){
				ids = ids.substring(0, ids.length()-1);
				//查询不能删除的地点类别
				String hql = "select wpo.type_id from com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO wpo where wpo.type_id in ("+ids+")";
				if(databaseType.indexOf("mysql") >= 0){
					hql = "select wpo.type_id from com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO wpo where wpo.type_id in ("+ids+")";
				}
				Dbutil db = new Dbutil();
				HashMap vmap = new HashMap();
				List idlist = db.getDataListByHQL(hql, vmap);
				if(idlist!=null && idlist.size() > 0){
					for(int k=0;k<idlist.size();k++){
						if(idlist.get(k)!=null){
							 idsMap.put(idlist.get(k).toString(), idlist.get(k).toString());
						}
					}
				}
			}
		}
		//在查询结果（对象数组）中加入是否可以删除字段
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 1;
		for(Object[] item:list){
			// The widened copy has one more slot, at index item.length, for the delete flag.
			Object[] arr_ = collectionUtil.getExtendArray(item, addLength);
			// Example: if type 7 is referenced, [7, name, order] becomes [7, name, order, "no"];
			// an unreferenced type gets "yes".
			arr_[item.length] = idsMap.get(arr_[0].toString())!= null ?"no":"yes";
			newList.add(arr_);
		}
		list =  newList;
		//总页数
		int pageCount = page.getPageCount();
		//总记录数
		int recordCount = page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		//字段
		String viewSQL2 = "po.type_id,po.typeName,po.ordercode,candelete";
		String json = util.writeArrayJSON(viewSQL2, list, PRIMARY_KEY, MODULE_CODE);
		//添加了分页的数据
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		logger.debug("查询列表结束");
		logger.debug("json::::"+json);
		// The response is written directly, so the action returns null and no view is rendered.
		printResult("success", json);
		return null;
	}
	//添加地点类别
	public String workaddresstype_add() throws Exception{
		
		HttpSession session = request.getSession();
		String sysManager = session != null ? ""+session.getAttribute("sysManager") : "";
		String userAccount = session != null ? ""+session.getAttribute("userAccount") : "";
		boolean sysRole = false;
		boolean userRole = false;
		boolean defineRole = false;
		if(sysManager.indexOf("1") >= 0) {
			// 系统管理角色
			sysRole = true;
		}
		if(!"admin".equals(userAccount)){
			if (!sysRole ) {//不是超级用户管理员或系统管理员，则按照权限设置判断
				if(!judgeCallRight("",RIGHT_CODE)){
					return "noright";
				}
			}
		}
		
		return "workaddresstype_add";
	}
	//保存地点类别
	public String workaddresstype_save() throws Exception{
		HttpSession session = request.getSession();
		String sysManager = ""+session.getAttribute("sysManager");
		String userAccount = ""+session.getAttribute("userAccount");
		// Same access rule as the page actions, but the session is used without a null check.
		if(!"admin".equals(userAccount) && sysManager.indexOf("1") < 0 && !judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		String hql = "select po.type_id from com.cytenia.ezoffice.personnelmanager.po.WorkAddressTypePO po where po.typeName=:typeName";
		//判断名称是否重复
		Dbutil db = new Dbutil();
		HashMap vmap = new HashMap();
		// Any existing record with the trimmed name stops the save after the message is printed,
		// so names stay unique.
		vmap.put("typeName", workAddressTypePO.getTypeName().trim());
		List al = db.getDataListByHQL(hql, vmap);
		if(al!=null && al.size()>0){
			printResult("名称重复，请重新输入！");
			return null;
		}
		// The creator fields come from the session; new Long throws if userId or orgId is missing
		// or not numeric.
		workAddressTypePO.setCreateID(new Long(session.getAttribute("userId").toString()));//创建人ID
		workAddressTypePO.setCreateName(session.getAttribute("userName").toString());//创建人
		workAddressTypePO.setCreateOrgId(new Long(session.getAttribute("orgId").toString()));//创建人单位ID
		workAddressTypePO.setCreatOrgName(session.getAttribute("orgName").toString());//创建人单位
		
		logger.debug(workAddressTypePO.getCreateID());
		logger.debug(workAddressTypePO.getCreateName());
		logger.debug(workAddressTypePO.getCreateOrgId());
		logger.debug(workAddressTypePO.getCreatOrgName());
		
		Long result = db.savePO(workAddressTypePO,"com.cytenia.ezoffice.personnelmanager.po.WorkAddressTypePO");
		// A positive id from savePO counts as success; anything else prints "failure".
		if(result>0){
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	//修改地点类别
	public String workaddresstype_modify() throws Exception{
		
		HttpSession session = request.getSession();
		String sysManager = session != null ? ""+session.getAttribute("sysManager") : "";
		String userAccount = session != null ? ""+session.getAttribute("userAccount") : "";
		boolean sysRole = false;
		boolean userRole = false;
		boolean defineRole = false;
		if(sysManager.indexOf("1") >= 0) {
			// 系统管理角色
			sysRole = true;
		}
		if(!"admin".equals(userAccount)){
			if (!sysRole ) {//不是超级用户管理员或系统管理员，则按照权限设置判断
				// Unlike the other actions, this check passes MODULE_CODE instead of an empty
				// string.
				if(!judgeCallRight(MODULE_CODE,RIGHT_CODE)){
					return "noright";
				}
			}
		}
		Dbutil db = new Dbutil();
		// Loads the record named by the type_id parameter into the shared field so the edit page
		// can read it through the getter.
		workAddressTypePO = (WorkAddressTypePO)db.loadPO(request.getParameter("type_id"), "com.cytenia.ezoffice.personnelmanager.po.WorkAddressTypePO");
		return "workaddresstype_modify";
	}
	//更新地点类别
	public String workaddresstype_update() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession();
		String sysManager = ""+session.getAttribute("sysManager");
		String userAccount = ""+session.getAttribute("userAccount");
		if(!"admin".equals(userAccount) && sysManager.indexOf("1") < 0 && !judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		//判断名称是否重复
		String hql = "select po.type_id from com.cytenia.ezoffice.personnelmanager.po.WorkAddressTypePO po where po.typeName=:typeName and po.type_id<>:type_id";
		Dbutil db = new Dbutil();
		HashMap vmap = new HashMap();
		vmap.put("typeName", workAddressTypePO.getTypeName().trim());
		// The same parameter also selects the row for updatePO, so the duplicate check and the
		// update concern one record.
		vmap.put("type_id", request.getParameter("workAddressTypePO.type_id"));
		List al = db.getDataListByHQL(hql, vmap);
		if(al!=null && al.size()>0){
			printResult("名称重复，请重新输入！");
			return null;
		}
		// An update replaces the stored creator fields with the current user and org.
		workAddressTypePO.setCreateID(new Long(session.getAttribute("userId").toString()));//创建人ID
		workAddressTypePO.setCreateName(session.getAttribute("userName").toString());//创建人
		workAddressTypePO.setCreateOrgId(new Long(session.getAttribute("orgId").toString()));//创建人单位ID
		workAddressTypePO.setCreatOrgName(session.getAttribute("orgName").toString());//创建人单位
		Long result = db.updatePO(workAddressTypePO,new Long(request.getParameter("workAddressTypePO.type_id")));
		if(result>0){//更新成功
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	//删除地点类别
	public String workaddresstype_delete() throws Exception{
		
		HttpSession session = this.request.getSession();
		String sysManager = session != null ? "" + session.getAttribute("sysManager") : "";
		String userAccount = session != null ? "" + session.getAttribute("userAccount") : "";
		boolean sysRole = false;
		boolean userRole = false;
		boolean defineRole = false;
		if (sysManager.indexOf("1") >= 0) {
			// 系统管理角色
			sysRole = true;
		}
		if (!"admin".equals(userAccount)) {
			if (!sysRole) {// 不是超级用户管理员或系统管理员，则按照权限设置判断
				if (!judgeCallRight("", RIGHT_CODE)) {
					return "noright";
				}
			}
		}
		// This local request hides the inherited field for the rest of the method.
		HttpServletRequest request = ServletActionContext.getRequest();
		int result = 0;
		CommonBD cbd = new CommonBD();
		String type_id = request.getParameter("type_id");
		//校验每个ID都是数字，防止拼接到SQL中的内容非法
		if(type_id.indexOf(",")>0){
			String[] arr = type_id.split(",");
			for(int i=0;i<arr.length;i++){
				Long.parseLong(arr[i]);
			}
		}else{
			Long.parseLong(type_id);
		}
		// All listed ids are removed in one statement against the table itself, without the in-use
		// check the list performs.
		String sql = "delete from oa_workaddress_type where type_id in ("+type_id+")";
		result = cbd.excuteUpdateBySQL(sql);
		// When no row is affected, nothing is printed at all.
		if(result > 0){
			printResult("success");
		}
		return null;
	}
}
