/*
 * Forwards bonus-standard and WelfareBzPO operations to a bean through HrmEJBProxy, with one
 * remote call per public method. Each method sizes a ParameterGenerator to its argument count and
 * puts the arguments in order, each with a declared class. It then builds a fresh proxy from the
 * three name fields, invokes a remote method named by a string literal and casts the reply. Any
 * exception is printed and swallowed, including a failed cast of the reply, so the caller gets the
 * default set before the try: -1, "-1", null or an empty list. A reply from the remote call
 * replaces that default as it is, null included.
 */
package com.cytenia.ezoffice.hrm.welfare.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.welfare.ejb.BonusStandardEJBHome;
import com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO;

import java.util.ArrayList;
import java.util.List;

public class BonusStandardBD {
	
	/**
	 * Bean name handed to every proxy, and also the prefix of each error line printed to standard
	 * output.
	 */
	private String EJB_NAME = "BonusStandardEJB";
	private String EJB_LOCAL_NAME = "BonusStandardEJBLocal";
    /**
     * Home interface class given to each proxy with the two names. These three fields are the only
     * state; every method reads them and none changes them.
     */
    private Class EJB_HOME_CLASS = BonusStandardEJBHome.class;

	/**
	 * 保存奖金标准
	 * @param po
	 * @return
	 */
	public Long save(BonusStandardPO po) {
		// -1 stays the result when building the proxy, the invocation or the cast to Long throws,
		// so a caller sees -1 both on failure and if the bean itself replies -1.
		Long result = new Long(-1);
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	// A new proxy is built on every call, and nothing is kept between calls.
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(po, BonusStandardPO.class);
        	result = (Long) ejbProxy.invoke("save", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
        }
        
        return result;
	}

	/**
	 * 加载奖金标准
	 * @param id
	 * @return
	 */
	public BonusStandardPO load(Long id) {
		// null comes back both on failure and whenever the remote call returns null, so callers
		// must check before using the result.
		BonusStandardPO po = null;
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(id, Long.class);
        	po = (BonusStandardPO) ejbProxy.invoke("load", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
        }
        
        return po;
	}

	/**
	 * 修改奖金标准
	 * @param po
	 * @return
	 */
	public Long modify(BonusStandardPO po) {
		Long result = new Long(-1);
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(po, BonusStandardPO.class);
        	result = (Long) ejbProxy.invoke("modify", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
        }
        
        return result;
	}

	/**
	 * 删除奖金标准
	 * @param id
	 * @return
	 */
	public Boolean delete(Long id) {
		// null, not false, is returned on failure, so unboxing the result without a null check
		// throws NullPointerException.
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
	 * 批量删除奖金标准
	 * @param ids
	 * @return
	 */
	public Boolean batchDel(String ids) {
		Boolean result = null;
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	// ids is put as one String without being split or checked here.
        	pg.put(ids, String.class);
        	result = (Boolean) ejbProxy.invoke("batchDel", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	/**
	 * Invokes the same remote name "save" as save(BonusStandardPO); only the argument and its
	 * declared class, List.class, differ. The raw list is put as given, with no check on its
	 * elements.
	 */
	public Long save(List list) {
		Long result = new Long(-1);
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(list, List.class);
        	result = (Long) ejbProxy.invoke("save", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	public List getBtbzList(Long domainId, String deptKindId, String gwjbId) {
		// The empty list survives only when an exception is caught; a null reply from the remote
		// call overwrites it and reaches the caller.
		List result = new ArrayList(0);
		
		ParameterGenerator pg = new ParameterGenerator(3);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(domainId, Long.class);
        	pg.put(deptKindId, String.class);
        	pg.put(gwjbId, String.class);
        	result = (List) ejbProxy.invoke("getBtbzList", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " getBtbzList Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	public String saveWelfareBzPO(WelfareBzPO po) {
		// Unlike the Long-returning methods, this one reports failure as the string "-1". On
		// success the String reply is returned unchanged.
		String result = "-1";
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(po, WelfareBzPO.class);
        	result = (String) ejbProxy.invoke("saveWelfareBzPO", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	public String updateWelfareBzPO(WelfareBzPO po) {
		String result = "-1";
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(po, WelfareBzPO.class);
        	result = (String) ejbProxy.invoke("updateWelfareBzPO", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	public String deleteWelfareBzPO(Long id) {
		// Failure yields "-1" here too, while delete(Long) reports failure as null; callers must
		// test each method's own sentinel.
		String result = "-1";
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(id, Long.class);
        	result = (String) ejbProxy.invoke("deleteWelfareBzPO", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	public WelfareBzPO getWelfareBzPO(Long id) {
		// null on failure or on a null reply, as in load.
		WelfareBzPO result = null;
		
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(id, Long.class);
        	result = (WelfareBzPO) ejbProxy.invoke("getWelfareBzPO", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
        }
        
        return result;
	}
	
	public List getWelfareBzList(String userId, String typeId) {
		// Two String filters are put in the order userId, then typeId. As in getBtbzList, the
		// empty list is only the exception default.
		List result = new ArrayList(0);
		
		ParameterGenerator pg = new ParameterGenerator(2);
        try {
        	EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
        	pg.put(userId, String.class);
        	pg.put(typeId, String.class);
        	result = (List) ejbProxy.invoke("getWelfareBzList", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println(EJB_NAME + " getBtbzList Exception:" + e.getMessage());
        }
        
        return result;
	}
}
