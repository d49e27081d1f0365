package com.cytenia.ezoffice.workmanager.workreport.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the leader side of the other report kinds (WorkreportLeaderProductEJBLocalHome.create); callers use WorkReportLeaderProductBD.
 */
public interface WorkreportLeaderProductEJBLocal extends EJBLocalObject {
}
