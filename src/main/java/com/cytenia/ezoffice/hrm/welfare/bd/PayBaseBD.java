/*
 * Sends pay-base record operations and pay-base queries to a bean through HrmEJBProxy, with one
 * remote call per method. Each method puts its arguments into a ParameterGenerator sized to their
 * count and builds a new proxy from the three name fields. It then invokes a remote method named
 * by a string literal and casts the reply. Exceptions are printed and swallowed, a failed cast
 * among them, which leaves the default assigned before the try: -1, null, "" or an empty map.
 */
package com.cytenia.ezoffice.hrm.welfare.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.welfare.ejb.PayBaseEJBHome;
import com.cytenia.ezoffice.hrm.welfare.po.PayBasePO;

import java.util.HashMap;
import java.util.Map;

public class PayBaseBD {
	
	private String EJB_NAME = "PayBaseEJB";
	private String EJB_LOCAL_NAME = "PayBaseEJBLocal";
    /**
     * Every method reads the three fields and none reassigns them, so each call is built from the
     * same bean name, local name and home class.
     */
    private Class EJB_HOME_CLASS = PayBaseEJBHome.class;

	/**
	 * 保存工资基本信息
	 * @param po
	 * @return
	 */
	public Long save(PayBasePO po) {
		// -1 marks failure, but a caller also sees -1 if the bean itself replies -1.
		Long result = new Long(-1);
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(po, PayBasePO.class);
        	result = (Long) ejbProxy.invoke("save", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
        }
        
        return result;
	}

	/**
	 * 加载工资基本信息
	 * @param id
	 * @return
	 */
	public PayBasePO load(Long id) {
		// null on failure or when the remote call returns null.
		PayBasePO po = null;
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(id, Long.class);
        	po = (PayBasePO) ejbProxy.invoke("load", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
        }
        
        return po;
	}

	/**
	 * 修改工资基本信息
	 * @param po
	 * @return
	 */
	public Long modify(PayBasePO po) {
		Long result = new Long(-1);
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(po, PayBasePO.class);
        	result = (Long) ejbProxy.invoke("modify", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
        }
        
        return result;
	}

	/**
	 * 删除工资基本信息
	 * @param id
	 * @return
	 */
	public Boolean delete(Long id) {
		// null rather than false on failure, so unboxing without a null check throws
		// NullPointerException.
		Boolean result = null;
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(id, Long.class);
        	result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " delete Exception:" + e.getMessage());
        }
        
        return result;
	}

	/**
	 * 批量删除工资基本信息
	 * @param ids
	 * @return
	 */
	public Boolean batchDel(String ids) {
		Boolean result = null;
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	// ids is put as a single String, unsplit and unchecked.
        	pg.put(ids, String.class);
        	result = (Boolean) ejbProxy.invoke("batchDel", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	/**
	 * All four arguments go as Strings, domainId included. yyyyMM is put unchanged, so this method
	 * checks no format on it.
	 */
	public String getPayBaseByUserId(String userId, String domainId, String ratioCode, String yyyyMM) {
		// The empty string is the failure result and cannot be told apart from an empty reply; a
		// null reply replaces it.
		String result = "";
		
		ParameterGenerator pg = new ParameterGenerator(4);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(userId, String.class);
        	pg.put(domainId, String.class);
        	pg.put(ratioCode, String.class);
        	pg.put(yyyyMM, String.class);
        	result = (String) ejbProxy.invoke("getPayBaseByUserId", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " getPayBaseByUserId Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	/**
	 * Both arrays are put as String[] without checks for null or empty, in the order userIds,
	 * orgIds, domainId, yyyyMM.
	 */
	public Map getPayBaseByUserIdsAndOrgIds(String[] userIds, String[] orgIds, String domainId, String yyyyMM) {
		// The empty map is returned only when an exception is caught; otherwise the cast reply is
		// returned, null included.
		Map result = new HashMap(0);
		
		ParameterGenerator pg = new ParameterGenerator(4);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(userIds, String[].class);
        	pg.put(orgIds, String[].class);
        	pg.put(domainId, String.class);
        	pg.put(yyyyMM, String.class);
        	result = (Map) ejbProxy.invoke("getPayBaseByUserIdsAndOrgIds", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " getPayBaseByUserIdsAndOrgIds Exception:" + e.getMessage());
        }
        
        return result;
	}

	
}
