/*
 * Client-side delegate that forwards getHql, save, load and remove to the WdxxEJB session bean
 * through the InfosendEJBProxy built in the constructor. Each method puts its single argument into
 * a new ParameterGenerator held in the shared pg field, invokes the bean method of the same name
 * and casts the reply. Any exception is printed and null is returned, so null means either a
 * failed call or a null reply.
 */
package com.cytenia.ezoffice.infosend.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.infosend.common.util.InfosendEJBProxy;
import com.cytenia.ezoffice.infosend.ejb.WdxxEJBHome;
import com.cytenia.ezoffice.infosend.po.WdxxPO;

import java.util.List;

public class WdxxBD {

	private  EJBProxy ejbProxy = null;

	private  ParameterGenerator pg = null;

	public WdxxBD() {
		this.pg = null;
		try {
			this.ejbProxy = new InfosendEJBProxy("WdxxEJB",
					"WdxxEJBLocal", WdxxEJBHome.class);
		} catch (Exception e) {
		}
	}

	public  List getHql(String sql) {
		List list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(sql, "String");
			list = (List) ejbProxy.invoke("getHql", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	public  Integer save(WdxxPO po) {
		Integer list = null;
		pg = new ParameterGenerator(1);
		try {
			// The argument type is given as the WdxxPO class instead of the "String" type name
			// that the other methods pass.
			pg.put(po, WdxxPO.class);
			list = (Integer) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	public  WdxxPO load(String XXID) {
		WdxxPO list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(XXID, "String");
			list = (WdxxPO) ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	public  Integer remove(String XXID) {
		Integer list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(XXID, "String");
			list = (Integer) ejbProxy.invoke("remove", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
}
