/*
 * Handles the organization-management requests: a paged list, a lazily loaded tree, sibling lists,
 * preparing the add and edit forms, and saving, updating and deleting organizations. Each public
 * action first checks operator rights, then reads request-bound fields and session attributes. It
 * either returns a view name or writes JSON through printResult/printJsonResult and returns null.
 * addOrg and loadOrg fill orgSort, brotherOrgId, the parent name and the scope fields for the
 * form, and saveOrg and updateOrg read them back. Every write goes on to an optional external
 * interface call and then a LogBD audit entry. The visible scope comes from getSessionRange as a
 * string of star-wrapped org ids.
 */
package com.cytenia.org.actionsupport.organizationmanager;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.sys.bd.SysInterfaceBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.plugins.sys.InterfaceUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Request parameters reach the actions through the setters below, so the fields hold per-request
 * input and per-request results together.
 */
public class OrganizationAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(OrganizationAction.class.getName());
	
	/**
	 * Used as the module key for judgeCallRight, for every per-org verify code, and as the module
	 * argument of the list JSON writer.
	 */
	public static final String MODULE_CODE = "OrganizationAction";
	
	private String orgId;
	private String orgName;
	
	/**
	 * Both the list filter and the value sent to the duplicate-serial check in checkSerial.
	 */
	private String orgSerial;  //临时变量用于组织编码进行修改
	private String orgSimpleName;  //临时变量 组织简称，用于前台查询条件
	
	/**
	 * Arrives as the id of the sibling organization chosen on the form; saveOrg and updateOrg
	 * replace it with that sibling's order code, or with "-1" when it is empty.
	 */
	private String currentOrderCode; //临时变量用于添加时将相关组织信息放入数据表
	/**
	 * Never used as input: saveOrg and updateOrg always overwrite it with the parent's
	 * orgIdString, or with "" for a top-level org, before passing it on.
	 */
	private String parentIdString; //临时变量用于添加时将相关组织信息放入数据表
	/**
	 * loadOrg derives it from the sibling order codes and addOrg resets it to 1; saveOrg and
	 * updateOrg box it into an Integer for add/update.
	 */
	private int orgSort; //添加的时候，是否在选定的组织前面当做兄弟组织，0是，1否
	private String oldParentId; //修改时将旧有的上级组织放入临时变量供改变上级组织时使用
	/**
	 * Passed unchanged to OrganizationBD.update.
	 */
	private String hasChanged; //修改时标记是否改变了上级组织，0为false，1为true
	
	private OrganizationVO org;
	
	/**
	 * Actions that call getSessionRange overwrite it from the session; getBrotherOrg and addOrg
	 * use whatever value the request bound.
	 */
	private String range;           //用范围控制
	private String orgParentOrgId;  //搜索上级部门
	
	private String orgParentOrgName="";  //上级组织
	/**
	 * Filled only by loadOrg, as the sibling the edited org sits before (orgSort 0) or after
	 * (orgSort 1).
	 */
	private String brotherOrgId;  //同一级兄弟组织
	private String tansType;//同步使用的中间表配置
	private String useTrans;//是否使用中间表的配置
	private String addType;//由添加编辑点击编辑时为1，点击新增时为2
	private String isSyncChargeLeader; //是否同步到岗位常量 0为不同步,1为同步
	private String isSyncOrgManagerEmp;//仅用于修改组织  是否同步到用户常量 0为不同步,1为同步
	/* 上下所有组织或人员 */
	private String scopeIds;
	/**
	 * scopeIds holds the user, org and group id strings joined together, as loadOrg builds it;
	 * saveOrg and updateOrg split it again with ConversionString.
	 */
	private String scopeNames;

    // 组织编码重复性验证
    public String checkSerial() throws Exception {
        // Answers with {"exists":1} only when checkOrganizationSerial returns 1; for any other
        // result nothing is printed and null is returned.
        logger.debug("orgId:" + orgId);
        logger.debug("orgSerial:" + orgSerial);
        OrganizationBD organizationBD = new OrganizationBD();

        Integer result = organizationBD.checkOrganizationSerial(orgId, orgSerial);
        if(result==1) printResult("success","{\"exists\":1}");
        return null;
    }

	/**
	 * Only resolves the caller's range and exposes it twice, as a request attribute and as the
	 * range property, before showing the list view.
	 */
	public String initList() throws Exception {
		if(!checkOperateRights()) {
			return "noright";
		}
		
		String range = getSessionRange();
		request.setAttribute("range", range);
		this.range = range;

		return "initList";
	}

	/**
	 * Builds a paged HQL-style query over OrganizationVO, limited to the session domain and to
	 * orgStatus 0. It narrows the query by range, by parent, and by the optional name, serial and
	 * short-name filters, then prints {pager:{...},data:[...]}.
	 */
	public String orgList() throws Exception {
		logger.debug("查询列表开始");
		if(!checkOperateRights()) {
			return "noright";
		}
		range = getSessionRange();
		HttpSession session = request.getSession(true);

		/* 获取当前用户所在域 */
		Long domainId = CommonUtils.getSessionDomainId(request);
		// Dereferences the session userId and orgId, so a session without either attribute ends
		// the request with an exception.
		session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		// A request parameter orgId takes priority over the session org; it is the parent used
		// when init is "notfirst".
		orgId = request.getParameter("orgId") == null ? orgId : request.getParameter("orgId");
		String init = request.getParameter("init") == null ? "" : request.getParameter("init");
        int pageSize = CommonUtils.getUserPageSize(request);
		// Defaults to 0 when startPage is absent; a non-numeric value throws
		// NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// The column order here must match the arr names below position by position, because each
		// result row is an Object[] in select order.
		String viewSQL = "org.orgId, org.orgName, org.orgParentOrgId, org.orgManagerEmpId, org.orgManagerEmpName, org.orgOrderCode, org.orgFoundDate, org.orgDescripte, org.orgIdString, org.orgLevel, org.orgHasJunior, org.orgStatus, org.orgHasChannel, org.orgNameString, org.orgSimpleName, " +
				"org.orgSerial, org.orgType, org.orgChannelType, org.orgChannelUrl, org.orgEnglishName, org.chargeLeaderIds, org.chargeLeaderNames, org.webserviceUrl";
		String fromSQL = "com.cytenia.org.vo.organizationmanager.OrganizationVO org";
		String whereSQL = "where org.domainId=" + domainId;
		whereSQL += " and org.orgStatus=0";  //状态正常
		Map varMap = new HashMap();
		/* 用户范围控制查询 */
		if(range.equals("*0*") || range.equals("0")) {  //当前用户控制范围是全部，则查询全部
			// With full range, the first load (init not "notfirst") lists every active org in the
			// domain; later loads show only the children of orgId.
			if("notfirst".equals(init)) { //非初始打开列表时
				whereSQL += " and org.orgParentOrgId = " + Long.parseLong(orgId);
			}
		} else { //不是全部，则按范围查询数据
			// The range is wrapped in stars and split on "**". For example, "*12**34*" becomes
			// "**12**34**", which splits into "", "12" and "34"; the empty piece is skipped.
			range = "*" + range + "*";
			String orgString = "";
			String[] orgIdArray = range.split("\\*\\*");
			int i = 0;
			int j = 0;
			for (i = 0; i < orgIdArray.length; i++) {
				if(CommonUtils.isEmpty(orgIdArray[i])) {
					continue;
				}
				// The first id opens the parenthesised OR group and later ids extend it. Each id
				// binds as "%$id$%", so it matches any orgIdString containing that $-delimited id.
				// For "12" and "34" this gives AND (org.orgIdString like :orgIdString0 OR
				// org.orgIdString like :orgIdString1 ).
				if(j==0) {
					orgString =orgString + " AND (org.orgIdString like :orgIdString" + j;
				} else {
					orgString =orgString + " OR org.orgIdString like :orgIdString" + j;
				}
				varMap.put("orgIdString" + j, "%$" + orgIdArray[i] + "$%");
				j++;
			}
			orgString =orgString + " ) ";
			// The parent filter is added only when at least one range id was found and this is not
			// the first load.
			if(j > 0 && "notfirst".equals(init)) {
				whereSQL += " and org.orgParentOrgId = "+Long.parseLong(orgId);
			}
			whereSQL += orgString;
		}

		/* 以下按条件拼写SQL */
		if (!CommonUtils.isEmpty(this.orgName)) {
			// User filter text is bound as a named parameter with % on both sides, so it does a
			// contains-match rather than being concatenated into the query.
			whereSQL += " and org.orgNameString like :orgName ";
			varMap.put("orgName", "%" + this.orgName + "%");
		}
		if (!CommonUtils.isEmpty(this.orgSerial)) {
			whereSQL += " and org.orgSerial like :orgSerial ";
			varMap.put("orgSerial", "%" + this.orgSerial + "%");
		}
		if (!CommonUtils.isEmpty(this.orgSimpleName)) {
			whereSQL += " and org.orgSimpleName like :orgSimpleName ";
			varMap.put("orgSimpleName", "%" + this.orgSimpleName + "%");
		}
		String orderBy = " order by ";
		// Rows are sorted by the orgIdString text, not by orgOrderCode.
		orderBy += "org.orgIdString ";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		page.setPageSize(pageSize);
		// The page, page size and bind map must all be set before getResultList, which runs the
		// query; pageCount and recordCount are read after it.
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		String[] arr = { "orgId", "orgName", "orgParentOrgId", 
				"orgManagerEmpId", "orgManagerEmpName", "orgOrderCode", "orgFoundDate", "orgDescripte", "orgIdString", "orgLevel", "orgHasJunior", "orgStatus", "orgHasChannel", 
				"orgNameString", "orgSimpleName", "orgSerial", "orgType", "orgChannelType", "orgChannelUrl", "orgEnglishName", "chargeLeaderIds", "chargeLeaderNames", "webserviceUrl"};
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "orgId",
				"OrganizationAction");
		// The wrapper is built by hand with unquoted keys, so the client must parse it as a
		// JavaScript literal rather than as strict JSON.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success",json);
		logger.debug("查询列表结束");
		return null;
	}

	/**
	 * Returns one tree level, the orgs in range under orgParentOrgId. The manager ids of each org
	 * are replaced by the ids and names of the matching active, non-deleted employees, and each
	 * node gets isParent and a verifyCode for later requests.
	 */
	public String orgTree() throws Exception {
		if(!checkOperateRights()) {
			return "noright";
		}
		range = getSessionRange();
		request.getSession(true);

		/* 获取当前用户所在域 */
		Long domainId = CommonUtils.getSessionDomainId(request);
		logger.debug("range:"+range);
		logger.debug("orgParentOrgId:"+orgParentOrgId);
		// Holds only the rows that were processed; if the employee lookup throws part-way, the
		// later rows are dropped from the tree.
		List validOrgListTemp = new ArrayList();
		OrganizationBD organizationBD = new OrganizationBD();
		// Row layout as used below: [0] id, [1] name, [2] parent id, [3] manager ids, [4] manager
		// names, [5] level, [10] has-junior flag.
		List validOrgList = organizationBD.getValidOrgsByRangeWithParentId(range, orgParentOrgId, domainId + "");
		if (validOrgList != null && validOrgList.size() > 0) {
			
			/* 查询用户表 跟换组织负责人id 到姓名 */
			DataSource ds = new DataSourceBase().getDataSource();
			// One connection serves the whole loop; each org gets its own prepared statement,
			// which is closed before the next org starts.
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				conn = ds.getConnection();
				for (int s = 0; s < validOrgList.size(); s++) {
					Object[] objAry = (Object[])validOrgList.get(s);
					String orgManagerEmpId = "";
					String orgManagerEmpName = "";
					
					// Null values, the literal text "null" and empty values all skip the lookup,
					// so both manager fields end up as "".
					if(objAry[3] != null && (!objAry[3].toString().equalsIgnoreCase("null")) && (!objAry[3].toString().equals(""))) {
						// Turns the $-delimited id list into a plain comma list. For example,
						// "$12$$34$" becomes ",12,,34,", then ",12,34,", then "12,34".
						String userIdString = objAry[3].toString().replaceAll("\\$", ",");
						userIdString = userIdString.replaceAll(",,", ",");
						if(userIdString.startsWith(",")) {
							userIdString = userIdString.substring(1, userIdString.length());
						}
						if(userIdString.endsWith(",")) {
							userIdString = userIdString.substring(0, userIdString.length()-1);
						}
						
						List<Long> empIdList = new ArrayList<Long>();
						String[] empIdArray = userIdString.split(",");
						// Blank pieces are skipped and non-numeric pieces are logged and dropped,
						// so only valid longs reach the IN list.
						for (int k = 0; k < empIdArray.length; k++) {
							String empIdStr = empIdArray[k].trim();
							if (empIdStr.length() == 0) {
								continue;
							}
							try {
								empIdList.add(Long.valueOf(empIdStr));
							} catch (NumberFormatException nfe) {
								logger.debug("invalid emp_id:" + empIdStr);
							}
						}
						if (!empIdList.isEmpty()) {
							// One "?" per id, so ids [12,34] give "?,?" and are bound with setLong
							// at positions 1 and 2.
							StringBuffer placeholders = new StringBuffer();
							for (int k = 0; k < empIdList.size(); k++) {
								if (k > 0) {
									placeholders.append(",");
								}
								placeholders.append("?");
							}
						    rs = null;
							stmt = conn.prepareStatement("select a.emp_id,a.empname from org_employee a where a.userisdeleted=0 and a.userisactive=1 and a.emp_id in ("+placeholders.toString()+")");
							for (int k = 0; k < empIdList.size(); k++) {
								stmt.setLong(k + 1, empIdList.get(k).longValue());
							}
							rs = stmt.executeQuery();
							while(rs.next()) {
								// Rebuilds the ids in the $id$ form ("$12$$34$") and the names
								// with a trailing comma ("A,B,"). Only employees the query
								// returned appear, in the order the database returns them.
								orgManagerEmpId = orgManagerEmpId + "$" + rs.getLong(1) + "$";
								orgManagerEmpName = orgManagerEmpName + rs.getString(2) + ",";
							}
							rs.close();
							rs = null;
							stmt.close();
							stmt = null;
						}
					}
					// Overwrites the row in place, so employees that are inactive or not found are
					// dropped from both fields.
					objAry[3] = orgManagerEmpId;
					objAry[4] = orgManagerEmpName;
					
					validOrgListTemp.add(objAry);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes whatever the loop left open, including a result set and statement
				// abandoned by an exception.
				try {
					if(rs!=null) rs.close();
	                if(stmt!=null) stmt.close();
	                if (conn != null) conn.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		EncryptUtil encryptUtil = new EncryptUtil(request);
		
		int len = validOrgListTemp.size();
		// Emits a JavaScript-style array literal with unquoted keys and single-quoted strings, not
		// strict JSON.
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < len; i++) {
			Object[] obj = (Object[]) validOrgListTemp.get(i);
			if (i > 0) {
				sb.append(",");
			}

			sb.append("{");
			sb.append("id:" + obj[0]);		
			sb.append(",pId:" + obj[2]);
			// The backslash is escaped first so that the backslashes added for quote, CR and LF
			// are not doubled. For example, the name a'b becomes 'a\'b'.
			sb.append(",name:'" + (obj[1] + "").replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n") + "'");
			// Carries the node's own id rather than obj[2], so a request for this node's children
			// can send it back as orgParentOrgId.
			sb.append(",orgParentOrgId:" + obj[0]);
			sb.append(",orgHasJunior:" + obj[10]);
			sb.append(",orgLevel:" + obj[5]);
			sb.append(",iconSkin:\"fa fa\"");
		
			String isParent = "false";
			// Makes one database call per node to decide whether the tree shows an expand control.
			boolean hasSubOrgs = organizationBD.hasSubOrgs(obj[0]+"", domainId+"");
			if(hasSubOrgs) {
				isParent = "true";
			}
			sb.append(",isParent:" + isParent);
			
			// The verify code is computed per org id under MODULE_CODE and travels with the node
			// to later requests.
			String verifyCodeValue = encryptUtil.getSysEncoderKeyVlaue("orgId", obj[0]+"", MODULE_CODE);
			sb.append(",verifyCode:'" + verifyCodeValue + "'");
			sb.append("}");
		}

		sb.append("]");
		printJsonResult(sb.toString());

		return null;
	}

	/**
	 * Lists the siblings for the sort-position dropdown, using the bound range, orgId and
	 * orgParentOrgId. It marks the last entry as selected, so the default position is at the end.
	 */
	public String getBrotherOrg() throws Exception {
		request.getSession(true);

		/* 获取当前用户所在域 */
		Long domainId = CommonUtils.getSessionDomainId(request);
		OrganizationBD organizationBD = new OrganizationBD();
		// A null result still yields "[]", because the brackets are written around the loop
		// unconditionally.
		List listBrother = organizationBD.getBrotherOrg(range, orgId, orgParentOrgId, domainId+"");
		StringBuffer sb = new StringBuffer("[");
		if (listBrother != null) {
			int len = listBrother.size();
			for (int i = 0; i < len; i++) {
				Object[] obj = (Object[]) listBrother.get(i);
				if (i > 0) {
					sb.append(",");
				}
				sb.append("{\"id\":\"" + obj[0] + "\"" + ",\"text\":\"" + obj[1] + "\"");
				if (i == len-1) {
					sb.append(",\"selected\":true");
				}
				sb.append("}");
			}
		}

		sb.append("]");
		printJsonResult(sb.toString());
		return null;
	}

	/**
	 * Prepares a blank add form. It loads the siblings for the position choice, defaults orgSort
	 * to 1, presets type "1" and channel type "0", resolves the parent name and reads the
	 * TransCenter settings.
	 */
	public String addOrg() throws Exception {
		if(!checkOperateRights()) {
			return "noright";
		}
		request.getSession(true);

		/* 获取当前用户所在域 */
		Long domainId = CommonUtils.getSessionDomainId(request);
		logger.debug("range:"+range);
		logger.debug("orgId:"+orgId);
		logger.debug("orgParentOrgId:"+orgParentOrgId);
		OrganizationBD organizationBD = new OrganizationBD();
		List listBrother = organizationBD.getBrotherOrg(range, orgId, orgParentOrgId, domainId+"");
		
		request.setAttribute("listBrother", listBrother);
		
		orgSort = 1;
		
		OrganizationVO vo = new OrganizationVO();
		vo.setOrgType("1"); //默认是1类机构
		vo.setOrgHasChannel(0);
		vo.setOrgChannelType("0");
		// A missing or "0" parent means top level. Callers without full range ("*0*" or "0") get
		// the parent id and name cleared instead of the top-level label.
		if(CommonUtils.isEmpty(orgParentOrgId) || "0".equals(orgParentOrgId)) {
			orgParentOrgName = "一级组织";
			if(!range.equals("*0*") && !range.equals("0")) {
				orgParentOrgId = "";
				orgParentOrgName = "";
			}
		} else {
			// Assumes the parent id resolves; the parent's own id, not the raw string, is copied
			// into the new VO.
			OrganizationVO parentVO = organizationBD.getOrgByOrgId(orgParentOrgId);
			orgParentOrgName = parentVO.getOrgName();
			vo.setOrgParentOrgId(parentVO.getOrgId());
		}
		this.setOrg(vo);
		
		ConfigXMLReader reader = new ConfigXMLReader(); 
		tansType = reader.getAttribute("TransCenter", "tansType");
		useTrans = reader.getAttribute("TransCenter", "use");
		
		return "addOrg";
	}
	
	/**
	 * Loads an existing org into the edit form. It swaps stored id strings for resolved ids and
	 * names, joins the scope ids for the form, and works out where the org sits among its
	 * siblings.
	 */
	public String loadOrg() throws Exception {
		if(!checkOperateRights()) {
			return "noright";
		}
		if(!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}
		if(CommonUtils.isEmpty(orgId, true)) {
			return "noright";
		}
		
		request.getSession(true);

		/* 获取当前用户所在域 */
		Long domainId = CommonUtils.getSessionDomainId(request);
		logger.debug("range:"+range);
		logger.debug("orgId:"+orgId);
		logger.debug("orgParentOrgId:"+orgParentOrgId);
		OrganizationBD organizationBD = new OrganizationBD();

		OrganizationVO vo = organizationBD.getOrgByOrgId(orgId);
		UserBD userBD = new UserBD();
		String orgManagerEmpId = "";
		String orgManagerEmpName = "";
		// Manager ids are stored $-delimited; they are normalized to a comma list (as in orgTree)
		// and resolved through getUserIdStrAndUserNameStr, whose two elements replace the stored
		// ids and names.
		if(!CommonUtils.isEmpty(vo.getOrgManagerEmpId())) {
			String userIdString = vo.getOrgManagerEmpId().toString().replaceAll("\\$", ",");
			userIdString = userIdString.replaceAll(",,", ",");
			if(userIdString.startsWith(",")) {
				userIdString = userIdString.substring(1, userIdString.length());
			}
			if(userIdString.endsWith(",")) {
				userIdString = userIdString.substring(0, userIdString.length()-1);
			}
			
			String[] userInfo = userBD.getUserIdStrAndUserNameStr(userIdString);
			orgManagerEmpId = userInfo[0];
			orgManagerEmpName = userInfo[1];
		}
		vo.setOrgManagerEmpId(orgManagerEmpId);
		vo.setOrgManagerEmpName(orgManagerEmpName);
		
		String chargeLeaderIds = "";
		String chargeLeaderNames = "";		
		// The charge-leader ids are resolved the same way; an empty value leaves both leader
		// fields as "".
		if(!CommonUtils.isEmpty(vo.getChargeLeaderIds())) {
			String userIdString = vo.getChargeLeaderIds().toString().replaceAll("\\$", ",");
			userIdString = userIdString.replaceAll(",,", ",");
			if(userIdString.startsWith(",")) {
				userIdString = userIdString.substring(1, userIdString.length());
			}
			if(userIdString.endsWith(",")) {
				userIdString = userIdString.substring(0, userIdString.length()-1);
			}
			
			String[] userInfo = userBD.getUserIdStrAndUserNameStr(userIdString);
			chargeLeaderIds = userInfo[0];
			chargeLeaderNames = userInfo[1];
		}
		vo.setChargeLeaderIds(chargeLeaderIds);
		vo.setChargeLeaderNames(chargeLeaderNames);
		
		if(CommonUtils.isEmpty(vo.getOrgChannelType())) {
			vo.setOrgChannelType("0");
		}
		
		/* 显示 logo */
		String logoSaveFileName = vo.getLogoSaveFileName();
		if(!CommonUtils.isEmpty(logoSaveFileName)) {
			request.setAttribute("logoSaveFileName", logoSaveFileName);
		}
		this.setOrg(vo);
		
		// The user, org and group scope strings are joined in that order into one scopeIds value,
		// which saveOrg and updateOrg split back apart with ConversionString.
		scopeNames = vo.getScopeNames()!=null?vo.getScopeNames():"";
		/* 获取上下所有人id */
		this.scopeIds = "";
		this.scopeIds += vo.getScopeUserIds()!=null?vo.getScopeUserIds():"";
		this.scopeIds += vo.getScopeOrgIds()!=null?vo.getScopeOrgIds():"";
		this.scopeIds += vo.getScopeGroupIds()!=null?vo.getScopeGroupIds():"";
		
		int orgOrderCode = vo.getOrgOrderCode();
		
		if(CommonUtils.isEmpty(orgParentOrgId) || "0".equals(orgParentOrgId)) {
			orgParentOrgName = "一级组织";
		} else {
			orgParentOrgName = organizationBD.getOrgByOrgId(orgParentOrgId).getOrgName();
		}
		
		List listBrother = organizationBD.getBrotherOrg(range, orgId, orgParentOrgId, domainId+"");
		request.setAttribute("listBrother", listBrother);
		logger.debug("orgOrderCode:"+orgOrderCode);
		// Finds the first sibling whose order code is greater than this org's and sets orgSort 0,
		// meaning place before it. If there is none, the last sibling is used with orgSort 1. For
		// example, with sibling codes 10, 20 and 30, code 15 picks the 20 sibling with orgSort 0,
		// and code 35 picks the 30 sibling with orgSort 1.
		if(listBrother!=null && listBrother.size()>0) {
			int num = listBrother.size();
			boolean flag = false;
			for(int i = 0; i < num; i++) {
				Object[] obj = (Object[]) listBrother.get(i);
				// Index 2 of each sibling row is read as the order code; a non-numeric value
				// throws here.
				int brother_orgOrderCode = Integer.parseInt(obj[2]+"");
				if (orgOrderCode < brother_orgOrderCode) {
					brotherOrgId = String.valueOf(obj[0]);
					orgSort = 0;
					flag = true;
					break;
				}
			}
			if (!flag) {
				Object[] obj = (Object[]) listBrother.get(num-1);
				brotherOrgId = String.valueOf(obj[0]);
				orgSort = 1;
			}
		} else {
			orgSort = 1;
		}

		logger.debug("brotherOrgId:"+brotherOrgId);
		logger.debug("orgSort:"+orgSort);
		
		ConfigXMLReader reader = new ConfigXMLReader(); 
		tansType = reader.getAttribute("TransCenter", "tansType");
		useTrans = reader.getAttribute("TransCenter", "use");
		
		return "loadOrg";
	}

	/**
	 * Creates an org. It rejects a duplicate name under the parent or a duplicate serial, resolves
	 * the parent's orgIdString and the chosen sibling's order code, splits the scopes, and calls
	 * add. It then notifies the external interface, writes audit entry "1" and returns the new id
	 * with a verify code.
	 */
	public String saveOrg() throws Exception {
		if(!checkOperateRights()) {
			return "noright";
		}
		Date startDate = new Date();
		HttpSession session = request.getSession(true);	
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		// This local shadows the orgName filter field; it is the operator's own org name, used
		// only for the audit log.
		String orgName = session.getAttribute("orgName").toString();
		String domainId = CommonUtils.getSessionDomainId(request)+"";
		logger.debug("OrgParentOrgId:"+org.getOrgParentOrgId());
		OrganizationBD organizationBD = new OrganizationBD();
		// Both duplicate checks print a plain message and return before anything is written.
		int ret = organizationBD.checkOrgName(org.getOrgId()+"", org.getOrgName(), org.getOrgParentOrgId()+"");
		if(1 == ret){
			printResult("组织名称重复！");
			return null;
		}
		ret = organizationBD.checkOrganizationSerial(org.getOrgId()+"", org.getOrgSerial());
		if(1 == ret){
			printResult("组织编码重复！");
			return null;
		}
        Integer sort = new Integer(orgSort);

		org.setDomainId(domainId);
		logger.debug("currentOrderCode:"+currentOrderCode);
		// A top-level org gets an empty parentIdString; otherwise the parent's orgIdString is
		// passed so the new org's path can be built from it.
		if(CommonUtils.isEmpty(org.getOrgParentOrgId()) || "0".equals(org.getOrgParentOrgId()+"")) {
			parentIdString = "";
		} else {
			OrganizationVO parentVO = organizationBD.getOrgByOrgId(org.getOrgParentOrgId()+"");
			parentIdString = parentVO.getOrgIdString();
		}

		// The form sends a sibling org id; only its order code is passed on, and "-1" means no
		// sibling was chosen.
		if(!CommonUtils.isEmpty(currentOrderCode)) {
			currentOrderCode = organizationBD.getOrgByOrgId(currentOrderCode).getOrgOrderCode() + "";
		} else {
			currentOrderCode = "-1";
		}
		logger.debug("parentIdString:"+parentIdString);
		logger.debug("currentOrderCode:"+currentOrderCode);
		logger.debug("orgSort:"+orgSort);

		/* 获取所有上下级的用户,组织和岗位id, 供查询上下级使用 */
		ConversionString conversionString = new ConversionString(scopeIds);
		// Splits the combined scopeIds that loadOrg produced back into the user, org and group
		// strings stored on the VO.
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
		org.setScopeNames(scopeNames);    /* 上下级名称显示 */
		org.setScopeUserIds(scopeUserIds);  /* 上下级用户串 */
		org.setScopeOrgIds(scopeOrgIds);  /* 上下级组织串 */
		org.setScopeGroupIds(scopeGroupIds);  /* 上下级岗位串 */
	
		// add returns the new org id; 0 stops the action with no response body and no log entry.
		long result = organizationBD.add(org, currentOrderCode, parentIdString, sort);
		if (result == 0) {
			return null;
		}

		/* 记录日志开始 */
		String parentOrgId = org.getOrgParentOrgId()+"";
		String newOrgName = org.getOrgName();
		// The saved org is looked up again by parent and name to get its full orgNameString for
		// the log, falling back to the plain name.
		OrganizationVO newOrg = organizationBD.getOrgListByParentOrgIdAndOrgName(parentOrgId, newOrgName, domainId+"");
		String newOrgNameString = "";
		if(newOrg!=null) {
			newOrgNameString = newOrg.getOrgNameString();
		} else {
			newOrgNameString = org.getOrgName();
		}
		
		try {
			/* 调用组织新增接口 */
			SysInterfaceBD sibd = new SysInterfaceBD();
			// The interface call is optional, since nothing runs when no interface info is
			// returned. Any exception is printed and ignored, so the audit log and the response
			// still follow.
			String[] interfaceInfos = sibd.getInterfaceInfo("com.cytenia.plugins.sys.impl.OrgImpl", "addOrg", "2", 
					session.getAttribute("domainId").toString());
			if (interfaceInfos != null) {
				Class[] paramsType = { String.class, HttpServletRequest.class};
                Object[] paramsValue = { result+"", request};
                new InterfaceUtils().execute(interfaceInfos, paramsType, paramsValue, "2");
			}
		} catch(Exception e) {
            System.out.println("--调用用户接口出错--");
            e.printStackTrace();
        }
        
		Date endDate = new Date();
		LogBD logBD = new LogBD();
		// The action code is "1" here, "2" in updateOrg and "3" in deleteOrg; start and end time
		// bracket the whole save.
		logBD.log(userId, userName, orgName, "system_org", "系统管理" , startDate, endDate, "1", newOrgNameString, 
				session.getAttribute("userIP").toString(), domainId);
		/* 记录日志结束 */
		
		EncryptUtil encryptUtil = new EncryptUtil(request);
		String verifyCodeValue = encryptUtil.getSysEncoderKeyVlaue("orgId", result+"", MODULE_CODE);
		printResult("success","{\"orgId\":" + result + ", \"orgName\":\"" + org.getOrgName() + "\", \"orgParentOrgId\":" + org.getOrgParentOrgId() +",\"verifyCode\":\"" + verifyCodeValue + "\"}");

		return null;
	}

	/**
	 * Same flow as saveOrg, but it also rejects a new parent inside the org's own subtree and
	 * applies the two sync flags. It calls update with hasChanged and writes audit entry "2".
	 */
	public String updateOrg() throws Exception {
		if(!checkOperateRights()) {
			return "noright";
		}
		Date startDate = new Date();
		HttpSession session = request.getSession(true);		
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = CommonUtils.getSessionDomainId(request)+"";
		
		logger.debug("OrgParentOrgId:"+org.getOrgParentOrgId());
		OrganizationBD organizationBD = new OrganizationBD();
		int ret = organizationBD.checkOrgName(org.getOrgId()+"", org.getOrgName(), org.getOrgParentOrgId()+"");
		if(1 == ret){
			printResult("组织名称重复！");
			return null;
		}
		ret = organizationBD.checkOrganizationSerial(org.getOrgId()+"", org.getOrgSerial());
		if(1 == ret){
			printResult("组织编码重复！");
			return null;
		}
		
		logger.debug("org.getOrgParentOrgId:"+org.getOrgParentOrgId());
		logger.debug("org.getOrgId:"+org.getOrgId());
		// A non-empty result other than "0" means the chosen parent lies below the org being
		// edited, so the move is refused.
		String retstr = organizationBD.checkParentOrgIsChildOrg(org.getOrgParentOrgId()+"", org.getOrgId()+"");
		logger.debug("retstr:"+retstr);
		if(!CommonUtils.isEmpty(retstr) && !"0".equals(retstr)) {
			printResult("所属组织不能是被修改组织的下级及下级子组织！");
			return null;
		}
		Integer sort = new Integer(orgSort);
		
		logger.debug("currentOrderCode:"+currentOrderCode);
		if(CommonUtils.isEmpty(org.getOrgParentOrgId()) || "0".equals(org.getOrgParentOrgId()+"")) {
			parentIdString = "";
		} else {
			OrganizationVO parentVO = organizationBD.getOrgByOrgId(org.getOrgParentOrgId()+"");
			parentIdString = parentVO.getOrgIdString();
		}
		
		if(!CommonUtils.isEmpty(currentOrderCode)) {
			currentOrderCode = organizationBD.getOrgByOrgId(currentOrderCode).getOrgOrderCode() + "";
		} else {
			currentOrderCode = "-1";
		}
		
		logger.debug("parentIdString:"+parentIdString);
		logger.debug("currentOrderCode:"+currentOrderCode);
		logger.debug("orgSort:"+orgSort);
		logger.debug("hasChanged:"+hasChanged);
		
		/* 是否同步到岗位 */
		if("1".equals(isSyncChargeLeader)) {
			// The flags are only ever switched on here; any value other than "1" leaves the VO's
			// default.
			org.setSyncChargeLeader(true);    
		}
		/* 是否同步到用户 */
		if("1".equals(isSyncOrgManagerEmp)) {
			org.setSyncOrgManagerEmp(true);   
		}
		logger.debug("isSyncChargeLeader:"+isSyncChargeLeader);
		logger.debug("isSyncOrgManagerEmp:"+isSyncOrgManagerEmp);

		logger.debug("WinTitle:"+org.getWinTitle());
		logger.debug("LogoFileName:"+org.getLogoFileName());
		logger.debug("LogoSaveFileName:"+org.getLogoSaveFileName());
		
		/* 获取所有上下级的用户,组织和岗位id, 供查询上下级使用 */
		ConversionString conversionString = new ConversionString(scopeIds);
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
		org.setScopeNames(scopeNames);    /* 上下级名称显示 */
		org.setScopeUserIds(scopeUserIds);  /* 上下级用户串 */
		org.setScopeOrgIds(scopeOrgIds);  /* 上下级组织串 */
		org.setScopeGroupIds(scopeGroupIds);  /* 上下级岗位串 */
		
		organizationBD.update(org, currentOrderCode, parentIdString, sort, hasChanged);
		
		try {
			/* 调用组织修改接口 */
			SysInterfaceBD sibd = new SysInterfaceBD();
			String[] interfaceInfos = sibd.getInterfaceInfo("com.cytenia.plugins.sys.impl.OrgImpl", "updateOrg", "2", 
					session.getAttribute("domainId").toString());
			if (interfaceInfos != null) {
				Class[] paramsType = { String.class, HttpServletRequest.class};
                Object[] paramsValue = { org.getOrgId()+"", request};
                new InterfaceUtils().execute(interfaceInfos, paramsType, paramsValue, "2");
			}
		} catch(Exception e) {
            System.out.println("--调用用户接口出错--");
            e.printStackTrace();
        }
		
		// Read again after update so the log shows the current orgNameString, falling back to the
		// submitted name.
		OrganizationVO newOrg = organizationBD.getOrgByOrgId(org.getOrgId()+"");
		String newOrgNameString = "";
		if(newOrg!=null) {
			newOrgNameString = newOrg.getOrgNameString();
		} else {
			newOrgNameString = org.getOrgName();
		}
		
		 /* 记录日志 */
		LogBD logBD = new LogBD();
		Date endDate = new Date(); 
		logBD.log(userId, userName, orgName, "system_org", "系统管理" , startDate, endDate, "2", 
				newOrgNameString, session.getAttribute("userIP").toString(), domainId);
		// The name in the response goes through EncryptUtil.htmlcode before it is embedded.
		printResult("success","{\"orgId\":" + org.getOrgId() + ", \"orgName\":\"" 
				+ EncryptUtil.htmlcode(org.getOrgName()) + "\", \"orgParentOrgId\":" + org.getOrgParentOrgId() + "}");
		return null;
	}
	
	/**
	 * Deletes one org by id, after the rights check and the module call-right check. It notifies
	 * the external interface with the id in an array and writes audit entry "3".
	 */
	public String deleteOrg() throws Exception {
		if(!checkOperateRights()) {
			return "noright";
		}
		if(!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}
		Date startDate = new Date();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = CommonUtils.getSessionDomainId(request)+"";
		logger.debug("orgId:" + orgId);
		
		// An empty id returns null without printing anything.
		if(CommonUtils.isEmpty(orgId, true)) {
			return null;
		}
		OrganizationBD organizationBD = new OrganizationBD();
		OrganizationVO newOrg = null;
		// Read before deleting so the log can use the full orgNameString; if it is gone, the name
		// returned by delete is used instead.
		newOrg = organizationBD.getOrgByOrgId(orgId);
		String name = organizationBD.delete(Long.parseLong(orgId));
		
		try {
			/* 调用组织删除接口 */
			SysInterfaceBD sibd = new SysInterfaceBD();
			String[] interfaceInfos = sibd.getInterfaceInfo("com.cytenia.plugins.sys.impl.OrgImpl", "deleteOrg", "2", 
					session.getAttribute("domainId").toString());
			if (interfaceInfos != null) {
				// Unlike add and update, the delete interface takes a String[] of ids.
				Class[] paramsType = { String[].class, HttpServletRequest.class};
                Object[] paramsValue = { new String[]{orgId+""}, request};
                new InterfaceUtils().execute(interfaceInfos, paramsType, paramsValue, "2");
			}
		} catch(Exception e) {
            System.out.println("--调用用户接口出错--");
            e.printStackTrace();
        }
		
		String newOrgNameString = "";
		if(newOrg!=null) {
			newOrgNameString = newOrg.getOrgNameString();
		} else {
			newOrgNameString = name;
		}
	
		 /* 记录日志 */
		LogBD logBD = new LogBD();
		Date endDate = new Date(); 
		logBD.log(userId, userName, orgName, "system_org", "系统管理" , startDate, endDate, "3", 
				newOrgNameString, session.getAttribute("userIP").toString(), domainId);
		printResult("success");
		return null;
	}
	
	/* 按当前用户权限取得控制范围 */
	private String getSessionRange() throws Exception {
		// Reads the first right-scope row for the session user; element 0 is the scope type and
		// element 1 the custom range. Types 1, 2 and 3 all narrow to the user's own org as
		// "*orgId*". Type 4 uses the stored custom string, or "*-1*" when it is empty. Any other
		// type keeps the initial "*0*", which the list treats as full range.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		ManagerBD managerBD = new ManagerBD();
		String range = "*0*";
		List list = managerBD.getRightScope(userId,"00*01*01");
		Object[] obj = (Object[])list.get(0);
		String scopeType = obj[0].toString();
		if("0".equals(scopeType)) { //全部
			range = "*0*";
		} else if("1".equals(scopeType)) { //组
			range = "*" + orgId + "*";
		} else if("2".equals(scopeType)) { //部门
			range = "*" + orgId + "*";
		} else if("3".equals(scopeType)) { //个人
			range = "*" + orgId + "*";
		} else if("4".equals(scopeType)) { //自定义
			if(CommonUtils.isEmpty(obj[1])) {
				range = "*-1*";
			} else {
				range = obj[1].toString();
			}
		}
		return range;
	}

	/* 是否有操作权限 */
	@Override
	public boolean checkOperateRights() throws Exception {
		// The attribute is concatenated with "", so a missing one becomes "null". Rights are
		// granted when the text contains "1" anywhere; for example, "01" passes and "0" fails.
		HttpSession session = request.getSession(true);
		String sysManager = session!=null?session.getAttribute("sysManager")+"":"";
		if(sysManager.indexOf("1")>=0) {
			return true;
		}
		return false;
	}
	
	public OrganizationVO getOrg() {
		return org;
	}

	public void setOrg(OrganizationVO org) {
		this.org = org;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgSerial() {
		return orgSerial;
	}

	public void setOrgSerial(String orgSerial) {
		this.orgSerial = orgSerial;
	}

	public String getOrgSimpleName() {
		return orgSimpleName;
	}

	public void setOrgSimpleName(String orgSimpleName) {
		this.orgSimpleName = orgSimpleName;
	}

	public String getCurrentOrderCode() {
		return currentOrderCode;
	}

	public void setCurrentOrderCode(String currentOrderCode) {
		this.currentOrderCode = currentOrderCode;
	}

	public String getParentIdString() {
		return parentIdString;
	}

	public void setParentIdString(String parentIdString) {
		this.parentIdString = parentIdString;
	}

	public int getOrgSort() {
		return orgSort;
	}

	public void setOrgSort(int orgSort) {
		this.orgSort = orgSort;
	}

	public String getOldParentId() {
		return oldParentId;
	}

	public void setOldParentId(String oldParentId) {
		this.oldParentId = oldParentId;
	}

	public String getHasChanged() {
		return hasChanged;
	}

	public void setHasChanged(String hasChanged) {
		this.hasChanged = hasChanged;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getOrgParentOrgId() {
		return orgParentOrgId;
	}

	public void setOrgParentOrgId(String orgParentOrgId) {
		this.orgParentOrgId = orgParentOrgId;
	}

	public String getOrgParentOrgName() {
		return orgParentOrgName;
	}

	public void setOrgParentOrgName(String orgParentOrgName) {
		this.orgParentOrgName = orgParentOrgName;
	}
	
	public String getTansType() {
		return tansType;
	}

	public void setTansType(String tansType) {
		this.tansType = tansType;
	}

	public String getBrotherOrgId() {
		return brotherOrgId;
	}

	public void setBrotherOrgId(String brotherOrgId) {
		this.brotherOrgId = brotherOrgId;
	}
	
	public String getAddType() {
		return addType;
	}

	public void setAddType(String addType) {
		this.addType = addType;
	}

	public String getUseTrans() {
		return useTrans;
	}

	public void setUseTrans(String useTrans) {
		this.useTrans = useTrans;
	}

	public String getIsSyncChargeLeader() {
		return isSyncChargeLeader;
	}

	public void setIsSyncChargeLeader(String isSyncChargeLeader) {
		this.isSyncChargeLeader = isSyncChargeLeader;
	}

	public String getIsSyncOrgManagerEmp() {
		return isSyncOrgManagerEmp;
	}

	public void setIsSyncOrgManagerEmp(String isSyncOrgManagerEmp) {
		this.isSyncOrgManagerEmp = isSyncOrgManagerEmp;
	}


	public String getScopeIds() {
		return scopeIds;
	}

	/**
	 * Receives the combined scope string that saveOrg and updateOrg split with ConversionString,
	 * in the same form loadOrg builds.
	 */
	public void setScopeIds(String scopeIds) {
		this.scopeIds = scopeIds;
	}

	public String getScopeNames() {
		return scopeNames;
	}

	public void setScopeNames(String scopeNames) {
		this.scopeNames = scopeNames;
	}
    
}
