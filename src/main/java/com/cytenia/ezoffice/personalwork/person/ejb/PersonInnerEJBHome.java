/*
 * Remote home whose create() returns a PersonInnerEJB; creation failures and network failures both
 * reach the caller as exceptions.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 人员管理功能接口注册
 */
public interface PersonInnerEJBHome extends EJBHome 
{
	public PersonInnerEJB create()throws CreateException,RemoteException;
}
