/*
 * Extends WorkFlowCommonEJBBean with per-instance state for the WLEnterpriseBean contract: an
 * EJBContext, a bean-managed transaction, a load user, and busy, needs-remove,
 * creator-of-transaction and local flags, each behind a plain getter and setter. Each lifecycle
 * callback is wrapped so that __WL_method_state holds a callback-specific code while the inherited
 * callback runs, then goes back to its prior value.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class WorkFlowCommonEJB_6uk3e8_Impl extends WorkFlowCommonEJBBean implements WLEnterpriseBean, WorkFlowCommonEJB_6uk3e8_Intf
{
  private javax.ejb.EJBContext __WL_EJBContext;
  /**
   * Holds 1, 4, 16, 32 or 64 only while setSessionContext, ejbCreate, ejbRemove, ejbActivate or
   * ejbPassivate, respectively, is running here; at other times it holds whatever
   * __WL_setMethodState last stored, or 0 if nothing has.
   */
  private int __WL_method_state;
  private javax.transaction.Transaction __WL_bmtx;
  private Object __WL_loadUser;
  /**
   * These two flags start false explicitly; the other fields keep Java defaults (null, 0, false)
   * until their setters run.
   */
  private boolean __WL_busy = false;
  private boolean __WL_needsRemove;
  private boolean __WL_creatorOfTx;
  private boolean __WL_isLocal = false;

  public javax.transaction.Transaction __WL_getBeanManagedTransaction()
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

  public void __WL_setBeanManagedTransaction(javax.transaction.Transaction bmtx)
  {
    this.__WL_bmtx = bmtx;
  }

  public void __WL_setBusy(boolean isBusy)
  {
    this.__WL_busy = isBusy;
  }

  public void __WL_setCreatorOfTx(boolean isCreatorOfTx)
  {
    this.__WL_creatorOfTx = isCreatorOfTx;
  }

  public void __WL_setEJBContext(EJBContext ctx)
  {
    this.__WL_EJBContext = ctx;
  }

  public void __WL_setIsLocal(boolean isLocal)
  {
    this.__WL_isLocal = isLocal;
  }

  public void __WL_setLoadUser(Object loadUser)
  {
    this.__WL_loadUser = loadUser;
  }

  public void __WL_setMethodState(int methodState)
  {
    this.__WL_method_state = methodState;
  }

  public void __WL_setNeedsRemove(boolean needsRemove)
  {
    this.__WL_needsRemove = needsRemove;
  }

  public WorkFlowCommonEJB_6uk3e8_Impl()
  {
  }

  public void ejbActivate()
  {
    // Saving the prior code, rather than resetting to a fixed value, lets a callback entered while
    // another is in progress hand the outer code back when it ends.
    int i = this.__WL_method_state;
    try
    {
      this.__WL_method_state = 32;

      super.ejbActivate();
      return;
    }
    finally {
      // Runs on normal return and on any exception from the superclass, so a state of 4 at entry
      // becomes 32 during super.ejbActivate() and is 4 again afterwards either way.
      this.__WL_method_state = i;
    }
  }

  public void ejbCreate()
    throws CreateException
  {
    int i = this.__WL_method_state;
    try
    {
      this.__WL_method_state = 4;

      // A CreateException from the superclass still propagates, after the finally block has
      // restored the state.
      super.ejbCreate();
      return;
    }
    finally {
      this.__WL_method_state = i;
    }
  }

  public void ejbPassivate()
  {
    int i = this.__WL_method_state;
    try
    {
      this.__WL_method_state = 64;

      super.ejbPassivate();
      return;
    }
    finally {
      this.__WL_method_state = i;
    }
  }

  public void ejbRemove()
  {
    int i = this.__WL_method_state;
    try
    {
      this.__WL_method_state = 16;

      super.ejbRemove();
      return;
    }
    finally {
      this.__WL_method_state = i;
    }
  }

  public void setSessionContext(SessionContext ctx)
  {
    int i = this.__WL_method_state;
    try
    {
      this.__WL_method_state = 1;

      super.setSessionContext(ctx);
      return;
    }
    finally {
      this.__WL_method_state = i;
    }
  }
}
