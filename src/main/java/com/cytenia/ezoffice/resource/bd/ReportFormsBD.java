/*
 * Gives the screens the office-supply reports. Each report method packs its arguments into a
 * ParameterGenerator in the bean method's parameter order and forwards them through call, which
 * looks up ReportFormsEJB with a new EJBProxy each time. fetchGoodsList instead queries through
 * its own Hibernate session.
 */
package com.cytenia.ezoffice.resource.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.resource.ejb.ReportFormsEJBHome;

import java.util.ArrayList;
import java.util.List;

/**
 * The office-supplies reports: forwards them to the ReportFormsEJB bean, and lists a warehouse's
 * goods. A failed call is printed and answers an empty list.
 */
public class ReportFormsBD extends StockHibernateBD {

	private List call(String method, ParameterGenerator pg) {
		try {
			List result = (List) new EJBProxy("ezoffice.resource", "ReportFormsEJB", "ReportFormsEJBLocal", ReportFormsEJBHome.class)
					.invoke(method, pg.getParameters());
			// A null answer from the bean becomes an empty list, so callers never receive null.
			return result == null ? new ArrayList() : result;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	/** The report of a type over a warehouse's goods (see ReportFormsEJBBean.getReportForms). */
	public List getReportForms(String[] para, String domainId) {
		ParameterGenerator pg = new ParameterGenerator(2);
		// The number, order and types of these parameters must match the bean's
		// getReportForms(String[], String).
		pg.put(para, String[].class);
		pg.put(domainId, String.class);
		return call("getReportForms", pg);
	}

	/** The goods taken in and not drawn in a period (see ReportFormsEJBBean.search11). */
	public List search11(String stockId, String goodsTypeId, String checkFlag, String applyOrg, String supp, String startDate,
			String endDate, String domainId) {
		ParameterGenerator pg = new ParameterGenerator(8);
		// The values go in the same order as search11's parameters in the bean.
		String[] values = { stockId, goodsTypeId, checkFlag, applyOrg, supp, startDate, endDate, domainId };
		for (int i = 0; i < values.length; i++) {
			pg.put(values[i], String.class);
		}
		return call("search11", pg);
	}

	/** The goods (id, name, class id, class name) of a warehouse's classes. */
	public List fetchGoodsList(String stockId) throws Exception {
		// fetchGoodsList has no catch, so a failure reaches the caller; the session is still
		// closed. Rows are Object[] in goods id order.
		try {
			begin();
			return session.createQuery("select g.id, g.name, t.id, t.name from com.cytenia.ezoffice.resource.po.GoodsPO g"
					+ " join g.goodsType t where t.stock.id=:stock order by g.id").setLong("stock", Long.parseLong(stockId.trim())).list();
		} finally {
			close();
		}
	}
}
