/*
 * Local home: `create` returns a `WorkFlowCommonEJBLocal` and throws only `CreateException`.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface WorkFlowCommonEJBLocalHome extends EJBLocalHome
{
     public WorkFlowCommonEJBLocal create() throws CreateException;
}
