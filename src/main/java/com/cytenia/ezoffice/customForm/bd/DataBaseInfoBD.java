/*
 * Wraps the DataBaseInfoEJB bean. Each method builds a CustomFormEJBProxy, packs its arguments
 * with their types into a ParameterGenerator sized to their count, and invokes the bean method of
 * the same name. A failure is only logged, so callers get null and must check for it.
 */
package com.cytenia.ezoffice.customForm.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customForm.common.util.CustomFormEJBProxy;
import com.cytenia.ezoffice.customForm.ejb.DataBaseInfoEJBHome;

import org.apache.log4j.Logger;

/** Calls DataBaseInfoEJBBean for the form designer. */
public class DataBaseInfoBD {

	private static Logger logger = Logger.getLogger(DataBaseInfoBD.class.getName());

	public String[][] getTableInfo(String domainId, String tableIds) {
		String[][] result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("DataBaseInfoEJB", "DataBaseInfoEJBLocal", DataBaseInfoEJBHome.class);
			// The count passed here and the order of the put calls must match the bean method's
			// parameters.
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(domainId, String.class);
			pg.put(tableIds, String.class);
			result = (String[][]) ejbProxy.invoke("getTableInfo", pg.getParameters());
		} catch (Exception e) {
			logger.error("DataBaseInfoBD.getTableInfo: " + e.getMessage(), e);
		}
		return result;
	}

	public String[][] getFieldInfo(String tableId) {
		String[][] result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("DataBaseInfoEJB", "DataBaseInfoEJBLocal", DataBaseInfoEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(tableId, String.class);
			result = (String[][]) ejbProxy.invoke("getFieldInfo", pg.getParameters());
		} catch (Exception e) {
			logger.error("DataBaseInfoBD.getFieldInfo: " + e.getMessage(), e);
		}
		return result;
	}
}
