package com.cytenia.ezoffice.vehicle.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleIllegalPO;
import com.cytenia.ezoffice.vehicle.po.VehicleManagerPO;
import com.cytenia.ezoffice.vehicle.util.VehicleUtil;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import java.io.File;
import java.io.FileInputStream;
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

public class VehicleAction extends BaseActionSupport {

	
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());

	private String action;

	// 车辆id
	private String vehicleId;

	// 车辆实体类
	private VehicleManagerPO vehiclePO;

	// 违章登记id
	private String illegalId;

	// 违章登记实体类
	private VehicleIllegalPO illegalPO;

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
		if (illegalAddress != "") {
			whereSQL += " and po.illegalAddress like :illegalAddress ";
			varMap.put("illegalAddress", "%"
					+ request.getParameter("illegalAddress") + "%");
		}
		String carType = request.getParameter("carType");
		if (carType != "") {
			whereSQL += " and po.carType like :carType ";
			varMap.put("carType", "%" + request.getParameter("carType") + "%");
		}
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber != "") {
			whereSQL += " and po.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"
					+ request.getParameter("plateNumber") + "%");
		}

		String driverName = request.getParameter("driverName");
		if (driverName != "") {
			whereSQL += " and po.driverName like :driverName ";
			varMap.put("driverName", "%"
					+ request.getParameter("driverName") + "%");
		}

		String platenum = request.getParameter("platenum");
		if (platenum != "" && platenum != null) {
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

}
