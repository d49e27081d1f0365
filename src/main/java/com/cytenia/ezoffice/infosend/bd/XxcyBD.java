/*
 * Client-side delegate for the XxcyEJB session bean. Each method puts its arguments into a new
 * ParameterGenerator held in the shared pg field, in the positional order the bean method expects,
 * then invokes the bean method of the same name and casts the reply. getKwAndCyqkByXxid, remove
 * and save use the InfosendEJBProxy built in the constructor, whereas jftj builds a
 * SubsidiaryWorkEJBProxy for the same JNDI names on each call. Any exception is printed and null
 * is returned.
 */
package com.cytenia.ezoffice.infosend.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.infosend.common.util.InfosendEJBProxy;
import com.cytenia.ezoffice.infosend.ejb.XxcyEJBHome;
import com.cytenia.ezoffice.subsidiarywork.common.util.SubsidiaryWorkEJBProxy;

import java.util.List;
import java.util.Map;

public class XxcyBD {

	private  EJBProxy ejbProxy = null;

	private  ParameterGenerator pg = null;

	public XxcyBD() {
		this.pg = null;
		try {
			this.ejbProxy = new InfosendEJBProxy("XxcyEJB",
					"XxcyEJBLocal", XxcyEJBHome.class);
		} catch (Exception e) {
		}
	}

	public  List getKwAndCyqkByXxid(String xxid) {
		List list = null;
		pg = new ParameterGenerator(1);
		try {
			pg.put(xxid, "String");
			list = (List) ejbProxy.invoke("getKwAndCyqkByXxid", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	public  Map jftj(String searchTJFS, String searchN,String searchY,
            String searchJD, String searchQT1,String searchQT2, String flag,
            String orderby, String sort ) {
		Map list = null;
		// Nine slots, one per argument; the put order below is the positional order in which the
		// remote jftj receives them.
		pg = new ParameterGenerator(9);
		try {
			pg.put(searchTJFS, String.class);
			pg.put(searchN, String.class);
			pg.put(searchY, String.class);
			pg.put(searchJD, String.class);
			pg.put(searchQT1, String.class);
			pg.put(searchQT2, String.class);
			pg.put(flag, String.class);
			pg.put(orderby, String.class);
			pg.put(sort, String.class);
			// This local proxy shadows the ejbProxy field, so jftj is resolved through
			// SubsidiaryWorkEJBProxy rather than through the field's InfosendEJBProxy.
			EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("XxcyEJB",
					"XxcyEJBLocal", XxcyEJBHome.class);
			list = (Map) ejbProxy.invoke("jftj", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

    public  Integer remove(String XXCYID) {
        Integer list = null;
        pg = new ParameterGenerator(1);
        try {
            pg.put(XXCYID, "String");
            list = (Integer) ejbProxy.invoke("remove", pg.getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public  Integer save(String XXID, String JFID) {
        Integer list = null;
        pg = new ParameterGenerator(2);
        try {
            pg.put(XXID, "String");
            pg.put(JFID, "String");
            list = (Integer) ejbProxy.invoke("save", pg.getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }
}
