/*
 * Lists the workflow instances of one flow design whose latest action-log entry is a BACK. The
 * list is sent either as a paged JSON response for the list view or as an Excel export of all
 * rows. list and export build the same query from searchFlowId, an optional date range and a
 * whitelisted sort, then hand it to a JDBC page. dealList then reduces each raw row to title, back
 * reason, back user and back time. The search fields are bound through their setters before either
 * action runs.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 工作流统计分析模块：ezFLOW退回列表
 */

public class WFAnalysisEzFLowBackAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(WFAnalysisEzFLowBackAction.class.getName());
	
	private String searchBeginDate;
	private String searchEndDate;
	/**
	 * Parses the date filters after a start-of-day or end-of-day time has been appended to the
	 * yyyy-MM-dd input.
	 */
	SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String searchFlowId;//工作流ID
	
	/**
	 * Only returns the result name that shows the list page; the rows are fetched afterwards by
	 * list.
	 */
	public  String pList(){
		System.out.println("开始进入按钮列表");
		logger.debug("开始进入按钮列表");
		return "pList";	
	}
	public String list() throws Exception{
		logger.debug("开始异步取按钮列表数据");
		
		HttpServletRequest request=ServletActionContext.getRequest();//获取请求对象
		request.getSession();
		//获取系统设置的界面显示数据条数参数
		int pageSize = CommonUtils.getUserPageSize(request);
		//获取排序字段名
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		//获取排序规则
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		//排序规则只允许asc或desc
		if (!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())) {
			orderByType = "";
		}
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException out of the action; without the
			// parameter the page index stays 0.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Map varMap=new HashMap();
		String searchWhereSql="";
		Date var_searchBeginDate = null;
		Date var_searchEndDate = null;
		try {
			if (searchBeginDate != null && !searchBeginDate.equals("null")
					&& !searchBeginDate.equals("")) {
				// The begin date is widened to the first second of that day. If parsing fails, the
				// exception is printed before the clause is appended, so the filter is simply
				// dropped.
				var_searchBeginDate = simpleDateFormat.parse(searchBeginDate
						+ " 00:00:00");
				searchWhereSql += "  and     hip.start_time_  >=:var_searchBeginDate ";
				varMap.put("var_searchBeginDate", var_searchBeginDate);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			if (searchEndDate != null && !searchEndDate.equals("null")
					&& !searchEndDate.equals("")) {
				// The end date gets 23:59:59 so that the whole end day is included.
				var_searchEndDate = simpleDateFormat.parse(searchEndDate
						+ " 23:59:59");
				searchWhereSql += "  and    hip.start_time_ <=:var_searchEndDate ";
				varMap.put("var_searchEndDate", var_searchEndDate);

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Column order here fixes the indexes dealList reads: 0 start time, 1 delete reason, 2
		// starter name, 3 remind title, 4 designer name, 5 back time, 6 back user.
		String viewSQL="  hip.start_time_,hip.delete_reason_, hip.whir_startusername,hip.whir_remindtitle as hip_whir_remindtitle ,hip.whir_processdesignername ";
			viewSQL+=",elog.dealtime  as l_dealtime , elog.dealusername  as l_dealusername ";
		String fromSQL=" ez_flow_hi_procinst hip,ez_flow_action_log elog   ";
		String whereSQL=" where hip.whir_status=-1   and  hip.whir_isdeleted=0  and   hip.whir_processdesignerid=:searchFlowId  ";

		// The subquery keeps only the latest BACK entry of each instance; if two BACK entries
		// share that maximum dealtime, the instance is listed twice.
		whereSQL+=  " and elog.processinstanceid=hip.proc_inst_id_   and  elog.dealtype='BACK'  and  elog.dealtime=( select  max(elog2.dealTime) from    ez_flow_action_log  elog2  where elog2.processinstanceid=hip.proc_inst_id_ and  elog2.dealtype='BACK' ) " ;
		whereSQL +=searchWhereSql;
		String order=" order by l_dealtime desc , l_dealusername , hip_whir_remindtitle desc  ";
		
		varMap.put("searchFlowId", searchFlowId);
		// Only these two field names change the ORDER BY, so the request value itself never enters
		// the SQL. orderByType is asc, desc or blank, and SQL treats blank as ascending.
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			if (orderByFieldName.equals("l_dealusername")) {
				order = " order by  l_dealusername "+orderByType+",l_dealtime desc  , hip_whir_remindtitle desc ";
			}
			else if(orderByFieldName.equals("l_dealtime")) {
				order = " order by  l_dealtime "+orderByType+",l_dealusername , hip_whir_remindtitle desc ";
			}

		}
		// The select, from, where and order parts are handed over separately, and the named
		// parameters travel in varMap.
		Page page=PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, order);
		//设置每页显示数据条数
		page.setPageSize(pageSize);
		//设置当前页
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();

		
		list = dealList(list);
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		//标题,退回意见,退回人,退回时间
		String[] fields = {"stitle","deleteReason","l_dealusername","l_dealtime"};
		String json = util.writeArrayJSON(fields, list);
		// The pager block carries the page and record totals alongside the row data.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json);	
		logger.debug("结束异步取按钮列表数据");
		return null;
		
	}
	

	/**
	 * Builds the same query as list, so the export follows the on-screen filter and sort, but it
	 * fetches rows for a spreadsheet instead of one screen page.
	 */
	public String export() throws Exception{
		logger.debug("开始导出数据");
		
		HttpServletRequest request=ServletActionContext.getRequest();//获取请求对象
		request.getSession();
		//获取系统设置的界面显示数据条数参数
		int pageSize = CommonUtils.getUserPageSize(request);
		//获取排序字段名
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		//获取排序规则
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		//排序规则只允许asc或desc
		if (!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())) {
			orderByType = "";
		}
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Map varMap=new HashMap();
		String searchWhereSql="";
		Date var_searchBeginDate = null;
		Date var_searchEndDate = null;
		try {
			if (searchBeginDate != null && !searchBeginDate.equals("null")
					&& !searchBeginDate.equals("")) {
				var_searchBeginDate = simpleDateFormat.parse(searchBeginDate
						+ " 00:00:00");
				searchWhereSql += "  and     hip.start_time_  >=:var_searchBeginDate ";
				varMap.put("var_searchBeginDate", var_searchBeginDate);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			if (searchEndDate != null && !searchEndDate.equals("null")
					&& !searchEndDate.equals("")) {
				var_searchEndDate = simpleDateFormat.parse(searchEndDate
						+ " 23:59:59");
				searchWhereSql += "  and    hip.start_time_ <=:var_searchEndDate ";
				varMap.put("var_searchEndDate", var_searchEndDate);

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String viewSQL="  hip.start_time_,hip.delete_reason_, hip.whir_startusername,hip.whir_remindtitle as hip_whir_remindtitle ,hip.whir_processdesignername ";
			viewSQL+=",elog.dealtime  as l_dealtime , elog.dealusername  as l_dealusername ";
		String fromSQL=" ez_flow_hi_procinst hip,ez_flow_action_log elog   ";
		String whereSQL=" where hip.whir_status=-1 and hip.whir_isdeleted = 0  and hip.whir_processdesignerid=:searchFlowId  ";

		whereSQL+=  " and elog.processinstanceid=hip.proc_inst_id_   and  elog.dealtype='BACK'  and  elog.dealtime=( select  max(elog2.dealTime) from    ez_flow_action_log  elog2  where elog2.processinstanceid=hip.proc_inst_id_ and  elog2.dealtype='BACK' ) " ;
		whereSQL +=searchWhereSql;
		String order=" order by l_dealtime desc , l_dealusername , hip_whir_remindtitle desc  ";
		
		varMap.put("searchFlowId", searchFlowId);
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			if (orderByFieldName.equals("l_dealusername")) {
				order = " order by  l_dealusername "+orderByType+",l_dealtime desc  , hip_whir_remindtitle desc ";
			}
			else if(orderByFieldName.equals("l_dealtime")) {
				order = " order by  l_dealtime "+orderByType+",l_dealusername , hip_whir_remindtitle desc ";
			}

		}
		Page page=PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, order);
		//设置每页显示数据条数
		page.setPageSize(999999);
		//设置当前页
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List excelList = page.getResultList();

		
		excelList = dealList(excelList);
		
		String excelTitle="ezFLOW退回列表";//Excel标题
		String[][] excelArr={{"标题","String",""},{"退回意见","String",""},{"退回人","String",""},{"退回时间","String",""}};//表头字段
		
		
		String result="";
		ExcelExport excelExport=new ExcelExport();
		
		//生成返回的数据格式
		result=excelExport.installExcelTitleAndHeader(excelTitle, excelArr);
		
		// Each row becomes a <rows> element with one cell per header entry. j runs over excelArr's
		// four columns, which match the four elements dealList produces.
		if(excelList!=null && excelList.size()>0){//如果返回的列表不为空，生成返回所有数据的XML
		int excelListSize=excelList.size();
			for(int i=0;i<excelListSize;i++){
				result+="<rows>";
				Object[] obj = (Object[])excelList.get(i);
				for(int j=0;j<excelArr.length;j++){
					String val=obj[j]+"";//字段值
					String type=excelArr[j][1];//字段类型
					String outType=excelArr[j][2];//输出样式
					result+=excelExport.installExcelColumn(val, type, outType);
				}
				result+="</rows>";
				
			}
		}
		
		logger.debug("result:"+result);
		// Writes the assembled title, header and rows to the response; returning null means no
		// view result follows.
		excelExport.dataToExcel(response, result);
		return null;
		
	}
	
	
	
	/**
	 * Converts raw query rows into {title, back reason, back user, back time} arrays; a null or
	 * empty input gives an empty list.
	 */
	private List dealList(List list) {
		List rList = new ArrayList();
		if (list != null && list.size() > 0) {
			Object[] obj = null;
			String deleteReason="";
			String startTime = "";
			String startUser = "";
			String stitle = "";
			String pname = "";
			String rtitle = "";
			String backTime="";
			String backUserName="";
			for (int i = 0; i < list.size(); i++) {
				obj = (Object[]) list.get(i);
				startTime = obj[0] + "";
				logger.debug("startTimestartTime:"+startTime); 
				String[] tarr=startTime.split("\\.");
				if(tarr.length>3 ){
					startTime=tarr[0]+" "+tarr[1]+":"+tarr[2];
				}else if( startTime.indexOf(".")>1){
					startTime=startTime.substring(0, startTime.indexOf("."));
				}
				logger.debug("startTime:"+startTime);
				deleteReason=obj[1]+"";
				startUser = obj[2] + "";
				rtitle = obj[3] + "";
				pname = obj[4] + "";
				backTime = obj[5] + "";
				backUserName = obj[6] + "";
				// Drops the fractional part of the back time string, so a value ending in
				// 12:30:45.0 keeps 12:30:45; a dot at index 0 or 1 is left alone.
				if (backTime.indexOf(".") > 1) {
					backTime = backTime.substring(0,
							backTime.indexOf("."));
				}
				//去掉退回原因前缀及标记
				if(deleteReason!=null && deleteReason.length()>5){
					if(deleteReason.indexOf("退回原因：\n")>0){
						deleteReason=deleteReason.substring(deleteReason.indexOf("退回原因：\n")+6);
					}else if(deleteReason.indexOf("：\n")>0){
						deleteReason=deleteReason.substring(deleteReason.indexOf("：\n")+2);
					}			
					deleteReason=deleteReason.replaceAll("<font color='red'>", "").replaceAll("</font>", "");
				}
				
				// A null column arrives here as the text "null" because of the concatenation
				// above, so it is blanked along with the backToSubmit value.
				if(deleteReason==null || deleteReason.equals("")|| deleteReason.equals("null") || deleteReason.equals("backToSubmit")){
					deleteReason="";
				}
				
				// The displayed title joins the starter's name and the flow design name with 的.
				stitle=startUser+"的"+pname;
				rList.add(new Object[] {stitle,deleteReason,backUserName,backTime});
			}
			
			return rList;
		}
	    return rList;
	}
	
	public String getSearchBeginDate() {
		return searchBeginDate;
	}
	public void setSearchBeginDate(String searchBeginDate) {
		this.searchBeginDate = searchBeginDate;
	}
	public String getSearchEndDate() {
		return searchEndDate;
	}
	public void setSearchEndDate(String searchEndDate) {
		this.searchEndDate = searchEndDate;
	}
	public String getSearchFlowId() {
		return searchFlowId;
	}
	public void setSearchFlowId(String searchFlowId) {
		this.searchFlowId = searchFlowId;
	}
	
	

}
