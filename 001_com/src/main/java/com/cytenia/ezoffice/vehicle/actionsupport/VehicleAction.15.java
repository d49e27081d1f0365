package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO;
import com.cytenia.ezoffice.vehicle.po.VehicleInformationEntryPO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
	private String carScheduleId;
	private VehicleCarSchedulingPO carSchedulePO;
	private VehicleCarManagementTimePO carManagementTimePO;
	private VehicleInformationEntryPO informationPO;
	private String luRuOrXiuGai;//在录入还是修改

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
}
