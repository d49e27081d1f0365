/*
 * Base of the HR BDs: a subclass names its bean once and then calls it by method name through call
 * and ok. call builds the parameters from value-type pairs and invokes the bean through the proxy
 * that proxy() makes, which a subclass may replace.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personnelmanager.common.util.PersonnelEJBProxy;

import org.apache.log4j.Logger;

/**
 * What the HR BDs share: each call goes to the session bean named ejbName (found from its home
 * interface) through the module's EJB proxy; a failure is logged and answered with the BD's
 * failure value (null, false, -1), as PersonalPositionBD does.
 */
public class PersonnelBD {

	private static Logger logger = Logger.getLogger(PersonnelBD.class.getName());

	private final String ejbName;

	private final Class home;

	protected PersonnelBD(String ejbName, Class home) {
		this.ejbName = ejbName;
		this.home = home;
	}

	protected EJBProxy proxy() throws Exception {
		return new PersonnelEJBProxy(ejbName, ejbName + "Local", home);
	}

	/** The bean method's answer, arguments given as value, type, value, type, ...; null when it fails. */
	protected Object call(String method, Object... args) {
		try {
			// Arguments go in pairs, so {id, Long.class} makes one parameter. An odd count throws
			// inside the try and ends as a logged null.
			ParameterGenerator pg = new ParameterGenerator(args.length / 2);
			for (int i = 0; i < args.length; i += 2) {
				pg.put(args[i], (Class) args[i + 1]);
			}
			return proxy().invoke(method, pg.getParameters());
		} catch (Exception e) {
			logger.error(ejbName + "." + method + ": " + e);
			return null;
		}
	}

	/** A Boolean answer of call; false when it fails. */
	protected boolean ok(String method, Object... args) {
		// A null answer, FALSE or any non-Boolean answer all read as false.
		return Boolean.TRUE.equals(call(method, args));
	}
}
