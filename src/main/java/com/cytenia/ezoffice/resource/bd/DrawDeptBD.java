/*
 * Manages the requisitioning departments, each tied to a warehouse. Saving and updating go through
 * saveInStock with a name-only duplicate query. Single reads go through session.load, and lists go
 * through a private helper that runs an HQL string. Ids are parsed as numbers before they are put
 * into HQL text, so only digits reach the queries.
 */
package com.cytenia.ezoffice.resource.bd;

import com.cytenia.ezoffice.resource.po.DrawDeptPO;

import java.util.ArrayList;
import java.util.List;

/**
 * Requisitioning departments (领料部门) of the warehouses. Each method opens its own session and
 * closes it; a failure is printed and answers false or null.
 */
public class DrawDeptBD extends StockHibernateBD {

	/**
	 * Matches on name only; the warehouse id travels beside it to saveInStock.
	 */
	private static final String SAME = "select po.id from com.cytenia.ezoffice.resource.po.DrawDeptPO po where po.name=:name";

	/** Saves a department of a warehouse; false if the warehouse has one of that name. */
	public boolean save(DrawDeptPO po, String stockId) {
		return saveInStock(po, null, stockId, SAME, new String[] { "name" }, new String[] { po.getName() }, null, null);
	}

	/** Renames a department and moves it to a warehouse; false if that has another of the name. */
	public boolean update(DrawDeptPO po, String stockId) {
		// Passes the department's own id and lists only name and remark as the fields to copy on
		// update.
		return saveInStock(po, po.getId(), stockId, SAME, new String[] { "name" }, new String[] { po.getName() }, DrawDeptPO.class,
				new String[] { "name", "remark" });
	}

	/** Deletes the departments of a comma-separated id list. */
	public boolean delete(String ids) {
		// The id list is built by StockBD.idList and pasted into the HQL.
		return deleteAll("from com.cytenia.ezoffice.resource.po.DrawDeptPO po where po.id in (" + StockBD.idList(ids) + ")");
	}

	/** A department's name, warehouse id, remark and creator's id. */
	public String[] getSingleDept(String id) {
		try {
			begin();
			// load on a missing id fails when the object is read, which lands in the catch and
			// gives null.
			DrawDeptPO po = (DrawDeptPO) session.load(DrawDeptPO.class, new Long(id.trim()));
			return texts(new Object[] { po.getName(), po.getStock().getId(), po.getRemark(), po.getCreatedEmp() });
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close();
		}
	}

	/** The departments (id, name) of a warehouse. */
	public List getDeptInStock(String stockId) {
		// parseLong runs before list(), outside its try, so a non-number or null stockId throws to
		// the caller instead of giving an empty list.
		return list("select po.id, po.name from com.cytenia.ezoffice.resource.po.DrawDeptPO po where po.stock.id="
				+ Long.parseLong(stockId.trim()) + " order by po.id");
	}

	/** The departments (id, name) of the warehouses that the user keeps. */
	public List getUserManaDept(String userId) {
		// The dollars stop partial matches: stockPut "$3$$7$" matches user 7 but not 77, since
		// "$77$" does not contain "$7$".
		return list("select po.id, po.name from com.cytenia.ezoffice.resource.po.DrawDeptPO po where po.stock.stockPut like '%$"
				+ Long.parseLong(userId.trim()) + "$%' order by po.id");
	}

	/**
	 * A failure gives an empty list, never null.
	 */
	private List list(String hql) {
		try {
			begin();
			return session.createQuery(hql).list();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		} finally {
			close();
		}
	}
}
