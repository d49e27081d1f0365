/*
 * Handles listing, creating, editing and deleting the categories (ModelPO records) used by custom
 * databases. Every handler first calls checkOperateRights, which reads the session attribute
 * sysManager. The handlers read the modelId, modelCode, modelName and modelPO fields set through
 * the setters. modelList builds a paged query and writes its rows as JSON. The save, update and
 * delete handlers validate, call TableModelBD or CustomDatabaseBD, write an operation log entry
 * through LogBD and print "success" or a message; returning null means the response was written
 * directly.
 */
package com.cytenia.ezoffice.customdb.customdb.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.ezoffice.customdb.customdb.bd.TableModelBD;
import com.cytenia.ezoffice.customdb.customdb.po.ModelPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>类描述：</p>               自定义数据库分类增删改查
 */
public class TableModelAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(TableModelAction.class.getName());
	/**
	 * Used both as the key for judgeCallRight and as the module argument to
	 * JacksonUtil.writeArrayJSON.
	 */
	public static final String MODULE_CODE="TableModelAction";
	private String modelId;
	private String modelCode;
	private String modelName;
	private ModelPO modelPO;
	public String initModelList() throws Exception {
		
		if(!checkOperateRights()){
			return "noright";
		}
		
		return "initModelList";
	}
	/**
	 * 分页查询
	 * @throws Exception
	 */
	public String modelList() throws Exception {
		
		if(!checkOperateRights()){
			return "noright";
		}
		
		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);
		// 获得获得当前域ID
		Long domainId = CommonUtils.getSessionDomainId(request);
		// 得到用户id
		String userId = session.getAttribute("userId").toString();
		// 得到用户组织id
		String orgId = session.getAttribute("orgId").toString();
		// 得到每页条数
		int pageSize = CommonUtils.getUserPageSize(request);
		// With no startPage the page stays 0; a non-numeric startPage throws NumberFormatException
		// out of the method.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		// The column order here must match the name array at the JSON step, because each Object[]
		// row is read by position.
		String viewSQL = "po.modelId, po.modelCode, po.modelName, po.modelDis, po.modelOwner, po.modelDate, po.sysAttr, po.createUserId";
		String fromSQL = "com.cytenia.ezoffice.customdb.customdb.po.ModelPO po";
		
		String whereSQL = "where po.domainId="+domainId;
		ManagerBD mbd = new ManagerBD();

		// The rights filter is computed before the system-manager check and is discarded when that
		// check passes.
		String whereSql = mbd.getRightFinalWhere(userId, orgId, "00*01*03", "po.createOrgId", "po.createUserId");
		boolean isSystemManager = false;
		if(mbd.hasRight(userId, "00*01*01")){
			isSystemManager = true;
		}
		whereSql = isSystemManager ? "1=1" : whereSql;
		
		// Example: domainId 5 and a system manager gives "where po.domainId=5 and (1=1)";
		// otherwise the parentheses hold the filter from getRightFinalWhere.
		whereSQL = whereSQL + " and ("+whereSql+")";
		logger.debug("modelCode:"+modelCode);
		logger.debug("modelName:"+modelName);
		
		Map varMap = new HashMap();		
		// Search terms are bound through varMap rather than concatenated; modelCode "AB" becomes
		// the pattern "%AB%", a substring match.
		if(!CommonUtils.isEmpty(modelCode ) ){
			whereSQL = whereSQL + " and po.modelCode like :modelCode ";
			varMap.put("modelCode", "%" + modelCode + "%");
		}
		if(!CommonUtils.isEmpty(modelName ) ){
			whereSQL = whereSQL + " and po.modelName like :modelName ";
			varMap.put("modelName", "%" + modelName + "%");
		}
		
		String orderBy=" order by ";
		// Newest categories come first.
		orderBy=orderBy+"po.modelDate desc";

		// 使用工厂类创建hibernatePage类对象
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = {"modelId","modelCode","modelName","modelDis","modelOwner","modelDate","sysAttr","createUserId"};
		JacksonUtil util = new JacksonUtil();
		// Pairs each name in arr with the same-position column of every row, passing "modelId" as
		// the key column.
		String json = util.writeArrayJSON(arr, list, "modelId", MODULE_CODE);
		// Produces, for example, {pager:{pageCount:3,recordCount:25},data:[...]}, with unquoted
		// keys wrapped around the row array.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		this.printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}
	
	/**
	 * 新增实例
	 * @throws Exception
	 */
	public String addModel() throws Exception {
		
		if(!checkOperateRights()){
			return "noright";
		}
		
		return "addModel";
	}
	
	/**
	 * 装载某实例
	 * @throws Exception
	 */
	public String loadModel() throws Exception{
		// A blank modelId is rejected before any rights check.
		if(CommonUtils.isEmpty(modelId,true)){
			return "noright";
		}
		
		if(!checkOperateRights()){
			return "noright";
		}
		
		if(!judgeCallRight(MODULE_CODE,"")){
			return "noright";
		}
		
		TableModelBD bd = new TableModelBD();
		ModelPO po = bd.getModelPO(modelId);
		
		// Exposes the loaded record through getModelPO for the "loadModel" result.
		this.setModelPO(po);
		
		return "loadModel";
	}
	
	/**
	 * 保存模块实例
	 * @throws Exception
	 */
	public String saveModel() throws Exception{
		//检查用户操作权限
		if(!checkOperateRights()){
			return  "noright";
		}
		//日志开始时间
		Date startDate=new Date();
		HttpSession session = request.getSession(true);
		// 获得当前域ID
		Long domainId = CommonUtils.getSessionDomainId(request);
		// 得到用户id
		String userId = session.getAttribute("userId").toString();
		// 得到用户组织id
		String orgId = session.getAttribute("orgId").toString();
		//得到用户名
		String userName = CommonUtils.getSessionUserName(request);
		//得到用户组织名称
		String orgName = CommonUtils.getSessionOrgName(request);

		//得到用户IP
		String userIP = session.getAttribute("userIP").toString();
		
		// modelPO must be non-null here; the domain comes from the session, replacing any
		// submitted value, before checkModel and the insert run.
		modelPO.setDomainId(domainId);
		
		TableModelBD bd = new TableModelBD();
		String flag = bd.checkModel(modelPO);
		// checkModel returning "1" means a duplicate; any other value lets the save continue.
		if("1".equals(flag)){
			this.printResult("分类名称重复！");
			return null;
		}
		
		CustomDatabaseBD cbd = new CustomDatabaseBD();
		int ret = cbd.addModel(modelPO.getModelCode(), modelPO.getModelName(), modelPO.getModelDis(), userName, domainId+"", userId, orgId);
		// addModel reports -1 as a duplicate name and any other value below 1 as a failure; only
		// positive values reach the logging step.
		if(ret == -1){
			this.printResult("分类名称重复！");
			return null;
		}else if(ret<1 && ret != -1){
			this.printResult("分类插入失败，请重试或与管理员联系！");
			return null;
		}
		
		//新增成功，记录日志
		if(ret>0){
			//操作日志记录
			LogBD logBD=new LogBD();
			Date endDate=new Date();             		
		    // Log type "1" is used for add, "2" for update and "3" for delete; the logged name is
		    // the modelName field.
		    logBD.log(userId,userName,orgName,"system_customdb_class","",startDate,endDate,"1",modelName,userIP,domainId+"");
			this.printResult("success");
		}
		
		return null;
	}
	
	/**
	 * 更新模块实例
	 * @throws Exception
	 */
	public String updateModel() throws Exception{
		//检查用户操作权限
		if(!checkOperateRights()){
			return  "noright";
		}
		//日志开始时间
		Date startDate=new Date();
		HttpSession session = request.getSession(true);
		// 获得当前域ID
		Long domainId = CommonUtils.getSessionDomainId(request);
		// 得到用户id
		String userId = session.getAttribute("userId").toString();
		// 得到用户组织id
		String orgId = session.getAttribute("orgId").toString();
		//得到用户名
		String userName = CommonUtils.getSessionUserName(request);
		//得到用户组织名称
		String orgName = CommonUtils.getSessionOrgName(request);

		//得到用户IP
		String userIP = session.getAttribute("userIP").toString();
		
		modelPO.setDomainId(domainId);

		TableModelBD bd = new TableModelBD();
		String flag = bd.checkModel(modelPO);
		if("1".equals(flag)){
			this.printResult("分类名称重复！");
			return null;
		}
		
		String ret = bd.updateModel(modelPO);
		// Only "1" counts as success; any other result returns null without printing anything.
		if("1".equals(ret)){
			//操作日志记录
			LogBD logBD=new LogBD();
			Date endDate=new Date();             		
		    logBD.log(userId,userName,orgName,"system_customdb_class","",startDate,endDate,"2",modelName,userIP,domainId+"");
			this.printResult("success");
		}
		
		return null;
	}
	
	/**
	 * 删除模块实例
	 * @throws Exception
	 */
	public String deleteModel() throws Exception{
		//检查用户操作权限
		if(!checkOperateRights()){
			return  "noright";
		}
		// A blank modelId skips all work and returns null with no output.
		if(!CommonUtils.isEmpty(modelId,true)){
			if(!judgeCallRight(MODULE_CODE,"")){
				return "noright";
			}
			//日志开始时间
			Date startDate=new Date();
			HttpSession session = request.getSession(true);
			// 获得当前域ID
			Long domainId = CommonUtils.getSessionDomainId(request);
			// 得到用户id
			String userId = session.getAttribute("userId").toString();
			// 得到用户组织id
			String orgId = session.getAttribute("orgId").toString();
			//得到用户名
			String userName = CommonUtils.getSessionUserName(request);
			//得到用户组织名称
			String orgName = CommonUtils.getSessionOrgName(request);

			//得到用户IP
			String userIP = session.getAttribute("userIP").toString();
			
			
			TableModelBD bd = new TableModelBD();
			// "1" from checkModelUsed means the category is still in use, so the delete is
			// refused.
			String flag = bd.checkModelUsed(modelId,domainId+"");
			if("1".equals(flag)){
				this.printResult("分类已被使用，不能删除！");
				return null;
			}
			CustomDatabaseBD cbd=new CustomDatabaseBD();
			// The name is read before deletion so the log entry can still show it.
			String modelName_ = cbd.getModuleName(new String[]{modelId});
			cbd.delSingleModel(modelId);
			//操作日志记录		
			LogBD logBD=new LogBD();
			Date endDate=new Date();             		
		    logBD.log(userId,userName,orgName,"system_customdb_class","",startDate,endDate,"3",modelName_,userIP,domainId+"");
			this.printResult("success");
		}
		
		return null;
	}
	
	/**
	 * 批量删除
	 * @throws Exception
	 */
	public String batchDeleteModel()throws Exception {
		//检查用户操作权限
		if(!checkOperateRights()){
			return "noright";
		}
		
		// modelId holds a comma-separated list of ids here.
		if(CommonUtils.isEmpty(modelId)){
			return null;
		}
		String[] model_id = modelId.split(",");
		for(int i=0;i<model_id.length;i++){
			// Empty entries are skipped, so "3,,4" passes; a non-numeric entry such as "3,abc"
			// fails Long.valueOf and stops with "参数非法" before anything is deleted.
			if(model_id[i]!=null&&!model_id[i].equals("")){
				try{
					Long.valueOf(model_id[i]);
				}catch(Exception e){
					e.printStackTrace();
					logger.debug("参数非法modelId："+modelId);
					this.printResult("参数非法");
					return null;
				}
			}
		}
		//日志开始时间
		Date startDate=new Date();
		HttpSession session = request.getSession(true);
		// 获得当前域ID
		Long domainId = CommonUtils.getSessionDomainId(request);
		// 得到用户id
		String userId = session.getAttribute("userId").toString();
		// 得到用户组织id
		String orgId = session.getAttribute("orgId").toString();
		//得到用户名
		String userName = CommonUtils.getSessionUserName(request);
		//得到用户组织名称
		String orgName = CommonUtils.getSessionOrgName(request);

		//得到用户IP
		String userIP = session.getAttribute("userIP").toString();
		
		TableModelBD bd = new TableModelBD();
		// The whole comma-separated string is passed to the usage check, so one used category
		// blocks the entire batch.
		String flag = bd.checkModelUsed(modelId,domainId+"");
		if("1".equals(flag)){
			this.printResult("分类已被使用，不能删除！");
			return null;
		}

		CustomDatabaseBD cbd=new CustomDatabaseBD();
		String[] modelIdArr = modelId.split(",");
		String modelName_ = cbd.getModuleName(modelIdArr);
		// All ids are deleted in one call, and one log entry covers the batch using the names
		// collected just before.
		cbd.batchDelete(modelIdArr);
		//操作日志记录		
		LogBD logBD=new LogBD();
		Date endDate=new Date();             		
	    logBD.log(userId,userName,orgName,"system_customdb_class","",startDate,endDate,"3",modelName_,userIP,domainId+"");
		this.printResult("success");
		return null;
	}
	
	@Override
	public boolean checkOperateRights() throws Exception{ 
		HttpSession session = request.getSession(true);
		// A missing attribute becomes the string "null", which contains neither "1" nor "3", so it
		// is denied.
		String sysManager = (session!=null?session.getAttribute("sysManager")+"":"");
		boolean sysRole = false; //系统管理员
		boolean defineRole = false;	//自定义管理员

		// Matches by substring, so "13" grants both roles and "3" alone grants only the custom
		// role; either role passes the final check.
		if(sysManager.indexOf("1")>=0){
			sysRole=true;
			defineRole=true;
		}	
		if(sysManager.indexOf("3")>=0){
			defineRole=true;
		}	

		if(!sysRole && !defineRole){
			return false;
		}
		return true;
	}


	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public String getModelCode() {
		return modelCode;
	}
	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public ModelPO getModelPO() {
		return modelPO;
	}
	public void setModelPO(ModelPO modelPO) {
		this.modelPO = modelPO;
	}
	
}
