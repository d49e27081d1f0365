package com.cytenia.ezoffice.contract.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.contract.po.ContractTypePO;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Serves paged JSON lists of approved contracts. getReceivedConList lists contractClass '2' and
 * getOtherConList lists contractClass '3'. The visible rows are limited to those the user created
 * or may view or maintain.
 */
public class ContractAction extends BPMOpenFlowBaseAction {

	/**
	 * Exact-match filter on contractTypeId. Unlike the other filters, it is read from this field
	 * rather than from a request parameter.
	 */
	private String searchContractType;
	
	
	@SuppressWarnings("unchecked")
	public String getReceivedConList()throws Exception{
		HttpSession session = request.getSession(true);
		// With no domainId in the session, the query runs against domain 0.
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0")
				: Long.valueOf(session.getAttribute("domainId").toString());
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();
		int pageSize = CommonUtils.getUserPageSize(request);// 每页数
		int currentPage = 0;// startPage 当前页
		// Without startPage the page index stays 0. A non-numeric value throws
		// NumberFormatException.
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
			
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,"
				+ "PO.contractPersonB,PO.contractCountMoney");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
		whereSQL.append("where PO.domainId= " + domainId + " and PO.appstatus='1' and PO.contractClass = '2' ");
		
		/*******************************查询条件*****************************************/
		Map varMap =new HashMap();
		
		String searchContractcode ="";
		searchContractcode = request.getParameter("searchContractcode");
		// Each text filter is added only when non-empty and is wrapped in % for a substring match,
		// e.g. "A1" becomes "%A1%".
		if(searchContractcode!=null && !searchContractcode.equals("")){
			whereSQL.append("and PO.contractCode like :searchContractcode "); 
			varMap.put("searchContractcode", "%" + searchContractcode + "%");
		}

		String searchContractName ="";
		searchContractName = request.getParameter("searchContractName");
		if(searchContractName!=null && !searchContractName.equals("")){
			whereSQL.append("and PO.contractName like :searchContractName ");
			varMap.put("searchContractName", "%" + searchContractName + "%");
		}
	
		if (!(CommonUtils.isEmpty(searchContractType))) {

			whereSQL.append("and PO.contractTypeId = :searchContractType ");
			varMap.put("searchContractType", searchContractType+ "");
		}
		
		String searchContractPersonA =request.getParameter("searchContractPersonA");
		if(searchContractPersonA!=null && !searchContractPersonA.equals("")){
			whereSQL.append("and PO.contractPersonA like :searchContractPersonA ");
			varMap.put("searchContractPersonA", "%"+searchContractPersonA+"%");
		}
		
		String searchContractPersonB =request.getParameter("searchContractPersonB");
		if(searchContractPersonB!=null && !searchContractPersonB.equals("")){
			whereSQL.append("and PO.contractPersonB like :searchContractPersonB ");
			varMap.put("searchContractPersonB", "%"+searchContractPersonB+"%");
		}
		/****************************权限******************************************/
		String scopeWhereView = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), 
				session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(),
				"合同管理", "查看", "PO.createOrg", "PO.createEmp");// 查看权限
		String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), 
				session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(),
				"合同管理", "维护", "PO.createOrg", "PO.createEmp");// 维护权限
		// Maintenance rights cover the user's own contracts plus the maintenance scope. The view
		// scope is left out, so viewable rows can still show right=false.
		String rightWhere = "((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereMaintenance+"))";
		// The maintainable ids are fetched once per request, so each row only needs a lookup in
		// this string.
		String maintenanceContractIds = cbd.maintenanceContract(rightWhere,domainId+"","1","2");
		
		// A row is listed if the user created it or it falls in either the view or the maintenance
		// scope.
		whereSQL.append("and ((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+"))");
		
		/*******************************排序条件*****************************************/
		orderSQL.append(" order by PO.contractCode desc");
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(),
				whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList(); // 结果列表
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList =  new ArrayList<>();
		// The query selects 8 columns (0-7). Adding 6 slots gives indexes 8-13 for the derived
		// values, so obj[13] needs exactly this length.
		int addLength = 6; // 要增加数组的长度
		for(Object[] item : list){
			Object[] obj = collectionUtil.getExtendArray(item,addLength);//扩展数组，方便后面添加值
			// 合同类型设置
			String contractTypeName = "";
			if (!CommonUtils.isEmpty(obj[4])) {
				// Unlike the project lookup, this result is not null-checked, so every
				// contractTypeId must resolve to an existing type.
				ContractTypePO conTypepo = cbd
						.loadContractType(new Long(String.valueOf(obj[4])));
				contractTypeName = conTypepo.getContractTypeName();
			}
			if (CommonUtils.isEmpty(contractTypeName))
				contractTypeName = "";
			obj[8] = contractTypeName;
			// 关联项目名称设置
			String projectName = "";
			if (!CommonUtils.isEmpty(obj[2])) {
				ProjectPO ppo = pbd.loadProject(new Long(String
						.valueOf(obj[2])));
				if (ppo != null)
					projectName = ppo.getName();
			}
			if (CommonUtils.isEmpty(projectName))
				projectName = "";
			obj[9] = projectName;
			//合同金额
			String contractCountMoney=obj[7]+"";
			if (CommonUtils.isEmpty(contractCountMoney)){
				contractCountMoney="0";
			}else{
				contractCountMoney = new BigDecimal(contractCountMoney).toString();
			}
			//已到款
			String sumReceivedMoney = cbd.sumReceivedMoney(new Long(String.valueOf(obj[0])))+"";
			if (CommonUtils.isEmpty(sumReceivedMoney))
				sumReceivedMoney = "0";
			
			obj[10]=sumReceivedMoney;
			
			//补充合同金额
			String sumTalkMoneyAdd=cbd.sumTalkMoneyAdd(new Long(String.valueOf(obj[0])))+"";
			String lastTalkmoneyadd = "0";
			if (!CommonUtils.isEmpty(contractCountMoney) && !CommonUtils.isEmpty(sumTalkMoneyAdd)){
				// Supplementary amounts are added to the contract amount, e.g. 1000 + 200 gives
				// "1200.0".
				lastTalkmoneyadd=(Double.parseDouble(contractCountMoney) + Double.parseDouble(sumTalkMoneyAdd))+"";
				lastTalkmoneyadd = new BigDecimal(lastTalkmoneyadd).toString();
			}
			
			if (CommonUtils.isEmpty(lastTalkmoneyadd))
				lastTalkmoneyadd = "0";
			
			obj[11]=lastTalkmoneyadd;
			
			//后续未到款金额
			String allNoReceivedAmount="0";
			if (!CommonUtils.isEmpty(sumReceivedMoney)){
				// The outstanding amount is the adjusted total minus what has been received, e.g.
				// 1200.0 - 500 gives "700.0". It can go negative if more was received than agreed.
				allNoReceivedAmount=(Double.parseDouble(lastTalkmoneyadd) - Double.parseDouble(sumReceivedMoney))+"";
				allNoReceivedAmount = new BigDecimal(allNoReceivedAmount).toString();
			}
			
			if (CommonUtils.isEmpty(allNoReceivedAmount))
				allNoReceivedAmount = "0";
			
			obj[12]=allNoReceivedAmount;
			
			//权限设置
			String right="false";
			// The right flag is "true" when the row's id appears in the maintainable-id string.
			if(maintenanceContractIds.indexOf(String.valueOf(obj[0]))>=0){
				right="true";
			}
			obj[13]=right;
					
			newList.add(obj);	
		}
		list=newList;
		int pageCount = page.getPageCount();// 分页数
		int recordCount = page.getRecordCount(); // 分页记录数
		
		JacksonUtil util = new JacksonUtil();
		// The titles must follow the array index order: the 8 selected columns first, then the
		// values set at obj[8] to obj[13].
		String titles[] = { "contractId", "contractCode", "projectId",
				"contractName", "contractTypeId", "contractPersonA","contractPersonB",
				"contractCountMoney", "contractTypeName", "projectName","sumReceivedMoney","lastTalkmoneyadd","allNoReceivedAmount","right" };
	    String json=""; 
		json = util.writeArrayJSON(titles, list, "contractId",
				"ContractAction");
		// Wraps the rows with page totals in the shape {pager:{pageCount,recordCount},data:[...]}.
		// The keys are unquoted.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
		+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		// The response is already written by printResult, so no view result is returned.
		return null;
		
	}
	
	@SuppressWarnings("unchecked")
	public String getOtherConList()throws Exception{
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0")
				: Long.valueOf(session.getAttribute("domainId").toString());
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();
		int pageSize = CommonUtils.getUserPageSize(request);// 每页数
		int currentPage = 0;// startPage 当前页
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
			
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,"
				+ "PO.contractPersonB,PO.contractActPer");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
		whereSQL.append("where PO.domainId= " + domainId + " and PO.appstatus='1' and PO.contractClass = '3' ");
		
		/*******************************查询条件*****************************************/
		Map varMap =new HashMap();
		
		String searchContractcode ="";
		searchContractcode = request.getParameter("searchContractcode");
		if(searchContractcode!=null && !searchContractcode.equals("")){
			whereSQL.append("and PO.contractCode like :searchContractcode "); 
			varMap.put("searchContractcode", "%" + searchContractcode + "%");
		}

		String searchContractName ="";
		searchContractName = request.getParameter("searchContractName");
		if(searchContractName!=null && !searchContractName.equals("")){
			whereSQL.append("and PO.contractName like :searchContractName ");
			varMap.put("searchContractName", "%" + searchContractName + "%");
		}
	
		if (!(CommonUtils.isEmpty(searchContractType))) {

			whereSQL.append("and PO.contractTypeId = :searchContractType ");
			varMap.put("searchContractType", searchContractType+ "");
		}
		
		String searchContractPersonA =request.getParameter("searchContractPersonA");
		if(searchContractPersonA!=null && !searchContractPersonA.equals("")){
			whereSQL.append("and PO.contractPersonA like :searchContractPersonA ");
			varMap.put("searchContractPersonA", "%"+searchContractPersonA+"%");
		}
		
		String searchContractPersonB =request.getParameter("searchContractPersonB");
		if(searchContractPersonB!=null && !searchContractPersonB.equals("")){
			whereSQL.append("and PO.contractPersonB like :searchContractPersonB ");
			varMap.put("searchContractPersonB", "%"+searchContractPersonB+"%");
		}
		/****************************权限******************************************/
		String scopeWhereView = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), 
				session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(),
				"合同管理", "查看", "PO.createOrg", "PO.createEmp");// 查看权限
		String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), 
				session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(),
				"合同管理", "维护", "PO.createOrg", "PO.createEmp");// 维护权限
		String rightWhere = "((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereMaintenance+"))";
		String maintenanceContractIds = cbd.maintenanceContract(rightWhere,domainId+"","1","3");
		
		whereSQL.append("and ((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+"))");
		
		/*******************************排序条件*****************************************/
		orderSQL.append(" order by PO.contractCode desc");
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(),
				whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList(); // 结果列表
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList =  new ArrayList<>();
		// There are 8 selected columns plus 3 slots, so indexes 8-10 hold contractTypeName,
		// projectName and right.
		int addLength = 3; // 要增加数组的长度
		for(Object[] item : list){
			Object[] obj = collectionUtil.getExtendArray(item,addLength);//扩展数组，方便后面添加值
			// 合同类型设置
			String contractTypeName = "";
			if (!CommonUtils.isEmpty(obj[4])) {
				ContractTypePO conTypepo = cbd
						.loadContractType(new Long(String.valueOf(obj[4])));
				contractTypeName = conTypepo.getContractTypeName();
			}
			if (CommonUtils.isEmpty(contractTypeName))
				contractTypeName = "";
			obj[8] = contractTypeName;
			// 关联项目名称设置
			String projectName = "";
			if (!CommonUtils.isEmpty(obj[2])) {
				ProjectPO ppo = pbd.loadProject(new Long(String
						.valueOf(obj[2])));
				if (ppo != null)
					projectName = ppo.getName();
			}
			if (CommonUtils.isEmpty(projectName))
				projectName = "";
			obj[9] = projectName;
			//权限设置
			String right="false";
			if(maintenanceContractIds.indexOf(String.valueOf(obj[0]))>=0){
				right="true";
			}
			obj[10]=right;
					
			newList.add(obj);	
		}
		list=newList;
		int pageCount = page.getPageCount();// 分页数
		int recordCount = page.getRecordCount(); // 分页记录数
		
		JacksonUtil util = new JacksonUtil();
		// The order here must match obj[0] to obj[10] as filled above.
		String titles[] = { "contractId", "contractCode", "projectId",
				"contractName", "contractTypeId", "contractPersonA","contractPersonB",
				"contractActPer", "contractTypeName", "projectName" ,"right"};
	    String json=""; 
		json = util.writeArrayJSON(titles, list, "contractId",
				"ContractAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
		+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
		
	}
	
}
