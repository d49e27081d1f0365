package com.cytenia.ezoffice.contract.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
* @ClassName: ContractAction
* @PackageName:com.cytenia.ezoffice.contract.actionsupport
* @Description:合同管理
*
*/
public class ContractAction extends BPMOpenFlowBaseAction
{
  private String searchContractName;// 合同名称
  private String appStatus;//查看审批状态
  private static int WORK_FLOW_MODULEID1 = 93;//合同变更审批
  private static int WORK_FLOW_MODULEID = 92;//合同审批
  private String beginRemindTime;// 提醒开始时间
  private String endRemindTime;// 提醒结束时间
  
  private String searchContractClass;//合同类型
  private String searchProjectName;//所属项目
  private String searchProjectId;//所属项目
  
  /**
   * 查看所有的合同列表
   */
  public String getAllConList() throws Exception
  {
    ContractBD conBD = new ContractBD();
    HttpSession session = request.getSession(true);
    Long domainId =session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
    
    //可以查看的合同id
    ManagerBD orgBD = new ManagerBD();
    String scopeWhere_chakan = orgBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(),session.getAttribute("orgIdString").toString(), "合同管理","查看", "PO.createOrg", "PO.createEmp");
    scopeWhere_chakan = "((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhere_chakan+"))";
    String maintenanceContractIds_chakan = conBD.maintenanceContract(scopeWhere_chakan,domainId.toString(),"",""); 
    if(maintenanceContractIds_chakan.indexOf(",")>=0)
    {
      maintenanceContractIds_chakan = maintenanceContractIds_chakan.substring(0, maintenanceContractIds_chakan.length() - 1);
    }
    
    
    //可以维护的合同id
    String scopeWhere_weihu = orgBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(),session.getAttribute("orgIdString").toString(), "合同管理","维护", "PO.createOrg", "PO.createEmp");
    scopeWhere_weihu = "((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhere_weihu+"))";
    String maintenanceContractIds = conBD.maintenanceContract(scopeWhere_weihu,domainId.toString(),"","");
    if(maintenanceContractIds.indexOf(",")>=0)
    {
      maintenanceContractIds = maintenanceContractIds.substring(0, maintenanceContractIds.length() - 1);
    }
    Map varMap = new HashMap();
    
    String where1 = "";
    String where2 = "";
    if(!CommonUtils.isEmpty(maintenanceContractIds_chakan) && !CommonUtils.isEmpty(maintenanceContractIds))
    {
       where1 += " and (t1.contract_id  in ("+maintenanceContractIds_chakan+") or t1.contract_id  in ("+maintenanceContractIds+"))";
       where2 += " and (t3.contract_id  in ("+maintenanceContractIds_chakan+") or t3.contract_id  in ("+maintenanceContractIds+"))";
    }
    else if(!CommonUtils.isEmpty(maintenanceContractIds_chakan) && CommonUtils.isEmpty(maintenanceContractIds))
    {
      where1 += " and (t1.contract_id  in ("+maintenanceContractIds_chakan+"))";
      where2 += " and (t3.contract_id  in ("+maintenanceContractIds_chakan+"))";
    }
    else if(CommonUtils.isEmpty(maintenanceContractIds_chakan) && !CommonUtils.isEmpty(maintenanceContractIds))
    {
      where1 += " and (t1.contract_id  in ("+maintenanceContractIds+"))";
      where2 += " and (t3.contract_id  in ("+maintenanceContractIds+"))"; 
    }
    else
    {
       where1 += " and t1.contract_id  in (-1) ";
       where2 += " and t3.contract_id  in (-1) ";
    }
    
	//合同名称  
    String searchContractName =request.getParameter("searchContractName");
    if (!CommonUtils.isEmpty(searchContractName)) {
  	  where1 += " and t1.contract_name like :searchContractName ";
  	  where2 += " and t3.contract_name like :searchContractName ";
      varMap.put("searchContractName", "%"+searchContractName+"%");
    }
    
    //审批状态
    if (!CommonUtils.isEmpty(appStatus)) {
       where1 += " and t1.appstatus=:appStatus ";
       where2 += " and t2.appstatus=:appStatus ";
       varMap.put("appStatus", appStatus+"");
    }
    
    StringBuffer BufferSQL = new StringBuffer();
    BufferSQL.append("select t1.contract_id,t1.contract_code,t1.contract_name,t1.appstatus,1 as appClass,null as change_id ")
             .append("from oa_contract t1 where 1=1 "+where1+" ")
             .append("union ")
             .append("select t3.contract_id,t3.contract_code,t3.contract_name,t2.appstatus,2 as appClass,t2.change_id ")
             .append("from oa_contract_change t2,oa_contract t3 where t2.contract_id=t3.contract_id "+where2);
    
    //startPage为点击的页面
    int pageSize = CommonUtils.getUserPageSize(request);//每页要显示的数据量
    int CurrentPage = 0;//设置当前页为0（第一页）
    if (request.getParameter("startPage") != null) {
   	 	CurrentPage = Integer.parseInt(request.getParameter("startPage"));
    }
    String viewSQL = "u.contract_id,u.contract_code,u.contract_name,u.appstatus,u.appClass,u.change_id";
    String fromSQL = "(" + BufferSQL.toString() + ") u";
    String whereSQL = "";
    String orderSQL = " order by contract_code desc ";
    
    Page page;
    page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL,orderSQL);
    page.setPageSize(pageSize);
    page.setCurrentPage(CurrentPage);
    page.setVarMap(varMap);
    List<Object[]> list = page.getResultList();
    
    CollectionUtil collectionUtil = new CollectionUtil();
    List newList = new ArrayList();
    int addLength = 5;
    
    for (Object[] item : list) {
	  Object[] obj = collectionUtil.getExtendArray(item, addLength);
	  String appstatusName = "";//审批状态
	  if (CommonUtils.isEmpty(obj[3]) == false) {
	     if ("0".equals(String.valueOf(obj[3]))) {
	    	 appstatusName ="审批中";    
	     } else if ("1".equals(String.valueOf(obj[3]))) {
	    	 appstatusName ="已完成";    
	     } else if ("-1".equals(String.valueOf(obj[3]))) {
		     appstatusName ="退回";
	     } else if ("-2".equals(String.valueOf(obj[3]))) {
		     appstatusName ="作废";
		 } 
	     
	  }
	  obj[6] = appstatusName;
	  String appClassName = "";//审批类别名称
	  String conIds = "";
	  String ContractId =obj[0] == null ? "": String.valueOf(obj[0]);
	  String appClass =obj[4] == null ? "": String.valueOf(obj[4]);//1为合同审批，2为合同变更审批
	  String changId =obj[5] == null ? "": String.valueOf(obj[5]);
	  String p_wf_recordId = "";//工作流程记录ID
	  if (CommonUtils.isEmpty(obj[4]) == false) {
		 if ("1".equals(String.valueOf(obj[4]))) {
	         appClassName ="合同审批";
	         conIds = appClass+"|"+ContractId;
	         p_wf_recordId = ContractId;
	      } else if ("2".equals(String.valueOf(obj[4]))) {
	    	 appClassName ="合同变更审批";
	         conIds = appClass+"|"+changId;
	         p_wf_recordId = changId;
		  }
	  }
	  obj[7] = appClassName;
	  obj[8] = conIds;
	  
	  String right = "false";
	  if(maintenanceContractIds.indexOf(String.valueOf(obj[0]))>=0 && (obj[3].toString().equals("1") || obj[3].toString().equals("-1") || obj[3].toString().equals("-2")))//没有维护权限或审批中的不能编辑
	  {
	    right = "true";//有维护权限且已完成、退回或作废的可以编辑
	  }
	  obj[9] = right;
	  obj[10] = p_wf_recordId;
	  newList.add(obj);
    }

    list = newList;
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    JacksonUtil util = new JacksonUtil();
    String[] fields = new String[]
	    { "contract_id", "contract_code", "contract_name","appstatus" ,"appClass","change_id","appstatusName","appClassName" ,"conIds","right","p_wf_recordId"};
    String json = util.writeArrayJSON(fields, list,"p_wf_recordId", "ContractAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    this.printResult("success",json);
    
    return null;
  }
  
  /**
   * 删除合同或合同变更
   */
  public String delAppConList() throws Exception
  {
    HttpSession session = request.getSession(true);
    Long domainId =session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
    String conIds = request.getParameter("conIds");
    boolean result = false;
    ContractBD conBD = new ContractBD(); 
    if (!CommonUtils.isEmpty(conIds)) {
       String _strs [] = conIds.split("\\|");//对字符串按照|进行分割
       String ctype = _strs[0];
       conIds = _strs[1];
       if("1".equals(ctype)){
         result = conBD.delContract(conIds);//删除合同
         //结束工作流程
         conBD.delWorkFlow(""+WORK_FLOW_MODULEID, null, conIds);
         if(result)
         {
           String files[] = this.getFiles(conIds);
           if (files != null) {
             DeleteFile deluitl = new DeleteFile();
             deluitl.setRequest(this.request);
             deluitl.deleteFiles("contract", files, domainId.toString());
           }
         }
       }
       else if("2".equals(ctype)){
         result = conBD.delContractChangeById(conIds);//删除合同变更
         //结束工作流程
         conBD.delWorkFlow(""+WORK_FLOW_MODULEID1, null, conIds);
       }
    }
    if (result)
    {
      this.printResult("success");
    }
    return null;
  }
  
  /**
   * 合同提醒列表
   */
  public String reminderList()
  {
    if (!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager"))
    {
      return "nomoduleright";
    }
    return "reminderList";
  }
  
  /**
   * 我的合同提醒列表
   */
  public String getReminderList() throws Exception
  {
    HttpSession session=request.getSession(true);
    ProjectManagerBD pbd = new ProjectManagerBD();
    
    int pageSize = CommonUtils.getUserPageSize(request);//每页要显示的数据量
    String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
    String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
    //排序方向只允许asc或desc
    if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
      orderByType = "";
    }
    //获取分页
    int CurrentPage = 0;//设置当前页为0（第一页）
    if (request.getParameter("startPage") != null) {
   	 CurrentPage = Integer.parseInt(request.getParameter("startPage"));
    }
    StringBuffer viewSQL = new StringBuffer();
    StringBuffer whereSQL = new StringBuffer();
    StringBuffer fromSQL = new StringBuffer();
    StringBuffer orderSQL = new StringBuffer();
    
    viewSQL.append("po2.contractName,po2.contractPersonA,po2.contractPersonB,po1.stage,po1.conventionTerms,")
    		.append("po1.getMoney,po1.remindTime,po2.projectId,po2.contractClass,po2.contractId,po1.conventionId");
    
    fromSQL.append("com.cytenia.ezoffice.contract.po.ContractConventionPO po1," +
    		"com.cytenia.ezoffice.contract.po.ContractPO po2");
    
    whereSQL.append("where po1.contractId = po2.contractId and po1.remindTime is not null ");
    
    // 查询参数设置
    Map varMap = new HashMap();
    //合同名称  
    String searchContractName =request.getParameter("searchContractName");
    if (!CommonUtils.isEmpty(searchContractName)) {
      whereSQL.append("and po2.contractName like :searchContractName ");
      varMap.put("searchContractName", "%"+searchContractName+"%");
    }
    // 提醒开始时间
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if (!CommonUtils.isEmpty(beginRemindTime)) {
      whereSQL.append("and po1.remindTime >= :beginRemindTime ");
      varMap.put("beginRemindTime", sdf.parse(beginRemindTime+" 00:00:00"));
    }
    // 提醒结束时间
    if (!CommonUtils.isEmpty(endRemindTime)) {
      whereSQL.append("and po1.remindTime <= :endRemindTime ");
      varMap.put("endRemindTime", sdf.parse(endRemindTime+" 23:59:59"));
    }
    
    // 当前用户权限定义的下属范围,可以查看的权限
    ManagerBD orgBD = new ManagerBD();
    String scopeWhereView = orgBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(), "合同管理","查看", "po2.createOrg", "po2.createEmp");
    // 当前用户权限定义的下属范围,可以维护的权限
    String scopeWhereMaintenance = orgBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(), "合同管理","维护", "po2.createOrg", "po2.createEmp");
    
    whereSQL.append("and ((po2.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+")) ");
    
    //排序
    if (!CommonUtils.isEmpty(orderByFieldName))
    {
    	if("projectName".equals(orderByFieldName)){
    		orderSQL.append(" order by po2.projectId " + orderByType);
    	}else if("contractName".equals(orderByFieldName)){
    		orderSQL.append(" order by po2.contractName " + orderByType);
    	}else if("contractPersonA".equals(orderByFieldName)){
    		orderSQL.append(" order by po2.contractPersonA " + orderByType);
    	}else if("contractPersonB".equals(orderByFieldName)){
    		orderSQL.append(" order by po2.contractPersonB " + orderByType);
    	}else if("remindTimeStr".equals(orderByFieldName)){
    		orderSQL.append(" order by po1.remindTime " + orderByType);
    	}
    }
    else
    {
    	orderSQL.append(" order by po2.contractName desc");
    }
    
    Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
    page.setPageSize(pageSize);
    page.setCurrentPage(CurrentPage);
    page.setVarMap(varMap);
    
    List<Object[]> list = page.getResultList();
    
    CollectionUtil collectionUtil = new CollectionUtil();
    List newList = new ArrayList();
    int addLength = 2;
    
    for (Object[] item : list) {
    	 Object[] obj = collectionUtil.getExtendArray(item, addLength);
    	 String remindTimeStr =obj[6] == null ? "" : String.valueOf(obj[6]);
    	 //截取到天的日期格式 yyyy-MM-dd
    	 if(CommonUtils.isEmpty(remindTimeStr) == false && remindTimeStr.length()>10)
    	 {
    		 remindTimeStr = remindTimeStr.substring(0, 10);
    	 }
    	 obj[11] = remindTimeStr;
    	 
    	 String projectName = "";
    	 if(!CommonUtils.isEmpty(obj[7]))
    	 {
    		 ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[7])));
    		 if(ppo!=null)
    		 {
    			 projectName = ppo.getName();
    		 }
    	 }
    	 obj[12] = projectName;
    	 newList.add(obj);
    }
    list = newList;
    
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    JacksonUtil util = new JacksonUtil();
  
    //显示的字段
    String[] fields = new String[]
    { "contractName", "contractPersonA", "contractPersonB","stage" ,"conventionTerms","getMoney","remindTime","projectId",
    	"contractClass","contractId","conventionId","remindTimeStr","projectName"};
    
    String json = util.writeArrayJSON(fields, list,"contractId", "ContractAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    this.printResult("success",json);
    return null;
  }
  
  /**
   * 删除合同提醒
   */
  public String delReminderList() throws Exception
  {
    
    String conventionIds = request.getParameter("conventionId");
    boolean result = false;
    ContractBD conBD = new ContractBD(); 
    if (!CommonUtils.isEmpty(conventionIds)) {
       result = conBD.delConConvention(conventionIds);//删除合同提醒
    }
    if (result)
    {
      this.printResult("success");
    }
    return null;
  }
  
  /**
   * 报表查询
   */
  public String searchReportForm()
  {
    if (!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager"))
    {
      return "nomoduleright";
    }
    return "searchReportForm";
  }
  
  /**
   * 报表查询列表
   */
  public String getReportFormList() throws Exception
  {
	HttpSession session=request.getSession(true);
    String type = request.getParameter("type") == null ? "" : request.getParameter("type"); 
    ContractBD cbd = new ContractBD();
 // 当前用户权限定义的下属范围,可以查看的权限
    ManagerBD orgBD = new ManagerBD();
    String scopeWhere = orgBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(), "合同管理","查看", "po1.createOrg", "po1.createEmp");   
    StringBuffer whereSQL = new StringBuffer();
    whereSQL.append(" and ((po1.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhere+"))" +
    		" order by po1.Contract_code desc");
    
    List reportForm = cbd.getReportForm(searchProjectName,searchProjectId,searchContractName,searchContractClass, whereSQL.toString());
    request.setAttribute("reportForm", reportForm);
    request.setAttribute("searchContractClass", searchContractClass);
    if ("export".equals(type))
    {
      return "exportReportForm";
    }
    return "reportForm";
  }
  
  /**
   * 选择所属项目
   */
  public String selectProjectList()
  {
    HttpSession session = request.getSession(true);
    Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());  
    ProjectManagerBD pbd = new ProjectManagerBD();
    //获得项目类型列表
    String type_where = " where po.domainId = " + domainId;
    List typeList = pbd.getProjectTypeList(type_where);
    request.setAttribute("typeList", typeList);
    return "SelectMyProject";
  }
  
 
}
