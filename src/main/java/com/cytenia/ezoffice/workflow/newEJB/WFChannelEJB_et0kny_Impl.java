/*
 * Container-facing subclass of the bean: it adds the per-instance bookkeeping fields that the
 * WLEnterpriseBean contract reads and writes through getter and setter pairs, and it wraps each
 * lifecycle callback of WFChannelEJBBean. Every wrapped callback stores a callback-specific code
 * in methodState for the duration of the superclass call. It then puts the previous value back, so
 * the container can tell which callback, if any, is running.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class WFChannelEJB_et0kny_Impl extends WFChannelEJBBean implements WLEnterpriseBean, WFChannelEJB_et0kny_Intf {
  private EJBContext ejbContext;
  private Transaction beanManagedTransaction;
  /**
   * busy and isLocal start false explicitly; the remaining flags default to false and the
   * references to null until the container sets them.
   */
  private boolean busy = false;
  private boolean creatorOfTx;
  private boolean isLocal = false;
  private Object loadUser;
  /**
   * Holds 0 until a callback or __WL_setMethodState changes it; during a wrapped callback it reads
   * 1, 4, 16, 32 or 64, depending on which callback is running.
   */
  private int methodState;
  private boolean needsRemove;

  public Transaction __WL_getBeanManagedTransaction() {
    return beanManagedTransaction;
  }

  public EJBContext __WL_getEJBContext() {
    return ejbContext;
  }

  public boolean __WL_getIsLocal() {
    return isLocal;
  }

  public Object __WL_getLoadUser() {
    return loadUser;
  }

  public int __WL_getMethodState() {
    return methodState;
  }

  public boolean __WL_isBusy() {
    return busy;
  }

  public boolean __WL_isCreatorOfTx() {
    return creatorOfTx;
  }

  public boolean __WL_needsRemove() {
    return needsRemove;
  }

  public void __WL_setBeanManagedTransaction(Transaction transaction) {
    beanManagedTransaction = transaction;
  }

  public void __WL_setBusy(boolean flag) {
    busy = flag;
  }

  public void __WL_setCreatorOfTx(boolean flag) {
    creatorOfTx = flag;
  }

  public void __WL_setEJBContext(EJBContext ejbcontext) {
    ejbContext = ejbcontext;
  }

  public void __WL_setIsLocal(boolean flag) {
    isLocal = flag;
  }

  public void __WL_setLoadUser(Object obj) {
    loadUser = obj;
  }

  public void __WL_setMethodState(int i) {
    methodState = i;
  }

  public void __WL_setNeedsRemove(boolean flag) {
    needsRemove = flag;
  }

  public void ejbActivate() {
    // The saved value is restored in finally, so if the bean's ejbActivate throws, methodState
    // still returns to its prior value instead of staying at 32; every callback below repeats this
    // save, set and restore pattern.
    int i = methodState;
    try {
      methodState = 32;
      super.ejbActivate();
    } finally  {
      methodState = i;
    }

  }

  public void ejbCreate() throws CreateException {
    int i = methodState;
    try {
      methodState = 4;
      // A CreateException from the bean propagates to the caller only after the finally block has
      // restored the previous state.
      super.ejbCreate();
    } finally  {
      methodState = i;
    }

  }

  public void ejbPassivate() {
    int i = methodState;
    try {
      methodState = 64;
      super.ejbPassivate();
    } finally  {
      methodState = i;
    }

  }

  public void ejbRemove() {
    int i = methodState;
    try {
      methodState = 16;
      super.ejbRemove();
    } finally  {
      methodState = i;
    }

  }

  public void setSessionContext(SessionContext sessioncontext) {
    int i = methodState;
    try {
      methodState = 1;
      super.setSessionContext(sessioncontext);
    } finally  {
      methodState = i;
    }

  }
}
