/*
 * Builds the report queries as plain SQL with ? placeholders, collecting the bound values in a
 * list in exactly the order the placeholders appear. query runs them on the JDBC connection of a
 * Hibernate session. getReportForms sums movement rows per goods with correlated subqueries and
 * then filters the rows in Java by report type. search11 groups stock-in lines per goods and drops
 * any goods a stock-out took in the same period.
 */
package com.cytenia.ezoffice.resource.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;

/**
 * 办公用品报表: the reports over a warehouse's goods, from their stock (GJ_GOODSSTOCK) and the
 * movements that stock-ins and stock-outs made (GJ_STOCKCHANGE: I taken in, D handed out, returns
 * negative). Dates are "yyyy-MM-dd" texts; an empty one leaves that end of the period open.
 */
public class ReportFormsEJBBean extends HibernateBase implements SessionBean {

	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	 * The goods of a warehouse, each with what was taken in and handed out in the period (amount
	 * and money) and its stock now: goods id, name, specifications, unit, class name, in amount, in
	 * money, out amount, out money, stock amount, stock money. para: report type, warehouse id,
	 * start date, end date, part of the goods name, goods class id (-1 all). Type 2 keeps the goods
	 * taken in during the period, 3 those handed out, 5 those whose stock is below their minimum or
	 * above their maximum amount; the others keep all.
	 */
	public List getReportForms(String[] para, String domainId) throws Exception {
		List values = new ArrayList();
		StringBuffer sql = new StringBuffer("select g.GOODS_ID, g.GOODS_NAME, g.SPECS, g.UNIT, t.GOODSTYPE_NAME");
		// Each of the four subqueries calls period again, and each call appends its own date
		// values. These come before the warehouse and domain values because the subqueries precede
		// the where clause. With both dates given, that is 8 date values, then the warehouse id
		// and the domain id.
		sql.append(", (select coalesce(sum(c.CHANGEAMOUNT),0) from GJ_STOCKCHANGE c where c.GOODSID=g.GOODS_ID and c.STOCKID=t.STOCK_ID and c.CHANGETYPE like 'I%'")
				.append(period(para[2], para[3], values)).append(")");
		sql.append(", (select coalesce(sum(c.FACTMONEY),0) from GJ_STOCKCHANGE c where c.GOODSID=g.GOODS_ID and c.STOCKID=t.STOCK_ID and c.CHANGETYPE like 'I%'")
				.append(period(para[2], para[3], values)).append(")");
		sql.append(", (select coalesce(sum(c.CHANGEAMOUNT),0) from GJ_STOCKCHANGE c where c.GOODSID=g.GOODS_ID and c.STOCKID=t.STOCK_ID and c.CHANGETYPE like 'D%'")
				.append(period(para[2], para[3], values)).append(")");
		sql.append(", (select coalesce(sum(c.FACTMONEY),0) from GJ_STOCKCHANGE c where c.GOODSID=g.GOODS_ID and c.STOCKID=t.STOCK_ID and c.CHANGETYPE like 'D%'")
				.append(period(para[2], para[3], values)).append(")");
		// Thanks to the left join and coalesce, a goods with no stock row shows 0 amount and 0
		// money.
		sql.append(", coalesce(s.AMOUNT,0), coalesce(s.STOCKMONEY,0)");
		sql.append(" from GJ_GOODS g join GJ_GOODSTYPE t on g.GOODSTYPE_ID=t.GOODSTYPE_ID");
		sql.append(" left join GJ_GOODSSTOCK s on s.GOODSID=g.GOODS_ID and s.STOCKID=t.STOCK_ID");
		sql.append(" where t.STOCK_ID=? and g.DOMAIN_ID=?");
		values.add(new Long(para[1].trim()));
		values.add(new Integer(domainId.trim()));
		if (para[4] != null && para[4].length() > 0) {
			sql.append(" and g.GOODS_NAME like ?");
			// The name part is wrapped in % so that any name containing it matches.
			values.add("%" + para[4] + "%");
		}
		if (para[5] != null && para[5].length() > 0 && !"-1".equals(para[5])) {
			sql.append(" and g.GOODSTYPE_ID=?");
			values.add(new Long(para[5].trim()));
		}
		sql.append(" order by g.GOODS_ID");
		List rows = query(sql.toString(), values);
		List report = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			// Columns 5, 7 and 9 hold the in amount, out amount and stock amount. number parses
			// their text, so any numeric column type works.
			double in = number(row[5]), out = number(row[7]), stock = number(row[9]);
			// && binds tighter than ||. Because out nets returns, a goods handed out 5 and
			// returned 5 shows 0 and is dropped by type 3.
			if ("2".equals(para[0]) && in == 0 || "3".equals(para[0]) && out == 0) {
				continue;
			}
			// Type 5 runs one extra query per goods row to read its bounds.
			if ("5".equals(para[0]) && !outOfBounds(row[0], stock)) {
				continue;
			}
			report.add(row);
		}
		return report;
	}

	/**
	 * 未使用物品: the goods of a warehouse that stock-ins took in during the period (approved or
	 * not as checkFlag asks, from suppliers whose name holds supp) and that no stock-out of the
	 * period (of the department applyOrg, when given) took: goods id, name, specifications, unit,
	 * amount and money taken in, stock amount.
	 */
	public List search11(String stockId, String goodsTypeId, String checkFlag, String applyOrg, String supp, String startDate,
			String endDate, String domainId) throws Exception {
		List values = new ArrayList();
		// max() on the per-goods columns only satisfies the group by. The stock amount comes from
		// the left-joined row, with 0 when there is none.
		StringBuffer sql = new StringBuffer("select d.GOODSID, max(d.GOODSNAME), max(d.GOODSSPECS), max(d.GOODSUNIT),"
				+ " sum(d.AMOUNT), sum(d.GOODSMONEY), max(coalesce(s.AMOUNT,0))"
				+ " from GJ_PTDETAIL d join GJ_PTMASTER m on d.PTMASTER_ID=m.ID join GJ_GOODS g on g.GOODS_ID=d.GOODSID"
				+ " left join GJ_GOODSSTOCK s on s.GOODSID=d.GOODSID and s.STOCKID=m.PTSTOCK where m.PTSTOCK=? and m.DOMAINID=?");
		values.add(new Long(stockId.trim()));
		values.add(new Integer(domainId.trim()));
		if (goodsTypeId != null && goodsTypeId.length() > 0 && !"-1".equals(goodsTypeId)) {
			sql.append(" and g.GOODSTYPE_ID=?");
			values.add(new Long(goodsTypeId.trim()));
		}
		if (checkFlag != null && checkFlag.length() > 0) {
			sql.append(" and m.CHECKFLAG=?");
			values.add(checkFlag);
		}
		if (supp != null && supp.length() > 0) {
			sql.append(" and m.PTSUPP like ?");
			values.add("%" + supp + "%");
		}
		sql.append(dates("m.PTDATE", startDate, endDate, values));
		// The not-exists test looks at stock-outs of the same warehouse and, through the second
		// dates call, the same period. The date values are therefore bound twice: once for PTDATE
		// and again after applyOrg for SSDATE.
		sql.append(" and not exists (select 1 from GJ_SSDETAIL sd join GJ_SSMASTER sm on sd.SSMASTER_ID=sm.ID"
				+ " where sd.GOODSID=d.GOODSID and sm.SSSTOCK=m.PTSTOCK");
		if (applyOrg != null && applyOrg.length() > 0) {
			// applyOrg is bound twice as text, once for each column.
			sql.append(" and (sm.SSDEPT=? or sm.SSORG=?)");
			values.add(applyOrg.trim());
			values.add(applyOrg.trim());
		}
		sql.append(dates("sm.SSDATE", startDate, endDate, values)).append(")");
		sql.append(" group by d.GOODSID order by d.GOODSID");
		return query(sql.toString(), values);
	}

	private String period(String startDate, String endDate, List values) {
		return dates("c.CHANGEDATE", startDate, endDate, values);
	}

	private static String dates(String column, String startDate, String endDate, List values) {
		String where = "";
		if (startDate != null && startDate.trim().length() > 0) {
			where += " and " + column + ">=?";
			// Timestamp.valueOf needs yyyy-MM-dd and throws IllegalArgumentException for other
			// forms. The start becomes midnight, and the end 23:59:59, so the whole last day
			// counts.
			values.add(java.sql.Timestamp.valueOf(startDate.trim() + " 00:00:00"));
		}
		if (endDate != null && endDate.trim().length() > 0) {
			where += " and " + column + "<=?";
			values.add(java.sql.Timestamp.valueOf(endDate.trim() + " 23:59:59"));
		}
		return where;
	}

	/** Whether the stock of a goods is below its minimum or above its maximum amount (where set as a number). */
	private boolean outOfBounds(Object goodsId, double stock) throws Exception {
		List bounds = new ArrayList();
		bounds.add(goodsId);
		// The goods id comes from a report row, so the goods row exists for get(0).
		Object[] row = (Object[]) query("select MINAMOUNT, MAXAMOUNT from GJ_GOODS where GOODS_ID=?", bounds).get(0);
		// A blank or non-numeric bound is ignored. For example, a minimum of 10 with stock 4
		// answers true.
		return amount(row[0]) && stock < Double.parseDouble(text(row[0])) || amount(row[1]) && stock > Double.parseDouble(text(row[1]));
	}

	private List query(String sql, List values) throws Exception {
		begin();
		try {
			// QueryRunner(true) does not ask the driver for parameter metadata, and
			// ArrayListHandler returns each row as an Object[]. The session is closed in the
			// finally block.
			return new QueryRunner(true).query(session.connection(), sql, new ArrayListHandler(), values.toArray());
		} finally {
			closeSession();
		}
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString().trim();
	}

	/** Whether a goods's bound is set as a number. */
	private static boolean amount(Object value) {
		// This matches "10" or "-2.5" but not ".5" or "1e3".
		return text(value).matches("-?[0-9]+(\\.[0-9]+)?");
	}

	private static double number(Object value) {
		return value == null ? 0 : Double.parseDouble(value.toString());
	}
}
