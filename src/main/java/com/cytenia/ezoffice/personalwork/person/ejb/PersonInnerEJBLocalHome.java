/*
 * Local home whose create() returns a PersonInnerEJBLocal; the only declared failure is
 * CreateException.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 人员管理功能接口注册
 */
public interface PersonInnerEJBLocalHome extends EJBLocalHome
{
	public PersonInnerEJBLocal create()throws CreateException;
}
