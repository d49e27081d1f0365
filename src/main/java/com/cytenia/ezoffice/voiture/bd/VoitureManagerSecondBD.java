/*
 * Wraps the vehicle-fee bean for callers. Each public method packs its arguments, calls the
 * private invoke helper and casts the reply, logging and swallowing any exception. A failure
 * returns a fixed default: -1 for add and update, null for a load, false for the deletes and 0.0
 * for getLastJygls.
 */
package com.cytenia.ezoffice.voiture.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.voiture.common.util.VoitureEJBProxy;
import com.cytenia.ezoffice.voiture.ejb.VoitureSecondEJBHome;
import com.cytenia.ezoffice.voiture.po.VoitureFeePO;

import org.apache.log4j.Logger;

/*
 * 车辆费用: 供表示层获得业务数据 (through VoitureSecondEJB).
 */
public class VoitureManagerSecondBD {
	private static Logger logger = Logger.getLogger(VoitureManagerSecondBD.class.getName());

	/**
	 * Builds a new proxy for VoitureSecondEJB on every call and forwards the bean method name with
	 * the packed parameters; exceptions go to the caller's catch.
	 */
	private Object invoke(String method, ParameterGenerator pg) throws Exception {
		EJBProxy ejbProxy = new VoitureEJBProxy("VoitureSecondEJB", "VoitureSecondEJBLocal", VoitureSecondEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	public Integer voitureFeeAdd(VoitureFeePO po, Long voitureId) {
		// Starts at -1 so a failed call returns -1 rather than null; a null reply from the bean
		// would still replace it.
		Integer result = new Integer(-1);
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(po, VoitureFeePO.class);
			// The vehicle id is a boxed Long declared with Long.class, unlike the String ids used
			// by VoitureManagerBD.
			pg.put(voitureId, Long.class);
			result = (Integer) invoke("voitureFeeAdd", pg);
		} catch (Exception e) {
			logger.error("voitureFeeAdd BD Exception:" + e.getMessage());
		}
		return result;
	}

	public Integer updateVoitureFee(VoitureFeePO po, Long voitureId) {
		Integer result = new Integer(-1);
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(po, VoitureFeePO.class);
			pg.put(voitureId, Long.class);
			result = (Integer) invoke("updateVoitureFee", pg);
		} catch (Exception e) {
			logger.error("updateVoitureFee BD Exception:" + e.getMessage());
		}
		return result;
	}

	public VoitureFeePO loadVoitureFeePO(Long id) {
		VoitureFeePO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, Long.class);
			result = (VoitureFeePO) invoke("loadVoitureFeePO", pg);
		} catch (Exception e) {
			logger.error("loadVoitureFeePO BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean delVoitureFee(Long id) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, Long.class);
			result = ((Boolean) invoke("delVoitureFee", pg)).booleanValue();
		} catch (Exception e) {
			logger.error("delVoitureFee BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Takes the ids as one String, unlike delVoitureFee's single Long.
	 */
	public boolean delVoitureFeeBatch(String ids) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(ids, String.class);
			result = ((Boolean) invoke("delVoitureFeeBatch", pg)).booleanValue();
		} catch (Exception e) {
			logger.error("delVoitureFeeBatch BD Exception:" + e.getMessage());
		}
		return result;
	}

	public Double getLastJygls(Long voitureId) {
		// On failure 0.0 is returned, which looks the same as a real zero from the bean.
		Double result = new Double(0);
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(voitureId, Long.class);
			result = (Double) invoke("getLastJygls", pg);
		} catch (Exception e) {
			logger.error("getLastJygls BD Exception:" + e.getMessage());
		}
		return result;
	}
}
