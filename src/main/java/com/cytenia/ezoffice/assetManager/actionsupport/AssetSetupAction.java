/*
 * Serves the setup screens of an asset module through four parallel groups of actions: apply
 * classes, asset classes, use places and code settings. Each group has a page action that checks
 * module and call rights, a list-data action that pages a query and writes JSON through
 * printResult, add and modify actions that return a view name with a prepared PO, save and update
 * actions that stamp the session user and org on the bound PO, and a delete action that removes
 * rows. The id and PO fields are the state shared between the setters and these action methods.
 */
package com.cytenia.ezoffice.assetManager.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO;
import com.cytenia.ezoffice.assetManager.po.AssetClassPO;
import com.cytenia.ezoffice.assetManager.po.AssetCodePO;
import com.cytenia.ezoffice.assetManager.po.AssetPlacePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**   
 * <p>ClassName: AssetSetupAction</p>   
 * <p>Description: AssetSetupAction</p>   
 */

public class AssetSetupAction extends BaseActionSupport{
	
	private static final long serialVersionUID = 1L;
	private static Logger logger =  Logger.getLogger(AssetSetupAction.class.getName());
	private static final String MODULE_CODE = "AssetSetupAction";//模块代码
	/**
	 * Right code passed to every judgeCallRight and ManagerBD check in this class, so all four
	 * groups share one permission.
	 */
	private static final String  SET_RIGHTCODE = "2011*0105*05";//权限设置代码

	//资产申请类别
	private AssetApplyClassPO assetApplyClassPO;
	/**
	 * Holds a single id for applyClassModi's loadPO and a comma-separated id list for
	 * applyClassDel's SQL, e.g. "3,5".
	 */
	private String applyClassId;


	//资产类别
	private AssetClassPO assetClassPO;
	/**
	 * Used as one id by assetClassModi and bound as the :classId parameter by assetClassDel.
	 */
	private String classId;

	//资产使用地点
	private AssetPlacePO assetPlacePO;
	/**
	 * Used as one id by assetPlaceModi and bound as the :placeId parameter by assetPlaceDel.
	 */
	private String placeId;

	//资产编码设置
	private AssetCodePO assetCodePO;
	/**
	 * One id for assetCodeModi, or a comma-separated id list that assetCodeDel puts into its SQL
	 * text.
	 */
	private String codeId;
	/**
	 * Selects the code kind: assetCodeAdd knows "1" and "2", and list-data and delete put the
	 * value into their where clause.
	 */
	private String codeClass;

	public AssetApplyClassPO getAssetApplyClassPO() {
		return assetApplyClassPO;
	}


	public void setAssetApplyClassPO(AssetApplyClassPO assetApplyClassPO) {
		this.assetApplyClassPO = assetApplyClassPO;
	}


	public String getApplyClassId() {
		return applyClassId;
	}


	public void setApplyClassId(String applyClassId) {
		this.applyClassId = applyClassId;
	}
	
	
	public AssetClassPO getAssetClassPO() {
		return assetClassPO;
	}


	public void setAssetClassPO(AssetClassPO assetClassPO) {
		this.assetClassPO = assetClassPO;
	}


	public String getClassId() {
		return classId;
	}


	public void setClassId(String classId) {
		this.classId = classId;
	}
	

	public AssetPlacePO getAssetPlacePO() {
		return assetPlacePO;
	}


	public void setAssetPlacePO(AssetPlacePO assetPlacePO) {
		this.assetPlacePO = assetPlacePO;
	}


	public String getPlaceId() {
		return placeId;
	}


	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}
	

	public AssetCodePO getAssetCodePO() {
		return assetCodePO;
	}


	public void setAssetCodePO(AssetCodePO assetCodePO) {
		this.assetCodePO = assetCodePO;
	}


	public String getCodeId() {
		return codeId;
	}


	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}
	
	
	public String getCodeClass() {
		return codeClass;
	}


	public void setCodeClass(String codeClass) {
		this.codeClass = codeClass;
	}


	//只允许数字和逗号组成的id列表，用于拼接到SQL中
	private static boolean isSafeIdList(String value) {
		// Accepts null, empty, or only digits, commas and whitespace. For example "3, 5" passes
		// and "3;x" fails; callers return null and write nothing when it fails.
		return value == null || value.matches("[0-9,\\s]*");
	}


	/**
	 * <p>Title: applyClassListData</p>
	 * <p>Description: 资产申请类别列表</p>
	 */
	public String applyClassListData(){
		// The session user and org feed only the row-level right query further down.
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String viewSQL = "po.applyClassId,po.applyClassName,po.scopeName,po.scopeId";
		String fromSQL = " com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO  po";
		String whereSQL = " where 1=1";
		String order = " order by po.applyClassId desc";
		Map varMap = new HashMap();
		// A startPage value that is not numeric makes parseInt throw, and nothing here catches it;
		// when the parameter is absent the first page is used.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// The page object runs the HQL built from the view, from, where and order parts and
		// supplies both the rows and the page and record totals; varMap stays empty because no
		// named parameters are used.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		// Each row is an Object[] in viewSQL order, so index 0 is applyClassId.
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		ManagerBD mbd = new ManagerBD();
		// Without the general right the second query is skipped, editStr stays empty and every row
		// below gets "0".
		boolean hasRight = mbd.hasRight(userId+"", SET_RIGHTCODE);
		String editStr = "";
		if(hasRight){
			if(list != null && list.size() > 0){
				// Re-selects this page's ids under the where clause from getRightFinalWhere, built
				// on the create org and create user columns, so only rows the user may edit come
				// back.
				StringBuffer rightSQLBuffer = new StringBuffer(" select po.applyClassId ")
					.append("  from com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO  po ")
					.append("  where ")
					.append(mbd.getRightFinalWhere(userId+"", orgId+"", SET_RIGHTCODE, "po.createOrgId", "po.createUserId"));

				// Builds the id list from the page rows. For rows with ids 9, 7 and 3 the clause
				// becomes " and po.applyClassId in (9,7,3)"; the list is never empty here because
				// of the size check above.
				Object[] rightObj = list.get(0);
				rightSQLBuffer.append(" and  po.applyClassId in (").append(rightObj[0]);
				for (int i = 1; i < list.size(); i++) {
					rightObj = list.get(i);
					rightSQLBuffer.append(",").append(rightObj[0]);//后面的字段
				}
				rightSQLBuffer.append(")");
				// 按权限再执行一次
				Dbutil dbutil = new Dbutil();
				Map map = new HashMap();
				try {
					// Each permitted id is wrapped in commas, so ids 7 and 3 give ",7,,3,". A
					// failure is logged and leaves editStr with whatever it held, so affected rows
					// end up marked "0".
					List rightList = dbutil.getDataListByHQL(rightSQLBuffer.toString(), map);
					if (rightList != null && rightList.size() > 0) {
						for (int i = 0; i < rightList.size(); i++) {
							editStr = editStr+","+rightList.get(i)+",";
						}
					}
				} catch (Exception e) {
					logger.debug("---------------------------->applyClassListData 权限控制：" + rightSQLBuffer.toString());
					e.printStackTrace();
				}
			}
		}
		// Each row is copied one slot longer and the flag goes into the new last slot. Searching
		// for ",7," means id 17 is not matched by a permitted id 7.
		List<Object[]> list1 = new ArrayList();
		if(list != null && list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = list.get(i);
				if(editStr.indexOf(","+obj[0]+",") > -1){//存在权限字符串中，有权限
					Object[] obj1 = Arrays.copyOf(obj, obj.length + 1);
					obj1[obj.length] = "1";//hasRight代表是否有权限，1有，0无
					list1.add(obj1);
				}else{
					Object[] obj1 = Arrays.copyOf(obj, obj.length + 1);
					obj1[obj.length] = "0";//hasRight代表是否有权限，1有，0无
					list1.add(obj1);
				}
			}
		}
		JacksonUtil util = new JacksonUtil();
		// The field names must follow the row layout, with hasRight last to match the appended
		// slot.
		String json = util.writeArrayJSON("applyClassId,applyClassName,scopeName,scopeId,hasRight", list1,"applyClassId",MODULE_CODE);
		// Wraps the data with the page totals, e.g.
		// {pager:{pageCount:2,recordCount:15},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);	

		// Returning null means the output written by printResult is the whole response and no view
		// is chosen.
		return null;
	}

	/**
	 * <p>Title: applyClassAdd</p>
	 * <p>Description: 打开资产申请类别新增页面</p>
	 */
	public String applyClassAdd(){
		// Returns the add view only after the call-right check; no data is loaded.
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		return "applyClassAdd";
	}
	

	/**
	 * <p>Title: applyClassModi</p>
	 * <p>Description: 打开资产申请类别修改页面</p>
	 */
	public String applyClassModi(){
		logger.debug("--------------------------------->applyClassModi applyClassId:" + applyClassId);
		if (!judgeCallRight("AssetSetupAction", SET_RIGHTCODE)) 
			return "noright";
		Dbutil dbutil = new Dbutil();
		try {
			// A load failure is only printed, so the modify view still opens, with
			// assetApplyClassPO left as it was.
			AssetApplyClassPO po = (AssetApplyClassPO)dbutil.loadPO(this.applyClassId, "com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO");
			this.setAssetApplyClassPO(po);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "applyClassModi";
	}
	
	 /**
	 * <p>Title: applyClassSave</p>
	 * <p>Description: 保存资产申请类别(新增)</p>
	 */
	public String applyClassSave(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// assetApplyClassPO is used without a null check, so it must be bound before the call. The
		// creator fields are always taken from the session and never from the request.
		assetApplyClassPO.setCreateUserId(userId);
		assetApplyClassPO.setCreateOrgId(orgId);
		Dbutil dbutil = new Dbutil();
		Long result = null;
		try {
			// A null or -1 result, or an exception, leaves the response without "success".
			result = dbutil.savePO(assetApplyClassPO, "com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("--------------------------------->applyClassSave result:" + result);
		if (result != null && result != -1)
			this.printResult("success");		
		return null;
	}
	
	/**
	 * <p>Title: applyClassUpdate</p>
	 * <p>Description: 保存资产申请类别(编辑)</p>
	 */
	public String applyClassUpdate(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// Update also overwrites the creator user and org with the current session values, so the
		// row moves to the editor's ownership as the row-level checks see it.
		assetApplyClassPO.setCreateUserId(userId);
		assetApplyClassPO.setCreateOrgId(orgId);
		logger.debug("--------------------------------->applyClassUpdate applyClassId:" + assetApplyClassPO.getApplyClassId());
		Dbutil dbutil = new Dbutil();
		Long result = null;
		try {
			// The primary key comes from the bound PO, not from applyClassId.
			result = dbutil.updatePO(assetApplyClassPO, assetApplyClassPO.getApplyClassId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null && result != -1)
			this.printResult("success");
		return null;
	}
	
	/**
	 * <p>Title: applyClassDel</p>
	 * <p>Description: 删除资产申请类别</p>
	 */
	public String applyClassDel(){	
		logger.debug("--------------------------------->applyClassUpdate applyClassDel:" + applyClassId);
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		// Runs after the right check; a rejected id list returns with nothing printed.
		if (!isSafeIdList(applyClassId))
			return null;
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		// The id list goes straight into the IN clause, e.g. "3,5" gives "APPLY_CLASSID in (3,5)",
		// and the count covers every listed class together.
		String isUseSQL = " select count(*) from  OA_ASSET_APPLY  where  APPLY_CLASSID in (" + applyClassId + ")";
		try {
			//是否被使用 判断
			Object[] obj = dbutil.getFirstDataBySQL(isUseSQL, varMap);
			// An empty count result ends the action without any output.
			if(obj == null || obj.length <= 0){
				return null;
			}else{
				// A non-zero count stops the whole delete even if only one of the listed classes
				// is in use; the message goes to the client in place of "success".
				if(!obj[0].toString().equals("0")){
					this.printResult("已经被使用，不能删除");return null;
				}
			}
			// Runs only after the usage count was zero for all listed ids.
			String sql = "delete from OA_ASSET_APPLY_CLASS  where APPLY_CLASS_ID in ("+applyClassId+")";
			dbutil.excuteBySQLWithVarMap(sql, varMap);
			this.printResult("success");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * <p>Title:assetClassListData</p>
	 * <p>Description: 资产类别列表</p>
	 */
	public String assetClassListData(){
		// Unlike the apply-class list, rows carry no per-row right flag and there is no right
		// check in this action.
		String viewSQL = "po.classId,po.className,po.classCode,po.scopeName";
		String fromSQL = " com.cytenia.ezoffice.assetManager.po.AssetClassPO po";
		String whereSQL = " where 1=1";
		String order = " order by po.classId desc";
		Map varMap = new HashMap();
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// The field names must match viewSQL order, with classId named as the id field.
		String json = util.writeArrayJSON("classId,className,classCode,scopeName", list,"classId",MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}
	
	/**
	 * <p>Title:assetClassAdd</p>
	 * <p>Description: 打开资产类别新增页面</p>
	 */
	public String assetClassAdd(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		
		return "assetClassAdd";
	}
	

	/**
	 * <p>Title: assetClassModi</p>
	 * <p>Description: 打开资产类别修改页面</p>
	 */
	public String assetClassModi(){
		logger.debug("--------------------------------->assetClassModi classId:" + classId);
		if (!judgeCallRight("AssetSetupAction", SET_RIGHTCODE)) 
			return "noright";
		Dbutil dbutil = new Dbutil();
		try {
			// The modify view opens even if the load fails, because the exception is only printed.
			AssetClassPO po = (AssetClassPO)dbutil.loadPO(this.classId, "com.cytenia.ezoffice.assetManager.po.AssetClassPO");
			this.setAssetClassPO(po);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "assetClassModi";
	}
	
	
	/**
	 * <p>Title: assetClassSave</p>
	 * <p>Description: 保存资产类别（新增）</p> 
	 */
	public String assetClassSave(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// Same rule as the other saves: the PO must be bound and its creator is taken from the
		// session.
		assetClassPO.setCreateUserId(userId);
		assetClassPO.setCreateOrgId(orgId);
		Dbutil dbutil = new Dbutil();
		Long result = null;
		try {
			result = dbutil.savePO(assetClassPO, "com.cytenia.ezoffice.assetManager.po.AssetClassPO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("--------------------------------->assetClassSave result:" + result);
		if (result != null && result != -1)
			this.printResult("success");		
		return null;
	}
	
	/**
	 * <p>Title: assetClassUpdate</p>
	 * <p>Description: 保存资产类别（编辑）</p> 
	 */
	public String assetClassUpdate(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		assetClassPO.setCreateUserId(userId);
		assetClassPO.setCreateOrgId(orgId);
		Dbutil dbutil = new Dbutil();
		Long result = null;
		try {
			// The key is read from the bound PO's classId.
			result = dbutil.updatePO(assetClassPO, assetClassPO.getClassId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("--------------------------------->assetClassSave result:" + result);
		if (result != null && result != -1)
			this.printResult("success");		
		return null;
	}
	
	/**
	 * <p>Title: assetClassDel</p>
	 * <p>Description: 删除资产类别</p> 
	 */
	public String assetClassDel(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		// The whole classId string is bound as the one :classId value shared by all three
		// statements.
		varMap.put("classId", classId);
		String applySQL = " select count(*) from  OA_ASSET_APPLY  where  ASSET_CLASSID in (:classId)";
		String infoSQL = " select count(*) from  OA_ASSET_INFO  where  ASSET_CLASSID in (:classId)";
		try {
			// The apply table is checked first; a non-zero count prints its message and the info
			// table is never queried.
			Object[] applyObj = dbutil.getFirstDataBySQL(applySQL, varMap);
			if(applyObj == null || applyObj.length <= 0){
				return null;
			}else{
				if(!applyObj[0].toString().equals("0")){
					this.printResult("已经被申请表使用，不能删除");return null;
				}
			}
			// The second check runs only after the apply table shows no use, so both counts must
			// be zero before deleting.
			Object[] infoObj = dbutil.getFirstDataBySQL(infoSQL, varMap);
			if(infoObj == null || infoObj.length <= 0){
				return null;
			}else{
				if(!infoObj[0].toString().equals("0")){
					this.printResult("已经被资产信息表使用，不能删除");return null;
				}
			}
			// Reached only when neither table refers to the class.
			String sql = " delete from OA_ASSET_CLASS  where CLASS_ID in (:classId) ";
			dbutil.excuteBySQLWithVarMap(sql, varMap);
			this.printResult("success");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * <p>Title:assetPlaceListData</p>
	 * <p>Description: 资产使用地点列表</p>
	 */
	public String assetPlaceListData(){
		// Same paging flow as the asset-class list, with no right check and no per-row flag.
		String viewSQL = "po.placeId,po.placeName,po.placeCode,po.scopeName";
		String fromSQL = "com.cytenia.ezoffice.assetManager.po.AssetPlacePO po";
		String whereSQL = " where 1=1";
		String order = " order by po.placeId desc";
		Map varMap = new HashMap();
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// placeId is named as the id field, matching the first viewSQL column.
		String json = util.writeArrayJSON("placeId,placeName,placeCode,scopeName", list,"placeId",MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}


	/**
	 * <p>Title:assetPlaceAdd</p>
	 * <p>Description: 打开资产使用地点新增页面</p>
	 */
	public String assetPlaceAdd(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		
		return "assetPlaceAdd";
	}
	

	/**
	 * <p>Title: assetPlaceModi</p>
	 * <p>Description: 打开资产使用地点修改页面</p>
	 */
	public String assetPlaceModi(){
		logger.debug("--------------------------------->assetPlaceModi placeId:" + placeId);
		if (!judgeCallRight("AssetSetupAction", SET_RIGHTCODE)) 
			return "noright";
		Dbutil dbutil = new Dbutil();
		try {
			// The modify view opens even when this load throws.
			AssetPlacePO po = (AssetPlacePO)dbutil.loadPO(this.placeId, "com.cytenia.ezoffice.assetManager.po.AssetPlacePO");
			this.setAssetPlacePO(po);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "assetPlaceModi";
	}
	
	
	/**
	 * <p>Title: assetPlaceSave</p>
	 * <p>Description: 保存资产使用地点（新增）</p> 
	 */
	public String assetPlaceSave(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// The PO must be bound; the creator user and org come from the session.
		assetPlacePO.setCreateUserId(userId);
		assetPlacePO.setCreateOrgId(orgId);
		Dbutil dbutil = new Dbutil();
		Long result = null;
		try {
			result = dbutil.savePO(assetPlacePO, "com.cytenia.ezoffice.assetManager.po.AssetPlacePO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("--------------------------------->assetPlaceSave result:" + result);
		if (result != null && result != -1)
			this.printResult("success");		
		return null;
	}
	
	/**
	 * <p>Title: assetPlaceUpdate</p>
	 * <p>Description: 保存资产使用地点（编辑）</p> 
	 */
	public String assetPlaceUpdate(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		assetPlacePO.setCreateUserId(userId);
		assetPlacePO.setCreateOrgId(orgId);
		Dbutil dbutil = new Dbutil();
		Long result = null;
		try {
			// The key is read from the bound PO, not from the placeId field.
			result = dbutil.updatePO(assetPlacePO, assetPlacePO.getPlaceId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("--------------------------------->assetPlaceUpdate result:" + result);
		if (result != null && result != -1)
			this.printResult("success");		
		return null;
	}
	
	/**
	 * <p>Title: assetPlaceDel</p>
	 * <p>Description: 删除资产使用地点</p> 
	 */
	public String assetPlaceDel(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		// The same bound :placeId value feeds the allocate count, the draw count and the delete.
		varMap.put("placeId", placeId);
		String allocateSQL = " select count(*) from  OA_ASSET_ALLOCATE  where  USE_PLACE_ID in (:placeId)";
		String drawSQL = " select count(*) from  OA_ASSET_DRAW  where  USE_PALCE_ID in (:placeId)";
		try {
			// The allocate table is checked before the draw table; the first non-zero count stops
			// the action with its message.
			Object[] allocateObj = dbutil.getFirstDataBySQL(allocateSQL, varMap);
			if(allocateObj == null || allocateObj.length <= 0){
				return null;
			}else{
				if(!allocateObj[0].toString().equals("0")){
					this.printResult("已经被调拨表使用，不能删除");return null;
				}
			}
			// The draw query filters on USE_PALCE_ID, spelled differently from the allocate
			// table's column.
			Object[] drawObj = dbutil.getFirstDataBySQL(drawSQL, varMap);
			if(drawObj == null || drawObj.length <= 0){
				return null;
			}else{
				if(!drawObj[0].toString().equals("0")){
					this.printResult("已经被领用表使用，不能删除");return null;
				}
			}
			// Runs only when both usage counts are zero.
			String sql = " delete from OA_ASSET_PLACE  where PLACE_ID in (:placeId)";
			dbutil.excuteBySQLWithVarMap(sql, varMap);
			this.printResult("success");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * <p>Title:assetCodeListData</p>
	 * <p>Description: 资产编码设置列表</p>
	 */
	public String assetCodeListData(){
		// codeClass must pass the check because it is put into the where clause; null passes the
		// check and is appended as the text "null".
		if (!isSafeIdList(codeClass))
			return null;
		String viewSQL = "po.codeId,po.codeFormat,po.scopeName";
		String fromSQL = "com.cytenia.ezoffice.assetManager.po.AssetCodePO po";
		String whereSQL = " where 1=1";
		String order = " order by po.codeId desc";
		// "where 1=1" lets this filter be added with a plain " and"; for codeClass "2" the clause
		// becomes " where 1=1 and po.codeClass=2".
		whereSQL += " and po.codeClass="+codeClass;
		Map varMap = new HashMap();
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON("codeId,codeFormat,scopeName", list,"codeId",MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}
	
	/**
	 * <p>Title:assetCodeAdd</p>
	 * <p>Description: 打开资产编码设置新增页面</p>
	 */	
	public String assetCodeAdd(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		
		AssetCodePO po = new AssetCodePO();
		// Only "1" and "2" get a class and format. Any other value leaves codeClass, codeFormat
		// and codeModel unset, but still applies the shared defaults below.
		if("2".equals(codeClass)){//资产编号
			po.setCodeClass(2);
			po.setCodeFormat("[年度][流水号]");
			po.setCodeModel("[年度][流水号]");
		}else if("1".equals(codeClass)){//申请单号
			po.setCodeClass(1);
			po.setCodeType(1);
			po.setIsIndependence(0);
			po.setCodeFormat("[年度][组织编号][流水号]");
			po.setCodeModel("[年度][组织编号][流水号]");
		}
		// Shared defaults for a new code setting: fill length 4 with "0", enabled, yearType 0 and
		// no reset. The prepared PO is exposed to the view through setAssetCodePO.
		po.setFillLength(4);
		po.setFillChar("0");
		po.setCodeEnable(1);
		po.setYearType(0);
		po.setIsReset(0);
		
		this.setAssetCodePO(po);
		return "assetCodeAdd";
	}

	/**
	 * <p>Title: assetCodeModi</p>
	 * <p>Description: 打开资产编码设置修改页面</p>
	 */
	public String assetCodeModi(){
		if (!judgeCallRight("AssetSetupAction", SET_RIGHTCODE)) 
			return "noright";
		Dbutil dbutil = new Dbutil();
		try {
			// codeId is used as a single key here, while assetCodeDel accepts a list.
			AssetCodePO po = (AssetCodePO)dbutil.loadPO(this.codeId, "com.cytenia.ezoffice.assetManager.po.AssetCodePO");
			this.setAssetCodePO(po);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "assetCodeModi";
	}

	
	/**
	 * <p>Title: assetCodeSave</p>
	 * <p>Description: 保存资产编码设置（新增）</p> 
	 */
	public String assetCodeSave(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		Dbutil dbutil = new Dbutil();
		Long result = null;
		assetCodePO.setCreateUserId(userId);
		assetCodePO.setCreateOrgId(orgId);
		// initNum and fillIncrement must both be non-null or longValue throws before the save. The
		// stored value is one step below the start, e.g. initNum 100 with increment 5 stores 95,
		// and one increment from it reaches 100.
		assetCodePO.setCodeNowValue(new Long(assetCodePO.getInitNum().longValue()-assetCodePO.getFillIncrement().longValue()));//初始值减去每次增长值作为当前值
		try {
			result = dbutil.savePO(assetCodePO, "com.cytenia.ezoffice.assetManager.po.AssetCodePO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("--------------------------------->assetCodeSave result:" + result);
		if (result != null && result != -1)
			this.printResult("success");		
		return null;
	}
	
	/**
	 * <p>Title: assetCodeUpdate</p>
	 * <p>Description: 保存资产编码设置（编辑）</p> 
	 */
	public String assetCodeUpdate(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		Dbutil dbutil = new Dbutil();
		Long result = null;
		assetCodePO.setCreateUserId(userId);
		assetCodePO.setCreateOrgId(orgId);
		try {
			// Update does not recompute codeNowValue; whatever value is bound on the PO is
			// written.
			result = dbutil.updatePO(assetCodePO, assetCodePO.getCodeId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("--------------------------------->assetCodeUpdate result:" + result);
		if (result != null && result != -1)
			this.printResult("success");		
		return null;
	}
	
	/**
	 * <p>Title: assetCodeDel</p>
	 * <p>Description: 删除资产编码设置</p> 
	 */
	public String assetCodeDel(){
		if (!judgeCallRight("", SET_RIGHTCODE)) 
			return "noright";
		// Both values go into the SQL text, so both must pass the digit-and-comma check; otherwise
		// nothing is deleted and nothing is printed.
		if (!isSafeIdList(codeId) || !isSafeIdList(codeClass))
			return null;
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		// Deletes only rows that match both an id in the list and the class, e.g. "4,6" and "1"
		// give "CODE_ID in (4,6) and CODE_CLASS=1".
		String sql = " delete from OA_ASSET_CODE  where CODE_ID in ("+codeId+") and CODE_CLASS="+codeClass;
		try {
			dbutil.excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Sits outside the try, so "success" is printed whether or not the delete threw.
		this.printResult("success");
		return null;
	}

	/**
	 * <p>Title: applyClassList</p>
	 * <p>Description: 资产申请类别 页面</p>
	 */
	public String applyClassList(){	
		// Module access is checked before the call right, so a missing module gives
		// "nomoduleright" even when the user also lacks the right code.
		boolean module=WhirCoreModuleManager.getModuleRight("officemanager_assetManger");//模块权限
		if(!module)
			return "nomoduleright";//没有权限
		// The list page opens only when both checks pass; the rows then come from the matching
		// list-data action.
		if (!judgeCallRight("", SET_RIGHTCODE))//控制
			return "noright";
		return "applyClassList";
	}
	
	/**
	 * <p>Title: assetClassList</p>
	 * <p>Description: 资产类别 页面</p> 
	 */
	public String assetClassList(){
		boolean module=WhirCoreModuleManager.getModuleRight("officemanager_assetManger");//模块权限
		if(!module)
			return "nomoduleright";//没有权限
		if (!judgeCallRight("", SET_RIGHTCODE))//控制
			return "noright";
		return "assetClassList";
	}
	
	/**
	 * <p>Title: assetPlaceList</p>
	 * <p>Description: 资产使用地点 页面</p> 
	 */
	public String assetPlaceList(){
		boolean module=WhirCoreModuleManager.getModuleRight("officemanager_assetManger");//模块权限
		if(!module)
			return "nomoduleright";//没有权限
		if (!judgeCallRight("", SET_RIGHTCODE))//控制
			return "noright";
		return "assetPlaceList";
	}
	
	/**
	 * <p>Title: assetCodeList</p>
	 * <p>Description: 资产编码设置 页面</p> 
	 */
	public String assetCodeList(){
		boolean module=WhirCoreModuleManager.getModuleRight("officemanager_assetManger");//模块权限
		if(!module)
			return "nomoduleright";//没有权限
		if (!judgeCallRight("", SET_RIGHTCODE))//控制
			return "noright";
		return "assetCodeList";
	}
	
	/**
	 * Only writes the message to the debug log; nothing is kept on the action.
	 */
	public void addActionError(String anErrorMessage) {
		logger.debug("---------------------------->anErrorMessage:"+anErrorMessage);
	}
	
	/**
	 * Only logs the message at debug level; nothing is stored.
	 */
	public void addActionMessage(String message) {
		logger.debug("---------------------------->message:"+message);
	}
	
	/**
	 * Logs the field name and the message separately at debug level and keeps neither.
	 */
	public void addFieldError(String fieldName, String errorMessage){
		logger.debug("---------------------------->fieldName:"+fieldName);
		logger.debug("---------------------------->errorMessage:"+errorMessage);
	}
	
}
