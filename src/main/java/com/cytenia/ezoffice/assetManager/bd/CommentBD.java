/*
 * Client-side delegate that forwards six persistence operations (save, update, load, HQL query,
 * SQL query, SQL execute) to the asset manager bean. Each method packs its arguments with their
 * declared classes into a ParameterGenerator, builds a fresh SubsidiaryWorkEJBProxy naming the
 * bean, its local interface and its home class, and invokes the bean method by name. No state is
 * shared between calls apart from the logger. Each failure is caught and logged, and the caller
 * sees it only as a sentinel return value: -1, an empty list, or null. For excuteBySQL the caller
 * sees nothing at all.
 */
package com.cytenia.ezoffice.assetManager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.assetManager.ejb.AssetManagerEJBHome;
import com.cytenia.ezoffice.subsidiarywork.common.util.SubsidiaryWorkEJBProxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CommentBD
{	
	/**
	 * Used by every method below to record the failure message before the stack trace is printed
	 * to standard output.
	 */
	private static Logger logger = Logger.getLogger(CommentBD.class.getName());
	public CommentBD()
	{

	}
	/**
     * 保存物品
     * @param obj: 物品的所有属性
     * @return: 物品记录的主键。如果保存失败，则返回-1
     */
    public Long  savePO( Object obj,String type)
    {
    	Long id=null;
        try
        {
        	// Sized for two arguments. The values go in the order of the savePO parameters on
        	// AssetManagerEJBLocal, each tagged with the class used in that declaration.
        	ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(obj,Object.class);
			pg.put(type,String.class);	
			// A new proxy is built on every call, so no bean reference is kept between operations.
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("AssetManagerEJB", "AssetManagerEJBLocal", AssetManagerEJBHome.class);
            id=(Long)ejbProxy.invoke("savePO", pg.getParameters());
        } catch (Exception e)
        {
        	// Overwrites id with -1, the failure marker documented for callers.
        	id = new Long(-1);
        	logger.error("error tosavePO  information :" + e.getMessage());
        	System.out.println("---------------------------------");
        	e.printStackTrace();
        	System.out.println("---------------------------------");
        }
        return id;
    }
    
    
  /**
   * 更新PO对象
   * @param obj : 要更新的PO持久化对象
   * 
   * @return : 更新记录的主键。 如果更新失败，则返回-1
   *
   */
   public Long updatePO( Object obj, Long lastUpdateTime)
   {	   
	   // Starts at -1, and the catch block sets -1 again, so a thrown exception always yields -1.
	   Long result=new Long(-1);

	    try 
	    { 
	    	ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(obj,Object.class);
			// The timestamp is tagged as Long to match the second parameter of updatePO on the
			// bean interfaces.
			pg.put(lastUpdateTime,Long.class);		
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("AssetManagerEJB", "AssetManagerEJBLocal", AssetManagerEJBHome.class);
		    result=((Long) ejbProxy.invoke("updatePO", pg.getParameters()));
	    } 
	    catch (Exception e) 
	    {
	    	result = new Long(-1);
	    	logger.error("error updatePO  information :" + e.getMessage());
	    	System.out.println("---------------------------------");
	    	e.printStackTrace();
	    	System.out.println("---------------------------------");
	    }
	    return result;
   }
   
   /**
    * 根据HQL查找相应的物品信息
    * @param hql
    * @return 返回一组符合查询条件的物品信息。如果此对象没有查到任何相关信息，则返回size为0的列表
    */
   public List getListByHQL(String hql)
   {
	   // Pre-filled with an empty list so that a thrown exception returns a size-0 list. A
	   // successful call replaces it with the bean's own list.
	   List list = new ArrayList();
	   try
       {
		   	ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(hql,String.class);		
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("AssetManagerEJB", "AssetManagerEJBLocal", AssetManagerEJBHome.class);
		    list=((List) ejbProxy.invoke("getListByHQL", pg.getParameters()));
       } 
	   catch(Exception e)
	   {
	        logger.error("error tosavePO  information :" + e.getMessage());
	        System.out.println(" -------------------------------------");
	        e.printStackTrace();
	        System.out.println(" -------------------------------------");
	   }
	   return list;
   }
   
   public Object loadPO( String id,String type)
   {
	   // Stays null when the call throws, so callers must treat null as a failed load.
	   Object obj = null;
	   try
       {
	   		ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(id, String.class);
			pg.put(type,String.class);
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("AssetManagerEJB", "AssetManagerEJBLocal", AssetManagerEJBHome.class);
		    // Returned without a cast, since loadPO on the bean declares Object.
		    obj=ejbProxy.invoke("loadPO", pg.getParameters());
       } 
	   catch(Exception e)
	   {
		   logger.error("error tosavePO  information :" +e.getMessage());
		   System.out.println(" -------------------------------------");
		   e.printStackTrace();
		   System.out.println(" -------------------------------------");
	   }
	   return obj;
   }
   
   /**功能描述：通过sql返回对象集合
    * @param sql
    * @return 集合
    */
   public List getDataBySQL(String sql)
   {
	   List list = new ArrayList();
	   try
       {
		   	ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(sql,String.class);		
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("AssetManagerEJB", "AssetManagerEJBLocal", AssetManagerEJBHome.class);
		    list=((List) ejbProxy.invoke("getDataBySQL", pg.getParameters()));
       } 
	   catch(Exception e)
	   {
	        logger.error("error tosavePO  information :" + e.getMessage());
	        System.out.println(" -------------------------------------");
	        e.printStackTrace();
	        System.out.println(" -------------------------------------");
	   }
	   return list;
   }
   
   /**功能描述：直接执行SQL，无返回结果
    * @param sql
    */
   public void excuteBySQL(String sql)
   {
	   try
       {
		   ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(sql,String.class);
		 	EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("AssetManagerEJB", "AssetManagerEJBLocal", AssetManagerEJBHome.class);
	        // Any return is ignored because the bean method is declared void.
	        ejbProxy.invoke("excuteBySQL", pg.getParameters());  	       	
        } 
	   	catch(Exception e)
	   	{
		   	logger.error("error tosavePO  information :" + e.getMessage());
		   	System.out.println(" -------------------------------------");
		   	// Only this method prints the failing statement. With a void return, the console and
		   	// the log are the only trace of the failure.
		   	System.out.println("errorsql:" + sql);
		   	e.printStackTrace();
		   	System.out.println(" -------------------------------------");
	   	}
   }
   
}
