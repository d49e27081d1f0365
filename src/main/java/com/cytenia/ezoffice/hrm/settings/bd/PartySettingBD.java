/*
 * Wraps a remote settings bean in a one-argument proxy pattern for save, load, modify, delete,
 * batchDel and getPartySettingList, which print and swallow exceptions and return -1, null or an
 * empty list. getUsedParty works differently: it queries the database directly through DbOpt,
 * counting employees whose PARTY_ID is in a comma-separated id list within one domain. It rethrows
 * failures instead of hiding them. Each method stands alone, with no state beyond the fixed bean
 * names.
 */
package com.cytenia.ezoffice.hrm.settings.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.settings.ejb.PartySettingEJBHome;
import com.cytenia.ezoffice.hrm.settings.po.PartySettingPO;

import java.util.ArrayList;
import java.util.List;

public class PartySettingBD {

	/**
	 * Bean name for HrmEJBProxy; it also prefixes each logged error line except those from
	 * getUsedParty.
	 */
	private String EJB_NAME = "PartySettingEJB";
	private String EJB_LOCAL_NAME = "PartySettingEJBLocal";
	private Class EJB_HOME_CLASS = PartySettingEJBHome.class;
	
	/**
	 * 新增政治面貌
	 * @param po
	 * @return
	 */
	public Long save(PartySettingPO po) {
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, PartySettingPO.class);
			result = (Long)ejbProxy.invoke("save", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
		}
		return result;
	}
	
	public PartySettingPO load(Long id) {
		PartySettingPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			po = (PartySettingPO)ejbProxy.invoke("load", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
		}
		return po;
	}
	
	public Long modify(PartySettingPO po) {
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, PartySettingPO.class);
			result = (Long)ejbProxy.invoke("modify", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
		}
		return result;
	}
	
	public Boolean delete(Long id) {
		Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			result = (Boolean)ejbProxy.invoke("delete", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " delete Exception:" + e.getMessage());
		}
		return result;
	}
	
	public Boolean batchDel(String ids) {
		Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(ids, String.class);
			result = (Boolean)ejbProxy.invoke("batchDel", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
		}
		return result;
	}
	
	public List getPartySettingList(Long domainId) {
		// Returns an empty list on exception; if the bean returns null, null is returned instead.
		List result = new ArrayList();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {		
			EJBProxy ejbProxy = new HrmEJBProxy(
								EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(domainId, Long.class);
			result = (List)ejbProxy.invoke("getPartySettingList", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getPartySettingList Exception:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Returns the count as the string produced by DbOpt.executeQueryToStr. Example: id "3, 5" with
	 * domainId "2" builds ... PARTY_ID in (-1,3,5)  and a.domain_id=2. A null id, an empty id, or
	 * any non-numeric part throws from split or Long.parseLong before the database is touched.
	 */
	public String getUsedParty(String id, String domainId) throws Exception {
		String[] arr = id.split(",");
		// The leading -1 keeps the IN list non-empty and lets every real id be appended with a
		// leading comma.
		String sql = "select count(a.emp_id) from ORG_EMPLOYEE a where a.PARTY_ID in (-1";
		// ids and domain are parsed as numbers so nothing else reaches the SQL text
		for(int i=0; i<arr.length; i++) {
			sql += "," + Long.parseLong(arr[i].trim());
		}
		sql += ") ";
		// A null domainId writes the literal a.domain_id=null into the SQL rather than failing.
		sql += " and a.domain_id=" + (domainId == null ? "null" : String.valueOf(Long.parseLong(domainId.trim())));
		String result = "0";
		DbOpt dbopt = new DbOpt();
		try {
			result = dbopt.executeQueryToStr(sql);
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			// Rethrown so callers see query failures; the finally block still closes the DbOpt.
			throw e;
		} finally {
			try {
				dbopt.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return result;
	}
}
