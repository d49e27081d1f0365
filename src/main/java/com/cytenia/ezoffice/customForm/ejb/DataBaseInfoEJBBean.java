/*
 * Reads table and field metadata through DbOpt for a session bean whose lifecycle callbacks do
 * nothing. getTableInfo lists a domain's tables joined to their models, and getFieldInfo lists the
 * columns recorded for one table. Each method opens its own DbOpt, closes it in finally, and
 * returns null after printing the stack trace if the query fails.
 */
package com.cytenia.ezoffice.customForm.ejb;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class DataBaseInfoEJBBean implements SessionBean
{
	/**
	 * Stored by setSessionContext but not read anywhere in this class.
	 */
	SessionContext sessionContext;

	public void ejbCreate() throws CreateException
	{
	}

	public void ejbRemove()
	{
	}

	public void ejbActivate()
	{
	}

	public void ejbPassivate()
	{
	}

	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	public DataBaseInfoEJBBean()
	{
	}

	// tableIds is a raw SQL condition placed inside the where clause
	public String[][] getTableInfo(String domainId, String tableIds)
	{
		String[][] ret = null;
		DbOpt dbopt = null;
		try
		{
			dbopt = new DbOpt();
			// The caller's condition is wrapped in parentheses so that an OR inside it stays bound
			// by the DOMAIN_ID and model join conditions. Rows come newest model first, then by
			// model id, then newest table and highest table id.
			String sSql = "select a.table_id,a.table_desname,a.table_name,a.table_model from ttable a, TMODEL b where a.DOMAIN_ID=? and a.table_model=b.MODEL_ID and (" + tableIds + ") order by b.MODEL_DATE desc, b.MODEL_ID, a.table_date desc, a.table_id desc";
			// The 4 is the column count, so each row holds table_id, table_desname, table_name and
			// table_model in that order.
			ret = dbopt.executeQueryToStrArr2(sSql, 4, new Object[] { domainId });
		}
		catch (Exception e)
		{
			System.out.print("------------------------------------------------");
			System.out.print("DataBaseInfoEJBBean error on execute getTableInfo function:");
			e.printStackTrace();
			System.out.print("------------------------------------------------");
		}
		finally
		{
			try
			{
				// Any exception from close is ignored so that the method still returns its result.
				dbopt.close();
			}
			catch (Exception e) {}
		}
		return ret;
	}
	public String[][] getFieldInfo(String tableId) {
		String[][] ret = null;
		DbOpt dbopt = null;
		try
		{
			dbopt = new DbOpt();
			String sSql = "select field_id,field_desname,field_name,field_show,field_null from tfield where field_table=?";
			// Each row holds five strings in select order, from field_id through field_null.
			ret = dbopt.executeQueryToStrArr2(sSql, 5, new Object[] { tableId });
		}
		catch (Exception e)
		{
			System.out.print("------------------------------------------------");
			System.out.print("DataBaseInfoEJBBean error on execute getFieldInfo function:");
			e.printStackTrace();
			System.out.print("------------------------------------------------");
		}
		finally
		{
			try
			{
				dbopt.close();
			}
			catch (Exception e) {}
		}
		return ret;
	}
}
