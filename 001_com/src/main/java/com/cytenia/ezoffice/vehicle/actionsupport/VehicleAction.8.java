package com.cytenia.ezoffice.vehicle.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleDailyManagementPO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 车辆管理
 * 
 */
public class VehicleAction extends BaseActionSupport
{
    private static Logger logger = Logger.getLogger(VehicleAction.class.getName());

    private String action;

    private String dailyManagementId;

    private VehicleDailyManagementPO dailyManagementPO;

    private boolean right_weihu;

    /**
     * 辅材Excel导出
     */
    public void fcManagementExport()
    {
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);

        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*01");
        boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*02");

        String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        if (weihu && !chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId");
        }
        if (weihu && chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId") + " or "
                    + managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        }

        String viewSQL = "po.fcManagementId,po.receiveDate,po.carType,po.plateNumber, " + "po.driverName, po.itemName,po.quantity,"
                + "po.totalAmount,po.foundOrgId,po.founderId,po.founderId";
        String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleFcManagementPO po";
        String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
        Map varMap = new HashMap();

        String plateNumber = request.getParameter("plateNumber");
        if (plateNumber != null && !plateNumber.equals(""))
        {
            whereSQL += " and po.plateNumber like :plateNumber ";
            varMap.put("plateNumber", "%" + plateNumber + "%");
        }

        String payEndDate = request.getParameter("payEndDate") == null ? "" : request.getParameter("payEndDate").toString();
        String payStartDate = request.getParameter("payStartDate") == null ? "" : request.getParameter("payStartDate").toString();

        if (payStartDate != null && !payStartDate.equals(""))
        {
            whereSQL += " and po.receiveDate  >= EZOFFICE.FN_STRTODATE(:payStartDate,'S') ";
            varMap.put("payStartDate", payStartDate);
        }
        if (payEndDate != null && !payEndDate.equals(""))
        {
            whereSQL += " and po.receiveDate <= EZOFFICE.FN_STRTODATE(:payEndDate,'S')  ";
            varMap.put("payEndDate", payEndDate);
        }
        String orderBy = "order by po.receiveDate desc";

        Page page = null;
        page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();

        String title = "辅材管理";// 标题名称
        String[][] arr = new String[][] { { "领取日期", "String", "" },
                { "车型", "String", "" }, { "车牌号", "String", "" }, { "司机", "String", "" }, { "物品名称", "String", "" }, { "数量", "String", "" },
                { "总金额（元）", "String", "" } };
        String result = "";
        ExcelExport test = new ExcelExport();
        result = test.installExcelTitleAndHeader(title, arr);// 调用installExcelTitleAndHeader()获得同名称的Excel(无表数据)
        List list1 = new ArrayList();
        if (list != null && list.size() != 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                Object[] obj = null;
                obj = (Object[]) list.get(i);
                Object[] obj1 = new Object[7];
                // 对日期进行特殊处理(截取字符串)
                if (obj[1] != null && obj[1] != "")
                {
                    obj[1] = obj[1].toString().substring(0, 11);
                }
                obj1[0] = obj[1];
                obj1[1] = obj[2];
                obj1[2] = obj[3];
                obj1[3] = obj[4];
                obj1[4] = obj[5];
                obj1[5] = obj[6];
                obj1[6] = obj[7];
                list1.add(obj1);
            }
        }
        if (list1 != null && list1.size() != 0)
        {
            for (int i = 0; i < list1.size(); i++)
            {
                Object[] obj = (Object[]) list1.get(i);
                result += "<rows>";
                for (int j = 0; j < arr.length; j++)
                {
                    String val = "";
                    if (obj[j] != null && !obj[j].toString().equals("") && !obj[j].toString().equals("null"))
                    {
                        val = obj[j].toString();
                    }
                    String type = arr[j][1];
                    String outType = arr[j][2];
                    result += test.installExcelColumn(val, type, outType);
                }
                result += "</rows>";

            }
        }
        test.dataToExcel(request, response, result);// 调用dataToExcel()输出Excel
    }

    /*----------------------------------------日常管理Action----------------------------------------------*/

    /**
     * 初始化查询列表
     * 
     * @return
     */
    public String initDailyManagementList()
    {
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);
        right_weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*01");
        return "initDailyManagementList";
    }

    /**
     * 日常管理列表查询
     * 
     * @return
     */
    public String dailyManagementList()
    {
        logger.debug("查询列表开始");

        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);

        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*01");
        boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*02");

        String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        if (weihu && !chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId");
        }
        if (weihu && chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId") + " or "
                    + managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        }

        int pageSize = CommonUtils.getUserPageSize(request);
        int currentPage = 0;
        if (request.getParameter("startPage") != null)
        {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        String viewSQL = "po.dailyManagementId,po.createDate,po.plateNumber," + "po.startMileage,po.endMileage, po.totalMileage, po.ccFee, "
                + "po.wcbFee,po.ctbzFee,po.glFee,po.otherFee, po.foundOrgId,po.founderId," + "po.founderId";
        String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleDailyManagementPO po";
        String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
        Map varMap = new HashMap();

        String plateNumber = request.getParameter("plateNumber");
        if (plateNumber != null && !plateNumber.equals(""))
        {
            whereSQL += " and po.plateNumber like :plateNumber ";
            varMap.put("plateNumber", "%" + plateNumber + "%");
        }

        String payEndDate = request.getParameter("payEndDate") == null ? "" : request.getParameter("payEndDate").toString();
        String payStartDate = request.getParameter("payStartDate") == null ? "" : request.getParameter("payStartDate").toString();

        if (payStartDate != null && !payStartDate.equals(""))
        {
            whereSQL += " and po.createDate  >= EZOFFICE.FN_STRTODATE(:payStartDate,'S') ";
            varMap.put("payStartDate", payStartDate);
        }
        if (payEndDate != null && !payEndDate.equals(""))
        {
            whereSQL += " and po.createDate <= EZOFFICE.FN_STRTODATE(:payEndDate,'S')  ";
            varMap.put("payEndDate", payEndDate);
        }
        String orderBy = "order by po.createDate desc";
        Page page = null;
        page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();

        for (int i = 0; i < list.size(); i++)
        {
            boolean hasAuth = false;
            Object[] obj = list.get(i);
            if (managerBD.hasRight(userId, "vehicle*02*01"))
            {

                List rightList = managerBD.getRightScope(userId, "vehicle*02*01");
                if (rightList != null && rightList.size() > 0)
                {

                    Object[] objRight = (Object[]) rightList.get(0);
                    String scopeType = objRight[0].toString();

                    String zdiUserIds = "";
                    String zdiOrgIds = "";

                    BoardRoomBD BBd = new BoardRoomBD();

                    String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[11] + "");

                    if ("0".equals(scopeType))
                    {
                        hasAuth = true;
                    }
                    else if ("2".equals(scopeType))
                    {
                        if ((obj[11] != null) && (BAppOrgIdString.indexOf("$" + orgId + "$") > -1))
                        {
                            hasAuth = true;
                        }
                    }
                    else if ("3".equals(scopeType))
                    {
                        if ((obj[11] != null) && (orgId.equals(obj[11].toString())))
                        {
                            hasAuth = true;
                        }
                    }
                    else if ("1".equals(scopeType))
                    {
                        if (session.getAttribute("userId").toString().equals(obj[12].toString()))
                        {
                            hasAuth = true;
                        }
                    }
                    else
                    {
                        zdiUserIds = (objRight[3] == null ? "" : objRight[3].toString());
                        zdiOrgIds = (objRight[1] == null ? "" : objRight[1].toString());

                        if (zdiUserIds.indexOf("$" + obj[12].toString() + "$") > -1)
                        {
                            hasAuth = true;
                        }

                        if (zdiOrgIds == null || zdiOrgIds.equals("") || zdiOrgIds.length() <= 1) // 兼容没填机构时的作用域
                        {}
                        else
                        {
                            zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
                            zdiOrgIds = zdiOrgIds.substring(1, zdiOrgIds.length() - 1);
                            String[] arr = zdiOrgIds.split(",");

                            if (arr.length > 0)
                            {
                                for (int j = 0; j < arr.length; j++)
                                {
                                    if (BAppOrgIdString.indexOf("$" + arr[j] + "$") > -1)
                                    {
                                        hasAuth = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            obj[13] = hasAuth;
            list.remove(i);
            list.add(i, obj);
        }

        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();

        String[] arr = new String[] { "dailyManagementId", "createDate", "plateNumber", "startMileage", "endMileage", "totalMileage", "ccFee", "wcbFee", "ctbzFee",
                "glFee", "otherFee", "foundOrgId", "founderId", "weihu" };

        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(arr, list, "dailyManagementId", "VehicleAction");
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        logger.debug("查询列表结束");
        return null;
    }

    /**
     * 添加日常管理
     * 
     * @return
     */
    public String addDailyManagement()
    {
        action = "add";

        return "addDailyManagement";
    }

    /**
     * 保存日常管理
     * 
     * @return
     */
    public String saveDailyManagement()
    {

        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();

        VehicleBD bd = new VehicleBD();
        dailyManagementPO.setFounderId(userId);
        dailyManagementPO.setFoundOrgId(orgId);
        dailyManagementPO.setCreateDate(new Date());
        // 存盘
        Boolean flag = bd.saveDailyManagement(dailyManagementPO);
        if (flag)
        {
            printResult("success");
        }

        return null;
    }

    /**
     * 编辑日常管理
     * 
     * @return
     */
    public String modifyDailyManagement()
    {
        action = "modify";
        VehicleBD bd = new VehicleBD();
        dailyManagementPO = bd.loadDailyManagement(dailyManagementId);

        return "addDailyManagement";
    }

    /**
     * 修改保存日常管理
     * 
     * @return
     */
    public String updateDailyManagement()
    {
        VehicleBD bd = new VehicleBD();

        Boolean flag = bd.updateDailyManagement(dailyManagementPO);
        if (flag)
        {
            printResult("success");
        }

        return null;
    }

    /**
     * 删除日常管理
     * 
     * @return
     */
    public String deleteDailyManagement()
    {
        VehicleBD bd = new VehicleBD();

        Boolean flag = bd.deleteDailyManagement(dailyManagementId);
        if (flag)
        {
            printResult("success");
        }

        return null;
    }

    /**
     * 日常管理Excel导出
     */
    public void dailyManagementExport()
    {
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);

        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        boolean weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*01");
        boolean chakan = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*02");

        String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        if (weihu && !chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId");
        }
        if (weihu && chakan)
        {
            rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*01", "po.foundOrgId", "po.founderId") + " or "
                    + managerBD.getRightFinalWhere(userId, orgId, "vehicle*02*02", "po.foundOrgId", "po.founderId");
        }
        String viewSQL = "po.dailyManagementId,po.createDate,po.plateNumber," + "po.startMileage,po.endMileage, po.totalMileage, po.ccFee, "
                + "po.wcbFee,po.ctbzFee,po.glFee,po.otherFee, po.foundOrgId,po.founderId," + "po.founderId";
        String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleDailyManagementPO po";
        String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
        Map varMap = new HashMap();

        String plateNumber = request.getParameter("plateNumber");
        if (plateNumber != null && !plateNumber.equals(""))
        {
            whereSQL += " and po.plateNumber like :plateNumber ";
            varMap.put("plateNumber", "%" + plateNumber + "%");
        }

        String payEndDate = request.getParameter("payEndDate") == null ? "" : request.getParameter("payEndDate").toString();
        String payStartDate = request.getParameter("payStartDate") == null ? "" : request.getParameter("payStartDate").toString();

        if (payStartDate != null && !payStartDate.equals(""))
        {
            whereSQL += " and po.createDate  >= EZOFFICE.FN_STRTODATE(:payStartDate,'S') ";
            varMap.put("payStartDate", payStartDate);
        }
        if (payEndDate != null && !payEndDate.equals(""))
        {
            whereSQL += " and po.createDate <= EZOFFICE.FN_STRTODATE(:payEndDate,'S')  ";
            varMap.put("payEndDate", payEndDate);
        }
        String orderBy = "order by po.createDate desc";

        Page page = null;
        page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();

        String title = "日常管理";// 标题名称
        String[][] arr = new String[][] { { "创建日期", "String", "" }, { "车牌号", "String", "" }, { "起始里程", "String", "" }, { "收车里程", "String", "" },
                { "出车里程", "String", "" }, { "存车费", "String", "" }, { "误餐补", "String", "" }, { "长途补助", "String", "" }, { "过路费", "String", "" },
                { "其它费用", "String", "" } };
        String result = "";
        ExcelExport test = new ExcelExport();
        result = test.installExcelTitleAndHeader(title, arr);// 调用installExcelTitleAndHeader()获得同名称的Excel(无表数据)
        List list1 = new ArrayList();
        if (list != null && list.size() != 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                Object[] obj = null;
                obj = (Object[]) list.get(i);
                Object[] obj1 = new Object[10];

                // 对日期进行特殊处理(截取字符串)
                if (obj[1] != null && obj[1] != "")
                {
                    obj[1] = obj[1].toString().substring(0, 11);
                }

                obj1[0] = obj[1];
                obj1[1] = obj[2];
                obj1[2] = obj[3];
                obj1[3] = obj[4];
                obj1[4] = obj[5];
                obj1[5] = obj[6];
                obj1[6] = obj[7];
                obj1[7] = obj[8];
                obj1[8] = obj[9];
                obj1[9] = obj[10];

                list1.add(obj1);
            }
        }
        if (list1 != null && list1.size() != 0)
        {
            for (int i = 0; i < list1.size(); i++)
            {
                Object[] obj = (Object[]) list1.get(i);
                result += "<rows>";
                for (int j = 0; j < arr.length; j++)
                {
                    String val = "";
                    if (obj[j] != null && !obj[j].toString().equals("") && !obj[j].toString().equals("null"))
                    {
                        val = obj[j].toString();
                    }
                    String type = arr[j][1];
                    String outType = arr[j][2];
                    result += test.installExcelColumn(val, type, outType);// 调用installExcelColumn()写入内容
                }
                result += "</rows>";

            }
        }
        test.dataToExcel(request, response, result);// 调用dataToExcel()输出Excel
    }

    public String initOfficeFeeList()
    {
        ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession(true);

        VehicleBD bd = new VehicleBD();
        List list = bd.getYearFormOffice();
        request.setAttribute("yearList", list);
        right_weihu = managerBD.hasRight(session.getAttribute("userId").toString(), "vehicle*02*01");
        return "initOfficeFeeList";
    }
}
