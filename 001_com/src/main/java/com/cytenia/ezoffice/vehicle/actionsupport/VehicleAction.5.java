package com.cytenia.ezoffice.vehicle.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleFuelFeePO;
import com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.log4j.Logger;

/**
 * 车辆管理Action
 * 
 */
public class VehicleAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(VehicleAction.class
			.getName());
	/**
	 * 状态
	 */

	private java.lang.String action;
	/**
	 * 加油po
	 */
	private VehicleFuelFeePO fuelFeePO;

	// 维修保养PO
	private java.lang.String maintainId;
	private VehicleMaintainPO maintainPO;

	/* 维护权限 */
	private boolean right_weihu;

	/***
	 * 加油明细记录 导入
	 */
	public String importFuelFee() {
		VehicleBD bd = new VehicleBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String fileName = request.getParameter("fileName");
		String folderName = fileName.substring(0, 6);
		// 解析加油明细表
		boolean success = true;
		try {
			File baseDir = new File(request.getRealPath("/upload/fileimport"));
			File file = new File(request
					.getRealPath("/upload/fileimport/" + folderName)
					+ "/" + fileName);
			if (file != null && file.isFile() && isInsideFolder(baseDir, file)) {
				FileInputStream fileStream = new FileInputStream(file);
				Workbook workbook = Workbook.getWorkbook(fileStream);
				Sheet sheet = workbook.getSheet(0);// 表格
				int i = sheet.getRows();
				DateCell dc = null;
				VehicleFuelFeePO fuelFeePO = null;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				List<String> plateNumberList = bd.getAllPlateNum();
				List<VehicleFuelFeePO> poList = new ArrayList<VehicleFuelFeePO>();
				if (success) {
					String date2 = "";
					for (int j = 1; j < i; j++) {
						fuelFeePO = new VehicleFuelFeePO();
						if (sheet.getCell(0, j).getType() == CellType.DATE) {
							date2 = "";
							dc = (DateCell) sheet.getCell(0, j);
							date2 = format.format(dc.getDate());
							fuelFeePO.setRefuelDate(format.parse(date2));
						} else {
							Date date1;
							date1 = new Date();
							String date = format.format(date1);
							fuelFeePO.setRefuelDate(format.parse(date));
						}
						fuelFeePO.setCarType(sheet.getCell(1, j).getContents()); // 车型
						fuelFeePO.setPlateNumber(sheet.getCell(2, j)
								.getContents()); // 车牌号
						fuelFeePO.setDriverName(sheet.getCell(3, j)
								.getContents()); // 司机
						fuelFeePO.setPretaxPetrolFee(sheet.getCell(4, j)
								.getContents()); // 税前加油费
						fuelFeePO.setAftertaxPetrolFee(sheet.getCell(5, j)
								.getContents()); // 税后加油费
						fuelFeePO.setLiter(sheet.getCell(6, j).getContents()); // 升
						fuelFeePO.setFounderId(userId);
						fuelFeePO.setFoundOrgId(orgId);
						if (!plateNumberList.contains(sheet.getCell(2, j)
								.getContents())) {
							success = false;
						}
						poList.add(fuelFeePO);
					}
					workbook.close();
					fileStream.close();
					file.delete();
				}
				if (success) {
					for (int j = 0; j < poList.size(); j++) {
						bd.saveFuelFee(poList.get(j));
					}
				}
			} else {
				success = false;
			}
		} catch (Exception e) {
			success = false;
		}
		logger.debug("result----->" + success);
		if (success) {
			printJsonResult("success");
		} else {
			printJsonResult("导入失败！");
		}
		return null;
	}

	private static boolean isInsideFolder(File baseDir, File file)
			throws IOException {
		String base = baseDir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	public String initMaintainList() {
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);

		// 维护权限
		right_weihu = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*01");

		String plateNumber = request.getParameter("plateNumber");
		if (!"".equals(plateNumber) && plateNumber != null) {
			request.setAttribute("plateNumber", plateNumber);
			return "viewMaintain";
		} else {
			return "initMaintainList";
		}
	}

	@SuppressWarnings("unchecked")
	public String maintainList() {
		logger.debug("查询列表开始");

		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);

		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();

		boolean weihu = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*01");// 维护
		boolean chakan = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*02");// 查看
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId",
				"po.founderId");

		if (weihu && !chakan) { // 只拥有维护权限
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01",
					"po.foundOrgId", "po.founderId");
		}
		if (weihu && chakan) {
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01",
					"po.foundOrgId", "po.founderId")
					+ " or "
					+ managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02",
							"po.foundOrgId", "po.founderId");
		}

		// pageSize
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;

		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// 查询字段(hibernate查询必须使用别名)
		String viewSQL = "po.maintainId,po.wxDate, po.carType, po.plateNumber, po.driverName,  po.maintainType,"
				+ "po.wxFee,po.fcFee,po.byFee,po.njFee,po.driverId, po.foundOrgId,po.founderId,po.founderId";
		// 对应的类
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po";
		Map varMap = new HashMap();
		// 根据查询条件和权限拼查询的where
		String whereSQL = " where 1=1 and (" + rigthtwhere + ") ";
		// where增加其他条件
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber != null && !"".equals(plateNumber)) {
			whereSQL = whereSQL + " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"
					+ request.getParameter("plateNumber") + "%");
		}
		String wxEndDate = (String) (request.getParameter("wxEndDate") == null ? ""
				: request.getParameter("wxEndDate").toString());
		String wxStartDate = (String) (request.getParameter("wxStartDate") == null ? ""
				: request.getParameter("wxStartDate").toString());
		if (wxStartDate != null && !wxStartDate.equals("")) {
			whereSQL = whereSQL
					+ " and po.wxDate "
					+ " >= EZOFFICE.FN_STRTODATE(:wxStartDate,'S') ";
			varMap.put("wxStartDate", wxStartDate);
		}

		if (wxEndDate != null && !wxEndDate.equals("")) {
			whereSQL = whereSQL
					+ " and po.wxDate"
					+ " <= EZOFFICE.FN_STRTODATE(:wxEndDate,'S')  ";
			varMap.put("wxEndDate", wxEndDate);
		}
		String platenum = request.getParameter("platenum");
		if (!"".equals(platenum) && platenum != null) {
			whereSQL = whereSQL + " and po.plateNumber = :plateNumber ";
			varMap.put("plateNumber", platenum);
		}

		String orderBy = " order by po.wxDate desc,po.maintainId desc";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		// 设置页大小
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// 得到结果
		List<Object[]> list = (List) page.getResultList();

		logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="
				+ list.size());
		for (int i = 0; i < list.size(); i++) {
			boolean hasAuth = false;
			Object[] obj = list.get(i);
			if (managerBD.hasRight(userId, "vehicle*02*01")) {
				List rightList = managerBD.getRightScope(userId, "vehicle*02*01");
				if (rightList != null && rightList.size() > 0) {
					Object[] objRight = (Object[]) rightList.get(0);
					String scopeType = objRight[0].toString();
					// 操作人员经办机构人员/角色权限范围内人员/角色
					String zdiUserIds = "";
					String zdiOrgIds = "";
					BoardRoomBD BBd = new BoardRoomBD();
					String BAppOrgIdString = BBd
							.getOrgIdStringByOrgId(obj[11] + "");
					if ("0".equals(scopeType)) { // 全部
						hasAuth = true;
					} else if ("2".equals(scopeType)) { // 本机构及下级机构
						if (obj[11] != null) {
							if (BAppOrgIdString.indexOf("$" + orgId + "$") > -1) {
								hasAuth = true;
							}
						}
					} else if ("3".equals(scopeType)) { // 本机构
						if (obj[11] != null) {
							if (orgId.equals(obj[11].toString())) {
								hasAuth = true;
							}
						}
					} else if ("1".equals(scopeType)) { // 本人

						if (session.getAttribute("userId").toString().equals(
								obj[12].toString())) {
							hasAuth = true;
						}

					} else { // 自定义

						zdiUserIds = (objRight[3] == null ? "" : objRight[3]
								.toString());
						zdiOrgIds = (objRight[1] == null ? "" : objRight[1]
								.toString());
						if (zdiUserIds.indexOf("$" + obj[12].toString() + "$") > -1) {
							hasAuth = true;
						}
						if (zdiOrgIds != null && !zdiOrgIds.equals("")
								&& zdiOrgIds.length() > 1) {
							zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
							zdiOrgIds = zdiOrgIds.substring(1, zdiOrgIds
									.length() - 1);
							String[] arr = zdiOrgIds.split(",");
							if (arr.length > 0) {
								int k = 0;
								while (true) {
									if ((k * 500) >= arr.length)
										break;
									if (BAppOrgIdString.indexOf("$" + arr[k]
											+ "$") > -1) {
										hasAuth = true;
										break;
									}
									k++;
								}
							}
						}
					}
				}
			}
			obj[13] = hasAuth;

			list.remove(i);
			list.add(i, obj);
			
		}

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = { "maintainId","wxDate", "carType", "plateNumber", "driverName",
				"maintainType","wxFee","fcFee","byFee","njFee","driverId","foundOrgId","founderId","weihu" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "maintainId", "VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}

	public String addMaintain() {
		action = "add";
		return "addMaintain";
	}

	public String saveMaintain() {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		maintainPO.setFounderId(userId);// 发起人ID
		maintainPO.setFoundOrgId(orgId);// 发起人机构ID
		maintainPO.setBydqRemind("0");// 保养到期提醒
		maintainPO.setNjdqRemind("0");// 年检到期提醒
		Boolean flag = bd.saveMaintain(maintainPO);
		if (flag) {
			printResult("success");
		}
		return null;
	}

	public String viewMaintain() {
		VehicleBD bd = new VehicleBD();
		maintainPO = bd.loadMaintain(maintainId);
		return "viewMaintainTwo";
	}

	public String modifyMaintain() {
		action = "modify";
		VehicleBD bd = new VehicleBD();
		maintainPO = bd.loadMaintain(maintainId);
		return "addMaintain";
	}

	public String updateMaintain() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.updateMaintain(maintainPO);
		if (flag) {
			printResult("success");
		}
		return null;
	}
	
	public String deleteMaintain() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteMaintain(maintainId);
		if (flag) {
			printResult("success");
		}
		return null;
	}

    // 导出
	public void maintainExport() {
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();

		boolean weihu = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*01");// 维护
		boolean chakan = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*02");// 查看
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId",
				"po.founderId");
		if (weihu && !chakan) { // 只拥有维护权限
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01",
					"po.foundOrgId", "po.founderId");
		}
		if (weihu && chakan) {
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01",
					"po.foundOrgId", "po.founderId")
					+ " or "
					+ managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02",
							"po.foundOrgId", "po.founderId");
		}

		// 查询字段(hibernate查询必须使用别名)
		String viewSQL = "po.maintainId,po.wxDate, po.carType, po.plateNumber, po.driverName, po.maintainType,"
				+ "po.wxFee,po.fcFee,po.byFee,po.njFee,po.driverId";
		// 对应的类
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po";
		Map varMap = new HashMap();
		// 根据查询条件和权限拼查询的where
		String whereSQL = " where 1=1 and (" + rigthtwhere + ") ";
		// where增加其他条件
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber != null && !"".equals(plateNumber)) {
			whereSQL = whereSQL + " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"
					+ request.getParameter("plateNumber") + "%");
		}
		String wxEndDate = (String) (request.getParameter("wxEndDate") == null ? ""
				: request.getParameter("wxEndDate").toString());
		String wxStartDate = (String) (request.getParameter("wxStartDate") == null ? ""
				: request.getParameter("wxStartDate").toString());
		if (wxStartDate != null && !wxStartDate.equals("")) {
			whereSQL = whereSQL
					+ " and po.wxDate "
					+ " >= EZOFFICE.FN_STRTODATE(:wxStartDate,'S') ";
			varMap.put("wxStartDate", wxStartDate);
		}

		if (wxEndDate != null && !wxEndDate.equals("")) {
			whereSQL = whereSQL
					+ " and po.wxDate"
					+ " <= EZOFFICE.FN_STRTODATE(:wxEndDate,'S')  ";
			varMap.put("wxEndDate", wxEndDate);
		}
		
		String orderBy = " order by po.wxDate desc,po.maintainId desc";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		// 设置页大小
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		// 得到结果
		List<Object[]> list = (List) page.getResultList();
		logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="
				+ list.size());
		/* excel */
		// title
		String title = "车辆维修管理";
		// 定义导出数组（按顺序） 标题 类型(String number Date) 输出类型
		String[][] arr = {
				{ "维修日期", "String", "" }, { "车型", "String", "" },
				{ "车牌号", "String", "" }, { "司机", "String", "" },
				{ "维修类别", "String", "" }, { "维修费", "String", "" },
				{ "辅材费", "String", "" }, { "保养费", "String", "" },
				{ "年检费", "String", "" } };
		String result = "";
		ExcelExport test = new ExcelExport();
		// 安装抬头
		result = test.installExcelTitleAndHeader(title, arr);
		// 组装导出行
		List list1 = new ArrayList();
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = null;
				obj = (Object[]) list.get(i);
				Object[] row = new Object[9];
				row[0] = obj[1].toString().substring(0, 10);
				row[1] = obj[2];// 车型
				row[2] = obj[3];// 车牌号
				row[3] = obj[4];// 司机
				String category = obj[5].toString();
				if (category.equals("0")) {
					category = "维修";
				} else if (category.equals("1")) {
					category = "保养";
				} else if (category.equals("2")) {
					category = "年检";
				}
				row[4] = category;// 类别
				row[5] = obj[6];
				row[6] = obj[7];
				row[7] = obj[8];
				row[8] = obj[9];
				list1.add(row);
			}
		}
		if (list1 != null && list1.size() != 0) {
			for (int i = 0; i < list1.size(); i++) {
				Object[] obj = (Object[]) list1.get(i);
				result += "<rows>";
				// arr 为表头定义，obj 为对应列的值
				for (int j = 0; j < arr.length; j++) {
					String val = "";

					if (obj[j] != null && !obj[j].toString().equals("")
							&& !obj[j].toString().equals("null")) {
						val = obj[j].toString();
					}
					String type = arr[j][1];
					String outType = arr[j][2];
					result = result + test.installExcelColumn(val, type, outType);
				}
				result += "</rows>";
			}
		}
		// 执行Excel导出
		test.dataToExcel(request, response, result);
	}

	/**
	 * 保险管理
	 */
	public String initInsuranceList() {
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);

		// 维护权限
		right_weihu = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*01");

		String plateNumber = request.getParameter("plateNumber");
		if (!"".equals(plateNumber) && plateNumber != null) {
			request.setAttribute("plateNumber", plateNumber);
			return "viewInsurance";
		} else {
			return "initInsuranceList";
		}
	}

}
