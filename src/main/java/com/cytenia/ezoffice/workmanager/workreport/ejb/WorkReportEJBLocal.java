package com.cytenia.ezoffice.workmanager.workreport.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the work-report bean (WorkReportEJBLocalHome.create); callers reach the bean through WorkReportBD.
 */
public interface WorkReportEJBLocal extends EJBLocalObject {
}
