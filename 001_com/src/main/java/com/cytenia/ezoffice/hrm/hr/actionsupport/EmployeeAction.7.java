package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.ezoffice.hrm.settings.bd.PersonTypeBD;
import com.cytenia.ezoffice.hrm.settings.bd.UnitSettingBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalKindBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalPositionBD;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;

/**
 * Struts actions for employee lists: export of departed employees, and the contract-expiry list
 * page.
 */
public class EmployeeAction extends BaseActionSupport {

    private static Logger logger = Logger.getLogger(EmployeeAction.class.getName());

    /**
     * 导出离职人员
     *
     * @throws Exception
     */
    public String export_history() throws Exception {
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);

        StringBuffer hql_w = new StringBuffer();
        Map varMap = new HashMap();
        // "1=1" lets every later condition begin with "and". domainId is appended directly, while
        // user input goes through named parameters in varMap.
        hql_w.append("where 1=1 and po.domainId=").append(domainId);

        //离职员工
        hql_w.append("  and po.userIsDeleted=1 ");

        // 员工查看和维护也受授权类型的控制
        ManagerBD mbd = new ManagerBD();
        // 员工查看授权类型
        String right_v = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), "07*01*01", "orgpo.id", "po.empId");
        // 员工维护授权类型
        String right_m = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), "07*01*03", "orgpo.id", "po.empId");

        // Both right clauses stay inside one pair of brackets, so a row passes if it meets either
        // the view rule (07*01*01) or the maintain rule (07*01*03). The earlier domain and
        // departed-employee conditions still apply to every row.
        hql_w.append(" and ( (").append(right_v).append(") or (").append(right_m).append(") ) ");

        // 按部门名称过滤
        String queryOrgName = request.getParameter("queryOrgName") == null ? "" : request.getParameter("queryOrgName");
        if (!CommonUtils.isEmpty(queryOrgName)) {
            hql_w.append(" and orgpo.orgNameString like :queryOrgName ");
            // The value is wrapped in % for a contains match. A % or _ typed by the user also acts
            // as a wildcard.
            varMap.put("queryOrgName", "%" + queryOrgName + "%");
        }
        // 按人员姓名
        String queryEmpName = request.getParameter("queryEmpName") == null ? "" : request.getParameter("queryEmpName");
        if (!CommonUtils.isEmpty(queryEmpName)) {
            hql_w.append(" and po.empName like :queryEmpName ");
            varMap.put("queryEmpName", "%" + queryEmpName + "%");
        }
        // 按身份
        String queryDignity = request.getParameter("queryDignity") == null ? "" : request.getParameter("queryDignity");
        if (!CommonUtils.isEmpty(queryDignity)) {
            hql_w.append(" and po.dignity like :queryDignity ");
            varMap.put("queryDignity", "%" + queryDignity + "%");
        }

        // This format is used both for the debug log and for the date cells in the export.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 按年龄过滤
        String queryAgeFrom = request.getParameter("queryAgeFrom") == null ? "" : request.getParameter("queryAgeFrom");
        if (!CommonUtils.isEmpty(queryAgeFrom)) {
            // Age becomes a birth-date bound. In year Y, queryAgeFrom=30 keeps people born on or
            // after 1 January of Y-30, so this field limits how old a person can be. Input that is
            // not a number throws NumberFormatException out of the method.
            int year = -Integer.parseInt(queryAgeFrom);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, year);
            c.set(Calendar.MONTH, c.JANUARY);
            c.set(Calendar.DAY_OF_MONTH, 1);
            hql_w.append(" and po.empBirth >= :queryAgeFrom ");
            varMap.put("queryAgeFrom", c.getTime());
            logger.debug("queryAgeFrom:" + sdf.format(c.getTime()));
        }
        String queryAgeTo = request.getParameter("queryAgeTo") == null ? "" : request.getParameter("queryAgeTo");
        if (!CommonUtils.isEmpty(queryAgeTo)) {
            // With queryAgeTo=40 in year Y, only birth dates up to 31 December of Y-40 are kept.
            // The bound covers the whole of that year.
            int year = -Integer.parseInt(queryAgeTo);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, year);
            c.set(Calendar.MONTH, c.DECEMBER);
            c.set(Calendar.DAY_OF_MONTH, 31);

            hql_w.append(" and po.empBirth <= :queryAgeTo ");
            varMap.put("queryAgeTo", c.getTime());
            logger.debug("queryAgeTo:" + sdf.format(c.getTime()));
        }
        logger.debug("queryAgeFrom=[" + queryAgeFrom + "]");
        logger.debug("queryAgeTo=[" + queryAgeTo + "]");

        // 按入职日期过滤
        String queryEntryDateB = request.getParameter("queryEntryDateB") == null ? "" : request.getParameter("queryEntryDateB");
        if (!CommonUtils.isEmpty(queryEntryDateB)) {
            String[] parts = queryEntryDateB.split("-");
            if (parts.length == 3) {
                Calendar c = Calendar.getInstance();
                // Only a value with exactly three dash-separated parts is used; any other value is
                // ignored without a message. The month is 0-based in Calendar, hence the -1. The
                // start bound begins at 00:00:00 so the whole first day is included.
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), 0, 0, 0);
                hql_w.append(" and po.intoCompanyDate >= :queryEntryDateB ");
                varMap.put("queryEntryDateB", c.getTime());
                logger.debug("queryEntryDateB:" + sdf.format(c.getTime()));
            }
        }
        String queryEntryDateE = request.getParameter("queryEntryDateE") == null ? "" : request.getParameter("queryEntryDateE");
        if (!CommonUtils.isEmpty(queryEntryDateE)) {
            String[] parts = queryEntryDateE.split("-");
            if (parts.length == 3) {
                Calendar c = Calendar.getInstance();
                // The end bound is set to 23:59:59 so records later on the last day still match.
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), 23, 59, 59);
                hql_w.append(" and po.intoCompanyDate <= :queryEntryDateE ");
                varMap.put("queryEntryDateE", c.getTime());
                logger.debug("queryEntryDateE:" + sdf.format(c.getTime()));
            }
        }

        // 按离职日期过滤
        String queryLeaveDateB = request.getParameter("queryLeaveDateB") == null ? "" : request.getParameter("queryLeaveDateB");
        if (!CommonUtils.isEmpty(queryLeaveDateB)) {
            String[] parts = queryLeaveDateB.split("-");
            if (parts.length == 3) {
                Calendar c = Calendar.getInstance();
                // Same day-start rule as the entry-date filter, applied to empFireDate.
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), 0, 0, 0);
                hql_w.append(" and po.empFireDate >= :queryLeaveDateB ");
                varMap.put("queryLeaveDateB", c.getTime());
                logger.debug("queryLeaveDateB:" + sdf.format(c.getTime()));
            }
        }
        String queryLeaveDateE = request.getParameter("queryLeaveDateE") == null ? "" : request.getParameter("queryLeaveDateE");
        if (!CommonUtils.isEmpty(queryLeaveDateE)) {
            String[] parts = queryLeaveDateE.split("-");
            if (parts.length == 3) {
                Calendar c = Calendar.getInstance();
                // Same day-end rule as the entry-date filter, applied to empFireDate.
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), 23, 59, 59);
                hql_w.append(" and po.empFireDate <= :queryLeaveDateE ");
                varMap.put("queryLeaveDateE", c.getTime());
                logger.debug("queryLeaveDateE:" + sdf.format(c.getTime()));
            }
        }



        logger.debug("hql_w=[" + hql_w.toString() + "]");

        // The inner join on po.organizations gives one row per organization. An employee in two
        // organizations is exported twice, and an employee with no organization is not exported at
        // all.
        String hql = "select po,orgpo.orgNameString,orgpo.orgName "
                + "from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo "
                + hql_w.toString();

        Dbutil dbutil = new Dbutil();
        List<Object[]> list = dbutil.getDataListByHQL(hql, varMap);

        //人员字典--人员性质
        PersonalKindBD pkBD = new PersonalKindBD();
        // The dictionaries are loaded once per export for the session's domain, not once per row.
        Map<String, String> pkMap = pkBD.getPersonKindMap(domainId);
        //人员字典--单位
        UnitSettingBD usBD = new UnitSettingBD();
        Map<String, String> usMap = usBD.getUnitMap(domainId);
        //人员字典--人员类别
        PersonTypeBD ptBD = new PersonTypeBD();
        Map<String, String> ptMap = ptBD.getPersonTypeMap(domainId);

        //人员字典--工作地点
        WorkAddressBD waBD = new WorkAddressBD();
        Map<String, String> waMap = waBD.getWorkAddrMap(domainId);
        //人员字典--工作职称
        PersonalPositionBD ppBD = new PersonalPositionBD();
        Map<String, String> ppMap = ppBD.getPositionMap(domainId);


        List arr_list = new ArrayList();
        // A null or empty result still produces a workbook that holds only the header.
        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                Object[] empObj = (Object[]) list.get(k);
                EmployeeVO empVO = (EmployeeVO) empObj[0];

                logger.debug(":::::::::k::::::::::::::::::::" + k);
                String orgName_ = empObj[1] == null ? "" : empObj[1].toString();

                // 人员性质
                String personKindName = empVO.getPersonalKind() == null || pkMap.get(empVO.getPersonalKind().toString()) == null ? "" : pkMap.get(empVO.getPersonalKind().toString());
                // 单位
                String unitName = empVO.getUnitId() == null || usMap.get(empVO.getUnitId()) == null ? "" : usMap.get(empVO.getUnitId());
                // 人员类别
                String personTypeName = empVO.getPersonTypeId() == null || ptMap.get(empVO.getPersonTypeId().toString()) == null ? "" : ptMap.get(empVO.getPersonTypeId().toString());
                StringBuffer workAddress = new StringBuffer();
                // 工作地点
                if (empVO.getWorkAddress() != null) {
                    // Work address holds comma-separated ids, and each id adds one ";". An empty
                    // or unknown id still adds its ";", so positions are kept. For example, "3,,5"
                    // with 3→A and 5→B gives "A;;B;".
                    String[] parts = empVO.getWorkAddress().split(",");
                    for (int i = 0; i < parts.length; i++) {
                        workAddress.append("".equals(parts[i]) || waMap.get(parts[i]) == null ? "" : waMap.get(parts[i])).append(";");
                    }
                }
                //工作职称
                String zhicheng = empVO.getZhicheng() == null || ppMap.get(empVO.getZhicheng()) == null ? "" : ppMap.get(empVO.getZhicheng());

                // The order of these cells must match the header rows in arr below, column for
                // column (58 headers). Adding, removing or moving a cell here needs the same
                // change there, or every later column shifts.
                String[] arr = {
                    (empVO.getEmpNumber() == null ? "" : empVO.getEmpNumber()), // 员工编号
                    orgName_,//所属部门
                    (empVO.getEmpName() == null ? "" : empVO.getEmpName()),// 姓名
                    (empVO.getUserAccounts() == null ? "" : empVO.getUserAccounts()),//帐号
                    (empVO.getEmpEnglishName() == null ? "" : empVO.getEmpEnglishName()),//英文名
                    (empVO.getFormerName() == null ? "" : empVO.getFormerName()),// 曾用名
                    //性别
                    (empVO.getEmpSex() == 0 ? "男" : "女"),
                    unitName,//单位
                    personKindName,//人员性质
                    (empVO.getEmpPosition() == null || empVO.getEmpPosition().equals("0") ? "" : empVO.getEmpPosition()), //岗位
                    (empVO.getEmpDuty() == null || empVO.getEmpDuty().equals("0") ? "" : empVO.getEmpDuty()),//职务
                    zhicheng,
                    (empVO.getSidelineOrgName() == null ? "" : empVO.getSidelineOrgName()),//兼职部门
                    (empVO.getPartjobDuty() == null ? "" : empVO.getPartjobDuty()),//兼任职务
                    //分管领导
                    (empVO.getChargeLeaderNames() == null ? "" : empVO.getChargeLeaderNames()),
                    (empVO.getDeptLeaderNames() == null ? "" : empVO.getDeptLeaderNames()),//部门领导
                    (empVO.getEmpLeaderName() == null ? "" : empVO.getEmpLeaderName()),//上级领导
                    workAddress.toString(),//办公地点
                    (empVO.getEmpBusinessPhone() == null ? "" : empVO.getEmpBusinessPhone()),//商务电话
                    (empVO.getEmpBusinessFax() == null ? "" : empVO.getEmpBusinessFax()),//传真
                    (empVO.getSerial() == null ? "" : empVO.getSerial()),// 分机号
                    (empVO.getEmpMobilePhone() == null ? "" : empVO.getEmpMobilePhone()),// 移动电话
                    (empVO.getEmpPhone() == null ? "" : empVO.getEmpPhone()),//住宅电话
                    (empVO.getEmpEmail() == null ? "" : empVO.getEmpEmail()),//电子邮箱
                    (empVO.getEmpDescribe() == null ? "" : empVO.getEmpDescribe()),//个人简介
                    personTypeName,//人员类别
                    (empVO.getJobStatus() == null ? "" : empVO.getJobStatus()),//在职状态
                    (empVO.getLizhiDate() == null ? "" : sdf.format(empVO.getLizhiDate())),//离退休日期
                    (empVO.getEmpBirth() == null ? "" : sdf.format(empVO.getEmpBirth())),//出生日期
                    (empVO.getMarriageStatus() == null ? "" : empVO.getMarriageStatus()),//婚姻状况
                    (empVO.getEmpNation() == null ? "" : empVO.getEmpNation()),//民族
                    (empVO.getEmpNativePlace() == null ? "" : empVO.getEmpNativePlace()),// 籍贯
                    (empVO.getEmpStudyExperience() == null || empVO.getEmpStudyExperience().equals("0") ? "" : empVO.getEmpStudyExperience()),//学历

                    (empVO.getEmpFireDate() == null ? "" : sdf.format(empVO.getEmpFireDate())),//参加工作日期
                    (empVO.getIntoCompanyDate() == null ? "" : sdf.format(empVO.getIntoCompanyDate())),//入职日期
                    "1".equals(empVO.getIsdimissionprove() + "") ? "有" : "无",//有无离职证明
                    (empVO.getSection() == null ? "" : empVO.getSection()),//工段
                    (empVO.getEmpResumeNum() == null ? "" : empVO.getEmpResumeNum()),//用工性质
                    (empVO.getDignity() == null ? "" : empVO.getDignity()),//身份
                    (empVO.getEmpPolity() == null ? "" : empVO.getEmpPolity()),//政治面貌
                    (empVO.getPartyDate() == null ? "" : empVO.getPartyDate()),//入党团时间
                    (empVO.getHkxz() == null ? "" : empVO.getHkxz()),//户口性质
                    (empVO.getHujiAddress() == null ? "" : empVO.getHujiAddress()),//户口所在地
                    (empVO.getEmpIdCard() == null ? "" : empVO.getEmpIdCard()),//身份证号
                    (empVO.getSfzQfjg() == null ? "" : empVO.getSfzQfjg()),//身份证签发机关
                    (empVO.getPassportNo() == null ? "" : empVO.getPassportNo()),//因私护照号码
                    (empVO.getPassportNo2() == null ? "" : empVO.getPassportNo2()),//因公护照号码
                    (empVO.getSfzAddress() == null ? "" : empVO.getSfzAddress()),//身份证住址
                    (empVO.getSfzPostcode() == null ? "" : empVO.getSfzPostcode()),//身份证住址邮编
                    (empVO.getEmpAddress() == null ? "" : empVO.getEmpAddress()),//家庭住址
                    (empVO.getFamilyPostcode() == null ? "" : empVO.getFamilyPostcode()),//家庭住址邮编
                    (empVO.getLivingAddress() == null ? "" : empVO.getLivingAddress()),//现居住地址
                    (empVO.getNowLivingPostcode() == null ? "" : empVO.getNowLivingPostcode()),//现居住地址邮编
                    (empVO.getZzzNo() == null ? "" : empVO.getZzzNo()),//暂住证号码
                    (empVO.getZzzDate() == null ? "" : empVO.getZzzDate()),//暂住证有效期
                    (empVO.getInsuranceCardNo() == null ? "" : empVO.getInsuranceCardNo()),//保险卡号
                    (empVO.getPayCardNo() == null ? "" : empVO.getPayCardNo()),//工资卡号
                    (empVO.getEmpInterest() == null ? "" : empVO.getEmpInterest()),//个人特长和爱好

                };
                arr_list.add(arr);
            }
        }

        String title = "历史员工信息";
        // 文件字段个数和数据必须一致
        String arr[][] = { //excel_filed_names
            {"员工编号", "String", ""},
            {"部门", "String", ""},
            {"姓名", "String", ""},
            {"帐号", "String", ""},
            {"英文名", "String", ""},
            {"曾用名", "String", ""},
            {"性别", "String", ""},
            {"单位", "String", ""},
            {"人员性质", "String", ""},
            {"岗位", "String", ""},
            {"职务", "String", ""},
            {"职称", "String", ""},
            {"兼职部门", "String", ""},
            {"兼任职务", "String", ""},
            {"分管领导", "String", ""},
            {"部门领导", "String", ""},
            {"上级领导", "String", ""},
            {"办公地点", "String", ""},
            {"商务电话", "String", ""},
            {"传真", "String", ""},
            {"分机号", "String", ""},
            {"移动电话", "String", ""},
            {"住宅电话", "String", ""},
            {"电子邮箱", "String", ""},
            {"个人简介", "String", ""},
            {"人员类别", "String", ""},
            {"在职状态", "String", ""},
            {"离退休日期", "String", ""},
            {"出生日期", "String", ""},
            {"婚姻状况", "String", ""},
            {"民族", "String", ""},
            {"籍贯", "String", ""},
            {"学历", "String", ""},
            {"参加工作日期", "String", ""},
            {"入职日期", "String", ""},
            {"有无离职证明", "String", ""},
            {"工段", "String", ""},
            {"用工性质", "String", ""},
            {"身份", "String", ""},
            {"政治面貌", "String", ""},
            {"入党团时间", "String", ""},
            {"户口性质", "String", ""},
            {"户口所在地", "String", ""},
            {"身份证号", "String", ""},
            {"身份证签发机关", "String", ""},
            {"因私护照号码", "String", ""},
            {"因公护照号码", "String", ""},
            {"身份证住址", "String", ""},
            {"身份证住址邮编", "String", ""},
            {"家庭住址", "String", ""},
            {"家庭住址邮编", "String", ""},
            {"现居住地址", "String", ""},
            {"现居住地址邮编", "String", ""},
            {"暂住证号码", "String", ""},
            {"暂住证有效期", "String", ""},
            {"保险卡号", "String", ""},
            {"工资卡号", "String", ""},
            {"个人特长和爱好", "String", ""},};
        // The workbook is written straight into the response.
        ExcelExport e = new ExcelExport();
        e.dataToExcel(request, response, title, arr, arr_list);

        // No view name is returned, because the response already holds the Excel file.
        return null;
    }


    /**
     * 合同到期员工列表
     *
     * @throws Exception
     */
    public String expirationofcontract_emp_list() throws Exception {
        // 权限判断。
        if (!judgeCallRight("", "07*01*03;07*01*01")) {
            return "noright";
        }
        return "expirationofcontract_emp_list";
    }
}
