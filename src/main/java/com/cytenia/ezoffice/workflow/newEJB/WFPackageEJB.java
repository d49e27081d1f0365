package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBObject;

/**
 * Remote view of WFPackageEJBBean, as WFPackageEJBHome creates it. Its business methods are
 * reached through WorkFlowEJBProxy by name.
 */
public interface WFPackageEJB extends EJBObject {
}
