/*
 * Client-side facade for book purchase records and for the organisation lists used with them.
 * Every method creates a new booksmanagerEJBProxy bound to BooksSetupEJB and puts its arguments
 * into a ParameterGenerator with type tags. It then invokes the remote operation of the same name
 * and casts the reply. No state is kept between calls, so the methods can be used in any order.
 * Exceptions are caught and printed, and the method returns the value its result variable started
 * with.
 */
package com.cytenia.ezoffice.booksmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.booksmanager.common.util.booksmanagerEJBProxy;
import com.cytenia.ezoffice.booksmanager.ejb.BooksSetupEJBHome;
import com.cytenia.ezoffice.booksmanager.po.BooksBuyPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @说明：图书采购业务处理BD类
 * 
 */
public class BooksBuyBD {

	private static Logger logger = Logger.getLogger(BooksBuyBD.class.getName());
	public BooksBuyBD(){
		
	}
	
	/** 
	 * 新增采购信息
	 * @param po
	 */
	public String booksBuyAdd(BooksBuyPO po, String org_id) {	 
		String info = null;
		// Capacity 2 matches the two puts below; keep the put order (record first, then org_id) in
		// step with the remote operation's parameter order.
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			pg.put(po, BooksBuyPO.class);
			pg.put(org_id, "String");
			// If building the proxy, the invoke or the String cast throws, the assignment never
			// completes and info stays null.
			info = (String) ejbProxy.invoke("booksBuyAdd", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * The ids string is passed through as one value with no parsing here; being void, a failed
	 * delete shows only in the console output.
	 */
	public void booksBuyDelBatch(String ids) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(ids, "String");
			ejbProxy.invoke("booksBuyDelBatch", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	public String booksBuyUpdate(BooksBuyPO paraPO, String org_id) {
		String update_info = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			pg.put(paraPO, BooksBuyPO.class);
			pg.put(org_id, "String");
			update_info = (String) ejbProxy.invoke("booksBuyUpdate", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return update_info;
	}

	public List booksBuylist(String booksOutlayId) {
		// This empty list is returned only when the call throws; a null reply from the remote
		// operation replaces it with null.
		List list = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal", BooksSetupEJBHome.class);
			pg.put(booksOutlayId, "String");
			list = (List) ejbProxy.invoke("booksBuylist", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据传入参数删除一条记录
	 * @param booksOutlayId
	 */
	public void booksBuyDel(String booksOutlayId) {
		// Single-id counterpart of booksBuyDelBatch, with the same silent-on-failure behaviour.
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			pg.put(booksOutlayId, "String");
			ejbProxy.invoke("booksBuyDel", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 获取企业内所有部门名称的信息列表
	 */
	public List orgAllInfolist(String domainId)
	{
		List listORGINFO = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);		
		try{
			// The type tag here is the class String.class, where the other methods in this class
			// pass the name "String".
			pg.put(domainId, String.class);		
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			listORGINFO = (List) ejbProxy.invoke("orgAllInfolist", pg.getParameters());
		}
		catch(Exception ex){
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
		return listORGINFO;
	}

	/**
	 * 获取企业内指定部门的信息列表(仅自身)
	 */
	public List orgSelfInfolist(String orgId, String domainId)
	{
		List listORGINFO = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(2);		
		try{
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			// orgId goes first and domainId second; swapping these puts would hand each value to
			// the other parameter.
			pg.put(orgId, "String");	
			pg.put(domainId, "String");
			listORGINFO = (List) ejbProxy.invoke("orgSelfInfolist", pg.getParameters());
		}
		catch(Exception ex){
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
		return listORGINFO;
	}

	/**
	 * 获取企业内指定部门的信息列表(包括自身和下级部门)
	 */
	public List orgSelfAndChildInfolist(String orgId, String domainId)
	{
		List listORGINFO = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(2);		
		try{
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			pg.put(orgId, "String");
			pg.put(domainId, "String");
			listORGINFO = (List) ejbProxy.invoke("orgSelfAndChildInfolist", pg.getParameters());
		}
		catch(Exception ex){
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
		return listORGINFO;
	}
	
	/**
	 * 获取企业内指定部门的信息列表(自定义)
	 */
	public List orgSelfDefineInfolist(String rightScope, String domainId)
	{
		List listORGINFO = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(2);		
		try{
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			// rightScope is forwarded unchanged as a String in the first slot and is not checked
			// here.
			pg.put(rightScope, "String");
			pg.put(domainId, "String");
			listORGINFO = (List) ejbProxy.invoke("orgSelfDefineInfolist", pg.getParameters());
		}
		catch(Exception ex){
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
		return listORGINFO;
	}	
}
