/*
 * Forwards each call to the SbbzEJB bean through a new HrmEJBProxy built from the three name and
 * home-class fields. Each method puts its arguments into a ParameterGenerator in declaration order
 * and invokes the bean method of the same name. Each method starts from a fallback result (-1,
 * null or an empty HashMap) and catches every exception from building the proxy, invoking or
 * casting. It prints the exception and returns whatever the result holds at that point. No state
 * is kept between calls.
 */
package com.cytenia.ezoffice.hrm.welfare.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.welfare.ejb.SbbzEJBHome;
import com.cytenia.ezoffice.hrm.welfare.po.SbbzPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SbbzBD {
	/**
	 * Together with EJB_LOCAL_NAME and EJB_HOME_CLASS this identifies the bean to HrmEJBProxy;
	 * every method passes all three, and this name prefixes each printed error.
	 */
	private String EJB_NAME = "SbbzEJB";
	private String EJB_LOCAL_NAME = "SbbzEJBLocal";
	private Class EJB_HOME_CLASS = SbbzEJBHome.class;

	public Long save(List list) {
		// Stays -1 if the proxy call throws, so -1 is the failure value callers see; a null reply
		// from the bean replaces it with null.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(list, List.class);
			result = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
		}
		return result;
	}

	public SbbzPO getMySbbzPO(String empId, String payItemId) {
		SbbzPO result = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(empId, String.class);
			pg.put(payItemId, String.class);
			// The cast sits inside the try, so a reply of another type is caught like any other
			// exception and the method returns null.
			result = (SbbzPO) ejbProxy
					.invoke("getMySbbzPO", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getMySbbzPO Exception:"
					+ e.getMessage());
		}
		return result;
	}

	public String getMySbbzStatus(String empId, String payItemCode, String ym) {
		String result = null;
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(empId, String.class);
			pg.put(payItemCode, String.class);
			pg.put(ym, String.class);
			result = (String) ejbProxy.invoke("getMySbbzStatus",
					pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getMySbbzStatus Exception:"
					+ e.getMessage());
		}
		return result;
	}

	public Map getChangeRecord(String year, String month, String[] itemFields,
			String[] itemNames, String domainId) {
		// The empty capacity-0 map survives only when an exception is thrown; if the bean itself
		// returns null, the assignment overwrites it and the caller gets null.
		Map result = new HashMap(0);
		ParameterGenerator pg = new ParameterGenerator(5);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(year, String.class);
			pg.put(month, String.class);
			pg.put(itemFields, String[].class);
			pg.put(itemNames, String[].class);
			pg.put(domainId, String.class);
			result = (Map) ejbProxy.invoke("getChangeRecord",
					pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getChangeRecord Exception:"
					+ e.getMessage());
		}
		return result;
	}

	public Map getSbgjjtzMap(String[] orgIds, String year_s, String month_s,
			String year_e, String month_e, String[] itemFields,
			String[] itemNames, String domainId) {
		Map result = new HashMap(0);
		// Eight slots, one for each put below; the order of the puts is the argument order handed
		// to invoke, so a new parameter must be added in both places.
		ParameterGenerator pg = new ParameterGenerator(8);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(orgIds, String[].class);
			pg.put(year_s, String.class);
			pg.put(month_s, String.class);
			pg.put(year_e, String.class);
			pg.put(month_e, String.class);
			pg.put(itemFields, String[].class);
			pg.put(itemNames, String[].class);
			pg.put(domainId, String.class);
			result = (Map) ejbProxy.invoke("getSbgjjtzMap", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getSbgjjtzMap Exception:"
					+ e.getMessage());
		}
		return result;
	}
}
