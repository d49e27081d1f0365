package com.cytenia.ezoffice.contract.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.contract.po.ContractPO;
import com.cytenia.ezoffice.contract.po.ContractTypePO;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class ContractAction extends BPMOpenFlowBaseAction {
	// 编号查询
	private String searchContractcode;
	// 合同名称查询
	private String searchContractName;
	// 合同类型查询
	private String searchContractType;
	// 唯一合同乙方查询
	private String searchContractPersonA;
	private String searchContractPersonB;
	// 合同类型查询:1自产合同2引进合同
	private String contractClass;
	// 合同所属项目
	private String searchProjectName;
	private String projectCode;
	private String projectStatus;
	private String projectTypeId;
	private String porjectManagerName;

	@SuppressWarnings("unchecked")
	public String getProjectList() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = (session.getAttribute("domainId") == null) ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		Long userId = new java.lang.Long(session.getAttribute("userId")
				.toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = (request.getParameter("orderByType") != null) ? request
				.getParameter("orderByType") : "";
		// 排序方向只允许asc或desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("po.id,po.code,po.name,po.startDate,po.endDate,po.managerId"
				+ ",po.managerName,po.status,poo.id,poo.name,po.createEmpId");
		fromSQL.append("com.cytenia.ezoffice.projectmanager.po.ProjectPO po left join po.projectType poo");

		whereSQL.append("where 1=1 ");
		whereSQL.append(" and po.appStatus='1' ");
		Map<String, String> varMap = new HashMap<String, String>();
		if (!CommonUtils.isEmpty(domainId)) {
			whereSQL.append(" and po.domainId = :domainId ");
			varMap.put("domainId", domainId + "");
		}
		if (!CommonUtils.isEmpty(userId)) {
			// 项目负责人、创建人或项目成员可见
			whereSQL.append("and (po.managerId = :userId1 or po.createEmpId = :userId1 or po.memberIds like :userId2) ");
			varMap.put("userId1", userId + "");
			varMap.put("userId2", "%" + "$" + userId.toString() + "$" + "%");
		}
		if (!CommonUtils.isEmpty(projectCode)) {
			whereSQL.append("and po.code like :projectCode ");
			varMap.put("projectCode", "%" + projectCode + "%");
		}
		if (!CommonUtils.isEmpty(searchProjectName)) {
			whereSQL.append("and po.name like :searchProjectName ");
			varMap.put("searchProjectName", "%" + searchProjectName + "%");
		}
		if (!CommonUtils.isEmpty(projectStatus)) {
			whereSQL.append("and po.status = :projectStatus ");
			varMap.put("projectStatus", projectStatus + "");
		}
		if (!CommonUtils.isEmpty(projectTypeId)) {
			whereSQL.append("and po.projectType.id = :projectTypeId ");
			varMap.put("projectTypeId", projectTypeId + "");
		}
		if (!CommonUtils.isEmpty(porjectManagerName)) {
			whereSQL.append("and po.managerName like :porjectManagerName ");
			varMap.put("porjectManagerName", "%" + porjectManagerName + "%");
		}
		if (!CommonUtils.isEmpty(orderByFieldName)) {
			if ("code".equals(orderByFieldName)) {
				orderSQL.append(" order by po.code " + orderByType);
			} else if ("startDate".equals(orderByFieldName)) {
				orderSQL.append(" order by po.startDate " + orderByType);
			} else if ("endDate".equals(orderByFieldName)) {
				orderSQL.append(" order by po.endDate " + orderByType);
			} else if ("status".equals(orderByFieldName)) {
				orderSQL.append(" order by po.status " + orderByType);
			} else if ("projectTypeName".equals(orderByFieldName)) {
				orderSQL.append(" order by poo.id " + orderByType);
			}
		} else{
			orderSQL.append(" order by po.createDate desc");//默认以创建时间倒序排列
		}

		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL
				.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String[] fields = { "id", "code", "name", "startDate", "endDate",
				"managerId", "managerName", "status", "projectTypeId",
				"projectTypeName", "createEmpId" };
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		this.printResult("success", json);
		return null;
	}
	/********************获取合同列表**********************/
	public String selectConList(){
		return "SelectConList";
	}
	@SuppressWarnings("unchecked")
	public String getConList() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = (session.getAttribute("domainId")==null)?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();

		int pageSize = CommonUtils.getUserPageSize(request);
		
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		viewSQL.append("PO.contractId,PO.contractCode,PO.contractName,PO.projectId,PO.contractTypeId" +
				",PO.contractPersonA,PO.contractPersonB");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
		
		whereSQL.append("where PO.domainId= " + domainId + " and PO.appstatus='1' ");
		
		Map<String, String> varMap = new HashMap<String, String>();
		// 编号查询
		if(!CommonUtils.isEmpty(searchContractcode)){
			whereSQL.append("and PO.contractCode like :searchContractcode ");
			varMap.put("searchContractcode", "%"+searchContractcode+"%");
		}
		// 合同名称查询
		if(!CommonUtils.isEmpty(searchContractName)){
			whereSQL.append("and PO.contractName like :searchContractName ");
			varMap.put("searchContractName", "%"+searchContractName+"%");
		}
		// 合同类型
		if (!CommonUtils.isEmpty(searchContractType)) {
			whereSQL.append("and PO.contractTypeId = :searchContractType ");
			varMap.put("searchContractType", searchContractType + "");
		}
		// 唯一合同乙方
		if(!CommonUtils.isEmpty(searchContractPersonA)){
			whereSQL.append("and PO.contractPersonA like :searchContractPersonA ");
			varMap.put("searchContractPersonA", "%"+searchContractPersonA+"%");
		}
		// 委托单位
		if (!CommonUtils.isEmpty(searchContractPersonB)) {
			whereSQL.append("and PO.contractPersonB like :searchContractPersonB ");
			varMap.put("searchContractPersonB", "%"+searchContractPersonB+"%");
		}	
		//自产合同列表中只显示自产合同，引进合同列表中只显示引进合同
		if("1".equals(contractClass)){
			whereSQL.append("and PO.contractClass = '1' ");
		}else if("2".equals(contractClass)){
			whereSQL.append("and PO.contractClass = '2' ");
		}else{
			whereSQL.append("and (PO.contractClass = '1' or PO.contractClass = '2') ");
		}
		//权限方式过滤合同列表
		String scopeWhereView      =new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(),"合同管理", "查看", "PO.createOrg", "PO.createEmp");
		String scopeWhereMaintenance=new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(),"合同管理", "维护","PO.createOrg", "PO.createEmp");
		whereSQL.append("and ((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+")) ");
		
		
		orderSQL.append(" order by PO.contractCode desc");
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL
				.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();

		CollectionUtil collectionUtil = new CollectionUtil();
		List<Object[]> newList = new ArrayList<Object[]>();
		int addLength = 2;
		for (Object[] item : list) {
			Object[] obj = collectionUtil.getExtendArray(item, addLength);
			//设置合同类型
			String contractTypeName = "";
			if (!CommonUtils.isEmpty(obj[4])) {
				ContractTypePO conTypepo=cbd.loadContractType(new Long(String.valueOf(obj[4])));
				contractTypeName=conTypepo.getContractTypeName();
			}
			if (CommonUtils.isEmpty(contractTypeName)) {
				contractTypeName = "";
			}
			obj[7] = contractTypeName;
			
			//设置所属项目
			String projectName = "";
			if (!CommonUtils.isEmpty(obj[3])) {
				ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[3])));
				if(ppo != null){
					projectName = ppo.getName();
				}
			}
			if (CommonUtils.isEmpty(projectName)) {
				projectName = "";
			}
			obj[8] = projectName;			
			
			newList.add(obj);
		}
		list = newList;
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String[] fields = { "contractId", "contractCode", "contractName", "projectId",
				"contractTypeId","contractPersonA","contractPersonB",
				"contractTypeName", "projectName"};
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		this.printResult("success", json);
		return null;
	}
	
	/***********添加合同，设置当前日期并准备流程信息********************************/
	public String conAdd(){
		
		Calendar now = Calendar.getInstance();
		String year = String.valueOf(now.get(Calendar.YEAR));
		String month = String.valueOf(now.get(Calendar.MONTH)+1);
		String date = String.valueOf(now.get(Calendar.DATE));
		if(Integer.parseInt(month) < 10)
			month = "0" + month;
		if(Integer.parseInt(date) < 10)
			date = "0" + date;
		String todayDate = year + "-" + month + "-" + date;
		request.setAttribute("todayDate",todayDate );
		
		setStartInfo(new HashMap<String, String>());
		p_wf_mainLinkFile=PropertiesUtil.getInstance().getRootPath()+"/contract!conLoad.action";				
		p_wf_modiButton="Send,Print,Relation";
		p_wf_titleFieldName="ContractName";
		return "conAdd";
	}
    /***********合同变更申请********************************/
	public String changeConAdd(){	
		ContractBD cbd = new ContractBD();
		ProjectManagerBD projectBD = new ProjectManagerBD();
		
		setStartInfo(new HashMap<String, String>());
		p_wf_mainLinkFile=PropertiesUtil.getInstance().getRootPath()+"/contract!changeConLoad.action";				
		p_wf_modiButton="Send,Print,Relation";		
		String ContractId=request.getParameter("ContractId");		
		String p_wf_processId = this.p_wf_processId;
        request.setAttribute("p_wf_processId", p_wf_processId);
		if(!CommonUtils.isEmpty(ContractId)){
			ContractPO conPO=cbd.loadContract(new Long(ContractId));
			//获取项目名称
			String projctName="";
			if(!CommonUtils.isEmpty(conPO.getProjectId())){
				ProjectPO ppo = projectBD.loadProject(conPO.getProjectId());
				if(ppo != null){
					projctName=ppo.getName();
				}
			}
			//合同类别
			String typeName="";
			if(!CommonUtils.isEmpty(conPO.getContractTypeId())){
				typeName=cbd.loadContractType(conPO.getContractTypeId()).getContractTypeName();
			}
			//本合同金额
			String contractCountMoney=conPO.getContractCountMoney()+"";
			//已生效的变更合同金额
			String sumTalkmoneyadd=cbd.sumTalkMoneyAdd(new Long(ContractId))+"";
			//最新合同金额
			double lastTalkmoneyadd=0;
			if(!CommonUtils.isEmpty(contractCountMoney) && !CommonUtils.isEmpty(sumTalkmoneyadd))
				lastTalkmoneyadd=Double.parseDouble(contractCountMoney)+Double.parseDouble(sumTalkmoneyadd);
			
			request.setAttribute("conPO",conPO);
			request.setAttribute("projctName", projctName);
			request.setAttribute("typeName", typeName);
			request.setAttribute("lastTalkmoneyadd", lastTalkmoneyadd+"");
			String Remark=conPO.getRemark();//合同说明和备注
			String Contractcode=conPO.getContractCode(); //合同编号
			String ProjectId=conPO.getProjectId()+"";//所属项目
			String ContractTypeId=conPO.getContractTypeId()+"";//合同类型Id
			String ContractName=conPO.getContractName();//合同名称
			String ContractPersonA=conPO.getContractPersonA();//唯一乙方
			String ContractPersonB=conPO.getContractPersonB();//委托单位
			String ContractPersonC=conPO.getContractPersonC();//承办处室
			String ContractPersonD=conPO.getContractPersonD();//委托联系人
			String ContractActPer=conPO.getContractActPer();//项目负责人
			String ContractActDep=conPO.getContractActDep();//项目负责部门
			String ContractClass=conPO.getContractClass()+"";//合同类别2-引进，1-自产
			String ContractContent=conPO.getContractContent();//合同主要内容
			String ContractEndDate=conPO.getContractEndDate()+"";//截至日期
			String ContractBeginDate=conPO.getContractBeginDate()+"";//签订日期	
			String ContractActDepName=conPO.getContractActDepName();	//项目负责部门
			String ContractSerContent=conPO.getContractSerContent();	//本阶段服务内容
			String ContractCountMoney=conPO.getContractCountMoney()+"";	//本合同金额	
			//非空处理
			p_wf_titleFieldName="ContractName";			
			if(CommonUtils.isEmpty(ContractName))
				ContractName="";
			if(CommonUtils.isEmpty(ContractPersonA))
				ContractPersonA="";
			if(CommonUtils.isEmpty(ContractPersonB))
				ContractPersonB="";
			if(CommonUtils.isEmpty(ContractPersonC))
				ContractPersonC="";
			if(CommonUtils.isEmpty(ContractPersonD))
				ContractPersonD="";
			if(CommonUtils.isEmpty(ContractActPer))
				ContractActPer="";
			if(CommonUtils.isEmpty(ContractActDep))
				ContractActDep="";
			if(CommonUtils.isEmpty(ContractActDepName))
				ContractActDepName="";
			if(CommonUtils.isEmpty(ContractClass))
				ContractClass="";
			if(CommonUtils.isEmpty(ContractContent))
				ContractContent="";
			if(CommonUtils.isEmpty(ContractSerContent))
				ContractSerContent="";
			if(CommonUtils.isEmpty(ContractCountMoney))
				ContractCountMoney="0.0";
			else
			{
				DecimalFormat df=new DecimalFormat("0.0"); 
				ContractCountMoney=df.format(Double.valueOf(ContractCountMoney)); 
			}			
			if(CommonUtils.isEmpty(Remark))
				Remark="";	
			if(ContractBeginDate!=null&&!"null".equals(ContractBeginDate))
			{
				ContractBeginDate=ContractBeginDate.substring(0,10);
			}
			else
			{
				ContractBeginDate="";
			}
			if(ContractEndDate!=null&&!"null".equals(ContractEndDate))
			{ContractEndDate=ContractEndDate.substring(0,10);}else{ContractEndDate="";}
			//放入request中 以便前台页面读取
			request.setAttribute("ContractId", ContractId);
			request.setAttribute("Contractcode", Contractcode);
			request.setAttribute("ProjectId", ProjectId);
			request.setAttribute("ContractTypeId", ContractTypeId);
			request.setAttribute("ContractName", ContractName);
			request.setAttribute("ContractPersonA", ContractPersonA);
			request.setAttribute("ContractPersonB", ContractPersonB);
			request.setAttribute("ContractPersonC", ContractPersonC);
			request.setAttribute("ContractPersonD", ContractPersonD);
			request.setAttribute("ContractActPer", ContractActPer);
			request.setAttribute("ContractActDep",ContractActDep);
			request.setAttribute("ContractActDepName",ContractActDepName);
			request.setAttribute("ContractClass", ContractClass);
			request.setAttribute("ContractContent", ContractContent);
			request.setAttribute("ContractSerContent", ContractSerContent);
			request.setAttribute("ContractCountMoney", ContractCountMoney);			
			request.setAttribute("Remark", Remark);
			request.setAttribute("ContractBeginDate", ContractBeginDate);
			request.setAttribute("ContractEndDate", ContractEndDate);	
			}
	
     return "changeConAdd";
	}
}
