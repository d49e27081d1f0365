package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.DateUtils;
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
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Handles vehicle module requests. Each method returns a result name for the view, or null after
 * writing the response itself.
 */
public class VehicleAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());

	private String action;

	private VehicleCategoryPO vehicleCategoryPO;

	private String categoryId;

	private VehicleDriverPO driverPO;

	private String driverId;

	private String vehicleId;

	private VehicleManagerPO vehiclePO;

	private String illegalId;

	private VehicleIllegalPO illegalPO;

	private String accidentId;

	private VehicleAccidentPO accidentPO;

	private VehicleInformationEntryPO informationPO;

	private String feedBackId;

	private VehicleFeedBackPO feedBackPO;

	private String etcId;

	private VehicleEtcPO etcPO;

	private String fcManagementId;

	private VehicleFcManagementPO fcManagementPO;

	private String dailyManagementId;

	private VehicleDailyManagementPO dailyManagementPO;

	private String fuelFeeId;

	// 车辆加油费用
	private VehicleFuelFeePO fuelFeePO;

	private String maintainId;

	// 车辆维护记录表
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

	private boolean right_weihu;

	// 文件上传_头像文件路径
	private String formPhotoSaveName;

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



}
