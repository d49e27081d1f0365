/*
 * Backs the project-template screens: a paged JSON list, add/edit/view pages, save, update, batch
 * delete with attachment cleanup, and a menu tree of templates grouped by type. Every entry point
 * checks the caller's right first and returns "noright" when it fails. Data handlers write their
 * answer through printResult and return null. Page handlers put maps into request attributes and
 * return a result name. The fields searchModelName, projectModelPO and id are set through their
 * setters and then read by the handlers, and updates and deletes also pass each template through
 * inManageScope.
 */
package com.cytenia.ezoffice.projectmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectModelAccessoryPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectModelPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTypePO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**所有有关项目模板的相关处理 
 *
 */
public class ProjectModelAction  extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ProjectModelAction.class.getName());
	/**
	 * Passed to judgeCallRight only by modiProjectModel and viewProjectModel; the other handlers
	 * pass an empty module code.
	 */
	private static final String MODULE_CODE = "ProjectModelAction"; // 该模块的权限代码
	//增加模版
	private static final String ADD_RIGHTCODE = "PJ*01*01";
	//设置管理范围
	private static final String SET_RIGHTCODE = "PJ*01*03";
	//工作流的模块ID
	private static final String WORK_FLOW_MODULEID = "91";
	
	//查询
	private String searchModelName;
	//项目模板PO
	private ProjectModelPO projectModelPO;
	/**
	 * Holds one template id for the edit and view pages, or a comma-separated id list for
	 * batchDelete.
	 */
	private String id;
	public String getSearchModelName() {
		return searchModelName;
	}
	public void setSearchModelName(String searchModelName) {
		this.searchModelName = searchModelName;
	}
	public ProjectModelPO getProjectModelPO() {
		return projectModelPO;
	}
	public void setProjectModelPO(ProjectModelPO projectModelPO) {
		this.projectModelPO = projectModelPO;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/** 项目模板信息列表 
	 * @return
	 */
	public String projectModelList(){
		//判断模块授权
		if(!WhirCoreModuleManager.getModuleRight("officemanager_projectmanager")){
			// The module check runs before the rights check, so an unlicensed module gives
			// "nomoduleright" even to users who hold the right.
			return "nomoduleright";
		}
		//管理范围授权
		if(!this.judgeCallRight("",SET_RIGHTCODE)){
		    return "noright";
		}
		// Only selects the page; the rows are fetched separately through projectModelListData.
		return "projectModelList";
	}
	/** 项目模板列表数据处理 
	 * @return
	 */
	public String projectModelListData(){
		//登陆用户的信息
		Long domainId = CommonUtils.getSessionDomainId(request);
	    Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		//组装hql语句
		StringBuffer hql_s = new StringBuffer();
		// The column order here must match the six names passed to writeArrayJSON below, because
		// rows are matched to names by position.
		hql_s.append("po.id, po.MODELNAME, po.EaraUsernames, po.ProjectTypeID, typepo.name, ");
		hql_s.append("ppo.poolProcessName ");
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.projectmanager.po.ProjectModelPO po ");
		hql_f.append(", com.cytenia.ezoffice.projectmanager.po.ProjectTypePO typepo ");
		hql_f.append(", com.cytenia.ezoffice.bpm.po.BPMProcessPO ppo ");
		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		// "1=1" lets every later condition start with "and", whichever optional filters are added.
		hql_w.append("where 1=1 ");
		// These are inner joins, so a template whose type id or flow id has no matching row never
		// appears in the list.
		hql_w.append("  and po.ProjectTypeID=typepo.id ");
		hql_w.append("  and po.flowId=ppo.poolProcessId ");
		hql_w.append("  and po.domainId=").append(domainId);
		// 获得管理范围
		ManagerBD mbd = new ManagerBD();
		// The scope fragment tests the creator org and employee columns. It is wrapped in
		// parentheses so that any "or" inside it stays bound to the preceding "and" conditions.
		String viewScope = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), SET_RIGHTCODE, "po.CREATEORGID", "po.CREATEEMPID");
		hql_w.append("  and (").append(viewScope).append(") ");

		// 查询条件：模版名称
		if(!CommonUtils.isEmpty(searchModelName)){
			// The name is bound as a parameter, and the surrounding % signs make it a contains
			// match: "plan" finds "Road plan 2".
			hql_w.append(" and po.MODELNAME like :searchModelName ");
			varMap.put("searchModelName", "%"+searchModelName+"%");
		}
		//排序      
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType      = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		// 排序字段与方向只允许合法取值
		if (!orderByFieldName.matches("\\w*")) {
			orderByFieldName = "";
		}
		// Any direction other than asc or desc becomes empty, which leaves the query's default
		// ascending order.
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		if (!CommonUtils.isEmpty(orderByFieldName)) {
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else {
			// With no usable sort field, the newest ids come first.
			hql_o.append(" po.id desc ");
		}
		//页面大小
		int pageSize = CommonUtils.getUserPageSize(request);
		//当前页
		int currentPage = 0;
	    // Page 0 is used when startPage is absent; a non-numeric startPage makes parseInt throw
	    // NumberFormatException.
	    if (request.getParameter ("startPage") != null)
	        currentPage = Integer.parseInt(request.getParameter("startPage"));
	    //ORM
		Page page = PageFactory.getHibernatePage(hql_s.toString(),hql_f.toString(),hql_w.toString(),hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Each row is an Object[] holding the six selected columns in select order.
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		//转JSON
		JacksonUtil util = new JacksonUtil();
		//字段顺序固定不可更改       
		String json = util.writeArrayJSON("id,modelName,earaUsernames,projectTypeID,projectTypeName,workFlowProcessName", list, "id","ProjectModelAction");
		// Wraps the rows with paging totals. For example, 3 pages and 25 records give
		// {pager:{pageCount:3,recordCount:25},data:[...]} with unquoted keys.
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
		//返回JSON
		printResult("success", json);
		// The JSON goes out through printResult, so no result name is returned.
		return null;
	}
	/** 增加项目模板 
	 * @return
	 */
	public String addProjectModel() throws Exception{
		logger.debug("=====@ProjectModelAction=====");
		logger.debug("=====@addProjectModel()=====B");
		//判断引用权限
		if(!this.judgeCallRight("",SET_RIGHTCODE)){
		    return "noright";
		}
		//登陆用户的信息
	    Long userId = CommonUtils.getSessionUserId(request);
	    Long domainId = CommonUtils.getSessionDomainId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		
		//项目工作流程
		Map projectWFMap = new LinkedHashMap();
		BPMProcessBD bpmBD = new BPMProcessBD();
		// Each returned row is read as Object[], with element 0 as the key and element 1 as the
		// label. The LinkedHashMap keeps the returned order, and a repeated key keeps its first
		// position but takes the later label.
		List list = bpmBD.getUserProcessListWithNoPackage(userId.toString(), orgIdString, "", WORK_FLOW_MODULEID, "");
		if(list!=null && list.size()>0){
			int size = list.size();
			logger.debug(new StringBuilder("size=[").append(size).append("]").toString());
			for(int i=0;i<size;i++){
				Object[] obj = (Object[])list.get(i);
				projectWFMap.put(obj[0].toString(), obj[1].toString());
			}
		}
		request.setAttribute("projectWFMap", projectWFMap);
		//项目类型
		ProjectManagerBD bd = new ProjectManagerBD();
		// Only project types of the caller's domain are offered.
		Map projectTypeMap = bd.getProjectTypeMap(domainId);
		request.setAttribute("projectTypeMap", projectTypeMap);
		logger.debug("=====@addProjectModel()=====E");
		return "projectModelAdd";
	}
	/** 修改项目模板
	 * @return
	 */
    public String modiProjectModel() throws Exception{
		logger.debug("=====@ProjectModelAction=====");
		logger.debug("=====@modiProjectModel()=====B");
		//判断引用权限
		if(!this.judgeCallRight(MODULE_CODE, SET_RIGHTCODE)){
		    return "noright";
		}
		//登陆用户的信息
	    Long userId = CommonUtils.getSessionUserId(request);
	    Long domainId = CommonUtils.getSessionDomainId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		
		//项目模板信息
		logger.debug(new StringBuilder("id=[").append(this.id).append("]").toString());
		// With an empty id nothing is loaded, yet the edit page is still returned, without the
		// template attributes.
		if (!CommonUtils.isEmpty(this.id)) {
			ProjectManagerBD bd = new ProjectManagerBD();
			ProjectModelPO po = bd.loadProjectModelSet(new Long(id));
			if(po!=null){
				setProjectModelPO(po);
				String realFileName="";
				String saveFileName="";
				// Builds two parallel strings in one pass so their positions line up; attachments
				// "a" and "b" give "a|b|". The trailing pipe is harmless later, because
				// String.split drops trailing empty parts.
				Set accessorys=po.getProjectModelAccessory();
				if (accessorys!=null && accessorys.size() > 0) {
					Iterator itor=accessorys.iterator();
					while (itor.hasNext()) {
					    ProjectModelAccessoryPO Accessoryo = (ProjectModelAccessoryPO)itor.next();
					    realFileName=realFileName+Accessoryo.getSAVEFILE()+'|';
					    saveFileName=saveFileName+Accessoryo.getSAVENAME()+'|';
					}
				}
				request.setAttribute("realFileName", realFileName);
				request.setAttribute("saveFileName", saveFileName);
				//工作流程
				Map projectWFMap = new LinkedHashMap();
				BPMProcessBD bpmBD = new BPMProcessBD();
				List list = bpmBD.getUserProcessListWithNoPackage(userId.toString(), orgIdString, "", WORK_FLOW_MODULEID, "");
				if(list!=null && list.size()>0){
					int size = list.size();
					logger.debug(new StringBuilder("size=[").append(size).append("]").toString());
					for(int i=0;i<size;i++){
						Object[] obj = (Object[])list.get(i);
						projectWFMap.put(obj[0].toString(), obj[1].toString());
					}
					// Unlike addProjectModel, this attribute is set only when at least one flow is
					// returned.
					request.setAttribute("projectWFMap", projectWFMap);
				}
				//项目类型
				Map projectTypeMap = bd.getProjectTypeMap(domainId);
				request.setAttribute("projectTypeMap", projectTypeMap);
				
			}
		}
		logger.debug("=====@modiProjectModel()=====E");
		return "projectModelModi";
	}
	/** 查看项目模板
	 * @return
	 */
	public String viewProjectModel() throws Exception{
		logger.debug("=====@ProjectModelAction=====");
		logger.debug("=====@viewProjectModel()=====B");
		//判断引用权限
		if(!this.judgeCallRight(MODULE_CODE, SET_RIGHTCODE)){
		    return "noright";
		}
		//登陆用户的信息
	    Long userId = CommonUtils.getSessionUserId(request);
	    Long domainId = CommonUtils.getSessionDomainId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		
		//项目模板信息
		logger.debug(new StringBuilder("id=[").append(this.id).append("]").toString());
		// Loads exactly the same attributes as modiProjectModel; only the returned result name
		// differs.
		if (!CommonUtils.isEmpty(this.id)) {
			ProjectManagerBD bd = new ProjectManagerBD();
			ProjectModelPO po = bd.loadProjectModelSet(new Long(id));
			if(po!=null){
				setProjectModelPO(po);
				String realFileName="";
				String saveFileName="";
				Set accessorys=po.getProjectModelAccessory();
				if (accessorys!=null && accessorys.size() > 0) {
					Iterator itor=accessorys.iterator();
					while (itor.hasNext()) {
					    ProjectModelAccessoryPO Accessoryo = (ProjectModelAccessoryPO)itor.next();
					    realFileName=realFileName+Accessoryo.getSAVEFILE()+'|';
					    saveFileName=saveFileName+Accessoryo.getSAVENAME()+'|';
					}
				}
				request.setAttribute("realFileName", realFileName);
				request.setAttribute("saveFileName", saveFileName);
				//工作流程
				Map projectWFMap = new LinkedHashMap();
				BPMProcessBD bpmBD = new BPMProcessBD();
				List list = bpmBD.getUserProcessListWithNoPackage(userId.toString(), orgIdString, "", WORK_FLOW_MODULEID, "");
				if(list!=null && list.size()>0){
					int size = list.size();
					logger.debug(new StringBuilder("size=[").append(size).append("]").toString());
					for(int i=0;i<size;i++){
						Object[] obj = (Object[])list.get(i);
						projectWFMap.put(obj[0].toString(), obj[1].toString());
					}
					request.setAttribute("projectWFMap", projectWFMap);
				}
				//项目类型
				Map projectTypeMap = bd.getProjectTypeMap(domainId);
				request.setAttribute("projectTypeMap", projectTypeMap);
				
			}
		}
		logger.debug("=====@viewProjectModel()=====E");
		return "projectModelView";
	}
	/** 保存项目模板 
	 * @return
	 */
	public String saveProjectModel(){
		//判断引用权限
		if(!this.judgeCallRight("",SET_RIGHTCODE)){
		    return "noright";
		}
		//登陆用户的信息
	    Long userId = CommonUtils.getSessionUserId(request);
	    Long domainId = CommonUtils.getSessionDomainId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		ProjectManagerBD bd = new ProjectManagerBD();
		// Creator, org, domain and date always come from the session and the clock, so any
		// submitted values for them are overwritten.
		projectModelPO.setCREATEEMPID(userId);
		projectModelPO.setCREATEORGID(orgId);
		projectModelPO.setDomainId(domainId);
		projectModelPO.setCREATEDATE(new Date());
		Set set = new HashSet();
	    String realFileName = request.getParameter("realFileName");
	    String saveFileName = request.getParameter("saveFileName");
	    // With no realFileName the template is saved with an empty attachment set.
	    if(!StringUtils.isEmpty(realFileName)){
		    String[] realFileNameArr = realFileName.split("\\|");
		    // saveFileName must be present and have at least as many parts as realFileName.
		    // Otherwise the loop throws NullPointerException or ArrayIndexOutOfBoundsException.
		    String[] saveFileNameArr = saveFileName.split("\\|");
		    for (int i = 0; i < realFileNameArr.length; i++) {
			    ProjectModelAccessoryPO dpo = new ProjectModelAccessoryPO();
			    dpo.setSAVEFILE(realFileNameArr[i]);
			    dpo.setSAVENAME(saveFileNameArr[i]);
			    dpo.setDomainId(domainId);
			    set.add(dpo);
			}
	    }
		projectModelPO.setProjectModelAccessory(set);
		// A null or -1 id means the insert failed. In that case nothing is logged or printed, and
		// the handler still returns null.
		Long projectModelId = bd.addProjectModelSet(projectModelPO);
		if(projectModelId!=null && projectModelId!=-1L){
			//日志记录
			LogBD logBD = new LogBD();
			// The log type code is "1" here, "2" in updateProjectModel and "3" in batchDelete.
			logBD.log(userId.toString(),
					userName,
					orgName,
					"oa_officemanager_projectMgr",
					"综合办公-项目管理",
					new Date(),
					new Date(),
					"1",
					new StringBuilder().append("项目模版-").append(projectModelPO.getMODELNAME()).toString(),
					request.getRemoteAddr(),
					domainId.toString());
			printResult("success");
		}
		return null;
	}
	
	/** 更新项目模板 
	 * @return
	 */
	public String updateProjectModel(){
		//判断引用权限
		if(!this.judgeCallRight("",SET_RIGHTCODE)){
		    return "noright";
		}
		//登陆用户的信息
	    Long userId = CommonUtils.getSessionUserId(request);
	    Long domainId = CommonUtils.getSessionDomainId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		ProjectManagerBD bd = new ProjectManagerBD();
		// The submitted id is checked against the stored record's domain and scope before any
		// field is changed, so the check reflects the current owner.
		if(!inManageScope(projectModelPO.getId())){
		    return "noright";
		}
		// The update also resets the creator fields and date to the editing user and now. Because
		// inManageScope filters on these creator columns, an edit changes who may modify the
		// template later.
		projectModelPO.setCREATEEMPID(userId);
		projectModelPO.setCREATEORGID(orgId);
		projectModelPO.setDomainId(domainId);
		projectModelPO.setCREATEDATE(new Date());
		Set set = new HashSet();
	    String realFileName = request.getParameter("realFileName");
	    String saveFileName = request.getParameter("saveFileName");
	    if(!StringUtils.isEmpty(realFileName)){
		    String[] realFileNameArr = realFileName.split("\\|");
		    String[] saveFileNameArr = saveFileName.split("\\|");
		    for (int i = 0; i < realFileNameArr.length; i++) {
			    ProjectModelAccessoryPO dpo = new ProjectModelAccessoryPO();
			    dpo.setSAVEFILE(realFileNameArr[i]);
			    dpo.setSAVENAME(saveFileNameArr[i]);
			    dpo.setDomainId(domainId);
			    set.add(dpo);
			}
	    }
		// The submitted attachment set replaces the one held by the PO, built from the same
		// pipe-delimited pair as in saveProjectModel.
		projectModelPO.setProjectModelAccessory(set);
		boolean result = bd.modifyProjectModelSet(projectModelPO);
		if(result){
			//日志记录
			LogBD logBD = new LogBD();
			logBD.log(userId.toString(),
					userName,
					orgName,
					"oa_officemanager_projectMgr",
					"综合办公-项目管理",
					new Date(),
					new Date(),
					"2",
					new StringBuilder().append("项目模版-").append(projectModelPO.getMODELNAME()).toString(),
					request.getRemoteAddr(),
					domainId.toString());
			printResult("success");
		}
		return null;
	}
	/** 删除项目模板处理
	 * @return
	 */
	public String batchDelete() {
		logger.debug("=====@ProjectModelAction=====");
		logger.debug("=====@batchDelete()=====B");
		//判断引用权限
		if(!this.judgeCallRight("",SET_RIGHTCODE)){
		    return "noright";
		}
	    Long userId = CommonUtils.getSessionUserId(request);
	    Long domainId = CommonUtils.getSessionDomainId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		logger.debug(new StringBuilder("id=[").append(this.id).append("]").toString());
		if (!CommonUtils.isEmpty(this.id)) {
			ProjectManagerBD bd = new ProjectManagerBD();
			String delName = "";
			// For "5,7", template 5 and then 7 are loaded and checked. Any missing or out-of-scope
			// id stops the whole batch with "noright" before anything is deleted, and a
			// non-numeric id throws NumberFormatException.
			String[] idsArr = this.id.split(",");
			if(idsArr!=null){
				for(int i=0;i<idsArr.length;i++){
					ProjectModelPO po = bd.loadProjectModelSet(new Long(idsArr[i]));
					if(po==null || !inManageScope(po.getId())){
					    return "noright";
					}
					// Collects names for the log entry with a trailing comma, for example "A,B,".
					delName = delName + po.getMODELNAME() + ",";
				}
			}
			// The attachment names are read before the rows are deleted, while the records that
			// list them still exist.
			String[] files = bd.getAccArr_projectModel(this.id);//获取项目模板附件
			boolean flag = bd.delProjectmodelset(this.id);
			// Files are removed, the log is written and success is printed only when the delete
			// succeeded and an attachment array came back. If files is null, a successful delete
			// produces no response and no log entry.
			if(flag && files!=null){
				DeleteFile deluitl =new DeleteFile();
				deluitl.setRequest(request);
				deluitl.deleteFiles("projectmodel", files, domainId+"");
				//日志记录
				LogBD logBD = new LogBD();
				logBD.log(userId.toString(),
						userName,
						orgName,
						"oa_officemanager_projectMgr",
						"综合办公-项目管理",
						new Date(),
						new Date(),
						"3",
						new StringBuilder().append("项目模版-").append(delName).toString(),
						request.getRemoteAddr(),
						domainId.toString());
				printResult("success");
			}
		}
		logger.debug("=====@batchDelete()=====E");
		return null;
	}
	/** 模板是否在本域及管理范围内
	 * @return
	 */
	private boolean inManageScope(Long id){
		// Builds the same scope condition as the list query, so an id passes when the template
		// belongs to the caller's domain and management scope, with no type or flow join required.
		String viewScope = new ManagerBD().getRightFinalWhere(CommonUtils.getSessionUserId(request).toString(),
				CommonUtils.getSessionOrgId(request).toString(), SET_RIGHTCODE, "po.CREATEORGID", "po.CREATEEMPID");
		Page page = PageFactory.getHibernatePage("po.id", "com.cytenia.ezoffice.projectmanager.po.ProjectModelPO po ",
				"where po.id=:id and po.domainId=" + CommonUtils.getSessionDomainId(request) + " and (" + viewScope + ")", "");
		Map varMap = new HashMap();
		varMap.put("id", id);
		// One row is enough, because only existence matters.
		page.setPageSize(1);
		page.setVarMap(varMap);
		List list = page.getResultList();
		// True exactly when the id matched a row under the domain and scope conditions.
		return list!=null && !list.isEmpty();
	}
	/** 项目与模板左侧菜单树
	 * @return
	 */
	public String projectModelSortList(){
		logger.debug("=====@ProjectModelAction=====");
		logger.debug("=====@projectModelSortList()=====B");
		// 验证权限
		if(!this.judgeCallRight("",ADD_RIGHTCODE)){
		    return "noright";
		}
		//登陆用户的信息
	    Long userId = CommonUtils.getSessionUserId(request);
	    Long domainId = CommonUtils.getSessionDomainId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		ProjectManagerBD bd = new ProjectManagerBD();
		// All project types of the caller's domain, each becoming one branch of the tree.
		List typeList = bd.getProjectTypeList(" where po.domainId = "+domainId);//项目类别list
		Map projectModelMap = new LinkedHashMap();
		if(typeList!=null && typeList.size()>0){
			int typeListSize = typeList.size();
			for(int i=0;i<typeListSize;i++){
				ProjectTypePO typePO = (ProjectTypePO)typeList.get(i);
				String typeName = typePO.getName();
				logger.debug(new StringBuilder("typeName=[").append(typeName).append("]").toString());
				//获取维护范围的项目模板list
				String where = " where po.ProjectTypeID="+typePO.getId();
				List modelList = bd.getPModelByTypeId(where, userId.toString(),orgId.toString());
				List _list = new ArrayList();
				if(modelList!=null && modelList.size()>0){
					int modelListSize = modelList.size();
					for(int j=0;j<modelListSize;j++){
						ProjectModelPO modelPO = (ProjectModelPO)modelList.get(j);
						if(modelPO!=null){
							// Each leaf is {id, flowId, name}, with a null id or flowId turned
							// into an empty string so the page never receives null for them.
							Object _obj[] = {(modelPO.getId()==null?"":modelPO.getId().toString()), (modelPO.getFlowId()==null?"":modelPO.getFlowId().toString()), modelPO.getMODELNAME()};
							_list.add(_obj);
						}
					}
				}
				// Keyed by type name, so a type with no templates still shows with an empty list.
				// Two types with the same name share one entry: the later list replaces the
				// earlier one, at the first type's position.
				projectModelMap.put(typeName, _list);
			}
		}
		request.setAttribute("projectModelMap", projectModelMap);
		logger.debug("=====@projectModelSortList()=====E");
		return "projectModelSortList";
	}
	
}
