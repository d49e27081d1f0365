/*
 * Forwards diary operations from the web layer to the DiaryEJB bean. Each method packs its
 * arguments into a ParameterGenerator sized to their count, builds a fresh PersonalWorkEJBProxy
 * for the bean's names and home interface, and invokes a bean method by name. No state is kept
 * between calls. Exceptions are printed and never rethrown, so callers see only a fallback value:
 * an empty list, null, or the string "false".
 */
package com.cytenia.ezoffice.personalwork.paper.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.paper.ejb.DiaryEJBHome;
import com.cytenia.ezoffice.personalwork.paper.po.DiaryPO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DiaryBD {
	
	private static Logger logger = Logger.getLogger(DiaryBD.class.getName());
	
	public DiaryBD(){
		
	}
	
	/**
	 * Calls whichever bean method methodName names, with the request as its only argument. The
	 * name must match a bean method of that signature; any other name fails only with a printed
	 * stack trace.
	 */
	public void ejbMethod(HttpServletRequest request, String methodName){
	     //存放传入参数数组 
	    ParameterGenerator pg = new ParameterGenerator(1);
		try {
	    	EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			pg.put(request, HttpServletRequest.class);
			ejbProxy.invoke(methodName, pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());			
			e.printStackTrace();
		} 
	}
	
	/**
	 * The ids arrive as one string and are passed on unchanged, so splitting them is left to the
	 * bean. Nothing is returned, so a failed delete shows only in the printed output.
	 */
	public void delBatch(String ids){
	     //存放传入参数数组 
	    ParameterGenerator pg = new ParameterGenerator(1);
		try {
		    EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			pg.put(ids, "String");
			ejbProxy.invoke("delBatch", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());			
			e.printStackTrace();
		} 
		
	}
	
	/**
	 * The string is forwarded unchanged as the only argument of the bean's delAll.
	 */
	public void delAll(String ids){
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
		    EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			pg.put(ids, "String");
			ejbProxy.invoke("delAll", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());			
			e.printStackTrace();
		} 
		
	}	
	
	public void update(DiaryPO paraPO) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
		    EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			pg.put(paraPO, DiaryPO.class);
			ejbProxy.invoke("update", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * The generator holds two slots: the PO goes first and the user id second, in the order the
	 * bean's add takes them.
	 */
	public void add(DiaryPO po,String userId) {
	     //存放传入参数数组 
	    ParameterGenerator pg = new ParameterGenerator(2);
		try {
		    EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			pg.put(po, DiaryPO.class);
			pg.put(userId, "String");			
			ejbProxy.invoke("add", pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());			
			e.printStackTrace();
		} 

	}
	
	/**
	 * The return inside finally makes the method always return normally. If the call throws, list
	 * is still the empty ArrayList created above, so callers cannot tell a failure from an empty
	 * result.
	 */
	public List list(String userId ,String pageTime){
		ParameterGenerator pg = new ParameterGenerator(2);
		 List list = new ArrayList();
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			pg.put(userId, "String");		
			pg.put(pageTime, "String");			
			list = (List)ejbProxy.invoke("list", pg.getParameters());	
		} catch (Exception e) {
			System.out.println(e.getMessage());			
			e.printStackTrace();
		}finally{
			return list;
		}
	}

	/**
	 * Uses the same fallback as list: an empty list when the call throws, otherwise whatever the
	 * bean returns, which may itself be null.
	 */
	public List see(String userId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		List list = new ArrayList();
		try {
		EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			pg.put(userId, "String");
			list = (List)ejbProxy.invoke("see", pg.getParameters());	
		} catch (Exception e) {
			System.out.println(e.getMessage());			
			e.printStackTrace();
		}finally{
			return list;
		}
	}

	/**
	 * Unlike list and see, the fallback here is null, so callers must check the result before
	 * using it.
	 */
	public DiaryPO load(String editId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		DiaryPO po = null;
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			pg.put(editId, "String");
			po = (DiaryPO)ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			return po;
		}
	}
	
	/**
	 * The bean's result is turned into a string by concatenation. A result of true becomes "true",
	 * and a null result becomes "null" rather than "false". Only an exception leaves the initial
	 * "false".
	 */
	public String saveDiary(DiaryPO po) {
		String retStr = "false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(po, DiaryPO.class);
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			retStr = ejbProxy.invoke("saveDiary", pg.getParameters())+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
	
	/**
	 * Takes the id as a Long, while load takes its id as a String. Returns null on any failure.
	 */
	public DiaryPO loadDiary(Long id){
		DiaryPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(id, "Long");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			po = (DiaryPO) ejbProxy.invoke("loadDiary", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return po;
	}
	
	/**
	 * Converts the result to a string as saveDiary does, so "false" is guaranteed only when the
	 * call throws.
	 */
	public String updateDiary(DiaryPO po) {
		String retStr = "false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(po, DiaryPO.class);
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			retStr = ejbProxy.invoke("updateDiary", pg.getParameters())+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
	
	/**
	 * The id is packed with the type name "Long". A thrown call leaves "false", and a null result
	 * becomes "null".
	 */
	public String deleteDiary(Long id) {
		String retStr="false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(id, "Long");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			retStr = ejbProxy.invoke("deleteDiary", pg.getParameters())+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
	
	/**
	 * Sends the ids as one string, like delBatch, but returns the bean's result as a string
	 * instead of nothing.
	 */
	public String batchDeleteDiary(String ids){
		String retStr="false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(ids, "String");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("DiaryEJB","DiaryEJBLocal",DiaryEJBHome.class);
			retStr = ejbProxy.invoke("batchDeleteDiary", pg.getParameters())+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
}
