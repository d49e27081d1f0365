package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBLocalObject;

/**
 * Local view of WorkFlowButtonEJBBean, as WorkFlowButtonEJBLocalHome creates it.
 */
public interface WorkFlowButtonEJBLocal extends EJBLocalObject {
}
