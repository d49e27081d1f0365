/*
 * Local home whose create() returns a PersonOwnEJBLocal, with CreateException as its only declared
 * failure.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 个人信息管理功能接口注册
 */
public interface PersonOwnEJBLocalHome extends EJBLocalHome {
    public PersonOwnEJBLocal create() throws CreateException;
}
