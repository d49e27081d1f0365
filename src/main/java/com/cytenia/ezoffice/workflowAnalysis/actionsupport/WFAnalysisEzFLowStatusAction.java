/*
 * Counts process instances per process definition by status and returns them as paged JSON for the
 * list view or as an Excel download, each ending with a totals row. list() and export() build the
 * same filtered, grouped query from the search fields on this action plus searchPackageId and
 * searchProcessId from the base class. Both pass the rows through getmumList, which turns the
 * return ratio into a percentage string and appends the summed row. pList() only loads the package
 * and process choices for the selection view. The shared simpleDateFormat field parses the
 * day-bound search dates for both queries.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.workflowAnalysis.bd.EzflowAnalysisBD;
import com.cytenia.i18n.Resource;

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
 * 流程监控状态分析
 */
public class WFAnalysisEzFLowStatusAction extends EzFlowAnalysisBaseAcion {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(WFAnalysisEzFLowStatusAction.class.getName());
	private String searchPackageName; //包名称
	private String searchFlowName;  //流程名称
	private String searchBeginDate;//开始时间
	private String searchEndDate; //结束时间
	/**
	 * Pattern includes a time part, so callers append a time to a day value before parsing rather
	 * than parsing the bare day.
	 */
	SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Locale key for the Resource lookups; export() replaces this default with the session's
	 * locale before building the sheet titles.
	 */
	private String local = "zh_CN";
	/**
	 * 流程包和流程列表选择界面
	 * @return String
	 */
	public String pList() {
		System.out.println("开始进入按钮列表");
		logger.debug("开始进入按钮列表");
		//流程包类型
		getEzFlowPackageProcess();
		
		//流程定义列表
		getEzFlowProcess(searchPackageId);
		// Result name the action mapping resolves to the selection page, after the two inherited
		// loaders have run.
		return "pList";
	}
	
	
	
	/** 
	 * 异步获取流程状态统计列表数据
	 * @return String
	 * @throws Exception
	 */
	public String list() throws Exception {
		
		logger.debug("开始异步取按钮列表数据");
		HttpServletRequest request = ServletActionContext.getRequest();
		request.getSession();//获取session
		// Page size comes from the user's settings, not from a request parameter.
		int pageSize=CommonUtils.getUserPageSize(request);
		//排序
		String orderByFieldName = request.getParameter("orderByFieldName")!= null?  request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!= null?  request.getParameter("orderByType"):"";
		// Only asc or desc, in any case, may reach the ORDER BY text; anything else becomes empty,
		// leaving the database's default ascending order.
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
			orderByType="";
		}
		int currentPage=0;
		if( request.getParameter("startPage" )!= null ){
			// A non-numeric startPage throws NumberFormatException out of list() with no response
			// written.
			currentPage = Integer.parseInt(request.getParameter("startPage" ));
		}
		
		Map varMap=new HashMap();
		String searchWhereSql="";
		//查询条件：开始时间
		if(searchBeginDate != null && !searchBeginDate.equals("null")&&!searchBeginDate.equals("")){
			
			try {
				// Appending 00:00:00 makes the lower bound include the whole start day; if parsing
				// fails the condition and its variable are both skipped and the query runs
				// unfiltered by start date.
				Date beginDate=simpleDateFormat.parse(searchBeginDate+" 00:00:00");
				searchWhereSql += "  and     hip.start_time_  >=:var_searchBeginDate ";
				varMap.put("var_searchBeginDate", beginDate);
				
			} catch (ParseException e) {

				e.printStackTrace();
			}
			
		}
		//查询条件：结束时间
		if(searchEndDate != null && !searchEndDate.equals("null")&&!searchEndDate.equals("")){
			try {
				// Appending 23:59:59 keeps the whole end day inside the range, so equal begin and
				// end dates select one full day.
				Date endDate=simpleDateFormat.parse(searchEndDate+" 23:59:59");
				searchWhereSql += "  and    hip.start_time_ <=:var_searchEndDate ";
				varMap.put("var_searchEndDate", endDate);
			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
		//查询条件：流程包名称
		if(searchPackageName != null && !searchPackageName.equals("null")&&!searchPackageName.equals("")){
			searchWhereSql += " and   ep.packagename  like :searchPackageName ";
			// Wrapping the value in % gives a substring match, and it is bound as a named
			// parameter rather than pasted into the SQL text.
			varMap.put("searchPackageName", "%"+searchPackageName+"%");
		}
		//查询条件：流程名称
		if(searchFlowName != null && !searchFlowName.equals("null")&&!searchFlowName.equals("")){
			searchWhereSql += " and   ed.processname  like :searchFlowName ";
			varMap.put("searchFlowName", "%"+searchFlowName+"%");
		}
		//查询条件：流程包ID
		if(searchPackageId != null && !searchPackageId.equals("null")&&!searchPackageId.equals("")){
			searchWhereSql += " and   ep.wf_package_id=:searchPackageId ";
			varMap.put("searchPackageId", searchPackageId );
		}
		//查询条件：流程定义ID
		if(searchProcessId != null && !searchProcessId.equals("null")&&!searchProcessId.equals("")){
			searchWhereSql += " and  ed.id=:searchProcessId ";
			varMap.put("searchProcessId", searchProcessId );
		}
		
		// Per group, four sums count instances with status 100, 1, -1 and -2, stotal counts every
		// row, and sbtotal divides the -1 count by the total, where +0.0 forces decimal division:
		// 3 of 12 gives 0.25 rather than 0. getmumList reads these columns by position 2 to 7, so
		// their order must stay.
		String viewSQL=" ep.packagename as ep_packagename ,ed.processname as whir_processdesignername, "+
		" sum(case when hip.whir_status =100 then 1  else 0 end ) scom, "+
		" sum(case when hip.whir_status =1 then 1  else 0 end ) sing, "+
		" sum(case when hip.whir_status =-1 then 1  else 0 end ) sback, "+
		" sum(case when hip.whir_status =-2 then 1  else 0 end ) scancel,  "+
		" sum(1) as stotal,  "+
		" (sum(case when hip.whir_status=-1 then 1 else 0 end)/(sum(1)+0.0)) as sbtotal,"+ //占比的结果转换为double类型，增加小数
		"ep.sort as ep_sort, hip.whir_processdesignerid as hip_whir_processdesignerid  ";
		
		String fromSQL=" ez_flow_hi_procinst hip ,WF_PACKAGE ep ,ez_flow_re_pack_pde  edp ,ez_flow_de_designer  ed ";
        
        // Only rows with whir_isdeleted 0 count; the joins go instance to designer by designer id,
        // designer to package mapping by processid, mapping to package by packagecode.
        String whereSQL=" where  hip.whir_isdeleted=0  and   hip.whir_processdesignerid=ed.id "+
							" and  ed.processid=edp.processid_  and edp.packageid_=ep.packagecode ";
		whereSQL =whereSQL+searchWhereSql;
		// Grouping appends after the search conditions, so every added condition must begin with
		// and and come before this clause.
		whereSQL =whereSQL+" group by  ep.sort ,ep.packagename ,ed.processname,hip.whir_processdesignerid  ";
		// Default order keeps packages in their configured sort order, then by name, newest
		// designer id first within a tie.
		String order=" order by ep_sort asc , ep_packagename  asc, hip_whir_processdesignerid  desc ";
		//按照某一个字段排序
		if(orderByFieldName != null && !"".equals(orderByFieldName) 
				&& ( orderByFieldName.equals("ep_packagename")|| orderByFieldName.equals("whir_processdesignername")
						|| orderByFieldName.equals("scom")|| orderByFieldName.equals("sing")
						|| orderByFieldName.equals("sback")|| orderByFieldName.equals("scancel")
						|| orderByFieldName.equals("stotal")|| orderByFieldName.equals("sbtotal")
					)
		  ){		
			// orderByFieldName is concatenated into the SQL, which is why the check above accepts
			// only the eight output aliases; the designer id stays as a tiebreaker.
			order=" order by  "+orderByFieldName+" "+orderByType+" ,hip_whir_processdesignerid  desc";
		}
		logger.debug( "list:\n select "+viewSQL+"\n from "+fromSQL+" \n"+whereSQL+order);
		// The Page object runs the select with the bound variables and applies the page size and
		// current page set below.
		Page page= PageFactory.getJdbcPage(viewSQL,fromSQL, whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);//查询条件
		
		List list=page.getResultList();//查询结果集合
		
		// The totals row sums only the rows this page returned, and it is added after paging, so
		// the page carries one row beyond the page size while recordCount does not count it.
		list= getmumList(list);

		int pageCount=page.getPageCount();//总页数
		int  recordCount=page.getRecordCount();//总记录数		
		JacksonUtil util=new JacksonUtil();
		// Names are applied to the row arrays by position, so this list must follow the select
		// column order.
		String[] fields={"ep_packagename",//流程包名称
						 "whir_processdesignername",//流程名称
						 "scom","sing","sback","scancel","stotal",
						 "sbtotal","ep_sort","whir_processdesignerid"
						 };
		
		String json=util.writeArrayJSON(fields, list);
		// Pager counts and the data array are wrapped into one object literal whose keys are left
		// unquoted.
		json="{pager:{pageCount:"+pageCount+",recordCount:"+ recordCount+"},data:"+ json+"}";
		printResult( "success", json);
		logger.debug("结束异步取按钮列表数据");
		return null;
	}

	
	
	/**
	 * 导出流程状态统计数据到Excel
	 * @return String
	 * @throws Exception
	 */
	public String export() throws Exception {
		
		logger.debug("开始导出列表数据");
		HttpServletRequest request = ServletActionContext.getRequest();
		request.getSession();//获取session
		 // Requires the locale attribute in the session; if it is absent toString() throws and no
		 // export is produced.
		 local=request.getSession().getAttribute("org.apache.struts.action.LOCALE").toString();

		// Unlike list(), export() runs the full query below with no paging, so every matching
		// group is exported.
		CommonUtils.getUserPageSize(request);
		//排序
		String orderByFieldName = request.getParameter("orderByFieldName")!= null?  request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!= null?  request.getParameter("orderByType"):"";
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
			orderByType="";
		}
		int currentPage=0;
		if( request.getParameter("startPage" )!= null ){
			currentPage = Integer.parseInt(request.getParameter("startPage" ));
		}
		
		Map varMap=new HashMap();
		String searchWhereSql="";
		//查询条件：开始时间
		if(searchBeginDate != null && !searchBeginDate.equals("null")&&!searchBeginDate.equals("")){
			
			try {
				Date beginDate=simpleDateFormat.parse(searchBeginDate+" 00:00:00");
				searchWhereSql += "  and     hip.start_time_  >=:var_searchBeginDate ";
				varMap.put("var_searchBeginDate", beginDate);
				
			} catch (ParseException e) {

				e.printStackTrace();
			}
			
		}
		//查询条件：结束时间
		if(searchEndDate != null && !searchEndDate.equals("null")&&!searchEndDate.equals("")){
			try {
				Date endDate=simpleDateFormat.parse(searchEndDate+" 23:59:59");
				searchWhereSql += "  and    hip.start_time_ <=:var_searchEndDate ";
				varMap.put("var_searchEndDate", endDate);
			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
		//查询条件：流程包名称
		if(searchPackageName != null && !searchPackageName.equals("null")&&!searchPackageName.equals("")){
			searchWhereSql += " and   ep.packagename  like :searchPackageName ";
			varMap.put("searchPackageName", "%"+searchPackageName+"%");
		}
		//查询条件：流程名称
		if(searchFlowName != null && !searchFlowName.equals("null")&&!searchFlowName.equals("")){
			searchWhereSql += " and   ed.processname  like :searchFlowName ";
			varMap.put("searchFlowName", "%"+searchFlowName+"%");
		}
		//查询条件：流程包ID
		if(searchPackageId != null && !searchPackageId.equals("null")&&!searchPackageId.equals("")){
			searchWhereSql += " and   ep.wf_package_id=:searchPackageId ";
			varMap.put("searchPackageId", searchPackageId );
		}
		//查询条件：流程定义ID
		if(searchProcessId != null && !searchProcessId.equals("null")&&!searchProcessId.equals("")){
			searchWhereSql += " and  ed.id=:searchProcessId ";
			varMap.put("searchProcessId", searchProcessId );
		}
		
		String viewSQL=" ep.packagename as ep_packagename ,ed.processname as whir_processdesignername, "+
		" sum(case when hip.whir_status =100 then 1  else 0 end ) scom, "+
		" sum(case when hip.whir_status =1 then 1  else 0 end ) sing, "+
		" sum(case when hip.whir_status =-1 then 1  else 0 end ) sback, "+
		" sum(case when hip.whir_status =-2 then 1  else 0 end ) scancel,  "+
		" sum(1) as stotal,  "+
		" (sum(case when hip.whir_status=-1 then 1 else 0 end)/(sum(1)+0.0)) as sbtotal ,ep.sort as ep_sort,hip.whir_processdesignerid  as hip_whir_processdesignerid" ; //占比的结果转换为double类型，增加小数
		
		String fromSQL=" ez_flow_hi_procinst hip ,WF_PACKAGE ep ,ez_flow_re_pack_pde  edp ,ez_flow_de_designer  ed ";
		String whereSQL=" where   hip.whir_isdeleted=0  and   hip.whir_processdesignerid=ed.id "+
		" and  ed.processid=edp.processid_ "+
		" and edp.packageid_=ep.packagecode ";
		whereSQL =whereSQL+searchWhereSql;
		whereSQL =whereSQL+" group by  ep.sort ,ep.packagename ,ed.processname,hip.whir_processdesignerid  ";
		String order=" order by ep_sort asc , ep_packagename asc,hip_whir_processdesignerid  desc   ";
		//按照某一个字段排序
		if(orderByFieldName != null && !"".equals(orderByFieldName) 
				&& ( orderByFieldName.equals("ep_packagename")|| orderByFieldName.equals("whir_processdesignername")
						|| orderByFieldName.equals("scom")|| orderByFieldName.equals("sing")
						|| orderByFieldName.equals("sback")|| orderByFieldName.equals("scancel")
						|| orderByFieldName.equals("stotal")|| orderByFieldName.equals("sbtotal")
					)
		  ){		
			order=" order by  "+orderByFieldName+" "+orderByType+" ,hip_whir_processdesignerid  desc ";
		}	
		// The same fragments are joined into one statement here because Dbutil takes complete SQL
		// instead of the separate parts Page uses.
		String sql ="select "+viewSQL+" from  "+fromSQL+ whereSQL+order;

	
		logger.debug("export sql:"+sql);
		Dbutil dbutil=new Dbutil();
		// varMap supplies the named parameters in the same way as the paged query in list().
		List excelList=dbutil.getDataListBySQL(sql,varMap);
		excelList= getmumList(excelList);
		String excelTitle="ezFLOW"+ Resource.getValue(local, "workflow", "workflow.stateanalysis");//状态监控分析
		
        
		// Eight columns, each given a header, a data type and an output type; the loop below
		// writes only obj[0] to obj[7], so ep_sort and the designer id are not exported.
		String[][] excelArr={//列头名称，数据类型，输出类型
							 {Resource.getValue(local, "workflow", "workflowAnalysis.WorkflowCategory"),"String",""}, //流程包名称
							 {Resource.getValue(local, "workflow", "workflow.workflowname"),"String",""},//流程名称	
							 {Resource.getValue(local, "workflow", "workflow.Transactionfinished"),"String",""},//成功办结		
							 {Resource.getValue(local, "workflow", "workflow.Transacting"),"String",""},//办理中
							 {Resource.getValue(local, "workflow", "workflow.Return"),"String",""},//退回
							 {Resource.getValue(local, "workflow", "workflow.Cancel"),"String",""},//注销		
							 {Resource.getValue(local, "workflow", "workflowAnalysis.totalnumber"),"String",""},//总流转数
							 {Resource.getValue(local, "workflow", "workflowAnalysis.Returnratio"),"String",""}//退回比例
							};
		
		String result="";
		ExcelExport excelExport=new ExcelExport();
		//初始化生成的xml 标题和列头名称
		result=excelExport.installExcelTitleAndHeader(excelTitle, excelArr); 
		
		if(excelList!=null&& excelList.size()>0){
			int excelListSize=excelList.size();
			for(int i=0;i<excelListSize;i++){
				result+="<rows>";
				// Each row, including the appended totals row, is an Object[] whose first eight
				// entries line up with excelArr.
				Object[] obj=(Object[]) excelList.get(i);
				for(int j=0;j<excelArr.length;j++){
					// Concatenation with an empty string turns a null cell into the text null
					// instead of throwing.
					String val=obj[j]+"";
					String type=excelArr[j][1];//数据类型
					String outType=excelArr[j][2];//输出类型
					result+=excelExport.installExcelColumn(val, type, outType);					
				}
				result+="</rows>";
			}
		}

		logger.debug("result:"+result);	
		//输出结果
		 excelExport.dataToExcel(response, result);

		return null;
	}
	
	
	/**
	 * 增加合计数据
	 */
	private List getmumList(List list ) {
		// Totals accumulate as long across all rows; l_sbtotal holds the summed stotal column, not
		// ratios.
		long l_scom = 0;//成功办结
		long l_sing = 0;//办理中
		long l_sback = 0;//退回
		long l_scancel = 0;//注销
		long l_sbtotal = 0;//总流转数
		EzflowAnalysisBD ezflowAnalysisBD=new EzflowAnalysisBD();
		List rlist = new ArrayList();
		if(list!=null&& list.size()>0){
			Object[] obj=null;
			int listSize = list.size();
			int olength =0;
			//小计字段统计
			for(int i=0;i<list.size();i++){
				 // Counts are read through their string form, so a null in columns 2 to 6 makes
				 // Long.parseLong throw NumberFormatException.
				 obj=(Object[]) list.get(i);
				 
				 //各个数值汇总 obj[2]~obj[6]
				 l_scom += Long.parseLong(""+obj[2]) ;
				 l_sing += Long.parseLong(""+obj[3]) ;
				 l_sback += Long.parseLong(""+obj[4]) ;
				 l_scancel += Long.parseLong(""+obj[5]) ;
				 l_sbtotal += Long.parseLong(""+obj[6]) ;
				
			 //退回比例的处理	 
				double avgTime = Double.parseDouble(""+obj[7]);
				 //百分比
				 double hour = avgTime * 100;

				 //取round方法四舍五入
				 String resAvgTimeStr = ezflowAnalysisBD.round(hour, 2)+"";

				 // A zero ratio rounds to the text 0.0, padded here to 0.00 so zero rows show two
				 // decimals; nonzero values keep whatever text round returns, e.g. 0.25 becomes
				 // 25.0 before rounding.
				 if (resAvgTimeStr.equals("0.0")) {
					 resAvgTimeStr="0.00";
				 }
				 logger.debug("resAvgTimeStr:"+resAvgTimeStr);
				 // Column 7 is overwritten in the same array, so the caller's row objects now
				 // carry the percentage string instead of the number.
				 obj[7] =resAvgTimeStr+"%";
				 
				 rlist.add(obj);
				 // The totals row takes its width from the last row; every row comes from the same
				 // select, so the widths match.
				 olength = obj.length;
			}
			//合计项
			Object[] tobj =new Object[olength];
			//合计字样的居中
			tobj[0] = "";
			// Column 1 carries the label and column 0 stays empty, so the label sits under the
			// process name column.
			tobj[1] = "合计";
			
			
			tobj[2] = l_scom +"" ;
			tobj[3] = l_sing +"" ;
			tobj[4] = l_sback +"" ;
			tobj[5] = l_scancel +"" ;
			tobj[6] = l_sbtotal +"";
			
			// The overall ratio divides summed returns by summed totals rather than averaging row
			// ratios: rows 1/2 and 0/8 give 1/10 = 10%, not 25%. Each group counts at least one
			// instance, so a non-empty list keeps the divisor above zero.
			double avgTime = Double.parseDouble(l_sback +"")/Double.parseDouble(l_sbtotal +"");
			 //百分比
			 double hour = avgTime * 100;

			 //取round方法四舍五入
			 String resAvgTimeStr = ezflowAnalysisBD.round(hour, 2)+"";

			 if (resAvgTimeStr.equals("0.0")) {
				 resAvgTimeStr="0.00";
			 }
			 tobj[7] =resAvgTimeStr+"%";
			 
			 rlist.add(tobj);
			 
		} else {
			 // Null or empty input yields an empty list with no totals row, so list() sends an
			 // empty data array and export() writes only the header.
			 return rlist;
		}
		return rlist;
	}
	/**
	 * Accessors for the search fields that list() and export() read when building their
	 * conditions; null, empty or the text null each means no filter.
	 */
	public String getSearchPackageName() {
		return searchPackageName;
	}
	public void setSearchPackageName(String searchPackageName) {
		this.searchPackageName = searchPackageName;
	}

	public String getSearchFlowName() {
		return searchFlowName;
	}
	public void setSearchFlowName(String searchFlowName) {
		this.searchFlowName = searchFlowName;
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
	
}
