/*
 * Concrete bean class that inherits the business logic of WFProcessEJBBean and adds per-instance
 * bookkeeping, which the WebLogic container reads and writes through the __WL_ getter and setter
 * pairs. Each lifecycle callback records its own method-state value for the length of the call,
 * delegates to the superclass, and restores the earlier value in finally.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class WFProcessEJB_7jli8a_Impl extends WFProcessEJBBean
  implements WLEnterpriseBean, WFProcessEJB_7jli8a_Intf
{
  private boolean __WL_needsRemove;
  private int __WL_method_state;
  /**
   * The busy and local flags start false explicitly. The other flags take Java's default false,
   * and the references start null.
   */
  private boolean __WL_busy = false;
  private boolean __WL_creatorOfTx;
  /**
   * This field is set only through __WL_setEJBContext. setSessionContext passes its context to the
   * superclass and does not store it here.
   */
  private EJBContext __WL_EJBContext;
  private Transaction __WL_bmtx;
  private Object __WL_loadUser;
  private boolean __WL_isLocal = false;

  public Transaction __WL_getBeanManagedTransaction()
  {
    return this.__WL_bmtx;
  }

  public EJBContext __WL_getEJBContext()
  {
    return this.__WL_EJBContext;
  }

  public boolean __WL_getIsLocal()
  {
    return this.__WL_isLocal;
  }

  public Object __WL_getLoadUser()
  {
    return this.__WL_loadUser;
  }

  public int __WL_getMethodState()
  {
    return this.__WL_method_state;
  }

  public boolean __WL_isBusy()
  {
    return this.__WL_busy;
  }

  public boolean __WL_isCreatorOfTx()
  {
    return this.__WL_creatorOfTx;
  }

  public boolean __WL_needsRemove()
  {
    return this.__WL_needsRemove;
  }

  public void __WL_setBeanManagedTransaction(Transaction transaction)
  {
    this.__WL_bmtx = transaction;
  }

  public void __WL_setBusy(boolean busy)
  {
    this.__WL_busy = busy;
  }

  public void __WL_setCreatorOfTx(boolean creatorOfTx)
  {
    this.__WL_creatorOfTx = creatorOfTx;
  }

  public void __WL_setEJBContext(EJBContext context)
  {
    this.__WL_EJBContext = context;
  }

  public void __WL_setIsLocal(boolean isLocal)
  {
    this.__WL_isLocal = isLocal;
  }

  public void __WL_setLoadUser(Object loadUser)
  {
    this.__WL_loadUser = loadUser;
  }

  public void __WL_setMethodState(int state)
  {
    this.__WL_method_state = state;
  }

  public void __WL_setNeedsRemove(boolean needsRemove)
  {
    this.__WL_needsRemove = needsRemove;
  }

  public void ejbActivate()
  {
    // Saving the old value, instead of resetting to a fixed one, keeps the outer state right if
    // one callback runs inside another call.
    int oldState = this.__WL_method_state;
    try
    {
      this.__WL_method_state = 32;

      super.ejbActivate();
    }
    finally
    {
      this.__WL_method_state = oldState;
    }
  }

  public void ejbCreate() throws CreateException
  {
    int oldState = this.__WL_method_state;
    try
    {
      // If super.ejbCreate throws CreateException, finally still restores the state before the
      // exception propagates.
      this.__WL_method_state = 4;

      super.ejbCreate();
    }
    finally
    {
      this.__WL_method_state = oldState;
    }
  }

  public void ejbPassivate()
  {
    int oldState = this.__WL_method_state;
    try
    {
      this.__WL_method_state = 64;

      super.ejbPassivate();
    }
    finally
    {
      this.__WL_method_state = oldState;
    }
  }

  public void ejbRemove()
  {
    int oldState = this.__WL_method_state;
    try
    {
      this.__WL_method_state = 16;

      super.ejbRemove();
    }
    finally
    {
      this.__WL_method_state = oldState;
    }
  }

  public void setSessionContext(SessionContext context)
  {
    int oldState = this.__WL_method_state;
    try
    {
      // Each callback uses its own value: setSessionContext 1, ejbCreate 4, ejbRemove 16,
      // ejbActivate 32 and ejbPassivate 64.
      this.__WL_method_state = 1;

      super.setSessionContext(context);
    }
    finally
    {
      this.__WL_method_state = oldState;
    }
  }
}
