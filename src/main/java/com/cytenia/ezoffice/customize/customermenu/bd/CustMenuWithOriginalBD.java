/*
 * Lets the web tier reach the customised-menu bean without touching EJB code. Each public method
 * packs its arguments in call order, each with the type the bean method is declared with, passes
 * them with the method name to invoke, and casts whatever comes back. invoke builds a new proxy on
 * every call and turns any failure into a logged error and a null result, so callers must treat
 * null as failure, also for the Boolean and Long answers.
 */
package com.cytenia.ezoffice.customize.customermenu.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customize.common.util.CustomerMenuEJBProxy;
import com.cytenia.ezoffice.customize.customermenu.ejb.CustMenuWithOriginalEJBHome;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuQLCasePO;

import java.util.List;

import org.apache.log4j.Logger;

/** Calls CustMenuWithOriginalEJBBean: customised menus, their query cases and field controls. */
public class CustMenuWithOriginalBD {

	private static Logger logger = Logger.getLogger(CustMenuWithOriginalBD.class.getName());

	/**
	 * The proxy is made afresh on each call, so no lookup state is kept between calls.
	 */
	private Object invoke(String method, ParameterGenerator pg) {
		try {
			EJBProxy ejbProxy = new CustomerMenuEJBProxy("CustMenuWithOriginalEJB", "CustMenuWithOriginalEJBLocal",
					CustMenuWithOriginalEJBHome.class);
			return ejbProxy.invoke(method, pg.getParameters());
		} catch (Exception e) {
			// Failures are logged under the bean method's name and never thrown.
			logger.error("CustMenuWithOriginalBD." + method + ": " + e.getMessage(), e);
			return null;
		}
	}

	public CustomerMenuConfigerPO loadMenuSetById(String menuSetId, String domainId) {
		// The number given to ParameterGenerator matches the number of values put in.
		ParameterGenerator pg = new ParameterGenerator(2);
		pg.put(menuSetId, String.class);
		pg.put(domainId, String.class);
		return (CustomerMenuConfigerPO) invoke("loadMenuSetById", pg);
	}

	public String[][] getQueryShowFieldsByCase(String caseId, String domainId) {
		ParameterGenerator pg = new ParameterGenerator(2);
		pg.put(caseId, String.class);
		pg.put(domainId, String.class);
		return (String[][]) invoke("getQueryShowFieldsByCase", pg);
	}

	public Long saveQLCaseSet(CustomerMenuQLCasePO po) {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(po, CustomerMenuQLCasePO.class);
		// The id of the saved case, or null when the call fails.
		return (Long) invoke("saveQLCaseSet", pg);
	}

	public Boolean delQLCaseSet(String caseIds) {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(caseIds, String.class);
		// caseIds travels as one string, unsplit.
		return (Boolean) invoke("delQLCaseSet", pg);
	}

	public List getFieldControls(String menuId, String controlType) {
		ParameterGenerator pg = new ParameterGenerator(2);
		pg.put(menuId, String.class);
		pg.put(controlType, String.class);
		// A null list means the call failed, not that no control exists.
		return (List) invoke("getFieldControls", pg);
	}
}
