/*
 * Each method opens a Hibernate session with begin(), runs one HQL query ordered by id and closes
 * the session in finally, so what it returns is detached from the session.
 */
package com.cytenia.org.bd.MoveOAmanager;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.vo.MoveOAmanager.CorpSetPO;

import java.util.List;

import net.sf.hibernate.HibernateException;

/** 移动办公管理: the WeChat enterprise account setting and its applications (ORG_CORPSET, ORG_CORPSETAPP). */
public class MoveOAmanagerBD extends HibernateBase {

	/** The enterprise account setting (the first, if several were saved; schema/moveoa.sql ships an empty one); null when none is. */
	public CorpSetPO getCorpSetPO() throws HibernateException {
		begin();
		try {
			// Ordering by id with setMaxResults(1) makes the lowest id win when several settings
			// exist.
			List list = session.createQuery("from com.cytenia.org.vo.MoveOAmanager.CorpSetPO po order by po.id").setMaxResults(1).list();
			return list.isEmpty() ? null : (CorpSetPO) list.get(0);
		} finally {
			session.close();
		}
	}

	/** The enterprise account's applications, CorpSetAppPO each, in the order they were saved. */
	public List getCorpSetAppPO() throws HibernateException {
		begin();
		try {
			return session.createQuery("from com.cytenia.org.vo.MoveOAmanager.CorpSetAppPO po order by po.id").list();
		} finally {
			session.close();
		}
	}
}
