/*
 * Forwards save, load, modify and delete for RzxxPO records to the remote bean named in the
 * fields, building a new HrmEJBProxy and a one-argument ParameterGenerator on each call.
 * Exceptions are printed and swallowed: save and modify then return -1, while load and delete
 * return null.
 */
package com.cytenia.ezoffice.hrm.settings.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.settings.ejb.RzxxEJBHome;
import com.cytenia.ezoffice.hrm.settings.po.RzxxPO;

public class RzxxBD {
	/**
	 * Bean name given to HrmEJBProxy and used to prefix logged errors.
	 */
	private String EJB_NAME = "RzxxEJB";

	private String EJB_LOCAL_NAME = "RzxxEJBLocal";

	private Class EJB_HOME_CLASS = RzxxEJBHome.class;

	public Long save(RzxxPO po) {
		// A null from the bean is returned as null; only an exception leaves -1.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, RzxxPO.class);
			result = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
		}
		return result;
	}

	public RzxxPO load(Long id) {
		RzxxPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			po = (RzxxPO) ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
		}
		return po;
	}

	public Long modify(RzxxPO po) {
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, RzxxPO.class);
			result = (Long) ejbProxy.invoke("modify", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
		}
		return result;
	}

	public Boolean delete(Long id) {
		// Null signals failure here, so a caller unboxing the result without a check would get a
		// NullPointerException.
		Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " delete Exception:" + e.getMessage());
		}
		return result;
	}
}
