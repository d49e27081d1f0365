/*
 * Extends the bean class with the per-instance bookkeeping that the WLEnterpriseBean interface
 * asks for, exposed as plain getters and setters with no logic of their own. Each lifecycle
 * callback saves __WL_method_state, sets a callback-specific code while the superclass call runs,
 * and restores the saved value in a finally block. The state is therefore put back even when the
 * callback throws.
 */
package com.cytenia.ezoffice.workflowAnalysis.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class WorkflowAnalysisEJB_czdfv4_Impl extends WorkflowAnalysisEJBBean
	implements WLEnterpriseBean, WorkflowAnalysisEJB_czdfv4_Intf
{
	/**
	 * Holds the code of the lifecycle callback now running: 1 for setSessionContext, 4 for
	 * ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64 for ejbPassivate. Outside those
	 * callbacks it keeps whatever value was set last.
	 */
	private int __WL_method_state;
	/**
	 * Both flags start false, and the other fields start at the Java defaults of null, false or
	 * zero until a setter runs.
	 */
	private boolean __WL_busy = false;
	private boolean __WL_isLocal = false;

	private EJBContext __WL_EJBContext;
	
	private boolean __WL_needsRemove;
	private Transaction __WL_bmtx;
	private boolean __WL_creatorOfTx;

	private Object __WL_loadUser;
	
	public boolean __WL_isBusy()
	{
		return __WL_busy;
	}

	public void __WL_setBusy(boolean b)
	{
		__WL_busy = b;
	}

	public boolean __WL_getIsLocal()
	{
		return __WL_isLocal;
	}

	public void __WL_setIsLocal(boolean b)
	{
		__WL_isLocal = b;
	}

	public void __WL_setEJBContext(EJBContext ctx)
	{
		__WL_EJBContext = ctx;
	}
	
	public EJBContext __WL_getEJBContext()
	{
		return __WL_EJBContext;
	}
	
	public void __WL_setNeedsRemove(boolean b)
	{
		__WL_needsRemove = b;
	}

	public boolean __WL_needsRemove()
	{
		return __WL_needsRemove;
	}

	public void __WL_setBeanManagedTransaction(Transaction tx)
	{
		__WL_bmtx = tx;
	}

	public Transaction __WL_getBeanManagedTransaction()
	{
		return __WL_bmtx;
	}

	public void __WL_setCreatorOfTx(boolean b)
	{
		__WL_creatorOfTx = b;
	}

	public boolean __WL_isCreatorOfTx()
	{
		return __WL_creatorOfTx;
	}
	
	public void __WL_setLoadUser(Object u)
	{
		__WL_loadUser = u;
	}

	public Object __WL_getLoadUser()
	{
		return __WL_loadUser;
	}

	public void __WL_setMethodState(int i)
	{
		__WL_method_state = i;
	}

	public int __WL_getMethodState()
	{
		return __WL_method_state;
	}

	public void ejbCreate() throws CreateException
	{
		int ms = __WL_method_state;
		
		 try
		 {
			__WL_method_state = 4;
			super.ejbCreate();		
		 }
		 finally
		 {
			 // If the state was 0, it reads 4 while super.ejbCreate runs and is 0 again
			 // afterwards, even when a CreateException is thrown.
			 __WL_method_state = ms;
		 }
	}
	
	public void setSessionContext(SessionContext ctx)
	{
		int ms = __WL_method_state;
		
		 try
		 {
			__WL_method_state = 1;
			super.setSessionContext(ctx);		
		 }
		 finally
		 {
			 __WL_method_state = ms;
		 }
	}
	
	public void ejbActivate()
	{
		int ms = __WL_method_state;
		
		 try
		 {
			__WL_method_state = 32;
			super.ejbActivate();		
		 }
		 finally
		 {
			 __WL_method_state = ms;
		 }
	}
	
	public void ejbPassivate()
	{
		int ms = __WL_method_state;
		
		 try
		 {
			__WL_method_state = 64;
			super.ejbPassivate();		
		 }
		 finally
		 {
			 __WL_method_state = ms;
		 }
	}
	
	public void ejbRemove()
	{
		int ms = __WL_method_state;
		
		 try
		 {
			__WL_method_state = 16;
			super.ejbRemove();		
		 }
		 finally
		 {
			 __WL_method_state = ms;
		 }
	}
}
