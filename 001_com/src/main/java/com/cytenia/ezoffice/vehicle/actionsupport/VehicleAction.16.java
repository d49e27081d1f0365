package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
	
	/**
	 * Builds one page of per-vehicle cost totals for cars whose category is '领导专车', filtered by
	 * type, plate and date range, and writes it as JSON with pager counts.
	 */
	public String ldzchsmxList(){
		logger.debug("查询列表开始");
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		// default range: first to last day of the previous month
		Calendar calendarStart = Calendar.getInstance();  
        // Subtracting the month first then pinning day 1 avoids month-length clamping, e.g. on the
        // 31st.
        calendarStart.add(Calendar.MONTH, -1);   
        calendarStart.set(Calendar.DATE, 1);   
        String start = dft.format(calendarStart.getTime());  
        Calendar calendarEnd = Calendar.getInstance();  
        // Setting day 1 before subtracting a day is what lands on the last day of the previous
        // month; in January both ends roll back to December of the prior year.
        calendarEnd.set(Calendar.DATE, 1);   
        calendarEnd.add(Calendar.DATE,-1);   
        String end = dft.format(calendarEnd.getTime());  
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// startPage must parse as an int; a non-numeric value makes parseInt throw. Absent, page 0
		// is requested.
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Every cost subquery groups on the same columns as the vehicle list so it yields at most
		// one row per vehicle id for the join on qqq.id.
		String groupBy = " group   by a.id ,a.cartype,a.platenumber,a.username,a.drivername ";
		String where = " where a.carCategoryName='领导专车' "; 
		String whereCondition0 = " ";//车辆信息
		String whereCondition1 = " ";//维修费用
		String whereCondition2 = " ";//保险费用
		String whereCondition3 = " ";//油费
		String whereCondition4 = " ";//费用录入
		String whereCondition5 = " ";//年度预算费用
		String whereCondition6 = " ";//罚单
		String whereCondition7 = " ";//etc
		String whereCondition8 = " ";//路桥费等
		Map<String, Object> varMap = new HashMap<String, Object>();
		
		
		String carType = request.getParameter("carType");
		if (carType != null && !carType.equals("")) {
			// Condition 0 gets no date filter, so the vehicle list does not depend on whether
			// costs exist in the range.
			whereCondition0 += " and a.carType like :carType ";
			whereCondition1 += " and a.carType like :carType ";
			whereCondition2 += " and a.carType like :carType ";
			whereCondition3 += " and a.carType like :carType ";
			whereCondition4 += " and a.carType like :carType ";
			whereCondition5 += " and a.carType like :carType ";
			whereCondition6 += " and a.carType like :carType ";
			whereCondition7 += " and a.carType like :carType ";
			whereCondition8 += " and a.carType like :carType ";
			// Wrapped in % so the filter matches the text anywhere in the column; the same named
			// value serves all nine subqueries.
			varMap.put("carType", "%"+carType+"%");
		}
		
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber != null && !plateNumber.equals("")) {
			whereCondition0 += " and a.plateNumber like :plateNumber ";
			whereCondition1 += " and a.plateNumber like :plateNumber ";
			whereCondition2 += " and a.plateNumber like :plateNumber ";
			whereCondition3 += " and a.plateNumber like :plateNumber ";
			whereCondition4 += " and a.plateNumber like :plateNumber ";
			whereCondition5 += " and a.plateNumber like :plateNumber ";
			whereCondition6 += " and a.plateNumber like :plateNumber ";
			whereCondition7 += " and a.plateNumber like :plateNumber ";
			whereCondition8 += " and a.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"+plateNumber+"%");
		}
		
		String sqEndDate = request.getParameter("sqEndDate")==null?"":request.getParameter("sqEndDate").toString();//结束日期
		String sqStartDate = request.getParameter("sqStartDate")==null?"":request.getParameter("sqStartDate").toString();
		// Date filters sit in each subquery's WHERE on the joined table, so vehicles without rows
		// in the range drop out there and come back as nulls through the outer left join.
		if (sqStartDate != null && !sqStartDate.equals("")) {
			whereCondition1 += " and b.wxDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition2 += " and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition3 += " and e.refuelDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition4 += " and d.useDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition6 += " and k.receiveDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition7 += " and w.paymentTime  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition8 += " and n.createDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			
			// sqStartDate needs at least four characters; its first four are taken as the year
			// compared with z.years, so budgets count whole years.
			String  sqStartDateStr = sqStartDate.substring(0,4);
			whereCondition5 += " and z.years >= :sqStartDateStr";
			varMap.put("sqStartDateStr", sqStartDateStr);
			varMap.put("sqStartDate", sqStartDate);
		}
		if (sqEndDate != null && !sqEndDate.equals("")) {
			whereCondition1 += " and b.wxDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition2 += " and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition3 += " and e.refuelDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition4 += " and d.useDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition6 += " and k.receiveDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition7 += " and w.paymentTime  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition8 += " and n.createDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			
			// Same four-character year rule as for the start date.
			String  sqEndDateStr = sqEndDate.substring(0,4);
			whereCondition5 += " and z.years  <= :sqEndDateStr";
			varMap.put("sqEndDateStr", sqEndDateStr);
			varMap.put("sqEndDate", sqEndDate);
		}
		
		// The previous-month default applies only when both dates are blank; with one given, the
		// other side stays open.
		if((sqStartDate == null || sqStartDate.equals("")) && (sqEndDate == null || sqEndDate.equals("")))
		{
			whereCondition1 += " and b.wxDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition2 += " and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition3 += " and e.refuelDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition4 += " and d.useDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition6 += " and k.receiveDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition7 += " and w.paymentTime  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition8 += " and n.createDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			
			String  startStr = start.substring(0,4);
			whereCondition5 += " and z.years  >= :startStr";
			varMap.put("startStr", startStr);
			varMap.put("start", start);
			
			whereCondition1 += " and b.wxDate <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition2 += " and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition3 += " and e.refuelDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition4 += " and d.useDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition6 += " and k.receiveDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition7 += " and w.paymentTime  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition8 += " and n.createDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			
			String  endStr = end.substring(0,4);
			whereCondition5 += " and z.years  <= :endStr";
			varMap.put("endStr", endStr);
			varMap.put("end", end);
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		String fromSql0 = "";
		String fromSql1 = "";
		String fromSql2 = "";
		String fromSql3 = "";
		String fromSql4 = "";
		String fromSql5 = "";
		String fromSql6 = "";
		String fromSql7 = "";
		String fromSql8 = "";
		String selectSql = "";

		// Any database type string without "oracle" takes the isnumeric/CAST form below.
		if (databaseType.indexOf("oracle") >= 0) {
			fromSql0 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername  from oa_vehicle_management a  "
					+ where+ whereCondition0 +" ) qqq ";
			fromSql1 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(b.wxfee) as wxfee from oa_vehicle_management a left join oa_vehicle_maintain b on a.platenumber=b.platenumber "
					+ where + whereCondition1 + groupBy + ") sss ";
			fromSql2 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(c.totalfee)  as totalfee from oa_vehicle_management a left join oa_vehicle_insurance c on a.platenumber=c.platenumber "
					+ where +whereCondition2 + groupBy + ") ttt ";
			fromSql3 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername, sum(e.pretaxpetrolfee) as pretaxpetrolfee from oa_vehicle_management a left join oa_vehicle_fuelfee e on a.platenumber=e.platenumber "
					+ where +whereCondition3 + groupBy + ") rrr ";
			fromSql4 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(d.ccfee) as ccfee,sum(d.glfee) as glfee,sum(d.otherfee) as otherfee from oa_vehicle_management a left join oa_vehicle_informationentry d on a.platenumber=d.platenumber "
					+ where + whereCondition4 + groupBy + ") ggg ";
			fromSql5 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(z.budget) as budget from oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "
					+ where + whereCondition5 + groupBy + ") zzz ";
			fromSql6 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(k.totalAmount) as fcfee  from oa_vehicle_management a left join oa_vehicle_fcmanagement k on a.platenumber = k.platenumber "
					+ where + whereCondition6 + groupBy + ") kkk ";
			fromSql7 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(w.paymentAmount) as paymentAmount  from oa_vehicle_management a left join oa_vehicle_etc w on a.platenumber = w.platenumber  "
					+ where + whereCondition7 + groupBy + ") www ";
			fromSql8 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(n.glFee) as dailyglfee ,sum(n.otherfee) as dailyotherfee,sum(n.ccfee) as dailyccfee  from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber "
					+ where + whereCondition8 + groupBy + ") nnn ";
			// fm drops padding and .00 keeps two decimals, so 5 becomes "5.00" and 0.5 "0.50"; a
			// null sum stays null.
			selectSql = " qqq.id as qqqid,qqq.cartype,qqq.platenumber,qqq.username,qqq.drivername,to_char(sss.wxfee,'fm999999999999990.00'),"+
			            "to_char(kkk.fcfee,'fm999999999999990.00'),to_char(ttt.totalfee,'fm999999999999990.00'),to_char(rrr.pretaxpetrolfee,'fm999999999999990.00'),"+
			            "to_char(ggg.ccfee,'fm999999999999990.00'),to_char(ggg.glfee,'fm999999999999990.00'),to_char(ggg.otherfee,'fm999999999999990.00'),"+
			            "to_char(zzz.budget,'fm999999999999990.00'),to_char(www.paymentAmount,'fm999999999999990.00'),"+
			            "to_char(nnn.dailyglfee,'fm999999999999990.00'),to_char(nnn.dailyotherfee,'fm999999999999990.00'),"+
			            "to_char(nnn.dailyccfee,'fm999999999999990.00') ";
		} else {
			fromSql0 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername  from oa_vehicle_management a  "
				+ where+ whereCondition0 +" ) qqq ";
			// Values isnumeric rejects become null and are left out of the sum instead of failing
			// the cast.
			fromSql1 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(b.wxfee)"
					+ "when 1 then CAST(b.wxfee as numeric(20,2)) else null end) as wxfee"
					+ " from oa_vehicle_management a left join oa_vehicle_maintain b on a.platenumber=b.platenumber "
					+ where + whereCondition1 + groupBy + ") sss";
			fromSql2 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(c.totalfee)"
					+ "when 1 then CAST(c.totalfee as numeric(20,2))else null end) "
					+ " as totalfee  from oa_vehicle_management a left join oa_vehicle_insurance c "
					+ "on a.platenumber=c.platenumber "
					+ where +whereCondition2 + groupBy + ") ttt";
			fromSql3 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername, "
					+ "sum(case isnumeric(e.pretaxpetrolfee)when 1 then CAST(e.pretaxpetrolfee as numeric(20,2))else null end) "
					+ "as pretaxpetrolfee  from oa_vehicle_management a left join oa_vehicle_fuelfee e on a.platenumber=e.platenumber "
					+ where +whereCondition3 + groupBy + ") rrr";
			fromSql4 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,"
					+ "sum(case isnumeric(d.ccfee)"
					+ " when 1 then CAST(d.ccfee as numeric(20,2))else null end) as ccfee,"
					+ "sum(case isnumeric(d.glfee)"
					+ " when 1 then CAST(d.glfee as numeric(20,2))else null end) as glfee, "
					+ "sum(case isnumeric(d.otherfee)when 1"
					+ " then CAST(d.otherfee as numeric(20,2))else null end " +") as otherfee"
					+ " from oa_vehicle_management a left join oa_vehicle_informationentry d"
					+ " on a.platenumber=d.platenumber "+ where + whereCondition4 + groupBy + ") ggg";
			fromSql5 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(z.budget) "
					+ "when 1 then CAST(z.budget as numeric(20,2)) else null end) as budget from "
					+ "oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "
					+ where + whereCondition5 + groupBy + ") zzz ";
			fromSql6 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(k.totalAmount) "
					+ "when 1 then CAST(k.totalAmount as numeric(20,2)) else null end ) as fcfee  "
					+ "from oa_vehicle_management a left join oa_vehicle_fcmanagement k on a.platenumber = k.platenumber "
					+ where + whereCondition6 + groupBy + ") kkk ";
			fromSql7 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(w.paymentAmount) "
					+ "when 1 then CAST(w.paymentAmount as numeric(20,2)) else null end ) as paymentAmount  "
					+ "from oa_vehicle_management a left join oa_vehicle_etc w on a.platenumber = w.platenumber "
					+ where + whereCondition7 + groupBy + ") www ";
			fromSql8 = "(select a.id , a.cartype,a.platenumber,a.username,a.drivername,sum(case isnumeric(n.glfee) "
					+ "when 1 then CAST(n.glfee as numeric(20,2)) else null end ) as dailyglfee ,"
					+ "sum(case isnumeric(n.otherfee) "
					+ "when 1 then CAST(n.otherfee as numeric(20,2)) else null end ) as dailyotherfee  ,"
					+ "sum(case isnumeric(n.ccfee) "
					+ "when 1 then CAST(n.ccfee as numeric(20,2)) else null end ) as dailyccfee   "
					+ "from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber "
					+ where + whereCondition8 + groupBy + ") nnn ";
			// Column order here must match the Oracle branch and the names in arr.
			selectSql = " qqq.id as qqqid,qqq.cartype,qqq.platenumber,qqq.username,qqq.drivername,sss.wxfee ,kkk.fcfee ,ttt.totalfee ,rrr.pretaxpetrolfee,ggg.ccfee ,ggg.glfee ,ggg.otherfee ,zzz.budget,www.paymentAmount,nnn.dailyglfee,nnn.dailyotherfee,nnn.dailyccfee";
		}
		// Each cost kind is summed in its own subquery and joined afterwards; summing several cost
		// tables in one join would multiply each sum by the row counts of the others.
		String fromSql = fromSql0 +" left join " 
			           + fromSql1  + " on qqq.id = sss.id left join "
			           + fromSql2 +" on qqq.id=ttt.id left join "
			           + fromSql3 + " on qqq.id = rrr.id left join "
			           + fromSql4 + " on qqq.id = ggg.id left join "
			           + fromSql5 + " on qqq.id = zzz.id " +"left join "
			           + fromSql6 + " on qqq.id = kkk.id left join "
			           + fromSql7 + " on qqq.id = www.id left join "
			           + fromSql8 + " on qqq.id = nnn.id";
		
		String whereSql = "";
		// Orders by the qqqid alias, so that alias in selectSql must stay.
		String orderBy = " order by qqqid desc ";
		Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// One name per selected column in select order; fcFee follows wxFee here to match
		// selectSql, not the fromSql order.
		String[] arr = new String[] {"id","carType","plateNumber", "userName", "driverName", 
				"wxFee", "fcFee", "totalFee", "pretaxPetrolFee", 
				"ccFee", "glFee", "otherFee", "budget", "paymentAmount",
				 "dailyglfee", "dailyotherfee", "dailyccfee"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "id", "VehicleAction");
		// The list JSON is wrapped with the page and record counts under pager.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		// The response is already written by printResult, so no view result is returned.
		return null;
	}
	
}
