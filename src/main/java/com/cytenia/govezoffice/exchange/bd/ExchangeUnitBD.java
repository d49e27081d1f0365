/*
 * Passes operations on ExchangeUnitPO and ExchangeUnitGroupPO records to a bean named
 * ExchangeUnitEJB, always invoking the bean method whose name matches the Java method. Each method
 * creates its own proxy and loads its arguments into a ParameterGenerator whose size equals its
 * put calls. It invokes the bean and casts the reply. Every exception, including a reply of the
 * wrong type, is caught and only its message is logged. Callers must treat null as failure for
 * Long, Integer and List results, while the two load methods return a blank new object when the
 * call throws. No state is kept between calls apart from the static logger.
 */
package com.cytenia.govezoffice.exchange.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.govezoffice.documentmanager.common.util.GovDocumentManagerEJBProxy;
import com.cytenia.govezoffice.exchange.ejb.ExchangeUnitEJBHome;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitPO;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 交换单位BD
 */
public class ExchangeUnitBD {

	private static Logger logger = Logger.getLogger(ExchangeUnitBD.class.getName());

	/**
	 * Returns the Long the bean replies with. It returns null when the call throws, the proxy
	 * cannot be built, or the reply is not a Long, because the cast fails inside the try.
	 */
	public Long save(ExchangeUnitPO wnp) {

		ParameterGenerator pg = new ParameterGenerator(1);
		Long result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(wnp, ExchangeUnitPO.class);
			result = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to save information :" + e.getMessage());
		}

		return result;
	}

	/**
	 * The ids go to the bean as one String, and any splitting happens there. A null Boolean reply
	 * fails on unboxing and ends as false, as does any other failure.
	 */
	public boolean delBatch(String ids) {
		ParameterGenerator pg = new ParameterGenerator(1);
		boolean result = false;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(ids, String.class);
			result = (Boolean) ejbProxy.invoke("delBatch", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to delBatch information :" + e.getMessage());
		}
		return result;
	}

	public ExchangeUnitPO load(String id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		// Pre-filled with a blank ExchangeUnitPO, so a thrown exception returns an empty object
		// instead of null, and a caller checking only for null misses the failure. A null reply
		// from the bean does overwrite it with null.
		ExchangeUnitPO result = new ExchangeUnitPO();
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(id, String.class);
			result = (ExchangeUnitPO) ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * Same contract as save: the bean's Long, or null on any failure.
	 */
	public Long update(ExchangeUnitPO wnp) {
		ParameterGenerator pg = new ParameterGenerator(1);
		Long result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(wnp, ExchangeUnitPO.class);
			result = (Long) ejbProxy.invoke("update", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to update information :" + e.getMessage());
		}
		return result;
	}

	public List getExchangeUnits() {
		// Size 0 because the bean method takes no arguments; getParameters() is still passed to
		// invoke.
		ParameterGenerator pg = new ParameterGenerator(0);
		List result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			result = (List) ejbProxy.invoke("getExchangeUnits", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getExchangeUnits information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * Three Strings in the order unitId, unitName, unitClass. Swapping two still compiles, so the
	 * order must match the bean's by hand.
	 */
	public List getExchangeUnitsByParameter(String unitId, String unitName, String unitClass) {
		ParameterGenerator pg = new ParameterGenerator(3);
		List result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(unitId, String.class);
			pg.put(unitName, String.class);
			pg.put(unitClass, String.class);
			result = (List) ejbProxy.invoke("getExchangeUnitsByParameter", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getExchangeUnits information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * Uses the same bean method name as the three-argument form; only the extra fourth argument,
	 * declared as Map, sets this call apart.
	 */
	public List getExchangeUnitsByParameter(String unitId, String unitName, String unitClass, Map map) {
		ParameterGenerator pg = new ParameterGenerator(4);
		List result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(unitId, String.class);
			pg.put(unitName, String.class);
			pg.put(unitClass, String.class);
			// The declared type is the Map.class literal, whatever concrete map the caller passes.
			pg.put(map, Map.class);
			result = (List) ejbProxy.invoke("getExchangeUnitsByParameter", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getExchangeUnits information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * Sends the record, then unitId, then sign. The two Strings can be swapped without a compile
	 * error, so their order must be kept.
	 */
	public Long saveAndSort(ExchangeUnitPO wnp, String unitId, String sign) {
		ParameterGenerator pg = new ParameterGenerator(3);
		Long result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(wnp, ExchangeUnitPO.class);
			pg.put(unitId, String.class);
			pg.put(sign, String.class);
			result = (Long) ejbProxy.invoke("saveAndSort", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to saveAndSort information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * Same argument order and result contract as saveAndSort, but invokes updateAndSort.
	 */
	public Long updateAndSort(ExchangeUnitPO eup, String unitId, String sign) {
		ParameterGenerator pg = new ParameterGenerator(3);
		Long result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(eup, ExchangeUnitPO.class);
			pg.put(unitId, String.class);
			pg.put(sign, String.class);
			result = (Long) ejbProxy.invoke("updateAndSort", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to updateAndSort information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * wherestr is passed to the bean unchanged, with no check here. An empty or null string
	 * reaches the bean as is.
	 */
	public List getExchangeUnitsByStr(String wherestr) {
		ParameterGenerator pg = new ParameterGenerator(1);
		List result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(wherestr, String.class);
			result = (List) ejbProxy.invoke("getExchangeUnitsByStr", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getExchangeUnitsByStr information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * Returns the bean's list for the unit id, or null if the call throws.
	 */
	public List getSortUnit(String unitId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		List result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(unitId, String.class);
			result = (List) ejbProxy.invoke("getSortUnit", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getSortUnit information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * Result is an Integer, not an int, so a failure shows as null. Unboxing it at a call site
	 * without a null check would throw.
	 */
	public Integer getMaxLevelByStr(String wherestr) {
		ParameterGenerator pg = new ParameterGenerator(1);
		Integer result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(wherestr, String.class);
			result = (Integer) ejbProxy.invoke("getMaxLevelByStr", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getMaxLevelByStr information :" + e.getMessage());
		}
		return result;
	}
    
    /**
     * Passes wherestr unchanged, like getExchangeUnitsByStr, but invokes getExchangeUnitGroup;
     * null on failure.
     */
    public List getExchangeUnitGroup(String wherestr){
       ParameterGenerator pg = new ParameterGenerator(1);
		List result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(wherestr, String.class);
			result = (List) ejbProxy.invoke("getExchangeUnitGroup", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to getExchangeUnitGroup information :" + e.getMessage());
		}
		return result;
    }
	
	public ExchangeUnitGroupPO loadExchangeUnitGroupPO(String id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		// As in load, the blank ExchangeUnitGroupPO is what a caller gets when the call throws,
		// not null.
		ExchangeUnitGroupPO result = new ExchangeUnitGroupPO();
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(id, String.class);
			result = (ExchangeUnitGroupPO) ejbProxy.invoke("loadExchangeUnitGroupPO", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to loadExchangeUnitGroupPO information :" + e.getMessage());
		}
		return result;
	}
    
    /**
     * Sends the group and the signed string in that order. Whether the bean saves or updates is
     * not decided here; the reply is a Long, or null on failure.
     */
    public Long saveOrUpdateUnitGroup(ExchangeUnitGroupPO cgp, String signed) {
		ParameterGenerator pg = new ParameterGenerator(2);
		Long result = null;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(cgp, ExchangeUnitGroupPO.class);
			pg.put(signed, String.class);
			result = (Long) ejbProxy.invoke("saveOrUpdateUnitGroup", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to saveOrUpdateUnitGroup information :" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Like delBatch, the ids travel as one String. False covers a bean refusal, a null reply and
	 * any exception.
	 */
	public boolean delUnitGroupList(String ids) {
		ParameterGenerator pg = new ParameterGenerator(1);
		boolean result = false;
		EJBProxy ejbProxy;
		try {
			ejbProxy = new GovDocumentManagerEJBProxy("ExchangeUnitEJB", "ExchangeUnitEJBLocal", ExchangeUnitEJBHome.class);
			pg.put(ids, String.class);
			result = (Boolean) ejbProxy.invoke("delUnitGroupList", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to delUnitGroupList information :" + e.getMessage());
		}
		return result;
	}
}
