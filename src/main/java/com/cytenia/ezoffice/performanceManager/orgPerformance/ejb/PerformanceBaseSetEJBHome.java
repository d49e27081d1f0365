/*
 * Remote home interface whose create method hands out a PerformanceBaseSetEJB reference, throwing
 * CreateException or RemoteException when that fails.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * @ClassName：PerformanceBaseSetEJBHome
 * @Comment: 绩效管理 - 基础设置  接口实现类 工厂类 
 *
 */
public interface PerformanceBaseSetEJBHome extends EJBHome
{
    public PerformanceBaseSetEJB create() throws CreateException, RemoteException;
}
