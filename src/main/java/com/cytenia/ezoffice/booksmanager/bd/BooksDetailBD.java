/*
 * Client-side facade for book in/out detail records and purchase applications. Nearly every method
 * builds a fresh booksmanagerEJBProxy for BooksSetupEJB and fills a ParameterGenerator sized to
 * its argument count. It then invokes the same-named remote operation and casts the reply.
 * booksDetailRecordlist_Security instead calls a BooksSetupEJBBean created in place. Nothing is
 * kept between calls, and for methods that return a value, errors turn into a fallback that
 * differs by method: null, an empty list, Long -1, the string "-1" or an empty string.
 */
package com.cytenia.ezoffice.booksmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.booksmanager.common.util.booksmanagerEJBProxy;
import com.cytenia.ezoffice.booksmanager.ejb.BooksSetupEJBBean;
import com.cytenia.ezoffice.booksmanager.ejb.BooksSetupEJBHome;
import com.cytenia.ezoffice.booksmanager.po.BooksDetailPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @说明：图书出入业务处理BD类
 * 
 */
public class BooksDetailBD {

	private static Logger logger = Logger.getLogger(BooksDetailBD.class.getName());
	public BooksDetailBD(){
		
	}

	/**
	 * Returns the String reply of booksBuyApplyAdd, or null on failure; BuyApplyAdd below sends
	 * the same two arguments to a different operation and returns a Long instead.
	 */
	public String booksBuyApplyAdd(BooksDetailPO po, String orgId) {
		ParameterGenerator pg = new ParameterGenerator(2);
		String info = null;
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(po, BooksDetailPO.class);
			pg.put(orgId, "String");
			info = (String) ejbProxy.invoke("booksBuyApplyAdd", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	public Long BuyApplyAdd(BooksDetailPO po, String orgId) {
		ParameterGenerator pg = new ParameterGenerator(2);
		// -1 marks failure: if the invoke or the Long cast throws, the assignment below never
		// completes, so the caller gets -1 rather than a new id; a null reply would instead come
		// back as null.
		Long id = new Long(-1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(po,BooksDetailPO.class);
			pg.put(orgId, "String");
			id = (Long) ejbProxy.invoke("BuyApplyAdd", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	public String BuyApplyUpdate(BooksDetailPO po, String orgId){
		ParameterGenerator pg = new ParameterGenerator(2);
		// Starts as "-1" so a failed update reports the same marker as BuyApplyAdd, here as a
		// String.
		String info = "-1";
		try{
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			pg.put(po, BooksDetailPO.class);
			pg.put(orgId, "String");
			info = (String)ejbProxy.invoke("BuyApplyUpdate", pg.getParameters());
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
	
	public String BuyTransCompelete(Long id){
		ParameterGenerator pg = new ParameterGenerator(1);
		String info = "-1";
		try{
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			// The id is tagged with Long.class; the catch below sets "-1", which is what the
			// caller sees whenever the call fails.
			pg.put(id, Long.class);
			info = (String)ejbProxy.invoke("BuyTransCompelete", pg.getParameters());
		}catch(Exception e){
			info = "-1";
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return info;
	}

	public String IsOverOrNo(Double price, Date date, String orgId){
		ParameterGenerator pg = new ParameterGenerator(3);
		String info = "-1";
		try{
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			// Price, date and orgId go in that order, tagged "Double", "Date" and "String"; if the
			// remote check itself ever answered "-1", the caller could not tell that apart from a
			// failed call.
			pg.put(price, "Double");
			pg.put(date, "Date");
			pg.put(orgId, "String");
			info = (String)ejbProxy.invoke("IsOverOrNo", pg.getParameters());
		}catch(Exception e){
			info = "-1";
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * 新增图书出入信息
	 * @param po
	 */
	public Long save(BooksDetailPO po, String orgID) {
		Long id = null;
		// The catch below neither prints nor logs, so a failed save shows only as a null id.
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(po, BooksDetailPO.class);
			pg.put(orgID, String.class);
			id = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {}
		return id;
	}

	public void booksDetailDelBatch(String ids) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			// The ids string is forwarded as one value; this method gives the caller no result,
			// even on failure.
			pg.put(ids, "String");
			ejbProxy.invoke("booksDetailDelBatch", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	public String booksDetailUpdate(BooksDetailPO po, String orgId) {
		String info = null;
		ParameterGenerator pg = new ParameterGenerator(2);		
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			pg.put(po, BooksDetailPO.class);
			pg.put(orgId, "String");
			info = (String) ejbProxy.invoke("booksDetailUpdate", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public List booksDetailModifylist(String booksDetailId) {
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(booksDetailId, "String");
			// Returns the remote list for this detail id, or the empty list if the call throws.
			list = (List) ejbProxy.invoke("booksDetailModifylist", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	public void booksDetailDel(String booksDetailId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			pg.put(booksDetailId, "String");
			ejbProxy.invoke("booksDetailDel", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	public List booksDetailRecordlist(String startTime, String endTime,String booksDetailId) {
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			// startTime and endTime are passed as unparsed Strings ahead of the id; their format
			// is up to the remote operation.
			pg.put(startTime, "String");
			pg.put(endTime, "String");
			pg.put(booksDetailId, "String");
			list = (List) ejbProxy.invoke("booksDetailRecordlist", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}
	
	public List booksDetailRecordlist_Security(String type) {
		List list = new ArrayList();
		// The bean is created with new and called directly in this JVM, so this call does not use
		// the proxy or the EJB container, and no ParameterGenerator is built.
		BooksSetupEJBBean bean = new BooksSetupEJBBean();
		try {			
			list = bean.booksDetailRecordlist_Security(type);			
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}
	
	public List bookDetailList(String startTime, String endTime){
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(2);		
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			// Same time-range query as booksDetailRecordlist but without a detail id.
			pg.put(startTime, "String");
			pg.put(endTime, "String");
			list = (List) ejbProxy.invoke("bookDetailList", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}
	
	public String statusUpdate(Long booksDetailId) {
		// An empty string, not "-1" as in the Buy* methods, is what a failed call returns here.
		String result = "";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			pg.put(booksDetailId,Long.class);
			result = (String)ejbProxy.invoke("statusUpdate",pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
}
