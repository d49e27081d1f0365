/*
 * Struts action for work-address records: a paged JSON list, the add, modify and show forms, save,
 * update and delete, and province and county lookups for a country. Most entry points first check
 * session rights and return "noright" on failure. Form actions fill request attributes such as
 * countryMap and typeMap. Data actions write through printResult or printJsonResult and return
 * null. Save, update and delete push each change to a sync endpoint through UserImpl, and save and
 * update first expand the selected user/org/group string into employee ids with getUserIdsByIdStr.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.StringSplit;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.personalwork.person.bd.PersonOwnBD;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.plugins.sys.impl.UserImpl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.Session;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class WorkAddressAction extends BaseActionSupport {
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(WorkAddressAction.class.getName());

    /**
     * Passed to JacksonUtil.writeArrayJSON in workAddress_list_data and to judgeCallRight in
     * workAddress_modify.
     */
    public static final String MODULE_CODE = "WorkAddressAction";
    public static final String PRIMARY_KEY = "id";
    /**
     * Right code that the list, add and modify checks and hasManageRight pass to judgeCallRight;
     * without it only the 'admin' account or a system manager gets through.
     */
    public static final String RIGHT_CODE = "07*02*01";
    /**
     * Optional list filters bound from the request; null or empty values add no condition in
     * workAddress_list_data.
     */
    private String queryWorkAddrName;
    private String queryWorkAddrTypeId;
    /**
     * Bound from the form on save and update; modify and show instead load it from WorkAddressBD
     * by the id parameter for the view.
     */
    private WorkAddressPO workAddress;
    private String userOrgGroup;

    public String getUserOrgGroup() {
        return userOrgGroup;
    }

    public void setUserOrgGroup(String userOrgGroup) {
        this.userOrgGroup = userOrgGroup;
    }

    public WorkAddressPO getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(WorkAddressPO workAddress) {
        this.workAddress = workAddress;
    }

    public String getQueryWorkAddrName() {
        return queryWorkAddrName;
    }

    public void setQueryWorkAddrName(String queryWorkAddrName) {
        this.queryWorkAddrName = queryWorkAddrName;
    }

    public String getQueryWorkAddrTypeId() {
        return queryWorkAddrTypeId;
    }

    public void setQueryWorkAddrTypeId(String queryWorkAddrTypeId) {
        this.queryWorkAddrTypeId = queryWorkAddrTypeId;
    }

    /*列表*/
    public String workAddress_list() throws Exception {
        // Shows the list page: after the rights check it loads all work-address types into
        // typeList for the filter, ordered by ordercode and then by type_id descending.
        HttpSession session = request.getSession();
        /* 获得系统管理员身份 */
        String sysManager = "";
        if(session!=null){
            // A missing attribute concatenates to the text "null", so sysManager is never null
            // here; the role test is only whether it contains a '1'.
            sysManager = session.getAttribute("sysManager") + "";
        }
        String userAccount = "";
        if(session!=null){
            userAccount = session.getAttribute("userAccount") + "";
        }
        boolean sysRole = false;
        if (sysManager.indexOf("1") >= 0) {// 系统管理员
            sysRole = true;
        }
        // The 'admin' account, a system manager or a holder of RIGHT_CODE may continue;
        // workAddress_add, workAddress_modify and hasManageRight repeat the same three-way test.
        if (!"admin".equals(userAccount) && !sysRole && !judgeCallRight("", RIGHT_CODE))
			return "noright";

        CommonBD cbd = new CommonBD();
        List<Object[]> typeList=cbd.getListByHQL("select po.type_id,po.typeName from com.cytenia.ezoffice.personnelmanager.po.WorkAddressTypePO po order by po.ordercode,po.type_id desc ");
        request.setAttribute("typeList", typeList);
        return "workAddress_list";
    }
    /*选择列表*/
    public String workAddress_list_select() throws Exception {
        // Only forwards to the multi-select view, with no rights check and no request attributes.
        logger.debug("workAddress_list_select跳转");
        return "workAddress_list_select";
    }
    /**
     * Single-select counterpart of workAddress_list_select, also with no rights check.
     */
    public String workAddress_list_selectSingle() throws Exception {
        logger.debug("workAddress_list_selectSingle跳转");
        return "workAddress_list_selectSingle";
    }
    /**
     * Answers the grid's data request with one page of work addresses as JSON. It builds an HQL
     * where clause from the domain, the optional filters and, for non system managers, the
     * ManagerBD scope, and runs it through a Hibernate Page. Two follow-up queries keyed by the
     * page's ids then add a type name and a deletable flag to each row.
     */
    public String workAddress_list_data() throws Exception { 
        logger.debug("查询列表开始"); 
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession(true);
        // Throws if the session has no domainId; the value is appended to the HQL text unquoted.
        String domainId = session.getAttribute("domainId").toString();
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        
        StringBuffer hql_w = new StringBuffer();
        hql_w.append("where po.domain=").append(domainId);
        Map varMap = new HashMap();
        // Filters are bound as named parameters through varMap; the name filter becomes a contains
        // match, so "North" is bound as "%North%".
        if (queryWorkAddrTypeId != null && !"".equals(queryWorkAddrTypeId)) {
            hql_w.append(" and po.type_id = :queryWorkAddrTypeId");
            varMap.put("queryWorkAddrTypeId", queryWorkAddrTypeId);
        }
        if (queryWorkAddrName != null && !"".equals(queryWorkAddrName)) {
            hql_w.append(" and po.workName like :queryWorkAddrName");
            varMap.put("queryWorkAddrName", "%" + queryWorkAddrName + "%");
        }
        
	    ManagerBD managerBD = new ManagerBD();
	    // Gives a condition over po.createdOrg and po.createdEmp for this user and org. It is
	    // added only for non system managers, inside parentheses, so its ORs cannot widen the
	    // domain and filter terms.
	    String right_v = managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), "hrs*01*02", "po.createdOrg", "po.createdEmp");
        /* 获得系统管理员身份 */
        String sysManager = "";
        if(session!=null){
            sysManager = session.getAttribute("sysManager") + "";
        }
        if (sysManager.indexOf("1") < 0) {// 非系统管理员
            hql_w.append(" and (").append(right_v).append(")");
        }

        String order = " order by po.id desc ";
        int pageSize = CommonUtils.getUserPageSize(request); 
        // Page 0 is used when startPage is absent; a non-numeric value throws
        // NumberFormatException.
        int currentPage = 0;
        if (request.getParameter("startPage") != null)
            currentPage = Integer.parseInt(request.getParameter("startPage"));

        // Index 0 must stay the id, because both lookups below key on it; the two computed columns
        // are appended after index 4.
        String viewSQL = "po.id,po.workName,po.workAddress,po.workFax,po.workTelephone";
        String fromSQL = " com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO po  ";
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, hql_w.toString(), order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage); 
        page.setVarMap(varMap);
        // The database type chooses the SQL form of the in-use check below.
        String databaseType=SystemCommon.getDatabaseType();
        // Only the current page comes back, so the lookups below cover at most pageSize ids.
        List<Object[]> list = page.getResultList();
        /*获取工作地点类型名称*/
        Map idsMap2=new HashMap();
        if (list != null && list.size() > 0) {
            // Joins the page's ids as "3,7,15," for an IN list; the trailing comma is cut off just
            // below.
            String ids="";
            for (int i = 0; i < list.size(); i++) {
                Object[] o = list.get(i);
                ids += o[0].toString() + ",";
            }
            if (ids.length() > 0) {
                ids=ids.substring(0,ids.length() - 1);
                // Maps each listed id to its type name; an id whose type_id matches no type is
                // absent from idsMap2 and later shows an empty name.
                String hql = "select po.id,tpo.typeName from com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO po,com.cytenia.ezoffice.personnelmanager.po.WorkAddressTypePO tpo where po.type_id=tpo.type_id and po.id in ("
                        + ids + ")";
                Dbutil db = new Dbutil();
                List idlist = db.getDataListByHQL(hql, new HashMap());
                if (idlist != null && idlist.size() > 0) {
                    for(int k=0;k<idlist.size();k++){
                        if (idlist.get(k) != null) {
                        	Object[] o = (Object[])idlist.get(k);
                            idsMap2.put(o[0].toString(), o[1].toString());
                        }
                    }
                }
            }
        }
        
      //判断工作地点是否可以删除  已被使用的工作地点不允许删除
        Map idsMap= new HashMap();
        // idsMap collects the listed ids still referenced by a non-deleted employee; the id string
        // is rebuilt the same way as for the type lookup.
        if (list != null && list.size() > 0) {
            String ids="";
            for (int i = 0; i < list.size(); i++) {
                Object[] o = list.get(i);
                ids += o[0].toString() + ",";
            }
            if (ids.length() > 0) {
                ids=ids.substring(0, ids.length() - 1);
                // Matches when the employee's workAddress, prefixed with a comma, contains ",id,".
                // For example "3,15," becomes ",3,15,", which matches id 15 but not id 5. Other
                // databases build this pattern with nested EZOFFICE.FN_LINKCHAR calls.
                String hql="select wpo.id from com.cytenia.org.vo.usermanager.EmployeeVO po,com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO wpo where EZOFFICE.FN_LINKCHAR(',',po.workAddress) like  EZOFFICE.FN_LINKCHAR('%,',EZOFFICE.FN_LINKCHAR(wpo.id,',%')) and po.userIsDeleted=0 and wpo.id in ("+ids+")";
                // A substring test on SystemCommon.getDatabaseType() picks the dialect, so any
                // type name containing "mysql" takes the concat form.
                if(databaseType.indexOf("mysql")>=0){
                    hql="select wpo.id from com.cytenia.org.vo.usermanager.EmployeeVO po,com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO wpo where concat(',',po.workAddress) like  concat('%,',wpo.id,',%') and po.userIsDeleted=0 and wpo.id in ("+ids+")";
                }
                Dbutil db=new Dbutil();
                List idlist=db.getDataListByHQL(hql, new HashMap());
                if(idlist!=null && idlist.size()>0){
                    for(int k=0;k<idlist.size();k++){
                        if(idlist.get(k)!=null){
                            // The query selects one column, so each element is the id itself
                            // rather than an Object[].
                            idsMap.put(idlist.get(k).toString(),idlist.get(k).toString()); 
                        }
                    }
                }
            }
        }
        
        
        CollectionUtil collectionUtil = new CollectionUtil();
        List newList = new ArrayList();
        // Two extra slots: the type name at item.length and the deletable flag at item.length+1,
        // matching the last two names in viewSQL2.
        int addLength=2;
        for (Object[] item : list) { 
            Object[] arr_ = collectionUtil.getExtendArray(item, addLength);
            arr_[item.length] = (idsMap2.get(arr_[0].toString()) !=null ? (String)idsMap2.get(arr_[0].toString()) : "");
            // Ids referenced by an employee get "no" and all others "yes"; id 15 from the example
            // above is marked "no".
            arr_[item.length+1] = (idsMap.get(arr_[0].toString()) !=null ? "no" : "yes");
            newList.add(arr_);
        }
        list = newList;
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        JacksonUtil util = new JacksonUtil(); 
        // These names must line up one-to-one, in order, with the extended row arrays.
        String viewSQL2 = "po.id,po.workName,po.workAddress,po.workFax,po.workTelephone,typeName,candelete";
        String json = util.writeArrayJSON(viewSQL2, list, "id",MODULE_CODE);
        // Wraps the rows with the paging totals. The keys are unquoted, so the output is a
        // JavaScript object literal rather than strict JSON.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        logger.debug("查询列表结束");
        logger.debug("json::::" + json);
        printResult("success", json);
        // Returns null because printResult has already written the response.
        return null;
    }
    /*新增*/
    public String workAddress_add() throws Exception {
        // Prepares the add form after the rights check: countryMap from PersonOwnBD.see and
        // typeMap from the work-address types.
        HttpSession session = request.getSession();
        /** 获得系统管理员身份 * */
        String sysManager = "";
        if(session!=null){
            sysManager = session.getAttribute("sysManager") + "";
        }
        String userAccount = "";
        if(session!=null){
            userAccount = session.getAttribute("userAccount") + "";
        }
        boolean sysRole = false;
        if (sysManager.indexOf("1") >= 0) {// 系统管理员
            sysRole = true;
        }
        if (!"admin".equals(userAccount) && !sysRole && !judgeCallRight("", RIGHT_CODE))
			return "noright";
        // userId must be in the session and numeric, otherwise parsing throws.
        long userId = Long.parseLong(String.valueOf(request.getSession(true).getAttribute("userId")));
        /* 得到国家 */
        PersonOwnBD bd = new PersonOwnBD();
        // Only element 0 of the returned Vector is used, as the country list. Each country is both
        // key and value, so the view can render it directly as options.
        Vector vec = bd.see(userId + "", "0", request.getSession(true).getAttribute("domainId").toString());
        List countryList = (List) vec.get(0);
        // LinkedMap keeps the countries in the order PersonOwnBD returned them.
        LinkedMap countryMap = new LinkedMap();
        for (int i = 0; i < countryList.size(); i++) {
            countryMap.put(countryList.get(i), countryList.get(i));
        }
        request.setAttribute("countryMap", countryMap);
        CommonBD cbd = new CommonBD();
        List<Object[]> typeList=cbd.getListByHQL("select po.type_id,po.typeName from com.cytenia.ezoffice.personnelmanager.po.WorkAddressTypePO po order by po.ordercode,po.type_id desc ");
        // Type ids are keyed as strings, in ordercode order, for the type select.
        LinkedMap typeMap = new LinkedMap();
        if(typeList!=null && typeList.size()>0){
            for(Object[] item :typeList){
                typeMap.put(item[0].toString(), item[1].toString());
            }
        }
        request.setAttribute("typeMap", typeMap);
        return "workAddress_add";
    }

    /* 保存 */
    public String workAddress_save() throws Exception {
        // Creates a work address from the bound form. It stamps the domain, creator and split
        // selection fields, rejects a name already in use, and saves through WorkAddressBD. Only
        // after a successful save does it push the resolved employee ids to the sync endpoint. It
        // replies with a plain message and returns null.
        logger.debug("---------workAddress_save:userOrgGroup:" + userOrgGroup);
        if (!hasManageRight())
            return "noright";
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession();
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String domainId = session.getAttribute("domainId").toString();
        // 插入租户id
        workAddress.setDomain(new Long(domainId));

        // Splits the selection string into three stored fields by marker: '$' for users, '*' for
        // orgs, '@' for groups. Modify and show rebuild the string by joining the three fields
        // back in that order.
        workAddress.setAddrUserId(StringSplit.splitWith(userOrgGroup, "$", "*@"));
        workAddress.setAddrUserOrg(StringSplit.splitWith(userOrgGroup, "*", "@$"));
        workAddress.setAddrUserGroup(StringSplit.splitWith(userOrgGroup, "@", "$*"));
        workAddress.setCreatedEmp(userId);
        workAddress.setCreatedOrg(orgId);

        // Compares the trimmed name against every record; on a match it replies with an error and
        // saves nothing.
        String hql = "select po.id from com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO po where po.workName=:workName ";
        Dbutil db = new Dbutil();
        HashMap varmap = new HashMap();
        varmap.put("workName", workAddress.getWorkName().trim());
        List al = db.getDataListByHQL(hql, varmap);
        if (al != null && al.size() > 0) {
            printResult("名称重复，请重新输入！");
            return null;
        }

        boolean result = new WorkAddressBD().save(workAddress);
        if (result) {
        	 //添加同步中间表sql
            String userIdStr = getUserIdsByIdStr(userOrgGroup);
            if(userIdStr!=null && !"".equals(userIdStr)){
            	// Drops the leading '$' and adds one at the end: "$12$$34$" becomes "12$$34$$",
            	// which the replaceAll below turns into "12,34,".
            	userIdStr = userIdStr.substring(1,userIdStr.length())+"$";
            }else{
            	userIdStr="";
            }
            userIdStr = userIdStr.replaceAll("\\$\\$",",");
            String addressName = workAddress.getWorkName();
            UserImpl userImpl = new UserImpl();
            // A new address is sent with operation code "2" and an empty old name.
            userImpl.webappAddOrUpdateAddress("/syncOrgUser/addOrUpdEmp.controller",userIdStr,"2",addressName,"");
           
            logger.debug("-------------gq:"+userIdStr);
            printResult("success");
        } else {
            printResult("failure");
        }
        return null;
    }
    /* 修改 跳转*/
    public String workAddress_modify() throws Exception {
        // Prepares the edit form: rights check, countries, the record loaded by the id parameter,
        // the rebuilt userOrgGroup and the type map. Unlike the other checks, this one passes
        // MODULE_CODE to judgeCallRight.
        HttpSession session = request.getSession();
        /* 获得系统管理员身份 */
        String sysManager = "";
        if(session!=null){
            sysManager = session.getAttribute("sysManager") + "";
        }
        String userAccount = "";
        if(session!=null){
            userAccount = session.getAttribute("userAccount") + "";
        }
        boolean sysRole = false;
        if (sysManager.indexOf("1") >= 0) {// 系统管理员
            sysRole = true;
        }
        if (!"admin".equals(userAccount) && !sysRole && !judgeCallRight(MODULE_CODE, RIGHT_CODE))
			return "noright";
        long userId = Long.parseLong(String.valueOf(request.getSession(true).getAttribute("userId")));
        /* 得到国家 */
        PersonOwnBD bd = new PersonOwnBD();
        Vector vec = bd.see(userId + "", "0", request.getSession(true).getAttribute("domainId").toString());
        List countryList = (List) vec.get(0);
        LinkedMap countryMap = new LinkedMap();
        for (int i = 0; i < countryList.size(); i++) {
            countryMap.put(countryList.get(i), countryList.get(i));
        }
        request.setAttribute("countryMap", countryMap);
        
        // The id parameter must be a numeric string; new Long throws otherwise.
        workAddress = (WorkAddressPO) new WorkAddressBD().load(new Long(request.getParameter("id")));
        // Appends to any userOrgGroup already bound from the request, so if the request also sends
        // one, both values are joined.
        userOrgGroup=userOrgGroup==null?"":userOrgGroup;
        if(workAddress.getAddrUserId()!=null){
            userOrgGroup+=workAddress.getAddrUserId();
        }
        if(workAddress.getAddrUserOrg()!=null){
            userOrgGroup+=workAddress.getAddrUserOrg();
        }    
        if(workAddress.getAddrUserGroup()!=null){
            userOrgGroup+=workAddress.getAddrUserGroup();
        }    
         
        CommonBD cbd = new CommonBD();
        List<Object[]> typeList=cbd.getListByHQL("select po.type_id,po.typeName from com.cytenia.ezoffice.personnelmanager.po.WorkAddressTypePO po order by po.ordercode,po.type_id desc  ");
        LinkedMap typeMap = new LinkedMap();
        if(typeList!=null && typeList.size()>0){
            for(Object[] item :typeList){
                typeMap.put(item[0].toString(), item[1].toString());
            }
        }
        request.setAttribute("typeMap", typeMap);
        return "workAddress_modify";
    }
    /* 显示 */
    public String workAddress_show() throws Exception {
        // Read-only view of one record; unlike add and modify it has no rights check, and it keeps
        // countries in an unordered HashMap.
        long userId = Long.parseLong(String.valueOf(request.getSession(true).getAttribute("userId")));
        /* 得到国家 */
        PersonOwnBD bd = new PersonOwnBD();
        Vector vec = bd.see(userId + "", "0", request.getSession(true).getAttribute("domainId").toString());
        List countryList = (List) vec.get(0);
        Map countryMap = new HashMap();
        for (int i = 0; i < countryList.size(); i++) {
            countryMap.put(countryList.get(i), countryList.get(i));
        }
        request.setAttribute("countryMap", countryMap);
        
        workAddress = (WorkAddressPO) new WorkAddressBD().load(new Long(request.getParameter("id")));
        userOrgGroup=userOrgGroup==null?"":userOrgGroup;
        if(workAddress.getAddrUserId()!=null){
            userOrgGroup+=workAddress.getAddrUserId();
        }
        if(workAddress.getAddrUserOrg()!=null){
            userOrgGroup+=workAddress.getAddrUserOrg();
        }    
        if(workAddress.getAddrUserGroup()!=null){
            userOrgGroup+=workAddress.getAddrUserGroup();
        } 
        //加载工作地点类型
        CommonBD cbd = new CommonBD();
        List<Object[]> typeList=cbd.getListByHQL("select po.type_id,po.typeName from com.cytenia.ezoffice.personnelmanager.po.WorkAddressTypePO po order by po.ordercode,po.type_id desc  ");
        LinkedMap typeMap = new LinkedMap();
        if(typeList!=null && typeList.size()>0){
            for(Object[] item :typeList){
                typeMap.put(item[0].toString(), item[1].toString());
            }
        }
        request.setAttribute("typeMap", typeMap);
        return "workAddress_show";
    }
    /* 修改工作地点 */
    public String workAddress_update() throws Exception {
        // Updates the record named by the workAddress.id parameter. It reads the old name first so
        // the sync call can report both the old and the new name. The type_id is written by a
        // separate SQL update, and the sync push follows only if WorkAddressBD.update succeeded.
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession();
        if (!hasManageRight())
            return "noright";
        String id = request.getParameter("workAddress.id");
        //得到变更前的工作地点
        String oldWorkAddressName = getWorkAddressName(id);
        
        String domainId = session.getAttribute("domainId").toString();

        // 插入租户id
        workAddress.setDomain(new Long(domainId));

        workAddress.setAddrUserId(StringSplit.splitWith(userOrgGroup, "$", "*@"));
        workAddress.setAddrUserOrg(StringSplit.splitWith(userOrgGroup, "*", "@$"));
        workAddress.setAddrUserGroup(StringSplit.splitWith(userOrgGroup, "@", "$*"));

        logger.debug("修改信息workAddress.getType_id():"+workAddress.getType_id());
        logger.debug("修改信息workAddress.getId():"+workAddress.getId());
        logger.debug("修改信息workAddress.getWorkName():"+workAddress.getWorkName());
        logger.debug("修改信息workAddress.workAddress.id():"+request.getParameter("workAddress.id"));
        logger.debug("修改信息workAddress.workAddress.workName():"+request.getParameter("workAddress.workName"));
        // Same duplicate check as on save, but the edited record is excluded, so keeping its own
        // name is allowed.
        String hql = "select po.id from com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO po where po.workName=:workName and po.id!=:id";
        Dbutil db = new Dbutil();
        HashMap vmap = new HashMap();
        vmap.put("workName", workAddress.getWorkName().trim());
        vmap.put("id", request.getParameter("workAddress.id"));
        List al = db.getDataListByHQL(hql, vmap);
        if (al != null && al.size() > 0) {
            printResult("名称重复，请重新输入！");
            return null;
        }
        // The record id comes from the request parameter rather than from the bound object.
        boolean result = new WorkAddressBD().update(workAddress, new Long(request.getParameter("workAddress.id")));

        //工作地点添加类型
        if((workAddress.getType_id()!=null && workAddress.getType_id()>0)){
            String sql="update OA_WORKADDRESS set type_id=:type_id where id=:id";
            HashMap vmap1=new HashMap();
            vmap1.put("type_id", workAddress.getType_id());
            vmap1.put("id", request.getParameter("workAddress.id"));
            db.excuteBySQLWithVarMap(sql, vmap1);
        }
        if (result) {
            //添加同步中间表sql
            String userIdStr = getUserIdsByIdStr(userOrgGroup);
            logger.debug("=================gqgq:useridstr:"+userIdStr);
            if(userIdStr==null || "".equals(userIdStr)){
            	userIdStr="";
            }else{
            	// Same transform as in save: "$12$$34$" becomes "12$$34$$", then "12,34," after
            	// the replaceAll.
            	userIdStr = userIdStr.substring(1,userIdStr.length())+"$";            	
            }
            userIdStr = userIdStr.replaceAll("\\$\\$",",");
            String addressName = workAddress.getWorkName();
            UserImpl userImpl = new UserImpl();
            // Operation code "3" carries both the new name and the old one.
            userImpl.webappAddOrUpdateAddress("/syncOrgUser/addOrUpdEmp.controller",userIdStr,"3",addressName,oldWorkAddressName);
            logger.debug("=================gq:useridstr:"+userIdStr);
            printResult("success");
        } else {
            printResult("failure");
        }
        return null;
    }
    //根据工作地点id得到变更前的工作地点
    private String getWorkAddressName(String id) {
        // Reads work_name by id with native SQL. Returns "" for a null or empty id, when no row
        // matches, or when the query throws; the exception is only printed and the empty list
        // stays.
        if (id == null || "".equals(id)) {
            return "";
        }
        String result = "";
        Dbutil dbutil = new Dbutil();
        Map varMap = new HashMap();
        String sql = "select work_name from oa_workaddress where id=:id";
        varMap.put("id", id);
        List<Object[]> list = new ArrayList<Object[]>();
        try {
            list = dbutil.getDataListBySQL(sql,varMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            result = list.get(0)[0].toString();
        }
        logger.debug("----------oldworkaddress:"+result);
        return result;
    }
    /**
     * Shared rights test for save, update and delete. It is true for the 'admin' account, a
     * sysManager value containing '1', or RIGHT_CODE through judgeCallRight. Missing attributes
     * read as "null" and pass neither of the first two tests.
     */
    private boolean hasManageRight() {
        HttpSession session = request.getSession();
        String sysManager = session.getAttribute("sysManager") + "";
        String userAccount = session.getAttribute("userAccount") + "";
        return "admin".equals(userAccount) || sysManager.indexOf("1") >= 0 || judgeCallRight("", RIGHT_CODE);
    }
    /* 删除工作地点 */
    public String workAddress_delete() throws Exception {
        // Deletes the record by the id parameter. The name is read first, because the row is gone
        // afterwards. The sync call with operation code "4" is sent only on success, and nothing
        // is printed when the delete returns false.
        HttpServletRequest request = ServletActionContext.getRequest();
        if (!hasManageRight())
            return "noright";
        boolean result = false;
        String addressName = getWorkAddressName(request.getParameter("id"));
        result = new WorkAddressBD().delete(request.getParameter("id"));
        if (result) {
            //添加同步中间表sql
             UserImpl userImpl = new UserImpl();
                userImpl.webappAddOrUpdateAddress("/syncOrgUser/addOrUpdEmp.controller","","4",addressName,"");
            printResult("success");
        }
        return null;
    }
     
    /*根据国家加载省市地址*/
    public String getProvinceByCountry() throws Exception {
        // Returns the country's provinces joined by commas, e.g. ["A","B"] gives "A,B"; a blank
        // country or an empty result gives "".
        String country = request.getParameter("country");
        
        String provinceJson = "";
        if(country!=null && !country.trim().equals("")){
            PersonOwnBD bd = new PersonOwnBD();
            List provinceList = bd.city(country);
            if (provinceList != null && provinceList.size() > 0) {
                for (int i = 0; i < provinceList.size(); i++) {
                    provinceJson += provinceList.get(i) + ",";
                }
                provinceJson = provinceJson.substring(0, provinceJson.length() - 1);
            }
        }
        printJsonResult(provinceJson);
        return null;
    }
    /*根据国家省市加载州/县*/
    public String getCityByCountryAndProvince() throws Exception {
        // Like getProvinceByCountry, but for the counties of a country and state; state is passed
        // as received, even null, and only country is checked for blank.
        String state = request.getParameter("state");
        String country = request.getParameter("country");
        String cityJson = "";
        if(country!=null && !country.trim().equals("")){
            PersonOwnBD bd = new PersonOwnBD();
            List cityList = bd.county(country, state);
            if (cityList != null && cityList.size() > 0) {
                for (int i = 0; i < cityList.size(); i++) {
                    cityJson += cityList.get(i) + ",";
                }
                cityJson = cityJson.substring(0, cityJson.length() - 1);
            }
        }
        printJsonResult(cityJson);
        return null;
    }
    public String getUserIdsByIdStr(String idStr) throws Exception{
        String resultStr="";
        HibernateBase hBase = new HibernateBase();
        // Opens the Hibernate session whose JDBC connection the Statement below uses; the finally
        // block closes it on every path, including the early return for blank input.
        hBase.begin();
        Session session = hBase.getSession();
        try {
            Connection conn = session.connection();
            Statement stmt = conn.createStatement();
            ResultSet rs = null;
            char flagCode = '0';
            int nextPos = 0;
            String str = "";
            String userId = "";
            String orgId = "";
            String groupId = "";
            String outOrgId = "";
            if (StringUtils.isBlank(idStr)) {
                return resultStr;
            }
            // Each segment starts and ends with the same marker. nextPos is that marker's next
            // index, and the loop resumes at nextPos+1. For "$12$$34$*5*" the segments are "$12$",
            // "$34$" and "*5*". A marker with no partner ends the scan, so an unmatched tail is
            // ignored.
            for (int i = 0; i < idStr.length(); i = nextPos, i++) {
                flagCode = idStr.charAt(i);
                nextPos = idStr.indexOf(flagCode, i + 1);
                if (nextPos < 0) {
                    break;
                }
                str = idStr.substring(i, nextPos + 1);
                if (flagCode == '$') {
                    userId = userId + str;
                } else if (flagCode == '*') {
                    orgId = orgId + str;
                } else {
                    groupId = groupId + str;
                }
            }
            if (!userId.equals("")) {
                if (userId.indexOf("$") >= 0) {
                    // "$12$$34$" becomes ",12,,34," and then ",12,34,"; the commas at both ends
                    // let the containment tests below match whole ids only.
                    userId = userId.replace('$', ',');
                    userId = userId.replaceAll(",,", ",");
                    String[] arr = userId.split(",");
                    for (int i = 0; i < arr.length; i++) {
                        if (StringUtils.isNotBlank(arr[i])) {
                            Long.parseLong(arr[i]);
                        }
                    }
                }
            } else {
                // With no direct users, ",-1," seeds the list, so the ",id," containment tests
                // still find commas at both ends.
                userId = ",-1,";
            }
            StringBuffer toUserId = new StringBuffer(userId);
            if (!groupId.equals("")) {
                if (groupId.indexOf("@") >= 0) {
                    // Strips the outer markers: "@7@@8@" becomes "7@@8", and then "7,8" after the
                    // replacements.
                    groupId = groupId.substring(1, groupId.length() - 1);
                }
                if (groupId.indexOf("@") >= 0) {
                    groupId = groupId.replace('@', ',');
                    groupId = groupId.replaceAll(",,", ",");
                    String[] arr = groupId.split(",");
                    for (int i = 0; i < arr.length; i++) {
                        Long.parseLong(arr[i]);
                    }
                }
                // the ids are put into the SQL text, so each one must be numeric
                for (String groupPart : groupId.split(",")) {
                    if (StringUtils.isNotBlank(groupPart)) {
                        Long.parseLong(groupPart);
                    }
                }
                rs = stmt.executeQuery("SELECT EMP_ID FROM ORG_USER_GROUP WHERE GROUP_ID IN (" + groupId + ")");
                String tmp = "";
                while (rs.next()) {
                    tmp = rs.getString(1);
                    // Adds a member only when ",id," is not already present, so ids shared by
                    // users, groups and orgs appear once. With ",12,34,", member 34 is skipped and
                    // 56 gives ",12,34,56,".
                    if (toUserId.indexOf("," + tmp + ",") < 0) {
                        toUserId.append((tmp + ","));
                    }
                }
                rs.close();
            }
            if (!orgId.equals("")) {
                if (orgId.indexOf("*") >= 0) {
                    // Same stripping as for groups: "*5**9*" becomes "5**9", and then "5,9".
                    orgId = orgId.substring(1, orgId.length() - 1);
                }
                if (orgId.indexOf("*") >= 0) {
                    orgId = orgId.replace('*', ',');
                    orgId = orgId.replaceAll(",,", ",");
                    String[] arr = orgId.split(",");
                    for (int i = 0; i < arr.length; i++) {
                        if (StringUtils.isNotBlank(arr[i])) {
                            Long.parseLong(arr[i]);
                        }
                    }
                }
                String tmpStr[] = { orgId };
                // indexOf > 0 means there is a comma after the first character, so several orgs
                // are split; a single org stays as one element.
                if (orgId.indexOf(",") > 0) {
                    tmpStr = orgId.split(",");
                }
                String whereSql = "";
                String whereSql2 = "";
                for (int i = 0; i < tmpStr.length; i++) {
                    // the ids are put into the SQL text, so each one must be numeric
                    if (StringUtils.isNotBlank(tmpStr[i])) {
                        Long.parseLong(tmpStr[i]);
                    }
                    // Each org adds one OR term, and the always-false " 1 > 1 " closes the chain
                    // so the last OR stays valid. For orgs 5 and 9 the result is "A.ORGIDSTRING
                    // LIKE '%$5$%' OR A.ORGIDSTRING LIKE '%$9$%' OR 1 > 1".
                    whereSql += "A.ORGIDSTRING LIKE '%$" + tmpStr[i] + "$%' OR ";
                    whereSql2 += " C.SIDELINEORG  like '%*" + tmpStr[i] + "*%' OR ";
                }
                whereSql2+=" 1>1 ";
                whereSql += " 1 > 1 ";
                // Selects members of any organisation whose ORGIDSTRING contains the org id
                // between '$' markers.
                rs = stmt.executeQuery("SELECT B.emp_id FROM ORG_ORGANIZATION A, ORG_ORGANIZATION_USER B  WHERE   A.ORG_ID=B.ORG_ID   AND (" + whereSql + ")");
                String tmp = "";
                while (rs.next()) {
                    tmp = rs.getString(1);
                    if (toUserId.indexOf("," + tmp + ",") < 0) {
                        toUserId.append((tmp + ","));
                    }
                }
                rs.close();
                
                String tmp2="";
                // Adds employees whose SIDELINEORG contains the org id between '*' markers, using
                // the same containment test.
                rs = stmt.executeQuery("SELECT C.emp_id FROM  org_employee C  WHERE " + whereSql2);
                while(rs.next()) {
                    tmp2 = rs.getString(1);
                    if (toUserId.indexOf("," + tmp2 + ",") < 0) {
                        toUserId.append((tmp2 + ","));
                    }
                }
                rs.close();
                
            }
            // Always true, since toUserId starts with the user part or with ",-1,".
            if (toUserId != null && !toUserId.toString().equals("")) {
                String idslast = "";
                String[] idsArrString = new String[0];
                // The leading comma makes the first element an empty string, so ",12,34," splits
                // into "", "12" and "34".
                idsArrString = toUserId.toString().split(",");
                List<String> idslist = new ArrayList<String>();
                for (int i = 0; i < idsArrString.length; i++) {
                    idslist.add(idsArrString[i]);
                }
                ResultSet rs2 = null;
                // Every inactive, deleted or sleeping employee id is read and removed from the
                // candidates; duplicates were already kept out, so one remove per id is enough.
                rs2 = stmt.executeQuery("select a.EMP_ID from ORG_EMPLOYEE a where a.userisactive=0 or a.userisdeleted = 1 or a.user_is_sleep='1' ");
                String removeEmpid = "";
                while (rs2.next()) {
                    removeEmpid = rs2.getString(1);
                    if (idslist.contains(removeEmpid)) {
                        idslist.remove(removeEmpid);
                    }
                }
                for (int i = 0; i < idslist.size(); i++) {
                    idslast += "," + idslist.get(i);
                }
                // The join puts a comma before each element, and the empty first element gives
                // ",,12,34"; dropping one comma leaves ",12,34", and a trailing comma is added.
                idslast = idslast.substring(1);
                if (!idslast.endsWith(",")) {
                    idslast += ",";
                }
                rs2.close();
                // Turns ",12,34," into ",,12,,34,,", then "$$12$$34$$", and trimming one character
                // from each end gives "$12$$34$", the form the callers expect.
                resultStr = idslast.replaceAll(",", ",,");
                resultStr = resultStr.replace(',', '$');
                resultStr = resultStr.substring(1,resultStr.length()-1);
            }
            // Statement and connection are closed here on success; the Hibernate session is closed
            // in finally.
            stmt.close();
            conn.close();
            return resultStr;
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
    }
}
