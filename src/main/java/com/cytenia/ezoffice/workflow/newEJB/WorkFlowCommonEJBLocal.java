package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBLocalObject;

/**
 * Local view of WorkFlowCommonEJBBean, as WorkFlowCommonEJBLocalHome creates it.
 */
public interface WorkFlowCommonEJBLocal extends EJBLocalObject {
}
