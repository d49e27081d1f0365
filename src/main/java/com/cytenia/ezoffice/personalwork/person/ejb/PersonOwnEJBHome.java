/*
 * Remote home whose create() returns a PersonOwnEJB; it can fail with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 个人信息管理功能接口注册
 */
public interface PersonOwnEJBHome extends EJBHome {
    public PersonOwnEJB create() throws CreateException, RemoteException;
}
