/*
 * Local home interface for callers in the same JVM, whose create returns a
 * WorkflowAnalysisEJBLocal object.
 */
package com.cytenia.ezoffice.workflowAnalysis.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 目的：用于分析流程的办理效率、时间构成等信息<br>
 *  
 */
public interface WorkflowAnalysisEJBLocalHome extends EJBLocalHome {
  public WorkflowAnalysisEJBLocal create() throws CreateException;
}
