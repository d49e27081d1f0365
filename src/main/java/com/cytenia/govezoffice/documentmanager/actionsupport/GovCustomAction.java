/*
 * Serves the custom document-form screens: it lists the forms a user may manage, opens the
 * designer, saves new and edited designs, copies forms and regenerates their JSP include files. A
 * save first stores the form record through CovCustomBD. It then walks the selected field names,
 * finds each field's DIV block in the submitted HTML, keeps the block's font, emphasis and
 * alignment markup, and splices in tag markup from the getRealYu* builders. The result fills the
 * new, edit and view templates from the forms directory, and the filled pages are written there
 * under the form id. getRealYu1000_* read the govFormType field, which setGovFormType or
 * replayGovCustomPage sets first.
 */
package com.cytenia.govezoffice.documentmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomTableBD;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.common.util.GovUitls;
import com.cytenia.govezoffice.documentmanager.po.GovCustomPO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;
import com.cytenia.govezoffice.documentmanager.po.GovCustomCheckedFieldPO;
import java.util.Date;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import com.cytenia.common.util.BASE64;
import com.cytenia.govezoffice.documentmanager.ejb.GovCustomEJBBean;

public class GovCustomAction extends BaseActionSupport {

	private static final long serialVersionUID = 1383428337776388728L;
	
	/**
	 * Record id of the stored form. delForm passes it to deleteGovCustomPO together with
	 * govFormId.
	 */
	private String id;
	
	/**
	 * Form id that delForm checks against EZ_BPMPOOL_PROCESS. A form still referenced there is not
	 * deleted.
	 */
	private String govFormId;
	
	/**
	 * Form type "0", "1" or "2". getRealYu1000_add and getRealYu1000_modi read it to choose module
	 * id "2", "3" or "34". It must therefore hold the type of the form being generated before
	 * those builders run, and replayGovCustomPage assigns it from its argument first.
	 */
	private String govFormType;
	
	/**
	 * Base64 text of a JSON list of the field definitions whose fieldNull is 1. getFieldJson
	 * rebuilds it on each designer load, and getGovFieldJson exposes it.
	 */
	private String govFieldJson;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGovFormType() {
		return govFormType;
	}

	public void setGovFormType(String govFormType) {
		this.govFormType = govFormType;
	}

	public String getGovFormId() {
		return govFormId;
	}

	public void setGovFormId(String govFormId) {
		this.govFormId = govFormId;
	}
	
	
	private final static Logger logger = Logger.getLogger(GovCustomAction.class.getName());
	
	/**
	 * Returns the result name and loads no data. formListData is the method in this class that
	 * writes the list rows.
	 */
	public String formList() {
		return "formlist";
	}
	
    /**
     * 加载我管理的表单信息
     * @param request
     * @param type 表单类型
     */
	private void view(HttpServletRequest request, String type)
	{
		// Builds the pieces of a paged HQL query over GovCustomPO and hands them to list. A form
		// is visible when it is in the user's domain and of the requested type, and one of these
		// holds: the session user created it, the user's id occurs in canManageEmpId, one of the
		// user's groups occurs in rangGroupIds, or the right-scope clause from getRightSql
		// matches. Domain, user and org ids come from the map built by GovUitls.buildParamMap,
		// while the creator test uses the session's userId.
		HttpSession session = request.getSession(true);
		Map<String, String> paramMap = GovUitls.buildParamMap(request);
		String domainId = paramMap.get("domainId");
		String userId = paramMap.get("userId");
		String orgId = paramMap.get("orgId");
		String govFormType = paramMap.get("govFormType");
		String scopeSQl = getRightSql(type, userId, orgId);
		// Holds the named parameters :canManageEmpId, :govFormType and :govFormName for the page
		// object. The domain id, creator id and group ids are written into the query text instead.
		Map varMap = new HashMap();
		String viewSql = " po.id,po.govFormName,po.govFormId,po.govFormType,po.govCheckField ";
		String fromSql = " com.cytenia.govezoffice.documentmanager.po.GovCustomPO po";
        String scopeWhere = "( ( po.canManageEmpId like :canManageEmpId)";
        // The value is wrapped in % on both sides, so canManageEmpId is matched as a substring of
        // the stored id list. Example: userId 12 gives the pattern %12%.
        varMap.put("canManageEmpId", "%" + userId + "%");
        // Appends one "or po.rangGroupIds like ..." term per group. The parentheses opened in
        // scopeWhere are closed only after the right-scope clause is added on the next step.
        scopeWhere = addScopeSqlByGroup(userId,scopeWhere);
        scopeWhere += " or ("+scopeSQl+") )";
		// Long.valueOf throws NumberFormatException if domainId is missing or not numeric, so the
		// list cannot be built without it. The session must also hold userId, or toString throws a
		// NullPointerException.
		String whereSql = " where po.domainId="+ Long.valueOf(domainId) + " and ( po.createEmp=" + session.getAttribute("userId").toString() +
		                  " or " + scopeWhere + ")";
		whereSql += " and po.govFormType= :govFormType "; 
		varMap.put("govFormType", govFormType);
		// The literal text "null" is treated like an absent parameter, so an unset search box does
		// not narrow the list.
		if(request.getParameter("govFormName")!=null && !request.getParameter("govFormName").toString().equals("null"))
		{
			whereSql += " and po.govFormName like :govFormName ";
			varMap.put("govFormName", "%" + request.getParameter("govFormName") + "%");
		}
		// Newest forms come first, ordered by descending id.
		String orderBySql = " order by po.id desc ";
		list(request, varMap, viewSql, fromSql, whereSql, orderBySql);
	}
	
	 /**
     * 追加用户所在群组的范围条件
     * @param userId  
     * @param scopeWhere 已有的查询
     * @return
     */
    private String addScopeSqlByGroup(String userId, String scopeWhere) {
    	// Extends the scope condition with one OR term per group the user belongs to, read from
    	// org_user_group. Example: groups 3 and 8 add " or po.rangGroupIds like '%3%' or
    	// po.rangGroupIds like '%8%'". With no groups, or when the query fails, scopeWhere is
    	// returned unchanged; a failure is only logged. The DbOpt connection is closed in finally
    	// whether or not the query succeeded.
    	DbOpt dbopt = new DbOpt();
		try
		{
			List list = dbopt.executeQueryToList("select group_id,emp_id from org_user_group where emp_id="+Long.valueOf(userId)); 
			String groupIds = "";
			if(list != null){
		    	for(int k = 0;k < list.size();k++){
		    		Map data = (Map)list.get(k);
		    		groupIds += " or po.rangGroupIds like '%"+data.get("group_id")+"%'";
		    	}
			}
			if(!"".equals(groupIds)){
				scopeWhere += "  " + groupIds;
			}
		}
		catch(Exception e)
		{
			logger.error("查询群组信息失败！"+e);
		}
		finally
		{
			try
			{
				if(dbopt!=null) dbopt.close();
			}
			catch(Exception e)
			{
			}
		}
        return scopeWhere;
    }
	/**
	 * 根据表单类型取得权限范围过滤条件
	 * @param type
	 * @param userId
	 * @param orgId
	 */
	private String getRightSql(String type,String userId,String orgId)
	{
		// Looks up the right code for the given form type in GovUitls.formTypeRigthMap and asks
		// ManagerBD for the matching where-clause over po.createOrg and po.createEmp. The whole
		// map is scanned with an iterator. A type with no entry leaves the result null.
		String scopeSQl = null;
		ManagerBD managerBD = new ManagerBD();
		Set<Entry<String,String>> set = GovUitls.formTypeRigthMap.entrySet();
		for(Iterator<Entry<String,String>> it = set.iterator();it.hasNext();)
		{
			Entry<String,String> entry = it.next();
			String formType = entry.getKey();
			String rightStr = entry.getValue(); 
			if(formType.equals(type))
			{
				scopeSQl = managerBD.getRightFinalWhere(userId, orgId, rightStr, "po.createOrg", "po.createEmp");
			}
		}
		return scopeSQl;
	}
	/**
	 * 加载自定义表单列表
	 * @param request
	 * @param varMap
	 * @param viewSQL
	 * @param fromSQL
	 * @param whereSQL
	 * @param orderby
	 */
    private void list(HttpServletRequest request,Map varMap, String viewSQL,String fromSQL,String whereSQL, String orderby) {
        // 每页显示的记录数
        int pageSize = CommonUtils.getUserPageSize(this.request);
        // 当前页号，如果为空，则为第一页
        int currentPage = 1;
        // Runs the page query and answers with JSON. The page size comes from the user's setting,
        // and the page number from startPage, defaulting to 1; a non-numeric startPage makes
        // parseInt throw. Rows are fetched only when the session user holds the right code tied to
        // the requested govFormType ("1", "2", or anything else), and that branch also sets a
        // request flag. Without the right, mylist and the JSON data are empty, though the counts
        // still come from the page object.
        if (this.request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(this.request.getParameter("startPage"));
        }
        // 分页组件
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderby);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        ManagerBD bd = new ManagerBD();
		boolean hasList = false;
		String govFormType = request.getParameter("govFormType") == null ? ""
				: request.getParameter("govFormType").trim();
		if ("1".equals(govFormType)) {
			if(bd.hasRight(request.getSession(true).getAttribute("userId").toString(), "03*06*01")){
				request.setAttribute("receiveFileSetting", "1");
				hasList = true;
			}
			
		} else if ("2".equals(govFormType)) {
			if(bd.hasRight(request.getSession(true).getAttribute("userId").toString(), "03*09*01")){
				request.setAttribute("fileSendCheckSetting", "1");
				hasList = true;
			}
		} else {
			if(bd.hasRight(request.getSession(true).getAttribute("userId").toString(), "03*03*01")){
				request.setAttribute("sendFileFlowSetting", "1");
				hasList = true;
			}
		}
		List list = new ArrayList();
		if(hasList)
		{
	        list = page.getResultList();
		}
        String recordCount = String.valueOf(page.getRecordCount());
        String pageCount = String.valueOf(page.getPageCount());
        request.setAttribute("mylist", list);
        request.setAttribute("recordCount", recordCount);
        request.setAttribute("maxPageItems", String.valueOf(pageSize));
        // Names the request parameters the pager carries from one page to the next.
        request.setAttribute("pageParameters", "action,govFormType,govFormName");
        JacksonUtil util = new JacksonUtil();
        // Serializes each row as an object whose keys are these names in column order. The order
        // matches the select list built in view.
        String json = util.writeArrayJSON(new String[]{"id","govFormName","govFormId","govFormType","govCheckField"},list);
        // Example: pageCount 3 and recordCount 25 give
        // {pager:{pageCount:3,recordCount:25},data:[...]}.
        json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
        printResult("success",json);
    }
    /**
     * 删除自定义表单信息
     * @return
     */
    public String delForm() {
        // Deletes a form unless a process in EZ_BPMPOOL_PROCESS still refers to its govFormId.
        // Single quotes in the id are doubled before it goes into the SQL literal. A count above
        // zero sends back the refusal message and stops. If the count query throws, the exception
        // is printed and the method goes on to delete. Every path replies through printResult and
        // returns null, so no view result is rendered.
        CovCustomBD bd = new CovCustomBD();
          String selsql = "select count(*) from EZ_BPMPOOL_PROCESS where POOL_PROCESS_FORMID ='"+ String.valueOf(govFormId).replace("'", "''")+"'";
        DbOpt dbopt = new DbOpt();
        try {
            String count = dbopt.executeQueryToStr(selsql);
            if(Integer.parseInt(count)>0) {
                printResult("该表单已经使用,不能删除!");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dbopt != null) dbopt.close();
            } catch (Exception e) {
            }
        }
        // The record id comes from the id field and the form id from govFormId; both are passed.
        bd.deleteGovCustomPO(id, govFormId);
        printResult("success");
        return null;
    }
  
    /**
     * 表单设计
     * @return
     */
    public String addForm() {
    	// Opens the designer for a new form. Without the documentmanager module right it returns
    	// nomoduleright. The field list of the module matching govFormType ("0" maps to "2", "1"
    	// to "3", "2" to "34") goes to the request as fieldList, and getFieldJson fills
    	// govFieldJson from the same list. Any other type, or a lookup that throws, leaves the
    	// empty list, so the designer gets no fields.
    	if(!WhirCoreModuleManager.getModuleRight("documentmanager")){
			return "nomoduleright";
		}
		HttpServletRequest request = ServletActionContext.getRequest();
    	HttpSession session = request.getSession(true);
        HttpSession httpSession = request.getSession(true);
        // A session without domainId fails here with a NullPointerException.
        String domainId = httpSession.getAttribute("domainId").toString();
        CustomTableBD cbd = new CustomTableBD();
	    List allFieldList = Collections.EMPTY_LIST;
	    try {
        if("0".equals(govFormType))
        {
            allFieldList = cbd.getFieldsByWfModuleId("2",domainId);
        }
        else if("1".equals(govFormType)){
            allFieldList=cbd.getFieldsByWfModuleId("3",domainId);
        }
        else if("2".equals(govFormType)){
        	allFieldList=cbd.getFieldsByWfModuleId("34",domainId);
        }
      
        } catch (Exception e) {
            e.printStackTrace();
        }
        getFieldJson(allFieldList);
        request.setAttribute("fieldList", allFieldList);
        return "addform";   
    }
    
    
    /**
     * 表单设计
     * @return
     */
    public String loadForm() {
    	// Opens the designer on an existing form loaded by its record id. gffType "1" puts the
    	// stored print content into customContent; any other value puts the form content there.
    	// Owner attributes are set only when present. The module field list, govFieldJson and the
    	// form's checked fields go to the request as well. govFormType here is a local variable
    	// read from the request, defaulting to "0" when absent, empty or "null"; it does not
    	// change the field of the same name.
    	if(!WhirCoreModuleManager.getModuleRight("documentmanager")){
			return "nomoduleright";
		}
		HttpServletRequest request = ServletActionContext.getRequest();
    	HttpSession session = request.getSession(true);
    	String gffType = request.getParameter("gffType")==null? "0" : request.getParameter("gffType").toString();
    	String formId = request.getParameter("formId");
    	String id = request.getParameter("id");
    	String govFormType ="0";
    	if(request.getParameter("govFormType") != null && !request.getParameter("govFormType").toString().equals("") && !request.getParameter("govFormType").toString().equals("null")){
    		govFormType = request.getParameter("govFormType");
    	}
    	CovCustomBD bd = new CovCustomBD(); 
    	// The record is loaded by the id parameter. The checked-field list further down is loaded
    	// by the separate formId parameter and gffType.
    	GovCustomPO po = bd.loadGovCustomPO(id);

    	if(gffType.equals("1")){
    		
    		request.setAttribute("customContent", po.getGovPrintFormContent());//取得打印内容
    	}else{
    		request.setAttribute("customContent", po.getGovFormContent());//取得内容
    	}
    	String name = po.getGovFormName();
    	request.setAttribute("govFormName",name);
    	request.setAttribute("templateId", po.getTemplateId());
    	request.setAttribute("templateName", po.getTemplateName());
    	request.setAttribute("govFontType", po.getGovFontType());
    	request.setAttribute("govWordSize", po.getGovWordSize());
    	if(po.getCanModifyEmpId() != null){
    		request.setAttribute("canModifyEmpId", po.getCanModifyEmpId()+"");
    	   }
    	if(po.getCanModifyEmpName() != null){
    		request.setAttribute("canModifyEmpName", po.getCanModifyEmpName()+"");
    	   }
    	if(po.getCanManageEmpId() != null){
    		request.setAttribute("canManageEmpId", po.getCanManageEmpId()+"");	
    	   }
    	if(po.getCanManageEmpName() != null){
    		request.setAttribute("canManageEmpName", po.getCanManageEmpName()+"");
    	   }
        HttpSession httpSession = request.getSession(true);
        String domainId = httpSession.getAttribute("domainId").toString();
        CustomTableBD cbd = new CustomTableBD();
	    List allFieldList = Collections.EMPTY_LIST;
	    try {
        if("0".equals(govFormType))
        {
            allFieldList = cbd.getFieldsByWfModuleId("2",domainId);
        }
        else if("1".equals(govFormType)){
            allFieldList=cbd.getFieldsByWfModuleId("3",domainId);
        }
        else if("2".equals(govFormType)){
        	allFieldList=cbd.getFieldsByWfModuleId("34",domainId);
        }
      
        } catch (Exception e) {
            e.printStackTrace();
        }
        getFieldJson(allFieldList); 
        request.setAttribute("fieldList", allFieldList);
        
        List checkFieldList = bd.loadCheckFieldList(formId,gffType);
        request.setAttribute("checkFieldList", checkFieldList);
        return "loadForm"; 
    }
    /**
     * 获取到所有的字段
     * @param domainId
     * @return
     */
    private List getAllFieldList(String domainId){
    	CustomTableBD cbd = new CustomTableBD();
	    List allFieldList = Collections.EMPTY_LIST;
	    Map<String,String> map = GovUitls.formTypeModuleIdMap;
	    Set<Entry<String,String>> entryset = map.entrySet();
	    for(Iterator<Entry<String,String>> entry = entryset.iterator();entry.hasNext();){
	    	String moduleId = entry.next().getValue();
	    	try
	    	{
	    	   allFieldList = cbd.getFieldsByWfModuleId(moduleId,domainId);
	    	}
	    	catch(Exception e)
	    	{
	    		logger.error("获取allfieldList出错====");
	    		e.printStackTrace();
	    	}
	    }
	    return allFieldList;
    }
    /**
     * 查询已定义的表单列表
     */
	public String formListData() {
		// Entry point for the list rows. The form type parameter and the session user go to
		// GovUitls.checkRight, and only when it answers true does view build the query and write
		// the JSON. Both paths return null, so without the right the response body stays empty.
		HttpServletRequest request = ServletActionContext.getRequest();
		//用以区分是发文流程或者收发文
		String type = request.getParameter("govFormType");
		String userId = request.getSession(true).getAttribute("userId").toString();
		//权限检查
		Boolean hasRight = GovUitls.checkRight(type, userId);
		if(hasRight)
		{
			view(request,type);
		}
		else
		{
			return null;
		}
		return null;
	}
	/**
	  * 保存自定义表单信息
	  * @return
	  */
    public String saveForm() {
        // Saves a new form. setCustomFormPO does the work and returns the new form id, or a
        // negative value when it rejects the content or the save fails; that case replies
        // "failue". Otherwise the form type is mapped to a module name (govdocument by default,
        // receivefile for "1", sendfilecheck for "2"), and InserBookMarks binds bookmarks for the
        // new id in the session's domain. The session is read from the inherited request field,
        // because the local request is declared after it.
        HttpSession session = request.getSession();
        HttpServletRequest request = ServletActionContext.getRequest();
    	Long result = this.setCustomFormPO(request);
    	if (result.longValue() < 0) {
    		printResult("failue");
    		return null;
    	}
        GovCustomGloridAction govCustomGloridAction=new GovCustomGloridAction();
		String govtypeForm = request.getParameter("govFormType") == null ? "0"
				: request.getParameter("govFormType").toString();
		String govmoduleType = "govdocument";
		if(govtypeForm.equals("1")){
			govmoduleType ="receivefile";
		}else if(govtypeForm.equals("2")){
			govmoduleType ="sendfilecheck";
		}
         //增加绑定关系
        govCustomGloridAction.InserBookMarks(result, govmoduleType, session.getAttribute("domainId").toString());

        printResult("success");
        return null;
    }

    /**
     * Saves an edited form through setCustomFormPO_modi. Only the result "-1" is answered with
     * "failue"; any other result continues. The form id then comes from the formId parameter, and
     * new Long throws if it is missing or not numeric. Bookmark binding then runs as in saveForm,
     * with the same type-to-module mapping.
     */
    public String editSaveForm() {
    	HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
    	String saveResult = this.setCustomFormPO_modi(request);
    	if ("-1".equals(saveResult)) {
    		printResult("failue");
    		return null;
    	}
    	Long formId = new Long(request.getParameter("formId"));
        GovCustomGloridAction govCustomGloridAction=new GovCustomGloridAction();
		String govtypeForm = request.getParameter("govFormType") == null ? "0"
				: request.getParameter("govFormType").toString();
		String govmoduleType = "govdocument";
		if(govtypeForm.equals("1")){
			govmoduleType ="receivefile";
		}else if(govtypeForm.equals("2")){
			govmoduleType ="sendfilecheck";
		}
        //增加绑定关系
        govCustomGloridAction.InserBookMarks(formId, govmoduleType, session.getAttribute("domainId").toString());

        printResult("success");
    	return null;
    }
   
    /**
     * Lists the fields whose display type may be changed for one form type. The type stays "0"
     * unless GovUitls.checkParam accepts the parameter. returnUpdateFieldList keeps only the
     * allowed names and turns each into a {name, display name, length, display type} array for the
     * request.
     */
    public String loadAllowField() {
    	String govFormType = "0";
        if(GovUitls.checkParam(request.getParameter("govFormType"))){
        	govFormType = request.getParameter("govFormType");
        }
        CovCustomBD bd = new CovCustomBD();
        List allFieldList = bd.loadFieldList(govFormType);
        request.setAttribute("updateFieldList", returnUpdateFieldList(allFieldList,govFormType));
		return "loadAllowField";		
	}
    
    public String updateField() {
    	// Both arrays go to updateFieldType together with the form type. getParameterValues yields
    	// null when a name is not posted.
    	String fieldNameArr[] = request.getParameterValues("fieldName");
    	String fieldDisplayTypeArr[] = request.getParameterValues("fieldDisplayType");
    	String govFormType = "0";
        if(GovUitls.checkParam(request.getParameter("govFormType"))){
        	govFormType = request.getParameter("govFormType");
        }
        CovCustomBD bd = new CovCustomBD();
        bd.updateFieldType(fieldNameArr,fieldDisplayTypeArr,govFormType);
        request.setAttribute("saveBaseInfoSuccess", "0");
        printResult("success");
		return null;		
	} 

    /**
     * 保存内容的时候，设置号值 po类
     */
    public Long setCustomFormPO(HttpServletRequest request) {
        // Builds, stores and publishes a new form. The submitted code is rejected with form id -1
        // when hasJspCode finds JSP or EL in it, or when the user lacks the right for the form
        // type. The record is saved before anything else to obtain its id, because that id is
        // written into the checked-field rows and the generated file names. Each selected field is
        // then replaced twice, once in an add copy and once in an edit copy of the code. After
        // that, the controls, checked fields and bookmarks are saved, and three JSP files are
        // written from the templates.
        System.out.println("---------------新增自定义表达保存----------");
        HttpSession session = request.getSession();
        Long domainId = new Long(session.getAttribute("domainId").toString());
        GovCustomPO fPO = new GovCustomPO();
        CovCustomBD bd = new CovCustomBD();

        List fieldPoList = new ArrayList();
        List fieldPoList_modi = new ArrayList();
        List fieldPoList_add = new ArrayList();
        List fieldPoList_print = new ArrayList();
        List fieldControlList = new ArrayList();

        //存放JSP文件的路径
        String realPath = request.getRealPath("");
        //前台页面代码
        String code = (request.getParameter("code") == null ? "" : request.getParameter("code").toString());
        //选中字段
        String fieldelt = (request.getParameter("fieldelt") == null ? "" : request.getParameter("fieldelt").toString());
        //表达字模板名称
        String govFormName = (request.getParameter("govFormName") == null ? "" : request.getParameter("govFormName").toString());
        //表达字类型（发文、收文、拟文纸）
        String formType = (request.getParameter("govFormType") == null ? "0" : request.getParameter("govFormType").toString());
        //字段类型（公文、自定义）
        String gffType = (request.getParameter("gffType") == null ? "0" : request.getParameter("gffType").toString());
        //模版名称及ID
        String tempalteName = (request.getParameter("templateName") == null ? "" : request.getParameter("templateName").toString());
        String tempalteId = (request.getParameter("templateId") == null ? "" : request.getParameter("templateId").toString());
        //正文版式及字号
        String govFontType = (request.getParameter("govFontType") == null ? "" : request.getParameter("govFontType").toString());
        String govWordSize = (request.getParameter("govWordSize") == null ? "" : request.getParameter("govWordSize").toString());
        String fontCss = "";
        //表单ID默认-1
        Long formId = new Long(-1);
        // hasJspCode runs before anything is stored or written. Content carrying scriptlets, JSP
        // actions or EL therefore leaves no record and no file.
        if (hasJspCode(code)
                || !GovUitls.checkRight(formType, session.getAttribute("userId").toString())) {
            return formId;
        }
        //自定义表单管理员ID
        String canModifyEmpId = (request.getParameter("canModifyEmpId") == null ? "" : request.getParameter("canModifyEmpId").toString());
        //自定义表单管理员名称
        String canModifyEmpName = (request.getParameter("canModifyEmpName") == null ? "" : request.getParameter("canModifyEmpName").toString());
        //自定义表单维护人名称
        String canManageEmpName = (request.getParameter("canManageEmpName") == null ? "" : request.getParameter("canManageEmpName").trim());
        //自定义表单维护人ID
        String canManageEmpId = (request.getParameter("canManageEmpId") == null ? "" : request.getParameter("canManageEmpId").trim());
        //模板文件名
        String mb_fileName_add = "new_temp_sendform_include.jsp";
        // The sendform templates are the default. Type "1" switches to the receiveform templates
        // and type "2" to the sendfilecheckform templates.
        String mb_fileName_modi = "edit_temp_sendform_include.jsp";
        String mb_fileName_print = "view_temp_sendform_include.jsp";

        //计算模板名称根据不同的文件类型（收文）
        if (formType.equals("1")) {
            mb_fileName_add = "new_temp_receiveform_include.jsp";
            mb_fileName_modi = "edit_temp_receiveform_include.jsp";
            mb_fileName_print = "view_temp_receiveform_include.jsp";
        }
        //不同的文件类型（发文核稿单）
        else if (formType.equals("2")) {
            mb_fileName_add = "new_temp_sendfilecheckform_include.jsp";
            mb_fileName_modi = "edit_temp_sendfilecheckform_include.jsp";
            mb_fileName_print = "view_temp_sendfilecheckform_include.jsp";
        }
        //前台传过来的字段展示名称
        String displayValues = (request.getParameter("displayValues") == null ? "" : request.getParameter("displayValues").toString());

        // Each entry is "fieldName&displayName", and getDisplayName picks the entry for a selected
        // field. Example: "title&Heading;sender&From" gives two entries.
        String[] displayValuesArr = displayValues.split(";");
        //拟文内容
        String addjsp = fontCss + code;
        //编辑内容
        String modijsp = fontCss + code;
        //设置po内容
        fPO.setDomainId(domainId);
        //拟文内容
        fPO.setGovFormContent(code);
        //打印内容
        fPO.setGovPrintFormContent(code);
        //选中字段
        fPO.setGovCheckField(fieldelt);
        //公文类型（发文、收文、拟文纸）
        fPO.setGovFormType(Integer.parseInt(formType));
        //自定义表单名称
        fPO.setGovFormName(govFormName);
        //创建者
        fPO.setCreateEmp(new Long(session.getAttribute("userId").toString()));
        //创建单位组织
        fPO.setCreateOrg(new Long(session.getAttribute("orgId").toString()));
        //自定义表单管理员
        fPO.setCanModifyEmpId(canModifyEmpId);
        //最近一次修改时间
        fPO.setLastModifyTime(new Date());
        fPO.setCanModifyEmpName(canModifyEmpName);
        fPO.setCanManageEmpId(canManageEmpId);
        fPO.setCanManageEmpName(canManageEmpName);
        //正文模版ID
        fPO.setTemplateId(tempalteId);
        //正文模版名称
        fPO.setTemplateName(tempalteName);
        //正文版式
        fPO.setGovFontType(govFontType);
        //正文字号
        fPO.setGovWordSize(govWordSize);

        //取得该表单中内置字段以及自定义字段信息
        CustomTableBD cbd = new CustomTableBD();
        // Loads the field definitions of the module matching the form type: "0" reads module "2",
        // "1" reads "3", and "2" reads "34". A failed lookup is printed and leaves the list empty.
        // The getRealYu* builders then find no definition and return an empty string for each
        // block.
        if ("0".equals(formType)) {
            try {
                fieldPoList = cbd.getFieldsByWfModuleId("2", domainId.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("1".equals(formType)) {
            try {
                fieldPoList = cbd.getFieldsByWfModuleId("3", domainId.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("2".equals(formType)) {
            try {
                fieldPoList = cbd.getFieldsByWfModuleId("34", domainId.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Three independent copies are needed because getRealYu, getRealYuPrint and getRealYu_2013
        // remove each matched definition from the list they are given. The add pass consumes
        // fieldPoList_add and the edit pass consumes fieldPoList_modi. Whatever remains in
        // fieldPoList_add afterwards is what getHiddenField turns into hidden inputs. Sharing one
        // list would let the add pass use up the definitions the edit pass needs.
        fieldPoList_modi.addAll(fieldPoList);
        fieldPoList_add.addAll(fieldPoList);
        fieldPoList_print.addAll(fieldPoList);

        //往库里写数据，返回表单ID
        formId = bd.SaveGovCustomPO(fPO);
        if (formId.intValue() < 0) {
            return formId;
        }
        // fieldelt holds the selected field names separated by ";".
        String[] checkFieldArr = fieldelt.split(";");

        //设置选中的字段信息
        List checkFieldlist = new ArrayList();
        String tempCode_f = "";//上半部分
        String tempCode_e = "";//下半部分
        // Tracks names already handled, so a name selected twice yields one checked-field row, one
        // control and one replacement.
        List fieldNameList = new ArrayList();
        //循环选中的字段信息
        for (int i = 0; i < checkFieldArr.length; i++) {
            String fieldName = checkFieldArr[i].toString();
            String fieldDisplayName = getDisplayName(fieldName, displayValuesArr);
            if (!fieldNameList.contains(fieldName)) {
                fieldNameList.add(fieldName);

                // The checked-field row is built before the DIV is searched for. A selected field
                // absent from the content is therefore still saved as checked, and its control is
                // still collected.
                GovCustomCheckedFieldPO po = new GovCustomCheckedFieldPO();
                po.setDomainId(domainId);
                po.setGffName(fieldName);
                po.setGffType(Integer.parseInt(gffType));
                po.setGovFormId(formId);
                po.setGovFormType(Integer.parseInt(formType));
                po.setGffDisplayName(fieldDisplayName);
                checkFieldlist.add(po);

                //设置控制，加入到工作流中
                getControlList(fieldPoList, fieldName, fieldControlList, fieldDisplayName, formType);

				/*------------------------------------JSP内容加入函数START--------------------------------------*/
                String ff = "<DIV id=";
                ff += fieldName;
                int l;
                // Locates the field's block. The literal "<DIV id=name" is tried first,
                // case-sensitively. Failing that, id=name or id="name" followed by ">" or a space
                // is searched for, and the last "<DIV" before it, in any case, becomes the start.
                // Example: for sender, <div class="c" id="sender"> is found by the third pattern,
                // and its "<div" is the start. A field found by none of these is skipped with
                // continue, which also skips its edit pass.
                int first = addjsp.indexOf(ff);
                if (first < 0) {
                    int tmpIndex = addjsp.indexOf("id=" + fieldName + ">");
                    if (tmpIndex < 0) {
                        tmpIndex = addjsp.indexOf("id=" + fieldName + " ");
                    }
                    if (tmpIndex < 0) {
                        tmpIndex = addjsp.indexOf("id=\"" + fieldName + "\">");
                    }
                    if (tmpIndex < 0) {
                        tmpIndex = addjsp.indexOf("id=\"" + fieldName + "\" ");
                    }
                    if (tmpIndex < 0) {
                        System.out.println("没有找到表单中已选择的字段：" + fieldName);
                        continue;
                    }
                    String tmpStr = addjsp.substring(0, tmpIndex);
                    first = tmpStr.toUpperCase().lastIndexOf("<DIV");
                }
                // The block ends just past the first "</DIV>" after its start; 6 is the length of
                // "</DIV>". Example: a start of 10 and "</DIV>" at 40 give l = 46, so the slice
                // from 10 to 46 includes the closing tag.
                l = addjsp.toUpperCase().indexOf("</DIV>", first) + 6;

                // 字体颜色
                int font_s = addjsp.toUpperCase().indexOf("<FONT", first);
                String style = "";
                if (font_s != -1 && font_s < l) {
                    int font_e = addjsp.indexOf(">", font_s);
                    style = addjsp.substring(font_s, font_e + 1);
                }

                //字体风格：倾斜
                if (addjsp.toUpperCase().indexOf("<EM>") > first && addjsp.toUpperCase().indexOf("<EM>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"font-style: italic\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";font-style: italic\">";
                    }
                }
                //字体风格：加粗
                if (addjsp.toUpperCase().indexOf("<STRONG>") > first && addjsp.toUpperCase().indexOf("<STRONG>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"font-weight:bold\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";font-weight:bold\">";
                    }
                }
                //字体风格：下划线
                if (addjsp.toUpperCase().indexOf("<U>") > first && addjsp.toUpperCase().indexOf("<U>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"text-decoration:underline\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";text-decoration:underline\">";
                    }
                }

                // 对齐方式
                if (addjsp.indexOf("<P align=", first) > first && addjsp.indexOf("<P align=", first) < l) {
                    String align = addjsp.substring(addjsp.indexOf("<P align=", first), addjsp.indexOf(">", addjsp.indexOf("<P align=", first)) + 1);
                    if (style.equals("")) {
                        style = align;
                    } else {
                        style = align + style;
                    }
                }
                // The content is cut into the text before the block, the block itself and the text
                // after it, and only the middle is replaced. The replacement receives the block as
                // allcode, so type-1000 fields can embed it.
                if (first != -1 && l != -1) {
                    String tempCode_c = addjsp.substring(first, l);
                    tempCode_f = addjsp.substring(0, first);
                    tempCode_e = addjsp.substring(l);

                    //判断是否是公文字段
                    if (gffType.equals("0")) {//公文字段
                        //判断是发文、收文、拟文纸
                        if (formType.equals("0")) {//发文
                            addjsp = tempCode_f + getRealYu_2013(fieldPoList_add, fieldName, "0", style, tempCode_c) + tempCode_e;
                        } else {//收文、拟文纸
                            addjsp = tempCode_f + getRealYu(fieldPoList_add, fieldName, "0", style, tempCode_c) + tempCode_e;
                        }
                    } else {//自定义字段
                        //判断是发文、收文、拟文纸
                        if (formType.equals("0")) {//发文
                            addjsp = tempCode_f + getRealYuPrint(fieldPoList_add, fieldName, "0", style, tempCode_c) + tempCode_e;
                        } else {//收文、拟文纸
                            addjsp = tempCode_f + getRealYuPrint(fieldPoList_add, fieldName, "0", style, tempCode_c) + tempCode_e;
                        }
                    }
                }
                tempCode_f = null;
                tempCode_e = null;
				/*---------------------- 编辑部分  ---------------------------*/
                first = modijsp.indexOf(ff);
                int font_s_m;
                int font_e_m;
                if (first < 0) {
                    int tmpIndex = modijsp.indexOf("id=" + fieldName + ">");
                    if (tmpIndex < 0) {
                        tmpIndex = modijsp.indexOf("id=" + fieldName + " ");
                    }
                    if (tmpIndex < 0) {
                        tmpIndex = modijsp.indexOf("id=\"" + fieldName + "\">");
                    }
                    if (tmpIndex < 0) {
                        tmpIndex = modijsp.indexOf("id=\"" + fieldName + "\" ");
                    }
                    if (tmpIndex < 0) {
                        System.out.println("没有找到表单中已选择的字段：" + fieldName);
                        continue;
                    }
                    String tmpStr = modijsp.substring(0, tmpIndex);
                    first = tmpStr.toUpperCase().lastIndexOf("<DIV");
                }
                l = modijsp.toUpperCase().indexOf("</DIV>", first) + 6;

                // 字体颜色
                font_s_m = modijsp.toUpperCase().indexOf("<FONT", first);
                style = "";
                if (font_s_m != -1 && font_s_m < l) {
                    font_e_m = modijsp.indexOf(">", font_s_m);
                    style = modijsp.substring(font_s_m, font_e_m + 1);
                }

                //字体风格：倾斜
                if (modijsp.toUpperCase().indexOf("<EM>") > first && modijsp.toUpperCase().indexOf("<EM>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"font-style: italic\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";font-style: italic\">";
                    }
                }
                //字体风格：加粗
                if (modijsp.toUpperCase().indexOf("<STRONG>") > first && modijsp.toUpperCase().indexOf("<STRONG>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"font-weight:bold\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";font-weight:bold\">";
                    }
                }
                //字体风格：下划线
                if (modijsp.toUpperCase().indexOf("<U>") > first && modijsp.toUpperCase().indexOf("<U>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"text-decoration:underline\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";text-decoration:underline\">";
                    }
                }

                // 对齐方式
                if (modijsp.indexOf("<P align=", first) > first && modijsp.indexOf("<P align=", first) < l) {
                    String align = modijsp.substring(modijsp.indexOf("<P align=", first), modijsp.indexOf(">", modijsp.indexOf("<P align=", first)) + 1);
                    if (style.equals("")) {
                        style = align;
                    } else {
                        style = align + style;
                    }
                }
                if (first != -1 && l != -1) {
                    String tempCode_c = modijsp.substring(first, l);
                    tempCode_f = modijsp.substring(0, first);
                    tempCode_e = modijsp.substring(l);

                    if (gffType.equals("0")) {//公文字段
                        //判断是发文、收文、拟文纸
                        if (formType.equals("0")) {//发文
                            modijsp = tempCode_f + getRealYu_2013(fieldPoList_modi, fieldName, "1", style, tempCode_c) + tempCode_e;
                        } else {//收文、拟文纸
                            modijsp = tempCode_f + getRealYu(fieldPoList_modi, fieldName, "1", style, tempCode_c) + tempCode_e;
                        }
                    } else {//自定义字段
                        //判断是发文、收文、拟文纸
                        if (formType.equals("0")) {//发文
                            modijsp = tempCode_f + getRealYuPrint(fieldPoList_modi, fieldName, "1", style, tempCode_c) + tempCode_e;
                        } else {//收文、拟文纸
                            modijsp = tempCode_f + getRealYuPrint(fieldPoList_modi, fieldName, "1", style, tempCode_c) + tempCode_e;
                        }
                    }
                }
                tempCode_f = null;
                tempCode_e = null;
                ff = null;

            }//if(选中字段过滤重复) 结束
        } //选中所有字段循环结束

        //流程控制
        bd.addWorkFlowControl(fieldControlList, formId + "");

        //根据表单ID主键保存选中的字段信息
        bd.saveCheckFieldBatch(checkFieldlist, "0");//文件显示
        // The same checked-field rows are saved twice, under "0" for the display form and "1" for
        // the print form. A new form stores identical form and print content.
        bd.saveCheckFieldBatch(checkFieldlist, "1");//打印

        //保存书签信息
        if (formType.equals("0")) {
            // Bookmarks are saved only for type "0" forms, from the control arrays collected by
            // getControlList.
            bd.saveBookMarks(fieldControlList, domainId + "");
        }


        //存放JSP文件的路径
        String filePath = request.getRealPath("");
        //文件名称格式为：new_表单ID_表单类型(sendform是发文,receiveform是收文,sendfilecheckform是发文核稿单,other是其他表单)_include.jsp
        String addfileName = filePath + "/modules/govoffice/gov_documentmanager/forms/new_" + formId + "_" + ("0".equals(formType) ? "sendform" : ("1".equals(formType) ? "receiveform" : ("2".equals(formType) ? "sendfilecheckform" : "other"))) + "_include.jsp";
        String modifileName = filePath + "/modules/govoffice/gov_documentmanager/forms/edit_" + formId + "_" + ("0".equals(formType) ? "sendform" : ("1".equals(formType) ? "receiveform" : ("2".equals(formType) ? "sendfilecheckform" : "other"))) + "_include.jsp";

        String printfileName = filePath + "/modules/govoffice/gov_documentmanager/forms/view_" + formId + "_" + ("0".equals(formType) ? "sendform" : ("1".equals(formType) ? "receiveform" : ("2".equals(formType) ? "sendfilecheckform" : "other"))) + "_include.jsp";


        //隐藏域：新增的页面
        String hiddenField = getHiddenField(fieldPoList_add);
        //书签设置：编辑的页面
        String setGovBookMarks = getSetBookMarks(fieldControlList);
        //隐藏域：编辑的页面
        String govBookMarksHidden = getBookMarksHidden(fieldControlList);
        //计算长度：编辑页面
        String govCheckLength = getCheckLengFunction(fieldControlList);

        //拟文JSP-start
        String mb_add = getTempFile(realPath, mb_fileName_add);
        // replaceFirst treats its replacement text as a regex replacement, so "$" and "\" in the
        // inserted text are special. Only the first occurrence of each placeholder is filled.
        mb_add = mb_add.replaceFirst("<govHiddenField>", hiddenField);
        mb_add = mb_add.replaceFirst("<govCheckLength>", govCheckLength);
        // The add template is split at <govContent>, which is 12 characters long, and the add
        // content goes between the two halves. The template must contain the placeholder, because
        // indexOf returns -1 otherwise and substring then throws.
        int fb = mb_add.indexOf("<govContent>");
        addjsp = mb_add.substring(0, fb) + addjsp + mb_add.substring(fb + 12);


        //打印JSP-start
        String mb_print = getTempFile(realPath, mb_fileName_print);
        int fpb = mb_print.indexOf("<govContent>");
        // The view page is built from the edit-pass content, not the add content.
        String printjsp = mb_print.substring(0, fpb) + modijsp + mb_print.substring(fpb + 12);
        //打印JSP-end

        //编辑JSP-start
        String mb_modi = getTempFile(realPath, mb_fileName_modi);
        mb_modi = mb_modi.replaceFirst("<govHiddenField>", hiddenField);
        // Only type "0" edit pages get the bookmark script and the hidden bookmark inputs. For
        // other types those placeholders remain in the template text.
        if (formType.equals("0")) {
            mb_modi = mb_modi.replaceFirst("<setGovBookMarks>", setGovBookMarks);
            mb_modi = mb_modi.replaceFirst("<govBookMarksHidden>", govBookMarksHidden);
        }
        mb_modi = mb_modi.replaceFirst("<govCheckLength>", govCheckLength);
        int fmb = mb_modi.indexOf("<govContent>");
        modijsp = mb_modi.substring(0, fmb) + modijsp + mb_modi.substring(fmb + 12);
        //编辑JSP-end

        //写文件
        createFile(addjsp, addfileName);
        createFile(modijsp, modifileName);
        createFile(printjsp, printfileName);

        return formId;
    }
	/**
	 * Saves an edited form and regenerates its pages. Unlike setCustomFormPO, gffType decides
	 * which content is updated: "1" updates the print content, and anything else updates the form
	 * content. With syncPrintForm "1", the print content is also overwritten by the same code and
	 * the print page is rebuilt from it. Results "-1" and "-2" leave controls, checked fields and
	 * files untouched and are returned as they are.
	 */
	public String setCustomFormPO_modi(HttpServletRequest request) {
		System.out.println("---------------修改自定义表达保存----------");
		HttpSession session = request.getSession();
		Long domainId = new Long(session.getAttribute("domainId").toString());
		GovCustomPO fPO = new GovCustomPO();
		CovCustomBD bd = new CovCustomBD();
		List fieldPoList = new ArrayList();
		List fieldPoList_modi = new ArrayList();
		List fieldPoList_add = new ArrayList();
		List fieldPoList_print = new ArrayList();
		List fieldControlList = new ArrayList();
		String realPath = request.getRealPath("");
		// 是否同步打印表单
		String syncPrintForm = (request.getParameter("syncPrintForm") == null ? ""
				: request.getParameter("syncPrintForm").trim());
		String code = request.getParameter("code") == null ? "" : request
				.getParameter("code").toString();
		// 选择的字段名（用;分隔
		String fieldelt = request.getParameter("fieldelt") == null ? ""
				: request.getParameter("fieldelt").toString();
		// 表单别名
		String govFormName = request.getParameter("govFormName") == null ? ""
				: request.getParameter("govFormName").toString();
		// 表单类型
		String formType = request.getParameter("govFormType") == null ? "0"
				: request.getParameter("govFormType").toString();
		String gffType = request.getParameter("gffType") == null ? "0"
				: request.getParameter("gffType").toString();
		
		//表单id
		Long formId = new Long(request.getParameter("formId"));
		
		// 表单修改人id
		String canModifyEmpId = request.getParameter("canModifyEmpId") == null ? ""
				: request.getParameter("canModifyEmpId").toString();
		// 表单修改人name
		String canModifyEmpName = request.getParameter("canModifyEmpName") == null ? ""
				: request.getParameter("canModifyEmpName").toString();
		//表单管理人name
		String canManageEmpName = (request.getParameter("canManageEmpName") == null ? ""
				: request.getParameter("canManageEmpName").trim());
		//表单管理人Id
		String canManageEmpId = (request.getParameter("canManageEmpId") == null ? ""
				: request.getParameter("canManageEmpId").trim());
		
		//套打模版
		String tempalteName = request.getParameter("templateName") == null ? ""
				: request.getParameter("templateName").toString();
		//套打模版id
		String tempalteId = request.getParameter("templateId") == null ? ""
				: request.getParameter("templateId").toString();
		
		String govFontType = request.getParameter("govFontType") == null ? ""
				: request.getParameter("govFontType").toString();
		String govWordSize = request.getParameter("govWordSize") == null ? ""
				: request.getParameter("govWordSize").toString();
		String fontCss = "";
		// Two ids are involved. The id parameter is the record key set on the PO, while formId
		// keys the checked-field rows, the controls and the file names.
		String id = request.getParameter("id");
		String result = "";
		// Same rejection as for a new form. The "-1" result then makes editSaveForm reply
		// "failue".
		if (hasJspCode(code)
				|| !GovUitls.checkRight(formType, session.getAttribute("userId").toString())) {
			return "-1";
		}
		String mb_fileName_add = "new_temp_sendform_include.jsp",// 添加新表单模版名
		mb_fileName_modi = "edit_temp_sendform_include.jsp",// 编辑表单模版名
		mb_fileName_print = "view_temp_sendform_include.jsp";// 打印表单模版名
		if (formType.equals("1")) {
			mb_fileName_add = "new_temp_receiveform_include.jsp";
			mb_fileName_modi = "edit_temp_receiveform_include.jsp";
			mb_fileName_print = "view_temp_receiveform_include.jsp";
		} else if (formType.equals("2")) {
			mb_fileName_add = "new_temp_sendfilecheckform_include.jsp";
			mb_fileName_modi = "edit_temp_sendfilecheckform_include.jsp";
			mb_fileName_print = "view_temp_sendfilecheckform_include.jsp";
		}

		// 显示名
		String displayValues = request.getParameter("displayValues") == null ? ""
				: request.getParameter("displayValues").toString();
		// 显示名数组（按照name方式排序
		String[] displayValuesArr = displayValues.split(";");
		String addjsp = fontCss + code;
		String modijsp = fontCss + code;
		// 设置自定义表达公共po信息
		fPO.setDomainId(domainId);// 域id
		// Only the content chosen by gffType is set on the PO, and the same gffType value is
		// handed to updateGovCustomPO.
		if (gffType.equals("1")) {// 保存到打印表达
			fPO.setGovPrintFormContent(code);
		} else {// 保存到表达
			fPO.setGovFormContent(code);
		}
		fPO.setCanManageEmpId(canManageEmpId);// 表单管理人id
		fPO.setCanManageEmpName(canManageEmpName);// 表单管理人name
		fPO.setCanModifyEmpId(canModifyEmpId);// 表单修改人id
		fPO.setCanModifyEmpName(canModifyEmpName);// 表单修改人name
		fPO.setLastModifyTime(new Date());// 上一次修改时间
		fPO.setGovCheckField(fieldelt);// 所有已选择的字段；
		fPO.setGovFormType(Integer.parseInt(formType));// 表单类型：0签报，1收文登记单，2签批单
		fPO.setGovFormName(govFormName);// 表单名称；
		fPO.setTemplateId(tempalteId);// 套打模版id
		fPO.setTemplateName(tempalteName);// 套打模版名称
		fPO.setGovFontType(govFontType);// 字体
		fPO.setGovWordSize(govWordSize);// 字号
		fPO.setId(new Long(id) );//记录id

		CustomTableBD cbd = new CustomTableBD();
		// 根据表单类型找到所有的控件
		if ("0".equals(formType)) {// 签报
			try {
				fieldPoList = cbd.getFieldsByWfModuleId("2", domainId
						.toString());
			} catch (Exception e) {
				logger.error("fieldPoList查询出错" + e);
			}
		} else if ("1".equals(formType)) {// 收文登记单
			try {
				fieldPoList = cbd.getFieldsByWfModuleId("3", domainId
						.toString());
			} catch (Exception e) {
				logger.error("fieldPoList查询出错" + e);
			}
		} else if ("2".equals(formType)) {// 签批单
			try {
				fieldPoList = cbd.getFieldsByWfModuleId("34", domainId
						.toString());
			} catch (Exception e) {
				logger.error("fieldPoList查询出错" + e);
			}
		}
		// 修改
		fieldPoList_modi.addAll(fieldPoList);
		// 保存
		fieldPoList_add.addAll(fieldPoList);
		// 打印
		fieldPoList_print.addAll(fieldPoList);
		// 保存表单公用po信息
		try {
			// A throwing update is reduced to "-1", which skips page generation below.
			result = bd.updateGovCustomPO(fPO, gffType);
		} catch (Exception e) {
			e.printStackTrace();
			result = "-1";
		}
		// 同步到打印表单
		if ("1".equals(syncPrintForm) && !"-1".equals(result)) {
			fPO.setGovPrintFormContent(code);
			result = bd.updateGovCustomPO(fPO, "1");
		}

		// Any result other than "-1" and "-2" counts as a successful save here.
		if (!result.equals("-1") && !result.equals("-2")) {// 保存成功以后，生成模板
			String[] checkFieldArr = fieldelt.split(";");// 选择的所有字段
			List checkFieldlist = new ArrayList();
			String tempCode_f = "", tempCode_e = "";
			String printJSPTemp = "";
			List finishedField = new ArrayList();
			for (int i = 0; i < checkFieldArr.length; i++) {
				String fieldName = checkFieldArr[i].toString();// 选择的字段名
				if (!finishedField.contains(fieldName)) {
					// 当前字段的显示名
					String fieldDisplayName = getDisplayName(fieldName,
							displayValuesArr);
					GovCustomCheckedFieldPO po = new GovCustomCheckedFieldPO();
					po.setDomainId(domainId);
					po.setGffName(fieldName);
					po.setGffType(Integer.parseInt(gffType));
					po.setGovFormId(formId);
					po.setGovFormType(Integer.parseInt(formType));
					po.setGffDisplayName(fieldDisplayName);
					checkFieldlist.add(po);
					getControlList(fieldPoList, fieldName, fieldControlList,
							fieldDisplayName, formType);

					finishedField.add(fieldName);
					// ///////////////生成新建表单///////////////////////////////////////////////
					String ff = "<DIV ID=";
					// 生成jsp
					ff += fieldName.toUpperCase();
					int l, font_s, font_e;
					// 获取字段开始位置----不区分大小写
					int first = addjsp.toUpperCase().indexOf(ff);
					if (first < 0) {
						int tmpIndex = addjsp.indexOf( "id=" + fieldName + ">");
						if (tmpIndex < 0)
							tmpIndex = addjsp.indexOf( "id=" + fieldName + " ");
						if (tmpIndex < 0)
							tmpIndex = addjsp.indexOf( "id=\"" + fieldName + "\">");
						if (tmpIndex < 0)
							tmpIndex = addjsp.indexOf( "id=\"" + fieldName + "\" ");

						// A field whose id is not found, or is found with no "<DIV" before it, is
						// skipped. Its checked-field row and control were already added.
						if (tmpIndex < 0) {
							continue;// 控件不存在，跳过
						} else if (tmpIndex > 0) {
							// 往前找第一个DIV
							String tmpStr = addjsp.substring(0, tmpIndex);
							first = tmpStr.toUpperCase().lastIndexOf("<DIV");
							if (first < 0)
								continue; // 控件不存在，跳过
						}
					}
					// 获取字段结束位置----不区分大小写
					l = addjsp.toUpperCase().indexOf("</DIV>", first) + 6;
					// l is at least 6 only when a "</DIV>" follows the start. Otherwise indexOf
					// gives -1, l is 5, and the field is left unreplaced in the add copy.
					if (l >= 6) {
						font_s = addjsp.toUpperCase().indexOf("<FONT", first);
						String style = "";
						if (font_s != -1 && font_s < l) {
							font_e = addjsp.indexOf(">", font_s);
							style = addjsp.substring(font_s, font_e + 1);
						}
						if (addjsp.toUpperCase().indexOf("<EM>") > first
								&& addjsp.toUpperCase().indexOf("<EM>") < l) {
							// The length test keeps substring from failing on a style shorter than
							// the two characters it cuts.
							if (style.equals(""))
								style = "<FONT style=\"font-style: italic\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";font-style: italic\">";
						}

						if (addjsp.toUpperCase().indexOf("<STRONG>") > first
								&& addjsp.toUpperCase().indexOf("<STRONG>") < l) {
							if (style.equals(""))
								style = "<FONT style=\"font-weight:bold\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";font-weight:bold\">";
						}
						if (addjsp.toUpperCase().indexOf("<U>") > first
								&& addjsp.toUpperCase().indexOf("<U>") < l) {
							if (style.equals(""))
								style = "<FONT style=\"text-decoration:underline\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";text-decoration:underline\">";
						}
						if (addjsp.indexOf("<P align=", first) > first
								&& addjsp.indexOf("<P align=", first) < l) {
							String align = addjsp.substring(addjsp.indexOf(
									"<P align=", first), addjsp.indexOf(">",
									addjsp.indexOf("<P align=", first)) + 1);
							if (style.equals(""))
								style = align;
							else
								style = align + style;
						}
						if (first != -1 && l != -1) {
							String tempCode_c = addjsp.substring(first, l);// 需转换的字符串
							tempCode_f = addjsp.substring(0, first);
							tempCode_e = addjsp.substring(l);
							if (gffType.equals("0")) {// 定制表达新增
								if (formType.equals("0")) {// 签报
									addjsp = tempCode_f
											+ getRealYu_2013(fieldPoList_add,
													fieldName, "0", style,
													tempCode_c) + tempCode_e;
								} else {// 收文登记单、签批单
									addjsp = tempCode_f
											+ getRealYu(fieldPoList_add,
													fieldName, "0", style,
													tempCode_c) + tempCode_e;
								}
							} else {// 定制打印表达新增也走这个逻辑
								// Print-form edits (gffType other than "0") use getRealYuPrint for
								// both form types.
								if (formType.equals("0")) {// 签报
									addjsp = tempCode_f
											+ getRealYuPrint(fieldPoList_add,
													fieldName, "0", style,
													tempCode_c) + tempCode_e;
								} else {// 收文登记单、签批单
									addjsp = tempCode_f
											+ getRealYuPrint(fieldPoList_add,
													fieldName, "0", style,
													tempCode_c) + tempCode_e;
								}
							}
						}

						tempCode_f = null;
						tempCode_e = null;
						// //////////////////生成编辑表单///////////////////////////////////////////////
						System.out.println("修改页面开始：" + modijsp);
						// 获取字段开始位置----不区分大小写
						first = modijsp.toUpperCase().indexOf(ff);
						if (first < 0) {
							int tmpIndex = modijsp.indexOf( "id=" + fieldName + ">");
							if (tmpIndex < 0)
								tmpIndex = modijsp.indexOf( "id=" + fieldName + " ");
							if (tmpIndex < 0)
								tmpIndex = modijsp.indexOf( "id=\"" + fieldName + "\">");
							if (tmpIndex < 0)
								tmpIndex = modijsp.indexOf( "id=\"" + fieldName + "\" ");
							if (tmpIndex < 0) {
								System.out.println("没有找到表单中已选择的字段：" + fieldName);
								continue;// 控件不存在，跳过
							} else if (tmpIndex > 0) {
								// 往前找第一个DIV
								String tmpStr = modijsp.substring(0, tmpIndex);
								first = tmpStr.toUpperCase().lastIndexOf("<DIV");
							}
						}
						// 获取字段结束位置----不区分大小写
						l = modijsp.toUpperCase().indexOf("</DIV>", first) + 6;

						font_s = modijsp.toUpperCase().indexOf("<FONT", first);
						style = "";
						if (font_s != -1 && font_s < l) {
							font_e = modijsp.indexOf(">", font_s);
							style = modijsp.substring(font_s, font_e + 1);
						}
						if (modijsp.toUpperCase().indexOf("<EM>", first) > first
								&& modijsp.toUpperCase().indexOf("<EM>", first) < l) {
							if (style.equals(""))
								style = "<FONT style=\"font-style: italic\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";font-style: italic\">";
						}
						if (modijsp.toUpperCase().indexOf("<STRONG>", first) > first
								&& modijsp.toUpperCase().indexOf("<STRONG>", first) < l) {
							if (style.equals(""))
								style = "<FONT style=\"font-weight:bold\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";font-weight:bold\">";
						}
						if (modijsp.toUpperCase().indexOf("<U>", first) > first
								&& modijsp.toUpperCase().indexOf("<U>", first) < l) {
							if (style.equals(""))
								style = "<FONT style=\"text-decoration:underline\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";text-decoration:underline\">";
						}
						if (modijsp.indexOf("<P align=", first) > first
								&& modijsp.indexOf("<P align=", first) < l) {
							String align = modijsp.substring(modijsp.indexOf(
									"<P align=", first), modijsp.indexOf(">",
									modijsp.indexOf("<P align=", first)) + 1);
							if (style.equals(""))
								style = align;
							else
								style = align + style;
						}
						// printJSPTemp starts from the current edit content. With print sync on,
						// the block is replaced by getRealYuPrint output from the print copy of
						// the field list, using the same style and slices as the edit replacement.
						printJSPTemp = modijsp;
						if (first != -1 && l != -1) {
					
								String tempCode_c = modijsp.substring(first, l);// 需转换的字符串
								
								tempCode_f = modijsp.substring(0, first);
								
								tempCode_e = modijsp.substring(l);
								if (gffType.equals("0")) {// 定制表达修改
									if (formType.equals("0")) {// 签报
										modijsp = tempCode_f
												+ getRealYu_2013(fieldPoList_modi,
														fieldName, "1", style,
														tempCode_c) + tempCode_e;
									} else {// 收文登记单、签批单
										modijsp = tempCode_f
												+ getRealYu(fieldPoList_modi,
														fieldName, "1", style,
														tempCode_c) + tempCode_e;
									}
									if ("1".equals(syncPrintForm)) {
										if (formType.equals("0")) {// 签报
											printJSPTemp = tempCode_f
													+ getRealYuPrint(
															fieldPoList_print,
															fieldName, "1", style,
															tempCode_c)
													+ tempCode_e;
										} else {// 收文登记单、签批单
											printJSPTemp = tempCode_f
													+ getRealYuPrint(
															fieldPoList_print,
															fieldName, "1", style,
															tempCode_c)
													+ tempCode_e;
										}
									}
								} else {// 定制打印表达修改
									if (formType.equals("0")) {// 签报
										modijsp = tempCode_f
												+ getRealYuPrint(fieldPoList_modi,
														fieldName, "1", style,
														tempCode_c) + tempCode_e;
									} else {// 收文登记单、签批单
										modijsp = tempCode_f
												+ getRealYuPrint(fieldPoList_modi,
														fieldName, "1", style,
														tempCode_c) + tempCode_e;
									}
								}
						}

						tempCode_f = null;
						tempCode_e = null;
						ff = null;
					}

				}
			}
			// Controls, bookmarks and display rows are stored only for form edits. A print-form
			// edit stores only the print checked-field rows.
			if (gffType.equals("0")) {
				// 更新自定义表单控件信息
				bd.updateWorkFlowControl(fieldControlList, formId + "");
				// 保存选择了的字段信息
				bd.saveCheckFieldBatch(checkFieldlist, "0");
				// 保存书签信息
				if (formType.equals("0"))
					bd.saveBookMarks(fieldControlList, domainId + "");
				// With print sync, the checked rows are also stored for the print form, matching
				// the view page written below.
				if ("1".equals(syncPrintForm)) {
					bd.saveCheckFieldBatch(checkFieldlist, "1");
				}
			} else {
				bd.saveCheckFieldBatch(checkFieldlist, "1");
			}

			// /*****************************生成jsp文件*************************************/
			String filePath = request.getRealPath("");
			String addfileName = filePath
					+ "/modules/govoffice/gov_documentmanager/forms/"
					+ "new_"
					+ formId
					+ "_"
					+ ("0".equals(formType) ? "sendform"
							: ("1".equals(formType) ? "receiveform"
									: ("2".equals(formType) ? "sendfilecheckform"
											: "other"))) + "_include.jsp";
			String modifileName = filePath
					+ "/modules/govoffice/gov_documentmanager/forms/"
					+ "edit_"
					+ formId
					+ "_"
					+ ("0".equals(formType) ? "sendform"
							: ("1".equals(formType) ? "receiveform"
									: ("2".equals(formType) ? "sendfilecheckform"
											: "other"))) + "_include.jsp";
			String printfileName = filePath
					+ "/modules/govoffice/gov_documentmanager/forms/"
					+ "view_"
					+ formId
					+ "_"
					+ ("0".equals(formType) ? "sendform"
							: ("1".equals(formType) ? "receiveform"
									: ("2".equals(formType) ? "sendfilecheckform"
											: "other"))) + "_include.jsp";

			String hiddenField = getHiddenField(fieldPoList_add);// 获取到所需要保存在隐藏域中的字段,通过hidden将字段的值放在一起
			String setGovBookMarks = getSetBookMarks(fieldControlList);// 辅助函数
			String govBookMarksHidden = getBookMarksHidden(fieldControlList);// 辅助函数
			String govCheckLength = getCheckLengFunction(fieldControlList);// 辅助函数
			// 新建
			String mb_add = getTempFile(realPath, mb_fileName_add);
			mb_add = mb_add.replaceFirst("<govHiddenField>", hiddenField);
			mb_add = mb_add.replaceFirst("<govCheckLength>", govCheckLength);
			int fb = mb_add.indexOf("<govContent>");
			addjsp = mb_add.substring(0, fb) + addjsp
					+ mb_add.substring(fb + 12);
			// 打印
			String mb_print = getTempFile(realPath, mb_fileName_print);
			int fpb = mb_print.indexOf("<govContent>");
			String printjsp = mb_print.substring(0, fpb) + modijsp
					+ mb_print.substring(fpb + 12);
			// With print sync, the view page takes printJSPTemp instead of the edit content.
			if ("1".equals(syncPrintForm)) {
				printjsp = mb_print.substring(0, fpb) + printJSPTemp
						+ mb_print.substring(fpb + 12);
			}
			// 编辑
			String mb_modi = getTempFile(realPath, mb_fileName_modi);
			// Unlike a new form, the edit page here receives the bookmark script and hidden
			// bookmark inputs for every form type.
			mb_modi = mb_modi.replaceFirst("<govHiddenField>", hiddenField);
			mb_modi = mb_modi.replaceFirst("<setGovBookMarks>",
					setGovBookMarks);
			mb_modi = mb_modi.replaceFirst("<govBookMarksHidden>",
					govBookMarksHidden);
			mb_modi = mb_modi.replaceFirst("<govCheckLength>", govCheckLength);
			int fmb = mb_modi.indexOf("<govContent>");

			modijsp = mb_modi.substring(0, fmb) + modijsp
					+ mb_modi.substring(fmb + 12);
			// Which files are rewritten follows gffType. A form edit writes the new and edit
			// pages, plus the view page when print sync is on; a print-form edit writes only the
			// view page.
			if (gffType.equals("0")) {
				createFile(addjsp, addfileName);
				createFile(modijsp, modifileName);
				if ("1".equals(syncPrintForm)) {
					createFile(printjsp, printfileName);
				}
			} else {
				createFile(printjsp, printfileName);
			}
			return result;
		} else {
			return result;
		}
	}
	/**
	 * Regenerates a form's pages from what is stored rather than from request content: the form
	 * record loaded by formId and its checked fields for gffType. Setting this.govFormType first
	 * lets getRealYu1000_* pick this form's module. gffType "0" rewrites the add and edit pages
	 * from the form content, and other values rewrite the view page from the print content. The
	 * target paths pass isInsideDir before anything is written.
	 */
	public void replayGovCustomPage(HttpServletRequest request,String formId,String formType,String gffType){
		GovCustomPO fPO=new GovCustomPO();
		CovCustomBD bd=new CovCustomBD(); 
		this.govFormType=formType;
		List fieldPoList =new ArrayList();
		List fieldPoList_modi =new ArrayList();
		List fieldPoList_add =new ArrayList();
		List fieldPoList_print =new ArrayList();
		List fieldControlList=new ArrayList();
		
		fPO=bd.loadCustomPOByFormId(formId);
		List checkFileList=bd.loadCheckFieldList(formId,gffType);
		
		String realPath =request.getRealPath("");
		String code="";
		String fieldelt="";
		// Without a stored record, the code and the checked-field string stay empty and the print
		// content is "".
		if(fPO!=null){
			code=fPO.getGovFormContent();
			fieldelt=fPO.getGovCheckField();
		}
		
		String mb_fileName_add="new_temp_sendform_include.jsp";	
		String mb_fileName_modi="edit_temp_sendform_include.jsp";	
		String mb_fileName_print="view_temp_sendform_include.jsp";
		
			
    	if(formType.equals("1")){
    		mb_fileName_add="new_temp_receiveform_include.jsp";	
    		mb_fileName_modi="edit_temp_receiveform_include.jsp";	
    		mb_fileName_print="view_temp_receiveform_include.jsp";
    	}else if(formType.equals("2")){
    		mb_fileName_add="new_temp_sendfilecheckform_include.jsp";	
    		mb_fileName_modi="edit_temp_sendfilecheckform_include.jsp";	
    		mb_fileName_print="view_temp_sendfilecheckform_include.jsp";
    	}
		// addjsp and modijsp start from the stored form content, and printjsp from the stored
		// print content. Each copy is rebuilt separately.
		String addjsp=code;
		String modijsp=code;
		String printjsp=fPO!=null?fPO.getGovPrintFormContent():"";
		
		CustomTableBD cbd=new CustomTableBD();

    	Long domainId = new Long(request.getSession().getAttribute("domainId").toString());
    	
    	if("0".equals(formType)){
    		try {
    			fieldPoList=cbd.getFieldsByWfModuleId("2",domainId.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}							
    	}else if("1".equals(formType)){
    		try {
    			fieldPoList=cbd.getFieldsByWfModuleId("3",domainId.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}							

    	}else if("2".equals(formType)){
    		try {
    			fieldPoList=cbd.getFieldsByWfModuleId("34",domainId.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}							
    	}
    	
    	
		fieldPoList_modi.addAll(fieldPoList);
		fieldPoList_add.addAll(fieldPoList);
		fieldPoList_print.addAll(fieldPoList);
		
		fieldelt.split(";");
		String tempCode_f="";
		String tempCode_e="";
		
		String FieldName="";
		String FieldDisplayName="";
		// The loop follows the stored checked-field rows, so names and display names come from the
		// database rather than from fieldelt.
		for(int j=0;j<checkFileList.size();j++){
			GovCustomCheckedFieldPO cpo=(GovCustomCheckedFieldPO)checkFileList.get(j);
			FieldName=cpo.getGffName();
			FieldDisplayName=cpo.getGffDisplayName();
			int l,first;
			getControlList(fieldPoList,FieldName,fieldControlList,FieldDisplayName,formType);
			 
			
			String ff="<DIV id=";
			ff=ff+FieldName;  
			first=addjsp.indexOf(ff);
			// For the add and edit copies, the fallback id search runs only when gffType is "0".
			// For the print copy it runs only when gffType is "1". In the copy not being rebuilt,
			// first stays -1 when the literal DIV is absent.
			if(first<0 && gffType.equals("0")){//如果不存在这个DIV标签则用这种方式寻找
				int tmpIndex=addjsp.indexOf("id="+FieldName+">");
				if(tmpIndex<0)
					tmpIndex=addjsp.indexOf("id="+FieldName+" ");
				if(tmpIndex<0)
					tmpIndex=addjsp.indexOf("id=\""+FieldName+"\">");
				if(tmpIndex<0)
					tmpIndex=addjsp.indexOf("id=\""+FieldName+"\" ");
				if(tmpIndex<0){
					System.out.println("没有找到表单中已选择的字段："+FieldName);
					continue;
				}
				String tmpStr=addjsp.substring(0,tmpIndex);
				first=tmpStr.toUpperCase().lastIndexOf("<DIV");
			}
			l=addjsp.toUpperCase().indexOf("</DIV>",first)+6;
			
			int font_s,font_e;
			String style="";
			font_s=addjsp.toUpperCase().indexOf("<FONT",first);
			if(font_s!=-1 && font_s<l){
				font_e=addjsp.indexOf(">",font_s);
				style=addjsp.substring(font_s,font_e+1);
			}
			if(addjsp.toUpperCase().indexOf("<EM>")>first &&addjsp.toUpperCase().indexOf("<EM>")<l){
				if(style.equals(""))
					style="<FONT style=\"font-style: italic\">";
				else
					style=style.substring(0,style.length()-2)+";font-style: italic\">";
			}
			if(addjsp.toUpperCase().indexOf("<STRONG>")>first &&addjsp.toUpperCase().indexOf("<STRONG>")<l){
				if(style.equals(""))
					style="<FONT style=\"font-weight:bold\">";
				else
					style=style.substring(0,style.length()-2)+";font-weight:bold\">";
			}
			if(addjsp.toUpperCase().indexOf("<U>")>first &&addjsp.toUpperCase().indexOf("<U>")<l){
				if(style.equals(""))
					style="<FONT style=\"text-decoration:underline\">";
				else
					style=style.substring(0,style.length()-2)+";text-decoration:underline\">";
			}
			if(addjsp.indexOf("<P align=",first)>first &&addjsp.indexOf("<P align=",first)<l){
				String align=addjsp.substring(addjsp.indexOf("<P align=",first),addjsp.indexOf(">",addjsp.indexOf("<P align=",first))+1);
				if(style.equals(""))
					style=align;
				else
					style=align+style;
			}
			if(first!=-1 && l!=-1){
				String tempCode_c=addjsp.substring(first,l);
				tempCode_f=addjsp.substring(0,first);
				tempCode_e=addjsp.substring(l);
				if(gffType.equals("0"))
					addjsp=tempCode_f+getRealYu(fieldPoList_add,FieldName,"0",style,tempCode_c)+tempCode_e;
			}
			tempCode_f=null;
			tempCode_e=null;
			first=modijsp.indexOf(ff);
			if(first<0 && gffType.equals("0")){//如果不存在这个DIV标签则用这种方式寻找
				int tmpIndex=modijsp.indexOf("id="+FieldName+">");
				if(tmpIndex<0)
					tmpIndex=modijsp.indexOf("id="+FieldName+" ");
				if(tmpIndex<0)
					tmpIndex=modijsp.indexOf("id=\""+FieldName+"\">");
				if(tmpIndex<0)
					tmpIndex=modijsp.indexOf("id=\""+FieldName+"\" ");
				if(tmpIndex<0){
					System.out.println("没有找到表单中已选择的字段："+FieldName);
					continue;
				}
				String tmpStr=modijsp.substring(0,tmpIndex);
				first=tmpStr.toUpperCase().lastIndexOf("<DIV");
			}
			l=modijsp.toUpperCase().indexOf("</DIV>",first)+6;
			
			font_s=modijsp.toUpperCase().indexOf("<FONT",first);
			style="";
			if(font_s!=-1 && font_s<l){
				font_e=modijsp.indexOf(">",font_s);
				style=modijsp.substring(font_s,font_e+1);
			}
			if(modijsp.toUpperCase().indexOf("<EM>",first)>first && modijsp.toUpperCase().indexOf("<EM>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"font-style: italic\">";
				else
					style=style.substring(0,style.length()-2)+";font-style: italic\">";
			}
			if(modijsp.toUpperCase().indexOf("<STRONG>",first)>first &&modijsp.toUpperCase().indexOf("<STRONG>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"font-weight:bold\">";
				else
					style=style.substring(0,style.length()-2)+";font-weight:bold\">";
			}
			if(modijsp.toUpperCase().indexOf("<U>",first)>first && modijsp.toUpperCase().indexOf("<U>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"text-decoration:underline\">";
				else
					style=style.substring(0,style.length()-2)+";text-decoration:underline\">";
			}
			if(modijsp.indexOf("<P align=",first)>first && modijsp.indexOf("<P align=",first)<l){
				String align=modijsp.substring(modijsp.indexOf("<P align=",first),modijsp.indexOf(">",modijsp.indexOf("<P align=",first))+1);
				if(style.equals(""))
					style=align;
				else
					style=align+style;
			}
			if(first!=-1 && l!=-1){
				String tempCode_c=modijsp.substring(first,l);
				tempCode_f=modijsp.substring(0,first);
				tempCode_e=modijsp.substring(l);
				if(gffType.equals("0"))
				modijsp=tempCode_f+getRealYu(fieldPoList_modi,FieldName,"1",style,tempCode_c)+tempCode_e;
			}
			tempCode_f=null;
			tempCode_e=null;
			
			ff="<DIV id=";
			ff=ff+FieldName;
			tempCode_f=null;
			tempCode_e=null;
			// Print pass over the stored print content. The block is replaced only when gffType is
			// not "0", using getRealYuPrint in edit mode "1".
			first=printjsp.indexOf(ff);
			if(first<0 && gffType.equals("1")){//如果不存在这个DIV标签则用这种方式寻找
				int tmpIndex=printjsp.indexOf("id="+FieldName+">");
				if(tmpIndex<0)
					tmpIndex=printjsp.indexOf("id="+FieldName+" ");
				if(tmpIndex<0)
					tmpIndex=printjsp.indexOf("id=\""+FieldName+"\">");
				if(tmpIndex<0)
					tmpIndex=printjsp.indexOf("id=\""+FieldName+"\" ");
				if(tmpIndex<0)
					continue;
				if(tmpIndex>0){
					String tmpStr=printjsp.substring(0,tmpIndex);
					first=tmpStr.toUpperCase().lastIndexOf("<DIV");
				}
			}
			l=printjsp.toUpperCase().indexOf("</DIV>",first)+6;
			
			
			font_s=printjsp.toUpperCase().indexOf("<FONT",first);
			style="";
			if(font_s!=-1 && font_s<l){
				font_e=printjsp.indexOf(">",font_s);
				style=printjsp.substring(font_s,font_e+1);
			}
			if(printjsp.toUpperCase().indexOf("<EM>",first)>first &&printjsp.indexOf("<EM>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"font-style: italic\">";
				else{
					if(style.length()-2>0)
						style=style.substring(0,style.length()-2)+";font-style: italic\">";
				}
			}
			if(printjsp.toUpperCase().indexOf("<STRONG>",first)>first && printjsp.toUpperCase().indexOf("<STRONG>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"font-weight:bold\">";
				else{
					if(style.length()-2>0)
						style=style.substring(0,style.length()-2)+";font-weight:bold\">";
				}
			}
			if(printjsp.toUpperCase().indexOf("<U>",first)>first && printjsp.toUpperCase().indexOf("<U>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"text-decoration:underline\">";
				else{
					if(style.length()-2>0)
						style=style.substring(0,style.length()-2)+";text-decoration:underline\">";
				}
			}
			if(printjsp.indexOf("<P align=",first)>first &&printjsp.indexOf("<P align=",first)<l){
				String align=printjsp.substring(printjsp.indexOf("<P align=",first),printjsp.indexOf(">",printjsp.indexOf("<P align=",first))+1);
				if(style.equals(""))
					style=align;
				else
					style=align+style;
			}
			if(first!=-1 && l!=-1){
				String tempCode_c=printjsp.substring(first,l);
				tempCode_f=printjsp.substring(0,first);
				tempCode_e=printjsp.substring(l);
				if(!gffType.equals("0"))
					printjsp=tempCode_f+getRealYuPrint(fieldPoList_print,FieldName,"1",style,tempCode_c)+tempCode_e;
			}
			tempCode_f=null;
			tempCode_e=null;
			ff=null;
		}
	
	String filePath = request.getRealPath("");
	
	String addfileName=filePath+"/modules/govoffice/gov_documentmanager/forms/new_"+formId+"_"+("0".equals(formType)?"sendform":("1".equals(formType)?"receiveform":(("2".equals(formType)?"sendfilecheckform":"other")))) + "_include.jsp";
	String modifileName=filePath+"/modules/govoffice/gov_documentmanager/forms/edit_"+formId+"_"+("0".equals(formType)?"sendform":("1".equals(formType)?"receiveform":(("2".equals(formType)?"sendfilecheckform":"other")))) + "_include.jsp";
	String printfileName=filePath+"/modules/govoffice/gov_documentmanager/forms/view_"+formId+"_"+("0".equals(formType)?"sendform":("1".equals(formType)?"receiveform":(("2".equals(formType)?"sendfilecheckform":"other")))) + "_include.jsp";
	// jsStr holds hidden inputs for the definitions the add pass left in fieldPoList_add.
	String jsStr=getHiddenField(fieldPoList_add);
	String setGovBookMarks=getSetBookMarks(fieldControlList);
	String govBookMarksHidden=getBookMarksHidden(fieldControlList);
	String govCheckLength=getCheckLengFunction(fieldControlList);
	// 将生成的内容填入模板中的占位符
	String mb_add=getTempFile(realPath,mb_fileName_add);
	mb_add=mb_add.replaceFirst("<govHiddenField>", jsStr);
	mb_add=mb_add.replaceFirst("<govCheckLength>", govCheckLength);
	int fb=mb_add.indexOf("<govContent>");
	addjsp=mb_add.substring(0,fb)+addjsp+mb_add.substring(fb+12);
	String mb_print=getTempFile(realPath,mb_fileName_print);
	int fpb=mb_print.indexOf("<govContent>");
	printjsp=mb_print.substring(0,fpb)+printjsp+mb_print.substring(fpb+12);
	String mb_modi=getTempFile(realPath,mb_fileName_modi);
	mb_modi=mb_modi.replaceFirst("<govHiddenField>", jsStr);
	mb_modi=mb_modi.replaceFirst("<setGovBookMarks>", setGovBookMarks);
	mb_modi=mb_modi.replaceFirst("<govBookMarksHidden>", govBookMarksHidden);
	mb_modi=mb_modi.replaceFirst("<govCheckLength>", govCheckLength);
	int fmb=mb_modi.indexOf("<govContent>");
	modijsp=mb_modi.substring(0,fmb)+modijsp+mb_modi.substring(fmb+12);
	// isInsideDir compares canonical paths. A formId whose resolved path leaves the forms
	// directory makes a check fail; a message is then printed and no file is written.
	String formsDir=filePath+"/modules/govoffice/gov_documentmanager/forms";
	if(!isInsideDir(addfileName,formsDir) || !isInsideDir(modifileName,formsDir) || !isInsideDir(printfileName,formsDir)){
		System.out.println("表单文件路径无效："+formId);
		return;
	}
	if(gffType.equals("0")){
	    createFile(addjsp,addfileName);  
	createFile(modijsp,modifileName);
	}else
		createFile(printjsp,printfileName);
	}
	/**
	 * Resolves both paths canonically, which removes "." and ".." parts and resolves links where
	 * the file system has them, then tests for a prefix. A separator is appended to the base
	 * first, so a sibling such as forms2 does not pass as inside forms. For base /app/forms,
	 * /app/forms2/x.jsp fails and /app/forms/x.jsp passes. Any exception yields false.
	 */
	private static boolean isInsideDir(String fileName, String dir){
		try {
			String base=new File(dir).getCanonicalPath();
			String target=new File(fileName).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator)?base:base+File.separator);
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * 创建文件并输入文件内容
	 * @param fileContent
	 * 			文件内容
	 * @param fileName
	 * 			文件输出路径
	 */
	public void createFile(String fileContent, String fileName){
		// Writes fileContent as UTF-8 to fileName, deleting an existing regular file first. Errors
		// are printed and not rethrown, so callers cannot tell whether the page was written. The
		// writer is closed in finally.
		File file = new File(fileName);
		String enc =  "UTF-8";
		OutputStreamWriter os = null;
		try {
			if (file.isFile()) {
				// 若文件存在，删除文件重新新建
				file.delete();
				file = new File(file.getAbsolutePath());
			}
			if (enc != null && enc.length() != 0) {
				os = new OutputStreamWriter(new FileOutputStream(file), enc);
			} else {
				os = new OutputStreamWriter(new FileOutputStream(file));
			}
			os.write(fileContent);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				os.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	/**
	 * Writes content the same way as createFile but reports the outcome. It returns true after
	 * writing and closing, and false after any exception, which is printed.
	 */
	public static boolean writeStringToFile(String fileName, String content) {
		File file = new File(fileName);
		String enc =  "UTF-8";
		try {
			if (file.isFile()) {
				// 若文件存在，删除文件重新新建
				file.delete();
				file = new File(file.getAbsolutePath());
			}
			OutputStreamWriter os = null;
			if (enc != null && enc.length() != 0) {
				os = new OutputStreamWriter(new FileOutputStream(file), enc);
			} else {
				os = new OutputStreamWriter(new FileOutputStream(file));			}
			os.write(content);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Picks the markup builder for one selected field. The definition is the list entry whose code
	 * equals checkField, or whose "table-field" name does. For display type 999, the number after
	 * "gov.Field" is the builder type, so "gov.Field12" gives 12, the text area; other display
	 * types use 1000, the parser call. dealType "1" selects the edit variant, and other values
	 * select the add variant. Without a match the result is "".
	 */
	public String getRealYu(List allList, String checkField, String dealType,
			String style, String allcode) {
		System.out.println("进入修改jsp替换标签-----------------");
		String resultValue = "";
		for (int i = 0; i < allList.size(); i++) {
			FieldPO po = (FieldPO) allList.get(i);
			if (checkField.equals(po.getFieldCode())
					|| checkField.equals(po.getTablePO().getTableName() + "-"
							+ po.getFieldName())) {
				// Removing the match is what lets getHiddenField later emit hidden inputs only for
				// definitions that were not placed in the content.
				allList.remove(i);
				String fieldValue = po.getFieldValue();
				// 显示类型为999时取gov.Field后的编号作为类型，否则按1000处理
				if ("999".equals(po.getShowPO().getShowId().toString())) {
					fieldValue = fieldValue.replaceAll("gov\\.Field", "");
				} else {
					fieldValue = "1000";
				}
				// parseInt throws NumberFormatException if the text left after removing
				// "gov.Field" is not a number.
				int type = Integer.parseInt(fieldValue);
				switch (type) {
				case 0:
					if (dealType.equals("1"))
						resultValue = getRealYu0_modi(checkField, style);// 修改文本
					else {
						resultValue = getRealYu0_add(checkField, style);
					}
					break;
				case 1:
					if (dealType.equals("1"))
						resultValue = getRealYu1_modi(checkField, style);
					else {
						resultValue = getRealYu1_add(checkField, style);
					}
					break;
				case 2:
					if (dealType.equals("1"))
						resultValue = getRealYu2_modi(checkField, style);
					else {
						resultValue = getRealYu2_add(checkField, style);
					}
					break;
				case 3:
					if (dealType.equals("1"))
						resultValue = getRealYu3_modi(checkField, style);
					else {
						resultValue = getRealYu3_add(checkField, style);
					}
					break;
				case 4:
					if (dealType.equals("1"))
						resultValue = getRealYu4_modi(checkField, style);
					else {
						resultValue = getRealYu4_add(checkField, style);
					}
					break;
				case 5:
					if (dealType.equals("1"))
						resultValue = getRealYu5_modi(checkField);
					else {
						resultValue = getRealYu5_add(checkField);
					}
					break;
				case 6:
					if (dealType.equals("1"))
						resultValue = getRealYu6_modi(checkField, style);
					else {
						resultValue = getRealYu6_add(checkField);
					}
					break;
				case 7:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 8:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 9:
					if (dealType.equals("1"))
						resultValue = getRealYu9_modi(checkField, style);
					else {
						resultValue = getRealYu9_add(checkField);
					}
					break;
				case 10:
					if (dealType.equals("1"))
						resultValue = getRealYu10_modi(checkField);
					else {
						resultValue = getRealYu10_add(checkField);
					}
					break;
				case 11:
					if (dealType.equals("1"))
						resultValue = getRealYu11_modi(checkField, style);
					else {
						resultValue = getRealYu11_add(checkField);
					}
					break;
				case 12:
					if (dealType.equals("1"))
						resultValue = getRealYuTextArea_modi(checkField, style);// 修改大文本
					else {
						resultValue = getRealYuTextArea_add(checkField, style);
					}
					break;
				case 13:
					if (dealType.equals("1"))
						resultValue = getRealYuWord_Modi(checkField);
					else {
						// dealType "6" yields no markup for the document edit fields of types 13
						// and 14.
						if (dealType.equals("6"))
							resultValue = "";
						else {
							resultValue = getRealYuWord_add(checkField);
						}
					}
					break;
				case 14:
					if (dealType.equals("1"))
						resultValue = getRealYuExcel_Modi(checkField);
					else {
						if (dealType.equals("6"))
							resultValue = "";
						else {
							resultValue = getRealYuExcel_add(checkField);
						}
					}
					break;
				case 15:
					if (dealType.equals("1"))
						resultValue = getRealYuDateTime_Modi(checkField);
					else {
						resultValue = getRealYuDateTime_add(checkField);
					}
					break;
				case 16:
					if (dealType.equals("1"))
						resultValue = getRealYuStringTime_Modi(checkField,
								style);
					else {
						resultValue = getRealYuStringTime_add(checkField,
								style);
					}
					break;
				case 17:
					if (dealType.equals("1"))
						resultValue = getRealYu17_Modi(checkField);
					else {
						resultValue = getRealYu17_add(checkField);
					}
					break;
				// Type 100 ignores dealType.
				case 100:
					resultValue = getRealYuTitle(checkField, style);
					break;
				case 1000:
					// Type 1000 passes the definition's field name and the whole original block,
					// so the parser call can render the block as designed.
					if (dealType.equals("1"))
						resultValue = getRealYu1000_modi(po.getFieldName(),
								style, allcode);
					else {
						resultValue = getRealYu1000_add(po.getFieldName(),
								style, allcode);
					}
					break;
				// Unknown numbers fall back to the plain text field in its add form.
				default:
					resultValue = getRealYu0_add(checkField, style);
					break;
				}// switch
			}// if
		}// for
		return resultValue;

	}
	/*
	 * 获取打印字段真实值
	 */
	public String getRealYuPrint(List allList, String checkField,
			String dealType, String style, String allcode) {
		// Uses the same selection as getRealYu, except that types 13 and 14 give empty markup.
		// Print pages therefore carry none of the buttons that getRealYuWord_* and
		// getRealYuExcel_* produce. The matched definition is removed from allList here as well.
		System.out.println("打印替换标签开始-----------------------");
		String resultValue = "";
		for (int i = 0; i < allList.size(); i++) {
			FieldPO po = (FieldPO) allList.get(i);
			if (checkField.equals(po.getFieldCode())
					|| checkField.equals(po.getTablePO().getTableName() + "-"
							+ po.getFieldName())) {
				allList.remove(i);
				String fieldValue = po.getFieldValue();
				// 显示类型为999时取gov.Field后的编号作为类型，否则按1000处理
				if ("999".equals(po.getShowPO().getShowId().toString())) {
					fieldValue = fieldValue.replaceAll("gov\\.Field", "");
				} else {
					fieldValue = "1000";
				}
				int type = Integer.parseInt(fieldValue);
				switch (type) {
				case 0:
					if (dealType.equals("1"))
						resultValue = getRealYu0_modi(checkField, style);// 修改文本
					else {
						resultValue = getRealYu0_add(checkField, style);
					}
					break;
				case 1:
					if (dealType.equals("1"))
						resultValue = getRealYu1_modi(checkField, style);
					else {
						resultValue = getRealYu1_add(checkField, style);
					}
					break;
				case 2:
					if (dealType.equals("1"))
						resultValue = getRealYu2_modi(checkField, style);
					else {
						resultValue = getRealYu2_add(checkField, style);
					}
					break;
				case 3:
					if (dealType.equals("1"))
						resultValue = getRealYu3_modi(checkField, style);
					else {
						resultValue = getRealYu3_add(checkField, style);
					}
					break;
				case 4:
					if (dealType.equals("1"))
						resultValue = getRealYu4_modi(checkField, style);
					else {
						resultValue = getRealYu4_add(checkField, style);
					}
					break;
				case 5:
					if (dealType.equals("1"))
						resultValue = getRealYu5_modi(checkField);
					else {
						resultValue = getRealYu5_add(checkField);
					}
					break;
				case 6:
					if (dealType.equals("1"))
						resultValue = getRealYu6_modi(checkField, style);
					else {
						resultValue = getRealYu6_add(checkField);
					}
					break;
				case 7:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 8:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 9:
					if (dealType.equals("1"))
						resultValue = getRealYu9_modi(checkField, style);
					else {
						resultValue = getRealYu9_add(checkField);
					}
					break;
				case 10:
					if (dealType.equals("1"))
						resultValue = getRealYu10_modi(checkField);
					else {
						resultValue = getRealYu10_add(checkField);
					}
					break;
				case 11:
					if (dealType.equals("1"))
						resultValue = getRealYu11_modi(checkField, style);
					else {
						resultValue = getRealYu11_add(checkField);
					}
					break;
				case 12:
					if (dealType.equals("1"))
						resultValue = getRealYuTextArea_modi(checkField, style);// 修改大文本
					else {
						resultValue = getRealYuTextArea_add(checkField, style);
					}
					break;
				case 13:
					resultValue = "";
					break;
				case 14:
					resultValue = "";
					break;
				case 15:
					if (dealType.equals("1"))
						resultValue = getRealYuDateTime_Modi(checkField);
					else {
						resultValue = getRealYuDateTime_add(checkField);
					}
					break;
				case 16:
					if (dealType.equals("1"))
						resultValue = getRealYuStringTime_Modi(checkField,
								style);
					else {
						resultValue = getRealYuStringTime_add(checkField,
								style);
					}
					break;
				case 17:
					if (dealType.equals("1"))
						resultValue = getRealYu17_Modi(checkField);
					else {
						resultValue = getRealYu17_add(checkField);
					}
					break;

				case 100:
					resultValue = getRealYuTitle(checkField, style);
					break;
				case 1000:
					if (dealType.equals("1"))
						resultValue = getRealYu1000_modi(po.getFieldName(),
								style, allcode);
					else {
						resultValue = getRealYu1000_add(po.getFieldName(),
								style, allcode);
					}
					break;
				default:
					resultValue = getRealYu0_add(checkField, style);
					break;
				}// switch
			}// if
		}// for
		return resultValue;

	}
	/*
	 * 取得字段真实值
	 */
	public String getRealYu_2013(List allList, String checkField, String dealType,
			String style, String allCode) {
		// Delegates unchanged to getRealYu. The type "0" paths call it under this name.
		return getRealYu(allList, checkField, dealType, style, allCode);
	}
	/*
	 * 获取打印字段真实值
	 */
	public String getRealYuPrint1(List allList, String checkField,
			String dealType, String style) {
		// Selection over GovCustomFieldPO entries, matched by gffName and typed directly by
		// gffDisplayType. There is no type 1000 case, so 1000 falls to the plain text field like
		// other unknown numbers. The matched entry is removed from allList as in getRealYu.
		String resultValue = "";

		for (int i = 0; i < allList.size(); i++) {
			GovCustomFieldPO po = (GovCustomFieldPO) allList.get(i);
			if (checkField.equals(po.getGffName())) {
				allList.remove(i);
				int type = po.getGffDisplayType();
				switch (type) {
				case 0:
					if (dealType.equals("1"))
						resultValue = getRealYu0_modi(checkField, style);// 修改文本
					else {
						resultValue = getRealYu0_add(checkField, style);
					}
					break;
				case 1:
					if (dealType.equals("1"))
						resultValue = getRealYu1_modi(checkField, style);
					else {
						resultValue = getRealYu1_add(checkField, style);
					}
					break;
				case 2:
					if (dealType.equals("1"))
						resultValue = getRealYu2_modi(checkField, style);
					else {
						resultValue = getRealYu2_add(checkField, style);
					}
					break;
				case 3:
					if (dealType.equals("1"))
						resultValue = getRealYu3_modi(checkField, style);
					else {
						resultValue = getRealYu3_add(checkField, style);
					}
					break;
				case 4:
					if (dealType.equals("1"))
						resultValue = getRealYu4_modi(checkField, style);
					else {
						resultValue = getRealYu4_add(checkField, style);
					}
					break;
				case 5:
					if (dealType.equals("1"))
						resultValue = getRealYu5_modi(checkField);
					else {
						resultValue = getRealYu5_add(checkField);
					}
					break;
				case 6:
					if (dealType.equals("1"))
						resultValue = getRealYu6_modi(checkField, style);
					else {
						resultValue = getRealYu6_add(checkField);
					}
					break;
				case 7:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 8:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 9:
					if (dealType.equals("1"))
						resultValue = getRealYu9_modi(checkField, style);
					else {
						resultValue = getRealYu9_add(checkField);
					}
					break;
				case 10:
					if (dealType.equals("1"))
						resultValue = getRealYu10_modi(checkField);
					else {
						resultValue = getRealYu10_add(checkField);
					}
					break;
				case 11:
					if (dealType.equals("1"))
						resultValue = getRealYu11_modi(checkField, style);
					else {
						resultValue = getRealYu11_add(checkField);
					}
					break;
				case 12:
					if (dealType.equals("1"))
						resultValue = getRealYuTextArea_modi(checkField, style);// 修改大文本
					else {
						resultValue = getRealYuTextArea_add(checkField, style);
					}
					break;
				case 13:
					resultValue = "";
					break;
				case 14:
					resultValue = "";
					break;
				case 15:
					if (dealType.equals("1"))
						resultValue = getRealYuDateTime_Modi(checkField);
					else {
						resultValue = getRealYuDateTime_add(checkField);
					}
					break;
				case 16:
					if (dealType.equals("1"))
						resultValue = getRealYuStringTime_Modi(checkField,
								style);
					else {
						resultValue = getRealYuStringTime_add(checkField,
								style);
					}
					break;
				case 17:
					if (dealType.equals("1"))
						resultValue = getRealYu17_Modi(checkField);
					else {
						resultValue = getRealYu17_add(checkField);
					}
					break;

				case 100:
					resultValue = getRealYuTitle(checkField, style);
					break;
				default:
					resultValue = getRealYu0_add(checkField, style);
					break;
				}// switch
			}// if
		}// for
		return resultValue;

	}
	/*
	 * 获取标题
	 */
	private String getRealYuTitle(String checkField, String style) {
		// Prints the workflow process name from the request attribute p_wf_processName,
		// URL-decoded as UTF-8 when the page runs; a missing attribute prints nothing. With a
		// style, the name is wrapped in it and </FONT> is added, plus </P> when the style holds an
		// alignment tag.
		String resultValue = "";

		if (style.equals("")) {
			resultValue = "<%=java.net.URLDecoder.decode(request.getAttribute(\"p_wf_processName\")==null?\"\":request.getAttribute(\"p_wf_processName\").toString(),\"UTF-8\")%>";
		} else {
			resultValue = style
					+ "<%=java.net.URLDecoder.decode(request.getAttribute(\"p_wf_processName\")==null?\"\":request.getAttribute(\"p_wf_processName\").toString(),\"UTF-8\")%>"
					+ "</FONT>"
					+ (style.indexOf("<P align=") >= 0 ? "</P>" : "");
		}
		return resultValue;
	}
	/*
	 * ----------------------修改页面替换标签----------------------------
	 */

	/*
	 * 文本0替换标签
	 */
	public String getRealYu0_modi(String checkField, String style) {
		// Text field for edit pages, emitting three branches evaluated on the page. If
		// p_wf_concealField contains "$name$", the value rides along in a hidden read-only field.
		// Else, if p_wf_cur_ModifyField contains "$name$" or an isEdit parameter is present, an
		// editable field is shown. Otherwise the value is shown as text beside a hidden read-only
		// field that still carries it. The "$" delimiters stop a field named a from matching
		// inside ab.
		String maxlength = "95";
		// For documentSendFilePrintNumber, the hidden field in the display branch uses the
		// inputTextsw class instead of sw; the rest of the markup is the same.
		if ("documentSendFilePrintNumber".equals(checkField)) {// 发文件号
			return "<s:if test=\"p_wf_concealField.indexOf('$"
					+ checkField
					+ "$') != -1 \"><s:textfield   maxlength=\""
					+ maxlength
					+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
					+ checkField + "\" property=\"" + checkField
					+ "\"  readonly=\"true\"/></s:if>" + "<s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
					+ checkField + "$') != -1  || #parameters.isEdit != null\">"
					+ (style.equals("") ? "<s:textfield   maxlength=\""
							+ maxlength
							+ "\"  cssClass=\"inputTextsw\" cssStyle=\"width:97%\"  name=\""
							+ checkField + "\" property=\"" + checkField
							+ "\"  />" : style + "<s:textfield   maxlength=\""
							+ maxlength
							+ "\"  cssClass=\"inputTextsw\" cssStyle=\"width:97%\"  name=\""
							+ checkField + "\" property=\"" + checkField
							+ "\"  />" + "</FONT>")
					+ (style.indexOf("<P align=") >= 0 ? "</P>" : "")
					+ "</s:elseif><s:else>"
					+ (style.equals("") ? "<s:property  value=\"#request."
							+ checkField + "\" />" : style
							+ "<s:property  value=\"#request." + checkField
							+ "\" />" + "</FONT>")
					+ (style.indexOf("<P align=") >= 0 ? "</P>" : "")
					+ "<s:textfield   maxlength=\""
					+ maxlength
					+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
					+ checkField + "\" property=\"" + checkField
					+ "\"  readonly=\"true\"/></s:else>";
		}
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ maxlength
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/></s:if>" + "<s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null\">"
				+ (style.equals("") ? "<s:textfield   maxlength=\""
						+ maxlength
						+ "\"  cssClass=\"inputTextsw\" cssStyle=\"width:97%\" name=\""
						+ checkField + "\" property=\"" + checkField
						+ "\"  />" : style + "<s:textfield   maxlength=\""
						+ maxlength
						+ "\"  cssClass=\"inputTextsw\" cssStyle=\"width:97%\"  name=\""
						+ checkField + "\" property=\"" + checkField
						+ "\"  />" + "</FONT>")
				+ (style.indexOf("<P align=") >= 0 ? "</P>" : "")
				+ "</s:elseif><s:else>"
				+ (style.equals("") ? "<s:property  value=\"#request."
						+ checkField + "\" />" : style
						+ "<s:property  value=\"#request." + checkField + "\" />"
						+ "</FONT>") + (style.indexOf("<P align=") >= 0 ? "</P>" : "")
				+ "<s:textfield   maxlength=\"" + maxlength
				+ "\" cssClass=\"sw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/></s:else>";
		return resultValue;
	}

	/**
	 * 用来生成用户自定义页面的字段.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu0_add
	 */
	public String getRealYu0_add(String checkField,String style){
		// Add-page text field with the same three branches and the 95-character limit.
		// documentSendFilePrintNumber and receiveFileQuantity get the inputTextsw class on the
		// hidden field of the display branch.
		String retValue= "";
		String showLength = "95";
		if("documentSendFilePrintNumber".equals(checkField) || "receiveFileQuantity".equals(checkField))
		{
			retValue="<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
						"<s:textfield  " +" maxlength=\""+showLength+"\" cssClass=\"inputTextsw\" style='display:none' "	+
						" name=\"" + checkField + "\" property=\"" + checkField +
						"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
						checkField + "$') != -1  || #parameters.isEdit != null\">" + 
						(style.equals("")?"<s:textfield  " +" maxlength=\""+showLength+"\" "	+" cssClass=\"inputTextsw\""	
								+" cssStyle=\"width:97%\" "	+
								" name=\""+checkField+"\" property=\""+checkField+"\"  />":style + "<s:textfield  " +" maxlength=\""+showLength+"\" " 
							+" cssClass=\"inputTextsw\""
							+" cssStyle=\"width:97%\" " 
							+" name=\"" + checkField + "\" property=\"" + checkField +
							"\"  /></FONT>") +
						(style.indexOf("<P align=")>=0 ?"</P>":"")+"</s:elseif><s:else>"+
						(style.equals("")?"<s:property  value=\"#request."+checkField+"\" />":style +
								"<s:property  value=\"#request."+checkField+"\" /></FONT>") +
								(style.indexOf("<P align=")>=0 ?"</P>":"")+
						"<s:textfield  " +" maxlength=\""+showLength+"\" cssClass=\"inputTextsw\" style='display:none' "	+" name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:else>";
			
			return retValue;
			
		}
		
		retValue="<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
						"<s:textfield  " +" maxlength=\""+showLength+"\" cssClass=\"inputTextsw\" style='display:none' " +
						" name=\"" + checkField + "\" property=\"" + checkField +
						"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
						checkField + "$') != -1  || #parameters.isEdit != null \">" + 
						(style.equals("")?"<s:textfield  " +" maxlength=\""+showLength+"\" "	+" cssClass=\"inputTextsw\""	
								+" cssStyle=\"width:97%\""	+
								" name=\""+checkField+"\" property=\""+checkField+"\"  />":style + "<s:textfield  " +" maxlength=\""+showLength+"\" "	+" cssClass=\"inputTextsw\""	
								+" cssStyle=\"width:97%\" "	+
								" name=\"" + checkField + "\" property=\"" + checkField +
							"\"  /></FONT>") +
						(style.indexOf("<P align=")>=0 ?"</P>":"")+"</s:elseif><s:else>"+
						(style.equals("")?"<s:property  value=\"#request."+checkField+"\" />":style +
								"<s:property  value=\"#request."+checkField+"\" /></FONT>") +
								(style.indexOf("<P align=")>=0 ?"</P>":"")+
								
						"<s:textfield  " +" maxlength=\""+showLength+"\" cssClass=\"sw\" style='display:none' " 
						+" name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:else>";
		
		
		return retValue;	
	}
	/**
	 * 生成文本域.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu text area_add
	 */
	public String getRealYuTextArea_add(String checkField,String style){
		// Text area for add pages. In the editable branch, a keyup handler truncates the value to
		// 150 characters, so pasting 160 keeps the first 150. The display branch prints the value
		// without the style.
		String retValue="";
		int showLength = 150;
		retValue="<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" + 
	            "<s:textfield   maxlength=\"" + showLength +
	            "\" cssClass=\"inputTextsw\" style='display:none'  name=\"" + checkField +
	            "\" property=\"" + checkField + "\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
	            checkField +
	            "$') != -1  || #parameters.isEdit != null \">" +
	              (style.equals("")?"<s:textarea onkeyup=\"if(this.value.length>" +showLength+ ") this.value = this.value.slice(0, "+showLength+")\"   maxlength=\"" + showLength +
		            "\" cssClass=\"inputTextarea\" cssStyle=\"width:97%\" name=\"" + checkField +
		            "\" property=\"" + checkField +
		            "\" />":style + "<s:textarea onkeyup=\"if(this.value.length>" +showLength+ ") this.value = this.value.slice(0, "+showLength+")\"   maxlength=\"" + showLength +
			            "\" cssClass=\"inputTextarea\" cssStyle=\"width:97%\"" +
			            " name=\"" + checkField + "\" property=\"" + checkField + "\" />" +
					    "</FONT>") +
						(style.indexOf("<P align=")>=0 ?"</P>":"")+          
	            "</s:elseif><s:else><s:property  value=\"#request." +
	            checkField +
	            "\" /><s:textfield   maxlength=\"" + showLength + "\" cssClass=\"sw\" style='display:none'  name=\"" +
	            checkField + "\" property=\"" + checkField + "\"  readonly=\"true\"/></s:else>";
			
		return retValue;
	}
	/**
	 * 生成文本域.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu text area_modi
	 */
	public String getRealYuTextArea_modi(String checkField,String style){
		// Edit-page text area whose markup matches getRealYuTextArea_add.
		String retValue="";
		int showLength = 150;
		retValue="<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
	    "<s:textfield   maxlength=\"" + showLength +
	    "\" cssClass=\"inputTextsw\" style='display:none'  name=\"" + checkField +
	    "\" property=\"" + checkField + "\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
	    checkField +
	    "$') != -1  || #parameters.isEdit != null \">" +
	    (style.equals("")?			
	     "<s:textarea onkeyup=\"if(this.value.length>" +showLength+ ") this.value = this.value.slice(0, "+showLength+")\"   maxlength=\"" + showLength +
	    "\" cssClass=\"inputTextarea\" cssStyle=\"width:97%\" name=\"" + checkField +
	    "\" property=\"" + checkField +
	    "\" />":style + "<s:textarea onkeyup=\"if(this.value.length>" +showLength+ ") this.value = this.value.slice(0, "+showLength+")\"   maxlength=\"" + showLength +
	    "\" cssClass=\"inputTextarea\" cssStyle=\"width:97%\"" +
	    " name=\"" + checkField + "\" property=\"" + checkField + "\" />" +
	    "</FONT>") +
		(style.indexOf("<P align=")>=0 ?"</P>":"")+          
	    "</s:elseif><s:else><s:property  value=\"#request." +
	    checkField +
	    "\" /><s:textfield   maxlength=\"" + showLength + "\" cssClass=\"sw\" style='display:none'  name=\"" +
	    checkField + "\" property=\"" + checkField + "\"  readonly=\"true\"/></s:else>";
		
		return retValue;
	}
	/**
	 * 日期类（如果是检发日期，那么用request中的值来显示）
	 * 生成日期控件.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu1_add
	 */
	public String getRealYu1_add(String checkField,String style){
		// Date field for add pages. A scriptlet declares a Java variable named after the field, so
		// the name must be a valid Java identifier that is not used twice on the page. The
		// variable starts as the current time and is replaced by the request attribute when that
		// is set. Year, month and day are then split out, adding 1900 and 1 because Date.getYear
		// counts from 1900 and getMonth from 0. documentSendFileCheckDate instead takes the
		// attribute as a ready string.
		String retValue ="";

		// 检发日期用request显示
		if(checkField.equals("documentSendFileCheckDate")) {
			retValue = "<%" +
			 "   java.lang.String "+checkField+" = \"\";"+
			 "\t if(request.getAttribute(\""+checkField+"\")!=null && !\"\".equals(request.getAttribute(\""+checkField+"\")) )" +
			 "\t "+ checkField+" =  (java.lang.String)request.getAttribute(\""+checkField+"\") ;" +
			 "%>";
			
			retValue +=  "<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
			"<s:textfield  " +" maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none' " +
			" name=\"" + checkField + "\" property=\"" + checkField +
			"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
			checkField + "$') != -1  || #parameters.isEdit != null\">" + 
			"<span align=\"right\"><input type=\"text\" name=\"" + checkField + "\" class=\"Wdate whir_datebox\" id=\"d122"+checkField+"\" value=\"<%="+checkField+"%>\"" +
			" onfocus=\"WdatePicker({el:'d122"+checkField+"'})\"/></span>"+
			"</s:elseif><s:else>"+
			
			  (style.equals("")?"\t     <%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>" +
			  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>\">":style + "<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%></FONT>" +
			  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>\">") +
				
			(style.indexOf("<P align=")>=0 ?"</P>":"")+
			"</s:else>"; 
			
			return retValue;
		}
		
		// Here the attribute is cast to java.util.Date when the page runs, so a String attribute
		// makes the cast fail.
		retValue = "<%" +
				"   java.util.Date "+checkField+" = new java.util.Date() ;" +
				"\t if(request.getAttribute(\""+checkField+"\")!=null && !\"\".equals(request.getAttribute(\""+checkField+"\")) )" +
				"\t "+ checkField+" =  (java.util.Date)request.getAttribute(\""+checkField+"\") ;" +
				"\t int "+checkField+"_year = "+ checkField+".getYear()+1900 ;" +
				"\t int "+checkField+"_month = "+ checkField+".getMonth()+1 ;" +
				"\t int "+checkField+"_date = "+ checkField+".getDate();" +
				"%>";
		
		retValue += "<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
		"<s:textfield  " +" maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none' " +
		" name=\"" + checkField + "\" property=\"" + checkField +
		"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
		checkField + "$') != -1  || #parameters.isEdit != null \">" +
		"<span align=\"right\"><input type=\"text\" class=\"Wdate whir_datebox\" id=\"" + checkField + "\" name=\"" + checkField + "\" value=\"<%="+checkField+"_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\"" +
		" onfocus=\"WdatePicker({el:'"+checkField+"'})\"/></span>"+
		"</s:elseif><s:else>" + 		
		"<s:date name=\"" + checkField + "\" format=\"yyyy-MM-dd\"/>"+
		"<input type=\"hidden\" name=\"" + checkField + "\" value=\"<s:date name=\"" + checkField + "\" format=\"yyyy-MM-dd\"/>\">"
		+ "</s:else>";
		
	    return retValue;
	}
	/**
	 * Gets the real yu1_modi.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu1_modi
	 */
	public String getRealYu1_modi(String checkField,String style){
		// Edit-page date field with the same variable setup as getRealYu1_add. The display branch
		// prints year, month and day with unit characters and posts them as year-month-day in a
		// hidden input without zero padding, so month 3 and day 7 end in "-3-7".
		String retValue ="";

		// 检发日期用request显示
		if(checkField.equals("documentSendFileCheckDate")) {
			retValue = "<%" +
			 "   java.lang.String "+checkField+" = \"\";"+
			 "\t if(request.getAttribute(\""+checkField+"\")!=null && !\"\".equals(request.getAttribute(\""+checkField+"\")) )" +
			 "\t "+ checkField+" =  (java.lang.String)request.getAttribute(\""+checkField+"\") ;" +
			 "%>";
			
			retValue +=  "<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
			"<s:textfield  " +" maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none' " +
			" name=\"" + checkField + "\" property=\"" + checkField +
			"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
			checkField + "$') != -1  || #parameters.isEdit != null\">" + 
			"<span align=\"right\"><input type=\"text\" name=\"" + checkField + "\" class=\"Wdate whir_datebox\" id=\"d122"+checkField+"\" value=\"<%="+checkField+"%>\"" +
			" onfocus=\"WdatePicker({el:'d122"+checkField+"'})\"/></span>"+
			"</s:elseif><s:else>"+
			
			  (style.equals("")?"\t     <%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>" +
			  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>\">":style + "<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%></FONT>" +
			  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>\">") +
				
			(style.indexOf("<P align=")>=0 ?"</P>":"")+
			"</s:else>"; 
			
			return retValue;
		}
		
		retValue = "<%" +
				"   java.util.Date "+checkField+" = new java.util.Date() ;" +
				"\t if(request.getAttribute(\""+checkField+"\")!=null && !\"\".equals(request.getAttribute(\""+checkField+"\")) )" +
				"\t "+ checkField+" =  (java.util.Date)request.getAttribute(\""+checkField+"\") ;" +
				"\t int "+checkField+"_year = "+ checkField+".getYear()+1900 ;" +
				"\t int "+checkField+"_month = "+ checkField+".getMonth()+1 ;" +
				"\t int "+checkField+"_date = "+ checkField+".getDate();" +
				"%>";
		
		retValue += "<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
		"<s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none' " +
		" name=\"" + checkField + "\" property=\"" + checkField +
		"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
		checkField + "$') != -1  || #parameters.isEdit != null\">" + 
		"<span align=\"right\"><input type=\"text\" name=\"" + checkField + "\" class=\"Wdate whir_datebox\" id=\"d122"+checkField+"\" value=\"<%="+checkField+"_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\"" +
		" onfocus=\"WdatePicker({el:'d122"+checkField+"'})\"/></span>"+
		"</s:elseif><s:else>" +
		
		  (style.equals("")?"\t     <%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "_year+\"年\"+"+checkField+"_month+\"月\"+"+checkField+"_date +\"日\"%>" +
		  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\">":style + "<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "_year+\"年\"+"+checkField+"_month+\"月\"+"+checkField+"_date +\"日\"%></FONT>" +
		  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\">") +
			
		(style.indexOf("<P align=")>=0 ?"</P>":"")+
		"</s:else>"; 
		
	    return retValue;
	}
	/**
	 * 日期类 生成日期控件.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu string time_add
	 */
	public String getRealYuStringTime_add(String checkField,String style){
		// Date picker whose editable value is the field's property as rendered by the tag. The
		// display branch formats the field as yyyy-MM-dd through the date tag.
		String retValue ="";
		
		retValue =  "<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
		"<s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none' " +
		" name=\"" + checkField + "\" property=\"" + checkField +
		"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
		checkField + "$') != -1  || #parameters.isEdit != null\">" +
		"<span align=\"right\"><input type=\"text\" name=\"" + checkField + "\" class=\"Wdate whir_datebox\" id=\"d122"+checkField+"\" value=\"<s:property  value=\"" + checkField + "\" />\"" +
		" onfocus=\"WdatePicker({el:'d122"+checkField+"'})\"/></span>"+
		"</s:elseif><s:else>" + 		
		"<s:date name=\"" + checkField + "\" format=\"yyyy-MM-dd\"/>"+
		"<input type=\"hidden\" name=\"" + checkField + "\" value=\"<s:date name=\"" + checkField + "\" format=\"yyyy-MM-dd\"/>\">"
		+ "</s:else>";
	    
		
		return retValue;
	}
         // 用于处理 日期字段	 
	public String getRealYuStringTime_Modi(String checkField, String style){
	   // Edit-page date for values held as strings. The HTML-encoded attribute is split on "/",
	   // and on "-" when that gives fewer than two parts. Parts 0, 1 and 2 become year, month and
	   // day, so a stored value needs three parts. A missing, empty or "null" attribute leaves the
	   // current date. The display branch shows the parts with unit characters and posts them
	   // joined by "-".
	   String resultValue= "<%   java.util.Date "+checkField+" = new java.util.Date() ;"+
		"	 String "+checkField+"_year = ("+checkField+".getYear()+1900)+\"\" ;"+
		"	 String "+checkField+"_month = ("+checkField+".getMonth()+1)+\"\" ;"+
		"	 String "+checkField+"_date = ("+checkField+".getDate())+\"\";"+
		"	 if( !\"null\".equals(request.getAttribute(\""+checkField+"\")) &&  !\"\".equals(request.getAttribute(\""+checkField+"\")) && request.getAttribute(\""+checkField+"\")!=null){"+
		"          String dd = "+htmlEncoded("request.getAttribute(\""+checkField+"\").toString()")+";"+
		"          String ddArr[] = dd.split(\"/\"); if(ddArr.length < 2){ ddArr = dd.split(\"-\"); } "+
		"	   "+checkField+"_year = ddArr[0].toString();"+
		"	   "+checkField+"_month =ddArr[1].toString();"+
		"	   "+checkField+"_date = ddArr[2].toString();"+
		"}"+
		"%>"+
		"<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"+checkField+"$') != -1  || #parameters.isEdit != null\">"+
		"<span align=\"right\"><input type=\"text\" name=\""+checkField+"\" class=\"Wdate whir_datebox\" id=\"d122"+checkField+"\" value=\"<s:property  value=\""+checkField+"\" />\" onfocus=\"WdatePicker({el:'d122"+checkField+"'})\"/></span>" +
		"</s:elseif><s:else>"+
		(style.equals("")?"	     <%="+checkField+"_year%>年<%="+checkField+"_month%>月<%="+checkField+"_date%>日"+
		"<input type=\"hidden\" name=\""+checkField+"\" value=\"<%="+checkField+"_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\">":style+
		"	     <%="+checkField+"_year%>年<%="+checkField+"_month%>月<%="+checkField+"_date%>日</FONT>"+
		"<input type=\"hidden\" name=\""+checkField+"\" value=\"<%="+checkField+"_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\">")+
		(style.indexOf("<P align=")>=0?"</P>":"")+"</s:else>";
		
		return resultValue;
    }
    /**
     * Drop-down for edit pages. Its options come from the request attribute named after the field
     * plus "List", so urgency reads urgencyList. The display branch shows the value and keeps it
     * in a hidden read-only field.
     */
    public String getRealYu2_modi(String checkField, String style){
	  String resultValue= "<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"+checkField+"$') != -1  || #parameters.isEdit != null\">"+
		" <s:select emptyOption=\"false\" name=\""+checkField+"\" property=\""+checkField+"\" disabled=\"false\" list=\"#request."+checkField+"List\"></s:select>"+
		"</s:elseif><s:else><s:property  value=\"#request."+checkField+"\" /><s:textfield   maxlength=\"95\" cssClass=\"sw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:else>";

		return resultValue;
    }
    /**
     * Unit chooser: a text field plus a hidden "<name>Id" field, both passed to the page's
     * choosePerson script when the select image is clicked. The display branch keeps both as
     * hidden inputs and prints the value.
     */
    public String getRealYu3_add(String checkField, String style){
      String resultValue= "";
	    resultValue="<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"+checkField+"$') != -1  || #parameters.isEdit != null\">"+
		"<s:hidden  name=\""+checkField+"Id\" property=\""+checkField+"Id\"/>" +
		"<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\""+checkField+"\" property=\""+checkField+"\"  />" +
		"<img src=\"/defaultroot/images/select.gif\" onClick=\"javascript:choosePerson('mainToPerson','"+checkField+"','"+checkField+"Id','选择单位');\" title=\"选择\" style=\"cursor:hand\"/>" +
		"</s:elseif><s:else>"+
		"<s:hidden  name=\""+checkField+"Id\" property=\""+checkField+"Id\"/>"+
		"<s:textfield style=\"display:none\"   maxlength=\"95\" cssClass=\"sw\"  name=\""+checkField+"\" property=\""+checkField+"\"  />"
		+"<s:property  value=\"#request."+checkField+"\" /></s:else>";
   		return resultValue;
    }
/**
 * Edit-page variant of getRealYu3_add, with the same fields and the same chooser call.
 */
public String getRealYu3_modi(String checkField, String style){
	  String resultValue= "";
	    resultValue="<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"+checkField+"$') != -1  || #parameters.isEdit != null\">"+
		"<s:hidden  name=\""+checkField+"Id\" property=\""+checkField+"Id\"/>" +
		"<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\""+checkField+"\" property=\""+checkField+"\"  />" +
		"<img src=\"/defaultroot/images/select.gif\" onClick=\"javascript:choosePerson('mainToPerson','"+checkField+"','"+checkField+"Id','选择单位');\" title=\"选择\" style=\"cursor:hand\"/>" +
        "</s:elseif><s:else>"+
         "<s:hidden  name=\""+checkField+"Id\" property=\""+checkField+"Id\"/>"
        +"<s:property  value=\"#request."+checkField+"\" /><s:textfield style=\"display:none\"   maxlength=\"95\" cssClass=\"sw\"  name=\""+checkField+"\" property=\""+checkField+"\"  />"
        +"</s:else>";
   		return resultValue;
    }
    /**
     * Add-page drop-down whose markup equals getRealYu2_modi.
     */
    public String getRealYu2_add(String checkField, String style){
	  String resultValue= "<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"+checkField+"$') != -1  || #parameters.isEdit != null\">"+
		" <s:select emptyOption=\"false\" name=\""+checkField+"\" property=\""+checkField+"\" disabled=\"false\" list=\"#request."+checkField+"List\"></s:select>"+
		"</s:elseif><s:else><s:property  value=\"#request."+checkField+"\" /><s:textfield   maxlength=\"95\" cssClass=\"sw\" style='display:none'  name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:else>";
		return resultValue;
    }
     /**
      * Delegates rendering to the gov:field tag, giving the field name as its name, id and field
      * attributes. The style and an alignment close tag wrap it when present. There is no conceal
      * or edit branch here.
      */
     public String getRealYu4_modi(String checkField, String style){
		String resultValue=(style.equals("")?"<gov:field styleClass=\"sw\" name=\""+checkField+"\" id=\""+checkField+"\" field=\""+checkField+"\" style='' />":style+
		 "<gov:field styleClass=\"sw\" name=\""+checkField+"\" id=\""+checkField+"\" field=\""+checkField+"\" style='' />"+
		"</FONT>")+
		(style.indexOf("<P align=")>=0?"</P>":"");
        return resultValue;
    }
     /**
      * Same gov:field markup as getRealYu4_modi.
      */
     public String getRealYu4_add(String checkField, String style){
		String resultValue=(style.equals("")?"<gov:field styleClass=\"sw\" name=\""+checkField+"\" id=\""+checkField+"\" field=\""+checkField+"\" style='' />":style+
		 "<gov:field styleClass=\"sw\" name=\""+checkField+"\" id=\""+checkField+"\" field=\""+checkField+"\" style='' />"+
		"</FONT>")+
		(style.indexOf("<P align=")>=0?"</P>":"");
        return resultValue;
    }
    /**
     * Attachment field for add pages. Two hidden inputs hold the real and saved file names, taken
     * from request attributes and HTML-encoded, and the upload include is told their ids. The four
     * standard attachment fields use fixed input names; for example, saveName posts accessoryName
     * and accessorySaveName. A scriptlet sets modi_<name> to "yes" when the field is in
     * p_wf_cur_ModifyField or isEdit is "1", and that value is passed as canModify.
     */
    public String getRealYu5_add(String checkField){
		String variable_name=checkField;
		String variable_saveName=checkField+"SaveName";
		String variable_tablename="govTableName_"+checkField;
		String variable_display_fileName=checkField;
		String variable_display_saveName=checkField+"SaveName";

		String scanInfo="";
		// the standard attachment fields use fixed input names
		if("accessoryName1".equals(checkField)){
			variable_name="accessoryName1";
			variable_saveName="accessorySaveName1";
			variable_tablename="govdocumenttable1";
			variable_display_fileName="accessoryName1";
			variable_display_saveName="accessorySaveName1";
		}
		if("accessoryName2".equals(checkField)){
			variable_name="accessoryName2";
			variable_saveName="accessorySaveName2";
			variable_tablename="govdocumenttable2";
			variable_display_fileName="accessoryName2";
			variable_display_saveName="accessorySaveName2";
		}
		if("accessoryName".equals(checkField)){
			variable_name="accessoryName";
			variable_saveName="accessorySaveName";
			variable_tablename="govdocumenttable";
			variable_display_fileName="accessoryName";
			variable_display_saveName="accessorySaveName";
		}
		if("saveName".equals(checkField)){
			variable_name="accessoryName";
			variable_saveName="accessorySaveName";
			variable_tablename="govdocumenttablework";
			variable_display_fileName="displayName";
			variable_display_saveName="saveName";
		}
		// Concatenating "" turns a missing p_wf_cur_ModifyField attribute into the text "null"
		// instead of a NullPointerException. That text then simply does not contain the field.
		String resultValue="<%String modi_"+variable_name+" = ((request.getAttribute(\"p_wf_cur_ModifyField\")+\"\").indexOf(\"$"+checkField+"$\") >= 0)?\"yes\":\"no\";if(\"1\".equals(request.getParameter(\"isEdit\"))){modi_"+variable_name+"=\"yes\";}%>"+"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" id=\"govdocumenttable\">"+
		"<tr id=\"govTableName_"+checkField+"_tr\" ><td height=\"25\">"+
		"<input type=\"hidden\" name=\""+variable_name+"\"  id=\""+variable_name+"\"  value=\"<%=request.getAttribute(\""+variable_name+"\")==null?\"\":"+htmlEncoded("request.getAttribute(\""+variable_name+"\").toString()")+"%>\">"+
		"<input type=\"hidden\" name=\""+variable_saveName+"\"  id=\""+variable_saveName+"\" value=\"<%=request.getAttribute(\""+variable_saveName+"\")==null?\"\":"+htmlEncoded("request.getAttribute(\""+variable_saveName+"\").toString()")+"%>\">"+
		"<jsp:include page=\"/public/upload/uploadify/upload_include.jsp\" flush=\"true\">"+
		"<jsp:param name=\"accessType\"\t\t value=\"include\" />"+
		"<jsp:param name=\"makeYMdir\"\t\t value=\"yes\" />"+
		"<jsp:param name=\"onInit\"\t\t     value=\"init\" />"+
		"<jsp:param name=\"onSelect\"\t\t value=\"onSelect\" />"+
		"<jsp:param name=\"onUploadProgress\"\t\t value=\"onUploadProgress\" />"+
		"<jsp:param name=\"onUploadSuccess\"\t\t value=\"onUploadSuccess\" />"+
		"<jsp:param name=\"dir\"\t\t value=\"govdocumentmanager\" />"+
		"<jsp:param name=\"uniqueId\"    value=\"govdocumentmanager_"+variable_name+"\" />"+
		"<jsp:param name=\"realFileNameInputId\"    value=\""+variable_name+"\" />"+
		"<jsp:param name=\"saveFileNameInputId\"    value=\""+variable_saveName+"\" />"+
		"<jsp:param name=\"canModify\"       value=\"<%=modi_"+variable_name+"%>\" />"+
		" <jsp:param name=\"width\"\t\t value=\"90\" />"+
		"<jsp:param name=\"height\"\t\t value=\"20\" />"+
		"<jsp:param name=\"multi\"\t\t value=\"true\" />"+
		"<jsp:param name=\"buttonClass\" value=\"upload_btn\" />"+
		"<jsp:param name=\"buttonText\"\t\t value=\"上传文件\" />"+
		"<jsp:param name=\"fileSizeLimit\"\t\t value=\"0\" />"+
		"<jsp:param name=\"uploadLimit\"\t\t value=\"0\" />"+
		"</jsp:include>"+
		" </td></tr><tr id=\"govTableName_"+variable_name+"\"><td id=\"govTableName_"+variable_name+"_td\"></td></tr></table>";
        return resultValue;
    }
     /**
      * Edit-page attachment field, the same as getRealYu5_add except that the upload include is
      * left out when the field is concealed. Only the hidden name inputs then remain.
      */
     public String getRealYu5_modi(String checkField){
		String variable_name=checkField;
		String variable_saveName=checkField+"SaveName";
		String variable_tablename="govTableName_"+checkField;
		String variable_display_fileName=checkField;
		String variable_display_saveName=checkField+"SaveName";

		String scanInfo="";
		// the standard attachment fields use fixed input names
		if("accessoryName1".equals(checkField)){
			variable_name="accessoryName1";
			variable_saveName="accessorySaveName1";
			variable_tablename="govdocumenttable1";
			variable_display_fileName="accessoryName1";
			variable_display_saveName="accessorySaveName1";
		}
		if("accessoryName2".equals(checkField)){
			variable_name="accessoryName2";
			variable_saveName="accessorySaveName2";
			variable_tablename="govdocumenttable2";
			variable_display_fileName="accessoryName2";
			variable_display_saveName="accessorySaveName2";
		}
		if("accessoryName".equals(checkField)){
			variable_name="accessoryName";
			variable_saveName="accessorySaveName";
			variable_tablename="govdocumenttable";
			variable_display_fileName="accessoryName";
			variable_display_saveName="accessorySaveName";
		}
		if("saveName".equals(checkField)){
			variable_name="accessoryName";
			variable_saveName="accessorySaveName";
			variable_tablename="govdocumenttablework";
			variable_display_fileName="displayName";
			variable_display_saveName="saveName";
		}
		String resultValue="<%String modi_"+variable_name+" = ((request.getAttribute(\"p_wf_cur_ModifyField\")+\"\").indexOf(\"$"+checkField+"$\") >= 0)?\"yes\":\"no\";if(\"1\".equals(request.getParameter(\"isEdit\"))){modi_"+variable_name+"=\"yes\";}%>"+"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" id=\"govdocumenttable\">"+
		"<tr id=\"govTableName_"+checkField+"_tr\" ><td height=\"25\">"+
		"<input type=\"hidden\" name=\""+variable_name+"\"  id=\""+variable_name+"\"  value=\"<%=request.getAttribute(\""+variable_name+"\")==null?\"\":"+htmlEncoded("request.getAttribute(\""+variable_name+"\").toString()")+"%>\">"+
		"<input type=\"hidden\" name=\""+variable_saveName+"\"  id=\""+variable_saveName+"\" value=\"<%=request.getAttribute(\""+variable_saveName+"\")==null?\"\":"+htmlEncoded("request.getAttribute(\""+variable_saveName+"\").toString()")+"%>\">"+
		"<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') < 0\">"+
		"<jsp:include page=\"/public/upload/uploadify/upload_include.jsp\" flush=\"true\">"+
		"<jsp:param name=\"accessType\"\t\t value=\"include\" />"+
		"<jsp:param name=\"makeYMdir\"\t\t value=\"yes\" />"+
		"<jsp:param name=\"onInit\"\t\t     value=\"init\" />"+
		"<jsp:param name=\"onSelect\"\t\t value=\"onSelect\" />"+
		"<jsp:param name=\"onUploadProgress\"\t\t value=\"onUploadProgress\" />"+
		"<jsp:param name=\"onUploadSuccess\"\t\t value=\"onUploadSuccess\" />"+
		"<jsp:param name=\"dir\"\t\t value=\"govdocumentmanager\" />"+
		"<jsp:param name=\"uniqueId\"    value=\"govdocumentmanager_"+variable_name+"\" />"+
		"<jsp:param name=\"realFileNameInputId\"    value=\""+variable_name+"\" />"+
		"<jsp:param name=\"saveFileNameInputId\"    value=\""+variable_saveName+"\" />"+
		"<jsp:param name=\"canModify\"       value=\"<%=modi_"+variable_name+"%>\" />"+
		" <jsp:param name=\"width\"\t\t value=\"90\" />"+
		"<jsp:param name=\"height\"\t\t value=\"20\" />"+
		"<jsp:param name=\"multi\"\t\t value=\"true\" />"+
		"<jsp:param name=\"buttonClass\" value=\"upload_btn\" />"+
		"<jsp:param name=\"buttonText\"\t\t value=\"上传文件\" />"+
		"<jsp:param name=\"fileSizeLimit\"\t\t value=\"0\" />"+
		"<jsp:param name=\"uploadLimit\"\t\t value=\"0\" />"+
		"</jsp:include>"+
		"</s:if>"+
		" </td></tr><tr id=\"govTableName_"+variable_name+"\"><td id=\"govTableName_"+variable_name+"_td\"></td></tr></table>";

        return resultValue;
    }
    // wraps a JSP string expression so that its value is HTML-encoded when written
    private String htmlEncoded(String expression){
        // Ampersands are replaced first. Replacing them later would turn the "&" of each "&quot;",
        // "&lt;" and so on into "&amp;quot;" and the like. The result is Java source text that
        // encodes when the page runs, so a value a"b is written as a&quot;b.
        return expression+".replace(\"&\",\"&amp;\").replace(\"\\\"\",\"&quot;\").replace(\"'\",\"&#39;\").replace(\"<\",\"&lt;\").replace(\">\",\"&gt;\")";
    }

	/*
 * Builds the markup fragments for document form fields, choosing between
 * hidden, edit and display variants for each field type.
 */
	/**
	 * 下拉选择字段（新增页面）
	 */
	public String getRealYu6_add(String checkField) {
		// Drop-down for add pages. sendFileDepartWord gets a searchable combobox built from
		// sendFileDepartWordList, with a blank prompt option only when the list has more than one
		// entry. An option is preselected when its key starts with zjkyWordId followed by ";", so
		// zjkyWordId 7 selects key "7;abc". Other fields get a plain select from "<name>List"
		// whose change event runs changeSenddocumentWord.
		if("sendFileDepartWord".equals(checkField)){
			String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null\">"
				+ "<select id=\"sendFileDepartWordTest\" onchange=\"changeSenddocumentWord()\" class=\"easyui-combobox\" name=\"sendFileDepartWord\" data-options=\"panelHeight:'150',editable:true\"  >"
				+ "<s:if test=\"#request.sendFileDepartWordList.size > 1\">" + "<option value=''>-请选择或输入查询-</option>" + "</s:if>" 
				+ "<s:iterator value=\"#request.sendFileDepartWordList\" id=\"id\" status=\"st\">" 
				+ "<s:set name=\"aa\" value=\"#zjkyWordId+';'\"/>"
				+ "<option value=\"<s:property value='key'/>\" \t<s:if test=\"key.indexOf((#aa).toString())== 0\"> selected</s:if> ><s:property value='value'/></option>" 
				+ "</s:iterator>" 
				+ "</select>"
				+ "</s:elseif><s:else><input type=\"hidden\" name=\"sendFileDepartWord\"  value=\"<s:property    value=\"#request.zjkyWordId\" />\" ><s:property    value=\"#request."
				+ checkField + "\" /></s:else>";
			return resultValue;
		}else{
			String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null \">"
				+ " <s:select emptyOption=\"false\"  name=\""
				+ checkField
				+ "\" onchange=\"changeSenddocumentWord()\" property=\""
				+ checkField
				+ "\" disabled=\"false\" list=\"#request."
				+ checkField
				+ "List\">"
				+ "</s:select>"
				+ "</s:elseif><s:else><s:property  value=\"#request." + checkField + "\" />"
				+ "<s:select style=\"display:none\" disabled=\"true\" emptyOption=\"false\"  name=\""
				+ checkField
				+ "\" onchange=\"changeSenddocumentWord()\" property=\""
				+ checkField
				+ "\" disabled=\"false\" list=\"#request."
				+ checkField
				+ "List\"></s:select>"
				+ "</s:else>";
			return resultValue;
		}
		
	}
	/**
	 * 下拉选择字段（修改页面）
	 */
	public String getRealYu6_modi(String checkField, String style) {
		// Edit-page drop-down. For sendFileDepartWord, the display branch posts
		// "zjkyWordId;sendFileDepartWord" in one hidden input, the same key shape the options are
		// matched against. Other fields mirror getRealYu6_add, except that the display branch
		// keeps a hidden text field instead of a hidden select.
		if("sendFileDepartWord".equals(checkField)){
			String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1 || #parameters.isEdit != null\">"
				+ "<select  id=\"sendFileDepartWordTest\" onchange=\"changeSenddocumentWord()\" class=\"easyui-combobox\" name=\"sendFileDepartWord\" data-options=\"panelHeight:'150',editable:true\"  >"
				+ "<s:if test=\"#request.sendFileDepartWordList.size > 1\">" + "<option value=''>-请选择或输入查询-</option>" + "</s:if>" 
				+ "<s:iterator value=\"#request.sendFileDepartWordList\" id=\"id\" status=\"st\">" 
				+ "<s:set name=\"aa\" value=\"#zjkyWordId+';'\"/>"
				+ "<option value=\"<s:property value='key'/>\" \t<s:if test=\"key.indexOf((#aa).toString())== 0\"> selected</s:if> ><s:property value='value'/></option>" 
				+ "</s:iterator>" 
				+ "</select>"
				+ "</s:elseif><s:else><input type=\"hidden\" name=\"sendFileDepartWord\"  value=\"<s:property    value=\"#request.zjkyWordId\" />;"
				+"<s:property    value=\"#request.sendFileDepartWord\" />\"/><s:property    value=\"#request.sendFileDepartWord\" /></s:else>"
				;
			return resultValue;
		}else{
			String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null \">"
				+ " <s:select emptyOption=\"false\"  name=\""
				+ checkField
				+ "\" onchange=\"changeSenddocumentWord()\" property=\""
				+ checkField
				+ "\" disabled=\"false\" list=\"#request."
				+ checkField
				+ "List\">"
				+ "</s:select>"
				+ "</s:elseif><s:else><s:property  value=\"#request." + checkField + "\" />"
				+ "<s:textfield   maxlength=\"" + 95 + "\" cssClass=\"sw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:else>";
			return resultValue;
		}
	}
	/**
	 * 只读文本字段，打印时只显示字段值
	 */
	public String getRealYu78(String checkField) {
		// Read-only text used for types 7 and 8 on add, edit and print pages alike. In the
		// editable branch the field is still read-only. In the display branch, an isPrint
		// parameter prints the bare value; otherwise a read-only field is shown.
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null\">"
				+ "<s:textfield   readonly=\"true\"  maxlength=\"" + 95 + "\" cssClass=\"sw\"  name=\""
				+ checkField + "\" property=\"" + checkField + "\"  />"
				+ "</s:elseif><s:else>" + "<s:if test=\"#parameters.isPrint != null\">"
				+ "<s:property  value=\"#request." + checkField + "\" />"
				+ "</s:if><s:else>"
				+ "<s:textfield   maxlength=\"" + 95 + "\"  cssClass=\"sw\"   name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"   readonly=\"true\"/>" + "</s:else></s:else>";
		return resultValue;
	}
	/**
	 * 带选择按钮的文本字段（新增页面）
	 */
	public String getRealYu9_add(String checkField) {
		// Text field with a select image that calls the page's selecttw script. The display branch
		// prints the value with a hidden copy.
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null\">"
				+ "<s:textfield     maxlength=\"" + 95 + "\" cssClass=\"sw\"  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  />"
				+ "<img src=\"/defaultroot/images/select.gif\" onClick=\"selecttw()\" title=\"选择\" style=\"cursor:hand\"/> "
				+ "</s:elseif><s:else><s:property  value=\"#request."
				+ checkField
				+ "\" /><s:textfield    maxlength=\"" + 95 + "\" style=\"display:none\" cssClass=\"sw\"   name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>" + "</s:else>";
		return resultValue;
	}
	/**
	 * 带选择按钮的文本字段（修改页面）
	 */
	public String getRealYu9_modi(String checkField, String style) {
		// Edit-page variant with the same markup as getRealYu9_add.
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null\">"
				+ "<s:textfield     maxlength=\"" + 95 + "\" cssClass=\"sw\"  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  />"
				+ "<img src=\"/defaultroot/images/select.gif\" onClick=\"selecttw()\" title=\"选择\" style=\"cursor:hand\"/> "
				+ "</s:elseif><s:else><s:property  value=\"#request."
				+ checkField
				+ "\" /><s:textfield  style=\"display:none\"  maxlength=\"" + 95 + "\" cssClass=\"sw\"   name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/></s:else>";
		return resultValue;
	}
	/**
	 * 隐藏字段（新增页面）
	 */
	public String getRealYu10_add(String checkField) {
		// Add pages carry only an empty hidden input for this type, so the field is posted but not
		// shown.
		String resultValue = "<input type=\"hidden\" name=\"" + checkField + "\" >";
		return resultValue;
	}
	/**
	 * 意见显示区域（修改页面）
	 */
	public String getRealYu10_modi(String checkField) {
		// Edit pages get an empty container with id "<name>_commentfield", hidden when the field
		// is concealed. Its content is not produced here.
		String resultValue = " <div id=\""
				+ checkField
				+ "_commentfield\" style=\"text-align:left;<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField + "$') != -1 \">display:none</s:if>\"></div>";
		return resultValue;
	}
	/**
	 * 日期选择字段（新增页面）
	 */
	public String getRealYuDateTime_add(String checkField) {
		// Add-page date-time picker whose editable value is the field formatted as yyyy-MM-dd by
		// the date tag; the display branch shows a read-only field. The scriptlet prepares
		// <name>_value and <name>_displayValue from the attribute or the current time. In the
		// display value, the first two "-" become the year and month units and the first space the
		// day unit. receiveFileReceiveDate prefills the editable field with the current time
		// instead.
		String resultValue = "<% String "
				+ checkField
				+ "_displayValue=\"\";"
				+ " String "
				+ checkField
				+ "_value=\"\";"
				+ " if(request.getAttribute(\""
				+ checkField
				+ "\")!=null){"
				+ "    "
				+ checkField
				+ "_value=request.getAttribute(\""
				+ checkField
				+ "\").toString();"
				+ "\t"
				+ checkField
				+ "_displayValue="
				+ checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \");"
				+

				" }else{" + "    " + checkField
				+ "_value=new java.util.Date().toLocaleString();" + "    "
				+ checkField + "_displayValue=" + checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \"); "
				+

				" }%>"
				+ "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField
				+ "$') != -1  || #parameters.isEdit != null\">"
				+ "<span align=\"right\"><input type=\"text\" class=\"Wdate whir_datebox\"  name=\""
				+ checkField
				+ "\" id=\"d122"
				+ checkField
				+ "\" value=\"<s:date name=\""
				+ checkField
				+ "\" format=\"yyyy-MM-dd\"/>\" onfocus=\"WdatePicker({el:'d122"
				+ checkField + "'})\"/></span>"
				+ "</s:elseif><s:else><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"sw\"   name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:else>";
		if( "receiveFileReceiveDate".equals(checkField)){
			resultValue = "<% String "
				+ checkField
				+ "_displayValue=\"\";"
				+ " String "
				+ checkField
				+ "_value=\"\";"
				+ " if(request.getAttribute(\""
				+ checkField
				+ "\")!=null){"
				+ "    "
				+ checkField
				+ "_value=request.getAttribute(\""
				+ checkField
				+ "\").toString();"
				+ "\t"
				+ checkField
				+ "_displayValue="
				+ checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \");"
				+

				" }else{" + "    " + checkField
				+ "_value=new java.util.Date().toLocaleString();" + "    "
				+ checkField + "_displayValue=" + checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \"); "
				+

				" }%>"
				+ "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField
				+ "$') != -1  || #parameters.isEdit != null\">"
				+ "<span align=\"right\"><input type=\"text\"  name=\""
				+ checkField + "\"" +" class=\"Wdate whir_datebox\" id=\"d122"
				+ checkField + "\" value=\"<%=new java.text.SimpleDateFormat(\"yyyy-MM-dd hh:dd:ss \").format(new java.util.Date())%>\" onfocus=\"WdatePicker({el:'d122"
				+ checkField + "'})\"/></span>"
				+ "</s:elseif><s:else><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"sw\"   name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:else>";
		}
		return resultValue;
	}
	/**
	 * 日期选择字段（修改页面）
	 */
	public String getRealYuDateTime_Modi(String checkField) {
		// Edit-page date-time. The display branch prints <name>_displayValue, built from the
		// request attribute when it is present and not the text "null", and from the current time
		// otherwise. The editable branch matches the add page.
		String resultValue = "<% String "
				+ checkField
				+ "_displayValue=\"\";"
				+ " String "
				+ checkField
				+ "_value=\"\";"
				+ " if( !\"null\".equals(request.getAttribute(\""
				+ checkField
				+ "\")) && request.getAttribute(\""
				+ checkField
				+ "\")!=null){"
				+ "    "
				+ checkField
				+ "_value=request.getAttribute(\""
				+ checkField
				+ "\").toString();"
				+ "\t"
				+ checkField
				+ "_displayValue="
				+ checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \");"
				+

				" }else{" + "    " + checkField
				+ "_value=new java.util.Date().toLocaleString();" + "    "
				+ checkField + "_displayValue=" + checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \"); }%>"
				+ "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField
				+ "$') != -1  || #parameters.isEdit != null\">"
				+ "<span align=\"right\"><input type=\"text\"  name=\""
				+ checkField
				+ "\" class=\"Wdate whir_datebox\" id=\"d122"
				+ checkField
				+ "\" value=\"<s:date name=\""
				+ checkField
				+ "\" format=\"yyyy-MM-dd\"/>\" onfocus=\"WdatePicker({el:'d122"
				+ checkField
				+ "'})\"/></span>"
				+ "</s:elseif><s:else><%="
				+ checkField
				+ "_displayValue%></s:else>";
		return resultValue;

	}
	/**
	 * 处理word节点
	 */
	public String getRealYuWord_add(String checkField) {
		// Document-body field (.doc): a hidden input keeps the value, and a button calls
		// accWordEdit with mode "1" to edit. On add pages the display branch is an HTML comment,
		// so nothing visible is produced.
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField
				+ "$') != -1  || #parameters.isEdit != null\">"
				+ "<s:hidden name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('"
				+ checkField
				+ "','.doc','1');\" value=\"word编辑正文\" />"
				+ "</s:elseif><s:else><!--<input type=\"button\" class=\"btnButton6font\" onClick=\"accWordEdit('"
				+ checkField
				+ "','.doc','0');\" value=\"word查看正文\"/>--></s:else>"
				;
		return resultValue;
	}
	/**
	 * 处理word节点
	 */
	public String getRealYuWord_Modi(String checkField) {
		// Edit-page variant whose display branch keeps the hidden input and offers a view button
		// calling accWordEdit with mode "0".
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField
				+ "$') != -1  || #parameters.isEdit != null\">"
				+ "<s:hidden name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('"
				+ checkField
				+ "','.doc','1');\" value=\"word编辑正文\" />"
				+ "</s:elseif><s:else>" 
				+"<s:hidden name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('"
				+ checkField + "','.doc','0');\" value=\"word查看正文\" /></s:else>"
				;
		return resultValue;
	}

	/*
 * Builds HTML snippets for custom form fields, reads a template file, and assembles
 * field lists and validation script for the document forms.
 */
	/**
	 * 获取要插入的  真、阳、优 edit   -   变量ADD
	 */
	public String getRealYuExcel_add(String checkField){
	 	// Spreadsheet counterpart of getRealYuWord_add: the same branches, with ".xls" passed to
	 	// accWordEdit. The display branch is commented out in the page.
	 	String resultValue = "";
		StringBuilder sb = new StringBuilder();
		sb.append("<s:if test=\"p_wf_concealField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1  || #parameters.isEdit != null\">");
		//可编辑
		sb.append("<s:hidden name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('");
		sb.append(checkField);
		sb.append("','.xls','1');\" value=\"excel编辑正文\"/>");
		//隐藏
		sb.append("</s:elseif><s:else><!--<s:hidden name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\" /><input type='button'  class=\"btnButton6font\" onClick=\"accWordEdit('");
		sb.append(checkField);
		sb.append("','.xls','0');\" value=\"excel查看正文\"/>--></s:else>");
		resultValue = sb.toString();
		return resultValue;
	}
	/**
	 * 获取要插入的  真、阳、优 edit   -   变量modification
	 */
	public String getRealYuExcel_Modi(String checkField){
	 	// Spreadsheet counterpart of getRealYuWord_Modi, with a view button in the display branch.
	 	String resultValue = "";
		StringBuilder sb = new StringBuilder();
		sb.append("<s:if test=\"p_wf_concealField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1  || #parameters.isEdit != null\">");
		//可编辑
		sb.append("<s:hidden name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('");
		sb.append(checkField);
		sb.append("','.xls','1');\" value=\"excel编辑正文\"/>");
		//隐藏
		sb.append("</s:elseif><s:else><s:hidden name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('");
		sb.append(checkField);
		sb.append("','.xls','0');\" value=\"excel查看正文\" /></s:else>");
		resultValue = sb.toString();
		return resultValue;
	}
	/**
	 * 获取要插入的  11控件   -   变量ADD
	 */
	public String getRealYu11_add(String checkField){
	 	String resultValue = "";
		StringBuilder sb = new StringBuilder();
		sb.append("<s:if test=\"p_wf_concealField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1  || #parameters.isEdit != null\">");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  /><img src=\"/defaultroot/images/select.gif\" onClick=\"javascript:choosePerson('mainToPerson','");
		sb.append(checkField);
		sb.append("','");
		sb.append(checkField);
		sb.append("Id','");
		sb.append("选择单位');\" title=\"选择\" style=\"cursor:hand\"/>");
		sb.append("</s:elseif><s:else>");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  />");
		sb.append("</s:else>");
		resultValue = sb.toString();
		sb = new StringBuilder();
		sb.append("<s:if test=\"p_wf_concealField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$");
		sb.append(checkField);
		// The editable branch also opens when receiveFileFileNo is in p_wf_cur_ModifyField. There
		// the select image calls changeSeqNum, and the display branch prints the value with hidden
		// copies of the field and its Id.
		sb.append("$') != -1  || p_wf_cur_ModifyField.indexOf('$receiveFileFileNo$') != -1 || #parameters.isEdit != null\">");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  /><img src=\"/defaultroot/images/select.gif\" onClick=\"changeSeqNum();\" title=\"选择\" style=\"cursor:hand\"/>");
		sb.append("</s:elseif><s:else>");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:property  value=\"#request.");
		sb.append(checkField);
		sb.append("\" />");
		sb.append("<s:textfield style=\"display:none\"  readonly=\"true\" maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  />");
		sb.append("</s:else>");
		resultValue = sb.toString();
		return resultValue;
	}
	/**
	 * 获取要插入的  11控件   -   变量modification
	 */
	public String getRealYu11_modi(String checkField,String style){
	 	String resultValue = "";
		StringBuilder sb = new StringBuilder();
		sb.append(" <%");
		sb.append("if(curModifyField.indexOf(\"$");
		sb.append(checkField);
		sb.append("$\") < 0 && !\"1\".equals(request.getParameter(\"resubmit\"))&&!\"1\".equals(isEdit)){");
		sb.append("%>");
		sb.append(style.equals("")? "<%=!\"1\".equals(request.getParameter(\"newResubmit\"))?(request.getAttribute(\"zjkyseq\")==null?\"\":request.getAttribute(\"zjkyseq\").toString()):\"\"%>" : style + "<%=!\"1\".equals(request.getParameter(\"newResubmit\"))?(request.getAttribute(\"zjkyseq\")==null?\"\":request.getAttribute(\"zjkyseq\").toString()):\"\"%></FONT>");
		sb.append(style.indexOf("<P align=") >= 0 ? "</P>" : "");
		sb.append("<input type=\"hidden\" name=\"zjkySeq\" value=\"<%=request.getAttribute(\"zjkyseq\")==null?\"\":request.getAttribute(\"zjkyseq\").toString()%>\">");
		sb.append(" <%");
		sb.append("}else{");
		sb.append("%>");
		sb.append("<input  type=\"text\" class=\"sw\"  name=\"zjkySeq\" readonly=\"true\" value=\"<%=!\"1\".equals(request.getParameter(\"newResubmit\"))?(request.getAttribute(\"zjkyseq\")==null?\"\":request.getAttribute(\"zjkyseq\").toString()):\"\"%>\"/>");
		sb.append(" <input type=\"button\" class=\"btnButton2Font\" onClick=\"changeSeqNum();\" value=\"选择\"/>");
		sb.append(" <%");
		sb.append("}");
		sb.append("%>");
		sb.append("\r\n");
		resultValue = sb.toString();
		sb = new StringBuilder();
		sb.append("<s:if test=\"p_wf_concealField.indexOf('$");
		sb.append(checkField);
		sb.append("$') != -1 \"><s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none'  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$");
		sb.append(checkField);
		// Same widened condition as getRealYu11_add: the field is editable also when
		// receiveFileFileNo is modifiable.
		sb.append("$') != -1   || p_wf_cur_ModifyField.indexOf('$receiveFileFileNo$') != -1 || #parameters.isEdit != null\">");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:textfield style=\"width:80%\"   maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  /><img src=\"/defaultroot/images/select.gif\" onClick=\"changeSeqNum();\" title=\"选择\" style=\"cursor:hand\"/>");
		sb.append("</s:elseif><s:else>");
		sb.append("<s:hidden  name=\"");
		sb.append(checkField);
		sb.append("Id\" property=\"");
		sb.append(checkField);
		sb.append("Id\"/>");
		sb.append("<s:property  value=\"#request.");
		sb.append(checkField);
		sb.append("\" />");
		sb.append("<s:textfield style=\"display:none\"  readonly=\"true\" maxlength=\"95\" cssClass=\"sw\"  name=\"");
		sb.append(checkField);
		sb.append("\" property=\"");
		sb.append(checkField);
		sb.append("\"  />");
		sb.append("</s:else>");
		resultValue = sb.toString();
		return resultValue;
	}
	/**
	 * Reads a template from modules/govoffice/gov_documentmanager/forms under path as UTF-8,
	 * ending each line read with "\r\n". On an IOException the stack trace is printed and whatever
	 * was read so far is returned. That is "" when the file cannot be opened.
	 */
	public String getTempFile(String path,String fileName) {
		String myreadline = "";
		try {
			File f = new File(path + System.getProperty("file.separator")
					+ "modules" + System.getProperty("file.separator")
					+ "govoffice" + System.getProperty("file.separator")
					+ "gov_documentmanager" + System.getProperty("file.separator")
					+ "forms" + System.getProperty("file.separator")
					+ fileName);
			FileInputStream in = new FileInputStream(f);
			BufferedReader br = new BufferedReader(new InputStreamReader(in,
					"UTF-8"));
			while(br.ready()) {
				myreadline += br.readLine() + "\r\n";
			}
			br.close();
			in.close();

		} catch(IOException e) {
			e.printStackTrace();
		}
		return myreadline;
	}
	  /**
	   * Returns "1" when a definition whose code equals fieldName has builder type 10, and "0"
	   * otherwise. For display type 999, the type is the number after "gov.Field". Other
	   * definitions count as type 0 and replace fieldName with their own field name, so later
	   * entries are compared against that name.
	   */
	  public String getDisplayType_IsComment(List fieldList,String fieldName){
		   String isComment="0";
		   for(int i=0;i<fieldList.size();i++){
			   FieldPO fpo = (FieldPO)fieldList.get(i);
			   String fieldValue = fpo.getFieldValue();
               //获取对应控件类型
        	if("999".equals(fpo.getShowPO().getShowId().toString())){
        		fieldValue=fieldValue.replaceAll("gov\\.Field", "");
        	}else{
        		fieldValue = "0";
        		fieldName = fpo.getFieldName();
        	}

         	    fpo.getFieldLen().intValue();
         	    int j =Integer.parseInt(fieldValue);
			   	  if(fieldName.equals(fpo.getFieldCode()) && j==10 ){//获取评语
			   		  isComment="1";
		     	  }
			  }
			  return isComment;
	   	  }
	  /**
	   * Builds the control record for one selected field and adds it to controList unless a record
	   * with the same name is already there. A record is the array {name, display name, isComment,
	   * type id, field length, builder type}. getCheckLengFunction, getSetBookMarks and
	   * getBookMarksHidden read it by those positions. isComment is "1" for builder type 10 or
	   * display type 401.
	   */
	  public void getControlList(List fieldList,String fieldName,List controList,String fieldDisplayName,String formType){
		   String isComment="0";
		   boolean showdocumentSendFileByteNumber = false;
		   for(int i=0;i<fieldList.size();i++){
			   FieldPO po=(FieldPO)fieldList.get(i);
			   // A "table-field" name is reduced to its field part before matching, so "doc-title"
			   // becomes "title".
			   if(fieldName.indexOf("-") > 0){
				   fieldName = fieldName.split("-")[1];
			   }
			   if("0".equals(formType)){
				   // For type "0" forms, documentSendFileByteNumber also matches the FIELD1
				   // column.
				   showdocumentSendFileByteNumber = "documentSendFileByteNumber".equals(fieldName) && "FIELD1".equals(po.getFieldName()) ? true : false;
			   }

			   // A definition matches in three ways: its name contains "$" and equals the field
			   // name ignoring case; its name without underscores equals the field name ignoring
			   // case; or one of the fixed field-to-column pairs below applies.
			   if( (po.getFieldName().indexOf("$") > 0 && fieldName.equalsIgnoreCase(po.getFieldName())) ||
					   (po.getFieldName().indexOf("$") < 0 && fieldName.equalsIgnoreCase(po.getFieldName().replaceAll("_", ""))) || //GOVWORD_ACCESSORY  与  GOVWORDACCESSORY
					   	("documentSendFileTime".equals(fieldName) && "DOCUMENTSENDFILE_WRITEDATE".equals(po.getFieldName())) ||
					   	("documentSendFileSendTime".equals(fieldName) && "DOCUMENTSENDFILE_DATE".equals(po.getFieldName())) ||
					   	("toPerson1".equals(fieldName) && "TOPERSON1ID".equals(po.getFieldName())) ||
					   	("toPerson2".equals(fieldName) && "TOPERSON2ID".equals(po.getFieldName())) ||
					   	("toPersonBao".equals(fieldName) && "TOPERSONBAOID".equals(po.getFieldName())) ||
					   	("sendFileAccessoryDesc".equals(fieldName) && "SENDFILE_ACCESSAYDESC".equals(po.getFieldName())) ||
					   	("createdDate".equals(fieldName) && "CREATEDTIME".equals(po.getFieldName())) ||
					   	("accessoryName1".equals(fieldName) && "ACCESSORYNAME".equals(po.getFieldName())) ||
					   	("accessoryName2".equals(fieldName) && "ACCESSORYNAME_FILE".equals(po.getFieldName())) ||
					   	("receiveFileDoComment".equals(fieldName) && "RECEIVEFILE_DOCOMMENT".equals(po.getFieldName())) ||
					   	("receiveFileSettleComment".equals(fieldName) && "RECEIVEFILE_SETTLECOMMENT".equals(po.getFieldName())) ||
					   	("receiveFileTransAuditComment".equals(fieldName) && "RECEIVEFILETRANSAUDITCOMMENT".equals(po.getFieldName())) ||
					   	("receiveFileMemo".equals(fieldName) && "RECEIVEFILE_MEMO".equals(po.getFieldName())) ||
					   	("receiveFileSettleLeaderComment".equals(fieldName) && "RECEIVEFILESETTLELEADERCOMMENT".equals(po.getFieldName())) ||
					   	("field9".equals(fieldName) && "FIELD9".equals(po.getFieldName())) ||
					   	("receiveFileLeaderComment".equals(fieldName) && "RECEIVEFILE_LEADERCOMMENT".equals(po.getFieldName())) ||
					   	("sendFileCheckComeUnit".equals(fieldName) && "SENDFILECHECK_COMEUNIT".equals(po.getFieldName())) ||
					   	("sendFileCheckTitle".equals(fieldName) && "SENDFILECHECK_TITLE".equals(po.getFieldName())) ||
					   	("sendFileCheckWriterComment".equals(fieldName) && "SENDFILECHECK_WRITERCOMMENT".equals(po.getFieldName())) ||
					   	("sendFileCheckFinishDate".equals(fieldName) && "SENDFILECHECK_FINISHDATE".equals(po.getFieldName())) ||
					   	("sendFileCheckLeaderComment".equals(fieldName) && "SENDFILECHECK_LEADERCOMMENT".equals(po.getFieldName())) ||
					   	("govCheckFlowTitle".equals(fieldName) && "GOVCHECKFLOWTITLE".equals(po.getFieldName())) ||
					   	showdocumentSendFileByteNumber
			   ){
				   String fieldValue = po.getFieldValue();
				   logger.debug("getShowId----->" + po.getShowPO().getShowId().toString());
				   logger.debug("fieldValue----->" + fieldValue);
				   if("999".equals(po.getShowPO().getShowId().toString())){
					   // An empty value on a 999 field counts as builder type 0.
					   if(CommonUtils.isEmpty(fieldValue)){
						   fieldValue="0";
					   }else {
						   fieldValue=fieldValue.replaceAll("gov\\.Field", "");
					   }
			    	}else{
			    		// Non-999 definitions count as builder type 0, and the record takes the
			    		// definition's own field name.
			    		fieldValue = "0";
			    		fieldName = po.getFieldName();
			    	}

			    	  po.getFieldLen().intValue();
			    	  int j =Integer.parseInt(fieldValue);
			    	  if(j==10 || "401".equals(po.getShowPO().getShowId().toString())){//获取评语
						  isComment="1";
					  }

					  String[] controlField = { fieldName, fieldDisplayName, isComment,
								po.getTypePO().getTypeId()+"", po.getFieldLen()+"", j+"" };
			     	boolean hasField = false;
			     	for(int jj=0;jj<controList.size();jj++){
			     		String[] cf=(String[])controList.get(jj);
			     		if (fieldName.equals(cf[0])){
			     			hasField=true;
				     		break;
				     	}
			     	}
			     	if(!hasField)
			     		controList.add(controlField);
			     	}
			  }
	   	}
	/**
	 * Returns the display name paired with checkField in entries of the form "name&display". A
	 * later matching entry overrides an earlier one, and no match gives "". Empty and "null"
	 * entries are passed over. A matching entry must contain "&", or index 1 does not exist.
	 */
	public String getDisplayName(String checkField,String[] disAllArr){//获取当code相同时的displayname
		String resultVlaue = "";
		for(int i = 0;i<disAllArr.length;i++){
			if(disAllArr[i] != null && !disAllArr[i].toString().equals("") && !disAllArr[i].toString().equals("null")){
				String[] totalNameArr = disAllArr[i].toString().split("&");
				if(checkField.equals(totalNameArr[0].toString())){
					resultVlaue = totalNameArr[1].toString();
				}
			}
		}
		return resultVlaue;
	}
	/**
	 * 生成对应的字段长度及类型判断 js
	 */
	public String getCheckLengFunction(List checkFieldList){
			// Builds the JavaScript function checkFieldLength. The checks are joined with "&"
			// after an initial true, so every check runs even after one fails. The function
			// returns true when each check returns true and false when one returns false.
			// Attachment fields and builder types 100 and 17 are left out. The switch reads the
			// type id at position 3 and the length at position 4.
			String result = " function  checkFieldLength(){  if(true";
			String[] controlField;
			int type;
			for(int i=0;i<checkFieldList.size();i++){
			     controlField=(String[])checkFieldList.get(i);
			     type =  Integer.parseInt(controlField[3]);
			     if("referenceAccessory".equals(controlField[0])||"accessoryName".equals(controlField[0])|| "saveName".equals(controlField[0])||"accessoryName1".equals(controlField[0])||"accessoryName2".equals(controlField[0])||controlField[5].toString().equals("100")||controlField[5].toString().equals("17")){

			     }else{
			    	 switch(type){
		 	          	case(0):    //文本控件
		 	          		result += "&checkTextLengthOnly(document.all."+controlField[0]+","+controlField[4]+",\""+controlField[1]+"\")";
		 	          		break;
		 	          	case(1):    //数值控件
		 	          		// Number fields get the largest value with one digit fewer than the
		 	          		// length. For length 4 the loop adds 900, 90 and 9, giving 999; length
		 	          		// 1 gives 0.
		 	          		int  length = Integer.parseInt(controlField[4]);
		 	          		int  realLength = 0;
		 	          		for(int ii = length-1;ii>0;ii--){
		 	          			realLength += (int) Math.pow(10,ii-1)*9;
		 	          		}
		 	          		result += "&checkNumber(document.all."+controlField[0]+",\""+controlField[1]+"\","+realLength+")";
		 	          		break;
		 	          	case(2):    //备注控件
		 	          		result += "&checkTextLengthOnly(document.all."+controlField[0]+","+controlField[4]+",\""+controlField[1]+"\")";
		 	          		break;
		 	          	case(3):    //手机号码控件
		 	          		result += "&isPhone(document.all."+controlField[0]+")";
	 	          	}

			     }
			}
	 	     result += "){  return true;}else{ return false; }}";
	 	     return result;
		}
	//公文自定义
	//供保存时，将签收等页面转换成书签时使用。
	public  String getSetBookMarks(List checkFieldList) {

		// Builds the script that copies field values into document bookmarks. Each bookmark input
		// is named "$" plus the field and receives "[display name]" followed by the value. Comment
		// fields, accessoryName, referenceAccessory and builder types 13, 14, 100 and 17 are left
		// out. The "\$" in the text makes replaceFirst insert a literal "$" into the template,
		// since a bare "$" there would be read as a group reference.
		String resultValue = "";

		for (int i = 0; i < checkFieldList.size(); i++) {

			String[] controlField = (String[]) checkFieldList.get(i);
			//只处理显示类型不为隐藏的控件，因为隐藏的控件会在客户端新建隐藏空书签
			//去掉附件书签显示和引用附件
			if (!controlField[2].toString().equals("1") && !controlField[0].toString().equals("accessoryName") && !controlField[0].toString().equals("referenceAccessory") &&
					//去掉插件书签
					!controlField[5].toString().equals("13") && !controlField[5].toString().equals("14") && !controlField[5].toString().equals("100") && !controlField[5].toString().equals("17")) {
//签收时间 和 发文部门字
				if (controlField[0].toString().equals("signsendTime")) {
					resultValue = resultValue + "document.all.\\$signsendTime.value = \"[" + controlField[1] + "]\"+underwriteTime;" + "\r\n";
				} else
				if (controlField[0].toString().equals("sendFileDepartWord")) {
					resultValue = resultValue + "document.all.\\$sendFileDepartWord.value = \"[" + controlField[1] + "]\"+departWord;" + "\r\n";
				} else
				if (controlField[5].toString().equals("15")) { //时间类型
					// Type 15 values get their first "-" turned into the year unit and the second
					// into the month unit before they are copied.
					resultValue = resultValue + "var js_" + controlField[0] + "=document.all." + controlField[0] + ".value;" +
							"js_" + controlField[0] + "=js_" + controlField[0] + ".replace(\"-\",\"年\");" +
							"js_" + controlField[0] + "=js_" + controlField[0] + ".replace(\"-\",\"月\");" +
							"js_" + controlField[0] + "=js_" + controlField[0] + ".replace(\" \",\"月\");" +
							"\r\n";
					resultValue = resultValue + "document.all.\\$" + controlField[0] + ".value = \"[" + controlField[1] + "]\"+js_" + controlField[0] + ";" + "\r\n";
				}else
				if (controlField[3].toString().equals("2") || controlField[5].toString().equals("16")){
					// Values of type id 2 or builder type 16 are slash-separated. The two "/"
					// become year and month units, and the day unit is appended.
					resultValue = resultValue + "var js_" + controlField[0] + "=document.all." + controlField[0] + ".value;" +
							"js_" + controlField[0] + "=js_" + controlField[0] + ".replace(\"/\",\"年\");" +
							"js_" + controlField[0] + "=js_" + controlField[0] + ".replace(\"/\",\"月\");" +
							"js_" + controlField[0] + "=js_" + controlField[0] + "+\"日\";" +
							"\r\n";
					resultValue = resultValue + "document.all.\\$" + controlField[0] + ".value = \"[" + controlField[1] + "]\"+js_" + controlField[0] + ";" + "\r\n";
				} else {
					resultValue = resultValue + "document.all.\\$" + controlField[0] + ".value=\"[" + controlField[1] + "]\"+document.all." + controlField[0] + ".value;" + "\r\n";
				}

			}
		}

		return resultValue;
	}
	//公文自定义 //保存时，为了保留隐藏控件。因为在打开前建了空的书签。所以在保存时。应该把他写回到文档。
	public  String getBookMarksHidden(List checkFieldList) {

		// Emits a hidden input valued -1 and named "$" plus the field, for the same fields
		// getSetBookMarks covers except that referenceAccessory is kept here. The backslash is
		// consumed by replaceFirst as in getSetBookMarks.
		String resultValue = "";

		for (int i = 0; i < checkFieldList.size(); i++) {

			String[] controlField = (String[]) checkFieldList.get(i);

			if (!controlField[2].toString().equals("1") && !controlField[0].toString().equals("accessoryName") &&
					//去掉插件书签
					!controlField[5].toString().equals("13") && !controlField[5].toString().equals("14") && !controlField[5].toString().equals("100") && !controlField[5].toString().equals("17")) {

				resultValue = resultValue + "<input type=\"hidden\" name=\"\\$" + controlField[0] + "\" value=\"-1\">" + "\r\n";

			}

		}

		return resultValue;
	}
	/**
	 * 这里是得到隐藏字段的 hidden input 串
	 * */
	private  String getHiddenField(List fieldList){

		// Emits hidden inputs for the definitions left in fieldList, that is, the ones the add
		// pass did not place in the content. For a 999 definition, the number after "gov.Field"
		// decides the input: types 0, 1 and 3 post "0", type 2 posts a fixed date-like value, and
		// other types post nothing. Definitions with another display type count as type 0.
		String resultValue="";

		for (int i = 0; i < fieldList.size(); i++) {

			FieldPO po = (FieldPO) fieldList.get(i);

			String fieldValue = po.getFieldValue();
			if(fieldValue==null){
				fieldValue="0";
			}
			logger.debug("pppppppppp0=========" + fieldValue);

			if(po.getShowPO()!=null&&po.getShowPO().getShowId()!=null){
				if("999".equals(po.getShowPO().getShowId().toString())){//只看隐藏字段
					//去掉值中的 gov.Field
					fieldValue= fieldValue.replaceAll("gov\\.Field","");
				}else{
					fieldValue="0";
				}

			}

			logger.debug("pppppppppp1=========" + fieldValue);

			// An empty remainder, such as a 999 value of just "gov.Field", counts as type 0.
			if (fieldValue != null && fieldValue.equals("")) {
				fieldValue = "0";

			}
			logger.debug("pppppppppp2=========" + fieldValue);
			logger.debug("pppppppppp3=========" + po.getFieldLen());
			po.getFieldLen().intValue();
			int type = Integer.parseInt(fieldValue);
			switch (type) {
				case 0:
					resultValue += "<input type=\"hidden\" name=\"" + po.getFieldCode() + "\" value=\"0\">";
					break;
				case 1:
					resultValue += "<input type=\"hidden\" name=\"" + po.getFieldCode() + "\" value=\"0\">";
					break;
				case 2:
					resultValue += "<input type=\"hidden\" name=\"" + po.getFieldCode() + "\" value=\"2008/12/12\">";
					break;
				case 3:
					resultValue += "<input type=\"hidden\" name=\"" + po.getFieldCode() + "\" value=\"0\">";
					break;
				case 100:
					break;
			}
		}
		logger.debug("pppppppppp4=========结束" );
		return resultValue;
	}
	//按表单类型筛选允许修改的字段
	private  List returnUpdateFieldList(List allFieldList, String formType) {
		// Keeps the definitions whose name is on the allow list of the form type: field7 and
		// field8 for "0", field5 to field8 and field10 for "1", and field2 to field10 for "2".
		// Names are tested as "$name$", so field1 does not match inside $field10$. Each kept field
		// becomes {name, display name, length, display type}, and a null or empty input gives an
		// empty list.
		List list = new ArrayList();
		String allowField = "$field7$$field8$";
		if (formType.equals("0")) {
			allowField = "$field7$$field8$";
		} else if (formType.equals("1")) {
			allowField = "$field5$$field6$$field7$$field8$$field10$";
		} else if (formType.equals("2")) {
			allowField = "$field10$$field9$$field8$$field7$$field6$$field5$$field4$$field3$$field2$";
		}
		if (allFieldList != null && allFieldList.size() > 0) {


			for (int i = 0; i < allFieldList.size(); i++) {

				GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(i);
				if (allowField.indexOf("$" + po.getGffName() + "$") >= 0) {

					String[] strArr = { po.getGffName(),
							po.getGffDisplayName(),
							po.getGffLength() + "",
							po.getGffDisplayType() + "" };
					list.add(strArr);
				}
			}

			return list;
		} else {
			return list;
		}
	}
	//这里做适应控件
	public  String getRealYu17_add(String checkField) {
		// Attachment field for builder type 17. Hidden inputs for the real and saved file names
		// read the attributes "<name>Name" and "<name>SaveName", and the upload include is wired
		// to them. canModify is set the same way as in getRealYu5_add.
		String tagName = "govTableName_" + checkField;
		String variable_display_fileName=checkField+"Name";
		String variable_display_saveName=checkField+"SaveName";

		String resultValue = "<%" +
				"String modi_" + checkField + " = ((request.getAttribute(\"p_wf_cur_ModifyField\")+\"\").indexOf(\"$" + checkField + "$\") >= 0)?\"yes\":\"no\";" +
				" if(\"1\".equals(request.getParameter(\"isEdit\"))){" +
				"modi_" + checkField + "=\"yes\";" +
				"}%>"+
				"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" id=\"govdocumenttable\">" +
				"<tr id=\"" + tagName + "_tr\" >" +
				"<td height=\"25\">" +
				//这里是取form中的值，保存真实名为checkField
				"<input type=\"hidden\" name=\"" + checkField + "\"  id=\"" + checkField + "\"  value=\"<%=request.getAttribute(\""+variable_display_fileName+"\")==null?\"\":request.getAttribute(\""+variable_display_fileName+"\").toString()%>\">" +
				"<input type=\"hidden\" name=\"" + checkField + "SaveName\"  id=\"" + checkField + "SaveName\" value=\"<%=request.getAttribute(\""+variable_display_saveName+"\")==null?\"\":request.getAttribute(\""+variable_display_saveName+"\").toString()%>\">"+

				"<jsp:include page=\"/public/upload/uploadify/upload_include.jsp\" flush=\"true\">" +
				"<jsp:param name=\"accessType\"\t\t value=\"include\" />" +
				"<jsp:param name=\"makeYMdir\"\t\t value=\"yes\" />" +
				"<jsp:param name=\"onInit\"\t\t     value=\"init\" />" +
				"<jsp:param name=\"onSelect\"\t\t value=\"onSelect\" />" +
				"<jsp:param name=\"onUploadProgress\"\t\t value=\"onUploadProgress\" />" +
				"<jsp:param name=\"onUploadSuccess\"\t\t value=\"onUploadSuccess\" />" +
				"<jsp:param name=\"dir\"\t\t value=\"govdocumentmanager\" />" +
				"<jsp:param name=\"uniqueId\"    value=\"govdocumentmanager_"+variable_display_fileName+"\" />" +
				"<jsp:param name=\"realFileNameInputId\"    value=\"" + checkField + "\" />" +
				"<jsp:param name=\"saveFileNameInputId\"    value=\"" + checkField + "SaveName\" />" +
				"<jsp:param name=\"canModify\"       value=\"<%=modi_" + checkField + "%>\" /> " +
				"<jsp:param name=\"width\"\t\t value=\"90\" />" +
				"<jsp:param name=\"height\"\t\t value=\"20\" />" +
				"<jsp:param name=\"multi\"\t\t value=\"true\" />" +
				"<jsp:param name=\"buttonClass\" value=\"upload_btn\" />" +
				"<jsp:param name=\"buttonText\"\t\t value=\"上传文件\" />" +
				"<jsp:param name=\"fileSizeLimit\"\t\t value=\"0\" />" +
				"<jsp:param name=\"uploadLimit\"\t\t value=\"0\" />" +
				"</jsp:include>" +

				" </td></tr><tr id=\"govTableName_" + variable_display_fileName+"\"><td id=\"govTableName_" +variable_display_fileName+"_td\"></td></tr>" +
				"</table>";

		return resultValue;
	}
	/**
	 * Edit-page variant of getRealYu17_add that leaves out the upload include when the field is
	 * concealed.
	 */
	public  String getRealYu17_Modi(String checkField) {
		String tagName = "govTableName_" + checkField;
		String variable_display_fileName;
		String variable_display_saveName;
			variable_display_fileName=checkField+"Name";
			variable_display_saveName=checkField+"SaveName";
		String resultValue = "<%" +
				"String modi_" + checkField + " = ((request.getAttribute(\"p_wf_cur_ModifyField\")+\"\").indexOf(\"$" + checkField + "$\") >= 0)?\"yes\":\"no\";" +
				" if(\"1\".equals(request.getParameter(\"isEdit\"))){" +
				"modi_" + checkField + "=\"yes\";" +
				"}%>"+
				"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" id=\"govdocumenttable\">" +
				"<tr id=\"" + tagName + "_tr\" >" +
				"<td height=\"25\">" +
				//这里是取form中的值，保存真实名为checkField
				"<input type=\"hidden\" name=\"" + checkField + "\"  id=\"" + checkField + "\"  value=\"<%=request.getAttribute(\""+variable_display_fileName+"\")==null?\"\":request.getAttribute(\""+variable_display_fileName+"\").toString()%>\">" +
				"<input type=\"hidden\" name=\"" + checkField + "SaveName\"  id=\"" + checkField + "SaveName\" value=\"<%=request.getAttribute(\""+variable_display_saveName+"\")==null?\"\":request.getAttribute(\""+variable_display_saveName+"\").toString()%>\">"+
				"<s:if test=\"p_wf_concealField.indexOf('$"+checkField+"$') < 0 \">"+
				"<jsp:include page=\"/public/upload/uploadify/upload_include.jsp\" flush=\"true\">" +
				"<jsp:param name=\"accessType\"\t\t value=\"include\" />" +
				"<jsp:param name=\"makeYMdir\"\t\t value=\"yes\" />" +
				"<jsp:param name=\"onInit\"\t\t     value=\"init\" />" +
				"<jsp:param name=\"onSelect\"\t\t value=\"onSelect\" />" +
				"<jsp:param name=\"onUploadProgress\"\t\t value=\"onUploadProgress\" />" +
				"<jsp:param name=\"onUploadSuccess\"\t\t value=\"onUploadSuccess\" />" +
				"<jsp:param name=\"dir\"\t\t value=\"govdocumentmanager\" />" +
				"<jsp:param name=\"uniqueId\"    value=\"govdocumentmanager_"+variable_display_fileName+"\" />" +
				"<jsp:param name=\"realFileNameInputId\"    value=\"" + checkField + "\" />" +
				"<jsp:param name=\"saveFileNameInputId\"    value=\"" + checkField + "SaveName\" />" +
				"<jsp:param name=\"canModify\"       value=\"<%=modi_" + checkField + "%>\" /> " +
				"<jsp:param name=\"width\"\t\t value=\"90\" />" +
				"<jsp:param name=\"height\"\t\t value=\"20\" />" +
				"<jsp:param name=\"multi\"\t\t value=\"true\" />" +
				"<jsp:param name=\"buttonClass\" value=\"upload_btn\" />" +
				"<jsp:param name=\"buttonText\"\t\t value=\"上传文件\" />" +
				"<jsp:param name=\"fileSizeLimit\"\t\t value=\"0\" />" +
				"<jsp:param name=\"uploadLimit\"\t\t value=\"0\" />" +
				"</jsp:include>"+
				"</s:if>"+
				" </td></tr><tr id=\"govTableName_" +variable_display_fileName+"\"><td id=\"govTableName_" +variable_display_fileName+"_td\"></td></tr>" +
				"</table>";

		return resultValue;
	}
	//这里做适应控件
	public  String getRealYu1000_modi(String checkField, String style, String code) {

		// Produces an expression that hands the block to parser.parseHtml on the page, together
		// with read_recordId, the module id and the field name; parser and read_recordId must
		// exist in the template the markup lands in. The module id follows the govFormType field:
		// "0" gives "2", "1" gives "3", "2" gives "34", and anything else gives an empty id.
		// toScriptletString escapes the block so it fits inside the Java string literal.
		String moudleId = "";
		if ("0".equals(govFormType)) {
			moudleId = "2";
		} else if ("1".equals(govFormType)) {
			moudleId = "3";
		} else if ("2".equals(govFormType)) {
			moudleId = "34";
		}

		code = toScriptletString(code);


		String resultValue = "<%=parser.parseHtml(read_recordId,\"" + moudleId + "\",\"" + code + "\",request,\"" + checkField + "\")%>";

		return resultValue;
	}
	public  String getRealYu1000_add(String checkField, String style, String code) {

		// Same expression as getRealYu1000_modi. The add and edit pages differ only in the
		// templates the markup is placed into.
		String moudleId = "";
		if ("0".equals(govFormType)) {
			moudleId = "2";
		} else if ("1".equals(govFormType)) {
			moudleId = "3";
		} else if ("2".equals(govFormType)) {
			moudleId = "34";
		}

		code = toScriptletString(code);


		String resultValue = "<%=parser.parseHtml(read_recordId,\"" + moudleId + "\",\"" + code + "\",request,\"" + checkField + "\")%>";

		return resultValue;
	}
	/**
	 * Whether submitted form code holds JSP scriptlets, JSP actions or EL, which must not reach the
	 * generated JSP files; "<jsp:" is matched in any case.
	 */
	private static boolean hasJspCode(String code) {
		String lowerCode = code.toLowerCase();
		return lowerCode.indexOf("<%") >= 0 || lowerCode.indexOf("<jsp:") >= 0 || lowerCode.indexOf("${") >= 0;
	}

	/**
	 * Escapes form code for a Java string literal inside a generated scriptlet: backslashes first,
	 * then double quotes, carriage returns and line feeds.
	 */
	private static String toScriptletString(String code) {
		code = code.replace("\\", "\\\\");
		// The replacement text needs four backslashes for one output backslash, because both the
		// Java literal and the regex replacement consume escapes. Example: a"b\c becomes a\"b\\c.
		code = code.replaceAll("\"", "\\\\\"");
		return code.replace("\r", "\\r").replace("\n", "\\n");
	}

	//得到fieldNull为1的字段json串，BASE64编码后存入govFieldJson
	private  void getFieldJson(List allFieldList) {
		// Rebuilds govFieldJson from scratch, listing fieldCode and fieldDesName of each
		// definition whose fieldNull is 1. Two such fields give {"fieldData":[{...},{...}]} once
		// the trailing comma is cut, and none give {"fieldData":[]}. The text is then Base64
		// encoded as UTF-8.
		govFieldJson = "{\"fieldData\":[";

		if (allFieldList != null && allFieldList.size() > 0) {

			for (int i = 0; i < allFieldList.size(); i++) {

				FieldPO fpo = (FieldPO) allFieldList.get(i);

				Integer fieldNull = fpo.getFieldNull();

				if (fieldNull != null && fieldNull == 1) {

					String fieldCode = fpo.getFieldCode();
					String fieldName = fpo.getFieldDesName();
					govFieldJson += "{\"fieldCode\":\""+fieldCode +"\",\"fieldNameData\":\""+fieldName +"\"},";
				}
			}

			//去掉末尾的逗号
			if (govFieldJson.endsWith(",")) {
				govFieldJson = govFieldJson.substring(0, govFieldJson.length() - 1);
			}

		}

		govFieldJson += "]}";

		BASE64 base64 = new BASE64();

		govFieldJson = base64.BASE64EncoderUTF8(govFieldJson);

	}
	/**
	 * Copies the forms whose record ids arrive comma-separated in formIDStr. Each record is
	 * loaded, its id cleared so the save creates a new record, its name prefixed with a fixed
	 * marker, and then saved. copyformByformID then copies the old form's data to the new id. Any
	 * exception stops the loop and replies "failue", and copies made before it stay in place.
	 */
	public String saveCustomFormCopy(){
		try {
			HttpSession session = request.getSession();
			// The value is discarded, but the conversion makes the copy answer "failue" when the
			// session has no numeric domainId.
			new Long(session.getAttribute("domainId").toString());
			CovCustomBD bd=new CovCustomBD();
			String formIDStr=request.getParameter("formIDStr");
			String [] formIDStrArr =formIDStr.split(",");
			GovCustomEJBBean customEJBBean=new GovCustomEJBBean();
			String idtemp="";
			for (int i=0;i<formIDStrArr.length;i++){

				idtemp=formIDStrArr[i];
				GovCustomPO poyu=bd.loadGovCustomPO(idtemp);
				poyu.setId(null);
				Long oldformID=poyu.getGovFormId();
				// fPO is the same object as poyu, so the cleared id and the new name apply to the
				// loaded record itself.
				GovCustomPO fPO=poyu;
				fPO.setGovFormName("复件"+poyu.getGovFormName());
				Long newformId=bd.SaveGovCustomPO(fPO);
				customEJBBean.copyformByformID(newformId,oldformID);
			}
		} catch (Exception ex) {
			printResult("failue");
			return null;
		}
		printResult("success");
		return null;
	}
	public String getGovFieldJson() {
		return govFieldJson;
	}
	public void setGovFieldJson(String govFieldJson) {
		this.govFieldJson = govFieldJson;
	}
}
