/*
 * Remote interface for wish cards held as WishCardPO. add links a card to its number, card class
 * and owner, and load and view each fetch one card by number. update rewrites name, code, remark,
 * status and class by card number, and see lists records for an id string. Both delete forms take
 * an id string and return a String, and every method may also throw RemoteException.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import com.cytenia.ezoffice.subsidiarywork.po.WishCardPO;

import java.util.List;

import javax.ejb.EJBObject;

public interface CardEJB extends EJBObject {
	/**
	 * 批删
	 * 
	 * @exception java.rmi.RemoteException
	 *                EJB远程异常
	 * @exception java.lang.Exception
	 *                一般业务异常
	 */
	public String delBatch(String ids) throws Exception, java.rmi.RemoteException;

	/**
	 * 个人删
	 * 
	 * @exception java.rmi.RemoteException
	 *                EJB远程异常
	 * @exception java.lang.Exception
	 *                一般业务异常
	 */
	public String delAll(String ids) throws Exception, java.rmi.RemoteException;

	public void add(WishCardPO wishPO,String cardNo,String cardClassId,String ownerId) throws Exception,	java.rmi.RemoteException;
	public WishCardPO load(String cardNo) throws Exception,	java.rmi.RemoteException;
	public WishCardPO view(String cardNo) throws Exception,	java.rmi.RemoteException;
	public void update(String cardNo,String name,String code,String remark,String status,String classId) throws Exception,java.rmi.RemoteException;
	public List see(String ids)	throws Exception, java.rmi.RemoteException;
}
