package com.cytenia.ezoffice.logon.ejb;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

/**
 * Remote view of the logon bean. Every call can throw RemoteException as well as the Exception
 * that logon declares.
 */
public  interface LogonEJB extends EJBObject{
   /**
    *用户登陆验证
    * @param userAccount 登陆账号
    * @param password    密码
    * @param empAddr     登陆地址
    * @param datasource  数据源
    * @param datasourcename  数据源名称
    * @return HashMap
    * @throws RemoteException
    */
   public HashMap<Object,Object> logon(String userAccount ,String password ,String empAddr, String datasource, String datasourcename) throws RemoteException, Exception;
   
	
}
