/*
 * Client-side delegate for vocation qualification settings that offers only save, load, modify and
 * delete. Each call creates a new HrmEJBProxy from the field names, wraps its one argument with
 * its declared type, and invokes the bean method of the same name. Any failure is printed and
 * replaced by a default result instead of being thrown.
 */
package com.cytenia.ezoffice.hrm.settings.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.settings.ejb.VocationQulificationEJBHome;
import com.cytenia.ezoffice.hrm.settings.po.VocationQulificationPO;

/**
 * 职业资格设置
 */
public class VocationQulificationBD {

	/**
	 * Names and home class handed to each proxy; the invoke strings below must match methods on
	 * that bean.
	 */
	private String EJB_NAME = "VocationQulificationEJB";
	private String EJB_LOCAL_NAME = "VocationQulificationEJBLocal";
	private Class EJB_HOME_CLASS = VocationQulificationEJBHome.class;

	/**
	 * 保存
	 * @param po
	 * @return
	 */
	public Long save(VocationQulificationPO po) {
		// Remains -1 when proxy creation or the call throws, so a negative result can stand for a
		// caught failure.
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, VocationQulificationPO.class);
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
	public VocationQulificationPO load(Long id) {
		// Null on a caught failure, so callers should null-check before using the PO.
		VocationQulificationPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, Long.class);
			po = (VocationQulificationPO) ejbProxy.invoke("load", pg.getParameters());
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
	public Long modify(VocationQulificationPO po) {
		Long result = new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(po, VocationQulificationPO.class);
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
		// Null, not false, on failure, so unboxing the result without a check throws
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

}
