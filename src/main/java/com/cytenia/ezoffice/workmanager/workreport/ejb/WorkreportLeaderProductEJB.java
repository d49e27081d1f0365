package com.cytenia.ezoffice.workmanager.workreport.ejb;

import javax.ejb.EJBObject;

/**
 * Remote view of the leader side of the other report kinds (WorkreportLeaderProductEJBHome.create); callers use WorkReportLeaderProductBD.
 */
public interface WorkreportLeaderProductEJB extends EJBObject {
}
