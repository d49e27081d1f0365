/*
 * Runs one HQL query built from the caller's select, from and where parts and returns all its
 * rows, opening a session with begin() and closing it in finally.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Generic HQL list (HrmCommonEJB): the select, from and where parts as the caller gives them.
 */
public class HrmCommonEJBBean extends HibernateBase implements SessionBean
{
	SessionContext sessionContext;

	public void ejbCreate() throws CreateException
	{}

	public void ejbRemove()
	{}

	public void ejbActivate()
	{}

	public void ejbPassivate()
	{}

	public void setSessionContext(SessionContext context)
	{
		sessionContext = context;
	}

	public List getResultList(String select, String from, String where) throws Exception
	{
		List result = null;
		try
		{
			begin();
			// The parts are joined by single spaces, so each must be a whole clause; an empty
			// where leaves only a trailing space.
			result = session.createQuery(select + " " + from + " " + where).list();
		}
		finally
		{
			session.close();
		}
		return result;
	}
}
