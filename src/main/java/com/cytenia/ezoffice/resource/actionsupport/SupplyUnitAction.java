/*
 * Serves the supply-unit records to the web pages. The list page gets a paged JSON result, and the
 * handlers for add, edit, view, single delete and batch delete each pass the request-bound
 * supplyUnitPo or id to a new SupplyUnitBD. The getters and setters expose supplyUnitPo, id and
 * searchParamts as the state these handlers read and fill. Handlers that change data write their
 * outcome with printResult and return null, so no view follows; only list, add and findSupplyUnit
 * return a view name. Both save and update ask the BD whether the trimmed unit name is already
 * taken before writing.
 */
package com.cytenia.ezoffice.resource.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.resource.bd.SupplyUnitBD;
import com.cytenia.ezoffice.resource.po.SupplyUnitPO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class SupplyUnitAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(SupplyUnitAction.class.getName());
	/** 供货单位 */
	private SupplyUnitPO supplyUnitPo;
	/** 编号 */
	private String id;
	/** 搜索条件 */
	private String searchParamts;// 搜索内容
	

	public String getSearchParamts() {
		return searchParamts;
	}

	public void setSearchParamts(String searchParamts) {
		this.searchParamts = searchParamts;
	}

	/**
	 * 获取供货单位
	 * @return supplyUnitPo
	 */
	public SupplyUnitPO getSupplyUnitPo() {
		return supplyUnitPo;
	}

	/**
	 * 设置供货单位
	 * @param supplyUnitPo
	 */
	public void setSupplyUnitPo(SupplyUnitPO supplyUnitPo) {
		this.supplyUnitPo = supplyUnitPo;
	}

	
	/**
	 * 取得ID
	 * 
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置ID
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * list界面初始化
	 * @return 
	 */
	public String list(){
		// The list view is returned only when the officemanager_goodsmanager module is enabled;
		// otherwise the result is nomoduleright.
		if (!WhirCoreModuleManager.getModuleRight("officemanager_goodsmanager")) {
			return "nomoduleright";
		}
		return "list";
	}
	
	/**
	 * 供货单位列表信息
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String getList() throws Exception {
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// A missing startPage leaves the page at 0, and a non-numeric value makes parseInt throw
		// out of the method.
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();

		// 组织定义的Hibernate HQL
		viewSQL.append("po.id,po.unitName,po.remarks ");
		fromSQL.append("com.cytenia.ezoffice.resource.po.SupplyUnitPO po ");
		// where 1=1 lets the optional filter below always begin with and.
		whereSQL.append("where 1=1 ");
		orderSQL.append(" order by po.id desc");

		Map varMap = new HashMap(); // 绑定的变量
		if(!CommonUtils.isEmpty(searchParamts)){
			whereSQL.append("and po.unitName like :searchParamts ");
			// The search text is bound as a named parameter with % on both sides, so searching ab
			// matches every unit name that contains ab.
			varMap.put("searchParamts", new StringBuilder("%").append(searchParamts).append("%").toString());
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Each row is an Object[] holding id, unitName and remarks, in the order of viewSQL.
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		// These names must stay in the same order as the viewSQL columns, because each name labels
		// the value at the same index.
		String[] fields = new String[]{
				"id",
				"unitName",
				"remarks"
		};
		String json = util.writeArrayJSON(fields, list, "id",MODULE_CODE);// 页面显示
		// The pager and data are joined by hand, giving text such as
		// {pager:{pageCount:3,recordCount:25},data:[...]} with unquoted keys.
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount)
		.append("},data:").append(json).append("}").toString();
		printResult("success",json);
		return null;
	}
	/**
	 * 供货单位新增界面
	 * @return
	 */
	public String add(){
		return "add";
	}
	/**
	 * 保存新增的供货单位
	 * @return
	 * @throws Exception
	 */
	public String saveSupplyUnit() throws Exception{
		SupplyUnitBD bd = new SupplyUnitBD();
		//从session上获得当前用户userID和组织ID和当前域ID后面要设置的值
		HttpSession session = request.getSession(true);
		// userId and orgId must be present in the session, or toString throws
		// NullPointerException; a missing domainId falls back to "0".
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		supplyUnitPo.setCreateUserId(curUserId);
		supplyUnitPo.setCreateOrgId(curOrgId);
		supplyUnitPo.setDomainId(domainId);
		supplyUnitPo.setCreateTime(new java.util.Date());
		supplyUnitPo.setUpdateTime(new java.util.Date());
		boolean result = true;
		//判断在供货单位中是否存在该值
		if(bd.canAddSupplyUnit(supplyUnitPo.getUnitName().trim())){
			String unitName = supplyUnitPo.getUnitName().trim();
			supplyUnitPo.setUnitName(unitName);
			result = bd.addSupplyUnit(supplyUnitPo);
			// If addSupplyUnit returns false, nothing is printed and the client gets an empty
			// response.
			if(result){
				printResult("success");
			}
		}else{
			printResult("该供货单位已经存在，请重新输入！");
			return null;
		}
		return null;
	}
	
	/**
	 * 供货单位删除
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception{
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}
		// Any id that isNumeric rejects ends the call with an exception before the BD is created.
		if (!EncryptUtil.isNumeric(id)) {
			throw new Exception();
		}
		boolean result = true;
		SupplyUnitBD bd = new SupplyUnitBD();
		if(!CommonUtils.isEmpty(id)){
			result = bd.deleteSupplyUnit(id);
		}
		if(result){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 供货单位批量删除
	 * @return
	 * @throws Exception
	 */
	public String batchSupplyUnit() throws Exception {
		boolean result = true;
		SupplyUnitBD bd = new SupplyUnitBD();
		if (!CommonUtils.isEmpty(id)) {
			// id is a comma list such as "3, 7,,12". Each part is trimmed and empty parts are
			// skipped, so only a non-empty non-numeric part aborts, and the untrimmed string goes
			// to deleteBatchSupplyUnit.
			for (String part : id.split(",")) {
				String itemId = part.trim();
				if (itemId.length() > 0 && !EncryptUtil.isNumeric(itemId)) {
					throw new Exception();
				}
			}
			result = bd.deleteBatchSupplyUnit(id);
		}
		if (result) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 查找供货单位信息（修改界面使用）
	 * @return
	 * @throws Exception
	 */
	public String findSupplyUnit() throws Exception {
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}
		
		SupplyUnitBD bd = new SupplyUnitBD();
		String type = request.getParameter("type");
		if (!CommonUtils.isEmpty(id)) {
			// With no id, supplyUnitPo keeps whatever the request bound to it.
			supplyUnitPo = bd.loadPO(id);
		}
		setSupplyUnitPo(supplyUnitPo);
		// Any type other than modify, including none, opens the read-only view.
		if ("modify".equals(type)) {
			return "modify";
		} else {
			return "view";
		}
	}
	
	/**
	 * 更新数据库供货单位信息
	 * @return
	 * @throws Exception
	 */
	public String updateSupplyUnit() throws Exception {
		boolean result = true;
		SupplyUnitBD bd = new SupplyUnitBD();
		// Name and remarks are read from the submitted object before the reload below replaces it.
		String unitName = supplyUnitPo.getUnitName();
		String remarks = supplyUnitPo.getRemarks();
		// With no id nothing is updated and result stays true, so success is still printed.
		if (!CommonUtils.isEmpty(supplyUnitPo.getId())) {
			//判断供货单位是否存在
			if(!bd.canAddSupplyUnitForUpdate(unitName.trim(), supplyUnitPo.getId().toString())){
				printResult("该供货单位已经存在，请重新输入！");
				return null;
			}
			//重新加载供货单位对象
			supplyUnitPo = bd.loadPO(supplyUnitPo.getId().toString());
			supplyUnitPo.setUnitName(unitName.trim());
			supplyUnitPo.setRemarks(remarks);
			result = bd.updateSupplyUnit(supplyUnitPo);
		}
		if (result) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * Passed to judgeCallRight and to writeArrayJSON.
	 */
	public static final String MODULE_CODE = "SupplyUnitAction";
}
