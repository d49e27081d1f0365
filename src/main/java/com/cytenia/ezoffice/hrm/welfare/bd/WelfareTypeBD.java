/*
 * Forwards welfare-type operations to the WelfareTypeEJB bean. Each method builds a fresh
 * HrmEJBProxy from the three name and home-class fields and puts its arguments, with their
 * declared classes, into a ParameterGenerator sized to their count. It then invokes the bean
 * method of the same name and casts the reply. Every exception, including a failed cast, is caught
 * and printed. The method then returns its preset fallback: -1 for Long results, null for the PO
 * and Boolean results, and an empty list or map otherwise.
 */
package com.cytenia.ezoffice.hrm.welfare.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.welfare.ejb.WelfareTypeEJBHome;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelfareTypeBD {
	
	/**
	 * The bean is looked up under this name; EJB_LOCAL_NAME and EJB_HOME_CLASS are passed
	 * alongside it on every call, and this name prefixes each printed error.
	 */
	private String EJB_NAME = "WelfareTypeEJB";
	private String EJB_LOCAL_NAME = "WelfareTypeEJBLocal";
	private Class EJB_HOME_CLASS = WelfareTypeEJBHome.class;
	
	//保存福利类型
	public Long save(WelfareTypePO po) {
		// Kept at -1 when the call throws, so -1 is what a caller sees on failure; a null reply
		// from the bean replaces it with null.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, WelfareTypePO.class);
			result = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
		}
		return result;
	}
	
	//查询修改福利类型
	public WelfareTypePO load(Long id) {
		WelfareTypePO po = null;
		// One slot for the id; in every method here the size given to ParameterGenerator equals
		// the number of put calls that follow.
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			po = (WelfareTypePO) ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
		}
		return po;
	}
	
	//保存修改福利类型
	public Long modify(WelfareTypePO po) {
		// Same -1 fallback as save; the bean's reply replaces it only if invoke completes and the
		// cast to Long succeeds.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, WelfareTypePO.class);
			result = (Long) ejbProxy.invoke("modify", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
		}
		return result;
	}
	
	//删除福利类型
	public Boolean delete(Long id) {
	    // Starts as null rather than Boolean.FALSE, so after a failure a caller that unboxes the
	    // result to boolean gets a NullPointerException; check for null first.
	    Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " delete Exception:" + e.getMessage());
		}
		return result;
	}
	
	//批量删除福利类型
	public Boolean batchDel(String ids) {
	    Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			// The ids are passed to the bean as one String exactly as given; nothing here splits
			// or checks them.
			pg.put(ids, String.class);
			result = (Boolean) ejbProxy.invoke("batchDel", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
		}
		return result;
	}
	
	//获得福利类型列表
	public List getWelfareTypeList(Long domainId) {
		// A fresh empty list is the fallback on exception, but if the bean returns null the caller
		// gets null, because the assignment overwrites it.
		List result = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(domainId, Long.class);
			result = (List) ejbProxy.invoke("getWelfareTypeList", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getWelfareTypeList Exception:" + e.getMessage());
		}
		return result;
	}
	
	//修改福利类型与表单的关联关系
	public Long settingFormRelation(WelfareTypePO po) {
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, WelfareTypePO.class);
			result = (Long) ejbProxy.invoke("settingFormRelation", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " settingFormRelation Exception:" + e.getMessage());
		}
		return result;
	}
	
	//获取福利类型列表(包含：表单ID)
	public List getWelfareTypeListWithForm(Long domainId) {
		List result = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(domainId, Long.class);
			result = (List) ejbProxy.invoke("getWelfareTypeListWithForm", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getWelfareTypeListWithForm Exception:" + e.getMessage());
		}
		return result;
	}
	
	//获取福利类型标准(通过人员ID)
	public Map getBonusStandardByUserId(String userId,String domainId,String[] param) {
		Map result = new HashMap(0);
		// Three slots for userId, domainId and param, put in that order; domainId goes over as a
		// String here, while the list methods take it as a Long.
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(userId, String.class);
			pg.put(domainId, String.class);
			pg.put(param, String[].class);
			result = (Map) ejbProxy.invoke("getBonusStandardByUserId", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getBonusStandardByUserId Exception:" + e.getMessage());
		}
		return result;
	}
	
	//其他福利台帐
	public Map getWelfaretzMap(String orgIds[], String year_s, String month_s, String year_e, String month_e, String[] itemFields,String[] itemNames, String domainId, String[] param) {
		Map result = new HashMap(0);
		// Nine slots, matching the nine puts; their order is the argument order passed to invoke,
		// so a new parameter must be added in both places.
		ParameterGenerator pg = new ParameterGenerator(9);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(orgIds, String[].class);
			pg.put(year_s, String.class);
			pg.put(month_s, String.class);
			pg.put(year_e, String.class);
			pg.put(month_e, String.class);
			pg.put(itemFields, String[].class);
			pg.put(itemNames, String[].class);
			pg.put(domainId, String.class);
			pg.put(param, String[].class);
			result = (Map) ejbProxy.invoke("getWelfaretzMap", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getWelfaretzMap Exception:" + e.getMessage());
		}
		return result;
	}
	
	//其他福利台帐明细
	public Map getWelfaretzMxMap(String userId, String year_s, String month_s, String year_e, String month_e, String[] itemFields,String[] itemNames, String domainId, String[] param) {
		Map result = new HashMap(0);
		// Same nine-slot layout as getWelfaretzMap except the first slot, which carries a single
		// userId String instead of an orgIds array.
		ParameterGenerator pg = new ParameterGenerator(9);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(userId, String.class);
			pg.put(year_s, String.class);
			pg.put(month_s, String.class);
			pg.put(year_e, String.class);
			pg.put(month_e, String.class);
			pg.put(itemFields, String[].class);
			pg.put(itemNames, String[].class);
			pg.put(domainId, String.class);
			pg.put(param, String[].class);
			result = (Map) ejbProxy.invoke("getWelfaretzMxMap", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getWelfaretzMxMap Exception:" + e.getMessage());
		}
		return result;
	}

}
