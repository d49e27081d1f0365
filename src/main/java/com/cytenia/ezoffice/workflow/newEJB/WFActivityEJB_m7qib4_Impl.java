package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * Subclasses the bean, so each callback below overrides the bean's method and delegates to super.
 */
public final class WFActivityEJB_m7qib4_Impl
        extends WFActivityEJBBean
        implements WLEnterpriseBean, WFActivityEJB_m7qib4_Intf
{

    /**
     * Starts as false, so the bean counts as non-local until __WL_setIsLocal is called.
     */
    private boolean __WL_isLocal = false;
    private boolean __WL_needsRemove;
    private int __WL_method_state;
    private boolean __WL_busy = false;
    private Object __WL_loadUser;
    private EJBContext __WL_EJBContext;

    /**
     * Reference to the Bean Managed Transaction if one exists.
     */
    private Transaction __WL_bmtx;
    private boolean __WL_creatorOfTx;
    
    public int __WL_getMethodState()
    {
        return this.__WL_method_state;
    }
    public void __WL_setMethodState(int __WL_method_state)
    {
        this.__WL_method_state = __WL_method_state;
    }

    public boolean __WL_isBusy()
    {
        return this.__WL_busy;
    }

    public void __WL_setBusy(boolean __WL_busy)
    {
        this.__WL_busy = __WL_busy;
    }

    public Object __WL_getLoadUser()
    {
        return this.__WL_loadUser;
    }

    public void __WL_setLoadUser(Object obj)
    {
        this.__WL_loadUser = obj;
    }

    public EJBContext __WL_getEJBContext()
    {
        return this.__WL_EJBContext;
    }

    public void __WL_setEJBContext(EJBContext ejbc)
    {
        this.__WL_EJBContext = ejbc;
    }

    /**
     * This method returns the Bean Managed transaction that is associated
     * with the EnterpriseBean.
     */
    public Transaction __WL_getBeanManagedTransaction()
    {
        return __WL_bmtx; 
    }

    /**
     * This method sets the Bean Managed transaction that is associated
     * with the EnterpriseBean.
     */
    public void __WL_setBeanManagedTransaction(Transaction tx)
    {
        __WL_bmtx = tx; 
    }

    /**
     * This method is used to determine if the bean was created within a
     * transaction.
     */
    public boolean __WL_isCreatorOfTx()
    {
        return __WL_creatorOfTx;
    }

    /**
     * This method is used to set if the bean is the creator of a transaction.
     */
    public void __WL_setCreatorOfTx(boolean bool)
    {
        __WL_creatorOfTx = bool;
    }


    public boolean __WL_needsRemove()
    {
        return this.__WL_needsRemove;
    }
    public void __WL_setNeedsRemove(boolean __WL_needsRemove)
    {
        this.__WL_needsRemove = __WL_needsRemove;
    }
    /**
     * This method returns true if this EJBean is a local EJBean.  False if not.
     */
    public boolean __WL_getIsLocal() { return __WL_isLocal; }

    /**
     * This method sets a boolean value on if this EJB is a remote EJB or local EJB.
     */
    public void __WL_setIsLocal(boolean value) { __WL_isLocal = value; }

    /**
     * Bean Methods
     */
    public void setSessionContext(SessionContext sc) 
    {
        // Each callback records its own single-bit state (1, 4, 16, 32 or 64) while it runs. The
        // finally block restores the previous state even if the bean's method throws, so nested or
        // failed calls never leave a stale state.
        int oldMethodState = __WL_method_state;
        try {
            __WL_method_state = 1;
            super.setSessionContext(sc );
        } finally {
            __WL_method_state = oldMethodState;
        }        
    }

    public void ejbCreate() 
    throws CreateException
    {
        int oldMethodState = __WL_method_state;
        try {
            __WL_method_state = 4;
            super.ejbCreate();
        } finally {
            __WL_method_state = oldMethodState;
        }        
    }

    public void ejbRemove()
    {
        int oldMethodState = __WL_method_state;
        try {
            __WL_method_state = 16;
            super.ejbRemove();
        } finally {
            __WL_method_state = oldMethodState;
        }                
    }

    public void ejbActivate()
    {
        int oldMethodState = __WL_method_state;
        try {
            __WL_method_state = 32;
            super.ejbActivate();
        } finally {
            __WL_method_state = oldMethodState;
        }                        
    }

    public void ejbPassivate()
    {
        int oldMethodState = __WL_method_state;
        try {
            __WL_method_state = 64;
            super.ejbPassivate();
        } finally {
            __WL_method_state = oldMethodState;
        }                                
    }



}
