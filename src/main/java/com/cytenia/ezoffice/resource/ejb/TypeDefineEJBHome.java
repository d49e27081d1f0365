/*
 * Remote home whose create returns a TypeDefineEJB for remote save, update, load, delete and list
 * calls.
 */
package com.cytenia.ezoffice.resource.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/*
*功能：单位信息维护——自定义类型信息表*/
public interface TypeDefineEJBHome extends EJBHome {

	public TypeDefineEJB create() throws CreateException, RemoteException;
}
