/*
 * Forwards department-kind operations to a bean reached through an HrmEJBProxy built from the
 * three fields below, with arguments packed by a ParameterGenerator and results cast to the
 * expected type. Every remote method builds its proxy inside a try, catches any exception, prints
 * it and returns its starting value, so failures come back as -1, null or an empty list instead of
 * being thrown. The two getDeptKindMap overloads sit on top of getDeptKindList and turn its {id,
 * name} rows into a string map in either direction.
 */
package com.cytenia.ezoffice.hrm.settings.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.settings.ejb.DeptKindEJBHome;
import com.cytenia.ezoffice.hrm.settings.po.DeptKindPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeptKindBD {
	public DeptKindBD() {
	}

	/**
	 * The bean name and local name are handed to every proxy, and EJB_NAME also starts each logged
	 * error message.
	 */
	private String EJB_NAME = "DeptKindEJB";
	private String EJB_LOCAL_NAME = "DeptKindEJBLocal";
	private Class EJB_HOME_CLASS = DeptKindEJBHome.class;

	public Long save(com.cytenia.ezoffice.hrm.settings.po.DeptKindPO deptKind) {
		// Returned unchanged as -1 if building the proxy or the call throws; otherwise the Long
		// the bean returns.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1); 
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			// The PO goes in with its class as the one parameter the generator was sized for.
			pg.put(deptKind,com.cytenia.ezoffice.hrm.settings.po.DeptKindPO.class);
			result = (Long) ejbProxy.invoke("save", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
		}
		return result;
	}

	public com.cytenia.ezoffice.hrm.settings.po.DeptKindPO load(Long id) {
		// Stays null when the call throws, so a null result can mean a failed call.
		DeptKindPO  result= null;
		ParameterGenerator pg = new ParameterGenerator(1); 
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(id, Long.class);
			result = (DeptKindPO) ejbProxy.invoke("load", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
		}
		return result;
	}

	public Long modify(com.cytenia.ezoffice.hrm.settings.po.DeptKindPO deptkind) {
		// Same -1 default as save when the modify call fails.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1); 
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(deptkind,com.cytenia.ezoffice.hrm.settings.po.DeptKindPO.class);
			result = (Long) ejbProxy.invoke("modify", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println(EJB_NAME + " modify Exception:" + e.getMessage());
		}
		return result;
	}

	public Boolean delete(Long id) {
		// Left null rather than false on failure, so callers can see three outcomes: true, false
		// or null.
		Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1); 
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(id, Long.class);
			result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println(EJB_NAME + " delete Exception:" + e.getMessage());
		}
		return result;
	}
	
	public Boolean batchDel(String ids) {
		Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1); 
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			// The ids string is passed through as is, with no splitting or checks here.
			pg.put(ids, String.class);
			result = (Boolean) ejbProxy.invoke("batchDel", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 获取一个组织下所有的部门类别
	 * 
	 * @param Long domainId
	 * @return List
	 * List记录格式：{id, name, ...}
	 */
	public List<Object[]> getDeptKindList(Long domainId) {
		// Starts empty so a failed call returns an empty list, but a successful call replaces it
		// with whatever invoke returns.
		List<Object[]> result = new ArrayList<Object[]>();
		ParameterGenerator pg = new ParameterGenerator(1); 
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(domainId, Long.class);
			result = (List) ejbProxy.invoke("getDeptKindList", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getDeptKindList Exception:" + e.getMessage());
		}
		return result;
	}
	
	 /**
	  * Takes an orgId rather than a domainId and returns a raw List, with the same empty-list
	  * default on failure.
	  */
	 public List getDeptKindByOrgId(Long orgId){
	        List result = new ArrayList();
	        ParameterGenerator pg = new ParameterGenerator(1); 
	        try {
	            EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
	            pg.put(orgId, Long.class);
	            result = (List) ejbProxy.invoke("getDeptKindByOrgId", pg.getParameters());

	        }
	        catch(Exception e){
	            e.printStackTrace();
	            System.out.println(EJB_NAME+" getDeptKindByOrgId Exception:"+e.getMessage());
	        }
	        return result;
	    }	 
	
	/**
	 * 获取一个组织下所有的部门类别
	 * @param Long domainId 
	 * @return Map
	 * Map记录格式：{id, name},
	 * 其中：id为map中key，name为map中value
	 */
	public Map<String, String> getDeptKindMap(Long domainId) {
		// Delegates with "id" and "name", so keys are ids and values are names.
		return this.getDeptKindMap(domainId, "id", "name");
	}

	/**
	 * 获取一个组织下所有的部门类别
	 * @param Long domainId
	 * @param String mapKey
	 * @param String mapVal
	 * @return Map
	 * Map记录格式：{id, name}或{name, id},
	 * 其中：mapKey为map中key，mapVal为map中value
	 */
	public Map<String, String> getDeptKindMap(Long domainId, String mapKey, String mapVal) {
		Map<String, String> m = null;
		// A null or empty list makes this method return null, not an empty map.
		List<Object[]> list = this.getDeptKindList(domainId);
		if (list != null && list.size() > 0) {
			int listSize = list.size();			
			m = new HashMap<String, String>();
			
			// Only these two exact pairings fill the map; any other mapKey and mapVal leave m as
			// an empty map.
			if ("id".equals(mapKey) && "name".equals(mapVal)) {
				for (int i = 0; i < listSize; i ++) {
					Object[] o = list.get(i);
					
					// Each row is read with the id at index 0 and the name at index 1; a row whose
					// id or name is null or turns into an empty string is skipped.
					if (o[0] != null && !"".equals(o[0].toString())
							&& o[1] != null && !"".equals(o[1].toString())) {
						
						// A later row with the same id replaces the earlier entry, since
						// HashMap.put overwrites.
						m.put(o[0].toString(), o[1].toString());
					}
				}
			} else if ("name".equals(mapKey) && "id".equals(mapVal)) {
				for (int i = 0; i < listSize; i ++) {
					Object[] o = list.get(i);
					
					if (o[0] != null && !"".equals(o[0].toString())
							&& o[1] != null && !"".equals(o[1].toString())) {
						
						// Names become keys here, so rows {5, "Sales"} and {6, "Sales"} give
						// "Sales" mapped to "6": the second put replaces the first.
						m.put(o[1].toString(), o[0].toString());
					}
				}
			}			
		}
		return m;
	}
}
