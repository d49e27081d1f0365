package com.cytenia.ezoffice.vehicle.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleEtcPO;
import com.cytenia.ezoffice.vehicle.po.VehicleFcManagementPO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import jxl.DateCell;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
	
	private String action;
	
	private String etcId;
	private VehicleEtcPO etcPO;
	private String fcManagementId;
	private VehicleFcManagementPO fcManagementPO;
	private boolean right_weihu;
	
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
}
