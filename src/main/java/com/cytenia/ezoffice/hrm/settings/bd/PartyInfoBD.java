/*
 * Forwards each call to a remote bean named by the three fields. Every method wraps its single
 * argument in a one-slot ParameterGenerator, builds a fresh HrmEJBProxy, invokes the bean method
 * with the same name, and casts the result. The methods share no state besides those fixed fields,
 * so they can be called in any order. Any exception, including a failed cast, is printed and
 * swallowed, and the method returns its preset value instead: -1 for Long results, null for
 * Booleans and single objects, and an empty HashMap for loadPartyHistory.
 */
package com.cytenia.ezoffice.hrm.settings.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.settings.ejb.PartyInfoEJBHome;
import com.cytenia.ezoffice.hrm.settings.po.PartyHistoryInfoPO;
import com.cytenia.ezoffice.hrm.settings.po.PartyInfoPO;

import java.util.HashMap;
import java.util.Map;

public class PartyInfoBD {

	/**
	 * Bean name handed to every HrmEJBProxy, and also the prefix of each error line printed to
	 * standard output.
	 */
	private String EJB_NAME = "PartyInfoEJB";

	/**
	 * Local-interface name, passed to HrmEJBProxy alongside EJB_NAME on every call.
	 */
	private String EJB_LOCAL_NAME = "PartyInfoEJBLocal";

	/**
	 * Home interface class the proxy is built against.
	 */
	private Class EJB_HOME_CLASS = PartyInfoEJBHome.class;

	/**
	 * 新增政治面貌
	 * 
	 * @param po
	 * @return
	 */
	public Long save(PartyInfoPO po) {
		// The caller gets -1 only if the remote call throws; a null returned by the bean passes
		// through as null, not -1.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			// A new proxy is built on each call, and this class keeps no proxy between calls.
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, PartyInfoPO.class);
			result = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * 获取修改政治面貌信息
	 * 
	 * @param id
	 * @return
	 */
	public PartyInfoPO load(Long id) {
		PartyInfoPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			po = (PartyInfoPO) ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
		}
		return po;
	}

	/**
	 * 修改政治面貌
	 * 
	 * @param po
	 * @return
	 */
	public Long modify(PartyInfoPO po) {
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, PartyInfoPO.class);
			result = (Long) ejbProxy.invoke("modify", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * 删除政治面貌
	 * 
	 * @param id
	 * @return
	 */
	public Boolean delete(Long id) {
		// Stays null when the remote delete throws, so callers must check for null before
		// unboxing.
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
	 * 批量删除政治面貌
	 * 
	 * @param ids
	 * @return
	 */
	public Boolean batchDel(String ids) {
		Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			// ids goes to the bean as one String, and its format is interpreted there, not in this
			// class.
			pg.put(ids, String.class);
			result = (Boolean) ejbProxy.invoke("batchDel", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * 新增政治历程
	 * 
	 * @param hpo
	 * @return
	 */
	public Long saveHistory(PartyHistoryInfoPO hpo) {
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(hpo, PartyHistoryInfoPO.class);
			result = (Long) ejbProxy.invoke("saveHistory", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " saveHistory Exception:" + e.getMessage());
		}
		return result;
	}

	public Map loadPartyHistory(Long id) {
		// An empty map is returned if the call fails, but a null from the bean replaces it, so
		// callers may see either.
		Map result = new HashMap();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			result = (Map) ejbProxy.invoke("loadPartyHistory", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " loadPartyHistory Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Looks the record up by an employee id string rather than by a record id, unlike load.
	 */
	public PartyHistoryInfoPO loadHistory(String empId) {
		PartyHistoryInfoPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(empId, String.class);
			po = (PartyHistoryInfoPO) ejbProxy.invoke("loadHistory", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
		}
		return po;
	}

	/**
	 * 退出政治面貌
	 * 
	 * @param id
	 * @return
	 */
	public Long back(Long id) {
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			// Takes a record id and returns the bean's Long, or -1 on any exception.
			result = (Long) ejbProxy.invoke("back", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " saveHistory Exception:" + e.getMessage());
		}
		return result;
	}
}
