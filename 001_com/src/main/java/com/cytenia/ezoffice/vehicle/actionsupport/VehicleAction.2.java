package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleDriverPO;
import com.cytenia.ezoffice.vehicle.po.VehicleManagerPO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport
{
  private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
  private String action;
  private String categoryId;
  private VehicleDriverPO driverPO;
  private String driverId;
  private String vehicleId;
  private VehicleManagerPO vehiclePO;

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
      if ((file)!= null && ((file.isFile())) && isInsideFolder(file, baseDir)) {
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

  private static boolean isInsideFolder(File file, File folder) throws IOException
  {
    String base = folder.getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    return file.getCanonicalPath().startsWith(base);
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
}
