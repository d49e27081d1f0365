package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.hrm.settings.bd.PersonTypeBD;
import com.cytenia.ezoffice.hrm.settings.bd.UnitSettingBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalKindBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalPositionBD;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.ContractVO;
import com.cytenia.org.vo.usermanager.EdustoryVO;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;
import org.apache.log4j.Logger;

/**
 * Builds Excel downloads of employee, contract and education records, each limited by the current
 * user's rights under code "07*01*03".
 */
public class EmployeeAction extends BaseActionSupport {
    private static Logger logger = Logger.getLogger(EmployeeAction.class.getName());

    /**
     * Exports one row per employee per organization with 59 text columns. The where and order come
     * from the caller, and varMap holds the query's bound parameters.
     */
    private void export(String where, String order, Map varMap) {
        logger.debug("=====@EmployeeAction=====");
        logger.debug("=====@export()=====B");
        long startTime = System.currentTimeMillis();
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        ManagerBD mbd = new ManagerBD();
        String right_m = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), "07*01*03", "orgpo.id", "po.createdEmp");
        where = where + " and " + right_m;
        StringBuffer hql_s = new StringBuffer();
        hql_s.append("po.empNumber, po.empName, po.userAccounts, po.empEnglishName, po.formerName, ");
        hql_s.append("po.empSex, po.unitId, po.personalKind, po.empPosition, po.empDuty, ");
        hql_s.append("po.zhicheng, po.sidelineOrgName, po.partjobDuty, po.chargeLeaderNames, po.deptLeaderNames, ");
        hql_s.append("po.empLeaderName, po.workAddress, po.empBusinessPhone, po.empBusinessFax, po.serial, ");
        hql_s.append("po.empMobilePhone, po.empPhone, po.empEmail, po.empDescribe, po.personTypeId, ");
        hql_s.append("po.jobStatus, po.empBirth, po.marriageStatus, po.empNation, po.empNativePlace, ");
        hql_s.append("po.empStudyExperience, po.empFireDate, po.intoCompanyDate, po.isdimissionprove, po.section, ");
        hql_s.append("po.empResumeNum, po.dignity, po.empPolity, po.partyDate, po.hkxz, ");
        hql_s.append("po.hujiAddress, po.empIdCard, po.sfzQfjg, po.passportNo, po.passportNo2, ");
        hql_s.append("po.sfzAddress, po.sfzPostcode, po.empAddress, po.familyPostcode, po.livingAddress, ");
        hql_s.append("po.nowLivingPostcode, po.zzzNo, po.zzzDate, po.insuranceCardNo, po.payCardNo, ");
        hql_s.append("po.empInterest, orgpo.orgNameString,po.empId,orgpo.orgId ");
        hql_s.append("");
        // This is an inner join on the employee's organizations. An employee in several
        // organizations yields one row per organization, and an employee with none is left out.
        String fromSQL = " com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo  ";
        Page page = PageFactory.getHibernatePage(hql_s.toString(), fromSQL, where, order);
        // One huge page stands in for "all rows". Rows beyond 999999 would be silently left out of
        // the file.
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        // The timing marks time1 to time4 are logged at error level so they appear even when debug
        // logging is off. Each mark measures from startTime: query, lookup maps, row building,
        // then writing.
        logger.error("=====@time1:" + (System.currentTimeMillis() - startTime) + "'ms.");
        PersonalKindBD pkBD = new PersonalKindBD();
        // Each lookup map is loaded once per export, for the session's domain, instead of once per
        // row.
        Map<String, String> pkMap = pkBD.getPersonKindMap(domainId);
        UnitSettingBD usBD = new UnitSettingBD();
        Map<String, String> usMap = usBD.getUnitMap(domainId);
        PersonTypeBD ptBD = new PersonTypeBD();
        Map<String, String> ptMap = ptBD.getPersonTypeMap(domainId);
        WorkAddressBD waBD = new WorkAddressBD();
        Map<String, String> waMap = waBD.getWorkAddrMap(domainId);
        PersonalPositionBD ppBD = new PersonalPositionBD();
        Map<String, String> ppMap = ppBD.getPositionMap(domainId);
        logger.error("=====@time2:" + (System.currentTimeMillis() - startTime) + "'ms.");
        List arr_list = new ArrayList();
        // A null result still produces a file with headers and no data rows.
        if (list != null) {
            int listSize = list.size();
            logger.debug("listSize=[" + listSize + "]");
            for (int k = 0; k < listSize; k++) {
                Object[] empObj = list.get(k);
                // The 59 cells must match the 59 header entries below, one for one and in the same
                // order.
                String[] arr = new String[59];
                arr[0] = (empObj[0] == null) ? "" : empObj[0].toString();
                // Column 1 is the department from empObj[56], so arr[n] holds empObj[n-1] for n
                // from 2 to 56, while arr[57] and arr[58] take empObj[57] and empObj[58] directly.
                // Any change to the select list must keep this mapping and the header order in
                // step.
                String orgName = (empObj[56] == null) ? "" : empObj[56].toString();
                arr[1] = orgName;
                arr[2] = (empObj[1] == null) ? "" : empObj[1].toString();
                arr[3] = (empObj[2] == null) ? "" : empObj[2].toString();
                arr[4] = (empObj[3] == null) ? "" : empObj[3].toString();
                arr[5] = (empObj[4] == null) ? "" : empObj[4].toString();
                // Only a null or "0" sex value shows as 男. Every other value shows as 女.
                arr[6] = (empObj[5] == null || "0".equals(empObj[5].toString())) ? "男" : "女";
                // Id columns are turned into display names through the domain maps. A null id or
                // an id missing from the map gives an empty cell rather than the raw id.
                String unitName = (empObj[6] == null || usMap.get(empObj[6].toString()) == null) ? "" : usMap.get(empObj[6].toString());
                arr[7] = unitName;
                String personKindName = (empObj[7] == null || pkMap.get(empObj[7].toString()) == null) ? "" : pkMap.get(empObj[7].toString());
                arr[8] = personKindName;
                // A "0" here is treated as unset and exported as empty, the same as null. The same
                // rule applies to arr[10] and arr[31].
                arr[9] = (empObj[8] == null || "0".equals(empObj[8].toString())) ? "" : empObj[8].toString();
                arr[10] = (empObj[9] == null || "0".equals(empObj[9].toString())) ? "" : empObj[9].toString();
                String zhicheng = (empObj[10] == null || ppMap.get(empObj[10].toString()) == null) ? "" : ppMap.get(empObj[10].toString());
                arr[11] = zhicheng;
                arr[12] = (empObj[11] == null) ? "" : empObj[11].toString();
                arr[13] = (empObj[12] == null) ? "" : empObj[12].toString();
                arr[14] = (empObj[13] == null) ? "" : empObj[13].toString();
                arr[15] = (empObj[14] == null) ? "" : empObj[14].toString();
                arr[16] = (empObj[15] == null) ? "" : empObj[15].toString();
                StringBuffer workAddress = new StringBuffer();
                if (empObj[16] != null) {
                    // Each comma-separated id is resolved through waMap. Every entry, even an
                    // empty or unknown one, still adds ";", so "3,,7" with only 3 known gives
                    // "name;;;". String.split drops trailing empty entries, so "3,," gives only
                    // "name;".
                    String[] a = empObj[16].toString().split(",");
                    for (int i = 0; i < a.length; i++)
                        workAddress.append(("".equals(a[i]) || waMap.get(a[i]) == null) ? "" : waMap.get(a[i])).append(";");
                }
                arr[17] = workAddress.toString();
                arr[18] = (empObj[17] == null) ? "" : empObj[17].toString();
                arr[19] = (empObj[18] == null) ? "" : empObj[18].toString();
                arr[20] = (empObj[19] == null) ? "" : empObj[19].toString();
                arr[21] = (empObj[20] == null) ? "" : empObj[20].toString();
                arr[22] = (empObj[21] == null) ? "" : empObj[21].toString();
                arr[23] = (empObj[22] == null) ? "" : empObj[22].toString();
                arr[24] = (empObj[23] == null) ? "" : empObj[23].toString();
                String personTypeName = (empObj[24] == null || ptMap.get(empObj[24].toString()) == null) ? "" : ptMap.get(empObj[24].toString());
                arr[25] = personTypeName;
                arr[26] = (empObj[25] == null) ? "" : empObj[25].toString();
                String birthDay = (empObj[26] == null) ? "" : empObj[26].toString();
                // Only the text before the first space is kept. A value shaped like "yyyy-MM-dd
                // HH:mm:ss" becomes "yyyy-MM-dd". A value with no space passes through unchanged.
                // The same applies to fireDate and intoCompanyDate.
                if (birthDay.indexOf(" ") > -1)
                    birthDay = birthDay.substring(0, birthDay.indexOf(" "));
                arr[27] = birthDay;
                arr[28] = (empObj[27] == null) ? "" : empObj[27].toString();
                arr[29] = (empObj[28] == null) ? "" : empObj[28].toString();
                arr[30] = (empObj[29] == null) ? "" : empObj[29].toString();
                arr[31] = (empObj[30] == null || "0".equals(empObj[30].toString())) ? "" : empObj[30].toString();
                String fireDate = (empObj[31] == null) ? "" : empObj[31].toString();
                if (fireDate.indexOf(" ") > -1)
                    fireDate = fireDate.substring(0, fireDate.indexOf(" "));
                arr[32] = fireDate;
                String intoCompanyDate = (empObj[32] == null) ? "" : empObj[32].toString();
                if (intoCompanyDate.indexOf(" ") > -1)
                    intoCompanyDate = intoCompanyDate.substring(0, intoCompanyDate.indexOf(" "));
                arr[33] = intoCompanyDate;
                // Only the exact string "1" counts as 有. Null and all other values export as 无.
                arr[34] = (empObj[33] == null || !"1".equals(empObj[33].toString())) ? "无" : "有";
                arr[35] = (empObj[34] == null) ? "" : empObj[34].toString();
                arr[36] = (empObj[35] == null) ? "" : empObj[35].toString();
                arr[37] = (empObj[36] == null) ? "" : empObj[36].toString();
                arr[38] = (empObj[37] == null) ? "" : empObj[37].toString();
                arr[39] = (empObj[38] == null) ? "" : empObj[38].toString();
                arr[40] = (empObj[39] == null) ? "" : empObj[39].toString();
                arr[41] = (empObj[40] == null) ? "" : empObj[40].toString();
                arr[42] = (empObj[41] == null) ? "" : empObj[41].toString();
                arr[43] = (empObj[42] == null) ? "" : empObj[42].toString();
                arr[44] = (empObj[43] == null) ? "" : empObj[43].toString();
                arr[45] = (empObj[44] == null) ? "" : empObj[44].toString();
                arr[46] = (empObj[45] == null) ? "" : empObj[45].toString();
                arr[47] = (empObj[46] == null) ? "" : empObj[46].toString();
                arr[48] = (empObj[47] == null) ? "" : empObj[47].toString();
                arr[49] = (empObj[48] == null) ? "" : empObj[48].toString();
                arr[50] = (empObj[49] == null) ? "" : empObj[49].toString();
                arr[51] = (empObj[50] == null) ? "" : empObj[50].toString();
                arr[52] = (empObj[51] == null) ? "" : empObj[51].toString();
                arr[53] = (empObj[52] == null) ? "" : empObj[52].toString();
                arr[54] = (empObj[53] == null) ? "" : empObj[53].toString();
                arr[55] = (empObj[54] == null) ? "" : empObj[54].toString();
                arr[56] = (empObj[55] == null) ? "" : empObj[55].toString();
                arr[57] = (empObj[57] == null) ? "" : empObj[57].toString();
                arr[58] = (empObj[58] == null) ? "" : empObj[58].toString();
                arr_list.add(arr);
            }
        } else {
            logger.debug(" list is null");
        }
        logger.error("=====@time3:" + (System.currentTimeMillis() - startTime) + "'ms.");
        String title = "员工信息";
        // Each entry is a header text, a cell type and a third empty field. The position of each
        // entry is the column index used in arr_list.
        String[][] arr = {
            {
                "员工编号", "String", ""
            }, {
                "部门", "String", ""
            }, {
                "姓名", "String", ""
            }, {
                "帐号", "String", ""
            }, {
                "英文名", "String", ""
            }, {
                "曾用名", "String", ""
            }, {
                "性别", "String", ""
            }, {
                "单位", "String", ""
            }, {
                "人员性质", "String", ""
            }, {
                "岗位", "String", ""
            }, {
                "职务", "String", ""
            }, {
                "职称", "String", ""
            }, {
                "兼职部门", "String", ""
            }, {
                "兼任职务", "String", ""
            }, {
                "分管领导", "String", ""
            }, {
                "部门领导", "String", ""
            }, {
                "上级领导", "String", ""
            }, {
                "办公地点", "String", ""
            }, {
                "商务电话", "String", ""
            }, {
                "传真", "String", ""
            }, {
                "分机号", "String", ""
            }, {
                "移动电话", "String", ""
            }, {
                "住宅电话", "String", ""
            }, {
                "电子邮箱", "String", ""
            }, {
                "个人简介", "String", ""
            }, {
                "人员类别", "String", ""
            }, {
                "在职状态", "String", ""
            }, {
                "出生日期", "String", ""
            }, {
                "婚姻状况", "String", ""
            }, {
                "民族", "String", ""
            }, {
                "籍贯", "String", ""
            }, {
                "学历", "String", ""
            }, {
                "参加工作日期", "String", ""
            }, {
                "入职日期", "String", ""
            }, {
                "有无离职证明", "String", ""
            }, {
                "工段", "String", ""
            }, {
                "用工性质", "String", ""
            }, {
                "身份", "String", ""
            }, {
                "政治面貌", "String", ""
            }, {
                "入党团时间", "String", ""
            }, {
                "户口性质", "String", ""
            }, {
                "户口所在地", "String", ""
            }, {
                "身份证号", "String", ""
            }, {
                "身份证签发机关", "String", ""
            }, {
                "因私护照号码", "String", ""
            }, {
                "因公护照号码", "String", ""
            }, {
                "身份证住址", "String", ""
            }, {
                "身份证住址邮编", "String", ""
            }, {
                "家庭住址", "String", ""
            }, {
                "家庭住址邮编", "String", ""
            }, {
                "现居住地址", "String", ""
            }, {
                "现居住地址邮编", "String", ""
            }, {
                "暂住证号码", "String", ""
            }, {
                "暂住证有效期", "String", ""
            }, {
                "保险卡号", "String", ""
            }, {
                "工资卡号", "String", ""
            }, {
                "个人特长和爱好", "String", ""
            }, {
                "用户ID", "String", ""
            }, {
                "组织ID", "String", ""
            }
        };
        logger.debug("=====@export()=====E");
        ExcelExport e = new ExcelExport();
        // The workbook is written straight to the response. This call must be the last output, and
        // nothing else may write to response afterwards.
        e.dataToExcel(request, response, title, arr, arr_list);
        logger.error("=====@time4:" + (System.currentTimeMillis() - startTime) + "'ms.");
    }

    /**
     * Exports contracts of employees the user may see, ordered by organization, duty level, user
     * order code and name. Dates use yyyy-MM-dd.
     */
    private void export_contract(String where, Map varMap) {
        String viewSQL;
        String fromSQL;
        ManagerBD mbd = new ManagerBD();
        HttpSession session = request.getSession(true);
        // This assumes userId and orgId are in the session. If either is missing, toString()
        // throws NullPointerException.
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*03", "orgpo.id", "po.createdEmp");
        where = where + " and " + wherePara;
        where = where + " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
        viewSQL = "  p,po.empName,po.empId,orgpo.orgName  ";
        fromSQL = " com.cytenia.org.vo.usermanager.ContractVO p join p.employeeVO po join po.organizations orgpo ";
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, where, "");
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List arr_list = new ArrayList();
        if (list != null && list.size() > 0)
            for (int k = 0; k < list.size(); k++) {
                Object[] empObj = list.get(k);
                // viewSQL selects the entity p first, so column 0 is the whole ContractVO and its
                // getters supply most cells.
                ContractVO empVO = (ContractVO) empObj[0];
                String empName = (empObj[1] == null) ? "" : empObj[1].toString();
                String orgName = (empObj[3] == null) ? "" : empObj[3].toString();
                String contractType = (empVO.getContractType() == null) ? "" : empVO.getContractType();
                // The 10 cells line up with the 10 header entries of the contract sheet.
                String[] arr = new String[10];
                arr[0] = empName;
                arr[1] = orgName;
                arr[2] = (empVO.getGivenDate() == null) ? "" : sdf.format(empVO.getGivenDate());
                arr[3] = (empVO.getContractStyle() == null) ? "" : empVO.getContractStyle().getName();
                // Only -1, 0 and 1 map to a label. Any other contract type, or null (turned into
                // ""), leaves arr[4] null.
                if ("-1".equals(contractType))
                    arr[4] = "无固定限期";
                if ("0".equals(contractType))
                    arr[4] = "有固定限期";
                if ("1".equals(contractType))
                    arr[4] = "以完成任务为期限";
                // A null trial period leaves arr[5] null. A non-numeric value throws
                // NumberFormatException and aborts the export. Values 1 to 6 become month labels,
                // and all other numbers become 无.
                if (empVO.getTrailPeriod() != null) {
                    int f = Integer.parseInt(empVO.getTrailPeriod());
                    switch (f) {
                    case 1:
                        arr[5] = "1个月";
                        break;

                    case 2:
                        arr[5] = "2个月";
                        break;

                    case 3:
                        arr[5] = "3个月";
                        break;

                    case 4:
                        arr[5] = "4个月";
                        break;

                    case 5:
                        arr[5] = "5个月";
                        break;

                    case 6:
                        arr[5] = "6个月";
                        break;

                    default:
                        arr[5] = "无";
                        break;
                    }
                }
                arr[6] = (empVO.getOwnerArea() != null) ? empVO.getOwnerArea() : "";
                arr[7] = (empVO.getSignedNumber() != null) ? empVO.getSignedNumber() : "";
                arr[8] = (empVO.getBeginDate() == null) ? "" : sdf.format(empVO.getBeginDate());
                arr[9] = (empVO.getEndDate() == null) ? "" : sdf.format(empVO.getEndDate());
                arr_list.add(arr);
            }
        String title = "合同信息";
        String[][] arr = {
            {
                "姓名", "String", ""
            }, {
                "组织", "String", ""
            }, {
                "签订日期", "String", ""
            }, {
                "合同类型", "String", ""
            }, {
                "合同类别", "String", ""
            }, {
                "合同试用期限", "String", ""
            }, {
                "合同归属地", "String", ""
            }, {
                "合同签署次数", "String", ""
            }, {
                "合同开始日期", "String", ""
            }, {
                "合同结束日期", "String", ""
            }
        };
        ExcelExport e = new ExcelExport();
        e.dataToExcel(request, response, title, arr, arr_list);
    }

    /**
     * Exports education history rows, with the same rights filter and ordering as the contract
     * export. Dates use yyyy-MM-dd.
     */
    private void export_edusty(String where, Map varMap) {
        String viewSQL;
        String fromSQL;
        ManagerBD mbd = new ManagerBD();
        HttpSession session = request.getSession(true);
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*03", "orgpo.id", "po.createdEmp");
        where = where + " and " + wherePara;
        where = where + " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
        viewSQL = " p,po.empName,po.empId,orgpo.orgName  ";
        fromSQL = " com.cytenia.org.vo.usermanager.EdustoryVO p join p.employeeVO po join po.organizations orgpo  ";
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, where, "");
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List arr_list = new ArrayList();
        if (list != null && list.size() > 0)
            for (int k = 0; k < list.size(); k++) {
                Object[] empObj = list.get(k);
                // viewSQL selects p first, so column 0 is the whole EdustoryVO entity.
                EdustoryVO empVO = (EdustoryVO) empObj[0];
                String empName = (empObj[1] == null) ? "" : empObj[1].toString();
                String orgName = (empObj[3] == null) ? "" : empObj[3].toString();
                // The 7 cells line up with the 7 header entries of the education sheet.
                String[] arr = new String[7];
                arr[0] = empName;
                arr[1] = orgName;
                arr[2] = (empVO.getBeginDate() == null) ? "" : sdf.format(empVO.getBeginDate());
                arr[3] = (empVO.getEndDate() == null) ? "" : sdf.format(empVO.getEndDate());
                arr[4] = (empVO.getSchools() == null) ? "" : empVO.getSchools();
                arr[5] = (empVO.getSpeciality() == null) ? "" : empVO.getSpeciality();
                arr[6] = (empVO.getEducation() == null) ? "" : empVO.getEducation();
                arr_list.add(arr);
            }
        String title = "教育经历";
        String[][] arr = {
            {
                "姓名", "String", ""
            }, {
                "组织", "String", ""
            }, {
                "开始日期", "String", ""
            }, {
                "结束日期", "String", ""
            }, {
                "学校", "String", ""
            }, {
                "专业", "String", ""
            }, {
                "学历", "String", ""
            }
        };
        ExcelExport e = new ExcelExport();
        e.dataToExcel(request, response, title, arr, arr_list);
    }
}
