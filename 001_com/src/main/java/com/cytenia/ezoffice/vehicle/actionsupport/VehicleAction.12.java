package com.cytenia.ezoffice.vehicle.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleBmyychsIndicatorsPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO;
import com.cytenia.ezoffice.vehicle.po.VehicleLdychsIndicatorsPO;
import com.cytenia.ezoffice.vehicle.util.VehicleUtil;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class VehicleAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(VehicleAction.class
			.getName());

	private String action;

	private String limitId;

	private String ldychsIndicatorsId;

	private VehicleLdychsIndicatorsPO ldychsIndicatorsPO;

	private String bmyychsIndicatorsId;

	private VehicleBmyychsIndicatorsPO bmyychsIndicatorsPO;

	private String carApplyId;

	private VehicleCarSchedulingPO carSchedulePO;

	public String deleteLimit() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteLimit(limitId);
		if (flag) {
			printResult("success");
		}
		return null;
	}

	public String batchDeleteLimit() throws Exception {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.batchDeleteLimit(VehicleUtil.createSqlInStr(limitId));
		if (flag) {
			printResult("success");
		}
		return null;
	}

	public void limitExport() {

		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*06*01", "po.foundOrgId", "po.founderId");
		String ids = request.getParameter("selectExportId");
		String viewSQL = "po.limitId, po.startDate, po.endDate, po.monday, po.tuesday, po.wednesday, po.thursday, po.friday, po.saturday, po.sunday";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleLimitSettingPO po";
		Map varMap = new HashMap();
		String whereSQL = "where 1=1 and (" + rigthtwhere + ")";

		whereSQL += " and po.limitId in (" + EncryptUtil.sqlcode(ids) + ") ";
		String orderBy = " order by po.startDate desc";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);

		page.setVarMap(varMap);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		List<Object[]> list = (List<Object[]>) page.getResultList();
		String title = "车辆限号设置";

		String[][] arr = { { "日期", "String", "" }, { "星期一", "String", "" },
				{ "星期二", "String", "" }, { "星期三", "String", "" },
				{ "星期四", "String", "" }, { "星期五", "String", "" },
				{ "星期六", "String", "" }, { "星期日", "String", "" } };
		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);
		SimpleDateFormat sdf = new SimpleDateFormat(" yyyy年MM月dd日");
		List list1 = new ArrayList();
		if (list == null || list.size() == 0) {
		} else {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = null;
				obj = list.get(i);
				Object[] obj1 = new Object[8];
				obj1[0] = sdf.format(obj[1]) + "至" + sdf.format(obj[2]);
				obj1[1] = obj[3];
				obj1[2] = obj[4];
				obj1[3] = obj[5];
				obj1[4] = obj[6];
				obj1[5] = obj[7];
				obj1[6] = obj[8];
				obj1[7] = obj[9];
				list1.add(obj1);
			}
		}

		if (list1 == null || list1.size() == 0) {
		} else {
			for (int i = 0; i < list1.size(); i++) {
				Object[] obj = (Object[]) list1.get(i);
				result = result + "<rows>";
				for (int j = 0; j < arr.length; j++) {
					String val = "";
					if (obj[j] == null || obj[j].toString().equals("")
							|| obj[j].toString().equals("null")) {
					} else {
						val = obj[j].toString();
					}
					String type = arr[j][1];
					String outType = arr[j][2];
					val = test.installExcelColumn(val, type, outType);
					result += val;
				}
				result = result + "</rows>";
			}
		}
		test.dataToExcel(request, response, result);
	}

	public String initLdychsIndicatorsList() {
		VehicleBD bd = new VehicleBD();
		List list = bd.getYearFromLdychs();
		request.setAttribute("list", list);

		return "initLdychsIndicatorsList";
	}

	/**
	 * 查询指标列表
	 * 
	 * @return String
	 * 
	 */
	public String ldychsIndicatorsList() {
		logger.debug("查询列表开始");
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*06*01", "po.foundOrgId", "po.founderId");

		int pageSize = CommonUtils.getUserPageSize(this.request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = "po.ldychsIndicatorsId, po.years, po.carType, po.plateNumber, po.userMan, po.driverName, po.budget, po.remark";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleLdychsIndicatorsPO po";
		String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
		Map varMap = new HashMap();
		if (!CommonUtils.isEmpty(request.getParameter("years"))) {
			whereSQL += " and po.years = :years ";
			varMap.put("years", request.getParameter("years"));
		}
		String temp = "";
		temp = request.getParameter("plateNumber");
		if (temp != null && !temp.equals("")) {
			whereSQL += " and po.plateNumber like :month ";
			varMap.put("month", "%" + request.getParameter("plateNumber") + "%");
		}

		String orderBy = " order by po.years desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = (List<Object[]>) page.getResultList();
		logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="
				+ list.size());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = { "ldychsIndicatorsId", "years", "carType",
				"plateNumber", "userMan", "driverName", "budget", "remark" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "ldychsIndicatorsId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);

		logger.debug("车辆类别查询列表结束");
		return null;
	}

	/**
	 * 打开新增指标页面
	 * 
	 * @return String
	 * 
	 */
	public String addLdychsIndicators() {
		this.action = "add";

		return "addLdychsIndicators";
	}

	/**
	 * 保存指标
	 * 
	 * @return String
	 * 
	 */
	public String saveLdychsIndicators() {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		String years = this.ldychsIndicatorsPO.getYears();
		String plateNumber = this.ldychsIndicatorsPO.getPlateNumber();
		if (bd.checkLdychsIndicators(years, plateNumber,
				this.ldychsIndicatorsId)) {
			this.ldychsIndicatorsPO.setFounderId(userId);
			this.ldychsIndicatorsPO.setFoundOrgId(orgId);
			Boolean flag = bd.saveLdychsIndicators(ldychsIndicatorsPO);
			if (flag) {
				printResult("success");
			}
		} else {
			printResult("同一年度同一车牌号只能有一条记录!不能重复设置。");
		}
		return null;
	}

	/**
	 * 打开指标修改页面
	 * 
	 * @return String
	 * 
	 */
	public String modifyLdychsIndicators() {
		this.action = "modify";
		VehicleBD bd = new VehicleBD();
		ldychsIndicatorsPO = bd.loadLdychsIndicators(ldychsIndicatorsId);
		return "addLdychsIndicators";
	}

	/**
	 * 更新指标
	 * 
	 * @return String
	 * 
	 */
	public String updateLdychsIndicators() {
		VehicleBD bd = new VehicleBD();
		String years = this.ldychsIndicatorsPO.getYears();
		String plateNumber = this.ldychsIndicatorsPO.getPlateNumber();
		String id = this.ldychsIndicatorsPO.getLdychsIndicatorsId() + "";
		if (bd.checkLdychsIndicators(years, plateNumber, id)) {
			Boolean flag = bd.updateLdychsIndicators(ldychsIndicatorsPO);
			if (flag) {
				printResult("success");
			}
		} else {
			printResult("同一年度同一车牌号只能有一条记录!不能重复设置。");
		}
		return null;
	}

	/**
	 * 删除指标
	 * 
	 * @return String
	 * 
	 */
	public String deleteLdychsIndicators() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteLdychsIndicators(ldychsIndicatorsId);
		if (flag) {
			printResult("success");
		}
		return null;
	}

	public String initBmyychsIndicatorsList() {
		VehicleBD bd = new VehicleBD();
		List list = bd.getYearFromBmyychs();
		request.setAttribute("list", list);

		return "initBmyychsIndicatorsList";
	}

	/**
	 * 查询部门指标列表
	 * 
	 * @return String
	 * 
	 */
	public String bmyychsIndicatorsList() {
		logger.debug("查询列表开始");
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*06*01", "po.foundOrgId", "po.founderId");

		int pageSize = CommonUtils.getUserPageSize(this.request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = "po.bmyychsIndicatorsId, po.years, po.month, po.departmentName, po.useIndicators, po.remark";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleBmyychsIndicatorsPO po";
		String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
		Map varMap = new HashMap();
		if (!CommonUtils.isEmpty(request.getParameter("years"))) {
			whereSQL += " and po.years = :years ";
			varMap.put("years", request.getParameter("years"));
		}
		String temp = "";
		temp = request.getParameter("departmentName");
		if (temp != null && !temp.equals("")) {
			whereSQL += " and po.departmentName like :departmentName ";
			varMap.put("departmentName",
					"%" + request.getParameter("departmentName") + "%");
		}

		String orderBy = " order by po.years desc,po.month desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = (List<Object[]>) page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = { "bmyychsIndicatorsId", "years", "month",
				"departmentName", "useIndicators", "remark" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "bmyychsIndicatorsId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);

		logger.debug("车辆类别查询列表结束");
		return null;
	}

	/**
	 * 打开新增部门指标页面
	 * 
	 * @return String
	 * 
	 */
	public String addBmyychsIndicators() {
		this.action = "add";

		return "addBmyychsIndicators";
	}

	/**
	 * 保存部门指标
	 * 
	 * @return String
	 * 
	 */
	public String saveBmyychsIndicators() {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		String years = this.bmyychsIndicatorsPO.getYears();
		String month = this.bmyychsIndicatorsPO.getMonth();
		String departmentId = this.bmyychsIndicatorsPO.getDepartmentId();
		if (bd.checkBmyychsIndicators(years, month, departmentId,
				this.bmyychsIndicatorsId)) {
			this.bmyychsIndicatorsPO.setFounderId(userId);
			this.bmyychsIndicatorsPO.setFoundOrgId(orgId);
			Boolean flag = bd.saveBmyychsIndicators(bmyychsIndicatorsPO);
			if (flag) {
				printResult("success");
			}
		} else {
			printResult("同年同月同部门指标不能重复。");
		}
		return null;
	}

	/**
	 * 打开部门指标修改页面
	 * 
	 * @return String
	 * 
	 */
	public String modifyBmyychsIndicators() {
		this.action = "modify";
		VehicleBD bd = new VehicleBD();
		bmyychsIndicatorsPO = bd.loadBmyychsIndicators(bmyychsIndicatorsId);
		return "addBmyychsIndicators";
	}

	/**
	 * 更新部门指标
	 * 
	 * @return String
	 * 
	 */
	public String updateBmyychsIndicators() {
		VehicleBD bd = new VehicleBD();
		String years = this.bmyychsIndicatorsPO.getYears();
		String month = this.bmyychsIndicatorsPO.getMonth();
		String departmentId = this.bmyychsIndicatorsPO.getDepartmentId();
		String id = this.bmyychsIndicatorsPO.getBmyychsIndicatorsId() + "";
		if (bd.checkBmyychsIndicators(years, month, departmentId, id)) {
			Boolean flag = bd.updateBmyychsIndicators(bmyychsIndicatorsPO);
			if (flag) {
				printResult("success");
			}
		} else {
			printResult("同年同月同部门指标不能重复。");
		}
		return null;
	}

	/**
	 * 删除部门指标
	 * 
	 * @return String
	 * 
	 */
	public String deleteBmyychsIndicators() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteBmyychsIndicators(bmyychsIndicatorsId);
		if (flag) {
			printResult("success");
		}
		return null;
	}

	public String initCarApplyList() {
		if (!WhirCoreModuleManager
				.getModuleRight("vehicleSchedulingManagement"))
			return "nomoduleright";
		return "initCarApplyList";
	}

	/**
	 * 查询当前用户的用车申请列表
	 * 
	 * @return String
	 * 
	 */
	public String carApplyList() {
		logger.debug("查询列表开始");
		HttpSession session = ServletActionContext.getRequest().getSession();
		String userId = session.getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(this.request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSQL = "po.carApplyId, po.applyDate, apo.startDate,apo.startTime,apo.endDate,apo.endTime, po.startAddress, po.endAddress, po.passengersNum, po.withCarName,po.applyStatus,po.linkPhone";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO po, com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO apo";
		String whereSQL = "where 1=1 and po.carApplyId = apo.applyId and po.applyUserId ="
				+ userId;

		String temp = "";
		Map varMap = new HashMap();
		temp = request.getParameter("startAddress");
		if (temp != null && !temp.equals("")) {
			whereSQL += " and po.startAddress like :startAddress ";
			varMap.put("startAddress",
					"%" + request.getParameter("startAddress") + "%");
		}
		temp = request.getParameter("endAddress");
		if (temp != null && !temp.equals("")) {
			whereSQL += " and po.endAddress like :endAddress ";
			varMap.put("endAddress",
					"%" + request.getParameter("endAddress") + "%");
		}
		String sqEndDate = request.getParameter("sqEndDate") == null ? ""
				: (request.getParameter("sqEndDate")).toString();
		String sqStartDate = request.getParameter("sqStartDate") == null ? ""
				: (request.getParameter("sqStartDate")).toString();
		if (sqStartDate != null && !sqStartDate.equals("")) {
			whereSQL += " and po.applyDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			varMap.put("sqStartDate", sqStartDate);
		}
		if (sqEndDate != null && !sqEndDate.equals("")) {
			whereSQL += " and po.applyDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			varMap.put("sqEndDate", sqEndDate);
		}
		String orderBy = " order by po.applyDate desc,po.carApplyId desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		VehicleBD bd = new VehicleBD();
		List<Object[]> list = page.getResultList();
		String inputStatus = "";
		// 用调度记录的录入状态替换最后一列，无调度记录时为 -1
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = new Object[12];
			obj = (Object[]) list.get(i);
			String carapplyid = obj[0].toString();
			carSchedulePO = bd.loadCarScheduleByApplyId(carapplyid);
			if (carSchedulePO == null) {
				inputStatus = "-1";
			} else {
				inputStatus = carSchedulePO.getInputStatus();
			}
			obj[11] = inputStatus;
			list.remove(i);
			list.add(i, obj);
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = { "carApplyId", "applyDate", "startDate", "startTime",
				"endDate", "endTime", "startAddress", "endAddress",
				"passengersNum", "withCarName", "applyStatus", "inputStatus" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "carApplyId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}

	/**
	 * 删除车辆申请
	 * 
	 * @return String
	 * 
	 */
	public String deleteCarApply() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteCarApply(carApplyId);
		if (flag) {
			printResult("success");
		}
		return null;
	}

	public String cancleCarApply() {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.cancleCarApply(carApplyId);
		if (flag) {
			BPMInstanceBD bpmbd = new BPMInstanceBD();
			bpmbd.deleteProcessInstance_fromNew("444", carApplyId, userId);
			printResult("success");
		}
		return null;
	}

	public String initCarSchedulingList() {
		return "initCarSchedulingList";
	}

}
