/*
 * Bridges XML budget requests to BudgetService. Each method copies named child elements of the
 * document root into a parameter map, with domain stored as domainId, and calls the matching
 * service method. It then renders the returned map as an XML fragment and sets a status through
 * setMessage. Every listed element must be present, because getChild returns null for a missing
 * one and getValue would then throw. The list methods emit recordCount and pageCount before the
 * rows, and beforeSubmitBudget turns the service's tip text into a canSubmit code.
 */
package com.cytenia.service.parse;

import com.cytenia.service.api.budget.BudgetService;
import com.cytenia.service.common.AbstractParse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

public class BudgetParse extends AbstractParse {

	public BudgetParse(Document doc) {
		super(doc);
	}

	

	/**
	 * Sends the section name filter plus pageSize and offset for paging. Each row renders column 0
	 * as sectionid and column 4 as sectionnamestring. A null or empty list still reports success
	 * but returns "".
	 */
	public String getSectionChooseList() {
		Element docRoot = this.doc.getRootElement();
		Element domainE = docRoot.getChild("domain");
		String domainId = domainE.getValue(); // 门域id
		String userId = docRoot.getChild("userId").getValue();
		String orgIdString = docRoot.getChild("orgIdString").getValue();
		String orgId = docRoot.getChild("orgId").getValue();
		String sectionname = docRoot.getChild("sectionname").getValue();
		String pageSize = docRoot.getChild("pageSize").getValue();
		String offset = docRoot.getChild("offset").getValue();
		Map param = new HashMap();
		param.put("domainId",domainId);
	    param.put("userId",userId);
		param.put("orgIdString",orgIdString);
		param.put("orgId",orgId);
		param.put("sectionname",sectionname);
		param.put("pageSize",pageSize);
		param.put("offset", offset);
		BudgetService budgetService = new BudgetService();
		Map resultMap = budgetService.getSectionChooseList(param);
		List sectionChooseList = (List) resultMap.get("sectionChooseList");
		// A missing count is only cast, not unboxed, so concatenation renders it as the text null
		// rather than failing.
		String recordCount = ((Integer) resultMap.get("recordCount"))
				+ "";
		String pageCount = ((Integer) resultMap.get("pageCounts")) + "";	
		String resultStr = "";
		
		if (resultMap == null) {
			setMessage("0","获取预算部门选择列表信息失败");
		} else {
			setMessage("1","获取预算部门选择列表信息成功");
			if (sectionChooseList != null
					&& sectionChooseList.size() > 0) {
				resultStr = resultStr + "<recordCount>" + recordCount + "</recordCount>";
				resultStr = resultStr + "<pageCount>" + pageCount + "</pageCount>";
				for (int i = 0; i < sectionChooseList.size(); i++) {
					Object[] object = (Object[]) sectionChooseList.get(i);
					resultStr = resultStr + "<list>";
					resultStr = resultStr + "<sectionid>" + object[0]
							+ "</sectionid>";
					resultStr = resultStr + "<sectionnamestring>" + object[4]
							+ "</sectionnamestring>";
					resultStr = resultStr + "</list>";

				}
				return resultStr;
			}
		}
		return resultStr;
	}
	
	/**
	 * Works like getSectionChooseList but filters by subject name, the chosen sectionids and the
	 * workflow process id. Rows render columns 0, 1 and 2 as subjectid, subjectnamestring and
	 * subjectperiod.
	 */
	public String getSubjectChooseList() {
		Element docRoot = this.doc.getRootElement();
		Element domainE = docRoot.getChild("domain");
		String domainId = domainE.getValue(); // 门域id
		String userId = docRoot.getChild("userId").getValue();
		String orgIdString = docRoot.getChild("orgIdString").getValue();
		String orgId = docRoot.getChild("orgId").getValue();
		String subjectname = docRoot.getChild("subjectname").getValue();
		String sectionids = docRoot.getChild("sectionids").getValue();
		String p_wf_processId = docRoot.getChild("p_wf_processId").getValue();
		String pageSize = docRoot.getChild("pageSize").getValue();
		String offset = docRoot.getChild("offset").getValue();
		Map param = new HashMap();
		param.put("domainId",domainId);
	    param.put("userId",userId);
		param.put("orgIdString",orgIdString);
		param.put("orgId",orgId);
		param.put("subjectname",subjectname);
		param.put("sectionids",sectionids);
		param.put("p_wf_processId",p_wf_processId);
		param.put("pageSize",pageSize);
		param.put("offset", offset);
		BudgetService budgetService = new BudgetService();
		Map resultMap = budgetService.getSubjectChooseList(param);
		List subjectChooseList = (List) resultMap.get("subjectChooseList");
		String recordCount = ((Integer) resultMap.get("recordCount"))
				+ "";
		String pageCount = ((Integer) resultMap.get("pageCounts")) + "";	
		String resultStr = "";
		
		if (resultMap == null) {
			setMessage("0","获取预算科目选择列表信息失败");
		} else {
			setMessage("1","获取预算科目选择列表信息成功");
			if (subjectChooseList != null
					&& subjectChooseList.size() > 0) {
				resultStr = resultStr + "<recordCount>" + recordCount + "</recordCount>";
				resultStr = resultStr + "<pageCount>" + pageCount + "</pageCount>";
				for (int i = 0; i < subjectChooseList.size(); i++) {
					Object[] object = (Object[]) subjectChooseList.get(i);
					resultStr = resultStr + "<list>";
					resultStr = resultStr + "<subjectid>" + object[0]
							+ "</subjectid>";
					resultStr = resultStr + "<subjectnamestring>" + object[1]
							+ "</subjectnamestring>";
					resultStr = resultStr + "<subjectperiod>" + object[2]
							+ "</subjectperiod>";
					resultStr = resultStr + "</list>";
				}
				return resultStr;
			}
		}
		return resultStr;
	}
	
	/**
	 * Looks up the balance for one section, subject and period within a workflow process and
	 * record. The service's budgetBalance string is written unchanged, so a missing value appears
	 * as null.
	 */
	public String getbudgetBalance() {
		Element docRoot = this.doc.getRootElement();
		Element domainE = docRoot.getChild("domain");
		String domainId = domainE.getValue(); // 门域id
		
		String userId = docRoot.getChild("userId").getValue();
		String orgIdString = docRoot.getChild("orgIdString").getValue();
		String orgId = docRoot.getChild("orgId").getValue();
		String sectionid = docRoot.getChild("sectionid").getValue();
		String subjectid = docRoot.getChild("subjectid").getValue();
		String subjectperiod = docRoot.getChild("subjectperiod").getValue();
		String p_wf_processId = docRoot.getChild("p_wf_processId").getValue();
		String p_wf_recordId = docRoot.getChild("p_wf_recordId").getValue();
		Map param = new HashMap();
		
		param.put("domainId",domainId);
	    param.put("userId",userId);
		param.put("orgIdString",orgIdString);
		param.put("orgId",orgId);
		param.put("sectionid",sectionid);
		param.put("subjectid",subjectid);
		param.put("subjectperiod", subjectperiod);
		param.put("p_wf_processId",p_wf_processId);
		param.put("p_wf_recordId",p_wf_recordId);
		
		BudgetService budgetService = new BudgetService();
		Map resultMap = budgetService.getbudgetBalance(param);
		String budgetBalance = (String) resultMap.get("budgetBalance");
		String resultStr = "";
		
		if (resultMap == null) {
			setMessage("0","获取预算余额信息失败");
		} else {
			setMessage("1","获取预算余额信息成功");
			resultStr = resultStr + "<budgetBalance>" + budgetBalance + "</budgetBalance>";
		}
		return resultStr;
	}
	
	/**
	 * Checks the submitted section, subject and amount lists against the budget. The service
	 * returns resultTip as tip text and a flag, separated by a semicolon.
	 */
	public String beforeSubmitBudget() {
		Element docRoot = this.doc.getRootElement();
		Element domainE = docRoot.getChild("domain");
		String domainId = domainE.getValue(); // 门域id
		
		String userId = docRoot.getChild("userId").getValue();
		String orgIdString = docRoot.getChild("orgIdString").getValue();
		String orgId = docRoot.getChild("orgId").getValue();
		String sectionIds = docRoot.getChild("sectionIds").getValue();
		String subjectIds = docRoot.getChild("subjectIds").getValue();
		String curAmounts = docRoot.getChild("curAmounts").getValue();
		String subjectperiod = docRoot.getChild("subjectperiod").getValue();
		String p_wf_processId = docRoot.getChild("p_wf_processId").getValue();
		String p_wf_recordId = docRoot.getChild("p_wf_recordId").getValue();
		Map param = new HashMap();
		
		param.put("domainId",domainId);
	    param.put("userId",userId);
		param.put("orgIdString",orgIdString);
		param.put("orgId",orgId);
		param.put("sectionIds",sectionIds);
		param.put("subjectIds",subjectIds);
		param.put("curAmounts",curAmounts);
		param.put("subjectperiod", subjectperiod);
		param.put("p_wf_processId",p_wf_processId);
		param.put("p_wf_recordId",p_wf_recordId);
		
		BudgetService budgetService = new BudgetService();
		Map resultMap = budgetService.beforeSubmitBudget(param);
		String resultTip	 = (String) resultMap.get("resultTip");
		String resultStr = "";
		// canSubmit starts at "0". Flag "1" raises it to "1", a tip containing 没 also forces "1",
		// and a tip containing 超 with flag "0" sets "2". For example, "X超;0" gives canSubmit "2"
		// and tip 您提交的:X超请申请预算!, while "Y;1" gives "1" with tip Y unchanged. An absent or empty
		// resultTip leaves "0" and an empty tip.
		String canSubmit = "0";
		String tip = "";
		if(resultTip!=null&&!resultTip.equals("")){
			String[] resultArray = resultTip.split(";");
			if(resultArray[1].equals("1")){
				canSubmit = "1";
			}
			tip = resultArray[0];
			if(tip.indexOf('没')>=0){
				canSubmit = "1";
				tip = "您提交的:"+tip+"请申请预算!";
			}
			if(tip.indexOf('超')>=0){
				if(resultArray[1].equals("0")){
					canSubmit = "2";
				}
				tip = "您提交的:"+tip+"请申请预算!";
			}
		}
		
		
		if (resultMap == null) {
			setMessage("0","获取预算余额提交检查信息失败");
		} else {
			setMessage("1","获取预算余额提交检查信息成功");
			// Both canSubmit and tip are emitted on success, even when the service returned no
			// tip.
			resultStr = resultStr + "<canSubmit>" + canSubmit + "</canSubmit>";
			
			resultStr = resultStr + "<tip>" + tip + "</tip>";
		}
		return resultStr;
	}
}
