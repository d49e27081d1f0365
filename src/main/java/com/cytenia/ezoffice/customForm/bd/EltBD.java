/*
 * Wraps the EltEJB bean through a CustomFormEJBProxy. Each method packs its arguments with their
 * types in the bean method's order and invokes that method by name. Failures are logged rather
 * than thrown.
 */
package com.cytenia.ezoffice.customForm.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customForm.common.util.CustomFormEJBProxy;
import com.cytenia.ezoffice.customForm.ejb.EltEJBHome;
import com.cytenia.ezoffice.customForm.po.TEltPO;

import org.apache.log4j.Logger;

/** Calls EltEJBBean for the form designer. */
public class EltBD {

	private static Logger logger = Logger.getLogger(EltBD.class.getName());

	public Boolean save(TEltPO elt, String pageId, String areaId) {
		Boolean result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("EltEJB", "EltEJBLocal", EltEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(elt, TEltPO.class);
			pg.put(pageId, String.class);
			pg.put(areaId, String.class);
			// When the remote call itself fails the result stays null, not FALSE, so callers must
			// tell null apart from the bean's own FALSE.
			result = (Boolean) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			logger.error("EltBD.save: " + e.getMessage(), e);
		}
		return result;
	}

	public Boolean delete(String pageId) {
		Boolean result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("EltEJB", "EltEJBLocal", EltEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(pageId, String.class);
			result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());
		} catch (Exception e) {
			logger.error("EltBD.delete: " + e.getMessage(), e);
		}
		return result;
	}
}
