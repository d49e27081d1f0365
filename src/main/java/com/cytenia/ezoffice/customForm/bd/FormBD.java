/*
 * Most methods wrap the FormPageEJB bean. Each builds a proxy, packs its arguments with their
 * types in the bean's parameter order, and invokes the method by name, returning null after
 * logging any failure. The two checks instead query the tables directly through their own DbOpt,
 * closed in a finally, and answer with the strings "1" or "0".
 */
package com.cytenia.ezoffice.customForm.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customForm.common.util.CustomFormEJBProxy;
import com.cytenia.ezoffice.customForm.ejb.FormPageEJBHome;
import com.cytenia.ezoffice.customForm.po.TPagePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.util.List;

import org.apache.log4j.Logger;

/** Calls FormPageEJBBean for the form designer. */
public class FormBD {

	private static Logger logger = Logger.getLogger(FormBD.class.getName());

	public Long save(TPagePO pagePO) {
		Long result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("FormPageEJB", "FormPageEJBLocal", FormPageEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(pagePO, TPagePO.class);
			// The result is the new page's id, or null when the call failed.
			result = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			logger.error("FormBD.save: " + e.getMessage(), e);
		}
		return result;
	}

	public List search(String pageName, String domainId, String where) {
		List result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("FormPageEJB", "FormPageEJBLocal", FormPageEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(pageName, String.class);
			pg.put(domainId, String.class);
			pg.put(where, String.class);
			// The where text is passed on unchanged to the bean's search.
			result = (List) ejbProxy.invoke("search", pg.getParameters());
		} catch (Exception e) {
			logger.error("FormBD.search: " + e.getMessage(), e);
		}
		return result;
	}

	public List getSingleForm(String id) {
		List result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("FormPageEJB", "FormPageEJBLocal", FormPageEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, String.class);
			result = (List) ejbProxy.invoke("getSingleForm", pg.getParameters());
		} catch (Exception e) {
			logger.error("FormBD.getSingleForm: " + e.getMessage(), e);
		}
		return result;
	}

	public Boolean update(TPagePO pagePO) {
		Boolean result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("FormPageEJB", "FormPageEJBLocal", FormPageEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(pagePO, TPagePO.class);
			result = (Boolean) ejbProxy.invoke("update", pg.getParameters());
		} catch (Exception e) {
			logger.error("FormBD.update: " + e.getMessage(), e);
		}
		return result;
	}

	public Boolean delete(String pageIds) {
		Boolean result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("FormPageEJB", "FormPageEJBLocal", FormPageEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(pageIds, String.class);
			result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());
		} catch (Exception e) {
			logger.error("FormBD.delete: " + e.getMessage(), e);
		}
		return result;
	}

	public List getFormBaseInfo(String userId, String orgIdString, String domainId) {
		List result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("FormPageEJB", "FormPageEJBLocal", FormPageEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(userId, String.class);
			pg.put(orgIdString, String.class);
			pg.put(domainId, String.class);
			// Calls the three-argument getFormBaseInfo; the interface also has a one-argument
			// overload.
			result = (List) ejbProxy.invoke("getFormBaseInfo", pg.getParameters());
		} catch (Exception e) {
			logger.error("FormBD.getFormBaseInfo: " + e.getMessage(), e);
		}
		return result;
	}

	public String getSelectedSubField(String pageId) {
		String result = null;
		try {
			EJBProxy ejbProxy = new CustomFormEJBProxy("FormPageEJB", "FormPageEJBLocal", FormPageEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(pageId, String.class);
			result = (String) ejbProxy.invoke("getSelectedSubField", pg.getParameters());
		} catch (Exception e) {
			logger.error("FormBD.getSelectedSubField: " + e.getMessage(), e);
		}
		return result;
	}

	/** "1" when another form of the domain (not pageId; null for a new form) has the name, else "0". */
	public String checkPageName(String pageId, String pageName, String domainId) {
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			String sql = "select count(page_id) from tpage where page_name=? and domain_id=?";
			// The domain id is trimmed and parsed. A non-numeric or null id throws, is caught, and
			// the method answers "0".
			Object[] params = new Object[] { pageName, new Long(domainId.trim()) };
			// Leaving out the form's own row means keeping its current name does not count as
			// taken. For example, page 7 named "Leave" checking "Leave" answers "0".
			if (pageId != null && pageId.trim().length() > 0) {
				sql += " and page_id<>?";
				params = new Object[] { pageName, new Long(domainId.trim()), new Long(pageId.trim()) };
			}
			String cnt = dbopt.executeQueryToStr(sql, params);
			// A null count is treated as zero.
			return cnt != null && !"0".equals(cnt) ? "1" : "0";
		} catch (Exception e) {
			logger.error("FormBD.checkPageName: " + e.getMessage(), e);
			// A failure answers "0", the same as a free name.
			return "0";
		} finally {
			close(dbopt);
		}
	}

	/** "1" when a workflow process takes the form (its accessDatabaseId), else "0". */
	public String checkTableUsed(String pageId) {
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			// A null or non-numeric pageId throws, is caught, and answers "0".
			String cnt = dbopt.executeQueryToStr("select count(*) from wf_workflowprocess where accessdatabaseid=?",
					new Object[] { new Long(pageId.trim()) });
			return cnt != null && !"0".equals(cnt) ? "1" : "0";
		} catch (Exception e) {
			logger.error("FormBD.checkTableUsed: " + e.getMessage(), e);
			return "0";
		} finally {
			close(dbopt);
		}
	}

	/**
	 * Errors while closing are swallowed, so the finally never replaces the result with an
	 * exception.
	 */
	private static void close(DbOpt dbopt) {
		try {
			if (dbopt != null) {
				dbopt.close();
			}
		} catch (Exception e) {
		}
	}
}
