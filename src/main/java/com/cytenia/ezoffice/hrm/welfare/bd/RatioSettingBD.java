/*
 * Sends ratio-setting record operations and domain-wide queries to a bean through HrmEJBProxy.
 * Each method puts its arguments into a ParameterGenerator sized to their count, builds a new
 * proxy from the three name fields and invokes a remote method named by a string literal.
 * Exceptions are printed and swallowed, so the caller gets the default set before the try: -1,
 * null, or an empty list or map. A null reply overwrites that default.
 */
package com.cytenia.ezoffice.hrm.welfare.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.welfare.ejb.RatioSettingEJBHome;
import com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RatioSettingBD {
	
	private String EJB_NAME = "RatioSettingEJB";
	private String EJB_LOCAL_NAME = "RatioSettingEJBLocal";
    /**
     * The bean name, local name and home class are read by every method and never changed, and the
     * bean name also prefixes each printed error.
     */
    private Class EJB_HOME_CLASS = RatioSettingEJBHome.class;

	/**
	 * 保存系数设置
	 * @param po
	 * @return
	 */
	public Long save(RatioSettingPO po) {
		// -1 marks failure, and a caller also sees it if the bean replies -1.
		Long result = new Long(-1);
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(po, RatioSettingPO.class);
        	result = (Long) ejbProxy.invoke("save", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
        }
        
        return result;
	}

	/**
	 * 加载系数设置
	 * @param id
	 * @return
	 */
	public RatioSettingPO load(Long id) {
		// null on failure or on a null reply, so callers must check before use.
		RatioSettingPO po = null;
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(id, Long.class);
        	po = (RatioSettingPO) ejbProxy.invoke("load", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
        }
        
        return po;
	}

	/**
	 * 修改系数设置
	 * @param po
	 * @return
	 */
	public Long modify(RatioSettingPO po) {
		Long result = new Long(-1);
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(po, RatioSettingPO.class);
        	result = (Long) ejbProxy.invoke("modify", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
        }
        
        return result;
	}

	/**
	 * 删除系数设置
	 * @param id
	 * @return
	 */
	public Boolean delete(Long id) {
		// null, not false, on failure, so unboxing the result without a check throws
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
	 * 批量删除系数设置
	 * @param ids
	 * @return
	 */
	public Boolean batchDel(String ids) {
		Boolean result = null;
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	// The id string is put as given, without splitting or checks here.
        	pg.put(ids, String.class);
        	result = (Boolean) ejbProxy.invoke("batchDel", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	public List getRatioSettingList(Long domainId) {
		// Created with default capacity, whereas the map below is sized 0; either way the empty
		// collection remains only when an exception is caught.
		List result = new ArrayList();
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(domainId, Long.class);
        	result = (List) ejbProxy.invoke("getRatioSettingList", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " getRatioSettingList Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	/**
	 * A separate remote call from getRatioSettingList with the same single domainId argument. The
	 * reply is cast to Map and returned with no conversion of its entries here.
	 */
	public Map getRatioSettingMap(Long domainId) {
		Map result = new HashMap(0);
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(domainId, Long.class);
        	result = (Map) ejbProxy.invoke("getRatioSettingMap", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " getRatioSettingMap Exception:" + e.getMessage());
        }
        
        return result;
	}
}
