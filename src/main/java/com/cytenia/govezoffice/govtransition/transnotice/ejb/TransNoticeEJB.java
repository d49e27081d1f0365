/*
 * Remote component interface of the notice bean, obtained from TransNoticeEJBHome.create. Its
 * eight methods match TransNoticeEJBLocal one for one and carry the names TransNoticeBD invokes by
 * string, so signatures here and there must change together.
 */
package com.cytenia.govezoffice.govtransition.transnotice.ejb;

import com.cytenia.govezoffice.govtransition.transnotice.po.TransGroupPO;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransInnerNoticePO;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransInnerNoticeReceivePO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface TransNoticeEJB extends EJBObject {
    /**
     * TransNoticeBD passes its status argument as receiverID here.
     */
    public boolean updateNoticesReceiveStatus(String noticeID, String receiverID)
            throws Exception, RemoteException;

    public Long saveTransInnerNoticePO(TransInnerNoticePO innerNoticePO)
            throws Exception, RemoteException;

    public TransInnerNoticePO loadTransInnerNoticePO(Long noticeID)
            throws Exception, RemoteException;

    public TransInnerNoticeReceivePO loadTransInnerNoticeReceivePO(Long keyID)
            throws Exception, RemoteException;

    public Long saveTransGroupPO(TransGroupPO groupPO) throws Exception,
            RemoteException;

    public boolean updateTransGroupPO(TransGroupPO oldGroupPO)
            throws Exception, RemoteException;

    public TransGroupPO loadTransGroupPO(Long groupID) throws Exception,
            RemoteException;

    public boolean delAddrList(String Ids) throws Exception, RemoteException;
}
