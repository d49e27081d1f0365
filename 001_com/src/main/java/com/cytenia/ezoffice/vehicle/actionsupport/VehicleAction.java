package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleAccidentPO;
import com.cytenia.ezoffice.vehicle.po.VehicleBmyychsIndicatorsPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO;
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
import com.cytenia.ezoffice.vehicle.util.VehicleUtil;
import com.cytenia.org.manager.bd.ManagerBD;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(VehicleAction.class
			.getName());

	public static final String MODULE_CODE = "VehicleAction";

	// 请求动作提交的参数
	private String action;

	// 车辆类别
	private VehicleCategoryPO vehicleCategoryPO; // 车辆类型PO
	private String categoryId; // 车辆类型Id

	// 司机信息
	private VehicleDriverPO driverPO; // 司机信息PO
	private String driverId; // 司机信息Id

	// 车辆信息
	private String vehicleId; // 车辆信息Id
	private VehicleManagerPO vehiclePO;

	private String illegalId;
	private VehicleIllegalPO illegalPO;
	private String accidentId;
	private VehicleAccidentPO accidentPO;
	private String fuelFeeId;
	private VehicleFuelFeePO fuelFeePO;
	private String maintainId;
	private VehicleMaintainPO maintainPO;
	private String insuranceId;
	private VehicleInsurancePO insurancePO;
	private String officeFeeId;
	private VehicleOfficeFeePO officeFeePO;
	private String remindId;
	private VehicleMaturityRemindPO remindPO;
	private String limitId;
	private VehicleLimitSettingPO limitPO;
	private String ldychsIndicatorsId;
	private VehicleLdychsIndicatorsPO ldychsIndicatorsPO;
	private String bmyychsIndicatorsId;
	private VehicleBmyychsIndicatorsPO bmyychsIndicatorsPO;
	private String carApplyId;
	private VehicleCarApplyPO carApplyPO;
	private String carScheduleId;
	private VehicleCarSchedulingPO carSchedulePO;
	private String carManagementTimeId;
	private VehicleCarManagementTimePO carManagementTimePO;
	private VehicleInformationEntryPO informationPO;
	private String feedBackId;
	private VehicleFeedBackPO feedBackPO;
	private String etcId;
	private VehicleEtcPO etcPO;
	private String fcManagementId;
	private VehicleFcManagementPO fcManagementPO;
	private String dailyManagementId;
	private VehicleDailyManagementPO dailyManagementPO;
	private boolean right_weihu;
	private String luRuOrXiuGai;
	private String formPhotoSaveName;

	public String initCategoryList() {
		return "initCategoryList";
	}

	// 车辆类别分页
	public String categoryList() {
		logger.debug("\u8f66\u8f86\u7c7b\u522b\u67e5\u8be2\u5217\u8868\u5f00\u59cb");
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String orgId = session.getAttribute("orgId").toString(); // 机构ID
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*06*01", "po.foundOrgId", "po.founderId");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0; // 当前页
		// 获取请求分页传递参数
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSQL = "po.categoryId, po.categoryName";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleCategoryPO po";

		Map varMap = new HashMap();
		String whereSQL = "where 1=1 and (" + rigthtwhere + ") ";
		String orderBy = "";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="
				+ list.size());

		int pageCount = page.getPageCount(); // 总页数
		int recordCount = page.getRecordCount(); // 总记录数
		String[] arr = { "categoryId", "categoryName" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "categoryId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		logger.debug("\u8f66\u8f86\u7c7b\u522b\u67e5\u8be2\u5217\u8868\u7ed3\u675f");
		return null;
	}

	public String addCategory() {
		action = "add";
		return "addCategory";
	}

	/**
	 * 添加车辆类别时保存事件
	 * 
	 * @return
	 */
	public String saveCategory() {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String orgId = session.getAttribute("orgId").toString(); // 机构ID
		VehicleBD bd = new VehicleBD();
		String categoryName = vehicleCategoryPO.getCategoryName();
		if (bd.categoryValidation(categoryName, categoryId)) {
			vehicleCategoryPO.setFounderId(userId); // 创建人
			vehicleCategoryPO.setFoundOrgId(orgId); // 创建机构
			Boolean flag = bd.saveCategory(vehicleCategoryPO);
			if (flag) {
				printResult("success");
			}
		} else {
			printResult("\u8f66\u8f86\u7c7b\u522b\u91cd\u590d,\u8bf7\u91cd\u65b0\u586b\u5199!");
		}
		return null;
	}

	// 修改车辆类别时进行该事件
	public String modifyCategory() {
		action = "modify";
		VehicleBD bd = new VehicleBD();
		vehicleCategoryPO = bd.loadCategory(categoryId);
		return "addCategory";
	}

	// 编辑后的车辆类别更新
	public String updateCategory() {
		VehicleBD bd = new VehicleBD();
		String categoryName = vehicleCategoryPO.getCategoryName();
		String id = vehicleCategoryPO.getCategoryId() + "";
		if (bd.categoryValidation(categoryName, id)) {
			Boolean flag = bd.updateCategory(vehicleCategoryPO);
			if (flag) {
				printResult("success");
			}
		} else {
			printResult("\u8be5\u8f66\u7c7b\u540d\u79f0\u5df2\u7ecf\u5b58\u5728\uff01");
		}
		return null;
	}

	/**
	 * 删除车辆类别事件 如果车辆信息表中已经存在该车辆类型 则不能进行删除
	 * 
	 * @return
	 */
	public String deleteCategory() {
		VehicleBD bd = new VehicleBD();
		List list = bd.getVehicleByCategory(categoryId);
		if (list.size() > 0) {
			printResult("\u5df2\u7ecf\u6709\u8f66\u8f86\u4f7f\u7528\u8be5\u7c7b\u578b,\u4e0d\u80fd\u5220\u9664\u8be5\u7c7b\u578b!");
		} else {
			Boolean flag = bd.deleteCategory(categoryId);
			if (flag) {
				printResult("success");
			}
		}
		return null;
	}

	public String batchDeleteCategory() throws Exception {
		VehicleBD bd = new VehicleBD();
		Boolean result = Boolean.TRUE;
		String[] cidArr = categoryId.split(",");
		for (int i = 0; i < cidArr.length; i++) {
			if (!isIdNumber(cidArr[i])) {
				return null;
			}
		}
		for (int i = 0; i < cidArr.length; i++) {
			List list = bd.getVehicleByCategory(cidArr[i]);
			if (list.size() > 0) {
				result = Boolean.FALSE;
				printResult("\u6709\u8f66\u8f86\u7c7b\u522b\u88ab\u5176\u4ed6\u8f66\u8f86\u5f15\u7528\uff01");
			}
		}
		if (result) {
			Boolean flag = bd
					.batchDeleteCategory(VehicleUtil.createSqlInStr(categoryId));
			if (flag) {
				printResult("success");
			}
		}
		return null;
	}

	private static boolean isIdNumber(String id) {
		String s = id.trim();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	public String initDriverList() {
		return "initDriverList";
	}

	/**
	 * 司机信息分页
	 * 
	 * @return
	 */
	public String driverList() {
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String orgId = session.getAttribute("orgId").toString(); // 机构ID
		logger.debug("\u53f8\u673a\u4fe1\u606f\u67e5\u8be2\u5217\u8868\u5f00\u59cb");
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*04*01", "po.foundOrgId","po.founderId");
		String schedule = request.getParameter("schedule") == null ? ""
				: request.getParameter("schedule");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0; // 当前页
		// 获取请求分页传递参数
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// 获取请求传递参数
		String viewSQL = " po.driverId,po.driverName, po.bornDate, po.skillLevel, po.quasiDrivingType, po.jszNumber, po.fileNumber,po.expiryDate,po.theirTeamName,po.theirTeamId,po.status,po.linkPhone";
		String fromSQL = " com.cytenia.ezoffice.vehicle.po.VehicleDriverPO po";

		Map varMap = new HashMap();
		String whereSQL = " where 1=1 and (" + rigthtwhere + ") ";

		if (schedule.equals("schedule") && schedule != null) {
			whereSQL = " where po.status = 0 and (" + rigthtwhere
					+ ")  ";
		}
		String driverName = request.getParameter("driverName");
		if (driverName != null && !driverName.equals("")) {
			whereSQL += " and po.driverName like :driverName ";
			varMap.put("driverName", "%" + driverName + "%");
		}

		String jszNumber = request.getParameter("jszNumber");
		if (jszNumber != null && !jszNumber.equals("")) {
			whereSQL += " and po.jszNumber like :jszNumber ";
			varMap.put("jszNumber", "%" + jszNumber + "%");
		}

		String fileNumber = request.getParameter("fileNumber");
		if (fileNumber != null && !fileNumber.equals("")) {
			whereSQL += " and po.fileNumber like :fileNumber ";
			varMap.put("fileNumber", "%" + fileNumber + "%");
		}

		String jszEndDate = request.getParameter("jszEndDate") == null ? ""
				: request.getParameter("jszEndDate").toString();
		String jszStartDate = request.getParameter("jszStartDate") == null ? ""
				: request.getParameter("jszStartDate").toString();
		if (jszStartDate != null && !jszStartDate.equals("")) {
			whereSQL += " and po.expiryDate  >= EZOFFICE.FN_STRTODATE(:jszStartDate,'S') ";
			varMap.put("jszStartDate", jszStartDate);
		}
		if (jszEndDate != null && !jszEndDate.equals("")) {
			whereSQL += " and po.expiryDate <= EZOFFICE.FN_STRTODATE(:jszEndDate,'S')  ";
			varMap.put("jszEndDate", jszEndDate);
		}

		if (!CommonUtils.isEmpty(request.getParameter("status"))) {
			whereSQL += " and po.status like :status ";
			varMap.put("status", "%" + request.getParameter("status") + "%");
		}
		logger.debug("\u57fa\u7840\u8bbe\u7f6e-\u53f8\u673a\u7ba1\u7406 rigthtwhere = " + rigthtwhere + "ViewSQL = "
				+ viewSQL + "fromSql = " + fromSQL + "whereSQL = " + whereSQL);
		String orderBy = " order by  po.driverId desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="
				+ list.size());

		int pageCount = page.getPageCount(); // 总页数
		int recordCount = page.getRecordCount(); // 总记录数
		String[] arr = { "driverId", "driverName", "bornDate", "skillLevel",
				"quasiDrivingType", "jszNumber", "fileNumber", "expiryDate",
				"theirTeamName", "theirTeamId","status","linkPhone" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "driverId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		logger.debug("\u67e5\u8be2\u5217\u8868\u7ed3\u675f");
		return null;
	}

	public String addDriver() {
		action = "add";
		return "addDriver2";
	}

	/**
	 * 保存
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveDriver() throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String orgId = session.getAttribute("orgId").toString(); // 机构ID
		VehicleBD bd = new VehicleBD();
		String identify = driverPO.getIdentify();
		String jszNumber = driverPO.getJszNumber();
		if (bd.identifyValidation(identify, driverId) == null
				&& bd.jszValidation(jszNumber, driverId) == null) {
			driverPO.setFounderId(userId); // 创建人
			driverPO.setFoundOrgId(orgId); // 创建机构
			driverPO.setJszdqRemind("0"); // 默认已经到期——否
			Boolean flag = bd.saveDriver(driverPO);
			if (flag) {
				printResult("success");
			}
		} else if (bd.identifyValidation(identify, driverId) != null) {
			printResult("\u8be5\u8eab\u4efd\u8bc1\u53f7\u7801\u5df2\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
		} else if (bd.jszValidation(jszNumber, driverId) != null) {
			printResult("\u8be5\u9a7e\u9a76\u8bc1\u53f7\u5df2\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
		}
		return null;
	}

	/**
	 * 保存
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveDriver2() throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String orgId = session.getAttribute("orgId").toString(); // 机构ID
		VehicleBD bd = new VehicleBD();
		String identify = driverPO.getIdentify();
		String jszNumber = driverPO.getJszNumber();
		if (bd.identifyValidation(identify, driverId) == null
				&& bd.jszValidation(jszNumber, driverId) == null) {
			driverPO.setFounderId(userId); // 创建人
			driverPO.setFoundOrgId(orgId); // 创建机构
			driverPO.setJszdqRemind("0"); // 默认已经到期——否
			Long driverPOId = bd.saveDriver2(driverPO);
			if (driverPOId != -1) {
				printResult("success", "{driverId:"
						+ String.valueOf(driverPOId) + "}");
				logger.debug("******" + "{newDriverId:" + driverPOId + "}");
			}
		} else if (bd.identifyValidation(identify, driverId) != null) {
			printResult("\u8be5\u8eab\u4efd\u8bc1\u53f7\u7801\u5df2\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
		} else if (bd.jszValidation(jszNumber, driverId) != null) {
			printResult("\u8be5\u9a7e\u9a76\u8bc1\u53f7\u5df2\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
		}
		return null;
	}

	public String checkDriverStatus() {
		VehicleBD bd = new VehicleBD();
		driverPO = bd.loadDriver(driverId);
		if (driverPO.getStatus().equals("0")) {
			printResult("success");
		} else {
			String json = "{rst:'\u8be5\u53f8\u673a\u5904\u4e8e\u8c03\u5ea6\u72b6\u6001\u4e2d\u4e0d\u80fd\u8fdb\u884c\u6b64\u64cd\u4f5c\uff01'}";
			printResult("fail", json);
		}
		return null;
	}

	public String modifyDriver() {
		action = "modify";
		VehicleBD bd = new VehicleBD();
		driverPO = bd.loadDriver(driverId);
		return "addDriver2";
	}

	public String updateDriver() throws Exception {
		VehicleBD bd = new VehicleBD();
		String identify = driverPO.getIdentify();
		String jszNumber = driverPO.getJszNumber();
		String id = driverPO.getDriverId() + "";
		if (bd.identifyValidation(identify, id) == null
				&& bd.jszValidation(jszNumber, id) == null) {
			Boolean flag = bd.updateDriver(driverPO);
			if (flag) {
				printResult("success");
			}
		} else if (bd.identifyValidation(identify, id) != null) {
			printResult("\u8be5\u8eab\u4efd\u8bc1\u53f7\u7801\u5df2\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
		} else if (bd.jszValidation(jszNumber, id) != null) {
			printResult("\u8be5\u9a7e\u9a76\u8bc1\u53f7\u5df2\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
		}
		return null;
	}

	/**
	 * 删除司机信息
	 * 
	 * @return
	 */
	public String deleteDriver() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteDriver(driverId);
		if (flag) {
			printResult("success");
		}
		return null;
	}

}
