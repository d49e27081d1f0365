/*
 * Passes save, load, modify, delete and batchDel calls for GzdjPO, plus a per-domain getGwjbList,
 * to a remote bean through HrmEJBProxy. Each method builds its own proxy and puts its single
 * argument with its class into a ParameterGenerator. It then invokes the bean method of the same
 * name and casts the result. Failures are printed and swallowed, so callers can tell them only by
 * the default. The defaults are -1 from save and modify, null from load, delete and batchDel, and
 * an empty list from getGwjbList.
 */
package com.cytenia.ezoffice.hrm.salary.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.salary.ejb.GzdjEJBHome;
import com.cytenia.ezoffice.hrm.salary.po.GzdjPO;

import java.util.ArrayList;
import java.util.List;

public class GzdjBD              
{
    	/**
    	 * All three values are passed to each HrmEJBProxy, and EJB_NAME also starts every failure
    	 * message.
    	 */
    	private String EJB_NAME = "GzdjEJB";
	private String EJB_LOCAL_NAME = "GzdjEJBLocal";
	private Class EJB_HOME_CLASS = GzdjEJBHome.class;

	public GzdjBD()
	{
	}
	
	/**
	*
	* 添加记录。
	*
	**/
	public java.lang.Long save(GzdjPO gzdjPO)
	{
		// The -1 survives only when the call or the cast to Long throws. A null result from the
		// bean replaces it.
		Long returnValue = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,EJB_HOME_CLASS );
			pg.put(gzdjPO, com.cytenia.ezoffice.hrm.salary.po.GzdjPO.class );       

		  returnValue = (Long)(ejbProxy.invoke("save",pg.getParameters() ) );

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " save Exception:" + ex.getMessage() );
		}
		return returnValue;
	}
	
	/**
	*
	* 得到一个GzdjPO对象。
	*
	**/
	public com.cytenia.ezoffice.hrm.salary.po.GzdjPO load(Long Id)
	{
		GzdjPO returnValue = null;
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS);
			pg.put(Id,java.lang.Long.class );       

			// A result of another type throws ClassCastException, which the catch turns into the
			// null default.
			returnValue = (GzdjPO)(ejbProxy.invoke("load",pg.getParameters()) );
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " load Exception:" + ex.getMessage() );
		}
		return returnValue;
	}
	
	/**
	*
	* 更新GzdjPO 对象。
	*
	**/
	public java.lang.Long modify(GzdjPO gzdjPO)
	{
		Long returnValue = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy (EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS );
			pg.put(gzdjPO, com.cytenia.ezoffice.hrm.salary.po.GzdjPO.class );       

			returnValue = (Long)(ejbProxy.invoke("modify",pg.getParameters() ) );
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " modify Exception:" + ex.getMessage() );
		}

		return returnValue;
	}
	
	/**
	*
	* 删除 GzdjPO 对象。
	*
	**/
	public java.lang.Boolean delete(Long id)
	{
		Boolean returnValue = null;
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS );
			pg.put(id,java.lang.Long.class );       

			// null means the call failed; true or false can only come from the bean.
			returnValue = (Boolean)(ejbProxy.invoke("delete",pg.getParameters() ) );

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " delete Exception:" + ex.getMessage() );
		}

		return returnValue;
	}
	
	/**
	*
	* 批量删除 GzdjPO 对象。
	*
	**/
	public java.lang.Boolean batchDel(java.lang.String collection)
	{
		Boolean returnValue = null;
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS );
			// The collection is sent as one String argument, unparsed here.
			pg.put(collection,java.lang.String.class );       

			returnValue = (Boolean)(ejbProxy.invoke("batchDel",pg.getParameters() ) );
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " batchDel Exception:" + ex.getMessage() );
		}

		return returnValue;
	}
        
        /**
         * 获取某域中所有岗位级别下的岗位等级
         *
         * @param domainId     所属域id
         * @return List        岗位等级列表
         */
        public List getGwjbList(Long domainId) {
            // A new empty list is returned on failure, so iteration needs no null check unless the
            // bean itself returned null.
            List returnValue = new ArrayList();
            ParameterGenerator pg = new ParameterGenerator(1);

            try {
                EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
                // domainId is sent as a Long here, while GzbzBD.getGzxsList sends it as a String.
                pg.put(domainId, java.lang.Long.class);

                returnValue = (List) (ejbProxy.invoke("getGwjbList", pg.getParameters()));
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println(EJB_NAME + " getGwjbList Exception:" + ex.getMessage());
            }
            return returnValue;
        }
}
