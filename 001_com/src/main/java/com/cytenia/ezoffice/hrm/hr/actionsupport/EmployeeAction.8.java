package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.DateUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;
import org.apache.log4j.Logger;

/**
 * Struts-style action for the employee contract-expiry reminder list, its Excel export, and the
 * upcoming-birthday list page. Every handler here writes its own response or returns a result
 * name.
 */
public class EmployeeAction  extends BaseActionSupport {
    private static Logger logger = Logger.getLogger(EmployeeAction.class.getName());

    /**
     * <p>Title: 合同到期提醒的列表</p>
     * <p>Description: 合同到期提醒的列表</p>
     */
    public String expirationofcontract_emp_list_data() throws Exception {
        // Writes one page of expiring-contract employees as JSON. Visible rows must pass both the
        // expiry window below and the current user's right scope.
        logger.debug("查询列表开始");
        HttpSession session = request.getSession(true);
        String domainId=session.getAttribute("domainId").toString();

        String orgName=request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
        String empName=request.getParameter("empName")!=null?request.getParameter("empName"):"";
        String start_date=request.getParameter("start_date")!=null?request.getParameter("start_date"):"";
        String end_date=request.getParameter("end_date")!=null?request.getParameter("end_date"):"";
        String whereSQL="where  po.userIsDeleted=0 and po.userIsActive=1 and po.domainId="+domainId;
        Map varMap = new HashMap();
        if (!"".equals(orgName)) {
            whereSQL += " and orgpo.orgNameString like :orgName ";
            varMap.put("orgName", "%" + orgName + "%");
        }
        if (!"".equals(empName)) {
            whereSQL += " and po.empName like  :empName ";
            varMap.put("empName", "%" + empName + "%");
        }

        String orderByFieldName = this.request.getParameter("orderByFieldName") != null ? this.request.getParameter("orderByFieldName") : "";
        String orderByType = this.request.getParameter("orderByType") != null ? this.request.getParameter("orderByType") : "";
        String order = " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName, po.workPackEndDate ";

        // only plain field names and asc/desc are put into the order clause
        if(orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")
                && ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))) {
            order = " order by po." + orderByFieldName + " " + orderByType;
        }
        int pageSize = CommonUtils.getUserPageSize(request);
        int currentPage = 0;
        if (this.request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(this.request.getParameter("startPage"));
        }

        ManagerBD mbd = new ManagerBD();
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*01", "orgpo.id", "po.empId");

        String tmp=mbd.getRightFinalWhere(curUserId, curOrgId,"07*01*03", "orgpo.id", "po.empId");
        request.setAttribute("vindicate", tmp);
        // A row is visible under either right scope. The second scope alone is also kept on the
        // request as "vindicate".
        wherePara="(("+wherePara+") or ("+tmp+"))";
        whereSQL+=" and "+wherePara;

        //查询所有员工的合同到期日
        String c_where="select distinct a.emp_id,max(a.enddate),max(b.change_date) ";
        c_where+=" from org_employee_contract a left join org_employee_contract_change b ";
        c_where+=" on a.id=b.contract_id and b.change_date is not null, org_employee c ";
        c_where+=" where a.emp_id=c.emp_id and c.userisdeleted=0 and c.userisactive=1";
        c_where+=" group by a.emp_id";

        DbOpt dbopt = new DbOpt();
        String[][] contractArr=null;
        try {
            // On a query failure, contractArr stays null, so clist stays null and only the "-1"
            // placeholder reaches the IN list.
            contractArr = dbopt.executeQueryToStrArr2(c_where,3);
            dbopt.close();
        }catch(Exception e ){
            e.printStackTrace();
        }finally{
            try{
                dbopt.close();
            }catch(Exception e ){
                e.printStackTrace();
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(new Date());
        List clist=null;
        // Each clist entry is [empId, Date]. Employees whose latest end date is empty are dropped
        // here, so they never appear in the list.
        if (contractArr!=null&&contractArr.length>0) {
            clist=new ArrayList(0);
            for (int i0=0;i0<contractArr.length;i0++) {
                String tmp_emp_id=contractArr[i0][0];
                String tmp_enddate=contractArr[i0][1];
                String tmp_change_date=contractArr[i0][2];
                Object[] oo=new Object[2];
                oo[0]=tmp_emp_id;
                if (
                        tmp_enddate!=null&&!tmp_enddate.equals("")
                ) {
                    // Only the leading yyyy-MM-dd part is kept. Dashes become slashes because the
                    // deprecated Date(String) parser reads the slash form.
                    Date d1 = new Date(tmp_enddate.substring(0,10).replaceAll("-","/"));
                    if (tmp_change_date!=null&&tmp_change_date.trim().length()>0) {
                        try {
                            Date d2 = new Date(tmp_change_date.trim().replaceAll("-", "/"));
                            // The effective expiry is the later of the contract end date and the
                            // latest change date. An equal or earlier change date leaves the end
                            // date in place.
                            if (d1.compareTo(d2)<0) {
                                oo[1]=d2;
                            }
                        } catch (Exception c2) {}
                    }
                    if (oo[1]==null) {
                        oo[1]=d1;
                    }
                    clist.add(oo);
                }
            }
        }
        NewEmployeeBD nbd=new NewEmployeeBD();
        String days=nbd.getMaturityAlertSettingsValue("maturity_alert_settings","10001",domainId);
        // The alert window defaults to 30 days when the setting is missing or empty.
        if(days == null|| days.equals("")){
            days="30";
        }
        DateUtil dateUtil=new DateUtil();
        // nowDate now holds the cutoff, today plus the window, as yyyy-MM-dd. With 30 days, any
        // contract ending within the next 30 days or already ended qualifies, because there is no
        // lower bound.
        nowDate=dateUtil.getNextDay(nowDate,days);

        // The "-1" seed keeps the IN list non-empty, so the query returns no rows instead of
        // failing when nobody matches.
        String empIds="-1";
        if (clist!=null&&clist.size()>0) {
            for (int i=0;i<clist.size();i++) {
                Object[] obj=(Object[])clist.get(i);
                Date endDate=(Date)obj[1];
                String e=sdf.format(endDate);
                // Comparing the strings works only because both sides use zero-padded yyyy-MM-dd.
                if (nowDate.compareTo(e)>=0) {
                    if (start_date.equals("")&&end_date.equals("")) {
                        empIds+=","+obj[0].toString();
                    } else {
                        boolean b1=true;
                        if (!start_date.equals("")) {
                            // The user's date is zero-padded before comparing, so "yyyy-3-5"
                            // becomes "yyyy-03-05". The input needs at least two dashes with
                            // numeric month and day, or parsing throws.
                            String sY=start_date.substring(0,start_date.indexOf("-"));
                            int sm=Integer.parseInt(start_date.substring(start_date.indexOf("-")+1,start_date.lastIndexOf("-")));
                            String sM=sm<10?"0"+sm:sm+"";
                            int sd=Integer.parseInt(start_date.substring(start_date.lastIndexOf("-")+1));
                            String sD=sd<10?"0"+sd:sd+"";
                            // Both bounds are inclusive. An empty bound does not restrict the
                            // range.
                            b1=(sY+"-"+sM+"-"+sD).compareTo(e)<=0;
                        }
                        boolean b2=true;
                        if (!end_date.equals("")) {
                            String eY=end_date.substring(0,end_date.indexOf("-"));
                            int em=Integer.parseInt(end_date.substring(end_date.indexOf("-")+1,end_date.lastIndexOf("-")));
                            String eM=em<10?"0"+em:em+"";
                            int ed=Integer.parseInt(end_date.substring(end_date.lastIndexOf("-")+1));
                            String eD=ed<10?"0"+ed:ed+"";
                            b2=(eY+"-"+eM+"-"+eD).compareTo(e)>=0;
                        }
                        if (b1&&b2) {
                            empIds+=","+obj[0].toString();
                        }
                    }
                }
            }
        }
        // The IN list is built only from ids already checked against the window and the optional
        // date range.
        whereSQL+=" and (po.empId in ("+empIds+")) ";

        String viewSQL = "po.empId,po.empName,po.empEnglishName,po.empSex,po.empBirth,po.empDuty,po.empNativePlace,po.userAccounts,orgpo.orgNameString,po.userIsActive,po.empLeaderName,orgpo.id,po.workPackEndDate";
        String fromSQL="com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";

        // The column order in viewSQL fixes the array indexes used later: 0 is empId, 8 is
        // orgNameString, 12 is workPackEndDate.
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);

        List<Object[]> list = (List<Object[]>)page.getResultList();
        int pageCount =page.getPageCount();
        int recordCount = page.getRecordCount();
        if (list!=null) {
            for (int i=0;i<list.size();i++) {
                Object[] arr=list.get(i);
                for (int i0=0;i0<clist.size();i0++) {
                    Object[] cc=(Object[])clist.get(i0);
                    if (arr[0].toString().equals(cc[0].toString())) {
                        // Column 12 is overwritten with the effective expiry date computed above,
                        // as a yyyy-MM-dd string, in place of the stored workPackEndDate.
                        arr[12]=sdf.format(cc[1]);
                        break;
                    }
                }
                list.set(i,arr);
            }
        }
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(viewSQL, list, "empId","EmployeeAction");

        // The pager wrapper is built by hand around the array JSON, with keys left unquoted.
        json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";

        logger.debug("查询列表结束");
        logger.debug("json::::" + json);
        printResult("success", json);
        return null;
    }

    /**
     * <p>Title: 合同到期提醒 列表 导出</p>
     * <p>Description: 合同到期提醒 列表 导出</p>
     */
    public String expirationofcontract_emp_list_export() throws Exception {
        // Same selection as the JSON list, but all matching rows are written as an Excel sheet
        // instead of one page.
        logger.debug("查询列表开始");
        HttpSession session = request.getSession(true);
        String domainId=session.getAttribute("domainId").toString();

        String orgName=request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
        String empName=request.getParameter("empName")!=null?request.getParameter("empName"):"";
        String start_date=request.getParameter("start_date")!=null?request.getParameter("start_date"):"";
        String end_date=request.getParameter("end_date")!=null?request.getParameter("end_date"):"";
        String whereSQL="where  po.userIsDeleted=0 and po.userIsActive=1 and po.domainId="+domainId;
        Map varMap = new HashMap();
        if (!"".equals(orgName)) {
            whereSQL += " and orgpo.orgNameString like :orgName ";
            varMap.put("orgName", "%" + orgName + "%");
        }
        if (!"".equals(empName)) {
            whereSQL += " and po.empName like  :empName ";
            varMap.put("empName", "%" + empName + "%");
        }

        String orderByFieldName = this.request.getParameter("orderByFieldName") != null ? this.request.getParameter("orderByFieldName") : "";
        String orderByType = this.request.getParameter("orderByType") != null ? this.request.getParameter("orderByType") : "";
        String order = " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName, po.workPackEndDate ";

        // only plain field names and asc/desc are put into the order clause
        if(orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")
                && ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))) {
            order = " order by po." + orderByFieldName + " " + orderByType;
        }

        ManagerBD mbd = new ManagerBD();
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*01", "orgpo.id", "po.empId");

        String tmp=mbd.getRightFinalWhere(curUserId, curOrgId,"07*01*03", "orgpo.id", "po.empId");
        request.setAttribute("vindicate", tmp);
        wherePara="(("+wherePara+") or ("+tmp+"))";
        whereSQL+=" and "+wherePara;

        //查询所有员工的合同到期日
        String c_where="select distinct a.emp_id,max(a.enddate),max(b.change_date) ";
        c_where+=" from org_employee_contract a left join org_employee_contract_change b ";
        c_where+=" on a.id=b.contract_id and b.change_date is not null, org_employee c ";
        c_where+=" where a.emp_id=c.emp_id and c.userisdeleted=0 and c.userisactive=1";
        c_where+=" group by a.emp_id";

        DbOpt dbopt = new DbOpt();
        String[][] contractArr=null;
        try {
            contractArr = dbopt.executeQueryToStrArr2(c_where,3);
            dbopt.close();
        }catch(Exception e ){
            e.printStackTrace();
        }finally{
            try{
                dbopt.close();
            }catch(Exception e ){
                e.printStackTrace();
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(new Date());
        List clist=null;
        if (contractArr!=null&&contractArr.length>0) {
            clist=new ArrayList(0);
            for (int i0=0;i0<contractArr.length;i0++) {
                String tmp_emp_id=contractArr[i0][0];
                String tmp_enddate=contractArr[i0][1];
                String tmp_change_date=contractArr[i0][2];
                Object[] oo=new Object[2];
                oo[0]=tmp_emp_id;
                if (
                        tmp_enddate!=null&&!tmp_enddate.equals("")
                ) {
                    Date d1 = new Date(tmp_enddate.substring(0,10).replaceAll("-","/"));
                    if (tmp_change_date!=null&&tmp_change_date.trim().length()>0) {
                        try {
                            Date d2 = new Date(tmp_change_date.trim().replaceAll("-", "/"));
                            if (d1.compareTo(d2)<0) {
                                oo[1]=d2;
                            }
                        } catch (Exception c2) {}
                    }
                    if (oo[1]==null) {
                        oo[1]=d1;
                    }
                    clist.add(oo);
                }
            }
        }
        NewEmployeeBD nbd=new NewEmployeeBD();
        String days=nbd.getMaturityAlertSettingsValue("maturity_alert_settings","10001",domainId);
        if(days == null|| days.equals("")){
            days="30";
        }
        DateUtil dateUtil=new DateUtil();
        nowDate=dateUtil.getNextDay(nowDate,days);

        String empIds="-1";
        if (clist!=null&&clist.size()>0) {
            for (int i=0;i<clist.size();i++) {
                Object[] obj=(Object[])clist.get(i);
                Date endDate=(Date)obj[1];
                String e=sdf.format(endDate);
                if (nowDate.compareTo(e)>=0) {
                    if (start_date.equals("")&&end_date.equals("")) {
                        empIds+=","+obj[0].toString();
                    } else {
                        boolean b1=true;
                        if (!start_date.equals("")) {
                            String sY=start_date.substring(0,start_date.indexOf("-"));
                            int sm=Integer.parseInt(start_date.substring(start_date.indexOf("-")+1,start_date.lastIndexOf("-")));
                            String sM=sm<10?"0"+sm:sm+"";
                            int sd=Integer.parseInt(start_date.substring(start_date.lastIndexOf("-")+1));
                            String sD=sd<10?"0"+sd:sd+"";
                            b1=(sY+"-"+sM+"-"+sD).compareTo(e)<=0;
                        }
                        boolean b2=true;
                        if (!end_date.equals("")) {
                            String eY=end_date.substring(0,end_date.indexOf("-"));
                            int em=Integer.parseInt(end_date.substring(end_date.indexOf("-")+1,end_date.lastIndexOf("-")));
                            String eM=em<10?"0"+em:em+"";
                            int ed=Integer.parseInt(end_date.substring(end_date.lastIndexOf("-")+1));
                            String eD=ed<10?"0"+ed:ed+"";
                            b2=(eY+"-"+eM+"-"+eD).compareTo(e)>=0;
                        }
                        if (b1&&b2) {
                            empIds+=","+obj[0].toString();
                        }
                    }
                }
            }
        }
        whereSQL+=" and (po.empId in ("+empIds+")) ";

        String viewSQL = "po.empId,po.empName,po.empEnglishName,po.empSex,po.empBirth,po.empDuty,po.empNativePlace,po.userAccounts,orgpo.orgNameString,po.userIsActive,po.empLeaderName,orgpo.id,po.workPackEndDate";
        String fromSQL="com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";

        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
        // All rows are fetched in a single page of up to 999999 records.
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);

        List<Object[]> list = (List<Object[]>)page.getResultList();
        if (list!=null) {
            for (int i=0;i<list.size();i++) {
                Object[] arr=list.get(i);
                for (int i0=0;i0<clist.size();i0++) {
                    Object[] cc=(Object[])clist.get(i0);
                    if (arr[0].toString().equals(cc[0].toString())) {
                        // The export shows the same effective expiry date as the on-screen list.
                        arr[12]=sdf.format(cc[1]);
                        break;
                    }
                }
                list.set(i,arr);
            }
        }

        List arr_list = new ArrayList();
        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                Object[] obj=list.get(k);
                // The seven cells must stay in the same order as the header rows in arr below.
                String[] arr=new String[7];
                arr[0] =obj[8] != null ? obj[8].toString() : "";// 组织
                arr[1] =obj[1] != null ? obj[1].toString() : ""; // 姓名
                // empSex "1" is shown as female; any other value is shown as male.
                arr[2] = obj[3].toString().equals("1") ? "女" : "男";// 性别
                arr[3]=obj[4] != null ? sdf.format((Date) obj[4]) : "";// 出生日期
                arr[4] =obj[5] != null ? obj[5].toString() : "";// 职务
                arr[5]=obj[10] != null ? obj[10].toString() : "";// 直接上级
                // By this point obj[12] already holds the formatted expiry string.
                arr[6]=obj[12] != null ? obj[12].toString() : "";// 合同到期日

                arr_list.add(arr);
            }
        }
        String title = "合同到期员工信息";
        // Each row is {header, cell type, extra}. The row order defines the column order of the
        // sheet.
        String[][] arr = {
                { "组织", "String", "" }, // 0组织
                { "姓名", "String", "" }, // 1姓名
                { "性别", "String", "" }, // 2性别
                { "出生日期", "String", "" }, // 3出生日期
                { "职务", "String", "" }, // 4职务
                { "直接上级", "String", "" }, // 5直接上级
                { "合同到期日", "String", "" } //6合同到期日
        };
        ExcelExport e=new ExcelExport();
        e.dataToExcel(request, response, title, arr,  arr_list);
        return null;
    }

    public String birthdaycoming_emp_list() throws Exception {
        // Opening the page requires either of the two right codes. Otherwise the "noright" result
        // is returned.
        if(!judgeCallRight("", "07*01*03;07*01*01")) {
            return "noright";
        }
        return "birthdaycoming_emp_list";
    }
}
