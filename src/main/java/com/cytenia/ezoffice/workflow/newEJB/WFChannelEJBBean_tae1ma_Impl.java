/*
 * Concrete bean instance: it inherits the business logic from WFChannelEJBBean and adds the
 * per-instance bookkeeping WLEnterpriseBean requires. Each lifecycle callback records its own
 * method-state value while the superclass callback runs, then restores the previous value. This is
 * the same save-set-restore pattern EOImpl uses with 128 around business calls. The remaining
 * methods are plain accessors through which the container reads and writes the flags, context,
 * load user and bean-managed transaction.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class WFChannelEJBBean_tae1ma_Impl extends WFChannelEJBBean implements WLEnterpriseBean, WFChannelEJBBean_tae1ma_Intf {
	/**
	 * Only __WL_busy and __WL_isLocal get explicit false initial values; the rest start at Java
	 * defaults (false, 0 or null) until the container sets them.
	 */
	private boolean __WL_busy = false;
	private boolean __WL_needsRemove;
	private int __WL_method_state;
	private EJBContext __WL_EJBContext;
	private Object __WL_loadUser;
	private boolean __WL_creatorOfTx;
	private Transaction __WL_bmtx;
	private boolean __WL_isLocal = false;

	public final void ejbCreate() throws javax.ejb.CreateException {
		int oldState = __WL_method_state;
		try {
			// Restoring in finally means a CreateException from the superclass still leaves the
			// state as it was before the call; the other callbacks use 32, 64, 16 and 1 the same
			// way.
			__WL_method_state = 4;
			super.ejbCreate();
		} finally {
			__WL_method_state = oldState;
		}
	}

	public final void ejbActivate() {
		int oldState = __WL_method_state;
		try {
			__WL_method_state = 32;
			super.ejbActivate();
		} finally {
			__WL_method_state = oldState;
		}
	}

	public final void ejbPassivate() {
		int oldState = __WL_method_state;
		try {
			__WL_method_state = 64;
			super.ejbPassivate();
		} finally {
			__WL_method_state = oldState;
		}
	}

	public final void ejbRemove() {
		int oldState = __WL_method_state;
		try {
			__WL_method_state = 16;
			super.ejbRemove();
		} finally {
			__WL_method_state = oldState;
		}
	}

	public final void setSessionContext(javax.ejb.SessionContext arg0) {
		int oldState = __WL_method_state;
		try {
			__WL_method_state = 1;
			super.setSessionContext(arg0);
		} finally {
			__WL_method_state = oldState;
		}
	}

	public final int __WL_getMethodState() {
		return __WL_method_state;
	}

	public final EJBContext __WL_getEJBContext() {
		return __WL_EJBContext;
	}

	public final Object __WL_getLoadUser() {
		return __WL_loadUser;
	}

	public final void __WL_setMethodState(int state) {
		__WL_method_state = state;
	}

	public final void __WL_setEJBContext(EJBContext value) {
		__WL_EJBContext = value;
	}

	public final boolean __WL_getIsLocal() {
		return __WL_isLocal;
	}

	public final void __WL_setIsLocal(boolean value) {
		__WL_isLocal = value;
	}

	public final boolean __WL_isBusy() {
		return __WL_busy;
	}

	public final void __WL_setBusy(boolean value) {
		__WL_busy = value;
	}

	public final boolean __WL_needsRemove() {
		return __WL_needsRemove;
	}

	public final void __WL_setNeedsRemove(boolean needsRemove) {
		__WL_needsRemove = needsRemove;
	}

	public final void __WL_setLoadUser(Object loadUser) {
		__WL_loadUser = loadUser;
	}

	public final boolean __WL_isCreatorOfTx() {
		return __WL_creatorOfTx;
	}

	public final void __WL_setCreatorOfTx(boolean value) {
		__WL_creatorOfTx = value;
	}

	public final Transaction __WL_getBeanManagedTransaction() {
		return __WL_bmtx;
	}

	public final void __WL_setBeanManagedTransaction(Transaction bmtx) {
		__WL_bmtx = bmtx;
	}

}
