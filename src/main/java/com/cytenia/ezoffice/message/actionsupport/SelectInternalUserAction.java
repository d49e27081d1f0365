/*
 * Serves a picker for choosing internal users who have a mobile phone. Request parameters bound to
 * the fields act as filters. Each action method builds an HQL query and runs it through Dbutil or
 * a Page. It then either writes JSON or JavaScript-literal text straight to the response, or
 * stores a list as a request attribute and returns a view name. The employee search and the
 * per-organization list are narrowed by visibility ranges that PersonInnerBD reads for the session
 * user. init supplies the duty-level and operator dropdowns whose keys come back as
 * searchEmpDutyLevel and searchDutyOpr.
 */
package com.cytenia.ezoffice.message.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.i18n.Resource;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.groupmanager.GroupVO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 选择内部联系人简单Action
 *
 */
public class SelectInternalUserAction extends BaseActionSupport {

    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(SelectInternalUserAction.class.getName());

    /**
     * Organization id bound into the :orgId parameter of userByOrg.
     */
    private String orgId;

    private String orgName;

    /**
     * Group id bound into the :groupId parameter of userByGroup.
     */
    private String groupId;

    private String groupName;

    /**
     * Logged by userListData; filterGroupTree reads its own "type" request parameter into a local
     * variable of the same name instead of using this field.
     */
    private String type;

    private String allowId;

    private String allowName;

    private String allowPhone;

    /**
     * Parent node id for filterOrgTree; when null it is set to "0" and kept in the field for the
     * rest of the request.
     */
    private String parentOrgId;

    /**
     * Each search field below adds one AND condition in userListData only when it is non-empty.
     */
    private String searchEmpName;

    /**
     * Compared against user.empDutyLevel; its values are the keys built by getAllDuty.
     */
    private String searchEmpDutyLevel;

    /**
     * Comparison operator for the duty level; its values are the keys built by getAllDutyOpr.
     */
    private String searchDutyOpr;

    private String searchUserAccounts;

    private String searchOrgName;

    private String searchGroupName;

    //两个查询条件（英文姓名、个人工作简称）
    private String searchEmpEnglishName;

    /**
     * Matched with a contains-style like against user.userSimpleName.
     */
    private String searchUserSimpleName;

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAllowId() {
        return allowId;
    }

    public void setAllowId(String allowId) {
        this.allowId = allowId;
    }

    public String getAllowName() {
        return allowName;
    }

    public void setAllowName(String allowName) {
        this.allowName = allowName;
    }

    public String getAllowPhone() {
        return allowPhone;
    }

    public void setAllowPhone(String allowPhone) {
        this.allowPhone = allowPhone;
    }

    public String getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    public String getSearchEmpName() {
        return searchEmpName;
    }

    public void setSearchEmpName(String searchEmpName) {
        this.searchEmpName = searchEmpName;
    }

    public String getSearchEmpDutyLevel() {
        return searchEmpDutyLevel;
    }

    public void setSearchEmpDutyLevel(String searchEmpDutyLevel) {
        this.searchEmpDutyLevel = searchEmpDutyLevel;
    }

    public String getSearchDutyOpr() {
        return searchDutyOpr;
    }

    public void setSearchDutyOpr(String searchDutyOpr) {
        this.searchDutyOpr = searchDutyOpr;
    }

    public String getSearchUserAccounts() {
        return searchUserAccounts;
    }

    public void setSearchUserAccounts(String searchUserAccounts) {
        this.searchUserAccounts = searchUserAccounts;
    }

    public String getSearchOrgName() {
        return searchOrgName;
    }

    public void setSearchOrgName(String searchOrgName) {
        this.searchOrgName = searchOrgName;
    }

    public String getSearchGroupName() {
        return searchGroupName;
    }

    public void setSearchGroupName(String searchGroupName) {
        this.searchGroupName = searchGroupName;
    }

    public String getSearchEmpEnglishName() {
        return searchEmpEnglishName;
    }

    public void setSearchEmpEnglishName(String searchEmpEnglishName) {
        this.searchEmpEnglishName = searchEmpEnglishName;
    }

    public String getSearchUserSimpleName() {
        return searchUserSimpleName;
    }

    public void setSearchUserSimpleName(String searchUserSimpleName) {
        this.searchUserSimpleName = searchUserSimpleName;
    }

    /**
     * Runs a paged employee search and writes {pager:{...},data:[...]} to the response. The query
     * is split into select, from and where pieces because PageFactory assembles them itself. It
     * returns null because the output has already been written.
     */
    public String userListData() {

        logger.debug("---------------------------->userListData type:" + type);
        logger.debug("---------------------------->userListData searchEmpName:" + searchEmpName);

        Long userId = CommonUtils.getSessionUserId(request);
        // Column order here must match the field names at the JSON step, since rows are arrays
        // mapped by position.
        String viewSQL = " user.empId,user.empName,user.empEnglishName,user.empSex,organization.orgNameString,user.empMobilePhone";
        String fromSQL = " com.cytenia.org.vo.usermanager.EmployeeVO AS user join user.organizations organization left join user.groups g";
        // Only active, undeleted users whose mobile phone is neither null nor a single space are
        // ever listed.
        String whereSQL = " WHERE user.userIsActive=1 and userIsDeleted=0 and ((user.empMobilePhone is not null and user.empMobilePhone <>' '))";
        String order = "";
        // The joins to organizations and groups can give one row per group for the same user;
        // grouping on every selected column folds these into one row.
        String group = " group by user.empId,user.empName,user.empEnglishName,user.empSex,organization.orgNameString,user.empMobilePhone";
        StringBuffer whereSearchSQL = new StringBuffer("");
        // Holds the named parameters for the like conditions. Each value is wrapped in % on both
        // sides, so searchEmpName "li" binds "%li%".
        Map varMap = new HashMap();
        if (!StringUtils.isEmpty(searchEmpName)) {
            whereSearchSQL.append(" and user.empName like :searchEmpName");
            varMap.put("searchEmpName", "%" + searchEmpName + "%");
        }

        logger.debug("---------------------->userListData searchDutyOpr:" + searchDutyOpr);
        logger.debug("---------------------->userListData searchEmpDutyLevel:" + searchEmpDutyLevel);

        if (!StringUtils.isEmpty(searchEmpDutyLevel)) {
            // The operator is written into the HQL text, so only an exact whole-string match of
            // the allowed set is used. For example, ">=" with level 3 gives "user.empDutyLevel >=
            // :searchEmpDutyLevel". An empty operator or "<>" falls back to "= ".
            whereSearchSQL.append(" and user.empDutyLevel ");
            // 只接受下拉框中提供的比较运算符
            if (!StringUtils.isEmpty(searchDutyOpr) && searchDutyOpr.matches("=|>|>=|<|<=")) {
                whereSearchSQL.append(searchDutyOpr).append(" ");
            } else {
                whereSearchSQL.append("= ");
            }
            whereSearchSQL.append(":searchEmpDutyLevel").append(" ");
            varMap.put("searchEmpDutyLevel", searchEmpDutyLevel);
        }
        if (!StringUtils.isEmpty(searchUserAccounts)) {
            whereSearchSQL.append(" and user.userAccounts like :searchUserAccounts");
            varMap.put("searchUserAccounts", "%" + searchUserAccounts + "%");
        }
        if (!StringUtils.isEmpty(searchOrgName)) {
            whereSearchSQL.append(" and organization.orgName like :searchOrgName");
            varMap.put("searchOrgName", "%" + searchOrgName + "%");
        }
        if (!StringUtils.isEmpty(searchGroupName)) {
            whereSearchSQL.append(" and g.groupName like :searchGroupName");
            varMap.put("searchGroupName", "%" + searchGroupName + "%");
        }
        if (!StringUtils.isEmpty(searchEmpEnglishName)) {
            whereSearchSQL.append(" and user.empEnglishName like :searchEmpEnglishName");
            varMap.put("searchEmpEnglishName", "%" + searchEmpEnglishName + "%");
        }
        if (!StringUtils.isEmpty(searchUserSimpleName)) {
            whereSearchSQL.append(" and user.userSimpleName like :searchUserSimpleName");
            varMap.put("searchUserSimpleName", "%" + searchUserSimpleName + "%");
        }
        // A session user id of 0 skips the visibility restriction entirely.
        if (!"0".equals(userId + "")) {
            PersonInnerBD bd = new PersonInnerBD();
            // By how it is used below: element 0 holds employee ids, element 1 comma-separated
            // organization ids, and element 2 group ids, each as text placed straight into the
            // query.
            String[] innerPersonString = bd.getInnerPersonStringFromSetup(userId + "");

            // No restriction is added only when all three lists contain "all".
            if ((innerPersonString[0].indexOf("all") > -1 && innerPersonString[1].indexOf("all") > -1 && innerPersonString[2]
                    .indexOf("all") > -1)) {
                //不加
            } else {
                // The fixed first alternative empId '-1' lets every following alternative start
                // with " or " and keeps the parentheses non-empty. When all three lists are blank,
                // the clause matches only that id.
                whereSearchSQL.append(" and ( user.empId in ('-1') ");
                if ((innerPersonString[0] != null && innerPersonString[0].trim().length() > 0)
                        || (innerPersonString[1] != null && innerPersonString[1].trim().length() > 0)
                        || (innerPersonString[2] != null && innerPersonString[2].trim().length() > 0)) {
                    if (innerPersonString[0] != null && innerPersonString[0].trim().length() > 0) {
                        whereSearchSQL.append(" or user.empId in (" + innerPersonString[0] + ")");
                    }
                    if (innerPersonString[1] != null && innerPersonString[1].trim().length() > 0) {
                        String[] innerPersonOrgId = innerPersonString[1].split(",");
                        for (int i = 0; i < innerPersonOrgId.length; i++) {
                            // Each configured org id adds two alternatives: its '$'-marked
                            // occurrence in the organization's orgIdString and its '*'-wrapped
                            // occurrence in sidelineOrg. For example, id 12 gives '%$12$%' and
                            // '%*12*%'.
                            whereSearchSQL.append(" or organization.orgIdString like '%$" + innerPersonOrgId[i].trim()
                                    + "$%'");
                            whereSearchSQL.append(" or user.sidelineOrg like '%*" + innerPersonOrgId[i].trim() + "*%'");
                        }
                    }
                }
                // Group ids are checked outside the block above but with their own blank check, so
                // each list contributes independently.
                if (innerPersonString[2] != null && innerPersonString[2].trim().length() > 0) {
                    whereSearchSQL.append(" or g.groupId in (" + innerPersonString[2] + ")");
                }
                whereSearchSQL.append(" )");
            }
        }
        // The group by must come after every where condition, so it is appended last.
        whereSQL += whereSearchSQL.toString() + group;

        int pageSize = CommonUtils.getUserPageSize(request);

        // Defaults to page 1. A non-numeric startPage makes Integer.parseInt throw
        // NumberFormatException.
        int currentPage = 1;
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        // No order clause is given, so rows come back in whatever order the grouped query yields.
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);

        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        JacksonUtil util = new JacksonUtil();
        // Names the six columns in viewSQL order, with empId exposed as "id".
        String fieldName = "id,empName,empEnglishName,empSex,orgNameString,empMobilePhone";
        String json = util.writeArrayJSON(fieldName, list);
        // Keys are unquoted, so the result is a JavaScript object literal. For example, 3 pages
        // and 45 records give {pager:{pageCount:3,recordCount:45},data:[...]}.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        this.printResult("success", json);
        return null;
    }

    /**
     * Puts the duty and operator option maps into the request for the "init" view.
     */
    public String init() {
        logger.debug("---------------------------->init come in<---------------------------");
        request.setAttribute("dutyMap", getAllDuty());
        request.setAttribute("dutyOprMap", getAllDutyOpr());
        return "init";
    }

    /**
     * Only logs and returns the view name; the view loads its rows separately.
     */
    public String userList() {
        logger.debug("---------------------------->userList searchEmpName:" + searchEmpName);
        return "userList";
    }

    /**
     * Lists the employees with a mobile phone who belong directly to organization orgId. It
     * applies the same visibility clause as userListData, written against the aliases emp and org.
     * Rows are [empId, empName, empMobilePhone] and are stored in userByOrgList for the
     * "userByOrg" view.
     */
    public String userByOrg() {
        Long userId = CommonUtils.getSessionUserId(request);
        // distinct folds the duplicate rows that the left join on groups can produce for one
        // employee.
        String viewSQL = "SELECT distinct emp.empId,emp.empName, emp.empMobilePhone";
        String fromSQL = " FROM com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org left JOIN emp.groups g";
        String whereSQL = " WHERE 1=1";
        String order = "";
        StringBuffer whereSearchSQL = new StringBuffer("");
        whereSearchSQL.append(" AND emp.userIsActive=1 AND emp.userIsDeleted=0").append(" AND (emp.empMobilePhone is not null AND emp.empMobilePhone <> ' ')").append(" AND org.orgId=:orgId ");

        if (!"0".equals(userId + "")) {
            PersonInnerBD bd = new PersonInnerBD();
            String[] innerPersonString = bd.getInnerPersonStringFromSetup(userId + "");

            if ((innerPersonString[0].indexOf("all") > -1 && innerPersonString[1].indexOf("all") > -1 && innerPersonString[2]
                    .indexOf("all") > -1)) {
                //不加
            } else {
                // Same '-1' anchor pattern as in userListData.
                whereSearchSQL.append(" and ( emp.empId in ('-1') ");
                if ((innerPersonString[0] != null && innerPersonString[0].trim().length() > 0)
                        || (innerPersonString[1] != null && innerPersonString[1].trim().length() > 0)
                        || (innerPersonString[2] != null && innerPersonString[2].trim().length() > 0)) {
                    if (innerPersonString[0] != null && innerPersonString[0].trim().length() > 0) {
                        whereSearchSQL.append(" or emp.empId in (" + innerPersonString[0] + ")");
                    }
                    if (innerPersonString[1] != null && innerPersonString[1].trim().length() > 0) {
                        String[] innerPersonOrgId = innerPersonString[1].split(",");
                        for (int i = 0; i < innerPersonOrgId.length; i++) {
                            // For each organization id, matches it marked by '$' in orgIdString or
                            // wrapped in '*' in sidelineOrg.
                            whereSearchSQL.append(" or org.orgIdString like '%$" + innerPersonOrgId[i].trim()
                                    + "$%'");
                            whereSearchSQL.append(" or emp.sidelineOrg like '%*" + innerPersonOrgId[i].trim()
                                    + "*%'");
                        }
                    }
                }
                if (innerPersonString[2] != null && innerPersonString[2].trim().length() > 0) {
                    whereSearchSQL.append(" or g.groupId in (" + innerPersonString[2] + ")");
                }
                whereSearchSQL.append("  )");
            }
        }
        // Pieces are joined in select, from, where order; order is empty, so no sorting is
        // requested.
        String hql = viewSQL + fromSQL + whereSQL + whereSearchSQL.toString() + order;
        logger.debug("------------------------------------->userByOrg hql:" + hql);
        Dbutil dbutil = new Dbutil();
        HashMap varmap = new HashMap();
        varmap.put("orgId", orgId);
        List userByOrgList = new ArrayList();
        // On failure the stack trace is printed and the empty list remains, so the view still
        // renders with no rows.
        try {
            userByOrgList = dbutil.getDataListByHQL(hql, varmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setAttribute("userByOrgList", userByOrgList);
        return "userByOrg";
    }

    /**
     * 树Action
     */
    public String filterOrgTree() {
        // Returns the direct children of parentOrgId in the session domain whose orgStatus is 0,
        // ordered by orgIdString, as a JavaScript array for a lazily loaded tree.
        logger.debug("----------------------->异步加载组织[START]<--------------------");
        Long domainId = CommonUtils.getSessionDomainId(request);
        if (parentOrgId == null) {
            parentOrgId = "0";
        }
        // domainId comes from the session as a Long and is concatenated; parentOrgId is bound as a
        // parameter.
        String hql = "SELECT org FROM com.cytenia.org.vo.organizationmanager.OrganizationVO org WHERE org.domainId=" + domainId + " AND org.orgStatus=0";
        hql += " and org.orgParentOrgId=:parentOrgId ";
        hql += " order by org.orgIdString";
        logger.debug("----------------------------------------------->filterOrgTree hql:" + hql);
        Dbutil dbutil = new Dbutil();
        HashMap varmap = new HashMap();
        varmap.put("parentOrgId", parentOrgId);
        List list = new ArrayList();
        try {
            // A failed query leaves the list empty, so the output is just "[]".
            list = dbutil.getDataListByHQL(hql, varmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each node carries its own id again as parentOrgId, so expanding it can send that value
        // back. isParent is true only when orgHasJunior is 1. For example, org 12 "Sales" under
        // "5" gives {id:12, pId:5, name:'Sales', parentOrgId:12, isParent:true}.
        StringBuffer buffer = new StringBuffer("[");
        //拼json串
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                OrganizationVO orgVO = (OrganizationVO) list.get(i);
                int orgHasChild = orgVO.getOrgHasJunior();
                buffer.append("{id:").append(orgVO.getOrgId()).append(", ");
                // Numeric ids stay bare numbers; any other value becomes a quoted, escaped string.
                buffer.append("pId:").append(toJsIdLiteral(parentOrgId)).append(", ");
                // The name sits inside single quotes, so it goes through escapeJsString to keep
                // quotes and markup characters from ending the literal.
                buffer.append("name:'").append(escapeJsString(orgVO.getOrgName())).append("', ");
                buffer.append("parentOrgId:").append(orgVO.getOrgId()).append(", ");
                buffer.append("isParent:").append(orgHasChild == 1 ? "true" : "false");
                buffer.append("},");
            }
        }
        buffer.append("]");
        printJsonResult(buffer.toString());
        logger.debug("返回数据buffer：" + buffer);
        logger.debug("----------------------->异步加载组织[END]<--------------------");
        return null;
    }

    /**
     * Builds a two-level group tree. With type "sys" it selects groups of groupType 0. With "per"
     * it selects groupType 1 groups created by the session user. Any other type adds no type
     * condition. The domain id and user id are concatenated into the query.
     */
    public String filterGroupTree() {
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String orgIdString = CommonUtils.getSessionOrgIdString(request);
        String type = request.getParameter("type");
        String hql = "select groupVO from com.cytenia.org.vo.groupmanager.GroupVO groupVO where groupVO.domainId=" + domainId;
        if ("sys".equals(type)) {
            hql += " and groupVO.groupType=0 ";
        } else if ("per".equals(type)) {
            hql += " and groupVO.groupType=1 and groupVO.createdEmp=" + userId;
        }

        ManagerBD mbd = new ManagerBD();
        HttpSession session = request.getSession();
        String whereScope = "";
        // Users whose session sysManager attribute is not "1" see only the system groups whose
        // range covers them, plus groups with a null or empty rangeName. ManagerBD builds that
        // range condition from the rangeEmp, rangeOrg and rangeGroup columns.
        if (!"1".equals(session.getAttribute("sysManager").toString()) && "sys".equals(type)) {
            whereScope = mbd.getScopeFinalWhere(userId + "", orgId + "", orgIdString, "groupVO.rangeEmp", "groupVO.rangeOrg", "groupVO.rangeGroup");
            whereScope = " and ((" + whereScope + ") or (groupVO.rangeName is null) or (groupVO.rangeName=''))";
        }
        hql += whereScope;
        logger.debug("----------------------------------------------->filterGroupTree hql:" + hql);
        Dbutil dbutil = new Dbutil();
        List list = new ArrayList();
        try {
            list = dbutil.getDataListByHQL(hql, new HashMap());
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuffer buffer = new StringBuffer("[");
        // With no pId, only a single root node with id 0 is returned, labelled by type; a type
        // other than per or sys gives it no name. With any pId, every matching group is returned
        // as a leaf under pId 0.
        if (StringUtils.isEmpty(request.getParameter("pId"))) {
            buffer.append("{id:0, ");
            buffer.append("pId:-1, ");
            if ("per".equals(type)) {
                buffer.append("name:'自定义群组', ");
            } else if ("sys".equals(type)) {
                buffer.append("name:'系统中群组', ");
            }
            buffer.append("isParent:true");
            buffer.append("}, ");
        } else {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    GroupVO groupVO = (GroupVO) list.get(i);
                    buffer.append("{id:").append(groupVO.getGroupId()).append(", ");
                    buffer.append("pId:0, ");
                    buffer.append("name:'").append(escapeJsString(groupVO.getGroupName())).append("', ");
                    buffer.append("isParent:").append("false");
                    buffer.append("}, ");
                }
            }
        }
        buffer.append("]");
        printJsonResult(buffer.toString());
        logger.debug("返回数据buffer：" + buffer);
        logger.debug("----------------------->异步加载群组[END]<--------------------");
        return null;
    }

    /**
     * Lists [empId, empName, empMobilePhone] for the members of group groupId who have a mobile
     * phone, and stores them in userByGroupList for the "userByGroup" view. A failed query leaves
     * the list empty.
     */
    public String userByGroup() {
        CommonUtils.getSessionUserId(request);
        String viewSQL = "SELECT emp.empId,emp.empName, emp.empMobilePhone";
        String fromSQL = " FROM com.cytenia.org.vo.groupmanager.GroupVO groupVO join groupVO.employees emp";
        String whereSQL = " WHERE 1=1";
        String order = "";
        StringBuffer whereSearchSQL = new StringBuffer("");
        whereSearchSQL.append(" AND groupVO.groupId=:groupId").append(" AND (emp.empMobilePhone is not null AND emp.empMobilePhone <> ' ')");

        String hql = viewSQL + fromSQL + whereSQL + whereSearchSQL.toString() + order;
        logger.debug("------------------------------------->userByGroup hql:" + hql);
        Dbutil dbutil = new Dbutil();
        HashMap varmap = new HashMap();
        varmap.put("groupId", groupId);
        List userByGroupList = new ArrayList();
        try {
            userByGroupList = dbutil.getDataListByHQL(hql, varmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setAttribute("userByGroupList", userByGroupList);
        return "userByGroup";
    }

    /**
     * Answers an autocomplete request for the "term" parameter. It writes a JSON array whose
     * objects carry the same display text in id, label and value, plus userId, userName and
     * userPhone as separate fields.
     */
    public String selectSimpleName() {
        Long domainId = CommonUtils.getSessionDomainId(request);
        String simpleName = request.getParameter("term");
        logger.debug("---------------------------->selectSimpleName term:" + simpleName);
        List simpleNameList = getSimpleNameList(simpleName, domainId);
        String json = "[";
        if (simpleNameList != null && simpleNameList.size() > 0) {
            for (int i = 0; i < simpleNameList.size(); i++) {
                Object[] obj = (Object[]) simpleNameList.get(i);
                // The indexes follow the select order in getSimpleNameList: 0 userSimpleName, 1
                // empName, 2 empId, 3 empMobilePhone. For example, "ab", "Wang" and "123" give
                // "ab<Wang/123>" before escaping.
                String simpleNameStr = escapeJson(obj[0] + "<" + obj[1] + "/" + obj[3] + ">");
                // Every value placed inside double quotes goes through escapeJson, so quotes,
                // backslashes and markup characters in names or phones cannot break the string.
                json += "{\"id\":\"" + simpleNameStr + "\", \"label\":\"" + simpleNameStr + "\", \"value\":\""
                        + simpleNameStr + "\", \"userId\":\"" + escapeJson(obj[2]) + "\", \"userName\":\"" + escapeJson(obj[1])
                        + "\", \"userPhone\":\"" + escapeJson(obj[3]) + "\"}";
                json += ",";
            }
            // Removes the comma added after the last object.
            if (!"[".equals(json)) {
                json = json.substring(0, json.length() - 1);
            }
        }
        json += "]";
        this.printJsonResult(json);
        return null;
    }

    /**
     * Builds the duty-level options in a LinkedHashMap, so the "" placeholder stays first and
     * duties keep the order ManagerBD returns. The key is obj[2], the value submitted back. The
     * label is obj[1] followed by obj[2] in parentheses, so "Manager" with "3" gives "3" ->
     * "Manager(3)". A repeated key keeps its first position but takes the later label.
     */
    private Map getAllDuty() {
        Long domainId = CommonUtils.getSessionDomainId(request);
        ManagerBD managerBD = new ManagerBD();
        List list = managerBD.getAllDuty(domainId + "");
        Map dutyMap = new LinkedHashMap();
        dutyMap.put("", "--请选择--");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Object[] obj = (Object[]) list.get(i);
                dutyMap.put(obj[2] + "", obj[1] + "(" + obj[2] + ")");
            }
            return dutyMap;
        } else {
            return dutyMap;
        }
    }

    /**
     * For example, "12" stays 12 and "-3" stays -3, while "a'b" becomes 'a\'b'. A null value does
     * not match the pattern and becomes 'null' in quotes.
     */
    private static String toJsIdLiteral(String value) {
        if (value != null && value.matches("-?\\d+")) {
            return value;
        }
        return "'" + escapeJsString(value) + "'";
    }

    private static String escapeJson(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Escapes text for a single- or double-quoted JavaScript literal. For example, O'Neil becomes
     * O\'Neil. A null value returns the bare word null, which appears as 'null' inside the
     * caller's quotes. Only \n and \r are escaped among control characters; others pass through
     * unchanged.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '&': sb.append("\\u0026"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The keys are exactly the operators that userListData accepts, plus the "" placeholder.
     * Changing them here without changing that pattern makes the duty search fall back to "=".
     * Labels come from the "selobj" resource bundle for the request locale, with the symbol
     * appended.
     */
    private Map getAllDutyOpr() {
        String whir_locale = LocaleUtils.getLocale(request);
        Map dutyOprMap = new LinkedHashMap();
        dutyOprMap.put("", "--请选择--");
        dutyOprMap.put("=", Resource.getValue(whir_locale, "selobj", "obj.selectobject.equal") + "(=)");
        dutyOprMap.put(">", Resource.getValue(whir_locale, "selobj", "obj.selectobject.morethan") + "(>)");
        dutyOprMap.put(">=", Resource.getValue(whir_locale, "selobj", "obj.selectobject.moreEqual") + "(>=)");
        dutyOprMap.put("<", Resource.getValue(whir_locale, "selobj", "obj.selectobject.lessthan") + "(<)");
        dutyOprMap.put("<=", Resource.getValue(whir_locale, "selobj", "obj.selectobject.lessEqual") + "(<=)");
        return dutyOprMap;
    }

    /**
     * Matches the term as a prefix of either userSimpleName or empName, so "zh" binds "zh%"; a
     * null term binds "null%". Only active, undeleted employees with a simple name, a mobile phone
     * and an organization with a simple name are returned, ordered by empName. The organization
     * join gives one row per organization. A failed query returns an empty list.
     */
    private List getSimpleNameList(String simpleName, Long domainId) {
        String hql = "select employee.userSimpleName,employee.empName,employee.empId,employee.empMobilePhone,organization.orgSimpleName,organization.orgNameString from com.cytenia.org.vo.usermanager.EmployeeVO employee join employee.organizations organization where (employee.userSimpleName like :simpleName"
                + " or employee.empName like :simpleName)  and employee.userSimpleName IS NOT NULL and employee.empMobilePhone IS NOT NULL";
        hql += " and employee.empMobilePhone <> ' ' and organization.orgSimpleName IS NOT NULL";
        hql += " and userIsActive=1 and userIsDeleted=0 ORDER BY employee.empName";
        Dbutil dbutil = new Dbutil();
        HashMap varmap = new HashMap();
        varmap.put("simpleName", simpleName + "%");
        List list = new ArrayList();
        try {
            list = dbutil.getDataListByHQL(hql, varmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
