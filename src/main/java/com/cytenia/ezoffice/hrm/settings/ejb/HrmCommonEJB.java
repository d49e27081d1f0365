/*
 * Remote EJB with one method that takes a table name, a field name and where-clause text, and
 * returns a List.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * 人力资源模块公用EJB
 * <p>Description: 包括获取下拉列表内容的getResultList方法</p>
 */
public interface HrmCommonEJB extends EJBObject {

    public List getResultList(String tableName, String fieldName, String whereSql) throws Exception, RemoteException;
}
