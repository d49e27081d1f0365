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
import com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport {
    private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
    private String action;
	private String insuranceId;//汽车保险id
    private VehicleInsurancePO insurancePO;
    private VehicleEtcPO etcPO;
    private boolean right_weihu;// 维护全局权限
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
                                for (int j = 0; j * 500 < arr.length; j++) {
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
                obj = (Object[]) list.get(i);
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
                                for (int j = 0; j * 500 < arr.length; j++) {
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
}
