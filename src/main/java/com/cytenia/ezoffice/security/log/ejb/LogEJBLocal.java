/*
 * The local counterpart of LogEJB, with the same four operations and signatures. It declares only
 * Exception, because local calls do not throw RemoteException.
 */
package com.cytenia.ezoffice.security.log.ejb;

import java.util.Date;
import java.util.List;

import javax.ejb.EJBLocalObject;

public abstract interface LogEJBLocal extends EJBLocalObject
{
  public abstract Boolean log(String userId, String userName, String userOrgName, String moduleSerial, String subModule, Date oprStartTime, Date oprEndTime, String oprType, String oprContent, String logIP, String domainId)
    throws Exception;

  public abstract List export(String where)
    throws Exception;

  public abstract List moduleList(String domainId)
    throws Exception;

  public abstract String deleteLog(String where)
    throws Exception;
}
