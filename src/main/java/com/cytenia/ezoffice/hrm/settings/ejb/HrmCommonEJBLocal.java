/*
 * Local view of the same getResultList call, without RemoteException, for callers inside the
 * container.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * 人力资源模块公用EJB
 * <p>Description: 包括获取下拉列表内容的getResultList方法</p>
 */
public interface HrmCommonEJBLocal extends EJBLocalObject {

    public List getResultList(String tableName, String fieldName, String whereSql) throws Exception;
}
