/*
 * Remote home interface whose create call returns a ForumClassEJB.
 */
package com.cytenia.ezoffice.forum.ejb;

/**
 * 论坛板块EJB接口
 */
public interface ForumClassEJBHome extends javax.ejb.EJBHome
{
  public ForumClassEJB create()throws javax.ejb.CreateException,java.rmi.RemoteException;
}
