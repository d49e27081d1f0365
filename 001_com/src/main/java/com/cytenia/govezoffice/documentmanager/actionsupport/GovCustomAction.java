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

public class GovCustomAction extends BaseActionSupport {

	private static final long serialVersionUID = 1383428337776388728L;
	
	private String id;
	
	private String govFormId;
	
	private String govFormType;
	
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
		HttpSession session = request.getSession(true);
		Map<String, String> paramMap = GovUitls.buildParamMap(request);
		String domainId = paramMap.get("domainId");
		String userId = paramMap.get("userId");
		String orgId = paramMap.get("orgId");
		String govFormType = paramMap.get("govFormType");
		String scopeSQl = getRightSql(type, userId, orgId);
		Map varMap = new HashMap();
		String viewSql = " po.id,po.govFormName,po.govFormId,po.govFormType,po.govCheckField ";
		String fromSql = " com.cytenia.govezoffice.documentmanager.po.GovCustomPO po";
        String scopeWhere = "( ( po.canManageEmpId like :canManageEmpId)";
        varMap.put("canManageEmpId", "%" + userId + "%");
        scopeWhere = addScopeSqlByGroup(userId,scopeWhere);
        scopeWhere += " or ("+scopeSQl+") )";
		String whereSql = " where po.domainId="+ Long.valueOf(domainId) + " and ( po.createEmp=" + session.getAttribute("userId").toString() +
		                  " or " + scopeWhere + ")";
		whereSql += " and po.govFormType= :govFormType "; 
		varMap.put("govFormType", govFormType);
		if(request.getParameter("govFormName")!=null && !request.getParameter("govFormName").toString().equals("null"))
		{
			whereSql += " and po.govFormName like :govFormName ";
			varMap.put("govFormName", "%" + request.getParameter("govFormName") + "%");
		}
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
        request.setAttribute("pageParameters", "action,govFormType,govFormName");
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(new String[]{"id","govFormName","govFormId","govFormType","govCheckField"},list);
        json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
        printResult("success",json);
    }
    /**
     * 删除自定义表单信息
     * @return
     */
    public String delForm() {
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
        }
        bd.deleteGovCustomPO(id, govFormId);
        printResult("success");
        return null;
    }
  
    /**
     * 表单设计
     * @return
     */
    public String addForm() {
    	if(!WhirCoreModuleManager.getModuleRight("documentmanager")){
			return "nomoduleright";
		}
		HttpServletRequest request = ServletActionContext.getRequest();
    	HttpSession session = request.getSession(true);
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
        return "addform";   
    }
    
    
    /**
     * 表单设计
     * @return
     */
    public String loadForm() {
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
        HttpSession session = request.getSession();
        HttpServletRequest request = ServletActionContext.getRequest();
    	Long result = this.setCustomFormPO(request);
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

    public String editSaveForm() {
    	HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
    	this.setCustomFormPO_modi(request);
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
}
