/*
 * Serves the screens for a user's address categories. list() builds a query from select, from,
 * where and order pieces, limited to the session's domain and user. It pages the query through
 * PageFactory and writes a JSON pager plus the rows via printResult. The view methods return a
 * view name only when there is a session user; the edit and view pages also load the category by
 * addressClassId. Save, update, delete and batch delete go through AddressClassBD, and update and
 * single delete first reload the stored category and continue only when its empId equals the
 * session user. Handlers that write output return null instead of a view name, and they report
 * success only when the BD result is the string "true".
 */
package com.cytenia.ezoffice.personalwork.netaddress.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.netaddress.bd.AddressClassBD;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 常用地址中，类别mag的action
 */
public class AddressClassAction extends BaseActionSupport {
	
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(AddressClassAction.class.getName());
	
	/**
	 * Bound category object: saveAddressClass and updateAddressClass read it, and modiAddressClass
	 * and viewAddressClass fill it for their pages.
	 */
	private AddressClassPO addressClass;//类别pojo
	/**
	 * Category id kept as text and parsed with new Long, so a non-numeric value throws
	 * NumberFormatException.
	 */
	private String addressClassId;//类别id
	
	//查询条件
	private String queryAddressClassName = "";
	
	/**
	 * 获得类别pojo
	 * @return
	 */
	public AddressClassPO getAddressClass() {
		return addressClass;
	}

	/**
	 * 设置类别pojo
	 * @param addressClass
	 */
	public void setAddressClass(AddressClassPO addressClass) {
		this.addressClass = addressClass;
	}
	
	/**
	 * 获得类别的id
	 * @return
	 */
	public String getAddressClassId() {
		return addressClassId;
	}

	/**
	 * 设置类别的id
	 * @param addressClassId
	 */
	public void setAddressClassId(String addressClassId) {
		this.addressClassId = addressClassId;
	}

	/**
	 * 获得类别的名称（作查询条件用时）
	 * @return
	 */
	public String getQueryAddressClassName() {
		return queryAddressClassName;
	}

	/**
	 * 设置类别的名称（作查询条件用时）
	 * @param queryAddressClassName
	 */
	public void setQueryAddressClassName(String queryAddressClassName) {
		this.queryAddressClassName = queryAddressClassName;
	}

	/**
	 * 查询列表
	 * @return
	 * @throws Exception
	 */
	public String list() throws Exception{
		logger.debug("查询 常用地址-类别 列表开始");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		StringBuffer sbViewSQL = new StringBuffer();//查询语句中要显示出来的字段
		sbViewSQL.append("po.id, po.className ");
		sbViewSQL.append("");
		sbViewSQL.append("");
		sbViewSQL.append("");
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO po ");//查询语句中表的信息
		//根据需求添加左连接、右连接等信息
		sbFromSQL.append("");
		StringBuffer sbWhereSQL = new StringBuffer();//Where子句
		Map varMap = new HashMap();//变量集合
		// The 1=1 lets every later condition start with "and". The domainId and empId conditions
		// limit the list to the session user's own categories.
		sbWhereSQL.append("where 1=1 and po.domainId=").append(domainId);
		sbWhereSQL.append(" and po.empId=").append(userId);
		//根据需求添加
		sbWhereSQL.append("");
		if(queryAddressClassName != null && !"".equals(queryAddressClassName)){
			sbWhereSQL.append(" and po.className like :queryAddressClassName");
			// The search text is bound as a named parameter wrapped in %, so "home" matches any
			// className that contains home.
			varMap.put("queryAddressClassName", new StringBuilder("%").append(queryAddressClassName).append("%").toString());
		}
		//排序相关信息
		String orderByFieldName = request.getParameter("orderByFieldName")!=null ? request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		StringBuffer sbOrderSQL = new StringBuffer();//order by子句
		sbOrderSQL.append(" order by ");
		//排序字段和方向只接受合法的标识符和asc/desc，防止注入
		boolean validOrder = orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType));
		// Example: orderByFieldName=className with orderByType=ASC gives " order by  po.className
		// ASC". A name such as "id;x" fails the pattern, so the order falls back to id descending.
		if(orderByFieldName != null && !"".equals(orderByFieldName) && validOrder){
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		}else{
			sbOrderSQL.append(" po.id desc ");//默认是ID降序
		}
		//分页信息
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			// A missing startPage leaves page 0. A non-numeric one throws NumberFormatException,
			// which list() passes on to its caller.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		//获得查询返回结果
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Results and counts are read only after the page size, the current page and the
		// named-parameter map have been set on the page.
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		//格式化成json
		StringBuffer sbViewJsonArr = new StringBuffer();//json中要显示的字段
		// This field list matches the select list, so the names line up with the id and className
		// values in each row.
		sbViewJsonArr.append("po.id, po.className ");
		sbViewJsonArr.append("");
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(sbViewJsonArr.toString(), list);//json数组
		//分页信息json格式化
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
		printResult("success", json);
		logger.debug("查询 常用地址-类别 列表结束");
		// Returns null instead of a view name; the response is whatever printResult wrote.
		return null;
	}
	
	/**
	 * 类别管理列表页面
	 * @return
	 */
	public String addressClassList(){
		Long userId = CommonUtils.getSessionUserId(request);
		// A Long never equals "", so only the null test matters: a session user gets the view
		// name, and no user gets null.
		if(userId != null && !"".equals(userId)){
			return "addressClassList";
		}
		return null;
	}
	
	/**
	 * 添加类别
	 * @return
	 */
	public String addAddressClass(){
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId != null && !"".equals(userId)){
			return "addAddressClass";
		}
		return null;
	}
	
	/**
	 * 修改类别
	 * @return
	 */
	public String modiAddressClass(){
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId != null && !"".equals(userId)){
			// Without an id the edit page opens with addressClass left unset.
			if(addressClassId!=null && !"".equals(addressClassId)){
				Long id = new Long(addressClassId);
				AddressClassPO po = null;
				AddressClassBD bd = new AddressClassBD();
				po = bd.loadAddressClass(id);
				setAddressClass(po);
			}
			return "modiAddressClass";
		}
		return null;
	}
	
	/**
	 * 查看类别
	 * @return
	 */
	public String viewAddressClass(){
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId != null && !"".equals(userId)){
			if(addressClassId!=null && !"".equals(addressClassId)){
				Long id = new Long(addressClassId);
				AddressClassPO po = null;
				AddressClassBD bd = new AddressClassBD();
				po = bd.loadAddressClass(id);
				setAddressClass(po);
			}
			return "viewAddressClass";
		}
		return null;
	}
	
	/**
	 * 保存类别
	 * @return
	 */
	public String saveAddressClass(){
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		// addressClass must already be set before this handler runs. domainId is stored as its
		// string form, while empId keeps the Long value.
		if(domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId)){
			//设置一些额外信息
			addressClass.setDomainId(domainId.toString());
			addressClass.setEmpId(userId);
			AddressClassBD bd = new AddressClassBD();
			result=bd.saveAddressClass(addressClass);
		}
		// Nothing is printed unless the BD returned exactly "true", so a failure produces no
		// output at all.
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 更新类别
	 * @return
	 */
	public String updateAddressClass(){
		String result = "false";
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId != null && !"".equals(userId) && addressClass != null){
			AddressClassBD bd = new AddressClassBD();
			// Ownership is judged from the stored record loaded by the submitted id. A missing
			// record or a different owner leaves result as "false".
			AddressClassPO po = bd.loadAddressClass(new Long(addressClass.getId()));
			if(po != null && userId.equals(po.getEmpId())){
				result=bd.updateAddressClass(addressClass);
			}
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 删除指定类别
	 * @return
	 */
	public String deleteAddressClass(){
		String result = "false";
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId != null && !"".equals(userId)){
			if(addressClassId!=null && !"".equals(addressClassId)){
				Long id = new Long(addressClassId);
				AddressClassBD bd = new AddressClassBD();
				AddressClassPO po = bd.loadAddressClass(id);
				// Deletes only when the stored category exists and belongs to the session user.
				if(po != null && userId.equals(po.getEmpId())){
					result=bd.deleteAddressClass(id);
				}
			}
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 批量删除类别
	 * @return
	 */
	public String batchDeleteAddressClass(){
		String result = "false";
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId != null && !"".equals(userId)){
			String ids = request.getParameter("id")==null?"":request.getParameter("id").toString();//要删除的类别Id
			if(ids!=null && !"".equals(ids)){
				// Makes sure the list ends in a comma, so "3,7" becomes "3,7,". The user id is
				// passed along with the ids.
				if(!ids.endsWith(",")){
					ids += ",";
				}
				AddressClassBD bd = new AddressClassBD();
				bd.delBatch(ids, userId.toString());
				// delBatch returns nothing and catches its own exceptions, so success is reported
				// whenever any ids were given.
				result="true";
			}
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 正在开发中...
	 * @return
	 */
	public String undone(){
		// Returns a fixed view name without checking for a session user.
		return "undone";
	}
	

}
