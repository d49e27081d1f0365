/*
 * Client-side delegate for unit settings. Each method builds a fresh HrmEJBProxy from the three
 * name fields, wraps its single argument in a one-slot ParameterGenerator along with its declared
 * type, and invokes the bean method of the same name. Any exception is printed together with the
 * method name and turned into a default return value, so callers never see it thrown. The two
 * getUnitMap overloads sit on top of getUnitList and reshape its id/name rows into a string lookup
 * map.
 */
package com.cytenia.ezoffice.hrm.settings.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.settings.ejb.UnitSettingEJBHome;
import com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单位设置
 */
public class UnitSettingBD {

	/**
	 * Passed unchanged to every HrmEJBProxy built here; the method-name strings given to invoke
	 * below must exist on this bean.
	 */
	private String EJB_NAME = "UnitSettingEJB";
	private String EJB_LOCAL_NAME = "UnitSettingEJBLocal";
	private Class EJB_HOME_CLASS = UnitSettingEJBHome.class;

	/**
	 * 保存
	 * @param po
	 * @return
	 */
	public Long save(UnitSettingPO po) {
		// Stays -1 if proxy creation or the call throws, so a negative result can stand for a
		// caught failure.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, UnitSettingPO.class);
			result = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * 通过主键得到
	 * @param id
	 * @return
	 */
	public UnitSettingPO load(Long id) {
		UnitSettingPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			po = (UnitSettingPO) ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
		}
		return po;
	}

	/**
	 * 修改
	 * @param po
	 * @return
	 */
	public Long modify(UnitSettingPO po) {
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, UnitSettingPO.class);
			result = (Long) ejbProxy.invoke("modify", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * 删除
	 * @param id
	 * @return
	 */
	public Boolean delete(Long id) {
		// Unlike save and modify, delete and batchDel return null rather than false on failure, so
		// callers must null-check before unboxing.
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
	 * 批量删除
	 * @param ids
	 * @return
	 */
	public Boolean batchDel(String ids) {
		Boolean result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(ids, String.class);
			result = (Boolean) ejbProxy.invoke("batchDel", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 *  获得所有单位
	 * @param domainId
	 * @return
	 */
	public List<Object[]> getUnitList(Long domainId) {
		// Starts empty so a failed call yields no rows, but a null handed back by the bean itself
		// still passes through, which getUnitMap guards against.
		List<Object[]> result = new ArrayList<Object[]>();
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(domainId, Long.class);
			result = (List<Object[]>) ejbProxy.invoke("getUnitList", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getUnitList Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * 获得所有单位MAP k=id,v=name
	 * @return
	 */
	public Map<String, String> getUnitMap(Long domainId) {
		// Default form, with unit ids as keys and unit names as values.
		return getUnitMap(domainId, "id", "name");
	}

	/**
	 * 获得所有单位MAP，mapKey/mapVal 为 "id"/"name" 或 "name"/"id"
	 * @return
	 */
	public Map<String, String> getUnitMap(Long domainId, String mapKey, String mapVal) {
		Map<String, String> m = new HashMap<String, String>();
		List<Object[]> list = getUnitList(domainId);
		// Each row is read by index as [id, name]. Any mapKey/mapVal pair other than the two
		// accepted combinations matches neither branch and returns an empty map.
		if (list != null && list.size() > 0) {
			int listSize = list.size();
			if ("id".equals(mapKey) && "name".equals(mapVal)) {
				for (int i = 0; i < listSize; i++) {
					Object[] o = list.get(i);
					// Rows whose id or name is null or renders as an empty string are skipped, in
					// both branches.
					if (o[0] != null && !"".equals(o[0].toString())) {
						if (o[1] != null && !"".equals(o[1].toString())) {
							// Example: row [12, "Finance"] gives "12" -> "Finance"; when two rows
							// share an id, the later row overwrites the earlier one.
							m.put(o[0].toString(), o[1].toString());
						}
					}
				}
			} else if ("name".equals(mapKey) && "id".equals(mapVal)) {
				for (int i = 0; i < listSize; i++) {
					Object[] o = list.get(i);
					if (o[0] != null && !"".equals(o[0].toString())) {
						if (o[1] != null && !"".equals(o[1].toString())) {
							// Reversed mapping, so the same row gives "Finance" -> "12"; units
							// with duplicate names keep only the last id seen.
							m.put(o[1].toString(), o[0].toString());
						}
					}
				}
			}
		}
		return m;
	}

}
