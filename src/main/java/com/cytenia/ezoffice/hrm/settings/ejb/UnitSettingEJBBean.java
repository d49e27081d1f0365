/*
 * Persists UnitSettingPO unit records through the Hibernate session inherited from HibernateBase.
 * Each business method calls begin(), works on session and closes it in finally, so no session
 * outlives a call. save and modify keep unit names unique per domain, returning -2 instead of
 * writing. batchDel builds its in-list through toIdList.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

public class UnitSettingEJBBean extends HibernateBase implements SessionBean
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
	
	/**
	 * Returns the new id, or -2 without saving when po's domain already has a unit with that name,
	 * e.g. "Sales" added twice to domain 3; that early return still runs finally.
	 */
	public Long save(UnitSettingPO po) throws Exception
	{
		Long result = new Long(-1);
		try
		{
			begin();
			
			String strSQL = "select po.unitId from com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO po where po.domainId=" + po.getDomainId();
			
			strSQL += " and po.unitName=:unitName";
			
			Query query = session.createQuery(strSQL);
			query.setString("unitName", po.getUnitName());
			List list = query.list();
			if(list != null && list.size() > 0)
			{
				return new Long(-2);
			}
			else
			{
				result = (Long)session.save(po);
				session.flush();
			}
		}
		catch(Exception e)
		{
			// Errors are printed and rethrown, never turned into a result code.
			e.printStackTrace();
			throw e;
		}
		finally
		{
			session.close();
		}
		return result;
	}
	
	public UnitSettingPO load(Long sysId) throws Exception
	{
		UnitSettingPO po = null;
		try
		{
			begin();
			po = (UnitSettingPO)session.load(com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO.class, sysId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			session.close();
		}
		return po;
	}
	
	/**
	 * Copies only name and description onto the stored unit and returns its id; the domain checked
	 * is the stored one, so po's domainId is ignored.
	 */
	public Long modify(UnitSettingPO po) throws Exception
	{
		Long result = new Long(-1);
		try
		{
			begin();
			UnitSettingPO oldPO = (UnitSettingPO)session.load(com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO.class, po.getUnitId());
			
			// name must be unique among the other units of the same domain
			String strSQL = "select po.unitId from com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO po where po.domainId=" + oldPO.getDomainId();
			
			// Excluding this unit's own id lets it keep its current name; only another unit with
			// that name in the domain yields -2.
			strSQL += " and po.unitId!=" + po.getUnitId() + " ";
			
			strSQL += " and po.unitName=:unitName";
			
			Query query = session.createQuery(strSQL);
			query.setString("unitName", po.getUnitName());
			List list = query.list();
			if(list != null && list.size() > 0)
			{
				return new Long(-2);
			}
			oldPO.setUnitName(po.getUnitName());
			oldPO.setUnitDesc(po.getUnitDesc());
			session.saveOrUpdate(oldPO);
			session.flush();
			result = po.getUnitId();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			session.close();
		}
		return result;
	}
	
	/**
	 * Returns TRUE after deleting and flushing, FALSE if the load gives null.
	 */
	public Boolean delete(Long sysId) throws Exception
	{
		Boolean result = new Boolean(false);
		UnitSettingPO po = null;
		try
		{
			begin();
			po = (UnitSettingPO)session.load(com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO.class, sysId);
			if(po != null)
			{
				session.delete(po);
				session.flush();
				result = Boolean.TRUE;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			session.close();
		}
		return result;
	}
	
	/**
	 * Deletes all listed units in one HQL delete and returns TRUE when it completes.
	 */
	public Boolean batchDel(String sysIds) throws Exception
	{
		Boolean result = new Boolean(false);
		try
		{
			begin();
			session.delete("from com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO po where po.unitId in (" + toIdList(sysIds) + ")");
			session.flush();
			result = Boolean.TRUE;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			session.close();
		}
		return result;
	}
	
	/**
	 * Trims each comma-separated part, skips blanks and re-joins the parsed longs, e.g. " 3, ,12"
	 * becomes "3,12"; a non-numeric part throws NumberFormatException, aborting the delete.
	 */
	private static String toIdList(String sysIds)
	{
		StringBuffer ids = new StringBuffer();
		String[] parts = sysIds.split(",");
		for(int i = 0; i < parts.length; i++)
		{
			String part = parts[i].trim();
			if(part.length() == 0)
			{
				continue;
			}
			if(ids.length() > 0)
			{
				ids.append(",");
			}
			ids.append(Long.parseLong(part));
		}
		return ids.toString();
	}
	
	/**
	 * Returns Object[] {unitId, unitName} rows for the domain's units with delFlag '0', newest
	 * createDate first.
	 */
	public List getUnitList(Long domainId) throws Exception
	{
		List result = new ArrayList();
		try
		{
			begin();
			String hql = "select po.unitId, po.unitName from com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO po where po.domainId=" + domainId + " and po.delFlag='0'";
			hql += " order by po.createDate desc";
			Query query = session.createQuery(hql);
			result = query.list();
			session.flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			session.close();
		}
		return result;
	}
	
}
