package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleLimitSettingPO;
import com.cytenia.ezoffice.vehicle.po.VehicleMaturityRemindPO;
import com.cytenia.ezoffice.vehicle.util.VehicleUtil;
import com.cytenia.org.manager.bd.ManagerBD;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport {
	
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
	
	private String action;
	
	/**
	 * 车辆到期提醒PO类
	 */
	private VehicleMaturityRemindPO remindPO;
	
	/**
	 * 车辆限号设置主键
	 */
	private String limitId;
	/**
	 * 车辆限号设置PO类
	 */
	private VehicleLimitSettingPO limitPO;
	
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
				obj = (Object[])list.get(i);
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
				obj = (Object[])list.get(i);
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
	
}
