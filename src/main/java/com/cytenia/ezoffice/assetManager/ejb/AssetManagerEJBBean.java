/*
 * Serves the asset module as a session bean whose lifecycle callbacks do nothing. Each business
 * method opens a Hibernate session with begin, does one piece of work, then closes the session and
 * clears the field in finally, so no session outlives a call. Saves and updates flush at once, the
 * SQL methods run on the session's JDBC connection, and exceptions pass to the caller.
 */
package com.cytenia.ezoffice.assetManager.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.type.Type;

/**
 * 资产管理: saves, loads and updates the module's POs, and runs its HQL and SQL.
 */
public class AssetManagerEJBBean extends HibernateBase implements SessionBean {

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
	 * 保存对象
	 * @return the new record's key
	 */
	public Long savePO(Object obj, String type) throws Exception {
		begin();
		try {
			Serializable id = session.save(obj);
			session.flush();
			// The generated key is returned through its text, so it must parse as a long.
			return new Long(id.toString());
		} finally {
			session.close();
			session = null;
		}
	}

	/**
	 * 根据主键加载对象; type is the PO's class name. Null when no record has the key.
	 */
	public Object loadPO(String id, String type) throws Exception {
		begin();
		try {
			Class cls = Class.forName(type);
			Type idType = session.getSessionFactory().getClassMetadata(cls).getIdentifierType();
			// Asks the mapping for the key type: a String key is used as given, any other is
			// parsed as a long after trimming, e.g. " 42 " loads key 42.
			Serializable key = String.class.equals(idType.getReturnedClass()) ? (Serializable) id : new Long(id.trim());
			return session.get(cls, key);
		} finally {
			session.close();
			session = null;
		}
	}

	/**
	 * 更新对象
	 * @param key the record's key, handed back once the record is updated
	 */
	public Long updatePO(Object obj, Long key) throws Exception {
		begin();
		try {
			session.update(obj);
			session.flush();
			return key;
		} finally {
			session.close();
			session = null;
		}
	}

	public List getListByHQL(String hql) throws Exception {
		begin();
		try {
			// list reads all results now, before finally closes the session.
			return session.createQuery(hql).list();
		} finally {
			session.close();
			session = null;
		}
	}

	/**
	 * 通过SQL查询: each row an Object[] of its columns' text, null columns as "".
	 */
	public List getDataBySQL(String sql) throws Exception {
		List result = new ArrayList();
		begin();
		try {
			// Runs on the session's own JDBC connection, which ends with the session in the outer
			// finally.
			Connection conn = session.connection();
			Statement stmt = conn.createStatement();
			try {
				ResultSet rs = stmt.executeQuery(sql);
				ResultSetMetaData meta = rs.getMetaData();
				int columns = meta.getColumnCount();
				while (rs.next()) {
					Object[] row = new Object[columns];
					for (int i = 1; i <= columns; i++) {
						// Every column is read as text, so numbers and dates come back in their
						// string form.
						row[i - 1] = rs.getString(i) == null ? "" : rs.getString(i);
					}
					result.add(row);
				}
			} finally {
				// Closing the statement also closes its result set.
				stmt.close();
			}
		} finally {
			session.close();
			session = null;
		}
		return result;
	}

	/**
	 * 直接执行SQL
	 */
	public void excuteBySQL(String sql) throws Exception {
		begin();
		try {
			Statement stmt = session.connection().createStatement();
			try {
				// The affected-row count is discarded.
				stmt.executeUpdate(sql);
			} finally {
				stmt.close();
			}
		} finally {
			session.close();
			session = null;
		}
	}
}
