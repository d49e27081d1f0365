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
import com.cytenia.org.bd.usermanager.UserBD;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import java.util.ArrayList;
import java.util.Date;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import org.apache.struts2.ServletActionContext;
import com.cytenia.component.util.DateUtils;
import com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO;
import java.text.ParseException;
import java.util.Calendar;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import java.text.DecimalFormat;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.org.common.util.SysSetupReader;
import javax.servlet.ServletContext;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.component.util.ImageUtils;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import javax.imageio.ImageIO;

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


  public String importDriver()
  {
    HttpSession session = this.request.getSession(true);

    VehicleBD bd = new VehicleBD();
    String userId = session.getAttribute("userId").toString();
    String orgId = session.getAttribute("orgId").toString();

    String fileName = this.request.getParameter("fileName");
    String folderName = fileName.substring(0, 6);
    boolean success = true;
    try
    {
      File baseDir = new File(this.request.getRealPath("/upload/fileimport"));
      File file = new File(this.request.getRealPath("/upload/fileimport/" + folderName) + "/" + fileName);
      if ((file)!= null && ((file.isFile())) && isInsideFolder(baseDir, file)) {
      FileInputStream fileStream = new FileInputStream(file);
      Workbook workbook = Workbook.getWorkbook(fileStream);
      Sheet sheet = workbook.getSheet(0);
      int rowCount = sheet.getRows();
      VehicleDriverPO driverPO = null;

      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      for (int row = 1; row < rowCount; ++row) {
        driverPO = new VehicleDriverPO();
        String identify = sheet.getCell(4, row).getContents();
        String jszNumber = sheet.getCell(14, row).getContents();
        if ((bd.jszValidation(jszNumber, this.driverId) == null) && 
          (bd.identifyValidation(identify, this.driverId) == null))
        {
          driverPO.setJszNumber(jszNumber);
          driverPO.setIdentify(identify);
          driverPO.setDriverName(sheet.getCell(0, row).getContents());
          driverPO.setDriverPost(sheet.getCell(1, row).getContents());
          driverPO.setFileNumber(sheet.getCell(2, row).getContents());
          driverPO.setTheirTeamName(sheet.getCell(3, row).getContents());
          //出生日期
          if (sheet.getCell(5, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(5, row);
            date2 = format.format(dc.getDate());
            driverPO.setBornDate(format.parse(date2));
          }
          driverPO.setPoliticalStatus(sheet.getCell(6, row).getContents());
          //加入日期
          if (sheet.getCell(7, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(7, row);
            date2 = format.format(dc.getDate());
            driverPO.setJoinpartyDate(format.parse(date2));
          }
          //工作时间
          if (sheet.getCell(8, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(8, row);
            date2 = format.format(dc.getDate());
            driverPO.setWorkingDate(format.parse(date2));
          }
          driverPO.setCulturalLevel(sheet.getCell(9, row).getContents());
          driverPO.setSkillLevel(sheet.getCell(10, row).getContents());
          driverPO.setQuasiDrivingType(sheet.getCell(11, row).getContents());
          //初次领证
          if (sheet.getCell(12, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(12, row);
            date2 = format.format(dc.getDate());
            driverPO.setGetLicenseDate(format.parse(date2));
          }
          driverPO.setLinkPhone(sheet.getCell(13, row).getContents());
          //驾驶证到期
          if (sheet.getCell(15, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(15, row);
            date2 = format.format(dc.getDate());
            driverPO.setExpiryDate(format.parse(date2));
          }
          driverPO.setAddress(sheet.getCell(16, row).getContents());
          driverPO.setFounderId(userId);
          driverPO.setFoundOrgId(orgId);
          driverPO.setStatus("0");
          driverPO.setJszdqRemind("0");
          bd.saveDriver(driverPO);
        }
        else if (bd.identifyValidation(identify, this.driverId) != null)
        {
          driverPO = bd.identifyValidation(identify, this.driverId);
          driverPO.setJszNumber(jszNumber);
          driverPO.setIdentify(identify);
          driverPO.setDriverName(sheet.getCell(0, row).getContents());
          driverPO.setDriverPost(sheet.getCell(1, row).getContents());
          driverPO.setFileNumber(sheet.getCell(2, row).getContents());
          driverPO.setTheirTeamName(sheet.getCell(3, row).getContents());
          //出生日期
          if (sheet.getCell(5, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(5, row);
            date2 = format.format(dc.getDate());
            driverPO.setBornDate(format.parse(date2));
          }
          driverPO.setPoliticalStatus(sheet.getCell(6, row).getContents());
          //加入日期
          if (sheet.getCell(7, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(7, row);
            date2 = format.format(dc.getDate());
            driverPO.setJoinpartyDate(format.parse(date2));
          }
          //工作时间
          if (sheet.getCell(8, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(8, row);
            date2 = format.format(dc.getDate());
            driverPO.setWorkingDate(format.parse(date2));
          }
          driverPO.setCulturalLevel(sheet.getCell(9, row).getContents());
          driverPO.setSkillLevel(sheet.getCell(10, row).getContents());
          driverPO.setQuasiDrivingType(sheet.getCell(11, row).getContents());
          //初次领证
          if (sheet.getCell(12, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(12, row);
            date2 = format.format(dc.getDate());
            driverPO.setGetLicenseDate(format.parse(date2));
          }
          driverPO.setLinkPhone(sheet.getCell(13, row).getContents());
          //驾驶证到期
          if (sheet.getCell(15, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(15, row);
            date2 = format.format(dc.getDate());
            driverPO.setExpiryDate(format.parse(date2));
          }
          driverPO.setAddress(sheet.getCell(16, row).getContents());
          bd.updateDriver(driverPO);
        }
        else if (bd.jszValidation(jszNumber, this.driverId) != null)
        {
          driverPO = bd.jszValidation(jszNumber, this.driverId);
          driverPO.setJszNumber(jszNumber);
          driverPO.setIdentify(identify);
          driverPO.setDriverName(sheet.getCell(0, row).getContents());
          driverPO.setDriverPost(sheet.getCell(1, row).getContents());
          driverPO.setFileNumber(sheet.getCell(2, row).getContents());
          driverPO.setTheirTeamName(sheet.getCell(3, row).getContents());
          //出生日期
          if (sheet.getCell(5, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(5, row);
            date2 = format.format(dc.getDate());
            driverPO.setBornDate(format.parse(date2));
          }
          driverPO.setPoliticalStatus(sheet.getCell(6, row).getContents());
          //加入日期
          if (sheet.getCell(7, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(7, row);
            date2 = format.format(dc.getDate());
            driverPO.setJoinpartyDate(format.parse(date2));
          }
          //工作时间
          if (sheet.getCell(8, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(8, row);
            date2 = format.format(dc.getDate());
            driverPO.setWorkingDate(format.parse(date2));
          }
          driverPO.setCulturalLevel(sheet.getCell(9, row).getContents());
          driverPO.setSkillLevel(sheet.getCell(10, row).getContents());
          driverPO.setQuasiDrivingType(sheet.getCell(11, row).getContents());
          //初次领证
          if (sheet.getCell(12, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(12, row);
            date2 = format.format(dc.getDate());
            driverPO.setGetLicenseDate(format.parse(date2));
          }
          driverPO.setLinkPhone(sheet.getCell(13, row).getContents());
          //驾驶证到期
          if (sheet.getCell(15, row).getType() == CellType.DATE)
          {
            String date2 = "";
            DateCell dc = (DateCell)sheet.getCell(15, row);
            date2 = format.format(dc.getDate());
            driverPO.setExpiryDate(format.parse(date2));
          }
          driverPO.setAddress(sheet.getCell(16, row).getContents());
          bd.updateDriver(driverPO);
        }
      }workbook.close();

      fileStream.close();
      file.delete();
      success = true;
      }else{
    	  success = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      success = false;
    }

    logger.debug("result----->" + success);

    if (success)
      printJsonResult("success");
    else {
      printJsonResult("导入司机信息失败！");
    }
    return null;
  }
  public String view()
  {
    VehicleBD bd = new VehicleBD();
    String plateNumber = this.request.getParameter("plateNumber");
    this.request.getParameter("flag");
    this.vehiclePO = bd.getVehicleByNumber(plateNumber);
    List list = bd.getCategoryList();
    this.request.setAttribute("list", list);
    String carCategoryId = this.vehiclePO.getCarCategory();
    this.request.setAttribute("categoryId", carCategoryId);
    return "viewVehicle";
  }
  public String selectDriver()
  {
    this.request.setAttribute("driverId", this.driverId);
    String schedule = this.request.getParameter("schedule") == null ? "" : this.request.getParameter("schedule");
    this.request.setAttribute("schedule", schedule);
    return "selectDriver";
  }
  public String initVehicleList()
  {
    VehicleBD bd = new VehicleBD();
    List list = bd.getCategoryList();
    this.request.setAttribute("list", list);
    return "initVehicleList";
  }
  public String vehicleList()
  {
    logger.debug("车辆信息查询列表开始");
    ManagerBD managerBD = new ManagerBD();
    HttpSession session = this.request.getSession(true);
    String userId = session.getAttribute("userId").toString();
    String orgId = session.getAttribute("orgId").toString();
    String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*04*01", "po.foundOrgId", "po.founderId");

    int pageSize = CommonUtils.getUserPageSize(this.request);
    int currentPage = 0;
    if (this.request.getParameter("startPage") != null)
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));

    String viewSQL = "po.vehicleId,po.carCategoryName, po.carType, po.plateNumber, po.userId, po.userName, po.unitId," +
    		"po.unitName,po.scopeId,po.scopeName,po.status,po.driverId,po.driverName,po.carCategory";
    String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleManagerPO po ";

    Map varMap = new HashMap();
    String whereSQL = " where 1=1 and (" + rigthtwhere + ") ";

    String vehicleStatus = this.request.getParameter("vehicleStatus") == null ? "" : this.request.getParameter("vehicleStatus");
    if ((vehicleStatus != null) && (!(vehicleStatus.equals("")))) {
      whereSQL = whereSQL + " and po.status != :vehicleStatus ";
      varMap.put("vehicleStatus", vehicleStatus);
    }
    String carType = this.request.getParameter("carType");
    if ((carType != null) && (!(carType.equals("")))) {
      whereSQL = whereSQL + " and po.carType like :carType ";
      varMap.put("carType", "%" + carType + "%");
    }
    String plateNumber = this.request.getParameter("plateNumber");
    if ((plateNumber != null) && (!(plateNumber.equals("")))) {
      whereSQL = whereSQL + " and po.plateNumber like :plateNumber ";
      varMap.put("plateNumber", "%" + plateNumber + "%");
    }
    String carCategory = this.request.getParameter("carCategory");
    if ((carCategory != null) && (!(carCategory.equals("")))) {
      whereSQL = whereSQL + " and po.carCategory = :carCategory ";
      varMap.put("carCategory", carCategory);
    }
    String orderBy = " order by po.buyDate desc,po.vehicleId desc";
    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);

    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List<Object[]> list = page.getResultList();
    logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size=" + list.size());
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    String[] arr = { "vehicleId", "categoryName", "carType", "plateNumber", "userId", "userName", "unitId", "unitName", "scopeId", "scopeName", "status", "driverId", "driverName", "carCategoryId" };
    JacksonUtil util = new JacksonUtil();
    String json = util.writeArrayJSON(arr, list, "vehicleId", "VehicleAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    printResult("success", json);
    logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>查询列表结束");
    return null;
  }
  public String addVehicle()
  {
    this.action = "add";

    VehicleBD bd = new VehicleBD();
    List list = bd.getCategoryList();
    this.request.setAttribute("list", list);
    String carCategoryId = null;

    this.request.setAttribute("categoryId", carCategoryId);

    return "addVehicle";
  }
  public String saveVehicle()
    throws Exception
  {
    HttpSession session = this.request.getSession(true);

    String userId = session.getAttribute("userId").toString();
    String orgId = session.getAttribute("orgId").toString();
    VehicleBD bd = new VehicleBD();
    UserBD userbd = new UserBD();

    String plateNumber = this.vehiclePO.getPlateNumber();
    if (bd.VehicleValidation(plateNumber, this.vehicleId))
    {
      String usersId = this.vehiclePO.getScopeId();
      String scopeUserId = "";
      if ((usersId == null) || (usersId.equals("")))
        this.vehiclePO.setScopeId(null);
      else {
        scopeUserId = userbd.getUserIdsByIdStr(usersId);
        this.vehiclePO.setScopeUserId(scopeUserId);
      }
      this.vehiclePO.setFounderId(userId);
      this.vehiclePO.setFoundOrgId(orgId);

      String categoryId = this.vehiclePO.getCarCategory();
      this.vehiclePO.setCarCategoryName(bd.loadCategory(categoryId).getCategoryName());
      boolean flag = bd.saveVehicle(this.vehiclePO).booleanValue();
      if (flag)
        printResult("success");
    }
    else {
      printResult("车牌号已经存在！");
    }

    return null;
  }
  public String checkVehicleStatus()
  {
    VehicleBD bd = new VehicleBD();
    this.vehiclePO = bd.loadVehicle(this.vehicleId);
    if (this.vehiclePO.getStatus().equals("3"))
    {
      String json = "{rst:'该车辆处于调度状态中不能进行此操作！'}";
      printResult("fail", json);
    }
    else printResult("success");

    return null;
  }
  public String modifyVehicle()
  {
    this.action = "modify";

    VehicleBD bd = new VehicleBD();
    List list = bd.getCategoryList();
    this.request.setAttribute("list", list);

    this.vehiclePO = bd.loadVehicle(this.vehicleId);
    String carCategoryId = this.vehiclePO.getCarCategory();
    this.request.setAttribute("categoryId", carCategoryId);

    return "addVehicle";
  }
  public String updateVehicle()
    throws Exception
  {
    VehicleBD bd = new VehicleBD();
    UserBD userbd = new UserBD();

    String orgId = this.request.getSession().getAttribute("orgId").toString();
    String userId = this.request.getSession().getAttribute("userId").toString();
    String plateNumber = this.vehiclePO.getPlateNumber();
    String id = this.vehiclePO.getVehicleId()+"";

    // New plate number: save as a new vehicle record and set the old record's status to "2"
    if (bd.VehicleValidation(plateNumber, null)) {
      String usersId = this.vehiclePO.getScopeId();
      String scopeUserId = "";
      if ((usersId == null) || (usersId.equals("")))
        this.vehiclePO.setScopeId(null);
      else {
        scopeUserId = userbd.getUserIdsByIdStr(usersId);
        this.vehiclePO.setScopeUserId(scopeUserId);
      }
      this.vehiclePO.setFounderId(userId);
      this.vehiclePO.setFoundOrgId(orgId);

      String categoryId = this.vehiclePO.getCarCategory();
      this.vehiclePO.setCarCategoryName(bd.loadCategory(categoryId).getCategoryName());
      boolean flag = bd.saveVehicle(this.vehiclePO).booleanValue();
      VehicleManagerPO oldVehiclePO = bd.loadVehicle(id);
      oldVehiclePO.setStatus("2");
      bd.updateVehicle(oldVehiclePO);
      if (flag)
        printResult("success");
      else {
        printResult("车牌号已经存在！");
      }

      return null;
    }
    if (bd.VehicleValidation(plateNumber, id)) {
      String usersId = this.vehiclePO.getScopeId();
      String scopeUserId = "";
      if ((usersId == null) || (usersId.equals("")))
        this.vehiclePO.setScopeUserId(null);
      else {
        scopeUserId = userbd.getUserIdsByIdStr(usersId);
        this.vehiclePO.setScopeUserId(scopeUserId);
      }
      String categoryId = this.vehiclePO.getCarCategory();
      this.vehiclePO.setCarCategoryName(bd.loadCategory(categoryId).getCategoryName());
      boolean flag = bd.updateVehicle(this.vehiclePO).booleanValue();
      if (flag)
        printResult("success");
    }
    else {
      printResult("车牌号已经存在！");
    }
    return null;
  }
  public String deleteVehicle()
  {
    VehicleBD bd = new VehicleBD();
    boolean flag = bd.deleteVehicle(this.vehicleId).booleanValue();
    if (flag)
      printResult("success");
    return null;
  }
	public String importVehicle() {
		HttpSession session = request.getSession(true);
		UserBD userbd = new UserBD();
		VehicleBD bd = new VehicleBD();

		// 创建人用户id
		String userId = session.getAttribute("userId").toString();
		// 创建人机构id
		String orgId = session.getAttribute("orgId").toString();
		// 文件名称
		String fileName = request.getParameter("fileName");
		// 文件所在子目录
		String type = fileName.substring(0, 6);
        boolean result=true; 
        //成功条数
        int i = 0;
		try {
			// 通过路径获取excel文件
			File file = new File(request.getRealPath("/upload/fileimport/"
					+ type)
					+ "/" + fileName);
			
			// 文件名中不允许出现路径分隔符
			if (fileName.indexOf('/') < 0 && fileName.indexOf('\\') < 0
					&& file != null && file.isFile()) {
				FileInputStream fin = new FileInputStream(file);
				Workbook wb = Workbook.getWorkbook(fin);
				Sheet sheet = wb.getSheet(0);
				int rows = sheet.getRows();
				VehicleManagerPO po = null;
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
					for (int j = 1; j < rows; j++) {
						 po = new VehicleManagerPO();
						 String cartype=sheet.getCell(0, j).getContents();//车型号名称
						 String username=sheet.getCell(18, j).getContents();//使用人
						 String userId1=sheet.getCell(19, j).getContents();//使用人id
						 if(!"".equals(cartype) && !"".equals(username)){
							 String platenumber=sheet.getCell(1, j).getContents();//车牌号
							 String carcategoryname=sheet.getCell(5, j).getContents();//类别名称（字符串id）
							 String driverName=sheet.getCell(14, j).getContents();//统一驾驶员（驾驶员id）
							 String orgNamesId=sheet.getCell(21, j).getContents();//所属部门
							if ("".equals(platenumber) || platenumber.length() > 10 || "".equals(carcategoryname) 
								|| "".equals(driverName) || "".equals(userId1) || "".equals(orgNamesId)) {
								 continue;
							 }else{
								 //判断车辆类别是否存在
								String carCategoryName= bd.carCategoryNameStrIdValidation(carcategoryname);
								if(carCategoryName==null){
									continue;
								}
								 po.setCarCategoryName(carCategoryName);
								 //判断驾驶员是否存在
								String carDriverName= bd.carDriverIdValidationId(driverName); 
								if(carDriverName==null){
									continue;
								}
								 po.setDriverName(carDriverName);
								 //判断使用人是否存在
								String carUserName= bd.carUserIdValidationId(userId1);
								if(carUserName==null){
									continue;
								}
								 po.setUserName(carUserName);
								//判断部门是否存在
								String orgNames= bd.orgNamesIdValidationId(orgNamesId);
								if(orgNames==null){
									continue;
								}
								 po.setUnitName(orgNames);
								 // 车牌号不存在时新增，否则更新已有车辆
								 if(bd.VehicleValidation(platenumber,vehicleId)){
								 po.setPlateNumber(platenumber);		//车牌号	
								 po.setCarType(sheet.getCell(0, j).getContents());		//车辆型号
								 po.setExhaust(sheet.getCell(2, j).getContents());		//排量
								 po.setColor(sheet.getCell(3, j).getContents());				//车辆颜色	
								 po.setCarCategory(sheet.getCell(5, j).getContents());		//车辆类型	
								 po.setSeatsNumber(sheet.getCell(6, j).getContents());
								 po.setIdentifyCode(sheet.getCell(7, j).getContents());
								 po.setEngineCode(sheet.getCell(8, j).getContents());
								 po.setEdoilConsume(sheet.getCell(9, j).getContents());
								//状态：只接受0或1
								 String status=sheet.getCell(10, j).getContents();
								 if("0".equals(status) || "1".equals(status)){
									 po.setStatus(status);
								 } 
								 po.setTravelMeters(sheet.getCell(11, j).getContents());
								   //环保标志：只接受0或1
								 String huanbao=sheet.getCell(12, j).getContents();
								 if("0".equals(huanbao) || "1".equals(huanbao)){
									 po.setEnvironmentLabel(huanbao);
								 } 
								   //驾驶员id
								   po.setDriverId(sheet.getCell(14, j).getContents());
								   CellType type1 = sheet.getCell(15, j).getType();
							        if(type1 == CellType.DATE)
							            {
							            String dates = "";   
							            DateCell dc = (DateCell)sheet.getCell(15, j);   
							            dates = sf.format(dc.getDate());   
							            //购买日期  
							            po.setBuyDate(sf.parse(dates));
							            }
								   po.setOriginalFixedAssets(sheet.getCell(16, j).getContents());
								   po.setNetfixedAssets(sheet.getCell(17, j).getContents());
								   po.setUserId(sheet.getCell(19, j).getContents());
								   po.setUnitId(sheet.getCell(21, j).getContents());
								   //车辆证件
								   String jgdm=sheet.getCell(22, j).getContents();
								   if("0".equals(jgdm) || "1".equals(jgdm)){
									   po.setJgdmCertificate(jgdm);
								   }
								   //车辆产权登记证
								   String clcq=sheet.getCell(23, j).getContents();
								   if("0".equals(clcq) || "1".equals(clcq)){
									   po.setCqdjCertificate(clcq);
								   }
								   //购置发票
								   String invoice=sheet.getCell(24, j).getContents();
								   if("0".equals(invoice) || "1".equals(invoice)){
									   po.setInvoice(invoice);
								   }
								   String fjsi=sheet.getCell(25, j).getContents();
								   if("0".equals(fjsi) || "1".equals(fjsi)){
									   po.setFjsInvoice(fjsi);
								   }
								   String xszi=sheet.getCell(26, j).getContents();
								   if("0".equals(xszi) || "1".equals(xszi)){
									   po.setXszInvoice(xszi);
								   }
								   String ylf=sheet.getCell(27, j).getContents();
								   if("0".equals(ylf) || "1".equals(ylf)){
									   po.setYlfInvoice(ylf);
								   }
								   String bxd=sheet.getCell(28, j).getContents();
								   if("0".equals(bxd) || "1".equals(bxd)){
									   po.setBxdInvoice(bxd);
								   }
								   //是否是专职驾驶
								   String full=sheet.getCell(29, j).getContents();
								   if("0".equals(full) || "1".equals(full)){
									   po.setFulltimeDriver(full);
								   }
								   po.setRemark(sheet.getCell(30, j).getContents());
								   po.setFounderId(userId);//创建人userid
								   po.setFoundOrgId(orgId);//创建机构id
								   if(bd.saveVehicle(po)){
									   i++;
								   }
								 }else{
									 po=bd.getVehicleByNumber(platenumber);
									 po.setCarType(sheet.getCell(0, j).getContents());										 	
									 po.setExhaust(sheet.getCell(2, j).getContents());		//排量
									 po.setColor(sheet.getCell(3, j).getContents());				//车辆颜色	
									 po.setCarCategoryName(carCategoryName);
									 po.setCarCategory(sheet.getCell(5, j).getContents());		//车辆类型	
									 po.setSeatsNumber(sheet.getCell(6, j).getContents());
									 po.setIdentifyCode(sheet.getCell(7, j).getContents());
									 po.setEngineCode(sheet.getCell(8, j).getContents());
									 po.setEdoilConsume(sheet.getCell(9, j).getContents());
									//状态：只接受0或1
									 String status=sheet.getCell(10, j).getContents();
									 if("0".equals(status) || "1".equals(status)){
										 po.setStatus(status);
									 } 
									 po.setTravelMeters(sheet.getCell(11, j).getContents());
									 //环保标志：只接受0或1
									 String huanbao=sheet.getCell(12, j).getContents();
									 if("0".equals(huanbao) || "1".equals(huanbao)){
										 po.setEnvironmentLabel(huanbao);
									 } 
									//驾驶员
									    po.setDriverName(carDriverName);
									 	po.setDriverId(sheet.getCell(14, j).getContents());
									 CellType type1 = sheet.getCell(15, j).getType();
								        if(type1 == CellType.DATE)
								            {
								            String dates = "";   
								            DateCell dc = (DateCell)sheet.getCell(15, j);   
								            dates = sf.format(dc.getDate());   
								            //购买日期  
								            po.setBuyDate(sf.parse(dates));
								            }
									   po.setOriginalFixedAssets(sheet.getCell(16, j).getContents());
									   po.setNetfixedAssets(sheet.getCell(17, j).getContents());
									   po.setUserName(carUserName);
									   po.setUserId(sheet.getCell(19, j).getContents());
									   po.setUnitName(orgNames);
									   po.setUnitId(sheet.getCell(21, j).getContents());
									   //车辆证件
									   String jgdm=sheet.getCell(22, j).getContents();
									   if("0".equals(jgdm) || "1".equals(jgdm)){
										   po.setJgdmCertificate(jgdm);
									   }
									   //车辆产权登记证
									   String clcq=sheet.getCell(23, j).getContents();
									   if("0".equals(clcq) || "1".equals(clcq)){
										   po.setCqdjCertificate(clcq);
									   }
									   //购置发票
									   String invoice=sheet.getCell(24, j).getContents();
									   if("0".equals(invoice) || "1".equals(invoice)){
										   po.setInvoice(invoice);
									   }
									   String fjsi=sheet.getCell(25, j).getContents();
									   if("0".equals(fjsi) || "1".equals(fjsi)){
										   po.setFjsInvoice(fjsi);
									   }
									   String xszi=sheet.getCell(26, j).getContents();
									   if("0".equals(xszi) || "1".equals(xszi)){
										   po.setXszInvoice(xszi);
									   }
									   String ylf=sheet.getCell(27, j).getContents();
									   if("0".equals(ylf) || "1".equals(ylf)){
										   po.setYlfInvoice(ylf);
									   }
									   String bxd=sheet.getCell(28, j).getContents();
									   if("0".equals(bxd) || "1".equals(bxd)){
										   po.setBxdInvoice(bxd);
									   }
									   //是否是专职驾驶
									   String full=sheet.getCell(29, j).getContents();
									   if("0".equals(full) || "1".equals(full)){
										   po.setFulltimeDriver(full);
									   }
									   po.setRemark(sheet.getCell(30, j).getContents());
									   if(bd.updateVehicle(po)){
											  i++;
										   }
								 }
							 }
						 }else{
							 result=false;
							 continue;
						 }
					 	}
					
					wb.close();
					fin.close();
					// 删除文件
					file.delete();
					result=true;
				 }else{
					 result=false;
				 }
			} catch (Exception e) {
				e.printStackTrace();
				result=false;
			}
			 logger.debug("result----->" + result);
		 if(result && i!=0){
			 printJsonResult("success");
		 }else{
			 printJsonResult("导入失败！");
		 }
			return null;
	}
	public String selectNumber(){
		String plateNumber = request.getParameter("plateNumber");
		String vehicleStatus= request.getParameter("vehicleStatus");
		request.setAttribute("selectNumber", plateNumber);
		request.setAttribute("vehicleStatus", vehicleStatus);
		return "selectNumber";
	}
	public String dchsSelectNumber(){
		return "dchsSelectNumber";
	}
	public String initIllegalList() {
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber == null || plateNumber == "") {
			return "initIllegalList";
		} else {
			request.setAttribute("plateNumber", plateNumber);
			return "viewIllegal";
		}
	}
	@SuppressWarnings("unchecked")
	public String illegalList() {
		ManagerBD managerBD = new ManagerBD();

		// 取得session
		HttpSession session = request.getSession(true);

		// 将userId转化成字符串
		String userId = session.getAttribute("userId").toString();
		// 用户的机构id
		String orgId = session.getAttribute("orgId").toString();

		logger.debug("查询列表开始");
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*04*01", "po.foundOrgId", "po.founderId");
		// 每页显示条数
		int pageSize = CommonUtils.getUserPageSize(request);
		// 页数
		int currentPage = 0;
		// 如果页数存在，则重新接收页数参数，否则默认从第一页开始
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// 分页页面sql
		String viewSQL = "po.illegalId,po.illegalDate, po.illegalAddress, po.carType, po.plateNumber, po.driverName, "
				+ "po.illegalFee,po.illegalReason,po.deductionPoints,po.driverId";
		// 分页表名
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleIllegalPO po";
		// var查询条件map对象
		Map varMap = new HashMap();
		// 查询条件
		String whereSQL = " where 1=1 and (" + rigthtwhere + ") ";

		String illegalDate = request.getParameter("illegalDate") == null ? "" : request.getParameter("illegalDate").toString(); 
		if(illegalDate != null && !illegalDate.equals("")){
			whereSQL += " and po.illegalDate  = EZOFFICE.FN_STRTODATE(:illegalDate,'S') ";
		
			varMap.put("illegalDate", illegalDate);
		} 
		String illegalAddress = request.getParameter("illegalAddress");
		if (illegalAddress != null && !illegalAddress.equals("")) {
			whereSQL += " and po.illegalAddress like :illegalAddress ";
			varMap.put("illegalAddress", "%"
					+ request.getParameter("illegalAddress") + "%");
		}
		String carType = request.getParameter("carType");
		if (carType != null && !carType.equals("")) {
			whereSQL += " and po.carType like :carType ";
			varMap.put("carType", "%" + request.getParameter("carType") + "%");
		}
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber != null && !plateNumber.equals("")) {
			whereSQL += " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"
					+ request.getParameter("plateNumber") + "%");
		}

		String driverName = request.getParameter("driverName");
		if (driverName != null && !driverName.equals("")) {
			whereSQL += " and po.driverName like :driverName ";
			varMap.put("driverName", "%"
					+ request.getParameter("driverName") + "%");
		}

		String platenum = request.getParameter("platenum");
		if (platenum != null && !platenum.equals("")) {
			whereSQL += " and po.plateNumber = :plateNumber ";
			varMap.put("plateNumber", platenum);
		}

		String orderBy = " order by po.illegalDate desc";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		logger
				.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="
						+ list.size());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = { "illegalId", "illegalDate", "illegalAddress",
				"carType", "plateNumber", "driverName", "illegalFee",
				"illegalReason", "deductionPoints", "driverId" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "illegalId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);

		logger.debug("查询列表结束");

		return null;
	}
	public String addIllegal() {
		action = "add";
		return "addIllegal";
	}
	public String saveIllegal() {
		// 取得session
		HttpSession session = request.getSession(true);

		// 将userId转化成字符串
		String userId = session.getAttribute("userId").toString();
		// 用户的机构id
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		illegalPO.setFounderId(userId);
		illegalPO.setFoundOrgId(orgId);
		Boolean flag = bd.saveIllegal(illegalPO);
		if (flag)
			printResult("success");

		return null;
	}
	public String modifyIllegal() {
		action = "modify";
		VehicleBD bd = new VehicleBD();
		illegalPO = bd.loadIllegal(illegalId);
		return "addIllegal";
	}
	public String updateIllegal() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.updateIllegal(illegalPO);
		if (flag)
			printResult("success");
		return null;
	}
	// 根据违章登记id删除该违章登记
	public String deleteIllegal() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteIllegal(illegalId);
		if (flag)
			printResult("success");
		return null;
	}
	public String batchDeleteIllegal() throws Exception {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.batchDeleteIllegal(VehicleUtil
				.createSqlInStr(illegalId));
		if (flag)
			printResult("success");
		return null;
	}
	public String initAccidentList() {
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber == null || plateNumber == "") {
			return "initAccidentList";
		} else {
			request.setAttribute("plateNumber", plateNumber);
			return "viewAccident";
		}
	}
	/**
	 * 事故信息列表
	 * @return
	 */
	public String accidentList(){
		 logger.debug("\u67e5\u8be2\u5217\u8868\u5f00\u59cb");
		 ManagerBD managerBD = new ManagerBD();
		 HttpSession session = request.getSession(true);
		 String userId = session.getAttribute("userId").toString();
		 String orgId = session.getAttribute("orgId").toString();
		 String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*04*01",
	               "po.foundOrgId", "po.founderId");

	     int pageSize = CommonUtils.getUserPageSize(request);
	     int currentPage = 0;
	     if ( request.getParameter("startPage") != null )
	     {
	        currentPage = Integer.parseInt(request.getParameter("startPage"));
	     }
	     String viewSQL = "po.accidentId,po.accidentDate, po.accidentAddress, po.carType, po.plateNumber, "+
				"po.driverName, po.accidentFee,po.responsibility,po.accidentReason,po.driverId";
	     String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleAccidentPO po";
	     Map varMap = new HashMap();
	     String whereSQL = " where 1=1 and ("+rigthtwhere+") ";

	     String accidentDate = request.getParameter("accidentDate") == null ? "" : request.getParameter("accidentDate").toString();
	     if(accidentDate!=null && !accidentDate.equals("")){
	    	whereSQL += " and po.accidentDate  = EZOFFICE.FN_STRTODATE(:accidentDate,'S') " ;
	    	varMap.put("accidentDate", accidentDate);
	     }
	     
	     String accidentAddress = request.getParameter("accidentAddress");
	     if(accidentAddress != null && !accidentAddress.equals("")){
	    	 whereSQL += " and po.accidentAddress like :accidentAddress ";
	    	 varMap.put("accidentAddress", "%"+request.getParameter("accidentAddress")+"%");
	     }
	     
	     String carType = request.getParameter("carType");
	     if(carType != null && !carType.equals("")){
	    	 whereSQL += " and po.carType like :carType ";
	    	 varMap.put("carType", "%"+request.getParameter("carType")+"%");
	     }
	     
	     String plateNumber = request.getParameter("plateNumber");
	     if(plateNumber != null && !plateNumber.equals("")){
	    	 whereSQL += " and po.plateNumber like :plateNumber ";
	    	 varMap.put("plateNumber", "%"+request.getParameter("plateNumber")+"%");
	     }
	     
	     String driverName = request.getParameter("driverName");
	     if(driverName != null && !driverName.equals("")){
	    	 whereSQL += " and po.driverName like :driverName ";
	    	 varMap.put("driverName", "%"+request.getParameter("driverName")+"%");
	     }	     
	     

	     String platenum = request.getParameter("platenum");
	     if(platenum!=null&&!platenum.equals("")){
	    	 whereSQL += " and po.plateNumber = :plateNumber ";
	    	 varMap.put("plateNumber",platenum);
	     }

	     
	     String orderBy = " order by po.accidentDate desc";
	     Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
	     page.setPageSize(pageSize);
	     page.setCurrentPage(currentPage);
	     page.setVarMap(varMap);
	     List<Object[]> list = page.getResultList();
	     logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="+list.size());
	     int pageCount = page.getPageCount(); //总页数
	     int recordCount = page.getRecordCount(); //总记录数
	     String[] arr = new String[] {"accidentId","accidentDate", "accidentAddress", "carType", "plateNumber","driverName",
		 "accidentFee","responsibility","accidentReason","driverId"};
	     JacksonUtil util = new JacksonUtil();
	     String json = util.writeArrayJSON(arr, list, "accidentId", "VehicleAction");
	     json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
	     printResult("success", json);
		 logger.debug("\u67e5\u8be2\u5217\u8868\u7ed3\u675f");
         return null;
	}
	/**
	 * 新建事故信息
	 */
	public String addAccident(){
		action = "add";
		return "addAccident";
	}
	/**
	 * 保存事故信息
	 * @return null
	 */
	public String saveAccident(){
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		accidentPO.setFounderId(userId);
		accidentPO.setFoundOrgId(orgId);
		Boolean flag = bd.saveAccident(accidentPO);
		if(flag){
			printResult("success");
		}
		return null;
	}
	/**
	 * 修改事故信息
	 * @return
	 */
	public String modifyAccident(){
		action = "modify";
		VehicleBD bd = new VehicleBD();
		accidentPO = bd.loadAccident(accidentId);
		return "addAccident";
	}
	/**
	 * 更新事故信息
	 * @return
	 */
	public String updateAccident(){
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.updateAccident(accidentPO);
		if(flag){
			printResult("success");
		}
		return null;
	}
	/**
	 * 删除事故信息
	 * @return
	 */
	public String deleteAccident(){
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteAccident(accidentId);
		if(flag){
			printResult("success");
		}
		return null;
	}
	/**
	 * 批量删除事故信息
	 * @return
	 * @throws Exception 
	 */
	public String batchDeleteAccident() throws Exception{
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.batchDeleteAccident(VehicleUtil.createSqlInStr(accidentId));
		if(flag){
			printResult("success");
		}
		return null;
	}
	/**
	 * 燃油费用列表初始化，判断当前用户是否有维护权限
	 * @return
	 */
	public String initFuelFeeList(){
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		right_weihu = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*01");
		return "initFuelFeeList";
	}
	/**
	 * 燃油费用
	 * @return
	 */
	public String fuelFeeList(){
		logger.debug("\u67e5\u8be2\u5217\u8868\u5f00\u59cb");
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();

		boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*01");
		boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*02");
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02",
				"po.foundOrgId", "po.founderId");

		if(weihu&&!chakan){
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01",
					"po.foundOrgId", "po.founderId");
		}
		if(weihu&&chakan){
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01",
					"po.foundOrgId", "po.founderId")+" or "+
					managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02",
							"po.foundOrgId", "po.founderId");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if ( request.getParameter("startPage") != null )
		{
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = "po.fuelFeeId,po.refuelDate, po.carType, po.plateNumber, po.driverName, "+
				" po.pretaxPetrolFee,po.aftertaxPetrolFee,po.liter,po.driverId, po.foundOrgId,po.founderId,po.founderId";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleFuelFeePO po";
		Map varMap = new HashMap();
		String whereSQL = " where 1=1 and ("+rigthtwhere+") ";

		String plateNumber = request.getParameter("plateNumber");
		if(plateNumber != null && !plateNumber.equals("")){
			whereSQL += " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"+request.getParameter("plateNumber")+"%");
		}

		String fulEndDate = request.getParameter("fulEndDate") == null ? "" : request.getParameter("fulEndDate").toString();
		String fulStartDate = request.getParameter("fulStartDate") == null ? "" : request.getParameter("fulStartDate").toString();
		if(fulStartDate!=null && !fulStartDate.equals("")){
			whereSQL += " and po.refuelDate  >= EZOFFICE.FN_STRTODATE(:fulStartDate,'S') " ;
			varMap.put("fulStartDate", fulStartDate);
		}
		if(fulEndDate!=null && !fulEndDate.equals("")){
			whereSQL += " and po.refuelDate <= EZOFFICE.FN_STRTODATE(:fulEndDate,'S')  " ;
			varMap.put("fulEndDate", fulEndDate);
		}

		String orderBy = " order by po.refuelDate desc,po.fuelFeeId desc";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="+list.size());
		// 按维护权限的范围判断每条记录当前用户是否可维护
		for(int i = 0; i <list.size(); i++){
			boolean hasAuth = false;
			Object[] obj = list.get(i);
			if(managerBD.hasRight(userId, "vehicle*02*01")){
				List rightList = managerBD.getRightScope(userId, "vehicle*02*01");
				if ( rightList != null && rightList.size() > 0 ) {
					Object[] objRight = (Object[]) rightList.get(0);
					String scopeType = objRight[0].toString();
					String zdiUserIds = "";
					String zdiOrgIds = "";

					BoardRoomBD BBd = new BoardRoomBD();
					String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[9]+ "");
					if ("0".equals(scopeType)) {
						hasAuth = true;
					} else if ("2".equals(scopeType)) {
						if (obj[9]!= null&&BAppOrgIdString.indexOf("$" + orgId + "$") > -1) {
							hasAuth = true;
						}
					} else if ("3".equals(scopeType)) {
						if (obj[9]!= null&&orgId.equals(obj[9].toString())) {
							hasAuth = true;
						}
					} else if ("1".equals(scopeType)) {
						if (session.getAttribute("userId").toString().equals(obj[10].toString())) {
							hasAuth = true;
						}
					} else {
						zdiUserIds = objRight[3] == null ? "": objRight[3].toString();
						zdiOrgIds = objRight[1] == null ? "": objRight[1].toString();
						if (zdiUserIds.indexOf("$" + obj[10].toString() + "$") > -1) {
							hasAuth = true;
						}
						if (zdiOrgIds != null && !zdiOrgIds.equals("")&& zdiOrgIds.length() > 1) {
							zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
							zdiOrgIds = zdiOrgIds.substring(1, zdiOrgIds.length() - 1);
							String arr[] = zdiOrgIds.split(",");
							if(arr.length > 0) {
								for(int j=0;j<arr.length;j++) {
									if(BAppOrgIdString.indexOf("$" + arr[j] + "$")> -1) {
										hasAuth = true;
										break;
									}
								}
							}
						}
					}

				}
			}
			obj[11] = hasAuth;
			list.remove(i);
			list.add(i, obj);
		}
		int pageCount = page.getPageCount(); //总页数
		int recordCount = page.getRecordCount(); //总记录数
		String[] arr = new String[] {"fuelFeeId","refuelDate", "carType", "plateNumber","driverName",
				"pretaxPetrolFee","aftertaxPetrolFee","liter","driverId",
				"foundOrgId","founderId","weihu"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "fuelFeeId", "VehicleAction");
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json);
		logger.debug("\u67e5\u8be2\u5217\u8868\u7ed3\u675f");
		return null;
	}
	/**
	 * 新建燃油信息
	 */
	public String addFuelFee(){
		action = "add";
		return "addFuelFee";
	}
	/**
	 * 保存燃油信息
	 * @return null
	 */
	public String saveFuelFee(){
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		fuelFeePO.setFounderId(userId);
		fuelFeePO.setFoundOrgId(orgId);
		Boolean flag = bd.saveFuelFee(fuelFeePO);
		if(flag){
			printResult("success");
		}
		return null;
	}
	/**
	 * 查看燃油信息
	 * @return
	 */
	public String viewFuelFee(){
		VehicleBD bd = new VehicleBD();
		fuelFeePO = bd.loadFuelFee(fuelFeeId);
		return "viewFuelFee";
	}
	/**
	 * 修改燃油信息
	 * @return
	 */
	public String modifyFuelFee(){
		action = "modify";
		VehicleBD bd = new VehicleBD();
		fuelFeePO = bd.loadFuelFee(fuelFeeId);
		return "addFuelFee";
	}
	/**
	 * 更新燃油信息
	 * @return
	 */
	public String updateFuelFee(){
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.updateFuelFee(fuelFeePO);
		if(flag){
			printResult("success");
		}
		return null;
	}
	/**
	 * 删除燃油信息
	 * @return
	 */
	public String deleteFuelFee(){
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteFuelFee(fuelFeeId);
		if(flag){
			printResult("success");
		}
		return null;
	}
	/**
	 * 导出燃油费用的excel明细
	 */
	public void fuelFeeExport(){
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();

		boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*01");
		boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*02");
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02",
				"po.foundOrgId", "po.founderId");
		if(weihu&&!chakan){
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01",
					"po.foundOrgId", "po.founderId");
		}
		if(weihu&&chakan){
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01",
					"po.foundOrgId", "po.founderId")+" or "+
					managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02",
							"po.foundOrgId", "po.founderId");
		}
		String viewSQL = "po.fuelFeeId,po.refuelDate, po.carType, po.plateNumber, po.driverName, "+
				"po.pretaxPetrolFee,po.aftertaxPetrolFee,po.liter,po.driverId";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleFuelFeePO po";
		Map varMap = new HashMap();
		String whereSQL = " where 1=1 and ("+rigthtwhere+") ";

		String plateNumber = request.getParameter("plateNumber");
		if(plateNumber != null && !plateNumber.equals("")){
			whereSQL += " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"+plateNumber+"%");
		}

		String fulEndDate = request.getParameter("fulEndDate") == null ? "" : request.getParameter("fulEndDate").toString();
		String fulStartDate = request.getParameter("fulStartDate") == null ? "" : request.getParameter("fulStartDate").toString();
		if(fulStartDate!=null && !fulStartDate.equals("")){
			whereSQL += " and po.refuelDate  >= EZOFFICE.FN_STRTODATE(:fulStartDate,'S') " ;
			varMap.put("fulStartDate", fulStartDate);
		}
		if(fulEndDate!=null && !fulEndDate.equals("")){
			whereSQL += " and po.refuelDate <= EZOFFICE.FN_STRTODATE(:fulEndDate,'S')  " ;
			varMap.put("fulEndDate", fulEndDate);
		}

		String orderBy = " order by po.refuelDate desc,po.fuelFeeId desc";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="+list.size());
		

		// excel标题
		String title = "\u71c3\u6cb9\u660e\u7ec6\u8868";
		// excel表头
		String[][] arr = { { "\u52a0\u6cb9\u65e5\u671f", "String", "" }, { "\u8f66\u578b", "String", "" },
				{ "\u8f66\u724c\u53f7", "String", "" },{ "\u53f8\u673a", "String", "" },
				{ "\u6c7d\u6cb9\u8d39\uff08\u7a0e\u524d\uff09", "String", "" },{ "\u6c7d\u6cb9\u8d39\uff08\u7a0e\u540e\uff09", "String", "" },
				{ "\u5347\u6570\uff08L\uff09", "String", "" }};
		String result = "";

		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);
			
		List list1 = new ArrayList();
		if(list!=null&&list.size()!=0){
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = null;
				obj = list.get(i);
				Object[] obj1 = new Object[7];
				obj1[0] = obj[1].toString().substring(0, 10); //加油日期
				obj1[1] = obj[2]; //车型
				obj1[2] = obj[3]; //车牌号
				obj1[3] = obj[4]; //司机
				obj1[4] = obj[5]; //汽油费（税前）
				obj1[5] = obj[6]; //汽油费（税后）
				obj1[6] = obj[7]; //升数
				list1.add(obj1);
			}
		}

			
		if (list1 != null && list1.size() != 0) {
			for (int i = 0; i < list1.size(); i++) {
				Object[] obj = (Object[]) list1.get(i);
				result += "<rows>";
				for (int j = 0; j < arr.length; j++) {
					String val = "";
					if(obj[j]==null||obj[j].toString().equals("")||obj[j].toString().equals("null")){
						val = "";
					}else{
						val = obj[j].toString();
					}
					
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val, type, outType);

				}
				result += "</rows>";
			}
		}

		test.dataToExcel(request,response,result);
	}

	/*
 * 车辆管理Action
 * 
 */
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
		String wxEndDate = (request.getParameter("wxEndDate") == null ? ""
				: request.getParameter("wxEndDate").toString());
		String wxStartDate = (request.getParameter("wxStartDate") == null ? ""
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
		List<Object[]> list = page.getResultList();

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
									if (k >= arr.length)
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
		String wxEndDate = (request.getParameter("wxEndDate") == null ? ""
				: request.getParameter("wxEndDate").toString());
		String wxStartDate = (request.getParameter("wxStartDate") == null ? ""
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
		List<Object[]> list = page.getResultList();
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
				obj = list.get(i);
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
	}// 维护全局权限
    /**
     * 查询汽车保险列表
     * 
     * @return null
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public String insuranceList() {
        logger.debug("查询列表开始");
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*01");//维护权限
        boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*02");//查看权限
        String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*02", "po.foundOrgId", "po.founderId");
        if(weihu && !chakan) { //维护无查看
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*01", "po.foundOrgId", "po.founderId");
        }
        if(weihu && chakan) {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*01", "po.foundOrgId", "po.founderId")+ " or "
                +managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*02", "po.foundOrgId", "po.founderId");
        }

		int pageSize = CommonUtils.getUserPageSize(request);// 每页要显示的数目
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
		    currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = "po.insuranceId,po.insuredDate,po.carCategoryName "
		                +",po.carType, po.plateNumber, po.driverName, po.totalFee,po.expiryDate,po.driverId";
		viewSQL += ", po.foundOrgId,po.founderId,po.founderId";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO po";
		Map varMap = new HashMap();
		String whereSQL = " where 1=1 and ("+rigthtwhere+") ";
		//车牌号
        String plateNumber = request.getParameter("plateNumber");
        if(plateNumber != null && !plateNumber.equals("")){
            whereSQL += " and po.plateNumber like :plateNumber ";
            varMap.put("plateNumber", "%" + request.getParameter("plateNumber") + "%");
        }
        //保险投保日期
        String bxEndDate = (request.getParameter("bxEndDate") == null) ? "": request.getParameter("bxEndDate").toString();
        String bxStartDate = (request.getParameter("bxStartDate") == null) ? "": request.getParameter("bxStartDate").toString();
        if (bxStartDate != null && !bxStartDate.equals("")) {
            whereSQL += " and po.insuredDate  >= EZOFFICE.FN_STRTODATE(:bxStartDate,'S') ";
            varMap.put("bxStartDate", bxStartDate);
        }
        if (bxEndDate != null && !bxEndDate.equals("")) {
            whereSQL += " and po.insuredDate <= EZOFFICE.FN_STRTODATE(:bxEndDate,'S')  ";
            varMap.put("bxEndDate", bxEndDate);
        }
        String platenum = request.getParameter("platenum");
        if(platenum != null && !platenum.equals("")){
            whereSQL += " and po.plateNumber = :plateNumber ";
            varMap.put("plateNumber", platenum);
        }
		String orderBy = " order by po.insuredDate desc,po.insuranceId desc";// 按照排序的字段进行排序
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
        logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size=" + list.size());
        for(int i = 0 ; i < list.size() ; i++) {
            boolean hasAuth = false;
            Object[] obj = list.get(i);
            if(managerBD.hasRight(userId, "vehicle*02*01")){// 权限验证
                List rightList = managerBD.getRightScope(userId,"vehicle*02*01");// 根据人员id和权限值获得他的权限值
                if (rightList != null && rightList.size() > 0) {
                    Object[] objRight = (Object[]) rightList.get(0);
                    String scopeType = objRight[0].toString();//权限范围类型
                    //指定人可见部门、指定人员
                    String zdiUserIds= "";
                    String zdiOrgIds = "";
                    BoardRoomBD BBd = new BoardRoomBD();
                    String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[9] + "");
                    if("0".equals(scopeType)){//全部人员
                        hasAuth = true;
                    }else if("2".equals(scopeType)){//本组织及下级组织
                        if(obj[9] != null && BAppOrgIdString.indexOf("$" + orgId + "$") > -1){
                            hasAuth = true;
                        }
                    }else if("3".equals(scopeType)){
                        if(obj[9] != null && orgId.equals(obj[9].toString())){
                            hasAuth = true;
                        }
                    }else if("1".equals(scopeType)){
                        if(session.getAttribute("userId").toString().equals(obj[10].toString())){//创建人权限
                            hasAuth = true;
                        }
                    }else{//指定人可见部门、指定人员
                        zdiUserIds= objRight[3] == null ? "" : objRight[3].toString();
                        zdiOrgIds = objRight[1] == null ? "" : objRight[1].toString();
                        if(zdiUserIds.indexOf("$"+obj[10].toString()+"$") > -1){
                            hasAuth = true;
                        }
                        if(zdiOrgIds!=null && !zdiOrgIds.equals("") && zdiOrgIds.length()>1){
                            zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
                            zdiOrgIds = zdiOrgIds.substring(1, zdiOrgIds.length() - 1);
                            String[] arr = zdiOrgIds.split(",");
                            if(arr.length > 0) {
                                for (int j = 0; j < arr.length; j++) {
                                    if(BAppOrgIdString.indexOf("$" +arr[j] + "$") > -1){
                                        hasAuth = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            obj[11] = hasAuth;// 最后一列存放维护权限标记
            list.remove(i);
            list.add(i, obj);
        }
        int pageCount = page.getPageCount();// 总页数
		int recordCount = page.getRecordCount();// 总记录数
        String[] arr = { "insuranceId", "insuredDate", "categoryName",
                "carType","plateNumber","driverName","totalFee","expiryDate","driverId","foundOrgId","founderId","weihu"};
        JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "insuranceId", "VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
        logger.debug("查询列表结束");
		return null;
    }
    /**
     * 显示新增汽车保险信息页面
     * 
     * @return String
     */
    public String addInsurance() {
        action = "add";
        return "addInsurance";
    }
    /**
     * 保存汽车保险信息
     * 
     * @return String
     */
    public String saveInsurance() {
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        VehicleBD bd = new VehicleBD();
        insurancePO.setFounderId(userId);
        insurancePO.setFoundOrgId(orgId);
        insurancePO.setBxdqRemind("0");//续保到期提醒
        Boolean flag = bd.saveInsurance(insurancePO);
        if (flag) {
            printResult("success");
        }
        return null;
    }
    /**
     * 显示查看汽车保险信息页面
     * 
     * @return String
     */
    public String viewInsurance() {
        VehicleBD bd = new VehicleBD();
        insurancePO = bd.loadInsurance(insuranceId);
        return "viewInsuranceTwo";
    }
    /**
     * 显示汽车保险修改页面
     * 
     * @return String
     */
    public String modifyInsurance() {
        action = "modify";
        VehicleBD bd = new VehicleBD();
        insurancePO = bd.loadInsurance(insuranceId);
        return "addInsurance";
    }
    /**
     * 更新汽车保险信息
     * 
     * @return String
     */
    public String updateInsurance() {
        VehicleBD bd = new VehicleBD();
        Boolean flag = bd.updateInsurance(insurancePO);
        if (flag) {
            printResult("success");
        }
        return null;
    }
    /**
     * 删除汽车保险信息
     * 
     * @return String
     */
    public String deleteInsurance() {
        VehicleBD bd = new VehicleBD();
        Boolean flag = bd.deleteInsurance(insuranceId);
        if (flag) {
            printResult("success");
        }
        return null;
    }
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void insuranceExport(){
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*01");//维护权限
        boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*02");//查看权限
        String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*02", "po.foundOrgId", "po.founderId");
        if(weihu && !chakan) { //维护无查看
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*01", "po.foundOrgId", "po.founderId");
        }
        if(weihu && chakan) {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*01", "po.foundOrgId", "po.founderId")+ " or "
                +managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*02", "po.foundOrgId", "po.founderId");
        }
        String viewSQL = "po.insuranceId,po.insuredDate,po.carCategoryName"
            +", po.carType, po.plateNumber, po.driverName, po.totalFee,po.expiryDate,po.driverId";
        String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO po";
        Map varMap = new HashMap();
        String whereSQL = " where 1=1 and ("+rigthtwhere+") ";
        //车牌号
        String plateNumber = request.getParameter("plateNumber");
        if(plateNumber != null && !plateNumber.equals("")){
            whereSQL += " and po.plateNumber like :plateNumber ";
            varMap.put("plateNumber", "%" + plateNumber + "%");
        }
        //保险投保日期
        String bxEndDate = (request.getParameter("bxEndDate") == null) ? "": request.getParameter("bxEndDate").toString();
        String bxStartDate = (request.getParameter("bxStartDate") == null) ? "": request.getParameter("bxStartDate").toString();
        if (bxStartDate != null && !bxStartDate.equals("")) {
            whereSQL += " and po.insuredDate  >= EZOFFICE.FN_STRTODATE(:bxStartDate,'S') ";
            varMap.put("bxStartDate", bxStartDate);
        }
        if (bxEndDate != null && !bxEndDate.equals("")) {
            whereSQL += " and po.insuredDate <= EZOFFICE.FN_STRTODATE(:bxEndDate,'S')  ";
            varMap.put("bxEndDate", bxEndDate);
        }
        String orderBy = " order by po.insuredDate desc,po.insuranceId desc";// 按照排序的字段进行排序
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderBy);
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size=" + list.size());
        String title = "车辆保险管理";
        String[][] arr = { { "保险日期", "String", "" }, { "车辆类别", "String", "" },
            { "车型", "String", "" }, { "车牌号", "String", "" }, { "司机", "String", "" },
            { "费用合计", "String", "" }, { "保险到期日", "String", "" } };
        String result = "";
        ExcelExport test = new ExcelExport();
        result = test.installExcelTitleAndHeader(title, arr);
        List list1 = new ArrayList();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                Object[] obj = null;
                obj = list.get(i);
                Object[] obj1 = new Object[7];
                obj1[0] = obj[1].toString().substring(0, 10);
                obj1[1] = obj[2];
                obj1[2] = obj[3];
                obj1[3] = obj[4];
                obj1[4] = obj[5];
                obj1[5] = obj[6];
                obj1[6] = obj[7];
                list1.add(obj1);
            }
        }
        if (list1 != null && list1.size() != 0) {
            for (int i = 0; i < list1.size(); i++) {
                Object[] obj = (Object[]) list1.get(i);
                result += "<rows>";
                for (int j = 0; j < arr.length; j++) {
                    String val = "";
                    if (obj[j] == null || obj[j].toString().equals("")
                            || obj[j].toString().equals("null")) {
                        val = "";
                    } else {
                        val = obj[j].toString();
                        val=val.replace("00:00:00.0","");
                    }
                    String type = arr[j][1];
                    String outType = arr[j][2];
                    result += test.installExcelColumn(val, type, outType);
                }
                result += "</rows>";
            }
        }
        test.dataToExcel(request, response, result);
    }
    /**
     * 初始化 etc过路费
     * @return String
     */
    public String initEtcList(){
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);
        right_weihu = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*01");//维护权限
        return "initEtcList";
    }
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public String etcList(){
        
        logger.debug("etc过路费 查询列表开始");
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*01");//维护权限
        boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*02");//查看权限
        String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*02", "po.foundOrgId", "po.founderId");
        if(weihu && !chakan) { //维护无查看
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*01", "po.foundOrgId", "po.founderId");
        }
        if(weihu && chakan) {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*01", "po.foundOrgId", "po.founderId")+ " or "
                +managerBD.getRightFinalWhere(userId, orgId,
                "vehicle*02*02", "po.foundOrgId", "po.founderId");
        }

        int pageSize = CommonUtils.getUserPageSize(request);// 每页要显示的数目
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        String viewSQL = "po.etcId,po.paymentTime,po.carType,po.plateNumber, po.driverName, po.paymentAmount";
        viewSQL +=      ",po.foundOrgId,po.founderId,po.founderId";
        String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleEtcPO po";
        Map varMap = new HashMap();
        String whereSQL = " where 1=1 and ("+rigthtwhere+") ";
        //车牌号
        String plateNumber = request.getParameter("plateNumber");
        if(plateNumber != null && !plateNumber.equals("")){
            whereSQL += " and po.plateNumber like :plateNumber ";
            varMap.put("plateNumber", "%" + plateNumber + "%");
        }
        
        //缴费日期
        String payEndDate = (request.getParameter("payEndDate") == null) ? "": request.getParameter("payEndDate").toString();
        String payStartDate = (request.getParameter("payStartDate") == null) ? "": request.getParameter("payStartDate").toString();
        if (payStartDate != null && !payStartDate.equals("")) {
            whereSQL += " and po.paymentTime  >= EZOFFICE.FN_STRTODATE(:payStartDate,'S') ";
            varMap.put("payStartDate", payStartDate);
        }
        if (payEndDate != null && !payEndDate.equals("")) {
            whereSQL += " and po.paymentTime <= EZOFFICE.FN_STRTODATE(:payEndDate,'S')  ";
            varMap.put("payEndDate", payEndDate);
        }
        
        String orderBy = "order by po.paymentTime desc";// 按照排序的字段进行排序
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderBy);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        for(int i = 0 ; i < list.size() ; i++) {
            boolean hasAuth = false;
            Object[] obj = list.get(i);
            if(managerBD.hasRight(userId, "vehicle*02*01")){// 权限验证
                List rightList = managerBD.getRightScope(userId,"vehicle*02*01");// 根据人员id和权限值获得他的权限值
                if (rightList != null && rightList.size() > 0) {
                    Object[] objRight = (Object[]) rightList.get(0);
                    String scopeType = objRight[0].toString();//权限范围类型
                    //指定人可见部门、指定人员
                    String zdiUserIds= "";
                    String zdiOrgIds = "";
                    BoardRoomBD BBd = new BoardRoomBD();
                    String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[6] + "");
                    if("0".equals(scopeType)){//全部人员
                        hasAuth = true;
                    }else if("2".equals(scopeType)){//本组织及下级组织
                        if(obj[6] != null && BAppOrgIdString.indexOf("$" + orgId + "$") > -1){
                            hasAuth = true;
                        }
                    }else if("3".equals(scopeType)){
                        if(obj[6] != null && orgId.equals(obj[6].toString())){
                            hasAuth = true;
                        }
                    }else if("1".equals(scopeType)){
                        if(session.getAttribute("userId").toString().equals(obj[7].toString())){//创建人权限
                            hasAuth = true;
                        }
                    }else{//指定人可见部门、指定人员
                        zdiUserIds= objRight[3] == null ? "" : objRight[3].toString();
                        zdiOrgIds = objRight[1] == null ? "" : objRight[1].toString();
                        if(zdiUserIds.indexOf("$"+obj[7].toString()+"$") > -1){
                            hasAuth = true;
                        }
                        if(zdiOrgIds!=null && !zdiOrgIds.equals("") && zdiOrgIds.length()>1){
                            zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
                            zdiOrgIds = zdiOrgIds.substring(1, zdiOrgIds.length() - 1);
                            String[] arr = zdiOrgIds.split(",");
                            if(arr.length > 0) {
                                for (int j = 0; j < arr.length; j++) {
                                    if(BAppOrgIdString.indexOf("$" +arr[j] + "$") > -1){
                                        hasAuth = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            obj[8] = hasAuth;// 最后一列存放维护权限标记
            list.remove(i);
            list.add(i, obj);
        }
        int pageCount = page.getPageCount();// 总页数
        int recordCount = page.getRecordCount();// 总记录数
        String[] arr = { "etcId", "paymentTime", "carType",
                "plateNumber","driverName","paymentAmount","foundOrgId","founderId","weihu"};
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(arr, list, "etcId", "VehicleAction");
        
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        logger.debug("查询列表结束");
        return null;
    }
    /**
     * 显示新增etc过路费页面
     * 
     * @return String
     */
    public String addEtc() {
        action = "add";
        return "addEtc";
    }
    /**
     * 保存etc过路费
     * 
     * @return String
     */
    public String saveEtc() {
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        VehicleBD bd = new VehicleBD();
        etcPO.setFounderId(userId);
        etcPO.setFoundOrgId(orgId);
        Boolean flag = bd.saveEtc(etcPO);
        if (flag) {
            printResult("success");
        }
        return null;
    }
	/**
	 * 说明：点击修改进入增加页面
	 * 特别说明：无
	 * @return "addEtc"
	 */
	public String modifyEtc() {
		action = "modify";
		VehicleBD bd = new VehicleBD();
		etcPO = bd.loadEtc(etcId);
		return "addEtc";
	}
	/**
	 * 说明：执行修改
	 * 特别说明：无
	 * @return null
	 */
	public String updateEtc() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.updateEtc(etcPO);
		if(flag) {
			printResult("success");
		}
		return null;
	}
	/**
	 * 说明：执行删除
	 * 特别说明：无
	 * @return null
	 */
	public String deleteEtc() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteEtc(etcId);
		if(flag) {
			printResult("success");
		}
		return null;
	}
	//---------------------------ETC导出-----------------------------------
	public void etcExport() {
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId  = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*01" );
		boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*02" );
		//权限范围where条件
			String rigthtwhere =managerBD.getRightFinalWhere(userId, orgId,"vehicle*02*02","po.foundOrgId","po.founderId");

		if (weihu==true&&chakan==false){
			rigthtwhere =managerBD.getRightFinalWhere(userId, orgId,"vehicle*02*01","po.foundOrgId","po.founderId");
		}
		if (weihu==true&&chakan==true){
			rigthtwhere =managerBD.getRightFinalWhere(userId, orgId,"vehicle*02*01","po.foundOrgId","po.founderId")+" or "+managerBD.getRightFinalWhere(userId, orgId,"vehicle*02*02","po.foundOrgId","po.founderId");
		}
		//数据表字段
		String viewSQL = "po.etcId,po.paymentTime,po.carType,po.plateNumber, po.driverName, po.paymentAmount,po.foundOrgId,po.founderId";
		//数据表名称
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleEtcPO po";
		Map varMap = new HashMap();
			String whereSQL =" where 1=1 and (" + rigthtwhere + ") ";
		//车牌号
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber != null && !plateNumber.equals("")) {
			whereSQL += " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"+plateNumber+"%");
		}
		
		//缴费开始+结束时间
		String payEndDate =request.getParameter("payEndDate")==null?"":request.getParameter("payEndDate").toString();
		String payStartDate =request.getParameter("payStartDate")==null?"":request.getParameter("payStartDate").toString();
		if(payStartDate!=null&&!payStartDate.equals("")){
			whereSQL += " and po.paymentTime  >="+ " EZOFFICE.FN_STRTODATE(:payStartDate,'S') ";
			varMap.put("payStartDate",payStartDate);
		}
		if(payEndDate!=null&&!payEndDate.equals("")){
			whereSQL += " and po.paymentTime <="+ " EZOFFICE.FN_STRTODATE(:payEndDate,'S')  ";
			varMap.put("payEndDate",payEndDate);
		}
        String orderBy = "order by po.paymentTime desc";
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderBy);
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
		String title = "ETC过路费";
		// 列名称
		String[] [] arr = {{"缴费时间","String",""},
				{"车型","String",""},
				{"车牌号","String",""},
				{"司机","String",""},
				{"缴费金额（元）","String",""}};
		String result = "";
		ExcelExport test = new ExcelExport();
		// 根据arr中的信息初始化title和header
		result = test.installExcelTitleAndHeader(title, arr);
//转换固定字段		
		List list1 = new ArrayList();
		if(list!=null&&list.size()!= 0){
			for (int i = 0; i < list.size(); i++) {
				Object[]  obj = null;
				obj = list.get(i);
				Object[] obj1 = new Object[5];
				if(obj[1]!=null&&obj[1]!=""){
					obj[1] = obj[1].toString().substring(0,11);
				}
				obj1[0] = obj[1];
				obj1[1] = obj[2];
				obj1[2] = obj[3];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				list1.add(obj1);
			}
		}
		if(list1!= null &&list1.size()!=0){
			for (int i = 0; i < list1.size(); i++) {
				// 取得第i行所有数据
				Object[] obj = (Object[]) list1.get(i); 
				result += "<rows>";
				// 循环输出列值
				for (int j = 0; j < arr.length; j++) {
					
					String val = "";
					if (obj[j] == null || obj[j].toString().equals("")
							|| obj[j].toString().equals("null")) {
						val = "";
					} else {
						val = obj[j].toString();
					}
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val, type, outType);
				}
				result += "</rows>";
			}
		}
		test.dataToExcel(request, response, result);
		
	}
	public String importEtc() {
		HttpSession session = request.getSession(true);
		VehicleBD bd = new VehicleBD();
		//创建人员
		String userId = session.getAttribute("userId").toString();
		//创建部门
		String orgId = session.getAttribute("orgId").toString();
		//导入文件
		String fileName = request.getParameter("fileName");
		//附件名称前6位为所在目录
		String fileDir = fileName.substring(0, 6);
		boolean success = true;
		//文件名不得跳出上传目录
		boolean safeName = fileName.indexOf("..") < 0 && fileName.indexOf('/') < 0 && fileName.indexOf('\\') < 0;
		if(!safeName) {
			success = false;
		}
		
	    try {   
	       	//文件的绝对路径（含文件名）
	        java.io.File uploadFile = new java.io.File(request.getRealPath("/upload/fileimport/"+fileDir)+"/"+fileName);   
	        if(safeName&&uploadFile!=null&&uploadFile.isFile()) {
	        	java.io.FileInputStream inputStream = new java.io.FileInputStream(uploadFile);
		        jxl.Workbook workbook = jxl.Workbook.getWorkbook(inputStream);   
		        jxl.Sheet sheet = workbook.getSheet(0);   
		        int rowCount = sheet.getRows();
		        VehicleEtcPO etcPO = null;
		        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		        //判断车牌号是否存在
		        //车牌号列表
		        List<String> plateNum = bd.getAllPlateNum();
		        //实体类集合
		        List<VehicleEtcPO> list = new ArrayList<VehicleEtcPO>();
		        if(success) {
			        for(int i=1;i<rowCount;i++) {  
			        	
			        	etcPO = new VehicleEtcPO();
			        	//如果缴费时间为日期类型，则进行格式化，否则取当前日期
			        	if(sheet.getCell(0,i).getType() == jxl.CellType.DATE) {
			        		String payDate = "";
			        		DateCell dc = (DateCell)sheet.getCell(0,i);
			        		payDate = format.format(dc.getDate());
			        		etcPO.setPaymentTime(format.parse(payDate));
			        	}else {
			        		//获取当前时间字符串	---设置为默认时间
				        	Date date = new Date();
				        	String nowDate = format.format(date);
				        	etcPO.setPaymentTime(format.parse(nowDate));
			        	}
			        	
			        	etcPO.setCarType(sheet.getCell(1,i).getContents());
			        	etcPO.setPlateNumber(sheet.getCell(2,i).getContents());
			        	etcPO.setDriverName(sheet.getCell(3,i).getContents());
			        	etcPO.setPaymentAmount(sheet.getCell(4,i).getContents());
			        	etcPO.setFounderId(userId);
			        	etcPO.setFoundOrgId(orgId);
			        	//对车牌号进行判断
			        	if(!plateNum.contains(sheet.getCell(2,i).getContents())) {
			        		//车牌号不存在
			        		success = false;
			        	}
			        	list.add(etcPO);
			        }
		        }
		        if(success) {
		        	//全部符合则进行插入数据
		        	for(int i=0;i<list.size();i++) {
		        		bd.saveEtc(list.get(i));
		        	}
		        }
		        workbook.close();
		        inputStream.close();
		        uploadFile.delete();
	        }
		 }catch(Exception e) {
			 e.printStackTrace();
			 success = false;
		}      
		if(success) {
			printJsonResult("success");
		}else {
			printJsonResult("导入失败！");
		}
		return null;
	}
	/**
	 * 说明：初始化列表展示
	 * 传出参数：无
	 * 特别说明：无
	 * @return "initFcManagementList"
	 */
	public String initFcManagementList() {
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		right_weihu = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*01" );
		return "initFcManagementList";
	}
	/**
	 * 说明：列表查询
	 * 特别说明：无
	 * @return null
	 */
	public String fcManagementList() {
		logger.debug("辅材管理 查询列表开始");
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
//		用户ID
		String userId = session.getAttribute("userId").toString();
//		部门ID
		String orgId = session.getAttribute("orgId").toString();
		boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*01" );
		boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(),"vehicle*02*02" );
		//权限范围where条件
				String rigthtwhere =managerBD.getRightFinalWhere(userId, orgId,"vehicle*02*02","po.foundOrgId","po.founderId");

			if (weihu==true&&chakan==false){
				rigthtwhere =managerBD.getRightFinalWhere(userId, orgId,"vehicle*02*01","po.foundOrgId","po.founderId");
			}
			if (weihu==true&&chakan==true){
				rigthtwhere =managerBD.getRightFinalWhere(userId, orgId,"vehicle*02*01","po.foundOrgId","po.founderId")+" or "+managerBD.getRightFinalWhere(userId, orgId,"vehicle*02*02","po.foundOrgId","po.founderId");
			}
//		每页显示记录条数
		int pageSize = CommonUtils.getUserPageSize(request);
//		当前显示第几页
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request
					.getParameter("startPage"));
		}
//		查询字段
		String viewSQL = "po.fcManagementId,po.receiveDate,po.carType,po.plateNumber, po.driverName, po.itemName,po.quantity,po.totalAmount,po.foundOrgId,po.founderId,po.founderId";
//		查询表
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleFcManagementPO po";
//		权限条件
		String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
//		条件数据
		Map varMap = new HashMap();
//		查询车牌号
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber != null && !plateNumber.equals("")) {
			whereSQL += " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"+plateNumber+"%");
		}
		
		// 缴费开始+结束时间
		String payEndDate = request.getParameter("payEndDate") == null?"":request.getParameter("payEndDate").toString();
		String payStartDate = request.getParameter("payStartDate") == null?"":request.getParameter("payStartDate").toString();
		if(payStartDate!=null&&!payStartDate.equals("")){
			whereSQL += " and po.receiveDate  >="+ " EZOFFICE.FN_STRTODATE(:payStartDate,'S') ";
			varMap.put("payStartDate", payStartDate);
		}
		if(payEndDate!=null&&!payEndDate.equals("")){
			whereSQL += " and po.receiveDate <="+ " EZOFFICE.FN_STRTODATE(:payEndDate,'S')  ";
			varMap.put("payEndDate", payEndDate);
		}
//		排序
		String orderBy = "order by po.receiveDate desc";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		// 逐条判断维护权限，结果写入最后一列
		for(int i = 0; i < list.size(); i++){
			boolean hasAuth = false;
			Object[] obj = list.get(i);
			if(managerBD.hasRight(userId, "vehicle*02*01")){
				List rightList = managerBD.getRightScope(userId, "vehicle*02*01");
				if(rightList != null && rightList.size() > 0){
					Object[] objRight = (Object[])rightList.get(0);
					String scopeType = objRight[0].toString();
					String zdiUserIds = "";
					String zdiOrgIds = "";
					BoardRoomBD BBd = new BoardRoomBD();
					String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[8]+"");
					if("0".equals(scopeType)){
						hasAuth = true;
					}else if("2".equals(scopeType)){
						if(obj[8] != null){
							//当前操作者所在部门包含在应用所在部门时  有权限
							if(BAppOrgIdString.indexOf("$" + orgId + "$") > -1){
								hasAuth = true;
							}
						}
					}else if("3".equals(scopeType)){
						if(obj[8] != null){
							if(orgId.equals(obj[8] + "")){
								hasAuth = true;
							}
						}
					}else if("1".equals(scopeType)){
						if(session.getAttribute("userId").toString().equals(obj[9].toString())){
							hasAuth = true;
						}
					}else{
						zdiUserIds = objRight[3] != null?objRight[3].toString():"";
						zdiOrgIds = objRight[1] != null?objRight[1].toString():"";
						//记录创建人在可查看人员中  有权限
						if(zdiUserIds.indexOf("$" + obj[9].toString() + "$") > -1){
							hasAuth = true;
						}
						if(zdiOrgIds != null && !zdiOrgIds.equals("") && zdiOrgIds.length() > 1){
							zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
							zdiOrgIds = zdiOrgIds.substring(1, zdiOrgIds.length() - 1);
							String[] arr = zdiOrgIds.split(",");
							if(arr.length > 0){
								outter:for(int j = 0; j < arr.length; j++){
									if(BAppOrgIdString.indexOf("$" + arr[j] + "$") > -1){
										hasAuth = true;
										break outter;
									}
								}
							}
							
						}
					}
				}
			}
			obj[10] = hasAuth;
			list.remove(i);
			list.add(i, obj);
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
//ID      日期   车辆类型	   车牌号    司机 	物品名称	数量(件)		总金额(元)	部门   人员
		String[] arr = { "fcManagementId", "receiveDate", "carType", "plateNumber", "driverName",
				"itemName","quantity","totalAmount","foundOrgId","founderId","weihu" };
		// key为每条记录中的键值对
		String key = "fcManagementId";
		JacksonUtil util = new JacksonUtil();
		// 生成json数据
		String json = util.writeArrayJSON(arr, list, key,"VehicleAction");
		// 将pager信息传入json字符串中，组成rows数据；
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}
	public String addFcManagement() {
		action = "add";
		return "addFcManagement";
	}
	/**
	 * 说明：执行保存
	 * 特别说明：无
	 * @return null
	 */
	public String saveFcManagement() {
		HttpSession session = request.getSession(true);
		String userId  = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		fcManagementPO.setFounderId(userId);
		fcManagementPO.setFoundOrgId(orgId);
		Boolean flag = bd.saveFcManagement(fcManagementPO);
		if(flag) {
			printResult("success");
		}
		return null;
	}
	/**
	 * 说明：点击修改进入增加页面
	 * 特别说明：无
	 * @return "addFcManagement"
	 */
	public String modifyFcManagement() {
		action = "modify";
		VehicleBD bd = new VehicleBD();
		fcManagementPO = bd.loadFcManagement(fcManagementId);
		return "addFcManagement";
	}
	/**
	 * 说明：执行修改
	 * 特别说明：无
	 * @return null
	 */
	public String updateFcManagement() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.updateFcManagement(fcManagementPO);
		if(flag) {
			printResult("success");
		}
		return null;
	}
	/**
	 * 说明：执行删除
	 * 特别说明：无
	 * @return null
	 */
	public String deleteFcManagement() {
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteFcManagement(fcManagementId);
		if(flag) {
			printResult("success");
		}
		return null;
	}

	/*
 * 车辆管理
 * 
 */
    /**
     * 辅材Excel导出
     */
    public void fcManagementExport()
    {
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);

        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*01");
        boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*02");

        String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        if (weihu && !chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId");
        }
        if (weihu && chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId") + " or "
                    + managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        }

        String viewSQL = "po.fcManagementId,po.receiveDate,po.carType,po.plateNumber, " + "po.driverName, po.itemName,po.quantity,"
                + "po.totalAmount,po.foundOrgId,po.founderId,po.founderId";
        String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleFcManagementPO po";
        String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
        Map varMap = new HashMap();

        String plateNumber = request.getParameter("plateNumber");
        if (plateNumber != null && !plateNumber.equals(""))
        {
            whereSQL += " and po.plateNumber like :plateNumber ";
            varMap.put("plateNumber", "%" + plateNumber + "%");
        }

        String payEndDate = request.getParameter("payEndDate") == null ? "" : request.getParameter("payEndDate").toString();
        String payStartDate = request.getParameter("payStartDate") == null ? "" : request.getParameter("payStartDate").toString();

        if (payStartDate != null && !payStartDate.equals(""))
        {
            whereSQL += " and po.receiveDate  >= EZOFFICE.FN_STRTODATE(:payStartDate,'S') ";
            varMap.put("payStartDate", payStartDate);
        }
        if (payEndDate != null && !payEndDate.equals(""))
        {
            whereSQL += " and po.receiveDate <= EZOFFICE.FN_STRTODATE(:payEndDate,'S')  ";
            varMap.put("payEndDate", payEndDate);
        }
        String orderBy = "order by po.receiveDate desc";

        Page page = null;
        page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();

        String title = "辅材管理";// 标题名称
        String[][] arr = new String[][] { { "领取日期", "String", "" },
                { "车型", "String", "" }, { "车牌号", "String", "" }, { "司机", "String", "" }, { "物品名称", "String", "" }, { "数量", "String", "" },
                { "总金额（元）", "String", "" } };
        String result = "";
        ExcelExport test = new ExcelExport();
        result = test.installExcelTitleAndHeader(title, arr);// 调用installExcelTitleAndHeader()获得同名称的Excel(无表数据)
        List list1 = new ArrayList();
        if (list != null && list.size() != 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                Object[] obj = null;
                obj = list.get(i);
                Object[] obj1 = new Object[7];
                // 对日期进行特殊处理(截取字符串)
                if (obj[1] != null && obj[1] != "")
                {
                    obj[1] = obj[1].toString().substring(0, 11);
                }
                obj1[0] = obj[1];
                obj1[1] = obj[2];
                obj1[2] = obj[3];
                obj1[3] = obj[4];
                obj1[4] = obj[5];
                obj1[5] = obj[6];
                obj1[6] = obj[7];
                list1.add(obj1);
            }
        }
        if (list1 != null && list1.size() != 0)
        {
            for (int i = 0; i < list1.size(); i++)
            {
                Object[] obj = (Object[]) list1.get(i);
                result += "<rows>";
                for (int j = 0; j < arr.length; j++)
                {
                    String val = "";
                    if (obj[j] != null && !obj[j].toString().equals("") && !obj[j].toString().equals("null"))
                    {
                        val = obj[j].toString();
                    }
                    String type = arr[j][1];
                    String outType = arr[j][2];
                    result += test.installExcelColumn(val, type, outType);
                }
                result += "</rows>";

            }
        }
        test.dataToExcel(request, response, result);// 调用dataToExcel()输出Excel
    }
    /*----------------------------------------日常管理Action----------------------------------------------*/

    /**
     * 初始化查询列表
     * 
     * @return
     */
    public String initDailyManagementList()
    {
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);
        right_weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*01");
        return "initDailyManagementList";
    }
    /**
     * 日常管理列表查询
     * 
     * @return
     */
    public String dailyManagementList()
    {
        logger.debug("查询列表开始");

        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);

        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*01");
        boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*02");

        String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        if (weihu && !chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId");
        }
        if (weihu && chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId") + " or "
                    + managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        }

        int pageSize = CommonUtils.getUserPageSize(request);
        int currentPage = 0;
        if (request.getParameter("startPage") != null)
        {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        String viewSQL = "po.dailyManagementId,po.createDate,po.plateNumber," + "po.startMileage,po.endMileage, po.totalMileage, po.ccFee, "
                + "po.wcbFee,po.ctbzFee,po.glFee,po.otherFee, po.foundOrgId,po.founderId," + "po.founderId";
        String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleDailyManagementPO po";
        String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
        Map varMap = new HashMap();

        String plateNumber = request.getParameter("plateNumber");
        if (plateNumber != null && !plateNumber.equals(""))
        {
            whereSQL += " and po.plateNumber like :plateNumber ";
            varMap.put("plateNumber", "%" + plateNumber + "%");
        }

        String payEndDate = request.getParameter("payEndDate") == null ? "" : request.getParameter("payEndDate").toString();
        String payStartDate = request.getParameter("payStartDate") == null ? "" : request.getParameter("payStartDate").toString();

        if (payStartDate != null && !payStartDate.equals(""))
        {
            whereSQL += " and po.createDate  >= EZOFFICE.FN_STRTODATE(:payStartDate,'S') ";
            varMap.put("payStartDate", payStartDate);
        }
        if (payEndDate != null && !payEndDate.equals(""))
        {
            whereSQL += " and po.createDate <= EZOFFICE.FN_STRTODATE(:payEndDate,'S')  ";
            varMap.put("payEndDate", payEndDate);
        }
        String orderBy = "order by po.createDate desc";
        Page page = null;
        page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();

        for (int i = 0; i < list.size(); i++)
        {
            boolean hasAuth = false;
            Object[] obj = list.get(i);
            if (managerBD.hasRight(userId, "vehicle*02*01"))
            {

                List rightList = managerBD.getRightScope(userId, "vehicle*02*01");
                if (rightList != null && rightList.size() > 0)
                {

                    Object[] objRight = (Object[]) rightList.get(0);
                    String scopeType = objRight[0].toString();

                    String zdiUserIds = "";
                    String zdiOrgIds = "";

                    BoardRoomBD BBd = new BoardRoomBD();

                    String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[11] + "");

                    if ("0".equals(scopeType))
                    {
                        hasAuth = true;
                    }
                    else if ("2".equals(scopeType))
                    {
                        if ((obj[11] != null) && (BAppOrgIdString.indexOf("$" + orgId + "$") > -1))
                        {
                            hasAuth = true;
                        }
                    }
                    else if ("3".equals(scopeType))
                    {
                        if ((obj[11] != null) && (orgId.equals(obj[11].toString())))
                        {
                            hasAuth = true;
                        }
                    }
                    else if ("1".equals(scopeType))
                    {
                        if (session.getAttribute("userId").toString().equals(obj[12].toString()))
                        {
                            hasAuth = true;
                        }
                    }
                    else
                    {
                        zdiUserIds = (objRight[3] == null ? "" : objRight[3].toString());
                        zdiOrgIds = (objRight[1] == null ? "" : objRight[1].toString());

                        if (zdiUserIds.indexOf("$" + obj[12].toString() + "$") > -1)
                        {
                            hasAuth = true;
                        }

                        if (zdiOrgIds == null || zdiOrgIds.equals("") || zdiOrgIds.length() <= 1) // 兼容没填机构时的作用域
                        {}
                        else
                        {
                            zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
                            zdiOrgIds = zdiOrgIds.substring(1, zdiOrgIds.length() - 1);
                            String[] arr = zdiOrgIds.split(",");

                            if (arr.length > 0)
                            {
                                for (int j = 0; j < arr.length; j++)
                                {
                                    if (BAppOrgIdString.indexOf("$" + arr[j] + "$") > -1)
                                    {
                                        hasAuth = true;
                                        break;
                                    }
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

        String[] arr = new String[] { "dailyManagementId", "createDate", "plateNumber", "startMileage", "endMileage", "totalMileage", "ccFee", "wcbFee", "ctbzFee",
                "glFee", "otherFee", "foundOrgId", "founderId", "weihu" };

        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(arr, list, "dailyManagementId", "VehicleAction");
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        logger.debug("查询列表结束");
        return null;
    }
    /**
     * 添加日常管理
     * 
     * @return
     */
    public String addDailyManagement()
    {
        action = "add";

        return "addDailyManagement";
    }
    /**
     * 保存日常管理
     * 
     * @return
     */
    public String saveDailyManagement()
    {

        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();

        VehicleBD bd = new VehicleBD();
        dailyManagementPO.setFounderId(userId);
        dailyManagementPO.setFoundOrgId(orgId);
        dailyManagementPO.setCreateDate(new Date());
        // 存盘
        Boolean flag = bd.saveDailyManagement(dailyManagementPO);
        if (flag)
        {
            printResult("success");
        }

        return null;
    }
    /**
     * 编辑日常管理
     * 
     * @return
     */
    public String modifyDailyManagement()
    {
        action = "modify";
        VehicleBD bd = new VehicleBD();
        dailyManagementPO = bd.loadDailyManagement(dailyManagementId);

        return "addDailyManagement";
    }
    /**
     * 修改保存日常管理
     * 
     * @return
     */
    public String updateDailyManagement()
    {
        VehicleBD bd = new VehicleBD();

        Boolean flag = bd.updateDailyManagement(dailyManagementPO);
        if (flag)
        {
            printResult("success");
        }

        return null;
    }
    /**
     * 删除日常管理
     * 
     * @return
     */
    public String deleteDailyManagement()
    {
        VehicleBD bd = new VehicleBD();

        Boolean flag = bd.deleteDailyManagement(dailyManagementId);
        if (flag)
        {
            printResult("success");
        }

        return null;
    }
    /**
     * 日常管理Excel导出
     */
    public void dailyManagementExport()
    {
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);

        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*01");
        boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*02");

        String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        if (weihu && !chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId");
        }
        if (weihu && chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId") + " or "
                    + managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        }
        String viewSQL = "po.dailyManagementId,po.createDate,po.plateNumber," + "po.startMileage,po.endMileage, po.totalMileage, po.ccFee, "
                + "po.wcbFee,po.ctbzFee,po.glFee,po.otherFee, po.foundOrgId,po.founderId," + "po.founderId";
        String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleDailyManagementPO po";
        String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
        Map varMap = new HashMap();

        String plateNumber = request.getParameter("plateNumber");
        if (plateNumber != null && !plateNumber.equals(""))
        {
            whereSQL += " and po.plateNumber like :plateNumber ";
            varMap.put("plateNumber", "%" + plateNumber + "%");
        }

        String payEndDate = request.getParameter("payEndDate") == null ? "" : request.getParameter("payEndDate").toString();
        String payStartDate = request.getParameter("payStartDate") == null ? "" : request.getParameter("payStartDate").toString();

        if (payStartDate != null && !payStartDate.equals(""))
        {
            whereSQL += " and po.createDate  >= EZOFFICE.FN_STRTODATE(:payStartDate,'S') ";
            varMap.put("payStartDate", payStartDate);
        }
        if (payEndDate != null && !payEndDate.equals(""))
        {
            whereSQL += " and po.createDate <= EZOFFICE.FN_STRTODATE(:payEndDate,'S')  ";
            varMap.put("payEndDate", payEndDate);
        }
        String orderBy = "order by po.createDate desc";

        Page page = null;
        page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();

        String title = "日常管理";// 标题名称
        String[][] arr = new String[][] { { "创建日期", "String", "" }, { "车牌号", "String", "" }, { "起始里程", "String", "" }, { "收车里程", "String", "" },
                { "出车里程", "String", "" }, { "存车费", "String", "" }, { "误餐补", "String", "" }, { "长途补助", "String", "" }, { "过路费", "String", "" },
                { "其它费用", "String", "" } };
        String result = "";
        ExcelExport test = new ExcelExport();
        result = test.installExcelTitleAndHeader(title, arr);// 调用installExcelTitleAndHeader()获得同名称的Excel(无表数据)
        List list1 = new ArrayList();
        if (list != null && list.size() != 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                Object[] obj = null;
                obj = list.get(i);
                Object[] obj1 = new Object[10];

                // 对日期进行特殊处理(截取字符串)
                if (obj[1] != null && obj[1] != "")
                {
                    obj[1] = obj[1].toString().substring(0, 11);
                }

                obj1[0] = obj[1];
                obj1[1] = obj[2];
                obj1[2] = obj[3];
                obj1[3] = obj[4];
                obj1[4] = obj[5];
                obj1[5] = obj[6];
                obj1[6] = obj[7];
                obj1[7] = obj[8];
                obj1[8] = obj[9];
                obj1[9] = obj[10];

                list1.add(obj1);
            }
        }
        if (list1 != null && list1.size() != 0)
        {
            for (int i = 0; i < list1.size(); i++)
            {
                Object[] obj = (Object[]) list1.get(i);
                result += "<rows>";
                for (int j = 0; j < arr.length; j++)
                {
                    String val = "";
                    if (obj[j] != null && !obj[j].toString().equals("") && !obj[j].toString().equals("null"))
                    {
                        val = obj[j].toString();
                    }
                    String type = arr[j][1];
                    String outType = arr[j][2];
                    result += test.installExcelColumn(val, type, outType);// 调用installExcelColumn()写入内容
                }
                result += "</rows>";

            }
        }
        test.dataToExcel(request, response, result);// 调用dataToExcel()输出Excel
    }
    public String initOfficeFeeList()
    {
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);

        VehicleBD bd = new VehicleBD();
        List list = bd.getYearFormOffice();
        request.setAttribute("yearList", list);
        right_weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*01");
        return "initOfficeFeeList";
    }
	/**
	 * 办公费用列表
	 */
	public String officeFeeList()
	{
		logger.debug("查询列表开始");
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		boolean weihu = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*01");
		boolean chakan = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*02");
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*02*02", "po.foundOrgId", "po.founderId");
		if (weihu && !chakan)
		{
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
					"vehicle*02*01", "po.foundOrgId", "po.founderId");
		}
		if (weihu && chakan)
		{
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
					"vehicle*02*01", "po.foundOrgId", "po.founderId")
					+ " or "
					+ managerBD.getRightFinalWhere(userId, orgId,
							"vehicle*02*02", "po.foundOrgId", "po.founderId");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		String viewSQL = "po.officeFeeId,po.years,po.month,po.bgyp_fee, po.phone_fee, po.zgtq_fee, po.electric_fee,po.water_fee, po.foundOrgId,po.founderId,po.zh_fee";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleOfficeFeePO po";
		String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
		Map varMap = new HashMap();
		if (!CommonUtils.isEmpty(request.getParameter("years")))
		{
			whereSQL += " and po.years = :years ";
			varMap.put("years", request.getParameter("years"));
		}
		if (!CommonUtils.isEmpty(request.getParameter("month")))
		{
			whereSQL += " and po.month = :month ";
			varMap.put("month", request.getParameter("month"));
		}
		// 判断当前数据库
		String orderBy = "";
		String databaseType = SystemCommon.getDatabaseType();
		if (databaseType.indexOf("oracle") >= 0)
		{
			orderBy = " order by po.years desc nulls last,to_number(po.month) desc nulls last,po.officeFeeId desc nulls last";
		}
		else if (databaseType.indexOf("mysql") >= 0)
		{
			orderBy = " order by po.years desc,po.month+0 desc,po.officeFeeId desc ";
		}
		else
		{
			orderBy = " order by po.years desc,(case ISNUMERIC(po.month)when 1 then convert(int,po.month) else -1 end) desc,po.officeFeeId desc ";
		}
		Page page = PageFactory
				.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		for (int i = 0; i < list.size(); i++)
		{
			boolean hasAuth = false;
			Object[] obj = list.get(i);
			if (managerBD.hasRight(userId, "vehicle*02*01"))
			{
				List rightList = managerBD.getRightScope(userId,
						"vehicle*02*01");
				if (rightList != null && rightList.size() > 0)
				{
					Object[] objRight = (Object[]) rightList.get(0);
					String scopeType = objRight[0].toString();
					String zdiUserIds = "";
					String zdiOrgIds = "";
					BoardRoomBD BBd = new BoardRoomBD();
					String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[8]
							+ "");
					if ("0".equals(scopeType))
					{
						// 全部
						hasAuth = true;
					}
					else if ("2".equals(scopeType))
					{
						// 所在部门
						if (obj[8] != null
								&& BAppOrgIdString.indexOf("$" + orgId + "$") > -1)
						{
							hasAuth = true;
						}
					}
					else if ("3".equals(scopeType))
					{
						// 本人所属单位
						if (obj[8] != null && orgId.equals(obj[8].toString()))
						{
							hasAuth = true;
						}
					}
					else if ("1".equals(scopeType))
					{
						// 个人
						if (session.getAttribute("userId").toString().equals(
								obj[9].toString()))
						{
							hasAuth = true;
						}
					}
					else
					{
						zdiUserIds = objRight[3] == null ? "" : objRight[3]
								.toString();
						zdiOrgIds = objRight[1] == null ? "" : objRight[1]
								.toString();
						// 判断登录用户的域中是否存在域所在人员id
						if (zdiUserIds.indexOf("$" + obj[9].toString() + "$") > -1)
						{
							hasAuth = true;
						}
						// 判断登录用户的权限中是否存在人员所在单位
						if (zdiOrgIds != null && !zdiOrgIds.equals("")
								&& zdiOrgIds.length() > 1)
						{
							zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
							zdiOrgIds = zdiOrgIds.substring(1, zdiOrgIds
									.length() - 1);
							String[] arr = zdiOrgIds.split(",");
							if (arr.length > 0)
							{
								for (int j = 0; j < arr.length; j++)
								{

									if (BAppOrgIdString.indexOf("$" + arr[j]
											+ "$") > -1)
									{
										hasAuth = true;
										break;
									}
								}
							}
						}
					}
				}
			}
			obj[10] = hasAuth;
			list.remove(i);
			list.add(i, obj);
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = new String[] { "officeFeeId", "years", "month",
				"bgyp_fee", "phone_fee", "zgtq_fee", "electric_fee",
				"water_fee", "foundOrgId", "founderId", "zh_fee" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "officeFeeId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}
	/**
	 * 新建办公费用
	 */
	public String addOfficeFee()
	{
		action = "add";
		return "addOfficeFee";
	}
	/**
	 * 保存新建办公费用
	 */
	public String saveOfficeFee()
	{
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		officeFeePO.setFounderId(userId);
		officeFeePO.setFoundOrgId(orgId);
		Boolean flag = bd.saveOfficeFee(officeFeePO);
		if (flag)
		{
			printResult("success");
		}
		return null;
	}
	/**
	 * 查看办公费用
	 */
	public String viewOfficeFee()
	{
		VehicleBD bd = new VehicleBD();
		officeFeePO = bd.loadOfficeFee(officeFeeId);
		return "viewOfficeFee";
	}
	/**
	 * 编辑办公费用
	 */
	public String modifyOfficeFee()
	{
		action = "modify";
		VehicleBD bd = new VehicleBD();
		officeFeePO = bd.loadOfficeFee(officeFeeId);
		return "addOfficeFee";
	}
	/**
	 * 更新办公费用
	 */
	public String updateOfficeFee()
	{
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.updateOfficeFee(officeFeePO);
		if (flag)
		{
			printResult("success");
		}
		return null;
	}
	/**
	 * 删除办公费用
	 */
	public String deleteOfficeFee()
	{
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteOfficeFee(officeFeeId);
		if (flag)
		{
			printResult("success");
		}
		return null;
	}
	/**
	 * 办公费用导出Excel
	 */
	public void officeFeeExport()
	{
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		boolean weihu = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*01");
		boolean chakan = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*02");
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*02*02", "po.foundOrgId", "po.founderId");
		if (weihu && !chakan)
		{
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
					"vehicle*02*01", "po.foundOrgId", "po.founderId");
		}
		if (weihu && chakan)
		{
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
					"vehicle*02*01", "po.foundOrgId", "po.founderId")
					+ " or "
					+ managerBD.getRightFinalWhere(userId, orgId,
							"vehicle*02*02", "po.foundOrgId", "po.founderId");
		}
		String viewSQL = "po.officeFeeId,po.years,po.month ,po.bgyp_fee, po.phone_fee, po.zgtq_fee, po.electric_fee,po.water_fee";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleOfficeFeePO po";
		String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
		Map varMap = new HashMap();
		if (!CommonUtils.isEmpty(request.getParameter("years")))
		{
			whereSQL += " and po.years = :years ";
			varMap.put("years", request.getParameter("years"));
		}
		if (!CommonUtils.isEmpty(request.getParameter("month")))
		{
			whereSQL += " and po.month = :month ";
			varMap.put("month", request.getParameter("month"));
		}
		String orderBy = " order by po.years desc,po.month desc,po.officeFeeId desc";
		Page page = PageFactory
				.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		String title = "办公费用管理";
		String[][] arr = { { "年度", "String", "" }, { "月份", "String", "" },
				{ "办公费用", "String", "" }, { "电话费", "String", "" },
				{ "职工通勤费", "String", "" }, { "电费", "String", "" },
				{ "水费", "String", "" } };

		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);
		List list1 = new ArrayList();
		if (list != null && list.size() != 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				Object[] obj = null;
				obj = list.get(i);
				Object[] obj1 = new Object[7];
				obj1[0] = obj[1];
				obj1[1] = obj[2];
				obj1[2] = obj[3];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				obj1[5] = obj[6];
				obj1[6] = obj[7];

				list1.add(obj1);
			}
		}
		if (list1 != null && list1.size() != 0)
		{

			for (int i = 0; i < list1.size(); i++)
			{
				Object[] obj = (Object[]) list1.get(i);
				result += "<rows>";
				for (int j = 0; j < arr.length; j++)
				{
					String val = "";
					if (obj[j] != null && !obj[j].toString().equals("")
							&& !obj[j].toString().equals("null"))
					{
						val = obj[j].toString();
					}
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val, type, outType);
				}
				result += "</rows>";
			}
		}
		test.dataToExcel(request, response, result);
	}
	/**
	 * 新建温馨提醒
	 */
	public String addRemind()
	{
		VehicleBD bd = new VehicleBD();
		List list = bd.getRemind();
		if (list.size() > 0)
		{
			action = "modify";
			remindPO = (VehicleMaturityRemindPO) list.get(0);
		}
		else
		{
			action = "add";
		}
		return "addRemind";
	}
	/**
	 * 保存新建温馨提醒
	 */
	public String saveRemind()
	{
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.saveRemind(remindPO);
		if (flag)
		{
			printResult("success");
		}
		return null;
	}
	/**
	 * 更新温馨提醒
	 */
	public String updateRemind()
	{
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.updateRemind(remindPO);
		if (flag)
		{
			printResult("success");
		}
		return null;
	}
	/**
	 * 初始化车辆保险到期提醒
	 */
	public String initInsuranceRemindList()
	{
		return "initInsuranceRemindList";
	}
	/**
	 * 车辆保险到期提醒列表
	 */
	public String insuranceRemindList()
	{
		logger.debug("查询列表开始");
		String bxdqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if (listRemind.size() > 0)
		{
			remindPO = (VehicleMaturityRemindPO) listRemind.get(0);
			bxdqRemind = remindPO.getBxdqRemind();
		}
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*03*02", "IPO.foundOrgId", "IPO.founderId");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		String viewSQL = "IPO.insuranceId,IPO.insuredDate , MPO.carCategoryName,IPO.carType,IPO.plateNumber,IPO.driverName,MPO.unitName,IPO.expiryDate";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO IPO ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO MPO ";
		String whereSQL = "where IPO.plateNumber = MPO.plateNumber and ("
				+ rigthtwhere + ")";
		Map varMap = new HashMap();
		// 到期日期不晚于提醒日期
		whereSQL += " and IPO.expiryDate <= :endDate ";
		varMap.put("endDate", VehicleUtil.vehicleRemindDate(bxdqRemind));
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber != null && !plateNumber.equals(""))
		{
			whereSQL += " and IPO.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"
					+ plateNumber.replaceAll(" ", "").toString() + "%");
		}

		String bxEndDate = request.getParameter("bxEndDate") == null ? "":request.getParameter("bxEndDate").toString();
		String bxStartDate = request.getParameter("bxStartDate") == null ? "":request.getParameter("bxStartDate").toString();
		if (bxStartDate != null && !bxStartDate.equals(""))
		{
			whereSQL += " and IPO.expiryDate  >= EZOFFICE.FN_STRTODATE(:bxStartDate,'S') ";
			varMap.put("bxStartDate", bxStartDate);
		}
		if (bxEndDate != null && !bxEndDate.equals(""))
		{
			whereSQL += " and IPO.expiryDate <= EZOFFICE.FN_STRTODATE(:bxEndDate,'S')  ";
			varMap.put("bxEndDate", bxEndDate);
		}
		String orderBy = " order by IPO.expiryDate desc,IPO.insuranceId desc";
		Page page = PageFactory
				.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = new String[] { "insuranceId", "insuredDate",
				"carCategory", "carType", "plateNumber", "driverName",
				"unitName", "expiryDate" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "insuranceId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}
	/**
	 * 到期提醒，车辆保险到期管理导出
	 */
	public void insuranceRemindExport()
	{
		String bxdqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if(listRemind.size()>0)
		{
			remindPO = (VehicleMaturityRemindPO) listRemind.get(0);
			bxdqRemind = remindPO.getBxdqRemind();
		}
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,"vehicle*03*02","IPO.foundOrgId","IPO.founderId");
		String viewSQL = "IPO.insuranceId,IPO.insuredDate , MPO.carCategoryName,IPO.carType,IPO.plateNumber,IPO.driverName,MPO.unitName,IPO.expiryDate";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO IPO ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO MPO ";
		String whereSQL = "where IPO.plateNumber = MPO.plateNumber and ("+rigthtwhere+")" ;
		Map varMap = new HashMap();

		//日期条件
		whereSQL += " and IPO.expiryDate <= :endDate ";
		varMap.put("endDate",VehicleUtil.vehicleRemindDate(bxdqRemind));

		//车牌号码
		String plateNumber = request.getParameter("plateNumber");
		if( plateNumber != null && !plateNumber.equals("")){
			whereSQL += " and IPO.plateNumber like :plateNumber ";
			varMap.put("plateNumber","%"+plateNumber.replaceAll(" ", "")+"%");
		}
		//日期段

		String bxEndDate = request.getParameter("bxEndDate")==null?"":request.getParameter("bxEndDate").toString();
		String bxStartDate =  request.getParameter("bxStartDate")==null?"":request.getParameter("bxStartDate").toString();
		if(bxStartDate != null && !bxStartDate.equals("")){
			whereSQL += " and IPO.expiryDate  >= EZOFFICE.FN_STRTODATE(:bxStartDate,'S') ";
			varMap.put("bxStartDate",bxStartDate);
		}
		if(bxEndDate != null && !bxEndDate.equals("")){
			whereSQL += " and IPO.expiryDate <= EZOFFICE.FN_STRTODATE(:bxEndDate,'S')  ";
			varMap.put("bxEndDate",bxEndDate);
		}
		String orderBy = " order by IPO.expiryDate desc,IPO.insuranceId desc";
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		String title = "车辆保险到期管理";
		String[][] arr = {
				{"投保日期","String",""},
				{"车辆类别","String",""},
				{"车型","String",""},
				{"车牌号","String",""},
				{"司机","String",""},
				{"所属单位","String",""},
				{"保险到期日","String",""}
		};
		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);

		List list1 = new ArrayList();
		if(list!=null && list.size()!=0){
			for( int i = 0; i < list.size();i++){
				Object[] obj = null;
				obj = list.get(i);
				Object[] obj1 = new Object[7];
				obj1[0] = obj[1].toString().substring(0, 10);
				obj1[1] = obj[2];
				obj1[2] = obj[3];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				obj1[5] = obj[6];
				obj1[6] = obj[7].toString().substring(0,10);
				list1.add(obj1);
			}
		}
		if(list1!=null && list1.size()!=0){
			for( int i = 0; i < list1.size();i++){
				Object[] obj = (Object[])list1.get(i);
				result += "<rows>";
				for( int j = 0; j < arr.length;j++){
					String val = "";
					if(obj[j]!=null && !obj[j].toString().equals("") && !((obj[j].toString()).equals("null"))){
						val = obj[j].toString();
					}
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val,type,outType);
				}
				result += "</rows>";
			}
		}

		test.dataToExcel(request,response,result);
	}
	/**
	 * 到期提醒，保养到期管理页面初始化
	 * @return String
	 */
	public String initBydqRemindList()
	{
		return "initBydqRemindList";
	}
	/*
     * 查询列表
     */
	public String bydqRemindList() {
		logger.debug("查询列表开始");
		String bydqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if(listRemind.size()>0)
		{
			remindPO = (VehicleMaturityRemindPO) listRemind.get(0);
			bydqRemind = remindPO.getBydqRemind();
		}
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,"vehicle*03*02","po.foundOrgId","po.founderId");
		int pageSize = CommonUtils.getUserPageSize(request);

		int currentPage = 0;
		if( request.getParameter("startPage") != null ){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSQL = " po.maintainId, mpo.carCategoryName,po.carType,po.plateNumber,po.driverName,mpo.unitName,po.bydqDate";
		String fromSQL = " com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO mpo ";
		String whereSQL = " where  po.plateNumber = mpo.plateNumber and po.maintainType = '1' and ("+rigthtwhere+")" ;
		Map varMap = new HashMap();

		String plateNumber = request.getParameter("plateNumber");
		List list1 = bd.getInforList(plateNumber);
		List list2 = bd.getDailyList(plateNumber);
		List platenumber = new ArrayList();
		List milage = new ArrayList();
		if(list1!=null)
		{
			for(int i=0;i<list1.size();i++)
			{
				Object[] obj1 = (Object[])list1.get(i);
				int k = 0;
				if(list2!=null)
				{
					for(int j=0;j<list2.size();j++)
					{
						Object[] obj2 = (Object[])list2.get(j);
						if((obj1[0]!=null)&&(obj2[0]!=null))
						{
							if((obj1[0].toString()).equals(obj2[0].toString()))
							{
								if((obj1[1]!=null)&&(obj2[1]!=null)&&(obj1[1]!="")&&(obj2[1]!=""))
								{
									if(Integer.parseInt(obj1[1].toString())<=Integer.parseInt(obj2[1].toString()))
									{
										platenumber.add(obj1[0]);
										milage.add(obj2[1]);
									}
									else
									{
										platenumber.add(obj1[0]);
										milage.add(obj1[1]);
									}
								}
								else
								{
									if(((obj1[1]==null)||(obj1[1]=="")) && ((obj2[1]!=null) && (obj2[1]!="")))
									{
										platenumber.add(obj2[0]);
										milage.add(obj2[1]);
									}
									else
									{
										if(((obj2[1]==null)||(obj2[1]=="")) && ((obj1[1]!=null) && (obj1[1]!="")))
										{
											platenumber.add(obj1[0]);
											milage.add(obj1[1]);
										}
									}
								}
								list2.remove(j);
								j--;
								k--;
							}
							else
							{
								k++;
							}
						}
					 }
					 if(k == list2.size())
					 {
						platenumber.add(obj1[0]);
						milage.add(obj1[1]);
					 }
				}
				else
				{
					platenumber.add(obj1[0]);
					milage.add(obj1[1]);
				}
			}
		}
		else
		{
			if(list2!=null)
			{
				for(int i=0;i<list2.size();i++)
				{
					Object[] obj2 = (Object[])list2.get(i);
					platenumber.add(obj2[0]);
					milage.add(obj2[1]);
				}
			}
		}
		if(list2!=null)
		{
			for(int i=0;i<list2.size();i++)
			{
				Object[] obj2 = (Object[])list2.get(i);
				platenumber.add(obj2[0]);
				milage.add(obj2[1]);
			}
		}
		//车牌号码
		if(platenumber != null && platenumber.size()>0)
			{
				whereSQL += "and(( ";
				for(int i=0;i<platenumber.size();i++)
				{
					if(i == 0)
					{
						whereSQL += "( po.plateNumber = :plateNumber" + i + " and (po.bydqDate <= :endDate or po.nextByMileage < "+milage.get(i)+") )";
					}
					else
					{
						whereSQL += " or ( po.plateNumber = :plateNumber" + i + " and (po.bydqDate <= :endDate or po.nextByMileage < "+milage.get(i)+") )";
					}
					varMap.put("plateNumber" + i, String.valueOf(platenumber.get(i)));
					//日期条件
					varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
				}

				whereSQL += ") or  (po.bydqDate <= :endDate and po.plateNumber like :plateNumber ))";
				varMap.put("plateNumber","%"+plateNumber+"%");
				varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
		}
		else
		{
			whereSQL += " and  po.bydqDate <= :endDate  ";
			varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
			if( plateNumber != null && !plateNumber.equals("")){
				whereSQL += " and po.plateNumber like :plateNumber ";
				varMap.put("plateNumber","%"+plateNumber+"%");
			}
		}
		//日期段
		String byEndDate = request.getParameter("byEndDate")==null?"":request.getParameter("byEndDate").toString();
		String byStartDate =  request.getParameter("byStartDate")==null?"":request.getParameter("byStartDate").toString();
		if(byStartDate != null && !byStartDate.equals("")){
			whereSQL += " and po.bydqDate  >= EZOFFICE.FN_STRTODATE(:byStartDate,'S') ";
			varMap.put("byStartDate",byStartDate);
		}
		if(byEndDate != null && !byEndDate.equals("")){
			whereSQL += " and po.bydqDate <= EZOFFICE.FN_STRTODATE(:byEndDate,'S')  ";
			varMap.put("byEndDate",byEndDate);
		}

		String orderBy = " order by po.bydqDate desc,po.maintainId desc";
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = { "maintainId","carCategory", "carType", "plateNumber", "driverName", "unitName", "bydqDate" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "maintainId","VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);

		logger.debug("查询列表结束");
		return null;
	}
	/**
	 * 到期提醒，保养到期管理导出
	 */
	public void bydqRemindExport()
	{
		String bydqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if(listRemind.size()>0)
		{
			remindPO = (VehicleMaturityRemindPO) listRemind.get(0);
			bydqRemind = remindPO.getBydqRemind();
		}
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,"vehicle*03*02","po.foundOrgId","po.founderId");
		CommonUtils.getUserPageSize(request);

		int currentPage = 0;
		if( request.getParameter("startPage") != null ){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSQL = " po.maintainId, mpo.carCategoryName,po.carType,po.plateNumber,po.driverName,mpo.unitName,po.bydqDate";
		String fromSQL = " com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO mpo ";
		String whereSQL = " where  po.plateNumber = mpo.plateNumber and po.maintainType = '1' and ("+rigthtwhere+")" ;
		Map varMap = new HashMap();

		String plateNumber = request.getParameter("plateNumber");
		List list1 = bd.getInforList(plateNumber);
		List list2 = bd.getDailyList(plateNumber);
		List platenumber = new ArrayList();
		List milage = new ArrayList();
		if(list1!=null)
		{
			for(int i=0;i<list1.size();i++)
			{
				Object[] obj1 = (Object[])list1.get(i);
				int k = 0;
				if(list2!=null)
				{
					for(int j=0;j<list2.size();j++)
					{
						Object[] obj2 = (Object[])list2.get(j);
						if((obj1[0]!=null)&&(obj2[0]!=null))
						{
							if((obj1[0].toString()).equals(obj2[0].toString()))
							{
								if((obj1[1]!=null)&&(obj2[1]!=null)&&(obj1[1]!="")&&(obj2[1]!=""))
								{
									if(Integer.parseInt(obj1[1].toString())<=Integer.parseInt(obj2[1].toString()))
									{
										platenumber.add(obj1[0]);
										milage.add(obj2[1]);
									}
									else
									{
										platenumber.add(obj1[0]);
										milage.add(obj1[1]);
									}
								}
								else
								{
									if(((obj1[1]==null)||(obj1[1]=="")) && ((obj2[1]!=null) && (obj2[1]!="")))
									{
										platenumber.add(obj2[0]);
										milage.add(obj2[1]);
									}
									else
									{
										if(((obj2[1]==null)||(obj2[1]=="")) && ((obj1[1]!=null) && (obj1[1]!="")))
										{
											platenumber.add(obj1[0]);
											milage.add(obj1[1]);
										}
									}
								}
								list2.remove(j);
								j--;
								k--;
							}
							else
							{
								k++;
							}
						}
					 }
					 if(k == list2.size())
					 {
						platenumber.add(obj1[0]);
						milage.add(obj1[1]);
					 }
				}
				else
				{
					platenumber.add(obj1[0]);
					milage.add(obj1[1]);
				}
			}
		}
		else
		{
			if(list2!=null)
			{
				for(int i=0;i<list2.size();i++)
				{
					Object[] obj2 = (Object[])list2.get(i);
					platenumber.add(obj2[0]);
					milage.add(obj2[1]);
				}
			}
		}
		if(list2!=null)
		{
			for(int i=0;i<list2.size();i++)
			{
				Object[] obj2 = (Object[])list2.get(i);
				platenumber.add(obj2[0]);
				milage.add(obj2[1]);
			}
		}
		//车牌号码
		if(platenumber != null && platenumber.size()>0)
			{
				whereSQL += "and(( ";
				for(int i=0;i<platenumber.size();i++)
				{
					if(i == 0)
					{
						whereSQL += "( po.plateNumber = :plateNumber" + i + " and (po.bydqDate <= :endDate or po.nextByMileage < "+milage.get(i)+") )";
					}
					else
					{
						whereSQL += " or ( po.plateNumber = :plateNumber" + i + " and (po.bydqDate <= :endDate or po.nextByMileage < "+milage.get(i)+") )";
					}
					varMap.put("plateNumber" + i, String.valueOf(platenumber.get(i)));
					//日期条件
					varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
				}

				whereSQL += ") or  (po.bydqDate <= :endDate and po.plateNumber like :plateNumber ))";
				varMap.put("plateNumber","%"+plateNumber+"%");
				varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
		}
		else
		{
			whereSQL += " and  po.bydqDate <= :endDate  ";
			varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
			if( plateNumber != null && !plateNumber.equals("")){
				whereSQL += " and po.plateNumber like :plateNumber ";
				varMap.put("plateNumber","%"+plateNumber+"%");
			}
		}
		//日期段
		String byEndDate = request.getParameter("byEndDate")==null?"":request.getParameter("byEndDate").toString();
		String byStartDate =  request.getParameter("byStartDate")==null?"":request.getParameter("byStartDate").toString();
		if(byStartDate != null && !byStartDate.equals("")){
			whereSQL += " and po.bydqDate  >= EZOFFICE.FN_STRTODATE(:byStartDate,'S') ";
			varMap.put("byStartDate",byStartDate);
		}
		if(byEndDate != null && !byEndDate.equals("")){
			whereSQL += " and po.bydqDate <= EZOFFICE.FN_STRTODATE(:byEndDate,'S')  ";
			varMap.put("byEndDate",byEndDate);
		}
		String orderBy = " order by po.bydqDate desc,po.maintainId desc";
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		String title = "车辆保养到期管理";
		String[][] arr = {
				{"车辆类别","String",""},
				{"车型","String",""},
				{"车牌号","String",""},
				{"司机","String",""},
				{"所属单位","String",""},
				{"保养到期日","String",""}
		};
		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);

		List list3 = new ArrayList();
		if(list!=null && list.size()!=0){
			for( int i = 0; i < list.size();i++){
				Object[] obj = null;
				obj = list.get(i);
				Object[] obj1 = new Object[6];
				obj1[0] = obj[1];
				obj1[1] = obj[2];
				obj1[2] = obj[3];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				obj1[5] = obj[6].toString().substring(0,10);
				list3.add(obj1);
			}
		}
		if(list3!=null && list3.size()!=0){
			for( int i = 0; i < list3.size();i++){
				Object[] obj = (Object[])list3.get(i);
				result += "<rows>";
				for( int j = 0; j < arr.length;j++){
					String val = "";
					if(obj[j]!=null && !obj[j].toString().equals("") && !((obj[j].toString()).equals("null"))){
						val = obj[j].toString();
					}
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val,type,outType);
				}
				result += "</rows>";
			}
		}

		test.dataToExcel(request,response,result);
	}
	/**
	 * 到期提醒，年检到期管理页面初始化
	 * @return String
	 */
	public String initNjdqRemindList()
	{
		return "initNjdqRemindList";
	}
	/**
	 * 车辆年检到期提醒列表查询
	 * @return
	 */
	public String njdqRemindList(){
		logger.debug("查询列表开始");
		
		//车辆年检提醒
		String njdqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if(listRemind.size()>0){
			remindPO = (VehicleMaturityRemindPO)listRemind.get(0);
			njdqRemind = remindPO.getNjdqRemind();
		}
		
		//权限设置
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*03*02", "po.foundOrgId", "po.founderId");
		
		int pageSize = CommonUtils.getUserPageSize(request); // 每页显示条数
		int currentPage = 0; // 当前页
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
				
		
		String viewSQL = "po.maintainId, mpo.carCategoryName,po.carType,po.plateNumber,po.driverName,mpo.unitName,po.njdqDate"; 
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO mpo ";
		String whereSQL = "where po.plateNumber = mpo.plateNumber  and ("+rigthtwhere+")";
		
		Map varMap = new HashMap();
		//年检到期时间条件
		whereSQL += " and po.njdqDate <= :endDate ";
		varMap.put("endDate", VehicleUtil.vehicleRemindDate(njdqRemind));
		
		
		//查询条件中的车牌号
		String plateNumber = request.getParameter("plateNumber");
		if(plateNumber != null && !plateNumber.equals("")){
			whereSQL += " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%" + plateNumber.replaceAll(" ", "") + "%");
		}
		
		//查询条件中的结束日期
		String njEndDate = request.getParameter("njEndDate")==null?"":request.getParameter("njEndDate").toString();
		
		//查询条件中的开始日期
		String njStartDate = request.getParameter("njStartDate")==null?"":request.getParameter("njStartDate").toString();
		
		if(njStartDate!=null&&!njStartDate.equals("")){
			whereSQL += " and po.njdqDate  >= EZOFFICE.FN_STRTODATE(:njStartDate,'S') ";
			varMap.put("njStartDate", njStartDate);
		}
		
		if(njEndDate!=null&&!njEndDate.equals("")){
			whereSQL += " and po.njdqDate <= EZOFFICE.FN_STRTODATE(:njEndDate,'S')  ";
			varMap.put("njEndDate", njEndDate);
		}
		
		String orderBy = " order by po.njdqDate desc,po.maintainId desc";
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,	orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		String[] arr = new String[] { "maintainId", "carCategory","carType", "plateNumber",
				"driverName", "unitName","njdqDate"};
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "maintainId", "VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount +"},data:" + json + "}";
		printResult("success",json);
		
		logger.debug("查询列表结束");	
		return null;
	}
	/**
	 * 车辆年检到期提醒Excel导出
	 */
	public void njdqRemindExport(){
		//车辆年检提醒
		String njdqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if(listRemind.size()>0){
			remindPO = (VehicleMaturityRemindPO)listRemind.get(0);
			njdqRemind = remindPO.getNjdqRemind();
		}
		
		//权限设置
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*03*02", "po.foundOrgId", "po.founderId");
		
				
		String viewSQL = "po.maintainId, mpo.carCategoryName,po.carType,po.plateNumber,po.driverName,mpo.unitName,po.njdqDate"; 
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO mpo ";
		String whereSQL = "where po.plateNumber = mpo.plateNumber  and ("+rigthtwhere+")";
		
		Map varMap = new HashMap();
		//年检到期时间条件
		whereSQL += " and po.njdqDate <= :endDate ";
		varMap.put("endDate", VehicleUtil.vehicleRemindDate(njdqRemind));
		
		
		//查询条件中的车牌号
		String plateNumber = request.getParameter("plateNumber");
		if(plateNumber != null && !plateNumber.equals("")){
			whereSQL += " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%" + plateNumber.replaceAll(" ", "") + "%");
		}
		
		//查询条件中的结束日期
		String njEndDate = request.getParameter("njEndDate")==null?"":request.getParameter("njEndDate").toString();
		
		//查询条件中的开始日期
		String njStartDate = request.getParameter("njStartDate")==null?"":request.getParameter("njStartDate").toString();
		
		if(njStartDate!=null&&!njStartDate.equals("")){
			whereSQL += " and po.njdqDate  >= EZOFFICE.FN_STRTODATE(:njStartDate,'S') ";
			varMap.put("njStartDate", njStartDate);
		}
		
		if(njEndDate!=null&&!njEndDate.equals("")){
			whereSQL += " and po.njdqDate <= EZOFFICE.FN_STRTODATE(:njEndDate,'S')  ";
			varMap.put("njEndDate", njEndDate);
		}
		
		String orderBy = " order by po.njdqDate desc,po.maintainId desc";
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,	orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		//excel导出设置
		String title = "车辆年检到期管理";
		String[][] arr = {
				{"车辆类别","String",""},
				{"车型","String",""},
				{"车牌号","String",""},
				{"司机","String",""},
				{"所属单位","String",""},
				{"年检到期日","String",""}
		};

		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);
		
		List list1 = new ArrayList();
		
		//数据与模板不统一
		if(list != null && list.size() != 0) { 
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = null;
				obj = list.get(i);
				Object[] obj1 = new Object[6];
				obj1[0] = obj[1]; //车辆类别
				obj1[1] = obj[2]; //车型
				obj1[2] = obj[3]; //车牌号
				obj1[3] = obj[4]; //司机
				obj1[4] = obj[5]; //所属单位
				obj1[5] = obj[6].toString().substring(0, 10); //年检到期日
				
				list1.add(obj1);
			}

		}
		
		if(list1 != null && list1.size() != 0) { //数据与模板不统一
			for (int i = 0; i < list1.size(); i++) {
				Object[] obj = (Object[])list1.get(i);
				result += "<rows>";
				for (int j = 0; j < arr.length; j++) {
					String val = "";
					if (obj[j] != null && !obj[j].toString().equals("") && !obj[j].toString().equals("null"))
						val = obj[j].toString();
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val, type, outType);
				}
				result += "</rows>";
			}

		}
		
		test.dataToExcel(request, response, result);

	}
	/**
	 * 驾驶证到期提醒初始化
	 * @return
	 */
	public String initJszdqRemindList(){
		return "initJszdqRemindList";
	}
	/**
	 * 驾驶证到期提醒列表查询
	 * @return
	 */
	public String jszdqRemindList(){
		logger.debug("查询列表开始");
		
		//驾驶证到期提醒
		String jszdqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if(listRemind.size()>0){
			remindPO = (VehicleMaturityRemindPO)listRemind.get(0);
			jszdqRemind = remindPO.getJszdqRemind();
		}
		
		//权限设置
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*03*02", "po.foundOrgId", "po.founderId");
		
		int pageSize = CommonUtils.getUserPageSize(request); // 每页显示条数
		int currentPage = 0; // 当前页
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
				
		
		String viewSQL = "po.driverId, po.driverName,po.quasiDrivingType,po.jszNumber,po.fileNumber,po.theirTeamName,po.expiryDate"; 
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleDriverPO po ";
		String whereSQL = "where 1=1 and ("+rigthtwhere+")";
		
		Map varMap = new HashMap();
		//驾驶证到期时间条件
		whereSQL += " and po.expiryDate <= :endDate ";
		varMap.put("endDate", VehicleUtil.vehicleRemindDate(jszdqRemind));
		
		
		//查询条件中的司机姓名
		String driverName = request.getParameter("driverName");
		if(driverName != null && !driverName.equals("")){
			whereSQL += " and po.driverName like :driverName ";
			varMap.put("driverName", "%" + driverName + "%");
		}
		
		//查询条件中的结束日期
		String jszEndDate = request.getParameter("jszEndDate")==null?"":request.getParameter("jszEndDate").toString();
		
		//查询条件中的开始日期
		String jszStartDate = request.getParameter("jszStartDate")==null?"":request.getParameter("jszStartDate").toString();
		
		if(jszStartDate!=null&&!jszStartDate.equals("")){
			whereSQL += " and po.expiryDate  >= EZOFFICE.FN_STRTODATE(:jszStartDate,'S') ";
			varMap.put("jszStartDate", jszStartDate);
		}
		
		if(jszEndDate!=null&&!jszEndDate.equals("")){
			whereSQL += " and po.expiryDate <= EZOFFICE.FN_STRTODATE(:jszEndDate,'S')  ";
			varMap.put("jszEndDate", jszEndDate);
		}
		
		String orderBy = " order by po.expiryDate desc,po.driverId desc";
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,	orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		String[] arr = new String[] { "driverId", "driverName","quasiDrivingType", "jszNumber",
				"fileNumber", "theirTeamName","expiryDate"};
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "driverId", "VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount +"},data:" + json + "}";
		printResult("success",json);
		
		logger.debug("查询列表结束");	
		return null;
	}
	/**
	 * 驾驶证到期提醒导出
	 */
	public void jszdqRemindExport(){
		//驾驶证到期提醒
		String jszdqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if(listRemind.size()>0){
			remindPO = (VehicleMaturityRemindPO)listRemind.get(0);
			jszdqRemind = remindPO.getJszdqRemind();
		}
		
		//权限设置
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*03*02", "po.foundOrgId", "po.founderId");
		
				
		String viewSQL = "po.driverId, po.driverName,po.quasiDrivingType,po.jszNumber,po.fileNumber,po.theirTeamName,po.expiryDate"; 
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleDriverPO po ";
		String whereSQL = "where 1=1 and ("+rigthtwhere+")";
		
		Map varMap = new HashMap();
		//驾驶证到期时间条件
		whereSQL += " and po.expiryDate <= :endDate ";
		varMap.put("endDate", VehicleUtil.vehicleRemindDate(jszdqRemind));
		
		
		//查询条件中的司机姓名
		String driverName = request.getParameter("driverName");
		if(driverName != null && !driverName.equals("")){
			whereSQL += " and po.driverName like :driverName ";
			varMap.put("driverName", "%" + driverName + "%");
		}
		
		//查询条件中的结束日期
		String jszEndDate = request.getParameter("jszEndDate")==null?"":request.getParameter("jszEndDate").toString();
		
		//查询条件中的开始日期
		String jszStartDate = request.getParameter("jszStartDate")==null?"":request.getParameter("jszStartDate").toString();
		
		if(jszStartDate!=null&&!jszStartDate.equals("")){
			whereSQL += " and po.expiryDate  >= EZOFFICE.FN_STRTODATE(:jszStartDate,'S') ";
			varMap.put("jszStartDate", jszStartDate);
		}
		
		if(jszEndDate!=null&&!jszEndDate.equals("")){
			whereSQL += " and po.expiryDate <= EZOFFICE.FN_STRTODATE(:jszEndDate,'S')  ";
			varMap.put("jszEndDate", jszEndDate);
		}
		
		String orderBy = " order by po.expiryDate desc,po.driverId desc";
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,	orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		//excel导出设置
		String title = "驾驶证到期提醒";
		String[][] arr = {
				{"姓名","String",""},
				{"准驾车型","String",""},
				{"驾驶证号","String",""},
				{"档案编号","String",""},
				{"所属班组","String",""},
				{"驾驶证到期日","String",""}
		};

		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);
		
		List list1 = new ArrayList();
		
		//数据与模板不统一
		if(list != null && list.size() != 0) { 
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = null;
				obj = list.get(i);
				Object[] obj1 = new Object[6];
				obj1[0] = obj[1]; //司机
				obj1[1] = obj[2]; //准驾车型
				obj1[2] = obj[3]; //驾驶证号
				obj1[3] = obj[4]; //档案编号
				obj1[4] = obj[5]; //所属班组
				obj1[5] = obj[6].toString().substring(0, 10); //驾驶证到期日
				
				list1.add(obj1);
			}

		}
		
		if(list1 != null && list1.size() != 0) { //数据与模板不统一
			for (int i = 0; i < list1.size(); i++) {
				Object[] obj = (Object[])list1.get(i);
				result += "<rows>";
				for (int j = 0; j < arr.length; j++) {
					String val = "";
					if (obj[j] != null && !obj[j].toString().equals("") && !obj[j].toString().equals("null"))
						val = obj[j].toString();
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val, type, outType);
				}
				result += "</rows>";
			}

		}
		
		test.dataToExcel(request, response, result);

	}
	/**
	 * 车辆限号设置初始化
	 * @return
	 */
	public String initLimitList(){
		return "initLimitList";
	}
	/**
	 * 车辆限号设置列表查询
	 * @return
	 */
	public String limitList(){
		logger.debug("查询列表开始");
		
		
		//权限设置
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*06*01", "po.foundOrgId", "po.founderId");
		
		int pageSize = CommonUtils.getUserPageSize(request); // 每页显示条数
		int currentPage = 0; // 当前页
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
			
		String viewSQL = "po.limitId, po.startDate, po.endDate, po.monday, po.tuesday, po.wednesday," +
				" po.thursday, po.friday, po.saturday, po.sunday"; //带出信息
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleLimitSettingPO po"; //查询bo(类)
		String whereSQL = "where 1=1 and ("+rigthtwhere+")"; //条件
		String orderBy = " order by po.startDate desc"; //排序
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,	orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List<Object[]> list = page.getResultList();
		logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="+list.size());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		String[] arr = new String[] { "limitId", "startDate","endDate", "monday",
				"tuesday", "wednesday","thursday","friday","saturday","sunday"}; //需要带出的字段名称
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "limitId", "VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount +"},data:" + json + "}";
		printResult("success",json);
		
		logger.debug("查询列表结束");	
		return null;
	}
	/**
	 * 添加车辆限号设置
	 * @return
	 */
	public String addLimit() {
		action="add";
		return "addLimit";
	}
	public String saveLimit() {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		
		Date startDate= limitPO.getStartDate();
		Date endDate= limitPO.getEndDate();
		
			if(bd.getDate(startDate,endDate,limitId)){
				limitPO.setFounderId(userId);
				limitPO.setFoundOrgId(orgId);
				Boolean flag =bd.saveLimit(limitPO); 
				if(flag){
					printResult("success");
				}
			}else{
				printResult("有时间段进行重复限号设置了！");
				
			}
		return null;
	}
	/**
	 * 修改车辆限号设置
	 * @return
	 */
	public String modifyLimit() {
		action="modify";
		VehicleBD bd = new VehicleBD();
		limitPO=bd.loadLimit(limitId);
		return "addLimit";
	}
	/**
	 * 更新车辆限号设置
	 * @return
	 */
	public String updateLimit() {
		VehicleBD bd = new VehicleBD();
		
		Date startDate= limitPO.getStartDate();
		Date endDate= limitPO.getEndDate();
		String id=limitPO.getLimitId()+"";
		
			if(bd.getDate(startDate,endDate,id)){
				Boolean flag=bd.updateLimit(limitPO);
				if(flag){
					printResult("success");
				}
			}else{
				printResult("有时间段进行重复限号设置了！");
			}
			return null;
	}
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
			obj = list.get(i);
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

	//名称：VehicleAction
	//功能：车辆管理
    //用车调度列表
	public String carSchedulingList(){
		logger.debug("查询列表开始");
		ManagerBD managerBD =new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String chakanSQL = "";//有查看权限的查询条件
		String weihuSQL = "";//有维护权限的查询条件
		String chakanScope = "";
		String weihuScope = "";
		String scopeSQL = "";//查看和维护的where条件
		//获取查看的查询条件
		if(managerBD.hasRight(userId, "vehicle*01*02")){
			chakanSQL = managerBD.getRightFinalWhere(userId, orgId, "vehicle*01*02", "po.applyOrgId", "po.applyUserId");
			chakanScope = ((Object[])managerBD.getRightScope(userId, "vehicle*01*02").get(0))[0].toString();
		}else{
			chakanSQL = " (1>2) ";
			chakanScope = "-1";
		}
		//获取维护的查询条件
		if(managerBD.hasRight(userId, "vehicle*01*01")){
			weihuSQL = managerBD.getRightFinalWhere(userId, orgId, "vehicle*01*01", "po.applyOrgId", "po.applyUserId");
			weihuScope = ((Object[])managerBD.getRightScope(userId, "vehicle*01*01").get(0))[0].toString();
		}else{
			weihuSQL = " (1>2) ";
			weihuScope = "-1";
		}
		scopeSQL=" "+chakanSQL +"  or  "+weihuSQL  +" ";
		logger.debug("*************scopeSQL = "+scopeSQL);
		int pageSize = CommonUtils.getUserPageSize(request);//获取页面记录数
		int currentPage = 0;
	    if (request.getParameter("startPage") != null) {
	    	currentPage = Integer.parseInt(request.getParameter("startPage"));
	    }
	    //--paging
		String viewSQL="distinct po.carApplyId, po.applyOrgName,po.applyUserName,po.applyDate,  apo.startDate,apo.startTime,apo.endDate,apo.endTime, po.startAddress, po.endAddress, po.passengersNum,po.scheduleStatus,po.applyOrgId,po.applyUserId,po.carApplyId,po.applyOrgName,apo.endTime,vo.orgIdString,po.domain_id  ";
		String fromSQL  = " com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO po, com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO apo ,com.cytenia.org.vo.organizationmanager.OrganizationVO vo "   ;
		String whereSQL = " where 1=1 and ( "+scopeSQL +" ) and po.carApplyId = apo.applyId and ( po.applyStatus = 1 or po.scheduleStatus = 2 )  and  po.applyOrgId = vo.orgId ";//显示有查看权限的
		String dataType = SystemCommon.getDatabaseType();
    	if (dataType.indexOf("sqlserver") > -1) {
    		whereSQL = " where 1=1 and ( "+scopeSQL +" ) and po.carApplyId = apo.applyId and ( po.applyStatus = 1 or po.scheduleStatus = 2 )  and  po.applyOrgId  = cast(vo.orgId as varchar)  ";//显示有查看权限的
    	}
		Map varMap=new HashMap();
		String startAddress = request.getParameter("startAddress");
		if(startAddress!=null&&!startAddress.equals("")){
		whereSQL+=" and po.startAddress like :startAddress ";
		varMap.put("startAddress", "%"+request.getParameter("startAddress")+"%");
		}
		String endAddress = request.getParameter("endAddress");
		if(endAddress!=null&&!endAddress.equals("")){
		whereSQL+=" and po.endAddress like :endAddress ";
		varMap.put("endAddress","%"+request.getParameter("endAddress")+"%");
		}
		String applyUserName = request.getParameter("applyUserName");
		if(applyUserName!=null&&!applyUserName.equals("")){
		whereSQL+=" and po.applyUserName like :applyUserName ";
		varMap.put("applyUserName", "%"+request.getParameter("applyUserName")+"%");
		}
		String sqEndDate=(request.getParameter("sqEndDate")==null?"":request.getParameter("sqEndDate").toString());
		String sqStartDate=(request.getParameter("sqStartDate")==null?"":request.getParameter("sqStartDate").toString());
		if(sqStartDate!=null&&!sqStartDate.equals("")){
			whereSQL+=" and po.applyDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S') ";
			varMap.put("sqStartDate", sqStartDate);
		}
		if(sqEndDate!=null&&!sqEndDate.equals("")){
		 	whereSQL+=" and po.applyDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S') ";
		 	varMap.put("sqEndDate", sqEndDate);
		}
		logger.debug("**************whereSQL = "+whereSQL);
		//申请日期为第一排序，信息id
	 	String orderBy = " order by po.applyDate desc,po.carApplyId desc ";
	   	Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
	   	page.setPageSize(pageSize);						//设置页面查询记录数
		page.setCurrentPage(currentPage);				//设置当前页数
		page.setVarMap(varMap);
		
		System.out.println("下面进入 page.getResultList ");
		List<Object[]> list = page.getResultList();
		System.out.println("page.getResultList结束〉〉〉〉〉〉");
		VehicleBD bd = new VehicleBD();
		String inputStatus = "";
		String carapplyid="";
		//占位赋值
		System.out.println("开始占位赋值");
		for(int i=0;i<list.size();i++){
			boolean hasAuth = true;
			boolean zdy = false;
			Object[] obj = list.get(i);
			if("4".equals(weihuScope)){
				List rightList = managerBD.getRightScope(userId, "vehicle*01*01");
				if(rightList!=null&&rightList.size()>0){
					Object[] objRight = (Object[])rightList.get(0);
					String rightLevel = objRight[0].toString();
					String zdiUserIds = "";
					String zdiOrgIds = "";
					//根据申请部门id查询其部门idString
					
					BoardRoomBD BBd =new BoardRoomBD();
					String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[12]+"");
					
					zdiUserIds = objRight[3]==null?"":objRight[3].toString();
					zdiOrgIds = objRight[1]==null?"":objRight[1].toString();
					//判断该申请是否属于自定义范围
					if(zdiUserIds.indexOf("$"+obj[13].toString()+"$")>-1){
						zdy=true;
					}
					if(zdiOrgIds!=null&&!zdiOrgIds.equals("")&&zdiOrgIds.length()>1){
						zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
						zdiOrgIds = zdiOrgIds.substring(1,zdiOrgIds.length()-1);
						String[] arr = zdiOrgIds.split(",");
						if(arr.length>0){
							for(int j=0; j<arr.length; j++){
								//判断该申请是否属于自定义范围
								if(BAppOrgIdString.indexOf("$"+arr[j]+"$")>-1){
									zdy=true;
									break;}
							}
						}
					}
				}
			}
			
			obj[14]=hasAuth;
			obj[16]=weihuScope;
			obj[18]=zdy;
			
			//获取登记状态
			carapplyid=obj[0].toString();
			carSchedulePO = bd.loadCarScheduleByApplyId(carapplyid);
			if(carSchedulePO == null){
				inputStatus = "-1";//没登记
			}else{
				inputStatus = carSchedulePO.getInputStatus();//已登记
			}
			obj[15]= inputStatus;
			
			list.remove(i);
			list.add(i, obj);
		}
		System.out.println("结束占位赋值");
		int pageCount = page.getPageCount();		//获取页面查询总页数
		int recordCount = page.getRecordCount();//总记录数
		String []arr = {"carApplyId", "applyOrgName","applyUserName","applyDate","startDate","startTime","endDate","endTime",
				"startAddress", "endAddress", "passengersNum","scheduleStatus","applyOrgId","applyUserId","weihu","inputStatus","weihuScope","higherOrg","zdy"  };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list ,"carApplyId","VehicleAction");
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		
		printResult("success",json);
		
		
		System.out.println("向jsp传递json结束");
	   	return null;
	}
    //车辆查询初始化
    public String vehicleInit(){
    	String applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId");
    	request.setAttribute("applyId", EncryptUtil.replaceHtmlcode(applyId));
    	String schedule = request.getParameter("schedule") == null?"":request.getParameter("schedule");
    	request.setAttribute("schedule", EncryptUtil.replaceHtmlcode(schedule));
    	logger.debug("-------调试语句-------------------applyId："+applyId);
    	logger.debug("-------调试语句-------------------schedule："+schedule);
        //上一天、下一天
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String sdate =request.getParameter("searchStartDate");
        if((sdate==null)||(sdate.equals(""))){
        	sdate = sf.format(new Date());
        }
        Calendar prev = Calendar.getInstance();
        Date ddate = null;
		try {
			ddate = DateUtils.convertStringToDate("yyyy-MM-dd", sdate);
		} catch (ParseException e) {
		}
        prev.setTime(ddate);
        prev.add(Calendar.DATE, -1);
        String y = String.valueOf(prev.get(Calendar.YEAR));
        String m = String.valueOf(prev.get(Calendar.MONTH)+1);
        String d = String.valueOf(prev.get(Calendar.DATE));
        request.setAttribute("prevDay", y+"-"+m+"-"+d);
        Calendar next = Calendar.getInstance();
        next.setTime(ddate);
        next.add(Calendar.DATE, 1);
        y = String.valueOf(next.get(Calendar.YEAR));
        m = String.valueOf(next.get(Calendar.MONTH)+1);
        d = String.valueOf(next.get(Calendar.DATE));
        request.setAttribute("nextDay", y+"-"+m+"-"+d);
        
        SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
        request.setAttribute("currentDay", sf0.format(new Date()));
        
        //车辆查询初始化
        if(schedule.equals("schedule")){
        	return "vehicleInitTwo";  
        }else{
        	return "vehicleInit"; 
        }
    }
    //车辆信息展示
    public String vehicleInit2(){
		logger.debug("车辆管理查询列表开始");
		//获取参数
    	String applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId");
    	request.setAttribute("applyId", EncryptUtil.replaceHtmlcode(applyId));
    	String schedule = request.getParameter("schedule") == null?"":request.getParameter("schedule");
    	logger.debug("-------调试语句-------------------applyId："+applyId);
    	logger.debug("-------调试语句-------------------schedule："+schedule);
		//获取用户相关信息
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		String curUserId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String orgName = session.getAttribute("orgName").toString();
		int pageSize = CommonUtils.getUserPageSize(request);//获取页面记录数
        //上一天、下一天
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String sdate =request.getParameter("searchStartDate") == null?"":request.getParameter("searchStartDate");
        if((sdate==null)||(sdate.equals(""))){
        	sdate = sf.format(new Date());
        }
        Calendar prev = Calendar.getInstance();
        Date ddate = null;
		try {
			ddate = DateUtils.convertStringToDate("yyyy-MM-dd", sdate);
		} catch (ParseException e) {
		}
        prev.setTime(ddate);
        prev.add(Calendar.DATE, -1);
        String y = String.valueOf(prev.get(Calendar.YEAR));
        String m = String.valueOf(prev.get(Calendar.MONTH)+1);
        String d = String.valueOf(prev.get(Calendar.DATE));
        request.setAttribute("prevDay", y+"-"+m+"-"+d);
        Calendar next = Calendar.getInstance();
        next.setTime(ddate);
        next.add(Calendar.DATE, 1);
        y = String.valueOf(next.get(Calendar.YEAR));
        m = String.valueOf(next.get(Calendar.MONTH)+1);
        d = String.valueOf(next.get(Calendar.DATE));
        request.setAttribute("nextDay", y+"-"+m+"-"+d);
        SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
        request.setAttribute("currentDay", sf0.format(new Date()));
		int currentPage = 0;
	    if (request.getParameter("startPage") != null) {
	    	currentPage = Integer.parseInt(request.getParameter("startPage"));
	    }
	    //--paging
		String viewSQL=" po.vehicleId,po.carType,po.plateNumber,po.status" ;
		String fromSQL  = " com.cytenia.ezoffice.vehicle.po.VehicleManagerPO po" ;
		VehicleBD bd = new VehicleBD();
		ManagerBD managerBD = new ManagerBD();
		//查看范围
		String lookWhere =" ";
	 	lookWhere = managerBD.getRightFinalWhere(curUserId, curOrgId, "vehicle*04*01", "po.foundOrgId", "po.founderId");
	 	//查阅条件
		String whereSql = " where 1=1 and ("+lookWhere+") "+
						  " and (po.status = 0 or po.status =1 or po.status =3)"  +
				          " and (po.scopeUserId like :userId or po.scopeUserId is null  )"; //当前用户在使用范围内或者范围为空,可以见到
		Map varMap=new HashMap();
		varMap.put("userId", "%$" + curUserId + "$%");
	 	String order = " order by po.buyDate desc,po.vehicleId desc ";
	   	Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql, order);
	   	page.setPageSize(pageSize);						//设置页面查询记录数
		page.setCurrentPage(currentPage);				//设置当前页数
		page.setVarMap(varMap);//增加scopeUserId模糊匹配
		List list = page.getResultList();
		JacksonUtil util = new JacksonUtil();
		String json = null;
		List list1=new ArrayList();
		if(list.size()==0){
        	return "vehicleInit_ajax";  
		}
		if (list==null||list.size()==0) {
			int pageCount = page.getPageCount();		//获取页面查询总页数
		    int recordCount = page.getRecordCount();//总记录数
			json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
			printResult("success",json);
			logger.debug("车辆管理查询列表结束");
			return null;
		} else {
			for(int i=0;i<list.size();i++){
				Object[] obj = (Object[])list.get(i);
				logger.debug("------------------------------调试语句----sdate"+sdate+"------obj[0].toString():"+obj[0].toString());
				bd.getVehicleInfo(obj[0].toString(),sdate);
				
				Object[] newObj=new Object[30];
				newObj[0]=obj[0];
				newObj[1]=obj[1];
				newObj[2]=obj[2];
				
				newObj[29]=obj[3];//状态信息
				
				list1.add(newObj);
			}
	        request.setAttribute("list1", list1);
	        request.setAttribute("listSize", list1.size());

	        request.setAttribute("recordCount", page.getRecordCount());
	        request.setAttribute("pageCount", page.getPageCount());
	        //车辆查询初始化
	        if(schedule.equals("schedule")){
	    		String limit = request.getParameter("limit") == null?"":request.getParameter("limit");
	    		logger.debug("-------调试语句-------------------limit："+limit);
	    		request.setAttribute("limit", EncryptUtil.replaceHtmlcode(limit));
	        	return "vehicleInitTwo_ajax";  
	        }else{
	        	return "vehicleInit_ajax"; 
	        }
		}
    }
    //验证用车时间
    public String checkCarSchedule(){
    	String applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId");
    	String carId = request.getParameter("carId") == null?"":request.getParameter("carId");
		logger.debug("-------调试语句-----------------------applyId："+applyId);
    	logger.debug("-------调试语句-----------------------carId："+carId);
		VehicleBD bd = new VehicleBD();
		String flag = bd.checkCarUseTime(carId,applyId);
		if(flag.equals("2")){
			String json = "{rst:'该预计用车时间下此车辆被占用！'}";
			printResult("fail",json);
		}else if(flag.equals("1")){
			String json = "{rst:'该预计用车时间小于当前日期不能调度！'}";
			printResult("fail",json);
		}else{
			printResult("success");
		}
		return null;
    }
    /**
     * 添加车辆调度信息入口
     */
	public String addCarSchedule() {
		HttpSession session = request.getSession(true);
		this.action = "add";
		String applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId");
    	String carId = request.getParameter("carId") == null?"":request.getParameter("carId");
    	logger.debug("-------调试语句-----------------------applyId："+applyId);
    	logger.debug("-------调试语句-----------------------carId："+carId);
    	VehicleBD bd = new VehicleBD();
    	VehicleCarApplyPO applyPO = bd.loadCarApplyPO(applyId);
    	VehicleApplyUseCarTimePO applyTimePO = (VehicleApplyUseCarTimePO) bd.getApplyTimePObyApplyID(applyId).get(0);
    	this.vehiclePO = bd.loadVehicle(carId);
    	this.carSchedulePO = new VehicleCarSchedulingPO();
    	this.carSchedulePO.setApplyOrgName(applyPO.getApplyOrgName());
    	this.carSchedulePO.setApplyUserName(applyPO.getApplyUserName());
    	this.carSchedulePO.setStartAddress(applyPO.getStartAddress());
    	this.carSchedulePO.setEndAddress(applyPO.getEndAddress());
    	this.carSchedulePO.setPassengersNum(applyPO.getPassengersNum());
    	this.carSchedulePO.setWithCarName(applyPO.getWithCarName());
    	this.carSchedulePO.setWithCarId(applyPO.getWithCarId());
    	this.carSchedulePO.setReason(applyPO.getReason());
    	this.carSchedulePO.setApplyId(applyId);
    	this.carSchedulePO.setCarCategory(vehiclePO.getCarCategory());
    	this.carSchedulePO.setCarCategoryName(vehiclePO.getCarCategoryName());
    	this.carSchedulePO.setCarId(carId);
    	this.carSchedulePO.setCarType(vehiclePO.getCarType());
    	this.carSchedulePO.setPlateNumber(vehiclePO.getPlateNumber());
    	this.carSchedulePO.setDispatcher(session.getAttribute("userName").toString());
    	
    	//调度时间对象
    	carManagementTimePO = new VehicleCarManagementTimePO();
    	carManagementTimePO.setCarId(Long.parseLong(carId));
    	carManagementTimePO.setEndDate(applyTimePO.getEndDate());
    	carManagementTimePO.setEndTime(applyTimePO.getEndTime());
    	carManagementTimePO.setStartDate(applyTimePO.getStartDate());
    	carManagementTimePO.setStartTime(applyTimePO.getStartTime());
    	request.setAttribute("applyTimePO", applyTimePO);
		return "addCarSchedule";
	}
	/*
	 * 用车申请人车辆调度功能；
	 * 记录车辆调度信息，成功后微信提醒申请人；
	 */
	public String saveCarSchedule(){
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		carSchedulePO.setInputStatus("0");
		carSchedulePO.setFounderId(userId);
		carSchedulePO.setFoundOrgId(orgId);
		
		Boolean flag = bd.saveCarScheduleAndTime(carSchedulePO,carManagementTimePO);
		if(flag){
			printResult("success");
			//调度成功后提醒车辆申请人
			VehicleCarApplyPO vehicleCarApplyPO = bd.loadCarApplyPO(carSchedulePO.getApplyId());
			String toUser = vehicleCarApplyPO.getApplyUserId();
			WeiXinBD weixinbd = new WeiXinBD();
			Map params = new HashMap();
			logger.debug(">>>>>>>>申请表 id"+carSchedulePO.getApplyId() );
			params.put("id", carSchedulePO.getApplyId());
			logger.debug(">>>>>>>调度表Id = " + carSchedulePO.getCarSchedulingId());
			//微信提醒
			Long startTime = Long.parseLong(carManagementTimePO.getStartTime());
			Long hour = startTime/(60*60);
			Long minute = (startTime-hour*60*60)/60;
			String weiXinContent = "您申请的"
					+ new SimpleDateFormat("yyyy-MM-dd").format(carManagementTimePO.getStartDate())
					+ " "
					+ formatHM(hour)
					+ ":"
					+ formatHM(minute)
					+ "开始的"+ carSchedulePO.getStartAddress() + "始发用车已调度成功，点击查看司机安排！";
			weixinbd.sendMsg(toUser, weiXinContent, "", null, null, "vehicle", params);
		}
		return null;
	}
	/*
	 * 校验用车申请是否已有调度信息；
	 */
	public String checkSchedule(){
		VehicleBD bd = new VehicleBD();
		String applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId");
		logger.debug("---------------调试语句--------------------applyId："+applyId);
		carSchedulePO = bd.loadCarScheduleByApplyId(applyId);
		if(carSchedulePO == null){
			String json = "{rst:'你还没有调度信息，请先调度！！！'}";
			printResult("fail",json );
		}else{
			printResult("success");
		}
		return null;
	}
	/*
	 * 校验部门中的用车指标；
	 */
	public String checkUseCarNum(){
		HttpSession session = request.getSession(true);
		String orgName = session.getAttribute("orgName").toString();
		VehicleBD bd = new VehicleBD();
		List list = bd.checkUseCarNum(orgName);
		Boolean flag = (Boolean) list.get(1);
		if(flag){
			String json = "{rst:'超出用车指标，目前已申请用车"+list.get(0)+"次。'}";
			printResult("fail",json);
		}else{
			printResult("success");
		}
		return null;
	}
	/*
	 * 加载已经调度好的车辆信息以便修改；
	 */
	public String modifyCarSchedule() {
		action = "modify";
		VehicleBD bd = new VehicleBD();
		
		String applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId");
		logger.debug("---------------调试语句--------------------applyId："+applyId);
		carSchedulePO = bd.loadCarScheduleByApplyId(applyId);
		carSchedulePO.getCarId();
		VehicleApplyUseCarTimePO applyTimePO = (VehicleApplyUseCarTimePO) bd.getApplyTimePObyApplyID(applyId).get(0);
		request.setAttribute("applyTimePO", applyTimePO);
		return "addCarSchedule";
	}
	/*
	 * 打印调度信息；
	 */
	public String printSchedule() {
		VehicleBD bd = new VehicleBD();
		
		String applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId");
		logger.debug("---------------调试语句--------------------applyId："+applyId);
		carSchedulePO = bd.loadCarScheduleByApplyId(applyId);
		carSchedulePO.getCarId();
		VehicleApplyUseCarTimePO applyTimePO = (VehicleApplyUseCarTimePO) bd.getApplyTimePObyApplyID(applyId).get(0);
		request.setAttribute("applyTimePO", applyTimePO);
		return "printSchedule";
	}
	/*
	 * 修改已经调度好的车辆信息；
	 */
	public String updateCarSchedule(){
		VehicleBD bd = new VehicleBD();
		informationPO = bd.loadCarInformationByScheduleId(String.valueOf(carSchedulePO.getCarSchedulingId()));
		if (informationPO != null){
			informationPO.setDriverId(Long.valueOf(carSchedulePO.getDriverId()));
			informationPO.setDriverName(carSchedulePO.getDriverName());
			informationPO.setRemark(carSchedulePO.getRemark());
			carManagementTimePO = bd.loadCarManagementTime(String.valueOf(carSchedulePO.getCarSchedulingId()));
			bd.updateCarInformationEntryAndTime(informationPO,carManagementTimePO);
		}
		Boolean flag = bd.updateCarSchedule(carSchedulePO);
		if(flag){
			printResult("success");
		}
		return null;
	}
	/*
	 * 回显申请信息及调度信息到反馈界面；
	 */
	public String addFeedBack(){
		HttpSession session = request.getSession(true);
		String applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId");
		logger.debug("-------调试语句-----------------------applyId："+applyId);
		VehicleBD bd = new VehicleBD();
		VehicleCarApplyPO applyPO = bd.loadCarApplyPO(applyId);
		VehicleCarSchedulingPO schedulePO = bd.loadCarScheduleByApplyId(applyId);
		
		VehicleApplyUseCarTimePO applyTimePO = (VehicleApplyUseCarTimePO) bd.getApplyTimePObyApplyID(applyId).get(0);
		//回显到反馈中申请信息部分
		
		feedBackPO = new VehicleFeedBackPO();
		
		if(applyPO != null){
			feedBackPO.setApplyId(applyPO.getCarApplyId()+"");
			feedBackPO.setApplyDate(applyPO.getApplyDate().toString());
			feedBackPO.setApplyOrgId(applyPO.getApplyOrgId());
			feedBackPO.setApplyOrgName(applyPO.getApplyOrgName());
			feedBackPO.setApplyUserId(applyPO.getApplyUserId());
			feedBackPO.setApplyUserName(applyPO.getApplyUserName());
		}
		if(schedulePO == null){
			feedBackPO.setDispatcher(session.getAttribute("userName").toString());
			feedBackPO.setScheduleId("");
		}else{
			feedBackPO.setDispatcher(schedulePO.getDispatcher());
			feedBackPO.setScheduleId(schedulePO.getCarSchedulingId()+"");
		}
		request.setAttribute("applyTimePO", applyTimePO);
		return "addFeedBack";
	}
	/*
	 * 保存反馈信息；
	 */
	public String saveFeedBack(){
		HttpSession session = request.getSession(true);
		VehicleBD bd = new VehicleBD();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		feedBackPO.setFounderId(userId);
		feedBackPO.setFounderName(userName);
		
		Boolean flag = bd.saveFeedBack(feedBackPO);
		if(flag){
			//退回的时候需要同时取消对应调度
			Boolean flag1 = bd.cancleSchedule(feedBackPO.getApplyId(),userId);
			if(flag1){
				String remindType = feedBackPO.getRemindType();
				String remindMessage = feedBackPO.getApplyUserName()+feedBackPO.getApplyDate().substring(0, 10)+"号发起的用车申请被"+userName+"退回。退回原因:"+feedBackPO.getReturnReason();
				
				if(remindType!=null&&remindType!=""){
					if(remindType.contains("0")){//微信
						ManagerBD manage = new ManagerBD();					
						String accounts = manage.getEmployeesAccounts(feedBackPO.getApplyUserId());				
						Realtimemessage util = new Realtimemessage();//实时消息提醒				
						util.sendNotify(accounts, "用车申请退回提醒", remindMessage);
					}
					if(remindType.contains("1")){//内部消息
						MessageBD messageSend  = new MessageBD();
						boolean sendSuccess = messageSend.modelSendMsg(
								feedBackPO.getApplyUserId(), remindMessage, "",String.valueOf(0), String.valueOf(userId));		
						logger.debug("--------VehicleScheduleRemindJob sendSuccess:" + sendSuccess);
					}
					if(remindType.contains("2")){//邮件
						VehicleUtil.sendMail("用车申请退回提醒", remindMessage, "$"+feedBackPO.getApplyUserId()+"$", feedBackPO.getApplyUserName());
					}
				}
				
			}
			
			printResult("success");
		}
		return null;
	}
	/*
	 * 校验申请是否被退回；
	 */
	public String checkReturn() {
		String applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId");
		logger.debug("-------调试语句-----------------------applyId："+applyId);
		VehicleBD bd = new VehicleBD();
		feedBackPO = bd.loadFeedBackPO(applyId);
		if(feedBackPO != null){
			String json = "{rst:'"+feedBackPO.getApplyUserName()+feedBackPO.getApplyDate().substring(0, 10)+"号发起的用车申请被"+feedBackPO.getFounderName()+"退回。退回原因:"+feedBackPO.getReturnReason()+"'}";
			printResult("fail",json);
		}else{
			printResult("success");
		}
		return null;
	}
	/*
	 * 车辆出入证管理方法:
	 * 
	 */

	//初始化车辆出入证录入界面；
	public String initCarInformationEntry() {
		return "initCarInformationEntry";
	}
	/*
	 * 查询车辆出入证信息录入，也可修改；
	 * 查询逻辑;
	 */
	public String carInformationEntryList(){
		logger.debug("查询列表开始");
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String luRuSql = "";
		String xiuGaiSql = "";
		String luRuScope = "";//权限范围
		String xiuGaiScope = "";
		String scopeSql = "";
		if(managerBD.hasRight(userId, "vehicle*99*19")){//是否有录入权限
			luRuSql = managerBD.getRightFinalWhere(userId, orgId, "vehicle*99*19", "po.foundOrgId", "po.founderId");
			luRuScope = ((Object[]) managerBD.getRightScope(userId, "vehicle*99*19").get(0))[0].toString();
		}else{
			luRuScope = "-1";
			luRuSql = " (1 = 2) ";
		}
		if(managerBD.hasRight(userId, "vehicle*99*11")){//是否有修改权限
			xiuGaiSql = managerBD.getRightFinalWhere(userId, orgId, "vehicle*99*11", "po.foundOrgId", "po.founderId");
			xiuGaiScope = ((Object[]) managerBD.getRightScope(userId, "vehicle*99*11").get(0))[0].toString();
		}else{
			xiuGaiSql = " (1 = 2) ";
			xiuGaiScope = "-1";
		}
		scopeSql = "  (" + luRuSql + ") or " + xiuGaiSql + "  ";
		logger.debug("************"+scopeSql);
		logger.debug("****************xiuGaiScope = "+xiuGaiScope + "****luRuScope = " + luRuScope);
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL="po.carSchedulingId, tpo.startDate,tpo.startTime,tpo.endDate,tpo.endTime, po.carType,po.plateNumber,po.driverName, po.carCategory,mpo.userName, po.passengersNum,po.endAddress,po.inputStatus,po.applyId,po.foundOrgId,po.founderId, po.carId,mpo.color,mpo.carType,vo.orgIdString,po.applyId,po.foundOrgId  ";
		String fromSQL="com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO po, com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO tpo ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO mpo ,com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO apo ,com.cytenia.org.vo.organizationmanager.OrganizationVO vo";
		String whereSQL="where 1=1 and (  "+ scopeSql +" ) and po.carId = mpo.vehicleId " +
				" and po.applyId = apo.carApplyId " +
				" and apo.scheduleStatus = 1 " +
				" and po.applyId = tpo.applyId " +
				" and po.foundOrgId = vo.orgId ";
				
		logger.debug("****************"+ whereSQL);		
		Map varMap = new HashMap();
		// 车型
		String carType = request.getParameter("carType");
		if (carType != null && !carType.equals("")) {
			whereSQL = whereSQL
					+ " and po.carType like :carType ";
			varMap.put("carType", "%"
					+ request.getParameter("carType") + "%");
		}
		//车牌
		String plateNumber = request.getParameter("plateNumber");
		if(plateNumber != null && !plateNumber.equals("")){
			whereSQL = whereSQL
					+ " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"
					+ request.getParameter("plateNumber") + "%");
		}
		//用车开始日期范围;
		String sqEndDate = request.getParameter("sqEndDate") == null?"":request.getParameter("sqEndDate").toString();
		String sqStartDate = request.getParameter("sqStartDate") == null?"":request.getParameter("sqStartDate").toString();
		if(sqStartDate != null && !sqStartDate.equals("")){
			whereSQL = whereSQL + " and tpo.startDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			varMap.put("sqStartDate", sqStartDate);
		}
		if (sqEndDate != null && !sqEndDate.equals("")) {
			whereSQL = whereSQL
					+ " and tpo.startDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			varMap.put("sqEndDate", sqEndDate);
		}
		String orderBy = " order by tpo.startDate desc, tpo.startTime desc ,tpo.endDate desc,tpo.endTime desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();

		//判断修改、录入权限范围； 
		for(int i=0;i<list.size();i++){
			boolean hasAuth = true;
			boolean luRzdy = false;//录入指定部门业务
			boolean xiuGzdy = false;//修改指定部门业务
			Object[] obj = list.get(i);
			/*录入*/
			if("4".equals(luRuScope)){
				List rightList = managerBD.getRightScope(userId, "vehicle*99*19");
				if(rightList !=null && rightList.size() > 0){
					Object[] objRight = (Object[])rightList.get(0);
					String zdiUserIds = "";
					String zdiOrgIds="";
					
					BoardRoomBD BBd = new BoardRoomBD();
					String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[14]+"");
					
					zdiUserIds = objRight[3] == null ? "":objRight[3].toString();//指定人员
					zdiOrgIds = objRight[1] == null ? "" : objRight[1].toString();//指定部门
					
					if(zdiUserIds.indexOf("$"+obj[15].toString()+"$") > -1){
						luRzdy = true;
					}
					
					if(zdiOrgIds != null && !zdiOrgIds.equals("") && zdiOrgIds.length() > 1){
						zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
						zdiOrgIds = zdiOrgIds.substring(1,zdiOrgIds.length()-1);
						String arr[] = zdiOrgIds.split(",");
						int len = 0;
						if(arr.length>0){
							while(len < arr.length){
								if(BAppOrgIdString.indexOf("$"+arr[len]+"$") > -1){
									luRzdy = true;//部门在权限范围之内
									break;
								}
								len++;
							}
						}
					}
					
				}
			}
			/*修改*/
			if("4".equals(xiuGaiScope)){
				
				List rightList = managerBD.getRightScope(userId, "vehicle*99*11");
				if(rightList !=null && rightList.size() > 0){
					Object[] objRight = (Object[])rightList.get(0);
					String zdiUserIds = "";
					String zdiOrgIds="";
					
					BoardRoomBD BBd = new BoardRoomBD();
					String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[14]+"");
					
					zdiUserIds = objRight[3] == null ? "":objRight[3].toString();//指定人员
					zdiOrgIds = objRight[1] == null ? "" : objRight[1].toString();//指定部门
					
					if(zdiUserIds.indexOf("$"+obj[15].toString()+"$") > -1){
						xiuGzdy = true;
					}
					
					if(zdiOrgIds != null && !zdiOrgIds.equals("") && zdiOrgIds.length() > 1){
						zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
						zdiOrgIds = zdiOrgIds.substring(1,zdiOrgIds.length()-1);
						String arr[] = zdiOrgIds.split(",");
						int len = 0;
						if(arr.length>0){
							while(len < arr.length){
								if(BAppOrgIdString.indexOf("$"+arr[len]+"$") > -1){
									xiuGzdy = true;//部门在权限范围之内
									break;
								}
								len++;
							}
						}
					}
					
				}
			}
			
			obj[16] = hasAuth;
			obj[17] = xiuGaiScope;
			obj[18] = luRuScope;//权限范围
			obj[20] = luRzdy;
			obj[21] = xiuGzdy;
			list.remove(i);
			list.add(i, obj);
		}
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = {"carSchedulingId", "startDate","startTime", "endDate", "endTime", "carType", "plateNumber", "driverName", "carCategory",
			 "userName", "passengersNum", "endAddress", "inputStatus", "applyId", "foundOrgId", "founderId", "weihu", "xiuGai",
			 "luRu", "higherOrg", "luRzdy", "xiuGzdy"};

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "carSchedulingId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		return null;
	}//在录入还是修改

	//去录入界面，用调度信息预先填充录入信息
	public String addCarInformationEntry(){
		System.out.println(">>>>>>>>>>录入开始>>>>>>");
		luRuOrXiuGai = request.getParameter("info");
		VehicleBD bd = new VehicleBD();
		String applyId = request.getParameter("applyId") == null ? "" : request.getParameter("applyId");
		logger.debug("---------------调试语句--------------------applyId："+applyId);
		carSchedulePO = bd.loadCarScheduleByApplyId(applyId);
		informationPO = new VehicleInformationEntryPO();
		VehicleApplyUseCarTimePO applyTimePO = (VehicleApplyUseCarTimePO) bd.getApplyTimePObyApplyID(applyId).get(0);
		informationPO.setApplyId(applyId);
		informationPO.setApplyOrgName(carSchedulePO.getApplyOrgName());
		informationPO.setApplyUserName(carSchedulePO.getApplyUserName());
		informationPO.setCarCategory(carSchedulePO.getCarCategory());
		informationPO.setCarCategoryName(carSchedulePO.getCarCategoryName());
		informationPO.setCarType(carSchedulePO.getCarType());
		informationPO.setDriverName(carSchedulePO.getDriverName());
		informationPO.setDriverId(Long.parseLong(carSchedulePO.getDriverId()));
		informationPO.setStartAddress(carSchedulePO.getStartAddress());
		informationPO.setEndAddress(carSchedulePO.getEndAddress());
		informationPO.setPlateNumber(carSchedulePO.getPlateNumber());
		informationPO.setPassengersNum(carSchedulePO.getPassengersNum());
		informationPO.setWithCarName(carSchedulePO.getWithCarName());
		informationPO.setReason(carSchedulePO.getReason());
		informationPO.setRemark(carSchedulePO.getRemark());
		informationPO.setScheduleId(carSchedulePO.getCarSchedulingId()+"");
		informationPO.setDispatcher(carSchedulePO.getDispatcher());
		informationPO.setLinkPhone(carSchedulePO.getLinkPhone());
		request.setAttribute("applyTimePO", applyTimePO);
		System.out.println(">>>>>>>>录入结束>>>>>>");
		return "addCarInformationEntry";
	}
	//将录入界面中的信息保存到数据库
	public String saveCarInformationEntryAndTime(){
		VehicleBD bd = new VehicleBD();
		String startHour = request.getParameter("startHour");
		String startMinutes = request.getParameter("startMinute");
		String endHour = request.getParameter("endHour");
		String endMinutes = request.getParameter("endMinute");
		int startTime = Integer.parseInt(startHour)*3600+Integer.parseInt(startMinutes)*60;
		int endTime = Integer.parseInt(endHour)*3600+Integer.parseInt(endMinutes)*60;
		carManagementTimePO .setEndTime(endTime+"");
		carManagementTimePO.setStartTime(startTime+"");
		Boolean flag = bd.saveCarInformationEntryAndUpdateTime(informationPO,carManagementTimePO);
		if(flag){
			printResult("success");
		}
		return null;
	}
	//加载已录入的信息以供修改
	public String modifyCarInformationEntryAndTime(){
		logger.debug(">>>>>>>修改录入信息开始");
		luRuOrXiuGai = request.getParameter("info");
		VehicleBD bd = new VehicleBD();
		System.out.println("carScheduleId--------------->" +carScheduleId);
		logger.info("carScheduleId--------------->" +carScheduleId);
		informationPO = bd.loadCarInformationByScheduleId(carScheduleId);
		String informationId = informationPO.getInformationEntryId()+"";
		carManagementTimePO = bd.loadCarManagementTime(carScheduleId);
		logger.debug("〉〉〉〉〉〉修改录入信息结束>>>>>>>>");
		return "modiCarInformationEntry";
	}
	//将修改过后的信息保存到数据库
	public String updateCarInformationEntryAndTime(){
		VehicleBD bd = new VehicleBD();
		String startHour = request.getParameter("startHour");
		String startMinutes = request.getParameter("startMinute");
		String endHour = request.getParameter("endHour");
		String endMinutes = request.getParameter("endMinute");
		int startTime = Integer.parseInt(startHour)*3600+Integer.parseInt(startMinutes)*60;
		int endTime = Integer.parseInt(endHour)*3600+Integer.parseInt(endMinutes)*60;
		carManagementTimePO .setEndTime(endTime+"");
		carManagementTimePO .setStartTime(startTime+"");
		Boolean flag = bd.updateCarInformationEntryAndTime(informationPO,carManagementTimePO);
		if(flag){
			printResult("success");
		}
		return null;
	}
	//判断是否已录入信息
	public String checkInformation(){
		VehicleBD bd = new VehicleBD();
		informationPO = bd.loadCarInformationByScheduleId(carScheduleId);
		if(informationPO == null){
			String json = "{rst:'你还没有录入信息，请先录入！！！'}";
			printResult("fail",json);
		}else{
			printResult("success");
		}
		return null;
	}
	//查看信息
	public String viewCarInformationEntryAndTime(){
		VehicleBD bd = new VehicleBD();
		informationPO = bd.loadCarInformationByScheduleId(carScheduleId);
		String informationId = informationPO.getInformationEntryId()+"";
		carManagementTimePO = bd.loadCarManagementTime(carScheduleId);
		return "viewCarInformationEntry";
	}
	// 导出录入信息
	public void informationExport(){
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*01*01");
		boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*01*02");

		String rigthtwhere  = managerBD.getRightFinalWhere(userId, orgId,"vehicle*01*02", "a.foundOrgId", "a.founderId");
		if(weihu&&!chakan){
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,"vehicle*01*01", "a.foundOrgId", "a.founderId");
		}
		if(weihu&&chakan){
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,"vehicle*01*01", "a.foundOrgId", "a.founderId") +" or " +managerBD.getRightFinalWhere(userId, orgId,"vehicle*01*02", "a.foundOrgId", "a.founderId");
		}

		String viewSQL = " a.id,a.applyOrgName,a.applyUserName,a.startAddress,a.endAddress,a.passengersNum,a.withCarName,c.startDate as cstartDate,a.carCategoryName,a.cartype,a.platenumber,a.drivername,a.reason,a.remark," +
		"b.useDate,d.startDate as dstartDate,d.startTime as dstartTime,d.endDate as dendDate,d.endTime as dendTime,b.startMileage,b.endMileage,b.totalMileage,b.actualyh,b.ccFee,b.wcbFee,b.ctbzFee,b.glFee,b.otherFee,b.totalFee,b.satisfaction,b.useDescription," +
		"c.startTime as cstartTime,c.endDate as cendDate,c.endTime as cendTime";

		//初始化查询
		String fromSQL = " oa_vehicle_carscheduling a left join oa_vehicle_informationentry b on a.id = b.scheduleId left join oa_vehicle_applyusecartime c on a.applyid = c.applyid left join oa_vehicle_carmanagementtime d on a.id = d.scheduleId left join oa_vehicle_carapply e on a.applyid = e.id ";
		String whereSQL = " where 1=1 and e.schedulestatus = '1'" +" and ("+rigthtwhere+")";
		Map varMap = new HashMap();
		String carType = request.getParameter("carType");
		if(carType != null && !carType.equals("")){
			whereSQL =whereSQL+" and a.cartype like :carType ";
			varMap.put("carType", "%"+request.getParameter("carType")+"%");
		}
		String plateNumber = request.getParameter("plateNumber");
		if(plateNumber != null && !plateNumber.equals("")){
			whereSQL =whereSQL+" and a.platenumber like :plateNumber ";
			varMap.put("plateNumber", "%"+request.getParameter("plateNumber")+"%");
		}
		String sqEndDate = request.getParameter("sqEndDate")== null?"":request.getParameter("sqEndDate").toString();
		String sqStartDate = request.getParameter("sqStartDate")== null?"":request.getParameter("sqStartDate").toString();
		if(sqStartDate!=null && !sqStartDate.equals("")){
			whereSQL = whereSQL + " and cstartDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			varMap.put("sqStartDate",sqStartDate);
		}
		if(sqEndDate!=null && !sqEndDate.equals("")){
			whereSQL = whereSQL + " and cstartDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			varMap.put("sqEndDate",sqEndDate);
		}
		String orderBy = " order by cstartDate desc , cstartTime desc,cendDate desc, cendTime desc";

		Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="+list.size());

		String title = "车辆录入信息";//excel标题
		String arr[][] = { { "申请部门", "String", "" },
					{ "申请人", "String", "" },
					{ "起始地", "String", "" },
					{ "目的地", "String", "" },
					{ "跟车人数", "String", "" },
					{ "跟车人", "String", "" },
					{ "预计用车时间", "String", "" },
					{ "车辆类别", "String", "" },
					{ "车型", "String", "" },
					{ "车牌号", "String", "" },
					{ "司机", "String", "" },
					{ "用车事由", "String", "" },
					{ "备注", "String", "" },
					{ "出车日期", "String", "" },
					{ "实际用车时间", "String", "" },
					{ "起始里程", "String", "" },
					{ "收车里程", "String", "" },
					{ "出车里程", "String", "" },
					{ "实际油耗", "String", "" },
					{ "存车费", "String", "" },
					{ "误餐补", "String", "" },
					{ "长途补助", "String", "" },
					{ "过路费", "String", "" },
					{ "其他费用", "String", "" },
					{ "费用合计", "String", "" },
					{ "满意度", "String", "" },
					{ "用车信息说明", "String", "" },
					};
		String result="";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);

		VehicleBD b = new VehicleBD();
		List list1 = new ArrayList();

		if(list!=null&&list.size()!=0){
			for(int i=0;i<list.size();i++){
				Object[] obj=null;
				obj = list.get(i);
				Object[] obj1 = new Object[27];

				obj1[0] = obj[1];
				obj1[1] = obj[2];
				obj1[2] = obj[3];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				obj1[5] = obj[6];
				if(obj[7]!=null && obj[7]!=""){
					String ctpostartDate = obj[7].toString().substring(0,11);
					String ctpostartTime = (String)obj[31];
					String ctpoendDate = obj[32].toString().substring(0,11);String ctpoendTime = (String)obj[33];
					String ctpostartHour1 ="";String ctpostartMinute1 ="";
					String ctpoendHour1 ="";String ctpoendMinute1 ="";
					int ctpostartHour = Integer.parseInt(ctpostartTime)/3600;
					logger.debug("*******ctpostartHour = "+ctpostartHour);
					if(ctpostartHour < 10 ){
						ctpostartHour1 = "0" + ctpostartHour;
					}else{
						ctpostartHour1 =""+ctpostartHour;
					}
					int ctpostartMinute = (Integer.parseInt(ctpostartTime)-3600*ctpostartHour)/60;
					logger.debug("*****ctpostartMinute = "+ctpostartMinute);
					if(ctpostartMinute < 10){
						ctpostartMinute1 = "0" + ctpostartMinute;
					}else{
						ctpostartMinute1 =""+ctpostartMinute;
					}
					int ctpoendHour = Integer.parseInt(ctpoendTime)/3600;
					logger.debug("*****ctpoendHour = "+ctpoendHour);
					if(ctpoendHour < 10){
						ctpoendHour1 = "0"+ ctpoendHour;
					}else{
						ctpoendHour1 = ""+ctpoendHour;
					}
					int ctpoendMinute = (Integer.parseInt(ctpoendTime)-3600*ctpoendHour)/60;
					logger.debug("*******ctpoendMinute = "+ctpoendMinute);
					if(ctpoendMinute < 10){
						ctpoendMinute1 = "0"+ctpoendMinute;
					}else{
						ctpoendMinute1 = ""+ctpoendMinute;
					}
					obj1[6] = ctpostartDate+" "+ctpostartHour1 + ":" +ctpostartMinute1+" 至 "+ctpoendDate+" "+ctpoendHour1+":"+ctpoendMinute1;
					logger.debug("****obj1[6] = "+obj1[6]);
				}else{
					obj1[6] ="";
				}
				obj1[7] = obj[8];
				obj1[8] = obj[9];
				obj1[9] = obj[10];
				obj1[10] = obj[11];
				obj1[11] = obj[12];
				obj1[12] = obj[13];
				if(obj[14]!=null && !obj[14].toString().equals("") && !obj[14].toString().equals("null") && obj[15]!=null && obj[15]!="" && obj[17]!=null && obj[17]!=""){
					obj1[13] =  obj[14].toString().substring(0,11);
					String startDate = obj[15].toString().substring(0,11);
					String endDate = obj[17].toString().substring(0,11);
					String startTime = (String)obj[16];
					String endTime = (String)obj[18];
					String startHour1 ="";String startMinute1 ="";
					String endHour1 ="";String endMinute1 ="";

					int startHour = Integer.parseInt(startTime)/3600;
					logger.debug("****startHour = "+startHour);
					if(startHour < 10){
						startHour1 = "0"+startHour;
					}else{
						startHour1 =""+startHour;
					}
					int startMinute = (Integer.parseInt(startTime)-3600*startHour)/60;
					logger.debug("*****startMinute = "+startMinute);
					if(startMinute < 10){
						startMinute1 = "0"+startMinute;
					}else{
						startMinute1 =""+startMinute;
					}
					int endHour = Integer.parseInt(endTime)/3600;
					logger.debug("*****endHour = "+endHour);
					if(endHour < 10){
						endHour1 = "0"+endHour;
					}else{
						endHour1 = ""+endHour;
					}
					int endMinute = (Integer.parseInt(endTime)-3600*endHour)/60;
					logger.debug("********endMinute = "+endMinute);
					if(endMinute < 10){
						endMinute1 = "0"+endMinute;
					}else{
						endMinute1 =""+endMinute;
					}
					obj1[14] = startDate+" "+startHour1+":"+startMinute1+" 至 "+endDate+" "+endHour1+":"+endMinute1;
					logger.debug("*********obj1[14] = "+obj1[14]);
				}else{
					obj1[13] = "";
					obj1[14] = "";
				}
				obj1[15] = obj[19];
				obj1[16] = obj[20];
				obj1[17] = obj[21];
				obj1[18] = obj[22];
				obj1[19] = obj[23];
				obj1[20] = obj[24];
				obj1[21] = obj[25];
				obj1[22] = obj[26];
				obj1[23] = obj[27];
				obj1[24] = obj[28];
				String satisfaction = (String)obj[29];
				if(satisfaction!=null&&satisfaction!=""&&satisfaction!="null"){
					if(satisfaction.equals("0")){
						obj1[25] ="满意";
					}
					if(satisfaction.equals("1")){
						obj1[25] ="一般";
					}
					if(satisfaction.equals("2")){
						obj1[25] ="较差";
					}
				}else{
					obj1[25] = "";
				}
				obj1[26] = obj[30];
				list1.add(obj1);
			}
		}

		if(list1!=null&&list1.size()!=0){
			for(int i=0;i<list1.size();i++){
				Object[] obj=(Object[])list1.get(i);
				result=result+"<rows>";

				for(int j=0;j<arr.length;j++){
					String val = "";
					if(obj[j]!=null&&!obj[j].toString().equals("")&&!obj[j].toString().equals("null")){
						val=obj[j].toString();
					}
					String type = arr[j][1];
					String outType = arr[j][2];
					result=result+test.installExcelColumn(val, type, outType);
				}
				result=result+"</rows>";
			}
		}
		test.dataToExcel(request, response, result);
	}
	//初始化单位车辆使用明细
	public String initLdzchsmxList(){
		return "initLdzchsmxList";
	}
	/**
	 * Builds one page of per-vehicle cost totals for cars whose category is '领导专车', filtered by
	 * type, plate and date range, and writes it as JSON with pager counts.
	 */
	public String ldzchsmxList(){
		logger.debug("查询列表开始");
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		// default range: first to last day of the previous month
		Calendar calendarStart = Calendar.getInstance();  
        // Subtracting the month first then pinning day 1 avoids month-length clamping, e.g. on the
        // 31st.
        calendarStart.add(Calendar.MONTH, -1);   
        calendarStart.set(Calendar.DATE, 1);   
        String start = dft.format(calendarStart.getTime());  
        Calendar calendarEnd = Calendar.getInstance();  
        // Setting day 1 before subtracting a day is what lands on the last day of the previous
        // month; in January both ends roll back to December of the prior year.
        calendarEnd.set(Calendar.DATE, 1);   
        calendarEnd.add(Calendar.DATE,-1);   
        String end = dft.format(calendarEnd.getTime());  
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// startPage must parse as an int; a non-numeric value makes parseInt throw. Absent, page 0
		// is requested.
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Every cost subquery groups on the same columns as the vehicle list so it yields at most
		// one row per vehicle id for the join on qqq.id.
		String groupBy = " group   by a.id ,a.cartype,a.platenumber,a.username,a.drivername ";
		String where = " where a.carCategoryName='领导专车' "; 
		String whereCondition0 = " ";//车辆信息
		String whereCondition1 = " ";//维修费用
		String whereCondition2 = " ";//保险费用
		String whereCondition3 = " ";//油费
		String whereCondition4 = " ";//费用录入
		String whereCondition5 = " ";//年度预算费用
		String whereCondition6 = " ";//罚单
		String whereCondition7 = " ";//etc
		String whereCondition8 = " ";//路桥费等
		Map<String, Object> varMap = new HashMap<String, Object>();
		
		
		String carType = request.getParameter("carType");
		if (carType != null && !carType.equals("")) {
			// Condition 0 gets no date filter, so the vehicle list does not depend on whether
			// costs exist in the range.
			whereCondition0 += " and a.carType like :carType ";
			whereCondition1 += " and a.carType like :carType ";
			whereCondition2 += " and a.carType like :carType ";
			whereCondition3 += " and a.carType like :carType ";
			whereCondition4 += " and a.carType like :carType ";
			whereCondition5 += " and a.carType like :carType ";
			whereCondition6 += " and a.carType like :carType ";
			whereCondition7 += " and a.carType like :carType ";
			whereCondition8 += " and a.carType like :carType ";
			// Wrapped in % so the filter matches the text anywhere in the column; the same named
			// value serves all nine subqueries.
			varMap.put("carType", "%"+carType+"%");
		}
		
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber != null && !plateNumber.equals("")) {
			whereCondition0 += " and a.plateNumber like :plateNumber ";
			whereCondition1 += " and a.plateNumber like :plateNumber ";
			whereCondition2 += " and a.plateNumber like :plateNumber ";
			whereCondition3 += " and a.plateNumber like :plateNumber ";
			whereCondition4 += " and a.plateNumber like :plateNumber ";
			whereCondition5 += " and a.plateNumber like :plateNumber ";
			whereCondition6 += " and a.plateNumber like :plateNumber ";
			whereCondition7 += " and a.plateNumber like :plateNumber ";
			whereCondition8 += " and a.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"+plateNumber+"%");
		}
		
		String sqEndDate = request.getParameter("sqEndDate")==null?"":request.getParameter("sqEndDate").toString();//结束日期
		String sqStartDate = request.getParameter("sqStartDate")==null?"":request.getParameter("sqStartDate").toString();
		// Date filters sit in each subquery's WHERE on the joined table, so vehicles without rows
		// in the range drop out there and come back as nulls through the outer left join.
		if (sqStartDate != null && !sqStartDate.equals("")) {
			whereCondition1 += " and b.wxDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition2 += " and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition3 += " and e.refuelDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition4 += " and d.useDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition6 += " and k.receiveDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition7 += " and w.paymentTime  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition8 += " and n.createDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			
			// sqStartDate needs at least four characters; its first four are taken as the year
			// compared with z.years, so budgets count whole years.
			String  sqStartDateStr = sqStartDate.substring(0,4);
			whereCondition5 += " and z.years >= :sqStartDateStr";
			varMap.put("sqStartDateStr", sqStartDateStr);
			varMap.put("sqStartDate", sqStartDate);
		}
		if (sqEndDate != null && !sqEndDate.equals("")) {
			whereCondition1 += " and b.wxDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition2 += " and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition3 += " and e.refuelDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition4 += " and d.useDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition6 += " and k.receiveDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition7 += " and w.paymentTime  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition8 += " and n.createDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			
			// Same four-character year rule as for the start date.
			String  sqEndDateStr = sqEndDate.substring(0,4);
			whereCondition5 += " and z.years  <= :sqEndDateStr";
			varMap.put("sqEndDateStr", sqEndDateStr);
			varMap.put("sqEndDate", sqEndDate);
		}
		
		// The previous-month default applies only when both dates are blank; with one given, the
		// other side stays open.
		if((sqStartDate == null || sqStartDate.equals("")) && (sqEndDate == null || sqEndDate.equals("")))
		{
			whereCondition1 += " and b.wxDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition2 += " and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition3 += " and e.refuelDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition4 += " and d.useDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition6 += " and k.receiveDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition7 += " and w.paymentTime  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition8 += " and n.createDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			
			String  startStr = start.substring(0,4);
			whereCondition5 += " and z.years  >= :startStr";
			varMap.put("startStr", startStr);
			varMap.put("start", start);
			
			whereCondition1 += " and b.wxDate <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition2 += " and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition3 += " and e.refuelDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition4 += " and d.useDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition6 += " and k.receiveDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition7 += " and w.paymentTime  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition8 += " and n.createDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			
			String  endStr = end.substring(0,4);
			whereCondition5 += " and z.years  <= :endStr";
			varMap.put("endStr", endStr);
			varMap.put("end", end);
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		String fromSql0 = "";
		String fromSql1 = "";
		String fromSql2 = "";
		String fromSql3 = "";
		String fromSql4 = "";
		String fromSql5 = "";
		String fromSql6 = "";
		String fromSql7 = "";
		String fromSql8 = "";
		String selectSql = "";

		// Any database type string without "oracle" takes the isnumeric/CAST form below.
		if (databaseType.indexOf("oracle") >= 0) {
			fromSql0 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername  from oa_vehicle_management a  "
					+ where+ whereCondition0 +" ) qqq ";
			fromSql1 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(b.wxfee) as wxfee from oa_vehicle_management a left join oa_vehicle_maintain b on a.platenumber=b.platenumber "
					+ where + whereCondition1 + groupBy + ") sss ";
			fromSql2 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(c.totalfee)  as totalfee from oa_vehicle_management a left join oa_vehicle_insurance c on a.platenumber=c.platenumber "
					+ where +whereCondition2 + groupBy + ") ttt ";
			fromSql3 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername, sum(e.pretaxpetrolfee) as pretaxpetrolfee from oa_vehicle_management a left join oa_vehicle_fuelfee e on a.platenumber=e.platenumber "
					+ where +whereCondition3 + groupBy + ") rrr ";
			fromSql4 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(d.ccfee) as ccfee,sum(d.glfee) as glfee,sum(d.otherfee) as otherfee from oa_vehicle_management a left join oa_vehicle_informationentry d on a.platenumber=d.platenumber "
					+ where + whereCondition4 + groupBy + ") ggg ";
			fromSql5 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(z.budget) as budget from oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "
					+ where + whereCondition5 + groupBy + ") zzz ";
			fromSql6 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(k.totalAmount) as fcfee  from oa_vehicle_management a left join oa_vehicle_fcmanagement k on a.platenumber = k.platenumber "
					+ where + whereCondition6 + groupBy + ") kkk ";
			fromSql7 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(w.paymentAmount) as paymentAmount  from oa_vehicle_management a left join oa_vehicle_etc w on a.platenumber = w.platenumber  "
					+ where + whereCondition7 + groupBy + ") www ";
			fromSql8 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(n.glFee) as dailyglfee ,sum(n.otherfee) as dailyotherfee,sum(n.ccfee) as dailyccfee  from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber "
					+ where + whereCondition8 + groupBy + ") nnn ";
			// fm drops padding and .00 keeps two decimals, so 5 becomes "5.00" and 0.5 "0.50"; a
			// null sum stays null.
			selectSql = " qqq.id as qqqid,qqq.cartype,qqq.platenumber,qqq.username,qqq.drivername,to_char(sss.wxfee,'fm999999999999990.00'),"+
			            "to_char(kkk.fcfee,'fm999999999999990.00'),to_char(ttt.totalfee,'fm999999999999990.00'),to_char(rrr.pretaxpetrolfee,'fm999999999999990.00'),"+
			            "to_char(ggg.ccfee,'fm999999999999990.00'),to_char(ggg.glfee,'fm999999999999990.00'),to_char(ggg.otherfee,'fm999999999999990.00'),"+
			            "to_char(zzz.budget,'fm999999999999990.00'),to_char(www.paymentAmount,'fm999999999999990.00'),"+
			            "to_char(nnn.dailyglfee,'fm999999999999990.00'),to_char(nnn.dailyotherfee,'fm999999999999990.00'),"+
			            "to_char(nnn.dailyccfee,'fm999999999999990.00') ";
		} else {
			fromSql0 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername  from oa_vehicle_management a  "
				+ where+ whereCondition0 +" ) qqq ";
			// Values isnumeric rejects become null and are left out of the sum instead of failing
			// the cast.
			fromSql1 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(b.wxfee)"
					+ "when 1 then CAST(b.wxfee as numeric(20,2)) else null end) as wxfee"
					+ " from oa_vehicle_management a left join oa_vehicle_maintain b on a.platenumber=b.platenumber "
					+ where + whereCondition1 + groupBy + ") sss";
			fromSql2 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(c.totalfee)"
					+ "when 1 then CAST(c.totalfee as numeric(20,2))else null end) "
					+ " as totalfee  from oa_vehicle_management a left join oa_vehicle_insurance c "
					+ "on a.platenumber=c.platenumber "
					+ where +whereCondition2 + groupBy + ") ttt";
			fromSql3 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername, "
					+ "sum(case isnumeric(e.pretaxpetrolfee)when 1 then CAST(e.pretaxpetrolfee as numeric(20,2))else null end) "
					+ "as pretaxpetrolfee  from oa_vehicle_management a left join oa_vehicle_fuelfee e on a.platenumber=e.platenumber "
					+ where +whereCondition3 + groupBy + ") rrr";
			fromSql4 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,"
					+ "sum(case isnumeric(d.ccfee)"
					+ " when 1 then CAST(d.ccfee as numeric(20,2))else null end) as ccfee,"
					+ "sum(case isnumeric(d.glfee)"
					+ " when 1 then CAST(d.glfee as numeric(20,2))else null end) as glfee, "
					+ "sum(case isnumeric(d.otherfee)when 1"
					+ " then CAST(d.otherfee as numeric(20,2))else null end " +") as otherfee"
					+ " from oa_vehicle_management a left join oa_vehicle_informationentry d"
					+ " on a.platenumber=d.platenumber "+ where + whereCondition4 + groupBy + ") ggg";
			fromSql5 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(z.budget) "
					+ "when 1 then CAST(z.budget as numeric(20,2)) else null end) as budget from "
					+ "oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "
					+ where + whereCondition5 + groupBy + ") zzz ";
			fromSql6 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(k.totalAmount) "
					+ "when 1 then CAST(k.totalAmount as numeric(20,2)) else null end ) as fcfee  "
					+ "from oa_vehicle_management a left join oa_vehicle_fcmanagement k on a.platenumber = k.platenumber "
					+ where + whereCondition6 + groupBy + ") kkk ";
			fromSql7 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(w.paymentAmount) "
					+ "when 1 then CAST(w.paymentAmount as numeric(20,2)) else null end ) as paymentAmount  "
					+ "from oa_vehicle_management a left join oa_vehicle_etc w on a.platenumber = w.platenumber "
					+ where + whereCondition7 + groupBy + ") www ";
			fromSql8 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(n.glfee) "
					+ "when 1 then CAST(n.glfee as numeric(20,2)) else null end ) as dailyglfee ,"
					+ "sum(case isnumeric(n.otherfee) "
					+ "when 1 then CAST(n.otherfee as numeric(20,2)) else null end ) as dailyotherfee  ,"
					+ "sum(case isnumeric(n.ccfee) "
					+ "when 1 then CAST(n.ccfee as numeric(20,2)) else null end ) as dailyccfee   "
					+ "from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber "
					+ where + whereCondition8 + groupBy + ") nnn ";
			// Column order here must match the Oracle branch and the names in arr.
			selectSql = " qqq.id as qqqid,qqq.cartype,qqq.platenumber,qqq.username,qqq.drivername,sss.wxfee ,kkk.fcfee ,ttt.totalfee ,rrr.pretaxpetrolfee,ggg.ccfee ,ggg.glfee ,ggg.otherfee ,zzz.budget,www.paymentAmount,nnn.dailyglfee,nnn.dailyotherfee,nnn.dailyccfee";
		}
		// Each cost kind is summed in its own subquery and joined afterwards; summing several cost
		// tables in one join would multiply each sum by the row counts of the others.
		String fromSql = fromSql0 +" left join " 
			           + fromSql1  + " on qqq.id = sss.id left join "
			           + fromSql2 +" on qqq.id=ttt.id left join "
			           + fromSql3 + " on qqq.id = rrr.id left join "
			           + fromSql4 + " on qqq.id = ggg.id left join "
			           + fromSql5 + " on qqq.id = zzz.id " +"left join "
			           + fromSql6 + " on qqq.id = kkk.id left join "
			           + fromSql7 + " on qqq.id = www.id left join "
			           + fromSql8 + " on qqq.id = nnn.id";
		
		String whereSql = "";
		// Orders by the qqqid alias, so that alias in selectSql must stay.
		String orderBy = " order by qqqid desc ";
		Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// One name per selected column in select order; fcFee follows wxFee here to match
		// selectSql, not the fromSql order.
		String[] arr = new String[] {"id","carType","plateNumber", "userName", "driverName", 
				"wxFee", "fcFee", "totalFee", "pretaxPetrolFee", 
				"ccFee", "glFee", "otherFee", "budget", "paymentAmount",
				 "dailyglfee", "dailyotherfee", "dailyccfee"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "id", "VehicleAction");
		// The list JSON is wrapped with the page and record counts under pager.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		// The response is already written by printResult, so no view result is returned.
		return null;
	}

	/*
 * Vehicle actions. The export below builds the leading-vehicle cost detail
 * report: it collects the date range and filter criteria from the request,
 * assembles the SQL for the supporting vehicle tables, runs the query, totals
 * the cost columns and writes the resulting rows to Excel.
 */
    /**
     * Builds the leading-vehicle cost report for the date range in the request, or for last month
     * when no date is given. It writes one row per matching vehicle, followed by a totals row and
     * an averages row.
     */
    public void ldzchsmxExport() throws ParseException {
    // Default date range: the first day of last month up to the last day of that month
    SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");   //设置日期格式
    Calendar calendarStart   = Calendar.getInstance();
    calendarStart.add(Calendar.MONTH, -1);
    // Setting day 1 after stepping back a month gives the first day of last month. In January this
    // rolls back to December of the previous year.
    calendarStart.set(Calendar.DATE, 1);
    String start=dft.format(calendarStart.getTime());   //上个月第一天
    Calendar calendarEnd   = Calendar.getInstance();
    // Going to the 1st of this month and back one day gives the last day of last month, whatever
    // its length (28 to 31).
    calendarEnd.set(Calendar.DATE, 1);
    calendarEnd.add(Calendar.DAY_OF_MONTH,-1);
    String  end =  dft.format(calendarEnd.getTime());  //上个月最后一天
    // Every fee subquery groups on these same vehicle columns, so it returns one row per vehicle.
    String groupBy =" group   by a.id ,a.cartype,a.platenumber,a.username,a.drivername ";
    String where = " where a.carCategoryName='领导专车' ";    //查询领导专车信息
    //初始化查询条件
    String whereCondition0 = " ";
    String whereCondition1 = " ";
    String whereCondition2 = " ";
    String whereCondition3 = " ";
    String whereCondition4 = " ";
    String whereCondition5 = " ";
    String whereCondition6 = " ";
    String whereCondition7 = " ";
    String whereCondition8 = " ";
    Map varMap = new HashMap();
    //车型
    String carType  =  request.getParameter("carType");
    if(carType!=null&&!carType.equals("")){
        whereCondition0 += " and a.carType like :carType ";
        whereCondition1 += " and a.carType like :carType ";
        whereCondition2 += " and a.carType like :carType ";
        whereCondition3 += " and a.carType like :carType ";
        whereCondition4 += " and a.carType like :carType ";
        whereCondition5 += " and a.carType like :carType ";
        whereCondition6 += " and a.carType like :carType ";
        whereCondition7 += " and a.carType like :carType ";
        whereCondition8 += " and a.carType like :carType ";
        // The % wrap makes this a contains match. One bound parameter name serves every subquery
        // that uses it.
        varMap.put("carType","%"+carType+"%");
    }
    //车牌号
    String plateNumber = request.getParameter("plateNumber");
    if(plateNumber!=null&&!plateNumber.equals("")){
        whereCondition0 += " and a.plateNumber like :plateNumber " ;
        whereCondition1 += " and a.plateNumber like :plateNumber " ;
        whereCondition2 += " and a.plateNumber like :plateNumber " ;
        whereCondition3 += " and a.plateNumber like :plateNumber " ;
        whereCondition4 += " and a.plateNumber like :plateNumber " ;
        whereCondition5 += " and a.plateNumber like :plateNumber " ;
        whereCondition6 += " and a.plateNumber like :plateNumber " ;
        whereCondition7 += " and a.plateNumber like :plateNumber " ;
        whereCondition8 += " and a.plateNumber like :plateNumber " ;
        varMap.put("plateNumber", "%"+plateNumber+"%");
    }
    // A missing parameter becomes "", so the later checks only need to test for empty text.
    String sqEndDate = request.getParameter("sqEndDate")==null?"":request.getParameter("sqEndDate").toString();
    String sqStartDate = request.getParameter("sqStartDate")==null?"":request.getParameter("sqStartDate").toString();
    //日期
    //日期不为空
    if(sqStartDate!=null&&!sqStartDate.equals("")){
        whereCondition1 += " and b.wxDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition2 += " and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition3 += " and e.refuelDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition4 += " and d.useDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition6 += " and k.receiveDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition7 += " and w.paymentTime  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition8 += " and n.createDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        //截取年份
        String sqStartDateStr = sqStartDate.substring(0,4);
        //这里要保持格式一致
        whereCondition5 += " and z.years >= :sqStartDateStr";
        varMap.put("sqStartDateStr",sqStartDateStr);
        varMap.put("sqStartDate",sqStartDate);
    }
    if(sqEndDate!=null&&!sqEndDate.equals("")){
        whereCondition1 += " and b.wxDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition2 += " and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition3 += " and e.refuelDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition4 += " and d.useDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition6 += " and k.receiveDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition7 += " and w.paymentTime  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition8 += " and n.createDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        String sqEndDateStr = sqEndDate.substring(0,4);
        //这里要保持格式一致
        whereCondition5 += " and z.years  <= :sqEndDateStr";
        varMap.put("sqEndDateStr",sqEndDateStr);
        varMap.put("sqEndDate", sqEndDate);
    }
    // The previous-month default applies only when both dates are blank. If only one date is
    // given, the other end of the range stays open.
    if((sqStartDate==null||sqStartDate.equals(""))&&(sqEndDate==null||sqEndDate.equals(""))){
        //开始
        whereCondition1 += " and b.wxDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition2 += " and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition3 += " and e.refuelDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition4 += " and d.useDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition6 += " and k.receiveDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition7 += " and w.paymentTime  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition8 += " and n.createDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        String start1 = start.substring(0,4);
        whereCondition5 += " and z.years  >= :startStr";
        varMap.put("startStr",start1);
        varMap.put("start", start);
        //结束
        whereCondition1 += " and b.wxDate <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition2 += " and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition3 += " and e.refuelDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition4 += " and d.useDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition6 += " and k.receiveDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition7 += " and w.paymentTime  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition8 += " and n.createDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        String end1 = end.substring(0,4);
        whereCondition5 += " and z.years  <= :endStr";
        varMap.put("endStr", end1);
        varMap.put("end", end);
    }
        //判断oracle或sqlserver
        String databaseType = SystemCommon.getDatabaseType();
        String fromSql = "";
        String fromSql0="";
        String fromSql1="";
        String fromSql2="";
        String fromSql3="";
        String fromSql4="";
        String fromSql5="";
        String fromSql6="";
        String fromSql7="";
        String fromSql8="";
        String selectSql="";
        // Each fee source is summed in its own per-vehicle subquery, and the results are
        // left-joined to the vehicle list on id. One flat join across all fee tables would
        // multiply rows and inflate every sum. A date filter in a subquery only drops that
        // subquery's rows, so the vehicle stays in the report with a null fee. Any database type
        // not containing "oracle" gets the SQL Server syntax.
        if(databaseType.indexOf("oracle")>=0){
            //主表
            fromSql0="(select a.id , a.cartype,a.platenumber,a.username,a.drivername  from oa_vehicle_management a  "+where+whereCondition0+" ) qqq ";
            //维修费
            fromSql1="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(b.wxfee) as wxfee from oa_vehicle_management a " +
                    "left join oa_vehicle_maintain b on a.platenumber=b.platenumber "+where+whereCondition1+groupBy+") sss ";
            //保险费
            fromSql2="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(c.totalfee)  as totalfee from oa_vehicle_management a" +
                    " left join oa_vehicle_insurance c on a.platenumber=c.platenumber "+where+whereCondition2+groupBy+") ttt ";
            //加油费
            fromSql3="(select a.id , a.cartype,a.platenumber,a.username,a.drivername, sum(e.pretaxpetrolfee) as pretaxpetrolfee from oa_vehicle_management a" +
                    " left join oa_vehicle_fuelfee e on a.platenumber=e.platenumber "+where+whereCondition3+groupBy+") rrr ";
            //存车费+过路费+其他费用
            fromSql4="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(d.ccfee) as ccfee,sum(d.glfee) as glfee,sum(d.otherfee) as otherfee" +
                    " from oa_vehicle_management a left join oa_vehicle_informationentry d on a.platenumber=d.platenumber "+where+whereCondition4+groupBy+") ggg ";
            //预算
            fromSql5="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(z.budget) as budget from oa_vehicle_management a left join" +
                    " oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "+where+whereCondition5+groupBy+") zzz ";
            //辅材费
            fromSql6="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(k.totalAmount) as fcfee  from oa_vehicle_management a left join " +
                    "oa_vehicle_fcmanagement k on a.platenumber = k.platenumber "+where+whereCondition6+groupBy+") kkk ";
            //ETC
            fromSql7="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(w.paymentAmount) as paymentAmount " +
                    " from oa_vehicle_management a left join oa_vehicle_etc w on a.platenumber = w.platenumber  "+where+whereCondition7+groupBy+") www ";
            //其它日常费用管理
            fromSql8="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(n.glFee) as dailyglfee ,sum(n.otherfee) as dailyotherfee,sum(n.ccfee) as dailyccfee " +
                    " from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber  "+where+whereCondition8+groupBy+") nnn ";
            // The export loop reads this column order by index: 0 id, 1 car type, 2 plate, 3 user,
            // 4 driver, 5 repair, 6 auxiliary, 7 insurance, 8 fuel, 9 parking, 10 toll, 11 other,
            // 12 budget, 13 ETC, 14 daily toll, 15 daily other, 16 daily parking. to_char gives
            // text with two decimals and no padding, and a null sum stays null.
            selectSql=" qqq.id as qqqid,qqq.cartype,qqq.platenumber,qqq.username,qqq.drivername" +
                    ",to_char(sss.wxfee,'fm999999999999990.00')" +
                    ",to_char(kkk.fcfee,'fm999999999999990.00')" +
                    ",to_char(ttt.totalfee,'fm999999999999990.00')" +
                    ",to_char(rrr.pretaxpetrolfee,'fm999999999999990.00')" +
                    ",to_char(ggg.ccfee,'fm999999999999990.00')" +
                    ",to_char(ggg.glfee,'fm999999999999990.00')" +
                    ",to_char(ggg.otherfee,'fm999999999999990.00')" +
                    ",to_char(zzz.budget,'fm999999999999990.00')" +
                    ",to_char(www.paymentAmount,'fm999999999999990.00')" +
                    ",to_char(nnn.dailyglfee,'fm999999999999990.00')" +
                    ",to_char(nnn.dailyotherfee,'fm999999999999990.00')"+
                    ",to_char(nnn.dailyccfee,'fm999999999999990.00') ";

        }else{
            fromSql0="(select a.id , a.cartype,a.platenumber,a.username,a.drivername  from oa_vehicle_management a  "+where+whereCondition0+" ) qqq ";
            // isnumeric guards the CAST, so a fee value it rejects counts as null and sum skips
            // it.
            fromSql1="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(b.wxfee)when 1 then CAST(b.wxfee as numeric(20,2)) else null end) as wxfee from oa_vehicle_management a " +
                    "left join oa_vehicle_maintain b on a.platenumber=b.platenumber "+where+whereCondition1+groupBy+") sss";
            fromSql2="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(c.totalfee)when 1 then CAST(c.totalfee as numeric(20,2))else null end)  as totalfee  from oa_vehicle_management a" +
                    " left join oa_vehicle_insurance c on a.platenumber=c.platenumber "+where+whereCondition2+groupBy+") ttt";
            fromSql3="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    " sum(case isnumeric(e.pretaxpetrolfee)when 1 then CAST(e.pretaxpetrolfee as numeric(20,2))else null end) as pretaxpetrolfee " +
                    " from oa_vehicle_management a" +
                    " left join oa_vehicle_fuelfee e on a.platenumber=e.platenumber "+where+whereCondition3+groupBy+") rrr";
            fromSql4="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(d.ccfee) when 1 then CAST(d.ccfee as numeric(20,2))else null end) as ccfee," +
                    "sum(case isnumeric(d.glfee) when 1 then CAST(d.glfee as numeric(20,2))else null end) as glfee, " +
                    "sum(case isnumeric(d.otherfee)when 1 then CAST(d.otherfee as numeric(20,2))else null end ) as otherfee" +
                    " from oa_vehicle_management a left join" +
                    " oa_vehicle_informationentry d on a.platenumber=d.platenumber "+where+whereCondition4+groupBy+") ggg";
            fromSql5="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(z.budget) when 1 then CAST(z.budget as numeric(20,2)) else null end) as budget" +
                    " from oa_vehicle_management a left join" +
                    " oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "+where+whereCondition5+groupBy+") zzz ";
            fromSql6="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(k.totalAmount) when 1 then CAST(k.totalAmount as numeric(20,2)) else null end ) as fcfee " +
                    " from oa_vehicle_management a left join " +
                    "oa_vehicle_fcmanagement k on a.platenumber = k.platenumber "+where+whereCondition6+groupBy+") kkk ";
            fromSql7="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(w.paymentAmount) when 1 then CAST(w.paymentAmount as numeric(20,2)) else null end ) as paymentAmount " +
                    " from oa_vehicle_management a left join oa_vehicle_etc w on a.platenumber = w.platenumber "+where+whereCondition7+groupBy+") www ";
            //其它日常费用管理
            fromSql8="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(n.glfee) when 1 then CAST(n.glfee as numeric(20,2)) else null end ) as dailyglfee " +
                    ",sum(case isnumeric(n.otherfee) when 1 then CAST(n.otherfee as numeric(20,2)) else null end ) as dailyotherfee " +
                    " ,sum(case isnumeric(n.ccfee) when 1 then CAST(n.ccfee as numeric(20,2)) else null end ) as dailyccfee  " +
                    " from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber "+where+whereCondition8+groupBy+") nnn ";
            // Must keep the same column order as the Oracle select, because the export loop reads
            // the columns by position.
            selectSql=" qqq.id as qqqid,qqq.cartype,qqq.platenumber,qqq.username" +
                    ",qqq.drivername,sss.wxfee " +
                    ",kkk.fcfee " +
                    ",ttt.totalfee " +
                    ",rrr.pretaxpetrolfee" +
                    ",ggg.ccfee " +
                    ",ggg.glfee " +
                    ",ggg.otherfee " +
                    ",zzz.budget" +
                    ",www.paymentAmount" +
                    ",nnn.dailyglfee" +
                    ",nnn.dailyotherfee"+
                    ",nnn.dailyccfee";
        }
        //左外关联
         fromSql=fromSql0+" left join "+fromSql1+" on qqq.id = sss.id left join "+fromSql2+" on qqq.id=ttt.id left join "+fromSql3+" on qqq.id = rrr.id " +
                 "left join "+fromSql4+" on qqq.id = ggg.id left join "+fromSql5+" on qqq.id = zzz.id left join "+fromSql6+" on qqq.id = kkk.id " +
                "left join "+fromSql7+" on qqq.id = www.id left join "+fromSql8+" on qqq.id = nnn.id";
        String  whereSql = "";
        // The order uses the alias qqqid from the select list.
        String orderBy= " order by qqqid desc ";
        //查询数据
        Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql,orderBy);
        // One page of 999999 rows fetches the whole result at once. Any rows beyond that are not
        // exported.
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="+list.size());
        //导出exel的列名
        String title = "领导专车核算明细";
        // There are 13 header columns, matching obj1 positions 0 to 12. The "ETC过路费" column
        // carries the merged toll sum, and the last column is the grand total.
        String arr[][] ={{"车型","String",""},
                {"车牌号","String",""},
                {"使用人","String",""},
                {"司机","String",""},
                {"维修费","String",""},
                {"辅材费","String",""},
                {"保险费","String",""},
                {"加油费","String",""},
                {"存车费","String",""},
                {"ETC过路费","String",""},
                {"其他费用","String",""},
                {"费用预算","String",""},
                {"总费用合计","String",""}
        };
        String result = "";
        ExcelExport test = new ExcelExport();
        // The title and header markup start the result string, and each row is appended to it in
        // order.
        result = test.installExcelTitleAndHeader(title, arr);
        // Two fixed decimals with no grouping separator, so the totals loop can parse the text
        // back with Double.valueOf.
        DecimalFormat df = new DecimalFormat("#################0.00");
        List<Object[]> list1 = new ArrayList<Object[]>();
        //list转换
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                Object[] obj = null;
                obj = list.get(i);
                // Sixteen slots are allocated, but only 0 to 12 are filled, and export reads only
                // arr.length (13) of them.
                Object[] obj1 = new Object[16];
                obj1[0]=obj[1];
                obj1[1]=obj[2];
                obj1[2]=obj[3];
                obj1[3]=obj[4];
                //维修费
                obj1[4]=obj[5];
                //辅材费
                obj1[5]=obj[6];
                //保险费
                obj1[6]=obj[7];
                //加油费
                obj1[7]=obj[8];
                //存车费=存车费+日常存车费
                Double CCFEE1 = 0.0;
                Double CCFEE2 = 0.0;
                // Empty text counts as zero.
                if (obj[9].toString().length() > 0) {
                    CCFEE1 = Double.parseDouble(obj[9].toString());
                }
                //dailyccfee
                if (obj[16].toString().length() > 0) {
                    CCFEE2 = Double.parseDouble(obj[16].toString());
                }
                double d = CCFEE1+CCFEE2;
                // A zero sum is exported as an empty cell, not as 0.00.
                if (d == 0.0) {
                    obj1[8] = "";
                } else {
                    obj1[8] = df.format(d);
                }
                //过路费=过路费+ETC过路费+日常过路费
                Double GLFEE1 = 0.0;
                Double GLFEE2 = 0.0;
                Double GLFEE3 = 0.0;
                if (obj[10].toString().length() > 0) {
                    GLFEE1 = Double.parseDouble(obj[10].toString());
                }
                //dailyglfee
                if (obj[14].toString().length() > 0) {
                    GLFEE2 = Double.parseDouble(obj[14].toString());
                }
                //www
                if (obj[13].toString().length() > 0) {
                    GLFEE3 = Double.parseDouble(obj[13].toString());
                }
                // The toll column merges three sources: entry toll, daily toll and ETC payment.
                // Example: 5 + 2 + 15 = 22.00.
                double d1 = GLFEE1+GLFEE2+GLFEE3;
                if (d1 == 0.0) {
                    obj1[9] = "";
                } else {
                    obj1[9] = df.format(d1);
                }
                //其他费用 其他+日常其他费用
                Double OTHERFEE1 = 0.0;
                Double OTHERFEE2 = 0.0;
                if (obj[11].toString().length() > 0) {
                    OTHERFEE1 = Double.parseDouble(obj[11].toString());
                }
                //dailyotherfee
                if (obj[15].toString().length() > 0) {
                    OTHERFEE2 = Double.parseDouble(obj[15].toString());
                }
                double d2 = OTHERFEE1+OTHERFEE2;
                if (d2 == 0.0) {
                    obj1[10] = "";
                } else {
                    obj1[10] = df.format(d2);
                }
                //去空
                Double D1 = 0.0;
                Double D2 = 0.0;
                Double D3 = 0.0;
                Double D4 = 0.0;
                Double D5 = 0.0;
                Double D6 = 0.0;
                Double D7 = 0.0;
                if (obj[5].toString().length() > 0) {
                    D1 = Double.parseDouble(obj[5].toString());
                }
                if (obj[6].toString().length() > 0) {
                    D2 = Double.parseDouble(obj[6].toString());
                }
                if (obj[7].toString().length() > 0) {
                    D3 = Double.parseDouble(obj[7].toString());
                }
                if (obj[8].toString().length() > 0) {
                    D4 = Double.parseDouble(obj[8].toString());
                }
                if (obj[9].toString().length() > 0) {
                    D5 = Double.parseDouble(obj[9].toString());
                }
                if (obj[10].toString().length() > 0) {
                    D6 = Double.parseDouble(obj[10].toString());
                }
                if (obj[11].toString().length() > 0) {
                    D7 = Double.parseDouble(obj[11].toString());
                }
                //ETC过路费
                Double zz = 0.0;
                if (obj[13].toString().length() > 0) {
                    zz = Double.parseDouble(obj[13].toString());
                }
                //日常费用
                Double G1 = 0.0;
                Double G2 = 0.0;
                Double G3 = 0.0;
                if (obj[14].toString().length() > 0) {
                    G1 = Double.parseDouble(obj[14].toString());
                }
                if (obj[15].toString().length() > 0) {
                    G2 = Double.parseDouble(obj[15].toString());
                }
                if (obj[16].toString().length() > 0) {
                    G3 = Double.parseDouble(obj[16].toString());
                }
                Double zh1 = 0.0;
                zh1 = D6 + G1+D7;
                // The grand total adds every fee source once (columns 5 to 11 and 13 to 16) and
                // leaves out the budget. Example: repair 100, auxiliary 20, insurance 300, fuel
                // 50, parking 10, toll 5, other 0, ETC 15, daily toll 2, daily other 3 and daily
                // parking 1 give 506.00.
                obj1[12]=df.format(D1+D2+D3+D4+D5+D6+D7+G1+G2+G3+zz); //总费用合计
                // The budget is copied through unformatted and is not part of the total.
                obj1[11]=obj[12];
                list1.add(obj1);
            }
        }
        // Holds the nine numeric export columns (header positions 4 to 12) per row, for the totals
        // and averages rows.
        String valueArray[][]=new String[list1.size()][9];
        //循环打印行内容 begin
        if(list1!=null&&list1.size()!=0){
            for (int i = 0; i < list1.size(); i++){
                //循环遍历该行数据
                Object[] obj = list1.get(i);
                result=result+"<rows>";
                for(int j=0;j<arr.length;j++){
                    String val="";
                    // A cell whose text is literally "null" is exported as empty, like a real
                    // null.
                    if(obj[j] !=null && !obj[j].toString().equals("") && !obj[j].toString().equals("null")){
                        val = obj[j].toString();
                    }
                    //得到表格每个单元格的类型
                    String type=arr[j][1];
                    String outType=arr[j][2];
                    result = result+test.installExcelColumn(val, type,outType);
                    if(j>3){
                        // Header column j is stored at j - 4, so the fees from repair through the
                        // total fill positions 0 to 8.
                        valueArray[i][j-4]=val;
                    }
                }
                result = result+"</rows>";
            }
        }
        //循环打印行内容 end
        //合计
        String str[]=new String[9];
        String avgStr[]=new String[9];
        for (int j = 0; j < 9; j++) {
            Double res = 0.0;
            for(int i=0;i<list1.size();i++){
                // Empty cells are skipped, so a column with no values totals 0.00.
                if(!valueArray[i][j].equals("")){
                    res += Double.valueOf(valueArray[i][j]);
                }
            }
            // The average is the column total divided by the row count, or 0.00 with no rows.
            // Example: a total of 900 over 18 rows gives 50.00.
            avgStr[j] = df.format(list1.size() == 0 ? 0.0 : res/list1.size())+"";
            str[j] =df.format(res)+"";
        }
        int size = list1.size();
        result = result+"<rows>";
        // The label and three blank cells line up the totals under the fee columns, after the four
        // text columns.
        result = result+test.installExcelColumn("合计","String","");
        result = result+test.installExcelColumn("","String","");
        result = result+test.installExcelColumn("","String","");
        result = result+test.installExcelColumn("","String","");
        for(int i=0;i<str.length;i++){
            result = result+test.installExcelColumn(str[i],"String","");
        }
        result = result+"</rows>";
        //平均
        result = result+"<rows>";
        // Uses the same layout as the totals row: a label, three blanks, then the nine averages.
        result = result+test.installExcelColumn("平均费用","String","");
        result = result+test.installExcelColumn("","String","");
        result = result+test.installExcelColumn("","String","");
        result = result+test.installExcelColumn("","String","");
        for(int i=0;i<avgStr.length;i++){
            result = result+test.installExcelColumn(avgStr[i],"String","");
        }
        result = result+"</rows>";
        // The whole accumulated markup, including the totals and averages rows, is written to the
        // response as the Excel file.
        test.dataToExcel(request, response, result);
    }
	  public String initBmyyczbList() {
		    return "initBmyyczbList";
	  }
	  @SuppressWarnings("unchecked")
	public String bmyyczbList()
	  {
	    int pageSize = CommonUtils.getUserPageSize(this.request);
	    int currentPage = 0;
	    if (this.request.getParameter("startPage") != null)
	    {
	      // With no startPage the page stays 0. A non-numeric value makes parseInt throw
	      // NumberFormatException.
	      currentPage = Integer.parseInt(this.request
	        .getParameter("startPage"));
	    }
	    String whereCondition = "";
	    // The keys must match the :years, :month and :applyOrgName placeholders added to
	    // whereCondition. A parameter left empty adds neither.
	    Map varMap = new HashMap();

	    if (!(CommonUtils.isEmpty(this.request.getParameter("years")))) {
	        whereCondition = whereCondition + " and a.years = :years ";
	        varMap.put("years", this.request.getParameter(
	          "years"));
	    }
	    if (!(CommonUtils.isEmpty(this.request.getParameter("month")))) {
        whereCondition = whereCondition + " and a.month = :month ";
        varMap.put("month", this.request.getParameter(
          "month"));
    }
	    if (!(CommonUtils.isEmpty(this.request.getParameter("applyOrgName")))) {
	      whereCondition = whereCondition + " and a.departmentName = :applyOrgName ";
	      varMap.put("applyOrgName", this.request.getParameter(
	        "applyOrgName"));
	    }
	    
	  	    String databaseType = SystemCommon.getDatabaseType();
	  	  String viewSQL = " a.id, a.years,a.month,a.departmentname,count(b.applyorgname),a.useindicators ";
	    String fromSQL = " oa_vehicle_bmyychs_indicators a left join oa_vehicle_informationentry b on  b.applyorgname like '%'||a.departmentname||'%' and a.years = to_char(b.usedate, 'yyyy') and a.month = to_char(b.usedate, 'mm')";		
		String whereSQL = " where 1=1 "+whereCondition+" group   by a.id,a.years,a.month,a.departmentname,a.useindicators ";
	    String orderBy = "  ";
	    // Any database type containing "oracle" uses the || concatenation and to_char form. All
	    // others use + concatenation with year()/month(), so both branches must keep the same
	    // filters and grouping.
	    if (databaseType.indexOf("oracle") >= 0) {
	    	 orderBy = " order by a.years desc,a.month desc";
	    } else {
	    	viewSQL = " bm.id,bm.years as byears,bm.month as bmonth,bm.departmentname,bm.cut,bm.useindicators ";
	    	// Outside Oracle the filter goes inside this subquery, so whereSQL is left blank. The
	    	// count is aliased as cut and year/month as byears/bmonth, which the outer select and
	    	// ORDER BY refer to.
	    	fromSQL = " (select a.id ,a.years,a.month,a.departmentname,count(b.applyorgname) as cut,a.useindicators  from oa_vehicle_bmyychs_indicators a left join  oa_vehicle_informationentry  b on b.applyorgname like '%'+a.departmentname+'%' and  a.years = year(b.usedate) and a.month = month(b.usedate) where 1=1 "+whereCondition+" group    by a.id,a.years,a.month,a.departmentname,a.useindicators ) bm";
	    	whereSQL = " ";
	    	orderBy = " order by byears desc,bmonth desc";
	    }
	    Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, 
	      orderBy);
	    page.setPageSize(pageSize);
	    page.setCurrentPage(currentPage);
	    page.setVarMap(varMap);
	    List<Object[]> list = page.getResultList();
	    // The same query is rerun as one page of 999999 rows only to count the matching records
	    // for the pager.
	    Page page2 = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, 
	    	      orderBy);
	    page2.setPageSize(999999);
	    page2.setCurrentPage(1);
	    page2.setVarMap(varMap);
	    List<Object[]> list2 = page2.getResultList();

	    int pageCount = 1;
	    int recordCount = 0;
	    if (list2 != null)
	    {
	      recordCount = list2.size();
	      // This rounds up. With pageSize 15 and 31 rows, i goes 15, 30, 45, so pageCount is 3.
	      // With no rows it stays 1.
	      int i = pageSize;
	      while (i < list2.size())
	      {
	        ++pageCount;
	        i += pageSize;
	      }
	    }
	    else
	    {
	      // A null result reports zero pages.
	      pageCount = 0;
	    }
	    // The order must follow the selected columns. The "applyorgname" key carries the usage
	    // count, not a name.
	    String[] arr = { "id", "years","month","departmentName", "applyorgname", "useIndicators" };

	    JacksonUtil util = new JacksonUtil();
	    String json = util.writeArrayJSON(arr, list, "id", "VehicleAction");
	    // The keys are written unquoted, and the closing brace for the outer object is appended
	    // after the data.
	    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + 
	      "},data:" + json;
	    json = json + "}";
	    printResult("success", json);
	    logger.debug("查询列表结束");

	    // The response has already been written by printResult, so no view name is returned.
	    return null;
	  }
	  @SuppressWarnings("unchecked")
		public void bmyyczbExport() {
		    String whereCondition = "";
		    Map varMap = new HashMap();

		    if (!(CommonUtils.isEmpty(this.request.getParameter("years")))) {
		        whereCondition = whereCondition + " and a.years = :years ";
		        varMap.put("years", this.request.getParameter(
		          "years"));
		    }
		    if (!(CommonUtils.isEmpty(this.request.getParameter("month")))) {
	        whereCondition = whereCondition + " and a.month = :month ";
	        varMap.put("month", this.request.getParameter(
	          "month"));
	    }
		    if (!(CommonUtils.isEmpty(this.request.getParameter("applyOrgName")))) {
		      whereCondition = whereCondition + " and a.departmentName = :applyOrgName ";
		      varMap.put("applyOrgName", this.request.getParameter(
		        "applyOrgName"));
		    }
		    
		  	    String databaseType = SystemCommon.getDatabaseType();
		  	  String viewSQL = " a.id, a.years,a.month,a.departmentname,count(b.applyorgname),a.useindicators ";
		    String fromSQL = " oa_vehicle_bmyychs_indicators a left join oa_vehicle_informationentry b on  b.applyorgname like '%'||a.departmentname||'%' and a.years = to_char(b.usedate, 'yyyy') and a.month = to_char(b.usedate, 'mm')";		
			String whereSQL = " where 1=1 "+whereCondition+" group   by a.id,a.years,a.month,a.departmentname,a.useindicators ";
		    String orderBy = "  ";
		    if (databaseType.indexOf("oracle") >= 0) {
		    	 orderBy = " order by a.years desc,a.month desc";
		    } else {
		    	viewSQL = " bm.id,bm.years as byears,bm.month as bmonth,bm.departmentname,bm.cut,bm.useindicators ";
		    	fromSQL = " (select a.id ,a.years,a.month,a.departmentname,count(b.applyorgname) as cut,a.useindicators  from oa_vehicle_bmyychs_indicators a left join  oa_vehicle_informationentry  b on b.applyorgname like '%'+a.departmentname+'%' and  a.years = year(b.usedate) and a.month = month(b.usedate) where 1=1 "+whereCondition+" group    by a.id,a.years,a.month,a.departmentname,a.useindicators ) bm";
		    	whereSQL = " ";
		    	orderBy = " order by byears desc,bmonth desc";
		    }
		    Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, 
		      orderBy);
		    // The export takes every matching row in one page of up to 999999.
		    page.setPageSize(999999);
		    page.setCurrentPage(1);
		    page.setVarMap(varMap);
		    List<Object[]> list = page.getResultList();
		    logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size=" + list.size());

		    String title = "部门月用车指标";
		    String[][] arr = { { "年份", "String", "" }, 
		      { "月份", "String", "" }, 
		      { "部门", "String", "" }, 
		      { "已使用次数", "String", "" }, 
		      { "用车指标", "String", "" } };
		    String result = "";
		    ExcelExport test = new ExcelExport();
		    result = test.installExcelTitleAndHeader(title, arr);
		    List list1 = new ArrayList();
				if (list != null && list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						Object[] obj = null;
						obj = list.get(i);
						// The id column is dropped, so each source index is one higher than its
						// target. The length must equal the number of header rows, because the
						// writer loop below runs over arr.length.
						Object[] obj1 = new Object[5];
						obj1[0] = obj[1];
						// strip a leading zero from the month, e.g. "05" -> "5"
						if(obj[2] !=null && !obj[2].toString().equals("")){
							if(obj[2].toString().substring(0,1).equals("0")){
								obj1[1]=obj[2].toString().substring(1,2);
							}else{
								obj1[1]=obj[2];
							}
						}else{
							obj1[1]=obj[2];
						}
						obj1[2] = obj[3];
						obj1[3] = obj[4];
						obj1[4] = obj[5];
						
						list1.add(obj1);
					}
				}
		    if(list1 != null && list1.size() != 0) {

		      for (int i = 0; i < list1.size(); ++i) {
		        Object[] obj = (Object[])list1.get(i);

		        result = result + "<rows>";
		        for (int j = 0; j < arr.length; ++j) {
		          String val = "";
		          // Nulls, empty values and the literal text "null" all become blank cells.
		          if ((obj[j] == null) || (obj[j].toString().equals("")) || (obj[j].toString().equals("null")))
		          {
		            val = "";
		          }
		          else {
		            val = obj[j].toString();
		          }
		          String type = arr[j][1];
		          String outType = arr[j][2];
		          result = result + test.installExcelColumn(val, type, outType);
		        }
		        result = result + "</rows>";
		      }
		    }
		    // The assembled title, header and row markup is written to the response as the Excel
		    // download.
		    test.dataToExcel(this.request, this.response, result);
		  }
	  public String initDchstjList() {
		    return "initDchstjList";
	  }

	/*
 * Action serving the vehicle cost statistics list.
 */
	//车辆统计列表
	public String dchstjList() {
		
		// Builds per-vehicle cost statistics for a date range, by default the whole previous
		// month, and prints them as paged JSON. It returns null because the response is written
		// directly.
		logger.debug("查询列表开始");
        //开始时间
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarStart = Calendar.getInstance();
        //上个月
        calendarStart.add(Calendar.MONTH, -1);
        // Moving back a month and then pinning day 1 gives the first day of last month, even when
        // today is the 31st.
        calendarStart.set(Calendar.DAY_OF_MONTH, 1);
        //上个月的第一天的时间
        String start = dft.format(calendarStart.getTime());
        
        //结束时间
        Calendar calendarEnd = Calendar.getInstance();
        //当月第一天减一天，就是上个月的最后一天
        calendarEnd.set(Calendar.DAY_OF_MONTH, 1);
    	// Pinning day 1 and then stepping back one day gives the last day of the previous month
    	// whatever its length. A request in March yields the last day of February.
    	calendarEnd.add(Calendar.DAY_OF_MONTH, -1);
    	//上个月最后一天
        String end = dft.format(calendarEnd.getTime());
        
        int pageSize = CommonUtils.getUserPageSize(request); // 获取每页显示记录条数
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            // A missing startPage means page 0. A non-numeric value makes parseInt throw.
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        // Every non-aggregated column the subqueries select is listed here, edoilConsume included,
        // as GROUP BY requires.
        String groupBy = " group    by a.id ,a.cartype ,a.platenumber,a.edoilConsume ";
        // Each condition starts with " and" and is appended right after the join's on clause, so
        // the date bounds restrict only the joined table. Every vehicle stays in each subquery and
        // gets a null sum when it has no rows in the range.
        String whereCondition1 = " ";
        String whereCondition2 = " ";
        String whereCondition3 = " ";
        String whereCondition4 = " ";
        String whereCondition5 = " ";
        String whereCondition6 = " ";
        String whereCondition7 = " ";
        String whereCondition8 = " ";
        Map<String, String> varMap = new HashMap<String, String>();
        //查询时间段
        //结束时间
       	 String sqEndDate = request.getParameter("sqEndDate") == null ? "" : request.getParameter("sqEndDate").toString();
       	 //开始时间
       	 String sqStartDate = request.getParameter("sqStartDate") == null ? "" : request.getParameter("sqStartDate").toString();
       	 //如果开始时间不为空并且不等于"",
         if(sqStartDate!=null && !sqStartDate.equals("")){
        	 //开始时间等于查询的开始时间
             start = sqStartDate;
             //保养时间
             whereCondition1+=" and b.wxDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //保险时间
             whereCondition2+=" and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //加油时间
             whereCondition3+=" and d.refuelDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //信息录入
             whereCondition4+=" and e.useDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //取开始时间的年份
             String sqStartDateStr = sqStartDate.substring(0, 4);
             //路单预算
             whereCondition5+=" and z.years >= :sqStartDateStr";
             //罚车
             whereCondition6+=" and f.receiveDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //etc缴费
             whereCondition7+=" and m.paymenttime  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //每日费用
             whereCondition8+=" and n.createdate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //预算年份赋值开始年份 。查询比这个开始时间大的所有的年的车辆信息
             varMap.put("sqStartDateStr", sqStartDateStr);
             	// Every :name placeholder added in a branch gets its varMap key in the same
             	// branch, so placeholders and bound values stay paired.
             	varMap.put("sqStartDate", sqStartDate);
         }
        //如果结束时间不为空并且不等于""
         if(sqEndDate!=null && !sqEndDate.equals("")){
        	 //结束时间等于查询的结束时间
             end = sqEndDate;
             whereCondition1+=" and b.wxDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             whereCondition2+=" and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             whereCondition3+=" and d.refuelDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             whereCondition4+=" and e.useDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             //取结束时间的年份
             String sqEndDateStr = sqEndDate.substring(0, 4);
             // The budget table is matched by year, not by date. It uses the first four characters
             // of yyyy-MM-dd, so any range inside one year matches that year's whole budget rows.
             // The date text must be at least four characters long.
             whereCondition5+=" and z.years  <= :sqEndDateStr";
             whereCondition6+=" and f.receiveDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             whereCondition7+=" and m.paymenttime  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             whereCondition8+=" and n.createdate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             varMap.put("sqEndDateStr", sqEndDateStr);
             	varMap.put("sqEndDate", sqEndDate);
         }
         //如果开始时间和结束时间都为空或者等于""
         //当没有值的时候，默认是查询上个月第一天到上个月的最后一天  
         if((sqStartDate==null||sqStartDate.equals(""))&&
    	 (sqEndDate==null||sqEndDate.equals(""))){
             // Defaults apply only when both bounds are absent. A single supplied bound leaves the
             // other side of every SQL range open.
             whereCondition1 +=" and b.wxDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             whereCondition2 +=" and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             whereCondition3 +=" and d.refuelDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             whereCondition4 +=" and e.useDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             String startStr = start.substring(0,4);
             whereCondition5 +=" and z.years  >= :startStr";
             whereCondition6 +=" and f.receiveDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             whereCondition7 +=" and m.paymenttime  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             whereCondition8 +=" and n.createdate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             varMap.put("startStr", startStr);
             	varMap.put("start", start);
             whereCondition1 +=" and b.wxDate <= EZOFFICE.FN_STRTODATE(:end,'S')";
             whereCondition2 +=" and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             whereCondition3 +=" and d.refuelDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             whereCondition4 +=" and e.useDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             String endStr = end.substring(0,4);
             whereCondition5+=" and z.years  <= :endStr";
             whereCondition6 +=" and f.receiveDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             whereCondition7 +=" and m.paymenttime  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             whereCondition8 +=" and n.createdate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             varMap.put("endStr", endStr);
             	varMap.put("end", end);
         }
         
        //1、车辆保修费用（汇总）
        String fromSql1 = "";
        //2、车辆保险费用
        String fromSql2 = "";
        //3、车辆加油费用
        String fromSql3 = "";
        //4、车辆信息录入---二级养护费,三级养护费,车船税,违章费,其他费用 
        String fromSql4 = "";
        //路单预算
        String fromSql5 = "";
        //罚车费用
        String fromSql6 = "";
        //ETC缴费
        String fromSql7 = "";
        //每日费用
        String fromSql8 = "";
        String selectSql = "";
        //判断数据库类型（oracle or sqlserver）
        String databaseType = SystemCommon.getDatabaseType();
        // Any database type containing "oracle" gets to_char formatting to two decimals. Every
        // other type takes the ISNUMERIC branch.
        if (databaseType.indexOf("oracle") >= 0) {
    		//车辆id，车牌号，车型，保养费
            fromSql1 = "(select a.id ,a.cartype ,a.platenumber, a.edoilConsume,sum(b.wxfee) as wxfee from oa_vehicle_management a  left join oa_vehicle_maintain b on a.platenumber = b.platenumber "+whereCondition1+groupBy+") aaa ";
     		//车辆id,车辆类型,车牌号,保险费
            fromSql2 = "(select a.id ,a.cartype ,a.platenumber,a.edoilConsume ,sum(c.totalfee) as totalfee from oa_vehicle_management a  left join oa_vehicle_insurance c on a.platenumber = c.platenumber " +
            		whereCondition2+groupBy+") bbb ";
    		//车辆id,车辆类型,车牌号,加油费,升数
            fromSql3 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(d.pretaxpetrolfee) as pretaxpetrolfee,sum(d.liter) as liter from oa_vehicle_management a left join  oa_vehicle_fuelfee d on a.platenumber = d.platenumber "+
            		whereCondition3+groupBy+") ccc ";
    		//二级养护费、三级养护费、其他费用
            fromSql4 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(e.ccfee) as ccfee ,sum(e.glfee) as glfee,sum(e.ctbzfee) as ctbzfee,sum(e.wcbfee) as wcbfee,sum(e.otherfee) as otherfee  from oa_vehicle_management a left join oa_vehicle_informationentry e on a.platenumber = e.platenumber " +
            		whereCondition4+groupBy+") ddd ";
			fromSql5 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(z.budget) as budget  from oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber " +
					whereCondition5+groupBy+") zzz ";
    		//罚车费用
            fromSql6 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(f.totalamount) as fcfee  from oa_vehicle_management a left join oa_vehicle_fcmanagement f on a.platenumber = f.platenumber " +
            		whereCondition6+groupBy+") fff ";
            fromSql7 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(m.paymentamount) as paymentamount  from oa_vehicle_management a left join oa_vehicle_etc m on a.platenumber = m.platenumber " +
            		whereCondition7+groupBy+") mmm ";
            fromSql8 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(n.ccfee) as dailyccfee ,sum(n.wcbfee) as dailywcbfee ," +
            		"sum(n.ctbzfee) as dailyctbzfee ,sum(n.glfee) as dailyglfee ," +
            		"sum(n.otherfee) as dailyotherfee  from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber " +
            		whereCondition8+groupBy+") nnn ";
            //车辆id，车牌号，
            selectSql = " aaa.id as aaaid,aaa.cartype ,aaa.platenumber ,to_char(aaa.wxfee,'fm999999999999990.00'),to_char(fff.fcfee,'fm999999999999990.00'),to_char(bbb.totalfee,'fm999999999999990.00'),to_char(ccc.pretaxpetrolfee,'fm999999999999990.00'),to_char(round(ccc.liter,2),'fm999999999999990.00'),"+
            "to_char(ddd.ccfee,'fm999999999999990.00'),to_char(ddd.glfee,'fm999999999999990.00'),to_char(round(aaa.edoilConsume,2),'fm9999999999999999990.00'),to_char(ddd.ctbzfee,'fm999999999999990.00'),to_char(ddd.wcbfee,'fm999999999999990.00'),to_char(ddd.otherfee,'fm999999999999990.00')," +
            		"to_char(zzz.budget,'fm999999999999990.00') , to_char(mmm.paymentamount,'fm999999999999990.00'), to_char(nnn.dailyccfee,'fm999999999999990.00')," +
	    		"to_char(nnn.dailywcbfee,'fm999999999999990.00') ,to_char(nnn.dailyctbzfee,'fm999999999999990.00'),to_char(nnn.dailyglfee,'fm999999999999990.00')," +
	    		"to_char(nnn.dailyotherfee,'fm999999999999990.00') ";
        }else{
        	//车辆id，车牌号，车型，保养费
            fromSql1 = "(select a.id ,a.cartype ,a.platenumber, a.edoilConsume,sum(case ISNUMERIC(b.wxfee) when 1 then CAST(b.wxfee as numeric(20,2)) else null end) as wxfee from oa_vehicle_management a left join  oa_vehicle_maintain b on a.platenumber = b.platenumber "+whereCondition1+groupBy+") aaa ";
    		//车辆id,车辆类型,车牌号,保险费
            fromSql2 = "(select a.id ,a.cartype ,a.platenumber,a.edoilConsume ,sum(case ISNUMERIC(c.totalfee) when 1 then cast(c.totalfee as numeric(20,2)) else null end) as totalfee from oa_vehicle_management a left join oa_vehicle_insurance c on a.platenumber = c.platenumber " +
            		whereCondition2+groupBy+") bbb ";
    		//车辆id,车辆类型,车牌号,加油费,升数
            fromSql3 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(d.pretaxpetrolfee) when 1 then cast(d.pretaxpetrolfee as numeric(20,2))else null end) as pretaxpetrolfee, sum(case ISNUMERIC(d.liter) when 1 then cast(d.liter as numeric(20,2))else null end) as liter from oa_vehicle_management a left join  oa_vehicle_fuelfee d on a.platenumber = d.platenumber "+
            		whereCondition3+groupBy+") ccc";
    		//二级养护费、三级养护费、其他费用
            fromSql4 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(e.ccfee) when 1 then cast(e.ccfee as numeric(20,2))else null end) as ccfee , sum(case ISNUMERIC(e.glfee )when 1 then cast(e.glfee as numeric(20,2))else null end) as glfee,sum(case ISNUMERIC(e.ctbzfee)when 1 then  cast(e.ctbzfee as numeric(20,2))else null end) as ctbzfee, sum(case isnumeric(e.wcbfee)when 1 then cast(e.wcbfee as numeric(20,2))else null end) as wcbfee,sum(case isnumeric(e.otherfee)when 1 then cast(e.otherfee as numeric(20,2))else null end) as otherfee from oa_vehicle_management a left join oa_vehicle_informationentry e on a.platenumber = e.platenumber\t" +
            		whereCondition4+groupBy+") ddd";
			// As in every subquery of this branch, values ISNUMERIC rejects become null and drop
			// out of the sum instead of failing the cast to numeric(20,2).
			fromSql5 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(z.budget) when 1 then cast(z.budget as numeric(20,2))else null end) as budget  from oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber " +
					whereCondition5+groupBy+") zzz ";
    		//罚车费用
            fromSql6 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(f.totalamount) when 1 then cast(f.totalamount as numeric(20,2))else null end) as fcfee  from oa_vehicle_management a left join oa_vehicle_fcmanagement f on a.platenumber = f.platenumber " +
            		whereCondition6+groupBy+") fff ";
            fromSql7 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(m.paymentamount) when 1 then cast(m.paymentamount as numeric(20,2))else null end) as paymentamount  from oa_vehicle_management a left join oa_vehicle_etc m on a.platenumber = m.platenumber " +
            		whereCondition7+groupBy+") mmm ";
            fromSql8 = "(select  a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(n.ccfee) when 1 then cast(n.ccfee as numeric(20,2))else null end) as dailyccfee ," +
            		"sum(case ISNUMERIC(n.wcbfee) when 1 then cast(n.wcbfee as numeric(20,2)) else null end ) as dailywcbfee ," +
            		"sum(case ISNUMERIC(n.ctbzfee) when 1 then cast(n.ctbzfee as numeric(20,2)) else null end) as dailyctbzfee ," +
            		"sum(case ISNUMERIC(n.glfee) when 1 then cast(n.glfee as numeric(20,2)) else null end) as dailyglfee  ," +
            		"sum(case ISNUMERIC(n.otherfee) when 1 then cast(n.otherfee as numeric(20,2)) else null end) as dailyotherfee from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber " +
            		whereCondition8+groupBy+") nnn ";
            //车辆id，车牌号，
            selectSql = " aaa.id as aaaid,aaa.cartype ,aaa.platenumber ,aaa.wxfee ,fff.fcfee,bbb.totalfee,ccc.pretaxpetrolfee ,ccc.liter , ddd.ccfee,ddd.glfee," +
            		"aaa.edoilConsume ,ddd.ctbzfee ,ddd.wcbfee ,ddd.otherfee,zzz.budget,mmm.paymentamount,nnn.dailyccfee," +
            		"nnn.dailywcbfee,nnn.dailyctbzfee,nnn.dailyglfee,nnn.dailyotherfee ";
        }
        String plateNumber = request.getParameter("plateNumber");
        String whereCondition = " ";
        if( plateNumber != null && !plateNumber.equals("")){
        	// Plate numbers arrive comma separated and are bound one by one, so "A1,B2" becomes in
        	// (:plateNumber0,:plateNumber1).
        	String[] number = plateNumber.split(",");
        	String platenumber = "";
        	//车牌号以命名参数绑定
        	for( int i=0;i<number.length;i++){
        		platenumber = platenumber + ":plateNumber" + i + ",";
        		varMap.put("plateNumber" + i, number[i]);
        	}
        	// Drops the trailing comma the loop leaves.
        	platenumber = platenumber.substring(0,platenumber.length()-1);
        	whereCondition=" and aaa.platenumber in ("+platenumber+")";
        }
        // aaa holds every vehicle and drives the outer joins. The other subqueries attach on
        // vehicle id and contribute nulls where they have no row.
        String fromSql = " ("+fromSql1+" left join "+fromSql2+" on aaa.id=bbb.id"
	    +" left join "+fromSql3+" on aaa.id=ccc.id"
	    +" left join "+fromSql4+" on aaa.id = ddd.id"
	    +" left join "+fromSql5+" on aaa.id = zzz.id "
		+" left join "+fromSql6+" on aaa.id=fff.id"
	    +" left join "+fromSql7+" on aaa.id=mmm.id"
		+" left join "+fromSql8+" on aaa.id=nnn.id ) ";  
        String whereSql = "where 1=1 " + whereCondition;
		String orderBy = " order by aaaid desc ";
        Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql, orderBy);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        VehicleBD bd = new VehicleBD();
        List<Object[]> newList = new ArrayList<Object[]>();
        DecimalFormat df = new DecimalFormat("##################0.00");
        if(list != null && list.size()>0){
        	for( int i = 0 ; i < list.size() ; i ++ ){
        		// Twenty slots, one for each name in arr below, in the same order.
        		Object[] newObj = new Object[20] ;
        		Integer yc1 = null;Integer ym1 = null;Integer yc2 = null;Integer ym2 = null;
        		Object[] obj = list.get(i);
        		// The odometer lookups always use start and end. Each falls back to last month
        		// when its bound is not supplied, so with only one bound given they can cover a
        		// different span than the SQL filters.
        		List list1 = bd.getInformationByPlateNumberAndTime(start, end, obj[2].toString());
        		List list2 = bd.getDailymanagement(start, end, obj[2].toString());
        		if(list1 != null && list1.size() >0){
        			Object[] obj1 = (Object[])list1.get(0);
        			if(obj1[0] != null && obj1[1] != null){
        				// Readings are taken only when both values of the first row are present.
        				// parseInt throws on text that is not an integer.
        				yc1 = Integer.parseInt(obj1[0].toString());
        				ym1 = Integer.parseInt(obj1[1].toString());
        			}
        		}
        		if(list2 != null && list2.size() >0){
        			Object[] obj1 = (Object[])list2.get(0);
        			if(obj1[0] != null && obj1[1] != null){
        				yc2 = Integer.parseInt(obj1[0].toString());
        				ym2 = Integer.parseInt(obj1[1].toString());
        			}
        		}
        		// yc keeps the smaller of the two readings and ym the larger. Each falls back to
        		// whichever source has a value, and both stay null when neither source returns
        		// one.
        		Integer yc = null;Integer ym = null;
        		if(yc1 != null && yc2 != null){
        			if(yc1 <= yc2){
        				yc = yc1;
        			}else{
        				yc = yc2;
        			}
        		}else if( yc1 == null && yc2 != null){
        			yc = yc2;
        		}else if( yc1 != null && yc2 == null){
        			yc = yc1;
        		}

        		if(ym1 != null && ym2 != null){
        			if(ym1 <= ym2){
        				ym = ym2;
        			}else{
        				ym = ym1;
        			}
        		}else if( ym1 == null && ym2 != null){
        			ym = ym2;
        		}else if( ym1 != null && ym2 == null){
        			ym = ym1;
        		}
        		
        		newObj[0] = obj[0];
        		newObj[1] = obj[1];
        		newObj[2] = obj[2];
        		newObj[3] = obj[3];
        		newObj[4] = obj[4];
        		newObj[5] = obj[5];
        		//加油费
        		newObj[6] = obj[6];
        		//升数
        		newObj[7] = obj[7];
        		// Fee merging follows select-list positions: obj[8] with obj[16], obj[9] with
        		// obj[15] and obj[19], obj[11] with obj[18], obj[12] with obj[17], obj[13] with
        		// obj[20]. Reordering selectSql changes which fees are added together.
        		Double ccfee1 = new Double("0.00");
        		Double ccfee2 = new Double("0.00");
        		// An empty string counts as 0. A merged sum of exactly 0 is shown as an empty cell
        		// rather than 0.00.
        		if(obj[8].toString().length()>0){
        			ccfee1 = Double.parseDouble(obj[8].toString());
        		}
        		if(obj[16].toString().length()>0){
        			ccfee2 = Double.parseDouble(obj[16].toString());
        		}
        		//二级养护费
        		double ccfee = ccfee1+ccfee2;
        		if(ccfee == 0.00){
        			newObj[8] = "";
        		}else{
        			newObj[8] = df.format(ccfee);
        		}
        		// Besides ddd.glfee (obj[9]) and the daily glfee (obj[19]), this total also takes
        		// obj[15], the ETC paymentamount column.
        		Double glfee1 = new Double("0.00");
        		Double glfee2 = new Double("0.00"); 
        		Double glfee3 = new Double("0.00");
        		if(obj[9].toString().length()>0){
        			glfee1 = Double.parseDouble(obj[9].toString());
        		}
        		if(obj[15].toString().length()>0){
        			glfee2 = Double.parseDouble(obj[15].toString());
        		}
        		if(obj[19].toString().length()>0){
        			glfee3 = Double.parseDouble(obj[19].toString());
        		}
        		//三级养护费
        		double glfee = glfee1+glfee2+glfee3;
        		if(glfee== 0.00){
        			newObj[9] = "";
        		}else{
        			newObj[9] = df.format(glfee);
        		}
        		//每百公里耗油
        		newObj[10] = obj[10].toString();
        		System.out.println("obj[10]------------------>"+obj[10]);
        		Double ctbzfee1 = new Double("0.00");
        		Double ctbzfee2 = new Double("0.00");
        		if(obj[11].toString().length()>0){
        			ctbzfee1 = Double.parseDouble(obj[11].toString());
        		}
        		if(obj[18].toString().length()>0){
        			ctbzfee2 = Double.parseDouble(obj[18].toString());
        		}
        		//车船税
        		double ctbzfee = ctbzfee1+ctbzfee2;
        		if(ctbzfee== 0.00){
        			newObj[11] = "";
        		}else{
        			newObj[11] = df.format(ctbzfee);
        		}
    			Double wcbfee1 = new Double("0.00");
    			Double wcbfee2 = new Double("0.00");
        		if(obj[12].toString().length()>0){
        			wcbfee1 = Double.parseDouble(obj[12].toString());
        		}
        		if(obj[17].toString().length()>0){
        			wcbfee2 = Double.parseDouble(obj[17].toString());
        		}
        		//违章费
        		double wcbfee = wcbfee1+wcbfee2;
        		if(wcbfee== 0.00){
        			newObj[12] = "";
        		}else{
        			newObj[12] = df.format(wcbfee);
        		}
        		Double otherfee1 = new Double("0.00");
        		Double otherfee2 = new Double("0.00");
        		if(obj[13].toString().length()>0){
        			otherfee1 = Double.parseDouble(obj[13].toString());
        		}
        		if(obj[20].toString().length()>0){
        			otherfee2 = Double.parseDouble(obj[20].toString());
        		}
        		//其他费用
        		double otherfee = otherfee1+otherfee2;
        		if(otherfee== 0.00){
        			newObj[13] = "";
        		}else{
        			newObj[13] = df.format(otherfee);
        		}
        		//两个来源中较小的读数
        		newObj[14] = yc;
        		//两个来源中较大的读数
        		newObj[15] = ym;
        		//公里
        		if(yc != null && ym != null){
        			// Distance is the spread between the extreme readings, e.g. yc 12000 and ym
        			// 12500 give 500.
        			newObj[16] = ym-yc;
        		}else if(yc != null && ym == null){
        			newObj[16] = 0-yc;
        		}else if(yc == null && ym != null){
        			newObj[16] = ym;
        		}else{
        			newObj[16] = null;
        		}
        		//实际百公里油耗
        		if(obj[7] != null && !obj[7].toString().equals("") && !obj[7].toString().equals("null") ){
        			if(newObj[16] == null){
        				newObj[17] = "";
        			}else{
        				//升数除以公里数，再乘以100
        				newObj[17] = df.format((Double.parseDouble(obj[7].toString())/Double.parseDouble((newObj[16].toString()))*100));
        			}
        		}else{
        			newObj[17] = "";
        		}
        		//总金额：各项费用合计
        		Double long1 = new Double("0.00");
        		Double long2 = new Double("0.00");
        		Double long3 = new Double("0.00");
        		Double long4 = new Double("0.00");
        		if(obj[3].toString().length()>0){
        			long1 = Double.parseDouble(obj[3].toString());
        		}
        		if(obj[4].toString().length()>0){
        			long2 = Double.parseDouble(obj[4].toString());
        		}
        		if(obj[5].toString().length()>0){
        			long3 = Double.parseDouble(obj[5].toString());
        		}
        		if(obj[6].toString().length()>0){
        			long4 = Double.parseDouble(obj[6].toString());
        		}
				// The total adds maintenance, fines, insurance, fuel and the five merged fees.
				// Litres and the budget in obj[14] are left out. Example: 100 + 0 + 300 + 250 + 50
				// gives 700.00.
				newObj[18] = df.format(long1+long2+long3+long4+ccfee+glfee+ctbzfee+wcbfee+otherfee);
        		//路单预算
				newObj[19] = obj[14];
        		newList.add(newObj);
        	}
        }
        
        //获取分页分页栏
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        // These names label newObj positions 0 to 19 and must follow the same order as the slots.
        String arr[] = { "id", "carType", "plateNumber", "wxfee", "fcfee", "totalFee",
            		"pretaxpetrolfee", "liter", "ccfee", "glFee", 
            		"edoilConsume", "ctbzfee", "wcbfee", "otherFee", "yc" ,"ym","gl","sjyh","sum","budget"};
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(arr, newList, "id", "VehicleAction");
        // The pager wrapper is assembled by hand with unquoted keys around the array JSON.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        return null;
    }

	/*
 * Builds the per-vehicle cost statistics export as an Excel file written to the response.
 */
	/**
	 * 车辆核算统计导出
	 */
	public void dchstjExport(){
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");		
		//取上月第一天
        Calendar calendarStart=Calendar.getInstance();
        // Step back one month, then pin the day to 1, which gives the first day of the previous
        // month. A 31st rolls back safely because Calendar clamps the day before it is reset.
        calendarStart.add(Calendar.MONTH, -1);
		calendarStart.set(Calendar.DAY_OF_MONTH, 1);
		String start = dft.format(calendarStart.getTime());
		
		//取上月最后一天
		Calendar calendarEnd=Calendar.getInstance();
		// The first of this month minus one day is the last day of the previous month, whatever
		// that month's length.
		calendarEnd.set(Calendar.DAY_OF_MONTH, 1);
		calendarEnd.add(Calendar.DATE, -1);
		String end = dft.format(calendarEnd.getTime());		
		
		//导出EXCEL
		String groupBy = " group    by a.id ,a.cartype ,a.platenumber,a.edoilConsume ";
		// Each condition starts as a single space so the clauses below can be appended straight
		// after the join's ON expression.
		String whereCondition1 = " ";	
		String whereCondition2 = " ";	
		String whereCondition3 = " ";	
		String whereCondition4 = " ";
	    String whereCondition5 = " ";
	    String whereCondition6 = " ";
		String whereCondition7 = " ";	
	    String whereCondition8 = " ";
		String fromSql1 = "";	
		String fromSql2 = "";
		String fromSql3 = "";
		String fromSql4 = "";
		String fromSql5 = "";
		String fromSql6 = "";
		String fromSql7 = "";
		String fromSql8 = "";
		String selectSql = "";
		Map varMap = new HashMap();

		String sqEndDate=request.getParameter("sqEndDate")==null?"":request.getParameter("sqEndDate").toString();
		String sqStartDate=request.getParameter("sqStartDate")==null?"":request.getParameter("sqStartDate").toString();
		//有开始时间时，按开始时间过滤
		if(sqStartDate!=null && !sqStartDate.equals("")){
			// Overwriting start also changes the range passed to the mileage lookups for each
			// vehicle.
			start = sqStartDate;
			whereCondition1 = whereCondition1+" and b.wxDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition2 = whereCondition2+" and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition3 = whereCondition3+" and d.refuelDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition4 = whereCondition4+" and e.useDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			// The first four characters are taken as the year compared with z.years, so the
			// parameter must be at least four characters long or substring throws.
			String sqStartDateStr = sqStartDate.substring(0,4);
			whereCondition5 = whereCondition5+" and z.years >= :sqStartDateStr";
			whereCondition6 = whereCondition6+" and f.receiveDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition7 = whereCondition7+" and m.paymenttime  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition8 = whereCondition8+" and n.createdate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			varMap.put("sqStartDateStr", sqStartDateStr);
			varMap.put("sqStartDate", sqStartDate);
		}
		
		//有结束时间时，按结束时间过滤
		if(sqEndDate!=null && !sqEndDate.equals("")){
			end = sqEndDate;
			whereCondition1 = whereCondition1+" and b.wxDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";		
			whereCondition2 = whereCondition2+" and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";			
			whereCondition3 = whereCondition3+" and d.refuelDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";			
			whereCondition4 = whereCondition4+" and e.useDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";	
			String sqEndDateStr = sqEndDate.substring(0,4);
			whereCondition5 = whereCondition5+" and z.years  <= :sqEndDateStr";
			whereCondition6 = whereCondition6+" and f.receiveDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition7 = whereCondition7+" and m.paymenttime  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition8 = whereCondition8+" and n.createdate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			varMap.put("sqEndDateStr", sqEndDateStr);
			varMap.put("sqEndDate", sqEndDate);
		}
		
		//如果开始和结束都没有，取上月时间
		if((sqStartDate==null || sqStartDate.equals("")) && (sqEndDate==null || sqEndDate.equals(""))){
			whereCondition1 = whereCondition1+" and b.wxDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";		
			whereCondition2 = whereCondition2+" and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";			
			whereCondition3 = whereCondition3+" and d.refuelDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";			
			whereCondition4 = whereCondition4+" and e.useDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			String startStr = start.substring(0,4);
			whereCondition5 = whereCondition5+" and z.years  >= :startStr";
			whereCondition6 = whereCondition6+" and f.receiveDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition7 = whereCondition7+" and m.paymenttime  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition8 = whereCondition8+" and n.createdate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			varMap.put("startStr", startStr);
			varMap.put("start", start);
			
			whereCondition1 = whereCondition1+" and b.wxDate <= EZOFFICE.FN_STRTODATE(:end,'S')";		
			whereCondition2 = whereCondition2+" and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";			
			whereCondition3 = whereCondition3+" and d.refuelDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";			
			whereCondition4 = whereCondition4+" and e.useDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";	
			String endStr = end.substring(0,4);
			whereCondition5 = whereCondition5+" and z.years  <= :endStr";
			whereCondition6 = whereCondition6+" and f.receiveDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition7 = whereCondition7+" and m.paymenttime  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition8 = whereCondition8+" and n.createdate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			varMap.put("endStr", endStr);
			varMap.put("end", end);
		}	
		String databaseType = SystemCommon.getDatabaseType();
		if(databaseType.indexOf("oracle") >= 0){		
			// The date filters start with " and" and are placed after the ON clause, so they
			// narrow the joined rows but keep every vehicle. A vehicle with no records in range
			// still appears, with a null sum.
			fromSql1 = "(select a.id ,a.cartype ,a.platenumber, a.edoilConsume,sum(b.wxfee) as wxfee from oa_vehicle_management a  left join oa_vehicle_maintain b on a.platenumber = b.platenumber "+whereCondition1+groupBy+") aaa ";
			fromSql2 = "(select a.id ,a.cartype ,a.platenumber,a.edoilConsume ,sum(c.totalfee) as totalfee from oa_vehicle_management a  left join oa_vehicle_insurance c on a.platenumber = c.platenumber "+whereCondition2+groupBy+") bbb ";
			fromSql3 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(d.pretaxpetrolfee) as pretaxpetrolfee,sum(d.liter) as liter from oa_vehicle_management a left join  oa_vehicle_fuelfee d on a.platenumber = d.platenumber "+whereCondition3+groupBy+") ccc ";
			fromSql4 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(e.ccfee) as ccfee ,sum(e.glfee) as glfee,sum(e.ctbzfee) as ctbzfee,sum(e.wcbfee) as wcbfee,sum(e.otherfee) as otherfee  from oa_vehicle_management a left join oa_vehicle_informationentry e on a.platenumber = e.platenumber "+whereCondition4+groupBy+") ddd ";
			fromSql5 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(z.budget) as budget  from oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "+whereCondition5+groupBy+") zzz ";
			fromSql6 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(f.totalamount) as fcfee  from oa_vehicle_management a left join oa_vehicle_fcmanagement f on a.platenumber = f.platenumber "+whereCondition6+groupBy+") fff ";
			fromSql7 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(m.paymentamount) as paymentamount  from oa_vehicle_management a left join oa_vehicle_etc m on a.platenumber = m.platenumber "+whereCondition7+groupBy+") mmm ";
			fromSql8 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(n.ccfee) as dailyccfee ,sum(n.wcbfee) as dailywcbfee ,sum(n.ctbzfee) as dailyctbzfee ,sum(n.glfee) as dailyglfee ,sum(n.otherfee) as dailyotherfee  from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber "+whereCondition8+groupBy+") nnn ";
			// The column order here fixes the obj indexes used below: 0 id, 1 type, 2 plate, 3
			// repair, 4 accessory, 5 insurance, 6 fuel, 7 litres, 8-13 entry fees and rated
			// consumption, 14 budget, 15 ETC, 16-20 daily fees. The other branch must keep the
			// same order.
			selectSql = " aaa.id as aaaid,aaa.cartype ,aaa.platenumber ,to_char(aaa.wxfee,'fm999999999999990.00'),to_char(fff.fcfee,'fm999999999999990.00'),to_char(bbb.totalfee,'fm999999999999990.00'),to_char(ccc.pretaxpetrolfee,'fm999999999999990.00'),to_char(round(ccc.liter,2),'fm999999999999990.00'),to_char(ddd.ccfee,'fm999999999999990.00'),to_char(ddd.glfee,'fm999999999999990.00'),to_char(round(aaa.edoilConsume,2),'fm9999999999999999990.00'),to_char(ddd.ctbzfee,'fm999999999999990.00'),to_char(ddd.wcbfee,'fm999999999999990.00'),to_char(ddd.otherfee,'fm999999999999990.00'),to_char(zzz.budget,'fm999999999999990.00') , to_char(mmm.paymentamount,'fm999999999999990.00'), to_char(nnn.dailyccfee,'fm999999999999990.00'),to_char(nnn.dailywcbfee,'fm999999999999990.00') ,to_char(nnn.dailyctbzfee,'fm999999999999990.00'),to_char(nnn.dailyglfee,'fm999999999999990.00'),to_char(nnn.dailyotherfee,'fm999999999999990.00') ";
		}else{
			fromSql1 = "(select a.id ,a.cartype ,a.platenumber, a.edoilConsume,sum(case ISNUMERIC(b.wxfee) when 1 then CAST(b.wxfee as numeric(20,2)) else null end) as wxfee from oa_vehicle_management a left join  oa_vehicle_maintain b on a.platenumber = b.platenumber "+whereCondition1+groupBy+") aaa ";
			fromSql2 = "(select a.id ,a.cartype ,a.platenumber,a.edoilConsume ,sum(case ISNUMERIC(c.totalfee) when 1 then cast(c.totalfee as numeric(20,2)) else null end) as totalfee from oa_vehicle_management a left join oa_vehicle_insurance c on a.platenumber = c.platenumber "+whereCondition2+groupBy+") bbb ";
			fromSql3 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(d.pretaxpetrolfee) when 1 then cast(d.pretaxpetrolfee as numeric(20,2))else null end) as pretaxpetrolfee, sum(case ISNUMERIC(d.liter) when 1 then cast(d.liter as numeric(20,2))else null end) as liter from oa_vehicle_management a left join  oa_vehicle_fuelfee d on a.platenumber = d.platenumber "+whereCondition3+groupBy+") ccc";
			fromSql4 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(e.ccfee) when 1 then cast(e.ccfee as numeric(20,2))else null end) as ccfee , sum(case ISNUMERIC(e.glfee )when 1 then cast(e.glfee as numeric(20,2))else null end) as glfee,sum(case ISNUMERIC(e.ctbzfee)when 1 then  cast(e.ctbzfee as numeric(20,2))else null end) as ctbzfee, sum(case isnumeric(e.wcbfee)when 1 then cast(e.wcbfee as numeric(20,2))else null end) as wcbfee,sum(case isnumeric(e.otherfee)when 1 then cast(e.otherfee as numeric(20,2))else null end) as otherfee from oa_vehicle_management a left join oa_vehicle_informationentry e on a.platenumber = e.platenumber\t"+whereCondition4+groupBy+") ddd";
			fromSql5 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(z.budget) when 1 then cast(z.budget as numeric(20,2))else null end) as budget  from oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "+whereCondition5+groupBy+") zzz ";
			fromSql6 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(f.totalamount) when 1 then cast(f.totalamount as numeric(20,2))else null end) as fcfee  from oa_vehicle_management a left join oa_vehicle_fcmanagement f on a.platenumber = f.platenumber "+whereCondition6+groupBy+") fff ";
			fromSql7 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(m.paymentamount) when 1 then cast(m.paymentamount as numeric(20,2))else null end) as paymentamount  from oa_vehicle_management a left join oa_vehicle_etc m on a.platenumber = m.platenumber "+whereCondition7+groupBy+") mmm ";
			fromSql8 = "(select  a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(n.ccfee) when 1 then cast(n.ccfee as numeric(20,2))else null end) as dailyccfee ,sum(case ISNUMERIC(n.wcbfee) when 1 then cast(n.wcbfee as numeric(20,2)) else null end ) as dailywcbfee ,sum(case ISNUMERIC(n.ctbzfee) when 1 then cast(n.ctbzfee as numeric(20,2)) else null end) as dailyctbzfee ,sum(case ISNUMERIC(n.glfee) when 1 then cast(n.glfee as numeric(20,2)) else null end) as dailyglfee  ,sum(case ISNUMERIC(n.otherfee) when 1 then cast(n.otherfee as numeric(20,2)) else null end) as dailyotherfee from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber "+whereCondition8+groupBy+") nnn ";
			// Same column order as the Oracle list. Here the sums come from ISNUMERIC/CAST, so
			// text that is not numeric is left out of the sum instead of breaking it.
			selectSql = " aaa.id as aaaid,aaa.cartype ,aaa.platenumber ,aaa.wxfee ,fff.fcfee,bbb.totalfee,ccc.pretaxpetrolfee ,ccc.liter , ddd.ccfee,ddd.glfee,aaa.edoilConsume ,ddd.ctbzfee ,ddd.wcbfee ,ddd.otherfee,zzz.budget,mmm.paymentamount,nnn.dailyccfee,nnn.dailywcbfee,nnn.dailyctbzfee,nnn.dailyglfee,nnn.dailyotherfee ";
		}
		String plateNumber = request.getParameter("plateNumber");
		String whereCondition="";
		if(plateNumber!=null && !plateNumber.equals("")){
			// Each plate becomes its own bound parameter. For example "A,B" gives
			// ":plateNumber0,:plateNumber1" with matching varMap entries.
			String number[]=plateNumber.split(",");
			String platenumber="";
			//车牌号以绑定参数传入
			for(int i=0;i<number.length;i++){
				platenumber+=":plateNumber"+i+",";
				varMap.put("plateNumber"+i, number[i]);
			}
			// Removes the trailing comma left by the loop.
			platenumber=platenumber.substring(0, platenumber.length()-1);
			whereCondition =" and aaa.platenumber in ("+platenumber+")";
			
		}else{		
			whereCondition =" ";
		}
		// Every subquery is left-joined to aaa by vehicle id, so aaa decides the rows: one per
		// vehicle that passes the plate filter.
		String fromSql = " ("+fromSql1+ " left join " +fromSql2+ " on aaa.id=bbb.id left join " +fromSql3+" on aaa.id=ccc.id left join " +fromSql4+
						" on aaa.id = ddd.id left join " +fromSql5+" on aaa.id = zzz.id "
						+" left join " +fromSql6+" on aaa.id=fff.id left join " +fromSql7+
						" on aaa.id=mmm.id left join " +fromSql8+" on aaa.id=nnn.id "+") ";
		// "1=1" lets the plate filter be appended as a clause that starts with "and".
		String whereSql = "where 1=1 "+whereCondition;
		String orderBy = " order by aaaid desc ";
		Page page = PageFactory.getJdbcPage(selectSql,fromSql,whereSql,orderBy);
		// A single very large page so that all rows come back in one call.
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		
		VehicleBD bd = new VehicleBD();
		List<Object[]> newList = new ArrayList<Object[]>();
		// Always two decimals and no grouping, for example 1234.5 becomes "1234.50".
		DecimalFormat df = new DecimalFormat("##################0.00");
		
		if(list!=null&&list.size()>0){
			for(int i=0 ;i<list.size();i++){
				// Twenty internal slots. Slots 14-17 hold mileage and consumption, 18 the total
				// and 19 the budget.
				Object newObj[]=new Object[20];
				Integer yc1 = null;
				Integer ym1 = null;
				Integer yc2 = null;
				Integer ym2 = null;
				//oa_vehicle_informationentry的月初月末公里数
				//oa_vehicle_dailymanagement的月初月末公里数
				Object obj[]=list.get(i);
				// The plate in obj[2] and the effective start/end pick the start and end mileage
				// from each source.
				List list1= bd.getInformationByPlateNumberAndTime(start,end,obj[2].toString());
				List list2= bd.getDailymanagement(start,end,obj[2].toString());
				if(list1!=null&&list1.size()>0){
					Object obj1[] = (Object[]) list1.get(0);
					if(obj1[0]!=null && obj1[1]!=null){
						// Only the first row is read, with column 0 as the start reading and
						// column 1 as the end reading. Both must be integer text.
						yc1=Integer.parseInt(obj1[0].toString());
						ym1=Integer.parseInt(obj1[1].toString());
					}
				}
				if(list2!=null&&list2.size()>0){
					Object obj1[] = (Object[]) list2.get(0);
					if(obj1[0]!=null && obj1[1]!=null){
						yc2=Integer.parseInt(obj1[0].toString());
						ym2=Integer.parseInt(obj1[1].toString());
					}
				}
				Integer yc=null;
				Integer ym=null;
				
				// The start reading is the smaller of the two sources and the end reading is the
				// larger. When only one source has a value, that value is used.
				if(yc1!=null && yc2!=null){
					if(yc1<=yc2){
						yc=yc1;
					}else{
						yc=yc2;
					}
				}else if(yc1==null && yc2!=null){
					yc=yc2;
				}else if(yc1!=null && yc2==null){
					yc=yc1;
				}
				
				if(ym1!=null && ym2!=null){
					if(ym1<=ym2){
						ym=ym2;
					}else{
						ym=ym1;
					}
				}else if(ym1==null && ym2!=null){
					ym=ym2;
				}else if(ym1!=null && ym2==null){
					ym=ym1;
				}
				
				newObj[0]=obj[0]; //id
				newObj[1]=obj[1]; //车型
				newObj[2]=obj[2]; //车牌号
				newObj[3]=obj[3]; //维修费
				newObj[4]=obj[4]; //附材费
				newObj[5]=obj[5]; //保险费
				newObj[6]=obj[6]; //加油费
				newObj[7]=obj[7]; //升数
				//存车费
				Double ccfee1=new Double(0);
				Double ccfee2=new Double(0);
				// Empty text counts as zero. The entry fee is added to the daily fee in obj[16].
				if(obj[8].toString().length()>0){
					ccfee1=Double.parseDouble(obj[8].toString());
				}
				if(obj[16].toString().length()>0){
					ccfee2=Double.parseDouble(obj[16].toString());
				}
				double ccfee=ccfee1+ccfee2;
				// A combined total of 0 is written as an empty cell, not "0.00".
				if(ccfee==0){
					newObj[8]="";
				}else{
					newObj[8]=df.format(ccfee);
				}
				//公路费
				Double glfee1=new Double(0);
				Double glfee2=new Double(0);
				Double glfee3=new Double(0);
				if(obj[9].toString().length()>0){
					glfee1=Double.parseDouble(obj[9].toString());
				}
				// The road fee adds three sources: the entry glfee, the ETC payment (obj[15]) and
				// the daily glfee (obj[19]). This is why its header reads as ETC toll.
				if(obj[15].toString().length()>0){
					glfee2=Double.parseDouble(obj[15].toString());
				}
				if(obj[19].toString().length()>0){
					glfee3=Double.parseDouble(obj[19].toString());
				}
				double glfee=glfee1+glfee2+glfee3;
				if(glfee==0){
					newObj[9]="";
				}else{
					newObj[9]=df.format(glfee);
				}
				//额定油耗
				newObj[10]=obj[10];
				//长途补助 
				Double ctbzfee1=new Double(0);
				Double ctbzfee2=new Double(0);
				if(obj[11].toString().length()>0){
					ctbzfee1=Double.parseDouble(obj[11].toString());
				}
				if(obj[18].toString().length()>0){
					ctbzfee2=Double.parseDouble(obj[18].toString());
				}
				double ctbzfee=ctbzfee1+ctbzfee2;
				if(ctbzfee==0){
					newObj[11]="";
				}else{
					newObj[11]=df.format(ctbzfee);
				}
				
				//误餐补助
				Double wcbfee1=new Double(0);
				Double wcbfee2=new Double(0);
				if(obj[12].toString().length()>0){
					wcbfee1=Double.parseDouble(obj[12].toString());
				}
				if(obj[17].toString().length()>0){
					wcbfee2=Double.parseDouble(obj[17].toString());
				}
				double wcbfee=wcbfee1+wcbfee2;
				if(wcbfee==0){
					newObj[12]="";
				}else{
					newObj[12]=df.format(wcbfee);
				}
				//其它费用
				Double otherfee1=new Double(0);
				Double otherfee2=new Double(0);
				if(obj[13].toString().length()>0){
					otherfee1=Double.parseDouble(obj[13].toString());
				}
				if(obj[20].toString().length()>0){
					otherfee2=Double.parseDouble(obj[20].toString());
				}
				double otherfee=otherfee1+otherfee2;
				if(otherfee==0){
					newObj[13]="";
				}else{
					newObj[13]=df.format(otherfee);
				}
				
				newObj[14]=yc; //月初公里数
				newObj[15]=ym; //月末公里数
				
				if(yc!=null && ym!=null){
					// The distance is the end reading minus the start reading, for example 12500 -
					// 12000 = 500.
					newObj[16]=ym-yc; //公里数
				}else if(yc!=null && ym==null){
					// With only a start reading the value is the start negated. With only an end
					// reading it is the end itself.
					newObj[16]=0-yc;
				}else if(yc==null && ym!=null){
					newObj[16]=ym;
				}else{
					newObj[16]=null;
				}
				
				
				//实际油耗
				if(obj[7]==null || obj[7].toString().equals("") || obj[7].toString().equals("null")){
					newObj[17]="";
				}else{
					if(newObj[16]==null){
						newObj[17]="";
					}else{
						// Litres per 100 km, for example 45 litres over 500 km gives 9.0. Because
						// this is double division, a distance of 0 gives Infinity (NaN for 0
						// litres) and throws nothing.
						newObj[17]=Double.parseDouble(obj[7].toString())/Double.parseDouble(newObj[16].toString())*100;
					}
				}
				
				//总费用合计
				Double long1 = new Double(0.00);
				Double long2 = new Double(0.00);
				Double long3 = new Double(0.00);
				Double long4 = new Double(0.00);
				if(obj[3].toString().length() > 0){
					long1 = Double.parseDouble(obj[3].toString());
				}
				if(obj[4].toString().length() > 0){
					long2 = Double.parseDouble(obj[4].toString());
				}
				if(obj[5].toString().length() > 0){
					long3 = Double.parseDouble(obj[5].toString());
				}
				if(obj[6].toString().length() > 0){
					long4 = Double.parseDouble(obj[6].toString());
				}
				
				// The total adds repair, accessory, insurance and fuel to the five combined fees.
				// Budget and litres are left out.
				newObj[18]=df.format(long1+long2+long3+long4+ccfee+glfee+ctbzfee+wcbfee+otherfee);
				
				newObj[19]=obj[14]; //费用预算
				
				newList.add(newObj);
			}
		}
		
		String title="单车核算统计";
		String [][] arr={{"车型","String",""},
						{"车牌号","String",""},
						{"维修费","String",""},
						{"辅材费","String",""},
						{"保险费","String",""},
						{"加油费","String",""},
						{"升数","String",""},
			            {"存车费","String",""},
			            {"ETC过路费","String",""},
			            {"月初公里数","String",""},
			            {"月末公里数","String",""},
			            {"公里数","String",""},
			            {"实际油耗","String",""},
			            {"额定油耗","String",""},
			            {"长途补助","String",""},
			            {"误餐补助","String",""},
			            {"其他费用","String",""},
			            {"费用预算","String",""},
			            {"总费用合记","String",""}
		  };
		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title,arr);
		List list2 = new ArrayList();
		
		if(newList!=null&&newList.size()!=0){
			for(int i = 0;i<newList.size();i++){
				Object[] obj = null;
				obj = newList.get(i);
				
				// Reorders the internal slots into the header order of arr. It needs at least
				// arr.length entries, because the column loop runs over arr.
				Object [] obj1=new Object[19];
				obj1[0]=obj[1];
				obj1[1]=obj[2];
				obj1[2]=obj[3];
				obj1[3]=obj[4];
				obj1[4]=obj[5];
				obj1[5]=obj[6];
				obj1[6]=obj[7];
				obj1[7]=obj[8];
				obj1[8]=obj[9];
				obj1[9]=obj[14];
				obj1[10]=obj[15];
				obj1[11]=obj[16];
				obj1[12]=obj[17];
				obj1[13]=obj[10];
				obj1[14]=obj[11];
				obj1[15]=obj[12];
				obj1[16]=obj[13];
				obj1[17]=obj[19];
				obj1[18]=obj[18];
				
				list2.add(obj1);
			}
		}
		if(list2!=null&&list2.size()!=0){
			for(int i = 0;i<list2.size();i++){
				Object[] obj = null;
				obj = (Object[]) list2.get(i);
				result += "<rows>";
				for(int j = 0;j<arr.length;j++){
					String val = "";
					// Null, empty text and the literal "null" all become an empty cell.
					if(obj[j]!=null&&!obj[j].toString().equals("")&&!obj[j].toString().equals("null")){
						val = obj[j].toString();
					}
					
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val,type,outType);
				}
				result += "</rows>";
			}
		}
		test.dataToExcel(request, response, result);
	}

	/*
 * Handles vehicle module requests. Each method returns a result name for the view, or null after
 * writing the response itself.
 */
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public VehicleCategoryPO getVehicleCategoryPO() {
		return vehicleCategoryPO;
	}
	public void setVehicleCategoryPO(VehicleCategoryPO vehicleCategoryPO) {
		this.vehicleCategoryPO = vehicleCategoryPO;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public VehicleDriverPO getDriverPO() {
		return driverPO;
	}
	public void setDriverPO(VehicleDriverPO driverPO) {
		this.driverPO = driverPO;
	}
	public String getDriverId() {
		return driverId;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public String getVehicleId() {
		return vehicleId;
	}
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
	public VehicleManagerPO getVehiclePO() {
		return vehiclePO;
	}
	public void setVehiclePO(VehicleManagerPO vehiclePO) {
		this.vehiclePO = vehiclePO;
	}
	public String getIllegalId() {
		return illegalId;
	}
	public void setIllegalId(String illegalId) {
		this.illegalId = illegalId;
	}
	public VehicleIllegalPO getIllegalPO() {
		return illegalPO;
	}
	public void setIllegalPO(VehicleIllegalPO illegalPO) {
		this.illegalPO = illegalPO;
	}
	public String getAccidentId() {
		return accidentId;
	}
	public void setAccidentId(String accidentId) {
		this.accidentId = accidentId;
	}
	public VehicleAccidentPO getAccidentPO() {
		return accidentPO;
	}
	public void setAccidentPO(VehicleAccidentPO accidentPO) {
		this.accidentPO = accidentPO;
	}
	public String getFuelFeeId() {
		return fuelFeeId;
	}
	public void setFuelFeeId(String fuelFeeId) {
		this.fuelFeeId = fuelFeeId;
	}
	public VehicleFuelFeePO getFuelFeePO() {
		return fuelFeePO;
	}
	public void setFuelFeePO(VehicleFuelFeePO fuelFeePO) {
		this.fuelFeePO = fuelFeePO;
	}
	public String getMaintainId() {
		return maintainId;
	}
	public void setMaintainId(String maintainId) {
		this.maintainId = maintainId;
	}
	public VehicleMaintainPO getMaintainPO() {
		return maintainPO;
	}
	public void setMaintainPO(VehicleMaintainPO maintainPO) {
		this.maintainPO = maintainPO;
	}
	public String getInsuranceId() {
		return insuranceId;
	}
	public void setInsuranceId(String insuranceId) {
		this.insuranceId = insuranceId;
	}
	public VehicleInsurancePO getInsurancePO() {
		return insurancePO;
	}
	public void setInsurancePO(VehicleInsurancePO insurancePO) {
		this.insurancePO = insurancePO;
	}
	public String getOfficeFeeId() {
		return officeFeeId;
	}
	public void setOfficeFeeId(String officeFeeId) {
		this.officeFeeId = officeFeeId;
	}
	public VehicleOfficeFeePO getOfficeFeePO() {
		return officeFeePO;
	}
	public void setOfficeFeePO(VehicleOfficeFeePO officeFeePO) {
		this.officeFeePO = officeFeePO;
	}
	public String getRemindId() {
		return remindId;
	}
	public void setRemindId(String remindId) {
		this.remindId = remindId;
	}
	public VehicleMaturityRemindPO getRemindPO() {
		return remindPO;
	}
	public void setRemindPO(VehicleMaturityRemindPO remindPO) {
		this.remindPO = remindPO;
	}
	public String getLimitId() {
		return limitId;
	}
	public void setLimitId(String limitId) {
		this.limitId = limitId;
	}
	public VehicleLimitSettingPO getLimitPO() {
		return limitPO;
	}
	public void setLimitPO(VehicleLimitSettingPO limitPO) {
		this.limitPO = limitPO;
	}
	public String getLdychsIndicatorsId() {
		return ldychsIndicatorsId;
	}
	public void setLdychsIndicatorsId(String ldychsIndicatorsId) {
		this.ldychsIndicatorsId = ldychsIndicatorsId;
	}
	public VehicleLdychsIndicatorsPO getLdychsIndicatorsPO() {
		return ldychsIndicatorsPO;
	}
	public void setLdychsIndicatorsPO(VehicleLdychsIndicatorsPO ldychsIndicatorsPO) {
		this.ldychsIndicatorsPO = ldychsIndicatorsPO;
	}
	public String getBmyychsIndicatorsId() {
		return bmyychsIndicatorsId;
	}
	public void setBmyychsIndicatorsId(String bmyychsIndicatorsId) {
		this.bmyychsIndicatorsId = bmyychsIndicatorsId;
	}
	public VehicleBmyychsIndicatorsPO getBmyychsIndicatorsPO() {
		return bmyychsIndicatorsPO;
	}
	public void setBmyychsIndicatorsPO(VehicleBmyychsIndicatorsPO bmyychsIndicatorsPO) {
		this.bmyychsIndicatorsPO = bmyychsIndicatorsPO;
	}
	public String getCarApplyId() {
		return carApplyId;
	}
	public void setCarApplyId(String carApplyId) {
		this.carApplyId = carApplyId;
	}
	public VehicleCarApplyPO getCarApplyPO() {
		return carApplyPO;
	}
	public void setCarApplyPO(VehicleCarApplyPO carApplyPO) {
		this.carApplyPO = carApplyPO;
	}
	public String getCarScheduleId() {
		return carScheduleId;
	}
	public void setCarScheduleId(String carScheduleId) {
		this.carScheduleId = carScheduleId;
	}
	public VehicleCarSchedulingPO getCarSchedulePO() {
		return carSchedulePO;
	}
	public void setCarSchedulePO(VehicleCarSchedulingPO carSchedulePO) {
		this.carSchedulePO = carSchedulePO;
	}
	public String getCarManagementTimeId() {
		return carManagementTimeId;
	}
	public void setCarManagementTimeId(String carManagementTimeId) {
		this.carManagementTimeId = carManagementTimeId;
	}
	public VehicleCarManagementTimePO getCarManagementTimePO() {
		return carManagementTimePO;
	}
	public void setCarManagementTimePO(VehicleCarManagementTimePO carManagementTimePO) {
		this.carManagementTimePO = carManagementTimePO;
	}
	public VehicleInformationEntryPO getInformationPO() {
		return informationPO;
	}
	public void setInformationPO(VehicleInformationEntryPO informationPO) {
		this.informationPO = informationPO;
	}
	public boolean isRight_weihu() {
		return right_weihu;
	}
	public void setRight_weihu(boolean right_weihu) {
		this.right_weihu = right_weihu;
	}
	public String getFeedBackId() {
		return feedBackId;
	}
	public void setFeedBackId(String feedBackId) {
		this.feedBackId = feedBackId;
	}
	public VehicleFeedBackPO getFeedBackPO() {
		return feedBackPO;
	}
	public void setFeedBackPO(VehicleFeedBackPO feedBackPO) {
		this.feedBackPO = feedBackPO;
	}
	public String getEtcId() {
		return etcId;
	}
	public void setEtcId(String etcId) {
		this.etcId = etcId;
	}
	public VehicleEtcPO getEtcPO() {
		return etcPO;
	}
	public void setEtcPO(VehicleEtcPO etcPO) {
		this.etcPO = etcPO;
	}
	public String getFcManagementId() {
		return fcManagementId;
	}
	public void setFcManagementId(String fcManagementId) {
		this.fcManagementId = fcManagementId;
	}
	public VehicleFcManagementPO getFcManagementPO() {
		return fcManagementPO;
	}
	public void setFcManagementPO(VehicleFcManagementPO fcManagementPO) {
		this.fcManagementPO = fcManagementPO;
	}
	public String getDailyManagementId() {
		return dailyManagementId;
	}
	public void setDailyManagementId(String dailyManagementId) {
		this.dailyManagementId = dailyManagementId;
	}
	public VehicleDailyManagementPO getDailyManagementPO() {
		return dailyManagementPO;
	}
	public void setDailyManagementPO(VehicleDailyManagementPO dailyManagementPO) {
		this.dailyManagementPO = dailyManagementPO;
	}
	/**
	 * 司机状态日
	 * 初始化日期select
	 */
	public String driverInit() {
		//初始化日期select
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// An absent or empty searchStartDate means today.
		String sdate = request.getParameter("searchStartDate");
		if (sdate == null || "".equals(sdate))
			sdate = sf.format(new Date());
		//前一天
		Calendar prev = Calendar.getInstance();
		Date ddate = null;
		try {
			ddate = DateUtils.convertStringToDate("yyyy-MM-dd", sdate);
		} catch (ParseException e) {
		}
		prev.setTime(ddate);
		// Adding -1 day lets Calendar roll back across month and year ends. The first of a month
		// yields the last day of the month before.
		prev.add(Calendar.DAY_OF_MONTH, -1);
		String y = String.valueOf(prev.get(Calendar.YEAR));
		// Calendar months count from 0, hence the +1. Month and day are not zero-padded, so the
		// ninth of a month prints as 9, the same yyyy-M-d shape as currentDay.
		String m = String.valueOf(prev.get(Calendar.MONTH) + 1);
		String d = String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
		request.setAttribute("prevDay", y + "-" + m + "-" + d);
		//后一天
		Calendar next = Calendar.getInstance();
		next.setTime(ddate);
		// Rolls forward the same way: the last day of a month yields the first of the next month.
		next.add(Calendar.DAY_OF_MONTH, 1);
		y = String.valueOf(next.get(Calendar.YEAR));
		m = String.valueOf(next.get(Calendar.MONTH) + 1);
		d = String.valueOf(next.get(Calendar.DAY_OF_MONTH));
		request.setAttribute("nextDay", y + "-" + m + "-" + d);
		//当前天
		SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
		// currentDay is always the real today, not the searched day.
		request.setAttribute("currentDay", sf0.format(new Date()));
		return "driverStatusInit";
	}
	/**
	 * Lists one page of the drivers the user may see. It also sets the same prevDay, nextDay and
	 * currentDay attributes as driverInit.
	 */
	public String driverStatusInit2() {
		HttpSession  session = request.getSession();
		// Requires userId and orgId in the session. A missing one makes toString throw
		// NullPointerException.
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		ManagerBD managerBD = new ManagerBD();

		// Builds the permission filter on the driver's foundOrgId and founderId for the given
		// right code. Only drivers matching it are listed.
		String scopeWhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*04*01", "po.foundOrgId", "po.founderId");

		// The page size comes from the user's own setting.
		int pageSize = CommonUtils.getUserPageSize(request);
		//初始化日期select
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// A null parameter is turned into "", so the empty check below covers both cases.
		String sdate = request.getParameter("searchStartDate") == null ? "" : request.getParameter("searchStartDate");
		if (sdate == null || "".equals(sdate))
			sdate = sf.format(new Date());
		//前一天
		Calendar prev = Calendar.getInstance();
		Date ddate = null;
		try {
			ddate = DateUtils.convertStringToDate("yyyy-MM-dd", sdate);
		} catch (ParseException e) {
		}
		prev.setTime(ddate);
		prev.add(Calendar.DAY_OF_MONTH, -1);
		String y = String.valueOf(prev.get(Calendar.YEAR));
		String m = String.valueOf(prev.get(Calendar.MONTH) + 1);
		String d = String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
		request.setAttribute("prevDay", y + "-" + m + "-" + d);
		//后一天
		Calendar next = Calendar.getInstance();
		next.setTime(ddate);
		next.add(Calendar.DAY_OF_MONTH, 1);
		y = String.valueOf(next.get(Calendar.YEAR));
		m = String.valueOf(next.get(Calendar.MONTH) + 1);
		d = String.valueOf(next.get(Calendar.DAY_OF_MONTH));
		request.setAttribute("nextDay", y + "-" + m + "-" + d);
		//当前天
		SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
		request.setAttribute("currentDay", sf0.format(new Date()));
		int currentPage = 0;
		// The page index stays 0 when startPage is absent. A non-numeric value makes parseInt
		// throw NumberFormatException.
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		String viewSQL =" po.driverId,po.driverName,po.quasiDrivingType,po.status  ";
		String fromSQL ="  com.cytenia.ezoffice.vehicle.po.VehicleDriverPO po  ";
		
		VehicleBD bd = new VehicleBD();
		
		// The scope condition is wrapped in parentheses so that any OR inside it stays bound to
		// the "1=1 and" clause.
		String whereSql = " where 1=1 and ( "+scopeWhere+") ";
		Map varMap = new HashMap();
		logger.debug("***********权限SQL = " + scopeWhere);

		logger.debug("司机状态日视图 **********ViewSQL = " + viewSQL
				+ "***fromSQL = " + fromSQL + " ****whereSQL = " + whereSql);
		
		// Newest driver ids come first. The pages depend on this fixed order to stay consistent
		// between requests.
		String order="order by po.driverId desc ";
		Page page = PageFactory
				.getHibernatePage(viewSQL, fromSQL,whereSql,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		// With no drivers on this page, the view is returned without list1, listSize, recordCount
		// or pageCount set, so it has to cope with them being absent.
		if (list.size()==0) {
			return "driverStatusInit_ajax";

		}
		
		new JacksonUtil();
		String json = null;
		List list1 = new ArrayList();
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);

				logger.debug("------------------------------调试语句----sdate"
						+ sdate + "------obj[0].toString():" + obj[0].toString());
				// 调用 封装司机信息 类 
				bd.getDriverInfo(obj[0].toString(), sdate);

				// The row array has 30 slots, but only indexes 0, 1, 2 and 29 are filled. The
				// driver status goes into the last slot, 29, so the view must read it there and
				// not at 3.
				Object[] newObj = new Object[30];
				newObj[0] = obj[0];//司机Id
				newObj[1] = obj[1];//司机
				newObj[2] = obj[2];//准驾类型
				newObj[29] = obj[3];	//驾驶员状态
				list1.add(newObj);
			}
		   request.setAttribute("list1",  list1);
		   // recordCount and pageCount come from the paged query, so the view can draw a pager
		   // over all matching drivers, not just this page.
		   request.setAttribute("listSize",  list1.size());
		   request.setAttribute("recordCount",  page.getRecordCount());
		   request.setAttribute("pageCount",  page.getPageCount());
			return "driverStatusInit_ajax";
		}
		//pager
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}
	/**
	 * Shows one driver in the addDriver2 view with action set to lookDriver. driverId must be set
	 * before this is called.
	 */
	public String getDriverInfo() throws Exception {
        action = "lookDriver";
        VehicleBD bd = new VehicleBD();
        driverPO = bd.loadDriver(driverId);
        return "addDriver2";
    }
	/**
	 * 查询司机头像
	 */
	public String modiDriverPhoto() throws Exception {
		// driverId is read from the request parameter here, not from the field. The driver must
		// exist, since its photo name is read directly from the loaded record.
		logger.debug("查询 司机头像 开始");
		Long domainId = CommonUtils.getSessionDomainId(request);
		VehicleBD bd = new VehicleBD();
		String driverPOId = request.getParameter("driverId");
		logger.debug("************driverPOId = " + driverPOId);
		driverPO = bd.loadDriver(driverPOId);
		
		
		formPhotoSaveName = driverPO.getDriverPhoto();
		
		// 图片路径
		String empDriverImgUrl = ajustLivingImgUrl(domainId, formPhotoSaveName);
		// 中图片路径
		String empDriverImgUrl_middle = empDriverImgUrl.substring(0, empDriverImgUrl
				.lastIndexOf("."))
				+ "_middle"
				+ empDriverImgUrl.substring(empDriverImgUrl.lastIndexOf("."));
		// 小图片路径
		String empDriverImgUrl_small = empDriverImgUrl.substring(0, empDriverImgUrl
				.lastIndexOf("."))
				+ "_small" + empDriverImgUrl.substring(empDriverImgUrl.lastIndexOf("."));

		request.setAttribute("empDriverImgUrl", empDriverImgUrl);
		request.setAttribute("empDriverImgUrl_middle", empDriverImgUrl_middle);
		request.setAttribute("empDriverImgUrl_small", empDriverImgUrl_small);
		// The id is passed back so the photo page can refer to the same driver.
		request.setAttribute("driverId", driverPOId);

		logger.debug("查询  司机头像 结束");
		return "modiPhoto";

	}
	/**
	 * 司机头像 判断路径
	 */
	private String  ajustLivingImgUrl(Long domainId, String fileName) {

		// Local storage uses the root path as the URL prefix. It is replaced only when the file
		// server mode is on.
		String rootPath = PropertiesUtil.getInstance().getRootPath();

		String preUrl = rootPath;

		boolean isFtpUpload_ = false;

		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(
				domainId.toString());
		// A value of "0" for the "附件上传" setting switches to the file server picked for the
		// client's address. In that mode the file's presence is not checked, and the stored name
		// is used as is.
		if (sysMap != null && sysMap.get("附件上传") != null
				&& sysMap.get("附件上传").toString().equals("0")) {
			String fileServer = ConfigReader.getFileServer(request
					.getRemoteAddr());
			preUrl = fileServer;
			isFtpUpload_ = true;
		}

		// The placeholder stays whenever no name is stored or, on local storage, neither location
		// holds the file.
		String imgUrl = "/images/noliving.gif";
		if (isFtpUpload_) {
			if (fileName != null && !"".equals(fileName))
				imgUrl = "/upload/driverPic/" + fileName;
		} else {
			if (fileName != null && !"".equals(fileName)) {

				ServletContext application = request.getSession()
						.getServletContext();
				File file = new File(application.getRealPath("/")
						+ "/upload/driverPic/" + fileName);
				if (file.exists()) {
					imgUrl = "/upload/driverPic/" + fileName;
				} else {
					// On local storage, a photo not found directly under /upload/driverPic is
					// looked for in a subfolder named by the first six characters of its file
					// name.
					String date = fileName.substring(0, 6);
					file = new File(application.getRealPath("/")
							+ "/upload/driverPic/" + date + "/" + fileName);
					if (file.exists())
						imgUrl = "/upload/driverPic/" + date + "/" + fileName;
				}
			}
		}

		// The result is always prefixed, either with the root path or with the file server
		// address.
		return preUrl + imgUrl;

	}
	public String updateDriverPhoto() {
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		CommonUtils.getSessionUserId(request);
		VehicleBD bd = new VehicleBD();
		driverPO = bd.loadDriver(request.getParameter("driverId"));
		logger.debug("**********" + request.getParameter("driverId"));
		if (null == domainId || "".equals(domainId)) {

		} else {
			String updateType = request.getParameter("updateType") == null ? "" : request.getParameter("updateType").toString();
			if ("modi".equals(updateType)) {
				driverPO.setDriverPhoto(formPhotoSaveName);
				result = bd.updatePhoto(driverPO, String.valueOf(driverPO.getDriverId()));
			} else if ("cut".equals(updateType)) {
				String cutImageWidth = request.getParameter("cutImageWidth") == null ? "" : request.getParameter("cutImageWidth").toString();
				String cutImageHeight = request.getParameter("cutImageHeight") == null ? "" : request.getParameter("cutImageHeight").toString();
				String cutImageX = request.getParameter("cutImageX") == null ? "" : request.getParameter("cutImageX").toString();
				String cutImageY = request.getParameter("cutImageY") == null ? "" : request.getParameter("cutImageY").toString();
				if (!"".equals(cutImageWidth) && !"".equals(cutImageHeight) && !"".equals(cutImageX) && !"".equals(cutImageY)) {
					String fileServer = ConfigReader.getFileServer(request.getRemoteAddr().toString());
					Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId.toString());
					String smartInUse = "0";
					if (sysMap != null && sysMap.get("附件上传") != null) {
						smartInUse = sysMap.get("附件上传").toString();
					}
					PropertiesUtil pu = PropertiesUtil.getInstance();
					String rootPath = pu.getRootPath();
					String path = "1".equals(smartInUse) ? rootPath : fileServer;
					String imageURL = "";
					String tmpImageURL;
					String localPath = request.getSession().getServletContext().getRealPath("/");
					logger.debug("~~~~~~~~~~~smartInUse=" + smartInUse);
					// crop values may arrive as decimals; only the integer part is used
					if (!isInDriverPicFolder(localPath, formPhotoSaveName)) {
						result = "false";
					} else if ("1".equals(smartInUse)) {
						imageURL = localPath + "/upload/driverPic/" + formPhotoSaveName;
						result = cutImageHTTP(imageURL, Integer.parseInt(cutImageWidth.split("\\.")[0]), Integer.parseInt(cutImageHeight.split("\\.")[0]), Integer
								.parseInt(cutImageX.split("\\.")[0]), Integer.parseInt(cutImageY.split("\\.")[0]), formPhotoSaveName);
					} else if ("0".equals(smartInUse)) {
						logger.debug("~~~~~~~~~~~in FTP");
						tmpImageURL = localPath + "/upload/driverPic/" + formPhotoSaveName;
						Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(), request.getSession(true).getAttribute("domainId").toString());
						imageURL = path + "/upload/driverPic/" + formPhotoSaveName;
						result = cutImageFTP(imageURL, tmpImageURL, Integer.parseInt(cutImageWidth.split("\\.")[0]), Integer.parseInt(cutImageHeight.split("\\.")[0]), Integer
								.parseInt(cutImageX.split("\\.")[0]), Integer.parseInt(cutImageY.split("\\.")[0]), formPhotoSaveName, ftpMap);
					}
				}
			}
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}
	private static boolean isInDriverPicFolder(String localPath, String fileName) {
		if (fileName == null || "".equals(fileName)) {
			return false;
		}
		try {
			File base = new File(localPath, "upload/driverPic").getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			return base.equals(target.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}
	public static String cutImageHTTP(String imageURL, int w, int h, int x, int y, String imageName) {
		String result = "false";
		String imagePath = imageURL.substring(0, imageURL.lastIndexOf('.'));
		String imageType = imageURL.substring(imageURL.lastIndexOf('.'), imageURL.length());
		try {
			if (imageURL == null || w == 0 || h == 0) {
				new Exception("程序出错！！！");
			}
			InputStream inputStream = null;
			inputStream = new FileInputStream(imageURL);
			BufferedImage bufferedImage = ImageIO.read(inputStream);
			inputStream.close();
			int srcW = bufferedImage.getWidth();
			int srcH = bufferedImage.getHeight();
			srcW = x + w;
			srcH = y + h;
			BufferedImage bigImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			bigImg.getGraphics().drawImage(bufferedImage, 0, 0, w, h, x, y, srcW, srcH, null);
			ImageIO.write(bigImg, "jpg", new File(imageURL));
			ImageUtils.scaleImage(imageURL, imagePath + "_middle" + imageType, 100, 100);
			ImageUtils.scaleImage(imageURL, imagePath + "_small" + imageType, 50, 50);
			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public static String cutImageFTP(String imageURL, String tmpImageURL, int w, int h, int x, int y, String imageName, Map ftpMap) {
		logger.debug("!!!!!!!!!!" + imageURL + "  " + tmpImageURL + "  " + w + "  " + h + "  " + x + "  " + y + "  " + imageName);
		String result = "false";
		URL url = null;
		String tmpImagePath = tmpImageURL.substring(0, tmpImageURL.lastIndexOf('.'));
		String tmpImageType = tmpImageURL.substring(tmpImageURL.lastIndexOf('.'), tmpImageURL.length());
		String tmpImageName = imageName.substring(0, imageName.lastIndexOf('.'));
		try {
			url = new URL(imageURL);
			HttpURLConnection uc = (HttpURLConnection) url.openConnection();
			uc.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, application/x-shockwave-flash, application/x-quickviewplus, */*");
			uc.setRequestProperty("Accept-Language", "zh-cn");
			uc.setRequestProperty("Content-type", "multipart/form-data; boundary=---------------------------7d318fd100112");
			uc.setRequestProperty("Accept-Encoding", "gzip,   deflate");
			uc.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
			uc.setDoOutput(false);
			uc.setUseCaches(false);
			if (imageURL == null || w == 0 || h == 0) {
				new Exception("程序出错！！！");
			}
			InputStream inputStream = null;
			inputStream = new BufferedInputStream(url.openStream());
			uc.disconnect();
			BufferedImage bufferedImage = ImageIO.read(inputStream);
			BufferedImage distin = null;
			int srcW = bufferedImage.getWidth();
			int srcH = bufferedImage.getHeight();
			srcW = x + w;
			srcH = y + h;
			distin = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics g = distin.getGraphics();
			g.drawImage(bufferedImage, 0, 0, w, h, x, y, srcW, srcH, null);
			ImageIO.write(distin, "jpg", new File(tmpImageURL));
			ImageUtils.scaleImage(tmpImageURL, tmpImagePath + "_middle" + tmpImageType, 100, 100);
			ImageUtils.scaleImage(tmpImageURL, tmpImagePath + "_small" + tmpImageType, 50, 50);
			logger.debug("#######" + ftpMap.get("server").toString() + "  " + ftpMap.get("user").toString() + "  " + tmpImagePath + "  " + tmpImageName + "  " + tmpImageType);

			// upload the cropped image and its two scaled copies
			NewFtpClient ftpClient = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap.get("user").toString(), (ftpMap.get("oriPass") + "FTP_PASSWORD_SUFFIX")
					.toString(), tmpImageURL, imageName, "driverPic");
			ftpClient.upload();

			NewFtpClient ftpClient_m = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap.get("user").toString(), (ftpMap.get("oriPass") + "FTP_PASSWORD_SUFFIX")
					.toString(), tmpImagePath + "_middle" + tmpImageType, tmpImageName + "_middle" + tmpImageType, "driverPic");
			ftpClient_m.upload();

			NewFtpClient ftpClient_s = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap.get("user").toString(), (ftpMap.get("oriPass") + "FTP_PASSWORD_SUFFIX")
					.toString(), tmpImagePath + "_small" + tmpImageType, tmpImageName + "_small" + tmpImageType, "driverPic");
			ftpClient_s.upload();

			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public String getFormPhotoSaveName() {
		return formPhotoSaveName;
	}
	public String getLuRuOrXiuGai() {
		return luRuOrXiuGai;
	}
	public void setLuRuOrXiuGai(String luRuOrXiuGai) {
		this.luRuOrXiuGai = luRuOrXiuGai;
	}
	public void setFormPhotoSaveName(String formPhotoSaveName) {
		this.formPhotoSaveName = formPhotoSaveName;
	}
	private java.sql.Date stringDate2Date(String dateString) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(dateString);
		} catch (Exception ex) {
			logger.error("转换时间错误了 in stringDate2Date ");
			ex.printStackTrace();
		}
		java.sql.Date d = new java.sql.Date(date.getTime());

		return d;
	}
	private String formatHM(Long t) {
		String temp = String.valueOf(t);
		if (t < 10) {
			temp = "0" + temp;
		}
		return temp;
	}
}
