/*
 * Wraps three ways to reach the database behind one object. Plain SQL goes through a DbOpt that
 * each call opens and closes; queryTotalCount simply delegates to getSingleValue. HQL queries and
 * mapped objects go through a fresh Dbutil on every call. batchDel and queryLocationList call
 * begin() to fill the inherited session field, then close it and set it back to null in finally,
 * so every later call starts again from begin(). Two such calls made at the same time on one
 * instance would share that field.
 */
package com.cytenia.ezoffice.commonBD;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.util.HashMap;
import java.util.List;

/**
 * 公共数据操作: plain SQL through DbOpt, HQL and mapped objects through Dbutil and Hibernate
 * sessions. Every call opens and closes its own connection or session.
 */
public class CommonBD extends HibernateBase {

	/** Rows a queryLocationList page holds. */
	private static final int PAGE_SIZE = 15;

	/** 第一行第一列的值; "" when no row comes back. */
	public String getSingleValue(String sql) throws Exception {
		DbOpt dbopt = new DbOpt();
		try {
			// The result is taken before finally runs, and the connection is closed even when the
			// query throws.
			return dbopt.executeQueryToStr(sql);
		} finally {
			// A failure in close propagates and replaces the returned value.
			dbopt.close();
		}
	}

	/** 执行更新SQL, giving the number of rows changed. */
	public int excuteUpdateBySQL(String sql) throws Exception {
		DbOpt dbopt = new DbOpt();
		try {
			// The count comes straight from DbOpt; zero means the statement matched no rows.
			return dbopt.executeUpdate(sql);
		} finally {
			dbopt.close();
		}
	}

	/** HQL查询 */
	public List getListByHQL(String hql) throws Exception {
		return new Dbutil().getDataListByHQL(hql, new HashMap());
	}

	/** SQL查询: each row an Object[], a SQL NULL as "". */
	public List getListBySQL(String sql) throws Exception {
		// Passes null where getListByHQL passes an empty map, so no parameters are handed to
		// Dbutil.
		return new Dbutil().getDataListBySQL(sql, null);
	}

	public Object loadPO(String id, String className) throws Exception {
		return new Dbutil().loadPO(id, className);
	}

	public Long savePO(Object obj, String className) throws Exception {
		return new Dbutil().savePO(obj, className);
	}

	public Long updatePO(Object obj, Long id) throws Exception {
		return new Dbutil().updatePO(obj, id);
	}

	/** Deletes every object the HQL query ("from X po where ...") finds. */
	public void batchDel(String hql) throws Exception {
		begin();
		try {
			// The classic Session.delete(String) runs the HQL query and deletes each object it
			// returns; flush sends those deletes before the session is closed.
			session.delete(hql);
			session.flush();
		} finally {
			session.close();
			session = null;
		}
	}

	/** The value of a "select count(...)" SQL as text. */
	public String queryTotalCount(String sql) throws Exception {
		return getSingleValue(sql);
	}

	/** The PAGE_SIZE rows of the HQL query from row pagerOffset on. */
	public List queryLocationList(String hql, String pagerOffset) throws Exception {
		begin();
		try {
			// Example: a pagerOffset of " 30 " trims to 30, so rows 31 to 45 come back (a 0-based
			// offset of 30 and at most 15 rows). A non-numeric offset throws NumberFormatException
			// after the query is created but before list() runs, and the session is still closed.
			return session.createQuery(hql).setFirstResult(Integer.parseInt(pagerOffset.trim()))
					.setMaxResults(PAGE_SIZE).list();
		} finally {
			session.close();
			session = null;
		}
	}
}
