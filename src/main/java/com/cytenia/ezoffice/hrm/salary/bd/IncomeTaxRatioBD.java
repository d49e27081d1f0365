/*
 * Passes saveIncomeTax, loadIncomeTax and getIncomeTaxList calls, each keyed by a domain id, to a
 * remote bean through a new HrmEJBProxy. Every method prints any failure and returns null instead
 * of throwing.
 */
package com.cytenia.ezoffice.hrm.salary.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.salary.ejb.IncomeTaxRatioEJBHome;

import java.util.List;

public class IncomeTaxRatioBD {
	
	private String EJB_NAME = "IncomeTaxRatioEJB";
	private String EJB_LOCAL_NAME = "IncomeTaxRatioEJBLocal";
	private Class EJB_HOME_CLASS = IncomeTaxRatioEJBHome.class;
	
	public Long saveIncomeTax(List list,Long domainId)
	{
		Long returnValue = null;
		
		// Sized for two arguments, which are put first the list and then domainId; the bean
		// receives them in that order.
		ParameterGenerator pg = new ParameterGenerator(2);
		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
				EJB_LOCAL_NAME,EJB_HOME_CLASS );
			pg.put(list, java.util.List.class );
			pg.put(domainId,java.lang.Long.class);
			// On failure this returns null, where the save methods in GzbzBD and GzdjBD return -1.
			returnValue = (Long)(ejbProxy.invoke("saveIncomeTax",pg.getParameters()));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(EJB_NAME + " saveIncomeTax Exception:" + e.getMessage() );
		}
		
		return returnValue;
	}
	
	public List loadIncomeTax(Long domainId)
	{
		List returnValue = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
												EJB_LOCAL_NAME ,EJB_HOME_CLASS );
			pg.put(domainId,java.lang.Long.class);
			returnValue = (List)(ejbProxy.invoke("loadIncomeTax", pg.getParameters()));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println( EJB_NAME + " loadIncomeTax Exception:" + e.getMessage() );			
		}
		return returnValue;
	}

        public List getIncomeTaxList(Long domainId)
	{
		List list = null;

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS );
			// Here the generator is built inside the try, so a failure there also reaches the
			// catch and yields null.
			ParameterGenerator pg = new ParameterGenerator(1);

			pg.put(domainId,java.lang.Long.class );

			list = (List)(ejbProxy.invoke("getIncomeTaxList",pg.getParameters() ) );
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println(EJB_NAME + " getIncomeTaxList Exception:" + ex.getMessage() );
		}
		return list;
	}

}
