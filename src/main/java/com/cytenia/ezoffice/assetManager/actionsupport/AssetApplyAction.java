/*
 * Serves the asset purchase-request screens: it lists requests as paged JSON or an Excel export,
 * opens the add, modify, view, approval and workflow pages, imports requests from an uploaded
 * spreadsheet, deletes them, and records their receipt into stock. The framework binds request
 * parameters into the fields below, and each public method then either returns a view name or
 * writes output through printResult and returns null. Purchase codes and asset codes are built
 * from AssetCodePO templates; the counter values are only placed in request attributes, which the
 * page posts back. assetStoreSave then hands those values to dealCodeSeq, which persists the
 * counter.
 */
package com.cytenia.ezoffice.assetManager.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.assetManager.bd.AssetApplyBD;
import com.cytenia.ezoffice.assetManager.po.AssetApplyPO;
import com.cytenia.ezoffice.assetManager.po.AssetCodePO;
import com.cytenia.ezoffice.assetManager.po.AssetInfoPO;
import com.cytenia.ezoffice.assetManager.po.AssetStorePO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.ezflowservice.EzFlowTransactorService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;

import org.apache.log4j.Logger;

/**
 * @Title 资产管理-资产采购Action
 */
public class AssetApplyAction extends BPMOpenFlowBaseAction {

	private static final long serialVersionUID = 1L;

	private static Logger logger =Logger.getLogger(AssetApplyAction.class.getName()); //日志

	/**
	 * The same value appears as a literal in the WF_MODULE_ID filter of assetApplyDealDel, so the
	 * two must change together.
	 */
	private static final String WORK_FLOW_MODULEID="110"; //资产管理-资产采购 moduleId
	/**
	 * Passed to writeArrayJSON along with the applyId key column. The right checks and the
	 * verify-code call spell the same string out as a literal.
	 */
	private static final String MODULE_CODE="AssetApplyAction";//模块名称
	/**
	 * The list, export and view paths accept either the view or the modify code, while
	 * assetApplyAdd needs both. The handling list and its data query use only DEAL_RIGHTCODE.
	 */
	private static final String VIEW_RIGHTCODE = "2011*0105*01";//采购申请查看权限
	private static final String MODI_RIGHTCODE = "2011*0105*02";//采购申请管理权限
	private static final String DEAL_RIGHTCODE = "2011*0325*01";//采购申请处理权限

	/**
	 * The search fields are bound from the request for the three list queries. A null or empty
	 * value adds no condition, and a non-empty one adds an AND clause with a named parameter.
	 */
	private String searchAssetName;//查询-资产名称
	private String searchKiteMark;//查询-规格型号
	private String searchPurchaseApplyUserName ;//查询-申请人
	private String searchApplyClassId;//查询-资产类别ID
	private String searchApplyStatus;//查询-采购状态
	private String searchIsImport;//查询-采购性质
	/**
	 * The date bounds must be day strings in yyyy-MM-dd form, because a time is appended and the
	 * result is parsed with yyyy-MM-dd HH:mm:ss. A ParseException propagates out of the query
	 * method.
	 */
	private String searchApplyDateFrom;//查询-申请日期从
	private String searchApplyDateTo;//查询-申请日期到

	/**
	 * On the save and update paths this holds the posted form. The load paths replace it with the
	 * record read from the database so the page can render it.
	 */
	private AssetApplyPO assetApplyPO ; //资产采购PO

	/**
	 * The load methods take a single id here. The two delete methods take a comma-separated list,
	 * which isIdList must accept before any SQL runs.
	 */
	private String applyId ;//资产采购申请ID

	/**
	 * Bound from the form in assetStoreSave. loadAssetStore sets it only when a store row exists,
	 * so otherwise it keeps whatever value was bound.
	 */
	private AssetStorePO assetStorePO;//资产入库PO

	/**
	 * This array runs parallel to assetSequence_init: entry i of each becomes one AssetInfoPO, so
	 * the sequence array must have at least as many entries.
	 */
	private  String[] assetCode_init;//初始化的资产编码

	private String[] assetSequence_init;//初始化的资产序列号

	/**************************************************************************************************************************************************************
	/资产采购申请
	/**************************************************************************************************************************************************************/


	public String getSearchAssetName() {
		return searchAssetName;
	}

	public void setSearchAssetName(String searchAssetName) {
		this.searchAssetName = searchAssetName;
	}

	public String getSearchKiteMark() {
		return searchKiteMark;
	}

	public void setSearchKiteMark(String searchKiteMark) {
		this.searchKiteMark = searchKiteMark;
	}

	public String getSearchPurchaseApplyUserName() {
		return searchPurchaseApplyUserName;
	}

	public void setSearchPurchaseApplyUserName(String searchPurchaseApplyUserName) {
		this.searchPurchaseApplyUserName = searchPurchaseApplyUserName;
	}

	public String getSearchApplyClassId() {
		return searchApplyClassId;
	}

	public void setSearchApplyClassId(String searchApplyClassId) {
		this.searchApplyClassId = searchApplyClassId;
	}

	public String getSearchApplyStatus() {
		return searchApplyStatus;
	}

	public void setSearchApplyStatus(String searchApplyStatus) {
		this.searchApplyStatus = searchApplyStatus;
	}


	public String getSearchIsImport() {
		return searchIsImport;
	}

	public void setSearchIsImport(String searchIsImport) {
		this.searchIsImport = searchIsImport;
	}

	public String getSearchApplyDateFrom() {
		return searchApplyDateFrom;
	}

	public void setSearchApplyDateFrom(String searchApplyDateFrom) {
		this.searchApplyDateFrom = searchApplyDateFrom;
	}

	public String getSearchApplyDateTo() {
		return searchApplyDateTo;
	}

	public void setSearchApplyDateTo(String searchApplyDateTo) {
		this.searchApplyDateTo = searchApplyDateTo;
	}

	public AssetApplyPO getAssetApplyPO() {
		return assetApplyPO;
	}

	public void setAssetApplyPO(AssetApplyPO assetApplyPO) {
		this.assetApplyPO = assetApplyPO;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public AssetStorePO getAssetStorePO() {
		return assetStorePO;
	}

	public void setAssetStorePO(AssetStorePO assetStorePO) {
		this.assetStorePO = assetStorePO;
	}

	public String[] getAssetCode_init() {
		return assetCode_init;
	}

	public void setAssetCode_init(String[] assetCode_init) {
		this.assetCode_init = assetCode_init;
	}

	public String[] getAssetSequence_init() {
		return assetSequence_init;
	}

	public void setAssetSequence_init(String[] assetSequence_init) {
		this.assetSequence_init = assetSequence_init;
	}

	/**
	 * @Title  获取采购申请列表数据
	 * @return null
	 * @throws  Exception
	 */
	public String assetApplyListData() throws Exception {
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// The column order fixes the Object[] index positions: index 0 must stay applyId for
		// getHasRightList, and the fieldName list below must name the columns in the same order.
		String viewSQL = "po.applyId ,po.purchaseCode,po.assetName,apo.applyClassName,po.kiteMark,po.purchaseApplyUserName,po.purchaseOrgName,po.applyStatus,po.isImport,po.purchaseApplyUserId";
		String  fromSQL = "com.cytenia.ezoffice.assetManager.po.AssetApplyPO  po,com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO apo ";
		// Joins each request to its purchase class for the class name and keeps only status 0 or
		// 4. The Excel export labels these two statuses 已采购 and 已入库.
		String whereSQL = " where po.applyClassId=apo.applyClassId and po.applyStatus in(0,4)";
		String order = " order by po.applyId desc";

		//权限控制
		ManagerBD mbd = new ManagerBD();
		StringBuffer whereRightSQL = new StringBuffer("");
		// A row is visible when the view-right scope or the modify-right scope from ManagerBD
		// matches its org and applicant columns, or when the current user is the applicant. The
		// outer parentheses keep these ORs from escaping the preceding ANDs.
		whereRightSQL.append(" and ( ").append(mbd.getRightFinalWhere(userId+"",orgId+"",AssetApplyAction.VIEW_RIGHTCODE,"po.purchaseOrgId","po.purchaseApplyUserId"))
			.append(" or ").append(mbd.getRightFinalWhere(userId+"",orgId+"",AssetApplyAction.MODI_RIGHTCODE,"po.purchaseOrgId","po.purchaseApplyUserId"))
			.append(" or po.purchaseApplyUserId=").append(userId+"").append(" )");
		Map varMap = new HashMap();

		//条件查询
		StringBuffer whereSearchSQL = new StringBuffer("");
		// Text filters wrap the value in % so they match any substring, while the id and status
		// filters compare for equality. Every value goes in through varMap rather than being
		// spliced into the query.
		if (searchAssetName!=null && !"".equals(searchAssetName)) {
			whereSearchSQL.append(" and po.assetName like :searchAssetName");
			varMap.put("searchAssetName", "%"+searchAssetName+"%");
		}
		if (searchKiteMark!=null && !"".equals(searchKiteMark)) {
			whereSearchSQL.append(" and po.kiteMark like :searchKiteMark");
			varMap.put("searchKiteMark", "%"+searchKiteMark+"%");
		}
		if (searchPurchaseApplyUserName!=null && !"".equals(searchPurchaseApplyUserName)) {
			whereSearchSQL.append(" and po.purchaseApplyUserName like :searchPurchaseApplyUserName");
			varMap.put("searchPurchaseApplyUserName", "%"+searchPurchaseApplyUserName+"%");
		}
		if (searchApplyClassId!=null && !"".equals(searchApplyClassId)) {
			whereSearchSQL.append(" and po.applyClassId =:searchApplyClassId");
			varMap.put("searchApplyClassId", searchApplyClassId);
		}
		if (searchApplyStatus!=null && !"".equals(searchApplyStatus)) {
			whereSearchSQL.append(" and po.applyStatus =:searchApplyStatus");
			varMap.put("searchApplyStatus", searchApplyStatus);
		}
		if (searchIsImport!=null && !"".equals(searchIsImport)) {
			whereSearchSQL.append(" and po.isImport =:searchIsImport");
			varMap.put("searchIsImport", searchIsImport);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The from bound is the start of that day and the to bound is 23:59:59 of its day, so both
		// end days are included.
		if (searchApplyDateFrom!=null && !"".equals(searchApplyDateFrom)) {
			whereSearchSQL.append(" and po.applyDate >= :searchApplyDateFrom ");
			Date searchApplyDateFromDate = sdf.parse(searchApplyDateFrom+" 00:00:00");
			varMap.put("searchApplyDateFrom", searchApplyDateFromDate);
		}
		if (searchApplyDateTo!=null && !"".equals(searchApplyDateTo)) {
			whereSearchSQL.append(" and po.applyDate <= :searchApplyDateTo ");
			Date searchApplyDateToDate = sdf.parse(searchApplyDateTo+" 23:59:59");
			varMap.put("searchApplyDateTo", searchApplyDateToDate);
		}
		// startPage is parsed with Integer.parseInt, so a non-numeric value throws
		// NumberFormatException out of the method. When it is absent the first page is used.
		int pageSize = CommonUtils.getUserPageSize(request); // 每页记录数
		int currentPage = 1; // 当前页
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage")); // 页面传来的当前页数
		}
		// The base WHERE comes first and supplies the "where" keyword; the right clause and search
		// clauses follow as AND terms.
		whereSQL = whereSQL+whereRightSQL.toString()+whereSearchSQL.toString();
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList(); // 获得这一页的结果
		int pageCount = page.getPageCount(); //获得总页数
		int recordCount = page.getRecordCount(); //获得总记录数
		// Returns copies of the rows, each with a trailing "1" or "0" that marks whether the user
		// may maintain it. The extra element is why fieldName ends with hasRight.
		list =getHasRightList(list);
		JacksonUtil util = new JacksonUtil();
		String fieldName ="applyId,purchaseCode,assetName,applyClassName,kiteMark,purchaseApplyUserName,purchaseOrgName,applyStatus,isImport,purchaseApplyUserId,hasRight";
		String json = util.writeArrayJSON(fieldName,list,"applyId",AssetApplyAction.MODULE_CODE);
		// The payload is hand-built with unquoted keys. With pageCount 3 and recordCount 42 it
		// reads {pager:{pageCount:3,recordCount:42},data:[...]}.
		json ="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		// The output has already been written here, so the method returns null instead of a view
		// name.
		printResult("success",json);
		return null;
	}


	/******************************************************************************************************
	 * 资产采购列表导出Excel报表
	 *****************************************************************************************************/
	public String exportExcel() throws Exception {
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// These seven columns must keep the same order as headArr in assetApplyListToXML, which
		// reads obj[j] for header j. Unlike the JSON list, applyId is not selected.
		String viewSQL = "po.purchaseCode,po.assetName,apo.applyClassName,po.kiteMark,po.purchaseApplyUserName,po.purchaseOrgName,po.applyStatus";
		String  fromSQL = "com.cytenia.ezoffice.assetManager.po.AssetApplyPO  po,com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO apo ";
		String whereSQL = " where po.applyClassId=apo.applyClassId and po.applyStatus in(0,4)";
		String order = " order by po.applyId desc";

		//权限控制
		ManagerBD mbd = new ManagerBD();
		StringBuffer whereRightSQL = new StringBuffer("");
		// Uses the same visibility rule as the JSON list, so an export never contains rows the
		// list would hide.
		whereRightSQL.append(" and ( ").append(mbd.getRightFinalWhere(userId+"",orgId+"",AssetApplyAction.VIEW_RIGHTCODE,"po.purchaseOrgId","po.purchaseApplyUserId"))
			.append(" or ").append(mbd.getRightFinalWhere(userId+"",orgId+"",AssetApplyAction.MODI_RIGHTCODE,"po.purchaseOrgId","po.purchaseApplyUserId"))
			.append(" or po.purchaseApplyUserId=").append(userId+"").append(" )");
		Map varMap = new HashMap();

		//条件查询
		StringBuffer whereSearchSQL = new StringBuffer("");
		if (!StringUtils.isEmpty(searchAssetName)) {
			whereSearchSQL.append(" and po.assetName like :searchAssetName");
			varMap.put("searchAssetName", "%"+searchAssetName+"%");
		}
		if (!StringUtils.isEmpty(searchKiteMark)) {
			whereSearchSQL.append(" and po.kiteMark like :searchKiteMark");
			varMap.put("searchKiteMark", "%"+searchKiteMark+"%");
		}
		if (!StringUtils.isEmpty(searchPurchaseApplyUserName)) {
			whereSearchSQL.append(" and po.purchaseApplyUserName like :searchPurchaseApplyUserName");
			varMap.put("searchPurchaseApplyUserName", "%"+searchPurchaseApplyUserName+"%");
		}
		if (!StringUtils.isEmpty(searchApplyClassId)) {
			whereSearchSQL.append(" and po.applyClassId =:searchApplyClassId");
			varMap.put("searchApplyClassId", searchApplyClassId);
		}
		if (!StringUtils.isEmpty(searchApplyStatus)) {
			whereSearchSQL.append(" and po.applyStatus =:searchApplyStatus");
			varMap.put("searchApplyStatus", searchApplyStatus);
		}
		if (!StringUtils.isEmpty(searchIsImport)) {
			whereSearchSQL.append(" and po.isImport =:searchIsImport");
			varMap.put("searchIsImport", searchIsImport);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		logger.debug("--------------------------------->searchApplyDateFrom:"+searchApplyDateFrom);
		logger.debug("--------------------------------->searchApplyDateTo:"+searchApplyDateTo);
		if (!StringUtils.isEmpty(searchApplyDateFrom)) {
			whereSearchSQL.append(" and po.applyDate >= :searchApplyDateFrom ");
			Date searchApplyDateFromDate = sdf.parse(searchApplyDateFrom+" 00:00:00");
			varMap.put("searchApplyDateFrom", searchApplyDateFromDate);
		}
		if (!StringUtils.isEmpty(searchApplyDateTo)) {
			whereSearchSQL.append(" and po.applyDate <= :searchApplyDateTo ");
			Date searchApplyDateToDate = sdf.parse(searchApplyDateTo+" 23:59:59");
			varMap.put("searchApplyDateTo", searchApplyDateToDate);
		}
		// Only the first page is fetched, so at most 9999 matching rows reach the spreadsheet.
		int pageSize = 9999; // 每页记录数
		int currentPage = 1; // 当前页
		whereSQL = whereSQL+whereRightSQL.toString()+whereSearchSQL.toString();
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList(); // 获得这一页的结果
		ExcelExport excelExport = new ExcelExport();
		// The rows are turned into the ExcelExport XML string and written to the response.
		excelExport.dataToExcel(response, assetApplyListToXML(list));

		return null;
	}


	/**
	 * @Title  获取资产采购申请处理列表数据
	 * @return
	 * @throws  Exception
	 */
	public String assetApplyDealListData() throws Exception {
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// Reads applyClassName from the request row itself with no join. There is no status
		// restriction, and 1=1 exists only so that every later clause can start with " and".
		String viewSQL = "po.applyId,po.purchaseCode,po.assetName,po.applyClassName,po.kiteMark,po.purchaseApplyUserName,po.purchaseOrgName,po.applyStatus,po.isImport,po.purchaseApplyUserId";
		String  fromSQL = "com.cytenia.ezoffice.assetManager.po.AssetApplyPO po";
		String whereSQL = " where 1=1";
		String order = " order by po.applyId desc";
		//权限控制
		ManagerBD mbd = new ManagerBD();
		StringBuffer whereRightSQL = new StringBuffer("");
		// Only the handling right's org and applicant scope applies here; being the applicant does
		// not grant visibility as it does in the main list.
		whereRightSQL.append(" and ( ").append(mbd.getRightFinalWhere(userId+"",orgId+"",AssetApplyAction.DEAL_RIGHTCODE,"po.purchaseOrgId","po.purchaseApplyUserId"))
			.append(" )");
		Map varMap = new HashMap();

		//条件查询
		StringBuffer whereSearchSQL = new StringBuffer("");
		if (!StringUtils.isEmpty(searchAssetName)) {
			whereSearchSQL.append(" and po.assetName like :searchAssetName");
			varMap.put("searchAssetName", "%"+searchAssetName+"%");
		}
		if (!StringUtils.isEmpty(searchKiteMark)) {
			whereSearchSQL.append(" and po.kiteMark like :searchKiteMark");
			varMap.put("searchKiteMark", "%"+searchKiteMark+"%");
		}
		if (!StringUtils.isEmpty(searchPurchaseApplyUserName)) {
			whereSearchSQL.append(" and po.purchaseApplyUserName like :searchPurchaseApplyUserName");
			varMap.put("searchPurchaseApplyUserName", "%"+searchPurchaseApplyUserName+"%");
		}
		if (!StringUtils.isEmpty(searchApplyClassId)) {
			whereSearchSQL.append(" and po.applyClassId =:searchApplyClassId");
			varMap.put("searchApplyClassId", searchApplyClassId);
		}
		if (!StringUtils.isEmpty(searchApplyStatus)) {
			whereSearchSQL.append(" and po.applyStatus =:searchApplyStatus");
			// This query has no isImport filter, so searchIsImport is ignored on the handling
			// list.
			varMap.put("searchApplyStatus", searchApplyStatus);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (!StringUtils.isEmpty(searchApplyDateFrom)) {
			whereSearchSQL.append(" and po.applyDate >= :searchApplyDateFrom ");
			Date searchApplyDateFromDate = sdf.parse(searchApplyDateFrom+" 00:00:00");
			varMap.put("searchApplyDateFrom", searchApplyDateFromDate);
		}
		if (!StringUtils.isEmpty(searchApplyDateTo)) {
			whereSearchSQL.append(" and po.applyDate <= :searchApplyDateTo ");
			Date searchApplyDateToDate = sdf.parse(searchApplyDateTo+" 23:59:59");
			varMap.put("searchApplyDateTo", searchApplyDateToDate);
		}
		int pageSize = CommonUtils.getUserPageSize(request); // 每页记录数
		int currentPage = 1; // 当前页
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage")); // 页面传来的当前页数
		}
		whereSQL = whereSQL+whereRightSQL.toString()+whereSearchSQL.toString();
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList(); // 获得这一页的结果
		int pageCount = page.getPageCount(); //获得总页数
		int recordCount = page.getRecordCount(); //获得总记录数
		// The hasRight flag is still computed from the modify right, not the handling right.
		list =getHasRightList(list);
		JacksonUtil util = new JacksonUtil();
		String fieldName ="applyId,purchaseCode,assetName,applyClassName,kiteMark,purchaseApplyUserName,purchaseOrgName,applyStatus,isImport,purchaseApplyUserId,hasRight";
		String json = util.writeArrayJSON(fieldName,list,"applyId",AssetApplyAction.MODULE_CODE);
		json ="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		return null;
	}


	/**
	 * @Title  添加资产采购申请
	 * @return String
	 */
	public String assetApplyAdd(){
		logger.debug("------------------>assetApplyAdd come in<---------------------");
		// Requires both the view and modify rights, while the view and workflow pages accept
		// either one.
		if(judgeCallRight("", AssetApplyAction.VIEW_RIGHTCODE) && judgeCallRight("", AssetApplyAction.MODI_RIGHTCODE)){
			logger.debug("------------------>assetApplyAdd p_wf_processId:"+p_wf_processId);
			setStartInfo(new HashMap());
			// The main and pass links both point at assetApplyApproval, so each workflow step
			// reopens the approval page. The toolbar offers only Close, Send and Print.
			p_wf_mainLinkFile=PropertiesUtil.getInstance().getRootPath()+"/assetApply!assetApplyApproval.action";
			p_wf_passLinkFile=PropertiesUtil.getInstance().getRootPath()+"/assetApply!assetApplyApproval.action";
			p_wf_modiButton="Close,Send,Print";
			// Prepares a fresh PO holding the session user, a generated purchase code and today's
			// apply date, plus the class lists the form needs.
			initAssetApply();
			return "assetApplyAdd";
		}
		return "noright";
	}


	/**
	 * @Title  选择流程
	 * @return String
	 */
     public String selectWorkFlow(){
    	 Long userId = CommonUtils.getSessionUserId(request);
    	 String orgIdString = CommonUtils.getSessionOrgIdString(request);
    	 Map selecWorkFlowMap = new LinkedHashMap();
    	 BPMProcessBD bpmProcessBd =new BPMProcessBD();
    	 List list = null;
    	 try {
			// Looks up the processes available to the user under module 110. If the lookup throws,
			// the list stays null and hasFlow remains "0".
			list = bpmProcessBd.getUserProcessListWithNoPackage(userId.toString(), orgIdString, "", WORK_FLOW_MODULEID, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		//判断权限
		EzFlowTransactorService service = new EzFlowTransactorService();
		service.getScopeOrgAndGroupINStrWithId(userId.toString(), orgIdString);
		// hasFlow is "0" when no process exists and "1" when exactly one does, with that process
		// id put in p_wf_pool_processId. Otherwise it holds the count, e.g. "3", and
		// selecWorkFlowMap maps id to name in query order.
		String hasFlow = "0";
		 if(list!=null){
		    	if(list.size()==1){
		    		Object[] obj = (Object[]) list.get(0);
		    		hasFlow="1";
		    		request.setAttribute("p_wf_pool_processId",""+obj[0]);
		    	}else if(list.size()>1){
		    		for(int i=0;i<list.size();i++){
		    			Object[] obj = (Object[]) list.get(i);
		    			selecWorkFlowMap.put(obj[0].toString(), obj[1].toString());
		    		}
		    		hasFlow = list.size()+"";
		    	}
		    }
		 request.setAttribute("hasFlow", hasFlow);
		 request.setAttribute("selecWorkFlowMap", selecWorkFlowMap);
		 return "selectWorkFlow" ;
     }


	/**
	 * @Title  资产采购申请审批
	 * @return String
	 */
	 public String assetApplyApproval(){
		 logger.debug("------------------------------------AssetApplyAction-流程-assetApplyApproval-START------------------------------");
		logger.debug("------------------>assetApplyApproval p_wf_processId:"+request.getParameter("p_wf_processId"));
		// setUpdateInfo acts as the gate: a false result sends the user to the no-right view
		// before any record is loaded.
		if(!setUpdateInfo(new HashMap())){
			return "noright";
		}

		p_wf_mainLinkFile=PropertiesUtil.getInstance().getRootPath()+"/assetApply!assetApplyApproval.action";
		p_wf_passLinkFile=PropertiesUtil.getInstance().getRootPath()+"/assetApply!assetApplyApproval.action";
		// The record id comes from the raw request parameter. If loadPO throws, the exception is
		// only printed and the empty PO created above is shown instead.
		String p_wf_recordId =request.getParameter("p_wf_recordId");
		Dbutil dbutil = new Dbutil();
		AssetApplyPO po = new AssetApplyPO();
		try {
			po = (AssetApplyPO) dbutil.loadPO(p_wf_recordId, "com.cytenia.ezoffice.assetManager.po.AssetApplyPO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setAssetApplyPO(po);

		//加载采购发票的上传的原文件名和保存名称
	    String realFileName = "";
	    String saveFileName = "";
	    // The saved file name is read only when an original name exists, so both attributes are
	    // either filled or empty strings.
	    if(!StringUtils.isEmpty(po.getPurchaseAccFileName())){
	    	realFileName = po.getPurchaseAccFileName();
	    	saveFileName = po.getPurchaseAccSaveName();
	    }
	    request.setAttribute("realFileName", realFileName);
	    request.setAttribute("saveFileName", saveFileName);

		//加载资产类别
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		List assetClassList = new ArrayList();
		// Asset classes go to the page as a raw list. Purchase classes go as an id-to-name map
		// built from the session org and user, so only classes within the user's scope appear.
		assetClassList = assetApplyBD.getAssetClassList();
		request.setAttribute("assetClassList", assetClassList);

		//加载采购类别
		List applyClassList = new ArrayList();
		applyClassList = assetApplyBD.getApplyClassList(CommonUtils.getSessionOrgIdString(request),
				String.valueOf(CommonUtils.getSessionUserId(request)));
		Map applyClassMap = new LinkedHashMap();
		// Keys and values are obj[0] and obj[1] converted to strings. A repeated id overwrites the
		// earlier name while keeping its first position in the LinkedHashMap.
		if(applyClassList!=null && applyClassList.size()>0){
			for (int i = 0; i < applyClassList.size(); i++) {
				Object[] obj = (Object[]) applyClassList.get(i);
				applyClassMap.put(obj[0]+"", obj[1]+"");
			}
		}
		request.setAttribute("applyClassMap", applyClassMap);
		logger.debug("------------------------------------AssetApplyAction-流程-assetApplyApproval-END------------------------------");
		return "assetApplyApproval";
	}

	 /**
	  * @Title  进入流程
	  * @return
	  */
	 public String assetApplyFlow(){
		 logger.debug("-------------------------------------------->assetApplyFlow p_wf_recordId:"+p_wf_recordId);
		 logger.debug("-------------------------------------------->assetApplyFlow p_wf_openType:"+p_wf_openType);
		 logger.debug("-------------------------------------------->assetApplyFlow editType:"+request.getParameter("editType"));
		 // Either the modify right or the view right admits the user; the no-right result is
		 // returned only when both are missing.
		 if(!(judgeCallRight("", AssetApplyAction.MODI_RIGHTCODE) || judgeCallRight("", AssetApplyAction.VIEW_RIGHTCODE))){
			 return "noright";
		 }
		 // The module id is assigned before setUpdateInfo runs, so that call sees the purchase
		 // module.
		 setP_wf_moduleId(WORK_FLOW_MODULEID);
		 if(!setUpdateInfo(new HashMap())){
				return "noright";
			}
		 p_wf_mainLinkFile=PropertiesUtil.getInstance().getRootPath()+"/assetApply!assetApplyApproval.action";
		 p_wf_passLinkFile=PropertiesUtil.getInstance().getRootPath()+"/assetApply!assetApplyApproval.action";
		 // Only editType=modify adds the Saveclose button; every other value leaves the form
		 // read-only with just Close.
		 if("modify".equals(request.getParameter("editType"))){
			 p_wf_modiButton="Close,Saveclose";
		 }else{
			 p_wf_modiButton="Close";
		 }

		 //加载资产采购
		Dbutil dbutil = new Dbutil();
		AssetApplyPO po = new AssetApplyPO();
		try {
			// Unlike the approval page, this reads the inherited p_wf_recordId field rather than
			// the request parameter.
			po = (AssetApplyPO) dbutil.loadPO(p_wf_recordId, "com.cytenia.ezoffice.assetManager.po.AssetApplyPO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setAssetApplyPO(po);

		//加载采购发票的上传的原文件名和保存名称
	    String realFileName = "";
	    String saveFileName = "";
	    if(!StringUtils.isEmpty(po.getPurchaseAccFileName())){
	    	realFileName = po.getPurchaseAccFileName();
	    	saveFileName = po.getPurchaseAccSaveName();
	    }
	    request.setAttribute("realFileName", realFileName);
	    request.setAttribute("saveFileName", saveFileName);

		//加载资产类别
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		List assetClassList = new ArrayList();
		assetClassList = assetApplyBD.getAssetClassList();
		request.setAttribute("assetClassList", assetClassList);

		//加载采购类别
		List applyClassList = new ArrayList();
		applyClassList = assetApplyBD.getApplyClassList(CommonUtils.getSessionOrgIdString(request),
				String.valueOf(CommonUtils.getSessionUserId(request)));
		Map applyClassMap = new LinkedHashMap();
		if(applyClassList!=null && applyClassList.size()>0){
			for (int i = 0; i < applyClassList.size(); i++) {
				Object[] obj = (Object[]) applyClassList.get(i);
				applyClassMap.put(obj[0]+"", obj[1]+"");
			}
		}
		request.setAttribute("applyClassMap", applyClassMap);

		 return "assetApplyFlow";
	 }

	/**
	 * @Title  跳转到资产采购申请修改页面
	 * @return String
	 */
	public String assetApplyModi(){
		logger.debug("------------------------------------>assetApplyModi applyId:"+applyId);
		// Requires the modify right alone, checked against the AssetApplyAction module string.
		if(!judgeCallRight("AssetApplyAction", MODI_RIGHTCODE)){
			return "noright";
		}

		//加载采购申请
		Dbutil dbutil = new Dbutil();
		AssetApplyPO po = new AssetApplyPO();
		try {
			// Uses the same load-and-populate sequence as the approval page, but keyed by the
			// bound applyId.
			po = (AssetApplyPO) dbutil.loadPO(applyId, "com.cytenia.ezoffice.assetManager.po.AssetApplyPO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setAssetApplyPO(po);

		//加载采购发票的上传的原文件名和保存名称
	    String realFileName = "";
	    String saveFileName = "";
	    if(!StringUtils.isEmpty(po.getPurchaseAccFileName())){
	    	realFileName = po.getPurchaseAccFileName();
	    	saveFileName = po.getPurchaseAccSaveName();
	    }
	    request.setAttribute("realFileName", realFileName);
	    request.setAttribute("saveFileName", saveFileName);

		//加载资产类别
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		List assetClassList = new ArrayList();
		assetClassList = assetApplyBD.getAssetClassList();
		request.setAttribute("assetClassList", assetClassList);

		//加载采购类别
		List applyClassList = new ArrayList();
		applyClassList = assetApplyBD.getApplyClassList(CommonUtils.getSessionOrgIdString(request),String.valueOf(CommonUtils.getSessionUserId(request)));
		Map applyClassMap = new LinkedHashMap();
		if(applyClassList!=null && applyClassList.size()>0){
			for (int i = 0; i < applyClassList.size(); i++) {
				Object[] obj = (Object[]) applyClassList.get(i);
				applyClassMap.put(obj[0]+"", obj[1]+"");
			}
		}
		request.setAttribute("applyClassMap", applyClassMap);
		logger.debug("--------------------------------------assetApplyModi-END------------------------------");
		return "assetApplyModi";
	}


	/**
	 * @Title  资产采购申请查看
	 * @return String
	 */
	public String assetApplyView(){
		logger.debug("------------------------------------>assetApplyView applyId:"+applyId);
		// Access is refused only when the user has neither the view right nor the modify right.
		if(!judgeCallRight("AssetApplyAction", VIEW_RIGHTCODE) && !judgeCallRight("AssetApplyAction", MODI_RIGHTCODE)){
			return "noright";
		}

		//加载采购申请
		Dbutil dbutil = new Dbutil();
		AssetApplyPO po = new AssetApplyPO();
		try {
			po = (AssetApplyPO) dbutil.loadPO(applyId, "com.cytenia.ezoffice.assetManager.po.AssetApplyPO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setAssetApplyPO(po);

		//加载采购发票的上传的原文件名和保存名称
	    String realFileName = "";
	    String saveFileName = "";
	    if(!StringUtils.isEmpty(po.getPurchaseAccFileName())){
	    	realFileName = po.getPurchaseAccFileName();
	    	saveFileName = po.getPurchaseAccSaveName();
	    }
	    request.setAttribute("realFileName", realFileName);
	    request.setAttribute("saveFileName", saveFileName);

		//加载资产类别
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		List assetClassList = new ArrayList();
		assetClassList = assetApplyBD.getAssetClassList();
		request.setAttribute("assetClassList", assetClassList);

		//加载采购类别
		List applyClassList = new ArrayList();
		applyClassList = assetApplyBD.getApplyClassList(CommonUtils.getSessionOrgIdString(request),String.valueOf(CommonUtils.getSessionUserId(request)));
		Map applyClassMap = new LinkedHashMap();
		if(applyClassList!=null && applyClassList.size()>0){
			for (int i = 0; i < applyClassList.size(); i++) {
				Object[] obj = (Object[]) applyClassList.get(i);
				applyClassMap.put(obj[0]+"", obj[1]+"");
			}
		}
		request.setAttribute("applyClassMap", applyClassMap);
		logger.debug("--------------------------------------assetApplyView-END------------------------------");
		return "assetApplyView";
	}

	/**
	 * @Title 保存更新资产采购申请
	 * @return  String
	 */
	public String assetApplyUpdate(){
		// The result starts at -1 so that any failure below leaves a value the final check treats
		// as unsaved.
		Long result = new Long(-1);
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		// The attachment names come from separate request parameters and overwrite what the form
		// bound. An absent parameter sets the field to null.
		assetApplyPO.setPurchaseAccFileName(realFileName);
		assetApplyPO.setPurchaseAccSaveName(saveFileName);

		Dbutil dbutil = new Dbutil();
		try {
			result = dbutil.updatePO(assetApplyPO,assetApplyPO.getApplyId());
		}catch(NumberFormatException e){
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// A response body is written only when the update returned an id other than -1; on failure
		// the response is left empty.
		if(StringUtils.isEmpty(result) || result.longValue() == -1){
		}else{
			printResult("success");
		}
		return null;
	}

	/**
	 * @Title  删除资产采购申请数据 (有绑定任何流程的)
	 * @return null
	 */
	public String assetApplyDel(){
		if(!judgeCallRight("", MODI_RIGHTCODE)){
			return "noright";
		}
		// The id list is spliced directly into IN(...). For example "12,15" becomes APPLY_ID
		// in(12,15). The statement runs only when isIdList accepts the string, so only digits,
		// signs, commas and spaces can reach it.
		String sql = "delete from OA_ASSET_APPLY where APPLY_ID in("+applyId+")";
		logger.debug("-------------------------------------->assetApplyDel applyId:"+applyId);
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		if(isIdList(applyId)){
			try {
				dbutil.excuteBySQLWithVarMap(sql, varMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Success is reported whether or not the delete ran or threw.
		printResult("success");
		return null;
	}

	/**
	 * @Title  删除资产采购申请数据 (流程中)
	 * 加载表单以便获取表单ID -- 并且删除流程中的采购申请
	 * @return null
	 */
	public String assetApplyDealDel(){
		if(!judgeCallRight("", MODI_RIGHTCODE)){
			return "noright";
		}
		logger.debug("-------------------------------------->assetApplyDealDel applyId:"+applyId);
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();

		// 获取资产采购表单的表单ID
		String qsql = "SELECT WF_IMMOFORM_ID FROM EZOFFICE.WF_IMMOBILITYFORM WHERE WF_MODULE_ID=110";
		try {
			Object[] obj = dbutil.getFirstDataBySQL(qsql, varMap);
			//根据表单ID删除流程记录
			if (obj != null && obj.length > 0 && isIdList(applyId)) {
				String tableId = obj[0] + "";
				//删除
				String deleteworkSql = "DELETE from EZOFFICE.WF_WORK WHERE WORKTABLE_ID=" + tableId + " AND WORKRECORD_ID in(" + applyId + ")";
				dbutil.excuteBySQLWithVarMap(deleteworkSql, varMap);

				// 删除资产采购申请
				String sql = "delete from OA_ASSET_APPLY where APPLY_ID in("+applyId+")";
				dbutil.excuteBySQLWithVarMap(sql, varMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		printResult("success");
		return null;
	}


	/**
	 * @Title  跳转到资产采购申请列表页面
	 * @return String
	 */
	public String assetApplyList(){
		// The module-level licence check runs before any right check, so a missing module yields
		// nomoduleright even for users who hold the rights.
		if(!WhirCoreModuleManager.getModuleRight("officemanager_assetManger")){//判断是否有资产管理模块权限
			return "nomoduleright";
		}
		if(!judgeCallRight("", VIEW_RIGHTCODE ) && !judgeCallRight("", MODI_RIGHTCODE)){//判断是否有模块管理权限
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		ManagerBD mbd = new ManagerBD();
		//判断是否有维护权限
		boolean hasModiRight = mbd.hasRight(userId+"",MODI_RIGHTCODE);
		if(hasModiRight){
			request.setAttribute("hasModiRight", "1");
		}

		//判断是否有查看权限
		boolean viewRight = mbd.hasRight(userId+"",VIEW_RIGHTCODE);
		if(viewRight){
			request.setAttribute("hasViewRight", "1");
		}

		//加载资产类别
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		List assetClassList = new ArrayList();
		assetClassList = assetApplyBD.getAssetClassList();
		request.setAttribute("assetClassList", assetClassList);

		//加载采购类别
		List applyClassList = new ArrayList();
		// The purchase-class list here is fetched without org or user arguments, unlike the other
		// pages, which pass the session scope.
		applyClassList = assetApplyBD.getApplyClassList();
		Map applyClassMap = new LinkedHashMap();
		if(applyClassList!=null && applyClassList.size()>0){
			for (int i = 0; i < applyClassList.size(); i++) {
				Object[] obj = (Object[]) applyClassList.get(i);
				applyClassMap.put(obj[0]+"", obj[1]+"");
			}
		}
		request.setAttribute("applyClassMap", applyClassMap);

		return "assetApplyList";
	}

	/**
	 * @Title  跳转到资产采购申请处理列表页面
	 * @return String
	 */
	public String assetApplyDealList(){
		if(!WhirCoreModuleManager.getModuleRight("officemanager_assetManger")){//判断是否有资产管理模块权限
			return "nomoduleright";
		}
		if(!judgeCallRight("", DEAL_RIGHTCODE)){//判断是否有【采购申请处理管理】 权限
			return "noright";
		}

		Long userId = CommonUtils.getSessionUserId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);

		//加载资产类别
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		List assetClassList = new ArrayList();
		// Both class lists are narrowed by the session org string and user id.
		assetClassList = assetApplyBD.getAssetClassList(orgIdString,userId+"");
		request.setAttribute("assetClassList", assetClassList);

		//加载采购类别
		List applyClassList = new ArrayList();
		applyClassList = assetApplyBD.getApplyClassList(orgIdString,userId+"");
		Map applyClassMap = new LinkedHashMap();
		if(applyClassList!=null && applyClassList.size()>0){
			for (int i = 0; i < applyClassList.size(); i++) {
				Object[] obj = (Object[]) applyClassList.get(i);
				applyClassMap.put(obj[0]+"", obj[1]+"");
			}
		}
		request.setAttribute("applyClassMap", applyClassMap);

		return "assetApplyDealList";
	}

	/**
	 * @Title  资产采购申请导入保存
	 * @return String
	 */
	public String assetApplyImportSave(){
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		// The first six characters of the file name name the dated subfolder under
		// upload/fileimport. A name shorter than six characters throws
		// StringIndexOutOfBoundsException before the try block.
		String filename = request.getParameter("fileName");
		String year_month = filename.substring(0, 6);
	    String basePath = request.getRealPath("/upload/fileimport");
	    String filePath =basePath+"/"+year_month+"/"+filename;
	    logger.debug("------------------------------------->filePath:"+filePath);

		// The canonical-path check drops any file resolving outside basePath. A null file skips
		// parsing entirely, leaves the list empty and still ends in success.
		File file = new File(filePath);
		if(!isInFolder(file, basePath)){
			file = null;
		}
		InputStream in = null;
		Workbook rwb=null;
		List list = new ArrayList();
		try{
		if (file!=null && file.isFile()) {
			// The sheet is read with a zh_CN locale and UTF-8 encoding so that the Chinese text in
			// its cells decodes as expected.
			WorkbookSettings workbookSettings = new WorkbookSettings();
			Locale locale = new Locale( "zh", "CN" );
			workbookSettings.setLocale( locale );
			workbookSettings.setEncoding( "UTF-8" );
			in = new FileInputStream(file);
			rwb =Workbook.getWorkbook(in,workbookSettings);
		    Sheet sheet = rwb.getSheet(0);
		    int colCount = sheet.getColumns();
		    int rowCount = sheet.getRows();

			String purchaseCode = "";//采购申请编号
			Long purchaseOrgId = new Long(-1);//申请人部门ID
			String purchaseOrgName = "";//申请人部门名称
			Long purchaseApplyUserId = new Long(-1);//申请人ID
			String purchaseApplyUserName = "";//申请人
			String assetName = "";//资产名称
			Long assetClassId = new Long(-1);//资产类别Id
			String assetClassName = "";//资产类别
			Long applyClassId = new Long(-1);//采购类别Id
			String applyClassName = "";//采购类别
			Long purchaseAmount = new Long(0);//申请数量
			Double purchaseBudget = new Double(0);//采购预算
			String kiteMark = "";//规格型号
			String purchaseReason = "";//采购原因
			String purchaseRemark = "";//申请备注
			Long purchaseUserId = new Long(0);//采购人ID
			String purchaseUserName = "";//采购人
			Date now = new Date();

			Map applyMap = null;
			Map purchaseMap = null;
			logger.debug("------------------------------>rowCount:"+rowCount);
			logger.debug("------------------------------>colCount:"+colCount);
			// Exactly 11 columns are required. Column 0 is the applicant account and 10 the
			// purchaser account; 1 to 9 are purchase code, asset name, purchase class id, class
			// name, amount, budget, spec, reason and remark.
			if(colCount != 11){
				printJsonResult("导入Excel的列数不符合要求[11],错误列数为["+colCount+"],错误码[001],请联系管理员!");
				return null;
			}
			//遍历列表添加到数组(第一行的列名忽略)
			for (int i = 1; i < rowCount; i++) {
				//判断申请人和采购人账号是否存在
				applyMap = assetApplyBD.getUserInfoByAccount(sheet.getCell(0, i).getContents().trim());
				purchaseMap = assetApplyBD.getUserInfoByAccount(sheet.getCell(10, i).getContents().trim());
				if(applyMap == null || applyMap.get("userId") == null
				   || purchaseMap == null || purchaseMap.get("userId") == null){
					printJsonResult("采购人或申请人账号不存在,错误码[002],请联系管理员!");
					return null;
				}
				AssetApplyPO po = new AssetApplyPO();
				purchaseCode = sheet.getCell(1,i).getContents();
				purchaseOrgId = new Long(applyMap.get("orgId")+"");
				purchaseOrgName = applyMap.get("orgName")+"";
				purchaseApplyUserId = new Long(applyMap.get("userId")+"");
				purchaseApplyUserName = applyMap.get("userName")+"";
				assetName =  sheet.getCell(2,i).getContents();
				// Class id, amount and budget are parsed from cell text. A non-numeric cell throws
				// here, and the outer catch reports error 003.
				applyClassId = new Long(sheet.getCell(3,i).getContents());
				applyClassName = sheet.getCell(4,i).getContents();
				purchaseAmount = new Long(sheet.getCell(5,i).getContents());
				purchaseBudget = new Double(sheet.getCell(6,i).getContents());
				kiteMark = sheet.getCell(7,i).getContents();
				purchaseReason = sheet.getCell(8,i).getContents();
				purchaseRemark = sheet.getCell(9,i).getContents();
				purchaseUserId =new Long(purchaseMap.get("userId")+"");
				purchaseUserName = purchaseMap.get("userName")+"";
				// Every imported row gets the current time for its apply, anticipated and finish
				// dates, status 0, isImport 1 and purchase result 1. The asset class fields keep
				// their initial -1 and empty values.
				po.setAnticipantDate(now);
				po.setApplyDate(now);
				po.setApplyStatus(new Integer(0));
				po.setAssetClassId(assetClassId);
				po.setAssetClassName(assetClassName);
				po.setAssetName(assetName);
				po.setIsImport(new Integer(1));
				po.setKiteMark(kiteMark);
				po.setPurchaseAmount(purchaseAmount);
				po.setPurchaseApplyUserId(purchaseApplyUserId);
				po.setPurchaseApplyUserName(purchaseApplyUserName);
				po.setPurchaseBudget(purchaseBudget);
				po.setPurchaseCode(purchaseCode);
				po.setPurchaseFinishDate(now);
				po.setPurchaseOrgId(purchaseOrgId);
				po.setPurchaseOrgName(purchaseOrgName);
				po.setPurchaseReason(purchaseReason);
				po.setPurchaseRemark(purchaseRemark);
				po.setPurchaseResult(new Integer(1));
				po.setPurchaseUserId(purchaseUserId);
				po.setPurchaseUserName(purchaseUserName);
				po.setApplyClassId(applyClassId);
				po.setApplyClassName(applyClassName);
				//校验当前用户对导入的采购类别是否有权限
				boolean flag = assetApplyBD.hasRightByAssetTypeId(request, String.valueOf(po.getApplyClassId()));
                if(!flag){
                	printJsonResult("导入Excel的数据，当前用户不在该采购类别ID的适用范围之内，错误行数为["+i+"]，错误码[000]，请联系管理员!");
        			return null;
                }
				list.add(po);
			}//列表遍历结束
			// Resources are closed and the file deleted here on the normal path. The finally block
			// repeats this for every exit, including the early returns above, and ignores errors
			// from the second close.
			rwb.close();
			in.close();
			logger.debug("------------------------->共导入记录list.size():"+list.size());
			file.delete();
		  }
		}catch(Exception e){
			e.printStackTrace();
			printJsonResult("导入EXCEL异常,错误码[003],请联系管理员!");
			return null;
		}finally{
			try{
				if(rwb != null){
					rwb.close();
				}
				if(in != null){
					in.close();
				}
				if(file !=null){
					file.delete();
				}
			}catch(Exception e){
			}
		}

		//采购Excel列表不为空
		if(list != null && list.size() > 0){
			//验证数据正确性（采购类别）
			for (int i = 0; i < list.size(); i++) {
				AssetApplyPO po = (AssetApplyPO) list.get(i);
				boolean isClassExist = assetApplyBD.getApplyClassPOExist(po.getApplyClassId(), po.getApplyClassName());
				if(!isClassExist){
					logger.debug("----------------------------------->不存在的采购类别,applyClassId:"+po.getApplyClassId()+",applyClassName:"+po.getApplyClassName());
					printJsonResult("采购类别名称或ID不存在["+po.getApplyClassName()+"],错误码[004],请联系管理员!");
					return null;
				}
			}
             //数据正确后保存
			  Dbutil dbutil = new Dbutil();
			  try {
				// Rows are saved one at a time. A failure at list position i stops the loop and
				// reports row i+1, while the rows saved before it stay saved.
				for (int i = 0; i < list.size(); i++) {
					AssetApplyPO po = (AssetApplyPO) list.get(i);
					Long result = dbutil.savePO(po,"com.cytenia.ezoffice.assetManager.po.AssetApplyPO");
					if(result == null || result.longValue() == -1){
						printJsonResult("第["+(i+1)+"]行数据保存错误,错误码[005],请联系管理员!");
						return null;
					}
				}
			} catch (Exception e) {
				printJsonResult("数据保存异常,错误码[006],请联系管理员!");
				return null;
			}
	}
		// Success is also reported when the sheet had no data rows or the file was skipped.
		printJsonResult("success");
		return null;
	}

	/**
	 * @Title  跳转到资产采购申请入库页面
	 * @return String
	 */
	public String assetStoreAdd(){
		if(!judgeCallRight("AssetApplyAction", MODI_RIGHTCODE)){
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		//加载采购申请
		Dbutil dbutil = new Dbutil();
		AssetApplyPO po = new AssetApplyPO();
		logger.debug("------------------------------------>assetStoreAdd applyId:"+applyId);
		try {
			po = (AssetApplyPO) dbutil.loadPO(applyId, "com.cytenia.ezoffice.assetManager.po.AssetApplyPO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setAssetApplyPO(po);

		//加载资产类别
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		List assetClassList = new ArrayList();
		// Unlike the other pages, asset classes become the id-to-name map here and purchase
		// classes stay a raw list. Both are scoped to the session org and user.
		assetClassList = assetApplyBD.getAssetClassList(orgIdString,userId+"");
		Map assetClassMap = new LinkedHashMap();
		if(assetClassList!=null && assetClassList.size()>0){
			for (int i = 0; i < assetClassList.size(); i++) {
				Object[] obj = (Object[]) assetClassList.get(i);
				assetClassMap.put(obj[0]+"", obj[1]+"");
			}
		}
		request.setAttribute("assetClassMap", assetClassMap);

		//加载采购类别
		List applyClassList = new ArrayList();
		applyClassList = assetApplyBD.getApplyClassList(orgIdString,userId+"");
		request.setAttribute("applyClassList", applyClassList);

		return "assetStoreAdd";

	}
	/**
	 * @Title  查看入库信息
	 * @return String
	 */
	public String assetStoreView(){
		if(!judgeCallRight("AssetApplyAction", VIEW_RIGHTCODE ) && !judgeCallRight("AssetApplyAction", MODI_RIGHTCODE)){
			return "noright";
		}

		AssetApplyBD assetApplyBD = new AssetApplyBD();

		logger.debug("---------------------------------->assetStoreView applyId:"+applyId);
		// Loads the request, then its store record, then the asset rows created for it. Each reads
		// applyId independently.
		loadAssetApply(applyId);
		loadAssetStore(applyId);

		//加载资产编码
		List assetInfoList = assetApplyBD.getAssetInfoList(applyId);
		request.setAttribute("assetInfoList", assetInfoList);
		return "assetStoreView";
	}

	/**
	 * @Title  保存采购申请入库信息   修改状态 =已入库
	 * @return String
	 */
	public String assetStoreSave(){
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName= CommonUtils.getSessionUserName(request);
		String orgName =CommonUtils.getSessionOrgName(request);
		Long result = null;
		Dbutil dbutil = new Dbutil();

		//****************************************************************************
		//自动生成 入库单编号storeCode
		//****************************************************************************
		//根据现有storeCode的最大值作为基准，进行自增
		String hql = " select max(po.storeCode) from com.cytenia.ezoffice.assetManager.po.AssetStorePO po";
		Map varMap = new HashMap();
		List list = new ArrayList();
		try {
			list = dbutil.getDataListByHQL(hql, varMap);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String storeCode = "RKD";
		if(list!=null && list.size()>0){
			String code = (String) list.get(0);
			// A null, empty or literal "null" maximum falls back to the first number, RKD00001.
			if(code!=null && !code.equals("") && !code.equals("null")){
				//如果已经存在入库记录，对入库编号进行自增
				code  = code.substring(4, code.length());
				int codeInt = new Integer(code).intValue()+1;
				code = codeInt+"";
				int n = code.length();
				// Left-pads with zeros to five digits; a number that already has five or more
				// digits is left as is.
				if(n<5){
					for (int i = 0; i < 5-n; i++) {
						code = 0+code;
					}
				}
				 storeCode +=code;
			}else{
			  //没有截取到编号,采用第一个
			   storeCode +="00001";
			}
		  }else{
			 //入库编码尚未存在，采用第一个
			  storeCode +="00001";
		  }

		assetStorePO.setStoreCode(storeCode);//入库单编号

		// Links the store record to its purchase request through purchaseId, which loadAssetStore
		// later queries.
		assetStorePO.setPurchaseId(assetApplyPO.getApplyId());
		try {
			// result becomes the new store id; if the save throws, it stays null. Both the
			// extension fields and the final success check depend on it.
			result = dbutil.savePO(assetStorePO, "com.cytenia.ezoffice.assetManager.po.AssetStorePO");
		} catch (Exception e) {
			e.printStackTrace();
		}

		logger.debug("-------------------assetStoreSave assetCode_initArr:"+(assetCode_init==null?0:assetCode_init.length));
		logger.debug("-------------------assetStoreSave ApplyClassName:"+assetApplyPO.getAssetClassName());
		logger.debug("-------------------assetStoreSave ApplyClassName:"+request.getParameter("assetApplyPO.assetClassName"));
		// Creates one AssetInfoPO per posted code, copying name, class, spec and purchase code
		// from the posted request. Each row is marked 在库 with status 0. A failure stops the
		// remaining rows, and the rows saved before it stay saved.
		if(assetCode_init!=null && assetCode_init.length>0){
			AssetInfoPO infoPO = null;
			try {
				for (int i = 0; i < assetCode_init.length; i++) {
					infoPO = new AssetInfoPO();
					infoPO.setAssetClass(assetApplyPO.getAssetClassName());
					infoPO.setAssetClassId(assetApplyPO.getAssetClassId());
					infoPO.setAssetCode(assetCode_init[i]);
					infoPO.setAssetKiteMark(assetApplyPO.getKiteMark());
					infoPO.setAssetName(assetApplyPO.getAssetName());
					infoPO.setAssetSequence(assetSequence_init[i]); //将资产序列号存入
					infoPO.setIsImport(Integer.valueOf("0"));
					infoPO.setPurchaseCode(assetApplyPO.getPurchaseCode());
					infoPO.setPurchaseId(assetApplyPO.getApplyId());
					infoPO.setAssetState("在库");
					infoPO.setAssetStatus(new Integer(0));
					infoPO.setCreateOrgId(orgId);
					infoPO.setCreateUserId(userId);
					dbutil.savePO(infoPO, "com.cytenia.ezoffice.assetManager.po.AssetInfoPO");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//保存自定义字段信息
		boolean extFlag=new ExtensionBD().saveExtFieldInfos(String.valueOf(result), request);
		if(!extFlag){
			logger.debug("--------------------------------------");
			logger.debug("保存自定义字段信息失败！请联系管理员！");
			logger.debug("--------------------------------------");
		}
		Map<String,Object> params = new HashMap<String,Object>(); //参数map
		// Sets the request to status 4, the value the list and export show as received. It records
		// the session user and org as the storer and takes the asset class name from the posted
		// form.
		String sql = "update OA_ASSET_APPLY set APPLY_STATUS=4, STORE_ORGID=:orgId, STORE_ORGNAME=:orgName, STORE_USERID=:userId, STORE_USAENAME=:userName, asset_classname=:assetClassName where APPLY_ID=:applyId";
		params.put("orgId", orgId);
		params.put("orgName", orgName);
		params.put("userId", userId);
		params.put("userName", userName);
		params.put("assetClassName", assetApplyPO.getAssetClassName());
		params.put("applyId", assetApplyPO.getApplyId());
		logger.debug("-------------------------------->assetStoreSave sql:"+sql);
		try {
			dbutil.excuteBySQLWithVarMap(sql, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must run after the codes are saved. It persists the counter values the code page placed
		// in the form, so the next code generation continues after them.
		dealCodeSeq();//处理流水

		// Only the store save decides the outcome: the asset rows, status update and counter
		// update run whatever it returned.
		if(result == null || result.longValue() == -1){
		}else{
			printResult("success");
		}
		return null;
	}

	/**
	 * @Title  跳转到采购申请入库页面
	 * @return String
	 */
	public String assetApplyStore(){
		if(!judgeCallRight("AssetApplyAction", VIEW_RIGHTCODE) && !judgeCallRight("AssetApplyAction", MODI_RIGHTCODE)){
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		logger.debug("---------------------------------->assetApplyStore applyId:"+applyId);
		String isImport = request.getParameter("isImport");
		logger.debug("---------------------------------->assetApplyStore isImport:"+isImport);
		// Requests not flagged as imported go through the workflow view setup and its right gate.
		// Imported rows were saved directly by the import with no workflow step, so they skip it.
		if(!"1".equals(isImport)){
			p_wf_recordId=applyId;
			p_wf_openType="modifyView";
			p_wf_moduleId=WORK_FLOW_MODULEID;
			if(!setUpdateInfo(new HashMap())){
				return "noright";
			}
		}
		loadAssetApply(applyId);
		loadAssetStore(applyId);


		//加载资产编码
		List assetInfoList = assetApplyBD.getAssetInfoList(applyId);
		request.setAttribute("assetInfoList", assetInfoList);

		//加载资产类别
		List assetClassList = new ArrayList();
		assetClassList = assetApplyBD.getAssetClassList(orgIdString,userId+"");
		Map assetClassMap = new LinkedHashMap();
		if(assetClassList!=null && assetClassList.size()>0){
			for (int i = 0; i < assetClassList.size(); i++) {
				Object[] obj = (Object[]) assetClassList.get(i);
				assetClassMap.put(obj[0]+"", obj[1]+"");
			}
		}
		request.setAttribute("assetClassMap", assetClassMap);

		//加载采购类别
		List applyClassList = new ArrayList();
		applyClassList = assetApplyBD.getApplyClassList(orgIdString,userId+"");
		Map applyClassMap = new LinkedHashMap();
		if(applyClassList!=null && applyClassList.size()>0){
			for (int i = 0; i < applyClassList.size(); i++) {
				Object[] obj = (Object[]) applyClassList.get(i);
				applyClassMap.put(obj[0]+"", obj[1]+"");
			}
		}
		request.setAttribute("applyClassMap", applyClassMap);

		// Echoes the import flag back so the page can keep the same branch on its next request.
		request.setAttribute("isImport", request.getParameter("isImport"));

		return "assetApplyStore";

	}

	/**
	 * @Title  编码处理(资产类别)
	 * @return String
	 */
	public String assetCodeListByStore(){
		logger.info("------------------------------>assetCodeListByStore come in<----------------------");
		try {
			// Failures, including a missing or non-numeric applyNum, are only printed. The page
			// still renders, and codeState may be unset.
			getAssetCodeList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "assetCodeListByStore";
	}

	/**
	 * @Title  采购申请input数据初始化
	 */
	private void initAssetApply(){
		Long userId = CommonUtils.getSessionUserId(request);//当前用户ID
		Long orgId = CommonUtils.getSessionOrgId(request);//当前用户部门ID
		String orgName = CommonUtils.getSessionOrgName(request);//当前用户部门名称
		String userName =CommonUtils.getSessionUserName(request);//当前用户名称
		AssetApplyPO po = new AssetApplyPO();
		po.setPurchaseApplyUserId(userId);
		po.setPurchaseApplyUserName(userName);
		po.setPurchaseOrgId(orgId);
		po.setPurchaseOrgName(orgName);
		//设置采购编号
		String purchaseCode = getAssetCodeApply();
		po.setPurchaseCode(purchaseCode);
		//申请日期
		po.setApplyDate(new Date());
		setAssetApplyPO(po);

		//加载资产类别
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		List assetClassList = new ArrayList();
		assetClassList = assetApplyBD.getAssetClassList();
		request.setAttribute("assetClassList", assetClassList);

		//加载采购类别
		List applyClassList = new ArrayList();
		applyClassList = assetApplyBD.getApplyClassList(CommonUtils.getSessionOrgIdString(request),String.valueOf(userId));
		Map applyClassMap = new LinkedHashMap();
		if(applyClassList!=null && applyClassList.size()>0){
			for (int i = 0; i < applyClassList.size(); i++) {
				Object[] obj = (Object[]) applyClassList.get(i);
				applyClassMap.put(obj[0]+"", obj[1]+"");
			}
		}
		request.setAttribute("applyClassMap", applyClassMap);

	}

	/**
	 * @Title  获取采购申请编号
	 * 返回值：String 采购申请编号
	 */
	private String getAssetCodeApply(){
		Long userId = CommonUtils.getSessionUserId(request);//当前用户ID
		String orgIdString =CommonUtils.getSessionOrgIdString(request); //当前用户部门ID列表orgIdString
		String codeString = "";//返回值
		// Turns the session org string into plain ids. For example "$1$$5$$9$" becomes
		// ",1,,5,,9,", then ",1,5,9,", then "1,5,9". The string must start and end with a
		// separator.
		String gg = orgIdString;
		gg = gg.replaceAll("\\$", ",").replaceAll(",,", ",");
		gg = gg.substring(1, gg.length()-1);
		String[] orgArr = gg.split(",");
		//约束是  处于采购编号编码 用户ID或者部门ID相符
		StringBuffer sqlbuffer = new StringBuffer("select  code from com.cytenia.ezoffice.assetManager.po.AssetCodePO code ")
					.append(" where  code.codeEnable=1 ").append(" and  code.codeClass=2 ").append(" and ( 1>2 ");
		for(int i=0;i<orgArr.length;i++){
			sqlbuffer.append(" or  code.scopeId like '%*").append(orgArr[i]).append("*%' ");
		}

		//兼职部门信息
		CommonBD commonBD = new CommonBD();
		String sideLineOrg = "";
		try {
			// Side-line orgs are appended as extra scope tests. A value like "*3**7*" is trimmed
			// and split into 3 and 7, while a lookup error or a value of two characters or fewer
			// adds nothing.
			sideLineOrg = commonBD.getSingleValue("select sidelineorg from org_employee where emp_id="+userId.toString());
		} catch (Exception e) {
		}
		if( sideLineOrg!=null && !sideLineOrg.equals("") && sideLineOrg.length()>2 ){
			sideLineOrg = sideLineOrg.substring(1, sideLineOrg.length()-1);
			sideLineOrg = sideLineOrg.replaceAll("\\*", ",");
			sideLineOrg = sideLineOrg.replaceAll(",,", ",");
			String[] sarr = sideLineOrg.split(",");
			if(sarr!=null && sarr.length>0){
				for (int i = 0; i < sarr.length; i++) {
					sqlbuffer.append(" or code.scopeId  like '%*").append(sarr[i]).append("*%'");
				}
			}
		}

		sqlbuffer.append(")");
		Dbutil dbutil = new Dbutil();
		Map codeVarMap = new HashMap();
		List codelist = new ArrayList();
		try {
			codelist = dbutil.getDataListByHQL(sqlbuffer.toString(), codeVarMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//判断编码
		//判断单号是否被使用标志,1,未被使用,0,未定义，2,被占用
		if(codelist!=null && codelist.size()>0){
			if(codelist.size()>1){
				request.setAttribute("codeState", "2");
			}else{
				 AssetCodePO codepo = (AssetCodePO) codelist.get(0);
				 codeString = initAssetCodeApply(codepo);
			}
		}else{
			request.setAttribute("codeState", "0");
		}
		return codeString;
	}

	/**
	 * @Title  设置采购申请编码
	 * 返回值： String
	 */
	private String initAssetCodeApply(AssetCodePO po){
		String codemodel = po.getCodeModel();
		//获取现在的年月日 判断是否为当前年
		Calendar calendarNow = Calendar.getInstance(); //获取日历类
		calendarNow.setTime(new Date());
		int nowDateyear = calendarNow.get(Calendar.YEAR);
		int filllengh = po.getFillLength(); //流水号长度
		String fillChar = po.getFillChar();//填补字符
		long codeseq = 0;//流水
		int yearType=po.getYearType();
		int nh ;
		// "[年度]" is four characters, hence nh+4. yearType 0 inserts the year, 1 inserts yyyyMM and
		// 2 inserts yyyyMMdd; any other type leaves the placeholder in place.
		nh = codemodel.indexOf("[年度]");
		switch(yearType){
			case 0:
				if(nh!=-1){
					codemodel = codemodel.substring(0, nh)+nowDateyear+codemodel.substring(nh+4);
				}
				break;
			case 1:
				if(nh!=-1){
					codemodel = codemodel.substring(0, nh)+new SimpleDateFormat("yyyyMM").format(calendarNow.getTime())+codemodel.substring(nh+4);
				}
				break;
			case 2:
				if(nh!=-1){
					codemodel = codemodel.substring(0, nh)+new SimpleDateFormat("yyyyMMdd").format(calendarNow.getTime())+codemodel.substring(nh+4);
				}
				break;
		}

		//是否重置流水号
		if(po.getIsReset()==1){
			//是否为当前年如果是则lastNum,不是则设置为初始值
			if(nowDateyear==po.getOldYear()){
				codeseq = po.getCodeNowValue();
			}else{
				codeseq = po.getInitNum()-po.getFillIncrement();
			}
		}else{
			//不重置流水号
			codeseq = po.getCodeNowValue();
		}

		// "[流水号]" is five characters, hence ia+5. The template must contain it, because an index
		// of -1 makes the substring call throw.
		int ia = codemodel.indexOf("[流水号]");
		//流水号自增
		codeseq = codeseq+po.getFillIncrement();
		String codeseq_fill = codeseq + "";
		//设置流水位数
		int codeseqlength = codeseq_fill.length();
		//是否填充流水号
		if(codeseqlength < filllengh){
			for (int i = filllengh; i > codeseqlength; i--) {
				codeseq_fill = fillChar + codeseq_fill;
			}
		}
		codemodel =codemodel.substring(0, ia)+codeseq_fill+codemodel.substring(ia+5);

		// The scheme id and the new counter are only exposed to the page here; nothing in this
		// method writes the counter back to the scheme.
		request.setAttribute("codeState", "1");//可用
		request.setAttribute("codeId", po.getCodeId());
		request.setAttribute("codeseq", codeseq+"");
		return codemodel;
	}

	/**
	 * @Title  查询采购申请数据  外加查询出权限数据
	 * @return List
	 */

	private List getHasRightList(List list){
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);

		//权限控制
		ManagerBD mbd = new ManagerBD();
		boolean hasRight = mbd.hasRight(userId+"",MODI_RIGHTCODE);//权限 是否有维护权限
		String editStr = "";
		//初始化列表数据
		if(list!=null && list.size()>0 && hasRight){
	   		StringBuffer hqlBuffer = new StringBuffer("select po.applyId from com.cytenia.ezoffice.assetManager.po.AssetApplyPO po where");

	   		// Restricts the ids to those inside the modify-right scope, taking column 0 of each
	   		// page row as applyId.
	   		hqlBuffer.append(mbd.getRightFinalWhere(userId+"", orgId+"", AssetApplyAction.MODI_RIGHTCODE, "po.purchaseOrgId", "po.purchaseApplyUserId"));
	   		Object[] rightObj = (Object[]) list.get(0);
	   		hqlBuffer.append(" and  po.applyId in (").append(rightObj[0]);
	   		for (int i = 1; i < list.size(); i++) {
	   			rightObj = (Object[]) list.get(i);
	   			hqlBuffer.append(",").append(rightObj[0]);
			}
	   		hqlBuffer.append(")");
	   		Dbutil dbutil = new Dbutil();
			Map rightVarMap = new HashMap();
			List rightList = new ArrayList();
			try {
				rightList = dbutil.getDataListByHQL(hqlBuffer.toString(), rightVarMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(rightList!=null && rightList.size()>0){
				for (int i = 0; i < rightList.size(); i++) {
					// Each id is wrapped in commas, for example ",12,,15,", so the indexOf test
					// below matches whole ids only and 1 does not match inside 12.
					editStr = editStr+","+rightList.get(i)+",";
				}
			}
	   	 }
		List<Object[]> list1 = new ArrayList<Object[]>();
		if(list!=null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				if(editStr.indexOf(","+obj[0]+",")>-1){
					// The original row is copied into an array one element longer and the flag
					// goes in the last slot. Callers therefore see the flag after all selected
					// columns.
					Object[] obj1 = Arrays.copyOf(obj, obj.length+1);
					obj1[obj.length] = "1";
					list1.add(obj1);
				}else{
					Object[] obj1 = Arrays.copyOf(obj, obj.length+1);
					obj1[obj.length] = "0";
					list1.add(obj1);
				}
			}
		}else{
			// A null or empty input yields an empty list rather than null.
			return list1;
		}
		return list1;
	}

	/**
	 * 根据采购申请ID加载采购申请信息
	 */
	private void loadAssetApply(String recordId){
		//加载采购申请
		Dbutil dbutil = new Dbutil();
		AssetApplyPO applyPO = new AssetApplyPO();
		try {
			// If loadPO throws, the empty PO created above is published, so the page sees blank
			// fields.
			applyPO = (AssetApplyPO) dbutil.loadPO(recordId, "com.cytenia.ezoffice.assetManager.po.AssetApplyPO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setAssetApplyPO(applyPO);

		//加载采购发票的上传的原文件名和保存名称
	    String realFileName = "";
	    String saveFileName = "";
	    if(!StringUtils.isEmpty(applyPO.getPurchaseAccFileName())){
	    	realFileName = applyPO.getPurchaseAccFileName();
	    	saveFileName = applyPO.getPurchaseAccSaveName();
	    }
	    request.setAttribute("realFileName", realFileName);
	    request.setAttribute("saveFileName", saveFileName);
	}

	/**
	 * 根据采购申请ID加载入库信息
	 */
	private void loadAssetStore(String recordId){
		// recordId is spliced into the HQL, so anything that is not a numeric id list returns
		// early and leaves assetStorePO as it was.
		if(!isIdList(recordId)){
			return;
		}
		String hql = " select po from com.cytenia.ezoffice.assetManager.po.AssetStorePO  po  where  po.purchaseId="+recordId;
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		try {
			List list = dbutil.getDataListByHQL(hql, varMap);
			if(list!=null && list.size()>0){
				// Only the first store row for the request is used if several exist.
				AssetStorePO storePO = (AssetStorePO) list.get(0);
				setAssetStorePO(storePO);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否为以逗号分隔的数字ID串
	 */
	private boolean isIdList(String ids){
		// Accepts one or more optionally signed integers separated by commas, with optional
		// spaces. "12" and "3, -4" pass; "", "12," and "a" fail.
		return ids != null && ids.matches("\\s*-?\\d+\\s*(,\\s*-?\\d+\\s*)*");
	}

	/**
	 * 判断文件是否位于指定目录之下
	 */
	private boolean isInFolder(File file, String basePath){
		try{
			String base = new File(basePath).getCanonicalPath();
			String path = file.getCanonicalPath();
			// Canonical paths resolve ".." segments and links before comparing. Requiring base
			// plus a separator rejects the base folder itself and sibling names such as
			// fileimport2, and any I/O error counts as outside.
			return path.startsWith(base + File.separator);
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * @Title  获取 编码
	 * @throws Exception
	 */

	private void getAssetCodeList() throws Exception{
		Long userId = CommonUtils.getSessionUserId(request);//当前用户ID
		Long orgId = CommonUtils.getSessionOrgId(request);//当前用户部门ID
		String orgIdString =CommonUtils.getSessionOrgIdString(request); //当前用户部门ID列表orgIdString
		// applyNum is the number of codes to generate. A missing or non-numeric value throws here,
		// and assetCodeListByStore catches it.
		long amount = new Long(request.getParameter("applyNum"));//入库数量
		String assetClassId = request.getParameter("assetClassId");
		//约束是处于生成批次编号编码 用户ID或所在部门ID.orgIdString中包含orgId
		String gg = orgIdString;
		gg = gg.replaceAll("\\$", ",").replaceAll(",,", ",");
		gg = gg.substring(1, gg.length()-1);
		String[] orgArr = gg.split(",");
		StringBuffer sqlbuffer = new StringBuffer("select  code from com.cytenia.ezoffice.assetManager.po.AssetCodePO code ")
		.append(" where  code.codeEnable=1 ").append(" and  code.codeClass=1 ").append(" and ( 1>2 ");
		for(int i=0;i<orgArr.length;i++){
			sqlbuffer.append(" or  code.scopeId like '%*").append(orgArr[i]).append("*%' ");
		}
		//兼职部门信息
		CommonBD cbd = new CommonBD();
		String sideLineOrg = "";
		try {
			sideLineOrg = cbd.getSingleValue("select sidelineorg from org_employee where emp_id="+userId);
		} catch (Exception e) {
		}
		if( sideLineOrg!=null && !sideLineOrg.equals("") && sideLineOrg.length()>2 ){
			sideLineOrg = sideLineOrg.substring(1, sideLineOrg.length()-1);
			sideLineOrg = sideLineOrg.replaceAll("\\*", ",");
			sideLineOrg = sideLineOrg.replaceAll(",,", ",");
			String[] sarr = sideLineOrg.split(",");
			if(sarr!=null && sarr.length>0){
				for (int i = 0; i < sarr.length; i++) {
					sqlbuffer.append(" or code.scopeId like '%*").append(sarr[i]).append("*%'");
				}
			}
		}
		sqlbuffer.append(")");
		Dbutil dbutil = new Dbutil();
		List codelist = dbutil.getDataListByHQL(sqlbuffer.toString(), new HashMap());
		//判断编码
		//判断单号是否被使用标志,1,未被使用,0,未定义，2,被占用
		if(codelist!=null && codelist.size()>0){
			if(codelist.size()>1){
				request.setAttribute("codeState", "2");
			}else{
				 AssetCodePO codepo = (AssetCodePO) codelist.get(0);
				 // Uses the session's main org id for the org serial, while the scope test above
				 // covers every org in the session string.
				 initAssetCodeSeq(codepo, orgId+"", amount, assetClassId);
			}
		}else{
			request.setAttribute("codeState", "0");
		}
	}

	/**
	 * 设置单号
	 * @param po
	 * @param orgId
	 * @param amount
	 * @param assetClassId
	 *void
	 */
	private void initAssetCodeSeq(AssetCodePO po, String orgId, long amount, String assetClassId) throws Exception{
		String codemodel = po.getCodeModel();//编码模型
		//获取现在的年月日 判断是否为当前年
		Calendar calendarNow = Calendar.getInstance(); //获取日历类
		calendarNow.setTime(new Date());
		int nowDateyear = calendarNow.get(Calendar.YEAR);
		int filllengh = po.getFillLength(); //流水号长度
		String fillChar = po.getFillChar();//填补字符
		long codeseq = 0;//流水
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		String serialsql ="";
		String serial = "";

		//处理【组织】编码和【资产类别】
		if(po.getCodeType()==1){
			//含有【组织】编码的入库编码
			serialsql = "select  ORGSERIAL from  org_organization   where  org_id="+orgId;
			List list = dbutil.getDataListBySQL(serialsql, varMap);
			Object[] ob = (Object[])list.get(0);
			serial = ob[0].toString();
			int nh ;
			nh = codemodel.indexOf("[组织编号]");
			if(nh!=-1){
				codemodel = codemodel.substring(0, nh)+serial+codemodel.substring(nh+6);
			}
		}else{
			//含有【资产类别】编码的入库编码
			if(!isIdList(assetClassId)){
				throw new Exception("assetClassId:"+assetClassId);
			}
			serialsql =" select  CLASS_CODE  from OA_ASSET_CLASS where CLASS_ID="+assetClassId;
			List list =dbutil.getDataListBySQL(serialsql, varMap);
			Object[] ob = (Object[])list.get(0);
			serial = ob[0].toString();
			int nh ;
			nh = codemodel.indexOf("[资产类别]");
			if(nh!=-1){
				codemodel = codemodel.substring(0, nh)+serial+codemodel.substring(nh+6);
			}
		}

		//处理【年度编码】
		int yearType=po.getYearType();
		int nh ;
		nh = codemodel.indexOf("[年度]");
		switch(yearType){
			case 0:
				if(nh!=-1){
					codemodel = codemodel.substring(0, nh)+nowDateyear+codemodel.substring(nh+4);
				}
				break;
			case 1:
				if(nh!=-1){
					SimpleDateFormat dt = new SimpleDateFormat();
					dt = new SimpleDateFormat("yyyyMM");
					codemodel = codemodel.substring(0, nh)+dt.format(calendarNow.getTime())+codemodel.substring(nh+4);
				}
				break;
			case 2:
				if(nh!=-1){
					SimpleDateFormat dt = new SimpleDateFormat();
					dt = new SimpleDateFormat("yyyyMMdd");
					codemodel = codemodel.substring(0, nh)+dt.format(calendarNow.getTime())+codemodel.substring(nh+4);
				}
				break;
		}

		//判断是否与【资产类别】关联  1关联  0 不关联
		//如果关联,那么需要由资产类别决定流水号    否则由【入库编码】编码方案中取流水号
		if(po.getIsIndependence()==1){
			//生成单号(根据不同部门生成单号)
			request.setAttribute("isIndependence", "1");

			String sql = "select  ID,CODE_YEAR,TYPE_TYPE, CODE_SEQ from  OA_ASSET_CODE_SEQ where  CODE_ID="+po.getCodeId();
			//找出资产类别所有的 流水号
			sql = sql+" and TYPE_TYPE='"+serial+"'";
			//假如有重置,则找出本年的code_seq
			if(po.getIsReset()==1){
				sql = sql+" and  CODE_YEAR="+nowDateyear;
			}
			List seqList = dbutil.getDataListBySQL(sql, varMap);
			//验证是否有单号
			if(seqList!=null && seqList.size()>0){
				Object[] obj = (Object[]) seqList.get(0);
				codeseq = new Long(obj[3].toString());//流水

				//记录id
				request.setAttribute("haveSeqId", obj[0]);
			}else{
				request.setAttribute("haveSeqId", "-1");
				// With no counter row yet, numbering starts from the scheme's current value, and
				// no reset or initNum rule is applied.
				codeseq = po.getCodeNowValue();
			}
		}else{
			//生成单号(所有部门生成单号)取po单号
			request.setAttribute("isIndependence", "0");

			//是否重置流水号
			if(po.getIsReset()==1){
				//是否为当前年如果是则lastNum,不是则设置为初始值
				if(nowDateyear==po.getOldYear()){
					codeseq = po.getCodeNowValue();
				}else{
					codeseq = po.getInitNum()-po.getFillIncrement();
				}
			}else{
				//不重置流水号
				codeseq = po.getCodeNowValue();
			}
		}

		long amountlong = amount;
		List assetCodeList = new ArrayList();
		String lastCodeModel = ""; //最后的单号
		int ia = codemodel.indexOf("[流水号]");
		// Generates one code per requested unit, incrementing before each. With sequence 5,
		// increment 1, fill length 3 and amount 3, the codes are 006, 007 and 008, and codeseq
		// ends at 8. Without "[流水号]" every entry is an empty string.
		for (int i = 0; i < amountlong; i++) {
			if(ia!=-1){
				//流水号自增
				codeseq = codeseq + po.getFillIncrement();
				String codeseq_fill = codeseq + "";
				//设置流水位数
				int codeseqlength = codeseq_fill.length();
				if(codeseqlength < filllengh){
					for (int ii = filllengh; ii > codeseqlength; ii--) {
						codeseq_fill = fillChar + codeseq_fill;
					}
				}
				lastCodeModel =codemodel.substring(0, ia)+codeseq_fill+codemodel.substring(ia+5);
			}
			logger.info("lastCodeModel["+i+"]:"+lastCodeModel);
			assetCodeList.add(lastCodeModel);
		}

		// These attributes feed hidden form fields that come back with assetStoreSave. There
		// dealCodeSeq saves codeseq as the last value used.
		request.setAttribute("codeseq", codeseq+"");
		request.setAttribute("assetCodeList", assetCodeList);//资产编码
		request.setAttribute("codeState", String.valueOf(1));
		request.setAttribute("serial", serial);
		request.setAttribute("codeId", po.getCodeId());

	}


	/**
	 * 处理生成的入库编号的流水号（按是否与资产类别关联分别更新）
	 */
	private void dealCodeSeq(){
		Date now = new Date();
		// Date.getYear counts from 1900, so adding 1900 gives the calendar year stored as the
		// counter's year.
		int year = now.getYear()+1900;
		// Missing parameters default to "0" for isIndependence and "-1" for the rest. A defaulted
		// codeId of -1 makes the scheme update match no row.
		String isIndependence = request.getParameter("isIndependence")==null?"0":request.getParameter("isIndependence").toString();
		String haveSeqId = request.getParameter("haveSeqId")==null?"-1":request.getParameter("haveSeqId").toString();
		String codeseq = request.getParameter("codeseq")==null?"-1":request.getParameter("codeseq").toString();
		String serial = request.getParameter("serial")==null?"-1":request.getParameter("serial").toString();
		String codeId = request.getParameter("codeId")==null?"-1":request.getParameter("codeId").toString();

		Dbutil dbutil = new Dbutil();
		String databaseType=SystemCommon.getDatabaseType();
		//no=0
		String sql ="";
		Map<String,Object> params = new HashMap<String,Object>(); //参数map
		// Shared mode stores the counter and year on the scheme itself. That OldYear is what the
		// reset test compares against on the next generation.
		if(isIndependence.equals("0")){
			sql ="update OA_ASSET_CODE set CODE_NOW_VALUE=:codeseq, OldYear=:year where CODE_ID=:codeId";
		}else{
			//yes=1
			if(!haveSeqId.equals("-1")){
				sql ="update OA_ASSET_CODE_SEQ set CODE_SEQ=:codeseq where ID=:haveSeqId";
			}else{
				// On Oracle the new row's ID is taken from HIBERNATE_SEQUENCE. On other databases
				// the ID column is omitted and left to the database.
				if(databaseType.equals("oracle")){
					sql ="insert into OA_ASSET_CODE_SEQ (ID,CODE_ID,CODE_YEAR,TYPE_TYPE,CODE_SEQ) values(HIBERNATE_SEQUENCE.NEXTVAL,:codeId, :year, :serial, :codeseq)";
				}else{
					sql ="insert into OA_ASSET_CODE_SEQ (CODE_ID,CODE_YEAR,TYPE_TYPE,CODE_SEQ) values(:codeId, :year, :serial, :codeseq)";
				}
			}
		}
		// All five parameters are always supplied, even those the chosen statement does not
		// reference, and codeseq is passed as text.
		params.put("codeseq", codeseq);
		params.put("year", year);
		params.put("codeId", codeId);
		params.put("haveSeqId", haveSeqId);
		params.put("serial", serial);
		logger.info("------------------------------------>dealCodeSeq sql:"+sql);
		try {
			dbutil.excuteBySQLWithVarMap(sql, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 组装Excel字符串
	 * @param list
	 * @return
	 *String
	 */
	private String assetApplyListToXML(List list){
		StringBuffer result = new StringBuffer("");
		ExcelExport excelExport = new ExcelExport();
		// The seven headers line up one-to-one with the columns selected by exportExcel. Each
		// entry holds the title, the cell type and the output type handed to installExcelColumn.
		String[][]  headArr = new String[][]{ //表头
			      {"采购单编号","String",""},
			      {"资产名称","String",""},
			      {"资产类别","String",""},
			      {"规格型号","String",""},
			      {"申请人","String",""},
			      {"申请部门","String",""},
			      {"采购状态","String","" }
			      };
        result.append(excelExport.installExcelTitleAndHeader("资产采购", headArr));
        if(list!=null){
	        for (int i = 0; i < list.size(); i++) {
				result.append("<rows>");
				Object[] obj = (Object[]) list.get(i);
				for (int j = 0; j < headArr.length; j++) {
					// Concatenation turns a null column into the text "null", which is cleared
					// only for the spec column. Status 0 becomes 已采购, 4 becomes 已入库, and any other
					// status becomes blank.
					String val = obj[j]+"";
					if("采购状态".equals(headArr[j][0])){
						if("0".equals(val)){
							val="已采购";
						}else if("4".equals(val)){
							val="已入库";
						}else{
							val = "";
						}
					}
					if("规格型号".equals(headArr[j][0]) && "null".equals(val)){
						val = "";
					}
					String type = headArr[j][1];
					String outType = headArr[j][2];
					result.append(excelExport.installExcelColumn(val, type, outType));
				}
				result.append("</rows>");
			}
        }
        logger.debug("----------------------------------->assetApplyListToXML result:"+result.toString());
        return result.toString();
	}

	/**
	 * 生成资产申请表单的校验码
	 * @return
	 */
	public String getAssetApplyVerifyCode(){
		EncryptUtil encryptUtil = new EncryptUtil(request);
		String applyId = request.getParameter("applyId");
		// The value is derived from the applyId parameter under the key name applyId and the
		// module string, and it is written back as JSON for the form to submit.
		String verifyCodeValue = encryptUtil.getSysEncoderKeyVlaue("applyId",applyId,"AssetApplyAction");
		printJsonResult(verifyCodeValue);
		return null;
	}
	/**
	 * Action errors, messages and field errors are only logged at debug level; this class keeps
	 * none of them.
	 */
	@Override
	public void addActionError(String anErrorMessage) {
		logger.debug("---------------------------->anErrorMessage:"+anErrorMessage);
	}

	@Override
	public void addActionMessage(String message) {
		logger.debug("---------------------------->message:"+message);
	}

	@Override
	public void addFieldError(String fieldName, String errorMessage) {
		logger.debug("---------------------------->fieldName:"+fieldName);
		logger.debug("---------------------------->errorMessage:"+errorMessage);
	}
}
