/*
 * Builds and runs the queries behind an address book: personal and public contacts, internal
 * employees, organisation children with head counts, and contact groups. Filters are assembled as
 * HQL or SQL text and then executed in one of three ways: through a Page object that pages the
 * results, through a PageFactory page with named parameters, or directly through CommonBD or
 * PersonDAO. Paged lists either carry record and page counts as two trailing strings or return
 * them under map keys. Visibility rules match delimited id strings such as $id$ in viewScope and
 * createUserIds and *orgId* in sidelineOrg. Contact-group editing combines a DAO load with
 * getPersonClassSortInfoMap, which picks the form's insertion reference.
 */
package com.cytenia.service.api.person;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.ezoffice.personalwork.person.bd.PersonOwnBD;
import com.cytenia.ezoffice.personalwork.person.ejb.PersonOwnEJBBean;
import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.service.dao.person.PersonDAO;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * Keeps no instance state apart from the static logger; every method creates its own BD, DAO or
 * Page objects per call.
 */
public class PersonService {
	
	/**
	 * Used for debug output of generated SQL and of result list sizes.
	 */
	private static Logger logger = Logger.getLogger(PersonService.class.getName());
	
	/**
	 * 获得己有的人员列表
	 * 
	 * @param userId  当前人员id
	 * @param orgId 当前员工所在机构ID
	 * @param curOrgIdString 当前机构ID串
	 * @param domainId 域ID
	 * @param pageSize 每页多少行数据
	 * @param curpage 当前页
	 * @param linkManName 联系人姓名
	 * @param classType 联系人类型
	 * @param userType 员工类型，内部人员（1），个人人员（0）
	 *  
	 * @return list 返回联系人信息集合 
	 */
	public List getOwnPersonList(String userId, String orgId, 
			String curOrgIdString, String domainId, String pageSize, 
			String curpage, String linkManName, String classType, String userType){
		// pageSize and curpage must be decimal integer strings; Integer.parseInt throws
		// NumberFormatException otherwise, before any query runs.
		int pageSizeInt = Integer.parseInt(pageSize);
		int curpageInt = Integer.parseInt(curpage);
		// Round-trips the ids through Long.parseLong so only digits, with an optional sign, reach
		// the HQL text; " 042 " becomes "42", and a non-numeric id throws.
		userId = numericId(userId);
		domainId = numericId(domainId);
		
		// Starting with "1=1" lets every later condition begin with " and" whether or not an
		// earlier filter was added.
		StringBuffer where = new StringBuffer(" where 1=1 ");
		// isEmpty treats null, blank text and the literal string "null" as no filter; single
		// quotes are doubled, so a name containing ' still ends up inside the SQL literal.
		if(!isEmpty(linkManName)){
			where.append(" and po.linkManName like '%")
			.append(linkManName.replace("'", "''")).append("%'");
		}
		
		// Both userType branches add the same group filter, matching any group whose classIdString
		// contains the segment $classType$; for any other userType the group filter is dropped
		// even when classType is given.
		if(classType != null && !("".equals(classType))){
			if("1".equals(userType)){
				where.append(" and (");
				where.append("poo.classIdString like '%$").append(classType.replace("'", "''")).append("$%'");
				where.append(")");
			}else if("0".equals(userType)){
				where.append(" and (");
				where.append("poo.classIdString like '%$").append(classType.replace("'", "''")).append("$%'");
				where.append(")");
			}
		}
		// userType "0" limits rows to linkManType 0 or 2 created by this user; every other value,
		// "1" included, limits them to linkManType 1 with no creator check.
		if("0".equals(userType)){
			where.append(" and (po.linkManType=0 or po.linkManType=2 ) and  po.createdEmpId = ").append(userId);
		}else{
			where.append(" and po.linkManType=1 ");
		}
			// Collects extra "or po.viewScope like" terms, one per organisation in the current org
			// path; they are spliced into the visibility group further down.
			String _orgIdSring = "";//对$$进行分割，然后在sql中作为组织加入 （公共通讯录上级，下级分级）
			String orgIdSring = curOrgIdString;
			// Example: curOrgIdString "$1$$5$$9$" becomes ",1,,5,,9,", then "1,,5,,9" once the
			// edges are stripped, and the split gives 1, 5 and 9. curOrgIdString must not be null
			// here.
			orgIdSring = orgIdSring.replace('$', ',');
			if(orgIdSring.startsWith(","))orgIdSring=orgIdSring.substring(1,orgIdSring.length());
			if(orgIdSring.endsWith(","))orgIdSring=orgIdSring.substring(0,orgIdSring.length()-1);
			// A single-segment path such as "$1$" turns into "1" with no ",," in it, so the loop
			// below is skipped and no organisation term is added.
			String[] orgIdStringArr = new String[]{orgIdSring};
			//获取当前登录人员所在机构信息
			if(orgIdSring.indexOf(",,")>=0){
				 orgIdStringArr = orgIdSring.split(",,");
				for(int i=0;i<orgIdStringArr.length;i++){
					// Each term starts with "or" and matches a viewScope holding *orgId*, so the
					// terms attach directly after the closing parenthesis of the user group.
					_orgIdSring+="or po.viewScope like '%*"+orgIdStringArr[i].replace("'", "''")+"*%' ";
				}
			}
			// userType is dereferenced here, so it must not be null. For "1", a viewScope of '0'
			// makes a contact visible to every user, while "0" omits that case. In both branches a
			// viewScope of '-1' depends on createUserIds holding $userId$.
			if(userType.equals("1")){
				where.append(" and ((po.viewScope = '0' or po.viewScope like '%$").append(userId).append("$%' or po.createdEmpId = ").append(userId).append(" or (po.viewScope = '-1' and po.createUserIds like '%$").append(userId).append("$%')) ").append(_orgIdSring).append(") ");
			}else if(userType.equals("0")){
				where.append(" and ((po.viewScope like '%$").append(userId).append("$%' or po.createdEmpId = ").append(userId).append(" or (po.viewScope = '-1' and po.createUserIds like '%$").append(userId).append("$%')) ").append(_orgIdSring).append(") ");
			}
		where.append(" and po.domainId=").append(domainId).append(" ");
		String databaseType = SystemCommon.getDatabaseType();
		// Newest contacts come first because ids grow with insertion order in the id column sort.
		String sqlOrder=" order by  po.id desc ";
		
		// The inner join on linkManClass drops contacts without a group. Callers read the row
		// columns by position: 0 is id, 7 is className, 9 is the group id and 10 is the living
		// photo.
		Page page = new Page(" po.id,po.linkManName,po.linkManSex,po.linkManEmail,po.mobilePhone,po.linkManCounty,po.linkManDepart,poo.className, po.bussinessPhone, poo.id ,po.linkManLivingPhoto ",
				" com.cytenia.ezoffice.personalwork.person.po.PersonPO po join po.linkManClass poo ", where.toString()+sqlOrder);
		// Size and page must be set before getResultList, which runs the paged query.
		page.setPageSize(pageSizeInt);
		page.setcurrentPage(curpageInt);
		
		// The returned list is the page's own list with two strings appended. With 23 matches the
		// last two elements are "23" and the page count, so callers must remove them before
		// treating the elements as rows.
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		list.add(recordCount);
		list.add(pageCount);
		return list;
	}
	
	/**
	 * 人员管理-取得指定机构下直属下级部门列表
	 * 
	 * @param domainId 域ID
	 * @param orgId 机构ID
	 * 
	 * @return list 直属下级部机构列表
	 */
	public List getDownOrgListByOrgCode(String domainId, String orgId){
		// Both ids are parsed as longs before being concatenated, so a null or non-numeric
		// argument throws before the SQL is built.
		domainId = numericId(domainId);
		orgId = numericId(orgId);
		StringBuffer sbSql = new StringBuffer();
		// Twelve empty columns pad each row so orgId sits at index 12, orgName at 13 and
		// countUserNum at 14, the same 15-column width as the rows of getUserListByOrgCode.
		sbSql.append("SELECT '', '', '', '', '', '', '', '', '', '', '', '', ");
		sbSql.append("       orgId, orgName, sum(countnum) as countUserNum ");
		sbSql.append("FROM ( ");
		// Counts membership rows per active (ORGSTATUS=0) direct child of orgId; a child with no
		// members produces no row in this branch.
		sbSql.append("    SELECT org.org_id as orgId, org.orgname as orgName, count(org.org_id) as countnum ");
		sbSql.append("    FROM org_organization_user org_user, org_organization org ");
		sbSql.append("    WHERE org.org_id=org_user.org_id ");
		sbSql.append("      AND org.ORGSTATUS=0 ");
		sbSql.append("      AND org.ORGPARENTORGID=").append(orgId);
		sbSql.append("      AND org.DOMAIN_ID=").append(domainId);
		sbSql.append("    GROUP BY org.org_id, org.orgname ");
		//如果机构内无人，则没有人员关联org
		sbSql.append("    union all ");
		sbSql.append("    SELECT org.org_id as orgId, org.orgname as orgName, 0 as countnum");
		sbSql.append("    FROM org_organization org");
		sbSql.append("    WHERE org.ORGSTATUS=0 ");
		sbSql.append("      AND org.ORGPARENTORGID=").append(orgId);
		sbSql.append("      AND org.DOMAIN_ID=").append(domainId);
		sbSql.append(") t ");
		sbSql.append("GROUP BY orgId, orgName ");
		
		CommonBD bd = new CommonBD();
		List orgList = null;
		// Any exception leaves orgList null, so callers must accept a null list as well as an
		// empty one.
		try{
			orgList = bd.getListBySQL(sbSql.toString());
		}catch(Exception e){			
		}
		return orgList;
	}
	
	/**
	 * 人员管理-取得指定机构下直属人员列表
	 * 
	 * @param domainId 域ID
	 * @param orgId 机构ID
	 * @param phoneRequired 人员是否必须有手机电话：必须有为yes
	 * 
	 * @return list 直属人员列表
	 */
	public List getUserListByOrgCode(String domainId, String orgId, String phoneRequired){
		domainId = numericId(domainId);
		orgId = numericId(orgId);
		// Any database type string containing "sqlserver" flips the mobile-phone sort to
		// descending; every other type sorts ascending.
		String databaseType = SystemCommon.getDatabaseType();
		String order = " asc ";
        if (databaseType.indexOf("sqlserver") > -1) {
        	order = " desc ";
        }

		StringBuffer sbSql = new StringBuffer();
		// Column 14 is WORKADDRESS, which getInnerPersonOrgAndUserList passes as the value index
		// to getWorkAddressMap.
		sbSql.append(" select oe.emp_id, oe.empname, oe.EMPSEX, oe.EMPEMAIL, oe.EMPMOBILEPHONE, ");
		sbSql.append("        oe.EMPCOUNTRY, o.orgName, o.orgIdString, oe.EMPDUTYLEVEL, oe.USERORDERCODE, ");		
		sbSql.append("        oe.EMPLIVINGPHOTO, oe.empBusinessPhone, oe.EMPDUTY, oe.EMPLEADERNAME, ");
		sbSql.append(" oe.WORKADDRESS ");
		sbSql.append(" from org_organization o, org_organization_user ou, org_employee oe ");		
		// Only employees who are not sleeping, not deleted and active are listed.
		sbSql.append(" where oe.USER_IS_SLEEP=0 and oe.USERISDELETED=0 and oe.USERISACTIVE=1 ");	
		sbSql.append("   and oe.emp_id=ou.emp_id and o.org_id=ou.org_id ");
		sbSql.append("   and o.domain_id=").append(domainId);
		sbSql.append("   and o.org_id=").append(orgId);
		// phoneRequired must not be null; it is trimmed, so " yes " also turns the filter on.
		if ("yes".equals(phoneRequired.trim())) {
			sbSql.append(" and oe.EMPMOBILEPHONE is not null ");
		}
		sbSql.append(" order by oe.EMPMOBILEPHONE ").append(order);
		CommonBD bd = new CommonBD();
		List userList = null;
		try{
			// A failed query is swallowed and null is returned in place of the list.
			userList = bd.getListBySQL(sbSql.toString());
		}catch(Exception e){			
		}
		return userList;
	}
	
	/**
	 * 取得指定机构下直属下级机构和人员
	 * 
	 * @param domainId 域ID
	 * @param searchOrgId 机构ID
	 * @param phoneRequired 人员是否必须有手机电话：必须有为yes
	 * 
	 * @return Map 人员列表、人员办公地点和下级机构列表
	 */
	public Map getInnerPersonOrgAndUserList(String domainId, String searchOrgId, String phoneRequired){
		Map ren = new HashMap();
		// Users are loaded first because the work-address lookup needs their rows.
		List userList = getUserListByOrgCode(domainId, searchOrgId, phoneRequired);
		ren.put("userList", userList);
		
		//获取人员的办公地点
		Map workAddrMap = getWorkAddressMap(userList,0,14);
		ren.put("workAddrMap", workAddrMap);
		
		
		// The child-organisation rows are padded to the user rows' width, so a caller can walk
		// both lists with the same column indices.
		List orgList = getDownOrgListByOrgCode(domainId, searchOrgId);
		ren.put("orgList", orgList);
		
		return ren;
	}
	

	/**
	 * 获得内部人员机构列表
	 * 
	 * @param userId 当前登录人员ID
	 * @param orgId 当前登录人员所属机构ID
	 * @param orgIdString 当前登录人员所属机构ID串
	 * @param domainId 域ID
	 * @param pageSize 每页行数
	 * @param curPage 当前页
	 * @param parentOrgId 上级机构ID
	 * @param orgSearchName 条件筛选：机构名称
	 * @param selectType 为1时只取上级机构下的直属机构
	 * 
	 * @return list 内部人员机构列表
	 */
	public List getInnerPersonOrgList(String userId, String orgId, 
			String orgIdString, String domainId, String pageSize, 
			String curPage,String parentOrgId,String orgSearchName,String selectType){
		// Both paging values must be integer strings; curPage is 1-based, as the offset
		// calculation below assumes.
		int iPageSize = Integer.parseInt(pageSize);
		int iCurPage = Integer.parseInt(curPage);
		domainId = numericId(domainId);
		// parentOrgId is normalised only when selectType is "1", because only then is it written
		// into the SQL; otherwise it may be any value, null included.
		if("1".equals(selectType)){
			parentOrgId = numericId(parentOrgId);
		}
		List list = null;
		StringBuffer sbSql = new StringBuffer();
		// Result column order is orgId, orgName, orgIdString, countUserNum, orgParentOrgId,
		// followed by the rowsId column added by the paging wrapper.
		sbSql.append("SELECT orgId, orgName, orgIdString, sum(countnum) as countUserNum ,orgParentOrgId ");
		sbSql.append("FROM ( ");
  		// count(distinct emp.emp_id) keeps an employee who both belongs to the org and holds a
  		// sideline post there from being counted twice through the OR join.
  		sbSql.append("    SELECT org.org_id as orgId, org.orgname as orgName, org.orgIdString as orgIdString, count(distinct emp.emp_id) as countnum ");
        sbSql.append(",org.ORGPARENTORGID as orgParentOrgId ");
		sbSql.append("    FROM org_organization_user org_user, org_organization org ,org_employee emp");

        // A sideline post matches when emp.sidelineorg contains *orgId*; the pattern is assembled
        // in SQL with EZOFFICE.FN_LINKCHAR from '%*', org.org_id and '*%'.
        sbSql.append("    WHERE org.org_id=org_user.org_id and (org_user.emp_id=emp.emp_id or  emp.sidelineorg like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%*',org.org_id),'*%') ) and   emp.userisactive=1");
        // Only active, undeleted, formal users with a non-null account other than a single space
        // are counted.
        sbSql.append("      and emp.userisdeleted=0 and emp.userAccounts is not null and emp.userAccounts <> ' '  and emp.userisformaluser=1 AND org.ORGSTATUS=0 ");
               if("1".equals(selectType)){	
		          sbSql.append("      AND org.ORGPARENTORGID=").append(parentOrgId);
	            }
			sbSql.append("      AND org.DOMAIN_ID=").append(domainId);
			// The same name filter is repeated in the zero branch; otherwise organisations
			// excluded here would return through the union with a zero count.
			if(orgSearchName!=null&&!"".equals(orgSearchName)){
				sbSql.append("      AND org.orgname like '%").append(orgSearchName.replace("'", "''")).append("%'");
			}
			sbSql.append("    GROUP BY org.org_id, org.orgname, org.orgIdString,orgParentOrgId ");
			//如果机构内无人，则没有人员关联org
			sbSql.append("    union all ");
			// As in getDownOrgListByOrgCode, this branch guarantees a row for every active
			// organisation that matches the filters, so empty ones show a count of 0 after the
			// outer sum.
			sbSql.append("    SELECT org.org_id as orgId, org.orgname as orgName, org.orgIdString as orgIdsString, 0 as countnum ");
			sbSql.append(",org.ORGPARENTORGID as orgParentOrgId ");
			sbSql.append("    FROM org_organization org");
			sbSql.append("    WHERE org.ORGSTATUS=0 ");
			if("1".equals(selectType)){	
				sbSql.append("      AND org.ORGPARENTORGID=").append(parentOrgId);
			}
			sbSql.append("      AND org.DOMAIN_ID=").append(domainId);
			if(orgSearchName!=null&&!"".equals(orgSearchName)){
				sbSql.append("      AND org.orgname like '%").append(orgSearchName.replace("'", "''")).append("%'");
			}
			sbSql.append(") d ");
			sbSql.append("GROUP BY orgId, orgName, orgIdString,orgParentOrgId ");

		logger.debug("=======sql:"+sbSql);
		
		//先通过执行count方法取得总记录数
		StringBuffer sbCountSql = new StringBuffer();
		// The count wraps the whole grouped query, so it counts organisations rather than
		// employees.
		sbCountSql.append(" SELECT count(*) FROM ( ");
		sbCountSql.append(sbSql.toString());
		sbCountSql.append(" ) c ");
		sbCountSql.append("");
		//取第n到n+m页方法如下：
		//select *	from (
		//    select u.*, row_number() over( order by u.id) as rowId
		//    from (select * from T_TABLENAME a, T_TABLENAME b) u
		//) x where x.rowId > n and x.rowId <= n + m  
		
		StringBuffer sbResultSql = new StringBuffer();
		sbResultSql.append("SELECT * ");
		sbResultSql.append("FROM (");
		// ROW_NUMBER ordered by orgIdString numbers the groups in tree-path order, which gives
		// each page a stable slice; this needs a database that supports window functions.
		sbResultSql.append("    SELECT u.*, row_number() over( order by u.orgIdString) as rowsId");
		sbResultSql.append("    FROM ( ");
		sbResultSql.append(sbSql.toString());
		sbResultSql.append("    ) u ");
		sbResultSql.append(") x ");
		// Example: pageSize 15 and curPage 3 give beginRecord 30, so rows 31 to 45 are kept.
		int beginRecord = iPageSize*(iCurPage-1);
		sbResultSql.append("WHERE x.rowsId >").append(beginRecord);
		sbResultSql.append("  AND x.rowsId <=").append(beginRecord+iPageSize);
		
		CommonBD bd = new CommonBD();
		String recordCount = "0";
		String pageCount = "0";
		try {
			recordCount = bd.getSingleValue(sbCountSql.toString());
			// The page count is integer division plus one: 31 records at 15 per page gives 31/15+1
			// = 3, and 0 records gives 1.
			pageCount = String.valueOf((Integer.parseInt(recordCount)/iPageSize+1));
			list = bd.getListBySQL(sbResultSql.toString());
		}catch(Exception e){			
		}
		
		// As in getOwnPersonList, the last two elements are the recordCount and pageCount strings,
		// not rows.
		list.add(recordCount);
		list.add(pageCount);
		return list;
	}
	
	/**
	 * 获得内部人员列表
	 * 
	 * @param userId 当前登录人员ID
	 * @param orgId 当前登录人员所属机构ID
	 * @param orgIdString 当前登录人员所属机构ID串
	 * @param domainId 域ID
	 * @param pageSize 每页行数
	 * @param curPage 当前页
	 * @param searchManName 条件筛选：人员名称
	 * @param searchOrgId 条件筛选：所属机构
	 * @param phoneRequired 人员是否必须有手机电话：必须有为yes
	 * 
	 * @return Map 内部人员列表
	 */
	public Map getInnerPersonList(String userId, String orgId, 
			String orgIdString, String domainId, String pageSize, 
			String curPage, String searchManName,
			String searchOrgId, String phoneRequired) throws SQLException, Exception{
		Map result = new HashMap();
		// Passes flag "0", so work addresses are loaded, selectType "1", so only the exact
		// organisation and sideline posts match, and an empty pinyin.
		result = getInnerPersonList(userId, orgId, orgIdString, 
				domainId, pageSize, curPage, searchManName, searchOrgId, 
				phoneRequired, "0", "1","");
		return result;
	}
	public Map getInnerPersonList(String userId, String orgId, 
			String orgIdString, String domainId, String pageSize, 
			String curPage, String searchManName,
			String searchOrgId, String phoneRequired, String flag) throws SQLException, Exception{
		Map result = new HashMap();
		// Passes fixed values flag "0", selectType "0" and an empty pinyin, so sub-organisations
		// of searchOrgId are included and work addresses are loaded.
		result = getInnerPersonList(userId, orgId, orgIdString, 
				domainId, pageSize, curPage, searchManName, searchOrgId, 
				phoneRequired, "0", "0", "");
		return result;
	}	
	/**
	 * 获得内部人员列表
	 * 
	 * @param userId 当前登录人员ID
	 * @param orgId 当前登录人员所属机构ID
	 * @param orgIdString 当前登录人员所属机构ID串
	 * @param domainId 域ID
	 * @param pageSize 每页行数
	 * @param curPage 当前页
	 * @param searchManName 条件筛选：人员名称
	 * @param searchOrgId 条件筛选：所属机构
	 * @param phoneRequired 人员是否必须有手机电话：必须有为yes
	 * @param flag 为1时不取办公地点
	 * @param selectType 为0时包含下级机构
	 * @param pinyin 条件筛选：姓名拼音
	 * 
	 * @return Map 内部人员列表
	 */
	public Map getInnerPersonList(String userId, String orgId, 
			String orgIdString, String domainId, String pageSize, 
			String curPage, String searchManName,
			String searchOrgId, String phoneRequired, String flag, String selectType,String pinyin){
		// A null or empty selectType falls back to "0", the subtree search.
		selectType=(selectType==null||"".equals(selectType))?"0":selectType;
		domainId = numericId(domainId);
		
		int iPageSize = Integer.parseInt(pageSize);
		int iCurPage = Integer.parseInt(curPage);
		// DISTINCT is needed because the left join to groups repeats an employee once per group,
		// while no group column is selected.
		StringBuffer sbSelect = new StringBuffer(" distinct ");
		// Column indices used by callers: 0 empId, 6 orgName, 7 orgIdString, 12 orgId and 15
		// workAddress, which is the value index passed to getWorkAddressMap further down.
		sbSelect.append(" po.empId, po.empName, po.empSex, po.empEmail, po.empMobilePhone, ");
		sbSelect.append(" po.empCounty, org.orgName, org.orgIdString, po.empDutyLevel, po.userOrderCode, ");		
		sbSelect.append(" po.empLivingPhoto, po.empBusinessPhone, org.orgId, po.empDuty, po.empLeaderName, ");
		sbSelect.append(" po.workAddress,po.userAccounts,po.userSimpleName,po.empIdCard ");
		StringBuffer sbFrom = new StringBuffer();
		sbFrom.append(" com.cytenia.org.vo.usermanager.EmployeeVO po ");
		sbFrom.append(" join po.organizations org ");
		sbFrom.append(" left join po.groups g ");
		
		// The base filter keeps active, undeleted users with a non-zero id and an account that is
		// neither null nor a single space.
		StringBuffer sbWhere = new StringBuffer("where 1=1 and po.userIsActive=1 and po.userIsDeleted=0 and po.empId<>0  and (po.userAccounts is not null and po.userAccounts <> ' ')  ");
		//是否有手机电话的条件
		if ("yes".equals(phoneRequired.trim())) {
			// The phone requirement is tested on empBusinessPhone, and phoneRequired must not be
			// null because it is trimmed.
			sbWhere.append(" and po.empBusinessPhone is not null ");
		}
		//人员姓名的条件
		if (!isEmpty(searchManName)) {
			sbWhere.append(" and po.empName like '%")
			.append(searchManName.replace("'", "''")).append("%'");
		}
		// pinyin must not be null; only the empty string skips the filter. The text is matched as
		// a prefix of ezoffice.FN_GetPY(empName) both as given and lowercased, so "ZS" tests 'ZS%'
		// and 'zs%'.
		if(!"".equals(pinyin)){
			sbWhere.append(" and  ( ezoffice.FN_GetPY(po.empName) like '").append(pinyin.replace("'", "''")).append("%'");	
			sbWhere.append(" or ezoffice.FN_GetPY(po.empName) like '").append(pinyin.toLowerCase().replace("'", "''")).append("%' )");
		}
		//所属机构的条件
		sbWhere.append(" and po.domainId=").append(domainId).append(" ");
		// An absent searchOrgId means no organisation condition; the visibility scope below still
		// applies.
		if (searchOrgId != null && !"".equals(searchOrgId)) {
			if("0".equals(selectType.trim())){
				
			
			// DbOpt holds a connection for the sub-organisation lookup and is closed in the
			// finally block whether or not the lookup succeeds.
			DbOpt dbopt = new DbOpt();
			try{
			// The subtree match takes any organisation whose orgIdString contains $searchOrgId$,
			// plus employees whose sidelineOrg contains *searchOrgId*. The parenthesis opened here
			// is closed after the loop.
			sbWhere.append(" and ( org.orgIdString like '%$").append(searchOrgId.replace("'", "''")).append("$%'")
				   .append(" or po.sidelineOrg like '%*").append(searchOrgId.replace("'", "''")).append("*%'");
			// The lookup finds every organisation in the domain whose path contains the searched
			// id, so that sideline posts held anywhere in the subtree also match.
			String subsql="select org_id from org_organization where " +
				" orgidstring like '%$"+searchOrgId.replace("'", "''")+"$%'"+
				" and domain_id=" + domainId;
			String[] subOrg = dbopt.executeQueryToStrArr1(subsql);
			// A null result from the lookup simply adds no extra sideline terms.
			if(subOrg != null){
				for(int i = 0; i < subOrg.length; i++){
					sbWhere.append(" or po.sidelineOrg like '%*").append(subOrg[i]).append("*%'");
				}
			}
			sbWhere.append(" ) ");
			}catch(SQLException e){
				e.printStackTrace();
			}catch(Exception e1){
				e1.printStackTrace();
			}finally{
				try{
				dbopt.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			}
			else{
				//机构ID的条件
				searchOrgId = numericId(searchOrgId);
				// Any selectType other than "0" matches the single organisation by id, or a
				// sideline post in it; searchOrgId is parsed as a long first.
				sbWhere.append(" and ( org.orgId =").append(searchOrgId).append(" ");
				sbWhere.append(" or po.sidelineOrg like '%*").append(searchOrgId).append("*%' ) ");		
			}
		}
			
			//如果不是管理机构
			if(!"0".equals(userId)){
							//根据人员ID查询人员通讯录人员组信息
							PersonInnerBD bd = new PersonInnerBD();
							// Element 0 holds employee ids, 1 holds comma-separated org ids and 2
							// holds group ids. The "all" test calls indexOf on all three, so each
							// must be non-null. When all three contain "all", no scope limit is
							// added.
							String[] innerPersonString      = bd.getInnerPersonStringFromSetup(userId);
							if (innerPersonString[0].indexOf("all")>-1 && innerPersonString[1].indexOf("all")>-1 && innerPersonString[2].indexOf("all")>-1 ) {
								
							}else{
								//人员ID条件
								sbWhere.append(" and ( po.empId in ('-1') ");
								
								if ((innerPersonString[0]!=null && innerPersonString[0].trim().length()>0) || (innerPersonString[1]!=null && innerPersonString[1].trim().length()>0) || (innerPersonString[2]!=null && innerPersonString[2].trim().length()>0)) {
									
									//人员ID组
									if (innerPersonString[0]!=null && innerPersonString[0].trim().length()>0) {
										sbWhere.append(" or po.empId in (").append(innerPersonString[0]).append(")");
									}
									
									//机构字符串
									if (innerPersonString[1]!=null && innerPersonString[1].trim().length()>0) {
												// Each configured org id admits employees whose org
												// path contains $id$ or whose sideline posts contain
												// *id*, so whole subtrees become visible.
												String[] innerPersonOrgId = innerPersonString[1].split(",");
												for (int i=0;i<innerPersonOrgId.length;i++) {
													sbWhere.append(" or org.orgIdString like '%$").append(innerPersonOrgId[i].trim()).append("$%'");
													sbWhere.append(" or po.sidelineOrg like '%*").append(innerPersonOrgId[i].trim()).append("*%'");
												}
									}
								}
							
								//用户组ID
								if (innerPersonString[2]!=null && innerPersonString[2].trim().length()>0) {
									// Group scope is matched through the left-joined g alias, so
									// an employee in any configured group is admitted.
									sbWhere.append(" or g.groupId in (").append(innerPersonString[2]).append(")");
								}
								sbWhere.append(" )");
							}
			}
			
		System.out.println("=====@PersonService.java--[getInnerPersonList()]--[sbWhere]=[" + (sbWhere.toString()) + "]=====");
		
		// Ordering by org path, then duty level, order code and name lists people by organisation
		// tree and then by rank.
		String sqlOrder=" order by org.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName";
        
		Page page = new Page(sbSelect.toString(), sbFrom.toString(), sbWhere.toString()+sqlOrder);
		page.setPageSize(iPageSize);
		page.setcurrentPage(iCurPage);
		
		Map result = new HashMap();
		// Unlike getOwnPersonList, this list carries no appended count strings; the counts go
		// under their own map keys.
		List list = page.getResultList();
		result.put("list", list);
		logger.debug("!!!@@@listsize="+list.size());
		System.out.println("!!!@@@listsize="+list.size());
		String recordCount = String.valueOf(page.getRecordCount());
		result.put("recordCount", recordCount);
		String pageCount = String.valueOf(page.getPageCount());
		result.put("pageCount", pageCount);
		
		// flag "1" skips the address lookup. An exception during the lookup also leaves an empty
		// map, so "workAddrMap" is always present in the result.
		if( !"1".equals(flag ) ) try{
			Map workAddrMap = getWorkAddressMap(list,0,15);
			result.put("workAddrMap", workAddrMap);
		}catch(Exception e){			
			result.put("workAddrMap", new HashMap());
		}
		else{
			result.put("workAddrMap", new HashMap());
		}
		
		
		return result;
	}	
	
	/**
	 * Maps each row's key column (kIndex) to a comma-terminated list of work-address names
	 * resolved from the comma-separated ids in column vIndex. It issues one DAO query for all rows
	 * and returns null for a null or empty list.
	 */
	private Map getWorkAddressMap(List list,int kIndex,int vIndex){
		
		Map renMap = null;
		if(list!=null&&list.size()>0){
			int listSize = list.size();
			StringBuffer waIds = new StringBuffer();
			// Values are joined with no separator, so the combined id list is well formed only
			// when each value carries its own trailing comma: "3,5," and "7," give "3,5,7,".
			for(int i=0;i<listSize;i++){
				Object[] o = (Object[])list.get(i);
				if(o[vIndex]!=null&&!"".equals(o[vIndex].toString())){
					waIds.append(o[vIndex].toString());
				}
			}
			Map map = null;
			String _waIds = waIds.toString();
			if(!"".equals(_waIds)){
				// Drops the final character, turning "3,5,7," into "3,5,7" for the DAO query.
				_waIds = _waIds.substring(0,_waIds.length()-1);	
				PersonDAO pd = new PersonDAO();
				// Each DAO row is read as [id, name]; a null name is stored as an empty string,
				// and rows with an empty id are skipped.
				List _l = pd.getWorkAddressMap(_waIds);
				if(_l!=null&&_l.size()>0){
					int _lSize = _l.size();
					map = new HashMap();
					for(int i=0;i<_lSize;i++){
						Object[] _o = (Object[])_l.get(i);
						if(_o[0]!=null&&!"".equals(_o[0])){
							map.put(_o[0].toString(), _o[1]==null?"":_o[1].toString());
						}
					}
				}
			}
			
			renMap = new HashMap();
			// Second pass: each row's ids are split on commas, empty pieces are skipped, and every
			// name is appended with a comma. "3,7," becomes "Floor A,Floor B,"; an id with no
			// lookup entry contributes the text null.
			for(int i=0;i<listSize;i++){
				Object[] o = (Object[])list.get(i);
				StringBuffer names = new StringBuffer();
				if(map!=null&&o[vIndex]!=null&&!"".equals(o[vIndex].toString())){
					String ids = o[vIndex].toString();
					String[] arr = ids.split(",");
					for(int j=0;j<arr.length;j++){
						if(!"".equals(arr[j])){
							names.append(map.get(arr[j])).append(",");
						}
					}
				}
				// The key column must be non-null. Rows with no ids, or a null lookup map, still
				// get an entry holding the empty string, and a repeated key keeps the last row's
				// names.
				renMap.put(o[kIndex].toString(), names.toString());
			}
			
			return renMap;
		}
		
		return renMap;
	}
	
	/**
	 * 判断一个对象是否为空
	 * 
	 * @param o 要判断的对象
	 * 
	 * @return boolean 是空，返回true; 不是空，返回false
	 */
	protected boolean isEmpty(Object o) {
		// Non-String objects are judged by toString(), so an object whose text is blank or exactly
		// "null" also counts as empty.
		if (o == null) {
			return true;
		}

		String s = null;
		if (!(o instanceof String)) {
			s = o.toString();
		} else {
			s = (String) o;
		}

		if (s == null || s.trim().length() == 0 || "null".equals(s)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 将ID转换为数值形式
	 * 
	 * @param id ID字符串
	 * 
	 * @return String 数值形式的ID
	 */
	private static String numericId(String id) {
		// Trims the id and parses it as a long: "007" becomes "7". Null throws
		// NullPointerException and non-digit text throws NumberFormatException, so no non-numeric
		// text reaches concatenated SQL.
		return String.valueOf(Long.parseLong(id.trim()));
	}
	
	/**
	 * 取某个人员的个人员信息
	 * 
	 * @param userId  当前人员id
	 * @param orgId 当前员工所在机构ID
	 * @param curOrgIdString 当前机构ID串
	 * @param domainId 域ID
	 * @param linkManId 人员id
	 * 
	 * @return PersonPO 联系人信息 
	 */
	public PersonPO loadOwnPerson(String userId, String orgId, 
			String curOrgIdString, String domainId, String linkManId){
		
		PersonOwnBD bd = new PersonOwnBD();
		// The lookup is by linkManId alone; the other arguments play no part in it.
		PersonPO po = bd.get(linkManId);
		return po;
	}
	
	/**
	 * 取某个人员的内部人员信息
	 * 
	 * @param userId  当前人员id
	 * @param orgId 当前员工所在机构ID
	 * @param curOrgIdString 当前机构ID串
	 * @param domainId 域ID
	 * @param linkManId 人员id
	 * 
	 * @return Map 人员信息 
	 */
	public Map loadInnerPerson(String userId, String orgId, 
			String curOrgIdString, String domainId, String linkManId){
		
		PersonInnerBD bd = new PersonInnerBD();
		// Delegates entirely to PersonInnerBD.load, and the map it returns is passed back
		// unchanged.
		Map result = bd.load(linkManId);
		return result;
	}
	
	/**
	 * 保存人员信息
	 * 
	 * @param paraPO 联系人信息 
	 * @param classId 联系人分类id
	 *
	 * @return boolean true成功false失败 
	 */
	public boolean saveOwnPerson(PersonPO paraPO, String classId){	
		boolean res = false;
		
		PersonOwnBD bd = new PersonOwnBD();
		// The result is true whenever update returns normally; an exception from update propagates
		// instead of producing false.
		bd.update(paraPO, classId);
		res = true;
		return res;
	}
	
	/**
	 * 删除联系人
	 * 
	 * @param ids 要删除人员ID串 
	 * @param userId 当前人员ID
	 *
	 * @return boolean true成功false失败  
	 */
	public boolean DeletePerson(String ids, String userId){
		boolean res = false;
		
		// A null id string returns false without touching the store; any other value returns true
		// once delBatch returns.
		if(ids != null){
			PersonOwnBD bd = new PersonOwnBD();
			bd.delBatch(ids, userId);
			res = true;
		}
		return res;
	}
	
	/**
	 * 添加联系人
	 * 
	 * @param po 联系人PO信息 
	 * @param classId 联系人分类id 
	 *
	 * @return Long 新增联系人id  
	 */
	public Long AddPerson(PersonPO po, String classId){
		PersonOwnBD bd = new PersonOwnBD();
		// classId must parse as a long, otherwise new Long throws NumberFormatException before
		// anything is saved.
		Long saveid = bd.add(po, new Long(classId));
		return saveid;
	}
	
	/**
	 * 根据传入的条件，取得对应的机构列表。
	 * 
	 * @param paraMap 参数map
	 * 		key为domain  域id，默认值为"0"
	 * 		key为userId 用户Id，默认值为""
	 * 		key为orgId 用户所属机构Id，默认值为""
	 * 		key为queryParentOrgId 列表查询基于的条件机构id，默认值为"0"
	 * 		key为flagHasPager 0表示不分页，1表示分页；默认值为"1"
	 * 		key为pageSize 分页的页大小，默认值为"15"
	 * 		key为curPage 分页时的当前页，默认值为"1"
	 * 		key为flagSubLevelLimit 下级机构Id查询条件 。
	 * 			值为"0"时，表示条件为上级机构的所有下级；
	 * 			值为"1"时，表示条件为上级机构为Id值的机构
	 * 
	 * @return Map 机构查询结果map 
	 * 		key="resultList" 对应结果集List对象  <br/>
	 */
	public Map getInnerPersonOrgInfoList(Map paraMap){
		
		// Returns null, not an empty map, when paraMap is null or userId or orgId is missing.
		Map resMap = null;
		if(paraMap != null){
			
			String domain = (paraMap.get("domain") == null)? "0" : (paraMap.get("domain")).toString();
			String userId = (paraMap.get("userId") == null)? "" : (paraMap.get("userId")).toString();
			String orgId = (paraMap.get("orgId") == null)? "" : (paraMap.get("orgId")).toString();
			String flagHasPager = (paraMap.get("flagHasPager") == null)? "1" : (paraMap.get("flagHasPager")).toString();
			String pageSize = (paraMap.get("pageSize") == null)? "15" : (paraMap.get("pageSize")).toString();
			String curPage = (paraMap.get("curPage") == null)? "1" : (paraMap.get("curPage")).toString();
			String queryParentOrgId = (paraMap.get("queryParentOrgId") == null)? "0" : (paraMap.get("queryParentOrgId")).toString();
			String flagSubLevelLimit = (paraMap.get("flagSubLevelLimit") == null)? "0" : (paraMap.get("flagSubLevelLimit")).toString();
			
			// userId and orgId only gate the query; neither appears in the HQL.
			if(!"".equals(userId) && !"".equals(orgId)){
				
				resMap = new HashMap();
				
				StringBuffer sHql = new StringBuffer();
				sHql.append("org.orgId, org.orgName, org.orgIdString, org.orgParentOrgId ");
				
				StringBuffer fHql = new StringBuffer();
				fHql.append(" com.cytenia.org.vo.organizationmanager.OrganizationVO org ");
				
				StringBuffer wHql = new StringBuffer("where 1=1 ");
				wHql.append(" and org.domainId=").append(numericId(domain)).append(" ");
				// With flagSubLevelLimit "0", a parent of 12 matches every organisation whose path
				// contains $12$, and a parent of "0" adds no limit, so the whole domain is
				// returned. Any other flag matches only direct children, orgParentOrgId=12.
				if("0".equals(flagSubLevelLimit)){
					if(!"0".equals(queryParentOrgId))
					wHql.append(" and org.orgIdString like '%$").append(queryParentOrgId.replace("'", "''")).append("$%' ");
				}else{
					wHql.append(" and org.orgParentOrgId=").append(numericId(queryParentOrgId)).append(" ");
				}
				
				StringBuffer oHql = new StringBuffer(" order by ");
			    oHql.append(" org.orgIdString ");
				
				List list = null;
				// The paged branch returns recordCount and pageCount keys. The unpaged branch runs
				// the full HQL through CommonBD, adds no counts, and leaves resultList null if the
				// query throws.
				if("1".equals(flagHasPager)){
					int iPageSize = Integer.parseInt(pageSize);
					int iCurPage = Integer.parseInt(curPage);
					Page page = new Page(sHql.toString(), fHql.toString(), wHql.toString()+oHql.toString());
					page.setPageSize(iPageSize);
					page.setcurrentPage(iCurPage);
					
					list = page.getResultList();
					String recordCount = String.valueOf(page.getRecordCount());
					String pageCount = String.valueOf(page.getPageCount());
					
					resMap.put("recordCount", recordCount);
					resMap.put("pageCount", pageCount);
				}else{
					StringBuffer hql = new StringBuffer();
					hql.append("select ").append(sHql).append(" from ").
					append(fHql).append(wHql).append(oHql);					
					
					CommonBD bd = new CommonBD();
					try{
						list = bd.getListByHQL(hql.toString());
					}catch(Exception e){			
					}
				}
				
				resMap.put("resultList", list);				
			}			
		}
		return resMap;
	}	
	
	/**
	 * 根据传入的条件，取得对应的联系人分组列表。
	 * 
	 * @param paraMap 参数map
	 * 		key为domain  域id，默认值为"0"
	 * 		key为userId 用户Id，默认值为""
	 * 		key为orgId 用户所属机构Id，默认值为""
	 * 		key为flagHasPager 0表示不分页，1表示分页；默认值为"1"
	 * 		key为pageSize 分页的页大小，默认值为"15"
	 * 		key为curPage 分页时的当前页，默认值为"1"
	 * 		key为contactClassType 联系人分组类型
	 * 		key为queryParentClassId 列表查询基于的条件联系人分组父id，默认值为"0"
	 * 		key为flagSubLevelLimit 下级分组查询条件 。
	 * 			值为"0"时，表示条件为父分组的所有下级；
	 * 			值为"1"时，表示条件为父分组为Id值的分组
	 * 		key为searchName 分组名称查询条件
	 * 
	 * @return Map 分组查询结果map 
	 * 		key="resultList" 对应结果集List对象  <br/>
	 */
	public Map getContactClassList(Map paraMap){
		
		Map resMap = null;
		if(paraMap != null){
			
			String domain = (paraMap.get("domain") == null)? "0" : (paraMap.get("domain")).toString();
			String userId = (paraMap.get("userId") == null)? "" : (paraMap.get("userId")).toString();
			String orgId = (paraMap.get("orgId") == null)? "" : (paraMap.get("orgId")).toString();
			String flagHasPager = (paraMap.get("flagHasPager") == null)? "1" : (paraMap.get("flagHasPager")).toString();
			String pageSize = (paraMap.get("pageSize") == null)? "15" : (paraMap.get("pageSize")).toString();
			String curPage = (paraMap.get("curPage") == null)? "1" : (paraMap.get("curPage")).toString();
			
			// The default group type "0" and any supplied type go through numericId, so a word
			// such as "public" throws NumberFormatException here.
			String contactClassType = (paraMap.get("contactClassType") == null)? "0" : (paraMap.get("contactClassType")).toString();
			String queryParentClassId = (paraMap.get("queryParentClassId") == null)? "0" : (paraMap.get("queryParentClassId")).toString();
			String flagSubLevelLimit = (paraMap.get("flagSubLevelLimit") == null)? "0" : (paraMap.get("flagSubLevelLimit")).toString();
			String searchName = (paraMap.get("searchName") == null)?"" : paraMap.get("searchName").toString();
			if(!"".equals(userId) && !"".equals(orgId)){
				
				resMap = new HashMap();
				
				StringBuffer sHql = new StringBuffer();
				sHql.append("po.id, po.className, po.classIdString, po.classParentId ");	
				// Because of the left join, count(ppo.id) gives each group's contact count, 0 for
				// empty groups, and the GROUP BY below is required for the aggregate.
				sHql.append(",count(ppo.id)");
				
				StringBuffer fHql = new StringBuffer();
				fHql.append(" com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po left join po.linkmen ppo  ");
				
				StringBuffer wHql = new StringBuffer("where 1=1 ");
				wHql.append(" and po.domainId=").append(numericId(domain)).append(" ");
				// Groups are restricted to those owned by the requesting user, whatever their
				// type.
				wHql.append(" and po.empId=").append(numericId(userId)).append(" ");
				wHql.append(" and po.classType=").append(numericId(contactClassType)).append(" ");
				if("0".equals(flagSubLevelLimit)){
					if(!"0".equals(queryParentClassId))
					wHql.append(" and po.classIdString like '%$").append(queryParentClassId.replace("'", "''")).append("$%' ");
				}else{
					wHql.append(" and po.classParentId=").append(numericId(queryParentClassId)).append(" ");
				}
				if(!"".equals(searchName)){
					wHql.append(" and po.className like '%").append(searchName.replace("'", "''")).append("%' ");
				}
				// This clause holds only the GROUP BY; no ORDER BY is added, so row order is
				// whatever the database returns.
				StringBuffer oHql = new StringBuffer(" group by po.id, po.className, po.classIdString, po.classParentId  ");
				
				List list = null;
				if("1".equals(flagHasPager)){
					int iPageSize = Integer.parseInt(pageSize);
					int iCurPage = Integer.parseInt(curPage);
					Page page = new Page(sHql.toString(), fHql.toString(), wHql.toString()+oHql.toString());
					page.setPageSize(iPageSize);
					page.setcurrentPage(iCurPage);
					
					list = page.getResultList();
					String recordCount = String.valueOf(page.getRecordCount());
					String pageCount = String.valueOf(page.getPageCount());
					
					resMap.put("recordCount", recordCount);
					resMap.put("pageCount", pageCount);
				}else{
					StringBuffer hql = new StringBuffer();
					hql.append("select ").append(sHql).append(" from ").
					append(fHql).append(wHql).append(oHql);					
					
					CommonBD bd = new CommonBD();
					try{
						list = bd.getListByHQL(hql.toString());
					}catch(Exception e){			
					}
				}
				
				resMap.put("resultList", list);				
			}			
		}
		return resMap;
	}
	
	/**
	 * 保存联系人分组。
	 * 
	 * @param paraMap map，包含保存需要的调节
	 * 		key为domain  域id，默认值为"0"
	 * 		key为userId 用户Id，默认值为""
	 * 		key为orgId 用户所属机构Id，默认值为""
	 * 		key为className 联系人分组名称，默认值为""
	 * 		key为classType 联系人分组类型，默认值为""
	 * 		key为classParentId 联系人分组父ID，默认值为"0"
	 * 		key为classInsertReferId 联系人分组插入排序参照ID，默认值为“-1”
	 * 		key为classInsertSite 联系人分组插入排序位置，默认值为“0”
	 * 		key为classDescription 联系人分组描述，默认值为""
	 * 
	 * @return String 添加是否成功
	 */
	public String saveContactClass(Map paraMap){
		// The string "false" is returned when paraMap is null or a required field is missing;
		// otherwise the DAO's own result string is returned.
		String resStr = "false";
		if(paraMap != null){
			
			String domain = (paraMap.get("domain") == null)? "0" : (paraMap.get("domain")).toString();
			String userId = (paraMap.get("userId") == null)? "" : (paraMap.get("userId")).toString();
			String orgId = (paraMap.get("orgId") == null)? "" : (paraMap.get("orgId")).toString();

			String classType = (paraMap.get("classType") == null)? "" : (paraMap.get("classType")).toString();
			String className = (paraMap.get("className") == null)? "" : (paraMap.get("className")).toString();
			String classParentId = (paraMap.get("classParentId") == null)? "0" : (paraMap.get("classParentId")).toString();
			String classInsertReferId = (paraMap.get("classInsertReferId") == null)? "-1" : (paraMap.get("classInsertReferId")).toString();
			String classInsertSite = (paraMap.get("classInsertSite") == null)? "0" : (paraMap.get("classInsertSite")).toString();
			String classDescription = (paraMap.get("classDescription") == null)? "" : (paraMap.get("classDescription")).toString();			
			if(!"".equals(userId) && !"".equals(orgId) && !"".equals(classType) && !"".equals(className)){
				
				PersonClassPO po = new PersonClassPO();
				po.setDomainId(domain);
				// userId, orgId and classParentId must parse as longs and classType as a byte
				// (-128 to 127), or a NumberFormatException ends the call before the DAO is
				// reached.
				po.setEmpId(new Long(userId));
				po.setCreatedOrg(new Long(orgId));				
				po.setClassType(new Byte(classType));
				po.setClassName(className);
				po.setClassParentId(new Long(classParentId));
				po.setClassDescribe(classDescription);
								
				PersonDAO dao = new PersonDAO();
				// The defaults of "-1" for the reference and "0" for the site are the same values
				// getPersonClassSortInfoMap reports when a group has no siblings.
				resStr = dao.saveContactClass(po, classInsertReferId, classInsertSite);
			}
		}
		return resStr;
	}
	
	/**
	 * 读取联系人分组。
	 * 
	 * @param paraMap map，包含保存需要的调节
	 * 		key为domain  域id，默认值为"0"
	 * 		key为userId 用户Id，默认值为""
	 * 		key为orgId 用户所属机构Id，默认值为""
	 * 		key为classId 联系人组分主键ID
	 * 
	 * @return Map 结果对应键"PersonClassPO"的PersonClassPO对象
	 *         结果对应键"classInsertReferId"的对象 联系人分组插入排序参照ID
	 *         结果对应键"classInsertSite"的对象 联系人分组插入排序位置
	 *         结果对应键"classParentList"的对象 List联系人父集合
	 *         结果对应键"classSiblingList"的对象 List联系人同级集合
	 */
	public Map loadContactClass(Map paraMap){
		// Stays null when a required key is missing or the group id finds no record.
		Map resMap = null;
		if(paraMap != null){
			
			String domain = (paraMap.get("domain") == null)? "0" : (paraMap.get("domain")).toString();
			String userId = (paraMap.get("userId") == null)? "" : (paraMap.get("userId")).toString();
			String orgId = (paraMap.get("orgId") == null)? "" : (paraMap.get("orgId")).toString();

			String classId = (paraMap.get("classId") == null)? "" : (paraMap.get("classId")).toString();			
			if(!"".equals(userId) && !"".equals(orgId) && !"".equals(classId)){
				
				PersonClassPO po = null;								
				PersonDAO dao = new PersonDAO();
				po = dao.loadContactClass(new Long(classId));
				
				if(po != null){
					resMap = new HashMap();
					resMap.put("PersonClassPO", po);
					
					// The action "modi" leaves the group and its own subtree out of the parent
					// choices and picks the nearest sibling by order code. domain, userId and
					// orgId must parse as longs, and classParentId must be non-null.
					Map sortInfoMap = this.getPersonClassSortInfoMap(new Long(domain), new Long(userId), new Long(orgId), "", po.getClassType()+"", "modi", po.getId()+"", po.getClassParentId().toString(), po.getClassOrderCode());					
					if(sortInfoMap != null){
						// A null sortInfoMap, meaning no candidate groups were found, leaves only
						// the "PersonClassPO" key in the result.
						String classInsertReferId = sortInfoMap.get("formInsertReferId").toString();
						String classInsertSite = sortInfoMap.get("formInsertSite").toString();
						List classParentList = (List)sortInfoMap.get("classParentList");
						List classSiblingList = (List)sortInfoMap.get("classSiblingList");

						resMap.put("classInsertReferId", classInsertReferId);
						resMap.put("classInsertSite", classInsertSite);
						resMap.put("classParentList", classParentList);
						resMap.put("classSiblingList", classSiblingList);
					}
				}
			}
		}
		return resMap;
	}	
	
	/**
	 * 更新联系人分组。
	 * 
	 * @param paraMap map，包含保存需要的调节
	 * 		key为domain  域id，默认值为"0"
	 * 		key为userId 用户Id，默认值为""
	 * 		key为orgId 用户所属机构Id，默认值为""
	 * 		key为classId 联系人分组ID，默认值为""
	 * 		key为className 联系人分组名称，默认值为""
	 * 		key为classType 联系人分组类型，默认值为""
	 * 		key为classParentId 联系人分组父ID，默认值为"0"
	 * 		key为classInsertReferId 联系人分组插入排序参照ID，默认值为“-1”
	 * 		key为classInsertSite 联系人分组插入排序位置，默认值为“0”
	 * 		key为flagSortHadChange 排序是否改变，默认值为“0”
	 * 		key为classDescription 联系人分组描述，默认值为""
	 * 
	 * @return String 更新是否成功
	 */
	public String updateContactClass(Map paraMap){
		String resStr = "false";
		if(paraMap != null){
			
			String domain = (paraMap.get("domain") == null)? "0" : (paraMap.get("domain")).toString();
			String userId = (paraMap.get("userId") == null)? "" : (paraMap.get("userId")).toString();
			String orgId = (paraMap.get("orgId") == null)? "" : (paraMap.get("orgId")).toString();

			String classId = (paraMap.get("classId") == null)? "" : (paraMap.get("classId")).toString();
			String classType = (paraMap.get("classType") == null)? "" : (paraMap.get("classType")).toString();
			String className = (paraMap.get("className") == null)? "" : (paraMap.get("className")).toString();
			String classParentId = (paraMap.get("classParentId") == null)? "0" : (paraMap.get("classParentId")).toString();
			String classInsertReferId = (paraMap.get("classInsertReferId") == null)? "-1" : (paraMap.get("classInsertReferId")).toString();
			String classInsertSite = (paraMap.get("classInsertSite") == null)? "0" : (paraMap.get("classInsertSite")).toString();			
			String flagSortHadChange = (paraMap.get("flagSortHadChange") == null)? "0" : (paraMap.get("flagSortHadChange")).toString();
			String classDescription = (paraMap.get("classDescription") == null)? "" : (paraMap.get("classDescription")).toString();			
			
			// All five fields must be non-empty; otherwise "false" is returned without calling the
			// DAO.
			if(!"".equals(userId) && !"".equals(orgId) && !"".equals(classId) && !"".equals(classType) && !"".equals(className)){
				
				PersonClassPO po = new PersonClassPO();		
				po.setId(new Long(classId));
				po.setDomainId(domain);
				po.setEmpId(new Long(userId));
				po.setCreatedOrg(new Long(orgId));				
				po.setClassType(new Byte(classType));
				po.setClassName(className);
				po.setClassParentId(new Long(classParentId));
				po.setClassDescribe(classDescription);
				
				PersonDAO dao = new PersonDAO();
				// flagSortHadChange is passed through unchanged, so the DAO can decide whether to
				// apply the insertion reference and site.
				resStr = dao.updateContactClass(po, classInsertReferId, classInsertSite, flagSortHadChange);
			}
		}
		return resStr;
	}
	
	/**
	 * 删除联系人分组。
	 * 
	 * @param paraMap map，包含保存需要的调节
	 * 		key为domain  域id，默认值为"0"
	 * 		key为userId 用户Id，默认值为""
	 * 		key为orgId 用户所属机构Id，默认值为""
	 * 		key为classId 联系人分组ID，默认值为""
	 * 
	 * @return String 删除是否成功
	 */
	public String deleteContactClass(Map paraMap){
		String resStr = "false";
		if(paraMap != null){
			
			String domain = (paraMap.get("domain") == null)? "0" : (paraMap.get("domain")).toString();
			String userId = (paraMap.get("userId") == null)? "" : (paraMap.get("userId")).toString();
			String orgId = (paraMap.get("orgId") == null)? "" : (paraMap.get("orgId")).toString();

			String classId = (paraMap.get("classId") == null)? "" : (paraMap.get("classId")).toString();			
			// userId and orgId only gate the call; deletion is by classId alone, which must parse
			// as a long.
			if(!"".equals(userId) && !"".equals(orgId) && !"".equals(classId)){												
				PersonDAO dao = new PersonDAO();
				resStr = dao.deleteContactClass(new Long(classId));
			}
		}
		return resStr;
	}
	
	
	/**
	 * 通过实际查询获得联系人分组
	 * @param domainId Long 域Id
	 * @param userId Long 用户Id
	 * @param orgId Long 用户所属机构Id
	 * @param rightCode String 相应资源的权限代码
	 * @param classType String 联系人分组类型
	 * @param actionType String 动作类型
	 * @param curClassId String 当前分组id（为原始id）
	 * @param parentClassId String 父分组id
	 * @param curSortCode int 当前分组排序码
	 * 
	 * @return Map 联系人分组Map
	 * 		key为classParentList 联系人父集合List
	 * 		key为classSiblingList 联系人同级集合List
	 * 		key为formInsertReferId 要参考插入的联系人分组id，只在动作为修改时，有效
	 * 		key为formInsertSite 要参考插入的联系人分组id后面，只在动作为修改时，有效
	 */
	private Map getPersonClassSortInfoMap(Long domainId, Long userId, 
			Long orgId, String rightCode, String classType, String actionType, 
			String curClassId, String parentClassId, int curSortCode){
		
		// Returns null when no candidate groups exist. For an action other than "add" or "modi" it
		// returns both lists empty and no insertion keys.
		Map retMap = null;	
		List classList = getSuperiorPersonClassInfoList(domainId, userId, orgId, rightCode, classType, actionType, curClassId);					
		List classParentList = null;
		List classSiblingList = null;
		if(classList != null && classList.size() > 0){
			retMap = new HashMap();
			
			int classListSize = classList.size();
			classParentList = new ArrayList();
			classSiblingList = new ArrayList();
			if("add".equals(actionType)){
				for(int i=0; i<classListSize; i++){
					Object[] obj = (Object[])classList.get(i);
					// Row columns follow getSuperiorPersonClassInfoList: 0 id, 1 name, 2 parent
					// id, 3 level, 4 order code. A null parent counts as "0" when siblings are
					// compared with parentClassId.
					String sParent = (obj[2] == null)? "0" : obj[2].toString();
					if(sParent.equals(parentClassId)){
						classSiblingList.add(obj);
					}
					
					String sLevel = (obj[3] == null)? "0" : obj[3].toString();
					int iLevel = Integer.parseInt(sLevel);
					// Prepends one ideographic space (U+3000) per level, so a level-2 group reads
					// as two spaces before its name. The row array is changed in place, so the
					// sibling list shows indented names too.
					for(int j=0; j<iLevel; j++){
						String sName = obj[1].toString();
						sName = "\u3000" + sName;
						obj[1] = sName;						
					}
					classParentList.add(obj);											
				}
			}else if("modi".equals(actionType)){
				// 700000 is a starting gap larger than any order-code difference expected, so the
				// first sibling always becomes the reference.
				int iSortCode = 700000;
				String formInsertReferId = "-1";
				String formInsertSite = "0";
				for(int i=0; i<classListSize; i++){
					Object[] obj = (Object[])classList.get(i);
					String sParent = (obj[2] == null)? "0" : obj[2].toString();
					if(sParent.equals(parentClassId)){
						classSiblingList.add(obj);
						
						int iSiblingOrderCode = Integer.parseInt((obj[4] == null)? "0" : obj[4].toString());
						// Keeps the sibling with the smallest order-code gap. Example: current 300
						// and siblings 100, 200, 400 give gaps 200, 100 and -100. Sibling 200
						// wins, because the strict < keeps the earlier tie, and the positive gap
						// sets the site to "1".
						if(Math.abs(curSortCode - iSiblingOrderCode) < Math.abs(iSortCode)){
							iSortCode = curSortCode - iSiblingOrderCode;
							formInsertReferId = obj[0].toString();
							if(iSortCode > 0){
								formInsertSite = "1";
							}else{
								formInsertSite = "0";
							}
						}				
					}
					
					String sLevel = (obj[3] == null)? "0" : obj[3].toString();
					int iLevel = Integer.parseInt(sLevel);
					for(int j=0; j<iLevel; j++){
						String sName = obj[1].toString();
						sName = "\u3000" + sName;
						obj[1] = sName;						
					}
					classParentList.add(obj);					
				}		
				// With no siblings the reference stays "-1" and the site "0", the same defaults
				// saveContactClass uses.
				retMap.put("formInsertReferId", formInsertReferId);
				retMap.put("formInsertSite", formInsertSite);
			}
			
			retMap.put("classParentList", classParentList);
			retMap.put("classSiblingList", classSiblingList);
		}
		
		return retMap;
	}
	
	/**
	 * 取得允许的上级分组信息List
	 * @param domainId Long 域Id
	 * @param userId Long 用户Id
	 * @param orgId Long 用户所属机构Id
	 * @param rightCode String 相应资源的权限代码
	 * @param classType String 联系人分组类型
	 * @param actionType String 动作类型
	 * @param classId String 分组id，只在动作为修改时，有效，用于查询限制
	 * 
	 * @return List
	 */
	private List getSuperiorPersonClassInfoList(Long domainId, 
			Long userId, Long   orgId, String rightCode, String classType,
			String actionType, String classId){

		List list = null;
		
		try{
			StringBuffer sbHql = new StringBuffer();
			// The column order here fixes the indices that getPersonClassSortInfoMap reads.
			sbHql.append("select po.id, po.className, po.classParentId, po.classLevel, po.classOrderCode ");
			sbHql.append("from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
			sbHql.append("where 1=1 ");
			//基础查询限定
			sbHql.append(this.createPersonClassBasicQueryHql(classType, domainId, userId, orgId));
					
			//修改时排除自身及其下级分组
			if( "modi".equals(actionType) && ! "".equals(classId) ){
				// Excludes every group whose path contains $classId$, so a group cannot be offered
				// itself or one of its descendants as a new parent.
				sbHql.append(" and po.classIdString not like '%$").append(classId);
				sbHql.append("$%' ");
			}						
			sbHql.append("order by po.classIdString ");
			
			PersonDAO dao = new PersonDAO();
			// Exceptions are printed and list stays null, which makes getPersonClassSortInfoMap
			// return null.
			list = dao.getDataListByHQL(sbHql.toString());
		}catch(Exception e){			
			e.printStackTrace();
		}
				
		return list;
	}
	
	/**
	 * 联系人分组基础查询Hql生成
	 * @param classType String 联系人分组类型
	 * @param domainId Long 域Id
	 * @param userId Long 用户Id
	 * @param orgId Long 用户所属机构Id
	 * 
	 * @return String sbHql，返回生成的hql
	 */
		private String createPersonClassBasicQueryHql(String classType, Long domainId, Long userId, Long   orgId){
		// Accepts "public" or "1" for all type-1 groups in the domain, and "private" or "0" for
		// the user's own type-0 groups. Any other type, null included, appends 1=2 so nothing
		// matches.
		StringBuffer sbHql = new StringBuffer();
		sbHql.append("  and po.domainId=").append(domainId).append(" ");
		if( classType != null && ("public".equals(classType) || "1".equals(classType)) ){			
			sbHql.append("  and po.classType=1 ");
		}else if( classType!= null && ("private".equals(classType) || "0".equals(classType)) ){
			sbHql.append("  and po.classType=0 ");
			sbHql.append("  and po.empId=").append(userId).append(" ");
		}else{
			sbHql.append("  and 1=2 ");
		}

		return sbHql.toString();
	}
	
	/**
	 * 根据传入的内部人员查询条件，取得内部人员信息。
	 * 
	 * @param paraMap 参数map
	 * 		key为domainId   域id，默认值为"0"
	 * 		key为userId 用户Id，默认值为""
	 * 		key为orgId 用户所属机构Id，默认值为""
	 * 		key为currentPage  结果集的当前页，默认值为"1"
	 * 		key为pageSize  页大小，默认值为"15"
	 * 		key为queryOrgIdStr  查询人员所属机构Id
	 * 		key为queryOrgNameStr  查询人员所属机构名称
	 * 		key为queryPersonName  查询人员姓名
	 * 		key为queryPersonEName  查询人员英文名
	 * 		key为queryPersonDutyFlag  查询人员职务标识
	 * 		key为queryPersonDutyLevel  查询人员职务级别
	 * 		key为queryPersonSex  查询人员性别
	 * 		key为queryPersonEmail  查询人员邮箱
	 * 		key为queryPersonBPhone  查询人员工作电话
	 * 		key为queryPersonMPhone  查询人员手机
	 * 		key为queryPersonAddress  查询人员地址
	 * 
	 * @return Map 内部人员信息结果 
	 * 		key="innerPersonList" 对应结果集List对象<br/>
	 *  key="pageCount" 对应结果集当前条件下的页数  <br/>
	 *  key="recordCount" 对应结果集当前条件下的记录数  <br/>
	 */
	public Map getInnerPersonMap(Map paraMap){		
		// Returns an empty map, never null; the list and count keys are present only when the
		// query ran.
		Map retMap = new HashMap();
		
		if(paraMap != null){
			
			Long domainId = new Long( (paraMap.get("domainId") == null)? "0" : (paraMap.get("domainId")).toString() );
			// userId and orgId must be present and numeric: an absent key yields new Long(""),
			// which throws NumberFormatException before any query is built.
			Long userId = new Long( (paraMap.get("userId") == null)? "" : (paraMap.get("userId")).toString() );
			Long orgId = new Long( (paraMap.get("orgId") == null)? "" : (paraMap.get("orgId")).toString() );
			
			int pageSize = Integer.parseInt( (paraMap.get("pageSize") == null)? "15" : (paraMap.get("pageSize")).toString() );
			int currentPage = Integer.parseInt( (paraMap.get("currentPage") == null)? "1" : (paraMap.get("currentPage")).toString() );

			String queryOrgIdStr = (paraMap.get("queryOrgIdStr")==null)? "" : paraMap.get("queryOrgIdStr").toString();
			String queryOrgNameStr = (paraMap.get("queryOrgNameStr")==null)? "" : paraMap.get("queryOrgNameStr").toString();
			String queryPersonName = (paraMap.get("queryPersonName")==null)? "" : paraMap.get("queryPersonName").toString();
			String queryPersonEName = (paraMap.get("queryPersonEName")==null)? "" : paraMap.get("queryPersonEName").toString();
			String queryPersonDutyFlag = (paraMap.get("queryPersonDutyFlag")==null)? "" : paraMap.get("queryPersonDutyFlag").toString();
			String queryPersonDutyLevel = (paraMap.get("queryPersonDutyLevel")==null)? "" : paraMap.get("queryPersonDutyLevel").toString();
			String queryPersonSex = (paraMap.get("queryPersonSex")==null)? "" : paraMap.get("queryPersonSex").toString();
			String queryPersonEmail = (paraMap.get("queryPersonEmail")==null)? "" : paraMap.get("queryPersonEmail").toString();
			String queryPersonBPhone = (paraMap.get("queryPersonBPhone")==null)? "" : paraMap.get("queryPersonBPhone").toString();
			String queryPersonMPhone = (paraMap.get("queryPersonMPhone")==null)? "" : paraMap.get("queryPersonMPhone").toString();
			String queryPersonAddress = (paraMap.get("queryPersonAddress")==null)? "" : paraMap.get("queryPersonAddress").toString();
			
			if( userId!=null && !"".equals(userId.toString()) && orgId!=null && !"".equals(orgId.toString()) ){																															
				
				// DISTINCT collapses the repeats caused by the left join to groups, which
				// contributes no selected column.
				StringBuffer sbSelect = new StringBuffer();
				sbSelect.append("distinct ");  
				sbSelect.append("po.empId, po.empName, po.empSex, po.empEmail, po.empEmail2, ");  
				sbSelect.append("po.empEmail3, po.empBusinessPhone, po.empMobilePhone, po.empDutyLevel, po.userOrderCode, ");  
				sbSelect.append("org.orgIdString, org.orgNameString, po.empCountry, po.empState, po.empCounty, ");
				sbSelect.append("po.empAddress, org.orgId, po.userAccounts, po.empLivingPhoto ");
				sbSelect.append("");
				
				StringBuffer sbFrom = new StringBuffer("com.cytenia.org.vo.usermanager.EmployeeVO po ");
				sbFrom.append(" join po.organizations org left join po.groups g ");
				
				StringBuffer sbWhere = new StringBuffer();
				// User text is bound as named parameters through varMap, with the % wildcards
				// added here, instead of being concatenated into the HQL.
				Map varMap = new HashMap();
				
				sbWhere.append("where 1=1 ");				
				// Adds the domain, active-user and address-book scope conditions before the
				// optional search filters.
				sbWhere.append(this.createPersonInnerBasicQueryHql(domainId, userId));
				sbWhere.append("");
				if( queryOrgIdStr!=null && !"".equals(queryOrgIdStr) ){
					// Example: queryOrgIdStr "12" binds "%$12$%" against the org path and "%*12*%"
					// against sideline posts.
					sbWhere.append(" and (org.orgIdString like :queryOrgIdStr ");
					varMap.put("queryOrgIdStr","%$"+queryOrgIdStr+"$%");
					sbWhere.append(" or po.sidelineOrg like :sidelineOrg ) ");
					varMap.put("sidelineOrg","%*"+queryOrgIdStr+"*%");
				}
				if( queryOrgNameStr!=null && !"".equals(queryOrgNameStr) ){
					sbWhere.append(" and org.orgNameString like :queryOrgNameStr ");
					varMap.put("queryOrgNameStr","%"+queryOrgNameStr+"%");
				}
				if( queryPersonName!=null && !"".equals(queryPersonName) ){
					sbWhere.append(" and po.empName like :queryPersonName ");
					varMap.put("queryPersonName","%"+queryPersonName+"%");
				}
				if( queryPersonEName!=null && !"".equals(queryPersonEName) ){
					sbWhere.append(" and po.empEnglishName like :queryPersonEName ");
					varMap.put("queryPersonEName","%"+queryPersonEName+"%");
				}
				if( queryPersonDutyFlag!=null && !"".equals(queryPersonDutyFlag) 
						&& queryPersonDutyLevel!=null && !"".equals(queryPersonDutyLevel) ){
					// Flags 0 to 4 select =, >, >=, < and <= against the duty level; any other
					// flag adds no comparison.
					if("0".equals(queryPersonDutyFlag)){
						sbWhere.append(" and po.empDutyLevel =:queryPersonDutyLevel ");
					}else if("1".equals(queryPersonDutyFlag)){
						sbWhere.append(" and po.empDutyLevel >:queryPersonDutyLevel ");
					}else if("2".equals(queryPersonDutyFlag)){
						sbWhere.append(" and po.empDutyLevel >=:queryPersonDutyLevel ");
					}else if("3".equals(queryPersonDutyFlag)){
						sbWhere.append(" and po.empDutyLevel <:queryPersonDutyLevel ");
					}else if("4".equals(queryPersonDutyFlag)){
						sbWhere.append(" and po.empDutyLevel <=:queryPersonDutyLevel ");
					}
					
					// A value such as "X_5" binds "5", the text after the first underscore. An
					// underscore at index 0 fails the > 0 test, so "_5" is bound whole.
					if(queryPersonDutyLevel.indexOf("_") > 0){
						varMap.put("queryPersonDutyLevel",queryPersonDutyLevel.substring(queryPersonDutyLevel.indexOf("_")+1));
					}else{
						varMap.put("queryPersonDutyLevel",queryPersonDutyLevel);
					}
				}
				if( queryPersonSex!=null && !"".equals(queryPersonSex) ){
					sbWhere.append(" and po.empSex =:queryPersonSex ");
					varMap.put("queryPersonSex",queryPersonSex);
				}
				if( queryPersonEmail!=null && !"".equals(queryPersonEmail) ){
					// One parameter is reused for all three email columns, so a match in any of
					// them admits the employee.
					sbWhere.append(" and ( po.empEmail like :queryPersonEmail");
					sbWhere.append("    or po.empEmail2 like :queryPersonEmail");
					sbWhere.append("    or po.empEmail3 like :queryPersonEmail ) ");
					
					varMap.put("queryPersonEmail","%"+queryPersonEmail+"%");
				}
				if( queryPersonBPhone!=null && !"".equals(queryPersonBPhone) ){
					sbWhere.append(" and po.empBusinessPhone like :queryPersonBPhone ");
					
					varMap.put("queryPersonBPhone","%"+queryPersonBPhone+"%");
				}
				if( queryPersonMPhone!=null && !"".equals(queryPersonMPhone) ){
					sbWhere.append(" and po.empMobilePhone like :queryPersonMPhone ");
					
					varMap.put("queryPersonMPhone","%"+queryPersonMPhone+"%");
				}
				if( queryPersonAddress!=null && !"".equals(queryPersonAddress) ){
					sbWhere.append(" and ( po.empCountry like :queryPersonAddress");
					sbWhere.append("    or po.empState like :queryPersonAddress");
					sbWhere.append("    or po.empCounty like :queryPersonAddress");
					sbWhere.append("    or po.empAddress like :queryPersonAddress ) ");
					
					varMap.put("queryPersonAddress","%"+queryPersonAddress+"%");
				}
						
				StringBuffer sbOrderBy = new StringBuffer(" order by org.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName ");
				// Unlike the Page used above, this page takes the order-by clause separately and
				// needs setVarMap before getResultList so the named parameters are bound.
				com.cytenia.component.page.Page page = PageFactory.getHibernatePage(sbSelect.toString(), sbFrom.toString(),
						sbWhere.toString(),sbOrderBy.toString() );
				page.setPageSize(pageSize);
				page.setCurrentPage(currentPage);
				page.setVarMap(varMap);
				
				List list = page.getResultList();			
				int pageCount = page.getPageCount();
				int recordCount = page.getRecordCount();
				
				retMap.put("innerPersonList", list);
				// The counts are stored as strings to match the other list methods' map values.
				retMap.put("pageCount", pageCount+"");
				retMap.put("recordCount", recordCount+"");
			}
		}
		
		return retMap;
	}	
	
	/**
	 * 创建内部人员通讯录基础查询hql
	 * @param domainId Long 域Id
	 * @param userId Long 用户Id
	 * 
	 * @return String sbHql，返回生成的hql
	 */
	private String createPersonInnerBasicQueryHql(Long domainId, Long userId){
		StringBuffer sbHql = new StringBuffer();
		sbHql.append(" and po.domainId=").append(domainId).append(" ");		
		// Unlike getInnerPersonList, this base filter does not require a user account.
		sbHql.append(" and po.userIsActive=1 and po.userIsDeleted=0 ");
		sbHql.append(" and po.empId<>0 ");
		PersonDAO dao = new PersonDAO();
		try{
				//通讯录可查看范围限定
				String[] innerPersonString      = dao.getInnerPersonStringFromSetup(userId.toString());
				if (innerPersonString[0].indexOf("all")>-1 && innerPersonString[1].indexOf("all")>-1 && innerPersonString[2].indexOf("all")>-1 ) {
					
				}else{
					sbHql.append(" and ( po.empId in ('-1') ");
					if (innerPersonString[0]!=null && innerPersonString[0].trim().length()>0) {
						sbHql.append(" or po.empId in (").append(innerPersonString[0]).append(")");
					}
					if (innerPersonString[1]!=null && innerPersonString[1].trim().length()>0) {
						String[] innerPersonOrgId = innerPersonString[1].split(",");
						for (int i=0;i<innerPersonOrgId.length;i++) {
							sbHql.append(" or org.orgIdString like '%$").append(innerPersonOrgId[i].trim()).append("$%'");
							sbHql.append(" or po.sidelineOrg like '%*").append(innerPersonOrgId[i].trim()).append("*%'");
						}
					}
					if (innerPersonString[2]!=null && innerPersonString[2].trim().length()>0) {
						sbHql.append(" or g.groupId in (").append(innerPersonString[2]).append(")");
					}
					sbHql.append(" ) ");
				}
		}catch(Exception e){			
			e.printStackTrace();
			// A failure while reading the scope appends 1=2, so the query returns no rows rather
			// than running unscoped.
			sbHql.append(" and 1=2 ");
		}			
		sbHql.append("");
		
		return sbHql.toString();
	}
	
	/**
	 * 根据传入的个人联系人查询条件，取得个人联系人信息。
	 * 
	 * @param paraMap 参数map
	 * 		key为domainId   域id，默认值为"0"
	 * 		key为userId 用户Id，默认值为""
	 * 		key为orgId 用户所属机构Id，默认值为""
	 * 		key为orgIdString 用户所属机构Id串，默认值为""
	 * 		key为currentPage  结果集的当前页，默认值为"1"
	 * 		key为pageSize  页大小，默认值为"15"
	 * 		key为linkmanType  查询类型：public公共，private个人
	 * 		key为queryPersonName  查询人员姓名
	 * 		key为queryPersonSex  查询人员性别
	 * 		key为queryPersonUnit  查询人员工作单位
	 * 		key为queryPersonEmail  查询人员邮箱
	 * 		key为queryPersonBPhone  查询人员工作电话
	 * 		key为queryPersonMPhone  查询人员手机
	 * 		key为queryPersonAddress  查询人员地址
	 * 		key为queryPersonClassId  查询人员所在人员分组id
	 * 		key为queryPersonClassName  查询人员所在人员分组名
	 * 		key为queryCreateEmpName  查询人员创建人员名
	 * 
	 * @return Map 联系人信息结果 
	 * 		key="linkmanList" 对应结果集List对象<br/>
	 *  key="pageCount" 对应结果集当前条件下的页数  <br/>
	 *  key="recordCount" 对应结果集当前条件下的记录数  <br/>
	 */
	public Map getLinkmanMap(Map paraMap){		
		Map retMap = new HashMap();
		if(paraMap != null){
			
			Long domainId = new Long( (paraMap.get("domainId") == null)? "0" : (paraMap.get("domainId")).toString() );
			Long userId = new Long( (paraMap.get("userId") == null)? "" : (paraMap.get("userId")).toString() );
			Long orgId = new Long( (paraMap.get("orgId") == null)? "" : (paraMap.get("orgId")).toString() );
			// orgIdString feeds the public visibility terms built by the five-argument
			// createPersonClassBasicQueryHql.
			String orgIdString = (paraMap.get("orgIdString") == null)? "" : (paraMap.get("orgIdString")).toString();
			
			int pageSize = Integer.parseInt( (paraMap.get("pageSize") == null)? "15" : (paraMap.get("pageSize")).toString() );
			int currentPage = Integer.parseInt( (paraMap.get("currentPage") == null)? "1" : (paraMap.get("currentPage")).toString() );

			String linkmanType = (paraMap.get("linkmanType")==null)? "" : paraMap.get("linkmanType").toString();			
			String queryPersonName = (paraMap.get("queryPersonName")==null)? "" : paraMap.get("queryPersonName").toString();
			String queryPersonSex = (paraMap.get("queryPersonSex")==null)? "" : paraMap.get("queryPersonSex").toString();
			String queryPersonUnit = (paraMap.get("queryPersonUnit")==null)? "" : paraMap.get("queryPersonUnit").toString();
			String queryPersonEmail = (paraMap.get("queryPersonEmail")==null)? "" : paraMap.get("queryPersonEmail").toString();
			String queryPersonBPhone = (paraMap.get("queryPersonBPhone")==null)? "" : paraMap.get("queryPersonBPhone").toString();
			String queryPersonMPhone = (paraMap.get("queryPersonMPhone")==null)? "" : paraMap.get("queryPersonMPhone").toString();
			String queryPersonAddress = (paraMap.get("queryPersonAddress")==null)? "" : paraMap.get("queryPersonAddress").toString();
			String queryPersonClassId = (paraMap.get("queryPersonClassId")==null)? "" : paraMap.get("queryPersonClassId").toString();
			String queryPersonClassName = (paraMap.get("queryPersonClassName")==null)? "" : paraMap.get("queryPersonClassName").toString();
			String queryCreateEmpName = (paraMap.get("queryCreateEmpName")==null)? "" : paraMap.get("queryCreateEmpName").toString();
			
			if( userId!=null && !"".equals(userId.toString()) && orgId!=null && !"".equals(orgId.toString()) ){																															
				
				StringBuffer sbSelect = new StringBuffer();				
				// Row layout: 0 contact id, 8 business phone, 9 mobile, 10 fixed phone, 11 group
				// id, 12 group name.
				sbSelect.append("po.id, po.linkManName, po.linkManSex, po.linkManUnit, po.linkManEmail, ");  
				sbSelect.append("po.linkManEmail2, po.linkManEmail3, po.linkManAddress, po.bussinessPhone, po.mobilePhone, ");  
				sbSelect.append("po.fixedPhone, poo.id, poo.className ");
				sbSelect.append("");
				
				StringBuffer sbFrom = new StringBuffer("com.cytenia.ezoffice.personalwork.person.po.PersonPO po ");
				// Joining through the linkManClass path keeps only contacts that belong to a
				// group, and gives the poo alias for the group filters.
				sbFrom.append(", po.linkManClass poo ");
				
				StringBuffer sbWhere = new StringBuffer();
				Map varMap = new HashMap();
				
				sbWhere.append("where 1=1 and po.domainId=").append(domainId).append(" ");				
				sbWhere.append("");
				// The five-argument overload adds the group domain together with either the public
				// visibility rules or the private ownership rule.
				sbWhere.append(this.createPersonClassBasicQueryHql(linkmanType, domainId, userId, orgId, orgIdString));
				sbWhere.append("");
				if( queryPersonName!=null && !"".equals(queryPersonName) ){
					sbWhere.append(" and po.linkManName like :queryPersonName ");					
					varMap.put("queryPersonName","%"+queryPersonName+"%");
				}
				if( queryPersonSex!=null && !"".equals(queryPersonSex) ){
					sbWhere.append(" and po.linkManSex =:queryPersonSex ");
					varMap.put("queryPersonSex",queryPersonSex);
				}
				if( queryPersonUnit!=null && !"".equals(queryPersonUnit) ){
					sbWhere.append(" and po.linkManUnit like :queryPersonUnit ");
					varMap.put("queryPersonUnit","%"+queryPersonUnit+"%");
				}
				if( queryPersonEmail!=null && !"".equals(queryPersonEmail) ){
					sbWhere.append(" and ( po.linkManEmail like :queryPersonEmail");
					sbWhere.append("    or po.linkManEmail2 like :queryPersonEmail");
					sbWhere.append("    or po.linkManEmail3 like :queryPersonEmail ) ");
					
					varMap.put("queryPersonEmail","%"+queryPersonEmail+"%");
				}
				if( queryPersonBPhone!=null && !"".equals(queryPersonBPhone) ){
					sbWhere.append(" and po.bussinessPhone like :queryPersonBPhone ");
					
					varMap.put("queryPersonBPhone","%"+queryPersonBPhone+"%");
				}
				if( queryPersonMPhone!=null && !"".equals(queryPersonMPhone) ){
					sbWhere.append(" and po.mobilePhone like :queryPersonMPhone ");
					
					varMap.put("queryPersonMPhone","%"+queryPersonMPhone+"%");
				}
				if( queryPersonAddress!=null && !"".equals(queryPersonAddress) ){
					sbWhere.append(" and ( po.linkManCountry like :queryPersonAddress");
					sbWhere.append("    or po.linkManState like :queryPersonAddress");
					sbWhere.append("    or po.linkManCounty like :queryPersonAddress");
					sbWhere.append("    or po.linkManAddress like :queryPersonAddress ) ");
					
					varMap.put("queryPersonAddress","%"+queryPersonAddress+"%");
				}
				if( queryPersonClassId!=null && !"".equals(queryPersonClassId) ){
					// The group filter binds "%$id$%", matching the group and any group whose path
					// contains it.
					sbWhere.append(" and poo.classIdString like :queryPersonClassId ");
					
					varMap.put("queryPersonClassId","%$"+queryPersonClassId+"$%");
				}
				if( queryPersonClassName!=null && !"".equals(queryPersonClassName) ){
					sbWhere.append(" and poo.className like :queryPersonClassName ");
					
					varMap.put("queryPersonClassName","%"+queryPersonClassName+"%");
				}
				if( queryCreateEmpName!=null && !"".equals(queryCreateEmpName) ){
					// A creator name matches either the single creator name or the createUserNames
					// list.
					sbWhere.append(" and ( po.createdEmpName like :queryCreateEmpName");
					sbWhere.append("    or po.createUserNames like :queryCreateEmpName ) ");
					varMap.put("queryCreateEmpName","%"+queryCreateEmpName+"%");
				}
						
				// Newest contacts come first.
				StringBuffer sbOrderBy = new StringBuffer(" order by po.id desc ");
				com.cytenia.component.page.Page page = PageFactory.getHibernatePage(sbSelect.toString(), sbFrom.toString(),
						sbWhere.toString(),sbOrderBy.toString() );
				page.setPageSize(pageSize);
				page.setCurrentPage(currentPage);
				page.setVarMap(varMap);
				
				List list = page.getResultList();			
				int pageCount = page.getPageCount();
				int recordCount = page.getRecordCount();
				
				retMap.put("linkmanList", list);
				retMap.put("pageCount", pageCount+"");
				retMap.put("recordCount", recordCount+"");
			}
		}
		
		return retMap;
	}
	

	/**
	 * 联系人分组基础查询Hql生成
	 * @param classType String 联系人分组类型
	 * @param domainId Long 域Id
	 * @param userId Long 用户Id
	 * @param orgId Long 用户所属机构Id
	 * @param orgIdStr String 用户所属机构Id串
	 * 
	 * @return String sbHql，返回生成的hql
	 */
	private String createPersonClassBasicQueryHql(String classType, Long domainId, Long userId, Long   orgId, String orgIdStr){
		StringBuffer sbHql = new StringBuffer();
		sbHql.append("  and poo.domainId=").append(domainId).append(" ");
		// Only the exact word "public" takes this branch; "1" is not accepted here, unlike the
		// four-argument overload.
		if( classType!= null && "public".equals(classType) ){			
			sbHql.append("  and poo.classType=1 ");
			sbHql.append("  and (");
			// A public contact is visible when the user created it, its viewScope is '0', or its
			// viewScope names the user ($userId$), the user's org (*orgId*) or any org on the
			// user's path. A viewScope of '-1' also grants access when createUserIds holds
			// $userId$.
			sbHql.append("    po.createdEmpId = ").append(userId).append(" ");
			sbHql.append("    or po.viewScope = '0'");
			sbHql.append("    or po.viewScope like '%$").append(userId).append("$%' ");
			sbHql.append("    or po.viewScope like '%*").append(orgId).append("*%' ");
			if(orgIdStr != null && !("".equals(orgIdStr))){
				// Example: "$1$$5$$9$" loses its first and last characters to become "1$$5$$9",
				// which splits on "$$" into 1, 5 and 9, one viewScope term each. Empty pieces are
				// skipped.
				orgIdStr=orgIdStr.substring(1,orgIdStr.length()-1);
				String[] arr = orgIdStr.split("\\$\\$");
				for(int i=0;i<arr.length;i++){
					if(!"".equals(arr[i])){
						sbHql.append("    or po.viewScope like '%*").append(arr[i].replace("'", "''")).append("*%' ");
					}
				}
			}
			sbHql.append("    or ( po.viewScope = '-1' ");
			sbHql.append("      and po.createUserIds like '%$").append(userId).append("$%' ");
			sbHql.append("    ) ");
			sbHql.append("  ) ");
		}else if( classType!= null && "private".equals(classType) ){
			// Private groups are limited to type 0 owned by the user; everything else appends 1=2
			// and matches nothing.
			sbHql.append("  and poo.classType=0 ");
			sbHql.append("  and poo.empId=").append(userId).append(" ");
		}else{
			sbHql.append("  and 1=2 ");
		}
		return sbHql.toString();
	}
	
	/**
	 * 根据传入的内部人员查询条件，取得内部人员信息。
	 * 
	 * @param paraMap 参数map
	 * 		key为personId   内部人员id
	 * 
	 * @return Map 内部人员信息结果 
	 * 		key="personPO" 对应EmployeeVO对象<br/>
	 *  key="userOrgInfo" 对应人员所属机构串
	 */
	public Map getInnerPersonInfoMap(Map paraMap){		
		// Stays empty when personId is missing or the DAO finds no employee.
		Map retMap = new HashMap();
		
		if(paraMap != null){
			
			String personId = (paraMap.get("personId") == null)? "" : (paraMap.get("personId")).toString();		

			if( personId!=null && !"".equals(personId.toString()) ){																																	
				PersonDAO dao = new PersonDAO();
				// personId must parse as a long.
				Map map = dao.getInnerPersonInfoMap(new Long(personId));
				if(map != null){
					EmployeeVO po = (EmployeeVO)map.get("employeeVO");
					
					if(po != null){
						if(po.getWorkAddress()!=null && !"".equals(po.getWorkAddress())){
							WorkAddressBD wBD = new WorkAddressBD();
							StringBuffer sbWA = new StringBuffer();
							// Every comma-separated piece must parse as a long. String.split drops
							// trailing empty pieces, so a trailing comma is tolerated, but an
							// empty piece in the middle throws.
							String[] idsArr = po.getWorkAddress().split(",");
							for(int s=0;s<idsArr.length;s++){
								WorkAddressPO waPO = wBD.load(new Long(idsArr[s]));	
								if(waPO!=null && waPO.getWorkAddress()!=null && !"".equals(waPO.getWorkAddress())){
									// Names are joined with a trailing semicolon: ids "3,7" become
									// "Floor A;Floor B;". Missing or blank addresses are skipped.
									sbWA.append(waPO.getWorkAddress()).append(";");
								}
							}
							
							// Overwrites workAddress on the returned employee object, so callers
							// read names there rather than ids.
							po.setWorkAddress(sbWA.toString());
						}
						
						String userOrgInfo = (map.get("userOrganization") == null)? "" : (map.get("userOrganization")).toString();						
						retMap.put("personPO", po);
						retMap.put("userOrgInfo", userOrgInfo);						
					}			
				}
			}
		}
		
		return retMap;
	}
	
	/**
	 * 根据传入的个人联系人查询条件，取得个人联系人信息。
	 * 
	 * @param paraMap 参数map
	 * 		key为personId   个人联系人id
	 * 
	 * @return Map 个人联系人信息结果 
	 * 		key="personPO" 对应PersonPO对象<br/>
	 *  key="personBirth" 对应联系人生日日期<br/>
	 *  key="personClassName" 对应人员所属分组名<br/>
	 */
	public Map getLinkmanInfoMap(Map paraMap){		
		Map retMap = new HashMap();
		
		if(paraMap != null){
			
			String personId = (paraMap.get("personId") == null)? "" : (paraMap.get("personId")).toString();		

			if( personId!=null && !"".equals(personId.toString()) ){																																	
				PersonDAO dao = new PersonDAO();
				
				PersonPO po = null;
				po = dao.loadLinkman(new Long(personId));
				
				if(po != null){
					retMap.put("personPO", po);
					
					// The birthday key is added only when a birth date exists, formatted as
					// yyyy-MM-dd.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					if(po.getLinkManBirth() != null){
						String personBirth = sdf.format(po.getLinkManBirth());
						retMap.put("personBirth", personBirth);
					}
				}
				// personClassName is always present once personId is given: it is empty when the
				// contact or its group is missing.
				PersonClassPO personClassPO = (po == null)? null : po.getLinkManClass();
				String personClassName = "";
				if(personClassPO !=null){
					personClassName = (personClassPO.getClassName() == null)? "" : personClassPO.getClassName();
				}
				retMap.put("personClassName", personClassName);				
			}
		}
		
		return retMap;
	}
	
	/**
	 * 根据上级机构Id取得下级机构列表。
	 * 
	 * @param userId 用户Id
	 * @param orgId 用户所属机构Id
	 * @param domainId  域id
	 * @param parentOrgId  上级机构Id
	 * 
	 * @return List 下级机构列表
	 */
	public List getOrgListByparentId(String userId, String orgId, String domainId, String parentOrgId){
		
		List list = null;
		
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("    SELECT org.org_id as orgId, org.orgname as orgName ");
		sbSql.append("    FROM org_organization org");
		sbSql.append("    WHERE org.ORGSTATUS=0 ");
		// Lists the active direct children of parentOrgId in path order; both ids are parsed as
		// longs before the SQL is built, and a failed query returns null.
		sbSql.append("    AND org.ORGPARENTORGID=").append(numericId(parentOrgId));
		sbSql.append("    AND org.DOMAIN_ID=").append(numericId(domainId));
		sbSql.append("    order by org.orgIdString");		
		CommonBD bd = new CommonBD();
		try{
			list = bd.getListBySQL(sbSql.toString());
		}catch(Exception e){			
		}
		
		return list;
	}
	
	/**
	 * 批量添加通讯录
	 * @param list 联系人列表
	 * @param empId 人员id
	 * @return 保存结果
	 */
	public String batchSaveMylinkman(List list, String empId){
		String flag="false";
		PersonOwnBD pbd = new PersonOwnBD();
		// The result string comes straight from PersonOwnBD.synMobileTOMylinkman.
		flag = pbd.synMobileTOMylinkman(list, empId);
		return flag;
	}
	
	/**
	 * Calls the EJB bean class directly as a plain object; a HibernateException from it propagates
	 * to the caller.
	 */
	public String updatePerson(PersonPO po) throws HibernateException {
		PersonOwnEJBBean ejb = new PersonOwnEJBBean();
		String result = ejb.updatePerson(po);
		return result;
	}	
}
