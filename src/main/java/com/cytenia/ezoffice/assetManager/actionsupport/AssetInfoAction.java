/*
 * Serves the asset register pages: a searchable, paged JSON list with Excel export, a list limited
 * to assets the session user holds, view and edit pages, Excel batch import, and the life-cycle
 * registrations for scrap, repair, draw, return, allocation and stock return. Each registration
 * has a page method that seeds a PO for the form and a save method that stores the PO and then
 * rewrites the OA_ASSET_INFO row. The framework binds request values into the search fields,
 * assetId and the POs through the setters before an action method runs. Methods that return null
 * have already written the response with printResult or printJsonResult. Methods that return a
 * result name render a view. Permissions come from VIEW_INFO_RIGHTCODE and MODI_INFO_RIGHTCODE,
 * checked with judgeCallRight or turned into where clauses by ManagerBD.
 */
package com.cytenia.ezoffice.assetManager.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.assetManager.bd.AssetApplyBD;
import com.cytenia.ezoffice.assetManager.bd.AssetInfoBD;
import com.cytenia.ezoffice.assetManager.po.AssetAllocatePO;
import com.cytenia.ezoffice.assetManager.po.AssetApplyPO;
import com.cytenia.ezoffice.assetManager.po.AssetBackPO;
import com.cytenia.ezoffice.assetManager.po.AssetDrawPO;
import com.cytenia.ezoffice.assetManager.po.AssetInfoPO;
import com.cytenia.ezoffice.assetManager.po.AssetReturnPO;
import com.cytenia.ezoffice.assetManager.po.AssetScrapPO;
import com.cytenia.ezoffice.assetManager.po.AssetStorePO;
import com.cytenia.ezoffice.assetManager.po.AssetUpdatePO;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;

import org.apache.log4j.Logger;

/**
 * 资产登记入库管理ActionSupport类
 */
public class AssetInfoAction extends BaseActionSupport{
	
	/**
	 * 类ID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 日志对象
	 */
	private static Logger logger = Logger.getLogger(AssetInfoAction.class.getName());

	/**
	 * 本模块编号
	 */
	private static final String MODULE_CODE = "AssetInfoAction";
	
	/**
	 * 查看资产权限
	 */
	private static final String VIEW_INFO_RIGHTCODE = "2011*0105*03";
	
	/**
	 * 修改资产权限
	 */
	private static final String MODI_INFO_RIGHTCODE = "2011*0105*04";
	
	/**
	 * request对象中获取查询页面参数: 资产名称
	 */
	private String searchAssetName;
	
	/**
	 * request对象中获取查询页面参数: 所属企业
	 */
	private String searchBelongsToName;
	
	/**
	 * request对象中获取查询页面参数: 资产类别
	 */
	private String searchAssetClassId;
	
	/**
	 * request对象中获取查询页面参数: 使用部门
	 */
	private String searchUseOrgName;
	
	/**
	 * request对象中获取查询页面参数: 使用人
	 */
	private String searchUseUserName;
	
	/**
	 * request对象中获取查询页面参数: 使用状态
	 */
	private String searchAssetState;
	
	/**
	 * request对象中获取查询页面参数: 资产编号
	 */
	private String searchAssetCode;
	
	/**
	 * request对象中获取查询页面参数: 资产序列
	 */
	private String searchAssetSequence;
	
	/**
	 * request对象中获取查询页面参数: 存放地点ID
	 */
	private String searchUseStorePlaceId;
	
	/**
	 * 资产购买登记的PO对象
	 */
	private AssetStorePO assetStorePO;
	
	/**
	 * 资产申请登记的PO对象
	 */
	private AssetApplyPO assetApplyPO;
	
	/**
	 * 资产入库登记的PO对象
	 */
	private AssetInfoPO assetInfoPO;
	
	/**
	 * 资产报废登记的PO对象
	 */
	private AssetScrapPO assetScrapPO;
	
	/**
	 * 资产维修登记的PO对象
	 */
	private AssetUpdatePO assetUpdatePO;
	
	/**
	 * 资产领用登记的PO对象
	 */
	private AssetDrawPO assetDrawPO;
	
	/**
	 * 资产归还登记的PO对象
	 */
	private AssetBackPO assetBackPO;
	
	/**
	 * 资产调配登记的PO对象
	 */
	private AssetAllocatePO assetAllocatePO;
	
	/**
	 * 资产退库登记的PO对象
	 */
	private AssetReturnPO assetReturnPO;
	
	/**
	 * 资产入库登记ID
	 */
	private String assetId;
	
	/**
	 * 资产名称
	 */
	private String assetName;

	public String getSearchAssetName() {
		return searchAssetName;
	}

	public void setSearchAssetName(String searchAssetName) {
		this.searchAssetName = searchAssetName;
	}

	public String getSearchBelongsToName() {
		return searchBelongsToName;
	}

	public void setSearchBelongsToName(String searchBelongsToName) {
		this.searchBelongsToName = searchBelongsToName;
	}

	public String getSearchAssetClassId() {
		return searchAssetClassId;
	}

	public void setSearchAssetClassId(String searchAssetClassId) {
		this.searchAssetClassId = searchAssetClassId;
	}

	public String getSearchUseOrgName() {
		return searchUseOrgName;
	}

	public void setSearchUseOrgName(String searchUseOrgName) {
		this.searchUseOrgName = searchUseOrgName;
	}

	public String getSearchUseUserName() {
		return searchUseUserName;
	}

	public void setSearchUseUserName(String searchUseUserName) {
		this.searchUseUserName = searchUseUserName;
	}
	
	public String getSearchAssetState() {
		return searchAssetState;
	}

	public void setSearchAssetState(String searchAssetState) {
		this.searchAssetState = searchAssetState;
	}

	public String getSearchAssetCode() {
		return searchAssetCode;
	}

	public void setSearchAssetCode(String searchAssetCode) {
		this.searchAssetCode = searchAssetCode;
	}
	
	public String getSearchAssetSequence() {
		return searchAssetSequence;
	}

	public void setSearchAssetSequence(String searchAssetSequence) {
		this.searchAssetSequence = searchAssetSequence;
	}

	public String getSearchUseStorePlaceId() {
		return searchUseStorePlaceId;
	}

	public void setSearchUseStorePlaceId(String searchUseStorePlaceId) {
		this.searchUseStorePlaceId = searchUseStorePlaceId;
	}

	public AssetStorePO getAssetStorePO() {
		return assetStorePO;
	}

	public void setAssetStorePO(AssetStorePO assetStorePO) {
		this.assetStorePO = assetStorePO;
	}
	
	public AssetApplyPO getAssetApplyPO() {
		return assetApplyPO;
	}

	public void setAssetApplyPO(AssetApplyPO assetApplyPO) {
		this.assetApplyPO = assetApplyPO;
	}

	public AssetInfoPO getAssetInfoPO() {
		return assetInfoPO;
	}

	public void setAssetInfoPO(AssetInfoPO assetInfoPO) {
		this.assetInfoPO = assetInfoPO;
	}

	public AssetScrapPO getAssetScrapPO() {
		return assetScrapPO;
	}

	public void setAssetScrapPO(AssetScrapPO assetScrapPO) {
		this.assetScrapPO = assetScrapPO;
	}

	public AssetUpdatePO getAssetUpdatePO() {
		return assetUpdatePO;
	}

	public void setAssetUpdatePO(AssetUpdatePO assetUpdatePO) {
		this.assetUpdatePO = assetUpdatePO;
	}

	public AssetDrawPO getAssetDrawPO() {
		return assetDrawPO;
	}

	public void setAssetDrawPO(AssetDrawPO assetDrawPO) {
		this.assetDrawPO = assetDrawPO;
	}

	public AssetBackPO getAssetBackPO() {
		return assetBackPO;
	}

	public void setAssetBackPO(AssetBackPO assetBackPO) {
		this.assetBackPO = assetBackPO;
	}

	public AssetAllocatePO getAssetAllocatePO() {
		return assetAllocatePO;
	}

	public void setAssetAllocatePO(AssetAllocatePO assetAllocatePO) {
		this.assetAllocatePO = assetAllocatePO;
	}

	public AssetReturnPO getAssetReturnPO() {
		return assetReturnPO;
	}

	public void setAssetReturnPO(AssetReturnPO assetReturnPO) {
		this.assetReturnPO = assetReturnPO;
	}

	/**
	 * assetId normally holds one numeric id that several methods parse with new Long. In
	 * assetInfoAllocate it may instead hold a comma-separated list.
	 */
	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	/**
	 * 
	 * 查询页面JSON格式的数据
	 * 
	 * @return null
	 */
	public String assetInfoListData() {	
		
		// The session user and org are used twice: to build the permission where clause here, and
		// later by renderList to flag which rows the user may modify.
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// The query is assembled as four separate parts (select, from, where, order) that
		// PageFactory.getHibernatePage takes apart. Column order matters: index 0 is assetId and
		// index 10 is belongsToName, which renderList, renderList_export and the JSON field list
		// all rely on by position.
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.assetId, po.assetCode, po.assetName, po.assetClass, po.useOrgName, ");
		hql_s.append("po.useUserName, po.useStorePlace, po.assetState, po.useStorePlaceId, po.belongsToId, ");
		hql_s.append("po.belongsToName ");
		hql_s.append("");
		
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.assetManager.po.AssetInfoPO po ");
		hql_f.append("");
		
		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		// The always-true "1=1" lets every later condition start with " and" whether or not
		// earlier ones were added.
		hql_w.append( "where 1=1 " );
			
		ManagerBD mbd = new ManagerBD();
		// Both fragments filter on the row creator's org and user columns. right_m is also passed
		// on to renderList to compute the per-row modify flag.
		String right_v = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), VIEW_INFO_RIGHTCODE, "po.createOrgId", "po.createUserId");
		String right_m = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), MODI_INFO_RIGHTCODE, "po.createOrgId", "po.createUserId");
		
		// 根据权限过滤出当前用户所能查看的数据
		hql_w.append(" and ( ").append(right_v).append(" or ").append(right_m)
			.append(" or po.createUserId=").append(userId)
		.append(" )");
		
		// Each filter is added only for a non-null, non-empty value. Text filters are bound as
		// named parameters wrapped in % for substring matching, so the user's text never enters
		// the HQL string. For example, searchAssetName "desk" binds :searchAssetName to "%desk%".
		if (searchAssetName != null && !"".equals(searchAssetName)) {
			hql_w.append(" and po.assetName like :searchAssetName");
			varMap.put("searchAssetName", "%" + searchAssetName + "%");
		}
		
		if (searchBelongsToName != null && !"".equals(searchBelongsToName)) {
			hql_w.append(" and po.belongsToName like :searchBelongsToName");
			varMap.put("searchBelongsToName", "%" + searchBelongsToName + "%");
		}
		
		// Class id and state are compared for exact equality, unlike the text filters.
		if (searchAssetClassId != null && !"".equals(searchAssetClassId)) {
			hql_w.append(" and po.assetClassId =:searchAssetClassId");
			varMap.put("searchAssetClassId", searchAssetClassId);
		}
		
		if (searchUseOrgName != null && !"".equals(searchUseOrgName)) {
			hql_w.append(" and po.useOrgName like :searchUseOrgName");
			varMap.put("searchUseOrgName", "%" + searchUseOrgName + "%");
		}
		
		if (searchUseUserName != null && !"".equals(searchUseUserName)) {
			hql_w.append(" and po.useUserName like :searchUseUserName");
			varMap.put("searchUseUserName", "%" + searchUseUserName + "%");
		}
		
		if (searchAssetState != null && !"".equals(searchAssetState)) {
			hql_w.append(" and po.assetState =:searchAssetState");
			varMap.put("searchAssetState", searchAssetState);
		}
		
		if (searchAssetCode != null && !"".equals(searchAssetCode)) {
			hql_w.append(" and po.assetCode like :searchAssetCode");
			varMap.put("searchAssetCode", "%" + searchAssetCode + "%");
		}
		
		if (searchAssetSequence != null && !"".equals(searchAssetSequence)) {
			hql_w.append(" and po.assetSequence like :searchAssetSequence");
			varMap.put("searchAssetSequence", "%" + searchAssetSequence + "%");
		}
		
		// The store place id is matched with like and wildcards on both sides, so it matches any
		// stored id that contains the given characters.
		if (searchUseStorePlaceId != null && !"".equals(searchUseStorePlaceId)) {
			hql_w.append(" and po.useStorePlaceId like :searchUseStorePlaceId");
			varMap.put("searchUseStorePlaceId", "%" + searchUseStorePlaceId + "%");
		}
		
		// Missing sort parameters become empty strings so the checks below never see null.
		String orderByFieldName = (request.getParameter("orderByFieldName")!=null ? request.getParameter("orderByFieldName") : "");
		String orderByType = (request.getParameter("orderByType")!=null ? request.getParameter("orderByType") : "");
		// 排序字段只接受简单字段名，排序方式只接受asc/desc，防止HQL注入
		if( !orderByFieldName.matches("\\w+") ){
			orderByFieldName = "";
		}
		if( !"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType) ){
			orderByType = "";
		}
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// With a validated field the clause becomes, for example, " po.assetName DESC". A valid
		// field with an empty type falls back to HQL's default ascending order. With no field the
		// list is sorted by assetId descending.
		if( orderByFieldName != null && !"".equals(orderByFieldName)){
			hql_o.append(" po.").append(orderByFieldName).append( " ").append(orderByType);
		}else{
			hql_o.append(" po.assetId desc ");
		}	

		// exportFlag "1" takes the Excel branch. Any other value, or none, returns one JSON page.
		String exportFlag = (request.getParameter("exportFlag") == null) ? "" : request.getParameter("exportFlag");
		if( "1".equals(exportFlag)){
			Page page = PageFactory.getHibernatePage(hql_s.toString(),hql_f.toString(),hql_w.toString(),hql_o.toString());
			// The very large page size with page 1 fetches every matching row, up to that count,
			// in a single page for the export.
			page.setPageSize(999999);
			page.setCurrentPage(1);
			page.setVarMap(varMap);
			@SuppressWarnings("rawtypes")
			List<Object[]> list = page.getResultList();
			// Each row is reduced to eight strings whose order must match the header array below.
			list = renderList_export(list);
			String title = "资产信息导出数据";
			// Each entry is header text, data format and export type; createExcel reads index 1
			// and 2 per column. Entry positions line up with renderList_export's output, so the
			// third header receives belongsToName.
			String[][] arr = { {"资产编号","String",""},{"资产名称","String",""},{"所属资产","String",""}, {"资产类别","String",""}, {"使用部门","String",""}, {"使用人","String",""}, {"存放地点","String",""}, {"使用状态","String",""} };
			createExcel(title, list, arr, response);
		}else{
			// startPage defaults to 0 here (the export branch uses 1). It is parsed with
			// Integer.parseInt, so it must be numeric when present.
			int pageSize = CommonUtils.getUserPageSize(request);
			int currentPage = 0;
			if( request.getParameter("startPage") != null){
				currentPage = Integer.parseInt(request.getParameter("startPage"));
			}
			Page page = PageFactory.getHibernatePage(hql_s.toString(),hql_f.toString(),hql_w.toString(),hql_o.toString());	
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			@SuppressWarnings("rawtypes")
			List<Object[]> list = page.getResultList();
			
			// The page and record counts are read after getResultList has run the query.
			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();
	
			// One extra column is appended to each row: the modify-right flag exposed as hasRight.
			int addLength = 1;
			list = renderList(list, addLength, userId.toString(), orgId.toString(), right_m);

			JacksonUtil util = new JacksonUtil();
			// The names are matched to row values by position: the eleven selected columns
			// followed by the hasRight slot. A column added to the select must be added here in
			// the same place.
			String fieldName = "assetId,assetCode,assetName,assetClass,useOrgName,useUserName,useStorePlace,assetState,useStorePlaceId,belongsToId,belongsToName,hasRight";
			String json = util.writeArrayJSON(fieldName, list,"assetId",MODULE_CODE);
			// The client receives an object of the shape
			// {pager:{pageCount,recordCount},data:[...]}, with the counts taken from the same
			// Page.
			json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
			
			printResult("success", json);
		}
		
		// Returning null tells the framework not to render a view, since the response body has
		// already been written.
		return null;
	}

	/**
	 * 
	 * <i>描述:为list中每行原始数据追加当前用户的修改权限标识</i>
	 * 
	 * @param list 原始对象数据,addLength 追加的字段个数
	 * @param userId 用户ID,orgId 用户所在部门ID
	 * @param rightHql 修改权限的过滤条件
	 * @return 转换后的list对象
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List renderList(@SuppressWarnings("rawtypes") List list, int addLength, String userId, String orgId, String rightHql){
		// A new list is always returned; null or empty input yields an empty list rather than
		// null.
		List rList = new ArrayList();
		if( list != null && list.size() >0 ){
			CollectionUtil collectionUtil = new CollectionUtil();
			
			int ls = list.size();
			// All row ids are joined as "id," for a single lookup. For example, rows 5 and 7 give
			// "5,7,", and rows with a null id are left out.
			StringBuffer ids = new StringBuffer();
			for( int i=0; i < ls; i++){
				Object[] item = (Object[]) list.get(i);
				ids.append((item[0] == null ? "" : item[0].toString()+","));
			}
			AssetInfoBD bd = new AssetInfoBD();
			// rightMap is keyed by the id as a string. Rows without an entry get "0" below.
			Map rightMap = bd.getManageRightMap(userId, orgId, ids.toString(), MODI_INFO_RIGHTCODE, rightHql);
			
			for( int i=0; i < ls; i++){
				Object[] item = (Object[]) list.get(i);
				String id = (item[0] == null ? "" : item[0].toString());
				// The widened copy keeps the original values. Index item.length is the first
				// appended slot: for an 11-column row the flag lands at index 11.
				Object[] arr = collectionUtil.getExtendArray(item, addLength);
				
				arr[item.length] = (rightMap.get(id) == null ? "0" : rightMap.get(id));
				
				rList.add(arr);
			}
			return rList;
		}else{
			return rList;
		}
	}

	/**
	 * 
	 * 把对象数组转换成指定导出的Excel字符串数组
	 * 
	 * @param list 原始对象数据
	 * @return 处理后的List
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List renderList_export(List list) {
		List rList = new ArrayList();
		if( list != null && list.size() > 0 ){			
			int ls = list.size();
			for( int i=0; i < ls; i++){
				Object[] item = (Object[]) list.get(i);
				// Output columns, in order: code (1), name (2), belongsToName (10), class (3),
				// using org (4), using user (5), store place (6), state (7). Nulls become empty
				// strings so the Excel writer never sees null.
				String[] arr = new String[8];
				arr[0] = (item[1] == null ? "" : item[1].toString());
				arr[1] = (item[2] == null ? "" : item[2].toString());
				arr[2] = (item[10] == null ? "" : item[10].toString());
				arr[3] = (item[3] == null ? "" : item[3].toString());
				arr[4] = (item[4] == null ? "" : item[4].toString());
				arr[5] = (item[5] == null ? "" : item[5].toString());
				arr[6] = (item[6] == null ? "" : item[6].toString());
				arr[7] = (item[7] == null ? "" : item[7].toString());
				rList.add(arr);
			}
			return rList;
		}else{
			return rList;
		}
	}
	
	/**
	 * 
	 * 获取当前登陆用户下的数据列表
	 * 
	 * @return null
	 */
	public String assetInfoMyListData() {	
		
		// The rows are limited to the session user, with no rights check. The list works even for
		// users without view or modify rights.
		Long userId = CommonUtils.getSessionUserId(request);
		
		String viewSQL = "po.assetId,po.assetCode,po.assetName,po.assetClass,po.useOrgName,po.useUserName,po.useStorePlace,po.assetState,po.useStorePlaceId";
		String fromSQL = "com.cytenia.ezoffice.assetManager.po.AssetInfoPO  po";
		String whereSQL = " where 1=1" ;
		// Assets are ordered by code descending, with assetId as the tie-breaker.
		String order = " order by po.assetCode desc,po.assetId desc";
		
		StringBuffer whereSearchSQL = new StringBuffer();
		// USE_USERID holds ids wrapped in dollar signs, so the pattern for user 12 is "%$12$%".
		// This matches "$12$" but not "$112$". The id comes from the session as a Long, which is
		// why it is concatenated rather than bound.
		whereSearchSQL.append(" and po.useUserId like '%$").append(userId).append("$%' ");
		Map varMap = new HashMap();

		int pageSize = CommonUtils.getUserPageSize(request);
		// Unlike assetInfoListData, paging starts at 1 when startPage is absent.
		int currentPage = 1;
		if( request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		whereSQL += whereSearchSQL.toString();		
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String fieldName = "assetId,assetCode,assetName,assetClass,useOrgName,useUserName,useStorePlace,assetState,useStorePlaceId";
		// This overload receives no id field or module code, and the rows carry no hasRight
		// column.
		String json = util.writeArrayJSON(fieldName, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		
		printResult("success", json);
		return null;
	}
	
	/**
	 * 
	 * 资产详细信息页面初始化
	 * 
	 * @return assetInfoView
	 */
	public String assetInfoView() {
		// 如果不是从我的设备过来或当前用户不是该资产的使用人，则去验证权限
		if( !"myList".equals(request.getParameter("from")) || !isCurrentUseUser() ){
		    // Either the view right or the modify right is enough to see the details.
		    if(!judgeCallRight(MODULE_CODE,VIEW_INFO_RIGHTCODE) && !judgeCallRight(MODULE_CODE,MODI_INFO_RIGHTCODE)){
		    	return "noright";
		    }
		}
		
		// assetInfoLoad fills the PO fields and request attributes that the view page reads.
		assetInfoLoad();
		return "assetInfoView";
	}
	
	/**
	 * 判断当前用户是否为该资产的使用人
	 */
	private boolean isCurrentUseUser(){
		// Holders are matched with the same "$id$" wrapping used in assetInfoMyListData. For
		// example, USE_USERID "$7$$9$" matches user 9. Any load failure yields false, so the
		// caller falls back to the rights check.
		Long userId = CommonUtils.getSessionUserId(request);
		try{
			AssetInfoPO po = (AssetInfoPO) new Dbutil().loadPO(this.assetId, "com.cytenia.ezoffice.assetManager.po.AssetInfoPO");
			return po != null && po.getUseUserId() != null && po.getUseUserId().indexOf("$" + userId + "$") >= 0;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * 
	 * 资产修改信息页面初始化
	 * 
	 * @return assetInfoModi
	 */
	public String assetInfoModi() {
		// Editing needs the modify right alone; the view right is not enough.
		if( !judgeCallRight(MODULE_CODE,MODI_INFO_RIGHTCODE) ){
			return "noright";
		}
		assetInfoLoad();
		return "assetInfoModi";
	}
	
	/**
	 * 
	 * <i>描述:资产查看、修改页面信息加载</i>
	 */
	private void assetInfoLoad(){
		Long userId = CommonUtils.getSessionUserId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		AssetInfoBD assetInfoBD   = new AssetInfoBD();
		
		logger.debug("----------------------------------------->assetInfoLoad assetId:" + this.assetId );

		// 获取资产信息及对应的购买登记、申请登记PO信息
		Dbutil dbutil = new Dbutil();
		// One empty parameter map serves both HQL lookups, since their values are concatenated
		// into the query text.
		Map varMap = new HashMap();
		try{
			// If any step in this block throws (for example, the asset is not found), the
			// remaining lookups are skipped and the error is printed. The page still renders with
			// whichever POs were set.
			AssetInfoPO assetInfoPO = (AssetInfoPO) dbutil.loadPO(this.assetId, "com.cytenia.ezoffice.assetManager.po.AssetInfoPO");
			this.setAssetInfoPO(assetInfoPO);
			
			// Only the first purchase record with the asset's purchaseId is kept.
			String storeHQL = " select po from com.cytenia.ezoffice.assetManager.po.AssetStorePO po where po.purchaseId=" + assetInfoPO.getPurchaseId();
			List storeList = dbutil.getDataListByHQL(storeHQL, varMap);
			if( storeList != null && storeList.size() > 0 ){
				AssetStorePO storePO = (AssetStorePO) storeList.get(0);
				this.setAssetStorePO(storePO);
			}
			
			// A purchaseId of -1 marks an asset created by Excel import (assetInfoImportSave sets
			// it). Such assets have no apply record to load. Otherwise the purchaseId is used as
			// the apply PO's key.
			if( assetInfoPO.getPurchaseId().longValue() != -1 ){
				AssetApplyPO assetApplyPO = (AssetApplyPO) dbutil.loadPO(assetInfoPO.getPurchaseId()+"", "com.cytenia.ezoffice.assetManager.po.AssetApplyPO");
				this.setAssetApplyPO(assetApplyPO);
			}
			
			// 获取资产报废登记的PO信息，资产ID按数字拼接，防止HQL注入
			String scrapHQL = " select po from com.cytenia.ezoffice.assetManager.po.AssetScrapPO po where po.assetId=" + Long.valueOf(this.assetId);
			// Only the first scrap record for the asset is exposed to the page.
			List scrapList = dbutil.getDataListByHQL(scrapHQL, varMap);
			if( scrapList != null && scrapList.size() > 0 ){
				AssetScrapPO scrapPO = (AssetScrapPO) scrapList.get(0);
				this.setAssetScrapPO(scrapPO);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
			
		// 资产种类
		List assetClassList = assetApplyBD.getAssetClassList(orgIdString,userId+"");
		Map assetClassMap = new LinkedHashMap();
		if( assetClassList != null && assetClassList.size() > 0 ){
			for( int i=0;i<assetClassList.size();i++ ){
				Object[] obj = (Object[]) assetClassList.get(i);
				assetClassMap.put(obj[0]+"",obj[1]+"");
			}
		}
		request.setAttribute("assetClassMap", assetClassMap);
		
		// 存放地点
		List assetPlaceList = assetInfoBD.getAssetPlaceList();
		Map assetPlaceMap = new LinkedHashMap();
		if( assetPlaceList != null && assetPlaceList.size() > 0 ){
			for( int i=0;i<assetPlaceList.size();i++ ){
				Object[] obj = (Object[]) assetPlaceList.get(i);
				assetPlaceMap.put(obj[0]+"",obj[1]+"");
			}
		}
		request.setAttribute("assetPlaceMap", assetPlaceMap);
	}
	
	/**
	 * 
	 * 资产入库登记保存信息
	 * 
	 * @return null
	 */
	public String assetInfoSave(){
		// Only the editable descriptive fields are copied from the submitted PO onto the stored
		// one. Holder, store place, purchase and creator data keep their stored values.
		Dbutil dbutil = new Dbutil();
		Long result = null;
		logger.debug("----------------------------------->assetInfoSave AssetId:"+ assetInfoPO.getAssetId());
		try {
			AssetInfoPO oPo = (AssetInfoPO) dbutil.loadPO(assetInfoPO.getAssetId()+"","com.cytenia.ezoffice.assetManager.po.AssetInfoPO");
			
			oPo.setAssetCode(assetInfoPO.getAssetCode());
			oPo.setAssetSequence(assetInfoPO.getAssetSequence());
			oPo.setAssetName(assetInfoPO.getAssetName());
			oPo.setAssetKiteMark(assetInfoPO.getAssetKiteMark());
			
			oPo.setAssetClassId(assetInfoPO.getAssetClassId());
			oPo.setAssetClass(assetInfoPO.getAssetClass());
			
			oPo.setAssetNowWorth(assetInfoPO.getAssetNowWorth());
			oPo.setAssetState(assetInfoPO.getAssetState());
			
			oPo.setBelongsToName(assetInfoPO.getBelongsToName());
			oPo.setBelongsToId(assetInfoPO.getBelongsToId());
			
			// updatePO's return is checked below; null or -1 means the update did not succeed.
			result = dbutil.updatePO(oPo, assetInfoPO.getAssetId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 保存扩展字段信息
		ExtensionBD extBD=new ExtensionBD();
		// Extension fields are saved even when the main update failed. A failure there is only
		// logged.
		boolean extFlag=extBD.saveExtFieldInfos(String.valueOf(assetInfoPO.getAssetId()), request);
		if (!extFlag) {
			logger.debug("------------------assetInfoSave--------------------");
			logger.debug("保存自定义字段信息失败！请联系管理员！");
			logger.debug("----------------------assetInfoSave----------------");
		}
		
		// Success is written only after a valid update. Otherwise the method returns without
		// writing a result.
		if( result != null && result.longValue() != -1 ){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 
	 * 资产信息批量导入
	 * 
	 * @return null
	 */
	public String assetInfoImportSave(){
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		AssetInfoBD assetInfoBD = new AssetInfoBD();
		Dbutil dbutil = new Dbutil();
		Long resultId     = null;
		String successId  = "";
		
		// 只取文件名部分，防止通过路径访问或删除导入目录之外的文件
		String filename = new File(request.getParameter("fileName")).getName();
		// The first six characters of the file name select the upload subfolder, so the name must
		// have at least six characters.
		String year_month = filename.substring(0, 6);
		String filePath = request.getRealPath("/upload/fileimport")+ "/" + year_month + "/" + filename;
		logger.debug("---->filePath:"+filePath);
		File file = new File(filePath);
		
		InputStream in = null;
		Workbook rwb = null;
		try {
			if(file != null && file.isFile()){
				// The workbook is read with a zh_CN locale and UTF-8 encoding so that Chinese cell
				// text is decoded as expected.
				WorkbookSettings workbookSettings = new WorkbookSettings();
				Locale locale = new Locale("zh","CN");
				workbookSettings.setLocale(locale);
				workbookSettings.setEncoding("UTF-8");
				
				in = new FileInputStream(file);
				rwb = Workbook.getWorkbook(in, workbookSettings);
				// Only the first sheet is imported.
				Sheet sheet = rwb.getSheet(0);
				int colCount = sheet.getColumns();
				int rowCount = sheet.getRows();

				int m=0;
				// Row 0 is the header, so at least one data row is required. Otherwise error 01 is
				// reported.
				if( rowCount > 1){
					// Columns 0 to 6 are the fixed asset fields and the sheet must have at least
					// seven columns. Header cells from column 7 onward name extension fields.
					// getAssetsFieldById maps them to per-column SQL templates that use the x_id
					// and x_value placeholders.
					String[] arr_ = new String[(colCount - 7)];
					for( int i=7;i<colCount;i++ ){
						arr_[i-7] = sheet.getCell(i, 0).getContents();
					}
					arr_ = assetInfoBD.getAssetsFieldById(arr_);
					// Rows run from the last up to row 1. The row numbers in error messages are
					// these sheet indexes, where 1 is the first data row.
					for( int row = rowCount - 1; row > 0; row-- ){
						AssetInfoPO ppo = new AssetInfoPO();
						ppo.setAssetCode(sheet.getCell(0, row).getContents());
						ppo.setAssetSequence(sheet.getCell(1, row).getContents());
						ppo.setAssetName(sheet.getCell(2, row).getContents());
						ppo.setAssetKiteMark(sheet.getCell(3, row).getContents());
						// The class id and current worth are parsed as numbers. A non-numeric cell
						// throws, which ends the import with error 006.
						ppo.setAssetClassId(new Long(sheet.getCell(4, row).getContents()));
						ppo.setAssetClass(sheet.getCell(5, row).getContents());
						ppo.setAssetNowWorth(new Double(sheet.getCell(6, row).getContents()));
						// Imported assets are flagged isImport 1 and purchaseId -1, and start in
						// stock with ASSET_STATUS 0. The creator is set to the session user and
						// org, so the list's permission filter applies to them.
						ppo.setIsImport(Integer.valueOf("1"));
						ppo.setPurchaseCode("");
						ppo.setPurchaseId(new Long(-1));
						ppo.setAssetState("在库");
						ppo.setAssetStatus(new Integer(0));
						ppo.setCreateOrgId(orgId);
						ppo.setCreateUserId(userId);
						
						// Checks run in order: required fields (002), duplicate code (003), class
						// id and name match (004), the user's right for the class (000), then the
						// save (005). The first failure stops the import with a message. Rows
						// handled before it have already been saved, and this method does not undo
						// them.
						if(StringUtils.isEmpty(ppo.getAssetClassId()) || StringUtils.isEmpty(ppo.getAssetClass()) ||
								StringUtils.isEmpty(ppo.getAssetName()) || StringUtils.isEmpty(ppo.getAssetCode())){
							printJsonResult("导入Excel的数据，[资产名称][资产类别][资产类别ID][资产编号]不能为空，错误行数为["+row+"]，错误码[002]，请联系管理员!"); 
							return null;
						}
						
						if( assetInfoBD.isAssetcodeUsed(ppo.getAssetCode()) ){
							printJsonResult("导入Excel的数据，资产编号重复，错误行数为["+row+"]，错误码[003]，请联系管理员!"); 
							return null;
						}
						
						if( !assetInfoBD.isAssetClassExist(ppo.getAssetClassId(), ppo.getAssetClass()) ){
							printJsonResult("导入Excel的数据，资产类别或资产类别ID不存在或者不匹配，错误行数为["+row+"]，错误码[004]，请联系管理员!"); 
							return null;
						}
						
						// 根据资产类别ID判断当前用户是否有添加权限
						boolean flag = assetInfoBD.hasRightByAssetTypeId(request, String.valueOf(ppo.getAssetClassId()));
						if(!flag){
							printJsonResult("导入Excel的数据，当前用户不在该资产类别ID的适用范围之内，错误行数为["+row+"]，错误码[000]，请联系管理员!"); 
							return null;
						}
						
						resultId = dbutil.savePO(ppo, "com.cytenia.ezoffice.assetManager.po.AssetInfoPO");
						if( resultId == null || resultId.toString().equals("-1") ){
							printJsonResult("导入Excel的内容不符合要求，错误行数为["+row+"]，错误码[005]，请联系管理员!"); 
							return null;
						}
						// successId is overwritten rather than appended, so it ends as the
						// saved-row count followed by a comma. For example, three rows give "3,";
						// it is only logged.
						successId = (m+1)+",";
						m++;
						
						long iid = resultId;
						if( colCount > 7 ){
							List list_sql = new ArrayList();
							for(int i=7;i<colCount;i++){
								String sql_ = arr_[i-7];
								String comment = sheet.getCell(i,row).getContents(); 
								// Single quotes are doubled so the cell value stays inside an SQL
								// string literal. For example, O'Neil becomes O''Neil.
								comment = (comment == null ? "" : comment.replace("'", "''"));
								// A null template means the header did not map to an extension
								// field, and that column is skipped.
								if( sql_ != null ){
									// The new asset id replaces x_id and the escaped cell text
									// replaces x_value. Then every double quote is removed from
									// the finished statement, including any inside the cell text.
									sql_ = sql_.replaceAll("x_id", iid+"").replace("x_value", comment);
									list_sql.add(sql_.replaceAll("\"", ""));
								}
							}
							// Each row's extension statements run as one batch right after that
							// row's asset is saved.
							assetInfoBD.batchSql(list_sql);
						}
					}
				}else{
					printJsonResult("导入的Excel中没有数据，错误码[01]，请重新导入!");
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("---->assetInfoImportSave 导入EXCEL异常:"+e.getMessage());
			printJsonResult("导入EXCEL异常，错误码[006]，请联系管理员!");   
			return null;
		}finally{
			// This cleanup runs on every exit, including the early error returns. It closes the
			// workbook and stream and deletes the uploaded file. Exceptions are ignored, and
			// because the three calls share one try, a failure in an earlier call skips the later
			// ones.
			try {
				rwb.close();
				in.close();
				file.delete();
			} catch (Exception e) {}
		}
		
		logger.debug("---->assetInfoImportSave successId:"+successId);
		printJsonResult("success");
		return null;
	}
	
	/**
	 * 
	 * 资产报废登记
	 * 
	 * @return assetInfoScrap
	 */
	public String assetInfoScrap(){
		// The scrap form gets a fresh PO that carries only the asset id; the rest comes from the
		// form on save.
		if( !judgeCallRight(MODULE_CODE,MODI_INFO_RIGHTCODE) ){
			return "noright";
		}
		AssetScrapPO po = new AssetScrapPO();
		po.setAssetId(new Long(assetId));
		this.setAssetScrapPO(po);
		return "assetInfoScrap";
	}
	
	/**
	 * 
	 * 资产报废保存信息
	 * 
	 * @return null
	 */
	public String assetInfoScrapSave(){
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		
		Dbutil dbutil = new Dbutil();
		Long result = null;
		// The handling user is always taken from the session, overriding any submitted value.
		assetScrapPO.setHandlingUserId(userId);
		assetScrapPO.setHandlingUserName(userName);

		Map varMap = new HashMap();
		// Scrapping sets ASSET_STATUS 6, clears every holder and place column and sets the current
		// worth to 0.
		String sql = "update OA_ASSET_INFO set ASSET_STATE='报废',ASSET_STATUS=6,USE_STORE_PLACEID=null,USE_STORE_PLACE=null,USE_USERID=null,USE_USERNAME=null,USE_ORGID=null,USE_ORGNAME=null,USE_DATE=null,ASSET_NOW_WORTH=0 where ASSET_ID="+assetScrapPO.getAssetId();
		try {
			// The scrap record is saved before the asset row is updated. If the update throws
			// after the save, result becomes null and no success is written, although the scrap
			// record remains.
			result = dbutil.savePO(assetScrapPO, "com.cytenia.ezoffice.assetManager.po.AssetScrapPO");
			dbutil.excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			logger.debug("---------------------------->assetInfoScrapSave sql:"+sql);
			e.printStackTrace();
			result = null;
		}		
		logger.debug("---------------------------->assetInfoScrapSave result:"+result);
		if( result != null && result.longValue() != -1 ){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 
	 * 资产维修登记
	 * 
	 * @return assetInfoUpdate
	 */
	public String assetInfoUpdate(){
		// The repair form is prefilled with the session user as handler and the current time as
		// the repair date.
		if( !judgeCallRight(MODULE_CODE,MODI_INFO_RIGHTCODE) ){
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		AssetUpdatePO po = new AssetUpdatePO();
		po.setAssetId(new Long(assetId));
		po.setHandlingUserId(userId);
		po.setHandlingUserName(userName);
		po.setUpdateDate(new Date());
		this.setAssetUpdatePO(po);
		return "assetInfoUpdate";
	}
	
	/**
	 * 
	 * 资产维修保存信息
	 * 
	 * @return null
	 */
	public String assetInfoUpdateSave(){
		Dbutil dbutil = new Dbutil();
		Long result = null;
		Map varMap = new HashMap();
		// Only ASSET_STATE changes to 在修 and ASSET_STATUS is left as it was. assetInfoReturnSave
		// relies on that to restore 在库 or 在用.
		String sql = "update OA_ASSET_INFO  set ASSET_STATE='在修' where ASSET_ID="+assetUpdatePO.getAssetId();
		try {
			result = dbutil.savePO(assetUpdatePO, "com.cytenia.ezoffice.assetManager.po.AssetUpdatePO");
			dbutil.excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			logger.debug("---------------------------->assetInfoUpdateSave sql:"+sql);
			e.printStackTrace();
			result = null;
		}
		
		logger.debug("---------------------------->assetInfoUpdateSave result:"+result);
		if( result != null && result.longValue() != -1 ){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 
	 * 资产领用登记
	 * 
	 * @return assetInfoDraw
	 */
	public String assetInfoDraw(){
		// This checks the same code as MODI_INFO_RIGHTCODE, but with an empty module code instead
		// of MODULE_CODE.
		if( !judgeCallRight("","2011*0105*04") ){
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		AssetDrawPO po = new AssetDrawPO();
		po.setHandlingUserId(userId);
		po.setHandlingUserName(userName);
		po.setDrawDate(new Date());
		this.setAssetDrawPO(po);
		
		// 存放地点
		Map assetPlaceMap = getAssetPlaceMap();
		request.setAttribute("assetPlaceMap", assetPlaceMap);
		return "assetInfoDraw";
	}
	
	/**
	 * 
	 * 资产领用保存信息
	 * 
	 * @return null
	 */
	public String assetInfoDrawSave(){
		Dbutil dbutil = new Dbutil();
		Long result = null;
		// assetIdStr is a comma-separated id list such as "3,8,". One draw record is saved per id
		// by reusing the same bound PO with its assetId changed, and empty parts are skipped.
		String assetIdStr = request.getParameter("assetIdStr");
		logger.debug("-------------------------------assetInfoDrawSave assetIdStr:"+assetIdStr);
		
		try {
			if( assetIdStr != null ){
				String[] assetIdArr = assetIdStr.split(",");
				for( int i=0;i<assetIdArr.length;i++ ){
					if( assetIdArr[i].equals("") ) continue;
					
					assetDrawPO.setAssetId(new Long(assetIdArr[i]));
					result = dbutil.savePO(assetDrawPO, "com.cytenia.ezoffice.assetManager.po.AssetDrawPO");
					// The first failed save ends the method with no response. Records saved for
					// earlier ids remain, and no asset row is updated.
					if( result == null || result.longValue() == -1 ){
						return null;
					}
				}
			}
			
		} catch (Exception e) {
			logger.debug("-------------------------------assetInfoDrawSave assetIdStr:"+assetIdStr);
			e.printStackTrace();
			return null;
		}
		// 需要在数据库OA_ASSET_INFO表中更新当前行的資產狀態,存放地点,使用人,所属部门,使用时间
		updateInfoForDeal(assetIdStr, "在用", assetDrawPO.getUseStorePlaceId(),assetDrawPO.getUseStorePlace(),assetDrawPO.getUseUserId(),assetDrawPO.getUseUserName(),assetDrawPO.getUseOrgId(),assetDrawPO.getUseOrgName(),new Integer(1),assetDrawPO.getAssetNowWorth(),assetDrawPO.getDrawDate());

		// updateInfoForDeal swallows its own errors, so this success reflects only the draw
		// records.
		printResult("success");
		return null;
	}
	
	/**
	 * 
	 * 资产归还登记
	 * 
	 * @return assetInfoBack
	 */
	public String assetInfoBack(){
		if( !judgeCallRight(MODULE_CODE,MODI_INFO_RIGHTCODE) ){
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		Dbutil dbutil = new Dbutil();
		AssetBackPO po = new AssetBackPO();
		po.setHandlingUserId(userId);
		po.setHandlingUserName(userName);
		po.setBackDate(new Date());
		po.setAssetId(new Long(assetId));

		try {
			// The current holder, place and org are copied into the old fields so the return
			// record keeps what the asset had before. If the load fails those fields stay empty
			// and the form still opens.
			AssetInfoPO assetInfoPO = (AssetInfoPO) dbutil.loadPO(this.assetId, "com.cytenia.ezoffice.assetManager.po.AssetInfoPO");
			po.setOldUseStorePlaceId(assetInfoPO.getUseStorePlaceId());
			po.setOldUseStorePlace(assetInfoPO.getUseStorePlace());
			po.setOldUseUserId(assetInfoPO.getUseUserId());
			po.setOldUseUserName(assetInfoPO.getUseUserName());
			po.setOldUseOrgId(assetInfoPO.getUseOrgId());
			po.setOldUseOrgName(assetInfoPO.getUseOrgName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setAssetBackPO(po);
		return "assetInfoBack";
	}
	
	/**
	 * 
	 * 资产归还保存信息
	 * 
	 * @return null
	 */
	public String assetInfoBackSave(){
		Dbutil dbutil = new Dbutil();
		Long result = null;
		Map varMap = new HashMap();
		logger.debug("----------------------------------------->assetInfoBackSave assetId:"+assetBackPO.getAssetId());
		// Returning puts the asset back in stock with ASSET_STATUS 3 and clears all holder and
		// place columns.
		String sql = "update OA_ASSET_INFO  set ASSET_STATE='在库',ASSET_STATUS=3,USE_STORE_PLACEID=null,USE_STORE_PLACE=null,USE_USERID=null,USE_USERNAME=null,USE_ORGID=null,USE_ORGNAME=null,USE_DATE=null";
		// The worth is rewritten only when the form supplied one. For example, 1200.0 appends
		// ",ASSET_NOW_WORTH=1200.0".
		if(!StringUtils.isEmpty(assetBackPO.getAssetNowWorth()))sql += ","+"ASSET_NOW_WORTH="+assetBackPO.getAssetNowWorth();
			// Despite the indentation, the where clause is always appended; only the worth line
			// above depends on the if.
			sql += " where ASSET_ID="+assetBackPO.getAssetId();
		try {
			result = dbutil.savePO(assetBackPO, "com.cytenia.ezoffice.assetManager.po.AssetBackPO");
			dbutil.excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			logger.debug("----------------------------------------->assetInfoBackSave sql:"+sql);
			e.printStackTrace();
			result = null;
		}
		
		if( result != null && result.longValue() != -1 ){
			printResult("success");
		}
		return null;
	}

	/**
	 * 
	 * 资产调配登记
	 * 
	 * @return assetInfoAllocate
	 */
	public String assetInfoAllocate(){
		if( !judgeCallRight("","2011*0105*04") ){
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		Dbutil dbutil = new Dbutil();
		AssetAllocatePO po = new AssetAllocatePO();
		po.setHandlingUserId(userId);
		po.setHandlingUserName(userName);
		po.setAllocateDate(new Date());
		// The single-asset case (an id with no comma) gets the current holder snapshot and the
		// isBatch flag "0". A comma list leaves the PO's assetId and old fields unset, and the
		// save fills them per id.
		if( !StringUtils.isEmpty(assetId) && assetId.indexOf(",")<=0 ){
			po.setAssetId(new Long(assetId));
			try {
				AssetInfoPO assetInfoPO = (AssetInfoPO) dbutil.loadPO(this.assetId, "com.cytenia.ezoffice.assetManager.po.AssetInfoPO");
				po.setOldUseStorePlaceId(assetInfoPO.getUseStorePlaceId());
				po.setOldUseStorePlace(assetInfoPO.getUseStorePlace());
				po.setOldUseUserId(assetInfoPO.getUseUserId());
				po.setOldUseUserName(assetInfoPO.getUseUserName());
				po.setOldUseOrgId(assetInfoPO.getUseOrgId());
				po.setOldUseOrgName(assetInfoPO.getUseOrgName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.setAttribute("isBatch", "0");
		}
		this.setAssetAllocatePO(po);
		
		
		// 存放地点
		Map assetPlaceMap = getAssetPlaceMap();
		request.setAttribute("assetPlaceMap", assetPlaceMap);
		return "assetInfoAllocate";
	}
	
	/**
	 * 
	 * 资产调配保存信息
	 * 
	 * @return null
	 */
	public String assetInfoAllocateSave(){
		Dbutil dbutil = new Dbutil();
		Long result = null;
		String assetIdStr = request.getParameter("assetIdStr");
		logger.debug("-------------------------------assetInfoAllocateSave assetIdStr:"+assetIdStr);
		logger.debug("-------------------------------assetInfoAllocateSave assetId:"+this.assetAllocatePO.getAssetId());
		
		try {
			// For each id the asset is reloaded so its own current holder goes into the old
			// fields. The one bound PO is then saved again with those values.
			if( !StringUtils.isEmpty(assetIdStr) ){
				String[] assetIdArr = assetIdStr.split(",");
				for( String id : assetIdArr ){
					if( !"".equals(id) ){
						AssetInfoPO 	infoPO 	 = (AssetInfoPO) dbutil.loadPO(id, "com.cytenia.ezoffice.assetManager.po.AssetInfoPO");
						
						assetAllocatePO.setAssetId(infoPO.getAssetId());
						assetAllocatePO.setOldUseStorePlaceId(infoPO.getUseStorePlaceId());
						assetAllocatePO.setOldUseStorePlace(infoPO.getUseStorePlace());
						assetAllocatePO.setOldUseUserId(infoPO.getUseUserId());
						assetAllocatePO.setOldUseUserName(infoPO.getUseUserName());
						assetAllocatePO.setOldUseOrgId(infoPO.getUseOrgId());
						assetAllocatePO.setOldUseOrgName(infoPO.getUseOrgName());
					}
					
					result = dbutil.savePO(assetAllocatePO, "com.cytenia.ezoffice.assetManager.po.AssetAllocatePO");
					if( result == null || result.longValue() == -1 ){
						return null;
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Allocated assets become 在用 with ASSET_STATUS 2 and take the allocation's holder, place,
		// org and date.
		updateInfoForDeal(assetIdStr, "在用", assetAllocatePO.getUseStorePlaceId(),assetAllocatePO.getUseStorePlace(),assetAllocatePO.getUseUserId(),assetAllocatePO.getUseUserName(),assetAllocatePO.getUseOrgId(),assetAllocatePO.getUseOrgName(),new Integer(2),assetAllocatePO.getAssetNowWorth(),assetAllocatePO.getAllocateDate());
		printResult("success");
		return null;
	}
	
	/**
	 * 
	 * 资产退库登记
	 * 
	 * @return assetInfoReturn
	 */
	public String assetInfoReturn(){
		// The stock-return form is prefilled with the current date, the session user as handler
		// and the single asset id.
		if( !judgeCallRight(MODULE_CODE,MODI_INFO_RIGHTCODE) ){
			return "noright";
		}
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		AssetReturnPO po = new AssetReturnPO();
		po.setReturnDate(new Date());
		po.setHandlingUserId(userId);
		po.setHandlingUserName(userName);
		po.setAssetId(new Long(assetId));
		this.setAssetReturnPO(po);
		return "assetInfoReturn";
	}
	
	/**
	 * 
	 * 资产退库保存信息
	 * 
	 * @return null
	 */
	public String assetInfoReturnSave(){
		Dbutil dbutil = new Dbutil();
		Long result = null;
		Map varMap = new HashMap();
		// The state is rebuilt from ASSET_STATUS, which repair leaves untouched. Statuses 0
		// (imported) and 3 (returned) mean 在库, anything else means 在用. For example, a drawn asset
		// (status 1) that went to 在修 comes back as 在用.
		String sql = "update OA_ASSET_INFO set ASSET_STATE=(case when ASSET_STATUS=0 or ASSET_STATUS=3 then '在库' else '在用' end)  where ASSET_ID="+assetReturnPO.getAssetId();
		try {
			result = dbutil.savePO(assetReturnPO, "com.cytenia.ezoffice.assetManager.po.AssetReturnPO");
			dbutil.excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			logger.debug("---------------------------->assetInfoReturnSave sql:"+sql);
			e.printStackTrace();
			result = null;
		}
		logger.debug("---------------------------->assetInfoReturnSave result:"+result);
		if( result != null && result.longValue() != -1 ){
			printResult("success");
		}
		return null;
	}	
	
	/**
	 * 
	 * 资产信息列表页面初始化
	 * 
	 * @return assetInfoList
	 */
	public String assetInfoList(){
	    // 判断模块权限
		if( !WhirCoreModuleManager.getModuleRight("officemanager_assetManger") ){
			return "nomoduleright";
		}
	    
		// 查看设备权限码: 2011*0105*03,    修改设备权限码: 2011*0105*04
		if(!judgeCallRight("","2011*0105*03") && !judgeCallRight("","2011*0105*04")){    
	    	return "noright";
	    }
		
		Long userId = CommonUtils.getSessionUserId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		AssetApplyBD assetApplyBD = new AssetApplyBD();
		
		// 资产种类列表
		List assetClassList = assetApplyBD.getAssetClassList(orgIdString,userId+"");
		Map assetClassMap = new LinkedHashMap();
		if( assetClassList != null && assetClassList.size() > 0 ){
			for( int i=0;i<assetClassList.size();i++ ){
				Object[] obj = (Object[]) assetClassList.get(i);
				assetClassMap.put(obj[0]+"",obj[1]+"");
			}
		}
		request.setAttribute("assetClassMap", assetClassMap);
		
		AssetInfoBD assetInfoBD = new AssetInfoBD();
		// 存放地点列表
		List assetPlaceList = assetInfoBD.getAssetPlaceList();
		Map assetPlaceMap = new LinkedHashMap();
		if( assetPlaceList != null && assetPlaceList.size() > 0 ){
			for( int i=0;i<assetPlaceList.size();i++ ){
				Object[] obj = (Object[]) assetPlaceList.get(i);
				assetPlaceMap.put(obj[0]+"",obj[1]+"");
			}
		}
		request.setAttribute("assetPlaceMap", assetPlaceMap);
		
		// 判断是否拥有修改权限
		ManagerBD mbd = new ManagerBD();
		// hasModiRight is set only when true, so the page treats a missing attribute as no modify
		// right.
		boolean hasModiRight = mbd.hasRight(userId+"", MODI_INFO_RIGHTCODE);
		if( hasModiRight ){
			request.setAttribute("hasModiRight", "1");
		}
		return "assetInfoList";
	}
	
	/**
	 * 
	 * 资产我的设备页面初始化
	 * 
	 * @return assetInfoMyList
	 */
	public String assetInfoMyList(){
		// The view is returned without any check; its rows come from assetInfoMyListData, which
		// limits them to the session user.
		return "assetInfoMyList";
	}
	
	/**
	 * 
	 * 查询页面资产列表的使用记录数据
	 * 
	 * @return assetInfoUseRecord
	 */
	public String assetInfoUseRecord(){
		// The draw, allocation, return, repair and stock-return histories of assetId are each
		// placed in their own request attribute for the record page.
		AssetInfoBD assetInfoBD = new AssetInfoBD();
		List drawList 	  = assetInfoBD.getDrawInfoList(assetId);
		List allocateList = assetInfoBD.getAllocateList(assetId);
		List backList 	  = assetInfoBD.getBackList(assetId);
		List updateList   = assetInfoBD.getUpdateList(assetId);
		List returnList   = assetInfoBD.getReturnList(assetId);
		request.setAttribute("drawList", drawList);
		request.setAttribute("allocateList", allocateList);
		request.setAttribute("backList", backList);
		request.setAttribute("updateList", updateList);
		request.setAttribute("returnList", returnList);
		return "assetInfoUseRecord";
	}
	
	/**
	 * 获取当前用户能够访问的存放地点列表
	 * @return 存放地点ID与名称的Map
	 */
	@SuppressWarnings({ "unchecked" })
	private Map getAssetPlaceMap(){
		List list = new ArrayList();
		Long userId = CommonUtils.getSessionUserId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		
		// 使用地点列表
		Dbutil 	 dbutil  = new Dbutil();
		Map varMap = new HashMap();
		StringBuffer hql = new StringBuffer("select po.placeId,po.placeName from com.cytenia.ezoffice.assetManager.po.AssetPlacePO po ");
		// The false "1>2" seed lets every org id add an " or" clause. With no ids the query
		// matches nothing.
		hql.append(" where ( 1>2  ");
		String gg = orgIdString;
		// orgIdString has the form "$a$$b$". Replacing $ gives ",a,,b,", collapsing gives ",a,b,",
		// and trimming the ends gives "a,b". Each id then matches a place whose scopeId contains
		// "*id*".
		gg = gg.replaceAll("\\$", ",").replaceAll(",,", ",");
		gg = gg.substring(1,gg.length()-1);
		String[] orgArr = gg.split(",");
		for( int i=0;i<orgArr.length;i++ ){
			hql.append(" or  po.scopeId like '%*").append(orgArr[i]).append("*%' ");
		}
		
		CommonBD	   commonBD = new CommonBD();
		String sideLineOrg = "";
		try {
			// Any error here is ignored, so the places fall back to the user's main orgs only.
			sideLineOrg = commonBD.getSingleValue("select sidelineorg from org_employee where emp_id="+userId);
		} catch (Exception e) {}
		// Side-line orgs are stored like "*a**b*". Trimming gives "a**b", swapping * for commas
		// gives "a,,b" and collapsing gives "a,b". Values of two characters or fewer are treated
		// as empty.
		if( sideLineOrg != null && !sideLineOrg.equals("") && sideLineOrg.length()>2 ){
			sideLineOrg = sideLineOrg.substring(1, sideLineOrg.length()-1);
			sideLineOrg = sideLineOrg.replaceAll("\\*", ",");
			sideLineOrg = sideLineOrg.replaceAll(",,", ",");
			String[] sarr = sideLineOrg.split(",");
			if( sarr != null && sarr.length > 0 ){
				for( int i=0;i<sarr.length;i++ ){
					hql.append(" or po.scopeId  like '%*"+sarr[i]+"*%'");
				}
			}
		}
		hql.append(") ");
		// Places come newest id first, and the LinkedHashMap below keeps that order for the select
		// list.
		hql.append(" order by po.placeId desc");
		
		try {
			// On a query error the empty list is kept and an empty map is returned.
			list = dbutil.getDataListByHQL(hql.toString(), varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Map assetPlaceMap = new LinkedHashMap();
		if( list != null && list.size() > 0 ){
			for( int i=0;i<list.size();i++ ){
				Object[] obj = (Object[]) list.get(i);
				assetPlaceMap.put(obj[0]+"",obj[1]+"");
			}
			return assetPlaceMap;
		}else{
			return assetPlaceMap;
		}
	}
	
	/**
	 * 
	 * 领用、调配更新资产信息
	 */
	private void updateInfoForDeal(String assetIdStr,String assetState,Long useStorePlaceId,String useStorePlace,String useUserId,String useUserName,String useOrgId,String useOrgName,Integer assetStatus,Double assetNowWorth,Date useDate){
		Dbutil   dbutil = new Dbutil();
		// Each id is loaded, given the new state, status, holder, place, org and date, and written
		// back. The worth is replaced only when one is given. One try surrounds the loop, so the
		// first failure stops the remaining ids and is only printed.
		if( !StringUtils.isEmpty(assetIdStr) ){
			String[] assetIdArr = assetIdStr.split(",");
			AssetInfoPO 	infoPO 	 = null;
			try {
				for( String id : assetIdArr ){
					if( !"".equals(id) ){
						infoPO 	 = (AssetInfoPO) dbutil.loadPO(id, "com.cytenia.ezoffice.assetManager.po.AssetInfoPO");
						infoPO.setAssetState(assetState);
						infoPO.setUseStorePlaceId(useStorePlaceId);
						infoPO.setUseStorePlace(useStorePlace);
						infoPO.setUseUserId(useUserId);
						infoPO.setUseUserName(useUserName);
						infoPO.setUseOrgId(useOrgId);
						infoPO.setUseOrgName(useOrgName);
						infoPO.setAssetStatus(assetStatus);
						if( !StringUtils.isEmpty(assetNowWorth) )infoPO.setAssetNowWorth(assetNowWorth);
						infoPO.setUseDate(useDate);
						
						dbutil.updatePO(infoPO, new Long(id));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	 * 获取verifyCode
	 * 
	 * @return null
	 */
	public String getAssetInfoVerifyCode(){
		// The code is computed by EncryptUtil for the request's assetId under the key name
		// "assetId" and MODULE_CODE, then written back as the JSON result.
		EncryptUtil encryptUtil = new EncryptUtil(request);
		String assetId=request.getParameter("assetId"); 
		String verifyCodeValue=encryptUtil.getSysEncoderKeyVlaue("assetId", assetId, MODULE_CODE);
		printJsonResult(verifyCodeValue);
		return null;
	}
	
	/**
	 * 只记录错误信息到日志，不加入Action的错误列表
	 * 
	 * @param anErrorMessage 错误信息
	 */
	@Override
	public void addActionError(String anErrorMessage) {
		// Nothing is stored in the action's error list, so the debug log is the only place these
		// messages appear.
		logger.debug("---------------------------->anErrorMessage:" + anErrorMessage);
	}

	/**
	 * 只记录消息到日志，不加入Action的消息列表
	 * 
	 * @param message 消息
	 */
	@Override
	public void addActionMessage(String message) {
		logger.debug("---------------------------->message:" + message);
	}

	/**
	 * 只记录字段错误信息到日志，不加入Action的字段错误列表
	 * 
	 * @param fieldName 出错的字段名
	 * @param errorMessage 错误信息
	 */
	@Override
	public void addFieldError(String fieldName, String errorMessage) {
		logger.debug("---------------------------->fieldName:" + fieldName);
		logger.debug("---------------------------->errorMessage:" + errorMessage);
	}
	
	/**
	 * 
	 * 创建列表excel
	 * 
	 * @param title 文件标题
	 * @param list 列表数据
	 * @param arr arr[][0]为excel列头中文，arr[][1]为数据格式，arr[][2]为导出类型
	 * @param response 
	 */
	private void createExcel( String title, List list, String[][] arr, HttpServletResponse response ){
		// The export is built as one string: EXCEL title and header, then a "<rows>" element per
		// data row with one column per header entry. ExcelExport turns the string into the
		// response.
		StringBuffer s = new StringBuffer();
		ExcelExport e = new ExcelExport();
		s.append(e.installExcelTitleAndHeader(title, arr));
		if( list != null && list.size() > 0 ){
			int listSize = list.size();
			for( int i=0;i<listSize;i++){
				s.append("<rows>");
				// Rows must be String arrays with at least arr.length entries, as produced by
				// renderList_export.
				String[] obj = (String[]) list.get(i);
				for( int j=0;j < arr.length;j++){
					String val = (obj[j] == null ? "" : obj[j].toString());
					String type = arr[j][1];  // 数据格式
					String outType = arr[j][2]; // 导出类型
					s.append(e.installExcelColumn(val,type,outType));
				}
				s.append("</rows>");
			}
		}
		// The finished string goes straight to the servlet response, so nothing else may be
		// written to it in the same request.
		e.dataToExcel(response,s.toString());
	}
}
