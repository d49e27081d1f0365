/*
 * The remote interface of the log bean. It declares the four operations that LogBD invokes by
 * name, each of which may throw RemoteException. log returns a Boolean wrapper that callers
 * unwrap.
 */
package com.cytenia.ezoffice.security.log.ejb;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBObject;

public abstract interface LogEJB extends EJBObject
{
  public abstract Boolean log(String userId, String userName, String userOrgName, String moduleSerial, String subModule, Date oprStartTime, Date oprEndTime, String oprType, String oprContent, String logIP, String domainId)
    throws RemoteException, Exception;

  public abstract List export(String where)
    throws RemoteException, Exception;

  public abstract List moduleList(String domainId)
    throws RemoteException, Exception;

  public abstract String deleteLog(String where)
    throws RemoteException, Exception;
}
