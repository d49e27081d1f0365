/*
 * Forwards organisation-unit queries, saves, loads and deletes to the DwEJB bean through an
 * InfosendEJBProxy made once in the constructor. Each public method packs its arguments into a
 * fresh ParameterGenerator, calls invoke with a remote method name equal to its own, casts the
 * reply to the declared return type and returns it. Any exception is printed and the method
 * returns null, so a null result can mean an empty answer from the bean or a failed call.
 */
package com.cytenia.ezoffice.infosend.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.infosend.common.util.InfosendEJBProxy;
import com.cytenia.ezoffice.infosend.ejb.DwEJBHome;

import java.util.List;

public class DwBD {

	/**
	 * Shared by every method. If the constructor's proxy creation throws, it stays null, each
	 * later invoke fails inside its try block, and the method returns null.
	 */
	private EJBProxy ejbProxy = null;
	/**
	 * Holds only the arguments of the call in progress; every method that sends arguments replaces
	 * it before filling it.
	 */
	private ParameterGenerator pg = null;

	public DwBD() {
		pg = null;
		try {
			ejbProxy = new InfosendEJBProxy("DwEJB", "DwEJBLocal",
					DwEJBHome.class);
		} catch (Exception e) {
		}
	}

	public List getUserDW(java.lang.String userid) {
		List list = null;
		// Sized to match the single put below; getAllDW and getXJDW size theirs as 2 for their two
		// arguments.
		pg = new ParameterGenerator(1);
		try {
			pg.put(userid, "String");
			list = (List) ejbProxy.invoke("getUserDW", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List getAllPXDW() {
		List list = null;
		try {
			// There are no arguments, so null is passed in place of a parameter array.
			list = (List) ejbProxy.invoke("getAllPXDW", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List getAllDW(java.lang.String dwid, java.lang.String dwjb) {
		List list = null;
		pg = new ParameterGenerator(2);
		try {
			pg.put(dwid, "String");
			pg.put(dwjb, "String");
			list = (List) ejbProxy.invoke("getAllDW", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List getYJDW(java.lang.String dwid) {
		List list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(dwid, "String");
			list = (List) ejbProxy.invoke("getYJDW", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List getXJDW(java.lang.String sjdw, java.lang.String dwjb) {
		List list = null;
		pg = new ParameterGenerator(2);
		try {
			pg.put(sjdw, "String");
			pg.put(dwjb, "String");
			list = (List) ejbProxy.invoke("getXJDW", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List getDw(java.lang.String jb) {
		List list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(jb, "String");
			list = (List) ejbProxy.invoke("getDw", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List getBrotherDw(java.lang.String sjdw) {
		List list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(sjdw, "String");
			list = (List) ejbProxy.invoke("getBrotherDw", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public List getChildDw(java.lang.String jb) {
		List list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(jb, "String");
			list = (List) ejbProxy.invoke("getChildDw", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能：保存机构信息
	 */
	public Integer save(com.cytenia.ezoffice.infosend.po.DwPO po) {
		Integer list = null;
		pg = new ParameterGenerator(1);
		try {
			// The object is tagged with its class rather than with a type name string, unlike the
			// String arguments elsewhere.
			pg.put(po,com.cytenia.ezoffice.infosend.po.DwPO.class);
			// The reply is cast to Integer; a reply of another type raises ClassCastException,
			// which the catch turns into a null return.
			list = (Integer) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能：根据机构ID装载机构信息
	 */
	public com.cytenia.ezoffice.infosend.po.DwPO load(java.lang.String DWID) {
		com.cytenia.ezoffice.infosend.po.DwPO list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(DWID, "String");
			// load and getDWByid take the same argument and cast to the same type, but they call
			// two distinct bean methods.
			list = (com.cytenia.ezoffice.infosend.po.DwPO) ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能：根据机构ID获得机构信息
	 */
	public com.cytenia.ezoffice.infosend.po.DwPO getDWByid(java.lang.String DWID) {
		com.cytenia.ezoffice.infosend.po.DwPO list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(DWID, "String");
			list = (com.cytenia.ezoffice.infosend.po.DwPO) ejbProxy.invoke("getDWByid", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


	 /**
	 * 功能：根据要删除的机构ID删除机构信息
	 */
	public java.lang.Integer remove(java.lang.String DWID) {
		Integer list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(DWID, "String");
			list = (java.lang.Integer) ejbProxy.invoke("remove", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}



}
