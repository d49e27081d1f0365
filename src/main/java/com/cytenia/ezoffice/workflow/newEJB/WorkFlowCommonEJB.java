package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBObject;

/**
 * Remote view of WorkFlowCommonEJBBean, as WorkFlowCommonEJBHome creates it. Its business methods are reached
 * through WorkFlowEJBProxy by name.
 */
public interface WorkFlowCommonEJB extends EJBObject {
}
