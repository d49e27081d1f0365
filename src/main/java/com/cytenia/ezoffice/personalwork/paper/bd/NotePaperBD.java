/*
 * Client-side facade for notes. Each method forwards to the note EJB by method name through
 * invoke. Failures are printed and turned into "false", null or nothing, depending on the method.
 */
package com.cytenia.ezoffice.personalwork.paper.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.paper.ejb.NotePaperEJBHome;
import com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO;

/**
 * 便签
 */
public class NotePaperBD {

	private Object invoke(String method, Object[] values, Class[] types) throws Exception {
		ParameterGenerator pg = new ParameterGenerator(values.length);
		for (int i = 0; i < values.length; i++) {
			pg.put(values[i], types[i]);
		}
		// A fresh proxy is built on every call, and values and types are paired by index.
		EJBProxy ejbProxy = new PersonalWorkEJBProxy("NotePaperEJB", "NotePaperEJBLocal", NotePaperEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	/**
	 * Single-argument form of the call. The reply is concatenated with "" so a null reply reads
	 * "null", and any exception yields "false".
	 */
	private String result(String method, Object value, Class type) {
		try {
			return invoke(method, new Object[] {value}, new Class[] {type}) + "";
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
	}

	/**
	 * Returns nothing, so a failed move is visible only in the printed stack trace.
	 */
	public void updateMoveSort(String id, String direction, String userId) {
		try {
			invoke("updateMoveSort", new Object[] {id, direction, userId}, new Class[] {String.class, String.class, String.class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String saveNotePaper(NotePaperPO po) {
		return result("saveNotePaper", po, NotePaperPO.class);
	}

	public NotePaperPO loadNotePaper(Long id) {
		try {
			return (NotePaperPO) invoke("loadNotePaper", new Object[] {id}, new Class[] {Long.class});
		} catch (Exception e) {
			e.printStackTrace();
			// Null here means the lookup failed.
			return null;
		}
	}

	public String updateNotePaper(NotePaperPO po) {
		return result("updateNotePaper", po, NotePaperPO.class);
	}

	public String deleteNotePaper(Long id) {
		return result("deleteNotePaper", id, Long.class);
	}

	public String batchDeleteNotePaper(String ids) {
		return result("batchDeleteNotePaper", ids, String.class);
	}
}
