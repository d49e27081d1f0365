/*
 * Builds the analysis view for one workflow record: view() gets a result map from one of two
 * business delegates, chosen by the isezflow request parameter, and checks its status flag. It
 * then draws a 3D pie chart and a 3D bar chart with JFreeChart, saves both as PNG files tied to
 * the session, and puts the map's values and the two file names on the request for the view page.
 * Both chart methods read the locale from a session attribute and look up their labels in the
 * "workflow" resource bundle, so that attribute must be set or toString() throws a
 * NullPointerException.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.workflowAnalysis.bd.EzflowAnalysisBD;
import com.cytenia.ezoffice.workflowAnalysis.bd.WorkflowAnalysisBD;
import com.cytenia.i18n.Resource;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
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
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.TextAnchor;

public class WFAnalysisWorkFlowFileAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * The logger uses WFAnalysisWaitingDealAction's class name as its category, so this class's
	 * debug output is controlled under that name.
	 */
	private static Logger logger = Logger
			.getLogger(WFAnalysisWaitingDealAction.class.getName());

	public static final String MODULE_CODE = "WFSetupAction";

	public static final String RIGHT_CODE = "gzlc*01*01";

	/**
	 * Returns the result name "workFlowFileAnalysisFailed" when the delegate's map has no usable
	 * status, otherwise "workFlowFileAnalysisView" after both charts are saved and all request
	 * attributes are set.
	 */
	public String view() throws IOException {
		logger.debug("开始办理查阅里的分析");
		String processId = request.getParameter("processId");
		String recordId = request.getParameter("recordId");

		Map analysisWorkFlowFileMap = new HashMap();
		// A missing parameter becomes "", so any value other than "1", including none, uses
		// WorkflowAnalysisBD.
		String isezflow = request.getParameter("isezflow") == null ? "" : request
				.getParameter("isezflow").toString();

		if (isezflow.equals("1")) {
			EzflowAnalysisBD ezflowbd = new EzflowAnalysisBD();
			try {
				analysisWorkFlowFileMap = ezflowbd.getWorkFlowFileInfo(
						processId, recordId);
			} catch (Exception e) {
				// The exception is only printed, so the map stays the empty HashMap, isSuccessFlag
				// reads as null, and the request ends on the failed result.
				e.printStackTrace();
			}
		} else {
			WorkflowAnalysisBD workflowAnalysisBD = new WorkflowAnalysisBD();
			analysisWorkFlowFileMap = workflowAnalysisBD.getWorkFlowFileInfo(
					processId, recordId);
		}

		String isSuccessFlag = (String) analysisWorkFlowFileMap
				.get("isSuccessFlag");
		logger.debug("isSuccessFlag：" + isSuccessFlag);
		// Both a missing flag and "200" count as failure; any other value, including an empty
		// string, continues to the charts.
		if (isSuccessFlag == null || isSuccessFlag.equals("200"))
			return "workFlowFileAnalysisFailed";

		String processName = (String) analysisWorkFlowFileMap.get("processName");
		String workCreateEmp = (String) analysisWorkFlowFileMap
				.get("workCreateEmp");
		String workCreateDate = (String) analysisWorkFlowFileMap
				.get("workCreateDate");
		String workDoneWithDate = (String) analysisWorkFlowFileMap
				.get("workDoneWithDate");
		String workAllDate = (String) analysisWorkFlowFileMap.get("workAllDate");
		String workValidDate = (String) analysisWorkFlowFileMap
				.get("workValidDate");
		String workWaitDate = (String) analysisWorkFlowFileMap
				.get("workWaitDate");
		String workValidDateBal = (String) analysisWorkFlowFileMap
				.get("workValidDateBal");
		String workWaitDateBal = (String) analysisWorkFlowFileMap
				.get("workWaitDateBal");

		List workFlowFilesList = (List) analysisWorkFlowFileMap
				.get("workFlowFilesList");

		String strBetween2 = (String) analysisWorkFlowFileMap.get("strBetween2");
		String strBetween3 = (String) analysisWorkFlowFileMap.get("strBetween3");
		String strActivityName = (String) analysisWorkFlowFileMap
				.get("strActivityName");

		logger.debug("开始生成图1");
		// Each balance string loses its last character before parsing, so a value such as "60%"
		// becomes "60". A null value throws a NullPointerException, and an empty string throws a
		// StringIndexOutOfBoundsException.
		String filename = illustrate(workValidDateBal.substring(0,
				workValidDateBal.length() - 1), workWaitDateBal.substring(0,
				workWaitDateBal.length() - 1), request);
		logger.debug("开始生成图2");
		// strBetween3 is passed as the value-added series and strBetween2 as the non-value-added
		// series. Neither these strings nor strActivityName go on the request; only the chart's
		// file name does.
		String filename2 = illustrate2(strBetween3, strBetween2,
				strActivityName, request);
		logger.debug("结束生成图2");

		request.setAttribute("processName", processName);
		request.setAttribute("workCreateEmp", workCreateEmp);
		request.setAttribute("workCreateDate", workCreateDate);
		request.setAttribute("workDoneWithDate", workDoneWithDate);
		request.setAttribute("workAllDate", workAllDate);
		request.setAttribute("workValidDate", workValidDate);
		request.setAttribute("workWaitDate", workWaitDate);
		request.setAttribute("workValidDateBal", workValidDateBal);
		request.setAttribute("workWaitDateBal", workWaitDateBal);
		request.setAttribute("filename", filename);
		request.setAttribute("filename2", filename2);
		request.setAttribute("workFlowFilesList", workFlowFilesList);
		logger.debug("结束办理查阅里的分析");
		return "workFlowFileAnalysisView";
	}

	/**
	 * 显示饼图
	 * 
	 * @param validDate
	 * @param waitDate
	 * @param request
	 * @return String
	 * @throws IOException
	 */
	public static String illustrate(String validDate, String waitDate,
			HttpServletRequest request) throws IOException {

		HttpSession session = request.getSession(true);
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();

		String ValueAddedtime = Resource.getValue(local, "workflow",
				"workflowAnalysis.Valueaddedtime");
		String Nonvalueaddedtime = Resource.getValue(local, "workflow",
				"workflowAnalysis.Nonvalueaddedtime");
		String Workflowtimeconsumingproportionanalysischart = Resource.getValue(
				local, "workflow",
				"workflowAnalysis.Workflowtimeconsumingproportionanalysischart");
		String NoData = Resource.getValue(local, "workflow",
				"workflowAnalysis.NoData");
		String Efficiency = Resource.getValue(local, "workflow",
				"workflowAnalysis.Efficiency");

		DefaultPieDataset dataset = new DefaultPieDataset();
		// The two slices always add up to 100. For example, "60" gives 60 for value-added time and
		// 100 - 60 = 40 for the rest. The second value goes through Integer.parseInt, so a decimal
		// such as "60.5" parses here but then throws NumberFormatException.
		dataset.setValue(ValueAddedtime, Double.parseDouble(validDate));
		dataset.setValue(Nonvalueaddedtime, Double.parseDouble(""
				+ (100 - Integer.parseInt(validDate))));

		// 创建一个带有显示在图表中的数据的 JFreeChart 对象
		JFreeChart chart = ChartFactory.createPieChart3D(
				Workflowtimeconsumingproportionanalysischart, dataset, true,
				false, false);

		Plot p1 = chart.getPlot();
		PiePlot pp = (PiePlot) p1;
		pp.setLabelFont(new Font("宋体", Font.PLAIN, 12)); // 设置 Plot 标签字体
		pp.setNoDataMessage(NoData); // 如果没有数据则显示“无数据”
		pp.setCircular(false); // 设置其是否是圆形，就是侧面是否是圆的
		pp.setLabelGap(0.02); // 设置标签间的距离

		// {0} is the section name and {1} its value, so a section worth 60 is labelled as that
		// name, the localized Efficiency word, "：" and "60%".
		String strTemp = "{0} " + Efficiency + "：{1}%";
		pp.setLabelGenerator(new StandardPieSectionLabelGenerator(strTemp));

		// Draws a 500 by 300 image with no rendering info, writes it to a temporary file and
		// returns only that file's name. The session is passed so the file is tied to it.
		String filename = ServletUtilities.saveChartAsPNG(chart, 500, 300,
				null, session);
		return filename;
	}

	/**
	 * 显示柱图
	 * 
	 * @param validValues
	 * @param waitValues
	 * @param activityNames
	 * @param request
	 * @return
	 * @throws IOException
	 */
	public static String illustrate2(String validValues, String waitValues,
			String activityNames, HttpServletRequest request)
			throws IOException {

		HttpSession session = request.getSession(true);

		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();

		String ValueAddedtime = Resource.getValue(local, "workflow",
				"workflowAnalysis.Valueaddedtime");
		String Nonvalueaddedtime = Resource.getValue(local, "workflow",
				"workflowAnalysis.Nonvalueaddedtime");
		String WorkflowAnalysisStatisticsChart = Resource.getValue(local,
				"workflow", "workflowAnalysis.WorkflowAnalysisStatisticsChart");
		String Activity = Resource.getValue(local, "workflow",
				"workflowAnalysis.Activity");
		String Sortfromlefttoright = Resource.getValue(local, "workflow",
				"workflowAnalysis.Sortfromlefttoright");
		String timeStr = Resource.getValue(local, "workflow",
				"workflowAnalysis.Time");
		String hourStr = Resource.getValue(local, "workflow",
				"workflowAnalysis.mHour");
		String timeStrTemp = timeStr + "(" + hourStr + ")";
		String ActivityStrTemp = Activity + "(" + Sortfromlefttoright + ")";

		// The comma-split arrays must line up. data gets one column per value-added entry. More
		// waiting values than that throws ArrayIndexOutOfBoundsException, while fewer leave the
		// missing entries at 0. The number of activity names must match the column count, or
		// createCategoryDataset throws IllegalArgumentException.
		String[] validArray = validValues.split(",");
		String[] waitArray = waitValues.split(",");
		String[] activityArray = activityNames.split(",");
		// 以上得到基本信息

		double[][] data = new double[2][validArray.length];
		for (int i = 0; i < 2; i++) {
			// Row 0 holds value-added hours and row 1 waiting hours, the same order as rowKeys
			// below. A non-numeric entry throws NumberFormatException.
			if (String.valueOf(i).equals("0")) {
				for (int j = 0; j < validArray.length; j++) {
					data[i][j] = Double.valueOf(validArray[j]);
				}
			} else {
				for (int j = 0; j < waitArray.length; j++) {
					data[i][j] = Double.valueOf(waitArray[j]);
				}
			}
		}
		String totalcolumnKeys = "";
		String[] columnKeys = new String[activityArray.length];
		// Repeated activity names get trailing spaces so they stay separate categories instead of
		// overwriting each other. For example, "A,B,A" gives "A", "B" and "A ". The $…$ markers
		// stop one name from matching inside another.
		for (int i = 0; i < activityArray.length; i++) {
			columnKeys[i] = activityArray[i];
			while (totalcolumnKeys.indexOf("$" + columnKeys[i] + "$") >= 0) {
				columnKeys[i] = columnKeys[i] + " ";
			}
			totalcolumnKeys = totalcolumnKeys + "$" + columnKeys[i] + "$";
		}

		// Row key order must match the data rows filled above, or the legend puts each label on
		// the other series.
		String[] rowKeys = { ValueAddedtime, Nonvalueaddedtime };

		// 创建数据表，注意：rowKeys.length 要和data的第一个维度相同，columnKeys.length要和data的第二个维度相同。
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(
				rowKeys, columnKeys, data);
		// 设置显示标题
		JFreeChart chart = ChartFactory.createBarChart3D(
				WorkflowAnalysisStatisticsChart, ActivityStrTemp, timeStrTemp,
				dataset, PlotOrientation.VERTICAL, true, true, false);
		// 取得plot
		CategoryPlot plot = chart.getCategoryPlot();
		// White background with pink grid lines in both directions.
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.pink);
		plot.setRangeGridlinePaint(Color.pink);

		// 制定三维效果
		BarRenderer3D renderer = new BarRenderer3D();
		// 如果，想在bar上面显示对应的值，需要做如下设置
		renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		renderer.setBaseItemLabelsVisible(true);
		// Positive values get their number drawn above the bar top, 10 units away from it.
		renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(
				ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));
		renderer.setItemLabelAnchorOffset(10D);
		// Zero item margin draws the two bars of each activity side by side with no gap.
		renderer.setItemMargin(0);
		// The label settings above only take effect once this renderer replaces the default one
		// created by createBarChart3D.
		plot.setRenderer(renderer);
		// 获取x轴
		CategoryAxis domainAxis = plot.getDomainAxis();
		// 获取y轴
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// 字体
		Font CHART_FONT = new Font("微软雅黑", Font.PLAIN, 12);

		rangeAxis.setLabelFont(CHART_FONT);
		domainAxis.setLabelFont(CHART_FONT);
		domainAxis.setTickLabelFont(CHART_FONT);
		// 获取图例
		LegendTitle legend = chart.getLegend();
		// The same font is set on the axis labels, the activity tick labels and the legend so they
		// show localized text. The range axis tick labels keep the default font.
		legend.setItemFont(CHART_FONT);

		// The bar chart is drawn at 780 by 380, wider than the pie chart so more activity columns
		// fit, and saved the same way as the pie chart.
		String filename = ServletUtilities.saveChartAsPNG(chart, 780, 380,
				null, session);

		return filename;
	}

}
