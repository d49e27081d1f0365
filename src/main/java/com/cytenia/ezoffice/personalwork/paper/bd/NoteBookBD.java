/*
 * Forwards notebook operations to the NoteBookEJB bean. Arguments go into a ParameterGenerator
 * sized to their count, a new PersonalWorkEJBProxy is built on every call, and the named bean
 * method is invoked. Exceptions are printed and swallowed, and each method that returns a value
 * falls back to one of three results: the string "false", null, or a blank NoteBookPO.
 */
package com.cytenia.ezoffice.personalwork.paper.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.paper.ejb.NoteBookEJBHome;
import com.cytenia.ezoffice.personalwork.paper.po.NoteBookPO;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class NoteBookBD {
	private static Logger logger = Logger.getLogger(NoteBookBD.class
			.getName());

	public NoteBookBD() {

	}

	/**
	 * Calls any bean method named by methodName that takes the request as its only argument. An
	 * unknown name fails only with a printed stack trace.
	 */
	public void ejbMethod(HttpServletRequest request, String methodName) {
		// 存放传入参数数组
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			pg.put(request, HttpServletRequest.class);
			ejbProxy.invoke(methodName, pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The ids string is passed through as one argument; how it is split is up to the bean.
	 */
	public void delBatch(String ids) {
		// 存放传入参数数组
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			pg.put(ids, "String");
			ejbProxy.invoke("delBatch", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Sends the user id as the only argument of the bean's delAll.
	 */
	public void delAll(String userId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			pg.put(userId, "String");
			ejbProxy.invoke("delAll", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * The PO goes in the first slot and the user id in the second, matching the bean's add. On
	 * failure only the stack trace is printed, not the message.
	 */
	public void add(NoteBookPO po, String userId) {
		// 存放传入参数数组
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			pg.put(po, NoteBookPO.class);
			pg.put(userId, "String");
			ejbProxy.invoke("add", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void update(NoteBookPO paraPO) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			pg.put(paraPO, NoteBookPO.class);
			ejbProxy.invoke("update", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts with a new empty NoteBookPO, so a thrown call returns that blank object instead of
	 * null. If the bean itself returns null, the caller still gets null.
	 */
	public NoteBookPO load(String editId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		NoteBookPO po = new NoteBookPO();
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			pg.put(editId, "String");
			po = (NoteBookPO) ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} finally {
			return po;
		}
	}

	/**
	 * The result is converted by concatenation: true becomes "true", and null becomes "null". Only
	 * an exception leaves "false".
	 */
	public String saveNoteBook(NoteBookPO po) {
		String retStr = "false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(po, NoteBookPO.class);
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			retStr = ejbProxy.invoke("saveNoteBook", pg.getParameters()) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}

	/**
	 * Unlike load, this returns null when the call throws, and it takes a Long id rather than a
	 * String.
	 */
	public NoteBookPO loadNoteBook(Long id) {
		NoteBookPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(id, "Long");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			po = (NoteBookPO) ejbProxy
					.invoke("loadNoteBook", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return po;
	}

	/**
	 * Uses the same string conversion as saveNoteBook, with "false" only on an exception.
	 */
	public String updateNoteBook(NoteBookPO po) {
		String retStr = "false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(po, NoteBookPO.class);
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			retStr = ejbProxy.invoke("updateNoteBook", pg.getParameters())
					+ "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}

	/**
	 * The id is packed with the type name "Long". A thrown call leaves "false", and a null result
	 * becomes "null".
	 */
	public String deleteNoteBook(Long id) {
		String retStr = "false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(id, "Long");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			retStr = ejbProxy.invoke("deleteNoteBook", pg.getParameters())
					+ "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}

	/**
	 * Unlike delBatch, this returns the bean's result as a string, with "false" when the call
	 * throws.
	 */
	public String batchDeleteNoteBook(String ids) {
		String retStr = "false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(ids, "String");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("NoteBookEJB",
					"NoteBookEJBLocal", NoteBookEJBHome.class);
			retStr = ejbProxy.invoke("batchDeleteNoteBook",
					pg.getParameters())
					+ "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
}
