/*
 * Forwards each IP-rule operation to the IPEJB bean by method name through one shared helper. The
 * public methods differ only in the remote method they name, the type of their single argument and
 * the value they answer when the call fails.
 */
package com.cytenia.ezoffice.security.ip.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.security.ip.common.util.IPEJBProxy;
import com.cytenia.ezoffice.security.ip.ejb.IPEJBHome;
import com.cytenia.ezoffice.security.ip.po.IPPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * IP访问控制 (IPEJB). Errors are logged; a save then answers false, a delete or a pass "".
 */
public class IPBD {

	private static Logger logger = Logger.getLogger(IPBD.class.getName());

	private Object call(String method, Object fallback, Object value, Class type) {
		// Every remote method here takes one argument, so one value is put with its declared type.
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(value, type);
		try {
			// The proxy is built inside the try, so a failure to reach the bean is also caught and
			// answered with the fallback.
			EJBProxy ejbProxy = new IPEJBProxy("IPEJB", "IPEJBLocal", IPEJBHome.class);
			return ejbProxy.invoke(method, pg.getParameters());
		} catch (Exception e) {
			// Only the message is logged, not the stack trace.
			logger.error("Error in IPBD." + method + ": " + e.getMessage());
			return fallback;
		}
	}

	public boolean add(IPPO po) {
		return ((Boolean) call("add", Boolean.FALSE, po, IPPO.class)).booleanValue();
	}

	public boolean modify(IPPO po) {
		return ((Boolean) call("modify", Boolean.FALSE, po, IPPO.class)).booleanValue();
	}

	/** {ipAddressEnd, ipAddressBegin, ipOpenBeginTime, ipOpenEndTime, ipIsOpen, ipProposer} of a rule. */
	public List selectSingle(String id) {
		return (List) call("selectSingle", new ArrayList(), id, String.class);
	}

	public String delete(String id) {
		return (String) call("delete", "", id, String.class);
	}

	/** ids as "5,7,". */
	public String delBatch(String ids) {
		return (String) call("delBatch", "", ids, String.class);
	}

	/** Passes (opens) the rules of the ids "5,7,". */
	public String pass(String ids) {
		return (String) call("pass", "", ids, String.class);
	}
}
