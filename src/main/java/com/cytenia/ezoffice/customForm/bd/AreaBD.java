/*
 * Forwards area saves and deletes to the AreaEJB session bean through CustomFormEJBProxy. Each
 * call looks up a new proxy and builds its argument list with ParameterGenerator. Every failure is
 * logged and returned as null, so null means the call did not take effect.
 */
package com.cytenia.ezoffice.customForm.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customForm.common.util.CustomFormEJBProxy;
import com.cytenia.ezoffice.customForm.ejb.AreaEJBHome;
import com.cytenia.ezoffice.customForm.po.TAreaPO;

import org.apache.log4j.Logger;

/** Calls AreaEJBBean for the form designer. */
public class AreaBD {

	private static Logger logger = Logger.getLogger(AreaBD.class.getName());

	public Long save(TAreaPO area, String pageId, String kind) {
		Long result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("AreaEJB", "AreaEJBLocal", AreaEJBHome.class);
			// Sized for the three values added below, in the same order as the arguments of the
			// bean's save.
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(area, TAreaPO.class);
			pg.put(pageId, String.class);
			pg.put(kind, String.class);
			// The bean's answer is cast to Long, so a different return type also ends up in the
			// catch and gives null.
			result = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			logger.error("AreaBD.save: " + e.getMessage(), e);
		}
		return result;
	}

	public Boolean delete(String pageId) {
		Boolean result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("AreaEJB", "AreaEJBLocal", AreaEJBHome.class);
			// One String argument, matching the bean's delete(String).
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(pageId, String.class);
			result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());
		} catch (Exception e) {
			logger.error("AreaBD.delete: " + e.getMessage(), e);
		}
		return result;
	}
}
