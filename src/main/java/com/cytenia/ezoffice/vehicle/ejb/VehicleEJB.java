/*
 * Stores and queries the vehicle module's records: vehicles, drivers, their cost, maintenance and
 * insurance records, usage budgets, car applications, dispatches and trip entries. Most of this
 * goes through the inherited Hibernate session, and a few mileage and lookup reports run plain SQL
 * through DbOpt. Most methods call begin() to prepare the shared session field, work on it, and
 * close it in a finally block. As a result, a method that calls another session-using method of
 * this instance finds the session closed afterwards and must call begin() again, which is why some
 * methods call it more than once. Writes load the entity, change it and flush, then report TRUE on
 * success and null, FALSE or -1 on failure; load and list-by-plate methods rethrow instead.
 * Dispatching links an application, its time row, a dispatch and a dispatch-time row, and moves
 * the vehicle, driver and application status codes as a car is booked, recorded or cancelled.
 */
package com.cytenia.ezoffice.vehicle.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.vehicle.po.VehicleAccidentPO;
import com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleBmyychsIndicatorsPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarUseAccessoryPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCategoryPO;
import com.cytenia.ezoffice.vehicle.po.VehicleDailyManagementPO;
import com.cytenia.ezoffice.vehicle.po.VehicleDriverPO;
import com.cytenia.ezoffice.vehicle.po.VehicleEtcPO;
import com.cytenia.ezoffice.vehicle.po.VehicleFcManagementPO;
import com.cytenia.ezoffice.vehicle.po.VehicleFeedBackPO;
import com.cytenia.ezoffice.vehicle.po.VehicleFuelFeePO;
import com.cytenia.ezoffice.vehicle.po.VehicleIllegalPO;
import com.cytenia.ezoffice.vehicle.po.VehicleInformationEntryPO;
import com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO;
import com.cytenia.ezoffice.vehicle.po.VehicleLdychsIndicatorsPO;
import com.cytenia.ezoffice.vehicle.po.VehicleLimitSettingPO;
import com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO;
import com.cytenia.ezoffice.vehicle.po.VehicleManagerPO;
import com.cytenia.ezoffice.vehicle.po.VehicleMaturityRemindPO;
import com.cytenia.ezoffice.vehicle.po.VehicleOfficeFeePO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * 车辆管理
 */
public class VehicleEJB extends HibernateBase {
	/**
	 * Shared log4j logger. The save and update methods only log their failures here, so a caller
	 * learns of a failure only through the null, FALSE or -1 result.
	 */
	private static Logger logger =Logger.getLogger(VehicleEJB.class.getName());
	
	/**
	 * 车辆类别增加
	 * 
	 * @param VehicleCategoryPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveCategory(VehicleCategoryPO vehicleCategoryPO)
			throws HibernateException {
		// Stays null unless both the save and the flush succeed, so callers must treat null, not
		// Boolean.FALSE, as the failure value.
		Boolean flag = null;		
		try {
			begin();
			session.save(vehicleCategoryPO);
			// flush issues the insert while the session is still open, before the finally block
			// closes it.
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "车辆类别增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询车辆类别
	 * 
	 * @param categoryId
	 *            主键
	 * @return VehicleCategoryPO
	 * @throws Exception
	 */
	public VehicleCategoryPO loadCategory(String categoryId) throws Exception {
		VehicleCategoryPO vehicleCategoryPO = null;
		try {
			begin();
			// A non-numeric id makes Long.parseLong throw NumberFormatException, which is printed
			// and rethrown to the caller rather than swallowed as in the write methods.
			vehicleCategoryPO = (VehicleCategoryPO) session.load(
					VehicleCategoryPO.class, Long.parseLong(categoryId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return vehicleCategoryPO;
	}

	/**
	 * 车辆类别修改
	 * 
	 * @param VehicleCategoryPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateCategory(VehicleCategoryPO vehicleCategoryPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleCategoryPO o;
		try {
			begin();
			// The record is loaded into this session and only categoryName is copied onto it; the
			// session tracks the loaded object, so flush writes the change without an explicit
			// update call.
			o = (VehicleCategoryPO) session.load(VehicleCategoryPO.class,
					vehicleCategoryPO.getCategoryId());
			o.setCategoryName(vehicleCategoryPO.getCategoryName());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆类别修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 车辆类别删除
	 * 
	 * @param String
	 *            id
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteCategory(String categoryId) throws Exception {
		// falg stays null when anything fails, including a non-numeric id, because the catch only
		// prints and logs.
		Boolean falg = null;
		VehicleCategoryPO vehicleCategoryPO = null;
		try {
			begin();
			vehicleCategoryPO = (VehicleCategoryPO) session.load(
					VehicleCategoryPO.class, Long.parseLong(categoryId));
			if (vehicleCategoryPO != null) {
				session.delete(vehicleCategoryPO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆类别删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 车辆类别批量删除
	 * 
	 * @param String
	 *            ids,id的组合，格式"id1,id2,id3..."
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean batchDeleteCategory(String ids) throws Exception {
		// Starts as FALSE rather than null, unlike the single-record deletes, so a failed batch
		// returns FALSE.
		Boolean flag = new Boolean(false);
		String hql = "";
		try {
			begin();
			// toIdList re-prints every comma-separated id as a Long before it is placed inside
			// in(). A non-numeric part throws, and the catch below turns that into a FALSE result.
			hql = "from com.cytenia.ezoffice.vehicle.po.VehicleCategoryPO po where po.categoryId in ("
					+ toIdList(ids) + ")";
			// In this Hibernate API, the string form of delete runs the query and deletes each
			// object it returns.
			session.delete(hql);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆类别批量删除失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 车辆类别查询
	 * 
	 * @param
	 * @return List
	 * @throws HibernateException
	 */
	public List getCategoryList() throws HibernateException {
		List list = new ArrayList();
		String hql = "";
		try {
			begin();
			// Returns every category. On failure the error is printed and the empty list created
			// above is returned instead of null.
			hql = "select po from com.cytenia.ezoffice.vehicle.po.VehicleCategoryPO po";
			list = session.createQuery(hql).list();
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆类别批量删除失败");
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 车辆类别名称重复性校验
	 * 
	 * @param categoryName
	 *            车辆类别名称
	 * @param id
	 *            车辆类别ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean categoryValidation(String categoryName, String id)
			throws Exception {
		// TRUE means no other category has this name. The result also stays TRUE when the query
		// fails, because the catch only prints the error.
		Boolean result = Boolean.TRUE;
		String whereSQL = "select po from com.cytenia.ezoffice.vehicle.po.VehicleCategoryPO po where "
				+ "po.categoryName = :categoryName";
		// When id is non-null and not the literal "", the record with that id is excluded, so
		// saving an edited category does not clash with its own unchanged name.
		if (id != "" && id != null) {
			whereSQL = whereSQL + " and po.categoryId != :id";
		}
		List list = null;
		try {
			begin();
			// This must test the same condition that added :id to the query text; otherwise the
			// query would carry an unbound parameter or bind one that is not there.
			if (id != "" && id != null) {
				list = session.createQuery(whereSQL).setParameter(
						"categoryName", categoryName).setParameter("id", id)
						.list();
			} else {
				list = session.createQuery(whereSQL).setParameter(
						"categoryName", categoryName).list();
			}
			if (list.size() > 0) {
				result = Boolean.FALSE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 按车辆类别查询车辆列表
	 * 
	 * @param carCategory
	 *            车辆类别ID
	 * @return List
	 * @throws Exception
	 */
	public List getVehicleByCategory(String carCategory) throws Exception {
		List list = null;
		try {
			begin();
			// Matches vehicles whose carCategory equals the given value exactly as passed. Errors
			// are printed and rethrown.
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleManagerPO po where po.carCategory = :carCategory")
					.setParameter("carCategory", carCategory).list();
			logger.debug("++++++++++++++++++++++++++++++++++++++" + carCategory);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 司机身份证号重复性校验
	 * 
	 * @param identify
	 *            身份证号
	 * @param id
	 *            司机ID
	 * @return 已存在的司机信息，不存在时为null
	 * @throws Exception
	 */
	public VehicleDriverPO identifyValidation(String identify, String id)
			throws Exception {
		VehicleDriverPO driverPO = null;
		// Unlike categoryValidation, this returns the clashing driver itself, or null when the
		// number is free. A null or empty identity number skips the query and also returns null.
		if (identify != null && !identify.equals("")) {
			String whereSQL = "select po from com.cytenia.ezoffice.vehicle.po.VehicleDriverPO po where "
					+ "po.identify = :identify";
			if (id != "" && id != null) {
				whereSQL = whereSQL + " and po.driverId != :id";
			}
			List list = null;
			try {
				begin();
				if (id != "" && id != null) {
					list = session.createQuery(whereSQL).setParameter(
							"identify", identify).setParameter("id", id)
							.list();
				} else {
					list = session.createQuery(whereSQL).setParameter(
							"identify", identify).list();
				}
				// Only the first clash is returned, even if several drivers share the number.
				if (list.size() > 0) {
					driverPO = (VehicleDriverPO) list.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
			}
		}
		return driverPO;
	}

	/**
	 * 司机驾驶证号重复性校验
	 * 
	 * @param jszNumber
	 *            驾驶证号
	 * @param id
	 *            司机ID
	 * @return 已存在的司机信息，不存在时为null
	 * @throws Exception
	 */
	public VehicleDriverPO jszValidation(String jszNumber, String id)
			throws Exception {
		VehicleDriverPO driverPO = null;
		// A null or blank licence number is never checked and yields null, the same answer as a
		// number nobody uses.
		if (jszNumber != null && !jszNumber.equals("")) {
			String whereSQL = "select po from com.cytenia.ezoffice.vehicle.po.VehicleDriverPO po where "
					+ "po.jszNumber = :jszNumber";
			if (id != "" && id != null) {
				whereSQL = whereSQL + " and po.driverId != :id";
			}
			List list = null;
			try {
				begin();
				if (id != "" && id != null) {
					list = session.createQuery(whereSQL).setParameter(
							"jszNumber", jszNumber).setParameter("id", id)
							.list();
				} else {
					list = session.createQuery(whereSQL).setParameter(
							"jszNumber", jszNumber).list();
				}
				if (list.size() > 0) {
					driverPO = (VehicleDriverPO) list.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				session.close();
			}
		}
		return driverPO;
	}

	/**
	 * 保存司机信息
	 * 
	 * @param VehicleDriverPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveDriver(VehicleDriverPO driverPO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			// Both driver save methods start new drivers at status "0". The dispatch methods later
			// set a driver to "1" when booked and back to "0" when released.
			driverPO.setStatus("0");
			session.save(driverPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "司机信息增加失败");
		} finally {
			session.close();
		}
		return flag;
	}
	
	
	/**
	 * Same as saveDriver, but returns the identifier that session.save generated so the caller can
	 * link further records to the driver. -1 means the save failed and the error was only logged.
	 */
	public Long saveDriver2(VehicleDriverPO driverPO)
	throws HibernateException {
		Long driverPOId =-1L;
		try {
			begin();
			driverPO.setStatus("0");
			driverPOId =(Long) session.save(driverPO);
			session.flush();
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "司机信息增加失败");
		} finally {
			session.close();
		}
		return driverPOId;
	}

	/**
	 * 按ID查询司机信息
	 * 
	 * @param String
	 *            id
	 * @return VehicleDriverPO
	 * @throws Exception
	 */
	public VehicleDriverPO loadDriver(String driverId) throws Exception {
		VehicleDriverPO driverPO = null;
		try {
			begin();
			driverPO = (VehicleDriverPO) session.load(VehicleDriverPO.class,
					Long.parseLong(driverId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return driverPO;
	}

	/**
	 * 修改司机信息
	 * 
	 * @param VehicleDriverPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateDriver(VehicleDriverPO driverPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleDriverPO o;
		// Used to compare expiry dates by calendar day only: each Date is formatted to yyyy-MM-dd
		// and parsed back, which drops the time of day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			begin();
			o = (VehicleDriverPO) session.load(VehicleDriverPO.class,
					driverPO.getDriverId());
			o.setAddress(driverPO.getAddress());
			o.setBornDate(driverPO.getBornDate());
			o.setCulturalLevel(driverPO.getCulturalLevel());
			o.setDriverName(driverPO.getDriverName());
			o.setDriverPost(driverPO.getDriverPost());
			// The submitted reminder flag is kept only when the stored and submitted expiry dates
			// fall on the same day. A changed or missing date resets it to "0" so getDriverRemind
			// lists the driver again. Example: stored day D and submitted day D keep the submitted
			// flag; submitted day D+1 resets it to "0".
			if (o.getExpiryDate() != null && driverPO.getExpiryDate() != null) {
				String date1 = formatter.format(o.getExpiryDate()); // 数据库里
				String date2 = formatter.format(driverPO.getExpiryDate());// 输入的
				if (formatter.parse(date1).equals(formatter.parse(date2))) {
					o.setJszdqRemind(driverPO.getJszdqRemind());
				} else {
					o.setJszdqRemind("0");
				}
			} else {
				o.setJszdqRemind("0");
			}

			// The new expiry date is written only after the comparison, because the comparison
			// needs the stored value.
			o.setExpiryDate(driverPO.getExpiryDate());

			o.setFileNumber(driverPO.getFileNumber());
			o.setGetLicenseDate(driverPO.getGetLicenseDate());
			o.setIdentify(driverPO.getIdentify());
			o.setJoinpartyDate(driverPO.getJoinpartyDate());
			o.setJszNumber(driverPO.getJszNumber());
			o.setLinkPhone(driverPO.getLinkPhone());
			o.setPoliticalStatus(driverPO.getPoliticalStatus());
			o.setQuasiDrivingType(driverPO.getQuasiDrivingType());
			o.setSkillLevel(driverPO.getSkillLevel());
			o.setTheirTeamId(driverPO.getTheirTeamId());
			o.setTheirTeamName(driverPO.getTheirTeamName());
			o.setWorkingDate(driverPO.getWorkingDate());
			// Status is also taken from the submitted object, replacing whatever dispatch status
			// was stored for this driver.
			o.setStatus(driverPO.getStatus());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "司机信息修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除司机信息
	 * 
	 * @param String
	 *            id
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteDriver(String driverId) throws Exception {
		Boolean flag = null;
		VehicleDriverPO driverPO = null;
		try {
			begin();
			driverPO = (VehicleDriverPO) session.load(VehicleDriverPO.class,
					Long.parseLong(driverId));
			if (driverPO != null) {
				session.delete(driverPO);
				session.flush();
				flag = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "司机信息删除失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 修改司机信息的流转状态
	 * 
	 * @param String
	 *            id
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean updateDriverStatus(String driverId, String flg)
			throws Exception {
		// Called by the dispatch methods to mark a driver "1" when booked and "0" when released.
		// It opens and closes the shared session on its own, so a caller that still needs its
		// session must call begin() again afterwards.
		Boolean flag = null;
		VehicleDriverPO driverPO = null;
		try {
			begin();
			driverPO = (VehicleDriverPO) session.load(VehicleDriverPO.class,
					Long.parseLong(driverId));
			driverPO.setStatus(flg);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "司机信息删除失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 查询司机信息的驾驶证到期
	 * 
	 * @param date
	 *            当前日期
	 * @return list
	 * @throws Exception
	 */
	public List getDriverRemind(Date date) throws Exception {
		// Lists drivers whose licence expiry is on or before the given date and whose jszdqRemind
		// flag is still '0'. updateDriver resets that flag to '0' whenever the expiry day changes.
		List list = new ArrayList();
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleDriverPO po"
									+ " where po.expiryDate <= :date and po.jszdqRemind = '0'")
					.setParameter("date", date).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 查询保险管理的保险到期
	 * 
	 * @param date
	 *            当前日期
	 * @return list
	 * @throws Exception
	 */
	public List getInsuranceRemind(Date date) throws Exception {
		// Joins insurance to vehicles on plate number and returns the vehicle objects, not the
		// policies. A vehicle with several due, unacknowledged policies therefore appears once per
		// policy.
		List list = new ArrayList();
		try {
			begin();
			list = session
					.createQuery(
							"select vpo from com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO po,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO vpo where po.expiryDate <= :date " +
							"and po.plateNumber = vpo.plateNumber and po.bxdqRemind='0'")
					.setParameter("date", date).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 根据车牌号从保险管理中查询信息
	 * 
	 * @param plateNumber
	 *            车牌号
	 * @return list
	 * @throws Exception
	 */
	public List getInsuranceListByNum(String plateNumber) throws Exception {
		// Returns one plate's policies whose reminder flag is still '0', with no test on their
		// expiry date.
		List list = new ArrayList();
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO po"
									+ " where po.plateNumber = :plateNumber and po.bxdqRemind='0'")
					.setParameter("plateNumber", plateNumber).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 查询维保的保养到期
	 * 
	 * @param date
	 *            当前日期
	 * @return list
	 * @throws Exception
	 */
	public List getByRemind(Date date) throws Exception {
		List list = new ArrayList();
		// Both helpers return String[]{plate, highest end mileage} rows, one per plate that has
		// maintenance records. The first reads trip entries and the second reads daily management
		// logs.
		List list1 = this.getInforList("");
		List list2 = this.getDailyList("");
		// platenumber and milage are parallel lists: entry i of one pairs with entry i of the
		// other, and the query builder below relies on that pairing.
		List platenumber = new ArrayList();
		List milage = new ArrayList();
		// For each trip-entry plate, this finds the same plate among the daily rows. When both
		// rows have a mileage it keeps the larger one; otherwise it keeps whichever mileage is
		// present.
		if (list1 != null) {
			for (int i = 0; i < list1.size(); i++) {
				int k = 0;
				Object obj1[] = (Object[]) list1.get(i);

				if (list2 != null) {
					for (int j = 0; j < list2.size(); j++) {
						Object obj2[] = (Object[]) list2.get(j);
						if (obj1[0] != null && obj2[0] != null) {
							// The plates match, so the two mileages are compared as ints. Example:
							// trip entries give 12000 and daily logs give 11800, so 12000 is
							// recorded for that plate.
							if (obj1[0].toString().equals(obj2[0].toString())) {
								if (obj1[1] != null && obj2[1] != null
										&& obj1[1] != "" && obj2[1] != "") {
									if (Integer.parseInt(obj1[1].toString()) > Integer
											.parseInt(obj2[1].toString())) {
										platenumber.add(obj1[0]); // 得到车辆维修中的车牌号
										milage.add(obj1[1]);// 得到车辆维修中的等级里程准
									} else {
										platenumber.add(obj1[0]); // 得到车辆维修中的车牌号
										milage.add(obj2[1]);// // 得到日常管理的等级里程准备
									}
								} else if (obj1[1] == null || obj1[1] == "") {
									if (obj2[1] != null && obj2[1] != "") {
										platenumber.add(obj2[0]); // 得到车辆维修中的车牌号
										milage.add(obj2[1]); // // 得到日常管理的等级里程准备
									}
								} else {
									if (obj1[1] != null && obj1[1] != "") {
										platenumber.add(obj1[0]);
										milage.add(obj1[1]);
									}
								}
								// The matched daily row is removed so the loop that appends
								// leftover daily rows does not add it again. j and k step back to
								// stay aligned with the shortened list.
								list2.remove(j);// 删除对应的日常管理记录
								j--;
								k--;
							} else {
								k++;
							}
						}
					}
					// k counts the daily rows that did not match this plate. When it equals the
					// list size no match was found, and the plate is added with its trip-entry
					// mileage alone.
					if (k == list2.size()) {
						platenumber.add(obj1[0]);
						milage.add(obj1[1]);
					}
				} else {
					platenumber.add(obj1[0]);
					milage.add(obj1[1]);
				}
			}
		} else {
			if (list2 != null) {
				for (int i = 0; i < list2.size(); i++) {
					Object obj2[] = (Object[]) list2.get(i);
					platenumber.add(obj2[0]);
					milage.add(obj2[1]);
				}
			}
		}

		// Daily rows still left after matching belong to plates with no trip entries; they are
		// added with their own mileage.
		if (list2 != null) {
			for (int i = 0; i < list2.size(); i++) {
				Object obj2[] = (Object[]) list2.get(i);
				platenumber.add(obj2[0]);
				milage.add(obj2[1]);
			}
		}

		// Always limited to maintenance-type '1' records whose bydqRemind is still '0', joined to
		// their vehicle by plate, because the vehicles are what the method returns.
		String whereSQL = " where  po.plateNumber = vpo.plateNumber and po.bydqRemind='0' and po.maintainType = '1' ";
		if (platenumber != null && platenumber.size() > 0) {
			whereSQL = whereSQL + "and(( ";
			for (int i = 0; i < platenumber.size(); i++) {
				if (i == 0) {
					// Each plate adds a clause that makes its records due either by date or by
					// mileage, with the mileage written straight into the query text. Example: the
					// first pair (A, 12000) gives ( po.plateNumber = :plateNumber0 and
					// (po.bydqDate <= :date or po.nextByMileage < 12000) ), which selects an A
					// record whose next service mileage is 11500.
					whereSQL = whereSQL + "( po.plateNumber = :plateNumber"
							+ i
							+ " and (po.bydqDate <= :date "
							+ "or po.nextByMileage < "
							+ milage.get(i)
							+ ") )";
				} else {
					whereSQL = whereSQL + " or ( po.plateNumber = :plateNumber"
							+ i
							+ " and (po.bydqDate <= :date "
							+ "or po.nextByMileage < " + milage.get(i)
							+ ") )";
				}
			}
			// The closing clause still selects any record that is due by date, including plates
			// that had no mileage data.
			whereSQL = whereSQL + ") or  (po.bydqDate <= :date ))";
		} else {
			whereSQL = whereSQL + " and  po.bydqDate <= :date  ";
		}
		try {
			begin();
			Query query = session
					.createQuery(
							"select vpo from com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO vpo"
									+ whereSQL).setParameter("date", date);
			// Binds each :plateNumberN in the order its clause was generated, so index i of
			// platenumber fills clause i.
			for (int i = 0; i < platenumber.size(); i++) {
				query.setParameter("plateNumber" + i, String.valueOf(platenumber.get(i)));
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 根据车牌号从维修中查询保养信息
	 * 
	 * @param plateNumber
	 *            车牌号
	 * @return list
	 * @throws Exception
	 */
	public List getBaoyangByNum(String plateNumber) throws Exception {
		// Returns the plate's maintenance records whose service reminder flag is still '0', with
		// no date test.
		List list = new ArrayList();
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po"
									+ " where po.plateNumber = :plateNumber and po.bydqRemind='0'")
					.setParameter("plateNumber", plateNumber).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 查询维保的年检到期
	 * 
	 * @param date
	 *            当前日期
	 * @return list
	 * @throws Exception
	 */
	public List getNjRemind(Date date) throws Exception {
		// Uses the same join as the insurance reminder but tests the annual inspection date and
		// the njdqRemind flag, and returns the vehicles.
		List list = new ArrayList();
		try {
			begin();
			list = session
					.createQuery(
							"select vpo from com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO vpo where po.njdqDate <= :date " +
							" and po.plateNumber = vpo.plateNumber and po.njdqRemind='0'")
					.setParameter("date", date).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 根据车牌号从维修中查询年检信息
	 * 
	 * @param plateNumber
	 *            车牌号
	 * @return list
	 * @throws Exception
	 */
	public List getNjByNum(String plateNumber) throws Exception {
		List list = new ArrayList();
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po" +
							" where  po.plateNumber = :plateNumber and po.njdqRemind='0'")
					.setParameter("plateNumber", plateNumber).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 保存车辆
	 * 
	 * @param vehiclePO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveVehicle(VehicleManagerPO vehiclePO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			// Stored as given; the duplicate plate check is the separate VehicleValidation call.
			session.save(vehiclePO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "车辆信息增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询车辆
	 * 
	 * @param String
	 *            id
	 * @return vehiclePO
	 * @throws Exception
	 */
	public VehicleManagerPO loadVehicle(String vehicleId) throws Exception {
		VehicleManagerPO vehiclePO = null;
		try {
			begin();
			vehiclePO = (VehicleManagerPO) session.load(VehicleManagerPO.class,
					Long.parseLong(vehicleId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return vehiclePO;
	}

	/**
	 * 修改车辆
	 * 
	 * @param vehiclePO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateVehicle(VehicleManagerPO vehiclePO)
			throws HibernateException {
		Boolean flag = null;
		VehicleManagerPO o;

		try {
			begin();
			// o still holds the old plate number here. The related records below are looked up by
			// that plate before o.setPlateNumber overwrites it, so a plate change carries those
			// records along.
			o = (VehicleManagerPO) session.load(VehicleManagerPO.class,
					vehiclePO.getVehicleId());
			// 同步修改领导用车核算指标
			VehicleLdychsIndicatorsPO ldychsIndicatorsPO = null;
			// The lookup helper opens and closes the shared session on its own, so begin() is
			// called again before each update below. o, loaded in the first session, is reattached
			// by the final session.update.
			List list = this.getLdychsIndicatorsByPlateNumber(o
					.getPlateNumber());
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ldychsIndicatorsPO = (VehicleLdychsIndicatorsPO) list.get(i);
					ldychsIndicatorsPO.setCarType(vehiclePO.getCarType());
					ldychsIndicatorsPO
							.setPlateNumber(vehiclePO.getPlateNumber());
					ldychsIndicatorsPO.setUserMan(vehiclePO.getUserName());
					// getDriverId must be non-null whenever accounting records exist, since equals
					// is called on it. An empty id leaves the stored driver on those records
					// unchanged.
					if (!vehiclePO.getDriverId().equals("")) {
						ldychsIndicatorsPO.setDriverId(Long.valueOf(vehiclePO
								.getDriverId()));
						ldychsIndicatorsPO.setDriverName(vehiclePO
								.getDriverName());
					}
					begin();
					session.update(ldychsIndicatorsPO);
					session.flush();
				}
			}

			// 同步修改违章管理
			VehicleIllegalPO illegalPO = null;
			List list1 = this.getIllegalByNumber(o.getPlateNumber());
			if (list1 != null && list1.size() > 0) {
				for (int i = 0; i < list1.size(); i++) {
					illegalPO = (VehicleIllegalPO) list1.get(i);
					illegalPO.setCarType(vehiclePO.getCarType());
					illegalPO.setPlateNumber(vehiclePO.getPlateNumber());
					begin();
					session.update(illegalPO);
					session.flush();
				}
			}

			// 同步修改车辆事故管理
			VehicleAccidentPO accidentPO = null;
			List list2 = this.getAccidentByNumber(o.getPlateNumber());
			if (list2 != null && list2.size() > 0) {
				for (int i = 0; i < list2.size(); i++) {
					accidentPO = (VehicleAccidentPO) list2.get(i);
					accidentPO.setCarType(vehiclePO.getCarType());
					accidentPO.setPlateNumber(vehiclePO.getPlateNumber());
					begin();
					session.update(accidentPO);
					session.flush();
				}
			}

			// 同步修改维修保养
			VehicleMaintainPO maintainPO = null;
			List list3 = this.getMaintainByNumber(o.getPlateNumber());
			if (list3 != null && list3.size() > 0) {
				for (int i = 0; i < list3.size(); i++) {
					maintainPO = (VehicleMaintainPO) list3.get(i);
					maintainPO.setCarType(vehiclePO.getCarType());
					maintainPO.setPlateNumber(vehiclePO.getPlateNumber());
					begin();
					session.update(maintainPO);
					session.flush();
				}
			}

			// 同步修改保险管理
			VehicleInsurancePO insurancePO = null;
			List list4 = this.getInsuranceByNumber(o.getPlateNumber());
			if (list4 != null && list4.size() > 0) {
				for (int i = 0; i < list4.size(); i++) {
					insurancePO = (VehicleInsurancePO) list4.get(i);
					insurancePO.setCarType(vehiclePO.getCarType());
					insurancePO.setPlateNumber(vehiclePO.getPlateNumber());
					// Insurance records also take the category id and name, which the other
					// related records do not carry.
					insurancePO.setCarCategory(vehiclePO.getCarCategory());
					insurancePO.setCarCategoryName(vehiclePO
							.getCarCategoryName());
					begin();
					session.update(insurancePO);
					session.flush();
				}
			}

			// Another fresh session is needed because the last helper call closed the previous
			// one.
			begin();
			o.setBuyDate(vehiclePO.getBuyDate());
			o.setBxdInvoice(vehiclePO.getBxdInvoice());
			o.setCarCategory(vehiclePO.getCarCategory());
			o.setCarCategoryName(vehiclePO.getCarCategoryName());
			o.setCarType(vehiclePO.getCarType());
			o.setColor(vehiclePO.getColor());
			o.setCqdjCertificate(vehiclePO.getCqdjCertificate());
			o.setDriverId(vehiclePO.getDriverId());
			o.setDriverName(vehiclePO.getDriverName());
			o.setEdoilConsume(vehiclePO.getEdoilConsume());
			o.setEngineCode(vehiclePO.getEngineCode());
			o.setEnvironmentLabel(vehiclePO.getEnvironmentLabel());
			o.setExhaust(vehiclePO.getExhaust());
			o.setFjsInvoice(vehiclePO.getFjsInvoice());
			o.setFulltimeDriver(vehiclePO.getFulltimeDriver());
			o.setIdentifyCode(vehiclePO.getIdentifyCode());
			o.setInvoice(vehiclePO.getInvoice());
			o.setJgdmCertificate(vehiclePO.getJgdmCertificate());
			o.setNetfixedAssets(vehiclePO.getNetfixedAssets());
			o.setOriginalFixedAssets(vehiclePO.getOriginalFixedAssets());
			
			o.setScopeId(vehiclePO.getScopeId());
			o.setScopeName(vehiclePO.getScopeName());
			
			o.setPlateNumber(vehiclePO.getPlateNumber());
			o.setRemark(vehiclePO.getRemark());
			o.setSeatsNumber(vehiclePO.getSeatsNumber());
			o.setStatus(vehiclePO.getStatus());
			o.setTravelMeters(vehiclePO.getTravelMeters());
			o.setUnitId(vehiclePO.getUnitId());
			o.setUnitName(vehiclePO.getUnitName());
			o.setUserId(vehiclePO.getUserId());
			o.setUserName(vehiclePO.getUserName());
			o.setXszInvoice(vehiclePO.getXszInvoice());
			o.setYlfInvoice(vehiclePO.getYlfInvoice());
			o.setScopeUserId(vehiclePO.getScopeUserId());
			// update() is needed because o was loaded in a session that is already closed.
			session.update(o);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆信息修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除车辆信息
	 * 
	 * @param String
	 *            id
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteVehicle(String vehicleId) throws Exception {
		Boolean flag = null;
		VehicleManagerPO vehiclePO;
		try {
			begin();
			vehiclePO = (VehicleManagerPO) session.load(VehicleManagerPO.class,
					Long.parseLong(vehicleId));
			// Deleting a vehicle only sets its status to "2"; the row stays. getVehicleInfo skips
			// vehicles with status 2.
			vehiclePO.setStatus("2");
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆信息删除失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 车辆车牌号重复性校验
	 * 
	 * @param plateNumber
	 *            车牌号
	 * @param id
	 *            ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean VehicleValidation(String plateNumber, String id)
			throws Exception {
		// TRUE when no other vehicle has this plate, FALSE on a clash. A query error leaves it
		// TRUE.
		Boolean result = Boolean.TRUE;
		String whereSQL = "select po from com.cytenia.ezoffice.vehicle.po.VehicleManagerPO po where "
				+ "po.plateNumber = :plateNumber";
		if (id != "" && id != null) {
			whereSQL = whereSQL + " and po.vehicleId != :id";
		}
		List list = null;
		try {
			begin();
			if (id != "" && id != null) {
				list = session.createQuery(whereSQL).setParameter(
						"plateNumber", plateNumber).setParameter("id", id)
						.list();
			} else {
				list = session.createQuery(whereSQL).setParameter(
						"plateNumber", plateNumber).list();
			}
			if (list.size() > 0) {
				result = Boolean.FALSE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}

		return result;
	}
	
	/**
	 * 车辆申请车辆使用部门名称
	 */
	public Boolean carBelongOrgValidation(String orgName)  throws Exception{
		// Returns false when an organization with exactly this name exists, and true otherwise.
		// The query runs through Dbutil with a named-parameter map rather than the Hibernate
		// session.
		Boolean result = true;
		String SQL = " select ORG_ID from ezoffice.org_organization where ORGNAME=:orgName";
		com.cytenia.common.db.Dbutil db= new com.cytenia.common.db.Dbutil();
		Map varMap = new HashMap();
		varMap.put("orgName", orgName);
		List list = db.getDataListBySQL(SQL, varMap);
		if(list.size() > 0){
			result = false;
		}
		return result;
	}
	
	/**
	 * 车辆对用户
	 */
	public Boolean carUserValidation(String id)  throws Exception{
		// false when an employee with this id exists; true means the id was not found.
		Boolean result = true;
		String SQL = "select EMP_ID from ezoffice.org_employee where EMP_ID=:empId";
		com.cytenia.common.db.Dbutil db= new com.cytenia.common.db.Dbutil();
		Map varMap = new HashMap();
		varMap.put("empId", id);
		List list = db.getDataListBySQL(SQL, varMap);
		if(list.size() > 0){
			result = false;
		}
		return result;
	}
	
	/**
	 * 车辆对司机
	 */
	public Boolean DriverValidation(String driverId) throws Exception{
		// Runs HQL through Dbutil instead of the session; false means a driver with this id
		// exists.
		Boolean result = true;
		String HQL = " select po from com.cytenia.ezoffice.vehicle.po.VehicleDriverPO po where po.driverId=:driverId";
		Map varMap = new HashMap();
		varMap.put("driverId", driverId);
		com.cytenia.common.db.Dbutil db= new com.cytenia.common.db.Dbutil();
		List list = db.getDataListByHQL(HQL, varMap);
		if (list.size()>0){
			result=false;
		}
		return result;
	}

	/**
	 * 保存违章管理信息
	 * 
	 * @param VehicleIllegalPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveIllegal(VehicleIllegalPO illegalPO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			// Stored as given; the plate and driver are not checked against their tables here.
			session.save(illegalPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "违章管理增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询违章管理信息
	 * 
	 * @param String
	 *            id
	 * @return VehicleIllegalPO
	 * @throws Exception
	 */
	public VehicleIllegalPO loadIllegal(String illegalId) throws Exception {
		VehicleIllegalPO illegalPO = null;
		try {
			begin();
			illegalPO = (VehicleIllegalPO) session.load(VehicleIllegalPO.class,
					Long.parseLong(illegalId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return illegalPO;
	}

	/**
	 * 修改违章管理信息
	 * 
	 * @param VehicleIllegalPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateIllegal(VehicleIllegalPO illegalPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleIllegalPO o;
		try {
			begin();
			o = (VehicleIllegalPO) session.load(VehicleIllegalPO.class,
					illegalPO.getIllegalId());
			// Copies the editable fields onto the loaded record. Plate and car type can be changed
			// here independently of the vehicle, while updateVehicle overwrites them again
			// whenever the vehicle itself changes.
			o.setDeductionPoints(illegalPO.getDeductionPoints());
			o.setDriverId(illegalPO.getDriverId());
			o.setDriverName(illegalPO.getDriverName());
			o.setIllegalAddress(illegalPO.getIllegalAddress());
			o.setIllegalDate(illegalPO.getIllegalDate());
			o.setIllegalFee(illegalPO.getIllegalFee());
			o.setIllegalReason(illegalPO.getIllegalReason());
			o.setPlateNumber(illegalPO.getPlateNumber());
			o.setCarType(illegalPO.getCarType());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "违章管理修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除违章管理信息
	 * 
	 * @param String
	 *            id
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteIllegal(String illegalId) throws Exception {
		Boolean falg = null;
		VehicleIllegalPO illegalPO = null;
		try {
			begin();
			illegalPO = (VehicleIllegalPO) session.load(VehicleIllegalPO.class,
					Long.parseLong(illegalId));
			if (illegalPO != null) {
				session.delete(illegalPO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "违章管理删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 违章管理批量删除
	 * 
	 * @param String
	 *            ids,id的组合，格式"id1,id2,id3..."
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean batchDeleteIllegal(String ids) throws Exception {
		Boolean flag = new Boolean(false);
		String hql = "";
		try {
			begin();
			// Uses the same numeric id filtering through toIdList as the other batch deletes, and
			// returns FALSE when parsing or the delete fails.
			hql = "from com.cytenia.ezoffice.vehicle.po.VehicleIllegalPO po where po.illegalId in ("
					+ toIdList(ids) + ")";
			session.delete(hql);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "违章管理批量删除失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 保存事故管理信息
	 * 
	 * @param VehicleAccidentPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveAccident(VehicleAccidentPO accidentPO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(accidentPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "车辆事故管理增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询车辆事故管理信息
	 * 
	 * @param String
	 *            id
	 * @return VehicleAccidentPO
	 * @throws Exception
	 */
	public VehicleAccidentPO loadAccident(String accidentId) throws Exception {
		VehicleAccidentPO accidentPO = null;
		try {
			begin();
			accidentPO = (VehicleAccidentPO) session.load(
					VehicleAccidentPO.class, Long.parseLong(accidentId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return accidentPO;
	}

	/**
	 * 修改车辆事故管理信息
	 * 
	 * @param VehicleAccidentPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateAccident(VehicleAccidentPO accidentPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleAccidentPO o;
		try {
			begin();
			o = (VehicleAccidentPO) session.load(VehicleAccidentPO.class,
					accidentPO.getAccidentId());
			o.setAccidentDate(accidentPO.getAccidentDate());
			o.setAccidentAddress(accidentPO.getAccidentAddress());
			o.setDriverId(accidentPO.getDriverId());
			o.setDriverName(accidentPO.getDriverName());
			o.setAccidentFee(accidentPO.getAccidentFee());
			o.setAccidentReason(accidentPO.getAccidentReason());
			o.setResponsibility(accidentPO.getResponsibility());
			o.setPlateNumber(accidentPO.getPlateNumber());
			o.setCarType(accidentPO.getCarType());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆事故管理修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除车辆事故管理信息
	 * 
	 * @param String
	 *            id
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteAccident(String accidentId) throws Exception {
		Boolean falg = null;
		VehicleAccidentPO accidentPO = null;
		try {
			begin();
			accidentPO = (VehicleAccidentPO) session.load(
					VehicleAccidentPO.class, Long.parseLong(accidentId));
			if (accidentPO != null) {
				session.delete(accidentPO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆事故管理删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 车辆事故管理批量删除
	 * 
	 * @param String
	 *            ids,id的组合，格式"id1,id2,id3..."
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean batchDeleteAccident(String ids) throws Exception {
		Boolean flag = new Boolean(false);
		String hql = "";
		try {
			begin();
			hql = "from com.cytenia.ezoffice.vehicle.po.VehicleAccidentPO po where po.accidentId in ("
					+ toIdList(ids) + ")";
			session.delete(hql);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆事故管理批量删除失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 保存燃油费明细管理信息
	 * 
	 * @param VehicleFuelFeePO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveFuelFee(VehicleFuelFeePO fuelFeePO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(fuelFeePO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "燃油费明细增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询燃油费明细管理信息
	 * 
	 * @param fuelFeeId
	 *            主键ID
	 * @return VehicleFuelFeePO
	 * @throws Exception
	 */
	public VehicleFuelFeePO loadFuelFee(String fuelFeeId) throws Exception {
		VehicleFuelFeePO fuelFeePO = null;
		try {
			begin();
			fuelFeePO = (VehicleFuelFeePO) session.load(VehicleFuelFeePO.class,
					Long.parseLong(fuelFeeId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return fuelFeePO;
	}

	/**
	 * 修改燃油费明细管理信息
	 * 
	 * @param VehicleFuelFeePO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateFuelFee(VehicleFuelFeePO fuelFeePO)
			throws HibernateException {
		Boolean flag = null;
		VehicleFuelFeePO o;
		try {
			begin();
			o = (VehicleFuelFeePO) session.load(VehicleFuelFeePO.class,
					fuelFeePO.getFuelFeeId());
			// The pre-tax and after-tax amounts are copied as given; neither is derived from the
			// other or from the litres.
			o.setAftertaxPetrolFee(fuelFeePO.getAftertaxPetrolFee());
			o.setLiter(fuelFeePO.getLiter());
			o.setPretaxPetrolFee(fuelFeePO.getPretaxPetrolFee());
			o.setRefuelDate(fuelFeePO.getRefuelDate());
			o.setDriverId(fuelFeePO.getDriverId());
			o.setDriverName(fuelFeePO.getDriverName());
			o.setPlateNumber(fuelFeePO.getPlateNumber());
			o.setCarType(fuelFeePO.getCarType());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "燃油费明细修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除燃油费明细管理信息
	 * 
	 * @param fuelFeeId
	 *            主键ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteFuelFee(String fuelFeeId) throws Exception {
		Boolean falg = null;
		VehicleFuelFeePO fuelFeePO = null;
		try {
			begin();
			fuelFeePO = (VehicleFuelFeePO) session.load(VehicleFuelFeePO.class,
					Long.parseLong(fuelFeeId));
			if (fuelFeePO != null) {
				session.delete(fuelFeePO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "燃油费明细删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 维修管理增加
	 * 
	 * @param maintainPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveMaintain(VehicleMaintainPO maintainPO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(maintainPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "维修管理增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询维修管理
	 * 
	 * @param maintainId
	 *            主键
	 * @return VehicleMaintainPO
	 * @throws Exception
	 */
	public VehicleMaintainPO loadMaintain(String maintainId) throws Exception {
		VehicleMaintainPO maintainPO = null;
		try {
			begin();
			maintainPO = (VehicleMaintainPO) session.load(
					VehicleMaintainPO.class, Long.parseLong(maintainId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return maintainPO;
	}

	/**
	 * 维修管理修改
	 * 
	 * @param VehicleMaintainPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateMaintain(VehicleMaintainPO maintainPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleMaintainPO o;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			begin();
			o = (VehicleMaintainPO) session.load(VehicleMaintainPO.class,
					maintainPO.getMaintainId());
			o.setDriverId(maintainPO.getDriverId());
			o.setDriverName(maintainPO.getDriverName());
			o.setPlateNumber(maintainPO.getPlateNumber());
			o.setCarType(maintainPO.getCarType());
			// nextByMileage is the threshold getByRemind compares against the plate's highest
			// recorded mileage.
			o.setNextByMileage(maintainPO.getNextByMileage());
			// Service reminder flag: a newly set date, a changed date or a cleared date resets it
			// to "0" so the reminder query picks the record up again. Only an unchanged day keeps
			// the submitted flag.
			if (o.getBydqDate() == null && maintainPO.getBydqDate() != null) {
				o.setBydqRemind("0");
			} else if (o.getBydqDate() != null && maintainPO.getBydqDate() != null) {
				String date1 = formatter.format(o.getBydqDate()); // 数据库里
				String date2 = formatter.format(maintainPO.getBydqDate());// 输入的
				if (formatter.parse(date1).equals(formatter.parse(date2))) {
					o.setBydqRemind(maintainPO.getBydqRemind());
				} else {
					o.setBydqRemind("0");
				}
			} else {
				o.setBydqRemind("0");
			}
			o.setBydqDate(maintainPO.getBydqDate());
			o.setByFee(maintainPO.getByFee());
			o.setFcFee(maintainPO.getFcFee());
			o.setMaintainType(maintainPO.getMaintainType());
			// The same rule applies to the annual inspection date and its njdqRemind flag.
			if (o.getNjdqDate() == null && maintainPO.getNjdqDate() != null) {
				o.setNjdqRemind("0");
			} else if (o.getNjdqDate() != null && maintainPO.getNjdqDate() != null) {
				String date3 = formatter.format(o.getNjdqDate()); // 数据库里
				String date4 = formatter.format(maintainPO.getNjdqDate());// 输入的
				if (formatter.parse(date3).equals(formatter.parse(date4))) {
					o.setNjdqRemind(maintainPO.getNjdqRemind());
				} else {
					o.setNjdqRemind("0");
				}
			} else {
				o.setNjdqRemind("0");
			}
			o.setNjdqDate(maintainPO.getNjdqDate());
			o.setNjFee(maintainPO.getNjFee());
			o.setRamark(maintainPO.getRamark());
			o.setReason(maintainPO.getReason());
			o.setWxDate(maintainPO.getWxDate());
			o.setWxFee(maintainPO.getWxFee());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "维修管理修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 维修管理删除
	 * 
	 * @param String
	 *            id
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteMaintain(String maintainId) throws Exception {
		Boolean falg = null;
		VehicleMaintainPO maintainPO = null;
		try {
			begin();
			maintainPO = (VehicleMaintainPO) session.load(
					VehicleMaintainPO.class, Long.parseLong(maintainId));
			if (maintainPO != null) {
				session.delete(maintainPO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "维修管理删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 保险管理增加
	 * 
	 * @param insurancePO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveInsurance(VehicleInsurancePO insurancePO)
			throws HibernateException {
		Boolean flag = null;
		VehicleEJB bz = new VehicleEJB();
		try {
			begin();
			session.save(insurancePO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "保险管理增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询保险管理
	 * 
	 * @param insuranceId
	 *            主键
	 * @return VehicleInsurancePO
	 * @throws Exception
	 */
	public VehicleInsurancePO loadInsurance(String insuranceId)
			throws Exception {
		VehicleInsurancePO insurancePO = null;
		try {
			begin();
			insurancePO = (VehicleInsurancePO) session.load(
					VehicleInsurancePO.class, Long.parseLong(insuranceId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return insurancePO;
	}

	/**
	 * 保险管理修改
	 * 
	 * @param VehicleInsurancePO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateInsurance(VehicleInsurancePO insurancePO)
			throws HibernateException {
		Boolean flag = null;
		VehicleInsurancePO o;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		VehicleEJB bz = new VehicleEJB();

		try {

			begin();
			o = (VehicleInsurancePO) session.load(VehicleInsurancePO.class,
					insurancePO.getInsuranceId());
			o.setBjmp_insurance(insurancePO.getBjmp_insurance());
			o.setBl_insurance(insurancePO.getBl_insurance());
			o.setCarType(insurancePO.getCarType());
			o.setCc_insurance(insurancePO.getCc_insurance());
			o.setCs_insurance(insurancePO.getCs_insurance());
			o.setCsry_insurance(insurancePO.getCsry_insurance());
			o.setDq_insurance(insurancePO.getDq_insurance());
			o.setDriverId(insurancePO.getDriverId());
			o.setDriverName(insurancePO.getDriverName());
			o.setDsz_insurance(insurancePO.getDsz_insurance());
			// Both the stored and the submitted expiry dates must be non-null: formatting null
			// throws, and the method then returns null after printing the error.
			String date1 = formatter.format(o.getExpiryDate()); // 数据库里
			String date2 = formatter.format(insurancePO.getExpiryDate());// 输入的
			// Compares by day, as in updateDriver: an unchanged expiry day keeps the submitted
			// flag, and any other day resets bxdqRemind to "0".
			if (formatter.parse(date1).equals(formatter.parse(date2))) {
				o.setBxdqRemind(insurancePO.getBxdqRemind());
			} else {
				o.setBxdqRemind("0");
			}
			o.setExpiryDate(insurancePO.getExpiryDate());
			o.setFdj_insurance(insurancePO.getFdj_insurance());
			o.setHh_insurance(insurancePO.getHh_insurance());
			o.setInsuredDate(insurancePO.getInsuredDate());
			o.setJq_insurance(insurancePO.getJq_insurance());
			o.setPlateNumber(insurancePO.getPlateNumber());
			o.setRemark(insurancePO.getRemark());
			o.setTotalFee(insurancePO.getTotalFee());
			o.setCarCategory(insurancePO.getCarCategory());
			o.setCarCategoryName(insurancePO.getCarCategoryName());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "保险管理修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 保险管理删除
	 * 
	 * @param String
	 *            id
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteInsurance(String insuranceId) throws Exception {
		Boolean falg = null;
		VehicleInsurancePO insurancePO = null;
		try {
			begin();
			insurancePO = (VehicleInsurancePO) session.load(
					VehicleInsurancePO.class, Long.parseLong(insuranceId));
			if (insurancePO != null) {
				session.delete(insurancePO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "保险管理删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 通过车牌号查询车辆
	 * 
	 * @param plateNumber
	 *            车牌号
	 * @return VehicleManagerPO
	 * @throws Exception
	 */
	public VehicleManagerPO getVehicleByNumber(String plateNumber)
			throws Exception {
		// Returns the first vehicle with this plate, or null. There is no status filter, so a
		// vehicle marked "2" by deleteVehicle is still found.
		VehicleManagerPO vehiclePO = null;
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleManagerPO po where po.plateNumber = :plateNumber")
					.setParameter("plateNumber", plateNumber).list();
			if (list.size() > 0) {
				vehiclePO = (VehicleManagerPO) list.get(0);
			}
			logger.debug("++++++++++++++++++++++++++++++++++++++" + plateNumber);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return vehiclePO;
	}

	/**
	 * 按车牌号查询维修管理
	 * 
	 * @param plateNumber
	 *            车牌号
	 * @return List
	 * @throws Exception
	 */
	public List getMaintainByNumber(String plateNumber) throws Exception {
		// updateVehicle uses this to find maintenance records under the old plate. It returns
		// every match and rethrows on error.
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po where po.plateNumber = :plateNumber")
					.setParameter("plateNumber", plateNumber).list();
			logger.debug("++++++++++++++++++++++++++++++++++++++" + plateNumber);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 按车牌号查询违章管理
	 * 
	 * @param plateNumber
	 *            车牌号
	 * @return List
	 * @throws Exception
	 */
	public List getIllegalByNumber(String plateNumber) throws Exception {
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleIllegalPO po where po.plateNumber = :plateNumber")
					.setParameter("plateNumber", plateNumber).list();
			logger.debug("++++++++++++++++++++++++++++++++++++++" + plateNumber);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 按车牌号查询事故管理
	 * 
	 * @param plateNumber
	 *            车牌号
	 * @return List
	 * @throws Exception
	 */
	public List getAccidentByNumber(String plateNumber) throws Exception {
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleAccidentPO po where po.plateNumber = :plateNumber")
					.setParameter("plateNumber", plateNumber).list();
			logger.debug("++++++++++++++++++++++++++++++++++++++" + plateNumber);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 按车牌号查询保险管理
	 * 
	 * @param plateNumber
	 *            车牌号
	 * @return List
	 * @throws Exception
	 */
	public List getInsuranceByNumber(String plateNumber) throws Exception {
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO po where po.plateNumber = :plateNumber")
					.setParameter("plateNumber", plateNumber).list();
			logger.debug("++++++++++++++++++++++++++++++++++++++" + plateNumber);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 保存ETC费用
	 * 
	 * @param VehicleEtcPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveEtc(VehicleEtcPO etcPO) throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(etcPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "etc费用增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询ETC管理信息
	 * 
	 * @param etcId
	 *            主键ID
	 * @return VehicleEtcPO
	 * @throws Exception
	 */
	public VehicleEtcPO loadEtc(String etcId) throws Exception {
		VehicleEtcPO etcPO = null;
		try {
			begin();
			etcPO = (VehicleEtcPO) session.load(VehicleEtcPO.class,
					Long.parseLong(etcId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return etcPO;
	}

	/**
	 * 修改ETC管理信息
	 * 
	 * @param VehicleEtcPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateEtc(VehicleEtcPO etcPO) throws HibernateException {
		Boolean flag = null;
		VehicleEtcPO o;
		try {
			begin();
			o = (VehicleEtcPO) session.load(VehicleEtcPO.class, etcPO.getEtcId());
			o.setCarType(etcPO.getCarType());
			o.setDriverId(etcPO.getDriverId());
			o.setDriverName(etcPO.getDriverName());
			o.setPaymentAmount(etcPO.getPaymentAmount());
			o.setPaymentTime(etcPO.getPaymentTime());
			o.setPlateNumber(etcPO.getPlateNumber());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "etc修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除ETC管理信息
	 * 
	 * @param etcId
	 *            主键ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteEtc(String etcId) throws Exception {
		Boolean falg = null;
		VehicleEtcPO etcPO = null;
		try {
			begin();
			etcPO = (VehicleEtcPO) session.load(VehicleEtcPO.class,
					Long.parseLong(etcId));
			if (etcPO != null) {
				session.delete(etcPO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "etc删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 保存辅材管理信息
	 * 
	 * @param VehicleFcManagementPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveFcManagement(VehicleFcManagementPO fcManagementPO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(fcManagementPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "辅材管理增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询辅材管理信息
	 * 
	 * @param fcManagementId
	 *            主键ID
	 * @return VehicleFcManagementPO
	 * @throws Exception
	 */
	public VehicleFcManagementPO loadFcManagement(String fcManagementId)
			throws Exception {
		VehicleFcManagementPO fcManagementPO = null;
		try {
			begin();
			fcManagementPO = (VehicleFcManagementPO) session.load(
					VehicleFcManagementPO.class, Long.parseLong(fcManagementId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return fcManagementPO;
	}

	/**
	 * 修改辅材管理信息
	 * 
	 * @param VehicleFcManagementPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateFcManagement(VehicleFcManagementPO fcManagementPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleFcManagementPO o;
		try {
			begin();
			o = (VehicleFcManagementPO) session.load(
					VehicleFcManagementPO.class,
					fcManagementPO.getFcManagementId());

			o.setCarType(fcManagementPO.getCarType());
			o.setDriverId(fcManagementPO.getDriverId());
			o.setDriverName(fcManagementPO.getDriverName());
			o.setPlateNumber(fcManagementPO.getPlateNumber());
			o.setItemName(fcManagementPO.getItemName());
			o.setQuantity(fcManagementPO.getQuantity());
			o.setTotalAmount(fcManagementPO.getTotalAmount());
			o.setReceiveDate(fcManagementPO.getReceiveDate());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "辅材管理修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除辅材管理信息
	 * 
	 * @param fcManagementId
	 *            主键ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteFcManagement(String fcManagementId) throws Exception {
		Boolean falg = null;
		VehicleFcManagementPO fcManagementPO = null;
		try {
			begin();
			fcManagementPO = (VehicleFcManagementPO) session.load(
					VehicleFcManagementPO.class, Long.parseLong(fcManagementId));
			if (fcManagementPO != null) {
				session.delete(fcManagementPO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "辅材管理删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 保存日常管理信息
	 * 
	 * @param VehicleDailyManagementPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveDailyManagement(VehicleDailyManagementPO dailyManagementPO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(dailyManagementPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "日常管理增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询日常管理信息
	 * 
	 * @param dailyManagementId
	 *            主键ID
	 * @return VehicleDailyManagementPO
	 * @throws Exception
	 */
	public VehicleDailyManagementPO loadDailyManagement(String dailyManagementId)
			throws Exception {
		VehicleDailyManagementPO dailyManagementPO = null;
		try {
			begin();
			dailyManagementPO = (VehicleDailyManagementPO) session.load(
					VehicleDailyManagementPO.class, Long
							.parseLong(dailyManagementId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return dailyManagementPO;
	}

	/**
	 * 修改日常管理信息
	 * 
	 * @param VehicleDailyManagementPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateDailyManagement(VehicleDailyManagementPO dailyManagementPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleDailyManagementPO o;
		try {
			begin();
			o = (VehicleDailyManagementPO) session.load(
					VehicleDailyManagementPO.class, dailyManagementPO
							.getDailyManagementId());
			// totalMileage is stored as submitted and is not recomputed from the start and end
			// mileage.
			o.setPlateNumber(dailyManagementPO.getPlateNumber());
			o.setCarType(dailyManagementPO.getCarType());
			o.setStartMileage(dailyManagementPO.getStartMileage());
			o.setEndMileage(dailyManagementPO.getEndMileage());
			o.setTotalMileage(dailyManagementPO.getTotalMileage());
			o.setCcFee(dailyManagementPO.getCcFee());
			o.setWcbFee(dailyManagementPO.getWcbFee());
			o.setCtbzFee(dailyManagementPO.getCtbzFee());
			o.setGlFee(dailyManagementPO.getGlFee());
			o.setOtherFee(dailyManagementPO.getOtherFee());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "日常管理修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除日常管理信息
	 * 
	 * @param dailyManagementId
	 *            主键ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteDailyManagement(String dailyManagementId)
			throws Exception {
		Boolean falg = null;
		VehicleDailyManagementPO dailyManagementPO = null;
		try {
			begin();
			dailyManagementPO = (VehicleDailyManagementPO) session.load(
					VehicleDailyManagementPO.class, Long
							.parseLong(dailyManagementId));
			if (dailyManagementPO != null) {
				session.delete(dailyManagementPO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "日常管理删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 保存办公费用信息
	 * 
	 * @param VehicleOfficeFeePO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveOfficeFee(VehicleOfficeFeePO officeFeePO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(officeFeePO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "办公费用增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询办公费用信息
	 * 
	 * @param officeFeeId
	 *            主键ID
	 * @return VehicleOfficeFeePO
	 * @throws Exception
	 */
	public VehicleOfficeFeePO loadOfficeFee(String officeFeeId) throws Exception {
		VehicleOfficeFeePO officeFeePO = null;
		try {
			begin();
			officeFeePO = (VehicleOfficeFeePO) session.load(
					VehicleOfficeFeePO.class, Long.parseLong(officeFeeId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return officeFeePO;
	}

	/**
	 * 修改办公费用信息
	 * 
	 * @param VehicleOfficeFeePO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateOfficeFee(VehicleOfficeFeePO officeFeePO)
			throws HibernateException {
		Boolean flag = null;
		VehicleOfficeFeePO o;
		try {
			begin();
			o = (VehicleOfficeFeePO) session.load(VehicleOfficeFeePO.class,
					officeFeePO.getOfficeFeeId());
			// Every fee field, plus year and month, is overwritten from the submitted object, so
			// fields the caller leaves empty replace stored values.
			o.setBgbk_fee(officeFeePO.getBgbk_fee());
			o.setBgyp_fee(officeFeePO.getBgyp_fee());
			o.setDrug_fee(officeFeePO.getDrug_fee());
			o.setElectric_fee(officeFeePO.getElectric_fee());
			o.setEtc_fee(officeFeePO.getEtc_fee());
			o.setGsl_fee(officeFeePO.getGsl_fee());
			o.setGzc_fee(officeFeePO.getGzc_fee());
			o.setKdsj_fee(officeFeePO.getKdsj_fee());
			o.setMonth(officeFeePO.getMonth());
			o.setPhone_fee(officeFeePO.getPhone_fee());
			o.setQn_fee(officeFeePO.getQn_fee());
			o.setSbwx_fee(officeFeePO.getSbwx_fee());
			o.setShfw_fee(officeFeePO.getShfw_fee());
			o.setWater_fee(officeFeePO.getWater_fee());
			o.setWdwf_fee(officeFeePO.getWdwf_fee());
			o.setWwzg_fee(officeFeePO.getWwzg_fee());
			o.setXfqc_fee(officeFeePO.getXfqc_fee());
			o.setYears(officeFeePO.getYears());
			o.setZgtq_fee(officeFeePO.getZgtq_fee());
			o.setZh_fee(officeFeePO.getZh_fee());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "办公费用修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除办公费用信息
	 * 
	 * @param officeFeeId
	 *            主键ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteOfficeFee(String officeFeeId) throws Exception {
		Boolean falg = null;
		VehicleOfficeFeePO officeFeePO = null;
		try {
			begin();
			officeFeePO = (VehicleOfficeFeePO) session.load(
					VehicleOfficeFeePO.class, Long.parseLong(officeFeeId));
			if (officeFeePO != null) {
				session.delete(officeFeePO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "办公费用删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 通过办公费用明细查询年份信息
	 */
	public List getYearFormOffice() throws HibernateException {
		// Distinct years present in office fees. Returns null, not an empty list, when the query
		// fails.
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select distinct po.years from com.cytenia.ezoffice.vehicle.po.VehicleOfficeFeePO po")
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 获取到期提醒设置信息
	 * 
	 * @return list
	 */
	public List getRemind() throws HibernateException {
		// Returns every reminder setting row unfiltered; null when the query fails.
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleMaturityRemindPO po")
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 保存到期提醒设置信息
	 * 
	 * @param VehicleMaturityRemindPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveRemind(VehicleMaturityRemindPO remindPO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(remindPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "到期提醒设置增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 修改到期提醒设置信息
	 * 
	 * @param VehicleMaturityRemindPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateRemind(VehicleMaturityRemindPO remindPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleMaturityRemindPO o;
		;
		try {
			begin();
			o = (VehicleMaturityRemindPO) session.load(
					VehicleMaturityRemindPO.class, remindPO.getRemindId());
			o.setBxdqRemind(remindPO.getBxdqRemind());
			o.setBydqRemind(remindPO.getBydqRemind());
			o.setJszdqRemind(remindPO.getJszdqRemind());
			o.setNjdqRemind(remindPO.getNjdqRemind());
			o.setRemindType(remindPO.getRemindType());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "到期提醒设置修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 保存车辆限号信息
	 * 
	 * @param VehicleLimitSettingPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveLimit(VehicleLimitSettingPO limitPO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(limitPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "车辆限号增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询车辆限号信息
	 * 
	 * @param limitId
	 *            主键ID
	 * @return VehicleLimitSettingPO
	 * @throws Exception
	 */
	public VehicleLimitSettingPO loadLimit(String limitId) throws Exception {
		VehicleLimitSettingPO limitPO = null;
		try {
			begin();
			limitPO = (VehicleLimitSettingPO) session.load(
					VehicleLimitSettingPO.class, Long.parseLong(limitId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return limitPO;
	}

	/**
	 * 修改车辆限号信息
	 * 
	 * @param VehicleLimitSettingPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateLimit(VehicleLimitSettingPO limitPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleLimitSettingPO o;
		;
		try {
			begin();
			o = (VehicleLimitSettingPO) session.load(VehicleLimitSettingPO.class,
					limitPO.getLimitId());
			// The dates and each weekday's value are overwritten. No overlap check is made here;
			// getDate performs it separately.
			o.setEndDate(limitPO.getEndDate());
			o.setFriday(limitPO.getFriday());
			o.setMonday(limitPO.getMonday());
			o.setSaturday(limitPO.getSaturday());
			o.setStartDate(limitPO.getStartDate());
			o.setSunday(limitPO.getSunday());
			o.setThursday(limitPO.getThursday());
			o.setTuesday(limitPO.getTuesday());
			o.setWednesday(limitPO.getWednesday());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆限号修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除车辆限号信息
	 * 
	 * @param limitId
	 *            主键ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteLimit(String limitId) throws Exception {
		Boolean falg = null;
		VehicleLimitSettingPO limitPO = null;
		try {
			begin();
			limitPO = (VehicleLimitSettingPO) session.load(
					VehicleLimitSettingPO.class, Long.parseLong(limitId));
			if (limitPO != null) {
				session.delete(limitPO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆限号删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 车辆限号批量删除
	 * 
	 * @param String
	 *            ids,id的组合，格式"id1,id2,id3..."
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean batchDeleteLimit(String ids) throws Exception {
		Boolean flag = new Boolean(false);
		String hql = "";
		try {
			begin();
			hql = "from com.cytenia.ezoffice.vehicle.po.VehicleLimitSettingPO po where po.limitId in ("
					+ toIdList(ids) + ")";
			session.delete(hql);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "车辆限号批量删除失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 车辆限号日期重复性校验
	 * 
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 * @param id
	 *            车辆限号ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean getDate(Date startDate, Date endDate, String id)
			throws Exception {
		// TRUE means no other limit setting overlaps the requested range. FALSE means at least one
		// does, and TRUE is also kept when the query fails.
		Boolean result = Boolean.TRUE;
		// A stored range overlaps the request in three ways: its start falls inside it, its end
		// falls inside it, or it covers the whole request. Example: a stored range of days 10 to
		// 20 against a request for days 12 to 15 matches only the third test.
		String whereSQL = "select po from com.cytenia.ezoffice.vehicle.po.VehicleLimitSettingPO po where 1=1 and ((po.startDate >= :startDate and po.startDate <= :endDate) or "
				+ " ( po.endDate >= :startDate and po.endDate <= :endDate) or "
				+ " ( po.startDate <= :startDate and po.endDate >= :endDate))";
		if (id != "" && id != null) {
			whereSQL = whereSQL + " and po.limitId != :id";
		}
		List list = null;
		try {
			begin();
			if (id != "" && id != null) {
				list = session.createQuery(whereSQL).setParameter("startDate",
						startDate).setParameter("endDate", endDate).setParameter(
						"id", id).list();
			} else {
				list = session.createQuery(whereSQL).setParameter("startDate",
						startDate).setParameter("endDate", endDate).list();
			}
			if (list.size() > 0) {
				result = Boolean.FALSE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 保存领导用车核算指标
	 * 
	 * @param ldychsIndicatorsPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveLdychsIndicators(
			VehicleLdychsIndicatorsPO ldychsIndicatorsPO)
			throws HibernateException {
		Boolean flag = null;
		// The plate lookup goes through a separate VehicleEJB instance rather than this one.
		VehicleEJB ejb = new VehicleEJB();
		try {
			begin();
			String plateNumber = ldychsIndicatorsPO.getPlateNumber();
			VehicleManagerPO vehiclePO = ejb.getVehicleByNumber(plateNumber);
			// userMan always comes from the vehicle's current user, overriding anything the caller
			// set. An unknown plate gives a null vehicle, this call throws, and the method returns
			// null.
			ldychsIndicatorsPO.setUserMan(vehiclePO.getUserName());
			session.save(ldychsIndicatorsPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "领导用车核算指标增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询领导用车核算指标
	 * 
	 * @param ldychsIndicatorsId
	 *            主键ID
	 * @return VehicleLdychsIndicatorsPO
	 * @throws Exception
	 */
	public VehicleLdychsIndicatorsPO loadLdychsIndicators(
			String ldychsIndicatorsId) throws Exception {
		VehicleLdychsIndicatorsPO ldychsIndicatorsPO = null;
		try {
			begin();
			ldychsIndicatorsPO = (VehicleLdychsIndicatorsPO) session.load(
					VehicleLdychsIndicatorsPO.class, Long
							.parseLong(ldychsIndicatorsId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return ldychsIndicatorsPO;
	}

	/**
	 * 按车牌号查询领导用车核算指标
	 * 
	 * @param plateNumber
	 * @return List
	 * @throws Exception
	 */
	public List getLdychsIndicatorsByPlateNumber(String plateNumber)
			throws Exception {
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleLdychsIndicatorsPO po "
									+ " where po.plateNumber = :plateNumber")
					.setParameter("plateNumber", plateNumber).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 修改领导用车核算指标信息
	 * 
	 * @param ldychsIndicatorsPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateLdychsIndicators(
			VehicleLdychsIndicatorsPO ldychsIndicatorsPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleLdychsIndicatorsPO o;
		VehicleEJB ejb = new VehicleEJB();
		try {
			begin();
			o = (VehicleLdychsIndicatorsPO) session.load(
					VehicleLdychsIndicatorsPO.class, ldychsIndicatorsPO
							.getLdychsIndicatorsId());
			o.setBudget(ldychsIndicatorsPO.getBudget());
			o.setRemark(ldychsIndicatorsPO.getRemark());
			o.setYears(ldychsIndicatorsPO.getYears());
			o.setPlateNumber(ldychsIndicatorsPO.getPlateNumber());
			o.setCarType(ldychsIndicatorsPO.getCarType());
			o.setDriverId(ldychsIndicatorsPO.getDriverId());
			o.setDriverName(ldychsIndicatorsPO.getDriverName());

			String plateNumber = ldychsIndicatorsPO.getPlateNumber();
			// As on save, userMan is refreshed from the vehicle that now holds the plate, so an
			// unknown plate makes the update fail and return null.
			VehicleManagerPO vehiclePO = ejb.getVehicleByNumber(plateNumber);
			o.setUserMan(vehiclePO.getUserName());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "领导用车核算指标修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除领导用车核算指标
	 * 
	 * @param ldychsIndicatorsId
	 *            主键ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteLdychsIndicators(String ldychsIndicatorsId)
			throws Exception {
		Boolean falg = null;
		VehicleLdychsIndicatorsPO ldychsIndicatorsPO = null;
		try {
			begin();
			ldychsIndicatorsPO = (VehicleLdychsIndicatorsPO) session.load(
					VehicleLdychsIndicatorsPO.class, Long
							.parseLong(ldychsIndicatorsId));
			if (ldychsIndicatorsPO != null) {
				session.delete(ldychsIndicatorsPO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "领导用车核算指标删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 查询领导用车核算指标年份
	 * 
	 * @return
	 */
	public List getYearFromLdychs() throws HibernateException {
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select distinct po.years from com.cytenia.ezoffice.vehicle.po.VehicleLdychsIndicatorsPO po")
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 校验领导用车核算指标، 年, 车牌号
	 * 
	 * @param years
	 * @param plateNumber
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public Boolean checkLdychsIndicators(String years, String plateNumber,
			String id) throws Exception {
		Boolean result = Boolean.TRUE;
		// Only one accounting record is allowed per plate and year: FALSE when another record,
		// other than the one with this id, already has both.
		String whereSQL = "select po from com.cytenia.ezoffice.vehicle.po.VehicleLdychsIndicatorsPO po"
				+ " where po.years = :years and po.plateNumber = :plateNumber";
		if (id != "" && id != null) {
			whereSQL = whereSQL + " and po.ldychsIndicatorsId != :id";
		}
		List list = null;
		try {
			begin();
			if (id != "" && id != null) {
				list = session.createQuery(whereSQL).setParameter("years",
						years).setParameter("plateNumber", plateNumber)
						.setParameter("id", id).list();
			} else {
				list = session.createQuery(whereSQL).setParameter("years", years)
						.setParameter("plateNumber", plateNumber).list();
			}
			if (list.size() > 0) {
				result = Boolean.FALSE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 保存部门月用车核算指标
	 * 
	 * @param bmyychsIndicatorsPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveBmyychsIndicators(
			VehicleBmyychsIndicatorsPO bmyychsIndicatorsPO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(bmyychsIndicatorsPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "部门月用车核算指标增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询部门月用车核算指标
	 * 
	 * @param bmyychsIndicatorsId
	 *            主键ID
	 * @return VehicleBmyychsIndicatorsPO
	 * @throws Exception
	 */
	public VehicleBmyychsIndicatorsPO loadBmyychsIndicators(
			String bmyychsIndicatorsId) throws Exception {
		VehicleBmyychsIndicatorsPO bmyychsIndicatorsPO = null;
		try {
			begin();
			bmyychsIndicatorsPO = (VehicleBmyychsIndicatorsPO) session.load(
					VehicleBmyychsIndicatorsPO.class, Long
							.parseLong(bmyychsIndicatorsId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return bmyychsIndicatorsPO;
	}

	/**
	 * 修改部门月用车核算指标信息
	 * 
	 * @param bmyychsIndicatorsPO
	 *            实体
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateBmyychsIndicators(
			VehicleBmyychsIndicatorsPO bmyychsIndicatorsPO)
			throws HibernateException {
		Boolean flag = null;
		VehicleBmyychsIndicatorsPO o;
		;
		try {
			begin();
			o = (VehicleBmyychsIndicatorsPO) session.load(
					VehicleBmyychsIndicatorsPO.class, bmyychsIndicatorsPO
							.getBmyychsIndicatorsId());
			o.setDepartmentId(bmyychsIndicatorsPO.getDepartmentId());
			o.setDepartmentName(bmyychsIndicatorsPO.getDepartmentName());
			o.setMonth(bmyychsIndicatorsPO.getMonth());
			o.setRemark(bmyychsIndicatorsPO.getRemark());
			o.setUseIndicators(bmyychsIndicatorsPO.getUseIndicators());
			o.setYears(bmyychsIndicatorsPO.getYears());
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "部门月用车核算指标修改失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 删除部门月用车核算指标
	 * 
	 * @param bmyychsIndicatorsId
	 *            主键ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteBmyychsIndicators(String bmyychsIndicatorsId)
			throws Exception {
		Boolean falg = null;
		VehicleBmyychsIndicatorsPO bmyychsIndicatorsPO = null;
		try {
			begin();
			bmyychsIndicatorsPO = (VehicleBmyychsIndicatorsPO) session.load(
					VehicleBmyychsIndicatorsPO.class, Long
							.parseLong(bmyychsIndicatorsId));
			if (bmyychsIndicatorsPO != null) {
				session.delete(bmyychsIndicatorsPO);
				session.flush();
				falg = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "部门月用车核算指标删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 查询部门月用车核算指标年份
	 * 
	 * @return
	 */
	public List getYearFromBmyychs() throws HibernateException {
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select distinct po.years from com.cytenia.ezoffice.vehicle.po.VehicleBmyychsIndicatorsPO po")
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 校验部门月用车核算指标
	 * 
	 * @param years
	 * @param month
	 * @param departmentId
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public Boolean checkBmyychsIndicators(String years, String month,
			String departmentId, String id) throws Exception {
		Boolean result = Boolean.TRUE;
		// Only one monthly indicator is allowed per department, year and month: FALSE when another
		// record already has that combination.
		String whereSQL = "select po from com.cytenia.ezoffice.vehicle.po.VehicleBmyychsIndicatorsPO po"
				+ " where po.years = :years and po.month = :month and po.departmentId = :departmentId";
		if (id != "" && id != null) {
			whereSQL = whereSQL + " and po.bmyychsIndicatorsId != :id";
		}
		List list = null;
		try {
			begin();
			if (id != "" && id != null) {
				list = session.createQuery(whereSQL).setParameter("years",
						years).setParameter("month", month).setParameter(
						"departmentId", departmentId).setParameter("id", id)
						.list();
			} else {
				list = session.createQuery(whereSQL).setParameter("years", years)
						.setParameter("month", month).setParameter(
								"departmentId", departmentId).list();
			}
			if (list.size() > 0) {
				result = Boolean.FALSE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 保存用车申请
	 * 
	 * @param VehicleCarApplyPO
	 *            实体
	 * @return Long 申请ID
	 * @throws HibernateException
	 */
	public Long saveCarApply(VehicleCarApplyPO carApplyPO)
			throws HibernateException {
		// Returns the generated application id read back from the entity after the save, or -1
		// when anything fails.
		Long flag = new Long(-1);
		try {
			begin();
			session.save(carApplyPO);
			session.flush();
			flag = carApplyPO.getCarApplyId();
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "用车申请增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 保存用车申请,并更新使用时间段和附件
	 * 
	 * @param VehicleCarApplyPO
	 *            实体
	 * @return Long 申请ID
	 * @throws HibernateException
	 */
	public Long saveCarApply(VehicleCarApplyPO carApplyPO, String updateSql)
			throws HibernateException {
		Long flag = new Long(-1);
		try {
			begin();
			// The generated id is bound as the first parameter of the caller's updateSql. That
			// statement runs on this session's JDBC connection after the flush, so the new
			// application row is already written when the linked time and attachment rows are
			// updated.
			flag = (Long) session.save(carApplyPO);
			session.flush();
			Connection conn = session.connection();
			PreparedStatement pstmt = conn.prepareStatement(updateSql);
			pstmt.setLong(1, flag);
			pstmt.executeUpdate();
			flag = carApplyPO.getCarApplyId();
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "用车申请增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 更新用车申请
	 * 
	 * @param VehicleCarApplyPO
	 *            实体
	 * @return Long 申请ID
	 * @throws HibernateException
	 */
	public Long updateCarApply(VehicleCarApplyPO carApplyPO, String applyId)
			throws HibernateException {
		// Returns the application id, or -1 on failure. The loaded record takes every editable
		// field from the submitted object, including applyStatus and scheduleStatus.
		Long flag = new Long(-1);
		VehicleCarApplyPO o;
		try {
			begin();
			o = (VehicleCarApplyPO) session.load(VehicleCarApplyPO.class,
					Long.parseLong(applyId));
			o.setApplyDate(carApplyPO.getApplyDate());
			o.setApplyStatus(carApplyPO.getApplyStatus());
			o.setDestineDate(carApplyPO.getDestineDate());
			o.setDomain_id(carApplyPO.getDomain_id());
			o.setEndAddress(carApplyPO.getEndAddress());
			o.setLinkPhone(carApplyPO.getLinkPhone());
			o.setPassengersNum(carApplyPO.getPassengersNum());
			o.setReason(carApplyPO.getReason());
			o.setRemark(carApplyPO.getRemark());
			o.setScheduleStatus(carApplyPO.getScheduleStatus());
			o.setStartAddress(carApplyPO.getStartAddress());
			o.setUseCarFile(carApplyPO.getUseCarFile());
			o.setWithCarId(carApplyPO.getWithCarId());
			o.setWithCarName(carApplyPO.getWithCarName());
			session.flush();
			flag = o.getCarApplyId();
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "用车申请增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 更新用车申请 ,更新使用时间段和附件记录的domain_id
	 * 
	 * @param VehicleCarApplyPO
	 *            实体
	 * @return Long 申请ID
	 * @throws HibernateException
	 */
	public Long updateCarApply(VehicleCarApplyPO carApplyPO, String applyId,
			String sql) throws HibernateException {
		Long flag = new Long(-1);
		VehicleCarApplyPO o;

		try {
			begin();
			o = (VehicleCarApplyPO) session.load(VehicleCarApplyPO.class,
					Long.parseLong(applyId));
			o.setApplyDate(carApplyPO.getApplyDate());
			o.setApplyStatus(carApplyPO.getApplyStatus());
			o.setDestineDate(carApplyPO.getDestineDate());
			o.setDomain_id(carApplyPO.getDomain_id());
			o.setEndAddress(carApplyPO.getEndAddress());
			o.setLinkPhone(carApplyPO.getLinkPhone());
			o.setPassengersNum(carApplyPO.getPassengersNum());
			o.setReason(carApplyPO.getReason());
			o.setRemark(carApplyPO.getRemark());
			o.setScheduleStatus(carApplyPO.getScheduleStatus());
			o.setStartAddress(carApplyPO.getStartAddress());
			o.setUseCarFile(carApplyPO.getUseCarFile());
			o.setWithCarId(carApplyPO.getWithCarId());
			o.setWithCarName(carApplyPO.getWithCarName());
			session.flush();

			// After the flush, the caller's SQL runs on the session's connection with this
			// application's id in its first placeholder, relinking time and attachment rows to it.
			Connection conn = session.connection();
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setLong(1, o.getCarApplyId());
			pstmt.executeUpdate();

			flag = o.getCarApplyId();
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "用车申请增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 更新用车申请的流转状态为结束
	 * 
	 * @param VehicleCarApplyPO
	 *            实体
	 * @return Long 申请ID
	 * @throws HibernateException
	 */
	public Long finishCarApply(VehicleCarApplyPO carApplyPO, String applyId)
			throws HibernateException {
		Long flag = new Long(-1);
		VehicleCarApplyPO o;
		try {
			begin();
			o = (VehicleCarApplyPO) session.load(VehicleCarApplyPO.class,
					Long.parseLong(applyId));
			// Marks the application finished with status "1". The id returned comes from the
			// passed-in object, not from the loaded record.
			o.setApplyStatus("1");
			session.flush();
			flag = carApplyPO.getCarApplyId();
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "用车申请增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按ID查询用车申请
	 * 
	 * @param carApplyId
	 *            主键ID
	 * @return VehicleCarApplyPO
	 * @throws Exception
	 */
	public VehicleCarApplyPO loadCarApplyPO(String carApplyId) throws Exception {
		// The session is closed before returning, so the caller gets an object no longer attached
		// to any open session.
		VehicleCarApplyPO carApplyPO = null;
		try {
			begin();
			carApplyPO = (VehicleCarApplyPO) session.load(
					VehicleCarApplyPO.class, Long.parseLong(carApplyId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return carApplyPO;
	}

	/**
	 * 按参数查询使用时间段PO
	 * 
	 * @param applyId
	 *            申请ID
	 * @return List
	 * @throws HibernateException
	 */
	public List getApplyTimePObyApplyID(String applyId)
			throws HibernateException {
		// Returns null, not an empty list, when the query fails.
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO po "
									+ " where po.applyId = :applyId")
					.setParameter("applyId", applyId).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 保存用车申请的使用时间段
	 * 
	 * @param VehicleApplyUseCarTimePO
	 *            实体
	 * @return Integer 成功为1，失败为-1
	 * @throws HibernateException
	 */
	public Integer saveCarApplyTime(VehicleApplyUseCarTimePO carApplyTimePO)
			throws HibernateException {
		// 1 on success, -1 on failure, returned as an Integer.
		Integer flag = -1;
		try {
			begin();
			session.save(carApplyTimePO);
			session.flush();
			flag = 1;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 更新用车申请的使用时间段
	 * 
	 * @param VehicleApplyUseCarTimePO
	 *            实体
	 * @return Integer 成功为1，失败为-1
	 * @throws HibernateException
	 */
	public Integer updateCarApplyTime(VehicleApplyUseCarTimePO carApplyTimePO,
			String applyId) throws HibernateException {
		Integer flag = -1;
		List list = new ArrayList();
		VehicleApplyUseCarTimePO o;

		// Fetched before begin() because the helper opens and closes the shared session on its
		// own.
		list = this.getApplyTimePObyApplyID(applyId);
		try {
			begin();
			// Only the application's first time row is updated. When none is stored nothing is
			// written, yet 1 is still returned.
			if (list.size() > 0) {
				o = (VehicleApplyUseCarTimePO) list.get(0);
				o.setApplyId(Long.parseLong(applyId));
				o.setCreateDate(carApplyTimePO.getCreateDate());
				o.setDescriptions(carApplyTimePO.getDescriptions());
				o.setEndDate(carApplyTimePO.getEndDate());
				o.setEndTime(carApplyTimePO.getEndTime());
				o.setEventId(carApplyTimePO.getEventId());
				o.setSortnum(carApplyTimePO.getSortnum());
				o.setStartDate(carApplyTimePO.getStartDate());
				o.setStartTime(carApplyTimePO.getStartTime());
				o.setStatus(carApplyTimePO.getStatus());
				o.setType(carApplyTimePO.getType());
				session.update(o);
			}
			session.flush();
			flag = 1;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "增加失败");
		} finally {
			session.close();
		}

		return flag;
	}

	/**
	 * 保存用车申请的附件信息
	 * 
	 * @param VehicleCarUseAccessoryPO
	 *            实体
	 * @return Integer 成功为1，失败为-1
	 * @throws HibernateException
	 */
	public Integer saveAccessory(VehicleCarUseAccessoryPO accessoryPO)
			throws HibernateException {
		Integer flag = -1;
		try {
			begin();
			session.save(accessoryPO);
			session.flush();
			flag = 1;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 更新用车申请的附件信息
	 * 
	 * @param VehicleCarUseAccessoryPO
	 *            实体
	 * @return Integer 成功为1，失败为-1
	 * @throws HibernateException
	 */
	public Integer updateAccessory(VehicleCarUseAccessoryPO accessoryPO,
			String applyId) throws HibernateException {
		Integer flag = -1;
		List list = new ArrayList();
		VehicleCarUseAccessoryPO o;

		// Fetched before begin() for the same reason as in updateCarApplyTime; only the first
		// attachment row is changed.
		list = this.getAccessoryPObyApplyID(applyId);
		try {
			begin();
			if (list.size() > 0) {
				o = (VehicleCarUseAccessoryPO) list.get(0);
				o.setApplyId(Long.parseLong(applyId));
				o.setDomain_id(accessoryPO.getDomain_id());
				o.setName(accessoryPO.getName());
				o.setSaveName(accessoryPO.getSaveName());
				session.update(o);
			}
			session.flush();
			flag = 1;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按参数查询用车申请的附件信息
	 * 
	 * @param applyId
	 *            申请ID
	 * @return List
	 * @throws HibernateException
	 */
	public List getAccessoryPObyApplyID(String applyId)
			throws HibernateException {
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleCarUseAccessoryPO po "
									+ " where po.applyId = :applyId")
					.setParameter("applyId", applyId).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return list;
	}

	/**
	 * 删除用车申请
	 * 
	 * @param applyId
	 *            申请ID
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean deleteCarApply(String applyId) throws Exception {
		Boolean falg = null;
		List list1 = new ArrayList();
		List list2 = new ArrayList();
		VehicleCarApplyPO carApplyPO = null;
		VehicleCarUseAccessoryPO accessoryPO = null;
		VehicleApplyUseCarTimePO carApplyTimePO = null;

		// Both lookups run before begin(), since each helper closes the shared session when it
		// finishes.
		list1 = this.getAccessoryPObyApplyID(applyId);
		list2 = this.getApplyTimePObyApplyID(applyId);
		// 没有附件或使用时间段记录时不删除对应记录
		if (list1 != null && list1.size() > 0) {
			accessoryPO = (VehicleCarUseAccessoryPO) list1.get(0);
		}
		if (list2 != null && list2.size() > 0) {
			carApplyTimePO = (VehicleApplyUseCarTimePO) list2.get(0);
		}

		try {
			begin();
			carApplyPO = (VehicleCarApplyPO) session.load(
					VehicleCarApplyPO.class, Long.parseLong(applyId));
			// The application, its first attachment and its first time row are deleted together
			// and written by one flush.
			if (carApplyPO != null) {
				session.delete(carApplyPO);
			}
			if (accessoryPO != null) {
				session.delete(accessoryPO);
			}
			if (carApplyTimePO != null) {
				session.delete(carApplyTimePO);
			}
			session.flush();
			falg = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("*********************************************"
					+ "部门月用车核算指标删除失败");
		} finally {
			session.close();
		}
		return falg;
	}

	/**
	 * 用车申请的取消
	 * 
	 * @param String
	 *            id
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean cancleCarApply(String carApplyId) throws Exception {
		Boolean flag = null;
		// A dispatched application releases its driver first, through updateDriverStatus in that
		// method's own session, before this method opens a session of its own.
		VehicleCarSchedulingPO carSchedulePO = this.loadCarScheduleByApplyId(carApplyId);
		if (carSchedulePO != null) {
			this.updateDriverStatus(carSchedulePO.getDriverId(),"0");
		}
		try {
			begin();
			VehicleCarApplyPO o = (VehicleCarApplyPO) session.load(
					VehicleCarApplyPO.class, Long.parseLong(carApplyId));
			// When the application status ends in "1", its schedule status also becomes "2". The
			// application status itself is then set to "2" in every case.
			if (o.getApplyStatus().endsWith("1")) {
				o.setScheduleStatus("2");// 调度状态为2
			}
			o.setApplyStatus("2");
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "用车申请取消失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 查询限号信息
	 * 
	 * @param searchDate
	 *            查询日期，格式yyyy-MM-dd
	 */
	public String getLimitInfo(String searchDate) throws HibernateException {
		List list = null;
		String limit = "";
		// The date test is written per database: mysql uses timestamp(), and the others use a
		// database function. Both receive the yyyy-MM-dd string.
		String dataType = com.cytenia.common.config.SystemCommon
				.getDatabaseType(); // 判断连接哪个数据库
		try {
			begin();
			if (dataType.indexOf("mysql") >= 0) {
				list = session
						.createQuery(
								"select po from com.cytenia.ezoffice.vehicle.po.VehicleLimitSettingPO po "
										+ " where timestamp(:searchDate) between po.startDate and po.endDate")
						.setParameter("searchDate", searchDate).list();
			} else {
				list = session
						.createQuery(
								"select po from com.cytenia.ezoffice.vehicle.po.VehicleLimitSettingPO po "
										+ " where (ezoffice.FN_STRTODATE(:searchDate,'S') between po.startDate and po.endDate)")
						.setParameter("searchDate", searchDate).list();
			}
			if (list.size() > 0) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date date = format.parse(searchDate);
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int dayForWeek = 0;// 判断时间处于星期几，1-7分别代表周一到周日
				// Calendar numbers Sunday as 1 and Saturday as 7; this shifts the week to Monday=1
				// through Sunday=7. Example: a Wednesday has DAY_OF_WEEK 4, which gives dayForWeek
				// 3 and returns getWednesday().
				if (c.get(Calendar.DAY_OF_WEEK) == 1) {
					dayForWeek = 7;
				} else {
					dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
				}
				// Only the first setting that covers the date is used. An empty string is returned
				// when no setting covers it.
				VehicleLimitSettingPO limitPO = (VehicleLimitSettingPO) list.get(0);
				if (dayForWeek == 1) {
					limit = limitPO.getMonday();
				} else if (dayForWeek == 2) {
					limit = limitPO.getTuesday();
				} else if (dayForWeek == 3) {
					limit = limitPO.getWednesday();
				} else if (dayForWeek == 4) {
					limit = limitPO.getThursday();
				} else if (dayForWeek == 5) {
					limit = limitPO.getFriday();
				} else if (dayForWeek == 6) {
					limit = limitPO.getSaturday();
				} else if (dayForWeek == 7) {
					limit = limitPO.getSunday();
				}
			}
		} catch (ParseException e1) {
			// Only a ParseException is caught here; Hibernate errors reach the caller.
			e1.printStackTrace();
		} finally {
			session.close();
		}
		return limit;
	}

	/**
	 * 获得车辆调度时间占据情况
	 * 
	 * @param vehicleId
	 *            车辆ID
	 * @param searchDate
	 *            查询日期
	 * @return String[] 一天按5分钟分成288段的占用情况
	 * @throws Exception
	 */
	public String[] getVehicleInfo(String vehicleId, String searchDate)
			throws Exception {
		logger.debug("---------------------调试语句-------------"
				+ "voitureId：" + vehicleId + "-------------" + "searchDate:"
				+ searchDate);

		List list = new ArrayList(); // 存放 车辆  调度信息  List Object[]{tpo.startDate,tpo.endDate,tpo.startTime,tpo.endTime,mpo.carType,mpo.plateNumber,mpo.status} ;

		// 288 = 24 hours times 12 five-minute slots, so slot i*12+j is hour i, minute 5*j.
		String[] voiturePlace = new String[288]; // 用于存放需要返回的voiture占用情况
		for (int i = 0; i < voiturePlace.length; i++) { // 初始化该数组 每一个都设置为 "false"
			voiturePlace[i] = "false";
		}
		Iterator iter = null; // 用于迭代器操作
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); // 设置两个时间格式，用于此函数中使用
		SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");
		String dataType = com.cytenia.common.config.SystemCommon
				.getDatabaseType(); // 判断连接哪个数据库
		// begin() runs before the try, so the finally block that closes the session covers every
		// query failure. The session field is then set to null.
		begin(); // 创建一个新的hibernate会话
		try {
			Query query = null;
			// Returns only dispatches whose application has scheduleStatus 1, on vehicles whose
			// status is not 2, and whose time row spans searchDate.
			if (dataType.indexOf("mysql") >= 0) {
			query = session
					.createQuery(																				//  0		1			2			3			4			5			6
							"select tpo.startDate,tpo.endDate,tpo.startTime,tpo.endTime,mpo.carType ,mpo.plateNumber, mpo.status "
									+ " from com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO po "
									+ ",com.cytenia.ezoffice.vehicle.po.VehicleManagerPO mpo "
									+ ",com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO tpo "
									+ ",com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO vpo "
									+ " where  po.applyId = vpo.carApplyId and vpo.scheduleStatus =1 and "
									+ " tpo.scheduleId = po.carSchedulingId"
									+ " and po.carId = :vehicleId"
									+ " and mpo.status !=2 "
									+ " and timestamp(:searchDate) between tpo.startDate and tpo.endDate");
			}else{
				query = session
				.createQuery(																						//  0		1			2			3			4			5			6
								"select tpo.startDate,tpo.endDate,tpo.startTime,tpo.endTime,mpo.carType ,mpo.plateNumber, mpo.status "
										+ " from com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO po "
										+ ",com.cytenia.ezoffice.vehicle.po.VehicleManagerPO mpo "
										+ ",com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO tpo "
										+ ",com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO vpo "
										+ " where po.applyId = vpo.carApplyId and vpo.scheduleStatus =1 and "
										+ "  tpo.scheduleId = po.carSchedulingId"
										+ " and po.carId = :vehicleId"
										+ " and mpo.status !=2 "
										+ " and (ezoffice.FN_STRTODATE(:searchDate,'S') between tpo.startDate and tpo.endDate)");
			}
			// Both values are bound as strings; searchDate must be yyyy-MM-dd, the pattern used to
			// parse it below.
			query.setParameter("vehicleId", vehicleId);
			query.setParameter("searchDate", searchDate);
			list = query.list();
			iter = list.iterator();
			while (iter.hasNext()) {
				Object[] obj = (Object[]) iter.next();
				
				// Start and end times are seconds after midnight, turned into H:mm text. Example:
				// 30600 gives hour 8 and minute (30600-28800)/60 = 30, so "8:30".
				int startHour = Integer.parseInt(obj[2].toString()) / 3600 ; // 获取调度的开始 时
				String startMinute = (Integer.parseInt(obj[2].toString())-startHour*3600)/60+"";	//获取调度的开始分
				if( startMinute.length() < 2 ) startMinute = "0"+startMinute;
				
				String startTime = startHour + ":"	+  startMinute ;
				int endHour = Integer.parseInt(obj[3].toString()) / 3600 ; // 获取调度的结束 时
				String endMinute =  (Integer.parseInt(obj[3].toString()) -  endHour *3600 )/ 60+""	;	//获取调度的结束分	
				if( endMinute.length() < 2 ) endMinute = "0"+endMinute;
				
				String endTime = endHour + ":" + endMinute ;
				// A dispatch that starts before and ends after the searched day occupies all 288
				// slots.
				if (formatter.parse(searchDate).after(
						formatter.parse(obj[0].toString()))
						&& formatter.parse(searchDate).before(
								formatter.parse(obj[1].toString()))) { // searchDate
																		// 在
																		// 调度
																		// 的startDate
																		// endDate
																		// 之间
																		// 那么
																		// 整天都全占了
					for (int i = 0; i < voiturePlace.length; i++) {
						voiturePlace[i] = "true";
					}
					continue;
				} else if (formatter.parse(searchDate).equals(
						formatter.parse(obj[0].toString()))
						&& !formatter.parse(searchDate).equals(
								formatter.parse(obj[1].toString()))) { // searchDate
																		// 和
																		// 调度时间
																		// 的
																		// startDate
																		// 相等
					String minute = "00";
					// The inner loop walks through minutes 00, 05 and on to 55. myTime is built
					// before minute advances, so slot j is minute 5*j of hour i.
					for (int i = 0; i < 24; i++) {
						minute = "00";
						for (int j = 0; j <= 11; j++) {
							String myTime = i + ":" + minute;
							if (minute.equals("00")) {
								minute = "0" + (Integer.parseInt(minute) + 5);
							} else {
								minute = (Integer.parseInt(minute) + 5) + "";
							}
							// On the dispatch's first day, every slot at or after the start time
							// is taken. Example: a start of 8:30 marks slot 8*12+6 = 102 and every
							// later slot.
							if (!formatter1.parse(myTime).before(
									formatter1.parse(startTime))) { // 若该时间
																	// 没有 在 开始时间之前
																	// 则都占有
								voiturePlace[i * 12 + j] = "true";
							} // end if
						} // end for
					} // end for
					continue;
				} else if (formatter.parse(searchDate).equals(
						formatter.parse(obj[1].toString()))
						&& !formatter.parse(searchDate).equals(
								formatter.parse(obj[0].toString()))) { // searchDate
																		// 和
																		// 调度时间
																		// 的
																		// endDate
																		// 相等
					String minute = "00";
					for (int i = 0; i < 24; i++) {
						minute = "00";
						for (int j = 0; j <= 11; j++) {
							String myTime = i + ":" + minute;
							if (minute.equals("00")) {
								minute = "0" + (Integer.parseInt(minute) + 5);
							} else {
								minute = (Integer.parseInt(minute) + 5) + "";
							}
							// On its last day, every slot strictly before the end time is taken;
							// the slot that begins at the end time stays free.
							if (!formatter1.parse(myTime).after(
									formatter1.parse(endTime))
									&& !formatter1.parse(myTime).equals(
											formatter1.parse(endTime))) { // 若该时间
																			// 在 结束时间之前
																			// 则都占有
								voiturePlace[i * 12 + j] = "true";
							} // end if
						} // end for
					} // end for
					continue;
				} else if (formatter.parse(searchDate).equals(
						formatter.parse(obj[1].toString()))
						&& formatter.parse(searchDate).equals(
								formatter.parse(obj[0].toString()))) { // searchDate
																		// 和
																		// 调度时间
																		// 的
																		// endDate
																		// 和
																		// startDate都相等
					String minute = "00";
					for (int i = 0; i < 24; i++) {
						minute = "00";
						for (int j = 0; j <= 11; j++) {
							String myTime = i + ":" + minute;
							if (minute.equals("00")) {
								minute = "0" + (Integer.parseInt(minute) + 5);
							} else {
								minute = (Integer.parseInt(minute) + 5) + "";
							}
							// A single-day dispatch takes the slots from its start time inclusive
							// up to its end time exclusive. Example: 8:30 to 9:00 marks slots 102
							// through 107.
							if (!formatter1.parse(myTime).before(
									formatter1.parse(startTime))
									&& !formatter1.parse(myTime).after(
											formatter1.parse(endTime))
									&& !formatter1.parse(myTime).equals(
											formatter1.parse(endTime))) { // 若该时间
																			// 在开始时间与
																			// 结束时间之间
																			// 则都占有
								voiturePlace[i * 12 + j] = "true";
							} // end if
						} // end for
					} // end for
					continue;
				} else {
					for (int i = 0; i < voiturePlace.length; i++) { // 初始化该数组
																	// 每一个都设置为
																	// "false"
						voiturePlace[i] = "false";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
		}
		
		
		return voiturePlace;
	}

	/** 保存调度信息 与 保存调度信息表 都要求 时间要记录下来 */
	public Boolean saveCarScheduleAndTime(VehicleCarSchedulingPO carSchedulePO,
			VehicleCarManagementTimePO carManagementTimePO) throws Exception {
		/* saveCarScheduleAndTime 函数还要做两件事情：1、数据库相应 vehicle 状态要变 2、更改 applyCarPO 的 schedulestatus */
		Boolean result = Boolean.FALSE;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd") ;
		Date date = new Date() ;
		// The driver is set to "1" in that helper's own session before the try, so the change is
		// already written even if a later step fails and FALSE is returned.
		this.updateDriverStatus(carSchedulePO.getDriverId(),"1");
		// The vehicle is looked up by the dispatch's plate before begin(). A plate with no vehicle
		// makes the setStatus call below throw, and the method returns FALSE.
		VehicleManagerPO vehiclePO =  this.getVehicleByNumber(carSchedulePO.getPlateNumber()) ;
		
		try {
			begin() ;
			vehiclePO.setStatus("3") ;	// 将车辆状态 改为 预调度 01234 正常待修不用报废预调度 
			session.update(vehiclePO) ;
			session.flush() ;
			VehicleCarApplyPO carApplyPO = (VehicleCarApplyPO) session.load(
					VehicleCarApplyPO.class, Long.parseLong(carSchedulePO.getApplyId()));
			
			
			carSchedulePO.setDomain_id("0");
			// The dispatch must be saved first: its generated carSchedulingId becomes the time
			// row's scheduleId, stored as a string.
			session.save(carSchedulePO);
			carManagementTimePO.setCreateDate(format.format(date)) ; //  设置记录创建时间 
			carManagementTimePO.setScheduleId(carSchedulePO.getCarSchedulingId()+"") ; // 获取id并生成相应的   carSchedule信息
			session.save(carManagementTimePO);
			
			carApplyPO.setScheduleStatus("1");// 调度状态为1
			
			// scheduleStatus 1 is what getVehicleInfo requires, so from now on this dispatch
			// occupies the vehicle's slots.
			session.update(carApplyPO);
			session.flush();
			result = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "增加失败******************");
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * 保存反馈信息
	 * 
	 * @param VehicleFeedBackPO
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean saveFeedBack(VehicleFeedBackPO feedBackPO)
			throws HibernateException {
		Boolean flag = null;
		try {
			begin();
			session.save(feedBackPO);
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "反馈信息增加失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 按用车申请ID 查询反馈信息
	 * 
	 * @return VehicleFeedBackPO
	 * @throws HibernateException
	 */
	public VehicleFeedBackPO loadFeedBackPO(String applyId)
			throws HibernateException {
		// Returns the first feedback for the application, or null when there is none or the query
		// fails.
		VehicleFeedBackPO feedBackPO = null;
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleFeedBackPO po"
									+ " where po.applyId = :applyId ")
					.setParameter("applyId", applyId).list();

			if (list.size() > 0) {
				feedBackPO = (VehicleFeedBackPO) list.get(0);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger
					.error("--------------------loadFeedBackPO 出错了！！！！！！-------------------------");
		} finally {
			session.close();
		}
		return feedBackPO;
	}

	/** 修改调度信息 */
	public Boolean updateCarSchedule(VehicleCarSchedulingPO carSchedulePO)
			throws HibernateException {
		Boolean flag = Boolean.FALSE;
		try {
			begin();
			VehicleCarSchedulingPO o = (VehicleCarSchedulingPO) session.load(
					VehicleCarSchedulingPO.class, carSchedulePO
							.getCarSchedulingId());
			// The old driver id is kept before it is overwritten, so that driver can be released
			// after the change.
			String oldDriverId = o.getDriverId();
			o.setDriverId(carSchedulePO.getDriverId());
			o.setDriverName(carSchedulePO.getDriverName());
			o.setRemark(carSchedulePO.getRemark());
			o.setReason(carSchedulePO.getReason());
			o.setEndAddress(carSchedulePO.getEndAddress());
			o.setStartAddress(carSchedulePO.getStartAddress());
			o.setPassengersNum(carSchedulePO.getPassengersNum());
			o.setWithCarName(carSchedulePO.getWithCarName());
			o.setWithCarId(carSchedulePO.getWithCarId());
			// flush writes the dispatch change before the helper calls, because each
			// updateDriverStatus call opens and closes the shared session.
			session.flush();
			// 此处 还要修改 司机 状态
			this.updateDriverStatus(oldDriverId,"0");
			// Releasing the old driver before booking the new one means that an unchanged driver
			// ends at "1".
			this.updateDriverStatus(o.getDriverId(),"1");
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
		} finally {
			session.close();
		}
		return flag;
	}

	/** 根据 申请时的申请ID 获取调度信息 */
	public VehicleCarSchedulingPO loadCarScheduleByApplyId(String applyId)
			throws HibernateException {
		// Returns the first dispatch for the application, or null. cancleCarApply and
		// cancleSchedule skip the driver release when it is null.
		VehicleCarSchedulingPO carSchedulePO = null;
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO po"
									+ " where po.applyId = :applyId")
					.setParameter("applyId", applyId).list();
			if (list.size() > 0) {
				carSchedulePO = (VehicleCarSchedulingPO) list.get(0);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		} finally {
			session.close();
		}
		return carSchedulePO;
	}

	/** 根据 调度ID 获取 调度信息 包括司机 */
	public VehicleCarSchedulingPO loadCarScheduleById(String carScheduleId)
			throws HibernateException {
		VehicleCarSchedulingPO carSchedulePO = null;
		try {
			begin();
			// Errors are logged, not thrown, so null also comes back when the id is not numeric.
			carSchedulePO = (VehicleCarSchedulingPO) session.load(
					VehicleCarSchedulingPO.class, Long.parseLong(carScheduleId));
		} catch (Exception e) {
			logger.error(e.getMessage());
		} finally {
			session.close();
		}
		return carSchedulePO;
	}

	/** 获取调度时间 */
	public VehicleCarManagementTimePO loadCarManagementTime(String scheduleId)
			throws HibernateException {
		// The scheduleId is matched as a string, the form saveCarScheduleAndTime stores it in.
		VehicleCarManagementTimePO carManagementTimePO = null;
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO po"
									+ " where po.scheduleId = :scheduleId")
					.setParameter("scheduleId", scheduleId).list();
			if (list.size() > 0) {
				carManagementTimePO = (VehicleCarManagementTimePO) list.get(0);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		} finally {
			session.close();
		}
		return carManagementTimePO;
	}

	/** 此处 判断该车辆是否都有时间 可用 */

	/**
	 * 判断是不是 有冲突性问题 先返回 0 在不更新申请状态的条件下 ,可以用
	 * 0,可用 1，申请时间已过，不可用 2，有调度重合，不可用
	 */
	public String checkCarUseTime(String carId, String applyId)
			throws HibernateException {
		// Starts at "0" (usable). The lateness check may set "1", and any overlap sets "2", which
		// also replaces an earlier "1".
		String flag = "0";

		List managerList = null; // 存放  调度 信息 Object[] {po.startDate,po.endDate,po.startTime,po.endTime}
		List applyList = null; 	// 存放时间段的信息 每条时间信息为一个 VehicleApplyUseCarTimePO  {	startDate 、 endDate 、 starttime 、 endtime	}
		
		// Fetched before begin() because the helper closes the shared session; only the
		// application's first time row is checked.
		applyList = this.getApplyTimePObyApplyID(applyId); // 获取当前 时间段 VehicleApplyUseCarTimePO po.startDate,po.endDate,po.startTime,po.endTime  
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		String now = formatter.format(nowDate); // 获得当前的时间
		String dataType = com.cytenia.common.config.SystemCommon
				.getDatabaseType(); // 判断连接哪个数据库

		try {
			begin();
			// Loads the time ranges of this car's dispatches that start today or later and whose
			// application is not in schedule status 2. Today's date is written into the query text
			// as yyyy-MM-dd.
			if (dataType.indexOf("mysql") >= 0) {
				managerList = session
						.createQuery(
						"select po.startDate,po.endDate,po.startTime,po.endTime from com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO po " +
						" ,com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO vpo" +
						",com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO cpo "
						+" where vpo.applyId = cpo.carApplyId and vpo.carSchedulingId = po.scheduleId and cpo.scheduleStatus !=2 and 	"
						+"	timestamp('"  + now + "') <= po.startDate "
						+" and po.carId = :carId").setParameter("carId", carId).list();
			}else{
				managerList = session
				.createQuery(
				"select po.startDate,po.endDate,po.startTime,po.endTime from com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO po " +
				" ,com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO vpo" +
				",com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO cpo "
				+" where vpo.applyId = cpo.carApplyId and vpo.carSchedulingId = po.scheduleId and cpo.scheduleStatus !=2 and 	"
				+"	( ezoffice.FN_STRTODATE('"  + now + "','S') <= po.startDate )"
				+" and po.carId = :carId")
				.setParameter("carId", carId).list();
			}
			VehicleApplyUseCarTimePO applyTimePO = null;
			Iterator iter = null;
			if (applyList.size() > 0) {
				applyTimePO = (VehicleApplyUseCarTimePO) applyList.get(0);
			}
			
			// Dates are compared as epoch milliseconds and times of day as seconds after midnight,
			// parsed from strings. An application with no time row leaves applyTimePO null, so
			// this line throws and the catch returns "2".
			long startDate = applyTimePO.getStartDate().getTime();
			long endDate = applyTimePO.getEndDate().getTime();

			long startTime = Long.parseLong(applyTimePO.getStartTime());
			long endTime = Long.parseLong(applyTimePO.getEndTime());

			// 先进行 检测 申请的时间 是否已经过了
			// 如果申请的时间已经过了就返回 1 表示这个车辆不能用了
			if (formatter.parse(
					formatter.format(nowDate).toString()).after(
					applyTimePO.getStartDate())) {
				// A start day before today means the requested time has already passed.
				flag = "1";
			} else if (formatter.parse(
					formatter.format(nowDate).toString()).equals(
					applyTimePO.getStartDate())) {
				// The current time of day in seconds. Example: at 14:20 this is 14*3600 + 20*60 =
				// 51600, so an application starting at 50400 (14:00) is too late.
				long time = nowDate.getHours() * 3600 + nowDate.getMinutes()
						* 60; // 若距离当前开始时间 已经超过 StartTime
				if (startTime < time) { // 那么肯定就错过了
					flag = "1";
				}
			}

			iter = managerList.iterator();
			
			//  managerList    承装每一行的Object  Object[] {po.startDate,po.endDate,po.startTime,po.endTime}
			//  applyTimePO 承装申请时间 信息   VehicleApplyUseCarTimePO  {	startDate 、 endDate 、 starttime 、 endtime	}
			while (iter.hasNext()) {
				
				Object[] obj = (Object[]) iter.next(); // 遍历 每一行 结构为
														// [startDate,endDate,startTime,endTime]
				long scheduleStartDate = formatter.parse(obj[0].toString()).getTime();
				long scheduleEndDate = formatter.parse(obj[1].toString()).getTime();
				long scheduleStartTime = Long.parseLong(obj[2].toString());
				long scheduleEndTime = Long.parseLong(obj[3].toString());
				
				// The application ends on or before the schedule's first day, so a shared day
				// conflicts only when the times cross on it. Example: the application ends at
				// 36000 (10:00) on the day the schedule starts at 32400 (9:00); 36000 > 32400
				// gives "2".
				if (endDate <= scheduleStartDate) { // 结束的时间和 暂存的 申请的不交叉 // 考虑只有时间的影响
					// 与 循环中  该调度的开始时间比较
					if (endDate == scheduleStartDate && startDate < scheduleStartDate) { // 再考虑其时间点
																// 传来的
																// 申请结束时间和欲加入调度的开始时间相等，而且invite本身开始时间比较小时
						if (endTime > scheduleStartTime) { // 结束的时候和 暂存申请 的开始时间交叉
							// Set only for the multi-day application that ends on the schedule's
							// start day; continue then moves on to the next schedule without the
							// single-day test.
							flag = "2";
						}
						continue;
					} else if (endDate == scheduleStartDate && startDate == scheduleStartDate
							&& endTime > scheduleStartTime && startTime < scheduleEndTime) {
						// 传来的 申请结束时间= 调度的开始时间 && 传来的开始时间= 调度的开始时间 && 传来的结束时间 > 调度的开始时间 & 传来的开始时间 < 调度的结束时间
						flag = "2";
					}
					continue;

				} else if (startDate >= scheduleEndDate) { // 开始的时间和 暂存 申请的结束时间 没有交叉
					// 与循环中该 调度 的结束时间比较
					if (startDate == scheduleEndDate && endDate > scheduleEndDate) { // 再考虑其时间点
																// 传来的
																// 申请开始时间和欲加入调度的结束时间相等，而且invite本身结束时间比较大时
						if (startTime < scheduleEndTime) { // 开始的时候和 暂存 申请结束时间有交叉
							// Mirror case: the application starts on the schedule's last day and
							// runs past it. It conflicts when it starts before the schedule's end
							// time on that day.
							flag = "2";
						}
						continue;
					} else if (startDate == scheduleEndDate && endDate == scheduleEndDate
							&& endTime > scheduleStartTime && startTime < scheduleEndTime) {
						// Both fall on one and the same day: they conflict when each interval
						// starts before the other ends.
						flag = "2";
					}
					continue;
				} else {
					// Neither entirely before nor entirely after, so the date ranges overlap and
					// the car is taken whatever the times are.
					flag = "2"; // else 表示有交叉
				
				}
			}// end while
		} catch (Exception e) {
			logger.error(e.getMessage());
			// A failure returns "2", so the car is never reported as free.
			return "2";
		} finally {
			session.close();
		}
		return flag;
	}

	/** 取消调度 */
	public Boolean cancleSchedule(String carApplyId, String userId)
			throws Exception {
		Boolean flag = null;
		VehicleCarManagementTimePO carManagementTimePO = null;
		// The dispatch and its time row are read before begin(), each helper closing the shared
		// session as it finishes.
		VehicleCarSchedulingPO carSchedulePO = this.loadCarScheduleByApplyId(carApplyId);
		if (carSchedulePO != null) {
			// 将司机状态 改为 0 正常状态
			this.updateDriverStatus(carSchedulePO.getDriverId(),"0");
			String scheduleId = carSchedulePO.getCarSchedulingId() + "";

			carManagementTimePO = this.loadCarManagementTime(scheduleId);
		}
		try {
			begin();
			VehicleCarApplyPO o = (VehicleCarApplyPO) session.load(
					VehicleCarApplyPO.class, Long.parseLong(carApplyId));
			// Both statuses become "2", which checkCarUseTime skips. Deleting the time row also
			// removes the dispatch from getVehicleInfo and getDriverInfo, which join on it.
			o.setApplyStatus("2");
			o.setScheduleStatus("2");

			if (carSchedulePO != null) {
				session.delete(carManagementTimePO);
			}
			session.flush();
			flag = Boolean.TRUE;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.debug("*********************************************"
					+ "调度取消失败");
		} finally {
			session.close();
		}
		return flag;
	}

	/** 此处 出车记录录入后 状态改回正常  0   */
	public Boolean saveCarInformationEntryAndUpdateTime(
			VehicleInformationEntryPO informationPO,
			VehicleCarManagementTimePO carManagementTimePO) throws Exception {
		Boolean result = Boolean.FALSE;
		// The vehicle is found by the entry's plate before begin(); entering the trip record
		// returns its status to "0".
		VehicleManagerPO vehiclePO = this.getVehicleByNumber(informationPO.getPlateNumber()) ;
		try {
			begin();
			vehiclePO.setStatus("0") ;	// 将车辆状态 改为 0 正常
			session.update(vehiclePO) ;
			session.flush() ;
			VehicleCarSchedulingPO carSchedulePO = (VehicleCarSchedulingPO) session.load(
					VehicleCarSchedulingPO.class, Long.parseLong(informationPO.getScheduleId()));
			
			// 此处将司机 状态改为 正常 0  
			this.updateDriverStatus(carSchedulePO.getDriverId(),"0");

			// This helper and the driver update above each open and close the shared session,
			// which is why begin() is called again before the saves.
			VehicleCarManagementTimePO o = this.loadCarManagementTime(informationPO.getScheduleId());
			
			// The dispatch time row takes the start and end submitted with the trip record.
			o.setEndDate(carManagementTimePO.getEndDate());
			o.setEndTime(carManagementTimePO.getEndTime());
			o.setStartDate(carManagementTimePO.getStartDate());
			o.setStartTime(carManagementTimePO.getStartTime());
			
			begin();
							
			session.save(informationPO) ;
			session.update(o) ;
			session.flush();
			
			carSchedulePO.setInputStatus("1") ;	// 表示 该派车条目的 出车记录已录入
			// carSchedulePO was loaded in an earlier session, so update() reattaches it before the
			// flush writes inputStatus.
			session.update(carSchedulePO) ;
			session.flush();
			
			result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace() ;
			logger.debug("*********************************************"
					+ "增加失败******************");
			
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 修改出车记录及调度时间
	 * 
	 * @param VehicleInformationEntryPO
	 * @return Boolean
	 * @throws HibernateException
	 */
	public Boolean updateCarInformationEntryAndTime(
			VehicleInformationEntryPO informationPO,
			VehicleCarManagementTimePO carManagementTimePO)
			throws HibernateException {
		VehicleInformationEntryPO o;
		VehicleCarManagementTimePO mto;
		Boolean result = Boolean.FALSE;

		try {
			begin();
			// The entry and its time row are changed in one session and written by a single flush.
			// FALSE is returned on any failure.
			o = (VehicleInformationEntryPO) session.load(
					VehicleInformationEntryPO.class, informationPO
							.getInformationEntryId());

			o.setActualyh(informationPO.getActualyh());
			o.setCcFee(informationPO.getCcFee());
			o.setCtbzFee(informationPO.getCtbzFee());
			o.setEndMileage(informationPO.getEndMileage());
			o.setGlFee(informationPO.getGlFee());
			o.setOtherFee(informationPO.getOtherFee());
			o.setSatisfaction(informationPO.getSatisfaction());
			o.setStartMileage(informationPO.getStartMileage());
			o.setTotalFee(informationPO.getTotalFee());
			o.setTotalMileage(informationPO.getTotalMileage());
			o.setUseDate(informationPO.getUseDate());
			o.setUseDescription(informationPO.getUseDescription());
			o.setWcbFee(informationPO.getWcbFee());
			o.setDriverId(informationPO.getDriverId());
			o.setDriverName(informationPO.getDriverName());
			o.setRemark(informationPO.getRemark());
			o.setDinnerFee(informationPO.getDinnerFee());
			o.setLunchFee(informationPO.getLunchFee());

			mto  = (VehicleCarManagementTimePO) session.load(VehicleCarManagementTimePO.class, carManagementTimePO.getCarManagementTimeId()) ;
			
			mto.setEndDate(carManagementTimePO.getEndDate());
			mto.setEndTime(carManagementTimePO.getEndTime());
			mto.setStartDate(carManagementTimePO.getStartDate());
			mto.setStartTime(carManagementTimePO.getStartTime());
			
			session.flush();
			result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace() ;
			logger.debug("*********************************************"
					+ "增加失败******************");
			
		} finally {
			session.close();
		}

		return result;
	}

	/** 根据 scheduleId 来 获取 出车记录表中的信息 */
	public VehicleInformationEntryPO loadCarInformationByScheduleId(String carScheduleId)
			throws HibernateException {
		// Returns the first trip entry for the dispatch, or null when none exists or the query
		// fails.
		VehicleInformationEntryPO informationPO = null;
		List list = null;
		try {
			logger.debug("进入 ejb  用车录入");
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleInformationEntryPO po"
									+ " where po.scheduleId = :scheduleId ")
					.setParameter("scheduleId", carScheduleId).list();
			logger
					.info("list.size()------------------->"
							+ list.size());
			if (list.size() > 0) {
				informationPO = (VehicleInformationEntryPO) list.get(0);
			}
			logger
					.info("list.get(0)------------------>"
							+ list.get(0));
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger
					.error("--------------------出错了！！！！！！-------------------------");
		} finally {
			session.close();
		}
		logger.debug(" return ejb  用车录入");
		return informationPO;
	}

	/** 获取最近的一条出车记录 用以 获取它的 司机 */
	public VehicleInformationEntryPO getInformationNew(String plateNumber)
			throws HibernateException {
		// The entry with the highest informationEntryId counts as the plate's latest trip. With no
		// entries, get(0) throws inside the try and null is returned.
		VehicleInformationEntryPO informationPO = null;
		List list = null;
		try {
			begin();
			list = session
					.createQuery(
							"select po from com.cytenia.ezoffice.vehicle.po.VehicleInformationEntryPO po"
									+ " where po.plateNumber = :plateNumber order by po.informationEntryId desc ")
					.setParameter("plateNumber", plateNumber).list();
			if (list != null) {
				informationPO = (VehicleInformationEntryPO) list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger
					.error("--------------------出错了！！！！！！-------------------------");
		} finally {
			session.close();
		}
		return informationPO;
	}
	
	/*该部门本月用车是否超过核算指标*/
	public List checkUseCarNum(String orgName) throws HibernateException {
		// The result holds this month's entry count at index 0 and, at index 1, whether that count
		// reached the department's indicator. The flag stays false when no indicator matches.
		Boolean flag = false;
		List list = new ArrayList();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd") ;
		Date date = new Date() ;
		String nowDate = format.format(date) ;
		// Year and month are cut from the yyyy-MM-dd text, so the month has two digits, e.g. "03",
		// matching to_char(...,'mm') in the oracle branch.
		String nowYear = nowDate.substring(0, 4);// 年
		String nowMonth = nowDate.substring(5, 7);// 月
		String databaseType = com.cytenia.common.config.SystemCommon.getDatabaseType();
		
		try {
			begin();
			Integer information = null; // 该部门本月已用车次数
			List bmyychs = null ; // 该部门核算指标
			
			if(databaseType.indexOf("oracle")>=0){
			// Counts this month's trip entries whose applying organization name contains orgName.
			information = (Integer)session.createQuery("select count(po) from com.cytenia.ezoffice.vehicle.po.VehicleInformationEntryPO po "
					+" where po.applyOrgName like :orgName and to_char(po.useDate,'yyyy') = :nowYear and to_char(po.useDate,'mm') = :nowMonth ")
					.setParameter("orgName", "%"+orgName+"%").setParameter("nowYear", nowYear).setParameter("nowMonth", nowMonth).uniqueResult() ;

			logger.debug("--------------------------information:"+information);
			// An indicator applies when its department name is contained in orgName. Oracle joins
			// strings with ||; the other branch uses concat.
			bmyychs = session.createQuery("select po.useIndicators from com.cytenia.ezoffice.vehicle.po.VehicleBmyychsIndicatorsPO po " +
					"where :orgName like '%'||po.departmentName||'%'  and po.years = :nowYear and po.month = :nowMonth")
					.setParameter("orgName", orgName).setParameter("nowYear", nowYear).setParameter("nowMonth", nowMonth).list() ;
			logger.debug("--------------------------bmyychs:"+bmyychs);
			}else{
				information = (Integer)session.createQuery("select count(po) from com.cytenia.ezoffice.vehicle.po.VehicleInformationEntryPO po "
						+" where po.applyOrgName like :orgName and year(po.useDate) = :nowYear and month(po.useDate) = :nowMonth ")
						.setParameter("orgName", "%"+orgName+"%").setParameter("nowYear", nowYear).setParameter("nowMonth", nowMonth).uniqueResult() ;

				logger.debug("--------------------------information:"+information);
				bmyychs = session.createQuery("select po.useIndicators from com.cytenia.ezoffice.vehicle.po.VehicleBmyychsIndicatorsPO po " +
						"where :orgName like concat('%',po.departmentName,'%') and po.years = :nowYear and po.month = :nowMonth")
						.setParameter("orgName", orgName).setParameter("nowYear", nowYear).setParameter("nowMonth", nowMonth).list() ;
				logger.debug("--------------------------bmyychs:"+bmyychs);
				
			}
			
			
			if(bmyychs != null && bmyychs.size()>0){
				// Uses the first matching indicator. Example: 5 entries against an indicator of 5
				// sets the flag, since 5 >= 5.
				Integer vbi = Integer.parseInt(bmyychs.get(0)+"");
				if(information>=vbi){
					flag = true ;
				}else{
					flag = false ;
				}
			}
			
			// If an exception occurs before this point, the returned list stays empty.
			list.add(0, information);
			list.add(1, flag);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return list;
	}

	/*查询该车辆在时间段内 用车记录表中的最小 startMileage 和最大的 endMileage*/
	public List getInformationByPlateNumberAndTime(String startDate,	String endDate, String plateNumber) throws SQLException{
		List  list = new ArrayList() ;
		DbOpt  dt = new DbOpt();
		ResultSet rs= null;
		String  sql = "" ;
		
		String dataType = com.cytenia.common.config.SystemCommon
		.getDatabaseType(); // 判断连接哪个数据库
		try {
			if(dataType.indexOf("oracle")>=0){
				// Mileages are text columns, converted to numbers before min and max so they
				// compare by value rather than as strings. The date bounds go through a database
				// function.
				sql = "select min(to_number(startMileage)) as startMileage , max(to_number(endMileage)) as endMileage from oa_vehicle_informationentry  where platenumber = ? and useDate >= (ezoffice.FN_STRTODATE(?,'S')) and useDate <= (ezoffice.FN_STRTODATE(?,'S'))";
			}else{
				sql = "select min(cast(startMileage as decimal(18,0))) as startMileage , max(cast(endMileage as decimal(18,0))) as endMileage from oa_vehicle_informationentry   where platenumber = ? and useDate >=  (ezoffice.FN_STRTODATE(?,'S')) and useDate <= (ezoffice.FN_STRTODATE(?,'S')) ";
			}
			// Parameters bind in placeholder order: plate, start date, end date.
			Object[]params={plateNumber,startDate,endDate};
			rs = dt.executePreparedQuery(sql, params);
			// An aggregate without GROUP BY yields one row, so the list normally holds a single
			// {min start, max end} pair. Both values are null when no entries fall in the range.
			while (rs.next()) {
			 	String [] str = new String[2];
				str[0] = rs.getString("startMileage") ;
				str[1] = rs.getString("endMileage") ;
		       	list.add(str);
		      }
			// Returning inside the try still runs the finally block, which closes DbOpt.
			return list ;
		} catch (Exception e) {
			e.printStackTrace() ;
			logger
			.error("--------------------出错了！！！！！！-------------------------");
		}finally{
			dt.close();
		}
		
		return list ;
		
	}
	/*查询该车辆在时间段内 日常管理表中的最小 startMileage 和最大的 endMileage*/
	public List getDailymanagement(String startDate,	String endDate, String plateNumber) throws SQLException{
		List  list = new ArrayList() ;
		DbOpt  dt = new DbOpt();
		ResultSet rs= null;
		String dataType = com.cytenia.common.config.SystemCommon.getDatabaseType(); // 判断连接哪个数据库
		String sql = "" ;
		try {
			// Same computation over daily management logs, bounded by createdate instead of
			// useDate. Errors are logged and give an empty list.
			if(dataType.indexOf("oracle")>=0){
				sql = "select min(to_number(startMileage))as startMileage , max(to_number(endMileage)) as endMileage from OA_VEHICLE_DAILYMANAGEMENT " +
						" where platenumber = ? and createdate >= (ezoffice.FN_STRTODATE(?,'S')) and createdate <= (ezoffice.FN_STRTODATE(?,'S')) ";
			}else{
				sql = "select min(cast(startMileage as decimal(18,0))) as startMileage , max(cast(endMileage as decimal(18,0))) as endMileage from OA_VEHICLE_DAILYMANAGEMENT " +
				" where platenumber = ? and createdate >= (ezoffice.FN_STRTODATE(?,'S')) and createdate <= (ezoffice.FN_STRTODATE(?,'S')) ";
			}
			Object[]params={plateNumber,startDate,endDate};
			rs = dt.executePreparedQuery(sql, params);
			while (rs.next()) {
			 	String [] str = new String[2];
				str[0] = rs.getString("startMileage") ;
				str[1] = rs.getString("endMileage") ;
		       	list.add(str);
		      }
			return list ;
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger
			.error("--------------------出错了！！！！！！-------------------------");
		}finally{
			dt.close();
		}
		return list ;
		
	}
	/*获取 维修车辆的车牌号 和 用车记录中的最大结束公里数*/
	public List<Object> getInforList(String platenumber) throws Exception {
		List<Object> list = new ArrayList<Object>();
		DbOpt dt = new DbOpt();
		ResultSet rs = null;
		
		String dataType = com.cytenia.common.config.SystemCommon
		.getDatabaseType(); // 判断连接哪个数据库
		String sql = "";
		// The literal "", as getByRemind passes, selects every plate; any other value filters
		// plates by substring with like.
		if (platenumber == "") {
			if(dataType.indexOf("oracle")>=0){
				// For each plate with maintenance records, returns the highest trip-entry end
				// mileage. Because of the join, plates with no trip entries are absent.
				sql = "select a.plateNumber as platenumber,max(to_number(c.endMileage)) as endMileage from " +
						" oa_vehicle_maintain a ,oa_vehicle_informationentry c " +
						" where a.platenumber = c.platenumber " +
						" group by a.platenumber";
			}else{
				sql = "select a.plateNumber as platenumber ,max(cast(c.endMileage as decimal(18,0))) as endMileage from " +
				" oa_vehicle_maintain a ,oa_vehicle_informationentry c " +
				" where a.platenumber = c.platenumber " +
				" group by a.platenumber";
			}
			rs = dt.executeQuery(sql);
		} else {
			// 设置SQL语句
			if(dataType.indexOf("oracle")>=0){
				sql = "select a.plateNumber as platenumber,max(to_number(c.endMileage)) as endMileage from " +
						" oa_vehicle_maintain a ,oa_vehicle_informationentry c " +
						" where a.platenumber = c.platenumber and a.platenumber like ? group by a.platenumber";
			}else{
				sql = "select a.plateNumber as platenumber ,max(cast(c.endMileage as decimal(18,0))) as endMileage from " +
				" oa_vehicle_maintain a ,oa_vehicle_informationentry c " +
				" where a.platenumber = c.platenumber and a.platenumber like ? group by a.platenumber";
			}
			Object[]params={"%"+platenumber+"%"};
			rs = dt.executePreparedQuery(sql, params);
		}
		try {
			// Each row becomes String[]{plate, mileage}; getByRemind reads these rows as Object[].
			while (rs.next()) {
				String [] str = new String[2];
				str[0] = rs.getString("plateNumber") ;
				str[1] = rs.getString("endMileage") ;
		       	list.add(str);
			}
			return list;
		} catch (Exception e) {
			logger
					.error("--------------------出错了！！！！！！-------------------------");
			e.printStackTrace();
		} finally {
			dt.close();
		}
		return list;
	}
	/*获取 车辆中心中的数据 和  日常管理中的数据*/
	public List<Object> getDailyList(String platenumber) throws Exception {
		List<Object> list = new ArrayList<Object>();
		String dataType = com.cytenia.common.config.SystemCommon.getDatabaseType(); // 判断连接哪个数据库
		DbOpt dt = new DbOpt();
		ResultSet rs = null;
		String sql = "";
		if (platenumber == "") {
			// 设置SQL语句
			if(dataType.indexOf("oracle")>=0){
				// Same as getInforList, but reads end mileages from the daily management logs.
				sql = "select a.plateNumber as plateNumber,max(to_number(c.endMileage)) as endMileage from " +
						" oa_vehicle_maintain a ,OA_VEHICLE_DAILYMANAGEMENT c " +
						" where a.platenumber = c.platenumber " +
						" group by a.platenumber"; 
			}else{
				sql = "select a.plateNumber as plateNumber ,max(cast(c.endMileage as decimal(18,0))) as endMileage from " +
				" oa_vehicle_maintain a ,OA_VEHICLE_DAILYMANAGEMENT c " +
				" where a.platenumber = c.platenumber " +
				" group by a.platenumber"; 
			}
			rs = dt.executeQuery(sql);
		} else {
			// 设置SQL语句
			if(dataType.indexOf("oracle")>=0){
				sql = "select a.plateNumber as plateNumber,max(to_number(c.endMileage)) as endMileage from " +
						" oa_vehicle_maintain a ,OA_VEHICLE_DAILYMANAGEMENT c " +
						" where a.platenumber = c.platenumber " +
						" and a.platenumber like ? group by a.platenumber"; 
			}else{
				sql = "select a.plateNumber as plateNumber ,max(cast(c.endMileage as decimal(18,0))) as endMileage from " +
				" oa_vehicle_maintain a ,OA_VEHICLE_DAILYMANAGEMENT c " +
				" where a.platenumber = c.platenumber " +
				" and a.platenumber like ?" +
				" group by a.platenumber"; 
			}
			Object[]params={"%"+platenumber+"%"};
			rs = dt.executePreparedQuery(sql, params);
		}
		try { 
			while (rs.next()) {
				String [] str = new String[2];
				str[0] = rs.getString("plateNumber") ;
				str[1] = rs.getString("endMileage") ;
		       	list.add(str);
			}
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dt.close();
		}
		return list;
	}
	/*获得 所有 车牌号*/
	
	public List<String> getAllPlateNum(){
		String sql = "SELECT platenumber FROM oa_vehicle_management" ; 
		DbOpt dbopt = new DbOpt();
		ResultSet rs = null;
		List<String> list = new ArrayList<String>();
		try{
			begin();
	 		rs=dbopt.executeQuery(sql);
			if(rs != null) {
				while(rs.next()) {
					Object platenumber = rs.getObject("platenumber");
				  	// Collects every plate in the vehicle table, including vehicles marked "2". A
				  	// null plate is added as the text "null".
				  	list.add(platenumber + "");
			    }//end while	
				rs.close();
			}//end if		
			dbopt.close();
		}catch(Exception e){
			e.printStackTrace();
			
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
			// The session field is cleared after closing, as in getVehicleInfo.
			session = null;
		}
		
		return list;
	}
	
	
	/** 获得司机的调度占用情况 */
	public String[] getDriverInfo(String driverId, String searchDate)
			throws Exception {
		logger.debug("---------------------调试语句-------------"
				+ "driverId：" + driverId + "-------------" + "searchDate:"
				+ searchDate);

		List list = new ArrayList(); // 存放 司机调度信息

		String[] voiturePlace = new String[288]; // 用于存放需要返回的voiture占用情况
		for (int i = 0; i < voiturePlace.length; i++) { // 初始化该数组 每一个都设置为 "false"
			voiturePlace[i] = "false";
		}

		Iterator iter = null; // 用于迭代器操作
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); // 设置两个时间格式，用于此函数中使用
		SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");

		String dataType = com.cytenia.common.config.SystemCommon
				.getDatabaseType(); // 判断连接哪个数据库

		begin(); // 创建一个新的hibernate会话

		try {

			Query query = null;
			
			// Unlike the vehicle version, this switches on sqlserver and has no filter on
			// application or schedule status, so every dispatch time row for the driver counts.
			if (dataType.indexOf("sqlserver") >= 0) {
				query = session
					.createQuery(																				//  0		1			2			3			4			5			6
								" select tpo.startDate,tpo.endDate,tpo.startTime,tpo.endTime,dpo.driverName,dpo.quasiDrivingType,dpo.status "
							  + " from com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO tpo,"		// 查询调度时间 所需的表
							  + "  com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO po, "			// 查询调度管理所需的表
							  + "  com.cytenia.ezoffice.vehicle.po.VehicleDriverPO dpo "	// 查询司机 所需的表
							  + "  where tpo.scheduleId = po.carSchedulingId "
							  + "  and po.driverId = :driverId"
							  + "  and ( CONVERT( DATETIME,:searchDate,102)  between tpo.startDate and tpo.endDate)");
			}else {
				query = session
					.createQuery(																				//  0		1			2			3			4			5			6
								" select tpo.startDate,tpo.endDate,tpo.startTime,tpo.endTime,dpo.driverName,dpo.quasiDrivingType,dpo.status "
								+ " from com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO tpo,"		// 查询调度时间 所需的表
								+ "  com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO po, "			// 查询调度管理所需的表
								+ "  com.cytenia.ezoffice.vehicle.po.VehicleDriverPO dpo "	// 查询司机 所需的表
								+ "  where tpo.scheduleId = po.carSchedulingId "
								+ "  and po.driverId = :driverId"
								+ "  and (ezoffice.FN_STRTODATE(:searchDate,'S') between tpo.startDate and tpo.endDate)");
			}
			query.setParameter("driverId", driverId);
			query.setParameter("searchDate", searchDate);
			list = query.list();
		
			
			iter = list.iterator();
			while (iter.hasNext()) {
				Object[] obj = (Object[]) iter.next();
				
				// Uses the same seconds-to-H:mm conversion and slot marking as getVehicleInfo: 288
				// five-minute slots, start inclusive, end exclusive.
				int startHour = Integer.parseInt(obj[2].toString()) / 3600 ; // 获取调度的开始 时
				String startMinute = (Integer.parseInt(obj[2].toString())-startHour*3600)/60+"";	//获取调度的开始分
				if( startMinute.length() < 2 ) startMinute = "0"+startMinute;
				
				String startTime = startHour + ":"	+  startMinute ;
				int endHour = Integer.parseInt(obj[3].toString()) / 3600 ; // 获取调度的结束 时
				String endMinute =  (Integer.parseInt(obj[3].toString()) -  endHour *3600 )/ 60+""	;	//获取调度的结束分	
				if( endMinute.length() < 2 ) endMinute = "0"+endMinute;
				
				String endTime = endHour + ":" + endMinute ;
				if (formatter.parse(searchDate).after(
						formatter.parse(obj[0].toString()))
						&& formatter.parse(searchDate).before(
								formatter.parse(obj[1].toString()))) { // searchDate
																		// 在
																		// 调度
																		// 的startDate
																		// endDate
																		// 之间
																		// 那么
																		// 整天都全占了
					for (int i = 0; i < voiturePlace.length; i++) {
						voiturePlace[i] = "true";
					}
					continue;
				} else if (formatter.parse(searchDate).equals(
						formatter.parse(obj[0].toString()))
						&& !formatter.parse(searchDate).equals(
								formatter.parse(obj[1].toString()))) { // searchDate
																		// 和
																		// 调度时间
																		// 的
																		// startDate
																		// 相等
					String minute = "00";
					for (int i = 0; i < 24; i++) {
						minute = "00";
						for (int j = 0; j <= 11; j++) {
							String myTime = i + ":" + minute;
							if (minute.equals("00")) {
								minute = "0" + (Integer.parseInt(minute) + 5);
							} else {
								minute = (Integer.parseInt(minute) + 5) + "";
							}
							if (!formatter1.parse(myTime).before(
									formatter1.parse(startTime))) { // 若该时间
																	// 没有 在 开始时间之前
																	// 则都占有
								voiturePlace[i * 12 + j] = "true";
							} // end if
						} // end for
					} // end for
					continue;
				} else if (formatter.parse(searchDate).equals(
						formatter.parse(obj[1].toString()))
						&& !formatter.parse(searchDate).equals(
								formatter.parse(obj[0].toString()))) { // searchDate
																		// 和
																		// 调度时间
																		// 的
																		// endDate
																		// 相等
					String minute = "00";
					for (int i = 0; i < 24; i++) {
						minute = "00";
						for (int j = 0; j <= 11; j++) {
							String myTime = i + ":" + minute;
							if (minute.equals("00")) {
								minute = "0" + (Integer.parseInt(minute) + 5);
							} else {
								minute = (Integer.parseInt(minute) + 5) + "";
							}
							if (!formatter1.parse(myTime).after(
									formatter1.parse(endTime))
									&& !formatter1.parse(myTime).equals(
											formatter1.parse(endTime))) { // 若该时间
																			// 在 结束时间之前
																			// 则都占有
								voiturePlace[i * 12 + j] = "true";
							} // end if
						} // end for
					} // end for
					continue;
				} else if (formatter.parse(searchDate).equals(
						formatter.parse(obj[1].toString()))
						&& formatter.parse(searchDate).equals(
								formatter.parse(obj[0].toString()))) { // searchDate
																		// 和
																		// 调度时间
																		// 的
																		// endDate
																		// 和
																		// startDate都相等
					String minute = "00";
					for (int i = 0; i < 24; i++) {
						minute = "00";
						for (int j = 0; j <= 11; j++) {
							String myTime = i + ":" + minute;
							if (minute.equals("00")) {
								minute = "0" + (Integer.parseInt(minute) + 5);
							} else {
								minute = (Integer.parseInt(minute) + 5) + "";
							}
							if (!formatter1.parse(myTime).before(
									formatter1.parse(startTime))
									&& !formatter1.parse(myTime).after(
											formatter1.parse(endTime))
									&& !formatter1.parse(myTime).equals(
											formatter1.parse(endTime))) { // 若该时间
																			// 在开始时间与
																			// 结束时间之间
																			// 则都占有
								voiturePlace[i * 12 + j] = "true";
							} // end if
						} // end for
					} // end for
					continue;
				} else {
					for (int i = 0; i < voiturePlace.length; i++) { // 初始化该数组
																	// 每一个都设置为
																	// "false"
						voiturePlace[i] = "false";
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			session.close();
			session = null;
		}

		System.out.println(voiturePlace) ;
		return voiturePlace;
	}
	
	/**
	 * 将照片插入数据库
	 * @param driverPO
	 * @param driverId
	 * @return
	 * @throws Exception
	 */
	public String updatePhoto(VehicleDriverPO driverPO,String driverId) throws Exception {
		// Success returns "true". On failure the exception is rethrown with its message prefixed
		// by "false".
		String message = "false";
		try {
			begin();
			VehicleDriverPO po = (VehicleDriverPO) session.load(
					VehicleDriverPO.class, new Long(driverId));
			po.setDriverPhoto(driverPO.getDriverPhoto());

			session.update(po);
			session.flush();
			message = "true";
		} catch (Exception e) {
			e.printStackTrace();
			message = "false";
			throw new Exception((message + e.getMessage()));
		} finally {
			session.close();
			session = null;
			// Both the inherited session and transaction fields are cleared after the close.
			transaction = null;
		}
		return message;
	}
	
	/**
	 * 车辆类 ID 取名称
	 */
	public String carCategoryNameStrIdValidation(String carCategoryNameStrId) throws HibernateException {
		String po =null;
		List list = null ;
		try{
			begin();                               
			// Returns the name of the first category with this id, or null when there is none or
			// the query fails.
			list = session.createQuery("select p  from com.cytenia.ezoffice.vehicle.po.VehicleCategoryPO p where p.categoryId  =:carCategoryNameStrId ")
			.setParameter("carCategoryNameStrId",carCategoryNameStrId).list();
			
			if (list != null && list.size() > 0) {
				VehicleCategoryPO informationPO = (VehicleCategoryPO) list.get(0);
				po = informationPO.getCategoryName();
			}	
		}catch(Exception e){
			e.printStackTrace();
			logger.error("--------------------出错了！！！！！！-------------------------");
		}finally {
			session.close();
		}
		return po;
	}
	
	/**
	 * 车辆司机id取司机姓名
	 */
	
	public String carDriverIdValidationId(String carDriverId) throws HibernateException {
		String po =null;
		List list = null ;
		try{
			begin();                               
			// Returns the name of the first driver with this id, or null when there is none or the
			// query fails.
			list = session.createQuery("select p from com.cytenia.ezoffice.vehicle.po.VehicleDriverPO p where  p.driverId  =:carDriverId ")
			.setParameter("carDriverId",carDriverId).list();
			
			if (list != null && list.size() > 0) {
				VehicleDriverPO informationPO = (VehicleDriverPO) list.get(0);
				po = informationPO.getDriverName();
			}	
		}catch(Exception e){
			e.printStackTrace();
			logger.error("--------------------出错了！！！！！！-------------------------");
		}finally {
			session.close();
		}
		return po;
	}
	
	
	/**
	 * 车辆对应用户id返回用户名称
	 */
	public String carUserIdValidationId(String carUserId){
		String po =null;
		// Looked up with plain JDBC through DbOpt. If several rows came back the last name would
		// be kept; null means none was found.
		String sql = "SELECT EMPNAME from ezoffice.org_employee Where EMP_ID=?";
		DbOpt dbopt = new DbOpt();
		ResultSet rs = null;
		List<String> list = new ArrayList<String>();
		try{
			begin();
	 		rs=dbopt.executePreparedQuery(sql, new Object[]{carUserId});
			if(rs != null) {
				while(rs.next()) {
					Object platenumber = rs.getObject("EMPNAME");
				  	po = platenumber.toString();
			    }//end while	
				rs.close();
			}//end if		
			dbopt.close();
		}catch(Exception e){
			e.printStackTrace();
			
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
			session = null;
		}
		return po;
	}
	
	/**
	 * 用车部门id返回名称ORGNAME
	 * 
	 * @param orgNamesId
	 * @throws HibernateException 
	 */
	public String orgNamesIdValidationId(String orgNamesId) throws HibernateException {
		String po =null;
		// Same pattern as the employee lookup: the last matching organization name, or null.
		String sql = "select ORGNAME from ezoffice.org_organization Where ORG_ID=?";
		DbOpt dbopt = new DbOpt();
		ResultSet rs = null;
		List<String> list = new ArrayList<String>();
		try{
			begin();
	 		rs=dbopt.executePreparedQuery(sql, new Object[]{orgNamesId});
			if(rs != null) {
				while(rs.next()) {
					Object platenumber = rs.getObject("ORGNAME");
				  	po = platenumber.toString();
			    }//end while	
				rs.close();
			}//end if		
			dbopt.close();
		}catch(Exception e){
			e.printStackTrace();
			
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
			session = null;
		}
		return po;
	}

	/**
	 * 将"id1,id2,id3..."格式的ID串转换为数字ID列表
	 */
	private static String toIdList(String ids) {
		// Example: " 3, ,7" splits into "3", " " and "7"; the blank part is skipped and "3,7" is
		// returned. A non-numeric part throws NumberFormatException, which the batch deletes
		// catch.
		StringBuffer sb = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			// Appending the parsed Long instead of the raw text means only digits and an optional
			// minus sign reach the HQL.
			sb.append(Long.parseLong(part));
		}
		return sb.toString();
	}
}
