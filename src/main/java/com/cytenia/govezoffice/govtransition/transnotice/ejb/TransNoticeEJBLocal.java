/*
 * Local-client view of the notice bean with the same eight operations as TransNoticeEJB, declared
 * without RemoteException and obtained from TransNoticeEJBLocalHome.create.
 */
package com.cytenia.govezoffice.govtransition.transnotice.ejb;

import com.cytenia.govezoffice.govtransition.transnotice.po.TransGroupPO;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransInnerNoticePO;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransInnerNoticeReceivePO;

import javax.ejb.EJBLocalObject;

public interface TransNoticeEJBLocal extends EJBLocalObject {
    /**
     * The second parameter is named receiverID, while TransNoticeBD passes a value it calls
     * status.
     */
    public boolean updateNoticesReceiveStatus(String noticeID, String receiverID)
            throws Exception;

    public Long saveTransInnerNoticePO(TransInnerNoticePO innerNoticePO)
            throws Exception;

    public TransInnerNoticePO loadTransInnerNoticePO(Long noticeID)
            throws Exception;

    public TransInnerNoticeReceivePO loadTransInnerNoticeReceivePO(Long keyID)
            throws Exception;

    public Long saveTransGroupPO(TransGroupPO groupPO)
            throws Exception;

    public boolean updateTransGroupPO(TransGroupPO oldGroupPO)
            throws Exception;

    public TransGroupPO loadTransGroupPO(Long groupID)
            throws Exception;

    public boolean delAddrList(String Ids) throws Exception;
}
