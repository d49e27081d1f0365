/*
 * Serves the task-feedback screens: JSON lists of submitted and pending feedback for one task, an
 * Excel export of the same list, attachment lists, deleting and updating feedback, checking
 * whether feedback already exists, and sending reminder mail. Each data method reads request
 * parameters (and for some the session), calls CbdbBD or RdCbdbBD or builds SQL for a JDBC Page,
 * then writes JSON or a file to the response itself and returns null. The page methods return only
 * a fixed result name. The list and export methods share the same due-date and SQL logic. The
 * private helpers escape values before they are joined into SQL text or HTML.
 */
package com.cytenia.rd.cbdb.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.cbdb.bd.CbdbBD;
import com.cytenia.ezoffice.cbdb.po.CbdbTask;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.rd.cbdb.bd.RdCbdbBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class RdCbdbAction extends BaseActionSupport {
	
	/**
	 * 根据部门ID，取部门下的岗位员工的ID和name
	 */
	public String getgwyByOrgId(){
		// The department id is passed on to RdCbdbBD without checks.
		String s_orgId=request.getParameter("s_orgId");//部门ID
	
		RdCbdbBD rdCbdbBD=new RdCbdbBD();
		// A non-empty result must hold at least one ';'. The part before it is the name list and
		// the part after it is the id list; any further parts are ignored.
		String gwy=rdCbdbBD.getgwyByOrgId(s_orgId);
		// This is the reply when nothing is found, so the client always gets both keys.
		String json="{\"gwyId\":\"\",\"gywName\":\"\"}";
		
		if(!CommonUtils.isEmpty(gwy)){
			String arr[]=gwy.split(";");
			String gywNameString=arr[0];
			String gwyIdString=arr[1];
			json="{\"gwyId\":\""+gwyIdString+"\",\"gywName\":\""+gywNameString+"\"}";
		}
		printJsonResult(json);
		return null ;
	}
	
	/**
	 * 反馈列表页面
	 */
	public String cbdbFkList()
	{
		return "cbdbFkList";
	}
	/**
	 * 已反馈页面
	 */
	public String cbdbyFk()
	{
		return "cbdbyFk";
	}
	
	/**
	 * 反馈的详细信息页面
	 */
	public String cbdbFkInfo()
	{
		return "cbdbFkInfo";
	}
	
	/**
	 * 已反馈和未反馈列表
	 */
	public String cbdbFkListData(){
		HttpSession session = request.getSession();
		// The session values read here are not used again in this method.
		String userIdText = session.getAttribute("userId")==null?"":session.getAttribute("userId").toString();
		String userNameText = session.getAttribute("userName")==null?"":session.getAttribute("userName").toString();
		String orgIdText = session.getAttribute("orgId")==null?"":session.getAttribute("orgId").toString();
		String orgIdStringText = session.getAttribute("orgIdString")==null?"":session.getAttribute("orgIdString").toString();
		
		String taskId = request.getParameter("taskId");
		// This reads the prefixed name "cbdbRwfk.fkorgflag", while the export method reads the
		// plain name "fkorgflag".
		String fkorgflag = request.getParameter("cbdbRwfk.fkorgflag");
		String fkzt = request.getParameter("fkzt");
		String searchBeginDate=request.getParameter("searchBeginDate")==null?"":request.getParameter("searchBeginDate");
		String searchEndDate=request.getParameter("searchEndDate")==null?"":request.getParameter("searchEndDate");
		//只允许数字形式的任务ID拼入SQL
		String taskIdSql = sqlNumber(taskId);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// nowStr is today's date as yyyy-MM-dd. Pending rows show it as their submit date, and it
		// replaces any due date that could not be found.
		String nowStr = sdf.format(calendar.getTime());;
		String yfkrq = "";
		// These defaults stay in place when no task id is given or the task cannot be loaded, so
		// the SQL below still has a value to put in.
		String allusers="-1";
		String cyrids = "-1";
		String fzrid = "-1";
		//获取参与人、负责人ids
		CbdbBD cbdbBD = new CbdbBD();
		RdCbdbBD rdCbdbBD = new RdCbdbBD();
		if(!CommonUtils.isEmpty(taskId)){
			CbdbTask cbdbtask = null;
			try {
				// A non-numeric taskId makes new Long throw NumberFormatException. That is caught
				// below, yfkrq stays empty and later falls back to today.
				cbdbtask = cbdbBD.getCbdbTaskById(new Long(taskId));
				
				if(cbdbtask!=null){
					cyrids= cbdbtask.getTaskcyrids();
					fzrid= cbdbtask.getTaskfzrid();
					String sfdqfk = cbdbtask.getSfdqfk();
					System.out.println("是否定期反馈：：sfdqfk===="+sfdqfk);
					// "1" means one-time feedback, so the due date is the reminder date stored on
					// the task. Any other value is treated as periodic.
					if("1".equals(sfdqfk)){//一次性反馈
						yfkrq = cbdbtask.getOnceTxrq();
					}else{//定期反馈
						String fkzqType = cbdbtask.getFkzqType();//反馈周期类型（0：每天，1：每周，2：每月）
						System.out.println("反馈周期类型：：fkzqType======="+fkzqType);
						if("0".equals(fkzqType)){//每天反馈一次
							yfkrq = sdf.format(calendar.getTime());
						}else if("1".equals(fkzqType)){//按每周（1，2）反馈
							//当前是星期几（1-7代表周一到周日）
							Calendar cal = Calendar.getInstance();
						    cal.setTime(new Date(System.currentTimeMillis()));
						    // Calendar numbers Sunday as 1 through Saturday as 7. Subtracting 1
						    // and turning 0 into 7 gives Monday=1 through Sunday=7, the same scale
						    // as fkzqDate. For example, Wednesday gives DAY_OF_WEEK 4, so w=3.
						    int w = cal.get(Calendar.DAY_OF_WEEK)-1;
						    if(w==0){
						    	w=7;
						    }
						    String fkzqDate = cbdbtask.getFkzqDate();//反馈周期(定期：1-7代表周一到周日)
							
							// fkzqDate is a comma list of weekdays. The first entry, in list
							// order, that is on or after today wins. With "1,3,5" on a Thursday
							// (w=4), feedbackDay becomes 5 and this week's Friday is used. An
							// ascending list is needed for this to be the nearest day.
							String fkzqarr[] = fkzqDate.split(",");
							int feedbackDay = 0;
							for(int i=0;i<fkzqarr.length;i++){
								if(fkzqarr[i]!=null&&!"".equals(fkzqarr[i])){
									String rr = fkzqarr[i].trim();
									int r = Integer.parseInt(rr);
									if(r>=w){//大于等于当前周的某一天值
										feedbackDay = r;
										break;
									}
								}
							}
							
							// If no entry is on or after today, the first positive entry is taken
							// and placed in next week. For example, "1,3" on a Friday gives 1, and
							// getNextStrByWeek yields next Monday. Blank entries are skipped, and
							// a non-numeric one throws and is caught below.
							if(feedbackDay==0){//没有大于等于当前周的某一天值
								for(int i=0;i<fkzqarr.length;i++){
									if(fkzqarr[i]!=null&&!"".equals(fkzqarr[i])){
										String rr = fkzqarr[i].trim();
										int r = Integer.parseInt(rr);
										if(r>=1){//就取第一次的值（下一周的第1天）
											feedbackDay = r;
											break;
										}
									}
								}
								yfkrq = rdCbdbBD.getNextStrByWeek(feedbackDay);
							}else{
								yfkrq = rdCbdbBD.getStrByWeek(feedbackDay);
							}
						}else if("2".equals(fkzqType)){//每月反馈一次
							// For monthly feedback, fkzqDate holds a single day of the month,
							// which must parse as an int.
							int fkzqDay = Integer.parseInt(cbdbtask.getFkzqDate());//几号
							yfkrq = rdCbdbBD.getStrByDay(fkzqDay);
							
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("yfkrq======1======>"+yfkrq);
		// An empty due date, from a caught error, an unknown cycle type or a blank stored date,
		// becomes today.
		if(CommonUtils.isEmpty(yfkrq)){
			yfkrq = nowStr;
		}
		
		//处理参与人id
		if(!CommonUtils.isEmpty(cyrids)){
			// Participant ids are stored wrapped in '$' and joined by "$$". For example,
			// "$12$$34$" becomes "$12,34$", and the substring then strips the outer characters,
			// leaving "12,34" for the SQL IN lists.
			cyrids = cyrids.replaceAll("\\$\\$",",");
			cyrids = cyrids.substring(1,cyrids.length()-1);
		}
		
		
		//分页相关变量
		int pageSize=CommonUtils.getUserPageSize(request);
		// The page index defaults to 0. A non-numeric startPage throws NumberFormatException out
		// of this method.
		int currentPage=0;
		if(request.getParameter("startPage")!=null){
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		
		StringBuffer selectString = new StringBuffer();
		StringBuffer fromString = new StringBuffer();
		StringBuffer whereString = new StringBuffer();
		StringBuffer orderString = new StringBuffer();
		
		//查询时间条件
		StringBuffer dateStr = new StringBuffer();
		//开始日期
		if(!CommonUtils.isEmpty(searchBeginDate)){
			String aDate = "";
			// A date-only value gets the start-of-day time, so the bound includes the whole first
			// day.
			if(searchBeginDate.length()<=10){
				aDate = searchBeginDate+" 00:00:00";
			}
			// Single quotes in the date are doubled by sqlText before the value goes inside the
			// quoted SQL literal.
			dateStr.append(" and '"+sqlText(aDate)+"'<=yfkrq ");
		}
		//结束日期
		if(!CommonUtils.isEmpty(searchEndDate)){
			String aDate = "";
			if(searchEndDate.length()<=10){
				// The end-of-day time makes the end date inclusive.
				aDate = searchEndDate+" 23:59:59";
			}
			dateStr.append(" and '"+sqlText(aDate)+"'>=yfkrq ");
		}
		
		// fkzt "1" lists rows already submitted in cbdb_rwfk. Any other value lists employees with
		// no matching row yet.
		if("1".equals(fkzt)){
			//已经反馈的列表
			selectString.append("id,glrwid,bqgzwcqk,bqfjfname,bqfjsname,");
			selectString.append("xqgzap,xqfjfname,xqfjsname,orgId,orgName,");
			selectString.append("date_format(yfkrq,'%Y-%m-%d') yfkrq,date_format(rwfkdate,'%Y-%m-%d') rwfkdate,rwfkfjnum,rwfkrid,rwfkrname,");
			selectString.append("fkorgflag,'1' as fkzt ");
			fromString.append("  cbdb_rwfk rwfk ");
			// taskIdSql is the digits-only id or the word null. "glrwid =null" matches no rows, so
			// a bad id gives an empty list.
			whereString.append(" where glrwid ="+taskIdSql);
			whereString.append(" and fkorgflag='"+sqlText(fkorgflag)+"' ");
			// fkorgflag "0" limits the rows to the person in charge (fzrid) and "1" to the
			// participants (cyrids). Any other value adds no person filter.
			if("0".equals(fkorgflag)){
				whereString.append(" and rwfkrid="+fzrid+" ");
			}else if("1".equals(fkorgflag)){
				whereString.append(" and rwfkrid in("+cyrids+" ) ");
			}
			if(!CommonUtils.isEmpty(dateStr)){
				whereString.append(dateStr);
			}
			orderString.append(" order by rwfkdate desc,id desc ");
		}else{
			//未反馈的列表
			selectString.append(" emp_id id,'' glrwid,'' bqgzwcqk,'' bqfjfname,'' bqfjsname,");
			selectString.append(" '' xqgzap,'' xqfjfname,'' xqfjsname,'' orgId,'' orgName,");
			// The computed due date and today are put in as literal columns, so every pending row
			// shows the same due and submit dates.
			selectString.append(" '"+yfkrq+"' yfkrq,'"+nowStr+"' rwfkdate,'' rwfkfjnum,'' rwfkrid,empname rwfkrname,");
			selectString.append("'' fkorgflag,'0' as fkzt ");
			fromString.append(" org_employee emp ");
			whereString.append(" where 1=1 ");
			
			if("0".equals(fkorgflag)){
				whereString.append(" and emp.emp_id="+fzrid+" ");
			}else if("1".equals(fkorgflag)){
				whereString.append(" and emp.emp_id in("+cyrids+" ) ");
			}
			// This excludes employees who already have a feedback row for this task inside the
			// same person filter and date window. With a date range, someone who submitted only
			// outside it still shows as pending.
			whereString.append(" and emp.emp_id not in(select rwfkrid from cbdb_rwfk where glrwid="+taskIdSql+"  ");
			if("0".equals(fkorgflag)){
				whereString.append(" and rwfkrid="+fzrid+" ");
			}else if("1".equals(fkorgflag)){
				whereString.append(" and rwfkrid in("+cyrids+" ) ");
			}
			if(!CommonUtils.isEmpty(dateStr)){
				whereString.append(dateStr);
			}
			// This closes the subquery opened above, so the date filter must be appended before
			// it.
			whereString.append(" ) ");
			
			orderString.append(" order by id desc ");
			
		}
		System.out.println(selectString.toString()+fromString.toString()+whereString.toString()+orderString.toString());
		Map varMap=new HashMap();

		// The four SQL parts are passed separately. The Page builds the query from them and also
		// reports the page and record totals read below.
		Page page=PageFactory.getJdbcPage(selectString.toString(), fromString.toString(), whereString.toString(), orderString.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List banciList=page.getResultList();
		int pageCount=page.getPageCount();
		int recordCount=page.getRecordCount();
		
		JacksonUtil util=new JacksonUtil();
		String[] fields=null;

		// The names here pair with the 17 selected columns in order, so any change to the select
		// lists must be made here too.
		fields=new String[]{"id","glrwid","bqgzwcqk","bqfjfname","bqfjsname","xqgzap","xqfjfname","xqfjsname","orgId","orgName","yfkrq","rwfkdate","rwfkfjnum","rwfkrid","rwfkrname","fkorgflag","fkzt"};
		System.out.println("fields.length==="+fields.length);
		String json=util.writeArrayJSON(fields, banciList, "id","RdCbdbAction");
		System.out.println("json===="+json);
		// The row array is wrapped with the paging totals the list page needs.
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		
		
		return null;
	}
	
	/**
	 * 已反馈和未反馈列表--导出
	 */
	public String cbdbFkListData_Excel(){
		HttpSession session = request.getSession();
		String userIdText = session.getAttribute("userId")==null?"":session.getAttribute("userId").toString();
		String userNameText = session.getAttribute("userName")==null?"":session.getAttribute("userName").toString();
		String orgIdText = session.getAttribute("orgId")==null?"":session.getAttribute("orgId").toString();
		String orgIdStringText = session.getAttribute("orgIdString")==null?"":session.getAttribute("orgIdString").toString();
		
		String taskId = request.getParameter("taskId");
		// Unlike the list method, this reads the parameter without the "cbdbRwfk." prefix.
		String fkorgflag = request.getParameter("fkorgflag");
		String fkzt = request.getParameter("fkzt");
		String searchBeginDate=request.getParameter("searchBeginDate")==null?"":request.getParameter("searchBeginDate");
		String searchEndDate=request.getParameter("searchEndDate")==null?"":request.getParameter("searchEndDate");
		//只允许数字形式的任务ID拼入SQL
		String taskIdSql = sqlNumber(taskId);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String nowStr = sdf.format(calendar.getTime());;
		String yfkrq = "";
		String allusers="-1";
		String cyrids = "-1";
		String fzrid = "-1";
		//获取参与人、负责人ids
		CbdbBD cbdbBD = new CbdbBD();
		RdCbdbBD rdCbdbBD = new RdCbdbBD();
		if(!CommonUtils.isEmpty(taskId)){
			CbdbTask cbdbtask = null;
			try {
				cbdbtask = cbdbBD.getCbdbTaskById(new Long(taskId));
				
				if(cbdbtask!=null){
					cyrids= cbdbtask.getTaskcyrids();
					fzrid= cbdbtask.getTaskfzrid();
					String sfdqfk = cbdbtask.getSfdqfk();
					System.out.println("是否定期反馈：：sfdqfk===="+sfdqfk);
					if("1".equals(sfdqfk)){//一次性反馈
						yfkrq = cbdbtask.getOnceTxrq();
					}else{//定期反馈
						String fkzqType = cbdbtask.getFkzqType();//反馈周期类型（0：每天，1：每周，2：每月）
						System.out.println("反馈周期类型：：fkzqType======="+fkzqType);
						if("0".equals(fkzqType)){//每天反馈一次
							yfkrq = sdf.format(calendar.getTime());
						}else if("1".equals(fkzqType)){//按每周（1，2）反馈
							//当前是星期几（1-7代表周一到周日）
							Calendar cal = Calendar.getInstance();
						    cal.setTime(new Date(System.currentTimeMillis()));
						    int w = cal.get(Calendar.DAY_OF_WEEK)-1;
						    if(w==0){
						    	w=7;
						    }
						    String fkzqDate = cbdbtask.getFkzqDate();//反馈周期(定期：1-7代表周一到周日)
							
							String fkzqarr[] = fkzqDate.split(",");
							int feedbackDay = 0;
							for(int i=0;i<fkzqarr.length;i++){
								if(fkzqarr[i]!=null&&!"".equals(fkzqarr[i])){
									String rr = fkzqarr[i].trim();
									int r = Integer.parseInt(rr);
									if(r>=w){//大于等于当前周的某一天值
										feedbackDay = r;
										break;
									}
								}
							}
							
							if(feedbackDay==0){//没有大于等于当前周的某一天值
								for(int i=0;i<fkzqarr.length;i++){
									if(fkzqarr[i]!=null&&!"".equals(fkzqarr[i])){
										String rr = fkzqarr[i].trim();
										int r = Integer.parseInt(rr);
										if(r>=1){//就取第一次的值（下一周的第1天）
											feedbackDay = r;
											break;
										}
									}
								}
								yfkrq = rdCbdbBD.getNextStrByWeek(feedbackDay);
							}else{
								yfkrq = rdCbdbBD.getStrByWeek(feedbackDay);
							}
						}else if("2".equals(fkzqType)){//每月反馈一次
							int fkzqDay = Integer.parseInt(cbdbtask.getFkzqDate());//几号
							yfkrq = rdCbdbBD.getStrByDay(fkzqDay);
							
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("yfkrq======1======>"+yfkrq);
		if(CommonUtils.isEmpty(yfkrq)){
			yfkrq = nowStr;
		}
		
		//处理参与人id
		if(!CommonUtils.isEmpty(cyrids)){
			cyrids = cyrids.replaceAll("\\$\\$",",");
			cyrids = cyrids.substring(1,cyrids.length()-1);
		}
		
		
		//分页相关变量
		int pageSize=CommonUtils.getUserPageSize(request);
		// The user's page size is overridden so that a single page of up to 999999 rows carries
		// the whole export.
		pageSize=999999;
		int currentPage=1;
		String strpagesize=request.getParameter("startPage");
		
		StringBuffer selectString = new StringBuffer();
		StringBuffer fromString = new StringBuffer();
		StringBuffer whereString = new StringBuffer();
		StringBuffer orderString = new StringBuffer();
		
		//查询时间条件
		StringBuffer dateStr = new StringBuffer();
		//开始日期
		if(!CommonUtils.isEmpty(searchBeginDate)){
			String aDate = "";
			if(searchBeginDate.length()<=10){
				aDate = searchBeginDate+" 00:00:00";
			}
			dateStr.append(" and '"+sqlText(aDate)+"'<=yfkrq ");
		}
		//结束日期
		if(!CommonUtils.isEmpty(searchEndDate)){
			String aDate = "";
			if(searchEndDate.length()<=10){
				aDate = searchEndDate+" 23:59:59";
			}
			dateStr.append(" and '"+sqlText(aDate)+"'>=yfkrq ");
		}
		
		if("1".equals(fkzt)){
			//已经反馈的列表
			selectString.append("id,glrwid,bqgzwcqk,bqfjfname,bqfjsname,");
			selectString.append("xqgzap,xqfjfname,xqfjsname,orgId,orgName,");
			selectString.append("date_format(yfkrq,'%Y-%m-%d') yfkrq,date_format(rwfkdate,'%Y-%m-%d') rwfkdate,rwfkfjnum,rwfkrid,rwfkrname,");
			selectString.append("fkorgflag,'1' as fkzt ");
			fromString.append("  cbdb_rwfk rwfk ");
			whereString.append(" where glrwid ="+taskIdSql);
			whereString.append(" and fkorgflag='"+sqlText(fkorgflag)+"' ");
			if("0".equals(fkorgflag)){
				whereString.append(" and rwfkrid="+fzrid+" ");
			}else if("1".equals(fkorgflag)){
				whereString.append(" and rwfkrid in("+cyrids+" ) ");
			}
			if(!CommonUtils.isEmpty(dateStr)){
				whereString.append(dateStr);
			}
			orderString.append(" order by rwfkdate desc,id desc ");
		}else{
			//未反馈的列表
			selectString.append(" emp_id id,'' glrwid,'' bqgzwcqk,'' bqfjfname,'' bqfjsname,");
			selectString.append(" '' xqgzap,'' xqfjfname,'' xqfjsname,'' orgId,'' orgName,");
			selectString.append(" '"+yfkrq+"' yfkrq,'"+nowStr+"' rwfkdate,'' rwfkfjnum,'' rwfkrid,empname rwfkrname,");
			selectString.append("'' fkorgflag,'0' as fkzt ");
			fromString.append(" org_employee emp ");
			whereString.append(" where 1=1 ");
			
			if("0".equals(fkorgflag)){
				whereString.append(" and emp.emp_id="+fzrid+" ");
			}else if("1".equals(fkorgflag)){
				whereString.append(" and emp.emp_id in("+cyrids+" ) ");
			}
			whereString.append(" and emp.emp_id not in(select rwfkrid from cbdb_rwfk where glrwid="+taskIdSql+"  ");
			if("0".equals(fkorgflag)){
				whereString.append(" and rwfkrid="+fzrid+" ");
			}else if("1".equals(fkorgflag)){
				whereString.append(" and rwfkrid in("+cyrids+" ) ");
			}
			if(!CommonUtils.isEmpty(dateStr)){
				whereString.append(dateStr);
			}
			whereString.append(" ) ");
			
			orderString.append(" order by id desc ");
			
		}
		System.out.println(selectString.toString()+fromString.toString()+whereString.toString()+orderString.toString());
		Map varMap=new HashMap();

		Page page=PageFactory.getJdbcPage(selectString.toString(), fromString.toString(), whereString.toString(), orderString.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List banciList=page.getResultList();
		int pageCount=page.getPageCount();
		int recordCount=page.getRecordCount();
		
		// Each result row is cut down to the five export columns by index, following the select
		// order: text plus attachment names for this period (2+3), the same for the next period
		// (5+6), due date (10), submit date (11) and person name (14). For pending rows these are
		// blanks, the literal dates and the employee name.
		List rows = new ArrayList();
		if(banciList!=null&&banciList.size()>0){
			for (int i = 0; i < banciList.size(); i++) {
				Object[] objs = (Object[]) banciList.get(i);
				String bqgzwcqk = objs[2]==null?"":""+objs[2];
				String bqfjfname = objs[3]==null?"":""+objs[3];
				String xqgzap = objs[5]==null?"":""+objs[5];
				String xqfjfname = objs[6]==null?"":""+objs[6];
				String yfkrqText = objs[10]==null?"":""+objs[10];
				String rwfkdateText = objs[11]==null?"":""+objs[11];
				String from = objs[14]==null?"":""+objs[14];
				Object[] os = {bqgzwcqk+bqfjfname,xqgzap+xqfjfname,yfkrqText,rwfkdateText,from};
				rows.add(os);
			}
		}
		
		//导出全部数据EXCEL
		String title="";
		// The sheet title follows the same "0"/"1" split as the person filter. Any other value
		// gives an empty title.
		if("0".equals(fkorgflag)){
			title = "牵头处室反馈";
		}else if("1".equals(fkorgflag)){
			title = "配合处室反馈";
		}
		
		
		//列标题名称 类型 格式
		String[][] headers = {
				{"本期工作完成情况","String",""},
				{"下期工作安排","String",""},
				{"应反馈日期","String",""},
				{"提交日期","String",""},
				{"反馈人","String",""}};
		StringBuffer strContent = new StringBuffer();
		
		ExcelExport exp = new ExcelExport();
		// The sheet text is built as a title and header part, followed by one <rows> element per
		// record with one column entry per header.
		strContent.append(exp.installExcelTitleAndHeader(title, headers));
		if(rows!=null){
			// 设置数据
			int rowSize = rows.size();
			for (int i = 0; i < rowSize; i++) {
				strContent.append("<rows>");
				Object[] record = (Object[]) rows.get(i);
				for (int j = 0; j < headers.length; j++) {
					String ss = "" + record[j];
					String dataType = headers[j][1];
					String align = headers[j][2];
					strContent.append(exp.installExcelColumn(ss,dataType,align));
				}
				strContent.append("</rows>");
			}
		}
		// The built content is written straight to the response, which is why the method returns
		// null.
		exp.dataToExcel(response, strContent.toString());
		return  null;
	}
	
	/**
	 * 获得当前下载内容
	 */
	public String getDownload() {
		String id = request.getParameter("id");
		String type = request.getParameter("type");
		EncryptUtil encryptUtil = new EncryptUtil();
		List fileList = new ArrayList();
		
		// 取出附件
		Dbutil dbutil = new Dbutil();
		String sql = "select bqfjfname,bqfjsname from cbdb_rwfk where id=:id";
		// type "2" selects the next-period attachment columns. Any other value, including none,
		// selects the current-period ones.
		if("2".equals(type)){
			sql = "select xqfjfname,xqfjsname from cbdb_rwfk where id=:id";
		}
		HashMap fileMap = new HashMap();
		fileMap.put("id", id);
		try {
			// The id is bound as the named parameter :id rather than joined into the SQL text.
			Object[] filesobj = dbutil.getFirstDataBySQL(sql,fileMap);
			if (filesobj != null && filesobj.length > 0) {
				String filedisplayname = filesobj[0] == null ? "" : "" + filesobj[0];
				String filename = filesobj[1] == null ? "" : "" + filesobj[1];
				
				// Display names and stored names are parallel '|'-separated lists that pair by
				// index. The stored list must have at least as many entries as the display list.
				if(!CommonUtils.isEmpty(filedisplayname)) {
					// 附件显示名称
					String[] oldfiledisnames = filedisplayname.split("\\|");
					// 真实附件名称
					String[] oldrealnames = filename.split("\\|");
					// 附件
					for(int j=0;j<oldfiledisnames.length;j++){
						// Blank display entries are skipped, so a trailing '|' adds no empty file.
						if(!CommonUtils.isEmpty(oldfiledisnames[j])) {
							// 加密
							String verifyCode = encryptUtil.getSysEncoderKeyVlaue("FileName",oldrealnames[j],"dir");
							String temp[] = { oldfiledisnames[j], oldrealnames[j], verifyCode };
							fileList.add(temp);
						}
					}
				}
			}	
		} catch (Exception e) {
			// If an error occurs, the files gathered so far are still returned, and an empty array
			// is returned if none were gathered.
			e.printStackTrace();
		}
		
		String[] fields = { "filedisplayname", "filename", "verifyCode" };
		JacksonUtil jacksonUtil = new JacksonUtil();
		String json = jacksonUtil.writeArrayJSON(fields, fileList);
		printJsonResult(json);
		return null;
	}
	
	/**
	 * 页面Action
	 */
	public String cbdbOpen(){
		return "cbdbOpen";
	}

	/**
	 * 删除反馈信息
	 */
	public String delTaskFk(){
		// The flag starts true, so a request with no id reports success without deleting anything.
		boolean flag = true;
		String id = request.getParameter("id");
		
		RdCbdbBD rdCbdbBD = new RdCbdbBD();
		if(!CommonUtils.isEmpty(id)){
			//去掉末尾的逗号
			if(id.endsWith(",")){
				id = id.substring(0, id.length()-1);
			}
			flag = rdCbdbBD.delTaskFk(id);
		}
		if(flag){
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	
	/**
	 * 修改反馈信息页面
	 */
	public String cbdbUpdateFkInfo(){
		return "cbdbUpdateFkInfo";
	}
	
	/**
	 * 修改任务反馈信息
	 */
	public String updateTaskFk(){
		// The flag starts false, so a missing id reports failure.
		boolean flag =false;
		String id = request.getParameter("id");
		String bqgzwcqk = request.getParameter("cbdbRwfk.bqgzwcqk");
		String bqfjfname = request.getParameter("cbdbRwfk.bqfjfname");
		String bqfjsname = request.getParameter("cbdbRwfk.bqfjsname");
		String xqgzap = request.getParameter("cbdbRwfk.xqgzap");
		String xqfjfname = request.getParameter("cbdbRwfk.xqfjfname");
		String xqfjsname = request.getParameter("cbdbRwfk.xqfjsname");
		String yfkrq = request.getParameter("cbdbRwfk.yfkrq");
		
		RdCbdbBD rdCbdbBD = new RdCbdbBD();
		if(!CommonUtils.isEmpty(id)){
			flag =rdCbdbBD.updateTaskFk(bqgzwcqk,bqfjfname,bqfjsname,xqgzap,xqfjfname,xqfjsname,yfkrq,id);
		}
		if(flag){
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	
	/**
	 * 检查任务反馈信息是否存在
	 */
	public String checkTaskFk(){
		boolean flag = false;
		HttpSession session = request.getSession();
		// Only userIdText is used below. It identifies whose feedback is checked.
		String userIdText = session.getAttribute("userId")==null?"":session.getAttribute("userId").toString();
		String userNameText = session.getAttribute("userName")==null?"":session.getAttribute("userName").toString();
		String orgIdText = session.getAttribute("orgId")==null?"":session.getAttribute("orgId").toString();
		String orgIdStringText = session.getAttribute("orgIdString")==null?"":session.getAttribute("orgIdString").toString();
		
		String taskId = request.getParameter("taskId");//当前任务id
		String sfdqfk = request.getParameter("sfdqfk")==null?"":request.getParameter("sfdqfk").trim();//"1"为一次性反馈，其余为定期反馈
		String fkzqType = request.getParameter("fkzqType")==null?"":request.getParameter("fkzqType").trim();//定期反馈周期类型（0：每天，1：每周，2：每月）
		String fkzqDate = request.getParameter("fkzqDate")==null?"":request.getParameter("fkzqDate").trim();//反馈周期（每周时1-7代表周一到周日）
		String yfkrq = request.getParameter("yfkrq");//应反馈日期
		boolean notFkzqType1Flag = false;//每周反馈时，应反馈日期是否落在反馈周期内
		System.out.println("sfdqfk====>"+sfdqfk+"<==============");
		System.out.println("fkzqType====>"+fkzqType+"<==============");
		System.out.println("fkzqDate====>"+fkzqDate+"<==============");
		System.out.println("yfkrq====>"+yfkrq+"<==============");
		RdCbdbBD rdCbdbBD = new RdCbdbBD();
		if("1".equals(sfdqfk)){//一次性反馈
			flag = rdCbdbBD.checkOnceTaskFk(taskId,userIdText);
			System.out.println("flag====>"+flag);
		}else{//定期反馈
			// For periodic feedback, the check uses the cycle type and the requested due date.
			flag = rdCbdbBD.checkDqTaskFk(taskId,userIdText,fkzqType,yfkrq);
			System.out.println("flag====>"+flag);
			// For weekly cycles, notFkzqType1Flag becomes true when yfkrq equals this week's date
			// for any configured weekday. For example, with "2,4" it is compared against the
			// Tuesday and Thursday of this week.
			if("1".equals(fkzqType)){
				System.out.println("111111111111111");
				String ss[] = fkzqDate.split(",");
				for(int i=0;i<ss.length;i++){
					if(ss[i]!=null&&!"".equals(ss[i])){
						String rr = ss[i].trim();
						System.out.println("rr============>"+rr+"<==========");
						int r = Integer.parseInt(rr);
						String strweek = rdCbdbBD.getStrByWeek(r);
						System.out.println("strweek============>"+strweek+"<==========");
						if(strweek.equals(yfkrq)){
							notFkzqType1Flag = true;
							break;
						}
					}
				}
			}
			
		}
		System.out.println("notFkzqType1Flag====>"+notFkzqType1Flag);
		
		// Both results are sent as the strings "true" or "false", not as JSON booleans.
		String json ="{\"flag\":\""+flag+"\",\"notFkzqType1Flag\":\""+notFkzqType1Flag+"\"}";
		printJsonResult(json);
		return null ;
	}
	
	/**
	 * 批量提醒反馈
	 */
	public String pltxFk(){
		boolean flag = false;
		String ids = request.getParameter("ids");
		String taskId = request.getParameter("taskId");
		String taskidstring = request.getParameter("taskidstring")==null?"":request.getParameter("taskidstring");
		String taskname = request.getParameter("taskname")==null?"":request.getParameter("taskname");
		String linkcontent = "";
		RdCbdbBD rdCbdbBD = new RdCbdbBD();
		InnerMailBD maibtable=new InnerMailBD();
		// Both ids and taskId are required, otherwise the reply is failure.
		if(!CommonUtils.isEmpty(ids)&&!CommonUtils.isEmpty(taskId)){
			// The map must hold "empIds" and "empNames". Mail is sent only when the id string is
			// not empty.
			Map map = rdCbdbBD.getEmpIdsAndNames(ids);

			String tempUrl = "cbdbUtil!getTaskInfo.action?taskId="+taskId+"&viewType=view&taskidstring="+taskidstring;
			String empids = (String) map.get("empIds");
			String empnames = (String) map.get("empNames");
			if(!CommonUtils.isEmpty(empids)){
				// The link target and task name come from the request, so both are HTML-escaped
				// before they go into the anchor.
				linkcontent="请您今天对  <a href=\"" + htmlText(tempUrl) + "\">" + htmlText(taskname) + "</a> 进行反馈 ";
				// The success flag is whatever sendInnerMail returns.
				flag=maibtable.sendInnerMail("任务反馈提醒",linkcontent,"系统",Long.valueOf("0"),empids,empnames,"0");
			}	
		}
		if(flag){
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	
	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String sqlText(String value){
		// Doubling a quote keeps it inside a quoted SQL literal, so "it's" becomes "it''s". The
		// result is only meant to go between single quotes.
		return value==null?null:value.replace("'", "''");
	}
	
	/**
	 * 转义HTML文本及属性值中的特殊字符
	 */
	private static String htmlText(String value){
		// Null becomes an empty string, so callers can join the result into HTML without null
		// checks.
		if(value==null){
			return "";
		}
		StringBuffer sb = new StringBuffer(value.length());
		for(int i=0;i<value.length();i++){
			char c = value.charAt(i);
			// Each character is handled once, so an '&' added by an earlier replacement is never
			// escaped again. For example, a<"b" becomes a&lt;&quot;b&quot;.
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 非数字的值按null拼入SQL
	 */
	private static String sqlNumber(String value){
		// Only a value made entirely of ASCII digits passes. "42" stays "42", while "", "4 2" and
		// "-1" all become the SQL word null.
		return (value!=null&&value.matches("\\d+"))?value:"null";
	}
	
}
