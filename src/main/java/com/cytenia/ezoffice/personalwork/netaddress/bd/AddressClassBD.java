/*
 * Wraps calls to the AddressClassEJB. Every method builds a fresh PersonalWorkEJBProxy, puts its
 * arguments into a ParameterGenerator sized to the number of put calls that follow, and invokes
 * the EJB method by name. No state is shared between calls. Exceptions never reach the caller:
 * each method prints the stack trace and returns a default instead. The defaults are "false" for
 * the string-result methods, null for add, update and loadAddressClass, an empty string for load,
 * and an empty list for the list queries.
 */
package com.cytenia.ezoffice.personalwork.netaddress.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.netaddress.ejb.AddressClassEJBHome;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class AddressClassBD {
	
	private static Logger logger = Logger.getLogger(AddressClassBD.class.getName());

	/**
	 * Passes the HttpServletRequest itself, typed by class and not by a type name, to the EJB
	 * method named methodName. Any return value is thrown away.
	 */
	public void ejbMethod(HttpServletRequest request,String methodName){
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal", AddressClassEJBHome.class);
			pg.put(request,HttpServletRequest.class);
			ejbProxy.invoke(methodName, pg.getParameters());
		}catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void delBatch(String ids,String userId){
		ParameterGenerator pg = new ParameterGenerator(2);
		try{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal", AddressClassEJBHome.class);
			// Both arguments are sent as strings; the action sends ids that end in a comma, plus
			// the user id as text.
			pg.put(ids, "String");
			pg.put(userId, "String");
			ejbProxy.invoke("delBatch", pg.getParameters());
		}catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}		
	}
	
	/**
	 * Sends only the user id to the remote delAll and reports no outcome to the caller.
	 */
	public void delAll(String userId){
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal", AddressClassEJBHome.class);
			pg.put(userId, "String");
			ejbProxy.invoke("delAll", pg.getParameters());
		}catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	public Boolean add(String className,String action,String editId,String userId,String domainId){
		// Stays null if the call fails, so callers must check for null before unboxing.
		Boolean flag = null;
		ParameterGenerator pg = new ParameterGenerator(5);
		try{
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal", AddressClassEJBHome.class);
			pg.put(className, "String");
			pg.put(action, "String");
			pg.put(editId, "String");
			pg.put(userId, "String");
			pg.put(domainId, "String");
			flag = (Boolean) ejbProxy.invoke("add", pg.getParameters());
		}catch(Exception e){
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return flag;
	}
	
	
	public Boolean update(String className,String action,String editId,String userId){
	       Boolean flag = null;
	       ParameterGenerator pg = new ParameterGenerator(4);
	       try{
	           EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal", AddressClassEJBHome.class);
	           pg.put(className, "String");
	           pg.put(action, "String");
	           pg.put(editId, "String");
	           pg.put(userId, "String");
	           flag = (Boolean) ejbProxy.invoke("update", pg.getParameters());	       
	       }catch(Exception e){
	           System.out.println(e.getMessage());
	           e.printStackTrace();
	       }
	       return flag;
	}
	
	public String load(String id){
		 // Stays the empty string when the call fails.
		 String className="";
	       ParameterGenerator pg = new ParameterGenerator(1);
	       try{
	           // The inner try prints Exceptions. The outer one catches any other Throwable, such
	           // as an Error, and discards it silently, so load never throws.
	           try{
	           EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal", AddressClassEJBHome.class);
	           pg.put(id, "String");
	           className = (String) ejbProxy.invoke("load", pg.getParameters());
	           }catch(Exception e){
	           	e.printStackTrace();
	           }
	       }catch(Throwable e){
	           
	       }
	       return className;
	}
	
    /**
     * 保存常用地址-类别
     * @param po 常用地址-类别pojo
     */
    public String saveAddressClass(AddressClassPO po){
    	String retStr = "false";
    	ParameterGenerator pg = new ParameterGenerator(1);
    	 try {
    		// The PO is typed by its class, unlike scalar arguments, which use type names such as
    		// "String" or "Long".
    		pg.put(po, AddressClassPO.class);
    		EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal",	AddressClassEJBHome.class);
			// Adding "" turns the returned value into text. A Boolean true gives "true", and a
			// null return gives "null", which the action treats as failure.
			retStr=ejbProxy.invoke("saveAddressClass", pg.getParameters()) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
    }
    
    /**
     * 载入常用地址-类别
     * @param id 常用地址-类别id
     */
    public AddressClassPO loadAddressClass(Long id){
    	AddressClassPO po = null;
    	ParameterGenerator pg = new ParameterGenerator(1);
    	try {
    		pg.put(id, "Long");
    		EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal",	AddressClassEJBHome.class);
			// Null when the call throws; the action's ownership checks then treat the category as
			// not found.
			po=(AddressClassPO) ejbProxy.invoke("loadAddressClass", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return po;
    }
    
    /**
     * 更新常用地址-类别
     * @param po 常用地址-类别pojo 
     */
    public String updateAddressClass(AddressClassPO po){
    	String retStr = "false";
    	ParameterGenerator pg = new ParameterGenerator(1);
    	 try {
    		pg.put(po, AddressClassPO.class);
    		EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal",	AddressClassEJBHome.class);
			retStr=ejbProxy.invoke("updateAddressClass", pg.getParameters()) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
    }
    
    /**
     * 删除指定的常用地址-类别
     * @param id 常用地址-类别id
     */
    public String deleteAddressClass(Long id){
    	String retStr = "false";
    	ParameterGenerator pg = new ParameterGenerator(1);
    	 try {
    		// Unlike delBatch, this takes no user id, only the single Long id.
    		pg.put(id, "Long");
    		EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal",	AddressClassEJBHome.class);
			retStr=ejbProxy.invoke("deleteAddressClass", pg.getParameters()) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
    }
    
    /**
     * 批量删除常用地址-类别
     * @param ids 要批量删除的常用地址-类别id
     */
    public String batchDeleteAddressClass(String ids){
    	String retStr = "false";
    	ParameterGenerator pg = new ParameterGenerator(1);
    	 try {
    		// Sends only the id string, with no user id, to an EJB method named differently from
    		// delBatch.
    		pg.put(ids, "String");
    		EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal",	AddressClassEJBHome.class);
			retStr=ejbProxy.invoke("batchDeleteAddressClass", pg.getParameters()) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
    }
    
    
    /**
     * 取得某人的所有常用地址-类别信息
     * @param domainId 域id
     * @param userId 用户id
     * @return
     */
    public List getAddressClassInfoList(Long domainId, Long userId){
    	List list = new ArrayList();
		StringBuffer sbHql = new StringBuffer();
		sbHql.append("select po.id, po.className ");
		sbHql.append("from com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO po ");
		// Example: domainId 1 and userId 42 give "... where po.domainId=1 and po.empId=42". A null
		// value is appended as the text null.
		sbHql.append("where po.domainId=").append(domainId);
		sbHql.append(" and po.empId=").append(userId);
		sbHql.append("");
		// Runs through getListByHql, so a failure yields an empty list instead of an exception.
		list = getListByHql(sbHql.toString());
		return list;
    }
    
    /**
     * 根据hql返回查询结果
     * @param hql 查询语句
     * @return
     */
    public List getListByHql(String hql){
    	List list=new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(hql, "String");
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("AddressClassEJB", "AddressClassEJBLocal", AddressClassEJBHome.class);
			// The list is replaced only on success; if invoke throws, the empty ArrayList created
			// above is returned.
			list = (List) ejbProxy.invoke("getListByHql",pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
    }
}
