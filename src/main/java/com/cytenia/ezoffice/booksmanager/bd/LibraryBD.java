/*
 * Client-side delegate for library records: each public method packs its arguments into a
 * ParameterGenerator sized to the argument count, creates a fresh booksmanagerEJBProxy for
 * BooksSetupEJB, invokes a remote method and casts the reply. Most methods call the remote method
 * of the same name, while the getMenue variants all call the remote getMenue and differ only in
 * the SQL where fragment they send with the org id. No state is shared between calls, so they can
 * be made in any order. Exceptions are caught and printed, and the method then returns its initial
 * value instead of throwing.
 */
package com.cytenia.ezoffice.booksmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.common.util.ToolBox;
import com.cytenia.ezoffice.booksmanager.common.util.booksmanagerEJBProxy;
import com.cytenia.ezoffice.booksmanager.ejb.BooksSetupEJBHome;
import com.cytenia.ezoffice.booksmanager.po.LibraryPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class LibraryBD {

	private static Logger logger = Logger.getLogger(LibraryBD.class.getName());

	/**
	 * Doubles every single quote so the value can sit inside a quoted SQL literal, e.g. o'k
	 * becomes o''k; a null value becomes the text null through String.valueOf.
	 */
	private static String escapeLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Sends the whole LibraryPO typed as its class and returns the remote reply, or null if
	 * building the proxy or the call throws.
	 */
	public String add(LibraryPO po) {
		ParameterGenerator pg = new ParameterGenerator(1);
		String info = null;
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(po, LibraryPO.class);
				info = (String) ejbProxy.invoke("add", pg.getParameters());

			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {

		}
		return info;
	}

	/**
	 * ids is forwarded unparsed as one string; on failure the empty string is returned, unlike add
	 * and update, which return null.
	 */
	public String delBatch(String ids) {
		ParameterGenerator pg = new ParameterGenerator(1);
		String info = "";
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(ids, "String");
				info = (String) ejbProxy.invoke("delBatch", pg.getParameters());

			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		} finally {

		}
		return info;
	}
	/**
	 * Returns null when the lookup throws, so callers must test the result before use.
	 */
	public LibraryPO loadLibraryPO(Long id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		LibraryPO po = null;
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(id, Long.class);
				po = (LibraryPO) ejbProxy.invoke("loadLibraryPO", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {

		}
		return po;
	}
	
/**
 * Same pattern as add but calls the remote update; null on any exception.
 */
public String update(LibraryPO paraPO) {
		
		ParameterGenerator pg = new ParameterGenerator(1);
		String update_info = null;
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(paraPO, LibraryPO.class);
				update_info = (String) ejbProxy.invoke("update", pg.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			
		}
		return update_info;
		
		
	}



/**
 * Starts with an empty list so a failed call yields an empty list; a null reply from the remote
 * call is still returned as null.
 */
public List list(String libraryId) {
	ParameterGenerator pg = new ParameterGenerator(1);
	List list = new ArrayList();
	try {
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
					"BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(libraryId, "String");
			list = (List) ejbProxy.invoke("list", pg.getParameters());

		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	} finally {
     
	}
	return list;
}




	/**
	 * Deletes by a single id string; returns the empty string on failure.
	 */
	public String del(String libraryId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		String info = "";
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(libraryId, "String");
				info = (String) ejbProxy.invoke("del", pg.getParameters());

			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		} finally {

		}
		return info;
	}
	

	
	/**
	 * Builds the visibility filter: the reader and creator scope for the user's own org, plus any
	 * row whose conservator field holds the user id between dollar signs, plus the scope for each
	 * sideline org.
	 */
	public List getMenue(String orgId,String userId,String orgIdString) {
		List permissionList = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			ManagerBD mbd = new ManagerBD();
			String wherePara = mbd.getScopeWhere(userId, orgId, orgIdString,
					"readeremp", "readerorg","readergroup", "createdemp");
			// The $ delimiters make the match exact on the id, e.g. userId 12 gives like '%$12$%',
			// which matches $12$ inside a list but not $123$.
			wherePara += " or conservator like '%$" + escapeLiteral(userId) + "$%' ";
			// Parentheses close the primary scope before the sideline terms are joined with or.
			wherePara = "(" + wherePara + ")";
			ToolBox toolBox = new ToolBox();
			List sidelineOrgList = toolBox.getSidelineOrgList(userId);
			// Each sideline entry is a list whose first two items are passed as the org id and org
			// id string, adding one or (...) term per entry; with no entries the filter is just
			// the parenthesised primary scope.
			for (int i = 0; i < sidelineOrgList.size(); i++) {
				List _list = (List) sidelineOrgList.get(i);
				wherePara += " or (";
				wherePara += mbd.getScopeWhere(userId, _list.get(0) + "",
						_list.get(1) + "", "readeremp",
						"readerorg", "readergroup", "createdemp");
				wherePara += ")";
			}
			
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
					"BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(orgId, "String");
			pg.put(wherePara, "String");
			permissionList = (List) ejbProxy.invoke("getMenue", pg
					.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} finally {
		}
		return permissionList;
	}
	/**
	 * Narrower filter: only rows the user created or conserves, with no org scope.
	 */
	public List getMenue2(String orgId,String userId,String orgIdString) {
		List permissionList = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			new ManagerBD();
			// userId must be numeric; trimming lets ' 12 ' parse as 12, while a non-numeric id
			// throws NumberFormatException, which the catch turns into a null result.
			String wherePara = " createdemp = "+Long.parseLong(userId.trim());
			wherePara += " or conservator like '%$" + escapeLiteral(userId) + "$%' ";
			
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
					"BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(orgId, "String");
			pg.put(wherePara, "String");
			permissionList = (List) ejbProxy.invoke("getMenue", pg
					.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} finally {
		}
		return permissionList;
	}
	/**
	 * Filter comes from the rights lookup for the given module and action literals, checked
	 * against createdOrg and createdEmp, and is wrapped in parentheses before being sent.
	 */
	public List getMenue3(String orgId,String userId,String orgIdString) {
		List permissionList = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			ManagerBD mbd = new ManagerBD();
			String wherePara = mbd.getRightFinalWhere(userId, orgId, orgIdString, "资料管理", "维护", "createdOrg", "createdEmp");
			wherePara = " ("+wherePara+") ";
			
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
					"BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(orgId, "String");
			pg.put(wherePara, "String");
			permissionList = (List) ejbProxy.invoke("getMenue", pg
					.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} finally {
		}
		return permissionList;
	}
	/**
	 * Only rows where the user is a conservator; no scope lookup is made, so only the quote escape
	 * is applied to the id.
	 */
	public List getMenue4(String orgId,String userId,String orgIdString) {
		List permissionList = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			String wherePara =  "  conservator like '%$" + escapeLiteral(userId) + "$%' ";
			
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
					"BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(orgId, "String");
			pg.put(wherePara, "String");
			permissionList = (List) ejbProxy.invoke("getMenue", pg
					.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} finally {
		}
		return permissionList;
	}
}
