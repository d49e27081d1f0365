/*
 * Client-side facade that forwards system-number add, update, batch delete and load to the
 * SystemNumberEJB session bean through OrganizationEJBProxy. Each method builds a new proxy, puts
 * its arguments into a ParameterGenerator sized to the argument count, and invokes the bean method
 * by name, so the put order must match the bean's parameter order. Failures are logged and
 * replaced by a fallback value rather than thrown.
 */
package com.cytenia.org.systemnumber.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.org.common.util.OrganizationEJBProxy;
import com.cytenia.org.systemnumber.ejb.SystemNumberEJBHome;
import com.cytenia.org.systemnumber.po.SystemNumberPO;

import org.apache.log4j.Logger;

public class SystemNumberBD {
	private static Logger logger = Logger.getLogger(SystemNumberBD.class);

	public SystemNumberBD() {
		super();
	}

	/**
	 * Returns the bean's reply as text ("true", "repeat" or "false"); appending "" turns a null
	 * reply into "null". If the proxy call throws, the initial "false" is returned.
	 */
	public String add(SystemNumberPO po) {
		String result = "false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new OrganizationEJBProxy("SystemNumberEJB", "SystemNumberEJBLocal", SystemNumberEJBHome.class);
			pg.put(po, SystemNumberPO.class);
			result = ejbProxy.invoke("add", pg.getParameters()) + "";
		} catch (Exception e) {
			logger.error("Can not add  :" + e.getMessage());
		}
		return result;
	}

	/**
	 * The PO is put before editId because the bean's update takes (po, editId) in that order.
	 */
	public String update(SystemNumberPO po, String editId) {
		String result = "false";
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new OrganizationEJBProxy("SystemNumberEJB", "SystemNumberEJBLocal", SystemNumberEJBHome.class);
			pg.put(po, SystemNumberPO.class);
			pg.put(editId, String.class);
			result = ejbProxy.invoke("update", pg.getParameters()) + "";
		} catch (Exception e) {
			logger.error("Can not update  :" + e.getMessage());
		}
		return result;

	}

	/**
	 * Returns "" on success and "false" only when the call throws. id is passed through unchanged,
	 * so it must already be the comma list with a trailing comma that the bean's delBatch expects.
	 */
	public String delBatch(String id) {
		String result = "";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new OrganizationEJBProxy("SystemNumberEJB", "SystemNumberEJBLocal", SystemNumberEJBHome.class);
			pg.put(id, "String");
			ejbProxy.invoke("delBatch", pg.getParameters());
		} catch (Exception e) {
			logger.error("Can not delBatch SystemNumber info:" + e.getMessage());
			result = "false";
		}
		return result;

	}

	/**
	 * Returns null when the lookup or the call fails.
	 */
	public SystemNumberPO load(String SystemNumberId) {
		SystemNumberPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new OrganizationEJBProxy("SystemNumberEJB", "SystemNumberEJBLocal", SystemNumberEJBHome.class);
			pg.put(SystemNumberId, "String");
			po = (SystemNumberPO) ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
			logger.error("Can not update SystemNumber info:" + e.getMessage());
		}
		return po;
	}

}
