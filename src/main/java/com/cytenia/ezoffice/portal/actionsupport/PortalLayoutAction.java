/*
 * Serves the portal layout admin screens and the home-page and personal customisation screens. It
 * extends BaseActionSupport, and the input fields, filled through their setters, carry each
 * request's values into the action methods. A method either returns a result name such as "list",
 * "add" or "noright", or writes its reply itself and returns null. Write operations go through
 * PortalLayoutBD and treat a null or -2 result as failure. On success they record an entry through
 * log(). checkOperateRights gates most methods. When type is "personal", several methods skip that
 * check, or fall back to isOwnPersonal so users can work on their own layouts.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.portal.bd.PortalBD;
import com.cytenia.ezoffice.portal.bd.PortalLayoutBD;
import com.cytenia.ezoffice.portal.bd.PortalTemplateBD;
import com.cytenia.ezoffice.portal.po.PortalLayoutPO;
import com.cytenia.ezoffice.portal.po.PortalMenuSetPO;
import com.cytenia.ezoffice.portal.po.PortalTemplatePO;
import com.cytenia.ezoffice.portal.po.PortalThemePO;
import com.cytenia.ezoffice.portal.po.PortalTypePO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>@业务说明：门户Action</p>
 *
 */
public class PortalLayoutAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Used for debug dumps of the JSON list replies and for error traces in isOwnPersonal,
	 * judgeName and judgeEnablePortal.
	 */
	private static Logger logger = Logger.getLogger(PortalLayoutAction.class.getName());
	
	/**
	 * 门户bd
	 */
	private PortalLayoutBD bd = new PortalLayoutBD();
	
	/**
	 * 门户po
	 */
	private PortalLayoutPO po;
	
	/**
	 * 门户po
	 */
	public PortalLayoutPO getPo() {
		return po;
	}
	public void setPo(PortalLayoutPO po) {
		this.po = po;
	}
	
	/**
	 * 搜索框的内容
	 */
	private String searchName;
	
	/**
	 * 搜索框的内容
	 */
	public String getSearchName() {
		return searchName;
	}
	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}
	
	/**
	 * 门户id
	 */
	private String layoutId;
	
	/**
	 * 门户id
	 */
	public String getLayoutId() {
		return layoutId;
	}
	public void setLayoutId(String layoutId) {
		this.layoutId = layoutId;
	}
	
	
	/**
	 * 门户使用方式
	 */
	private String useMode;
	
	/**
	 * 门户使用方式
	 */
	public String getUseMode() {
		return useMode;
	}
	public void setUseMode(String useMode) {
		this.useMode = useMode;
	}
	
	
	/**
	 * 菜单栏方案id
	 */
	private String solutionId;
	
	public String getSolutionId() {
		return solutionId;
	}
	public void setSolutionId(String solutionId) {
		this.solutionId = solutionId;
	}
	
	/**
	 * 类型id
	 */
	private String typeId;
	
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	
	/**
	 * 使用范围
	 */
	private String scopeIds;
	
	public String getScopeIds() {
		return scopeIds;
	}
	public void setScopeIds(String scopeIds) {
		this.scopeIds = scopeIds;
	}
	
	/**
	 * Filled by load and loadHomePage from the layout's template record, so the edit page can show
	 * the template name.
	 */
	private String templateName;

	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	
	/**
	 * Drives both permission and storage. "personal" skips or relaxes the rights check and becomes
	 * the owner module on save. "homepage" and "other" select the query branch in homePageList.
	 * Any non-empty value is stored as ownerModule, and "outter" is the default.
	 */
	private String type;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 主题Id
	 */
	private String themeId;
	
	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	
	
	/**
	 * 跳转门户显示页面
	 */
	public String list() throws Exception{
		/** 1、权限判断*/
		boolean res = checkOperateRights();
		// Only the rights check is done here; the "list" page then loads its rows through
		// layoutList.
		if(!res) return "noright";
		
		return "list";
	}
	
	/**
	 * 获取门户列表数据
	 */
	public String layoutList() throws Exception{
		/** 1、权限判断*/
		boolean res = checkOperateRights();
		if(!res) return "noright";
		
		/** 1、参数获取*/
		HttpSession session = request.getSession(true);
		// The userId and orgId session attributes must exist; a missing one makes toString throw a
		// NullPointerException.
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		/** 2、判断是否为系统管理员*/
		ManagerBD mbd = new ManagerBD();
		boolean isSystemManager = false;
		// A user holding this right code is treated as system manager, and the row filter stays
		// "1=1".
		if( mbd.hasRight(userId, "00*01*01") ){ //超级管理员、默认为系统管理员
			isSystemManager = true;
		}
		
		/** 3、获取权限范围*/
		String where = "1=1";
		// For everyone else, the filter comes from ManagerBD and is built over the createOrgId and
		// createUserId columns of the layout.
		if(!isSystemManager){
			where = mbd.getRightFinalWhere(userId, orgId, "00*01*03", "po.createOrgId", "po.createUserId");
		}
        
		/** 4、组装参数*/
		String viewSQL = " po.layoutId, po.name, po.description, po.status, po.sortNo, po.screenWidth, spo.solutionName, po.cssFile";
		String fromSQL = " from com.cytenia.ezoffice.portal.po.PortalLayoutPO po left join po.solutionPO spo";
		// The rights fragment is wrapped in parentheses so any OR inside it cannot escape the
		// domain, owner-module and useMode conditions. Only 'outter' layouts appear here; the
		// other owner modules are listed by homePageList.
		String whereSQL = new StringBuilder(" where po.domainId = :domainId and po.ownerModule='outter' and po.useMode = :useMode and (")
			     .append(where).append(")").toString();
		String orderSQL = " order by po.sortNo, po.createDate desc";
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);
		varMap.put("useMode", useMode);
		
		/** 5、判断搜索*/
		if(searchName!=null && !"".equals(searchName)){
			// The search text is bound as a named parameter with % on both sides, so "mail"
			// matches any name containing "mail".
			whereSQL = new StringBuilder(whereSQL).append(" and po.name like :searchName").toString();
			varMap.put("searchName","%"+searchName+"%");
		}
		
		/** 6、调用分页显示组件*/
		int pageSize = CommonUtils.getUserPageSize(request);
		// The page index defaults to 0 when startPage is absent; a non-numeric startPage makes
		// Integer.parseInt throw NumberFormatException.
		int currentPage = 0;
		String startPage;
		if (request.getParameter("startPage") != null) {
			startPage = request.getParameter("startPage");
			currentPage = Integer.parseInt(startPage);
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		/** 7、生成json字符串*/
		JacksonUtil util = new JacksonUtil();
        // The column list is the same as viewSQL, so the JSON fields follow the select order of
        // the query.
        String json = util.writeArrayJSON(viewSQL, list);
        // Wraps the rows as {pager:{pageCount:N,recordCount:M},data:[...]}. The pager keys are
        // unquoted, as the client-side list code receives them.
        json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
        logger.debug(new StringBuilder("自定义门户-门户列表数据:\n").append(json).toString());
        
        /** 8、写入前台*/
        printResult("success",json);
        
        // Returns null because printResult has already written the reply, so no page is forwarded.
        return null;
	}
	
	/**
	 * 跳转新增门户页面
	 */
	public String add() throws Exception{
		/** 1、权限判断*/
		boolean res = checkOperateRights();
		if(!res) return "noright";
		
		/** 1、参数获取*/
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		/** 2、获取门户模板（布局方式）列表，传入页面*/
		PortalTemplateBD tbd = new PortalTemplateBD();
		// Templates are filtered by the session domain, while themes are loaded without a domain
		// filter.
		request.setAttribute("templateList",tbd.getTemplateList(domainId));
		
		/** 3、获取所有主题列表，传入页面*/
		PortalBD pbd = new PortalBD();
		request.setAttribute("themeList",pbd.getThemeList());
		
		/** 4、获取所有菜单栏方案*/
		request.setAttribute("solutionList",pbd.getAllPortalMenuSet(domainId));
		
		/** 5、跳转新增页面*/
		return "add";
	}
	
	/**
	 * 保存门户
	 */
	public String save() throws Exception{
		// 为个人定制的话不做权限判断
		if(!"personal".equals(type) && !checkOperateRights()){
			return "noright";
		}
		//1、参数获取
		Date startDate = new Date();
		HttpSession session = request.getSession(true);
		// The session values become the creator, organisation and domain of the new layout; all
		// three must be numeric strings for Long.valueOf.
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		//2、设置po属性
		po.setDomainId(Long.valueOf(domainId));
		po.setCreateDate(startDate);
		po.setCreateOrgId(Long.valueOf(orgId));
		po.setCreateUserId(Long.valueOf(userId));
		//传入type时作为所属模块（如个人定制personal），否则默认为outter
		if(type !=null && !("").equals(type)){
			po.setOwnerModule(type);
		}else{
			po.setOwnerModule("outter");
		}
		po.setUseMode(useMode);
		// An empty sortNo is replaced by 1, so new layouts without an order sort with the first
		// ones.
		if(!CommonUtils.isEmpty(po.getSortNo())){
			po.setSortNo(po.getSortNo());
		}else{
			po.setSortNo(new Integer(1));
		}
		// useMode must be set here, since equals is called on it. Mode "1" stores status "1" and
		// every other mode stores "0".
		if(useMode.equals("1")){
			po.setStatus("1");
		}else{
			po.setStatus("0");
		}
		
		// Reads the raw request parameter rather than the field. When the parameter is absent, the
		// scope fields keep whatever was bound into po.
		String scopeIds = request.getParameter("scopeIds");
		if(scopeIds!=null){
			// ConversionString splits the mixed selection string into separate user, org and group
			// id strings for the three scope columns.
			ConversionString conversionString = new ConversionString(scopeIds);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			po.setScopeUserIds(userIds);
			po.setScopeOrgIds(orgIds);
			po.setScopeGroupIds(groupIds);
		}
		
		// Theme and menu-bar solution are attached as objects holding only their ids. themeId and
		// solutionId must be numeric, or Long.valueOf throws.
		PortalThemePO fpo = new PortalThemePO();
		fpo.setThemeId(Long.valueOf(themeId));
		po.setThemePO(fpo);
		
		PortalMenuSetPO solutionPO = new PortalMenuSetPO();
		solutionPO.setId(Long.valueOf(solutionId));
		po.setSolutionPO(solutionPO);
		
		//3、新增门户
		Long result = bd.save(po);
		
		//4、结果输出
		if(result!=null && result.longValue()!=-2){
			//输出
			printResult("success");
			//操作日志
			log(session,startDate,"1",po.getName());
		}
		
		// When bd.save returns null or -2, nothing is written, so the caller receives an empty
		// reply and no log entry with operate type "1" is made.
		return null;
	}
	
	/**
	 * 查看门户信息
	 */
	public String load() throws Exception{  
		/** 1、权限判断*/
		boolean res = checkOperateRights();
		if(!res) return "noright";
		
		/** 1、参数获取*/
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		/** 2、获取门户模板（布局方式）列表，传入页面*/
		PortalTemplateBD tbd = new PortalTemplateBD();
		// Fills the same dropdown lists as add(), so the edit page can reuse the add form's
		// choices.
		request.setAttribute("templateList",tbd.getTemplateList(domainId));
		
		/** 3、获取所有主题列表，传入页面 */
		PortalBD pbd = new PortalBD();
		request.setAttribute("themeList",pbd.getThemeList());
		
		/** 4、获取所有菜单栏方案 */
		request.setAttribute("solutionList",pbd.getAllPortalMenuSet(domainId));
		
		/** 5、查看门户信息*/
		po = bd.load(new Long(layoutId));
		// po now holds the stored record. Its theme and solution must both be set, or these calls
		// throw a NullPointerException. Their ids, the template name and the useMode are copied
		// into fields for the page.
		themeId = po.getThemePO().getThemeId().toString();
		solutionId = po.getSolutionPO().getId().toString();

		PortalTemplatePO tpo = new PortalTemplateBD().load(po.getTemplateId()); 
		templateName = tpo.getName();
		useMode = po.getUseMode();
		String themeIds = po.getThemeScopeIds();
		// Theme scope ids are passed separately as a request attribute rather than through a
		// field.
		request.setAttribute("themeIds",themeIds);
		return "load";
	}
	
	
	/**
	 * 更新门户信息
	 */
	public String update() throws Exception{
		// Operators always pass. Others pass only when type is "personal" and the layout with po's
		// id is their own personal one, checked against the stored record.
		if(!checkOperateRights() && !("personal".equals(type) && isOwnPersonal(po.getLayoutId()))){
			return "noright";
		}
		//1、参数获取
		Date startDate = new Date();
		// The session is taken only for the log entry written after a successful modify.
		HttpSession session = request.getSession(true);
		
		//2、设置po属性
		if(!CommonUtils.isEmpty(po.getSortNo())){
			po.setSortNo(po.getSortNo());
		}else{
			po.setSortNo(new Integer(1));
		}
		
		// Theme and solution are replaced on every update, so themeId and solutionId must always
		// be sent.
		PortalThemePO fpo = new PortalThemePO();
		fpo.setThemeId(Long.valueOf(themeId));
		po.setThemePO(fpo);
		
		PortalMenuSetPO solutionPO = new PortalMenuSetPO();//菜单栏方案
		solutionPO.setId(Long.valueOf(solutionId));
		po.setSolutionPO(solutionPO);
		// The owner module is rewritten with the same rule as save, so an update without type
		// turns the layout into 'outter'.
		if(type != null && !"".equals(type)){
			po.setOwnerModule(type);
		}else{
			po.setOwnerModule("outter");
		}
		po.setUseMode(useMode);

		//3、更新门户信息
		Long result = bd.modify(po);
		
		//4、结果输出
		if(result!=null && result.longValue()!=-2){
			//输出
			printResult("success");
			//操作日志
			log(session,startDate,"2",po.getName());
		}
		
		return null;
	}
	
	/**
	 * 批量删除
	 */
	public String batchDelete() throws Exception{
		// startDate is taken before the checks so the log covers the whole operation.
		HttpSession session = request.getSession(true);
		Date startDate = new Date();
		// 为个人定制的话支持删除
		if(!"personal".equals(type) && !checkOperateRights()){
			return "noright";
		}
		
		//获取要删除的门户名称
		String LayoutNames="";
		// layoutId is a comma-separated id list. split drops trailing empty parts, so "12,15,"
		// yields "12" and "15".
		String[] idArr = layoutId.split(",");
		PortalLayoutPO po=null;
		for(int i=0;i<idArr.length;i++){
			if(idArr[i]!=null && !"".equals(idArr[i])){
				if(!StringUtils.isNumber(idArr[i])){
					return "illegal";//非法参数直接返回
				}
			}
			// Non-operators must own every listed layout as a personal one. A single failure
			// returns "noright" before anything is deleted.
			if(!checkOperateRights() && !isOwnPersonal(Long.valueOf(idArr[i]))){
				return "noright";
			}
			// Each layout is loaded only to collect its name for the log entry.
			po=bd.load(Long.valueOf(idArr[i]));
			LayoutNames+=po.getName()+",";
		}
		
		// Drops the final separator: "A,B," becomes "A,B".
		LayoutNames = LayoutNames.endsWith(",")?LayoutNames.substring(0,LayoutNames.length()-1):LayoutNames;
		
		//删除门户
		boolean result  = bd.batchDel(layoutId);
		
		//结果输出
		if(result){
			// The log entry with operate type "3" carries all deleted names in one text.
			printResult("success");
			log(session,startDate,"3",LayoutNames);
		}

		return null;
	}
	
	
	/**
	 * Switches a layout on or off with the raw status parameter. Unlike save and modify, this call
	 * treats -1 as its failure value, and a null or -1 result writes nothing.
	 */
	public String use() throws Exception{
		if(!checkOperateRights()){
			return "noright";
		}
		String status = request.getParameter("status");
		Long result = bd.enable(Long.valueOf(layoutId), status);
		if(result!=null && result.longValue()!=-1){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 复制门户
	 */
	public String copy() throws Exception{
		// res is only assigned when the rights check actually runs; personal copies skip it.
		boolean res = false;
		// 为个人定制的话支持复制
		if(!("personal".equals(type))){
			res = checkOperateRights();
			if(!res) return "noright";
		}
		// The copy is created under the session user and organisation.
		Long result = bd.copyPortal(layoutId,CommonUtils.getSessionUserId(request),CommonUtils.getSessionOrgId(request));
		// Only the result 1 counts as success for a copy.
		if(result == 1){
			printResult("success");
		}
		return null;
	}
	
	
	/**
	 * 跳转设计页面
	 * */
	public String design() throws Exception{
		// The rights check is skipped when the request parameter type is "department" or the bound
		// field type is "personal".
		boolean res = false;
		// personal 个人定制，department 部门，不做权限判断
		if(!(("department".equals(request.getParameter("type"))) || "personal".equals(type))){
			res = checkOperateRights();
			if(!res) return "noright";
		}
		
		// 1、获取domainId
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		// 2、获取门户布局信息
		String[][] PortalLayout = bd.loadLayout(layoutId);
		
		// 3、获取门户布局栏目对应的portlet信息
		Map PortalLayoutPortletMap = bd.getPortalLayoutPortletMap(layoutId);
	
		// 4、放入页面属性，传递前台
		request.setAttribute("PortalLayout", PortalLayout);
		// The layout grid and its column-to-portlet map are both keyed by the same layoutId and
		// are read together by the design page.
		request.setAttribute("PortalLayoutPortletMap", PortalLayoutPortletMap);
		// 5、获取portlet列表
		request.setAttribute("PortletList", bd.getPortletList(type,Long.valueOf(domainId)));
		return "design";
	}
	
	/**
	 * 跳转模板选择页面
	 * */
	public String templateSet() throws Exception{
		
		//获取domainId
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		//获取所有模板信息
		PortalTemplateBD tbd = new PortalTemplateBD();
		// Only the domain's template list is provided; the page chooses from it.
		request.setAttribute("templateList", tbd.getTemplateList(domainId));

		return "templateSet";
	}
	
	
	/**
	 * 保存设计信息（不做处理，直接返回）
	 * */
	public String saveDesign(){
		return null;
	}
	
	/**
	 * 跳转选择首页门户页面
	 * */
	public String homePage() throws Exception{
		boolean res = false;
		// 为个人定制的话不做权限判断
		if(!("personal".equals(type))){
			res = checkOperateRights();
			if(!res) return "noright";
		}	
		// type is encoded with EncryptUtil.htmlcode before the listhomepage page renders it.
		type = EncryptUtil.htmlcode(type);
		return "listhomepage";
	}
	
	/**
	 * 获取首页门户列表数据
	 */
	public String homePageList() throws Exception{
		boolean res = false;
		// 为个人定制的话不做权限判断
		if(!("personal".equals(type))){
			/** 1、权限判断*/
			res = checkOperateRights();
			if(!res) return "noright";
		}	
		
		/** 1、参数获取*/
		Long domainId = CommonUtils.getSessionDomainId(request);
		// The ids are built by string concatenation, so a missing session value becomes the text
		// "null".
		String userId = CommonUtils.getSessionUserId(request)+"";
		String orgId = CommonUtils.getSessionOrgId(request)+"";
		
		/** 2、判断是否为系统管理员*/
		ManagerBD mbd = new ManagerBD();
		boolean isSystemManager = false;
		// The rights fragment is always computed, and then replaced by "1=1" for system managers.
		if( mbd.hasRight(userId, "00*01*01") ){ //超级管理员、默认为系统管理员
			isSystemManager = true;
		}
		Map varMap = new HashMap();
		
		/** 3、获取权限范围*/
		String where = mbd.getRightFinalWhere(userId, orgId, "00*01*03", "po.createOrgId", "po.createUserId");
		where = ( isSystemManager  ? "1=1" : where);		
       
		/** 4、组装参数*/
		String viewSQL = "po.layoutId, po.name, po.portalMenuName, po.sortNo, po.scopeName, po.ownerModule, tpo.name, po.loginUsed, po.cssFile";
		// The default join keeps layouts without a type. The "other" page replaces it below with a
		// join on PortalTypePO that is matched through ownerModule.
		String fromSQL = "from com.cytenia.ezoffice.portal.po.PortalLayoutPO po left join po.typePO tpo";
		
		//other页面按所属模块关联类型
		if(type != null && type.equals("other")){
			fromSQL = "from com.cytenia.ezoffice.portal.po.PortalLayoutPO po, com.cytenia.ezoffice.portal.po.PortalTypePO tpo ";
		}
		
		// With a type other than personal, homepage or other, including null, only this domain
		// condition and the search apply.
		String whereSQL = "where po.domainId =:domainId ";
		varMap.put("domainId",domainId);
		String orderSQL = " order by po.sortNo, po.createDate desc ";

		// Personal lists ignore the rights fragment and show only the caller's own 'personal'
		// layouts.
		if(type != null && type.equals("personal")){
			whereSQL = new StringBuilder(whereSQL).append(" and po.ownerModule='personal' and po.createUserId=:userId ").toString();
			varMap.put("userId",userId);
		}else if(type != null && type.equals("homepage")){
			whereSQL = new StringBuilder(whereSQL).append(" and po.ownerModule='homepage' and (").append(where).append(")").toString();
		}else if(type != null && type.equals("other")){
			// "other" lists only modules that have a PortalTypePO entry, without 'outter',
			// 'homepage' and 'personal', and within the caller's rights.
			whereSQL = new StringBuilder(whereSQL).append(" and po.ownerModule=tpo.module ").toString();
			whereSQL = new StringBuilder(whereSQL).append(" and po.ownerModule!='outter' ").toString();//外部门户不需要显示
			whereSQL = new StringBuilder(whereSQL).append(" and po.ownerModule!='homepage' ").toString();//自定义门户-首页单独分出，不需要显示在该页
			whereSQL = new StringBuilder(whereSQL).append(" and po.ownerModule!='personal' ").toString();//个人定制单独分出，不需要显示在该页
			whereSQL = new StringBuilder(whereSQL).append(" and (").append(where).append(") ").toString();
		}
		
		/** 5、判断搜索*/
		if(searchName!=null && !"".equals(searchName)){
			whereSQL = new StringBuilder(whereSQL).append(" and po.name like :searchName").toString();
			varMap.put("searchName","%"+searchName+"%");
		}
		
		/** 6、调用分页显示组件*/
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		String startPage;
		if (request.getParameter("startPage") != null) {
			startPage = request.getParameter("startPage");
			currentPage = Integer.parseInt(startPage);
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		/** 7、生成json字符串*/
		JacksonUtil util = new JacksonUtil();
		// JSON field names come from view, not viewSQL. It lists eight columns, while the query
		// selects nine, with cssFile last.
		String view = "po.layoutId, po.name, po.portalMenuName, po.sortNo, po.scopeName, po.ownerModule, tpo.typename, po.loginUsed";
        String json = util.writeArrayJSON(view, list);
        json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
        logger.debug(new StringBuilder("自定义门户-").append(type).append("首页列表数据:\n").append(json).toString());
        
        /** 8、写入前台*/
        printResult("success",json);
		return null;
	}
	
	/**
	 * 跳转新增首页门户页面
	 */
	public String addHomePage() throws Exception{
		boolean res = false;
		// 为个人定制的话不做权限判断
		if(!("personal".equals(type))){
			res = checkOperateRights();
			if(!res) return "noright";
		}	
		//获取门户模板（布局方式）列表，传入页面
		PortalTemplateBD tbd = new PortalTemplateBD();
		request.setAttribute("templateList",tbd.getTemplateList(CommonUtils.getSessionDomainId(request).toString()));
		// The scope string from getManagerScopeStr tells the page how far the user may choose a
		// usage scope.
		String rightRange = getManagerScopeStr (request);
		request.setAttribute("rightRange",rightRange);
		//取得已有类别，页面使用下拉框展示
		List otherClassList = new PortalBD().getOtherClassList(null,CommonUtils.getSessionDomainId(request).toString());
		request.setAttribute("otherClassList",otherClassList);

		return "addhomepage";
	}
	
	/**
	 * 保存自定义首页（含个人定制首页）
	 */
	public String saveHomePage() throws Exception{
		// 为个人定制的话不做权限判断
		if(!"personal".equals(type) && !checkOperateRights()){
			return "noright";
		}
		//1、参数获取
		HttpSession session = request.getSession(true);
		Date startDate = new Date();
		
		//2、设置po属性
		po.setCreateUserId(CommonUtils.getSessionUserId(request));
		po.setCreateDate(new Date());
		po.setCreateOrgId(CommonUtils.getSessionOrgId(request));
		po.setDomainId(CommonUtils.getSessionDomainId(request));			
		
		if(!CommonUtils.isEmpty(po.getSortNo())){
			po.setSortNo(po.getSortNo());
		}else{
			po.setSortNo(new Integer(1));
		}
		
		PortalBD portalBD = new PortalBD();
		//自定义首页
		if("homepage".equals(type) || "personal".equals(type)){
			//设置类别
			if(!CommonUtils.isEmpty(typeId)){
				// A non-empty typeId links the category by id alone; an empty one clears any bound
				// category.
				PortalTypePO typePO = new PortalTypePO();
				typePO.setId(new Long(typeId));
				po.setTypePO(typePO);
			}else{
				po.setTypePO(null);
			}
			// 个人模版选中后绑定对应的模版id
			if("personal".equals(type) && po.getHomepageLayoutId() != null && po.getHomepageLayoutId() != 0 ){
				// For a personal page built from a chosen home page, the template id is taken from
				// that source layout.
				po.setTemplateId(portalBD.getTemplateId(po.getHomepageLayoutId()));
			}
		}
		
		if(!"personal".equals(type)){
			//使用范围
			ConversionString conversionString = new ConversionString(scopeIds);
			String scopeUserIds = conversionString.getUserString();
			String scopeOrgIds = conversionString.getOrgString();
			String scopeGroupIds = conversionString.getGroupString();
			po.setScopeUserIds(scopeUserIds);
			po.setScopeOrgIds(scopeOrgIds);
			po.setScopeGroupIds(scopeGroupIds);
		}		
		//3、新增门户
		Long result = bd.save(po);
		
		//4、结果输出
		if(result!=null && result.longValue()!=-2){
			//输出
			printResult("success");
			//原始数据复制 到portletSetting
			if("personal".equals(type) && po.getHomepageLayoutId() != null && po.getHomepageLayoutId() != 0 ){
				// After saving, the source home page's portlet settings are copied onto the new
				// layout, whose id is save's result. Flag "0" is used here, while updateHomePage
				// passes "1".
				portalBD.setPortletSetting(result,po.getHomepageLayoutId(),"0");
			} 
			//操作日志
			log(session,startDate,"1",po.getName());
		}
		
		return null;
	}
	
	/**
	 * 查看首页门户信息
	 * */
	public String loadHomePage() throws Exception{ 
		boolean res = false;
		// 为个人定制的话不做权限判断
		if(!("personal".equals(type))){
			res = checkOperateRights();
			if(!res) return "noright";
		}			
		//查看门户信息
		po = bd.load(new Long(layoutId));  
		//获取门户模板（布局方式）列表，传入页面
		PortalTemplateBD tbd = new PortalTemplateBD();
		// Same dropdown data as addHomePage, so the edit page can show the stored layout with its
		// current choices.
		request.setAttribute("templateList",tbd.getTemplateList(CommonUtils.getSessionDomainId(request).toString()));
		String rightRange = getManagerScopeStr (request); 
		request.setAttribute("rightRange",rightRange); 
		//取得已有类别，页面使用下拉框展示
		List otherClassList = new PortalBD().getOtherClassList(null,CommonUtils.getSessionDomainId(request).toString());
		request.setAttribute("otherClassList",otherClassList);
		//模板名称
		PortalTemplatePO tpo = new PortalTemplateBD().load(po.getTemplateId());
		templateName = tpo.getName();
		return "loadhomepage";
	}
	
	/**
	 * 更新首页门户信息
	 */
	public String updateHomePage() throws Exception{
		// Same ownership rule as update: a non-operator may only change a personal layout they
		// created.
		if(!checkOperateRights() && !("personal".equals(type) && isOwnPersonal(po.getLayoutId()))){
			return "noright";
		}
		//1、参数获取
		HttpSession session = request.getSession(true);
		Date startDate = new Date();
		
		//2、设置po属性
		if(!CommonUtils.isEmpty(po.getSortNo())){
			po.setSortNo(po.getSortNo());
		}else{
			po.setSortNo(new Integer(1));
		}
		PortalBD portalBD = new PortalBD();
		//自定义首页
		if("homepage".equals(type) || "personal".equals(type)){
			//设置类别
			if(!CommonUtils.isEmpty(typeId)){
				PortalTypePO typePO = new PortalTypePO();
				typePO.setId(new Long(typeId));
				po.setTypePO(typePO);
			}else{
				po.setTypePO(null);
			}
			// 个人模版选中后绑定对应的模版id
			if("personal".equals(type) && po.getHomepageLayoutId() != null && po.getHomepageLayoutId() != 0 ){
				po.setTemplateId(portalBD.getTemplateId(po.getHomepageLayoutId()));
			}
		}
		
		if(!"personal".equals(type)){
			//使用范围
			ConversionString conversionString = new ConversionString(scopeIds);
			String scopeUserIds = conversionString.getUserString();
			String scopeOrgIds = conversionString.getOrgString();
			String scopeGroupIds = conversionString.getGroupString();
			po.setScopeUserIds(scopeUserIds);
			po.setScopeOrgIds(scopeOrgIds);
			po.setScopeGroupIds(scopeGroupIds);
		}		
		
		//3、更新首页门户
		Long result = bd.modify(po);
		//4、结果输出
		if(result!=null && result.longValue()!=-2){
			//输出
			printResult("success");
			// 个人定制首页门户设置
			if("personal".equals(type) && po.getHomepageLayoutId() != null && po.getHomepageLayoutId() != 0 ){
				// modify's result goes in as the first argument, as saveHomePage does with save's
				// result.
				portalBD.setPortletSetting(result,po.getHomepageLayoutId(),"1");
			}
			//操作日志
			log(session,startDate,"2",po.getName());
		}
		
		return null;
		
	}
	
	/**
	 * 返回type类型(获取类别List)
	 * */
	public String getTypeList(){
		// Each row is an Object[] whose first two entries are the id and the name.
		List list = new PortalBD().getClassList(type,""+CommonUtils.getSessionDomainId(request));
		//id,name
		String jsonTemp = "[";
		// Builds the JSON array by hand. Two rows under "personal" give
		// [{"id":"1","name":"A","selected":true},{"id":"2","name":"B"}], and an empty list gives
		// "[]".
		for(int i = 0,j = list.size();i<j;i++){
			jsonTemp += "{";
			Object[] obj = (Object[])list.get(i);
			jsonTemp += "\"id\":\""+obj[0]+"\",\"name\":\""+obj[1]+"\"";
			// 为个人定制的话 首项默认选中
			if("personal".equals(type) && i==0){
				jsonTemp += ",\"selected\":true";
			}
			// A comma is written after every object except the last, so the array holds no
			// trailing separator.
			if(i != list.size()-1){
				jsonTemp += "},";
			}else{
				jsonTemp += "}";
			}
		}
		jsonTemp += "]";
		printJsonResult(jsonTemp);
		return null;
	}
	
	/**
	 * 自定义门户 个人定制 获取首页门户列表
	 * */
	public String getHomePageLayoutList() throws Exception{
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId=session.getAttribute("orgId").toString();
		// orgIdString must be in the session as well, or toString throws a NullPointerException.
		String orgIdString = session.getAttribute("orgIdString").toString();
		ManagerBD managerBD = new ManagerBD();
		// The filter matches the user, their organisations and their groups against the layout's
		// scope columns, so only home pages visible to this user are offered.
		String scopeWhere = managerBD.getScopeFinalWhere(userId, orgId, orgIdString, "po.scopeUserIds", "po.scopeOrgIds", "po.scopeGroupIds");
		List list = new PortalBD().getHomePageLayoutList(""+CommonUtils.getSessionDomainId(request),scopeWhere);
		//id,name
		String jsonTemp = "[";
		for(int i = 0,j = list.size();i<j;i++){
			jsonTemp += "{";
			Object[] obj = (Object[])list.get(i);
			jsonTemp += "\"id\":\""+obj[0]+"\",\"name\":\""+obj[1]+"\"";
			// 为个人定制的话 首项默认选中
			if("personal".equals(type) && i==0){
				jsonTemp += ",\"selected\":true";
			}
			if(i != list.size()-1){
				jsonTemp += "},";
			}else{
				jsonTemp += "}";
			}
		}
		jsonTemp += "]";
		printJsonResult(jsonTemp);
		return null;
	}
		
	/**
	 * 判断是否为当前用户的个人定制门户
	 */
	private boolean isOwnPersonal(Long id){
		try{
			// Ids are compared as strings, so two equal Long values match. A layout whose owner
			// module is not 'personal' never counts as own.
			PortalLayoutPO layout = bd.load(id);
			return layout != null && "personal".equals(layout.getOwnerModule())
				&& String.valueOf(CommonUtils.getSessionUserId(request)).equals(String.valueOf(layout.getCreateUserId()));
		}catch(Exception e){
			// Any failure in loading or comparing is logged and treated as not own, so the caller
			// answers "noright".
			logger.error(new StringBuilder("[PortalLayoutAction][method=isOwnPersonal]异常:").append(e).toString());
			return false;
		}
	}
	
	/**
	 * 记录日志
	 */
	private void log(HttpSession session,Date startDate,String operateType,String name){
		//记录日志
		LogBD logBD = new LogBD();
		// The session must hold userId, userName, orgName, userIP and domainId. Callers pass "1"
		// for create, "2" for update and "3" for delete.
		Date endDate = new Date();
		logBD.log(session.getAttribute("userId").toString(),session.getAttribute("userName").toString(),session.getAttribute("orgName").toString(),"system_customportal","",startDate,endDate,operateType,name,session.getAttribute("userIP").toString(),session.getAttribute("domainId").toString());
	}
	
	/**
	 * 获得授权范围的id值
	 */
	public String getManagerScopeStr(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		// The default scope "*-1*" stays when the user has no rights row or an unknown scope type.
		String rightRange = "*-1*";
		// This is an exact match on "1", unlike checkOperateRights, which searches for "1"
		// anywhere in the value.
		if ("1".equals(session.getAttribute("sysManager").toString())) {
			rightRange = "*0*";
			return rightRange;
		}
		
		String userId = session.getAttribute("userId").toString();
		String orgId=session.getAttribute("orgId").toString();
		ManagerBD managerBD = new ManagerBD();
		// Only the first row of the user's rights scope is used.
		List rightList = managerBD.getRightScope(userId, "00*01*03");
		if(rightList != null && rightList.size()>0){
			Object[] objRight = (Object[])rightList.get(0);
			// Scope types map as follows: 0 gives "*0*" and 1 gives "*-1*". Types 2 and 3 both
			// give the user's own org, so orgId 25 yields "*25*". Type 4 uses the row's second
			// column as it stands.
			int scopeType = Integer.parseInt(objRight[0].toString());
			switch(scopeType){
			case 0: rightRange = "*0*"; break;
			case 1: rightRange = "*-1*"; break;
			case 2: rightRange = "*" + orgId + "*"; break;
			case 3: rightRange = "*" + orgId + "*"; break;
			case 4: rightRange = objRight[1].toString(); break; 
			}
		}
		return rightRange;
	}
	
	
	/**
	 * 名字判断重复
	 */
	public String judgeName() throws Exception{
		//1、参数获取
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		
		//2、判断名字是否重复
		String result = "";
		// searchName carries the name to check here, and the reply text from bd.judgeName is
		// written unchanged.
		result = bd.judgeName(layoutId, searchName,userId ,type);
		
		//3、结果输出
		response.setContentType("text/plain;charSet=UTF-8");
	    response.setCharacterEncoding("UTF-8");
	    response.setHeader("Pragma", "no-cache");
	    response.addHeader("Cache-Control", "no-cache");
	    response.addHeader("Cache-Control", "no-store");
	    response.setDateHeader("Expires", 0);
		PrintWriter pw;
		try {
			pw = response.getWriter();	   
		    pw.print(result);
		    pw.close();	
		} catch (IOException e) {
			// A failed write is only logged; the method still returns null.
			e.printStackTrace();
			logger.error(new StringBuilder("[PortalLayoutAction][method=judgeName]异常:").append(e).toString());
		}
		
		return null;
	}
	
	/**
	 * 判断门户是否可启用
	 */
	public String judgeEnablePortal() throws Exception{
		
		//1、判断是否可启用
		String result = "";
		// Whether enabling is allowed depends only on useMode.
		result = bd.judgeEnablePortal(useMode);
		
		//2、结果输出
		response.setContentType("text/plain;charSet=UTF-8");
	    response.setCharacterEncoding("UTF-8");
	    response.setHeader("Pragma", "no-cache");
	    response.addHeader("Cache-Control", "no-cache");
	    response.addHeader("Cache-Control", "no-store");
	    response.setDateHeader("Expires", 0);
		PrintWriter pw;
		try {
			pw = response.getWriter();	   
		    pw.print(result);
		    pw.close();	
		} catch (IOException e) {
			e.printStackTrace();
			logger.error(new StringBuilder("[PortalLayoutAction][method=judgeEnablePortal]异常:").append(e).toString());
		}
		
		return null;
	}
	
	/**
	 * 权限判断：系统管理员或自定义角色管理员
	 * @return
	 * @throws Exception 
	 */
	@Override
	public boolean checkOperateRights() throws Exception{
		HttpSession session = request.getSession(true);
		// getSession(true) always returns a session, so a missing attribute ends up as the text
		// "null", which holds neither digit.
		String sysManager = session != null ? session.getAttribute("sysManager") + "" : "";
		boolean sysRole = false;
		boolean defineRole = false;
        // These are substring tests. "1" and "13" both grant rights, "3" grants the custom-role
        // right, and "2" or "null" are refused.
        if(sysManager.indexOf("1")>=0){//系统管理员
        	sysRole = true;
        	defineRole = true;
        }
        if(sysManager.indexOf("3")>=0){//自定义角色管理员
        	defineRole = true;
        }
        if( !sysRole && !defineRole){
        	return false;
        }
        return true;
	}
	
}
