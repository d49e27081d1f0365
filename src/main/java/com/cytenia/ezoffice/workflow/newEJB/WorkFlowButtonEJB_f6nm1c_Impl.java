/*
 * Extends the workflow button bean with per-instance bookkeeping that the container reads and
 * writes through the WLEnterpriseBean accessors. Each lifecycle callback stores a numeric code in
 * __WL_method_state for the length of the delegated call and restores the previous value in a
 * finally block, so the field is back to its prior value whether the call returns or throws. The
 * other fields hold the EJB context, a bean-managed Transaction, a load-user object and flags for
 * busy, local, needs-remove and creator-of-transaction, and each is exposed only through the plain
 * getters and setters below.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class WorkFlowButtonEJB_f6nm1c_Impl
        extends WorkFlowButtonEJBBean
        implements WLEnterpriseBean,
        WorkFlowButtonEJB_f6nm1c_Intf {


    private boolean __WL_needsRemove;
    private boolean __WL_creatorOfTx;
    /**
     * Set explicitly to false. The other flags rely on the default false, and the object fields
     * start as null.
     */
    private boolean __WL_isLocal = false;
    private EJBContext __WL_EJBContext;
    /**
     * Callbacks store 1 (setSessionContext), 4 (ejbCreate), 16 (ejbRemove), 32 (ejbActivate) and
     * 64 (ejbPassivate).
     */
    private int __WL_method_state;
    private Object __WL_loadUser;
    private boolean __WL_busy = false;
    private Transaction __WL_bmtx;

    // Each lifecycle callback marks the method state while delegating, then restores it
    public void setSessionContext(SessionContext ctx) {

        // Saving the old value lets the state nest. For example, a state of 0 becomes 1 during the
        // call and returns to 0 afterwards, even if super.setSessionContext throws.
        int old_method_state = __WL_method_state;
        try {
            __WL_method_state = 1;
            super.setSessionContext(ctx);
        } finally {
            __WL_method_state = old_method_state;


        }

    }

    public void ejbRemove() {

        int old_method_state = __WL_method_state;
        try {
            __WL_method_state = 16;
            super.ejbRemove();
        } finally {
            __WL_method_state = old_method_state;


        }

    }

    public void ejbPassivate() {

        int old_method_state = __WL_method_state;
        try {
            __WL_method_state = 64;
            super.ejbPassivate();
        } finally {
            __WL_method_state = old_method_state;


        }

    }

    /**
     * A CreateException from the superclass still propagates, and the finally block has already
     * restored the prior state by then.
     */
    public void ejbCreate()
            throws CreateException {

        int old_method_state = __WL_method_state;
        try {
            __WL_method_state = 4;
            super.ejbCreate();
        } finally {
            __WL_method_state = old_method_state;


        }

    }

    public void ejbActivate() {

        int old_method_state = __WL_method_state;
        try {
            __WL_method_state = 32;
            super.ejbActivate();
        } finally {
            __WL_method_state = old_method_state;


        }

    }

    /**
     * Overwrites the state without saving the old value; unlike the callbacks, it leaves restoring
     * to the caller.
     */
    public void __WL_setMethodState(int method_state) {
        __WL_method_state = method_state;
    }

    public int __WL_getMethodState() {
        return __WL_method_state;
    }

    public EJBContext __WL_getEJBContext() {
        return __WL_EJBContext;
    }

    public void __WL_setEJBContext(EJBContext ctx) {
        __WL_EJBContext = ctx;
    }

    public Transaction __WL_getBeanManagedTransaction() {
        return __WL_bmtx;
    }

    public void __WL_setBeanManagedTransaction(Transaction tx) {
        __WL_bmtx = tx;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this. to reach the
     * field.
     */
    public void __WL_setNeedsRemove(boolean __WL_needsRemove) {
        this.__WL_needsRemove = __WL_needsRemove;
    }

    public void __WL_setLoadUser(Object loadUser) {
        __WL_loadUser = loadUser;
    }

    public Object __WL_getLoadUser() {
        return __WL_loadUser;
    }

    public void __WL_setIsLocal(boolean isLocal) {
        __WL_isLocal = isLocal;
    }

    public void __WL_setBusy(boolean busy) {
        __WL_busy = busy;
    }

    public boolean __WL_isBusy() {
        return __WL_busy;
    }

    public boolean __WL_getIsLocal() {
        return __WL_isLocal;
    }


    /**
     * Uses the same shadowing pattern as __WL_setNeedsRemove and needs this. for the same reason.
     */
    public void __WL_setCreatorOfTx(boolean __WL_creatorOfTx) {
        this.__WL_creatorOfTx = __WL_creatorOfTx;
    }

    public boolean __WL_needsRemove() {
        return __WL_needsRemove;
    }

    public boolean __WL_isCreatorOfTx() {
        return __WL_creatorOfTx;
    }

    /**
     * The EJB specification requires a bean class to have a public no-argument constructor so the
     * container can create instances.
     */
    public WorkFlowButtonEJB_f6nm1c_Impl() {
    }
}
