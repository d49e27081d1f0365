package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the per-vehicle cost statistics export as an Excel file written to the response.
 */
public class VehicleAction extends BaseActionSupport{
	/**
	 * 车辆核算统计导出
	 */
	public void dchstjExport(){
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");		
		//取上月第一天
        Calendar calendarStart=Calendar.getInstance();
        // Step back one month, then pin the day to 1, which gives the first day of the previous
        // month. A 31st rolls back safely because Calendar clamps the day before it is reset.
        calendarStart.add(Calendar.MONTH, -1);
		calendarStart.set(Calendar.DAY_OF_MONTH, 1);
		String start = dft.format(calendarStart.getTime());
		
		//取上月最后一天
		Calendar calendarEnd=Calendar.getInstance();
		// The first of this month minus one day is the last day of the previous month, whatever
		// that month's length.
		calendarEnd.set(Calendar.DAY_OF_MONTH, 1);
		calendarEnd.add(Calendar.DATE, -1);
		String end = dft.format(calendarEnd.getTime());		
		
		//导出EXCEL
		String groupBy = " group    by a.id ,a.cartype ,a.platenumber,a.edoilConsume ";
		// Each condition starts as a single space so the clauses below can be appended straight
		// after the join's ON expression.
		String whereCondition1 = " ";	
		String whereCondition2 = " ";	
		String whereCondition3 = " ";	
		String whereCondition4 = " ";
	    String whereCondition5 = " ";
	    String whereCondition6 = " ";
		String whereCondition7 = " ";	
	    String whereCondition8 = " ";
		String fromSql1 = "";	
		String fromSql2 = "";
		String fromSql3 = "";
		String fromSql4 = "";
		String fromSql5 = "";
		String fromSql6 = "";
		String fromSql7 = "";
		String fromSql8 = "";
		String selectSql = "";
		Map varMap = new HashMap();

		String sqEndDate=request.getParameter("sqEndDate")==null?"":request.getParameter("sqEndDate").toString();
		String sqStartDate=request.getParameter("sqStartDate")==null?"":request.getParameter("sqStartDate").toString();
		//有开始时间时，按开始时间过滤
		if(sqStartDate!=null && !sqStartDate.equals("")){
			// Overwriting start also changes the range passed to the mileage lookups for each
			// vehicle.
			start = sqStartDate;
			whereCondition1 = whereCondition1+" and b.wxDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition2 = whereCondition2+" and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition3 = whereCondition3+" and d.refuelDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition4 = whereCondition4+" and e.useDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			// The first four characters are taken as the year compared with z.years, so the
			// parameter must be at least four characters long or substring throws.
			String sqStartDateStr = sqStartDate.substring(0,4);
			whereCondition5 = whereCondition5+" and z.years >= :sqStartDateStr";
			whereCondition6 = whereCondition6+" and f.receiveDate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition7 = whereCondition7+" and m.paymenttime  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			whereCondition8 = whereCondition8+" and n.createdate  >= EZOFFICE.FN_STRTODATE(:sqStartDate,'S')";
			varMap.put("sqStartDateStr", sqStartDateStr);
			varMap.put("sqStartDate", sqStartDate);
		}
		
		//有结束时间时，按结束时间过滤
		if(sqEndDate!=null && !sqEndDate.equals("")){
			end = sqEndDate;
			whereCondition1 = whereCondition1+" and b.wxDate <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";		
			whereCondition2 = whereCondition2+" and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";			
			whereCondition3 = whereCondition3+" and d.refuelDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";			
			whereCondition4 = whereCondition4+" and e.useDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";	
			String sqEndDateStr = sqEndDate.substring(0,4);
			whereCondition5 = whereCondition5+" and z.years  <= :sqEndDateStr";
			whereCondition6 = whereCondition6+" and f.receiveDate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition7 = whereCondition7+" and m.paymenttime  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			whereCondition8 = whereCondition8+" and n.createdate  <= EZOFFICE.FN_STRTODATE(:sqEndDate,'S')";
			varMap.put("sqEndDateStr", sqEndDateStr);
			varMap.put("sqEndDate", sqEndDate);
		}
		
		//如果开始和结束都没有，取上月时间
		if((sqStartDate==null || sqStartDate.equals("")) && (sqEndDate==null || sqEndDate.equals(""))){
			whereCondition1 = whereCondition1+" and b.wxDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";		
			whereCondition2 = whereCondition2+" and c.insuredDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";			
			whereCondition3 = whereCondition3+" and d.refuelDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";			
			whereCondition4 = whereCondition4+" and e.useDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			String startStr = start.substring(0,4);
			whereCondition5 = whereCondition5+" and z.years  >= :startStr";
			whereCondition6 = whereCondition6+" and f.receiveDate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition7 = whereCondition7+" and m.paymenttime  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			whereCondition8 = whereCondition8+" and n.createdate  >= EZOFFICE.FN_STRTODATE(:start,'S')";
			varMap.put("startStr", startStr);
			varMap.put("start", start);
			
			whereCondition1 = whereCondition1+" and b.wxDate <= EZOFFICE.FN_STRTODATE(:end,'S')";		
			whereCondition2 = whereCondition2+" and c.insuredDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";			
			whereCondition3 = whereCondition3+" and d.refuelDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";			
			whereCondition4 = whereCondition4+" and e.useDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";	
			String endStr = end.substring(0,4);
			whereCondition5 = whereCondition5+" and z.years  <= :endStr";
			whereCondition6 = whereCondition6+" and f.receiveDate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition7 = whereCondition7+" and m.paymenttime  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			whereCondition8 = whereCondition8+" and n.createdate  <= EZOFFICE.FN_STRTODATE(:end,'S')";
			varMap.put("endStr", endStr);
			varMap.put("end", end);
		}	
		String databaseType = SystemCommon.getDatabaseType();
		if(databaseType.indexOf("oracle") >= 0){		
			// The date filters start with " and" and are placed after the ON clause, so they
			// narrow the joined rows but keep every vehicle. A vehicle with no records in range
			// still appears, with a null sum.
			fromSql1 = "(select a.id ,a.cartype ,a.platenumber, a.edoilConsume,sum(b.wxfee) as wxfee from oa_vehicle_management a  left join oa_vehicle_maintain b on a.platenumber = b.platenumber "+whereCondition1+groupBy+") aaa ";
			fromSql2 = "(select a.id ,a.cartype ,a.platenumber,a.edoilConsume ,sum(c.totalfee) as totalfee from oa_vehicle_management a  left join oa_vehicle_insurance c on a.platenumber = c.platenumber "+whereCondition2+groupBy+") bbb ";
			fromSql3 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(d.pretaxpetrolfee) as pretaxpetrolfee,sum(d.liter) as liter from oa_vehicle_management a left join  oa_vehicle_fuelfee d on a.platenumber = d.platenumber "+whereCondition3+groupBy+") ccc ";
			fromSql4 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(e.ccfee) as ccfee ,sum(e.glfee) as glfee,sum(e.ctbzfee) as ctbzfee,sum(e.wcbfee) as wcbfee,sum(e.otherfee) as otherfee  from oa_vehicle_management a left join oa_vehicle_informationentry e on a.platenumber = e.platenumber "+whereCondition4+groupBy+") ddd ";
			fromSql5 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(z.budget) as budget  from oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "+whereCondition5+groupBy+") zzz ";
			fromSql6 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(f.totalamount) as fcfee  from oa_vehicle_management a left join oa_vehicle_fcmanagement f on a.platenumber = f.platenumber "+whereCondition6+groupBy+") fff ";
			fromSql7 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(m.paymentamount) as paymentamount  from oa_vehicle_management a left join oa_vehicle_etc m on a.platenumber = m.platenumber "+whereCondition7+groupBy+") mmm ";
			fromSql8 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume ,sum(n.ccfee) as dailyccfee ,sum(n.wcbfee) as dailywcbfee ,sum(n.ctbzfee) as dailyctbzfee ,sum(n.glfee) as dailyglfee ,sum(n.otherfee) as dailyotherfee  from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber "+whereCondition8+groupBy+") nnn ";
			// The column order here fixes the obj indexes used below: 0 id, 1 type, 2 plate, 3
			// repair, 4 accessory, 5 insurance, 6 fuel, 7 litres, 8-13 entry fees and rated
			// consumption, 14 budget, 15 ETC, 16-20 daily fees. The other branch must keep the
			// same order.
			selectSql = " aaa.id as aaaid,aaa.cartype ,aaa.platenumber ,to_char(aaa.wxfee,'fm999999999999990.00'),to_char(fff.fcfee,'fm999999999999990.00'),to_char(bbb.totalfee,'fm999999999999990.00'),to_char(ccc.pretaxpetrolfee,'fm999999999999990.00'),to_char(round(ccc.liter,2),'fm999999999999990.00'),to_char(ddd.ccfee,'fm999999999999990.00'),to_char(ddd.glfee,'fm999999999999990.00'),to_char(round(aaa.edoilConsume,2),'fm9999999999999999990.00'),to_char(ddd.ctbzfee,'fm999999999999990.00'),to_char(ddd.wcbfee,'fm999999999999990.00'),to_char(ddd.otherfee,'fm999999999999990.00'),to_char(zzz.budget,'fm999999999999990.00') , to_char(mmm.paymentamount,'fm999999999999990.00'), to_char(nnn.dailyccfee,'fm999999999999990.00'),to_char(nnn.dailywcbfee,'fm999999999999990.00') ,to_char(nnn.dailyctbzfee,'fm999999999999990.00'),to_char(nnn.dailyglfee,'fm999999999999990.00'),to_char(nnn.dailyotherfee,'fm999999999999990.00') ";
		}else{
			fromSql1 = "(select a.id ,a.cartype ,a.platenumber, a.edoilConsume,sum(case ISNUMERIC(b.wxfee) when 1 then CAST(b.wxfee as numeric(20,2)) else null end) as wxfee from oa_vehicle_management a left join  oa_vehicle_maintain b on a.platenumber = b.platenumber "+whereCondition1+groupBy+") aaa ";
			fromSql2 = "(select a.id ,a.cartype ,a.platenumber,a.edoilConsume ,sum(case ISNUMERIC(c.totalfee) when 1 then cast(c.totalfee as numeric(20,2)) else null end) as totalfee from oa_vehicle_management a left join oa_vehicle_insurance c on a.platenumber = c.platenumber "+whereCondition2+groupBy+") bbb ";
			fromSql3 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(d.pretaxpetrolfee) when 1 then cast(d.pretaxpetrolfee as numeric(20,2))else null end) as pretaxpetrolfee, sum(case ISNUMERIC(d.liter) when 1 then cast(d.liter as numeric(20,2))else null end) as liter from oa_vehicle_management a left join  oa_vehicle_fuelfee d on a.platenumber = d.platenumber "+whereCondition3+groupBy+") ccc";
			fromSql4 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(e.ccfee) when 1 then cast(e.ccfee as numeric(20,2))else null end) as ccfee , sum(case ISNUMERIC(e.glfee )when 1 then cast(e.glfee as numeric(20,2))else null end) as glfee,sum(case ISNUMERIC(e.ctbzfee)when 1 then  cast(e.ctbzfee as numeric(20,2))else null end) as ctbzfee, sum(case isnumeric(e.wcbfee)when 1 then cast(e.wcbfee as numeric(20,2))else null end) as wcbfee,sum(case isnumeric(e.otherfee)when 1 then cast(e.otherfee as numeric(20,2))else null end) as otherfee from oa_vehicle_management a left join oa_vehicle_informationentry e on a.platenumber = e.platenumber\t"+whereCondition4+groupBy+") ddd";
			fromSql5 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(z.budget) when 1 then cast(z.budget as numeric(20,2))else null end) as budget  from oa_vehicle_management a left join oa_vehicle_ldychs_indicators z on a.platenumber = z.platenumber "+whereCondition5+groupBy+") zzz ";
			fromSql6 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(f.totalamount) when 1 then cast(f.totalamount as numeric(20,2))else null end) as fcfee  from oa_vehicle_management a left join oa_vehicle_fcmanagement f on a.platenumber = f.platenumber "+whereCondition6+groupBy+") fff ";
			fromSql7 = "(select a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(m.paymentamount) when 1 then cast(m.paymentamount as numeric(20,2))else null end) as paymentamount  from oa_vehicle_management a left join oa_vehicle_etc m on a.platenumber = m.platenumber "+whereCondition7+groupBy+") mmm ";
			fromSql8 = "(select  a.id ,a.cartype ,a.platenumber ,a.edoilConsume,sum(case ISNUMERIC(n.ccfee) when 1 then cast(n.ccfee as numeric(20,2))else null end) as dailyccfee ,sum(case ISNUMERIC(n.wcbfee) when 1 then cast(n.wcbfee as numeric(20,2)) else null end ) as dailywcbfee ,sum(case ISNUMERIC(n.ctbzfee) when 1 then cast(n.ctbzfee as numeric(20,2)) else null end) as dailyctbzfee ,sum(case ISNUMERIC(n.glfee) when 1 then cast(n.glfee as numeric(20,2)) else null end) as dailyglfee  ,sum(case ISNUMERIC(n.otherfee) when 1 then cast(n.otherfee as numeric(20,2)) else null end) as dailyotherfee from oa_vehicle_management a left join oa_vehicle_dailymanagement n on a.platenumber = n.platenumber "+whereCondition8+groupBy+") nnn ";
			// Same column order as the Oracle list. Here the sums come from ISNUMERIC/CAST, so
			// text that is not numeric is left out of the sum instead of breaking it.
			selectSql = " aaa.id as aaaid,aaa.cartype ,aaa.platenumber ,aaa.wxfee ,fff.fcfee,bbb.totalfee,ccc.pretaxpetrolfee ,ccc.liter , ddd.ccfee,ddd.glfee,aaa.edoilConsume ,ddd.ctbzfee ,ddd.wcbfee ,ddd.otherfee,zzz.budget,mmm.paymentamount,nnn.dailyccfee,nnn.dailywcbfee,nnn.dailyctbzfee,nnn.dailyglfee,nnn.dailyotherfee ";
		}
		String plateNumber = request.getParameter("plateNumber");
		String whereCondition="";
		if(plateNumber!=null && !plateNumber.equals("")){
			// Each plate becomes its own bound parameter. For example "A,B" gives
			// ":plateNumber0,:plateNumber1" with matching varMap entries.
			String number[]=plateNumber.split(",");
			String platenumber="";
			//车牌号以绑定参数传入
			for(int i=0;i<number.length;i++){
				platenumber+=":plateNumber"+i+",";
				varMap.put("plateNumber"+i, number[i]);
			}
			// Removes the trailing comma left by the loop.
			platenumber=platenumber.substring(0, platenumber.length()-1);
			whereCondition =" and aaa.platenumber in ("+platenumber+")";
			
		}else{		
			whereCondition =" ";
		}
		// Every subquery is left-joined to aaa by vehicle id, so aaa decides the rows: one per
		// vehicle that passes the plate filter.
		String fromSql = " ("+fromSql1+ " left join " +fromSql2+ " on aaa.id=bbb.id left join " +fromSql3+" on aaa.id=ccc.id left join " +fromSql4+
						" on aaa.id = ddd.id left join " +fromSql5+" on aaa.id = zzz.id "
						+" left join " +fromSql6+" on aaa.id=fff.id left join " +fromSql7+
						" on aaa.id=mmm.id left join " +fromSql8+" on aaa.id=nnn.id "+") ";
		// "1=1" lets the plate filter be appended as a clause that starts with "and".
		String whereSql = "where 1=1 "+whereCondition;
		String orderBy = " order by aaaid desc ";
		Page page = PageFactory.getJdbcPage(selectSql,fromSql,whereSql,orderBy);
		// A single very large page so that all rows come back in one call.
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		
		VehicleBD bd = new VehicleBD();
		List<Object[]> newList = new ArrayList<Object[]>();
		// Always two decimals and no grouping, for example 1234.5 becomes "1234.50".
		DecimalFormat df = new DecimalFormat("##################0.00");
		
		if(list!=null&&list.size()>0){
			for(int i=0 ;i<list.size();i++){
				// Twenty internal slots. Slots 14-17 hold mileage and consumption, 18 the total
				// and 19 the budget.
				Object newObj[]=new Object[20];
				Integer yc1 = null;
				Integer ym1 = null;
				Integer yc2 = null;
				Integer ym2 = null;
				//oa_vehicle_informationentry的月初月末公里数
				//oa_vehicle_dailymanagement的月初月末公里数
				Object obj[]=(Object[]) list.get(i);
				// The plate in obj[2] and the effective start/end pick the start and end mileage
				// from each source.
				List list1= bd.getInformationByPlateNumberAndTime(start,end,obj[2].toString());
				List list2= bd.getDailymanagement(start,end,obj[2].toString());
				if(list1!=null&&list1.size()>0){
					Object obj1[] = (Object[]) list1.get(0);
					if(obj1[0]!=null && obj1[1]!=null){
						// Only the first row is read, with column 0 as the start reading and
						// column 1 as the end reading. Both must be integer text.
						yc1=Integer.parseInt(obj1[0].toString());
						ym1=Integer.parseInt(obj1[1].toString());
					}
				}
				if(list2!=null&&list2.size()>0){
					Object obj1[] = (Object[]) list2.get(0);
					if(obj1[0]!=null && obj1[1]!=null){
						yc2=Integer.parseInt(obj1[0].toString());
						ym2=Integer.parseInt(obj1[1].toString());
					}
				}
				Integer yc=null;
				Integer ym=null;
				
				// The start reading is the smaller of the two sources and the end reading is the
				// larger. When only one source has a value, that value is used.
				if(yc1!=null && yc2!=null){
					if(yc1<=yc2){
						yc=yc1;
					}else{
						yc=yc2;
					}
				}else if(yc1==null && yc2!=null){
					yc=yc2;
				}else if(yc1!=null && yc2==null){
					yc=yc1;
				}
				
				if(ym1!=null && ym2!=null){
					if(ym1<=ym2){
						ym=ym2;
					}else{
						ym=ym1;
					}
				}else if(ym1==null && ym2!=null){
					ym=ym2;
				}else if(ym1!=null && ym2==null){
					ym=ym1;
				}
				
				newObj[0]=obj[0]; //id
				newObj[1]=obj[1]; //车型
				newObj[2]=obj[2]; //车牌号
				newObj[3]=obj[3]; //维修费
				newObj[4]=obj[4]; //附材费
				newObj[5]=obj[5]; //保险费
				newObj[6]=obj[6]; //加油费
				newObj[7]=obj[7]; //升数
				//存车费
				Double ccfee1=new Double(0);
				Double ccfee2=new Double(0);
				// Empty text counts as zero. The entry fee is added to the daily fee in obj[16].
				if(obj[8].toString().length()>0){
					ccfee1=Double.parseDouble(obj[8].toString());
				}
				if(obj[16].toString().length()>0){
					ccfee2=Double.parseDouble(obj[16].toString());
				}
				double ccfee=ccfee1+ccfee2;
				// A combined total of 0 is written as an empty cell, not "0.00".
				if(ccfee==0){
					newObj[8]="";
				}else{
					newObj[8]=df.format(ccfee);
				}
				//公路费
				Double glfee1=new Double(0);
				Double glfee2=new Double(0);
				Double glfee3=new Double(0);
				if(obj[9].toString().length()>0){
					glfee1=Double.parseDouble(obj[9].toString());
				}
				// The road fee adds three sources: the entry glfee, the ETC payment (obj[15]) and
				// the daily glfee (obj[19]). This is why its header reads as ETC toll.
				if(obj[15].toString().length()>0){
					glfee2=Double.parseDouble(obj[15].toString());
				}
				if(obj[19].toString().length()>0){
					glfee3=Double.parseDouble(obj[19].toString());
				}
				double glfee=glfee1+glfee2+glfee3;
				if(glfee==0){
					newObj[9]="";
				}else{
					newObj[9]=df.format(glfee);
				}
				//额定油耗
				newObj[10]=obj[10];
				//长途补助 
				Double ctbzfee1=new Double(0);
				Double ctbzfee2=new Double(0);
				if(obj[11].toString().length()>0){
					ctbzfee1=Double.parseDouble(obj[11].toString());
				}
				if(obj[18].toString().length()>0){
					ctbzfee2=Double.parseDouble(obj[18].toString());
				}
				double ctbzfee=ctbzfee1+ctbzfee2;
				if(ctbzfee==0){
					newObj[11]="";
				}else{
					newObj[11]=df.format(ctbzfee);
				}
				
				//误餐补助
				Double wcbfee1=new Double(0);
				Double wcbfee2=new Double(0);
				if(obj[12].toString().length()>0){
					wcbfee1=Double.parseDouble(obj[12].toString());
				}
				if(obj[17].toString().length()>0){
					wcbfee2=Double.parseDouble(obj[17].toString());
				}
				double wcbfee=wcbfee1+wcbfee2;
				if(wcbfee==0){
					newObj[12]="";
				}else{
					newObj[12]=df.format(wcbfee);
				}
				//其它费用
				Double otherfee1=new Double(0);
				Double otherfee2=new Double(0);
				if(obj[13].toString().length()>0){
					otherfee1=Double.parseDouble(obj[13].toString());
				}
				if(obj[20].toString().length()>0){
					otherfee2=Double.parseDouble(obj[20].toString());
				}
				double otherfee=otherfee1+otherfee2;
				if(otherfee==0){
					newObj[13]="";
				}else{
					newObj[13]=df.format(otherfee);
				}
				
				newObj[14]=yc; //月初公里数
				newObj[15]=ym; //月末公里数
				
				if(yc!=null && ym!=null){
					// The distance is the end reading minus the start reading, for example 12500 -
					// 12000 = 500.
					newObj[16]=ym-yc; //公里数
				}else if(yc!=null && ym==null){
					// With only a start reading the value is the start negated. With only an end
					// reading it is the end itself.
					newObj[16]=0-yc;
				}else if(yc==null && ym!=null){
					newObj[16]=ym;
				}else{
					newObj[16]=null;
				}
				
				
				//实际油耗
				if(obj[7]==null || obj[7].toString().equals("") || obj[7].toString().equals("null")){
					newObj[17]="";
				}else{
					if(newObj[16]==null){
						newObj[17]="";
					}else{
						// Litres per 100 km, for example 45 litres over 500 km gives 9.0. Because
						// this is double division, a distance of 0 gives Infinity (NaN for 0
						// litres) and throws nothing.
						newObj[17]=Double.parseDouble(obj[7].toString())/Double.parseDouble(newObj[16].toString())*100;
					}
				}
				
				//总费用合计
				Double long1 = new Double(0.00);
				Double long2 = new Double(0.00);
				Double long3 = new Double(0.00);
				Double long4 = new Double(0.00);
				if(obj[3].toString().length() > 0){
					long1 = Double.parseDouble(obj[3].toString());
				}
				if(obj[4].toString().length() > 0){
					long2 = Double.parseDouble(obj[4].toString());
				}
				if(obj[5].toString().length() > 0){
					long3 = Double.parseDouble(obj[5].toString());
				}
				if(obj[6].toString().length() > 0){
					long4 = Double.parseDouble(obj[6].toString());
				}
				
				// The total adds repair, accessory, insurance and fuel to the five combined fees.
				// Budget and litres are left out.
				newObj[18]=df.format(long1+long2+long3+long4+ccfee+glfee+ctbzfee+wcbfee+otherfee);
				
				newObj[19]=obj[14]; //费用预算
				
				newList.add(newObj);
			}
		}
		
		String title="单车核算统计";
		String [][] arr={{"车型","String",""},
						{"车牌号","String",""},
						{"维修费","String",""},
						{"辅材费","String",""},
						{"保险费","String",""},
						{"加油费","String",""},
						{"升数","String",""},
			            {"存车费","String",""},
			            {"ETC过路费","String",""},
			            {"月初公里数","String",""},
			            {"月末公里数","String",""},
			            {"公里数","String",""},
			            {"实际油耗","String",""},
			            {"额定油耗","String",""},
			            {"长途补助","String",""},
			            {"误餐补助","String",""},
			            {"其他费用","String",""},
			            {"费用预算","String",""},
			            {"总费用合记","String",""}
		  };
		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title,arr);
		List list2 = new ArrayList();
		
		if(newList!=null&&newList.size()!=0){
			for(int i = 0;i<newList.size();i++){
				Object[] obj = null;
				obj = (Object[])newList.get(i);
				
				// Reorders the internal slots into the header order of arr. It needs at least
				// arr.length entries, because the column loop runs over arr.
				Object [] obj1=new Object[19];
				obj1[0]=obj[1];
				obj1[1]=obj[2];
				obj1[2]=obj[3];
				obj1[3]=obj[4];
				obj1[4]=obj[5];
				obj1[5]=obj[6];
				obj1[6]=obj[7];
				obj1[7]=obj[8];
				obj1[8]=obj[9];
				obj1[9]=obj[14];
				obj1[10]=obj[15];
				obj1[11]=obj[16];
				obj1[12]=obj[17];
				obj1[13]=obj[10];
				obj1[14]=obj[11];
				obj1[15]=obj[12];
				obj1[16]=obj[13];
				obj1[17]=obj[19];
				obj1[18]=obj[18];
				
				list2.add(obj1);
			}
		}
		if(list2!=null&&list2.size()!=0){
			for(int i = 0;i<list2.size();i++){
				Object[] obj = null;
				obj = (Object[]) list2.get(i);
				result += "<rows>";
				for(int j = 0;j<arr.length;j++){
					String val = "";
					// Null, empty text and the literal "null" all become an empty cell.
					if(obj[j]!=null&&!obj[j].toString().equals("")&&!obj[j].toString().equals("null")){
						val = obj[j].toString();
					}
					
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val,type,outType);
				}
				result += "</rows>";
			}
		}
		test.dataToExcel(request, response, result);
	}
}
