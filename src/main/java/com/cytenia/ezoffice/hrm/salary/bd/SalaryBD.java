/*
 * Passes salary operations on to the SalaryEJB bean through an HrmEJBProxy and hands the results
 * back to the caller. Each public method follows the same steps. It sizes a ParameterGenerator to
 * its argument count, creates a new proxy from the three fields, puts each argument together with
 * its declared class, calls invoke with the bean method's name, and casts the result. Any
 * exception is printed and swallowed, so the caller gets the default set before the try block:
 * null, -1, FALSE or an empty collection. The only state the methods share is the unchanging name
 * and class fields.
 */
package com.cytenia.ezoffice.hrm.salary.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.salary.ejb.SalaryEJBHome;
import com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO;
import com.cytenia.ezoffice.hrm.salary.po.GztPO;
import com.cytenia.ezoffice.hrm.salary.po.GzxmPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SalaryBD
{
  /**
   * Passed to every HrmEJBProxy along with the local name and home class, and also used as the
   * prefix of each error message printed to standard output.
   */
  private String EJB_NAME="SalaryEJB";//名称
  private String EJB_LOCAL_NAME="SalaryEJBLocal";//名称
  /**
   * Home interface class that each proxy is built with.
   */
  private Class EJB_HOME_CLASS = SalaryEJBHome.class;//类

  /**
   * Does nothing. The fields are never reassigned after construction, so one instance can serve
   * any number of calls.
   */
  public SalaryBD() 
  {
    
  }

  /**装载工资项目--单个
   * @param id Long
   * @return GzxmPO
   */
  public GzxmPO loadGzxmPO(Long id)    
  {
      // Stays null if building the proxy or the call throws, and is also null if the bean itself
      // returns null, so callers must check for null.
      GzxmPO result = null; 
      // The capacity matches the single put below. Each method sizes its generator to the exact
      // number of puts it makes.
      ParameterGenerator params = new ParameterGenerator(1);
      try
      {
          // A new proxy is created on every call. This class does not keep or reuse one.
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          // The declared class is given together with the value, and the puts are made in the
          // order of the bean method's parameters.
          params.put(id,Long.class);
          // The method name is a plain string, so a mismatch with the bean only shows up at
          // runtime as an exception, which the catch below handles.
          result = (GzxmPO)ejbProxy.invoke("loadGzxmPO",params.getParameters());
      }
      catch(Exception e)
      {
          // The failure is not rethrown. The caller only sees the default result, and the trace
          // plus the message line are the only record of it.
          e.printStackTrace();
          System.out.println(EJB_NAME+" loadGzxmPO Exception:"+e.getMessage());
      }
      return result;
  }

  /**修改工资项目(修改单个)
   * @param po GzxmPO
   * @return Long
   */
  public Long modifyGzxmPO(GzxmPO po)    
  {
      // -1 is the failure value. The same -1 also comes back if the bean itself returns -1, so the
      // two cases cannot be told apart here.
      Long result = new Long(-1);
      ParameterGenerator params = new ParameterGenerator(1);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          params.put(po,GzxmPO.class);
          result = (Long)ejbProxy.invoke("modifyGzxmPO",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" modifyGzxmPO Exception:"+e.getMessage());
      }
      return result;
  }  
  
  /**得到工资项目列表及人员数量
   * @param domainId Long
   * @return List
   */
  public List getGzxmList(Long domainId) 
  {
      // On failure an empty ArrayList is returned rather than null, so callers can iterate without
      // a null check. An empty result from the bean looks the same.
      List result = new ArrayList();   
      ParameterGenerator params = new ParameterGenerator(1);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          params.put(domainId,Long.class);
          result = (List)ejbProxy.invoke("getGzxmList",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" getGzxmList Exception:"+e.getMessage());
      }
      return result;
  }
  
  /**得到人员信息列表(Emp)
   * @param orgId String
   * @param domainId Long
   * @return List
   */
  public List getEmployeeList(String orgId,Long domainId) 
  {
      List result = new ArrayList();   
      // Two parameters are put in order: the organisation id as a String, then the domain id as a
      // Long.
      ParameterGenerator params = new ParameterGenerator(2);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          params.put(orgId,String.class);
          params.put(domainId,Long.class);
          result = (List)ejbProxy.invoke("getEmployeeList",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" getEmployeeList Exception:"+e.getMessage());
      }
      return result;
  }  
  
  /**汇总工资信息(保存工资计录)
   * @param gzjlList List
   * @param gzxmList List
   * @param mxMap Map
   * @param ffcs String
   * @return Long
   */
  public Long saveGzjl(List gzjlList,List gzxmList,Map mxMap,String ffcs) 
  {
      // Stays -1 when saving the salary records fails at any step, including the cast of the
      // bean's reply to Long.
      Long result = new Long(-1);   
      ParameterGenerator params = new ParameterGenerator(4);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          // The order here is the records list, the items list, the detail map, then ffcs.
          // Changing it would send the values to the wrong parameters of the remote call.
          params.put(gzjlList,List.class);
          params.put(gzxmList,List.class);
          params.put(mxMap,Map.class);
          params.put(ffcs,String.class);     
          result = (Long)ejbProxy.invoke("saveGzjl",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" saveGzjl Exception:"+e.getMessage());
      }
      return result;
  }
  
  /** 看一个工资记录的所有细节 
   * @param id Long
   * @return Map
   */
  public Map loadGzjl(Long id)
  {
      // HashMap(0) is an empty map with no reserved room. It is only returned when the call fails.
      Map result = new HashMap(0);   
      ParameterGenerator params = new ParameterGenerator(1);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          params.put(id,Long.class);
          result = (Map)ejbProxy.invoke("loadGzjl",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" loadGzjl Exception:"+e.getMessage());
      }
      return result;    
  }
  
  /** 装入工资条 
   * @param id Long
   * @return Map
   */
  public Map loadMyGzt(Long id)
  {
      // Same default as loadGzjl: an empty map stands for a failed load of the pay slip.
      Map result = new HashMap(0);   
      ParameterGenerator params = new ParameterGenerator(1);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          params.put(id,Long.class);
          result = (Map)ejbProxy.invoke("loadMyGzt",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" loadMyGzt Exception:"+e.getMessage());
      }
      return result;    
  }  
  
  /** 修改某个工资记录项 
   * @param gzjlMxPO GzjlMxPO
   * @return Long
   */
  public Long modifyGzjl(GzjlMxPO gzjlMxPO)
  {
      // -1 marks a failed update of one salary record item.
      Long result = new Long(-1);   
      ParameterGenerator params = new ParameterGenerator(1);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          params.put(gzjlMxPO,GzjlMxPO.class);
          result = (Long)ejbProxy.invoke("modifyGzjl",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" modifyGzjl Exception:"+e.getMessage());
      }
      return result;    
  }    

  /** 是否有重复的工资发放记录
   * @param orgId String
   * @param ffYear String
   * @param ffMonth String
   * @param domainId String
   * @return Boolean
   */
  public Boolean checkGzjl(String orgId,String ffYear,String ffMonth,String domainId)
  {
      // On any exception the method returns FALSE, the same answer as when the bean reports no
      // duplicate issue record for that organisation and month.
      Boolean result = Boolean.FALSE;   
      ParameterGenerator params = new ParameterGenerator(4);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          params.put(orgId,String.class);
          params.put(ffYear,String.class);
          params.put(ffMonth,String.class);
          // The domain id is passed here as a String, while getGzxmList and getEmployeeList pass
          // it as a Long. The class given must match the bean method being called.
          params.put(domainId,String.class);
          result = (Boolean)ejbProxy.invoke("checkGzjl",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" checkGzjl Exception:"+e.getMessage());
      }
      return result;    
  }     
  
  /** 得到需要发放的工资项目List(需要包括已经选择的和未选择的),已经发放的人员list
   * @param orgId String
   * @param ffYear String
   * @param ffMonth String
   * @param domainId String
   * @return Map
   */
  public Map getGzxmWithGzt(String orgId,String ffYear, String ffMonth, String domainId)
  {
      // An empty map comes back if the lookup of the items and the people already paid fails.
      Map result = new HashMap(0);   
      ParameterGenerator params = new ParameterGenerator(4);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          params.put(orgId,String.class);
          params.put(ffYear,String.class);
          params.put(ffMonth,String.class);
          params.put(domainId,String.class);
          result = (Map)ejbProxy.invoke("getGzxmWithGzt",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" getGzxmWithGzt Exception:"+e.getMessage());
      }
      return result;    
  }     
  
  /**保存/编辑单个工资条
   * @param bakId String
   * @param po GztPO
   * @return Map
   */
  public Map saveGzt(String bakId,GztPO po)
  {
      // The reply is a Map, not an id. On failure it is empty.
      Map result = new HashMap(0);   
      ParameterGenerator params = new ParameterGenerator(2);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          // bakId is put before the pay slip object, matching the two-parameter saveGzt call.
          params.put(bakId,String.class);
          params.put(po,GztPO.class);
          result = (Map)ejbProxy.invoke("saveGzt",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" saveGzt Exception:"+e.getMessage());
      }
      return result;    
  }   
  
 /**返回工资发放记录
   * @param orgId String
   * @param ffYear String
   * @param ffMonth String
   * @param domainId String
   * @return Map
   */
   public Map getGzjlByOrgIdAndFfYearMonth(String orgId,String ffYear, String ffMonth, String domainId) 
   {
     // An empty map comes back when the issue records for that organisation, year and month cannot
     // be fetched.
     Map result = new HashMap(0);   
     ParameterGenerator params = new ParameterGenerator(4);
     try
     {
         EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
           EJB_LOCAL_NAME,
           EJB_HOME_CLASS);
         params.put(orgId,String.class);
         params.put(ffYear,String.class);
         params.put(ffMonth,String.class);
         params.put(domainId,String.class);
         result = (Map)ejbProxy.invoke("getGzjlByOrgIdAndFfYearMonth",params.getParameters());
     }
     catch(Exception e)
     {
         e.printStackTrace();
         System.out.println(EJB_NAME+" getGzjlByOrgIdAndFfYearMonth Exception:"+e.getMessage());
     }
     return result;
   }    
   
  /**返回工资表 条目
   * @param orgIds String[]
   * @param ffYear_s String
   * @param ffMonth_s String
   * @param ffYear_e String
   * @param ffMonth_e String
   * @param domainId String
   * @return LinkedHashMap(key1,value1;...)
   */
  public LinkedHashMap getGztzItems(String[] orgIds, String ffYear_s, String ffMonth_s,String ffYear_e, String ffMonth_e, String domainId) 
  {
    // A LinkedHashMap keeps the order in which the bean put its entries. If the reply is some
    // other Map type, the cast below throws, the catch handles it, and this empty map is returned.
    LinkedHashMap result = new LinkedHashMap();   
    ParameterGenerator params = new ParameterGenerator(6);
    try
    {
        EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
          EJB_LOCAL_NAME,
          EJB_HOME_CLASS);
        // Arrays are registered with String[].class. Only organisation ids go in as an array here,
        // and the period is given as separate start and end year and month strings.
        params.put(orgIds,String[].class);
        params.put(ffYear_s,String.class);
        params.put(ffMonth_s,String.class);
        params.put(ffYear_e,String.class);
        params.put(ffMonth_e,String.class);
        params.put(domainId,String.class);
        result = (LinkedHashMap)ejbProxy.invoke("getGztzItems",params.getParameters());
    }
    catch(Exception e)
    {
        e.printStackTrace();
        System.out.println(EJB_NAME+" getGztzItems Exception:"+e.getMessage());
    }
    return result;
  }   
   
  /**返回工资表 信息
   * @param orgIds String[]
   * @param ffYear_s String
   * @param ffMonth_s String
   * @param ffYear_e String
   * @param ffMonth_e String
   * @param itemFields String[]
   * @param itemNames String[]
   * @param domainId String
   * @return Map
   */
  public Map getGztzMap(String[] orgIds, String ffYear_s, String ffMonth_s, 
                           String ffYear_e, String ffMonth_e,
                           String[] itemFields,
                           String[] itemNames,                           
                           String domainId) 
  {
    Map result = new HashMap(0);   
    // Eight parameters: the organisation ids, the start year and month, the end year and month,
    // the two item arrays, then the domain id.
    ParameterGenerator params = new ParameterGenerator(8);
      try
      {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
            EJB_LOCAL_NAME,
            EJB_HOME_CLASS);
          params.put(orgIds,String[].class);
          params.put(ffYear_s,String.class);
          params.put(ffMonth_s,String.class);
          params.put(ffYear_e,String.class);
          params.put(ffMonth_e,String.class);
          // itemFields and itemNames are two separate arrays put one after the other. Any link
          // between their elements is left to the bean method.
          params.put(itemFields,String[].class);
          params.put(itemNames,String[].class);          
          params.put(domainId,String.class);
          result = (Map)ejbProxy.invoke("getGztzMap",params.getParameters());
      }
      catch(Exception e)
      {
          e.printStackTrace();
          System.out.println(EJB_NAME+" getGztzMap Exception:"+e.getMessage());
      }
      return result;
  }      
  
/**全日工薪补贴计算
   * @param userIds String[]
   * @param orgIds String[]
   * @param gwjbId String
   * @param year_s String
   * @param month_s String
   * @param year_e String
   * @param month_e String
   * @param domainId String
   * @param param String[]
   * @return Map
   */
  public Map getQrgcbtjMap(String[] userIds, String[] orgIds, String gwjbId, String year_s, String month_s,String year_e, String month_e, String domainId, String[] param) 
  {
    Map result = new HashMap(0);   
    // Nine parameters, the most of any method here. The user and organisation id arrays come first
    // and the extra param array comes last.
    ParameterGenerator params = new ParameterGenerator(9);
    try
    {
        EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,
          EJB_LOCAL_NAME,
          EJB_HOME_CLASS);
        params.put(userIds,String[].class);
        params.put(orgIds,String[].class);
        params.put(gwjbId,String.class);
        params.put(year_s,String.class);
        params.put(month_s,String.class);
        params.put(year_e,String.class);
        params.put(month_e,String.class);
        params.put(domainId,String.class);
        // The trailing String[] is put after domainId, so it fills the ninth position of the
        // remote call.
        params.put(param,String[].class);
        result = (Map)ejbProxy.invoke("getQrgcbtjMap",params.getParameters());
    }
    catch(Exception e)
    {
        e.printStackTrace();
        System.out.println(EJB_NAME+" getQrgcbtjMap Exception:"+e.getMessage());
    }
    // Holds the bean's map on success, or the empty HashMap if anything in the try block threw.
    return result;
  }   

}
