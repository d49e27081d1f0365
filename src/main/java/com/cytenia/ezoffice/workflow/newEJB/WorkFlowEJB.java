package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBObject;

/**
 * Remote view of WorkFlowEJBBean, as WorkFlowEJBHome creates it. Its business methods are reached
 * through WorkFlowEJBProxy by name.
 */
public interface WorkFlowEJB extends EJBObject {
}
