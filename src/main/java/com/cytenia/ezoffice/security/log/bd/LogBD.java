/*
 * A client facade that forwards each log operation to the LogEJB bean through an IPEJBProxy built
 * from the bean name, its local interface name and LogEJBHome. Each method packs its arguments
 * into a ParameterGenerator, invokes the bean method by name and casts the result. Exceptions are
 * printed and replaced by a default: false, an empty list or "-1".
 */
package com.cytenia.ezoffice.security.log.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.security.ip.common.util.IPEJBProxy;
import com.cytenia.ezoffice.security.log.ejb.LogEJBHome;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class LogBD
{
  private static Logger logger = Logger.getLogger(LogBD.class.getName());

  public boolean log(String userId, String userName, String userOrgName, String moduleSerial, String subModule, Date oprStartTime, Date oprEndTime, String oprType, String oprContent, String logIP, String domainId)
  {
    boolean result = false;
    // Sized for eleven arguments. The put order and types follow the bean's log signature one
    // parameter at a time.
    ParameterGenerator pg = new ParameterGenerator(11);
    try
    {
      pg.put(userId, String.class);
      pg.put(userName, String.class);
      pg.put(userOrgName, String.class);
      pg.put(moduleSerial, String.class);
      pg.put(subModule, String.class);
      pg.put(oprStartTime, Date.class);
      pg.put(oprEndTime, Date.class);
      pg.put(oprType, String.class);
      pg.put(oprContent, String.class);
      pg.put(logIP, String.class);
      pg.put(domainId, String.class);

      EJBProxy ejbProxy = new IPEJBProxy("LogEJB", "LogEJBLocal", LogEJBHome.class);
      // The bean returns a Boolean wrapper. A null result fails on unwrapping, and the catch then
      // leaves false.
      result = ((Boolean)ejbProxy.invoke("log", pg.getParameters())).booleanValue();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return result;
  }

  public List export(String where)
  {
    List list = new ArrayList();
    ParameterGenerator pg = new ParameterGenerator(1);
    try
    {
      pg.put(where, String.class);

      EJBProxy ejbProxy = new IPEJBProxy("LogEJB", "LogEJBLocal", LogEJBHome.class);
      list = (List)ejbProxy.invoke("export", pg.getParameters());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return list;
  }

  /**
   * Passes domainId to the bean's moduleList and returns its list, or an empty list on failure.
   */
  public List moduleList(String domainId)
  {
    List list = new ArrayList();
    ParameterGenerator pg = new ParameterGenerator(1);
    try
    {
      pg.put(domainId, String.class);

      EJBProxy ejbProxy = new IPEJBProxy("LogEJB", "LogEJBLocal", LogEJBHome.class);
      list = (List)ejbProxy.invoke("moduleList", pg.getParameters());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return list;
  }

  public String deleteLog(String where)
  {
    String result = "-1";
    ParameterGenerator pg = new ParameterGenerator(1);
    try
    {
      pg.put(where, String.class);

      EJBProxy ejbProxy = new IPEJBProxy("LogEJB", "LogEJBLocal", LogEJBHome.class);
      result = (String)ejbProxy.invoke("deleteLog", pg.getParameters());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * Takes no arguments, so it is not the JVM entry point. It writes one sample entry through log.
   */
  public static void main()
  {
    LogBD bd = new LogBD();
    bd.log("111", "sampleuser", "协同软件事业部.研发部", "gw", "栏目级别", new Date(), new Date(), "1", "", null, "0");
  }
}
