package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/** 
 * Bean implementation for the WFPackageEJB stateless session bean. */
public final class WFPackageEJB_y2lsik_Impl extends com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBBean implements WLEnterpriseBean, com.cytenia.ezoffice.workflow.newEJB.WFPackageEJB_y2lsik_Intf
{
  /**
   * These are plain fields without synchronization. The setters below overwrite them without
   * checks.
   */
  private EJBContext __WL_EJBContext;
  private Object __WL_loadUser;
  private Transaction __WL_bmtx;
  private boolean __WL_creatorOfTx;
  private boolean __WL_isLocal = false;
  private boolean __WL_busy = false;
  /**
   * This starts at 0, which no callback here and no EOImpl method ever sets. Each one sets a
   * distinct value (1, 4, 16, 32, 64, 128) and restores the old one afterwards.
   */
  private int __WL_method_state;

  private boolean __WL_needsRemove;

  /**
   *
   * Return the bean-managed transaction for this EJB.
   *
   */
  public Transaction __WL_getBeanManagedTransaction() {
          return __WL_bmtx;
  }

  /**
   *
   * Return the eo-available EJBContext
   *
   */
  public EJBContext __WL_getEJBContext() {
          return __WL_EJBContext;
  }

  /**
   *
   * return true if isLocal on this bean
   *
   */
  public boolean __WL_getIsLocal() {
    return __WL_isLocal;
  }

  /**
   *
   * Return the load user.
   *
   */
  public Object __WL_getLoadUser() {
          return __WL_loadUser;
  }

  /**
   *
   * Return the last call state.
   *
   */
  public int __WL_getMethodState() {
          return __WL_method_state;
  }

  /**
   *
   * return true if it is busy
   *
   */
  public boolean __WL_isBusy() {
    return __WL_busy;
  }

  /**
   *
   * Return the creatorOfTx flag.
   *
   */
  public boolean __WL_isCreatorOfTx() {
          return __WL_creatorOfTx;
  }

  /**
   *
   * return true if it is in the remove list
   *
   */
  public boolean __WL_needsRemove() {
    return __WL_needsRemove;
  }

  /**
   *
   * Post the bean-managed transaction for this EJB.
   *
   */
  public void __WL_setBeanManagedTransaction(Transaction bmtx) {
          __WL_bmtx = bmtx;
  }

  /**
   *
   * Post on whether it is busy
   *
   */
  public void __WL_setBusy(boolean busy) {
    __WL_busy = busy;
  }

  /**
   *
   * Post the creator-of-Tx flag.
   *
   */
  public void __WL_setCreatorOfTx(boolean creatorOfTx) {
          __WL_creatorOfTx = creatorOfTx;
  }

  /**
   *
   * Post the eo-available EJBContext.
   *
   */
  public void __WL_setEJBContext(EJBContext ctx) {
          __WL_EJBContext = ctx;
  }

  /**
   *
   * Post on isLocal
   *
   */
  public void __WL_setIsLocal(boolean isLocal) {
    __WL_isLocal = isLocal;
  }

  /**
   *
   * Post the load user.
   *
   */
  public void __WL_setLoadUser(Object loadUser) {
          __WL_loadUser = loadUser;
  }

  /**
   *
   * Set the call state.
   *
   */
  public void __WL_setMethodState(int methodstate) {
          __WL_method_state = methodstate;
  }

  /**
   *
   * Post on whether it is on the remove list
   *
   */
  public void __WL_setNeedsRemove(boolean remove) {
    __WL_needsRemove = remove;
  }

  /**
   *
   * Method from javax.ejb.SessionBean
   *
   *
   */
  public void ejbActivate() {
    // The old state is put back in finally, so it is restored even when super.ejbActivate throws.
    int $oldState = __WL_method_state;

    try {
      __WL_method_state = 32;

      super.ejbActivate();
    } finally {
      __WL_method_state = $oldState;
    }

      
  }

  /**
   *
   * Creation callback of the bean.
   *
   *
   */
  public void ejbCreate()
    throws 
      CreateException
  {
    int $oldState = __WL_method_state;

    try {
      // This value holds only while super.ejbCreate runs. It is restored even if a CreateException
      // escapes.
      __WL_method_state = 4;

      super.ejbCreate();
    } finally {
      __WL_method_state = $oldState;
    }

      
  }

  /**
   *
   * Method from javax.ejb.SessionBean
   *
   *
   */
  public void ejbPassivate() {
    int $oldState = __WL_method_state;

    try {
      // ejbPassivate uses the same save, set and restore pattern, with its own value.
      __WL_method_state = 64;

      super.ejbPassivate();
    } finally {
      __WL_method_state = $oldState;
    }

      
  }

  /**
   *
   * Method from javax.ejb.SessionBean
   *
   *
   */
  public void ejbRemove() {
    int $oldState = __WL_method_state;

    try {
      // The state is restored after super.ejbRemove, even if that throws.
      __WL_method_state = 16;

      super.ejbRemove();
    } finally {
      __WL_method_state = $oldState;
    }

      
  }

  /**
   *
   * Method from javax.ejb.SessionBean
   *
   *
   */
  public void setSessionContext(SessionContext ctx) {
    int $oldState = __WL_method_state;

    try {
      // The state is set before the context is handed to the superclass, and restored in finally.
      __WL_method_state = 1;

      super.setSessionContext(ctx);
    } finally {
      __WL_method_state = $oldState;
    }

      
  }

}
