/*
 * Local view of the reminder bean, offering the same five operations as RemindEJB but declared
 * without RemoteException, so in-process callers need not handle remote failures.
 */
package com.cytenia.ezoffice.remind.ejb;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface RemindEJBLocal extends EJBLocalObject {

    public Map getRemind();

    public List getRemindSound(String strempid);

    public void executeWishRemind();

    public Integer getOnlineUserNum(String strDomainId);

    public Map getRemindModule(String strEmpid, String ifSupportMail,
                               String strDomainId);
}
