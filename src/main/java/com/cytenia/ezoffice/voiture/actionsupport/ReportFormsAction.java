/*
 * Builds vehicle cost and usage reports for the domain held in the session. report() chooses a set
 * of queries from the whichReport request parameter, runs them through ReportFormsBD, stores the
 * rows as a request attribute and returns the report code as the result name. The two per-vehicle
 * fee reports join three aggregate queries onto the vehicle list by id, giving fixed-width rows.
 * The detail report pairs fee rows and trip rows by day. When the export parameter is "1", the
 * matching export method formats those rows and exportExcel streams them through ExcelExport,
 * after which report() returns null; list() only loads the vehicle id and num pairs for
 * VOITUREFEEDETAIL.
 */
package com.cytenia.ezoffice.voiture.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.ezoffice.voiture.bd.ReportFormsBD;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Uses the request and response fields inherited from BaseActionSupport. Each branch of report()
 * calls at most one export method, and every export writes to response, so one call produces at
 * most one spreadsheet.
 */
public class ReportFormsAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(ReportFormsAction.class
			.getName());

	/**
	 * report() assigns whichReport, beginDate and endDate directly from request parameters, so any
	 * value set through the setters is replaced each time it runs. action is only read and written
	 * through its accessors here.
	 */
	private String action;
	private String whichReport;
	private String beginDate;
	private String endDate;

	
	public static final String MODULE_CODE = "ReportFormsAction";

	/**
	 * Returns the report code, for example "CMRF", as the result name. It returns "" when
	 * whichReport matches no branch and null after an export has written the response. beginDate
	 * and endDate go into the queries as text, so their format must be one the database compares
	 * directly, or one FN_STRTODATE accepts with its 'S' argument.
	 */
	public String report() throws Exception {
		HttpSession session = request.getSession(true);
		// Falls back to "0" when the session holds no domainId. The value is concatenated unquoted
		// into every where clause below, so it must be numeric text.
		String domainId = (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());
		
		String fileName = "";
		// A missing parameter becomes "", which matches no branch. The dates pass through
		// escapeSql because they are placed inside single-quoted literals; whichReport is only
		// compared and never enters a query.
		whichReport = (request.getParameter("whichReport")==null?"":request.getParameter("whichReport").toString());
		beginDate = escapeSql(request.getParameter("beginDate")==null?"":request.getParameter("beginDate").toString());
		endDate = escapeSql(request.getParameter("endDate")==null?"":request.getParameter("endDate").toString());
		ReportFormsBD bd = new ReportFormsBD();

		
		// Clause holders that each branch fills in before it calls the BD.
		String select = "";
		String from = "";
		String where = "";
		
		// Vehicle master query for the domain, ordered by id; each row is [id, num]. This is why
		// the merged per-vehicle rows begin with two vehicle columns.
		String vf_select = " po.id,po.num ";
		String vf_from = " com.cytenia.ezoffice.voiture.po.VoiturePO po ";
		String vf_where = " where po.domainId="+domainId+" order by po.id";
		
		// Per-vehicle trip totals in five columns: vehicle id, keeping fee, travel fee, lost fee
		// and kilometre charge. The charge sums (end kilo - start kilo) * price per trip, so a
		// trip from 1000 to 1150 at 2 per km adds 300.
		String s_select = "select b.VOITUREID,sum(a.KEEPINGFEE),sum(a.TRAVELFEE),sum(a.LOSTFEE)," +
		"sum((a.SENDENDKILO-a.SENDSTARTKILO)*a.KILOPRICE)";
		String s_from = " from OA_VOITURESEND a join OA_VOITURE b on a.VOITUREID=b.VOITUREID ";
		String s_where = "";
		String s_group_by="";
		
		// Only the exact value "1" triggers an Excel export; any other value, including none, just
		// renders the report.
		String txtExport=request.getParameter("export")==null?"":request.getParameter("export").toString();
		// The database type decides how the date bounds are written. If the name contains "mysql",
		// they are bare quoted strings; otherwise each is wrapped in
		// ezoffice.FN_STRTODATE(...,'S'). Every branch repeats this pair of where clauses.
		String dbType=SystemCommon.getDatabaseType();
		if("CMRF".equals(whichReport)){//所有车辆月度费用汇总表
			fileName = "CMRF";
			List totalList = new ArrayList();//这是要显示的最终结果
			
			// 21 columns: the vehicle id, then 20 fee sums in this order. The merge below and
			// exportCMRF index the fee block by this order, so adding or moving a sum shifts every
			// later position.
			select = "b.id,sum(a.oilCost),sum(a.oilFee),sum(a.fixFee)," +
			"sum(a.washFee),sum(a.taxFee),sum(a.insureFee),sum(a.roadFee)," +
			"sum(a.yearTicketFee),sum(a.yearSensorFee),sum(a.purchaseTax)," +
			"sum(a.brandFee),sum(a.otherFee),sum(a.accidentFee),sum(a.monthFee)," +
			"sum(a.ejwhf),sum(a.jsznjf),sum(a.kcyyznsf),sum(a.ccsyf),sum(a.jyje),sum(a.gsf)";
			
			// listReportForms gets entity paths with association joins (a.voiturePO) and no
			// leading select keyword. listReportForms2 further down gets full select and from
			// clauses on table names. The two text styles are kept to their own calls.
			from = "com.cytenia.ezoffice.voiture.po.VoitureFeePO a join a.voiturePO b ";
			
			// BETWEEN includes both bounds. Fee rows are filtered by maintainTime and by the
			// vehicle's domainId, then grouped and ordered by vehicle id.
			if (dbType.indexOf("mysql")>=0) {
				where = "where a.maintainTime between '"+beginDate+"' and '"+endDate+"'" +
						" and b.domainId="+domainId+" group by b.id order by b.id ";	
	    	} else {
	    		where = "where a.maintainTime between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
						" and b.domainId="+domainId+" group by b.id order by b.id ";
	    	}
			
			
			List feeList = bd.listReportForms(select, from, where);
			
			
			if (dbType.indexOf("mysql")>=0) {
				// Trip totals are filtered by SENDSTARTDATE and the trip's own DOMAIN_ID and
				// grouped by vehicle, matching the five-column s_select.
				s_where = "where a.SENDSTARTDATE between '"+beginDate+"' and '"+endDate+"'" +
						" and a.DOMAIN_ID="+domainId+" group by b.VOITUREID order by b.VOITUREID ";
				
	    	} else {
	    		s_where = "where a.SENDSTARTDATE between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
						" and a.DOMAIN_ID="+domainId+" group by b.VOITUREID order by b.VOITUREID ";
	    	}
			
			// Replacement cost per vehicle, as [id, sum(cost)]. It reuses the fee query's where
			// text, so parts are counted through fee records whose maintainTime falls in the
			// range, not by trip date.
			List replacementList=bd.listVoitureSend("b.id,sum(c.cost)" ," com.cytenia.ezoffice.voiture.po.VoitureFeePO a join a.voiturePO b join a.voitureReplacementPO c ", where);
			
			List sendList = bd.listReportForms2(s_select, s_from, s_where);
			
			// Each vehicle of the domain gets one output row even with no fees or trips in the
			// range, and this list sets the row order.
			List voitureList = bd.listVoitureInfo(vf_select, vf_from, vf_where);
			
			// Builds 30-column rows. Slots 0-1 hold the vehicle id and num, 2-22 the whole fee row
			// (its own id at 2), 23-27 the whole trip row (its id at 23) and 28-29 the replacement
			// row. exportCMRF reads these fixed positions; for example, slot 27 is the kilometre
			// charge, trip column 4 at 23+4.
			if(!voitureList.isEmpty()){
				// Declared outside the vehicle loop, so each counter keeps the width of the last
				// match. For a vehicle with no match, the scans below leave a null-filled
				// placeholder of the same width, and copying it still leaves those slots null.
				int feeColNum=0;
				int sendColNum=0;
				int replacementColNum=0;
				for(int i=0;i<voitureList.size();i++){//遍历所有车辆信息
					Object[] voitureRes = null;
					Object[] sendRes = null;
					Object[] replacementRes = null;
					Object[] voitureResObj = (Object[])voitureList.get(i);
					
					// Linear scan on the id's string form. Each non-matching row seen before a hit
					// sets a 21-slot placeholder; a hit replaces it and ends the scan. Each
					// vehicle therefore costs up to one pass over each list.
					if(!feeList.isEmpty()){
						for(int j=0;j<feeList.size();j++){
							
							Object[] feeObj = (Object[])feeList.get(j);
							if(voitureResObj[0].toString().equals(feeObj[0].toString())){
								voitureRes = feeObj;
								feeColNum=voitureRes.length;
								break;
							}else if(!voitureResObj[0].toString().equals(feeObj[0].toString())){
								voitureRes = new Object[21];
							}
							
						}
					}
					if(!sendList.isEmpty()){
						for(int k=0;k<sendList.size();k++){
							Object[] sendObj = (Object[])sendList.get(k);
							if(voitureResObj[0].toString().equals(sendObj[0].toString())){
								sendRes = sendObj;
								sendColNum=sendRes.length;
								break;
							}else if(!voitureResObj[0].toString().equals(sendObj[0].toString())){
								sendRes = new Object[5];
							}
						}
					}
					if(!replacementList.isEmpty()){
						for(int m=0;m<replacementList.size();m++){
							Object[] replacementObj = (Object[])replacementList.get(m);
							if(voitureResObj[0].toString().equals(replacementObj[0].toString())){
								replacementRes = replacementObj;
								replacementColNum=replacementRes.length;
								break;
							}else if(!voitureResObj[0].toString().equals(replacementObj[0].toString())){
								replacementRes = new Object[2];
							}
						}
					}
					// 2 vehicle + 21 fee + 5 trip + 2 replacement = 30 slots. The offsets below
					// (length+21, length+21+5) assume the vehicle row has exactly two columns.
					int voitureResLength = 2+21+5+2;//保存最终一行显示的列数
					Object[] result = new Object[voitureResLength];
					
					//车辆信息对象
					for(int n=0;n<voitureResObj.length;n++){
						// Copies id and num into slots 0-1; every later offset starts at
						// voitureResObj.length.
						result[n]=voitureResObj[n];
					}
					//保养费信息对象
					if(feeColNum>0){
						for(int o=0;o<feeColNum;o++){
							result[voitureResObj.length+o]=voitureRes[o];
						}
					}else{
						// Reached only when no fee list row has matched any vehicle so far. A new
						// array already holds nulls, so these assignments leave the slots as they
						// were created.
						for(int p=0;p<21;p++){
							result[voitureResObj.length+p]=null;
						}
					}
					//过程费用信息对象
					if(sendColNum>0){
						for(int q=0;q<sendColNum;q++){
							result[voitureResObj.length+21+q]=sendRes[q];
						}
					}else{
						for(int r=0;r<5;r++){
							result[voitureResObj.length+21+r]=null;
						}
					}
					//更换零件信息对象
					if(replacementColNum>0){
						for(int s=0;s<replacementColNum;s++){
							result[voitureResObj.length+21+5+s]=replacementRes[s];
						}
					}else{
						for(int t=0;t<2;t++){
							result[voitureResObj.length+21+5+t]=null;
						}
					}
					//最终汇总结果添加
					totalList.add(i,result);
				}
			}
			// The merged rows go to the view under "totalList"; the same list feeds the export.
			request.setAttribute("totalList", totalList);
			if ("1".equals(txtExport)) {
				// Clearing fileName makes report() return null once the spreadsheet has been
				// written to the response.
				fileName = null;
				exportCMRF(totalList, "所有车辆月度费用汇总表");
			}
		} else if ("OVUS".equals(whichReport)) {//部门按月车辆使用情况汇总表
			// One row per department and applicant, eight columns: org, name, start kilo sum, end
			// kilo sum, kilometre charge, start time sum, end time sum and sendCount sum.
			// exportOVUS reads them at indexes 0-7.
			fileName = "OVUS";
			select = "select b.orgName,b.empName," +
					"sum(a.sendStartKilo),sum(a.sendEndKilo),sum((a.sendEndKilo-a.sendStartKilo)*a.kiloPrice)," +
					"sum(a.sendStartTimeTotal),sum(a.sendEndTimeTotal),sum(a.sendCount)";
			// Raw tables joined in the where clause through applyid and voitureid. The domain
			// filter uses the application's domain_Id.
			from = " from ezoffice.oa_voitureSend a, ezoffice.oa_voitureApply b , ezoffice.oa_voiture c ";
			
			if (dbType.indexOf("mysql")>=0) {
				where = " where a.applyid=b.applyid and a.voitureid=c.voitureid and  a.sendStartDate between '"+beginDate+"' and '"+endDate+"'" +
				" and b.domain_Id="+domainId+" group by b.orgName,b.empName  ";
	    	} else {
	    		where = " where a.applyid=b.applyid and a.voitureid=c.voitureid and  a.sendStartDate between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
				" and b.domain_Id="+domainId+" group by b.orgName,b.empName  ";
	    	}
			
			List organizationVoitureUseStationList = bd.listReportForms2(select, from, where);
			request.setAttribute("organizationVoitureUseStationList", organizationVoitureUseStationList);
			if ("1".equals(txtExport)) {
				fileName = null;
				exportOVUS(organizationVoitureUseStationList);
			}
		} else if ("LAOVUS".equals(whichReport)) {//各部门年度车辆使用情况汇总表（领导按年度用车）

			// One row per department: org, start and end kilo sums, kilometre charge, start and
			// end time sums, sendCount sum and count(*). exportLAOVUS reads indexes 0-6 and does
			// not show the row count at 7.
			fileName = "LAOVUS";
			select = "select b.orgName,sum(a.sendStartKilo),sum(a.sendEndKilo),sum((a.sendEndKilo-a.sendStartKilo)*a.kiloPrice)," +
					"sum(a.sendStartTimeTotal),sum(a.sendEndTimeTotal),sum(a.sendCount),count(*) ";
			from = " from ezoffice.oa_voitureSend a, ezoffice.oa_voitureApply b , ezoffice.oa_voiture c ";
			
			if (dbType.indexOf("mysql")>=0) {
				where = " where  a.applyid=b.applyid and a.voitureid=c.voitureid and a.sendStartDate between '"+beginDate+"' and '"+endDate+"'" +
				" and b.domain_Id="+domainId+" group by b.orgName";
	    	} else {
	    		where = " where  a.applyid=b.applyid and a.voitureid=c.voitureid and a.sendStartDate between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
				" and b.domain_Id="+domainId+" group by b.orgName";
	    	}
			
			List leaderAndOrganizationVoitureUseStationList = bd.listReportForms2(select, from, where);
			request.setAttribute("leaderAndOrganizationVoitureUseStationList", leaderAndOrganizationVoitureUseStationList);
			if ("1".equals(txtExport)) {
				fileName = null;
				exportLAOVUS(leaderAndOrganizationVoitureUseStationList);
			}
			
		} else if ("CHYRF".equals(whichReport)) {//所有车辆半年费用汇总表
			// Same queries, merge and export as CMRF, except that fees are filtered by the fee
			// record's own domainId (a.domainId) and the export title differs. The submitted date
			// range alone sets the period covered.
			fileName = "CHYRF";
			List totalList = new ArrayList();//这是要显示的最终结果
			
			select = "b.id,sum(a.oilCost),sum(a.oilFee),sum(a.fixFee)," +
			"sum(a.washFee),sum(a.taxFee),sum(a.insureFee),sum(a.roadFee)," +
			"sum(a.yearTicketFee),sum(a.yearSensorFee),sum(a.purchaseTax)," +
			"sum(a.brandFee),sum(a.otherFee),sum(a.accidentFee),sum(a.monthFee)," +
			"sum(a.ejwhf),sum(a.jsznjf),sum(a.kcyyznsf),sum(a.ccsyf),sum(a.jyje),sum(a.gsf)";
			
			from = "com.cytenia.ezoffice.voiture.po.VoitureFeePO a join a.voiturePO b ";
			
			if (dbType.indexOf("mysql")>=0) {
				where = "where a.maintainTime between '"+beginDate+"' and '"+endDate+"'" +
						" and a.domainId="+domainId+" group by b.id order by b.id ";	
	    	} else {
	    		where = "where a.maintainTime between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
						" and a.domainId="+domainId+" group by b.id order by b.id ";
	    	}
			
			
			List feeList = bd.listReportForms(select, from, where);
			
			
			if (dbType.indexOf("mysql")>=0) {
				s_where = "where a.SENDSTARTDATE between '"+beginDate+"' and '"+endDate+"'" +
						" and a.DOMAIN_ID="+domainId+" group by b.VOITUREID order by b.VOITUREID ";
				
	    	} else {
	    		s_where = "where a.SENDSTARTDATE between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
						" and a.DOMAIN_ID="+domainId+" group by b.VOITUREID order by b.VOITUREID ";
	    	}
			
			List replacementList=bd.listVoitureSend("b.id,sum(c.cost)" ," com.cytenia.ezoffice.voiture.po.VoitureFeePO a join a.voiturePO b join a.voitureReplacementPO c ", where);
			
			List sendList = bd.listReportForms2(s_select, s_from, s_where);
			
			List voitureList = bd.listVoitureInfo(vf_select, vf_from, vf_where);
			
			// Same 30-column merge as in the CMRF branch. A change to the row layout must be made
			// in both copies and in exportCMRF.
			if(!voitureList.isEmpty()){
				int feeColNum=0;
				int sendColNum=0;
				int replacementColNum=0;
				for(int i=0;i<voitureList.size();i++){//遍历所有车辆信息
					Object[] voitureRes = null;
					Object[] sendRes = null;
					Object[] replacementRes = null;
					Object[] voitureResObj = (Object[])voitureList.get(i);
					
					if(!feeList.isEmpty()){
						for(int j=0;j<feeList.size();j++){
							
							Object[] feeObj = (Object[])feeList.get(j);
							if(voitureResObj[0].toString().equals(feeObj[0].toString())){
								voitureRes = feeObj;
								feeColNum=voitureRes.length;
								break;
							}else if(!voitureResObj[0].toString().equals(feeObj[0].toString())){
								voitureRes = new Object[21];
							}
							
						}
					}
					if(!sendList.isEmpty()){
						for(int k=0;k<sendList.size();k++){
							Object[] sendObj = (Object[])sendList.get(k);
							if(voitureResObj[0].toString().equals(sendObj[0].toString())){
								sendRes = sendObj;
								sendColNum=sendRes.length;
								break;
							}else if(!voitureResObj[0].toString().equals(sendObj[0].toString())){
								sendRes = new Object[5];
							}
						}
					}
					if(!replacementList.isEmpty()){
						for(int m=0;m<replacementList.size();m++){
							Object[] replacementObj = (Object[])replacementList.get(m);
							if(voitureResObj[0].toString().equals(replacementObj[0].toString())){
								replacementRes = replacementObj;
								replacementColNum=replacementRes.length;
								break;
							}else if(!voitureResObj[0].toString().equals(replacementObj[0].toString())){
								replacementRes = new Object[2];
							}
						}
					}
					int voitureResLength = 2+21+5+2;//保存最终一行显示的列数
					Object[] result = new Object[voitureResLength];
					
					//车辆信息对象
					for(int n=0;n<voitureResObj.length;n++){
						result[n]=voitureResObj[n];
					}
					//保养费信息对象
					if(feeColNum>0){
						for(int o=0;o<feeColNum;o++){
							result[voitureResObj.length+o]=voitureRes[o];
						}
					}else{
						for(int p=0;p<21;p++){
							result[voitureResObj.length+p]=null;
						}
					}
					//过程费用信息对象
					if(sendColNum>0){
						for(int q=0;q<sendColNum;q++){
							result[voitureResObj.length+21+q]=sendRes[q];
						}
					}else{
						for(int r=0;r<5;r++){
							result[voitureResObj.length+21+r]=null;
						}
					}
					//更换零件信息对象
					if(replacementColNum>0){
						for(int s=0;s<replacementColNum;s++){
							result[voitureResObj.length+21+5+s]=replacementRes[s];
						}
					}else{
						for(int t=0;t<2;t++){
							result[voitureResObj.length+21+5+t]=null;
						}
					}
					//最终汇总结果添加
					totalList.add(i,result);
				}
			}
			request.setAttribute("totalList", totalList);
			if ("1".equals(txtExport)) {
				fileName = null;
				exportCMRF(totalList, "所有车辆半年费用汇总表");
			}
		} else if ("MWRF".equals(whichReport)) {//司机工作情况统计表
			
			// Per-driver rows, twelve columns: motorMan, start and end kilo sums, start and end
			// time sums, sendCount, sendHolidayCount, overTimeHoliDay, misMealFee,
			// overTimeWeekend, overTime and otherAllowance. exportMWRF reads them by these
			// positions.
			fileName = "MWRF";
			
			select = "b.motorMan," +
					"sum(a.sendStartKilo),sum(a.sendEndKilo),sum(a.sendStartTimeTotal),sum(a.sendEndTimeTotal)," +
					"sum(a.sendCount),sum(a.sendHolidayCount),sum(a.overTimeHoliDay),sum(a.misMealFee),sum(a.overTimeWeekend),sum(a.overTime),sum(a.otherAllowance)";
			from = "com.cytenia.ezoffice.voiture.po.VoitureSendPO a " +
					" join a.voitureApplyPO b";

			// Trips are filtered by sendStartDate and the application's domainId. A driver with no
			// trip in the range gets no row.
			if (dbType.indexOf("mysql")>=0) {
				where = "where a.sendStartDate between '"+beginDate+"' and '"+endDate+"'" +
				" and b.domainId="+domainId+" group by b.motorMan ";
	    	} else {
	    		where = "where a.sendStartDate between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
				" and b.domainId="+domainId+" group by b.motorMan ";
	    	}
			
			List driverList = bd.listReportForms(select, from, where);
			request.setAttribute("motormanWorkReportFormsList", driverList);
			if ("1".equals(txtExport)) {
				fileName = null;
				exportMWRF(driverList);
			}
			
			
		} else if ("ALLVOITUREFEE".equals(whichReport)){//所有车辆出车费用表
			fileName="ALLVOITUREFEE";
			
			// Six columns per vehicle: id, keeping, travel and lost fee sums, kilometre charge,
			// and distance driven (end kilo minus start kilo, summed).
			select = "select b.VOITUREID,sum(a.KEEPINGFEE),sum(a.TRAVELFEE),sum(a.LOSTFEE)," +
					"sum((a.SENDENDKILO-a.SENDSTARTKILO)*a.KILOPRICE),sum(a.SENDENDKILO-a.SENDSTARTKILO)";
			// Starts from OA_VOITURE with a left join, but the where clause tests columns of a.
			// Only vehicles with at least one trip in the range come back; the merge below adds a
			// row for every other vehicle.
			from = " from OA_VOITURE b left join OA_VOITURESEND a on b.VOITUREID=a.VOITUREID ";
			String group_order_by="";
			
			if (dbType.indexOf("mysql")>=0) {
				group_order_by = "where a.SENDSTARTDATE between '"+beginDate+"' and '"+endDate+"'" +
						" and a.DOMAIN_ID="+domainId+" group by b.VOITUREID,b.NUM order by b.VOITUREID ";
				
	    	} else {
	    		group_order_by = "where a.SENDSTARTDATE between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
						" and a.DOMAIN_ID="+domainId+" group by b.VOITUREID,b.NUM order by b.VOITUREID ";
	    	}
			List totalList = new ArrayList();//这是要显示的最终结果
			List _stotalList = bd.listReportForms2(select, from, group_order_by);
			
			List voitureList = bd.listVoitureInfo(vf_select, vf_from, vf_where);
			
			// Builds 8-column rows: slots 0-1 hold the vehicle id and num and 2-7 the six trip
			// columns. exportALLVOITUREFEE reads slot 1 and slots 3-7. A vehicle with no trip row
			// keeps nulls in 2-7, which the export shows as 0.00.
			if(!voitureList.isEmpty()){
				// Like the counters in the CMRF merge, tc_flag keeps the width of the last match.
				// Unmatched vehicles then copy a six-null placeholder.
				int tc_flag=0;
				for(int i=0;i<voitureList.size();i++){//遍历所有车辆信息
					Object[] _sobj_temp = null;
					Object[] voitureResObj = (Object[])voitureList.get(i);
					
					if(!_stotalList.isEmpty()){
						for(int k=0;k<_stotalList.size();k++){
							Object[] _stotalObj = (Object[])_stotalList.get(k);
							if(voitureResObj[0].toString().equals(_stotalObj[0].toString())){
								_sobj_temp = _stotalObj;
								tc_flag=_sobj_temp.length;
								break;
							}else if(!voitureResObj[0].toString().equals(_stotalObj[0].toString())){
								_sobj_temp = new Object[6];
							}
						}
					}
					
					int voitureResLength = 6+2;//保存最终一行显示的列数
					Object[] result = new Object[voitureResLength];
					
					//车辆信息对象
					for(int n=0;n<voitureResObj.length;n++){
						result[n]=voitureResObj[n];
					}
					
					//出车费用信息对象
					if(tc_flag>0){
						for(int o=0;o<tc_flag;o++){
							result[voitureResObj.length+o]=_sobj_temp[o];
						}
					}
					//最终汇总结果添加
					totalList.add(i,result);
				}
			}
			request.setAttribute("totalList", totalList);
			if ("1".equals(txtExport)) {
				fileName = null;
				exportALLVOITUREFEE(totalList);
			}
		}else if ("VOITUREFEEDETAIL".equals(whichReport)){ //车辆出车费用明细表
			fileName="VOITUREFEEDETAIL";
			// The vehicle num comes from the request and passes through escapeSql because it sits
			// inside quotes. With no num parameter escapeSql returns null, and string
			// concatenation writes the text null into the literal.
			String selectNum=escapeSql(request.getParameter("num"));
			List totalList = new ArrayList();//这是要显示的最终结果
			
			// 22 columns: 20 fee fields at 0-19, maintainTime at 20 and the replacement cost sum
			// at 21. exportVOITUREFEEDETAIL reads these positions.
			select = " select a.OILCOST,a.OILFEE,a.FIXFEE,a.WASHFEE,a.TAXFEE,a.INSUREFEE," +
					"a.ROADFEE,a.YEARTICKETFEE,a.YEARSENSORFEE,a.PURCHASETAX,a.BRANDFEE,a.OTHERFEE,a.ACCIDENTFEE," +
					"a.MONTHFEE,a.ejwhf,a.jsznjf,a.kcyyznsf,a.ccsyf,a.jyje,a.gsf,a.maintainTime,sum(c.cost) ";
			
			// Replacement rows join on c.VOITUREID = a.ID, that is, on the fee record's id. The
			// left join keeps fee records with no parts, whose cost sum is null.
			from = " from OA_VOITUREFEE a left join OA_VOITURE b on a.VOITUREID=b.VOITUREID left join OA_VOITURE_REPLACEMENT c on a.ID=c.VOITUREID ";
			
			// Groups by every selected fee field plus maintainTime, giving one row per distinct
			// fee content. Two identical fee records with the same maintainTime merge into one
			// row, and their part costs are summed together.
			if (dbType.indexOf("mysql")>=0) {
				where = " where a.maintainTime between '"+beginDate+"' and '"+endDate+"'" +
						" and b.DOMAIN_ID="+domainId+" and b.num='"+selectNum+"' " +
						" group by " +
						" a.OILCOST,a.OILFEE,a.FIXFEE,a.WASHFEE,a.TAXFEE,a.INSUREFEE,a.ROADFEE," +
						"a.YEARTICKETFEE,a.YEARSENSORFEE,a.PURCHASETAX,a.BRANDFEE,a.OTHERFEE,a.ACCIDENTFEE," +
						"a.MONTHFEE,a.ejwhf,a.jsznjf,a.kcyyznsf,a.ccsyf,a.jyje,a.gsf,a.maintainTime " +
						" order by a.maintainTime ";
	    	} else {
	    		where = "where a.maintainTime between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
						" and b.DOMAIN_ID="+domainId+" and b.num='"+selectNum+"' " +
						" group by " +
						"a.OILCOST,a.OILFEE,a.FIXFEE,a.WASHFEE,a.TAXFEE,a.INSUREFEE,a.ROADFEE," +
						"a.YEARTICKETFEE,a.YEARSENSORFEE,a.PURCHASETAX,a.BRANDFEE,a.OTHERFEE,a.ACCIDENTFEE," +
						"a.MONTHFEE,a.ejwhf,a.jsznjf,a.kcyyznsf,a.ccsyf,a.jyje,a.gsf,a.maintainTime " + 
						" order by a.maintainTime ";
	    	}
			List totalList_fee = bd.listReportForms2(select, from, where);
			
			
			// One row per trip with no grouping: keeping, travel and lost fee, kilometre charge,
			// and SENDSTARTDATE at index 4, ordered by start date.
			String send_select= "select a.KEEPINGFEE,a.TRAVELFEE,a.LOSTFEE,(a.SENDENDKILO-a.SENDSTARTKILO)*a.KILOPRICE, a.SENDSTARTDATE ";
			String send_from = " from OA_VOITURE b left join OA_VOITURESEND a on b.VOITUREID=a.VOITUREID ";
			String send_where="";
			if (dbType.indexOf("mysql")>=0) {
				send_where = "where a.SENDSTARTDATE between '"+beginDate+"' and '"+endDate+"'" +
						" and a.DOMAIN_ID="+domainId+" and b.num='"+selectNum+"' " +
						" order by a.SENDSTARTDATE ";
	    	} else {
	    		send_where = "where a.SENDSTARTDATE between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
						" and a.DOMAIN_ID="+domainId+" and b.num='"+selectNum+"' " +
						" order by a.SENDSTARTDATE ";
	    	}
			// Writes the assembled trip query to standard output on every detail request.
			System.out.println("++++++VOITUREFEEDETAIL:"+send_select+send_from+send_where);
			List totalList_send = bd.listReportForms2(send_select, send_from, send_where);
			
			// Produces 26-column rows: 0-21 a fee row and 22-25 the first four trip columns, with
			// slot 20 holding the date used for sorting. The first pass consumes every fee row and
			// pairs it with the first remaining trip on the same day. The second pass turns
			// leftover trips into rows with empty fee columns.
			if((totalList_fee!=null&&!totalList_fee.isEmpty())||(totalList_send!=null&&!totalList_send.isEmpty())){
				if(totalList_fee!=null){
					for (ListIterator iter=totalList_fee.listIterator();iter.hasNext(); ) {
						
						Object[] _sobj_temp = new Object[26];
						Object[] _sobj_temp_send = null;
						Object[] _sobj = (Object[])iter.next();
						// Slots 22-25 stay null unless a trip on the same day is found below.
						System.arraycopy(_sobj, 0, _sobj_temp, 0, 22);
						// Removing each fee row as it is read empties totalList_fee by the end of
						// this pass.
						iter.remove();
						
						if(totalList_send!=null){
							for(ListIterator ite_sum=totalList_send.listIterator();ite_sum.hasNext();){
								_sobj_temp_send = (Object[])ite_sum.next();
								// Days are compared on the first ten characters of each value's
								// string form. A matched trip is removed, so it is paired only
								// once; a second fee record on the same day takes the next
								// remaining trip of that day, if there is one.
								if(_sobj[20].toString().substring(0, 10).equals(_sobj_temp_send[4].toString().substring(0, 10))){
									System.arraycopy(_sobj_temp_send, 0, _sobj_temp, 22, 4);
									ite_sum.remove();
									break;
								}
							}
						}
						totalList.add(_sobj_temp);
					}
				}
				
				
				if(totalList_send!=null){
					for(ListIterator ite_sum=totalList_send.listIterator();ite_sum.hasNext();){
						
						// For a leftover trip, the fee slots stay null, the trip columns go to
						// 22-25, and its start date is copied into slot 20. This gives the sort
						// and the export's date column a value.
						Object[] _sobj_temp = new Object[26];
						Object[] _sobj_temp_null = new Object[22];
						// A new array already holds nulls, so this copy leaves slots 0-21 as they
						// were.
						System.arraycopy(_sobj_temp_null, 0, _sobj_temp, 0, 22);
						
						Object[] _sobj_temp_send = (Object[])ite_sum.next();
						System.arraycopy(_sobj_temp_send, 0, _sobj_temp, 22, 4);
						
						_sobj_temp[20] = _sobj_temp_send[4];
						ite_sum.remove();
						
						// Whenever totalList_fee is non-null, the first pass has already removed
						// all its rows. This scan finds nothing, and the row keeps empty fee
						// columns.
						if((totalList_fee!=null)){
							for (ListIterator iter=totalList_fee.listIterator();iter.hasNext(); ) {
								Object[] _sobj_temp_fee = (Object[])iter.next();
								if(_sobj_temp_send[20].toString().substring(0, 10).equals(_sobj_temp_fee[4].toString().substring(0, 10))){
									System.arraycopy(_sobj_temp_fee, 0, _sobj_temp, 0, 22);
									iter.remove();
				            		break;
				            	}
				            }
				        }
						totalList.add(_sobj_temp);
			       	}
				}
				// Orders the merged rows by string comparison of the same ten-character prefix of
				// slot 20. Collections.sort is stable, so rows on the same day keep the order the
				// two passes produced them in.
				Collections.sort(totalList, new Comparator(){
							public int compare(Object first, Object second){
								Object[] compValue1 = (Object[]) first;
								Object[] compValue2 = (Object[]) second;
								return compValue1[20].toString().substring(0, 10).compareTo(compValue2[20].toString().substring(0, 10));
							}});
				
			}
			request.setAttribute("totalList", totalList);
			if ("1".equals(txtExport)) {
				fileName = null;
				exportVOITUREFEEDETAIL(totalList);
			}
			
		} else if ("DEPTVOITUREFEE".equals(whichReport)) {//部门出车费用统计表
			fileName = "DEPTVOITUREFEE";
			
			// Seven columns per department: ORGNAME, ORGIDSTRING, keeping, travel and lost fee
			// sums, kilometre charge and distance. Rows are grouped and ordered by the ORGIDSTRING
			// text.
			select = "select b.ORGNAME,c.ORGIDSTRING,sum(a.KEEPINGFEE),sum(a.TRAVELFEE),sum(a.LOSTFEE)," +
					"sum((a.SENDENDKILO-a.SENDSTARTKILO)*a.KILOPRICE),sum(a.SENDENDKILO-a.SENDSTARTKILO) ";
			// Both joins are left joins, so trips whose application or organisation row is missing
			// still count, grouped together under null names.
			from = " from OA_VOITURESEND a left join OA_VOITUREAPPLY b on a.APPLYID=b.APPLYID left join ORG_ORGANIZATION c on b.ORGID=c.ORG_ID ";
			
			
			if (dbType.indexOf("mysql")>=0) {
				where = "where a.SENDSTARTDATE between '"+beginDate+"' and '"+endDate+"'" +
				" and a.DOMAIN_ID="+domainId+" group by c.ORGIDSTRING,b.ORGNAME " +
						" order by c.ORGIDSTRING ";
	    	} else {
	    		where = "where a.SENDSTARTDATE between ezoffice.FN_STRTODATE('"+beginDate+"','S') and ezoffice.FN_STRTODATE('"+endDate+"','S')" +
				" and a.DOMAIN_ID="+domainId+" group by c.ORGIDSTRING,b.ORGNAME " +
						" order by c.ORGIDSTRING ";
	    	}
						
			List deptList = bd.listReportForms2(select, from, where);
			request.setAttribute("totalList", deptList);
			if ("1".equals(txtExport)) {
				fileName = null;
				exportDEPTVOITUREFEE(deptList);
			}
		}
		
		
		// Carries the report code when the page should render, "" for an unknown code, or null
		// after an export.
		return fileName;
	}
	
	//部门出车费用统计表
	public void exportDEPTVOITUREFEE(List exportList) throws Exception{
		// Formats the department rows from the DEPTVOITUREFEE query for Excel. No totals row is
		// added.
		String title="部门出车费用统计表";
		
		// Eight output columns. exportExcel reads exactly head.length cells from each data row, so
		// dataObj must stay in step with this array.
		String [][] head = {{"部门", "String",""}
		,{"路桥费", "String",""}
		,{"保管费", "String",""}
		,{"损耗费", "String",""}
		,{"公里数费用", "String",""}
		,{"每公里单价", "String",""}
		,{"用车里程", "String",""}
		,{"合计", "String",""}
		};
		// The "0.00" pattern prints two decimals with at least one integer digit, using
		// DecimalFormat's default HALF_EVEN rounding.
		DecimalFormat myformat2=new DecimalFormat("0.00");  
		List dataList = new ArrayList();
		// Maps res[0] to the department, res[3] (travel fee sum) to the first fee column, res[2]
		// to keeping, res[4] to lost, res[5] to the kilometre charge and res[6] to distance.
		// ORGIDSTRING at res[1] is not shown.
		if (exportList != null && exportList.size() != 0) {
			for (int t = 0; t < exportList.size(); t++) {
				Object[] res = (Object[])exportList.get(t);
				
				String exportDeptName = "";
				double exportRoadFee = 0.0;
		   		double exportKeepingFee = 0.0;
		   		double exportLostFee = 0.0;
		   		double exportKiloFee = 0.0;
		   		double exportKiloPrice = 0.0;
		   		double exportUseKilo = 0.0;
		   		
		   		double exportAmountOther = 0.0;
		   		double exportAmountTotal = 0.0;
				
				
				//部门名称
				if(res[0]!=null){
					exportDeptName = res[0].toString();
				}
				//路桥费
				if(res[3]!=null){
				  	exportRoadFee = Double.parseDouble(res[3].toString());//路桥费
				}
				//保管费
				if(res[2]!=null){
					exportKeepingFee = Double.parseDouble(res[2].toString());
				}
				//损耗费
				if(res[4]!=null){
					exportLostFee = Double.parseDouble(res[4].toString());
				}
				//公里数费用
				if(res[5]!=null){
					exportKiloFee = Double.parseDouble(res[5].toString());
				}
				//每公里单价
				if(res[5]!=null&&Double.parseDouble(res[6].toString())!=0){
					// Price per kilometre is charge divided by distance and stays 0.00 when the
					// distance is zero. For example, a charge of 300 over 150 km gives 2.00.
					exportKiloPrice = Double.parseDouble(res[5].toString())/Double.parseDouble(res[6].toString());
				}
				//用车里程
				if(res[6]!=null){
				  	exportUseKilo = Double.parseDouble(res[6].toString());//用车里程
				}

				//其它合计
					exportAmountOther = exportRoadFee+exportKeepingFee+exportLostFee+exportKiloFee;
					// The total is the four fee sums only; with 50, 20, 10 and 300 it is 380.00.
					// Distance and price are not added.
					exportAmountTotal=exportAmountOther;
				
				Object[] dataObj ={
					exportDeptName!=null?exportDeptName:"",
					myformat2.format(exportRoadFee),
					myformat2.format(exportKeepingFee),
					myformat2.format(exportLostFee),
					myformat2.format(exportKiloFee),
					myformat2.format(exportKiloPrice),
					myformat2.format(exportUseKilo),
					myformat2.format(exportAmountTotal)
				};
				dataList.add(dataObj);
			}
		}
		
		
		exportExcel(title,head, dataList);
	}
	
	//车辆费用明细
	public void exportVOITUREFEEDETAIL(List exportList) throws Exception{
   		// Formats the 26-column detail rows built in the VOITUREFEEDETAIL branch, adding a row
   		// total to each line and one totals row at the end.
   		String title="车辆费用明细表";
   		
   		// 23 header columns. Each dataObj and the totals row below must supply 23 values in this
   		// order.
   		String [][] head = {{"发生日期", "String",""}
   		,{"公里数费用", "String",""}
   		,{"路桥费", "String",""}
   		,{"保管费", "String",""}
   		,{"损耗费", "String",""}
   		,{"油费", "String",""}
   		,{"维修保养费", "String",""}
   		,{"洗车费", "String",""}
   		,{"税费", "String",""}
   		,{"保险费", "String",""}
   		,{"养路费", "String",""}
   		,{"年票费", "String",""}
   		,{"车辆年审费", "String",""}
   		,{"驾驶证年检费", "String",""}
   		,{"卡车营运证年审费", "String",""}
   		,{"车船使用税", "String",""}
   		,{"定损事故处理费", "String",""}
   		,{"购置税", "String",""}
   		,{"上牌费", "String",""}
   		,{"月保费", "String",""}
   		,{"二级维护费", "String",""}
   		,{"其他费用", "String",""}
   		,{"合计", "String",""}
   		};
   		
		// Running column totals across all rows. They are written as a final totals row even when
		// exportList is empty, in which case the sheet holds only that zero row.
		double amountKiloFuelTotal = 0.0;
		double amountRoadFeeTotal = 0.0;
		double amountKeepingFeeTotal = 0.0;
		double amountLostFeeTotal = 0.0;
		double amountOilTotal = 0.0;
		double amountMainTainTotal = 0.0;
		double amountWashTotal = 0.0;
		double amountTaxTotal = 0.0;
		double amountInsureTotal = 0.0;
		double amountEjwhfTotal = 0.0;
		double amountYearTicketTotal = 0.0;
		double amountYearSensorTotal = 0.0;
		double amountJsznjfTotal = 0.0;
		double amountKcyyznsfTotal = 0.0;
		double amountCcsyfTotal = 0.0;
		double amountAccidentTotal = 0.0;
		double amountPurchaseTotal = 0.0;
		double amountBrandTotal = 0.0;
		double amountMonthTotal = 0.0;
		double amountSecondaryTotal = 0.0;
		double amountOtherTotal = 0.0;
		double amountTotal = 0.0;
		
		DecimalFormat myformat2=new DecimalFormat("0.00");  
   		List dataList = new ArrayList();

   		if (exportList != null && exportList.size() != 0) {
   			
   			for (int t = 0; t < exportList.size(); t++) {
   				Object[] res = (Object[])exportList.get(t);
   				
   				// Reset for each row, so a null cell adds 0 to both the row total and the column
   				// total.
   				double exportKiloFuel = 0.0;
   				double exportRoadFee = 0.0;
   	   			double exportKeepingFee = 0.0;
   	   			double exportLostFee = 0.0;
   	   			double exportOil = 0.0;
   	   			double exportMainTain = 0.0;
   	   			double exportWash = 0.0;
   	   			double exportTax = 0.0;
   	   			double exportInsure = 0.0;
   	   			double exportEjwhf = 0.0;
   	   			double exportYearTicket = 0.0;
   	   			double exportYearSensor = 0.0;
   	   			double exportJsznjf = 0.0;
   	   			double exportKcyyznsf = 0.0;
   	   			double exportCcsyf = 0.0;
   	   			double exportAccident = 0.0;
   	   			double exportPurchase = 0.0;
   	   			double exportBrand = 0.0;
   	   			double exportMonth = 0.0;
   	   			double exportSecondary = 0.0;
   	   			double exportOther = 0.0;
   	   			double exportAmountOther = 0.0;
   	   			double exportAmountTotal = 0.0;
   				
   				//公里数费用
   				if(res[25]!=null){
   					// Trip fields sit at 22-25 (keeping, travel, lost, kilometre charge), so
   					// res[23], the travel fee, fills the road-fee column. These are exportCMRF's
   					// trip positions minus two.
   					exportKiloFuel = Double.parseDouble(res[25].toString());
   					amountKiloFuelTotal += exportKiloFuel;
   				}
   				//路桥费
   				if(res[23]!=null){
   				  	exportRoadFee = Double.parseDouble(res[23].toString());//路桥费
   				  	amountRoadFeeTotal += exportRoadFee;
   				}
   				//保管费
   				if(res[22]!=null){
   					exportKeepingFee = Double.parseDouble(res[22].toString());
   					amountKeepingFeeTotal += exportKeepingFee;
   				}
   				//损耗费
   				if(res[24]!=null){
   					exportLostFee = Double.parseDouble(res[24].toString());
   					amountLostFeeTotal += exportLostFee;
   				}
   				//油费
   				if(res[18]!=null){
   					// Fee positions are exportCMRF's minus three, because this row has no vehicle
   					// id or num in front. res[18] holds the jyje field, and res[19] (gsf) plus
   					// res[21] (part cost) form the maintenance column.
   					exportOil = Double.parseDouble(res[18].toString());
   					amountOilTotal += exportOil;
   				}
   				//维护保养费
   				if(res[19]!=null){
   					exportMainTain = Double.parseDouble(res[19].toString());
   				}
   				//更换零件费用
   				if(res[21]!=null){
   					exportMainTain += Double.parseDouble(res[21].toString());
   				}
   				// Added to the total only after both parts are summed, so a row with only a part
   				// cost still counts.
   				amountMainTainTotal += exportMainTain;
   				//洗车费
   				if(res[3]!=null){
   					exportWash = Double.parseDouble(res[3].toString());
   					amountWashTotal += exportWash;
   				}
   				//税费
   				if(res[4]!=null){
   					exportTax = Double.parseDouble(res[4].toString());
   					amountTaxTotal += exportTax;
   				}
   				//保险费
   				if(res[5]!=null){
   					exportInsure = Double.parseDouble(res[5].toString());
   					amountInsureTotal += exportInsure;
   				}
   				//养路费
   				if(res[6]!=null){
   					exportEjwhf = Double.parseDouble(res[6].toString());
   					amountEjwhfTotal += exportEjwhf;
   				}
   				//年票费
   				if(res[7]!=null){
   					exportYearTicket = Double.parseDouble(res[7].toString());
   					amountYearTicketTotal += exportYearTicket;
   				}
   				//车辆年审费
   				if(res[8]!=null){
   					exportYearSensor = Double.parseDouble(res[8].toString());
   					amountYearSensorTotal += exportYearSensor;
   				}
   				//驾驶证年检费
   				if(res[15]!=null){
   					exportJsznjf = Double.parseDouble(res[15].toString());
   					amountJsznjfTotal += exportJsznjf;
   				}
   				//卡车营运证年审费
   				if(res[16]!=null){
   					exportKcyyznsf = Double.parseDouble(res[16].toString());
   					amountKcyyznsfTotal += exportKcyyznsf;
   				}
   				//车船使用费
   				if(res[17]!=null){
   					exportCcsyf = Double.parseDouble(res[17].toString());
   					amountCcsyfTotal += exportCcsyf;
   				}
   				//定损事故处理费
   				if(res[12]!=null){
   					exportAccident = Double.parseDouble(res[12].toString());
   					amountAccidentTotal += exportAccident;
   				}
   				//购置税
   				if(res[9]!=null){
   					exportPurchase = Double.parseDouble(res[9].toString());
   					amountPurchaseTotal += exportPurchase;
   				}
   				//上牌费
				if(res[10]!=null){
					exportBrand = Double.parseDouble(res[10].toString());
					amountBrandTotal += exportBrand;
				}
				//月保费
				if(res[13]!=null){
					exportMonth = Double.parseDouble(res[13].toString());
					amountMonthTotal += exportMonth;
				}
				//二级维护费
				if(res[14]!=null){
					exportSecondary = Double.parseDouble(res[14].toString());
					amountSecondaryTotal += exportSecondary;
				}
				//其它费用
				if(res[11]!=null){
					exportOther = Double.parseDouble(res[11].toString());
					amountOtherTotal += exportOther;
				}
				//合计
				exportAmountOther = exportOil+exportMainTain+exportWash
									+exportTax+exportInsure+exportEjwhf
									+exportYearTicket+exportYearSensor+exportJsznjf
									+exportKcyyznsf+exportCcsyf+exportAccident
									+exportPurchase+exportBrand+exportMonth
									+exportSecondary+exportOther;
				// Row total is the four trip amounts plus all fee categories. For example,
				// kilometre 300, road 50, keeping 20, lost 10, oil 200 and maintenance 100+80 give
				// 760.00.
				exportAmountTotal=exportKiloFuel+exportRoadFee+exportKeepingFee
								+exportLostFee+exportAmountOther;
				
				amountTotal += exportAmountTotal;
   				
   				// The date column shows the first ten characters of slot 20, or "" when it is
   				// null.
   				Object[] dataObj ={
   					res[20]!=null?res[20].toString().substring(0, 10):"",
   					myformat2.format(exportKiloFuel),
   					myformat2.format(exportRoadFee),
   					myformat2.format(exportKeepingFee),
   					myformat2.format(exportLostFee),
   					myformat2.format(exportOil),
   					myformat2.format(exportMainTain),
   					myformat2.format(exportWash),
   					myformat2.format(exportTax),
   					myformat2.format(exportInsure),
   					myformat2.format(exportEjwhf),
   					myformat2.format(exportYearTicket),
   					myformat2.format(exportYearSensor),
   					myformat2.format(exportJsznjf),
   					myformat2.format(exportKcyyznsf),
   					myformat2.format(exportCcsyf),
   					myformat2.format(exportAccident),
   					myformat2.format(exportPurchase),
   					myformat2.format(exportBrand),
   					myformat2.format(exportMonth),
   					myformat2.format(exportSecondary),
   					myformat2.format(exportOther),
   					myformat2.format(exportAmountTotal)
   				};
   				dataList.add(dataObj);
   			}
  		}
   			
		Object[] dataObjTotal ={
			"合计",
			myformat2.format(amountKiloFuelTotal),
			myformat2.format(amountRoadFeeTotal),
			myformat2.format(amountKeepingFeeTotal),
			myformat2.format(amountLostFeeTotal),
			myformat2.format(amountOilTotal),
			myformat2.format(amountMainTainTotal),
			myformat2.format(amountWashTotal),
			myformat2.format(amountTaxTotal),
			myformat2.format(amountInsureTotal),
			myformat2.format(amountEjwhfTotal),
			myformat2.format(amountYearTicketTotal),
			myformat2.format(amountYearSensorTotal),
			myformat2.format(amountJsznjfTotal),
			myformat2.format(amountKcyyznsfTotal),
			myformat2.format(amountCcsyfTotal),
			myformat2.format(amountAccidentTotal),
			myformat2.format(amountPurchaseTotal),
			myformat2.format(amountBrandTotal),
			myformat2.format(amountMonthTotal),
			myformat2.format(amountSecondaryTotal),
			myformat2.format(amountOtherTotal),
			myformat2.format(amountTotal)
			};
		dataList.add(dataObjTotal);
			
   		exportExcel(title,head, dataList);
   		
   	}
	
	//所有车辆出车费用表
	public void exportALLVOITUREFEE(List exportList) throws Exception {
		// Formats the 8-column per-vehicle rows from ALLVOITUREFEE, adding a totals row. Vehicles
		// without trips appear with zero amounts.
		String title="所有车辆出车费用表";
		
		String [][] head = {{"车牌号码", "String",""}
		,{"路桥费", "String",""}
		,{"保管费", "String",""}
		,{"损耗费", "String",""}
		,{"公里数费用", "String",""}
		,{"每公里单价", "String",""}
		,{"用车里程", "String",""}
		};

		
		double amountRoadFeeTotal = 0.0;
   		double amountKeepingFeeTotal = 0.0;
   		double amountLostFeeTotal = 0.0;
   		double amountKiloFeeTotal = 0.0;
   		double amountUseKiloTotal = 0.0;
		DecimalFormat myformat2=new DecimalFormat("0.00");  
		List dataList = new ArrayList();
		if (exportList != null && exportList.size() != 0) {
			for (int t = 0; t < exportList.size(); t++) {
				Object[] res = (Object[])exportList.get(t);
				
				double exportRoadFee = 0.0;
		   		double exportKeepingFee = 0.0;
		   		double exportLostFee = 0.0;
		   		double exportKiloFee = 0.0;
		   		double exportUseKilo = 0.0;
				
				//路桥费
				if(res[4]!=null){
				  	exportRoadFee = Double.parseDouble(res[4].toString());//路桥费
				  	amountRoadFeeTotal += exportRoadFee;
				}
				//保管费
				if(res[3]!=null){
					exportKeepingFee = Double.parseDouble(res[3].toString());
					amountKeepingFeeTotal += exportKeepingFee;
				}
				//损耗费
				if(res[5]!=null){
					exportLostFee = Double.parseDouble(res[5].toString());
					amountLostFeeTotal += exportLostFee;
				}
				//公里数费用
				if(res[6]!=null){
					exportKiloFee = Double.parseDouble(res[6].toString());
					amountKiloFeeTotal += exportKiloFee;
				}
				//用车里程
				if(res[7]!=null){
				  	exportUseKilo = Double.parseDouble(res[7].toString());//用车里程
				  	amountUseKiloTotal += exportUseKilo;
				}
				
				// res[1] is the vehicle num, passed through unformatted. Price per kilometre is
				// charge over distance and shows "-" when the distance is zero; for example, 300
				// over 150 gives 2.00.
				Object[] dataObj ={
					res[1],
					myformat2.format(exportRoadFee),
					myformat2.format(exportKeepingFee),
					myformat2.format(exportLostFee),
					myformat2.format(exportKiloFee),
					exportUseKilo!=0?myformat2.format(exportKiloFee/exportUseKilo):"-",
					myformat2.format(exportUseKilo)
				};
				dataList.add(dataObj);
			}
		}
		//合计
		Object[] dataObjTotal = {
				"合计",
				myformat2.format(amountRoadFeeTotal),
				myformat2.format(amountKeepingFeeTotal),
				myformat2.format(amountLostFeeTotal),
				myformat2.format(amountKiloFeeTotal),
				"",
				myformat2.format(amountUseKiloTotal)
				};
		// Totals cover the four fee columns and distance. The price column is left blank, since
		// per-row ratios are not summed.
		dataList.add(dataObjTotal);
		
		exportExcel(title,head, dataList);
		
	}
	
	//司机工作情况统计表
    public void exportMWRF(List exportList) throws Exception {
   		// Formats per-driver rows from MWRF. A row whose driver (res[0]) is null is skipped
   		// entirely, and no totals row is added.
   		String title="司机工作情况统计表";
   		
   		String [][] head = {{"出车司机", "String",""}
   		,{"实际公里数", "String",""}
   		,{"出车用时（小时数）", "String",""}
   		,{"用车次数", "String",""}
   		,{"节假日出车次数", "String",""}
   		,{"午餐补贴", "String",""}
   		,{"其它补贴", "String",""}
   		,{"国家规定节假日加班时间", "String",""}
   		,{"周六日加班时间", "String",""}
   		,{"平时加班时间", "String",""}
   		};
   		DecimalFormat myformat2=new DecimalFormat("0.00");  
   		List dataList = new ArrayList();
   		if (exportList != null && exportList.size() != 0) {
   			for (int t = 0; t < exportList.size(); t++) {
   				Object[] res = (Object[])exportList.get(t);
   				if(res[0]!=null){
   					String exportDriver = res[0].toString();//出车司机
   					double exportKilo = 0.0;//实际公里数
   					// Distance is the end-kilo sum minus the start-kilo sum; 12000 - 11500 gives
   					// 500.00.
   					if(res[2]!=null){
   						exportKilo = Double.parseDouble(res[2].toString());
   					}
   					if(res[1]!=null){
   						exportKilo -= Double.parseDouble(res[1].toString());
   					}
   					
   					double exportTime = 0.0;//出车用时（小时数）
   					if(res[4]!=null){
   						exportTime = Double.parseDouble(res[4].toString());
   					}
   					if(res[3]!=null){
   						exportTime -= Double.parseDouble(res[3].toString());
   					}
   					
   					int exportUseVoitureCount = 0;//用车次数
   					if(res[5]!=null){
   						// The count columns are parsed with Integer.parseInt, so the sum must
   						// render as whole-number text.
   						exportUseVoitureCount = Integer.parseInt(res[5].toString());
   					}
   					int exportHolidayVoitureCount = 0;//节假日出车次数
   					if(res[6]!=null){
   						exportHolidayVoitureCount = Integer.parseInt(res[6].toString());
   					}
   					
   					double exportCountryHolidayOverTime = 0.0;//国家规定节假日加班时间
   					if(res[7]!=null){
   						exportCountryHolidayOverTime = Double.parseDouble(res[7].toString());
   					}
   					double exportLunchAllowance = 0.0;//午餐补贴
   					if(res[8]!=null){
   						exportLunchAllowance = Double.parseDouble(res[8].toString());
   					}
   					double exportWeekendOverTime = 0.0;//周六日加班时间
   					if(res[9]!=null){
   						exportWeekendOverTime = Double.parseDouble(res[9].toString());
   					}
   					double exportPeacetimeOverTime = 0.0;//平时加班时间
   					if(res[10]!=null){
   						exportPeacetimeOverTime = Double.parseDouble(res[10].toString());
   					}
   					
   					double exportOtherAllowance = 0.0;//其它补贴
   					if(res[11]!=null){
   						exportOtherAllowance = Double.parseDouble(res[11].toString());
   					}
   					
   					// Time is the end-time sum minus the start-time sum, divided by 3600000, which
   					// converts milliseconds to hours; 7200000 shows as 2.00.
   					Object[] dataObj ={
   						exportDriver,
   						myformat2.format(exportKilo),
   						myformat2.format(exportTime/3600000),
   						exportUseVoitureCount,
   						exportHolidayVoitureCount,
   						myformat2.format(exportLunchAllowance),
   						myformat2.format(exportOtherAllowance),
   						myformat2.format(exportCountryHolidayOverTime),
   						myformat2.format(exportWeekendOverTime),
   						myformat2.format(exportPeacetimeOverTime)
   					};
   					dataList.add(dataObj);
   				}
   				
   			}
   		}
   		
   		exportExcel(title,head, dataList);
   		
   	}
       //各部门年度车辆使用情况汇总表（领导按年度用车）
      public void exportLAOVUS(List exportList) throws Exception {
     		// Formats per-department rows from LAOVUS with a totals row. res[1]-res[6] are start
     		// kilo, end kilo, charge, start time, end time and send count.
     		String title="各部门年度车辆使用情况汇总表";
     		
     		String [][] head = {
     				{"部门", "String",""}
     				,{"实际公里数", "String",""}
     				,{"公里数费用（元）", "String",""}
     				,{"出车用时（小时数）", "String",""}
     				,{"出车次数", "String",""}
     		};
     		
     		double countExportKiloTotal = 0.0;
			double countExportKiloFeeTotal = 0.0;
			double countExportUseTimeTotal = 0.0;
			int countExportSendCountTotal = 0;
			
			DecimalFormat myformat2=new DecimalFormat("0.00");  
     		List dataList = new ArrayList();
     		if (exportList != null && exportList.size() != 0) {
     			
     			for (int t = 0; t < exportList.size(); t++) {
     				Object[] res = (Object[])exportList.get(t);
     				String exportDeptName = "";//部门
     				double exportKilo = 0.0;//实际公里数
     				double exportKiloFee = 0.0;//公里数费用（元）
     				double exportUseTime = 0.0;//出车用时（小时数）
     				int exportSendCount = 0;//出车次数
     				// A department with a null name still gets a row with "" and zeros, because
     				// dataObj is built outside this check.
     				if(res[0]!=null){
     					exportDeptName = res[0].toString();

   					if(res[2]!=null){
   						exportKilo = Double.parseDouble(res[2].toString());
   					}
   					if(res[1]!=null){
   						exportKilo -= Double.parseDouble(res[1].toString());
   					}
   					countExportKiloTotal += exportKilo;
   					
   					if(res[3]!=null){
   						exportKiloFee = Double.parseDouble(res[3].toString());
   					}
   					countExportKiloFeeTotal += exportKiloFee;
     						
   					if(res[5]!=null){
   						exportUseTime = Double.parseDouble(res[5].toString());
   					}
   					if(res[4]!=null){
   						exportUseTime -= Double.parseDouble(res[4].toString());
   					}
   					countExportUseTimeTotal += exportUseTime;
   					
   					if(res[6]!=null){
   						exportSendCount = Integer.parseInt(res[6].toString());
   					}
   					countExportSendCountTotal += exportSendCount;
     				}
   					
   					Object[] dataObj ={
							exportDeptName,//部门
							myformat2.format(exportKilo),//实际公里数
							myformat2.format(exportKiloFee),//公里数费用（元）
							myformat2.format(exportUseTime/3600000),//出车用时（小时数）
							exportSendCount//出车次数
						};
						dataList.add(dataObj);
     				
     			}
     		}
     		// The distance total is written with String.valueOf rather than myformat2, so 500
     		// shows as 500.0 while the other totals show two decimals.
     		Object[] dataObj ={
					"合计",//部门
					String.valueOf(countExportKiloTotal),//实际公里数
					myformat2.format(countExportKiloFeeTotal),//公里数费用（元）
					myformat2.format(countExportUseTimeTotal/3600000),//出车用时（小时数）
					countExportSendCountTotal//出车次数
				};
				dataList.add(dataObj);
     		
     		exportExcel(title,head, dataList);
     		
     	}
    //部门按月车辆使用情况汇总表
  public void exportOVUS(List exportList) throws Exception {
 		// Formats per-department, per-applicant rows from OVUS with a totals row. The layout is
 		// LAOVUS's shifted one column right by the applicant name at res[1].
 		String title="部门按月份车辆使用情况汇总表";
 		
 		String [][] head = {
 				{"部门", "String",""}
 				,{"申请人姓名", "String",""}
 				,{"实际公里数", "String",""}
 				,{"公里数费用（元）", "String",""}
 				,{"出车用时（小时数）", "String",""}
 				,{"出车次数", "String",""}
 		};
 		
 		double countExportKiloTotal = 0.0;
		double countExportKiloFeeTotal = 0.0;
		double countExportUseTimeTotal = 0.0;
		int countExportSendCountTotal = 0;
		
		DecimalFormat myformat2=new DecimalFormat("0.00");  
 		List dataList = new ArrayList();
 		if (exportList != null && exportList.size() != 0) {
 			
 			for (int t = 0; t < exportList.size(); t++) {
 				Object[] res = (Object[])exportList.get(t);
 				String exportDeptName = "";//部门
 				String exportApplyNmae = "";//申请人姓名
 				double exportKilo = 0.0;//实际公里数
 				double exportKiloFee = 0.0;//公里数费用（元）
 				double exportUseTime = 0.0;//出车用时（小时数）
 				int exportSendCount = 0;//出车次数
 				// As in exportLAOVUS, a row with a null department is still appended, with blank
 				// names and zero amounts.
 				if(res[0]!=null){
 					exportDeptName = res[0].toString();
 					if(res[1]!=null){
 						exportApplyNmae = res[1].toString();
   					}
   					if(res[3]!=null){
   						exportKilo = Double.parseDouble(res[3].toString());
   					}
   					if(res[2]!=null){
   						exportKilo -= Double.parseDouble(res[2].toString());
   					}
   					countExportKiloTotal += exportKilo;
   					
   					if(res[4]!=null){
   						exportKiloFee = Double.parseDouble(res[4].toString());
   					}
   					countExportKiloFeeTotal += exportKiloFee;
     						
   					if(res[6]!=null){
   						exportUseTime = Double.parseDouble(res[6].toString());
   					}
   					if(res[5]!=null){
   						exportUseTime -= Double.parseDouble(res[5].toString());
   					}
   					countExportUseTimeTotal += exportUseTime;
   					
   					if(res[7]!=null){
   						exportSendCount = Integer.parseInt(res[7].toString());
   					}
   					countExportSendCountTotal += exportSendCount;
 				}
 				
 				Object[] dataObj ={
 					exportDeptName,//部门
 					exportApplyNmae,//申请人姓名
 					myformat2.format(exportKilo),//公里数
 					myformat2.format(exportKiloFee),//公里数费用
 					myformat2.format(exportUseTime/3600000),//出车用时
 					exportSendCount//出车次数
 				};
 				dataList.add(dataObj);
 				
 			}
 		}
 		
 		Object[] dataObj ={
				"合计",//部门
				"",//申请人姓名
				myformat2.format(countExportKiloTotal),//实际公里数
				myformat2.format(countExportKiloFeeTotal),//公里数费用（元）
				myformat2.format(countExportUseTimeTotal/3600000),//出车用时（小时数）
				countExportSendCountTotal//出车次数
			};
			dataList.add(dataObj);
 		
 		exportExcel(title,head, dataList);
 		
 	}
	
	//导出月度费用汇总表/半年费用汇总表
	public void exportCMRF(List exportList,String title) throws Exception {
		// Formats the 30-column merged rows from CMRF and CHYRF. The caller passes the sheet
		// title, which is the only difference between the two exports.
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());
		String [][] head = {{"车牌号码", "String",""}
		,{"公里数费用", "String",""}
		,{"路桥费", "String",""}
		,{"保管费", "String",""}
		,{"损耗费", "String",""}
		,{"油费", "String",""}
		,{"维修保养费", "String",""}
		,{"洗车费", "String",""}
		,{"税费", "String",""}
		,{"保险费", "String",""}
		,{"养路费", "String",""}
		,{"年票费", "String",""}
		,{"车辆年审费", "String",""}
		,{"驾驶证年检费", "String",""}
		,{"卡车营运证年审费", "String",""}
		,{"车船使用税", "String",""}
		,{"定损事故处理费", "String",""}
		,{"购置税", "String",""}
		,{"上牌费", "String",""}
		,{"月保费", "String",""}
		,{"二级维护费", "String",""}
		,{"其他费用", "String",""}
		,{"合计", "String",""}
		};
		
		
		double amountKiloFuelTotal = 0.0;
		double amountRoadFeeTotal = 0.0;
		double amountKeepingFeeTotal = 0.0;
		double amountLostFeeTotal = 0.0;
		double amountOilTotal = 0.0;
		double amountMainTainTotal = 0.0;
		double amountWashTotal = 0.0;
		double amountTaxTotal = 0.0;
		double amountInsureTotal = 0.0;
		double amountEjwhfTotal = 0.0;
		double amountYearTicketTotal = 0.0;
		double amountYearSensorTotal = 0.0;
		double amountJsznjfTotal = 0.0;
		double amountKcyyznsfTotal = 0.0;
		double amountCcsyfTotal = 0.0;
		double amountAccidentTotal = 0.0;
		double amountPurchaseTotal = 0.0;
		double amountBrandTotal = 0.0;
		double amountMonthTotal = 0.0;
		double amountSecondaryTotal = 0.0;
		double amountOtherTotal = 0.0;
		double amountTotal = 0.0;
		
		DecimalFormat myformat2=new DecimalFormat("0.00");
		List dataList = new ArrayList();

   		if (exportList != null && exportList.size() != 0) {
			for (int t = 0; t < exportList.size(); t++) {
				Object[] res = (Object[])exportList.get(t);
				String exportNum = "";
		   		double exportKiloFuel = 0.0;
		   		double exportRoadFee = 0.0;
		   		double exportKeepingFee = 0.0;
		   		double exportLostFee = 0.0;
		   		double exportOil = 0.0;
		   		double exportMainTain = 0.0;
		   		double exportWash = 0.0;
		   		double exportTax = 0.0;
		   		double exportInsure = 0.0;
		   		double exportEjwhf = 0.0;
		   		double exportYearTicket = 0.0;
		   		double exportYearSensor = 0.0;
		   		double exportJsznjf = 0.0;
   		   		double exportKcyyznsf = 0.0;
   		   		double exportCcsyf = 0.0;
		   		double exportAccident = 0.0;
		   		double exportPurchase = 0.0;
		   		double exportBrand = 0.0;
		   		double exportMonth = 0.0;
		   		double exportSecondary = 0.0;
		   		double exportOther = 0.0;
		   		double exportAmountOther = 0.0;
		   		double exportAmountTotal = 0.0;
				
				//车牌号码
				if(res[1]!=null){
					// res[1] is the vehicle num from the vehicle list. Vehicles with no fees or
					// trips show zeros across the row.
					exportNum = res[1].toString();
					
				}
				//公里数费用
				if(res[27]!=null){
					// Trip fields sit at 24-27 (keeping, travel, lost, kilometre charge), because
					// the trip row starts at slot 23 with its own id. res[25], the travel fee sum,
					// fills the road-fee column.
					exportKiloFuel = Double.parseDouble(res[27].toString());
					amountKiloFuelTotal += exportKiloFuel;
				}
				//路桥费
				if(res[25]!=null){
				  	exportRoadFee = Double.parseDouble(res[25].toString());//路桥费
				  	amountRoadFeeTotal += exportRoadFee;
				}
				//保管费
				if(res[24]!=null){
					exportKeepingFee = Double.parseDouble(res[24].toString());
					amountKeepingFeeTotal += exportKeepingFee;
				}
				//损耗费
				if(res[26]!=null){
					exportLostFee = Double.parseDouble(res[26].toString());
					amountLostFeeTotal += exportLostFee;
				}
				//油费
				if(res[21]!=null){
					// Fee slots are the fee query's column index plus two. res[21] is the jyje
					// sum, res[9] the roadFee sum and res[17] the ejwhf sum.
					exportOil = Double.parseDouble(res[21].toString());
					amountOilTotal += exportOil;
				}
				//维护保养费
				if(res[29]!=null){
					// Maintenance adds the replacement part cost at res[29] and the gsf sum at
					// res[22].
					exportMainTain = Double.parseDouble(res[29].toString());
				}
				if(res[22]!=null){
					exportMainTain += Double.parseDouble(res[22].toString());
				}
				amountMainTainTotal += exportMainTain;
				//洗车费
				if(res[6]!=null){
					exportWash = Double.parseDouble(res[6].toString());
					amountWashTotal += exportWash;
				}
				//税费
				if(res[7]!=null){
					exportTax = Double.parseDouble(res[7].toString());
					amountTaxTotal += exportTax;
				}
				//保险费
				if(res[8]!=null){
					exportInsure = Double.parseDouble(res[8].toString());
					amountInsureTotal += exportInsure;
				}
				//养路费
				if(res[9]!=null){
					exportEjwhf = Double.parseDouble(res[9].toString());
					amountEjwhfTotal += exportEjwhf;
				}
				//年票费
				if(res[10]!=null){
					exportYearTicket = Double.parseDouble(res[10].toString());
					amountYearTicketTotal += exportYearTicket;
				}
				//车辆年审费
				if(res[11]!=null){
					exportYearSensor = Double.parseDouble(res[11].toString());
					amountYearSensorTotal += exportYearSensor;
				}
				//驾驶证年检费
				if(res[18]!=null){
					exportJsznjf = Double.parseDouble(res[18].toString());
					amountJsznjfTotal += exportJsznjf;
				}
				//卡车营运证年审费
				if(res[19]!=null){
					exportKcyyznsf = Double.parseDouble(res[19].toString());
					amountKcyyznsfTotal += exportKcyyznsf;
				}
				//车船使用费
				if(res[20]!=null){
					exportCcsyf = Double.parseDouble(res[20].toString());
					amountCcsyfTotal += exportCcsyf;
				}
				//定损事故处理费
				if(res[15]!=null){
					exportAccident = Double.parseDouble(res[15].toString());
					amountAccidentTotal += exportAccident;
				}
				//购置税
				if(res[12]!=null){
					exportPurchase = Double.parseDouble(res[12].toString());
					amountPurchaseTotal += exportPurchase;
				}
				//上牌费
				if(res[13]!=null){
					exportBrand = Double.parseDouble(res[13].toString());
					amountBrandTotal += exportBrand;
				}
				//月保费
				if(res[16]!=null){
					exportMonth = Double.parseDouble(res[16].toString());
					amountMonthTotal += exportMonth;
				}
				//二级维护费
				if(res[17]!=null){
					exportSecondary = Double.parseDouble(res[17].toString());
					amountSecondaryTotal += exportSecondary;
				}
				//其它费用
				if(res[14]!=null){
					exportOther = Double.parseDouble(res[14].toString());
					amountOtherTotal += exportOther;
				}
				//合计
				exportAmountOther = exportOil+exportMainTain+exportWash
									+exportTax+exportInsure+exportEjwhf
									+exportYearTicket+exportYearSensor+exportJsznjf+exportKcyyznsf+exportCcsyf
									+exportAccident+exportPurchase
									+exportBrand+exportMonth+exportSecondary+exportOther;
				// Row total is the four trip amounts plus every fee category. For example,
				// kilometre 300, road 50, keeping 20, lost 10, oil 200 and maintenance 180 give
				// 760.00.
				exportAmountTotal=exportKiloFuel+exportRoadFee
								+exportKeepingFee
								+exportLostFee+exportAmountOther;
				
				amountTotal += exportAmountTotal;
				
				Object[] dataObj ={
					exportNum,
					myformat2.format(exportKiloFuel),
					myformat2.format(exportRoadFee),
					myformat2.format(exportKeepingFee),
					myformat2.format(exportLostFee),
					myformat2.format(exportOil),
					myformat2.format(exportMainTain),
					myformat2.format(exportWash),
					myformat2.format(exportTax),
					myformat2.format(exportInsure),
					myformat2.format(exportEjwhf),
					myformat2.format(exportYearTicket),
					myformat2.format(exportYearSensor),
					myformat2.format(exportJsznjf),
					myformat2.format(exportKcyyznsf),
					myformat2.format(exportCcsyf),
					myformat2.format(exportAccident),
					myformat2.format(exportPurchase),
					myformat2.format(exportBrand),
					myformat2.format(exportMonth),
					myformat2.format(exportSecondary),
					myformat2.format(exportOther),
					myformat2.format(exportAmountTotal)
				};
				dataList.add(dataObj);
			}
   		}
   		
   		Object[] dataObjTotal ={
			"合计",
			myformat2.format(amountKiloFuelTotal),
			myformat2.format(amountRoadFeeTotal),
			myformat2.format(amountKeepingFeeTotal),
			myformat2.format(amountLostFeeTotal),
			myformat2.format(amountOilTotal),
			myformat2.format(amountMainTainTotal),
			myformat2.format(amountWashTotal),
			myformat2.format(amountTaxTotal),
			myformat2.format(amountInsureTotal),
			myformat2.format(amountEjwhfTotal),
			myformat2.format(amountYearTicketTotal),
			myformat2.format(amountYearSensorTotal),
			myformat2.format(amountJsznjfTotal),
			myformat2.format(amountKcyyznsfTotal),
			myformat2.format(amountCcsyfTotal),
			myformat2.format(amountAccidentTotal),
			myformat2.format(amountPurchaseTotal),
			myformat2.format(amountBrandTotal),
			myformat2.format(amountMonthTotal),
			myformat2.format(amountSecondaryTotal),
			myformat2.format(amountOtherTotal),
			myformat2.format(amountTotal)
			};
		dataList.add(dataObjTotal);
		
		exportExcel(title,head, dataList);
		
	}

	/**
	 * Each head entry is {label, type, flag}; the type and flag are passed unchanged to
	 * installExcelColumn for every cell of that column. The whole sheet is built as one string
	 * before dataToExcel writes it to the response.
	 */
	public void exportExcel(String title, String[][] head, List dataList) throws Exception {
		String returnStr = "";
		ExcelExport excelexport=new ExcelExport();
		returnStr =excelexport.installExcelTitleAndHeader(title, head);
		if (dataList != null && dataList.size() != 0) {
			for (int j = 0; j < dataList.size(); j++) {
				Object[] dataObj = (Object[])dataList.get(j);
				returnStr += "<rows>";
				// Walks head.length cells of each row, so every data row must have at least as
				// many entries as there are headers.
				for(int h=0;h<head.length;h++){
					String data="";
					// A null cell is written as an empty string.
					if(dataObj[h]!=null){
						data=dataObj[h].toString();
					}
					String tp=head[h][1];
					String flag=head[h][2];
					returnStr += excelexport.installExcelColumn(data, tp, flag);
				}
				returnStr += "</rows>";
			}
		}
		excelexport.dataToExcel(request, response, returnStr);
		
	}

	// Neutralizes quotes and backslashes in a value placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		// Null passes through unchanged, so callers concatenating the result get the text null.
		if (value == null) {
			return null;
		}
		// Backslashes are removed first and single quotes then doubled. For example, O'Brien
		// becomes O''Brien and a\b becomes ab.
		return value.replace("\\", "").replace("'", "''");
	}
    
	/**
	 * Loads the domain's vehicle list, as [id, num] rows, only for VOITUREFEEDETAIL; every report
	 * code returns the same "list" result.
	 */
	public String list() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());
		whichReport = (request.getParameter("whichReport")==null?"":request.getParameter("whichReport").toString());
		
		ReportFormsBD bd = new ReportFormsBD();
		
		
		String vf_select = " po.id,po.num ";
		String vf_from = " com.cytenia.ezoffice.voiture.po.VoiturePO po ";
		String vf_where = " where po.domainId="+domainId+" order by po.id";
		
		if("VOITUREFEEDETAIL".equals(whichReport)){
			List voitureList = bd.listVoitureInfo(vf_select, vf_from, vf_where);
			// Stored under the attribute name "voitueInfoList", spelled as it stands; any page
			// reading it must use this exact key.
			request.setAttribute("voitueInfoList", voitureList);
		}
		
		return "list";
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
	public String getWhichReport() {
		return whichReport;
	}
	public void setWhichReport(String whichReport) {
		this.whichReport = whichReport;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
