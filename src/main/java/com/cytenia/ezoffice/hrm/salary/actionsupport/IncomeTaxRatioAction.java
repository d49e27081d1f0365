/*
 * Maintains the income-tax bracket table for the session's domain. The add view puts the stored
 * brackets into the request as result. Save rebuilds the whole list from parallel form arrays and
 * passes it, with the domain id, to IncomeTaxRatioBD.
 */
package com.cytenia.ezoffice.hrm.salary.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.hrm.salary.bd.IncomeTaxRatioBD;
import com.cytenia.ezoffice.hrm.salary.po.IncomeTaxRatioPO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class IncomeTaxRatioAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(IncomeTaxRatioAction.class.getName());

	public static final String MODULE_CODE = "IncomeTaxRatioAction";
	public static final String PRIMARY_KEY = "id";
	public static final String RIGHT_CODE = "HR*10*02";

	public String hrmincometaxratio_add() throws Exception {
		if (!judgeCallRight("",RIGHT_CODE)) {
			return "noright";
		}
		
		IncomeTaxRatioBD bd = new IncomeTaxRatioBD();
		List list = bd.loadIncomeTax(CommonUtils.getSessionDomainId(request));
		request.setAttribute("result", list);
		
		return "hrmincometaxratio_add";
	}

	public String hrmincometaxratio_save() throws Exception {
		if (!judgeCallRight("",RIGHT_CODE)) {
			return "noright";
		}
		// One standard deduction is applied to every submitted bracket.
		String standardDeduction = request.getParameter("standardDeduction");		
		String[] incomeStart = request.getParameterValues("incomeStart");
		String[] incomeEnd = request.getParameterValues("incomeEnd");
		String[] incometaxRatio = request.getParameterValues("incometaxRatio");
		
		IncomeTaxRatioBD bd = new IncomeTaxRatioBD();
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		// When no incomeStart values arrive, nothing is saved but success is still printed.
		if(incomeStart != null && incomeStart.length > 0) {
			List list = new ArrayList();
			// The three arrays are read at the same index, so they must match in length and order.
			// Each entry and the deduction must be decimal text, since BigDecimal throws on empty
			// or malformed input.
			for(int i = 0; i < incomeStart.length; i++) {
				IncomeTaxRatioPO po = new IncomeTaxRatioPO();
				po.setStandardDeduction(new BigDecimal(standardDeduction));
				po.setIncomeStart(new BigDecimal(incomeStart[i]));
				po.setIncomeEnd(new BigDecimal(incomeEnd[i]));
				po.setIncometaxRatio(new BigDecimal(incometaxRatio[i]));
				// Form position becomes sortNo, starting at 0, which keeps the brackets in their
				// submitted order.
				po.setSortNo(new Integer(i));
				po.setDomainId(domainId);
				list.add(po);
			}
			bd.saveIncomeTax(list, domainId);
		}

		printResult("success");
		return null;
	}
}
