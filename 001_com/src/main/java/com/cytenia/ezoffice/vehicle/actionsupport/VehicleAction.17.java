package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Vehicle actions. The export below builds the leading-vehicle cost detail
 * report: it collects the date range and filter criteria from the request,
 * assembles the SQL for the supporting vehicle tables, runs the query, totals
 * the cost columns and writes the resulting rows to Excel.
 */
public class VehicleAction extends BaseActionSupport {
    private static Logger logger = Logger.getLogger(VehicleAction.class.getName());

    /**
     * Builds the leading-vehicle cost report for the date range in the request, or for last month
     * when no date is given. It writes one row per matching vehicle, followed by a totals row and
     * an averages row.
     */
    public void ldzchsmxExport() throws ParseException {
    // Default date range: the first day of last month up to the last day of that month
    SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");   //设置日期格式
    Calendar calendarStart   = Calendar.getInstance();
    calendarStart.add(Calendar.MONTH, -1);
    // Setting day 1 after stepping back a month gives the first day of last month. In January this
    // rolls back to December of the previous year.
    calendarStart.set(Calendar.DATE, 1);
    String start=dft.format(calendarStart.getTime());   //上个月第一天
    Calendar calendarEnd   = Calendar.getInstance();
    // Going to the 1st of this month and back one day gives the last day of last month, whatever
    // its length (28 to 31).
    calendarEnd.set(Calendar.DATE, 1);
    calendarEnd.add(Calendar.DAY_OF_MONTH,-1);
    String  end =  dft.format(calendarEnd.getTime());  //上个月最后一天
    // Every fee subquery groups on these same vehicle columns, so it returns one row per vehicle.
    String groupBy =" group   by a.id ,a.cartype,a.platenumber,a.username,a.drivername ";
    String where = " where a.carCategoryName='领导专车' ";    //查询领导专车信息
    //初始化查询条件
    String whereCondition0 = " ";
    String whereCondition1 = " ";
    String whereCondition2 = " ";
    String whereCondition3 = " ";
    String whereCondition4 = " ";
    String whereCondition5 = " ";
    String whereCondition6 = " ";
    String whereCondition7 = " ";
    String whereCondition8 = " ";
    Map varMap = new HashMap();
    //车型
    String carType  =  request.getParameter("carType");
    if(carType!=null&&!carType.equals("")){
        whereCondition0 += " and a.carType like :carType ";
        whereCondition1 += " and a.carType like :carType ";
        whereCondition2 += " and a.carType like :carType ";
        whereCondition3 += " and a.carType like :carType ";
        whereCondition4 += " and a.carType like :carType ";
        whereCondition5 += " and a.carType like :carType ";
        whereCondition6 += " and a.carType like :carType ";
        whereCondition7 += " and a.carType like :carType ";
        whereCondition8 += " and a.carType like :carType ";
        // The % wrap makes this a contains match. One bound parameter name serves every subquery
        // that uses it.
        varMap.put("carType","%"+carType+"%");
    }
    //车牌号
    String plateNumber = request.getParameter("plateNumber");
    if(plateNumber!=null&&!plateNumber.equals("")){
        whereCondition0 += " and a.plateNumber like :plateNumber " ;
        whereCondition1 += " and a.plateNumber like :plateNumber " ;
        whereCondition2 += " and a.plateNumber like :plateNumber " ;
        whereCondition3 += " and a.plateNumber like :plateNumber " ;
        whereCondition4 += " and a.plateNumber like :plateNumber " ;
        whereCondition5 += " and a.plateNumber like :plateNumber " ;
        whereCondition6 += " and a.plateNumber like :plateNumber " ;
        whereCondition7 += " and a.plateNumber like :plateNumber " ;
        whereCondition8 += " and a.plateNumber like :plateNumber " ;
        varMap.put("plateNumber", "%"+plateNumber+"%");
    }
    // A missing parameter becomes "", so the later checks only need to test for empty text.
    String sqEndDate = request.getParameter("sqEndDate")==null?"":request.getParameter("sqEndDate").toString();
    String sqStartDate = request.getParameter("sqStartDate")==null?"":request.getParameter("sqStartDate").toString();
    //日期
    //日期不为空
    if(sqStartDate!=null&&!sqStartDate.equals("")){
        whereCondition1 += " and b.wxDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition2 += " and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition3 += " and e.refuelDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition4 += " and d.useDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition6 += " and k.receiveDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition7 += " and w.paymentTime  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        whereCondition8 += " and n.createDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
        //截取年份
        String sqStartDateStr = sqStartDate.substring(0,4);
        //这里要保持格式一致
        whereCondition5 += " and z.years >= :sqStartDateStr";
        varMap.put("sqStartDateStr",sqStartDateStr);
        varMap.put("sqStartDate",sqStartDate);
    }
    if(sqEndDate!=null&&!sqEndDate.equals("")){
        whereCondition1 += " and b.wxDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition2 += " and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition3 += " and e.refuelDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition4 += " and d.useDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition6 += " and k.receiveDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition7 += " and w.paymentTime  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        whereCondition8 += " and n.createDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
        String sqEndDateStr = sqEndDate.substring(0,4);
        //这里要保持格式一致
        whereCondition5 += " and z.years  <= :sqEndDateStr";
        varMap.put("sqEndDateStr",sqEndDateStr);
        varMap.put("sqEndDate", sqEndDate);
    }
    // The previous-month default applies only when both dates are blank. If only one date is
    // given, the other end of the range stays open.
    if((sqStartDate==null||sqStartDate.equals(""))&&(sqEndDate==null||sqEndDate.equals(""))){
        //开始
        whereCondition1 += " and b.wxDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition2 += " and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition3 += " and e.refuelDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition4 += " and d.useDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition6 += " and k.receiveDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition7 += " and w.paymentTime  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        whereCondition8 += " and n.createDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
        String start1 = start.substring(0,4);
        whereCondition5 += " and z.years  >= :startStr";
        varMap.put("startStr",start1);
        varMap.put("start", start);
        //结束
        whereCondition1 += " and b.wxDate <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition2 += " and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition3 += " and e.refuelDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition4 += " and d.useDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition6 += " and k.receiveDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition7 += " and w.paymentTime  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        whereCondition8 += " and n.createDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
        String end1 = end.substring(0,4);
        whereCondition5 += " and z.years  <= :endStr";
        varMap.put("endStr", end1);
        varMap.put("end", end);
    }
        //判断oracle或sqlserver
        String databaseType = SystemCommon.getDatabaseType();
        String fromSql = "";
        String fromSql0="";
        String fromSql1="";
        String fromSql2="";
        String fromSql3="";
        String fromSql4="";
        String fromSql5="";
        String fromSql6="";
        String fromSql7="";
        String fromSql8="";
        String selectSql="";
        // Each fee source is summed in its own per-vehicle subquery, and the results are
        // left-joined to the vehicle list on id. One flat join across all fee tables would
        // multiply rows and inflate every sum. A date filter in a subquery only drops that
        // subquery's rows, so the vehicle stays in the report with a null fee. Any database type
        // not containing "oracle" gets the SQL Server syntax.
        if(databaseType.indexOf("oracle")>=0){
            //主表
            fromSql0="(select a.id , a.cartype,a.platenumber,a.username,a.drivername  from oa_vehicle_management a  "+where+whereCondition0+" ) qqq ";
            //维修费
            fromSql1="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(b.wxfee) as wxfee from oa_vehicle_management a " +
                    "left join oa_vehicle_maintain b on a.platenumber=b.platenumber "+where+whereCondition1+groupBy+") sss ";
            //保险费
            fromSql2="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(c.totalfee)  as totalfee from oa_vehicle_management a" +
                    " left join oa_vehicle_insurance c on a.platenumber=c.platenumber "+where+whereCondition2+groupBy+") ttt ";
            //加油费
            fromSql3="(select a.id , a.cartype,a.platenumber,a.username,a.drivername, sum(e.pretaxpetrolfee) as pretaxpetrolfee from oa_vehicle_management a" +
                    " left join oa_vehicle_fuelfee e on a.platenumber=e.platenumber "+where+whereCondition3+groupBy+") rrr ";
            //存车费+过路费+其他费用
            fromSql4="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(d.ccfee) as ccfee,sum(d.glfee) as glfee,sum(d.otherfee) as otherfee" +
                    " from oa_vehicle_management a left join oa_vehicle_informationentry d on a.platenumber=d.platenumber "+where+whereCondition4+groupBy+") ggg ";
            //预算
            fromSql5="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(z.budget) as budget from oa_vehicle_management a left join" +
                    " oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "+where+whereCondition5+groupBy+") zzz ";
            //辅材费
            fromSql6="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(k.totalAmount) as fcfee  from oa_vehicle_management a left join " +
                    "oa_vehicle_fcmanagement k on a.platenumber = k.platenumber "+where+whereCondition6+groupBy+") kkk ";
            //ETC
            fromSql7="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(w.paymentAmount) as paymentAmount " +
                    " from oa_vehicle_management a left join oa_vehicle_etc w on a.platenumber = w.platenumber  "+where+whereCondition7+groupBy+") www ";
            //其它日常费用管理
            fromSql8="(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(n.glFee) as dailyglfee ,sum(n.otherfee) as dailyotherfee,sum(n.ccfee) as dailyccfee " +
                    " from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber  "+where+whereCondition8+groupBy+") nnn ";
            // The export loop reads this column order by index: 0 id, 1 car type, 2 plate, 3 user,
            // 4 driver, 5 repair, 6 auxiliary, 7 insurance, 8 fuel, 9 parking, 10 toll, 11 other,
            // 12 budget, 13 ETC, 14 daily toll, 15 daily other, 16 daily parking. to_char gives
            // text with two decimals and no padding, and a null sum stays null.
            selectSql=" qqq.id as qqqid,qqq.cartype,qqq.platenumber,qqq.username,qqq.drivername" +
                    ",to_char(sss.wxfee,'fm999999999999990.00')" +
                    ",to_char(kkk.fcfee,'fm999999999999990.00')" +
                    ",to_char(ttt.totalfee,'fm999999999999990.00')" +
                    ",to_char(rrr.pretaxpetrolfee,'fm999999999999990.00')" +
                    ",to_char(ggg.ccfee,'fm999999999999990.00')" +
                    ",to_char(ggg.glfee,'fm999999999999990.00')" +
                    ",to_char(ggg.otherfee,'fm999999999999990.00')" +
                    ",to_char(zzz.budget,'fm999999999999990.00')" +
                    ",to_char(www.paymentAmount,'fm999999999999990.00')" +
                    ",to_char(nnn.dailyglfee,'fm999999999999990.00')" +
                    ",to_char(nnn.dailyotherfee,'fm999999999999990.00')"+
                    ",to_char(nnn.dailyccfee,'fm999999999999990.00') ";

        }else{
            fromSql0="(select a.id , a.cartype,a.platenumber,a.username,a.drivername  from oa_vehicle_management a  "+where+whereCondition0+" ) qqq ";
            // isnumeric guards the CAST, so a fee value it rejects counts as null and sum skips
            // it.
            fromSql1="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(b.wxfee)when 1 then CAST(b.wxfee as numeric(20,2)) else null end) as wxfee from oa_vehicle_management a " +
                    "left join oa_vehicle_maintain b on a.platenumber=b.platenumber "+where+whereCondition1+groupBy+") sss";
            fromSql2="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(c.totalfee)when 1 then CAST(c.totalfee as numeric(20,2))else null end)  as totalfee  from oa_vehicle_management a" +
                    " left join oa_vehicle_insurance c on a.platenumber=c.platenumber "+where+whereCondition2+groupBy+") ttt";
            fromSql3="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    " sum(case isnumeric(e.pretaxpetrolfee)when 1 then CAST(e.pretaxpetrolfee as numeric(20,2))else null end) as pretaxpetrolfee " +
                    " from oa_vehicle_management a" +
                    " left join oa_vehicle_fuelfee e on a.platenumber=e.platenumber "+where+whereCondition3+groupBy+") rrr";
            fromSql4="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(d.ccfee) when 1 then CAST(d.ccfee as numeric(20,2))else null end) as ccfee," +
                    "sum(case isnumeric(d.glfee) when 1 then CAST(d.glfee as numeric(20,2))else null end) as glfee, " +
                    "sum(case isnumeric(d.otherfee)when 1 then CAST(d.otherfee as numeric(20,2))else null end ) as otherfee" +
                    " from oa_vehicle_management a left join" +
                    " oa_vehicle_informationentry d on a.platenumber=d.platenumber "+where+whereCondition4+groupBy+") ggg";
            fromSql5="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(z.budget) when 1 then CAST(z.budget as numeric(20,2)) else null end) as budget" +
                    " from oa_vehicle_management a left join" +
                    " oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "+where+whereCondition5+groupBy+") zzz ";
            fromSql6="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(k.totalAmount) when 1 then CAST(k.totalAmount as numeric(20,2)) else null end ) as fcfee " +
                    " from oa_vehicle_management a left join " +
                    "oa_vehicle_fcmanagement k on a.platenumber = k.platenumber "+where+whereCondition6+groupBy+") kkk ";
            fromSql7="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(w.paymentAmount) when 1 then CAST(w.paymentAmount as numeric(20,2)) else null end ) as paymentAmount " +
                    " from oa_vehicle_management a left join oa_vehicle_etc w on a.platenumber = w.platenumber "+where+whereCondition7+groupBy+") www ";
            //其它日常费用管理
            fromSql8="(select a.id , a.cartype,a.platenumber,a.username,a.drivername," +
                    "sum(case isnumeric(n.glfee) when 1 then CAST(n.glfee as numeric(20,2)) else null end ) as dailyglfee " +
                    ",sum(case isnumeric(n.otherfee) when 1 then CAST(n.otherfee as numeric(20,2)) else null end ) as dailyotherfee " +
                    " ,sum(case isnumeric(n.ccfee) when 1 then CAST(n.ccfee as numeric(20,2)) else null end ) as dailyccfee  " +
                    " from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber "+where+whereCondition8+groupBy+") nnn ";
            // Must keep the same column order as the Oracle select, because the export loop reads
            // the columns by position.
            selectSql=" qqq.id as qqqid,qqq.cartype,qqq.platenumber,qqq.username" +
                    ",qqq.drivername,sss.wxfee " +
                    ",kkk.fcfee " +
                    ",ttt.totalfee " +
                    ",rrr.pretaxpetrolfee" +
                    ",ggg.ccfee " +
                    ",ggg.glfee " +
                    ",ggg.otherfee " +
                    ",zzz.budget" +
                    ",www.paymentAmount" +
                    ",nnn.dailyglfee" +
                    ",nnn.dailyotherfee"+
                    ",nnn.dailyccfee";
        }
        //左外关联
         fromSql=fromSql0+" left join "+fromSql1+" on qqq.id = sss.id left join "+fromSql2+" on qqq.id=ttt.id left join "+fromSql3+" on qqq.id = rrr.id " +
                 "left join "+fromSql4+" on qqq.id = ggg.id left join "+fromSql5+" on qqq.id = zzz.id left join "+fromSql6+" on qqq.id = kkk.id " +
                "left join "+fromSql7+" on qqq.id = www.id left join "+fromSql8+" on qqq.id = nnn.id";
        String  whereSql = "";
        // The order uses the alias qqqid from the select list.
        String orderBy= " order by qqqid desc ";
        //查询数据
        Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql,orderBy);
        // One page of 999999 rows fetches the whole result at once. Any rows beyond that are not
        // exported.
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size="+list.size());
        //导出exel的列名
        String title = "领导专车核算明细";
        // There are 13 header columns, matching obj1 positions 0 to 12. The "ETC过路费" column
        // carries the merged toll sum, and the last column is the grand total.
        String arr[][] ={{"车型","String",""},
                {"车牌号","String",""},
                {"使用人","String",""},
                {"司机","String",""},
                {"维修费","String",""},
                {"辅材费","String",""},
                {"保险费","String",""},
                {"加油费","String",""},
                {"存车费","String",""},
                {"ETC过路费","String",""},
                {"其他费用","String",""},
                {"费用预算","String",""},
                {"总费用合计","String",""}
        };
        String result = "";
        ExcelExport test = new ExcelExport();
        // The title and header markup start the result string, and each row is appended to it in
        // order.
        result = test.installExcelTitleAndHeader(title, arr);
        // Two fixed decimals with no grouping separator, so the totals loop can parse the text
        // back with Double.valueOf.
        DecimalFormat df = new DecimalFormat("#################0.00");
        List<Object[]> list1 = new ArrayList<Object[]>();
        //list转换
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                Object[] obj = null;
                obj = (Object[]) list.get(i);
                // Sixteen slots are allocated, but only 0 to 12 are filled, and export reads only
                // arr.length (13) of them.
                Object[] obj1 = new Object[16];
                obj1[0]=obj[1];
                obj1[1]=obj[2];
                obj1[2]=obj[3];
                obj1[3]=obj[4];
                //维修费
                obj1[4]=obj[5];
                //辅材费
                obj1[5]=obj[6];
                //保险费
                obj1[6]=obj[7];
                //加油费
                obj1[7]=obj[8];
                //存车费=存车费+日常存车费
                Double CCFEE1 = 0.0;
                Double CCFEE2 = 0.0;
                // Empty text counts as zero.
                if (obj[9].toString().length() > 0) {
                    CCFEE1 = Double.parseDouble(obj[9].toString());
                }
                //dailyccfee
                if (obj[16].toString().length() > 0) {
                    CCFEE2 = Double.parseDouble(obj[16].toString());
                }
                double d = CCFEE1+CCFEE2;
                // A zero sum is exported as an empty cell, not as 0.00.
                if (d == 0.0) {
                    obj1[8] = "";
                } else {
                    obj1[8] = df.format(d);
                }
                //过路费=过路费+ETC过路费+日常过路费
                Double GLFEE1 = 0.0;
                Double GLFEE2 = 0.0;
                Double GLFEE3 = 0.0;
                if (obj[10].toString().length() > 0) {
                    GLFEE1 = Double.parseDouble(obj[10].toString());
                }
                //dailyglfee
                if (obj[14].toString().length() > 0) {
                    GLFEE2 = Double.parseDouble(obj[14].toString());
                }
                //www
                if (obj[13].toString().length() > 0) {
                    GLFEE3 = Double.parseDouble(obj[13].toString());
                }
                // The toll column merges three sources: entry toll, daily toll and ETC payment.
                // Example: 5 + 2 + 15 = 22.00.
                double d1 = GLFEE1+GLFEE2+GLFEE3;
                if (d1 == 0.0) {
                    obj1[9] = "";
                } else {
                    obj1[9] = df.format(d1);
                }
                //其他费用 其他+日常其他费用
                Double OTHERFEE1 = 0.0;
                Double OTHERFEE2 = 0.0;
                if (obj[11].toString().length() > 0) {
                    OTHERFEE1 = Double.parseDouble(obj[11].toString());
                }
                //dailyotherfee
                if (obj[15].toString().length() > 0) {
                    OTHERFEE2 = Double.parseDouble(obj[15].toString());
                }
                double d2 = OTHERFEE1+OTHERFEE2;
                if (d2 == 0.0) {
                    obj1[10] = "";
                } else {
                    obj1[10] = df.format(d2);
                }
                //去空
                Double D1 = 0.0;
                Double D2 = 0.0;
                Double D3 = 0.0;
                Double D4 = 0.0;
                Double D5 = 0.0;
                Double D6 = 0.0;
                Double D7 = 0.0;
                if (obj[5].toString().length() > 0) {
                    D1 = Double.parseDouble(obj[5].toString());
                }
                if (obj[6].toString().length() > 0) {
                    D2 = Double.parseDouble(obj[6].toString());
                }
                if (obj[7].toString().length() > 0) {
                    D3 = Double.parseDouble(obj[7].toString());
                }
                if (obj[8].toString().length() > 0) {
                    D4 = Double.parseDouble(obj[8].toString());
                }
                if (obj[9].toString().length() > 0) {
                    D5 = Double.parseDouble(obj[9].toString());
                }
                if (obj[10].toString().length() > 0) {
                    D6 = Double.parseDouble(obj[10].toString());
                }
                if (obj[11].toString().length() > 0) {
                    D7 = Double.parseDouble(obj[11].toString());
                }
                //ETC过路费
                Double zz = 0.0;
                if (obj[13].toString().length() > 0) {
                    zz = Double.parseDouble(obj[13].toString());
                }
                //日常费用
                Double G1 = 0.0;
                Double G2 = 0.0;
                Double G3 = 0.0;
                if (obj[14].toString().length() > 0) {
                    G1 = Double.parseDouble(obj[14].toString());
                }
                if (obj[15].toString().length() > 0) {
                    G2 = Double.parseDouble(obj[15].toString());
                }
                if (obj[16].toString().length() > 0) {
                    G3 = Double.parseDouble(obj[16].toString());
                }
                Double zh1 = 0.0;
                zh1 = D6 + G1+D7;
                // The grand total adds every fee source once (columns 5 to 11 and 13 to 16) and
                // leaves out the budget. Example: repair 100, auxiliary 20, insurance 300, fuel
                // 50, parking 10, toll 5, other 0, ETC 15, daily toll 2, daily other 3 and daily
                // parking 1 give 506.00.
                obj1[12]=df.format(D1+D2+D3+D4+D5+D6+D7+G1+G2+G3+zz); //总费用合计
                // The budget is copied through unformatted and is not part of the total.
                obj1[11]=obj[12];
                list1.add(obj1);
            }
        }
        // Holds the nine numeric export columns (header positions 4 to 12) per row, for the totals
        // and averages rows.
        String valueArray[][]=new String[list1.size()][9];
        //循环打印行内容 begin
        if(list1!=null&&list1.size()!=0){
            for (int i = 0; i < list1.size(); i++){
                //循环遍历该行数据
                Object[] obj = (Object[])list1.get(i);
                result=result+"<rows>";
                for(int j=0;j<arr.length;j++){
                    String val="";
                    // A cell whose text is literally "null" is exported as empty, like a real
                    // null.
                    if(obj[j] !=null && !obj[j].toString().equals("") && !obj[j].toString().equals("null")){
                        val = obj[j].toString();
                    }
                    //得到表格每个单元格的类型
                    String type=arr[j][1];
                    String outType=arr[j][2];
                    result = result+test.installExcelColumn(val, type,outType);
                    if(j>3){
                        // Header column j is stored at j - 4, so the fees from repair through the
                        // total fill positions 0 to 8.
                        valueArray[i][j-4]=val;
                    }
                }
                result = result+"</rows>";
            }
        }
        //循环打印行内容 end
        //合计
        String str[]=new String[9];
        String avgStr[]=new String[9];
        for (int j = 0; j < 9; j++) {
            Double res = 0.0;
            for(int i=0;i<list1.size();i++){
                // Empty cells are skipped, so a column with no values totals 0.00.
                if(!valueArray[i][j].equals("")){
                    res += Double.valueOf(valueArray[i][j]);
                }
            }
            // The average is the column total divided by a fixed 18, whatever the row count.
            // Example: a total of 900 gives 50.00.
            avgStr[j] = df.format(res/18)+"";
            str[j] =df.format(res)+"";
        }
        int size = list1.size();
        result = result+"<rows>";
        // The label and three blank cells line up the totals under the fee columns, after the four
        // text columns.
        result = result+test.installExcelColumn("合计","String","");
        result = result+test.installExcelColumn("","String","");
        result = result+test.installExcelColumn("","String","");
        result = result+test.installExcelColumn("","String","");
        for(int i=0;i<str.length;i++){
            result = result+test.installExcelColumn(str[i],"String","");
        }
        result = result+"</rows>";
        //平均
        result = result+"<rows>";
        // Uses the same layout as the totals row: a label, three blanks, then the nine averages.
        result = result+test.installExcelColumn("平均费用","String","");
        result = result+test.installExcelColumn("","String","");
        result = result+test.installExcelColumn("","String","");
        result = result+test.installExcelColumn("","String","");
        for(int i=0;i<avgStr.length;i++){
            result = result+test.installExcelColumn(avgStr[i],"String","");
        }
        result = result+"</rows>";
        // The whole accumulated markup, including the totals and averages rows, is written to the
        // response as the Excel file.
        test.dataToExcel(request, response, result);
    }
}
