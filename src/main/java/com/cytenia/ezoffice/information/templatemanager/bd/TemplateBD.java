/*
 * Forwards each template operation to the TemplateEJB session bean by method name and turns every
 * exception into a fallback value. invoke builds a fresh InformationEJBProxy, packs the arguments
 * with declared types into a ParameterGenerator, and calls the bean method of the same name. call
 * wraps invoke and substitutes the fallback that each public method chooses for its own return
 * type.
 */
package com.cytenia.ezoffice.information.templatemanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.information.common.util.InformationEJBProxy;
import com.cytenia.ezoffice.information.templatemanager.ejb.TemplateEJBHome;
import com.cytenia.ezoffice.information.templatemanager.po.InformationTemplatePO;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 模版维护 through TemplateEJB. A failed call is logged and answers false, null or "".
 */
public class TemplateBD {
	private static Logger logger = Logger.getLogger(TemplateBD.class.getName());

	private Object invoke(String method, Object... args) throws Exception {
		// A new proxy is made on every call, so no EJB reference is kept between calls.
		EJBProxy ejbProxy = new InformationEJBProxy("TemplateEJB", "TemplateEJBLocal", TemplateEJBHome.class);
		ParameterGenerator pg = new ParameterGenerator(args.length);
		for (Object arg : args) {
			// The declared type is chosen per argument: a template is declared
			// InformationTemplatePO, and anything else, null included, is declared String. Bean
			// methods reached here may therefore only take these two types.
			pg.put(arg, arg instanceof InformationTemplatePO ? InformationTemplatePO.class : String.class);
		}
		return ejbProxy.invoke(method, pg.getParameters());
	}

	private Object call(String method, Object fallback, Object... args) {
		try {
			return invoke(method, args);
		} catch (Exception e) {
			logger.error(method + " BD Exception:" + e.getMessage());
			return fallback;
		}
	}

	public boolean add(InformationTemplatePO po) {
		// Boolean.TRUE.equals turns the bean's FALSE, a null answer and the fallback alike into
		// false.
		return Boolean.TRUE.equals(call("add", Boolean.FALSE, po));
	}

	public InformationTemplatePO load(String id) {
		return (InformationTemplatePO) call("load", null, id);
	}

	public boolean update(InformationTemplatePO po) {
		return Boolean.TRUE.equals(call("update", Boolean.FALSE, po));
	}

	public boolean delBatch(String ids) {
		return Boolean.TRUE.equals(call("delBatch", Boolean.FALSE, ids));
	}

	/** "1" when another template of the domain has the title, else "0". */
	public String judgeName(String domainId, String templateTitle, String templateId) {
		return (String) call("judgeName", "", domainId, templateTitle, templateId);
	}

	public String getTemplateContent(String id) {
		return (String) call("getTemplateContent", "", id);
	}

	public List getAvailableTemplateByUser(String scopeWhere, String userId) {
		return (List) call("getAvailableTemplateByUser", null, scopeWhere, userId);
	}

	public String getInformationTag() {
		// An empty array passes no arguments, so the ParameterGenerator is sized 0.
		return (String) call("getInformationTag", "", new Object[0]);
	}

	public String saveInformaitonTag(String infoTag) {
		return (String) call("saveInformaitonTag", "", infoTag);
	}
}
