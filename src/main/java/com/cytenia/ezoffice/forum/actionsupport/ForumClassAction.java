/*
 * Serves the admin screens for forum categories: a paged JSON list, add/edit/view page loading,
 * save/update/delete with popup messages, the category tree menu, and sibling-list and chooser
 * data. Every list and rights lookup goes through ForumClassBD with the session domain, user and
 * org ids plus FORUM_MANAGE_RIGHT, so users only see categories they may manage. The request-bound
 * fields carry form values between the page loaders and the save/update actions. When a page is
 * loaded, owner ids, user ranges and the insert position are converted to page form. The save
 * actions convert them back.
 */
package com.cytenia.ezoffice.forum.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.forum.bd.ForumClassBD;
import com.cytenia.ezoffice.forum.po.ForumClassPO;
import com.cytenia.ezoffice.forum.util.ForumUtil;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ForumClassAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ForumClassAction.class.getName());
	
	/**
	 * Right code passed to every BD and ManagerBD rights check in this class; changing it changes
	 * which categories a user can manage.
	 */
	private static final String FORUM_MANAGE_RIGHT = "06*02*02";
	/**
	 * 论坛栏目
	 */
	private ForumClassPO forumPO;
	/**
	 * 论坛栏目id
	 */
	private String forumClassId;
	/**
	 * 查询论坛栏目名称
	 */
	private String queryForumName = "";

	/**
	 * 表单插入到某指定内容附近位置
	 */
	private String formInsertReferId;
	/**
	 * 表单插入Site
	 */
	private String formInsertSite;
	/**
	 * 表单排序编号修改标志
	 */
	private String formOrderCodeFlag;
	/**
	* 允许添加人员范围
	*/
	private String classAddUserRange = "";
	/**
	* 论坛栏目 查阅用户范围
	*/
	private String classViewUserRange = "";
	/**
	 * 栏目中个性签名、头像显示的开始时间
	 */
	private String formShowOrgStartDate;

	public ForumClassPO getForumPO() {
		return forumPO;
	}

	public void setForumPO(ForumClassPO forumPO) {
		this.forumPO = forumPO;
	}

	public String getForumClassId() {
		return forumClassId;
	}

	public void setForumClassId(String forumClassId) {
		this.forumClassId = forumClassId;
	}

	public String getQueryForumName() {
		return queryForumName;
	}

	public void setQueryForumName(String queryForumName) {
		this.queryForumName = queryForumName;
	}

	public String getFormInsertReferId() {
		return formInsertReferId;
	}

	public void setFormInsertReferId(String formInsertReferId) {
		this.formInsertReferId = formInsertReferId;
	}

	public String getFormInsertSite() {
		return formInsertSite;
	}

	public void setFormInsertSite(String formInsertSite) {
		this.formInsertSite = formInsertSite;
	}

	public String getFormOrderCodeFlag() {
		return formOrderCodeFlag;
	}

	public void setFormOrderCodeFlag(String formOrderCodeFlag) {
		this.formOrderCodeFlag = formOrderCodeFlag;
	}
	public String getClassAddUserRange() {
		return classAddUserRange;
	}
	public void setClassAddUserRange(String classAddUserRange) {
		this.classAddUserRange = classAddUserRange;
	}
	public String getClassViewUserRange() {
		return classViewUserRange;
	}
	public void setClassViewUserRange(String classViewUserRange) {
		this.classViewUserRange = classViewUserRange;
	}
	/**
	 * 栏目中个性签名、头像显示的开始时间
	 */
	public void setFormShowOrgStartDate(String formShowOrgStartDate) {
		this.formShowOrgStartDate = formShowOrgStartDate;
	}
	
	/**
	 * 栏目中个性签名、头像显示的开始时间
	 */
	public String getFormShowOrgStartDate() {
		return formShowOrgStartDate;
	}
	
	/**
	 * 查询论坛栏目列表
	 */
	public String list() throws Exception {
		logger.debug("查询 论坛分类  列表开始");
		
		/* 查询出当前用户能访问到的论坛栏目，即能够管理（增、删、改）和查阅的栏目（得到栏目的id、栏目管理权限、栏目查阅权限字符串） */
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		/* 获取栏目的显示相关字段（如一些用户、组织、群组的姓名、名称字符串） */
		StringBuffer sbViewSQL = new StringBuffer();
		// The column list is reused as the JSON field names, so obj[1] is className and obj[2] is
		// classLevel; keep both orders in step.
		sbViewSQL.append("po.id, po.className, po.classLevel, po.classOwnerName, po.createdEmpName, ");
		sbViewSQL.append("po.classUserName, po.viewUserName, po.classHasJunior ");
		String fromSQL = "com.cytenia.ezoffice.forum.po.ForumClassPO po";
		StringBuffer sbWhereSQL = new StringBuffer();
		sbWhereSQL.append("where 1=1 ");
		ForumClassBD bd = new ForumClassBD();
		// Restricts rows to categories the session user may manage or view under
		// FORUM_MANAGE_RIGHT.
		sbWhereSQL.append(bd.getForumClass_ManageRangeSQL(domainId, userId, orgId, FORUM_MANAGE_RIGHT));
		Map varMap = new HashMap();
		if (queryForumName != null && !"".equals(queryForumName)){
			sbWhereSQL.append("and upper(po.className) like :queryForumName ");
			// Case-insensitive substring match: "dev" becomes "%DEV%" and is compared against
			// upper(className).
			varMap.put("queryForumName", "%"+queryForumName.toUpperCase()+"%");
		}
		
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		String order ="";
		order = " order by po.classSort ";
		// A custom sort is used only if the field is a plain identifier and the type is empty, asc
		// or desc; anything else silently keeps the classSort default.
		if (orderByFieldName != null && !"".equals(orderByFieldName)){
			//排序字段只允许合法标识符，排序方式只允许asc/desc，防止注入
			if (orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")
					&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))){
				order = " order by po."+orderByFieldName+" "+orderByType;
			}
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException out of the action.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), fromSQL, sbWhereSQL.toString(), order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		List list = new ArrayList();
		List _list = page.getResultList();
		if (_list != null){
			int _listSize = _list.size();
			for (int i = 0; i<_listSize; i++){
				Object[] obj = (Object[])_list.get(i);
				// A null level is treated as top level, so the name gets no indent.
				String sLevel = obj[2] == null ? "1" : obj[2].toString();
				//获取栏目层次数字
				int iLevel = Integer.parseInt(sLevel);
				// Indents the name by one full-width space per level below the top: level 3
				// becomes two leading spaces, giving a tree look in a flat list.
				for (int j = 0; j< iLevel-1; j++){
					String sName = obj[1].toString();
					sName = "　" + sName;
					obj[1] = sName;
				}
				list.add(obj);
			}
		}
	
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
	
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(sbViewSQL.toString(), list);
		// Wraps the rows with the page and record counts in the shape the list page reads;
		// returning null means no view is rendered.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json);
		
		logger.debug("查询  论坛分类  列表结束");

		return null;
	}
	
	/**
	 * 新增论坛分类
	 */
	public String saveForumClass() throws Exception {
		/* 获取登录信息，为新增的对象赋值 */
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		forumPO.setDomainId(domainId);
		forumPO.setCreatedEmp(userId);
		forumPO.setCreatedOrg(orgId);
		forumPO.setCreatedEmpName(userName);
		// Owner ids arrive with '$' separators and are stored with '*'; modiForumClass does the
		// reverse for the form.
		String classOwnerIds = forumPO.getClassOwnerIds()==null ? "" : forumPO.getClassOwnerIds().toString();
		classOwnerIds = classOwnerIds.replaceAll("\\$", "*");
		forumPO.setClassOwnerIds(classOwnerIds);
		//论坛栏目 允许添加人员范围		
		ConversionString _classAddUserRange = new ConversionString(classAddUserRange);		
		forumPO.setClassUserId(_classAddUserRange.getUserString());
		forumPO.setClassUserOrg(_classAddUserRange.getOrgString());
		forumPO.setClassUserGroup(_classAddUserRange.getGroupString());
		//论坛栏目 查阅用户范围
		ConversionString _classViewUserRange = new ConversionString(classViewUserRange);				
		forumPO.setViewUserId(_classViewUserRange.getUserString());
		forumPO.setViewUserOrg(_classViewUserRange.getOrgString());
		forumPO.setViewUserGroup(_classViewUserRange.getGroupString());
		
		//父栏目名称赋值为当前栏目名称
		forumPO.setClassParentName(forumPO.getClassName());
		forumPO.setClassDate(new Date());
		
		/* 将对象传至数据库，进行真正的新增操作 */
		forumPO.setClassHasJunior(Byte.parseByte("0"));//是否有下级栏目(0: 无、1: 有)
		
		ForumClassBD bd = new ForumClassBD();
		String resultStr = bd.addForumClass(forumPO, formInsertReferId, formInsertSite);
		/* 将操作的结果，返回页面，以弹出提示框的方式给用户 */
		String [] resultArr = resultStr.split("_");
		if (resultArr.length > 1){
			if ("true".equals(resultArr[0])){
				printResult("success");
				return null;
			}else {
				if ("SameNameExist".equals(resultArr[1])){
					printResult("抱歉，该栏目名称已存在。");
					return null;
				}
			}
		}
		printResult("抱歉，存在未知错误。");
		return null;					
	}
	
	/**
	 * 修改论坛分类
	 */
	public String updateForumClass() throws Exception {
		logger.debug("=====@ForumClassAction.java=====");
		logger.debug("=====@updateForumClass()=====B");
		
		/* 将对象传至数据库，进行真正的更新操作 */
		ForumClassBD bd = new ForumClassBD();

		// Same '$' to '*' conversion and range splitting as saveForumClass, so an edited category
		// is stored the same way as a new one.
		String classOwnerIds = forumPO.getClassOwnerIds()==null ? "" : forumPO.getClassOwnerIds().toString();
		classOwnerIds = classOwnerIds.replaceAll("\\$", "*");
		forumPO.setClassOwnerIds(classOwnerIds);
		//论坛栏目 允许添加人员范围
		ConversionString _classAddUserRange = new ConversionString(classAddUserRange);		
		forumPO.setClassUserId(_classAddUserRange.getUserString());		
		forumPO.setClassUserOrg(_classAddUserRange.getOrgString());
		forumPO.setClassUserGroup(_classAddUserRange.getGroupString());
		//论坛栏目 查阅用户范围
		ConversionString _classViewUserRange = new ConversionString(classViewUserRange);				
		forumPO.setViewUserId(_classViewUserRange.getUserString());
		forumPO.setViewUserOrg(_classViewUserRange.getOrgString());
		forumPO.setViewUserGroup(_classViewUserRange.getGroupString());

		logger.debug("formInsertReferId=["+formInsertReferId+"]");
		logger.debug("formInsertSite=["+formInsertSite+"]");
		logger.debug("formOrderCodeFlag=["+formOrderCodeFlag+"]");
		// formOrderCodeFlag tells the BD whether the position given by
		// formInsertReferId/formInsertSite should change the sort order.
		String resultStr = bd.updateForumClass(forumPO, formInsertReferId, formInsertSite, formOrderCodeFlag);
		/* 将操作的结果，返回页面，以弹出提示框的方式给用户 */
		String [] resultArr = resultStr.split("_");
		if (resultArr.length > 1){
			if ("true".equals(resultArr[0])){
				printResult("success");
				return null;
			}else {
				if ("SameNameExist".equals(resultArr[1])){
					printResult("抱歉，该栏目名称已存在。");
					return null;
				}
			}
		}
		logger.debug("=====@updateForumClass()=====E");
		printResult("抱歉，存在未知错误。");
		return null;
	}
	
	/**
	 * 删除论坛分类
	 */
	public String deleteForumClass() throws Exception {
		/* 将对象传至数据库，进行真正的删除操作 */
		String resultStr = "false_ForumClassId";
		if (forumClassId != null && !"".equals(forumClassId) ){			
			ForumClassBD bd = new ForumClassBD();
			resultStr = bd.deleteForumClass(forumClassId);
		}
		/* 将操作的结果，返回页面，以弹出提示框的方式给用户 */
		String [] resultArr = resultStr.split("_");
		// Only the status part is checked here; every failure detail gets the same message.
		if (resultArr.length > 1){
			if ("true".equals(resultArr[0])){
				printResult("success");
				return null;
			}
		}
		printResult("抱歉，存在未知错误。");
		return null;
	}
	/**
	 * 装载新增论坛分类页面
	 */
	public String addForumClass(){		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		//得到用户可访问权限的栏目树列表，构建栏目树上下级结构关系
		ForumClassBD bd = new ForumClassBD();
		//opMode: 'add'(新增)
		Map sortInfoMap = bd.getForumClassSortInfoMap(domainId, userId, orgId, FORUM_MANAGE_RIGHT, "0", "add", "", 0);
		if (sortInfoMap != null){
			request.setAttribute("classParentList", sortInfoMap.get("classParentList"));
			request.setAttribute("classSiblingList", sortInfoMap.get("classSiblingList"));
		}
		
		//个性签名、头像显示的开始时间，缺省为当前时间
		Calendar cI = Calendar.getInstance();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");		
		// The show-from date defaults to today, formatted yyyy-MM-dd.
		formShowOrgStartDate = sdf.format(cI.getTime());
		
		return "addForumClass";
	}
	
	/**
	 * 装载修改论坛分类页面
	 * @throws Exception
	 */
	public String modiForumClass() throws Exception {
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);		
		ForumClassPO forumClass = null;		
		ForumClassBD bd = new ForumClassBD();		
		// With no id, forumPO is set to null and the ranges keep their previous values.
		if (forumClassId != null) {								
			//得到选中栏目信息
			forumClass = bd.loadForumClass(forumClassId);
			//论坛栏目允许添加人员范围构造赋值
			classAddUserRange = (forumClass.getClassUserId()==null ? "" : forumClass.getClassUserId()) + 
								(forumClass.getClassUserOrg()==null ? "" : forumClass.getClassUserOrg()) + 
								(forumClass.getClassUserGroup()==null ? "" : forumClass.getClassUserGroup());
			//论坛栏目查阅用户范围构造赋值
			classViewUserRange = (forumClass.getViewUserId()==null ? "" : forumClass.getViewUserId()) + 
								 (forumClass.getViewUserOrg()==null ? "" : forumClass.getViewUserOrg()) +
								 (forumClass.getViewUserGroup()==null ? "" : forumClass.getViewUserGroup());         
			//给 允许添加人员范围 赋值
			setClassAddUserRange(classAddUserRange);
			//给 查阅用户范围 赋值
			setClassViewUserRange(classViewUserRange);
			
			String classOwnerIds = forumClass.getClassOwnerIds() == null ? "" : forumClass.getClassOwnerIds().toString();
			// Turns stored '*' separators back into the '$' form the page submits.
			classOwnerIds = classOwnerIds.replaceAll("\\*", "\\$");
			forumClass.setClassOwnerIds(classOwnerIds);
			//得到用户可访问权限的栏目树列表，构建栏目树上下级结构关系			
			//opMode: 'modi'(修改)
			Map sortInfoMap = bd.getForumClassSortInfoMap(domainId, userId, orgId, FORUM_MANAGE_RIGHT, new Long(forumClass.getClassParent()).toString(), "modi", forumClassId, forumClass.getClassSortCode());
			
			if (sortInfoMap != null){
				formInsertReferId = sortInfoMap.get("formInsertReferId")==null ? "" : sortInfoMap.get("formInsertReferId").toString();
				formInsertSite = sortInfoMap.get("formInsertSite")==null ? "" : sortInfoMap.get("formInsertSite").toString();
				request.setAttribute("classParentList", sortInfoMap.get("classParentList"));
				request.setAttribute("classSiblingList", sortInfoMap.get("classSiblingList"));
			}			
			
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// No stored date falls back to today; otherwise the stored date is shown as
			// yyyy-MM-dd.
			if(forumClass.getShowOrgStartDate()==null){
				Calendar cI = Calendar.getInstance();
				
				formShowOrgStartDate = sdf.format(cI.getTime());
			}else{
				formShowOrgStartDate = sdf.format(forumClass.getShowOrgStartDate());
			}			
		}
		setForumPO(forumClass);
		
		return "modiForumClass";
	}
	
	/**
	 * 查看论坛分类信息
	 */
	public String viewForumClass() throws Exception {
		ForumClassPO forumClass = null;
		if (forumClassId != null) {
			ForumClassBD bd = new ForumClassBD();
			//得到选中栏目信息
			forumClass = bd.loadForumClass(forumClassId);
		}
		setForumPO(forumClass);
		
		return "viewForumClass";
	}
	
	/**
	 * 装载论坛分类结构界面。
	 */
	public String forumClassList(){
		// Without the forum module right, the nomoduleright result is returned instead of the
		// structure page.
		if(!WhirCoreModuleManager.getModuleRight("forum")){
			return "nomoduleright";
		}
		return "forumClassList";
	}
	
	/**
	 * 装载论坛分类结构树形菜单界面
	 */
	public String getForumClassMenu(){
		if(!WhirCoreModuleManager.getModuleRight("forum")){
			return "nomoduleright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// The comparisons with "" are always false for Long values, so this block runs whenever
		// all three session ids are non-null; otherwise the menu view gets no attributes.
		if (domainId != null && !"".equals(domainId) &&
			userId != null && !"".equals(userId) &&
			orgId != null && !"".equals(orgId)){	
			String orgIdString = CommonUtils.getSessionOrgIdString(request);		
			ForumClassBD bd = new ForumClassBD();
			List classMenuList = new ArrayList();
			//得到根级菜单
			classMenuList = bd.getForumClassMenu(domainId, userId, orgId, orgIdString);
			request.setAttribute("classMenuList", classMenuList);
			
			//管理员
			ManagerBD mBD = new ManagerBD();
			boolean hasForumManageRight = mBD.hasRight(userId.toString(), FORUM_MANAGE_RIGHT);
			// Flags are passed as "1"/"0" strings so the menu can show manage controls to admins
			// and moderators.
			request.setAttribute("hasForumManageRight", hasForumManageRight ? "1" : "0");
			
			//版主
			boolean isForumClassOwner = bd.isClassOwner(userId, domainId);
			request.setAttribute("isForumClassOwner", isForumClassOwner ? "1" : "0");
		}
		
		return "menu";
	}
	
	/**
	* 同级栏目列表，提供给下拉框使用
	*/
	public String loadClassSiblingListJson() {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		if (domainId != null && !"".equals(domainId) &&
				userId != null && !"".equals(userId) &&
				orgId != null && !"".equals(orgId)){
			String parentId = request.getParameter("parentId") == null ? "" : request.getParameter("parentId").toString();
			String curClassId = request.getParameter("curClassId") == null ? "" : request.getParameter("curClassId").toString();
			
			// With no parentId, nothing is written to the response.
			if (!"".equals(parentId)){
				ForumClassBD bd = new ForumClassBD();
				
				// curClassId is passed so the BD can handle the category being edited within its
				// own sibling list.
				List list = bd.getSiblingClassInfoList(domainId, userId, orgId, FORUM_MANAGE_RIGHT, parentId, curClassId);
				
				String [] arr = {"id", "text"};
				ForumUtil util = new ForumUtil();
				// Rows become id/text pairs for the combobox.
				String strJson = util.writeArrayJSON_Combobox(arr, list);
				
				printJsonResult(strJson);
			}
		}
		
		return null;
	}
	
	/**
	* 装载从各分类信息列表中选择页面
	*/
	public String gotoFCChooseFromList() {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		if (domainId != null && !"".equals(domainId) &&
				userId != null && !"".equals(userId) &&
				orgId != null && !"".equals(orgId)){
			
			ForumClassBD bd = new ForumClassBD();
			
			String rangeType = request.getParameter("rangeType") == null ? "" : request.getParameter("rangeType").toString();
			
			// An empty rangeType still opens the chooser page, but with no forumClassList
			// attribute.
			if (!"".equals(rangeType)){					
				List forumClassList = bd.getForumClassInfoList(rangeType, domainId, userId, orgId, FORUM_MANAGE_RIGHT);
				
				request.setAttribute("forumClassList", forumClassList);				
			}
			
			return "gotoFCChooseFromList";
			
		}
		
		// Reached only when a session id is missing; no view is rendered.
		return null;
	}

}
