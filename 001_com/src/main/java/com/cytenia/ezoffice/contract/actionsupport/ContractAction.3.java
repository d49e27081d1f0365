package com.cytenia.ezoffice.contract.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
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

import org.apache.log4j.Logger;

/**
 * Exports contract lists as spreadsheets. The two actions differ only in contractClass ('1' or
 * '2'), the title, the last two column labels and which sum is subtracted.
 */
public class ContractAction extends BPMOpenFlowBaseAction {
	private static Logger logger = Logger.getLogger(ContractAction.class.getName());
	
	/**
	 * Lists payable contracts (contractClass '1', appstatus '1') that match the optional filters,
	 * and writes them to the response as a spreadsheet. It returns null because the response is
	 * written here.
	 */
	public String printGivedCon() throws Exception {
		HttpSession session = request.getSession(true);
		// A missing domainId falls back to domain 0.
		Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		String contractCode = request.getParameter("contractCode")!=null?request.getParameter("contractCode"):"";
		String contractName = request.getParameter("contractName")!=null?request.getParameter("contractName"):"";
		String contractType = request.getParameter("contractType")!=null?request.getParameter("contractType"):"";
		String contractPersonA = request.getParameter("contractPersonA")!=null?request.getParameter("contractPersonA"):"";
		String contractPersonB = request.getParameter("contractPersonB")!=null?request.getParameter("contractPersonB"):"";
		
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();
		// 设定每页行数
		int pageSize = 9999;
		// Everything is read as a single page of 9999 rows, so matches beyond that are not
		// exported.
		int currentPage = 1;
		
		StringBuffer viewSQL=new StringBuffer();
		StringBuffer whereSQL=new StringBuffer();
		StringBuffer fromSQL=new StringBuffer();
		StringBuffer orderSQL=new StringBuffer();
		
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,PO.contractPersonB,PO.contractCountMoney");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
		whereSQL.append("where PO.domainId= "+domainId+" and PO.appstatus='1' and PO.contractClass = '1' ");
		
		Map varMap = new HashMap();
		// An empty or absent parameter adds no condition. Text filters are wrapped in % for
		// substring matching, while contractType must match exactly. Every appended clause ends
		// with a space so the next "and" stays separate.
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
		
		// The session must hold userId, orgId and orgIdString, or toString() throws a
		// NullPointerException.
		String scopeWhereView = new ManagerBD().getRightFinalWhere(
				session.getAttribute("userId").toString(),
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理",
				"查看", "PO.createOrg", "PO.createEmp");
		String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(
				session.getAttribute("userId").toString(),
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理",
				"维护", "PO.createOrg", "PO.createEmp");
		// A row is visible to its creator and to anyone whose view or maintain scope covers it.
		// The three branches are ORed inside one bracket so they do not loosen the conditions
		// before them.
		whereSQL.append("and ((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+"))");
		
		orderSQL.append(" order by PO.contractCode desc");
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		logger.debug("-----list:"+list);
		List newList = new ArrayList();
		
		//定义标题
		String title = "应付款合同信息";
		//定义头信息
		String header[][]={
				{"合同号","String",""},
				{"合同所属项目","String",""},
				{"合同名称","String",""},
				{"合同类别","String",""},
				{"合同甲方","String",""},
				{"合同乙方","String",""},
				{"合同金额","number","￥###,##0.00"},
				{"洽商后合同总金额","number","￥###,##0.00"},
				{"实际付款金额","number","￥###,##0.00"},
				{"合同未付金额","number","￥###,##0.00"}
		};
		if(list!=null && list.size()>0){
			for(int i=0;i<list.size();i++){
				String code = "";
				String project = "";
				String name = "";
				String type = "";
				String personA = "";
				String personB = "";
				String contractCountMoney = "";
				String sumGivedMoney = "";
				String sumTalkMoneyAdd = "";
				
				String lastTalkmoneyadd = "0";
				String allNoGivedAmount = "0";
				// The array indexes follow the column order in viewSQL: 0 contractId, 1
				// contractCode, 2 projectId, 3 contractName, 4 contractTypeId, 5 personA, 6
				// personB, 7 contractCountMoney. Reordering viewSQL shifts every index below.
				Object obj[] = (Object[])list.get(i);
				code = obj[1]==null?"":String.valueOf(obj[1]);
				logger.debug("obj[2]:"+obj[2]);
				if(!CommonUtils.isEmpty(obj[2])){
					ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[2])));
					if(ppo!=null){
						project = ppo.getName();
					}
				}
				// The project may be missing or have no name, and the cell must still hold "".
				if(CommonUtils.isEmpty(project)){
					project = "";
				}
				name = obj[3]==null?"":String.valueOf(obj[3]);
				if(!CommonUtils.isEmpty(obj[4])){
					ContractTypePO conTypepo = cbd.loadContractType(new Long(String.valueOf(obj[4])));
					type = conTypepo.getContractTypeName();
				}
				if(CommonUtils.isEmpty(type)){
					type = "";
				}
				personA = obj[5]==null?"":String.valueOf(obj[5]);
				personB = obj[6]==null?"":String.valueOf(obj[6]);
				contractCountMoney = obj[7]==null?"":String.valueOf(obj[7]);
				if(CommonUtils.isEmpty(contractCountMoney)){
					contractCountMoney = "0";
				}else{
					// The amount is parsed as a number, so a non-numeric value throws a
					// NumberFormatException.
					contractCountMoney = new BigDecimal(contractCountMoney).toString();
				}
				// This is the total paid against this contract, keyed by contractId (obj[0]).
				sumGivedMoney = cbd.sumGivedMoney(new Long(String.valueOf(obj[0])))+"";
				if(CommonUtils.isEmpty(sumGivedMoney)){
					sumGivedMoney = "0";
				}
				sumTalkMoneyAdd = cbd.sumTalkMoneyAdd(new Long(String.valueOf(obj[0])))+"";
				if(!CommonUtils.isEmpty(contractCountMoney)&&!CommonUtils.isEmpty(sumTalkMoneyAdd)){
					// The total after negotiation is the contract amount plus the negotiated
					// additions. For example, 100000 + 5000 gives "105000.0".
					lastTalkmoneyadd = (Double.parseDouble(contractCountMoney)+Double.parseDouble(sumTalkMoneyAdd))+"";
					lastTalkmoneyadd = new BigDecimal(lastTalkmoneyadd).toString();
				}
				if(CommonUtils.isEmpty(lastTalkmoneyadd)){
					lastTalkmoneyadd = "0";
				}
				if(!CommonUtils.isEmpty(sumGivedMoney)){
					// The unpaid amount is that total minus the paid sum. For example, 105000.0 -
					// 30000 gives "75000.0".
					allNoGivedAmount = (Double.parseDouble(lastTalkmoneyadd)-Double.parseDouble(sumGivedMoney))+"";
					allNoGivedAmount = new BigDecimal(allNoGivedAmount).toString();
				}
				if(CommonUtils.isEmpty(allNoGivedAmount)){
					allNoGivedAmount = "0";
				}
				// The order must match the header rows: the total after negotiation comes before
				// the paid sum, and the unpaid amount is last.
				String newobj[] = {
						code,
						project,
						name,
						type,
						personA,
						personB,
						contractCountMoney,
						lastTalkmoneyadd,
						sumGivedMoney,
						allNoGivedAmount
				};
				newList.add(newobj);
			}
		}
		String result = "";
		ExcelExport export = new ExcelExport();
		result = export.installExcelTitleAndHeader(title, header);
		// Each contract becomes one <rows> element. Cells are taken for every header column, so
		// each row array needs at least header.length entries.
		for (int j = 0; j < newList.size(); j++) {
			result += "<rows>";
			String[] exportobj = (String[]) newList.get(j);
			for (int n = 0; n < header.length; n++) {
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val, type, outType);
			}
			result += "</rows>";
		}
		// The workbook is sent directly through the response.
		export.dataToExcel(request, response, result);
		return null;
	}
	
	/**
	 * Same as printGivedCon, but for receivable contracts (contractClass '2'). It uses the
	 * received sum in place of the paid sum.
	 */
	public String printReceivedCon() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		String contractCode = request.getParameter("contractCode")!=null?request.getParameter("contractCode"):"";
		String contractName = request.getParameter("contractName")!=null?request.getParameter("contractName"):"";
		String contractType = request.getParameter("contractType")!=null?request.getParameter("contractType"):"";
		String contractPersonA = request.getParameter("contractPersonA")!=null?request.getParameter("contractPersonA"):"";
		String contractPersonB = request.getParameter("contractPersonB")!=null?request.getParameter("contractPersonB"):"";
		
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();
		// 设定每页行数
		int pageSize = 9999;
		int currentPage = 1;
		
		StringBuffer viewSQL=new StringBuffer();
		StringBuffer whereSQL=new StringBuffer();
		StringBuffer fromSQL=new StringBuffer();
		StringBuffer orderSQL=new StringBuffer();
		
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,PO.contractPersonB,PO.contractCountMoney");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
		// contractClass '2' selects receivables. The other conditions match the payable export.
		whereSQL.append("where PO.domainId= "+domainId+" and PO.appstatus='1' and PO.contractClass = '2' ");
		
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
		
		String scopeWhereView = new ManagerBD().getRightFinalWhere(
				session.getAttribute("userId").toString(),
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理",
				"查看", "PO.createOrg", "PO.createEmp");
		String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(
				session.getAttribute("userId").toString(),
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理",
				"维护", "PO.createOrg", "PO.createEmp");
		// Visibility works as in the payable export: creator, view scope or maintain scope.
		whereSQL.append("and ((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+"))");
		
		orderSQL.append(" order by PO.contractCode desc");
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		List newList = new ArrayList();
		
		//定义标题
		String title = "应收款合同信息";
		//定义头信息
		String header[][]={
				{"合同号","String",""},
				{"合同所属项目","String",""},
				{"合同名称","String",""},
				{"合同类别","String",""},
				{"合同甲方","String",""},
				{"合同乙方","String",""},
				{"合同金额","number","￥###,##0.00"},
				{"洽商后合同总金额","number","￥###,##0.00"},
				{"实际收款金额","number","￥###,##0.00"},
				{"合同未收金额","number","￥###,##0.00"}
		};
		if(list!=null && list.size()>0){
			for(int i=0;i<list.size();i++){
				String code = "";
				String project = "";
				String name = "";
				String type = "";
				String personA = "";
				String personB = "";
				String contractCountMoney = "";
				String sumReceivedMoney = "";
				String sumTalkMoneyAdd = "";
				
				String lastTalkmoneyadd = "0";
				String allNoReceivedAmount = "0";
				
				// The indexes follow viewSQL, the same as in the payable export.
				Object obj[] = (Object[])list.get(i);
				code = obj[1]==null?"":String.valueOf(obj[1]);
				if(!CommonUtils.isEmpty(obj[2])){
					ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[2])));
					if(ppo!=null){
						project = ppo.getName();
					}
				}
				if(CommonUtils.isEmpty(project)){
					project = "";
				}
				name = obj[3]==null?"":String.valueOf(obj[3]);
				if(!CommonUtils.isEmpty(obj[4])){
					ContractTypePO conTypepo = cbd.loadContractType(new Long(String.valueOf(obj[4])));
					type = conTypepo.getContractTypeName();
				}
				if(CommonUtils.isEmpty(type)){
					type = "";
				}
				personA = obj[5]==null?"":String.valueOf(obj[5]);
				personB = obj[6]==null?"":String.valueOf(obj[6]);
				contractCountMoney = obj[7]==null?"":String.valueOf(obj[7]);
				if(CommonUtils.isEmpty(contractCountMoney)){
					contractCountMoney = "0";
				}else{
					contractCountMoney = new BigDecimal(contractCountMoney).toString();
				}
				// This is the total received against this contract, keyed by contractId (obj[0]).
				sumReceivedMoney = cbd.sumReceivedMoney(new Long(String.valueOf(obj[0])))+"";
				if(CommonUtils.isEmpty(sumReceivedMoney)){
					sumReceivedMoney = "0";
				}
				sumTalkMoneyAdd = cbd.sumTalkMoneyAdd(new Long(String.valueOf(obj[0])))+"";
				if(!CommonUtils.isEmpty(contractCountMoney)&&!CommonUtils.isEmpty(sumTalkMoneyAdd)){
					// The contract amount plus the negotiated additions. For example, 80000 + 2000
					// gives "82000.0".
					lastTalkmoneyadd = (Double.parseDouble(contractCountMoney)+Double.parseDouble(sumTalkMoneyAdd))+"";
					lastTalkmoneyadd = new BigDecimal(lastTalkmoneyadd).toString();
				}
				if(CommonUtils.isEmpty(lastTalkmoneyadd)){
					lastTalkmoneyadd = "0";
				}
				if(!CommonUtils.isEmpty(sumReceivedMoney)){
					// The amount still due is the total after negotiation minus the received sum.
					// For example, 82000.0 - 50000 gives "32000.0".
					allNoReceivedAmount = (Double.parseDouble(lastTalkmoneyadd)-Double.parseDouble(sumReceivedMoney))+"";
					allNoReceivedAmount = new BigDecimal(allNoReceivedAmount).toString();
				}
				if(CommonUtils.isEmpty(allNoReceivedAmount)){
					allNoReceivedAmount = "0";
				}
				// The order must match the header rows, with the received sum in column 9 and the
				// outstanding amount in column 10.
				String newobj[] = {
						code,
						project,
						name,
						type,
						personA,
						personB,
						contractCountMoney,
						lastTalkmoneyadd,
						sumReceivedMoney,
						allNoReceivedAmount
				};
				newList.add(newobj);
			}
		}
		String result = "";
		ExcelExport export = new ExcelExport();
		result = export.installExcelTitleAndHeader(title, header);
		for (int j = 0; j < newList.size(); j++) {
			result += "<rows>";
			String[] exportobj = (String[]) newList.get(j);
			for (int n = 0; n < header.length; n++) {
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val, type, outType);
			}
			result += "</rows>";
		}
		export.dataToExcel(request, response, result);
		return null;
	}
}
