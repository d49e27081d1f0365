/*
 * Remote home interface for the workflow analysis bean, whose create returns a remote
 * WorkflowAnalysisEJB object.
 */
package com.cytenia.ezoffice.workflowAnalysis.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 目的：用于分析流程的办理效率、时间构成等信息<br>
 *  
 */
public interface WorkflowAnalysisEJBHome extends EJBHome {
  public WorkflowAnalysisEJB create() throws CreateException, RemoteException;
}
