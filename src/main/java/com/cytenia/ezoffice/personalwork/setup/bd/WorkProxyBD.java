/*
 * Client-side delegate for WorkProxyEJB. Every method forwards its arguments, with their types, to
 * the bean method of the same name through a new PersonalWorkEJBProxy. Failures reach callers as
 * RuntimeException, except in load, which turns them into null.
 */
package com.cytenia.ezoffice.personalwork.setup.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.setup.ejb.WorkProxyEJBHome;
import com.cytenia.ezoffice.personalwork.setup.po.WorkProxyPO;

/**
 * 工作代理
 */
public class WorkProxyBD {

	/**
	 * Checked exceptions from the proxy are printed and rethrown wrapped in RuntimeException, so
	 * callers need no throws clause but still see the failure.
	 */
	private Object invoke(String method, Object[] values, Class[] types) {
		ParameterGenerator pg = new ParameterGenerator(values.length);
		for (int i = 0; i < values.length; i++) {
			pg.put(values[i], types[i]);
		}
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("WorkProxyEJB", "WorkProxyEJBLocal", WorkProxyEJBHome.class);
			return ejbProxy.invoke(method, pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void setUnavailableProxy() {
		invoke("setUnavailableProxy", new Object[0], new Class[0]);
	}

	public void add(WorkProxyPO po, String userId) {
		invoke("add", new Object[] {po, userId}, new Class[] {WorkProxyPO.class, String.class});
	}

	/**
	 * Catches every RuntimeException, including a ClassCastException from a reply of the wrong
	 * type, and returns null instead.
	 */
	public WorkProxyPO load(String id) {
		try {
			return (WorkProxyPO) invoke("load", new Object[] {id}, new Class[] {String.class});
		} catch (RuntimeException e) {
			return null;
		}
	}

	public void update(WorkProxyPO po, String id, String userId) {
		invoke("update", new Object[] {po, id, userId}, new Class[] {WorkProxyPO.class, String.class, String.class});
	}

	public void delBatch(String ids, String userId) {
		invoke("delBatch", new Object[] {ids, userId}, new Class[] {String.class, String.class});
	}
}
