package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO;
import com.cytenia.ezoffice.vehicle.po.VehicleFeedBackPO;
import com.cytenia.ezoffice.vehicle.po.VehicleInformationEntryPO;
import com.cytenia.ezoffice.vehicle.util.VehicleUtil;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(VehicleAction.class
			.getName());
	
	private String action;
	
	private VehicleCarSchedulingPO carSchedulePO;
	private VehicleCarManagementTimePO carManagementTimePO;
	private VehicleInformationEntryPO informationPO;
	private VehicleFeedBackPO feedBackPO;
	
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
	}


}
