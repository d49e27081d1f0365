/*
 * Client-side delegate for record types: each method puts its single argument into a
 * ParameterGenerator, creates a fresh booksmanagerEJBProxy for BooksSetupEJB and invokes the
 * remote method of the same name, casting the reply. Nothing is kept between calls, so they can be
 * made in any order. Exceptions are caught and printed, and callers then see null, an empty string
 * or an empty list depending on the method.
 */
package com.cytenia.ezoffice.booksmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.booksmanager.common.util.booksmanagerEJBProxy;
import com.cytenia.ezoffice.booksmanager.ejb.BooksSetupEJBHome;
import com.cytenia.ezoffice.booksmanager.po.RecordTypePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RecordTypeBD {

	private static Logger logger = Logger.getLogger(RecordTypeBD.class.getName());
	

	/**
	 * Returns null if the lookup throws, so callers must test the result.
	 */
	public RecordTypePO loadRecordTypePO(Long id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		RecordTypePO po = null;
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(id, Long.class);
				po = (RecordTypePO) ejbProxy.invoke("loadRecordTypePO", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {

		}
		return po;
	}

	/**
	 * Sends the whole RecordTypePO typed as its class; null on any exception.
	 */
	public String recordTypeAdd(RecordTypePO po) {
		ParameterGenerator pg = new ParameterGenerator(1);
		String info = null;
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(po, RecordTypePO.class);
				info = (String) ejbProxy.invoke("recordTypeAdd", pg.getParameters());

			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {

		}
		return info;
	}

	/**
	 * Batch delete with ids forwarded as one unparsed string; empty string on failure.
	 */
	public String recordTypeDelBatch(String ids) {
		ParameterGenerator pg = new ParameterGenerator(1);
		String info = "";
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(ids, "String");
				info = (String) ejbProxy.invoke("recordTypeDelBatch", pg.getParameters());

			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		} finally {

		}
		return info;
	}
/**
 * Mirrors recordTypeAdd but calls the remote recordTypeUpdate; null on failure.
 */
public String recordTypeUpdate(RecordTypePO paraPO) {
		
		ParameterGenerator pg = new ParameterGenerator(1);
		String update_info = null;
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(paraPO, RecordTypePO.class);
				update_info = (String) ejbProxy.invoke("recordTypeUpdate", pg.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			
		}
		return update_info;
		
}

/**
 * Starts with an empty list so a failed call returns an empty list; a null reply from the remote
 * call is returned as is.
 */
public List recordTypeModifylist(String recordTypeId) {
	ParameterGenerator pg = new ParameterGenerator(1);
	List list = new ArrayList();
	try {
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
					"BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(recordTypeId, "String");
			list = (List) ejbProxy.invoke("recordTypeModifylist", pg.getParameters());

		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	} finally {

	}
	return list;
}




	/**
	 * Deletes a single record type by its id string; returns the empty string on failure.
	 */
	public String recordTypeDel(String recordTypeId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		String info = "";
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(recordTypeId, "String");
				info = (String) ejbProxy.invoke("recordTypeDel", pg.getParameters());

			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		} finally {

		}
		return info;
	}
	/**
	 * Lists record types for a domain id; the parameter is filled before the proxy is built, which
	 * does not change the call, and an empty list is returned on failure.
	 */
	public List recordTypeList(String domainId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		List list = new ArrayList();
		try {
			try {
				pg.put(domainId, "String");
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB", "BooksSetupEJBLocal", BooksSetupEJBHome.class);
				list = (List)ejbProxy.invoke("recordTypeList", pg.getParameters());
			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		} finally {
		}
		return list;
	}
}
