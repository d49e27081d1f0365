/*
 * Struts-style action that reports how long workflow instances take, for two engines: a
 * Hibernate-mapped "wf" model and a SQL-backed "ezFlow" model. list() checks the right code, fixes
 * the date window with dealTime(), then passes one shared package-name list through wf_list() and
 * ezflowlist(), which each put their per-process rows into request attributes for the page. view()
 * and viewezFlow() fetch average process and activity durations for one process and turn the
 * activity averages into a 3D bar chart PNG via transmitTimeStatHistogram(). The date fields
 * filled by dealTime() are read by every query, so dealTime() must run before them.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.workflowAnalysis.bd.WorkflowAnalysisBD;
import com.cytenia.i18n.Resource;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.ui.TextAnchor;

/**
 * 工作流流转时间统计分析
 */
				
public class WFAnalysisWorkTimeAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(WFAnalysisOutTimeUserAction.class.getName());
	public static final String MODULE_CODE = "WFSetupAction";

	/**
	 * Raw yyyy-MM-dd strings bound from the request; dealTime() rewrites them to the default
	 * window when either is missing, so the page can show the range used.
	 */
	private String searchStartDate;
	private String searchEndDate;
	private String searchWorkflowPackageId;
	private String packageId;
	private String packageName;
	private String processId;
	private String processName;
	
	/**
	 * Parsed bounds of the search window, set by dealTime() and bound as the searchStartDate and
	 * searchEndDate query parameters.
	 */
	private java.util.Date searchStartDate_d = null;
	private java.util.Date searchEndDate_d = null;
	/**
	 * Pattern shared by parsing the request dates and formatting the defaults, so the strings
	 * round-trip through dealTime().
	 */
	protected SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
	
	//流转时间工作流权限
	public static final String RIGHT_CODE = "gzlc*01*01";//通用
	
	public String list() {
		logger.debug("开始流程流转时间统计 ");
		
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		HttpSession session=request.getSession(); 
		
		dealTime();

		// Concatenating with "" turns a missing session attribute into the text "null" instead of
		// throwing.
		String domainId=session.getAttribute("domainId")+"";
		String userId=session.getAttribute("userId")+"";
		
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		List allWorkflowClassList = new ArrayList();
		allWorkflowClassList=workflowAnalysisBD.getWorkflowClassList(domainId,userId);//查询工作流分类名称
		
		request.setAttribute("allWorkflowClassList", allWorkflowClassList);
		
		//查询WF分类
		List<String> showPackageList=new ArrayList<String>();//显示用的流程列表
		// Both helpers append to showPackageList: wf_list adds names in query order and ezflowlist
		// then adds only names not yet present, so wf packages come first.
		wf_list(searchWorkflowPackageId,showPackageList);
		
		//查询ezFlow分类
		ezflowlist(searchWorkflowPackageId,showPackageList);
		request.setAttribute("packageList", showPackageList);
		
		
		logger.debug("结束流程流转时间统计 ");
		return "list";
	}
	//查询wf分类
	private String wf_list(String searchWorkflowPackageId,List showPackageList) {
		logger.debug("开始wf流程流转时间统计 ");
		logger.debug(	"searchWorkflowPackageId:"+searchWorkflowPackageId);

		HttpSession session=request.getSession(); 
		String domainId=session.getAttribute("domainId")+"";
		String userId=session.getAttribute("userId")+"";

		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		List allWorkflowClassList = new ArrayList();
		allWorkflowClassList=workflowAnalysisBD.getWorkflowClassList(domainId,userId);//查询工作流分类名称
		
		request.setAttribute("allWorkflowClassList", allWorkflowClassList);
		
		Map varMap = new HashMap();

		String selectSql = " packagePO.wfPackageId,packagePO.packageName,processPO.wfWorkFlowProcessId, processPO.workFlowProcessName, processPO.accessDatabaseId,processPO.processType ";
		String formSql=" com.cytenia.ezoffice.workflow.po.WFPackagePO packagePO, com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO processPO, "+
			"com.cytenia.ezoffice.workflow.po.WFWorkPO workPO ";
		// Joins package, process and work rows and keeps only works with status 101; each matching
		// work yields one row, so rows per process equal the count computed below.
		String whereSql = " where 1=1 and packagePO.wfPackageId=processPO.wfPackage.wfPackageId "+
			" and packagePO.domainId=:domainId "+
			" and workPO.workProcessId =processPO.wfWorkFlowProcessId and workPO.workStatus=101 ";
		varMap.put("domainId", domainId);

		// 按照查询条件，生成查询语句
		
		whereSql = whereSql + " and workPO.workCreateDate>= :searchStartDate  and workPO.workCreateDate<=:searchEndDate ";
		// Formatting a null date throws, which is why dealTime() has to run before this method.
		logger.debug("searchStartDate_d:"+simpleDateFormat.format(searchStartDate_d));
		logger.debug("searchEndDate_d:"+simpleDateFormat.format(searchEndDate_d));
		varMap.put("searchStartDate", searchStartDate_d);
		varMap.put("searchEndDate", searchEndDate_d);
		

		if(searchWorkflowPackageId != null && !searchWorkflowPackageId.equals("")){
			whereSql = whereSql + " and packagePO.wfPackageId=:searchWorkflowPackageId ";
			varMap.put("searchWorkflowPackageId", searchWorkflowPackageId);
		}
		//组成查询排序条件
		whereSql = whereSql + " order by packagePO.sort asc ,packagePO.wfPackageId desc ,processPO.wfWorkFlowProcessId,processPO.workFlowProcessName ";

		String hql = "select " + selectSql + "  from  " + formSql + " " + whereSql;
		Dbutil dbutil=new Dbutil();
		List list = new ArrayList();
		// A query failure is printed and leaves an empty list, so the page gets no wf rows instead
		// of an error.
		try {
			list = dbutil.getDataListByHQL(hql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//按流程汇总后的结果列表
		ArrayList processList = new ArrayList();
		if (list != null) {
			//记录前一个循环的分类和流程信息，用来判断是否是同一个流程
			String upPackageId = "";
			String upPackageName = "";
			String upProcessId = "";
			String upProcessName = "";
			String upTableId = "";
			String upProcessType = "";
			//记录当前流程的工作总数
			int workflowCount = 0;
			//查询结果一行的信息
			Object[] processObj = null;
			//一个包里面的一组流程
			Object[] tempProcessObj = null;
			for (int i = 0; i < list.size(); i++) {
				processObj = (Object[]) list.get(i);
				//外层的类型是分类，内层的是流程，所以为了保险起见这里将按照两组来做判断
				if(!upProcessId.equals(processObj[2].toString())){
					//保存上一个流程的数据
					if(upProcessId != null && !upProcessId.equals("")){
						//保存上一次循环用到的数据
						tempProcessObj = new Object[] { upPackageId, upPackageName, upProcessId, upProcessName, upTableId, upProcessType, workflowCount+"" };
						processList.add(tempProcessObj);
					}
					//重置计数
					workflowCount = 1;
					//记录本次循环中一些基本的数据
					upProcessId = processObj[2].toString();
					upProcessName = processObj[3].toString();
					upTableId = processObj[4].toString();
					upProcessType = processObj[5].toString();
				}else{
					workflowCount++;
				}
				// Package fields update after the flush above, so a flushed group still carries
				// the package of its own rows; each package name is appended once per run of
				// consecutive rows.
				if(!upPackageId.equals(processObj[0].toString())){
					//记录本次循环中的分类数据
					upPackageId = processObj[0].toString();
					upPackageName = processObj[1].toString();
					Object[] packageObj = new Object[] { processObj[0], processObj[1] };
					//用来展示包的列表
					showPackageList.add(processObj[1]+"");
				}
			}
			//一个包里面的一组流程
			tempProcessObj = new Object[] { upPackageId, upPackageName, upProcessId, upProcessName, upTableId, upProcessType, workflowCount+"" };
			processList.add(tempProcessObj);
		}
		//将循环的结果设置到最后页面的展示中
		request.setAttribute("processList", processList);
	
		logger.debug("结束wf流程流转时间统计 ");
		return "list";
	}
	
	//查询ezFlow分类
	private String ezflowlist(String searchWorkflowPackageId,List showPackageList) {
		logger.debug("开始ezflow流程流转时间统计 ");
		logger.debug(	"searchWorkflowPackageId:"+searchWorkflowPackageId);

		HttpSession session=request.getSession(); 
		String domainId=session.getAttribute("domainId")+"";
		String userId=session.getAttribute("userId")+"";


		Map varMap = new HashMap();
 
		String processtatSql = "";
		String secondpageSql = "";
		
		// Counts only finished instances with a positive duration that started inside the window.
		processtatSql = processtatSql +" and hip.start_time_>= :searchStartDate  and hip.start_time_<=:searchEndDate "+
				"   and hip.duration_>0   ";
		
		// 按照查询条件，生成查询语句
		
		logger.debug("searchStartDate_d:"+simpleDateFormat.format(searchStartDate_d));
		logger.debug("searchEndDate_d:"+simpleDateFormat.format(searchEndDate_d));
		varMap.put("searchStartDate", searchStartDate_d);
		varMap.put("searchEndDate", searchEndDate_d);
		

		if(searchWorkflowPackageId != null && !searchWorkflowPackageId.equals("")){
			secondpageSql = secondpageSql + " and ep.wf_package_id=:searchWorkflowPackageId ";
			varMap.put("searchWorkflowPackageId", searchWorkflowPackageId);
		}

		// Native SQL returns one row per package and process designer: {packagename, processname,
		// instance count, designer id, sort, created date}; the page reads these positions as they
		// are.
		String sql = " select ep.packagename,ed.processname, COUNT(hip.id_) ,hip.whir_processdesignerid,ep.sort,ep.packagecreateddate  from  "+
				" ez_flow_hi_procinst hip ,wf_package ep ,ez_flow_re_pack_pde  edp ,ez_flow_de_designer  ed "+
				" where hip.whir_processdesignerid= ed.id  and   ed.processid=edp.processid_  and ep.packagecode=edp.packageid_  "+
				processtatSql+secondpageSql+
				" group by  ep.PACKAGENAME,ep.sort,ep.packagecreateddate,ed.processname,hip.whir_processdesignerid  "+
				" order by ep.sort,ep.packagecreateddate desc, ep.packagename ,ed.processname ";
		Dbutil dbutil=new Dbutil();
		List processList = new ArrayList();
		try {
			processList = dbutil.getDataListBySQL(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// processList is the empty list made above when the query fails, so size() here does not
		// meet a null from that path.
		logger.debug("processList size :"+ processList.size());
		if(processList != null ){
			int size=processList.size();
			Object[] obj = null;
			String pName="";
			for(int i=0;i<size;i++){
				

					obj = (Object[]) processList.get(i);
					pName=obj[0]+"";
					// contains() stops duplicates both from wf_list names and from several
					// processes of the same package.
					if(!showPackageList.contains(pName)){
						showPackageList.add(pName);
					}

				
				
			}
		}
				
		//将循环的结果设置到最后页面的展示中
		request.setAttribute("ezflow_processList", processList);
	
		logger.debug("结束ezflow流程流转时间统计 ");
		return "list";
	}

	
	/**
	 * 查看一个工作流的分类统计趋势图,
	 * @return
	 */
	public String view() {
		logger.debug("开始");
		
		if (!judgeCallRight("", RIGHT_CODE)) {
			
			return "noright";
		}

		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();

		logger.debug(	"processId:"+processId);
		logger.debug(	"searchStartDate:"+searchStartDate);
		logger.debug(	"searchEndDate:"+searchEndDate);
		// The business delegate returns an array whose slot 1 holds the activity rows used for the
		// chart; the whole array is exposed to the page as it is.
		Object[]  result= workflowAnalysisBD.workflowAvgTimeAndActivityAvgTimeArray_sigle(processId, "0", searchStartDate, searchEndDate);
		request.setAttribute("workflowTransmitTimeStat_sigle", result);
		String filename="";
		// The chart is built only when activity rows exist; an IOException leaves filename empty
		// and the page still renders.
		if(result[1]!=null){
			try {
	
					
				 filename=transmitTimeStatHistogram((List)result[1],request);
			} catch (IOException e) {
	
			}
	
		}
		request.setAttribute("filename", filename);

		logger.debug("结束");
		return "view";
	}
	//ezflow版工作流的查看方法
	public String viewezFlow() {
		logger.debug("开始viewezFlow");
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		// processId is joined straight into the SQL text below, so a non-empty value must parse as
		// a long, otherwise the request ends with "noright"; an empty value skips the check.
		if(processId!=null&&!processId.equals("")){
				try{
					Long.valueOf(processId);
				}catch(Exception e){
					logger.debug("参数非法processId："+processId);
					e.printStackTrace();
					return "noright";
				}
		}
		// Unlike view(), this path applies the date window to both queries, so dealTime() runs
		// first.
		this.dealTime();
		String ptimeSql = " and hip.start_time_>= :searchStartDate  and hip.start_time_<=:searchEndDate ";
		Map varMap = new HashMap();
		varMap.put("searchStartDate", searchStartDate_d);
		varMap.put("searchEndDate", searchEndDate_d);
		
		// Average whole-process duration in milliseconds for this designer id, counting only
		// instances with positive duration inside the window.
		String sql = " select avg(hip.duration_) from   ez_flow_hi_procinst  hip  where hip.whir_processdesignerid='"+processId+"' and  hip.duration_>0 "+ptimeSql;
		// Per-activity averages grouped by task key and name give rows {taskKey, name, avg
		// duration in ms}, the layout transmitTimeStatHistogram() reads.
		String asql = " select hit.task_def_key_,hit.name_, avg(hit.duration_)  from  ez_flow_hi_taskinst hit ,ez_flow_hi_procinst hip " +
		  "  where hit.proc_inst_id_=hip.id_  and    hip.whir_processdesignerid='"+processId+"' and  hip.duration_>0  "+
		  " and hit.duration_>0 "+ptimeSql+
		  "   group by hit.task_def_key_,hit.name_ ";
		Dbutil dbutil=new Dbutil();
		List pList = new ArrayList();
		List aList = new ArrayList();
		try {
			pList = dbutil.getDataListBySQL(sql, varMap); 
			aList = dbutil.getDataListBySQL(asql, varMap); 
			if(aList.size()>0){
				for(int j=0;j<aList.size();j++){
					Object[] obj=(Object[]) aList.get(j);
					logger.debug("obj{11}:"+obj[0]);
					logger.debug("obj{111}:"+obj[1]);
					logger.debug("obj{1111}:"+obj[2]);
				}
			}else{
				logger.debug("no obj{0} ");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}  
		logger.debug("processId:"+processId);
		logger.debug("searchStartDate:"+searchStartDate);
		logger.debug("searchEndDate:"+searchEndDate);
		
		// An aggregate query without GROUP BY yields one row, so index 0 holds the process
		// average, which may be null when nothing matched.
		Object[] pObj=(Object[])pList.get(0);
		
		// Same shape as the delegate result in view(): slot 0 is the process average, slot 1 the
		// activity rows, so both methods share the "view" page.
		Object[]  result= new Object[]{pObj[0],aList};
		
		request.setAttribute("workflowTransmitTimeStat_sigle", result);
		String filename="";
		// result[1] is aList, which is never null here, so the chart is always attempted, possibly
		// with zero bars.
		if(result[1]!=null){
			try {
				 filename=transmitTimeStatHistogram(aList,request);
			} catch (IOException e) {
				
			}
	
		}
		request.setAttribute("filename", filename);

		logger.debug("结束viewezFlow");
		return "view";
	}
	/**
	 * 生成流程各环节平均流转时间的柱状图，返回图片文件名
	 * @return
	 */
	private static String transmitTimeStatHistogram(List list, HttpServletRequest httpServletRequest) throws IOException {
		
		// Labels are looked up in the locale that Struts keeps in the session; a missing locale
		// attribute makes toString() throw.
		HttpSession session = httpServletRequest.getSession(true);

		String local=session.getAttribute("org.apache.struts.action.LOCALE").toString();
		
		String ActivityProcessTimeStatisticsGraph=Resource.getValue(local,"workflow","workflowAnalysis.WorkflowAnalysisStatisticsChart");
		String Activity=Resource.getValue(local,"workflow","workflowAnalysis.Activity");
		String Sortfromlefttoright=Resource.getValue(local,"workflow","workflowAnalysis.Sortfromlefttoright");
		String timeStr=Resource.getValue(local,"workflow","workflowAnalysis.Time");
		String hourStr=Resource.getValue(local,"workflow","workflowAnalysis.mHour");
		String FlowTime=Resource.getValue(local,"workflow","workflowAnalysis.FlowTime");
		String ProcessFlowTimeStatisticsGraph=Resource.getValue(local,"workflow","workflowAnalysis.ProcessFlowTimeStatisticsGraph");
		String timeStrTemp=timeStr+"("+hourStr+")";
		String ActivityStrTemp=Activity+"("+Sortfromlefttoright+")";
		
		//定义数据数组
		int size=list.size();
		// One series (row key FlowTime) with one column per activity row, in the order the query
		// returned them.
		double[][] data = new double[1][size];
		String[] columnKeys=new String[size];
		if(list!=null){
			String totalcolumnKeys ="";
			for(int i = 0; i < list.size(); i++){
				Object[] workflowActivityObj = (Object[])list.get(i);
				String taskName=workflowActivityObj[1]+"";
				String taskId=workflowActivityObj[0]+"";
				if(taskId.startsWith("sub_")){
				}
				
				// totalcolumnKeys holds only the previous name, so a trailing space is added only
				// when two consecutive activities share a name; names A, A give keys "A" and "A "
				// so the dataset keeps both bars.
				if(totalcolumnKeys.indexOf ("$"+taskName+"$")>=0){
					columnKeys[i] = taskName+" ";
				}else{
					columnKeys[i] = taskName;
				}
				
				totalcolumnKeys = "$"+taskName+"$";
				// Converts milliseconds to hours with two decimals: 5400000 ms gives 1.5, and
				// 4000000 ms gives 1.111… rounded to 1.11.
				data[0][i] =round((Float.parseFloat(workflowActivityObj[2].toString()))/(1000f*60f*60f), 2);
			}
			
		}

	
		//数据
		String[] rowKeys={FlowTime};
		
		// Row keys, column keys and the data matrix must agree in size, which the arrays sized
		// from list.size() ensure.
		CategoryDataset dataset=DatasetUtilities.createCategoryDataset(rowKeys,columnKeys,data);
		//定义图形
		JFreeChart chart = ChartFactory.createBarChart3D(  
				 ProcessFlowTimeStatisticsGraph,// chart title
				 ActivityStrTemp,               // domain axis label
				 timeStrTemp,                  // range axis label
				 dataset,                  // data
				 PlotOrientation.VERTICAL, // orientation
				 true,                     // include legend
				 true,                     // tooltips?
				 false                     // URLs?
		);
		CategoryPlot plot=chart.getCategoryPlot();  
		 plot.setBackgroundPaint(Color.white); 
		 plot.setDomainGridlinePaint(Color.pink); 
		 plot.setRangeGridlinePaint(Color.pink); 
		// A fresh renderer replaces the default so values show above each bar, offset 10 pixels,
		// with no gap between items.
		BarRenderer3D renderer=new BarRenderer3D();  
		    //display values ontop of each bar  
		 renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());  
		 renderer.setBaseItemLabelsVisible(true);  

		 renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));  
		 renderer.setItemLabelAnchorOffset(10D);                     
		 
		 renderer.setItemMargin(0); 
		CategoryAxis domainAxis=plot.getDomainAxis();
		NumberAxis rangeAxis  = (NumberAxis) plot.getRangeAxis(); 
		//设置字体
		Font CHART_FONT = new Font("微软雅黑", Font.PLAIN, 12);
        rangeAxis.setLabelFont(CHART_FONT);
        domainAxis.setLabelFont(CHART_FONT);//轴标题
        domainAxis.setTickLabelFont(CHART_FONT);//轴数值
        chart.getLegend().setItemFont(CHART_FONT);
		plot.setRenderer(renderer); 
			 
		// JFreeChart writes a 780×380 PNG to the temp directory, ties it to the session for
		// cleanup, and returns only the file name for the page to request.
		String filename = ServletUtilities.saveChartAsPNG(chart, 780, 380, null, session);
		return filename;
		
	}


	/**
	 * Rounds half-up to scale decimals; going through Double.toString keeps the shortest decimal
	 * form, so 1.115 rounds to 1.12; a negative scale throws IllegalArgumentException.
	 */
	private static double round(double v,   int   scale) {    
		      if(scale<0){    throw   new   IllegalArgumentException("The scale must be a positive integer or zero");    }    
		      BigDecimal   b   =   new   BigDecimal(Double.toString(v));    
		      BigDecimal   one   =   new   BigDecimal("1");    
		      return b.divide(one,scale,BigDecimal.ROUND_HALF_UP).doubleValue();    
		}
	
	
	/**
	 * 处理时间条件
	 */
	private void dealTime(){
		// Default window runs from the first day of the current month at 00:00:00 to today at
		// 23:59; seconds and milliseconds of the end, and milliseconds of the start, keep the
		// current clock values.
		Calendar startC = Calendar.getInstance();
		Calendar endC = Calendar.getInstance();
		startC.set(Calendar.DAY_OF_MONTH, 1);
		startC.set(Calendar.HOUR_OF_DAY, 0);
		startC.set(Calendar.MINUTE, 0);
		startC.set(Calendar.SECOND, 0);
		endC.set(Calendar.HOUR_OF_DAY, 23);
		endC.set(Calendar.MINUTE, 59);
		
		searchStartDate_d = startC.getTime();
		searchEndDate_d = endC.getTime();
		logger.debug("searchStartDate_d1:"+searchStartDate_d.toLocaleString());
		logger.debug("searchEndDate_d1:"+searchEndDate_d.toLocaleString());
		// Both request dates are replaced when either one is missing, empty or the text "null", so
		// a half-filled form falls back to the full default range.
		if(searchStartDate == null||searchStartDate.equals("")||searchStartDate.equals("null")||searchEndDate == null||searchEndDate.equals("")||searchEndDate.equals("null")){
			searchStartDate= simpleDateFormat.format(searchStartDate_d);
			searchEndDate = simpleDateFormat.format(searchEndDate_d);
		}else{
			try {
				// If the start parses but the end does not, the start is the parsed day at
				// midnight and the end stays today; if the start fails, both defaults stay.
				searchStartDate_d = simpleDateFormat.parse(searchStartDate);
				searchEndDate_d = simpleDateFormat.parse(searchEndDate);
				startC.setTime(searchStartDate_d);
				endC.setTime(searchEndDate_d);
				startC.set(Calendar.HOUR_OF_DAY, 0);
				startC.set(Calendar.MINUTE, 0);
				startC.set(Calendar.SECOND, 0);
				// The end day is widened to 23:59 so that works created during that day still fall
				// inside the inclusive upper bound.
				endC.set(Calendar.HOUR_OF_DAY, 23);
				endC.set(Calendar.MINUTE, 59);
				searchStartDate_d = startC.getTime();
				searchEndDate_d = endC.getTime();

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}
	
	public String getSearchStartDate() {
		return searchStartDate;
	}
	public void setSearchStartDate(String searchStartDate) {
		this.searchStartDate = searchStartDate;
	}
	public String getSearchEndDate() {
		return searchEndDate;
	}
	public void setSearchEndDate(String searchEndDate) {
		this.searchEndDate = searchEndDate;
	}
	public String getSearchWorkflowPackageId() {
		return searchWorkflowPackageId;
	}
	public void setSearchWorkflowPackageId(String searchWorkflowPackageId) {
		this.searchWorkflowPackageId = searchWorkflowPackageId;
	}
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getProcessId() {
		return processId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public String getProcessName() {
		return processName;
	}
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	 

}
