/*
 * Wraps VehicleEJB's vehicle-module operations, such as categories, drivers, vehicles, fees,
 * indicators, car applications, scheduling and validation checks, in methods of the same name and
 * argument list. Each method builds a fresh VehicleEJB, forwards its arguments unchanged, and
 * returns whatever the EJB returns. The class has no fields, so calls share no state and need no
 * particular order. When the EJB call throws, the exception is printed to the console and a
 * per-method default comes back instead: null for Boolean, record and array results; an empty list
 * or null for lists, depending on the method; -1 for Long and Integer results; an empty string,
 * null or "false" for String results; and true for the three primitive boolean checks.
 */
package com.cytenia.ezoffice.vehicle.bd;

import com.cytenia.ezoffice.vehicle.ejb.VehicleEJB;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Has no fields, so nothing carries over between calls. Every method creates its own VehicleEJB
 * and drops it on return, and no VehicleEJB instance is reused across methods.
 */
public class VehicleBD {

	/**
	 * flag starts as null, so an exception from the EJB leaves null in place of true or false.
	 * Unboxing that null into a primitive boolean throws a NullPointerException, so callers must
	 * test for null first. The same null-on-failure rule holds for every method below that returns
	 * Boolean.
	 */
	public Boolean saveCategory(VehicleCategoryPO vehicleCategoryPO) {
		Boolean flag = null;
		// The VehicleEJB is constructed outside the try block, so an exception from its
		// constructor is not caught here and reaches the caller. Most methods follow this layout;
		// updatePhoto, carBelongOrgValidation, carUserValidation and DriverValidation construct it
		// inside the try instead.
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveCategory(vehicleCategoryPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Returns the category record the EJB gives for categoryId. Null comes back both when the EJB
	 * throws and whenever the EJB itself returns null, so a null result alone does not say which
	 * of the two happened.
	 */
	public VehicleCategoryPO loadCategory(String categoryId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleCategoryPO vehicleCategoryPO = null;
		try {
			vehicleCategoryPO = ejb.loadCategory(categoryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vehicleCategoryPO;
	}

	public Boolean updateCategory(VehicleCategoryPO vehicleCategoryPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateCategory(vehicleCategoryPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteCategory(String categoryId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteCategory(categoryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Takes one String, just as deleteCategory does, and forwards it without parsing. Whatever
	 * format the batch form expects is handled entirely by the EJB method of the same name.
	 */
	public Boolean batchDeleteCategory(String categoryId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.batchDeleteCategory(categoryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public List getCategoryList() {
		// The list starts as an empty ArrayList, so an EJB exception yields an empty list rather
		// than null. If the EJB returns null, though, that null overwrites the empty list and
		// reaches the caller.
		List list = new ArrayList();
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getCategoryList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Forwards categoryName and id in that order and returns the EJB's Boolean. On an exception
	 * the answer is null rather than true or false, so a caller must decide how to treat a check
	 * that could not run.
	 */
	public Boolean categoryValidation(String categoryName, String id) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.categoryValidation(categoryName, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
        
        /**
         * Same empty-list default as getCategoryList. A thrown exception gives an empty list,
         * while a null from the EJB passes straight through.
         */
        public List getVehicleByCategory(String carCategory){
            List list = new ArrayList();
            VehicleEJB ejb = new VehicleEJB();
            try {
                list = ejb.getVehicleByCategory(carCategory);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

	/**
	 * Declares throws Exception even though the body catches every Exception from the EJB call, so
	 * callers must still handle or declare it. Other methods call the same constructor without a
	 * throws clause, so the constructor throws no checked exception; only an unchecked one from it
	 * can escape here.
	 */
	public VehicleDriverPO identifyValidation(String identify,String id)
			throws Exception {
		VehicleDriverPO driverPO = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			// identify and id are passed in that order. The record found by the EJB, or null on
			// failure, is returned as is.
			driverPO = ejb.identifyValidation(identify,id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return driverPO;
	}

	/**
	 * Same shape as identifyValidation: returns the driver record the EJB yields for jszNumber and
	 * id, or null if the call throws.
	 */
	public VehicleDriverPO jszValidation(String jszNumber,String id) throws Exception {
		VehicleDriverPO driverPO = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			driverPO = ejb.jszValidation(jszNumber,id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return driverPO;
	}

	/**
	 * Returns only a Boolean; saveDriver2 below forwards the same record but returns a Long
	 * instead.
	 */
	public Boolean saveDriver(VehicleDriverPO driverPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveDriver(driverPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
        
        public Long saveDriver2(VehicleDriverPO driverPO) {
		// Starts at -1, so -1 is what the caller sees when the EJB call throws. For example, if
		// the EJB returns 42, the caller gets 42; if it throws, the caller gets -1 and a stack
		// trace is printed.
		Long driverPOId = -1l;
		VehicleEJB ejb = new VehicleEJB();
		try {
			driverPOId = ejb.saveDriver2(driverPO);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return driverPOId;
	}

	/**
	 * Returns the driver record for driverId, or null when the EJB throws.
	 */
	public VehicleDriverPO loadDriver(String driverId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleDriverPO driverPO = null;
		try {
			driverPO = ejb.loadDriver(driverId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return driverPO;
	}

	/**
	 * The whole record is handed to the EJB; this method does not check or change any of its
	 * fields.
	 */
	public Boolean updateDriver(VehicleDriverPO driverPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateDriver(driverPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteDriver(String driverId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteDriver(driverId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * The four remind lookups here (driver, by, nj and insurance) each forward the given Date
	 * unchanged and return an empty list when the EJB throws. Their throws Exception clauses still
	 * force callers to handle Exception.
	 */
	public List getDriverRemind(Date date) throws Exception {
		List list = new ArrayList();
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getDriverRemind(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same empty-list default and throws clause as getDriverRemind.
	 */
	public List getByRemind(Date date) throws Exception {
		List list = new ArrayList();
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getByRemind(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same empty-list default and throws clause as getDriverRemind.
	 */
	public List getNjRemind(Date date) throws Exception {
		List list = new ArrayList();
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getNjRemind(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List getInsuranceRemind(Date date) throws Exception {
		List list = new ArrayList();
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getInsuranceRemind(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The three by-number lookups below forward plateNumber unchanged. Each returns an empty list
	 * when the EJB throws, or the EJB's own list, which may be null, otherwise.
	 */
	public List getInsuranceListByNum(String plateNumber) throws Exception {
		List list = new ArrayList();
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getInsuranceListByNum(plateNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List getBaoyangByNum(String plateNumber) throws Exception {
		List list = new ArrayList();
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getBaoyangByNum(plateNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List getNjByNum(String plateNumber) throws Exception {
		List list = new ArrayList();
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getNjByNum(plateNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * saveVehicle, loadVehicle, updateVehicle and deleteVehicle follow the same pattern as the
	 * category methods: Boolean null or a null record on failure.
	 */
	public Boolean saveVehicle(VehicleManagerPO vehiclePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveVehicle(vehiclePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleManagerPO loadVehicle(String vehicleId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleManagerPO vehiclePO = null;
		try {
			vehiclePO = ejb.loadVehicle(vehicleId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vehiclePO;
	}

	public Boolean updateVehicle(VehicleManagerPO vehiclePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateVehicle(vehiclePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteVehicle(String vehicleId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteVehicle(vehicleId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Forwards plateNumber and id to the EJB method of the same capitalised name and returns null
	 * if that call throws.
	 */
	public Boolean VehicleValidation(String plateNumber, String id) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.VehicleValidation(plateNumber, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * The illegal, accident, fuel fee, maintain, insurance, ETC, fc management, daily management
	 * and office fee groups all repeat the save, load, update and delete pattern. Each returns a
	 * null Boolean or a null record on failure.
	 */
	public Boolean saveIllegal(VehicleIllegalPO illegalPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveIllegal(illegalPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleIllegalPO loadIllegal(String illegalId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleIllegalPO illegalPO = null;
		try {
			illegalPO = ejb.loadIllegal(illegalId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return illegalPO;
	}

	public Boolean updateIllegal(VehicleIllegalPO illegalPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateIllegal(illegalPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteIllegal(String illegalId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteIllegal(illegalId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Like batchDeleteCategory, passes the single String through untouched.
	 */
	public Boolean batchDeleteIllegal(String illegalId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.batchDeleteIllegal(illegalId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean saveAccident(VehicleAccidentPO accidentPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveAccident(accidentPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleAccidentPO loadAccident(String accidentId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleAccidentPO accidentPO = null;
		try {
			accidentPO = ejb.loadAccident(accidentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accidentPO;
	}

	public Boolean updateAccident(VehicleAccidentPO accidentPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateAccident(accidentPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteAccident(String accidentId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteAccident(accidentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Like batchDeleteCategory, passes the single String through untouched.
	 */
	public Boolean batchDeleteAccident(String accidentId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.batchDeleteAccident(accidentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean saveFuelFee(VehicleFuelFeePO fuelFeePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveFuelFee(fuelFeePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleFuelFeePO loadFuelFee(String fuelFeeId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleFuelFeePO fuelFeePO = null;
		try {
			fuelFeePO = ejb.loadFuelFee(fuelFeeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fuelFeePO;
	}

	public Boolean updateFuelFee(VehicleFuelFeePO fuelFeePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateFuelFee(fuelFeePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteFuelFee(String fuelFeeId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteFuelFee(fuelFeeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean saveMaintain(VehicleMaintainPO maintainPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveMaintain(maintainPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleMaintainPO loadMaintain(String maintainId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleMaintainPO maintainPO = null;
		try {
			maintainPO = ejb.loadMaintain(maintainId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maintainPO;
	}

	public Boolean updateMaintain(VehicleMaintainPO maintainPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateMaintain(maintainPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteMaintain(String maintainId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteMaintain(maintainId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean saveInsurance(VehicleInsurancePO insurancePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveInsurance(insurancePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleInsurancePO loadInsurance(String insuranceId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleInsurancePO insurancePO = null;
		try {
			insurancePO = ejb.loadInsurance(insuranceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return insurancePO;
	}

	public Boolean updateInsurance(VehicleInsurancePO insurancePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateInsurance(insurancePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteInsurance(String insuranceId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteInsurance(insuranceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Looks a vehicle up by plate number rather than by id. The result is null both when the EJB
	 * throws and when the EJB returns null.
	 */
	public VehicleManagerPO getVehicleByNumber(String plateNumber) {
		VehicleManagerPO vehiclePO = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			vehiclePO = ejb.getVehicleByNumber(plateNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vehiclePO;
	}

	public Boolean saveEtc(VehicleEtcPO etcPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveEtc(etcPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleEtcPO loadEtc(String etcId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleEtcPO etcPO = null;
		try {
			etcPO = ejb.loadEtc(etcId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return etcPO;
	}

	public Boolean updateEtc(VehicleEtcPO etcPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateEtc(etcPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteEtc(String etcId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteEtc(etcId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean saveFcManagement(VehicleFcManagementPO fcManagementPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveFcManagement(fcManagementPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleFcManagementPO loadFcManagement(String fcManagementId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleFcManagementPO fcManagementPO = null;
		try {
			fcManagementPO = ejb.loadFcManagement(fcManagementId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fcManagementPO;
	}

	public Boolean updateFcManagement(VehicleFcManagementPO fcManagementPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateFcManagement(fcManagementPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteFcManagement(String fcManagementId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteFcManagement(fcManagementId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * The signature wraps across two lines but takes the single record argument, the same as the
	 * other save methods.
	 */
	public Boolean saveDailyManagement(
			VehicleDailyManagementPO dailyManagementPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveDailyManagement(dailyManagementPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleDailyManagementPO loadDailyManagement(String dailyManagementId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleDailyManagementPO dailyManagementPO = null;
		try {
			dailyManagementPO = ejb.loadDailyManagement(dailyManagementId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dailyManagementPO;
	}

	public Boolean updateDailyManagement(
			VehicleDailyManagementPO dailyManagementPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateDailyManagement(dailyManagementPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteDailyManagement(String dailyManagementId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteDailyManagement(dailyManagementId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean saveOfficeFee(VehicleOfficeFeePO officeFeePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveOfficeFee(officeFeePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleOfficeFeePO loadOfficeFee(String officeFeeId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleOfficeFeePO officeFeePO = null;
		try {
			officeFeePO = ejb.loadOfficeFee(officeFeeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return officeFeePO;
	}

	public Boolean updateOfficeFee(VehicleOfficeFeePO officeFeePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateOfficeFee(officeFeePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteOfficeFee(String officeFeeId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteOfficeFee(officeFeeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public List getYearFormOffice() {
		// The list starts as null, unlike in getCategoryList, so an EJB exception returns null
		// rather than an empty list. Callers that iterate the result must check for null first.
		List list = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getYearFormOffice();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Also starts from null, so a failure here gives null, not an empty list.
	 */
	public List getRemind() {
		List list = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getRemind();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The remind records have only save and update wrappers in this class; reading them goes
	 * through getRemind.
	 */
	public Boolean saveRemind(VehicleMaturityRemindPO remindPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveRemind(remindPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean updateRemind(VehicleMaturityRemindPO remindPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateRemind(remindPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean saveLimit(VehicleLimitSettingPO limitPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveLimit(limitPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleLimitSettingPO loadLimit(String limitId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleLimitSettingPO limitPO = null;
		try {
			limitPO = ejb.loadLimit(limitId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return limitPO;
	}

	public Boolean updateLimit(VehicleLimitSettingPO limitPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateLimit(limitPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteLimit(String limitId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteLimit(limitId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Like the other batch deletes, the single String is forwarded as is.
	 */
	public Boolean batchDeleteLimit(String limitId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.batchDeleteLimit(limitId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Forwards startDate, endDate and id unchanged and returns the EJB's Boolean, or null if the
	 * call throws. No date comparison or ordering check happens in this method.
	 */
	public Boolean getDate(Date startDate, Date endDate, String id) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.getDate(startDate, endDate, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean saveLdychsIndicators(
			VehicleLdychsIndicatorsPO ldychsIndicatorsPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveLdychsIndicators(ldychsIndicatorsPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleLdychsIndicatorsPO loadLdychsIndicators(
			String ldychsIndicatorsId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleLdychsIndicatorsPO ldychsIndicatorsPO = null;
		try {
			ldychsIndicatorsPO = ejb.loadLdychsIndicators(ldychsIndicatorsId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ldychsIndicatorsPO;
	}

	public Boolean updateLdychsIndicators(
			VehicleLdychsIndicatorsPO ldychsIndicatorsPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateLdychsIndicators(ldychsIndicatorsPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteLdychsIndicators(String ldychsIndicatorsId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteLdychsIndicators(ldychsIndicatorsId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Starts from null, so an EJB exception gives null, unlike the empty-list default of the
	 * lookups above.
	 */
	public List getYearFromLdychs() {
		List list = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getYearFromLdychs();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * years, plateNumber and id are all Strings forwarded in that order without parsing. A failure
	 * yields null, not false.
	 */
	public Boolean checkLdychsIndicators(String years, String plateNumber,String id) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.checkLdychsIndicators(years, plateNumber,id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Takes four Strings, years, month, departmentId and id, and forwards them in that order. A
	 * failure yields null.
	 */
	public Boolean checkBmyychsIndicators(String years, String month,
			String departmentId,String id) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.checkBmyychsIndicators(years, month, departmentId,id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean saveBmyychsIndicators(
			VehicleBmyychsIndicatorsPO bmyychsIndicatorsPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveBmyychsIndicators(bmyychsIndicatorsPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleBmyychsIndicatorsPO loadBmyychsIndicators(
			String bmyychsIndicatorsId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleBmyychsIndicatorsPO bmyychsIndicatorsPO = null;
		try {
			bmyychsIndicatorsPO = ejb
					.loadBmyychsIndicators(bmyychsIndicatorsId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmyychsIndicatorsPO;
	}

	public Boolean updateBmyychsIndicators(
			VehicleBmyychsIndicatorsPO bmyychsIndicatorsPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateBmyychsIndicators(bmyychsIndicatorsPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteBmyychsIndicators(String bmyychsIndicatorsId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteBmyychsIndicators(bmyychsIndicatorsId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Starts from null, as getYearFromLdychs does.
	 */
	public List getYearFromBmyychs() {
		List list = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getYearFromBmyychs();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public Long saveCarApply(VehicleCarApplyPO carApplyPO) {
		// flag starts as -1, so -1 is the caller's sign that the EJB threw. Otherwise the Long the
		// EJB returns is passed back unchanged.
		Long flag = new Long(-1);
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveCarApply(carApplyPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
        
        /**
         * Overload with an extra updateSql String, chosen by Java when two arguments are given.
         * This class forwards the string without reading it and uses the same -1 default on
         * failure.
         */
        public Long saveCarApply(VehicleCarApplyPO carApplyPO,String updateSql) {
		Long flag = new Long(-1);
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveCarApply(carApplyPO,updateSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Three-argument form of updateCarApply; sql is forwarded unchanged. Both overloads return -1
	 * when the EJB throws, so -1 does not tell which overload failed.
	 */
	public Long updateCarApply(VehicleCarApplyPO carApplyPO, String applyId, String sql ) {
		Long flag = new Long(-1);
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateCarApply(carApplyPO, applyId, sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
        
        /**
         * Two-argument overload; same -1 failure value as the form above.
         */
        public Long updateCarApply(VehicleCarApplyPO carApplyPO, String applyId) {
		Long flag = new Long(-1);
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateCarApply(carApplyPO, applyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
        
        /**
         * Same -1 default as the other car-apply writes; the record and applyId are forwarded in
         * that order.
         */
        public Long finishCarApply(VehicleCarApplyPO carApplyPO, String applyId) {
		Long flag = new Long(-1);
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.finishCarApply(carApplyPO, applyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Returns the application record for carApplyId, or null when the EJB throws.
	 */
	public VehicleCarApplyPO loadCarApplyPO(String carApplyId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleCarApplyPO carApplyPO = null;
		try {
			carApplyPO = ejb.loadCarApplyPO(carApplyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return carApplyPO;
	}

	public List getApplyTimePObyApplyID(String applyId) {
		// Starts from null, so a failure yields null rather than an empty list.
		List list = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			list = ejb.getApplyTimePObyApplyID(applyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public Integer saveCarApplyTime(VehicleApplyUseCarTimePO carApplyTimePO) {
		// The int -1 is autoboxed into an Integer, so on failure the caller gets -1 rather than
		// null. The same holds for the three Integer methods below.
		Integer flag = -1;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveCarApplyTime(carApplyTimePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

        /**
         * Forwards the time record and applyId; -1 on failure.
         */
        public Integer updateCarApplyTime(VehicleApplyUseCarTimePO carApplyTimePO,String applyId) {
		Integer flag = -1;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateCarApplyTime(carApplyTimePO,applyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Integer saveAccessory(VehicleCarUseAccessoryPO accessoryPO) {
		Integer flag = -1;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveAccessory(accessoryPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

        /**
         * Forwards the accessory record and applyId; -1 on failure.
         */
        public Integer updateAccessory(VehicleCarUseAccessoryPO accessoryPO,String applyId) {
		Integer flag = -1;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateAccessory(accessoryPO,applyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean deleteCarApply(String carApplyId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.deleteCarApply(carApplyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Forwards carApplyId to the EJB method of the same name; null on failure.
	 */
	public Boolean cancleCarApply(String carApplyId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.cancleCarApply(carApplyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public String[] getVehicleInfo(String vehicleId, String searchDate) {
		// The array starts as null, so an EJB exception gives null. searchDate stays a String here
		// and is parsed, if at all, only in the EJB.
		String[] vehicleArr = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			vehicleArr = ejb.getVehicleInfo(vehicleId, searchDate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vehicleArr;
	}

	public String getLimitInfo(String searchDate) {
		// Starts as an empty string, so a failure gives "" rather than null. A null returned by
		// the EJB still passes through.
		String limit = "";
		VehicleEJB ejb = new VehicleEJB();
		try {
			limit = ejb.getLimitInfo(searchDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return limit;
	}

	/**
	 * Both records go to the EJB in one call, and the caller gets back a single Boolean. Any joint
	 * handling of the pair is up to the EJB, not to this method.
	 */
	public Boolean saveCarScheduleAndTime(
			VehicleCarSchedulingPO carSchedulePO,
			VehicleCarManagementTimePO carManagementTimePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveCarScheduleAndTime(carSchedulePO, carManagementTimePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public VehicleCarSchedulingPO loadCarScheduleByApplyId(String applyId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleCarSchedulingPO carSchedulePO = null;
		try {
                        // The first console line prints inside the try, before the EJB call. The
                        // second line sits after the catch, so it prints both on success and after
                        // a caught exception.
                        System.out.println("进入bd loadCarScheduleByApplyId");
			carSchedulePO = ejb.loadCarScheduleByApplyId(applyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
                System.out.println("return bd loadCarScheduleByApplyId");
		return carSchedulePO;
	}
        
        /**
         * The parameter is named applyId, but it is forwarded to the EJB's loadCarScheduleById,
         * which is a different EJB method from the one loadCarScheduleByApplyId calls.
         */
        public VehicleCarSchedulingPO loadCarScheduleById(String applyId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleCarSchedulingPO carSchedulePO = null;
		try {
			carSchedulePO = ejb.loadCarScheduleById(applyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return carSchedulePO;
	}

	/**
	 * Keyed by scheduleId; null on failure.
	 */
	public VehicleCarManagementTimePO loadCarManagementTime(String scheduleId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleCarManagementTimePO carManagementTimePO = null;
		try {
			carManagementTimePO = ejb.loadCarManagementTime(scheduleId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return carManagementTimePO;
	}

	public String checkCarUseTime(String carId, String applyId) {
		// Starts as an empty string, so an EJB exception yields "". Otherwise the EJB's String
		// comes back unchanged.
		String flag = "";
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.checkCarUseTime(carId, applyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean updateCarSchedule(VehicleCarSchedulingPO carSchedulePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateCarSchedule(carSchedulePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Forwards carApplyId and userId in that order; null on failure.
	 */
	public Boolean cancleSchedule(String carApplyId,String userId) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.cancleSchedule(carApplyId,userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public Boolean saveFeedBack(VehicleFeedBackPO feedBackPO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveFeedBack(feedBackPO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Keyed by applyId, not by a feedback id; null on failure.
	 */
	public VehicleFeedBackPO loadFeedBackPO(String applyId) {
		VehicleEJB ejb = new VehicleEJB();
		VehicleFeedBackPO feedBackPO = null;
		try {
			feedBackPO = ejb.loadFeedBackPO(applyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feedBackPO;
	}

	public List checkUseCarNum(String orgName) {
		// Although named flag, this is a List. It starts empty, so a failure yields an empty list.
		List flag = new ArrayList();
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.checkUseCarNum(orgName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

        /**
         * Like saveCarScheduleAndTime, passes both records to a single EJB call and returns its
         * one Boolean.
         */
        public Boolean saveCarInformationEntryAndUpdateTime(VehicleInformationEntryPO informationPO , VehicleCarManagementTimePO carManagementTimePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.saveCarInformationEntryAndUpdateTime(informationPO,carManagementTimePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	} 

        /**
         * Update counterpart of the method above, with the same two-record, single-Boolean shape.
         */
        public Boolean updateCarInformationEntryAndTime(VehicleInformationEntryPO informationPO , VehicleCarManagementTimePO carManagementTimePO) {
		Boolean flag = null;
		VehicleEJB ejb = new VehicleEJB();
		try {
			flag = ejb.updateCarInformationEntryAndTime(informationPO,carManagementTimePO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

        /**
         * Keyed by carScheduleId; null on failure.
         */
        public VehicleInformationEntryPO loadCarInformationByScheduleId(String carScheduleId){
            VehicleEJB ejb = new VehicleEJB();
            VehicleInformationEntryPO informationPO = null;
            try {
			informationPO = ejb.loadCarInformationByScheduleId(carScheduleId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return informationPO;
        }

        /**
         * Looks up by plate number only; null when the EJB throws or finds nothing.
         */
        public VehicleInformationEntryPO getInformationNew(String plateNumber) {
            VehicleEJB ejb = new VehicleEJB();
            VehicleInformationEntryPO informationPO=null;
            try {
                informationPO = ejb.getInformationNew(plateNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return informationPO;
        }
        
        /**
         * The start date, end date and plate number stay Strings and are forwarded in the EJB's
         * argument order. A failure yields an empty list.
         */
        public List getInformationByPlateNumberAndTime(String startDate,String endDate,String plateNumber){
            VehicleEJB ejb = new VehicleEJB();
            List list = new ArrayList();
            try {
                 list = ejb.getInformationByPlateNumberAndTime(startDate, endDate, plateNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
             return list;
        }
        
        /**
         * Same argument order and empty-list default as getInformationByPlateNumberAndTime.
         */
        public List getDailymanagement(String startDate,String endDate,String plateNumber){
            VehicleEJB ejb = new VehicleEJB();
            List list = new ArrayList();
            try {
                 list = ejb.getDailymanagement(startDate, endDate, plateNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
             return list;
        }
        
        /**
         * Forwards platenumber unchanged; empty list on failure.
         */
        public List getInforList(String platenumber){
            VehicleEJB ejb = new VehicleEJB();
            List list = new ArrayList();
            try {
                 list = ejb.getInforList(platenumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
             return list;
        }
     
         /**
          * Forwards platenumber unchanged; empty list on failure.
          */
         public List getDailyList(String platenumber){
             VehicleEJB ejb = new VehicleEJB();
            List list = new ArrayList();
            try {
                 list = ejb.getDailyList(platenumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
             return list;
        }
         
         /**
          * The only list method here with a generic type; the empty ArrayList<String> is returned
          * if the EJB throws.
          */
         public List<String> getAllPlateNum(){
             VehicleEJB ejb = new VehicleEJB();
            List<String> list = new ArrayList<String>();
            try {
                 list = ejb.getAllPlateNum();
            } catch (Exception e) {
                e.printStackTrace();
            }
             return list;
        }
         
        /**
         * Same shape as getVehicleInfo: a String array from the EJB, or null when the call throws.
         */
        public String[] getDriverInfo(String driverId,String searchDate){
            String[] vehicleArr = null;
            VehicleEJB ejb = new VehicleEJB();
            try {
                vehicleArr = ejb.getDriverInfo(driverId,searchDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return vehicleArr;
        }

        public String updatePhoto(VehicleDriverPO driverPO,String driverId){
            // mes starts as the text "false", so on failure the caller gets that String rather
            // than null or a boolean.
            String mes = "false"; 
            try {
                VehicleEJB ejb = new VehicleEJB();
                mes = ejb.updatePhoto(driverPO, driverId);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // A return inside finally runs whether or not the try completed. By Java's rules
                // it also discards any throwable still in flight, including Errors and exceptions
                // from the constructor, which here sits inside the try. Callers therefore always
                // get a String back.
                return mes;
            }  
        }
        
        public boolean carBelongOrgValidation(String orgName){
            // result starts as true, so an exception returns true, the same value a successful
            // check may return. The catch prints only a fixed message, without the stack trace.
            boolean result = true;
            try {
                VehicleEJB ejb = new VehicleEJB();
                result = ejb.carBelongOrgValidation(orgName);
            } catch (Exception ex) {
                System.out.println("*****组织验证出错");
            }
            return result;
        }
        
        public boolean carUserValidation(String id){
            // Same true-on-failure default and message-only catch as carBelongOrgValidation.
            boolean result = true;
            try {
                VehicleEJB ejb = new VehicleEJB();
                result = ejb.carUserValidation(id);
            } catch (Exception ex) {
                System.out.println("***验证使用人出错");
            }
            return result;
        }
        
        public boolean DriverValidation(String id){
            // Same true-on-failure default and message-only catch as carBelongOrgValidation.
            boolean result = true;
            try {
                VehicleEJB ejb = new VehicleEJB();
                result = ejb.DriverValidation(id);
            } catch (Exception ex) {
                System.out.println("****验证司机出错");
            }
            return result;
        }
        
        public String carCategoryNameStrIdValidation(String carCategoryNameStrId){
            // Returns the EJB's String for the given id, or null if the call throws. This method
            // prints both the stack trace and a fixed message.
            String po = null;
            VehicleEJB ejb = new VehicleEJB();
            try {
                po = ejb.carCategoryNameStrIdValidation(carCategoryNameStrId);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("*****车辆类别验证出错");
            }
            return po;
        }
        
        public String carDriverIdValidationId(String carDriverId){
            // Same null-on-failure rule as carCategoryNameStrIdValidation.
            String po = null;
            VehicleEJB ejb = new VehicleEJB();
            try {
                po = ejb.carDriverIdValidationId(carDriverId);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("*****司机验证出错");
            }
            return po;
        }
        
        public String carUserIdValidationId(String carUserId){
            // Same null-on-failure rule as carCategoryNameStrIdValidation.
            String po = null;
            VehicleEJB ejb = new VehicleEJB();
            try {
                po = ejb.carUserIdValidationId(carUserId);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("*****使用者验证出错");
            }
            return po;
        }
        
        public String orgNamesIdValidationId(String orgNamesId){
            // Same null-on-failure rule as carCategoryNameStrIdValidation.
            String po = null;
            VehicleEJB ejb = new VehicleEJB();
            try {
                po = ejb.orgNamesIdValidationId(orgNamesId);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("*****所属机构验证出错");
            }
            return po;
        }
}
