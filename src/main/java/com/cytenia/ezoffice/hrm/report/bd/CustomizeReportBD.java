/*
 * Delegates report customization calls to CustomizeReportEJB. Each method builds a fresh
 * HrmEJBProxy, packs its arguments into a ParameterGenerator with their declared classes in call
 * order, and invokes the remote method of the same name. Any exception is printed and replaced by
 * a default: an empty list or map, -1 for saveSolution, or null for deleteSolution and
 * loadSolution. So callers see an empty result rather than an error when the remote call fails.
 */
package com.cytenia.ezoffice.hrm.report.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.report.ejb.CustomizeReportEJBHome;
import com.cytenia.ezoffice.hrm.report.po.RptSolutionPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomizeReportBD{
  /**
   * These names and the home class are passed to every proxy; EJB_NAME also prefixes the failure
   * messages.
   */
  private String EJB_NAME = "CustomizeReportEJB";
  private String EJB_LOCAL_NAME = "CustomizeReportEJBLocal";
  //EJB类对象
  private Class EJB_HOME_CLASS = CustomizeReportEJBHome.class;


  public CustomizeReportBD() {
  }
  
  public List getRptTable(String module) {
	  List result = new ArrayList();
	  // The generator size must match the number of put calls that follow, here one.
	  ParameterGenerator pg = new ParameterGenerator(1);
	  try {
		  EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
		  pg.put(module, String.class);
		  result = (List)ejbProxy.invoke("getRptTable",pg.getParameters());
	  }
	  catch(Exception ex) {
		  ex.printStackTrace();
		  System.out.println(EJB_NAME+" getRptTable Exception:"+ex.getMessage());
	  }
	  return result;
  }
  
  /**
   * Arguments go in the order the remote getRptField expects: table name, then module.
   */
  public List getRptField(String tableName, String module) {
	  List result = new ArrayList();
	  ParameterGenerator pg = new ParameterGenerator(2);
	  try {
		  EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
		  pg.put(tableName, String.class);
		  pg.put(module, String.class);
		  result = (List)ejbProxy.invoke("getRptField",pg.getParameters());
	  }
	  catch(Exception ex) {
		  ex.printStackTrace();
		  System.out.println(EJB_NAME+" getRptField Exception:"+ex.getMessage());
	  }
	  return result;
  }
  
  /**
   * 方案保存
   */
  public Long saveSolution(String solutionId, RptSolutionPO solutionPO, List conList, List showList) {
      // The -1 default reaches the page unchanged when the call fails, because the action prints
      // it as the new id.
      Long result = new Long(-1L);
      ParameterGenerator pg = new ParameterGenerator(4);
      try {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
          // solutionId is null when the action received none; the four arguments keep this order
          // for the remote saveSolution.
          pg.put(solutionId, String.class);
          pg.put(solutionPO, RptSolutionPO.class);
          pg.put(conList, List.class);
          pg.put(showList, List.class);
          result = (Long)ejbProxy.invoke("saveSolution",pg.getParameters());
      }
      catch(Exception ex) {
          ex.printStackTrace();
          System.out.println(EJB_NAME+" saveSolution Exception:"+ex.getMessage());
      }
      return result;
  }
  
  public List getSolutionList(Long domainId) {
      List result = new ArrayList();
      ParameterGenerator pg = new ParameterGenerator(1);
      try {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
          pg.put(domainId, Long.class);
          result = (List)ejbProxy.invoke("getSolutionList",pg.getParameters());
      }
      catch(Exception ex) {
          ex.printStackTrace();
          System.out.println(EJB_NAME+" getSolutionList Exception:"+ex.getMessage());
      }
      return result;
  }
  
  public Boolean deleteSolution(Long id) {
	  // Returns null on failure rather than false; the delete action ignores the result.
	  Boolean result=null;
      ParameterGenerator pg = new ParameterGenerator(1);
      try {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
          pg.put(id, Long.class);
          result =(Boolean) ejbProxy.invoke("deleteSolution",pg.getParameters());
      }
      catch(Exception ex) {
          ex.printStackTrace();
          System.out.println(EJB_NAME+" deleteSolution Exception:"+ex.getMessage());
      }
      return result;
  }
  
  public RptSolutionPO loadSolution(Long id) {
      // Returns null when the remote call fails.
      RptSolutionPO solution = null;
      ParameterGenerator pg = new ParameterGenerator(1);
      try {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
          pg.put(id, Long.class);
          solution = (RptSolutionPO)ejbProxy.invoke("loadSolution",pg.getParameters());
      }
      catch(Exception ex) {
          ex.printStackTrace();
          System.out.println(EJB_NAME+" loadSolution Exception:"+ex.getMessage());
      }
      return solution;
  }
  
  public Map loadSolutionMap(Long id) {
      // An empty map on failure lets customize_query still set solutionMap without a null check.
      Map solutionMap = new HashMap(0);
      ParameterGenerator pg = new ParameterGenerator(1);
      try {
          EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
          pg.put(id, Long.class);
          solutionMap = (Map)ejbProxy.invoke("loadSolutionMap",pg.getParameters());
      }
      catch(Exception ex) {
          ex.printStackTrace();
          System.out.println(EJB_NAME+" loadSolutionMap Exception:"+ex.getMessage());
      }
      return solutionMap;
  }
}
