/*
 * Client-side facade for book business types, their libraries and record types. Each method opens
 * a new booksmanagerEJBProxy to BooksSetupEJB and puts its arguments into a ParameterGenerator in
 * call order with type tags. It then invokes the remote operation of the same name and casts the
 * reply. Adding a type, updating a type, and the per-type book update all send a libraryId and
 * then a recordTypeId after the type or its id. Failures are printed and replaced by a fallback:
 * null, an empty list, or Integer -1 for the two deletes.
 */
package com.cytenia.ezoffice.booksmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.booksmanager.common.util.booksmanagerEJBProxy;
import com.cytenia.ezoffice.booksmanager.ejb.BooksSetupEJBHome;
import com.cytenia.ezoffice.booksmanager.po.BooksTypePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @说明：图书业务类型BD类
 * 
 */
public class BooksTypeBD {

	private static Logger logger = Logger.getLogger(BooksTypeBD.class.getName());
	public BooksTypeBD(){
		
	}

	public BooksTypePO loadBooksTypePO(Long booksTypeId) {
		BooksTypePO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			pg.put(booksTypeId, Long.class);
			// Returns null when the proxy, the invoke or the BooksTypePO cast fails, the same
			// value a null remote reply would give.
			po = (BooksTypePO) ejbProxy.invoke("loadBooksTypePO", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (po);
	}

	public String booksTypeUpdateBooks(String typeId, Long libraryId, Long recordTypeId) {
		String update_info = null;
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			// typeId is a String here, while loadBooksTypePO takes the id as a Long; libraryId and
			// recordTypeId are tagged "Long".
			pg.put(typeId,"String");
			pg.put(libraryId,"Long");
			pg.put(recordTypeId,"Long");
			update_info = (String) ejbProxy.invoke("booksTypeUpdateBooks", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return update_info;
	}
	
	/**
	 *  新增图书业务类型
	 */	 
	public String booksTypeADD(BooksTypePO po, Long libraryId, Long recordTypeId) {	 
		String info = null;
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			// The three puts must stay in this order, record then libraryId then recordTypeId, to
			// line up with the remote booksTypeADD parameters.
			pg.put(po, BooksTypePO.class);
			pg.put(libraryId,"Long");
			pg.put(recordTypeId,"Long");
			info = (String) ejbProxy.invoke("booksTypeADD", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public Integer booksTypeDelBatch(String ids) {
		// -1 is returned only when the call fails; any other Integer is the remote operation's own
		// answer, passed through unchanged.
		Integer delinfo =new Integer(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(ids,"String");
			delinfo = (Integer) ejbProxy.invoke("booksTypeDelBatch", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return delinfo;
	}

	public String booksTypeUpdate(BooksTypePO paraPO, Long libraryId, Long recordTypeId) {
		String update_info = null;
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			// Sends the same three arguments in the same order as booksTypeADD, but to
			// booksTypeUpdate.
			pg.put(paraPO, BooksTypePO.class);
			pg.put(libraryId, "Long");
			pg.put(recordTypeId,"Long");
			update_info = (String) ejbProxy.invoke("booksTypeUpdate", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return update_info;
	}

	public List booksTypelist(String booksTypeId) {
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			// The type id travels as a String here, unlike the Long ids of the library list
			// methods.
			pg.put(booksTypeId, "String");
			list = (List) ejbProxy.invoke("booksTypelist", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	public List listLibrary(String domainId) {
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			// The argument is put before the proxy is built; the two steps are independent, since
			// pg is only read at the invoke.
			pg.put(domainId, "String");
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			list = (List) ejbProxy.invoke("listLibrary", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	public List libraryTypeList(Long libraryId) {
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(libraryId, "Long");
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			list = (List) ejbProxy.invoke("libraryTypeList", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Variant of libraryTypeList that also sends recordTypeId as the second argument.
	 */
	public List libraryTypeList2(Long libraryId, Long recordTypeId) {
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			pg.put(libraryId, "Long");
			pg.put(recordTypeId, "Long");
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			list = (List) ejbProxy.invoke("libraryTypeList2", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	public List recordTypeForBooksTypeList(Long booksTypeId) {
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			// Takes the type id as a Long and returns the remote list, or the empty list if the
			// call throws.
			pg.put(booksTypeId, "Long");
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			list = (List) ejbProxy.invoke("recordTypeForBooksTypeList", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	public List modifyLibraryTypeList(Long libraryId, Long booksTypeId) {
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			// libraryId goes first and booksTypeId second; swapping them would send each value to
			// the other parameter.
			pg.put(libraryId, "Long");
			pg.put(booksTypeId, "Long");
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			list = (List) ejbProxy.invoke("modifyLibraryTypeList", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	public Integer booksTypeDel(String booksTypeId) {
		// Single-id counterpart of booksTypeDelBatch with the same -1 failure value, taking the id
		// as a String.
		Integer delinfo = new Integer(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(booksTypeId, "String");
			delinfo= (Integer) ejbProxy.invoke("booksTypeDel", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return delinfo;
	}
}
