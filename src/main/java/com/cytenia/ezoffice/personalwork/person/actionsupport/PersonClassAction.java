/*
 * Serves the web actions for contact categories, both public and private: a paged JSON list, a
 * full list page, add, modify and view form pages, save, update, single and batch delete, a
 * sibling-category combobox feed, and a quick rename. Each action reads the domain, user and
 * organization ids from the session, and delegates persistence and query building to
 * PersonClassBD. renderList turns raw category rows into display rows and adds a per-row "can
 * manage" flag derived from the user's right scope, via canManage. canManageClass reuses
 * renderList to apply the same rule to one stored record. The deletes first remove the deleting
 * user's marker from linked employees and detach group links, then remove the categories.
 */
package com.cytenia.ezoffice.personalwork.person.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.person.bd.PersonClassBD;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.ezoffice.personalwork.person.util.PersonUtil;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 个人办公 > 联系人分类类
 */
public class PersonClassAction extends BaseActionSupport
{
    private static final long serialVersionUID = 1L;
    
    private static Logger logger = Logger.getLogger(PersonClassAction.class.getName());

    /**
     * Passed to JacksonUtil.writeArrayJSON as the module tag when the list JSON is produced.
     */
    public static final String MODULE_CODE = "PersonClassAction";
    
    /**
     * Right code for managing public categories; used with judgeCallRight, hasRight, getRightScope
     * and the sort-info and sibling queries.
     */
    private static final String RIGHT_CODE_CLASS_MANAGE = "08*02*02";            // 分类管理
    
    // 联系人分类实体
    private PersonClassPO personClass;
    
    public PersonClassPO getPersonClass()
    {
        return personClass;
    }
    
    /**
     * modiPersonClass and viewPersonClass store the loaded record here for the page;
     * updatePersonClass reads it as the submitted record, whose id selects the stored row used for
     * the right check.
     */
    public void setPersonClass(PersonClassPO personClass)
    {
        this.personClass = personClass;
    }
    
    // 页面传输数据
    private String personClassId;   // 待修改分类id
    /**
     * Compared against "public" and "private"; when it is null, the public and private right
     * checks in the actions are skipped.
     */
    private String classType;       // 公用分类 or 私有分类
    /**
     * Reference category for positioning a saved category; "-1" marks no reference
     * (savePersonClass sets it when empty, modiPersonClass shows it as empty).
     */
    private String formInsertReferId;
    /**
     * Placement relative to formInsertReferId, passed unchanged to the save and update calls of
     * PersonClassBD.
     */
    private String formInsertSite;
    /**
     * Passed to bd.updatePersonClass only by updatePersonClass; updatePersonClass_ajax passes null
     * instead.
     */
    private String formOrderCodeFlag;
    
    public String getPersonClassId()
    {
        return personClassId;
    }
    
    public void setPersonClassId(String personClassId)
    {
        this.personClassId = personClassId;
    }
    
    
    public String getClassType()
    {
        return classType;
    }

    public void setClassType(String classType)
    {
        this.classType = classType;
    }
    
    public String getFormInsertReferId()
    {
        return formInsertReferId;
    }
    
    public void setFormInsertReferId(String formInsertReferId)
    {
        this.formInsertReferId = formInsertReferId;
    }
    
    public String getFormInsertSite()
    {
        return formInsertSite;
    }
    
    public void setFormInsertSite(String formInsertSite)
    {
        this.formInsertSite = formInsertSite;
    }
    
    public String getFormOrderCodeFlag()
    {
        return formOrderCodeFlag;
    }

    public void setFormOrderCodeFlag(String formOrderCodeFlag)
    {
        this.formOrderCodeFlag = formOrderCodeFlag;
    }

  
    
/**
 * Writes one page of categories as JSON ({pager:{pageCount,recordCount},data:[...]}) through
 * printResult, and returns null so no view is rendered.
 */
public String list() throws Exception
{
    logger.debug("查询 联系人分类 列表开始");
    
    // Session ids scope the query and feed the manage-right calculation in renderList.
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    
    // 查询语句： select
    StringBuffer hql_s = new StringBuffer();
    // Column order matters: renderList reads indexes 0 to 5 as id, name, description, level,
    // creator and creating org.
    hql_s.append("po.id, po.className, po.classDescribe, po.classLevel, po.empId, ");
    hql_s.append("po.createdOrg ");
    
    // 查询语句：from
    StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
    hql_f.append(""); // 联系人分类表-无关联表
    
    // 查询语句：where
    StringBuffer hql_w = new StringBuffer();
    // Stays empty; the where fragment carries its own values, so no named parameters are bound.
    Map varMap = new HashMap();
    // "1=1" gives a valid base so the fragment from createPersonClassBasicQueryHql can be appended
    // directly.
    hql_w.append("where 1=1 ");
    hql_w.append(""); // 联系人分类表-无关联表
    
    // 获取基本查询条件（公用分类和私有分类共用之）
    PersonClassBD bd = new PersonClassBD();
    hql_w.append(bd.createPersonClassBasicQueryHql(classType, domainId, userId, orgId));
    
    // 排序字段(默认按classIdString排序)
    String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
    String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
    // 排序方向只允许asc/desc
    if (!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim()))
    {
        orderByType = "";
    }
    
    // 查询语句：orderBy（排序字段只允许字母、数字和下划线）
    StringBuffer hql_o = new StringBuffer();
    hql_o.append(" order by ");
    // Only a non-empty run of word characters is appended as a field name, so text such as "a,b"
    // or "x desc" falls back to the default order.
    if (orderByFieldName == null || "".equals(orderByFieldName) || !orderByFieldName.matches("\\w+"))
    {
        hql_o.append(" po.classIdString ");
    }
    else
    {
        // For example, orderByFieldName "className" with orderByType "desc" gives " order by
        // po.className desc".
        hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
    }
    
    int pageSize = CommonUtils.getUserPageSize(request);        // 页面大小
    // Defaults to 0 when startPage is absent; a non-numeric value makes Integer.parseInt throw
    // NumberFormatException.
    int currentPage = 0;                                        // 当前页
    if (request.getParameter("startPage") != null)
    {
        currentPage = Integer.parseInt(request.getParameter("startPage"));
    }
    
    // Page处理
    Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    
    List list = page.getResultList();
    
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    
    // 处理Null值和有权限字段
    StringBuffer view = new StringBuffer();
    // The five names label the five slots of each renderList row, in the same order.
    view.append("po.personClassId, po.className, po.classDescribe, po.classLevel, po.canManage ");
    view.append(""); // 无外链关联表
    
    List renderList = renderList(list, classType, userId, orgId);
    // json转换
    JacksonUtil util = new JacksonUtil();
    String json = util.writeArrayJSON(view.toString(), renderList, "personClassId", MODULE_CODE);
    // The pager wrapper uses unquoted keys and is built by string concatenation around the array
    // from writeArrayJSON.
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    
    printResult("success", json);
    logger.debug("查询 联系人分类 列表结束");
    return null;
}

/**
 * 处理显示分类信息
 * @param list
 * @param classType     // 个人或公用
 * @param userId        // 用户id
 * @param orgId         // 机构id
 * @return
 */
private List<String[]> renderList(List<Object[]> list, String classType, Long userId, Long orgId)
{
    List<String[]> retList = new ArrayList<String[]>();
    // Builds one String[5] per query row; on a null or empty list it returns an empty list without
    // making any rights lookups.
    if (list != null && list.size() > 0)
    {
        int listSize = list.size();
        
        // 是否拥有公共分类管理权限（分类管理、用于区分“私有分类”or“公有分类”）
        ManagerBD mBD = new ManagerBD();
        // Private categories skip the right lookup; for others, hasRight decides whether scope
        // data is needed at all.
        boolean hasManageRight = "private".equals(classType)?false:mBD.hasRight(userId.toString(), RIGHT_CODE_CLASS_MANAGE);
        String scopeType = "";      // 分类在管理范畴内意味着可以被管理
        String orgRange = "";
        String userRange = "";
        if (hasManageRight)
        {
            // 查询分类的管理范围：若为空则代表不能够管理任何分类
            List<?> rightScopeList = mBD.getRightScope(userId.toString(), RIGHT_CODE_CLASS_MANAGE);
            // Only the first scope entry is used; with no entry, scopeType stays "" and canManage
            // yields "0" for every row.
            if (rightScopeList != null && rightScopeList.size() > 0)
            {
                Object[] obj = (Object[])rightScopeList.get(0);
                
                // Scope type codes handled by canManage: "0" global, "1" own categories, "2" own
                // org and juniors, "3" own org, "4" custom org and user ranges.
                scopeType = obj[0].toString();
                // For scope 2, the junior range is looked up from the user's own org id wrapped in
                // asterisks, such as "*12*" for org 12.
                if ("2".equals(scopeType))
                {
                    // 隶属机构下级 ：查找
                    orgRange = mBD.getAllJuniorOrgIdByRange("*" + orgId + "*");
                }
                else if ("4".equals(scopeType))
                {
                    // Custom scope: obj[1] holds the org range to expand and obj[3] the user
                    // range; either may be null, which leaves that range empty.
                    if (obj[1] != null)
                    {
                        orgRange = mBD.getAllJuniorOrgIdByRange(obj[1].toString());
                    }
                    userRange = obj[3] == null ? "" : obj[3].toString();
                }
            }
        }
        
        for (int i=0; i<listSize; i++)
        {
            Object[] obj = list.get(i);
            
            // Slots: 0 id, 1 indented name, 2 description, 3 level, 4 manage flag. The flag is "1"
            // for private lists, the canManage result when the user holds the manage right, and
            // "0" otherwise. obj[4] and obj[5] must be non-null in that middle case.
            String[] row = new String[5];
            
            row[0] = obj[0] == null ? "" : obj[0].toString();
            row[2] = obj[2] == null ? "" : obj[2].toString();   // 分类描述
            row[3] = obj[3] == null ? "" : obj[3].toString();
            
            // 分类名
            row[1] = obj[1] == null ? "" : obj[1].toString(); 
            // id层级
            int level = Integer.parseInt((obj[3]==null?"0":obj[3].toString()));
            
            // 前加空格
            if (level > 0)
            {
                for (int l=0; l<level; l++)
                {
                    row[1] = "　" + row[1];
                }
            }
            
            // 是否可以管理（只对“公有分类”）
            row[4] = "private".equals(classType)?"1":hasManageRight?canManage(scopeType, userRange, orgRange, userId.toString(), orgId.toString(), obj[4].toString(), obj[5].toString()):"0";
            
            retList.add(row);
        }
    }
        
    return retList;
}

/**
 * 判定当前用户是否可以管理指定分类（创建人，或公共分类在管理范围内）
 * @return
 */
private boolean canManageClass(PersonClassPO po, Long userId, Long orgId)
{
    // A missing record can never be managed, so load failures fall into "noright" in the callers.
    if (po == null)
    {
        return false;
    }
    // The creator may always manage their own category; ids are compared as strings, so a null
    // empId becomes "null" and never matches.
    if (userId.toString().equals(String.valueOf(po.getEmpId())))
    {
        return true;
    }
    // Builds a fake row in the select layout: level "0", creator at index 4 and creating org at
    // index 5, which are the only fields canManage reads.
    List<Object[]> one = new ArrayList<Object[]>();
    one.add(new Object[]{"", "", "", "0", String.valueOf(po.getEmpId()), String.valueOf(po.getCreatedOrg())});
    // Non-creators pass only when the stored classType is "1" and renderList, run as "public",
    // flags this single row "1".
    return "1".equals(String.valueOf(po.getClassType())) && "1".equals(renderList(one, "public", userId, orgId).get(0)[4]);
}

/**
 * 判定是否可以管理
 * @return
 */
private String canManage(String scopeType, String userRange, String orgRange, String userId, String orgId, String createEmp, String createOrg)
{
    // Starts at "0" and becomes "1" only when the scope type matches one of the branches below; an
    // unknown or empty scope type stays "0".
    String r = "0";
    
    if ("0".equals(scopeType))
    {
        // 全局：默认有管理权限，直接取
        r = "1";
    }
    else if ("1".equals(scopeType))
    {
        // 本人：判断创建人是否为当前操作人员
        if (userId.equals(createEmp))
        {
            r = "1";
        }
    }
    else if ("2".equals(scopeType))
    {
        // 隶属机构下级 ：判断创建机构是否在范围内
        if (orgRange.indexOf("*" + createOrg + "*") > -1)
        {
            // For example, orgRange "*12*15*" with createOrg "15" matches "*15*", while createOrg
            // "5" does not, because the asterisks stop partial matches.
            r = "1";
        }
    }
    else if ("3".equals(scopeType))
    {
        // 用户当前机构
        if (orgId.equals(createOrg))
        {
            r = "1";
        }

    }
    else if ("4".equals(scopeType))
    {
        // 自定义：先做机构判断，再做成员判断
        if (orgRange.indexOf("*" + createOrg + "*") > -1)
        {
            // 判断创建人是否为范围内机构
            r = "1";
        }
        else
        {
            // 判断创建人是否为范围内人员
            if (userRange.indexOf("$" + createEmp + "$") > -1)
            {
                // The user check runs only when the org check fails; for example, userRange
                // "$7$$9$" with createEmp "9" matches "$9$".
                r = "1";
            }
        }
    }
    
    return r;
}

/**
 * 描述: 获得(个人\公共)联系人分类列表
 * @return 页面跳转标识（noright-没有权限）
 */
public String personClassList()
{
    // 若为公有分类（“个人地址本”调用时候没有传值）
    if (classType != null && "public".equals(classType) && !this.judgeCallRight("", RIGHT_CODE_CLASS_MANAGE))
    {
        return "noright";
    }
    
    // Returns "noright" for public lists without the manage right; otherwise it loads every
    // category and exposes both renderList and verifyCodeList to the page.
    logger.debug("查询 联系人分类 列表开始");
    
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    
    // 查询语句： select
    StringBuffer hql_s = new StringBuffer();
    hql_s.append("po.id, po.className, po.classDescribe, po.classLevel, po.empId, ");
    hql_s.append("po.createdOrg ");
    
    // 查询语句：from
    StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po ");
    hql_f.append(""); // 联系人分类表-无关联表
    
    // 查询语句：where
    StringBuffer hql_w = new StringBuffer();
    Map varMap = new HashMap();
    hql_w.append("where 1=1 ");
    hql_w.append(""); // 联系人分类表-无关联表
    
    // 获取基本查询条件（公用分类和私有分类共用之）
    PersonClassBD bd = new PersonClassBD();
    // Wraps the user's condition in "and (1=1 ... or 1=1 ...)" so that the second fragment, built
    // with empId -1, adds imported categories of the same domain and type.
    hql_w.append(" and (1=1 ").append(bd.createPersonClassBasicQueryHql(classType, domainId, userId, orgId));
    
    // "个人分类"时候也要显示系统导入的联系人分类（同域、同类型）
    hql_w.append(" or 1=1 ").append(bd.createPersonClassBasicQueryHql(classType, domainId, Long.valueOf(-1), orgId)).append(") ");           // 导入的分类empId=-1
    
    // 排序字段(默认按classIdString排序)
    String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
    String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
    // 排序方向只允许asc/desc
    if (!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim()))
    {
        orderByType = "";
    }
    
    // 查询语句：orderBy（排序字段只允许字母、数字和下划线）
    StringBuffer hql_o = new StringBuffer();
    hql_o.append(" order by ");
    if (orderByFieldName == null || "".equals(orderByFieldName) || !orderByFieldName.matches("\\w+"))
    {
        hql_o.append(" po.classIdString ");
    }
    else
    {
        hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
    }
    
    // With an Integer.MAX_VALUE page size on page 1, every matching category comes back in a
    // single page.
    int pageSize = Integer.MAX_VALUE;                           // 页面大小
    int currentPage = 1;                                        // 当前页
    
    // Page处理
    Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    
    List list = page.getResultList();
    
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    
    // 处理Null值和有权限字段
    StringBuffer view = new StringBuffer();
    view.append("po.personClassId, po.className, po.classDescribe, po.classLevel, po.canManage ");
    view.append(""); // 无外链关联表
    List renderList = renderList(list, classType, userId, orgId);
    // 供页面使用
    request.setAttribute("renderList", renderList);
    
    // json转换
    JacksonUtil util = new JacksonUtil();
    String json = util.writeArrayJSON(view.toString(), renderList, "personClassId", MODULE_CODE);
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    
    // 待验证码（用于修改或删除验证）
    List verifyCodeList = new ArrayList();
    // Parses the assembled JSON back with org.json, which accepts the unquoted pager and data
    // keys.
    JSONObject jsonObj = new JSONObject(json);
    JSONArray jsonArray = jsonObj.getJSONArray("data");
    for (int i=0; i<jsonArray.length(); i++)
    {
        JSONObject json2 = jsonArray.getJSONObject(i);
        // Each data element must carry a verifyCode key, or getString throws JSONException; the
        // codes are kept in row order for later modify and delete checks.
        String verifyCode = json2.getString("verifyCode");
        verifyCodeList.add(verifyCode);
    }
    request.setAttribute("verifyCodeList", verifyCodeList);
    
    // 传输选择标识，去除多余按钮展示
    String type = request.getParameter("type");
    // The "selectClass" result picks a chooser view without the management buttons; any other type
    // gives the normal list page.
    if (type != null && "selectClass".equals(type))
    {
        return "selectClass";               
    }

    return "personClassList";
}

/**
 * 功能: 新增联系人分类用（添加按钮点击后到的页面）
 * @return 页面跳转标识（noright-没有权限）
 */
public String addPersonClass()
{
    // 若为公有分类
    if (classType != null && "public".equals(classType) && !this.judgeCallRight("", RIGHT_CODE_CLASS_MANAGE))
    {
        return "noright";
    }
    
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    // Returns null, rendering no page, when any session id is missing.
    if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId))
    {
        return null;
    }
    
    // 分类排序相关信息检索
    PersonClassBD bd = new PersonClassBD();
    // "add" mode has no current category, so the id is empty, the parent is "0" and the order code
    // is 0.
    Map<?, ?> sortInfoMap = 
            bd.getPersonClassSortInfoMap(domainId, userId, orgId, RIGHT_CODE_CLASS_MANAGE, classType, "add", "", "0", 0);
    
    // The parent and sibling lists are set only when sort info is returned; otherwise the form
    // gets no positioning data.
    if (sortInfoMap != null)
    {
        // 查询用于“排序”的 “父分类信息”&“同级分类信息”
        request.setAttribute("classParentList", sortInfoMap.get("classParentList"));
        request.setAttribute("classSiblingList", sortInfoMap.get("classSiblingList"));
    }
    
    return "addPersonClass";
}

/**
 * 修改联系人分类用（修改按钮点击后到的页面）
 * 设置formInsertReferId和formInsertSite供js使用。
 * @return 页面跳转标识（noright-没有权限）
 */
public String modiPersonClass()
{
    // Checks the manage right for public categories and the plain call right for private ones,
    // then loads the category and its sort position for the edit form.
    logger.debug("=====@PersonClassAction=====");
    logger.debug("=====@modiPersonClass()=====B");
    // 若为公有分类
    if (classType != null && "public".equals(classType) && !this.judgeCallRight("PersonClassAction", RIGHT_CODE_CLASS_MANAGE))
    {
        return "noright";
    }
    
    // 若为私有分类
    if (classType != null && "private".equals(classType) && !this.judgeCallRight("PersonClassAction", ""))
    {
        return "noright";
    }
    
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    String userName = CommonUtils.getSessionUserName(request);          // 用户名称
    
    if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId) || userName == null || "".equals(userName))
    {
        return null;
    }
    
    if (personClassId != null && !"".equals(personClassId))
    {
        // A non-numeric personClassId throws NumberFormatException; loadPersonClass must return a
        // record, since getId and getClassParentId are called on it.
        Long id = new Long(personClassId);
        PersonClassPO po = null;
        // 获取联系人分类对象
        PersonClassBD bd = new PersonClassBD();
        po = bd.loadPersonClass(id);
        this.setPersonClass(po);
        
        // 分类排序相关信息检索
        Map<?, ?> sortInfoMap = bd.getPersonClassSortInfoMap(domainId, userId, orgId, RIGHT_CODE_CLASS_MANAGE, classType, "modi", po.getId()+"", po.getClassParentId().toString(), po.getClassOrderCode());
        
        // The map must hold formInsertReferId and formInsertSite, or toString throws; without a
        // map the fields keep their request values.
        if (sortInfoMap != null)
        {
        	formInsertReferId = sortInfoMap.get("formInsertReferId").toString();
        	formInsertSite = sortInfoMap.get("formInsertSite").toString();
            // 查询用于“排序”的 “父分类信息”&“同级分类信息”
            request.setAttribute("classParentList", sortInfoMap.get("classParentList"));
            request.setAttribute("classSiblingList", sortInfoMap.get("classSiblingList"));
        }
        // "-1" is the stored marker for no reference, so it is cleared before the page shows the
        // field.
        if("-1".equals(formInsertReferId)){
        	formInsertReferId="";
        }
        logger.debug("formInsertReferId=[" + formInsertReferId + "]");
        logger.debug("formInsertSite=[" + formInsertSite + "]");
    }
    logger.debug("=====@modiPersonClass()=====E");
    return "modiPersonClass";
}

/**
 * 查看联系人分类用（查看按钮点击后到的页面）
 * @return 页面跳转标识（noright-没有权限）
 */
public String viewPersonClass()
{
    // 若为公有分类
    if (classType != null && "public".equals(classType) && !this.judgeCallRight("PersonClassAction", RIGHT_CODE_CLASS_MANAGE))
    {
        return "noright";
    }
    
    // 若为私有分类
    if (classType != null && "private".equals(classType) && !this.judgeCallRight("PersonClassAction", ""))
    {
        return "noright";
    }
    
    // Same checks and loading as modiPersonClass, but without the "-1" clearing, because the page
    // only displays the data.
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    String userName = CommonUtils.getSessionUserName(request);          // 用户名称
    
    if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId) || userName == null || "".equals(userName))
    {
        return null;
    }
    
    if (personClassId != null && !"".equals(personClassId))
    {
        Long id = new Long(personClassId);
        PersonClassPO po = null;
        // 获取联系人分类对象
        PersonClassBD bd = new PersonClassBD();
        po = bd.loadPersonClass(id);
        this.setPersonClass(po);
        
        // 分类排序相关信息检索
        Map<?, ?> sortInfoMap = bd.getPersonClassSortInfoMap(domainId, userId, orgId, RIGHT_CODE_CLASS_MANAGE, classType, "modi", po.getId()+"", po.getClassParentId().toString(), po.getClassOrderCode());
        
        // Sort info is fetched in "modi" mode so the view shows the same parent and sibling
        // choices as the edit form.
        if (sortInfoMap != null)
        {
        	formInsertReferId = sortInfoMap.get("formInsertReferId").toString();
        	formInsertSite = sortInfoMap.get("formInsertSite").toString();
            // 查询用于“排序”的 “父分类信息”&“同级分类信息”
            request.setAttribute("classParentList", sortInfoMap.get("classParentList"));
            request.setAttribute("classSiblingList", sortInfoMap.get("classSiblingList"));
        }
    }
    
    return "viewPersonClass";
}

/**
 * 新增联系人分类(添加成功)
 * @return null（结果通过printResult输出）
 */
public String savePersonClass()
{
    // 返回信息
    String result = "false";
    
    // Has no classType right check; ownership is recorded by setting the creator and creating org
    // from the session.
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    String className = request.getParameter("className") == null ? "" : request.getParameter("className");          // 类名称
    try
    {
        // Decodes the className parameter again as UTF-8; the exception cannot occur with UTF-8
        // and is only printed.
        className = URLDecoder.decode(className, "UTF-8");
    }
    catch (UnsupportedEncodingException e1)
    {
        e1.printStackTrace();
    }
    
    PersonClassPO newPersonClass = new PersonClassPO();
    // New categories always start at the root, under parent 0.
    newPersonClass.setClassParentId(Long.parseLong("0"));   // 父分类id默认0
    if (!"".equals(className))
    {
        newPersonClass.setClassName(className);             // 分类名
    }
    // When any session id is missing, result stays "false" and nothing is printed back to the
    // client.
    if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId))
    {
        // 默认错误
    }
    else
    {
        newPersonClass.setDomainId(domainId.toString());
        newPersonClass.setEmpId(userId);
        newPersonClass.setCreatedOrg(orgId);
        
        //排序
        if ("".equals(formInsertReferId) || formInsertReferId == null)
        {
            // An empty or null reference is sent as "-1", the marker that modiPersonClass converts
            // back to "".
            formInsertReferId = "-1";
        }
        
        PersonClassBD bd = new PersonClassBD();
        result = bd.savePersonClass(newPersonClass, formInsertReferId, formInsertSite);
    }
    // "repeat" means the name already exists; a "false" or any other result prints nothing.
    if ("repeat".equals(result))
    {
        // 存在重复的分类名称
        this.printResult("存在相同名称的分类！");
    }
    else if ("true".equals(result))
    {
        this.printResult("success");
    }
    return null;
}

/**
 * 更新联系人分类(修改成功)
 * @return null（结果通过printResult输出）
 */
public String updatePersonClass()
{
    // 返回信息
    String result = "false";
    
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    String userName = CommonUtils.getSessionUserName(request);          // 用户名称
    
    // Needs a user name in the session too; without it, the update is skipped silently.
    if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId) || userName == null || "".equals(userName))
    {
        // 默认错误
    }
    else
    {
        PersonClassBD bd = new PersonClassBD();
        // The right check uses the stored record loaded by the submitted id, so it depends on the
        // saved creator, org and type, not on the values posted.
        if (personClass != null && canManageClass(bd.load(String.valueOf(personClass.getId())), userId, orgId))
        {
            // The submitted object itself is saved, together with the positioning fields and
            // formOrderCodeFlag.
            result = bd.updatePersonClass(personClass, formInsertReferId, formInsertSite, this.formOrderCodeFlag);
        }
    }
    
    // Only "true" produces "success"; otherwise the response stays empty.
    if ("true".equals(result))
    {
        this.printResult("success");
    }
    return null;
}

/**
 * 删除联系人分类
 * 若当前分类下存在联系人，需要同步该联系人中copyToMyLinkman字段信息。
 * @return noright-没有权限；否则null（结果通过printResult输出）
 */
public String deletePersonClass()
{
    // 若为公有分类
    if (classType != null && "public".equals(classType) && !this.judgeCallRight("PersonClassAction", RIGHT_CODE_CLASS_MANAGE))
    {
        return "noright";
    }
    
    // 若为私有分类
    if (classType != null && "private".equals(classType) && !this.judgeCallRight("PersonClassAction", ""))
    {
        return "noright";
    }
    
    // 返回信息
    String result = "false";
    
    // Unlike batchDeletePersonClass, this path has no canManageClass check and relies on the
    // classType right checks above.
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    String userName = CommonUtils.getSessionUserName(request);          // 用户名称
    
    if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId) || userName == null || "".equals(userName))
    {
        // 默认错误
    }
    else if (personClassId == null || "".equals(personClassId))
    {
        // 默认错误（没有Id传送至后台）
    }
    else
    {
        PersonClassBD bd = new PersonClassBD();
        // A non-numeric personClassId throws NumberFormatException before any cleanup runs.
        Long id = new Long(personClassId);
        try
        {
            // 若当前分类下存在联系人，需要同步该分类信息中人员和群组中人员的copyToMyLinkman字段信息
            List list = bd.getPersonListByClassId(id);       // 查找具体分类下所有人员
            // Each contact in the category is cleaned up before the category row is deleted.
            for (int i=0; i<list.size(); i++)
            {
                PersonPO po = (PersonPO)list.get(i);        // 联系人对象
                String empId = po.getFromOrg_employee();    // 机构内部人员（是否系统内联系人）
                // Only contacts linked to an internal employee carry a copyToMyLinkman marker to
                // clear.
                if (empId == null || "".equals(empId))
                {
                    // 不是系统内联系人：不进行同步操作
                }
                else
                {
                    // 是系统内联系人：清除个人通信录信息
                    PersonInnerBD innerbd = new PersonInnerBD();
                    EmployeeVO emp = innerbd.loadInnerPerson(Long.parseLong(empId));
                    String ctm = emp.getCopyToMyLinkman();      // 字段数据信息
                    String empIds = "";                         // 更新数据信息
                    // An empty or literal "null" field is saved as "" unchanged.
                    if (ctm == null || "".equals(ctm) || "null".equals(ctm))
                    {
                        ctm = "";
                    }
                    else
                    {
                        // Removes every "$userId$" token; for example, "$7$$9$" with user 7
                        // becomes "$9$".
                        empIds = ctm.replace("$"+userId+"$", "");
                    }
                    emp.setCopyToMyLinkman(empIds);             // 更新
                    innerbd.updateInnerPerson(emp);             // 保存
                }
                // 删除相关群组中的联系人
                String[] linkmanIds = (po.getId()+"").split(",");
                GroupBD gbd = new GroupBD();
                try
                {
                    // Group-sync failures are printed per contact and do not stop the loop or the
                    // delete.
                    gbd.delLinkmanSyncGroup(linkmanIds, userId+"");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (HibernateException e)
        {
            // A Hibernate failure during cleanup is only printed, and the category is still
            // deleted afterward.
            e.printStackTrace();
        }
        // 删除
        result = bd.deletePersonClass(id);
    }
    
    if ("true".equals(result))
    {
        this.printResult("success");
    }
    return null;
}

/**
 * 批量删除（包括删除个人分类和公有分类）
 * 若当前分类下存在联系人，需要同步该联系人中copyToMyLinkman字段信息
 * @return 执行结果
 */
public String batchDeletePersonClass() 
{
    // 若为公有分类
    if (classType != null && "public".equals(classType) && !this.judgeCallRight("", RIGHT_CODE_CLASS_MANAGE))
    {
        return "noright";
    }
    // Deletes a comma-separated list of ids only after every non-empty id passes canManageClass;
    // one failure returns "noright" before anything is changed.
    PersonClassBD bd = new PersonClassBD();
    // 返回信息
    String result = "false";
    
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    String userName = CommonUtils.getSessionUserName(request);          // 用户名称
    
    if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId) || userName == null || "".equals(userName))
    {
        // 默认错误
    }
    else
    {
        String ids = request.getParameter("ids") == null ? "" : request.getParameter("ids").toString();
        // String.split drops trailing empty strings, so "3,5," yields ["3","5"].
        String[] idArr = ids.split(",");     // Split分解出多个id
        for (int idx=0; idx<idArr.length; idx++)
        {
            // Empty ids are skipped here; load must accept each non-empty id string.
            if (!"".equals(idArr[idx]) && !canManageClass(bd.load(idArr[idx]), userId, orgId))
            {
                return "noright";
            }
        }
        // The second pass runs the same contact and group cleanup as deletePersonClass for each
        // id.
        for (int idx=0; idx<idArr.length; idx++)
        {
            String id = idArr[idx];
            try
            {
                // 若当前分类下存在联系人，需要同步该分类信息中人员和群组中人员的copyToMyLinkman字段信息
                List list = bd.getPersonListByClassId(Long.parseLong(id));          // 查找具体分类下所有人员
                for (int i=0; i<list.size(); i++)
                {
                    PersonPO po = (PersonPO)list.get(i);        // 联系人对象
                    String empId = po.getFromOrg_employee();    // 机构内部人员（是否系统内联系人）
                    if (empId == null || "".equals(empId))
                    {
                        // 不是系统内联系人：不进行同步操作
                    }
                    else
                    {
                        // 是系统内联系人：清除个人通信录信息
                        PersonInnerBD innerbd = new PersonInnerBD();
                        EmployeeVO emp = innerbd.loadInnerPerson(Long.parseLong(empId));
                        String ctm = emp.getCopyToMyLinkman();      // 字段数据信息
                        String empIds = "";                         // 更新数据信息
                        if (ctm == null || "".equals(ctm) || "null".equals(ctm))
                        {
                            ctm = "";
                        }
                        else
                        {
                            // Clears this user's "$userId$" markers from the employee's
                            // copyToMyLinkman field, as in the single delete.
                            empIds = ctm.replace("$"+userId+"$", "");
                        }
                        emp.setCopyToMyLinkman(empIds);             // 更新
                        innerbd.updateInnerPerson(emp);             // 保存
                    }
                    // 删除相关群组中的联系人
                    String[] linkmanIds = (po.getId()+"").split(",");
                    GroupBD gbd = new GroupBD();
                    try
                    {
                        gbd.delLinkmanSyncGroup(linkmanIds, userId+"");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (HibernateException e)
            {
                e.printStackTrace();
            }
        }
        
        
        // With no ids, result stays "false" and no delete call is made.
        if (ids == null || "".equals(ids))
        {
            // ids不能为空
        }
        else
        {
            // 删除末尾逗号
            if (ids.endsWith(","))
            {
                // One trailing comma is removed so the id list passed to batchDeletePersonClass
                // ends cleanly.
                ids = ids.substring(0, ids.length()-1);
            }
            
            result = bd.batchDeletePersonClass(ids);
        }
    }
    
    if ("true".equals(result))
    {
        this.printResult("success");
    }
    return null;
}

/**
 * 动态加载同级分类信息
 * @return
 */
public String loadClassSiblingListJson() 
{
    // Returns null without output when any session id is missing.
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId))
    {
        return null;
    }
    
    String parentId = request.getParameter("parentId") == null ? "" : request.getParameter("parentId").toString();     // 父节点id
    String classId = request.getParameter("classId") == null ? "" : request.getParameter("classId").toString();     // 分类id
    
    PersonClassBD bd = new PersonClassBD();
    // Parent and class ids default to "" when absent; the right code and classType limit which
    // siblings are returned.
    List<?> list = bd.getSiblingPersonClassInfoList(domainId, userId, orgId, RIGHT_CODE_CLASS_MANAGE, classType, parentId, classId);
    
    String[] arr = {"id","text"};
    PersonUtil util = new PersonUtil();
    // Each sibling entry is written with the keys "id" and "text", the fields a combobox reads.
    String strJson = util.writeArrayJSON_Combobox(arr, list);
    
    printJsonResult(strJson);
    return null;
}

/**
 * 修改联系人分类名称
 * @return 执行结果
 */
public String updatePersonClass_ajax() 
{
    // Only the general call right is checked first; category-level permission is decided later by
    // canManageClass.
    if (!judgeCallRight("PersonClassAction", ""))
    {
        return "noright";
    }
    String classId = request.getParameter("classId");
    String className = request.getParameter("className") == null ? "" : request.getParameter("className");
    try
    {
        // Decodes the className parameter as UTF-8; decode failures are only printed and the raw
        // value is kept.
        className = URLDecoder.decode(className, "UTF-8");//编码转换
    }
    catch (UnsupportedEncodingException e)
    {
        e.printStackTrace();
    }
    // 返回信息
    String result = "false";
    
    Long domainId = CommonUtils.getSessionDomainId(request);            // 域id
    Long userId = CommonUtils.getSessionUserId(request);                // 用户id
    Long orgId = CommonUtils.getSessionOrgId(request);                  // 用户所在机构id
    String userName = CommonUtils.getSessionUserName(request);          // 用户名称
    
    if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId) || userName == null || "".equals(userName))
    {
        // 默认错误
    }
    else
    {
        PersonClassBD bd = new PersonClassBD();
        
        // An unknown classId leaves po null, which canManageClass rejects with "noright".
        PersonClassPO po = bd.load(classId);
        if (!canManageClass(po, userId, orgId))
        {
            return "noright";
        }
        // Only the name changes; the positioning fields come from the request, and the order-code
        // flag is null.
        po.setClassName(className);
        
        result = bd.updatePersonClass(po, formInsertReferId, formInsertSite, null);
    }
    
    if ("true".equals(result))
    {
        this.printResult("success");
    }
    return null;
}
}
