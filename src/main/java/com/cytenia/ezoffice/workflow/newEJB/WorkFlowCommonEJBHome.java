/*
 * Remote home: `create` hands back a `WorkFlowCommonEJB`, possibly throwing `CreateException` or
 * `RemoteException`.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface WorkFlowCommonEJBHome extends EJBHome
{
     public WorkFlowCommonEJB create() throws CreateException, RemoteException;
}
