/*
 * Bean instance class that extends WorkFlowEJBBean with per-instance bookkeeping fields, each
 * exposed through a plain getter and setter. It overrides each lifecycle callback to set a numeric
 * method state while the inherited logic runs: 1 for setSessionContext, 4 for ejbCreate, 16 for
 * ejbRemove, 32 for ejbActivate and 64 for ejbPassivate. After the call the previous value is
 * restored.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class WorkFlowEJB_ftcxrk_Impl
  extends WorkFlowEJBBean
  implements WLEnterpriseBean, WorkFlowEJB_ftcxrk_Intf
{
  private int __WL_method_state;
  private EJBContext __WL_EJBContext;
  private Object __WL_loadUser;
  private boolean __WL_creatorOfTx;
  private Transaction __WL_bmtx;
  private boolean __WL_needsRemove;
  private boolean __WL_busy;
  private boolean __WL_isLocal;


  /**
   * busy and isLocal are cleared explicitly. The other fields keep Java defaults: 0, null or
   * false.
   */
  public WorkFlowEJB_ftcxrk_Impl()
  {
    this.__WL_busy = false;
    this.__WL_isLocal = false;
  }

  public Object __WL_getLoadUser()
  {
    return this.__WL_loadUser;
  }

  public void __WL_setLoadUser(Object loadUser) {
    this.__WL_loadUser = loadUser;
  }

  public boolean __WL_isBusy() {
    return this.__WL_busy;
  }

  public void __WL_setBusy(boolean busy) {
    this.__WL_busy = busy;
  }

  public boolean __WL_getIsLocal() {
    return this.__WL_isLocal;
  }

  public void __WL_setIsLocal(boolean isLocal) {
    this.__WL_isLocal = isLocal;
  }

  /**
   * Other code can read the current phase through __WL_getMethodState while a callback is running.
   */
  public void __WL_setMethodState(int state) {
    this.__WL_method_state = state;
  }

  public int __WL_getMethodState() {
    return this.__WL_method_state;
  }

  public EJBContext __WL_getEJBContext() {
    return this.__WL_EJBContext;
  }

  public void __WL_setEJBContext(EJBContext ctx) {
    this.__WL_EJBContext = ctx;
  }

  public Transaction __WL_getBeanManagedTransaction() {
    return this.__WL_bmtx;
  }

  public void __WL_setBeanManagedTransaction(Transaction tx) {
    this.__WL_bmtx = tx;
  }

  public boolean __WL_isCreatorOfTx() {
    return this.__WL_creatorOfTx;
  }

  public void __WL_setCreatorOfTx(boolean creatorOfTx) {
    this.__WL_creatorOfTx = creatorOfTx;
  }

  public boolean __WL_needsRemove() {
    return this.__WL_needsRemove;
  }

  public void __WL_setNeedsRemove(boolean needsRemove) {
    this.__WL_needsRemove = needsRemove;
  }

  public void ejbActivate()
  {
    // Saves the caller's state first so the finally block can put it back. This happens even if
    // the superclass throws, which keeps a failed callback from leaving a stale phase code behind.
    int oldState = this.__WL_method_state;
    try {
      this.__WL_method_state = 32;
      super.ejbActivate();
    } finally {
      this.__WL_method_state = oldState;
    }
  }

  public void ejbCreate() throws CreateException
  {
    int oldState = this.__WL_method_state;
    try {
      this.__WL_method_state = 4;
      super.ejbCreate();
    } finally {
      this.__WL_method_state = oldState;
    }
  }

  public void ejbPassivate()
  {
    int oldState = this.__WL_method_state;
    try {
      this.__WL_method_state = 64;
      super.ejbPassivate();
    } finally {
      this.__WL_method_state = oldState;
    }
  }

  public void ejbRemove()
  {
    int oldState = this.__WL_method_state;
    try {
      this.__WL_method_state = 16;
      super.ejbRemove();
    } finally {
      this.__WL_method_state = oldState;
    }
  }

  public void setSessionContext(SessionContext ctx)
  {
    int oldState = this.__WL_method_state;
    try {
      // Marks the context-setting phase before WorkFlowEJBBean stores the context. Afterwards, for
      // example, the state returns from 1 to whatever it was before.
      this.__WL_method_state = 1;
      super.setSessionContext(ctx);
    } finally {
      this.__WL_method_state = oldState;
    }
  }
}
