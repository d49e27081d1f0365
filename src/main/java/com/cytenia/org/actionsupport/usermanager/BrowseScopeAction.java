/*
 * Maintains named browse scopes: lists them as a paged JSON grid and creates, loads, modifies,
 * deletes or batch-deletes them, with every entry point gated by either of two right codes. The
 * selector fields (scopeUserids, scopeVO, scopeNameTemp, scopeId) are filled before an action
 * runs, and loadBrowseScope fills scopeUserids and scopeNameTemp so modifyBrowseScope can compare
 * against them later. After each write, updateEmpScopeInfo expands the scope's user, org and group
 * ids into individual employees through UserBD, updates every current member, and removes the
 * scope from former members listed in an old-state map. Writes then record one LogBD entry and
 * answer through printResult rather than a view name.
 */
package com.cytenia.org.actionsupport.usermanager;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.OaBrowseScopeVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 浏览范围的维护
 */
public class BrowseScopeAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(BrowseScopeAction.class.getName());//日志输出
	
	/**
	 * Passed to JacksonUtil.writeArrayJSON together with the id column when the list rows are
	 * serialised.
	 */
	public static final String MODULE_CODE = "BrowseScopeAction";
	
	
	private String scopeId;//id
	private String scopeName;//名称
	/**
	 * Mixed selector value holding user, org and group ids together; save and modify split it with
	 * ConversionString, and loadBrowseScope rebuilds it from the three stored parts.
	 */
	private String scopeUserids;//范围人员(包含人员id、部门id、群组id)
	/**
	 * Set by loadBrowseScope to the stored name; modifyBrowseScope runs the duplicate-name check
	 * only when the trimmed submitted name differs from it.
	 */
	private String scopeNameTemp;//备用属性，修改保存时判断新旧名称是否发生变化
	
	/**
	 * Carries the submitted form on save and modify, and the loaded record for the edit view.
	 */
	private OaBrowseScopeVO scopeVO;//浏览范围VO
	
	
	private String operateType;//操作类型
	
	/**
	 * Each action admits the caller if judgeCallRight passes for either this code or
	 * SYS_MANAGE_RIGHT_USER.
	 */
	private final static String SYS_MANAGE_RIGHT = "00*01*01";//权限号
	private final static String SYS_MANAGE_RIGHT_USER = "00*01*02";//权限号
	
	//初始化动作
	public String initList() throws Exception {
		//权限校验
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) && !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			// Either right code is enough; only a caller who has neither is sent to "noright".
			return "noright";
		}		
		return "initList";
	}
	
	/**显示浏览范围LIST**/
	public String bowseScopeList() throws Exception {
		// Builds an HQL-style query for the page, scopes it by the caller's rights and an optional
		// name filter, and writes the JSON straight to the response.
		logger.debug("查询列表开始");
		
		HttpSession session = request.getSession(true);
		CommonUtils.getSessionDomainId(request);
		
		// The page size comes from the user's settings; currentPage stays 0 when no startPage
		// parameter is given.
		int pageSize = CommonUtils.getUserPageSize(request);//分页,如果分页当前页面为空,那么就显示第一页
		
		String orderByFieldName = request.getParameter("orderByFieldName") != null ?//排序域
							   request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null ?//排序类型
							   request.getParameter("orderByType"):"";
		int currentPage = 0;
		
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage makes parseInt throw, and the exception leaves the action.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		/**查询结果的字段(顺序须与下面的arr一致)**/
		String viewSQL = "p.scopeId,p.scopeName,p.createemp,p.createempid," +
						 "p.scopeType,p.scopeOrgids,p.scopeOrgnames," +
						 "p.scopeUserids,p.scopeUsernames," +
						 "p.createdate";//查询之后的结果
		// Each scope is joined to its creator's employee record and that employee's organisations,
		// so the rights filter can test organization.orgId and user.empId.
		String fromSQL = "com.cytenia.org.vo.usermanager.OaBrowseScopeVO p," +
						 "com.cytenia.org.vo.usermanager.EmployeeVO AS user join user.organizations organization ";//设定查询哪一个VO
		String whereSQL = "where p.createempid=user.empId ";
		
		/**根据当前用户权限体系再进行调整**/
		ManagerBD managerBD = new ManagerBD();
		String rightName = SYS_MANAGE_RIGHT_USER;
		// A session flag of "1" switches the filter to the broader right; any other value keeps
		// SYS_MANAGE_RIGHT_USER.
		if("1".equals(session.getAttribute("sysManager").toString())){//如果是系统管理员，重新设定权限判断标准
			rightName = SYS_MANAGE_RIGHT;
		}
		// Returns a WHERE fragment over the given org and employee columns that limits rows to the
		// creators this caller may see under rightName.
		String whereTmp = managerBD.getRightWhere(
				session.getAttribute("userId").toString(), 
				session.getAttribute("orgId").toString(),
				rightName,
				"organization.orgId",
				"user.empId");
		if(whereTmp.equals("")) {
			// An empty rights fragment adds an always-false condition, so the caller gets zero
			// rows instead of an unfiltered list.
			whereSQL += " and 1<1";
		} else if(whereTmp != null && !whereTmp.equals("")) {//权限是必须要满足的而后再在这之下进行组合
			whereSQL += " and " + whereTmp;
		}
		
		//查询条件
		Map varMap = new HashMap();
		
		/**浏览范围名称**/
		if (!CommonUtils.isEmpty(scopeName)) {
			// The name filter is a bound parameter in varMap, wrapped in % for a substring match,
			// e.g. "dev" becomes "%dev%".
			whereSQL += " and p.scopeName like :scopeName ";
			varMap.put("scopeName", "%" + scopeName + "%");
		}
		
		logger.debug("WHERE语句：" + whereSQL);
		
		String orderBy = " order by ";
		//创建时间降序排列
		orderBy += "p.createdate desc";
		
		// Newest scopes come first; page size, current page and bound variables must all be set on
		// the page before getResultList runs the query.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		// Keys are matched by position to the columns of viewSQL, ten of each.
		String[] arr = { "scopeId", "scopeName", "createemp","createempid,",
	   			 "scopeType", "scopeOrgids", "scopeOrgnames",
	   			 "scopeUserids", "scopeUsernames",
	   			 "createdate"};

		JacksonUtil util = new JacksonUtil();
		String json =  util.writeArrayJSON(arr, list, "scopeId", MODULE_CODE);
		
		// Wraps the rows as {pager:{pageCount:N,recordCount:M},data:[...]}, e.g. 23 rows at 10 per
		// page give pageCount 3 and recordCount 23.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		
		printResult("success",json);
		
		logger.debug("查询列表结束");
		
		// Null tells the framework that no view follows because the response is already written.
		return null;
	}
	
	
	/**点击新建按钮，执行初始化**/
	public String addBrowseScope() throws Exception {
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) && !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			// Opens the add form with a fresh VO whose type is preset to "100".
			return "noright";
		}
	
		OaBrowseScopeVO vo = new OaBrowseScopeVO();	
		vo.setScopeType("100");//浏览类型默认为人员
		this.setScopeVO(vo);
		
		return "addBrowseScope";
	}
	
	/**新建浏览范围信息并保存**/
	public String saveBrowseScope() throws Exception {	
		// Persists a new scope, propagates it to every employee it covers, and logs operation "1";
		// a duplicate name answers with a JSON message and saves nothing.
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) && !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			return "noright";
		}
		HttpSession session = request.getSession(true);	
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		String userId = CommonUtils.getSessionUserId(request)+"";
		String orgId = CommonUtils.getSessionOrgId(request)+"";
		
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userIP = session.getAttribute("userIP").toString();	
		
		// Creator name and id come from the session, not from the form.
		scopeVO.setCreateemp(userName);//创建人
		scopeVO.setCreateempid(userId);//创建人id
		
		// With type "100" any submitted org ids and names are cleared so they are never stored.
		if("100".equals(scopeVO.getScopeType())) {//如果选择类型为人员
			scopeVO.setScopeOrgids("");//id号
			scopeVO.setScopeOrgnames("");//名称
		}
	
		//构造字符串解析员工
		ConversionString conversionString = new ConversionString(scopeUserids);	
		// Splits the mixed selector value into separate user, org and group id strings, which are
		// stored in three separate columns.
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
	
		scopeVO.setScopeUserids(scopeUserIds);
		scopeVO.setUseScopeOrgids(scopeOrgIds);
		scopeVO.setUseScopeGroupids(scopeGroupIds);
		
		scopeVO.setCreatedate(new Date());//创建时间
		
		// The name is trimmed before the uniqueness check, so surrounding spaces cannot make an
		// existing name look new.
		String scopeName = scopeVO.getScopeName().trim();
		scopeVO.setScopeName(scopeName);
		
		boolean isHasName = false;//名称是否已存在
		UserBD uBD = new UserBD();
		
		//先判断是否已经存在浏览范围名称
		isHasName = uBD.isHasScopeName(scopeName);
		
		// The duplicate check comes before saveBrowseScope, so a rejected name leaves no row and
		// no employee changes behind.
		if(isHasName) {//如果浏览范围名称已存在
			printJsonResult("{result:\"该浏览范围名称已存在，请重新输入！\"}");
			return null;
		}		
		String resStr = "";
		// The scope must be saved before its members are updated; the three-argument overload
		// passes no old-state map.
		uBD.saveBrowseScope(scopeVO);	
		
		String userIdStr = scopeVO.getScopeUserids();
		String useScopeOrgids = scopeVO.getUseScopeOrgids();
		String useScopeGroupids = scopeVO.getUseScopeGroupids();
		
		/**更新范围内人员的浏览范围信息**/
		resStr = this.updateEmpScopeInfo(userIdStr,useScopeOrgids,useScopeGroupids);
		
		
		/**记录log日志**/
		String logContent = scopeName;
		// Log operation codes in this class are "1" for create, "2" for modify and "3" for both
		// single and batch delete.
		LogBD logBD = new LogBD();
		Date date = new Date();
		logBD.log(
				userId, 
				userName, 
				orgName, 
				"system_browse_scope",
				"系统管理", 
				date, 
				date, 
				"1", 
				logContent, 
				session.getAttribute("userIP").toString(), 
				""+domainId
			);	
		
		printResult("success");
		return null;
	}
	
	
	/** loadBrowseScope 根据id号加载浏览范围权限信息 **/
	public String loadBrowseScope() throws Exception{
		// Loads one scope by id for the edit form; a blank id is answered with "noright", the same
		// result as a failed rights check.
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) && !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			return "noright";
		}
		
		if (CommonUtils.isEmpty(scopeId, true)) {
			return "noright";
		}
		// Reset first so nothing bound from the request is appended to; then the user, org and
		// group id strings are concatenated back into one selector value.
		scopeUserids = "";//对应于选人控件生成的人员/部门/群组的数据
		
		OaBrowseScopeVO oaBrowseScopeVO = new OaBrowseScopeVO();
		
		UserBD uBD = new UserBD();
		
		List list = uBD.getBrowseScope(scopeId);	
		
		// If no record is found, a blank VO is exposed and scopeUserids stays empty.
		if(list != null && list.size() > 0)
		{
			oaBrowseScopeVO = (OaBrowseScopeVO)list.get(0);
			if(!CommonUtils.isEmpty(oaBrowseScopeVO.getScopeUserids())) {
				scopeUserids += oaBrowseScopeVO.getScopeUserids();//操作人员id
			}
			
			if(!CommonUtils.isEmpty(oaBrowseScopeVO.getUseScopeOrgids())) {
				scopeUserids += oaBrowseScopeVO.getUseScopeOrgids();//操作部门id
			}
			
			if(!CommonUtils.isEmpty(oaBrowseScopeVO.getUseScopeGroupids())) {
				scopeUserids += oaBrowseScopeVO.getUseScopeGroupids();//操作群组id
			}
		}
		
		this.setScopeVO(oaBrowseScopeVO);	
		
		// Remembered so modifyBrowseScope can tell whether the name was edited.
		scopeNameTemp = oaBrowseScopeVO.getScopeName();		
		return "loadBrowseScope";
	}
	
	
	/** modifyBrowseScope 修改浏览范围并保存 **/
	public String modifyBrowseScope() throws Exception{
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) && !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			// Updates a scope and reconciles its members: employees no longer covered lose the
			// scope and current members are updated, then operation "2" is logged.
			return "noright";
		}
		HttpSession session = request.getSession(true);
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		String userId = CommonUtils.getSessionUserId(request)+"";
		String orgId = CommonUtils.getSessionOrgId(request)+"";
		
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userIP = session.getAttribute("userIP").toString();
		
		logger.debug("scopeType:"+scopeVO.getScopeType());
		// Same type-"100" clearing as on save.
		if("100".equals(scopeVO.getScopeType())) {//如果选择类型为人员
			scopeVO.setScopeOrgids("");//id号
			scopeVO.setScopeOrgnames("");//名称
		}
		
		logger.debug("scopeUserids:"+scopeUserids);
		//构造字符串解析员工
		ConversionString conversionString = new ConversionString(scopeUserids);	
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
	
		scopeVO.setScopeUserids(scopeUserIds);
		scopeVO.setUseScopeOrgids(scopeOrgIds);
		scopeVO.setUseScopeGroupids(scopeGroupIds);
		
		String scopeName = scopeVO.getScopeName().trim();
		scopeVO.setScopeName(scopeName);
		
		UserBD uBD = new UserBD();
		
		//更新前查询出原范围,不再在新范围内的人员需移除该浏览范围
		List oldScopeList = uBD.getBrowseScope(scopeVO.getScopeId()+"");
		
		// The stored record is read before updateBrowseScope so the old membership can be compared
		// with the new one; this relies on getBrowseScope returning at least one row.
		OaBrowseScopeVO oaBrowseScopeVO = (OaBrowseScopeVO)oldScopeList.get(0);
		
		String oldScopeUserids = oaBrowseScopeVO.getScopeUserids();//操作人员id
		String oldUseScopeOrgids = oaBrowseScopeVO.getUseScopeOrgids();//操作部门id
		String oldUseScopeGroupids = oaBrowseScopeVO.getUseScopeGroupids();//操作群组id
		String oldScopeOrgids = oaBrowseScopeVO.getScopeOrgids();
		
		Map oldMap = new HashMap();
		
		// Expands the old user, org and group ids into the employee id string that
		// updateEmpScopeInfo diffs against the new set.
		String oldUserIdStr = uBD.getEmpScopeInfo(oldScopeUserids,oldUseScopeOrgids,
				oldUseScopeGroupids);	
		
		oldMap.put("oldUserIdStr", oldUserIdStr);//人员id号的拆分得到
		oldMap.put("oldScopeUserids", oldScopeUserids);//历史人员id
		oldMap.put("oldUseScopeOrgids", oldUseScopeOrgids);//历史部门id
		oldMap.put("oldUseScopeGroupids", oldUseScopeGroupids);//历史群组id
		oldMap.put("oldScopeOrgids", oldScopeOrgids);//历史浏览范围部门id
		// Along with the old id lists, the map gives the per-employee update calls the scope id;
		// the same map shape is built by both delete paths.
		oldMap.put("scopeId", scopeVO.getScopeId()+"");//浏览范围id
		
		boolean isHasName = false;
		isHasName = uBD.isHasScopeName(scopeName);
		
		String memo = "";
		// Uniqueness is checked only when the name actually changed; with an unchanged name,
		// isHasScopeName would match the record being edited.
		if(!CommonUtils.isEmpty(scopeNameTemp) && !scopeNameTemp.trim().equals(scopeName)) {
			
			if(isHasName) {//名称已修改且新名称已存在
				printJsonResult("{result:\"该浏览范围名称已存在，请重新输入！\"}");
				return null;
			}
			
			// Past the name check this branch does the same update, reconcile and log steps as the
			// else branch.
			uBD.updateBrowseScope(this.scopeVO);
			String userIdStr = scopeVO.getScopeUserids();
			String useScopeOrgids = scopeVO.getUseScopeOrgids();
			String useScopeGroupids = scopeVO.getUseScopeGroupids();
			
			/**更新范围内人员的浏览范围信息,原范围内的人员也须更新**/
			memo = this.updateEmpScopeInfo(userIdStr,useScopeOrgids,useScopeGroupids,oldMap);
			
			
			/**记录log日志**/
			String logContent = scopeName;
			LogBD logBD = new LogBD();
			Date date = new Date();
			logBD.log(
					userId, 
					userName, 
					orgName, 
					"system_browse_scope",
					"系统管理", 
					date, 
					date, 
					"2", 
					logContent, 
					userIP, 
					""+domainId
				);	
			printResult("success");
		} else {
			// Unchanged name: the record is updated without consulting isHasName.
			uBD.updateBrowseScope(this.scopeVO);
			String userIdStr = scopeVO.getScopeUserids();
			String useScopeOrgids = scopeVO.getUseScopeOrgids();
			String useScopeGroupids = scopeVO.getUseScopeGroupids();
			
			memo = this.updateEmpScopeInfo(userIdStr,useScopeOrgids,useScopeGroupids,oldMap);
			
			/**记录log日志**/
			String logContent = scopeName;
			LogBD logBD = new LogBD();
			Date date = new Date();
			logBD.log(
					userId, 
					userName, 
					orgName, 
					"system_browse_scope",
					"系统管理", 
					date, 
					date, 
					"2", 
					logContent, 
					userIP, 
					""+domainId
				);	
			printResult("success");
		}
		
		return null;
	}
	
	
	/** deleteBrowseScope 根据id号删除浏览范围权限信息 **/
	public String deleteBrowseScope() throws Exception{
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) && !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			// Deletes one scope, strips it from every employee it covered, and logs operation "3";
			// a blank scopeId returns null with nothing written to the response.
			return "noright";
		}
		
		if (CommonUtils.isEmpty(scopeId, true)) {
			return null;
		}
		HttpSession session = request.getSession(true);
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		String userId = CommonUtils.getSessionUserId(request)+"";
		String orgId = CommonUtils.getSessionOrgId(request)+"";
		
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userIP = session.getAttribute("userIP").toString();
		
		/**移除更新之前的范围**/
		UserBD uBD = new UserBD();
		
		OaBrowseScopeVO oaBrowseScopeVO = new OaBrowseScopeVO();
		List oldScopeList = uBD.getBrowseScope(scopeId);
		
		// The record is read before delBrowseScope because its id lists are needed afterwards to
		// find the former members.
		oaBrowseScopeVO = (OaBrowseScopeVO)oldScopeList.get(0);
		
		String oldScopeUserids = oaBrowseScopeVO.getScopeUserids();//操作人员id
		String oldUseScopeOrgids = oaBrowseScopeVO.getUseScopeOrgids();//操作部门id
		String oldUseScopeGroupids = oaBrowseScopeVO.getUseScopeGroupids();//操作群组id
		String oldScopeOrgids = oaBrowseScopeVO.getScopeOrgids();
		
		Map oldMap = new HashMap();
		
		String oldUserIdStr = uBD.getEmpScopeInfo(oldScopeUserids,oldUseScopeOrgids,
				oldUseScopeGroupids);	
		
		oldMap.put("oldUserIdStr", oldUserIdStr);//人员id号的拆分得到
		oldMap.put("oldScopeUserids", oldScopeUserids);//历史人员id
		oldMap.put("oldUseScopeOrgids", oldUseScopeOrgids);//历史部门id
		oldMap.put("oldUseScopeGroupids", oldUseScopeGroupids);//历史群组id
		oldMap.put("oldScopeOrgids", oldScopeOrgids);//历史浏览范围部门id
		oldMap.put("scopeId", scopeId);//浏览范围id
		
	
		// The row is removed first; then the empty new lists passed to updateEmpScopeInfo send
		// each former member not found in the new set through updateEmpScopeInfoForDelete.
		uBD.delBrowseScope(scopeId);
		
		String userIdStr = oaBrowseScopeVO.getScopeUserids();
		String useScopeOrgids = oaBrowseScopeVO.getUseScopeOrgids();
		String useScopeGroupids = oaBrowseScopeVO.getUseScopeGroupids();
		
		/**新范围为空,原范围内的人员全部移除该浏览范围**/
		String memo = updateEmpScopeInfo(
				"",
				"",
				"",
				oldMap);
		
		/**记录log日志**/
		String logContent = oaBrowseScopeVO.getScopeName();
		LogBD logBD = new LogBD();
		Date date = new Date();
		logBD.log(
				userId, 
				userName, 
				orgName, 
				"system_browse_scope",
				"系统管理", 
				date, 
				date, 
				"3", 
				logContent, 
				userIP, 
				""+domainId
			);	
		
		printResult("success");	
		
		return null;
	}
	
	
	public String batchDeleteBrowseScope() throws Exception {
		// Same as deleteBrowseScope for a comma-separated list of ids, with one combined log entry
		// at the end.
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) && !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			return "noright";
		}
		
		if (CommonUtils.isEmpty(scopeId) == true) {
			return null;
		}
		
		HttpSession session = request.getSession(true);
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		String userId = CommonUtils.getSessionUserId(request)+"";
		String orgId = CommonUtils.getSessionOrgId(request)+"";
		
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userIP = session.getAttribute("userIP").toString();
		
		// Empty entries, as in "5,,7" or from a trailing comma, are skipped inside the loop.
		String[] scopeIdAry = scopeId.split(",");
		
		/**移除更新之前的范围**/
		UserBD uBD = new UserBD();
		
		/**记录log日志**/
		String logContent = "";
		for(int i = 0; i < scopeIdAry.length; i++) {
			if (!CommonUtils.isEmpty(scopeIdAry[i])) {
				
				OaBrowseScopeVO oaBrowseScopeVO = new OaBrowseScopeVO();
				
				// Each id is read, diffed and deleted in turn; an id with no record throws from
				// get(0) and stops the loop, after earlier ids are already deleted.
				oaBrowseScopeVO = (OaBrowseScopeVO)uBD.getBrowseScope(scopeIdAry[i]).get(0);
				
				String oldScopeUserids = oaBrowseScopeVO.getScopeUserids();//操作人员id
				String oldUseScopeOrgids = oaBrowseScopeVO.getUseScopeOrgids();//操作部门id
				String oldUseScopeGroupids = oaBrowseScopeVO.getUseScopeGroupids();//操作群组id
				String oldScopeOrgids = oaBrowseScopeVO.getScopeOrgids();
				
				Map oldMap = new HashMap();
				
				String oldUserIdStr = uBD.getEmpScopeInfo(oldScopeUserids,oldUseScopeOrgids,
						oldUseScopeGroupids);	
				
				oldMap.put("oldUserIdStr", oldUserIdStr);//人员id号的拆分得到
				oldMap.put("oldScopeUserids", oldScopeUserids);//历史人员id
				oldMap.put("oldUseScopeOrgids", oldUseScopeOrgids);//历史部门id
				oldMap.put("oldUseScopeGroupids", oldUseScopeGroupids);//历史群组id
				oldMap.put("oldScopeOrgids", oldScopeOrgids);//历史浏览范围部门id
				oldMap.put("scopeId", scopeIdAry[i]);//浏览范围id
				
				// Names are joined with a full-width semicolon; the final one is trimmed off
				// below, so "A；B；" becomes "A；B".
				logContent += oaBrowseScopeVO.getScopeName()+"；";
				
				uBD.delBrowseScope(scopeIdAry[i]);
				
				String userIdStr = oaBrowseScopeVO.getScopeUserids();
				String useScopeOrgids = oaBrowseScopeVO.getUseScopeOrgids();
				String useScopeGroupids = oaBrowseScopeVO.getUseScopeGroupids();
				
				/**新范围为空,原范围内的人员全部移除该浏览范围**/
				String memo = updateEmpScopeInfo(
						"",
						"",
						"",
						oldMap);
						
			}
			
		}
		
		if(logContent.length() > 1) {
			logContent = logContent.substring(0, logContent.length() - 1);
		}
		
		LogBD logBD = new LogBD();
		Date date = new Date();
		// Logged even when every entry was empty and logContent is "".
		logBD.log(
				userId, 
				userName, 
				orgName, 
				"system_browse_scope",
				"系统管理", 
				date, 
				date, 
				"3", 
				logContent, 
				userIP, 
				""+domainId
			);	
		
		printResult("success");
		
		return null;
	}
	
	/**为每个人对应存储浏览范围**/
	private String updateEmpScopeInfo(String userIdStr,String orgIdStr,String groupIdStr) {
		// Used when creating a scope, where no former members exist, so the old-state map is null.
		return updateEmpScopeInfo(userIdStr,orgIdStr,groupIdStr,null);
	}
	
	
	/**为每个人对应存储浏览范围**/
	private String updateEmpScopeInfo(String userIdStr,String orgIdStr,String groupIdStr,Map scopeMap) {
		logger.debug("userIdStr:"+userIdStr);
		logger.debug("orgIdStr:"+orgIdStr);
		logger.debug("groupIdStr:"+groupIdStr);
		
		UserBD uBD = new UserBD();
		
		// Null becomes "", so the org and group lists are still expanded when no users are given.
		if(userIdStr == null) {
			userIdStr = "";
		}
		// Replaced by the expanded employee id string, which the code below reads as ids each
		// wrapped in '$', e.g. "$1$$2$".
		userIdStr = uBD.getEmpScopeInfo(userIdStr,orgIdStr,groupIdStr);
		
		String oldUserIdStr = "";
		String deleteUserIdStr = "";
		// Former members are diffed only when an old-state map is given, i.e. on modify and
		// delete.
		if(scopeMap != null) {
			oldUserIdStr = (String)scopeMap.get("oldUserIdStr");
			logger.debug("oldUserIdStr:"+oldUserIdStr);
			if(!CommonUtils.isEmpty(oldUserIdStr)) {
				// Strips the outer '$' characters, turns the rest into commas and splits on ",,",
				// e.g. "$1$$2$$3$" → "1$$2$$3" → "1,,2,,3" → [1,2,3].
				String userIdStrTemp = oldUserIdStr.substring(1,oldUserIdStr.length() - 1);
				userIdStrTemp = userIdStrTemp.replaceAll("\\$", ",");
				String[] userIdAry = userIdStrTemp.split(",,");
				int ulen = userIdAry.length;
				for(int i = 0; i < ulen; i++) {
					// The '$' delimiters stop partial matches: "$1$" is not found inside "$11$",
					// so employee 1 is queued for removal in that case.
					if(userIdStr.indexOf("$" + userIdAry[i] + "$") == -1) {
						deleteUserIdStr += userIdAry[i] + ",";
					}
				}
			}
		}
		
		// Every employee in the new set is updated, and the map is passed along, so it is null on
		// create.
		if(!CommonUtils.isEmpty(userIdStr)) {
			String userIdStrTemp = userIdStr.substring(1,userIdStr.length() - 1);
			userIdStrTemp = userIdStrTemp.replaceAll("\\$", ",");
			logger.debug("userIdStrTemp:"+userIdStrTemp);
			String[] userIdAry = userIdStrTemp.split(",,");
			int ulen = userIdAry.length;
			for(int i = 0; i < ulen; i++) {
				// The same split as above; each id is one updateEmpScopeInfo call, run before any
				// removals.
				uBD.updateEmpScopeInfo(userIdAry[i],scopeMap);
			}
		}
		
		if(!CommonUtils.isEmpty(deleteUserIdStr)) {//如果是需要在原来人员中删除此浏览范围
			logger.debug("deleteUserIdStr:"+deleteUserIdStr);
			// Drops the trailing comma, e.g. "1,3," → "1,3" → [1,3].
			deleteUserIdStr = deleteUserIdStr.substring(0,deleteUserIdStr.length() - 1);
			String[] userIdAry = deleteUserIdStr.split(",");
			int ulen = userIdAry.length;
			for(int i = 0; i < ulen; i++) {
				uBD.updateEmpScopeInfoForDelete(userIdAry[i],scopeMap);
			}
			// Both exits return "yes", and none of the callers acts on the value.
			return "yes";
		}
		
		return "yes";
	}

	public String getScopeId() {
		return scopeId;
	}

	public void setScopeId(String scopeId) {
		this.scopeId = scopeId;
	}

	public String getScopeName() {
		return scopeName;
	}

	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}

	public OaBrowseScopeVO getScopeVO() {
		return scopeVO;
	}

	public void setScopeVO(OaBrowseScopeVO scopeVO) {
		this.scopeVO = scopeVO;
	}

	public String getScopeUserids() {
		return scopeUserids;
	}

	public void setScopeUserids(String scopeUserids) {
		this.scopeUserids = scopeUserids;
	}

	public String getScopeNameTemp() {
		return scopeNameTemp;
	}

	public void setScopeNameTemp(String scopeNameTemp) {
		this.scopeNameTemp = scopeNameTemp;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

}
