package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBObject;

/**
 * Remote view of WorkFlowButtonEJBBean, as WorkFlowButtonEJBHome creates it. Its business methods are reached
 * through WorkFlowEJBProxy by name.
 */
public interface WorkFlowButtonEJB extends EJBObject {
}
