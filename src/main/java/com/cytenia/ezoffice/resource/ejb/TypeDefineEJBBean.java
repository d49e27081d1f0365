/*
 * Reads and writes type definitions through Hibernate. Each method opens the inherited session
 * with begin() and always closes and clears it in finally, so no session outlives a call. Writes
 * flush before returning Boolean.TRUE, and a failure reaches the caller as an exception, never as
 * false.
 */
package com.cytenia.ezoffice.resource.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.resource.po.TypeDefinePO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 单位信息维护——自定义编号规则: the kinds of stock-in and stock-out (typeDefineMode "1" to "4").
 */
public class TypeDefineEJBBean extends HibernateBase implements SessionBean {

	/**
	 * Stored by setSessionContext; no method here reads it.
	 */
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

	public Boolean delete(Long id) throws Exception {
		begin();
		try {
			session.delete(session.load(TypeDefinePO.class, id));
			session.flush();
			return Boolean.TRUE;
		} finally {
			session.close();
			session = null;
		}
	}

	public Boolean save(TypeDefinePO no) throws Exception {
		begin();
		try {
			session.save(no);
			session.flush();
			return Boolean.TRUE;
		} finally {
			session.close();
			session = null;
		}
	}

	public Boolean update(TypeDefinePO no, Long id) throws Exception {
		begin();
		try {
			// Only name and mode are copied from no onto the stored row; its other fields, such as
			// the domain, stay as stored.
			TypeDefinePO old = (TypeDefinePO) session.load(TypeDefinePO.class, id);
			old.setTypeDefineName(no.getTypeDefineName());
			old.setTypeDefineMode(no.getTypeDefineMode());
			session.update(old);
			session.flush();
			return Boolean.TRUE;
		} finally {
			session.close();
			session = null;
		}
	}

	public TypeDefinePO load(Long id) throws Exception {
		begin();
		try {
			// Hibernate's get returns null when no row has the id, so callers must handle a null
			// result.
			return (TypeDefinePO) session.get(TypeDefinePO.class, id);
		} finally {
			session.close();
			session = null;
		}
	}

	/** The types (id, name) of a kind ("1" to "4") in a domain. */
	public List list(String tableName, Long domain) throws Exception {
		begin();
		try {
			// tableName is bound as the typeDefineMode value, not used as a table. Each row comes
			// back as an Object[] of {id, name}. A null domain throws inside the try, so the
			// session is still closed.
			return session.createQuery("select po.id, po.typeDefineName from com.cytenia.ezoffice.resource.po.TypeDefinePO po"
					+ " where po.typeDefineMode=:mode and po.domainID=:domain order by po.id").setString("mode", tableName)
					.setLong("domain", domain.longValue()).list();
		} finally {
			session.close();
			session = null;
		}
	}
}
