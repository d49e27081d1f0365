/*
 * Each method packs its arguments into a ParameterGenerator in the bean's parameter order and
 * passes them to call. invoke builds a new EJBProxy per call, and call turns any exception into
 * null, which the methods then read as false, null or an empty list.
 */
package com.cytenia.ezoffice.resource.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.resource.ejb.TypeDefineEJBHome;
import com.cytenia.ezoffice.resource.po.TypeDefinePO;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards the stock-in and stock-out types (自定义编号规则) to the TypeDefineEJB bean. A failed call
 * is printed and answers false, null or an empty list.
 */
public class TypeDefineBD {

	private Object invoke(String method, ParameterGenerator pg) throws Exception {
		return new EJBProxy("ezoffice.resource", "TypeDefineEJB", "TypeDefineEJBLocal", TypeDefineEJBHome.class).invoke(method,
				pg.getParameters());
	}

	public boolean save(TypeDefinePO po) {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(po, TypeDefinePO.class);
		// Boolean.TRUE.equals reads a failed call (null) or a non-Boolean answer as false.
		return Boolean.TRUE.equals(call("save", pg));
	}

	public boolean update(TypeDefinePO po, Long id) {
		ParameterGenerator pg = new ParameterGenerator(2);
		pg.put(po, TypeDefinePO.class);
		pg.put(id, Long.class);
		return Boolean.TRUE.equals(call("update", pg));
	}

	public boolean delete(Long id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(id, Long.class);
		return Boolean.TRUE.equals(call("delete", pg));
	}

	public TypeDefinePO load(Long id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(id, Long.class);
		// This returns null both when the call fails and when the bean finds nothing.
		return (TypeDefinePO) call("load", pg);
	}

	/** The types (id, name) of a kind ("1" to "4") in a domain. */
	public List list(String mode, Long domainId) {
		ParameterGenerator pg = new ParameterGenerator(2);
		pg.put(mode, String.class);
		pg.put(domainId, Long.class);
		List list = (List) call("list", pg);
		// A null from a failed call becomes an empty list.
		return list == null ? new ArrayList() : list;
	}

	private Object call(String method, ParameterGenerator pg) {
		try {
			return invoke(method, pg);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
