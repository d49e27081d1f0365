/*
 * Sends separate select, from and where strings to the common HRM bean through an HrmEJBProxy and
 * returns the list it sends back, or null if the call throws.
 */
package com.cytenia.ezoffice.hrm.settings.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.settings.ejb.HrmCommonEJBHome;

import java.util.List;

public class HrmCommonBD {
	private String EJB_NAME = "HrmCommonEJB";
	private String EJB_LOCAL_NAME = "HrmCommonEJBLocal";
	private Class EJB_HOME_CLASS = HrmCommonEJBHome.class;

	public List getResultList(String select, String from, String where) {
		// Stays null on failure, so callers get null rather than an empty list.
		List result = null;
		
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			// The three puts fill the three slots the generator was sized for, in select, from,
			// where order.
			pg.put(select, String.class);
			pg.put(from, String.class);
			pg.put(where, String.class);
			result = (List) ejbProxy.invoke("getResultList", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getResultList Exception:"
					+ e.getMessage());
		} finally {
		}
		return result;
	}

}
