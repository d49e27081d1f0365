package com.cytenia.ezoffice.contract.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.contract.po.ContractConventionPO;
import com.cytenia.ezoffice.contract.po.ContractGivedPO;
import com.cytenia.ezoffice.contract.po.ContractPO;
import com.cytenia.ezoffice.contract.po.ContractPerformPO;
import com.cytenia.ezoffice.contract.po.ContractTypePO;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

@SuppressWarnings({ "rawtypes", "unchecked", "deprecation" })
public class ContractAction extends BPMOpenFlowBaseAction
{
	private ContractPO contractPO;

	private String contractId;

    /** 打印其它合同信息
     */
    public String printOtherCon()throws Exception
    {
    	HttpSession session = request.getSession(true);
    	Long domainId = session.getAttribute("domainId")==null?new Long("0"):new Long(session.getAttribute("domainId").toString());
    	
    	String contractCode = request.getParameter("contractCode")!=null?request.getParameter("contractCode"):"";
		String contractName = request.getParameter("contractName")!=null?request.getParameter("contractName"):"";
		String contractType = request.getParameter("contractType")!=null?request.getParameter("contractType"):"";
		String contractPersonA = request.getParameter("contractPersonA")!=null?request.getParameter("contractPersonA"):"";
		String contractPersonB = request.getParameter("contractPersonB")!=null?request.getParameter("contractPersonB"):"";
		
    	ContractBD cbd = new ContractBD();
    	ProjectManagerBD pbd = new ProjectManagerBD();
    	
    	int pageSize = 9999;
		int currentPage = 1;
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,PO.contractPersonB,PO.contractActPer");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
	
		whereSQL.append("where PO.domainId= "+domainId+" and PO.appstatus='1' and PO.contractClass = '3' ");
		Map varMap = new HashMap();
		if(!"".equals(contractCode)){
			whereSQL.append("and PO.contractCode like :contractCode ");
			varMap.put("contractCode", "%"+contractCode+"%");
		}
		if(!"".equals(contractName)){
			whereSQL.append("and PO.contractName like :contractName ");
			varMap.put("contractName", "%"+contractName+"%");
		}
		if(!"".equals(contractType)){
			whereSQL.append("and PO.contractTypeId = :contractType ");
			varMap.put("contractType", contractType+"");
		}
		if(!"".equals(contractPersonA)){
			whereSQL.append("and PO.contractPersonA like :contractPersonA ");
			varMap.put("contractPersonA", "%"+contractPersonA+"%");
		}
		if(!"".equals(contractPersonB)){
			whereSQL.append("and PO.contractPersonB like :contractPersonB ");
			varMap.put("contractPersonB", "%"+contractPersonB+"%");
		}
		ManagerBD userBD = new ManagerBD();
		String sqlCondition = "";
		
		String sqlView = userBD.getRightFinalWhere(
				session.getAttribute("userId").toString(),
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理",
				"查看", "PO.createOrg", "PO.createEmp");
		
		String sqlUpdate = userBD.getRightFinalWhere(session.getAttribute(
				"userId").toString(), session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理", "维护",
				"PO.createOrg", "PO.createEmp");
		
		sqlCondition = "((PO.createEmp="
			+ session.getAttribute("userId").toString() + ") or ("
			+ sqlView + ") or (" + sqlUpdate + "))";
		
		whereSQL.append("and "+sqlCondition);
		orderSQL.append(" order by PO.contractCode desc");
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		String title = "其它合同信息";
		String[][] header = { { "合同号", "String", "" }, { "合同所属项目", "String", "" },
				{ "合同名称", "String", "" }, { "合同类别", "String", "" },
				{ "合同甲方", "String", "" }, { "合同乙方", "String", "" },
				{ "合同办理人", "String", "" } }; 
		List newList = new ArrayList();
		
		if(list != null && list.size() > 0  )
		{
			for(int i=0;i<list.size();i++)
			{
				String code = "";
				String project = "";
				String name = "";
				String type = "";
				String personA = "";
				String personB = "";
				String actPer = "";
				Object[] obj = (Object[]) list.get(i);
				code = obj[1]==null?"":String.valueOf(obj[1]);
				if(!CommonUtils.isEmpty(obj[2]))
				{
					ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[2])));
					if(ppo != null)
					{
						project = ppo.getName();
					}
				}
				if(CommonUtils.isEmpty(project))
				{
					project = "";
				}
				name = obj[3]==null?"":String.valueOf(obj[3]);
				if(!CommonUtils.isEmpty(obj[4]))
				{
					ContractTypePO conTypepo = cbd.loadContractType(new Long(String.valueOf(obj[4])));
					type = conTypepo.getContractTypeName();
				}
				if(CommonUtils.isEmpty(type))
				{
					type = "";
				}
				personA = obj[5]==null?"":String.valueOf(obj[5]);
				personB = obj[6]==null?"":String.valueOf(obj[6]);
				actPer = obj[7]==null?"":String.valueOf(obj[7]);
				String [] newobj = new String[]{code,project,name,type,personA,personB,actPer};
				newList.add(newobj);
			}
		}
		
		String result = "";
		ExcelExport export = new ExcelExport();
		result = export.installExcelTitleAndHeader(title, header);
		
		for(int j = 0; j < newList.size(); j++)
		{
			result+="<rows>";
			String[] exportobj = (String[]) newList.get(j);
			
			for(int n = 0; n < header.length; n++)
			{
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val, type, outType);
			}
			result+="</rows>";
		}
		
		export.dataToExcel(request, response, result);
		
    	return null;
    }
    
    
    /**
     * 选择合同类别页面
     */
    public String selectConTypeList()
    {
    	return "selectConTypeList";
    }
    
    
    public String findGivedCon()throws Exception
    {
    	//流程平台调用打开或关闭
    	String  isRelation= (String)request.getParameter("isRelation")==null?"":(String)request.getParameter("isRelation");
    	if(!"isRelation".equals(isRelation))
    	{
    		if(!judgeCallRight("ContractAction", ""))
    		{
    			return "noright";				
    		}	
    	}
    	
    	ContractBD conBD = new ContractBD();
    	ProjectManagerBD projectBD = new ProjectManagerBD();
    	ContractPO contractPO = new ContractPO();
    	String type = request.getParameter("type");
    	
    	String projectName = "";
    	String contractTypeName = "";
    	String contractCountMoney = "0";
    	String sumTalkMoneyAdd = "0";
    	String lastTalkmoneyadd = "0";
    	String sumGivedMoney = "0";
    	String  allNoGivedAmount = "0";
    	if(!CommonUtils.isEmpty(contractId)){
    		
    		contractPO = conBD.loadContract(new Long(contractId));
    		
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getProjectId()))
	    	{
	    		ProjectPO ppo = projectBD.loadProject(contractPO.getProjectId());
		    	if(ppo != null)
		    	{
		    		projectName = ppo.getName();
		    	}
	    	}
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getContractTypeId()))
	    	{
	    		contractTypeName = conBD.loadContractType(contractPO.getContractTypeId()).getContractTypeName();
	    	}
	    	contractCountMoney = contractPO.getContractCountMoney()+"";
	    	if(CommonUtils.isEmpty(contractCountMoney)){
	    		contractCountMoney = "0";
	    	}
	    	
	    	sumTalkMoneyAdd = conBD.sumTalkMoneyAdd(new Long(contractId))+"";
	    	if(CommonUtils.isEmpty(sumTalkMoneyAdd)){
	    		sumTalkMoneyAdd = "0";
	    	}
	    	if(!CommonUtils.isEmpty(contractCountMoney) && !CommonUtils.isEmpty(sumTalkMoneyAdd)){
	    		lastTalkmoneyadd = Double.parseDouble(contractCountMoney)+Double.parseDouble(sumTalkMoneyAdd)+"";

	    	}
	    	
	    	sumGivedMoney = conBD.sumGivedMoney(new Long(contractId))+"";
	    	if(CommonUtils.isEmpty(sumGivedMoney)){
	    		sumGivedMoney = "0";
	    	}
	    	
	    	if(!CommonUtils.isEmpty(sumGivedMoney)){
	    		allNoGivedAmount = Double.parseDouble(lastTalkmoneyadd)-Double.parseDouble(sumGivedMoney)+"";
	    		allNoGivedAmount = new BigDecimal(allNoGivedAmount).toString();

	    	}
	    	
	    	if(CommonUtils.isEmpty(allNoGivedAmount)){
	    		allNoGivedAmount = "0";
	    	}
    	}
    	
    	DecimalFormat df=new DecimalFormat("0.0");
    	contractCountMoney = df.format(Double.valueOf(contractCountMoney));
    	sumTalkMoneyAdd = df.format(Double.valueOf(sumTalkMoneyAdd));
    	lastTalkmoneyadd = df.format(Double.valueOf(lastTalkmoneyadd));
    	sumGivedMoney = df.format(Double.valueOf(sumGivedMoney));
    	allNoGivedAmount = df.format(Double.valueOf(allNoGivedAmount));
    	
    	request.setAttribute("projectName", projectName);
    	request.setAttribute("contractTypeName", contractTypeName);
    	
    	request.setAttribute("contractCountMoney", contractCountMoney);
    	request.setAttribute("sumTalkMoneyAdd", sumTalkMoneyAdd);
    	request.setAttribute("lastTalkmoneyadd", lastTalkmoneyadd);
    	request.setAttribute("sumGivedMoney", sumGivedMoney);
    	request.setAttribute("allNoGivedAmount", allNoGivedAmount);
    	this.setContractPO(contractPO);
    	
    	if("view".equals(type))
    	{
    		return "viewGivedCon";
    	}
    	return "findGivedCon";
    }
    
    public String findReceivedCon()throws Exception
    {
    	//流程平台调用打开或关闭
    	String  isRelation= (String)request.getParameter("isRelation")==null?"":(String)request.getParameter("isRelation");
    	if(!"isRelation".equals(isRelation))
    	{
    		if(!judgeCallRight("ContractAction", ""))
    		{
    			return "noright";				
    		}	
    	}
    	
    	ContractBD conBD = new ContractBD();
    	ProjectManagerBD projectBD = new ProjectManagerBD();
    	ContractPO contractPO = new ContractPO();
    	String type = request.getParameter("type");
    	
    	String projectName = "";
    	String contractTypeName = "";
    	String contractCountMoney = "0";
    	String sumTalkMoneyAdd = "0";
    	String lastTalkmoneyadd = "0";
    	String sumReceivedMoney = "0";
    	String  allNoReceivedAmount = "0";
    	if(!CommonUtils.isEmpty(contractId)){
    		
    		contractPO = conBD.loadContract(new Long(contractId));
    		
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getProjectId()))
	    	{
	    		ProjectPO ppo = projectBD.loadProject(contractPO.getProjectId());
		    	if(ppo != null)
		    	{
		    		projectName = ppo.getName();
		    	}
	    	}
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getContractTypeId()))
	    	{
	    		contractTypeName = conBD.loadContractType(contractPO.getContractTypeId()).getContractTypeName();
	    	}
	    	contractCountMoney = contractPO.getContractCountMoney()+"";
	    	if(CommonUtils.isEmpty(contractCountMoney)){
	    		contractCountMoney = "0";
	    	}
	    	
	    	sumTalkMoneyAdd = conBD.sumTalkMoneyAdd(new Long(contractId))+"";
	    	if(CommonUtils.isEmpty(sumTalkMoneyAdd)){
	    		sumTalkMoneyAdd = "0";
	    	}
	    	if(!CommonUtils.isEmpty(contractCountMoney) && !CommonUtils.isEmpty(sumTalkMoneyAdd)){
	    		lastTalkmoneyadd = Double.parseDouble(contractCountMoney)+Double.parseDouble(sumTalkMoneyAdd)+"";

	    	}
	    	
	    	sumReceivedMoney = conBD.sumReceivedMoney(new Long(contractId))+"";
	    	if(CommonUtils.isEmpty(sumReceivedMoney)){
	    		sumReceivedMoney = "0";
	    	}
	    	
	    	if(!CommonUtils.isEmpty(sumReceivedMoney)){
	    		allNoReceivedAmount = Double.parseDouble(lastTalkmoneyadd)-Double.parseDouble(sumReceivedMoney)+"";
	    		allNoReceivedAmount = new BigDecimal(allNoReceivedAmount).toString();

	    	}
	    	if(CommonUtils.isEmpty(allNoReceivedAmount)){
	    		allNoReceivedAmount = "0";
	    	}
    	}
    	
    	DecimalFormat df=new DecimalFormat("0.0");
    	contractCountMoney = df.format(Double.valueOf(contractCountMoney));
    	sumTalkMoneyAdd = df.format(Double.valueOf(sumTalkMoneyAdd));
    	lastTalkmoneyadd = df.format(Double.valueOf(lastTalkmoneyadd));
    	sumReceivedMoney = df.format(Double.valueOf(sumReceivedMoney));
    	allNoReceivedAmount = df.format(Double.valueOf(allNoReceivedAmount));
    	
    	request.setAttribute("projectName", projectName);
    	request.setAttribute("contractTypeName", contractTypeName);
    	
    	request.setAttribute("contractCountMoney", contractCountMoney);
    	request.setAttribute("sumTalkMoneyAdd", sumTalkMoneyAdd);
    	request.setAttribute("lastTalkmoneyadd", lastTalkmoneyadd);
    	request.setAttribute("sumReceivedMoney", sumReceivedMoney);
    	request.setAttribute("allNoReceivedAmount", allNoReceivedAmount);
    	this.setContractPO(contractPO);
    	
    	if("view".equals(type))
    	{
    		return "viewReceivedCon";
    	}
    	return "findReceivedCon";
    }
    
    public String findOtherCon()throws Exception
    {
    	//流程平台调用打开或关闭
    	String  isRelation= (String)request.getParameter("isRelation")==null?"":(String)request.getParameter("isRelation");
    	if(!"isRelation".equals(isRelation))
    	{
    		if(!judgeCallRight("ContractAction", ""))
    		{
    			return "noright";				
    		}	
    	}
    	
    	ContractBD conBD = new ContractBD();
    	ProjectManagerBD projectBD = new ProjectManagerBD();
    	ContractPO contractPO = new ContractPO();
    	String type = request.getParameter("type");
    	
    	String contractCountMoney = "0";
    	String projectName = "";
    	String contractTypeName = "";
    	
    	if(!CommonUtils.isEmpty(contractId)){
    		contractPO = conBD.loadContract(new Long(contractId));
    		
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getProjectId()))
	    	{
	    		ProjectPO ppo = projectBD.loadProject(contractPO.getProjectId());
		    	if(ppo != null)
		    	{
		    		projectName = ppo.getName();
		    	}
	    	}
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getContractTypeId()))
	    	{
	    		contractTypeName = conBD.loadContractType(contractPO.getContractTypeId()).getContractTypeName();
	    	}
	    	contractCountMoney = contractPO.getContractCountMoney()+"";
	    	if(CommonUtils.isEmpty(contractCountMoney)){
	    		contractCountMoney = "0";
	    	}
    	}
    	
    	DecimalFormat df=new DecimalFormat("0.0");
    	contractCountMoney = df.format(Double.valueOf(contractCountMoney));
    	request.setAttribute("contractCountMoney", contractCountMoney);
    	request.setAttribute("projectName", projectName);
    	request.setAttribute("contractTypeName", contractTypeName);
    	this.setContractPO(contractPO);
    	
    	
    	if("view".equals(type))
    	{
    		return "viewOtherCon";
    	}
    	return "findOtherCon";
    }
    
    public String updateGivedCon()throws Exception{
    	
    	HttpSession session = request.getSession(true);
    	Long domainId = session.getAttribute("domainId")==null?new Long("0"):new Long(session.getAttribute("domainId").toString());
        ContractBD cbd = new ContractBD();
        Set sConvention = new HashSet();
        String[] Stage0 = request.getParameterValues("Stage0");
        String [] ConventionTerms = request.getParameterValues("ConventionTerms");
        String [] GetMoney = request.getParameterValues("GetMoney");
        String [] RemindTime = request.getParameterValues("RemindTime");
        
		if(Stage0!=null)
		{
			for(int i=0;i<Stage0.length;i++)
	        {
				ContractConventionPO ccpo = new ContractConventionPO();
				
				ccpo.setContractId(new Long(contractPO.getContractId()));
				
				ccpo.setStage(Stage0[i]);
		        ccpo.setConventionTerms(ConventionTerms[i]);
		        
		        if(!CommonUtils.isEmpty(GetMoney[i]))
		        {
		        	ccpo.setGetMoney(Double.valueOf(GetMoney[i]));	
		        }
		        
		        if(!CommonUtils.isEmpty(RemindTime[i]))
		        {
		        	ccpo.setRemindTime(new java.util.Date(RemindTime[i].replaceAll("-", "/")));
			    }
		        ccpo.setDomainId(domainId);
		        sConvention.add(ccpo);
			}
		}
        
        contractPO.setContractConventionPO(sConvention);
        
        Set sGived = new HashSet();
        String[] Stage1 = request.getParameterValues("Stage1");
        String [] GivedCode = request.getParameterValues("GivedCode");
        String [] MoneyType = request.getParameterValues("MoneyType");
        String [] GivedAmount = request.getParameterValues("GivedAmount");
        String [] Rate = request.getParameterValues("Rate");
        String [] LocalMoney = request.getParameterValues("LocalMoney");
        String [] NoGivedAmount = request.getParameterValues("NoGivedAmount");
        String [] ActPer = request.getParameterValues("ActPer");
        String [] GivedDate = request.getParameterValues("GivedDate");
        String [] Invoice = request.getParameterValues("Invoice");
        String [] InvoiceAmount = request.getParameterValues("InvoiceAmount");
        
        
        if(Stage1!=null)
		{
			for(int i=0;i<Stage1.length;i++)
	        {
				ContractGivedPO cgpo = new ContractGivedPO();
				
				cgpo.setContractId(new Long(contractPO.getContractId()));
				
				cgpo.setStage(Stage1[i]);
				
		        cgpo.setGivedCode(GivedCode[i]);
		        cgpo.setMoneyType(MoneyType[i]);
		        
		        if(!CommonUtils.isEmpty(GivedAmount[i]))
		        {
		        	cgpo.setGivedAmount(Double.valueOf(GivedAmount[i]));	
		        }
		        if(!CommonUtils.isEmpty(Rate[i]))
		        {
		        	cgpo.setRate(Double.valueOf(Rate[i]));	
		        }
		        
		        if(!CommonUtils.isEmpty(LocalMoney[i]))
		        {
		        	cgpo.setLocalMoney(Double.valueOf(LocalMoney[i]));	
		        }
		        
		        if(!CommonUtils.isEmpty(NoGivedAmount[i]))
		        {
		        	cgpo.setNoGivedAmount(Double.valueOf(NoGivedAmount[i]));	
		        }
		       
		       
		        cgpo.setActPer(ActPer[i]);
		        
		        if(!CommonUtils.isEmpty(GivedDate[i]))
		        {
		        	cgpo.setGivedDate(new java.util.Date(GivedDate[i].replaceAll("-", "/")));	
		        }
		        if(!CommonUtils.isEmpty(Invoice[i]))
		        {
		        	cgpo.setInvoice(Invoice[i]);
		        }
		        
		        if(!CommonUtils.isEmpty(InvoiceAmount[i]))
		        {
		        	cgpo.setInvoiceAmount(Double.valueOf(InvoiceAmount[i]));	
		        }
		        cgpo.setDomainId(new Long(domainId));
		        sGived.add(cgpo);
			}
		}
        
        contractPO.setContractGivedPO(sGived);
        
        Set sPerform = new HashSet();
        String[] ContractTerms = request.getParameterValues("ContractTerms");
        String [] ActCond = request.getParameterValues("ActCond");
        String [] BeginTime = request.getParameterValues("BeginTime");
        String [] EndTime = request.getParameterValues("EndTime");
        
        if(ContractTerms!=null)
		{
			for(int i=0;i<ContractTerms.length;i++)
	        {
				ContractPerformPO cppo = new ContractPerformPO();
				
				cppo.setContractId(new Long(contractPO.getContractId()));
				
				cppo.setContractTerms(ContractTerms[i]);
		        cppo.setActCond(ActCond[i]);
		        
		        if(!CommonUtils.isEmpty(BeginTime[i]))
		        {
		        	cppo.setBeginTime(new java.util.Date(BeginTime[i].replaceAll("-", "/")));	
		        }
		        
		        if(!CommonUtils.isEmpty(EndTime[i]))
		        {
		        	cppo.setEndTime(new java.util.Date(EndTime[i].replaceAll("-", "/")));	
		        }
		        cppo.setDomainId(new Long(domainId));
		        sPerform.add(cppo);
			}
		}
        contractPO.setContractPerformPO(sPerform);
        boolean result =  cbd.updateContractPO(contractPO);
      
        if(result){
        	printResult("success");
        }
    	
    	return null;
    }
    
    
  
    
}
