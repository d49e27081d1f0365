/*
 * Builds the paged department and subject choose lists and the budget balance checks for workflow
 * forms, plus completion hooks that close claims and adjustments. The two list methods build HQL
 * where clauses with bound like-patterns and hand them to page(), which turns offset and pageSize
 * into a page number and returns the list with its counts. Both balance checks go through
 * balance(), which asks BudgetBD for the current year and month and pads short answers to six
 * slots so callers can read indexes 0 to 5. Every param value arrives as a String, and numeric
 * ones are parsed, so bad input throws.
 */
package com.cytenia.service.api.budget;

import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.budget.bd.BudgetBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Budgets for the XML API (BudgetParse): the departments and subjects a workflow form may charge,
 * as the budget pages choose them from a flow ("from=wf"), and the balance left of a budget
 * (BudgetBD.getBudgetCostBalance) for the current month, before a claim is submitted.
 */
public class BudgetService {

	/** Departments within the user's scope: sectionChooseList (sectionid, sectionname, sectionscope, sectionlevel, sectionnamestring). */
	public Map getSectionChooseList(Map param) {
		// Starting with "1=1" lets every optional filter append with a leading "and".
		String whereSQL = "where 1=1 ";
		Map varMap = new HashMap();
		String sectionname = (String) param.get("sectionname");
		if (sectionname != null && !"".equals(sectionname)) {
			whereSQL += "and po.sectionname like :sectionname ";
			varMap.put("sectionname", "%" + sectionname + "%");
		}
		// The scope fragment is wrapped in parentheses so any "or" inside it stays grouped apart
		// from the surrounding "and" filters.
		String scope = new ManagerBD().getScopeFinalWhere((String) param.get("userId"), (String) param.get("orgId"), (String) param.get("orgIdString"),
				"po.sectionscopeid", "po.sectionscopeid", "po.sectionscopeid");
		// domainId is parsed to a long before it is concatenated, so a null or non-numeric value
		// throws instead of reaching the query.
		whereSQL += " and (" + scope + ") and po.domainId=" + Long.parseLong((String) param.get("domainId"));
		return page(" po.sectionid,po.sectionname,po.sectionscope,po.sectionlevel,po.sectionnamestring ", "com.cytenia.ezoffice.budget.po.BudgetSectionPO po",
				whereSQL, " order by po.sectionidstring asc", varMap, param, "sectionChooseList");
	}

	/** Subjects of the given departments that the given process may charge: subjectChooseList (subjectid, subjectnamestring, subjectperiod). */
	public Map getSubjectChooseList(Map param) {
		String fromSQL = "com.cytenia.ezoffice.budget.po.BudgetSubjectPO po join po.sections section";
		String whereSQL = " where 1=1 ";
		Map varMap = new HashMap();
		String subjectname = (String) param.get("subjectname");
		if (subjectname != null && !"".equals(subjectname)) {
			whereSQL += " and po.subjectname like :subjectname ";
			varMap.put("subjectname", "%" + subjectname + "%");
		}
		String sectionids = (String) param.get("sectionids");
		if (sectionids != null && !"".equals(sectionids)) {
			// idList keeps only parsed longs, so " 3, ,7" becomes "3,7".
			whereSQL += " and section.sectionid in(" + idList(sectionids) + ") ";
		}
		String processId = (String) param.get("p_wf_processId");
		if (processId != null && !"".equals(processId)) {
			// The join to po.wfs is added only when a process id is given; without it, subjects
			// are not limited by process.
			fromSQL += " join po.wfs wfs";
			whereSQL += " and wfs.wfWorkflowprocessId in(" + idList(processId) + ") ";
		}
		whereSQL += " and po.domainId=" + Long.parseLong((String) param.get("domainId"));
		// "distinct" is needed because the section and process joins can repeat a subject once per
		// match; subjectidstring is selected too because it is the order column.
		return page("distinct po.subjectid,po.subjectnamestring,po.subjectperiod,po.subjectidstring", fromSQL, whereSQL, " order by po.subjectidstring asc", varMap,
				param, "subjectChooseList");
	}

	/** budgetBalance: what is left of the department's budget for the subject this month, with nothing asked yet. */
	public Map getbudgetBalance(Map param) {
		// An amount of 0 asks for the balance before any new request is counted.
		Object[] balance = balance(param, (String) param.get("sectionid"), (String) param.get("subjectid"), 0);
		Map result = new HashMap();
		// Slot 3 holds the balance; a padded, empty answer gives null here, which is reported as
		// "0".
		result.put("budgetBalance", balance[3] == null ? "0" : balance[3].toString());
		return result;
	}

	/**
	 * resultTip "tip;flag": the tip names each department/subject without a budget ("没有预算") or
	 * that the asked amount exceeds ("超出预算"), empty when all is within; the flag is 0 when an
	 * exceeded budget is controlled (its costcontrol 1), so the claim may not go on, else 1.
	 */
	public Map beforeSubmitBudget(Map param) {
		// The three comma lists are parallel, so entry i of each forms one claim line; a missing
		// key throws a NullPointerException on split.
		String[] sections = ((String) param.get("sectionIds")).split(",");
		String[] subjects = ((String) param.get("subjectIds")).split(",");
		String[] amounts = ((String) param.get("curAmounts")).split(",");
		String tip = "";
		String flag = "1";
		// The loop stops at the shortest list, so with sections "1,2", subjects "5,6" and amounts
		// "100", only the first pair is checked.
		for (int i = 0; i < sections.length && i < subjects.length && i < amounts.length; i++) {
			// A line with a blank section or subject is skipped before its amount is parsed.
			if ("".equals(sections[i].trim()) || "".equals(subjects[i].trim())) {
				continue;
			}
			Object[] balance = balance(param, sections[i], subjects[i], Double.parseDouble(amounts[i].trim()));
			String name = balance[0] + "-" + balance[1];
			// Anything other than the String "1" in slot 5, including a null from padding, counts
			// as no budget.
			if (!"1".equals(balance[5])) {
				tip += name + "没有预算,";
			} else if (((Double) balance[3]).doubleValue() < 0) {
				tip += name + "超出预算" + (-((Double) balance[3]).doubleValue()) + ",";
				// Slot 2 is the cost-control setting; once a controlled overrun sets the flag to
				// "0", later lines never reset it.
				if ("1".equals(balance[2])) {
					flag = "0";
				}
			}
		}
		Map result = new HashMap();
		// All lines within budget give ";1"; one uncontrolled overrun gives, for example,
		// "A-B超出预算250.0,;1".
		result.put("resultTip", tip + ";" + flag);
		return result;
	}

	private Object[] balance(Map param, String sectionId, String subjectId, double amount) {
		// Calendar months are 0-based, so adding 1 gives 1 to 12.
		Calendar now = Calendar.getInstance();
		Object[] balance = new BudgetBD().getBudgetCostBalance((String) param.get("userId"), (String) param.get("orgId"), String.valueOf(now.get(Calendar.YEAR)),
				String.valueOf(now.get(Calendar.MONTH) + 1), Long.valueOf(sectionId.trim()), Long.valueOf(subjectId.trim()), Double.valueOf(amount),
				(String) param.get("p_wf_processId"), (String) param.get("p_wf_recordId"));
		// Any answer with fewer than six slots is replaced by six nulls, so index 5 never
		// overflows.
		return balance.length > 5 ? balance : new Object[6];
	}

	private static Map page(String viewSQL, String fromSQL, String whereSQL, String orderSQL, Map varMap, Map param, String listName) {
		int pageSize = Integer.parseInt((String) param.get("pageSize"));
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		// offset 30 with pageSize 15 gives page 3, and offset 0 gives page 1.
		page.setCurrentPage(Integer.parseInt((String) param.get("offset")) / pageSize + 1);
		page.setVarMap(varMap);
		List list = page.getResultList();
		Map result = new HashMap();
		result.put(listName, list);
		result.put("recordCount", Integer.valueOf(page.getRecordCount()));
		result.put("pageCounts", Integer.valueOf(page.getPageCount()));
		return result;
	}

	private static String idList(String ids) {
		StringBuffer buf = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].trim().length() > 0) {
				buf.append(buf.length() > 0 ? "," : "").append(Long.parseLong(parts[i].trim()));
			}
		}
		return buf.toString();
	}

	/** A budget claim's flow state (100 when its flow ends), as the claim form's flow sets it. */
	public Long setBudgetApplyWorkflowStatus(Long recordId, Integer workflowStatus) {
		return new BudgetBD().setBudgetApplyWorkflowStatus(recordId, workflowStatus);
	}

	/** A cost claim's flow ended: its state 100, as the claim form's complete sets it. */
	public Long budgetCostComplete(String recordId) {
		return new BudgetBD().setWorkflowStatus(Long.valueOf(recordId), Integer.valueOf(100));
	}

	/** A budget adjustment's flow ended: state 100, and its amount added to the budget's month, as the adjustment form's complete does. */
	public Long budgetAdjustComplete(String recordId) {
		BudgetBD bd = new BudgetBD();
		com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO adjust = bd.getBudgetCostAdjust(Long.valueOf(recordId));
		// A missing adjustment returns null and nothing is updated.
		if (adjust == null) {
			return null;
		}
		adjust.setAdjuststatus(Integer.valueOf(100));
		// The update is passed the adjustment's own section and subject ids together with the
		// status already set to 100.
		return bd.updateBudgetCostAdjust(adjust.getSection().getSectionid(), adjust.getSubject().getSubjectid(), adjust);
	}
}
