package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleAccidentPO;
import com.cytenia.ezoffice.vehicle.po.VehicleFuelFeePO;
import com.cytenia.ezoffice.vehicle.util.VehicleUtil;
import com.cytenia.org.manager.bd.ManagerBD;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport{

	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
	private String action;
	private String accidentId;
	private VehicleAccidentPO accidentPO;
	private String fuelFeeId;
	private VehicleFuelFeePO fuelFeePO;
	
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


	private boolean right_weihu;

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

}
