/*
 * Remote home whose create returns a TransNoticeEJB; TransNoticeBD passes this class to its proxy.
 */
package com.cytenia.govezoffice.govtransition.transnotice.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TransNoticeEJBHome extends EJBHome {
    public TransNoticeEJB create() throws CreateException, RemoteException;
}
