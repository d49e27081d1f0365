/*
 * Forwards unit and domain settings calls to the UnitSetEJB component through an
 * OrganizationEJBProxy, naming the remote method as a string and packing its arguments with
 * ParameterGenerator. Each method builds its own proxy, so no state is shared between calls. Every
 * failure is logged and turned into a default result (false or null) instead of an exception
 * reaching the caller.
 */
package com.cytenia.org.basedata.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.org.basedata.ejb.UnitSetEJBHome;
import com.cytenia.org.basedata.po.UnitInfoPO;
import com.cytenia.org.common.util.OrganizationEJBProxy;

import java.util.List;

import org.apache.log4j.Logger;

public class UnitSetBD {
	private static Logger logger = Logger.getLogger(UnitSetBD.class);	
	
	/**
	 * Sends the whole unit object as one argument typed by its class; if the remote call fails, or
	 * returns null so that the unboxing cast throws inside the try, the method answers false.
	 */
	@SuppressWarnings("deprecation")
	public boolean updateUnit(UnitInfoPO po){
		boolean bl=false;
		
		// The generator is sized to the exact number of put calls that follow; the other methods
		// tag plain string arguments with "String" instead of a class.
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(po,UnitInfoPO.class);
		try {
			EJBProxy proxy = new OrganizationEJBProxy("UnitSetEJB","UnitSetEJBLocal",UnitSetEJBHome.class);
			bl = (Boolean)proxy.invoke("updateUnit", pg.getParameters());
		} catch (Exception e) {
			logger.error("Can not get roles info:" + e.getMessage());
		}
		
		return bl;
	}
	
	@SuppressWarnings("deprecation")
	public UnitInfoPO getUnitInfo(String id){
		UnitInfoPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(id, "String");
		try {
			EJBProxy proxy = new OrganizationEJBProxy("UnitSetEJB","UnitSetEJBLocal",UnitSetEJBHome.class);
			po = (UnitInfoPO)proxy.invoke("getUnitInfo", pg.getParameters());
		} catch (Exception e) {
			logger.error("Can not get roles info:" + e.getMessage());
		}
		return po;
	}
	
	@SuppressWarnings("deprecation")
	public List getInitDomains(){
		List list = null;
		
		try {
			EJBProxy proxy = new OrganizationEJBProxy("UnitSetEJB","UnitSetEJBLocal",UnitSetEJBHome.class);
			// This remote method takes no arguments, so null is passed instead of a parameter
			// array.
			list = (List)proxy.invoke("getInitDomains", null);
		} catch (Exception e) {
			logger.error("Can not get roles info:" + e.getMessage());
		}
		return list;
	}


	@SuppressWarnings("deprecation")
	public String updateDomain(String unitId,String domainId,String domainname){
	    String flag = null;
		
		try {
			EJBProxy proxy = new OrganizationEJBProxy("UnitSetEJB","UnitSetEJBLocal",UnitSetEJBHome.class);
			// Unlike getUnitInfo, the proxy and the parameters are built inside the try, so a
			// failure while packing them is also logged and yields null.
			ParameterGenerator pg =new ParameterGenerator(3);
			pg.put(unitId, "String");
			pg.put(domainId, "String");
			pg.put(domainname, "String");
			flag = (String)proxy.invoke("updateDomain", pg.getParameters());
		} catch (Exception e) {
			logger.error("Can not get roles info:" + e.getMessage());
		}
		return flag;
	}

	@SuppressWarnings("deprecation")
	public String getSelectedDomain(String unitId){
		String domainId = null;
		try {
		    EJBProxy proxy = new OrganizationEJBProxy("UnitSetEJB","UnitSetEJBLocal",UnitSetEJBHome.class);
            ParameterGenerator pg =new ParameterGenerator(1);
            pg.put(unitId, "String");
            domainId =(String)proxy.invoke("getSelectedDomain", pg.getParameters());
		} catch (Exception e) {
			logger.error("Can not get roles info:" + e.getMessage());
		}
		return domainId;
	}
}
