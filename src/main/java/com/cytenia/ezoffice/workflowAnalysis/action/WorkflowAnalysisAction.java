/*
 * Serves a set of workflow-statistics screens from one Struts action. execute checks the session,
 * reads the "action" request parameter, hands the request to one handler and returns the forward
 * of the same name. Handlers read session and request values, build query fragments for the paging
 * helper Page or call WorkflowAnalysisBD, and pass lists, totals and paging settings to the view
 * as request attributes. Some handlers render JFreeChart bar or pie charts as PNG files bound to
 * the session and publish the file names. Shared helpers turn yyyy/MM/dd dates into start- or
 * end-of-day timestamps, escape quoted literals, look up the database product name and round
 * numbers.
 */
package com.cytenia.ezoffice.workflowAnalysis.action;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.workflowAnalysis.bd.WorkflowAnalysisBD;
import com.cytenia.i18n.Resource;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.TextAnchor;

/**
 * Holds no fields; every call builds its own business-delegate objects, so nothing carries over
 * between requests handled by the same instance.
 */
public class WorkflowAnalysisAction extends Action {

	/**
	 * Every branch fills request attributes first and then returns the forward whose name matches
	 * the action value, so a new screen needs both a branch here and a forward of that name in the
	 * mapping.
	 */
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
		HttpSession session = httpServletRequest.getSession(true);
		// getSession(true) creates a session when none exists, so a first visit gets a fresh
		// session without userName and is sent to the windowOvertime forward before anything else
		// runs.
		if(session == null || session.getAttribute("userName") == null){
			return actionMapping.findForward("windowOvertime");
		}
		// A missing or unknown value matches no branch below and reaches the exception at the end
		// of the method.
		String action = httpServletRequest.getParameter("action"); 

		// 工作流程统计
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();

		// moduleId is copied into the request before dispatch, so it is there for every branch's
		// view.
		String moduleId = httpServletRequest.getParameter("moduleId");
		 
		 httpServletRequest.setAttribute("moduleId", moduleId);
		 
		// 会话中须有用户信息
		session.getAttribute("userId").toString();
		// The three results are discarded; calling toString on a missing attribute throws
		// NullPointerException, which stops the request before any handler runs.
		session.getAttribute("orgId").toString();
		session.getAttribute("orgIdString").toString();
		
		// processId and recordId stay empty except in the analysisWorkFlowFile branch, which reads
		// them from the request.
		String processId = "";
		String recordId = "";
		
		if("viewWorkFlowFileList".equals(action)){

			workFlowFileList(httpServletRequest);
			
			return actionMapping.findForward("workFlowFileList");
		}else if("analysisWorkFlowFile".equals(action)){
			
			processId = httpServletRequest.getParameter("processId");
			recordId = httpServletRequest.getParameter("recordId");
			// 返回的Map，里面有该文件的基本信息
			Map map = workflowAnalysisBD.getWorkFlowFileInfo(processId, recordId);
			
			// The map must carry isSuccessFlag; a missing key leaves null here and the equals call
			// below throws.
			String isSuccessFlag = (String)map.get("isSuccessFlag");
			// 如果isSuccessFlag = 200，转到错误页
			if(isSuccessFlag.equals("200")){
				return actionMapping.findForward("workFlowFileAnalysisFailed");
			}
			
			// 流程名称
			String processName = (String)map.get("processName");
			// 拟稿人
			String workCreateEmp = (String)map.get("workCreateEmp");
			// 拟稿日期
			String workCreateDate = (String)map.get("workCreateDate");
			// 归档日期
			String workDoneWithDate = (String)map.get("workDoneWithDate");
			// 总流程时间
			String workAllDate = (String)map.get("workAllDate");
			// 有效流程时间
			String workValidDate = (String)map.get("workValidDate");
			// 等待时间
			String workWaitDate = (String)map.get("workWaitDate");
			
			// 有效流程时间百分比
			String workValidDateBal = (String)map.get("workValidDateBal");
			// 等待时间百分比
			String workWaitDateBal = (String)map.get("workWaitDateBal");
			// The chart calls that follow drop the last character of each percentage string, so a
			// value such as "60%" becomes "60". They also expect strBetween3, strBetween2 and
			// strActivityName to be comma lists of equal length whose positions refer to the same
			// activity.
			List workFlowFilesList = (List) map.get("workFlowFilesList");
			
			// 各活动非增值时间（逗号分隔）
			String strBetween2 = (String)map.get("strBetween2");
			// 各活动增值时间（逗号分隔）
			String strBetween3 = (String)map.get("strBetween3");
			// 各活动名称（逗号分隔）
			String strActivityName = (String)map.get("strActivityName");
			// 生成饼状图
			String filename = illustrate(workValidDateBal.substring(0,workValidDateBal.length() - 1), workWaitDateBal.substring(0,workWaitDateBal.length() - 1), httpServletRequest);
			// 生成直方图
			String filename2 = illustrate2(strBetween3, strBetween2, strActivityName, httpServletRequest);

			// Every value read from the map is published under its own key name; filename and
			// filename2 are the names of the saved pie and bar chart images.
			httpServletRequest.setAttribute("processName", processName);
			httpServletRequest.setAttribute("workCreateEmp", workCreateEmp);	
			httpServletRequest.setAttribute("workCreateDate", workCreateDate);
			httpServletRequest.setAttribute("workDoneWithDate", workDoneWithDate);
			httpServletRequest.setAttribute("workAllDate", workAllDate);
			httpServletRequest.setAttribute("workValidDate", workValidDate);
			httpServletRequest.setAttribute("workWaitDate", workWaitDate);
			httpServletRequest.setAttribute("workValidDateBal", workValidDateBal);
			httpServletRequest.setAttribute("workWaitDateBal", workWaitDateBal);
			httpServletRequest.setAttribute("filename", filename);
			httpServletRequest.setAttribute("filename2", filename2);
			httpServletRequest.setAttribute("workFlowFilesList", workFlowFilesList);
			
			return actionMapping.findForward("workFlowFileAnalysisView");
		}else if("getDealwithFileList".equals(action)){
			// 用户文件处理情况列表
			getDealwithFileList(httpServletRequest);

			return actionMapping.findForward("getDealwithFileList");
		}else if("getOutTimeWorkflowList".equals(action)){
			// 工作流程处理超时情况列表
			getOutTimeWorkflowList(httpServletRequest);
			
			return actionMapping.findForward("getOutTimeWorkflowList");
		}else if("getWorkflowTransmitTimeStat".equals(action)){		
			getWorkflowTransmitTimeStat(httpServletRequest);
			
			return actionMapping.findForward("getWorkflowTransmitTimeStat");
		}else if("newWorkflowTransmitTimeStat".equals(action)){
			newWorkflowTransmitTimeStat(httpServletRequest);
			
			return actionMapping.findForward("newWorkflowTransmitTimeStat");
		}else if("newWorkflowTransmitTimeStat_single".equals(action)){
			newWorkflowTransmitTimeStat_single(httpServletRequest);
			
			return actionMapping.findForward("newWorkflowTransmitTimeStat_single");
		}else if("getDealwithFileDetailList".equals(action)){
			// 用户处理文件列表
			getDealwithFileDetailList(httpServletRequest);
			
			return actionMapping.findForward("getDealwithFileDetailList");
		}else if("getOutTimeUserList".equals(action)){
			// 人员处理超时情况列表
			getOutTimeUserList(httpServletRequest);
			
			return actionMapping.findForward("getOutTimeUserList");
		}else if("getUserDealwithTimeStat".equals(action)){
			// 人员处理时间统计列表
			getUserDealwithTimeStat(httpServletRequest);
			
			return actionMapping.findForward("getUserDealwithTimeStat");
		}else if("newUserDealwithTimeStat".equals(action)){
			newUserDealwithTimeStat(httpServletRequest);
			
			return actionMapping.findForward("newUserDealwithTimeStat");
		}else if("newUserDealwithTimeStat_single".equals(action)){
			// 查看单个流程图形
			newUserDealwithTimeStat_single(httpServletRequest);
			
			return actionMapping.findForward("newUserDealwithTimeStat_single");
		}else if("getWorkflowDetailList".equals(action)){
			// 用户处理流程列表
			getWorkflowDetailList(httpServletRequest);
			
			return actionMapping.findForward("getWorkflowDetailList");
		}

		// Reached only when action matched none of the branches above, including when the
		// parameter is absent.
		throw new UnsupportedOperationException("Method perform() not yet implemented.");
	}
	
	/*
	 * 查看文件流转列表
	 * 输入：httpServletRequest
	 * 返回：将列表集合放入httpServletRequest
	 */
	public void workFlowFileList(HttpServletRequest httpServletRequest){

		// Work rows of the given process whose workStatus is '100' are listed newest first,
		// fifteen per page; processId goes through escapeSqlLiteral because it sits inside a
		// quoted literal.
		HttpSession session = httpServletRequest.getSession(true);
		// session中的userId须为数字
		new Long(session.getAttribute("userId").toString());
		// 要加载的流程Id
		String processId = httpServletRequest.getParameter("processId");
		// sql语句
		String whereStr = " where workPO.workProcessId = '" + escapeSqlLiteral(processId) + "' and workPO.workStatus = '100' order by workPO.workCreateDate desc";

		// 每页显示的条目数量
		int maxPageItems = 15;
		// 开始显示行数
		int offsetTemp = 0;
		if(httpServletRequest.getParameter("pager.offset") != null){
			// pager.offset is the index of the first row shown; a non-numeric value throws
			// NumberFormatException. With 15 per page, offset 30 gives page 30/15+1 = 3.
			offsetTemp = Integer.parseInt(httpServletRequest.getParameter("pager.offset"));
		}
		// 当前显示页
		int curPage = (offsetTemp/maxPageItems) + 1;

		// Page receives the selected columns, the entity with its alias, and the where clause with
		// its ordering; the size and page number are set before the rows are read.
		Page page = new Page("workPO.wfWorkId,workPO.workSubmitPerson,workPO.workCreateDate,workPO.workDoneWithDate,workPO.workProcessId,workPO.workRecordId", "com.cytenia.ezoffice.workflow.po.WFWorkPO workPO", whereStr);
		// 设置每页显示记录数量
		page.setPageSize(maxPageItems);
		// 设置当前页号
		page.setcurrentPage(curPage);

		// rptList holds the rows read for the current page; recordCount is passed to the view as a
		// string together with maxPageItems.
		List rptList = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());

		// 前台
		httpServletRequest.setAttribute("workFlowFileList", rptList);
		httpServletRequest.setAttribute("recordCount", recordCount);
		httpServletRequest.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		httpServletRequest.setAttribute("pageParameters","action");
		
	}
	
	/*
	 * 根据有效流程时间百分比生成饼状图
	 * 返回的filename供前台jsp使用
	 */
	public static String illustrate(String aDate, String bDate, HttpServletRequest httpServletRequest) throws IOException{
		// The Struts locale attribute must be in the session; toString on a missing one throws
		// NullPointerException. The locale selects the labels read from the "workflow" resource
		// group.
		HttpSession session = httpServletRequest.getSession(true);
		String locale = session.getAttribute("org.apache.struts.action.LOCALE").toString();

        String ValueAddedtime = Resource.getValue(locale, "workflow", "workflowAnalysis.Valueaddedtime");  //增值时间
        String Nonvalueaddedtime = Resource.getValue(locale, "workflow", "workflowAnalysis.Nonvalueaddedtime");  //非增值时间
        String Workflowtimeconsumingproportionanalysischart = Resource.getValue(locale, "workflow", "workflowAnalysis.Workflowtimeconsumingproportionanalysischart");//工作流程耗时比例分析示意图
        String NoData = Resource.getValue(locale, "workflow", "workflowAnalysis.NoData");  //暂无数据
        String Efficiency = Resource.getValue(locale, "workflow", "workflowAnalysis.Efficiency");
		
		// Two slices are built: aDate as the first and 100 minus aDate as the second, so "60"
		// gives 60 and 40. The second uses Integer.parseInt, so aDate must be a whole number;
		// "60.5" would throw NumberFormatException.
		DefaultPieDataset dataset = new DefaultPieDataset();
		// 有效流程时间百分比
		dataset.setValue(ValueAddedtime, Double.parseDouble(aDate));
		// 等待时间百分比
		dataset.setValue(Nonvalueaddedtime, Double.parseDouble(100-Integer.parseInt(aDate) + ""));
		// The flags after the dataset turn the legend on and tooltips and URLs off.
		JFreeChart chart = ChartFactory.createPieChart3D(Workflowtimeconsumingproportionanalysischart, dataset, true, false, false);

		//得到饼状图
		PiePlot pieplot = (PiePlot) chart.getPlot();
		//设置分区标题字体（可设置显示字段内容）
		pieplot.setLabelFont(new Font("宋体", Font.PLAIN, 12));
		//无数据显示
		pieplot.setNoDataMessage(NoData);
		//设置圆形
		pieplot.setCircular(false);
		pieplot.setLabelGap(0.02D);
		// {0} is the slice key and {1} its value, followed by a literal percent sign. Because the
		// two values add up to 100, the value equals the share, e.g. "<value-added label>
		// <efficiency label>：60%".
		String strTemp = "{0} " + Efficiency + "：{1}%";
		pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator(strTemp));

		// The chart is written as a 500×300 PNG to the servlet temporary directory; passing the
		// session lets JFreeChart delete the file when the session ends. The returned name is what
		// the view uses to fetch the image.
		String filename = ServletUtilities.saveChartAsPNG(chart, 500, 300, null, session);
		return filename;
	}

	/*
	 * 根据活动耗时生成直方图
	 * 返回的filename供前台jsp使用
	 */
	public static String illustrate2(String aData, String bData, String cData, HttpServletRequest httpServletRequest) throws IOException{
		// Uses the same session locale as the pie chart; the labels become axis titles, e.g. the
		// value axis reads "<time>(<hour>)" and the category axis "<activity>(<left-to-right
		// order>)".
		HttpSession session = httpServletRequest.getSession(true);
		String locale = session.getAttribute("org.apache.struts.action.LOCALE").toString();
        String ValueAddedtime = Resource.getValue(locale, "workflow", "workflowAnalysis.Valueaddedtime");  //增值时间
        String Nonvalueaddedtime = Resource.getValue(locale, "workflow", "workflowAnalysis.Nonvalueaddedtime");  //非增值时间
        String WorkflowAnalysisStatisticsChart = Resource.getValue(locale, "workflow", "workflowAnalysis.WorkflowAnalysisStatisticsChart");  //流程分析统计图
        String Activity = Resource.getValue(locale, "workflow", "workflowAnalysis.Activity");  //活动
        String Sortfromlefttoright = Resource.getValue(locale, "workflow", "workflowAnalysis.Sortfromlefttoright");  //自左而右排序
        String timeStr = Resource.getValue(locale, "workflow", "workflowAnalysis.Time");  //时间
        String hourStr = Resource.getValue(locale, "workflow", "workflowAnalysis.mHour");  //（小时）
        
        String timeStrTemp = timeStr + "(" + hourStr + ")";
        String ActivityStrTemp = Activity + "(" + Sortfromlefttoright + ")";
		
		// 各活动增值时间（逗号分隔）
		String[] aArray = aData.split(",");
		// 各活动非增值时间（逗号分隔）
		String[] bArray = bData.split(",");
		// 各活动名称（逗号分隔）
		String[] cArray = cData.split(",");
		
		// Row 0 takes the aData values and row 1 the bData values, one column per activity, with
		// the column count set by aData. Example: aData "1.5,2" and bData "0.5,3" give
		// {{1.5,2},{0.5,3}}. A bData list longer than aData throws ArrayIndexOutOfBoundsException,
		// a shorter one leaves trailing zeros, and a non-number throws NumberFormatException.
		double[][] data = new double[2][aArray.length];
		for(int i = 0; i < 2; i++){
			// The string comparison is true only for i == 0, which picks the list that fills each
			// row.
			if(String.valueOf(i).equals("0")){	
				for(int j = 0; j < aArray.length; j++){
					data[i][j] = Double.valueOf(aArray[j]).doubleValue();
				}
			}else{
				for(int j = 0; j < bArray.length; j++){
					data[i][j] = Double.valueOf(bArray[j]).doubleValue();
				}
			}
		}

		// cData supplies the category labels in order; createCategoryDataset expects as many
		// labels as each data row has values, so with "Draft,Review" the two columns above are
		// labelled Draft and Review.
		String[] columnKeys = new String[cArray.length];
		for(int i = 0; i < cArray.length; i++){
			columnKeys[i] = cArray[i];
		}
		
		{
			// The order of rowKeys must match the data rows: row 0 comes from aData, which the
			// caller fills with value-added times, and row 1 from bData.
			String[] rowKeys = {ValueAddedtime,Nonvalueaddedtime};
			
			CategoryDataset dataset = DatasetUtilities.createCategoryDataset(rowKeys, columnKeys, data);						
			// Vertical 3D bar chart with the localized title and axis labels; legend and tooltips
			// on, URLs off.
			JFreeChart chart = ChartFactory.createBarChart3D(WorkflowAnalysisStatisticsChart, ActivityStrTemp, timeStrTemp, dataset, PlotOrientation.VERTICAL, true, true, false);
			// 得到柱状图绘图区
			CategoryPlot plot = chart.getCategoryPlot();
			plot.setBackgroundPaint(Color.white);
			plot.setDomainGridlinePaint(Color.pink);
			plot.setRangeGridlinePaint(Color.pink);

			 // This new renderer replaces the chart's default once setRenderer is called below, so
			 // every bar setting must be made on it. It prints each bar's value above the bar,
			 // offset by 10, and item margin 0 makes the bars of one category touch.
			 BarRenderer3D renderer = new BarRenderer3D();
			  renderer.setBaseItemLabelGenerator(
			                new StandardCategoryItemLabelGenerator());
			  renderer.setBaseItemLabelsVisible(true);
			  renderer.setBasePositiveItemLabelPosition(
			                new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
			                    TextAnchor.BASELINE_LEFT));
			  renderer.setItemLabelAnchorOffset(10D);

			  renderer.setItemMargin(0);
			  
			// The range axis of this bar chart is a NumberAxis, which makes the cast hold.
			CategoryAxis domainAxis = plot.getDomainAxis();
			  NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
			  
			  // One font is applied to the axis titles, the category tick labels and the legend;
			  // range tick labels keep the default font.
			  java.awt.Font CHART_FONT = new java.awt.Font("微软雅黑", Font.PLAIN, 12);  

		        rangeAxis.setLabelFont(CHART_FONT);
		        domainAxis.setLabelFont(CHART_FONT);
		        domainAxis.setTickLabelFont(CHART_FONT);
		        // getLegend returns a legend here because the chart was created with the legend
		        // enabled.
		        chart.getLegend().setItemFont(CHART_FONT);
		        
		        plot.setRenderer(renderer);  
			  
			// Saved as a 780×380 PNG tied to the session, in the same way as the pie chart.
			String filename = ServletUtilities.saveChartAsPNG(chart, 780, 380, null, session);
			return filename;
		}

	}

	/*
	 * 工作流程传递时间统计中根据工作流程历史信息使用时间生成直方图
	 * 返回的filename供前台jsp使用
	 */
	private static String transmitTimeStatHistogram(List list, HttpServletRequest httpServletRequest) throws IOException{
		// Draws one bar per activity of a single process; locale and label handling match
		// illustrate2.
		HttpSession session = httpServletRequest.getSession(true);
		String locale = session.getAttribute("org.apache.struts.action.LOCALE").toString();
        String Activity = Resource.getValue(locale, "workflow", "workflowAnalysis.Activity");  //活动
        String Sortfromlefttoright = Resource.getValue(locale, "workflow", "workflowAnalysis.Sortfromlefttoright");  //自左而右排序
        String timeStr = Resource.getValue(locale, "workflow", "workflowAnalysis.Time");  //时间
        String hourStr = Resource.getValue(locale, "workflow", "workflowAnalysis.mHour");  //（小时）

        String FlowTime = Resource.getValue(locale, "workflow", "workflowAnalysis.FlowTime");  //流程时间
        String ProcessFlowTimeStatisticsGraph = Resource.getValue(locale, "workflow", "workflowAnalysis.ProcessFlowTimeStatisticsGraph");  //流程时间统计图
        
        String timeStrTemp = timeStr + "(" + hourStr + ")";
        String ActivityStrTemp = Activity + "(" + Sortfromlefttoright + ")";

        // 计数
        int size = list.size();

        // One data row and one column per list entry; the sizes come from the list, which the only
        // caller passes non-null.
        double[][] data = new double[1][size];
        String[] columnKeys = new String[size];
        
		if(list != null){
			for (int i=0; i<list.size(); i++) {
				// Each entry is an Object[] whose [1] is the activity label and [2] a duration in
				// milliseconds. Dividing by 3,600,000 gives hours, rounded to two decimals, so
				// 5,400,000 becomes 1.5 and 1,000,000 becomes 0.28. The value is parsed as a float
				// before rounding.
				Object[] workflowActivityObj = (Object[])list.get(i);		
				columnKeys[i] = workflowActivityObj[1] + "";
				// Writes each raw duration to standard output on every chart request.
				System.out.println("workflowActivityObj[2]" + workflowActivityObj[2]);
				// 毫秒转换为小时
				data[0][i] = round(Float.parseFloat(workflowActivityObj[2].toString()) / 3600000,2);
			}
		}
		
		{
			// A single series, so the legend shows one entry.
			String[] rowKeys = {FlowTime};
			
			CategoryDataset dataset = DatasetUtilities.createCategoryDataset(rowKeys, columnKeys, data);
			// Chart construction and styling match illustrate2; only the title and the series
			// differ.
			JFreeChart chart = ChartFactory.createBarChart3D(ProcessFlowTimeStatisticsGraph, ActivityStrTemp, timeStrTemp, dataset, PlotOrientation.VERTICAL, true, true, false);
			// 得到柱状图绘图区
			CategoryPlot plot = chart.getCategoryPlot();
			plot.setBackgroundPaint(Color.white);
			plot.setDomainGridlinePaint(Color.pink);
			plot.setRangeGridlinePaint(Color.pink);

			 BarRenderer3D renderer = new BarRenderer3D();
			  renderer.setBaseItemLabelGenerator(
			                new StandardCategoryItemLabelGenerator());
			  renderer.setBaseItemLabelsVisible(true);
			  renderer.setBasePositiveItemLabelPosition(
			                new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
			                    TextAnchor.BASELINE_LEFT));
			  renderer.setItemLabelAnchorOffset(10D);

			  renderer.setItemMargin(0);
			  
			CategoryAxis domainAxis = plot.getDomainAxis();
			  NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
			  
			  java.awt.Font CHART_FONT = new java.awt.Font("微软雅黑", Font.PLAIN, 12);  

		        rangeAxis.setLabelFont(CHART_FONT);
		        domainAxis.setLabelFont(CHART_FONT);
		        domainAxis.setTickLabelFont(CHART_FONT);
		        chart.getLegend().setItemFont(CHART_FONT);
		        
		        plot.setRenderer(renderer);  
			  
			String filename = ServletUtilities.saveChartAsPNG(chart, 780, 380, null, session);
			 
			return filename;
			 
		}

	}

	/*
	 * 人员活动耗时中根据人员活动情况（工作流程中的各个活动）生成直方图
	 * 返回的filename供前台jsp使用
	 */
	private static String userDealwithHistogram(List list, HttpServletRequest httpServletRequest) throws IOException{
		// Compares, per activity, a user's average time with the overall average; the axis labels
		// match the other bar charts.
		HttpSession session = httpServletRequest.getSession(true);
		String locale = session.getAttribute("org.apache.struts.action.LOCALE").toString();
        String WorkflowAnalysisStatisticsChart = Resource.getValue(locale, "workflow", "workflowAnalysis.WorkflowAnalysisStatisticsChart");  //流程分析统计图
        String Activity = Resource.getValue(locale, "workflow", "workflowAnalysis.Activity");  //活动
        String Sortfromlefttoright = Resource.getValue(locale, "workflow", "workflowAnalysis.Sortfromlefttoright");  //自左而右排序
        String timeStr = Resource.getValue(locale, "workflow", "workflowAnalysis.Time");  //时间
        String hourStr = Resource.getValue(locale, "workflow", "workflowAnalysis.mHour");  //（小时）

        String IndividualTimeOnTheAverage = Resource.getValue(locale, "workflow", "workflowAnalysis.IndividualTimeOnTheAverage");//个人活动平均时间
        String WholeTimeOnTheAverage = Resource.getValue(locale, "workflow", "workflowAnalysis.WholeTimeOnTheAverage");//活动平均时间
        
        String timeStrTemp = timeStr + "(" + hourStr + ")";
        String ActivityStrTemp = Activity + "(" + Sortfromlefttoright + ")";

        // 计数
        int size = list.size();

        // Row 0 holds the user's averages and row 1 the overall averages, one column per activity.
        double[][] data = new double[2][size];
        String[] columnKeys = new String[size];
        
		if(list != null){
			for (int i=0; i<list.size(); i++) {
				Object[] activityObjStr = (Object[])list.get(i);
				
				// Each entry is an Object[] with [1] the activity label, [2] the user's average
				// and [3] the overall average. Unlike the transmit-time chart, both values are
				// used with no unit conversion; a non-numeric value throws NumberFormatException.
				columnKeys[i] = activityObjStr[1] + "";
				data[0][i] = new Double(activityObjStr[2] + "").doubleValue();
				data[1][i] = new Double(activityObjStr[3] + "").doubleValue();
				
			}
		}
		
		
		{
			// Series order follows the data rows: personal average first, overall average second.
			String[] rowKeys = {IndividualTimeOnTheAverage,WholeTimeOnTheAverage};
			
			CategoryDataset dataset = DatasetUtilities.createCategoryDataset(rowKeys, columnKeys, data);
			JFreeChart chart = ChartFactory.createBarChart3D(WorkflowAnalysisStatisticsChart, ActivityStrTemp, timeStrTemp, dataset, PlotOrientation.VERTICAL, true, true, false);
			// 得到柱状图绘图区
			CategoryPlot plot = chart.getCategoryPlot();
			plot.setBackgroundPaint(Color.white);
			plot.setDomainGridlinePaint(Color.pink);
			plot.setRangeGridlinePaint(Color.pink);

			 BarRenderer3D renderer = new BarRenderer3D();
			  renderer.setBaseItemLabelGenerator(
			                new StandardCategoryItemLabelGenerator());
			  renderer.setBaseItemLabelsVisible(true);
			  renderer.setBasePositiveItemLabelPosition(
			                new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
			                    TextAnchor.BASELINE_LEFT));
			  renderer.setItemLabelAnchorOffset(10D);

			  renderer.setItemMargin(0);
			  
			CategoryAxis domainAxis = plot.getDomainAxis();
			  NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
			  
			  java.awt.Font CHART_FONT = new java.awt.Font("微软雅黑", Font.PLAIN, 12);  

		        rangeAxis.setLabelFont(CHART_FONT);
		        domainAxis.setLabelFont(CHART_FONT);
		        domainAxis.setTickLabelFont(CHART_FONT);
		        chart.getLegend().setItemFont(CHART_FONT);
		        
		        plot.setRenderer(renderer);  
			  
			String filename = ServletUtilities.saveChartAsPNG(chart, 780, 380, null, session);
			 
			return filename;
			 
		}

	}
	
	/*
	 * 用户文件处理情况列表
	 * 输入：
	 * 返回：处理列表
	 */
	public void getDealwithFileList(HttpServletRequest request){

		// userId must be numeric; a missing domainId or userId throws NullPointerException before
		// any query.
		HttpSession session = request.getSession(true);
		Long userID = new Long(session.getAttribute("userId").toString());
		String domainId = session.getAttribute("domainId").toString();

		String searchUserIds = "";
		String searchUserNames = "";
		List packageList = new ArrayList();
		
		WorkflowAnalysisBD wfaBD = new WorkflowAnalysisBD();
		// Each package entry is an Object[] whose [0] is the package id, used to restrict the
		// query to the workflow categories returned for this user and domain.
		packageList = wfaBD.getWorkflowClassList(domainId, userID+"");
		
		// The list starts with -1 so the IN clause is never empty: packages 3 and 7 give " and
		// processPO.wfPackage in(-1,3,7) ", and no packages give "in(-1)".
		String inSqlStr = " and processPO.wfPackage in(-1";
		if(packageList != null && packageList.size() > 0){
			for (int s=0; s<packageList.size(); s++) {
				Object[] packageObj = (Object[])packageList.get(s);
				inSqlStr += "," + packageObj[0].toString();
			}
		}
		inSqlStr += ") ";
		
		
		// distinct keeps one row per employee and organization pair even when the employee holds
		// many work items.
		String selectSql = " distinct empPO.empId,empPO.empName,orgPO.orgIdString,orgPO.orgNameString,empPO.empDutyLevel,empPO.userOrderCode ";
		String fromSql = " com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO,com.cytenia.ezoffice.workflow.po.WFWorkPO workPO,com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO processPO ";
		// Only active, undeleted employees with an account who are the current handler of a work
		// item with workStatus 0 (in progress) qualify; the item is joined to its process so the
		// package restriction can apply.
		String whereSql = " where 1=1 and empPO.userIsActive=1 and empPO.userIsDeleted=0 and empPO.userAccounts is not null  and workPO.workStatus=0 and workPO.wfCurEmployeeId=empPO.empId and workPO.workProcessId=processPO.wfWorkFlowProcessId ";
		String empIdInStr = " and empPO.empId in (-1";
		
		// searchUserIds uses $ as a delimiter, e.g. "$12$$34$": each $ becomes a comma giving
		// ",12,,34,", doubled commas collapse to ",12,34,", and trimming the first and last
		// character leaves "12,34". Each id passes through Long.parseLong, so any non-number
		// throws NumberFormatException.
		if(request.getParameter("searchUserIds") != null && !request.getParameter("searchUserIds").equals("")){
			
			searchUserIds = request.getParameter("searchUserIds").toString();
			request.setAttribute("searchUserIds", searchUserIds);
			if(!searchUserIds.equals("")){

				// 处理$$,$
				String searchUserIdsTemp = searchUserIds.replaceAll("\\$", ",");
				searchUserIdsTemp = searchUserIdsTemp.replaceAll(",,", ",");
				// The value is taken to start and end with a delimiter; without one, the first or
				// last character of a real id is cut off.
				String[] searchUserIdAry = searchUserIdsTemp.substring(1, searchUserIdsTemp.length() - 1).split(",");
				for (int s=0; s<searchUserIdAry.length; s++) {
					empIdInStr += "," + Long.parseLong(searchUserIdAry[s]);
				}
				empIdInStr += ") ";
			
				whereSql += empIdInStr;
			}
		}
		if(request.getParameter("searchUserNames") != null && !request.getParameter("searchUserNames").equals("")){

			searchUserNames = request.getParameter("searchUserNames").toString();
			request.setAttribute("searchUserNames", searchUserNames);
		}
		// The package restriction goes after the optional user filter and before the ordering,
		// which must stay last.
		whereSql += inSqlStr;
		whereSql += " order by orgPO.orgIdString,empPO.empDutyLevel,empPO.userOrderCode,empPO.empName,empPO.empId,orgPO.orgNameString";

		// 每页显示的条目数量
		int maxPageItems = 1;
		// 开始显示行数
		int offsetTemp = 0;
		// The page size here is 1, so each page holds one user and offset 4 gives page 5.
		if(request.getParameter("pager.offset") != null){
			offsetTemp = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// 当前显示页
		int curPage = (offsetTemp/maxPageItems) + 1;

		// selectSql, fromSql and whereSql go to Page as separate parts, as in the other paged
		// lists.
		Page page = new Page(selectSql, fromSql, whereSql);
		// 设置每页显示记录数量
		page.setPageSize(maxPageItems);
		// 设置当前页号
		page.setcurrentPage(curPage);
		List rptList = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		
		// Adds each listed user's total of handled files, keyed by the user id as text.
		Map map = getDealwithFileNum(rptList);
		
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		List workflowClassList = new ArrayList();
		// The category list is fetched again here for the per-category counts and for the view.
		workflowClassList = workflowAnalysisBD.getWorkflowClassList(domainId, userID+"");
		
		// Both counts are worked out only for the users on the current page.
		List classDealwithNumList = workflowAnalysisBD.getWorkflowClassDealwithNum(rptList,workflowClassList);
		List workflowDealwithNumList = workflowAnalysisBD.getWorkflowDealwithNumList(rptList,workflowClassList,domainId);
		
		request.setAttribute("workflowDealwithNumList", workflowDealwithNumList);
		// 各流程类别的处理文件数
		request.setAttribute("classDealwithNumList", classDealwithNumList);
		// 工作流程类别List
		request.setAttribute("workflowClassList", workflowClassList);
		// 用户处理文件总数
		request.setAttribute("userMap", map);
		// 用户List
		request.setAttribute("userList", rptList);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		// The user filter parameters are listed with action so the other pages keep the same
		// filter.
		request.setAttribute("pageParameters", "action,searchUserIds,searchUserNames");
		
		
	}
	
	
	/*
	 * 获取每人的处理文件总数
	 * 输入：USER列表
	 * 输出：Map，人员ID与其相应的文件总数一一对应
	 */
	public Map getDealwithFileNum(List userList){
		
		// Makes one BD call per user in the list; getDealwithFileList passes a page of one user.
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		Map map = new HashMap();
		
		// A null or empty list yields an empty map rather than null; a repeated user id keeps the
		// total of its last occurrence.
		if(userList != null && userList.size() > 0){
			
			for (int s=0; s<userList.size(); s++) {
				Object[] obj = (Object[])userList.get(s);
				String userId = obj[0].toString();
				// 返回人员处理文件总数
				String sumNum = workflowAnalysisBD.getDealwithNumSum(userId);
				map.put(userId, sumNum);
			}			
			
			return map;			
			
		}else{
			
			return map;
			
		}
		
	}

	
	/*
	 * 工作流程传递时间统计
	 * 输入：
	 * 返回：统计信息
	 */
	public void getWorkflowTransmitTimeStat(HttpServletRequest request){

		// userId and domainId must be present in the session; domainId is spliced unquoted into
		// the where clause below.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();

		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		List allWorkflowClassList = new ArrayList();
		// The full category list feeds the category selector regardless of the chosen filter.
		allWorkflowClassList = workflowAnalysisBD.getWorkflowClassList(domainId, userId);
		

		String searchWorkflowPackageId = "";
		// An empty or missing package id means no package filter.
		if(request.getParameter("searchWorkflowPackageId") != null && !request.getParameter("searchWorkflowPackageId").equals("")){

			searchWorkflowPackageId = request.getParameter("searchWorkflowPackageId").toString();
			request.setAttribute("searchWorkflowPackageId", searchWorkflowPackageId);
		}
		
	
		//dateFlag 不为空时按所选时间区间查询，否则查询当月
		String dateFlag = "";
		if(request.getParameter("dateFlag") != null && !request.getParameter("dateFlag").equals("")){
			dateFlag = request.getParameter("dateFlag");
		}
		request.setAttribute("dateFlag", dateFlag);
		
		// Without dateFlag the range runs from the 1st of the current month to today: the
		// formatted date is split on "/" and its day part replaced by "01", so the 17th yields the
		// 1st of the same month.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		String searchStartDate = sdf.format(new java.util.Date());
		String[] sDateAry = searchStartDate.split("/");
		searchStartDate = sDateAry[0] + "/" + sDateAry[1] + "/01";
		String searchEndDate = sdf.format(new java.util.Date());
		
		// Request dates apply only when dateFlag is set; each one present replaces its default on
		// its own, so giving only an end date keeps the month-start default.
		if(dateFlag != null && !dateFlag.equals("")){
			
			if(request.getParameter("searchStartDate") != null && !request.getParameter("searchStartDate").equals("")){
				searchStartDate = request.getParameter("searchStartDate");
				
			}
			if(request.getParameter("searchEndDate") != null && !request.getParameter("searchEndDate").equals("")){
				searchEndDate = request.getParameter("searchEndDate");
			}
		}		
		
		
		// The views get the dates in their slash form, before conversion to timestamps.
		request.setAttribute("searchStartDate", searchStartDate);
		request.setAttribute("searchEndDate", searchEndDate);
		
		// "0" makes the start 00:00:00 and "1" makes the end 23:59:59, so the end day is included
		// in full.
		searchStartDate = getDateYYYYMMDDHHmmSSDateString(searchStartDate,"0");
		searchEndDate = getDateYYYYMMDDHHmmSSDateString(searchEndDate,"1");		
		
		String selectSql = " distinct packagePO.wfPackageId,packagePO.packageName,processPO.wfWorkFlowProcessId,processPO.workFlowProcessName ";
		String formSql = " com.cytenia.ezoffice.workflow.po.WFPackagePO packagePO,com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO processPO,com.cytenia.ezoffice.workflow.po.WFWorkPO workPO ";
		// Only work items with workStatus 101 (finished) count; the package id is matched through
		// the process's package link.
		String whereSql = " where 1=1 and packagePO.wfPackageId=processPO.wfPackage.wfPackageId and packagePO.domainId="+domainId+" and workPO.workProcessId =processPO.wfWorkFlowProcessId and workPO.workStatus=101 ";
		
		// The product name comes from a fresh connection on every call; the configured type is
		// checked first.
		String databaseName = getCurrentSysDatabaseName(); // 当前数据库名称
		String databaseType = SystemCommon.getDatabaseType();
		
		// The type check and the product-name check both compare against quoted timestamp
		// literals; any other database converts the strings with a database function before
		// comparing.
		if (databaseType.indexOf("mysql") >= 0){
			whereSql = whereSql + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "'";
		}else if(databaseName.equals("DM DBMS")){
			whereSql = whereSql + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "' ";
		}else{
			whereSql = whereSql + " and workPO.workCreateDate>=EZOFFICE.FN_STRTODATE('"+searchStartDate+"','L') and workPO.workCreateDate<=EZOFFICE.FN_STRTODATE('"+searchEndDate+"','L')";
		}
			
		
		
		
		if(searchWorkflowPackageId != null && !searchWorkflowPackageId.equals("")){
			// Long.parseLong rejects a non-numeric package id with NumberFormatException before it
			// reaches the query.
			whereSql += " and packagePO.wfPackageId="+Long.parseLong(searchWorkflowPackageId);
			
		}
		whereSql += " order by packagePO.packageName,packagePO.wfPackageId,processPO.wfWorkFlowProcessId,processPO.workFlowProcessName ";

		// 每页显示的条目数量
		int maxPageItems = 5;
		// 开始显示行数
		int offsetTemp = 0;
		// Five rows per page: offset 10 gives page 3.
		if(request.getParameter("pager.offset") != null){
			offsetTemp = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// 当前显示页
		int curPage = (offsetTemp/maxPageItems) + 1;

		Page page = new Page(selectSql, formSql, whereSql);
		// 设置每页显示记录数量
		page.setPageSize(maxPageItems);
		// 设置当前页号
		page.setcurrentPage(curPage);
		List rptList = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		
		// The averages use the converted timestamps and are worked out only for the processes on
		// the current page.
		List workflowAvgTimeAndActivityAvgTimeList = workflowAnalysisBD.workflowAvgTimeAndActivityAvgTimeList(rptList,domainId,searchStartDate,searchEndDate);

		request.setAttribute("allWorkflowClassList", allWorkflowClassList);
		request.setAttribute("workflowAvgTimeAndActivityAvgTimeList", workflowAvgTimeAndActivityAvgTimeList);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		// The date parameters and dateFlag are listed so paging keeps the chosen range.
		request.setAttribute("pageParameters", "action,searchWorkflowPackageId,searchStartDate,searchEndDate,dateFlag");		
	}
	
	/*
	 * 工作流程传递时间统计,将过滤改为点选
	 * 输入：
	 * 返回：统计信息
	 */
	public void newWorkflowTransmitTimeStat(HttpServletRequest request){

		// Unlike getWorkflowTransmitTimeStat, it reads every matching row at once without Page and
		// groups the rows into package and process lists.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();

		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		List allWorkflowClassList = new ArrayList();
		allWorkflowClassList = workflowAnalysisBD.getWorkflowClassList(domainId, userId);
		// The category list is published before filtering and is not narrowed by the chosen
		// package.
		request.setAttribute("allWorkflowClassList", allWorkflowClassList);
		

		String searchWorkflowPackageId = "";
		if(request.getParameter("searchWorkflowPackageId") != null && !request.getParameter("searchWorkflowPackageId").equals("")){

			searchWorkflowPackageId = request.getParameter("searchWorkflowPackageId").toString();
			request.setAttribute("searchWorkflowPackageId", searchWorkflowPackageId);
		}
		
	
		//dateFlag 不为空时按所选时间区间查询，否则查询当月
		String dateFlag = "";
		if(request.getParameter("dateFlag") != null && !request.getParameter("dateFlag").equals("")){
			dateFlag = request.getParameter("dateFlag");
		}
		request.setAttribute("dateFlag", dateFlag);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		String searchStartDate = sdf.format(new java.util.Date());
		String[] sDateAry = searchStartDate.split("/");
		searchStartDate = sDateAry[0] + "/" + sDateAry[1] + "/01";
		String searchEndDate = sdf.format(new java.util.Date());
		
		if(dateFlag != null && !dateFlag.equals("")){
			
			if(request.getParameter("searchStartDate") != null && !request.getParameter("searchStartDate").equals("")){
				searchStartDate = request.getParameter("searchStartDate");
				
			}
			if(request.getParameter("searchEndDate") != null && !request.getParameter("searchEndDate").equals("")){
				searchEndDate = request.getParameter("searchEndDate");
			}
		}		
		
		
		request.setAttribute("searchStartDate", searchStartDate);
		request.setAttribute("searchEndDate", searchEndDate);
		
		searchStartDate = getDateYYYYMMDDHHmmSSDateString(searchStartDate,"0");
		searchEndDate = getDateYYYYMMDDHHmmSSDateString(searchEndDate,"1");		
		
		// No distinct: each finished work item yields its own row, and the grouping below counts
		// those rows per process. Columns [4] and [5] carry the process's accessDatabaseId and
		// processType.
		String selectSql = " packagePO.wfPackageId,packagePO.packageName,processPO.wfWorkFlowProcessId,processPO.workFlowProcessName, processPO.accessDatabaseId, processPO.processType ";
		String formSql = " com.cytenia.ezoffice.workflow.po.WFPackagePO packagePO,com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO processPO,com.cytenia.ezoffice.workflow.po.WFWorkPO workPO ";
		String whereSql = " where 1=1 and packagePO.wfPackageId=processPO.wfPackage.wfPackageId and packagePO.domainId="+domainId+" and workPO.workProcessId =processPO.wfWorkFlowProcessId and workPO.workStatus=101 ";
		
		String databaseName = getCurrentSysDatabaseName(); // 当前数据库名称
		String databaseType = SystemCommon.getDatabaseType();
		
		if (databaseType.indexOf("mysql") >=0 ){
			whereSql = whereSql + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "'";
		}else if(databaseName.equals("DM DBMS")){
			whereSql = whereSql + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "' ";
		}else{
			whereSql = whereSql + " and workPO.workCreateDate>=EZOFFICE.FN_STRTODATE('"+searchStartDate+"','L') and workPO.workCreateDate<=EZOFFICE.FN_STRTODATE('"+searchEndDate+"','L')";
		}
			
		if(searchWorkflowPackageId != null && !searchWorkflowPackageId.equals("")){
			whereSql += " and packagePO.wfPackageId="+Long.parseLong(searchWorkflowPackageId);
			
		}
		// Packages are ordered by sort and then by id, and the rows of one process stay together,
		// which the grouping loop needs: a process whose rows were split apart would appear twice
		// with partial counts.
		whereSql += " order by packagePO.sort asc ,packagePO.wfPackageId desc ,processPO.wfWorkFlowProcessId,processPO.workFlowProcessName ";
		
		// The whole query is one string run through NewInformationBD without paging.
		String sql = "select " + selectSql + "  from  " + formSql + " " + whereSql;
		List list = (new NewInformationBD().getCommontPOList(sql));
		
		ArrayList packageList = new ArrayList();
		ArrayList processList = new ArrayList();
		if(list!=null){
			String upPackageId = "";
			String upPackageName = "";
			String upProcessId = "";
			String upProcessName = "";
			String upTableId = "";
			String upProcessType = "";
			
			int workflowCount = 0;
			Object[] tempProcessObj = null;
			
			// Rows are counted by runs of the same process id. Example rows
			// (P1,A),(P1,A),(P1,B),(P2,C): at B the entry A with count 2 is saved, at C the entry
			// B with count 1, and after the loop C with count 1; packageList gets P1 and P2 once
			// each.
			for(int i=0;i<list.size();i++){
				Object[] processObj = (Object[])list.get(i);
				
				// 流程变化时保存上一个流程及其文件数
				if(!upProcessId.equals(processObj[2].toString())){					
					if(upProcessId!=null && !upProcessId.equals("")){						
						tempProcessObj = new Object[]{upPackageId,upPackageName,upProcessId,upProcessName,upTableId,upProcessType,workflowCount + ""};
						processList.add(tempProcessObj);
					}					
					workflowCount = 1;
					upProcessId = processObj[2].toString();
					upProcessName = processObj[3].toString();
					upTableId = processObj[4].toString();
					upProcessType = processObj[5].toString();
				}else{
					workflowCount++;
				}	
				
				// A package is recorded when its id differs from the previous row's, so a package
				// whose rows are not contiguous would be listed more than once.
				if(!upPackageId.equals(processObj[0].toString())){
					upPackageId = processObj[0].toString();
					upPackageName = processObj[1].toString();
					Object[] packageObj = {processObj[0],processObj[1]};
					packageList.add(packageObj);
				}
			}			
			// 保存最后一个流程
			tempProcessObj = new Object[]{upPackageId,upPackageName,upProcessId,upProcessName,upTableId,upProcessType,workflowCount + ""};
			processList.add(tempProcessObj);
		}	
		
		request.setAttribute("packageList", packageList);
		request.setAttribute("processList", processList);
		
		// 每页显示的条目数量
		int maxPageItems = 1000000;
		// 1000000 rows per page keeps all groups on a single page.
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		request.setAttribute("pageParameters", "action,searchWorkflowPackageId,searchStartDate,searchEndDate,dateFlag");		
	}
	
	/*
	 * 单个工作流程传递时间统计累加时间
	 */	
	private void newWorkflowTransmitTimeStat_single(HttpServletRequest request) {
		
		// The dates are taken as sent and passed unconverted to the BD, together with processId
		// and the flag "0".
		String processId = request.getParameter("processId");
		String searchStartDate = request.getParameter("searchStartDate");
		String searchEndDate = request.getParameter("searchEndDate");
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		
		// result[1] is handed to transmitTimeStatHistogram, which reads the activity name at [1]
		// and milliseconds at [2] from each row.
		Object[] result = workflowAnalysisBD.workflowAvgTimeAndActivityAvgTimeArray_sigle(processId,"0",searchStartDate,searchEndDate);
		request.setAttribute("workflowTransmitTimeStat_sigle", result);
		
		// 图形统计
		String filename = "";
		// A null result[1] skips the chart and leaves filename empty; result itself must not be
		// null.
		if(result[1] != null){
			try{
				filename = transmitTimeStatHistogram((List)result[1], request);				
			}catch(IOException e){
				
			}
		}		
		// filename is set in every case, empty when no chart was drawn.
		request.setAttribute("filename", filename);
	}

	/*
	 * 单个人员活动耗时
	 */	
	private void newUserDealwithTimeStat_single(HttpServletRequest request) {
		
		// userIdTemp names the user whose activities are charted; the dates are passed as sent.
		String processId = request.getParameter("processId");
		String searchStartDate = request.getParameter("searchStartDate");
		String searchEndDate = request.getParameter("searchEndDate");
		String userIdTemp = request.getParameter("userIdTemp");
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		
		// 结果为List类型
		List list = workflowAnalysisBD.userDealwithTimeStatList_byProcessid(processId,userIdTemp,"0",searchStartDate,searchEndDate);
		
		// The same list feeds the table and the chart; userDealwithHistogram reads the activity
		// label at [1], the user's average at [2] and the overall average at [3].
		request.setAttribute("activityList", list);
		
		// 图形统计
		String filename = "";
		// A null list skips the chart, and an IOException while saving also leaves filename empty.
		if(list != null){
			try{
				filename = userDealwithHistogram(list, request);				
			}catch(IOException e){
				
			}
		}
		request.setAttribute("filename", filename);
	}
	
	/*
	 * 工作流程处理超时情况列表
	 */
	public void getOutTimeWorkflowList(HttpServletRequest request){
		
		// Unlike the Page-based lists, this one loads every overdue row from the BD and slices out
		// the page in memory.
		HttpSession session = request.getSession(true);
		String cuserId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();		
	
		// 默认为全部
		String searchWorkflowPackageId = "";
		if(request.getParameter("searchWorkflowPackageId") != null && !request.getParameter("searchWorkflowPackageId").equals("")){
			searchWorkflowPackageId = request.getParameter("searchWorkflowPackageId").toString();
			request.setAttribute("searchWorkflowPackageId", searchWorkflowPackageId);	
		}
		
		// 默认为全部
		String searchWorkflowId = "";
		if(request.getParameter("searchWorkflowId") != null && !request.getParameter("searchWorkflowId").equals("")){

			searchWorkflowId = request.getParameter("searchWorkflowId").toString();
			request.setAttribute("searchWorkflowId", searchWorkflowId);
		}	
				
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		
		List outTimeWorkflowListTemp = new ArrayList();
		//分页中显示的数据
		List outTimeWorkflowList = new ArrayList();
		List workflowClassList = new ArrayList();
		List workflowList = new ArrayList();
		
		// The workflow list depends on the chosen package; an empty id is passed through when none
		// is chosen.
		workflowClassList = workflowAnalysisBD.getWorkflowClassList(domainId, cuserId);
		workflowList = workflowAnalysisBD.getWorkflowListByPackageId(searchWorkflowPackageId, domainId, cuserId);		
		outTimeWorkflowListTemp = workflowAnalysisBD.getOutTimeWorkflowList(searchWorkflowPackageId, searchWorkflowId, cuserId, domainId);		
		
		// 每页显示的条目数量
		int maxPageItems = 15;
		// 开始显示行数
		int offsetTemp = 0;
		if(request.getParameter("pager.offset") != null){
			offsetTemp = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// 当前显示页
		int curPage = (offsetTemp/maxPageItems) + 1;
		
		// The total is the full list size, so the pager counts all rows even though only one page
		// is kept.
		int recordCount = outTimeWorkflowListTemp.size();

		// Copies rows from the offset to the end of its page: offset 15 gives page 2 and rows 15
		// to 29; offset 20 also gives page 2 but only rows 20 to 29. An offset past the end yields
		// an empty page.
		for(int s=offsetTemp; s<curPage*maxPageItems && s<outTimeWorkflowListTemp.size(); s++){
			
			Object[] obj = (Object[])outTimeWorkflowListTemp.get(s);
			
			outTimeWorkflowList.add(obj);
		}
		
		request.setAttribute("recordCount", recordCount+"");
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		request.setAttribute("pageParameters", "action,searchWorkflowPackageId,searchWorkflowId");
		
		request.setAttribute("workflowClassList", workflowClassList);
		request.setAttribute("workflowList", workflowList);
		request.setAttribute("outTimeWorkflowList", outTimeWorkflowList);
		
	}

	/*
	 * 用户处理文件列表
	 */
	public void getDealwithFileDetailList(HttpServletRequest request){
		

		// All four request parameters must be present; calling toString on a missing one throws
		// NullPointerException.
		HttpSession session = request.getSession(true);
		// 会话中须有domainId
		session.getAttribute("domainId").toString();		
		// 用户ID
		String userId = request.getParameter("userId").toString();
		// 用户姓名
		String userName = request.getParameter("userName").toString();
		// 类型ID
		String packageId = request.getParameter("packageId").toString();
		// 流程ID
		String workflowId = request.getParameter("workflowId").toString();
		
		String selectSql = "workPO.wfWorkId,workPO.wfCurEmployeeId,workPO.workProcessId,workPO.workStatus,workPO.workFileType,workPO.workTitle,workPO.initActivityName,workPO.submitOrg,workPO.workDeadLine,workPO.processDeadlineDate,workPO.emergence,workPO.workSubmitTime ";
		String fromSql = " com.cytenia.ezoffice.workflow.po.WFWorkPO workPO ";
		// workflowId and userId go through Long.parseLong, so non-numeric values throw
		// NumberFormatException before the query is built.
		String whereSql = " where 1=1 and workPO.workProcessId=" + Long.parseLong(workflowId) + " and workPO.wfCurEmployeeId=" + Long.parseLong(userId);
		// 在办状态
		whereSql += " and workPO.workStatus=0 ";
		whereSql += " order by workPO.wfWorkId desc";

		// 每页显示的条目数量
		int maxPageItems = 15;
		// 开始显示行数
		int offsetTemp = 0;
		if(request.getParameter("pager.offset") != null){
			offsetTemp = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// 当前显示页
		int curPage = (offsetTemp/maxPageItems) + 1;

		Page page = new Page(selectSql, fromSql, whereSql);
		// 设置每页显示记录数量
		page.setPageSize(maxPageItems);
		// 设置当前页号
		page.setcurrentPage(curPage);
		List rptList = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());

		// The identifiers are echoed so the view and its pager can rebuild the same query.
		request.setAttribute("userId", userId);
		request.setAttribute("userName", userName);
		request.setAttribute("packageId", packageId);
		request.setAttribute("workflowId", workflowId);
		request.setAttribute("dealwithFileList", rptList);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		request.setAttribute("pageParameters", "action,userId,packageId,workflowId,userName");

	}

	/*
	 * 人员处理超时情况列表
	 */
	public void getOutTimeUserList(HttpServletRequest request){
		
		// Sorting and user filtering are left to the BD; this method only prepares their
		// parameters and slices the result into pages.
		HttpSession session = request.getSession(true);
		String cuserId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();		
	
		// 默认为全部
		String searchUserIds = "";
		String searchUserNames = "";
		String userIdStr = "";
		String sortProperty = "";
		String sortType = "";
		if(request.getParameter("searchUserIds") != null && !request.getParameter("searchUserIds").equals("")){
			
			searchUserIds = request.getParameter("searchUserIds").toString();
			request.setAttribute("searchUserIds", searchUserIds);
			if(!searchUserIds.equals("")){

				// 处理$$,$
				String searchUserIdsTemp = searchUserIds.replaceAll("\\$", ",");
				searchUserIdsTemp = searchUserIdsTemp.replaceAll(",,", ",");
				// Same $-delimited format as in getDealwithFileList: "$12$$34$" yields the ids 12
				// and 34, which are joined back as "12,34" and passed to the BD as text.
				String[] searchUserIdAry = searchUserIdsTemp.substring(1, searchUserIdsTemp.length() - 1).split(",");
				userIdStr = searchUserIdAry[0];
				for (int s=1; s<searchUserIdAry.length; s++) {
					userIdStr += "," + searchUserIdAry[s];
				}
			}
		}
		if(request.getParameter("searchUserNames") != null && !request.getParameter("searchUserNames").equals("")){

			searchUserNames = request.getParameter("searchUserNames").toString();
			request.setAttribute("searchUserNames", searchUserNames);
		}
		// sortProperty and sortType are passed through unchanged and kept for the view.
		if(request.getParameter("sortProperty") != null && !request.getParameter("sortProperty").equals("")){

			sortProperty = request.getParameter("sortProperty").toString();
			request.setAttribute("sortProperty", sortProperty);
		}
		if(request.getParameter("sortType") != null && !request.getParameter("sortType").equals("")){

			sortType = request.getParameter("sortType").toString();
			request.setAttribute("sortType", sortType);
		}
						
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		
		List outTimeUserListTemp = new ArrayList();
		//分页中显示的数据
		List outTimeUserList = new ArrayList();
		
		// userIdStr stays empty when no users were chosen.
		outTimeUserListTemp = workflowAnalysisBD.getOutTimeUserList(userIdStr,cuserId, domainId, sortProperty, sortType);
		
		
		// 每页显示的条目数量
		int maxPageItems = 15;
		// 开始显示行数
		int offsetTemp = 0;
		if(request.getParameter("pager.offset") != null){
			offsetTemp = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// 当前显示页
		int curPage = (offsetTemp/maxPageItems) + 1;
		
		int recordCount = outTimeUserListTemp.size();
		
		
		// Same in-memory slicing as getOutTimeWorkflowList: 15 rows per page, starting at the
		// offset.
		for(int s=offsetTemp; s<curPage*maxPageItems && s<outTimeUserListTemp.size(); s++){
			
			Object[] obj = (Object[])outTimeUserListTemp.get(s);
			
			outTimeUserList.add(obj);
		}
		request.setAttribute("recordCount", recordCount+"");
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		request.setAttribute("pageParameters", "action,searchUserIds,searchUserNames,sortProperty,sortType");
		
		request.setAttribute("outTimeUserList", outTimeUserList);
		
	}
	
	/*
	 * 人员处理时间统计列表
	 */
	public void getUserDealwithTimeStat(HttpServletRequest request){
		
		// Lists one user per page with their handling-time statistics over a date range,
		// defaulting to the current month.
		HttpSession session = request.getSession(true);
		String cuserId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();	
	
		// 默认为全部
		String searchUserIds = "";
		String searchUserNames = "";
		String searchWorkflowPackageId = "";
		String searchWorkflowId = "";
		
		//dateFlag 不为空时按所选时间区间查询，否则查询当月
		String dateFlag = "";
		if(request.getParameter("dateFlag") != null && !request.getParameter("dateFlag").equals("")){
			dateFlag = request.getParameter("dateFlag");
		}
		request.setAttribute("dateFlag", dateFlag);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		String searchStartDate = sdf.format(new java.util.Date());
		String[] sDateAry = searchStartDate.split("/");
		searchStartDate = sDateAry[0] + "/" + sDateAry[1] + "/01";
		String searchEndDate = sdf.format(new java.util.Date());
		
		if(dateFlag != null && !dateFlag.equals("")){
			
			if(request.getParameter("searchStartDate") != null && !request.getParameter("searchStartDate").equals("")){
				searchStartDate = request.getParameter("searchStartDate");
				
			}
			if(request.getParameter("searchEndDate") != null && !request.getParameter("searchEndDate").equals("")){
				searchEndDate = request.getParameter("searchEndDate");
			}
		}		
		
		
		request.setAttribute("searchStartDate", searchStartDate);
		request.setAttribute("searchEndDate", searchEndDate);
		
		searchStartDate = getDateYYYYMMDDHHmmSSDateString(searchStartDate,"0");
		searchEndDate = getDateYYYYMMDDHHmmSSDateString(searchEndDate,"1");		
				

		
		String selectSql = " distinct empPO.empId,empPO.empName,orgPO.orgIdString,empPO.empDutyLevel,empPO.userOrderCode,orgPO.orgNameString ";
		String fromSql = " com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO,com.cytenia.ezoffice.workflow.po.WFWorkPO workPO  ";
		// Finished work items only; each employee is matched as the current handler of the item.
		String whereSql = " where 1=1  and workPO.wfCurEmployeeId=empPO.empId and workPO.workStatus=101 ";
		
		String databaseName = getCurrentSysDatabaseName(); // 当前数据库名称
		String databaseType = SystemCommon.getDatabaseType();
		
		if (databaseType.indexOf("mysql") >=0 ){
			whereSql = whereSql + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "'";
		}else if(databaseName.equals("DM DBMS")){
			whereSql = whereSql + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "' ";
		}else{
			whereSql = whereSql + " and workPO.workCreateDate>=EZOFFICE.FN_STRTODATE('"+searchStartDate+"','L') and workPO.workCreateDate<=EZOFFICE.FN_STRTODATE('"+searchEndDate+"','L')";
		}
			
		
		if(request.getParameter("searchUserIds") != null && !request.getParameter("searchUserIds").equals("")){

			searchUserIds = request.getParameter("searchUserIds").toString();
			request.setAttribute("searchUserIds", searchUserIds);
			// Here searchUserIds must be a single plain number: Long.parseLong rejects the
			// $-delimited form used in the other lists.
			whereSql += " and empPO.empId=" + Long.parseLong(searchUserIds);
		}
		
		if(request.getParameter("searchUserNames") != null && !request.getParameter("searchUserNames").equals("")){

			searchUserNames = request.getParameter("searchUserNames").toString();
			request.setAttribute("searchUserNames", searchUserNames);
		}
		
		if(request.getParameter("searchWorkflowPackageId") != null && !request.getParameter("searchWorkflowPackageId").equals("")){
			searchWorkflowPackageId = request.getParameter("searchWorkflowPackageId").toString();
			// A package filter also needs the process entity, so the join condition goes into
			// whereSql and the entity into fromSql together; adding only one of them breaks the
			// query.
			whereSql += " and processPO.wfWorkFlowProcessId=workPO.workProcessId and processPO.wfPackage.wfPackageId=" + Long.parseLong(searchWorkflowPackageId);
			fromSql +=",com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO processPO ";
			request.setAttribute("searchWorkflowPackageId", searchWorkflowPackageId);
		}
		if(request.getParameter("searchWorkflowId") != null && !request.getParameter("searchWorkflowId").equals("")){

			searchWorkflowId = request.getParameter("searchWorkflowId").toString();
			whereSql += " and workPO.workProcessId=" + Long.parseLong(searchWorkflowId);
			request.setAttribute("searchWorkflowId", searchWorkflowId);
		}
		
		// 工作流程类别List
		List workflowClassList = new ArrayList();
		// 工作流程
		List workflowList = new ArrayList();
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		workflowClassList = workflowAnalysisBD.getWorkflowClassList(domainId, cuserId);
		// Fetched after the filters are read, so the workflow selector lists the flows of the
		// chosen package.
		workflowList = workflowAnalysisBD.getWorkflowListByPackageId(searchWorkflowPackageId, domainId, cuserId);
		
		// The employee conditions are appended after all filters and just before the ordering,
		// which must remain the last clause.
		whereSql += " and empPO.userIsActive=1 and empPO.userIsDeleted=0 and empPO.userAccounts is not null ";
		whereSql += " order by orgPO.orgIdString,orgPO.orgNameString,empPO.empDutyLevel,empPO.userOrderCode,empPO.empName,empPO.empId";

		// 每页显示的条目数量
		int maxPageItems = 1;
		// 开始显示行数
		int offsetTemp = 0;
		// One user per page: offset n shows page n + 1.
		if(request.getParameter("pager.offset") != null){
			offsetTemp = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// 当前显示页
		int curPage = (offsetTemp/maxPageItems) + 1;

		Page page = new Page(selectSql, fromSql, whereSql);
		// 设置每页显示记录数量
		page.setPageSize(maxPageItems);
		// 设置当前页号
		page.setcurrentPage(curPage);
		List rptList = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		
		
		
		
		Map userDealwithTimeStatMap = new HashMap();
		// Statistics are built only for the user on the current page, using the converted
		// timestamps.
		userDealwithTimeStatMap = workflowAnalysisBD.userDealwithTimeStatMap(rptList,searchWorkflowPackageId,searchWorkflowId,cuserId, domainId,searchStartDate,searchEndDate);

		request.setAttribute("userList", rptList);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		request.setAttribute("pageParameters", "action,searchUserIds,searchWorkflowPackageId,searchWorkflowId,searchStartDate,searchEndDate,dateFlag");
		
		request.setAttribute("workflowClassList", workflowClassList);
		request.setAttribute("workflowList", workflowList);
		request.setAttribute("userDealwithTimeStatMap", userDealwithTimeStatMap);
		
	}

	/*
	 * 人员处理时间统计列表，将过滤改为点选
	 */
	public void newUserDealwithTimeStat(HttpServletRequest request){
		
		// Same filters and user paging as getUserDealwithTimeStat, but instead of a statistics map
		// it fills packageList and processList for the user shown.
		HttpSession session = request.getSession(true);
		String cuserId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();	
	
		// 默认为全部
		String searchUserIds = "";
		String searchUserNames = "";
		String searchWorkflowPackageId = "";
		String searchWorkflowId = "";
		
		//dateFlag 不为空时按所选时间区间查询，否则查询当月
		String dateFlag = "";
		if(request.getParameter("dateFlag") != null && !request.getParameter("dateFlag").equals("")){
			dateFlag = request.getParameter("dateFlag");
		}
		request.setAttribute("dateFlag", dateFlag);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		String searchStartDate = sdf.format(new java.util.Date());
		String[] sDateAry = searchStartDate.split("/");
		searchStartDate = sDateAry[0] + "/" + sDateAry[1] + "/01";
		String searchEndDate = sdf.format(new java.util.Date());
		
		if(dateFlag != null && !dateFlag.equals("")){
			
			if(request.getParameter("searchStartDate") != null && !request.getParameter("searchStartDate").equals("")){
				searchStartDate = request.getParameter("searchStartDate");
				
			}
			if(request.getParameter("searchEndDate") != null && !request.getParameter("searchEndDate").equals("")){
				searchEndDate = request.getParameter("searchEndDate");
			}
		}		
		
		
		request.setAttribute("searchStartDate", searchStartDate);
		request.setAttribute("searchEndDate", searchEndDate);
		
		searchStartDate = getDateYYYYMMDDHHmmSSDateString(searchStartDate,"0");
		searchEndDate = getDateYYYYMMDDHHmmSSDateString(searchEndDate,"1");		
				

		
		String selectSql = " distinct empPO.empId,empPO.empName,orgPO.orgIdString,empPO.empDutyLevel,empPO.userOrderCode,orgPO.orgNameString ";
		String fromSql = " com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO,com.cytenia.ezoffice.workflow.po.WFWorkPO workPO  ";
		String whereSql = " where 1=1  and workPO.wfCurEmployeeId=empPO.empId and workPO.workStatus=101 ";
		
		String databaseName = getCurrentSysDatabaseName(); // 当前数据库名称
		String databaseType = SystemCommon.getDatabaseType();
		
		if (databaseType.indexOf("mysql") >=0 ){
			whereSql = whereSql + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "'";
		}else if(databaseName.equals("DM DBMS")){
			whereSql = whereSql + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "' ";
		}else{
			whereSql = whereSql + " and workPO.workCreateDate>=EZOFFICE.FN_STRTODATE('"+searchStartDate+"','L') and workPO.workCreateDate<=EZOFFICE.FN_STRTODATE('"+searchEndDate+"','L')";
		}
			
		
		if(request.getParameter("searchUserIds") != null && !request.getParameter("searchUserIds").equals("")){

			searchUserIds = request.getParameter("searchUserIds").toString();
			request.setAttribute("searchUserIds", searchUserIds);
			whereSql += " and empPO.empId=" + Long.parseLong(searchUserIds);
		}
		
		if(request.getParameter("searchUserNames") != null && !request.getParameter("searchUserNames").equals("")){

			searchUserNames = request.getParameter("searchUserNames").toString();
			request.setAttribute("searchUserNames", searchUserNames);
		}
		
		if(request.getParameter("searchWorkflowPackageId") != null && !request.getParameter("searchWorkflowPackageId").equals("")){
			searchWorkflowPackageId = request.getParameter("searchWorkflowPackageId").toString();
			whereSql += " and processPO.wfWorkFlowProcessId=workPO.workProcessId and processPO.wfPackage.wfPackageId=" + Long.parseLong(searchWorkflowPackageId);
			fromSql +=",com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO processPO ";
			request.setAttribute("searchWorkflowPackageId", searchWorkflowPackageId);
		}
		if(request.getParameter("searchWorkflowId") != null && !request.getParameter("searchWorkflowId").equals("")){

			searchWorkflowId = request.getParameter("searchWorkflowId").toString();
			whereSql += " and workPO.workProcessId=" + Long.parseLong(searchWorkflowId);
			request.setAttribute("searchWorkflowId", searchWorkflowId);
		}
		
		// 工作流程类别List
		List workflowClassList = new ArrayList();
		// 工作流程
		List workflowList = new ArrayList();
		WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
		workflowClassList = workflowAnalysisBD.getWorkflowClassList(domainId, cuserId);
		workflowList = workflowAnalysisBD.getWorkflowListByPackageId(searchWorkflowPackageId, domainId, cuserId);
		
		whereSql += " and empPO.userIsActive=1 and empPO.userIsDeleted=0 and empPO.userAccounts is not null ";
		whereSql += " order by orgPO.orgIdString,orgPO.orgNameString,empPO.empDutyLevel,empPO.userOrderCode,empPO.empName,empPO.empId";

		// 每页显示的条目数量
		int maxPageItems = 1;
		// 开始显示行数
		int offsetTemp = 0;
		if(request.getParameter("pager.offset") != null){
			offsetTemp = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// 当前显示页
		int curPage = (offsetTemp/maxPageItems) + 1;

		Page page = new Page(selectSql, fromSql, whereSql);
		// 设置每页显示记录数量
		page.setPageSize(maxPageItems);
		// 设置当前页号
		page.setcurrentPage(curPage);
		List rptList = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		
		// With one user per page this takes that user's empId and builds their package and process
		// groups; an empty page leaves both attributes unset.
		if(rptList!=null && rptList.size()>0){
			Object[] userObj = (Object[])rptList.get(0);
			workProcessListByuserId(userObj[0] + "", searchWorkflowPackageId,searchWorkflowId,cuserId, domainId,searchStartDate,searchEndDate,request);			
		}

		request.setAttribute("userList", rptList);		
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		request.setAttribute("pageParameters", "action,searchUserIds,searchWorkflowPackageId,searchWorkflowId,searchStartDate,searchEndDate,dateFlag");
		
		request.setAttribute("workflowClassList", workflowClassList);
		request.setAttribute("workflowList", workflowList);
		
	}
	
	/*
	 * 用户处理流程详情列表
	 */
	public void getWorkflowDetailList(HttpServletRequest request){
		

		// Lists the finished work items of one process currently handled by one user, optionally
		// within a date range.
		HttpSession session = request.getSession(true);
		// 会话中须有domainId
		session.getAttribute("domainId").toString();		
		// 用户ID
		String userId = request.getParameter("userId").toString();
		// 用户姓名
		String userName = request.getParameter("userName").toString();
		// 类型ID
		String packageId = request.getParameter("packageId").toString();
		// 流程ID
		String workflowId = request.getParameter("workflowId").toString();
		
		String dateSqlStr = "";
		String searchStartDate = request.getParameter("searchStartDate");
		String searchEndDate = request.getParameter("searchEndDate");			
		// The date condition applies only when both dates are given; if either is missing the list
		// covers all dates.
		if(searchStartDate != null && !searchStartDate.equals("") && searchEndDate!= null && !searchEndDate.equals("")){
			searchStartDate = getDateYYYYMMDDHHmmSSDateString(searchStartDate,"0");
			searchEndDate = getDateYYYYMMDDHHmmSSDateString(searchEndDate,"1");
			
			String databaseName = getCurrentSysDatabaseName(); // 当前数据库名称
			String databaseType = SystemCommon.getDatabaseType();
			
			if (databaseType.indexOf("mysql") >=0 ){
				dateSqlStr = dateSqlStr + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "'";
			}else if(databaseName.equals("DM DBMS")){
				dateSqlStr = dateSqlStr + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "' ";
			}else{
				dateSqlStr = dateSqlStr + " and workPO.workCreateDate>=EZOFFICE.FN_STRTODATE('"+searchStartDate+"','L') and workPO.workCreateDate<=EZOFFICE.FN_STRTODATE('"+searchEndDate+"','L')";
			}
						
		}
		
		String selectSql = "workPO.wfWorkId,workPO.wfCurEmployeeId,workPO.workProcessId,workPO.workStatus,workPO.workFileType,workPO.workTitle,workPO.initActivityName,workPO.submitOrg,workPO.workDeadLine,workPO.processDeadlineDate,workPO.emergence,workPO.workSubmitTime ";
		String fromSql = " com.cytenia.ezoffice.workflow.po.WFWorkPO workPO ";
		// Long.parseLong keeps both ids numeric before they reach the query.
		String whereSql = " where 1=1 and workPO.workProcessId=" + Long.parseLong(workflowId) + " and workPO.wfCurEmployeeId=" + Long.parseLong(userId);
		// 办结状态
		whereSql += " and workPO.workStatus=101 ";
		// 拼加date条件
		whereSql += dateSqlStr;
		whereSql += " order by workPO.wfWorkId desc";

		// 每页显示的条目数量
		int maxPageItems = 15;
		// 开始显示行数
		int offsetTemp = 0;
		if(request.getParameter("pager.offset") != null){
			offsetTemp = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// 当前显示页
		int curPage = (offsetTemp/maxPageItems) + 1;

		Page page = new Page(selectSql, fromSql, whereSql);
		// 设置每页显示记录数量
		page.setPageSize(maxPageItems);
		// 设置当前页号
		page.setcurrentPage(curPage);
		List rptList = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());

		request.setAttribute("userId", userId);
		request.setAttribute("userName", userName);
		request.setAttribute("packageId", packageId);
		request.setAttribute("workflowId", workflowId);
		request.setAttribute("dealwithFileList", rptList);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		// The raw date parameters are listed so paging keeps the same range.
		request.setAttribute("pageParameters", "action,userId,packageId,workflowId,userName,searchStartDate,searchEndDate");
		
	}
	

	/*
	 * 根据yyyy/MM/dd格式的日期字符串生成yyyy-MM-dd HH:mm:ss格式日期时间
	 */
	public String getDateYYYYMMDDHHmmSSDateString(String dateTimeStr,String type){
		
		// Input "<year>/3/5" with type "0" gives "<year>-03-05 00:00:00"; single-digit month and
		// day parts get a leading zero.
		String resDateStr = "";
		// The input needs at least three slash-separated parts; fewer throw
		// ArrayIndexOutOfBoundsException, and extra parts are ignored.
		String[] resDateStrTemp = dateTimeStr.split("/");
		resDateStr += resDateStrTemp[0] + "-" ;
		
		if(resDateStrTemp[1].length() < 2){
			resDateStrTemp[1] = "0" + resDateStrTemp[1];
		}
		if(resDateStrTemp[2].length() < 2){
			resDateStrTemp[2] = "0" + resDateStrTemp[2];
		}
		
		resDateStr += resDateStrTemp[1] + "-" + resDateStrTemp[2];
		// Only "0" selects start of day; any other type, including "1", gives 23:59:59.
		if(type.equals("0")){ 
			resDateStr += " 00:00:00";
		}else{
			resDateStr += " 23:59:59";
		}
		
		// 结果会拼入SQL字符串常量
		return escapeSqlLiteral(resDateStr);
		
	}
	
	// 转义SQL字符串常量中的反斜杠和单引号
	private static String escapeSqlLiteral(String value){
		// Null passes through as null.
		if(value == null){
			return null;
		}
		// Backslashes and single quotes are each doubled, so it's becomes it''s and a\b becomes
		// a\\b.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	// 获得当前数据库名称
	private String getCurrentSysDatabaseName(){
		// Opens a connection only to read the product name and closes it again; on SQLException it
		// closes what was opened and returns an empty string, which matches none of the names
		// compared by the callers.
		String databaseName = "";
		 DataSourceBase dsb = new DataSourceBase();
	        javax.sql.DataSource ds = dsb.getDataSource();
	        Connection conn = null;
	        try {
	            conn = ds.getConnection();
	            DatabaseMetaData dbmd = conn.getMetaData();
	            databaseName = dbmd.getDatabaseProductName();
	            // Closed inside the try, so a failure before this point is handled by the catch
	            // below.
	            conn.close();
	        } catch (SQLException ex) {
	            try {
	                if(conn != null){
	                    conn.close();
	                }
	            } catch (SQLException ex1) {
	            }
	      }
	      return databaseName;
	}
	
	/**
	  * 提供精确的小数位四舍五入处理。
	  *
	  * @param v 需要四舍五入的数字
	  * @param scale 小数点后保留几位
	  * @return 四舍五入后的结果
	  */
	 private static double round(double v, int scale) {
	   // A negative scale is rejected with IllegalArgumentException.
	   if (scale < 0) {
	     throw new IllegalArgumentException(
	         "The scale must be a positive integer or zero");
	   }
	   
	     // Building from Double.toString keeps the decimal as printed: 0.285 rounds to 0.29,
	     // whereas new BigDecimal(0.285) would hold 0.28499... and round to 0.28.
	     BigDecimal b = new BigDecimal(Double.toString(v));
	     BigDecimal one = new BigDecimal("1");
	     // Dividing by one with the given scale and ROUND_HALF_UP does the rounding, e.g. 2.675 at
	     // scale 2 becomes 2.68.
	     return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	   
	   }
	 
	/**
	 * 根据人员Id获取该人员参与的工作流类别及工作流程，
	 * 放入request的packageList和processList
	 */
	private void workProcessListByuserId(String userIdTemp, String searchWorkflowPackageId, String searchWorkflowId, String cuserId,String domainId,String searchStartDate,String searchEndDate,HttpServletRequest request) {
	// Same row layout and grouping as newWorkflowTransmitTimeStat, limited to finished items whose
	// current handler is userIdTemp.
	String selectSql = " packagePO.wfPackageId,packagePO.packageName,processPO.wfWorkFlowProcessId,processPO.workFlowProcessName, processPO.accessDatabaseId, processPO.processType ";
	String formSql = " com.cytenia.ezoffice.workflow.po.WFPackagePO packagePO,com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO processPO,com.cytenia.ezoffice.workflow.po.WFWorkPO workPO ";
	// userIdTemp comes from the employee id of the listed user and is spliced in unquoted; the
	// dates arrive already converted to timestamps.
	String whereSql = " where 1=1 and packagePO.wfPackageId=processPO.wfPackage.wfPackageId and packagePO.domainId="+domainId+" and workPO.workProcessId =processPO.wfWorkFlowProcessId and workPO.workStatus=101  and workPO.wfCurEmployeeId= " + userIdTemp;
	String databaseName = getCurrentSysDatabaseName(); // 当前数据库名称
	String databaseType = SystemCommon.getDatabaseType();
	
		if (databaseType.indexOf("mysql") >=0 ){
			whereSql = whereSql + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "'";
		}else if(databaseName.equals("DM DBMS")){
		whereSql = whereSql + " and workPO.workCreateDate>= '" + searchStartDate + "' and workPO.workCreateDate<='" + searchEndDate + "' ";
	}else{
		whereSql = whereSql + " and workPO.workCreateDate>=EZOFFICE.FN_STRTODATE('"+searchStartDate+"','L') and workPO.workCreateDate<=EZOFFICE.FN_STRTODATE('"+searchEndDate+"','L')";
	}
		
	if(searchWorkflowPackageId != null && !searchWorkflowPackageId.equals("")){
		// Both ids are appended as text; the only caller passes values it has already checked with
		// Long.parseLong, or empty strings to skip the filter.
		whereSql += " and packagePO.wfPackageId="+searchWorkflowPackageId;	
	}
	if(searchWorkflowId != null && !searchWorkflowId.equals("")){
		whereSql += " and  workPO.workProcessId="+searchWorkflowId;
	}
	
	// The ordering keeps each process's rows contiguous, which the counting loop below relies on.
	whereSql += " order by packagePO.sort asc ,packagePO.wfPackageId desc ,processPO.wfWorkFlowProcessId,processPO.workFlowProcessName ";	
	
	String sql = "select " + selectSql + "  from  " + formSql + " " + whereSql;
	List list = (new NewInformationBD().getCommontPOList(sql));
	
	ArrayList packageList = new ArrayList();
	ArrayList processList = new ArrayList();
	if(list!=null){
		String upPackageId = "";
		String upPackageName = "";
		String upProcessId = "";
		String upProcessName = "";
		String upTableId = "";
		String upProcessType = "";
		
		int workflowCount = 0;
		Object[] tempProcessObj = null;
		
		// Each change of process id saves the previous process with its row count; three rows of
		// one process give a single entry with count "3".
		for(int i=0;i<list.size();i++){
			Object[] processObj = (Object[])list.get(i);
			
			// 流程变化时保存上一个流程及其文件数
			if(!upProcessId.equals(processObj[2].toString())){					
				if(upProcessId!=null && !upProcessId.equals("")){						
					tempProcessObj = new Object[]{upPackageId,upPackageName,upProcessId,upProcessName,upTableId,upProcessType,workflowCount + ""};
					processList.add(tempProcessObj);
				}					
				workflowCount = 1;
				upProcessId = processObj[2].toString();
				upProcessName = processObj[3].toString();
				upTableId = processObj[4].toString();
				upProcessType = processObj[5].toString();
			}else{
				workflowCount++;
			}	
			
			if(!upPackageId.equals(processObj[0].toString())){
				upPackageId = processObj[0].toString();
				upPackageName = processObj[1].toString();
				Object[] packageObj = {processObj[0],processObj[1]};
				packageList.add(packageObj);
			}
		}			
		// 保存最后一个流程
		tempProcessObj = new Object[]{upPackageId,upPackageName,upProcessId,upProcessName,upTableId,upProcessType,workflowCount + ""};
		// With no rows this still adds one entry holding empty ids and count "0".
		processList.add(tempProcessObj);
	}	
	
	// newUserDealwithTimeStat forwards with these two lists in the request; they are not set when
	// its page has no user.
	request.setAttribute("packageList", packageList);
	request.setAttribute("processList", processList);
		
}	
	
	
}
