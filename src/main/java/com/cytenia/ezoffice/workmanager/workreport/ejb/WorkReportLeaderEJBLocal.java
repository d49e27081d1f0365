package com.cytenia.ezoffice.workmanager.workreport.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the leader records of work reports (WorkReportLeaderEJBLocalHome.create); callers use WorkReportLeaderBD.
 */
public interface WorkReportLeaderEJBLocal extends EJBLocalObject {
}
