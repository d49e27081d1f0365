/*
 * Extends the bean class with per-instance bookkeeping that is read and written through the
 * WLEnterpriseBean accessors: transaction, context, local flag, busy flag, removal flag, load user
 * and a method-state code. Each lifecycle callback saves the current state, sets its own code,
 * calls the bean's version and restores the saved code in finally. The codes are 1 for
 * setSessionContext, 4 for ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64 for
 * ejbPassivate. Business methods are not overridden here; the local and remote object classes set
 * code 128 around them.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * This class wraps the bean provider's implementation and tracks the method
 * state around the call-backs into the bean instances.
 */
public final class ImmoFormWorkFlowEJB_n5d968_Impl extends ImmoFormWorkFlowEJBBean implements WLEnterpriseBean,ImmoFormWorkFlowEJB_n5d968_Intf {
    /**
     * Private storage behind the WLEnterpriseBean accessors; nothing here synchronises access to
     * it.
     */
    private Transaction __WL_bmtx;
    private EJBContext __WL_EJBContext;
    /**
     * Starts false and changes only through __WL_setIsLocal.
     */
    private boolean __WL_isLocal = false;
    private boolean __WL_needsRemove;
    private boolean __WL_creatorOfTx;
    /**
     * Zero until a caller sets it; the callbacks below always restore the value they found.
     */
    private int __WL_method_state;
    private boolean __WL_busy = false;
    private Object __WL_loadUser;
    public ImmoFormWorkFlowEJB_n5d968_Impl() {
        super();
    }
    public Transaction __WL_getBeanManagedTransaction() {
        return this.__WL_bmtx;
    }
    public EJBContext __WL_getEJBContext() {
        return this.__WL_EJBContext;
    }
    public boolean __WL_getIsLocal() {
        return this.__WL_isLocal;
    }
    public Object __WL_getLoadUser() {
        return this.__WL_loadUser;
    }
    public int __WL_getMethodState() {
        return this.__WL_method_state;
    }
    public boolean __WL_isBusy() {
        return this.__WL_busy;
    }
    public boolean __WL_isCreatorOfTx() {
        return this.__WL_creatorOfTx;
    }
    public boolean __WL_needsRemove() {
        return this.__WL_needsRemove;
    }
    public void __WL_setBeanManagedTransaction(Transaction tx) {
        this.__WL_bmtx=tx;
    }
    public void __WL_setBusy(boolean busy) {
        this.__WL_busy = busy;
    }
    public void __WL_setCreatorOfTx(boolean creatorOfTx) {
        this.__WL_creatorOfTx=creatorOfTx;
    }
    public void __WL_setEJBContext(EJBContext ctx) {
        this.__WL_EJBContext=ctx;
    }
    public void __WL_setIsLocal(boolean isLocal) {
        this.__WL_isLocal = isLocal;
    }
    public void __WL_setLoadUser(Object lu) {
        this.__WL_loadUser = lu;
    }
    public void __WL_setMethodState(int state) {
        this.__WL_method_state=state;
    }
    public void __WL_setNeedsRemove(boolean flag) {
        this.__WL_needsRemove = flag;
    }

    /**
     * Same save, set, call, restore pattern as every callback here. Restoring in finally keeps the
     * earlier code even if the bean's method throws.
     */
    public void ejbActivate() {
        int WL__ESTATE = this.__WL_getMethodState();
        try {
            this.__WL_setMethodState(32);
            super.ejbActivate();
        } finally {
            this.__WL_setMethodState(WL__ESTATE);
        }
    }
    /**
     * Code 4 is the only one whose bean call may throw a checked exception, CreateException, which
     * still passes through after the restore.
     */
    public void ejbCreate() throws CreateException {
        int WL__ESTATE = this.__WL_getMethodState();
        try {
            this.__WL_setMethodState(4);
            super.ejbCreate();
        } finally {
            this.__WL_setMethodState(WL__ESTATE);
        }
    }
    public void ejbPassivate() {
        int WL__ESTATE = this.__WL_getMethodState();
        try {
            this.__WL_setMethodState(64);
            super.ejbPassivate();
        } finally {
            this.__WL_setMethodState(WL__ESTATE);
        }
    }
    public void ejbRemove() {
        int WL__ESTATE = this.__WL_getMethodState();
        try {
            this.__WL_setMethodState(16);
            super.ejbRemove();
        } finally {
            this.__WL_setMethodState(WL__ESTATE);
        }
    }
    /**
     * Code 1 is set while the bean stores its SessionContext.
     */
    public void setSessionContext(SessionContext ctx) {
        int WL__ESTATE = this.__WL_getMethodState();
        try {
            this.__WL_setMethodState(1);
            super.setSessionContext(ctx);
        } finally {
            this.__WL_setMethodState(WL__ESTATE);
        }
    }
}
