/*
 * Service layer for work reports: saving new reports, editing them, saving and listing reviewer
 * remarks, paged report lists for the mobile client, unread counts and read-status updates. The
 * add methods turn the raw period text into a normalized report-course string and pass it to
 * WorkreportDAO. When the notify flag is set, they also message each reader through WeiXinBD and
 * Realtimemessage. The list methods all follow the same path: normalize ids with toIdValue, build
 * an HQL where clause (filtered by the viewer's right scope for searches), run it through Page,
 * and append the record count and page count to the end of the returned row list. The class has no
 * fields, so each call builds its own BD and DAO objects.
 */
package com.cytenia.service.api.workreport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.page.Page;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.workmanager.worklog.bd.WorkLogBD;
import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportBD;
import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportLeaderBD;
import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportLeaderProductBD;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.service.dao.workreport.WorkreportDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stateless; every method creates its own collaborators, so one instance can serve concurrent
 * requests.
 */
public class WorkReportService {

	
	/**
	 * 添加其他版本的汇报
	 * @param para
	 * @param accessoryName
	 * @param accessorySaveName
	 * @return
	 */
	public String addReportOther(String[] para,String[] accessoryName,String[] accessorySaveName){
		// Stays null unless the DAO reports "true", so callers get either "true" or null, never
		// "false".
		String result=null;
		WorkReportBD wrb=new WorkReportBD();
		// para[2] must be a numeric employee id; the employee is loaded only to copy the duty into
		// para[12] below.
		EmployeeVO vo=wrb.getEmployeeByID(new Long(para[2]));
		// para[10] is the count of reports already filed for this period; an empty string means
		// none.
		String dateCount=para[10].toString();
		
		//组装reportCourse
		String tmp=para[11];
		String reportTime=para[11];
		// Expects para[11] as year/month/day with a four-digit year; the month and day are each
		// zero-padded, so with month 3 and day 5 the result is YYYY0305. A string that lacks two
		// slashes throws from substring or parseInt.
		String startDate=tmp.substring(0,4);
		tmp=tmp.substring(tmp.indexOf("/")+1,tmp.length());
		//处理月份
		if(Integer.parseInt(tmp.substring(0,tmp.indexOf("/")))<10){
			startDate+="0"+Integer.parseInt(tmp.substring(0,tmp.indexOf("/")));
		}else{
			startDate+=tmp.substring(0,tmp.indexOf("/"));
		}
		//处理日
		tmp = tmp.substring(tmp.indexOf("/") + 1,tmp.length());
		// Whatever follows the second slash is parsed whole as the day, so a value with trailing
		// time text would throw here.
		if(Integer.parseInt(tmp)<10){
			startDate += "0" + Integer.parseInt(tmp);
		} else {
			startDate += tmp;
		}
		
		// When earlier reports exist, the course gets a sequence suffix of count+1; with dateCount
		// "2" the course becomes YYYY0305(3). checkReport matches this "(n)" form.
		if(!"".equals(dateCount)&&Integer.parseInt(dateCount)>0){
			startDate=startDate+"("+(Integer.parseInt(dateCount)+1)+")";
		}
		// The normalized course overwrites the raw period in para[11] before para is passed to the
		// DAO, so the DAO stores the formatted value.
		para[11]=startDate;
		//设置reportEmpDuty
		para[12] = vo.getEmpDuty();
		WorkreportDAO bd = new WorkreportDAO();
		//添加工作汇报
		String workReportId="";
		try {
			// addReport returns {"true", newReportId} on success; the id is needed below to find
			// the reader record for the message link.
			String[] array=bd.addReport(para, accessoryName, accessorySaveName);
			if("true".equals(array[0])){
			result="true";
			workReportId=array[1];
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Notification code runs whether or not the save succeeded. If it failed, workReportId is
		// still the empty string.
		ManagerBD mbd=new ManagerBD();
		String accounts = "";

		
		//发送微信消息
		if(para[8].equals("1")){
			accounts = mbd.getEmployeesAccounts(para[1]);
			
			Realtimemessage api = new Realtimemessage();
			String title = "[" + para[3] + "]的";
			String reportType = para[4];
			// Every report from this method is tagged "other", whatever its type; the week/month
			// method picks the tag from the type instead.
			String catoary="other";
			// Maps the numeric report type (0 to 7) to its label; other values leave the title as
			// "[name]的" with no label.
			if ("0".equals(reportType)) {
				title += "每日工作汇报";
			} else if ("1".equals(reportType)) {
				title += "每周工作汇报";
			} else if ("2".equals(reportType)) {
				title += "半月工作汇报";
			} else if ("3".equals(reportType)) {
				title += "每月工作汇报";
			} else if ("4".equals(reportType)) {
				title += "每季工作汇报";
			} else if ("5".equals(reportType)) {
				title += "半年工作汇报";
			} else if ("6".equals(reportType)) {
				title += "每年工作汇报";
			} else if ("7".equals(reportType)) {
				title += "临时工作汇报";
			}
			
			//整理微信消息参数
			java.util.Date date = new java.util.Date();
			Map params = new HashMap();
			WorkReportBD wbd=new WorkReportBD();
			// The receiver record id and the cmdFlag tag travel with the message so the receiving
			// client can open the right report view.
			params.put("receiveRecordId", wbd.getReportLeaderId(workReportId));
			params.put("cmdFlag", catoary);
			try {
				
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				// The message text is the current timestamp followed by the title and a fixed
				// suffix.
				String titles = format.format(new java.util.Date())+title + "等待您的查看！";
				WeiXinBD weixinbd=new WeiXinBD();
				// Strips the first and last delimiter characters and turns each "$$" pair into a
				// comma, so "$12$$34$" becomes "12,34".
				String reportReaderId=para[1].substring(1,para[1].length()-1).replaceAll("\\$\\$", ",");
				weixinbd.sendMsg(reportReaderId, titles, null, null, null, "workReport", params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			// Date.getMonth is zero-based, hence the +1; the short notification title ends with
			// "(month-day)".
			title += "(" + (date.getMonth()+1) + "-" + date.getDate() + ")";
			api.sendNotify(accounts, title, "新工作汇报提醒");
		}
		
	return result;
		
	}
	/**
	 * 添加（周 ,月）工作汇报
	 * @param para
	 * @param accessoryName
	 * @param accessorySaveName
	 * @return
	 */

	public String addWeekReportOrMonthReport(String[] para,String[] accessoryName,String[] accessorySaveName){
		// As in addReportOther, the method returns "true" on success and null otherwise.
		String result=null;
		WorkReportBD wrb=new WorkReportBD();
		EmployeeVO vo=wrb.getEmployeeByID(new Long(para[2]));
		String dateCount=para[10].toString();
		String reportTime=para[11];

		//组装reportCourse

		if(para[4].equals("1")){//周工作汇报
			String	tmp=para[11];
			String startDate=tmp.substring(0,4);
			tmp=tmp.substring(tmp.indexOf("/")+1,tmp.length());
			//处理开始月份
			if(Integer.parseInt(tmp.substring(0,tmp.indexOf("/")))<10){
				startDate+="0"+Integer.parseInt(tmp.substring(0,tmp.indexOf("/")));
			}else{
				startDate+=tmp.substring(0,tmp.indexOf("/"));
			}
			//处理开始日
			tmp = tmp.substring(tmp.indexOf("/") + 1,tmp.length());
			if(Integer.parseInt(tmp)<10){
				startDate += "0" + Integer.parseInt(tmp);
			} else {
				startDate += tmp;
			}
			
			tmp=para[12];
			String endDate=tmp.substring(0,4);
			tmp=tmp.substring(tmp.indexOf("/")+1,tmp.length());
			//处理结束月份
			if(Integer.parseInt(tmp.substring(0,tmp.indexOf("/")))<10){
				endDate+="0"+Integer.parseInt(tmp.substring(0,tmp.indexOf("/")));
			}else{
				endDate+=tmp.substring(0,tmp.indexOf("/"));
			}
			//处理结束日
			tmp = tmp.substring(tmp.indexOf("/") + 1,tmp.length());
			if(Integer.parseInt(tmp)<10){
				endDate += "0" + Integer.parseInt(tmp);
			} else {
				endDate += tmp;
			}
			
			// Joins start and end with a dash, and adds count+1 in parentheses when earlier
			// reports exist; with dateCount "1" the result is start-end(2).
			if(!"".equals(dateCount)&&Integer.parseInt(dateCount)>0){
				startDate=startDate+"-"+endDate+"("+(Integer.parseInt(dateCount)+1)+")";
			}else{
				startDate=startDate+"-"+endDate;
			}
			para[11]=startDate;
		}else{//月工作汇报
	
			// Any other type is treated as monthly: para[12] is appended to para[11] directly,
			// without date normalization, and the sequence suffix is attached to that part.
			String endDate=para[12];
			if(!"".equals(dateCount)&&Integer.parseInt(dateCount)>0){
				endDate=endDate+"("+(Integer.parseInt(dateCount)+1)+")";
			}
			para[11]=para[11]+endDate;
		}
		//设置reportEmpDuty
		para[12] = vo.getEmpDuty();
		WorkreportDAO bd = new WorkreportDAO();
		//添加工作汇报
		String workReportId="";
		try {
			String[] array=bd.addReport(para, accessoryName, accessorySaveName);
			if("true".equals(array[0])){
			result="true";
			workReportId=array[1];
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String accounts = "";
		ManagerBD mbd=new ManagerBD();
		//发送微信消息
		if(para[8].equals("1")){
			accounts = mbd.getEmployeesAccounts(para[1]);
			
			Realtimemessage api = new Realtimemessage();
			String title = "[" + para[3] + "]的";
			String reportType = para[4];
			// Stays empty except for week ("week") and month ("month"); the client receives that
			// tag as cmdFlag.
			String catoary="";
			if ("0".equals(reportType)) {
				title += "每日工作汇报";
			} else if ("1".equals(reportType)) {
				title += "每周工作汇报";
				catoary="week";
			} else if ("2".equals(reportType)) {
				title += "半月工作汇报";
			} else if ("3".equals(reportType)) {
				title += "每月工作汇报";
				catoary="month";
			} else if ("4".equals(reportType)) {
				title += "每季工作汇报";
			} else if ("5".equals(reportType)) {
				title += "半年工作汇报";
			} else if ("6".equals(reportType)) {
				title += "每年工作汇报";
			} else if ("7".equals(reportType)) {
				title += "临时工作汇报";
			}
			java.util.Map params = new java.util.HashMap();
			
			WorkReportBD wbd=new WorkReportBD();
			params.put("receiveRecordId", wbd.getReportLeaderId(workReportId));
			params.put("cmdFlag", catoary);
			try {
				
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				String titles = format.format(new java.util.Date())+title + "等待您的查看！";
				WeiXinBD weixinbd=new WeiXinBD();
				String reportReaderId=para[1].substring(1,para[1].length()-1).replaceAll("\\$\\$", ",");
				weixinbd.sendMsg(reportReaderId, titles, null, null, null, "workReport", params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		// The date for the notification suffix is taken after messaging, so it can differ from the
		// timestamp in the message text.
		java.util.Date date = new java.util.Date();
			title += "(" + (date.getMonth()+1) + "-" + date.getDate() + ")";
			api.sendNotify(accounts, title, "新工作汇报提醒");
		}
		
	return result;
		
	}
	
	/**
	 * 修改月或周工作汇报.
	 * @param workReport 月或周工作汇报对象
	 * @return
	 */
	public String updateWeekReportOrMonthReport(WorkReportPO workReport) {
		// Returns whatever the DAO reports, or "false" when the DAO throws.
		String retStr="false";
		WorkreportDAO bd = new WorkreportDAO();
		try {
			retStr = bd.updateWeekReportOrMonthReport(workReport);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
	
	/**
	 * 保存工作汇报批语.
	 * @param reportPostil 工作汇报批语对象
	 * @return
	 */
	public String saveWorkReportPostil(WorkReportPostilPO reportPostil) {		
		// Same contract as the update above: the DAO result, or "false" on any exception.
		String retStr = "false";
		try {
			WorkreportDAO bd = new WorkreportDAO();
			retStr = bd.saveWorkReportPostil(reportPostil);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
	
	/**
	 * Builds an HQL query over remark records in the given domain, filtered optionally by author
	 * and by report, newest id first. Returns null when the query fails.
	 */
	public List loadWorkReportPostilList(Long domainId,
			String userId,String userIdFlag,String workReportId) {	
		List retList = null;
		try {
			StringBuffer sbHql = new StringBuffer();
			sbHql.append("select po ");
			sbHql.append("from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO po ");
			// domainId is concatenated straight into the text, so a null domain produces "=null"
			// in the query.
			sbHql.append("where po.postilDomainId=").append(domainId);
			
			Map varMap = new HashMap();
			if(userId != null && !"".equals(userId)){
				// userIdFlag "1" keeps only this user's remarks; any other value, including null,
				// keeps everyone else's.
				if(userIdFlag != null && "1".equals(userIdFlag)){
					sbHql.append(" and po.postilEmpID =:userId ");
				}else{
					sbHql.append(" and po.postilEmpID <>:userId ");
				}
				// Named parameters carry the user and report ids, so the values do not enter the
				// HQL text.
				varMap.put("userId", userId);
			}
			if(workReportId != null && !"".equals(workReportId)){
				sbHql.append(" and po.report.id =:workReportId ");
				varMap.put("workReportId", workReportId);
			}
			sbHql.append(" order by po.id desc ");
			Dbutil dbUtil = new Dbutil();
			retList = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retList;
	}
	
	/**
	 * 统计当前用户在同一周期内的工作汇报数量
	 *
	 * @param empId
	 * @param date
	 *            汇报期数
	 * @return 汇报数量
	 */
	public String checkReport(String empId, String date) {
		// Returns the number of reports by empId whose course equals date, or equals date followed
		// by "(", which counts numbered repeats such as date(2). Returns "0" when the query fails.
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String recordCount = "0";
		try {
			conn = dsb.getDataSource().getConnection();
			String strsql = "select count(*) from oa_workreport where (reportcourse=? or reportcourse like ?) and emp_id=?";
			stmt = conn.prepareStatement(strsql);
			stmt.setString(1, date);
			// The pattern date + "(%" matches only the suffixed form, so a different period that
			// merely starts with the same text is not counted unless its next character is "(".
			stmt.setString(2, date + "(%");
			stmt.setString(3, empId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				recordCount = rs.getString(1);
			}

		} catch (Exception e) {
			System.out.println("-----------------------------------------------------");
			e.printStackTrace();
			System.out.println("-----------------------------------------------------");
		} finally {
			// Closing the statement also closes its ResultSet under JDBC, and the connection is
			// closed afterwards; close errors are ignored.
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
				}
			}
		}
		return recordCount;
	}
	/**
	 *移动应用(pad端)>>查看我发送的周工作汇报
	 * @param userId
	 * @param domainId
	 * @param pageSize
	 * @param curpage
	 * @param queryText
	 * @param reportType
	 * @return
	 */
	public List getMyWeekReportList(String userId,String domainId,String pageSize,String curpage,String queryText,String reportType){
		// toIdValue re-renders numeric text through Long.parseLong, so a non-numeric id throws
		// NumberFormatException before any query is built.
		userId = toIdValue(userId);
		domainId = toIdValue(domainId);
		reportType = toIdValue(reportType);
		
		// pageSize and curpage must be numeric; page 0 is treated as page 1.
		int pageSizeInt = Integer.parseInt(pageSize);
		int curpageInt = Integer.parseInt(curpage);
		
		if(curpageInt == 0){
			curpageInt = 1;
		}
		//查询词汇
		if(queryText.trim().equals("请输入关键字") || queryText.trim().equals("")){
			queryText = "";
		}
		// Doubling single quotes lets a keyword containing ' stay inside the quoted like literals
		// below.
		queryText = queryText.replace("'", "''");
		// Lists reports sent by this user that have the requested type.
		String wherePara = " where po.empId="+userId + " and po.reportType="+reportType;
		
		if(queryText != null && !"".equals(queryText)){
			wherePara += " and ( po.previousReport like '%"+queryText+"%'";
			wherePara += " or po.nextReport like '%"+queryText+"%' )";
		}
		
		System.out.println("=====@WorkReportService--[getMyWeekReportList()]--[wherePara]=["+wherePara+"]");
		String orderby = " order by po.reportCourse desc, po.reportTime desc ";
		
		// The join with EmployeeVO on empId adds the author's photo as the last column;
		// reportReader is selected twice, so column positions matter to initList and to the
		// client.
		Page page = new Page(" po.id,po.reportType,po.reportTime,po.reportReader,po.reportReader, po.templateId,po.hadRead,po.reportCourse,po.sendType,vo.empLivingPhoto ",
		" com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO po ,com.cytenia.org.vo.usermanager.EmployeeVO vo ", wherePara+" and  po.empId=vo.empId" +" and po.reportDomainId = "+domainId+ orderby);
		page.setPageSize(pageSizeInt);
		page.setcurrentPage(curpageInt);
		List list=page.getResultList();
		// initList from WorkReportBD post-processes the raw rows before the paging totals are
		// appended.
		list = new WorkReportBD().initList(list);
		
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		// The total record count and page count are appended after the rows as strings, so callers
		// read the last two elements as totals rather than rows.
		list.add(recordCount);
		list.add(pageCount);
	
		return list;
	}
	/**
	 * 移动应用(pad端)>>查看我发送的其他版本工作汇报
	 * @param userId
	 * @param domainId
	 * @param pageSize
	 * @param curpage
	 * @param queryText
	 * @return
	 */
	public List getMyOtherReportList(String userId,String domainId,String pageSize,String curpage,String queryText){
		userId = toIdValue(userId);
		domainId = toIdValue(domainId);
		
		int pageSizeInt = Integer.parseInt(pageSize);
		int curpageInt = Integer.parseInt(curpage);
		
		if(curpageInt == 0){
			curpageInt = 1;
		}
		//查询词汇
		if(queryText.trim().equals("请输入关键字") || queryText.trim().equals("")){
			queryText = "";
		}
		queryText = queryText.replace("'", "''");
		// Same shape as getMyWeekReportList, except that the keyword also searches reportTitle and
		// the title is selected.
		String wherePara = " where po.empId="+userId;
		//排除周报与月报
		wherePara +=" and po.reportType not in (1,3) ";
		
		if(queryText != null && !"".equals(queryText)){
			wherePara += " and ( po.previousReport like '%"+queryText+"%'";
			wherePara += " or po.reportTitle like '%"+queryText+"%'";
			wherePara += " or po.nextReport like '%"+queryText+"%' )";
		}
		
		String orderby = " order by po.reportCourse desc, po.reportTime desc ";
		
		Page page = new Page(" po.id,po.reportType,po.reportTime,po.reportReader,po.reportReader, po.templateId,po.hadRead,po.reportCourse,po.sendType,po.reportTitle,vo.empLivingPhoto ",
		" com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO po ,com.cytenia.org.vo.usermanager.EmployeeVO vo ", wherePara+" and  po.empId=vo.empId" +" and po.reportDomainId = "+domainId+ orderby);
		page.setPageSize(pageSizeInt);
		page.setcurrentPage(curpageInt);
		List list=page.getResultList();
		list = new WorkReportBD().initList(list);
		
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		list.add(recordCount);
		list.add(pageCount);
	
		return list;
	}
	/**
	 * 移动应用(pad端)>收到的周工作汇报
	 * @param userId
	 * @param orgId
	 * @param domainId
	 * @param pageSize
	 * @param curpage
	 * @param queryText
	 * @param reportType
	 * @return
	 */
	public List getSubWeekReportList(String userId
			,String orgId,String domainId,String pageSize,String curpage,String queryText,String reportType){
		// Lists reports received by this user: the WorkReportLeaderPO row is the user's copy and
		// poo is the report it points to.
		userId = toIdValue(userId);
		domainId = toIdValue(domainId);
		reportType = toIdValue(reportType);
		
		int pageSizeInt = Integer.parseInt(pageSize);
		int curpageInt = Integer.parseInt(curpage);
		
		if(curpageInt == 0){
			curpageInt = 1;
		}
		//查询词汇
		if(queryText.trim().equals("请输入关键字") || queryText.trim().equals("")){
			queryText = "";
		}
		queryText = queryText.replace("'", "''");
		String where = "1=1 and poo.reportType="+reportType+" ";
		//查询词汇
		String dataType = SystemCommon.getDatabaseType();
		if(queryText != null && !"".equals(queryText)){
			if("oracle".equals(dataType)){
				where +=" and ( dbms_lob.instr(poo.previousReport,'"+queryText+"',1,1)>0 ";
				where +=" or dbms_lob.instr(poo.nextReport,'"+queryText+"',1,1)>0 )";
			}else{
				where +=" and ( poo.previousReport like '%"+queryText+"%'";
				where +=" or poo.nextReport like '%"+queryText+"%' )" ;
			}
		}
		
		String orderby = " order by poo.reportCourse desc,poo.reportTime desc ";
		
		// The select ends with the receiver record id (po.id) after the photo, and po.hadRead is
		// this reader's own read flag.
		Page page = new Page(" poo.id,po.hadRead,poo.reportTime,poo.reportEmpName,poo.reportType,poo.reportReader,poo.empId,poo.reportCourse,vo.empLivingPhoto,po.id" ,
		" com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po join po.report poo ,com.cytenia.org.vo.usermanager.EmployeeVO vo ",
		" where  po.empId="+userId+" and  poo.empId=vo.empId "+
				(domainId!=null?" and po.rlDomainId = "+domainId:"")+" and "+where+orderby);
		
		page.setPageSize(pageSizeInt);
		page.setcurrentPage(curpageInt);
		List list=page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		list.add(recordCount);
		list.add(pageCount);
		return list;
	}
	/**
	 * 移动应用(pad端)>收到的其他版本工作汇报
	 * @param userId
	 * @param orgId
	 * @param domainId
	 * @param pageSize
	 * @param curpage
	 * @param queryText
	 * @return
	 */
	public List getSubOtherReportList(String userId
			,String orgId,String domainId,String pageSize,String curpage,String queryText){
		// Received reports of every type except 1, 3 and 8; the columns match the week version
		// plus reportTitle, with reportCourse last.
		userId = toIdValue(userId);
		domainId = toIdValue(domainId);
		
		int pageSizeInt = Integer.parseInt(pageSize);
		int curpageInt = Integer.parseInt(curpage);
		
		if(curpageInt == 0){
			curpageInt = 1;
		}
		//查询词汇
		if(queryText.trim().equals("请输入关键字") || queryText.trim().equals("")){
			queryText = "";
		}
		queryText = queryText.replace("'", "''");
		// The type filter is appended after the keyword clause, so the query ends with the
		// exclusion whichever database branch ran.
		String where = "1=1  ";
		//查询词汇
		String dataType = SystemCommon.getDatabaseType();
		if(queryText != null && !"".equals(queryText)){
			if("oracle".equals(dataType)){
				where +=" and ( dbms_lob.instr(poo.previousReport,'"+queryText+"',1,1)>0 ";
				where +=" or dbms_lob.instr(poo.reportTitle,'"+queryText+"',1,1)>0 ";
				where +=" or dbms_lob.instr(poo.nextReport,'"+queryText+"',1,1)>0 )";
			}else{
				where +=" and ( poo.previousReport like '%"+queryText+"%'";
				where +=" or poo.reportTitle like '%"+queryText+"%' ";
				where +=" or poo.nextReport like '%"+queryText+"%' )";
			}
		}
		
//		排除周报与月报
		where +=" and poo.reportType not in (1,3,8) ";
		
		Page page = new Page(" poo.id,po.hadRead,poo.reportTime,poo.reportEmpName,poo.reportType,poo.reportReader,poo.empId,poo.reportTitle,vo.empLivingPhoto,po.id, poo.reportCourse",
					" com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po join po.report poo ,com.cytenia.org.vo.usermanager.EmployeeVO vo ", " where po.empId="+userId +
					" and poo.empId=vo.empId"+(domainId!=null?" and po.rlDomainId = "+domainId:"")+" and "+where+" order by poo.reportCourse desc, poo.reportTime desc ");
		page.setPageSize(pageSizeInt);
		page.setcurrentPage(curpageInt);
		List list=page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		list.add(recordCount);
		list.add(pageCount);
		return list;
	}
	/**
	 * 移动应用(pad端)>搜索下属的周工作汇报
	 * @param userId
	 * @param orgId
	 * @param domainId
	 * @param pageSize
	 * @param curpage
	 * @param queryText
	 * @param reportType
	 * @return
	 */
	public List getSearchWeekReportList(String userId
			,String orgId,String domainId,String pageSize,String curpage,String queryText,String reportType){
		// Lists week-type reports by other users that the viewer may see, according to the right
		// scope stored for the code "04*02*01". Only reports with sendType 1 are included.
		userId = toIdValue(userId);
		orgId = toIdValue(orgId);
		domainId = toIdValue(domainId);
		reportType = toIdValue(reportType);
		
		int pageSizeInt = Integer.parseInt(pageSize);
		int curpageInt = Integer.parseInt(curpage);
		
		if(curpageInt == 0){
			curpageInt = 1;
		}
		//查询词汇
		if(queryText.trim().equals("请输入关键字") || queryText.trim().equals("")){
			queryText = "";
		}
		queryText = queryText.replace("'", "''");
		String where = "1=1 and poo.reportType="+reportType+" ";
		where +=" and poo.sendType=1 ";
		//查询词汇
		String dataType = SystemCommon.getDatabaseType();
		if(queryText != null && !"".equals(queryText)){
			if("oracle".equals(dataType)){
				where +=" and ( dbms_lob.instr(poo.previousReport,'"+queryText+"',1,1)>0 ";
				where +=" or dbms_lob.instr(poo.nextReport,'"+queryText+"',1,1)>0 )";
			}else{
				where +=" and ( poo.previousReport like '%"+queryText+"%'";
				where +=" or poo.nextReport like '%"+queryText+"%' )";
			}
		}
		String s0 =" com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO poo ,com.cytenia.org.vo.usermanager.EmployeeVO vo  ";
		
		//判断权限 开始
		ManagerBD bd = new ManagerBD();
		// rang is computed from the first scope row but is not used in the query below.
		List rightlist = bd.getRightScope(userId+"","04*02*01");
		String rang = "*AAAA*";
		if(rightlist != null && rightlist.size() >0){
			Object[] obj = (Object[])rightlist.get(0);
			if(obj[0] != null && obj[0].toString().equals("0")){
				rang = "*0*";
	    	}else if(obj[0] != null && (obj[0].toString().equals("2") || obj[0].toString().equals("3"))){
	    		rang = "*"+orgId+"*";
	    	}
	    	else if(obj[0] != null && obj[0].toString().equals("4")){
	    		if(obj[1] != null){
	    			rang = obj[1].toString();
	    		} else {
	    			rang = "*"+orgId+"*";
	    		}
	    	}
			
		}
		
		
		// Loads the scope again; the first row's obj[0] picks the filter and obj[1] holds an
		// optional range string.
		rightlist = bd.getRightScope(userId+"","04*02*01");
		if(rightlist != null && rightlist.size() >0){
			Object[] obj = (Object[])rightlist.get(0);
			// Scope "1" limits the list to the viewer's own reports, and scope "3" to reports
			// filed under the viewer's org.
			if(obj[0] != null && obj[0].toString().equals("1")){
				where += " and poo.empId="+userId;
			} 
			else if(obj[0] != null && obj[0].toString().equals("3")){
				where += " and poo.reportOrgID="+orgId;
			}
			else if(obj[0] != null && obj[0].toString().equals("2")){
				// Scope "2" covers the viewer's org and the orgs returned by getSons; when there
				// are none, only the org itself is used.
				String ids = "";
				OrganizationBD obd = new OrganizationBD();
				List list = obd.getSons(orgId);
				if(list == null || list.size() == 0){
					where += " and poo.reportOrgID="+orgId;
				}else{
					for(int j=0;j<list.size();j++){
						ids += list.get(j).toString()+",";
					}
					ids += orgId+",";
					// Drops the trailing comma from the id list, so "4,5,9," becomes "4,5,9".
					ids = ids.substring(0,ids.trim().length()-1);
					where += " and ("+convertStr(ids,"poo.reportOrgID",false)+")";
				}
			}else if(obj[0] != null && obj[0].toString().equals("4")){
				// Scope "4" without a range string uses a per-user list taken from column 2 of
				// getRightScopeList.
				if(obj[1] == null || obj[1].equals("") || obj[1].equals("null") || obj[1].equals("NULL")){
					WorkReportLeaderProductBD wrlpBD = new WorkReportLeaderProductBD();
					List rightList = wrlpBD.getRightScopeList(userId+"","04*02*01");
					String userStr = "-1";
					if(rightList != null && rightList.size() > 0){
						Object[] objRight = (Object[]) rightList.get(0);
						// For "$12$$34$": the outer characters are stripped, '$' becomes ',', and
						// the text is split on ",,", giving 12 and 34. userStr then becomes
						// "-1,12,34", and the leading -1 keeps the IN list from being empty.
						String userIdStr = objRight[2].toString();
						userIdStr = userIdStr.substring(1,userIdStr.length()-1);
						userIdStr = userIdStr.replace('$',',');
						
						String[] userStrTemp = userIdStr.split(",,");
						for(int i=0;i<userStrTemp.length;i++){
							userStr +=","+userStrTemp[i];
						}
					}
					where += " and poo.empId in("+userStr+")";
				}
				else {
					// With a range string, strip the outer stars and split on "**": "*5**7*" gives
					// 5 and 7. Each org is added together with its children from getSons.
					rang = obj[1].toString();
					rang=rang.substring(1, rang.length()-1);
					String[] tmp = rang.split("\\*\\*");
					if(tmp.length > 0){
						String ids = "";
						for(int i=0;i<tmp.length;i++){
							ids += tmp[i] + ",";
							OrganizationBD obd = new OrganizationBD();
							List list = obd.getSons(tmp[i]);
							for(int j=0;j<list.size();j++){
								ids += list.get(j).toString()+",";
							}
						}
						ids = ids.substring(0,ids.trim().length()-1);
						where += " and ("+convertStr(ids,"poo.reportOrgID",false)+")";
					}
				}
			}
		}else{
			where +=" and poo.reportOrgID=9999999 ";
		}
		// When the viewer has no scope row, the where clause filters on reportOrgID=9999999.
		String orderby = " order by poo.reportCourse desc,poo.reportTime desc ";
		//判断权限 结束
			Page page = new Page("poo.id,poo.reportTime,poo.reportEmpName,poo.reportType,poo.reportReader,poo.empId,poo.reportCourse,vo.empLivingPhoto", s0,
					" where  poo.empId=vo.empId  and "+(domainId!=null?" poo.reportDomainId = "+domainId:"")+" and "+where+orderby );
	
			page.setPageSize(pageSizeInt);
			page.setcurrentPage(curpageInt);
			List list=page.getResultList();
			
			String recordCount = String.valueOf(page.getRecordCount());
			String pageCount = String.valueOf(page.getPageCount());
			list.add(recordCount);
			list.add(pageCount);
			return list;
		 
		
	}
	/**
	 * 移动应用(pad端)>搜索下属的其他版本工作汇报
	 * @param userId
	 * @param orgId
	 * @param domainId
	 * @param pageSize
	 * @param curpage
	 * @param queryText
	 * @return
	 */
	public List getSearchOtherReportList(String userId,String orgId,String domainId,String pageSize,String curpage,String queryText){
		// The "other" counterpart of getSearchWeekReportList: same scope rules, with the keyword
		// also matching reportTitle and types 1, 3 and 8 excluded. It calls the two-argument
		// convertStr.
		userId = toIdValue(userId);
		orgId = toIdValue(orgId);
		domainId = toIdValue(domainId);
		int pageSizeInt = Integer.parseInt(pageSize);
		int curpageInt = Integer.parseInt(curpage);
		if(curpageInt == 0){
			curpageInt = 1;
		}
		//查询词汇
		if(queryText.trim().equals("请输入关键字") || queryText.trim().equals("")){
			queryText = "";
		}
		queryText = queryText.replace("'", "''");
		String where = "1=1  ";
		where +=" and poo.sendType=1 ";
		//查询词汇
		String dataType = SystemCommon.getDatabaseType();
		if(queryText != null && !"".equals(queryText)){
			if("oracle".equals(dataType)){
				where +=" and ( dbms_lob.instr(poo.previousReport,'"+queryText+"',1,1)>0 ";
				where +=" or dbms_lob.instr(poo.reportTitle,'"+queryText+"',1,1)>0 ";
				where +=" or dbms_lob.instr(poo.nextReport,'"+queryText+"',1,1)>0 )";
			}else{
				where +=" and ( poo.previousReport like '%"+queryText+"%'";
				where +=" or poo.reportTitle like '%"+queryText+"%' ";
				where +=" or poo.nextReport like '%"+queryText+"%' )";
			}
		}
		//排除周报与月报
		where +=" and poo.reportType not in (1,3,8) ";
		//判断权限 开始
		ManagerBD bd = new ManagerBD();
		// Unlike the week version, the scope rows are loaded once and used directly.
		List rightlist = bd.getRightScope(userId+"","04*02*01");
		if(rightlist != null && rightlist.size() >0){
			Object[] obj = (Object[])rightlist.get(0);
			if(obj[0] != null && obj[0].toString().equals("1")){
				where += " and poo.empId="+userId;
			} 
			else if(obj[0] != null && obj[0].toString().equals("3")){
				where += " and poo.reportOrgID="+orgId;
			}
			else if(obj[0] != null && obj[0].toString().equals("2")){
				String ids = "";
				OrganizationBD obd = new OrganizationBD();
				List list = obd.getSons(orgId);
				if(list == null || list.size() == 0){
					where += " and poo.reportOrgID="+orgId;
				}else{
					for(int j=0;j<list.size();j++){
						ids += list.get(j).toString()+",";
					}
					ids += orgId+",";
					ids = ids.substring(0,ids.trim().length()-1);
					where += " and ("+convertStr(ids,"poo.reportOrgID")+")";
				}
			}else if(obj[0] != null && obj[0].toString().equals("4")){
				// Scope "4" with no usable range string falls back to the per-user list, built the
				// same way as in the week search.
				if(obj[1] == null || obj[1].equals("") || obj[1].equals("null") || obj[1].equals("NULL")){
					WorkReportLeaderProductBD wrlpBD = new WorkReportLeaderProductBD();
					List rightList = wrlpBD.getRightScopeList(userId+"","04*02*01");
					String userStr = "-1";
					if(rightList != null && rightList.size() > 0){
						Object[] objRight = (Object[]) rightList.get(0);
						String userIdStr = objRight[2].toString();
						userIdStr = userIdStr.substring(1,userIdStr.length()-1);
						userIdStr = userIdStr.replace('$',',');
						
						String[] userStrTemp = userIdStr.split(",,");
						for(int i=0;i<userStrTemp.length;i++){
							userStr +=","+userStrTemp[i];
						}
					}
					where += " and poo.empId in("+userStr+")";
				}
				else {
					// Range string such as "*5**7*": trimmed to "5**7" and split on "**", then
					// each org id is expanded with its children.
					String rang = obj[1].toString();
					rang=rang.substring(1, rang.length()-1);
					String[] tmp = rang.split("\\*\\*");
					if(tmp.length > 0){
						String ids = "";
						for(int i=0;i<tmp.length;i++){
							ids += tmp[i] + ",";
							OrganizationBD obd = new OrganizationBD();
							List list = obd.getSons(tmp[i]);
							for(int j=0;j<list.size();j++){
								ids += list.get(j).toString()+",";
							}
						}
						ids = ids.substring(0,ids.trim().length()-1);
						where += " and ("+convertStr(ids,"poo.reportOrgID")+")";
					}
				}
			}
		}else{
			where +=" and poo.reportOrgID=9999999 ";
		}
		where +=" and poo.sendType=1 ";
		//判断权限 结束
		Page page = new Page(" poo.id, poo.reportTime, poo.reportEmpName, poo.reportType, poo.reportReader, poo.empId, poo.reportTitle, vo.empLivingPhoto, poo.reportCourse"  ,
				" com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO poo ,com.cytenia.org.vo.usermanager.EmployeeVO vo"  ,
					" where  poo.empId=vo.empId and "+(domainId!=null?" poo.reportDomainId = "+domainId:"")+" and "+where+" order by poo.reportCourse desc, poo.reportTime desc ");
		page.setPageSize(pageSizeInt);
		page.setcurrentPage(curpageInt);
		List list=page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		list.add(recordCount);
		list.add(pageCount);
		return list;
		
	}
	
	/**
	 * Returns null or blank input unchanged. Otherwise it trims, parses as a long and prints the
	 * number back, so " 0012 " becomes "12"; non-numeric text throws NumberFormatException.
	 */
	private static String toIdValue(String value){
		if(value == null || "".equals(value.trim())){
			return value;
		}
		return String.valueOf(Long.parseLong(value.trim()));
	}
	
	/**
	 * Turns "12, 34,,56" into ",12,34,56": blanks are skipped and each part is parsed as a long.
	 * The leading comma lets callers append the result straight after "-1". A null input gives "".
	 */
	private static String toIdList(String value){
		StringBuffer ids = new StringBuffer();
		if(value == null){
			return ids.toString();
		}
		String[] parts = value.split(",");
		for(int i=0;i<parts.length;i++){
			String part = parts[i].trim();
			if(!"".equals(part)){
				ids.append(",").append(Long.parseLong(part));
			}
		}
		return ids.toString();
	}
	
	/**
	 * Builds "fields in (...)" from a comma-separated id list. Above 500 ids, the list is split
	 * into chunks of up to 500 joined with OR, so each IN list holds at most the -1 plus 500
	 * values.
	 */
	private String convertStr(String strIds,String fields,boolean isString){
		StringBuffer where = new StringBuffer();
		String[] tmp = strIds.split(",");
		int max=500;
		if(tmp.length > max){
			// Number of chunks, rounded up: 1201 ids give 3 chunks of 500, 500 and 201.
			int t = tmp.length % max==0?tmp.length / max:tmp.length / max+1;
			for(int i=0;i<t;i++ ){
				if(i==0){
					// isString changes only the leading placeholder to the quoted '-1'; the ids
					// themselves are appended unquoted.
					if(isString){
						where.append(fields+" in ('-1'");
					}else{
						where.append(fields+" in (-1");
					}
					for(int j=0;j<max;j++){
						// The bound check stops the last, partial chunk at the end of the array.
						if(i*max + j<tmp.length){
							where.append(","+tmp[i*max+j]);
						}
					}
					where.append(")");
				}else{
					if(isString){
						where.append(" or "+fields+" in ('-1'");
					}else{
						where.append(" or "+fields+" in (-1");
					}
					for(int j=0;j<max;j++){
						if(i*max+j<tmp.length){
							where.append(","+tmp[i*max+j]);
						}
					}
					where.append(")");
				}
			}
		}else{
			where.append(fields+" in (");
			where.append(strIds);
			where.append(")");
		}
		return where.toString();
	}
	/**
	 * Same chunking as the three-argument form, always with the numeric -1 placeholder. With 500
	 * ids or fewer the list is used exactly as given, without -1.
	 */
	private String convertStr(String strIds,String fields){
		StringBuffer where = new StringBuffer();
		String[] tmp = strIds.split(",");
		int max=500;
		if(tmp.length > max){
			int t = tmp.length % max==0?tmp.length / max:tmp.length / max+1;
			for(int i=0;i<t;i++ ){
				if(i==0){
					where.append(fields+" in (-1");
					for(int j=0;j<max;j++){
						if(i*max + j<tmp.length){
							where.append(","+tmp[i*max+j]);
						}
					}
					where.append(")");
				}else{
					where.append(" or "+fields+" in (-1");
					for(int j=0;j<max;j++){
						if(i*max+j<tmp.length){
							where.append(","+tmp[i*max+j]);
						}
					}
					where.append(")");
				}
			}
		}else{
			where.append(fields+" in (");
			where.append(strIds);
			where.append(")");
		}
		return where.toString();
	}
	
	
	/**
	 * 移动应用(pad端)>
	 * 我收到的周报工作汇报明细查看
	 * @param domainId
	 * @param sendRecordId
	 * @param receiveRecordId
	 * @param status
	 * @return
	 */
	public List getMyWeekReportDetail(String domainId, String sendRecordId,
			String receiveRecordId, String status){
		// Loads the report through WorkReportLeaderBD and returns the first three entries of the
		// vector it returns, so that vector must hold at least three elements.
		List result = new ArrayList();
		WorkReportLeaderBD bd = new WorkReportLeaderBD();		
		
		Vector vec = bd.load(sendRecordId, receiveRecordId, status, new Long(domainId));
		// Opening the detail with a send record id marks that report's remark status as "1" as a
		// side effect.
		if(sendRecordId!=null&&!"".equals(sendRecordId)){
			bd.updatePostilStatus(sendRecordId, "1");
		}
		result.add(vec.get(0));
		result.add(vec.get(1));
		result.add(vec.get(2));
		
		return result;
	}
	/**
	 * 移动应用(pad端)>
	 * 我收到的其他版本工作汇报明细查看
	 * @param domainId
	 * @param sendRecordId
	 * @param receiveRecordId
	 * @param status
	 * @return
	 */
	public List getMyOtherReportDetail(String domainId, String sendRecordId,
			String receiveRecordId, String status){
		// Loads through WorkReportLeaderProductBD but updates remark status through
		// WorkReportLeaderBD, and returns only the first two vector entries.
		List result = new ArrayList();
		WorkReportLeaderProductBD bd = new WorkReportLeaderProductBD();		
		
		Vector vec = bd.load(sendRecordId, receiveRecordId, status, new Long(domainId));
		if(sendRecordId!=null&&!"".equals(sendRecordId)){
			WorkReportLeaderBD wrlbd = new WorkReportLeaderBD();
			wrlbd.updatePostilStatus(sendRecordId, "1");
		}
		result.add(vec.get(0));
		result.add(vec.get(1));
		return result;
	}
	
	
	/**
	 * Saves a report, numbers it when earlier reports of the same course exist, then creates one
	 * unread reader record per reader and notifies each reader.
	 */
	public void saveReport(WorkReportPO po)
	{
		Dbutil bd=new Dbutil();
		// The like pattern puts % on both sides, so any course containing this one is counted;
		// with two matches the new course becomes course(3).
		String sql = "select count(report_id) from oa_workreport where REPORTCOURSE like :reportCourse and emp_id="+po.getEmpId();
		try {
			Map varMap = new HashMap();
			varMap.put("reportCourse", "%" + po.getReportCourse() + "%");
			String count = bd.getDataListBySQL(sql, varMap).get(0).toString();
			
			// Errors in the count step are swallowed, and the course is then saved without a
			// suffix.
			if (!count.equals("")&&!count.equals("0")) {
				int  c=Integer.parseInt(count)+1;
				po.setReportCourse(po.getReportCourse() + "(" + c + ")");
			}
		} catch (Exception e) {
		}
	
		
		Long id=null;
		try {
			// The generated id links the reader records below; if the save fails, the method
			// prints a message and returns without creating readers.
			id = bd.savePO(po, "com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO");
		} catch (Exception e) {
			System.out.println("==============添加工作汇报出错了===================");
			return;
		}

		String reportReaderId=po.getReportReaderId();
		// "$$" is first collapsed to "$" and then every "$" becomes a comma: "$12$$34$" turns into
		// ",12,34,", and the empty pieces from the split are skipped by the check below.
		reportReaderId=reportReaderId.replaceAll("\\$\\$","\\$").replaceAll("\\$",",");
		
		String[] arr=reportReaderId.split(",");
	
		if(arr!=null&&arr.length>0){
			
		for(int i=0;i<arr.length;i++){
				String emp_id=arr[i];
				if (emp_id != null && !emp_id.equals("")) {
					WorkReportLeaderPO workReportLeaderPO=new WorkReportLeaderPO();
					
					// Each reader id must be numeric. The record starts unread (0) and carries the
					// report object, its id and its domain.
					workReportLeaderPO.setEmpId(new Long(emp_id));
					workReportLeaderPO.setHadRead(Byte.parseByte("0"));
					workReportLeaderPO.setReport(po);
					workReportLeaderPO.setReportId(id);
					workReportLeaderPO.setRlDomainId(po.getReportDomainId());
					try {
						bd.savePO(workReportLeaderPO, "com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO");
						//直接给领导发提醒消息
						ManagerBD mbd=new ManagerBD();
						String accounts = mbd.getEmployeesAccounts(emp_id);
						
						Realtimemessage api = new Realtimemessage();
						String title = "[" + po.getReportEmpName() + "]";
						String reportType = Byte.toString(po.getReportType());
						// Only types 0 to 6 get a label here; any other type leaves just "[name]".
						if ("0".equals(reportType)) {
							title += "每日工作汇报";
						} else if ("1".equals(reportType)) {
							title += "每周工作汇报";
						} else if ("2".equals(reportType)) {
							title += "半月工作汇报";
						} else if ("3".equals(reportType)) {
							title += "每月工作汇报";
						} else if ("4".equals(reportType)) {
							title += "每季工作汇报";
						} else if ("5".equals(reportType)) {
							title += "半年工作汇报";
						} else if ("6".equals(reportType)) {
							title += "每年工作汇报";
						}
				        
						java.util.Date date = new java.util.Date();
						title += "(" + (date.getMonth()+1) + "-" + date.getDate() + ")";
						api.sendNotify(accounts, title, "新工作汇报提醒");
						
							
					} catch (Exception ex) {
						System.out.println("==============添加工作汇报出错了222===================");
					}
				}
			}
		}
		
		
	}
		
	
	/**
	 * Counts unread received reports for the user, excluding type 8, by fetching the matching ids
	 * and taking the list size. Returns 0 when nothing is found or the query throws.
	 */
	public int  getUnreadReportNum(String user_id){
		CommonBD bd=new CommonBD();
		String hql="select poo.id from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po join po.report poo where po.hadRead=0 and poo.reportType<>8 and po.empId=";
		List list;
		int r=0;
		try {
			list = bd.getListByHQL(hql + toIdValue(user_id));
			if(list!=null&&list.size()>0){
				r=list.size();
			}
		} catch (Exception e) {
		}
	
		return r;
	}
	
//	按类型统计未读工作汇报数
	public int  getUnreadReportNumByType(String user_id,String type){
		CommonBD bd=new CommonBD();
		String hql="select poo.id from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po join po.report poo where po.hadRead=0 and poo.reportType=1 and po.empId=";
		
		if(type.equals("month")){
			hql="select poo.id from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po join po.report poo where po.hadRead=0 and poo.reportType=3 and po.empId=";
		}else if(type.equals("other")){
			hql="select poo.id from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po join po.report poo where po.hadRead=0 and poo.reportType<>1 and  poo.reportType<>3 and poo.reportType<>8 and po.empId=";
		}
		List list;
		int r=0;
		try {
			list = bd.getListByHQL(hql + toIdValue(user_id));
		
			if(list!=null&&list.size()>0){
				r=list.size();
			}
		} catch (Exception e) {
		}
	
		return r;
	}
	
	/**
	 * 标记工作汇报已读
	 * @param id
	 * @return
	 */
	public int updateReportToRead(String id){
		CommonBD bd=new CommonBD();
		// Sets the read flag on the report row itself, not on a reader's copy; returns the number
		// of updated rows, or 0 on failure.
		String sql="update oa_workreport  set HADREAD=1 where REPORT_ID=";
		int r=0;
		try {
			r = bd.excuteUpdateBySQL(sql + toIdValue(id));
		} catch (Exception e) {
		}
		return r;
	}
	
	/**
	 * Returns the user's reader record for the report. An empty result makes list.get(0) throw,
	 * and that exception reaches the caller.
	 */
	public WorkReportLeaderPO getWorkReportLeaderPO(String report_id,String user_id)throws Exception{
		CommonBD bd=new CommonBD();
		String hql="select po from  com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po  join po.report poo where poo.id="+toIdValue(report_id)+" and po.empId="+toIdValue(user_id);
		List list=bd.getListByHQL(hql);
		WorkReportLeaderPO po=(WorkReportLeaderPO)list.get(0);
		return po;
	}
	
	/**
	 * 更改工作汇报阅读状态
	 * @param id
	 * @return
	 */
	public int updateReportToReadForLeader(long id){
		// Marks one reader record as read by its own key; 0 means no row was updated or the update
		// failed.
		CommonBD bd=new CommonBD();
		String sql="update oa_workreportleader  set HADREAD=1 where REPORTLEADER_ID="+id;
		int r=0;
		try {
			r = bd.excuteUpdateBySQL(sql);
		} catch (Exception e) {
		}
		return r;
	}
	
	
	
	/**
	 * 移动应用(pad端)
	 * 搜索所有用户的工作汇报
	 * @param userId : 当前用户ID
	 * @param orgId : 当前用户的部门ID
	 * @param domainId : 域ID
	 * @param pageSize : 分页，每页显示的记录数
	 * @param curPage : 分页，当前页
	 * @param searchType : 搜索类型，week--周报 month--月报 other--其他，其余为全部
	 * @param searchUserId : 查询对象ID（空为全部）
	 * @param searchOrgId : 查询对象部门ID（空为全部）
	 * @param searchByTime : 是否加时间限制条件
	 * @param searchBeginTime : 检索开始时间,格式:日期(yyyy-mm-dd)
	 * @param searchEndTime : 检索结束时间,格式:日期(yyyy-mm-dd)
	 * @param queryText : 查询关键字
	 * @return
	 */
	public List getSearchAllReportList(String userId,String orgId,String domainId,String pageSize,String curPage,
			String searchType,String searchUserId,String searchOrgId,String searchByTime,
			String searchBeginTime,String searchEndTime,String queryText){
		
		// Applies the optional filters (type, users, orgs, time, keyword) first, then the viewer's
		// right scope, and always requires sendType 1.
		int pageSizeInt = Integer.parseInt(pageSize);
		int curpageInt = Integer.parseInt(curPage);
		
		if(curpageInt == 0){
			curpageInt = 1;
		}
		userId = toIdValue(userId);
		orgId = toIdValue(orgId);
		domainId = toIdValue(domainId);
		
		StringBuffer sbWhere = new StringBuffer();
		sbWhere.append(" WHERE poo.empId=vo.empId ");
		// toIdValue returns null for a null domainId; that is not equal to "", so the condition
		// still adds the domain filter.
		if(!"".equals(domainId)){
			sbWhere.append(" AND poo.reportDomainId=").append(domainId);
		}
		if("week".equals(searchType)){//周报
			sbWhere.append(" AND poo.reportType=1 ");
		}else if("month".equals(searchType)){//月报
			sbWhere.append(" AND poo.reportType=3 ");
		}else if("other".equals(searchType)){//其它
			sbWhere.append(" AND poo.reportType not in (1,3,8) ");
		}
		
		if(!"".equals(searchUserId)){//用户Id
			// toIdList yields ",12,34" for "12, 34", giving "in(-1,12,34)"; a non-numeric entry
			// throws. searchUserId must not be null.
			sbWhere.append(" AND poo.empId in(-1").append(toIdList(searchUserId)).append(")");
		}
		if(queryText != null){
			queryText = queryText.replace("'", "''");
		}
		if(queryText != null && !"".equals(queryText)){
			sbWhere.append(" AND ( poo.reportTitle like '%").append(queryText).append("%'");
			sbWhere.append("    or poo.reportCourse like '%").append(queryText).append("%'");
			sbWhere.append("    or poo.previousReport like '%").append(queryText).append("%'");
			sbWhere.append("    or poo.nextReport like '%").append(queryText).append("%' ) ");
		}
		
		//转换查询部门ID
		if(!"".equals(searchOrgId)){
			StringBuffer sbSearchOrgId_Actual = new StringBuffer();
			StringBuffer sbSearchOrgId = new StringBuffer();
			String[] searchOrgIdsArr = searchOrgId.split(",");
			int searchOrgIdsArrLen = searchOrgIdsArr.length;
			for (int i = 0; i < searchOrgIdsArrLen; i++) {
				// Wraps each org id in stars, so "5,7" becomes "*5**7*", the range form
				// getValidOrgsByRange is given here.
				sbSearchOrgId.append("*").append(searchOrgIdsArr[i]).append("*");
			}
			OrganizationBD oBD = new OrganizationBD();
			List _list = oBD.getValidOrgsByRange(sbSearchOrgId.toString(), domainId);		
			if (_list != null) {
				int _listSize = _list.size();
				for (int j = 0; j < _listSize; j++) {
					Object[] obj = (Object[]) _list.get(j);
					sbSearchOrgId_Actual.append(obj[0].toString()).append(",");
				}
			}
			// The valid org ids keep their trailing commas and " -1" closes the list, as in
			// "in(5,7, -1)". When no org matches, this leaves "in( -1)".
			sbWhere.append(" AND poo.reportOrgID in(").append(sbSearchOrgId_Actual.toString()).append(" -1) ");
		}
		
		//时间限制
		if("1".equals(searchByTime) && !"".equals(searchBeginTime)){//searchBeginTime、searchEndTime格式：yyyy-MM-dd
			searchBeginTime = searchBeginTime + " 00:00:00";
			searchEndTime = searchEndTime + " 23:59:59";
			searchBeginTime = searchBeginTime.replace("'", "''");
			searchEndTime = searchEndTime.replace("'", "''");
			String databaseType = SystemCommon.getDatabaseType();
			// MySQL compares the text directly; other databases convert both ends with
			// EZOFFICE.FN_STRTODATE first.
			if (databaseType.indexOf("mysql") >= 0) {
				sbWhere.append(" AND ( poo.reportTime between '").append(searchBeginTime).append("' ");
				sbWhere.append(" and '").append(searchEndTime).append("' ) ");
			}else{
				sbWhere.append(" AND ( poo.reportTime between EZOFFICE.FN_STRTODATE('").append(searchBeginTime).append("','L') ");
				sbWhere.append(" and EZOFFICE.FN_STRTODATE('").append(searchEndTime).append("','L') ) ");
			}
			
		}
		
		sbWhere.append("");
		sbWhere.append("");
		
		
		
		
		//判断权限 开始--------------------------------------------------------------------------------------------
		ManagerBD bd = new ManagerBD();
		// Same scope rules as the per-type searches, using the two-argument convertStr for org
		// lists.
		List rightList = bd.getRightScope(userId+"","04*02*01");
		if(rightList != null && rightList.size() > 0){
			Object[] obj = (Object[])rightList.get(0);
			if(obj[0] != null && obj[0].toString().equals("1")){//个人
				sbWhere.append(" AND poo.empId=").append(userId);
			} 
			else if(obj[0] != null && obj[0].toString().equals("3")){//本部门
				sbWhere.append(" AND poo.reportOrgID=").append(orgId);
			}
			else if(obj[0] != null && obj[0].toString().equals("2")){//管理部门及子部门 
				String ids = "";
				OrganizationBD obd = new OrganizationBD();
				List list = obd.getSons(orgId);
				if(list == null || list.size() == 0){
					sbWhere.append(" AND poo.reportOrgID=").append(orgId);
				}else{
					for(int j=0;j<list.size();j++){
						ids += list.get(j).toString()+",";
					}
					ids += orgId+",";
					ids = ids.substring(0,ids.trim().length()-1);
					String convertedIds = convertStr(ids,"poo.reportOrgID");
					sbWhere.append(" AND (").append(convertedIds).append(") ");
				}
				
			}else if(obj[0] != null && obj[0].toString().equals("4")){//指定范围
				// A non-empty range string such as "*5**7*" expands to those orgs plus their
				// children; otherwise the per-user list from getRightScopeList is used.
				if(obj[1] != null && !obj[1].equals("") && !obj[1].equals("null") && !obj[1].equals("NULL")){//部门级
					String rang = obj[1].toString();
					rang=rang.substring(1, rang.length()-1);
					String[] tmp = rang.split("\\*\\*");
					if(tmp.length > 0){
						String ids = "";
						for(int i=0;i<tmp.length;i++){
							ids += tmp[i] + ",";
							OrganizationBD obd = new OrganizationBD();
							List list = obd.getSons(tmp[i]);
							for(int j=0;j<list.size();j++){
								ids += list.get(j).toString()+",";
							}
						}
						ids = ids.substring(0,ids.trim().length()-1);
						String convertedIds = convertStr(ids,"poo.reportOrgID");
						sbWhere.append(" AND (").append(convertedIds).append(") ");
					}
				}else {// 个人级
					WorkReportLeaderProductBD wrlpBD = new WorkReportLeaderProductBD();
					List _rightList = wrlpBD.getRightScopeList(userId+"","04*02*01");
					String userStr = "-1";
					if(_rightList != null && _rightList.size() > 0){
						Object[] objRight = (Object[]) _rightList.get(0);
						String userIdStr = objRight[2].toString();
						userIdStr = userIdStr.substring(1,userIdStr.length()-1);
						userIdStr = userIdStr.replace('$',',');
						
						String[] userStrTemp = userIdStr.split(",,");
						for(int i=0;i<userStrTemp.length;i++){
							userStr +=","+userStrTemp[i];
						}
					}
					sbWhere.append(" AND poo.empId in(").append(userStr).append(") ");
				}
			}
		} else { 
			// When the viewer has no scope row, the where clause filters on reportOrgID=9999999.
			sbWhere.append(" AND poo.reportOrgID=9999999 ");
		}
	
		sbWhere.append(" AND poo.sendType=1 ");
		// ORDER BY is appended last, so every filter must be added before this line.
		sbWhere.append(" ORDER BY poo.reportCourse desc, poo.reportTime desc ");
		//判断权限 结束--------------------------------------------------------------------------------------------
			
		Page page = new Page(" poo.id, poo.empId, poo.reportEmpName, poo.reportType, poo.reportCourse, poo.reportTitle, poo.reportTime, poo.reportReader, poo.hadRead, vo.empLivingPhoto" ,
				" com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO poo ,com.cytenia.org.vo.usermanager.EmployeeVO vo", sbWhere.toString() );
		page.setPageSize(pageSizeInt);
		page.setcurrentPage(curpageInt);
		
		List list=page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		list.add(recordCount);
		list.add(pageCount);
		return list;
		
	}
	
	/**
	 * 搜索下属工作汇报时先判断用户是否有查看/管理模块权限
	 * @param userId : 当前用户ID
	 * @param orgId : 当前用户部门ID
	 * @param orgIdString : 当前用户所属所有组部门id
	 * @param domainId ; 域Id
	 * @return
	 */
	public String hasRightToSearchReport(String userId,String orgId,String orgIdString,String domainId){
		// Only userId is checked, against the right named "工作日志-日志查阅" with action "查看". Returns
		// "true" or "false", or null when userId is not numeric or the check throws.
		String retStr=null;
		try{
			Long lUserId = new Long(userId);
			WorkLogBD worklogBD = new WorkLogBD();
			boolean bHasRight = worklogBD.hasRight(lUserId,"工作日志-日志查阅","查看");
			if(bHasRight){
				retStr="true";
			}else{
				retStr="false";
			}
		}catch(Exception ex){
			retStr=null;
		}
		return retStr;
	}
	
	/**
	 * 获取工作汇报明细
	 * @param flag
	 * @param domainId
	 * @param reportId
	 * @param status
	 * @return
	 */
	public List getReportDetail(String flag,Long domainId,Long reportId,int status)
	{
		List list=new ArrayList();
		WorkreportDAO dao = new WorkreportDAO();
		// Returns the first three entries of the DAO vector.
		Vector vec = dao.getReportDetail(flag,domainId, reportId,status);	
		list.add(vec.get(0));
		list.add(vec.get(1));
		list.add(vec.get(2));
		// Any flag other than "sub" also marks the report's remark status as "1" when a report id
		// is given.
		if(!"sub".equals(flag)){
			if(reportId!=null&&!"".equals(reportId.toString())){
				dao.updatePostilStatus(reportId, "1");
			}
		}
		
		return list;
	}
	
	
}
