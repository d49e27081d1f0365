package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Action serving the vehicle cost statistics list.
 */
public class VehicleAction extends BaseActionSupport{
    
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
    
	//车辆统计列表
	public String dchstjList() {
		
		// Builds per-vehicle cost statistics for a date range, by default the whole previous
		// month, and prints them as paged JSON. It returns null because the response is written
		// directly.
		logger.debug("查询列表开始");
        //开始时间
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarStart = Calendar.getInstance();
        //上个月
        calendarStart.add(Calendar.MONTH, -1);
        // Moving back a month and then pinning day 1 gives the first day of last month, even when
        // today is the 31st.
        calendarStart.set(Calendar.DAY_OF_MONTH, 1);
        //上个月的第一天的时间
        String start = dft.format(calendarStart.getTime());
        
        //结束时间
        Calendar calendarEnd = Calendar.getInstance();
        //当月第一天减一天，就是上个月的最后一天
        calendarEnd.set(Calendar.DAY_OF_MONTH, 1);
    	// Pinning day 1 and then stepping back one day gives the last day of the previous month
    	// whatever its length. A request in March yields the last day of February.
    	calendarEnd.add(Calendar.DAY_OF_MONTH, -1);
    	//上个月最后一天
        String end = dft.format(calendarEnd.getTime());
        
        int pageSize = CommonUtils.getUserPageSize(request); // 获取每页显示记录条数
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            // A missing startPage means page 0. A non-numeric value makes parseInt throw.
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        // Every non-aggregated column the subqueries select is listed here, edoilConsume included,
        // as GROUP BY requires.
        String groupBy = " group    by a.id ,a.cartype ,a.platenumber,a.edoilConsume ";
        // Each condition starts with " and" and is appended right after the join's on clause, so
        // the date bounds restrict only the joined table. Every vehicle stays in each subquery and
        // gets a null sum when it has no rows in the range.
        String whereCondition1 = " ";
        String whereCondition2 = " ";
        String whereCondition3 = " ";
        String whereCondition4 = " ";
        String whereCondition5 = " ";
        String whereCondition6 = " ";
        String whereCondition7 = " ";
        String whereCondition8 = " ";
        Map<String, String> varMap = new HashMap<String, String>();
        //查询时间段
        //结束时间
       	 String sqEndDate = request.getParameter("sqEndDate") == null ? "" : request.getParameter("sqEndDate").toString();
       	 //开始时间
       	 String sqStartDate = request.getParameter("sqStartDate") == null ? "" : request.getParameter("sqStartDate").toString();
       	 //如果开始时间不为空并且不等于"",
         if(sqStartDate!=null && !sqStartDate.equals("")){
        	 //开始时间等于查询的开始时间
             start = sqStartDate;
             //保养时间
             whereCondition1+=" and b.wxDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //保险时间
             whereCondition2+=" and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //加油时间
             whereCondition3+=" and d.refuelDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //信息录入
             whereCondition4+=" and e.useDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //取开始时间的年份
             String sqStartDateStr = sqStartDate.substring(0, 4);
             //路单预算
             whereCondition5+=" and z.years >= :sqStartDateStr";
             //罚车
             whereCondition6+=" and f.receiveDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //etc缴费
             whereCondition7+=" and m.paymenttime  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //每日费用
             whereCondition8+=" and n.createdate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
             //预算年份赋值开始年份 。查询比这个开始时间大的所有的年的车辆信息
             varMap.put("sqStartDateStr", sqStartDateStr);
             	// Every :name placeholder added in a branch gets its varMap key in the same
             	// branch, so placeholders and bound values stay paired.
             	varMap.put("sqStartDate", sqStartDate);
         }
        //如果结束时间不为空并且不等于""
         if(sqEndDate!=null && !sqEndDate.equals("")){
        	 //结束时间等于查询的结束时间
             end = sqEndDate;
             whereCondition1+=" and b.wxDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             whereCondition2+=" and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             whereCondition3+=" and d.refuelDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             whereCondition4+=" and e.useDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             //取结束时间的年份
             String sqEndDateStr = sqEndDate.substring(0, 4);
             // The budget table is matched by year, not by date. It uses the first four characters
             // of yyyy-MM-dd, so any range inside one year matches that year's whole budget rows.
             // The date text must be at least four characters long.
             whereCondition5+=" and z.years  <= :sqEndDateStr";
             whereCondition6+=" and f.receiveDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             whereCondition7+=" and m.paymenttime  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             whereCondition8+=" and n.createdate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
             varMap.put("sqEndDateStr", sqEndDateStr);
             	varMap.put("sqEndDate", sqEndDate);
         }
         //如果开始时间和结束时间都为空或者等于""
         //当没有值的时候，默认是查询上个月第一天到上个月的最后一天  
         if((sqStartDate==null||sqStartDate.equals(""))&&
    	 (sqEndDate==null||sqEndDate.equals(""))){
             // Defaults apply only when both bounds are absent. A single supplied bound leaves the
             // other side of every SQL range open.
             whereCondition1 +=" and b.wxDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             whereCondition2 +=" and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             whereCondition3 +=" and d.refuelDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             whereCondition4 +=" and e.useDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             String startStr = start.substring(0,4);
             whereCondition5 +=" and z.years  >= :startStr";
             whereCondition6 +=" and f.receiveDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             whereCondition7 +=" and m.paymenttime  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             whereCondition8 +=" and n.createdate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
             varMap.put("startStr", startStr);
             	varMap.put("start", start);
             whereCondition1 +=" and b.wxDate <= EZOFFICE.FN_STRTODATE(:end,'S')";
             whereCondition2 +=" and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             whereCondition3 +=" and d.refuelDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             whereCondition4 +=" and e.useDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             String endStr = end.substring(0,4);
             whereCondition5+=" and z.years  <= :endStr";
             whereCondition6 +=" and f.receiveDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             whereCondition7 +=" and m.paymenttime  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             whereCondition8 +=" and n.createdate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
             varMap.put("endStr", endStr);
             	varMap.put("end", end);
         }
         
        //1、车辆保修费用（汇总）
        String fromSql1 = "";
        //2、车辆保险费用
        String fromSql2 = "";
        //3、车辆加油费用
        String fromSql3 = "";
        //4、车辆信息录入---二级养护费,三级养护费,车船税,违章费,其他费用 
        String fromSql4 = "";
        //路单预算
        String fromSql5 = "";
        //罚车费用
        String fromSql6 = "";
        //ETC缴费
        String fromSql7 = "";
        //每日费用
        String fromSql8 = "";
        String selectSql = "";
        //判断数据库类型（oracle or sqlserver）
        String databaseType = SystemCommon.getDatabaseType();
        // Any database type containing "oracle" gets to_char formatting to two decimals. Every
        // other type takes the ISNUMERIC branch.
        if (databaseType.indexOf("oracle") >= 0) {
    		//车辆id，车牌号，车型，保养费
            fromSql1 = "(select a.id ,a.cartype ,a.platenumber, a.edoilConsume,sum(b.wxfee) as wxfee from oa_vehicle_management a  left join oa_vehicle_maintain b on a.platenumber = b.platenumber "+whereCondition1+groupBy+") aaa ";
     		//车辆id,车辆类型,车牌号,保险费
            fromSql2 = "(select a.id ,a.cartype ,a.platenumber,a.edoilConsume ,sum(c.totalfee) as totalfee from oa_vehicle_management a  left join oa_vehicle_insurance c on a.platenumber = c.platenumber " +
            		whereCondition2+groupBy+") bbb ";
    		//车辆id,车辆类型,车牌号,加油费,升数
            fromSql3 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(d.pretaxpetrolfee) as pretaxpetrolfee,sum(d.liter) as liter from oa_vehicle_management a left join  oa_vehicle_fuelfee d on a.platenumber = d.platenumber "+
            		whereCondition3+groupBy+") ccc ";
    		//二级养护费、三级养护费、其他费用
            fromSql4 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(e.ccfee) as ccfee ,sum(e.glfee) as glfee,sum(e.ctbzfee) as ctbzfee,sum(e.wcbfee) as wcbfee,sum(e.otherfee) as otherfee  from oa_vehicle_management a left join oa_vehicle_informationentry e on a.platenumber = e.platenumber " +
            		whereCondition4+groupBy+") ddd ";
			fromSql5 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(z.budget) as budget  from oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber " +
					whereCondition5+groupBy+") zzz ";
    		//罚车费用
            fromSql6 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(f.totalamount) as fcfee  from oa_vehicle_management a left join oa_vehicle_fcmanagement f on a.platenumber = f.platenumber " +
            		whereCondition6+groupBy+") fff ";
            fromSql7 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(m.paymentamount) as paymentamount  from oa_vehicle_management a left join oa_vehicle_etc m on a.platenumber = m.platenumber " +
            		whereCondition7+groupBy+") mmm ";
            fromSql8 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(n.ccfee) as dailyccfee ,sum(n.wcbfee) as dailywcbfee ," +
            		"sum(n.ctbzfee) as dailyctbzfee ,sum(n.glfee) as dailyglfee ," +
            		"sum(n.otherfee) as dailyotherfee  from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber " +
            		whereCondition8+groupBy+") nnn ";
            //车辆id，车牌号，
            selectSql = " aaa.id as aaaid,aaa.cartype ,aaa.platenumber ,to_char(aaa.wxfee,'fm999999999999990.00'),to_char(fff.fcfee,'fm999999999999990.00'),to_char(bbb.totalfee,'fm999999999999990.00'),to_char(ccc.pretaxpetrolfee,'fm999999999999990.00'),to_char(round(ccc.liter,2),'fm999999999999990.00'),"+
            "to_char(ddd.ccfee,'fm999999999999990.00'),to_char(ddd.glfee,'fm999999999999990.00'),to_char(round(aaa.edoilConsume,2),'fm9999999999999999990.00'),to_char(ddd.ctbzfee,'fm999999999999990.00'),to_char(ddd.wcbfee,'fm999999999999990.00'),to_char(ddd.otherfee,'fm999999999999990.00')," +
            		"to_char(zzz.budget,'fm999999999999990.00') , to_char(mmm.paymentamount,'fm999999999999990.00'), to_char(nnn.dailyccfee,'fm999999999999990.00')," +
	    		"to_char(nnn.dailywcbfee,'fm999999999999990.00') ,to_char(nnn.dailyctbzfee,'fm999999999999990.00'),to_char(nnn.dailyglfee,'fm999999999999990.00')," +
	    		"to_char(nnn.dailyotherfee,'fm999999999999990.00') ";
        }else{
        	//车辆id，车牌号，车型，保养费
            fromSql1 = "(select a.id ,a.cartype ,a.platenumber, a.edoilConsume,sum(case ISNUMERIC(b.wxfee) when 1 then CAST(b.wxfee as numeric(20,2)) else null end) as wxfee from oa_vehicle_management a left join  oa_vehicle_maintain b on a.platenumber = b.platenumber "+whereCondition1+groupBy+") aaa ";
    		//车辆id,车辆类型,车牌号,保险费
            fromSql2 = "(select a.id ,a.cartype ,a.platenumber,a.edoilConsume ,sum(case ISNUMERIC(c.totalfee) when 1 then cast(c.totalfee as numeric(20,2)) else null end) as totalfee from oa_vehicle_management a left join oa_vehicle_insurance c on a.platenumber = c.platenumber " +
            		whereCondition2+groupBy+") bbb ";
    		//车辆id,车辆类型,车牌号,加油费,升数
            fromSql3 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(d.pretaxpetrolfee) when 1 then cast(d.pretaxpetrolfee as numeric(20,2))else null end) as pretaxpetrolfee, sum(case ISNUMERIC(d.liter) when 1 then cast(d.liter as numeric(20,2))else null end) as liter from oa_vehicle_management a left join  oa_vehicle_fuelfee d on a.platenumber = d.platenumber "+
            		whereCondition3+groupBy+") ccc";
    		//二级养护费、三级养护费、其他费用
            fromSql4 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(e.ccfee) when 1 then cast(e.ccfee as numeric(20,2))else null end) as ccfee , sum(case ISNUMERIC(e.glfee )when 1 then cast(e.glfee as numeric(20,2))else null end) as glfee,sum(case ISNUMERIC(e.ctbzfee)when 1 then  cast(e.ctbzfee as numeric(20,2))else null end) as ctbzfee, sum(case isnumeric(e.wcbfee)when 1 then cast(e.wcbfee as numeric(20,2))else null end) as wcbfee,sum(case isnumeric(e.otherfee)when 1 then cast(e.otherfee as numeric(20,2))else null end) as otherfee from oa_vehicle_management a left join oa_vehicle_informationentry e on a.platenumber = e.platenumber\t" +
            		whereCondition4+groupBy+") ddd";
			// As in every subquery of this branch, values ISNUMERIC rejects become null and drop
			// out of the sum instead of failing the cast to numeric(20,2).
			fromSql5 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(z.budget) when 1 then cast(z.budget as numeric(20,2))else null end) as budget  from oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber " +
					whereCondition5+groupBy+") zzz ";
    		//罚车费用
            fromSql6 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(f.totalamount) when 1 then cast(f.totalamount as numeric(20,2))else null end) as fcfee  from oa_vehicle_management a left join oa_vehicle_fcmanagement f on a.platenumber = f.platenumber " +
            		whereCondition6+groupBy+") fff ";
            fromSql7 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(m.paymentamount) when 1 then cast(m.paymentamount as numeric(20,2))else null end) as paymentamount  from oa_vehicle_management a left join oa_vehicle_etc m on a.platenumber = m.platenumber " +
            		whereCondition7+groupBy+") mmm ";
            fromSql8 = "(select  a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(n.ccfee) when 1 then cast(n.ccfee as numeric(20,2))else null end) as dailyccfee ," +
            		"sum(case ISNUMERIC(n.wcbfee) when 1 then cast(n.wcbfee as numeric(20,2)) else null end ) as dailywcbfee ," +
            		"sum(case ISNUMERIC(n.ctbzfee) when 1 then cast(n.ctbzfee as numeric(20,2)) else null end) as dailyctbzfee ," +
            		"sum(case ISNUMERIC(n.glfee) when 1 then cast(n.glfee as numeric(20,2)) else null end) as dailyglfee  ," +
            		"sum(case ISNUMERIC(n.otherfee) when 1 then cast(n.otherfee as numeric(20,2)) else null end) as dailyotherfee from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber " +
            		whereCondition8+groupBy+") nnn ";
            //车辆id，车牌号，
            selectSql = " aaa.id as aaaid,aaa.cartype ,aaa.platenumber ,aaa.wxfee ,fff.fcfee,bbb.totalfee,ccc.pretaxpetrolfee ,ccc.liter , ddd.ccfee,ddd.glfee," +
            		"aaa.edoilConsume ,ddd.ctbzfee ,ddd.wcbfee ,ddd.otherfee,zzz.budget,mmm.paymentamount,nnn.dailyccfee," +
            		"nnn.dailywcbfee,nnn.dailyctbzfee,nnn.dailyglfee,nnn.dailyotherfee ";
        }
        String plateNumber = request.getParameter("plateNumber");
        String whereCondition = " ";
        if( plateNumber != null && !plateNumber.equals("")){
        	// Plate numbers arrive comma separated and are bound one by one, so "A1,B2" becomes in
        	// (:plateNumber0,:plateNumber1).
        	String[] number = plateNumber.split(",");
        	String platenumber = "";
        	//车牌号以命名参数绑定
        	for( int i=0;i<number.length;i++){
        		platenumber = platenumber + ":plateNumber" + i + ",";
        		varMap.put("plateNumber" + i, number[i]);
        	}
        	// Drops the trailing comma the loop leaves.
        	platenumber = platenumber.substring(0,platenumber.length()-1);
        	whereCondition=" and aaa.platenumber in ("+platenumber+")";
        }
        // aaa holds every vehicle and drives the outer joins. The other subqueries attach on
        // vehicle id and contribute nulls where they have no row.
        String fromSql = " ("+fromSql1+" left join "+fromSql2+" on aaa.id=bbb.id"
	    +" left join "+fromSql3+" on aaa.id=ccc.id"
	    +" left join "+fromSql4+" on aaa.id = ddd.id"
	    +" left join "+fromSql5+" on aaa.id = zzz.id "
		+" left join "+fromSql6+" on aaa.id=fff.id"
	    +" left join "+fromSql7+" on aaa.id=mmm.id"
		+" left join "+fromSql8+" on aaa.id=nnn.id ) ";  
        String whereSql = "where 1=1 " + whereCondition;
		String orderBy = " order by aaaid desc ";
        Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql, orderBy);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        VehicleBD bd = new VehicleBD();
        List<Object[]> newList = new ArrayList<Object[]>();
        DecimalFormat df = new DecimalFormat("##################0.00");
        if(list != null && list.size()>0){
        	for( int i = 0 ; i < list.size() ; i ++ ){
        		// Twenty slots, one for each name in arr below, in the same order.
        		Object[] newObj = new Object[20] ;
        		Integer yc1 = null;Integer ym1 = null;Integer yc2 = null;Integer ym2 = null;
        		Object[] obj = list.get(i);
        		// The odometer lookups always use start and end. Each falls back to last month
        		// when its bound is not supplied, so with only one bound given they can cover a
        		// different span than the SQL filters.
        		List list1 = bd.getInformationByPlateNumberAndTime(start, end, obj[2].toString());
        		List list2 = bd.getDailymanagement(start, end, obj[2].toString());
        		if(list1 != null && list1.size() >0){
        			Object[] obj1 = (Object[])list1.get(0);
        			if(obj1[0] != null && obj1[1] != null){
        				// Readings are taken only when both values of the first row are present.
        				// parseInt throws on text that is not an integer.
        				yc1 = Integer.parseInt(obj1[0].toString());
        				ym1 = Integer.parseInt(obj1[1].toString());
        			}
        		}
        		if(list2 != null && list2.size() >0){
        			Object[] obj1 = (Object[])list2.get(0);
        			if(obj1[0] != null && obj1[1] != null){
        				yc2 = Integer.parseInt(obj1[0].toString());
        				ym2 = Integer.parseInt(obj1[1].toString());
        			}
        		}
        		// yc keeps the smaller of the two readings and ym the larger. Each falls back to
        		// whichever source has a value, and both stay null when neither source returns
        		// one.
        		Integer yc = null;Integer ym = null;
        		if(yc1 != null && yc2 != null){
        			if(yc1 <= yc2){
        				yc = yc1;
        			}else{
        				yc = yc2;
        			}
        		}else if( yc1 == null && yc2 != null){
        			yc = yc2;
        		}else if( yc1 != null && yc2 == null){
        			yc = yc1;
        		}

        		if(ym1 != null && ym2 != null){
        			if(ym1 <= ym2){
        				ym = ym2;
        			}else{
        				ym = ym1;
        			}
        		}else if( ym1 == null && ym2 != null){
        			ym = ym2;
        		}else if( ym1 != null && ym2 == null){
        			ym = ym1;
        		}
        		
        		newObj[0] = obj[0];
        		newObj[1] = obj[1];
        		newObj[2] = obj[2];
        		newObj[3] = obj[3];
        		newObj[4] = obj[4];
        		newObj[5] = obj[5];
        		//加油费
        		newObj[6] = obj[6];
        		//升数
        		newObj[7] = obj[7];
        		// Fee merging follows select-list positions: obj[8] with obj[16], obj[9] with
        		// obj[15] and obj[19], obj[11] with obj[18], obj[12] with obj[17], obj[13] with
        		// obj[20]. Reordering selectSql changes which fees are added together.
        		Double ccfee1 = new Double("0.00");
        		Double ccfee2 = new Double("0.00");
        		// An empty string counts as 0. A merged sum of exactly 0 is shown as an empty cell
        		// rather than 0.00.
        		if(obj[8].toString().length()>0){
        			ccfee1 = Double.parseDouble(obj[8].toString());
        		}
        		if(obj[16].toString().length()>0){
        			ccfee2 = Double.parseDouble(obj[16].toString());
        		}
        		//二级养护费
        		double ccfee = ccfee1+ccfee2;
        		if(ccfee == 0.00){
        			newObj[8] = "";
        		}else{
        			newObj[8] = df.format(ccfee);
        		}
        		// Besides ddd.glfee (obj[9]) and the daily glfee (obj[19]), this total also takes
        		// obj[15], the ETC paymentamount column.
        		Double glfee1 = new Double("0.00");
        		Double glfee2 = new Double("0.00"); 
        		Double glfee3 = new Double("0.00");
        		if(obj[9].toString().length()>0){
        			glfee1 = Double.parseDouble(obj[9].toString());
        		}
        		if(obj[15].toString().length()>0){
        			glfee2 = Double.parseDouble(obj[15].toString());
        		}
        		if(obj[19].toString().length()>0){
        			glfee3 = Double.parseDouble(obj[19].toString());
        		}
        		//三级养护费
        		double glfee = glfee1+glfee2+glfee3;
        		if(glfee== 0.00){
        			newObj[9] = "";
        		}else{
        			newObj[9] = df.format(glfee);
        		}
        		//每百公里耗油
        		newObj[10] = obj[10].toString();
        		System.out.println("obj[10]------------------>"+obj[10]);
        		Double ctbzfee1 = new Double("0.00");
        		Double ctbzfee2 = new Double("0.00");
        		if(obj[11].toString().length()>0){
        			ctbzfee1 = Double.parseDouble(obj[11].toString());
        		}
        		if(obj[18].toString().length()>0){
        			ctbzfee2 = Double.parseDouble(obj[18].toString());
        		}
        		//车船税
        		double ctbzfee = ctbzfee1+ctbzfee2;
        		if(ctbzfee== 0.00){
        			newObj[11] = "";
        		}else{
        			newObj[11] = df.format(ctbzfee);
        		}
    			Double wcbfee1 = new Double("0.00");
    			Double wcbfee2 = new Double("0.00");
        		if(obj[12].toString().length()>0){
        			wcbfee1 = Double.parseDouble(obj[12].toString());
        		}
        		if(obj[17].toString().length()>0){
        			wcbfee2 = Double.parseDouble(obj[17].toString());
        		}
        		//违章费
        		double wcbfee = wcbfee1+wcbfee2;
        		if(wcbfee== 0.00){
        			newObj[12] = "";
        		}else{
        			newObj[12] = df.format(wcbfee);
        		}
        		Double otherfee1 = new Double("0.00");
        		Double otherfee2 = new Double("0.00");
        		if(obj[13].toString().length()>0){
        			otherfee1 = Double.parseDouble(obj[13].toString());
        		}
        		if(obj[20].toString().length()>0){
        			otherfee2 = Double.parseDouble(obj[20].toString());
        		}
        		//其他费用
        		double otherfee = otherfee1+otherfee2;
        		if(otherfee== 0.00){
        			newObj[13] = "";
        		}else{
        			newObj[13] = df.format(otherfee);
        		}
        		//两个来源中较小的读数
        		newObj[14] = yc;
        		//两个来源中较大的读数
        		newObj[15] = ym;
        		//公里
        		if(yc != null && ym != null){
        			// Distance is the spread between the extreme readings, e.g. yc 12000 and ym
        			// 12500 give 500.
        			newObj[16] = ym-yc;
        		}else if(yc != null && ym == null){
        			newObj[16] = 0-yc;
        		}else if(yc == null && ym != null){
        			newObj[16] = ym;
        		}else{
        			newObj[16] = null;
        		}
        		//实际百公里油耗
        		if(obj[7] != null && !obj[7].toString().equals("") && !obj[7].toString().equals("null") ){
        			if(newObj[16] == null){
        				newObj[17] = "";
        			}else{
        				//升数除以公里数，再乘以100
        				newObj[17] = df.format((Double.parseDouble(obj[7].toString())/Double.parseDouble((newObj[16].toString()))*100));
        			}
        		}else{
        			newObj[17] = "";
        		}
        		//总金额：各项费用合计
        		Double long1 = new Double("0.00");
        		Double long2 = new Double("0.00");
        		Double long3 = new Double("0.00");
        		Double long4 = new Double("0.00");
        		if(obj[3].toString().length()>0){
        			long1 = Double.parseDouble(obj[3].toString());
        		}
        		if(obj[4].toString().length()>0){
        			long2 = Double.parseDouble(obj[4].toString());
        		}
        		if(obj[5].toString().length()>0){
        			long3 = Double.parseDouble(obj[5].toString());
        		}
        		if(obj[6].toString().length()>0){
        			long4 = Double.parseDouble(obj[6].toString());
        		}
				// The total adds maintenance, fines, insurance, fuel and the five merged fees.
				// Litres and the budget in obj[14] are left out. Example: 100 + 0 + 300 + 250 + 50
				// gives 700.00.
				newObj[18] = df.format(long1+long2+long3+long4+ccfee+glfee+ctbzfee+wcbfee+otherfee);
        		//路单预算
				newObj[19] = obj[14];
        		newList.add(newObj);
        	}
        }
        
        //获取分页分页栏
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        // These names label newObj positions 0 to 19 and must follow the same order as the slots.
        String arr[] = { "id", "carType", "plateNumber", "wxfee", "fcfee", "totalFee",
            		"pretaxpetrolfee", "liter", "ccfee", "glFee", 
            		"edoilConsume", "ctbzfee", "wcbfee", "otherFee", "yc" ,"ym","gl","sjyh","sum","budget"};
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(arr, newList, "id", "VehicleAction");
        // The pager wrapper is assembled by hand with unquoted keys around the array JSON.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        return null;
    }
    
}
