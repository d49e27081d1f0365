/*
 * Hibernate data access built on HibernateBase. Every method except the three-argument saveObject
 * opens its own session from getSession(), does one save, load, update, query or delete, and
 * closes that session in finally, so no session or transaction is shared between calls.
 * saveObject, update and deleteObj report 1 or 0, and deleteByHQL reports the number deleted. On
 * an exception, reads return null, except getValByHQL, which returns 0; the stack trace is printed
 * instead of the exception being rethrown. The three-argument saveObject works inside a caller's
 * session and neither commits nor closes it.
 */
package com.cytenia.govezoffice.govtransition.trans.util;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * BD操作基类
 * 
 */
public class BDBase extends HibernateBase {

	public BDBase() {
	}

	
	/**
	 * 保存PO对象
	 * @param obj Object
	 * @return int
	 */
	public int saveObject(Object obj) {
		// rult is set to 1 before commit; a HibernateException from save or commit rolls back and
		// resets it to 0, and the finally block then flushes and closes the session.
		int rult = 0;
		Session session = null;
		Transaction tx = null;
		try {
			session = getSession();
			tx = session.beginTransaction();
			session.save(obj);
			rult = 1;
			tx.commit();
		}
		catch (HibernateException hex) {
			try {
				tx.rollback();
			}
			catch (HibernateException ex) {
				ex.printStackTrace();
			}
			rult = 0;
			System.out
					.println(
					"==========HibernateException==========saveObject()=======error========>>");
			hex.printStackTrace();
		}
		catch (Exception e) {
			try {
				tx.rollback();
			}
			catch (HibernateException ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		}
		finally {
			try {
				session.flush();
				session.close();
			}
			catch (HibernateException ex) {
				ex.printStackTrace();
				System.out
						.println(
						"==========HibernateException==========Session.close=======error========>>");
			}
			session = null;
		}
		return rult;
	}

	/**
	 * 保存PO对象
	 * @param obj Object
	 * @return int
	 */
	public int saveObject(Object obj,Session session,Transaction tx) throws HibernateException {
		// Only saves into the caller's session, with no commit or close here; a HibernateException
		// is printed and reported as 0 rather than rethrown.
		int rult = 0;
		try {
			session.save(obj);
			rult = 1;
		}
		catch (HibernateException hex) {
			rult = 0;
			System.out
					.println(
					"==========HibernateException==========saveObject()=======error========>>");
			hex.printStackTrace();
		}
		return rult;
	}

	/**
	 * 获得PO对象
	 * @param clazz Class
	 * @param Id Long
	 * @return Object
	 */
	public Object getObjectById(Class clazz, Long Id) {
		// On any exception obj stays null. The session is flushed and closed before the loaded
		// object is returned.
		Object obj = null;
		Session session = null;
		try {
			session = getSession();
			obj = session.load(clazz, Id);
		}
		catch (HibernateException ex) {
			ex.printStackTrace();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			try {
				session.flush();
				session.close();
			}
			catch (HibernateException ex) {
				ex.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * 更新PO对象
	 * @param obj Object
	 * @return int
	 */
	public int update(Object obj) {
		// The result is 1 only when both the update and the first flush succeed; the finally block
		// flushes once more before closing.
		int rslt = 0;
		Session session = null;
		try {
			session = getSession();
			// There is no transaction here; the write depends on the flush below.
			session.update(obj);
			session.flush();
			rslt = 1;
		}
		catch (HibernateException ex) {
			ex.printStackTrace();
			rslt = 0;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			rslt = 0;
		}
		finally {
			try {
				session.flush();
				session.close();
			}
			catch (HibernateException ex) {
				ex.printStackTrace();
				System.out.println("Session释放发生错误!");
			}
		}
		return rslt;
	}

	/**
	 * 根据HSQL语句获得相应的PO对象
	 * @param HQL String
	 * @return List
	 */
	public List getListByHQL(String HQL) {
		// Returns null, not an empty list, when the query fails, which is why callers such as
		// Count check for null before reading rows.
		List lst = null;
		Session session = null;
		try {
			session = getSession();
			lst = session.createQuery(HQL).list();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			try {
				session.close();
			}
			catch (HibernateException ex) {
				ex.printStackTrace();
			}
		}
		return lst;
	}

	/**
	 * 根据HSQL语句获得相应的PO对象
	 * @param HQL String
	 * @return List
	 */
	public List getListByHQL(String HQL, String pageSize) {
		List lst = null;
		Session session = null;
		try {
			session = getSession();
			// Always starts at the first row. pageSize must parse as an int; otherwise parseInt
			// throws, the catch prints the error and null is returned.
			lst = session.createQuery(HQL).setFirstResult(0).
					setMaxResults(Integer.parseInt(pageSize)).
					list();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			try {
				session.close();
			}
			catch (HibernateException ex) {
				ex.printStackTrace();
			}
		}
		return lst;
	}

	/**
	 * 根据HSQL语句，开始取值得位置，取得记录数 获得相应的PO对象 startNum占据0
	 * @param HQL String
	 * @param startNum int 定位开始位置
	 * @param getNum int  要取得记录数目
	 * @return List
	 */
	public List getListNumByHQL(String HQL, int startNum, int getNum) {
		List lst = null;
		Session session = null;
		try {
			session = getSession();
			Query query = session.createQuery(HQL);
			// startNum is a zero-based offset: startNum 20 with getNum 10 returns the 21st to 30th
			// matching rows.
			query.setFirstResult(startNum);
			query.setMaxResults(getNum);
			lst = query.list();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			try {
				session.close();
			}
			catch (HibernateException ex) {
				ex.printStackTrace();
			}
		}
		return lst;
	}

	/**
	 * 删除PO对象
	 * @param obj Object
	 * @return int
	 */
	public int deleteObj(Object obj) {
		int rslt = 0;
		Session session = null;
		Transaction tran = null;
		try {
			session = getSession();
			// The flush sends the delete inside the transaction before commit. On failure, errors
			// from the rollback itself are ignored and 0 is returned.
			tran = session.beginTransaction();
			session.delete(obj);
			session.flush();
			tran.commit();
			rslt = 1;
		}
		catch (HibernateException ex) {
			ex.printStackTrace();
			rslt = 0;
			try {
				tran.rollback();
			}
			catch (HibernateException ex1) {
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			rslt = 0;
			try {
				tran.rollback();
			}
			catch (HibernateException ex1) {
			}
		}
		finally {
			try {
				session.close();
			}
			catch (HibernateException ex) {
				ex.printStackTrace();
				System.out.println("Session释放发生错误!");
			}
		}
		return rslt;
	}

	/**
	 * 根据HQL语句删除PO对象
	 * @param HQL String
	 * @return int
	 */
	public int deleteByHQL(String HQL) {
		int rslt = 0;
		Session session = null;
		try {
			session = getSession();
			// Session.delete(String) runs the HQL, deletes each object it returns and gives their
			// count. No transaction is begun here, so the delete relies on the flush that follows.
			rslt = session.delete(HQL);
			session.flush();
		}
		catch (Exception e) {
			rslt = 0;
			e.printStackTrace();
		}
		finally {
			if (session != null) {
				try {
					session.close();
				}
				catch (HibernateException ex1) {
				}
			}
		}
		return rslt;
	}

	/**
	 * 根据HSQL语句获得Integer类型值
	 * @param HQL String
	 * @return Integer
	 */
	public Integer getValByHQL(String HQL) {
		// Starts at 0, so a query that throws, including one whose result is not an Integer and
		// fails the cast, returns 0; a query with no result leaves null, which Count turns into 0.
		Integer rult = new Integer(0);
		Session session = null;
		try {
			session = getSession();
			rult = (Integer) session.createQuery(HQL).uniqueResult();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			try {
				session.close();
			}
			catch (HibernateException ex) {
				ex.printStackTrace();
			}
		}
		return rult;
	}

}
