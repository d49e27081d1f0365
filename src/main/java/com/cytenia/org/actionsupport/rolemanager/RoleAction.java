/*
 * Handles role management for the session's domain: it lists roles as paged JSON and serves the
 * add and edit forms. It also saves, updates and deletes roles. It reads identity from session
 * attributes such as userId, orgId, orgIdString and sysManager, and reads input from request-bound
 * fields. listRole builds one HQL filter that combines the manager's right scope with the role's
 * use range, pages it, and adds per-row flags. Form methods call intiRoleClassList and then
 * initData to put the class list, manager range and right list in request attributes. Write
 * methods check right codes, pass persistence to RoleBD, log through LogBD and print "success".
 */
package com.cytenia.org.actionsupport.rolemanager;

import com.cytenia.common.constant.CommonConstant;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.StringSplit;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.bd.rightmanager.RightBD;
import com.cytenia.org.bd.rolemanager.RoleBD;
import com.cytenia.org.bd.rolemanager.RoleClassBD;
import com.cytenia.org.common.util.ConvertIdAndName;
import com.cytenia.org.common.util.EndowVO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.rolemanager.RoleClassVO;
import com.cytenia.org.vo.rolemanager.RoleVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Request fields are bound before an action runs. loadRole also writes roleScopeOrgUserGroup,
 * classId, sysRole and rightIdString back, so the view reads them through the getters.
 */
public class RoleAction extends BaseActionSupport {
	
	private static final long serialVersionUID = 1L;

	private static Logger logger=Logger.getLogger(RoleAction.class.getName());
	
	/**
	 * Passed to JacksonUtil.writeArrayJSON as the module identifier when the role list is
	 * serialised.
	 */
	public static final String MODULE_CODE="RoleAction";
	
	/**
	 * Bound from the posted form in saveRole and modifyRole. loadRole replaces it with a VO built
	 * from getSingleRoleInfo columns.
	 */
	private RoleVO roleVO; 
	
	// 选中的范围Id
	private String  roleScopeOrgUserGroup;
	
    // 是否是系统角色。
	private String sysRole;
	
    // 获取前台选中的权限ID，以，分隔。
	private String rightIdString;
	
	/**
	 * Holds a single id for loadRole and deleteRole. batchDelRole reads it as a comma-separated
	 * list of ids.
	 */
	private String roleId;
	
	private String roleName;
	
	/**
	 * Acts as an optional filter in listRole. saveRole and modifyRole pass it to new Long, so it
	 * must be numeric there. loadRole sets it to "0" when the stored class is null.
	 */
	private String classId;
	
	private String roleUserName;
	
	private String roleRightName;
	
	/**
	 * Copy of the session sysManager value, refreshed by listRole, initData, intiRoleClassList and
	 * getManagerRange. listRole returns it in every row.
	 */
	private String currUserRole;
	
	/**
	 * Starts from CommonConstant.MANAGERTYPE. modifyRole checks the constant itself, not this
	 * field.
	 */
	private String managerType = CommonConstant.MANAGERTYPE;
	
	/**
	 * Loads only the class list for the list page. The rows come from listRole.
	 */
	public String initList() throws Exception{
		intiRoleClassList();
		return "initList";
	}
	
	public String listRole() throws Exception{
		logger.debug("查询列表开始");
		HttpSession session=request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		// The userId, orgId, orgIdString and sysManager session attributes must exist, because
		// toString on a missing one throws NullPointerException.
		String userId = session.getAttribute("userId").toString();
		
		String orgId = session.getAttribute("orgId").toString();
    	String orgIdString = session.getAttribute("orgIdString").toString();
    	String sysManager = session.getAttribute("sysManager").toString();
    	// 超级管理员、系统管理员取权限
    	currUserRole = sysManager;
    	String rightCode = getRightCode(currUserRole);
		// isSysManager needs an exact "1" or "4". getRightCode matches by indexOf, so the two
		// tests can disagree on longer values.
		boolean isSysManager = "1".equals(sysManager) || "4".equals(sysManager);
		
		int pageSize = CommonUtils.getUserPageSize(request);
		// When startPage is absent the page stays at 0. A non-numeric value throws
		// NumberFormatException.
		int currentPage = 0;
		if(request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}   		
		// Selects eight columns, indices 0 to 7, which match the first eight names in arr.
		String viewSQL = "distinct role.roleId,role.roleName,role.roleDescription,role.roleUserName, c.className, c.sortNo, upo.empName, c.id";
		String fromSQL = "com.cytenia.org.vo.rolemanager.RoleVO role left join role.classVO c, com.cytenia.org.vo.usermanager.UserPO upo";
		String whereSQL="where role.domainId=" + domainId;
    	ManagerBD managerBD = new ManagerBD();
	    logger.debug("RoleAction---userId>>>" + userId);
	    logger.debug("RoleAction---orgId>>>" + orgId);
	    logger.debug("RoleAction---rightCode>>>" + rightCode);
	    // Opens "and role.createdEmp=upo.empId and ((" and inserts the right-scope condition from
	    // ManagerBD. modiSql copies this prefix before the use-range alternative is appended.
	    String whereSql = " and role.createdEmp=upo.empId and ((" + managerBD.getRightWhere(userId, orgId, rightCode, "role.createdOrg", "role.createdEmp");
	    String modiSql = " where role.domainId=" + domainId  + whereSql; 
    	String where =managerBD.getScopeFinalWhere(userId,orgId,orgIdString,"role.roleUseRange","role.roleUseRange","role.roleUseRange");
		// Makes the clause "((rightWhere) or (scopeWhere))", so a role is listed if the user can
		// manage it or if it lies in the user's use range.
		whereSql +=  ") or (" + where + ")) ";
		// Closes modiSql with the right-scope group alone, so modiSql matches only roles the user
		// can manage, which then count as updatable.
		modiSql +=  ")) ";
		logger.debug("roleName:" + roleName);
		logger.debug("classId:" + classId);
		logger.debug("roleUserName:" + roleUserName);
		logger.debug("roleRightName:" + roleRightName);
		// The list query and the updatable-ids query use the same named placeholders, so every
		// filter is put into both maps.
		Map varMap = new HashMap(); // 查询用
		Map modiMap = new HashMap(); // 查询可修改范围用
		if(!CommonUtils.isEmpty(roleName) ){
			whereSql += " and role.roleName like :roleName ";
			modiSql += " and role.roleName like :roleName ";
			// Wraps the value for a substring match, e.g. roleName "abc" binds as "%abc%".
			varMap.put("roleName", "%" + roleName + "%");
			modiMap.put("roleName", "%" + roleName + "%");
		}
		if(!CommonUtils.isEmpty(roleUserName) ){
			whereSql += " and role.roleUserName like :roleUserName ";
			modiSql += " and role.roleUserName like :roleUserName ";
			varMap.put("roleUserName", "%" + roleUserName + "%");
			modiMap.put("roleUserName", "%" + roleUserName + "%");
		}
		if(!CommonUtils.isEmpty(classId) ){
			whereSql += " and c.id=:id ";
			modiSql += " and c.id=:id ";
			varMap.put("id", classId);
			modiMap.put("id", classId);
		}
		if(!CommonUtils.isEmpty(roleRightName) ){
			// Filtering by right name inner-joins role.rights, so roles with no rights drop out.
			// The distinct in viewSQL stops a role with several matching rights from appearing
			// twice.
			fromSQL = "com.cytenia.org.vo.rolemanager.RoleVO role join role.rights roleRight left join role.classVO c, com.cytenia.org.vo.usermanager.UserPO upo ";
			whereSql += " and roleRight.rightType like :rightType ";
			modiSql += " and roleRight.rightType like :rightType ";
			varMap.put("rightType", "%" + roleRightName + "%");
			modiMap.put("rightType", "%" + roleRightName + "%");
		}
		// Holds a comma-fenced list such as ",12,15," so that indexOf(",12,") matches whole ids
		// only, and "12" never matches inside ",112,".
		String canUpdateIds = "";
		if(!isSysManager){ //普通管理员取可修改的角色列表
			// Runs only for non-system managers. System managers skip it, and every row is then
			// marked updatable.
			List modiList = new Dbutil().getDataListByHQL("select role.roleId from " + fromSQL + modiSql, modiMap);
			// If the query returns null, canUpdateIds stays "" and every row is marked canUpdate
			// "false".
			if(modiList != null){
				canUpdateIds = ",";
				for(int i = 0; i < modiList.size(); i++){
					canUpdateIds += modiList.get(i).toString() + ",";
				}
			}
		}else{
			canUpdateIds = "";
		}
		whereSQL += whereSql;
		String orderBy = " order by ";	
		// Groups rows by class sortNo, then class id, with higher role ids first within a class.
		orderBy += " c.sortNo, c.id, role.roleId desc";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
	    page.setVarMap(varMap);
		// Each row is an Object[] whose columns follow viewSQL order.
		List<Object[]> list = page.getResultList();
    	int pageCount = page.getPageCount();
	    int recordCount = page.getRecordCount();
	    
		List listTemp = new ArrayList();
		if(list != null && list.size() > 0){
			DbOpt dbopt = new DbOpt();
			RoleBD roleBD = new RoleBD();
			try{
				// Any exception ends the loop and is printed. Rows already built are still
				// serialised, so the page can come back short.
				for(int s= 0; s < list.size(); s++){
					Object[] objAry = list.get(s);
					// Adds three slots to the eight query columns. Slots 8, 9 and 10 receive
					// canUpdate, isSysManager and currUserRole.
					Object[] extAry = new CollectionUtil().getExtendArray(objAry, 3);
					if(!isSysManager && canUpdateIds.indexOf("," + objAry[0].toString() + ",") < 0){
						extAry[8] = "false";
					}else{
						extAry[8] = "true";
					}
					String _roleName = (String)objAry[1];
					List roleList = roleBD.getSingleRoleInfo(objAry[0].toString());
					Object[] obj = (Object[]) roleList.get(0);
					// Replaces slot 3 (roleUserName) with column 4 of getSingleRoleInfo, the same
					// column loadRole uses for the role user name.
					extAry[3] = obj[4] == null ? "" : obj[4].toString();
					// Sets the "isSysManager" column to "true" for a null name or one of these
					// four fixed names. loadRole tests the same list, so the two lists must change
					// together.
					if(_roleName == null || "系统管理员".equals(_roleName)
							|| "安全管理员".equals(_roleName) || "审计管理员".equals(_roleName)
							 || "普通管理员-自定义平台".equals(_roleName)){
						extAry[9] = "true";
					}else{
						extAry[9] = "false";
					}
					extAry[10] = currUserRole;
					listTemp.add(extAry);
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				try {
					dbopt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Names map by position onto slots 0 to 10 of each extended row.
		String[] arr = { "roleId", "roleName", "roleDescription", "roleUserName", "className", "sortNo", "empName", "id", "canUpdate", "isSysManager", "currUserRole"};
		JacksonUtil util=new JacksonUtil();
		String json=util.writeArrayJSON(arr,listTemp,"roleId",MODULE_CODE);
		// Wraps the array in an envelope with unquoted keys, e.g.
		// {pager:{pageCount:3,recordCount:45},data:[...]}. The method returns null because the
		// body is written straight to the response.
		json="{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:"+json+"}";
		printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}
	
    /**
     * 获取权限code
     * @return
     */
    private String getRightCode(String sysManager){
   	 	// Matches by indexOf, and "1" is tested first, so any value containing "1" gets "00*01*01"
   	 	// even if it also contains "4". A value containing neither returns "", which ManagerBD
   	 	// then receives unchanged.
   	 	String rightCode = "";
		if(sysManager.indexOf("1") >= 0){
   		 	rightCode = "00*01*01";
   	 	}else if(sysManager.indexOf("4") >= 0){
   	 		 rightCode = "00*01*04";
   	 	}
		return rightCode;
    }
	
	/**
	 * Fills the managerRange, rightList, managerScope and userAccount request attributes for the
	 * add and edit forms. It reads only the first row of getRightScope, so an empty result throws.
	 */
	public void initData() throws Exception{
		HttpSession session=request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String sysManager = session.getAttribute("sysManager").toString();
    	String userAccount = session.getAttribute("userAccount").toString();
		currUserRole = sysManager;
    	String rightCode = getRightCode(sysManager);
   	 	ManagerBD managerBD = new ManagerBD();
		List list = managerBD.getRightScope(userId, rightCode);
		Object[] obj = (Object[]) list.get(0);
		String type = obj[0].toString();
		// Scope type "4" uses its stored range. An empty or "null" range becomes "0". A range with
		// "**" after position 0 is resolved to names with multiRange=1. "0" is kept as is. Any
		// other range loses its first and last characters, e.g. "*25*" becomes "25". Type "0"
		// gives "0", and every other type gives the user's own orgId.
		if ("4".equals(type)) {
			String range = (String) obj[1];
			if (range == null || "".equals(range) || "null".equals(range)) {
				request.setAttribute("managerRange", "0");
			} else {
				if(range.indexOf("**") > 0){
					OrganizationBD orgBD = new OrganizationBD();
					list = orgBD.getNameAndId(range);
					request.setAttribute("multiRange", "1");
					request.setAttribute("managerRange", list);
				}else{
					if (range.equals("0")) {
						request.setAttribute("managerRange", "0");
					} else {
						request.setAttribute("managerRange", range.substring(1,
								range.length() - 1));
					}
				}
			}
		} else if ("0".equals(type)) {
			request.setAttribute("managerRange", "0");
		} else {
			request.setAttribute("managerRange", orgId);
		}
		RightBD rightBD = new RightBD();
		// Which rights are offered depends on the session sysManager value and the domain id.
		List rightList = rightBD.getIdTypeName(session.getAttribute("sysManager").toString(), domainId+"");
		request.setAttribute("rightList", rightList);
		request.setAttribute("managerScope", getManagerRange(session));
		request.setAttribute("userAccount", userAccount);
		
	}

	/**
	 * 初始化类别列表
	 */
	private void intiRoleClassList(){
		// The branch is chosen by holding either right code, not by the sysManager attribute.
		// Holders keep where as "" and so see every class in the domain.
		HttpSession session=request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		// Concatenation turns a missing attribute into the text "null" instead of a null
		// reference.
		String sidelineOrg = session.getAttribute("sidelineOrg")+"";
		currUserRole = session.getAttribute("sysManager").toString();
		logger.debug("sidelineOrg:"  + sidelineOrg);
		String where="";
	   	ManagerBD mbd=new ManagerBD();
	   	boolean isSystemManager=false;
	   
	   	if(mbd.hasRight(userId,"00*01*01") || mbd.hasRight(userId,"00*01*04")){
	   		//判断是否为超级管理员
	   		isSystemManager = true;
	   	}
	   	if(!isSystemManager){ //普通管理员提取单位范围
	   		where="1=1";
	   		String scopeWhere = "";
	   		String orgIdString = null;
	   		String[] groupIds = null;
	   		DbOpt dbopt = null;
	   		// Query failures are printed and leave orgIdString or groupIds null. The DbOpt is
	   		// closed in finally either way.
	   		try{
	   			dbopt = new DbOpt();
		   		orgIdString = dbopt.executeQueryToStr("select orgidstring from org_organization where org_id=" + orgId);
		   		groupIds = dbopt.executeQueryToStrArr1("select group_id from org_user_group where emp_id=" + userId);
	   		}catch(Exception e){
 	   			e.printStackTrace();
 	   		}finally{
 	   		 	try{
 	   		 		dbopt.close();
 	   		 	}catch(Exception e){
 	   		 		e.printStackTrace();
 	   		 	}
 	   	 	}
		   	if(!CommonUtils.isEmpty(orgIdString)){
		   		// The code after this expects $-fenced tokens such as "$1$$5$", which are later
		   		// split on "$$".
		   		orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");
		   	}

			if(!CommonUtils.isEmpty(sidelineOrg)){

				// Sideline orgs come "*"-fenced and are rewritten into the same form, e.g.
				// "*7**9*" becomes "$7$$9$", before being appended.
				sidelineOrg = sidelineOrg.replaceAll("\\*","\\$");
				logger.debug("sidelineOrg2:"  + sidelineOrg);
				orgIdString += sidelineOrg;
			}
		   	// Strips the outer fences before splitting, e.g. "$1$$5$" becomes "1$$5", then
		   	// ["1","5"].
		   	if(orgIdString.startsWith("$") && orgIdString.endsWith("$")){
		   		orgIdString = orgIdString.substring(1, orgIdString.length() - 1);
		   	}
		   	String[] orgIdStringArr = orgIdString.split("\\$\\$");
			boolean isOracle = false;
	    	// Oracle stores '' as null, so only the single-space check is added there. Other
	    	// databases also test for ''.
	    	if (DbOpt.dbtype.indexOf("oracle") != -1) {
	    		isOracle = true;
	    	}
		   	// A class is visible if its scope name is blank, or if its scope lists the user as
		   	// $userId$. It is also visible if its scope lists any org in the user's chain as
		   	// *orgId*, or any of the user's groups as @groupId@.
		   	scopeWhere = " (((po.scopeName is null  " + (isOracle ? "or po.scopeName = ' ' " : "or po.scopeName = '' or po.scopeName = ' ' ") + ") and " 
		   				+ where + ") or ((po.scopeName is not null  " + (isOracle ? "and po.scopeName <> ' ' " : "and po.scopeName <> '' and po.scopeName <> ' ' ") + ") and ((" 
		   				+ "po.scopeUserIds is not null and po.scopeUserIds like '%$" + userId + "$%') ";
		   
		   	// 用户所在各级单位的范围条件。
		   	if(orgIdStringArr != null && orgIdStringArr.length > 0){
		   		for(int orgIndex = 0; orgIndex < orgIdStringArr.length; orgIndex++){
		   			scopeWhere += " or (po.scopeOrgIds is not null and po.scopeOrgIds like '%*" + orgIdStringArr[orgIndex] + "*%')";
		   		}
		   	}
		   		if(groupIds != null && groupIds.length > 0){
			   	for(int groupIndex = 0; groupIndex < groupIds.length; groupIndex++){
			   		scopeWhere += " or (po.scopeGroupIds is not null and po.scopeGroupIds like '%@" + groupIds[groupIndex] + "@%')";
			   	}
		   	}
		   	
		   	// Closes the user/org/group alternatives, then the scoped branch, then the outer
		   	// group, which balances the parentheses opened above.
		   	scopeWhere += "))) ";
			where =" and " + scopeWhere;
	   }
	   logger.debug("where:" + where);
	   RoleClassBD classBD = new RoleClassBD();
	   // where is "" for right holders and " and (scope...)" for everyone else.
	   List classList = classBD.getRoleClassList(where, domainId + "");
	   request.setAttribute("classList", classList);
	}
	/**
	 * A new role defaults to scope type "2" and sysRole "0". The class list and initData
	 * attributes are loaded first so the form can render.
	 */
	public String addRole() throws Exception{
		intiRoleClassList();
		initData();
		request.setAttribute("roleScopeType","2");
		request.setAttribute("sysRole", "0");
		logger.debug("sysRole:" + sysRole);
		return "addRole";
	}
	
	public String saveRole() throws Exception {
		// Saving requires either right code. Without one the view "noright" is returned and
		// nothing is written.
		if (!(judgeCallRight("", "00*01*01") || judgeCallRight("", "00*01*04"))) {
			return "noright";
		}
		
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = CommonUtils.getSessionUserId(request)+"";
		String orgId = CommonUtils.getSessionOrgId(request)+"";
		String  userName =  session.getAttribute( "userName" ).toString() ;
	    String  orgName =  session.getAttribute( "orgName" ).toString() ;
	    String  userIP =  session.getAttribute( "userIP" ).toString() ;
	    Date startDate=new Date();
	    RoleBD roleBD = new RoleBD();
	    roleVO.setCreatedEmp(new Long(userId));
	    roleVO.setDomainId(domainId + "");
	    // Splits the combined scope selection into separate user, org and group id strings on the
	    // VO.
	    ConversionString conversionString = new ConversionString(roleScopeOrgUserGroup);
	    String userIds = conversionString.getUserString(); 
		String orgIds = conversionString.getOrgString();
		String groupIds = conversionString.getGroupString();
		roleVO.setRoleScopeUser(userIds);
		roleVO.setRoleScopeOrg(orgIds);
		roleVO.setRoleScopeGroup(groupIds);

		/*******************************转换角色用户********************************/
		String temp_roleUsers = roleVO.getRoleUserId();
		// The posted roleUserId mixes several kinds of ids. It is split into users, orgs, groups
		// and posts, and roleUserId then keeps only the user part.
		ConversionString cs = new ConversionString(temp_roleUsers);
		String temp_userIds = cs.getUserString();
		String temp_orgIds = cs.getOrgString();
		String temp_groupIds = cs.getGroupString();
		String temp_postIds = cs.getPostString();
		logger.debug("temp_userIds:"  + temp_userIds);
		logger.debug("temp_orgIds:"  + temp_orgIds);
		logger.debug("temp_groupIds:"  + temp_groupIds);
		logger.debug("temp_postIds:"  + temp_postIds);
		roleVO.setRoleUserId(temp_userIds);
		roleVO.setRoleOrgIds(temp_orgIds);
		roleVO.setRoleGroupIds(temp_groupIds);
		roleVO.setRolePostIds(temp_postIds);
			
		RoleClassVO classVO = new RoleClassVO();
		// classId must be a numeric string, because new Long throws NumberFormatException
		// otherwise.
		classVO.setId(new Long(classId));
		roleVO.setClassVO(classVO);
		// Drops one leading comma, e.g. ",3,7," becomes "3,7,". The split below discards trailing
		// empty strings, which gives ["3","7"].
		if(!CommonUtils.isEmpty(rightIdString) && rightIdString.startsWith(",")){
	   		rightIdString = rightIdString.substring(1, rightIdString.length());
	   	}
		logger.debug("roleScopeType:"  + roleVO.getRoleScopeType());
		// Every non-empty token must parse as a Long. The first bad token prints a message and
		// returns before anything is saved.
		String[] id_str = rightIdString.split(",");
		for(int i = 0; i < id_str.length; i++){
			if(id_str[i] != null && !id_str[i].equals("")){
				try{
					Long.valueOf(id_str[i]);
				}catch(Exception e){
					e.printStackTrace();
					printResult("传入参数非法，rightIdString："+rightIdString);
					return null;
				}
			}
		}
		// A positive result means failure: 1 is a duplicate role name and 2 is a failed update.
		// Other positive values return without a message.
		int result = roleBD.save(roleVO, rightIdString.split(","));
		if (result > 0) {
			if(result == 1){
				printResult("角色名称重复。");
			}else if(result == 2){
				printResult("更新操作不成功。");
			}
			return null;
		}

		LogBD logBD=new LogBD();
		Date endDate=new Date();
		// The audit action is "1" here. modifyRole logs "2" and the deletes log "3".
		logBD.log(userId,userName,orgName,"system_role","系统管理",startDate,endDate,"1",roleVO.getRoleName(),userIP,domainId+"");
		printResult("success");
		return null;
	}
	
	public String loadRole() throws Exception {
		if (judgeCallRight("", "00*01*01") || judgeCallRight("", "00*01*04")) {
			// A blank roleId is treated like a missing right and returns "noright".
			if(CommonUtils.isEmpty(roleId, true)){
				return "noright";
			}
			HttpSession session = request.getSession(true);
			String userAccount = (String)session.getAttribute("userAccount");
			Long domainId = CommonUtils.getSessionDomainId(request);
			
			intiRoleClassList();
			initData();
			RoleBD roleBD = new RoleBD();
			List roleList = roleBD.getSingleRoleInfo(roleId);			
			// Reads only the first row and maps columns 0 to 12 by position onto the VO and
			// fields.
			Object[] obj = (Object[]) roleList.get(0);
			
			String _roleName = obj[0].toString();
			RoleVO vo = new RoleVO();
			vo.setRoleId(Long.valueOf(roleId));
			vo.setRoleName(_roleName);
			vo.setRoleDescription(obj[1] == null ? "" : obj[1].toString());
			vo.setCreatedOrg(Long.parseLong(obj[2]+""));
			vo.setRoleUserId(obj[3] == null ? "" : obj[3].toString());
			vo.setRoleUserName(obj[4] == null ? "" : obj[4].toString());
			vo.setRoleUseRange(obj[5] == null ? "" : obj[5].toString());
			vo.setRoleUseName(obj[6] == null ? "" : obj[6].toString());
			String roleScopeType = obj[7] == null ? "" : obj[7].toString();
			vo.setRoleScopeType(roleScopeType);
			request.setAttribute("roleScopeType", roleScopeType);
			vo.setRoleScopeName(obj[8] == null ? "" : obj[8].toString());
			// Columns 9 to 11 are joined into the single combined scope string that the form posts
			// back, which saveRole and modifyRole split again with ConversionString.
			roleScopeOrgUserGroup = obj[9] == null ? "" : obj[9].toString();
			roleScopeOrgUserGroup += obj[10] == null ? "" : obj[10].toString();
			roleScopeOrgUserGroup += obj[11] == null ? "" : obj[11].toString();
			classId = obj[12] == null ? "0" : obj[12].toString();
			setRoleVO(vo);
			logger.debug("roleName:"  + _roleName);
			logger.debug("sysRole:"  + sysRole);
			// Publishes the sysRole bound from the request. This happens before the fixed-name
			// check below overwrites the field.
			request.setAttribute("sysRole", sysRole);
			request.setAttribute("roleName", _roleName);
			request.setAttribute("userAccount", userAccount);
			
			request.setAttribute("roleScopeOrgUserGroup", roleScopeOrgUserGroup);
			// For fixed-name roles, the right ids such as ",3,7," go into the rightIdString field
			// as well as the attribute. Other roles get the same attribute value, but the field is
			// cleared.
			if(_roleName == null || "系统管理员".equals(_roleName)
					|| "安全管理员".equals(_roleName) || "审计管理员".equals(_roleName)
					 || "普通管理员-自定义平台".equals(_roleName)){
				sysRole = "1";
				StringBuffer sb = new StringBuffer(",");
				List roleRightList = roleBD.getSingleRoleRightId(roleId);
				for(int i =0 ; i < roleRightList.size(); i++){
					sb.append(roleRightList.get(i) + ",");
				}
				rightIdString = sb.toString();
				request.setAttribute("rightIdString", rightIdString);
			}else{
				sysRole = "0";
				StringBuffer sb = new StringBuffer(",");
				List roleRightList = roleBD.getSingleRoleRightId(roleId);
				for(int i =0 ; i < roleRightList.size(); i++){
					sb.append(roleRightList.get(i) + ",");
				}
				rightIdString = "";
				request.setAttribute("rightIdString", sb.toString());
			}
			return "loadRole";
		} else {
			return "noright";
		}
	}
	
	public String modifyRole() throws Exception {
		// Uses the same right-code gate as saveRole.
		if (!(judgeCallRight("", "00*01*01") || judgeCallRight("", "00*01*04"))) {
			return "noright";
		}
		
		HttpSession session=request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = CommonUtils.getSessionUserId(request)+"";
		String orgId = CommonUtils.getSessionOrgId(request)+"";
		String  userName =  session.getAttribute( "userName" ).toString() ;
	    String  orgName =  session.getAttribute( "orgName" ).toString() ;
	    String  userIP =  session.getAttribute( "userIP" ).toString() ;
		Date startDate=new Date();
		
		/*******************************转换角色用户********************************/
		String temp_roleUsers = roleVO.getRoleUserId();
		System.out.println(">>>>>>>>>>getRoleScopeType>>>>>>>>>"+roleVO.getRoleScopeType());
		ConversionString cs = new ConversionString(temp_roleUsers);
		String temp_userIds = cs.getUserString();
		String temp_orgIds = cs.getOrgString();
		String temp_groupIds = cs.getGroupString();
		String temp_postIds = cs.getPostString();
		logger.debug("temp_userIds:"  + temp_userIds);
		logger.debug("temp_orgIds:"  + temp_orgIds);
		logger.debug("temp_groupIds:"  + temp_groupIds);
		logger.debug("temp_postIds:"  + temp_postIds);
		RoleBD roleBD = new RoleBD();
		RightBD rightBD = new RightBD();
		String rightId="";
		//检验分级管理管理员身份不可变更
		if (CommonConstant.MANAGERTYPE.equals("1") && !CommonUtils.isEmpty(rightIdString) && rightIdString.startsWith(",")) {
	   		rightId = rightIdString.substring(1, rightIdString.length()-1);
	   		List rightList = rightBD.getRightInfo(rightId);
	   		Object[] obj = (Object[])rightList.get(0);
	   		String code = (String)obj[3];
	   		String rightcode=",'00*01*01','00*01*04','00*01*05'";
	   		// If the right's code (column 3) is one of the three listed, it is removed, e.g.
	   		// '00*01*04' leaves "'00*01*01','00*01*05'". The role's users are then counted against
	   		// the other two codes.
	   		if (rightcode.contains(code)){
	   			rightcode=rightcode.replace(",'"+code+"'", "");
	   			rightcode=rightcode.substring(1, rightcode.length());
	   			// Receives the raw combined roleUserId, captured before it is split below.
	   			int num = roleBD.getUserAdminRightNum(temp_roleUsers,rightcode);
	   			if (num>0){
	   				printResult("不可以将“系统管理员、安全管理员、审计管理员”三个角色中的任意两个角色赋予同一个用户.");
					return null;
	   			}
	   		}
		}
		roleVO.setRoleUserId(temp_userIds);
		roleVO.setRoleOrgIds(temp_orgIds);
		roleVO.setRoleGroupIds(temp_groupIds);
		roleVO.setRolePostIds(temp_postIds);
		roleVO.setRoleScopeType(roleVO.getRoleScopeType());
		roleVO.setRoleScopeName(roleVO.getRoleScopeName());
		//根据用户ID获取用户数组
		ConvertIdAndName cIdAndName = new ConvertIdAndName();
		// Derives empIds from the user ids just stored on the VO and passes them to newUpdate
		// together with the rights.
		EndowVO endowVO = cIdAndName.splitId(roleVO.getRoleUserId());
		String empIds = endowVO.getEmpIdArray();
		
		ConversionString conversionString = new ConversionString(roleScopeOrgUserGroup);
	    String userIds = conversionString.getUserString(); 
		String orgIds = conversionString.getOrgString();
		String groupIds = conversionString.getGroupString();
		roleVO.setRoleScopeUser(userIds);
		roleVO.setRoleScopeOrg(orgIds);
		roleVO.setRoleScopeGroup(groupIds);
		
		RoleClassVO classVO = new RoleClassVO();
		classVO.setId(new Long(classId));
		roleVO.setClassVO(classVO);
		// Strips the leading comma the same way saveRole does, but without the numeric check on
		// each token.
		if(!CommonUtils.isEmpty(rightIdString) && rightIdString.startsWith(",")){
	   		rightIdString = rightIdString.substring(1, rightIdString.length());
	   	}
		logger.debug("roleName:"  + roleVO.getRoleName());
		// Returns the same codes as save: 0 means success, 1 a duplicate name, 2 a failed update.
		int result = roleBD.newUpdate(roleVO.getRoleId()+"",rightIdString.split(","),empIds,roleVO);
		if (result > 0) {
			if(result == 1){
				printResult("角色名称重复。");
			}else if(result == 2){
				printResult("更新操作不成功。");
			}
			return null;
		}
		LogBD logBD=new LogBD();
		Date endDate=new Date();
		logBD.log(userId,userName,orgName,"system_role","系统管理",startDate,endDate,"2",roleVO.getRoleName(),userIP,domainId+"");

		printResult("success");
		return null;
		 
	}
	
	public String deleteRole() throws Exception {
		// Single delete needs only "00*01*01". A blank roleId returns null without printing
		// anything.
		if (judgeCallRight("RoleAction", "00*01*01")) {
			HttpSession session = request.getSession(true);
			Long domainId = CommonUtils.getSessionDomainId(request);
			String userId = CommonUtils.getSessionUserId(request)+"";
			String orgId = CommonUtils.getSessionOrgId(request)+"";
			String  userName =  session.getAttribute( "userName" ).toString() ;
		    String  orgName =  session.getAttribute( "orgName" ).toString() ;
		    String  userIP =  session.getAttribute( "userIP" ).toString() ;
			logger.debug("roleId:"  + roleId);
			Date startDate=new Date();
			if(!CommonUtils.isEmpty(roleId, true)){
				RoleBD roleBD = new RoleBD();
				// Returns the deleted role's name, which becomes the audit entry's subject.
				String roleName_ = roleBD.newSingleDelete(roleId);
				LogBD logBD=new LogBD();
				Date endDate = new Date();
				logBD.log(userId, userName, orgName, "system_role", "系统管理", startDate,endDate, "3", roleName_, session.getAttribute("userIP").toString(), domainId+"");
				printResult("success");
			} 
			return null;
		} else {
			return "noright";
		}
	}
	/**
	 * 批量删除角色
	 * @return
	 * @throws Exception
	 */
	public String batchDelRole() throws Exception {
		// Needs only "00*01*01". roleId such as "3,8" is split into ["3","8"], and the returned
		// names are logged as one audit entry.
		if (judgeCallRight("", "00*01*01")) {
			HttpSession session = request.getSession(true);
			Long domainId = CommonUtils.getSessionDomainId(request);
			String userId = CommonUtils.getSessionUserId(request)+"";
			String orgId = CommonUtils.getSessionOrgId(request)+"";
			String  userName =  session.getAttribute( "userName" ).toString() ;
		    String  orgName =  session.getAttribute( "orgName" ).toString() ;
		    String  userIP =  session.getAttribute( "userIP" ).toString() ;
			logger.debug("batchDelRole roleId:"  + roleId);
			Date startDate=new Date();
			if(!CommonUtils.isEmpty(roleId)){
			 	String[] batchDeleteId=roleId.split(",");
			 	RoleBD roleBD = new RoleBD();
			 	String roleNames_ = roleBD.newBatchDelete(batchDeleteId);
			 	LogBD logBD = new LogBD();
				Date endDate = new Date();
			 	logBD.log(userId, userName, orgName, "system_role", "系统管理", startDate,endDate, "3", roleNames_, session.getAttribute("userIP").toString(), domainId+"");
				printResult("success");
			} 
			return null;
		} else {
			return "noright";
		}
		
	}
	
	/**
	 * 获取角色可管理范围
	 * @param session
	 * @return
	 */
	private String getManagerRange(HttpSession session){
		// Turns the first right-scope row into a *-fenced range. Type "0" gives "*0*". Types "1"
		// to "3" give the own org, e.g. "*25*". Type "4" gives the stored range, or "*-1*" when it
		// is empty. Any other type gives "".
		String sysManager = session.getAttribute("sysManager").toString();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		currUserRole = sysManager;
    	String rightCode = getRightCode(sysManager);
   	 	ManagerBD managerBD = new ManagerBD();
		List list = managerBD.getRightScope(userId, rightCode);
		Object[] obj = (Object[]) list.get(0);
		String scopeType = obj[0].toString();
		String managerScope = "";
		if("0".equals(scopeType)){
			managerScope = "*0*";
		}else if("1".equals(scopeType)){
			managerScope = "*" + orgId + "*";
		}else if("2".equals(scopeType)){
			managerScope = "*" + orgId + "*";
		}else if("3".equals(scopeType)){
			managerScope = "*" + orgId + "*";
		}else if("4".equals(scopeType)){
			if(CommonUtils.isEmpty(obj[1])){
				managerScope = "*-1*";
			}else{
				managerScope = obj[1].toString();
			}
		}
		return managerScope;
	}

	public RoleVO getRoleVO() {
		return roleVO;
	}

	public void setRoleVO(RoleVO roleVO) {
		this.roleVO = roleVO;
	}

	public String getRoleScopeOrgUserGroup() {
		return roleScopeOrgUserGroup;
	}

	public void setRoleScopeOrgUserGroup(String roleScopeOrgUserGroup) {
		this.roleScopeOrgUserGroup = roleScopeOrgUserGroup;
	}
	
	public String getSysRole() {
		return sysRole;
	}

	public void setSysRole(String sysRole) {
		this.sysRole = sysRole;
	}
	

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	
	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getRoleUserName() {
		return roleUserName;
	}

	public void setRoleUserName(String roleUserName) {
		this.roleUserName = roleUserName;
	}

	public String getRoleRightName() {
		return roleRightName;
	}

	public void setRoleRightName(String roleRightName) {
		this.roleRightName = roleRightName;
	}

	/**
	 * saveRole and modifyRole strip the leading comma of this field in place, so after they run it
	 * holds the trimmed form.
	 */
	public String getRightIdString() {
		return rightIdString;
	}

	public void setRightIdString(String rightIdString) {
		this.rightIdString = rightIdString;
	}
	
	public String getCurrUserRole() {
		return currUserRole;
	}

	public void setCurrUserRole(String currUserRole) {
		this.currUserRole = currUserRole;
	}
	public String getManagerType() {
		return managerType;
	}
	public void setManagerType(String managerType) {
		this.managerType = managerType;
	}
}
