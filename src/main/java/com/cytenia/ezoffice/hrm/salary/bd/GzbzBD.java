/*
 * Reads and changes hr_s_gzbz records by two routes. Most methods pass one argument to a remote
 * bean through a new HrmEJBProxy and cast the result. getUsedGwjb and getUsedGzxs instead build a
 * count query and run it through DbOpt. The proxy methods print any failure and return a fixed
 * default. The two count methods print and rethrow, and every value they join into SQL first
 * passes through toSqlNumber.
 */
package com.cytenia.ezoffice.hrm.salary.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.salary.ejb.GzbzEJBHome;
import com.cytenia.ezoffice.hrm.salary.po.GzbzPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GzbzBD extends HibernateBase
{
    	/**
    	 * The three fields name the remote bean, its local variant and its home class. Every proxy
    	 * call passes all three, and EJB_NAME also starts each failure message.
    	 */
    	private String EJB_NAME = "GzbzEJB";
	private String EJB_LOCAL_NAME = "GzbzEJBLocal";
	private Class EJB_HOME_CLASS = GzbzEJBHome.class;

	public GzbzBD()
	{
	}
	
	/**
	*
	* 添加记录。
	*
	**/
	public java.lang.Long save(GzbzPO gzbzPO)
	{
		// -1 is returned when building the proxy, the call or the cast to Long throws. If the bean
		// returns null, that null replaces the -1.
		Long returnValue = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,EJB_HOME_CLASS );
			pg.put(gzbzPO, com.cytenia.ezoffice.hrm.salary.po.GzbzPO.class );       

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
	* 得到一个GzbzPO对象。
	*
	**/
	public com.cytenia.ezoffice.hrm.salary.po.GzbzPO load(Long Id)
	{
		// Stays null on any failure, so a null result covers both a failed call and a bean that
		// returned null.
		GzbzPO returnValue = null;
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS);
			pg.put(Id,java.lang.Long.class );       

			returnValue = (GzbzPO)(ejbProxy.invoke("load",pg.getParameters()) );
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
	* 更新GzbzPO 对象。
	*
	**/
	public java.lang.Long modify(GzbzPO gzbzPO)
	{
		// Same -1 failure default as save, kept only when the call or the cast throws.
		Long returnValue = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy (EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS );
			pg.put(gzbzPO, com.cytenia.ezoffice.hrm.salary.po.GzbzPO.class );       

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
	* 删除 GzbzPO 对象。
	*
	**/
	public java.lang.Boolean delete(Long id)
	{
		// null, not false, means the call failed; true or false can only come from the bean.
		Boolean returnValue = null;
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS );
			pg.put(id,java.lang.Long.class );       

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
	* 批量删除 GzbzPO 对象。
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
			// The whole collection goes to the bean as one String argument and is not parsed here.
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
	*
	* 得到某人的岗位工资标准
	*
	**/
	public java.util.Map getGzbzByUserId(java.lang.String userId)
	{
		// The empty map is the failure default. A null returned by the bean still overwrites it,
		// so callers can receive null.
		Map returnValue = new HashMap(0);
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS );
			pg.put(userId,java.lang.String.class );       

			returnValue = (Map)(ejbProxy.invoke("getGzbzByUserId",pg.getParameters() ) );
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " getGzbzByUserId Exception:" + ex.getMessage() );
		}

		return returnValue;
	}

        /**
	*
	* 得到多人的岗位工资标准
	*
	**/
	public java.util.Map getGzbzByUserIds(java.lang.String [] userIds)
	{
		Map returnValue = new HashMap(0);
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS );
			// The array is sent as a single argument of class String[], not as separate arguments.
			pg.put(userIds,java.lang.String[].class );       

			returnValue = (Map)(ejbProxy.invoke("getGzbzByUserIds",pg.getParameters() ) );
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " getGzbzByUserIds Exception:" + ex.getMessage() );
		}

		return returnValue;
	}
	
        /**
	*
	* 获取工资系列列表
	*
	**/
	public java.util.List getGzxsList(String domainId)
	{
		// An empty list is the failure default, matching the empty-map defaults of the other query
		// methods.
		List returnValue = new ArrayList(0);
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS );
			pg.put(domainId,java.lang.String.class );       

			returnValue = (List)(ejbProxy.invoke("getGzxsList",pg.getParameters() ) );
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " getGzxsList Exception:" + ex.getMessage() );
		}

		return returnValue;
	}

        /**
	*
	* 获取某一工资系列
	*
	**/
	public java.util.Map getGzbzByGzxs(String gzxs)
	{
		Map returnValue = new HashMap(0);
		ParameterGenerator pg = new ParameterGenerator(1);

		try
		{
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
			EJB_LOCAL_NAME,
			EJB_HOME_CLASS );
			pg.put(gzxs,java.lang.String.class );       

			returnValue = (Map)(ejbProxy.invoke("getGzbzByGzxs",pg.getParameters() ) );
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println( EJB_NAME + " getGzbzByGzxs Exception:" + ex.getMessage() );
		}

		return returnValue;
	}

    /**
     * 只允许整数id拼入SQL，其它值以null代替
     */
    private static String toSqlNumber(String value) {
        // Trims the value, then accepts an optional minus sign and at least one digit. For
        // example, " 12 " gives "12" and "-3" is kept, while "12a", "" or null give the literal
        // null. An IN or = test against null matches no row.
        if (value != null && value.trim().matches("-?\\d+")) {
            return value.trim();
        }
        return "null";
    }

    /**
     * 计算某岗位级别是否已被使用
     *
     * @param gwjbId  岗位级别id数组，以逗号分隔
     * @return String    岗位级别已被使用数目
     */
    public String getUsedGwjb(String gwjbId, String domainId) throws Exception {        
        // A null gwjbId throws NullPointerException here, before the try, so no DbOpt is created.
        String[] arr = gwjbId.split(",");

        //查询已被使用的个数
        String sql = "select count(a.id) from hr_s_gzbz a where a.gwjb_id in (-1";
        for (int i = 0; i < arr.length; i++) {
            sql += "," + toSqlNumber(arr[i]);
        }
        sql += ") ";
        // A non-numeric domainId becomes a.domain_id=null, which no row satisfies, so no row is
        // counted.
        sql += " and a.domain_id=" + toSqlNumber(domainId);

        /*新建DbOpt对象,并查询返回数据*/
        String result = "0";
        DbOpt dbopt = new DbOpt();
        try {
            result = dbopt.executeQueryToStr(sql);
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            // Rethrown after printing, so the caller sees the failure, unlike with the proxy
            // methods. The finally block still closes dbopt first.
            throw e;
        } finally {
            // A failure while closing is only printed, so it cannot replace the query result or
            // the exception being rethrown.
            try {
                //释放dbopt对象
                dbopt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 计算某工资系列、工资等级是否已被使用
     * @param gzxs  工资系列id
     * @param gzdj  工资等级id
     * @return String    岗位工资等级已被使用数目
     */
    public String getUsedGzxs(String gzxs, String gzdj, String domainId) throws Exception {

        //查询已被使用的个数
        String sql = "select count(a.id) from hr_s_gzbz a where a.gzxs="+toSqlNumber(gzxs);
        // Each id is screened by toSqlNumber. For example, gzxs "7", gzdj "2" and domainId "1"
        // give where a.gzxs=7 and a.gwgzdj=2 and a.domain_id=1.
        sql += " and a.gwgzdj="+toSqlNumber(gzdj);
        sql += " and a.domain_id=" + toSqlNumber(domainId);

        /*新建DbOpt对象,并查询返回数据*/
        String result = "0";
        DbOpt dbopt = new DbOpt();
        try {
            result = dbopt.executeQueryToStr(sql);
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            // Same handling as getUsedGwjb: print, rethrow, and close dbopt in finally.
            throw e;
        } finally {
            try {
                //释放dbopt对象
                dbopt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
