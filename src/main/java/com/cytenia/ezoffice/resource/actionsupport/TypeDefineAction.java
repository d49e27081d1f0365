/*
 * Serves the goods classification-method definitions to the web pages, limited to the session's
 * domain. The list page gets a paged JSON list filtered by domain. The add, find, update and
 * delete handlers each pass the request-bound typeDefinePo or id to a new TypeDefineBD. Handlers
 * that change data print their outcome with printResult and return null, while list, add and
 * findTypeDefine return view names. The session domainId, which falls back to 0, both filters the
 * list and is stamped on new records.
 */
package com.cytenia.ezoffice.resource.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.resource.bd.TypeDefineBD;
import com.cytenia.ezoffice.resource.po.TypeDefinePO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 
 * 商品基本信息分类方法定义
 * 
 */
public class TypeDefineAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(TypeDefineAction.class.getName());

	/** 商品基本信息分类方法定义 */
	private TypeDefinePO typeDefinePo;
	/** 编号 */
	private String id;
	/** 查询条件 */
	private String typeDefineName;

	/**
	 * 设置和读取 查询条件
	 * 
	 * @return typeDefineName
	 */
	public String getTypeDefineName() {
		return typeDefineName;
	}

	/**
	 * 设置和读取 查询条件
	 * 
	 * @param typeDefineName
	 */
	public void setTypeDefineName(String typeDefineName) {
		this.typeDefineName = typeDefineName;
	}


	/** 
	 * 属性id的setter方法
	 * @param id to set to id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/** 
	 * 属性id的getter方法
	 * @return  to get id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置和读取 商品基本信息分类方法定义
	 * 
	 * @return typeDefinePo
	 */
	public TypeDefinePO getTypeDefinePo() {
		return typeDefinePo;
	}

	/**
	 * 设置和读取 商品基本信息分类方法定义
	 * 
	 * @param typeDefinePo
	 */
	public void setTypeDefinePo(TypeDefinePO typeDefinePo) {
		this.typeDefinePo = typeDefinePo;
	}

	/**
	 * 主界面
	 * 
	 * @return
	 */
	public String list() {
		// The list view is returned only when the officemanager_goodsmanager module is enabled.
		if (!WhirCoreModuleManager.getModuleRight("officemanager_goodsmanager")) {
			return "nomoduleright";
		}
		return "list";
	}

	/**
	 * 商品基本信息分类列表信息
	 * 
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String getTypeDefineList() throws Exception {
		HttpSession session = request.getSession(true);
		// A missing domainId becomes 0; a non-numeric value makes Long.valueOf throw.
		Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();

		// 组织定义的Hibernate HQL
		viewSQL.append("po.id,po.typeDefineName,po.typeDefineMode ");
		fromSQL.append("com.cytenia.ezoffice.resource.po.TypeDefinePO po ");
		// Only rows whose domainID equals the session domain are listed.
		whereSQL.append("where po.domainID ="+domainId+" ");
		// Rows are ordered by typeDefineMode, not by id as in the supply-unit list.
		orderSQL.append(" order by po.typeDefineMode ");

		Map varMap = new HashMap(); // 绑定的变量
		if (!CommonUtils.isEmpty(typeDefineName)) {
			whereSQL.append("and po.typeDefineName like :typeDefineName ");
			// The name filter is bound with % on both sides, so searching size matches any
			// definition name containing size.
			varMap.put("typeDefineName",new StringBuilder("%").append(typeDefineName).append("%").toString());
		}

		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		// These names must follow the viewSQL column order: id, typeDefineName, typeDefineMode.
		String[] fields = new String[] { 
				"id", 
				"typeDefineName", 
				"typeDefineMode"
		};
		String json = util.writeArrayJSON(fields, list, "id", MODULE_CODE);// 页面显示
		// The result is wrapped as {pager:{pageCount:n,recordCount:m},data:[...]}, the same shape
		// the supply-unit list uses.
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
		printResult("success", json);
		return null;
	}

	/**
	 * 新增界面初始化
	 * 
	 * @return
	 */
	public String add() {
		return "add";
	}

	/**
	 * 保存商品基本信息分类
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveTypeDefine() throws Exception {
		TypeDefineBD bd = new TypeDefineBD();
		HttpSession session = request.getSession(true);
		// The session domain is set on the bound object before saving; no uniqueness check is made
		// here.
		Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		typeDefinePo.setDomainID(domainId);
		boolean result = bd.save(typeDefinePo);
		// If save returns false, nothing is printed and the response stays empty.
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 查找商品基本信息分类信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String findTypeDefine() throws Exception {
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}

		TypeDefineBD bd = new TypeDefineBD();
		String type = request.getParameter("type");
		if (!CommonUtils.isEmpty(id)) {
			// id is parsed as a Long, so a non-numeric id throws NumberFormatException.
			typeDefinePo = bd.load(Long.valueOf(id));
		}
		this.setTypeDefinePo(typeDefinePo);
		// Any type other than modify opens the read-only view.
		if ("modify".equals(type)) {
			return "modify";
		} else {
			return "view";
		}
	}

	/**
	 * 修改商品基本信息分类信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String updateTypeDefine() throws Exception {
		TypeDefineBD bd = new TypeDefineBD();
		boolean result = true;
		// The submitted object is passed to update together with its own id. The stored record is
		// not reloaded first, as it is in the supply-unit update.
		if (!CommonUtils.isEmpty(typeDefinePo.getId())) {
			result = bd.update(typeDefinePo, typeDefinePo.getId());
		}
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 删除商品基本信息分类
	 * 
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception {
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}
		TypeDefineBD bd = new TypeDefineBD();
		boolean result = true;
		if (!CommonUtils.isEmpty(id)) {
			// An empty id skips the delete, but result stays true and success is still printed.
			result = bd.delete(Long.valueOf(id));
		}
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * Passed to judgeCallRight and to writeArrayJSON.
	 */
	public static final String MODULE_CODE = "TypeDefineAction";

}
