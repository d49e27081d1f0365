package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBLocalObject;

/**
 * Local view of WorkFlowEJBBean, as WorkFlowEJBLocalHome creates it.
 */
public interface WorkFlowEJBLocal extends EJBLocalObject {
}
