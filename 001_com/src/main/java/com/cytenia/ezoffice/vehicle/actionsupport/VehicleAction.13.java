package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO;
import com.cytenia.ezoffice.vehicle.po.VehicleManagerPO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

//名称：VehicleAction
//功能：车辆管理
public class VehicleAction extends BaseActionSupport{
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
	private String action ;
    private VehicleManagerPO vehiclePO;
    private VehicleCarSchedulingPO carSchedulePO ;
    private VehicleCarManagementTimePO carManagementTimePO;
    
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
			Object[] obj = (Object[])list.get(i);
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


}
