/*
 * Serves the training data-dictionary (SysDictPO) screens: permission-gated page forwards, a paged
 * JSON list for the session domain, and save, update, modify and delete handlers. listData can
 * filter by category (queryScateId) and sort by a validated field. renderList appends a canDelete
 * flag to each row, set to "no" when TrainRecordBD reports a constraint record for that dictionary
 * id. Save and update check for a duplicate value within the category and domain before writing.
 * Update and the deletes print "success" only when the business call returns true.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.TrainClassBD;
import com.cytenia.ezoffice.personnelmanager.bd.TrainRecordBD;
import com.cytenia.ezoffice.personnelmanager.po.SysDictPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SysdictSettingAction extends BaseActionSupport {
	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 描述:初始化logger */
	private static Logger logger = Logger.getLogger(SysdictSettingAction.class.getName());

	/** 模块控制编码 **/
	public static final String MODULE_CODE = "SysdictSettingAction";

	/** 主键 **/
	public static final String PRIMARY_KEY = "dictId";

	/** 权限控制编码 **/
	public static final String RIGHT_CODE = "07*02*01";

	/**
	 * Bound from the form on save and update, and filled by sysdict_modify for the edit view.
	 */
	private SysDictPO sysdict;
	private String dictId;
	/**
	 * Category filter for listData; when it is empty the list covers every category in the domain.
	 */
	private String queryScateId;

	public SysDictPO getSysdict(){
		return sysdict;
	}
	public void setSysdict(SysDictPO sysdict){
		this.sysdict = sysdict;
	}

	public String getDictId(){
		return dictId;
	}

	public void setDictId(String dictId){
		this.dictId = dictId;
	}
	
	public void setQueryScateId(String queryScateId) {
		this.queryScateId = queryScateId;
	}
	public String getQueryScateId() {
		return queryScateId;
	}

	/**
	 * @描述:跳转至页面
	 * @return String
	 */
	public String sysdict_list() throws Exception {
		// 判断当前用户是否有调用此功能的权限
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "sysdictsetting_list";
	}
	
	
	/**
	 * 描述:跳转至选择列表页面
	 * @return String
	 */
	public String selectList() {
		// Returns a view name without throwing, unlike the other forwards.
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "selectList";
	}
	

	/**
	 * @throws Exception
	 * @描述:获取记录数据
	 */
	public String listData() throws Exception {
		logger.debug("\u67e5\u8be2\u57f9\u8bad\u6570\u636e\u5b57\u5178\u5217\u8868\u5f00\u59cb");
		Long domainId = CommonUtils.getSessionDomainId(request);

		// SELECT部分
		StringBuffer hql_s = new StringBuffer();
		hql_s.append(		"po.dictId, "		);
		hql_s.append(		"po.scateId, "		);
		hql_s.append(		"po.svalue, "		);
		hql_s.append(		"po.sdescription, "	);
		hql_s.append(		"po.ssort"			);
		
		// FROM部分
		StringBuffer hql_f = new StringBuffer(  "com.cytenia.ezoffice.personnelmanager.po.SysDictPO po "    );
		hql_f.append("");
		
		// WHERE部分
		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		// The session domain id is appended directly, while the optional category filter goes
		// through varMap as a named parameter.
		hql_w.append("where 1=1 and po.domainId=").append(domainId);
		hql_w.append("");
		if (!CommonUtils.isEmpty(queryScateId)) {
			hql_w.append(" and po.scateId = :queryScateId");
			varMap.put("queryScateId", queryScateId);
		}

		// 排序
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// 排序字段与方向只接受合法取值，防止HQL注入
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("\\w+") && orderByType.matches("(?i)(asc|desc)?")) {
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		}else{
			// Default ordering groups rows by category, then ssort, with dictId descending as the
			// tie-breaker.
			hql_o.append(" po.scateId, po.ssort, po.dictId desc ");
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;// 当前页请求数
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(),hql_o.toString());
		page.setPageSize(pageSize);// 设置每页显示的条数
		page.setCurrentPage(currentPage);// 设置要查询的页数
		page.setVarMap(varMap);
		
		// 获取分页结果等信息
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		int addLength = 1;
		// Each row grows by one column, so the five selected fields become six and line up with
		// the six names in the view list below.
		list = renderList(list, addLength);
		
		// 将list渲染成JSON格式
		JacksonUtil util = new JacksonUtil();
		StringBuffer view = new StringBuffer();
		view.append(		"po.dictId, "		);
		view.append(		"po.scateId, "		);
		view.append(		"po.svalue, "		);
		view.append(		"po.sdescription, ");
		view.append(		"po.ssort, "		);
		view.append(		"po.canDelete"	);
		String json = util.writeArrayJSON(view.toString(), list, "dictId", MODULE_CODE);
		// Wraps the rows with the page count and record count in the pager/data shape that the
		// list page reads.
		json = new StringBuilder(  "{pager:{").append("pageCount:").append(pageCount).append(",").append("recordCount:").append(recordCount).append("},").append("data:").append(json).append("}").toString();
		logger.debug  ("\u67e5\u8be2\u57f9\u8bad\u6570\u636e\u5b57\u5178\u5217\u8868\u7ed3\u675f");
		printResult("success", json);
		
		return null;
	}

	
	/**
	 * 为每条记录追加是否可删除标记（已被培训记录引用的不可删除）
	 */
	private List renderList(List list, int addLength){
		List rList = new ArrayList();
		// A null or empty page returns an empty list, so listData still prints a valid empty data
		// array.
		if(list!=null && list.size()>0){
			CollectionUtil collectionUtil = new CollectionUtil();
			
			int ls = list.size();

			StringBuffer ids = new StringBuffer();
			for(int i=0; i<ls; i++){
				Object obj[] = (Object[])list.get(i);
				// Builds the ids with a trailing comma, e.g. "3,5,", and passes it to
				// getConstraintRecords unchanged.
				ids.append(obj[0]).append(",");
			}

			TrainRecordBD trBD = new TrainRecordBD();
			Map constraintMap = trBD.getConstraintRecords(ids.toString());
			for(int i=0; i<ls; i++){
				Object obj[] = (Object[])list.get(i);
				Object[] arr = collectionUtil.getExtendArray(obj, addLength);
				// The constraint map is keyed by the id's string form; any non-null entry marks
				// the row as not deletable. For example, if id 3 has training records, the row
				// [3,…] gets "no" in its new sixth slot.
				if(constraintMap!=null && constraintMap.get(obj[0].toString())!=null){
					arr[obj.length] = "no";
				}else{
					arr[obj.length] = "yes";
				}
				logger.debug("arr[item.length]=["+arr[obj.length]+"]");
				rList.add(arr);
			}
			
			return rList;
		}
		return rList;
	}
	
	/**
	 * @throws Exception
	 * @描述:跳转新建记录页面
	 * @return String
	 */
	public String sysdict_add() throws Exception {
		// 判断当前用户是否有调用此功能的权限
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "sysdictsetting_add";
	}
	
	/**
	 * 描述: 保存
	 * @return String
	 */
	public String sysdict_save() throws Exception{
		logger.debug("=====@SysdictSettingAction=====");
		logger.debug("=====@sysdict_save()=====B");
		// 判断当前用户是否有调用此功能的权限
		if(!judgeCallRight("", RIGHT_CODE)){
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		// The domain comes from the session, not the form, and is set before the duplicate check
		// uses it.
		sysdict.setDomainId(domainId);
		TrainClassBD bd = new TrainClassBD();
		// A null id asks for a duplicate among all entries with this category and value in the
		// domain; a hit prints the duplicate message and nothing is saved.
		if(bd.checkExistSysDict(null, sysdict.getScateId(), sysdict.getSvalue(), domainId)){
			printResult("\u540d\u79f0\u91cd\u590d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
			return null;
		}
		// A false save result prints nothing, so the client receives no success text.
		boolean result = new TrainClassBD().sysDictSave(sysdict);
		logger.debug("result=["+result+"]");
		if(result){
			printResult("success");
		}
		logger.debug("=====@sysdict_save()=====E");
		return null;
	}

	/**
	 * 描述:修改
	 * @return String
	 */
	public String sysdict_modify() throws Exception{
		logger.debug("=====@SysdictSettingAction=====");
		logger.debug("=====@sysdict_modify()=====B");
		// 判断当前用户是否有调用此功能的权限
		if(!judgeCallRight(MODULE_CODE, RIGHT_CODE)){
			return "noright";
		}
		
		logger.debug("dictId=["+dictId+"]");
		if(!CommonUtils.isEmpty(dictId)){
			// new Long throws NumberFormatException if dictId is non-numeric; an empty dictId
			// leaves sysdict as bound and still forwards to the edit view.
			sysdict	= new TrainClassBD().sysDictLoad(new Long(dictId));
		}
		logger.debug("=====@sysdict_modify()=====E");
		return "sysdictsetting_modify";
	}
	
	/**
	 * 描述:更新
	 * @return String
	 */
	public String sysdict_update() throws Exception{
		logger.debug("=====@SysdictSettingAction=====");
		logger.debug("=====@sysdict_update()=====B");
		// 判断当前用户是否有调用此功能的权限
		if(!judgeCallRight("", RIGHT_CODE)){
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		TrainClassBD bd = new TrainClassBD();
		// The stored record is loaded first, so an id from another domain, or one not found, is
		// answered with "noright" before any write.
		SysDictPO oldDict = bd.sysDictLoad(sysdict.getDictId());
		if(oldDict == null || !domainId.equals(oldDict.getDomainId())){
			return "noright";
		}
		sysdict.setDomainId(domainId);
		// Passes the record's own id, where save passes null, so the check can leave this entry
		// out.
		if(bd.checkExistSysDict(sysdict.getDictId(), sysdict.getScateId(), sysdict.getSvalue(), domainId)){
			printResult("\u540d\u79f0\u91cd\u590d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
			return null;
		}
		boolean result = new TrainClassBD().sysDictUpdate(sysdict, sysdict.getDictId());
		logger.debug("result=["+result+"]");
		if(result){
			printResult("success");
		}
		logger.debug("=====@sysdict_update()=====E");
		return null;
	}

	
	/**
	 * 描述:删除指定编号的记录
	 * @return String
	 * @throws Exception 
	 */
	public String sysdict_delete() throws Exception {
		logger.debug("=====@SysdictSettingAction=====");
		logger.debug("=====@sysdict_delete()=====B");
		// 判断当前用户是否有调用此功能的权限
		if(!judgeCallRight("", RIGHT_CODE)){
			return "noright";
		}
		boolean result = false;
		logger.debug("dictId=["+dictId+"]");
		if(!CommonUtils.isEmpty(dictId)){
			// Handles a single dictId; sysdict_batch_delete sends the same sysDictDelete call a
			// comma list.
			result = new TrainClassBD().sysDictDelete(dictId);
		}
		logger.debug("result=["+result+"]");
		if(result){
			printResult("success");
		}
		logger.debug("=====@sysdict_delete()=====E");
		return null;
	}
	
	
	/**
	 * 描述:批量删除记录
	 * @return String
	 */
	public String sysdict_batch_delete() throws Exception {
		logger.debug("=====@SysdictSettingAction=====");
		logger.debug("=====@sysdict_batch_delete()=====B");
		// 判断当前用户是否有调用此功能的权限
		if(!judgeCallRight("", RIGHT_CODE)){
			return "noright";
		}
		boolean result = false;
		String ids = request.getParameter("dictId")==null?"":request.getParameter("dictId");
		logger.debug("ids=["+ids+"]");
		if(!CommonUtils.isEmpty(ids)){
			if(ids.endsWith(",")){
				// Strips one trailing comma, e.g. "3,5," becomes "3,5"; any other separators are
				// passed through as given.
				ids = ids.substring(0, ids.length()-1);
			}
			result = new TrainClassBD().sysDictDelete(ids);
		}
		logger.debug("result=["+result+"]");
		if(result){
			printResult("success");
		}
		logger.debug("=====@sysdict_batch_delete()=====E");
		return null;
	}
	
	
}
