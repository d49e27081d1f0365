/*
 * Delegate the presentation layer uses to reach the equipment bean. Each public method packs its
 * arguments and their declared types into a ParameterGenerator, builds a fresh BoardRoomEJBProxy
 * and invokes the bean method of the same name. getCancelReason is the one call that goes to the
 * boardroom bean instead. No state is kept between calls. Every exception is caught and logged
 * with its message only, and the method then returns its starting value (null, false, an empty
 * list, "" or "0"), so a failure reaches the caller only as that default.
 */
package com.cytenia.ezoffice.boardroom.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.boardroom.common.util.BoardRoomEJBProxy;
import com.cytenia.ezoffice.boardroom.ejb.BoardRoomEJBHome;
import com.cytenia.ezoffice.boardroom.ejb.EquipmentEJBHome;
import com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentTypePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/*
 * 会议设备: 供表示层获得业务数据 (meeting equipment, through EquipmentEJB).
 */
public class EquipmentBD {
	/**
	 * Shared by every method; only the exception message is logged, not its stack trace.
	 */
	private static Logger logger = Logger.getLogger(EquipmentBD.class.getName());

	/** 拒绝原因 of an equipment application refused by its flow (the meeting bean reads it from the workflow). */
	public String getCancelReason(String tableId, String recordId) {
		// Stays null only when the call throws: the boardroom bean's getCancelReason answers ""
		// when no reason exists.
		String result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(tableId, String.class);
			pg.put(recordId, String.class);
			// Routed to BoardRoomEJB, not EquipmentEJB, because the cancel-reason lookup in
			// wf_work lives on the boardroom bean.
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
					"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			result = (String) ejbProxy.invoke("getCancelReason", pg.getParameters());
		} catch (Exception e) {
			logger.error("getCancelReason BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean restituteEquipmentApply(Long equipmentApplyId) {
		// False is also what a refused restitution returns, so a caller cannot tell the two apart.
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(equipmentApplyId, Long.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			// The Boolean is unwrapped directly. A null answer throws inside the try, is logged
			// and leaves the result false.
			result = ((Boolean) ejbProxy.invoke("restituteEquipmentApply", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("restituteEquipmentApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	public EquipmentApplyPO selectEquipmentApply(Long equipmentApplyId) {
		// Null both when the bean finds no record and when the call fails.
		EquipmentApplyPO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(equipmentApplyId, Long.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = (EquipmentApplyPO) ejbProxy.invoke("selectEquipmentApply", pg.getParameters());
		} catch (Exception e) {
			logger.error("selectEquipmentApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	public EquipmentPO selectEquipment(Long equipmentId) {
		EquipmentPO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(equipmentId, Long.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = (EquipmentPO) ejbProxy.invoke("selectEquipment", pg.getParameters());
		} catch (Exception e) {
			logger.error("selectEquipment BD Exception:" + e.getMessage());
		}
		return result;
	}

	public List getListByHQL(String selectColumns, String selectTable, String whereClauseStr) {
		// Starts as an empty list, so a failed call yields an empty list rather than null.
		List result = new ArrayList();
		try {
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(selectColumns, String.class);
			pg.put(selectTable, String.class);
			// The three HQL pieces are passed in this order and the bean assembles them. Their
			// text reaches it unchanged.
			pg.put(whereClauseStr, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			// A null answer from the bean passes through the cast as null. The empty list is
			// returned only when an exception occurs.
			result = (List) ejbProxy.invoke("getListByHQL", pg.getParameters());
		} catch (Exception e) {
			logger.error("getListByHQL BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean deleteBatchEquipment(String ids) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			// The ids travel as one string, in whatever separated form the bean parses.
			pg.put(ids, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("deleteBatchEquipment", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("deleteBatchEquipment BD Exception:" + e.getMessage());
		}
		return result;
	}

	public List selectEquipmentType(String domainId) {
		List result = new ArrayList();
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			// The String type given to pg is what tells this call apart from the Long overload,
			// since both invoke the remote name selectEquipmentType.
			pg.put(domainId, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = (List) ejbProxy.invoke("selectEquipmentType", pg.getParameters());
		} catch (Exception e) {
			logger.error("selectEquipmentType BD Exception:" + e.getMessage());
		}
		return result;
	}

	public EquipmentTypePO selectEquipmentType(Long equipmentTypeId) {
		EquipmentTypePO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			// Long.class here selects the single-type lookup, as opposed to the per-domain list.
			pg.put(equipmentTypeId, Long.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = (EquipmentTypePO) ejbProxy.invoke("selectEquipmentType", pg.getParameters());
		} catch (Exception e) {
			logger.error("selectEquipmentType BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean addEquipment(EquipmentPO equipment, Long equipmentSortId) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(equipment, EquipmentPO.class);
			// The sort id goes as a separate argument, and the bean attaches it to the equipment.
			pg.put(equipmentSortId, Long.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("addEquipment", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("addEquipment BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean modiEquipment(EquipmentPO equipment, Long equipmentSortId) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(equipment, EquipmentPO.class);
			// Same argument order as addEquipment: the equipment first, then its sort id.
			pg.put(equipmentSortId, Long.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("modiEquipment", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("modiEquipment BD Exception:" + e.getMessage());
		}
		return result;
	}

	public String maintenanceEquipment(String whereString) {
		// "" on failure. Callers that splice the answer into a query get an empty string, not
		// null.
		String result = "";
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(whereString, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = (String) ejbProxy.invoke("maintenanceEquipment", pg.getParameters());
		} catch (Exception e) {
			logger.error("maintenanceEquipment BD Exception:" + e.getMessage());
		}
		return result;
	}

	public String deleteBatchEquipmentType(String sortIds) {
		// Defaults to "0", which is what a failed call returns.
		String result = "0";
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(sortIds, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = (String) ejbProxy.invoke("deleteBatchEquipmentType", pg.getParameters());
		} catch (Exception e) {
			logger.error("deleteBatchEquipmentType BD Exception:" + e.getMessage());
		}
		return result;
	}

	public Long addEquipmentApply(EquipmentApplyPO equipmentApply, Long equipmentId) {
		// The new application's id, or null when the call fails.
		Long result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(equipmentApply, EquipmentApplyPO.class);
			pg.put(equipmentId, Long.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = (Long) ejbProxy.invoke("addEquipmentApply", pg.getParameters());
		} catch (Exception e) {
			logger.error("addEquipmentApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean modiEquipmentApply(EquipmentApplyPO equipmentApply) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(equipmentApply, EquipmentApplyPO.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("modiEquipmentApply", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("modiEquipmentApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean deleteEquipmentApply(Long equipmentApplyId) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(equipmentApplyId, Long.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("deleteEquipmentApply", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("deleteEquipmentApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean cancelEquipmentApply(Long equipmentApplyId, String status) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(equipmentApplyId, Long.class);
			// The status string is handed to the bean as given. This layer does not interpret it.
			pg.put(status, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("cancelEquipmentApply", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("cancelEquipmentApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean isRepeatName(String entityName, String whereHql) {
		// On failure this reads as "not a repeated name", the permissive answer.
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(entityName, String.class);
			pg.put(whereHql, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("isRepeatName", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("isRepeatName BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean addEquipmentType(EquipmentTypePO equipmentType) {
		// Delegates to typeCall, which shares its proxy setup with modiEquipmentType.
		return typeCall("addEquipmentType", equipmentType);
	}

	public boolean modiEquipmentType(EquipmentTypePO equipmentType) {
		return typeCall("modiEquipmentType", equipmentType);
	}

	/**
	 * The method name both selects the remote method and labels the log line, so the two type
	 * operations differ only in that string.
	 */
	private boolean typeCall(String method, EquipmentTypePO equipmentType) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(equipmentType, EquipmentTypePO.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = ((Boolean) ejbProxy.invoke(method, pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error(method + " BD Exception:" + e.getMessage());
		}
		return result;
	}

	/** Excel import of equipment: "success", or "failure_" and what is wrong. */
	public String importData(String filePath, Long userId, Long orgId, String domainId) {
		// "" on failure, which is neither "success" nor a "failure_" message.
		String result = "";
		try {
			ParameterGenerator pg = new ParameterGenerator(4);
			pg.put(filePath, String.class);
			pg.put(userId, Long.class);
			pg.put(orgId, Long.class);
			pg.put(domainId, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("EquipmentEJB",
					"EquipmentEJBLocal", EquipmentEJBHome.class);
			result = (String) ejbProxy.invoke("importData", pg.getParameters());
		} catch (Exception e) {
			logger.error("importData BD Exception:" + e.getMessage());
		}
		return result;
	}
}
