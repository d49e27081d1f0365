/*
 * Implements save, load, modify and delete over one Hibernate class that each subclass fixes in
 * its constructor. Every method opens a session with begin() and closes it in finally, so nothing
 * stays open between calls, and failures propagate to the caller. The id and field names matter
 * only in modify: it reads the id from the incoming object, loads the stored row and copies only
 * the listed properties onto it.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import java.io.Serializable;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * The one shape of the beans behind the employee sub-records (emergency contacts, family members,
 * job and vocational qualifications, onboarding information): save, load, modify and delete of one
 * PO that belongs to an employee. The edit forms carry no employee, so modify keeps the stored
 * employee and creation date and takes only the edited fields.
 */
public abstract class EmployeeRecordEJBBean extends HibernateBase implements SessionBean
{
	SessionContext sessionContext;

	private final Class poClass;

	/**
	 * Read reflectively from the incoming PO in modify and cast to Long, so that property must
	 * hold a Long.
	 */
	private final String idName;

	/**
	 * Only these properties are copied in modify; every other column of the stored row keeps its
	 * value.
	 */
	private final String[] editedNames;

	protected EmployeeRecordEJBBean(Class poClass, String idName, String[] editedNames)
	{
		this.poClass = poClass;
		this.idName = idName;
		this.editedNames = editedNames;
	}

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

	public Long save(Object po) throws Exception
	{
		Long result = new Long(-1);
		try
		{
			begin();
			result = (Long)session.save(po);
			session.flush();
		}
		finally
		{
			session.close();
		}
		return result;
	}

	public Object load(Long id) throws Exception
	{
		try
		{
			begin();
			return session.load(poClass, id);
		}
		finally
		{
			session.close();
		}
	}

	public Long modify(Object po) throws Exception
	{
		Long result = new Long(-1);
		try
		{
			begin();
			// PropertyUtils throws when a listed name is not readable on the form object or not
			// writable on the stored one.
			Long id = (Long)PropertyUtils.getProperty(po, idName);
			Object oldPO = session.load(poClass, (Serializable)id);
			for(int i = 0; i < editedNames.length; i++)
			{
				PropertyUtils.setProperty(oldPO, editedNames[i], PropertyUtils.getProperty(po, editedNames[i]));
			}
			session.update(oldPO);
			session.flush();
			result = id;
		}
		finally
		{
			session.close();
		}
		return result;
	}

	public Boolean delete(Long id) throws Exception
	{
		Boolean result = Boolean.FALSE;
		try
		{
			begin();
			// A missing id fails in load or delete and throws past the finally, so FALSE is never
			// returned.
			session.delete(session.load(poClass, id));
			session.flush();
			result = Boolean.TRUE;
		}
		finally
		{
			session.close();
		}
		return result;
	}
}
